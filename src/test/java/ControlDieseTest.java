import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Menu Developpement, job 21 : entites de CONTROL DIESE (m_menuDevCD) et d'OPEN DIESE
 * (m_menuDevOD), dans une base OPEN DIESE qui offre les deux menus.
 */
class ControlDieseTest {

  static File kbs;
  static File base;

  @BeforeAll
  static void nouvelleBase() throws Exception {
    kbs = Banc.temp("kbs");
    Banc.preferences("OPEN DIESE", "Francais", kbs);
    Banc.demarre("-OD");
    Banc.reponses.add(new File(kbs, "Usine"));
    Banc.menu("m_bdc", "m_nouveau");
    Banc.attendSwing();
    base = new File(kbs, "Usine");
    assertTrue(new File(base, "Usine.sim").exists(), Banc.dialogues.toString());
  }

  /**
   * job 21 : chaque sous-menu CONTROL DIESE ouvre sa fenetre de choix (titre = article) ;
   * ajout d'une ressource, d'un BufferizedDataFile et d'un InterfaceDataItem, enregistres
   * dans leurs fichiers .cls ; les deux strategies non developpees le disent.
   */
  @Test
  void entitesControlEtOpenDiese() throws Exception {
    String[][] articles = {
      { "Activity", "... Primitive", "PrimitiveActivity" },
      { "InconsistencyCondition", "OccurenceDomain", "OccurrenceDomain" },
      { "Operation", null, "Operation" },
      { "Resource", "AggregatedResource", "AggregatedResource" },
      { "Specification", "PerformerSpec", "PerformerSpec" },
      { "Strategy", "Goal", "Goal" },
      { "System", "ControlledSystem", "ControlledSystem" },
      { "BufferizedDataFile", null, "BufferizedDataFile" },
      { "ReadBufferizedDataFileProcess", null, "ReadBufferizedDataFileProcess" } };
    for (String[] a : articles) {
      if (a[1] == null) menu("m_menuDevCD", a[0]);
      else menu("m_menuDevCD", a[0], a[1]);
      FenetreChoix choix = Banc.fenetre(FenetreChoix.class);
      assertTrue(choix.getTitle().contains("'" + a[2] + "'"), a[2] + " : " + choix.getTitle());
      quitte(choix);
    }

    // une ressource (fichier Resource.cls, corps sous Fct/Entity/Resource)
    menu("m_menuDevCD", "Resource", "SingleResource");
    EntityChoix ressources = Banc.fenetre(EntityChoix.class);
    clic(ressources, "b_creer");
    EntityModif modif = Banc.fenetre(EntityModif.class);
    saisit(modif, "tfNA", "Tracteur");
    saisit(modif, "cbPC1", "SINGLE_RESOURCE");
    clic(modif, "b_valider");
    Banc.attend(() -> !modif.isShowing(), "fenetre de modification fermee");
    assertTrue(Entity.rechercheCle("Tracteur") >= 0, Banc.dialogues.toString());
    Entity tracteur = (Entity) Entity.vDO.elementAt(Entity.rechercheCle("Tracteur"));
    assertEquals("SingleResource", tracteur.getEntityMenuItem());
    assertTrue(new File(base, "Fct/Entity/Resource/tracteur_Constructor.t1").exists());
    quitte(ressources);

    // un BufferizedDataFile
    menu("m_menuDevCD", "BufferizedDataFile");
    SerialFileChoix fichiers = Banc.fenetre(SerialFileChoix.class);
    clic(fichiers, "b_creer");
    SerialFileModif modifF = Banc.fenetre(SerialFileModif.class);
    saisit(modifF, "tfNA", "tampon");
    clic(modifF, "b_valider");
    Banc.attend(() -> !modifF.isShowing(), "fenetre de modification fermee");
    assertTrue(SerialFile.rechercheCle("tampon") >= 0, Banc.dialogues.toString());
    quitte(fichiers);

    // OPEN DIESE : un InterfaceDataItem
    menu("m_menuDevOD", "InterfaceDataItem");
    EntityChoix items = Banc.fenetre(EntityChoix.class);
    clic(items, "b_creer");
    EntityModif modifI = Banc.fenetre(EntityModif.class);
    saisit(modifI, "tfNA", "Affichage");
    saisit(modifI, "cbPC1", "INTERFACE_DATA_ITEM");
    clic(modifI, "b_valider");
    Banc.attend(() -> !modifI.isShowing(), "fenetre de modification fermee");
    assertTrue(Entity.rechercheCle("Affichage") >= 0, Banc.dialogues.toString());
    quitte(items);

    enregistre();
    assertTrue(cls("Resource.cls").contains("Tracteur"), cls("Resource.cls"));
    assertFalse(cls("Entity.cls").contains("Tracteur"), cls("Entity.cls"));
    assertTrue(cls("InterfaceDataItem.cls").contains("Affichage"), cls("InterfaceDataItem.cls"));
    assertTrue(cls(SerialFile.fichierCls).contains("tampon"), cls(SerialFile.fichierCls));

    // les deux classes non developpees
    int avant = Banc.dialogues.size();
    menu("m_menuDevCD", "Strategy", "ConditionnalAdjustment");
    menu("m_menuDevCD", "Strategy", "ReactiveTrajectory");
    Banc.attend(() -> Banc.dialogues.size() >= avant + 2, "deux messages");
    assertTrue(Banc.dialogues.get(avant).contains("ConditionnalAdjustment !"), Banc.dialogues.toString());
    assertTrue(Banc.dialogues.get(avant + 1).contains("ReactiveTrajectory !"), Banc.dialogues.toString());
  }

  // ---------------------------------------------------------------------------

  static String cls(String nom) throws Exception {
    return Files.readString(new File(base, "Cls/" + nom).toPath());
  }

  static void enregistre() throws Exception {
    JMenuItem item = Banc.article(Generateur.theGenerator.getJMenuBar(), "m_bdc", "m_enregistrer");
    assertNotNull(item);
    SwingUtilities.invokeAndWait(() -> item.doClick(0));
  }

  /** article du menu Developpement > sous-menu (cle Dico) > textes */
  static void menu(String sousMenu, String... textes) throws Exception {
    JMenu menu = (JMenu) Banc.article(Generateur.theGenerator.getJMenuBar(), "m_menuDev", sousMenu);
    assertNotNull(menu, sousMenu);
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

  static void quitte(FenetreChoix choix) throws Exception {
    clic(choix, "b_quitter");
    Banc.attend(() -> !choix.isShowing(), "fenetre de choix fermee");
  }

  static void clic(Container fenetre, String cle) throws Exception {
    AbstractButton b = Banc.bouton(fenetre, Dico.getText(cle));
    assertNotNull(b, cle);
    SwingUtilities.invokeAndWait(() -> b.doClick(0));
  }

  static Object champ(Object objet, String nom) throws Exception {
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

  static void saisit(Object fenetre, String nom, String valeur) throws Exception {
    Object c = champ(fenetre, nom);
    SwingUtilities.invokeAndWait(() -> {
      if (c instanceof JTextComponent) ((JTextComponent) c).setText(valeur);
      else ((JComboBox<?>) c).setSelectedItem(valeur);
    });
  }
}
