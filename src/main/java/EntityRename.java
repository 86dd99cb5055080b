import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Ecran de renomage d'une entity.
 */
public class EntityRename extends FenetreRename {

	// les donnees
	protected Entity mDO;
	
	public Entity getMDO() {
		return mDO;
	}

	SoTextField tfNA; // -> nom du Entity
	SoTextField tfCS; // -> classSymbol du Entity
	SoTextField tfCN; // -> className du Entity
	/**
	 * A checked box means the field next to it is computed from the name and cannot be edited.
	 */
	SoCheckBox cbCN, cbCS;

	/**
	 * Constructeurs
	 */
	public EntityRename(Entity entityRef) {
		if (Pref.debug) {
			System.out.println("Const. EntityRename (x)");
		}
		mDO = entityRef;
		InterfaceGraphique();
	}

	/**
	 * Construction de l'interface
	 */
	private void InterfaceGraphique() {
		if (Pref.debug) {
			System.out.println("InterfaceGraphique ...");
		}

		// Labels utilises dans la grille des caracteristiques de l'entity origine
		MyJLabel lbNA = new MyJLabel("Name :", SwingConstants.RIGHT);
		MyJLabel lbCS = new MyJLabel("ClassSymbol :", SwingConstants.RIGHT);
		MyJLabel lbCN = new MyJLabel("ClassName :", SwingConstants.RIGHT);

		// creation zones editables
		tfNA = new SoTextField(mDO.getName());
		tfCS = new SoTextField(mDO.getClassSymbol());
		tfCN = new SoTextField(mDO.getClassName());

		// Creation checkBox
		cbCS = new SoCheckBox(Dico.getText("FM_auto"));
		cbCN = new SoCheckBox(Dico.getText("FM_auto"));

		// Definition des parametres par defaut
		String name = mDO.getName();
		String nomClasse = mDO.getClassName();
		String codeClasse = mDO.getClassSymbol();

		// The box starts checked only when the stored symbol equals the one computed from the
		// name. A value entered by hand therefore stays editable.
		if (calculNomAutoClassSymbol(name).equals(codeClasse)) {
			cbCS.setSelected(true);
			tfCS.setEnabled(false);
		}

		// The same rule applies to className: it is marked automatic only if it matches the
		// computed value.
		if (calculNomAutoClassName(name).equals(nomClasse)) {
			cbCN.setSelected(true);
			tfCN.setEnabled(false);
		}
		if (Pref.debug)
			System.out.println("Construction de la grille ...");

		// Creation des onglets
		Vector vTmp = new Vector();
		vTmp.add(Dico.getText("O_Id"));
		mesOnglets = new PanelAOnglets(vTmp);

		// Ajout des composants dans l'onglet Identification ...
		int y = 0;
		JPanel p = mesOnglets.getPanel(Dico.getText("O_Id"));
		p.setLayout(gb);
		Utils.definitCtr(ct, p, gb);

		Utils.constCtr(lbNA, 0, y, 1, 1, 0, 0, "NONE", "EAST");
		Utils.constCtr(tfNA, 1, y, 1, 1, 0, 0, "HORI", "WEST");
		y++;
		Utils.constCtr(lbCS, 0, y, 1, 1, 0, 0, "NONE", "EAST");
		Utils.constCtr(tfCS, 1, y, 1, 1, 0, 0, "HORI", "WEST");
		Utils.constCtr(cbCS, 2, y, 1, 1, 0, 0, "NONE", "WEST");
		y++;
		Utils.constCtr(lbCN, 0, y, 1, 1, 0, 0, "NONE", "EAST");
		Utils.constCtr(tfCN, 1, y, 1, 1, 0, 0, "HORI", "WEST");
		Utils.constCtr(cbCN, 2, y, 1, 1, 0, 0, "NONE", "WEST");

		// Ajout des composants dans la fenetre
		Container c = getContentPane();
		c.setLayout(new BorderLayout());
		c.add(mesOnglets, BorderLayout.NORTH);
		c.add(panelBts, BorderLayout.CENTER);
		c.add(panelComment, BorderLayout.SOUTH);

		// ecouteurs de l'interface
		tfNA.getDocument().addDocumentListener(
				this.new ClassNameListener());
		// This registers the listeners for both checkboxes, CS and CN.
		actionCheckBoxCS();

		afficheFenetre(mDO.getEntityMenuItem());

		// propriete par defaut
		String titre = getTitle();
		// The title gets the entity name only when that name is not empty.
		if (!mDO.getName().equals("")) {
			setTitle(titre + ": " + mDO.getName());
		}
	}

