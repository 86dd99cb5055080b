/*
 * Keeps a registry of method descriptions for entities, processes and events, reads and writes it
 * as a keyword-based text file, and generates C++ classes and default function bodies from it.
 * toutLire parses each block through FichierEntree and setAttr and inserts it with ajout, which
 * keeps vMeth sorted by name; toutEcrire writes back every entry not held in predefinedClasses
 * through ecrire. The three *MethodEcrireCPP methods each write a .cc/.h pair from ecrireCC and
 * ecrireH, then append the body files found under the function directory for their kind.
 * texteMiniAB produces a default body, and the modif*InBody methods rewrite a .t2 body file
 * through a temporary copy. predefinedClasses has no initialiser, so it must be assigned before
 * toutLire is called with estPredefini true, before toutEcrire, before the generators and before
 * getEntityOwnMethods.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/////////////////////////////////////////////////////////////
public class Method extends Classes {
  protected boolean nomAutom    = true;
  /**
   * Set only by setAssignedBody and never reset here; ecrireCC emits an AssignBody call only when
   * it is true, so an assigned empty string still produces that call.
   */
  protected boolean hasAssignedBody  = false;

  // Vecteur qui contient l'ensemble des "Method" définies
  public static Vector vMeth = new Vector();

  // Méthodes prédéfinies
  public  static Vector predefinedClasses;

  /**
   * Passed to FichierEntree.confirmeQuitLecture as the file name shown when a block fails to parse
   * in toutLire.
   */
  public final static String fichierCls = "Method.cls";

  // Listes des types définis pour les Entités
  public static final String[] listTypeEntity = {
    "---", "VOID", "BOOLEAN", "INT", "FLOAT", "DOUBLE", "STRING", "P_ENTITY",
    "INT_TAB", "FLOAT_TAB", "DOUBLE_TAB", "ENTITY_TAB"
  };

  // Listes des types définis pour les 'Process
  public static final String[] listTypeProcess = {
    "---", "VOID", "INT", "FLOAT", "DOUBLE"
  };

  // Listes des types définis pour les 'Event
  public static final String[] listTypeEvent = {
    "---", "VOID", "BOOLEAN", "INT"
  };

  // Classes d'objets auxquelles une méthode peut appartenir
  public static final String[] listObjectClass = {
    "BD_EVENT", "BD_ENTITY", "BD_PROCESS"
  };

  /**
   * Written by ecrire on the block header line "Method <name> {" and read back by setAttr under
   * the s_method keyword, not under s_name; rechercheCle, suppr and ajout match and sort on it.
   */
  private String name;
  /**
   * Emitted unquoted in the generated constructor as ClassSymbol(...), so it must be a valid C++
   * expression; also used as the symbol in generated GetXxxArgValue calls.
   */
  private String classSymbol;
  /**
   * Name of the body function; suppr also uses it as the base name of the .t1 and .cc files it
   * deletes.
   */
  private String assignedBody;
  /**
   * Holds a BD_ or O_ kind such as BD_ENTITY, BD_PROCESS, BD_EVENT or BD_ENTITYSPEC, and it
   * chooses the branch in texteMiniAB, the body subdirectory and which generator emits the method.
   * setObjectClass rewrites only O_ENTITY, so every test below accepts both prefixes.
   */
  private String objectClass;
  private String className;
  private String shortComment;
  /**
   * One of the keys of the listType* arrays; typeToCpp, typeToCppPrefixe and typeDefaultValue turn
   * it into the C++ type, class-name prefix and default return value.
   */
  private String type;
  /**
   * When non-empty, texteMiniAB's entity branch uses it as the declared C++ type of the result,
   * initialised to NULL, in place of the C++ type derived from type.
   */
  private String typeIfEntity;
  /**
   * Argument keys in insertion order; texteMiniAB resolves them through Argument.rechercheCle,
   * while ecrireCC uses each key directly as a C++ class name in AddArg(new X()).
   */
  private Vector addArgument;

  // Mots clés
  static final String s_method            = "Method";

  /**
   * Each keyword serves both ecrire, which writes it, and setAttr, which matches it ignoring case;
   * changing one string changes the file format in both directions.
   */
  static final String s_name              = "Name";
  static final String s_objectClass       = "ObjectClass";
  static final String s_classSymbol       = "ClassSymbol";
  static final String s_className         = "ClassName";
  static final String s_shortComment      = "ClassShortComment";
  static final String s_assignBody        = "AssignBody";
  static final String s_addArgument       = "AddArgument";
  static final String s_addMethod         = "AddMethod";
  static final String s_type              = "Type";
  static final String s_typeIfEntity      = "pEntityType";

  static final String s_suffixeBody       = "_Body";


  /**
   * Every string field starts empty and the argument list starts empty, so the equals and length
   * calls made by lookup, generation and writing work on a fresh object that no setter has
   * touched.
   */
  public Method() {
    if(Pref.debug) { System.out.println("Construction de Method"); }
    name              = "";
    classSymbol       = "";
    className         = "";
    shortComment      = "";
    assignedBody      = "";
    objectClass       = "";
    hasAssignedBody   = false;
    type              = "";
    typeIfEntity      = "";

    addArgument       = new Vector();
  }

  public String getName()                     { return name; }
  public void   setName(String s)             { name = s;}

  public String getClassSymbol()              { return classSymbol; }
  public void   setClassSymbol(String s)      { classSymbol = s;}

  public String getClassName()                { return className; }
  public void   setClassName(String s)        { className = s;}

  public String getShortComment()             { return shortComment; }
  public void   setShortComment(String s)     { shortComment = s;}

  public String getType()                     { return type; }
  public String getTypeIfEntity()             { return typeIfEntity; }
  public void   setType(String s)             { type = s;}
  public void   setTypeIfEntity(String s)     { typeIfEntity = s;}

  public String getObjectClass()              { return objectClass; }
  /**
   * Only O_ENTITY is normalised to BD_ENTITY; other O_ kinds are stored unchanged. s must not be
   * null, since equals is called on it.
   */
  public void   setObjectClass(String s)      {
    if(s.equals("O_ENTITY")) {
      s = "BD_ENTITY";
    }
    objectClass = s;
  }

  public Vector getAddArgument()               { return addArgument; }
  /**
   * Stores the caller's vector itself, so later changes made by the caller to that vector show up
   * in this method's argument list.
   */
  public void   setAddArgument(Vector v)       { addArgument = v; }

  public String getAssignedBody()             { return assignedBody; }
  /**
   * The flag goes true for any value, including an empty string.
   */
  public void   setAssignedBody(String s) {
    assignedBody = s;
    hasAssignedBody = true;
  }

  public boolean hasBodyAssigned()             { return hasAssignedBody; }



  /**
   * Counts every ENTITYSPEC method, whatever its type; getEntitySpecMethod uses this count as the
   * array size.
   */
  private static int getNbEntitySpecMethod() {
    int n = 0;
    for(int i=0; i < vMeth.size(); i++) {
      Method p = (Method) vMeth.elementAt(i);
      if(     p.objectClass.equalsIgnoreCase("BD_ENTITYSPEC")
           || p.objectClass.equalsIgnoreCase("O_ENTITYSPEC") ) {
        n ++;
      }
    }
    return n;
  }


  // ---------------------------------------------
  // getEntitySpecMethod
  // ---------------------------------------------
  public static String[] getEntitySpecMethod(String entitySpecType) {
    // The array has room for all ENTITYSPEC methods but is filled only with those whose type
    // matches exactly, so trailing slots stay null; for example, with three ENTITYSPEC methods of
    // which one has the requested type, the result is {name, null, null}.
    String[] tab = new String[getNbEntitySpecMethod()];
    int n = 0;
    for(int i=0; i < vMeth.size(); i++) {
      Method p = (Method) vMeth.elementAt(i);
      if(     (  p.objectClass.equalsIgnoreCase("BD_ENTITYSPEC")
              || p.objectClass.equalsIgnoreCase("O_ENTITYSPEC"))
           && p.type.equals(entitySpecType)) {
        tab[n++] = p.name;
      }
    }
    return tab;
  }


  /**
   * Public entry point; returns the keywords of the mandatory fields that fail the check, so an
   * empty vector means the object is valid.
   */
  public Vector ctrlZones() { return ctrlZones(false); }

  private Vector ctrlZones(boolean erreurGlobale) {
    if(Pref.debug) { System.out.println("Controle des zones du 'DO'"); }
    Vector vret = new Vector(3,3);
    String txtAucun = " "+Dico.getText("CLA_inconnu");
    // Only name and classSymbol are mandatory; ctrlTextObligatoire, inherited from Classes,
    // decides what counts as filled.
    if(!ctrlTextObligatoire(name))          { vret.addElement(s_name);        }
    if(!ctrlTextObligatoire(classSymbol))   { vret.addElement(s_classSymbol); }
    if(Pref.debug) { for(int i=0; i<vret.size(); ++i) {
        System.out.println("=> Erreur : "+(String)vret.elementAt(i)+""); }
    }
    return vret;
  }

  /**
   * True exactly when ctrlZones reports no failing field.
   */
  public boolean ctrlZonesOk() {
    if(ctrlZones().size() > 0) { return false; }
    else { return true; }
  }

  /**
   * Same value as getAssignedBody.
   */
  public String getBody() {
    return assignedBody;
  }

  // ==============================================
  // S'occupe des bodies ...
  // ==============================================
  public String[] texteMiniAB( String cppName
                             , Vector argList
                             , String cppShortComment) {

    // Builds the default C++ body lines for a method: one GetXxxArgValue line per resolved
    // argument, then a signature, a dashed banner around the short comment, a kind-specific
    // preamble, a placeholder warning and a default return. The result has 50 slots with nulls
    // after the last line, so callers must stop at the first null; at most 10 argument lines fit
    // in tabbody.
    if(Pref.debug) {
      System.out.println("texteMiniAB("+cppName+","+cppShortComment+")"
                         +" objectClass : "+objectClass
                         +" type : "+type);
    }

    String st = "";
    int nbArg = argList.size();
    String sPrefixe    = null;
    String sArgType    = "";
    String sArgTypeCpp = "";
    String sArgName    = "";
    String sArgClassSb = "";
    // Pré-remplissage du corps
    String[] tabbody=new String[10];
    int n = 0;

    // Calcul des arguments
    for(int i=0; i < nbArg; ++i) {
      // Argument keys that Argument.rechercheCle cannot find are skipped, so n counts only
      // resolved arguments and may be less than nbArg.
      String uneCle = (String)argList.elementAt(i);
      int num = Argument.rechercheCle(uneCle);
      if(num > -1) {
	// L'argument se trouve bien dans la LO !
	Argument arg = (Argument)Argument.vArg.elementAt(num);
	sArgType    = arg.getType();
	sArgTypeCpp = typeToCpp(sArgType);
	sPrefixe    = typeToCppPrefixe(sArgType);
	sArgName    = arg.getClassName();
	sArgClassSb = arg.getClassSymbol();
	// For example, an INT argument with class name speed and symbol SPEED_ARG gives "  int speed =
	// pM->GetIntArgValue(SPEED_ARG);".
	tabbody[n++] =    "  "+sArgTypeCpp
	  +" "+sArgName
	  +" = pM->Get"+sPrefixe
	  +"ArgValue("+sArgClassSb+");";
      }
    }

    // Le corps par défaut.
    String [] tab=new String[50];
    // n is reset because the same counter now indexes tab instead of tabbody.
    n = 0;
    if(objectClass.equals("BD_ENTITY") || objectClass.equals("O_ENTITY")) {
      // For example, type INT and cppName foo give "int foo(EntityMethod* pM)"; an unrecognised
      // type maps to an empty string, so the line then starts with a space.
      tab[n++] = typeToCpp(type)+" "+cppName+"("+"EntityMethod"+"* pM)";
      String S1 = tab[n - 1];
      // Subtracting 2 makes "//" plus the dashes exactly as long as the signature: "int
      // foo(EntityMethod* pM)" has 25 characters, so 23 dashes are used.
      int Long = S1.length() - 2;
      String s = "";
      for(int j=0; j < Long; j++) { s = s + "-"; }
      tab[n++] = "//" + s;
      // The short comment always lands at line index 2 (signature, dashes, comment), the position
      // changeBodyShortComment replaces when the comment is edited later.
      tab[n++] = "// " + cppShortComment;
      tab[n++] = "//" + s;
      tab[n++] = "{";

      // This line contains " = pM->Described", the marker changeBodyArgList looks for when it
      // rewrites argument lines in a saved body.
      tab[n++] = "  Entity* pE = pM->DescribedEntity();";

      for(int k=0; k < nbArg; k++) { tab[n++] = tabbody[k]; }
      // typeIfEntity takes priority over type for the local result, but the signature above still
      // uses typeToCpp(type).
      if(typeIfEntity.length()>0) {
        tab[n++] = "  "+typeIfEntity+" result = NULL;";
        tab[n++] = "  // "+Dico.getText("METH_noBodyWarn");
        tab[n++] = "  printf(\"\\n!!! "+cppName+" : "+Dico.getText("METH_noBody")+"\\n\");";
        tab[n++] = "  // ...";
        tab[n++] = "  return result;";
      }
      else {
        // A VOID method gets no result variable and no return statement, only the warning
        // placeholder.
        if(  type.equals("VOID") ) {
          tab[n++] = "  // "+Dico.getText("METH_noBodyWarn");
          tab[n++] = "  printf(\"\\n!!! "+cppName+" : "+Dico.getText("METH_noBody")+"\\n\");";
          tab[n++] = "  // ...";
        }
        else {//au else la valeur de retour est la valeur par défaut du type
          // The result is seeded with typeDefaultValue, for example FLOAT gives "  float result =
          // (float)0.;" and P_ENTITY gives NULL.
          String Val = "= " + typeDefaultValue(type) + ";";
          tab[n++] = "  "+typeToCpp(type)+" result "+Val;
          tab[n++] = "  // "+Dico.getText("METH_noBodyWarn");
          tab[n++] = "  printf(\"\\n!!! "+cppName+" : "+Dico.getText("METH_noBody")+"\\n\");";
          tab[n++] = "  // ...";
          tab[n++] = "  return result;";
        }
      }

    } else if (objectClass.equals("BD_PROCESS") || objectClass.equals("O_PROCESS")) {
      // Same layout as the entity branch, but the accessors for the process and its entity are
      // emitted as commented-out lines for the user to enable; they still contain the " =
      // pM->Described" marker.
      tab[n++] = typeToCpp(type)+" "+cppName+"("+"ProcessMethod"+"* pM)";
      String S1 = tab[n - 1];
      int Long = S1.length() - 2;
      String s = "";
      for (int j=0; j < Long; j++) { s = s + "-"; }
      tab[n++] = "//" + s;
      tab[n++] = "// " + cppShortComment;
      tab[n++] = "//" + s;
      tab[n++] = "{";
      tab[n++] = "  //ContinuousProcess* pP = pM->DescribedContinuousProcess();";
      tab[n++] = "  //DiscreteProcess* pP = pM->DescribedDiscreteProcess();";
      tab[n++] = "  //BasicEntity* pE = pP->ProcessedBasicEntity();";
      for (int k=0; k < nbArg; k++) { tab[n++] = tabbody[k]; }
      if(type.equals("VOID")) {
        tab[n++] = "  // "+Dico.getText("METH_noBodyWarn");
        tab[n++] = "  printf(\"\\n!!! "+cppName+" : "+Dico.getText("METH_noBody")+"\\n\");";
        tab[n++] = "  // ...";
      }
      else {//au else la valeur de retour est la valeur par défaut du type
        String Val = "= " + typeDefaultValue(type) + ";";
        tab[n++] = "  "+typeToCpp(type)+" result "+Val;
        tab[n++] = "  // "+Dico.getText("METH_noBodyWarn");
        tab[n++] = "  printf(\"\\n!!! "+cppName+" : "+Dico.getText("METH_noBody")+"\\n\");";
        tab[n++] = "  // ...";
        tab[n++] = "  return result;";
      }

    } else if (objectClass.equals("BD_EVENT") || objectClass.equals("O_EVENT")) {
      // Event branch: the preamble fetches the described event as pEv, and the return handling
      // mirrors the process branch, with no typeIfEntity case.
      tab[n++] = typeToCpp(type)+" "+cppName+"("+"EventMethod"+"* pM)";
      String S1 = tab[n - 1];
      int Long = S1.length() - 2;
      String s = "";
      for (int j=0; j < Long; j++) {s = (s + "-");}
      tab[n++] = "//" + s;
      tab[n++] = "// " + cppShortComment;
      tab[n++] = "//" + s;
      tab[n++] = "{";
      tab[n++] = "  Event* pEv = pM->DescribedEvent();";
      for(int k=0; k < nbArg; ++k) { tab[n++] = tabbody[k]; }
      if(type.equals("VOID")) {
        tab[n++] = "  // "+Dico.getText("METH_noBodyWarn");
        tab[n++] = "  printf(\"\\n!!! "+cppName+" : "+Dico.getText("METH_noBody")+"\\n\");";
        tab[n++] = "  // ...";
      }
      else {//au else la valeur de retour est la valeur par défaut du type
        String Val = "= " + typeDefaultValue(type) + ";";
        tab[n++] = "  "+typeToCpp(type)+" result "+Val;
        tab[n++] = "  // "+Dico.getText("METH_noBodyWarn");
        tab[n++] = "  printf(\"\\n!!! "+cppName+" : "+Dico.getText("METH_noBody")+"\\n\");";
        tab[n++] = "  // ...";
        tab[n++] = "  return result;";
      }

    }
    // The closing line is added for every object class, so an unrecognised class yields an array
    // whose only line is "};".
    tab[n++] = "};";

    return tab;
  }

  // ==============================================
  // S'occupe des bodies ...
  // ==============================================
  public String repBodiesAccordingToClass() {
    // Maps the object class to the body subdirectory name; ENTITYSPEC, MONITOR and any other class
    // give an empty string, so the paths built from it end in a bare separator.
    String st = "";
    if(  objectClass.equals("BD_ENTITY")
         || objectClass.equals("O_ENTITY") ) {
      st = "Entity";
    } else if(objectClass.equals("BD_EVENT")
              || objectClass.equals("O_EVENT") ) {
      st = "Event";
    } else if(objectClass.equals("BD_PROCESS")
              || objectClass.equals("O_PROCESS") ) {
      st = "Process";
    }
    return st;
  }



  // ---------------------------------------------
  // toutAfficher
  // ---------------------------------------------
  public static void toutAfficher() {
    // Prints every registered method in vMeth order through affiche, which writes to standard
    // output whether or not debug is on.
    if(Pref.debug) { System.out.println("\nNbre de 'Method' : "+vMeth.size()); }
    Method mth = new Method();
    for(int i=0; i < vMeth.size(); ++i) {
      mth = (Method) vMeth.elementAt(i);
      mth.affiche();
    }
  }

  // ---------------------------------------------
  // affiche
  // ---------------------------------------------
  public void affiche() {
    System.out.println("\nMethod :     \n--------------");
    System.out.println("  .identité     : \t"+name
		       +"\t"+classSymbol+"\t"+className );
    System.out.println("  .nature       : \t"+objectClass+"\t"+type);
    System.out.println("  .commentaire : '"+shortComment+"'");
    System.out.println("  .assignedBody : \t"+assignedBody);
    System.out.println("  .Liste des arguments : \t");
    for(int i=0; i< addArgument.size(); ++i) {
      System.out.println("\t"+(String)addArgument.elementAt(i));
    }
    System.out.println("--------------");
  }

  //-------------------------------------------------------
  // ajout
  //-------------------------------------------------------
  public static void ajout(Method mth) {
    if(Pref.debug) { System.out.println("Ajout Method : "+mth.name); }
    int i=0;
    String tmp = "";
    int n = vMeth.size();
    // The empty loop finds the first entry whose name sorts after the new one, using
    // case-sensitive compareTo; inserting there keeps vMeth ascending and puts equal names after
    // the existing ones, so duplicates are kept. For example, adding b to [a, c] stops at i = 1.
    for(i = 0 ; (i < n) && (  ((Method)vMeth.elementAt(i))
			      .name
			      .compareTo(mth.name)
			      <= 0); i++);
    // setModifiable comes from Classes; every method added through ajout, including predefined
    // ones read by toutLire, is marked modifiable.
    mth.setModifiable(true);
    vMeth.insertElementAt(mth, i);
  }


  //-------------------------------------------------------
  // suppr
  //-------------------------------------------------------
  public static void suppr(String uneCle) {

    // Deletes the first method whose name matches the key, ignoring case, together with its body
    // files, and removes its name from the own-method lists of the owner kind named in the key.
    if(Pref.debug) { System.out.println("Suppr. Method : "+uneCle); }

    // Recherche du "  (" pour le nom de la méthode
    int methodPos = uneCle.indexOf("  (");

    // The key has the form "name  (X)" with two spaces; for "foo  (E)", methodPos is 3, methodName
    // is foo and entityName is " (E)".
    String methodName = uneCle;
    String entityName;

    // A key with no "  (" or with it at position 0 stops the whole program through System.exit.
    if (methodPos > 0) {
      methodName = uneCle.substring(0, methodPos);
    } else {
      System.out.println("\n"+
                         "Nom de méthode incorrect lors de sa suppression (manque le type) : '"+
                         uneCle+"'\n");
      System.exit(0);
    }

    // The substring starts one character after methodPos, so entityName keeps a leading space;
    // only the (E), (P) or (V) marker inside it is tested.
    entityName = uneCle.substring(methodPos + 1, uneCle.length());


    int n = vMeth.size();
    Method p;
    for(int i=0 ; i < n; i++) {
      p = (Method) vMeth.elementAt(i);
      // The registry lookup ignores case, but the own-method lists below are matched with exact
      // equals.
      if(p.name.equalsIgnoreCase(methodName)) {
	// Destruction (avec sécurité) du corps de la méthode
	String repName = Generateur.getRepFct()
                         +"Method"+Generateur.separateur
                         +p.repBodiesAccordingToClass()+Generateur.separateur
                         +p.getAssignedBody();
	// Both the .t1 body and the compiled .cc for the assigned body are removed; Utils.fileDelete
	// decides what happens when a file is absent.
	Utils.fileDelete(repName+".t1");
	Utils.fileDelete(repName+".cc");

        // Destruction des fonctions associees
        // et de la methode dans la liste de l'entite
        if (entityName.contains("(E)")) {
          // (E) keys touch every entity except predefined ones, removing the name from each
          // own-method list and regenerating its constructor file.
          Entity e;
          Vector vm;

          // Entities
          for (int entityIndex = 0; entityIndex < Entity.vDO.size(); ++entityIndex) {
            e = (Entity)Entity.vDO.elementAt(entityIndex);

            if (!Entity.predefinedClasses.contains(e)) {

              // Suppression de la methode de la liste
              boolean done = false;
              vm = e.getOwnMethods();
              // Walking backwards lets removeElementAt shift only entries already visited, so
              // every occurrence of the name is removed, duplicates included.
              for(int k = (vm.size()-1); k >= 0; --k) {
                if(((String)vm.elementAt(k)).equals(methodName)) {
                  done = true;
                  vm.removeElementAt(k);
                }
              }
              e.setOwnMethods(vm);

              // Reecriture du fichier du constructeur ...
              SoGestFct sgf = new EntityModif(e).getConstructorSoGestFct();
              // The constructor file pair is located as <function dir><entity
              // dir>/<ClassName>_Constructor.t1/.t2; the .t2 file is rewritten only when one of
              // them exists, while valideNouveauFichier is called for every non-predefined entity.
              String nomTerm = "Entity";
              String nomDir = Entity.getTerminalFctDir(e);
              String passeDir = Generateur.getRepFct()+nomDir;
              String nomCplet = passeDir+Generateur.separateur
                                        +e.getClassName()+"_Constructor";
              String nomT1 = nomCplet+".t1";
              String nomT2 = nomCplet+".t2";
              File t1 = new File(nomT1);
              File t2 = new File(nomT2);

              // Si l'un des deux fichiers t1 ou t2 existe,
              // on les maj.
              if(t1.exists() || t2.exists()) {
                sgf.writeConstructorT2File();
              }

              // Maj dans les listes par leur SoGest respectif pour le re-ecriture
              sgf.valideNouveauFichier();
            }
          }
        } else if (entityName.contains("(P)")) {
          // Processes
          Process p1;
          // (P) and (V) keys only remove the name from every process or event own-method list; no
          // predefined filter applies and no file is rewritten for them.
          for (int processIndex = 0; processIndex < Process.vPR.size(); ++processIndex) {
            p1 = (Process)Process.vPR.elementAt(processIndex);

            // Suppression de la methode de la liste
            boolean done1 = false;
            Vector vm1 = p1.getOwnMethods();

            for(int k1 = (vm1.size()-1); k1 >= 0; --k1) {
              if(((String)vm1.elementAt(k1)).equals(methodName)) {
                done1 = true;
                vm1.removeElementAt(k1);
              }
            }
            p1.setOwnMethods(vm1);
          }
        } else if (entityName.contains("(V)")) {
          // Events
          Event ev;
          for (int eventIndex = 0; eventIndex < Event.vEV.size(); ++eventIndex) {
            ev = (Event)Event.vEV.elementAt(eventIndex);

            // Suppression de la methode de la liste
            boolean done1 = false;
            Vector vm1 = ev.getOwnMethods();

            for(int k1 = (vm1.size()-1); k1 >= 0; --k1) {
              if(((String)vm1.elementAt(k1)).equals(methodName)) {
                done1 = true;
                vm1.removeElementAt(k1);
              }
            }
            ev.setOwnMethods(vm1);
          }
        } // if entity

	// Et enfin, suppression de l'élément dans le vecteur.
	vMeth.removeElementAt(i);
	// Stops after the first match, so at most one registry entry is deleted per call and the
	// loop's cached n is never used past a removal.
	break;
      }
    }
  }

  //-------------------------------------------------------
  // modifShortCommentInBody
  //-------------------------------------------------------
  public static void modifShortCommentInBody( Method unSO,
				              String cppName,
					      String newShortComment) {
    // Replaces the short comment inside the saved body <function dir>Method/<kind>/<cppName>.t2;
    // nothing happens when that file is missing or is not a regular file.
    if(Pref.debug) {
      System.out.println("modifShortComment arg cppName : "+unSO.getName());
    }

    String repName = Generateur.getRepFct()
                                 +"Method"+Generateur.separateur
                                 +unSO.repBodiesAccordingToClass();
    String passeDir = repName;
    String nomCplet = passeDir+Generateur.separateur+cppName;
    FileReader art1 = null;
    String nomT1 = nomCplet+".t1";
    String nomT2 = nomCplet+".t2";
    String nomTMP= nomCplet+".tmp";
    File t1;
    File t2 = new File(nomT2);
    File tmp= new File(nomTMP);
    // The edit is done by streaming the .t2 file into a .tmp file, copying the .tmp back over the
    // .t2 and deleting the .tmp.
    if(t2.exists() && t2.isFile()) {
      BufferedReader ecture =null;
      BufferedWriter ecriture = null;
      try {
	FileReader fw= new FileReader(nomT2);
	ecture = new BufferedReader(fw);
      } catch(IOException e) {
	System.out.println("ERREUR, Erreur lors de l'ouverture"
                           +" Pour Lecture du fichier : "+e.toString());
      }

      try {
	FileWriter fw= new FileWriter(nomTMP);
	ecriture = new BufferedWriter
          (fw,Generateur.myBufferedWriterSize);
      } catch(IOException e) {
	System.out.println("ERREUR, Erreur lors de l'ouverture"
                           +" Pour Ecriture du fichier : "+e.toString());
      }
      // Writes a copy of every line, with line index 2 replaced by the new comment.
      changeBodyShortComment(ecture,ecriture, newShortComment);
      try {
	// The writer is closed before the copy so its buffered lines reach the .tmp file before it is
	// copied over the .t2.
	ecriture.close();
      } catch(IOException e) {
	System.out.println("ERREUR, Erreur lors de la fermeture "
                           +"du fichier. "+e.toString());
      }
      try {
	ecture.close();
	GestionSimulateur.copieFichier(passeDir,cppName+".tmp"
				       ,cppName+".t2");
      } catch (IOException e) {
	System.out.println("ERREUR, Erreur lors de la fermeture "
                           +"du fichier. "+e.toString());
      }
      // Removes the temporary file whether or not closing the reader or copying threw.
      GestionSimulateur.supprFichier(passeDir,cppName+".tmp");
    }
  }

  //-------------------------------------------------------
  // changeBodyShortComment
  //-------------------------------------------------------
  private static void changeBodyShortComment(BufferedReader reader,
					     BufferedWriter writer,
					     String newShortComment) {

    // Copies the reader to the writer line by line until readLine returns null, replacing only the
    // third line.
    boolean fini = false;
    String ligne;
    // Starts at -1 so the first line read counts as 0; index 2 is the comment line of the layout
    // made by texteMiniAB.
    int nbLigne = -1;

    while (fini == false) {
      try {

	ligne = reader.readLine();
	nbLigne = nbLigne + 1;

	if (ligne == null) {
	  if(Pref.debug) { System.out.println("FIN FICHIER DETECTE"); }
	  fini = true;

	} else {
	  String ligne_a_ecrire="";
	  // For example, with "// old" on the third line and a new comment of "new", that line is
	  // written as "// new"; every other line is copied unchanged.
	  if(nbLigne==2)
	    {
	      ligne_a_ecrire="// "+newShortComment;
	    }
	  else
	    {
	      ligne_a_ecrire=ligne;
	    }
	  writer.write(ligne_a_ecrire, 0, ligne_a_ecrire.length());
	  writer.newLine();
	}

      }

      catch (IOException e) {
	// Read or write errors are reported only in debug mode, and the loop goes on with the next
	// readLine.
	if(Pref.debug) {
	  System.out.println("ERREUR, Erreur lors de la lecture ... "
			     +e.toString());
	}
      }
    }
  }
  //-------------------------------------------------------
  // modifArgValuationInBody
  //-------------------------------------------------------
  public static void modifArgValuationInBody( Method unSO,
					      String cppName,
					      Vector body) {

    if(Pref.debug) {
      System.out.println("modifArgValuation arg cppName : "+unSO.getName());
    }
    // Same temp-file cycle as modifShortCommentInBody, but the argument value lines in the .t2
    // body are regenerated from the given list of argument keys.
    String repName = Generateur.getRepFct()+"Method"
      +Generateur.separateur
      +unSO.repBodiesAccordingToClass();
    String passeDir = repName;
    String nomCplet = passeDir+Generateur.separateur+cppName;

    FileReader art1 = null;
    String nomT1 = nomCplet+".t1";
    String nomT2 = nomCplet+".t2";
    String nomTMP= nomCplet+".tmp";
    File t1;
    File t2 = new File(nomT2);
    File tmp= new File(nomTMP);
    if(t2.exists() && t2.isFile()) {
      BufferedReader ecture =null;
      BufferedWriter ecriture = null;
      try {
	FileReader fw= new FileReader(nomT2);
	ecture = new BufferedReader(fw);
      } catch(IOException e) {
	System.out.println("ERREUR, Erreur lors de l'ouverture"
                           +" Pour Lecture du fichier : "+e.toString());
      }

      try {
	FileWriter fw= new FileWriter(nomTMP);
	ecriture = new BufferedWriter
          (fw,Generateur.myBufferedWriterSize);
      } catch(IOException e) {
	System.out.println("ERREUR, Erreur lors de l'ouverture"
                           +" Pour Ecriture du fichier : "+e.toString());
      }
      // The rewrite is done by changeBodyArgList; the order close writer, close reader, copy,
      // delete is the same as for the comment edit.
      changeBodyArgList(ecture,ecriture, body);
      try {
	ecriture.close();
      } catch(IOException e) {
	System.out.println("ERREUR, Erreur lors de la fermeture "
                           +"du fichier. "+e.toString());
      }
      try {
	ecture.close();
	GestionSimulateur.copieFichier(passeDir,cppName+".tmp"
				       ,cppName+".t2");
      } catch (IOException e) {
	System.out.println("ERREUR, Erreur lors de la fermeture "
                           +"du fichier. "+e.toString());
      }
      GestionSimulateur.supprFichier(passeDir,cppName+".tmp");
    }
  }
  //-------------------------------------------------------
  // changeBodyArgList
  //-------------------------------------------------------
  private static void changeBodyArgList(BufferedReader reader
					,BufferedWriter writer
					,Vector vector) {
    // Copies the body while replacing the block of argument lines: alreadyPasted becomes true once
    // fresh lines have been written after a "{" line, and prolonge becomes true once a " =
    // pM->Described" line has been seen after that.
    if(Pref.debug) {  System.out.println("changeBodyArgList ....");}

    // Together the two flags decide whether an ordinary line is copied: only while no "{" has been
    // seen yet, or after a Described line.
    boolean fini = false;
    boolean alreadyPasted=false;
    boolean prolonge=false;
    String ligne;
    int nbLigne = -1;
    String s1="{";
    String s4="  ";

    while (fini == false) {
      try {

	ligne = reader.readLine();
	nbLigne = nbLigne + 1;

	if (ligne == null) {
	  if(Pref.debug) { System.out.println("FIN FICHIER DETECTE"); }
	  fini = true;

	} else {
	  // A line counts as the Described marker only when the marker appears after at least one
	  // character; writing it resets alreadyPasted and sets prolonge, so every later ordinary line
	  // is copied again.
	  if(ligne.indexOf(" = pM->Described")>0) {
	    prolonge=true;
	    alreadyPasted=false;
	    String ligne_a_ecrire=""+ligne;
	    writer.write(ligne_a_ecrire, 0, ligne_a_ecrire.length());
	    writer.newLine();
	  } else if(ligne.equals(s1)) {
	    String ligne_a_ecrire=""+ligne;
	    writer.write(ligne_a_ecrire, 0, ligne_a_ecrire.length());
	    writer.newLine();
	    prolonge=false;
	    alreadyPasted=true;
	    Argument arg=null;
	    int num;
	    int nbArg;
	    String sPrefixe ="";
	    String sArgType="";
	    String sArgTypeCpp="";
	    String sArgName="";
	    String sArgClassSb="";
	    nbArg=vector.size();
	    // Keys missing from Argument.vArg are skipped; the line format matches the one texteMiniAB
	    // produces, for example "  int speed = pM->GetIntArgValue(SPEED_ARG);".
	    for(int i=0; i<nbArg; ++i) {
	      num = Argument.rechercheCle((String)vector.elementAt(i));
	      if(num > -1) {
		arg=(Argument)Argument.vArg.elementAt(num);// on actualise
		sArgType    = arg.getType();
		sArgTypeCpp =typeToCpp(sArgType);
		sPrefixe    = typeToCppPrefixe(sArgType);
		sArgName    = arg.getClassName();
		sArgClassSb = arg.getClassSymbol();
		String arg_line=s4+sArgTypeCpp
		  +" "+sArgName
		  +" = pM->Get"+sPrefixe
		  +"ArgValue("+sArgClassSb+");";
		writer.write(arg_line, 0, arg_line.length());
		writer.newLine();
	      }
	    }
	  } else if(!alreadyPasted || prolonge){
	    // Ordinary lines seen after a "{" and before the next Described line are dropped; this is
	    // how the old argument lines in that span are removed.
	    String ligne_a_ecrire=""+ligne;
	    writer.write(ligne_a_ecrire, 0, ligne_a_ecrire.length());
	    writer.newLine();}
	}

      }

      catch (IOException e) {
	// Errors are swallowed outside debug mode, like in changeBodyShortComment.
	if(Pref.debug) {
	  System.out.println("ERREUR, Erreur lors de la lecture ... "
			     +e.toString());
	}
      }
    }
  }
  //-------------------------------------------------------
  // rechercheCle
  //-------------------------------------------------------
  public static int rechercheCle(String uneMethod) {
    // Returns the index in vMeth of the first name equal to the key, ignoring case, or -1 when
    // none matches or the registry is empty.
    int n = -1;
    Method mth;
    int m = vMeth.size();
    for(int i = 0; i < m; ++i) {
      mth = (Method) vMeth.elementAt(i);
      if(mth.name.equalsIgnoreCase(uneMethod)) {
        n = i;
        break;
      }
    }
    return n;
  }

  //-------------------------------------------------------
  // rechercheCles
  //-------------------------------------------------------
  public static Vector rechercheCles() {
    // Returns a new vector of all names in vMeth order, which is ascending because ajout inserts
    // in sorted position.
    Vector n = new Vector();
    Method mth;
    int m = vMeth.size();
    for(int i = 0; i < m; ++i) {
      mth = (Method) vMeth.elementAt(i);
      n.addElement(mth.name);
    }

    return n;
  }

  //-------------------------------------------------------
  // retourneCle :  retourne la première Method correspondant à une class
  //-------------------------------------------------------
  public static Method retourneCle(String uneClass) {
    if(Pref.debug) { System.out.println("Rech des ClassName : "+uneClass); }
    // Returns the first method whose className equals the argument ignoring case, or null when
    // none does.
    Method unSO = null;
    Method mth;
    if (vMeth.size() > 0) {
      for(int i=0; i < vMeth.size(); ++i) {
        mth = (Method) vMeth.elementAt(i);
        if( mth.className.equalsIgnoreCase(uneClass) ) {
          unSO = mth;
          break;
        }
      }
    }
    return unSO;
  }

  //-------------------------------------------------------
  // getCppNames
  //-------------------------------------------------------
  public static Vector getCppNames(String methodFilter) {
    // Returns a new vector holding the name of every registered method in vMeth order.
    Vector tm=new Vector();
    Method mth;
    int n = vMeth.size();
    if(n > 0) {
      for(int i = 0; i < n; ++i) {
        mth = (Method) vMeth.elementAt(i);
        tm.addElement(mth.name);
      }
    }
    return tm;
  }

  //-------------------------------------------------------
  // tout écrire
  //-------------------------------------------------------
  public static void toutEcrire(String fichier) {
    // Rewrites the whole file: a banner, then one block per method that is not in
    // predefinedClasses, so predefined methods read from their own file are not copied into the
    // user file.
    try {
      FileWriter fw = new FileWriter(fichier);
      BufferedWriter bw = new BufferedWriter
        (fw,Generateur.myBufferedWriterSize);
      // The banner width is the keyword length plus 6, so for "Method" the rule has 12 #
      // characters, matching the 12 characters of "#  Method  #".
      int l = s_method.length();
      String s = "";
      for(int i = 0; i < l+6; ++i) { s = s.concat("#"); }
      ecritLigne(bw,s);
      ecritLigne(bw,"#  "+s_method+"  #");
      ecritLigne(bw,s);
      ecritLigne(bw,"");

      Method resObj = new Method();
      int n = vMeth.size();
      for(int i = 0; i < n; ++i) {
	resObj = (Method) vMeth.elementAt(i);
	if(!predefinedClasses.contains(resObj)) {
	  resObj.ecrire(bw,fichier);
	}
      }
      ecritLigne(bw,"");
      bw.close();
    } catch(IOException e) {
      System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : "
                         +e.toString());
      // Any write error ends the program after printing the message.
      System.exit(0);
    }
  }

  //-------------------------------------------------------
  // ecrire
  //-------------------------------------------------------
  private void ecrire(BufferedWriter writer, String fichier) {
    if(Pref.debug) {
      System.out.println("Ecriture dans le fichier "+fichier+"\t"+name); }
    // The header line carries the name after the s_method keyword, which is how setAttr gets the
    // name back; every attribute follows on its own line.
    ecritLigne(writer,s_method+" "+name+" {");
    ecritAttr(writer,s_classSymbol, classSymbol);
    ecritAttr(writer,s_className, className);
    ecritAttr(writer,s_objectClass, objectClass);
    ecritAttr(writer,s_assignBody, assignedBody);
    ecritAttr(writer, s_shortComment, shortComment);
    ecritAttr(writer, s_type, type);
    ecritAttr(writer, s_typeIfEntity, typeIfEntity);

    // Each argument key gets its own AddArgument line, which setAttr appends back to the list in
    // the same order.
    for(int i = 0; i < addArgument.size(); ++i) {
      ecritAttr(writer, s_addArgument,(String)addArgument.elementAt(i));
    }
    ecritLigne(writer,"}");
    ecritLigne(writer,"#==============================================");
  }

  //-------------------------------------------------------
  // tout lire
  //-------------------------------------------------------
  public static boolean toutLire(String fichier, boolean estPredefini) {

    // Returns false only when the file does not exist; otherwise it reads every block and returns
    // true, even after a confirmed stop on error.
    if(Pref.debug) { System.out.println("Lecture du fichier : "+fichier); }
    // lectureIntelligente advances to the next meaningful line and sets motCle, args,
    // typeLigneCour and eof, so it must be called once before the loop and again after each
    // processed line.
    FichierEntree fichierEntree = new FichierEntree(fichier);
    if(!fichierEntree.exist()) return false;
    fichierEntree.ouverture();
    Method cl = null;
    fichierEntree.lectureIntelligente();
    while(!fichierEntree.eof) {
      cl = new Method();
      // 3 : fin de bloc, 9 : fin de fichier, 1 : commentaire
      while((fichierEntree.typeLigneCour != FichierEntree.FIN)
	    && (fichierEntree.typeLigneCour != FichierEntree.ERREUR)) {
	// Every line up to the block end is handed to setAttr, which ignores lines whose first value
	// is "---" and reports unknown keywords.
	cl.setAttr(fichierEntree.motCle, fichierEntree.args);
	fichierEntree.lectureIntelligente();
      }
      if(fichierEntree.typeLigneCour == FichierEntree.ERREUR) {
	// Confirmation si mis volontairement ?
	if(FichierEntree.confirmeQuitLecture(fichierCls, cl.name)) {
	  // A confirmed stop leaves the loop right away, so the broken block is neither added nor
	  // recorded as predefined.
	  break;
	}
	else {
	  // Without confirmation the line type is reset to DEBUT so that the next pass builds a fresh
	  // Method; the partly filled one is not passed to ajout.
	  fichierEntree.typeLigneCour = FichierEntree.DEBUT;
	}
      }
      else {
	// The block-end line is consumed here so the next pass starts on the next block's header.
	ajout(cl);
	fichierEntree.lectureIntelligente();
      }
      if(Pref.debug) { cl.affiche(); }
      // This step runs on both paths that do not break out of the loop, for the object that was
      // just built.
      if(estPredefini) {
	predefinedClasses.addElement(cl);
      }
    }
    fichierEntree.fermeture();
    return true;
  }

  //-------------------------------------------------------
  // setAttr
  //-------------------------------------------------------
  public void setAttr(String motCle, String[] args) {
    // Applies one parsed line to this object; args[0] is printed before any check, so args must
    // hold at least one element.
    if(Pref.debug) {
      System.out.println("\tsetAttr "+motCle+"\t: "
                         +args[0]+" ...");
    }

    int i,nbr;
    nbr=0;
    // "---" is the empty placeholder: each one becomes null, and nbr counts the values that
    // remain.
    for(i=0; i<args.length;++i) {
      if("---".equals(args[i])) {
        args[i]=null;
      }
      else {
        ++nbr;
      }
    }

    // A line whose first value is the placeholder is ignored entirely, so the field keeps its
    // previous or default value.
    if(args[0] == null){
      return;
    } else if(motCle.equalsIgnoreCase(s_method)) {
      setName(args[0]);
    } else if(motCle.equalsIgnoreCase(s_classSymbol)) {
      setClassSymbol(args[0]);
    } else if(motCle.equalsIgnoreCase(s_className)) {
      // The class name is stored without its surrounding quotes by Utils.NoQuotes.
      setClassName(Utils.NoQuotes(args[0]));
    } else if(motCle.equalsIgnoreCase(s_shortComment)) {
      // The comment arrives split into words and is rejoined with single spaces; for example, args
      // "\"Hello" and "world\"" give nbr 2, then "\"Hello world\"", then Hello world after
      // NoQuotes.
      String arg = args[0];
      for(int j = 1; j < nbr; ++j) {
        if(args[j]!=null) {
          arg = arg+" "+args[j];
        }
      }
      setShortComment(Utils.NoQuotes(arg));
    } else if(motCle.equalsIgnoreCase(s_objectClass)) {
      setObjectClass(args[0]);
    } else if(motCle.equalsIgnoreCase(s_assignBody)&& motCle.length()>0) {
      setAssignedBody(args[0]);
    } else if(motCle.equalsIgnoreCase(s_type)) {
      setType(args[0]);
    } else if(motCle.equalsIgnoreCase(s_typeIfEntity)) {
      setTypeIfEntity(args[0]);
    } else if(motCle.equalsIgnoreCase(s_addArgument)) {
      // One AddArgument line can carry several keys; each value that is not a placeholder is
      // appended, and duplicates are kept.
      for(int j = 0; j < args.length; ++j) {
        if(args[j] != null) { addArgument.add(args[j]); }
      }
    } else {
      // An unrecognised keyword is reported through signalErreur, inherited from Classes, with the
      // name read so far, and parsing continues.
      signalErreur(name,Dico.getText("CLA_motCleInconnu")+" '"+motCle+"'.");
    }
  }

  //-------------------------------------------------------
  // ecrireCC
  //-------------------------------------------------------
  private void ecrireCC(BufferedWriter bw) {
    // Emits the C++ constructor of the generated subclass; fields that are empty produce no call,
    // except argument keys, which are always written, one AddArg each.
    ecritLigne(bw,"");
    ecritLigne(bw,"// ==============================================");
    ecritLigne(bw,"// Sous-classe de Method : '"+name
	       +"' (type : '"+type+"').");
    ecritLigne(bw,"// ==============================================");
    ecritLigne(bw,"");
    // For a method named MyM this produces "MyM::MyM() {", the constructor that ecrireH declares.
    ecritLigne(bw,name+"::"+name+"() {");
    // ClassSymbol is written unquoted while ClassName and ClassShortComment are written inside
    // double quotes, with no escaping of quotes inside the text.
    if(classSymbol.length() > 0) {
      ecritLigne(bw,"\t"+"ClassSymbol("
                 +classSymbol+");");
    }
    if(className.length() > 0) {
      ecritLigne(bw,"\t"+"ClassName(\""+className+"\");");
    }
    if(shortComment.length() > 0) {
      ecritLigne(bw,"\t"+"ClassShortComment(\""+shortComment+"\");");
    }

    for(int i = 0; i < addArgument.size(); ++i) {
      ecritLigne(bw,"\t"+"AddArg(new "+(String)addArgument.elementAt(i)
		 +"());");
    }
    // AssignBody refers to the body function by name, so that function must be declared before
    // this constructor is compiled.
    if(hasAssignedBody) {
      ecritLigne(bw,"\t"+"AssignBody("+assignedBody+");");
    }

    ecritLigne(bw,"};");
    ecritLigne(bw,"");
  }



  //-------------------------------------------------------
  // ecrireH
  //-------------------------------------------------------
  private void ecrireH(BufferedWriter bw) {

    // Declares the generated subclass; its parent class name is derived from the return type and
    // the object class.
    ecritLigne(bw,"// ==============================================");
    ecritLigne(bw,"");

    String parent="";

    // BOOLEAN uses the object-class prefix followed by Predicate, for example BD_EVENT gives
    // EventPredicate; other types give type prefix, object-class prefix and Method, for example
    // INT with BD_PROCESS gives IntProcessMethod.
    if (type.equals("BOOLEAN"))  {
      parent=objectClassToCppPrefixe(objectClass) +typeToCppPrefixe(type);
    }
    else
      parent=   typeToCppPrefixe(type)
        +objectClassToCppPrefixe(objectClass)
        + "Method";
    ecritLigne(bw,"class "+name+" : public "+parent+" {");
    ecritLigne(bw,"  public :");
    ecritLigne(bw,"    "+name+"();");
    ecritLigne(bw,"};");
    ecritLigne(bw,"");
  }


  // ---------------------------------------------
  // getEntityOwnMethods
  // ---------------------------------------------
  public static Vector getEntityOwnMethods() {
    // Collects the names of entity methods that are not predefined, in registry order; the
    // object-class test is case-sensitive here, unlike in the generators.
    Vector vret = new Vector();
    int n = vMeth.size();
    for(int i = 0; i < n; ++i) {
      Method mt = (Method) vMeth.elementAt(i);
      if(     (mt.objectClass.equals("BD_ENTITY")
	       || mt.objectClass.equals("O_ENTITY"))
	      && !predefinedClasses.contains(mt)) {
	vret.add(mt.getName());
      }
    }
    return vret;
  }

  // ---------------------------------------------
  // getEventMethod
  // ---------------------------------------------
  public static Vector getEventMethod() {
    // Unlike getEntityOwnMethods, this includes predefined event methods.
    Vector vret = new Vector();
    int n = vMeth.size();
    for(int i = 0; i < n; ++i) {
      Method mt = (Method) vMeth.elementAt(i);
      if((mt.objectClass.equals("BD_EVENT") || mt.objectClass.equals("O_EVENT"))) {
        vret.add(mt.getName());
      }
    }
    return vret;
  }


  // ---------------------------------------------
  // getProcessMethod
  // ---------------------------------------------
  public static Vector getProcessMethod() {
    // Includes predefined process methods as well, in registry order.
    Vector vret = new Vector();
    int n = vMeth.size();
    for(int i = 0; i < n; ++i) {
      Method mt = (Method) vMeth.elementAt(i);
      if((mt.objectClass.equals("BD_PROCESS") || mt.objectClass.equals("O_PROCESS"))) {
        vret.add(mt.getName());
      }
    }
    return vret;
  }




  // ---------------------------------------------
  // getMethod
  // ---------------------------------------------
  public static Method getMethod(String name) {
    // Exact, case-sensitive match on the name, unlike rechercheCle; returns null when nothing
    // matches.
    int n = vMeth.size();
    for(int i = 0; i < n; ++i) {
      Method mt = (Method) vMeth.elementAt(i);
      if(mt.getName().equals(name)) {
	return mt;
      }
    }
    return null;
  }



  //-------------------------------------------------------
  // entityMethodEcrireCPP
  //-------------------------------------------------------
  public static void entityMethodEcrireCPP() {
    // Regenerates <prefix>EntityMethod.cc and .h, overwriting both: headers and include guard
    // first, then a constructor and class declaration per non-predefined entity method, then each
    // body file from the Method/Entity directory appended to the .cc with its function prototypes
    // added to the .h.
    String repCpp     = Generateur.getRepCpp();
    String repInclude = Generateur.getRepInclude();

    try {
      FileWriter fcc = new FileWriter(repCpp
                                      +Pref.prefixeCpp
                                      +"EntityMethod"
                                      +".cc");
      BufferedWriter bcc = new BufferedWriter
        (fcc,Generateur.myBufferedWriterSize);

      FileWriter fh =  new FileWriter(repInclude
                                      +Pref.prefixeCpp
                                      +"EntityMethod"
                                      +".h");
      BufferedWriter bh = new BufferedWriter
        (fh,Generateur.myBufferedWriterSize);

      ecritLigne(bcc,"// ==============================================");
      ecritLigne(bcc,"// Fichier : "+Pref.prefixeCpp+"EntityMethod.cc  ");
      ecritLigne(bcc,"// Type    : source C++");
      ecritLigne(bcc,"// ");
      ecritLigne(bcc,"// Description : constructeurs des classes des "
                 +"'EntityMethod'.");
      ecritLigne(bcc,"// ==============================================");
      ecritLigne(bcc,"  ");
      ecritLigne(bcc,"#include \""+Pref.prefixeCpp+"EntityMethod.h\"");
      ecritLigne(bcc,"  ");

      ecritLigne(bh,"// ==============================================");
      ecritLigne(bh,"// Fichier : "+Pref.prefixeCpp+"EntityMethod.h");
      ecritLigne(bh,"// Type    : source C++");
      ecritLigne(bh,"// ");
      ecritLigne(bh,"// Description : déclaration des classes des "
		 +"'EntityMethod'.");
      ecritLigne(bh,"// ==============================================");
      ecritLigne(bh,"  ");
      // The guard name is built from Pref.prefixeCpp, so the guard differs per project prefix; the
      // matching #endif is written last.
      ecritLigne(bh,"#ifndef _"+Pref.prefixeCpp+"_ENTITYMETHOD_HH");
      ecritLigne(bh,"#define _"+Pref.prefixeCpp+"_ENTITYMETHOD_HH");
      ecritLigne(bh,"  ");
      ecritLigne(bh,"#include \""+Pref.prefixeCpp+"Types.h\"");
      ecritLigne(bh,"  ");

      // Ecriture des declarations des Methods d'Entity

      Method resObj = null;
      // The object-class test ignores case here, so lower-case kinds are also generated.
      int n = vMeth.size();
      for(int i = 0; i < n; ++i) {
        resObj = (Method) vMeth.elementAt(i);
        if(     (  resObj.objectClass.equalsIgnoreCase("BD_ENTITY")
                   || resObj.objectClass.equalsIgnoreCase("O_ENTITY"))
                && !predefinedClasses.contains(resObj)) {
          resObj.ecrireCC(bcc);
          resObj.ecrireH(bh);
        }
      }

      // Mise en place des bodies

      ecritLigne(bcc,"// Corps des méthodes non prédéfinies");
      ecritLigne(bcc,"");


      // Concaténation des corps de méthodes et déclaration de leurs fonctions

      String nomRepDeb = Generateur.getRepFct()+"Method";
      // Body files live in <function dir>Method/Entity, the same directory suppr cleans and that
      // texteMiniAB's entity bodies belong to.
      String nomDir = nomRepDeb + Generateur.separateur + "Entity";
      File fRepDeb = new File(nomDir);

      // UserFunction.listeElements supplies the names listed in the directory, and each name is
      // used with the .t1 suffix.
      Vector liste = UserFunction.listeElements(fRepDeb);
      int nFct = liste.size();


      for(int i=0; i < nFct; i++)	{
        String nomFct = (String)liste.elementAt(i);
        String fichierT1 = nomDir+Generateur.separateur+nomFct+".t1";

        // Tries to write a version of the .t1 with parameters turned into variables as a file
        // named tmp; if that file exists it is used in place of the raw .t1.
        Utils.TraduitParametresEnVariables(nomDir+Generateur.separateur,
                                           nomFct+".t1", "tmp" );

        String fichierTmp = nomDir+Generateur.separateur+"tmp";

        if(new File(fichierTmp).exists()) {
          if(Pref.debug) {
            System.out.println("\tje concatène le fichier "+fichierT1
                               +" avec traduction des paramètres");
          }

          concatFichier(bcc,fichierTmp);
          ecritLigne(bcc,"");

          // Deleting tmp matters because every entry shares the same tmp name; a leftover file
          // would make the next entry's exists test pass with the wrong content.
          GestionSimulateur.supprFichier(nomDir,"tmp");
        } else if(new File(fichierT1).exists()) {

          if(Pref.debug) {
            System.out.println("\tje concatène le fichier "+fichierT1);
          }

          // Used only when no translated tmp file was produced.
          concatFichier(bcc,fichierT1);
          ecritLigne(bcc,"  ");

        }

        // Prototypes are taken from the .t1 file, not from tmp, and each one gets a terminating
        // ";" in the header.
        Vector fct = rechFctFichier(fichierT1);
        int nbrFct = fct.size();
        for(int j = 0; j < nbrFct; ++j) {
          ecritLigne(bh,(String)fct.elementAt(j)+";");
        }
      }


      ecritLigne(bh,"");
      ecritLigne(bh,"#endif  // _"+Pref.prefixeCpp+"_ENTITYMETHOD_HH");

      // Closing flushes both buffered writers; an IOException anywhere in the method ends the
      // program.
      bh.close();
      bcc.close();


    } catch(IOException e) {
      System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : "
                         +e.toString());
      System.exit(0);
    }
  }


  //-------------------------------------------------------
  // processMethodEcrireCPP
  //-------------------------------------------------------
  public static void processMethodEcrireCPP() {
    // Same generation steps as entityMethodEcrireCPP, writing <prefix>ProcessMethod.cc and .h from
    // the non-predefined process methods and the Method/Process body directory.
    String repCpp     = Generateur.getRepCpp();
    String repInclude = Generateur.getRepInclude();


    try {
      FileWriter fcc = new FileWriter(repCpp+Pref.prefixeCpp
                                      +"ProcessMethod"+".cc");
      BufferedWriter bcc = new BufferedWriter
        (fcc,Generateur.myBufferedWriterSize);

      FileWriter fh = new FileWriter(repInclude+Pref.prefixeCpp
                                     +"ProcessMethod"+".h");
      BufferedWriter bh = new BufferedWriter
        (fh,Generateur.myBufferedWriterSize);

      ecritLigne(bcc,"// ==============================================");
      ecritLigne(bcc,"// Fichier : "+Pref.prefixeCpp+"ProcessMethod.cc  ");
      ecritLigne(bcc,"// Type    : source C++");
      ecritLigne(bcc,"// ");
      ecritLigne(bcc,"// Description : constructeurs des classes des "
		 +"'ProcessMethod'.");
      ecritLigne(bcc,"// ==============================================");
      ecritLigne(bcc,"  ");
      ecritLigne(bcc,"#include \""+Pref.prefixeCpp+"ProcessMethod.h\"");
      ecritLigne(bcc,"  ");

      ecritLigne(bh,"// ==============================================");
      ecritLigne(bh,"// Fichier : "+Pref.prefixeCpp+"ProcessMethod.h");
      ecritLigne(bh,"// Type    : source C++");
      ecritLigne(bh,"// ");
      ecritLigne(bh,"// Description : déclaration des classes des "
		 +"'ProcessMethod'.");
      ecritLigne(bh,"// ==============================================");
      ecritLigne(bh,"  ");
      ecritLigne(bh,"#ifndef _"+Pref.prefixeCpp+"_PROCESSMETHOD_HH");
      ecritLigne(bh,"#define _"+Pref.prefixeCpp+"_PROCESSMETHOD_HH");
      ecritLigne(bh,"  ");
      ecritLigne(bh,"#include \""+Pref.prefixeCpp+"Types.h\"");
      ecritLigne(bh,"  ");

      // Ecriture des declarations des Methods de Process

      Method resObj = new Method();
      int n = vMeth.size();
      // Only process methods that are not predefined get a constructor and class declaration.
      for(int i = 0; i < n; ++i) {
        resObj = (Method) vMeth.elementAt(i);
        if(     (resObj.objectClass.equalsIgnoreCase("BD_PROCESS") || resObj.objectClass.equalsIgnoreCase("O_PROCESS"))
                && !predefinedClasses.contains(resObj)) {
          resObj.ecrireCC(bcc);
          resObj.ecrireH(bh);
        }
      }

      // Mise en place des bodies

      ecritLigne(bcc,"// Corps des méthodes non prédéfinies");
      ecritLigne(bcc,"");


      // Concaténation des corps de méthodes et déclaration de leurs fonctions


      String nomDir = Generateur.getRepFct()
                      +"Method"
                      +Generateur.separateur + "Process";
      // The directory path is built in one expression; body files from this directory go into the
      // .cc and their prototypes into the .h.
      File fRepDeb = new File(nomDir);

      Vector liste = UserFunction.listeElements(fRepDeb);
      int nFct = liste.size();


      for(int i=0; i < nFct; i++)	{
        String nomFct = (String)liste.elementAt(i);
        String fichierT1 = nomDir+Generateur.separateur+nomFct+".t1";

        Utils.TraduitParametresEnVariables(nomDir+Generateur.separateur,
                                           nomFct+".t1", "tmp" );

        String fichierTmp = nomDir+Generateur.separateur+"tmp";

        // The shared tmp file is preferred over the raw .t1 and deleted after use, as in the
        // entity generator.
        if(new File(fichierTmp).exists()) {
          if(Pref.debug) {
            System.out.println("\tje concatène le fichier "+fichierT1
                               +" avec traduction des paramètres");
          }

          concatFichier(bcc,fichierTmp);
          ecritLigne(bcc,"");

          GestionSimulateur.supprFichier(nomDir,"tmp");
        } else if(new File(fichierT1).exists()) {

          if(Pref.debug) {
            System.out.println("\tje concatène le fichier "+fichierT1);
          }

          concatFichier(bcc,fichierT1);
          ecritLigne(bcc,"  ");

        }

        // Prototypes are read from the raw .t1 even when the translated copy was concatenated.
        Vector fct = rechFctFichier(fichierT1);

        int nbrFct = fct.size();
        for(int j = 0; j < nbrFct; ++j) {
          ecritLigne(bh,(String)fct.elementAt(j)+";");
        }
      }


      ecritLigne(bh,"");
      ecritLigne(bh,"#endif  // _"+Pref.prefixeCpp+"_PROCESSMETHOD_HH");

      bh.close();
      bcc.close();

    } catch(IOException e) {
      System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : "
                         +e.toString());
      System.exit(0);
    }
  }



  //-------------------------------------------------------
  // eventMethodEcrireCPP
  //-------------------------------------------------------
  public static void eventMethodEcrireCPP() {
    // Same generation steps again for <prefix>EventMethod.cc and .h, using event methods and the
    // Method/Event body directory.
    String repCpp = Generateur.getRepCpp();
    String repInclude = Generateur.getRepInclude();

    try {
      FileWriter fcc = new FileWriter(repCpp
                                      +Pref.prefixeCpp
                                      +"EventMethod"
                                      +".cc");
      BufferedWriter bcc = new BufferedWriter
        (fcc,Generateur.myBufferedWriterSize);

      FileWriter fh = new FileWriter(repInclude
                                     +Pref.prefixeCpp
				     +"EventMethod"
                                     +".h");
      BufferedWriter bh = new BufferedWriter
        (fh,Generateur.myBufferedWriterSize);

      ecritLigne(bcc,"// ==============================================");
      ecritLigne(bcc,"// Fichier : "+Pref.prefixeCpp+"EventMethod.cc  ");
      ecritLigne(bcc,"// Type    : source C++");
      ecritLigne(bcc,"// ");
      ecritLigne(bcc,"// Description : constructeurs des classes des "
		 +"'EventMethod'.");
      ecritLigne(bcc,"// ==============================================");
      ecritLigne(bcc,"  ");
      ecritLigne(bcc,"#include \""+Pref.prefixeCpp+"EventMethod.h\"");
      ecritLigne(bcc,"  ");

      ecritLigne(bh,"// ==============================================");
      ecritLigne(bh,"// Fichier : "+Pref.prefixeCpp+"EventMethod.h");
      ecritLigne(bh,"// Type    : source C++");
      ecritLigne(bh,"// ");
      ecritLigne(bh,"// Description : déclaration des classes des "
		 +"'EventMethod'.");
      ecritLigne(bh,"// ==============================================");
      ecritLigne(bh,"  ");
      ecritLigne(bh,"#ifndef _"+Pref.prefixeCpp+"_EVENTMETHOD_HH");
      ecritLigne(bh,"#define _"+Pref.prefixeCpp+"_EVENTMETHOD_HH");
      ecritLigne(bh,"  ");
      ecritLigne(bh,"#include \""+Pref.prefixeCpp+"Types.h\"");
      ecritLigne(bh,"  ");

      // Ecriture des declarations des Methods d'Event

      Method resObj = new Method();
      int n = vMeth.size();
      // Only event methods not listed in predefinedClasses are declared and constructed.
      for(int i = 0; i < n; ++i) {
        resObj = (Method) vMeth.elementAt(i);
        if(    (resObj.objectClass.equalsIgnoreCase("BD_EVENT") || resObj.objectClass.equalsIgnoreCase("O_EVENT"))
               && !predefinedClasses.contains(resObj)) {
          resObj.ecrireCC(bcc);
          resObj.ecrireH(bh);
        }
      }

      // Mise en place des bodies

      ecritLigne(bcc,"// Corps des méthodes non prédéfinies");
      ecritLigne(bcc,"");


      // Concaténation des corps de méthodes et déclaration de leurs fonctions


      String nomDir = Generateur.getRepFct()+"Method"
        + Generateur.separateur + "Event";
      File fRepDeb = new File(nomDir);

      Vector liste = UserFunction.listeElements(fRepDeb);
      int nFct = liste.size();


      for(int i=0; i < nFct; i++)	{
        String nomFct = (String)liste.elementAt(i);
        String fichierT1 = nomDir+Generateur.separateur+nomFct+".t1";

        Utils.TraduitParametresEnVariables( nomDir+Generateur.separateur,
                                            nomFct+".t1", "tmp" );

        String fichierTmp = nomDir+Generateur.separateur+"tmp";

        // The translated tmp copy wins over the raw .t1, and is removed so the next entry starts
        // without it.
        if(new File(fichierTmp).exists()) {
          if(Pref.debug) {
            System.out.println("\tje concatène le fichier "+fichierT1
                               +" avec traduction des paramètres");
          }

          concatFichier(bcc,fichierTmp);
          ecritLigne(bcc,"");

          GestionSimulateur.supprFichier(nomDir,"tmp");
        } else if(new File(fichierT1).exists()) {

          if(Pref.debug) {
            System.out.println("\tje concatène le fichier "+fichierT1);
          }

          concatFichier(bcc,fichierT1);
          ecritLigne(bcc,"  ");

        }

        // Header prototypes come from rechFctFichier on the .t1 path and are each closed with ";".
        Vector fct = rechFctFichier(fichierT1);

        int nbrFct = fct.size();
        for(int j = 0; j < nbrFct; ++j) {
          ecritLigne(bh,(String)fct.elementAt(j)+";");
        }
      }


      ecritLigne(bh,"");
      ecritLigne(bh,"#endif  // _"+Pref.prefixeCpp+"_EVENTMETHOD_HH");

      bh.close();
      bcc.close();

    } catch(IOException e) {
      System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : "
                         +e.toString());
      System.exit(0);
    }
  }



  // Pour les couples type
  public static String typeToCpp(String type) {
    // Maps a type key to its C++ spelling; any key not listed, such as "---", gives an empty
    // string.
    String cppType = "";
    if(     type.equals("VOID")    )   { cppType = "void"; }
    else if(type.equals("BOOLEAN") )   { cppType = "bool"; }
    else if(type.equals("INT")     )   { cppType = "int"; }
    else if(type.equals("FLOAT")   )   { cppType = "float"; }
    else if(type.equals("INT_TAB") )   { cppType = "TableauInt*"; }
    else if(type.equals("FLOAT_TAB"))  { cppType = "TableauFloat*"; }
    else if(type.equals("DOUBLE_TAB")) { cppType = "TableauDouble*"; }
    else if(type.equals("DOUBLE")  )   { cppType = "double"; }
    else if(type.equals("STRING")  )   { cppType = "char*"; }
    else if(type.equals("P_ENTITY")  ) { cppType = "BasicEntity*"; }
    else if(type.equals("ENTITY_TAB")) { cppType = "pEntityTab*"; }
    else if(type.equals("DESCVALUESPEC_TAB")) { cppType = "pDescValueSpecTab*"; }
    return cppType;
  }


  /**
   * Gives the part of C++ class and accessor names taken from the type, as in GetIntArgValue or
   * IntProcessMethod; BOOLEAN maps to Predicate and unknown keys to an empty string.
   */
  public static String typeToCppPrefixe(String type) {
    String prefixe = "";
    if(     type.equals("VOID")    )   { prefixe = "Void"; }
    else if(type.equals("BOOLEAN") )   { prefixe = "Predicate"; }
    else if(type.equals("INT")     )   { prefixe = "Int"; }
    else if(type.equals("FLOAT")   )   { prefixe = "Float"; }
    else if(type.equals("INT_TAB") )   { prefixe = "IntTab"; }
    else if(type.equals("FLOAT_TAB"))  { prefixe = "FloatTab"; }
    else if(type.equals("DOUBLE_TAB")) { prefixe = "DoubleTab"; }
    else if(type.equals("DOUBLE")  )   { prefixe = "Double"; }
    else if(type.equals("STRING")  )   { prefixe = "String"; }
    else if(type.equals("P_ENTITY")  ) { prefixe = "Entity"; }
    else if(type.equals("ENTITY_TAB")) { prefixe = "EntityTab"; }
    else if(type.equals("DESCVALUESPEC_TAB")) { prefixe = "DescValueSpecTab*"; }
    return prefixe;
  }

  /**
   * Only int, float (as Real) and char* (as String) are recognised; any other C++ type gives an
   * empty string.
   */
  public static String cppTypeToCppPrefixe(String type) {
    String prefixe = "";
    if(type.equals("int")) {
      prefixe = "Int";
    } else if(type.equals("float")) {
      prefixe = "Real";
    } else if(type.equals("char*")) {
      prefixe = "String";
    }
    return prefixe;
  }

  /**
   * Both the BD_ and O_ spellings map to the same prefix; besides entity, process and event it
   * also covers ENTITYSPEC and MONITOR, and anything else gives an empty string.
   */
  public static String objectClassToCppPrefixe(String objectClass) {
    String prefixe = "";
    if (objectClass.equals("BD_ENTITY") || objectClass.equals("O_ENTITY")) {
      prefixe = "Entity";
    } else if (objectClass.equals("BD_PROCESS") || objectClass.equals("O_PROCESS")) {
      prefixe = "Process";
    } else if (objectClass.equals("BD_EVENT") || objectClass.equals("O_EVENT")) {
      prefixe = "Event";
    } else if (objectClass.equals("BD_ENTITYSPEC") || objectClass.equals("O_ENTITYSPEC")) {
      prefixe = "EntitySpec";
    } else if (objectClass.equals("BD_MONITOR") || objectClass.equals("O_MONITOR")) {
      prefixe = "Monitor";
    }
    return prefixe;
  }

  /**
   * Gives the C++ initialiser used for a generated result variable; VOID and unknown keys give an
   * empty string, and texteMiniAB never asks for VOID.
   */
  public static String typeDefaultValue(String type) {
    String prefixe = "";
    if(     type.equals("BOOLEAN") )   { prefixe = "false"; }
    else if(type.equals("INT")     )   { prefixe = "0"; }
    else if(type.equals("FLOAT")   )   { prefixe = "(float)0."; }
    else if(type.equals("INT_TAB") )   { prefixe = "new TableauInt()"; }
    else if(type.equals("FLOAT_TAB"))  { prefixe = "new TableauFloat()"; }
    else if(type.equals("DOUBLE_TAB")) { prefixe = "new TableauDouble()"; }
    else if(type.equals("DOUBLE")  )   { prefixe = "(double)0."; }
    else if(type.equals("STRING")  )   { prefixe = "\"\""; }
    else if(type.equals("P_ENTITY")  ) { prefixe = "NULL"; }
    else if(type.equals("ENTITY_TAB")) { prefixe = "new pEntityTab()"; }
    else if(type.equals("DESCVALUESPEC_TAB")) { prefixe = "new pDescValueSpecTab()"; }
    return prefixe;
  }

}
