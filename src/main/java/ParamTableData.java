/*
 * Backs a Swing table of parameter rows held in m_vector, where each row is a ParamData whose six
 * string fields map to the six columns in m_columns, and every cell can be edited. Edits go
 * through setValueAt, which also rewrites the value text to match the row's type. insert and
 * delete change the row list by index. The inner ColumnListener turns header clicks into a sort
 * column and direction in m_sortCol and m_sortAsc, which getColumnName then shows in the header
 * text.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class ParamTableData extends AbstractTableModel {
	/**
	 * Column titles, widths and alignments in model order; the COL_ constants below index this
	 * array and must stay in step with it.
	 */
	public final static ColumnData m_columns[] = {
		new ColumnData(Dico.getText("FGL_labelGroup"), 100, JLabel.LEFT),
		new ColumnData("Ident1", 160, JLabel.LEFT),
		new ColumnData("Ident2", 160, JLabel.LEFT),
		new ColumnData("Type", 100, JLabel.CENTER),
		new ColumnData(Dico.getText("FGL_labelValue"), 220, JLabel.LEFT),
		new ColumnData(Dico.getText("FGL_labelComment"), 220, JLabel.LEFT)
	};

	public final static int COL_GROUPE = 0;
	public final static int COL_IDENT1 = 1;
	public final static int COL_IDENT2 = 2;
	public final static int COL_TYPE = 3;
	public final static int COL_VALEUR = 4;
	public final static int COL_COMMENT = 5;

	public final static String GROUPE[] = { "ENTITY", "EVENT", "FILE",
			"PROCESS", "SIMU", "" };

	public final static String TYPE[] = { "String", "Integer", "Real" };

	/**
	 * Rows of ParamData in display order; sorting reorders this vector in place, so row indexes
	 * always refer to the sorted order.
	 */
	protected Vector m_vector;

	protected int m_sortCol = 0;
	protected boolean m_sortAsc = true;

	public ParamTableData() {
		m_vector = new Vector();
		setDefaultData();
	}

	/**
	 * Sorts with the current settings and then empties the list, so a new model starts with no
	 * rows.
	 */
	public void setDefaultData() {
		Collections.sort(m_vector, new ParamComparator(m_sortCol, m_sortAsc));
		m_vector.removeAllElements();
	}

	public int getRowCount() {
		return m_vector == null ? 0 : m_vector.size();
	}

	public int getColumnCount() {
		return m_columns.length;
	}

	/**
	 * Marks the sort column with " >>" for ascending or " <<" for descending, except the value
	 * column, which never gets a marker; column 1 sorted descending reads "Ident1 <<".
	 */
	public String getColumnName(int column) {
		String str = m_columns[column].m_title;
		if (column == m_sortCol && column != COL_VALEUR)
			str += m_sortAsc ? " >>" : " <<";
		return str;
	}

	public boolean isCellEditable(int nRow, int nCol) {
		switch (nCol) {
		case COL_GROUPE:
			return true;
		case COL_IDENT1:
			return true;
		case COL_IDENT2:
			return true;
		case COL_TYPE:
			return true;
		case COL_VALEUR:
			return true;
		case COL_COMMENT:
			return true;
		}
		return false;
	}

	public Object getValueAt(int nRow, int nCol) {
		if (nRow < 0 || nRow >= getRowCount())
			return "";
		ParamData row = (ParamData) m_vector.elementAt(nRow);
		switch (nCol) {
		case COL_GROUPE:
			return row.m_groupe;
		case COL_IDENT1:
			return row.m_ident1;
		case COL_IDENT2:
			return row.m_ident2;
		case COL_TYPE:
			return row.m_type;
		case COL_VALEUR:
			return row.m_valeur;
		case COL_COMMENT:
			return row.m_comment;
		}
		return "";
	}

	public void setValueAt(Object value, int nRow, int nCol) {
		if (nRow < 0 || nRow >= getRowCount())
			return;
		ParamData row = (ParamData) m_vector.elementAt(nRow);
		String svalue = value.toString();

		switch (nCol) {
		case COL_GROUPE:
			row.m_groupe = svalue;
			break;
		case COL_IDENT1:
			row.m_ident1 = svalue;
			break;
		case COL_IDENT2:
			row.m_ident2 = svalue;
			break;
		case COL_TYPE:
			row.m_type = svalue;
			break;
		case COL_VALEUR:
			row.m_valeur = svalue;
			break;
		case COL_COMMENT:
			row.m_comment = svalue;
			break;
		}
		// Runs after every edit, whatever the column, so changing the type also converts the
		// current value: for Integer, "12" stays "12" and "abc" becomes "0"; for Real, "3" becomes
		// "3.0".
		if (row.m_type.equals("Integer")) {
			int nValue = 0;
			try {
				nValue = Integer.parseInt(row.m_valeur);
			} catch (NumberFormatException e) {
			}
			row.m_valeur = Integer.toString(nValue);
		} else if (row.m_type.equals("Real")) {
			float fValue = 0;
			try {
				fValue = Float.parseFloat(row.m_valeur);
			} catch (NumberFormatException e) {
			}
			row.m_valeur = Float.toString(fValue);
		}
	}

	/**
	 * Clamps the position into 0..size, so -1 inserts a blank row at the top and any index past
	 * the end appends one.
	 */
	public void insert(int nCurrent) {
		if (nCurrent < 0)
			nCurrent = 0;
		if (nCurrent > m_vector.size())
			nCurrent = m_vector.size();
		m_vector.insertElementAt(new ParamData(), nCurrent);
	}

	/**
	 * Returns false and leaves the list unchanged when the index is outside the current rows.
	 */
	public boolean delete(int nRow) {
		if (nRow < 0 || nRow >= m_vector.size())
			return false;
		m_vector.remove(nRow);
		return true;
	}

	class ColumnListener extends MouseAdapter {
		protected JTable m_table;

		public ColumnListener(JTable table) {
			m_table = table;
		}

		/**
		 * A click on the current sort column flips the direction; a click on another column
		 * selects it and keeps the previous direction. Headers are relabelled, then the rows are
		 * sorted and the table is told that all its data changed.
		 */
		public void mouseClicked(MouseEvent e) {
			TableColumnModel colModel = m_table.getColumnModel();
			int nc = colModel.getColumnIndexAtX(e.getX());
			int col = colModel.getColumn(nc).getModelIndex();

			if (col < 0)
				return;
			if (m_sortCol == col)
				m_sortAsc = !m_sortAsc;
			else
				m_sortCol = col;

			for (int i = 0; i < m_columns.length; i++) {
				TableColumn column = colModel.getColumn(i);
				column.setHeaderValue(getColumnName(column.getModelIndex()));
			}
			m_table.getTableHeader().repaint();

			Collections.sort(m_vector, new ParamComparator(col, m_sortAsc));
			m_table.tableChanged(new TableModelEvent(ParamTableData.this));
			m_table.repaint();
		}
	}
}