	/**
	 * Ecouteurs sur les ZT
	 */

	// sur Name
	class ClassNameListener implements DocumentListener {
		public void insertUpdate(DocumentEvent dEvent) {

			actionTextListener();
		}

		public void removeUpdate(DocumentEvent dEvent) {
			actionTextListener();
		}

		/**
		 * Plain text documents report content edits only through insert and remove events, so
		 * attribute changes are ignored.
		 */
		public void changedUpdate(DocumentEvent dEvent) {
		}

		public void actionTextListener() {
			if (Pref.debug) {
				System.out.println("[Zone saisie NAME] ... ");
			}
			String Name = tfNA.getText();
			// teste la presence d'espaces ou de tirets
			int indiceEspace = Name.indexOf(" ");
			int indiceMoins = Name.indexOf("-");
			// A name containing a space or a hyphen shows a warning on each keystroke, and the
			// automatic fields are not updated.
			if ((indiceEspace < 0) && (indiceMoins < 0)) {
				// verifie l'existence de l'element
				int i = Entity.rechercheCle(Name);
				// While the typed name matches an existing entity, the automatic fields keep their
				// previous values.
				if (i >= 0) {
					msgWarningElementExisteDeja();
				} else {
					if (cbCS.isSelected()) {
						tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
					}
					if (cbCN.isSelected()) {
						tfCN.setText(calculNomAutoClassName(tfNA.getText()));
					}
				}
			} else {
				JOptionPane.showMessageDialog(Generateur.theGenerator,
						Dico.getText("FM_noSpaceMinus"), Dico
								.getText("ERREUR_attention"),
						JOptionPane.WARNING_MESSAGE);

			}
		}
	}

