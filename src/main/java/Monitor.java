/*
 * Models one monitor definition for a code generator, either a DescValueMonitor tied to a value
 * type or a StructureMonitor, and keeps every loaded instance in the static registry vMO, sorted
 * by name. toutLire parses Monitor.cls through FichierEntree, passes each keyword line to setAttr
 * and inserts each finished definition with ajout. toutEcrire writes the registry back in the same
 * keyword format through ecrire. toutEcrireCPP builds a prefixed Monitor.cc and Monitor.h: for
 * each monitor, ecrireCC emits the global pointer and appends translated handler files, ecrireH
 * emits the matching extern, and an App_DefineMonitors function creates each monitor and registers
 * its handlers. ctrlZones and toutVerifier validate entries, and the texteMini methods build C++
 * handler skeletons.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class Monitor extends Classes {

  /**
   * Shared registry read and changed by all the static methods. ajout keeps it in ascending name
   * order, so lookups, rechercheCles and both generated outputs follow that order. Elements are
   * raw Monitor objects and are cast on every access.
   */
  public static Vector vMO              = new Vector();
  /**
   * Holds the canonical spelling set by setAttr. ecrire treats any value other than
   * DescValueMonitor, ignoring case, as a StructureMonitor, while ecrireCC, ecrireH and
   * toutEcrireCPP treat any value other than StructureMonitor as a DescValueMonitor. Only the two
   * listed values behave the same everywhere.
   */
  private    String    monitorClass;     // (DescValueMonitor ou StructureMonitor, avec cles Name)
  public static final String fichierCls      = "Monitor.cls";
  /**
   * Values that ctrlZones accepts for type through ctrlTableau. The class names it accepts for
   * monitorClass are in listClassMonitor below.
   */
  public static final String[] listTypes     = { "DOUBLE", "P_ENTITY",
                                                 "ENTITY_TAB", "FLOAT",
                                                 "INT", "STRING" };
                                              // si DescValueMonitor
  public static final String[] listClassMonitor = {
                                          "DescValueMonitor", "StructureMonitor" };

  /**
   * Key of the monitor, taken from the argument of the DescValueMonitor or StructureMonitor line.
   * ajout sorts on it case-sensitively, rechercheCle and suppr match it ignoring case, and it is
   * written verbatim as the C++ global variable name.
   */
  private String name;     // Nom de la cle (DescValueMonitor ou StructureMonitor)
  /**
   * Written as the ClassName attribute, and passed as the quoted string argument of the generated
   * C++ constructor in App_DefineMonitors.
   */
  private String className;

  /**
   * Each assigned method holds the name of a C++ handler function, and the empty string means
   * none. Set, get, remove and add belong to DescValueMonitor; the two element fields belong to
   * StructureMonitor.
   */
  private String assignSetMethod;
  private String assignGetMethod;
  private String assignRemoveMethod;
  private String assignAddMethod;
  private String assignAddElementMethod;
  private String assignRemoveElementMethod;

  /**
   * Must be one of listTypes for ctrlZones to pass. It also selects the C++ class prefix through
   * Method.typeToCppPrefixe.
   */
  private String type;       // (DOUBLE, ENTITY_TAB, ....) si DescValueMonitor

  // Libelle des cles
  static final String s_monitor                    = "Monitor";
   // .. DescValueMonitor ou StructureMonitor
  static final String s_descValueMonitor           = "DescValueMonitor";
  /**
   * Either class key opens a definition. setAttr stores its first argument as name and sets
   * monitorClass to the canonical spelling, whatever the case of the key in the file.
   */
  static final String s_structureMonitor           = "StructureMonitor";
  /**
   * Used only as a zone label in ctrlZones and affiche. setAttr has no branch for it, so a Name
   * key line would be reported as an unknown keyword.
   */
  static final String s_name			               = "Name";
  static final String s_className                  = "ClassName";

  /**
   * Matched by setAttr, and written by ecrire only inside a DescValueMonitor block.
   */
  static final String s_type                       = "type";       // (DOUBLE, ENTITY_TAB, ....) DVM uniquement
   // .. si DescValueMonitor ...
  static final String s_assignSetMethod            = "AssignWhenSetMethod";
  /**
   * These are the keys as spelled in the file. ecrire writes the Add and Remove keys only when
   * type is ENTITY_TAB.
   */
  static final String s_assignGetMethod            = "AssignWhenGetMethod";
  static final String s_assignRemoveMethod         = "AssignWhenRemoveMethod";
  static final String s_assignAddMethod            = "AssignWhenAddMethod";
   // .. si StructureMonitor ...
  static final String s_assignRemoveElementMethod  = "AssignRemoveElementMethod";
  /**
   * File keys for StructureMonitor. The C++ registration calls emitted by toutEcrireCPP use
   * different names, AssignWhenAddElementMethod and AssignWhenRemoveElementMethod.
   */
  static final String s_assignAddElementMethod     = "AssignAddElementMethod";

  static final String s_assignWhenSetIntMethod     = "AssignWhenSetIntMethod";
  static final String s_assignWhenSetFloatMethod   = "AssignWhenSetFloatMethod";
  static final String s_assignWhenSetDoubleMethod  = "AssignWhenSetDoubleMethod";
  static final String s_assignWhenSetEntityMethod  = "AssignWhenSetEntityMethod";
  static final String s_assignWhenSetEntityTabMethod = "AssignWhenSetEntityTabMethod";
  static final String s_assignWhenRemoveEntityMethod = "AssignWhenRemoveEntityMethod";
  static final String s_assignWhenAddEntityMethod    = "AssignWhenAddEntityMethod";
  static final String s_assignWhenSetStringMethod    = "AssignWhenSetStringMethod";
  static final String s_assignWhenGetIntMethod     = "AssignWhenGetIntMethod";
  static final String s_assignWhenGetFloatMethod   = "AssignWhenGetFloatMethod";
  static final String s_assignWhenGetDoubleMethod  = "AssignWhenGetDoubleMethod";
  static final String s_assignWhenGetEntityMethod  = "AssignWhenGetEntityMethod";
  static final String s_assignWhenGetEntityTabMethod = "AssignWhenGetEntityTabMethod";
  static final String s_assignWhenGetStringMethod    = "AssignWhenGetStringMethod";
  static final String s_assignWhenAddElementMethod   = "AssignWhenAddElementMethod";
  static final String s_assignWhenRemoveElementMethod = "AssignWhenRemoveElementMethod";

  /**
   * Appended to the monitor name by suppr to build the name of the translated file it deletes.
   */
  static final String s_extensionMethodDVM         = "_Method";
  static final String s_extensionMethodSM          = "_Method";

  static final String s_suffixeSetMethod           = "_whenSet";
  static final String s_suffixeGetMethod           = "_whenGet";
  static final String s_suffixeAddMethod           = "_whenAddEntity";
  static final String s_suffixeRemMethod           = "_whenRemoveEntity";
  static final String s_suffixeAddSMMethod         = "_whenAddElement";
  static final String s_suffixeRemSMMethod         = "_whenRemoveElement";
  static final String s_suffixeBody                = "_Body";


