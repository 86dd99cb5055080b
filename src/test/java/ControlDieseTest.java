/*
 * Drives the Development menu of a fresh OPEN DIESE base through the Banc helpers, all in one test
 * whose steps depend on each other. Each CONTROL DIESE article is first checked for opening a
 * choice window with the right title. A resource, a BufferizedDataFile and an InterfaceDataItem
 * are then created through choice and modification windows, saved, and searched for in their .cls
 * files. The static base directory is set once before the test and read by cls.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Menu Developpement : entites de CONTROL DIESE (m_menuDevCD) et d'OPEN DIESE
 * (m_menuDevOD), dans une base OPEN DIESE qui offre les deux menus.
 */
class ControlDieseTest {

  /**
   * Directory of the base created before the test; cls reads files under its Cls folder, so it
   * must be set first.
   */
  static File base;

  @BeforeAll
  static void nouvelleBase() throws Exception {
    // The OPEN DIESE level, started with -OD, is the one whose base offers both the m_menuDevCD
    // and m_menuDevOD submenus used below.
    base = Banc.nouvelleBase("OPEN DIESE", "-OD", "Usine");
  }

  /**
   * Chaque sous-menu CONTROL DIESE ouvre sa fenetre de choix (titre = article) ;
   * ajout d'une ressource, d'un BufferizedDataFile et d'un InterfaceDataItem, enregistres
   * dans leurs fichiers .cls ; les deux strategies non developpees le disent.
   */
  @Test
  void entitesControlEtOpenDiese() throws Exception {
    // Each row holds the submenu article, an optional nested article, and the class name the
    // choice window title must show between single quotes; for example Activity then "...
    // Primitive" must give a title containing 'PrimitiveActivity'.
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
      // A null second entry means the first text is itself the article to click, one level below
      // m_menuDevCD.
      if (a[1] == null) menu("m_menuDevCD", a[0]);
      else menu("m_menuDevCD", a[0], a[1]);
      FenetreChoix choix = Banc.fenetre(FenetreChoix.class);
      assertTrue(choix.getTitle().contains("'" + a[2] + "'"), a[2] + " : " + choix.getTitle());
      Banc.quitte(choix);
    }

    // une ressource (fichier Resource.cls, corps sous Fct/Entity/Resource)
    menu("m_menuDevCD", "Resource", "SingleResource");
    EntityChoix ressources = Banc.fenetre(EntityChoix.class);
    Banc.clic(ressources, "b_creer");
    EntityModif modif = Banc.fenetre(EntityModif.class);
    Banc.saisit(modif, "tfNA", "Tracteur");
    // SINGLE_RESOURCE as first parent class makes the new entity a resource.
    Banc.saisit(modif, "cbPC1", "SINGLE_RESOURCE");
    Banc.clic(modif, "b_valider");
    // Validation is checked only after the window has closed, so the lookup below sees the
    // finished entity.
    Banc.attend(() -> !modif.isShowing(), "fenetre de modification fermee");
    assertTrue(Entity.rechercheCle("Tracteur") >= 0, Banc.dialogues.toString());
    // rechercheCle returns an index into Entity.vDO, negative when absent; the assertion above
    // guarantees it is usable here.
    Entity tracteur = (Entity) Entity.vDO.elementAt(Entity.rechercheCle("Tracteur"));
    // The entity records the menu article it was created from, here SingleResource.
    assertEquals("SingleResource", tracteur.getEntityMenuItem());
    assertTrue(new File(base, "Fct/Entity/Resource/tracteur_Constructor.t1").exists());
    Banc.quitte(ressources);

    // un BufferizedDataFile
    menu("m_menuDevCD", "BufferizedDataFile");
    SerialFileChoix fichiers = Banc.fenetre(SerialFileChoix.class);
    Banc.clic(fichiers, "b_creer");
    SerialFileModif modifF = Banc.fenetre(SerialFileModif.class);
    Banc.saisit(modifF, "tfNA", "tampon");
    Banc.clic(modifF, "b_valider");
    Banc.attend(() -> !modifF.isShowing(), "fenetre de modification fermee");
    assertTrue(SerialFile.rechercheCle("tampon") >= 0, Banc.dialogues.toString());
    Banc.quitte(fichiers);

    // OPEN DIESE : un InterfaceDataItem
    menu("m_menuDevOD", "InterfaceDataItem");
    EntityChoix items = Banc.fenetre(EntityChoix.class);
    Banc.clic(items, "b_creer");
    EntityModif modifI = Banc.fenetre(EntityModif.class);
    Banc.saisit(modifI, "tfNA", "Affichage");
    Banc.saisit(modifI, "cbPC1", "INTERFACE_DATA_ITEM");
    Banc.clic(modifI, "b_valider");
    Banc.attend(() -> !modifI.isShowing(), "fenetre de modification fermee");
    assertTrue(Entity.rechercheCle("Affichage") >= 0, Banc.dialogues.toString());
    Banc.quitte(items);

    // Saving writes the .cls files that the following assertions read from disk.
    Banc.enregistre();
    assertTrue(cls("Resource.cls").contains("Tracteur"), cls("Resource.cls"));
    // Tracteur is an Entity object, yet it must be saved in Resource.cls and not in Entity.cls.
    assertFalse(cls("Entity.cls").contains("Tracteur"), cls("Entity.cls"));
    assertTrue(cls("InterfaceDataItem.cls").contains("Affichage"), cls("InterfaceDataItem.cls"));
    assertTrue(cls(SerialFile.fichierCls).contains("tampon"), cls(SerialFile.fichierCls));

    // les deux classes non developpees
    int avant = Banc.dialogues.size();
    menu("m_menuDevCD", "Strategy", "ConditionnalAdjustment");
    menu("m_menuDevCD", "Strategy", "ReactiveTrajectory");
    // The messages may arrive after the clicks return, so the count is polled until both are
    // there.
    Banc.attend(() -> Banc.dialogues.size() >= avant + 2, "deux messages");
    assertTrue(Banc.dialogues.get(avant).contains("ConditionnalAdjustment !"), Banc.dialogues.toString());
    assertTrue(Banc.dialogues.get(avant + 1).contains("ReactiveTrajectory !"), Banc.dialogues.toString());
  }

  // ---------------------------------------------------------------------------

  static String cls(String nom) throws Exception {
    return Files.readString(new File(base, "Cls/" + nom).toPath());
  }

  /** article du menu Developpement > sous-menu (cle Dico) > textes */
  static void menu(String sousMenu, String... textes) throws Exception {
    // The submenu is found by Dico keys under m_menuDev; a missing one fails with the key as
    // message instead of a NullPointerException.
    JMenu menu = (JMenu) Banc.article(Generateur.theGenerator.getJMenuBar(), "m_menuDev", sousMenu);
    assertNotNull(menu, sousMenu);
    // The remaining texts are displayed article texts, not Dico keys.
    Banc.clicArticle(menu, textes);
  }
}
