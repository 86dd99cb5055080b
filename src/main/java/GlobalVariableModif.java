import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Interface for editing a global variable
 */
public class GlobalVariableModif extends FenetreModif {

	// Attributs spécifiques à cette boite
	private static String typeMemorized="";  

// Affectation dans le constructeur
	private GlobalVariable mGV;        // global variable to modify                         
	private GlobalVariable newGV;
	private SoComboBox cbTypes;        // Combo box Types
	private SoTextField tfNA;          // Text field for names
	private SoTextField tfVal;         // Text field for values

	/**
	 * Constructor
	 * @param _GV (GlobalVariable) (to be created or modified)
	 * @param _event (int) (0 to create, 1 to modify)
	 */
	GlobalVariableModif(GlobalVariable _GV,int _event) {
		if (Pref.debug) System.out.println("Const. GlobalVariableModif (x)");
		mGV=_GV;         // initialisation of mGV
		event=_event;    // Memorizes whether it is a creation or modification
		// Kept only when modifying, so the name listener does not warn about the variable's own
		// name.
		if (event==1) initialName=mGV.getName();
		InterfaceGraphique();
	}


	/**
	 * Graphical interface construction
	 */
	private void InterfaceGraphique() {
		if (Pref.debug) System.out.println("InterfaceGraphique ...");
		// Labels
		int jl=JLabel.RIGHT;
		MyJLabel lNA=new MyJLabel(GlobalVariable.s_name+" :",jl);
		MyJLabel lTYPE=new MyJLabel(GlobalVariable.s_type+" :",jl);
		MyJLabel lVAL=new MyJLabel(GlobalVariable.s_value+" :",jl);
		// Text fields
		tfNA=new SoTextField(mGV.getName());
		tfVal=new SoTextField(mGV.getValue());
		tfNA.getDocument().addDocumentListener(new MyTextListener());
		// Declaration of Combo boxes
		if (Pref.debug) System.out.println("Declaration des 'ComboBox' ...");
		String tmpStr=mGV.getType();
		// A new variable defaults to the type last added through this dialog.
		if (tmpStr.equals("")) tmpStr=typeMemorized;
		cbTypes=new SoComboBox(GlobalVariable.listType,tmpStr);
		// Editable, so a type missing from listType can be typed in.
		cbTypes.setEditable(true);
		// Building the grid
		if (Pref.debug) System.out.println("Construction de la grille ...");
		Vector lOnglets=new Vector();
		lOnglets.add(Dico.getText("O_Id"));
		lOnglets.add(Dico.getText("O_Err"));		
		mesOnglets=new PanelAOnglets(lOnglets);
		int numLgn=0;
		JPanel panelInfos=mesOnglets.getPanel(Dico.getText("O_Id"));
		panelInfos.setLayout(gb);
		Utils.definitCtr(ct,panelInfos,gb);
		// Identification edit
		Utils.constCtr(lNA,0,numLgn,1,1,0,10,"NONE","EAST");
		Utils.constCtr(tfNA,1,numLgn,1,1,0,0,"HORIZONTAL","WEST");
		numLgn++;
		Utils.constCtr(lTYPE,0,numLgn,1,1,0,10,"NONE","EAST");
		Utils.constCtr(cbTypes,1,numLgn,2,1,0,10,"HORIZONTAL","WEST");
		numLgn++;
		Utils.constCtr(lVAL,0,numLgn,1,1,0,10,"NONE","EAST");
		Utils.constCtr(tfVal,1,numLgn,2,1,0,10,"HORIZONTAL","WEST");
		// Error edit
		JPanel panelErr=mesOnglets.getPanel(Dico.getText("O_Err"));
		panelErr.setLayout(gb);
		numLgn=0;
		Utils.definitCtr(ct,panelErr,gb);
		Utils.constCtr(this.panelErr,0,numLgn,4,1,0,0,"HORIZONTAL","CENTER");
		// Main constraints to the window
		Container c=getContentPane();
		c.setLayout(new BorderLayout());
		c.add(mesOnglets,BorderLayout.CENTER);
		c.add(panelBts,BorderLayout.SOUTH);
		// Display of the window
		afficheFenetre(GlobalVariable.s_globalVariable_i);
		String titre=getTitle();
		setTitle(titre+": "+mGV.getName());
	}