//--------------------
// ACCESSEURS
//--------------------

public String  getAssignRemoveElementMethod ()             { return assignRemoveElementMethod; }
public void    setAssignRemoveElementMethod (String meth)  { assignRemoveElementMethod = meth;  }
public String  getAssignAddElementMethod ()                { return assignAddElementMethod;    }
public void    setAssignAddElementMethod (String meth)     { assignAddElementMethod = meth;    }

// Ctrl des valeurs des zones de la fenetre Monitor
public Vector ctrlZones () {
 if (Pref.debug) System.out.println ("Controle des zones de '"+s_monitor+"'");

 // Collects the labels of invalid zones. An empty result means the monitor is valid, which
 // ctrlZonesOk and toutVerifier rely on.
 Vector zoneEnErr = new Vector(3, 3);

 // An unknown class stops the checks at once, so the result is then only the label Monitor and
 // name and type are not examined. For example, a fresh Monitor whose monitorClass is still empty
 // gives [Monitor].
 if (!ctrlTableau (monitorClass, listClassMonitor))
   {  zoneEnErr.addElement (s_monitor);
      return zoneEnErr;
   };
 // Both helpers are inherited. Name is required and type must belong to listTypes, and both
 // failures can be reported together.
 if (!ctrlTextObligatoire (name))
    zoneEnErr.addElement (s_name);

 if (!ctrlTableau (type, listTypes))
    zoneEnErr.addElement (s_type);

 if (Pref.debug) {
   for (int i=0;  i < zoneEnErr.size(); i++)
       System.out.println ( "=> Erreur : " +(String)zoneEnErr.elementAt(i) );
     }
 return zoneEnErr;
}

// Ctrl OK
public boolean  ctrlZonesOk ()   { if (this.ctrlZones().size() > 0) return false; return true; }



//-----------
//  ACCES
//-----------

// ---------------
// 2) Accesseurs
// ---------------
public String  getMonitorClass ()             { return monitorClass;            }
public void    setMonitorClass (String cls)   { monitorClass = cls;             }

public String  getName ()                     { return name;                    }
public void    setName  (String nomClass)     { name = nomClass;                }

public String  getClassName ()                { return className;               }
public void    setClassName  (String cls)     { className = cls;                }

public String  getType ()                     { return type;                    }
public void    setType   (String T)           { type = T;                       }


// Acces aux methodes assignees
public String  getAssignSetMethod ()               { return assignSetMethod;              }
public String  getAssignGetMethod ()               { return assignGetMethod;              }
public String  getAssignRemoveMethod ()            { return assignRemoveMethod;           }
public String  getAssignAddMethod ()               { return assignAddMethod;              }

public void    setAssignSetMethod (String meth)    { assignSetMethod = meth;              }
public void    setAssignGetMethod (String meth)    { assignGetMethod = meth;              }
public void    setAssignRemoveMethod (String meth) { assignRemoveMethod = meth;           }
public void    setAssignAddMethod (String meth)    { assignAddMethod = meth;              }


//------------
//  METHODES
//------------

// Constructeur
public Monitor () {

if (Pref.debug) System.out.println ("Initialisation de "+s_monitor);

// Every string field starts empty rather than null because affiche, ecrire, ecrireCC and
// toutEcrireCPP call equals on these fields. setAttr never stores null, but the public setters do
// not check.
this.type                   = "" ;    // (DOUBLE, ENTITY_TAB, ....)
this.monitorClass           = "" ;
this.className   		    = "" ;

this.assignSetMethod        = "" ;
this.assignGetMethod        = "" ;
this.assignRemoveMethod     = "" ;
this.assignRemoveElementMethod = "";
this.assignAddMethod        = "" ;
this.assignAddElementMethod = "";

this.name                   = "" ;
}



