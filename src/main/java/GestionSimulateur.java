/*
 * Loads, creates and saves a DIESE simulator directory. Opening, by path or through a file
 * chooser, resolves the directory, empties the model with Classes.initToutSimu, reads the
 * predefined classes and then every .cls file present, and finally equips each entity. Saving
 * writes each class's .cls file, then Var/global.var, Var/global.enum and the .sim marker. The
 * static fields niveauMoteur, repSimulateur, nomSimulateur and nomFicSimulateur are shared by
 * every method: niveauMoteur, set by the constructor, fixes how many entity groups are read and
 * written and which engine label goes into the .sim file. selectionOk and erreurSelection report
 * the outcome of the last dialog to callers.
 */
import java.awt.Font;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * <b>GestionSimulateur</b>
 * <br />  <i>Gestion d'un simulateur (base de connaissances) : creation,
 * ouverture, enregistrement, enregistrement sous, et fichiers de travail.</i>
 * <br /><hr />
 *
 * Arborescence d'un simulateur :
 * <pre>
 *   &lt;repSimulateur&gt;/&lt;nom&gt;/&lt;nom&gt;.sim
 *                           Cls/ Fct/ Var/ Liv/ in/ source/ include/ exec/ swig/ .Trash/
 * </pre>
 */
public class GestionSimulateur {

  // Niveau du moteur : 0 = BASIC DIESE, 1 = CONTROL DIESE, 2 = OPEN DIESE
  public static int niveauMoteur = 0;

  // Nom du simulateur (nom de son repertoire)
  public static String nomSimulateur = "";

  // Chemin complet du fichier .sim du simulateur
  public static String nomFicSimulateur = null;

  // Repertoire pere du simulateur courant (sans separateur final)
  private static String repSimulateur = "";

  // Etat du dernier dialogue de choix (ouvrir, nouveau, enregistrer sous)
  private static boolean selectionOk = false;
  /**
   * Set when the user confirmed the dialog but opening or creating the simulator then failed;
   * selectionOk alone only means the dialog was not cancelled.
   */
  private static boolean erreurSelection = false;

  // Groupes de classes 'Entity' : un fichier <groupe>.cls par groupe
  private static final String[] groupesEntity = {
    "Entity", "Condition", "Resource", "Specification", "Operation",
    "Activity", "Strategy", "System", "InterfaceDataItem" };

  /**
   * File names under the Var directory, written by ecritGlobalVar and ecritGlobalEnum.
   */
  private static final String ficGlobalVar  = "global.var";
  private static final String ficGlobalEnum = "global.enum";

  //---------------------------------------------------------------------------
  // Constructeur : memorise le niveau du moteur, sans autre effet
  //---------------------------------------------------------------------------
  public GestionSimulateur (int niveau) {
    // niveauMoteur is static, so building an instance changes the level used by every static
    // method afterwards.
    niveauMoteur = niveau;
    selectionOk = false;
    erreurSelection = false;
  }

  //---------------------------------------------------------------------------
  // Accesseurs
  //---------------------------------------------------------------------------
  public static String getRepSimulateur () {
    // While no parent directory has been set, dialogs and relative paths start from the bases
    // directory given by Pref.
    if (repSimulateur.length() == 0) return (Pref.getRepHomeKBS());
    return (repSimulateur);
  }

  public static String getNomSimulateur () {
    return (nomSimulateur);
  }

  public static String getNomFicSimulateur () {
    return (nomFicSimulateur);
  }

  public static boolean getSelectionOk () {
    return (selectionOk);
  }

  public static boolean getErreurSelection () {
    return (erreurSelection);
  }

  // Repertoire des bases du moteur courant : repertoire par defaut
  // tant qu'aucun simulateur n'est ouvert
  public static void setRepHomeKBS (String path) {
    if (Pref.debug) System.out.println("setRepHomeKBS (" + path + ")");
    // Once a simulator is named in Generateur, the directory of the open simulator is kept and
    // this call has no effect.
    if (Generateur.getNomSimu().length() == 0) repSimulateur = path;
  }

