import java.util.Vector;

//////////////////////////////////////////////////////////////////////
//
//				CLASSES DES FENETRES
//
//////////////////////////////////////////////////////////////////////

//=========================================================
//						AFFICHAGE DES EVENEMENTS
//=========================================================
public class EventChoix extends FenetreChoix {
	/**
	 * This counter is separate from the enumeration one, allowing one event choice window at a
	 * time.
	 */
	protected static int nbInstances = 0;
	/// CONSTRUCTEUR ///
		// EN TANT QUE MENU ///
		public EventChoix () {
			if (Pref.debug)
				System.out.println ("Const. EventChoix ()");
			
			nbInstances ++;
			// A second window shows an error, is marked not to open and calls exit to restore the
			// count to 1.
			if (nbInstances > 1) {
				msgErreurDejaOuvert ();
				toBeOpen = false;
				exit ();
				return;
			}

			menuItem="Event";
			afficheFenetre ();
			// Rename is enabled explicitly once the window has been shown.
			bRename.setEnabled (true);
		}

	//////////////////////////////////////////////////////////////////////
	//
	// 					methodes PROTEGEES
	//
	//////////////////////////////////////////////////////////////////////
	
		protected void ajoutElement () {
			// Event 0 tells EventModif that a new event is being added.
			new EventModif (new Event (), 0);
		}

	
		protected void visuElement (String cle) {
			int	i = Event.rechercheCle(cle);
			//if (i <= -1) alors c'est une erreur
			if (i > -1) {
				EventVisu eVisu = new EventVisu ((Event) Event.vEV.elementAt (i));
				Generateur.displayWindows.insertWindow (eVisu);
			}
		}


		protected void renameElement (String cle) {
			int	i = Event.rechercheCle(cle);
			//if (i <= -1) alors c'est une erreur
			if (i > -1) {
				Event oEv = (Event) Event.vEV.elementAt (i);
				
				//Empeche que l'objet qui va etre modifie soit detruit !!!
				oEv.setModifiable (false);
				new EventRename (oEv);
			}
		}
		
		
		protected void supprElement (String cle) {
			Event.suppr (cle);
		}
	
		
		protected void modifElement (String cle) {
			int i = Event.rechercheCle (cle);
			//if (i <= -1) alors c'est une erreur
			if (i > -1) {
				Event mEv = (Event) Event.vEV.elementAt (i);
				
				//Empeche que l'objet qui va etre modifie soit detruit !!!
				mEv.setModifiable (false);
				
				// Event 1 marks an edit of an existing event.
				new EventModif (mEv, 1);
			}
		}
		
	
		protected boolean estModifiable (String cle) {
			int	i = Event.rechercheCle (cle);
			//if (i <= -1) alors c'est une erreur
			if (i > -1) {
				Event mEv = (Event) Event.vEV.elementAt (i);
				return mEv.isModifiable ();
			}
			else
				return false;
		}
		
	
		protected Vector listeElements () {
			return Event.rechercheCles ();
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

			// This also runs for the refused second construction, keeping the count balanced.
			nbInstances --;
		}
}