// Affectation d'un attribut a partir d'une cle lue dans le fichier ========================
private void setAttr (String key, String valeur[]) {
// Called by toutLire once per keyword line with that line's arguments; only the first argument is
// ever stored.
if (Pref.debug) System.out.println ("\t"+key+"\t: "+valeur[0]+" ...");

// .. --- => valeur null
for (int i=0; i < valeur.length; i++)
    if ("---".equals (valeur[i]))  valeur[i] = null;

// The placeholder --- becomes null, and a null first argument leaves the field untouched. A line
// such as type --- therefore keeps the constructor's empty default.
if (valeur[0] == null)  return;

// .. DescValueMonitor ou StructureMonitor (Soit classe de Monitor)
if (key.equalsIgnoreCase (s_descValueMonitor))   {
                                    // The class key line names the monitor: a DescValueMonitor key
                                    // with argument m1 sets name to m1 and monitorClass to
                                    // DescValueMonitor.
                                    this.name          = valeur[0];
                                    this.monitorClass  = "DescValueMonitor";
}
else if (key.equalsIgnoreCase (s_structureMonitor)) {
                                   // The keys below are matched ignoring case, and each one sets a
                                   // single field from the first argument. Any other key goes to
                                   // signalErreur under the current name, which is still empty if
                                   // the class line has not been read yet.
                                   this.name           = valeur[0];
                                   this.monitorClass   = "StructureMonitor";
}
else if (key.equalsIgnoreCase (s_className))         this.className        = valeur[0];

// .. DVM  (monitorClass = DescValueMonitor)
else if (key.equalsIgnoreCase (s_type))              this.type             = valeur[0];

else if (key.equalsIgnoreCase (s_assignSetMethod))   this.assignSetMethod  = valeur[0];
else if (key.equalsIgnoreCase (s_assignGetMethod))   this.assignGetMethod  = valeur[0];
else if (key.equalsIgnoreCase (s_assignAddMethod))   this.assignAddMethod  = valeur[0];
else if (key.equalsIgnoreCase (s_assignRemoveMethod))  this.assignRemoveMethod  = valeur[0];
// .. SM  (monitorClass = StructureMonitor)
else if (key.equalsIgnoreCase (s_assignAddElementMethod))   this.assignAddElementMethod  = valeur[0];
else if (key.equalsIgnoreCase (s_assignRemoveElementMethod))  this.assignRemoveElementMethod  = valeur[0];
else signalErreur (name, Dico.getText ("CLA_motCleInconnu")+" '"+key+"'.");

}


// Affichage ========================
public void affiche () {
// Debug dump of one monitor to standard output.
System.out.println ("\n\n"+s_monitor+" :     \n--------------");

System.out.println ( "  .monitorclass      : \t" + monitorClass);
System.out.println ( "  ."+s_name+"              : \t" + name);

System.out.println ( "  ."+s_className+"         : \t" + className);
// Type is printed only for DescValueMonitor, and each assigned method only when it is non-empty.
if (monitorClass.equals (s_descValueMonitor))
System.out.println ( "  .Type            : \t" + type);

if (!assignSetMethod.equals (""))
System.out.println ( "  .assignSetMethod      : \t" + assignSetMethod);
if (!assignGetMethod.equals (""))
System.out.println ( "  .assignGetMethod      : \t" + assignGetMethod);

if (!assignAddElementMethod.equals (""))
System.out.println ( "  .assignAddElementMethod      : \t" + assignAddElementMethod);
if (!assignRemoveElementMethod.equals (""))
System.out.println ( "  .assignRemoveElementMethod      : \t" + assignRemoveElementMethod);
}



// Ecriture dans le fichier la classe d'un Monitor Monitor.cls========================
private void ecrire (BufferedWriter mFout, String nomFichier) {
// Writes one definition in the keyword format setAttr reads back: an opening line made of
// monitorClass and name, one attribute line per field, a closing brace and a separator line.
if (Pref.debug) System.out.println ("Ecriture dans le fichier "+nomFichier+"\n\t"+name);

// Using monitorClass as the first word lets setAttr recover both name and monitorClass from this
// line on the next read.
ecritLigne (mFout, monitorClass+" "+name+" {");

// ClassName
ecritAttr (mFout, s_className, className );

// type
if  (monitorClass.equalsIgnoreCase ("DescValueMonitor"))  {
     // In a DescValueMonitor block, type is always written and set and get only when non-empty.
     // Add and remove are written only for ENTITY_TAB, and there without an emptiness check.
     ecritAttr (mFout, s_type, type);

 if  (!assignSetMethod.equals (""))
     ecritAttr (mFout, s_assignSetMethod, assignSetMethod);

 if  (!assignGetMethod.equals (""))
     ecritAttr (mFout, s_assignGetMethod, assignGetMethod);

  if  (type.equalsIgnoreCase ("ENTITY_TAB"))  {
		ecritAttr (mFout, s_assignAddMethod, assignAddMethod);
		ecritAttr (mFout, s_assignRemoveMethod, assignRemoveMethod);
	}
     } else {   // cas de StructureMonitor
         // Any class other than DescValueMonitor, ignoring case, is written as a StructureMonitor
         // with only its non-empty element methods.
         if  (!assignAddElementMethod.equals (""))
             ecritAttr (mFout, s_assignAddElementMethod, assignAddElementMethod);
         if  (!assignRemoveElementMethod.equals (""))
             ecritAttr (mFout, s_assignRemoveElementMethod, assignRemoveElementMethod);
        }


ecritLigne (mFout, "}");
ecritLigne (mFout, "#==============================================");
}


