/*
 * Shows one Argument read-only in five text fields and lets the user step through all arguments.
 * The constructor links the window to the first open choice window whose menu item is "Argument",
 * fills the fields and lays them out. The navigation methods fetch the key list, move one step
 * with wrap-around and refill the fields. Each refill updates cleElement, so the next step starts
 * from the item now shown. estModifiable reports the flag of the shown argument.
 */
import java.util.Vector;

import javax.swing.SwingConstants;

public class ArgumentVisu extends FenetreVisu {

  /** la cle de l'element affiche par la fenetre
  * sert pour retrouver les autres elements de meme nature dans la base de donnees */
  private String cleElement;

  /**
   * All five fields are created non-editable and hold name, class symbol, class name, type and
   * default value.
   */
  SoTextField tfNA, tfCS, tfCN, tfTY, tfSDV;


  /** Constructeur : affichage en lecture seule de l'argument donne
    */
  public ArgumentVisu(Argument currentArg) {
    if (Pref.debug) System.out.println("Const. ArgumentVisu ...");
    
      // On recherche la fenetre de choix parente
      int nbFen = FenetreChoix.fenetresChoixOuvertes.size();
      // Only the first match is kept; if no open choice window has the menu item "Argument", the
      // field is left unassigned.
      for (int i=0 ; i<nbFen ; i++) {
          FenetreChoix currentFen = (FenetreChoix) 
        FenetreChoix.fenetresChoixOuvertes.elementAt(i);
          if (currentFen.getMenuItem().equals("Argument")) {
            fenetreChoixCorrespondante = currentFen;
            break;
          }
      }
      
      if (Pref.debug) System.out.println("Creation interface graphique ...");
      int justH = SwingConstants.RIGHT;
      MyJLabel jlNA = new MyJLabel("Name :", justH);
      MyJLabel jlCS = new MyJLabel("ClassSymbol :", justH);
      MyJLabel jlCN = new MyJLabel("ClassName :", justH);
      MyJLabel jlTY = new MyJLabel("Type :", justH);
      MyJLabel jlSDV = new MyJLabel("SetDefaultValue :", justH);
      
      tfNA = new SoTextField("", false);
      tfCS = new SoTextField("", false);
      tfCN = new SoTextField("", false);
      tfTY = new SoTextField("", false);
      tfSDV = new SoTextField("", false);
      
      // recuperation de la cle de l'objet affiche
      if (Pref.debug) System.out.println("Construction de la grille ...");
      // Fills the fields and records the key before the grid is built.
      valoriseZonesTexte(currentArg);
      
      // -- Definitions des contraintes generales
      Utils.definitCtr(ct,cp,gb);
      
      // Five label/field rows fill rows 0 to 4, and the button panel sits in row 5 across both
      // columns.
      int lig = 0;
      Utils.constCtr(jlNA,0,lig, 1,1, 30,10, "NONE", "EAST");
      Utils.constCtr(tfNA,1,lig, 1,1, 70,0, "HORIZONTAL", "WEST"); lig++;
      Utils.constCtr(jlCS,0,lig, 1,1, 30,10, "NONE", "EAST");
      Utils.constCtr(tfCS,1,lig, 1,1, 70,0, "HORIZONTAL", "WEST"); lig++;
      Utils.constCtr(jlCN,0,lig, 1,1,  0,10, "NONE", "EAST"); 
      Utils.constCtr(tfCN,1,lig, 1,1,  0,10, "HORIZONTAL", "WEST"); lig++;
      Utils.constCtr(jlTY,0,lig, 1,1,  0,10, "NONE", "EAST");
      Utils.constCtr(tfTY,1,lig, 1,1,  0,10, "HORIZONTAL", "WEST"); lig++;
      Utils.constCtr(jlSDV,0,lig, 1,1,  0,10, "NONE", "EAST"); 
      Utils.constCtr(tfSDV,1,lig, 1,1,  0,10, "HORIZONTAL", "WEST"); lig++;
      Utils.constCtr(panelBts,0,lig, 2,2,  0,10, "HORIZONTAL", "CENTER"); 
      
      // -- mise en place interface graphique
      afficheFenetre("Argument");
    }
    
    /** Affiche en lecture seule les valeurs des zones de texte */
    private void valoriseZonesTexte(Argument currentArg) {
      // The displayed name doubles as the key used for navigation and for estModifiable.
      this.cleElement = currentArg.getName();
      tfNA.setText(currentArg.getName());
      tfCS.setText(currentArg.getClassSymbol());
      tfCN.setText(currentArg.getClassName());
      tfTY.setText(currentArg.getType());
      tfSDV.setText(currentArg.getDefaultValue());
    }
    
    /**
     * Keys are matched by String reference. For keys [a,b,c] with a shown, i is 0, so it wraps to
     * c; with b shown it goes to a.
     */
    protected void elementPrecedent() {
      if (Pref.debug) System.out.println("\t.Argument. elementPrecedent");
      int position = -1;
      Vector vCles = Argument.rechercheCles();
      
      for (int i=0 ; i<vCles.size() ; i++) 
        if ((String)vCles.elementAt(i)==this.cleElement) {
          if (i>0) position = Argument.rechercheCle(
                   (String) vCles.elementAt(i-1));
          else position = Argument.rechercheCle(
                   (String) vCles.elementAt(vCles.size()-1));
          break;
        }
      // If no key matched, position stays -1 and the first key is shown. An empty key list shows a
      // new Argument instead.
      if (vCles.size()>0) {
        if (position>-1) this.valoriseZonesTexte((Argument) Argument.vArg.elementAt(position));
        else {
          position = Argument.rechercheCle((String) vCles.elementAt(0));
          this.valoriseZonesTexte((Argument) Argument.vArg.elementAt(position));
        }
      } else this.valoriseZonesTexte(new Argument()); // warning - tout doit etre a vide
    }
    
    /**
     * Mirror of elementPrecedent: for keys [a,b,c] with c shown, i equals size-1 and it wraps to
     * a.
     */
    protected void elementSuivant() {
      if (Pref.debug) System.out.println("\t.Argument. elementSuivant");
      int position = -1;
      Vector vCles = Argument.rechercheCles();
      
      for (int i=0 ; i<vCles.size() ; i++) 
        if ((String)vCles.elementAt(i)==this.cleElement) {
          if (i<vCles.size()-1) position = Argument.rechercheCle(
                    (String) vCles.elementAt(i+1));
          else position = Argument.rechercheCle(
                   (String) vCles.elementAt(0));
          break;
        }
      if (vCles.size()>0) {
        if (position>-1) this.valoriseZonesTexte((Argument) Argument.vArg.elementAt(position));
        else {
          position = Argument.rechercheCle((String) vCles.elementAt(0));
          this.valoriseZonesTexte((Argument) Argument.vArg.elementAt(position));
        }
      } else this.valoriseZonesTexte(new Argument()); // warning - tout doit etre a vide
    }
    
    /**
     * Returns false when the displayed key is no longer found in Argument.vArg.
     */
    protected boolean estModifiable() {
      int position = Argument.rechercheCle(this.cleElement);
      if (position>-1)
        return ((Argument) Argument.vArg.elementAt(position)).isModifiable();
      else
        return false;
    }
  }
