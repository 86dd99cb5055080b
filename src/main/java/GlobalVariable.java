import java.util.Vector;

/**
 * Global variable definition management
 */
public class GlobalVariable extends Classes {

	/**
	 * Shared by every window in the program; ajout keeps it sorted by name.
	 */
	public static Vector vGV; // global variables Vector


	/**
	 * Predefined types of global variables
	 */
	public final static String[] listType = { 
		"bool", 
		"int","float","double","char*", 
		"Entity*", 
		"Process*", "Method*","Event*", "ContinuousProcess*","DiscreteProcess*", 
		"Descriptor*","ConstantDescriptor*","VariableDescriptor*", 
		"Argument*","Simulation*", 
		"Monitor*","DescValueMonitor*","StructureMonitor*",
		"pEntityTab*",
		"IntConstantDescriptor*","FloatConstantDescriptor*","DoubleConstantDescriptor*","EntityConstantDescriptor*","StringConstantDescriptor*", 
		"IntDomainConstantDescriptor*", 
		"IntVariableDescriptor*","FloatVariableDescriptor*","DoubleVariableDescriptor*","EntityVariableDescriptor*","EntityTabVariableDescriptor*","StringVariableDescriptor*",
		"IntDomainVariableDescriptor*", 
		"EntityMethod*","VoidEntityMethod*",
		"EntityPredicate*","IntEntityMethod*","FloatEntityMethod*","DoubleEntityMethod*","EntityEntityMethod*","StringEntityMethod*","EntityTabEntityMethod*",
		"ProcessMethod*","VoidProcessMethod*","IntProcessMethod*", 
		"EventMethod*","VoidEventMethod*",
		"EventPredicate*","IntEventMethod*", 
		"IntArgument*","FloatArgument*","DoubleArgument*","EntityArgument*","StringArgument*","EventArgument*", 

		"EntitySpec*","DescValueSpec*","DescFloatValueSpec*","DescDoubleValueSpec*","DescStringValueSpec*","DescEntityValueSpec*",
		"Parameter*","OutputSpec*", 
		"OutputFile*","File*","LexicalInputFile*","SequentialDataFile*" };

	// attributes
	private String name;
	private String type;
	private String value;

	// attributs to manage the graphical interface
	public static String s_globalVariable="GlobalVariables";
	public static String s_globalVariable_i="GlobalVariable";
	public static String s_globalVariable_l=Dico.getText("m_userVarGlob");
	public static String s_name="Name";
	public static String s_type="Type";
	public static String s_value="Value";


	/**
	 * Constructor
	 */
	GlobalVariable() { 
		// Empty strings rather than null, so the equals and compareTo calls on these fields work
		// on a fresh object.
		name="";type="";value="";
	}


	/**
	 * Constructor
	 */
	GlobalVariable(String _name,String _type,String _value) {
		name=_name;type=_type;value=_value;
	}


	/**
	 * Delete an object
	 * @param nomGV (String) Global variable name
	 */
	public static void suppr(String nomGV) {
		if (Pref.debug) System.out.println("Suppr. GlobalVariable : "+nomGV);
		if (vGV.size()>0) {
			for (int i=0;i<vGV.size();i++) {
				GlobalVariable gv=(GlobalVariable)vGV.elementAt(i);
				// The match ignores case, as in rechercheCle.
				if (gv.name.equalsIgnoreCase(nomGV)) vGV.removeElementAt(i);
			}
		}
	}


	/**
	 * Global variable search from its name
	 * @param nomGV (String) global variable name
	 * @return int position of a found object, -1 otherwise
	 */
	public static int rechercheCle(String nomGV) {
		int posi=-1;
		if (vGV.size()>0) {
			for (int i=0;i<vGV.size();i++) {
				GlobalVariable gv=(GlobalVariable)vGV.elementAt(i);
				// The match ignores case and the first hit wins. The result is -1 for an empty
				// vector or when no name matches.
				if (gv.name.equalsIgnoreCase(nomGV)) {
					posi=i; break;
				}
			}
		}
		if (Pref.debug) System.out.println("	."+"posi "+posi);
		return posi;
	}



