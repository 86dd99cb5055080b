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

/**
 * Rename window for one Event. On open, the class name is auto-derived from the name whenever the
 * stored class name already equals the derived one.
 */
public class EventRename extends FenetreRename {
    
    // Attributs
    protected Event mEV; // Event à modifier
    SoTextField tfNA;
    SoTextField tfCN;
    SoCheckBox cbCN;
    
    // Constructeur
    public EventRename(Event mEV) {
		if (Pref.debug)	System.out.println("Const. EventRename (x)");
        this.mEV = mEV;
        InterfaceGraphique();
    }
    
    // Méthode permettant de créer l'interface graphique de la fenêtre de renommage
    private void InterfaceGraphique() {
		
		if (Pref.debug)	System.out.println("InterfaceGraphique ...");
        // (1) Création des composants
		int taille = 4;
        MyJLabel jlNA = new MyJLabel("Name :", taille);
        MyJLabel jlCN = new MyJLabel("ClassName :", taille);
		// The fields start from the event's stored values, so an unchanged form gives back the
		// current name and class name.
		tfNA = new SoTextField(mEV.getName());
		tfCN = new SoTextField(mEV.getClassName());
		cbCN = new SoCheckBox(Dico.getText("FM_auto")); 
		// Si le nom de la classe correspond bien à la classe par défaut généré automatiquement ...
		String n = mEV.getName();
		String s = mEV.getClassName();
		// The "auto" box is ticked only when the stored class name matches the one derived from
		// the name, so a hand-edited class name stays editable.
		if (calculNomAutoClassName(n).equals(s)) {
			// Alors : on coche la case "auto" par défaut ... et on grise le champ ClassName
			cbCN.setSelected(true);
			tfCN.setEnabled(false);
		}
		
		// Création de la grille
		if (Pref.debug)	System.out.println("Construction de la grille ...");
		Vector ongletsList = new Vector();
		ongletsList.add(Dico.getText("O_Id"));
		mesOnglets = new PanelAOnglets(ongletsList);
		// (2) Création du champ Propriétés contraintes
		int i=0;
		JPanel panelId = mesOnglets.getPanel(Dico.getText("O_Id"));
		panelId.setLayout(gb);		
		// Qq définitions de contraintes
        Utils.definitCtr(ct, panelId, gb);
		Utils.constCtr(jlNA, 0, i, 1, 1, 0, 0, "NONE", "EAST");
		Utils.constCtr(tfNA, 1, i, 1, 1, 0, 0, "HORI", "WEST");
		i++;
		Utils.constCtr(jlCN, 0, i, 1, 1, 0, 0, "NONE", "EAST");
		Utils.constCtr(tfCN, 1, i, 1, 1, 0, 0, "HORI", "WEST");
		Utils.constCtr(cbCN, 2, i, 1, 1, 0, 0, "NONE", "WEST");
		
		// (4) Placement des composants de la fenêtre
        Container contenu = getContentPane();
        contenu.setLayout(new BorderLayout());
		contenu.add(mesOnglets,BorderLayout.NORTH);
        contenu.add(panelBts, BorderLayout.CENTER);
		contenu.add(panelComment, BorderLayout.SOUTH);
		
		// Activation des écouteurs
		// Partie saisie
		tfNA.getDocument().addDocumentListener(new ClassNameListener());
		actionCheckBoxes();
		
		// Finalisation ...
		afficheFenetre("Event");
		String t = getTitle();
		// The name is appended to the title only when the event has a non-empty name.
		if (!mEV.getName().equals("")) setTitle(t+": "+mEV.getName());
    }
    