// Ecriture dans le fichier la classe d'un Monitor Monitor.cc========================
private void ecrireCC (BufferedWriter mFout) {
// Emits the .cc part for one monitor: a banner naming it, the global pointer definition, then the
// translated handler files appended in a fixed order.
if (Pref.debug) System.out.println ("Ecriture dans le fichier "+Pref.prefixeCpp+"Monitor.cc ...");

ecritLigne (mFout, "// ==============================================");
ecritLigne (mFout, "// Une classe de "+s_monitor+" : '"+name+"'");
ecritLigne (mFout, "// ==============================================");
ecritLigne (mFout, "");

String prefNomFct     = className;
int p = prefNomFct.indexOf ("Monitor");
if (p > 0) prefNomFct = prefNomFct.substring (0, p);

String nomMetho       = "";
String nomCouMetho     = "";


// StructureMonitor branch. The path prefix is the StructureMonitor folder under the function
// directory, and concatFichierTraduit receives it with each assigned element method name, add
// first and then remove.
if  (monitorClass.equalsIgnoreCase ("StructureMonitor")) {
// =========
// SM ======
// =========

String fichier = Generateur.getRepFct() + "StructureMonitor" + Generateur.separateur;

// ecriture du nom du monitor
ecritLigne ( mFout, "StructureMonitor* "+name+";");
ecritLigne ( mFout, "");

// Concatenation des fichiers traduits des methodes assignees
if (!assignAddElementMethod.equals ("")) {
     concatFichierTraduit ( mFout, fichier, assignAddElementMethod );
}

if (!assignRemoveElementMethod.equals ("")) {
     concatFichierTraduit ( mFout, fichier, assignRemoveElementMethod );
}

ecritLigne (mFout, "");
} else {
// =========
// DVM =====
// =========

// Prefixe C++ associe au type surveille
String typeMETHO = Method.typeToCppPrefixe (type);

// The pointer type is the prefix from Method.typeToCppPrefixe followed by DescValueMonitor.
// ecrireH and App_DefineMonitors compute the same prefix, so the definition, the extern and the
// new expression all name one class.
String fichier = Generateur.getRepFct() + "DescValueMonitor" + Generateur.separateur;

// ecriture du nom du monitor
ecritLigne ( mFout, typeMETHO + "DescValueMonitor* "+name+";");
ecritLigne ( mFout, "");

// Concatenation des fichiers traduits des methodes assignees
if (!assignSetMethod.equals ("")) {
     // Handler files are appended in the order set, get, add, remove, and empty names are skipped.
     // The pointer declaration above is written before them.
     concatFichierTraduit ( mFout, fichier, assignSetMethod );
}
if (!assignGetMethod.equals ("")) {
     concatFichierTraduit ( mFout, fichier, assignGetMethod );
}
if (!assignAddMethod.equals ("")) {
     concatFichierTraduit ( mFout, fichier, assignAddMethod );
}
if (!assignRemoveMethod.equals ("")) {
     concatFichierTraduit ( mFout, fichier, assignRemoveMethod );
}

ecritLigne ( mFout, "");

}
ecritLigne ( mFout, "");
}


// Ecriture dans le fichier la classe d'un Monitor Monitor.h========================
private void ecrireH (BufferedWriter mFout) {
// Emits the extern declaration that matches the definition written by ecrireCC, with the same
// class choice and type prefix, so other C++ units can reach the pointer through the header.
if (Pref.debug) System.out.println ("Ecriture dans le fichier "+Pref.prefixeCpp+"Monitor.h ...");

if  (monitorClass.equalsIgnoreCase ("StructureMonitor"))
     ecritLigne ( mFout, "extern StructureMonitor* "+name+";");
else {    // DescValueMonitor
	 String typeMETHO = Method.typeToCppPrefixe (type);
     ecritLigne ( mFout, "extern " + typeMETHO + "DescValueMonitor* "+name+";");
     }

ecritLigne ( mFout, "");
}

/**
 * The three aide methods open a help page through Utils.lanceAide: one for each monitor class and
 * a general one.
 */
public static void aideDieseDVM () {
  Utils.lanceAide ("DescValueMonitor.html");
}
public static void aideDieseSM () {
  Utils.lanceAide ("StructureMonitor.html");
}
public static void aideDiese () {
  Utils.lanceAide ("HIER.html");
}

// Generation d'un exemple de squelette de methode
//      ========================
// === SET ===

public String[] texteMiniSetDVM (String nomType, String nomMetho) {
  // Builds a C++ skeleton for a set handler. It reads the monitored descriptor, the current value
  // and the candidate value, then returns the candidate unchanged.
  if (Pref.debug) System.out.println("texteMiniSetDVM("+nomType+")");
  int i=0;
  // Fixed 50 slots. Only 13 lines are written, so every later entry stays null.
  String [] s = new String [50];

  String nomCaract="", nomDesc="";
  String nomAcc="";
  s[i++] = nomType+" "+nomMetho+"(MonitorMethod* pM)";
  s[i++] = "//---------------------------------------------";
  s[i++] = "// Definition de la fonction qui sera declenchee lors de";
  s[i++] = "// chaque modification de la variable surveillee.";
  s[i++] = "//---------------------------------------------";
  s[i++] = "{";

  // nomType is matched exactly against int, float, double, char*, BasicEntity* and pEntityTab*.
  // Any other value leaves the three name pieces empty, which gives lines such as oldValue =
  // pM->GetArgValue(CURRENTVALUE_ARGUMENT).
  if (nomType.equals ("int")) {
     nomCaract = "int";
     nomDesc   = "Int";
     nomAcc    = "INT";
  } else if (nomType.equals ("float")) {
     nomCaract = "float";
     nomDesc   = "Float";
     nomAcc    = "FLOAT";
  } else if (nomType.equals ("double")) {
     nomCaract = "double";
     nomDesc   = "Double";
     nomAcc    = "DOUBLE";
  } else if (nomType.equals ("char*")) {
     nomCaract = "char*";
     nomDesc   = "String";
     nomAcc    = "STRING";
  } else if (nomType.equals ("BasicEntity*")) {
     nomCaract = "BasicEntity*";
     nomDesc   = "Entity";
     nomAcc    = "ENTITY";
  } else if (nomType.equals ("pEntityTab*")) {
     nomCaract = "pEntityTab*";
     nomDesc   = "EntityTab";
     nomAcc    = "ENTITY_TAB";
  }

  s[i++] = "  Descriptor* pVD = pM->GetDescriptorArgValue(MONITOREDDESCRIPTOR_ARGUMENT);";
  // The three pieces fill the accessor pattern. For double this gives double oldValue =
  // pM->GetDoubleArgValue(CURRENTDOUBLEVALUE_ARGUMENT);, and the next line reads
  // CANDIDATEDOUBLEVALUE_ARGUMENT.
  s[i++] = "  "+nomCaract+" oldValue = pM->Get"+nomDesc+"ArgValue(CURRENT"+nomAcc+"VALUE_ARGUMENT);";
  s[i++] = "  "+nomCaract+" newValue = pM->Get"+nomDesc+"ArgValue(CANDIDATE"+nomAcc+"VALUE_ARGUMENT);";
  s[i++] = "";
  s[i++] = "";
  s[i++] = "  return newValue;";
  s[i++] = "};";

  return s;
}

//      ========================
// === GET ===

