/*
 * Runs the single choice window for DescValueSpec descriptors and fills the hooks of FenetreChoix
 * with operations on the shared list DescValueSpec.vDVS. Entries are found by name through
 * rechercheCle, and editing opens DescValueSpecModif in creation mode (0) or update mode (1).
 */
import java.util.Vector;

// ====================================================
//  Gere la fenetre 'DescValueSpecChoix' qui permet le choix
//  btw. les Def./Create/Delete/ClassVisu/classModif
//  d'une classe (des intValueSpec, Desc..ValueSpec.)
// ====================================================

public class DescValueSpecChoix extends FenetreChoix {

    /**
     * Count of constructed windows, used to refuse a second open window.
     */
    static protected int nbInstances = 0;

    public DescValueSpecChoix() {

        if (Pref.debug) System.out.println("Const. DescValueSpecChoix ()");

        // The counter is raised before the check, so the exit call that lowers it leaves the count
        // balanced for a refused window.
        nbInstances ++;
        if (nbInstances > 1) {
           msgErreurDejaOuvert();
           toBeOpen = false;
           exit();
           return;
        }
        menuItem = "DescValueSpec";

        afficheFenetre();
        // Renaming is turned off in both the button and the flag.
        bRename.setEnabled(false); // Safe
        renommable = false;
    }

    protected void ajoutElement() {
        new DescValueSpecModif(new DescValueSpec(), 0); // creation
    }

    protected void supprElement(String cleSel) {
        DescValueSpec.suppr(cleSel);
    }

    protected void modifElement(String cleSel) {
        int posi = DescValueSpec.rechercheCle(cleSel);
        if (posi > -1) {
            DescValueSpec dVS = ((DescValueSpec) DescValueSpec.vDVS.elementAt(posi));
            // The descriptor is marked not modifiable while its editor is open.
            dVS.setModifiable(false); // Safe
            new DescValueSpecModif(dVS, 1); // mise a jour
        }
    }
    /**
     * An unknown name counts as not modifiable.
     */
    protected boolean estModifiable(String cleSel) {
        int posi = DescValueSpec.rechercheCle(cleSel);
        if (posi > -1) {
            return ((DescValueSpec) DescValueSpec.vDVS.elementAt(posi)).isModifiable();
        } else {
            return false;
        }
    }
    protected Vector listeElements() {
        return (DescValueSpec.rechercheCles());
    }

    protected void visuElement(String cleSel) {
        // affiche le 1er element de la cle
        int posi = DescValueSpec.rechercheCle(cleSel);
        if (posi > -1) {
            DescValueSpecVisu dVSV = new DescValueSpecVisu((DescValueSpec) DescValueSpec.vDVS.elementAt(posi));
            Generateur.displayWindows.insertWindow(dVSV);
        }
    }

    protected void renameElement(String cleSel) {
        // Pas de renommage
        int posi = DescValueSpec.rechercheCle(cleSel);
        if (posi > -1) {
            DescValueSpec dVS = (DescValueSpec) DescValueSpec.vDVS.elementAt(posi);
            dVS.setModifiable(false);
        }
    }

    protected void exit() {
        // Any error from finalize is ignored, so the counter is always lowered.
        try { finalize();} catch(Throwable th){}
        nbInstances --;
    }

} // end class
