/*
 * Read-only viewer for one Method, showing its names, type, object class, assigned body and added
 * arguments. The constructor links the window to an open "Method" choice window if one exists,
 * fills the fields from the element and lays them out in a grid. elementPrecedent and
 * elementSuivant step cyclically through Method.rechercheCles(), tracking the displayed key in
 * cleElement. estModifiable reports the flag of the method under that key.
 */
import java.awt.Color;
import java.util.Vector;

public class MethodVisu extends FenetreVisu {
	// Cle de l'element en cours de visualisation
	private String cleElement;
	SoTextField tfNA, tfCS, tfCN, tfAB, tfTY, tfPA;
	SoComplexList clArg;

	public MethodVisu(Method elem) {
		super();
		if (Pref.debug) System.out.println("Const. MethodVisu (s)");
		if (Pref.debug) System.out.println("Creation interface graphique ...");
		// The first open choice window whose menu item is "Method" is linked; if none is found,
		// the field is not assigned here.
		int i, taille = FenetreChoix.fenetresChoixOuvertes.size();
		for(i=0;i<taille;i++) {
			FenetreChoix fch = (FenetreChoix)FenetreChoix.fenetresChoixOuvertes.elementAt(i);
			if (fch.getMenuItem().equals("Method")) {
				fenetreChoixCorrespondante = fch;
				break;
			}
		}
		//---------------------------------------------------------------------
		//	Declaration des zones d'affichage 
		//---------------------------------------------------------------------
		final int LABW = 4;
		MyJLabel	lNA = new MyJLabel("Name :",LABW),
					lCS = new MyJLabel("ClassSymbol :",LABW),
					lCN = new MyJLabel("ClassName :",LABW),
					lAB = new MyJLabel("AssignBody :",LABW),
					lPA = new MyJLabel("ObjectClass :",LABW),
					lTY = new MyJLabel("Type :",LABW),
					lAA = new MyJLabel("AddArgument :",LABW);
		tfNA = new SoTextField("",false);
		tfCS = new SoTextField("",false);
		tfCN = new SoTextField("",false);
		tfAB = new SoTextField("",false);
		tfPA = new SoTextField("",false);
		tfTY = new SoTextField("",false);
			clArg = new SoComplexList(new Vector());
				// The argument list takes a text field's background, so it matches the other
				// fields.
				Color back = tfCS.getBackground();
				clArg.setBackgroundList(back);


		if (Pref.debug) System.out.println("Construction de la grille ...");
		// Filling before layout also sets cleElement, which navigation relies on.
		valoriseZonesTexte(elem);
		// Assemblage 
		Utils.definitCtr(ct,cp,gb);
		// taille is reused as the grid row counter; the double increment leaves an empty row
		// before the buttons.
		taille = 0;
		Utils.constCtr(lNA,  0,taille, 1,1, 0,10, "NONE","EAST");		Utils.constCtr(tfNA, 1,taille, 2,1, 0,10, "HORI","WEST");
		taille++;
		Utils.constCtr(lCS,  0,taille, 1,1, 0,10, "NONE","EAST");		Utils.constCtr(tfCS, 1,taille, 2,1, 0,10, "HORI","WEST");
		taille++;
		Utils.constCtr(lCN,  0,taille, 1,1, 0,10, "NONE","EAST");		Utils.constCtr(tfCN, 1,taille, 2,1, 0,10, "HORI","WEST");
		taille++;
		Utils.constCtr(lTY,  0,taille, 1,1, 0,10, "NONE","EAST");		Utils.constCtr(tfTY, 1,taille, 2,1, 0,10, "HORI","WEST");
		taille++;
		Utils.constCtr(lPA,  0,taille, 1,1, 0,10, "NONE","EAST");		Utils.constCtr(tfPA, 1,taille, 2,1, 0,10, "HORI","WEST");
		taille++;
		Utils.constCtr(lAB,  0,taille, 1,1, 0,10, "NONE","EAST");		Utils.constCtr(tfAB, 1,taille, 2,1, 0,10, "HORI","WEST");
		taille++;
		Utils.constCtr(lAA,  0,taille, 1,1, 0,10, "NONE","EAST");		Utils.constCtr(clArg.lSP, 1,taille, 2,1, 0,10, "HORI","WEST");
		taille++;taille++;
		// The button panel spans all three columns.
		Utils.constCtr(panelBts, 0, taille, 3,1, 0,10, "HORI","CENTER");
		//--- Affiche 
		afficheFenetre("Method");
	}
	
