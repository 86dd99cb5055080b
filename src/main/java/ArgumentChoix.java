import java.util.Vector;

public class ArgumentChoix extends FenetreChoix
{
	protected static int nbInstances = 0;


	public ArgumentChoix()
	{

		if (Pref.debug)
			System.out.println ("Constructeur ArgumentChoix()");

		nbInstances++;

		// Only one window is allowed. A second open raises the count from 1 to 2, and exit()
		// brings it back to 1.
		if (nbInstances > 1)
		{
			msgErreurDejaOuvert();
			toBeOpen = false; // Erreur pendant l'execution du constructeur,
			// on annonce que la fenetre ne doit pas s'ouvrir.
			exit();
			return;
		}

		// Afficher le menu
		//
		menuItem = "Argument";
		afficheFenetre();

		bRename.setEnabled(true);
	}



	//=====================================
	//
	// Ajout d'un nouvel Argument
	//
	//=====================================

	protected void ajoutElement()
	{
		// Mode 0 means the element is added to vArg when it is validated.
		new ArgumentModif(new Argument(), 0);
	}


	//=====================================
	//
	// Visualisation
	//
	//=====================================

	protected void visuElement (String elemName)
	{
		int i = Argument.rechercheCle(elemName);
		if (i > -1)
		{
			ArgumentVisu visuC = new ArgumentVisu((Argument)Argument.vArg.elementAt(i));
			Generateur.displayWindows.insertWindow(visuC);
		}
	}


	//=====================================
	//
	// Renommage
	//
	//=====================================

	protected void renameElement (String elemName)
	{
		int i = Argument.rechercheCle(elemName);
		if (i > -1)
		{
			Argument c = (Argument)Argument.vArg.elementAt(i);
			// Locks the element while its rename window is open.
			c.setModifiable(false);
			new ArgumentRename(c);
		}
	}


	//=====================================
	//
	// Suppression d'un Argument
	//
	//=====================================

	protected void supprElement (String elemName)
	{
		Argument.suppr(elemName);
	}





	//=====================================
	//
	// Modification d'un Argument
	//
	//=====================================

	protected void modifElement (String elemName)
	{
		int i = Argument.rechercheCle(elemName);
		if (i > -1)
		{
			((Argument)Argument.vArg.elementAt(i)).setModifiable(false);
			new ArgumentModif((Argument)Argument.vArg.elementAt(i), 1);
		}
	}



	//=====================================
	//
	// Retourne 'true' si l'element est
	// modifiable
	//
	//=====================================

	protected boolean estModifiable(String elemName)
	{
		int i = Argument.rechercheCle(elemName);
		if (i > -1)
			return ((Argument)Argument.vArg.elementAt(i)).isModifiable();
		else
			return false;
	}


	//=====================================
	//
	// Liste des elements
	//
	//=====================================

	protected Vector listeElements()
	{
		return Argument.rechercheCles();
	}


	//=====================================
	//
	// Methode de sortie
	//
	//=====================================

	protected void exit()
	{
		try { finalize(); } catch (Throwable e) { };
		nbInstances--;
	}


}
