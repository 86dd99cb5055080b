/*
 * A chooser window over the EntitySpec list that allows one open instance at a time through a
 * static counter. Each action looks up the selected key with EntitySpec.rechercheCle and acts on
 * the matching element of EntitySpec.vES only when the index is not negative. Opening an element
 * for editing clears its modifiable flag before EntitySpecModif is launched.
 */
import java.util.Vector;

public class EntitySpecChoix extends FenetreChoix {
   protected static int nbInstances=0;

   public EntitySpecChoix() {
      if (Pref.debug) System.out.println("Constructeur EntitySpecChoix()");
      nbInstances++;
      // The counter is raised before the check, so a second window sees 2, shows the error, and
      // its exit() brings the count back to 1.
      if (nbInstances>1) {
         msgErreurDejaOuvert();
         toBeOpen=false;
         exit();    // -> destructeur
      } else {
         menuItem="EntitySpec";
         afficheFenetre();
         bRename.setEnabled(false);
         renommable = false;
      }
   }
   
   protected void ajoutElement() {
      // Event 0 opens the editor in creation mode on an empty EntitySpec; modifElement passes 1.
      new EntitySpecModif(new EntitySpec(),0);
   }

   protected void visuElement(String choix) {
      int ligne=EntitySpec.rechercheCle(choix);
      if (ligne>-1) {
         EntitySpecVisu esv=new EntitySpecVisu((EntitySpec)EntitySpec.vES.elementAt(ligne));
         Generateur.displayWindows.insertWindow(esv);
      }
   }

   protected void renameElement(String choix) {
      int ligne=EntitySpec.rechercheCle(choix);
      if (ligne>-1) {
         ((EntitySpec)EntitySpec.vES.elementAt(ligne)).setModifiable(false);
      }
   }

   protected void supprElement(String choix) {
      EntitySpec.suppr(choix);
   }

   protected void modifElement(String choix) {
      int ligne=EntitySpec.rechercheCle(choix);
      if (ligne>-1) {
         ((EntitySpec)EntitySpec.vES.elementAt(ligne)).setModifiable(false);
         new EntitySpecModif((EntitySpec)EntitySpec.vES.elementAt(ligne),1);
      }
   }

   protected boolean estModifiable(String nom) {
      int ligne=EntitySpec.rechercheCle(nom);
      if (ligne>-1) {
         return ((EntitySpec)EntitySpec.vES.elementAt(ligne)).isModifiable();
      } else {
         return false;
      }
   }

   protected Vector listeElements() {
      return(EntitySpec.rechercheCles());
   }      
   
   protected void exit() {
      try {
         this.finalize();         
      } catch (Throwable e) {}
      nbInstances--;
   }

}
