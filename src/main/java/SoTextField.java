/*
 * Text field whose preferred height is 3 pixels more than its computed preferred size and whose
 * minimum width is largeurMini, using the shared Pref font.
 */
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTextField;

/**
 * A SoTextField is a JTextField whose size is controled !  
**/ 
public class SoTextField extends JTextField
{ 
  private int largeurMini = 120;
  /* ************************************************************************* *
   *                              CONSTRUCTION                                 *
   * ************************************************************************* */
  public SoTextField(String _s) { this(_s, true); this.setColumns(15); }
  public SoTextField(String _s, boolean _editable)
  { if (Pref.debug) System.out.println("SoTextField : '" + _s + "'");
    this.setText(_s);
    this.setEditable(_editable);
    Dimension dim = getPreferredSize();
    dim.height += 3;
    this.setPreferredSize(dim);
    dim.width = this.largeurMini;
    this.setMinimumSize(dim);
    this.setFont(new Font(Pref.fonts,Font.PLAIN,Pref.taille)); 
  }
}
