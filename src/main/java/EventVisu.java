/*
 * Shows one Event's details in a window whose fields the user cannot edit, and lets the user step
 * through all events. The constructor links the window to the open "Event" choice window, builds
 * the fields and lists, fills them through valoriseZonesTexte, places them in a grid and shows the
 * window. elementPrecedent and elementSuivant walk the keys from Event.rechercheCles in a circle
 * and refill the same components. The key of the event on screen, held in cleElement, is shared by
 * navigation and estModifiable.
 */
import java.awt.Color;
import java.util.Vector;

// Fenêtre de visualisation des détails d'un évènement
public class EventVisu extends FenetreVisu {
    
    /**
     * Name of the event on screen. It is set only in valoriseZonesTexte, so every refill also
     * changes which key navigation starts from and which event estModifiable checks.
     */
    private String cleElement;
	
    SoTextField tfNA;
    SoTextField tfCN;
    SoTextField tfPC;
    SoTextField tfPD;
    SoTextField tfMinD;
    SoTextField tfMaxD;
    SoTextField tfOC;
    SoTextField tfODD;
    SoTextField tfODH;
	SoTextField tfTD;
    SoTextField tfSG;
    SoTextField tfSP;
	SoComplexList clAP;
	SoComplexList clIP;
	SoComplexList clMeth;
	
