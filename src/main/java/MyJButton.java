import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Cette classe permet de définir la police de <B>TOUS</B> les JButtons de mes interfaces graphiques ...
 * 
 */

public class MyJButton extends JButton {

    /**
     * Every constructor sets the Pref font before fixing the minimum size, so the minimum is
     * computed with that font.
     */
    public MyJButton(String text) {
        super(text);
        setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
        setMinimumSize(this.getMinimumSize());
    }
    
    public MyJButton(ImageIcon imgIco) {
        super(imgIco);
        setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
        setMinimumSize(this.getMinimumSize());
    }
    
    public MyJButton(String text, ImageIcon imgIco) {
        super(text,imgIco);
        setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
        setMinimumSize(this.getMinimumSize());
    }
}
