/*
 * Provides an abstract Swing window base that counts every window constructed, records the screen
 * size and registers each instance in Generateur.myFrames. Subclasses build their content, then
 * call afficheFenetre to size the window. The size comes from the preferred size scaled by the
 * width and height coefficients, capped at the screen size. The window is centred on first display
 * or placed at given borders. The message helpers show warning dialogs whose texts come from Dico
 * keys.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public abstract class Fenetre extends JFrame {
    
  /**
   * Shared by all instances and incremented once per constructor call.
   */
  public static int nbFenetreOuverte = 0;
    
	/**
	 * Each subclass supplies its own closing behaviour.
	 */
	protected abstract void exit();
    
	public String subClass = "";
	// Gestion de l'affichage
	private boolean affichee = false;
	private int bordX = 0;
	private int bordY = 0;
	private int largeur = 0;
	private int hauteur = 0;
	/**
	 * Defaults widen the window by 10% over its preferred width and leave the height unchanged;
	 * setCoefficient replaces both.
	 */
	private double coefLargeur = 1.1;
	private double coefHauteur = 1;
	private Dimension screenSize;
	private Dimension preferredSize;

    /**
     * Shared with subclasses for laying out their content; nothing in this class assigns them.
     */
    protected GridBagConstraints ct; // constraints utilisé dans le GridBagLayout
    protected Container cp;
    protected GridBagLayout gb;
  
	public Fenetre() {
		if (Pref.debug) System.out.println("Const. Fenetre()");
		nbFenetreOuverte++;
		// Read once per window, so every later sizing call uses this value even if the screen
		// changes.
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		Generateur.myFrames.add(this);
	}

	protected void finalize() throws Throwable {
		if (Pref.debug) System.out.println("  Destructeur. Fenetre()");
	}

	/*
	 * Ouverture de la fenêtre, centrée par défaut.
	 * Une dimension encore non calculée (< 1) est toujours recalculée
	 * à partir de la taille préférée et des coefficients.
	 */

	protected int getHauteur() {
		return this.hauteur;
	}

	protected int getLargeur() {
		return this.largeur;
	}

	/**
	 * Takes effect only on the next afficheFenetre call; the already applied size is kept until
	 * then.
	 */
	protected void setCoefficient(double cLargeur, double cHauteur) {
		this.coefLargeur =  cLargeur;
		this.coefHauteur =  cHauteur;
	}

	protected void afficheFenetre() {
		afficheFenetre(true, true);
	}

	protected void afficheFenetre(boolean computeWidth, boolean computeHeight) {

		// A width never computed (still 0) cannot be reused from the current size, so computation
		// is forced; the same holds for height below.
		if ((this.largeur< 1) && (computeWidth == false)) {
			computeWidth=true;
		}			
		if ((this.hauteur< 1) && (computeHeight == false)) {
			computeHeight=true;
		}
		if (!this.affichee) {
			setVisible(true);
		} 
		// The frame is made visible first, so both the preferred size and the current size read
		// here come from the displayed frame.
		this.preferredSize = this.getPreferredSize();
		Dimension size = this.getSize();

		if (Pref.debug) System.out.println("dimension ecran : " +this.screenSize);
		if (Pref.debug) System.out.println("dimension actuel: " +this.getSize());
		if (Pref.debug) System.out.println("dimension prefer: " +this.getPreferredSize());
		// This default centring is kept when neither scaling branch below applies, so the window
		// then sits at its unscaled preferred size.
		this.bordX = (this.screenSize.width - this.preferredSize.width ) / 2;
		this.bordY = (this.screenSize.height - this.preferredSize.height ) / 2;
		if (computeWidth) {
			//Width
			this.largeur = this.preferredSize.width;
			if (this.largeur > this.screenSize.width) {
				this.largeur = this.screenSize.width;
				this.bordX = 0;
			} else {
				// Example with a 1920 screen and coefficient 1.1: a preferred width of 800 gives
				// 880 and bordX 520. A preferred width of 1800 fails (1980), then uses the halfway
				// factor 1.05, giving 1890 and bordX 15.
				if ((this.largeur * this.coefLargeur) < this.screenSize.width) {
					this.largeur = (int)(this.preferredSize.width*this.coefLargeur);
					this.bordX = (this.screenSize.width - this.largeur) / 2;
				} else {
					if ((this.largeur * (this.coefLargeur + 1)/2) < this.screenSize.width) {
						this.largeur = (int)(this.preferredSize.width*(this.coefLargeur + 1)/2);
						this.bordX = (this.screenSize.width - this.largeur) / 2;
					}
				}
			}
		} else {
			this.largeur = size.width;
		}
		if (computeHeight) {
			//Height
			this.hauteur = this.preferredSize.height;
			if (this.hauteur > this.screenSize.height) {
				this.hauteur = this.screenSize.height;
				this.bordY = 0;
			} else {
				// With the default coefficient 1, a preferred height exactly equal to the screen
				// height passes neither test and stays unchanged, with bordY 0.
				if ((this.hauteur * this.coefHauteur) < this.screenSize.height) {
					this.hauteur = (int) (this.preferredSize.height*this.coefHauteur);
					this.bordY = (this.screenSize.height - this.hauteur) / 2;
				} else {
					if ((this.hauteur * (this.coefHauteur + 1)/2) < this.screenSize.height) {
						this.hauteur = (int) (this.preferredSize.height*(this.coefHauteur + 1)/2);
						this.bordY = (this.screenSize.height - this.hauteur) / 2;
					} 
				}	
			}
		} else {
			this.hauteur= size.height; 
		}
		if (Pref.debug) System.out.println("dimension calculée : "+this.largeur+", "+this.hauteur);
		if (Pref.debug) System.out.println("bord               : "+this.bordX+ ", "+this.bordY);
		setSize(new Dimension(this.largeur, this.hauteur));
		// The position is set only on first display, so later resizes keep wherever the window now
		// is; 15 pixels are added below the computed top border.
		if (!this.affichee) {
			setLocation(new Point(this.bordX,this.bordY+15));
		}
		setVisible(true);
		this.affichee = true;
	}

	protected void afficheFenetre(boolean computeWidth, boolean computeHeight, int bordX, int bordY) {  	
		// Packing first makes the current size match the content, so a dimension that is not
		// recomputed keeps the packed value rather than an older one.
		this.pack();

		if ((this.largeur< 1) && (computeWidth == false)) {
			computeWidth=true;
		}			
		if ((this.hauteur< 1) && (computeHeight == false)) {
			computeHeight=true;
		}
		if (!this.affichee) {
			setVisible(true);
		} 
		this.preferredSize = this.getPreferredSize();
		Dimension size = this.getSize();

		if (Pref.debug) System.out.println("dimension ecran : " +this.screenSize);
		if (Pref.debug) System.out.println("dimension actuel: " +this.getSize());
		if (Pref.debug) System.out.println("dimension prefer: " +this.getPreferredSize());
		if (Pref.debug) System.out.println("coeff. largeur: "+this.coefLargeur);
		if (Pref.debug) System.out.println("coeff. hauteur: "+this.coefHauteur);
		// The caller's borders replace centring and are not reset when the size is capped at the
		// screen, unlike the two-argument variant.
		this.bordX = bordX;
		this.bordY = bordY;
		if (computeWidth) {
			//Width
			this.largeur = this.preferredSize.width;
			if (this.largeur > this.screenSize.width) {
				this.largeur = this.screenSize.width;
			} else {
				if ((this.largeur * this.coefLargeur) < this.screenSize.width) {
					this.largeur = (int)(this.preferredSize.width*this.coefLargeur);
				} else {
					if ((this.largeur * (this.coefLargeur + 1)/2) < this.screenSize.width) {
						this.largeur = (int)(this.preferredSize.width*(this.coefLargeur + 1)/2);
					}
				}
			}
		} else {
			this.largeur = size.width;
		}
		if (computeHeight) {
			//Height
			this.hauteur = this.preferredSize.height;
			if (this.hauteur > this.screenSize.height) {
				this.hauteur = this.screenSize.height;
			} else {
				if ((this.hauteur * this.coefHauteur) < this.screenSize.height) {
					this.hauteur = (int) (this.preferredSize.height*this.coefHauteur);
				} else {
					if ((this.hauteur * (this.coefHauteur + 1)/2) < this.screenSize.height) {
						this.hauteur = (int) (this.preferredSize.height*(this.coefHauteur + 1)/2);
					} 
				}	
			}
		} else {
			this.hauteur= size.height; 
		}
		if (Pref.debug) System.out.println("dimension calculée : "+this.largeur+", "+this.hauteur);
		if (Pref.debug) System.out.println("Bord               : "+this.bordX+ ", "+this.bordY);
		this.setSize(new Dimension(this.largeur, this.hauteur));
		if (!this.affichee) {
			this.setLocation(new Point(this.bordX,this.bordY+15));
		}
		this.setVisible(true);
		this.affichee = true;
	}  

	protected void msgErreurDejaOuvert() {
		JOptionPane.showMessageDialog(this, Dico.getText("FV_dejaOuvert"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
	} 

	protected void msgErreurEnCoursModif() {
		JOptionPane.showMessageDialog(this, Dico.getText("FV_enCoursModif"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
	} 

	protected void msgErreurRepInexistant(String repertoire) {
		// The directory name is shown in quotes between two translated text fragments.
		JOptionPane.showMessageDialog(this, Dico.getText("FV_repInexistant1")+" '"+repertoire+"' "+Dico.getText("FV_repInexistant2"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
	}  
}
