/*
 * A Swing edit window for one SerialFile. It builds tabbed panels from the object's current values
 * and keeps the class symbol and method-name fields in step with the name as it is typed. On
 * validation or control it copies every input back into the same object, and it registers the
 * object when it is new. A methods tab and its SoGestFct managers exist only when the menu item is
 * BufferizedDataFile (two method rows) or FactualDataFile (one row), and every later use of those
 * managers checks the same menu item first.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Uses the inherited fields event, initialName, mesOnglets, gb, ct, panelErr and panelBts. Each
 * input widget maps to one SerialFile property, read in InterfaceGraphique and written back in
 * valoriseElement.
 */
public class SerialFileModif extends FenetreModif {

  /**
   * mFI is the object the window edits; valoriseElement writes into it directly, so changes reach
   * it before validation succeeds.
   */
  protected SerialFile mFI, newFI;
  SoTextField tfNA, tfCS;
  SoComboBox cbTL;
  SoTextField tfPH, tfSN, tfFN, tfKF, tfDF, tfGF, tfHS;
  SoComplexList clADF;
  SoCheckBox cbCS;
  public SoCheckBox cbIN;
  /**
   * These are created only by activateSoGestFct. gfMScope and gfPScope are created for
   * BufferizedDataFile and gfRecCV for FactualDataFile; the others stay null.
   */
  SoGestFct gfMScope, gfPScope, gfRecCV;

  /**
   * Kept as fields rather than locals so ClearOngletMethodes can find and remove these exact label
   * instances from the methods tab.
   */
  final MyJLabel labelMScope = new MyJLabel("AssignSetMemoryScopeMethod :", JLabel.RIGHT);
  final MyJLabel labelPScope = new MyJLabel("AssignSetPredictionScopeMethod :", JLabel.RIGHT);
  final MyJLabel labelRecCV = new MyJLabel("AssignGetRecordClockValueMethod :", JLabel.RIGHT);

  /**
   * An event of 1 records the current name as initialName, so the name listener does not report
   * the object's own name as a duplicate. valideElement treats an event of 0 as a new object to
   * register.
   */
  public SerialFileModif(SerialFile mFI, int e) {
    if (Pref.debug) System.out.println("Const. SerialFileModif (F)");
    this.mFI = mFI;
    event  = e;
    if (event == 1) initialName = mFI.getName();
    InterfaceGraphique();
  }//______________________________________________________

