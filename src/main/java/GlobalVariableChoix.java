import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Management of the global variable selection box
 */
public class GlobalVariableChoix extends FenetreChoix {

	/**
	 * Static, so it counts boxes across all instances; only one box may be open at a time.
	 */
	protected static int nbInstances=0;


	/**
	 * Constructor
	 */
	public GlobalVariableChoix() {
		if (Pref.debug) System.out.println("Const. GlobalVariableChoix ()");
		// The counter goes up before the check. A refused second box still runs exit(), which
		// brings the count back to one.
		nbInstances++;
		if (nbInstances>1) {
			msgErreurDejaOuvert();
			toBeOpen=false;
			exit();
			return;
		}
		menuItem=GlobalVariable.s_globalVariable_l;
		actionBoutonGlobalVarAvecSansParam();
		bGlobalVarAvecSansParam.setVisible(true);
		bGlobalVarAvecSansParam.setEnabled(true);
		afficheFenetre();
	}


	/**
	 * Selection of global variables with or without parameter
	 */
	private void actionBoutonGlobalVarAvecSansParam() {
		bGlobalVarAvecSansParam.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (Pref.debug) System.out.println("Bouton[AvecSansParam] ... "+"FenetreVisu.nbInstances = "+FenetreVisu.nbInstances);
				// The list cannot be toggled while any FenetreVisu window is open.
				if (FenetreVisu.nbInstances>0) JOptionPane.showMessageDialog(null,Dico.getText("FV_closeAll"),Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE);
				else { makeGlobalVarAvecSansParamByButton(); }
			}
		});
	}

	/**
	 * Addition of a global variable
	 */
	protected void ajoutElement() {
		GlobalVariable newGV=new GlobalVariable();
		// The dialog does its own setup and display. The variable only enters vGV when the dialog
		// validates.
		GlobalVariableModif fM=new GlobalVariableModif(newGV,0);
	}

	/**
	 * Global variables suppression
	 * @param nomGV (String) global variable name to delete
	 */
	protected void supprElement(String nomGV) {
		GlobalVariable.suppr(nomGV);
	}

	/**
	 * Modification of a global variable
	 * @param nomGV (String) name of the global variable to be changed
	 */
	protected void modifElement(String nomGV) {
		int indice=GlobalVariable.rechercheCle(nomGV);
		if (indice>-1) {
			((GlobalVariable)GlobalVariable.vGV.elementAt(indice)).setModifiable(false);
			GlobalVariable mGV=(GlobalVariable)GlobalVariable.vGV.elementAt(indice);
			GlobalVariableModif fM=new GlobalVariableModif(mGV,1);
		}
	}

	/**
	 * Modifiability of a global variable
	 * @param nomGV (String) name of global variable to test
	 * @return boolean true if the global variable can be modified
	 */
	protected boolean estModifiable(String nomGV) {
		int indice=GlobalVariable.rechercheCle(nomGV);
		// An unknown name counts as not modifiable.
		if (indice>-1) return ((GlobalVariable)GlobalVariable.vGV.elementAt(indice)).isModifiable();
		return false;
	}


	/**
	 * Display the list of global variables registered in the selection box
	 * @return (Vector) table of GlobalVariable table
	 */
	protected Vector listeElements() {
		Vector vCles;
		// When the button reads b_noParam, every name is listed, parameter variables included.
		// Otherwise they are hidden.
		if (bGlobalVarAvecSansParam.getText().equals(Dico.getText("b_noParam"))) {
			vCles=GlobalVariable.rechercheCles(true);
		}
		else { vCles=GlobalVariable.rechercheCles(false); }
		return vCles;
	}


	/**
	 * Display of the GlobalVariable box
	 * @param nomGV (String) name of the global variable to be displayed
	 */
	protected void visuElement(String nomGV) {
		int indice=GlobalVariable.rechercheCle(nomGV);
		if (indice>-1) {
			GlobalVariableVisu fV=new GlobalVariableVisu((GlobalVariable)GlobalVariable.vGV.elementAt(indice));
			Generateur.displayWindows.insertWindow(fV);
		}
	}

	/**
	 * Renaming a global variable
	 * @param nomGV (String) old name of the global variable
	 */
	protected void renameElement(String nomGV) {
		int indice=GlobalVariable.rechercheCle(nomGV);
		if (indice>-1) {
			GlobalVariable r=(GlobalVariable)GlobalVariable.vGV.elementAt(indice);
			// Locked while renaming; GlobalVariableRename.exit unlocks it.
			r.setModifiable(false);
			GlobalVariableRename rename=new GlobalVariableRename(r);
		}
	}

	/**
	 * Close the selection box and finish processing
	 */
	protected void exit() {
		try { finalize(); }
		catch (Throwable e) { };
		nbInstances--;
	}

}
