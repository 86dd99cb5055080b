/*
 * Shows a single-instance window listing Java, OS and user properties from System.getProperty,
 * heap figures from Runtime, and the last segment of Pref.repHomeTools. The constructor checks the
 * static nbInstances counter: a second instance reports that the window is already open and exits
 * at once, and the first one builds the whole layout. Caption/value pairs go into a bordered inner
 * panel laid out as a two-column grid, and that panel sits in the content pane between an icon row
 * and a quit button. Closing the window and pressing the quit button both end in exit, which
 * undoes the counter increments and disposes the window.
 */
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class FenetreInfoSyst extends Fenetre {
	
	/**
	 * Its listener is attached by actionBoutonQuit, so the button must be created before that
	 * call.
	 */
	private MyJButton bQuit;
	
	/**
	 * Shared by the class: the constructor increments it and exit decrements it, so a value above
	 * 1 right after the increment means another instance is already showing.
	 */
	public static int nbInstances=0;
	
	
	FenetreInfoSyst()
	{
		if (Pref.debug) System.out.println("Const. FenetreInfoSyst()");
		nbInstances++;
		// A duplicate still goes through exit, which brings nbInstances back to its prior value,
		// so the open instance keeps the count at 1.
		if (nbInstances > 1) {
			msgErreurDejaOuvert();
			exit();
		}
		else {
			
			this.addWindowListener(new java.awt.event.WindowAdapter() { 
				public void windowClosing(WindowEvent e) { 
					exit(); 
				} 
			} );
			
			cp = getContentPane();
			
			gb=new GridBagLayout();
			ct=new GridBagConstraints();
			cp.setLayout(gb);
			
			// The image is looked up relative to this class's location on the classpath.
			Image image=Toolkit.getDefaultToolkit().getImage(getClass().getResource("Images/partition.gif")); 
			ImageIcon icon=new ImageIcon(image);
			
			MyJLabel mesData=new MyJLabel(icon);		
			
			long utilise, libre, disponible, pourcentLibre; 
			
			// Both figures are in kilobytes, truncated by the integer division; utilise is the
			// current heap size, not the maximum.
			utilise=Runtime.getRuntime().totalMemory() / 1024L;
			libre=Runtime.getRuntime().freeMemory() / 1024L;
			// Integer percentage, truncated: with 262144 KB total and 65536 KB free this gives
			// 6553600 / 262144 = 25.
			pourcentLibre = libre*100/utilise;
			disponible = libre;
			
			String data4=String.valueOf(disponible)+
			" Ko    (" +String.valueOf(pourcentLibre)+" %)";
			
			MyJLabel mJLibChJavVer=new MyJLabel(Dico.getText("FIS_JavaV"));
			MyJLabel mJLibChJavHom=new MyJLabel(Dico.getText("FIS_JavaH"));
			MyJLabel mJLibChSysNam=new MyJLabel(Dico.getText("FIS_OsN"));
			MyJLabel mJLibChSysVer=new MyJLabel(Dico.getText("FIS_OsV"));
			MyJLabel mJLibChUseNam=new MyJLabel(Dico.getText("FIS_UsN"));
			MyJLabel mJLibChUseHom=new MyJLabel(Dico.getText("FIS_UsH"));
			MyJLabel mJLibChUseDir=new MyJLabel(Dico.getText("FIS_UsD"));
			MyJLabel mJLibChExeDir=new MyJLabel(Dico.getText("FIS_MemFm"));
			MyJLabel mJLibChMemMax=new MyJLabel(Dico.getText("FIS_MemTm"));
			MyJLabel mJLibChDkFree=new MyJLabel(Dico.getText("FIS_SolfV"));
			
			
			MyJLabel mJChJavVer=new MyJLabel(System.getProperty("java.version"));
			MyJLabel mJChJavHom=new MyJLabel(System.getProperty("java.home"));
			MyJLabel mJChSysNam=new MyJLabel(System.getProperty("os.name"));
			MyJLabel mJChSysVer=new MyJLabel(System.getProperty("os.version"));
			MyJLabel mJChExeDir=new MyJLabel(data4);
			MyJLabel mJChMemMax=new MyJLabel(String.valueOf(utilise)+" Ko");
			MyJLabel mJChUseNam=new MyJLabel(System.getProperty("user.name"));
			MyJLabel mJChUseHom=new MyJLabel(System.getProperty("user.home"));
			MyJLabel mJChUseDir=new MyJLabel(System.getProperty("user.dir"));
			
			String repHomeTools = Pref.repHomeTools;
			// Keeps only what follows the last separator, e.g. "a/b/tools" with "/" gives "tools";
			// with no separator lastIndexOf returns -1, the start becomes 0 and the whole string
			// is kept.
			String buffer = repHomeTools.substring(repHomeTools.lastIndexOf(Generateur.separateur)+1,repHomeTools.length());
			MyJLabel mJChToolsDir=new MyJLabel(buffer);
			
			Font aFont=mJLibChJavVer.getFont();
			// Caption labels get an italic copy of the default label font at the same size; value
			// labels keep the default font.
			aFont=new Font(aFont.getName(), Font.ITALIC, aFont.getSize());
			mJLibChJavVer.setFont(aFont);
			mJLibChJavHom.setFont(aFont);
			mJLibChSysNam.setFont(aFont);
			mJLibChSysVer.setFont(aFont);
			mJLibChUseNam.setFont(aFont);
			mJLibChUseHom.setFont(aFont);
			mJLibChUseDir.setFont(aFont);
			mJLibChUseDir.setFont(aFont);
			mJLibChDkFree.setFont(aFont);
			mJLibChExeDir.setFont(aFont);
			mJLibChMemMax.setFont(aFont);
			
			if (Pref.debug) System.out.println("Declarations des boutons ...");
			
			bQuit=new MyJButton(Dico.getText("b_quitter"));
			
			actionBoutonQuit();
			
			JPanel jp1 = new JPanel();		
			// The inner panel reuses the content pane's GridBagLayout instance and the same
			// constraints object.
			jp1.setLayout(gb);
			jp1.setBorder(BorderFactory.createLineBorder(Generateur.lineColor));
			if (Pref.debug) System.out.println("Construction de la grille ...");
			
			Insets insets=new Insets(0,5,0,5);
			// Each group of constCtr calls is preceded by the definitCtr call for the container it
			// fills: jp1 here for the caption/value rows, cp later for the outer cells.
			Utils.definitCtr(ct, jp1, gb);
			insets=new Insets(5,5,5,5);
			int longueurX, longueurY;
			int positionX;
			int positionY=0;
			int incrPositY=1;
			int jumpX=0;
			int jumpY=0;
			
			// contraintes communes a toute la suite
			longueurX=1;
			longueurY=1;
			jumpX=0;
			jumpY=0;
			// placements speciaux
			positionX=1;
			// Column 1 holds captions anchored EAST and column 2 holds values anchored WEST, so
			// the two columns meet in the middle; column 0 of the panel stays empty.
			Utils.constCtr(mJLibChJavVer, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "EAST");
			positionX=2;
			Utils.constCtr(mJChJavVer, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "WEST");
			
			// Each pair moves down one row, so the ten pairs take rows 0 to 9.
			positionY+=incrPositY;
			positionX=1;
			Utils.constCtr(mJLibChJavHom, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "EAST");
			positionX=2;
			Utils.constCtr(mJChJavHom, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "WEST");
			
			positionY+=incrPositY;
			positionX=1;
			Utils.constCtr(mJLibChSysNam, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "EAST");
			positionX=2;
			Utils.constCtr(mJChSysNam, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "WEST");
			
			positionY+=incrPositY;
			positionX=1;
			Utils.constCtr(mJLibChSysVer, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "EAST");
			positionX=2;
			Utils.constCtr(mJChSysVer, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "WEST");
			
			positionY+=incrPositY;
			positionX=1;
			// The FIS_MemFm caption is paired with the free-memory text held in mJChExeDir, and
			// the next row pairs FIS_MemTm with the total heap size.
			Utils.constCtr(mJLibChExeDir, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "EAST");
			positionX=2;
			Utils.constCtr(mJChExeDir, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "WEST");
			
			positionY+=incrPositY;
			positionX=1;
			Utils.constCtr(mJLibChMemMax, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "EAST");
			positionX=2;
			Utils.constCtr(mJChMemMax, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "WEST");
			
			positionY+=incrPositY;
			positionX=1;
			Utils.constCtr(mJLibChUseNam, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "EAST");
			positionX=2;
			Utils.constCtr(mJChUseNam, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "WEST");
			
			positionY+=incrPositY;
			positionX=1;
			Utils.constCtr(mJLibChUseHom, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "EAST");
			positionX=2;
			Utils.constCtr(mJChUseHom, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "WEST");
			
			positionY+=incrPositY;
			positionX=1;
			Utils.constCtr(mJLibChUseDir, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "EAST");
			positionX=2;
			Utils.constCtr(mJChUseDir, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "WEST");
			
			positionY+=incrPositY;
			positionX=1;
			Utils.constCtr(mJLibChDkFree, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "EAST");
			positionX=2;
			Utils.constCtr(mJChToolsDir, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "WEST");
			
			Utils.definitCtr(ct, cp, gb); 
			
			// placement du label icon
			positionX=0;
			positionY=0;
			longueurX=1;
			longueurY=1;
			jumpX=0;
			jumpY=0;
			insets = new Insets(5,5,5,5);
			Utils.constCtr(mesData, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"NONE", "CENTER");
			
			// placement de la grille de donnees
			positionX=0;
			positionY=1;
			longueurX=1;
			longueurY=1;
			jumpX=1;
			jumpY=1;
			insets = new Insets(5,5,5,5);
			// The data panel is the only content-pane cell with nonzero jumpX/jumpY and fill BOTH.
			Utils.constCtr(jp1, insets, positionX,positionY,longueurX,longueurY,jumpX,jumpY,"BOTH", "NONE");
			
			// placement du bouton
			insets = new Insets(10,10,10,10);
			
			// bouton Quitter
			positionX=0;
			positionY=2;
			longueurX=1;
			longueurY=1;
			jumpX=0;
			jumpY=0;
			Utils.constCtr(bQuit, insets,positionX,positionY,longueurX,longueurY,jumpX,jumpY ,"NONE", "CENTER");
			
			if (Pref.debug) System.out.println("Affichage de la fenetre ...");
			
			setTitle(Dico.getText("FIS_titre"));
			afficheFenetre(true,true);
		}
	}
	
	
	/**
	 * Shared by window closing, the quit button and the duplicate-instance path in the
	 * constructor; it lowers both the inherited open-window counter and nbInstances before
	 * disposing.
	 */
	protected void exit(){
		nbFenetreOuverte--;
		nbInstances--;
		dispose();
	}
	
	// ---------------------- Gestion des 'Boutons'
	private void actionBoutonQuit(){
		bQuit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (Pref.debug) System.out.println("Bouton[Quit] ... ");
				exit();
			}
		} );
	}
}
