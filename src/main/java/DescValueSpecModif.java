/*
 * Edits one DescValueSpec in a tabbed Swing window: an identification tab (name, class name, type,
 * descriptor symbol, operator, Domaine/Critere choice), a values tab whose domain editor is
 * rebuilt whenever the type changes, and an error tab. The edited object mDVS is shared by every
 * listener, and some of them (type change, Domaine/Critere) write into it at once rather than
 * waiting for validation. valoriseElement copies the widgets into mDVS and is called both by
 * controleZones, to show errors, and by valideElement, which can also add a new spec to the global
 * list. setCbDescriptor reads cbTY, labelDE and the radio buttons, so it can only run once those
 * exist.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DescValueSpecModif extends FenetreModif {

	/**
	 * The object passed to the constructor, kept by reference, so every edit lands directly on the
	 * caller's spec.
	 */
	private DescValueSpec mDVS;
	private DescValueSpec newDVS;

	private MyJLabel labelDomain;
	private MyJLabel labelDomainClass;
	private MyJLabel labelDomainInst;

	/**
	 * True only for operation 1; the Critere listener uses it to refuse turning a domain that
	 * descriptors already use into a criterion.
	 */
	private boolean isAModification = false;

	SoTextField tfNA;
	SoTextField tfCN;
	public SoCheckBox cbCN;
	JTextField tfString;
	SoComboBox cbTY;
	SoComboBox cbOP;

	public SoCheckBox cbDef;
	/**
	 * Editor for numbers, strings or entity classes; rebuilt each time one of those panels is
	 * drawn.
	 */
	SoComplexTextFields tfDomainInput;
	/**
	 * Entity-instance editor; stays null until an instance panel is drawn, which is why the type
	 * listener and valoriseElement test it for null.
	 */
	SoComplexTextFields tfDomainInput2;

	JRadioButton JRButtonDomain;
	JRadioButton JRButtonCritere;
	SoComboBox cbDescriptor;
	MyJLabel labelDE;

	/**
	 * Operation 1 records the current name as initialName so the name listener does not report the
	 * spec's own name as a duplicate; valideElement treats operation 0 as a creation.
	 */
	public DescValueSpecModif(DescValueSpec uneDVS,  int operation) {
		if(Pref.debug) System.out.println("Const. DescValueSpecModif (x)");

		mDVS = uneDVS;
		event = operation;

	    // 1 : modification d'une specification existante
	    if (event == 1) {
	        initialName = uneDVS.getName();
	        isAModification = true;
	    }

		InterfaceGraphique();
	}

	private void InterfaceGraphique() {

		if(Pref.debug) System.out.println("InterfaceGraphique ...");

		// Created before anything else because setCbDescriptor and both radio-button listeners use
		// it.
		cbDescriptor = new SoComboBox(new Vector(), "");
		cbDescriptor.setEditable(true);

		int dW = 4;
		MyJLabel labelNA = new MyJLabel("Name :", dW);
		MyJLabel labelCN = new MyJLabel("ClassName :", dW);
		labelDE = new MyJLabel("DescriptorSymbol :", dW);
		MyJLabel labelTY = new MyJLabel("Type :", dW);
		MyJLabel labelOP = new MyJLabel("Operator :", dW);
		labelDomain = new MyJLabel("Domain :", dW);
		labelDomainClass = new MyJLabel("Classes :", dW);
		labelDomainInst = new MyJLabel("Instances :", dW);

		//-Creation des zones de text ------------------
		String dvsName = mDVS.getName();
		String dvsClassName = mDVS.getClassName();

		// An empty name defaults both fields to "Domain", so the auto class-name test below can
		// still match.
		if (dvsName.equals("")) {
			dvsName = "Domain";
			dvsClassName = "Domain";
		}

		tfNA = new SoTextField(dvsName);
		tfCN = new SoTextField(dvsClassName);
		cbCN = new SoCheckBox(Dico.getText("FM_auto"));

	     // The checkbox starts ticked, and the class field locked, only when the stored class name
	     // still equals what calculNomAutoClassName derives from the name.
	     if (calculNomAutoClassName(dvsName).equals(dvsClassName)) {
	        cbCN.setSelected(true);
	        tfCN.setEnabled(false);
	     }

	    // Registered after the field already holds its text, so building the window does not run
	    // the name checks.
	    tfNA.getDocument().addDocumentListener(new MyTextListener());
	    actionCheckBoxCN();

		//-Creation des 'ComboBox' ------------------
	    if(Pref.debug) System.out.println("Declaration des 'ComboBox' ...");

		cbTY = new SoComboBox( DescValueSpec.listType, mDVS.getType() );

		// A type change refreshes the descriptor list for that type, stores the type in mDVS at
		// once, then rebuilds the values tab; the editor gets panel type 0 for INT, 1 for FLOAT, 2
		// for DOUBLE, 3 for STRING, and 4 and 5 for entity classes and instances. Instance widgets
		// are hidden first because they may be left from an earlier P_ENTITY choice.
		cbTY.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				setCbDescriptor();

				String type = cbTY.getText();
				mDVS.setType(type);
				if (type.equals("INT")) {
					if (tfDomainInput2 != null) {
						effacePanelValEntityInst();
					}
					dessinePanelValNumber(0); //construit le panel
					tfDomainInput.setPanelType(0);

				} else if (type.equals("FLOAT")) {
					if (tfDomainInput2 != null) {
						effacePanelValEntityInst();
					}
                    dessinePanelValNumber(0);
                    tfDomainInput.setPanelType(1);

				} else if (type.equals("DOUBLE")) {
		            if (tfDomainInput2 != null) {
		                 effacePanelValEntityInst();
		            }
                    dessinePanelValNumber(0);
                    tfDomainInput.setPanelType(2);

				} else if (type.equals("STRING")) {
		            if (tfDomainInput2 != null) {
		                   effacePanelValEntityInst();
		            }
                    dessinePanelValString(0);
                    tfDomainInput.setPanelType(3);

				} else if (type.equals("P_ENTITY")) {
					// cas particulier en modification, on ne peut
					// pas revenir sur le type

					if (mDVS.getIsEntityType() == false) {

						dessinePanelValEntityClass(0);
                        tfDomainInput.setPanelType(4);

						dessinePanelValEntityInst(1);
                        labelDomainInst.setVisible(true);
                        tfDomainInput2.setPanelType(5);

					} else {
						if (mDVS.getIsDomainClass()) {
							dessinePanelValEntityClass(0);
                            tfDomainInput.setPanelType(4);

						} else {
							dessinePanelValEntityInst(0);
                            labelDomainInst.setVisible(true);
                            tfDomainInput2.setPanelType(5);
						}
					}
				}
			}
		});
		//-----------

		cbOP = new SoComboBox(DescValueSpec.listOP, mDVS.getOperator());

		// The two buttons are not in a ButtonGroup, so each listener sets both selections itself
		// to keep them exclusive.
		JPanel panelRadioButton = new JPanel();
		panelRadioButton.setLayout(new GridLayout(2, 1));

		JRButtonDomain = new JRadioButton("Domaine", true);
		JRButtonCritere = new JRadioButton("Critere", false);

		panelRadioButton.add(JRButtonDomain);
		panelRadioButton.add(JRButtonCritere);


		// Acts only when the spec is currently a criterion: the name goes back to "Domain" (which
		// also fires the name listener) and the descriptor combo is disabled on its last item, the
		// empty entry setCbDescriptor always appends.
		JRButtonDomain.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (mDVS.getIsCriterium()) {
						tfNA.setText("Domain");
						labelDE.setEnabled(false);
						cbDescriptor.setEnabled(false);
						cbDescriptor.setSelectedIndex( cbDescriptor.getItemCount() -1);
						mDVS.setIsCriterium(false);
				}
                JRButtonCritere.setSelected(false);
                JRButtonDomain.setSelected(true);
			}
		});

		// When editing, any descriptor in Descriptor.vDE whose getDVSDomain equals this spec's
		// name blocks the switch with a warning. Otherwise the switch needs a descriptor of the
		// current type; the test is a count above 1 because the trailing empty entry is always
		// present, so a count of 1 means no descriptor and everything is reverted to Domaine.
		JRButtonCritere.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean exist = false;

				if (mDVS.getIsCriterium() == false) {
					if (isAModification) {
						int nb = Descriptor.vDE.size();

						for (int j = 0; j < nb && exist == false; j++) {
							if( ((Descriptor)Descriptor.vDE.elementAt(j)).getDVSDomain().equals(mDVS.getName()) ) exist = true;
						}
						if (exist == true) {
							JOptionPane.showMessageDialog(null,
										 "Operation impossible ! Il existe un descripteur qui exploite cette spécification de domaine.\nVous devez créer une autre spécification de domaine pour en faire un critère",
										 Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
		               		JRButtonCritere.setSelected(false);
		               	}
					}
					if (!exist) {
	                    JRButtonDomain.setSelected(false);
	                    JRButtonCritere.setSelected(true);
						mDVS.setIsCriterium(true);
						tfNA.setText("Critere");
						if (cbDescriptor.getItemCount() > 1) {
							labelDE.setEnabled(true);
							cbDescriptor.setEnabled(true);

						} else {
							JOptionPane.showMessageDialog(null,
										 "Option invalide, il n'existe pas de descripteur pour ce type.\nVous avez donc deux possibilites :\n choisir un autre type ou creer un descripteur de ce type",
										 Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
		                    JRButtonCritere.setSelected(false);
		                    JRButtonDomain.setSelected(true);
		                    mDVS.setIsCriterium(false);
						}
					}
                }
			}
		});

		// Fills the descriptor list for the initial type and parks it disabled on the empty entry;
		// it is re-enabled and set to the stored symbol only for a spec that is already a
		// criterion.
		setCbDescriptor();

		labelDE.setEnabled(false);
		cbDescriptor.setEnabled(false);
		cbDescriptor.setSelectedIndex(cbDescriptor.getItemCount() -1);

		if (mDVS.getIsCriterium()) {
			JRButtonCritere.setSelected(true);
			JRButtonDomain.setSelected(false);

			labelDE.setEnabled(true);
			cbDescriptor.setEnabled(true);

			cbDescriptor.setSelectedItem(mDVS.getDescriptorSymbol());
		}

		//-Construction du reseau de composants ------------------
		if(Pref.debug) System.out.println("Construction de la grille ...");

		Vector vOnglets = new Vector();
		vOnglets.add(Dico.getText("O_Id"));
		vOnglets.add(Dico.getText("O_Val"));
		vOnglets.add(Dico.getText("O_Err"));

		mesOnglets = new PanelAOnglets(vOnglets);

		int x0 = 0;
		int y0 = 0;
		JPanel panel = mesOnglets.getPanel(Dico.getText("O_Id"));
		panel.setLayout(gb);

	    // definitCtr binds ct and gb to the panel; the constCtr calls that follow place each
	    // component on it, the first two numbers being column and row.
	    Utils.definitCtr(ct, panel, gb);
	    Utils.constCtr(labelNA, x0, y0, 1, 1, 0, 10, "NONE", "EAST");
	    Utils.constCtr(tfNA, 1, y0, 2, 1, 0, 0, "HORIZONTAL", "WEST");
	    Utils.constCtr(panelRadioButton, 3, y0, 1, 1, 0, 0, "NONE", "WEST");

	    y0++;
	    Utils.constCtr(labelCN, x0, y0, 1, 1, 0, 10, "NONE", "EAST");
	    Utils.constCtr(tfCN, 1, y0, 2, 1, 0, 0, "BOTH", "WEST");
	    Utils.constCtr(cbCN, 3, y0, 1, 1, 30, 0, "NONE", "WEST");

	    y0++;
	    Utils.constCtr(labelTY, x0, y0, 1, 1, 0, 10, "NONE", "EAST");
	    Utils.constCtr(cbTY, 1, y0, 2, 1, 0, 10, "HORIZONTAL", "WEST");

	    y0++;
	    Utils.constCtr(labelDE, x0, y0, 1, 1, 0, 10, "NONE", "EAST");
	    Utils.constCtr(cbDescriptor, 1, y0, 2, 1, 0, 10, "HORIZONTAL", "WEST");

	    y0++;
	    Utils.constCtr(labelOP, x0, y0, 1, 1, 0, 10, "NONE", "EAST");
	    Utils.constCtr(cbOP, 1, y0, 2, 1, 0, 10, "HORIZONTAL", "WEST");

		//----------------
		if (mDVS.getType().equals("P_ENTITY")) {
			if (mDVS.getIsDomainClass()) 	dessinePanelValEntityClass(x0);
			else							dessinePanelValEntityInst(x0);
        } else {
			if (mDVS.getType().equals("STRING")) 	dessinePanelValString(x0);
			else									dessinePanelValNumber(x0);
		}
		// ----------------

		panel = mesOnglets.getPanel(Dico.getText("O_Err"));
		panel.setLayout(gb);
		y0=0;

		Utils.definitCtr(ct, panel, gb);
	    Utils.constCtr(panelErr, 0, y0, 4, 1, 0, 0, "HORIZONTAL", "CENTER");

		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		cp.add(mesOnglets, BorderLayout.CENTER);
		cp.add(panelBts, BorderLayout.SOUTH);

		afficheFenetre("DescValueSpec");

		// The window title gets ": " plus the spec's name appended, except for a spec with an
		// empty name.
		String kr = getTitle();
		if (!mDVS.getName().equals(""))
			setTitle(kr+": "+mDVS.getName());

	}


	/**
	 * Reacts to insertions and removals only; attribute changes are ignored.
	 */
	class MyTextListener implements DocumentListener {
	    public void insertUpdate(DocumentEvent ae) { actionTextListener(); }
	    public void removeUpdate(DocumentEvent ae) { actionTextListener(); }
	    public void changedUpdate(DocumentEvent ae) {}

	    /**
	     * Checks run in order and stop at the first hit: a space or hyphen gives a warning; a name
	     * found by rechercheCle other than initialName gives a duplicate warning; otherwise, in
	     * auto mode, the class name is recomputed. So while the name is invalid, the class name
	     * keeps its last derived value.
	     */
	    public void actionTextListener() {
			if(Pref.debug) System.out.println("[Zone saisie NAME] ... ");

			String dvsName = tfNA.getText();
			 if (dvsName.indexOf(" ") >= 0 || dvsName.indexOf("-") >= 0) {
		 			JOptionPane.showMessageDialog(Generateur.theGenerator, Dico.getText("FM_noSpaceMinus"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);

			 } else if ( (DescValueSpec.rechercheCle(dvsName) >= 0) && !dvsName.equals(initialName)) {
		 				msgWarningElementExisteDeja();

			 } else if (cbCN.isSelected()) {
		 				tfCN.setText(calculNomAutoClassName(tfNA.getText()));
			 }
		 }
	}

	private void actionCheckBoxCN() {
		// Ticking locks the class field and derives it from the current name; unticking unlocks it
		// and keeps its text.
		cbCN.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		    	if(Pref.debug) System.out.println("\t.CheckBox[CN] ... ");

				if (cbCN.isSelected()) {
					tfCN.setEnabled(false);
					tfCN.setText(calculNomAutoClassName(tfNA.getText()));
				} else {
					tfCN.setEnabled(true);
				}
			}
		});
	}


	@Override
	protected void controleZones() {
		// Copies the widgets into mDVS before checking, so showing errors also changes the edited
		// object.
		valoriseElement();
		afficheErreur(mDVS.ctrlZones());
	}


	@Override
	protected String modifiedObjectClassName() {
		return tfCN.getText();
	}


	@Override
	protected boolean valideElement() {
		// test si saisie des NAME
		if (tfNA.getText().length() == 0) {
			JOptionPane.showMessageDialog(null, Dico.getText("FM_giveName"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
			return false;
		}

		boolean b = valoriseElement();
		// 0 : creation d'une nouvelle specification
		if (event == 0 && DescValueSpec.rechercheCle(mDVS.getName()) < 0) {
			DescValueSpec.ajout(mDVS);
		}

	    initialName = mDVS.getName();
	    cbUpdatedWith = initialName;
	    
	    return b;
	}

	/**
	 * Marks the spec modifiable and copies every field; the descriptor symbol is copied only for a
	 * criterion. For P_ENTITY, entries in both the class and the instance editors give a warning
	 * and false, leaving the domain values unchanged. Since that case is excluded, nbClass -
	 * nbInstance > 0 means classes only (3 and 0 gives a class domain). Otherwise the domain is an
	 * instance domain, and its values are replaced only when the instance list is non-empty, so 0
	 * and 0 keeps the previous values.
	 */
	private boolean valoriseElement() {
		boolean isOk = true;
		mDVS.setModifiable(true);
		mDVS.setName(tfNA.getText());
		mDVS.setClassName(tfCN.getText());
		mDVS.setType(cbTY.getText());
		mDVS.setOperator(cbOP.getText());

		if (mDVS.getIsCriterium()) {
			mDVS.setDescriptorSymbol(cbDescriptor.getText());
		}

		if (mDVS.getType().equals("P_ENTITY")) {

			int nbClass = 0;
			if (tfDomainInput != null) nbClass = tfDomainInput.getList().size();

			int nbInstance = 0;
			if (tfDomainInput2 != null) nbInstance = tfDomainInput2.getList().size();

			if (nbClass > 0 && nbInstance > 0) {
				JOptionPane.showMessageDialog(null,
							 Dico.getText("FM_classOrInst"),
							 Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
				isOk = false;

			} else if (nbClass - nbInstance > 0) {
				mDVS.setValuesDomain(tfDomainInput.getList());
				mDVS.setIsDomainClass(true);

			} else {
				if (nbInstance > 0) {
					mDVS.setValuesDomain(tfDomainInput2.getList());
				}
				mDVS.setIsDomainClass(false);
			}
		} else {
            mDVS.setValuesDomain(tfDomainInput.getList());
		}
		return isOk;
	}

	@Override
	protected void aideDiese() {
		DescValueSpec.aideDiese();
	}

	@Override
	protected void exit() {
		int kk = DescValueSpec.rechercheCle( mDVS.getName() );
		if (kk > -1) ((DescValueSpec)DescValueSpec.vDVS.elementAt(kk)).setModifiable(true);

		try { this.finalize(); }
		catch (Throwable t) {}
	}

	/**
	 * Rebuilds the list from the class symbols of descriptors whose type equals the selected type.
	 * The combo is disabled when none match, and enabled only when some match and Domaine is not
	 * selected. The empty string is always appended last, which the last-index selections and the
	 * count-above-1 test rely on.
	 */
	private void setCbDescriptor() {

		boolean noItem = true;
		cbDescriptor.removeAllItems();
		Vector vDVS = Descriptor.vDE;

		String newType = cbTY.getText();

		for (int j = 0; j < vDVS.size(); j++) {
			Descriptor des =  (Descriptor) vDVS.elementAt(j);
			if (des.getType().equals(newType)) {
				cbDescriptor.addItem(des.getClassSymbol());
				noItem = false;
			}
		}
		if (noItem) {
			cbDescriptor.setEnabled(false);
			labelDE.setEnabled(false);
        } else if (!JRButtonDomain.isSelected()) {
			cbDescriptor.setEnabled(true);
			labelDE.setEnabled(true);
		}
		cbDescriptor.addItem("");
	}

	private void dessinePanelValNumber(int row) {
        // A new editor is built from mDVS's current domain values each time, and the values tab is
        // cleared before the label, list, buttons and combo are placed on the given row.
        tfDomainInput = new SoComplexTextFields(this, mDVS.getValuesDomain(), mDVS, 1);
		JPanel panel = mesOnglets.getPanel(Dico.getText("O_Val"));
        panel.removeAll();

		panel.setLayout(gb);
		Utils.definitCtr(ct, panel, gb);
        Utils.constCtr(labelDomain, 0, row, 1, 1, 0, 20, "NONE", "NORTHEAST");
        Utils.constCtr(tfDomainInput.lSP, 1, row, 1, 1, 1, 0, "HORI", "NORTH");
        Utils.constCtr(tfDomainInput.bts, 2, row, 1, 1, 0, 0, "NONE", "NORTH");
        Utils.constCtr(tfDomainInput.cbs, 3, row, 1, 1, 1, 0, "HORI", "NORTH");
	}

	private void dessinePanelValString(int row) {
        // Same layout as the numeric panel, with the editor's text field in the last column
        // instead of the combo.
        tfDomainInput = new SoComplexTextFields(this, mDVS.getValuesDomain(), mDVS, 1);

		JPanel panel = mesOnglets.getPanel(Dico.getText("O_Val"));

        panel.removeAll();
		panel.setLayout(gb);
		Utils.definitCtr(ct, panel, gb);
        Utils.constCtr(labelDomain, 0, row, 1, 1, 0, 20, "NONE", "NORTHEAST");
        Utils.constCtr(tfDomainInput.lSP, 1, row, 1, 1, 1, 0, "HORI", "NORTH");
        Utils.constCtr(tfDomainInput.bts, 2, row, 1, 1, 0, 0, "NONE", "NORTH");
        Utils.constCtr(tfDomainInput.tfString, 3, row, 1, 1, 1, 0, "HORI", "NORTH");
	}

	private void dessinePanelValEntityClass(int row) {
        // Clears the values tab, like the other drawing methods, and puts the entity combo in the
        // last column.
        tfDomainInput = new SoComplexTextFields(this, mDVS.getValuesDomain(), mDVS, 1);

		JPanel panel = mesOnglets.getPanel(Dico.getText("O_Val"));
        panel.removeAll();
		panel.setLayout(gb);
		Utils.definitCtr(ct, panel, gb);
        Utils.constCtr(labelDomainClass, 0, row, 1, 1, 0, 20, "NONE", "NORTHEAST");
        Utils.constCtr(tfDomainInput.lSP, 1, row, 1, 1, 1, 0, "HORI", "NORTH");
        Utils.constCtr(tfDomainInput.bts, 2, row, 1, 1, 0, 0, "NONE", "NORTH");
        Utils.constCtr(tfDomainInput.cbEntity, 3, row, 1, 1, 0, 0, "HORI", "NORTH");
	}

	private void dessinePanelValEntityInst(int row) {
        // Builds the instance editor in mode 2 without clearing the panel, so it can sit under the
        // class editor.
        tfDomainInput2 = new SoComplexTextFields(this, mDVS.getValuesDomain(), mDVS, 2);

	    JPanel panel = mesOnglets.getPanel(Dico.getText("O_Val"));
	    panel.setLayout(gb);

		Utils.definitCtr(ct, panel, gb);
        Utils.constCtr(labelDomainInst, 0, row, 1, 1, 0, 20, "NONE", "NORTHEAST");
        Utils.constCtr(tfDomainInput2.lSP, 1, row, 1, 1, 1, 0, "HORI", "NORTH");
        Utils.constCtr(tfDomainInput2.bts, 2, row, 1, 1, 0, 0, "NONE", "NORTH");
        Utils.constCtr(tfDomainInput2.tfString, 3, row, 1, 1, 1, 0, "HORI", "NORTH");
	}

	private void effacePanelValEntityInst() {
        // Hides rather than removes these widgets; the type listener makes the label visible again
        // when it draws the instance editor.
        labelDomainInst.setVisible(false);
        tfDomainInput2.lSP.setVisible(false);
        tfDomainInput2.bts.setVisible(false);
        tfDomainInput2.tfString.setVisible(false);
    }

}
