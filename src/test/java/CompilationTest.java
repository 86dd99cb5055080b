import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Compilation d'une base par le menu Generation C++ : "Tout generer", puis
 * Compilation console / IHM / Swig (FenetreCompilation lance make sur
 * exec/Makefile), et regeneration du Makefile.
 */
class CompilationTest {

  @BeforeAll
  static void diese() throws Exception {
    Banc.construitDiese();
  }

  /** base BASIC DIESE : Tout generer, console puis IHM, bibliotheques nettoyees, Swig en echec, Makefile regenere */
  @Test
  void baseBasicCompileeEnConsoleEtIhm() throws Exception {
    File base = ouvreBaseAvecClasses("BASIC DIESE", "-BD", "Verger", false);

    clique(Banc.t("m_genCode"), Banc.t("m_tous"));
    Banc.attendSwing();
    assertTrue(new File(base, "source/UserEntity.cc").exists(), Banc.dialogues.toString());

    String texte = compile("FCP_compilCons");
    assertTrue(texte.contains(Banc.t("FCP_compilOK")), Banc.dialogues + texte);
    assertTrue(new File(base, "exec/main").canExecute(), texte);
    assertTrue(new File(base, "exec/Makefile").exists());

    texte = compile("FCP_compilIhm");
    assertTrue(texte.contains(Banc.t("FCP_compilOK")), texte);
    assertTrue(new File(base, "exec/mainIhm").canExecute(), texte);

    // Nettoyer > Bibliotheques : Non garde, Oui supprime la bibliotheque de la base
    // dans $DIESE_KBS/libKBS, jamais celle d'une autre base
    File libKBS = new File(System.getenv("DIESE_KBS"), "libKBS");
    File std = new File(libKBS, "lib_Verger_BD.so.5.10"), ihm = new File(libKBS, "libIhm_Verger_BD.so.5.10");
    File autre = new File(libKBS, "lib_Verger2_BD.so.5.10");
    Files.writeString(autre.toPath(), "x");
    Banc.reponses.add(javax.swing.UIManager.getString("OptionPane.noButtonText"));
    clique(Banc.t("m_genCode"), Banc.t("FCP_suppr"), Banc.t("FCP_supprL"), Banc.t("FCP_supprLstd"));
    assertTrue(std.exists());
    clique(Banc.t("m_genCode"), Banc.t("FCP_suppr"), Banc.t("FCP_supprL"), Banc.t("FCP_supprLstd"));
    assertFalse(std.exists());
    assertTrue(ihm.exists());
    clique(Banc.t("m_genCode"), Banc.t("FCP_suppr"), Banc.t("FCP_supprL"), Banc.t("FCP_supprLI"));
    assertFalse(ihm.exists());
    assertTrue(autre.delete());

    // Swig : le substitut n'a pas de swig/incl : make echoue, la fenetre le dit
    texte = compile("FCP_compilSwig");
    assertTrue(texte.contains(Banc.t("FCP_compilKO")), texte);

    // Regenerer le Makefile : il est reecrit (ici apres avoir ete efface)
    File makefile = new File(base, "exec/Makefile");
    assertTrue(makefile.delete());
    clique(Banc.t("m_genCode"), Banc.t("FCP_regenMake"));
    Banc.attendSwing();
    assertTrue(makefile.exists());
    String m = Files.readString(makefile.toPath());
    assertTrue(m.contains("REALNAME_BD_CC = $(LIBNAME_BD_PFX).so.5.10"), m);
    assertTrue(m.contains(base.getPath()), m);
  }

  /** base CONTROL DIESE : Tout generer puis compilation console */
  @Test
  void baseControlCompileeEnConsole() throws Exception {
    File base = ouvreBaseAvecClasses("CONTROL DIESE", "-CD", "Atelier", true);

    clique(Banc.t("m_genCode"), Banc.t("m_tous"));
    Banc.attendSwing();
    String texte = compile("FCP_compilCons");
    assertTrue(texte.contains(Banc.t("FCP_compilOK")), texte);
    assertTrue(new File(base, "exec/main").canExecute(), texte);
  }

