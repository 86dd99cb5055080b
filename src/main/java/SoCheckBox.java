/*
 * Check box whose label is drawn in the italic form of its default font, keeping that font's name
 * and size.
 */
import java.awt.Font;

import javax.swing.JCheckBox;

public class SoCheckBox extends JCheckBox{
	private int largeurMini;
	
	public SoCheckBox( String leString ) {
        largeurMini = 60;		
		setText( leString );
		
		Font tempFont = getFont();
		Font newFont = new Font( tempFont.getName(),
		          						Font.ITALIC,
						          		tempFont.getSize() 	);
		setFont( newFont );
	}	
}
