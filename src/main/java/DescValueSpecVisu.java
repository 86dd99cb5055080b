/*
 * Shows one specific-value description read-only: its name, type, operator and domain values. The
 * constructor finds the open choice window for "DescValueSpec", builds labels, read-only text
 * fields and a domain list, fills them, lays them out in a grid and shows the window. The ">>" and
 * "<<" buttons walk the key list from DescValueSpec.rechercheCles in a circle, starting from
 * cleElement. estModifiable looks up that same key. valoriseZonesTexte is the one place that sets
 * cleElement and the fields together, so they stay in step.
 */
import java.util.Vector;

public class DescValueSpecVisu extends FenetreVisu {

    /**
     * Key (name) of the description now shown; navigation and estModifiable find the current
     * position through it.
     */
    private String cleElement;
    
    /** Le champ pour afficher le nom de la desc par valeurs specifiques
     */
    SoTextField tfNA;
    
    /** Le champ pour afficher le type de la desc par valeurs specifiques
     */
    SoTextField tfTY;
    
    /** Le champ pour afficher le nom de l'operateur de la desc par valeurs specifiques
     */
    SoTextField tfOP;
    
    /** Le champ pour afficher les valeurs du domaine de definition
     */
    SoComplexList clDomain;
    
    // ********************************************************************************************
    /**
     * Constructeur
     * @param mDVS le descvaluespec a afficher
     */
    public DescValueSpecVisu(DescValueSpec mDVS) {
        if (Pref.debug) System.out.println("Const. DescValueSpecVisu ...");

            // la fenetre qui appelle
            int nbf = FenetreChoix.fenetresChoixOuvertes.size();
            // Takes the first open choice window whose menu item is "DescValueSpec" and stops
            // there; if none matches, fenetreChoixCorrespondante is left as inherited.
            for (int i=0; i<nbf; i++) {
                FenetreChoix f = (FenetreChoix) FenetreChoix.fenetresChoixOuvertes.elementAt(i);
                if (f.getMenuItem().equals ("DescValueSpec")){
                    fenetreChoixCorrespondante = f;
                    break;
                }
            }

            if (Pref.debug) System.out.println("Creation interface graphique ...");
            // les etiquettes
            int nC = 4;
            MyJLabel laNA = new MyJLabel ("Name :", nC);
            MyJLabel laTY = new MyJLabel ("Type :", nC);
            MyJLabel laOP = new MyJLabel ("Operator :", nC);
            MyJLabel laDO = new MyJLabel ("Domain :", nC);

            // les champs texte
            tfNA = new SoTextField("", false);
            tfTY = new SoTextField("", false);
            tfOP = new SoTextField("", false);

            // les listes
            clDomain = new SoComplexList(new Vector());

            if (Pref.debug) System.out.println("Construction de la grille ...");
            // Fills the fields before the grid is built, which also sets cleElement so that the
            // navigation buttons work as soon as the window opens.
            valoriseZonesTexte (mDVS);

            // la grille
            int r = 0;
            // Rows are numbered by r, with labels in column 0 and their fields in column 1.
            Utils.definitCtr (ct, cp, gb);
            Utils.constCtr (laNA, 0, r, 1, 1, 30, 10, "NONE", "EAST");
            Utils.constCtr (tfNA, 1, r, 1, 1, 70, 0, "HORIZONTAL", "WEST");
            
            r++;
            Utils.constCtr (laTY, 0, r, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr (tfTY, 1, r, 1, 1, 0, 10, "HORIZONTAL", "WEST");
            
            r++;
            Utils.constCtr (laOP, 0, r, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr (tfOP, 1, r, 1, 1, 0, 10, "HORIZONTAL", "WEST");
            
            r++;
            Utils.constCtr (laDO, 0, r, 1, 1, 0, 70,"NONE", "NORTHEAST");
            Utils.constCtr (clDomain.lSP, 1, r, 1, 1, 0, 0, "HORIZONTAL", "NORTH");

            // les boutons declares dans la classe mere
            r++;
            // The inherited button panel goes on the last row (r = 4) and spans both columns.
            Utils.constCtr (panelBts, 0, r, 2, 2, 0, 10, "HORIZONTAL", "CENTER");

            // Affichage de la fenetre
            afficheFenetre("DescValueSpec");
    }


    // *****************************************************************************************
    /**
     * bouton ">>" - singleton suivant
     */
    protected void elementSuivant() {
        if (Pref.debug) System.out.println("\t.DescValueSpec. elementSuivant");

        // Stays -1 if the current key is not matched in the key list; the fallback below then
        // handles it.
        int iElement = -1;
        Vector v = DescValueSpec.rechercheCles();
        for (int i=0; i<v.size(); i++) {
            if (((String) v.elementAt(i)) == cleElement) {
                // Wraps past the end: with keys [a, b, c] and current key c (i = 2), the next one
                // shown is a.
                if (i < v.size()-1) {
                    iElement = DescValueSpec.rechercheCle ((String) v.elementAt(i+1));
                }
                else {
                    iElement = DescValueSpec.rechercheCle ((String) v.elementAt(0));
                }
                break;
            }
        }

        // With keys present but no match, the first key is shown. With no keys at all, a new empty
        // DescValueSpec is shown, and cleElement takes its name.
        if (v.size() > 0) {
            if (iElement > -1)
                valoriseZonesTexte ((DescValueSpec) DescValueSpec.vDVS.elementAt (iElement));
            else {
                iElement = DescValueSpec.rechercheCle ((String) v.elementAt(0));
                valoriseZonesTexte ((DescValueSpec) DescValueSpec.vDVS.elementAt (iElement));
            }
        }
        else {
            DescValueSpec mp = new DescValueSpec();
            valoriseZonesTexte (mp);
        }
    }

    // *****************************************************************************************
    /**
     * bouton "<<" - singleton precedent
     */
    protected void elementPrecedent()  {
        if (Pref.debug) System.out.println("\t.DescValueSpec. elementPrecedent");

        int iElement = -1;
        Vector v = DescValueSpec.rechercheCles();
        for (int i=0; i<v.size(); i++) {
            if (((String) v.elementAt(i)) == cleElement) {
                // Wraps before the start: with keys [a, b, c] and current key a (i = 0), the one
                // shown is c.
                if (i > 0) {
                    iElement = DescValueSpec.rechercheCle ((String) v.elementAt(i-1));
                }
                else {
                    iElement = DescValueSpec.rechercheCle ((String) v.elementAt(v.size()-1));
                }
                break;
            }
        }

        if (v.size() > 0) {
            if (iElement > -1)
                valoriseZonesTexte ((DescValueSpec) DescValueSpec.vDVS.elementAt (iElement));
            else {
                iElement = DescValueSpec.rechercheCle ((String) v.elementAt(0));
                valoriseZonesTexte ((DescValueSpec) DescValueSpec.vDVS.elementAt (iElement));
            }
        }
        else {
            DescValueSpec mp = new DescValueSpec();
            valoriseZonesTexte (mp);
        }
    }

    // *****************************************************************************************
    /**
     * Predicat : description modifiable | non modifiable
     * @return booleen : vrai si modifiable
     */
    protected boolean estModifiable()  {
        // An unknown key gives -1 and so "not modifiable".
        int iElement = DescValueSpec.rechercheCle (cleElement);
        boolean modifiable = false;
        if (iElement > -1) modifiable = ((DescValueSpec) DescValueSpec.vDVS.elementAt (iElement)).isModifiable();
        return (modifiable);
    }


    // *****************************************************************************************
    /**
     * Valorisation des zones de texte et des listes
     * @param mDVS le descvalspec
     */
    private void valoriseZonesTexte (DescValueSpec mDVS) {
        // The key is updated together with the fields, so the next ">>" or "<<" starts from the
        // description now displayed.
        cleElement =        mDVS.getName();
        tfNA.setText (      mDVS.getName());
        tfTY.setText (      mDVS.getType());
        tfOP.setText (      mDVS.getOperator());
        clDomain.setList (mDVS.getValuesDomain());
    }
        

}
