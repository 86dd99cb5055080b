/*
 * Swing dialog that creates or edits the one Argument held in mArg. It builds a two-tab form from
 * the argument's current values and keeps the ClassSymbol and ClassName fields in step with Name
 * while their auto boxes are ticked. On validation it copies the form back into the Argument. The
 * value given at construction sets the mode: 1 edits an existing entry and remembers its name in
 * initialName, while 0 adds the Argument to Argument.vArg on its first successful validation. Name
 * uniqueness is checked against the shared registry through Argument.rechercheCle, both while
 * typing and when validating.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ArgumentModif extends FenetreModif 
{
   //============================================
   // Descriptif des composants de la fenetre  |
   //============================================

	private Argument mArg;
	private Argument newArg;

	SoComboBox cbTY;
	SoComboBox cbFO;
	SoComboBox cbSM;
  
	SoTextField tfNA;
	SoTextField tfCS;
	SoTextField tfCN;
	public SoCheckBox cbCN;
	SoTextField tfSDV;
	
	String setToDefaultValue = "";
	
	public SoCheckBox cbCS;
	public SoCheckBox cbDef;
	

	//===============================
	// Constructeur A1 de fenetre  |
	//===============================
	public ArgumentModif(Argument mArg, int t)
	{
		if (Pref.debug)
			System.out.println ("Const. ArgumentModif (x)");

		this.mArg = mArg;
		this.event = t;

		// 1 : modification d'un element existant
		if (t==1)
		{
			// Only an edited element has an original name. The duplicate checks use it to accept
			// the element's own name.
			initialName = mArg.getName();
		}

		InterfaceGraphique();
	}

  
	//=====================================
	// Interface graphique de l'Argument   |
	//=====================================

	private void InterfaceGraphique()
	{

		if (Pref.debug)
			System.out.println ("InterfaceGraphique ...");

		final int l = 4;

		// Declaraction des etiquettes
		//
		MyJLabel lNA = new MyJLabel("Name :", l);
		MyJLabel lCS  = new MyJLabel("ClassSymbol :", l);
		MyJLabel lCN  = new MyJLabel("ClassName :", l);
		MyJLabel lSDV  = new MyJLabel("SetDefaultValue :", l);
		MyJLabel lTY  = new MyJLabel("Type :", l);
		

		// Declaraction des "SoTextField"
		//
		tfNA  = new SoTextField(mArg.getName());
		tfCS  = new SoTextField(mArg.getClassSymbol());
		tfSDV  = new SoTextField(mArg.getDefaultValue());
		tfCN  = new SoTextField(mArg.getClassName());
		
		
		// Declarations des "checkBox"
		//
		cbCS  = new SoCheckBox(Dico.getText("FM_auto")); 
		cbCN  = new SoCheckBox(Dico.getText("FM_auto")); 
		
      
      
      String sName = mArg.getName();
      String sClassName = mArg.getClassName();
      String sSymbolClass = mArg.getClassSymbol();
      
      // An auto box starts ticked only when the stored value equals what would be computed from
      // the current name, so hand-entered values stay editable.
      if (calculNomAutoClassSymbol(sName).equals(sSymbolClass))
      {
         cbCS.setSelected(true);
         tfCS.setEnabled(false);
      }
      
      if (calculNomAutoClassName(sName).equals(sClassName))
      {
         cbCN.setSelected(true);
         tfCN.setEnabled(false);
      }
      
      
      // The listener is attached after the field is filled, so the initial text does not trigger
      // the space and duplicate checks.
      tfNA.getDocument().addDocumentListener(new MyTextListener());
      
      // Registers the listeners of both auto boxes, cbCS and cbCN.
      actionCheckBoxCS();
      
      
      if (Pref.debug)
         System.out.println ("Declaration des 'ComboBox' ...");

      // Offers Argument.listType with the stored type preselected; valoriseElement reads the
      // choice back with getText.
      cbTY  = new SoComboBox(Argument.listType, mArg.getType());

      if (Pref.debug)
         System.out.println ("Construction de la grille ...");

      // Declaration des differents panneaux
      //
      Vector vListe;
      vListe = new Vector();
      vListe.add(Dico.getText("O_Id"));
      vListe.add(Dico.getText("O_Err"));
      mesOnglets = new PanelAOnglets(vListe);
      int lig = 0;

     
      // Panneau "Identification"
      //
      JPanel panel1 = mesOnglets.getPanel(Dico.getText("O_Id"));
      panel1.setLayout(gb);
      Utils.definitCtr(ct, panel1,gb);
      
      
      // Each row puts a label in column 0 and its field in column 1. Rows with an auto box give
      // the field one column and put the box in column 2; the other rows let the field span two
      // columns.
      Utils.constCtr(lNA ,0,lig, 1,1,     0, 10, "NONE", "EAST");
      Utils.constCtr(tfNA ,1,lig, 2,1,     0, 10, "HORIZONTAL", "WEST"); lig++;
      
      Utils.constCtr(lCS ,0,lig, 1,1,     30, 10, "NONE", "EAST");
      Utils.constCtr(tfCS ,1,lig, 1,1,    70,  0, "HORIZONTAL", "WEST");
      Utils.constCtr(cbCS ,2,lig, 1,1,     30, 0, "NONE", "WEST"); lig++;
     
      Utils.constCtr(lCN ,0,lig, 1,1,     0, 10, "NONE", "EAST");
      Utils.constCtr(tfCN ,1,lig, 1,1,    0,  10, "HORIZONTAL", "WEST");
      Utils.constCtr(cbCN ,2,lig, 1,1,    30,  0, "NONE", "WEST"); lig++;


		
	  Utils.constCtr(lTY ,0,lig, 1,1,     0, 10, "NONE", "EAST");
      Utils.constCtr(cbTY ,1,lig, 2,1,     0, 10, "HORIZONTAL", "WEST");lig++;

    
      
      // Panneau "Erreurs"
      //
      JPanel panel2 = mesOnglets.getPanel(Dico.getText("O_Err"));
      panel2.setLayout(gb);
      int lig2 = 0;
      Utils.definitCtr(ct, panel2, gb);
      Utils.constCtr(panelErr,0,lig2, 4,1, 0,0, "HORIZONTAL", "CENTER");

      // Etablisement de la conection
      //
      Container c = getContentPane();
      c.setLayout(new BorderLayout());
      c.add(mesOnglets, "Center");
      c.add(panelBts,    "South");

      afficheFenetre ("Argument");

      String s = getTitle();
      // The name is appended to the title only for an argument that already has one.
      if (! mArg.getName().equals(""))
      {
    	  setTitle(s+": "+mArg.getName());
      }
	}

	
	//=====================================
	// Methode de sortie
	//=====================================

	protected void exit()
	{
		// Looks the argument up by its stored name and marks that registry entry modifiable again.
		// Nothing happens when it is not registered, as for an unsaved new one.
		int i = Argument.rechercheCle(mArg.getName());
		if (i>-1)
			((Argument)Argument.vArg.elementAt(i)).setModifiable(true);

		try { finalize(); } catch (Throwable e){};

		return;
	}


	//===============================================
	// Affichage de la fenetre d'aide a saisie '#'  |
	//===============================================

	protected void aideDiese()
	{
		Argument.aideDiese();
	}
	

	/**
	 * Returns the class name as typed, which may differ from mArg until valoriseElement runs.
	 */
	protected String modifiedObjectClassName() { return tfCN.getText(); }

	//=============================
	// Validation de l'Argument   |
	//=============================

	protected boolean valideElement()
	{
		// controle du Name
		if (tfNA.getText().length() == 0)
		{
			JOptionPane.showMessageDialog (null, Dico.getText("FM_giveName"), Dico.getText("ERREUR_attention"),
                                     JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// A name already in the registry is refused unless it is the name this window started
		// from. rechercheCle ignores case but the comparison with initialName does not, so
		// renaming Speed to SPEED is refused while Speed itself passes.
		if (Argument.rechercheCle(tfNA.getText()) >= 0 && !tfNA.getText().equals(initialName))
		{
			msgWarningElementExisteDeja();
			return false;
		}

		// Validation des donnees
		valoriseElement();
		// 0 : ajout d'un nouvel element
		if (event == 0)
			if (Argument.rechercheCle(mArg.getName()) < 0)
				Argument.ajout(mArg);

		// Recording the saved name lets later validations of this window pass the duplicate check.
		// A new element is not added twice, because rechercheCle now finds it.
		initialName = mArg.getName();
		return true;
	}

	private void valoriseElement()
	{
		// Copies every form field into mArg, including the default value. Both valideElement and
		// controleZones call this before inspecting mArg.
		mArg.setModifiable(true);
		mArg.setName(tfNA.getText());
		mArg.setClassSymbol(tfCS.getText());
		mArg.setClassName(tfCN.getText());
		mArg.setDefaultValue(tfSDV.getText());
		mArg.setType(cbTY.getText());
	}

	//=================================
	// Controle et des zones de saisie |
	//=================================

	protected void controleZones()
	{
		// Copying the form first makes ctrlZones check what is on screen; the failing keywords are
		// then shown on the error tab.
		valoriseElement();
		afficheErreur (mArg.ctrlZones());
	}

	
	private void actionCheckBoxCS()
   {
      // Ticking a box disables its field and fills it from the current name. Unticking only
      // re-enables the field and keeps its text.
      cbCS.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent evt) 
      {
         if (Pref.debug)
            System.out.println ("\t.CheckBox[CS] ... ");
         if (cbCS.isSelected())
         {
        	 tfCS.setEnabled(false);
             tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
           
         }
         else tfCS.setEnabled(true);
      }});
      
      
      cbCN.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent evt) 
      {
         if (Pref.debug)
            System.out.println ("\t.CheckBox[CS] ... ");
         if (cbCN.isSelected())
         {
        	 tfCN.setEnabled(false);
             tfCN.setText(calculNomAutoClassName(tfNA.getText()));
         }
         else tfCN.setEnabled(true);
      }});
   }
	
	 /**
	  * Runs the name checks on every insertion or removal in the Name field. Attribute-only
	  * changes (changedUpdate) are ignored.
	  */
	 class MyTextListener implements DocumentListener
	   {
		 
		 public void insertUpdate(DocumentEvent e) {
			 actionTextListener();
		 }
		 
		 public void removeUpdate(DocumentEvent e) {
			 actionTextListener();
		 }
		 
		 public void changedUpdate(DocumentEvent e) {
			 
		 }
		 public void actionTextListener()
	      {
	        if (Pref.debug)
	          System.out.println ("[Zone saisie NAME] ... ");
	        String n = tfNA.getText();
	        // A space or minus sign triggers a warning on every keystroke. The text stays, and the
	        // auto fields are not refreshed until the character is removed.
	        if (n.indexOf(" ") >= 0 || n.indexOf("-") >= 0)
	        {
	          JOptionPane.showMessageDialog(Generateur.theGenerator,
	                                         Dico.getText("FM_noSpaceMinus"),
	                                         Dico.getText("ERREUR_attention"),
    	                                    JOptionPane.WARNING_MESSAGE
	                                       );
	        }
	        else
	        {
	          // A duplicate name also skips the refresh, so the auto fields keep their last value
	          // until the name is unique again.
	          if (Argument.rechercheCle(n) >= 0 && !n.equals(initialName))
	            msgWarningElementExisteDeja();
	          else 
	          {
	         if (cbCS.isSelected()) tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
	         if (cbCN.isSelected()) tfCN.setText(calculNomAutoClassName(tfNA.getText()));
	          }
	        }
	      }
		}

}