  /**
   * Removes the label, name field, button panel and auto-name checkbox of each of the three method
   * rows from the methods tab, looked up by the same Dico key used when the tab was built.
   */
  private void ClearOngletMethodes() {
    JPanel panMethodes = mesOnglets.getPanel(Dico.getText("O_Meth"));
    panMethodes.remove(labelMScope);
    panMethodes.remove(gfMScope.tfFctName);
    panMethodes.remove(gfMScope.btnPanel);
    panMethodes.remove(gfMScope.autoNameCbx);
    panMethodes.remove(labelPScope);
    panMethodes.remove(gfPScope.tfFctName);
    panMethodes.remove(gfPScope.btnPanel);
    panMethodes.remove(gfPScope.autoNameCbx);
    panMethodes.remove(labelRecCV);
    panMethodes.remove(gfRecCV.tfFctName);
    panMethodes.remove(gfRecCV.btnPanel);
    panMethodes.remove(gfRecCV.autoNameCbx);
  }

//====================INTERFACE GRAPHIQUE==========================================
  /**
   * Definit les cartouches saisies pour un SerialFileModif
   * 
   */  
  private void InterfaceGraphique() {
    if (Pref.debug) System.out.println("InterfaceGraphique ...");
    //=================Construction

    int a = JLabel.RIGHT;
    MyJLabel labelSerialFileName     = new MyJLabel("Name :", a);
    MyJLabel labelClassName = new MyJLabel("ClassSymbol :", a);
    MyJLabel labelAccessType = new MyJLabel("AccessType :", a);
    MyJLabel labelAddField = new MyJLabel("AddField :", a);   
    MyJLabel labelPhysicalPath = new MyJLabel("AssignPhysicalPath :", a);
    MyJLabel labelShortContentName = new MyJLabel("AssignSimpleName :", a);
    MyJLabel labelLongContentName = new MyJLabel("AssignFullName :", a);
    MyJLabel labelKeyFormat = new MyJLabel("AssignKeyFormat :", a);
    MyJLabel labelDataFormat = new MyJLabel("AssignDataFormat :", a);
    MyJLabel labelFormat = new MyJLabel("AssignFormat :", a);
    MyJLabel labelTopCommentLines = new MyJLabel("SetNbTopCommentLines :", a);
	
    tfNA = new SoTextField(mFI.getName());
    tfCS = new SoTextField(mFI.getClassSymbol());

    tfPH = new SoTextField(mFI.getPhysicalPath());
    tfSN = new SoTextField(mFI.getSimpleName());
    tfFN = new SoTextField(mFI.getFullName());
    tfKF = new SoTextField(mFI.getKeyFormat());
    tfDF = new SoTextField(mFI.getDataFormat());
    tfGF = new SoTextField(mFI.getGlobalFormat());
    tfHS = new SoTextField(mFI.getHeadSize());
    cbCS = new SoCheckBox(Dico.getText("FM_auto"));
    cbIN = new SoCheckBox(Dico.getText("FM_inDir"));
    cbIN.setSelected(false);
    // "IN_DIR" is the stored value behind the in-directory checkbox; valoriseElement writes it
    // back whenever the box is ticked, ignoring tfPH.
    if (mFI.getPhysicalPath().equals("IN_DIR")) cbIN.setSelected(true);

    String nom = mFI.getName();
    String classname = mFI.getClassSymbol();
    // The auto checkbox starts ticked only when the stored class symbol equals the one computed
    // from the name. In that case the field is disabled so the two cannot drift apart.
    if (calculNomAutoClassSymbol(nom).equals(classname)) {
      cbCS.setSelected(true);
      tfCS.setEnabled(false);
    }

    cbTL = new SoComboBox(mFI.listAccessType,mFI.getAccessType());
    cbTL.setEditable(false);

    if (Pref.debug) System.out.println("Declaration de la 'ComplexList' ...");

    // Field choices come from every key that Descriptor returns for "Variable", each prefixed with
    // "FIELD_" after passing through calculNomAutoClassSymbol.
    Vector v = Descriptor.rechercheCles("Variable");
    Vector v2 = new Vector(v.size() + 1);
    for(int i = 0; i < v.size(); i++) v2.addElement("FIELD_" + calculNomAutoClassSymbol((String)v.elementAt(i)));

    // vF copies listFormat one entry at a time into a Vector that starts with capacity 4 and grows
    // by 1.
    Vector vF = new Vector(4, 1);
    for (int i = 0; i < mFI.listFormat.length ; i++) {
        vF.addElement(mFI.listFormat[i]);
    }

    clADF = new SoComplexList(this, mFI.getField(), v2, vF);
    clADF.addLabel();

    //---------------------------Methodes---------------------------------
    if (mFI.getSerialFileMenuItem().equalsIgnoreCase("BufferizedDataFile")) {
      // activateSoGestFct must run before setSuffixe because it is what creates gfMScope and
      // gfPScope. With suffixe empty, the suffixes become exactly "_SetMemoryScope" and
      // "_SetPredictionScope".
      activateSoGestFct();
      labelMScope.setText("AssignSetMemoryScopeMethod :");
      labelPScope.setText("AssignSetPredictionScopeMethod :");
      String suffixe = "";
      gfMScope.setSuffixe("_SetMemoryScope" + "" + suffixe);
      gfPScope.setSuffixe("_SetPredictionScope" + "" + suffixe);
    }
    else if (mFI.getSerialFileMenuItem().equalsIgnoreCase("FactualDataFile")) {
      activateSoGestFct();
      labelRecCV.setText("AssignGetRecordClockValueMethod :");
      gfRecCV.setSuffixe("_GetRecordClockValue" + "" );
    }
    //---------------------------Methodes---------------------------------

    //=================grille

    if (Pref.debug) System.out.println("Construction de la grille ...");
    // Tab titles come from Dico. getPanel later looks panels up by the same Dico text, so the
    // order here (identity, fields, formats, path, optional methods, errors last) fixes what the
    // user sees.
    Vector modelOnglets = new Vector();

    modelOnglets.add(Dico.getText("O_Id"));
    modelOnglets.add(Dico.getText("O_Ch"));
    modelOnglets.add(Dico.getText("O_Form"));
    modelOnglets.add(Dico.getText("O_Path"));

    //-----------------------Methodes-------------------------------------
    if (
        mFI.getSerialFileMenuItem().equalsIgnoreCase("BufferizedDataFile")
	||
	mFI.getSerialFileMenuItem().equalsIgnoreCase("FactualDataFile")
	) modelOnglets.add(Dico.getText("O_Meth"));
    //-----------------------Methodes-------------------------------------

    modelOnglets.add(Dico.getText("O_Err"));

    mesOnglets = new PanelAOnglets(modelOnglets);

    JPanel panNameEtNum = mesOnglets.getPanel(Dico.getText("O_Id"));
    panNameEtNum.setLayout(gb);
    Utils.definitCtr(ct, panNameEtNum, gb);

    int y = 0;
    Utils.constCtr(labelSerialFileName, 0, y, 1, 1, 0, 0, "NONE", "EAST");
    Utils.constCtr(tfNA, 1, y, 1, 1, 0, 0, "HORI", "WEST");
    y = y + 1;
    Utils.constCtr(labelClassName, 0, y, 1, 1, 0, 0, "NONE", "EAST");
    Utils.constCtr(tfCS, 1, y, 1, 1, 0, 0, "HORI", "WEST");
    Utils.constCtr(cbCS, 3, y, 1, 1, 0, 0, "NONE", "WEST");
    y = y + 1;
    Utils.constCtr(labelAccessType, 0, y, 1, 1, 0, 0, "NONE", "EAST");
    Utils.constCtr(cbTL, 1, y, 1, 1, 0, 0, "HORI", "WEST");

    //==
    JPanel panFormats = mesOnglets.getPanel(Dico.getText("O_Form"));
    panFormats.setLayout(gb);
    // x starts at -1 and is incremented before each row, so the four format rows occupy grid rows
    // 0 to 3; t below follows the same pattern.
    int x = -1;
    Utils.definitCtr(ct, panFormats, gb);
    x = x + 1;
    Utils.constCtr(labelKeyFormat, 0, x, 1, 1, 0, 0, "NONE", "EAST");
    Utils.constCtr(tfKF, 1, x, 1, 1, 0, 0, "HORI", "WEST");
    x = x + 1;
    Utils.constCtr(labelDataFormat, 0, x, 1, 1, 0, 0, "NONE", "EAST");
    Utils.constCtr(tfDF, 1, x, 2, 1, 10, 0, "HORI", "WEST");
    x = x + 1;
    Utils.constCtr(labelFormat, 0, x, 1, 1, 0, 0, "NONE", "EAST");
    Utils.constCtr(tfGF, 1, x, 2, 1, 10, 0, "HORI", "WEST");
    x = x + 1;
    Utils.constCtr(labelTopCommentLines, 0, x, 1, 1, 0, 0, "NONE", "EAST");
    Utils.constCtr(tfHS, 1, x, 1, 1, 0, 0, "HORI", "WEST");

    //==
    JPanel panPath = mesOnglets.getPanel(Dico.getText("O_Path"));
    panPath.setLayout(gb);
    int t = -1;
    Utils.definitCtr(ct, panPath, gb);
    t = t + 1;
    Utils.constCtr(labelPhysicalPath, 0, t, 1, 1, 0, 0, "NONE", "EAST");
    Utils.constCtr(tfPH, 1, t, 1, 1, 10, 0, "HORI", "WEST");
    Utils.constCtr(cbIN, 2, t, 1, 1, 0, 0, "NONE", "WEST");
    t = t + 1;
    Utils.constCtr(labelShortContentName, 0, t, 1, 1, 0, 0, "NONE", "EAST");
    Utils.constCtr(tfSN, 1, t, 1, 1, 0, 0, "HORI", "WEST");
    t = t + 1;
    Utils.constCtr(labelLongContentName, 0, t, 1, 1, 0, 0, "NONE", "EAST");
    Utils.constCtr(tfFN, 1, t, 1, 1, 10, 0, "HORI", "WEST");

    //==
    JPanel panChamp = mesOnglets.getPanel(Dico.getText("O_Ch"));
    panChamp.setLayout(gb);
    int y2 = 0;
    Utils.definitCtr(ct, panChamp, gb);
    Utils.constCtr(labelAddField, 0, y2, 1, 1, 30,  0, "NONE", "NORTHEAST");
    Utils.constCtr(clADF.lSP, 1, y2, 1, 1, 70,  0, "HORI", "NORTH");
    Utils.constCtr(clADF.bts, 2, y2, 1, 1, 40, 0, "NONE", "NORTH");
    Utils.constCtr(clADF.cbs, 3, y2, 1, 1, 40, 0, "HORI", "NORTH");

    //-------------------------------------------Methodes--------------------------------------------
    if (mFI.getSerialFileMenuItem().equalsIgnoreCase("BufferizedDataFile")) {
      JPanel panMethodes= mesOnglets.getPanel(Dico.getText("O_Meth"));
      panMethodes.setLayout(gb);
      Utils.definitCtr(ct, panMethodes, gb);
      int y3 = 0;
      Utils.constCtr(labelMScope, 0, y3, 1, 1, 20, 10, "NONE", "EAST");
      Utils.constCtr(gfMScope.tfFctName, 1, y3, 1, 1, 50, 10, "HORIZONTAL", "WEST");
      Utils.constCtr(gfMScope.btnPanel, 2, y3, 1, 1, 10, 10, "HORIZONTAL", "WEST");
      Utils.constCtr(gfMScope.autoNameCbx, 3, y3, 1, 1, 20, 10, "HORIZONTAL", "WEST");
      y3++;
      Utils.constCtr(labelPScope, 0, y3, 1, 1, 20, 10, "NONE", "EAST");
      Utils.constCtr(gfPScope.tfFctName, 1, y3, 1, 1, 50, 10, "HORIZONTAL", "WEST");
      Utils.constCtr(gfPScope.btnPanel, 2, y3, 1, 1, 10, 10, "HORIZONTAL", "WEST");
      Utils.constCtr(gfPScope.autoNameCbx, 3, y3, 1, 1, 20, 10, "HORIZONTAL", "WEST");
    }
    else if (mFI.getSerialFileMenuItem().equalsIgnoreCase("FactualDataFile")) {
      JPanel panMethodes= mesOnglets.getPanel(Dico.getText("O_Meth"));
      panMethodes.setLayout(gb);
      Utils.definitCtr(ct, panMethodes, gb);
      int y3 = 0;
      Utils.constCtr(labelRecCV, 0, y3, 1, 1, 20, 10, "NONE", "EAST");
      Utils.constCtr(gfRecCV.tfFctName, 1, y3, 1, 1, 50, 10, "HORIZONTAL", "WEST");
      Utils.constCtr(gfRecCV.btnPanel, 2, y3, 1, 1, 10, 10, "HORIZONTAL", "WEST");
      Utils.constCtr(gfRecCV.autoNameCbx, 3, y3, 1, 1, 20, 10, "HORIZONTAL", "WEST");
    }
    //-------------------------------------------Methodes--------------------------------------------

    JPanel panMessages = mesOnglets.getPanel(Dico.getText("O_Err"));
    panMessages.setLayout(gb);
    int y4 = 0;
    Utils.definitCtr(ct, panMessages, gb);
    // The error tab holds a single panelErr spanning four columns; controleZones fills it through
    // afficheErreur.
    Utils.constCtr(panelErr, 0, y4, 4, 1, 0, 0, "HORI", "CENTER");

    Container contenu = getContentPane();
    contenu.setLayout(new BorderLayout());
    contenu.add(mesOnglets, BorderLayout.CENTER);
    contenu.add(panelBts, BorderLayout.SOUTH);

    // The listener is attached only after every widget exists, because each keystroke writes into
    // tfCS and the SoGestFct fields.
    tfNA.getDocument().addDocumentListener(new MyTextListener());

    //------------------------------------------------------------------
    actionCheckBoxCS();
    //------------------------------------------------------------------

    afficheFenetre(mFI.getSerialFileMenuItem());

    String titre = getTitle();
    // The window title gains ": name" only for a non-empty name; a new object keeps the plain
    // title.
    if (!mFI.getName().equals("")) setTitle(titre + ": " + mFI.getName());
  }//FIN InterfaceGraphique()
  //==========================
  
