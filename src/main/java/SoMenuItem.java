/*
 * Menu item that, in every constructor, sets its label and action listener, adds itself to the
 * given menu and applies the shared font built from Pref.fonts and Pref.taille. The longer
 * constructors first add a keyboard accelerator, and then also an icon.
 */
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * SoMenuItem est une extension de JMenuItem et regle les problemes 
 * de police, de fonte ...
 */ 
public class SoMenuItem extends JMenuItem
{
  /**
   * Local switch for constructor tracing, independent of Pref.debug.
   */
  private boolean debug = false;
  public SoMenuItem (ActionListener _listener, MyJMenu _menu, String _texte)
  { if (debug) System.out.println("Const. SoMenuItem (this,menu,texte) "); 
    // *******************************************************************
    this.setText(_texte);
    this.addActionListener(_listener);
    _menu.add(this);
    this.setFont(new Font(Pref.fonts,Font.PLAIN,Pref.taille)); 
  }
  //.................................................................... Constructeur(2)
  public SoMenuItem (ActionListener _listener, MyJMenu _menu, String _texte, String _combiClavier)
  { if (debug) System.out.println("Const. SoMenuItem (this,menu,texte,combiClavier) ");
    // *******************************************************************
    this.setAccelerator(KeyStroke.getKeyStroke(_combiClavier));
    this.setText(_texte);
    this.addActionListener(_listener);
    _menu.add(this);
    this.setFont(new Font(Pref.fonts,Font.PLAIN,Pref.taille)); 
  }
  //.................................................................... Constructeur(3)
  public SoMenuItem (ActionListener _listener, MyJMenu _menu, String _texte, String _combiClavier,String _nomIcone)
  { if (debug) System.out.println("Const. SoMenuItem (this,menu,texte,icon) ");  
    // *******************************************************************
    ImageIcon icone = new ImageIcon(_nomIcone);
    this.setIcon(icone);
    this.setAccelerator(KeyStroke.getKeyStroke(_combiClavier));
    this.setText(_texte);
    this.addActionListener(_listener);
    _menu.add(this);
    this.setFont(new Font(Pref.fonts,Font.PLAIN,Pref.taille)); 
  }
}
