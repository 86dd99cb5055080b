/*
 * Renames a Method and carries the new name through the model and the generated template files.
 * The constructor builds a single tab with Name, ClassSymbol and ClassName fields. Each "auto"
 * check box, while ticked, keeps its field derived from Name through calculNomAutoClassSymbol or
 * calculNomAutoClassName, both as the user types and when the box is toggled. renameElement, which
 * the FenetreRename parent calls, validates the new name and rewrites the method's body file. It
 * then replaces the old name in the own-method lists of entities, processes and events, calls
 * valoriseElement to write the fields into mMeth, and finally substitutes across every .t1 file.
 */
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

public class MethodRename extends FenetreRename {
	/**
	 * The method being renamed; its getters supply the old names until valoriseElement overwrites
	 * them.
	 */
	protected Method mMeth;
	SoTextField tfNA, tfCS, tfCN;
	/**
	 * When a box is selected, its matching text field is disabled and filled from the name.
	 */
	SoCheckBox cbCN, cbCS;
	
	/**
	 * Builds and shows the dialog at once; m must be non-null because the interface reads its
	 * names immediately.
	 */
	public MethodRename(Method m) {
		super();
		if (Pref.debug) System.out.println("Const. MethodRename (x)");
		mMeth = m;
		InterfaceGraphique();
	}
	
	//=======================================================================
	//
	// Construction de la zone d'affichage
	//
	//=======================================================================
	private void InterfaceGraphique() {
		if (Pref.debug) System.out.println("InterfaceGraphique ...");
		final int LABW = 4;
		
		MyJLabel	lNA = new MyJLabel("Name :",LABW),
					lCS = new MyJLabel("ClassSymbol :",LABW),
					lCN = new MyJLabel("ClassName :",LABW);
		
		// Fields start from the current values, so the user edits the existing names.
		tfNA = new SoTextField(mMeth.getName());
		tfCS = new SoTextField(mMeth.getClassSymbol());
		tfCN = new SoTextField(mMeth.getClassName());
			cbCS = new SoCheckBox(Dico.getText("FM_auto"));
			cbCN = new SoCheckBox(Dico.getText("FM_auto"));
		
		String nomNA, nomCN, nomCS;
		nomNA = mMeth.getName();
		nomCN = mMeth.getClassName();
		nomCS = mMeth.getClassSymbol();
		// An auto box starts ticked only when the stored value equals what would be computed from
		// the current name, so a hand-edited symbol or class name stays editable.
		if (calculNomAutoClassSymbol(nomNA).equals(nomCS)) {
			cbCS.setSelected(true);
			tfCS.setEnabled(false);
		}
		if (calculNomAutoClassName(nomNA).equals(nomCN)) {
			cbCN.setSelected(true);
			tfCN.setEnabled(false);
		}
		if (Pref.debug) System.out.println("Construction de la grille ...");
		//--- Des noms d'onglet definissent ici...
		Vector<String> tabNames = new Vector();
		tabNames.add(Dico.getText("O_Id"));
		mesOnglets = new PanelAOnglets(tabNames);
		//--- Construction du contenu des onglets...
		int ligne=0;
		// The panel is fetched under the same localized title that was used to create the tab.
		JPanel panelIdentification = mesOnglets.getPanel(Dico.getText("O_Id"));
		panelIdentification.setLayout(gb);
		Utils.definitCtr(ct,panelIdentification,gb);
		/*-------------------------------------------------------------*/
		Utils.constCtr(lNA,  0,ligne, 1,1, 0,0, "NONE","EAST");		Utils.constCtr(tfNA, 1,ligne, 1,1, 0,0, "HORI","WEST");
		/*-------------------------------------------------------------*/
		ligne++;
		// Column 2 holds the auto check box beside its field; the name row has none.
		Utils.constCtr(lCS,  0,ligne, 1,1, 0,0, "NONE","EAST");		Utils.constCtr(tfCS, 1,ligne, 1,1, 0,0, "HORI","WEST");		Utils.constCtr(cbCS, 2,ligne, 1,1, 0,0, "NONE","WEST");;
		
		/*-------------------------------------------------------------*/
		ligne++;
		Utils.constCtr(lCN,  0,ligne, 1,1, 0,0, "NONE","EAST");		Utils.constCtr(tfCN, 1,ligne, 1,1, 0,0, "HORI","WEST");		Utils.constCtr(cbCN, 2,ligne, 1,1, 0,0, "NONE","WEST");;
		/*-------------------------------------------------------------*/
		
		
		//-----------------------------------------------------------
		//--- Assemblage
		//-----------------------------------------------------------
		Container conteneur = getContentPane();
		conteneur.setLayout(new BorderLayout());
		conteneur.add(mesOnglets,BorderLayout.NORTH);
		conteneur.add(panelBts,  BorderLayout.CENTER);
		conteneur.add(panelComment,BorderLayout.SOUTH);
		// The listener is attached after the fields are filled, so setting the initial text does
		// not trigger warnings or recomputation.
		tfNA.getDocument().addDocumentListener(new ClassNameListener());
		// Registers the listeners on both check boxes, not only the ClassSymbol one.
		actionCheckBoxCS();
		//-----------------------------------------------------------
		//--- Affiche --------
		afficheFenetre("Method");
		// The title set by afficheFenetre is extended with the method's current name, unless that
		// name is empty.
		nomNA = getTitle();
		if (!mMeth.getName().equals(""))
		 setTitle(nomNA + ": " + mMeth.getName());
	}
	
