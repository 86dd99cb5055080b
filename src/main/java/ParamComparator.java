/*
 * Orders ParamData rows by one chosen column: group, first identifier, second identifier or type
 * for columns 0 to 3, with the result negated for descending order.
 */
import java.util.Comparator;

/**
 *  ParamComparator
 * 
 *  Cette classe sert à comparer des objets de la classe ParamData pour le classement
 *  des Paramètres de l'application.
 * 
 * 
 */

class ParamComparator implements Comparator {
	protected int     m_sortCol;
	protected boolean m_sortAsc;

	public ParamComparator(int sortCol, boolean sortAsc) {
		m_sortCol = sortCol;
		m_sortAsc = sortAsc;
	}

	public int compare(Object o1, Object o2) {
		// Arguments that are not ParamData, and any column outside 0 to 3, compare as equal.
		if(!(o1 instanceof ParamData) || !(o2 instanceof ParamData))
			return 0;
		ParamData s1 = (ParamData)o1;
		ParamData s2 = (ParamData)o2;
		int result = 0;
		switch (m_sortCol) {
		case 0: result = s1.m_groupe.compareTo(s2.m_groupe); break;
		case 1: result = s1.m_ident1.compareTo(s2.m_ident1); break;
		case 2: result = s1.m_ident2.compareTo(s2.m_ident2); break;
		case 3: result = s1.m_type.compareTo(s2.m_type); break;
		}
		// Negating flips the order: "a" against "b" gives a negative value ascending and a
		// positive one descending.
		if (!m_sortAsc)
			result = -result;
		return result;
	}

	public boolean equals(Object obj) {
		if (obj instanceof ParamComparator) {
			ParamComparator compObj = (ParamComparator)obj;
			return (compObj.m_sortCol==m_sortCol) &&
			(compObj.m_sortAsc==m_sortAsc);
		}
		return false;
	}
}
