/*
 * Holds user enumerations, each with a name, a first integer and up to 50 tokens, with instances
 * kept in the static vector vEnum. The static methods maintain that vector: ajout inserts in
 * ascending name order, rechercheCle and suppr match names ignoring case, and rechercheCles lists
 * the names in vector order, which is sorted when entries arrive through ajout. ctrlZones reports
 * which fields fail validation.
 */
import java.util.Vector;

public class Enumeration extends Classes
{
	// variable statique
	public static Vector vEnum;
	// variables
	private String name;
	private int firstInteger;
	/**
	 * Fixed capacity of 50 slots; numberOfTokens counts those filled by addToken and is the next
	 * index written.
	 */
	private String[] tokens;
	private int numberOfTokens;
	public static String s_enum = Dico.getText("m_userEnum");
	/**
	 * s_name is the text ctrlZones reports when the name is rejected.
	 */
	public static String s_name = "Name";
	public static String s_firstInteger = "First integer";
	public static String s_tokens = "Tokens";

	// constructeurs
	Enumeration()
	{
		name = "";
		firstInteger = 0;
		tokens = new String[50];
		numberOfTokens = 0;
	}

	Enumeration(String name, int first)
	{
		this.name = name;
		firstInteger = first;
		tokens = new String[50];
		numberOfTokens = 0;
	}

	Enumeration(String name, int first, String t0)
	{
		this.name = name;
		firstInteger = first;
		tokens = new String[50];
		tokens[0] = t0;
		numberOfTokens = 1;
	}


	//----------------------------------------------------------------------------
	//------------------------- Methodes statiques -------------------------------
	//----------------------------------------------------------------------------
	///*** Suppression de l'objet ***/
	public static void suppr(String nomEnum)
	{
		if (Pref.debug) System.out.println("Suppr. Enumeration : " + nomEnum);
		if (vEnum.size() > 0)
		{
			for (int j = 0; j < vEnum.size(); j++)
			{
				// Matches names ignoring case, so removing "Color" also removes an entry named
				// "color".
				if (((Enumeration)vEnum.elementAt(j)).name.equalsIgnoreCase(nomEnum))
				{
					vEnum.removeElementAt(j);
				}
			}
		}
	}

	//----------------------------------------------------------------------------
    /**** Recherche de la cle de l'objet ****/
    public static int rechercheCle(String nomEnum)
    {
        int pos = -1; 
        if (vEnum.size() > 0)
        { 
            for (int j = 0; j < vEnum.size(); j++)
            {
                // First case-insensitive match wins; -1 means no entry has that name, including
                // when vEnum is empty.
                if (((Enumeration)vEnum.elementAt(j)).name.equalsIgnoreCase(nomEnum))
                {
                	pos = j;
                	break;
                }
            }
        }
        if (Pref.debug) System.out.println("\t.posi " + pos);
        return pos;
    }
    
	//----------------------------------------------------------------------------
	/***** Retourne un vecteur des cles ****/
	public static Vector rechercheCles()
	{
		Vector res = new Vector();
		if (vEnum.size() > 0)
		{
			for (int j = 0; j < vEnum.size(); j++)
			{
				res.addElement(((Enumeration)vEnum.elementAt(j)).name);
			}
		}
		return res;
	}

	//----------------------------------------------------------------------------
	//------------------------- accesseurs objet ---------------------------------
	//----------------------------------------------------------------------------
	public void setName(String n)
	{
		name = n;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setFirstInteger(int i)
	{
		firstInteger = i;
	}
	
	public int getFirstInteger()
	{
		return firstInteger;
	}
	
	/**
	 * Setting the count directly moves where the next addToken writes, without clearing any slot.
	 */
	public void setNumberOfTokens(int i)
	{
		numberOfTokens = i;
	}
	
	public int getNumberOfTokens()
	{
		return numberOfTokens;
	}
	
	public void addToken(String s)
	{
		// Writes at index numberOfTokens then advances it; with 50 slots, a 51st call throws
		// ArrayIndexOutOfBoundsException.
		tokens[numberOfTokens] = s;
		numberOfTokens++;
	}

	public void setToken(int i, String s)
	{
		// Replaces a slot without changing numberOfTokens.
		tokens[i] = s;
	}

   	public String getToken(int i)
   	{
   		return tokens[i];
   	}
	//----------------------------------------------------------------------------
    /** controle les zones de l'enumeration **/
    public Vector ctrlZones()
    {
	    if (Pref.debug) System.out.println("Controle des zones de 'Enumeration'");
	    // Collects the labels of rejected fields; an empty vector means the enumeration passed.
	    // Only the name is checked.
	    Vector er = new Vector(3,3);
        if (!ctrlTextObligatoire(name))
            er.addElement(s_name);
        if (Pref.debug)
        {
            for (int i = 0; i < er.size() ; i++)
            {
            	System.out.println("=> Erreur : " + (String)er.elementAt(i));
            }
        }
        return er;
    }

	//----------------------------------------------------------------------------
	/***** Ajoute un objet ****/
	public static void ajout(Enumeration tt)
	{
		if (Pref.debug) System.out.println("Ajout Enumeration : " + tt.name);
		int j = 0;
		String strCol = "";
		for (j = 0; j < vEnum.size(); j++)
        {
		// Advances past every name that sorts at or before the new one (compareTo is
		// case-sensitive, unlike the lookups), so equal names keep insertion order; e.g. with A,
		// C, adding B stops at j = 1 and lands between them.
		if( ((Enumeration)vEnum.elementAt(j)).name.compareTo(tt.name) <= 0 )     
              continue;
			break;
		}
		// Every enumeration added here is marked modifiable.
		tt.setModifiable(true);
		vEnum.insertElementAt(tt, j); //ajoute et decale
	}


	//----------------------------------------------------------------------------
	public static void aideDiese()
	{
	}


	public static void afficheVector()
	{
		for (int j = 0; j < vEnum.size(); j++)
		  {
		        Enumeration tf = ((Enumeration)vEnum.elementAt(j));
		        // getToken(0) prints as null for an enumeration with no tokens.
		        System.out.println(tf.name + " " + tf.getToken(0)+ " ...");
		}
	}
}