  //---------------------------------------------------------------------------
  // Ouverture d'un simulateur sans dialogue (ligne de commandes)
  //   repKBS : repertoire pere ; nom : nom, chemin relatif ou chemin absolu
  //---------------------------------------------------------------------------
  public static boolean ouvreSimulateur (String repKBS, String nom) {
    if (Pref.debug) System.out.println("ouvreSimulateur ('" + repKBS + "', '" + nom + "')");
    String sep = Generateur.separateur;

    // A relative nom is joined to repKBS, an absolute one is used as is: repKBS "/kbs" with nom
    // "ProdSys" gives chemin "/kbs/ProdSys", rep "/kbs" and nomSimu "ProdSys".
    if (repKBS.length() == 0) repKBS = getRepSimulateur();
    File repSimu = new File(nom);
    if (!repSimu.isAbsolute()) repSimu = new File(repKBS, nom);
    repSimu = repSimu.getAbsoluteFile();
    String rep = repSimu.getParent();
    String nomSimu = repSimu.getName();
    String chemin = repSimu.getPath();

    // Le repertoire doit etre un simulateur
    File ficSim = chercheFichierSim(repSimu);
    // This check runs before the model is emptied, so a wrong directory leaves the loaded
    // simulator untouched.
    if (ficSim == null) {
      afficheErreur("GS_pasUnSimulateur", chemin);
      return (false);
    }

    // Chargement du modele
    Classes.initToutSimu();

    // The predefined classes are read into the freshly emptied vectors; on failure the model is
    // emptied again, so no partial load remains.
    if (!Generateur.readPredefinedClasses(niveauMoteur)) {
      afficheErreur("GS_makePredefCls1", Pref.repHomeTools);
      Classes.supprToutSimu();
      return (false);
    }

    // repC ends with a separator so file names can be appended. Each .cls file is read only if it
    // exists; a missing one leaves that part of the model empty.
    String repC = chemin + sep + Generateur.repCls + sep;
    if (existe(repC + Descriptor.fichierCls))
      Descriptor.toutLire(repC + Descriptor.fichierCls, false);
    if (existe(repC + Argument.fichierCls))
      Argument.toutLire(repC + Argument.fichierCls);
    if (existe(repC + Method.fichierCls))
      Method.toutLire(repC + Method.fichierCls, false);
    // Only the first 1, 8 or 9 entries of groupesEntity are read, depending on niveauMoteur, each
    // from its own <groupe>.cls file.
    for (int i = 0; i < nbGroupesEntity(); i++) {
      String fic = repC + groupesEntity[i] + Generateur.EXT_CLS;
      if (existe(fic)) Entity.toutLire(groupesEntity[i], fic, false);
    }
    if (existe(repC + DescValueSpec.fichierCls))
      DescValueSpec.toutLire(repC + DescValueSpec.fichierCls);
    if (existe(repC + EntitySpec.fichierCls))
      EntitySpec.toutLire(repC + EntitySpec.fichierCls);
    if (existe(repC + Event.fichierCls))
      Event.toutLire(repC + Event.fichierCls);
    if (existe(repC + Process.fichierCls))
      Process.toutLire(repC + Process.fichierCls);
    if (existe(repC + Monitor.fichierCls))
      Monitor.toutLire(repC + Monitor.fichierCls);
    if (existe(repC + SerialFile.fichierCls))
      SerialFile.toutLire(repC + SerialFile.fichierCls);

    // Post chargement : methodes heritees et classes ancetres
    for (int i = 0; i < Entity.vDO.size(); i++) {
      // equip and equip2 run only after every .cls file is loaded, once per entity in Entity.vDO.
      Entity ent = (Entity) Entity.vDO.elementAt(i);
      ent.equip();
      ent.equip2();
    }

    // Repertoires manquants et fichier .sim
    creeArborescence(repSimu);
    // chercheFichierSim may return a <nom>.sim that does not exist yet, for a directory that only
    // has a Cls folder; it is created here.
    if (!ficSim.exists()) ecritFichierSim(ficSim.getPath(), nomSimu);

    // The current names change only after a successful load.
    repSimulateur = rep;
    nomSimulateur = nomSimu;
    nomFicSimulateur = ficSim.getPath();
    if (Pref.debug) System.out.println("\t.simulateur ouvert : " + nomFicSimulateur);
    return (true);
  }