	//***************************************************************************
	//
	//							Fonctions internes
	//
	//***************************************************************************
	// ---------------------------------------------------
	// Actualisation des zones de texte en fonction d'un element donne
	// ---------------------------------------------------
	private void valoriseZonesTexte(Method a) {
		//--- Memorisation de l'element ---
		cleElement = a.getName();
		//---------------------------------------------------------------------
		//	Mise a jour des champs
		//---------------------------------------------------------------------
		tfNA.setText(a.getName());
		tfCS.setText(a.getClassSymbol());
		tfCN.setText(a.getClassName());
		tfPA.setText(a.getObjectClass());
		tfTY.setText(a.getType());
		tfAB.setText(a.getAssignedBody());
		clArg.setList(a.getAddArgument());
	}
	
	//***************************************************************************
	//
	//							Fonctions de la classe mere
	//
	//***************************************************************************
	protected void elementPrecedent() {
		if (Pref.debug) System.out.println("\t.Method. elementPrecedent");
		int i, pos=-1;
		// Keys are compared by reference with cleElement, and the predecessor of the match is
		// shown, wrapping from first to last. For example, showing a in [a,b,c] shows c. If no key
		// matches, the first key is shown; an empty list shows a blank Method.
		Vector cles = Method.rechercheCles();
		//--- Recherche dans la liste des cles la position de celui affiche ---
		for(i=0;i< cles.size();i++) {
			if ((String)cles.elementAt(i)==cleElement) {
				if (i>0) pos = Method.rechercheCle((String)cles.elementAt(i-1));
				else pos = Method.rechercheCle((String)cles.elementAt(cles.size()-1));
				break;
			}
		}
		//--- Affichage de l'element precedent ---
		if (cles.size()>0) {
			if (pos>-1) {
				valoriseZonesTexte((Method)Method.vMeth.elementAt(pos));
			}
			else {
				pos = Method.rechercheCle((String)cles.elementAt(0));
				valoriseZonesTexte((Method)Method.vMeth.elementAt(pos));
			}
		}
		else valoriseZonesTexte(new Method());
	}		
	
	protected void elementSuivant() {
		if (Pref.debug) System.out.println("\t.Method. elementSuivant");
		int i, pos=-1;
		Vector cles = Method.rechercheCles();
		//--- Recherche dans la liste des cles la position de celui affiche ---
		if(Pref.debug) System.out.println("\t.nb Elements : " + cles.size());
		for(i=0;i< cles.size();i++) {
			// Wraps from last to first; for example, showing c in [a,b,c] shows a.
			if ((String)cles.elementAt(i)==cleElement) {
				if (i<cles.size()-1) pos = Method.rechercheCle((String)cles.elementAt(i+1));
				else pos = Method.rechercheCle((String)cles.elementAt(0));
				break;
			}
		}
		//--- Affichage de l'element suivant ---
		if (cles.size()>0) {
			if (pos>-1)
				valoriseZonesTexte((Method)Method.vMeth.elementAt(pos));
			else {
				pos = Method.rechercheCle((String)cles.elementAt(0));
				valoriseZonesTexte((Method)Method.vMeth.elementAt(pos));
			}
		}
		else valoriseZonesTexte(new Method());
	}	

	//---------------------------------------------------
	// Modifiabilite de l'element visualise
	//---------------------------------------------------
	protected boolean estModifiable() {
		boolean resu = false;
		// Returns false when the displayed key is no longer found.
		int i = Method.rechercheCle(cleElement);
		if (i>-1) resu = ((Method)Method.vMeth.elementAt(i)).isModifiable();
		return resu;
	}
}
