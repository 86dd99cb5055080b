/*
 * Abstract base for windows that show one element chosen in a linked FenetreChoix list, with
 * previous, quit and next buttons in panelBts. Previous and next move that list's selection,
 * wrapping at both ends, then call the subclass hooks to show the new element. The constructor
 * prepares an empty grid on the content pane for subclasses to fill. Closing records the window
 * bounds in Generateur.displayWindows and lowers the counts.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public abstract class FenetreVisu extends Fenetre
	{


	 /**
	  * Must be set by the subclass before an arrow button is pressed, since both listeners read
	  * its list.
	  */
	 protected FenetreChoix fenetreChoixCorrespondante;

	protected JPanel panelBts;
	private MyJButton bPrec;
	private MyJButton bQuit;
	private MyJButton bSuiv;

	protected static int  nbInstances = 0;
	/**
	 * Ensures nbFenetreOuverte is lowered once, even when finalize runs both from exit and from
	 * garbage collection.
	 */
	private boolean fenetreDecomptee = false;
	FenetreVisu()
	{
	if (Pref.debug) System.out.println ("Const. FenetreVisu()");

	nbInstances++;

	addWindowListener( new WindowAdapter(){
		           public void windowClosing(WindowEvent e) {exit();}
			     });

        Toolkit tk = Toolkit.getDefaultToolkit();
        Image i1   = tk.getImage(this.getClass().getResource("Images/prec.gif"));
        Image i2   = tk.getImage(this.getClass().getResource("Images/suiv.gif"));

	ImageIcon icone1 =  new ImageIcon(i1);
	ImageIcon icone2 =  new ImageIcon(i2);

	bQuit   = new MyJButton (Dico.getText("b_quitter"));
	bPrec = new MyJButton ("", icone1);
	bSuiv = new MyJButton ("", icone2);

	actionBoutonQuit();
	actionBoutonPrec();
	actionBoutonSuiv();

	panelBts =  new JPanel();

	gb = new GridBagLayout();
	ct = new GridBagConstraints();
	panelBts.setLayout(gb);
	panelBts.setBorder(BorderFactory.createEtchedBorder());
	Insets insets = new Insets(0, 5, 0, 5);

	Utils.definitCtr(ct, panelBts, gb);

	int y=-1;
	y++;
	Utils.constCtr(bPrec,  0, y, 1, 1, 0, 0, "HORI", "CENTER");
	Utils.constCtr(bQuit,  1, y, 1, 1, 0, 0, "HORI", "CENTER");
	Utils.constCtr(bSuiv,  2, y, 1, 1, 0, 0, "HORI", "CENTER");

	cp = getContentPane();
	gb = new GridBagLayout();
	ct = new GridBagConstraints();
	cp.setLayout(gb);
	}
	protected void finalize() throws Throwable
		{
		if (Pref.debug) System.out.println ("  Destructeur. FenetreVisu()");
		if (!fenetreDecomptee)
			{
			fenetreDecomptee = true;
			nbFenetreOuverte--;
			}
		dispose();
		System.gc();
		}
	/**
	 * Sets the title, then shows the window; pack sizes it to the preferred size of whatever the
	 * subclass added.
	 */
	protected void afficheFenetre(String st)
		{
		setTitle(st);

		afficheFenetre();
		pack();
		setVisible(true);

		}
	private void actionBoutonQuit()
		{
		bQuit.addActionListener(new ActionListener ()
			{
			public void actionPerformed(ActionEvent e)
				{
				if (Pref.debug) System.out.println ("Bouton[Quit] ... ");
				exit();
				}
		 	});
		}

	private void actionBoutonPrec()
		{
		bPrec.addActionListener(new ActionListener ()
			{
			public void actionPerformed(ActionEvent e)
				{
				if (Pref.debug) System.out.println ("Bouton[Precedent] ... ");
				FenetreChoix fenCh = fenetreChoixCorrespondante;
				// Example: at index 0 of five, prev is -1 and wraps to 4. With nothing selected,
				// the index is -1, so prev is -2 and also wraps to the last.
				int prev = fenCh.list.getSelectedIndex()-1;
				if (Pref.debug) System.out.println ("Bouton[Precedent] ... prev index = " + prev);
				if (prev < 0)
					prev = fenCh.listeElements().size() - 1;
				fenCh.list.setSelectedIndex(prev);
				elementPrecedent();
				}
		 	});
		}
	private void actionBoutonSuiv()
		{
		bSuiv.addActionListener(new ActionListener ()
			{
			public void actionPerformed(ActionEvent e)
				{
				if (Pref.debug) System.out.println ("Bouton[Suivant] ... ");
				FenetreChoix fChBis = fenetreChoixCorrespondante;
				// Example: at index 4 of five, next is 5, which is past 4, so it wraps to 0. With
				// nothing selected, next is 0.
				int next = fChBis.list.getSelectedIndex()+1;
				if (Pref.debug) System.out.println ("Bouton[Suivant] ... next index = " + next);
				if (next > fChBis.listeElements().size() - 1)
					next = 0;
				fChBis.list.setSelectedIndex(next);
				elementSuivant();
				}
		 	});
		}


        /**
         * Hooks called after the selection has already moved, so they read the new selection.
         */
        abstract protected void elementSuivant();
	abstract protected void elementPrecedent();
        abstract protected boolean estModifiable();
	/**
	 * Calls finalize directly to lower the open-window count once and dispose, ignoring anything
	 * it throws. The bounds are then recorded and this class's count is lowered.
	 */
	protected void exit()
		{
		try
			{
			finalize();
			}
			catch (Throwable t) {}
		MyPoints myPoint = new MyPoints(getBounds());
		Generateur.displayWindows.ajoutElement(myPoint);
		nbInstances--;
		}


	}
