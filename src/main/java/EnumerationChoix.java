import java.util.Vector;

//////////////////////////////////////////////////////////////////////
//
//				CLASSES DES FENETRES
//
//////////////////////////////////////////////////////////////////////
public class EnumerationChoix extends FenetreChoix {
	/**
	 * Counts live enumeration choice windows. The constructor uses it to allow only one such
	 * window at a time, and exit decrements it.
	 */
	protected static int nbInstances = 0;

	/// CONSTRUCTEUR ///
	// EN TANT QUE MENU ///
	public EnumerationChoix () {
		if (Pref.debug)
			System.out.println ("Const. EnumerationChoix ()");
		
		nbInstances ++;
		// A second window shows an error, is marked not to open and calls exit, which brings the
		// count back to 1.
		if (nbInstances > 1) {
			msgErreurDejaOuvert ();
			toBeOpen = false;
			exit ();
			return;
		}

		// EnumerationVisu finds this window by comparing its menu item with Enumeration.s_enum.
		menuItem = Enumeration.s_enum;
		afficheFenetre ();
	}

	//////////////////////////////////////////////////////////////////////
	//
	// 					methodes PROTEGEES
	//
	//////////////////////////////////////////////////////////////////////
	
		protected void ajoutElement () {
			// Event 0 tells EnumerationModif that a new element is being added.
			new EnumerationModif (new Enumeration (), 0);
		}
		
			
		protected void supprElement (String cle) {
			Enumeration.suppr (cle);
		}
	
		
		protected void modifElement (String cle) {
			int i = Enumeration.rechercheCle (cle);
			//if (i <= -1) alors c'est une erreur
			if (i > -1) {
				Enumeration mEnum = (Enumeration) Enumeration.vEnum.elementAt (i);
				
				//Empeche que l'objet qui va etre modifie soit detruit !!!
				mEnum.setModifiable (false);
				
				// Event 1 marks an edit, so EnumerationModif keeps the current name as
				// initialName.
				new EnumerationModif (mEnum, 1);
			}
		}
		
	
		protected boolean estModifiable (String cle) {
			int	i = Enumeration.rechercheCle (cle);
			//if (i <= -1) alors c'est une erreur
			if (i > -1) {
				Enumeration mEnum = (Enumeration) Enumeration.vEnum.elementAt (i);
				return mEnum.isModifiable ();
			}
			else
				return false;
		}
		
	
		protected Vector listeElements () {
			return Enumeration.rechercheCles ();
		}
	
		
		protected void visuElement (String cle) {
			int	i = Enumeration.rechercheCle (cle);
			//	if (i <= -1) alors c'est une erreur
			if (i > -1) {
				EnumerationVisu eVisu = new EnumerationVisu ((Enumeration) Enumeration.vEnum.elementAt (i));
				Generateur.displayWindows.insertWindow (eVisu);
			}
		}

		
		protected void renameElement (String cle) {
			int	i = Enumeration.rechercheCle (cle);
			//		if (i <= -1) alors c'est une erreur
			if (i > -1)	{
				Enumeration	mEnum = (Enumeration) Enumeration.vEnum.elementAt (i);
				//Empeche que l'objet qui va etre modifie soit detruit !!!
				mEnum.setModifiable (false);
				new EnumerationRename (mEnum);
			}
		}
		
	
	
	//////////////////////////////////////////////////////////////////////
	//
	//			EXIT
	//
	//////////////////////////////////////////////////////////////////////
		protected void exit () {
			try {
				finalize ();
			} catch ( Throwable t )	{}

			// This also runs on the refused second construction, so the count is kept balanced.
			nbInstances --;
		}
}