	/**
	 * Searching for all keys of a set global variables
	 * @param vide (boolean) true to get all global variable names, false to leave out the parameter variables
	 */
	public static Vector rechercheCles(boolean vide) {
		Vector vCles=new Vector();
		if (vGV.size()>0) {
			for (int i=0;i<vGV.size();i++) {
				GlobalVariable d=(GlobalVariable)vGV.elementAt(i);
				String nGV=(String)d.getName();
				// all global variables
				if (vide) vCles.addElement(nGV);
				// no variable of parameter
				else {
					// The markers are case-sensitive and may sit anywhere in the name, not only at
					// the start. For example, "gIntParam_n" is left out and "count" is kept.
					int posP=nGV.indexOf("gRealParam_");
					int posE=nGV.indexOf("gIntParam_");
					int posS=nGV.indexOf("gStringParam_");
					if (posP<0 && posE<0 && posS<0) vCles.addElement(nGV);
				}
			}
		}
		return vCles;
	}


	/**
	 * Name setter
	 * @param nv (String) new value of name
	 */
	public void setName(String nv) { name=nv; }

	/**
	 * Name getter
	 * @return global variable name
	 * @note return the prefix "g" if the name is empty
	 */
	public String getName() {
		String resu=name;
		// Only the returned value changes; the field stays empty. Code that reads gv.name directly
		// (the searches, ajout, afficheVector) still sees "".
		if (name.equals("")) resu="g";
		return resu;
	}

	/**
	 * Type setter
	 * @param nv (String) = new type value
	 */
	public void setType(String nv) { type=nv; }

	/**
	 * Type getter
	 * @return (String) type of the global variable
	 */
	public String getType() { return type; }

	/**
	 * Value setter
	 * @param nv (String) = new value of value
	 */
	public void setValue(String nv) { value=nv; }

	/**
	 * Value getter
	 * @return (String) global variable value
	 */
	public String getValue() { return value; }


	/**
	 * Zone data check
	 * @return Vector containing the names of the 'Edit' zones to be corrected.
	 */
	public Vector ctrlZones() {
		if (Pref.debug) System.out.println("Controle des zones de 'GlobalVariable'");
		// Vectors of problematic zones
		Vector v=new Vector(3,3);
		// message lists
		if (!ctrlTextObligatoire(name)) v.addElement(s_name);
		if (Pref.debug) { for (int i=0;i<v.size();i++) { System.out.println("=> Erreur : "+(String)v.elementAt(i)); } }
		return v;
	}


	/**
	 * GlobalVariable addition
	 * @param newGV (GlobalVariable) new global variable
	 * @note GlobalVariable is sorted in alphabetical order of their names
	 */
	public static void ajout(GlobalVariable newGV) {
		if (Pref.debug) System.out.println("Ajout GlobalVariable : "+newGV.name);
		int indice=0;
		String cle="";
		// search for the location where to place the new global variable in the Vector
		int pos=0;
		while ( (pos<vGV.size()) && (((GlobalVariable)vGV.elementAt(pos)).name.compareTo(newGV.name)<=0) ) pos++;
		// The new variable is editable as soon as it appears in the list.
		newGV.setModifiable(true);
		vGV.insertElementAt(newGV,pos);	
	}


	/**
	 * Opens the help page for global variables
	 */
	public static void aideDiese() {
		Utils.lanceAide("GlobalVariable.html");		
	}


	/**
	 * Displays all the global variables in text
	 */
	public static void afficheVector() {
		for (int i=0;i<vGV.size();i++) {
			GlobalVariable gv=(GlobalVariable)vGV.elementAt(i);
			// Prints the raw name field, so an empty name prints as nothing, not "g".
			System.out.println(gv.type+" "+gv.name+" = "+gv.value);
		}
	}

}
