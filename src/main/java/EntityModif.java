/*
 * Edits one Entity (held in mDO) in a tabbed Swing window built on FenetreModif, and writes the
 * text of that entity's generated constructor. The widgets are filled from the entity's stored
 * values and kept in step while the user edits: the auto class symbol and class name follow the
 * Name field, and the inherited descriptor and method tabs are rebuilt whenever a parent class
 * changes. On validation, valideElement calls valoriseElement to copy the widgets back into mDO,
 * registers a new entity, and writes the constructor's .t2 file from generateStandardConstructor
 * or from gfCF. generateStandardConstructor emits C++-style lines through addDescriptorValuation
 * and addEntityValuation, which share three declaration flags. gfTab and labelTab line up by index
 * with mDO.getInheritedMethods(), and most loops depend on that.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// ========================================================================================================================    
public class EntityModif extends FenetreModif {


  // ========================================================================================================================
  class classMonitorToDescriptor { //--- *** Struct pour DescriptorToMonitor
	  
    /**
     * Filled by generateStandardConstructor from one MonitorToDescriptor entry of the form
     * "descriptor /monitor": descriptor takes the text before " /" and monitor the text after it.
     */
    String descriptor;
    String monitor;
	}
	
    /**
     * Each flag turns true once its declaration line (BasicEntity* pBE, pEntityTab* pTabBE,
     * EntitySpec* pES) has been emitted. generateStandardConstructor resets all three before a
     * run, so each declaration appears at most once per generated constructor.
     */
    boolean pBEdeclared  = false;
    boolean pTabBEdeclared  = false;
	boolean pESdeclared = false;
  
  /**
   * Holds one SoGestFct per inherited method, in the order of mDO.getInheritedMethods(). labelTab
   * keeps the matching method-name label at the same index. actionTextListener, valideElement,
   * valoriseElement, exit and generateStandardConstructor all read both vectors by that position.
   */
  private Vector gfTab     = new Vector();  //---*** vecteur des gf inherited methods
  private Vector labelTab  = new Vector();  //---*** vecteur des labels inherited methods
    	  
  
// ======= Les donnees
  protected Entity        mDO;

// ======= Public data
  public static int constructorSize = 0;
  
 public Entity getMDO(){
	 
	 
	 // Gives other windows access to the entity being edited, which also receives the values that
	 // valoriseElement writes.
	 return mDO;
 }
                 
// ======= Les listes deroulantes
  private SoComboBox   cbPC1; // Parent Class 1
  private SoComboBox   cbPC2; // Parent Class 2
  private SoComboBox   cbSS1; // SuperSetClass 1
  private SoComboBox   cbSS2; // SuperSetClass 2
  private SoComboBox   cbEC ; //	ElementClass
  private SoComboBox   cbSM ; //	StructureMonitor


//  Liste des TEXTFIELD
  private SoTextField    tfNA;   // Name
  private SoTextField    tfCS;   // ClassSymbol 
  private SoTextField    tfCN;   // ClassName 

//  Liste des CHECKBOX
  private SoCheckBox     cbCN;   // ClassName (Auto)
 
//  Liste des COMPLEXLIST
  private SoComplexList  clCC ;  // ComponentClassId
  private SoComplexList  clVD_p ;// 	VariableDescriptor Propres
  private SoComplexList  clVD_h ;// 	VariableDescriptor Hérités
  private SoComplexList  clCD_p ;// 	ConstantDescriptor Propres
  private SoComplexList  clCD_h ;// 	ConstantDescriptor Hérités
  private SoComplexList  clSMT ; // 	Entity_MonitorToDescriptor
  private SoComplexList  clMeth_p ; // Methodes Propres
  

//  Liste des GESTIONNAIRES DE FONCTIONS (Constructeurs, methodes)
  private SoGestFct      gfCF ;  // Constructeur
  
  
  private SoCheckBox cbCS ; //--- *** Nom Automatique
  /**
   * Reassigned for every inherited method while the method tab is built. Each instance is also
   * stored in gfTab, and the later loops read it from there.
   */
  private SoGestFct  x_gf ; //--- Methode Heritée
  
  private SoCheckBox     ckbLI;                  // List instances
   
  
  //----- Zones de labels
  public MyJLabel labelCDh;
  public MyJLabel labelCDo;
  public MyJLabel labelVDh;
  public MyJLabel labelVDo;
  
  /**
   * Names of non-predefined constant (vListeCDp) and variable (vListeVDp) descriptors that are not
   * already inherited. InterfaceGraphique fills them and offers them as choices in the
   * own-descriptor lists.
   */
  Vector vListeCDp;
  Vector vListeVDp;
  
// =========================================================================================================================
public EntityModif    (       Entity de,  int mode)
  {
  super();

  if(Pref.debug) System.out.println("Const. EntityModif (x)"); 
						 
  mDO = de;
  // valideElement reads event again: when it is 0 and no entity with the name exists, the entity
  // is added to Entity's list.
  event = mode;
  
  // In mode 1 the current name is kept in initialName, so actionTextListener does not report the
  // entity's own name as already taken. Any other mode puts the parent-class hint text into the
  // comment field.
  if (mode == 1) initialName = de.getName();
  else           tfCM.setText(Dico.getText("FM_commentPC"));
  
  // Builds every widget, lays it out on the tabs and shows the window.
  InterfaceGraphique();
  }

/* ======================================================================================== */
public EntityModif (  Entity de) 
/* ======================================================================================== */
{
  super();
  
  if(Pref.debug) System.out.println("Const. EntityModif (noDisplay)"); 
  
  // This constructor builds the model widgets without any window, so generateStandardConstructor
  // can read them.
  mDO = de;

  // Creates the fields, combo boxes, complex lists and inherited-method handlers that
  // generateStandardConstructor reads, but places none of them on a panel.
  ConstructionSansAffichage();
  
  //--- MAJ de la liste des objets crees
  Generateur.myFrames.remove(this);
}