//      ========================
public String[] texteMiniGetDVM (String nomType, String nomMetho) {
  // Uses the same type mapping as texteMiniSetDVM, but the get skeleton reads only the current
  // value and returns it; 12 of the 50 slots are filled.
  int i=0;
  String [] s = new String [50];

  String nomCaract="", nomDesc="";
  String nomAcc="";


  s[i++] = nomType+" "+nomMetho+"(MonitorMethod* pM)";
  s[i++] = "//---------------------------------------------";
  s[i++] = "// Definition de la fonction qui sera declenchee lors de";
  s[i++] = "// chaque acces de la variable surveillee.";
  s[i++] = "//---------------------------------------------";
  s[i++] = "{";
  if (nomType.equals ("int")) {
     nomCaract = "int";
     nomDesc   = "Int";
     nomAcc    = "INT";
  } else if (nomType.equals ("float")) {
     nomCaract = "float";
     nomDesc   = "Float";
     nomAcc    = "FLOAT";
  } else if (nomType.equals ("double")) {
     nomCaract = "double";
     nomDesc   = "Double";
     nomAcc    = "DOUBLE";
  } else if (nomType.equals ("BasicEntity*")) {
     nomCaract = "BasicEntity*";
     nomDesc   = "Entity";
     nomAcc    = "ENTITY";
  } else if (nomType.equals ("pEntityTab*")) {
     nomCaract = "pEntityTab*";
     nomDesc   = "EntityTab";
     nomAcc    = "ENTITY_TAB";
  } else if (nomType.equals ("char*")) {
     nomCaract = "char*";
     nomDesc   = "String";
     nomAcc    = "STRING";
  }

  s[i++] = "  Descriptor* pVD = pM->GetDescriptorArgValue(MONITOREDDESCRIPTOR_ARGUMENT);";
  // For int this yields int value = pM->GetIntArgValue(CURRENTINTVALUE_ARGUMENT);
  s[i++] = "  "+nomCaract+" value = pM->Get"+nomDesc+"ArgValue(CURRENT"+nomAcc+"VALUE_ARGUMENT);";
  s[i++] = "";
  s[i++] = "";
  s[i++] = "  return value;  // a modifier auparavant eventuellement";
  s[i++] = "};";

  return s;
}

//      ========================
public String[] texteMiniAddDVM (String nomMetho) {
  // Skeleton for the add handler of an entity table, and it does not depend on type. It reads the
  // current table and the candidate entity and returns that entity; 13 slots are filled.
  int i=0;
  String [] s = new String [50];

  s[i++] = "BasicEntity* "+nomMetho+"(MonitorMethod* pM)";
  s[i++] = "//---------------------------------------------";
  s[i++] = "// Definition de la fonction qui sera declenchee lors de";
  s[i++] = "// l'ajout d'une entite a la valeur de la variable surveillee.";
  s[i++] = "//---------------------------------------------";
  s[i++] = "{";

  s[i++] = "  Descriptor* pVD = pM->GetDescriptorArgValue(MONITOREDDESCRIPTOR_ARGUMENT);";
  s[i++] = "  pEntityTab* valueTab = pM->GetEntityTabArgValue(CURRENTENTITYTABVALUE_ARGUMENT);";
  s[i++] = "  BasicEntity* valueToAdd = pM->GetEntityArgValue(CANDIDATEENTITYVALUE_ARGUMENT);";
  s[i++] = "";
  s[i++] = "";
  s[i++] = "  return valueToAdd;  // a modifier auparavant eventuellement";
  s[i++] = "};";

  return s;
}

//      ========================
public String[] texteMiniRemDVM (String nomMetho) {
  // Removal counterpart of texteMiniAddDVM, returning the entity proposed for removal; 13 slots
  // are filled.
  int i=0;
  String [] s = new String [50];

  s[i++] = "BasicEntity* "+nomMetho+"(MonitorMethod* pM)";
  s[i++] = "//---------------------------------------------";
  s[i++] = "// Definition de la fonction qui sera declenchee lors du";
  s[i++] = "// retrait d'une entite a la valeur de la variable surveillee.";
  s[i++] = "//---------------------------------------------";
  s[i++] = "{";
  s[i++] = "  Descriptor* pVD = pM->GetDescriptorArgValue(MONITOREDDESCRIPTOR_ARGUMENT);";
  s[i++] = "  pEntityTab* valueTab = pM->GetEntityTabArgValue(CURRENTENTITYTABVALUE_ARGUMENT);";
  s[i++] = "  BasicEntity* valueToRemove = pM->GetEntityArgValue(CANDIDATEENTITYVALUE_ARGUMENT);";
  s[i++] = "";
  s[i++] = "";
  s[i++] = "  return valueToRemove;  // a modifier auparavant eventuellement";
  s[i++] = "};";

  return s;
}

//      ========================
public static String[] texteMiniAddSM (String nomMetho) {
  // Unlike the DescValueMonitor builders, this one is static. The StructureMonitor skeleton reads
  // the container entity and the candidate element and returns the element; 13 of the 50 slots are
  // filled.
  int i=0;
  String [] s = new String [50];

  s[i++] = "BasicEntity* "+nomMetho+"(MonitorMethod* pM)";
  s[i++] = "";
  s[i++] = "//---------------------------------------------";
  s[i++] = "// Definition de la fonction qui sera declenchee lors de";
  s[i++] = "// chaque modification de la structure d'une entite.";
  s[i++] = "//---------------------------------------------";
  s[i++] = "{";
  s[i++] = "  BasicEntity* container = pM->GetEntityArgValue(CURRENTENTITYCONTAINER_ARGUMENT);";
  s[i++] = "  BasicEntity* valueToAdd = pM->GetEntityArgValue(CANDIDATEENTITYELEMENT_ARGUMENT);";
  s[i++] = "";
  s[i++] = "";
  s[i++] = "  return valueToAdd; // sera ajoute comme element de container";
  s[i++] = "};";

  return s;
}

