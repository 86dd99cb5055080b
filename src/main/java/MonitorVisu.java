/*
 * Shows the properties of one StructureMonitor or DescValueMonitor and lets the user step through
 * all monitors of the same class. The constructor fills text fields from the given monitor through
 * valoriseZonesTexte, then lays out one label and one field per row, adding optional rows only for
 * non-empty values. elementPrecedent and elementSuivant fetch the class's keys with
 * Monitor.rechercheCles, pick the neighbour with wrap-around, and refill the same fields.
 * cleElement tracks the monitor on display and is what navigation and estModifiable start from.
 */
import java.util.Vector;

public class MonitorVisu extends FenetreVisu {


	/** Critères de sélection */
	private String monitorClass;
	/**
	 * Name of the monitor now displayed; valoriseZonesTexte updates it, and navigation and
	 * estModifiable look it up by this key.
	 */
	private String cleElement;


	/**
	 * Count of open windows for each monitor class, shared by all instances; the constructor
	 * raises it and exit lowers it.
	 */
	static int nbInstancesDVM = 0;
	static int nbInstancesSM = 0;

	// Composants Graphiques
	SoTextField tfNA;
	SoTextField tfCN;
	SoTextField tfAM;
	SoTextField tfCL;
	SoTextField tfTY;
	SoTextField tfAS;
	SoTextField tfAG;
	SoTextField tfAR;
	SoTextField tfAA;
	