  //---------------------------------------------------------------------------
  // Ouverture d'un simulateur par dialogue (menu Ouvrir)
  //   retourne vrai si une base existante a ete chargee
  //---------------------------------------------------------------------------
  public boolean ouvreSimulateurBD () {
    if (Pref.debug) System.out.println("ouvreSimulateurBD ()");
    // Flags are reset so a cancelled dialog reads as selectionOk false.
    selectionOk = false;
    erreurSelection = false;

    JFileChooser chooser = new JFileChooser(getRepSimulateur());
    chooser.setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
    chooser.setDialogTitle(Dico.getText("m_ouvrir"));
    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    ImageFilterSim filtreSim = new ImageFilterSim();
    chooser.addChoosableFileFilter(filtreSim);
    chooser.addChoosableFileFilter(new ImageFilterCls());
    chooser.setFileFilter(filtreSim);
    chooser.setFileView(new ImageFileView());

    // Cancelling returns false without setting erreurSelection, so callers can tell a cancel apart
    // from a failed open.
    if (chooser.showOpenDialog(Generateur.theGenerator) != JFileChooser.APPROVE_OPTION)
      return (false);
    selectionOk = true;

    // <sim>/<nom>.sim, <sim>/Cls/<x>.cls ou le repertoire <sim>
    File repSimu = chooser.getSelectedFile().getAbsoluteFile();
    // The choice may be the .sim file, a .cls file in Cls, or the directory itself:
    // "/kbs/ProdSys/Cls/Event.cls" climbs to "/kbs/ProdSys", and so does
    // "/kbs/ProdSys/ProdSys.sim".
    if (repSimu.isFile()) {
      repSimu = repSimu.getParentFile();
      if (repSimu.getName().equals(Generateur.repCls)) repSimu = repSimu.getParentFile();
    }

    boolean ok = ouvreSimulateur(repSimu.getParent(), repSimu.getName());
    erreurSelection = !ok;
    return (ok);
  }

  //---------------------------------------------------------------------------
  // Enregistrement du simulateur courant dans
  // <repSimulateur>/<nomSimulateur>/ (menu Enregistrer)
  //---------------------------------------------------------------------------
  public static void enregistreSimulateur () {
    if (Pref.debug) System.out.println("enregistreSimulateur () : "
				       + nomSimulateur + " * " + nomFicSimulateur);
    // Write errors are reported by ecritFichier dialogs; the boolean result of ecritSimulateur is
    // not used here.
    ecritSimulateur();
  }

  //---------------------------------------------------------------------------
  // Creation d'un simulateur par dialogue (menus Nouveau et Enregistrer sous)
  //---------------------------------------------------------------------------
  public void enregistreSimulateurBD () {
    if (Pref.debug) System.out.println("enregistreSimulateurBD ()");
    String sep = Generateur.separateur;
    selectionOk = false;
    erreurSelection = false;

    // Un simulateur est ouvert : enregistrer sous
    boolean enregSous = Generateur.getNomSimu().length() > 0;

    JFileChooser chooser = new JFileChooser(getRepSimulateur());
    chooser.setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
    if (enregSous) chooser.setDialogTitle(Dico.getText("m_enregSous"));
    else chooser.setDialogTitle(Dico.getText("m_nouveau"));
    ImageFilterSim filtreSim = new ImageFilterSim();
    chooser.addChoosableFileFilter(filtreSim);
    chooser.setFileFilter(filtreSim);
    chooser.setFileView(new ImageFileView());

    // Cancelling leaves both flags false and changes nothing.
    if (chooser.showSaveDialog(Generateur.theGenerator) != JFileChooser.APPROVE_OPTION)
      return;
    selectionOk = true;

    // Nom du simulateur : "ProdSys" ou "ProdSys.sim"
    File choix = chooser.getSelectedFile().getAbsoluteFile();
    // The ".sim" suffix is stripped: "ProdSys.sim" and "ProdSys" both name the directory "ProdSys"
    // in the chosen folder.
    String nom = choix.getName();
    if (nom.endsWith(Generateur.EXT_SIM))
      nom = nom.substring(0, nom.length() - Generateur.EXT_SIM.length());
    File repSimu = new File(choix.getParentFile(), nom);

    if (!ctrlNomFichier(nom)) {
      erreurSelection = true;
      afficheErreur("GS_nomSimuIncorrect", nom);
      return;
    }
    // Neither an existing file nor an existing directory is ever overwritten.
    if (choix.exists() || repSimu.exists()) {
      erreurSelection = true;
      afficheErreur("GS_simuExiste", repSimu.getPath());
      return;
    }
    // The directories must exist before the function bodies are copied into Fct and before the
    // .cls files are written.
    if (!creeArborescence(repSimu)) {
      erreurSelection = true;
      afficheErreur("GS_erreurEcriture", repSimu.getPath());
      return;
    }

    // Enregistrer sous : copie des corps de fonctions de l'ancien simulateur
    if (enregSous) {
      // This path is built before the fields change below, so getRepSimulateur and the name in
      // Generateur still point to the old simulator.
      String ancienFct = getRepSimulateur() + sep + Generateur.getNomSimu()
	+ sep + Generateur.repFct + sep;
      Utils.dirDepthCopy(ancienFct, repSimu.getPath() + sep + Generateur.repFct + sep);
    }

    // The previous location is kept so it can be restored if writing fails; the new directories
    // created above stay on disk.
    String ancienRep = repSimulateur;
    String ancienNom = nomSimulateur;
    String ancienFic = nomFicSimulateur;
    repSimulateur = repSimu.getParent();
    nomSimulateur = nom;
    nomFicSimulateur = repSimu.getPath() + sep + nom + Generateur.EXT_SIM;

    if (!ecritSimulateur()) {
      erreurSelection = true;
      repSimulateur = ancienRep;
      nomSimulateur = ancienNom;
      nomFicSimulateur = ancienFic;
    }
  }