//      ========================
public static String[] texteMiniRemSM (String nomMetho) {
  // Removal counterpart of texteMiniAddSM, with the same container and element arguments.
  int i=0;
  String [] s = new String [50];

  s[i++] = "BasicEntity* "+nomMetho+"(MonitorMethod* pM)";
  s[i++] = "";
  s[i++] = "//---------------------------------------------";
  s[i++] = "// Definition de la fonction qui sera declenchee lors de";
  s[i++] = "// chaque modification de la structure d'une entite.";
  s[i++] = "//---------------------------------------------";
  s[i++] = "{";
  s[i++] = "  BasicEntity* container = pM->GetEntityArgValue(CURRENTENTITYCONTAINER_ARGUMENT);";
  s[i++] = "  BasicEntity* valueToRemove = pM->GetEntityArgValue(CANDIDATEENTITYELEMENT_ARGUMENT);";
  s[i++] = "";
  s[i++] = "";
  s[i++] = "  return valueToRemove; // sera retire des elements de container";
  s[i++] = "};";

  return s;
}


// Insertion triee par nom ================================
public static void ajout(Monitor mon) {
// Inserts in ascending name order by scanning past every entry whose name compares lower or equal,
// so a duplicate lands after the existing equal names. With names [A, C], inserting B stops at pos
// 1 and gives [A, B, C].
if (Pref.debug) System.out.println ("Ajout "+s_monitor+" : "+ mon.name);
int pos=0;
int i = 0;
String nomcl = "";

// compareTo is case-sensitive, so Zeta sorts before alpha, while the lookups elsewhere ignore
// case.
while (pos < vMO.size()  &&  ((Monitor)vMO.elementAt (pos)).name.compareTo (mon.name) <= 0)
    pos++;
// The monitor is marked modifiable through the inherited setModifiable before it joins the
// registry.
mon.setModifiable (true);
vMO.insertElementAt (mon, pos);

}


// ctrl tt les Monitor ===============================
public static Vector toutVerifier () {
// Runs ctrlZones on every registered monitor and flattens the results into one message per bad
// zone, for example [ Monitor] - Name : 'm1' - Zone : 'type'. An empty vector means every monitor
// passed.
if (Pref.debug) System.out.println ("Verif. tout les '"+s_monitor+"' ...");
Vector all = new Vector();
if  (vMO.size() > 0)
    for (int i=0; i < vMO.size(); i++) {
        Vector ctrlOne = new Vector();
        Monitor mo = (Monitor)vMO.elementAt (i);
        ctrlOne = mo.ctrlZones ();
        if  (ctrlOne.size() > 0)
            for (int j=0; j < ctrlOne.size(); j++)
                all.addElement ("[ "+s_monitor+"] - Name : '" +mo.name+ "' - Zone : '"+(String)ctrlOne.elementAt (j)+"'.");
        }
return all;
}


// Suppression d'un Monitor et de ses fichiers traduits
// ======================
public static void suppr (String nomcl) {
  // Removes the entry whose name matches nomcl, ignoring case, and deletes its translated file
  // from the function directory.
  if (Pref.debug) System.out.println ("Suppr. MO : "+nomcl);
  int i = 0;

  if (vMO.size() > 0) {
    for (i=0; i < vMO.size() ; i++) {
       Monitor mono = (Monitor)vMO.elementAt (i);
       if  ( mono.name.equalsIgnoreCase (nomcl) ) {
         vMO.removeElementAt (i);

         // The file path is the function directory, the Monitor folder and separator, then nomcl
         // as given rather than the stored spelling, followed by _Method and .t1.
         String nomRep = Generateur.getRepFct() + s_monitor + Generateur.separateur + nomcl;

         Utils.fileDelete (nomRep + s_extensionMethodDVM + ".t1");
         Utils.fileDelete (nomRep + s_extensionMethodDVM + ".t1");
       };
    };
  };
}


// Recherche de toutes les cles ================================
public static Vector rechercheCles () {
// Returns every name in registry order, which ajout keeps ascending.
Vector allCle = new Vector();

if (vMO.size() > 0)
    for (int i=0; i < vMO.size(); i++)
        allCle.addElement (((Monitor)vMO.elementAt (i)).name);

return allCle;
}

// Recherche des cles d un type donne (Type de Monitor : DescValueMonitor, .....) ================================
public static Vector rechercheCles (String cl) {
// Lists the names of monitors of class cl. cl is first checked against listClassMonitor ignoring
// case; an unknown class is reported as an internal error and an empty vector is returned.
Vector allCle = new Vector();
Monitor monCour;
// --- ctrl monitor
boolean trouve = false;
for (int i=0; i < listClassMonitor.length; i++)
    if (cl.equalsIgnoreCase (listClassMonitor[i])) { trouve = true; break; };
if (!trouve) {
    signalErreur ( Dico.getText ("CLA_errInterne"), Dico.getText ("CLA_typeDe")+s_monitor+Dico.getText ("CLA_inconnu")+" : '"+cl+"'.\n"+Dico.getText ("CLA_pbInterne"));
    return allCle;
    }

if (vMO.size() > 0)
    for (int i=0; i < vMO.size(); i++) {
        monCour = (Monitor)vMO.elementAt (i);
        // Null entries are skipped, and the class is compared ignoring case.
        if (monCour != null)
            if  (monCour.monitorClass.equalsIgnoreCase (cl))
                allCle.addElement (monCour.name);
        }

return allCle;
}


// Recherche d une cles -> entier =========================
public static int rechercheCle (String mot) {
// Gives the registry index of the first name equal to mot, ignoring case, or -1. The index is
// valid only until vMO changes, since ajout and suppr shift entries.
if (vMO.size() > 0)
    for (int i=0; i < vMO.size(); i++)
        if (((Monitor)vMO.elementAt (i)).name.equalsIgnoreCase (mot))
           return i;
return -1;
}


// Affiche tt les Monitor =========================
public static void toutAfficher () {
if (Pref.debug) System.out.println ("\nNbre de '"+s_monitor+"' : "+ vMO.size());
for (int i=0; i < vMO.size(); i++)
    ((Monitor)vMO.elementAt (i)).affiche ();
}


