import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Banc d'essai commun des tests : preferences pointant sur le substitut de DIESE
 * (stubs/diese), demarrage du programme par Generateur.main, menus cliques par
 * leurs cles Dico, et reponses aux dialogues modaux (JOptionPane, JFileChooser).
 * Chaque classe de test tourne dans sa propre JVM (surefire reuseForks=false).
 */
class Banc {

  static final File RACINE = new File(System.getProperty("user.dir")).getAbsoluteFile();
  static final File DIESE = new File(RACINE, "stubs/diese");
  static final File HOME_TOOLS = new File(DIESE, "DIESE.5.10");

  /** messages des dialogues fermes par le banc, dans l'ordre */
  static final List<String> dialogues = Collections.synchronizedList(new ArrayList<String>());
  /** reponses a donner aux prochains dialogues : texte d'un bouton, ou File pour un JFileChooser */
  static final LinkedList<Object> reponses = new LinkedList<Object>();
  /** journal de l'editeur et du navigateur de substitution */
  static File journal;

  private static Thread fermeur;

  /** repertoire temporaire */
  static File temp(String nom) throws Exception {
    return Files.createTempDirectory(nom).toFile();
  }

  /** bibliotheques du substitut de DIESE (make -C stubs/diese) */
  static void construitDiese() throws Exception {
    java.lang.Process p = new ProcessBuilder("make", "-s", "-C", DIESE.getPath())
      .redirectErrorStream(true).start();
    String sortie = new String(p.getInputStream().readAllBytes());
    assertTrue(p.waitFor(300, TimeUnit.SECONDS));
    assertEquals(0, p.exitValue(), sortie);
  }

