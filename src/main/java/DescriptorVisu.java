/*
 * Shows one Descriptor in a FenetreVisu window and lets the user step to the previous or next
 * descriptor, in the order listed by the open Descriptor choice window. The constructor finds that
 * choice window and builds read-only text fields and two complex lists. It fills them through
 * valoriseZonesTexte, then lays them out one row per value before showing the window.
 * valoriseZonesTexte stores the shown descriptor's name in cleElement. The two cycling methods
 * look that name up in the choice list model, and estModifiable uses it to find the descriptor in
 * Descriptor.vDE.
 */
import java.awt.Color;
import java.util.Vector;

import javax.swing.ListModel;

/**
 *  description  : Ce type d'objet encapsule la fenetre de visualisation
 *  d'un Descriptor
 */
public class DescriptorVisu extends FenetreVisu {

	/**
	 * Name of the descriptor now on screen, rewritten on each valoriseZonesTexte call; it is the
	 * key searched in the choice list and passed to Descriptor.rechercheCle.
	 */
	private String cleElement; // cle associee a l'objet

	SoTextField tfNA; // Name
	SoTextField tfCS; // ClassSymbol
	SoTextField tfCN; // ClassName
	SoTextField tfCV; // SubClass
	SoTextField tfFO; // Type
	SoTextField tfCM; // ClassComment
	SoTextField tfUN; // ClassUnity
	SoTextField tfSDV; // SetDefaultValue
	SoTextField tfSTD; // SetToDefaultValue
	SoComplexList clDomain1; // scroll list complexe Domain
	SoComplexList clDomain2; // scroll list complexe DescValueSpec

