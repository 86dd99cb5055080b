/*
 * Creates Process and SerialDataFile objects through the Developpement menu and exercises the
 * function-body managers (SoGestFct) of the modification windows, checking the object lists, the
 * .cls files and the generated C++ under one shared base. The ordered tests share that base, and
 * actionsDesEvenements reuses the croissance and recolte Process objects made by processus. A
 * function body is edited in a .t2 file beside its .t1: the tests write into the .t2 as a user
 * would, then check that Valider copies it into the .t1 read by generation and removes the .t2,
 * while Abandonner removes the .t2 and leaves the .t1 alone. clicSuppression presses a manager's
 * Supprimer and cls reads a .cls file.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Menu Developpement : Process (quatre sortes), SerialDataFile
 * (sequentiel, factuel) et corps de fonctions des fenetres de modification
 * (SoGestFct : creation, edition, validation, abandon, suppression, nom automatique,
 * constructeur d'une Entity).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProcessusFichiersTest {

  /**
   * Base directory shared by all ordered tests and read by cls and by the file checks.
   */
  static File base;

  @BeforeAll
  static void nouvelleBase() throws Exception {
    // One base for the class: actionsDesEvenements depends on croissance and recolte created by
    // processus, so the order matters.
    base = Banc.nouvelleBase("BASIC DIESE", "-BD", "Proc");
  }

  /** Un Process de chacune des quatre sortes, par son propre article de menu */
  @Test
  @Order(1)
  void processus() throws Exception {
    // Each row holds a menu label and an object name. The label is also what getTypeProcess must
    // return and what prefixes the object's block in Process.cls.
    String[][] sortes = {
      { "ContinuousProcess", "croissance" },
      { "DiscreteProcess", "recolte" },
      { "ReadSequentialDataFileProcess", "lectureMeteo" },
      { "InitFactualDataFileReadingProcess", "lectureFaits" } };
    for (String[] s : sortes) {
      Banc.menuDev("Process", s[0]);
      ProcessChoix choix = Banc.fenetre(ProcessChoix.class);
      Banc.clic(choix, "b_creer");
      ProcessModif modif = Banc.fenetre(ProcessModif.class);
      Banc.saisit(modif, "tfNA", s[1]);
      // The == compares array references, so this branch runs only for the
      // InitFactualDataFileReadingProcess row.
      if (s == sortes[3]) { // precondition ecrite sous Fct/ReadSequentialDataFileProcess ; Exec garde
        SwingUtilities.invokeAndWait(() -> modif.gfPrecond.autoNameCbx.doClick(0));
        // Pressing the edit button after turning on the automatic name creates the precondition
        // body file. No content is written, so the default body is what generation later reads.
        SwingUtilities.invokeAndWait(() -> modif.gfPrecond.getEditBtn().doClick(0));
        // The Exec manager only gets its automatic name here. The .cls check below expects SetExec
        // : lectureFaits_execProcess_Body, that is, name plus suffix.
        SwingUtilities.invokeAndWait(() -> modif.gfExec.autoNameCbx.doClick(0));
      }
      Banc.clic(modif, "b_valider");
      Banc.attend(() -> !modif.isShowing(), "fenetre de modification fermee");
      int i = Process.rechercheCle(s[1]);
      assertTrue(i >= 0, s[0] + " " + Banc.dialogues);
      // The stored process type must equal the menu label used to create it.
      assertEquals(s[0], ((Process) Process.vPR.elementAt(i)).getTypeProcess());
      // la liste de la fenetre de choix est relue par son minuteur (10 s)
      if (s == sortes[0]) {
        // 130 tries at 100 ms make 13 s, which covers the 10 s refresh of the choice window with
        // room to spare.
        for (int k = 0; k < 130 && !Banc.elements(choix).contains(s[1]); k++) Thread.sleep(100);
        assertTrue(Banc.elements(choix).contains(s[1]), Banc.elements(choix));
      }
      Banc.quitte(choix);
    }
    Banc.enregistre();
    String cls = cls("Process.cls");
    for (String[] s : sortes) assertTrue(cls.contains(s[0] + " " + s[1] + " {"), cls);
    assertTrue(cls.contains("SetExec : lectureFaits_execProcess_Body"), cls);
    // la generation relit ce corps la ou la fenetre l'a ecrit
    Banc.generation("Process");
    // All generated source files are concatenated because the test does not depend on which .cc
    // holds the factual-reading process.
    StringBuilder cc = new StringBuilder();
    for (File f : new File(base, "source").listFiles()) cc.append(Files.readString(f.toPath()));
    // The expected text is the default precondition signature, followed directly by the separator
    // and the definition comment, so the default body from the window was used.
    assertTrue(cc.toString().contains("int lectureFaits_processPrecondition_Body(ProcessMethod* pM)\n"
      + "//---------------------------------------------\n// Definition de la fonction de precondition"), cc.toString());
  }

  /** Un SequentialDataFile et un FactualDataFile */
  @Test
  @Order(2)
  void fichiersSerie() throws Exception {
    // Each row is a submenu label, which getSerialFileMenuItem must return, and an object name.
    String[][] sortes = { { "SequentialDataFile", "meteo" }, { "FactualDataFile", "faits" } };
    for (String[] s : sortes) {
      Banc.menuDev("SerialDataFile", s[0]);
      SerialFileChoix choix = Banc.fenetre(SerialFileChoix.class);
      Banc.clic(choix, "b_creer");
      SerialFileModif modif = Banc.fenetre(SerialFileModif.class);
      Banc.saisit(modif, "tfNA", s[1]);
      Banc.clic(modif, "b_valider");
      Banc.attend(() -> !modif.isShowing(), "fenetre de modification fermee");
      int i = SerialFile.rechercheCle(s[1]);
      assertTrue(i >= 0, s[0] + " " + Banc.dialogues);
      assertEquals(s[0], ((SerialFile) SerialFile.vFI.elementAt(i)).getSerialFileMenuItem());
      Banc.quitte(choix);
    }
    Banc.enregistre();
    // The file name comes from SerialFile.fichierCls rather than a literal, so it follows whatever
    // name the class writes.
    String cls = cls(SerialFile.fichierCls);
    assertTrue(cls.contains("meteo"), cls);
    assertTrue(cls.contains("faits"), cls);
  }

  /**
   * Precondition au nom automatique d'un DiscreteProcess. Creer ouvre l'editeur
   * sur le .t2 (corps par defaut portant le nom) ; Valider le recopie dans le .t1 que lit
   * la generation ; Abandonner laisse le .t1 ; Supprimer retire la fonction du Process.
   */
  @Test
  @Order(3)
  void corpsDeFonctionDuProcessus() throws Exception {
    Banc.menuDev("Process", "DiscreteProcess");
    ProcessChoix choix = Banc.fenetre(ProcessChoix.class);
    Banc.clic(choix, "b_creer");
    ProcessModif modif = Banc.fenetre(ProcessModif.class);
    Banc.saisit(modif, "tfNA", "arroser");
    // sans nom automatique, Creer demande le nom ; une reponse vide est refusee
    int avant = Banc.dialogues.size();
    SwingUtilities.invokeAndWait(() -> modif.gfDelay.getEditBtn().doClick(0));
    // Two dialogs are expected: the name request, then the refusal of the empty answer.
    Banc.attend(() -> Banc.dialogues.size() >= avant + 2, "nom demande puis refuse");
    assertTrue(Banc.dialogues.get(avant).contains(Dico.getText("FF_demandeNomFic")), Banc.dialogues.toString());
    assertTrue(Banc.dialogues.get(avant + 1).contains(Dico.getText("FM_giveName")), Banc.dialogues.toString());
    // After the refusal the Delay manager stays empty and its button still reads Creer, so nothing
    // was created.
    assertEquals("", modif.gfDelay.getText());
    assertEquals(Dico.getText("b_creer"), modif.gfDelay.getEditBtn().getText());
    // nom automatique : classe + suffixe
    SwingUtilities.invokeAndWait(() -> modif.gfPrecond.autoNameCbx.doClick(0));
    // The automatic name is the object name arroser followed by _processPrecondition_Body.
    String nom = "arroser_processPrecondition_Body";
    assertEquals(nom, modif.gfPrecond.getText());
    assertEquals(Dico.getText("b_creer"), modif.gfPrecond.getEditBtn().getText());
    File rep = new File(base, "Fct/DiscreteProcess");
    File t1 = new File(rep, nom + ".t1");
    // Both files live in Fct/DiscreteProcess; the .t2 is the editing copy and the .t1 the copy
    // generation reads.
    File t2 = new File(rep, nom + ".t2");

    SwingUtilities.invokeAndWait(() -> modif.gfPrecond.getEditBtn().doClick(0));
    // The editor runs outside the window, so the test waits for the .t2 path to appear in the
    // journal text rather than for a window.
    Banc.attend(() -> Banc.texteJournal().contains(t2.getPath()), "editeur lance sur " + t2);
    String defaut = Files.readString(t2.toPath());
    assertTrue(defaut.startsWith("int " + nom + "(ProcessMethod* pM)"), defaut);
    // The default body must have no <...> placeholder left; the name is already filled in.
    assertFalse(defaut.contains("<...>"), defaut);
    // Once the body exists, the button switches from Creer to Modifier.
    assertEquals(Dico.getText("b_modifier"), modif.gfPrecond.getEditBtn().getText());
    // l'utilisateur edite le .t2
    Files.writeString(t2.toPath(), defaut.replace("{", "{\n  // arrosage du matin"));
    Banc.clic(modif, "b_valider");
    Banc.attend(() -> !modif.isShowing(), "fenetre de modification fermee");
    assertTrue(Files.readString(t1.toPath()).contains("// arrosage du matin"));
    assertFalse(t2.exists());
    Process p = (Process) Process.vPR.elementAt(Process.rechercheCle("arroser"));
    assertEquals(nom, p.getPreconditionMethod());
    Banc.generation("Process");
    String cc = Files.readString(new File(base, "source/UserDiscreteProcess.cc").toPath());
    assertTrue(cc.contains("// arrosage du matin"), cc);

    // Modifier puis Abandonner : le .t1 reste tel quel, le .t2 est efface
    choix = Banc.rouvre(choix, "Process", "DiscreteProcess");
    Banc.selectionne(choix, "arroser");
    Banc.clic(choix, "b_modifier");
    ProcessModif modif2 = Banc.fenetre(ProcessModif.class);
    // The reopened window restores the Modifier state and the ticked automatic name from the saved
    // Process.
    assertEquals(Dico.getText("b_modifier"), modif2.gfPrecond.getEditBtn().getText());
    assertTrue(modif2.gfPrecond.autoNameCbx.isSelected());
    SwingUtilities.invokeAndWait(() -> modif2.gfPrecond.getEditBtn().doClick(0));
    // Modifier copies the .t1 into a new .t2, so the earlier marker is there.
    assertTrue(Files.readString(t2.toPath()).contains("// arrosage du matin"));
    // The .t2 is overwritten so that any copy back into the .t1 on abandon would show.
    Files.writeString(t2.toPath(), "modification abandonnee");
    Banc.clic(modif2, "b_giveUp");
    Banc.attend(() -> !modif2.isShowing(), "fenetre abandonnee");
    assertFalse(t2.exists());
    assertTrue(Files.readString(t1.toPath()).contains("// arrosage du matin"));

    // Supprimer (confirme) puis Abandonner : rien n'est perdu ; puis Supprimer et Valider
    choix = Banc.rouvre(choix, "Process", "DiscreteProcess");
    Banc.selectionne(choix, "arroser");
    Banc.clic(choix, "b_modifier");
    ProcessModif modif3 = Banc.fenetre(ProcessModif.class);
    clicSuppression(modif3.gfPrecond);
    assertEquals("", modif3.gfPrecond.getText());
    assertEquals(Dico.getText("b_creer"), modif3.gfPrecond.getEditBtn().getText());
    Banc.clic(modif3, "b_giveUp");
    Banc.attend(() -> !modif3.isShowing(), "fenetre abandonnee");
    // Abandon after Supprimer keeps both the .t1 file and the precondition name on the Process.
    assertTrue(t1.exists());
    assertEquals(nom, p.getPreconditionMethod());

    choix = Banc.rouvre(choix, "Process", "DiscreteProcess");
    Banc.selectionne(choix, "arroser");
    Banc.clic(choix, "b_modifier");
    ProcessModif modif4 = Banc.fenetre(ProcessModif.class);
    clicSuppression(modif4.gfPrecond);
    Banc.clic(modif4, "b_valider");
    Banc.attend(() -> !modif4.isShowing(), "fenetre de modification fermee");
    // Only Supprimer followed by Valider clears the name and deletes the .t1; the next generation
    // then drops the marker.
    assertEquals("", p.getPreconditionMethod());
    assertFalse(t1.exists());
    Banc.generation("Process");
    cc = Files.readString(new File(base, "source/UserDiscreteProcess.cc").toPath());
    assertFalse(cc.contains("// arrosage du matin"), cc);
    Banc.quitte(choix);
  }

  /**
   * Le constructeur d'une Entity est ecrit sous Fct/Entity ; le code de
   * l'utilisateur (apres le repere DO_codeSpec2) est garde quand l'entite est modifiee.
   */
  @Test
  @Order(4)
  void constructeurEntity() throws Exception {
    Banc.menuDev("Entity");
    EntityChoix choix = Banc.fenetre(EntityChoix.class);
    Banc.clic(choix, "b_creer");
    EntityModif modif = Banc.fenetre(EntityModif.class);
    Banc.saisit(modif, "tfNA", "Parcelle");
    Banc.saisit(modif, "cbPC1", "BD_ENTITY");
    SoGestFct gf = modif.getConstructorSoGestFct();
    // The constructor manager is named automatically from the lower-cased entity name plus
    // _Constructor, with no checkbox clicked.
    assertEquals("parcelle_Constructor", gf.getText());
    Banc.clic(modif, "b_valider");
    Banc.attend(() -> !modif.isShowing(), "fenetre de modification fermee");
    File t1 = new File(base, "Fct/Entity/parcelle_Constructor.t1");
    File t2 = new File(base, "Fct/Entity/parcelle_Constructor.t2");
    // The marker line is *** around the DO_codeSpec2 text. User code goes after it.
    String repere = "*** " + Dico.getText("DO_codeSpec2") + " ***";
    assertTrue(Files.readString(t1.toPath()).contains(repere), Files.readString(t1.toPath()));
    // Valider leaves no .t2 even when the editor was never opened.
    assertFalse(t2.exists());

    // edition du constructeur : le code ajoute apres le repere
    choix = Banc.rouvre(choix, "Entity");
    Banc.selectionne(choix, "Parcelle");
    Banc.clic(choix, "b_modifier");
    EntityModif modif2 = Banc.fenetre(EntityModif.class);
    SoGestFct gf2 = modif2.getConstructorSoGestFct();
    assertEquals(Dico.getText("b_modifier"), gf2.getEditBtn().getText());
    SwingUtilities.invokeAndWait(() -> gf2.getEditBtn().doClick(0));
    Banc.attend(() -> Banc.texteJournal().contains(t2.getPath()), "editeur lance sur " + t2);
    String texte = Files.readString(t2.toPath());
    // Code is added right after the marker, where it must survive regeneration.
    Files.writeString(t2.toPath(), texte.replace(repere, repere + "\n  surface = 12;"));
    Banc.clic(modif2, "b_valider");
    Banc.attend(() -> !modif2.isShowing(), "fenetre de modification fermee");
    assertTrue(Files.readString(t1.toPath()).contains("surface = 12;"), Files.readString(t1.toPath()));

    // modification suivante sans editeur : la partie standard est regeneree, le code garde
    choix = Banc.rouvre(choix, "Entity");
    Banc.selectionne(choix, "Parcelle");
    Banc.clic(choix, "b_modifier");
    EntityModif modif3 = Banc.fenetre(EntityModif.class);
    Banc.clic(modif3, "b_valider");
    Banc.attend(() -> !modif3.isShowing(), "fenetre de modification fermee");
    String fin = Files.readString(t1.toPath());
    assertTrue(fin.contains("surface = 12;"), fin);
    // The marker must appear exactly once. A split with limit -1 keeps trailing empty parts, so
    // the count is parts minus one; "a R b" gives two parts, one marker. Pattern.quote is needed
    // because the * characters are regex metacharacters.
    assertEquals(1, fin.split(java.util.regex.Pattern.quote(repere), -1).length - 1, fin);
    // The regenerated file still closes with }; after the kept user code.
    assertTrue(fin.trim().endsWith("};"), fin);
    Banc.quitte(choix);
  }

  /**
   * Supprimer puis renommer un Process ne change, dans les Event, que ses propres actions,
   * meme quand son nom de classe est le debut de celui d'un autre Process
   */
  @Test
  @Order(5)
  void actionsDesEvenements() throws Exception {
    // These names start with croissance and recolte, the Process names from processus, so prefix
    // matches can be caught.
    String[][] procs = { { "ContinuousProcess", "croissance_lente" }, { "DiscreteProcess", "recolte_fine" } };
    for (String[] p : procs) {
      Banc.menuDev("Process", p[0]);
      ProcessChoix choix = Banc.fenetre(ProcessChoix.class);
      Banc.clic(choix, "b_creer");
      ProcessModif modif = Banc.fenetre(ProcessModif.class);
      Banc.saisit(modif, "tfNA", p[1]);
      Banc.clic(modif, "b_valider");
      Banc.attend(() -> !modif.isShowing(), "fenetre de modification fermee");
      Banc.quitte(choix);
    }
    // The actions are built in the order croissance, croissance_lente, recolte, recolte_fine, each
    // as "[ className / Exec ]".
    java.util.Vector<String> actions = new java.util.Vector<String>();
    for (String nom : new String[] { "croissance", "croissance_lente", "recolte", "recolte_fine" })
      actions.add("[ " + ((Process) Process.vPR.elementAt(Process.rechercheCle(nom))).getClassName() + " / Exec ]");
    // The Event is built in code and added with Event.ajout, not through a window, so only the
    // Process deletion and rename change its actions.
    Event ev = new Event();
    ev.setName("cueillette");
    ev.setAddProcessAction(actions);
    Event.ajout(ev);

    Banc.menuDev("Process", "ContinuousProcess");
    ProcessChoix choix = Banc.fenetre(ProcessChoix.class);
    Banc.selectionne(choix, "croissance");
    Banc.clic(choix, "b_supprimer");
    assertTrue(Process.rechercheCle("croissance") < 0, Banc.dialogues.toString());
    Banc.quitte(choix);
    Banc.menuDev("Process", "DiscreteProcess");
    choix = Banc.fenetre(ProcessChoix.class);
    Banc.selectionne(choix, "recolte");
    Banc.clic(choix, "b_renommer");
    ProcessRename renomme = Banc.fenetre(ProcessRename.class);
    Banc.saisit(renomme, "tfNA", "cueillir");
    Banc.clic(renomme, "b_renommer");
    assertTrue(Process.rechercheCle("cueillir") >= 0, Banc.dialogues.toString());
    Banc.quitte(choix);
    String cueillir = ((Process) Process.vPR.elementAt(Process.rechercheCle("cueillir"))).getClassName();
    // Expected: croissance's action removed, recolte's renamed in place to cueillir, and the two
    // prefixed actions untouched, giving croissance_lente, cueillir, recolte_fine.
    assertEquals(java.util.List.of(actions.get(1), "[ " + cueillir + " / Exec ]", actions.get(3)),
                 ev.getAddProcessAction());
  }

  // ---------------------------------------------------------------------------

  /** bouton Supprimer d'un gestionnaire de fonction ; le banc accepte la confirmation (premier bouton) */
  static void clicSuppression(SoGestFct gf) throws Exception {
    // The button is found by its dictionary text within the manager's own btnPanel, so the
    // window's other Supprimer buttons are not picked.
    AbstractButton suppr = Banc.bouton(gf.btnPanel, Dico.getText("b_supprimer"));
    assertNotNull(suppr);
    assertTrue(suppr.isEnabled());
    // invokeLater, unlike invokeAndWait, does not hold the test thread until the click handler
    // returns, which may wait on the confirmation. The test thread goes on to wait on the text.
    SwingUtilities.invokeLater(() -> suppr.doClick(0));
    // Success is seen as the manager's name field becoming empty. attendSwing then lets queued
    // Swing events run before the caller checks.
    Banc.attend(() -> gf.getText().length() == 0, "fonction retiree");
    Banc.attendSwing();
  }

  static String cls(String nom) throws Exception {
    return Files.readString(new File(base, "Cls/" + nom).toPath());
  }
}
