/*
 * Shows a dialog for renaming an Argument, with fields for its name, class symbol and class name,
 * and an "auto" check box beside each of the last two. While a check box is selected, its field is
 * disabled and is recomputed from the name on each edit of the name field. renameElement first
 * checks the new name. It then rewrites the old name in every Method's added-argument list and
 * copies the fields into the Argument through valoriseElement. Last, it runs interactive
 * replacement of the three old/new pairs over the files returned by listFctFilesInDepth(".t1").
 * exit resets the Argument's modifiable flag when the window closes without a rename.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ArgumentRename extends FenetreRename {
  
  /**
   * The Argument being renamed; its getters give the old values until valoriseElement overwrites
   * them.
   */
  protected Argument mArg;
  SoTextField tfNA, tfCS, tfCN;
  /**
   * When selected, the matching derived field is disabled and its text follows the name field.
   */
  SoCheckBox cbCN, cbCS;
  
  /** Constructeur : fenetre de renommage de l'argument donne */
  public ArgumentRename(Argument pArg) {
    if (Pref.debug) System.out.println("Const. ArgumentRename (x)");
    // mArg must be set before InterfaceGraphique runs, because the fields are filled from it.
    mArg = pArg;
    InterfaceGraphique();
  }
  
// -------------------
  
  private void InterfaceGraphique() {
    if (Pref.debug) System.out.println("InterfaceGraphique ...");
    
    int justH = SwingConstants.RIGHT;
    MyJLabel jlNA = new MyJLabel("Name :", justH);
    MyJLabel jlCS = new MyJLabel("ClassSymbol :", justH);
    MyJLabel jlCN = new MyJLabel("ClassName :", justH);
    
    tfNA = new SoTextField(mArg.getName());
    tfCS = new SoTextField(mArg.getClassSymbol());
    tfCN = new SoTextField(mArg.getClassName());
    
    cbCS = new SoCheckBox(Dico.getText("FM_auto"));
    cbCN = new SoCheckBox(Dico.getText("FM_auto"));
    
    String currentName = mArg.getName();
    String currentClassName = mArg.getClassName();
    String currentClassSymbol = mArg.getClassSymbol();
    // A box starts checked only when the stored value equals what the auto-calculation gives for
    // the current name, so a value the user set by hand stays editable.
    if (this.calculNomAutoClassSymbol(currentName).equals(currentClassSymbol)) {
      cbCS.setSelected(true);
      tfCS.setEnabled(false);
    }
    if (this.calculNomAutoClassName(currentName).equals(currentClassName)) {
      cbCN.setSelected(true);
      tfCN.setEnabled(false);
    }
    
    if (Pref.debug) System.out.println("Construction de la grille ...");
    // Only one tab is created, and the three rows are placed on its panel.
    Vector tabsNames = new Vector();
    tabsNames.add(Dico.getText("O_Id"));
    mesOnglets = new PanelAOnglets(tabsNames);
    
    // L'onglet General
    int compteurStr = 0;
    JPanel jpAnaliseGenerale = mesOnglets.getPanel(Dico.getText("O_Id"));
    jpAnaliseGenerale.setLayout(gb);
    Utils.definitCtr(ct,jpAnaliseGenerale,gb);
    // The grid has three rows: row 0 is the name, and rows 1 and 2 are the class symbol and class
    // name, each with its check box in column 2.
    Utils.constCtr(jlNA, 0,compteurStr, 1,1, 0,0, "NONE", "EAST");
    Utils.constCtr(tfNA, 1,compteurStr, 1,1, 0,0, "HORI", "WEST"); compteurStr++;
    Utils.constCtr(jlCS, 0,compteurStr, 1,1, 0,0, "NONE", "EAST");
    Utils.constCtr(tfCS, 1,compteurStr, 1,1, 0,0, "HORI", "WEST");
    Utils.constCtr(cbCS, 2,compteurStr, 1,1, 0,0, "NONE", "WEST"); compteurStr++;
    Utils.constCtr(jlCN, 0,compteurStr, 1,1, 0,0, "NONE", "EAST"); 
    Utils.constCtr(tfCN, 1,compteurStr, 1,1, 0,0, "HORI", "WEST"); 
    Utils.constCtr(cbCN, 2,compteurStr, 1,1, 0,0, "NONE", "WEST");
    
    Container cp = getContentPane();
    cp.setLayout(new BorderLayout());
    cp.add(mesOnglets, BorderLayout.NORTH);
    cp.add(panelBts, BorderLayout.CENTER);
    cp.add(panelComment, BorderLayout.SOUTH);
    
    // The listener is added after the fields were built with their initial text, so filling the
    // fields at construction does not trigger it.
    this.tfNA.getDocument().addDocumentListener(new ClassNameListener());
    
    actionCheckBoxCS();
    
    // The window title gets ": name" appended only when the argument name is not empty.
    afficheFenetre("Argument");
    String titreFenetre = getTitle();
    if (!mArg.getName().equals(""))
      setTitle(titreFenetre + ": " + mArg.getName());
  }
 