// Lire ds le fichier tt les Monitor=========================
public static boolean toutLire (String nomFichier) {
// Returns false only when the file does not exist, and true after any parse, even one the user cut
// short. Loaded monitors are added to whatever vMO already holds.
if (Pref.debug) System.out.println ("Lecture du fichier : "+nomFichier);

FichierEntree fEntree = new FichierEntree  (nomFichier);
if (!fEntree.exist ()) return false;   // pas d_erreur mais fichier inexistant: return false

fEntree.ouverture ();
Monitor  mon;
// The loops below test the motCle, args, typeLigneCour and eof fields after each
// lectureIntelligente call.
fEntree.lectureIntelligente ();
while (!fEntree.eof) {
   mon = new Monitor ();
   // Assignation des attributs jusqu'a la fin de la definition (3) ou du fichier (9)
   while (fEntree.typeLigneCour != FichierEntree.FIN && fEntree.typeLigneCour != FichierEntree.ERREUR) {
      // Every line of a definition, including its opening class key line, goes to setAttr until a
      // FIN or ERREUR line is reached.
      mon.setAttr (fEntree.motCle, fEntree.args);
      fEntree.lectureIntelligente ();
      }
   if ( fEntree.typeLigneCour != FichierEntree.ERREUR )     {
      // A complete definition is inserted in sorted order, then the line after its end is read to
      // start the next one.
      ajout (mon);
      fEntree.lectureIntelligente ();
      } else {
         // On an error the user decides. Quitting stops reading; otherwise the line type is reset
         // to DEBUT and the outer loop starts a fresh Monitor, so the partial one is never added.
         if  ( FichierEntree.confirmeQuitLecture ( fichierCls, mon.name) )
             break;
         else
            fEntree.typeLigneCour = FichierEntree.DEBUT;
        }

   }   // Fin while
   fEntree.fermeture ();
return true;
}


// Ecriture tt les Monitor dans le fichier
public static void toutEcrire (String nomFichier) {
// Rewrites the whole file from vMO: a framed title, then each monitor's definition from ecrire in
// registry order.
FileWriter      fout;    // Flux de fichier
BufferedWriter  mFout;   // ds fichier ... Buffered pour ecriture rapide

try {
fout = new FileWriter (nomFichier);
mFout = new BufferedWriter (fout, Generateur.myBufferedWriterSize);

String s = "";
// The frame width is the title length plus six. Monitor has 7 letters, so both borders are 13 #
// signs, the same width as the middle line #  Monitor  #.
int i = s_monitor.length();          // adaptation de la taille du cadre
i +=6;
while (i-- > 0)
  s = s.concat ("#");
ecritLigne (mFout, s);
ecritLigne (mFout, "#  "+s_monitor+"  #");
ecritLigne (mFout, s);
ecritLigne (mFout, "");


for (i=0; i < vMO.size(); i++)
    ((Monitor)vMO.elementAt (i)).ecrire (mFout, nomFichier);
ecritLigne (mFout, "");   // Une ligne suplementaire
mFout.close();
}
catch (IOException io) {
  // Any write error prints a message and ends the whole program through System.exit with status 0.
  System.out.println ("ERREUR, Erreur lors de l\'ecriture du fichier : " + io.toString());
  System.exit (0);
}
}


