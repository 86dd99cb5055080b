/*
 * Edits a table of parameters in a window that allows one open instance at a time. Each row holds
 * a group, two identifiers, a type, a value and a comment. The constructor fills the table from
 * Parametre.lectureParametres. The search button can replace every row with the confirmed
 * parameters that Parametre.rechercheParametres finds. OK writes all rows to pattern.par in the
 * Generateur.getRepLiv() directory. The model data, the JTable and parametres are shared by all
 * button listeners, and exit() maintains the instance and open-window counters.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class FenetreParam extends Fenetre {
	// Symboles pour ecrire un fichier .par
	public static String affectSymb = "<-";
	public static String endSymb = ";";
	public static String lowestValueString = "a";

	// Nombre d'instances de cette classe
	public static int nbInstances = 0;
	
	/**
	 * Structure d'une fenetre FenetreParam
	 */
	private JPanel panelBts;
		private MyJButton bOk;
		private MyJButton bAnnul;
		private MyJButton bAideD;

	// Structure pour la partie centrale
	private JPanel panelBtsTable;
		private MyJButton bAjoutLigne;
		private MyJButton bSupprLigne;
		private MyJButton bRechCpp;
		
	/**
	 * Its columns are built by hand in the constructor from ParamTableData.m_columns, one
	 * TableColumn per entry, with model index k.
	 */
	private JTable table;
		/**
		 * Shared model read and edited by every listener. Rows are added with insert before
		 * setValueAt fills their six columns.
		 */
		private ParamTableData data;
	private JScrollPane sTable;
	private JPanel panelTable;

	// Structure pour recuperation des parametres du CPP
	private Parametre parametres;

	/**
	 * Constructeur
	 */
	FenetreParam() {
   	if (Pref.debug) System.out.println("Const. FenetreParam()");

		// Structure pour la partie haute (boutons)
		int i = 0; // variable qui sert a placer les boutons

   	if (Pref.debug) System.out.println("FenetreVerif()");
		// The counter is incremented before the check. A second window therefore shows the error,
		// and exit() brings both counters back down. It then returns before any component is
		// built.
		nbInstances++;
	
		if (nbInstances>1) {
			msgErreurDejaOuvert();
			exit();
			return;
		}
		
   	if (Pref.debug) System.out.println("Declaration des 'boutons' ...");
		// Declaration des 'boutons'
		bOk = new MyJButton(Dico.getText("b_ok"));
		bAnnul = new MyJButton(Dico.getText("b_annuler"));
		bAideD = new MyJButton(Dico.getText("b_aideDiese"));

		// Placement des listener
		actionBoutonOk();
		actionBoutonAnnul();
		actionBoutonAideD();
		
		// Construction du panel contenant les 'boutons'
		panelBts = new JPanel();
		// gb and ct are inherited fields replaced for each panel. Utils.definitCtr must bind them
		// to the panel before the constCtr calls that place components in it.
		gb = new GridBagLayout(); ct = new GridBagConstraints();
		panelBts.setLayout(gb);
		panelBts.setBorder(BorderFactory.createEtchedBorder());
		Insets insetsBtPan = new Insets(5,0,5,0);
		Utils.definitCtr(ct,panelBts,gb);
		i=0;
			// Empty labels with weight 1 alternate with buttons with weight 5, spreading the three
			// buttons across the row. i is the column index.
			Utils.constCtr(new MyJLabel(), insetsBtPan, i, 0, 1,1, 1, 0, "HORIZONTAL", "CENTER"); i++;
			Utils.constCtr(bOk,            insetsBtPan, i, 0, 1,1, 5, 0, "HORIZONTAL", "CENTER"); i++;
			Utils.constCtr(new MyJLabel(), insetsBtPan, i, 0, 1,1, 1, 0, "HORIZONTAL", "CENTER"); i++;
			Utils.constCtr(bAnnul,         insetsBtPan, i, 0, 1,1, 5, 0, "HORIZONTAL", "CENTER"); i++;
			Utils.constCtr(new MyJLabel(), insetsBtPan, i, 0, 1,1, 1, 0, "HORIZONTAL", "CENTER"); i++;
			Utils.constCtr(bAideD,         insetsBtPan, i, 0, 1,1, 5, 0, "HORIZONTAL", "CENTER"); i++;
			Utils.constCtr(new MyJLabel(), insetsBtPan, i, 0, 1,1, 1, 0, "HORIZONTAL", "CENTER"); i++;

	// Variable qui sert a placer les éléments
	int j = 0;
	
   	if (Pref.debug) System.out.println("Construction de composants de la fenetre ...");
		bAjoutLigne = new MyJButton(Dico.getText("FPA_ajouter"));
		bSupprLigne = new MyJButton(Dico.getText("FPA_supprimer"));
		bRechCpp    = new MyJButton(Dico.getText("FPA_RechCpp"));
		// Placement des listener
		actionBoutonAjoutLigne();
		actionBoutonSupprLigne();
		actionBoutonRechCpp();

		// Construction du panel contenant les 'boutons' de la table
		panelBtsTable = new JPanel();
		gb = new GridBagLayout(); ct = new GridBagConstraints();
		panelBtsTable.setLayout(gb);
		panelBtsTable.setBorder(BorderFactory.createEtchedBorder());
		
		Insets insetsBtPanTable = new Insets(5,5,5,5);
		Utils.definitCtr(ct,panelBtsTable,gb);
			i=0; j=0;

			// Placement des éléments
			Utils.constCtr(bAjoutLigne, j, i, 1, 1, 50, 10, "HORI", "CENTER");j++;
			Utils.constCtr(bSupprLigne, j, i, 1, 1, 50, 10, "HORI", "CENTER");j++;j++;
			i++; j=0;
			Utils.constCtr(bRechCpp, j, i, 2, 1,  0, 10, "HORI", "CENTER");j++;j++;

			
   	if (Pref.debug) System.out.println("Construction de la table ...");
		// Construction de la table des parametres
		data = new ParamTableData();
		table = new JTable();
		// Turning off auto-creation keeps setModel from building default columns, so only the
		// columns added in the loop below exist.
		table.setAutoCreateColumnsFromModel(false);
		table.setModel(data);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowHeight(table.getRowHeight()+5);
		
		for (int k = 0; k < ParamTableData.m_columns.length; k++) {
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(ParamTableData.m_columns[k].m_alignment);
			
			DefaultCellEditor editor;
			// Liste deroulante pour les GROUPES
			if (k == 0) {
				JComboBox cb = new JComboBox(ParamTableData.GROUPE);
				cb.setEditable(true);
				editor = new DefaultCellEditor(cb);
			}
			// Liste deroulante pour les TYPES
			else if (k == 3) {
				JComboBox cb = new JComboBox(ParamTableData.TYPE);
				editor = new DefaultCellEditor(cb);
			}
			else {
				editor = new DefaultCellEditor(new JTextField());
			}
			
			TableColumn column = new TableColumn(k,ParamTableData.m_columns[k].m_width, renderer, editor);
			table.addColumn(column);
		}
		JTableHeader header = table.getTableHeader();
		header.setUpdateTableInRealTime(true);
		// The listener is an inner instance of the model, bound to this table, and receives clicks
		// on the column header.
		header.addMouseListener(data.new ColumnListener(table));

		sTable = new JScrollPane(table);
		sTable.getViewport().add(table);
		
   	if (Pref.debug) System.out.println("Mise en page des composants de la fenetre ...");
		// Mise en page des composants
		cp = getContentPane();
		gb = new GridBagLayout(); ct = new GridBagConstraints();
		cp.setLayout(gb);

   	if (Pref.debug) System.out.println("Construction de la grille ...");
		Utils.definitCtr(ct,cp,gb);
		i=0; j=0;
			Utils.constCtr(sTable,         j, i, 1, 1,100,100, "BOTH", "CENTER"); i++;	
			Utils.constCtr(panelBtsTable,  j, i, 1, 1,  0,  1, "HORI", "CENTER"); i++;	
			Utils.constCtr(panelBts,       j, i, 1, 1,  0,  1, "HORI", "CENTER"); i++;	

			// Parameter n becomes row n. Columns 0 to 5 take the group, Ident1, Ident2, type,
			// value and comment, in the same order the OK writer reads them back.
			parametres = new Parametre();
			parametres.lectureParametres();
			int nbParam = parametres.getNombreParam();
			
			for (int ligne = 0; ligne < nbParam; ligne++) {
				data.insert(ligne);
				data.setValueAt(parametres.getParametreGroupe(ligne),  ligne, 0);
			   data.setValueAt(parametres.getParametreIdent1(ligne),  ligne, 1);	
			   data.setValueAt(parametres.getParametreIdent2(ligne),  ligne, 2);	
				data.setValueAt(parametres.getParametreType(ligne),    ligne, 3);
				data.setValueAt(parametres.getParametreValeur(ligne),  ligne, 4);
				data.setValueAt(parametres.getParametreComment(ligne), ligne, 5);
				table.tableChanged(new TableModelEvent(data,1,1,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
			}
			
   	if (Pref.debug) System.out.println("Affichage de la fenetre ...");	
		// Affichage de la fenetre
		addWindowListener(new WindowAdapter(){
	  		public void windowClosing(WindowEvent e){exit();}
		});

		setTitle(Dico.getText("FPA_titre"));
		setCoefficient(1.1, 1);
		afficheFenetre();
	}
	
	/**
	 * Only nbFenetreOuverte is decremented here; nbInstances is handled by exit().
	 */
	protected void finalize () throws Throwable {
   	if (Pref.debug) System.out.println("  Destructeur. FenetreParam()");
		nbFenetreOuverte--;
		dispose();
		System.gc();
   }
	
	// Action : Bouton Annulation
	private void actionBoutonAnnul() {
		bAnnul.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		   	if (Pref.debug) System.out.println("Bouton[Annul] ... ");
				exit();
			}
		});
	}

	// Action : Bouton Aide
	private void actionBoutonAideD() {
		bAideD.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		   	if (Pref.debug) System.out.println("Bouton[Aide Diese] ... ");
		   	Utils.lanceAide("Parameter.html");
			}
		});
	}

	// Action : Bouton Ok
	private void actionBoutonOk() {
		bOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		   	if (Pref.debug) System.out.println("Bouton[Enreg] ... ");

		   	try {
					// FileWriter opened without the append flag truncates any existing
					// pattern.par, so the file holds only the current table.
					FileWriter fichier = new FileWriter(Generateur.getRepLiv()+"pattern.par");
					BufferedWriter bufferFichier = new BufferedWriter (fichier,Generateur.myBufferedWriterSize);
			
					// Ecriture de chaque ligne de la table dans le fichier
					int nbParam = data.getRowCount();
					// Rows are written in model order, one line per row.
					for (int indexRow = 0; indexRow < nbParam; indexRow++) {
						String groupe = (String) data.getValueAt(indexRow,0);
						String Ident1 = (String) data.getValueAt(indexRow,1);
						String Ident2 = (String) data.getValueAt(indexRow,2);
						String type   = (String) data.getValueAt(indexRow,3);
						String valeur = (String) data.getValueAt(indexRow,4);
						String comm   = (String) data.getValueAt(indexRow,5);

						// A group cell starting with "//" is written alone as the whole line, and
						// the row's other five columns are ignored.
						if (groupe.startsWith("//")) {
							Classes.ecritLigne(bufferFichier, groupe);
						}
						else {
							comm = Utils.Quote(comm);
							
							// Values are normalised by type. A String value is wrapped in double
							// quotes. An unparsable Integer such as "12a" becomes 0. A Real value
							// of "3" is written as "3.0". Any other type is written unchanged.
							if (type.equals("String")) {
								valeur = "\"" + valeur.toString() + "\"";
							}
							else if (type.equals("Integer")) {
								int vali;
								try {
									vali = Integer.parseInt(valeur);
								} catch (NumberFormatException e1) {
									vali = 0;
								}
								valeur = Integer.toString(vali);
							}
							else if (type.equals("Real")) {
								float valf;
								try {
									valf = Float.parseFloat(valeur);
								} catch (NumberFormatException e1) {
									valf = (float) 0.0;
								}
								valeur = Float.toString(valf);
							}

							
							// Example: group G, identifiers x and y, type Integer and value 5 give
							// G, a tab, "x", "y", then <- 5, the quoted comment and the end
							// symbol.
							Classes.ecritLigne(	bufferFichier,
									 groupe + "    \t" + 						
									" \"" + Ident1+ "\"  \t"+
									" \"" + Ident2+ "\"  \t"+
									"   " + FenetreParam.affectSymb + " " + valeur + " "+ comm + 
									FenetreParam.endSymb);	
						}
					}
					bufferFichier.close();
				}
				catch (IOException e1) {
					// A write failure ends the whole application, so the window is not closed
					// through exit().
					System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : "+e.toString());
					System.exit(0);
				}
				// Reached only after the file has been written and closed.
				exit();
			}
		});
	}
	
	// Action : Ajout d'une ligne dans la table de la fenetre
	private void actionBoutonAjoutLigne() {
		bAjoutLigne.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		   	if (Pref.debug) System.out.println("Bouton[AjoutLigne] ... ");
		   	// getSelectedRow returns -1 when nothing is selected. The new row then goes to index 0
		   	// and becomes the selection.
		   	int row = table.getSelectedRow();

		   	data.insert(row+1);
		   	table.tableChanged(new TableModelEvent(data,row,row,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
		   	
		   	// Mise à jour de l'affichage
		   	table.clearSelection();	
		   	table.setRowSelectionInterval(row+1,row+1);
		   	table.repaint();
			}
		});
	}

	// Action : Suppression d'une ligne dans la table de la fenetre
	private void actionBoutonSupprLigne() {
		bSupprLigne.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		   	if (Pref.debug) System.out.println("Bouton[SupprLigne] ... ");
		   	int row = table.getSelectedRow();
		   	if (Pref.debug) System.out.println("Bouton[SupprLigne] ... getSelectedRow = "+row);
		   	
		   	// When delete reports false, the table and selection are left as they were.
		   	if (data.delete(row)) {
		   		table.tableChanged(new TableModelEvent(data,row,row,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
		   		table.clearSelection();

		   		// The selection moves to the previous row. For example, deleting row 3 selects row
		   		// 2. Deleting row 0 selects the new row 0 only if more than one row remains.
		   		if (row > 0)
		   			table.setRowSelectionInterval(row-1,row-1);
		   		else if (table.getRowCount() > 1)
	   				table.setRowSelectionInterval(0,0);

		   		table.repaint();
		   	}
			}
		});
	}
	
	// Action : Recherche des parametres dans le CPP
	private void actionBoutonRechCpp() {
		bRechCpp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		   	if (Pref.debug) System.out.println("Bouton[RechCpp] ... ");

		   	// When the search reports no parameters, the current rows are kept untouched.
		   	boolean existent = parametres.rechercheParametres();

		   	if (!existent) {
		   		return;
		   	}
		   	
		   	// Suppression des lignes existantes de la table
		   	int nb = data.getRowCount();
		   	// Deleting from the last index down keeps the indices of rows not yet visited
		   	// unchanged while rows are removed.
		   	for (int ligne = nb-1; ligne >= 0; ligne--)
		   		if (data.delete(ligne))
		   			table.tableChanged(new TableModelEvent(data,ligne,ligne,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));

		   	table.repaint();
		   	
		   	int nbParam = parametres.getNombreParam();
		   	// ligne counts only the rows actually inserted, while index walks every parameter. For
		   	// example, confirms V, N, V produce rows 0 and 1 from parameters 0 and 2.
		   	int ligne = -1;

		   	for (int index = 0; index < nbParam; index++) {
		   		// Si le parametre est confirme
		   		String confirm = parametres.getParametreConfirm(index);
		   		if (confirm.equals("V")) {
					ligne++;

					data.insert(ligne);

					data.setValueAt(parametres.getParametreGroupe(index),  ligne, 0);
					data.setValueAt(parametres.getParametreIdent1(index),  ligne, 1);	
					data.setValueAt(parametres.getParametreIdent2(index),  ligne, 2);	
					data.setValueAt(parametres.getParametreType(index),    ligne, 3);
					data.setValueAt(parametres.getParametreValeur(index),  ligne, 4);
					data.setValueAt(parametres.getParametreComment(index), ligne, 5);
					table.tableChanged(new TableModelEvent(data,1,1,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
		   		}
		   	}

		   	// Mise à jour de l'affichage
		   	table.clearSelection();	
		   	// The first row is selected only if at least one confirmed parameter was inserted.
		   	if (ligne >= 0) {
		   		table.setRowSelectionInterval(0,0);
		   		table.repaint();
		   	}
			}
		});
	}

	/**
	 * Every close path of a fully built window goes through this method: OK, Cancel and the title
	 * bar. It decrements both counters, which lets a new window open later.
	 */
	protected void exit() {
		nbFenetreOuverte--;
		nbInstances--;
		dispose();
	}
}