  //---------------------------------------------------------------------------
  // Suppression du fichier rep/nom s'il existe
  //---------------------------------------------------------------------------
  public static void supprFichier (String rep, String nom) {
    // EndSep adds the separator if needed; only a regular file is deleted, and a missing one is
    // ignored.
    File f = new File(Utils.EndSep(rep) + nom);
    if (Pref.debug) System.out.println("supprFichier : " + f.getPath());
    if (f.isFile()) f.delete();
  }

  //---------------------------------------------------------------------------
  // Suppression des fichiers du repertoire rep se terminant par ext
  // (ou de version ext.x.y pour les librairies)
  //---------------------------------------------------------------------------
  public static void supprFichiers (String rep, String ext) {
    if (Pref.debug) System.out.println("supprFichiers (" + rep + ", " + ext + ")");
    File[] liste = new File(rep).listFiles();
    if (liste == null) return;
    for (int i = 0; i < liste.length; i++) {
      String nom = liste[i].getName();
      // With ext ".so", "libX.so" and "libX.so.1.2" are both deleted. Subdirectories are not
      // entered.
      if (liste[i].isFile() && (nom.endsWith(ext) || nom.contains(ext + ".")))
	liste[i].delete();
    }
  }

  //---------------------------------------------------------------------------
  // Suppression des fichiers de travail (.t2, .t2~, tmp) sous Fct/
  //---------------------------------------------------------------------------
  public static void supprFichiersFctTmp (String nomSimu, String nomFicSim) {
    if (Pref.debug) System.out.println("supprFichiersFctTmp (" + nomSimu + ", " + nomFicSim + ")");
    File repSimu = null;
    // The directory holding the .sim file is preferred; when it is unknown or not a directory,
    // getRepSimulateur/nomSimu is used instead.
    if (nomFicSim != null) repSimu = new File(nomFicSim).getParentFile();
    if (repSimu == null || !repSimu.isDirectory())
      repSimu = new File(getRepSimulateur() + Generateur.separateur + nomSimu);
    supprFichiersTmp(new File(repSimu, Generateur.repFct));
  }

  /**
   * Walks every subdirectory of Fct, deleting matching files by suffix or exact name; directories
   * themselves are kept.
   */
  private static void supprFichiersTmp (File rep) {
    File[] liste = rep.listFiles();
    if (liste == null) return;
    for (int i = 0; i < liste.length; i++) {
      String nom = liste[i].getName();
      if (liste[i].isDirectory()) supprFichiersTmp(liste[i]);
      else if (nom.endsWith(Generateur.EXT_FCT2)
	       || nom.endsWith(Generateur.EXT_FCT2_TILD)
	       || nom.endsWith(".tmp")
	       || nom.equals("tmp")
	       || nom.equals("tmpReplace")) {
	if (Pref.debug) System.out.println("\t.suppression de " + liste[i].getPath());
	liste[i].delete();
      }
    }
  }

  //---------------------------------------------------------------------------
  // Controle d'un nom de fichier : identificateur C
  //---------------------------------------------------------------------------
  public static boolean ctrlNomFichier (String nom) {
    if (nom == null) return (false);
    // The first character must be a letter or '_': "Prod_Sys2" passes, while "2Prod", "Prod-Sys"
    // and "" fail.
    return (nom.matches("[A-Za-z_][A-Za-z0-9_]*"));
  }

