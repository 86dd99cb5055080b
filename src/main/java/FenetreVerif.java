/*
 * Builds a window that runs consistency checks over six kinds of model data and reports the
 * results. Each check button calls one ctrl method. That method asks a class's toutVerifier for a
 * list of messages, sets the row's colour indicator, and appends any messages to the one shared
 * text area. The "all" button first resets the area and every indicator, then starts a background
 * thread that runs the six checks in turn. A static counter keeps a single window open: a second
 * instance disposes itself right after being counted.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class FenetreVerif extends Fenetre
{

	/**
	 * Check buttons, one per row. Each calls the matching ctrl method; btAl runs every check.
	 */
	private MyJButton btDE;
	private MyJButton btDO;
	private MyJButton btEV;
	private MyJButton btMO;
	private MyJButton btPR;
	private MyJButton btFI;
	private MyJButton btAl;

	private MyJButton bAbort;
	private  MyJButton bQuit;

	/**
	 * Colour indicators, one per check row, all shared with initZones and the ctrl methods.
	 */
	private gestionCouleur gcDE, gcDO, gcEV, gcMO, gcPR, gcFI;
	private static final int NB_LIGNE_TEXTAREA = 10;
	private JTextArea textAreaErr;


	private DocumentListener docListener;

	/**
	 * Count of windows of this class, incremented before the duplicate test, so a value of 2 means
	 * one is already open.
	 */
	public static int  nbInstances = 0;



	FenetreVerif()
	{

		if (Pref.debug) System.out.println ("FenetreVerif()");

		nbInstances++;
		// For a second window the count becomes 2. It shows the message, then exit lowers the
		// count back to 1 and disposes. The return skips the whole build, so no field of this
		// instance is set.
		if (nbInstances > 1)
			{
			msgErreurDejaOuvert();
			exit();
			return;
			}

		addWindowListener( new WindowAdapter(){
		           public void windowClosing(WindowEvent e) {exit();}
			     });

		int posiHorizLabel = 4;
		String st          = " : ";

		MyJLabel labDE = new MyJLabel("Entity"        + st, posiHorizLabel);
		MyJLabel labDO = new MyJLabel("Descriptor"    + st, posiHorizLabel);
		MyJLabel labMO = new MyJLabel("Monitor"       + st, posiHorizLabel);
		MyJLabel labPr = new MyJLabel("Process"       + st, posiHorizLabel);
		MyJLabel labEv = new MyJLabel("Event"         + st, posiHorizLabel);
		MyJLabel labFI = new MyJLabel("SerialDataFile"+ st, posiHorizLabel);

		MyJLabel labTo = new MyJLabel(Dico.getText("FVE_ctrlAll") + st, posiHorizLabel);

		textAreaErr = new JTextArea(NB_LIGNE_TEXTAREA, 20);
		textAreaErr.setEditable(false);
		JScrollPane scrollPaneCorps = new JScrollPane(textAreaErr,
					     	JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					     	JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		gcDE = new gestionCouleur();
		gcDO = new gestionCouleur();
		gcEV = new gestionCouleur();
		gcMO = new gestionCouleur();
		gcPR = new gestionCouleur();
		gcFI = new gestionCouleur();


		// Must come after textAreaErr and the six indicators exist, since it clears the area and
		// sets each indicator.
		initZones();


		bQuit = new MyJButton (Dico.getText("b_quitter"));
		bQuit.addActionListener(new ActionListener ()
		    {
		    public void actionPerformed(ActionEvent e)
			{
			if (Pref.debug) System.out.println ("Bouton[Quit] ... ");
			exit();
			}
	 	    });

		// Labelled as a reset: it only calls initZones and runs no check.
		bAbort = new MyJButton (Dico.getText("FVE_initZones"));
		bAbort.addActionListener(new ActionListener ()
		    {
		    public void actionPerformed(ActionEvent e)
			{
			if (Pref.debug) System.out.println ("Bouton[Abort] ... ");
			initZones();
			}
	 	    });

		btDE = new MyJButton (Dico.getText("FVE_controle"));
		btDO = new MyJButton (Dico.getText("FVE_controle"));
		btEV = new MyJButton (Dico.getText("FVE_controle"));
		btMO = new MyJButton (Dico.getText("FVE_controle"));
		btPR = new MyJButton (Dico.getText("FVE_controle"));
		btFI = new MyJButton (Dico.getText("FVE_controle"));

		btAl = new MyJButton (Dico.getText("FVE_controle"));

		btDE.addActionListener(new ActionListener ()
	   		{
			public void actionPerformed(ActionEvent e)
				{
				if (Pref.debug) System.out.println ("Bouton[DE] ... ");
				ctrlDE();
				}
		    	});
		btDO.addActionListener(new ActionListener ()
	   		{
			public void actionPerformed(ActionEvent e)
				{
				if (Pref.debug) System.out.println ("Bouton[DO] ... ");
				ctrlDO();
				}
		    	});
		btEV.addActionListener(new ActionListener ()
	   		{
			public void actionPerformed(ActionEvent e)
				{
				if (Pref.debug) System.out.println ("Bouton[EV] ... ");
				ctrlEV();
				}
		    	});
		btMO.addActionListener(new ActionListener ()
	   		{
			public void actionPerformed(ActionEvent e)
				{
				if (Pref.debug) System.out.println ("Bouton[MO] ... ");
				ctrlMO();
				}
		    	});
		btPR.addActionListener(new ActionListener ()
	   		{
			public void actionPerformed(ActionEvent e)
				{
				if (Pref.debug) System.out.println ("Bouton[PR] ... ");
				ctrlPR();
				}
		    	});
		btFI.addActionListener(new ActionListener ()
	   		{
			public void actionPerformed(ActionEvent e)
				{
				if (Pref.debug) System.out.println ("Bouton[FI] ... ");
				ctrlFI();
				}
		    	});

		btAl.addActionListener(new ActionListener ()
	   		{
			public void actionPerformed(ActionEvent e)
				{
				if (Pref.debug) System.out.println ("Bouton[All] ... ");
				initZones();
				// initZones runs first on the listener's thread, so the area is empty and every
				// indicator is at 2 before results arrive. The thread starts itself in its
				// constructor, so no start call is needed here.
				new CtrlToutThread();
				}
		    	});


		JPanel panelBoutons =  new JPanel();

		gb = new GridBagLayout();
		ct = new GridBagConstraints();
		panelBoutons.setLayout(gb);
		panelBoutons.setBorder(BorderFactory.createEtchedBorder());
		Insets insets = new Insets(5, 5, 5, 5);

		Utils.definitCtr(ct, panelBoutons, gb);

		int y=0;
		Utils.constCtr(new MyJLabel(),  insets, 0, y, 1, 1, 1, 0, "HORI", "CENTER");
		Utils.constCtr(bAbort, insets, 1, y, 1, 1, 2, 0, "HORI", "CENTER");

		Utils.constCtr(new MyJLabel(),  insets, 2, y, 1, 1, 1, 0, "HORI", "CENTER");
		Utils.constCtr(bQuit,  insets, 3, y, 1, 1, 2, 0, "HORI", "CENTER");
		Utils.constCtr(new MyJLabel(),  insets, 4, y, 1, 1, 1, 0, "HORI", "CENTER");

		// The content pane gets a fresh layout and constraints, and definitCtr is pointed at it
		// before the rows below are added. The button panel built above keeps the layout it was
		// given.
		cp = getContentPane();
		gb = new GridBagLayout();
		ct = new GridBagConstraints();
		cp.setLayout(gb);

		if (Pref.debug) System.out.println ("Construction de la grille ...");

		Utils.definitCtr(ct, cp, gb);

		// Seven rows of label, check button and indicator (the last row has no indicator), then
		// the error area across three columns, then the button panel.
		y=0;

		Utils.constCtr(labDO, 0, y, 1, 1,  5, 10, "NONE", "EAST");
		Utils.constCtr(btDE, 1, y, 1, 1,   5, 10, "NONE", "CENTER");
		Utils.constCtr(gcDE,  2, y, 1, 1,  10, 10, "NONE", "CENTER");

		y++;
		Utils.constCtr(labDE, 0, y, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(btDO, 1, y, 1, 1, 0, 10, "NONE", "CENTER");
		Utils.constCtr(gcDO,  2, y, 1, 1, 0, 10, "NONE", "CENTER");

		y++;
		Utils.constCtr(labEv, 0, y, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(btEV, 1, y, 1, 1,  0, 10, "NONE", "CENTER");
		Utils.constCtr(gcEV,  2, y, 1, 1, 0, 10, "NONE", "CENTER");

		y++;
		Utils.constCtr(labMO, 0, y, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(btMO, 1, y, 1, 1,  0, 10, "NONE", "CENTER");
		Utils.constCtr(gcMO,  2, y, 1, 1, 0, 10, "NONE", "CENTER");

		y++;
		Utils.constCtr(labPr, 0, y, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(btPR, 1, y, 1, 1,  0, 10, "NONE", "CENTER");
		Utils.constCtr(gcPR,  2, y, 1, 1, 0, 10, "NONE", "CENTER");

		y++;
		Utils.constCtr(labFI, 0, y, 1, 1, 0, 10, "NONE", "EAST");
		Utils.constCtr(btFI, 1, y, 1, 1,  0, 10, "NONE", "CENTER");
		Utils.constCtr(gcFI,  2, y, 1, 1, 0, 10, "NONE", "CENTER");

		y++;
		Utils.constCtr(labTo, 0, y, 1, 1,  0, 10, "NONE", "EAST");
		Utils.constCtr(btAl, 1, y, 1, 1,   0, 10, "NONE", "CENTER");

		y++;
		// "BOTH" fill lets the error area take the extra space when the window grows.
		Utils.constCtr(scrollPaneCorps, 0,  y, 3, 1, 0, 40, "BOTH", "WEST");

		y++;
		Utils.constCtr(panelBoutons,    0,  y, 3, 1, 0, 10, "HORI", "CENTER");

		setTitle(Dico.getText("FVE_titre") ) ;

		double coeffTaille = 1.4;
		double coeffPos    = 1.0;

		setCoefficient(coeffTaille, coeffPos);

		afficheFenetre();

	}

	/**
	 * Runs all six checks off the listener's thread, in the same order as the rows. Their messages
	 * land in the shared area in that order.
	 */
	class CtrlToutThread extends Thread
		{
		/**
		 * Pause in milliseconds before the checks begin.
		 */
		private final int   TPS_ATTENTE  = 500;
		CtrlToutThread()
			{
			if (Pref.debug) System.out.println ("lanceProcess()");
			setPriority(Thread.NORM_PRIORITY);
			start ();
			}
		public void run()
			{
			// busy-wait TPS_ATTENTE ms before running every check
			long top1 = (new Date ()).getTime();
			long top2 = (new Date ()).getTime();
			// Example: if top1 is 1000, the loop spins until the clock reads 1500 or later.
			while (top1 + TPS_ATTENTE > top2)
				{
				top2 = (new Date ()).getTime();
				}
			ctrlDE();
			ctrlDO();
			ctrlEV();
			ctrlMO();
			ctrlPR();
			ctrlFI();
			}
		}

	/**
	 * Clears the whole error document by removing from 0 to its current length; with an empty
	 * document that is remove(0, 0). A BadLocationException is swallowed, leaving the text as it
	 * was.
	 */
	private void initZones ()
	{
	if (Pref.debug) System.out.println ("InitZones ... ");

	int longueur = textAreaErr.getDocument().getLength();
	if (Pref.debug) System.out.println ("longueur : " + longueur);
	try
		{
		textAreaErr.getDocument().remove(0, longueur);
		}
		catch (BadLocationException ex) {;}

	// 2 : not yet checked
	gcDE.setColor(2);
	gcDO.setColor(2);
	gcEV.setColor(2);
	gcMO.setColor(2);
	gcPR.setColor(2);
	gcFI.setColor(2);

	}

	// setColor : 1 = no error, 3 = errors found
	private void ctrlDE()
	{
	// The new Vector is replaced at once by the list toutVerifier returns, and an empty list
	// counts as a pass. Example: two messages give colour 3 and two appended lines.
	Vector v = new Vector ();
	v = Descriptor.toutVerifier();
	if (v.size() < 1)
		gcDE.setColor(1);
	else
		{
		gcDE.setColor(3);
		ecritZoneError(v);
		}
	}
	private void ctrlDO()
	{
	Vector v = new Vector ();
	// Same pattern, over Entity, updating gcDO.
	v = Entity.toutVerifier();
	if (v.size() < 1)
		gcDO.setColor(1);
	else
		{
		gcDO.setColor(3);
		ecritZoneError(v);
		}
	}
	private void ctrlEV()
	{
	Vector v = new Vector ();
	// Same pattern, over Event, updating gcEV.
	v = Event.toutVerifier();
	if (v.size() < 1)
		gcEV.setColor(1);
	else
		{
		gcEV.setColor(3);
		ecritZoneError(v);
		}
	}
	private void ctrlMO()
	{
	Vector v = new Vector ();
	// Same pattern, over Monitor, updating gcMO.
	v = Monitor.toutVerifier();
	if (v.size() < 1)
		gcMO.setColor(1);
	else
		{
		gcMO.setColor(3);
		ecritZoneError(v);
		}
	}
	private void ctrlPR()
	{
	Vector v = new Vector ();
	// Same pattern, over Process, updating gcPR.
	v = Process.toutVerifier();
	if (v.size() < 1)
		gcPR.setColor(1);
	else
		{
		gcPR.setColor(3);
		ecritZoneError(v);
		}
	}
	private void ctrlFI()
	{
	Vector v = new Vector ();
	// Same pattern, over SerialFile, updating gcFI.
	v = SerialFile.toutVerifier();
	if (v.size() < 1)
		gcFI.setColor(1);
	else
		{
		gcFI.setColor(3);
		ecritZoneError(v);
		}
	}
	/**
	 * Appends each message on its own line with a leading space. Example: ["a", "b"] adds " a\n
	 * b\n". Every element must be a String, since each one is cast.
	 */
	private void ecritZoneError(Vector v)
	{
	for (int i=0; i < v.size(); i++ )
		{
		if (Pref.debug) System.out.println ("\t.Erreur : " + (String)v.elementAt(i));
		textAreaErr.append(" ");
		textAreaErr.append((String)v.elementAt(i));
		textAreaErr.append(String.valueOf("\n"));
		}
	}
	/**
	 * Reached from window closing, from Quit, and from the constructor's duplicate path. Both
	 * counters are lowered before dispose.
	 */
	protected void exit()
		{
		nbFenetreOuverte--;
		nbInstances--;
		dispose();
		}
}
