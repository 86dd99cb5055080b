/*
 * Builds and drives a Swing dialog that edits one Monitor, with two layouts chosen by
 * monitorClass: a "StructureMonitor" form with add-element and remove-element handlers, and a
 * "DescValueMonitor" form with a type combo plus set, get, add-entity and remove-entity handlers.
 * The constructor resolves the class, then InterfaceGraphique creates the SoGestFct handlers, lays
 * out the identification, methods and error tabs, and wires the listeners. Each edit of the name
 * field recomputes the class name and each handler's minimum text, and changing the type rebuilds
 * suffixes and shows or hides the entity rows. valoriseElement copies the form into the shared
 * Monitor before checking, validating or registering it, and exit releases it and deletes the
 * handlers' temporary files.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Overrides the base dialog's hooks (modifiedObjectClassName, valideElement, controleZones,
 * aideDiese, exit) and fills its inherited panels, gb, ct, mesOnglets, event and initialName.
 */
public class MonitorModif extends FenetreModif
{
  //-------------------------------------------------------------- Attributs

  protected Monitor mMO;
  protected Monitor newMO; // élément modifié
  /**
   * Every layout and save branch compares this to "StructureMonitor" or "DescValueMonitor"; any
   * value other than "StructureMonitor" gets the type combo and the value handlers.
   */
  String monitorClass;
  /**
   * Set by the constructor for an ENTITY_TAB monitor and by the type listener when ENTITY_TAB is
   * chosen, and read by the layout to decide whether rows 2 and 3 of the methods tab are drawn.
   */
  boolean dessine = false; // Panel de méthodes toujours éteint sauf pour tab.

  /**
   * Created only when monitorClass is not "StructureMonitor", so it stays null in the structure
   * form, where no code reads it.
   */
  SoComboBox cbTY;

  /**
   * Holds the monitor name; its document listener recomputes the class name and the handler texts
   * on each insert or removal.
   */
  SoTextField tfNA;
  /**
   * Holds the class name; disabled while cbCN is ticked, because the text is then computed from
   * the name.
   */
  SoTextField tfCN;
  /**
   * Ticked at start only if the stored class name equals the one computed from the stored name.
   */
  public SoCheckBox cbCN;

  /**
   * Handlers for the DescValueMonitor methods: set, get, remove entity and add entity. Each owns a
   * name field, a button panel and an auto-name checkbox placed in the methods tab.
   */
  SoGestFct gfASet;
  SoGestFct gfAGet;
  SoGestFct gfARem;
  SoGestFct gfAAdd;

  /**
   * Add-element and remove-element handlers, built only for StructureMonitor; they stay null in
   * the value form.
   */
  SoGestFct gfAAEl;
  SoGestFct gfAREl;

  // Labels techniques pour jouer avec les DVM
  final MyJLabel labelARemove = new MyJLabel("AssignWhenRemoveEntityMethod :", SwingConstants.RIGHT);
  /**
   * Kept as fields, unlike the other labels, so that ClearOngletMethodes and the type listener
   * remove and re-add the same instances when the type moves to or from ENTITY_TAB.
   */
  final MyJLabel labelAAdd = new MyJLabel("AssignWhenAddEntityMethod :", SwingConstants.RIGHT);

  //-------------------------------------------------------------- Methodes
  public MonitorModif(Monitor mMO, String monitorClass, int event)
  {
    if (Pref.debug)
      System.out.println("Const. MonitorModif (x, "+this.monitorClass+", evt)");

    this.mMO = mMO;
    // With event 1 the element already exists, so its starting name is kept; the duplicate check
    // in the name listener accepts that name without a warning.
    this.event = event;
    if (event == 1)
      initialName = mMO.getName();

    // An explicit class wins; otherwise it comes from the monitor, and when both are null the
    // whole JVM stops, because every later step branches on the class.
    if (monitorClass == null)
    {
      if (mMO != null)
        this.monitorClass=mMO.getMonitorClass();
      else
      {
        System.out.println("ERREUR PROGRAMMATION, monitorClass non rens.");
        System.exit(0);
      }
    }
    else
      this.monitorClass = monitorClass;

    // An existing ENTITY_TAB monitor gets the two extra entity rows from the start, before the
    // layout is built.
    if (mMO.getType().equalsIgnoreCase("ENTITY_TAB")) // Onglet méthodes complet pour les ENTITY_TAB
      dessine = true;

    InterfaceGraphique();
  }

  /**
   * Takes the add-entity and remove-entity rows off the methods tab when a non-table type is
   * chosen. Removing a component that is not in the panel does nothing, so repeated calls are
   * harmless.
   */
  private void ClearOngletMethodes()
  {
    // The tab is found by its localized title, which must be the same Dico key used when the tabs
    // are created.
    JPanel onglet = mesOnglets.getPanel(Dico.getText("O_Meth"));

    onglet.remove(labelAAdd);
    onglet.remove(gfAAdd.tfFctName);
    onglet.remove(gfAAdd.btnPanel);
    onglet.remove(gfAAdd.autoNameCbx);

    onglet.remove(labelARemove);
    onglet.remove(gfARem.tfFctName);
    onglet.remove(gfARem.btnPanel);
    onglet.remove(gfARem.autoNameCbx);
  }

