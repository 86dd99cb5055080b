import java.awt.Font;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * Cette classe permet de définir la police de <B>TOUS</B> les JLists de mes interfaces graphiques ...
 * 
 */
public class MyJList extends JList {

    public MyJList(DefaultListModel list_model) {
        super(list_model);
        setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
        // Shows twenty rows before scrolling.
        setVisibleRowCount(20);
    }

    /**
     * This constructor keeps the default JList font and row count.
     */
    public MyJList() {
        super();
    }
}
