import java.util.Vector;

/**
 * Fenetre pour la gestion ds Descriptors
 */
public class DescriptorChoix extends FenetreChoix {

    // Compteurs des fenetres ouvertes de ce type
    protected static int nbInstances = 0;

    /**
     * Count open windows per mode: nbInstancesC for "Constant", nbInstancesV for "Variable",
     * nbInstances for the general window. A general window excludes both typed ones, and each mode
     * allows one window.
     */
    protected static int nbInstancesC = 0;
    protected static int nbInstancesV = 0;
    
    /**
     * "Constant", "Variable", or anything else for the general mode. A null type throws in the
     * constructor.
     */
    protected String typeDesc = "";
    
    
    // *********************************************************************************************
    /**
     * Constructeur
     * @param type : typeDesc
     */
    public DescriptorChoix (String type) {
        super ();
        if (Pref.debug) System.out.println ("Const. DescriptorChoix ()");


            // Exact, case-sensitive match. exit() uses the same tests, so it decrements the same
            // counter this constructor incremented.
            if (type.equals("Constant")) {
                // on ne permet pas l'ouverture de cette fenetre s'il y en a deja une ouverte de meme type ou
                // du type general
                nbInstancesC++;
                // The counter is incremented before the test and decremented on refusal, so a
                // refused window leaves the counts unchanged. Refused if another Constant window
                // or the general window is open.
                if ((nbInstancesC > 1) || (nbInstances == 1)) {
                    msgErreurDejaOuvert();
                    toBeOpen = false;
                    try {finalize();} catch (Throwable t) {}
                    nbInstancesC--;
                    return;
                }                
            }
            else if (type.equals("Variable")) {
                // on ne permet pas l'ouverture de cette fenetre s'il y en a deja une ouverte de meme type ou
                // du type general
                nbInstancesV++;
                if ((nbInstancesV > 1) || (nbInstances == 1)) {
                    msgErreurDejaOuvert();
                    toBeOpen = false;
                    try {finalize();} catch (Throwable t) {}
                    nbInstancesV--;
                    return;
                }                
            }
            else {
                // on ne permet pas l'ouverture de cette fenetre s'il y en a deja une ouverte de n'importe quel type
                nbInstances++;
                // The general window is refused if any window of any of the three modes is already
                // open.
                if ((nbInstances > 1) || (nbInstancesV == 1) || (nbInstancesC == 1)) {
                    msgErreurDejaOuvert();
                    toBeOpen = false;
                    try {finalize();} catch (Throwable t) {}
                    nbInstances--;
                    return;
                }                
            }
            
            // typeDesc is set only once the window is accepted.
            this.typeDesc = type;

            menuItem = "Descriptor";
            afficheFenetre();        
    }


    // *********************************************************************************************
    /**
     * Permet de construire une nouvelle desc
     */
    protected void ajoutElement() {
        // Creates with mode 0 and this window's type. modifElement passes 1 and an empty type.
        new DescriptorModif(new Descriptor(), 0, typeDesc);
    }

    // *********************************************************************************************
    /**
     * Permet de visualiser une desc
     * @param cle la cle du descriptor
     */
    protected void visuElement (String cle) {
            int iElement = Descriptor.rechercheCle (cle);
            if (iElement > -1) {
                DescriptorVisu objVisu = new DescriptorVisu((Descriptor) Descriptor.vDE.elementAt(iElement));
                Generateur.displayWindows.insertWindow (objVisu);
            }
    }

    // *********************************************************************************************
    /**
     * Permet de renommer une desc
     * @param cle la cle du descriptor
     */
    protected void renameElement (String cle) {
            int iElement = Descriptor.rechercheCle (cle);
            if (iElement > -1) {
                Descriptor objRename = (Descriptor) Descriptor.vDE.elementAt(iElement);
                // Locks the descriptor while its rename window is open. DescriptorRename.exit()
                // unlocks it again.
                objRename.setModifiable(false);
                new DescriptorRename(objRename);
            }
    }

    // *********************************************************************************************
    /**
     * Permet de supprimer une desc
     * @param cle la cle du descriptor
     */
    protected void supprElement (String cle) {
        Descriptor.suppr (cle);
    }

    // *********************************************************************************************
    /**
     * Permet de modifier une desc
     * @param cle la cle du descriptor
     */
    protected void modifElement (String cle) {
            int iElement = Descriptor.rechercheCle (cle);
            if (iElement > -1) {
                Descriptor objModif = (Descriptor) Descriptor.vDE.elementAt(iElement);
                // Locks the descriptor while the edit window is open.
                objModif.setModifiable(false);
                new DescriptorModif((Descriptor) Descriptor.vDE.elementAt(iElement), 1, "");
            }
    }

    // *********************************************************************************************
    /**
     * Predicat : description modifiable | non modifiable
     * @param cle la cle du descriptor
     * @return booleen : vrai si modifiable
     */
    protected boolean estModifiable (String cle) {
        int iElement = Descriptor.rechercheCle (cle);
        boolean modifiable = false;
        if (iElement > -1) modifiable = ((Descriptor) Descriptor.vDE.elementAt (iElement)).isModifiable();
        return (modifiable);
    }


        // *********************************************************************************************
        /**
         * @return la liste des descs a afficher
         */
        protected Vector listeElements() {
            Vector listeElements = new Vector();
                int nbElements = Descriptor.vDE.size();
                if (nbElements > 0) {  
                    for (int i=0; i<nbElements; i++) {
                        Descriptor descRef = (Descriptor) Descriptor.vDE.elementAt(i);
                        // Predefined classes are never listed.
                        if (Descriptor.predefinedClasses.contains(descRef)) continue;
                        String s  = descRef.getSubClass();
                        String cle = descRef.getName();
                        
                        // Here the comparison ignores case. A Constant window lists only Constant
                        // subclasses, for example "speed  (C)". A Variable window lists only
                        // Variable ones. The general window lists all, and marks everything that
                        // is not Constant with (V).
                        if (typeDesc.equalsIgnoreCase("Constant")) {
                            if (s.equalsIgnoreCase("Constant")) {
                                listeElements.addElement(cle + "  (C)");
                            }
                        }
                        else if (typeDesc.equalsIgnoreCase("Variable")) {
                            if (s.equalsIgnoreCase("Variable")) {
                                listeElements.addElement(cle + "  (V)");
                            }
                        }
                        else {
                            if (s.equalsIgnoreCase("Constant")) {
                                listeElements.addElement(cle + "  (C)");
                            }
                            else {
                                listeElements.addElement(cle + "  (V)");
                            }
                        }
                    }   // boucle sur les descs
                }   // s'il y a au moins une desc
            
            return (listeElements);
        }

    // *********************************************************************************************
    /**
     * Fermeture de la fenetre, et decremente le compteur d'instances correspondant
     */
    protected void exit() {
        try {finalize();} catch (Throwable t) {}
        // Uses the same comparisons as the constructor, so the counter released is the one that
        // was taken.
        if (typeDesc.equals("Constant")) nbInstancesC--;
        else if (typeDesc.equals("Variable")) nbInstancesV--;
        else nbInstances--;
    }


}
