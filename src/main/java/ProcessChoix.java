/*
 * Provides a FenetreChoix window that lists the Process entries of one of five process types,
 * allowing at most one open window per type through one static counter each. The constructor
 * checks the type and counts the instance. A second instance gets an error message and undoes its
 * own count through exit; otherwise the window is shown. The element hooks look processes up by
 * key in Process.vPR and open ProcessModif, ProcessVisu or ProcessRename windows, or delete
 * entries.
 */
import java.util.Vector;

public class ProcessChoix extends FenetreChoix {
	
	/**
	 * There is one open-window counter per process type, shared by all instances; the constructor
	 * increments it and exit decrements it.
	 */
	static int nbInstancesPD = 0;
	static int nbInstancesPDISDFR = 0;
	static int nbInstancesPC = 0;
	static int nbInstancesPCSDF = 0;
	static int nbInstancesPCBDF = 0;
	
	String typeProcess;
	
	//---------------------------------------------------------------------------------------------
	public ProcessChoix(String aTypeProcess) {
		
		if (Pref.debug) System.out.println("Const. ProcessChoix ("+aTypeProcess+")");
		
		typeProcess = aTypeProcess;
		
		// Any type outside these five names prints an error and stops the whole program with
		// System.exit(0).
		if (  (typeProcess != "DiscreteProcess")
			&&(typeProcess != "ContinuousProcess")
			&&(typeProcess != "ReadSequentialDataFileProcess")
			&&(typeProcess != "ReadBufferizedDataFileProcess")
			&&(typeProcess != "InitFactualDataFileReadingProcess")) {
			System.out.println("ERREUR PROGRAMMATION, typeProcess non renseigné");
			System.exit(0);}
		
		if (typeProcess.equals("DiscreteProcess")) {
			nbInstancesPD++ ;
			// With one window already open the count becomes 2 here. The error is shown and exit
			// brings the count back to 1, so the open window still counts as the only one.
			if (nbInstancesPD > 1) {
				msgErreurDejaOuvert();
				toBeOpen=false;
				exit();
				return;}
		// menuItem is also the filter passed to Process.rechercheCles in listeElements.
		menuItem = aTypeProcess;
		}
		else if (typeProcess.equals("InitFactualDataFileReadingProcess")) {
			nbInstancesPDISDFR++ ;
			if (nbInstancesPDISDFR > 1) {
				msgErreurDejaOuvert();
				toBeOpen=false;
				exit();
				return;}
			menuItem = "InitFactualDataFileReadingProcess";
		}
		else if (typeProcess.equals("ContinuousProcess")) {
			nbInstancesPC++ ;
			if (nbInstancesPC > 1) {
				msgErreurDejaOuvert();
				toBeOpen=false;
				exit();
				return;}
			menuItem = "ContinuousProcess";
		}
		else if (typeProcess.equals("ReadSequentialDataFileProcess")) {
			nbInstancesPCSDF++ ;
			if (nbInstancesPCSDF > 1) {
				msgErreurDejaOuvert();
				toBeOpen=false;
				exit();
				return;}
			menuItem = "ReadSequentialDataFileProcess";
		}
		else if (typeProcess.equals("ReadBufferizedDataFileProcess")) {
			nbInstancesPCBDF++ ;
			if (nbInstancesPCBDF > 1) {
				msgErreurDejaOuvert();
				toBeOpen=false;
				exit();
				return;}
			menuItem = "ReadBufferizedDataFileProcess";
		}
		
		// Only an instance that is allowed to open reaches this point, and renaming is enabled
		// once its window is displayed.
		afficheFenetre();
		bRename.setEnabled(true);
	}

	//---------------------------------------------------------------------------------------------
	protected void ajoutElement() {
		// A fresh Process is opened in ProcessModif with mode 0, whereas modifElement passes 1 for
		// an existing one.
		new ProcessModif(new Process(), typeProcess, 0);
	}

	//---------------------------------------------------------------------------------------------
	protected void visuElement(String cleProcess) {
		// rechercheCle returns -1 when no process has this key; in that case nothing is shown.
		int choix = Process.rechercheCle(cleProcess);
		if (choix>-1) {
			ProcessVisu visuProcess = new ProcessVisu((Process)(Process.vPR.elementAt(choix)),typeProcess);
			Generateur.displayWindows.insertWindow(visuProcess);
		}
	}

	//---------------------------------------------------------------------------------------------

	protected void renameElement(String cleProcess) {
		int choix = Process.rechercheCle(cleProcess);
		if (choix>-1) {
			Process r = (Process)Process.vPR.elementAt(choix) ; 
			// The process is marked non-modifiable before the rename window opens, so
			// estModifiable then reports false for it.
			r.setModifiable(false);
			new ProcessRename(r);
		}
	}

	//---------------------------------------------------------------------------------------------
	protected void supprElement(String cleProcess) {
		
		Process.suppr(cleProcess);
		
	}

	//---------------------------------------------------------------------------------------------

	protected void modifElement(String cleProcess) {
		
		int choix = Process.rechercheCle(cleProcess);
		if (choix>-1) {
			Process r = (Process)Process.vPR.elementAt(choix); 
			r.setModifiable(false);
			new ProcessModif(r, typeProcess, 1);
			}
	}

	//---------------------------------------------------------------------------------------------
	
	protected boolean estModifiable(String cleProcess) {
		
		// An unknown key counts as not modifiable.
		int choix = Process.rechercheCle(cleProcess);
		if (choix>-1) {
			return ((Process)(Process.vPR.elementAt(choix))).isModifiable();
			}
		else {
			return false;
			}
	}

	//---------------------------------------------------------------------------------------------
	
	protected Vector listeElements() {
		
		// Keys are selected by menuItem, which the constructor set to the type name.
		return Process.rechercheCles(menuItem);
		}

	//---------------------------------------------------------------------------------------------
	protected void exit() {
		try {this.finalize();}
		catch (Throwable e) {}
		
		// Only the counter of this window's type is decremented. The constructor also calls this
		// method to undo the count of a refused duplicate.
		if (typeProcess.equals("DiscreteProcess")) {
			nbInstancesPD--;
		}
		else if  (typeProcess.equals("InitFactualDataFileReadingProcess")) {
			nbInstancesPDISDFR--;
		}
		else if (typeProcess.equals("ContinuousProcess")) {
			nbInstancesPC--;
		}
		else if (typeProcess.equals("ReadSequentialDataFileProcess")) {
			nbInstancesPCSDF--;
		}
		else if (typeProcess.equals("ReadBufferizedDataFileProcess")) {
			nbInstancesPCBDF--;
		}
	}

	//---------------------------------------------------------------------------------------------

}