  /**
   * Verifie la saisie du champ texte
   *
   */
  class MyTextListener implements DocumentListener {
    /**
     * Insertions and removals both re-run the full check, so each keystroke re-validates the whole
     * name, not just the changed part.
     */
    public void insertUpdate(DocumentEvent e) { actionTextListener(); }
    public void removeUpdate(DocumentEvent e) { actionTextListener(); }
    /**
     * Attribute changes do not alter the text, so they are ignored.
     */
    public void changedUpdate(DocumentEvent e) {  }

    /**
     * A name with a space or a hyphen only raises a warning dialog and changes nothing else. A
     * name already present under another key raises the duplicate warning. For example, with
     * initialName "F1", typing "F1" passes, but typing the name of another existing file warns.
     */
    public void actionTextListener() {

      if (Pref.debug) System.out.println("[Zone saisie NAME] ... ");
      String nomT = tfNA.getText();
      if (nomT.indexOf(" ") < 0 && nomT.indexOf("-") < 0) { 
        int i = SerialFile.rechercheCle(nomT);
        // The check compares against initialName, so re-entering the object's own stored name is
        // not treated as a duplicate.
        if (i >= 0 && !nomT.equals(initialName)) msgWarningElementExisteDeja();
        else {
          if (cbCS.isSelected()) tfCS.setText(calculNomAutoClassSymbol(nomT));
          if (mFI.getSerialFileMenuItem().equalsIgnoreCase("BufferizedDataFile")) {
            String nomAutoVF = calculNomAutoClassName(nomT);
            gfMScope.setTextAuto(nomAutoVF);
            // "<...>" stands in for the method name in the minimum text when auto naming is off.
            // When it is on, the name becomes the auto class name plus the suffix set earlier,
            // such as "_SetMemoryScope".
            String nomm = "<...>";
            if (gfMScope.autoNameCbx.isSelected()) nomm = nomAutoVF + gfMScope.getSuffixe();
            gfMScope.setTexteMinimum(mFI.texteMiniSetMemScope(nomm));
            gfPScope.setTextAuto(nomAutoVF);
            nomm = "<...>";
            if (gfPScope.autoNameCbx.isSelected()) nomm = nomAutoVF + gfPScope.getSuffixe();
            gfPScope.setTexteMinimum(mFI.texteMiniSetPredScope(nomm));
          }
          else if (mFI.getSerialFileMenuItem().equalsIgnoreCase("FactualDataFile")) {
            String nomAutoVF = calculNomAutoClassName(nomT);
            gfRecCV.setTextAuto(nomAutoVF);
            String nomm = "<...>";
            if (gfRecCV.autoNameCbx.isSelected()) nomm = nomAutoVF + gfRecCV.getSuffixe();
            gfRecCV.setTexteMinimum(mFI.texteMiniCV(nomm));
          }
        }
      }
      else JOptionPane.showMessageDialog(Generateur.theGenerator, Dico.getText("FM_noSpaceMinus"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
    }//ACTIONCHANGED
  }//FIN DE MA CLASSE_TextListener
  //______________________________________________________

  /**
   * Gestion du debrayage du nom de la classe generee
   */
  private void actionCheckBoxCS() {
    // Ticking the box disables tfCS and recomputes it from the current name. Unticking re-enables
    // the field and keeps whatever text it holds.
    cbCS.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (Pref.debug) System.out.println("\t.CheckBox[CS] ... ");
        if (cbCS.isSelected()) {
          tfCS.setEnabled(false);
          tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
        }
        else tfCS.setEnabled(true);
      }//ACTIONPERFORMED
    });
  }//ACTIONCHECKBOXCS
  //==========================
  
  /**
   * Retourne le nom de la classe generee automatiquement
   *
   */
  protected String modifiedObjectClassName() {
    // Computed from the text currently in the name field, not from the name stored in mFI.
    return calculNomAutoClassName(tfNA.getText());
  }//MODIFIEDOBJECTCLASSNAME2
  //______________________________________________________

  public SerialFile getModifiedObject() { return mFI; }
  //______________________________________________________

  /**
   * Verifie que le nom est saisi puis enregistre l'element
   *
   */
  //----------------------------------------------------------
  protected boolean valideElement() {
    // An empty name shows a warning and returns false before anything is written to mFI. Otherwise
    // every input is copied into mFI first, so the later registration uses the new name.
    String s = tfNA.getText();
    if (s.length() == 0) {
      JOptionPane.showMessageDialog(null, Dico.getText("FM_giveName"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
      return false;
    }
    else valoriseElement();
    // A new object (event 0) is added only when its name is not already a key, so validating the
    // same window twice does not add it twice.
    if (event == 0) {
      if (mFI.rechercheCle(mFI.getName()) < 0) {
        mFI.ajout(mFI);
      }
    }
    // Each SoGestFct belonging to this menu item is told to validate its new method file after the
    // object itself is saved.
    if (mFI.getSerialFileMenuItem().equalsIgnoreCase("BufferizedDataFile")) {
         gfMScope.valideNouveauFichier();
         gfPScope.valideNouveauFichier();
    }
    else if (mFI.getSerialFileMenuItem().equalsIgnoreCase("FactualDataFile")) gfRecCV.valideNouveauFichier();
    // Updating initialName lets further edits in the same window treat the just-saved name as the
    // object's own.
    initialName = mFI.getName();
    return true;
  }//VALIDEEMOLELEMENT
  //----------------------------------------------------------
  
  /**
   * Controle les zones saisies et affiche les erreurs
   *
   */
  protected void controleZones() {
    // mFI is overwritten with the current inputs before ctrlZones runs, so the errors shown match
    // what is on screen. It also means controlling alone already changes the object.
    valoriseElement();
    Vector err = mFI.ctrlZones();
    afficheErreur(err);
  }//CONTROLEZONES
  //______________________________________________________

  /**
   * Recopie les zones saisies dans l'element
   *
   */
  private void valoriseElement() {
    // Marks the object modifiable before copying; exit does the same for the stored entry found by
    // name.
    mFI.setModifiable(true);
    mFI.setName(tfNA.getText());
    mFI.setClassSymbol(tfCS.getText());
    mFI.setAccessType(cbTL.getText());
    if (cbIN.isSelected()) mFI.setPhysicalPath("IN_DIR");
    else mFI.setPhysicalPath(tfPH.getText());
    mFI.setSimpleName(tfSN.getText());
    mFI.setFullName(tfFN.getText());
    mFI.setKeyFormat(tfKF.getText());
    mFI.setDataFormat(tfDF.getText());
    mFI.setGlobalFormat(tfGF.getText());
    mFI.setHeadSize(tfHS.getText());
    // The field list is taken whole from the complex list widget, replacing whatever mFI held.
    mFI.setField(clADF.getList());
    //---------------------------------------------------
    if (mFI.getSerialFileMenuItem().equalsIgnoreCase("BufferizedDataFile")) {
         // Only the method names for this menu item are written; the others on mFI keep their
         // previous values.
         mFI.setAssignSetMemoryScopeMethod(gfMScope.getText());
         mFI.setAssignSetPredictionScopeMethod(gfPScope.getText());
    }
    else if (mFI.getSerialFileMenuItem().equalsIgnoreCase("FactualDataFile")) mFI.setAssignGetRecordClockValueMethod(gfRecCV.getText());
    //---------------------------------------------------
  }//VALORISEEMOLELEMENT
  //______________________________________________________

  /**
   * Affiche l'aide
   *
   */
  protected void aideDiese() { mFI.aideDiese(); }
  //______________________________________________________
  /**
   * Fermer la fenetre
   *
   */
  protected void exit() {
    // The lookup uses mFI's current name, which valoriseElement may already have replaced with the
    // edited text. If that name is not a key, no entry is changed.
    int i = SerialFile.rechercheCle(mFI.getName());
    if (i > -1) ((SerialFile) mFI.vFI.elementAt(i)).setModifiable(true);
    try {
	    this.finalize();
    }
    catch (Throwable e) {}

  }//EXIT
  //______________________________________________________
  //---------------------------------------------------
  //   SET ... Methods ...
  //---------------------------------------------------
  private void activateSoGestFct() {
    // Builds the method managers from the stored method names, with minimum text using the "<...>"
    // placeholder. Every manager here receives "SequentialDataFile" as its kind argument.
    if (Pref.debug) System.out.println("\t.activateSoGestFct ..." + mFI.getName());
    if (mFI.getSerialFileMenuItem().equalsIgnoreCase("BufferizedDataFile")) {
         String nomInit = mFI.getAssignSetMemoryScopeMethod();
         String suffixe = "";
         gfMScope = new SoGestFct(this, nomInit, "SequentialDataFile", mFI.texteMiniSetMemScope("<...>"), suffixe);
         // Because suffixe is empty, indexOf returns 0 for any non-null name, so the auto-name
         // checkbox starts ticked.
         if (nomInit.indexOf(suffixe) > -1) gfMScope.autoNameCbx.setSelected(true);

         nomInit = mFI.getAssignSetPredictionScopeMethod();
         suffixe = "";
         gfPScope = new SoGestFct(this, nomInit, "SequentialDataFile", mFI.texteMiniSetPredScope("<...>"), suffixe);
         if (nomInit.indexOf(suffixe) > -1) gfPScope.autoNameCbx.setSelected(true);
    }
    else if (mFI.getSerialFileMenuItem().equalsIgnoreCase("FactualDataFile")) {
         String nomInit = mFI.getAssignGetRecordClockValueMethod();
         String suffixe = "";
         gfRecCV = new SoGestFct(this, nomInit, "SequentialDataFile", mFI.texteMiniCV("<...>"), suffixe);
         // The same empty-suffix test applies here, so gfRecCV's auto-name box also starts ticked
         // for any non-null stored name.
         if (nomInit.indexOf(suffixe) > -1) gfRecCV.autoNameCbx.setSelected(true);
    }
  }//ACTIVATESOGESTFCT
  //==========================
  
}//FIN DE SerialFileModif
