import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FenetreGestRep extends Fenetre
{
	private Toolkit m_toolkit = Toolkit.getDefaultToolkit();

	public static int nbInstances = 0; // propre à la classe; indique le nombre de fenêtres créées
	private static final int nbMaxiFenetreGestRep = 1; // nombre maximal de fenêtres pouvant être créées	

	/**
	 * These texts are read from Dico when the class is initialised. That happens before main runs,
	 * so before main's Pref and Dico.chtLangue() calls. A language switched afterwards does not
	 * change these two entries.
	 */
	protected static final String[] choiceList = { Dico.getText("GER_onlyRep"),
		Dico.getText("GER_filesAndRep") };
	
	/////////////// Paramètres constants pour l'affichage ///////////////
	// Noms des fichiers avec les Icônes associées
	private static final String ICON_COMPUTER = "Images/computer.gif";
	private static final String ICON_DISK = "Images/disk.gif";
	private static final String ICON_DISK2 = "Images/disk2.gif";
 	//////////////////////////////////////////////////////////////////

	// Composants globaux
	private JTree m_tree;
	private DefaultTreeModel m_model; // Le modèle d'un JTree (classe abstraite gérant la connexité)

	private JTextField m_display; // Affichage du chemin du répertoire sous la forme d'une Label
	private JPopupMenu m_popup; // Fenêtre de type Popup pour le JTree au clic-bouton droite

	private Action m_openCloseAction; // Modification visibilités fichiers du répertoire sélectionné
	private Action m_creationAction; // Création d'un nouveau répertoire après entrée clavier
	private Action m_copyAction; // Copie d'un répertoire
	private Action m_renameAction; // Changement de répertoire après entrée clavier
	private Action m_supprAction; // Destruction du répertoire sélectionné
	private Action m_emptyAction; // Vider le répertoire sélectionné de ses fichiers
	private Action m_editAction; // Lancement éditeur de texte sur le fichier dont le chemin a été sélectionné
	private TreePath m_clickedPath; // Chemin complet du noeud - répertoire ou fichier - sélectionné par l'utilisateur 
	private boolean m_isClickedPathADirectory; // Indicateur si répertoire
	private DefaultMutableTreeNode topNode; // Le nœud supérieur du JTree

	// Paramètres
	// m_mode = Récupérer la boîte de dialogue de travail GestRep en mode avec ou sans racine - Racine mode 0
	private int m_mode;
	// Constantes
	private static final int ROOT = 0;
	private static final int NO_ROOT = 1;

	// Fichier-directory root - Demarrage explorateur selon élément sélectionné
	private String firstDirectory;

	private MyJButton bQuit; // Le bouton de sortie

	// Combo-box
	private static SoComboBox cbDisplayChoice;

	// Labels du bas de la fenêtre
	private MyJLabel labelChoice;

	/***********************************************  CONSTRUCTEURS *********************************************/
	// Arbre commençant aux racines du système de fichiers
	public FenetreGestRep()
    	{
		m_mode = ROOT;
		firstDirectory = null;
        	// Only this constructor sets the flag. The other one leaves it false until a
        	// right-click sets it.
        	m_isClickedPathADirectory = true; // dir.root considéré comme un répertoire
		MakeTree();
	}

	// Arbre commençant au répertoire name - divergence par rapport à la racine par défaut / sans ROOT
	public FenetreGestRep( String name )
	{
        	m_mode = NO_ROOT;
		firstDirectory = name;
		MakeTree();
	}
	/**********************************************************************************************************/

	// Crée l'arbre de navigation
	//---------------------------------------------------------------------------------------------
	private void MakeTree()
	{
		if (Pref.debug) System.out.println( "MakeTree : " + firstDirectory );

		// The counter is raised before the check. A refused window goes through exit(), which
		// lowers it again, so the count stays at the number of windows actually open.
		nbInstances++; // une nouvelle fenêtre GestRep se crée
		if ( nbInstances > nbMaxiFenetreGestRep ) // contrôle sur le nb d'objets GestRep crees simultanement (ici : 1)
		{
			msgErreurDejaOuvert(); // dictionnaire
			exit();
			return;
		}
		
		// RACINE(root) et nœud(node) créées avec arbre de fichiers
		//-----------------------------------------------------
		// path = le répertoire de base racine du KBS user (Home du site KBS)
		File path = new File( Pref.getRepHomeKBS() );
		FileNode rootNode = new FileNode( path );
		// The top node always shows the KBS home directory from Pref, even when its children come
		// from firstDirectory or the file system roots.
		topNode = new DefaultMutableTreeNode( new IconData( getIconComputer(), null, null, rootNode ) );
		//------------------------------------------------------	
		//------------------------------------------------------
		// Les fichiers du répertoire-root
		File[] roots;
		// File dir etant un objet File, on dispose d'une methode isDirectory() retournant un booleen
		if ( firstDirectory == null ) roots = File.listRoots();
		else
		{
			File dir = new File( firstDirectory );
			if ( !dir.isDirectory() ) roots = File.listRoots(); // si ce n'est pas un repertoire
			 // Retourne les fichiers acceptés par le filtre DirectoryFilter
			else roots = dir.listFiles( new DirectoryFilter() );
		}
		// Création de la rangée de répertoires au-dessous du répertoire-root et des files nodes associés
		for (int i = 0; i < roots.length; i++)
		{
			FileNode fileNode = new FileNode( roots[i] );
			// Composants GUI (disk == le root c'est à dire computer) utilisant le FileNode
			DefaultMutableTreeNode diskNode = new DefaultMutableTreeNode( new IconData( getIconDisk(), null, null, fileNode ) );
			topNode.add( diskNode );
			// Création feuille
			DefaultMutableTreeNode dummy = new DefaultMutableTreeNode( new Boolean( true ) );
			diskNode.add( dummy ); 
		}
		//------------------------------------------------------

		//------------------------------------------------------
		// DefaultTreeModel et JTree
		m_model = new DefaultTreeModel( topNode );
		m_tree = new JTree( m_model );

		// With single selection, every action works on exactly one path: the one shown in
		// m_display.
		m_tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
		// This client property asks the Metal look and feel to draw angled connecting lines. Other
		// look and feels ignore it.
		m_tree.putClientProperty( "JTree.lineStyle", "Angled" );
		
		IconCellRenderer renderer = new IconCellRenderer();
		
		m_tree.setCellRenderer (renderer);
		m_tree.addTreeExpansionListener( new DirExpansionListener() );
		m_tree.addTreeSelectionListener( new DirSelectionListener() );
		
		m_tree.setShowsRootHandles(true);
		m_tree.setEditable(false);
		// Fin DefaultTreeModel et JTree
		//------------------------------------------------------

		JScrollPane s = new JScrollPane(); // Barres de défilement
		s.getViewport().add( m_tree );

		// Autres composants
		//-------------------------
		// Barre de texte
		m_display = new JTextField();
		m_display.setEditable(false);
		
		bQuit = new MyJButton( Dico.getText("b_quitter") );
		// Action bouton Quitter (méthode classe)
		actionBoutonQuit();

		// Label du choix d'affichage
		labelChoice = new MyJLabel( Dico.getText("GER_labelDisplay"), 2, 1 );

		// Combobox choix d'affichage fichiers-répertoires
		cbDisplayChoice = new SoComboBox(choiceList, choiceList[0]);
		//-------------------------

		// Popup menu -----------------
		m_popup = new JPopupMenu();
		// Open-Close || etendre-reduire
		m_openCloseAction = new AbstractAction()
	        {
	        	public void actionPerformed(ActionEvent e)
			{
	        		if (m_clickedPath == null) return;
	        		
	        		if ( m_tree.isExpanded( m_clickedPath ) ) m_tree.collapsePath( m_clickedPath );
	        		else m_tree.expandPath( m_clickedPath );
			}
		};
		m_popup.add(m_openCloseAction);
		// ---------
		m_popup.addSeparator();
		// ---------
		// Creation
		m_creationAction = new AbstractAction( Dico.getText("GER_CreatText") )
	        {
	        	public void actionPerformed(ActionEvent e)
			{
				String textDisplay = m_display.getText();

				String message = Dico.getText("GER_CreatRepMsg1") + " \n" + Dico.getText("GER_CreatRepMsg2") + textDisplay;
				String titre = Dico.getText("GER_CreatRep");

				String newName = JOptionPane.showInputDialog( new JFrame(), message, titre, JOptionPane.QUESTION_MESSAGE );

				if (newName != null)
				{
					if (Pref.debug) System.out.println("\t.New : " + newName);

					// The new directory is created inside the path shown in m_display, which is
					// the clicked directory.
					String newDirectory = m_display.getText() + Generateur.separateur + newName;
					new File( newDirectory ).mkdir();

					TreePath tp = m_clickedPath;
					if (tp != null)
					{
						DefaultMutableTreeNode currentNode=(DefaultMutableTreeNode)tp.getLastPathComponent();
						// Ajout direct du nouveau répertoire créé
						addNode(currentNode, tp, newDirectory);
					}
				}
			}
		};
		m_popup.add(m_creationAction);
		// Copy
		m_copyAction = new AbstractAction( Dico.getText("GER_CopyText") )
	        {
	        	public void actionPerformed(ActionEvent e)
			{
				String dirNameToCopy = m_display.getText();
				// The copy is a sibling of the source directory. For example, "/a/b" is copied to
				// "/a/b_copy".
				String dirCopyName = dirNameToCopy + "_copy"; // Nom de la copie : chemin d'origine suffixé par _copy
				
				if (Pref.debug) System.out.println("\t.New : " + dirCopyName);

				String message = Dico.getText("GER_CopyRepMsg") + "\n" + dirCopyName;
				String titre = Dico.getText("GER_CopyRep");

				int response = JOptionPane.showConfirmDialog( new JFrame(), message, titre,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
				
				// Si acceptation copie
				if (response == JOptionPane.YES_OPTION)
				{
					//--------------------------------------------------
					// Créer la copie de l'arborescence du directory
					Utils.dirDepthCopy( m_display.getText() + Generateur.separateur,
								dirCopyName + Generateur.separateur );
					//--------------------------------------------------
					
					TreePath tp = m_clickedPath;
					if (tp != null)
					{
						DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
						// The copy is inserted under the parent of the clicked node, so both the
						// path and the node move up one level.
						tp = tp.getParentPath();
						DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)currentNode.getParent();
						// Ajout direct de la copie dans le répertoire parent
						addNode(parentNode, tp, dirCopyName);
					}
				}
			}
		};
		m_popup.add(m_copyAction);
		// Renommage
		m_renameAction = new AbstractAction( Dico.getText("GER_RenomeText") )
	        {
	        	public void actionPerformed(ActionEvent e)
			{
				String message;
				String titre;
				
				String fileDisplay = m_display.getText();
				String oldFileName;
				String newFileName;

				if (m_isClickedPathADirectory) // renommage d'un répertoire
				{
					oldFileName = fileDisplay;
					message = Dico.getText("GER_RenomeRepMsg2") + "  '" + oldFileName + "'\n" + Dico.getText("GER_RenomeRepMsg1");
					titre = Dico.getText("GER_RenomeRep");
				}
				else // renommage d'un fichier
				{
					oldFileName = fileDisplay;
					message = Dico.getText("GER_RenomeFileMsg2") + "  '" + oldFileName + "'\n" + Dico.getText("GER_RenomeFileMsg1");
					titre = Dico.getText("GER_RenomeFile");
				}
				
				newFileName = JOptionPane.showInputDialog( null, message, titre, JOptionPane.QUESTION_MESSAGE );

				if (newFileName != null)
				{
					if (Pref.debug) System.out.println("\t.Rename : " + newFileName);

					File file = new File( oldFileName );
					String parentDir = file.getParent();

					if (file != null)
					{
						// Le nouveau nom est placé dans le même répertoire parent
						file.renameTo( new File( parentDir, newFileName ) );						
						// The tree node is renamed whatever the result of renameTo, which is not
						// checked.
						renameCurrentNode(newFileName);
					}
				}
			}
		};
		m_popup.add(m_renameAction);
		// Suppression
		m_supprAction = new AbstractAction( Dico.getText("GER_SupprText") )
	        {
	        	public void actionPerformed(ActionEvent e)
			{
				String message;
				String titre;

				String fileDisplay = m_display.getText();
				String fileToRemove;

				if (m_isClickedPathADirectory) // suppression d'un répertoire
				{
					fileToRemove = fileDisplay;
					message = Dico.getText("GER_SupprRepMsg1") + " \n" + fileToRemove;
					titre = Dico.getText("GER_SupprRep");
				}
				else // suppression d'un fichier
				{
					fileToRemove = fileDisplay;
					message = Dico.getText("GER_SupprFileMsg1") + " \n" + fileToRemove;	
					titre = Dico.getText("GER_SupprFile");
				}

				int response = JOptionPane.showConfirmDialog( new JFrame(), message, titre,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
				
				// Si acceptation suppression
				if (response == JOptionPane.YES_OPTION)
				{
					if (Pref.debug) System.out.println("\t.Suppr. : " + fileToRemove);
	
					// fileToRemove is taken from the text field before removeCurrentNode runs,
					// because removeCurrentNode clears m_display. The node leaves the tree before
					// the file or directory is deleted from disk.
					File file = new File( fileToRemove );
					removeCurrentNode();
					//-----------------------------------------------------
					// Suppression du répertoire-fichiers par la méthode de classe
					if (m_isClickedPathADirectory) Utils.removeAllDirectory( file, true, "up" );
					else file.delete();
					//-----------------------------------------------------
				}
			}
		};
		m_popup.add(m_supprAction);
		// Vider
		m_emptyAction = new AbstractAction( Dico.getText("GER_EmptyText") )
	        {
	        	public void actionPerformed(ActionEvent e)
			{
				String fileDisplay = m_display.getText();

				String message = Dico.getText("GER_EmptyRepMsg1") + " \n" + fileDisplay;
				String titre = Dico.getText("GER_EmptyRep");
				
				int response = JOptionPane.showConfirmDialog( new JFrame(), message, titre,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
				
				// Si acceptation vidage
				if (response == JOptionPane.YES_OPTION)
				{
					if (Pref.debug) System.out.println("\t.Empty. : " + fileDisplay);

					File file = new File( fileDisplay );
					//-----------------------------------------------------
					// Suppression du contenu du répertoire par la méthode de classe
					Utils.removeAllDirectory( file, false, "up" );
					//-----------------------------------------------------

					// Affichage du répertoire-parent du répertoire vidé
					TreePath tpath = m_clickedPath;
					DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)tpath.getLastPathComponent();
					// After emptying, the parent of the emptied directory is collapsed and
					// re-expanded so the tree reflects the change.
					tpath = tpath.getParentPath();

					m_tree.collapsePath( tpath );
					m_tree.expandPath( tpath );				
					m_tree.repaint(); // trace composants

					m_display.setText( "" );
					m_tree.setSelectionRow( 0 ); // première ligne dans Tree
				}
			}
		};
		m_popup.add(m_emptyAction);
		// Lancement editeur texte sur le fichier dont le chemin a été selectionne
		m_editAction = new AbstractAction( Dico.getText("GER_EditText") )
	        {
	        	public void actionPerformed(ActionEvent e)
			{
				String fileName = m_display.getText();
				if (Pref.debug) System.out.println("\t.Edit. : " + fileName);

				// After launching the editor, the field is cleared and row 0 is selected, as after
				// the other actions.
				Utils.lanceEditeur( fileName );

				m_display.setText( "" );
				m_tree.setSelectionRow( 0 ); // première ligne dans Tree
			}
		};
		m_popup.add(m_editAction);
		// ---------
		m_tree.add(m_popup);
		
		// Gestion du mapping BoutonDroitSouris (ouverture du Popup Menu)
		m_tree.addMouseListener( new PopupTrigger() );
		//-------------------------

		// Création du Container de la fenêtre -------------------------
		cp = getContentPane(); // méthode getContentPane de JFrame nécessaire
		gb = new GridBagLayout();
		ct = new GridBagConstraints();
		cp.setLayout(gb);
		//------------------------------
		if ( Pref.debug ) System.out.println( "Construction de la grille ..." );
		Utils.definitCtr( ct, cp, gb );
		
		//-----------------------------------------------------
		// Marges externes gauches et droites
		Insets insets = new Insets( 0, 5, 0, 5 );
		// Row 0 holds the path field, row 1 the scrolling tree, and row 2 the label, the display
		// choice and the Quit button.
		int nrow = 0;
			Utils.constCtr( m_display, insets, 0, nrow, 4, 1, 0, 0, "HORI", "CENTER" );
		++nrow;
			Utils.constCtr( s, insets, 0, nrow, 4, 1, 1, 0, "BOTH", "CENTER" );
		++nrow;

			Utils.constCtr( labelChoice, insets, 0, nrow, 1, 1, 0, 1, "NONE", "CENTER" );
			Utils.constCtr( cbDisplayChoice, insets, 1, nrow, 1, 1, 1, 1, "HORI", "WEST" );
			Utils.constCtr( bQuit, insets, 2, nrow, 2, 1, 2, 1, "NONE", "CENTER" );
   		//-----------------------------------------------------
		
		//-----------------------------------------------------
		// Sortie réelle par "X" Fenêtre
		addWindowListener
		(
			new WindowAdapter()
			{
				// Closing with the window's X must also go through exit(). Otherwise nbInstances
				// would stay at 1, and every later window would be refused.
				public void windowClosing( WindowEvent e ){ exit(); }
			}
		);
		//-----------------------------------------------------

		// Coefficients paysage (double/double largx/largy)
		setCoefficient(1.5, 1.0);

		setTitle( Dico.getText("GER_titre") );

		// (boolean expand, boolean modal, int xFen, int yFen)
		afficheFenetre( true, false, 100, 50 );
	}
	/*****************************************************************************************/


	// Retourne le type d'affichage choisi par l'utilisateur
	public static String getDisplayChoice()
	{
		return cbDisplayChoice.getText();
	}

	// Ajoute un noeud/branche dans le répertoire/rép-fichiers dans lequel nous sommes
	private DefaultMutableTreeNode addNode(DefaultMutableTreeNode currentNode, TreePath tp, String fileName)
	{
		DefaultMutableTreeNode node = null;

		if (currentNode != null)
		{
			//-------------------------------
			FileNode fileNode = new FileNode( new File( fileName ) );
			//-------------------------------
			node = new DefaultMutableTreeNode( new IconData( getIconDisk(), null, null, fileNode ) );
			DefaultMutableTreeNode dummy = new DefaultMutableTreeNode( new Boolean( true ) );
			node.add( dummy ); 
			
			// The new node is inserted at index 0, so it appears first among its siblings whatever
			// its name.
			m_model.insertNodeInto( node, currentNode, 0 );
			
			// Collapsing and re-expanding tp redraws the branch with the inserted node.
			// Re-expanding also fires DirExpansionListener for that path.
			m_tree.collapsePath( tp );
			m_tree.expandPath( tp );
			m_tree.repaint(); // trace composants

			m_display.setText( "" );
			// Selecting row 0 (the top node) fires DirSelectionListener if the selection changes.
			// That listener writes the top node's path back into m_display.
			m_tree.setSelectionRow( 0 ); // Rentre la première ligne du JTree
		}
		return node;
	}

	// Détruit le noeud/branche (nœuds fils et feuilles) courant(s) sélectionné(s)
	private void removeCurrentNode()
	{
		TreePath currentSelection = m_clickedPath;
		if (currentSelection != null)
		{
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)currentSelection.getLastPathComponent();
			MutableTreeNode parent = (MutableTreeNode)(currentNode.getParent());
			// A node without a parent is the top node. It is never removed, and only a repaint
			// happens.
			if (parent != null)
			{
				m_model.removeNodeFromParent( currentNode );
				m_display.setText( "" );
				m_tree.setSelectionRow( 0 ); // première ligne dans Tree
				return;
			}
		}
		m_tree.repaint(); // trace composants
	}

	// Change le nom du répertoire/fichier Fichier sous le nœud sélectionné
	public void renameCurrentNode( String newName )
	{
		TreePath currentSelection = m_clickedPath; // répertoire ou fichier à renommer
		// The parent path is read before renaming, so the branch containing the renamed entry can
		// be redrawn by collapsing and re-expanding it.
		TreePath tpathParent = currentSelection.getParentPath();
		
		DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)currentSelection.getLastPathComponent();
		//-------------------------
		FileNode fileNode = getFileNode( currentNode );
		fileNode.renameFile( newName );
		//-------------------------
	
		if (tpathParent != null)
		{
			m_tree.collapsePath( tpathParent );
			m_tree.expandPath( tpathParent );
			m_tree.repaint(); // trace composants

			m_display.setText( "" );
			m_tree.setSelectionRow( 0 ); // première ligne dans JTree
		}
	}

	/**
	* Quitte la fenêtre FenetreGestRep
	*/
	protected void exit()
	{
		// Both counters are lowered before dispose, so a new window can be opened afterwards.
		nbFenetreOuverte--;
		nbInstances--;

		dispose();
	}

	/**
	* Associe au bouton Quitter la fermeture de la fenêtre FenetreGestRep
	*/
	private void actionBoutonQuit()
	{
		bQuit.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					if ( Pref.debug ) System.out.println("Bouton[Quit] ... ");
			
					exit();
				}
			}
		);
	}

	/***************************************** DRIVERS LEVEL - INNER CLASSES *********************************************/
	// Retourne le noeud associé au chemin
	DefaultMutableTreeNode getTreeNode( TreePath path )
	{
		return ( (DefaultMutableTreeNode)(path.getLastPathComponent()) );
	}

	// Retourne la commande/object file associé(e) au noeud
	FileNode getFileNode( DefaultMutableTreeNode node )
	{
		if (node == null) return null;
		
		Object obj = node.getUserObject();
		
		if ( obj instanceof IconData )
			obj = ((IconData)obj).getObject();
		
		if ( obj instanceof FileNode )
			return (FileNode)obj;
		else return null;
	}
	// ---------------------------------------------------------------------------------------------
	class DirExpansionListener implements TreeExpansionListener
	{
		public void treeExpanded( TreeExpansionEvent event )
		{
			final DefaultMutableTreeNode node = getTreeNode( event.getPath() );
			final FileNode fnode = getFileNode( node );

			// The directory is expanded on a separate thread so reading its contents does not
			// freeze the window. Only the model refresh is handed back to the Swing event thread,
			// because Swing components must be changed from that thread.
			Thread runner = new Thread()
			{
				public void run()
				{
					//----------------
					if (fnode != null && fnode.expand( node ))
					//----------------
					{
						Runnable runnable = new Runnable()
						{
							public void run()
							{
								// Rafraichit le model
								m_model.reload( node );
							}
						};
						SwingUtilities.invokeLater( runnable );
					}
				}
			};
			runner.start();
		}

		public void treeCollapsed( TreeExpansionEvent event ) {}
	}
	// ---------------------------------------------------------------------------------------------
	class DirSelectionListener implements TreeSelectionListener // on subit un seul Listener
	{
		public void valueChanged( TreeSelectionEvent event )
       		{
			DefaultMutableTreeNode node = getTreeNode( event.getPath() );
			FileNode fnode = getFileNode( node );

			if ( fnode != null ) // Un noeud clické
			{
				String strPath = fnode.getFile().getAbsolutePath();
	
				// Remplit la zone de texte avec le chemin absolu du répertoire sur lequel on s'est positionné
				m_display.setText( strPath );

				if (Pref.debug) System.out.println( "DirSelListener -> " + strPath );
			}
			else m_display.setText( "" );	
		}
	}
	// ---------------------------------------------------------------------------------------------
	// Gère le Popup menu MouseTrigger( Droit ) sous JTree
	class PopupTrigger extends MouseAdapter
	{
        	public void mouseReleased(MouseEvent e)
		{
	        	// The value 4 is InputEvent.BUTTON3_MASK. Because the comparison is exact, a
	        	// right-click made while holding Shift or Ctrl does not open the menu.
	        	if (e.getModifiers() != 4) return; // Si pas bouton droit

	        	int x = e.getX();
	        	int y = e.getY();

	        	TreePath tp = m_tree.getPathForLocation(x, y);

			if (tp != null)
			{
				// Chemin réel du fichier associé au noeud cliqué
				FileNode fnode = getFileNode( getTreeNode( tp ) );
				if (fnode == null) return; // noeud sans fichier associé
				String tmp = fnode.getFile().getAbsolutePath();

				File file = new File(tmp);
				
				if ( file.isDirectory() ) // si c'est bien un répertoire
				{
					// Entre les propriétés de visibilité Première liste
					m_openCloseAction.setEnabled(true);
					m_isClickedPathADirectory = true;
					// The open/close action has no fixed label. It is given "reduce" or "extend"
					// from the node's current state before each showing of the menu.
					if ( m_tree.isExpanded( tp ) )
						m_openCloseAction.putValue( Action.NAME, Dico.getText("GER_reduire") );
					else
						m_openCloseAction.putValue( Action.NAME, Dico.getText("GER_etendre") );
	
					// Entre les travaux sur le fichier/répertoire
					m_creationAction.setEnabled(true);
					m_copyAction.setEnabled(true);
					m_renameAction.setEnabled(true);
					m_supprAction.setEnabled(true);
					m_emptyAction.setEnabled(true);
					m_editAction.setEnabled(false);
				}
				else
				{
					m_isClickedPathADirectory = false;

					// Se débarasser de la première liste de contrôle d'un répertoire
					m_openCloseAction.putValue(Action.NAME,
						Dico.getText("GER_etendre") );
					m_openCloseAction.setEnabled(false);
					// Se débarasser de la tâche création car pas un répertoire
					m_creationAction.setEnabled(false);
					// Se débarasser de la tâche Copy car pas un répertoire
					m_copyAction.setEnabled(false);
					// Activer toutes les tâches utiles à un fichier
					m_renameAction.setEnabled(true);
					m_supprAction.setEnabled(true);
					m_emptyAction.setEnabled(false);
					m_editAction.setEnabled(true);
				}
	
				// On affiche le menu popup
				m_popup.show(m_tree, x, y);
				
				// Définit le chemin cliqué
				m_clickedPath = tp;

				// On affiche le chemin dans la zone d'edition
				m_display.setText( tmp );
			}
		}
	}
	
	/// Permet de modifier l'icône du disque selon le choix de l'utilisateur (avec ou sans répertoire root)
	// ---------------------------------------------------------------------------------------------
	private ImageIcon getIconDisk()
	{
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Image img;
		// ROOT mode and NO_ROOT mode use different disk icons. The resources are looked up
		// relative to this class.
		if (m_mode == ROOT) img = toolkit.getImage(getClass().getResource( ICON_DISK ));
		else img = toolkit.getImage(getClass().getResource( ICON_DISK2 ));
	
		return new ImageIcon( img );
	}

	private ImageIcon getIconComputer()
	{
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Image img = toolkit.getImage(getClass().getResource( ICON_COMPUTER ));

		return new ImageIcon( img );
	}

	//////////////////////////////////////// MAIN ////////////////////////////////////////////
	public static void main(String argv[])
	{
		new Pref( "-BD" );

		Dico.chtLangue();
		
		// The start directory does not have to exist. If it is not a directory, the tree falls
		// back to the file system roots.
		new FenetreGestRep( "/home/utilisateur/solfege/KBS" );
	}
}