  /**
   * Ecrit ~/Pref_solfege.dat (user.home des tests) comme le fait la fenetre
   * des preferences : moteur, outils = substitut de DIESE, bases dans kbs,
   * editeur et navigateur = un script qui note ses arguments dans le journal.
   */
  static void preferences(String moteur, String langue, File kbs) throws Exception {
    new File(System.getProperty("user.home")).mkdirs();
    journal = new File(kbs, "journal.txt");
    File script = new File(kbs, "outil.sh");
    Files.writeString(script.toPath(), "#!/bin/sh\necho \"$@\" >> " + journal.getPath() + "\n");
    script.setExecutable(true);
    Pref.moteur = moteur;
    Pref.langue = langue;
    Pref.debug = false;
    Pref.repHomeTools = HOME_TOOLS.getPath();
    Pref.repHomeKBSBDs = kbs.getPath();
    Pref.repHomeKBSCDs = kbs.getPath();
    Pref.repHomeKBSODs = kbs.getPath();
    Pref.editeurTexte = script.getPath();
    Pref.navigateur = script.getPath();
    Pref.fonts = "Dialog";
    Pref.taille = 12;
    Pref.compilateur = "g++";
    Pref.linker = "g++";
    Pref.prefixeCpp = "User";
    Pref.bdieseMinClassSymbol = Pref.cdieseMinClassSymbol = Pref.odieseMinClassSymbol = "1000";
    Pref.bdieseMinDescSymbol = Pref.cdieseMinDescSymbol = Pref.odieseMinDescSymbol = "1000";
    Pref.bdieseMinArgSymbol = Pref.cdieseMinArgSymbol = Pref.odieseMinArgSymbol = "1000";
    Pref.bdieseMinMethSymbol = Pref.cdieseMinMethSymbol = Pref.odieseMinMethSymbol = "1000";
    Pref.bdieseMinProcSymbol = Pref.cdieseMinProcSymbol = Pref.odieseMinProcSymbol = "1000";
    FichierPreferences f = new FichierPreferences();
    f.writeFile();
    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(Pref.ficPref));
    out.writeObject(f);
    out.close();
  }

  /** demarre le programme comme la ligne de commande, dialogues pris en charge */
  static Generateur demarre(String... args) {
    fermeDialogues();
    Generateur.main(args);
    return Generateur.theGenerator;
  }

  /** clique l'article de menu du chemin de cles Dico (ex. "m_bdc", "m_nouveau") */
  static void menu(String... cles) {
    JMenuItem item = article(Generateur.theGenerator.getJMenuBar(), cles);
    assertNotNull(item, "menu " + String.join(" > ", cles));
    item.doClick(0);
  }

  static JMenuItem article(JMenuBar barre, String... cles) {
    Component[] niveau = barre.getComponents();
    JMenuItem trouve = null;
    for (String cle : cles) {
      trouve = null;
      String texte = Dico.getText(cle);
      for (Component c : niveau) {
        if (c instanceof JMenuItem && texte.equals(((JMenuItem) c).getText())) trouve = (JMenuItem) c;
      }
      if (trouve == null) return null;
      if (trouve instanceof JMenu) niveau = ((JMenu) trouve).getMenuComponents();
    }
    return trouve;
  }

  /** premiere fenetre visible de la classe donnee */
  @SuppressWarnings("unchecked")
  static <T extends Window> T fenetre(Class<T> classe) throws Exception {
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        if (classe.isInstance(w) && w.isShowing()) return (T) w;
      }
      Thread.sleep(50);
    }
    fail("pas de fenetre " + classe.getName());
    return null;
  }

  /** bouton de texte donne dans un conteneur */
  static AbstractButton bouton(Container c, String texte) {
    for (Component k : c.getComponents()) {
      if (k instanceof AbstractButton && texte.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
      if (k instanceof Container) {
        AbstractButton b = bouton((Container) k, texte);
        if (b != null) return b;
      }
    }
    return null;
  }

  /** attend que les evenements Swing en cours soient traites */
  static void attendSwing() throws Exception {
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** ferme chaque dialogue modal : note son message et donne la reponse attendue */
  static synchronized void fermeDialogues() {
    if (fermeur != null) return;
    fermeur = new Thread(() -> {
      while (true) {
        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
        for (Window w : Window.getWindows()) {
          if (!(w instanceof JDialog) || !w.isShowing()) continue;
          JDialog d = (JDialog) w;
          JFileChooser chooser = trouve(d, JFileChooser.class);
          JOptionPane pane = trouve(d, JOptionPane.class);
          if (chooser == null && pane == null) continue;
          Object reponse;
          synchronized (reponses) { reponse = reponses.poll(); }
          if (chooser != null) {
            dialogues.add("fichier: " + d.getTitle());
            final Object r = reponse;
            SwingUtilities.invokeLater(() -> {
              if (r instanceof File) { chooser.setSelectedFile((File) r); chooser.approveSelection(); }
              else chooser.cancelSelection();
            });
          } else {
            dialogues.add(d.getTitle() + ": " + texte(pane.getMessage()));
            AbstractButton b = reponse instanceof String ? bouton(pane, (String) reponse) : null;
            if (b == null) b = premierBouton(pane);
            if (b != null) {
              final AbstractButton bb = b;
              SwingUtilities.invokeLater(bb::doClick);
            } else if (pane.getWantsInput() || pane.getOptions() == null) {
              final Object r = reponse;
              SwingUtilities.invokeLater(() -> {
                if (r != null) pane.setInputValue(r);
                pane.setValue(JOptionPane.OK_OPTION);
                d.dispose();
              });
            }
          }
          try { Thread.sleep(300); } catch (InterruptedException e) { return; }
        }
      }
    });
    fermeur.setDaemon(true);
    fermeur.start();
  }

  private static String texte(Object message) {
    if (message instanceof Object[]) {
      StringBuilder s = new StringBuilder();
      for (Object o : (Object[]) message) s.append(texte(o)).append(' ');
      return s.toString();
    }
    if (message instanceof javax.swing.JLabel) return ((javax.swing.JLabel) message).getText();
    return String.valueOf(message);
  }

  private static AbstractButton premierBouton(Container c) {
    for (Component k : c.getComponents()) {
      if (k instanceof javax.swing.JButton) return (AbstractButton) k;
      if (k instanceof Container) {
        AbstractButton b = premierBouton((Container) k);
        if (b != null) return b;
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  static <T> T trouve(Container c, Class<T> classe) {
    for (Component k : c.getComponents()) {
      if (classe.isInstance(k)) return (T) k;
      if (k instanceof Container) {
        T t = trouve((Container) k, classe);
        if (t != null) return t;
      }
    }
    return null;
  }

  /** attend qu'une condition soit vraie (5 s au plus) */
  static void attend(java.util.function.BooleanSupplier condition, String quoi) throws Exception {
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(condition.getAsBoolean(), quoi);
  }
}
