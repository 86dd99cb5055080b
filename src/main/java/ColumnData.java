/**
 * Classe décrivant une colonne de la table des paramètres
 * (titre, largeur, alignement)
 */

class ColumnData {
	public String  m_title;
	public int     m_width;
	public int     m_alignment;

	/**
	 * Constructeur
	 * 
	 */
	public ColumnData(String title, int width, int alignment) {
		// Values are stored as given, with no check on width or alignment.
		m_title     = title;
		m_width     = width;
		m_alignment = alignment;
	}
}
