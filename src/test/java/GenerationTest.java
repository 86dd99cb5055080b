/*
 * Exercises the user functions of the development menu and the C++ generation menu. Each test
 * builds or opens its own base, so the three tests do not rely on one another's order. genere
 * deletes the expected .cc and .h before clicking a generation entry, then checks that both files
 * come back, optionally with a given class name. saisit types text into an input dialog opened by
 * a Swing action. bouton gives the localized Yes or No label that is queued as the answer to a
 * confirmation.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Fonctions utilisateur du menu Developpement et menu Generation C++ :
 * generation par genre, UserFunction / UserTypes, Tout generer,
 * fichier Swig, liste des fichiers generes et nettoyage.
 */
class GenerationTest {

  /** Developpement > UserFunction : globales (creation + editeur), ParseMainArguments, main, IOS */
  @Test
  void fonctionsUtilisateur() throws Exception {
    // The directory that holds the user function bodies, under Fct of the new OPEN DIESE base.
    File fct = new File(Banc.nouvelleBase("OPEN DIESE", "-OD", "Ouvert"), "Fct/" + UserFunction.s_userFunction);
    String uf = UserFunction.s_userFunction;

    CompilationTest.clique(Banc.t("m_menuDev"), uf, Banc.t("m_userFctGlob"));
    FonctionGlobaleChoix choix = Banc.fenetre(FonctionGlobaleChoix.class);
    // Arroser is typed into the name dialog opened by Creer; its body file is then created and
    // opened in the editor.
    saisit("Arroser", () -> Banc.bouton(choix, Banc.t("b_creer")).doClick(0));
    File arroser = new File(fct, "Arroser.t1");
    Banc.attend(arroser::exists, "Arroser.t1 cree " + Banc.dialogues);
    assertTrue(Files.readString(arroser.toPath()).startsWith("void Arroser ()"));
    Banc.attend(() -> Banc.texteJournal().contains(arroser.getPath()), "editeur sur Arroser.t1");
    // un nom qui n'est pas un identificateur C est refuse
    saisit("2 mots", () -> Banc.bouton(choix, Banc.t("b_creer")).doClick(0));
    // The refusal appears as FF_erreurNomFic1 in the dialog log, and no .t1 file is written.
    Banc.attend(() -> Banc.dialogues.toString().contains(Banc.t("FF_erreurNomFic1")), "nom refuse");
    assertFalse(new File(fct, "2 mots.t1").exists());
    SwingUtilities.invokeAndWait(() -> Banc.bouton(choix, Banc.t("b_quitter")).doClick(0));

    // Each row pairs a menu entry with the body name of the file it opens.
    String[][] cas = {
      {"m_userFctPMA", UserFunction.s_myParseMainArguments},
      {"m_userFctMain", UserFunction.s_main},
      {"m_userFctIOS", UserFunction.s_IOS}};
    for (String[] c : cas) {
      CompilationTest.clique(Banc.t("m_menuDev"), uf, Banc.t(c[0]));
      File f = new File(fct, c[1] + ".t1");
      assertTrue(f.exists(), c[1]);
      Banc.attend(() -> Banc.texteJournal().contains(f.getPath()), "editeur sur " + f);
    }
    // le corps existant n'est pas recree
    File main = new File(fct, "main.t1");
    // main.t1 is overwritten with a marker line; choosing the entry again must leave that text
    // untouched.
    Files.writeString(main.toPath(), "// corps du developpeur\n");
    CompilationTest.clique(Banc.t("m_menuDev"), uf, Banc.t("m_userFctMain"));
    assertEquals("// corps du developpeur\n", Files.readString(main.toPath()));
  }

