import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** classe permettant la modification des proprietes d'un processus */
public class ProcessRename extends FenetreRename {
	/* ************************************************************************** *
	 *                                  ATTRIBUTS								  *
	 * ************************************************************************** */
	protected Process mPR ;
	SoTextField tfNA;
	SoTextField tfCS;
	SoTextField tfCN;
	SoCheckBox cbCN;
	SoCheckBox cbCS;

	/* ************************************************************************** *
	 *                                  METHODES								  *
	 * ************************************************************************** */

	/** Constructeur pour la modification d'un processus
	 * @param unProcess le processus a modifier */
	public ProcessRename(Process unProcess){
		super();
		if (Pref.debug) System.out.println("Const. ProcessRename (x)");
		mPR = unProcess ;
		// Mise en place de la fenetre
		InterfaceGraphique();
	}

	/* ************************************************************************** *
	 *                              INTERFACE GRAPHIQUE
	 * ************************************************************************** */
	private void InterfaceGraphique() {
		if (Pref.debug) System.out.println("InterfaceGraphique ...");

		// Declarations
		MyJLabel jlNA, jlCS, jlCN;
		int op = 4;
		Vector<String> nomOnglets;

		// Declarations des labels
		jlNA = new MyJLabel("Name :", op);

		jlCS = new MyJLabel("ClassSymbol :", op);
		jlCN = new MyJLabel("ClassName :", op);

		// Declarations des textFields
		tfNA = new SoTextField(mPR.getName());
		tfCS = new SoTextField(mPR.getClassSymbol());
		tfCN = new SoTextField(mPR.getClassName());

		cbCS = new SoCheckBox(Dico.getText("FM_auto"));
		cbCN = new SoCheckBox(Dico.getText("FM_auto"));

		// valorisation des encadres avec les valeurs par defaut
		String nom = mPR.getName();
		String className = mPR.getClassName();
		String classSymbol = mPR.getClassSymbol();

		// Recherche si c'est des valorisations automatiques
		if (calculNomAutoClassSymbol(nom).equals(classSymbol)) {
			cbCS.setSelected(true);
			tfCS.setEnabled(false); 
		}

		if (calculNomAutoClassName(nom).equals(className)) {
			cbCN.setSelected(true);
			tfCN.setEnabled(false);
		}

		if (Pref.debug) System.out.println("Construction de la grille ...");
		// Remplissage de la premiere grille (Identification)
		// Creation des onglets
		nomOnglets = new Vector<String>();
		nomOnglets.add(Dico.getText("O_Id"));
		mesOnglets = new PanelAOnglets(nomOnglets);

		int ligne = 0;
		// Panel de l'onglet d'identification
		JPanel panBx = mesOnglets.getPanel(Dico.getText("O_Id"));
		panBx.setLayout(gb);
		Utils.definitCtr(ct, panBx, gb);

		//   INTITULE : libelle et textField pour l'intitule
		Utils.constCtr(jlNA, 0, ligne, 1, 1, 0, 0, "NONE", "EAST");
		Utils.constCtr(tfNA, 1, ligne, 1, 1, 0, 0, "HORI", "WEST");
		ligne++;

		//   CLASSE
		// Libelle et textField pour le nom de la classe
		Utils.constCtr(jlCS, 0, ligne, 1, 1, 0, 0, "NONE", "EAST");
		Utils.constCtr(tfCS, 1, ligne, 1, 1, 0, 0, "HORI", "WEST");
		Utils.constCtr(cbCS, 2, ligne, 1, 1, 0, 0, "NONE", "WEST");
		ligne++;
		// CLASS NAME
		Utils.constCtr(jlCN, 0, ligne, 1, 1, 0, 0, "NONE", "EAST");
		Utils.constCtr(tfCN, 1, ligne, 1, 1, 0, 0, "HORI", "WEST");
		Utils.constCtr(cbCN, 2, ligne, 1, 1, 0, 0, "NONE", "WEST");

		// GESTION DES FENETRES
		// Recuperation de la fenetre de conception
		Container cont = getContentPane();
		cont.setLayout(new BorderLayout());
		// Ajout des onglets, des boutons et du commentaire
		cont.add(mesOnglets, BorderLayout.NORTH);
		cont.add(panelBts, BorderLayout.CENTER);
		cont.add(panelComment,BorderLayout.SOUTH);

		// ****** GESTION DES ACTIONS
		// Action Listener Texte de l'intitule
		tfNA.getDocument().addDocumentListener(new ClassNameListener());
		// Action Listener CheckBoxes du ClassSymbol et du ClassName
		actionCheckBoxCS();

		// affichage de la fenetre (dimension en fonction du type de processus)
		afficheFenetre(mPR.getTypeProcess());
		// On y colle une etiquette
		String titre = getTitle();
		if (!mPR.getName().equals("")) setTitle(titre + ": " + mPR.getName());
	}