  /**
   * Builds all widgets, then the three tabs, then the main panel. The handlers must exist before
   * the type listener and the grid reference them, so activateSoGestFct runs before both.
   */
  private void InterfaceGraphique()
  {
    if (Pref.debug)
      System.out.println("InterfaceGraphique ...");

    int R = SwingConstants.RIGHT;

    MyJLabel labelName = new MyJLabel("Name :", R);
    MyJLabel labelClassName = new MyJLabel("ClassName :", R);
    MyJLabel labelType = new MyJLabel("type :", R);

    MyJLabel labelASet = new MyJLabel(" :", R);
    MyJLabel labelAGet = new MyJLabel(" :", R);

    MyJLabel labelAAddElement = new MyJLabel("AssignWhenAddElementMethod :", R);
    MyJLabel labelARemoveElement = new MyJLabel("AssignWhenRemoveElementMethod :", R);

    // Picks the set and get label texts from the stored type. An empty type is turned into "---",
    // the placeholder that the name listener treats as "no type chosen yet", so the labels keep "
    // :".
    if (mMO.getType().equalsIgnoreCase("INT"))
    { labelASet.setText("AssignWhenSetIntMethod"); labelAGet.setText("AssignWhenGetIntMethod"); }
    else if (mMO.getType().equalsIgnoreCase("FLOAT"))
    { labelASet.setText("AssignWhenSetFloatMethod"); labelAGet.setText("AssignWhenGetFloatMethod"); }
    else if (mMO.getType().equalsIgnoreCase("DOUBLE"))
    { labelASet.setText("AssignWhenSetDoubleMethod"); labelAGet.setText("AssignWhenGetDoubleMethod"); }
    else if (mMO.getType().equalsIgnoreCase(""))
    { mMO.setType("---"); }
      else if (mMO.getType().equalsIgnoreCase("P_ENTITY"))
      { labelASet.setText("AssignWhenSetEntityMethod"); labelAGet.setText("AssignWhenGetEntityMethod"); }
      else if (mMO.getType().equalsIgnoreCase("ENTITY_TAB"))
      { labelASet.setText("AssignWhenSetEntityTabMethod"); labelAGet.setText("AssignWhenGetEntityTabMethod"); }
      else if (mMO.getType().equalsIgnoreCase("STRING"))
      { labelASet.setText("AssignWhenSetStringMethod"); labelAGet.setText("AssignWhenGetStringMethod"); }

    // A new monitor with an empty name starts with "Monitor" as its displayed name; the Monitor
    // itself is only renamed when valoriseElement runs.
    tfNA = new SoTextField(mMO.getName());
    if (tfNA.getText().equals(""))
      tfNA.setText("Monitor");

    tfCN = new SoTextField(mMO.getClassName());
    cbCN = new SoCheckBox(Dico.getText("FM_auto"));
    String monitorName = mMO.getName();
    String className = mMO.getClassName();
    // For example, if the computed name for the stored monitor name equals the stored class name,
    // the box starts ticked and the class field is locked.
    if (calculNomAutoClassName(monitorName).equals(className))
    {
      cbCN.setSelected(true);
      tfCN.setEnabled(false);
    }

    // The combo is preselected with the stored type, which is "---" here when it was empty.
    if (!monitorClass.equalsIgnoreCase("StructureMonitor"))
      cbTY = new SoComboBox(Monitor.listTypes,mMO.getType());

    // Creates the handlers from the stored method names, with the type-based suffixes computed
    // from the current type.
    activateSoGestFct();

    // ACTION sur choix type Monitor ...
    if (monitorClass.equals("DescValueMonitor"))
    {
      // Registered before mesOnglets is built; this works because it only fires after the window
      // is shown.
      cbTY.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          // Each branch sets label texts and the set and get suffixes for the chosen type. Only
          // ENTITY_TAB keeps or redraws the entity rows; the other known types clear them, and an
          // unmatched type such as "---" changes nothing but still reaches the two calls at the
          // end.
          String newType = cbTY.getText();

          String bodySuffixe="";

          if (newType.equalsIgnoreCase("INT"))
          {
            labelASet.setText("AssignWhenSetIntMethod :");
            labelAGet.setText("AssignWhenGetIntMethod :");

            // The suffix is "_whenSet" or "_whenGet", then the type's C++ prefix from
            // Method.typeToCppPrefixe, then "_Body". The same form is used in activateSoGestFct,
            // so the auto-name checkbox detection there matches names built here.
            bodySuffixe = Method.typeToCppPrefixe("INT")+"_Body";
            gfASet.setSuffixe("_whenSet"+bodySuffixe);
            gfAGet.setSuffixe("_whenGet"+bodySuffixe);
            ClearOngletMethodes();
          }
          else if (newType.equalsIgnoreCase("FLOAT"))
          {
            labelASet.setText("AssignWhenSetFloatMethod :");
            labelAGet.setText("AssignWhenGetFloatMethod :");

            bodySuffixe = Method.typeToCppPrefixe("FLOAT")+"_Body";
            gfASet.setSuffixe("_whenSet"+bodySuffixe);
            gfAGet.setSuffixe("_whenGet"+bodySuffixe);
            ClearOngletMethodes();
          }
          else if (newType.equalsIgnoreCase("DOUBLE"))
          {
            labelASet.setText("AssignWhenSetDoubleMethod :");
            labelAGet.setText("AssignWhenGetDoubleMethod :");

            bodySuffixe = Method.typeToCppPrefixe("DOUBLE")+"_Body";
            gfASet.setSuffixe("_whenSet"+bodySuffixe);
            gfAGet.setSuffixe("_whenGet"+bodySuffixe);
            ClearOngletMethodes();
          }
          else if (newType.equalsIgnoreCase("P_ENTITY"))
          {
            labelASet.setText("AssignWhenSetEntityMethod :");
            labelAGet.setText("AssignWhenGetEntityMethod :");

            bodySuffixe = Method.typeToCppPrefixe("P_ENTITY")+"_Body";
            gfASet.setSuffixe("_whenSet"+bodySuffixe);
            gfAGet.setSuffixe("_whenGet"+bodySuffixe);
            ClearOngletMethodes();
          }
          else if (newType.equalsIgnoreCase("ENTITY_TAB") && monitorClass.equalsIgnoreCase("DescValueMonitor"))
          {
            labelASet.setText("AssignWhenSetEntityTabMethod :");
            labelAGet.setText("AssignWhenGetEntityTabMethod :");

            bodySuffixe = Method.typeToCppPrefixe("ENTITY_TAB")+"_Body";
            gfASet.setSuffixe("_whenSet"+bodySuffixe);
            gfAGet.setSuffixe("_whenGet"+bodySuffixe);
            // ENTITY_TAB is allowed here only for DescValueMonitor; the flag now records that the
            // entity rows are drawn.
            dessine = true;

            // Re-conception du panel des méthodes due aux ENTITY_TAB
            JPanel onglet = mesOnglets.getPanel(Dico.getText("O_Meth"));
            // Resets the grid constraints on the methods tab so the add and remove rows can be
            // placed again after a possible ClearOngletMethodes.
            onglet.setLayout(gb);
            Utils.definitCtr(ct,onglet,gb);

            // Rows 0 and 1 hold set and get, so the add row is 2 and the remove row is 3, the same
            // rows the initial layout gives them when dessine is true.
            int line = 2;
            Utils.constCtr(labelAAdd, 0,line,1,1, 20,10,   "NONE",       "EAST");
            Utils.constCtr(gfAAdd.tfFctName, 1,line,1,1, 50,10,   "HORIZONTAL", "WEST");
            Utils.constCtr(gfAAdd.btnPanel, 2,line,1,1, 10,10,   "HORIZONTAL", "WEST");
            Utils.constCtr(gfAAdd.autoNameCbx, 3,line,1,1, 20,10,   "HORIZONTAL", "WEST");

            line++;
            Utils.constCtr(labelARemove, 0,line,1,1, 20,10,   "NONE", "EAST");
            Utils.constCtr(gfARem.tfFctName, 1,line,1,1, 50,10,   "HORIZONTAL", "WEST");
            Utils.constCtr(gfARem.btnPanel, 2,line,1,1, 10,10,   "HORIZONTAL", "WEST");
            Utils.constCtr(gfARem.autoNameCbx, 3,line,1,1, 20,10,   "HORIZONTAL", "WEST");

            // Redraws the window so the re-added rows appear without a resize.
            repaint();
            gfAAdd.traitActionBoutonSuppr();
            gfARem.traitActionBoutonSuppr(); 
          }
          else if (newType.equalsIgnoreCase("STRING"))
          {
            labelASet.setText("AssignWhenSetStringMethod :");
            labelAGet.setText("AssignWhenGetStringMethod :");

            bodySuffixe = Method.typeToCppPrefixe("STRING")+"_Body";
            gfASet.setSuffixe("_whenSet"+bodySuffixe);
            gfAGet.setSuffixe("_whenGet"+bodySuffixe);
            ClearOngletMethodes();
          }

          // Runs for every type choice, including "---" and other unmatched values, after any
          // suffix change above.
          gfASet.traitActionBoutonSuppr();
          gfAGet.traitActionBoutonSuppr();
        }
      });
    }

    if (Pref.debug)
      System.out.println("Construction de la grille ...");

    // The three tab titles come from Dico; the other methods look tabs up by the same keys, so
    // these keys tie them together.
    Vector onglets = new Vector();
    onglets.add(Dico.getText("O_Id"));
    onglets.add(Dico.getText("O_Meth"));
    onglets.add(Dico.getText("O_Err"));
    mesOnglets = new PanelAOnglets(onglets);

    // j is the grid row inside the current tab; k is the column of the row's first cell.
    int j = 0,k; // j = numéro de ligne dans l'onglet courant

    //--- ONGLET IDENTIFICATION

    JPanel onglet = mesOnglets.getPanel(Dico.getText("O_Id"));
    onglet.setLayout(gb);
    Utils.definitCtr(ct,onglet,gb);

    // Only the value form shows the type row, which pushes the name and class rows down by one.
    if (monitorClass.equalsIgnoreCase("DescValueMonitor"))
    {
      k = 0;
      Utils.constCtr(labelType, k,j,1,1, 0,10,   "NONE",       "EAST");
      Utils.constCtr(cbTY,      k+1,j,1,1, 0,10,   "HORIZONTAL", "WEST");
      j++;
    }

    k = 0;
    Utils.constCtr(labelName, k,j,1,1, 30,10,  "NONE",			"EAST");
    Utils.constCtr(tfNA,      k+1,j,1,1, 70,0, "HORIZONTAL", "WEST");
    j++;

    k = 0;
    Utils.constCtr(labelClassName, k,j,1,1, 0,10,  "NONE",			"EAST");
    Utils.constCtr(tfCN,      	   k+1,j,1,1, 0,10, "HORIZONTAL", "WEST");
    // The auto checkbox sits in a third column beside the class name field.
    Utils.constCtr(cbCN,           k+2,j,1,1, 30,0, "NONE", "WEST");

    //--- ONGLET METHODES
    j = 0;

    onglet = mesOnglets.getPanel(Dico.getText("O_Meth"));
    onglet.setLayout(gb);
    Utils.definitCtr(ct,onglet,gb);

    // Set takes row 0 and get takes row 1. The entity rows follow only when dessine is set, so a
    // non-table monitor opens without them.
    if (monitorClass.equalsIgnoreCase("DescValueMonitor"))
    {
      k = 0;
      Utils.constCtr(labelASet, k,j,1,1, 20,10,   "NONE",			"EAST");
      Utils.constCtr(gfASet.tfFctName, k+1,j,1,1, 50,10, "HORIZONTAL", "WEST");
      Utils.constCtr(gfASet.btnPanel,  k+2,j,1,1, 10,10,   "HORIZONTAL", "WEST");
      Utils.constCtr(gfASet.autoNameCbx, k+3,j,1,1, 20,10,   "HORIZONTAL", "WEST");
      j++;

      k = 0;
      Utils.constCtr(labelAGet, k,j,1,1, 20,10,   "NONE",			"EAST");
      Utils.constCtr(gfAGet.tfFctName, k+1,j,1,1, 50,10, "HORIZONTAL", "WEST");
      Utils.constCtr(gfAGet.btnPanel,  k+2,j,1,1, 10,10,   "HORIZONTAL", "WEST");
      Utils.constCtr(gfAGet.autoNameCbx, k+3,j,1,1, 20,10,   "HORIZONTAL", "WEST");

      if (dessine)
      {
        j++;
        k=0;		
        Utils.constCtr(labelAAdd, k,j,1,1, 20,10,   "NONE",			"EAST");
        Utils.constCtr(gfAAdd.tfFctName, k+1,j,1,1, 50,10, "HORIZONTAL", "WEST");
        Utils.constCtr(gfAAdd.btnPanel, k+2,j,1,1, 10,10,   "HORIZONTAL", "WEST");
        Utils.constCtr(gfAAdd.autoNameCbx, k+3,j,1,1, 20,10,   "HORIZONTAL", "WEST");

        j++;
        k=0;		
        Utils.constCtr(labelARemove, k,j,1,1, 20,10,   "NONE",			"EAST");
        Utils.constCtr(gfARem.tfFctName, k+1,j,1,1, 50,10,   "HORIZONTAL", "WEST");
        Utils.constCtr(gfARem.btnPanel, k+2,j,1,1, 10,10,   "HORIZONTAL", "WEST");
        Utils.constCtr(gfARem.autoNameCbx, k+3,j,1,1, 20,10,   "HORIZONTAL", "WEST");
      }
    }
    else // StructureMonitor
    {
      // Any class other than DescValueMonitor falls here and uses the add-element and
      // remove-element handlers.
      k = 0;
      Utils.constCtr(labelAAddElement, k,j,1,1, 20,10,   "NONE",			"EAST");
      Utils.constCtr(gfAAEl.tfFctName, k+1,j,1,1, 50,10, "HORIZONTAL", "WEST");
      Utils.constCtr(gfAAEl.btnPanel,  k+2,j,1,1, 10,10,   "HORIZONTAL", "WEST");
      Utils.constCtr(gfAAEl.autoNameCbx, k+3,j,1,1, 20,10,   "HORIZONTAL", "WEST");
      j++;

      k = 0;
      Utils.constCtr(labelARemoveElement, k,j,1,1, 20,10,   "NONE",			"EAST");
      Utils.constCtr(gfAREl.tfFctName, k+1,j,1,1, 50,10, "HORIZONTAL", "WEST");
      Utils.constCtr(gfAREl.btnPanel,  k+2,j,1,1, 10,10,   "HORIZONTAL", "WEST");
      Utils.constCtr(gfAREl.autoNameCbx, k+3,j,1,1, 20,10,   "HORIZONTAL", "WEST");
    }

    onglet = mesOnglets.getPanel(Dico.getText("O_Err"));
    onglet.setLayout(gb);
    Utils.definitCtr(ct,onglet,gb);
    // The error panel takes the row index left in j by the methods tab and spans four columns.
    Utils.constCtr(panelErr, 0,j,4,1, 0,0, "HORIZONTAL", "CENTER");

    //--- PANNEAU PRINCIPAL

    Container contentPane = getContentPane();
    // Tabs go on top, the inherited button panel in the center and the comment panel at the
    // bottom.
    contentPane.setLayout(new BorderLayout());
    contentPane.add(mesOnglets, BorderLayout.NORTH);
    contentPane.add(panelBts, BorderLayout.CENTER);
    contentPane.add(panelComment, BorderLayout.SOUTH);

    // The listener is added after tfNA already holds its start text, so that text does not trigger
    // it.
    tfNA.getDocument().addDocumentListener(new MyTextListener());
    actionCheckBoxCS();
    // ------ Generic functions ------
    afficheFenetre(monitorClass); // redimensionnement, position, affichage
    // For an existing, named monitor the name is appended to the title set by afficheFenetre.
    String s = getTitle();
    if (!mMO.getName().equals(""))
      setTitle(s+": "+mMO.getName());
  }
  /******************************************************************************/
  private void actionCheckBoxCS()
  {
    // Ticking the box locks the class field and fills it from the current name at once. Unticking
    // only unlocks it and keeps the last computed text for manual editing.
    cbCN.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event) {
        if (Pref.debug)
          System.out.println("\t.CheckBox[CS] ... ");

        if (cbCN.isSelected() == true)
        {
          tfCN.setEnabled(false);
          tfCN.setText(calculNomAutoClassName(tfNA.getText()));
        }
        else
          tfCN.setEnabled(true);
      }
    });
  }
  /******************************************************************************/
  //  ACTION TEXTFIELD NAME
  class MyTextListener implements DocumentListener {
    /**
     * Typing and deleting both trigger a recompute; changedUpdate is a no-op because plain-text
     * documents only send it for attribute changes.
     */
    public void insertUpdate(DocumentEvent e) { actionTextListener(); }
    public void removeUpdate(DocumentEvent e) { actionTextListener(); }
    public void changedUpdate(DocumentEvent e) { /* NOP */ }

    public void actionTextListener() {

      if (Pref.debug)
        System.out.println("[Zone saisie NAME] ... ");

      String NAME = tfNA.getText();

      // A name with a space or a hyphen is refused with a warning, and nothing else is updated
      // until it is corrected.
      if (NAME.indexOf(" ") >= 0 || NAME.indexOf("-") >= 0)
      {
        JOptionPane.showMessageDialog(Generateur.theGenerator,
            Dico.getText("FM_noSpaceMinus"),
            Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE);
        return;
      }

      // A name that matches another stored monitor triggers a warning. The element's own starting
      // name (initialName) is accepted, so an edit does not collide with itself.
      int ind = Monitor.rechercheCle(NAME);
      if (ind >= 0 && !NAME.equals(initialName)) {
        msgWarningElementExisteDeja();
      } else {
        // Only a ticked box lets the name overwrite the class field. The handler texts below are
        // always recomputed from the computed class name, even when the user has typed a class
        // name by hand.
        if (cbCN.isSelected())
          tfCN.setText(calculNomAutoClassName(NAME));
        String className = calculNomAutoClassName(NAME);
        // Four cases on the computed class name decide the base used for every handler's auto
        // name: longer than one character, a single character, or empty. The first case also
        // splits on whether anything comes before "Monitor".
        if (!className.equals("") && className.length() > 1)
        {
          // The base is the part before the first "Monitor", or the whole class name when it
          // contains none. For example, "PressureMonitor" gives "Pressure".
          int i = className.indexOf("Monitor");
          if (i < 0)
            i = className.length();
          String name = className.substring(0,i); // nom sans le suffixe "Monitor"
          // An empty prefix, as for "MonitorX" where "Monitor" is at index 0, falls to the else
          // branch, which uses the full class name.
          if (!name.equals(""))
          {
            String prefixe = name.substring(0,1).toUpperCase();
            String nameCapitalise = prefixe+name.substring(1,name.length()).toLowerCase();

            if (monitorClass.equalsIgnoreCase("DescValueMonitor"))
            {
              String t = cbTY.getSelectedItem().toString(); // type String descripteur
              // With "---" still selected, no C++ type is known, so the handlers are left
              // unchanged and the user is asked to choose a type first.
              if (t.equals("---") && t.length() != 0)
              {
                JOptionPane.showMessageDialog(null, 
                    Dico.getText("FM_giveDescTypeFirst"),
                    Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
              }
              else
              {
                // typeCPP is the C++ type text passed to the set and get templates. The add and
                // remove templates for entities take only the method name.
                String typeCPP = Method.typeToCpp(t);

                // Each handler gets the base name. Its minimum text embeds base plus suffix when
                // its auto checkbox is ticked, and the literal "<...>" otherwise. For example,
                // "Pressure" with a ticked add box gives "Pressure_whenAddEntity_Body" as built in
                // activateSoGestFct.
                gfASet.setTextAuto(name);
                String s = "<...>";
                if (gfASet.autoNameCbx.isSelected())
                  s = name+gfASet.getSuffixe();
                gfASet.setTexteMinimum(mMO.texteMiniSetDVM(typeCPP, s));

                gfAGet.setTextAuto(name);
                s = "<...>";
                if (gfAGet.autoNameCbx.isSelected())
                  s = name+gfAGet.getSuffixe();
                gfAGet.setTexteMinimum(mMO.texteMiniGetDVM(typeCPP, s));

                gfAAdd.setTextAuto(name);
                s = "<...>";
                if (gfAAdd.autoNameCbx.isSelected())
                  s = name+gfAAdd.getSuffixe();				
                gfAAdd.setTexteMinimum(mMO.texteMiniAddDVM(s));

                gfARem.setTextAuto(name);
                s = "<...>";
                if (gfARem.autoNameCbx.isSelected())
                  s = name+gfARem.getSuffixe();				
                gfARem.setTexteMinimum(mMO.texteMiniRemDVM(s));
              }
            }
            else
            {
              // In the structure form only the two element handlers are refreshed, with no type
              // needed. The same auto-or-"<...>" rule applies.
              gfAAEl.setTextAuto(name);
              String s = "<...>";
              if (gfAAEl.autoNameCbx.isSelected())
                s = name+gfAAEl.getSuffixe();

              gfAAEl.setTexteMinimum(mMO.texteMiniAddSM(s));

              gfAREl.setTextAuto(name);
              s = "<...>";
              if (gfAREl.autoNameCbx.isSelected())
                s = name+gfAREl.getSuffixe();

              gfAREl.setTexteMinimum(mMO.texteMiniRemSM(s));
            }
          }
          else
          {
            // nomAuto à "" pour Structure et DescValue ...
            if (monitorClass.equalsIgnoreCase("DescValueMonitor"))
            {
              // Same flow as the case above, but the base is the full class name, because nothing
              // precedes "Monitor".
              String t = cbTY.getSelectedItem().toString(); // type String descripteur
              if (t.equals("---") && t.length() != 0)
              {
                JOptionPane.showMessageDialog(null, 
                    Dico.getText("FM_giveDescTypeFirst"),
                    Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
              }
              else
              {
                String typeCPP = Method.typeToCpp(t);

                gfASet.setTextAuto(className);
                String s = "<...>";
                if (gfASet.autoNameCbx.isSelected())
                  s = className+gfASet.getSuffixe();
                gfASet.setTexteMinimum(mMO.texteMiniSetDVM(typeCPP, s));

                gfAGet.setTextAuto(className);
                s = "<...>";
                if (gfAGet.autoNameCbx.isSelected())
                  s = className+gfAGet.getSuffixe();
                gfAGet.setTexteMinimum(mMO.texteMiniGetDVM(typeCPP, s));

                gfAAdd.setTextAuto(className);
                s = "<...>";
                if (gfAAdd.autoNameCbx.isSelected())
                  s = className+gfAAdd.getSuffixe();
                gfAAdd.setTexteMinimum(mMO.texteMiniAddDVM(s));

                gfARem.setTextAuto(className);
                s = "<...>";
                if (gfARem.autoNameCbx.isSelected())
                  s = className+gfARem.getSuffixe();
                gfARem.setTexteMinimum(mMO.texteMiniRemDVM(s));
              }
            }
            else
            {
              // Structure form with the full class name as the base.
              gfAAEl.setTextAuto(className);
              String s = "<...>";
              if (gfAAEl.autoNameCbx.isSelected())
                s = className+gfAAEl.getSuffixe();

              gfAAEl.setTexteMinimum(mMO.texteMiniAddSM(s));

              gfAREl.setTextAuto(className);
              s = "<...>";
              if (gfAREl.autoNameCbx.isSelected())
                s = className+gfAREl.getSuffixe();

              gfAREl.setTexteMinimum(mMO.texteMiniRemSM(s));
            }
          }
        }
        else if (className.length() == 1)
        {
          // A one-character class name is upper-cased and used as the base. For example, "p" gives
          // "P" and, with a ticked set box, "P" followed by the set suffix.
          if (monitorClass.equalsIgnoreCase("DescValueMonitor"))
          {
            String t = cbTY.getSelectedItem().toString(); // type String descripteur
            if (t.equals("---") && t.length() != 0)
            {
              JOptionPane.showMessageDialog(null, 
                  Dico.getText("FM_giveDescTypeFirst"),
                  Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
            }
            else
            {
              String typeCPP = Method.typeToCpp(t);

              gfASet.setTextAuto(className.toUpperCase());
              String s = "<...>";
              if (gfASet.autoNameCbx.isSelected())
                s = className.toUpperCase()+gfASet.getSuffixe();

              gfASet.setTexteMinimum(mMO.texteMiniSetDVM(typeCPP, s));

              gfAGet.setTextAuto(className.toUpperCase());
              s = "<...>";
              if (gfAGet.autoNameCbx.isSelected())
                s = className.toUpperCase()+gfAGet.getSuffixe();

              gfAGet.setTexteMinimum(mMO.texteMiniGetDVM(typeCPP, s));

              gfAAdd.setTextAuto(className.toUpperCase());
              s = "<...>";
              if (gfAAdd.autoNameCbx.isSelected())
                s = className.toUpperCase()+gfAAdd.getSuffixe();

              gfAAdd.setTexteMinimum(mMO.texteMiniAddDVM(s));

              gfARem.setTextAuto(className.toUpperCase());
              s = "<...>";
              if (gfARem.autoNameCbx.isSelected())
                s = className.toUpperCase()+gfARem.getSuffixe();

              gfARem.setTexteMinimum(mMO.texteMiniRemDVM(s));
            }
          }
          else
          {
            // Structure form with the single upper-cased character as the base.
            gfAAEl.setTextAuto(className.toUpperCase());
            String s = "<...>";
            if (gfAAEl.autoNameCbx.isSelected())
              s = className.toUpperCase()+gfAAEl.getSuffixe();

            gfAAEl.setTexteMinimum(mMO.texteMiniAddSM(s));

            gfAREl.setTextAuto(className.toUpperCase());
            s = "<...>";
            if (gfAREl.autoNameCbx.isSelected())
              s = className.toUpperCase()+gfAREl.getSuffixe();

            gfAREl.setTexteMinimum(mMO.texteMiniRemSM(s));
          }
        }
        else
        {
          // An empty computed class name falls back to "Monitor" as the base for every handler.
          if (monitorClass.equalsIgnoreCase("DescValueMonitor"))
          {
            String t = cbTY.getSelectedItem().toString(); // type String descripteur
            if (t.equals("---") && t.length() != 0)
            {
              JOptionPane.showMessageDialog(null, 
                  Dico.getText("FM_giveDescTypeFirst"),
                  Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
            }
            else
            {
              String typeCPP = Method.typeToCpp(t);

              gfASet.setTextAuto("Monitor");
              String s = "<...>";
              if (gfASet.autoNameCbx.isSelected())
                s = "Monitor"+gfASet.getSuffixe();

              gfASet.setTexteMinimum(mMO.texteMiniSetDVM(typeCPP, s));

              gfAGet.setTextAuto("Monitor");
              s = "<...>";
              if (gfAGet.autoNameCbx.isSelected())
                s = "Monitor"+gfAGet.getSuffixe();

              gfAGet.setTexteMinimum(mMO.texteMiniGetDVM(typeCPP, s));

              gfAAdd.setTextAuto("Monitor");
              s = "<...>";
              if (gfAAdd.autoNameCbx.isSelected())
                s = "Monitor"+gfAAdd.getSuffixe();

              gfAAdd.setTexteMinimum(mMO.texteMiniAddDVM(s));

              gfARem.setTextAuto("Monitor");
              s = "<...>";
              if (gfARem.autoNameCbx.isSelected())
                s = "Monitor"+gfARem.getSuffixe();

              gfARem.setTexteMinimum(mMO.texteMiniRemDVM(s));
            }       
          }
          else
          {
            // Structure form with the "Monitor" fallback base.
            gfAAEl.setTextAuto("Monitor");
            String s = "<...>";
            if (gfAAEl.autoNameCbx.isSelected())
              s = "Monitor"+gfAAEl.getSuffixe();

            gfAAEl.setTexteMinimum(mMO.texteMiniAddSM(s));

            gfAREl.setTextAuto("Monitor");
            s = "<...>";
            if (gfAREl.autoNameCbx.isSelected())
              s = "Monitor"+gfAREl.getSuffixe();

            gfAREl.setTexteMinimum(mMO.texteMiniRemSM(s));
          }
        }
      }
    }
  }
  /******************************************************************************/
  @Override
  protected String modifiedObjectClassName() 
  {
    // name n'est jamais null ....
    String name = tfCN.getText();
    // Cuts at the first "Monitor", not only a trailing one. For example, "PressureMonitor" gives
    // "Pressure", "MonitorX" gives "", and a name without "Monitor" is returned whole.
    int i = name.indexOf("Monitor");
    if (i > -1)
      name = name.substring(0,i); // sans le suffixe "Monitor"

    return name;
  }
  /******************************************************************************/
  // validation de la nouvelle syntaxe d'un élément
  @Override
  protected boolean valideElement() 
  {
    // test de la non vacuité de certains champs
    if (tfNA.getText().length() == 0 ) {
      // An empty name stops validation before anything is written to the Monitor.
      JOptionPane.showMessageDialog(null, Dico.getText("FM_giveName"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
      return false;
    }

    // For the value form the combo's text must be non-empty; "---" passes this check, since only
    // an empty text is refused.
    if (!monitorClass.equalsIgnoreCase("StructureMonitor") 
        && cbTY.getText().length() == 0 ) {
      JOptionPane.showMessageDialog(null, Dico.getText("FM_giveDescTypeFirst"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
      return false;
    }

    // The form must be copied into mMO before the registration and the handlers' file validation
    // below.
    valoriseElement();

    // With event 0 (creation) the monitor is added to the global list only if its name is not
    // there yet, so a second validation does not add it twice.
    if( event == 0 && Monitor.rechercheCle((mMO.getName())) < 0 )
      Monitor.ajout(mMO);

    if (monitorClass.equalsIgnoreCase("DescValueMonitor"))
    {
      // Each handler visible in the current form validates its new file; the other form's handlers
      // are null and are not touched.
      gfASet.valideNouveauFichier();
      gfAGet.valideNouveauFichier();
      gfAAdd.valideNouveauFichier();
      gfARem.valideNouveauFichier();
    }
    else
    {
      gfAAEl.valideNouveauFichier();
      gfAREl.valideNouveauFichier();
    }

    // After a successful save the saved name becomes the reference for the duplicate check, so a
    // later edit can keep it without a warning.
    initialName=mMO.getName();

    return true;
  }

  /******************************************************************************/
  @Override
  protected void controleZones()
  {
    // The check runs on the Monitor, so the form is copied into it first; the error list from
    // ctrlZones goes straight to the error panel.
    valoriseElement();
    Vector message = mMO.ctrlZones();
    afficheErreur(message);
  }

  /******************************************************************************/
  private void valoriseElement() 
  {
    if (Pref.debug)
      System.out.println("\t.valoriseElement MonitorModif");

    // Also marks the monitor modifiable; exit sets the flag again on the stored element.
    mMO.setModifiable(true);
    mMO.setName(tfNA.getText());
    mMO.setMonitorClass(monitorClass);
    mMO.setClassName(tfCN.getText());

    // Only the fields of the current form are written, so a structure monitor keeps its set, get
    // and type values untouched.
    if (monitorClass.equals("DescValueMonitor"))
    {
      mMO.setAssignSetMethod(gfASet.getText());
      mMO.setAssignGetMethod(gfAGet.getText());
      mMO.setAssignAddMethod(gfAAdd.getText());
      mMO.setAssignRemoveMethod(gfARem.getText());
      // The type is the combo's text, which is "---" if none was chosen.
      mMO.setType(cbTY.getText());
    }
    else
    {
      mMO.setAssignAddElementMethod(gfAAEl.getText());
      mMO.setAssignRemoveElementMethod(gfAREl.getText());
    }
  }

  /******************************************************************************/
  @Override
  protected void aideDiese()
  {
    // Shows the help that matches the current form.
    if (monitorClass.equalsIgnoreCase("DescValueMonitor"))
      Monitor.aideDieseDVM();
    else
      Monitor.aideDieseSM();
  }

  /******************************************************************************/

  @Override
  protected void exit()
  {
    // Looks the monitor up by its current name in the global list, so an element that was never
    // added (ind is -1) is skipped.
    int ind = Monitor.rechercheCle(mMO.getName());
    if (ind > -1)
    {
      // This local variable hides the field and refers to the stored list element, which may be
      // another instance than the one being edited.
      Monitor mMO = (Monitor)Monitor.vMO.elementAt(ind);
      mMO.setModifiable(true);
    }

    if (monitorClass.equalsIgnoreCase("DescValueMonitor"))
    {
      // Deletes the temporary files of the handlers used by the current form.
      gfASet.supprimeFichierTmp();
      gfAGet.supprimeFichierTmp();
      gfAAdd.supprimeFichierTmp();
      gfARem.supprimeFichierTmp();
    }
    else
    {
      gfAAEl.supprimeFichierTmp();
      gfAREl.supprimeFichierTmp();
    }

    // Any Throwable from finalize is swallowed so that closing always completes.
    try {
      this.finalize();
    } catch (Throwable t) { }
  }

  private void activateSoGestFct()
  {
    if (Pref.debug)
      System.out.println("\t.activateSoGestFct ..."+mMO.getClassName());

    // Builds only the handlers of the current form. Each is seeded with the stored method name, a
    // minimum text with "<...>" as the method name, and a body suffix.
    if (monitorClass.equalsIgnoreCase("StructureMonitor"))
    {
      String fctName=mMO.getAssignAddElementMethod();
      String bodySuffixe="_whenAddElement_Body";

      gfAAEl = new SoGestFct(this,fctName,monitorClass,Monitor.texteMiniAddSM("<...>"),bodySuffixe);

      // The auto-name box starts ticked when the stored method name contains the suffix, for
      // example "Pressure_whenAddElement_Body".
      if (fctName.indexOf(bodySuffixe) > -1)
        gfAAEl.autoNameCbx.setSelected(true);

      fctName=mMO.getAssignRemoveElementMethod();
      bodySuffixe="_whenRemoveElement_Body";

      gfAREl = new SoGestFct(this,fctName,monitorClass,Monitor.texteMiniRemSM("<...>"),bodySuffixe);	

      if (fctName.indexOf(bodySuffixe) > -1)
        gfAREl.autoNameCbx.setSelected(true);	
    }
    else // DescValueMonitor
    {
      // typeCPP is the prefix used inside the set and get suffixes, and sType is the C++ type
      // written into their templates. Both come from the stored type, which is "---" when it was
      // empty.
      String typeCPP = Method.typeToCppPrefixe(mMO.getType());
      String sType = Method.typeToCpp(mMO.getType());

      String fctName=mMO.getAssignSetMethod();
      // For example, a type whose prefix is X gives "_whenSetX_Body"; the type listener builds the
      // same text when the type changes.
      String bodySuffixe="_whenSet"+typeCPP+"_Body";

      gfASet = new SoGestFct(this,fctName,monitorClass,mMO.texteMiniSetDVM(sType,"<...>"),bodySuffixe);

      if (fctName.indexOf(bodySuffixe) > -1)
        gfASet.autoNameCbx.setSelected(true);

      fctName=mMO.getAssignGetMethod();
      bodySuffixe="_whenGet"+typeCPP+"_Body";

      gfAGet = new SoGestFct(this,fctName,monitorClass,mMO.texteMiniGetDVM(sType,"<...>"),bodySuffixe);	

      if (fctName.indexOf(bodySuffixe) > -1)
        gfAGet.autoNameCbx.setSelected(true);

      fctName=mMO.getAssignAddMethod();
      // The entity suffixes do not depend on the type, so the type listener leaves the add and
      // remove handlers' suffixes as set here.
      bodySuffixe="_whenAddEntity_Body";

      gfAAdd = new SoGestFct(this,fctName,monitorClass,mMO.texteMiniAddDVM("<...>"),bodySuffixe);	

      if (fctName.indexOf(bodySuffixe) > -1)
        gfAAdd.autoNameCbx.setSelected(true);

      fctName=mMO.getAssignRemoveMethod();
      bodySuffixe="_whenRemoveEntity_Body";

      gfARem = new SoGestFct(this,fctName,monitorClass,mMO.texteMiniRemDVM("<...>"),bodySuffixe);

      if (fctName.indexOf(bodySuffixe) > -1)
        gfARem.autoNameCbx.setSelected(true);	
    }
  }	
}
