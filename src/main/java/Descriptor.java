/*
 * Holds one descriptor definition read from a keyword-based text file, and keeps every loaded
 * descriptor in the static vector vDE, ordered by name. toutLire builds each instance by passing
 * parsed keyword lines to setAttr and then inserts it through ajout. ctrlZones and toutVerifier
 * check the required fields against the allowed subclass and type lists. toutEcrire writes the
 * descriptors that are not predefined back in the same keyword syntax, while toutEcrireCPP
 * generates C++ constructors and class declarations, split into constant and variable files,
 * through ecrireCC and ecrireH. suppr removes a descriptor, strips its rows from each entity that
 * is not predefined, and regenerates that entity's constructor files.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;


public class Descriptor extends Classes {

	/**
	 * Shared registry of all loaded descriptors, kept ordered by name through ajout; every static
	 * lookup, check and writer below iterates it in that order.
	 */
	public static Vector vDE = new Vector() ;
	/**
	 * Filled by toutLire when predefined is true and consulted by toutEcrire and toutEcrireCPP to
	 * leave those descriptors out; nothing here creates the vector, so it has to be assigned
	 * before those methods run.
	 */
	public static Vector predefinedClasses;

	private String name              ;
	private String classSymbol       ;
	private String className         ;
	private String classComment      ;
  private String classUnity        ;
	private String subClass          ;
	private String type              ;

	private String setDefaultValue   ;
	private String setToDefaultValue ;
	private String setMonitor        ;

	private String descValueSpecDomain  ;
	/**
	 * One string per AddSubDomain line. Numeric types hold interval text such as "[ 0 ; 10 ]",
	 * which ecrireCC parses; STRING types hold plain values; entity types hold class ids.
	 */
	private Vector  valuesDomain        ;
	private boolean isDomainClass = true;
	/**
	 * Kept in step with type by setType rather than set from the file.
	 */
	private boolean isEntityType  = false;

	static final String s_descriptor = "Descriptor";
	static final String s_variable = "Variable";
	static final String s_constant = "Constant";
	static final String s_name = "Name";
	static final String s_classSymbol = "ClassSymbol";
	static final String s_className = "ClassName";
	static final String s_classComment = "ClassComment";
	static final String s_classUnity = "ClassUnity";
	static final String s_subClass = "SubClass";
	static final String s_type = "Type";
	static final String s_comment = "Comment";
	static final String s_unity = "Unity";
	static final String s_setDefaultValue = "SetDefaultValue";
	static final String s_setToDefaultValue = "SetToDefaultValue";
	static final String s_dvs = "DescValueSpec";
	static final String s_domain = "Domain";
	static final String s_domainClass = "Classes";
	static final String s_addSubDomain = "AddSubDomain";
	static final String s_setDomain = "SetDomain";
	public static final String fichierCls = "Descriptor.cls";
	/**
	 * Allowed SubClass values; the search methods below compare against them ignoring case.
	 */
	public static final String[] listSubClasses = {"CONSTANT", "VARIABLE"};
	/**
	 * ctrlZones accepts a type found in either list, so the subclass is not checked against its
	 * own list.
	 */
	public static final String[] listTypesC = {"INT", "INT_TAB", "FLOAT", "FLOAT_TAB", "DOUBLE", "DOUBLE_TAB", "STRING",
			"STRING_TAB", "P_ENTITY", "ENTITY_TAB", "P_ENTITYSPEC", "DESCVALUESPEC_TAB"};
	public static final String[] listTypesV = {"INT", "FLOAT", "DOUBLE", "STRING", "STRING_TAB", "P_ENTITY",
			"ENTITY_TAB", "P_ENTITYSPEC", "DESCVALUESPEC_TAB"};

    /**
     * Every string field starts empty rather than null, so the length() and equals checks in
     * affiche, ecrire and ecrireCC work when a file block leaves a keyword out.
     */
    public Descriptor()
		{
		super();
		this.name = "" ;
		this.classSymbol = "" ;
		this.className = "";
		this.classComment = "" ;
		this.classUnity = "" ;
		this.subClass = "" ;
		this.type = "" ;

		this.setDefaultValue = "" ;
		this.setToDefaultValue = "" ;
		this.setMonitor = "" ;

		this.descValueSpecDomain = "" ;
		this.valuesDomain = new Vector() ;
		}


  /**
   * Returns the keyword names of the fields that fail, so an empty vector means valid. Name and
   * ClassSymbol go through ctrlTextObligatoire, SubClass is checked against listSubClasses, and
   * Type is checked against the union of both type lists.
   */
  public Vector ctrlZones()
  {
    if (Pref.debug) System.out.println("Controle des zones de 'Descriptor'");
		Vector vZ = new Vector(3,3) ;
    if (!ctrlTextObligatoire(name)) vZ.addElement("Name") ;
    if (!ctrlTextObligatoire(classSymbol)) vZ.addElement("ClassSymbol") ;
    if (!ctrlTableau(subClass,listSubClasses)) vZ.addElement("SubClass") ;
    if (!ctrlTableau(type,listTypesC) && !ctrlTableau(type,listTypesV)) vZ.addElement("Type") ;

    if (Pref.debug) {
		for (int i=0 ; i < vZ.size() ; i++) {
			System.out.println("=> Erreur : " + (String)(vZ.elementAt(i))) ; }
		}

    return(vZ);
  }



/**
 * True exactly when ctrlZones reports no field; each call reruns all the checks.
 */
public boolean ctrlZonesOk() {
	if (ctrlZones().size() > 0) return(false) ;
	else return(true) ;
}

