/*
 * Panel showing three gray boxes side by side as a three-level indicator: setColor lights exactly
 * one box, the first green, the second orange or the third red, and resets the other two to gray.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Description: by default, les panels sont gris
 * Il y a trois couleurs de traitements
 * 1- vert
 * 2- orange
 * 3- rouge
 */
class gestionCouleur extends JPanel
{
  // ------------------------------------------------------------ Attributs
  JPanel pNiv1,pNiv2,pNiv3;
  /**
   * Codes accepted by setColor; any other value leaves all three boxes as they are.
   */
  public static final int COULEUR_VERT   = 1;
  public static final int COULEUR_ORANGE = 2;
  public static final int COULEUR_ROUGE  = 3;
  
  private Container cp;
  private GridBagLayout gb;
  private GridBagConstraints ct;
  // ------------------------------------------------------------ Constructeur
  gestionCouleur()
  { if (Pref.debug) System.out.println("gestionCouleur()");
    pNiv1 = new JPanel();pNiv2 = new JPanel();pNiv3 = new JPanel();
    // --------------------- bordure grise
    pNiv1.setBorder(BorderFactory.createLineBorder(Color.gray));
    pNiv2.setBorder(BorderFactory.createLineBorder(Color.gray));
    pNiv3.setBorder(BorderFactory.createLineBorder(Color.gray));
    // -------------------- couleurs -- fond
    pNiv1.setBackground(Color.gray);
    pNiv2.setBackground(Color.gray);
    pNiv3.setBackground(Color.gray);
    // --------------------------------------------------- construction gridbag
    gb = new GridBagLayout();
    ct = new GridBagConstraints();
    // The layout is set on this panel itself, so the three boxes are its direct children.
    super.setLayout(gb);
    if (Pref.debug) System.out.println("Construction de la grille ...");
    Utils.definitCtr(ct,this,gb);
    Insets insets = new Insets(5,5,5,5);
    // x advances by one per box while y stays 0, so the three boxes go in one row.
    int x  = 0;
    int y  = 0;
    Utils.constCtr(pNiv1 ,insets  ,x  , y, 1 ,1 ,1  , 1  ,"BOTH","CENTER");
    x += 1;
    Utils.constCtr(pNiv2 ,insets  ,x  , y, 1 ,1 ,1  , 1  ,"BOTH","CENTER"); 
    x += 1;
    Utils.constCtr(pNiv3 ,insets  ,x  , y, 1 ,1 ,1  , 1  ,"BOTH","CENTER");
  }
  // ------- 
   public void setColor(int _etatTraitement)
   { if (Pref.debug) System.out.println("gestionCouleur. setColor : " + _etatTraitement);
     // Each branch sets its own box and returns the other two to gray, so switching from orange to
     // red leaves only the third box colored.
     if (_etatTraitement==gestionCouleur.COULEUR_VERT) 
     { pNiv1.setBackground(Color.green); pNiv2.setBackground(Color.gray); pNiv3.setBackground(Color.gray); }
     else
     if (_etatTraitement==gestionCouleur.COULEUR_ORANGE) 
     { pNiv2.setBackground(Color.orange); pNiv1.setBackground(Color.gray); pNiv3.setBackground(Color.gray);}
     else
     if (_etatTraitement==gestionCouleur.COULEUR_ROUGE) 
     { pNiv3.setBackground(Color.red); pNiv1.setBackground(Color.gray); pNiv2.setBackground(Color.gray);}
   }
}
