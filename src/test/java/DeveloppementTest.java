import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Test;

/**
 * Menu Developpement (jobs 12 a 15) : Argument, Descriptor, DescValueSpec, Entity,
 * par les fenetres de choix et de modification, puis enregistrement de la base.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeveloppementTest {

  static File kbs;
  static File base;

  @BeforeAll
  static void nouvelleBase() throws Exception {
    kbs = Banc.temp("kbs");
    Banc.preferences("BASIC DIESE", "Francais", kbs);
    Banc.demarre("-BD");
    Banc.reponses.add(new File(kbs, "Dev"));
    clicMenu("m_bdc", "m_nouveau");
    Banc.attendSwing();
    base = new File(kbs, "Dev");
    assertTrue(new File(base, "Dev.sim").exists(), Banc.dialogues.toString());
  }

  /** job 12 : creation, controle d'une zone obligatoire, renommage, visualisation, suppression */
  @Test
  @Order(1)
  void argument() throws Exception {
    menuDev("Argument");
    ArgumentChoix choix = Banc.fenetre(ArgumentChoix.class);
    clic(choix, "b_creer");
    ArgumentModif modif = Banc.fenetre(ArgumentModif.class);
    saisit(modif, "tfNA", "ageArg");
    saisit(modif, "cbTY", "P_ENTITY");
    // ClassSymbol vide : Controler signale la zone, l'objet n'est pas cree
    SwingUtilities.invokeAndWait(() -> modif.cbCS.doClick(0));
    saisit(modif, "tfCS", "");
    clic(modif, "b_ctrlZones");
    assertEquals(Dico.getText("FM_zonesIncor1") + "ClassSymbol" + Dico.getText("FM_zonesIncor2"), erreurs(modif));
    saisit(modif, "tfCS", "AGE_ARG");
    clic(modif, "b_ctrlZones");
    assertEquals(Dico.getText("FM_zonesCorrectes"), erreurs(modif));
    clic(modif, "b_valider");
    int i = Argument.rechercheCle("ageArg");
    assertTrue(i >= 0, Banc.dialogues.toString());
    assertEquals("P_ENTITY", Argument.vArg.elementAt(i).getType());

    enregistre();
    assertTrue(cls("Argument.cls").contains("Argument ageArg {"), cls("Argument.cls"));
    generation("Argument");
    assertTrue(source("UserArgument.cc").contains("ageArg::ageArg() : EntityArgument(AGE_ARG, \"ageArg\")"),
               source("UserArgument.cc"));

    // la liste de la fenetre de choix est relue a sa reouverture
    choix = rouvre(choix, "Argument");
    selectionne(choix, "ageArg");
    clic(choix, "b_renommer");
    ArgumentRename renomme = Banc.fenetre(ArgumentRename.class);
    saisit(renomme, "tfNA", "ageArgument");
    clic(renomme, "b_renommer");
    assertTrue(Argument.rechercheCle("ageArg") < 0);
    assertEquals("AGE_ARGUMENT", Argument.vArg.elementAt(Argument.rechercheCle("ageArgument")).getClassSymbol());

    choix = rouvre(choix, "Argument");
    selectionne(choix, "ageArgument");
    clic(choix, "b_visualiser");
    ArgumentVisu visu = Banc.fenetre(ArgumentVisu.class);
    assertEquals("ageArgument", visu.tfNA.getText());
    assertEquals("P_ENTITY", visu.tfTY.getText());

    clic(choix, "b_supprimer");
    assertTrue(Argument.rechercheCle("ageArgument") < 0, Banc.dialogues.toString());
    quitte(choix);
  }

  /** job 13 : un Constant et un Variable, liste "tous" suffixee (C)/(V), suppression par cette liste */
  @Test
  @Order(2)
  void descriptor() throws Exception {
    menuDev("Descriptor", "Constant");
    DescriptorChoix choix = Banc.fenetre(DescriptorChoix.class);
    clic(choix, "b_creer");
    DescriptorModif modif = Banc.fenetre(DescriptorModif.class);
    saisit(modif, "tfNA", "poids");
    saisit(modif, "cbTY", "FLOAT");
    clic(modif, "b_valider");
    quitte(choix);

    menuDev("Descriptor", "Variable");
    choix = Banc.fenetre(DescriptorChoix.class);
    clic(choix, "b_creer");
    modif = Banc.fenetre(DescriptorModif.class);
    saisit(modif, "tfNA", "taille");
    saisit(modif, "cbTY", "INT");
    clic(modif, "b_valider");
    quitte(choix);

    Descriptor poids = (Descriptor) Descriptor.vDE.elementAt(Descriptor.rechercheCle("poids"));
    assertEquals("CONSTANT", poids.getSubClass().toUpperCase());
    assertEquals("FLOAT", poids.getType());
    Descriptor taille = (Descriptor) Descriptor.vDE.elementAt(Descriptor.rechercheCle("taille"));
    assertEquals("VARIABLE", taille.getSubClass().toUpperCase());

    enregistre();
    assertTrue(cls("Descriptor.cls").contains("Descriptor poids {"), cls("Descriptor.cls"));
    assertTrue(cls("Descriptor.cls").contains("Descriptor taille {"), cls("Descriptor.cls"));
    generation("Descriptor");
    assertTrue(include("UserConstantDescriptor.h").contains("class poids : public FloatConstantDescriptor"),
               include("UserConstantDescriptor.h"));
    assertTrue(include("UserVariableDescriptor.h").contains("class taille : public IntVariableDescriptor"),
               include("UserVariableDescriptor.h"));

    menuDev("Descriptor", Dico.getText("FGL_all"));
    choix = Banc.fenetre(DescriptorChoix.class);
    assertTrue(elements(choix).contains("poids  (C)"), elements(choix));
    assertTrue(elements(choix).contains("taille  (V)"), elements(choix));
    selectionne(choix, "taille  (V)");
    clic(choix, "b_supprimer");
    assertTrue(Descriptor.rechercheCle("taille") < 0, Banc.dialogues.toString());
    assertTrue(Descriptor.rechercheCle("poids") >= 0);
    quitte(choix);
  }

  /** job 14 : DescValueSpec de type FLOAT */
  @Test
  @Order(3)
  void descValueSpec() throws Exception {
    menuDev("DescValueSpec");
    DescValueSpecChoix choix = Banc.fenetre(DescValueSpecChoix.class);
    clic(choix, "b_creer");
    DescValueSpecModif modif = Banc.fenetre(DescValueSpecModif.class);
    saisit(modif, "tfNA", "poidsPositif");
    saisit(modif, "cbTY", "FLOAT");
    clic(modif, "b_valider");
    int i = DescValueSpec.rechercheCle("poidsPositif");
    assertTrue(i >= 0, Banc.dialogues.toString());
    assertEquals("FLOAT", ((DescValueSpec) DescValueSpec.vDVS.elementAt(i)).getType());
    quitte(choix);

    enregistre();
    assertTrue(cls("DescValueSpec.cls").contains("DescValueSpec poidsPositif {"), cls("DescValueSpec.cls"));
    generation("DescValueSpec");
    assertTrue(source("UserDescValueSpec.cc").contains("poidsPositif::poidsPositif() : DescFloatValueSpec("),
               source("UserDescValueSpec.cc"));
  }

  /** job 15 : entite fille de la racine predefinie ; une entite qui a des filles n'est pas supprimee */
  @Test
  @Order(4)
  void entity() throws Exception {
    menuDev("Entity");
    EntityChoix choix = Banc.fenetre(EntityChoix.class);
    creeEntite(choix, "Plante", "BD_ENTITY");
    creeEntite(choix, "Arbre", "PLANTE");
    Entity plante = Entity.retourneCle("PLANTE");
    assertNotNull(plante);
    assertTrue(plante.getParentClassIds().contains("BD_ENTITY"), plante.getParentClassIds().toString());

    enregistre();
    assertTrue(cls("Entity.cls").contains("Entity Plante {"), cls("Entity.cls"));
    assertTrue(cls("Entity.cls").contains("SetParentClassId : PLANTE"), cls("Entity.cls"));
    generation("Entity");
    String h = include("UserEntity.h");
    assertTrue(h.contains("class Arbre : public Plante"), h);

    choix = rouvre(choix, "Entity");
    selectionne(choix, "Plante");
    int avant = Banc.dialogues.size();
    clic(choix, "b_supprimer");
    assertTrue(Entity.rechercheCle("Plante") >= 0);
    assertTrue(Banc.dialogues.get(avant).contains(Dico.getText("DO_supprWarn1")), Banc.dialogues.toString());
    quitte(choix);
  }

  /** Fermer puis Ouvrir : les objets enregistres sont relus des fichiers .cls */
  @Test
  @Order(5)
  void allerRetour() throws Exception {
    enregistre();
    clicMenu("m_bdc", "m_fermer");
    assertEquals(0, Argument.vArg.size() + DescValueSpec.vDVS.size());
    assertTrue(Descriptor.rechercheCle("poids") < 0);
    Banc.reponses.add(new File(base, "Dev.sim"));
    clicMenu("m_bdc", "m_ouvrir");
    assertTrue(Descriptor.rechercheCle("poids") >= 0, Banc.dialogues.toString());
    assertTrue(DescValueSpec.rechercheCle("poidsPositif") >= 0);
    assertTrue(Entity.rechercheCle("Arbre") >= 0);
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

  /** Enregistrer : m_bdc > m_enregistrer */
  static void enregistre() throws Exception {
    clicMenu("m_bdc", "m_enregistrer");
  }

  static void clicMenu(String... cles) throws Exception {
    JMenuItem item = Banc.article(Generateur.theGenerator.getJMenuBar(), cles);
    assertNotNull(item, String.join(" > ", cles));
    SwingUtilities.invokeAndWait(() -> item.doClick(0));
  }

  /** Creer > nom et premiere classe parente > Valider */
  static void creeEntite(EntityChoix choix, String nom, String parent) throws Exception {
    clic(choix, "b_creer");
    EntityModif modif = Banc.fenetre(EntityModif.class);
    saisit(modif, "tfNA", nom);
    saisit(modif, "cbPC1", parent);
    clic(modif, "b_valider");
    assertTrue(Entity.rechercheCle(nom) >= 0, Banc.dialogues.toString());
    Banc.attend(() -> !modif.isShowing(), "fenetre de modification fermee");
  }

  /** Quitter la fenetre de choix puis la rouvrir par le menu */
  @SuppressWarnings("unchecked")
  static <T extends FenetreChoix> T rouvre(T choix, String... menu) throws Exception {
    quitte(choix);
    menuDev(menu);
    return (T) Banc.fenetre(choix.getClass());
  }

  static void quitte(FenetreChoix choix) throws Exception {
    clic(choix, "b_quitter");
    Banc.attend(() -> !choix.isShowing(), "fenetre de choix fermee");
  }

  static void selectionne(FenetreChoix choix, String element) throws Exception {
    SwingUtilities.invokeAndWait(() -> choix.list.setSelectedValue(element, true));
    assertEquals(element, choix.list.getSelectedValue(), elements(choix));
  }

  static String elements(FenetreChoix choix) {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < choix.listModel.getSize(); i++) s.append(choix.listModel.get(i)).append('|');
    return s.toString();
  }

  /** lignes de la liste d'erreurs d'une fenetre de modification (afficheErreur) */
  static String erreurs(FenetreModif modif) {
    JList<?> liste = Banc.trouve(modif.panelErr, JList.class);
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < liste.getModel().getSize(); i++) s.append(i > 0 ? "|" : "").append(liste.getModel().getElementAt(i));
    return s.toString();
  }

  /** generation C++ d'une sorte : m_genCode > m_genCodeD > sorte */
  static void generation(String sorte) throws Exception {
    JMenu menu = (JMenu) Banc.article(Generateur.theGenerator.getJMenuBar(), "m_genCode", "m_genCodeD");
    assertNotNull(menu, "menu generation");
    clicArticle(menu, sorte);
  }

  /** article du menu Developpement > D (textes litteraux apres les deux premiers niveaux) */
  static void menuDev(String... textes) throws Exception {
    JMenu menu = (JMenu) Banc.article(Generateur.theGenerator.getJMenuBar(), "m_menuDev", "m_menuDevD");
    assertNotNull(menu, "menu Developpement");
    clicArticle(menu, textes);
  }

  static void clicArticle(JMenu menu, String... textes) throws Exception {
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

  /** clique le bouton de texte Dico.getText(cle) de la fenetre */
  static void clic(Container fenetre, String cle) throws Exception {
    AbstractButton b = Banc.bouton(fenetre, Dico.getText(cle));
    assertNotNull(b, cle);
    SwingUtilities.invokeAndWait(() -> b.doClick(0));
  }

  /** champ (meme prive) d'une fenetre */
  static Object champ(Object fenetre, String nom) throws Exception {
    for (Class<?> c = fenetre.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(nom);
        f.setAccessible(true);
        return f.get(fenetre);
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
}
