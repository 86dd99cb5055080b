/*
 * Drives the program's Base menu end to end through its Swing windows, all in one JVM, so the
 * tests are ordered with @Order and each relies on what the previous one left. Essai is created in
 * kbs, filled and saved, closed and reopened, then saved as Copie, which stays the open base for
 * the later tests. Before an action opens a dialog, a test queues the answer it should receive (a
 * File or a button text) in Banc.reponses, and it reads shown messages back from Banc.dialogues. A
 * global AWT listener records every file chooser with its starting directory, and private program
 * state is read by reflection. Opening from the command line and Quitter run in a child JVM
 * through Enfant, because quitting ends the process.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Menu Base : Nouveau, Ouvrir, Enregistrer, Enregistrer sous,
 * Gestionnaire de repertoires, Corbeille, Fermer et Quitter, tels que
 * l'utilisateur les enchaine avec le substitut de DIESE comme repertoire des
 * outils. Les tests se suivent sur le meme programme (une seule JVM) ;
 * l'ouverture par la ligne de commande et Quitter tournent dans une autre JVM.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuBaseTest {

  /** textes des boutons Oui / Non des dialogues de confirmation de Swing */
  static final String OUI = javax.swing.UIManager.getString("OptionPane.yesButtonText");
  /**
   * Read from UIManager so the queued answers match the button labels of the current look and feel
   * and locale.
   */
  static final String NON = javax.swing.UIManager.getString("OptionPane.noButtonText");

  /**
   * Directory of bases written into the preferences; each test creates or opens bases inside it.
   */
  static File kbs;
  /**
   * kbs/Essai, created by the first test and reused by every later test.
   */
  static File base;
  /** selecteurs de fichiers ouverts par le programme, dans l'ordre */
  static final List<JFileChooser> selecteurs = new ArrayList<JFileChooser>();
  /** repertoire de chacun de ces selecteurs a son ouverture */
  static final List<File> repertoiresInitiaux = new ArrayList<File>();

  /**
   * Preferences must be written and the listener installed before the program starts, or the first
   * chooser and the base directory would be missed.
   */
  @BeforeAll
  static void demarre() throws Exception {
    kbs = Banc.temp("kbs");
    base = new File(kbs, "Essai");
    Banc.preferences("BASIC DIESE", "Francais", kbs);
    // Reacts only to WINDOW_OPENED, so each chooser is recorded once, when its window appears.
    Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
      if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof Container) {
        JFileChooser c = Banc.trouve((Container) e.getSource(), JFileChooser.class);
        if (c != null) {
          selecteurs.add(c);
          // The directory is saved at opening, since choosing a file may change the chooser's
          // current directory afterwards.
          repertoiresInitiaux.add(c.getCurrentDirectory());
        }
      }
    }, AWTEvent.WINDOW_EVENT_MASK);
    // Started with -BD and no base, so the first test begins with nothing open (etat 0).
    Banc.demarre("-BD");
  }

  // ------------------------------------------------------------- Nouveau
  @Test
  @Order(1)
  void nouveauCreeLaBaseDansLeRepertoireDesPreferences() throws Exception {
    // The base directory does not exist yet; the New dialog receives it as the chosen name.
    Banc.reponses.add(base);
    Banc.menu("m_bdc", "m_nouveau");
    Banc.attendSwing();

    // Both sides are canonical, so two spellings of the same temporary directory compare equal.
    assertEquals(kbs.getCanonicalFile(), repertoireInitial(),
                 "le dialogue s'ouvre sur le repertoire des bases des preferences");
    assertTrue(new File(base, "Essai.sim").isFile(), Banc.dialogues.toString());
    for (String rep : new String[] {"Cls", "Var", "Liv", "in", "source", "include", "exec", ".Trash",
                                    "swig/incl", "Fct/Entity", "Fct/Method/Entity", "Fct/UserFunction"})
      assertTrue(new File(base, rep).isDirectory(), rep);
    // The header list's name ends with the current Pref.systeme value.
    assertTrue(new File(base, "HeaderFiles.list_" + Pref.systeme).isFile());
    // Counts every entry under Liv, so an extra or missing delivery file fails here.
    assertEquals(7, new File(base, "Liv").list().length, "fichiers de livraison");
    assertTrue(new File(base, "Cls/Entity.cls").isFile());
    assertFalse(Files.readString(new File(base, "Cls/Entity.cls").toPath()).contains("BD_ENTITY"),
                "les classes predefinies ne sont pas recopiees dans la base");
    // classes predefinies du substitut chargees, base ouverte
    assertTrue(Entity.rechercheCle("Entity") >= 0);
    assertEquals("Essai", Generateur.getNomSimu());
    // 2 is the state of an open base with no pending change.
    assertEquals(2, etat());
    assertTrue(Banc.article(Generateur.theGenerator.getJMenuBar(), "m_bdc", "m_fermer").isEnabled());
  }

  // --------------------------------------------------------- Enregistrer
  @Test
  @Order(2)
  void enregistrerEcritLesClassesVariablesEtEnumerations() throws Exception {
    // The Entity and the variable go through their windows. The Descriptor and the Enumeration go
    // straight into the model, so the base is marked modified by hand afterwards.
    ajouteEntityParLaFenetre("Vache");
    ajouteVariableGlobaleParLaFenetre("compteur", "int", "4");
    Descriptor d = new Descriptor();
    d.setName("Poids");
    d.setClassSymbol("POIDS");
    d.setClassName("Poids");
    d.setSubClass("CONSTANT");
    d.setType("INT");
    d.setDefaultValue("3");
    Descriptor.ajout(d);
    Enumeration en = new Enumeration("Couleur", 2);
    en.addToken("ROUGE");
    en.addToken("VERT");
    Enumeration.ajout(en);
    Generateur.setEtatSimuModifie();

    // The toolbar button, found by its tooltip, is clicked here instead of the menu, so that path
    // is covered as well.
    SwingUtilities.invokeAndWait(() -> outil("m_enregistrer").doClick(0));
    Banc.attendSwing();

    String entity = Files.readString(new File(base, "Cls/Entity.cls").toPath());
    assertTrue(entity.contains("Entity Vache {"), entity);
    assertTrue(entity.contains("BD_ENTITY"), "classe mere : " + entity);
    String desc = Files.readString(new File(base, "Cls/Descriptor.cls").toPath());
    assertTrue(desc.contains("Poids") && desc.contains("CONSTANT"), desc);
    assertEquals(List.of("int compteur = 4"), Files.readAllLines(new File(base, "Var/global.var").toPath()));
    assertEquals(List.of("enum Couleur 2 ROUGE VERT"), Files.readAllLines(new File(base, "Var/global.enum").toPath()));
    // On failure the message lists the whole Fct tree.
    assertTrue(new File(base, "Fct/Entity/vache_Constructor.t1").isFile(), arbre(new File(base, "Fct")));
    // After the save the state falls back from modified to 2.
    assertEquals(2, etat(), "la base n'est plus modifiee");
  }

  // --------------------------------------------------- Fermer et Ouvrir
  @Test
  @Order(3)
  void fermerPuisOuvrirRelitLaBase() throws Exception {
    // fichiers de travail laisses sous Fct/ par une fenetre d'edition
    File t2 = new File(base, "Fct/Entity/vache_Constructor.t2");
    // These mimic the work files an edit window leaves behind: .t2 and its ~ backup, in two
    // different Fct subdirectories.
    File t2tilde = new File(base, "Fct/Method/Entity/m.t2~");
    Files.writeString(t2.toPath(), "travail\n");
    Files.writeString(t2tilde.toPath(), "sauvegarde\n");

    Banc.menu("m_bdc", "m_fermer");
    Banc.attendSwing();
    assertFalse(t2.exists(), "Fermer supprime les .t2");
    assertFalse(t2tilde.exists(), "Fermer supprime les .t2~");
    assertTrue(new File(base, "Fct/Entity/vache_Constructor.t1").isFile(), "les corps .t1 restent");
    // 0 means no base is open, and the model is emptied: Vache is no longer found.
    assertEquals(0, etat());
    assertEquals(-1, Entity.rechercheCle("Vache"));

    // Open is given the .sim file itself; the expected name is then Essai.
    Banc.reponses.add(new File(base, "Essai.sim"));
    Banc.menu("m_bdc", "m_ouvrir");
    Banc.attendSwing();

    // The Open chooser is the last one the listener recorded.
    JFileChooser ch = dernierSelecteur();
    assertEquals(kbs.getCanonicalFile(), repertoireInitial());
    List<String> filtres = new ArrayList<String>();
    for (FileFilter f : ch.getChoosableFileFilters()) filtres.add(f.getDescription());
    assertTrue(filtres.contains(Dico.getText("GS_simulateurSim")) && filtres.contains(Dico.getText("GS_classeDiese")),
               filtres.toString());
    // The file view must supply icons for both kinds of files the filters accept.
    assertNotNull(ch.getFileView().getIcon(new File(base, "Essai.sim")), "icone des .sim");
    assertNotNull(ch.getFileView().getIcon(new File(base, "Cls/Entity.cls")), "icone des .cls");

    assertEquals("Essai", Generateur.getNomSimu());
    assertEquals(2, etat());
    assertModeleRelu();
    // The ancestor list is checked, not just the name, so the reread Entity is known to be linked
    // to BD_ENTITY.
    assertTrue(((Entity) Entity.vDO.elementAt(Entity.rechercheCle("Vache"))).getAncestorClassIds().contains("BD_ENTITY"),
               "Entity equipee apres lecture");
  }

  // ---------------------------------------------------- Enregistrer sous
  @Test
  @Order(4)
  void enregistrerSousCopieClassesEtCorpsDeFonctions() throws Exception {
    // Save As target; it does not exist before this test.
    File copie = new File(kbs, "Copie");
    Banc.reponses.add(copie);
    Banc.menu("m_bdc", "m_enregSous");
    Banc.attendSwing();

    assertEquals("Copie", Generateur.getNomSimu(), Banc.dialogues.toString());
    assertTrue(new File(copie, "Copie.sim").isFile());
    assertEquals(Files.readString(new File(base, "Cls/Entity.cls").toPath()),
                 Files.readString(new File(copie, "Cls/Entity.cls").toPath()));
    assertEquals(Files.readString(new File(base, "Cls/Descriptor.cls").toPath()),
                 Files.readString(new File(copie, "Cls/Descriptor.cls").toPath()));
    assertEquals(List.of("int compteur = 4"), Files.readAllLines(new File(copie, "Var/global.var").toPath()));
    assertEquals(List.of("enum Couleur 2 ROUGE VERT"), Files.readAllLines(new File(copie, "Var/global.enum").toPath()));
    assertEquals(Files.readString(new File(base, "Fct/Entity/vache_Constructor.t1").toPath()),
                 Files.readString(new File(copie, "Fct/Entity/vache_Constructor.t1").toPath()));
    // Copie gets the same seven delivery files as a new base.
    assertEquals(7, new File(copie, "Liv").list().length);
    assertTrue(new File(base, "Essai.sim").isFile(), "l'ancienne base reste");

    // la base ouverte est maintenant la copie : Enregistrer ecrit dans Copie
    Descriptor d = new Descriptor();
    // Added after Save As to show that a later Enregistrer writes into Copie and leaves Essai
    // unchanged.
    d.setName("Taille"); d.setClassSymbol("TAILLE"); d.setSubClass("CONSTANT"); d.setType("INT");
    Descriptor.ajout(d);
    Generateur.setEtatSimuModifie();
    Banc.menu("m_bdc", "m_enregistrer");
    Banc.attendSwing();
    assertTrue(Files.readString(new File(copie, "Cls/Descriptor.cls").toPath()).contains("Taille"));
    assertFalse(Files.readString(new File(base, "Cls/Descriptor.cls").toPath()).contains("Taille"));
  }

  // ---------------------------------------- Gestionnaire de repertoires
  @Test
  @Order(5)
  void gestionnaireDeRepertoiresSurLesBases() throws Exception {
    // FenetreGestRep has no public access to its tree, so m_tree is read through champ.
    Banc.menu("m_bdc", "m_gestRep");
    FenetreGestRep f = Banc.fenetre(FenetreGestRep.class);
    try {
      JTree arbre = (JTree) champ(f, "m_tree");
      DefaultMutableTreeNode racine = (DefaultMutableTreeNode) arbre.getModel().getRoot();
      DefaultMutableTreeNode noeudEssai = null;
      List<String> noms = new ArrayList<String>();
      // The root's children are the bases of kbs; Essai and Copie must be among them.
      for (int i = 0; i < racine.getChildCount(); i++) {
        DefaultMutableTreeNode n = (DefaultMutableTreeNode) racine.getChildAt(i);
        noms.add(n.toString());
        if (n.toString().equals("Essai")) noeudEssai = n;
      }
      assertTrue(noms.containsAll(List.of("Essai", "Copie")), noms.toString());

      // deplie la base : les repertoires generes sont caches
      TreePath chemin = new TreePath(noeudEssai.getPath());
      // The children of an expanded node appear later, so the test waits for more than one child
      // and then lets Swing finish.
      SwingUtilities.invokeAndWait(() -> arbre.expandPath(chemin));
      final DefaultMutableTreeNode ne = noeudEssai;
      Banc.attend(() -> ne.getChildCount() > 1, "contenu de Essai");
      Banc.attendSwing();
      List<String> contenu = new ArrayList<String>();
      for (int i = 0; i < ne.getChildCount(); i++) contenu.add(ne.getChildAt(i).toString());
      assertTrue(contenu.containsAll(List.of("Cls", "Fct", "Var")), contenu.toString());
      // Generated directories must not be listed under a base.
      for (String cache : new String[] {"source", "include", "exec", "Liv", "swig"})
        assertFalse(contenu.contains(cache), cache + " : " + contenu);

      // copie de la base par le menu contextuel
      SwingUtilities.invokeAndWait(() -> arbre.setSelectionPath(chemin));
      // OUI is queued for the copy confirmation, before the click that asks.
      Banc.reponses.add(OUI);
      AbstractButton copier = Banc.bouton(arbre, Dico.getText("GER_CopyText"));
      assertNotNull(copier);
      SwingUtilities.invokeAndWait(() -> copier.doClick(0));
      Banc.attendSwing();
      // The copy is made beside the original under the name Essai_copy.
      assertTrue(new File(kbs, "Essai_copy/Cls/Entity.cls").isFile(), Banc.dialogues.toString());
    }
    finally {
      // The window is closed even on failure, so later tests do not find it with Banc.fenetre.
      SwingUtilities.invokeAndWait(() -> Banc.bouton(f, Dico.getText("b_quitter")).doClick(0));
    }
  }

  // ----------------------------------------------------------- Corbeille
  @Test
  @Order(6)
  void corbeilleListeEtVide() throws Exception {
    // un .cc supprime par le programme part dans la corbeille du jour
    File cc = new File(kbs, "Copie/source/UserVache.cc");
    // Copie is the open base, so Utils.fileDelete moves the file into Copie/.Trash under a
    // subdirectory named by today_YMD.
    Files.writeString(cc.toPath(), "// genere\n");
    Utils.fileDelete(cc.getPath());
    File jour = new File(kbs, "Copie/.Trash/" + Generateur.today_YMD);
    assertTrue(new File(jour, "UserVache.cc").isFile(), arbre(new File(kbs, "Copie/.Trash")));

    // The trash list window shows the file by its bare name.
    Banc.menu("m_bdc", "m_trash", "m_trashList");
    GeneratedCppFileChoix liste = Banc.fenetre(GeneratedCppFileChoix.class);
    try {
      javax.swing.JList<?> l = Banc.trouve(liste.getContentPane(), javax.swing.JList.class);
      List<Object> elements = new ArrayList<Object>();
      for (int i = 0; i < l.getModel().getSize(); i++) elements.add(l.getModel().getElementAt(i));
      assertTrue(elements.contains("UserVache.cc"), elements.toString());
    }
    finally {
      SwingUtilities.invokeAndWait(() -> Banc.bouton(liste, Dico.getText("b_quitter")).doClick(0));
    }

    // Answering Non to the emptying question leaves the file in place.
    Banc.reponses.add(NON);
    Banc.menu("m_bdc", "m_trash", "m_trashClear");
    Banc.attendSwing();
    assertTrue(new File(jour, "UserVache.cc").isFile(), "Non garde la corbeille");

    // With OUI the trash is emptied but its directory remains, and the base's other files are
    // untouched.
    Banc.reponses.add(OUI);
    Banc.menu("m_bdc", "m_trash", "m_trashClear");
    Banc.attendSwing();
    assertTrue(new File(kbs, "Copie/.Trash").isDirectory(), "la corbeille reste");
    assertEquals(0, new File(kbs, "Copie/.Trash").list().length, arbre(new File(kbs, "Copie/.Trash")));
    assertTrue(new File(kbs, "Copie/Cls/Entity.cls").isFile());
  }

  // ------------------------- ligne de commande et Quitter, autre JVM
  @Test
  @Order(7)
  void ligneDeCommandePuisQuitterAvecQuestion() throws Exception {
    // Written in Essai before the child opens Essai, so Quitter's removal of .t2 files can be
    // checked from here.
    File t2 = new File(base, "Fct/Entity/vache_Constructor.t2");
    Files.writeString(t2.toPath(), "travail\n");
    // The child receives kbs and the base name as a command line, just as a user would start the
    // program.
    String sortie = lance(Enfant.class, kbs.getPath(), "Essai");
    assertTrue(sortie.contains("ouvert Essai"), sortie);
    assertTrue(sortie.contains("Entity Vache true"), sortie);
    assertTrue(sortie.contains("Descriptor Poids CONSTANT"), sortie);
    assertTrue(sortie.contains("variable compteur int 4"), sortie);
    assertTrue(sortie.contains("enum Couleur 2 [ROUGE, VERT]"), sortie);
    // Quitter, base modifiee : la question est posee, "Non" garde le programme
    assertTrue(sortie.contains("toujours la"), sortie);
    // The question must appear twice in the printed dialogues: once for the Non answer and once
    // for the Oui that ends the program.
    int q = sortie.indexOf(Dico.getText("GEN_question"));
    assertTrue(q >= 0 && sortie.indexOf(Dico.getText("GEN_question"), q + 1) > q, "deux questions : " + sortie);
    // lance appends the exit code, so "code 0" at the end means Quitter exited before Enfant
    // reached System.exit(3).
    assertTrue(sortie.endsWith("code 0"), "Oui sort avec le code 0 : " + sortie);
    assertFalse(sortie.contains("pas sorti"), sortie);
    assertFalse(t2.exists(), "Quitter supprime les .t2");
  }

  // ---------------------------------------------------- chemins d'erreur
  @Test
  @Order(8)
  void nomsEtRepertoiresRefuses() throws Exception {
    // Fermer la base (modifiee) : "Non" la garde ouverte
    Generateur.setEtatSimuModifie();
    // The base is first marked modified so that Fermer asks; GEN_nonQuit keeps Copie open.
    Banc.reponses.add(Dico.getText("GEN_nonQuit"));
    Banc.menu("m_bdc", "m_fermer");
    Banc.attendSwing();
    assertEquals("Copie", Generateur.getNomSimu());
    assertTrue(Entity.rechercheCle("Vache") >= 0);
    Banc.reponses.add(Dico.getText("GEN_ouiQuit"));
    Banc.menu("m_bdc", "m_fermer");
    Banc.attendSwing();
    assertEquals(0, etat());

    // Nouveau : nom qui n'est pas un identificateur C, puis base existante
    for (String nom : new String[] {"2mauvais", "mau-vais", "Essai", "Essai.sim"}) {
      Banc.dialogues.clear();
      Banc.reponses.add(new File(kbs, nom));
      SwingUtilities.invokeAndWait(() -> outil("m_nouveau").doClick(0));
      Banc.attendSwing();
      assertEquals(0, etat(), nom);
      assertEquals("", Generateur.getNomSimu(), nom);
      assertTrue(Banc.dialogues.toString().contains(nom.replace(".sim", "")), nom + " : " + Banc.dialogues);
    }
    assertFalse(new File(kbs, "2mauvais").exists());
    assertFalse(new File(kbs, "mau-vais").exists());

    // Ouvrir : un repertoire qui n'est pas une base
    File pasUneBase = new File(kbs, "divers");
    // An ordinary directory without a base inside, used to check that Open refuses it.
    pasUneBase.mkdir();
    Banc.dialogues.clear();
    Banc.reponses.add(pasUneBase);
    SwingUtilities.invokeAndWait(() -> outil("m_ouvrir").doClick(0));
    Banc.attendSwing();
    assertEquals(0, etat());
    assertTrue(Banc.dialogues.toString().contains(Dico.getText("GS_pasUnSimulateur").trim()), Banc.dialogues.toString());
    assertFalse(new File(pasUneBase, "Cls").exists(), "rien n'est cree dans un repertoire refuse");

    // Ouvrir par un .cls de Cls/ ouvre la base qui le contient
    Banc.reponses.add(new File(kbs, "Copie/Cls/Descriptor.cls"));
    // Choosing a .cls inside Cls/ opens the base two levels up, Copie, and Taille from the earlier
    // test is found again.
    SwingUtilities.invokeAndWait(() -> outil("m_ouvrir").doClick(0));
    Banc.attendSwing();
    assertEquals("Copie", Generateur.getNomSimu());
    assertTrue(Descriptor.rechercheCle("Taille") >= 0);

    // Enregistrer sous le nom de la base ouverte : refuse
    Banc.dialogues.clear();
    // Save As onto the open base's own directory is refused and Copie stays open.
    Banc.reponses.add(new File(kbs, "Copie"));
    Banc.menu("m_bdc", "m_enregSous");
    Banc.attendSwing();
    assertEquals("Copie", Generateur.getNomSimu());
    assertTrue(Banc.dialogues.toString().contains(Dico.getText("GS_simuExiste").trim()), Banc.dialogues.toString());
  }

  // =============================================================== outils

  /** JVM lancee par ligneDeCommandePuisQuitterAvecQuestion : args = kbs, base */
  static class Enfant {
    /**
     * Runs in the child JVM. Each check is printed to stdout, and the parent searches the captured
     * output.
     */
    public static void main(String[] args) throws Exception {
      Banc.demarre("-BD", args[0], args[1]);
      Banc.attendSwing();
      System.out.println("ouvert " + Generateur.getNomSimu());
      int i = Entity.rechercheCle("Vache");
      System.out.println("Entity Vache " + (i >= 0
        && ((Entity) Entity.vDO.elementAt(i)).getAncestorClassIds().contains("BD_ENTITY")));
      i = Descriptor.rechercheCle("Poids");
      if (i >= 0) System.out.println("Descriptor Poids " + ((Descriptor) Descriptor.vDE.elementAt(i)).getSubClass());
      for (Object o : GlobalVariable.vGV) {
        GlobalVariable g = (GlobalVariable) o;
        System.out.println("variable " + g.getName() + " " + g.getType() + " " + g.getValue());
      }
      for (Object o : Enumeration.vEnum) {
        Enumeration e = (Enumeration) o;
        List<String> t = new ArrayList<String>();
        for (int k = 0; k < e.getNumberOfTokens(); k++) t.add(e.getToken(k));
        System.out.println("enum " + e.getName() + " " + e.getFirstInteger() + " " + t);
      }
      // Marked modified so that each Quitter asks its question.
      Generateur.setEtatSimuModifie();
      Banc.reponses.add(Dico.getText("GEN_nonQuit"));
      Banc.menu("m_bdc", "m_quitter");
      Banc.attendSwing();
      System.out.println("toujours la");
      // System.exit runs shutdown hooks, so the dialogues, including both questions, reach the
      // output as the program exits.
      Runtime.getRuntime().addShutdownHook(new Thread(() -> {
        System.out.println(Banc.dialogues);
      }));
      Banc.reponses.add(Dico.getText("GEN_ouiQuit"));
      Banc.menu("m_bdc", "m_quitter");
      System.out.println("pas sorti");
      // Only reached if Quitter did not end the JVM; code 3 then differs from the expected 0.
      System.exit(3);
    }
  }

  /** lance la classe dans une autre JVM (meme home, meme affichage) et retourne sa sortie */
  private static String lance(Class<?> classe, String... args) throws Exception {
    // The child gets this JVM's user.home and class path, so it reads the same preferences and
    // finds the same classes.
    List<String> cmd = new ArrayList<String>(Arrays.asList(
      System.getProperty("java.home") + "/bin/java",
      "-Duser.home=" + System.getProperty("user.home"),
      "-cp", System.getProperty("java.class.path"), classe.getName()));
    cmd.addAll(Arrays.asList(args));
    java.lang.Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // The output is read to its end first; this also keeps the child from blocking on a full pipe
    // before waitFor.
    String sortie = new String(p.getInputStream().readAllBytes());
    assertTrue(p.waitFor(120, TimeUnit.SECONDS), sortie);
    // The exit code is appended as a last line "code N" for the callers' checks.
    return sortie + "\ncode " + p.exitValue();
  }

  /** Entity creee par Developpement > Basic > Entity, boutons Creer puis Valider */
  private static void ajouteEntityParLaFenetre(String nom) throws Exception {
    // Same path a user takes: the Basic development menu, its Entity entry, then Creer in the
    // choice window.
    Banc.articleTexte(Dico.getText("m_menuDev"), Dico.getText("m_menuDevD"), "Entity").doClick(0);
    EntityChoix choix = Banc.fenetre(EntityChoix.class);
    SwingUtilities.invokeAndWait(() -> Banc.bouton(choix, Dico.getText("b_creer")).doClick(0));
    EntityModif modif = Banc.fenetre(EntityModif.class);
    // The private fields are filled on the event thread, like typing in the window; reflection
    // errors are rethrown unchecked because the lambda cannot throw checked exceptions.
    SwingUtilities.invokeAndWait(() -> {
      try {
        ((SoTextField) champ(modif, "tfNA")).setText(nom);
        ((SoComboBox) champ(modif, "cbPC1")).setSelectedItem("BD_ENTITY");
      } catch (Exception e) { throw new RuntimeException(e); }
    });
    SwingUtilities.invokeAndWait(() -> Banc.bouton(modif, Dico.getText("b_valider")).doClick(0));
    // Validation may finish later, so the test waits until the Entity is in the model before
    // closing the choice window.
    Banc.attend(() -> Entity.rechercheCle(nom) >= 0, "Entity " + nom + " " + Banc.dialogues);
    SwingUtilities.invokeAndWait(() -> Banc.bouton(choix, Dico.getText("b_quitter")).doClick(0));
  }

  /** variable globale creee par Developpement > variables globales, Creer puis Valider */
  private static void ajouteVariableGlobaleParLaFenetre(String nom, String type, String valeur) throws Exception {
    Banc.articleTexte(Dico.getText("m_menuDev"), Dico.getText("m_userVarGlob")).doClick(0);
    GlobalVariableChoix choix = Banc.fenetre(GlobalVariableChoix.class);
    SwingUtilities.invokeAndWait(() -> Banc.bouton(choix, Dico.getText("b_creer")).doClick(0));
    GlobalVariableModif modif = Banc.fenetre(GlobalVariableModif.class);
    SwingUtilities.invokeAndWait(() -> {
      try {
        ((SoTextField) champ(modif, "tfNA")).setText(nom);
        ((SoComboBox) champ(modif, "cbTypes")).setSelectedItem(type);
        ((SoTextField) champ(modif, "tfVal")).setText(valeur);
      } catch (Exception e) { throw new RuntimeException(e); }
    });
    // Validation, then the wait for the variable in the model, then closing the choice window, in
    // that order, as for the Entity.
    SwingUtilities.invokeAndWait(() -> Banc.bouton(modif, Dico.getText("b_valider")).doClick(0));
    Banc.attend(() -> GlobalVariable.rechercheCle(nom) >= 0, "variable " + nom + " " + Banc.dialogues);
    SwingUtilities.invokeAndWait(() -> Banc.bouton(choix, Dico.getText("b_quitter")).doClick(0));
  }

  /**
   * Checks the model against what the save test wrote: Vache, Poids as CONSTANT, compteur with
   * value 4, and a single two-token Couleur.
   */
  private static void assertModeleRelu() {
    assertTrue(Entity.rechercheCle("Vache") >= 0, "Entity");
    int i = Descriptor.rechercheCle("Poids");
    assertTrue(i >= 0, "Descriptor");
    assertEquals("CONSTANT", ((Descriptor) Descriptor.vDE.elementAt(i)).getSubClass());
    i = GlobalVariable.rechercheCle("compteur");
    assertTrue(i >= 0, "variable globale");
    assertEquals("4", ((GlobalVariable) GlobalVariable.vGV.elementAt(i)).getValue());
    assertEquals(1, Enumeration.vEnum.size(), "enumeration");
    Enumeration en = (Enumeration) Enumeration.vEnum.elementAt(0);
    assertEquals("Couleur", en.getName());
    assertEquals(2, en.getNumberOfTokens());
  }

  /** bouton de la barre d'outils, par son infobulle */
  private static AbstractButton outil(String cle) {
    // Toolbar buttons are found by their tooltip text in the current language.
    AbstractButton b = bulle(Generateur.theGenerator.getContentPane(), Dico.getText(cle));
    assertNotNull(b, "outil " + cle);
    return b;
  }

  /**
   * Depth-first search of the component tree; the first matching button wins, and null means none
   * matched.
   */
  private static AbstractButton bulle(Container c, String texte) {
    for (Component k : c.getComponents()) {
      if (k instanceof AbstractButton && texte.equals(((AbstractButton) k).getToolTipText())) return (AbstractButton) k;
      if (k instanceof Container) {
        AbstractButton b = bulle((Container) k, texte);
        if (b != null) return b;
      }
    }
    return null;
  }

  /**
   * Fails the test if no chooser has been seen yet, instead of an index error.
   */
  private static JFileChooser dernierSelecteur() {
    assertFalse(selecteurs.isEmpty(), "aucun selecteur de fichiers");
    return selecteurs.get(selecteurs.size() - 1);
  }

  /**
   * dernierSelecteur is called only for its non-empty check; the two lists grow together, so the
   * last entries belong to the same chooser.
   */
  private static File repertoireInitial() throws Exception {
    dernierSelecteur();
    return repertoiresInitiaux.get(repertoiresInitiaux.size() - 1).getCanonicalFile();
  }

  /**
   * etatSimu is private and static, hence the null target; in these tests 0 means no base and 2 an
   * open unmodified base.
   */
  private static int etat() throws Exception {
    Field f = Generateur.class.getDeclaredField("etatSimu");
    f.setAccessible(true);
    return f.getInt(null);
  }

  private static Object champ(Object o, String nom) throws Exception {
    // getDeclaredField sees only one class's own fields, so the search climbs the superclasses
    // until the field is found.
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(nom);
        f.setAccessible(true);
        return f.get(o);
      } catch (NoSuchFieldException e) { }
    }
    throw new NoSuchFieldException(nom);
  }

  private static String arbre(File rep) throws Exception {
    // Sorted relative paths give a stable failure message; try-with-resources closes the directory
    // stream.
    try (var s = Files.walk(rep.toPath())) {
      return s.map(p -> rep.toPath().relativize(p).toString()).sorted().toList().toString();
    }
  }
}
