/*
 * Builds a tabbed panel with one empty, named page per entry in the given list, each tab using the
 * icon from Images/middle.gif. The last tab starts disabled and is disabled again each time
 * another tab is selected, so it is only usable while code keeps it enabled through the public
 * tabbedPane. getPanel returns the page for a tab name so that callers can fill it.
 */
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelAOnglets extends JPanel
{

	Vector thePanels; 
	public JTabbedPane tabbedPane; 
	public int taille;

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public int getTaille() {
		return taille;
	}

	// Panneau nommé d'un onglet
	private class MyJPanel extends JPanel 
	{
		private String panelName;

		public MyJPanel(String panelName) 
		{
			setOpaque(false);
			setVisible(true);
			this.panelName = panelName;
		}

		/**
		 * Overrides Component.getName so that getPanel can match pages by their tab name.
		 */
		public String getName() {return panelName;}
	}


	public PanelAOnglets(Vector noms) {

		// The list must not be empty: with no tabs, setSelectedIndex(0) and setEnabledAt(-1) below
		// throw.
		taille = noms.size();
		
		// préparer l'image pour "icon"
		Image img = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("Images/middle.gif"));
		ImageIcon iconSymbol = new ImageIcon(img) ;

		// Création du JTabbedPane  
		tabbedPane = new JTabbedPane(); 
		tabbedPane.setFont(new Font (Pref.fonts, Font.PLAIN, Pref.taille));
		thePanels = new Vector();

		for (int i = 0; i < noms.size(); i++)	 
		{
			String name = (String) noms.elementAt(i);
			MyJPanel panel = new MyJPanel(name);	
			thePanels.add(panel);

			tabbedPane.addTab(name, iconSymbol, panel);  
		}

		// Ajout du JTabbedPane au JPanelAOnglets 
		setLayout(new GridLayout(1, 1));		
		tabbedPane.setSelectedIndex(0);
		tabbedPane.setEnabledAt(noms.size()-1, false);

		final int size = noms.size();
		
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				JTabbedPane pane = (JTabbedPane)evt.getSource();

				// Récupére l'index de l'onglet sélectionné
				int sel = pane.getSelectedIndex();
				
				if (sel != size - 1) {
					tabbedPane.setEnabledAt(size-1, false);
				}
			}
		});

		add(tabbedPane);

	}

	protected JPanel getPanel(String name) 		
	{
		JPanel panel = null;
		for (int i = 0; i < thePanels.size(); i++) 
		{
			panel = (MyJPanel)thePanels.elementAt(i);
			// Exact, case-sensitive match: the first page with that name is returned, and null
			// means no tab has it.
			if (panel.getName().compareTo(name) == 0) return panel;
		}
		return null;
	}

}