	//---------------------------------------------------
	// Action listener
	//---------------------------------------------------
	// Listener sur la zone de saisie du nom
	class ClassNameListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e){actionTextListener();}
		public void removeUpdate(DocumentEvent e){actionTextListener();}
		/**
		 * Attribute changes leave the text untouched, so they are ignored.
		 */
		public void changedUpdate(DocumentEvent e) { }
		/**
		 * Runs on every insertion or removal. A name containing a space or hyphen shows a warning
		 * on each keystroke, and a name already used by another method warns instead of updating.
		 * Otherwise each ticked auto field is recomputed from the whole current text.
		 */
		public void actionTextListener() {
			if (Pref.debug) System.out.println("[Zone saisie NAME] ... ");
				//--- Cas 1, pas d'espace ni de tiret : ---
			String nomNA = tfNA.getText();
			if (nomNA.indexOf(" ")<0 && nomNA.indexOf("-")<0) {
					//--- Cas 2, nom deja alloue :---
				if (Method.rechercheCle(nomNA)>=0) {
					msgWarningElementExisteDeja();
				}
					//--- RAS, on fait le taf ---
				else {
					if (cbCS.isSelected())	{
						tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
					}
					if (cbCN.isSelected()) {
						tfCN.setText(calculNomAutoClassName(tfNA.getText()));
					}
				}
			}
				//--- Cas 1 bis, espace ou tiret : avertissement ---
			else {
				// Only warns; renameElement repeats this check and refuses the rename.
				JOptionPane.showMessageDialog(Generateur.theGenerator,
						Dico.getText("FM_noSpaceMinus"),
						Dico.getText("ERREUR_attention"),
						JOptionPane.WARNING_MESSAGE);
			}
		}
	}
	
	//------------------------------------------------
	// Action / CHECK-BoX
	//------------------------------------------------
	private void actionCheckBoxCS() {
		cbCS.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (Pref.debug) System.out.println("\t.CheckBox[CS] ... ");
				// Si selection de auto ...
				if (cbCS.isSelected()) {
					// Disabling keeps the field read-only while it is derived; unticking
					// re-enables it but keeps the last computed text.
					tfCS.setEnabled(false);
					tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
				}
				else tfCS.setEnabled(true);
			}
		});
		cbCN.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same behaviour as the ClassSymbol box, applied to the ClassName field.
				if (Pref.debug) System.out.println("\t.CheckBox[CS] ... ");
				// Si selection de auto ...
				if (cbCN.isSelected()) {
					tfCN.setEnabled(false);
					tfCN.setText(calculNomAutoClassName(tfNA.getText()));
				}
				else tfCN.setEnabled(true);
			}
		});
	}
	
	//=======================================================================
	//
	// Implementation fonctions de la classe mere fenetreRename
	//
	//=======================================================================
	//-----------------------------------------------------
	// Nom de la classe associee
	//-----------------------------------------------------
	protected String modifiedObjectClassName() { return tfCN.getText(); }
	//---------------------------------------------------
	// Renommage de l'element
	//---------------------------------------------------
	protected boolean renameElement() {
		// Returns false with nothing changed when the name is empty, unchanged, contains a space
		// or hyphen, or already belongs to a method. Otherwise it applies every update and returns
		// true. The old names must be captured before valoriseElement runs, since that call
		// overwrites them in mMeth.
		String nomNA, nomCN, nomCS;
		int i, j, taille, taille2;
		//---------------------------------------------------------------------
		// Verif que < nom > ne soit pas vide ...
		//---------------------------------------------------------------------
		if (tfNA.getText().length()==0) {
			JOptionPane.showMessageDialog(null, Dico.getText("FM_giveName"),
				Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		//---------------------------------------------------------------------
		//	Prise des donnees de l'ancienne fonction
		//---------------------------------------------------------------------
		nomCS = mMeth.getClassSymbol();
		nomNA = mMeth.getName();
		nomCN = mMeth.getClassName();
		String nCN = tfCN.getText();
		String nCS = tfCS.getText();
		String nNA = tfNA.getText();
		//---------------------------------------------------------------------
		// Verif que le nom a change ...
		//---------------------------------------------------------------------
		String meNA = tfNA.getText();
		// Only the trimmed text is compared here; for method foo, " foo " is refused as unchanged,
		// while later checks and updates use the untrimmed text.
		if (meNA.trim().equals(nomNA)) {
			JOptionPane.showMessageDialog(Generateur.theGenerator,
				Dico.getText("FM_changeName"),
				Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (meNA.indexOf(" ")>=0 || meNA.indexOf("-")>=0) {
			JOptionPane.showMessageDialog(Generateur.theGenerator,
				Dico.getText("FM_noSpaceMinus"),
				Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (Method.rechercheCle(meNA)>=0) {
			msgWarningElementExisteDeja();
			return false;
		}
		// Starts a fresh, empty vector before the substitutions below.
		Utils.stringsToNoLongerSubstitute = new Vector(10,1);
		//---------------------------------------------------
		// Methodes
		//---------------------------------------------------
		int ya=0;
		String newF="", oldF="";
		// Looked up by the old name, which still keys the method at this point.
		Method mt = Method.retourneCle(nomNA);
		// Path is the function directory, then "Method", a class-dependent subdirectory, the
		// assigned body, and ".t1".
		newF = Generateur.getRepFct() + "Method" + Generateur.separateur + mt.repBodiesAccordingToClass() + Generateur.separateur + mt.getAssignedBody() + ".t1";
		File fich = new File(newF);
		//on substitue en silence les modifications apportees ds la signature d un body (ClassName)
		Utils.nonInteractiveStringReplacementInSignature(fich, nomCN, nCN);
		
		// Replaces every occurrence of the old class name in the path. For example, body
		// "Foo_Body" with class Foo renamed to Bar gives "Bar_Body.t1", which matches the body
		// name valoriseElement sets. The contents were edited above, before the move.
		String nouv = newF.replace(nomCN,nCN);
		File fichM = new File(nouv);
		fich.renameTo(fichM);
		
		
		//---------------------------
		// Renommage CLASSES
		//---------------------------
		taille = Entity.vDO.size();
		// Predefined classes are skipped. For every other class, each occurrence of the old name
		// in its own-method list is replaced, and the list is stored back.
		for (i=0;i<taille;i++) {
			Entity sClasse = (Entity)Entity.vDO.elementAt(i);
			
			if (Entity.predefinedClasses.contains(sClasse)) continue;
			ya = 0;
			Vector typArgs = sClasse.getOwnMethods();
			taille2 = typArgs.size();
			for (j=0; j<taille2;j++) {
				if (((String)typArgs.elementAt(j)).equals(nomNA)) {
					ya = 1;
					typArgs.setElementAt(nNA, j);
				}
			}
			sClasse.setOwnMethods(typArgs);
			//Les constructeurs
			if (ya==1) {
				// Only classes that listed the method get their constructor template,
				// ClassName_Constructor.t1 in their function directory, edited.
				String pathFctDir = Entity.getTerminalFctDir(sClasse);
				String construc = Generateur.getRepFct() + pathFctDir + Generateur.separateur +
				sClasse.getClassName() + "_Constructor";
				oldF = construc+".t1";
				File fConstruc = new File(oldF);
				Utils.interactiveStringReplacementOutOfSignature(fConstruc,nomNA, nNA, nomCS, nCS, nomCN, nCN);
			}
		}
		
		//---------------------------
		// Renommage processes
		//---------------------------
		taille = Process.vPR.size();
		// Processes get the same list replacement but have no constructor file to edit.
		for (i=0;i<taille;i++) {
			Process sClasse = (Process)Process.vPR.elementAt(i);
			ya = 0;
			Vector typArgs = sClasse.getOwnMethods();
			taille2 = typArgs.size();
			for (j=0; j<taille2;j++) {
				if (((String)typArgs.elementAt(j)).equals(nomNA)) {
					ya = 1;
					typArgs.setElementAt(nNA, j);
				}
			}
			sClasse.setOwnMethods(typArgs);
		}
		
		//---------------------------
		// Renommage events
		//---------------------------
		taille = Event.vEV.size();
		for (i=0;i<taille;i++) {
			Event sClasse = (Event)Event.vEV.elementAt(i);
			// An event whose own name equals the old method name is left untouched.
			if (sClasse.getName().equals(nomNA)) {
				ya = 0;
				continue;
			}
			ya = 0;
			Vector typArgs = sClasse.getOwnMethods();
			taille2 = typArgs.size();
			for (j=0; j<taille2;j++) {
				if (((String)typArgs.elementAt(j)).equals(nomNA)) {
					ya = 1;
					typArgs.setElementAt(nNA, j);
				}
			}
			sClasse.setOwnMethods(typArgs);
		}
		
		
		//-------------
		// HORS FCT :
		//-------------
		//MAJ
		valoriseElement();
		
		//--- substitution dans tous les fichiers .t1 ---
		Vector<File> tabFich = Generateur.listFctFilesInDepth(".t1");
		// Uses the old names captured earlier and the current field values, since mMeth already
		// holds the new ones.
		taille = tabFich.size();
		for (i=0;i<taille;i++) {
			String path = ((File)tabFich.elementAt(i)).getPath();
			Utils.interactiveStringReplacement(new File(path),nomNA,tfNA.getText(),nomCS,tfCS.getText(),nomCN,tfCN.getText());
		}
		return true;
	}
	
	//---------------------------------------------------------------------
	// Mise a jour de la methode avec les valeurs saisies
	//---------------------------------------------------------------------
	public void valoriseElement() {
		// Marks the method modifiable and copies the three fields. The assigned body becomes the
		// class name plus "_Body"; for example, ClassName Bar gives "Bar_Body".
		mMeth.setModifiable(true);
		mMeth.setName(tfNA.getText());
		mMeth.setClassName(tfCN.getText());
		mMeth.setClassSymbol(tfCS.getText());
		String a = tfCN.getText(); a = a+"_Body";
		mMeth.setAssignedBody(a);
	}
	
	//---------------------------------------------------------------------
	// Action effectuee en cas de presse sur le bouton de sortie
	//---------------------------------------------------------------------
	protected void exit() {
		// Looked up by the current name, so after a successful rename the new name finds the entry
		// and clears its lock.
		int pos = Method.rechercheCle(mMeth.getName());
		if (pos>-1) ((Method)(Method.vMeth.elementAt(pos))).setModifiable(true);
		try {finalize();} catch(Throwable e) { }
	}
}
