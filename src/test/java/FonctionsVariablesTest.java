/*
 * Covers the non-core method, global variable and enumeration forms of the development menu. With
 * debug mode on, it also covers the verification window and the dump of all objects. Setup writes
 * preferences with debug on and restarts the application so the flag is read back from disk. It
 * then creates the base Var under a temporary kbs directory. The tests run in order on that shared
 * base, and the last one expects gCompteur, surface and tondre from earlier steps in the printed
 * dump. Two helpers list combo box items and wrap field lookups for use inside lambdas.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Menu Developpement : methodes non essentielles, variables
 * globales, enumerations, puis (mode debug des preferences) fenetre de verification
 * et affichage de tous les objets.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FonctionsVariablesTest {

  /**
   * Temporary knowledge-base directory given to the preferences; the base Var is created inside
   * it.
   */
  static File kbs;
  static File base;

  @BeforeAll
  static void nouvelleBase() throws Exception {
    kbs = Banc.temp("kbs");
    Banc.preferences("BASIC DIESE", "Francais", kbs);
    // mode debug enregistre dans les preferences, comme le ferait la fenetre des preferences
    Pref.debug = true;
    FichierPreferences f = new FichierPreferences();
    f.writeFile();
    // One serialized FichierPreferences is written to Pref.ficPref, and the stream is closed
    // before the application starts reading it.
    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(Pref.ficPref));
    out.writeObject(f);
    out.close();
    // Resetting debug to false here means the assertion after demarre proves the flag was read
    // back from the file.
    Pref.debug = false;
    Banc.demarre("-BD");
    assertTrue(Pref.debug, "debug relu des preferences");
    // Queued as the answer to the directory request of the new-base action.
    Banc.reponses.add(new File(kbs, "Var"));
    Banc.menu("m_bdc", "m_nouveau");
    Banc.attendSwing();
    base = new File(kbs, "Var");
    assertTrue(new File(base, "Var.sim").exists(), Banc.dialogues.toString());
  }

  /**
   * Methode d'Entity ; la classe d'objet choisie donne ses types et son onglet,
   * le corps cree par le bouton Creer (nom automatique) devient le .t1 de la methode.
   */
  @Test
  @Order(1)
  void methodeNonEssentielle() throws Exception {
    Banc.menu("m_menuDev", "m_nonCoreMethod");
    MethodChoix choix = Banc.fenetre(MethodChoix.class);
    Banc.clic(choix, "b_creer");
    MethodModif modif = Banc.fenetre(MethodModif.class);
    Banc.saisit(modif, "tfNA", "surface");
    Banc.saisit(modif, "tfCM", "surface de la parcelle");
    // Choosing the object class refills the type list and enables the tabs that belong to that
    // class.
    Banc.saisit(modif, "cbOC", "BD_ENTITY");
    // types et onglet des methodes d'Entity
    assertTrue(items(modif.cbTY).contains("P_ENTITY|"), items(modif.cbTY));
    // For Entity methods, tab 2 is enabled and tab 4 is disabled.
    assertTrue(modif.mesOnglets.getTabbedPane().isEnabledAt(2));
    assertFalse(modif.mesOnglets.getTabbedPane().isEnabledAt(4));
    Banc.saisit(modif, "cbTY", "FLOAT");

    // The edit button of the body field writes a draft surface_Body.t2 and launches an editor on
    // it; the log shows its path.
    SwingUtilities.invokeAndWait(() -> modif.gfAB1.getEditBtn().doClick(0));
    File t2 = new File(base, "Fct/Method/Entity/surface_Body.t2");
    File t1 = new File(base, "Fct/Method/Entity/surface_Body.t1");
    Banc.attend(() -> Banc.texteJournal().contains(t2.getPath()), "editeur lance sur " + t2);
    Banc.clic(modif, "b_valider");
    Banc.attend(() -> !modif.isShowing(), "fenetre de modification fermee");
    int i = Method.rechercheCle("surface");
    assertTrue(i >= 0, Banc.dialogues.toString());
    Method m = (Method) Method.vMeth.elementAt(i);
    assertEquals("BD_ENTITY", m.getObjectClass());
    assertEquals("FLOAT", m.getType());
    // The body name is the method name followed by _Body.
    assertEquals("surface_Body", m.getAssignedBody());
    assertTrue(t1.exists());
    // After validation the draft .t2 is gone and the body is kept as the .t1 file.
    assertFalse(t2.exists());

    // methode de Process : le corps par defaut n'utilise pas pP, declare en commentaire
    Banc.clic(choix, "b_creer");
    // The name is typed after the object class here, and the body draft is still placed under the
    // Process folder.
    MethodModif modif2 = Banc.fenetre(MethodModif.class);
    Banc.saisit(modif2, "tfCM", "vitesse de pousse");
    Banc.saisit(modif2, "cbOC", "BD_PROCESS");
    Banc.saisit(modif2, "tfNA", "vitesse");
    SwingUtilities.invokeAndWait(() -> modif2.gfAB2.getEditBtn().doClick(0));
    File corps = new File(base, "Fct/Method/Process/vitesse_Body.t2");
    Banc.attend(corps::exists, "corps par defaut " + corps);
    // Any line that uses pP-> must be a comment, so the default body compiles without that
    // parameter.
    for (String ligne : Files.readAllLines(corps.toPath()))
      assertTrue(!ligne.contains("pP->") || ligne.trim().startsWith("//"), ligne);
    Banc.clic(modif2, "b_giveUp");
    Banc.quitte(choix);

    Banc.enregistre();
    String cls = Files.readString(new File(base, "Cls/Method.cls").toPath());
    assertTrue(cls.contains("surface"), cls);
    assertTrue(cls.contains("surface_Body"), cls);
  }

  /** Variables globales ; une chaine sans guillemets est refusee */
  @Test
  @Order(2)
  void variablesGlobales() throws Exception {
    Banc.menu("m_menuDev", "m_userVarGlob");
    GlobalVariableChoix choix = Banc.fenetre(GlobalVariableChoix.class);
    Banc.clic(choix, "b_creer");
    GlobalVariableModif modif = Banc.fenetre(GlobalVariableModif.class);
    Banc.saisit(modif, "tfNA", "gCompteur");
    // No value is typed, and the saved declaration shows the default value 0.
    Banc.saisit(modif, "cbTypes", "int");
    Banc.clic(modif, "b_valider");
    Banc.attend(() -> !modif.isShowing(), "fenetre de modification fermee");
    assertTrue(GlobalVariable.rechercheCle("gCompteur") >= 0, Banc.dialogues.toString());

    Banc.clic(choix, "b_creer");
    GlobalVariableModif modif2 = Banc.fenetre(GlobalVariableModif.class);
    Banc.saisit(modif2, "tfNA", "gNom");
    Banc.saisit(modif2, "cbTypes", "char*");
    // A char* value without quotes is refused on validation.
    Banc.saisit(modif2, "tfVal", "abc");
    int avant = Banc.dialogues.size();
    Banc.clic(modif2, "b_valider");
    // The refusal shows the FM_giveVoidString message, keeps the form open and adds nothing to the
    // registry.
    assertTrue(Banc.dialogues.get(avant).contains(Dico.getText("FM_giveVoidString")), Banc.dialogues.toString());
    assertTrue(modif2.isShowing());
    assertTrue(GlobalVariable.rechercheCle("gNom") < 0);
    // Two quote characters make the empty string, which is accepted.
    Banc.saisit(modif2, "tfVal", "\"\"");
    Banc.clic(modif2, "b_valider");
    Banc.attend(() -> !modif2.isShowing(), "fenetre de modification fermee");
    Banc.quitte(choix);

    Banc.enregistre();
    // Both variables are saved as C declarations in Var/global.var.
    String var = Files.readString(new File(base, "Var/global.var").toPath());
    assertTrue(var.contains("int gCompteur = 0"), var);
    assertTrue(var.contains("char* gNom = \"\""), var);
  }

  /** Enumeration, premier entier et jetons ajoutes par la liste */
  @Test
  @Order(3)
  void enumerations() throws Exception {
    Banc.menu("m_menuDev", "m_userEnum");
    EnumerationChoix choix = Banc.fenetre(EnumerationChoix.class);
    Banc.clic(choix, "b_creer");
    EnumerationModif modif = Banc.fenetre(EnumerationModif.class);
    Banc.saisit(modif, "tfNA", "Saison");
    // The first integer field is reached by its field name and set on the Swing thread.
    SoIntegerChoice premier = (SoIntegerChoice) Banc.champ(modif, "icFI");
    SwingUtilities.invokeAndWait(() -> premier.setValue("1"));
    // Each token is typed into the list's cb1 box and then added with its JAjout button, in order.
    Object jetons = Banc.champ(modif, "clTK");
    for (String jeton : new String[] { "HIVER", "ETE" }) {
      Banc.saisit(jetons, "cb1", jeton);
      AbstractButton ajout = (AbstractButton) Banc.champ(jetons, "JAjout");
      SwingUtilities.invokeAndWait(() -> ajout.doClick(0));
    }
    Banc.clic(modif, "b_valider");
    Banc.attend(() -> !modif.isShowing(), "fenetre de modification fermee");
    int i = Enumeration.rechercheCle("Saison");
    assertTrue(i >= 0, Banc.dialogues.toString());
    assertEquals(2, ((Enumeration) Enumeration.vEnum.elementAt(i)).getNumberOfTokens());
    Banc.quitte(choix);

    Banc.enregistre();
    String en = Files.readString(new File(base, "Var/global.enum").toPath());
    // The saved line holds the enumeration name, the first integer, then the tokens in insertion
    // order.
    assertTrue(en.contains("enum Saison 1 HIVER ETE"), en);
  }

  /**
   * Mode debug : la fenetre de verification signale la zone vide d'un Process et le
   * parent inconnu d'une Entity (un parent est un symbole de classe) ;
   * "Affiche tous les objets" ecrit le modele sur la sortie standard.
   */
  @Test
  @Order(4)
  void verificationEtAffichage() throws Exception {
    // The DiscreteProcess entry sits in the Process submenu of m_menuDevD.
    JMenu menu = (JMenu) Banc.article(Generateur.theGenerator.getJMenuBar(), "m_menuDev", "m_menuDevD");
    Banc.clicArticle(menu, "Process", "DiscreteProcess");
    ProcessChoix choix = Banc.fenetre(ProcessChoix.class);
    Banc.clic(choix, "b_creer");
    ProcessModif modif = Banc.fenetre(ProcessModif.class);
    Banc.saisit(modif, "tfNA", "tondre");
    SwingUtilities.invokeAndWait(() -> modif.ckbCS.doClick(0));
    Banc.saisit(modif, "tfCS", "");
    // Validation closes the form even with an empty ClassSymbol, which leaves a Process for the
    // verification window to report.
    Banc.clic(modif, "b_valider");
    Banc.attend(() -> !modif.isShowing(), "fenetre de modification fermee");
    Banc.quitte(choix);

    // Entity : parent designe par le symbole d'une classe de la base (ACT_INCOH de ActIncoh)
    String[][] entites = {{"ActIncoh", "ACT_INCOH", "BD_ENTITY"}, {"Machine", "MACHINE", "ACT_INCOH"},
                          {"Fantome", "FANTOME", "INCONNU"}};
    // These entities go straight into the registry through Entity.ajout, without the form. Fantome
    // names INCONNU, which is no class symbol in the base.
    for (String[] e : entites) {
      Entity k = new Entity();
      k.setName(e[0]);
      k.setClassSymbol(e[1]);
      k.addParentClassId(e[2]);
      Entity.ajout(k);
    }

    Banc.menu("m_menuDev", "m_verif");
    FenetreVerif verif = Banc.fenetre(FenetreVerif.class);
    JTextArea erreurs = (JTextArea) Banc.champ(verif, "textAreaErr");
    // No descriptor is faulty, so the descriptor check leaves the text area empty.
    SwingUtilities.invokeAndWait(() -> ((AbstractButton) champ0(verif, "btDE")).doClick(0));
    assertEquals("", erreurs.getText());
    SwingUtilities.invokeAndWait(() -> ((AbstractButton) champ0(verif, "btPR")).doClick(0));
    assertTrue(erreurs.getText().contains("[ Process] - Name : 'tondre' - Zone : 'ClassSymbol'"), erreurs.getText());
    // FVE_initZones clears the text area before the next check.
    Banc.clic(verif, "FVE_initZones");
    assertEquals("", erreurs.getText());
    SwingUtilities.invokeAndWait(() -> ((AbstractButton) champ0(verif, "btDO")).doClick(0));
    // ActIncoh and Machine pass because their parents are known class symbols. Only Fantome is
    // reported, on its first parent.
    assertFalse(erreurs.getText().contains("'ActIncoh'") || erreurs.getText().contains("'Machine'"), erreurs.getText());
    assertTrue(erreurs.getText().contains("[ Entity] - Name : 'Fantome' - Zone : 'SetParentClassId [1] "), erreurs.getText());
    Banc.clic(verif, "b_quitter");
    Banc.attend(() -> !verif.isShowing(), "fenetre de verification fermee");

    JMenuItem tous = null;
    // The menu item is found by its literal text among the components of the development menu.
    for (Component c : ((JMenu) Banc.article(Generateur.theGenerator.getJMenuBar(), "m_menuDev")).getMenuComponents())
      if (c instanceof JMenuItem && "Affiche tous les objets".equals(((JMenuItem) c).getText())) tous = (JMenuItem) c;
    assertNotNull(tous);
    ByteArrayOutputStream sortie = new ByteArrayOutputStream();
    PrintStream ancienne = System.out;
    final JMenuItem article = tous;
    // The output is redirected with autoflush, and the finally block restores System.out even if
    // the click throws.
    System.setOut(new PrintStream(sortie, true));
    try { SwingUtilities.invokeAndWait(() -> article.doClick(0)); }
    finally { System.setOut(ancienne); }
    String texte = sortie.toString();
    assertTrue(texte.contains("int gCompteur = 0"), texte);
    assertTrue(texte.contains("tondre"), texte);
    assertTrue(texte.contains("surface"), texte);
  }

  // ---------------------------------------------------------------------------

  static String items(JComboBox<?> cb) {
    StringBuilder s = new StringBuilder();
    // Each item is followed by '|'; an empty box gives an empty string.
    for (int i = 0; i < cb.getItemCount(); i++) s.append(cb.getItemAt(i)).append('|');
    return s.toString();
  }

  static Object champ0(Object objet, String nom) {
    // Banc.champ is called inside Runnable lambdas that cannot throw checked exceptions, so any
    // failure is rethrown unchecked.
    try { return Banc.champ(objet, nom); }
    catch (Exception e) { throw new RuntimeException(e); }
  }
}