//--------------- CLASSES INTERNES --------------------------
   /** Gere les zones Name - ClassSymbol - ClassName
   * au fur et a mesure de leur saisie par l'utilisateur
  */
  class ClassNameListener implements DocumentListener {
    public void insertUpdate(DocumentEvent de)    { actionTextListener(); }
    public void removeUpdate(DocumentEvent de)    { actionTextListener(); }
    /**
     * Only insertions and removals change the text, so attribute changes are ignored.
     */
    public void changedUpdate(DocumentEvent de)   {}
    
    /**
     * Runs on every keystroke. A space or '-' in the name, or a name already found by
     * rechercheCle, shows a warning and leaves the derived fields unchanged. Otherwise each field
     * whose auto box is checked is recomputed from the name.
     */
    public void actionTextListener() {
      if (Pref.debug) System.out.println("[Zone saisie NAME] ... ");

      String aVerifier = tfNA.getText();
      if (aVerifier.indexOf(" ")>=0 || aVerifier.indexOf("-")>=0) {
        JOptionPane.showMessageDialog(Generateur.theGenerator, 
               Dico.getText("FM_noSpaceMinus"), 
               Dico.getText("ERREUR_attention"), 
               JOptionPane.WARNING_MESSAGE); 
      } else {
        // la verification du champ a releve un nom d'argument deja existant
        int recherche = Argument.rechercheCle(aVerifier);
        if (recherche >= 0) {
          msgWarningElementExisteDeja();
        } 
        else {
          // Reactualisation automatique de CS 
          if (cbCS.isSelected())
            tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
          // Reactualisation automatique de CN 
          if (cbCN.isSelected())
            tfCN.setText(calculNomAutoClassName(tfNA.getText()));
        }
      }
    }
  }
  
  
  /**
   * Selecting a box disables its field and recomputes it from the current name; clearing it
   * re-enables the field but keeps its present text.
   */
  private void actionCheckBoxCS() {
      cbCS.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
        if (Pref.debug) System.out.println("\t.CheckBox[CS] ... ");
        if (cbCS.isSelected()) {
          tfCS.setEnabled(false);
          tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
        }
        else
          tfCS.setEnabled(true);
        }
      });
      
      cbCN.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
        if (Pref.debug) System.out.println("\t.CheckBox[CS] ... ");
        if (cbCN.isSelected()) {
          tfCN.setEnabled(false);
          tfCN.setText(calculNomAutoClassName(tfNA.getText()));
        }
        else
          tfCN.setEnabled(true);
        }
      });
  }

  