  //---------------------------------------------------------------------------
  // Copie du fichier rep/src sur rep/dest
  //---------------------------------------------------------------------------
  public static void copieFichier (String rep, String src, String dest) {
    // Source and destination sit in the same directory rep.
    Utils.fileCopy(Utils.EndSep(rep) + src, Utils.EndSep(rep) + dest);
  }

  //---------------------------------------------------------------------------
  // Methodes privees
  //---------------------------------------------------------------------------

  // Nombre de groupes de classes 'Entity' du moteur courant
  private static int nbGroupesEntity () {
    // Counts taken from the start of groupesEntity: level 0 uses only "Entity", level 1 stops
    // before "InterfaceDataItem", and any other level uses all 9.
    if (niveauMoteur == 0) return (1);
    if (niveauMoteur == 1) return (8);
    return (9);
  }

  /**
   * A directory with that name counts as absent.
   */
  private static boolean existe (String fic) {
    return (new File(fic).isFile());
  }

  /**
   * The translated message is followed by the object on its own line, in quotes.
   */
  private static void afficheErreur (String cle, String objet) {
    JOptionPane.showMessageDialog(Generateur.theGenerator,
				  Dico.getText(cle) + "\n'" + objet + "'",
				  Dico.getText("ERREUR_attention"),
				  JOptionPane.WARNING_MESSAGE);
  }

  // Fichier .sim du simulateur : <nom>.sim, sinon un autre .sim,
  // sinon <nom>.sim (a creer) si le repertoire Cls existe
  private static File chercheFichierSim (File repSimu) {
    // Search order: <nom>.sim, then any other .sim file in the directory, then <nom>.sim still to
    // be created if Cls exists. listFiles gives no order guarantee, so with several .sim files any
    // one of them may be chosen.
    if (!repSimu.isDirectory()) return (null);
    File ficSim = new File(repSimu, repSimu.getName() + Generateur.EXT_SIM);
    if (ficSim.isFile()) return (ficSim);
    File[] liste = repSimu.listFiles();
    for (int i = 0; liste != null && i < liste.length; i++)
      if (liste[i].isFile() && liste[i].getName().endsWith(Generateur.EXT_SIM))
	return (liste[i]);
    if (new File(repSimu, Generateur.repCls).isDirectory()) return (ficSim);
    return (null);
  }

  // Creation des repertoires manquants du simulateur
  private static boolean creeArborescence (File repSimu) {
    // Paths are relative to repSimu. Group subdirectories start at index 1 because group 0,
    // "Entity", is the Fct/Entity directory itself.
    String sep = Generateur.separateur;
    String fct = Generateur.repFct + sep;
    Vector reps = new Vector();
    reps.add(Generateur.repCls);
    reps.add(Generateur.repVar);
    reps.add(Generateur.repLiv);
    reps.add(Generateur.repIn);
    reps.add(Generateur.repCpp);
    reps.add(Generateur.repInclude);
    reps.add(Generateur.repExe);
    reps.add(Generateur.repTrash);
    reps.add(Generateur.repSwig + sep + Generateur.repIncl);
    reps.add(Generateur.repSwig + sep + Generateur.repDoc);
    reps.add(fct + Entity.s_entity);
    for (int i = 1; i < nbGroupesEntity(); i++)
      reps.add(fct + Entity.s_entity + sep + groupesEntity[i]);
    reps.add(fct + EntitySpec.s_entitySpec);
    reps.add(fct + "Event");
    reps.add(fct + Process.s_discreteProcess);
    reps.add(fct + Process.s_continuousProcess);
    reps.add(fct + Process.s_continuousProcessRSDF);
    reps.add(fct + "Method" + sep + "Entity");
    reps.add(fct + "Method" + sep + "Process");
    reps.add(fct + "Method" + sep + "Event");
    reps.add(fct + "StructureMonitor");
    reps.add(fct + "DescValueMonitor");
    reps.add(fct + SerialFile.s_sequFile);
    reps.add(fct + UserFunction.s_userFunction);

    // mkdirs also creates missing parents; the loop goes on after a failure so that every possible
    // directory is made, and a directory that already exists counts as success.
    boolean ok = true;
    for (int i = 0; i < reps.size(); i++) {
      File f = new File(repSimu, (String) reps.elementAt(i));
      f.mkdirs();
      if (!f.isDirectory()) ok = false;
    }
    return (ok);
  }

