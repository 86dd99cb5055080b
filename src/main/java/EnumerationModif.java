/*
 * Edit window for one Enumeration, used both to create one (event 0) and to change an existing one
 * (event 1). The constructor stores the target object and builds the form: an identification tab
 * with the name field, the first integer bounded to 0..49 and the token list, plus an error tab.
 * Validation copies the form back into that same object and, when it is new, adds it to the shared
 * Enumeration registry. A listener on the name field warns about spaces, hyphens and names already
 * taken, and exit gives the registry entry back its modifiable flag.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

//***********************************************************
//						FRAME EnumerationModif
//***********************************************************
public class EnumerationModif extends FenetreModif {
	private static String typeMemorized="";

	private Enumeration mEnum, newEnum;
	private SoTextField tfNA;
	private SoIntegerChoice icFI;
	private SoComplexList clTK;

	// CONSTRUCTION

	EnumerationModif (Enumeration mEnum,int event)	{
		if (Pref.debug)
			System.out.println ("Const. EnumerationModif (x)");
			
		// mEnum is the object that gets edited in place; in modify mode it is the registry entry
		// itself, so changes take effect without a separate save.
		this.mEnum = mEnum;
		this.event = event;
			
		// 1 : modification d'un element existant
		if (event == 1)
			initialName = this.mEnum.getName();
	
		InterfaceGraphique ();
	}

	private void InterfaceGraphique() {
		if (Pref.debug)
			System.out.println ("InterfaceGraphique ...");

		int		align = 4;


		//LABEL
		MyJLabel lNA = new MyJLabel (Enumeration.s_name+" :", align);
		MyJLabel lFI = new MyJLabel (Enumeration.s_firstInteger+" :", align);
		MyJLabel lTK = new MyJLabel (Enumeration.s_tokens+" :", align);

		//SAISIE - AFFICHAGE
		tfNA = new SoTextField (mEnum.getName());
		// The accepted range is 0 to 49.
		icFI = new SoIntegerChoice (mEnum.getFirstInteger());
		icFI.valeurMini(0);
		icFI.valeurMaxi(49);
		
		Vector vTk = new Vector (5,1);
		int nbTk = 0;
		if (mEnum != null)
			nbTk = mEnum.getNumberOfTokens();
		
		for (int k=0; k<nbTk; k++)
			vTk.addElement(mEnum.getToken(k));

		// The token list starts with the existing tokens in index order; a new Enumeration gives
		// it whatever token count its constructor sets.
		clTK = new SoComplexList (this, vTk, new Vector ());
		

		//LISTENER
		tfNA.getDocument().addDocumentListener(new MyTextListener());
		
	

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
		v.add (Dico.getText("O_Err"));
		mesOnglets = new PanelAOnglets (v);
	
		JPanel panelid;
		int ligne = 0;
		
		panelid = mesOnglets.getPanel (Dico.getText("O_Id"));
		panelid.setLayout(gb);
		Utils.definitCtr (ct, panelid, gb);

		// Each row puts its label in column 0 and its input in column 1; the token row also places
		// the list's buttons and extra component in columns 2 and 3.
		Utils.constCtr (lNA, 0, ligne, 1, 1, 0, 10, "NONE",
		"EAST");
		Utils.constCtr (tfNA, 1, ligne, 1, 1, 1, 0, "HORI",
		"WEST");
		ligne++;

	
		Utils.constCtr (lFI, 0, ligne, 1, 1, 0, 10, "NONE",
		"EAST");
		Utils.constCtr (icFI.pan,1, ligne, 1, 1, 0, 0, "NONE",
		"WEST");
		ligne++;

		
		Utils.constCtr (lTK, 0, ligne, 1, 1, 0, 10, "NONE",
		"EAST");
		Utils.constCtr (clTK.lSP,1, ligne, 1, 1, 1, 0,
		"HORI", "NORTH");
		Utils.constCtr (clTK.bts,2, ligne, 1, 1, 0, 0,
		"NONE", "NORTH");
		Utils.constCtr (clTK.cbs,3, ligne, 1, 1, 2, 0,
		"HORI", "NORTH");
		
	
		
		//Constitution de l'onglet ERREUR
		JPanel panelErr = mesOnglets.getPanel (Dico.getText("O_Err"));
		panelErr.setLayout(gb);
		ligne = 0;

		Utils.definitCtr (ct, panelErr, gb);
		Utils.constCtr (this.panelErr, 0, ligne, 4, 1, 0, 0,
		"HORIZONTAL", "CENTER");


		//CONSTRUCTION GENERALE DE LA FENETRE
		
		Container cp = getContentPane();
		cp.setLayout (new BorderLayout ());
		cp.add (mesOnglets, BorderLayout.CENTER);
		cp.add (panelBts, BorderLayout.SOUTH);

		/////////////////////////////////////////////////////////
		//
		//CONSTRUCTION DU TITE ET DE LA FENETRE
		//
		/////////////////////////////////////////////////////////
		afficheFenetre (Enumeration.s_enum);

		// positionne le titre de la fenetre
		String titre = getTitle();
		// The name is appended to the title only when it is not empty.
		if (!mEnum.getName().equals ("")) setTitle(titre+": "+mEnum.getName());
	}
	
			
	//METHODES PRIVEES
	private void valoriseElement() {
		// Setting the flag back to true undoes the false set by the choice window before it opened
		// this form.
		mEnum.setModifiable(true); //pour pouvoir le distruire

		mEnum.setName(tfNA.getText());
		mEnum.setFirstInteger(icFI.getValue());
		
		Vector tk = clTK.getList();
		int i, size = tk.size();
		
		// Slots from the list size up to 49 are cleared so removed tokens do not linger; for
		// example, going from 5 tokens to 3 sets slots 3 and 4 to null.
		mEnum.setNumberOfTokens(size);
		for (i=0; i < size; i++)
			mEnum.setToken(i, (String) tk.elementAt(i));
		for (i=size; i< 50; i++)
			mEnum.setToken(i, null);
	}
	
	//PROCEDURE DE CONTROLE DE LA CREATION D'UN ELEMENT
	protected void controleZones() {
		// The form is written into mEnum before it is checked, so the check sees the current
		// input, and the live object is changed even if the user never validates.
		valoriseElement();
		afficheErreur(mEnum.ctrlZones());
	}
	
	protected String modifiedObjectClassName (){
		return tfNA.getText ();
	}
	
	protected boolean valideElement () {
		// An empty name is rejected before anything is copied into the object.
		if (tfNA.getText().length() == 0) {
			JOptionPane.showMessageDialog(null, 
				Dico.getText("FM_giveName"), Dico.getText("ERREUR_attention"), 
				JOptionPane.WARNING_MESSAGE); 
			return false;
		}

		valoriseElement();
		// 0 : ajout d'un nouvel element
		if (event == 0) {
			if (Enumeration.rechercheCle(mEnum.getName()) < 0)
				Enumeration.ajout(mEnum);
		}
		
		//si ajout ou modif => cle existe dans la base !!!
		initialName = mEnum.getName();
		return true;
	}
	
	
	protected void aideDiese() {
		Enumeration.aideDiese();
	}
	
	// PROCEDURE de DESTRUCTION
	protected void exit () {
		// The lookup uses the current name, which may be the edited one; when nothing matches, no
		// flag is reset.
		int	i = Enumeration.rechercheCle(mEnum.getName());
		//if (i <= -1) alors c'est une erreur
		if (i > -1) {
			Enumeration	ent = (Enumeration) Enumeration.vEnum.elementAt (i);
			ent.setModifiable (true);
		}
			
		try {
			finalize ();
		} catch ( Throwable t )	{}
	}

	
	//LISTENER SUR LA ZONE DE SAISIE
	class MyTextListener implements DocumentListener {

		public void insertUpdate(DocumentEvent e) {
			actionTextListener();
			}
			
		public void removeUpdate(DocumentEvent e) {
			actionTextListener();
			}
		
		public void changedUpdate(DocumentEvent e) {
			}
	
		/**
		 * Runs on every insert or removal; changedUpdate only reports attribute changes and is
		 * ignored. A space or hyphen brings up a dialog, and a name found in the registry that
		 * differs from initialName brings up the duplicate warning.
		 */
		public void actionTextListener() {  
			if (Pref.debug)
				System.out.println ("[Zone saisie NAME] ... ");

			String mot = tfNA.getText();

			// LES ESPACES ET LES TIRETS SONT REFUSES
			if ((mot.indexOf(" ")<0)&&(mot.indexOf("-")<0)) {         
			
				//Existence de l'element dans la liste
				if (Enumeration.rechercheCle (mot)>=0) 
					if (!mot.equals (initialName))
						msgWarningElementExisteDeja ();
			} else {     
				JOptionPane.showMessageDialog(Generateur.theGenerator,
					Dico.getText("FM_noSpaceMinus"), 
					Dico.getText("ERREUR_attention"), 
					JOptionPane.WARNING_MESSAGE);
			}
		}
	}
}