public boolean getIsDomainClass() { return(isDomainClass); }
public void setIsDomainClass(boolean v) { isDomainClass = v; }

public boolean getIsEntityType() { return(isEntityType); }
public void setIsEntityType(boolean v) { isEntityType = v; }



	public String getName()	{ return name ; }
	public String getDVSDomain() { return descValueSpecDomain ; }
	public void setDVSDomain(String v) { descValueSpecDomain = v ; }
	public Vector getValuesDomain()	{ return(valuesDomain) ; }
	/**
	 * For STRING descriptors, the existing vector is emptied and refilled with each value passed
	 * through NoQuotes, so the caller's vector is not kept. For any other type, the caller's
	 * vector itself becomes the domain. The type has to be set first, because while it is still
	 * empty the STRING branch is not taken.
	 */
	public void setValuesDomain(Vector v) {
	if (type.equals("STRING")) {
		valuesDomain.removeAllElements() ;
		int size = v.size() ;
		for (int i = 0 ; i < size ; i++) {
		addValuesDomain(Utils.NoQuotes((String)(v.elementAt(i)))) ;
		}
	}
	else valuesDomain = v ;
}

	public void addValuesDomain(String v) { valuesDomain.addElement(v) ; }
	public void setName(String v) { name = v ; }
	public String getClassSymbol() { return classSymbol ; }
	public void setClassSymbol(String v) { classSymbol = v ; }
	public String getClassName() { return className ; }
	public String getClassComment() { return classComment ; }
	public String getClassUnity() { return classUnity ; }
	public void setClassName(String v) { className = v ; }
	public void setClassComment(String v) { classComment = v ; }
	public void setClassUnity(String v) { classUnity = v ; }
	public String getSubClass() { return subClass ; }
	public void setSubClass(String v) { subClass = v ; }
	public String getType() { return type ; }
	/**
	 * Any type containing "ENTITY" (P_ENTITY, ENTITY_TAB, P_ENTITYSPEC) sets the entity flag; any
	 * other type clears it.
	 */
	public void setType(String v) {
	type = v ;
	if (this.type.indexOf("ENTITY") >= 0) setIsEntityType(true) ;
	else setIsEntityType(false);
	}

	public String getDefaultValue() { return setDefaultValue ; }
	public void setDefaultValue(String v) { setDefaultValue = v ; }
	public String getToDefaultValue() { return setToDefaultValue ; }
	public void setToDefaultValue(String v) { setToDefaultValue = v ; }



	public String getMonitor() { return setMonitor ; }

	public void setMonitor(String v) { setMonitor = v ; }


	 /**
	  * Applies one parsed line: keyWord selects the field and tabArg holds its words. The check
	  * uses ==, so only an entry that is the same String object as the literal "---" is turned
	  * into null and left out of nbArg.
	  */
	 public void setAttr(String keyWord, String[] tabArg)
	 {

		 int nbArg = 0;

		 for (int i = 0 ; i < tabArg.length ; i++) {
					if (tabArg[i] == "---") tabArg[i] = null;
					else nbArg++;
				}

			// A line whose first argument was "---" changes nothing.
			if (tabArg[0] == null) return;

			if (keyWord.equalsIgnoreCase(s_descriptor))
				{
					setName(tabArg[0]) ;
				}
				else if (keyWord.equalsIgnoreCase(s_classSymbol))
				{
					setClassSymbol(tabArg[0]) ;
				}
				else if (keyWord.equalsIgnoreCase(s_className))
				{
					setClassName(Utils.NoQuotes(tabArg[0])) ;
				}
				else if (keyWord.equalsIgnoreCase(s_classComment))
				{
					// Multi-word values are joined with single spaces before NoQuotes. For
					// example, args {"\"Mean", "speed\""} give nbArg 2 and the joined text "\"Mean
					// speed\"".
					String comment = tabArg[0];
					for (int i = 1 ; i < nbArg; i++)
						if (tabArg[i] != null) comment += " " + tabArg[i];
					setClassComment(Utils.NoQuotes(comment)) ;
				}
        else if (keyWord.equalsIgnoreCase(s_classUnity))
        {
					String comment = tabArg[0];
					for (int i = 1 ; i < nbArg; i++)
						if (tabArg[i] != null) comment += " " + tabArg[i];
          setClassUnity(Utils.NoQuotes(comment)) ;
        }
	      else if (keyWord.equalsIgnoreCase(s_type))
	      {
	        setType(tabArg[0]) ;
	      }
	      else if (keyWord.equalsIgnoreCase(s_subClass))
	      {
	        setSubClass(tabArg[0]) ;
	      }

		      else if (keyWord.equalsIgnoreCase(s_setDefaultValue))
		      {
						// Default values are joined the same way as the comment, so a default
						// containing spaces survives as one string.
						String value = tabArg[0];
					for (int i = 1 ; i < nbArg; i++)
						if (tabArg[i] != null) value += " " + tabArg[i];

		        setDefaultValue(Utils.NoQuotes(value)) ;
		      }
		      else if (keyWord.equalsIgnoreCase(s_setToDefaultValue))
		      {
						String value = tabArg[0];

							for (int i = 1 ; i < nbArg; i++)
								if (tabArg[i] != null) value += " " + tabArg[i];

		        setToDefaultValue(Utils.NoQuotes(value)) ;
		      }
		      else if (keyWord.equalsIgnoreCase(s_dvs))
		      {
		        setDVSDomain(tabArg[0]) ;
		      }
		      else if (keyWord.equalsIgnoreCase(s_addSubDomain))
		      {
						// Unlike the other branches, this loop runs over every position, passes
						// each later word through NoQuotes and rewrites any "O_ENTITY" word to
						// "BD_ENTITY". For example, args {"[", "0", ";", "10", "]"} become "[ 0 ;
						// 10 ]", the interval form that ecrireCC parses.
						String v = tabArg[0];
            if(v != null && v.equals("O_ENTITY")) v = "BD_ENTITY";
							for (int i = 1 ; i < tabArg.length ; i++)
							{
                String arg = tabArg[i];
                if(arg != null && arg.equals("O_ENTITY")) arg = "BD_ENTITY";
                if (tabArg[i] != null) v = v.concat(" " + Utils.NoQuotes(arg));
              }
						addValuesDomain(v) ;
		      }
		      else
		      {
		        // Unknown keywords are reported with classSymbol as the context, which is still
		        // empty if the ClassSymbol line has not been read yet.
		        signalErreur(classSymbol, Dico.getText("CLA_motCleInconnu") + " '" + keyWord + "'.") ;
		      }

	}


	 /**
	  * Dumps the descriptor to standard output; the optional values print only when they are
	  * non-empty, and domain entries print one per line.
	  */
	 public void affiche()
{
     System.out.println("Descriptor ") ;
     System.out.println("  .identit\u00e9  : \t" + name + "\t" + classSymbol + "\t" + className) ;
     System.out.println("  .nature    : \t" + subClass + "\t" + type) ;
     System.out.println("  .comment   : \t" + classComment) ;
     System.out.println("  .unit\u00e9     : \t" + classUnity) ;
			 if (setDefaultValue.length() > 0)
				 System.out.println("  .SetDefaultValue   : \t" + setDefaultValue);
			 if (setToDefaultValue.length() > 0)
				 System.out.println("  .SetToDefaultValue : \t" + setToDefaultValue);
			 if (setMonitor.length() > 0)
				 System.out.println("  .SetMonitor        : \t" + setMonitor);
       if (valuesDomain.size() != 0) {
        for (int i = 0 ; i < valuesDomain.size() ; i++) {
          System.out.println((String)(valuesDomain.elementAt(i))) ;
          }
       }
}


	/**
	 * Writes one block in the syntax setAttr reads: a "Descriptor name {" header, one line per
	 * attribute, then a closing brace and a separator line. nomFichier is used only in the debug
	 * message.
	 */
	private void ecrire(BufferedWriter out, String nomFichier)
		{
		if (Pref.debug) System.out.println("Ecriture dans le fichier" + nomFichier + "\n" +
				"\t" + name) ;


		ecritLigne(out, s_descriptor + " " + name + " {") ;
		ecritAttr(out, s_classSymbol, classSymbol) ;
		ecritAttr(out, s_className, className);
		ecritAttr(out, s_classComment, classComment);
    ecritAttr(out, s_classUnity, classUnity);
		ecritAttr(out, s_subClass, subClass);
		ecritAttr(out, s_type, type) ;
		// A STRING default is wrapped in quotes again because setAttr stored it without them.
		if (setDefaultValue.length() > 0) {
			if (type.equals("STRING"))
				ecritAttr(out, s_setDefaultValue, "\"" + setDefaultValue + "\"") ;
				else ecritAttr(out, s_setDefaultValue, setDefaultValue) ;
			}

		// The to-default value is written as stored, without the type-dependent quoting used for
		// the default.
		if (setToDefaultValue.length() > 0)
			{
      ecritAttr(out, s_setToDefaultValue, setToDefaultValue) ;
			}

		if (!descValueSpecDomain.equals(""))
		{
			ecritAttr(out, s_dvs, descValueSpecDomain);
		}

		for (int i = 0; i < valuesDomain.size() ; i++)
		{
			// String domain values are passed through NoQuotes and wrapped in one pair of double
			// quotes, matching how setAttr joins quoted words.
			if (type.equals("STRING"))
			{
				String v = (String)(valuesDomain.elementAt(i)) ;
				v = "\"" + Utils.NoQuotes(v) + "\"" ;
				ecritAttr(out, s_addSubDomain, v) ;
			}
			else
			{
			  ecritAttr(out, s_addSubDomain, (String)(valuesDomain.elementAt(i))) ;
		  }
		}

		ecritLigne(out, "}") ;
		ecritLigne(out, "#==============================================") ;
		}

	/**
	 * Emits the C++ constructor name::name() in a fixed order: class info, default value, domain
	 * spec, subdomains, then to-default value. alreadyDVS records whether the DescValueSpec branch
	 * has already declared pDVS, so the subdomain section reuses that pointer instead of declaring
	 * a second pDVS in the same scope.
	 */
	private void ecrireCC(BufferedWriter out)
{
	if (Pref.debug)
		System.out.println("Ecriture sur fichier " + Pref.prefixeCpp + "[C/V]Descriptor.cc" + " de " + name) ;

	boolean alreadyDVS = false ;
	ecritLigne(out, "") ;
	ecritLigne(out, "// ==============================================") ;
	ecritLigne(out, "// Une classe de Descriptor : '" + name + "'" + "    (de sous-classe : '"+ type + "').") ;
	ecritLigne(out, "// ==============================================") ;
	ecritLigne(out, "") ;

	    	ecritLigne(out, name + "::" + name + "() {") ;
		  // The name, comment and unit are emitted as C string literals, while classSymbol is
		  // emitted bare as an identifier.
		  if (className.length() > 0) { ecritLigne(out, "\tClassName   (\"" + className + "\");") ; }
		  if (classComment.length() > 0) { ecritLigne(out, "\tClassComment   (\"" + classComment + "\");") ; }
      if (classUnity.length() > 0) { ecritLigne(out, "\tClassUnity   (\"" + classUnity + "\");") ; }
		  if (classSymbol.length() > 0) { ecritLigne(out, "\tClassSymbol (" + classSymbol + ");") ; }

			// Converts the default by type: P_ENTITY becomes GetFirstEntity(v), P_ENTITYSPEC
			// becomes GetNamedEntitySpec("v"), STRING is quoted, and a FLOAT or DOUBLE without a
			// dot gets one appended, so "3" becomes "3." and the literal is floating point in C++.
			// Any other value is emitted as is.
			if (setDefaultValue.length() > 0) {
				String val = setDefaultValue ;
				if (this.type.equals("P_ENTITY"))
					 val = "GetFirstEntity(" + this.setDefaultValue + ")" ;
				else if (this.type.equals("P_ENTITYSPEC"))
					val =	"GetNamedEntitySpec(\"" +  this.setDefaultValue + "\")" ;
				else if (this.type.equals("STRING"))
						val = "\"" + this.setDefaultValue + "\"" ;
				else if (this.setDefaultValue.indexOf(".") < 0 && (this.type.equals("FLOAT") || this.type.equals("DOUBLE")))
					val = this.setDefaultValue.concat(".") ;

				ecritLigne(out, "\tSetDefaultValue(" + val + ");") ;
			}

			if (!descValueSpecDomain.equals(""))
			{
				// Tab types and P_ENTITYSPEC get only a warning dialog and no code here, so
				// alreadyDVS stays false.
				if (type.equals("INT_TAB") || type.equals("FLOAT_TAB") || type.equals("DOUBLE_TAB") || type.equals("STRING_TAB") || type.equals("ENTITY_TAB") || type.equals("P_ENTITYSPEC"))
				{
					JOptionPane.showMessageDialog(null, "Le descripteur '" + getName() + "' " + Dico.getText("CLA_noDomainSpec") , Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE) ;
				}
				else
				{
					alreadyDVS = true ;
					ecritLigne(out, "\t" + descValueSpecDomain + "* pDVS = new " + descValueSpecDomain + "();") ;
					ecritLigne(out, "\tSetDomain(pDVS);") ;
				}
			}


			if (valuesDomain.size() > 0)
			{
				// For INT, FLOAT and DOUBLE, the spec class name is "Desc" + MajVersMin(type) +
				// "ValueSpec", and it is created only if no DescValueSpec pointer exists yet.
				if (type.equals("INT") || type.equals("FLOAT") || type.equals("DOUBLE"))
				{
					String typeMaj = MajVersMin(type) ;

					int posiFirst, posiLast, posiPointVirgule ;
					String lower, upper ;
					String valeur ;

					if (!alreadyDVS)
					{
						ecritLigne(out, "\t" + "Desc" + typeMaj + "ValueSpec* pDVS = new Desc" + typeMaj + "ValueSpec(" + classSymbol + ", IN);") ;
						ecritLigne(out, "\t" + "SetDomain(pDVS);") ;
					}

					// each interval is written as "[ lower ; upper ]"
					for (int i = 0; i < valuesDomain.size(); i++) {
						// Tracing "[ 0 ; 10 ]": " ;" is at 3, so lower = substring(2,3) = "0"; ";
						// " is at 4, so upper starts at 6; " ]" is at 8, so upper = "10", giving
						// AddSubDomain(0, 10). lower always starts at index 2, so each entry must
						// begin with "[ ".
						valeur = (String)(valuesDomain.elementAt(i)) ;
						posiPointVirgule = valeur.indexOf(" ;") ;
						posiFirst = 2 ;
						lower = valeur.substring(posiFirst, posiPointVirgule) ;
						posiLast = valeur.indexOf(" ]") ;
						upper = valeur.substring(valeur.indexOf("; ") + 2, posiLast) ;
						ecritLigne(out, "\t" + "pDVS->AddSubDomain(" + lower + ", " + upper + ");") ;
					}

					// Sorting and merging are emitted once, after all the intervals have been
					// added.
					ecritLigne(out, "\tpDVS->SortOnLowBound();") ;
					ecritLigne(out, "\tpDVS->ReduceToDisjunction();") ;
				}
				else if (type.equals("STRING")) {
					if (!alreadyDVS)
					{
						// String domains create a DescStringValueSpec only when no pointer was
						// declared earlier, then add each value through strdup with its quotes
						// stripped.
						ecritLigne(out, "\tDescStringValueSpec* pDVS = new DescStringValueSpec(" + classSymbol + ", IN);") ;
						ecritLigne(out, "\tSetDomain(pDVS);") ;
					}

					for (int i = 0; i < valuesDomain.size(); i++) {
						String str = (String)(valuesDomain.elementAt(i)) ;
						ecritLigne(out, "\tpDVS->AddSubDomain(strdup(\"" + Utils.NoQuotes(str) + "\"));") ;
					}
				}
				else if (type.equals("P_ENTITY") || type.equals("ENTITY_TAB")) {
					// Entity domains add class ids directly without a value spec; "O_ENTITY" is
					// mapped again because setValuesDomain can bypass the mapping done in setAttr.
					String val = "" ;
					for (int i = 0; i < valuesDomain.size() ; i++) {
					val = (String)(valuesDomain.elementAt(i)) ;
            if(val != null && val.equals("O_ENTITY")) val = "BD_ENTITY";
					ecritLigne(out, "\t" + "AddValueClassId(" + Utils.NoQuotes(val) + ");") ;
					}
				}

				else if (type.equals("INT_TAB") || type.equals("FLOAT_TAB") || type.equals("DOUBLE_TAB") || type.equals("STRING_TAB") || type.equals("P_ENTITYSPEC"))
				{
					// These types cannot carry subdomains, so the user is warned and no line is
					// written.
					JOptionPane.showMessageDialog(null, "Le descripteur '" + getName() + "' " + Dico.getText("CLA_noSubDomainSpec") , Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE) ;
				}

				else System.out.println("\n" + "cas non pr\u00e9vu dans Descriptor::ecrireCC / DVS type : '" + type + "'\n") ;
			}

			// Applies the same per-type conversion as the default value, checked in a different
			// order but giving the same results.
			if (setToDefaultValue.length() > 0) {
				String val = setToDefaultValue ;
				if (type.equals("STRING")) val = "\"" + setToDefaultValue + "\"" ;
				else if (type.equals("P_ENTITY")) val =
					"GetFirstEntity(" + setToDefaultValue + ")" ;
				else if (type.equals("P_ENTITYSPEC")) val =
					"GetNamedEntitySpec(\"" + setToDefaultValue + "\")" ;
				else if (setToDefaultValue.indexOf(".") < 0 && (type.equals("FLOAT") || type.equals("DOUBLE"))){
					val = setToDefaultValue.concat(".") ;
					}

			ecritLigne(out, "\tSetToDefaultValue(" + val + ");") ;
			}
			// Closes the constructor body; each descriptor's block is followed by blank lines.
			ecritLigne(out, "};") ;
			ecritLigne(out, "") ;


			ecritLigne(out, "") ;
	}


	/**
	 * Declares the class with only a constructor. The base class name is MajVersMin(type) +
	 * MajVersMin(subClass) + "Descriptor", so the type and subclass have to match a base class
	 * that exists on the C++ side.
	 */
	private void ecrireH(BufferedWriter out)
	{
		if (Pref.debug)
			System.out.println("Ecriture fichier " + Pref.prefixeCpp + "[C/V]Descriptor.h ...") ;

	ecritLigne(out, "") ;
	ecritLigne(out, "// ==============================================") ;
	ecritLigne(out, "") ;



	ecritLigne(out, "class " + name + " : public " + MajVersMin(type) + MajVersMin(subClass) + "Descriptor {") ;
	ecritLigne(out, "  public :") ;
	ecritLigne(out, "    " + name + "();") ;
	ecritLigne(out, "};") ;
	ecritLigne(out, "") ;
}


	public static void aideDiese()
	{
		Utils.lanceAide("Descriptor.html") ;
	}


	/**
	 * Builds one message per failing field across all descriptors, in vDE order; the vector is
	 * empty when every descriptor is valid or none is loaded.
	 */
	public static Vector toutVerifier()
	{
		if (Pref.debug) System.out.println("Verif. tout les 'Descriptor' ...");
		String cZ = "";
		int nb;
		Descriptor unDescriptor;
		Vector vErreurs = new Vector();
 		Vector vRecV = new Vector();

		int s = vDE.size();

		if (s > 0) {
			for(int i=0 ; i < s ; i++)
			{
				vRecV = new Vector();
				unDescriptor = (Descriptor)(vDE.elementAt(i));
				vRecV = unDescriptor.ctrlZones();

				nb = vRecV.size();
				if (nb > 0)
				{
					for(int j=0 ; j < nb ; j++) {
						cZ = (String)vRecV.elementAt(j);
						vErreurs.addElement("[ Descriptor] - Name : '" + unDescriptor.name + "' - Zone : '" + cZ + "'.");
					}
				}
			}

		}
	return(vErreurs);
}



	/**
	 * Scans to the first element whose name sorts after d.name (case-sensitive compareTo) and
	 * inserts there, so duplicates are accepted and placed after their equals. For example, with
	 * names [A, C], inserting B stops at position 1. Each added descriptor is also marked
	 * modifiable.
	 */
	public static void ajout(Descriptor d)
	{
			if (Pref.debug)
				System.out.println("Ajout Descriptor : " + d.name) ;


			int i = 0, posi;
			String nomAInserer = "";

			// keep vDE sorted by name
			posi = 0;
			while (posi < vDE.size()) {
				if (((Descriptor)(vDE.elementAt(posi))).name.compareTo(d.name) > 0) break;
				posi++;
			}

				d.setModifiable(true);
				vDE.insertElementAt(d, posi);

}