	/**
	 * Valorization of the modified object
	 */
	private void valoriseElement() {
		mGV.setModifiable(true);
		mGV.setName(tfNA.getText());
		mGV.setType(cbTypes.getText());
		String nVal=tfVal.getText();
		// An empty value gets a default by type: int gives 0, float and double give 0.0, char*
		// gives an empty quoted string, and any other type gives NULL.
		if (nVal.equals("")) {
			if (mGV.getType().equals("int")) nVal="0";
			else if (mGV.getType().equals("double")||mGV.getType().equals("float")) nVal="0.0";
			else if (mGV.getType().equals("char*")) nVal="\"\"";
			else nVal="NULL";
		}
		mGV.setValue(nVal);
	}


	/**
	 * Controlling zones requiring value
	 */
	protected void controleZones() {
		// Stores the modifications in mGV
		valoriseElement();
		// Control of values entered
		afficheErreur(mGV.ctrlZones());
	}


	/**
	 * Name of the element (field to be compared to another element)
	 */
	protected String modifiedObjectClassName() { return tfNA.getText(); }


	/**
	 * Checking and validating the box
	 */
	protected boolean valideElement() {
		if (tfNA.getText().length()==0) {
			JOptionPane.showMessageDialog(null,Dico.getText("FM_giveName"),Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// A char* value must start with a quote. An empty field fails here, so through this path
		// the char* default in valoriseElement is never used.
		if (cbTypes.getText().equals("char*") && !tfVal.getText().startsWith("\"")) {
			JOptionPane.showMessageDialog(null,Dico.getText("FM_giveVoidString"),Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// mGV is written before the creation check. When modifying, mGV is the object already held
		// in vGV.
		valoriseElement();
		// Addition of a global variable
		if (event==0) {
			// If the name already exists, ignoring case, nothing is added, but the method still
			// returns true.
			if (GlobalVariable.rechercheCle(mGV.getName())<0) {
				GlobalVariable.ajout(mGV);
				// The type is remembered only after a successful addition.
				typeMemorized=mGV.getType();
			}
		}
		// The validated name becomes the reference, so later typing of it raises no duplicate
		// warning.
		initialName=mGV.getName();
		return true;
	}


	/**
	 * Opens the help page for global variables
	 */
	protected void aideDiese() {
		GlobalVariable.aideDiese();
	}


	/**
	 * Close the dialog box and manage the deletion of the object
	 */
	protected void exit() {
		// Management of a modification
		int indice=GlobalVariable.rechercheCle(mGV.getName());
		// Looked up by the current name, which valoriseElement may have changed since the dialog
		// opened.
		if (indice>-1) {
			((GlobalVariable)GlobalVariable.vGV.elementAt(indice)).setModifiable(true);
		}
		try { finalize(); }
		catch (Throwable e) { };
	}

	// Listeners

	/**
	 * Listener on the TextField of the name: checks its validity
	 */
	class MyTextListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			actionTextListener();
		}
		public void removeUpdate(DocumentEvent e) {
			actionTextListener();
		}
		/**
		 * Attribute changes do not alter the text, so there is nothing to check.
		 */
		public void changedUpdate(DocumentEvent e) { };
		public void actionTextListener() {
			if (Pref.debug) System.out.println("[Zone saisie NAME] ... ");
			String nomSaisi=tfNA.getText();
			// A space or hyphen triggers a warning instead of the duplicate check. The lookup
			// ignores case, but the comparison with initialName does not. For example, changing
			// "count" to "Count" finds itself and warns.
			if (nomSaisi.indexOf(" ")<0 && nomSaisi.indexOf("-")<0) {
				int indice=-1;
				if ((indice=GlobalVariable.rechercheCle(nomSaisi))>=0) {
					if (!nomSaisi.equals(initialName)) { msgWarningElementExisteDeja(); }
				}
			}
			else {
				JOptionPane.showMessageDialog(Generateur.theGenerator,Dico.getText("FM_noSpaceMinus"),Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE);
			}
		}
	}

}
