import java.util.Vector;

// classe regroupant certaines classes filles de Monitor :
// -DescValueMonitor
// -StructureMonitor
public class MonitorChoix extends FenetreChoix {
	// variables de controles
	static int nbInstancesDVM = 0;	//compte le nombre de fenetres DescValueMonitor generees
	static int nbInstancesSM = 0;	//compte le nombre de fenetres StructureMonitor generees
	// Classe de Monitor ouverte par la fenetre
	private String monitorClass;

	public MonitorChoix(String s) {
		if (Pref.debug) System.out.println("Const. MonitorChoix" + s + ")");
		//Preparation de l'instance
		monitorClass = s;
		// Any class other than these two ends the program.
		if (monitorClass != "StructureMonitor" && monitorClass != "DescValueMonitor") {
			System.out.println("ERREUR PROGRAMMATION, monitorClass non rens.");
			System.exit(0);
		}

		if (monitorClass.equals("StructureMonitor")) {
			// The count is raised before the check. A refused second window calls exit(), which
			// lowers it back to 1.
			nbInstancesSM++;
			if (nbInstancesSM > 1) {
				msgErreurDejaOuvert();
				toBeOpen = false;
				exit();
				return;
			}
		}
		if (monitorClass.equals("DescValueMonitor")) {
			nbInstancesDVM++;
			if (nbInstancesDVM > 1) {
				msgErreurDejaOuvert();
				toBeOpen = false;
				exit();
				return;
			}
		}
		
		menuItem=monitorClass;
		
		afficheFenetre();
		//--- Desactivation du bouton de Renommage
		bRename.setEnabled(false);
		renommable = false;
	}
	
	//***************************************************************************
	//
	//							 	Fonctions de la classe mere
	//
	//***************************************************************************
	// ---------------------------------------------------
	// Ajout d'un element a la liste
	// ---------------------------------------------------
	protected void ajoutElement() {
		// Passes 0 here, where modifElement passes 1.
		new MonitorModif(new Monitor(),monitorClass,0);
	}
	
	// ---------------------------------------------------
	// Affichage d'un element
	// ---------------------------------------------------
	protected void visuElement(String elem) {
		int pos = Monitor.rechercheCle(elem);
		if (pos>-1) {
			MonitorVisu mo = new MonitorVisu((Monitor)Monitor.vMO.elementAt(pos),monitorClass);
			Generateur.displayWindows.insertWindow(mo);
		}
	}
	
	// ---------------------------------------------------
	// Renommage d'un element dans la liste
	// ---------------------------------------------------
	protected void renameElement(String elem) {
		int pos = Monitor.rechercheCle(elem);
		// Only marks the monitor not modifiable. Nothing is renamed here.
		if (pos>-1) ((Monitor)Monitor.vMO.elementAt(pos)).setModifiable(false);
	}
	
	// ---------------------------------------------------
	// Suppression d'un element de la liste
	// ---------------------------------------------------
	protected void supprElement(String elem) {Monitor.suppr(elem);}
	
	// ---------------------------------------------------
	// Modification d'un element dans la liste
	// ---------------------------------------------------
	protected void modifElement(String elem) {
		int pos = Monitor.rechercheCle(elem);
		if (pos>-1) {
			((Monitor)Monitor.vMO.elementAt(pos)).setModifiable(false);
			new MonitorModif((Monitor)Monitor.vMO.elementAt(pos),monitorClass,1);
		}
	}
	
	// ---------------------------------------------------
	// Modifiabilite de l'element
	// ---------------------------------------------------
	protected boolean estModifiable(String elem) {
		boolean resu = false;
		int pos = Monitor.rechercheCle(elem);
		if (pos>-1) resu = ((Monitor)Monitor.vMO.elementAt(pos)).isModifiable();
		return resu;
	}
	
	// ---------------------------------------------------
	// Liste des elements visualisables
	// ---------------------------------------------------
	protected Vector listeElements() 
		{ return Monitor.rechercheCles(menuItem); }
	
	// ---------------------------------------------------
	// Destruction de l'objet
	// ---------------------------------------------------
	protected void exit() {
		try { finalize(); } catch (Throwable e) {
			if (Pref.debug) System.out.println("Pb finalize() : "+e);
		}
		// Pairs with the increment in the constructor.
		if( monitorClass.equals("StructureMonitor")) nbInstancesSM--;
		if( monitorClass.equals("DescValueMonitor")) nbInstancesDVM--;
	}
}