  /**
   * Fenetre de compilation, make remplace par un script : longue sortie d'erreur,
   * Recompiler pendant la compilation, commande introuvable
   */
  @Test
  void fenetreDeCompilation() throws Exception {
    ouvreBaseAvecClasses("BASIC DIESE", "-BD", "Verger", false);
    File rep = Banc.temp("make");
    File erreurs = new File(rep, "erreurs.sh"), lent = new File(rep, "lent.sh");
    Files.writeString(erreurs.toPath(), "sleep 1\ni=0\nwhile [ $i -lt 1500 ]; do\n"
      + "  echo \"avertissement $i : une ligne de la sortie d'erreur\" >&2; i=$((i+1))\ndone\necho fin\n");
    Files.writeString(lent.toPath(), "echo debut\nsleep 2\necho fin\n");
    String make = Pref.makeFileCmd;
    try {
      // plus que la capacite d'un tube sur la sortie d'erreur, rien sur la sortie standard
      Pref.makeFileCmd = "sh " + erreurs.getPath();
      String texte = compile("FCP_compilCons");
      assertTrue(texte.contains("avertissement 1499") && texte.contains(Banc.t("FCP_compilOK")), texte);

      // Recompiler pendant la compilation : un seul compte rendu, celui de la nouvelle
      Pref.makeFileCmd = "sh " + lent.getPath();
      clique(Banc.t("m_genCode"), Banc.t("m_compilation"), Banc.t("FCP_compilCons"));
      FenetreCompilation f = Banc.fenetre(FenetreCompilation.class);
      for (int i = 0; i < 100 && !texteDe(f).contains("debut"); i++) Thread.sleep(50);
      javax.swing.SwingUtilities.invokeAndWait(() -> Banc.bouton(f, Banc.t("b_recompiler")).doClick(0));
      for (int i = 0; i < 300 && !texteDe(f).contains(Banc.t("FCP_compilOK")); i++) Thread.sleep(50);
      Thread.sleep(3000);
      texte = texteDe(f);
      assertEquals(1, texte.split(Banc.t("FCP_compilFinie"), -1).length - 1, texte);
      javax.swing.SwingUtilities.invokeAndWait(() -> Banc.bouton(f, Banc.t("b_quitter")).doClick(0));

      // commande introuvable : l'echec est affiche, Solfege continue
      Pref.makeFileCmd = new File(rep, "absent").getPath();
      texte = compile("FCP_compilCons");
      assertTrue(texte.contains(Banc.t("FCP_compilKO")), texte);
    } finally {
      Pref.makeFileCmd = make;
    }
  }

  //---------------------------------------------------------------------
  // Outils du test
  //---------------------------------------------------------------------

  /**
   * Base de baseAvecClasses dans un repertoire temporaire, ouverte au demarrage par
   * l'option du moteur, preferences validees par OK ; rend le repertoire de la base.
   */
  static File ouvreBaseAvecClasses(String moteur, String option, String nom, boolean control) throws Exception {
    File kbs = Banc.temp("kbs");
    Banc.preferences(moteur, "Francais", kbs);
    File base = baseAvecClasses(kbs, nom, control);
    Banc.demarre(option, kbs.getPath(), nom);
    preferencesOk();
    return base;
  }