/** Renvoie le nom de la classe a changer dans les fichiers 
   */
  protected String modifiedObjectClassName() {
    // Reads the field rather than mArg, so it gives the new class name even before valoriseElement
    // has run.
    return tfCN.getText();
  }
  
  // Renomme les composants de la classe Argument (par des appels a des routines de Utils)
  protected boolean renameElement() {
    // An empty name is rejected before any change is made.
    if (tfNA.getText().length() == 0 ) {
      JOptionPane.showMessageDialog(null, 
                 Dico.getText("FM_giveName"),
                 Dico.getText("ERREUR_attention"), 
                 JOptionPane.WARNING_MESSAGE); 
      return false;
    }
    
    // The old values must be captured here, because valoriseElement overwrites mArg before the
    // file replacement that needs them.
    String ancienNomCS = mArg.getClassSymbol();
    String ancienNomNA = mArg.getName();
    String ancienClassName = mArg.getClassName();
    String nouveauNomCS = tfCS.getText();
    String nouveauNomNA = tfNA.getText();
    String nouveauClassName = tfCN.getText();
    // Only the new name is trimmed for this check, so "abc " against an old name "abc" counts as
    // unchanged and is rejected.
    if (nouveauNomNA.trim().equals(ancienNomNA)) {
      JOptionPane.showMessageDialog(Generateur.theGenerator, 
                  Dico.getText("FM_changeName"), 
                  Dico.getText("ERREUR_attention"), 
                  JOptionPane.WARNING_MESSAGE); 
      return false;
    }
    // A new name that already exists as a key is refused.
    if (Argument.rechercheCle(nouveauNomNA) >= 0) {
      msgWarningElementExisteDeja();
      return false;
    }
    
     // premier critere de selection des methodes : 
    // celles qui ont un argument de l'entity rename dans leur liste 
    // de supplementaires
    Utils.stringsToNoLongerSubstitute = new Vector(10, 1);
    // Each method's added-argument list is scanned, and every entry equal to the old name is
    // replaced. The vector is then written back with setAddArgument.
    int nbMeth = Method.vMeth.size();
    for (int i=0 ; i<nbMeth ; i++) { // On cherche les Func dependant de l'argument
      Method currentM = (Method) Method.vMeth.elementAt(i);
      Vector v2 = currentM.getAddArgument();
      int nbArg = v2.size();
      for (int j=0 ; j<nbArg ; j++) 
        if (((String)v2.elementAt(j)).equals(ancienNomNA)) 
          v2.setElementAt(nouveauNomNA, j);
      currentM.setAddArgument(v2);
    }
    this.valoriseElement();
    // Each file in the returned list goes through interactive replacement of the name, class
    // symbol and class name pairs, in that order of arguments.
    Vector vF = Generateur.listFctFilesInDepth(".t1");
    int nbFiles = vF.size();
    for (int i=0 ; i<nbFiles ; i++) {
      String fileName = ((File) vF.elementAt(i)).getPath();
      Utils.interactiveStringReplacement(new File(fileName), 
                 ancienNomNA, nouveauNomNA,
                 ancienNomCS, nouveauNomCS,
                 ancienClassName, nouveauClassName);
    }
    
    return true;
  }
  
  /**
   * Marks the argument modifiable and copies the three field texts into it, with the name
   * untrimmed.
   */
  public void valoriseElement() {
    mArg.setModifiable(true);
    mArg.setName(tfNA.getText());
    mArg.setClassName(tfCN.getText());
    mArg.setClassSymbol(tfCS.getText());
  }
  
  /** Fermeture de la fenetre sans renommage
  */
  protected void exit() {
    // The argument is looked up by its current name, which after a rename is already the new one.
    int position = Argument.rechercheCle(mArg.getName());
    if (position > -1)
      // on reinitialise l'indicateur d'edition, le temps 
      // de la non sauvegarde
    ((Argument) Argument.vArg.elementAt(position)).setModifiable(true);
    // Any Throwable raised by finalize is swallowed.
    try {
      finalize();
    } catch (Throwable th) {};
  }
  
}