	/** La classe qui sert d'action listener au textField nom d'un processus */
	class ClassNameListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			actionTextListener();
		}

		public void removeUpdate(DocumentEvent e) {
			actionTextListener();
		}

		public void changedUpdate(DocumentEvent e) {
		}

		public void actionTextListener() {
			if (Pref.debug) System.out.println("[Zone saisie NAME] ... ");
			String txt = tfNA.getText();

			if ( (txt.indexOf(" ") < 0) && (txt.indexOf("-") < 0) ) {
				// cette cle ne doit pas etre dans le dictionnaires de clefs
				if (Process.rechercheCle(txt) >= 0) msgWarningElementExisteDeja();

				else {
					// effectue le calcul automatique du classSymbol et du className
					if (cbCS.isSelected()) tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
					if (cbCN.isSelected()) tfCN.setText(calculNomAutoClassName(tfNA.getText()));
				}
			}
			else JOptionPane.showMessageDialog(Generateur.theGenerator,
					Dico.getText("FM_noSpaceMinus"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
		}
	}

	/** interpretation de l'action sur les checkBox de la classe */
	private void actionCheckBoxCS() {
		//	Action listener CHECK BOX classSymbol
		cbCS.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (Pref.debug) System.out.println("\t.CheckBox[CS] ... ");
				// Si le checkBox est checke -> calcul automatique de CS
				if (cbCS.isSelected()) {
					// Interdiction de l'ecriture at effectue le calcul automatique de CS
					tfCS.setEnabled(false);
					// Calcul automatique de CS
					tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
				}
				// Sinon on autorise l'ecriture manuelle
				else tfCS.setEnabled(true);
			}
		});
		// Action listener CK BOX du className
		cbCN.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (Pref.debug) System.out.println("\t.CheckBox[CS] ... ");
				// Si le checkBox est checke -> calcul automatique de CName
				if (cbCN.isSelected()) {
					// Interdiction de l'ecriture at effectue le calcul automatique de CN
					tfCN.setEnabled(false);
					// Calcul automatique de CN
					tfCN.setText(calculNomAutoClassName(tfNA.getText()));
				}
				// Sinon on autorise l'ecriture manuelle
				else tfCN.setEnabled(true);
			}
		});
	}
	/* ************************************************************************** *
	 *                             GESTION DES ACTIONS
	 * ************************************************************************** */
	/* ******************************************************************* *
	 *  PRESENTATION DE L'ELEMENT
	 * ******************************************************************* */
	/** Renvoie le nom de classe de l'element modifie
	 * @return le nom de classe. */
	protected String modifiedObjectClassName() { return tfCN.getText(); }

	/* ******************************************************************* *
	 *  FONCTIONS DE CALCULS
	 * ******************************************************************* */
	/** Remplace au besoin une chaine par une autre au sein d'une methode surchargee
	 * @param repertoire repere de la methode dans le systeme de fichiers
	 * @param nomTech    nom technique de la methode surchargee
	 * @param nomNA      nom de l'ancien intitule
	 * @param newNomNA   nom du nouvel intitule
	 * @param nomCS      nom de l'ancien classSymbol
	 * @param newNomCS   nom du nouveau classSymbol
	 * @param nomCN      nom de l'ancien className
	 * @param newNomCN   nom du nouveau className
	 * @return le nouveau nom technique de la methode */
	private String stringReplacementInOverloadedMethod(
			String repertoire, String nomTech, 
			String nomNA, String newNomNA, String nomCS, String newNomCS, String nomCN, String newNomCN) {

		// Fichier propre a la méthode surchargée
		String nomFichier = repertoire + Generateur.separateur + nomTech  + ".t1";
		File fichierAModifier = new File(nomFichier);
		
		// Remplacement non interactif dans la signature de la méthode
		Utils.nonInteractiveStringReplacementInSignature(fichierAModifier, nomCN, newNomCN);
		
		// Remplacement interactif dans le code de la méthode surchargée
		Utils.interactiveStringReplacementOutOfSignature(
				fichierAModifier, nomNA, newNomNA, nomCS, newNomCS, nomCN, newNomCN);

		// renommage du fichier de la méthode surchargée
		String retour = nomTech.replace(nomCN, newNomCN);
		String nouveauNom = repertoire + Generateur.separateur + retour + ".t1";
		fichierAModifier.renameTo(new File(nouveauNom));
		return retour ;
	}

	/* ************************************************************************** *
	 *                             MODIFICATION DE L'ELEMENT
	 * ************************************************************************** */
	/** Applique la modification de l'element. */
	protected boolean renameElement(){
		// Controle de saisie
		if (tfNA.getText().length() == 0) {
			JOptionPane.showMessageDialog(null, Dico.getText("FM_giveName"),
					Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// NB : conserve les anciennes valeurs qui servent a retrouver ce qu'il faut remplacer 
		String ancienClassSymbol = mPR.getClassSymbol(); 
		String ancienNA          = mPR.getName();
		String ancienClassName   = mPR.getClassName();

		String nouveauClassSymbol = tfCS.getText();
		String nouvelNA           = tfNA.getText();
		String nouveauClassName   = tfCN.getText();
		
		/* ------------------------------------------- *
		 *   CONTROLES SUR LE NOUVEAU NOM ...
		 * ------------------------------------------- */
		// Controle 1 : le nouveau nom doit etre different du nom actuel
		if(nouvelNA.trim().equals(ancienNA)) {
			JOptionPane.showMessageDialog(Generateur.theGenerator, 
					Dico.getText("FM_changeName"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// Controle 2 : le nouveau nom ne doit contenir ni espace ni tiret
		if ((nouvelNA.indexOf(" ") >= 0) || (nouvelNA.indexOf("-") >= 0)) {
			JOptionPane.showMessageDialog(Generateur.theGenerator,
					Dico.getText("FM_noSpaceMinus"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// Controle 3 : le nouveau nom ne doit pas etre dans le dictionnaire de clefs
		if (Process.rechercheCle(nouvelNA) >= 0) {
			msgWarningElementExisteDeja();
			return false;
		}

		// raz du filtre appliqué au remplacement
		Utils.stringsToNoLongerSubstitute = new Vector<String>(10,1);
		
		// Repertoire des fonctions du type de processus
		String rep = Generateur.getRepFct() + mPR.getTypeProcess();
		// Vecteur des fichiers de methodes deja modifies
		Vector<String> filesProcessed = new Vector<String>(10, 2);

		/* ----------------------------------------------------------------------- *
		 *   REMPLACEMENTS INTERACTIFS DANS LES FICHIERS DES METHODES SURCHARGEES
		 * ----------------------------------------------------------------------- */
		String methode = "";
		methode = mPR.getPreconditionMethod();
		if (methode.length() > 0){
			methode = stringReplacementInOverloadedMethod(rep, methode, 
					ancienNA, nouvelNA, ancienClassSymbol, nouveauClassSymbol, ancienClassName, nouveauClassName);
			mPR.setPreconditionMethod(methode);
			filesProcessed.addElement(methode);
		}
		methode = "";
		methode = mPR.getExecMethod();
		if (methode.length() > 0){
			methode = stringReplacementInOverloadedMethod(rep, methode, 
					ancienNA, nouvelNA, ancienClassSymbol, nouveauClassSymbol, ancienClassName, nouveauClassName);
			mPR.setExecMethod(methode);
			filesProcessed.addElement(methode);
		}
		methode = "";
		methode = mPR.getInitializeMethod();
		if (methode.length() > 0){
			methode = stringReplacementInOverloadedMethod(rep, methode, 
					ancienNA, nouvelNA, ancienClassSymbol, nouveauClassSymbol, ancienClassName, nouveauClassName);
			mPR.setInitializeMethod(methode);
			filesProcessed.addElement(methode);
		}
		methode = "";
		methode = mPR.getGoOneStepForwardMethod();
		if (methode.length() > 0){
			methode = stringReplacementInOverloadedMethod(rep, methode, 
					ancienNA, nouvelNA, ancienClassSymbol, nouveauClassSymbol, ancienClassName, nouveauClassName);
			mPR.setGoOneStepForwardMethod(methode);
			filesProcessed.addElement(methode);
		}
		methode = "";
		methode = mPR.getStopMethod();
		if (methode.length() > 0){
			methode = stringReplacementInOverloadedMethod(rep, methode, 
					ancienNA, nouvelNA, ancienClassSymbol, nouveauClassSymbol, ancienClassName, nouveauClassName);
			mPR.setStopMethod(methode);
			filesProcessed.addElement(methode);
		}
		methode = "";
		methode = mPR.getPostReadMethod();
		if (methode.length() > 0){
			methode = stringReplacementInOverloadedMethod(rep, methode, 
					ancienNA, nouvelNA, ancienClassSymbol, nouveauClassSymbol, ancienClassName, nouveauClassName);
			mPR.setPostReadMethod(methode);
			filesProcessed.addElement(methode);
		}

		/* --------------------------------------------------------------------- *
		 *   MISE A JOUR DES REFERENCES AU PROCESS DANS LE DICTIONNAIRE DE PROCESSUS
		 * --------------------------------------------------------------------- */
		// processus parents
		int nbPR = Process.vPR.size();
		for (int ii = 0 ; ii < nbPR ; ii++)	{
			Process dico = (Process) Process.vPR.elementAt(ii);
			if (!(dico.getName().equals(ancienNA))) {
				if (dico.getParentClassId().equals(ancienNA)) 
					dico.setParentClassId(nouvelNA);
			}
		}

		/* --------------------------------------------------------------------- *
		 *   MISE A JOUR DES REFERENCES DANS LE DICTIONNAIRE D'EVENT
		 * --------------------------------------------------------------------- */
		// Il s'agit de remplacer dans le dictionnaire la classe de l'ancien processus par celle du nouveau
		int nbEV = Event.vEV.size();
		for (int ii=0 ; ii<nbEV ; ii++) {
			Event dico = (Event) Event.vEV.elementAt(ii);
			Vector<String> liste = dico.getAddProcessAction();
			int nbListe = liste.size();
			for (int j = 0 ; j < nbListe ; j++) {
				String thisAction = (String)liste.elementAt(j);
				if (thisAction.startsWith("[ " + ancienClassName + " / "))
					liste.setElementAt(thisAction.replace("[ " + ancienClassName + " / ", "[ " + nouveauClassName + " / "), j);
			}
			dico.setAddProcessAction(liste);

			liste = dico.getInsertProcessAction();
			nbListe = liste.size();
			for (int j = 0 ; j < nbListe ; j++) {
				String thisAction = (String)liste.elementAt(j);
				if (thisAction.startsWith("[ " + ancienClassName + " / "))
					liste.setElementAt(thisAction.replace("[ " + ancienClassName + " / ", "[ " + nouveauClassName + " / "), j);
			}
			dico.setInsertProcessAction(liste);
		}

		/* --------------------------------------------------------------------- *
		 *  MODIFICATION EFFECTIVE DE L'ELEMENT
		 * --------------------------------------------------------------------- */
		// Modification de l'intitule et des class symbol et name
		valoriseElement();

		/* ----------------------------------------------------------------------- *
		 *   REMPLACEMENTS INTERACTIFS DANS LES FICHIERS DE FONCTIONS QUI RESTENT
		 * ----------------------------------------------------------------------- */
		// les fichiers des methodes surchargees deja traites sont exclus
		
		// Liste des fichiers .t1
		Vector<File> listeFichiers = Generateur.listFctFilesInDepth(".t1");
		int taille = listeFichiers.size();
		for (int i = 0 ; i < taille; i++) {
			File fichier = (File)listeFichiers.elementAt(i);
			String chemin = fichier.getPath();
			String nomFichierUsuel = fichier.getName();
			nomFichierUsuel = nomFichierUsuel.substring(0, nomFichierUsuel.indexOf(".t1"));
			if (!(filesProcessed.contains(nomFichierUsuel)))
				Utils.interactiveStringReplacement(
						new File(chemin), ancienNA, nouvelNA, ancienClassSymbol, nouveauClassSymbol, ancienClassName, nouveauClassName);
		}
		
		return true;
	}
	/* ************************************************************************** *
	 *                                 VALORISATION DU PROCESSUS
	 * ************************************************************************** */
	/** valorise les attributs de l'objet */
	public void valoriseElement(){
		mPR.setModifiable(true);
		mPR.setName(tfNA.getText());
		mPR.setClassName(tfCN.getText());
		mPR.setClassSymbol(tfCS.getText());
	}
	/* ************************************************************************** *
	 *                                 SORTIE DE LA FONCTION
	 * ************************************************************************** */
	/** actions post-fermeture de la fenetre */
	protected void exit(){
		// modif de la ligne du dico
		int nbReferences = Process.rechercheCle(mPR.getName());
		if (nbReferences > -1) {
			Process p =
				(Process) Process.vPR.elementAt(nbReferences);
			p.setModifiable(true);
		}
		// Destruction de l'objet
		try {finalize();} catch (Throwable t) {}
	}
}