  /** Generation C++ par genre (BASIC puis CONTROL), UserFunction, UserTypes */
  @Test
  void generationParGenre() throws Exception {
    File base = CompilationTest.ouvreBaseAvecClasses("CONTROL DIESE", "-CD", "Ferme", true);

    // Each row holds the menu entry, the base name of the generated files, and an optional class
    // name expected in both.
    String[][] basic = {
      {"Argument", "UserArgument"}, {"Descriptor", "UserConstantDescriptor", "Poids"},
      {"DescValueSpec", "UserDescValueSpec"}, {"Entity", "UserEntity", "Arbre"},
      {"EntityMethod", "UserEntityMethod"}, {"EntitySpec", "UserEntitySpec"},
      {"Event", "UserEvent", "Recolte"}, {"EventMethod", "UserEventMethod"},
      {"Monitor", "UserMonitor"}, {"Process", "UserDiscreteProcess", "Taille"},
      {"ProcessMethod", "UserProcessMethod"}, {"SerialDataFile", "UserFile"}};
    for (String[] c : basic) genere(base, Banc.t("m_genCodeD"), c);
    // The constant's default value from the base is written as a SetToDefaultValue call in its
    // constructor.
    assertTrue(lit(base, "source/UserConstantDescriptor.cc").contains("SetToDefaultValue(4);"));
    String[][] control = {
      {"Activity", "UserActivity"}, {"InconsistencyCondition", "UserCondition"},
      {"Operation", "UserOperation"}, {"Resource", "UserResource", "Tracteur"},
      {"Specification", "UserSpecification"}, {"Strategy", "UserStrategy"},
      {"System", "UserSystem"}};
    // CONTROL kinds come from their own group, m_genCodeCD.
    for (String[] c : control) genere(base, Banc.t("m_genCodeCD"), c);
    // la ressource n'est ecrite que dans son groupe
    assertFalse(lit(base, "include/UserEntity.h").contains("Tracteur"));

    String uf = UserFunction.s_userFunction;
    // Global functions produce a definition in UserFunction.cc and a declaration ending in a
    // semicolon in UserFunction.h.
    CompilationTest.clique(Banc.t("m_genCode"), uf, UserFunction.s_globFunction);
    assertTrue(lit(base, "source/UserFunction.cc").contains("void Compter ()"));
    assertTrue(lit(base, "include/UserFunction.h").contains("void Compter ();"));
    CompilationTest.clique(Banc.t("m_genCode"), uf, UserFunction.s_main);
    assertTrue(lit(base, "source/main.cc").contains("int main (int argc, char* argv[])"));
    CompilationTest.clique(Banc.t("m_genCode"), uf, "C_appli.h");
    assertTrue(lit(base, "include/C_appli.h").contains("#include \"UserResource.h\""));
    CompilationTest.clique(Banc.t("m_genCode"), UserFunction.s_userTypes);
    String types = lit(base, "include/UserTypes.h");
    // UserTypes.h includes the CONTROL header and lists the class symbols as constants, ARBRE and
    // TRACTEUR among them.
    assertTrue(types.contains("#include \"C_diese.h\"") && types.contains("ARBRE = 1000"), types);
    assertTrue(types.contains("TRACTEUR"), types);
  }

