import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Demarrages du programme : premier demarrage (langue puis preferences),
 * demarrages suivants qui relisent ~/Pref_solfege.dat, options -BD / -CD / -OD et mode
 * restreint, base ouverte des le demarrage. Chaque demarrage suivant demande une JVM
 * neuve : il tourne dans une autre JVM par le main de cette classe, qui decrit la
 * fenetre principale (titre, menus) sur sa sortie.
 */
class DemarrageTest {

  /** repertoire personnel du premier demarrage : vide au depart */
  static File HOME;

  @BeforeAll
  static void home() throws Exception {
    HOME = Banc.temp("home");
    // Only this JVM sees the change. Pref_solfege.dat is looked for in an empty directory, so this
    // counts as a first startup.
    System.setProperty("user.home", HOME.getPath());
  }

  /**
   * Sans ~/Pref_solfege.dat, le programme demande la langue puis montre la
   * fenetre des preferences ; OK les enregistre ; le demarrage suivant les relit
   * (menus en anglais, niveau CONTROL DIESE, pas de nouvelle question).
   */
  @Test
  void premierDemarrageDemandeLaLangueEtLesPreferences() throws Exception {
    File kbs = Banc.temp("kbs");
    File fichier = new File(HOME, "Pref_solfege.dat");
    assertFalse(fichier.exists());

    // The language dialog is answered from a separate thread, started before Banc.demarre brings
    // the dialog up.
    Thread langue = new Thread(() -> {
      boolean vu = false;
      // 600 polls of 100 ms gives 60 s at most.
      for (int i = 0; i < 600; i++) {
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing() && "Solfege".equals(((JDialog) w).getTitle())) {
            AbstractButton b = Banc.bouton((JDialog) w, "English");
            // clic un tour apres l'ouverture : le dialogue modal est alors entre dans sa boucle
            if (b != null && vu) { SwingUtilities.invokeLater(b::doClick); return; }
            // The button has to be seen on two polls in a row before it is clicked.
            vu = b != null;
          }
        }
        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
      }
    });
    // A daemon thread, so it cannot keep the JVM alive if the dialog never shows.
    langue.setDaemon(true);
    langue.start();
    Banc.demarre();

    assertEquals("Anglais", Pref.langue);
    FenetrePreferences f = Banc.fenetre(FenetrePreferences.class);
    assertEquals("Preferences", f.getTitle());
    assertNotNull(Banc.bouton(f, "English"), "choix de la langue propose au premier demarrage");
    // One block on the event thread. OK is clicked last, after the fields and the level are set.
    SwingUtilities.invokeAndWait(() -> {
      Banc.champPreferences(f, "tfRepSolfege").setText(Banc.HOME_TOOLS.getPath());
      Banc.champPreferences(f, "tfRepKBSDs").setText(kbs.getPath());
      Banc.champPreferences(f, "tfRepKBSCDs").setText(kbs.getPath());
      Banc.champPreferences(f, "tfRepKBSODs").setText(kbs.getPath());
      Banc.bouton(f, "CONTROL DIESE").doClick();
      Banc.bouton(f, "OK").doClick();
    });
    assertFalse(f.isShowing(), Banc.dialogues.toString());

    FichierPreferences lu;
    // Reads the saved preferences straight from the file the program wrote.
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(fichier))) {
      lu = (FichierPreferences) in.readObject();
    }
    assertEquals("Anglais", lu.langue);
    assertEquals("CONTROL DIESE", lu.moteur);
    assertEquals(Banc.HOME_TOOLS.getPath(), lu.repHomeTools);
    assertEquals(kbs.getPath(), lu.repHomeKBSCDs);

    // demarrage suivant, sans argument : preferences relues, aucune question
    String etat = attend(lance(HOME, "-", "-"));
    assertTrue(etat.contains("To open a base: menu Base > Open"), etat);
    assertTrue(etat.contains("MENUS=Base{"), etat);
    assertTrue(etat.contains("Help{Help BASIC DIESE,Help CONTROL DIESE,,Info systeme}"), etat);
    assertTrue(etat.contains("RESTREINT=false"), etat);
  }

  /**
   * -CD puis Nouveau (menus CONTROL DIESE) ; puis la base rouverte au
   * demarrage par -OD <pere> <simulateur>, par <simulateur> seul et par '' <simulateur>
   * (niveau des preferences), et en consultation par -CDr <simulateur> ; une base absente
   * est signalee et le programme demarre sans base.
   */
  @Test
  void optionsDeNiveauEtBaseOuverteAuDemarrage() throws Exception {
    File kbs = Banc.temp("kbs");
    File sim = new File(kbs, "EssaiCD/EssaiCD.sim");
    String titre = "TITRE=Solfege - '" + sim.getPath() + "'";

    String cd = attend(lance(Banc.temp("home"), "BASIC DIESE", kbs.getPath(), "nouveau=EssaiCD", "-CD"));
    assertTrue(sim.exists(), cd);
    assertTrue(cd.contains(titre), cd);
    assertTrue(cd.contains("{Classes BASIC DIESE{"), cd);
    assertTrue(cd.contains("Classes CONTROL DIESE{Activity"), cd);
    assertFalse(cd.contains("Classes OPEN DIESE"), cd);
    assertTrue(cd.contains("Aide{Aide BASIC DIESE,Aide CONTROL DIESE,,Info systeme}"), cd);

    // Five JVMs are started together and awaited afterwards. All of them open the base created by
    // the -CD run, each with its own home.
    java.lang.Process od = lance(Banc.temp("home"), "BASIC DIESE", kbs.getPath(), "-OD", kbs.getPath(), "EssaiCD");
    java.lang.Process seul = lance(Banc.temp("home"), "CONTROL DIESE", kbs.getPath(), "EssaiCD");
    // An empty first program argument: the level then comes from the preferences, as with the name
    // alone.
    java.lang.Process vide = lance(Banc.temp("home"), "CONTROL DIESE", kbs.getPath(), "", "EssaiCD");
    java.lang.Process restreint = lance(Banc.temp("home"), "BASIC DIESE", kbs.getPath(), "-CDr", "EssaiCD");
    java.lang.Process absente = lance(Banc.temp("home"), "BASIC DIESE", kbs.getPath(), "-BD", kbs.getPath(), "Absente");

    String s = attend(od);
    assertTrue(s.contains(titre), s);
    assertTrue(s.contains("Classes CONTROL DIESE{"), s);
    assertTrue(s.contains("Classes OPEN DIESE{InterfaceDataItem"), s);
    assertTrue(s.contains("Code OPEN DIESE{"), s);

    for (java.lang.Process p : new java.lang.Process[] { seul, vide }) {
      s = attend(p);
      assertTrue(s.contains(titre), s);
      assertTrue(s.contains("Classes CONTROL DIESE{"), s);
      assertFalse(s.contains("Classes OPEN DIESE"), s);
    }

    s = attend(restreint);
    assertTrue(s.contains("RESTREINT=true"), s);
    assertTrue(s.contains(titre), s);
    assertTrue(s.contains("MENUS=Base (consultation){"), s);
    assertTrue(s.contains("Consultation{Classes BASIC DIESE{"), s);
    assertTrue(s.contains("Classes CONTROL DIESE{"), s);
    assertFalse(s.contains("Options{"), s);
    assertFalse(s.contains("Aide{"), s);
    assertFalse(s.contains("Livraison{"), s);

    // base absente : message, programme demarre sans base
    s = attend(absente);
    // The absent base is reported with its full path. The program then shows the plain title and
    // only the base menu.
    assertTrue(s.contains("(aucun fichier .sim) :\n'" + new File(kbs, "Absente").getPath() + "'"), s);
    assertTrue(s.contains("TITRE=Solfege\n"), s);
    assertTrue(s.contains("MENUS=Base{Nouveau,Ouvrir,"), s);
    assertFalse(s.contains("Classes BASIC DIESE"), s);
  }

  // ------------------------------------------------------------------------------------

  /** fichier de sortie de chaque JVM lancee */
  private static final Map<java.lang.Process, File> sorties = new HashMap<>();

  /**
   * Lance le main de cette classe dans une autre JVM (meme DISPLAY, home donne).
   * Arguments : moteur ("-" : garder les preferences du home), repertoire des bases,
   * puis "nouveau=<nom>" eventuel, puis les arguments du programme.
   */
  private static java.lang.Process lance(File home, String... args) throws Exception {
    List<String> cmd = new ArrayList<>();
    cmd.add(System.getProperty("java.home") + "/bin/java");
    cmd.add("-Duser.home=" + home.getPath());
    cmd.add("-cp");
    cmd.add(System.getProperty("java.class.path"));
    cmd.add("DemarrageTest");
    cmd.addAll(List.of(args));
    File sortie = File.createTempFile("sortie", ".txt");
    sortie.deleteOnExit();
    // Output goes to a file with stderr merged, so the child never stalls on an unread pipe.
    java.lang.Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(sortie).start();
    sorties.put(p, sortie);
    return p;
  }

  /** sortie de la JVM lancee, qui doit s'etre arretee d'elle-meme apres sa description */
  private static String attend(java.lang.Process p) throws Exception {
    // A JVM still running after 60 s is killed. The assert then fails with whatever it wrote.
    boolean fini = p.waitFor(60, TimeUnit.SECONDS);
    if (!fini) p.destroyForcibly().waitFor();
    String sortie = Files.readString(sorties.get(p).toPath());
    // FIN is printed last, just before System.exit, so its absence means the startup never
    // finished describing itself.
    assertTrue(fini && sortie.contains("FIN"), "demarrage bloque : " + sortie);
    return sortie;
  }

  /** Demarrage dans la JVM lancee : preferences, Generateur.main, Nouveau eventuel, description */
  public static void main(String[] args) throws Exception {
    // args[0] is the engine ("-" to keep preferences) and args[1] is the base directory. Program
    // arguments start at index 2, or at index 3 after "nouveau=".
    int i = 2;
    if (!args[0].equals("-")) Banc.preferences(args[0], "Francais", new File(args[1]));
    String nouveau = null;
    // substring(8) drops the 8 characters of "nouveau=".
    if (args.length > i && args[i].startsWith("nouveau=")) nouveau = args[i++].substring(8);
    String[] programme = new String[args.length - i];
    System.arraycopy(args, i, programme, 0, programme.length);
    Banc.demarre(programme);
    if (nouveau != null) {
      // The file answer is queued for the dialog that Nouveau opens.
      Banc.reponses.add(new File(args[1], nouveau));
      Banc.menu("m_bdc", "m_nouveau");
    }
    Thread.sleep(300);
    Banc.attendSwing();
    SwingUtilities.invokeAndWait(() -> {
      Generateur g = Generateur.theGenerator;
      StringBuilder s = new StringBuilder();
      s.append("TITRE=").append(g.getTitle()).append('\n');
      s.append("RESTREINT=").append(g.getIsRestricted()).append('\n');
      s.append("MENUS=");
      for (Component c : g.getJMenuBar().getComponents()) {
        // Only JMenu components are described. Each one is followed by '|'.
        if (c instanceof JMenu) s.append(decrit((JMenu) c, 2)).append('|');
      }
      System.out.println(s);
      System.out.println("DIALOGUES=" + Banc.dialogues);
      System.out.println("FIN");
    });
    // Ends the JVM explicitly. The open Swing windows would otherwise keep it running.
    System.exit(0);
  }

  /** texte d'un menu et, sur la profondeur donnee, de ses articles */
  private static String decrit(JMenuItem m, int profondeur) {
    // With depth 2, a bar menu lists its items, and a submenu lists its items by text only. A
    // component that is not a JMenuItem leaves an empty entry, as in ",,".
    if (!(m instanceof JMenu) || profondeur == 0) return m.getText();
    StringBuilder s = new StringBuilder(m.getText()).append('{');
    boolean premier = true;
    for (Component c : ((JMenu) m).getMenuComponents()) {
      if (!premier) s.append(',');
      premier = false;
      if (c instanceof JMenuItem) s.append(decrit((JMenuItem) c, profondeur - 1));
    }
    return s.append('}').toString();
  }
}
