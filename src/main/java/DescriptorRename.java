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
 * Fenetre pour rename une desc
 */
public class DescriptorRename extends FenetreRename {

    /** le desc a modifier
     */
    protected Descriptor mDE;
    
    /** Le champ pour afficher le nom du desc
     */
    SoTextField tfNA;

    /** Le champ pour afficher le symbol de classe du desc
     */
    SoTextField tfCS;

    /** Le champ pour afficher le nom de classe du desc
     */
    SoTextField tfCN;

    /** Les checkBox
     */
    SoCheckBox cbCN;
    /**
     * When a box is checked, its field is derived from the name and disabled.
     */
    SoCheckBox cbCS;


    /**
     * Constructeur
     * @param mObjet l'objet a rename
     */
    public DescriptorRename (Descriptor mObjet) {
        if (Pref.debug) System.out.println("Const. DescriptorRename (x)");
        this.mDE = mObjet;
        InterfaceGraphique();
    }

    // *****************************************************************************************
    /**
     * Construction de l'interface graphique
     */
    private void InterfaceGraphique() {
        if (Pref.debug) System.out.println("InterfaceGraphique ...");

        // les labels
        int nC = 4;
        MyJLabel laNA = new MyJLabel("Name :", nC);
        MyJLabel laCS = new MyJLabel("ClassSymbol :", nC);
        MyJLabel laCN = new MyJLabel("ClassName :", nC);

        // les Textfields
        tfNA = new SoTextField(mDE.getName());
        tfCS = new SoTextField(mDE.getClassSymbol());
        tfCN = new SoTextField(mDE.getClassName());

        // les CheckBox
        cbCS = new SoCheckBox(Dico.getText("FM_auto"));
        cbCN = new SoCheckBox(Dico.getText("FM_auto"));

        // calcul des rename
        String v1 = mDE.getName();
        String v2 = mDE.getClassName();
        String v3 = mDE.getClassSymbol();

        // The auto box starts checked only if the stored symbol equals what the auto rule gives
        // for the current name. A custom value stays editable.
        if (calculNomAutoClassSymbol(v1).equals(v3)) {
            cbCS.setSelected(true);
            tfCS.setEnabled(false);
        }

        // Same rule for the class name.
        if (calculNomAutoClassName(v1).equals(v2)) {
            cbCN.setSelected(true);
            tfCN.setEnabled(false);
        }

        ///////////////////////////////////////////////////

        if (Pref.debug) System.out.println("Construction de la grille ...");

        Vector vOnglets = new Vector();
        vOnglets.add(Dico.getText("O_Id"));
        mesOnglets = new PanelAOnglets(vOnglets);

        int r = 0;
        JPanel panelOnglet1 = mesOnglets.getPanel(Dico.getText("O_Id"));
        panelOnglet1.setLayout(gb);
        Utils.definitCtr(ct, panelOnglet1, gb);
        Utils.constCtr(laNA, 0, r, 1, 1, 0, 0, "NONE", "EAST");
        Utils.constCtr(tfNA, 1, r, 1, 1, 0, 0, "HORI", "WEST");
        r++;
        Utils.constCtr(laCS, 0, r, 1, 1, 0, 0, "NONE", "EAST");
        Utils.constCtr(tfCS, 1, r, 1, 1, 0, 0, "HORI", "WEST");
        Utils.constCtr(cbCS, 2, r, 1, 1, 0, 0, "NONE", "WEST");
        r++;
        Utils.constCtr(laCN, 0, r, 1, 1, 0, 0, "NONE", "EAST");
        Utils.constCtr(tfCN, 1, r, 1, 1, 0, 0, "HORI", "WEST");
        Utils.constCtr(cbCN, 2, r, 1, 1, 0, 0, "NONE", "WEST");

        // les boutons declares dans la classe mere
        Container cp = getContentPane();
        cp.setLayout(new BorderLayout());
        cp.add(mesOnglets, BorderLayout.NORTH);
        cp.add(panelBts, BorderLayout.CENTER);
        cp.add(panelComment, BorderLayout.SOUTH);

        // les listeners

        tfNA.getDocument().addDocumentListener(new ClassNameListener());

        // checkBox
        actionCheckBoxCS();

        // Affichage de la fenetre
        afficheFenetre("Descriptor");

        // le titre
        String titre = getTitle();
        // The name is appended to the title only when it is non-empty.
        if (!mDE.getName().equals("")) setTitle(titre + ": " + mDE.getName());
    }

