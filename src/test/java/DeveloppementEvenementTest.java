import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Menu Developpement (jobs 16 a 18) : EntitySpec, Event, DescValueMonitor et
 * StructureMonitor, par les fenetres de choix et de modification.
 * Les manoeuvres communes sont celles de DeveloppementTest.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeveloppementEvenementTest {

  @BeforeAll
  static void nouvelleBase() throws Exception {
    DeveloppementTest.nouvelleBase();
  }

  /** job 16 : EntitySpec d'une entite creee avant */
  @Test
  @Order(1)
  void entitySpec() throws Exception {
    DeveloppementTest.menuDev("Entity");
    EntityChoix entites = Banc.fenetre(EntityChoix.class);
    DeveloppementTest.creeEntite(entites, "Vache", "BD_ENTITY");
    DeveloppementTest.quitte(entites);

    DeveloppementTest.menuDev("EntitySpec");
    EntitySpecChoix choix = Banc.fenetre(EntitySpecChoix.class);
    DeveloppementTest.clic(choix, "b_creer");
    EntitySpecModif modif = Banc.fenetre(EntitySpecModif.class);
    DeveloppementTest.saisit(modif, "tfNA", "troupeau");
    DeveloppementTest.saisit(modif, "cbUserClassId", "VACHE");
    DeveloppementTest.clic(modif, "b_valider");
    int i = EntitySpec.rechercheCle("troupeau");
    assertTrue(i >= 0, Banc.dialogues.toString());
    DeveloppementTest.quitte(choix);

    assertEquals("VACHE", ((EntitySpec) EntitySpec.vES.elementAt(i)).getUserClassId());

    DeveloppementTest.enregistre();
    String cls = DeveloppementTest.cls("EntitySpec.cls");
    assertTrue(cls.contains("EntitySpec troupeau {") && cls.contains("UserClassId : VACHE"), cls);
    DeveloppementTest.generation("EntitySpec");
    String cc = DeveloppementTest.source("UserEntitySpec.cc");
    assertTrue(cc.contains("troupeau::troupeau() : EntitySpec(VACHE) {"), cc);
  }

  /** job 17 : Event ; priorite hors bornes refusee par Controler ; renommage */
  @Test
  @Order(2)
  void event() throws Exception {
    DeveloppementTest.menuDev("Event");
    EventChoix choix = Banc.fenetre(EventChoix.class);
    DeveloppementTest.clic(choix, "b_creer");
    EventModif modif = Banc.fenetre(EventModif.class);
    DeveloppementTest.saisit(modif, "tfNA", "velage");
    SwingUtilities.invokeAndWait(() -> modif.icPD.setValue("150"));
    DeveloppementTest.clic(modif, "b_ctrlZones");
    assertEquals(Dico.getText("FM_zonesIncor1") + "SetPriorityDegree" + Dico.getText("FM_zonesIncor2"),
                 DeveloppementTest.erreurs(modif));
    SwingUtilities.invokeAndWait(() -> modif.icPD.setValue("98"));
    DeveloppementTest.clic(modif, "b_ctrlZones");
    assertEquals(Dico.getText("FM_zonesCorrectes"), DeveloppementTest.erreurs(modif));
    DeveloppementTest.clic(modif, "b_valider");
    int i = Event.rechercheCle("velage");
    assertTrue(i >= 0, Banc.dialogues.toString());
    assertEquals("98", ((Event) Event.vEV.elementAt(i)).getPriorityDegree());

    DeveloppementTest.enregistre();
    String cls = DeveloppementTest.cls("Event.cls");
    assertTrue(cls.contains("Event velage {") && cls.contains("SetPriorityDegree : 98"), cls);
    DeveloppementTest.generation("Event");
    String h = DeveloppementTest.include("UserEvent.h");
    assertTrue(h.contains("class velage : public Event"), h);
    assertTrue(DeveloppementTest.source("UserEvent.cc").contains("SetPriorityDegree(98);"));

    choix = DeveloppementTest.rouvre(choix, "Event");
    DeveloppementTest.selectionne(choix, "velage");
    DeveloppementTest.clic(choix, "b_renommer");
    EventRename renomme = Banc.fenetre(EventRename.class);
    DeveloppementTest.saisit(renomme, "tfNA", "mise_bas");
    DeveloppementTest.clic(renomme, "b_renommer");
    assertTrue(Event.rechercheCle("velage") < 0, Banc.dialogues.toString());
    assertTrue(Event.rechercheCle("mise_bas") >= 0, Banc.dialogues.toString());
    DeveloppementTest.quitte(choix);
  }

  /** job 18 : un DescValueMonitor et un StructureMonitor */
  @Test
  @Order(3)
  void monitor() throws Exception {
    DeveloppementTest.menuDev("Monitor", "DescValueMonitor");
    MonitorChoix choix = Banc.fenetre(MonitorChoix.class);
    DeveloppementTest.clic(choix, "b_creer");
    MonitorModif modif = Banc.fenetre(MonitorModif.class);
    DeveloppementTest.saisit(modif, "cbTY", "DOUBLE");
    DeveloppementTest.saisit(modif, "tfNA", "suiviPoids");
    SwingUtilities.invokeAndWait(() -> modif.gfASet.autoNameCbx.doClick(0));
    DeveloppementTest.clic(modif, "b_valider");
    assertTrue(Monitor.rechercheCle("suiviPoids") >= 0, Banc.dialogues.toString());
    DeveloppementTest.quitte(choix);

    DeveloppementTest.menuDev("Monitor", "StructureMonitor");
    choix = Banc.fenetre(MonitorChoix.class);
    DeveloppementTest.clic(choix, "b_creer");
    MonitorModif modif2 = Banc.fenetre(MonitorModif.class);
    DeveloppementTest.saisit(modif2, "tfNA", "suiviTroupeau");
    SwingUtilities.invokeAndWait(() -> modif2.gfAAEl.autoNameCbx.doClick(0));
    DeveloppementTest.clic(modif2, "b_valider");
    assertTrue(Monitor.rechercheCle("suiviTroupeau") >= 0, Banc.dialogues.toString());
    DeveloppementTest.quitte(choix);

    Monitor dvm = (Monitor) Monitor.vMO.elementAt(Monitor.rechercheCle("suiviPoids"));
    assertEquals("DescValueMonitor", dvm.getMonitorClass());
    assertEquals("suiviPoids_whenSetDouble_Body", dvm.getAssignSetMethod());

    DeveloppementTest.enregistre();
    String cls = DeveloppementTest.cls("Monitor.cls");
    assertTrue(cls.contains("DescValueMonitor suiviPoids {") && cls.contains("StructureMonitor suiviTroupeau {"), cls);
    DeveloppementTest.generation("Monitor");
    String cc = DeveloppementTest.source("UserMonitor.cc");
    assertTrue(cc.contains("suiviPoids = new DoubleDescValueMonitor(\"suiviPoids\");"), cc);
    assertTrue(cc.contains("suiviPoids->AssignWhenSetDoubleMethod(suiviPoids_whenSetDouble_Body);"), cc);
    assertTrue(cc.contains("suiviTroupeau->AssignWhenAddElementMethod(suiviTroupeau_whenAddElement_Body);"), cc);

    // la fenetre de choix ne liste que les moniteurs de sa classe ; visualisation
    choix = DeveloppementTest.rouvre(choix, "Monitor", "StructureMonitor");
    assertEquals("suiviTroupeau|", DeveloppementTest.elements(choix));
    DeveloppementTest.clic(choix, "b_visualiser");
    MonitorVisu visu = Banc.fenetre(MonitorVisu.class);
    assertEquals("suiviTroupeau", visu.tfNA.getText());
    DeveloppementTest.quitte(choix);
  }

  /** Fermer puis Ouvrir : les objets enregistres sont relus des fichiers .cls */
  @Test
  @Order(4)
  void allerRetour() throws Exception {
    DeveloppementTest.enregistre();
    DeveloppementTest.clicMenu("m_bdc", "m_fermer");
    assertEquals(0, EntitySpec.vES.size() + Event.vEV.size() + Monitor.vMO.size());
    Banc.reponses.add(new File(DeveloppementTest.base, "Dev.sim"));
    DeveloppementTest.clicMenu("m_bdc", "m_ouvrir");
    int i = EntitySpec.rechercheCle("troupeau");
    assertTrue(i >= 0, Banc.dialogues.toString());
    assertEquals("VACHE", ((EntitySpec) EntitySpec.vES.elementAt(i)).getUserClassId());
    assertEquals("98", ((Event) Event.vEV.elementAt(Event.rechercheCle("mise_bas"))).getPriorityDegree());
    Monitor dvm = (Monitor) Monitor.vMO.elementAt(Monitor.rechercheCle("suiviPoids"));
    assertEquals("DOUBLE", dvm.getType());
    assertEquals("suiviPoids_whenSetDouble_Body", dvm.getAssignSetMethod());
    assertTrue(Monitor.rechercheCle("suiviTroupeau") >= 0);
  }
}
