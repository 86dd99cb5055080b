/*
 * Four tests, run in Order sequence, share one base opened through DeveloppementTest. Each test
 * creates objects through choice and modification windows and checks the in-memory lists vES, vEV
 * and vMO. It then saves, checks the .cls file and the generated C++ code. The order matters: the
 * EntitySpec refers to the VACHE entity created just before it, and allerRetour closes and reopens
 * the base, then looks up troupeau, the renamed event mise_bas and both monitors, all made by the
 * earlier tests.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Menu Developpement : EntitySpec, Event, DescValueMonitor et
 * StructureMonitor, par les fenetres de choix et de modification.
 * La base et ses fichiers sont ceux de DeveloppementTest ; les manoeuvres communes sont dans Banc.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeveloppementEvenementTest {

  @BeforeAll
  static void nouvelleBase() throws Exception {
    // The base, its Dev.sim file and the cls, source and include readers come from
    // DeveloppementTest, so both classes work on the same directory layout.
    DeveloppementTest.nouvelleBase();
  }

  /** EntitySpec d'une entite creee avant */
  @Test
  @Order(1)
  void entitySpec() throws Exception {
    Banc.menuDev("Entity");
    EntityChoix entites = Banc.fenetre(EntityChoix.class);
    // The entity is created first so that VACHE can be typed as the user class id of the
    // EntitySpec.
    DeveloppementTest.creeEntite(entites, "Vache", "BD_ENTITY");
    Banc.quitte(entites);

    Banc.menuDev("EntitySpec");
    EntitySpecChoix choix = Banc.fenetre(EntitySpecChoix.class);
    Banc.clic(choix, "b_creer");
    EntitySpecModif modif = Banc.fenetre(EntitySpecModif.class);
    Banc.saisit(modif, "tfNA", "troupeau");
    Banc.saisit(modif, "cbUserClassId", "VACHE");
    Banc.clic(modif, "b_valider");
    int i = EntitySpec.rechercheCle("troupeau");
    assertTrue(i >= 0, Banc.dialogues.toString());
    Banc.quitte(choix);

    assertEquals("VACHE", ((EntitySpec) EntitySpec.vES.elementAt(i)).getUserClassId());

    Banc.enregistre();
    String cls = DeveloppementTest.cls("EntitySpec.cls");
    assertTrue(cls.contains("EntitySpec troupeau {") && cls.contains("UserClassId : VACHE"), cls);
    // Generation rewrites UserEntitySpec.cc, which is read back right after.
    Banc.generation("EntitySpec");
    String cc = DeveloppementTest.source("UserEntitySpec.cc");
    // The generated constructor passes the user class id VACHE to the EntitySpec base constructor.
    assertTrue(cc.contains("troupeau::troupeau() : EntitySpec(VACHE) {"), cc);
  }

  /** Event ; priorite hors bornes refusee par Controler ; renommage */
  @Test
  @Order(2)
  void event() throws Exception {
    Banc.menuDev("Event");
    EventChoix choix = Banc.fenetre(EventChoix.class);
    Banc.clic(choix, "b_creer");
    EventModif modif = Banc.fenetre(EventModif.class);
    Banc.saisit(modif, "tfNA", "velage");
    // The field is set directly on the event thread; Controler must reject 150 and name the
    // SetPriorityDegree field between the two FM_zonesIncor texts.
    SwingUtilities.invokeAndWait(() -> modif.icPD.setValue("150"));
    Banc.clic(modif, "b_ctrlZones");
    assertEquals(Dico.getText("FM_zonesIncor1") + "SetPriorityDegree" + Dico.getText("FM_zonesIncor2"),
                 Banc.erreurs(modif));
    // 98 is accepted, so the error area then shows FM_zonesCorrectes.
    SwingUtilities.invokeAndWait(() -> modif.icPD.setValue("98"));
    Banc.clic(modif, "b_ctrlZones");
    assertEquals(Dico.getText("FM_zonesCorrectes"), Banc.erreurs(modif));
    Banc.clic(modif, "b_valider");
    int i = Event.rechercheCle("velage");
    assertTrue(i >= 0, Banc.dialogues.toString());
    // The priority degree is kept as the string "98", as the .cls file and the generated
    // SetPriorityDegree(98) show.
    assertEquals("98", ((Event) Event.vEV.elementAt(i)).getPriorityDegree());

    Banc.enregistre();
    String cls = DeveloppementTest.cls("Event.cls");
    assertTrue(cls.contains("Event velage {") && cls.contains("SetPriorityDegree : 98"), cls);
    Banc.generation("Event");
    String h = DeveloppementTest.include("UserEvent.h");
    assertTrue(h.contains("class velage : public Event"), h);
    assertTrue(DeveloppementTest.source("UserEvent.cc").contains("SetPriorityDegree(98);"));

    // The choice window is reopened after saving and generation before selecting velage for
    // renaming.
    choix = Banc.rouvre(choix, "Event");
    Banc.selectionne(choix, "velage");
    Banc.clic(choix, "b_renommer");
    EventRename renomme = Banc.fenetre(EventRename.class);
    Banc.saisit(renomme, "tfNA", "mise_bas");
    Banc.clic(renomme, "b_renommer");
    // After renaming, the old key must be gone and the new one present.
    assertTrue(Event.rechercheCle("velage") < 0, Banc.dialogues.toString());
    assertTrue(Event.rechercheCle("mise_bas") >= 0, Banc.dialogues.toString());
    Banc.quitte(choix);
  }

  /** Un DescValueMonitor et un StructureMonitor ; Renommer reste inactif */
  @Test
  @Order(3)
  void monitor() throws Exception {
    Banc.menuDev("Monitor", "DescValueMonitor");
    MonitorChoix choix = Banc.fenetre(MonitorChoix.class);
    Banc.clic(choix, "b_creer");
    MonitorModif modif = Banc.fenetre(MonitorModif.class);
    Banc.saisit(modif, "cbTY", "DOUBLE");
    Banc.saisit(modif, "tfNA", "suiviPoids");
    // Automatic naming builds the set method name from name and type: suiviPoids with DOUBLE gives
    // suiviPoids_whenSetDouble_Body, checked below.
    SwingUtilities.invokeAndWait(() -> modif.gfASet.autoNameCbx.doClick(0));
    Banc.clic(modif, "b_valider");
    assertTrue(Monitor.rechercheCle("suiviPoids") >= 0, Banc.dialogues.toString());
    Banc.quitte(choix);

    Banc.menuDev("Monitor", "StructureMonitor");
    choix = Banc.fenetre(MonitorChoix.class);
    Banc.clic(choix, "b_creer");
    MonitorModif modif2 = Banc.fenetre(MonitorModif.class);
    Banc.saisit(modif2, "tfNA", "suiviTroupeau");
    // For the StructureMonitor the add-element method is named the same way, giving
    // suiviTroupeau_whenAddElement_Body.
    SwingUtilities.invokeAndWait(() -> modif2.gfAAEl.autoNameCbx.doClick(0));
    Banc.clic(modif2, "b_valider");
    assertTrue(Monitor.rechercheCle("suiviTroupeau") >= 0, Banc.dialogues.toString());
    // liste remplie a nouveau par le minuteur : Renommer reste inactif (pas de fenetre de renommage)
    MonitorChoix c = choix;
    // The timer's first listener is called at once instead of waiting for a tick; c is a fixed
    // copy because choix is reassigned, so the lambda cannot capture it.
    SwingUtilities.invokeAndWait(() -> c.timer.getActionListeners()[0].actionPerformed(null));
    // Banc.elements ends each entry with '|'; suiviPoids is left out because this window lists
    // only StructureMonitor objects.
    assertEquals("suiviTroupeau|", Banc.elements(choix));
    assertFalse(choix.bRename.isEnabled());
    Banc.quitte(choix);

    Monitor dvm = (Monitor) Monitor.vMO.elementAt(Monitor.rechercheCle("suiviPoids"));
    assertEquals("DescValueMonitor", dvm.getMonitorClass());
    assertEquals("suiviPoids_whenSetDouble_Body", dvm.getAssignSetMethod());

    Banc.enregistre();
    String cls = DeveloppementTest.cls("Monitor.cls");
    assertTrue(cls.contains("DescValueMonitor suiviPoids {") && cls.contains("StructureMonitor suiviTroupeau {"), cls);
    Banc.generation("Monitor");
    String cc = DeveloppementTest.source("UserMonitor.cc");
    assertTrue(cc.contains("suiviPoids = new DoubleDescValueMonitor(\"suiviPoids\");"), cc);
    assertTrue(cc.contains("suiviPoids->AssignWhenSetDoubleMethod(suiviPoids_whenSetDouble_Body);"), cc);
    assertTrue(cc.contains("suiviTroupeau->AssignWhenAddElementMethod(suiviTroupeau_whenAddElement_Body);"), cc);

    // la fenetre de choix ne liste que les moniteurs de sa classe ; visualisation
    choix = Banc.rouvre(choix, "Monitor", "StructureMonitor");
    assertEquals("suiviTroupeau|", Banc.elements(choix));
    Banc.clic(choix, "b_visualiser");
    MonitorVisu visu = Banc.fenetre(MonitorVisu.class);
    assertEquals("suiviTroupeau", visu.tfNA.getText());
    Banc.quitte(choix);
  }

  /** Fermer puis Ouvrir : les objets enregistres sont relus des fichiers .cls */
  @Test
  @Order(4)
  void allerRetour() throws Exception {
    Banc.enregistre();
    Banc.menu("m_bdc", "m_fermer");
    // Closing the base must empty all three lists, so the checks below can only pass if the
    // objects are read back from the files.
    assertEquals(0, EntitySpec.vES.size() + Event.vEV.size() + Monitor.vMO.size());
    // The queued file answers the file chooser opened by m_ouvrir.
    Banc.reponses.add(new File(DeveloppementTest.base, "Dev.sim"));
    Banc.menu("m_bdc", "m_ouvrir");
    int i = EntitySpec.rechercheCle("troupeau");
    assertTrue(i >= 0, Banc.dialogues.toString());
    assertEquals("VACHE", ((EntitySpec) EntitySpec.vES.elementAt(i)).getUserClassId());
    assertEquals("98", ((Event) Event.vEV.elementAt(Event.rechercheCle("mise_bas"))).getPriorityDegree());
    Monitor dvm = (Monitor) Monitor.vMO.elementAt(Monitor.rechercheCle("suiviPoids"));
    // The DOUBLE type and the set method name survive the save and reload.
    assertEquals("DOUBLE", dvm.getType());
    assertEquals("suiviPoids_whenSetDouble_Body", dvm.getAssignSetMethod());
    assertTrue(Monitor.rechercheCle("suiviTroupeau") >= 0);
  }
}
