/*
 * Rename window for one Enumeration, with a single name field. On confirmation, renameElement
 * requires a name that is not empty, differs from the current one and is not already a key. It
 * then renames the object and runs an interactive replacement of the old name with the new one in
 * every ".t1" file listed by Generateur.listFctFilesInDepth. The name listener gives live
 * warnings, and exit gives the registry entry back its modifiable flag.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

//***********************************************************
//						FRAME EnumerationRename
//***********************************************************
public class EnumerationRename extends FenetreRename {

	protected Enumeration mEnum;
	SoTextField tfNA;
	

	// CONSTRUCTION

	public EnumerationRename (Enumeration mEnum) {
		if (Pref.debug)
			System.out.println ("Const. EnumerationRename (x)");
			
		// This is the registry object whose modifiable flag the choice window set to false before
		// opening this window.
		this.mEnum = mEnum;
			
		InterfaceGraphique ();
	}

	private void InterfaceGraphique() {
		if (Pref.debug)
			System.out.println ("InterfaceGraphique ...");

		//LABEL
		MyJLabel lNA = new MyJLabel (Enumeration.s_name+" :", 4);



		//SAISIE - AFFICHAGE
		tfNA = new SoTextField (mEnum.getName());
		

		////////////////////////////////////////////////////////////
		//
		//										CONSTRUCTION GRILLE
		//
		////////////////////////////////////////////////////////////
		if (Pref.debug)
			System.out.println ("Construction de la grille ...");

		//Constitution des onglets
		Vector v = new Vector ();
		v.add (Dico.getText("O_Id"));
		mesOnglets = new PanelAOnglets (v);
	
		JPanel panelid;
		int ligne = 0;
		
		panelid = mesOnglets.getPanel (Dico.getText("O_Id"));
		panelid.setLayout(gb);
		Utils.definitCtr (ct, panelid, gb);

		Utils.constCtr (lNA, 0, ligne, 1, 1, 0, 0, "NONE",
			"EAST");
		Utils.constCtr (tfNA, 1, ligne, 1, 1, 0, 0, "HORI",
			"WEST");
		
		//CONSTRUCTION GENERALE DE LA FENETRE
		Container cp = getContentPane();
		cp.setLayout (new BorderLayout ());
		cp.add (mesOnglets, BorderLayout.NORTH);
		cp.add (panelBts, BorderLayout.CENTER);
		cp.add (panelComment, BorderLayout.SOUTH);
			
		//LISTENER
		tfNA.getDocument().addDocumentListener(new ClassNameListener());
		
		/////////////////////////////////////////////////////////
		//
		//CONSTRUCTION DU TITE ET DE LA FENETRE
		//
		/////////////////////////////////////////////////////////
		afficheFenetre (Enumeration.s_enum);

	// positionne le titre de la fenetre
		String titre = getTitle();
		if (!mEnum.getName().equals ("")) setTitle(titre+ ": "+mEnum.getName());
	}


	//LISTENER SUR LA ZONE DE SAISIE
	class ClassNameListener implements DocumentListener
	{
		public void insertUpdate(DocumentEvent e) {
			actionTextListener();
			}
			
		public void removeUpdate(DocumentEvent e) {
			actionTextListener();
			}
		
		public void changedUpdate(DocumentEvent e) {
			}
	
		/**
		 * Unlike the edit window, any existing key raises the warning, including the element's own
		 * name, because a rename needs a new name.
		 */
		public void actionTextListener() {  
			if (Pref.debug)
				System.out.println ("[Zone saisie NAME] ... ");
				
			String mot = tfNA.getText();


			//								Acceptation des caracteres
			if ((mot.indexOf(" ")<0)&&(mot.indexOf("-")<0)) {         
				//Existence de l'element dans la liste
				if (Enumeration.rechercheCle (mot)>=0)
					msgWarningElementExisteDeja ();
			}
			else {
				JOptionPane.showMessageDialog(Generateur.theGenerator,
					Dico.getText("FM_noSpaceMinus"),
					Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	
	protected String modifiedObjectClassName (){
		return tfNA.getText ();
	}



	////////////////////////////////////////////////////////////////
	//
	//			RENOMMER UNE ENUMERATION
	//	Parcourt tous les micro-codes et remplace l'ancien nom par
	//	le nouveau nom
	//
	///////////////////////////////////////////////////////////////

	protected boolean renameElement (){
		if (tfNA.getText().length() == 0) {
			JOptionPane.showMessageDialog(null, Dico.getText("FM_giveName"),
				Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE); 
			return false;
		}

		// The old name is captured here because valoriseElement overwrites it before the files are
		// rewritten.
		String	initialName = mEnum.getName(),
							finalName = tfNA.getText();
		// The check trims the new name first, so "Color " counts as unchanged from "Color". The
		// duplicate test below uses the untrimmed text.
		if (finalName.trim().equals (initialName)) {
			JOptionPane.showMessageDialog(Generateur.theGenerator,
				Dico.getText("FM_changeName"),
				Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (Enumeration.rechercheCle (finalName) >= 0) {
			msgWarningElementExisteDeja ();
			return false;
		}

		// The shared Utils list gets a new empty Vector before each rename pass, so entries from
		// an earlier pass are not kept.
		Utils.stringsToNoLongerSubstitute = new Vector (10,1);
		valoriseElement();

		//Parcourt tous les microcodes
		int i, nb_fch;
		Vector f;
		f = Generateur.listFctFilesInDepth(".t1");
		nb_fch = f.size();
		// Every file in the list goes through the interactive replacement, from the old name to
		// the new one.
		for (i=0; i < nb_fch; i++) {
			File file = (File) f.elementAt (i);
			Utils.interactiveStringReplacement (file, initialName, finalName, 0);
		}
		return true;
	}

	public void valoriseElement() {
		mEnum.setModifiable (true);
		mEnum.setName(tfNA.getText());
	}
	

	// PROCEDURE de DESTRUCTION
	protected void exit () {
		// After a successful rename the lookup finds the object under its new name; with no match,
		// nothing is reset.
		int	i = Enumeration.rechercheCle(mEnum.getName());
		//if (i <= -1) alors c'est une erreur
		if (i > -1) {
			Enumeration	enu = (Enumeration) Enumeration.vEnum.elementAt (i);
			enu.setModifiable (true);
		}
			
		try {
			finalize ();
		} catch ( Throwable t )	{}
	}
}
