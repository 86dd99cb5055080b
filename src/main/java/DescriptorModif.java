/*
 * Builds and runs a Swing dialog that edits one Descriptor in place: identity fields, subclass,
 * type, default value, a value domain and an optional DescValueSpec domain. InterfaceGraphique
 * creates every widget, attaches listeners and lays out the four tabs. The type combo's listener
 * redraws the value and domain tabs, and the subclass combo's listener moves the name/value pair
 * between constants and variables in each non-predefined Entity. valoriseElement copies the
 * widgets back into the descriptor; valideElement and controleZones both go through it. Static
 * fields carry the last saved subclass and type into the next dialog whose descriptor has none.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DescriptorModif extends FenetreModif {
  /**
   * Shared by every instance: valoriseElement writes the subclass combo's text here, and
   * InterfaceGraphique reads it back only when the descriptor's subclass is empty and
   * typeAtOpening is neither "Constant" nor "Variable".
   */
  public static String sousClasseMemorisee = "";
  /**
   * Written by valoriseElement and applied through mDE.setType when a later descriptor opens with
   * an empty type.
   */
  public static String typeMemorise = "";
  /**
   * Static and overwritten by each constructor; InterfaceGraphique reads this field, so it must be
   * set before that method runs.
   */
  public static String typeAtOpening = "";
  
  /**
   * mDE is the descriptor being edited directly; its setters are called as the user works, not
   * only on validation.
   */
  private Descriptor mDE, newDE;
  
  private MyJLabel labelNA, labelCS, labelCN, labelCM, labelUN, labelCV, labelTY, labelDomain, labelDomainClass, labelDVS, labelDfltValue;
  private JPanel ongletVal, ongletDom;
  /**
   * Holds "TRUE" or "" to mirror ckbDfltValue; valoriseElement copies it into the descriptor.
   */
  private String setToDefaultValue = "";
  SoComboBox cbCV, cbDVS, cbTY;
  SoTextField tfNA, tfCS, tfCN, tfCM, tfUN, tfDfltValue;
  SoComplexTextFields tfDomainInput;
  private SoCheckBox ckbCN, ckbCS, ckbDfltValue;
  /**
   * When selected, cbDVS is filled from DescValueSpec for the current type, and its selection is
   * saved as the DVS domain.
   */
  private JCheckBox ckbChoixDVS;
  /**
   * pEvent 1 records the current name as initialName so the duplicate-name check ignores the
   * descriptor's own name; valideElement adds the descriptor to the list only when event is 0.
   */
  public DescriptorModif(Descriptor pDO, int pEvent, String typeAtOpening) {
    if(Pref.debug) System.out.println("Const. DescriptorModif (x)");
    this.mDE = pDO;
    this.event = pEvent;
    if(event == 1)
      initialName = mDE.getName();
    
    // Must happen before InterfaceGraphique, which decides the subclass from this static value.
    DescriptorModif.typeAtOpening = typeAtOpening;
    InterfaceGraphique();
  }

  /**
   * Order matters here: text fields exist before any listener reads them, cbDVS exists before a
   * type change can refill it, and tfDomainInput is only created by the dessinePanelDom methods
   * called near the end.
   */
  private void InterfaceGraphique() {
    if(Pref.debug) System.out.println("InterfaceGraphique ...");
    int panelLabelAlign = SwingConstants.RIGHT;
    
    labelNA = new MyJLabel("Name :",panelLabelAlign);
    labelCS = new MyJLabel("ClassSymbol :",panelLabelAlign);
    labelCN = new MyJLabel("ClassName :",panelLabelAlign);
    labelCM = new MyJLabel("ClassComment :",panelLabelAlign);
    labelUN = new MyJLabel("ClassUnity :",panelLabelAlign);
    labelCV = new MyJLabel("SubClass :",panelLabelAlign);
    labelTY = new MyJLabel("Type :",panelLabelAlign);
    labelDfltValue =  new MyJLabel("SetDefaultValue :",panelLabelAlign);
    labelDomain = new MyJLabel("Domain :",panelLabelAlign);
    labelDVS = new MyJLabel("DescValueSpec :",panelLabelAlign);
    labelDomainClass = new MyJLabel("Classes :",panelLabelAlign);
    
    tfNA = new SoTextField(mDE.getName());
    tfCS = new SoTextField(mDE.getClassSymbol());
    tfCN = new SoTextField(mDE.getClassName());
    tfCM = new SoTextField(mDE.getClassComment());
    tfUN = new SoTextField(mDE.getClassUnity());
    // The unit field stays read-only unless the saved type is INT, FLOAT or DOUBLE; the type
    // listener reopens it for those three types.
    tfUN.setEditable(false);
    String type = mDE.getType();
    if(type.equals("INT") || type.equals("FLOAT") || type.equals("DOUBLE"))  tfUN.setEditable(true);
    tfDfltValue = new SoTextField(mDE.getDefaultValue());
    // Puts a "---" placeholder at the front of the vector found under "DescValueMonitor"; this
    // runs on every dialog construction.
    Monitor.rechercheCles("DescValueMonitor").insertElementAt("---",0); 
    
    if (Pref.debug) System.out.println("Declaration des 'ComboBox' ...");
    // "Constant" forces listSubClasses[0] and "Variable" forces listSubClasses[1]; any other value
    // keeps the descriptor's subclass and fills an empty one with the remembered value.
    if(typeAtOpening.equals("Constant")){
      mDE.setSubClass(Descriptor.listSubClasses[0]);
    }
    else if(typeAtOpening.equals("Variable")){
      mDE.setSubClass(Descriptor.listSubClasses[1]);
    }
    else{ 
      if(mDE.getSubClass().equals("")){
        mDE.setSubClass(sousClasseMemorisee);
      }
    }   

    // Changing the subclass writes it to the descriptor at once and relocates existing values held
    // by entities under the name in the name field.
    cbCV = new SoComboBox(Descriptor.listSubClasses, mDE.getSubClass());
    cbCV.addActionListener
    (
      new ActionListener() {
        @SuppressWarnings("unchecked")
        public void actionPerformed(ActionEvent e) {
          // Example: the name field holds "speed" and the user picks listSubClasses[1]. In every
          // non-predefined entity, a "speed" pair in the constants is removed and appended to the
          // variables. Picking listSubClasses[0] moves a "speed" pair from the variables to the
          // constants instead.
          String t = cbCV.getText();
          mDE.setSubClass(t);
          String message = "";
          boolean msgs = false;
          // The entity count is read once before the loop, so the loop covers the entities present
          // when the event fires.
          int nobEntitiesWithProbableConflict = Entity.vDO.size();
          for(int i=0; i<nobEntitiesWithProbableConflict; i++){
            Entity df = (Entity)Entity.vDO.elementAt(i);
            if(!Entity.predefinedClasses.contains(df)){
              String memorizeNom = "";
              String memorizeValeur = "";
              boolean selectInConstants = false;
              boolean selectInVariables = false;
              Vector vPossiblesConflits1 = df.getOwnConstantDescriptorsAndValues();
              // Scans backwards and stops at the first match, so only the last pair with that name
              // moves, and removal does not shift pairs still to be scanned.
              for(int j= vPossiblesConflits1.size()-1; j >= 0; j--){
                Vector couple = (Vector)vPossiblesConflits1.elementAt(j);
                String nom = (String)couple.elementAt(0);
                if(nom.equals(tfNA.getText()) && !t.equals(Descriptor.listSubClasses[0])){
                  selectInConstants = true;
                  msgs = true;
                  memorizeNom = nom;
                  memorizeValeur = (String)couple.elementAt(1);
                  vPossiblesConflits1.removeElementAt(j);
                  break;
                }
              }
              // The constant list is written back even when nothing was removed.
              df.setOwnConstantDescriptorsAndValues(vPossiblesConflits1);
              Vector vPossiblesConflits2 = df.getOwnVariableDescriptorsAndValues();
              // The variable scan runs only if no constant was taken, so at most one pair moves
              // per entity per change.
              if(!selectInConstants){
                for(int j= vPossiblesConflits2.size()-1; j >= 0; j--){
                  Vector couple = (Vector)vPossiblesConflits2.elementAt(j);
                  String nom = (String)couple.elementAt(0);
                  if(nom.equals(tfNA.getText()) && t.equals(Descriptor.listSubClasses[0])){
                    selectInVariables = true;
                    msgs = true;
                    memorizeNom = nom;
                    memorizeValeur = (String)couple.elementAt(1);
                    vPossiblesConflits2.removeElementAt(j);
                    break;
                  }
                }
                df.setOwnVariableDescriptorsAndValues(vPossiblesConflits2);
                // The constants are read again after the variable list has been stored, so the
                // moved pair is appended to the entity's current constant list.
                Vector vPossiblesConflits3 = df.getOwnConstantDescriptorsAndValues();
                if(selectInVariables){
                  Vector couple = new Vector();
                  couple.addElement(memorizeNom);
                  couple.addElement(memorizeValeur);
                  vPossiblesConflits3.addElement(couple);
                  df.setOwnConstantDescriptorsAndValues(vPossiblesConflits3);  
                }
              }
              else{
                Vector couple = new Vector();
                couple.addElement(memorizeNom);
                couple.addElement(memorizeValeur);
                vPossiblesConflits2.addElement(couple);
                df.setOwnVariableDescriptorsAndValues(vPossiblesConflits2);
              }
              // Each entity that had a pair moved adds its name plus a space to the warning text.
              if(selectInConstants || selectInVariables){
                message += df.getName()+" ";
              }
            }
          }
          // One warning lists the affected entities between the first and the remaining three
          // dictionary texts; nothing is shown if no pair moved.
          if(msgs){
            String msg = Dico.getText("FM_redoConstr1");
            msg += "\n"+message;
            msg += "\n"+Dico.getText("FM_redoConstr2");
            msg += "\n"+Dico.getText("FM_redoConstr3");
            msg += "\n"+Dico.getText("FM_redoConstr4");
            JOptionPane.showMessageDialog
            (null, msg, Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
          }
        }
      }
    );
    // An empty type takes the remembered type, but the combo below is still built with the local
    // type read earlier.
    if(type.equals(""))
      mDE.setType(typeMemorise);
    // The types offered depend on the subclass at opening: listTypesC for listSubClasses[0],
    // listTypesV otherwise; a later subclass change does not swap this list.
    if(mDE.getSubClass().equals(Descriptor.listSubClasses[0]))
      cbTY = new SoComboBox(Descriptor.listTypesC, type);
    else
      cbTY = new SoComboBox(Descriptor.listTypesV, type);
    
    cbTY.addActionListener
    (
      new ActionListener() {
        @SuppressWarnings("unchecked")
        public void actionPerformed(ActionEvent e) {
          // changeDesc stays true only for branches whose domain can use a DescValueSpec, so the
          // DVS combo is refilled only for those types.
          boolean changeDesc=true;
          String t = cbTY.getText();
          mDE.setType(t);
          // Each numeric branch redraws before calling setPanelType, because the redraw replaces
          // tfDomainInput with a new SoComplexTextFields; INT, FLOAT and DOUBLE use panel types 0,
          // 1 and 2.
          if (t.equals("INT")) {
            dessinePanelValNumber();
            dessinePanelDomNumber();
            tfDomainInput.setPanelType(0);
            tfUN.setEditable(true);
          }               
          else if (t.equals("FLOAT")) {
            dessinePanelValNumber();
            dessinePanelDomNumber();
            tfDomainInput.setPanelType(1);
            tfUN.setEditable(true);
          }                
          else if (t.equals("DOUBLE")) {
            dessinePanelValNumber();
            dessinePanelDomNumber();
            tfDomainInput.setPanelType(2);
            tfUN.setEditable(true);
          }               
          else if (t.equals("STRING")) {                  
            // STRING uses panel type 3 and leaves the unit field's editability as it was.
            dessinePanelValString();
            dessinePanelDomString();
            tfDomainInput.setPanelType(3);
          }                 
          else if (t.equals("INT_TAB") || t.equals("FLOAT_TAB") || t.equals("DOUBLE_TAB") || t.equals("STRING_TAB")) {                  
            // Array types get no default value and no domain, and the DVS combo keeps its current
            // items.
            dessinePanelValVoid(); 
            dessinePanelDomVoid();
            changeDesc = false;
          }  
          else if (t.equals("P_ENTITYSPEC")){
            dessinePanelValClass();
            dessinePanelDomVoid();
            changeDesc = false;
          }
          else if (t.equals("DESCVALUESPEC_TAB")){
            dessinePanelValClass();
            dessinePanelDomVoid();
            changeDesc = false;
          }   
          else if (t.equals("P_ENTITY")){
            dessinePanelValClass();
            mDE.getValuesDomain().removeAllElements();
            if(!mDE.getIsEntityType())
            {
              dessinePanelDomEntityClass(true);
              tfDomainInput.setPanelType(4);
            }
            else
            {
                if(mDE.getIsDomainClass())
                {
                  dessinePanelDomEntityClass(true);
                  tfDomainInput.setPanelType(4);
                }  
            }
          }   
          else if (t.equals("ENTITY_TAB")){
            dessinePanelValVoid(); 
            mDE.getValuesDomain().removeAllElements();
            if(!mDE.getIsEntityType())
            {
            dessinePanelDomEntityClass(false);
            tfDomainInput.setPanelType(4);
            }
            else
            {
              if(mDE.getIsDomainClass())
              {
                dessinePanelDomEntityClass(false);
                tfDomainInput.setPanelType(4);
              }  
            }
          }   
          
          // Refills cbDVS from DescValueSpec for the new type, with "---" first. Example: a list
          // "A","Bcd" gives the items "---","A","Bcd" and max 3, which is passed to
          // constructionCbFin.
          if(changeDesc==true)
          {
            cbDVS.removeAllItems();
            int max = 0;
            Vector listeDVS = DescValueSpec.getList(cbTY.getText());
            listeDVS.insertElementAt("---",0);
            for(int ii=0;ii<listeDVS.size();ii++)
            {
              String nomDVS = (String)listeDVS.elementAt(ii);
              if(nomDVS.length()>max){
                max = nomDVS.length();
              }
              cbDVS.addItem(nomDVS);
            }  
            cbDVS.constructionCbFin(max);
          }
        }
      }
    );
    
    // With no saved DVS domain, the combo starts with just "---". Otherwise it lists the specs for
    // the saved type with the saved one selected, and the Domain label is greyed out.
    if(mDE.getDVSDomain().equals("")){
      Vector mV = new Vector();
      cbDVS = new SoComboBox(mV, "---");
    }
    else{
      cbDVS = new SoComboBox(DescValueSpec.getList(type), mDE.getDVSDomain());
      labelDomain.setEnabled(false);
    }
    
    // Both auto checkboxes are created before actionCheckBoxCSCN attaches their listeners.
    ckbCS = new SoCheckBox(Dico.getText("FM_auto"));
    ckbCN = new SoCheckBox(Dico.getText("MGF_auto"));
    actionCheckBoxCSCN();
    
    ckbChoixDVS = new JCheckBox(Dico.getText("FM_labelSetDomain"));
    ckbChoixDVS.addActionListener
    (
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            ckbChoixDVS.setSelected(ckbChoixDVS.isSelected());
            // Selecting enables and refills the combo for the current type. Deselecting leaves
            // only "---", disables it and re-enables the Domain label. Deselecting does not clear
            // a DVS domain already stored in the descriptor, because valoriseElement only writes
            // it while the box is selected.
            if (ckbChoixDVS.isSelected())
             {
                cbDVS.setEnabled(true);
                labelDVS.setEnabled(true);
                cbDVS.removeAllItems();
                int max = 0;
                Vector listeDVS = DescValueSpec.getList(cbTY.getText());
                listeDVS.insertElementAt("---",0);
                for(int i=0;i<listeDVS.size();i++)
                {
                  String nomDVS = (String)listeDVS.elementAt(i);
                  if(nomDVS.length()>max){
                    max = nomDVS.length();
                  }
                  cbDVS.addItem(nomDVS);
                }
                cbDVS.constructionCbFin(max);
             }
             else
             {
                cbDVS.removeAllItems();
                cbDVS.addItem("---");
                cbDVS.setEnabled(false);
                labelDomain.setEnabled(true);
             }  
           }
          }
    );
    
    ckbDfltValue = new SoCheckBox("SetToDefaultValue");
    // The box starts checked only for the exact value "TRUE"; any other stored value leaves it
    // unchecked with setToDefaultValue "".
    if(mDE.getToDefaultValue().equals("TRUE")){
      ckbDfltValue.setSelected(true);
      setToDefaultValue = "TRUE";
    }
    ckbDfltValue.addActionListener
    (
    new ActionListener()
    {
      public void actionPerformed(ActionEvent e){
        if(ckbDfltValue.isSelected())
          setToDefaultValue = "TRUE";
        else
          setToDefaultValue = "";
      }
    }
    );
    
    String nomNA = mDE.getName();
    String nomCN = mDE.getClassName();
    @SuppressWarnings("unused")
    String nomCM = mDE.getClassComment();
    @SuppressWarnings("unused")
    String nomUN = mDE.getClassUnity();
    String nomCS = mDE.getClassSymbol();
    // An auto box starts checked, with its field disabled, only when the stored symbol or class
    // name equals the value computed from the current name.
    if(calculNomAutoClassSymbol(nomNA).equals(nomCS)) {
      ckbCS.setSelected(true);
      tfCS.setEnabled(false);
    }
    if(calculNomAutoClassName(nomNA).equals(nomCN)) {
      ckbCN.setSelected(true);
      tfCN.setEnabled(false);
    }
    if (Pref.debug) System.out.println("Construction de la grille ...");
    
    // The four tabs are later fetched by these same dictionary titles, so the titles must be
    // distinct.
    Vector tabTitles = new Vector(); 
    tabTitles.add(Dico.getText("O_Id"));
    tabTitles.add(Dico.getText("O_Val"));
    tabTitles.add(Dico.getText("O_Dom"));
    tabTitles.add(Dico.getText("O_Err"));
    mesOnglets = new PanelAOnglets(tabTitles);
    ongletVal = mesOnglets.getPanel(Dico.getText("O_Val"));
    ongletDom = mesOnglets.getPanel(Dico.getText("O_Dom"));
    int y = 0;
    JPanel panel = mesOnglets.getPanel(Dico.getText("O_Id"));
    panel.setLayout(gb);
    
    Utils.definitCtr(ct, panel, gb);
    
    // Column 0 holds right-aligned labels, column 1 the fields and column 2 the auto checkboxes; y
    // advances one row per property, and the comment and unit fields span two columns.
    Utils.constCtr(labelNA, 0, y, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr(tfNA, 1, y, 1, 1, 0, 10, "HORIZONTAL", "WEST");      y++;
    Utils.constCtr(labelCS, 0, y, 1, 1, 30, 10, "NONE", "EAST");
    Utils.constCtr(tfCS, 1, y, 1, 1, 70, 0, "HORIZONTAL", "WEST");
    Utils.constCtr(ckbCS, 2, y, 1, 1, 30, 0, "NONE", "WEST");     y++;
    Utils.constCtr(labelCN, 0, y, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr(tfCN, 1, y, 1, 1, 0, 10, "HORIZONTAL", "WEST");
    Utils.constCtr(ckbCN, 2, y, 1, 1, 30, 0, "NONE", "WEST");    y++;
    Utils.constCtr(labelCV, 0, y, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr(cbCV, 1, y, 1, 1, 0, 10, "HORIZONTAL", "WEST");    y++;
    Utils.constCtr(labelTY, 0, y, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr(cbTY, 1, y, 1, 1, 0, 10, "HORIZONTAL", "WEST");    y++;
    Utils.constCtr(labelCM, 0, y, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr(tfCM, 1, y, 2, 1, 0, 10, "HORIZONTAL", "WEST");    y++;
    Utils.constCtr(labelUN, 0, y, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr(tfUN, 1, y, 2, 1, 0, 10, "HORIZONTAL", "WEST");
    
    // Draws the value tab for the saved type; empty or unknown types fall through to the numeric
    // layout.
    if((type.equals("INT")) || (type.equals("FLOAT")) || (type.equals("DOUBLE")))
      dessinePanelValNumber();
    else if(type.equals("STRING"))
      dessinePanelValString();
    else if((type.equals("P_ENTITY")) || (type.equals("P_ENTITYSPEC")))
      dessinePanelValClass();
    else if((type.equals("INT_TAB")) || (type.equals("FLOAT_TAB")) || (type.equals("DOUBLE_TAB")) || (type.equals("STRING_TAB")) || (type.equals("ENTITY_TAB")) || (type.equals("DESCVALUESPEC_TAB")))
      dessinePanelValVoid();
    else
      dessinePanelValNumber();
    
    
    // Draws the domain tab for the saved type; P_ENTITY gets the DVS row and ENTITY_TAB does not.
    // Unlike the type listener, this opening path does not check the entity-type flags.
    if(type.equals("P_ENTITY"))
      dessinePanelDomEntityClass(true);
    else if(type.equals("ENTITY_TAB"))
      dessinePanelDomEntityClass(false);
    else if(type.equals("STRING"))
      dessinePanelDomString();
    else if((type.equals("INT_TAB")) || (type.equals("FLOAT_TAB")) || (type.equals("DOUBLE_TAB")) || (type.equals("STRING_TAB")) || (type.equals("P_ENTITYSPEC")) || (type.equals("DESCVALUESPEC_TAB")))
      dessinePanelDomVoid();
    else
      dessinePanelDomNumber();   
    
    // The error tab holds panelErr, which afficheErreur fills from controleZones.
    JPanel panel2 = mesOnglets.getPanel(Dico.getText("O_Err"));
    panel2.setLayout(gb);
    
    Utils.definitCtr(ct, panel2, gb);
    Utils.constCtr(panelErr, 0, 0, 4, 1, 0, 0, "HORIZONTAL", "CENTER");
    
    Container cp = getContentPane();
    cp.setLayout(new BorderLayout());
    cp.add(mesOnglets, BorderLayout.CENTER);
    cp.add(panelBts, BorderLayout.SOUTH);
    
    // Attached after the field has its initial text, so building the dialog triggers no name
    // checks.
    tfNA.getDocument().addDocumentListener(new MyTextListener());
    
    // The window title gets ": name" appended only for a descriptor that already has a name.
    afficheFenetre("Descriptor");
    String titre = this.getTitle();
    if(!mDE.getName().equals(""))
      this.setTitle(titre+": "+mDE.getName());
  }

  /**
   * Rechecks the name on every insertion or removal; changedUpdate reports attribute changes only,
   * so it does nothing.
   */
  class MyTextListener implements DocumentListener {

    public void insertUpdate(DocumentEvent evt) {
      actionTextListener();
    }  
    public void removeUpdate(DocumentEvent evt) {
      actionTextListener();
    } 
    public void changedUpdate(DocumentEvent evt) {
      return;
    }
    public void actionTextListener() {
      if(Pref.debug) System.out.println("[Zone saisie NAME] ... ");
      String nom = tfNA.getText();
      // A name with a space or a hyphen shows a warning on each keystroke and skips the auto-fill
      // below.
      if((nom.indexOf(" ")>=0)||(nom.indexOf("-")>=0)){
        JOptionPane.showMessageDialog(Generateur.theGenerator,
                                      Dico.getText("FM_noSpaceMinus"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
      }
      else{
        boolean msgs = false;
        // A name already in the Descriptor list counts as a duplicate unless it equals
        // initialName. Example: editing "speed" and typing "speed" again gives no warning. Only a
        // name that passes updates the auto symbol and class name.
        if(Descriptor.rechercheCle(nom) >= 0){
          if(!nom.equals(initialName)){
            msgWarningElementExisteDeja();
            msgs = true;
          }
        }
        if(!msgs){
          if(ckbCS.isSelected()) {
            tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
          }
          if(ckbCN.isSelected()) {
            tfCN.setText(calculNomAutoClassName(tfNA.getText()));
          }
        }
      }
    }
  }
  /**
   * Checking a box disables its field and fills in the computed value; unchecking re-enables the
   * field and keeps the text it has.
   */
  private void actionCheckBoxCSCN() {
    ckbCS.addActionListener
    (
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if(Pref.debug) System.out.println("\t.CheckBox[CS] ... ");
          if(ckbCS.isSelected()) {
            tfCS.setEnabled(false);
            tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
          } else {
            tfCS.setEnabled(true);
          } 
        }
      }
    );    
    ckbCN.addActionListener
    (
    new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(Pref.debug) System.out.println("\t.CheckBox[CS] ... ");
          if(ckbCN.isSelected()) {
            tfCN.setEnabled(false);
            tfCN.setText(calculNomAutoClassName(tfNA.getText()));
          } else {
            tfCN.setEnabled(true);
          }
      }
    }
    );
  }

  /**
   * Returns the live class-name field, not the value stored in the descriptor.
   */
  protected String modifiedObjectClassName() {
    return tfCN.getText();
  }
  /**
   * An empty name is rejected before any field is copied.
   */
  protected boolean valideElement() {
    if(tfNA.getText().length() == 0) {
      JOptionPane.showMessageDialog(null, Dico.getText("FM_giveName"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
      return false;
    }
    boolean res =  valoriseElement();
    if(res) {
      // A new descriptor (event 0) is added only if its name is not already listed. initialName
      // then follows the saved name, so later keystrokes restoring it are not seen as duplicates.
      if((event == 0) && (Descriptor.rechercheCle(mDE.getName()) < 0))
        Descriptor.ajout(mDE);
      initialName = mDE.getName();
      FenetreModif.cbUpdatedWith = initialName;
    }
    return res;
  }  
  /**
   * The result of valoriseElement is ignored here, so errors are reported from whatever state it
   * left the descriptor in.
   */
  protected void controleZones() {
    valoriseElement();
    afficheErreur(mDE.ctrlZones());    
  }
  /**
   * Name, symbol, class name, comment, unit, type and subclass are written before the
   * default-value check, so a false return leaves them changed but not the default value, its
   * flag, the DVS domain or the value domain.
   */
  private boolean valoriseElement() {
    sousClasseMemorisee = cbCV.getText();
    typeMemorise = cbTY.getText();
    mDE.setModifiable(true);
    mDE.setName(tfNA.getText());
    mDE.setClassSymbol(tfCS.getText());
    mDE.setClassName(tfCN.getText());
    mDE.setClassComment(tfCM.getText());
    mDE.setClassUnity(tfUN.getText());
     
    mDE.setType(cbTY.getText());
    mDE.setSubClass(cbCV.getText());
    // The default value is checked only when it is non-empty after NoQuotes. A P_ENTITY default
    // must be found by Entity.rechercheName, and a P_ENTITYSPEC default by
    // EntitySpec.rechercheCle2.
    String trim = Utils.NoQuotes(tfDfltValue.getText());
    if(trim.length()>0){
      if((mDE.getType().equals("P_ENTITY")) && (Entity.rechercheName(trim).length()==0)){
        JOptionPane.showMessageDialog(null, Dico.getText("FM_symbolRequired"),
                                      Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
        return false;
      }
      else if((mDE.getType().equals("P_ENTITYSPEC")) && (EntitySpec.rechercheCle2(trim) < 0)){
        JOptionPane.showMessageDialog(null, Dico.getText("FM_classNameRequired"),
                                      Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
        return false;
      }
    }
    mDE.setDefaultValue(trim);
    mDE.setToDefaultValue(setToDefaultValue);
    
    // The DVS domain is written only while its checkbox is on and the combo has a selection.
    if(ckbChoixDVS.isSelected())
    {
      if(cbDVS.getSelectedItem() != null)
      {
      String nomDVS = cbDVS.getText();
      mDE.setDVSDomain(nomDVS);
      }
    }
    // Only these types have a domain editor; array and spec types leave the stored values domain
    // untouched.
    if(mDE.getType().equals("INT") || mDE.getType().equals("FLOAT") || mDE.getType().equals("DOUBLE") || mDE.getType().equals("P_ENTITY") || mDE.getType().equals("ENTITY_TAB") || mDE.getType().equals("STRING"))
    {
    mDE.setValuesDomain(tfDomainInput.getList());
    }
    return true;
  }
  
  
  protected void aideDiese()  { Descriptor.aideDiese(); }
  /**
   * Looks up the descriptor by its stored name and sets it modifiable; any Throwable from finalize
   * is ignored.
   */
  protected void exit() {
    int i =  Descriptor.rechercheCle(mDE.getName());
    if(i > -1){
      Descriptor dE = (Descriptor)Descriptor.vDE.elementAt(i);
      dE.setModifiable(true);
    }
    try { finalize(); }
    catch (Throwable e) {}
  }
  /**
   * The null checks matter: when the dialog opens with an array or spec type, tfDomainInput has
   * not been created yet.
   */
  private void dessinePanelDomVoid(){
    labelDomain.setVisible(false);
    labelDomainClass.setVisible(false);
    if (tfDomainInput!=null){tfDomainInput.lSP.setVisible(false);}
    if (tfDomainInput!=null){
      if (tfDomainInput.bts!=null){tfDomainInput.bts.setVisible(false);}
      if (tfDomainInput.cbs!=null){tfDomainInput.cbs.setVisible(false);}
      if (tfDomainInput.cbEntity!=null){tfDomainInput.cbEntity.setVisible(false);}
      if (tfDomainInput.tfString!=null){tfDomainInput.tfString.setVisible(false);}
    }
    labelDVS.setVisible(false);
    if (cbDVS!=null){cbDVS.setVisible(false);}
    if (ckbChoixDVS!=null){ckbChoixDVS.setVisible(false);}
  }
  /**
   * Each call builds a new editor over the descriptor's own domain vector, then clears and
   * rebuilds the tab, with the domain editor in row 0 and the DVS controls in row 1.
   */
  private void dessinePanelDomNumber(){
    labelDomain.setVisible(true);
    labelDomainClass.setVisible(false);
    tfDomainInput = new SoComplexTextFields(this,mDE.getValuesDomain(),mDE);
    tfDomainInput.lSP.setVisible(true);
    tfDomainInput.bts.setVisible(true);
    if (tfDomainInput.cbs!=null){tfDomainInput.cbs.setVisible(true);}
    if (tfDomainInput.cbEntity!=null){tfDomainInput.cbEntity.setVisible(false);}
    if (tfDomainInput.tfString!=null){tfDomainInput.tfString.setVisible(false);}
    JPanel panel = ongletDom;
    panel.removeAll();
    panel.setLayout(gb);
    Utils.definitCtr(ct, panel, gb);
    int y = 0;
    
    Utils.constCtr(labelDomain, 0, y, 1, 1, 0, 10, "NONE", "NORTHEAST");
    Utils.constCtr(tfDomainInput.lSP, 1, y, 1, 1, 25, 0, "HORI", "NORTH");
    Utils.constCtr(tfDomainInput.bts, 2, y, 1, 1, 0, 0, "NONE", "NORTH");
    Utils.constCtr(tfDomainInput.cbs, 3, y, 2, 1, 25, 0, "HORI", "NORTH");
    
    labelDVS.setVisible(true);
    if (cbDVS!=null){cbDVS.setVisible(true);}
    if (ckbChoixDVS!=null){ckbChoixDVS.setVisible(true);}
    y = 1;
    Utils.constCtr(labelDVS, 0, y, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr(cbDVS, 1, y, 2, 1, 1, 0, "HORI", "WEST");
    Utils.constCtr(ckbChoixDVS, 3, y, 2, 1, 0, 0, "NONE", "WEST");
  }
  /**
   * Same layout as the numeric one, but tfString replaces the cbs column and the label gets more
   * weight.
   */
  private void dessinePanelDomString(){
    labelDomain.setVisible(true);
    labelDomainClass.setVisible(false);
    tfDomainInput = new SoComplexTextFields(this,mDE.getValuesDomain(),mDE);
    tfDomainInput.lSP.setVisible(true);
    tfDomainInput.bts.setVisible(true);
    if (tfDomainInput.cbs!=null){tfDomainInput.cbs.setVisible(false);}
    if (tfDomainInput.cbEntity!=null){tfDomainInput.cbEntity.setVisible(false);}
    if (tfDomainInput.tfString!=null){tfDomainInput.tfString.setVisible(true);}
    JPanel panel = ongletDom;
    panel.removeAll();
    panel.setLayout(gb);
    Utils.definitCtr(ct, panel, gb);
    int y = 0;
    
    Utils.constCtr(labelDomain, 0, y, 1, 1, 0, 70, "NONE", "NORTHEAST");
    Utils.constCtr(tfDomainInput.lSP, 1, y, 1, 1, 0, 0, "HORI", "NORTH"); 
    Utils.constCtr(tfDomainInput.bts, 2, y, 1, 1, 0, 0, "NONE", "NORTH");
    Utils.constCtr(tfDomainInput.tfString, 3, y, 1, 1, 0, 0, "HORI", "NORTH");
    
    labelDVS.setVisible(true);
    if (cbDVS!=null){cbDVS.setVisible(true);}
    if (ckbChoixDVS!=null){ckbChoixDVS.setVisible(true);}
    y = 1;
    Utils.constCtr(labelDVS, 0, y, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr(cbDVS, 1, y, 1, 1, 1, 0, "HORI", "WEST");
    Utils.constCtr(ckbChoixDVS, 2, y, 2, 1, 0, 0, "NONE", "WEST");
    
  }
  /**
   * The DVS controls are made visible in both cases, but they are placed on the cleared tab only
   * when droitAuDVS is true, so for false they do not appear.
   */
  private void dessinePanelDomEntityClass(boolean droitAuDVS){
    labelDomain.setVisible(false);
    labelDomainClass.setVisible(true);
    tfDomainInput = new SoComplexTextFields(this,mDE.getValuesDomain(),mDE);
    tfDomainInput.lSP.setVisible(true);
    tfDomainInput.bts.setVisible(true);
    if (tfDomainInput.cbs!=null){tfDomainInput.cbs.setVisible(false);}
    if (tfDomainInput.cbEntity!=null){tfDomainInput.cbEntity.setVisible(true);}
    if (tfDomainInput.tfString!=null){tfDomainInput.tfString.setVisible(false);}
    JPanel panel = ongletDom;
    panel.removeAll();
    panel.setLayout(gb);
    Utils.definitCtr(ct, panel, gb);
    int y = 0;
    
    Utils.constCtr(labelDomainClass, 0, y, 1, 1, 0, 70, "NONE", "NORTHEAST");
    Utils.constCtr(tfDomainInput.lSP, 1, y, 1, 1, 1, 0, "HORI", "NORTH");
    Utils.constCtr(tfDomainInput.bts, 2, y, 1, 1, 0, 0, "NONE", "NORTH");
    Utils.constCtr(tfDomainInput.cbEntity, 3, y, 1, 1, 1, 0, "HORI", "NORTH");
    
    labelDVS.setVisible(true);
    if (cbDVS!=null){cbDVS.setVisible(true);}
    if (ckbChoixDVS!=null){ckbChoixDVS.setVisible(true);}
    y = 1;
    if(droitAuDVS)
    {
      Utils.constCtr(labelDVS, 0, y, 1, 1, 0, 10, "NONE", "EAST");
      Utils.constCtr(cbDVS, 1, y, 1, 1, 1, 0, "HORI", "WEST");
      Utils.constCtr(ckbChoixDVS, 2, y, 2, 1, 0, 0, "NONE", "WEST");
    }
  }
  /**
   * Only hides the value widgets; the tab's layout is left as it was, for the next draw to
   * replace.
   */
  private void dessinePanelValVoid() {
    labelDfltValue.setVisible(false);
    if (tfDfltValue!=null){tfDfltValue.setVisible(false);}
    if (ckbDfltValue!=null){ckbDfltValue.setVisible(false);}
  }
  /**
   * The number, string and class value layouts are currently identical: label and field in row 0,
   * the default checkbox in row 1.
   */
  private void dessinePanelValNumber() {
    labelDfltValue.setVisible(true);
    if (tfDfltValue!=null){tfDfltValue.setVisible(true);}
    if (ckbDfltValue!=null){ckbDfltValue.setVisible(true);}
    JPanel panel = ongletVal;
    panel.setEnabled(true);
    panel.removeAll();
    panel.setLayout(gb);
    Utils.definitCtr(ct, panel, gb);
    int y = 0;
    
    Utils.constCtr(labelDfltValue, 0, y, 1, 1, 0, 10, "NONE", "WEST");
    Utils.constCtr(tfDfltValue, 1, y, 2, 1, 0, 10, "HORIZONTAL", "WEST");
    y = 1;
    Utils.constCtr(ckbDfltValue, 0, y, 1, 1, 0, 10, "HORIZONTAL", "WEST");
  }
  private void dessinePanelValString() {
    labelDfltValue.setVisible(true);
    if (tfDfltValue!=null){tfDfltValue.setVisible(true);}
    if (ckbDfltValue!=null){ckbDfltValue.setVisible(true);}
    JPanel panel = ongletVal;
    panel.setEnabled(true);
    panel.removeAll();
    panel.setLayout(gb);
    Utils.definitCtr(ct, panel, gb);
    int y = 0;
    
    Utils.constCtr(labelDfltValue, 0, y, 1, 1, 0, 10, "NONE", "WEST");
    Utils.constCtr(tfDfltValue, 1, y, 2, 1, 0, 10, "HORIZONTAL", "WEST");
    y = 1;
    Utils.constCtr(ckbDfltValue, 0, y, 1, 1, 0, 10, "HORIZONTAL", "WEST");
  }
  private void dessinePanelValClass() {
    labelDfltValue.setVisible(true);
    if (tfDfltValue!=null){tfDfltValue.setVisible(true);}
    if (ckbDfltValue!=null){ckbDfltValue.setVisible(true);}
    JPanel panel = ongletVal;
    panel.setEnabled(true);
    panel.removeAll();
    panel.setLayout(gb);
    Utils.definitCtr(ct, panel, gb);
    int y = 0;
    
    Utils.constCtr(labelDfltValue, 0, y, 1, 1, 0, 10, "NONE", "WEST");
    Utils.constCtr(tfDfltValue, 1, y, 2, 1, 0, 10, "HORIZONTAL", "WEST");
    y = 1;
    Utils.constCtr(ckbDfltValue, 0, y, 1, 1, 0, 10, "HORIZONTAL", "WEST");
  }
  /**
   * These accessors expose the DVS label, combo and checkbox outside the dialog.
   */
  public JLabel getLabelDVS() {
    return labelDVS;
  }
  public SoComboBox getCbDVS() {
    return cbDVS;
  }
  public JCheckBox getCkbChoixDVS() {
    return ckbChoixDVS;
  }  
}
