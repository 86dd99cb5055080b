/*
 * Places new frames on the screen in rows from left to right, starting below the main Generateur
 * window, and reuses gaps left behind. x is the next horizontal position, ymin the top of the
 * current row and ymax its lowest bottom edge. espaceLibre holds free rectangles as MyPoints, kept
 * sorted by top y, then x. insertWindow first tries a free rectangle that can hold the frame, then
 * falls back to the current row, and starts a new row when the frame would pass the screen's right
 * edge.
 */
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JFrame;

/**
 *  description  : A Class factoring the creation
 *  of new windows and the positioning windows in
 *  the desktop surface.
 *
 */
public class DisplayWindows {

	private int x;
	private int ymin;
	private int ymax;
	private int largEcran;
	private int hautEcran;
	private int hautFrameTmp;
	/**
	 * Gap in pixels between neighbouring windows and between rows.
	 */
	private int epsilon = 10;
	/**
	 * Left margin used after placement wraps back near the top; it grows by 90 on each wrap.
	 */
	private int dist = 0;
	private int hautFenGen;
	private Vector espaceLibre;
    
    /**
     * Constructor 
     */
	public DisplayWindows (Generateur g) {
        x = dist;
        espaceLibre = new Vector();
        hautFenGen = g.getPreferredSize().height;
        ymin = g.getPreferredSize().height;
        ymax = g.getPreferredSize().height;
        hautFrameTmp = 0;
  		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        largEcran = d.width;
        hautEcran = d.height;

	}
	
    /**
     * Insert window in the couple upper left position
     * and tries to avoid the overflow of the window.
     */
	public void insertWindow(JFrame f) {
		Rectangle r;
		if (Pref.debug) {
			System.out.println("insertWindow("+ f.toString() +")");
		}
		// Zero means no free rectangle could hold the frame, so it goes on the current row.
		if(insertWindowInFreeSpace(f) == 0) {
			int frameWidth = f.getSize().width;
			int frameHeight = f.getSize().height;
			if (largEcran-x > frameWidth) {
				x = x + epsilon;
				f.setLocation(x, ymin);
				f.setVisible(true);
				x = x + frameWidth;
				// A frame taller than the row so far pushes ymax down by the difference; a shorter
				// one leaves room below it, recorded as its bounds shifted down by its height plus
				// epsilon, through Generateur.displayWindows.
				if (hautFrameTmp < frameHeight) {
					ymax = ymax + frameHeight - hautFrameTmp;
					hautFrameTmp = frameHeight;
				} else {
					r = f.getBounds();
					r.y = r.y + r.height + epsilon;
					MyPoints p = new MyPoints(r);
					Generateur.displayWindows.ajoutElement(p);
				}
			} else {
				// The row is full: the rest of it, from x + epsilon to the screen edge and from
				// ymin to ymax, is stored as free space before a new row starts below ymax.
				Rectangle n = new Rectangle();
				n.x = x + epsilon;
				n.y = ymin;
				n.width = largEcran-x;
				n.height = ymax-ymin;
				MyPoints p = new MyPoints(n);
				Generateur.displayWindows.ajoutElement(p);
				x = dist + epsilon;           
				hautFrameTmp = 0;
				ymin = ymax + epsilon;
				// If the frame would reach within 5 pixels of the screen bottom, placement
				// restarts near the top and further in; from dist 0 this gives dist 90, ymin 100
				// and x 10.
				if (ymin+frameHeight > hautEcran - 5) {
					dist = dist + 90;
					ymin = dist + epsilon;
					x = 10;
				} 
				f.setLocation(x, ymin);              
				f.setVisible(true);
				x = x + frameWidth;
				if (hautFrameTmp < frameHeight) {
					ymax = ymax + frameHeight - hautFrameTmp ;
					hautFrameTmp = frameHeight;
				}
			}
        }
	}

    /**
     * Position a window in a free space if available
     */
	private int insertWindowInFreeSpace(JFrame f) {
		MyPoints p;
		afficheVector();
		Rectangle r = f.getBounds();
		int l = r.width;
		int h = r.height;
		int i = 0;
		while (i < espaceLibre.size()) {
			p = (MyPoints) espaceLibre.elementAt(i);
			// First fit in sorted order, so the highest, then leftmost, rectangle that fits is
			// used and removed; ymax moves down if the frame ends below it.
			if (p.getWidth() >= l && p.getHeight() >= h) {
				f.setLocation(p.getPointHaut().x, p.getPointHaut().y);
				f.setVisible(true);
				espaceLibre.removeElement(p);	
				if (f.getBounds().y + f.getBounds().height > ymax) {
					ymax = f.getBounds().y + f.getBounds().height;
				}	
				return 1;
			}
			i++;
		}
		return 0;
	}
    
    /**
     * Parcourt le vecteur espaceLibre sans rien afficher
     */
    public void afficheVector() {
        for (int i=0; i<espaceLibre.size(); i++) {
            MyPoints p = (MyPoints)espaceLibre.elementAt(i);
        }       
    }
    
	/**
	 * ajout un element dans le vecteur de Point
     * et tri le vecteur
	 */
	public void ajoutElement(MyPoints p) {
		espaceLibre.add(p);
		sortVector();
	}
    
    /**
     * tri du vecteur par y puis par x, par permutation
     */
     private void sortVector() {
         MyPoints p1;
         MyPoints p2;
         MyPoints permut;

         // Each pass brings the smallest remaining (y, x) point to index i by swapping, and p1
         // follows the swapped value so later comparisons use the new minimum.
         for (int i=0; i<espaceLibre.size()-1; i++) {
             p1 = (MyPoints)espaceLibre.elementAt(i);
             for (int j=i+1; j<espaceLibre.size(); j++) {
                 p2 = (MyPoints)espaceLibre.elementAt(j);
                 if (p2.getPointHaut().y < p1.getPointHaut().y) {
                     permut = p2;
                     espaceLibre.setElementAt(p1, j);
                     espaceLibre.setElementAt(permut, i);  
                     p1= permut;
                 }
                 if (p2.getPointHaut().y == p1.getPointHaut().y && 
                 							p2.getPointHaut().x < p1.getPointHaut().x) {
                     permut = p2;
                     espaceLibre.setElementAt(p1, j);
                     espaceLibre.setElementAt(permut, i);  
                     p1= permut;                   
                 }
             }
         }

     }   
    
    /**
     * Initialisation des dimensions de la principal frame(Generateur)
     */
    public void setDimFrameGen(Rectangle r) {
		// Given the main frame's bounds, the first row continues to the right of that frame, with
		// ymax at its bottom edge and the row top at 20.
		hautFrameTmp = r.height; 
		ymax = r.y + r.height;
		ymin = 20;
		x = r.x + r.width;
	}    
}
