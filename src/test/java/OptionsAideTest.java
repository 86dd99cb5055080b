import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Menus Options et Aide sur un programme demarre par -BD :
 * fenetre des preferences (OK enregistre, entetes relus a la reouverture, Annuler non,
 * repertoire inexistant refuse),
 * panneau des statistiques, aides DIESE et info systeme. Les essais se suivent sur
 * la meme base, rouverte une fois par un nouveau demarrage.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OptionsAideTest {

  static File kbs, fichierPref, entetes;

  @BeforeAll
  static void demarre() throws Exception {
    File home = Banc.temp("home");
    // Set before the program starts, so the preferences file lands in this temp home, where
    // fichierPref looks for it, and never in the real home of the person running the tests.
    System.setProperty("user.home", home.getPath());
    kbs = Banc.temp("kbs");
    Banc.preferences("BASIC DIESE", "Francais", kbs);
    fichierPref = new File(home, "Pref_solfege.dat");
    // The header list name ends with the running OS name, so this path matches only on the machine
    // that runs the test.
    entetes = new File(kbs, "Essai/HeaderFiles.list_" + System.getProperty("os.name"));
    Banc.demarre("-BD");
  }

  /** fenetre principale "Solfege" et ses menus en francais, puis en anglais une fois l'anglais choisi */
  @Test
  @Order(1)
  void fenetrePrincipaleEnFrancaisPuisEnAnglais() throws Exception {
    Generateur g = Generateur.theGenerator;
    assertEquals("Solfege", g.getTitle());
    assertEquals(List.of("Base", "Options", "Aide"), menus());

    FenetrePreferences f = ouvrePreferences();
    clique(Banc.bouton(f, "English"));
    clique(Banc.bouton(f, "OK"));
    assertFalse(f.isShowing());
    assertEquals("Anglais", lit().langue);
    // la barre de menus suit au prochain tour du minuteur (3 s)
    for (int i = 0; i < 100 && !menus().equals(List.of("Base", "Options", "Help")); i++) Thread.sleep(50);
    // The poll above allows up to 100 x 50 ms = 5 s, which covers one 3 s timer tick. This assert
    // repeats the check so a failure shows the actual menu list.
    assertEquals(List.of("Base", "Options", "Help"), menus());
  }

  /** base ouverte : OK enregistre les preferences et les entetes systeme dans la base */
  @Test
  @Order(2)
  void okEnregistrePreferencesEtEntetesDeLaBase() throws Exception {
    Banc.reponses.add(new File(kbs, "Essai"));
    Banc.menu("m_bdc", "m_nouveau");
    Banc.attendSwing();
    assertTrue(entetes.exists(), Banc.dialogues.toString());

    FenetrePreferences f = ouvrePreferences();
    SwingUtilities.invokeAndWait(() -> Banc.champPreferences(f, "tfCompilateur").setText("clang++"));
    ajouteEntete(f, "zlib.h", "-I/opt/z/include", "z");
    clique(Banc.bouton(f, "zlib.h"));
    clique(Banc.bouton(f, "OK"));
    assertFalse(f.isShowing());

    FichierPreferences lu = lit();
    assertEquals("clang++", lu.compilateur);
    assertEquals("Anglais", lu.langue);
    assertEquals(Banc.HOME_TOOLS.getPath(), lu.repHomeTools);

    List<String> noms = new ArrayList<>();
    EtatJRadioButton z = null;
    for (Object o : litEntetes()) {
      EtatJRadioButton e = (EtatJRadioButton) o;
      noms.add(e.getJRB().getText());
      if (e.getJRB().getText().equals("zlib.h")) z = e;
    }
    assertEquals(List.of("string.h", "math.h", "zlib.h"), noms);
    assertEquals(1, z.getEtat());
    assertEquals("-I/opt/z/include", z.getIncPathOption());
    assertEquals("z", z.getLibOption());

    // la base rouverte au demarrage (nouvelle JVM : aucun entete en memoire) relit ses entetes
    Pref.systemHeaders = null;
    // Restarting with the base path and name reopens Essai. In-memory headers were just cleared,
    // so the -I option can only reach the Makefile if the headers were read back from the file in
    // the base.
    Banc.demarre("-BD", kbs.getPath(), "Essai");
    Banc.attendSwing();
    Banc.menu("m_genCode", "FCP_regenMake");
    Banc.attendSwing();
    String m = Files.readString(new File(kbs, "Essai/exec/Makefile").toPath());
    assertTrue(m.contains("-I/opt/z/include"), Banc.dialogues + m);
  }

  /** Annuler ne change ni le fichier des preferences, ni les entetes de la base, ni le compilateur */
  @Test
  @Order(3)
  void annulerNEnregistreRien() throws Exception {
    // Both files are read before the window opens, so any write made by Cancel shows up as a byte
    // difference.
    byte[] pref = Files.readAllBytes(fichierPref.toPath());
    byte[] h = Files.readAllBytes(entetes.toPath());
    FenetrePreferences f = ouvrePreferences();
    SwingUtilities.invokeAndWait(() -> Banc.champPreferences(f, "tfCompilateur").setText("xx"));
    ajouteEntete(f, "y.h", "", "");
    clique(Banc.bouton(f, Dico.getText("b_annuler")));
    assertFalse(f.isShowing());
    assertArrayEquals(pref, Files.readAllBytes(fichierPref.toPath()));
    assertArrayEquals(h, Files.readAllBytes(entetes.toPath()));
    // clang++ is the value saved by test 2. This test relies on that test running first.
    assertEquals("clang++", Pref.compilateur);
  }

  /** OK avec un repertoire des outils inexistant : message, fenetre gardee, rien d'enregistre */
  @Test
  @Order(4)
  void repertoireInexistantRefuse() throws Exception {
    byte[] pref = Files.readAllBytes(fichierPref.toPath());
    FenetrePreferences f = ouvrePreferences();
    SwingUtilities.invokeAndWait(() -> Banc.champPreferences(f, "tfRepSolfege").setText("/nexiste/pas"));
    clique(Banc.bouton(f, "OK"));
    // The expected message is the dictionary text, a newline, then the refused path in single
    // quotes.
    Banc.attend(() -> String.join("\n", Banc.dialogues).contains(Dico.getText("ERREUR_repInexistant") + "\n'/nexiste/pas'"),
                "message repertoire inexistant : " + Banc.dialogues);
    assertTrue(f.isShowing());
    assertArrayEquals(pref, Files.readAllBytes(fichierPref.toPath()));
    assertEquals(Banc.HOME_TOOLS.getPath(), Generateur.getRepHomeSolfege());

    // The valid directory is put back and saved so that later tests see the same tools directory.
    SwingUtilities.invokeAndWait(() -> Banc.champPreferences(f, "tfRepSolfege").setText(Banc.HOME_TOOLS.getPath()));
    clique(Banc.bouton(f, "OK"));
    assertFalse(f.isShowing());
    assertEquals(Banc.HOME_TOOLS.getPath(), lit().repHomeTools);
  }

  /** panneau des statistiques masque puis remontre ; les compteurs suivent le modele au minuteur */
  @Test
  @Order(5)
  void statistiquesMasqueesEtRafraichies() throws Exception {
    Generateur g = Generateur.theGenerator;
    assertTrue(g.panelCptD.isVisible());
    Banc.menu("m_options", "m_statistique");
    Banc.attendSwing();
    assertFalse(g.panelCptD.isVisible());
    Banc.menu("m_options", "m_statistique");
    Banc.attendSwing();
    assertTrue(g.panelCptD.isVisible());

    // The counter must read 0 first, so the later 1 comes from the added Argument and not from a
    // value shown earlier.
    Banc.attend(() -> "0".equals(g.l_nbARG.getText()), "compteur des arguments : " + g.l_nbARG.getText());
    Argument a = new Argument();
    Argument.vArg.add(a);
    // The finally block removes the argument from the shared static vector even if the wait fails,
    // so later tests see it as it was.
    try {
      Banc.attend(() -> "1".equals(g.l_nbARG.getText()), "compteur des arguments : " + g.l_nbARG.getText());
    } finally {
      Argument.vArg.remove(a);
    }
  }

  /**
   * Aides : BASIC DIESE sur la page d'accueil de la doc des outils, celle d'une fenetre
   * d'edition (Descriptor), l'info systeme, puis CONTROL et OPEN DIESE une fois le
   * niveau OPEN DIESE choisi dans les preferences.
   */
  @Test
  @Order(6)
  void aidesDieseEtInfoSysteme() throws Exception {
    File doc = new File(Banc.DIESE, "doc");
    Banc.articleTexte("Help", "Help BASIC DIESE").doClick(0);
    attendJournal(new File(doc, "bdiese/html/release/frontpage.html").getPath());

    Banc.articleTexte("Development", "BASIC DIESE classes", "Descriptor", "Constant").doClick(0);
    DescriptorChoix choix = Banc.fenetre(DescriptorChoix.class);
    clique(Banc.bouton(choix, Dico.getText("b_creer")));
    DescriptorModif modif = Banc.fenetre(DescriptorModif.class);
    clique(Banc.bouton(modif, Dico.getText("b_aideDiese")));
    attendJournal("Descriptor.html");
    clique(Banc.bouton(modif, Dico.getText("b_giveUp")));
    clique(Banc.bouton(choix, Dico.getText("b_quitter")));

    Banc.articleTexte("Help", "Info systeme").doClick(0);
    FenetreInfoSyst info = Banc.fenetre(FenetreInfoSyst.class);
    assertTrue(texteDe(info).contains(System.getProperty("java.version")));
    assertTrue(texteDe(info).contains("DIESE.5.10"));
    clique(Banc.bouton(info, Dico.getText("b_quitter")));

    // CONTROL and OPEN DIESE help are checked only after the engine is switched to OPEN DIESE.
    FenetrePreferences f = ouvrePreferences();
    clique(Banc.bouton(f, "OPEN DIESE"));
    clique(Banc.bouton(f, "OK"));
    assertEquals("OPEN DIESE", lit().moteur);
    Banc.articleTexte("Help", "Help CONTROL DIESE").doClick(0);
    attendJournal(new File(doc, "cdiese/html/release/frontpage.html").getPath());
    Banc.articleTexte("Help", "Help OPEN DIESE").doClick(0);
    attendJournal(new File(doc, "odiese/html/release/frontpage.html").getPath());
  }

  // ------------------------------------------------------------------------------------

  /** Options > Preferences : la fenetre ouverte */
  private static FenetrePreferences ouvrePreferences() throws Exception {
    Banc.menu("m_options", "m_preferences");
    return Banc.fenetre(FenetrePreferences.class);
  }

  /** clic dans le fil de Swing */
  private static void clique(AbstractButton b) throws Exception {
    assertNotNull(b);
    // invokeAndWait returns only after the click and its listeners have run, so the next
    // assertions see their effect.
    SwingUtilities.invokeAndWait(b::doClick);
  }

  /** textes des menus de la barre */
  private static List<String> menus() throws Exception {
    List<String> l = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      for (Component c : Generateur.theGenerator.getJMenuBar().getComponents())
        if (c instanceof JMenu) l.add(((JMenu) c).getText());
    });
    return l;
  }

  /** onglet des entetes : saisie d'une ligne et bouton Ajouter */
  private static void ajouteEntete(FenetrePreferences f, String entete, String inclusion, String bib) throws Exception {
    AbstractButton ajout = Banc.bouton(f, Dico.getText("b_ajouter"));
    assertNotNull(ajout);
    List<JTextField> champs = new ArrayList<>();
    // This relies on the Add button's panel holding the header, include-option and library fields
    // in that order. Fewer than three fields throws IndexOutOfBoundsException.
    for (Component c : ajout.getParent().getComponents())
      if (c instanceof JTextField) champs.add((JTextField) c);
    // The three fields are filled and Add is clicked in one Swing task, so Add reads all three
    // values.
    SwingUtilities.invokeAndWait(() -> {
      champs.get(0).setText(entete);
      champs.get(1).setText(inclusion);
      champs.get(2).setText(bib);
      ajout.doClick();
    });
  }

  private static FichierPreferences lit() throws Exception {
    // The file is read directly, not the in-memory preferences, so the assertions check what OK
    // actually wrote.
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(fichierPref))) {
      return (FichierPreferences) in.readObject();
    }
  }

  private static Vector<?> litEntetes() throws Exception {
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(entetes))) {
      return (Vector<?>) in.readObject();
    }
  }

  /** le navigateur de substitution a recu l'argument donne */
  private static void attendJournal(String argument) throws Exception {
    Banc.attend(() -> {
      try {
        // The log may not exist yet or may be half written. Any failure counts as "not yet", and
        // polling goes on.
        return Banc.journal.exists() && Files.readAllLines(Banc.journal.toPath()).contains(argument);
      } catch (Exception e) {
        return false;
      }
    }, "navigateur lance sur " + argument);
  }

  /** textes des etiquettes d'une fenetre */
  private static String texteDe(Container c) {
    StringBuilder s = new StringBuilder();
    for (Component k : c.getComponents()) {
      if (k instanceof JLabel) s.append(((JLabel) k).getText()).append('\n');
      // Recursion reaches labels inside nested panels. A JLabel is also a Container, but it
      // normally has no children.
      if (k instanceof Container) s.append(texteDe((Container) k));
    }
    return s.toString();
  }
}