// Ecriture tt les Monitor dans les fichiers Monitor.cc et Monitor.h prefixes
public static void toutEcrireCPP () {
// Generates the prefixed Monitor.cc in the C++ directory and Monitor.h in the include directory
// from the registry, using the same monitor order in both.
FileWriter      fout;     // Flux de fichier
BufferedWriter  cppFout;  // ds fichier ... Buffered pour ecriture rapide
BufferedWriter  hFout;     // ds fichier

String          nomFichCPP;

String repRacine = Generateur.getRepCpp();
String repInclu = Generateur.getRepInclude();

try {
  nomFichCPP = repRacine + Pref.prefixeCpp + s_monitor + ".cc";
  fout       = new FileWriter (nomFichCPP);
  cppFout    = new BufferedWriter (fout, Generateur.myBufferedWriterSize);
  String nomFichH = repInclu + Pref.prefixeCpp + s_monitor + ".h";
  fout = new FileWriter (nomFichH);
  hFout = new BufferedWriter (fout, Generateur.myBufferedWriterSize);


  // Entete des fichiers
  ecritLigne (cppFout, "// ==============================================");
  ecritLigne (cppFout, "// Fichier : "+Pref.prefixeCpp+"Monitor.cc  ");
  ecritLigne (cppFout, "// Type    : source C++");
  ecritLigne (cppFout, "// ");
  ecritLigne (cppFout, "// Description : constructeurs des classes des '"+s_monitor+"'.");
  ecritLigne (cppFout, "// ==============================================");
  ecritLigne (cppFout, "  ");
  ecritLigne (cppFout, "#include \""+Pref.prefixeCpp+"Monitor.h\"");
  ecritLigne (cppFout, "  ");

  ecritLigne (hFout, "// ==============================================");
  ecritLigne (hFout, "// Fichier : "+Pref.prefixeCpp+"Monitor.h");
  ecritLigne (hFout, "// Type    : source C++");
  ecritLigne (hFout, "// ");
  ecritLigne (hFout, "// Description : declaration des classes des '"+s_monitor+"'.");
  ecritLigne (hFout, "// ==============================================");
  ecritLigne (hFout, "  ");
  // The include guard is built from prefixeCpp, so each prefix gets its own guard macro.
  ecritLigne (hFout, "#ifndef _"+Pref.prefixeCpp+"_MONITOR_HH");
  ecritLigne (hFout, "#define _"+Pref.prefixeCpp+"_MONITOR_HH");
  ecritLigne (hFout, "  ");
  ecritLigne (hFout, "#include \""+Pref.prefixeCpp+"Types.h\"");
  ecritLigne (hFout, "  ");

  // Each monitor's definition goes to the .cc and its extern to the .h in a single pass.
  for (int i=0; i < vMO.size(); i++)    {
    Monitor mo = (Monitor)vMO.elementAt (i);
	mo.ecrireCC (cppFout);
	mo.ecrireH (hFout);
  }

  ecritLigne (hFout, "  ");
  ecritLigne (hFout, "// ==============================================");
  ecritLigne (hFout, "  ");
  ecritLigne (hFout, "  ");
  ecritLigne (hFout, "#endif  // _"+Pref.prefixeCpp+"_MONITOR_HH");

  // App_DefineMonitors holds one construction and registration block for each monitor.
  ecritLigne (cppFout, "void App_DefineMonitors() {");
  for (int i=0; i < vMO.size(); i++)    {
    Monitor masonave = (Monitor)vMO.elementAt (i);
    if (masonave.getMonitorClass().equalsIgnoreCase ("StructureMonitor")) {
      // passe makes the new statement appear once, just before the first registration call. A
      // monitor with no assigned method gets no new statement at all.
      int passe=0;     // le monitor n'est cree qu'avant la premiere assignation
      if  (!masonave.getAssignAddElementMethod().equals ("")) {
            // For name sm1, ClassName Truck and add method f, this emits sm1 = new
            // StructureMonitor("Truck"); followed by sm1->AssignWhenAddElementMethod(f);
            if (passe==0) { ecritLigne (cppFout, "  "+masonave.getName () + " = new StructureMonitor(\""+masonave.getClassName ()+"\");"); passe=1;  }
            ecritLigne (cppFout, "  "+masonave.getName () + "->AssignWhenAddElementMethod("+masonave.getAssignAddElementMethod ()+");");
            ecritLigne (cppFout, "  ");
      }
      if  (!masonave.getAssignRemoveElementMethod().equals (""))       {
            if (passe==0) { ecritLigne (cppFout, "  "+masonave.getName () + " = new StructureMonitor(\""+masonave.getClassName ()+"\");"); passe=1; }
            ecritLigne (cppFout, "  "+masonave.getName () + "->AssignWhenRemoveElementMethod("+masonave.getAssignRemoveElementMethod ()+");");
            ecritLigne (cppFout, "  ");
      }
    } else {
      // DescValueMonitor branch. The class is the type prefix plus DescValueMonitor, as in
      // ecrireCC and ecrireH, and the same passe rule applies to all four handlers.
      String typeMETHO = Method.typeToCppPrefixe (masonave.getType());
      int passe=0;
      if  (!masonave.getAssignSetMethod().equals ("")) {
              if (passe==0) {
                ecritLigne (cppFout, "  "+masonave.getName () + " = new " + typeMETHO + "DescValueMonitor(\""+masonave.getClassName ()+"\");");
                passe=1;
 			  }
               String str = "";
               if (masonave.getType().equalsIgnoreCase ("ENTITY_TAB")) str="EntityTab";

               // The middle word of the set call is DescValueSpecTab for type DESCVALUESPEC_TAB,
               // and otherwise the result of MajVersMin on the type, placed between AssignWhenSet
               // and Method.
               if (masonave.getType().equalsIgnoreCase ("DESCVALUESPEC_TAB")) { str="DescValueSpecTab"; }
               else str=MajVersMin (masonave.getType());

               ecritLigne (cppFout, "  "+masonave.getName () + "->AssignWhenSet"+ str +"Method("+masonave.getAssignSetMethod ()+");");
               ecritLigne (cppFout, "  ");

      }

      if  (!masonave.getAssignGetMethod().equals ("")) {
              if (passe==0) {
                ecritLigne (cppFout, "  "+masonave.getName () + " = new " + typeMETHO + "DescValueMonitor(\""+masonave.getClassName ()+"\");");
                passe=1;
			  }
               String str = "";
               if (masonave.getType().equalsIgnoreCase ("ENTITY_TAB")) str="EntityTab";

               // Same suffix rule as for the set call, here placed after AssignWhenGet.
               if (masonave.getType().equalsIgnoreCase ("DESCVALUESPEC_TAB")) { str="DescValueSpecTab"; }
               else str=MajVersMin (masonave.getType());

               ecritLigne (cppFout, "  "+masonave.getName () + "->AssignWhenGet"+ str +"Method("+masonave.getAssignGetMethod ()+");");
               ecritLigne (cppFout, "  ");

      }

      if  (!masonave.getAssignAddMethod().equals ("")) {
              if (passe==0) {
                ecritLigne (cppFout, "  "+masonave.getName () + " = new " + typeMETHO + "DescValueMonitor(\""+masonave.getClassName ()+"\");");
                passe=1;
 			  }
               // Add and remove handlers use the fixed names AssignWhenAddEntityMethod and
               // AssignWhenRemoveEntityMethod, whatever the type.
               ecritLigne (cppFout, "  "+masonave.getName () + "->AssignWhenAddEntityMethod("+masonave.getAssignAddMethod ()+");");
               ecritLigne (cppFout, "  ");

      }
      if  (!masonave.getAssignRemoveMethod().equals ("")) {
              if (passe==0) {
                ecritLigne (cppFout, "  "+masonave.getName () + " = new " + typeMETHO + "DescValueMonitor(\""+masonave.getClassName ()+"\");");
                passe=1;
			  }
               ecritLigne (cppFout, "  "+masonave.getName () + "->AssignWhenRemoveEntityMethod("+masonave.getAssignRemoveMethod ()+");");
               ecritLigne (cppFout, "  ");

      }
     }
  }

  // Closes App_DefineMonitors after every monitor's block.
  ecritLigne (cppFout, "};");
  ecritLigne (cppFout, "  ");

  // Closing both writers flushes their buffers. A failure goes to the catch below, which prints it
  // and ends the program with System.exit(0).
  hFout.close();
  cppFout.close();
}

catch (IOException io)     {
  System.out.println ("ERREUR, Erreur lors de l\'ecriture du fichier : " + io.toString());
  System.exit (0);
}
}
}