    // Constructeur
    public EventVisu(Event mEV) {
	if (Pref.debug)	System.out.println("Const. EventVisu ...");

		// Takes the first open choice window whose menu item is "Event". If none is open,
		// fenetreChoixCorrespondante keeps whatever value it already had.
		int n = FenetreChoix.fenetresChoixOuvertes.size();
		for (int i = 0 ; i<n ; i++) {
			FenetreChoix fc = (FenetreChoix) FenetreChoix.fenetresChoixOuvertes.elementAt(i);
			if (fc.getMenuItem().equals("Event")) {
					fenetreChoixCorrespondante = fc;
					break;
			}
		}
			
		if (Pref.debug)	System.out.println("Creation interface graphique ...");
		// (1) Création des composants
		int taille = 4;
		MyJLabel jlNA = new MyJLabel("Name :", taille);
		MyJLabel jlCN = new MyJLabel("ClassName :", taille);
		MyJLabel jlPC = new MyJLabel("ParentClass :", taille);
		MyJLabel jlDP = new MyJLabel("SetPriorityDegree :", taille);
		MyJLabel jlDMi = new MyJLabel("SetMinDelayNextEvent :", taille);
		MyJLabel jlDMa = new MyJLabel("SetMaxDelayNextEvent :", taille);
		MyJLabel jlOC = new MyJLabel("SetOccurrenceClockTime :", taille);
		MyJLabel jlOCD = new MyJLabel("SetOccurrenceDate :", taille);
		MyJLabel jlROD = new MyJLabel("SetThisDayOccurrenceDate :", taille);
		MyJLabel jlSP = new MyJLabel("SetPostConsequence :", taille);
		MyJLabel jlNde = new MyJLabel("Set ... NextEvent :", taille);
        MyJLabel jlSG = new MyJLabel("SetGenerateNextEvent :", taille);
		MyJLabel jlAP = new MyJLabel("AddProcessAction :", taille);
		MyJLabel jlIP = new MyJLabel("InsertProcessAction :", taille);
		MyJLabel jlS = new MyJLabel("AddMethod :", taille); 

		// Every text field is built empty with false as its second argument. valoriseZonesTexte
		// fills them after all components exist.
		tfNA = new SoTextField("", false);
		tfCN = new SoTextField("", false);
		tfPC = new SoTextField("", false);
		tfPD = new SoTextField("", false);
		tfMinD = new SoTextField("", false);
		tfMaxD = new SoTextField("", false);
		tfOC = new SoTextField("", false);
		tfODD = new SoTextField("", false);
		tfODH = new SoTextField("", false);
		tfTD = new SoTextField("", false);

		tfSG = new SoTextField("", false);
		tfSP = new SoTextField("", false);

		clMeth = new SoComplexList(new Vector());
		// The lists take the background colour of a text field so that they look like the text
		// fields around them.
		Color c = tfCN.getBackground();
		clMeth.setBackgroundList(c);


		if (Pref.debug)	System.out.println("Declaration des 'ComplexList' ...");
		// clAP and clIP must exist before valoriseZonesTexte runs, because it calls setList on
		// them.
		clAP = new SoComplexList(new Vector());
		clIP = new SoComplexList(new Vector());
		clAP.setBackgroundList(c);
		clIP.setBackgroundList(c);
		 
		if (Pref.debug)	System.out.println("Construction de la grille ...");
		// Valorisation des zones de texte avec les caractéristiques de mEV
		valoriseZonesTexte(mEV);
		// Qq définitions de contraintes
		Utils.definitCtr(ct,cp,gb);
		// (4) Placement des icônes dans la fenêtre des contraintes
		int i = 0;
		// Ligne 0
		Utils.constCtr(jlNA, 0, i, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfNA, 1, i, 2, 1, 0, 10, "HORIZONTAL", "WEST");
		i++;
		// Ligne 1
		Utils.constCtr(jlCN, 0, i, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfCN, 1, i, 2, 1, 0, 10, "HORIZONTAL", "WEST");
		i++;
		// Ligne suivante ...
		// Parent class
		Utils.constCtr(jlPC, 0, i, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfPC, 1, i, 2, 1, 0, 10, "HORIZONTAL", "WEST");
		i++;
		// Ligne suivante ...
		// Degré de priorité
		Utils.constCtr(jlDP, 0, i, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfPD, 1, i, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		i++;
		// Ligne suivante ...
		// nextEventMinDelay
		Utils.constCtr(jlDMi, 0, i, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfMinD, 1, i, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		i++;
		// Ligne suivante ...
		// nextEventMaxDelay
		Utils.constCtr(jlDMa, 0, i, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfMaxD, 1, i, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		i++;
		// Ligne suivante ...
		// nextEventSimulationTime
		Utils.constCtr(jlOC, 0, i, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfOC, 1, i, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		i++;
		// Ligne suivante ...
		// Occurrence date
		Utils.constCtr(jlOCD, 0, i, 1, 1, 20, 10, "NONE", "EAST");
		// The occurrence date is the only row with two fields. The H part goes in column 1 and the
		// D part in column 2, where the other fields on their own take width 2 starting at column
		// 1.
		Utils.constCtr(tfODH, 1, i, 1, 1, 40, 10, "HORIZONTAL", "WEST");
		Utils.constCtr(tfODD, 2, i, 1, 1, 40, 10, "HORIZONTAL", "WEST");
		i++;
		// Ligne suivante ...
		// This day occurrence date
		Utils.constCtr(jlROD, 0, i, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfTD, 1, i, 2, 1, 0, 10, "HORIZONTAL", "WEST");
		i++;
		// Ligne suivante ...
		// Methode de génération de l'evenement suivant
		Utils.constCtr(jlSG, 0, i, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfSG, 1, i, 2, 1, 0, 10, "HORIZONTAL", "WEST");
		i++;
		// Methode postConsequence
		Utils.constCtr(jlSP, 0, i, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfSP, 1, i, 2, 1, 0, 10, "HORIZONTAL", "WEST");
		i++;
		// AddProcessAction
		Utils.constCtr(jlAP, 0, i, 1, 1, 0, 10, "NONE", "NORTHEAST");
		Utils.constCtr(clAP.lSP, 1, i, 2, 1, 0, 10, "HORIZONTAL", "NORTH");
		i++;
		// InsertProcessAction
		Utils.constCtr(jlIP, 0, i, 1, 1, 0, 10, "NONE", "NORTHEAST");
		Utils.constCtr(clIP.lSP, 1, i, 2, 1, 0, 10, "HORIZONTAL", "NORTH");
		i++;	
		// Liste des méthodes de l'evenement
		Utils.constCtr(jlS, 0, i, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(clMeth.lSP, 1, i, 2, 1, 0, 10, "HORI", "WEST");
		i++;	
		// Panneau des boutons
		Utils.constCtr(panelBts, 0, i, 3, 2, 0, 10, "HORIZONTAL", "CENTER");

		// Finalisation
		afficheFenetre("Event");
	}

	// Méthode qui récupère les caractéristiques de mEV 
	// et les place dans les zones de texte correspondantes ...
	private void valoriseZonesTexte(Event mEV) {
		// Store the key before filling the fields, so that the next navigation call starts from
		// this event.
		cleElement = mEV.getName();
		tfNA.setText(mEV.getName());
		tfCN.setText(mEV.getClassName());
		tfPC.setText(mEV.getParentClass());
		tfPD.setText(mEV.getPriorityDegree());
		tfMinD.setText(mEV.getMinDelayNextEvent());
		tfMaxD.setText(mEV.getMaxDelayNextEvent());
		tfOC.setText(mEV.getOccurrenceClockTime());
		tfODD.setText(mEV.getOccurrenceDateD());
		tfODH.setText(mEV.getOccurrenceDateH());
		tfTD.setText(mEV.getThisDayOccurrenceDate());
		tfSP.setText(mEV.getPostConsequenceMethod());
		tfSG.setText(mEV.getGenerateNextEventMethod());
		clAP.setList(mEV.getAddProcessAction());
		clIP.setList(mEV.getInsertProcessAction());
		// Cas d'un évènement "vide" (pour lequel aucun nom n'a été défini)
		if ((cleElement == null)||(cleElement.length()<1)) {
			tfPD.setText("");
			tfMinD.setText("");
			tfMaxD.setText("");
			tfOC.setText("");
			tfODD.setText("");
			tfODH.setText("");
			tfTD.setText("");
		}
		// Liste des méthodes associées à l'évènement
		clMeth.setList(mEV.getOwnMethods());
	}
	
	protected void elementPrecedent() {
		if (Pref.debug)	System.out.println("\t.Event. elementPrecedent");
		// Keys are visited in the order rechercheCles returns them, and j is an index into
		// Event.vEV, not into that list.
		Vector vecCles = Event.rechercheCles();
		int j = -1;
		for (int i = 0; i < vecCles.size(); i++) {
			if ((String) vecCles.elementAt(i) == cleElement) {
				// The first key wraps to the last. For example, with keys [A, B, C] and A on
				// screen, the previous event is C.
				if (i > 0) {
					String cle = (String) vecCles.elementAt(i-1);
					j = Event.rechercheCle(cle);
				}
				else {
					String cle = (String) vecCles.elementAt(vecCles.size()-1);
					j = Event.rechercheCle(cle);
				}
				break;
			}
		}
		if (vecCles.size() > 0) {
			// If the current key is not found, j stays -1 and the first key's event is shown. If
			// there are no keys at all, an empty Event is shown, which also resets cleElement.
			if (j > -1) valoriseZonesTexte((Event) Event.vEV.elementAt(j));
			else { // cas où l'élément courant n'a pas été trouvé ...
				int first = Event.rechercheCle((String) vecCles.elementAt(0));
				valoriseZonesTexte((Event) Event.vEV.elementAt(first));
			}
		}
		else {
			valoriseZonesTexte(new Event());
		}
	}
	
	protected void elementSuivant() {
		if (Pref.debug)	System.out.println("\t.Event. elementSuivant");
		Vector vecCles = Event.rechercheCles();
		int j = -1;
		for (int i = 0; i < vecCles.size(); i++) {
			if ((String) vecCles.elementAt(i) == cleElement) {
				// The last key wraps to the first. With keys [A, B, C] and C on screen, the next
				// event is A.
				if (i < vecCles.size()-1) {
					String cle = (String) vecCles.elementAt(i+1);
					j = Event.rechercheCle(cle);
				}
				else {
					String cle = (String) vecCles.elementAt(0);
					j = Event.rechercheCle(cle);
				}
				break;
			}
		}
		if (vecCles.size() > 0) {
			if (j > -1) valoriseZonesTexte((Event) Event.vEV.elementAt(j));
			else { // cas où l'élément courant n'a pas été trouvé ...
				int first = Event.rechercheCle((String) vecCles.elementAt(0));
				valoriseZonesTexte((Event) Event.vEV.elementAt(first));
			}
		}
		else {
			valoriseZonesTexte(new Event());
		}
	}
	
	/**
	 * Looks up the displayed key in Event.vEV and returns that event's flag. It returns false when
	 * the key is not found, for example after an empty Event has been shown.
	 */
	protected boolean estModifiable() {
        // Cas (1) déjà ouverte : on a la correspondance ds le Vector
		int c = Event.rechercheCle(cleElement);
		if (c > -1) return ((Event) Event.vEV.elementAt(c)).isModifiable();
		else return false;
    }
}
