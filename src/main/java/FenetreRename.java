import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Subclasses supply renameElement() and modifiedObjectClassName(); this class only builds the
 * shared buttons and comment field.
 */
public abstract class FenetreRename extends Fenetre {
	// Structure pour la partie haute (boutons)
	protected JPanel panelBts;
		protected MyJButton bRename;
		protected MyJButton bGiveUp;

	// Les onglets
	PanelAOnglets mesOnglets;

	protected JPanel panelComment;
		// Le champ de saisie du commentaire
		SoTextField tfCM;
		MyJLabel labelCM;


	// Constructeur de la fenetre FenetreRename
	public FenetreRename() {
    	if (Pref.debug) System.out.println("Const. FenetreRename()");

    	if (Pref.debug) System.out.println("Declaration des 'boutons' ...");
		// Declaration des 'boutons'
		bRename = new MyJButton(Dico.getText("b_renommer"));
		bGiveUp = new MyJButton(Dico.getText("b_giveUp"));
		
		// Placement des listener
		actionBoutonRename();
		actionBoutonQuit();

		// Declaration du champ commentaire
		tfCM = new SoTextField("");	
		// The comment is read-only, but the white background keeps it from looking disabled.
		tfCM.setEditable(false);
		tfCM.setBackground(Color.white);
		
		labelCM = new MyJLabel(Dico.getText("FM_comment") + " : ", SwingConstants.RIGHT);
		
		// Construction et placement des composants
		// Construction du panel contenant les 'boutons'
		gb = new GridBagLayout(); ct = new GridBagConstraints();
		panelBts = new JPanel();
		panelBts.setLayout(gb);
		panelBts.setBorder(BorderFactory.createEtchedBorder());
		Insets insetsBtPan = new Insets(5,0,5,0);
		Utils.definitCtr(ct,panelBts,gb);
			Utils.constCtr(bRename,         insetsBtPan, 2, 0, 1,1,  5, 0, "NONE", "CENTER");
			Utils.constCtr(bGiveUp,         insetsBtPan, 5, 0, 1,1,  2, 0, "NONE", "CENTER");

		// Construction du panel commentaire
		panelComment = new JPanel();
		panelComment.setLayout(gb);
		panelComment.setBorder(BorderFactory.createEtchedBorder());
		Insets insetsCMPan = new Insets(5,0,5,0);
		Utils.definitCtr(ct,panelComment,gb);
			Utils.constCtr(labelCM, insetsCMPan, 0, 0, 1,1, 1, 0, "NONE", "EAST");
			Utils.constCtr(tfCM , insetsCMPan, 1, 0, 7,1, 7, 0, "HORIZONTAL", "WEST");

			addWindowListener(new WindowAdapter(){
		  		public void windowClosing(WindowEvent e){
		  			exit();
		  		}
			});

		// Mise en page des composants
		ct = new GridBagConstraints();
		// The content pane gets its own layout; no panel is placed on it here.
		cp = this.getContentPane();
		gb = new GridBagLayout();
		cp.setLayout(gb);
	}

	protected void finalize () throws Throwable {
    	if (Pref.debug) System.out.println("  Destructeur. FenetreRename()");
		nbFenetreOuverte--;
		dispose();
		System.gc();
    }

	protected void afficheFenetre(String titre) {
		// A title containing "GlobalVariable" is shown as is; any other name is quoted after the
		// generic rename title.
		if (titre.indexOf("GlobalVariable") >= 0)
			this.setTitle(titre);
		else
			this.setTitle(Dico.getText("FM_titre1") + " '" + titre +"'");

		afficheFenetre();
	}

	// Message pour indiquer que le nom existe deje dans la liste des elements
	protected void msgWarningElementExisteDeja() {
		JOptionPane.showMessageDialog(null,
					Dico.getText("FM_existeDeja"),
					Dico.getText("ERREUR_attention"),
					JOptionPane.ERROR_MESSAGE);
	}
	