  /** OPEN DIESE : Tout generer, fichier Swig, fichiers generes, nettoyage */
  @Test
  void toutSwigListeEtNettoyage() throws Exception {
    File base = CompilationTest.ouvreBaseAvecClasses("OPEN DIESE", "-OD", "Jardin", false);

    CompilationTest.clique(Banc.t("m_genCode"), Banc.t("m_tous"));
    for (String f : new String[] {"UserEntity", "UserInterfaceDataItem", "UserSystem", "UserFunction",
                                  "UserEvent", "UserDiscreteProcess", "UserConstantDescriptor", "UserTypes"})
      assertTrue(new File(base, "source/" + f + ".cc").exists()
                 && new File(base, "include/" + f + ".h").exists(), f);
    assertTrue(new File(base, "source/main.cc").exists());
    // In an OPEN DIESE base the application header and UserTypes.h use the O_ headers, not the C_
    // ones checked above.
    assertTrue(lit(base, "include/O_appli.h").contains("#include \"UserInterfaceDataItem.h\""));
    assertTrue(lit(base, "include/UserTypes.h").contains("#include \"O_diese.h\""));

    // fichier d'interface Swig : appli .i et un .i par fichier applicatif
    CompilationTest.clique(Banc.t("m_genCode"), Banc.t("FCP_Swig"));
    File incl = new File(base, "swig/incl");
    String appli = Files.readString(new File(incl, "C_appli.i").toPath());
    // The application .i includes each file's .i by its path under swig/incl. UserFunction.i holds
    // the declaration without an #ifndef guard.
    assertTrue(appli.contains("%include \"" + incl.getPath() + "/UserFunction.i\""), appli);
    String fonctions = Files.readString(new File(incl, "UserFunction.i").toPath());
    assertTrue(fonctions.contains("void Compter ();") && !fonctions.contains("#ifndef"), fonctions);

    // fichiers generes : liste du repertoire source, editeur sur le fichier choisi
    CompilationTest.clique(Banc.t("m_genCode"), Banc.t("FCPP_titre"));
    GeneratedCppFileChoix liste = Banc.fenetre(GeneratedCppFileChoix.class);
    @SuppressWarnings("unchecked")
    JList<String> jl = Banc.trouve(liste, JList.class);
    // Selection is made on the Swing thread; false means the list does not scroll to the item.
    SwingUtilities.invokeAndWait(() -> jl.setSelectedValue("UserEvent.cc", false));
    assertEquals("UserEvent.cc", jl.getSelectedValue());
    SwingUtilities.invokeAndWait(() -> Banc.bouton(liste, Banc.t("b_editer")).doClick(0));
    Banc.attend(() -> Banc.texteJournal().contains(new File(base, "source/UserEvent.cc").getPath()), "editeur sur UserEvent.cc");
    SwingUtilities.invokeAndWait(() -> Banc.bouton(liste, Banc.t("b_quitter")).doClick(0));

    // nettoyage : executables, bibliotheques (4 sortes), sources
    File exec = new File(base, "exec");
    // Makefile sits beside the executables and must survive their removal.
    Files.writeString(new File(exec, "main").toPath(), "x");
    Files.writeString(new File(exec, "mainIhm").toPath(), "x");
    Files.writeString(new File(exec, "Makefile").toPath(), "x");
    // sortes and articles are paired by index: "" with FCP_supprLstd, Ihm with FCP_supprLI, and so
    // on.
    String[] sortes = {"", "Ihm", "Swig", "SwigIhm"};
    String[] articles = {"FCP_supprLstd", "FCP_supprLI", "FCP_supprLSw", "FCP_supprLSwI"};
    for (String s : sortes) {
      File lib = new File(base, "libLinux" + s);
      lib.mkdirs();
      // Only the library is meant to go; the object file next to it must remain, as checked below.
      Files.writeString(new File(lib, "lib_Jardin.so.5.10").toPath(), "x");
      Files.writeString(new File(lib, "UserEntity.o").toPath(), "x");
    }
    CompilationTest.clique(Banc.t("m_genCode"), Banc.t("FCP_suppr"), Banc.t("FCP_supprM"));
    Banc.attend(() -> !new File(exec, "main").exists() && !new File(exec, "mainIhm").exists(), "executables supprimes");
    assertTrue(new File(exec, "Makefile").exists());
    for (int i = 0; i < sortes.length; i++) {
      File lib = new File(base, "libLinux" + sortes[i] + "/lib_Jardin.so.5.10");
      CompilationTest.clique(Banc.t("m_genCode"), Banc.t("FCP_suppr"), Banc.t("FCP_supprL"), Banc.t(articles[i]));
      Banc.attend(() -> !lib.exists(), "bibliotheque " + lib);
      assertTrue(new File(base, "libLinux" + sortes[i] + "/UserEntity.o").exists());
      // The next kind's library is still present, so each entry removes only the library of its
      // own directory.
      if (i + 1 < sortes.length)
        assertTrue(new File(base, "libLinux" + sortes[i + 1] + "/lib_Jardin.so.5.10").exists());
    }
    // sources : refus d'abord, puis accord
    Banc.reponses.add(bouton(JOptionPane.NO_OPTION));
    CompilationTest.clique(Banc.t("m_genCode"), Banc.t("FCP_suppr"), Banc.t("FCP_supprS"));
    Banc.attendSwing();
    // A refusal leaves nothing to wait for, so the test gives the action a fixed delay before
    // checking that the sources remain.
    Thread.sleep(500);
    assertTrue(new File(base, "source/UserEntity.cc").exists());
    // Run again without a queued No; both source and include must end up empty, while
    // exec/Makefile stays.
    CompilationTest.clique(Banc.t("m_genCode"), Banc.t("FCP_suppr"), Banc.t("FCP_supprS"));
    Banc.attend(() -> new File(base, "source").list().length == 0 && new File(base, "include").list().length == 0,
                "sources supprimees");
    assertTrue(new File(exec, "Makefile").exists());
  }

