import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Banc d'essai commun des tests : preferences pointant sur le substitut de DIESE
 * (stubs/diese), demarrage du programme par Generateur.main, menus cliques par
 * leurs cles Dico, et reponses aux dialogues modaux (JOptionPane, JFileChooser).
 * Chaque classe de test tourne dans sa propre JVM (surefire reuseForks=false).
 */
class Banc {

  /**
   * All stub and tool paths are resolved from the directory the tests run in.
   */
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
    // The output is read before waitFor, so a full pipe cannot block make.
    String sortie = new String(p.getInputStream().readAllBytes());
    assertTrue(p.waitFor(300, TimeUnit.SECONDS));
    // On failure, make's merged output becomes the assertion message.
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
    // The script appends its arguments to the journal, so tests can read which files the editor or
    // browser was asked to open.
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
    // The same minimum symbol "1000" is used for the B, C and O engines.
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
    // The closer must run before main, so dialogs opened during startup are answered too.
    fermeDialogues();
    Generateur.main(args);
    return Generateur.theGenerator;
  }

  /**
   * clique l'article de menu du chemin de cles Dico (ex. "m_bdc", "m_nouveau") dans le fil
   * de Swing, comme l'utilisateur : un dialogue modal y est ferme sans course
   */
  static void menu(String... cles) throws Exception {
    JMenuItem item = article(Generateur.theGenerator.getJMenuBar(), cles);
    assertNotNull(item, "menu " + String.join(" > ", cles));
    // invokeAndWait returns only after the action, including any modal dialog the closer thread
    // answers inside it.
    SwingUtilities.invokeAndWait(() -> item.doClick(0));
  }

  static JMenuItem article(JMenuBar barre, String... cles) {
    Component[] niveau = barre.getComponents();
    JMenuItem trouve = null;
    for (String cle : cles) {
      trouve = null;
      // Keys are translated through Dico, so the result depends on Pref.langue.
      String texte = Dico.getText(cle);
      for (Component c : niveau) {
        // If two items share a text, the last one wins.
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
    // 100 polls of 50 ms give at most 5 s.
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

  /**
   * ferme chaque dialogue modal : note son message et donne la reponse attendue, un tour
   * apres l'avoir vu (un dialogue ouvert hors du fil de Swing doit etre entre dans sa boucle)
   */
  static synchronized void fermeDialogues() {
    // Only one closer thread per JVM; later calls reuse it.
    if (fermeur != null) return;
    Set<Window> vus = new HashSet<Window>();
    fermeur = new Thread(() -> {
      while (true) {
        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
        for (Window w : Window.getWindows()) {
          // vus.add is true on first sight, so a dialog is skipped that round. It is answered on
          // the next 100 ms tick, and each dialog only once.
          if (!(w instanceof JDialog) || !w.isShowing() || vus.add(w)) continue;
          JDialog d = (JDialog) w;
          JFileChooser chooser = trouve(d, JFileChooser.class);
          JOptionPane pane = trouve(d, JOptionPane.class);
          if (chooser == null && pane == null) continue;
          Object reponse;
          // An empty queue gives null, which means cancel for a chooser and the first button for a
          // pane.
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
            // A String answer picks the button with that text. Otherwise the first JButton found
            // is clicked.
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
          // A 300 ms pause after each handled dialog lets its answer take effect before the next
          // one.
          try { Thread.sleep(300); } catch (InterruptedException e) { return; }
        }
      }
    });
    // As a daemon, the thread never keeps the test JVM alive.
    fermeur.setDaemon(true);
    fermeur.start();
  }

  private static String texte(Object message) {
    if (message instanceof Object[]) {
      StringBuilder s = new StringBuilder();
      // Nested message arrays are flattened, with each part followed by a space.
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
    // The condition is checked once more, so a success on the last poll still passes.
    assertTrue(condition.getAsBoolean(), quoi);
  }

  /** texte Dico d'une cle */
  static String t(String cle) {
    return Dico.getText(cle);
  }

  /** contenu du journal de l'editeur et du navigateur ("" s'il n'est pas encore ecrit) */
  static String texteJournal() {
    try { return journal.exists() ? Files.readString(journal.toPath()) : ""; }
    catch (Exception e) { return ""; }
  }

  /**
   * Nouvelle base dans un repertoire temporaire : preferences, demarrage avec l'option
   * du moteur (ex. "-BD"), Base > Nouveau (clique par menu) ; rend le repertoire de la base.
   */
  static File nouvelleBase(String moteur, String option, String nom) throws Exception {
    File kbs = temp("kbs");
    preferences(moteur, "Francais", kbs);
    demarre(option);
    // Queued before the click, so the file chooser opened by Nouveau receives this directory.
    reponses.add(new File(kbs, nom));
    menu("m_bdc", "m_nouveau");
    attendSwing();
    File base = new File(kbs, nom);
    assertTrue(new File(base, nom + ".sim").exists(), dialogues.toString());
    return base;
  }

  /** Enregistrer : m_bdc > m_enregistrer, dans le fil de Swing */
  static void enregistre() throws Exception {
    menu("m_bdc", "m_enregistrer");
  }

  /** article de menu de la barre trouve par ses textes affiches (echec s'il manque) */
  static JMenuItem articleTexte(String... textes) {
    Component[] niveau = Generateur.theGenerator.getJMenuBar().getComponents();
    JMenuItem trouve = null;
    for (String t : textes) {
      trouve = null;
      for (Component c : niveau)
        if (c instanceof JMenuItem && t.equals(((JMenuItem) c).getText())) trouve = (JMenuItem) c;
      assertNotNull(trouve, "menu " + String.join(" > ", textes));
      if (trouve instanceof JMenu) niveau = ((JMenu) trouve).getMenuComponents();
    }
    return trouve;
  }

  /** clique, dans le fil de Swing, l'article du menu donne par ses textes affiches */
  static void clicArticle(JMenu menu, String... textes) throws Exception {
    assertNotNull(menu);
    JMenuItem trouve = null;
    Component[] niveau = menu.getMenuComponents();
    for (String texte : textes) {
      trouve = null;
      for (Component c : niveau)
        if (c instanceof JMenuItem && texte.equals(((JMenuItem) c).getText())) trouve = (JMenuItem) c;
      assertNotNull(trouve, texte);
      if (trouve instanceof JMenu) niveau = ((JMenu) trouve).getMenuComponents();
    }
    final JMenuItem article = trouve;
    SwingUtilities.invokeAndWait(() -> article.doClick(0));
  }

  /** article du menu Developpement > D (textes litteraux apres les deux premiers niveaux) */
  static void menuDev(String... textes) throws Exception {
    JMenu menu = (JMenu) article(Generateur.theGenerator.getJMenuBar(), "m_menuDev", "m_menuDevD");
    assertNotNull(menu, "menu Developpement");
    clicArticle(menu, textes);
  }

  /** generation C++ d'une sorte : m_genCode > m_genCodeD > sorte */
  static void generation(String sorte) throws Exception {
    JMenu menu = (JMenu) article(Generateur.theGenerator.getJMenuBar(), "m_genCode", "m_genCodeD");
    assertNotNull(menu, "menu generation");
    clicArticle(menu, sorte);
  }

  /** clique, dans le fil de Swing, le bouton de texte Dico.getText(cle) de la fenetre */
  static void clic(Container fenetre, String cle) throws Exception {
    AbstractButton b = bouton(fenetre, Dico.getText(cle));
    assertNotNull(b, cle);
    SwingUtilities.invokeAndWait(() -> b.doClick(0));
  }

  /** champ (meme prive) d'un objet, cherche dans sa classe et ses superclasses */
  static Object champ(Object objet, String nom) throws Exception {
    // The search runs from the subclass up, so a field declared lower in the hierarchy shadows one
    // above it.
    for (Class<?> c = objet.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(nom);
        f.setAccessible(true);
        return f.get(objet);
      } catch (NoSuchFieldException e) { }
    }
    fail("pas de champ " + nom);
    return null;
  }

  /** saisit une valeur dans une zone de texte ou choisit un element d'une liste deroulante */
  static void saisit(Object fenetre, String nom, String valeur) throws Exception {
    Object c = champ(fenetre, nom);
    SwingUtilities.invokeAndWait(() -> {
      if (c instanceof JTextComponent) ((JTextComponent) c).setText(valeur);
      else ((JComboBox<?>) c).setSelectedItem(valeur);
    });
  }

  /** champ de saisie prive de la fenetre des preferences */
  static JTextField champPreferences(FenetrePreferences f, String nom) {
    try {
      Field c = FenetrePreferences.class.getDeclaredField(nom);
      c.setAccessible(true);
      return (JTextField) c.get(f);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Quitter la fenetre de choix et attendre qu'elle soit fermee */
  static void quitte(FenetreChoix choix) throws Exception {
    clic(choix, "b_quitter");
    attend(() -> !choix.isShowing(), "fenetre de choix fermee");
  }

  /** Quitter la fenetre de choix puis la rouvrir par le menu Developpement : sa liste est relue */
  @SuppressWarnings("unchecked")
  static <T extends FenetreChoix> T rouvre(T choix, String... menu) throws Exception {
    quitte(choix);
    menuDev(menu);
    // A new window of the same class is returned; the old reference is closed.
    return (T) fenetre(choix.getClass());
  }

  /** selectionne un element de la liste d'une fenetre de choix */
  static void selectionne(FenetreChoix choix, String element) throws Exception {
    SwingUtilities.invokeAndWait(() -> choix.list.setSelectedValue(element, true));
    // setSelectedValue does nothing for an absent element, so the assertion lists what the list
    // holds.
    assertEquals(element, choix.list.getSelectedValue(), elements(choix));
  }

  /** elements de la liste d'une fenetre de choix, chacun suivi de '|' */
  static String elements(FenetreChoix choix) {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < choix.listModel.getSize(); i++) s.append(choix.listModel.get(i)).append('|');
    return s.toString();
  }

  /** lignes de la liste d'erreurs d'une fenetre de modification (afficheErreur) */
  static String erreurs(FenetreModif modif) {
    JList<?> liste = trouve(modif.panelErr, JList.class);
    StringBuilder s = new StringBuilder();
    // Here '|' separates lines, whereas elements() puts one after each entry.
    for (int i = 0; i < liste.getModel().getSize(); i++) s.append(i > 0 ? "|" : "").append(liste.getModel().getElementAt(i));
    return s.toString();
  }
}
