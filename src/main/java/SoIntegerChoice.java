/*
 * Builds an integer entry widget: a panel holding a minus button, a right-aligned text field and a
 * plus button on one row, exposed through the public pan field. The text field is the only store
 * of the value. Every read parses its trimmed text and falls back to 0 when it is not an integer.
 * The buttons step that parsed value by one and clamp it to valeurMini and valeurMaxi, which
 * callers can change at any time. Construction must create the buttons and field before the
 * listeners are attached, because the listeners read those fields.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The SoIntegerChoice defines an integer saisiee.
 * Display: a JPanel holding, on one row,
 *          moins | tField | plus
 */
public class SoIntegerChoice
{
  /**
   * Holds the current value as text; nothing else stores it, so getValue, the button listeners and
   * setValue all go through this field.
   */
  private SoTextField  textField;
  private MyJButton bMoins;
  private MyJButton bPlus;
  /**
   * Bounds used only by the plus and minus buttons; typed text and setValue are not checked
   * against them.
   */
  private int valeurMini = -2140000000;
  private int valeurMaxi = 2140000000;
  /**
   * Root panel that a caller must add to its own container; it exists only after construction
   * finishes.
   */
  public JPanel pan;
  // ------------------------------------------------------------ constructeur(s)
  public SoIntegerChoice(int _nb)   { this(String.valueOf(_nb)); }
  /**
   * Unparsable input gives 0, so "12a" or " 5" (parseInt does not trim here) both start the field
   * at 0; the int constructor also goes through this path, via String.valueOf.
   */
  public SoIntegerChoice(String _s) 
  { if (Pref.debug) System.out.println("construction SoIntegerChoice " + _s);
    // --- Verification
    int nb = 0 ;
    try { nb = Integer.parseInt(_s); }
    catch (NumberFormatException _n){ nb = 0; } 
    construction(nb);
  }
  /**
   * Order matters: the buttons and field are created first, then laid out in the panel, and the
   * listeners are attached last, because both listeners use bMoins, bPlus and textField.
   */
  private void construction(int _nb)
  { if (Pref.debug) System.out.println("\t.construction  ...");   
    // **************************************************************** BOUTONS
    creatBoutons();
    creatText(_nb);
    pan = new JPanel();
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints ct = new GridBagConstraints();
    pan.setLayout(gb);
    Insets insetsMoins = new Insets(0,3,0,3);
    Utils.definitCtr(ct,pan,gb);
    // Minus, field and plus are added in that order, matching the one-row display minus | field |
    // plus.
    Utils.constCtr(bMoins     ,insetsMoins ,0,0,1,1,1,10,"NONE","EAST"); 
    Utils.constCtr(textField  ,insetsMoins ,1,0,1,1,10,10,"HORI","CENTER");   
    Utils.constCtr(bPlus      ,insetsMoins ,2,0,1,1,1,10,"NONE","WEST");
    // **************************************************************** ACTIONS
    actionBoutonMoins();
    actionBoutonPlus();
  }
  /* ************************************************************************* *
   *                             ACTION LISTENERS                              *
   * ************************************************************************* */
  private void actionBoutonPlus()
  { this.bPlus.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent evt) 
      { if (Pref.debug) System.out.println("Bouton[+] ... ");
        // --- Recuperation de la saisie (donc incrementation)
        int valeur = getValue();
        if (Pref.debug) System.out.print("\t.valeur     : " + valeur );
        if (Pref.debug) System.out.println("\t.valeurMaxi : " + valeurMaxi);
        /*
         *            |                       |
         *          mini                     maxi  
         */    
        if (valeur >= valeurMini && (valeur + 1) <= valeurMaxi) { valeur = valeur + 1; }
        else
        { if (valeur >= valeurMaxi) { valeur = valeurMaxi; }
          else valeur = valeurMini;
        }
        textField.setText(String.valueOf(valeur)); 
      }
    });   
  }
  // ......................................................................................... actionBoutonMoins
  private void actionBoutonMoins()
  { this.bMoins.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent evt) 
      { if (Pref.debug) System.out.println("Bouton[-] ... ");
        // --- Recuperation de la saisie (donc decrementation)
        int valeur = getValue();
        if (Pref.debug) System.out.print("\t.valeur     : " + valeur );
        if (Pref.debug) System.out.println("\t.valeurMini : " + valeurMini );
        /*
         *            |                       |
         *          mini                     maxi  
         */
        if ((valeur - 1) >= valeurMini && valeur <= valeurMaxi) { valeur = valeur - 1; }
        else
        { if (valeur >= valeurMaxi) { valeur = valeurMaxi; }
          else valeur = valeurMini;
        }
        textField.setText(String.valueOf(valeur)); 
      }
    });         
  }
  /* ************************************************************************* *
   *                                 CREATION                                  *
   * ************************************************************************* */
  private void creatBoutons()
  { if (Pref.debug) System.out.println("\t.creatBoutons ...");
    Toolkit tk = Toolkit.getDefaultToolkit();
    Image imageRaw = tk.getImage(getClass().getResource("Images/gauche.gif"));
    Image imagePlus = tk.getImage(getClass().getResource("Images/droit.gif"));
    ImageIcon iMoins = new ImageIcon(imageRaw);
    ImageIcon iPlus = new ImageIcon(imagePlus);
    // ============ CONSTRUCTION :
    bMoins = new MyJButton("-");
    bPlus = new MyJButton("+");
    // ============ ATTRIBUTS
    bPlus.setHorizontalTextPosition(SwingConstants.LEFT);
    bPlus.setMargin(new Insets(0,1,0,1));
    bMoins.setMargin(new Insets(0,1,0,1));
  }
  // ........................................................................................ creatText
  private void creatText(int _saisie)
  { if (Pref.debug) System.out.println("\t.creatText ...");
    // Right alignment suits numbers; the field is created as a SoTextField, which sets its size
    // and font.
    textField = new SoTextField(String.valueOf(_saisie));
    textField.setHorizontalAlignment(JTextField.RIGHT);
  }
  /* ************************************************************************* *
   *                               I/O DIVERSES                                *
   * ************************************************************************* */
  /**
   * Method setValue() defines the value of the TextField
   * @param String
   */
  public void setValue(String _saisie)
  { if (Pref.debug) System.out.println("\t.SoIntegerChoice.setValue : " + _saisie);
    int saisie = 0;
    try { saisie = Integer.parseInt(_saisie); }
    catch (NumberFormatException _n){ saisie = 0; } 
    textField.setText(String.valueOf(saisie));
  }
  /**
   * Method getValue() permet de retourner la valeur associée au champ
   * pour le programme.
   *
   * @return   int
   */
  public int getValue()
  { String temp = textField.getText().trim();
    int         out = 0; 
    try { out = Integer.parseInt(temp); }
    catch (NumberFormatException _n){ out = 0; } 
    return out;
  }
  /**
   * Method validateValue() vérifie si la valeur saisie est valide.
   * @return boolean
   */
  public boolean validateValue()
  { String temp = textField.getText().trim();
    int         out = 0; boolean valide = true;   
    try { out = Integer.parseInt(temp); }
    catch (NumberFormatException _n){ valide = false; } 
    return valide;  
  }
  /**
   * Method getStringValue() retourne la valeur normalisee si elle est valide,
   * sinon le texte brut du champ.
   */
  public String getStringValue()
  { return (validateValue())?String.valueOf(getValue()):textField.getText(); }
  /* ************************************************************************* *
   *                               ACCESSEURS                                  *
   * ************************************************************************* */
  public void valeurMaxi(int _maxi){ this.valeurMaxi = _maxi; }
  public void valeurMini(int _mini){ this.valeurMini = _mini; } 
  public void valeurMinMax(int _mini, int _maxi){ valeurMini = _mini; valeurMaxi = _maxi; }
  /**
   * Active ou desactive le champ et les boutons ; le champ est vide s'il est desactive.
   * @param boolean _choice
   */
  public void setEnabled(boolean _choice)
  { textField.setEnabled(_choice);
    bMoins.setEnabled(_choice);
    bPlus.setEnabled(_choice);
    if (_choice==false) textField.setText(""); 
  }
  /**
   * Vide le champ de saisie.
   */
  public void initTextField() { textField.setText("");  }
  /**
   * Gives callers direct access to the field, for example to add listeners or to set text without
   * the parsing that setValue does.
   */
  public JTextField getTextField(){return textField; }
  
}