// =========================================================================================================================
private void InterfaceGraphique()
  {
	
  if(Pref.debug) System.out.println("InterfaceGraphique ..."); 
  
  // ----> Les etiquettes
int 
	labelAlignement = SwingConstants.RIGHT;
	
  MyJLabel lbNA  = new MyJLabel("Name :",                labelAlignement);
  MyJLabel lbCS  = new MyJLabel("ClassSymbol :",         labelAlignement);
  MyJLabel lbCN  = new MyJLabel("ClassName :",           labelAlignement);
  MyJLabel lbPC1 = new MyJLabel("SetParentClassId 1 :",  labelAlignement);
  MyJLabel lbPC2 = new MyJLabel("SetParentClassId 2 :",  labelAlignement);
  MyJLabel lbSS1 = new MyJLabel("SuperSetClassId 1 :",   labelAlignement);
  MyJLabel lbSS2 = new MyJLabel("SuperSetClassId 2 :",   labelAlignement);
  
  MyJLabel lbEC  = new MyJLabel("ElementClassId :",      labelAlignement);
  MyJLabel lbSM  = new MyJLabel("SetStructureMonitor :", labelAlignement);
  MyJLabel lbSMT = new MyJLabel("SetMonitorToDescriptor :", labelAlignement);
  MyJLabel lbCD  = new MyJLabel("AddConstantDescriptor :", labelAlignement);
                 // These four labels are fields and not locals because
                 // installInheritedDescriptorLeaf places them again each time the
                 // inherited-descriptor tab is rebuilt.
                 labelCDo = new MyJLabel("OverloadedConstDesc value :", labelAlignement);
                 labelCDh = new MyJLabel("InheritedConstDesc value :", labelAlignement);
		
  MyJLabel lbVD  = new MyJLabel("AddVariableDescriptor :",        labelAlignement);
                 labelVDo = new MyJLabel("OverloadedVarDesc value :", labelAlignement);
                 labelVDh = new MyJLabel("InheritedVarDesc value :", labelAlignement);
  MyJLabel lbCC  = new MyJLabel("AddComponentClassId :", labelAlignement);
  MyJLabel lbCF  = new MyJLabel("Constructor :", labelAlignement);
  
  
  // ----> SoGestFct
   tfNA  = new SoTextField(mDO.getName());
   tfCS  = new SoTextField(mDO.getClassSymbol());
   tfCN  = new SoTextField(mDO.getClassName());
   
   // The proposed constructor name is the class name alone while the entity has no name, and
   // otherwise class name + "_Constructor". For example, class name "Truck" with a non-empty name
   // gives "Truck_Constructor".
   String proposedName = mDO.getClassName();
    if (mDO.getName().length() > 0) 
      proposedName = mDO.getClassName() + "_Constructor";
    gfCF = new SoGestFct (this, 
    		                  proposedName, 
    		                  "Entity", 
    		                  new String[1], 
    		                  "_Constructor");  // Constructeur
      // Desactivation du nom d'implementation automatique
    gfCF.autoNameCbx.setEnabled (false);
    // The constructor handler's own auto-name box is disabled and hidden. actionTextListener sets
    // the handler's text through setTextAuto whenever the name changes.
    gfCF.autoNameCbx.setVisible (false);

    
    // ----------------------CONSTRUCTOR--------------
   // Identification de la classe du Constructor
    gfCF.setIsEntityConstructor(true);
  
  // ====================================================================================================    
  // ----> COMPOSANTS COMPOSITE DIT SIMPLE                                               
  if(Pref.debug) System.out.println("\t.Recherche des listes ...");
  
  // vCS is the list of known class symbols. vCS1 is a clone with "---" at index 0 as the no-choice
  // entry for the superset and element combos. Because of the clone, clCC receives the list
  // without "---".
  Vector vCS  = Entity.rechercheClassSymbol();
  Vector vCS1 = (Vector)vCS.clone();
  vCS1.insertElementAt("---", 0);
         
  // Candidate parent class ids, with "---" inserted first as the no-choice entry. vPC2 is a clone,
  // so each parent combo is given its own vector.
  Vector vPC1  = mDO.searchPossibleParentClassIds ();          
          vPC1.insertElementAt("---", 0);
  Vector vPC2  = (Vector)vPC1.clone();                       
         
          vListeCDp = new Vector();
          vListeVDp = new Vector();
  
  // Inherited descriptor names. The loop below uses them to keep inherited descriptors out of the
  // own-descriptor choices.
  Vector   vCDh  = mDO.getInheritedConstantDescriptors();         // CD Hérités
  Vector   vVDh  = mDO.getInheritedVariableDescriptors();         // VD Hérités
  
  // *** Suppression des Constant/VariableDescriptors predefinis
  int nbDescriptors = Descriptor.vDE.size();
  // Each descriptor in Descriptor.vDE that is not in predefinedClasses goes to vListeCDp if its
  // subclass is "Constant" or to vListeVDp if it is "Variable", ignoring case, unless the name is
  // already inherited. Any other subclass is skipped.
  for(int i=0; i<nbDescriptors; i++){                                                                                
          
          Descriptor de = (Descriptor)Descriptor.vDE.elementAt(i);
          if ( !Descriptor.predefinedClasses.contains (de)) {

          if ( de.getSubClass().equalsIgnoreCase("Constant") 
						&& !vCDh.contains(de.getName()))
                  vListeCDp.addElement(de.getName());

          else if (de.getSubClass().equalsIgnoreCase("Variable")
						&& !vVDh.contains(de.getName()))
                  vListeVDp.addElement(de.getName());
          
           }   
     }
    // mS holds the DescValueMonitor keys, offered as monitor choices in clSMT. sM holds the
    // StructureMonitor keys for cbSM. Both start with "---".
    Vector mS  = Monitor.rechercheCles("DescValueMonitor");
    mS.insertElementAt("---", 0);	
     
    Vector sM  = Monitor.rechercheCles("StructureMonitor");
    sM.insertElementAt("---", 0);
      
    // ----> Les zones de texte classement des parentClassIds
    int nbre = 2;
    // Copies up to two stored parent ids, one per combo. A missing slot stays null: with a single
    // stored parent, vdPC1[1] is null when cbPC2 is built.
    String vdPC1[]   = new String[nbre];
    Vector vTmp = mDO.getParentClassIds();
    for (int i=0; i<nbre; i++)
      {
      if (vTmp.size() > i) vdPC1[i] = (String)vTmp.elementAt(i);
      }          

     cbPC1 = new SoComboBox(this, vPC1,  vdPC1[0]);
    // Only the displayed window gets this listener, so changing either parent rebuilds the
    // inherited tabs.
    addActionToParentClassIdComboBox(cbPC1);

    cbPC2 = new SoComboBox(this, vPC2,  vdPC1[1]);
    addActionToParentClassIdComboBox(cbPC2);
    
    // ----> Les zones de texte classement des superSetClassIdComboBox[] PC1 et PC2
    String vdSS1[]   = new String[nbre];
    // The superset ids are split the same way, at most two, with null for a missing slot.
    vTmp = mDO.getSuperSetClassIds();
    for (int i=0; i<nbre; i++)
      {
      if (vTmp.size() > i) vdSS1[i] = (String)vTmp.elementAt(i);
      }          

     cbSS1 = new SoComboBox(vCS1, vdSS1[0]);
     cbSS2 = new SoComboBox(vCS1, vdSS1[1]);
     cbEC  = new SoComboBox(vCS1, mDO.getElementClassId());
    
    // The structure-monitor combo starts on the entity's stored monitor.
    cbSM = new SoComboBox(sM, mDO.getMonitor());
    
    
     cbCS = new SoCheckBox (Dico.getText("FM_auto"));
     cbCN = new SoCheckBox (Dico.getText("FM_auto"));
                                                             
    // ----> Determination de NAME, CLASSNAME et CLASSSYMBOL
    String NA = mDO.getName();
    String CN = mDO.getClassName();
    String CS = mDO.getClassSymbol();
    String stmp;
          
    // An auto box starts checked, with its text field disabled, only when the stored value equals
    // the value computed from the current name. Otherwise the stored value stays editable and the
    // box stays unchecked.
    stmp = calculNomAutoClassSymbol(NA);
    if (stmp.equals(CS)) {cbCS.setSelected(true); tfCS. setEnabled(false);}
    
    stmp = calculNomAutoClassName  (NA);
    if (stmp.equals(CN)) {cbCN.setSelected(true); tfCN. setEnabled(false);}
          
    // The list-instances box starts checked and is cleared only when the stored value is exactly
    // "no".
    ckbLI = new SoCheckBox (Dico.getText("FM_listInstances"));
    ckbLI.setSelected(true);
    if (mDO.getIsInstanceListManaged().equals("no")) 
					  ckbLI.setSelected(false);
    
  if(Pref.debug) System.out.println("Construction de la grille ...");
  //_____________________ LANCEMENT INTERFACE GRAPHIQUE  
  
  Vector vOnglets = new Vector();
  
  // The tab titles come from Dico.getText. Each mesOnglets.getPanel call below looks a panel up by
  // the same text, so the keys used here and there must match.
  vOnglets.add(Dico.getText("O_Id"));
  vOnglets.add(Dico.getText("O_Moni"));
  vOnglets.add(Dico.getText("O_Desc_h"));
  vOnglets.add(Dico.getText("O_Desc_p"));
  vOnglets.add(Dico.getText("O_Meth_h"));
  vOnglets.add(Dico.getText("O_Meth_p"));
  vOnglets.add(Dico.getText("O_Err"));
  
  mesOnglets = new PanelAOnglets(vOnglets);
  
  // *** C_Id
      int yL = 0; // Contiendra le numero de la ligne  
      
      //=========Selection d'un element au clique sur une description ComplexList
      clCC  = new SoComplexList(this, mDO.getComponentClassId(), vCS);
      
      // The identity tab: name, symbol, class name, parents, supersets, element class, components,
      // constructor and the list-instances box, one group per yL row.
      JPanel rufus2 = mesOnglets.getPanel(Dico.getText("O_Id"));
      rufus2.setLayout(gb);
      Utils.definitCtr(ct, rufus2, gb);
      
      yL = 0;
      Utils.constCtr(lbNA,   0,   yL,   1,   1,   0,   0, "NONE", "EAST");
      Utils.constCtr(tfNA,   1,   yL,   1,   1,   0,   0, "HORI", "WEST");
      yL++;
      Utils.constCtr(lbCS,   0,   yL,   1,   1,   0,   0, "NONE", "EAST");
      Utils.constCtr(tfCS,   1,   yL,   1,   1,   0,   0, "HORI", "WEST");
      Utils.constCtr(cbCS,   2,   yL,   1,   1,   0,   0, "NONE", "WEST");
      yL++;
      Utils.constCtr(lbCN,   0,   yL,   1,   1,   0,   0, "NONE", "EAST");
      Utils.constCtr(tfCN,   1,   yL,   1,   1,   0,   0, "HORI", "WEST");
      Utils.constCtr(cbCN,   2,   yL,   1,   1,   0,   0, "NONE", "WEST");
      yL++;
      Utils.constCtr(lbPC1,  0,   yL,   1,   1,   0,   0, "NONE", "EAST");
      Utils.constCtr(cbPC1,  1,   yL,   1,   1,   1,   0, "HORI", "WEST");
      Utils.constCtr(lbPC2,  2,   yL,   1,   1,   0,   0, "NONE", "EAST");
      Utils.constCtr(cbPC2,  3,   yL,   1,   1,   1,   0, "HORI", "WEST");
      yL++;
      Utils.constCtr(lbSS1,  0,   yL,   1,   1,   0,   0, "NONE", "EAST");
      Utils.constCtr(cbSS1,  1,   yL,   1,   1,   1,   0, "HORI", "WEST");
      Utils.constCtr(lbSS2,  2,   yL,   1,   1,   0,   0, "NONE", "EAST");
      Utils.constCtr(cbSS2,  3,   yL,   1,   1,   1,   0, "HORI", "WEST");
      yL++;
      Utils.constCtr(lbEC,   0,   yL,   1,   1,   0,   0, "NONE", "EAST");
      Utils.constCtr(cbEC,   1,   yL,   1,   1,   1,   0, "HORI", "WEST");
      yL++;
      Utils.constCtr(lbCC,   0,   yL,   1,   1,   0,   0, "NONE", "NORTHEAST");
      Utils.constCtr(clCC.lSP,          1,   yL,   1,   1,   1,   0, "HORI", "WEST");
      Utils.constCtr(clCC.bts,          2,   yL,   1,   1,   0,   0, "NONE", "CENTER");
      Utils.constCtr(clCC.cbs,          3,   yL,   1,   1,   1,   0, "HORI", "WEST");
      
      yL++;
      Utils.constCtr(lbCF,   0,   yL,   1,   1,   0,   0, "NONE", "EAST");
      // The constructor handler shows its name field, its button panel and its hidden auto box on
      // this row.
      Utils.constCtr(gfCF.tfFctName, 1,  yL,   1,   1,   0,   0, "HORI", "WEST");
      Utils.constCtr(gfCF.btnPanel,   2,  yL,   1,   1,   0,   0, "NONE", "CENTER");
      Utils.constCtr(gfCF.autoNameCbx,3,  yL,   1,   1,   0,   0, "NONE", "WEST");
      yL++;
      Utils.constCtr(ckbLI,  1,   yL,   3,   1,   0,   0, "NONE", "WEST");
      
      // *** C_Cpt
      JPanel rufus4_2 = mesOnglets.getPanel(Dico.getText("O_Moni"));
      rufus4_2.setLayout(gb);
      Utils.definitCtr(ct, rufus4_2, gb);
      
      
      // ----> Les differentes listes pour StructureMonitor
      Vector vSupportListe2 = new Vector();
      
      // Choices for clSMT: the names (element 0 of each couple) of the own variable descriptors
      // first, then the inherited ones. Duplicates are kept.
      Vector vTmpList2 = mDO.getOwnVariableDescriptorsAndValues();
      
      
		for (int i=0; i< vTmpList2.size(); i++) {//--- Parcours de la liste pour filtre
			
        Vector couple = (Vector)vTmpList2.elementAt(i);
        vSupportListe2.addElement ((String)couple.elementAt(0));
        }
      
      vTmpList2 = mDO.getInheritedVariableDescriptorsAndValues();  
      
      
		for (int i=0; i< vTmpList2.size(); i++) {//--- Parcours de la liste pour filtre
			
        Vector couple = (Vector)vTmpList2.elementAt(i);
        vSupportListe2.addElement ((String)couple.elementAt(0));
        }
      //===========================================================================
        yL = 0; 
      // Each clSMT entry pairs a descriptor from vSupportListe2 with a monitor from mS.
      // generateStandardConstructor later splits each entry on " /".
      clSMT = new SoComplexList(this, mDO.getMonitorToDescriptor(), vSupportListe2, mS);
      
      Utils.constCtr(lbSM,  0,  yL,  1,  1,  0,  70,  "NONE", "EAST");
      Utils.constCtr(cbSM,  1,  yL,  1,  1,  1,  0,  "HORI", "WEST");
      yL++;
      Utils.constCtr(lbSMT, 0,  yL,  1,  1,  0,  70,  "NONE", "NORTHEAST");
      Utils.constCtr(clSMT.lSP, 1,  yL,  1,  1,  2,  0,  "HORI", "NORTH");
      Utils.constCtr(clSMT.bts, 2,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
      Utils.constCtr(clSMT.cbs, 3,  yL,  1,  1,  1,  0,  "HORI", "NORTH");
      
      
      // ********************************************************
      // ********************************************************
      // ********************************************************
      
      Vector vitOId = mDO.searchInheritedConstantDescriptorsAndValues();       // Valeurs par défaut des descripteurs constants hérités
      // The inherited constant and variable defaults are refreshed in mDO before
      // installInheritedDescriptorLeaf runs, because that method builds clCD_h and clVD_h from
      // mDO's inherited lists.
      mDO.setInheritedConstantDescriptorsAndValues(vitOId);
      
      Vector vitOIv = mDO.searchInheritedVariableDescriptorsAndValues();       // Valeurs par défaut des descripteurs variables hérités
      mDO.setInheritedVariableDescriptorsAndValues(vitOIv);
      
      // Builds the inherited-descriptor tab. The parent-combo listener calls it again after each
      // parent change.
      installInheritedDescriptorLeaf();
	

// ***  Descripteurs propres -------------------------------------------------------------------------------
      

      clCD_p = new SoComplexList(this, mDO.getOwnConstantDescriptorsAndValues(), vListeCDp, 0); // propres
      // Own descriptor lists: the current couples come from mDO, and the choices are the filtered
      // non-inherited names collected above.
      clVD_p = new SoComplexList(this, mDO.getOwnVariableDescriptorsAndValues(), vListeVDp, 0); // propres
      
      // The own-descriptor tab: one row of list, values, buttons and choices for constants, and
      // one for variables.
      JPanel rufus4_9 = mesOnglets.getPanel(Dico.getText("O_Desc_p"));
      rufus4_9.setLayout(gb);
      Utils.definitCtr(ct, rufus4_9, gb);      
      yL = 0;
     //  ===============================================================================================================
      Utils.constCtr(lbCD,  0,  yL,  1,  1,  0,  70,  "NONE", "NORTHEAST");
      Utils.constCtr(clCD_p.lSP,  1,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
      Utils.constCtr(clCD_p.lSPvalues,  2,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
      Utils.constCtr(clCD_p.bts,  3,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
      Utils.constCtr(clCD_p.cbs,  4,  yL,  1,  1,  0,  0,  "NONE", "NORTH");

      yL++;
      Utils.constCtr(lbVD,  0,  yL,  1,  1,  0,  70,  "NONE", "NORTHEAST");
      Utils.constCtr(clVD_p.lSP,  1,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
      Utils.constCtr(clVD_p.lSPvalues,  2,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
      Utils.constCtr(clVD_p.bts,  3,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
      Utils.constCtr(clVD_p.cbs,  4,  yL,  1,  1,  0,  0,  "NONE", "NORTH");  

// ***  METHODES Héritées
      
      installInheritedMethodLeaf (mDO.getClassName());
  
      
 // *** METHODES PROPRES     
      
      MyJLabel lbAM  = new MyJLabel("AddMethod :",  labelAlignement);
      
    //=========Selection d'un element au clique sur une description ComplexList  
      Vector vSupportListe4 = Method.getEntityOwnMethods();

      // Own-method list: the current methods come from the entity, and the choices from
      // Method.getEntityOwnMethods. At most six rows are shown.
      clMeth_p  = new SoComplexList(this, mDO.getOwnMethods(), vSupportListe4, 0, 0, 0);
      clMeth_p.setNbLignesMax(6);
      JPanel rufus4_10 = mesOnglets.getPanel(Dico.getText("O_Meth_p"));
      rufus4_10.setLayout(gb);
      Utils.definitCtr(ct, rufus4_10, gb);      
      
      yL = 0;
      
      Utils.constCtr(lbAM,        0,  yL,  1,  1,  0,  0,  "NONE", "NORTHEAST");
      Utils.constCtr(clMeth_p.lSP,  1,  yL,  1,  1,  10, 0,  "HORI", "NORTH");
      Utils.constCtr(clMeth_p.bts,  2,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
      Utils.constCtr(clMeth_p.cbs,  3,  yL,  1,  1,  10, 0,  "HORI", "NORTH");
            
      // *** C_Err
      JPanel rufus7 = mesOnglets.getPanel(Dico.getText("O_Err"));
      rufus7.setLayout(gb);
      Utils.definitCtr(ct, rufus7, gb);
     // Ajout du panneau des erreurs
      Utils.constCtr(panelErr, 0,  0,  4,  1,  0,  0, "NONE", "CENTER");
            
      // *** Et enfin, mise en place de la fenetre
      Container c = getContentPane();
      // Tabs go north, the inherited button panel in the centre and the comment panel south.
      c.setLayout (new BorderLayout());
      c.add (mesOnglets, "North");
      c.add (panelBts,   "Center");
      c.add (panelComment, "South");
      // The Name listener is added only after every widget it reads (cbCS, cbCN, gfCF, gfTab)
      // exists.
      tfNA. getDocument().addDocumentListener(new ClassNameListener());

    //===========================================================================================================  
      actionCheckBoxCS(); // Ajout de la gestion de la caseAutoName
      // Shows the window.
      afficheFenetre(mDO.getEntityMenuItem());  // ----> Point de depart
      
      String nomFenetre = this.getTitle();
      // A named entity gets its name appended to the window title after ": ".
      if (mDO.getName().equals("") == false) 
        this.setTitle(nomFenetre + ": " + mDO.getName());
      
  }
  
// ========================================================================================================================
private void ConstructionSansAffichage()
/* ======================================================================================================== */
  {
  if(Pref.debug) System.out.println("ConstructionSansAffichage ..."); 
  
  // ----> SoGestFct
   tfNA  = new SoTextField(mDO.getName());                                           // Nom saisi par l'opérateur
   tfCS  = new SoTextField(mDO.getClassSymbol());
   tfCN  = new SoTextField(mDO.getClassName());
   String proposedName = mDO.getClassName();
    if (mDO.getName().length() > 0) proposedName = mDO.getClassName() + "_Constructor";
    gfCF = new SoGestFct (this, proposedName, "Entity", new String[1], "_Constructor");  // Constructeur
      // *** Identification de la classe du Constructor
    gfCF.setIsEntityConstructor(true);
  
  // ====================================================================================================    
  // ----> COMPOSANTS COMPOSITE DIT SIMPLE                                               
  Vector vCS  = Entity.rechercheClassSymbol();
  Vector vCS1 = (Vector)vCS.clone();
  vCS1.insertElementAt("---", 0);
         
  Vector vPC1  = mDO.searchPossibleParentClassIds();          
          vPC1.insertElementAt("---", 0);
  Vector vPC2  = (Vector)vPC1.clone();                        
    
    Vector mS  = Monitor.rechercheCles("DescValueMonitor");
    mS.insertElementAt("---", 0);	
    Vector sM  = Monitor.rechercheCles("StructureMonitor");
    sM.insertElementAt("---", 0);
      
    // ----> Les zones de texte classement des parentClassIds
    int nbre = 2;
    String vdPC1[]   = new String[nbre];
    Vector vTmp = mDO.getParentClassIds();
    for (int i=0; i<nbre; i++)
      {
      if (vTmp.size() > i) vdPC1[i] = (String)vTmp.elementAt(i);
      }          

    // No parent-change listener is added here, because there is no displayed tab to rebuild.
    cbPC1 = new SoComboBox(this, vPC1,  vdPC1[0]);
    cbPC2 = new SoComboBox(this, vPC2,  vdPC1[1]);
    
    // ----> Les zones de texte classement des superSetClassIdComboBox[] PC1 et PC2
    String vdSS1[]   = new String[nbre];
    vTmp = mDO.getSuperSetClassIds();
    for (int i=0; i<nbre; i++)
      {
      if (vTmp.size() > i) vdSS1[i] = (String)vTmp.elementAt(i);
      }          

    cbSS1 = new SoComboBox(vCS1, vdSS1[0]);
    cbSS2 = new SoComboBox(vCS1, vdSS1[1]);
    cbEC  = new SoComboBox(vCS1, mDO.getElementClassId());
    cbSM  = new SoComboBox(sM, mDO.getMonitor());
   
  //=========Selection d'un element au clique sur une description ComplexList
   clCC = new SoComplexList(this, mDO.getComponentClassId(), vCS);	
            
 //===========================================================================
   Vector vSupportListe2 = new Vector();
      
   Vector vTmpList2 = mDO.getOwnVariableDescriptorsAndValues();
  
	for (int i=0; i< vTmpList2.size(); i++) {//--- Parcours de la liste pour filtre
		
     Vector couple = (Vector)vTmpList2.elementAt(i);
     vSupportListe2.addElement ((String)couple.elementAt(0));
     }
  
   vTmpList2 = mDO.getInheritedVariableDescriptorsAndValues();  
  
   for (int i=0; i< vTmpList2.size(); i++) {//--- Parcours de la liste pour filtre
		
     Vector couple = (Vector)vTmpList2.elementAt(i);
     vSupportListe2.addElement ((String)couple.elementAt(0));
     }
   
   // clSMT is built from the same own-then-inherited variable names as in the displayed window.
   clSMT = new SoComplexList(this, mDO.getMonitorToDescriptor(), vSupportListe2, mS);
  
      // *** Identification des methodes heritées
   //--- *** Lecture des informations hérités
   installInheritedMethodLeafSansAffichage(mDO.getClassName());

    
    
    // *** Methodes propres
    Vector vSupportListe4 = Method.getEntityOwnMethods();
        
    // clMeth_p provides the own-method names for AddMethod lines.
    clMeth_p  = new SoComplexList(this, mDO.getOwnMethods(), vSupportListe4, 0, 0, 0);

 
  }
// ========================================================================================================================
  public void installInheritedDescriptorLeaf()
// ========================================================================================================================    
  {
  // Removing all components first drops the widgets of any earlier build, since the parent-change
  // listener calls this method again.
  JPanel rufus4_9b = mesOnglets.getPanel(Dico.getText("O_Desc_h"));
  rufus4_9b.removeAll();          //--- Suppression des anciens descriptors
  rufus4_9b.setLayout(gb);
  //---
  
  clCD_h = new SoComplexList(this, mDO.getConstDescAndValuesFromCls(),
      												 mDO.getInheritedConstantDescriptorsAndValues(),  0, 0); //--- hérités
  
  // Each inherited list receives the class-level values and the inherited defaults from mDO.
  // valoriseElement reads them back through getList/getValueList and
  // getInheritedList/getInheritedValueList.
  clVD_h = new SoComplexList(this, mDO.getVarDescAndValuesFromCls(),
	                               mDO.getInheritedVariableDescriptorsAndValues(),  0, 0); //--- hérités
  
  Utils.definitCtr(ct, rufus4_9b, gb);      
  int yL=0;

  //--- Ajout des constantes 
     
  //======================================================================================        
  Utils.constCtr(this.labelCDo, 0,  yL,  1,  1,  0,  70,  "NONE", "NORTHEAST");
  // For constants, the overloaded value row comes first and the inherited default row follows. The
  // variables repeat the same two-row pattern below.
  Utils.constCtr(clCD_h.lSP,   1,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
  Utils.constCtr(clCD_h.lSPvalues,   2,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
  Utils.constCtr(clCD_h.bts,   3,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
  Utils.constCtr(clCD_h.cbs,   4,  yL,  1,  2,  0,  0,  "NONE", "NORTH");
  //======================================================================================
  
  yL++;

  // The second constant row shows the inherited names and default values only, with no edit
  // buttons.
  Utils.constCtr(this.labelCDh, 0,  yL,  1,  1,  0,  70,  "NONE", "NORTHEAST");
  Utils.constCtr(clCD_h.lSPinherited,   1,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
  Utils.constCtr(clCD_h.lSPinheritedValues,   2,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
    
  yL++;
   
  //--- Ajout des variables 
  Utils.constCtr(this.labelVDo, 0,  yL,  1,  1,  0,  70,  "NONE", "NORTHEAST");
 
  // Variable overload row, laid out like the constant row above it.
  Utils.constCtr(clVD_h.lSP,   1,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
  Utils.constCtr(clVD_h.lSPvalues,   2,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
  Utils.constCtr(clVD_h.bts,   3,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
  Utils.constCtr(clVD_h.cbs,   4,  yL,  1,  2,  0,  0,  "NONE", "NORTH");
  yL++;
	      
  // Inherited variable defaults, read-only like the constant ones.
  Utils.constCtr(this.labelVDh, 0,  yL,  1,  1,  0,  70,  "NONE", "NORTHEAST");
  Utils.constCtr(clVD_h.lSPinherited,   1,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
  Utils.constCtr(clVD_h.lSPinheritedValues,   2,  yL,  1,  1,  0,  0,  "NONE", "NORTH");
  }
  
// ========================================================================================================================
  public void installInheritedMethodLeaf(String className)
// ========================================================================================================================
    {                                                                                                      
    int labelAlignement = SwingConstants.RIGHT;                                                                                        
    
    String typeServeur = "";
    
    //--- *** On consulte les ancêtres lineaires de la classe
    Vector vAC =  mDO.getAncestorClassIds(); 
    String ancetre = "";
   
    int max = vAC.size();
		for(int i=0; i< max; i++){
																								
      ancetre = (String)vAC.elementAt(i); // Consultation de la classe
      if (ancetre.contains("TRANSFER") &&
				  ancetre.contains("OPERATION")) {			typeServeur = "userFCT"; break;}
      }
    
    //--- Modification de la fenetre de Cadre
	   JPanel rufus4_11   = mesOnglets.getPanel (Dico.getText("O_Meth_h"));
	   // A fresh inner panel receives the per-method rows and is then wrapped in a scroll pane.
	   JPanel rufus4_11b = new JPanel();
	 
	   rufus4_11b.setLayout(gb);
	   
	   rufus4_11b.removeAll();          //--- Suppression des anciens descriptors

     //--- Les gestionnaires precedents sont remplaces
     gfTab.removeAllElements();
     // Both vectors are emptied so that index i again matches element i of
     // mDO.getInheritedMethods() after the rebuild.
     labelTab.removeAllElements();
     
     int numeroLigne =0;
     MyJLabel cadre0_Label;

     //--- On consulte les methodes héritées du descripteur
     Vector Meth_h = mDO.getInheritedMethods();
     // Bodies run parallel to Meth_h: element i is the chosen body for method i, or "---" or empty
     // when none is chosen.
     Vector Bod_h  = mDO.getBodiesForInheritedMethods();
     int nbMeth = Meth_h.size();
     
     for(int i=0; i<nbMeth; i++){
                                           
      String nm = (String)Meth_h.elementAt(i);                            // Nom
      String bo = (String)Bod_h.elementAt(i);                             // Body       

      // An inherited name with no Method entry shows a warning dialog, and System.exit(0) then
      // ends the whole program.
      Method m = Method.retourneCle(nm);
      
      //--- On contrôle si il n'y a pas d'erreur de saisie
      if (m == null) {
        String s = "";
        s = Dico.getText("FM_unknownPredefClass") + "\n";
        JOptionPane.showMessageDialog (null, s + nm + "\n", Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
        System.exit(0);
        }
      
      String type2 = m.getClassName(); 
        
      
      //--- On précise le body s'il n'est pas précisé           
      String[] texteMin = new String[15];
      // With no chosen body ("---" or empty), a default text is built for the auto name
      // className_methodClass_Body. For example, className "Car" with method class "Move" gives
      // "Car_Move_Body". Names containing both "setUser" and "Speed" use the user-speed template.
      // When a body is chosen, texteMin stays an array of 15 null entries.
      if (bo.equals("---") || bo.equals("")) {                            // Si body choisi '---'
        //-------------------------------------------------------
        
        // Recherche si les fonctions heritees sont des predefinies
       
        String boAuto = className + "_" + type2 + "_Body";
        if (boAuto.indexOf("setUser") > -1
          && boAuto.indexOf("Speed") > -1){   
          texteMin = Entity.texteMiniUserSpeedInheritedMethodBody (m, boAuto, mDO.getEntityMenuItem());}
        else texteMin = Entity.texteMiniAnyInheritedMethodBody (m, boAuto, mDO.getEntityMenuItem());
      }
         
                               
      // *** Rajout de l'etiquette /_______________________\  
          
      // Creation de l'étiquette
      numeroLigne++;
      // The label text is the method name. generateStandardConstructor reads it back as the
      // AssignBody title.
      cadre0_Label = new MyJLabel (nm,         labelAlignement);
      labelTab.addElement (cadre0_Label);                                  // On ajoute le label au tableau
     
      // Each handler gets the chosen body name and the suffix "_" + methodClass + "_Body", which
      // later locates its files.
      x_gf = new SoGestFct (this, bo, "Entity", texteMin, "_" + type2 + "_Body" ); // Creation du gestionnaire

      gfTab.addElement (x_gf);                                                      // On ajoute le gf au tableau
      x_gf.setIsEntityConstructor(false);

      Utils.definitCtr(ct, rufus4_11b, gb);      

      // One row per inherited method: numeroLigne starts at 1, so the first row is 1.
      Utils.constCtr(cadre0_Label,         0,   numeroLigne,   1,   1,   0,   10,   "NONE",  "EAST");
      Utils.constCtr(x_gf.tfFctName, 1,   numeroLigne,   1,   1,   0,   0,   "HORI",  "WEST");
      Utils.constCtr(x_gf.btnPanel,  2,   numeroLigne,   1,   1,   0,   0,   "NONE",  "CENTER");
      Utils.constCtr(x_gf.autoNameCbx,3,   numeroLigne,   1,   1,   0,   0,   "NONE",  "WEST"); 
  }
 
 //--------------Ajout de la rufus4
  rufus4_11b.setBackground((java.awt.Color)
			UIManager.get("TabbedPane.selected"));
	// The inner panel is given to the scroll pane, and a vertical scrollbar appears only when the
	// rows overflow.
	JScrollPane scroller = new JScrollPane(rufus4_11b);
	JViewport port       = scroller.getViewport();
	          port.add(rufus4_11b);

	          scroller.setVerticalScrollBar(new JScrollBar());
	          scroller.setVerticalScrollBarPolicy
	        ( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
	          
     //Ajout du defileur dans l'onglet des methodes heritees
     rufus4_11.setLayout(gb);
     // The tab's old content, including any earlier scroller, is removed before the new scroller
     // is placed to fill it.
     rufus4_11.removeAll();          //--- Suppression des anciens descriptors
     Utils.definitCtr(ct, rufus4_11, gb);      
     Utils.constCtr( scroller, 0, 0, 1, 1, 10, 10, "BOTH", "CENTER");
  }
         
// ========================================================================================================================
  public void installInheritedMethodLeafSansAffichage(String className)
// ========================================================================================================================
    {
    int labelAlignement = SwingConstants.RIGHT;                                                                                        
     
     //--- On consulte les operations héritées du descripteur
     Vector Meth_h = mDO.getInheritedMethods();
     // Bodies run parallel to the method names, as in installInheritedMethodLeaf.
     Vector Bod_h  = mDO.getBodiesForInheritedMethods();
     int nbMeth = Meth_h.size();
int i;
     // Unlike the displayed version, this loop adds to gfTab and labelTab without clearing them
     // first and builds no panel rows.
     for(i=0; i<nbMeth; i++){
                                           
      String nm = (String)Meth_h.elementAt(i);                           // Nom
      String bo = (String)Bod_h.elementAt(i);                            // Body        
     
      // An unknown method name shows the same warning and ends the program through System.exit(0).
      Method m = Method.retourneCle(nm);

     //--- On contrôle si il n'y a pas d'erreur de saisie
      if (m == null) {
        String s = "";
        s = Dico.getText("FM_unknownPredefClass") + "\n";
        JOptionPane.showMessageDialog (null, s + nm + "\n", Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
        System.exit(0);
        }
      
      String cn = m.getClassName();
      String type = m.getType();
      
      //--- On précise le body s'il n'est pas précisé           
      String[] texteMin = new String[15];
      // An unset body always uses the general template here, named className_methodClass_Body. The
      // user-speed template is never chosen in this version.
      if (bo.equals("---") || bo.equals("")) {                             // Si body choisi '---'
        texteMin = Entity.texteMiniAnyInheritedMethodBody (m, className + "_" + cn + "_Body", 
				                                                   mDO.getEntityMenuItem());
      }
            
      //--- *** Rajout de l'etiquette /_______________________\         
      // Creation de l'étiquette
      MyJLabel cadre0_Label = new MyJLabel (nm,         labelAlignement);
      labelTab.addElement (cadre0_Label);                                  // On ajoute le label au tableau
     
      // The handler carries the same "_methodClass_Body" suffix as in the displayed version.
      x_gf = new SoGestFct (this, bo, "Entity", texteMin, "_" + cn + "_Body"); // Creation du gestionnaire

      gfTab.addElement (x_gf);                                             // On ajoute le gf au tableau
    }
 
  }
  
  
 

/**
 * Shared listener for both parent combos. A parent equal to the class symbol only raises a
 * warning. Any other choice writes the class name and both parents into mDO, recomputes the
 * inherited descriptors and methods, and rebuilds both inherited tabs.
 */
private void addActionToParentClassIdComboBox(SoComboBox cbs)
// =========================================================================================================================
  {cbs.addActionListener(
    new ActionListener(){
      public void actionPerformed(ActionEvent e){
        String nomCS = tfCS.getText();
        String nomP1 = cbPC1.getText();
        String nomP2 = cbPC2.getText();
        // The check compares each parent with the class symbol text. When either matches, mDO and
        // the tabs are left unchanged.
        if (nomP1.equals(nomCS) || nomP2.equals(nomCS)){  // Recursivite
          JOptionPane.showMessageDialog (null, Dico.getText("FM_illegalPC"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);}
        else {                                                   // Ce n'est pas recursif
          // The class name and the new parent pair are written into mDO before the inherited
          // searches below run.
          mDO.setClassName(tfCN.getText());
          mDO.clearParentClassIds(); 
          mDO.addParentClassId(cbPC1.getText());
          mDO.addParentClassId(cbPC2.getText());

          // ----> Les constantDescriptors d'objet heritées vont s'afficher
          Vector vitOId = mDO.searchInheritedConstantDescriptorsAndValues();       // Valeurs par défaut des descripteurs constants hérités
          mDO.setInheritedConstantDescriptorsAndValues(vitOId);
          
          // ----> Les variableDecriptors d'objet heritées vont s'afficher
          Vector vitOIv = mDO.searchInheritedVariableDescriptorsAndValues();       // Valeurs par défaut des descripteurs variables hérités
          mDO.setInheritedVariableDescriptorsAndValues(vitOIv);

          // The descriptor tab is rebuilt from the inherited lists just stored.
          installInheritedDescriptorLeaf();
      
          // v2[0] holds the inherited method names and v2[1] their bodies, index for index.
          // installInheritedMethodLeaf then rebuilds gfTab from them.
          Vector[] v2 = mDO.searchInheritedMethodsAndBodies();
          mDO.setInheritedMethods(v2[0]);
          mDO.setBodiesForInheritedMethods(v2[1]);
          
          // ----> Enfin, les methodes heritees
          installInheritedMethodLeaf(tfCN.getText());
          }}});}


// ========================================================================================================================
class ClassNameListener implements DocumentListener {
/**
 * Inserts and removals in the Name field both run actionTextListener. changedUpdate only reports
 * attribute changes, so it does nothing.
 */
public void insertUpdate(DocumentEvent e)  {actionTextListener();}//--- Ajout d'un caractere
public void removeUpdate(DocumentEvent e)  {actionTextListener();}//--- Suppression d'un caractere
public void changedUpdate(DocumentEvent e) {}
//
public void actionTextListener(){ 



  if(Pref.debug) System.out.println("[Zone saisie NAME] ... "); 

// A name containing a space or '-' raises a warning on every keystroke and updates nothing.
String nomSaisi = tfNA.getText();
//--- Rejet des noms contenant un espace ou un tiret

if (nomSaisi.indexOf(" ") >= 0 
				|| nomSaisi.indexOf("-") >= 0){
	
 JOptionPane.showMessageDialog(Generateur.theGenerator, Dico.getText("FM_noSpaceMinus"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
}//--------------------------------------------- Fin du rejet ---------------------------
else {
	// *** Contrôle de la cle
	
	if((Entity.rechercheCle (nomSaisi) >= 0) 
	   && !nomSaisi.equals(initialName)){msgWarningElementExisteDeja();}
	
	else{
	              // The auto fields are recomputed from the new name only while their checkbox is
	              // selected.
	              if (cbCS.isSelected()) tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
	              if (cbCN.isSelected()) tfCN.setText(calculNomAutoClassName  (tfNA.getText()));
	              String nomClasse = tfCN.getText();
	              
	              // The constructor handler gets the new class name and a one-slot minimum-text
	              // array holding null.
	              String[] texteMin = new String[1];
	              
	              // *** Constructeur
	              gfCF.setTextAuto(nomClasse);
	              gfCF.setTexteMinimum(texteMin);
	              
	   // *** Liste de fonctions
	   Vector Meth_h = mDO.getInheritedMethods();
	   Vector Bod_h  = mDO.getBodiesForInheritedMethods();
	   
	   //--- *** Recherche du nombre de fonctions héritées.
	   int nbMeth = Meth_h.size();
	   
	   // The minimum text of each inherited-method handler is regenerated. gfTab index i is
	   // assumed to belong to method i. Here the user-speed template is chosen by testing the body
	   // name bo.
	   for(int i=0; i<nbMeth; i++){
	    String nm = (String)Meth_h.elementAt(i);                           // Nom
	    String bo = (String)Bod_h.elementAt(i);                            // Body        

	    Method m = Method.retourneCle(nm);
	    
	    SoGestFct gfTmp = (SoGestFct)gfTab.elementAt(i);                         // On recupere le gf
	    
	    String[] texteMinMeth = new String[15];
	    if (bo.indexOf("setUser") > -1
	                      && bo.indexOf("Speed") > -1){  //--- Methodes predefinies
	     texteMinMeth = Entity.texteMiniUserSpeedInheritedMethodBody (m, bo, mDO.getEntityMenuItem());
	      }
	    else texteMinMeth = Entity.texteMiniAnyInheritedMethodBody (m, bo, mDO.getEntityMenuItem());
	   
	    gfTmp.setTexteMinimum(texteMinMeth);
	   }
	}
        }
      }}
//==========================================================================================
private void actionCheckBoxCS()
//==========================================================================================
 	{
 	
 	// Checking an auto box disables its field and fills in the computed value. Unchecking
 	// re-enables the field and keeps its current text.
 	cbCS.addActionListener(
 			new ActionListener(){
 		public void actionPerformed(ActionEvent e){
 			if(Pref.debug) System.out.println("\t.CheckBox[CS] ... "); 
 		
 			if (cbCS.isSelected()) {
 			tfCS. setEnabled(false);
 			tfCS.setText(calculNomAutoClassSymbol(tfNA.getText())); }
 			
 			else tfCS.setEnabled(true);
 			}});
 	
 	// The class-name box works like the symbol box, using calculNomAutoClassName.
 	cbCN.addActionListener(
 			new ActionListener(){
 		public void actionPerformed(ActionEvent e){
 			if(Pref.debug) System.out.println("\t.CheckBox[CS] ... "); 
 		
 			if (cbCN.isSelected()) {
 				tfCN. setEnabled(false);
 				tfCN.setText(calculNomAutoClassName(tfNA.getText())); }
 			
 			else tfCN.setEnabled(true);
 			}});
  }
 	 
// =========================================================================================================================
 //Fonction qui renvoie le nom de la classe saisi
 protected String modifiedObjectClassName(){
	 
	 // Returns the class name as currently typed, which may differ from mDO until valoriseElement
	 // runs.
	 return tfCN.getText();
 }
 
 
 
// ========================================================================================================================
  protected boolean valideElement()
// ===============================================================================================================
  {
  // An empty name stops validation with a warning before anything is written into mDO.
  if (tfNA.getText().length() == 0) {
    JOptionPane.showMessageDialog (null, Dico.getText("FM_giveName"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
    return false;
    }

  // valoriseElement returns false when both parents are empty, and validation stops there.
  if (!valoriseElement()) return false;
  //--- Rajout de l'objet avec verification que l'objet Entity n'est pas préexistant
  if ((event == 0) && (Entity.rechercheCle(mDO.getName()) < 0))  {
         // An entity is added only when the window was opened with event 0 and no entity of that
         // name is found. equip2 runs only in that case.
         Entity.ajout (mDO);  
         mDO.equip2();
  }
  //--- Fichier du constructeur
 
 final String TYPE_CLASSE = "Entity";                                                          
  
 // The constructor files are named after the typed class name plus "_Constructor", inside the
 // entity's function directory.
 String classDir = Entity.getTerminalFctDir(mDO);
    String constructFile = Generateur.getRepFct() + classDir + Generateur.separateur + tfCN.getText() + "_Constructor";    
   
      File t1ConstructeurA = new File(constructFile + ".t1");
      
      File t2ConstructeurA = new File(constructFile + ".t2");
      
      
      //--- Verification si pas de construction sur des donnees existantes
     if (!t1ConstructeurA.exists() 
			 && !t2ConstructeurA.exists()) { // pas de pb
      String[] lines  = generateStandardConstructor();
      
      gfCF.setTexteMinimum(lines);
      
       try{
          // Ouverture du fichier
       	FileWriter construct02 = new FileWriter(Generateur.getRepFct() + classDir + Generateur.separateur + tfCN.getText() +  "_Constructor" + ".t2");
        	BufferedWriter BSW = new BufferedWriter (construct02, Generateur.myBufferedWriterSize);

       // Each generated line is written through Classes.ecritLigne.
       for (String s : lines){
           
           Classes.ecritLigne(BSW, s);
          }
       
       // Fermeture du fichier
     	 BSW.close();
       }
        
       catch (IOException ex){
          // A write failure prints the error, shows a dialog and returns false before any
          // handler's new file is committed.
          System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " + ex.toString());
          JOptionPane.showMessageDialog (null, Dico.getText("GS_erreurEcriture") + "\n'" + constructFile + ".t2'", Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
          return false;}

      }
              
   
      else gfCF.writeConstructorT2File();
      
 

      //--- Remplacement et mise a jour du constructeur
      gfCF.valideNouveauFichier();
          
      //--- Suppression des implementations anciennes non souhaitees
      Vector Meth_h = mDO.getInheritedMethods();
      int nbMeth = Meth_h.size();
      // h_Typ is indexed by method position and keeps each method's "_class_Body" suffix.
      String[] h_Typ = new String[20];

      String rep = Generateur.getRepFct() + classDir +  mDO.getClassName();
    
      for(int i=0; i<nbMeth; i++){
        SoGestFct xF = (SoGestFct)gfTab.elementAt(i);                   // On recupere le gf  
        String nomBody2 = xF.tfFctName.getText();
        
        // Only methods with a chosen body (not empty and not "---") have their old .cc file
        // deleted and their new file committed. Unknown method names are skipped.
        if (nomBody2.length() > 0 && !nomBody2.equals("---")) {
          String nm = (String)Meth_h.elementAt(i);
          Method m = Method.retourneCle(nm);
          if (m != null)
            { String cn = m.getClassName();                  
            h_Typ[i] = "_" + cn + "_Body" ;                 // Preparation du type et de l'itération
            Utils.fileDelete(rep + h_Typ[i] + ".cc");
            // ---->>>>>>>>>>>> VALIDATION DEFINITIVE
            xF.valideNouveauFichier();
            } 
          }  
        }  
      // Saving the validated name means that typing this same name later does not trigger the
      // duplicate warning.
      initialName = mDO.getName();
      return true;
  }

  private boolean valoriseElement() 
//=================================================================================================================
  {
  // The name, class name and symbol are written first, and the parent list is cleared. A false
  // return below still leaves these changes in mDO.
  mDO.setModifiable(true);
  mDO.setName(tfNA.getText());
  mDO.setClassName (tfCN.getText());  
  mDO.setClassSymbol(tfCS.getText());  
  mDO.clearParentClassIds();
  
  
  String s1 = cbPC1.getText();
  String s2 = cbPC2.getText();
  // When both parent combos return "", a warning is shown and false is returned before any other
  // field is copied.
  boolean info = s1.equals("");
  boolean info2 = s2.equals("");
  if (info && info2)
    {
   
    
    JOptionPane.showMessageDialog (null, Dico.getText("FM_commentPC"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
    return false;}
  
  // Both parents are added even when one of them is empty.
  mDO.addParentClassId(s1);
  mDO.addParentClassId(s2);
  
  mDO.clearSuperSetClassIds();
  mDO.addSuperSetClassId(cbSS1.getText());
  mDO.addSuperSetClassId(cbSS2.getText());
  mDO.setElementClassId(cbEC.getText());
  mDO.setMonitor(cbSM.getText());
  // The descriptor-to-monitor pairs, the component ids and the instance-list flag ("yes" or "no")
  // are copied from the widgets.
  mDO.setMonitorToDescriptor(clSMT.getList(), true);
  mDO.setComponentClassId(clCC.getList());

  if (ckbLI.isSelected())
    mDO.setIsInstanceListManaged("yes");
  else mDO.setIsInstanceListManaged("no");
  
  // ----> Affectation des listes . 1/ CD et CDh -------------------------------------------------------------------------   
  Vector vj = new Vector(2, 1);
  
  // Names and values are merged into couples with one entry per name, and the values of a repeated
  // name are appended to it. Example: names [A, B, A] with values [1, 2, 3] give [[A, 1, 3], [B,
  // 2]]. toAdd is true when the name already has a couple.
  int t = clCD_h.getList().size();
  
	for(int ik=0; ik<t; ik++){
    String pre = (String)clCD_h.getList().elementAt(ik);
    String val = (String)clCD_h.getValueList().elementAt(ik);
       
		// Elimination des doublons !!!
    boolean toAdd = false;
    int s = vj.size();
    Vector vTrans = null;
   
		for (int jk=0; jk<s; jk++){
			
			vTrans = (Vector)vj.elementAt(jk);
			if (((String)vTrans.elementAt(0)).equals(pre)) 
      // Le pre existe déjà
        {toAdd = true;
        break;} // On sort de la boucle
	    }
    // vTrans still points at the matched couple because the inner loop breaks on a match.
    if (toAdd) vTrans.addElement(val);
    else
      {Vector couple  = new Vector(2, 1);
      vj.addElement(couple);
      couple.addElement(pre);
      couple.addElement(val);}
    }
  
  // The class-level constant overloads go back into mDO.
  mDO.setConstDescAndValuesFromCls(vj);
  
  Vector vitOId = new Vector(2, 1);
  // The inherited constant defaults are merged the same way before they are stored.
  t = clCD_h.getInheritedList().size();
  
	for(int ik=0; ik<t; ik++){
    String pre = (String)clCD_h.getInheritedList().elementAt(ik);
    String val = (String)clCD_h.getInheritedValueList().elementAt(ik);
       
		// Elimination des doublons !!!
    boolean toAdd = false;
    int s = vitOId.size();
    Vector vTrans = null;
    
		for (int jk=0; jk<s; jk++){
			
			vTrans = (Vector)vitOId.elementAt(jk);
			if (((String)vTrans.elementAt(0)).equals(pre)) 
      // Le pre existe déjà
        {toAdd = true;
        break;} // On sort de la boucle
	    }
    if (toAdd) vTrans.addElement(val);
    else
      {Vector couple  = new Vector(2, 1);
      vitOId.addElement(couple);
      couple.addElement(pre);
      couple.addElement(val);}
    }
  
    mDO.setInheritedConstantDescriptorsAndValues(vitOId);
    
  //----> Affectation des listes 2/ VD et VDh --------------------------------------------------------------------------   
  vj = new Vector(2, 1);
  // The variable overloads follow the same grouping.
  t = clVD_h.getList().size();
  
	for(int ik=0; ik<t; ik++){
    String pre = (String)clVD_h.getList().elementAt(ik);
    String val = (String)clVD_h.getValueList().elementAt(ik);
       
		// Elimination des doublons !!!
    boolean toAdd = false;
    int s = vj.size();
    Vector vTrans = null;
    
		for (int jk=0; jk<s; jk++){
			
			vTrans = (Vector)vj.elementAt(jk);
			if (((String)vTrans.elementAt(0)).equals(pre)) 
      {// Le pre existe déjà
        toAdd = true;
	       break; // On sort de la boucle
        }
      }
    if (toAdd) vTrans.addElement(val);
    else
      {Vector couple  = new Vector(2, 1);
      vj.addElement(couple);
      couple.addElement(pre);
      couple.addElement(val);}
    }
  
  // The class-level variable overloads go back into mDO.
  mDO.setVarDescAndValuesFromCls(vj);
  
  Vector vitOIv = new Vector(2, 1);
  // The inherited variable defaults are grouped in the same way.
  t = clVD_h.getInheritedList().size();
  
	for(int ik=0; ik<t; ik++){
    String pre = (String)clVD_h.getInheritedList().elementAt(ik);
    String val = (String)clVD_h.getInheritedValueList().elementAt(ik);
       
		// Elimination des doublons !!!
    boolean toAdd = false;
    int s = vitOIv.size();
    Vector vTrans = null;
    
		for (int jk=0; jk<s; jk++){
			
			vTrans = (Vector)vitOIv.elementAt(jk);
			if (((String)vTrans.elementAt(0)).equals(pre)) 
      // Le pre existe déjà
        {toAdd = true;
        break;} // On sort de la boucle
	    }
    if (toAdd) vTrans.addElement(val);
    else
      {Vector couple  = new Vector(2, 1);
      vitOIv.addElement(couple);
      couple.addElement(pre);
      couple.addElement(val);}
    }
  
	  mDO.setInheritedVariableDescriptorsAndValues(vitOIv);
  
    //----> Affectation des listes 2/ CD et CDp -------------------------------------------------------------------
      vj = new Vector(2, 1);
      // Own constant descriptors are grouped into couples in the same way.
      t = clCD_p.getList().size();
      
    		for(int ik=0; ik<t; ik++){
          String pre = (String)clCD_p.getList().elementAt(ik);
          String val = (String)clCD_p.getValueList().elementAt(ik);
             
    		// Elimination des doublons !!!
          boolean toAdd = false;
          int s = vj.size();
          Vector vTrans = null;
         
    		for (int jk=0; jk<s; jk++){
    			
    			  vTrans = (Vector)vj.elementAt(jk);
    			  if (((String)vTrans.elementAt(0)).equals(pre)) 
    			  // Le pre existe déjà
    				  {toAdd = true;
              break;} // On sort de la boucle
          }
          if (toAdd) vTrans.addElement(val);
          else
            {Vector couple  = new Vector(2, 1);
            vj.addElement(couple);
            couple.addElement(pre);
            couple.addElement(val);}
          }
        
        mDO.setOwnConstantDescriptorsAndValues(vj);
  
    //----> Affectation des listes 2/ VD et VDp -----------------------------------------------------------------------------   
     vj = new Vector(2, 1);
     // Own variable descriptors are grouped in the same way.
     t  = clVD_p.getList().size();
    			
     for(int ik=0; ik<t; ik++){
      String pre = (String)clVD_p.getList().elementAt(ik);
      String val = (String)clVD_p.getValueList().elementAt(ik);
               
    		 // Elimination des doublons !!!
       boolean toAdd = false;
       int s = vj.size();
       Vector vTrans = null;
       
    		for (int jk=0; jk<s; jk++){
      			
          vTrans = (Vector)vj.elementAt(jk);
          if (((String)vTrans.elementAt(0)).equals(pre)) 
    			  // Le pre existe déjà
    				  {toAdd = true;
    					   break; // On sort de la boucle
    					 }
    			}
    		    if (toAdd) vTrans.addElement(val);
    		    else
    		      { Vector couple  = new Vector(2, 1);
    		        vj.addElement(couple);
    		        couple.addElement(pre);
    		        couple.addElement(val);} } 
    		        mDO.setOwnVariableDescriptorsAndValues(vj);

    		        // Own methods are copied as a plain list of names.
    		        mDO.setOwnMethods(clMeth_p.getList());
 
    		        // The bodies are rebuilt one per inherited method, in gfTab order, and an
    		        // empty field is stored as "---".
    		        mDO.clearBodiesForInheritedMethods();
    		        for (int ik=0; ik<mDO.getInheritedMethods().size(); ik++) {
              		SoGestFct gf = (SoGestFct)gfTab.elementAt(ik);  // On recupere le gf  
              		String bo = gf.tfFctName.getText();
              		if (bo.length() == 0) bo = "---";
              		mDO.addBodyForInheritedMethod(bo);           			    		        	
    		        }  
return true;
  }
// =========================================================================================================================
protected void controleZones(){

// Copies the widgets into mDO, then shows the result of the entity's own field checks on the error
// panel.
valoriseElement();
afficheErreur(mDO.ctrlZones());
}
//==========================================================================================================================    
protected void aideDiese(){

// Opens the help page for this window type.
Entity.aideDiese("Entity.html");
}
// =========================================================================================================================    
 protected void exit(){

  // The entity registered under this name is marked modifiable again, whatever happens to the
  // edits.
  int idx = Entity.rechercheCle(mDO.getName());
  if (idx > -1) ((Entity)Entity.vDO.elementAt(idx)).setModifiable(true);
  
  // The temporary files of the constructor handler and of each inherited-method handler are
  // deleted. Any throwable from finalize is ignored.
  gfCF.supprimeFichierTmp();
 
  int max = mDO.getInheritedMethods().size();
  for(int i=0; i < max; i++) {
    SoGestFct x_gf = (SoGestFct)gfTab.elementAt(i);
    x_gf.supprimeFichierTmp();
    }
	// **********************************************************************************        	
		try{
			finalize();
		}catch(Throwable t){
			
		}
 }


// ==============================================================================================
  private Vector addDescriptorValuation (Vector     monVector, 
				 				                         Vector     valueDescriptor, 
				                                 String     typeThread, 
				                                 String     typeTreating, 
				                                 String     treatingDescriptorCST)
// ==============================================================================================
  {
  // valueDescriptor holds the descriptor name at index 0 and its values from index 1. typeThread
  // is "Constant" or "Variable" and typeTreating is the descriptor type. Lines are appended to
  // monVector itself, which is also returned.
  if(Pref.debug) System.out.println("\t.addDescriptorValuation ... " + typeThread); 
		  
   // ------> Tableau des returns
  Vector    vResu = monVector;
 String s = "";
 
//=========================================================================================================================================================
  // ----> Prise en compte des vecteurs
  //---------------------------
  if (typeTreating.equals("ENTITY_TAB"))  { // *** Liste d'instances     
    int nbre = valueDescriptor.size();                                  // *** Autant d'instances que de valeurs
    // List type: nothing is emitted when the first value is "---". Otherwise the descriptor's
    // values are cleared first, and pTabBE is declared once per constructor.
    if ((nbre > 0) 
		&& !((String)valueDescriptor.elementAt(1)).equals("---")) {             // Le descripteur possede des valeurs

         // *** Nettoyage prealable ***
       s = "((EntityTab" + typeThread + "Descriptor" + "*)pD)->ClearValues();";
       vResu.add("  " + s);
      
       if (!pTabBEdeclared) {
         vResu.add("  " + "pEntityTab* pTabBE;");
         pTabBEdeclared = true;
         }
      
	for (int i=1; i<nbre; i++) {                                  // *** Ajout de toutes les instances
        String v  = (String)valueDescriptor.elementAt(i);
        String xE = "";       
       
        // A value known as an entity symbol emits a block that fetches that entity list, creates
        // one instance when the list is empty, and adds the list. Any other value is treated as a
        // class name: a new instance is added, or a warning is shown when the name is unknown.
        if (v.length() > 0 && !v.equals("---")) {
          if ( Entity.retourneCle(v) != null ) {                          //--- Cas d'un SYMBOLE
            s = "pTabBE = GetEntityList(" + v + ");";
            vResu.add("  " + s);
           
            vResu.add("  " + "if(pTabBE) {");
            vResu.add("  " + "  if(pTabBE->size() == 0) {");
            Entity pDesc = Entity.retourneCle(v);
            if (pDesc == null) 
              JOptionPane.showMessageDialog (null, Dico.getText("FM_devClassFirst") + " '" + v + "'", Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
            else    
              xE = pDesc.getName();
           
			  		s = "    BasicEntity* pBE = new " + xE + "();";
            vResu.add("  " + s);
            vResu.add("  " + "    // pBE est ajoute a pTabBE par AddInstanceToClass()");
            vResu.add("  " + "  }");
            
            s = "  ((EntityTab" + typeThread + "Descriptor" + "*)pD)->AddValueElements(pTabBE);";
            vResu.add("  " + s);
            vResu.add("  " + "}");}
            
          else {                                                          //--- Cas d'un NOM de CLASSE
           // pBE is declared at most once per constructor, shared with the P_ENTITY branch.
           if (!pBEdeclared) {
           		vResu.add("  " + "BasicEntity* pBE;");
           		pBEdeclared = true;}
           
           Entity vXE = Entity.retourneCleAvecClassName(v);
           
           if (vXE != null) {
           	String nomEntite = vXE.getName();
           		
           	s = "pBE = new " + nomEntite + "();";
           	vResu.add("  " + s);  
           	
           	s = "((EntityTab" + typeThread + "Descriptor" + "*)pD)->AddValueElement(pBE);";
           	vResu.add("  " + s);  } 
           	
          else JOptionPane.showMessageDialog (null, Dico.getText("FM_symbolOrNameRequired") + "\n'" + v + "'", Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
           
         }
       }
     }
  }
}

 	
//=========================================================================================================================================================    
  else if (typeTreating.indexOf ("DOMAIN") > 0) {                      // *** Gestion des domaines
  	String xThread = "";
    if (typeTreating.startsWith("INT")) xThread = "Int";
    else if (typeTreating.startsWith("FLOAT")) xThread = "Float";
    else if (typeTreating.startsWith("DOUBLE")) xThread = "Double";     

    int nbre = valueDescriptor.size();                                  // Liste de valeurs 
    
		for (int i=1; i<nbre; i++) {                                  
       String v = (String)valueDescriptor.elementAt(i);
       int    l = v.indexOf('(');
       int    m = v.indexOf(' ');
       int    n = v.lastIndexOf(' ');
       int    o = v.indexOf(')');
       String valueA = v.substring(l+1, m);
       String valueB = v.substring(n+1, o);
       s = "((" + xThread + "Domain" + typeThread + "Descriptor" + "*)pD)->AddValueElement(" + valueA + ", " + valueB + ");";
        vResu.add("  " + s);
		}
	}
 
//=========================================================================================================================================================
  else {
    // Scalar types use only the first value and emit nothing for "---". Numbers are passed through
    // as written, and strings are quoted when they contain no '"'.
    String v = (String)valueDescriptor.elementAt(1);
    if (!v.equals("---")) {
      String xThread = "";

           if (typeTreating.equals("INT")) 	    xThread = s + "((Int"    + typeThread + "Descriptor" + "*)pD)->SetValue(" + v + ");";
      else if (typeTreating.equals("FLOAT")) 	  xThread = s + "((Float"  + typeThread + "Descriptor" + "*)pD)->SetValue(" + v + ");";
      else if (typeTreating.equals("DOUBLE")) 	  xThread = s + "((Double" + typeThread + "Descriptor" + "*)pD)->SetValue(" + v + ");";
         
           if (typeTreating.equals("STRING")) {
         		if (v.indexOf('"') < 0) v = Utils.Quote(v);
         		xThread = s + "((String" + typeThread + "Descriptor" + "*)pD)->SetValue(" + v + ");";
     		} 

           // P_ENTITY: an entity symbol sets pBE from GetFirstEntity, a class name creates a new
           // instance, and anything else raises a warning. In all three cases pBE is then passed
           // to SetValue.
           if (typeTreating.equals("P_ENTITY")) {
         		if (!pBEdeclared) {
           		vResu.add("  " + "BasicEntity* pBE;");
           		pBEdeclared = true;
         		}
         		if (Entity.retourneCle(v) != null) {
           		s = "pBE = GetFirstEntity(" + v + ");";
           		vResu.add("  " + s);
         		} else {
           		   Entity vEn  = Entity.retourneCleAvecClassName(v);               
           		   if (vEn != null) {
           			   String nomEntite = vEn.getName();
           			   s = "pBE = new " + nomEntite + "();";
           			   vResu.add("  " + s);} 
           		   else {JOptionPane.showMessageDialog (null, Dico.getText("FM_symbolOrNameRequired") + "\n'" + v + "'", Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
         			}
         		}
         		xThread = "((Entity" + typeThread + "Descriptor" + "*)pD)->SetValue(pBE);";    
       	}
      	  
        // P_ENTITYSPEC: the value is embedded as a string literal and parsed into pES, which is
        // declared once per constructor.
        if (typeTreating.equals("P_ENTITYSPEC")) {
         	if (!pESdeclared) {
         		vResu.add("  " + "EntitySpec* pES;");
         		pESdeclared = true;
         	}
           
         	s = "pES = App_NewEntitySpecFromString(" + "\"" + v + "\");";
         	vResu.add("  " + s);
           
         	s = "((EntitySpec" + typeThread + "Descriptor*)pD)->SetValue(pES);";
         	xThread = s;
          
        }
        
        s = xThread;
        vResu.add("  " + s);         
        } // Cas particulier : valueDescriptor.elementAt(1) est vide
        
        else if (typeTreating.equals("DESCVALUESPEC_TAB"))
            System.out.println ("ERREUR, Erreur dans EntityModif / addDescriptorValuation : type " + typeTreating + " non géré");
  }

  return (vResu);
  }

// ==============================================================================================
  private Vector addEntityValuation (Vector monVector, 
			 	                         Vector valueEntity,
									                  String typeThread, 
									                  String typeTreating, 
									                  String treatingEntity)
// ==============================================================================================
  {
  // Same branches as addDescriptorValuation, but it emits calls to free functions that take
  // treatingEntity (the descriptor's class symbol) instead of casting pD. typeThread is "Const" or
  // "Var". For example, INT with symbol S and value 5 gives "SetIntConstValue(S, 5);".
  if(Pref.debug) System.out.println("\t.addEntityValuation ..." + typeThread + " " + treatingEntity); 
  
  // ------> Tableau des returns
  Vector    vResu = monVector;
  String   s = "";
  
  // ----> Prise en compte des vecteurs
  //---------------------------
  if (typeTreating.equals("ENTITY_TAB")) {  // *** Liste d'instances     
    int nbre = valueEntity.size();                                  // *** Autant d'instances que de valeurs
    // List values: the entity-level values are cleared before the instances are added, exactly as
    // in the descriptor version.
    if ((nbre > 0) && !((String)valueEntity.elementAt(1)).equals("---")) {             // Le descripteur possede des valeurs

         // *** Nettoyage prealable ***
       s = "ClearEntityTabValues(" + treatingEntity + ");";
       vResu.add("  " + s);
      
       if (!pTabBEdeclared) {
       		vResu.add("  " + "pEntityTab* pTabBE;");
       		pTabBEdeclared = true;
       }
      
     for (int i=1; i<nbre; i++) {                                  // *** Ajout de toutes les instances
          String v  = (String)valueEntity.elementAt(i);
          String xE = "";       
       
           if (v.length() > 0 && !v.equals("---")) {
              if ( Entity.retourneCle(v) != null ) {                          //--- Cas d'un SYMBOLE
              s = "pTabBE = GetEntityList(" + v + ");";
              vResu.add("  " + s);
           
              vResu.add("  " + "if(pTabBE) {");
              vResu.add("  " + "  if(pTabBE->size() == 0) {");
              Entity pDesc = Entity.retourneCle(v);
              if (pDesc == null) 
                JOptionPane.showMessageDialog (null, Dico.getText("FM_devClassFirst") + " '" + v + "'", Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
              else    
                xE = pDesc.getName();
           
			  	      s = "    BasicEntity* pBE = new " + xE + "();";
              vResu.add("  " + s);
              vResu.add("  " + "    // pBE est ajoute a pTabBE par AddInstanceToClass()");
              vResu.add("  " + "  }");
              // The fetched list is attached to the class-level value of treatingEntity.
              s = "  AddEntityValueElements(" + treatingEntity + ", pTabBE);";
              vResu.add("  " + s);
              vResu.add("  " + "}");
          }
            
            else {                                                          //--- Cas d'un NOM de CLASSE
                 if (!pBEdeclared) {
                    vResu.add("  " + "BasicEntity* pBE;");
                    pBEdeclared = true;
                    }
           
                 // A class name creates a new instance that is added to treatingEntity's list. An
                 // unknown name raises a warning.
                 Entity vXE = Entity.retourneCleAvecClassName(v);
           
                 if (vXE != null) {
                    String nomEntite = vXE.getName();
           		
                    s = "  pBE = new " + nomEntite + "();";
                    vResu.add("  " + s);  
           	
                    s = "  AddEntityValueElement(" + treatingEntity + ", pBE);";
                    vResu.add("  " + s);  } 
           	
          else JOptionPane.showMessageDialog (null, Dico.getText("FM_symbolOrNameRequired") + "\n'" + v + "'", Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
           
         }
       }
     }
  }
}

 	
  else if (typeTreating.indexOf("DOMAIN") > 0) {                      // *** Gestion des domaines
    
  	String xThread = "";
    
    if (typeTreating.startsWith("INT")) xThread = "Int";
    else if (typeTreating.startsWith("FLOAT")) xThread = "Float";
    else if (typeTreating.startsWith("DOUBLE")) xThread = "Double";     

      // Domains are parsed the same way. For "(1 10)" on an INT domain with symbol S this gives
      // "AddIntDomainValueElement(S, 1, 10);".
      int nbre = valueEntity.size();                                  // Liste de valeurs 
      for (int i=1; i<nbre; i++) {                                  
       String v = (String)valueEntity.elementAt(i);
       int    l = v.indexOf('(');
       int    m = v.indexOf(' ');
       int    n = v.lastIndexOf(' ');
       int    o = v.indexOf(')');
       String valueA = v.substring(l+1, m);
       String valueB = v.substring(n+1, o);
       s = "Add" + xThread + "DomainValueElement(" + treatingEntity + ", " + valueA + ", " + valueB + ");";
        vResu.add("  " + s);
      }
    }
 
  else {
    String v = (String)valueEntity.elementAt(1);
    if (!v.equals("---")) {
      String xThread = "";

    // Scalar setters are named "Set" + type + Const/Var + "Value". Strings are quoted as in the
    // descriptor version.
    if (typeTreating.equals("INT")) 	      xThread = "SetInt"    +  typeThread + "Value(" + treatingEntity + ", " + v + ");";
    else if (typeTreating.equals("FLOAT"))   xThread = "SetFloat"  +  typeThread + "Value(" + treatingEntity + ", " + v + ");";
    else if (typeTreating.equals("DOUBLE"))  xThread = "SetDouble" +  typeThread + "Value(" + treatingEntity + ", " + v + ");";
         
    if (typeTreating.equals("STRING")) {
         		if (v.indexOf('"') < 0) v = Utils.Quote(v);
         		xThread = "SetString" + typeThread + "Value(" + treatingEntity + ", " + v + ");";
     		} 

    // The P_ENTITY lookup is the same as in the descriptor version, ending with
    // SetEntity…Value(symbol, pBE).
    if (typeTreating.equals("P_ENTITY")) {
         		if (!pBEdeclared) {
           		vResu.add("  " + "BasicEntity* pBE;");
           		pBEdeclared = true;
         		}
         		if (Entity.retourneCle(v) != null) {
           		s = "pBE = GetFirstEntity(" + v + ");";
           		vResu.add("  " + s);
         		} else {
           		   Entity vEn  = Entity.retourneCleAvecClassName(v);               
           		   if (vEn != null) {
           			   String nomEntite = vEn.getName();
           			   s = "pBE = new " + nomEntite + "();";
           			   vResu.add("  " + s);} 
           		   else {JOptionPane.showMessageDialog (null, Dico.getText("FM_symbolOrNameRequired") + "\n'" + v + "'", Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
         			}
         		}
         		xThread = "SetEntity" + typeThread + "Value(" + treatingEntity + ", " + "pBE);";    
       	}
      
    // The spec string is parsed into pES and passed to SetEntitySpec…Value.
    if (typeTreating.equals("P_ENTITYSPEC")) {
         	if (!pESdeclared) {
         		vResu.add("  " + "EntitySpec* pES;");
         		pESdeclared = true;
         		}
           
         	s = "pES = App_NewEntitySpecFromString(" + "\"" + v + "\");";
         	vResu.add("  " + s);
           
         	xThread = "SetEntitySpec"  + typeThread + "Value(" + treatingEntity + ", " + "pES);";
          }
      
    else if (typeTreating.equals("DESCVALUESPEC_TAB"))
            System.out.println ("ERREUR, Erreur dans EntityModif / addEntityValuation : type " + typeTreating + " non géré");
      
      s = xThread;
      vResu.add("  " + s);         
      }}
  
Vector vi = vResu;
return vi; }


// ------------------------------------------------------------------------------------------//    
public String[] generateStandardConstructor ()
// =========================================================================================================================
  { 
  // Builds the constructor text from the current widgets and from mDO's stored descriptor lists.
  // The lines come in this order: header, metaclass, parents, instance registration, supersets,
  // element, components, own descriptors, class-level values, monitors, methods and footer.
  if(Pref.debug) System.out.println("generateStandardConstructor() " + mDO.getClassName()); 
  
  //--- Declarations
  Vector v1  = null;                                                    // Element de description cyclique                                                
  // Resetting the flags makes sure each declaration of pTabBE, pBE and pES appears once in this
  // constructor.
  pTabBEdeclared = false; 											//--- Initialisation des declarations
  pBEdeclared    = false;
  pESdeclared    = false;
  
  StringBuffer inter;
  int i = 0;
  
  Vector currentLines  = new Vector();                                  // Lignes de codes en cours de creation
  
  Vector parentClassIds       = new Vector();                                  // Vecteur des ids de classes mères
  Vector superSetClassIds     = new Vector();
  
  Vector componentClassIds    = new Vector();
  
  Vector monitorToDescriptor  = new Vector();

  Vector inheritedMethodTitle = new Vector();                           // Methodes heritées avec label
  Vector inheritedMethodBody  = new Vector();                           // Bodies comprenant le label
  Vector ownMethodBody        = new Vector();                           // Methodes propres
  Vector    ownConstantDescriptorsAndValues = new Vector();
  Vector    ownVariableDescriptorsAndValues = new Vector();
  
  //--- Constant et descripteurs de valeurs venant de la déclaration de classe
  Vector constantDescriptorsAndValuesFromClass = mDO.getConstDescAndValuesFromCls();
  // Class-level overload values, as stored by valoriseElement.
  Vector variableDescriptorsAndValuesFromClass = mDO.getVarDescAndValuesFromCls();
 
  
  // *** Parsage des listes
  String stemp;
  
  //--- *** CAS PARTICULIER: Composant '---'
  
  String s1 = cbPC1.getSelectedItem().toString();
  // The "---" entry means no choice and is skipped. Here the combos' selected items are read
  // instead of getText.
  if (!s1.equals("---")) parentClassIds.add(s1);
  	
  String s2 = cbPC2.getSelectedItem().toString();
  if (!s2.equals("---")) parentClassIds.add(s2);
  
  String s3 = cbSS1.getSelectedItem().toString();
  if (!s3.equals("---")) superSetClassIds.add(s3);
     
  String s4 = cbSS2.getSelectedItem().toString();
  if (!s4.equals("---")) superSetClassIds.add(s4);
     
  componentClassIds = clCC.getList();                                                    // Composants
 
  // The own descriptors come from mDO rather than from clCD_p and clVD_p, so they reflect the last
  // valoriseElement.
  ownConstantDescriptorsAndValues = mDO.getOwnConstantDescriptorsAndValues();            // Constant id
  ownVariableDescriptorsAndValues = mDO.getOwnVariableDescriptorsAndValues();            // Variable id
  monitorToDescriptor     = clSMT.getList();                        // MonitorToDescriptor
  
  ownMethodBody           = clMeth_p.getList();                          // Etiquettes des méthodes propres
   
  //--- *** Méthodes héritées
  int k = 0;
  int valeurMax = gfTab.size();
  
  // Only inherited methods with a chosen body (not empty and not "---") produce AssignBody lines.
  // The label gives the method name and the handler field gives the body.
  for (i=0; i<valeurMax; i++) {
    SoGestFct gf = (SoGestFct)gfTab.elementAt(i);          // On recupere le gf  
    JLabel   label = (JLabel)labelTab.elementAt(i);           // On recupere le label
         
    stemp = label.getText();                                 // Label 
    String s10 = gf.tfFctName.getText();                  // Corps de la fonction
    if (s10.length() > 0 && !s10.equals("---")) {
      inheritedMethodTitle.addElement(stemp);
      inheritedMethodBody .addElement(s10);
      }
    }
  
// *************************************************************************
     currentLines.add (tfNA.getText() + "::" + tfNA.getText() + "() {");

     currentLines.add ("// =========================================================");
     currentLines.add ("// Une classe de Entity : '" + tfNA.getText() + "'");
     currentLines.add ("// " + Dico.getText("DO_codeSpec1"));
     currentLines.add ("// (*) la parente est declaree dans App_InstallMetaClasses()");
     currentLines.add ("// =========================================================");
     // The opening line is "Name::Name() {" followed by a comment banner. SetMetaClass takes the
     // typed class symbol.
     currentLines.add ("  SetMetaClass(" + tfCS.getText() + ");");

   // Heritage
   k = parentClassIds.size();
  
   // Parents are emitted commented out as a reminder. For example, parents P and Q give "
   // //SetParentClassIds(P, Q); // pour memoire (*)", and a single parent uses the singular name.
   if (k > 0) {
    inter = new StringBuffer();
    if (k == 1) inter.append("//"      + "SetParentClassId(");
    else        inter.append("//"	   + "SetParentClassIds(");
   
      for (i=0; i<k; i++) {
        if (i == 0) inter.append((String)parentClassIds.elementAt(i));
        else        inter.append(", " + (String)parentClassIds.elementAt(i));}
       
      inter.append("); // pour memoire (*)"); 
         // *** Insertion dans les lignes de code
      currentLines.add("  " + inter.toString());
      }
     
   currentLines.add ("  " + "" + "AddInstanceToClass();");
      
   k = superSetClassIds.size();
  
   // Supersets use SuperSetClassId for one id and SuperSetClassIds for two, joined with ", ".
   if (k > 0) {
    inter = new StringBuffer();
    if (k == 1) inter.append("SuperSetClassId(");
    else        inter.append("SuperSetClassIds(");
    
      for (i=0; i<k; i++) {
        if (i == 0) inter.append((String)superSetClassIds.elementAt(i));
        else        inter.append(", " + (String)superSetClassIds.elementAt(i));}
        
      inter.append(");"); 
         // *** Insertion dans les lignes de code
      currentLines.add("  " + inter.toString());
      }

   // ElementClassId is emitted only when the element combo has text.
   if (cbEC.getText().length() > 0) 
    currentLines.add("  " + "ElementClassId(" + cbEC.getText() + ");");
    
   k = componentClassIds.size(); 
  
   for (i=0; i<k; i++) currentLines.add("  " + "AddComponentClassId(" + (String)componentClassIds.elementAt(i) + ");");   
  
   // pD is declared once, and only when at least one own descriptor exists.
   if ((ownConstantDescriptorsAndValues.size() > 0)
	|| (ownVariableDescriptorsAndValues.size() > 0))
    currentLines.add("  " + "Descriptor* pD;");

   // ----> Ajout des Constant Descriptors propres avec valuation habituelle
   k = ownConstantDescriptorsAndValues.size();
  
   // For each own constant, "pD = new Name();" is padded with spaces up to
   // Classes.getTailleEspaceAvantAdd(), then AddConstantDescriptor(pD); follows on the same line,
   // then its value lines. For example, a width of 30 pads the 13-character "pD = new X();" with
   // 17 spaces. An unknown name shows a warning and emits nothing.
   for (i=0; i<k; i++) {
    v1 = (Vector)ownConstantDescriptorsAndValues.elementAt(i);  
    s1 = (String)v1.elementAt(0);                                // *** Element contenu dans v1
    Descriptor c = Descriptor.retourneCle(s1);
      
    if (c != null) {
      String type = c.getType();
         
      s3 = c.getClassSymbol();
         // *** Affectation de la description du descripteur
      stemp = "pD = new " + s1 + "();";                            
      while (stemp.length() < Classes.getTailleEspaceAvantAdd()) stemp = stemp + " ";

      stemp = stemp + "AddConstantDescriptor" + "(pD);";
    
      currentLines.add("  " + stemp);

      currentLines = addDescriptorValuation (currentLines, v1, "Constant", type, s3);}
      
        else JOptionPane.showMessageDialog (null, Dico.getText("DO_inexistantDesc") + "\n" + s1, Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);

     }
   
     // ----> Ajout des Variable Descriptors propres
     k = ownVariableDescriptorsAndValues.size();
    // Own variables follow the same pattern with AddVariableDescriptor and typeThread "Variable".
    for (i=0; i<k; i++) {
      v1 = (Vector)ownVariableDescriptorsAndValues.elementAt(i);
      s1 = (String)v1.elementAt(0);
      Descriptor d = Descriptor.retourneCle(s1);
      if (d != null) {
         String type = d.getType();
         s3 = d.getClassSymbol();
         
         stemp = "pD = new " + s1 + "();";                           
         while (stemp.length() < Classes.getTailleEspaceAvantAdd()) stemp = stemp + " ";
         stemp = stemp + "AddVariableDescriptor" + "(pD);";
    
         currentLines.add("  " + stemp);
         
         currentLines = addDescriptorValuation (currentLines, v1, "Variable", type, s3);}
         
         else JOptionPane.showMessageDialog (null, Dico.getText("DO_inexistantDesc") + "\n" + s1, Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
         }
      
     // ----> Les constantDescriptors d'objet heritées
     k = constantDescriptorsAndValuesFromClass.size();
 
     // Class-level constant values use addEntityValuation, keyed by the descriptor's class symbol.
     for (i=0; i<k; i++) {
     	String type = "";
      v1 = (Vector)constantDescriptorsAndValuesFromClass.elementAt(i);  
      s1 = (String)v1.elementAt(0);                                // *** Element contenu dans v1
      Descriptor c = Descriptor.retourneCle(s1);
      
      if (c != null) {
	  	type = c.getType();
        currentLines = addEntityValuation (currentLines, v1, "Const", type, c.getClassSymbol());
      }
      else JOptionPane.showMessageDialog (null, Dico.getText("DO_inexistantDesc") + "\n" + s1, Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
     } 

     // ----> Les variableDescriptors d'objet heritées
     k = variableDescriptorsAndValuesFromClass.size();
  
     // Class-level variable values follow the same path with "Var".
     for (i=0; i<k; i++) {
     	String type = "";
      v1 = (Vector)variableDescriptorsAndValuesFromClass.elementAt(i);
      s1 = (String)v1.elementAt(0);
      Descriptor c = Descriptor.retourneCle(s1);
      
      if (c != null) {
	  	type = c.getType();
        currentLines = addEntityValuation (currentLines, v1, "Var", type, c.getClassSymbol());
      }
      else JOptionPane.showMessageDialog (null, Dico.getText("DO_inexistantDesc") + "\n" + s1, Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
      }

      // ----> MonitorToDescriptor
     k = monitorToDescriptor.size();
    
     // An entry "D /M" becomes "  M->AttachToDescriptor(this, SYM);", where SYM is D's class
     // symbol. Entries whose descriptor is not found are skipped with no message.
     for (i=0; i<k; i++) {
        
      classMonitorToDescriptor mTD = this. new classMonitorToDescriptor();
      int indexTableauSymboles = 0;
      
      String vb = (String)monitorToDescriptor.elementAt(i);
      indexTableauSymboles = vb.indexOf(" /");
      mTD.descriptor = vb.substring(0, indexTableauSymboles);
      mTD.monitor    = vb.substring(indexTableauSymboles+2, vb.length());
     
         // Recherche du symbole pour le descriptor
      indexTableauSymboles = Descriptor.rechercheCle(mTD.descriptor);
      if (indexTableauSymboles >= 0) {
      	Descriptor desc = (Descriptor)(Descriptor.vDE.elementAt(indexTableauSymboles));
         String symboleDescriptor = desc.getClassSymbol(); 
      	stemp = "  " + mTD.monitor + "->AttachToDescriptor(this, " + symboleDescriptor + ");";
      	
      	currentLines.add (stemp);
        }
      }    	

   // Structure monitor
   if (cbSM.getText().length() > 0)               // Si structure monitor choisi...
     currentLines.add("  " + cbSM.getText() + "->AttachToEntity (this);");

  // -----------------------------------------------------------
  
  // ----> Methodes propres
   k = ownMethodBody.size();
      
  // pM is declared once, and then each own method gets a padded "pM = new Name();" followed by
  // AddMethod (pM);.
  if (k > 0) {
     stemp = "  "+ "Method* pM;";
     currentLines.add(stemp);
   
     for (i=0; i<k; i++) {
       String vj = (String)ownMethodBody.elementAt(i);
       stemp = "pM = new " + vj + "();";
       while (stemp.length() < Classes.getTailleEspaceAvantAdd()) stemp = stemp + " ";
        
       s3 = "AddMethod";
       stemp = "  " + stemp + s3 + " (pM);";
       currentLines.add(stemp);}
      
    }
   
  // ... methodes heritees
   k = inheritedMethodTitle.size();
  
  // Each retained inherited method becomes "AssignBody(methodSymbol, body);". Names without a
  // Method entry are skipped.
  if (k > 0) {
    for (i=0; i<k; i++) {                                           // *** Liens avec les methodes héritees
      String vj = (String)inheritedMethodTitle.elementAt(i);      // Etiquette de la fonction : /Method
      Method meth = Method.retourneCle(vj);
      if (meth != null) {
         String s8 = meth.getClassSymbol();
         s8 = "AssignBody(" + s8 + ", ";
         String s9 = (String)inheritedMethodBody.elementAt(i);// Body de la fonction
         s8 = s8 + s9 + ");";         
         stemp = "  " + s8;
    
         currentLines.add(stemp);
         }
       }
    }

  // ---> CONTINUATION DU CONSTRUCTEUR ******************************************************************************************   
     
  // Information de tailles
   currentLines.add ("// *** " + Dico.getText("DO_codeSpec2") + " ***");
  // Et fin de constructeur
   currentLines.add("};");
    
  // The vector of lines is copied into an array in the same order.
  String[] lines = new String[currentLines.size()];
  for (i=0; i<currentLines.size(); i++) {
    lines[i] = (String)currentLines.elementAt(i);
    }
  
  // constructorSize is static, so it holds the line count minus one from the most recent
  // generation by any window.
  constructorSize = (currentLines.size() - 1);
  return lines;
}

public SoGestFct getConstructorSoGestFct(){
	// Lets other code reach the constructor handler, for example to write or commit its files.
	return gfCF;
}

public SoTextField getClassNameSoTextField(){
	// Gives outside code the live class-name field.
	return tfCN;
}

}