	/**
     *
     * Constructeur de la classe.
     *
     * Un element de la classe Descriptor.
     *
     */
	public DescriptorVisu(Descriptor MonDescriptor) {
		if (Pref.debug) {
			System.out.println("Const. DescriptorVisu ...");
		}

		/* retrouve la fenetre de Choix correspondante */
		int limite = FenetreChoix.fenetresChoixOuvertes.size();
		// Takes the first open choice window whose menu item is "Descriptor"; if none matches, the
		// field keeps its previous value, which the cycling methods then read.
		for (int i = 0; i < limite; i++) {
			FenetreChoix f = (FenetreChoix) FenetreChoix.fenetresChoixOuvertes
					.elementAt(i);
			if (f.getMenuItem().equals("Descriptor")) {
				fenetreChoixCorrespondante = f;
				break;
			}
		}
		/* ----------------------------------------- */

		if (Pref.debug) {
			System.out.println("Creation interface graphique ...");
		}

		int tailleLabel = 4;
		MyJLabel labNA = new MyJLabel("Name :", tailleLabel);
		MyJLabel labCS = new MyJLabel("ClassSymbol :", tailleLabel);
		MyJLabel labCN = new MyJLabel("ClassName :", tailleLabel);
		MyJLabel labCV = new MyJLabel("SubClass :", tailleLabel);
		MyJLabel labFO = new MyJLabel("Type :", tailleLabel);
		MyJLabel labCM = new MyJLabel("Comment :", tailleLabel);
		MyJLabel labUN = new MyJLabel("Unity :", tailleLabel);
		MyJLabel labSDV = new MyJLabel("SetDefaultValue :", tailleLabel);
		MyJLabel labSTD = new MyJLabel("SetToDefaultValue :", tailleLabel);
		MyJLabel labDomain = new MyJLabel("Domain :", tailleLabel);
		MyJLabel labDescValueSpec = new MyJLabel("DescValueSpec :", tailleLabel);

		// All nine fields start empty with the same false flag; their text comes only from
		// valoriseZonesTexte.
		tfNA = new SoTextField("", false);
		tfCS = new SoTextField("", false);
		tfCN = new SoTextField("", false);
		tfCV = new SoTextField("", false);
		tfFO = new SoTextField("", false);
		tfCM = new SoTextField("", false);
		tfUN = new SoTextField("", false);
		tfSDV = new SoTextField("", false);
		tfSTD = new SoTextField("", false);
		
		// The lists reuse the text fields' background colour so both kinds of value areas look
		// alike.
		Color col = tfCS.getBackground();

		clDomain1 = new SoComplexList(new Vector());
		clDomain1.setBackgroundList(col);
		clDomain2 = new SoComplexList(new Vector());
		clDomain2.setBackgroundList(col);
    
        if (Pref.debug) {
			System.out.println("Construction de la grille ...");
		}
		     
		// Values are filled before layout, so fields and lists already hold the descriptor when
		// the grid is built.
		valoriseZonesTexte(MonDescriptor);

		Utils.definitCtr(ct, cp, gb);
    
		// Each row puts a label in column 0 and its component in column 1; after the eleven value
		// rows grille_y is 11, which is where the button panel goes.
		int grille_y = 0;
		Utils.constCtr(labNA, 0, grille_y, 1, 1, 30, 10, "NONE", "EAST");
		Utils.constCtr(tfNA, 1, grille_y, 1, 1, 70, 0, "HORIZONTAL", "WEST");
		grille_y++;
		Utils.constCtr(labCS, 0, grille_y, 1, 1, 30, 10, "NONE", "EAST");
		Utils.constCtr(tfCS, 1, grille_y, 1, 1, 70, 0, "HORIZONTAL", "WEST");
		grille_y++;
		Utils.constCtr(labCN, 0, grille_y, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfCN, 1, grille_y, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		grille_y++;
		Utils.constCtr(labCV, 0, grille_y, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfCV, 1, grille_y, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		grille_y++;
		Utils.constCtr(labFO, 0, grille_y, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfFO, 1, grille_y, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		grille_y++;
		Utils.constCtr(labCM, 0, grille_y, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfCM, 1, grille_y, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		grille_y++;
		Utils.constCtr(labUN, 0, grille_y, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfUN, 1, grille_y, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		grille_y++;
		Utils.constCtr(labSDV, 0, grille_y, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfSDV, 1, grille_y, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		grille_y++;
		Utils.constCtr(labSTD, 0, grille_y, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfSTD, 1, grille_y, 1, 1, 0, 10, "HORIZONTAL", "WEST");
		grille_y++;
		Utils.constCtr(labDomain, 0, grille_y, 1, 1, 0, 10, "NONE", "EAST");
		// The lists are placed through their lSP component and span two columns, unlike the
		// one-column text fields.
		Utils.constCtr(clDomain1.lSP, 1, grille_y, 2, 1, 0, 10, "HORI", "WEST");
		grille_y++;
		Utils.constCtr(labDescValueSpec, 0, grille_y, 1, 1, 0, 10, "NONE",
				"EAST");
		Utils.constCtr(clDomain2.lSP, 1, grille_y, 2, 1, 0, 10, "HORI", "WEST");
		grille_y++;

		Utils.constCtr(panelBts, 0, grille_y, 2, 2, 0, 10, "HORIZONTAL",
				"CENTER");
		afficheFenetre("Descriptor");
	}

	/**
	 * valorisation des zones de la fenetre
	 */
	private void valoriseZonesTexte(Descriptor MonDescriptor) {
		// Must be set here because every later previous/next step searches the choice list for
		// this name.
		cleElement = MonDescriptor.getName();
          
		tfNA.setText(MonDescriptor.getName());
		tfCS.setText(MonDescriptor.getClassSymbol());
		tfCN.setText(MonDescriptor.getClassName());
		tfCV.setText(MonDescriptor.getSubClass());
		tfFO.setText(MonDescriptor.getType());
		tfCM.setText(MonDescriptor.getClassComment());
		tfUN.setText(MonDescriptor.getClassUnity());
		tfSDV.setText(MonDescriptor.getDefaultValue());
		tfSTD.setText(MonDescriptor.getToDefaultValue());
    
        // Copies the domain values into a new Vector so the list gets its own vector; an empty
        // domain gives an empty list.
        Vector vecteur = MonDescriptor.getValuesDomain();
        Vector domain1 = new Vector();
		if (vecteur.size()!=0) {
			for (int i=0; i<vecteur.size(); i++) {
				domain1.add(vecteur.elementAt(i));
			}
		} 
		clDomain1.setList(domain1);
		
		Vector domain2 = new Vector();
        // trouve stays true until the first DescValueSpec whose name equals getDVSDomain(), which
        // ends the loop; that spec's vector is passed straight to the list, and with no match
        // domain2 stays an empty Vector.
        boolean trouve = true;
		for (int i=0; i < DescValueSpec.vDVS.size() && trouve==true; i++) {
			DescValueSpec dvs = (DescValueSpec) DescValueSpec.vDVS.elementAt(i);
			if (dvs.getName().equals(MonDescriptor.getDVSDomain())) {
				domain2= dvs.getValuesDomain();
				trouve = false;
			}
		}
		clDomain2.setList(domain2);
	}

    /**
     * procedure de cycle a l'element precedent de la classe Descriptor.
     * l'element precedent est celui qui precede l'element courant
     */
	@Override
	protected void elementPrecedent() {
		// Stays -1 unless the current key is found in the list and rechercheCle also knows the
		// neighbour's key.
		int indexDescriptorPrec = -1;

		if (Pref.debug) {
			System.out.println("\t." + "Descriptor. elementPrecedent");
		}

		/* recupere la liste de la fenetre de Choix correspondante */
		ListModel lm = fenetreChoixCorrespondante.list.getModel();
		boolean trouve = false;
		String valListe;
		String cle = "";
		int i = 0;
		String col = "";
		int indiceCourant = -1;
		int taille = lm.getSize();

		/* rechercher la cle representative de l'element du scroll list */
		while (i < taille && !trouve) {
			valListe = (String) lm.getElementAt(i);
			// Each list row starts with the key followed by a space; the key is the text before
			// the first space.
			col = valListe.substring(0, valListe.indexOf(" "));
			if (col.equals(cleElement)) {
				trouve = true;
				indiceCourant = i;
				break;
			}
			i++;
		}
		/* --------------------------------------- */

		if (trouve) {

			// Because the loop breaks before i++, i equals indiceCourant here. The search wraps
			// around: with 3 rows, a key at index 0 gives row 2, and a key at index 2 gives row 1.
			if (indiceCourant > 0) {
				valListe = (String) lm.getElementAt(i - 1);
				cle = valListe.substring(0, valListe.indexOf(" "));
				indexDescriptorPrec = Descriptor.rechercheCle(cle);
			} else {
				String lastElement = (String) lm.getElementAt(taille - 1);
				cle = lastElement.substring(0, lastElement.indexOf(" "));
				indexDescriptorPrec = Descriptor.rechercheCle(cle);
			}
		}

		/* mettre a jour les zones de la fenetre si dispo */
		if (taille > 0) {

			Descriptor nouvelindexDescriptor;
			// If the current key is not in the list, or rechercheCle does not know the neighbour's
			// key, the first row is shown instead.
			if (indexDescriptorPrec < 0) {
				String s = (String) lm.getElementAt(0);
				col = s.substring(0, s.indexOf(" "));
				nouvelindexDescriptor = Descriptor.retourneCle(col);
			} else {
				nouvelindexDescriptor = Descriptor.retourneCle(cle);
			}
			valoriseZonesTexte(nouvelindexDescriptor);
		} else {
			// An empty choice list resets the window with a new default Descriptor.
			valoriseZonesTexte(new Descriptor());
		}
	}

	/**
     * procedure de cycle a l'element suivant de la classe Descriptor.
     * l'element suivant est celui qui suit l'element courant
     */
	@Override
		protected void elementSuivant() {
		// Same search as elementPrecedent, moving forward instead of back.
		int indexDescriptorSuiv = -1;

		if (Pref.debug) {
			System.out.println("\t." + "Descriptor. elementSuivant");
		}

		/* recupere la liste de la fenetre de Choix correspondante */
		ListModel lm = fenetreChoixCorrespondante.list.getModel();
		boolean trouve = false;
		String valListe = "";
		String cle = "";
		int i = 0;
		String col = "";
		int indiceCourant = -1;
		int taille = lm.getSize();

		/* rechercher la cle representative de l'element du scroll list */
		while (i < taille && !trouve) {
			valListe = (String) lm.getElementAt(i);
			col = valListe.substring(0, valListe.indexOf(" "));
			if (col.equals(cleElement)) {
				trouve = true;
				indiceCourant = i;
				break;
			}
			i++;
		}
		/* --------------------------------------- */

		if (trouve) {
			// Wraps to row 0 after the last row: with 3 rows, a key at index 2 gives row 0, and a
			// key at index 0 gives row 1.
			if (indiceCourant < taille - 1) {
				valListe = (String) lm.getElementAt(i + 1);
				cle = valListe.substring(0, valListe.indexOf(" "));
				indexDescriptorSuiv = Descriptor.rechercheCle(cle);
			} else {
				String lastElement = (String) lm.getElementAt(0);
				cle = lastElement.substring(0, lastElement.indexOf(" "));
				indexDescriptorSuiv = Descriptor.rechercheCle(cle);
			}
		}

		/* mettre a jour les zones de la fenetre */
		if (taille > 0) {
			Descriptor nouvelindexDescriptor;
			// Falls back to the first row when no valid next key was resolved.
			if (indexDescriptorSuiv < 0) {
				String s = (String) lm.getElementAt(0);
				col = s.substring(0, s.indexOf(" "));
				nouvelindexDescriptor = Descriptor.retourneCle(col);
			} else {
				nouvelindexDescriptor = Descriptor.retourneCle(cle);
			}
			valoriseZonesTexte(nouvelindexDescriptor);
		} else {
			valoriseZonesTexte(new Descriptor());
		}
	}

	/**
	 * methode bModifier ne doit se mettre en fonctionnement
	 * que si l'instance de Descriptor est modifiable
	 */
	@Override
	protected boolean estModifiable() {
		// An unknown cleElement counts as not modifiable, so the modify action stays off for it.
		int i = Descriptor.rechercheCle(cleElement);
		if (i > -1) {
			return ((Descriptor) Descriptor.vDE.elementAt(i)).isModifiable();
		}
		return false;
	}
}