/**
 * Removes the first descriptor whose name matches n ignoring case. Then, for each entity that is
 * not predefined, it deletes the rows whose first column equals n exactly; the variable rows are
 * searched only when no constant row matched.
 */
public static void suppr(String n)
{
	int nb, nbUsed;
	Entity unEntity;
	Vector vRLignes = new Vector();
	Vector vLigne = new Vector();


	if (Pref.debug) System.out.println("Suppr. Desc : " + n) ;

	int s = vDE.size();
	if (s > 0)
		{
		 for(int i =0 ;i  < s; i++) {
		 	if (((Descriptor)(vDE.elementAt(i))).name.equalsIgnoreCase(n)) {
      	vDE.removeElementAt(i);
				break;
			}
    }

		boolean localUse;
		nb = Entity.vDO.size();
    for (int i = 0; i < nb; i++)
    {
			unEntity = (Entity)Entity.vDO.elementAt(i);
			if (!Entity.predefinedClasses.contains(unEntity))
			{
			localUse = false;
		  vRLignes = unEntity.getOwnConstantDescriptorsAndValues();
		  nbUsed = vRLignes.size();
		  // Iterates backwards so that removeElementAt does not shift the next unchecked row into
		  // an index already passed.
		  for (int j=nbUsed-1;j>=0;j--)
		  {
		    vLigne = (Vector)vRLignes.elementAt(j);
				if (((String)vLigne.elementAt(0)).equals(n)) { localUse = true; vRLignes.removeElementAt(j); };
			}

			unEntity.setOwnConstantDescriptorsAndValues(vRLignes);

			if (!localUse) {
				vRLignes = unEntity.getOwnVariableDescriptorsAndValues();
		  	nbUsed = vRLignes.size();
		  	for (int j=nbUsed-1;j>=0;j--) {
		    	vLigne = (Vector)vRLignes.elementAt(j);
					if (((String)vLigne.elementAt(0)).equals(n)) { localUse = true; vRLignes.removeElementAt(j); };
				}
				unEntity.setOwnVariableDescriptorsAndValues(vRLignes);
			}


			// This runs for every entity that is not predefined, even when none of its rows named
			// n.
			EntityModif update = new EntityModif(unEntity);
			SoGestFct sgfUtil = update.getConstructorSoGestFct();
			String concept = "Entity";
			String dir = Entity.getTerminalFctDir(unEntity) ;
			// Builds the base path of the entity's constructor files; the .t2 file is regenerated
			// only when either the .t1 or the .t2 file already exists, while valideNouveauFichier
			// is called in both cases.
			String fichierT1 = Generateur.getRepFct() + dir + Generateur.separateur + unEntity.getClassName() + "_Constructor";
			String fichierT2 = fichierT1 + ".t2";
			fichierT1 = fichierT1 + ".t1";

			File exT2 = new File(fichierT2);
			File exT1 = new File(fichierT1);

			if (exT1.exists() || exT2.exists()) {
				sgfUtil.writeConstructorT2File() ;
			}

			sgfUtil.valideNouveauFichier();

			}
			}

      }



	}

	/**
	 * Rejects a typeC that is not in listSubClasses by reporting an internal error and returning
	 * an empty vector; otherwise it collects the classSymbol of each descriptor whose subClass
	 * matches ignoring case, in name order.
	 */
	public static Vector rechercheClassSymbol(String typeC)
	{
	  boolean trouve = false;
	  int nb = listSubClasses.length;
	  for(int i =0 ;i  < nb; i++)
	    {
	       if (typeC.equalsIgnoreCase(listSubClasses[i]))
	    	   {
	    	     trouve = true;
	           break;
	    	}
	    }
	  Vector vRecV = new Vector();

	  if (!trouve) {
      signalErreur(Dico.getText("CLA_errInterne"), Dico.getText("CLA_typeDe") +
        s_descriptor + Dico.getText("CLA_inconnu") +
        " : '" + typeC + "'.\n" + Dico.getText("CLA_pbInterne")) ;
        return(vRecV);
      }


	  nb = vDE.size();
	  if (nb > 0)
	    {
	  	  for(int i =0 ;i  < vDE.size(); i++)
	  	    {
	  	      Descriptor desc = (Descriptor)(vDE.elementAt(i));

	  	      if (desc != null) {
	  	    	  if (desc.subClass.equalsIgnoreCase(typeC))

	  	      vRecV.addElement(desc.classSymbol);
	  	      }
	  	    }
	    }

	  return(vRecV);
	}

	/**
	 * Returns every descriptor name, already in the sorted order kept by ajout.
	 */
	public static Vector rechercheCles() {
	  Vector vRecV = new Vector() ;
	  int s = vDE.size() ;
	  if (s > 0) {
	  	for(int i =0 ;i  < vDE.size(); i++) {
	      vRecV.addElement(((Descriptor)(vDE.elementAt(i))).name) ;
			}
	  }

	  return(vRecV) ;

	}
	/**
	 * Same subclass validation and filtering as rechercheClassSymbol, but returns names instead of
	 * class symbols.
	 */
	public static Vector rechercheCles(String typeC)
	     {
	    boolean trouve = false;
	    Vector vRecV = new Vector();
	  	int nb = listSubClasses.length;
	  	for(int i =0 ;i  < nb; i++)
	      {
	         if (typeC.equalsIgnoreCase(listSubClasses[i]))
	      	   {
	      	     trouve = true;
	             break;
	      	}
	      }
	    if (!trouve) {
        signalErreur(Dico.getText("CLA_errInterne"), Dico.getText("CLA_typeDe") +
          s_descriptor + Dico.getText("CLA_inconnu") +
          " : '" + typeC + "'.\n" + Dico.getText("CLA_pbInterne")) ;
				  return(vRecV) ;
        }

	      nb = vDE.size();
	      if (nb > 0)
	        {
	    	  for(int i =0 ;i  < nb; i++)
	    	    {
	    	      Descriptor desc = (Descriptor)(vDE.elementAt(i));
	    	      if (desc != null) {
	    	    	  if (desc.subClass.equalsIgnoreCase(typeC)) vRecV.addElement(desc.name);
	    	    }
	    }
	    }

	  return(vRecV) ;
	   }



	/**
	 * Returns the index of the first name equal to n ignoring case, or -1 when there is none or
	 * vDE is empty.
	 */
	public static int rechercheCle(String n)
  {
     int posi = -1;

     int nb = vDE.size();
     if (nb > 0) {
  		for(int i =0 ;i  < vDE.size() ; i++) {
  	        if (((Descriptor)(vDE.elementAt(i))).name.equalsIgnoreCase(n)) {

  	          posi = i;
  	          break;
  			}
  	    }
  	  }

     if (Pref.debug) {
       	System.out.println("\t.posi " + posi);
     }

     return(posi);

  }





		/**
		 * Returns the first descriptor whose name matches ignoring case, or null when none does.
		 */
		public static Descriptor retourneCle(String n)
  {
    if (Pref.debug) System.out.println("Rech le desc. de nom : " + n);
    Descriptor desc = null ;
    int nb = vDE.size();

    if (nb > 0)
   	{
  		for(int i =0 ;i  < nb ; i++)
  		{
  	     Descriptor d = (Descriptor)(vDE.elementAt(i)) ;
         if (d.name.equalsIgnoreCase(n))
           return(d) ;

  	    }

   	}
 	return(desc) ;

 }

