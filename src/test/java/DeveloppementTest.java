/*
 * Drives the Developpement menu through its choice and modification windows for Argument,
 * Descriptor, DescValueSpec and Entity, then checks the static object lists and the .cls, include
 * and source files written by save and generation. All tests share one base created once and run
 * in @Order sequence, so later tests depend on objects earlier ones left behind: poids,
 * poidsPositif, Plante and Arbre. allerRetour closes and reopens the base to check that these
 * objects come back from the .cls files. The helpers cls, include and source each read one file
 * relative to the base directory.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Test;

/**
 * Menu Developpement : Argument, Descriptor, DescValueSpec, Entity,
 * par les fenetres de choix et de modification, puis enregistrement de la base.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeveloppementTest {

  /**
   * Base directory shared by every ordered test. It is set once in nouvelleBase and read by the
   * cls, include and source helpers.
   */
  static File base;

  @BeforeAll
  static void nouvelleBase() throws Exception {
    // One base serves the whole class, so the tests are not independent. Running one alone or out
    // of order breaks the ones that rely on objects created before it.
    base = Banc.nouvelleBase("BASIC DIESE", "-BD", "Dev");
  }

  /** Argument : creation, controle d'une zone obligatoire, renommage, visualisation, suppression */
  @Test
  @Order(1)
  void argument() throws Exception {
    Banc.menuDev("Argument");
    ArgumentChoix choix = Banc.fenetre(ArgumentChoix.class);
    Banc.clic(choix, "b_creer");
    ArgumentModif modif = Banc.fenetre(ArgumentModif.class);
    Banc.saisit(modif, "tfNA", "ageArg");
    Banc.saisit(modif, "cbTY", "P_ENTITY");
    Banc.saisit(modif, "tfSDV", "aucune");
    // ClassSymbol vide : Controler signale la zone, l'objet n'est pas cree
    SwingUtilities.invokeAndWait(() -> modif.cbCS.doClick(0));
    Banc.saisit(modif, "tfCS", "");
    Banc.clic(modif, "b_ctrlZones");
    // The expected text is FM_zonesIncor1 + zone name + FM_zonesIncor2, so it follows the
    // dictionary texts rather than a literal.
    assertEquals(Dico.getText("FM_zonesIncor1") + "ClassSymbol" + Dico.getText("FM_zonesIncor2"), Banc.erreurs(modif));
    Banc.saisit(modif, "tfCS", "AGE_ARG");
    Banc.clic(modif, "b_ctrlZones");
    assertEquals(Dico.getText("FM_zonesCorrectes"), Banc.erreurs(modif));
    Banc.clic(modif, "b_valider");
    // rechercheCle gives a negative index when the name is absent. All tests here use that as
    // their not-found check.
    int i = Argument.rechercheCle("ageArg");
    assertTrue(i >= 0, Banc.dialogues.toString());
    assertEquals("P_ENTITY", Argument.vArg.elementAt(i).getType());

    Banc.enregistre();
    assertTrue(cls("Argument.cls").contains("Argument ageArg {"), cls("Argument.cls"));
    Banc.generation("Argument");
    // The expected constructor pairs AGE_ARG with the name and the EntityArgument base class
    // chosen for the P_ENTITY type.
    assertTrue(source("UserArgument.cc").contains("ageArg::ageArg() : EntityArgument(AGE_ARG, \"ageArg\")"),
               source("UserArgument.cc"));
    // valeur par defaut non numerique : signalee, sans arreter l'ecriture des deux fichiers
    assertTrue(Banc.dialogues.toString().contains("'ageArg' : " + Dico.getText("FM_zonesIncor1") + "SetDefaultValue"),
               Banc.dialogues.toString());
    // The header must still end with its include guard. This shows the SetDefaultValue warning did
    // not stop the writing.
    assertTrue(include("UserArgument.h").trim().endsWith("#endif  // _User_ARGUMENT_HH"), include("UserArgument.h"));

    // la liste de la fenetre de choix est relue a sa reouverture
    choix = Banc.rouvre(choix, "Argument");
    Banc.selectionne(choix, "ageArg");
    Banc.clic(choix, "b_renommer");
    ArgumentRename renomme = Banc.fenetre(ArgumentRename.class);
    Banc.saisit(renomme, "tfNA", "ageArgument");
    Banc.clic(renomme, "b_renommer");
    assertTrue(Argument.rechercheCle("ageArg") < 0);
    // After the rename, ClassSymbol is AGE_ARGUMENT and no longer AGE_ARG, so the symbol is
    // rebuilt from the new name.
    assertEquals("AGE_ARGUMENT", Argument.vArg.elementAt(Argument.rechercheCle("ageArgument")).getClassSymbol());

    choix = Banc.rouvre(choix, "Argument");
    Banc.selectionne(choix, "ageArgument");
    Banc.clic(choix, "b_visualiser");
    ArgumentVisu visu = Banc.fenetre(ArgumentVisu.class);
    assertEquals("ageArgument", visu.tfNA.getText());
    assertEquals("P_ENTITY", visu.tfTY.getText());

    // Supprimer is clicked on the choice window while ageArgument is still selected there and the
    // view window is still open.
    Banc.clic(choix, "b_supprimer");
    assertTrue(Argument.rechercheCle("ageArgument") < 0, Banc.dialogues.toString());
    Banc.quitte(choix);
  }

  /** Descriptor : un Constant et un Variable, liste "tous" suffixee (C)/(V), suppression par cette liste */
  @Test
  @Order(2)
  void descriptor() throws Exception {
    // The Constant and Variable menu entries open the same DescriptorChoix window. The subclass
    // stored on the new Descriptor comes from the entry used, as the getSubClass checks below
    // show.
    Banc.menuDev("Descriptor", "Constant");
    DescriptorChoix choix = Banc.fenetre(DescriptorChoix.class);
    Banc.clic(choix, "b_creer");
    DescriptorModif modif = Banc.fenetre(DescriptorModif.class);
    Banc.saisit(modif, "tfNA", "poids");
    Banc.saisit(modif, "cbTY", "FLOAT");
    Banc.clic(modif, "b_valider");
    Banc.quitte(choix);

    Banc.menuDev("Descriptor", "Variable");
    choix = Banc.fenetre(DescriptorChoix.class);
    Banc.clic(choix, "b_creer");
    modif = Banc.fenetre(DescriptorModif.class);
    Banc.saisit(modif, "tfNA", "taille");
    Banc.saisit(modif, "cbTY", "INT");
    Banc.clic(modif, "b_valider");
    Banc.quitte(choix);

    Descriptor poids = (Descriptor) Descriptor.vDE.elementAt(Descriptor.rechercheCle("poids"));
    // The subclass is upper-cased before comparing because only its letters are asserted, not
    // their case.
    assertEquals("CONSTANT", poids.getSubClass().toUpperCase());
    assertEquals("FLOAT", poids.getType());
    Descriptor taille = (Descriptor) Descriptor.vDE.elementAt(Descriptor.rechercheCle("taille"));
    assertEquals("VARIABLE", taille.getSubClass().toUpperCase());

    Banc.enregistre();
    assertTrue(cls("Descriptor.cls").contains("Descriptor poids {"), cls("Descriptor.cls"));
    assertTrue(cls("Descriptor.cls").contains("Descriptor taille {"), cls("Descriptor.cls"));
    Banc.generation("Descriptor");
    // Constant and variable descriptors go to separate headers, and the base class joins type and
    // subclass: FLOAT constant gives FloatConstantDescriptor, INT variable gives
    // IntVariableDescriptor.
    assertTrue(include("UserConstantDescriptor.h").contains("class poids : public FloatConstantDescriptor"),
               include("UserConstantDescriptor.h"));
    assertTrue(include("UserVariableDescriptor.h").contains("class taille : public IntVariableDescriptor"),
               include("UserVariableDescriptor.h"));

    // The FGL_all entry lists both subclasses. Each name is followed by two spaces and (C) or (V),
    // and the selection must use that exact label.
    Banc.menuDev("Descriptor", Dico.getText("FGL_all"));
    choix = Banc.fenetre(DescriptorChoix.class);
    assertTrue(Banc.elements(choix).contains("poids  (C)"), Banc.elements(choix));
    assertTrue(Banc.elements(choix).contains("taille  (V)"), Banc.elements(choix));
    Banc.selectionne(choix, "taille  (V)");
    Banc.clic(choix, "b_supprimer");
    // Deleting through the combined list removes only the selected Descriptor; poids stays.
    assertTrue(Descriptor.rechercheCle("taille") < 0, Banc.dialogues.toString());
    assertTrue(Descriptor.rechercheCle("poids") >= 0);
    Banc.quitte(choix);
  }

  /** DescValueSpec de type FLOAT */
  @Test
  @Order(3)
  void descValueSpec() throws Exception {
    Banc.menuDev("DescValueSpec");
    DescValueSpecChoix choix = Banc.fenetre(DescValueSpecChoix.class);
    Banc.clic(choix, "b_creer");
    DescValueSpecModif modif = Banc.fenetre(DescValueSpecModif.class);
    Banc.saisit(modif, "tfNA", "poidsPositif");
    Banc.saisit(modif, "cbTY", "FLOAT");
    Banc.clic(modif, "b_valider");
    int i = DescValueSpec.rechercheCle("poidsPositif");
    assertTrue(i >= 0, Banc.dialogues.toString());
    assertEquals("FLOAT", ((DescValueSpec) DescValueSpec.vDVS.elementAt(i)).getType());
    Banc.quitte(choix);

    Banc.enregistre();
    assertTrue(cls("DescValueSpec.cls").contains("DescValueSpec poidsPositif {"), cls("DescValueSpec.cls"));
    Banc.generation("DescValueSpec");
    // The FLOAT type chooses DescFloatValueSpec as the generated base class.
    assertTrue(source("UserDescValueSpec.cc").contains("poidsPositif::poidsPositif() : DescFloatValueSpec("),
               source("UserDescValueSpec.cc"));
  }

  /** Entite fille de la racine predefinie ; une entite qui a des filles n'est pas supprimee */
  @Test
  @Order(4)
  void entity() throws Exception {
    Banc.menuDev("Entity");
    EntityChoix choix = Banc.fenetre(EntityChoix.class);
    creeEntite(choix, "Plante", "BD_ENTITY");
    // Arbre's parent is PLANTE, the ClassSymbol derived from Plante. Plante therefore has a child,
    // which later blocks its deletion.
    creeEntite(choix, "Arbre", "PLANTE");
    Entity plante = Entity.retourneCle("PLANTE");
    assertNotNull(plante);
    assertTrue(plante.getParentClassIds().contains("BD_ENTITY"), plante.getParentClassIds().toString());

    Banc.enregistre();
    assertTrue(cls("Entity.cls").contains("Entity Plante {"), cls("Entity.cls"));
    // This line comes from Arbre's block, whose parent is saved by symbol.
    assertTrue(cls("Entity.cls").contains("SetParentClassId : PLANTE"), cls("Entity.cls"));
    Banc.generation("Entity");
    String h = include("UserEntity.h");
    assertTrue(h.contains("class Arbre : public Plante"), h);

    choix = Banc.rouvre(choix, "Entity");
    Banc.selectionne(choix, "Plante");
    // The dialog count is taken before Supprimer, so the refusal warning is looked up at exactly
    // the next index.
    int avant = Banc.dialogues.size();
    Banc.clic(choix, "b_supprimer");
    assertTrue(Entity.rechercheCle("Plante") >= 0);
    assertTrue(Banc.dialogues.get(avant).contains(Dico.getText("DO_supprWarn1")), Banc.dialogues.toString());
    Banc.quitte(choix);
  }

  /** Fermer puis Ouvrir : les objets enregistres sont relus des fichiers .cls */
  @Test
  @Order(5)
  void allerRetour() throws Exception {
    // Saving first makes the reopen read the latest state rather than what the earlier tests
    // saved.
    Banc.enregistre();
    Banc.menu("m_bdc", "m_fermer");
    // Closing empties the static lists, so a sum of 0 means both the Argument and the
    // DescValueSpec lists are empty.
    assertEquals(0, Argument.vArg.size() + DescValueSpec.vDVS.size());
    assertTrue(Descriptor.rechercheCle("poids") < 0);
    // The queued File answers the open dialog with the base's .sim file.
    Banc.reponses.add(new File(base, "Dev.sim"));
    Banc.menu("m_bdc", "m_ouvrir");
    assertTrue(Descriptor.rechercheCle("poids") >= 0, Banc.dialogues.toString());
    assertTrue(DescValueSpec.rechercheCle("poidsPositif") >= 0);
    assertTrue(Entity.rechercheCle("Arbre") >= 0);
    // The parent is read back by symbol, PLANTE, as the first entry of the parent list.
    assertEquals("PLANTE", Entity.retourneCle("ARBRE").getParentClassIds().elementAt(0));
  }

  // ---------------------------------------------------------------------------

  static String cls(String nom) throws Exception {
    return Files.readString(new File(base, "Cls/" + nom).toPath());
  }

  static String include(String nom) throws Exception {
    return Files.readString(new File(base, "include/" + nom).toPath());
  }

  static String source(String nom) throws Exception {
    return Files.readString(new File(base, "source/" + nom).toPath());
  }

  /** Creer > nom et premiere classe parente > Valider */
  static void creeEntite(EntityChoix choix, String nom, String parent) throws Exception {
    Banc.clic(choix, "b_creer");
    EntityModif modif = Banc.fenetre(EntityModif.class);
    Banc.saisit(modif, "tfNA", nom);
    Banc.saisit(modif, "cbPC1", parent);
    Banc.clic(modif, "b_valider");
    assertTrue(Entity.rechercheCle(nom) >= 0, Banc.dialogues.toString());
    // Waiting for the window to close keeps the next Banc.fenetre from finding this same
    // EntityModif again.
    Banc.attend(() -> !modif.isShowing(), "fenetre de modification fermee");
  }
}
