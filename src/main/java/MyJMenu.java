import java.awt.Font;

import javax.swing.JMenu;

/**
 * Cette classe permet de définir la police de <B>TOUS</B> les JMenus de mes interfaces graphiques ...
 * 
 */

public class MyJMenu extends JMenu {

    public MyJMenu(String text) {
        super(text);
        setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
    }
    /**
     * An untitled menu also gets the shared Pref font.
     */
    public MyJMenu() {
        super();
        setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
    }

}
