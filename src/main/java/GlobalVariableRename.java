import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * To manage the renaming of a global variable
 */
public class GlobalVariableRename extends FenetreRename {

	// Attributs spécifiques 
	protected GlobalVariable mGV;  	// Variable globale à modifier          
	SoTextField tfNA;   						// Text field

	/**
	 * Constructor
	 * @param _GV (GlobalVariable) (to modify)
	 */
	public GlobalVariableRename(GlobalVariable _GV) {
		if (Pref.debug) System.out.println("Const. GlobalVariableRename (x)");
		mGV=_GV;
		InterfaceGraphique();
	}

	/**
	 * Graphical interface construction
	 */
	private void InterfaceGraphique() {
		if (Pref.debug) System.out.println("InterfaceGraphique ...");
		// Labels
		MyJLabel lNA=new MyJLabel(GlobalVariable.s_name+" :",JLabel.RIGHT);
		// Text fields
		tfNA=new SoTextField(mGV.getName());
		// Building the grid
		if (Pref.debug) System.out.println("Construction de la grille ...");
		// definition of the positions of the different labels
		Vector lOnglets=new Vector();
		lOnglets.add(Dico.getText("O_Id"));
		mesOnglets=new PanelAOnglets(lOnglets);
		int numLgn=0;
		JPanel panelInfos=mesOnglets.getPanel(Dico.getText("O_Id"));
		panelInfos.setLayout(gb);
		Utils.definitCtr(ct,panelInfos,gb);
		// Identification edit
		Utils.constCtr(lNA,0,numLgn,1,1,0,0,"NONE","EAST");
		Utils.constCtr(tfNA,1,numLgn,1,1,0,0,"HORI","WEST");
		// Main constraints to the window
		Container c=getContentPane();
		c.setLayout(new BorderLayout());
		c.add(mesOnglets,BorderLayout.NORTH);
		c.add(panelBts,BorderLayout.CENTER);
		c.add(panelComment,BorderLayout.SOUTH);

		// Listener
		tfNA.getDocument().addDocumentListener(new ClassNameListener());
		// Display of the window
		afficheFenetre(GlobalVariable.s_globalVariable_i);
		String titre=getTitle();
		if (!mGV.getName().equals("")) setTitle(titre+" "+mGV.getName());
	}


	/**
	 * Listener on the TextField of the name: checks that no other object has the same name
	 */
	class ClassNameListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			actionTextListener();
		}
		public void removeUpdate(DocumentEvent e) {
			actionTextListener();
		}
		public void changedUpdate(DocumentEvent e) { };
		public void actionTextListener() {
			if (Pref.debug) System.out.println("[Zone saisie NAME] ... ");
			String nomSaisi=tfNA.getText();
			if (nomSaisi.indexOf(" ")<0 && nomSaisi.indexOf("-")<0) {
				int indice=-1;
				// Unlike GlobalVariableModif, there is no exception for the variable's original
				// name; any match warns.
				if ((indice=GlobalVariable.rechercheCle(nomSaisi))>=0) msgWarningElementExisteDeja();
			}
			else {
				JOptionPane.showMessageDialog(Generateur.theGenerator,Dico.getText("FM_noSpaceMinus"),Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE);
			}
		}
	}


	/**
	 * Name of the element (field to be compared to another element of the project)
	 */
	protected String modifiedObjectClassName() { return tfNA.getText(); }


	/**
	 * Checking and validating the box
	 * @return boolean true if the renaming was done
	 */
	protected boolean renameElement() {
		if (tfNA.getText().length()==0) {
			JOptionPane.showMessageDialog(null,Dico.getText("FM_giveName"),Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE);
			return false;
		}

		String ancien=mGV.getName();
		String nouveau=tfNA.getText();
		// Only the new name is trimmed, so "x " counts as unchanged from "x".
		if (nouveau.trim().equals(ancien)) {
			JOptionPane.showMessageDialog(Generateur.theGenerator,Dico.getText("FM_changeName"),Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// The lookup ignores case, so a change of case alone, such as "count" to "Count", is
		// refused.
		if (GlobalVariable.rechercheCle(nouveau)>=0) {
			msgWarningElementExisteDeja();
			return false;
		}

		// Reset the list of strings excluded from substitution
		Utils.stringsToNoLongerSubstitute=new Vector(10,1);

		// Stores the modifications in mGV
		valoriseElement();

		// Change of name in all files t1
		File fichier;
		// Every .t1 file found in depth gets the replacement, one file at a time.
		Vector vFT1=Generateur.listFctFilesInDepth(".t1");
		int nb=vFT1.size();
		for (int m=0;m<nb;m++) {
			// Renamed variable in each file
			String nomFich=((File)vFT1.elementAt(m)).getPath();
			fichier=new File(nomFich);
			Utils.interactiveStringReplacement(fichier,ancien,nouveau,4);
		}
		// Returns true whatever the replacement pass did in each file.
		return true;
	}


	/**
	 * Valorization of the modified object
	 */
	public void valoriseElement() {
		// The vector entry is renamed before the files are processed; its position in vGV stays
		// the same.
		mGV.setModifiable(true);
		mGV.setName(tfNA.getText());
	}

	
	/**
	 * Close the window and manage the deletion of the object
	 */
	protected void exit() {
		// Management of a modification
		int indice=GlobalVariable.rechercheCle(mGV.getName());
		// Looked up by the new name, since valoriseElement has already renamed the variable.
		if (indice>-1) {
			((GlobalVariable)GlobalVariable.vGV.elementAt(indice)).setModifiable(true);
		}
		try { finalize(); }
		catch (Throwable e) { };
	}

}