  //---------------------------------------------------------------------

  /** clique Generation C++ > groupe > genre et verifie les fichiers .cc et .h ecrits */
  private static void genere(File base, String groupe, String[] c) throws Exception {
    File cc = new File(base, "source/" + c[1] + ".cc");
    File h = new File(base, "include/" + c[1] + ".h");
    // Deleting first makes the later existence check prove the files were written again. delete is
    // ignored when a file is missing.
    cc.delete();
    h.delete();
    CompilationTest.clique(Banc.t("m_genCode"), groupe, c[0]);
    assertTrue(cc.exists() && h.exists(), c[0] + " " + Banc.dialogues);
    // The class name is optional; rows with two entries check only that the files exist.
    if (c.length > 2) {
      assertTrue(Files.readString(cc.toPath()).contains(c[2]), c[0]);
      assertTrue(Files.readString(h.toPath()).contains("class " + c[2]), c[0]);
    }
  }

  private static String lit(File base, String chemin) throws Exception {
    return Files.readString(new File(base, chemin).toPath());
  }

  /** texte du bouton de JOptionPane de l'option donnee, dans la langue de Swing */
  private static String bouton(int option) {
    // The labels come from the Swing look-and-feel defaults. Any option other than NO_OPTION gives
    // the Yes label.
    return javax.swing.UIManager.getString(option == JOptionPane.NO_OPTION ? "OptionPane.noButtonText"
                                                                            : "OptionPane.yesButtonText");
  }

  /**
   * Lance l'action (dans le fil Swing) qui ouvre un dialogue de saisie et y
   * tape le texte avant que le banc ne valide le dialogue par son premier bouton.
   */
  private static void saisit(String texte, Runnable action) throws Exception {
    // The lock on Banc.reponses is held through the search and the typing; the doc comment relies
    // on this to get the text in before the dialog is validated.
    synchronized (Banc.reponses) {
      // invokeLater is used because the modal input dialog would block invokeAndWait until it
      // closed.
      SwingUtilities.invokeLater(action);
      JTextField champ = null;
      // Polls up to 100 times at 50 ms, about five seconds, before failing with "dialogue de
      // saisie".
      for (int i = 0; i < 100 && champ == null; i++) {
        Thread.sleep(50);
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing()) {
            // Only an option pane that wants input qualifies, so message dialogs open at the same
            // time are ignored.
            JOptionPane p = Banc.trouve((JDialog) w, JOptionPane.class);
            if (p != null && p.getWantsInput()) champ = Banc.trouve((JDialog) w, JTextField.class);
          }
        }
      }
      assertNotNull(champ, "dialogue de saisie");
      final JTextField c = champ;
      SwingUtilities.invokeAndWait(() -> c.setText(texte));
    }
  }
}