  /**
   * Base dont les classes sont ecrites dans Cls/ avant l'ouverture :
   * une entite avec un descripteur constant, un evenement qui lance deux fois le
   * processus discret sur l'entite et sa specification, et une fonction globale.
   */
  static File baseAvecClasses(File kbs, String nom, boolean control) throws Exception {
    File base = new File(kbs, nom);
    File cls = new File(base, "Cls");
    cls.mkdirs();
    Files.writeString(new File(cls, "Descriptor.cls").toPath(),
      "Descriptor Poids {\n"
      + "  ClassSymbol : POIDS\n"
      + "  ClassName : poids\n"
      + "  SubClass : CONSTANT\n"
      + "  Type : INT\n"
      + "  SetDefaultValue : 3\n"
      + "  SetToDefaultValue : 4\n"
      + "}\n");
    Files.writeString(new File(cls, "Entity.cls").toPath(),
      "Entity Arbre {\n"
      + "  ClassSymbol : ARBRE\n"
      + "  ClassName : \"arbre\"\n"
      + "  signatureConstructeur : \"()\"\n"
      + "  instanceList : \"yes\"\n"
      + "  SetParentClassId : BD_ENTITY\n"
      + "  AddConstantDescriptor : Poids \t5\n"
      + "}\n");
    Files.writeString(new File(cls, "Event.cls").toPath(),
      "Event Recolte {\n"
      + "  ClassName : recolte\n"
      + "  ParentClass : Event\n"
      + "  AddProcessAction : [ taille / EXEC ]\n"
      + "  InsertProcessAction : [ taille / EXEC ]\n"
      + "  ProcessedEntityClassId : ARBRE\n"
      + "  ProcessedEntitySpec : verger\n"
      + "}\n");
    Files.writeString(new File(cls, "EntitySpec.cls").toPath(),
      "EntitySpec verger {\n"
      + "  ClassName : verger\n"
      + "  UserClassId : ARBRE\n"
      + "  QuantificatorId : ALLENT\n"
      + "  Mode : RETURN_INSTANCES\n"
      + "  Effectif : 0\n"
      + "}\n");
    Files.writeString(new File(cls, "Process.cls").toPath(),
      "DiscreteProcess Taille {\n"
      + "  ClassSymbol : TAILLE\n"
      + "  ClassName : taille\n"
      + "  ParentClassId : DiscreteProcess\n"
      + "  ProcessedEntityClassId : ARBRE\n"
      + "}\n");
    if (control) {
      Files.writeString(new File(cls, "Resource.cls").toPath(),
        "Resource Tracteur {\n"
        + "  ClassSymbol : TRACTEUR\n"
        + "  ClassName : \"tracteur\"\n"
        + "  signatureConstructeur : \"()\"\n"
        + "  instanceList : \"yes\"\n"
        + "  SetParentClassId : SINGLE_RESOURCE\n"
        + "}\n");
    }
    File entite = new File(base, "Fct/Entity");
    entite.mkdirs();
    Files.writeString(new File(entite, "arbre_Constructor.t1").toPath(),
      "Arbre::Arbre() {\n"
      + "  SetMetaClass(ARBRE);\n"
      + "  AddInstanceToClass();\n"
      + "  Descriptor* pD;\n"
      + "  pD = new Poids();  AddConstantDescriptor(pD);\n"
      + "  ((IntConstantDescriptor*)pD)->SetValue(5);\n"
      + "}\n");
    if (control) {
      File ressource = new File(base, "Fct/Entity/Resource");
      ressource.mkdirs();
      Files.writeString(new File(ressource, "tracteur_Constructor.t1").toPath(),
        "Tracteur::Tracteur() {\n  SetMetaClass(TRACTEUR);\n  AddInstanceToClass();\n}\n");
    }
    File fct = new File(base, "Fct/" + Banc.t("m_userFunction"));
    fct.mkdirs();
    Files.writeString(new File(fct, "Compter.t1").toPath(),
      "void Compter ()\n{\n  int n = 0;\n  n++;\n}\n");
    return base;
  }

  /** Options > Preferences > OK : la liste des en-tetes de la base est ecrite */
  static void preferencesOk() throws Exception {
    clique(Banc.t("m_options"), Banc.t("m_preferences"));
    FenetrePreferences f = Banc.fenetre(FenetrePreferences.class);
    javax.swing.SwingUtilities.invokeAndWait(() -> Banc.bouton(f, Banc.t("b_ok")).doClick(0));
    Banc.attend(() -> Pref.systemHeaders != null && !f.isShowing(), "preferences fermees");
  }

  /** clique l'article de menu du chemin de textes donne */
  static void clique(String... textes) throws Exception {
    final JMenuItem item = Banc.articleTexte(textes);
    javax.swing.SwingUtilities.invokeAndWait(() -> item.doClick(0));
  }

  /**
   * Generation C++ > Compilation > cle : attend la fin de make (120 s au plus)
   * et rend le texte des deux zones de la fenetre, qui est ensuite fermee.
   */
  static String compile(String cle) throws Exception {
    clique(Banc.t("m_genCode"), Banc.t("m_compilation"), Banc.t(cle));
    FenetreCompilation f = Banc.fenetre(FenetreCompilation.class);
    // finCompilation ecrit "terminee" puis "sans erreur" ou "avec des erreurs"
    String ok = Banc.t("FCP_compilOK"), ko = Banc.t("FCP_compilKO");
    String texte = "";
    for (int i = 0; i < 1200 && !texte.contains(ok) && !texte.contains(ko); i++) {
      Thread.sleep(100);
      texte = texteDe(f);
    }
    assertTrue(texte.contains(Banc.t("FCP_compilFinie")), "make n'a pas fini : " + texte);
    javax.swing.SwingUtilities.invokeAndWait(() -> Banc.bouton(f, Banc.t("b_quitter")).doClick(0));
    return texte;
  }

  static String texteDe(Container c) throws Exception {
    List<String> textes = new ArrayList<String>();
    javax.swing.SwingUtilities.invokeAndWait(() -> zones(c, textes));
    return String.join("\n", textes);
  }

  private static void zones(Container c, List<String> textes) {
    for (Component k : c.getComponents()) {
      if (k instanceof JTextArea) textes.add(((JTextArea) k).getText());
      else if (k instanceof Container) zones((Container) k, textes);
    }
  }
}
