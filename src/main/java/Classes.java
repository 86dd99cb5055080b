import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Classe de base des objets du modele (Argument, Descriptor, DescValueSpec,
 * Entity, EntitySpec, Enumeration, Event, GlobalVariable, Method, Monitor,
 * Process, SerialFile, UserFunction).
 *
 * Elle regroupe :
 *  - le verrou d'edition d'un objet (modifiable),
 *  - l'ecriture des fichiers .cls (relus par FichierEntree) et C++,
 *  - les controles de zones utilises par les ctrlZones(),
 *  - la gestion globale des objets du simulateur en memoire.
 */
public abstract class Classes
  {
  // Verrou d'edition : false si une fenetre de modification
  // ou de renommage est ouverte sur l'objet
  private boolean modifiable = true;



  //===========================
  // Constructeur              |
  //===========================

  protected Classes()
    {
    }



  //===========================
  // Verrou d'edition          |
  //===========================

  public void setModifiable(boolean b)
    {
    modifiable = b;
    }

  public boolean isModifiable()
    {
    return modifiable;
    }



  //===========================================
  // Ecriture d'une ligne dans un fichier      |
  //===========================================

  public static void ecritLigne(BufferedWriter f, String s)
    {
    // A null line is dropped silently. Write errors are only printed and never reach the caller,
    // so a partly written file cannot be detected here.
    if (s == null) return;

    if (f == null)
      {
      System.out.println ("ERREUR, Erreur lors de l'ecriture du fichier : flux non ouvert ('"+s+"')");
      return;
      }

    try
      {
      f.write(s, 0, s.length());
      f.newLine();
      }
    catch (IOException e)
      {
      System.out.println ("ERREUR, Erreur lors de l'ecriture du fichier : "+e.toString());
      }
    }



  //===========================================
  // Ecriture d'un attribut dans un .cls       |
  //   "  cle : valeur"                        |
  //===========================================

  // La valeur est ecrite telle quelle : FichierEntree la decoupe en mots
  // sur les blancs (20 mots au plus) ; elle ne doit contenir ni '{', ni '}'.
  // Une valeur vide est ecrite "---" : la ligne est alors ignoree a la
  // lecture et l'attribut garde sa valeur par defaut.
  public static void ecritAttr(BufferedWriter f, String cle, String valeur)
    {
    if (valeur == null || valeur.trim().length() == 0) valeur = "---";
    ecritLigne(f, "  "+cle+" : "+valeur);
    }

  // Deux valeurs sur la meme ligne : "  cle : v1 <tab>v2"
  // (descripteur et ses valeurs, ou methode et son corps).
  // v2 vide est ecrit "---" : l'element 1 du vecteur de valeurs doit
  // toujours exister a la relecture (EntityModif).
  public static void ecritAttr(BufferedWriter f, String cle, String v1, String v2)
    {
    if (v1 == null || v1.trim().length() == 0) v1 = "---";
    if (v2 == null || v2.trim().length() == 0) v2 = "---";
    // Only v2 is trimmed; leading or trailing blanks of v1 are kept. The two values are separated
    // by " \t".
    ecritLigne(f, "  "+cle+" : "+v1+" \t"+v2.trim());
    }

  // Un vecteur d'identifiants : une ligne par element non vide
  // (les lecteurs ajoutent chaque argument de chaque ligne).
  public static void ecritAttr(BufferedWriter f, String cle, Vector v)
    {
    if (v == null) return;

    for (int i=0; i<v.size(); i++)
      {
      // Each element must be a String. An empty or all-"---" vector writes no line at all, unlike
      // the single-value form.
      String s = (String)v.elementAt(i);
      if (s == null || s.trim().length() == 0 || s.trim().equals("---")) continue;
      ecritAttr(f, cle, s);
      }
    }



  //===========================================
  // Controle des zones (true = zone valide)   |
  //===========================================

  // Texte obligatoire : un seul mot, non vide et different de "---"
  public static boolean ctrlTextObligatoire(String s)
    {
    if (s == null || s.trim().length() == 0) return false;
    if (s.trim().equals("---")) return false;
    return ctrlText(s);
    }

  // Texte facultatif : vide, ou un seul mot sans accolade
  // ("---" est accepte)
  public static boolean ctrlText(String s)
    {
    // "---" contains no blank and no brace, so it is accepted here.
    if (s == null || s.trim().length() == 0) return true;

    String t = s.trim();
    for (int i=0; i<t.length(); i++)
      {
      char c = t.charAt(i);
      if (Character.isWhitespace(c) || c == '{' || c == '}') return false;
      }
    return true;
    }

  // Entier >= min
  public static boolean ctrlEntier(String s, int min)
    {
    if (s == null) return false;
    try
      {
      // Integer.parseInt accepts a leading '+' or '-'. A value outside the int range throws and is
      // refused.
      return Integer.parseInt(s.trim()) >= min;
      }
    catch (NumberFormatException e)
      {
      return false;
      }
    }

  // Entier compris entre min et max (bornes incluses)
  public static boolean ctrlEntier(String s, int min, int max)
    {
    if (!ctrlEntier(s, min)) return false;
    // This parse cannot throw, since the call above already parsed the same string.
    return Integer.parseInt(s.trim()) <= max;
    }

  // Valeur appartenant a la liste (sans tenir compte de la casse)
  public static boolean ctrlTableau(String s, String[] liste)
    {
    if (s == null || liste == null) return false;

    String t = s.trim();
    for (int i=0; i<liste.length; i++)
      if (t.equalsIgnoreCase(liste[i])) return true;
    return false;
    }

  // Heure "H/M/S" (blancs admis autour des '/') : H <= 23, M et S <= 59
  // (Event decoupe l'heure sur les '/')
  public static boolean ctrlHeure(String s)
    {
    if (s == null) return false;

    String[] champs = s.trim().split("/", -1);
    if (champs.length != 3) return false;

    // Trimming inside ctrlEntier allows blanks around the '/', so "12 / 5 / 0" is valid. The -1
    // limit keeps empty fields, so "12/30/" fails on its empty third field.
    return ctrlEntier(champs[0], 0, 23)
        && ctrlEntier(champs[1], 0, 59)
        && ctrlEntier(champs[2], 0, 59);
    }

  // Date en 3 champs entiers positifs ou nuls "d1/d2/d3", sans blanc : elle est
  // ecrite dans le .cls sous la forme "D - H" et relue comme un seul mot
  public static boolean ctrlDate(String s)
    {
    if (s == null || s.trim().length() == 0) return false;
    // ctrlText rejects any inner blank, so "1 /2/3" fails. There is no upper bound, so "99/99/99"
    // passes.
    if (!ctrlText(s)) return false;

    String[] champs = s.trim().split("/", -1);
    if (champs.length != 3) return false;

    for (int i=0; i<3; i++)
      if (!ctrlEntier(champs[i], 0)) return false;
    return true;
    }



  //===========================================
  // Signalement d'une erreur a l'utilisateur  |
  //===========================================

  public static void signalErreur(String objet, String message)
    {
    System.out.println ("ERREUR, "+objet+" : "+message);

    // The dialog is modal and blocks the caller until it is closed.
    JOptionPane.showMessageDialog(null, "'"+objet+"' : "+message,
                                  Dico.getText("ERREUR_attention"),
                                  JOptionPane.ERROR_MESSAGE);
    }



  //===========================================
  // Concatenation d'un fichier texte          |
  //===========================================

  public static void concatFichier(BufferedWriter out, String chemin)
    {
    if (Pref.debug)
      System.out.println ("\t.concatFichier : '"+chemin+"'");

    try
      {
      // A missing file ends here with only a printed error, and nothing is written. Lines are
      // rewritten with the platform line separator.
      BufferedReader br = new BufferedReader(new FileReader(chemin));
      try
        {
        String ligne = br.readLine();
        while (ligne != null)
          {
          ecritLigne(out, ligne);
          ligne = br.readLine();
          }
        }
      finally
        {
        br.close();
        }
      }
    catch (IOException e)
      {
      System.out.println ("ERREUR, Erreur lors de la lecture du fichier '"+chemin+"' : "+e.toString());
      }
    }



  //===========================================
  // Concatenation d'un corps de fonction .t1  |
  // avec traduction des parametres en         |
  // variables globales                        |
  //===========================================

  public static void concatFichierTraduit(BufferedWriter out, String rep, String nom)
    {
    if (nom == null || nom.trim().length() == 0 || nom.trim().equals("---")) return;

    String nomCourt = nom.trim();
    // "calcul" is read from "calcul.t1". A missing source writes nothing, not even the blank
    // separator line.
    if (!nomCourt.endsWith(".t1")) nomCourt = nomCourt + ".t1";

    String repertoire = Utils.EndSep(rep);
    String source     = repertoire + nomCourt;
    if (!new File(source).exists())
      {
      if (Pref.debug) System.out.println ("\t.concatFichierTraduit : '"+source+"' absent");
      return;
      }

    // Fichier temporaire de traduction : on efface un eventuel reste
    File fTmp = new File(repertoire + "tmp");
    if (fTmp.exists()) fTmp.delete();

    // This call gets the directory without a final separator, while the paths built here use
    // EndSep.
    Utils.TraduitParametresEnVariables(Utils.NoEndSep(repertoire), nomCourt, "tmp");

    if (fTmp.exists())
      {
      if (Pref.debug) System.out.println ("\tje concatène le fichier "+source+" avec traduction des paramètres");
      concatFichier(out, fTmp.getPath());
      ecritLigne(out, "");
      fTmp.delete();
      }
    else
      {
      if (Pref.debug) System.out.println ("\tje concatène le fichier "+source);
      concatFichier(out, source);
      ecritLigne(out, "");
      }
    }



  //===========================================
  // Recherche des prototypes des fonctions    |
  // definies dans un fichier (pour le .h)     |
  //===========================================

  // Rend les signatures (sans ';' ni '{') des fonctions de premier niveau.
  // Un fichier absent donne un vecteur vide.
  public static Vector rechFctFichier(String chemin)
    {
    Vector resultat = new Vector();

    if (chemin == null || !new File(chemin).isFile()) return resultat;

    if (Pref.debug)
      System.out.println ("\t.rechFctFichier : '"+chemin+"'");

    // Lecture du fichier entier
    StringBuffer texte = new StringBuffer();
    try
      {
      BufferedReader br = new BufferedReader(new FileReader(chemin));
      try
        {
        String ligne = br.readLine();
        while (ligne != null)
          {
          texte.append(ligne).append('\n');
          ligne = br.readLine();
          }
        }
      finally
        {
        br.close();
        }
      }
    catch (IOException e)
      {
      System.out.println ("ERREUR, Erreur lors de la lecture du fichier '"+chemin+"' : "+e.toString());
      return resultat;
      }

    // Parcours caractere par caractere, hors commentaires, chaines et
    // lignes '#', en suivant la profondeur des accolades
    int n = texte.length();
    int profondeur = 0;
    boolean debutLigne = true;
    StringBuffer courant = new StringBuffer();

    int i = 0;
    while (i < n)
      {
      char c = texte.charAt(i);
      char suivant = (i+1 < n) ? texte.charAt(i+1) : ' ';

      // Commentaire //
      if (c == '/' && suivant == '/')
        {
        while (i < n && texte.charAt(i) != '\n') i++;
        continue;
        }

      // Commentaire /* ... */
      if (c == '/' && suivant == '*')
        {
        int fin = texte.indexOf("*/", i+2);
        i = (fin < 0) ? n : fin+2;
        if (profondeur == 0) courant.append(' ');
        continue;
        }

      // Chaine ou caractere
      if (c == '"' || c == '\'')
        {
        i++;
        while (i < n && texte.charAt(i) != c)
          {
          // A backslash skips the escaped character, so an escaped quote does not end the string.
          // An unterminated string runs to the end of the text.
          if (texte.charAt(i) == '\\') i++;
          i++;
          }
        i++;
        if (profondeur == 0) courant.append(' ');
        debutLigne = false;
        continue;
        }

      // Directive du preprocesseur
      if (c == '#' && debutLigne)
        {
        // '#' counts only as the first non-blank character of a line. A backslash also skips the
        // newline after it, so continued directive lines are dropped too.
        while (i < n && texte.charAt(i) != '\n')
          {
          if (texte.charAt(i) == '\\') i++;
          i++;
          }
        continue;
        }

      if (c == '\n') debutLigne = true;
      else if (!Character.isWhitespace(c)) debutLigne = false;

      if (c == '{')
        {
        if (profondeur == 0)
          {
          // Texte precedant le '{' : signature de fonction ?
          // (des parentheses, pas de '=', pas une declaration de type)
          String proto    = courant.toString().replaceAll("\\s+", " ").trim();
          String premier  = proto.split(" ")[0];
          int    ouvrante = proto.indexOf('(');
          int    fermante = proto.lastIndexOf(')');
          if (ouvrante >= 0 && fermante > ouvrante && proto.indexOf('=') < 0
              && !premier.equals("class") && !premier.equals("struct") && !premier.equals("enum")
              && !premier.equals("namespace") && !premier.equals("union") && !premier.equals("extern"))
            {
            // Text after the last ')' is dropped, so "int f(int a) const" gives "int f(int a)".
            proto = proto.substring(0, fermante+1);
            if (Pref.debug) System.out.println ("\t\t.fonction : "+proto);
            resultat.addElement(proto);
            }
          courant.setLength(0);
          }
        profondeur++;
        }
      else if (c == '}')
        {
        if (profondeur > 0) profondeur--;
        if (profondeur == 0) courant.setLength(0);
        }
      else if (profondeur == 0)
        {
        // A ';' at depth 0 ends a declaration, so earlier prototypes or variables do not stick to
        // the next signature.
        if (c == ';') courant.setLength(0);
        else courant.append(c);
        }

      i++;
      }

    return resultat;
    }



  //===========================================
  // Types DIESE                               |
  //===========================================

  // Mot cle DIESE en majuscules => fragment de nom de classe C++ DIESE
  // (INT -> Int, P_ENTITY -> Entity, ENTITY_TAB -> EntityTab,
  //  CONSTANT -> Constant, DESCVALUESPEC_TAB -> DescValueSpecTab ...)
  public static String MajVersMin(String typeDiese)
    {
    if (typeDiese == null) return "";

    // The type is trimmed and upper-cased first, so "int" also gives "Int". Double underscores
    // leave empty words, which are skipped.
    String t = typeDiese.trim().toUpperCase();
    if (t.startsWith("P_")) t = t.substring(2);

    StringBuffer resultat = new StringBuffer();
    String[] mots = t.split("_");
    for (int i=0; i<mots.length; i++)
      {
      String mot = mots[i];
      if (mot.length() == 0) continue;
      // These two words are one token each but need inner capitals. Any other word gives only its
      // first letter in upper case.
      if      (mot.equals("ENTITYSPEC"))    resultat.append("EntitySpec");
      else if (mot.equals("DESCVALUESPEC")) resultat.append("DescValueSpec");
      else resultat.append(mot.substring(0,1)).append(mot.substring(1).toLowerCase());
      }
    return resultat.toString();
    }

  // Type DIESE d'une methode => type C++ (comme Method.typeToCpp)
  public static String getType(String typeDiese)
    {
    if (typeDiese == null) return "void";

    String t = typeDiese.trim().toUpperCase();
    if (t.length() == 0 || t.equals("---")) return "void";
    // These two types are handled before Method.typeToCpp. If that call gives an empty string, the
    // type comes back as passed in, untrimmed and in its original case.
    if (t.equals("EVENT"))        return "Event*";
    if (t.equals("P_ENTITYSPEC")) return "EntitySpec*";

    String cpp = Method.typeToCpp(t);
    if (cpp.length() == 0) return typeDiese;
    return cpp;
    }

  // Largeur de la colonne "pX = new Classe();" avant les "AddXxx(pX);"
  // des constructeurs generes (purement cosmetique)
  public static int getTailleEspaceAvantAdd()
    {
    return 40;
    }



  //===========================================
  // Gestion de tous les objets du simulateur  |
  //===========================================

  // Tous les vecteurs du modele vides et non nuls
  // (les classes predefinies sont lues ensuite par le Generateur)
  public static void initToutSimu()
    {
    if (Pref.debug) System.out.println ("initToutSimu ()");

    // supprToutSimu reads the unconditional vectors without a null test, so those vectors must
    // already exist. Only the ones tested here are created.
    supprToutSimu();

    if (Enumeration.vEnum == null)      Enumeration.vEnum = new Vector();
    if (GlobalVariable.vGV == null)     GlobalVariable.vGV = new Vector();
    if (Entity.predefinedClasses == null)     Entity.predefinedClasses = new Vector();
    if (Descriptor.predefinedClasses == null) Descriptor.predefinedClasses = new Vector();
    if (Method.predefinedClasses == null)     Method.predefinedClasses = new Vector();
    if (CodeSpecificManager.getVector() == null) CodeSpecificManager.setVector(new Vector());
    }

  // Oubli de tous les objets, en memoire seulement
  // (les suppr() des classes effacent aussi les fichiers de fonctions)
  public static void supprToutSimu()
    {
    if (Pref.debug) System.out.println ("supprToutSimu ()");

    Argument.vArg.removeAllElements();
    Descriptor.vDE.removeAllElements();
    DescValueSpec.vDVS.removeAllElements();
    Entity.vDO.removeAllElements();
    EntitySpec.vES.removeAllElements();
    Event.vEV.removeAllElements();
    Method.vMeth.removeAllElements();
    Monitor.vMO.removeAllElements();
    Process.vPR.removeAllElements();
    SerialFile.vFI.removeAllElements();

    if (Enumeration.vEnum != null)  Enumeration.vEnum.removeAllElements();
    if (GlobalVariable.vGV != null) GlobalVariable.vGV.removeAllElements();

    if (Entity.predefinedClasses != null)     Entity.predefinedClasses.removeAllElements();
    if (Descriptor.predefinedClasses != null) Descriptor.predefinedClasses.removeAllElements();
    if (Method.predefinedClasses != null)     Method.predefinedClasses.removeAllElements();

    if (CodeSpecificManager.getVector() != null) CodeSpecificManager.getVector().removeAllElements();
    }

  // Affichage (debug) de tous les objets
  public static void afficheToutSimu()
    {
    Argument.toutAfficher();
    Descriptor.toutAfficher();
    DescValueSpec.toutAfficher();
    Entity.toutAfficher();
    EntitySpec.toutAfficher();
    Event.toutAfficher();
    Method.toutAfficher();
    Monitor.toutAfficher();
    Process.toutAfficher();
    SerialFile.toutAfficher();

    if (Enumeration.vEnum != null)  Enumeration.afficheVector();
    if (GlobalVariable.vGV != null) GlobalVariable.afficheVector();
    if (CodeSpecificManager.getVector() != null) CodeSpecificManager.afficheVector();
    }

  };

// ================== Fin de la classe Classes ==================