	// Message pour indiquer que l'id de l'element n'est pas valide
	protected void msgErrorNoIdentity() {
		JOptionPane.showMessageDialog(null,
					Dico.getText("FM_noIdent"),
					Dico.getText("ERREUR_attention"),
					JOptionPane.ERROR_MESSAGE);
	}
	

	
	// Action : Validation du renommage du nom de l'element
	private void actionBoutonRename() {
		bRename.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		    	if (Pref.debug) System.out.println("Bouton[Rename] ... ");
		    	
				// Message de debut de renommage
				Generateur.theGenerator.setLogMessage (Dico.getText("WAIT_rename_en_cours"));
				
				// Rename de l'objet
				boolean renameOK = renameElement();
				
				// Mise a jour de l'affichage
				if (renameOK) {
					// The simulation is marked modified and renamed only after a successful
					// rename.
					Generateur.setEtatSimuModifie();
					Generateur.setEtatSimuRenamed(true);

					Generateur.theGenerator.setLogMessage (Dico.getText("WAIT_rename_fin"));
					
					exit();
				}
			}
		});
	}

	// Action : Sortie de la fenetre FenetreRename
	private void actionBoutonQuit() {
		bGiveUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		    	if (Pref.debug) System.out.println("Bouton[GiveUp] ... ");
				exit();
			}
		});
	}
	
	// Proposition d'une valeur pour le symbole pour une classe automate en prenant le nom de l'objet
	// Les lettres sont converties en majuscules
	// Une lettre deja majuscule (sauf la premiere) est precedee d'un _
	protected String calculNomAutoClassSymbol(String nomObjet) {
		// Example: "myObjectName" gives "MY_OBJECT_NAME"; non-letters are kept, and an empty name
		// gives "".
		int len = nomObjet.length();
		char[] tabChar = new char[len];
		char[] val = nomObjet.toCharArray();
		String symbole = "";
		
		for (int i = 0; i < len; i++) {
			String s = String.valueOf(val[i]);

    			// Si le caractere est une lettre
    			if (Character.isLetter(val[i])) {
    				s = s.toUpperCase();

    				// Si ce n'est pas la premiere lettre et que la lettre etait deja majuscule
		    		if (i != 0 && s.equals(String.valueOf(val[i])))
    					if (!symbole.endsWith("_"))
    						symbole += "_";
    			}
    			symbole += s;
		}
		return symbole;
	}

	// Proposition d'une valeur pour le nom de l'objet pour une classe automate en prenant le nom de l'objet
	// La 1ere lettre est minuscule, la 1ere lettre de chaque mot est majuscule,
	// les autres lettres sont minuscules sauf celles qui etaient deja majuscules
	// Les _ sont supprimes et la premiere lettre du mot suivant est convertie en MAjuscule
	protected String calculNomAutoClassName(String nomObjet) {
		// Example: "my_object_name" gives "myObjectName", while "MY_OBJECT" gives "mYOBJECT" since
		// letters already in upper case stay so.
		int len = nomObjet.length();
		char[] tabChar = new char[len];
		char[] val = nomObjet.toCharArray();
		String nom = "";
		boolean UpperSuivant = true;

		for (int i = 0; i < len; i++) {
			String s = String.valueOf(val[i]);

			if (s.equals("_"))
				// UPPER le caractere suivant
				UpperSuivant = true;

    			// Si c'est une lettre et qu'on est en debut de mot
			if (Character.isLetter(val[i]) && UpperSuivant) {
		    		s = s.toUpperCase();
		    		UpperSuivant = false;
		    	}
			else if (Character.isLetter(val[i]))
				s = s.toLowerCase();
			
			// 1ere lettre en Lower Case
			if (i == 0)
		    		s = s.toLowerCase();
			else
				if (Character.isUpperCase(val[i]))
					s = s.toUpperCase();

			// Underscores only mark the next word and never appear in the result.
			if (!s.equals("_"))
				nom += s;
		}
		return nom;
	}

	//===================================================================
	// Methodes virtuelles pure : a redefinir obligatoirement dans les sous classes
	//===================================================================
	protected abstract String modifiedObjectClassName();
	protected abstract boolean renameElement();
	
	//===================================================================
	// Methodes Get et Set
	//===================================================================
	
	SoTextField getTextFieldComment() { return tfCM; }
}