    // Ecouteur sur les DocumentListener
    class ClassNameListener implements DocumentListener {
        /**
         * Runs on every inserted or removed character, so the warning dialog reappears on each
         * keystroke while the name holds a space or hyphen.
         */
        public void insertUpdate(DocumentEvent e) {
            actionTextListener();
        }
        public void removeUpdate(DocumentEvent e) {
            actionTextListener();
        }
        /**
         * Attribute changes do not alter the text, so nothing is recomputed here.
         */
        public void changedUpdate(DocumentEvent e) {
        }
        public void actionTextListener() {
			if (Pref.debug)	System.out.println("[Zone saisie NAME] ... ");
            String n = tfNA.getText();
            if (n.indexOf(" ") >= 0 || n.indexOf("-") >= 0) {
				JOptionPane.showMessageDialog(Generateur.theGenerator,
											  Dico.getText("FM_noSpaceMinus"),
											  Dico.getText("ERREUR_attention"),
											  JOptionPane.WARNING_MESSAGE);
			}
			else if (Event.rechercheCle(n) >= 0) msgWarningElementExisteDeja();
            else { // Si l'élément n'existe pas ... (différent : donc ok)
                // on met à jour le nom de la classe si la case à cocher est cochée ...
                if (cbCN.isSelected()) tfCN.setText(calculNomAutoClassName(tfNA.getText()));
            }
        }
    }
	