    // *****************************************************************************************
    /**
     * Des listener sur la zone de saisie du nom de l'objet
     */
    class ClassNameListener implements DocumentListener {

        ClassNameListener() {
        };

        public void insertUpdate(DocumentEvent e) {
            actionTextListener();
        }

        public void removeUpdate(DocumentEvent e) {
            actionTextListener();
        }

        /**
         * Attribute-only changes do not alter the text and are ignored.
         */
        public void changedUpdate(DocumentEvent e) {
        }

        public void actionTextListener() {
            if (Pref.debug) System.out.println("[Zone saisie NAME] ... ");

            String na = tfNA.getText();
            // Runs on every keystroke. A space or "-" anywhere warns each time, and the derived
            // fields are not updated until the name is valid.
            if ((na.indexOf(" ") >= 0) || (na.indexOf("-") >= 0)) {
                JOptionPane.showMessageDialog(Generateur.theGenerator,
                        Dico.getText("FM_noSpaceMinus"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
            } else if (Descriptor.rechercheCle(na) >= 0) {
                msgWarningElementExisteDeja();
            } else {

                // symbol de classe
                if (cbCS.isSelected()) {
                    tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
                }

                // nom de classe
                if (cbCN.isSelected()) {
                    tfCN.setText(calculNomAutoClassName(tfNA.getText()));
                }

            }
        }
    }

    ;
    
    
    // *********************************************************************************************
    /**
     * action de la checkBox symbol de classe
     */
    private void actionCheckBoxCS() {
        cbCS.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        if (Pref.debug) System.out.println("\t.CheckBox[CS] ... ");

                        if (cbCS.isSelected()) {
                            tfCS.setEnabled(false);
                            tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
                        } else {
                            tfCS.setEnabled(true);
                        }
                    }
                });

        // nom de classe
        cbCN.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        if (Pref.debug) System.out.println("\t.CheckBox[CS] ... ");

