/*
 * Swing labels that take their font family and size from Pref when constructed; one constructor
 * also accepts the font style, and the text-and-icon form centres its content.
 */
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Cette classe permet de définir la police de <B>TOUS</B> les JLabels de mes interfaces graphiques ...
 * 
 */
public class MyJLabel extends JLabel {

    public MyJLabel(String text) {
        super(text);
        setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
    }

    public MyJLabel(String text, int align) {
        super(text, align);
        setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
    }

    /**
     * fontType is passed as the Font style, for example Font.BOLD, in place of the plain style the
     * other constructors use.
     */
    public MyJLabel(String text, int align, int fontType) {
        super(text, align);
        setFont(new Font(Pref.fonts, fontType, Pref.taille));
    }

    public MyJLabel(ImageIcon imgIco) {
        super(imgIco);
        setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
    }

    public MyJLabel(String text, ImageIcon imgIco) {
        super(text, imgIco, JLabel.CENTER);
        setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
    }

    public MyJLabel() {
        setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
    }
    
}