	// Gestion des "actionCheckBoxes"
	private void actionCheckBoxes() {
		cbCN.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
			if (Pref.debug)	System.out.println("\t.CheckBox[CN] ... ");
				// Ticking the box recomputes the class name from the current name at once.
				// Unticking keeps whatever text is there and makes it editable.
				if (cbCN.isSelected()) {
					tfCN.setEnabled(false);
					tfCN.setText(calculNomAutoClassName(tfNA.getText()));
				}
				else {
					tfCN.setEnabled(true);
				}
			}
		});
	}
	
	// Retourne le nom de la classe ... saisi
	protected String modifiedObjectClassName() {
		return tfCN.getText();
	}

	// Remplacement dans une méthode surchargée ...
    private String stringReplacementInOverlodedMethod(
												String GDP,
												String m,
												String ha,		// ancien nom
												String hn,		// nouveau nom
												String mchar,	// Caractère MODIFIABLE ...
												String brank,
												String oldCl,	// class name ...
												String newCl) {
		// The user file for method m is GDP, then the separator, then m followed by ".t1". Its
		// content is rewritten before the rename below, while f still points at the old path.
		String p = GDP+Generateur.separateur+m+".t1";
		File f = new File(p);
		// Remplacement d'un nom de classe
		Utils.nonInteractiveStringReplacementInSignature(f, oldCl, newCl);
		// Remplacement du nom d'une classe (message à afficher dans le corps de la méthode...)
		Utils.interactiveStringReplacementOutOfSignature(
			f, ha, hn, mchar, brank, oldCl, newCl);
		// Renomme le fichier avec le bon nom de classe (signature à changer)
		String ms = m.replace(oldCl,newCl);
		p = GDP+Generateur.separateur+ms+".t1";
		f.renameTo(new File(p));
		return ms;
	}

    // Methode permettant la modification d'un element
    protected boolean renameElement() {

		// Every check runs before any file is touched, so a rejected rename leaves the user files
		// unchanged.
		if (tfNA.getText().length() == 0) {
			JOptionPane.showMessageDialog(null,
										Dico.getText("FM_giveName"),
										Dico.getText("ERREUR_attention"),
										JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// Remplacement dans les fichiers de DEP utilisateur
		// par le texte : (but : supprimer le nom initial ...!)
		String ha = mEV.getName();		// Ancien nom
		String mchar = "PROBABLY_IMPOSSIBLE_SYMBOL"; // Caractère modifiable ...
		String ca = mEV.getClassName();	// Ancienne classe
		String hn = tfNA.getText();		// Nouveau nom
		String brank = "";
		String cn = tfCN.getText();		// Nouvelle classe

		// Le nom saisi doit être différent du nom initial.
		if (hn.trim().equals(ha)) {
			JOptionPane.showMessageDialog(Generateur.theGenerator,
										Dico.getText("FM_changeName"),
										Dico.getText("ERREUR_attention"),
										JOptionPane.WARNING_MESSAGE);
			return false; /* Modification impossible. */
		}
		if (Event.rechercheCle(hn) >= 0) {
			msgWarningElementExisteDeja();
			return false;
		}

		// Création du Vector qui contiendra les chaines de caractères
		// ne devant pas subir de remplacement
		// A l'intérieur des méthodes surchargées ...
		Utils.stringsToNoLongerSubstitute = new Vector(10, 1);

		// Répertoire contenant les fichiers de déclarations utilisateurs pour les évènements
		String GDP = Generateur.getRepFct()+"Event";
		// Liste de méthodes surchargées pour l'évènement courant
		Vector vMs = new Vector(10, 2);
		String ms = "";	// Variable temporaire
		
		// Action "postConsequence" (si non définie ... => on ne la renomme pas ...) 
		ms = mEV.getPostConsequenceMethod();
		// An empty method name means the action is not defined, so it has no file to rewrite.
		if (ms.length() > 0) {
			mEV.setPostConsequenceMethod(stringReplacementInOverlodedMethod(GDP, ms, ha, hn, mchar, brank, ca, cn));
			// Records the post-rename method name so the global pass below skips this file, which
			// has already been processed.
			vMs.addElement(ms.replace(ca,cn));
		}
		
		// Action "generateNextEvent"
		ms = "";	// Variable temporaire
		ms = mEV.getGenerateNextEventMethod();
		if (ms.length() > 0) {
			mEV.setGenerateNextEventMethod(stringReplacementInOverlodedMethod(GDP, ms, ha, hn, mchar, brank, ca, cn));
			vMs.addElement(ms.replace(ca,cn));
		}
		
		// Action "updateNextEvent"
		ms = "";	// Variable temporaire
		ms = mEV.getUpdateNextEventMethod();
		if (ms.length() > 0) {
			mEV.setUpdateNextEventMethod(stringReplacementInOverlodedMethod(GDP, ms, ha, hn, mchar, brank, ca, cn));
			vMs.addElement(ms.replace(ca,cn));
		}
		
		// Action "defineNextEventClockTime"
		ms = "";	// Variable temporaire
		ms = mEV.getDefineNextEventClockTimeMethod();
		if (ms.length() > 0) {
			mEV.setDefineNextEventClockTimeMethod(stringReplacementInOverlodedMethod(GDP, ms, ha, hn, mchar, brank, ca, cn));
			vMs.addElement(ms.replace(ca,cn));
		}
		
		// Attribution des changements à apporter à l'Event
		valoriseElement();
		
		// Remplacement effectif ...
		Vector vec = Generateur.listFctFilesInDepth(".t1");
		for (int i = 0, n = vec.size() ; i < n ; i++) {
			String p = ((File) vec.elementAt(i)).getPath();
			String nm = ((File) vec.elementAt(i)).getName();
			// Strips ".t1" to compare with the method names in vMs. For example, "x_NewCl.t1"
			// gives "x_NewCl".
			if (!vMs.contains(nm.substring(0, nm.length() - ".t1".length()))) {
				Utils.interactiveStringReplacement(new File(p), 
												ha, hn, mchar, brank, ca, cn);
			}
		}
       	return true;
    }
	
    // Attribue à l'élément Event, les valeurs saisies dans les zones de texte
    public void valoriseElement() {
        mEV.setModifiable(true); // A NE PAS MODIFIER !!!!
        mEV.setName(tfNA.getText());
        mEV.setClassName(tfCN.getText());
    }
    
    // Methode de sortie
    protected void exit() {
		// After a successful rename, getName() already returns the new name, so the lookup finds
		// the renamed event.
		int i = Event.rechercheCle(mEV.getName());
		if (i>-1) {
				Event ev = (Event) Event.vEV.elementAt(i);
				ev.setModifiable(true); 
		}
		try {
			this.finalize();
		} catch(Throwable t) {} 
    }
}