                        if (cbCN.isSelected()) {
                            tfCN.setEnabled(false);
                            tfCN.setText(calculNomAutoClassName(tfNA.getText()));
                        } else {
                            tfCN.setEnabled(true);
                        }
                    }
                });
    }

    // *********************************************************************************************
    /**
     * @return le nom de classe modifié
     */
    protected String modifiedObjectClassName() {
        return (tfCN.getText());
    }


    // *****************************************************************************************
    /**
     * Update du descriptor
     */
    protected boolean renameElement() {

        // pas de nom
        if (tfNA.getText().length() == 0) {
            JOptionPane.showMessageDialog(null, Dico.getText("FM_giveName"), Dico.getText("ERREUR_attention"),
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
        
        // les anciens
        String oCS = mDE.getClassSymbol();
        String oNA = mDE.getName();
        String oCN = mDE.getClassName();
        
        // les nouveaux
        String nCS = tfCS.getText();
        String nNA = tfNA.getText();
        String nCN = tfCN.getText();

        // Le nom doit etre modifie
        if (nNA.trim().equals(oNA)) {
            JOptionPane.showMessageDialog(Generateur.theGenerator, Dico.getText("FM_changeName"),
                    Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // Le nouveau nom ne doit pas deja exister
        if (Descriptor.rechercheCle(nNA) >= 0) {
            msgWarningElementExisteDeja();
            return false;
        }

        // Réinitilisation de la liste des chaines à ne plus substituer pour toute
        // la classe Utils
        Utils.stringsToNoLongerSubstitute = new Vector(10, 1);
        
        // Mise à jour des ownConstant/VariableDescriptorsAndValues ...
        int nbDO = Entity.vDO.size();
        // Predefined entities are never rewritten.
        for (int i = 0; i < nbDO; i++) {
            Entity mDO = (Entity) Entity.vDO.elementAt(i);
            if (Entity.predefinedClasses.contains(mDO)) {
                continue;
            }

            // Mise à jour des CDV
            int trouve = 0;
            Vector vCnP = mDO.getOwnConstantDescriptorsAndValues();
            int nbMP = vCnP.size();
            for (int j = 0; j < nbMP; j++) {
                Vector mV = (Vector) vCnP.elementAt(j);
                // Element 0 of each pair is the descriptor name. Only that cell is renamed, and
                // the value is kept.
                String cleMP = (String) mV.elementAt(0);
                if (cleMP.equals(oNA)) {
                    trouve = 1;
                    mV.setElementAt(nNA, 0);
                    vCnP.setElementAt(mV, j);
                }
            }
            mDO.setOwnConstantDescriptorsAndValues(vCnP);

            // Mise à jour des VDV
            Vector vVnP = mDO.getOwnVariableDescriptorsAndValues();
            int nbVP = vVnP.size();
            for (int j = 0; j < nbVP; j++) {
                Vector mV = (Vector) vVnP.elementAt(j);
                String cleMP = (String) mV.elementAt(0);
                if (cleMP.equals(oNA)) {
                    trouve = 1;
                    mV.setElementAt(nNA, 0);
                    vVnP.setElementAt(mV, j);
                }
            }
            mDO.setOwnVariableDescriptorsAndValues(vVnP);

            // Pour chaque objet qui contient ce desc,
            // on remplace l'ancien nom dans le fichier du constructeur.
            if (trouve == 1) {
                String repTR = Entity.getTerminalFctDir(mDO);
                String pathC = Generateur.getRepFct() + repTR + Generateur.separateur
                        + mDO.getClassName() + "_Constructor";
                // Path built from the entity's class name: class "Car" gives getRepFct() + repTR +
                // separateur + "Car_Constructor.t1".
                String pathTC = pathC + ".t1";

                File fTC = new File(pathTC);
                // Replaced only when followed by a space or "(". With old name "age", "age " and
                // "age(" change, but "ageMax" does not.
                Utils.nonInteractiveStringReplacementBeforeSpecificCode(fTC, oNA + " ", nNA + " ");
                Utils.nonInteractiveStringReplacementBeforeSpecificCode(fTC, oNA + "(", nNA + "(");
            }
        }

        // Mise à jour des  desc par valeurs specifiques
        int nbDVS = DescValueSpec.vDVS.size();
        for (int i = 0; i < nbDVS; i++) {
            DescValueSpec mDVS = (DescValueSpec) DescValueSpec.vDVS.elementAt(i);
            String type = mDVS.getType();
            boolean isClass = mDVS.getIsDomainClass();

            // une classe
            if (!type.equals("P_ENTITY") || !isClass) {
                continue;
            }

            // on remplace l'ancien symbole de classe dans le domaine
            Vector vDom = mDVS.getValuesDomain();
            int nbDom = vDom.size();
            for (int j = 0; j < nbDom; j++) {
                String cl = (String) vDom.elementAt(j);
                if (cl.equals(oCS)) {
                    vDom.setElementAt(nCS, j);
                }
            }

            // on actualise la description
            mDVS.setValuesDomain(vDom);

        }   // boucle sur les valeurs specifiques

        // On met a jour: le nom, le nom de classe et le symbole de classe.
        valoriseElement();

        // on ne garde que les .t1 qui sont les chaines
        Vector files = Generateur.listFctFilesInDepth(".t1");
        int nbFiles = files.size();
        for (int u = 0; u < nbFiles; u++) {
            File fE = (File) files.elementAt(u);
            String name = fE.getPath();
            File f = new File(name);

            // les constructeurs
            if (name.contains("_Constructor")) {
                Utils.interactiveStringReplacementInSpecificCode(f, oNA, nNA, oCS, nCS, oCN, nCN);
            } // le reste
            else {
                Utils.interactiveStringReplacement(f, oNA, nNA, oCS, nCS, oCN, nCN);
            }

        }
        
        return true;
    }



    // *********************************************************************************************
    /**
     * Mise a jour des proprietes de l'objet
     */
    public void valoriseElement() {
        // Releases the lock set when the rename window was opened.
        mDE.setModifiable(true);

        mDE.setName(tfNA.getText());
        mDE.setClassName(tfCN.getText());
        mDE.setClassSymbol(tfCS.getText());
    }


    // *********************************************************************************************
    /**
     * A la fermeture de la fenetre: l'objet passe a modifiable.
     */
    protected void exit() {

        // Looks up by the current name, which is the new name after a successful rename. If the
        // lookup fails, the descriptor stays locked.
        int iElement = Descriptor.rechercheCle(mDE.getName());
        if (iElement > -1) {
            ((Descriptor) Descriptor.vDE.elementAt(iElement)).setModifiable(true);
        }

        try {
            finalize();
        } catch (Throwable t) {
        }
    }

}
