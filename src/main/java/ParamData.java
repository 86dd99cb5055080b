/**
 * Classe décrivant les Propriétés d'un paramètre
 * 
 * 
 */

class ParamData {
	/**
	 * ParamComparator reads these public fields directly to sort on group, both identifiers and
	 * type.
	 */
	public String  m_groupe;
	public String  m_ident1;
	public String  m_ident2;
	public String  m_type; 
	public String  m_valeur;
	public String  m_comment;

	/**
	 * Constructeur
	 * 
	 */
	public ParamData(String groupe, String ident1, String ident2, String type, String valeur, String comment) {
		m_groupe    = groupe;
		m_ident1    = ident1;
		m_ident2    = ident2;
		m_type      = type;
		m_valeur    = valeur;
		m_comment   = comment;
	}

	/**
	 * Constructeur alternatif
	 * 
	 */
	public ParamData() {
		// Every field starts as an empty string, not null, so the comparator's compareTo calls
		// also work on default instances.
		m_groupe    = "";
		m_ident1    = "";
		m_ident2    = "";
		m_type      = "";
		m_valeur    = "";
		m_comment   = "";
	}
}