	public MonitorVisu(Monitor mo, String className) {
		
		if (Pref.debug) System.out.println("Const. MonitorVisu (s)");
		monitorClass = className;

		// Any class name other than these two calls exit().
		if (!"StructureMonitor".equals(monitorClass) && !"DescValueMonitor".equals(monitorClass)) exit();

		if (monitorClass.equals("StructureMonitor")) nbInstancesSM ++ ;
		if (monitorClass.equals("DescValueMonitor")) nbInstancesDVM ++ ;

		// Rechercher et mémoriser à quelle "FenetreChoix" correspond la (les) fenêtre(s) créé(es) ici ...
		for (int i =0; i<FenetreChoix.fenetresChoixOuvertes.size(); i++ ) {
			FenetreChoix fc = (FenetreChoix)FenetreChoix.fenetresChoixOuvertes.elementAt(i);
			if (fc.getMenuItem().equals(monitorClass)) {
				fenetreChoixCorrespondante = fc;
				break;
			}
		}


		// Libellés ...
		if (Pref.debug) System.out.println("Creation interface graphique ...");
	    int NE = MyJLabel.RIGHT ;

	    MyJLabel lNA = new MyJLabel("Name :", NE);
	    MyJLabel lCN = new MyJLabel("ClassName :", NE);
	    MyJLabel lTY = new MyJLabel("type :", NE);
	    MyJLabel lAS = new MyJLabel("AssignWhenSetMethod :", NE);
	    MyJLabel lAG = new MyJLabel("AssignWhenGetMethod :", NE);
	    MyJLabel lAR = new MyJLabel("AssignWhenRemoveMethod :", NE);
	    MyJLabel lAA = new MyJLabel("AssignWhenAddMethod :", NE);
	    
	    tfNA = new SoTextField("", false);
	    tfCN = new SoTextField("", false);
	    tfAM = new SoTextField("", false);
	    tfCL = new SoTextField("", false);
	    tfTY = new SoTextField("", false);
	    tfAS = new SoTextField("", false);
	    tfAG = new SoTextField("", false);
	    tfAR = new SoTextField("", false);
	    tfAA = new SoTextField("", false);
	    
	    // Construction de la grille ...
		if (Pref.debug) System.out.println("Construction de la grille ..." );

		// Must run before the grid is built, because the optional rows below test whether their
		// fields are empty after this fill.
		valoriseZonesTexte(mo);

		Utils.definitCtr(ct, cp, gb);
		int position = 0;
		Utils.constCtr(lNA, 0, position, 1, 1, 20, 10, "NONE", "EAST"); 
		Utils.constCtr(tfNA, 1, position, 1, 1, 80, 10, "HORIZONTAL", "WEST");
	    position ++ ;
		Utils.constCtr(lCN, 0, position, 1, 1, 0, 10, "NONE", "EAST"); 
		Utils.constCtr(tfCN, 1, position, 1, 1, 0, 10, "HORIZONTAL", "WEST");

		if (monitorClass.equalsIgnoreCase("DescValueMonitor")) {
			position ++ ; 
			Utils.constCtr(lTY, 0, position, 1, 1, 0, 10, "NONE", "EAST"); 
			Utils.constCtr(tfTY, 1, position, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		}

		// Each method row is added only when its value is non-empty, and position advances only
		// for rows actually added, so rows stay contiguous: a DescValueMonitor with only a get
		// method gives name 0, class name 1, type 2, get 3, buttons 4. The layout is decided once
		// here, so later navigation refills fields without adding or removing rows.
		if (!tfAS.getText().equals("")) {
			position ++ ; 
			Utils.constCtr(lAS, 0, position, 1, 1, 0, 10, "NONE", "EAST"); 
			Utils.constCtr(tfAS, 1, position, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		}
		
		if (!tfAG.getText().equals("")) {
			position ++ ; 
			Utils.constCtr(lAG, 0, position, 1, 1, 0, 10, "NONE", "EAST"); 
			Utils.constCtr(tfAG, 1, position, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		}
		
		if (!tfAA.getText().equals("")) {
			position ++ ; 
			Utils.constCtr(lAA, 0, position, 1, 1, 0, 10, "NONE", "EAST"); 
			Utils.constCtr(tfAA, 1, position, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		}
		
		if (!tfAR.getText().equals("")) {
			position ++ ; 
			Utils.constCtr(lAR, 0, position, 1, 1, 0, 10, "NONE", "EAST"); 
			Utils.constCtr(tfAR, 1, position, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		}
		
		// The button panel takes the row after the last shown field and spans both columns.
		position ++ ; 
		
		Utils.constCtr(panelBts, 0, position, 2, 1, 0, 10, "HORIZONTAL" , "CENTER");
	     
		afficheFenetre(monitorClass);  // Ici ! Pas en tant que Thread séparé !

	} // Constructeur


	/**
	 * Anything thrown by finalize is swallowed, so the per-class counter for monitorClass and the
	 * overall count are still decremented.
	 */
	protected void exit()	{
		try { finalize(); } catch(Throwable e) {}; 
		if (monitorClass.equals("StructureMonitor")) nbInstancesSM -- ;
		if (monitorClass.equals("DescValueMonitor")) nbInstancesDVM -- ;

		// nombre total d'instances
		nbInstances --;
	}


	///////////////////////////////////////////////////////////////////////////////
	/**
	 * valoriseZonesTexte
	 * Remplit les zones de texte avec les propriétés du monitor donné
	 */
	private void valoriseZonesTexte(Monitor mo) {

		// Setting the key here lets each navigation call continue from the monitor just displayed.
		cleElement = mo.getName();

		tfNA.setText(mo.getName());
		tfCN.setText(mo.getClassName());
		tfAM.setText(mo.getAssignSetMethod());
		tfTY.setText(mo.getType());
		tfAS.setText(mo.getAssignSetMethod());
		tfAG.setText(mo.getAssignGetMethod());
		tfAA.setText(mo.getAssignAddMethod());
		tfAR.setText(mo.getAssignRemoveMethod());
	}


	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * elementPrecedent
	 * Affiche le monitor précédent de la même classe (le dernier si l'on est au début)
	 */
	protected void elementPrecedent() {

		if (Pref.debug) System.out.println("\t.Monitor. elementPrecedent");
		int ip = -1;
		Monitor mo = null;

		Vector clesVector = Monitor.rechercheCles(monitorClass);

		// Recherche de l'indice de l'élément précédent
		for (int i = 0; i < clesVector.size(); i++) {
			// On finding the current key, maps the previous key back to its index in Monitor.vMO,
			// wrapping to the last key when the current one is first: with keys A, B, C and A
			// shown, C is loaded.
			if ((String) clesVector.elementAt(i) == cleElement) {
				if (i > 0)
					ip = Monitor.rechercheCle((String) clesVector.elementAt(i - 1));
				else
					ip = Monitor.rechercheCle((String) clesVector.elementAt(clesVector.size() - 1));
				break;
			}
		}

		// valorisation des zones de texte
		if (clesVector.size() > 0) {

			// ip stays -1 when the current key is not in the list; the first key of the class is
			// shown instead.
			if (ip > -1) {
				mo = (Monitor) Monitor.vMO.elementAt(ip);
				valoriseZonesTexte(mo);

			} else {
				mo = (Monitor) Monitor.vMO.elementAt(Monitor.rechercheCle((String) clesVector.elementAt(0)));
				valoriseZonesTexte(mo);
			}
		} else { 
			mo = new Monitor();
			valoriseZonesTexte(mo);
		}
	}


	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * elementSuivant
	 * Affiche le monitor suivant de la même classe (le premier si l'on est à la fin)
	 */
	protected void elementSuivant() {
		if (Pref.debug) System.out.println("\t.Monitor. elementSuivant");

		int is = -1;
		Monitor mo;

		Vector clesVector = Monitor.rechercheCles(monitorClass);

		// Recherche de l'indice de l'élément suivant
		for (int i = 0; i < clesVector.size(); i++) {
			// Same search as elementPrecedent, but forward: with keys A, B, C and C shown,
			// wrapping loads A.
			if ((String) clesVector.elementAt(i) == cleElement) {
				if (i < clesVector.size() - 1)
					is = Monitor.rechercheCle((String) clesVector.elementAt(i + 1));
				else
					is = Monitor.rechercheCle((String) clesVector.elementAt(0));
				break;
			}
		}

		// valorisation des zones de texte
		if (clesVector.size() > 0) {
			// Falls back to the first key when the current one was not found, and to a new Monitor
			// when the class has none.
			if (is > -1) {
				mo = (Monitor) Monitor.vMO.elementAt(is);
				valoriseZonesTexte(mo);

			} else {

				mo = (Monitor) Monitor.vMO.elementAt(Monitor.rechercheCle((String) clesVector.elementAt(0)));
				valoriseZonesTexte(mo);
			}
		} else { 
			mo = new Monitor();
			valoriseZonesTexte(mo);
		}
	}


	/**
	 * estModifiable
	 * Retourne VRAI si l'élément affiché est Modifiable, FAUX sinon
	 * 
	 */
	protected boolean estModifiable() {
		// Recherche de l'indice de l'élément courant
		int im = Monitor.rechercheCle(cleElement);
		// rechercheCle gives -1 for a key it cannot find, which makes the element count as not
		// modifiable.
		if (im > -1 )
			return ((Monitor)Monitor.vMO.elementAt(im)).isModifiable();
		else
			return false;
	}


}  // Classe MonitorVisu
