import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Menu Livraison : generation des fichiers de livraison (parametres par
 * FenetreParam, init sim, sorties, structure, directives, fonctions
 * externalisees, tous), leur edition, et le fichier des classes pour l'IHM.
 */
class LivraisonTest {

  /** Livraison > Generation de chaque fichier, puis refus de reecrire un fichier non vide */
  @Test
  void generationPuisEdition() throws Exception {
    File base = Banc.nouvelleBase("BASIC DIESE", "-BD", "Serre");
    File liv = new File(base, "Liv");
    // pattern.sim starts empty; a non-empty delivery file is not rewritten, so generation would be
    // refused otherwise.
    assertEquals(0, new File(liv, "pattern.sim").length());

    // Each row: menu text key, file under Liv, text the generated file must contain. The row order
    // also sets the message order checked after "Tous".
    String[][] cas = {
      {"FGL_initsim", "pattern.sim", "INITIALISATION SIMULATION"},
      {"FGL_initosp", "pattern.osp", Banc.t("FGL_labelOsp1")},
      {"FGL_structure", "pattern.str", "//structure du systeme Serre"},
      {"FGL_directive", "pattern.dir", "RUN;"},
      {"FGL_fextern", "fExtern.dev", "#fonctions externalisees Serre"}};
    for (String[] c : cas) {
      CompilationTest.clique(Banc.t("m_livraison"), Banc.t("FGL_titre"), Banc.t(c[0]));
      String contenu = Files.readString(new File(liv, c[1]).toPath());
      assertTrue(contenu.contains(c[2]), c[1] + " : " + contenu);
    }

    // parametres : recherche dans le C++ genere, puis OK ecrit pattern.par
    File fct = new File(base, "Fct/" + UserFunction.s_userFunction);
    Files.writeString(new File(fct, "Arroser.t1").toPath(),
      "void Arroser ()\n{\n  int d = GetIntParameterValue(\"serre\", \"duree\");\n}\n");
    // Code generation runs first because the parameter search scans the generated C++ for
    // GetIntParameterValue calls.
    CompilationTest.clique(Banc.t("m_genCode"), UserFunction.s_userFunction, UserFunction.s_globFunction);
    CompilationTest.clique(Banc.t("m_livraison"), Banc.t("FGL_titre"), Banc.t("FGL_parametre"));
    FenetreParam param = Banc.fenetre(FenetreParam.class);
    SwingUtilities.invokeAndWait(() -> Banc.bouton(param, Banc.t("FPA_RechCpp")).doClick(0));
    JTable table = Banc.trouve(param, JTable.class);
    // One row for the single ("serre", "duree") call in Arroser.t1.
    assertEquals(1, table.getRowCount());
    SwingUtilities.invokeAndWait(() -> Banc.bouton(param, Banc.t("b_ok")).doClick(0));
    String par = Files.readString(new File(liv, "pattern.par").toPath());
    // (?s) lets ".*" span line breaks; the parameter is written with default value 0.
    assertTrue(par.matches("(?s)ENTITY\\s+\"serre\"\\s+\"duree\"\\s+<- 0 .*;\\s*"), par);

    // "Tous" : les fichiers non vides ne sont pas reecrits, un message le dit pour chacun
    Files.writeString(new File(liv, "pattern.dir").toPath(), "RUN; // du developpeur\n");
    Banc.dialogues.clear();
    CompilationTest.clique(Banc.t("m_livraison"), Banc.t("FGL_titre"), Banc.t("FGL_all"));
    // After the loop above all five files are non-empty, so "Tous" gives one message per file.
    Banc.attend(() -> Banc.dialogues.size() >= 5, "cinq messages " + Banc.dialogues);
    // Index 3 follows the row order of cas: initsim 0, initosp 1, structure 2, directive 3,
    // fextern 4.
    assertTrue(Banc.dialogues.get(3).contains(Banc.t("FGL_directive") + Banc.t("FGL_alreadyExists2")), Banc.dialogues.toString());
    assertEquals("RUN; // du developpeur\n", Files.readString(new File(liv, "pattern.dir").toPath()));
    FenetreParam param2 = Banc.fenetre(FenetreParam.class);
    // la fenetre relit pattern.par
    JTable table2 = Banc.trouve(param2, JTable.class);
    assertEquals(1, table2.getRowCount());
    // Column 2 of the table holds the parameter name.
    assertEquals("duree", table2.getModel().getValueAt(0, 2));
    SwingUtilities.invokeAndWait(() -> Banc.bouton(param2, Banc.t("b_annuler")).doClick(0));

    // Livraison > Edition : l'editeur recoit le chemin de chaque fichier
    for (String[] c : cas) {
      CompilationTest.clique(Banc.t("m_livraison"), Banc.t("FEL_titre"), Banc.t(c[0]));
      File f = new File(liv, c[1]);
      // Each edit launches the editor from the preferences; its path shows up in the log.
      Banc.attend(() -> Banc.texteJournal().contains(f.getPath()), "editeur sur " + f);
    }
    // Editing the parameters opens FenetreParam instead of the external editor.
    CompilationTest.clique(Banc.t("m_livraison"), Banc.t("FEL_titre"), Banc.t("FGL_parametre"));
    FenetreParam param3 = Banc.fenetre(FenetreParam.class);
    SwingUtilities.invokeAndWait(() -> Banc.bouton(param3, Banc.t("b_annuler")).doClick(0));
  }

  /** Livraison > Fichier des classes pour l'IHM : Liv/classes.dev */
  @Test
  void fichierDesClasses() throws Exception {
    File kbs = Banc.temp("kbs");
    Banc.preferences("BASIC DIESE", "Francais", kbs);
    File base = CompilationTest.baseAvecClasses(kbs, "Verger", false);
    // APPEND keeps the classes written by baseAvecClasses, so ARBRE exists as the parent of
    // Pommier.
    Files.writeString(new File(base, "Cls/Entity.cls").toPath(),
      "Entity Pommier {\n  ClassSymbol : POMMIER\n  ClassName : \"pommier\"\n  SetParentClassId : ARBRE\n}\n",
      java.nio.file.StandardOpenOption.APPEND);
    // Started only after the files are written, so opening the base reads the appended class.
    Banc.demarre("-BD", kbs.getPath(), "Verger");
    CompilationTest.clique(Banc.t("m_livraison"), Banc.t("FNL_titre"));
    String classes = Files.readString(new File(base, "Liv/classes.dev").toPath());
    // la racine BD_ENTITY n'a pas de nom ; une entite utilisateur est nommee par son ClassName
    assertTrue(classes.contains("Entity \t\"arbre\" \t\tParentclassNames \t\"\""), classes);
    assertTrue(classes.contains("Entity \t\"pommier\" \t\tParentclassNames \t\"arbre\""), classes);
    assertTrue(classes.contains("ConstantDescriptor \t\"arbre\" \t\"poids\""), classes);
    assertTrue(classes.contains("Event \t\t\t\"recolte\""), classes);
    assertTrue(classes.contains("DiscreteProcess \t\"taille\""), classes);
  }
}