public static void toutAfficher()
{
	if (Pref.debug)
		System.out.println("\nNbre de 'Descriptor' : " + vDE.size()) ;

  // This instance is replaced on the first pass of the loop; with an empty vDE nothing is printed.
  Descriptor a = new Descriptor();

	int i ;

	for( i=0 ; i < vDE.size() ; i++) {
	  a = (Descriptor)(vDE.elementAt(i));
      a.affiche();
	}

}





	/**
	 * Returns false only when the file does not exist. Each outer pass fills one new Descriptor
	 * from successive lines until FIN or ERREUR. On ERREUR, the user either stops reading or the
	 * line type is reset to DEBUT and the partial descriptor is not added. On FIN, it is added and
	 * the reader moves past the block end. Each descriptor built while predefined is true is also
	 * recorded in predefinedClasses.
	 */
	public static boolean  toutLire(String nomFic, boolean predefined){

		if (Pref.debug) System.out.println("Lecture du fichier : " + nomFic);
		FichierEntree rf = new FichierEntree(nomFic) ;
		Descriptor D ;
    	if (!rf.exist()) return(false);
	    rf.ouverture() ;
	    rf.lectureIntelligente() ;

	    while(!rf.eof) {

	    	D = new Descriptor();

	    	// read the attribute lines of one block
	    	while(rf.typeLigneCour != FichierEntree.FIN && rf.typeLigneCour != FichierEntree.ERREUR) {
	    		D.setAttr(rf.motCle, rf.args);
	    		rf.lectureIntelligente();
	    	}

		      if (rf.typeLigneCour == FichierEntree.ERREUR) {
		    	      if (FichierEntree.confirmeQuitLecture(fichierCls,D.name)) break;
		    	      else rf.typeLigneCour = FichierEntree.DEBUT;
		      }
		      else {
		    	  ajout(D) ;
		    	  rf.lectureIntelligente() ;
		      }

		      if (Pref.debug) D.affiche() ;

          if (predefined) predefinedClasses.addElement(D);
		    }

	    rf.fermeture();
	    return(true);

	}

	/**
	 * Writes two source/header pairs, constant first and then variable, each with a fresh pair of
	 * writers. Both passes filter subClass ignoring case and skip predefined descriptors. The
	 * header guards include Pref.prefixeCpp so that different prefixes do not collide.
	 */
	public static void toutEcrireCPP()
	{

		String RepSrc = Generateur.getRepCpp() ;
		String RepHdr = Generateur.getRepInclude() ;



		try {
  			FileWriter fc = new FileWriter(RepSrc + Pref.prefixeCpp + "ConstantDescriptor" + ".cc") ;
  			BufferedWriter cc = new BufferedWriter(fc, Generateur.myBufferedWriterSize) ;
  			FileWriter fch = new FileWriter(RepHdr + Pref.prefixeCpp + "ConstantDescriptor" + ".h") ;
  			BufferedWriter ch = new BufferedWriter(fch, Generateur.myBufferedWriterSize) ;

  			ecritLigne(cc, "// ==============================================") ;
  			ecritLigne(cc, "// Fichier : " + Pref.prefixeCpp + "ConstantDescriptor.cc  ") ;
  			ecritLigne(cc, "// Type    : source C++") ;
  			ecritLigne(cc, "// ") ;
  			ecritLigne(cc, "// Description : constructeurs des classes des 'ConstantDescriptor'.") ;
  			ecritLigne(cc, "// ==============================================") ;
  			ecritLigne(cc, "  ") ;
  			ecritLigne(cc, "#include \"" + Pref.prefixeCpp + "ConstantDescriptor.h\"") ;
  			ecritLigne(cc, "  ") ;
  			ecritLigne(ch, "// ==============================================") ;
  			ecritLigne(ch, "// Fichier : " + Pref.prefixeCpp + "ConstantDescriptor.h") ;
  			ecritLigne(ch, "// Type    : source C++") ;
  			ecritLigne(ch, "// ") ;
  			ecritLigne(ch, "// Description : d\u00e9claration des classes des 'ConstantDescriptor'.") ;
  			ecritLigne(ch, "// ==============================================") ;
  			ecritLigne(ch, "  ") ;
  			ecritLigne(ch, "#ifndef _" + Pref.prefixeCpp + "_CONSTANTDESCRIPTOR_HH") ;
  			ecritLigne(ch, "#define _" + Pref.prefixeCpp + "_CONSTANTDESCRIPTOR_HH") ;
  			ecritLigne(ch, "  ") ;
  			ecritLigne(ch, "// ------------------------------") ;
  			ecritLigne(ch, "// Includes") ;
  			ecritLigne(ch, "// ------------------------------") ;
  			ecritLigne(ch, "#include \"" + Pref.prefixeCpp + "Types.h\"") ;
  			ecritLigne(ch, "  ") ;

        Descriptor d = new Descriptor();

  			for (int i = 0; i < vDE.size(); i++)
  			{

  			  d = (Descriptor)(vDE.elementAt(i));
  			  if (d.subClass.equalsIgnoreCase("Constant") && !predefinedClasses.contains(d)) {
  			    d.ecrireCC(cc) ;
  		      d.ecrireH(ch) ;
  				}
  			}


  			// The closing #endif has to come after every class declaration, so the writers are
  			// closed only after the loop.
  			ecritLigne(ch, "#endif  // _" + Pref.prefixeCpp + "_CONSTANTDESCRIPTOR_HH") ;

  			ch.close() ;

  			cc.close() ;

  			fc = new FileWriter(RepSrc + Pref.prefixeCpp + "VariableDescriptor" + ".cc") ;
  			cc = new BufferedWriter(fc, Generateur.myBufferedWriterSize) ;
  			fch = new FileWriter(RepHdr + Pref.prefixeCpp + "VariableDescriptor" + ".h") ;
  			ch = new BufferedWriter(fch, Generateur.myBufferedWriterSize) ;

  			ecritLigne(cc, "// ==============================================") ;
  			ecritLigne(cc, "// Fichier : " + Pref.prefixeCpp + "VariableDescriptor.cc  ") ;
  			ecritLigne(cc, "// Type    : source C++") ;
  			ecritLigne(cc, "// ") ;
  			ecritLigne(cc, "// Description : constructeurs des classes des 'VariableDescriptor'.") ;
  			ecritLigne(cc, "// ==============================================") ;
  			ecritLigne(cc, "  ") ;
  			ecritLigne(cc, "#include \"" + Pref.prefixeCpp + "VariableDescriptor.h\"") ;
  			ecritLigne(cc, "  ") ;
  			ecritLigne(ch, "// ==============================================") ;
  			ecritLigne(ch, "// Fichier : " + Pref.prefixeCpp + "VariableDescriptor.h") ;
  			ecritLigne(ch, "// Type    : source C++") ;
  			ecritLigne(ch, "// ") ;
  			ecritLigne(ch, "// Description : d\u00e9claration des classes des 'VariableDescriptor'.") ;
  			ecritLigne(ch, "// ==============================================") ;
  			ecritLigne(ch, "  ") ;
  			ecritLigne(ch, "#ifndef _" + Pref.prefixeCpp + "_VARIABLEDESCRIPTOR_HH") ;
  			ecritLigne(ch, "#define _" + Pref.prefixeCpp + "_VARIABLEDESCRIPTOR_HH") ;
  			ecritLigne(ch, "  ") ;
  			ecritLigne(ch, "// ------------------------------") ;
  			ecritLigne(ch, "// Includes") ;
  			ecritLigne(ch, "// ------------------------------") ;
  			ecritLigne(ch, "  ") ;
  			ecritLigne(ch, "#include \"" + Pref.prefixeCpp + "Types.h\"") ;
  			ecritLigne(ch, "  ") ;

  			for (int i = 0; i < vDE.size(); i++)
  			{

  			  d = (Descriptor)(vDE.elementAt(i));
   		   	if (d.subClass.equalsIgnoreCase("Variable") && !predefinedClasses.contains(d)) {
  		      d.ecrireCC(cc) ;
  		      d.ecrireH(ch) ;
  				}
  			}

  			ecritLigne(ch, "#endif  // _" + Pref.prefixeCpp + "_VARIABLEDESCRIPTOR_HH") ;

  			ch.close() ;

  			cc.close() ;

  		}
  		catch (IOException e) {
  			// Any IOException in either pass prints the error and ends the JVM with status 0.
  			System.out.println( "ERREUR, Erreur lors de l\'ecriture du fichier : " + e.toString()) ;
  			System.exit(0) ;
		}

	}
	/**
	 * Rewrites the whole descriptor file. The banner width is s_descriptor.length() + 6 = 16, the
	 * length of "#  Descriptor  #", so the # lines frame the title exactly. Descriptors are
	 * written in vDE name order, and predefined ones are left out.
	 */
	public static void toutEcrire(String nomFichier) {
		  try {
	  		FileWriter f = new FileWriter(nomFichier) ;
	  		BufferedWriter out = new BufferedWriter(f, Generateur.myBufferedWriterSize) ;
	  		String ligne = "";
	  		int nb = s_descriptor.length() + 6;
	  		for (int i=0 ; i < nb; i++) ligne = ligne.concat("#");
				ecritLigne(out, ligne);
				ecritLigne(out, "#  " + s_descriptor + "  #");
				ecritLigne(out, ligne);
				ecritLigne(out, "") ;
				Descriptor d = new Descriptor();
				for(int i =0 ;i  < vDE.size(); i++) {
			   		d = (Descriptor)(vDE.elementAt(i));
            if (!predefinedClasses.contains(d)  ) d.ecrire(out, nomFichier) ;
			   		}
				ecritLigne(out, "");
				out.close();
			}
			catch (IOException e) {
				System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " + e.toString()) ;
				System.exit(0) ;
		}
	}

}