	/**
	 * Ecouteurs des CheckBox de l'interface
	 */
	private void actionCheckBoxCS() {
		cbCS.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (Pref.debug) {
					System.out.println("\t.CheckBox[CS] ... ");
				}

				// Checking the box immediately recomputes the symbol from the current name.
				// Unchecking it keeps the current text and makes it editable again.
				if (cbCS.isSelected()) {
					tfCS.setEnabled(false);
					tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
				} else {
					tfCS.setEnabled(true);
				}
			}
		});

		cbCN.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (Pref.debug) {
					System.out.println("\t.CheckBox[CS] ... ");
				}

				// Checking the box immediately recomputes the className from the current name.
				// Unchecking it keeps the current text and makes it editable again.
				if (cbCN.isSelected()) {
					tfCN.setEnabled(false);
					tfCN.setText(calculNomAutoClassName(tfNA.getText()));
				} else {
					tfCN.setEnabled(true);
				}
			}
		});
	}

	/**
	 * Nom de la classe de l'objet retourne par l'ecran
	 */
	@Override
	protected String modifiedObjectClassName() {
		// This is the className currently in the field, whether it was computed or typed.
		return tfCN.getText();
	} // Fin de modifiedObjectClassName

	/**
	 * Renommage d'un entity.
	 */
	@Override
	protected boolean renameElement() {

		// An empty name is refused before anything is read or changed.
		if (tfNA.getText().length() == 0) {
			JOptionPane.showMessageDialog(null, Dico.getText("FM_giveName"),
					Dico.getText("ERREUR_attention"),
					JOptionPane.WARNING_MESSAGE);
			return false;

		}

		// Classsymbol d'origine, name, className de l'Entity
		String cs, nA, cn;
		cs = mDO.getClassSymbol();
		nA = mDO.getName();
		cn = mDO.getClassName();

		// Classsymbol destination, name, className de l'Entity
		String csDest, nADest, cnDest;
		csDest = tfCS.getText();
		nADest = tfNA.getText();
		cnDest = tfCN.getText();

		///
		/// VERIFICATION
		///
		if (nADest.trim().equals(nA)) {
			JOptionPane.showMessageDialog(Generateur.theGenerator, Dico
					.getText("FM_changeName"), Dico
					.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// Renaming onto a name that already exists is refused.
		if (Entity.rechercheCle(nADest) >= 0) {
			msgWarningElementExisteDeja();
			return false;
		}

		///
		/// MODIFICATION DU CONSTRUCTEUR
		///
		String rep = Entity.getTerminalFctDir(mDO);
		File fil;

		// liste servant a mémoriser les substitutions de chaines non modifiables
		Utils.stringsToNoLongerSubstitute = new Vector<String>(10, 1);

		// The constructor file is found under the old className and rewritten before it is renamed
		// to cnDest, so fil must keep pointing at the old path until renameTo.
		String cst = Generateur.getRepFct() + rep + Generateur.separateur + cn + "_Constructor" + ".t1";
		fil = new File(cst);
		Utils.nonInteractiveStringReplacementBeforeSpecificCode(fil, nA,
				nADest);
		Utils.nonInteractiveStringReplacementBeforeSpecificCode(fil, cs,
				csDest);
		Utils.nonInteractiveStringReplacementBeforeSpecificCode(fil, cn,
				cnDest);
		Utils.interactiveStringReplacementInSpecificCode(fil, nA, nADest, cs,
				csDest, cn, cnDest);

		// modification du nom du fichier
		String constructeur = Generateur.getRepFct() + rep
				+ Generateur.separateur + cnDest + "_Constructor" + ".t1";
		File fdest = new File(constructeur);
		// The boolean result of renameTo is not checked, so a failed rename leaves the file under
		// its old name.
		fil.renameTo(fdest);

		// Modification du header du constructeur dans la description de l'entity
		String header = mDO.getSignatureConstructeur();
		// Unlike the headers of the other entities below, this replaces every occurrence of nA as
		// a plain substring, including inside longer identifiers.
		if (header.indexOf(nA) >= 0) {
			header = header.replace(nA, nADest);
			mDO.setSignatureConstructeur(header);
		}

		/// methodes, heritees uniquement
		/// modification du corps des methodes heritees altere par le changement
		/// de nom de la classe
		Vector corps = new Vector(10, 2);
		Vector entityMethodBodiesPaths = mDO.getBodiesForInheritedMethods();
		File filMeth;

		int nbCorps = entityMethodBodiesPaths.size();
		for (int ic = 0; ic < nbCorps; ic++) {
			// chemins des corps des methodes heritees par cette entity
			String pathMethodBody = (String) entityMethodBodiesPaths
					.elementAt(ic);

			// Entries equal to "---" have no body file, and they stay unchanged in the vector.
			if (!pathMethodBody.equals("---")) {
				// Le chemin d'accès aux methodes :
				String methodFile = Generateur.getRepFct() + rep + Generateur.separateur
						+ pathMethodBody + ".t1";
				filMeth = new File(methodFile);

				// modification du corps
				Utils.nonInteractiveStringReplacementInSignature(filMeth,
						cn, cnDest);
				Utils.interactiveStringReplacementOutOfSignature(filMeth,
						nA, nADest, cs, csDest, cn, cnDest);

				// modification dans la base de donnees
				String signature_de_la_methode = pathMethodBody.replace(cn,
						cnDest);
				entityMethodBodiesPaths.setElementAt(
						signature_de_la_methode, ic);
				mDO.setBodiesForInheritedMethods(entityMethodBodiesPaths);

				// modification du nom du fichier de la methode ...
				methodFile = Generateur.getRepFct() + rep + Generateur.separateur +
						signature_de_la_methode + ".t1";
				fdest = new File(methodFile);
				filMeth.renameTo(fdest);
				// The new path is recorded so the final sweep over all .t1 files skips this body.
				corps.addElement(methodFile);
			}
		}

		/// Les autres entitys
		Vector elementConstructors = new Vector(20, 2);
		int taille2 = Entity.vDO.size();

		for (int i2 = 0; i2 < taille2; i2++) {
			// prise dans la base de donnees la Entity de reference
			Entity eAux = (Entity) Entity.vDO.elementAt(i2);

			// Si c'est l'entity modifie ou une entity predefinie
			if (Entity.predefinedClasses.contains(eAux) || eAux.name.equals(nA)) {
				continue;
			}

			// sinon modification du classeSymbol de la classe modifie
			if (eAux.getElementClassId().equals(cs)) {
				eAux.setElementClassId(csDest);
			}

			// Reference vers les DONNEES composant

			// recuperation du composition
			Vector vaux1 = eAux.getComponentClassId();
			int nbaux1 = vaux1.size();

			// mise a jour de la base de donnees
			for (int ivaux1 = 0; ivaux1 < nbaux1; ivaux1++) {
				String aux1 = (String) vaux1.elementAt(ivaux1);
				if (aux1.equals(cs)) {
					vaux1.setElementAt(csDest, ivaux1);
				}
			}
			eAux.setComponentClassId(vaux1);

			// Reference vers les entities parentes
			// recuperation des entities parentes
			Vector listeParents = eAux.getParentClassIds();
			int parentNb = listeParents.size();

			// mise a jour de la base de donnees
			for (int iP = 0; iP < parentNb; iP++) {
				String parentClassId = (String) listeParents.elementAt(iP);
				if (parentClassId.equals(cs)) {
					listeParents.setElementAt(csDest, iP);
				}
			}

			// mise a jour de la base de donnees
			eAux.setParentClassIds(listeParents);

			// Reference vers les supersets
			// recuperation des superensembles de cette Entity
			Vector listeSuperSets = eAux.getSuperSetClassIds();
			int ssNb = listeSuperSets.size();
			// mise a jour de la base de donnees
			for (int ss = 0; ss < ssNb; ss++) {
				String ssClassId = (String) listeSuperSets.elementAt(ss);
				if (ssClassId.equals(cs)) {
					listeSuperSets.setElementAt(csDest, ss);
				}
			}

			eAux.clearSuperSetClassIds();
			eAux.setSuperSetClassIds(listeSuperSets);

			// Reference vers les valeurs de constantes
			// (valeurs propres ... heritees ... constantes de classe (CDV))
			// recuperation des constantes propres de cette Entity
			Vector listeDV_CTE = eAux.getOwnConstantDescriptorsAndValues();
			int nb = listeDV_CTE.size();
			// mise a jour de la base de donnees
			for (int cd = 0; cd < nb; cd++) {
				Vector descClDval = (Vector) listeDV_CTE.elementAt(cd);
				String descKey = (String) descClDval.elementAt(0);
				Descriptor desc = Descriptor.retourneCle(descKey);
				// Each entry is [descriptor key, value]. The value at index 1 is replaced only for
				// descriptors of type INT whose value equals the old class symbol cs. Unknown
				// keys, where retourneCle gives null, are left as they are.
				if (desc != null && desc.getType().equals("INT")
						&& ((String) descClDval.elementAt(1)).equals(cs)) {
					descClDval.setElementAt(csDest, 1);
					// puis le mettre dans la structure
					listeDV_CTE.setElementAt(descClDval, cd);
				}
			}
			eAux.setOwnConstantDescriptorsAndValues(listeDV_CTE);

			// Reference vers les valeurs des constantes héritées
			// recuperation des descripteurs hérités par cette Entity
			listeDV_CTE = eAux.getInheritedConstantDescriptorsAndValues();
			nb = listeDV_CTE.size();
			// mise a jour de la base de donnees
			for (int cd = 0; cd < nb; cd++) {
				Vector descClDval = (Vector) listeDV_CTE.elementAt(cd);
				String descKey = (String) descClDval.elementAt(0);
				Descriptor desc = Descriptor.retourneCle(descKey);
				if (desc != null && desc.getType().equals("INT")
						&& ((String) descClDval.elementAt(1)).equals(cs)) {
					descClDval.setElementAt(csDest, 1);
					// puis le mettre dans la structure
					listeDV_CTE.setElementAt(descClDval, cd);
				}
			}
			eAux.setInheritedConstantDescriptorsAndValues(listeDV_CTE);

			// Reference vers les constantes de classe (CDV)
			// recuperation des constantes de classe de cette Entity
			Vector listeDV_CDV = eAux.getConstDescAndValuesFromCls();
			nb = listeDV_CDV.size();
			// mise a jour de la base de donnees
			for (int cd = 0; cd < nb; cd++) {
				Vector descClDval = (Vector) listeDV_CDV.elementAt(cd);
				String descKey = (String) descClDval.elementAt(0);
				Descriptor desc = Descriptor.retourneCle(descKey);
				if (desc != null && desc.getType().equals("INT")
						&& ((String) descClDval.elementAt(1)).equals(cs)) {
					descClDval.setElementAt(csDest, 1);
					// puis le mettre dans la structure
					listeDV_CDV.setElementAt(descClDval, cd);
				}
			}
			eAux.setConstDescAndValuesFromCls(listeDV_CDV);

			// Reference vers les valeurs des variables d'instance propres
			// recuperation des variables propres de cette Entity
			Vector listeDV_IVO = eAux.getOwnVariableDescriptorsAndValues();
			nb = listeDV_IVO.size();
			// mise a jour de la base de donnees
			for (int ivo = 0; ivo < nb; ivo++) {
				Vector descVaDval = (Vector) listeDV_IVO.elementAt(ivo);
				String descKey = (String) descVaDval.elementAt(0);
				Descriptor desc = Descriptor.retourneCle(descKey);
				if (desc != null && desc.getType().equals("INT")
						&& ((String) descVaDval.elementAt(1)).equals(cs)) {
					descVaDval.setElementAt(csDest, 1);
					// puis le mettre dans la structure
					listeDV_IVO.setElementAt(descVaDval, ivo);
				}
			}
			eAux.setOwnVariableDescriptorsAndValues(listeDV_IVO);

			// Reference vers les valeurs des variables d'instance héritées
			//recuperation des descripteurs hérités par cette Entity
			listeDV_IVO = eAux.getInheritedVariableDescriptorsAndValues();
			nb = listeDV_IVO.size();
			// mise a jour de la base de donnees
			for (int ivo = 0; ivo < nb; ivo++) {
				Vector descVaDval = (Vector) listeDV_IVO.elementAt(ivo);
				String descKey = (String) descVaDval.elementAt(0);
				Descriptor desc = Descriptor.retourneCle(descKey);
				if (desc != null && desc.getType().equals("INT")
						&& ((String) descVaDval.elementAt(1)).equals(cs)) {
					descVaDval.setElementAt(csDest, 1);
					// puis le mettre dans la structure
					listeDV_IVO.setElementAt(descVaDval, ivo);
				}
			}
			eAux.setInheritedVariableDescriptorsAndValues(listeDV_IVO);

			// Reference vers les valeurs des variables de classe (VDV)
			// recuperation des variables de classe de cette Entity
			Vector listeDV_VCL = eAux.getVarDescAndValuesFromCls();
			nb = listeDV_VCL.size();
			// mise a jour de la base de donnees
			for (int vcl = 0; vcl < nb; vcl++) {
				Vector descVaDval = (Vector) listeDV_VCL.elementAt(vcl);
				String descKey = (String) descVaDval.elementAt(0);
				Descriptor desc = Descriptor.retourneCle(descKey);
				if (desc != null && desc.getType().equals("INT")
						&& ((String) descVaDval.elementAt(1)).equals(cs)) {
					descVaDval.setElementAt(csDest, 1);
					// puis le mettre dans la structure
					listeDV_VCL.setElementAt(descVaDval, vcl);
				}
			}
			eAux.setVarDescAndValuesFromCls(listeDV_VCL);

			/// modification du constructeur
			// recuperation du repertoire de l'entity
			String rep2 = Entity.getTerminalFctDir(eAux);
			// modification du constructeur
			String totalPath = Generateur.getRepFct() + rep2 + Generateur.separateur
					+ eAux.getClassName() + "_Constructor" + ".t1";
			File fici = new File(totalPath);
			Utils.interactiveStringReplacement(fici, nA, nADest, cs, csDest, cn,
					cnDest);
			// l'element est ajoute a la liste de ceux qui ne doivent plus etre
			// modifies
			elementConstructors.addElement(totalPath);

			// modifications dans l'en-tete du constructeur
			String cst2 = eAux.getSignatureConstructeur();
			if (cst2.indexOf(nA) >= 0) {
				// Only whole-word occurrences of nA are replaced: a match may not touch a letter,
				// digit, underscore or $ on either side. With nA "Car" and nADest "Bus", "Car(Cart
				// c)" becomes "Bus(Cart c)". Pattern.quote stops regex metacharacters in the name
				// from acting as a pattern, and quoteReplacement keeps $ and \ in the new name
				// literal.
				cst2 = cst2.replaceAll("(?<![\\w$])" + Pattern.quote(nA) + "(?![\\w$])",
						Matcher.quoteReplacement(nADest));
				eAux.setSignatureConstructeur(cst2);
			}
		} // for(int i2=0...
		
		// les descripteurs qui utilisent l'entity:
		taille2 = Descriptor.vDE.size();
		for (int ide = 0; ide < taille2; ide++) {
			Descriptor desc = (Descriptor) Descriptor.vDE.elementAt(ide);
			String tdesc = desc.getType();
			// Only descriptors of type P_ENTITY or ENTITY_TAB have value domains that list class
			// symbols.
			if (tdesc.equals("P_ENTITY") || tdesc.equals("ENTITY_TAB")) {
				Vector dvals = desc.getValuesDomain();
				int ndv = dvals.size();
				for (int idv = 0; idv < ndv; idv++) {
					String val = (String) dvals.elementAt(idv);
					if (val.equals(cs)) {
						dvals.setElementAt(csDest, idv);
					}
				}
				desc.setValuesDomain(dvals);
			}
		}
		
		// les descripteurs de valeur qui utilisent l'entity:
		int taille3 = DescValueSpec.vDVS.size();
		for (int iddvs = 0; iddvs < taille3; iddvs++) {
			DescValueSpec dvs = (DescValueSpec) DescValueSpec.vDVS
					.elementAt(iddvs);
			String tdvs = dvs.getType();
			boolean isComponentDesc = dvs.getIsDomainClass();
	
			// Value specs are updated only when they are P_ENTITY and marked as a domain class.
			if (tdvs.equals("P_ENTITY") && isComponentDesc) {
				Vector dvals = dvs.getValuesDomain();
				int ndv = dvals.size();
				for (int idv = 0; idv < ndv; idv++) {
					String val = (String) dvals.elementAt(idv);
					if (val.equals(cs)) {
						dvals.setElementAt(csDest, idv);
					}
				}
				dvs.setValuesDomain(dvals);
			}
		}
		
		///Recherche de toutes les specifications d'entity modifiees
		int taille5 = EntitySpec.vES.size();
		for (int iesp = 0; iesp < taille5; iesp++) {
			EntitySpec esp = (EntitySpec) EntitySpec.vES.elementAt(iesp);
			
			String speesp = esp.getUserClassId();
			if (speesp.equals(cs)) {
				esp.setUserClassId(csDest);
			}
		}
		
		///Recherche de tous les process modifiees
		int taille6 = Process.vPR.size();
		for (int ipr = 0; ipr < taille6; ipr++) {
			Process pr = (Process) Process.vPR.elementAt(ipr);
			
			String specrc = pr.getProcessedEntityClassId();
			if (specrc.equals(cs)) {
				pr.setProcessedEntityClassId(csDest);
			}
		}

		// modification de l'element modifie dans la structure globale
		valoriseElement();

		Vector allFiles = Generateur.listFctFilesInDepth(".t1");
		int nbf = allFiles.size();
		for (int i = 0; i < nbf; i++) {
			File fichier = (File) allFiles.elementAt(i);
			String pathFichier = fichier.getPath();
			// Tous les fichiers de fonctions doivent etre modifies, sauf ceux
			// qui ont deja ete modifies :
			if (pathFichier.equals(constructeur)
					|| elementConstructors.contains(pathFichier)
					|| corps.contains(pathFichier)) {

				continue;
			}
			Utils.interactiveStringReplacement(new File(pathFichier), nA, nADest, cs, csDest,
					cn, cnDest);

		}
		return true;

	} // Fin de la methode renameElement

	/**
	 * Mise a jour de l'entity
	 */
	public void valoriseElement() {

		// The entity is marked modifiable again once its new identifiers are written back.
		mDO.setModifiable(true);

		// The three identifiers are copied from the fields as they stand, without trimming.
		mDO.setName(tfNA.getText());
		mDO.setClassName(tfCN.getText());
		mDO.setClassSymbol(tfCS.getText());

	} // Fin de la methode valoriseElement

	/**
	 * Terminaison de l'ecran.
	 */
	@Override
	protected void exit() {
		// The lookup uses mDO's current name, which is the new name after a successful rename.
		int indice = Entity.rechercheCle(mDO.getName());
		if (indice > -1) {
			((Entity) Entity.vDO.elementAt(indice)).setModifiable(true);
		}

		// finalisation
		try {
			finalize();
		} catch (java.lang.Throwable e) {

		}
	} // Fin de la methode exit

} // Fin de la classe EntityRename
