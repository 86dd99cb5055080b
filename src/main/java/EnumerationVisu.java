/*
 * Read-only view of one Enumeration: name, first integer and a comma-separated token line, all
 * shown in fields that cannot be edited. cleElement holds the key being shown, and elementSuivant
 * and elementPrecedent move it around the registry's key list, wrapping at both ends. The
 * constructor also links the view to the open choice window for Enumerations, if there is one.
 */
import java.util.Vector;

//***********************************************************
//						FRAME EnumerationVisu
//***********************************************************
public class EnumerationVisu extends FenetreVisu {
	private String cleElement;
	// LES ZONES DE SAISIE
	SoTextField tfNA, tfFI, tfTK;

	// CONSTRUCTION
	public EnumerationVisu (Enumeration mEnum) {
		if (Pref.debug)
			System.out.println ("Const. EnumerationVisu ...");
		if (Pref.debug)
			System.out.println ("Creation interface graphique ...");

		// The first open choice window whose menu item equals Enumeration.s_enum becomes the
		// matching window; when none matches, the field is left unchanged.
		int i = 0, size = FenetreChoix.fenetresChoixOuvertes.size();
		FenetreChoix fenetre;
		
		for (; i < size; i++) {
			fenetre = (FenetreChoix) FenetreChoix.fenetresChoixOuvertes.elementAt (i);
			if (fenetre.getMenuItem().equals(Enumeration.s_enum) ) {
				fenetreChoixCorrespondante = fenetre;
				break;
			}
		}
	
		int		align = 4;

		//LABEL
		MyJLabel lNA = new MyJLabel (Enumeration.s_name+" :", align);
		MyJLabel lFI = new MyJLabel (Enumeration.s_firstInteger+" :", align);
		MyJLabel lTK = new MyJLabel (Enumeration.s_tokens+" :", align);

		//SAISIE - AFFICHAGE
		tfNA = new SoTextField ("", false);
		tfFI = new SoTextField ("", false);
		tfTK = new SoTextField ("", false);
		////////////////////////////////////////////////////////////
		//
		//				CONSTRUCTION GRILLE
		//
		////////////////////////////////////////////////////////////
		if (Pref.debug)
			System.out.println ("Construction de la grille ...");

		// The fields are filled before layout, and this also sets cleElement for navigation.
		valoriseZonesTexte (mEnum);
	
		Utils.definitCtr (ct, cp, gb);
		int ligne = 0;

		//REGLAGE TAILLES LABELS
		Utils.constCtr (lNA, 0, ligne, 1, 1, 30, 10, "NONE",
			"EAST");
		Utils.constCtr (tfNA, 1, ligne, 1, 1, 70, 0, "HORIZONTAL",
			"WEST");
		ligne++;
		
		Utils.constCtr (lFI, 0, ligne, 1, 1, 0, 10, "NONE",
			"EAST");
		Utils.constCtr (tfFI, 1, ligne, 1, 1, 0, 10, "HORIZONTAL",
			"WEST");
		ligne++;

		Utils.constCtr (lTK, 0, ligne, 1, 1, 0, 10, "NONE",
			"EAST");
		Utils.constCtr (tfTK, 1, ligne, 1, 1, 0, 10, "HORIZONTAL",
			"WEST");
		ligne++;

		// The button panel spans both columns under the three rows.
		Utils.constCtr (panelBts, 0, ligne, 2, 2, 0, 10, "HORIZONTAL",
			"CENTER");
		
		afficheFenetre (Enumeration.s_enum);
	}
	
	
	////////////////////////////////////////////////////////////////////
	//
	//	 PROCEDURES COMMUNES A L'HERITAGE
	//
	//////////////////////////////////////////////////////////////////////
	protected void elementSuivant () {
		
		if (Pref.debug)
			System.out.println ("\t.Enumeration. elementSuivant");

		// Recherche la position de l'element courant
		Vector v = Enumeration.rechercheCles();
		//si l'element courant n'est pas trouve
		//     alors on affiche le premier element
		
		int pos=-1, i=0;
		// Finds the shown key in the key list and picks the next one, wrapping from last to first:
		// with keys A, B, C and C shown, A comes next.
		for (; i < v.size(); i++)
			if ((String)v.elementAt(i) == cleElement) {
				if (i < v.size()-1)
					pos = Enumeration.rechercheCle((String)v.elementAt(i+1));
				else
					pos = Enumeration.rechercheCle((String)v.elementAt(0));
				break;
			}
				
		//on affiche l'element suivant
		if (v.size() > 0) {
			if (pos > -1) {
				Enumeration mEnum = (Enumeration) Enumeration.vEnum.elementAt (pos);
				valoriseZonesTexte (mEnum);
			} else {
				//on affiche le premier element de la liste
				pos = Enumeration.rechercheCle ((String)v.elementAt(0));
				Enumeration mEnum = (Enumeration) Enumeration.vEnum.elementAt (pos);
				valoriseZonesTexte (mEnum);
			}
		} else
			valoriseZonesTexte (new Enumeration());
	}
	
	
	protected void elementPrecedent () {
		
		if (Pref.debug)
			System.out.println ("\t.Enumeration. elementPrecedent");

		// Recherche la position de l'element courant
		Vector v = Enumeration.rechercheCles();
		//si l'element courant n'est pas trouve
		//     alors on affiche le premier element
		
		int pos=-1, i=0;
		// Steps back one key, wrapping from first to last: with keys A, B, C and A shown, C comes
		// next.
		for (; i < v.size(); i++)
			if ((String)v.elementAt(i) == cleElement) {
				if (i > 0)
					pos = Enumeration.rechercheCle((String)v.elementAt(i-1));
				else
					pos = Enumeration.rechercheCle((String)v.elementAt(v.size()-1));
				break;
			}
				
		//on affiche l'element precedent
		if (v.size() > 0) {
			if (pos > -1) {
				Enumeration mEnum = (Enumeration) Enumeration.vEnum.elementAt (pos);
				valoriseZonesTexte (mEnum);
			} else {
				//on affiche le premier element de la liste
				pos = Enumeration.rechercheCle ((String)v.elementAt(0));
				Enumeration mEnum = (Enumeration) Enumeration.vEnum.elementAt (pos);
				valoriseZonesTexte (mEnum);
			}
		} else
			valoriseZonesTexte (new Enumeration());
	}



	/**
	 * Reports the modifiable flag of the shown element; returns false when its key is no longer in
	 * the registry.
	 */
	protected boolean estModifiable () {
		int i = Enumeration.rechercheCle (cleElement);
		if (i > -1) {
			Enumeration mEnum = (Enumeration) Enumeration.vEnum.elementAt (i);
			return mEnum.isModifiable ();
		}
		else
			return false;
	}





	//PROCEDURES SPECIALES

	private void valoriseZonesTexte (Enumeration mEnum) {
		// Recording the key here makes every later navigation start from the element just shown.
		cleElement=mEnum.getName();
		
		tfNA.setText (mEnum.getName());
		tfFI.setText ((String.valueOf(mEnum.getFirstInteger())));
		//MISE EN FORME DE LA LISTE DE TOKENS
		String s = new String ();
		int i, nb = mEnum.getNumberOfTokens();
	
		s="";
	
		// Tokens are joined with a comma and two spaces and no trailing separator, so X, Y, Z
		// gives "X,  Y,  Z"; zero tokens give an empty field.
		for (i=0; i< nb; i++)
		{
			String sinter = mEnum.getToken(i);
			if (i<nb-1) sinter = sinter.concat (",  ");
			s=s.concat (sinter);			
		}
		tfTK.setText (s);
	}
}