  // Ecriture de tout le simulateur dans <repSimulateur>/<nomSimulateur>/
  private static boolean ecritSimulateur () {
    String sep = Generateur.separateur;
    // The target comes from the static fields, so they must point to the destination before this
    // call, as enregistreSimulateurBD ensures.
    String chemin = getRepSimulateur() + sep + nomSimulateur + sep;
    String repC = chemin + Generateur.repCls + sep;
    String repV = chemin + Generateur.repVar + sep;

    // The .cls writers return nothing that is checked here; the result depends only on the Var
    // files and the .sim file.
    Descriptor.toutEcrire(repC + Descriptor.fichierCls);
    Argument.toutEcrire(repC + Argument.fichierCls);
    Method.toutEcrire(repC + Method.fichierCls);
    // Only the groups of the current level are written; files of other groups already in Cls are
    // left as they are.
    for (int i = 0; i < nbGroupesEntity(); i++)
      Entity.toutEcrire(groupesEntity[i], repC + groupesEntity[i] + Generateur.EXT_CLS);
    DescValueSpec.toutEcrire(repC + DescValueSpec.fichierCls);
    EntitySpec.toutEcrire(repC + EntitySpec.fichierCls);
    Event.toutEcrire(repC + Event.fichierCls);
    Process.toutEcrire(repC + Process.fichierCls);
    Monitor.toutEcrire(repC + Monitor.fichierCls);
    SerialFile.toutEcrire(repC + SerialFile.fichierCls);

    // The first failure stops the save, so the .sim file is written last.
    if (!ecritGlobalVar(repV + ficGlobalVar)) return (false);
    if (!ecritGlobalEnum(repV + ficGlobalEnum)) return (false);
    return (ecritFichierSim(nomFicSimulateur, nomSimulateur));
  }

  // Var/global.var : "type nom = valeur" ou "type nom"
  private static boolean ecritGlobalVar (String fic) {
    Vector lignes = new Vector();
    for (int i = 0; i < GlobalVariable.vGV.size(); i++) {
      GlobalVariable gv = (GlobalVariable) GlobalVariable.vGV.elementAt(i);
      // Type "int", name "n" and value "3" give "int n = 3"; an empty value gives "int n".
      String ligne = gv.getType() + " " + gv.getName();
      if (gv.getValue().length() > 0)
	ligne += " = " + gv.getValue();
      lignes.add(ligne);
    }
    return (ecritFichier(fic, lignes));
  }

  // Var/global.enum : "enum nom premierEntier token0 token1 ..."
  private static boolean ecritGlobalEnum (String fic) {
    Vector lignes = new Vector();
    for (int i = 0; i < Enumeration.vEnum.size(); i++) {
      Enumeration en = (Enumeration) Enumeration.vEnum.elementAt(i);
      // An enum "Color" starting at 0 with tokens RED and GREEN gives "enum Color 0 RED GREEN".
      String ligne = "enum " + en.getName() + " " + en.getFirstInteger();
      for (int j = 0; j < en.getNumberOfTokens(); j++)
	ligne += " " + en.getToken(j);
      lignes.add(ligne);
    }
    return (ecritFichier(fic, lignes));
  }

  // Fichier <nom>.sim : marque le repertoire du simulateur
  private static boolean ecritFichierSim (String fic, String nom) {
    // Any level other than 1 or 2 is labelled BASIC DIESE.
    String moteur = "BASIC DIESE";
    if (niveauMoteur == 1) moteur = "CONTROL DIESE";
    else if (niveauMoteur == 2) moteur = "OPEN DIESE";
    Vector lignes = new Vector();
    lignes.add("# Simulateur DIESE " + nom + " - Solfege");
    lignes.add("# Moteur " + moteur);
    return (ecritFichier(fic, lignes));
  }

  private static boolean ecritFichier (String fic, Vector lignes) {
    if (Pref.debug) System.out.println("\t.ecriture de " + fic);
    try {
      // FileWriter replaces any existing content; an I/O error shows a dialog and returns false.
      BufferedWriter f = new BufferedWriter(new FileWriter(fic), Generateur.myBufferedWriterSize);
      for (int i = 0; i < lignes.size(); i++) {
	f.write((String) lignes.elementAt(i));
	f.newLine();
      }
      f.close();
    }
    catch (IOException e) {
      System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " + e.toString());
      afficheErreur("GS_erreurEcriture", fic);
      return (false);
    }
    return (true);
  }
}
