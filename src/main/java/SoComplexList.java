/*
 * Builds a Swing editor for a list of names, optionally paired with a value list, a pair of
 * inherited lists, combo boxes, a value text field and a list of allowed domain values, all
 * exposed as public panels that the caller places in its own window. Each constructor picks a
 * mode: it builds the lists, the button panel and the combo panel, then attaches listeners, which
 * must come last because they dereference JAjout, JSuppr, JVisu, JCreat, cb1, tfVal and the list
 * boxes. Add reads cb1, and also cb2 or tfVal, checks the input and inserts a row after the
 * current selection, while Remove deletes the selected row. In the value modes, listModel and
 * valueListModel are kept index-aligned, one row per value. Lookups go through static registries
 * such as Descriptor.vDE, Entity.vDO, Method.vMeth and DescValueSpec.vDVS, and the Creat buttons
 * write the static FenetreModif.cbToUpdate.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class SoComplexList {

  /**
   * Row-count bounds for list heights; the builders multiply them by their listeSize argument,
   * while setNbLignesMax and setNbLignesMin overwrite them and apply the new value directly.
   */
  private int nbLignesMax = 4;
  private int nbLignesMin = 3;

  /**
   * Public panel holding the scroll pane of the main list; the caller adds it to its own layout,
   * and addLabel puts a label under the list in it.
   */
  public JPanel lSP;
  private MyJList listBox;
  private DefaultListModel listModel;
  /**
   * Empty viewport that creatList installs as the column header of sp.
   */
  private JViewport vp;
  private JScrollPane sp;

  //les valeurs des entitys, variables etc.
  public JPanel lSPvalues;
  /**
   * Created only by creatListAndValueList, so it stays null in the single-list modes; the Remove
   * handlers and the row setters test it for null to tell the two kinds of mode apart.
   */
  private MyJList valueListBox;
  /**
   * Index-aligned with listModel: row i holds a value of the descriptor named at row i, and "---"
   * stands for no value.
   */
  private DefaultListModel valueListModel;
  private JViewport vpValues;
  private JScrollPane spValues;

  /**
   * Created only in the inherited-mode constructor; a name is repeated once for each of its values
   * so that both inherited models keep the same length.
   */
  public JPanel lSPinherited;
  private MyJList inheritedListBox;
  private DefaultListModel inheritedListModel;
  private JScrollPane spInherited;

  public JPanel lSPinheritedValues;
  private MyJList inheritedValueListBox;
  private DefaultListModel inheritedValueListModel;
  private JScrollPane spInheritedValues;

  //les valeurs possibles sur le domain des methods ou VDS (panel sud est)
  public JPanel lSPdomainValues;
  /**
   * Shows the allowed values of the descriptor chosen in cb1, or a single "---" row when there are
   * none.
   */
  private MyJList domainValueListBox;
  private DefaultListModel domainValueListModel;
  private JScrollPane spDomainValues;

  /**
   * Button panel; JVisu and JCreat exist only when creatBoutons is called with true, and their
   * listeners are attached only by the constructors that do so.
   */
  public JPanel bts;
  private MyJButton JAjout, JSuppr;
  private MyJButton JVisu, JCreat;

  /**
   * Combo panel; cb2 is created only in the "no_tf" layout, and tfVal only in the "own" and
   * "inherited" layouts.
   */
  public JPanel cbs;
  private SoComboBox cb1, cb2;
  private SoTextField tfDesc, tfVal;
  /**
   * Count of combo boxes for the mode; setEditableCb1 touches cb1 only when it is at least 1, and
   * setEditableCb2 touches cb2 only when it is at least 2.
   */
  private int nbComboBox = 0;
  /**
   * Owning edit window; null in the list-only constructor. The domain handler writes the
   * descriptor comment into its comment field, and the inherited Remove handler casts it to
   * EntityModif.
   */
  private FenetreModif container;
  private int largeurMini = 100;
  
  /**
   * List-only mode: no buttons, combo panel or listeners are created, so bts, cbs and the buttons
   * stay null and only lSP is usable.
   */
  public SoComplexList(Vector names) {
    //liste seule
    if (Pref.debug) System.out.println("SoComplexList (v) ...");
    nbComboBox = 0;
    container = null;
    creatList(names, 1);
  }

  //gere un modele avec title : titre + combo box
  //ajout seul
  public SoComplexList(FenetreModif container, Vector names,
      Vector comboItems) {
    // One-combo mode: cb1 offers comboItems and Add copies the chosen text into the list. The list
    // must exist before the listeners are attached.
    if (Pref.debug) System.out.println("SoComplexList (v, cb1) ...");
    nbComboBox = 1;
    this.container = container;
    creatBoutons(names.size(), false);
    creatList(names, 1);
    creatPanelCb(comboItems);
    actionBoutonSuppr();
    actionBoutonAjout1CB();
  }

	//Entity, Interaction et Process own
  /////////////////////////////////////////////
  // vOwnDescAndValues, vAllDesc
  public SoComplexList(FenetreModif container, Vector ownDescAndValues, Vector allDesc, int level) {
    // Own-descriptor mode: each element of ownDescAndValues is a Vector whose element 0 is a
    // descriptor name and whose later elements are its values, and each value becomes one row. The
    // domain list starts empty, and the list-to-value selection link is set up last, once both
    // lists exist. level is only printed.
    if (Pref.debug) System.out.println("SoComplexList (vOwnDescAndValues, vAllDesc,"+level+")");
    if (Pref.debug) System.out.println("\tvOwnDescAndValues.size   = " +
        ownDescAndValues.size());
    if (Pref.debug) System.out.println("\tvAllDesc.size = " + allDesc.size());
    nbComboBox = 2;
    this.container = container;
    creatListAndValueList(ownDescAndValues, 2);
    creatBoutons(ownDescAndValues.size(), true);
    creatPanelCb(allDesc, new Vector(), "own");
    addActionToCb1ForDomainValueList();
		addActionToDomainValueList();
    actionBoutonAjoutCBTF();
    actionBoutonSuppr();
    actionBoutonVisuDesc();
    actionBoutonCreatDesc();
		addActionToListBox();
  }

  //Entity, Interaction et Process inherited
  /////////////////////////////////////////////
  public SoComplexList(FenetreModif container,
                       Vector inheritedDescAndValues, 
                       Vector allInheritedDescAndValues, 
                       int bouton1, int bouton2) {
    // Inherited mode: creatListAndValueList returns the names it placed in the own lists, and
    // creatInheritedListAndValueList uses them to hide inherited descriptors the entity already
    // overrides. bouton1 and bouton2 only select this overload and are printed.
    if (Pref.debug) System.out.println("SoComplexList (vInheritedDescAndValuesFromCls," +
                    "vAllInheritedDescAndValues, " + bouton1 + 
                    ", " + bouton2 + ")");

    nbComboBox = 2;
    this.container = container;
    Vector ownNames =
    	creatListAndValueList(inheritedDescAndValues, 1);
    creatInheritedListAndValueList(ownNames, 
                                   allInheritedDescAndValues, 2);
    creatBoutons(inheritedDescAndValues.size(), false);
    creatPanelCb(allInheritedDescAndValues, new Vector(), "inherited");
    addActionToCb1ForDomainValueList();
		addActionToDomainValueList();
    actionBoutonAjoutCBTFh();
    actionBoutonSupprH();
    addActionToInheritedListBoxes();
  }

  //gere methods, actions
  ////////////////////////////////////
  //gere un modele avec list + combo box et bouton Visu + Creat
  //geres des methods ou actions

  public SoComplexList(FenetreModif container, Vector names, Vector comboItems,
                       int bouton1, int bouton2, int bouton3) {
    // Method mode: Visu opens a view of the Method named in cb1 and Creat opens an editor for a
    // new Method. The int parameters only select this overload.
    if (Pref.debug) System.out.println("SoComplexList (v, cb1, " + bouton1 + ", "
                                       + bouton2 + ", " + bouton3 + ")");
    nbComboBox = 1;
    this.container = container;
    creatBoutons(names.size(), true);
    creatList(names, 1);
    creatPanelCb(comboItems);
    actionBoutonSuppr();
    actionBoutonAjout1CB();
    actionBoutonVisuMeth(); // with visit of methods
    actionBoutonCreatMeth();
  }

  /**
   * Same layout as the method mode, but Visu and Creat work on DescValueSpec entries.
   */
  public SoComplexList(FenetreModif container, Vector names, Vector comboItems,
                       int bouton1, int bouton2, int bouton3, int bouton4) {
    //variables, donnees, etats externes, internes
    if (Pref.debug) System.out.println("SoComplexList (v, cb1, " + bouton1 + ", "
                                       + bouton2 + ", " + bouton3 + ", " +
                                       bouton4 + ")");
    nbComboBox = 1;
    this.container = container;
    creatBoutons(names.size(), true);
    creatList(names, 1);
    creatPanelCb(comboItems);
    actionBoutonSuppr();
    actionBoutonAjout1CB();
    actionBoutonVisuDVS(); // with visit of variables
    actionBoutonCreatDVS();
  }

  public SoComplexList(FenetreModif container, Vector names, Vector comboItems,
                       Vector domainValues) {
    // Two-combo mode: Add joins both combo texts into one row such as "A / b". No tfVal or domain
    // list is built here.
    if (Pref.debug) System.out.println("SoComplexList (v, cb1,cb2) ...");
    nbComboBox = 2;
    this.container = container;
    creatList(names, 1);
    creatBoutons(names.size(), false);
    creatPanelCb(comboItems, domainValues, "no_tf");
    actionBoutonSuppr();
    actionBoutonAjout2CB();
  }
	//////////////////////////////////////////////////
	void addActionToCb1ForDomainValueList() {
		//when press on cb1, display the domain values in domainValueList
		cb1.addActionListener(new ActionListener() {
			// Runs on each cb1 action. If cb1 names a known descriptor, the domain values come
			// from desc.getValuesDomain(), or from the DescValueSpec named by desc.getDVSDomain()
			// when that vector is empty. For ENTITY types, every entity in Entity.vDO that has one
			// of those values among its ancestor ids is added after them. Example: domain
			// ["Vehicle"] and an entity Car with ancestor Vehicle gives the rows Vehicle, Car.
			public void actionPerformed(ActionEvent e) {
		    Vector valuesDomain;
				Descriptor desc = Descriptor.retourneCle(cb1.getText());
		    if (desc != null) {
		      if (Pref.debug) System.out.println("\t.cb1ForDomainValueList " + 
							   "... desc : '" +desc.getClassSymbol() +"'");
          valuesDomain = desc.getValuesDomain();
          if (valuesDomain.size() == 0) { //test DVS
              int i = DescValueSpec.rechercheCle(desc.getDVSDomain());
              if (i > -1) {
                  valuesDomain = 
                      ((DescValueSpec)DescValueSpec.vDVS.elementAt(i)).getValuesDomain();
              }
          }
	        // Vector.clone gives a separate vector, so the entities added below go only into val
	        // and the descriptor's own domain vector is left as it is.
	        Vector val = (Vector)valuesDomain.clone();
          String type = desc.getType();
          // In case of entity domain check the children
          if (type.indexOf("ENTITY") > -1) {
              // Both loops read valuesDomain, not val, so entities appended here are never
              // themselves tested as ancestors.
              int size = valuesDomain.size();
              int maxEntity = Entity.vDO.size();
              for (int i=0 ; i<maxEntity ; i++) {
                  Entity mdo = (Entity)Entity.vDO.elementAt(i);
                  for (int j=0 ; j<size ; j++) {
                      String ancestorId = (String)valuesDomain.elementAt(j);
                      if (mdo.getAncestorClassIds().contains(ancestorId)) {
                          val.addElement(mdo.classSymbol);
                      }
                  }
              }
          }
		  	  changeDomainValueList(val);
				  // Shows the descriptor's comment in the owner's comment field; this needs
				  // container to be non-null, which holds in the constructors that attach this
				  // listener.
				  container.getTextFieldComment().setText(desc.getClassComment());
      }
		}});//cb.adActionLister
	}//sub
	////////////////////////////////////////////////////
	void addActionToDomainValueList() {
		  //when press in domainValueList, put items in tfVal
		domainValueListBox.addMouseListener(new MouseListener() {
    	// Only mouseReleased acts; the other MouseListener methods are required by the interface
    	// and do nothing.
    	public void mouseExited(MouseEvent evt) {
    	}
    	public void mouseEntered(MouseEvent evt) {
    	}
    	public void mousePressed(MouseEvent evt) {
    	}
    	public void mouseClicked(MouseEvent evt) {
    	}
    	public void mouseReleased(MouseEvent evt) {
		    if (Pref.debug) System.out.println("\t.domainValueListBox release...");
		    String type;
		    // quote is set only for STRING types and for types containing ENTITY, and only those
		    // types copy the selected value into tfVal.
		    boolean quote = false;
	        Descriptor desc = Descriptor.retourneCle(cb1.getText());
		    if (desc != null) {
		      type = desc.getType();
		      if (Pref.debug) System.out.println("\t.domainValueListBox type : '" +type +"'");
		      if (type.equals("STRING")) quote = true;
		      else {
              // Enity name is also checked if type ENTITY
              if (type.indexOf("ENTITY") > -1) {
                  quote = true;
              }
          }
          // tfVal is cleared first, so choosing a domain value for any other type leaves the field
          // empty.
          tfVal.setText("");
		      if (quote) {//set a quote or not
			      String value = (String)domainValueListBox.getSelectedValue();
			      if (type.equals("STRING")) {
			      	tfVal.setText(value);
			      }
            else {
                // An ENTITY value is copied only if Entity.retourneCle finds that entity;
                // otherwise a warning dialog is shown and tfVal stays empty.
                if (Entity.retourneCle(value) != null) {
						      tfVal.setText(value);
              }
              else{
			      	String mess1 = Dico.getText("MCL_badDescValue1");
			      	String mess = mess1 +"\n";
			      	String mess2 = Dico.getText("MCL_badDescValue2");
						  JOptionPane.showMessageDialog(null, mess+mess2, 
						                    Dico.getText("ERREUR_attention"), 
																JOptionPane.WARNING_MESSAGE);
              }
				    }
			    }
		    }
	    }});//domainVList.addMouseListener
	}
  ///////////////////////////////////////
  //SC,actions
  ///////////////////////////////////////
  private void actionBoutonSuppr() {
    // Removes the selected row, and the row at the same index of valueListModel when it exists, so
    // the two lists stay aligned. Nothing happens when no row is selected. Remove is disabled once
    // the list is empty.
    JSuppr.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         //Bouton supprimer
        int index = listBox.getSelectedIndex();
        if (Pref.debug) System.out.println("Bouton[Suppr] ...index = "+index);
        if ( index > -1) {
            listModel.remove(index);
            if (valueListBox != null) { // when Entity, Interaction Process
                valueListModel.remove(index);
            }
          if (listModel.getSize() < 1) JSuppr.setEnabled(false);
          else {
              // Reselects the row that moved into the freed slot, or the new last row when the
              // last one was removed. Example: with 3 rows and index 2 removed, the size becomes
              // 2, equal to index, so row 1 is selected.
              if (index == listModel.getSize()) index--;
					    listBox.setSelectedIndex(index);
              if (valueListBox != null) { // when Entity, Interaction Process
						      valueListBox.setSelectedIndex(index);
              }
          }
		    }
    }});//actionListner
  }
  ///////////////////////////////
  private void actionBoutonSupprH() {
    // Same removal as actionBoutonSuppr, then restores the inherited values of the removed
    // descriptor once no own row with that name is left.
    JSuppr.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         //Bouton supprimer
        int index = listBox.getSelectedIndex();
        if (Pref.debug) System.out.println("Bouton[Suppr] ...index = "+index);
		    String inhName = "";
        if ( index > -1) {
		      inhName = (String)listModel.elementAt(index);
          listModel.remove(index);
          if (valueListBox != null) { // when Entity, Interaction Process
              valueListModel.remove(index);
          }
          if (listModel.getSize() < 1) JSuppr.setEnabled(false);
          else {
              if (index == listModel.getSize()) index--;
					    listBox.setSelectedIndex(index);
              if (valueListBox != null) { // when Entity, Interaction Process
						      valueListBox.setSelectedIndex(index);
              }
          }
		    }
        // put back the inherited from classe
        if (index > -1 && !listModel.contains(inhName)) {
          // The entity whose inherited constants and variables are searched comes from the owner,
          // which must be an EntityModif for this cast to succeed.
          Entity entity = ((EntityModif)container).getMDO(); //container's IdObject
          boolean found = false;
          Vector inhValVec = null;
          // Search for corresponding inherited constant
          Vector inhConstants = entity.getInheritedConstantDescriptorsAndValues();
          int max = inhConstants.size();
          // Looks for inhName among the inherited constants first; each entry is a Vector with the
          // name at 0 and its values after it.
          for (int i=0 ; i<max ; i++) {
            inhValVec = (Vector)inhConstants.elementAt(i);
            String name = (String)inhValVec.elementAt(0);
            if (name.equals(inhName)) {
              found = true;
              break;
            }
          }
          if (found) {
            max = inhValVec.size();
            for (int k=1 ; k<max ; k++) {
              String value = (String)inhValVec.elementAt(k);
              // Adds one inherited row per value, repeating the name, to keep the two inherited
              // models aligned.
              inheritedListModel.addElement(inhName);
              inheritedValueListModel.addElement(value);
            }
            // Returning here means a name found among the constants is never also searched among
            // the variables.
            return;
          }
          Vector inhVariables= entity.getInheritedVariableDescriptorsAndValues();
          max = inhVariables.size();
          for (int i=0 ; i<max ; i++) {
            inhValVec = (Vector)inhVariables.elementAt(i);
            String name = (String)inhValVec.elementAt(0);
            if (name.equals(inhName)) {
              found = true;
              break;
            }
          }
          if (found) {
            max = inhValVec.size();
            for (int k=1 ; k<max ; k++) {
              String value = (String)inhValVec.elementAt(k);
              inheritedListModel.addElement(inhName);
              inheritedValueListModel.addElement(value);
            }
          }
		    }
    }});//actionListner
  }

  ////////////////////////////////
  private void actionBoutonAjout1CB() {
    //Bouton Ajouter
    JAjout.addActionListener(new ActionListener() {
      // Null combo text gives a warning, blank or "---" only beeps, and any other trimmed text
      // goes to ajoutElementList, which rejects duplicates.
      public void actionPerformed(ActionEvent e) {
        if (Pref.debug) System.out.println("Bouton[Ajout] ... ");
        String str = cb1.getText();
        if (str == null) {
	          JOptionPane.showMessageDialog(null,
								Dico.getText("MCL_cbNonSaisie"), 
							  Dico.getText("ERREUR_attention"), 
								JOptionPane.WARNING_MESSAGE);
	          return;
         }
        str = str.trim();
        if (str.equals("") || str.equals("---")) {//rien saisi
          Toolkit.getDefaultToolkit().beep();
	}
        else {
          ajoutElementList(str);
		    }
    }});
  }
  //////////////////////////////////
  private void actionBoutonAjout2CB() {
    //Bouton Ajouter
    JAjout.addActionListener(new ActionListener() {
      // Both texts are trimmed and joined with " / ", e.g. "A" and " b " give "A / b". The row is
      // added only when neither part is blank or "---".
      public void actionPerformed(ActionEvent e) {
        if (Pref.debug) System.out.println("Bouton 2CB[Ajout] ... ");
        String str1 = cb1.getText();
        String str2 = cb2.getText();
        if (str1 == null || str2 == null) {
	          JOptionPane.showMessageDialog(null,
								Dico.getText("MCL_cbNonSaisie"), 
							  Dico.getText("ERREUR_attention"), 
								JOptionPane.WARNING_MESSAGE);
	          return;
         }
        str1 = str1.trim();
        str2 = str2.trim();
	      String str = str1+" / "+str2;
        if (Pref.debug) System.out.println("\t.Str : '"+str+"'");
        if (str1.equals("") || str1.equals("---") ||
		        str2.equals("") || str2.equals("---")){//rien saisi
            Toolkit.getDefaultToolkit().beep();
		}
        else {
            ajoutElementList(str);
        }
    }});
  }
  ///////////////////////////////////
  private void actionBoutonAjoutCBTF() {
    //Bouton Ajouter quand il y a with type nomVal ?..
    JAjout.addActionListener(new ActionListener() {
      // Does nothing unless cb1 names a known descriptor. A warning is shown for a value with '['
      // after its first character and a later ']' when the descriptor type satisfies
      // indexOf("STRING") <= 0; execution then continues and the value is still added.
      public void actionPerformed(ActionEvent e) {
        if (Pref.debug) System.out.println("Bouton CBTF[Ajout] ... ");
        String str1 = cb1.getText();
        String str2 = tfVal.getText();
        int cro1 = str2.indexOf("[");
        int cro2 = str2.indexOf("]");
		    Descriptor desc = Descriptor.retourneCle(str1);
		    if (desc != null) {
					String type = desc.getType();
		      if (cro1 > 0 && cro2 > 0 && cro2>cro1 
		          && type.indexOf("STRING") <=0) {
			        JOptionPane.showMessageDialog
								        (null, 
												 Dico.getText("MCL_noBrackets"),
												 Dico.getText("ERREUR_attention"),
												 JOptionPane.WARNING_MESSAGE);

						}
          if (str1 == null || str2 == null) {
	            JOptionPane.showMessageDialog(null,
								  Dico.getText("MCL_cbNonSaisie"), 
							    Dico.getText("ERREUR_attention"), 
								  JOptionPane.WARNING_MESSAGE);
	            return;
           }
          // A value with a space after its first character and before its last one is passed
          // through Utils.Quote; e.g. "big red" is quoted, while " x" and "x " are not.
          int brc1 = str2.indexOf(' ');
          if (brc1 > 0 && brc1 < str2.length()-1) {
            str2 = Utils.Quote(str2);
	         }
		      ajoutElementListAndValue(str1, str2);
	      }
    }});
  }
  ////////////////////////
  private void actionBoutonAjoutCBTFh() {
    //Bouton Ajouter quand il y a with type nomVal ?..
    JAjout.addActionListener(new ActionListener() {
      // Inherited-mode Add: the bracket test also counts '[' at position 0, and the row goes
      // through ajoutInheritedElementListAndValue so the descriptor leaves the inherited lists
      // once it is set locally.
      public void actionPerformed(ActionEvent e) {
        if (Pref.debug) System.out.println("Bouton CBTFh[Ajout] ... ");
        String str1 = cb1.getText();
        String str2 = tfVal.getText();
        int cro1 = str2.indexOf("[");
        int cro2 = str2.indexOf("]");
		    Descriptor desc = Descriptor.retourneCle(str1);
		    if (desc != null) {
					String type = desc.getType();
		      if (cro1 >= 0 && cro2 > 0 && cro2>cro1 
		          && type.indexOf("STRING") <=0) {
			        JOptionPane.showMessageDialog
								        (null, 
												 Dico.getText("MCL_noBrackets"),
												 Dico.getText("ERREUR_attention"),
												 JOptionPane.WARNING_MESSAGE);

						}
          if (str1 == null || str2 == null) {
	            JOptionPane.showMessageDialog(null,
								  Dico.getText("MCL_cbNonSaisie"), 
							    Dico.getText("ERREUR_attention"), 
								  JOptionPane.WARNING_MESSAGE);
	            return;
           }
          int brc1 = str2.indexOf(' ');
          if (brc1 > 0 && brc1 < str2.length()-1) {
              str2 = Utils.Quote(str2);
	         }
		      ajoutInheritedElementListAndValue(str1, str2);
	      }
    }});
  }
  //////////////////////////////////////////
  private void actionBoutonVisuDesc() {
    //Bouton Visu
    JVisu.addActionListener(new ActionListener() {
      // Looks up the trimmed cb1 text with Descriptor.rechercheCle, beeps when it is not found,
      // and otherwise opens a DescriptorVisu for that entry through Generateur.displayWindows.
      public void actionPerformed(ActionEvent e) {
        String str = cb1.getText();
         if (str == null) {
	          JOptionPane.showMessageDialog(null,
								Dico.getText("MCL_cbNonSaisie"), 
							  Dico.getText("ERREUR_attention"), 
								JOptionPane.WARNING_MESSAGE);
	          return;
         }
         str = str.trim();
         if (str.equals("") || str.equals("---")) { //rien saisi
              Toolkit.getDefaultToolkit().beep();
         }
	     else {
          int index = Descriptor.rechercheCle(str);
          if (index < 0) { Toolkit.getDefaultToolkit().beep(); return; }
          Descriptor desc = (Descriptor)Descriptor.vDE.elementAt(index);
          DescriptorVisu descVisu = new DescriptorVisu(desc);
          Generateur.displayWindows.insertWindow(descVisu);
         }
    }});
  }
  //////////////////////////////////////////
  private void actionBoutonVisuMeth() {
    //Bouton Visu
    JVisu.addActionListener(new ActionListener() {
      // Same flow as the descriptor Visu, but looks up Method.vMeth and opens a MethodVisu.
      public void actionPerformed(ActionEvent e) {
        String str = cb1.getText();
         if (str == null) {
	          JOptionPane.showMessageDialog(null,
								Dico.getText("MCL_cbNonSaisie"), 
							  Dico.getText("ERREUR_attention"), 
								JOptionPane.WARNING_MESSAGE);
	          return;
         }
         str = str.trim();
         if (str.equals("") || str.equals("---")) { //rien saisi
              Toolkit.getDefaultToolkit().beep();
         }
	     else {
          int index = Method.rechercheCle(str);
          if (index < 0) { Toolkit.getDefaultToolkit().beep(); return; }
          Method meth = (Method)Method.vMeth.elementAt(index);
          MethodVisu methVisu = new MethodVisu(meth);
          Generateur.displayWindows.insertWindow(methVisu);
         }
    }});
  }
  ///////////////////////////////////////
  private void actionBoutonVisuDVS() {
    //Bouton Visu
    JVisu.addActionListener(new ActionListener() {
      // Same flow, but looks up DescValueSpec.vDVS and opens a DescValueSpecVisu.
      public void actionPerformed(ActionEvent e) {
        String str = cb1.getText();
         if (str == null) {
	          JOptionPane.showMessageDialog(null,
								Dico.getText("MCL_cbNonSaisie"), 
							  Dico.getText("ERREUR_attention"), 
								JOptionPane.WARNING_MESSAGE);
	          return;
         }
         str = str.trim();
         if (str.equals("") || str.equals("---")) { //rien saisi
              Toolkit.getDefaultToolkit().beep();
         }
	     else {
          int index = DescValueSpec.rechercheCle(str);
          if (index < 0) { Toolkit.getDefaultToolkit().beep(); return; }
          DescValueSpec dvs = (DescValueSpec)DescValueSpec.vDVS.elementAt(index);
          DescValueSpecVisu dvsVisu = new DescValueSpecVisu(dvs);
          Generateur.displayWindows.insertWindow(dvsVisu);
         }
    }});
  }
  /////////////////////////////////
  private void actionBoutonCreatDesc() {
    //Bouton Creat
    JCreat.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Opens an editor on a new Descriptor and stores cb1 in the static
        // FenetreModif.cbToUpdate; that field is shared by every window, so the last Creat pressed
        // anywhere decides which combo is stored.
        DescriptorModif descModif =
        	new DescriptorModif(new Descriptor(), 0, "");
        FenetreModif.cbToUpdate = cb1;
      }
    });
  }
  //////////////////////////////////////////
  private void actionBoutonCreatMeth() {
    //Bouton Creat
    JCreat.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Same as the descriptor Creat, but the editor works on a new Method.
        MethodModif methodModif =
                  new MethodModif(new Method(), 0);
        FenetreModif.cbToUpdate = cb1;
      }
    });
  }
  ////////////////////////////////////////
  private void actionBoutonCreatDVS() {
    //Bouton Creat
    JCreat.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Same as the descriptor Creat, but the editor works on a new DescValueSpec.
        DescValueSpecModif dvsModif =
                  new DescValueSpecModif(new DescValueSpec(), 0);
        FenetreModif.cbToUpdate = cb1;
      }
    });
  }
  //////////////////////////////////////////
  private void ajoutElementList(String str) {
      //ajoute element dans list...
    int size = listModel.getSize();
    // Rejects a name already listed, ignoring case, with a warning. Otherwise it inserts the name
    // after the selected row, or appends it when nothing is selected or the last row is selected,
    // then selects the new row and enables Remove. Example: ["a","b","c"] with row 0 selected plus
    // "x" gives ["a","x","b","c"] with row 1 selected.
    int indexSelect = listBox.getSelectedIndex();
    //test si element identique dans liste
    for (int i=0 ; i<size ; i++) {
        if (str.equalsIgnoreCase(((String)listModel.elementAt(i)))) {
          JOptionPane.showMessageDialog(null,
                                  Dico.getText("MCL_elemDejaSel"), 
                                  Dico.getText("ERREUR_attention"), 
                                  JOptionPane.WARNING_MESSAGE);
          return;
      }
    }
    if (indexSelect < 0 ||  indexSelect + 1 == size) { // add at end
        listModel.addElement(str);
		    listBox.setSelectedIndex(size);
    }
    else { // insert at selected index+1
        listModel.insertElementAt(str, indexSelect+1);
			  listBox.setSelectedIndex(indexSelect+1);
    }
    if (!JSuppr.isEnabled()) JSuppr.setEnabled(true);
  }

  ////////////////////////////
  private void ajoutElementListAndValue(String str, String value) {
      //ajoute element et valeur dans list...
      // when Entity, Interaction Process
    int size = listModel.getSize();
    // Finds the first row whose name matches str ignoring case, and notes whether that row already
    // holds a value other than "---".
    boolean isFound = false;
    boolean hasValue = false; // already a value
    int indexSelect;
    int found = -1;
    indexSelect = listBox.getSelectedIndex();
    for (int i=0 ; i<size ; i++) {
        if (str.equalsIgnoreCase(((String)listModel.elementAt(i)))) {
          isFound = true;
          found = i;
          if (!((String)valueListModel.elementAt(i)).equals("---")) {
              hasValue = true;
          }
        break;
      }
    }
    // Adding "---" to a listed descriptor keeps its first row with "---" as the value and drops
    // its other rows. Example: names [A,B,A] with values [1,2,3] plus (A,"---") give [A,B] and
    // [---,2].
    if (isFound && value.equals("---")) {//supprime other
        boolean done = false;
        for (int i=0 ; i<size ; i++) {
          if (str.equalsIgnoreCase(((String)listModel.elementAt(i)))) {
            if (done) {
		          listModel.remove(i);
              valueListModel.remove(i);
              // Steps back after a removal so the row that slid into position i is still checked,
              // and shrinks size to match.
              i--;
              size--;
            }
            else {
              valueListModel.setElementAt(value, i);
              done = true;
            }
          }
        }
    }
    else if (isFound && !hasValue) {
        // A listed descriptor that still has "---" gets the new value in place, and that row is
        // selected in both lists.
        indexSelect = found;
        listBox.setSelectedIndex(indexSelect);
        valueListModel.setElementAt(value,indexSelect);
		    valueListBox.setSelectedIndex(indexSelect);
    }
    else if (indexSelect >= 0 &&
             indexSelect+1 != size) { //insert at selected index
        // A descriptor that already has a value gets an extra row, so several values appear as
        // repeated names; it is inserted after the selection in both models to keep them aligned.
        listModel.insertElementAt(str, indexSelect+1);
			  listBox.setSelectedIndex(indexSelect+1);
        valueListModel.insertElementAt(value, indexSelect+1);
		    valueListBox.setSelectedIndex(indexSelect+1);
    }
    else { //addToEnd
        // Appends to both models; size is the old length, so it is the index of the new row.
        listModel.addElement(str);
		    listBox.setSelectedIndex(size);
        valueListModel.addElement(value);
		    valueListBox.setSelectedIndex(size);
    }

    if (!JSuppr.isEnabled()) JSuppr.setEnabled(true);
  }
  //////////////////////////////
  private void ajoutInheritedElementListAndValue(String str, String value) {
      //ajoute element dans temp list...
      // when Entity, Interaction Process
    ajoutElementListAndValue(str, value);
    // After adding to the own lists, removes every inherited row whose name equals str exactly,
    // walking backwards so removals do not shift rows not yet visited.
    int max = inheritedListModel.size();
    for (int i=max-1 ; i>=0 ; i--) {
		  if (((String)inheritedListModel.elementAt(i)).equals(str)) {
			  inheritedListModel.remove(i);
        inheritedValueListModel.remove(i);
      }
    }
  }
  ////////////////////////////
  private void creatBoutons(int size, boolean boutonVisuCreat) {
    if (Pref.debug) System.out.println("\t.creatBoutons (v, " + boutonVisuCreat + ")");
    // Icons are loaded as class resources under Images/ relative to the class's package. Remove
    // starts disabled when size is below 1. With Visu and Creat, the panel shows Visu on top, Add
    // and Remove in the middle and Creat at the bottom; otherwise Add is on top and Remove below.
    Toolkit tk = Toolkit.getDefaultToolkit();

    Image icon1 = tk.getImage(this.getClass().getResource("Images/gauche.gif"));
    Image icon2 = tk.getImage(this.getClass().getResource("Images/droit.gif"));
    ImageIcon iconGauche = new ImageIcon(icon1);
    ImageIcon iconDroit = new ImageIcon(icon2);

    JSuppr = new MyJButton(Dico.getText("MCL_suppr"), iconDroit);
    JSuppr.setHorizontalTextPosition(SwingConstants.LEFT);
    if (size < 1) JSuppr.setEnabled(false);
    JAjout = new MyJButton(Dico.getText("MCL_ajout"), iconGauche);
    if (boutonVisuCreat) {
      JVisu = new MyJButton(Dico.getText("MCL_visu"));
      JVisu.setHorizontalTextPosition(SwingConstants.CENTER);
      JCreat = new MyJButton(Dico.getText("MCL_creat"));
      JCreat.setHorizontalTextPosition(SwingConstants.CENTER);
    }

    bts = new JPanel();
    JPanel JPbouton = new JPanel() ; 
    JPanel JPsuppadd = new JPanel() ;
    BorderLayout dispositionBts = new BorderLayout();
    bts.setLayout(dispositionBts);
    JPbouton.setLayout(new BorderLayout()) ;

    if (boutonVisuCreat) {
      bts.add("North", JVisu);
      JPbouton.add("North", JAjout);
      JPbouton.add("South", JSuppr);
      bts.add("Center", JPbouton);
      bts.add("South", JCreat);
    }
    else {
      bts.add("North", JAjout);
      bts.add("South", JSuppr);
    }
  }
  /////////////////////////////
  private void creatList(Vector names, int listeSize) {
  	if (Pref.debug) System.out.println("\t.creatList ("+names.toString()+") ...");
	int size = names.size();
        // Copies the names into a new model; each element must be a String or the cast throws.
        listModel = new DefaultListModel();
        for (int i=0; i<size ; i++) {
	     listModel.addElement((String)names.elementAt(i));
	  }
    listBox = new MyJList(listModel);
    String longueur = "la longueur ................ si vide";
    //doit etre au moins la longueur max
	  listBox.setPrototypeCellValue(longueur);
    listBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	  listBox.clearSelection();
    // With the defaults and listeSize 1, min is 4 and max is 3, so 10 names show 4 rows, 2 names
    // show 3 rows, and 3 or 4 names show that many.
    int min = nbLignesMax*listeSize;
    int max = nbLignesMin*listeSize;
	  int nbli = size;
   if (size > min) nbli = min;
   if (size < max) nbli= max;
    listBox.setVisibleRowCount(nbli);
    BorderLayout listePanelDisposition = new BorderLayout(1,1);
	  sp = new JScrollPane(listBox);
	  vp = new JViewport();
	  sp.setColumnHeader(vp);
    lSP = new JPanel();
    lSP.setLayout(listePanelDisposition);
    lSP.add("North", sp);
  }
  public void updateList(Vector vStr, int listeSize) {
  	if (Pref.debug) System.out.println("\t.updateList ("+vStr.toString()+") ...");
    // Replaces the list contents and recomputes the visible rows with the same rule as creatList,
    // using the current bound fields; the selection is cleared.
    int size = vStr.size();
    listModel.removeAllElements();
	  for (int i=0 ; i<size ; i++) {
         listModel.addElement((String)vStr.elementAt(i));
	  }
    listBox.clearSelection();
    int min = nbLignesMax*listeSize;
    int max = nbLignesMin*listeSize;
    int nbli = size;
    if (size > min) nbli = min;
    if (size < max) nbli= max;
    listBox.setVisibleRowCount(nbli);
	  sp.setViewportView(listBox);
  }
  /////////////////////
  private Vector 
  creatListAndValueList(Vector vOwnDescAndValues, int listeSize) {
  	if (Pref.debug) System.out.println("\t.creatListAndValueList (v) ...");
    // Flattens the descriptor vectors into one row per value with the name repeated. Example:
    // [[color, red, blue], [size]] gives names [color, color] and values [red, blue]; a descriptor
    // without values gives no row. The returned names keep those repeats.
    Vector vOwnNames = new Vector(2,1);
    listModel = new DefaultListModel();
    valueListModel = new DefaultListModel();
    int size = vOwnDescAndValues.size();
    for (int i=0; i<size ; i++) {
      Vector vDescAndValues = (Vector)vOwnDescAndValues.elementAt(i);
      int desize = vDescAndValues.size();
      for (int k=1 ; k< desize ; k++) {
          String name = (String)vDescAndValues.elementAt(0);
          vOwnNames.add(name);
          listModel.addElement(name);
          valueListModel.addElement((String)vDescAndValues.elementAt(k));
      }
    }

    listBox = new MyJList(listModel);
    String longueur = "la longueur ................ si vide";
    //doit etre au moins la longueur max
	listBox.setPrototypeCellValue(longueur);
    listBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	listBox.clearSelection();
	  // Unlike creatList, the height here is fixed at nbLignesMax*listeSize rows whatever the
	  // number of rows.
	  listBox.setVisibleRowCount(nbLignesMax*listeSize);

    valueListBox = new MyJList(valueListModel);
    // The value column uses a shorter prototype, so it is laid out narrower than the name column.
    valueListBox.setPrototypeCellValue("la longueur si vide");
    valueListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	  valueListBox.clearSelection();
	  valueListBox.setVisibleRowCount(nbLignesMax*listeSize);

    BorderLayout listePanelDisposition = new BorderLayout(1,1);
	  sp = new JScrollPane(listBox);
    lSP = new JPanel();
    lSP.setLayout(listePanelDisposition);
    lSP.add("North", sp);

    BorderLayout listePanelDisposition2 = new BorderLayout(1,1);
	  spValues = new JScrollPane(valueListBox);
    lSPvalues = new JPanel();
    lSPvalues.setLayout(listePanelDisposition2);
    lSPvalues.add("North", spValues);

    return vOwnNames;
  }
  ///////////////////////////////////////
  private void 
  creatInheritedListAndValueList(Vector vOwnNames, 
                                 Vector vInheritedDescAndValues, 
                                 int listeSize) {

  	if (Pref.debug) System.out.println("\t.creatInheritedListAndValueList (v) ...");
    // Flattens the inherited descriptors the same way, skipping any name already present in
    // vOwnNames, so an overridden descriptor shows only its own values.
    inheritedListModel = new DefaultListModel();
    inheritedValueListModel = new DefaultListModel();
    int size = vInheritedDescAndValues.size();
    for (int i=0; i<size ; i++) {
      Vector vDescAndValues = (Vector)vInheritedDescAndValues.elementAt(i);
      String name = (String)vDescAndValues.elementAt(0);
      if (!vOwnNames.contains(name)) { // only if not already from entity
        int desize = vDescAndValues.size();
        for (int k=1 ; k< desize ; k++) {
            inheritedListModel.addElement(name);
            inheritedValueListModel.addElement((String)vDescAndValues.elementAt(k));
        }
      }
    }

    inheritedListBox = new MyJList(inheritedListModel);
    String longueur = "la longueur ................ si vide";
    //doit etre au moins la longueur max
	  inheritedListBox.setPrototypeCellValue(longueur);
    inheritedListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	  inheritedListBox.clearSelection();
	  inheritedListBox.setVisibleRowCount(nbLignesMax*listeSize);

    inheritedValueListBox = new MyJList(inheritedValueListModel);
    inheritedValueListBox.setPrototypeCellValue("la longueur si vide");
    inheritedValueListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	  inheritedValueListBox.clearSelection();
	  inheritedValueListBox.setVisibleRowCount(nbLignesMax*listeSize);

    BorderLayout listePanelDisposition = new BorderLayout(1,1);
	  spInherited = new JScrollPane(inheritedListBox);
    lSPinherited = new JPanel();
    lSPinherited.setLayout(listePanelDisposition);
    lSPinherited.add("North", spInherited);

    BorderLayout listePanelDisposition2 = new BorderLayout(1,1);
	  spInheritedValues = new JScrollPane(inheritedValueListBox);
    lSPinheritedValues = new JPanel();
    lSPinheritedValues.setLayout(listePanelDisposition2);
    lSPinheritedValues.add("North", spInheritedValues);
  }
  ///////////////////////////////////
  private void creatDomainValueList(Vector vDomainValues, int listeSize) {
    // Uses "---" as the only row when there are no domain values, so the list never appears empty.
    domainValueListModel = new DefaultListModel();
    int size = vDomainValues.size();
      if (size == 0) {
          domainValueListModel.addElement("---");
      }
      else {
          for(int i=0 ; i<size ; i++) {
             domainValueListModel.addElement((String)vDomainValues.elementAt(i));
          }
      }
      domainValueListBox = new MyJList(domainValueListModel);
      String longueur = "la longueur si vide";
      //doit etre au moins la longueur max
      domainValueListBox.setPrototypeCellValue(longueur);
      domainValueListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      domainValueListBox.clearSelection();
      domainValueListBox.setVisibleRowCount(nbLignesMax*listeSize);

      BorderLayout disposition = new BorderLayout(1,1);
      spDomainValues = new JScrollPane(domainValueListBox);
      lSPdomainValues = new JPanel();
      lSPdomainValues.setLayout(disposition);
      lSPdomainValues.add("North", spDomainValues);
  }
  //////////////////////////////////
  private void changeDomainValueList(Vector vDomainValues) {
    // Refills the existing model in place, keeping the same placeholder rule as
    // creatDomainValueList.
    domainValueListModel.removeAllElements();
    int size = vDomainValues.size();
      if (size == 0) {
          domainValueListModel.addElement("---");
      }
      else {
          for(int i=0 ; i<size ; i++) {
             domainValueListModel.addElement((String)vDomainValues.elementAt(i));
          }
      }
      domainValueListBox.setModel(domainValueListModel);
  }
  ////////////////////////////////////
  private void creatPanelCb(Vector vStr1) {
    // One-combo layout: cb1 gets the items with null as its initial value and sits at the top of
    // cbs.
    cb1 = new SoComboBox(vStr1,null);
    BorderLayout disposition = new BorderLayout();
    cbs = new JPanel();
    cbs.setLayout(disposition);
    cb1 = new SoComboBox(vStr1,null);
    cbs.add("North", cb1);
  }
  ////////////////////////////////
  private void 
  creatPanelCb(Vector v1, Vector v2, String type) {
    //type value in FenetreModif with domainValueList
    if (Pref.debug) System.out.println("\t.creatPanelCb (v,v," + type +") ...");
    // Builds one of three layouts depending on type: "no_tf" gives two combo boxes, "own" a combo
    // box, a value field and the domain list filled from v2, and any other value the same but with
    // combo items taken from nested vectors.
    BorderLayout disposition = new BorderLayout();
    cbs = new JPanel();
    cbs.setLayout(disposition);
    // cb1 starts on "---" here; if the first item of v1 is found by
    // Process.rechercheCleIndexParClassName, cb1 is linked to cb2 through
    // addActionListenerForEvent.
    if (type.equals("no_tf")) {
      cb1 = new SoComboBox(v1,"---");
      cb2 = new SoComboBox(v2,null);
      cbs.add("North", cb1);
      cbs.add("South", cb2);
      String className;
      if (v1.size()>0) className = (String)v1.elementAt(0);
      else className = "";
      //test si classe composee, et refresh cb2 dans ce cas
      if (Process.rechercheCleIndexParClassName(className) >=0) {
        cb1.addActionListenerForEvent(cb2);  // for composed process
      }
    }
    else {
      // Initial cb1 value when v1 is empty; otherwise the first entry is preselected.
      String action = "---";
      if (type.equals("own")) {
        if (v1.size()>0) action = (String)v1.elementAt(0);
        cb1 = new SoComboBox(v1, action);
        cbs.add("North", cb1);
        tfVal = new SoTextField("---", true);
        cbs.add("Center", tfVal);
        //domainValueListBox :
        creatDomainValueList(v2, 1);
        cbs.add("South", lSPdomainValues);
      }
      else {
        // v1 holds descriptor vectors here, so the combo gets element 0 of each, the descriptor
        // name, and the domain list starts empty until cb1 fires.
        if (v1.size()>0)
          action = (String)((Vector)v1.elementAt(0)).elementAt(0);
        Vector vTemp = new Vector(2,1);
        int size = v1.size();
        for (int i=0 ; i<size ; i++) {
            Vector vDesc = (Vector)v1.elementAt(i);
            vTemp.addElement(vDesc.elementAt(0));
        }
        cb1 = new SoComboBox(vTemp, action);
        cbs.add("North", cb1);
        tfVal = new SoTextField("---", true);
        cbs.add("Center", tfVal);
        //domainValueListBox :
        creatDomainValueList(new Vector(), 1);
        cbs.add("South", lSPdomainValues);
      }
    }
  }
  /////////////////////////////////////
  /*
    Methods
  */
  public void setBackgroundList(Color c) {
    listBox.setBackground(c);
  }
  ///////////////////////////////////////
  public void setNbLignesMax(int nbLignesMaxNew) {
    // Applies the new count directly, without the listeSize multiplier, to the main list and to
    // the value list if there is one; updateList also reads the field later.
    nbLignesMax = nbLignesMaxNew;
    listBox.setVisibleRowCount(nbLignesMax);
    if (valueListBox != null) {
        valueListBox.setVisibleRowCount(nbLignesMax);
    }
  }
  ///////////////////////////////////////
  public void setNbLignesMin(int nbLignesMinNew) {
    // Same as setNbLignesMax, but for the lower bound, which is also applied directly as the
    // visible row count.
    nbLignesMin = nbLignesMinNew;
    listBox.setVisibleRowCount(nbLignesMin);
    if (valueListBox != null) {
        valueListBox.setVisibleRowCount(nbLignesMin);
    }
  }
  public int getNbLignesMax() {
    return nbLignesMax;
  }
  public int getNbLignesMin() {
    return nbLignesMin;
  }
  /////////////////////////////////////
  public void setList(Vector vList) {
  	if (Pref.debug) System.out.println("\t.setList (v) ..."+vList);
    // The model is cleared before the null test, so a null argument leaves the list empty; the
    // value list is not touched, which can break its alignment with the names.
    listModel.removeAllElements();
    if (vList == null) return; //when null....
    for (int i=0 ; i<vList.size() ; i++)
      listModel.addElement((String)vList.elementAt(i));
  }
  ////////////////////////////////////////////
  public void setValueList(Vector vList) {
  	if (Pref.debug) System.out.println("\t.setValueList (v) ..."+vList);
    valueListModel.removeAllElements();
    if (vList == null) return; //when null....
    for (int i=0 ; i<vList.size() ; i++)
      valueListModel.addElement((String)vList.elementAt(i));
  }
  //////////////////////////////////////////////
  public Vector getList() {
    // Returns a new Vector, so changes the caller makes to it do not reach the list model.
    int size = listModel.getSize();
    Vector str = new Vector(2, 1);
    for (int i=0 ; i<size ; i++) {
     str.addElement((String)listModel.elementAt(i));
    }
    return str;
  }
  /////////////////////////////////////
  public Vector getValueList() {
    int size = valueListModel.getSize();
    Vector str = new Vector(2, 1);
    for (int i=0 ; i<size ; i++)
     str.addElement((String)valueListModel.elementAt(i));
    return str;
  }
  /////////////////////////////////////
  public Vector getInheritedList() {
    int size = inheritedListModel.getSize();
    Vector str = new Vector(2, 1);
    for (int i=0 ; i<size ; i++)
     str.addElement((String)inheritedListModel.elementAt(i));
    return str;
  }
  /////////////////////////////////////
  public Vector getInheritedValueList() {
    int size = inheritedValueListModel.getSize();
    Vector str = new Vector(2, 1);
    for (int i=0 ; i<size ; i++)
     str.addElement((String)inheritedValueListModel.elementAt(i));
    return str;
  }
  //////////////////////////////////////////////
  public String getList(int i) {
    // Returns null for an index past the end; a negative index is not checked and makes
    // DefaultListModel.elementAt throw.
    if (i >= listModel.getSize()) return null;
    return (String)listModel.elementAt(i);
  }
  //////////////////////////////////////////////
  public String geValueList(int i) {
    if (i >= valueListModel.getSize()) return null;
    return (String)valueListModel.elementAt(i);
  }
  /////////////////////////////////////////////
  public int getSize() {
    return listModel.getSize();
  }
  /////////////////////////////////////////////
  public int getValueSize() {
    return valueListModel.getSize();
  }
  /////////////////////////////////////////////
  public void setEditableCb1(boolean info) {
    // Guarded by nbComboBox so that the list-only mode, where cb1 is never created, is left alone.
    if (nbComboBox>0) cb1.setEditable(info);
  }
  ////////////////////////////////////////////
  public void setEditableCb2(boolean info) {
    if (nbComboBox>1) cb2.setEditable(info);
  }
  ///////////////////////////////////////
  public void addLabel() {
      // Places a red label below the list in lSP's south area.
      MyJLabel label = new MyJLabel(Dico.getText("SFM_label"));
	label.setForeground(Color.red);
      lSP.add("South", label);
  }
  ///////////////////////////////////////
  void addActionToListBox() {
			//when press on entities, show the value in the value list
    listBox.addMouseListener(new MouseListener() {
      public void mouseExited(MouseEvent evt) {
      }
      public void mouseEntered(MouseEvent evt) {
      }
      public void mousePressed(MouseEvent evt) {
      }
      public void mouseClicked(MouseEvent evt) {
      }
      public void mouseReleased(MouseEvent evt) {
        // On release in the name list, selects the same index in the value list and scrolls it
        // into view, which works only because both models are index-aligned.
        int index = listBox.getSelectedIndex();
      	valueListBox.ensureIndexIsVisible(index); 
				valueListBox.setSelectedIndex(index);
    }});//listBox.addMouseListener
	}
  ///////////////////////////////////////
  void addActionToInheritedListBoxes() {
	  // when Entity, Interaction, Proces
		addActionToListBox();
		//same mouse release behaviour
		
    inheritedListBox.addMouseListener(new MouseListener() {
      public void mouseExited(MouseEvent evt) {
      }
      public void mouseEntered(MouseEvent evt) {
      }
      public void mousePressed(MouseEvent evt) {
      }
      public void mouseClicked(MouseEvent evt) {
      }
      public void mouseReleased(MouseEvent evt) {
        // Mirrors the inherited name selection into the inherited value list, which shares its
        // indexes.
        int index = inheritedListBox.getSelectedIndex();
      	inheritedValueListBox.ensureIndexIsVisible(index); 
				inheritedValueListBox.setSelectedIndex(index);
  }});}//addActionToInheritedListBoxes
}
