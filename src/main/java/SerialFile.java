/*
 * Describes data-file declarations: each has a kind, class symbol, access type, physical location,
 * formats, a field list and user-method names. Every loaded declaration sits in the shared static
 * vector vFI, sorted by name. toutLire parses a declaration file line by line, passes each keyword
 * and its arguments to setAttr on a fresh instance, and registers the instance through ajout when
 * its closing line is reached; toutEcrire writes the declarations back in keyword form through
 * ecrire. toutEcrireCPP turns the registry into one C++ source and one header: ecrireCC emits each
 * constructor and the generated record-reading functions, and ecrireH emits the class, the
 * prototypes and a field enum. ctrlZones and toutVerifier report missing or out-of-range values
 * before generation.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Helpers called here without a definition (ecritLigne, ecritAttr, ctrlTextObligatoire,
 * ctrlTableau, signalErreur, setModifiable, concatFichierTraduit) come from Classes or its
 * ancestors.
 */
public class SerialFile extends Classes
{
  /**
   * Shared registry of every declaration, kept in ascending name order by ajout; the static
   * methods below read, search, verify and write it, and suppr removes entries from it.
   */
  public static Vector vFI = new Vector();

  /**
   * Field formats accepted by ctrlZones; the generators below emit a scan argument only for these
   * four values, so a field with any other format gets no argument line.
   */
  static final String listFormat[] = { "INT", "FLOAT", "DOUBLE", "STRING" };
  /**
   * Access types accepted by ctrlZones; any other accessType is reported as an error.
   */
  static final String listAccessType[] = { "READ", "WRITE" };

  private String name;
  private String classSymbol;
  private String accessType;

    /**
     * Kind of declaration, one of the three menu keywords; it picks the header keyword, the C++
     * base class and the generated functions. It stays null until setSerialFileMenuItem or setAttr
     * assigns it, so ecrire, ecrireCC and ecrireH need it set first.
     */
    protected String sequFileMenuItem;
  protected String serialFileClsFile;

  /**
   * Pairs one declared field name with its format; instances are built only by setField and
   * addField from "name/format" text.
   */
  class MyField
  {
    String theName;
    String theFormat;
  }

    /**
     * Optional attributes: each is written to the declaration and C++ output only when non-empty,
     * so the empty default means the attribute is absent.
     */
    private String physicalPath      = "";
    private String simpleName        = "";
    private String fullName          = "";
    private String keyFormat         = "";
    private String dataFormat        = "";
    private String globalFormat      = "";
    /**
     * Exposed through getHeadSize and setHeadSize and filled from the SetNbTopCommentLines
     * keyword; kept as text and copied unquoted into both outputs.
     */
    private String nbTopCommentLines = "";
    private String assignReadNextEnrgtMethod;
    /**
     * Ordered field list; its order fixes the enum values in the header and therefore the indices
     * the generated read functions use.
     */
    private Vector addedFields;

    /**
     * Base name of the generated C++ files, giving prefix + "File.cc" and prefix + "File.h".
     */
    static final String s_file                    = "File";
    /**
     * Label used in the written banner and in verification messages; it is not one of the menu
     * keywords accepted by isASerialFileMenuItem.
     */
    static final String s_serialFile                    = "SerialDataFile";
    /**
     * These three strings are both the menu keywords recognised when reading and the C++ base
     * class names that the generated classes derive from.
     */
    static final String s_sequFile                    = "SequentialDataFile";
    static final String s_factFile                    = "FactualDataFile";
    static final String s_buffSequFile                    = "BufferizedDataFile";

    /**
     * Attribute keywords matched case-insensitively by setAttr and written back verbatim by
     * ecrire; the method-related ones double as C++ call names in ecrireCC.
     */
    static final String s_name                    = "Name";
    static final String s_classSymbol             = "ClassSymbol";
    static final String s_accessType              = "AccessType";
    static final String s_assignPhysicalPath      = "AssignPhysicalPath";
    static final String s_assignSimpleName        = "AssignSimpleName";
    static final String s_assignFullName          = "AssignFullName";
    static final String s_assignKeyFormat         = "AssignKeyFormat";
    static final String s_assignDataFormat        = "AssignDataFormat";
    static final String s_assignFormat            = "AssignFormat";
    static final String s_setNbTopCommentLines    = "SetNbTopCommentLines";
    static final String s_assignReadNextEnrgtMethod    = "AssignReadNextEnrgtMethod";
    static final String s_assignScanNextEnrgtMethod    = "AssignScanNextEnrgtMethod";
    static final String s_assignSetMemScopeMethod      = "AssignSetMemoryScopeMethod";
    static final String s_assignSetPredScopeMethod     = "AssignSetPredictionScopeMethod";
    static final String s_assignGetRecordCVMethod       = "AssignGetRecordClockValueMethod";
    static final String s_addField                = "AddField";

    /**
     * Suffixes appended to the stem from calculNomAutoClassName to name generated C++ functions,
     * for example "salesData" + "_ReadNextEnrgt".
     */
    static final String s_suffixeReadNextEnreg = "_ReadNextEnrgt";
    static final String s_suffixeScanNextEnreg = "_ScanNextEnrgt";
    static final String s_suffixeSetMScopeMethod = "_SetMemoryScope";
    static final String s_suffixeSetPScopeMethod = "_SetPredictionScope";
    static final String s_suffixeGetRecordCVMethod = "_GetRecordClockValue";

    /**
     * Physical path marker that setPhysicalPath stores as is and ecrireCC turns into a call to the
     * simulator's input directory instead of a quoted literal.
     */
    static final String s_getInDir                = "IN_DIR";

    static final String s_extensionBDF = "_BDF";
    static final String s_suffixeBody = "";

    /**
     * User method names for the memory scope, prediction scope and record clock functions; each is
     * written only for its matching kind and names a translated file that ecrireCC pulls in.
     */
    private String      assignSetMemoryScopeMethod;
    private String      assignSetPredictionScopeMethod;
    private String      assignGetRecordClockValueMethod;

  /**
   * Declaration file name passed to confirmeQuitLecture when a read is interrupted.
   */
  public static final String fichierCls = "File.cls";

  // --------------------------------------------------------------------------
  // Constructeur par defaut
  // --------------------------------------------------------------------------
  public SerialFile()
  {
    // Every String attribute starts empty rather than null, so the length and equals checks in
    // ctrlZones and the writers work on a new instance; sequFileMenuItem and serialFileClsFile are
    // left unset.
    if (Pref.debug) System.out.println("Initialisation de FILE");

      // Initial capacity 3, growing by 2 as fields are added.
      addedFields      = new Vector(3, 2);
      name             = "";
      classSymbol      = "";
      accessType       = "";
      assignReadNextEnrgtMethod   = "";

    assignSetMemoryScopeMethod  = "";
    assignSetPredictionScopeMethod  = "";

    assignGetRecordClockValueMethod  = "";
  }

  public String getAssignSetMemoryScopeMethod(){
	  return assignSetMemoryScopeMethod;
  }
  
  public String getAssignSetPredictionScopeMethod(){
	  return assignSetPredictionScopeMethod;
  }
  
  public String getAssignGetRecordClockValueMethod(){
	  return assignGetRecordClockValueMethod;
  }
  
  public void setAssignSetMemoryScopeMethod(String s){
	  assignSetMemoryScopeMethod = s;
  }
  
  public void setAssignSetPredictionScopeMethod(String s){
	  assignSetPredictionScopeMethod = s;
  }
  
  public void setAssignGetRecordClockValueMethod(String s){
	  assignGetRecordClockValueMethod = s;
  }
  
  // --------------------------------------------------------------------------
  // Controles des zones
  // --------------------------------------------------------------------------
  public Vector ctrlZones()
  {

    // Collects every failing attribute keyword instead of stopping at the first, so callers can
    // report them all; an empty vector means every check passed.
    if( Pref.debug ) System.out.println("Controle d'un 'FILE'");

    Vector err = new Vector(3, 1);

    // .name
    if (! ctrlTextObligatoire(name) )
      err.addElement(s_name);

	// .classSymbol
    if (! ctrlTextObligatoire(classSymbol) )
      err.addElement(s_classSymbol);

    // .assignReadNextEnrgtMethod
    if (! ctrlTextObligatoire(assignReadNextEnrgtMethod) )
      err.addElement(s_assignReadNextEnrgtMethod);

    // .accessType
    if (! ctrlTableau(accessType, listAccessType) )
      err.addElement(s_accessType);


    // .addField
    if (addedFields.size() < 1)
      err.addElement(s_addField);
    else
    {
      // Indices are zero-based positions in addedFields; a field whose format and name both fail
      // adds the same "AddField [i]" entry twice.
      for (int i = 0; i < addedFields.size(); i++)
      {
        MyField aField = (MyField)addedFields.elementAt(i);

        // .theFormat
        if (! ctrlTableau(aField.theFormat, listFormat) )
          err.addElement(s_addField + " [" + i + "]");

        // .theName
        if (! ctrlTextObligatoire(aField.theName) )
          err.addElement(s_addField + " [" + i + "]");
      }
    }


    if( Pref.debug )
    {
      for (int i = 0; i < err.size(); i++)
        System.out.println("=> Erreur : " + (String)err.elementAt(i));
    }

    return err;
  }

  public boolean ctrlZonesOk()
  {
    // Runs the full check, including its debug output, and reduces the result to a yes or no
    // answer.
    Vector errors = ctrlZones();

    if (errors.size() > 0) return false;
    return true;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getClassSymbol() {
    return classSymbol;
  }

  public void setClassSymbol(String classSymbol) {
    this.classSymbol = classSymbol;
  }

  public String getAccessType() {
    return accessType;
  }

  public void setAccessType(String accessType) {
    this.accessType = accessType;
  }

    public String getPhysicalPath() {
        return physicalPath;
    }

    /**
     * Keeps the IN_DIR marker untouched so ecrireCC can recognise it later; any other path goes
     * through Utils.EndSep2 before being stored.
     */
    public void setPhysicalPath(String physicalPath) {
        if( physicalPath.equals( s_getInDir ) )
        {
            this.physicalPath =  physicalPath;
        }else{

            this.physicalPath = Utils.EndSep2( physicalPath );
        }



    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getKeyFormat() {
        return keyFormat;
    }

    public void setKeyFormat(String keyFormat) {
        this.keyFormat = keyFormat;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    public String getGlobalFormat() {
        return globalFormat;
    }

    public void setGlobalFormat(String globalFormat) {
        this.globalFormat = globalFormat;
    }

    /**
     * Head size and number of top comment lines are the same stored value; setAttr fills it from
     * SetNbTopCommentLines.
     */
    public String getHeadSize() {
        return nbTopCommentLines;
    }

    public void setHeadSize(String head) {
        this.nbTopCommentLines = head;
    }

    /**
     * Name of the ReadNextEnrgt user method; ctrlZones requires it to be non-empty for every kind,
     * buffered included.
     */
    public String getReadNextEnrgtMethod() {
        return assignReadNextEnrgtMethod;
    }

    public void setReadNextEnrgtMethod(String method) {
        this.assignReadNextEnrgtMethod = method;
    }

    /**
     * Builds fresh "name / format" strings, one per field in list order, so changing the returned
     * vector does not touch the stored fields.
     */
    public Vector getField() {

        if( Pref.debug ) System.out.println("recuperation des addedField");

        Vector res = new Vector();
        MyField aField;

        for (int i = 0; i < addedFields.size(); i++)
        {
            aField = (MyField)addedFields.elementAt(i);
            res.addElement(aField.theName + " / " + aField.theFormat);
        }

        return res;
    }

    /**
     * Replaces the whole field list from "name/format" strings. The list is cleared first, so if
     * an entry does not split into exactly two parts, an error is signalled under this file's
     * name, parsing stops, and only the entries before it remain.
     */
    public void setField(Vector field) {

        addedFields.removeAllElements();

        MyField aField;
        for (int i = 0; i < field.size(); i++)
        {
            String[] cut = Utils.decoupeString((String)field.elementAt(i), "/");

            if (cut.length != 2) {
                signalErreur(name, s_addField);
                return;
            }

            aField = new MyField();
            aField.theName      = cut[0];
            aField.theFormat    = cut[1];

            addedFields.addElement(aField);
        }
    }

    /**
     * Adds one field parsed from "name/format"; null or empty input is ignored silently, and input
     * that does not split into exactly two parts signals an error without adding anything.
     */
    public void addField(String field) {

        if( Pref.debug ) System.out.println("addField (s) : " + field);

        if(field == null || field.length() <= 0 || field == "---" ) return;


        // The stored name and format are taken exactly as Utils.decoupeString returns them, with
        // no further trimming here.
        String[] cut = Utils.decoupeString(field, "/");

        if (cut.length != 2) {
            signalErreur(name, s_addField);
            return;
        }

        MyField aField = new MyField();

        aField.theName      = cut[0];
        aField.theFormat    = cut[1];

        addedFields.addElement(aField);
    }


    // -----------------------------------------
// Interprétation
// -----------------------------------------
    public static boolean isASerialFileMenuItem(String keyWord) {

        // Exact, case-sensitive comparison, unlike the case-insensitive keyword tests in setAttr,
        // so "sequentialdatafile" is not taken as a kind.
        if ( (keyWord.equals( s_sequFile )) ||
                (keyWord.equals( s_factFile )) ||
                (keyWord.equals( s_buffSequFile ))
                )
            return true;
        else
            return false;
    }


    /**
     * Applies one parsed line of a declaration: attr is the keyword and args its arguments, of
     * which only the first is used, except by AddField, which uses two.
     */
    private void setAttr (String attr, String[] args)
    {
        if( Pref.debug ) System.out.println("\tsetAttr " + attr + "\t: " + args[0] + " ...");

        for( int i = 0; i < args.length; i++  )
            if( args[i] == "---" )
                args[i] = null;

        // A null first argument turns the whole line into a no-op, so an unknown keyword without
        // an argument is not reported either.
        if( args[0] == null ) return;


        // The kind keyword opens a declaration: its argument becomes the name and the keyword
        // itself becomes sequFileMenuItem.
        if( isASerialFileMenuItem(attr) )
        {
            setName( args[0] );
            setSerialFileMenuItem( attr );
        } else if (attr.equalsIgnoreCase(s_classSymbol) )
        {
            setClassSymbol( args[0] );
        } else if (attr.equalsIgnoreCase(s_accessType) )
        {
            setAccessType( args[0] );
        } else if (attr.equalsIgnoreCase(s_assignPhysicalPath) )
        {
            // Path, names and formats lose their quotes on input; ecrire puts quotes back only
            // around the three format values.
            setPhysicalPath( Utils.NoQuotes(args[0]) );
        } else if (attr.equalsIgnoreCase(s_assignSimpleName) )
        {
            setSimpleName( Utils.NoQuotes(args[0]) );
        } else if (attr.equalsIgnoreCase(s_assignFullName) )
        {
            setFullName( Utils.NoQuotes(args[0]) );
        } else if (attr.equalsIgnoreCase(s_assignKeyFormat) )
        {
            setKeyFormat( Utils.NoQuotes(args[0]) );
        } else if (attr.equalsIgnoreCase(s_assignDataFormat) )
        {
            setDataFormat( Utils.NoQuotes(args[0]) );
        } else if (attr.equalsIgnoreCase(s_assignFormat) )
        {
            setGlobalFormat( Utils.NoQuotes(args[0]) );
        } else if (attr.equalsIgnoreCase(s_setNbTopCommentLines) )
        {
            setHeadSize( args[0] );
        } else if (attr.equalsIgnoreCase(s_assignReadNextEnrgtMethod) )
        {
            setReadNextEnrgtMethod( args[0] );
        } else if (attr.equalsIgnoreCase(s_addField) )
        {
            // Rebuilds the "name / format" form that addField splits on the slash, so this keyword
            // needs a second argument in args[1].
            addField( args[0] + " / " + args[1] );
        } else if (attr.equalsIgnoreCase(s_assignSetMemScopeMethod) )
        {
            // These three method names are stored directly, without a setter, and ctrlZones does
            // not check them.
            assignSetMemoryScopeMethod = args[0];
        } else if (attr.equalsIgnoreCase(s_assignSetPredScopeMethod) )
        {
            assignSetPredictionScopeMethod = args[0];
        } else if (attr.equalsIgnoreCase(s_assignGetRecordCVMethod) )
        {
            assignGetRecordClockValueMethod = args[0];
        }
        else
            signalErreur(name, Dico.getText("CLA_motCleInconnu") + " : '" + attr + "'.");
    }


    // -----------------------------------------
    // Affichage
    // -----------------------------------------
    public void affiche()
    {
        // Debug dump of the main attributes and the fields only; paths, formats and scope or clock
        // method names are not printed.
        System.out.println("\n\nFile :     \n--------------");
        System.out.println("  .Name                : \t" + name);
        System.out.println("  .ClassSymbol         : \t" + classSymbol);
        System.out.println("  .AccessType          : \t" + accessType);
        System.out.println("  .assignReadNext      : \t" + assignReadNextEnrgtMethod);

        MyField mf;

        for (int i=0; i<addedFields.size(); i++)
        {
            mf = (MyField)addedFields.elementAt(i);
            System.out.println("  .addField       : \t" + mf.theName + " \t/ " + mf.theFormat);
        }
    }

  // --------------------------------------------------------------------------
  // Ecriture d'un File
  // --------------------------------------------------------------------------
  private void ecrire(BufferedWriter writer, String fichier)
  {

    // Writes one declaration in the keyword form that toutLire reads, closing it with a brace and
    // a separator line.
    if( Pref.debug ) System.out.println("Ecriture dans le fichier " + fichier + "\n\t" + name);

      // Generation de SequentialDataFile
      if (sequFileMenuItem.equals( s_sequFile ))
	{
	  // The header keyword follows the kind; any value other than SequentialDataFile or
	  // FactualDataFile falls to the BufferizedDataFile header below.
	  ecritLigne(writer, "SequentialDataFile " + name + " {");
	}
      else
	if(sequFileMenuItem.equals( s_factFile ))
	  {
	    ecritLigne(writer, "FactualDataFile " + name + " {");
	  }
	else
	  {
	    // Génération de BufferizedDataFile par défaut
	    ecritLigne(writer, "BufferizedDataFile " + name + " {");	
	  }
      
      // ClassSymbol and AccessType are written even when empty; each later attribute is written
      // only when it has a value.
      ecritAttr(writer, s_classSymbol, classSymbol);
      ecritAttr(writer, s_accessType, accessType);
      if (assignReadNextEnrgtMethod.length() > 0)
        ecritAttr(writer, s_assignReadNextEnrgtMethod, assignReadNextEnrgtMethod);

      if (physicalPath.length() > 0)
        ecritAttr(writer, s_assignPhysicalPath, physicalPath);
      if (simpleName.length() > 0)
        ecritAttr(writer, s_assignSimpleName, simpleName);
      if (fullName.length() > 0)
        ecritAttr(writer, s_assignFullName, fullName);
      // Formats are re-quoted because setAttr stripped their quotes when reading.
      if (keyFormat.length() > 0)
        ecritAttr(writer, s_assignKeyFormat, '\"' + keyFormat + '\"');
      if (dataFormat.length() > 0)
        ecritAttr(writer, s_assignDataFormat, '\"' + dataFormat + '\"');
      if (globalFormat.length() > 0)
        ecritAttr(writer, s_assignFormat, '\"' + globalFormat + '\"');
      if (nbTopCommentLines.length() > 0)
        ecritAttr(writer, s_setNbTopCommentLines, nbTopCommentLines);

      ecritLigne(writer, "");

      MyField mf;
      for (int i = 0; i < addedFields.size(); i++)
      {
        mf = (MyField)addedFields.elementAt(i);
        // Each field is written after the AddField keyword as its name, a tab, then its format.
        ecritAttr(writer, s_addField, mf.theName + " \t" + mf.theFormat);
      }

      ecritLigne(writer, "");

      // Attributs spécifiques à BufferizedDataFile et FactualDataFile
      if( sequFileMenuItem.equals( s_buffSequFile ) ){	  
	  // Scope methods belong only to the buffered kind and the clock method only to the factual
	  // kind; values stored for another kind are left out of the output.
	  if (assignSetMemoryScopeMethod.length() > 0)
	      ecritAttr(writer, s_assignSetMemScopeMethod, assignSetMemoryScopeMethod);
	  if (assignSetPredictionScopeMethod.length() > 0)
	      ecritAttr(writer, s_assignSetPredScopeMethod, assignSetPredictionScopeMethod);
      }
      else if( sequFileMenuItem.equals( s_factFile ) ){
	  if (assignGetRecordClockValueMethod.length() > 0)
	      ecritAttr(writer, s_assignGetRecordCVMethod, assignGetRecordClockValueMethod);
      }

      ecritLigne(writer, "}");
      ecritLigne(writer, "#==============================================");
  }

  // --------------------------------------------------------------------------
  // Ecriture d'un File dans le fichier (prefix)File.cc
  // --------------------------------------------------------------------------
  private void ecrireCC(BufferedWriter writer)
  {
    // Emits one C++ constructor that registers the fields and attributes, then the generated
    // reading function or functions for the file's kind.
    if (Pref.debug) System.out.println("Ecriture dans le fichier " + Pref.prefixeCpp + "File.cc ...");

    String tabul = "\t";
    int	i =0;


    ecritLigne(writer, "// ==============================================");
    ecritLigne(writer, "// Une classe de fichier séquentiel : '" + name + "'");
    ecritLigne(writer, "// ==============================================");
    ecritLigne(writer, "");

    int nbFields   = addedFields.size();
  // Construction des AddField
    ecritLigne(writer, name + "::" + name + "() : "+ sequFileMenuItem + "("
             + classSymbol + ", " + accessType + ") {");
    ecritLigne(writer, "");

    int dec = 0;
    MyField mf;
    String texte;
    for (i = 0; i < nbFields; i++)
    {
      mf = (MyField)addedFields.elementAt(i);
      texte = tabul + "AddField (" + mf.theName + ", ";
      // The first field fixes the column for the format argument. With first name "x", "\tAddField
      // (x, " is 14 characters, so dec is 21 and each line is padded with spaces to 21 before its
      // format. A line already longer than dec gets no padding.
      if (dec == 0) dec = texte.length() + 7;
      while (texte.length() < dec) texte = texte.concat(" ");
      ecritLigne(writer, texte + mf.theFormat + ");");
    }

    ecritLigne(writer, "  ");

    // Construction des autres attributs
    boolean blanch = false;
    // blanch records whether any optional attribute line was written, so the separating blank line
    // appears only in that case.
    if (physicalPath.length() > 0)
    {
      blanch = true;
      // IN_DIR becomes a runtime call to the simulator's input directory; any other path is
      // emitted as a quoted string literal.
      if( physicalPath.equals( s_getInDir ) )
          ecritLigne(writer, tabul + s_assignPhysicalPath + "(pCurrentSim->GetInDir());");
	  else
          ecritLigne(writer, tabul + s_assignPhysicalPath + " (\"" + physicalPath + "\");");
    }
    if (simpleName.length() > 0)
    {
      blanch = true;
      ecritLigne(writer, tabul + s_assignSimpleName + " (\"" + simpleName + "\");");
    }
    if (fullName.length() > 0)
    {
      blanch = true;
      ecritLigne(writer, tabul + s_assignFullName + " (\"" + fullName + "\");");
    }
    if (keyFormat.length() > 0)
    {
      blanch = true;
      ecritLigne(writer, tabul + s_assignKeyFormat + " (\"" + keyFormat + "\");");
    }
    if (dataFormat.length() > 0)
    {
      blanch = true;
      ecritLigne(writer, tabul + s_assignDataFormat + " (\"" + dataFormat + "\");");
    }
    if (globalFormat.length() > 0)
    {
      blanch = true;
      ecritLigne(writer, tabul + s_assignFormat + " (\"" + globalFormat + "\");");
    }
    if (nbTopCommentLines.length() > 0)
    {
      blanch = true;
      // The top comment line count is written unquoted, as a plain argument.
      ecritLigne(writer, tabul + s_setNbTopCommentLines + " (" + nbTopCommentLines + ");");
    }

    if (blanch) ecritLigne(writer, "  ");
    
    // Construction des appels de méthodes et ajout des fonctions chargées en mémoire.
    String rac = calculNomAutoClassName( name );

    // rac is the camel-case stem used for every generated function name, so these registration
    // calls match the definitions written below and the prototypes from ecrireH.
    if( sequFileMenuItem.equals( s_buffSequFile ))
      {
	ecritLigne(writer, tabul + "AssignScanNextEnrgtMethod(" 
		   + rac + s_suffixeScanNextEnreg + ");");
	ecritLigne(writer, "");
	ecritLigne(writer, tabul + "AssignSetMemoryScopeMethod(" 
		   + rac + s_suffixeSetMScopeMethod + ");");
	ecritLigne(writer, tabul + "AssignSetPredictionScopeMethod(" 
		   + rac + s_suffixeSetPScopeMethod + ");");
      }
    else if( sequFileMenuItem.equals( s_sequFile ) )
      {
	// Sequential and factual kinds both register a ReadNextEnrgt function; only the factual kind
	// also registers a clock-value function.
	ecritLigne(writer, tabul + "AssignReadNextEnrgtMethod(" 
		   + rac + s_suffixeReadNextEnreg + ");");
      }
    else if(  sequFileMenuItem.equals( s_factFile )  )
      {
	ecritLigne(writer, tabul + "AssignReadNextEnrgtMethod(" 
		   + rac + s_suffixeReadNextEnreg + ");");
	ecritLigne(writer, tabul + "AssignGetRecordClockValueMethod(" 
		   + rac + s_suffixeGetRecordCVMethod + ");");
      }

    ecritLigne(writer, "};");
    ecritLigne(writer, "");

    String tab[];
    String unEltTab;

    // Ecriture des méthodes.
    if (sequFileMenuItem.equals( s_buffSequFile ))
      {
	// The text arrays are larger than their content, so null and empty slots are skipped when
	// writing.
	ecritLigne(writer, "");
	tab = setTexteSNE( rac, addedFields );
	for(i=0; i < tab.length; i++)
	  {
	    unEltTab = tab[i];
	    if(unEltTab != null && unEltTab.length() > 0)
	      ecritLigne(writer, unEltTab);
	  }

	ecritLigne(writer, "");
	String ext = "";
	String repRNE = "";
	// User scope functions are read from translated files under the function directory's
	// SequentialDataFile subfolder, for the buffered kind too; nothing is appended when a method
	// name is empty.
	String repSNE = Generateur.getRepFct() + s_sequFile + Generateur.separateur;

	if (! assignSetMemoryScopeMethod.equals(""))
	    concatFichierTraduit( writer, repSNE, assignSetMemoryScopeMethod);

    	ecritLigne(writer, "");
    	if (! assignSetPredictionScopeMethod.equals(""))
	    concatFichierTraduit( writer, repSNE, assignSetPredictionScopeMethod);
      }
    else
      if( sequFileMenuItem.equals( s_sequFile ) )
	{
	  tab = setTexteSequRNE( rac, addedFields );
	  for(i=0; i < tab.length; i++)
	    {
	      unEltTab = tab[i];
	      if(unEltTab != null && unEltTab.length() > 0)
		ecritLigne(writer, unEltTab);
	    }
	}
      else 
	if(  sequFileMenuItem.equals( s_factFile ) )
	  {
	    // Factual files get the generated read function plus the user's clock-value function,
	    // fetched from the same SequentialDataFile subfolder.
	    tab = setTexteFactRNE( rac, addedFields );
	    for(i=0; i < tab.length; i++)
	      {
		unEltTab = tab[i];
		if(unEltTab != null && unEltTab.length() > 0)
		  ecritLigne(writer, unEltTab);
	      }

	    ecritLigne(writer, "");
	    String ext = "";
	    String repRGCV = "";
	    String repSuff = Generateur.getRepFct() + s_sequFile + Generateur.separateur;

	    if (! assignGetRecordClockValueMethod.equals(""))
		concatFichierTraduit( writer, repSuff, assignGetRecordClockValueMethod);
	}
    ecritLigne(writer, "");
    ecritLigne(writer, "");
  }


  // --------------------------------------------------------------------------
  // Ecriture d'un File dans le fichier (prefix)File.h
  // --------------------------------------------------------------------------
  private void ecrireH(BufferedWriter writer)
  {

    // Declares a C++ class with only a constructor, the prototypes of the functions ecrireCC
    // defines, and an enum of the field names.
    if( Pref.debug ) System.out.println("Ecriture dans le fichier " + Pref.prefixeCpp + "File.h ...");

    ecritLigne(writer, "// ==============================================");
    ecritLigne(writer, "// Fichier séquentiel : '" + name + "'");
    ecritLigne(writer, "// ==============================================");
    ecritLigne(writer, "");
    // The class is named after the declaration and derives from the kind string itself, for
    // example FactualDataFile.
    ecritLigne(writer, "class " + name + " : public " + sequFileMenuItem + " {");
    ecritLigne(writer, "  public :");
    ecritLigne(writer, "      " + name + "();");
    ecritLigne(writer, "};");
    ecritLigne(writer, "");
    
    // Déclaration des fonctions associées au fichier.
    String rac = calculNomAutoClassName( name );

     // These prototypes must match the definitions from setTexteSNE, setTexteSequRNE and
     // setTexteFactRNE and the user functions that ecrireCC appends.
     if (sequFileMenuItem.equals( s_buffSequFile ))
      {
	ecritLigne(writer, "int " + rac + s_suffixeScanNextEnreg 
		   + "(" + "BufferizedDataFile*, char*);");
	ecritLigne(writer, "");
	ecritLigne(writer, "int " + rac + s_suffixeSetMScopeMethod 
		   + "(" + "UserFileId fileId);");
	ecritLigne(writer, "int " + rac + s_suffixeSetPScopeMethod 
		   + "(" + "UserFileId fileId);");
      }
     else if (sequFileMenuItem.equals( s_sequFile ))
      {
	ecritLigne(writer, "int " + rac + s_suffixeReadNextEnreg
		   + "(" + "SequentialDataFile*);");
      }
     else if (sequFileMenuItem.equals( s_factFile ))
      {
	ecritLigne(writer, "int " + rac + s_suffixeReadNextEnreg
		   + "(" + "FactualDataFile*);");
	ecritLigne(writer, "int " + rac + s_suffixeGetRecordCVMethod
		   + "(" + "FactualDataFile*);");
		   
      }

    // Déclaration d'une enum des champs
    ecritLigne(writer, "");
    // The enum gives field i the value i, the index that the generated read functions use into
    // mpFieldTab and mpReadFieldTab; the last entry gets no trailing comma.
    ecritLigne(writer, "enum " + name + "_Fields {");
    MyField mf;
    for ( int i = 0; i < addedFields.size(); i++)
      {
	mf = (MyField)addedFields.elementAt(i);
	if(i < addedFields.size() - 1)
	  ecritLigne(writer, "  " + mf.theName + ",");
	else
	  ecritLigne(writer, "  " + mf.theName);
      }
    ecritLigne(writer, "};");
    ecritLigne(writer, "");
    ecritLigne(writer, "");
  }

  // --------------------------------------------------------------------------
  // Aide en diese
  // --------------------------------------------------------------------------
  public static void aideDiese()
  {
    Utils.lanceAide("SequentialDataFile.html");
  }


  // --------------------------------------------------------------------------
  // Renvoi le tableau solidifier la méthode ReadNextEnrgt d'un SequentialDataFile
  // --------------------------------------------------------------------------
  public String[] setTexteSequRNE(String rac, Vector addedField)
  {
    // Array of 50 plus field-count slots; 13 fixed lines plus one line per field are filled, and
    // the remaining slots stay null for the caller to skip.
    String [] tab = new String[50 + addedField.size()];
    int index = 0;

    tab[index++] = "int " + rac + s_suffixeReadNextEnreg + "(" + s_sequFile + "* pF)";
    tab[index++] = "//---------------------------------------------";
    tab[index++] = "// Fonction de lecture d'un seul enregistrement.";
    tab[index++] = "//---------------------------------------------";
    tab[index++] = "{";
    tab[index++] = "  int i;";
    tab[index++] = "  i = fscanf (pF->GetPhysicalFile(),";
    tab[index++] = "              pF->GetFormat()";

    String addedFieldType;
    String addedFieldName;
    int nbFields = addedField.size();
    MyField myField;

    // Each field adds one fscanf target, in enum order; numeric formats pass the address of their
    // value member, while STRING passes the string member directly.
    for ( int i = 0; i<nbFields; i++)
      {
	myField = (MyField) addedField.elementAt(i);
	addedFieldName = myField.theName;
	addedFieldType = myField.theFormat;

	if(addedFieldType.equals( "INT"))
	  tab[index++] = "              , &pF->mpFieldTab[" + addedFieldName + "]->mFieldValue.intValue";		
	else if(addedFieldType.equals( "FLOAT"))
	  tab[index++] = "              , &pF->mpFieldTab[" + addedFieldName + "]->mFieldValue.floatValue";
	else if(addedFieldType.equals( "DOUBLE"))
	  tab[index++] = "              , &pF->mpFieldTab[" + addedFieldName + "]->mFieldValue.doubleValue";
	else if(addedFieldType.equals( "STRING"))
	  tab[index++] = "              , pF->mpFieldTab[" + addedFieldName + "]->mFieldValue.stringValue";
      }
    tab[index++] = "             );";
    // The generated code treats a non-EOF result smaller than the field count as a bad read and
    // calls BadFileRead.
    tab[index++] = "  if((i != EOF) && (i < pF->mpFieldTab.size()))";
    tab[index++] = "    BadFileRead(pF);";
    tab[index++] = "  return i;";
    tab[index++] = "};";

    return tab;
  }

  // --------------------------------------------------------------------------
  // Renvoi le tableau solidifier la méthode ReadNextEnrgt d'un FactualDataFile
  // --------------------------------------------------------------------------
  public String[] setTexteFactRNE(String rac, Vector addedField)
  {
    // Same scan as setTexteSequRNE but into mpReadFieldTab; the 42 fixed lines plus one per field
    // fit in the 70 plus n slots.
    String [] tab = new String[70 + addedField.size()];
    int index = 0;

    tab[index++] = "int " + rac + s_suffixeReadNextEnreg + "(" + s_factFile + "* pF)";
    tab[index++] = "//---------------------------------------------";
    tab[index++] = "// Fonction de lecture d'un seul enregistrement.";
    tab[index++] = "//---------------------------------------------";
    tab[index++] = "{";
    tab[index++] = "  int i;";
    tab[index++] = "  i = fscanf (pF->GetPhysicalFile(),";
    tab[index++] = "              pF->GetFormat()";

    String addedFieldType;
    String addedFieldName;
    int nbFields = addedField.size();
    MyField myField;

    for ( int i = 0; i<nbFields; i++)
      {
	myField = (MyField) addedField.elementAt(i);
	addedFieldName = myField.theName;
	addedFieldType = myField.theFormat;

	if(addedFieldType.equals( "INT"))
	  tab[index++] = "              , &pF->mpReadFieldTab[" + addedFieldName + "]->mFieldValue.intValue";		
	else if(addedFieldType.equals( "FLOAT"))
	  tab[index++] = "              , &pF->mpReadFieldTab[" + addedFieldName + "]->mFieldValue.floatValue";
	else if(addedFieldType.equals( "DOUBLE"))
	  tab[index++] = "              , &pF->mpReadFieldTab[" + addedFieldName + "]->mFieldValue.doubleValue";
	else if(addedFieldType.equals( "STRING"))
	  tab[index++] = "              , pF->mpReadFieldTab[" + addedFieldName + "]->mFieldValue.stringValue";
      }
    tab[index++] = "             );";
    tab[index++] = "  if((i != EOF) && (i < pF->mpFieldTab.size()))";
    tab[index++] = "    BadFileRead(pF);";
    tab[index++] = " ";
    // The generated code swaps the file's reader process for a copy and schedules that copy, so
    // the next read is driven by a new event.
    tab[index++] = "  DiscreteProcess* pDP = (DiscreteProcess*)pF->GetReaderProcess();";
    tab[index++] = "    ReadFactualDataRecordProcess* pDPcopy";
    tab[index++] = "  \t= new ReadFactualDataRecordProcess(*((ReadFactualDataRecordProcess*)pDP));";
    tab[index++] = "  pF->SetReaderProcess(pDPcopy);";
    tab[index++] = "";
    // readClock is the time carried by the record just read, and events are never planned before
    // the current clock: a record at 5 read at time 8 is planned at 8.
    tab[index++] = "  int readClock = pF->GetRecordClockValue(pF);";
    tab[index++] = "  int now = pCurrentSim->Clock();";
    tab[index++] = "  ";
    tab[index++] = "  if(i == EOF) {";
    tab[index++] = "    pF->BufferTabToDataTab();";
    tab[index++] = "  }";
    tab[index++] = "  else {";
    // One-record lookahead: when the buffer is empty, the record goes straight through to the data
    // table; otherwise the buffered record becomes current and the new one is buffered. At EOF
    // only the buffered record is moved.
    tab[index++] = "    if(pF->IsBufferEmpty()) {";
    tab[index++] = "      pF->ReadTabToBufferTab();";
    tab[index++] = "      pF->BufferTabToDataTab();";
    tab[index++] = "    }";
    tab[index++] = "    else {";
    tab[index++] = "      pF->BufferTabToDataTab();";
    tab[index++] = "      pF->ReadTabToBufferTab();";
    tab[index++] = "    }";
    tab[index++] = "    int eventClock = readClock;";
    tab[index++] = "    if(eventClock < now)";
    tab[index++] = "      eventClock = now;";
    tab[index++] = "    Event* pEv = new DiscreteExecution(eventClock, pDPcopy);";
    tab[index++] = "    pEv->SetPriorityDegree(0);";
    // If the agenda refuses the event, the generated code deletes it so the event is not left
    // behind.
    tab[index++] = "    Boolean planned = pCurrentSim->InsertInAgendaEvents(pEv);";
    tab[index++] = "    if(! planned) pEv->DeleteInDepth();";
    tab[index++] = "  }";
    tab[index++] = "  return i;";
    tab[index++] = "};";
    
    return tab;
  }


  // --------------------------------------------------------------------------
  // Renvoi le tableau solidifier la méthode ScanNextEnrgt d'un BufferizedDataFile
  // --------------------------------------------------------------------------
  public String[] setTexteSNE(String rac, Vector addedField)
  {
    // Fixed 50 slots with 13 fixed lines leave room for at most 37 fields; unused slots stay null.
    String [] tab = new String[50];
    int index = 0;

    tab[index++] = "int " + rac + s_suffixeScanNextEnreg + "(" + s_buffSequFile + "* pF, char* str)";
    tab[index++] = "//---------------------------------------------";
    tab[index++] = "// Fonction de scanning d'un enregistrement en memoire.";
    tab[index++] = "//---------------------------------------------";
    tab[index++] = "{";
    tab[index++] = "  int i;";
    // Same layout as setTexteSequRNE, but sscanf parses the in-memory record string str instead of
    // reading from the physical file.
    tab[index++] = "  i = sscanf (str,";
    tab[index++] = "              pF->GetFormat()";

    String addedFieldType;
    String addedFieldName;
    int nbFields = addedField.size();
    MyField myField;

    for ( int i = 0; i<nbFields; i++)
      {
	myField = (MyField) addedField.elementAt(i);
	addedFieldName = myField.theName;
	addedFieldType = myField.theFormat;

	if(addedFieldType.equals( "INT"))
	  tab[index++] = "              , &pF->mpFieldTab[" + addedFieldName + "]->mFieldValue.intValue";		
	else if(addedFieldType.equals( "FLOAT"))
	  tab[index++] = "              , &pF->mpFieldTab[" + addedFieldName + "]->mFieldValue.floatValue";
	else if(addedFieldType.equals( "DOUBLE"))
	  tab[index++] = "              , &pF->mpFieldTab[" + addedFieldName + "]->mFieldValue.doubleValue";
	else if(addedFieldType.equals( "STRING"))
	  tab[index++] = "              , pF->mpFieldTab[" + addedFieldName + "]->mFieldValue.stringValue";
      }
    tab[index++] = "             );";
    tab[index++] = "  if((i != EOF) && (i < pF->mpFieldTab.size()))";
    tab[index++] = "    BadFileRead(pF);";
    tab[index++] = "  return i;";
    tab[index++] = "};";

    return tab;
  }


  // --------------------------------------------------------------------------
  // Renvoi le tableau solidifier la méthode SetMemScope d'un BufferizedDataFile
  // --------------------------------------------------------------------------
  public static String[] texteMiniSetMemScope(String rac)
  {
    // Template for a user memory-scope function; rac is used as the full function name with no
    // suffix, and the body returns the MANAGER entity's MEMORY_SCOPE integer.
    String [] tab = new String[50];
    int index = 0;

    tab[index++] = "int " + rac + "(UserFileId fileId)";
    tab[index++] = "//------------------------------------------------------";
    tab[index++] = "// Fonction de specification de la portee de la memoire.";
    tab[index++] = "//------------------------------------------------------";
    tab[index++] = "{";
    tab[index++] = "  int result = 0;";
    tab[index++] = "";
    tab[index++] = "  Entity* myManager = GetFirstEntity(MANAGER);";
    tab[index++] = "  result = myManager->GetIntVarValue(MEMORY_SCOPE);";
    tab[index++] = "";
    tab[index++] = "  return result;";
    tab[index++] = "};";

    return tab;
  }

  // --------------------------------------------------------------------------
  // Renvoi le tableau solidifier la méthode SetPredScope d'un BufferizedDataFile
  // --------------------------------------------------------------------------
  public static String[] texteMiniSetPredScope(String rac)
  {
    // Template for a user prediction-scope function, identical in shape to texteMiniSetMemScope
    // but returning the PREDICTION_SCOPE integer.
    String [] tab = new String[50];
    int index = 0;

    tab[index++] = "int " + rac + "(UserFileId fileId)";
    tab[index++] = "//---------------------------------------------------------";
    tab[index++] = "// Fonction de specification de la portee de la prediction.";
    tab[index++] = "//---------------------------------------------------------";
    tab[index++] = "{";
    tab[index++] = "  int result = 0;";
    tab[index++] = "";
    tab[index++] = "  Entity* myManager = GetFirstEntity(MANAGER);";
    tab[index++] = "  result = myManager->GetIntVarValue(PREDICTION_SCOPE);";
    tab[index++] = "";
    tab[index++] = "  return result;";
    tab[index++] = "};";

    return tab;
  }

  // --------------------------------------------------------------------------
  // Renvoi le tableau solidifier la méthode GetRecordClockValue
  // d'un FactualDataFile
  // --------------------------------------------------------------------------
  public static String[] texteMiniCV(String rac)
  {
    // Template for a user clock-value function. The active part splits a slash-separated date
    // field at index 0 into day, month and two-digit year, adds 2000 to the year and converts with
    // DateToClockValue. A three-integer-field variant stays inside a C comment.
    String [] tab = new String[50];
    int index = 0;

    tab[index++] = "int " + rac + "(FactualDataFile* pF)";
    tab[index++] = "//---------------------------------------------";
    tab[index++] = "// Definition de la fonction qui code la reconnaissance";
    tab[index++] = "// de la date dans un enregistrement, et son renvoi.";
    tab[index++] = "//---------------------------------------------";
    tab[index++] = "{";
    tab[index++] = "  int clockValue;";
    tab[index++] = "  // ";
    tab[index++] = "  // cas d'un seul champ date de la forme '24/09/01'";
    tab[index++] = "  // ";
    tab[index++] = "  int index = 0;// remplacer 0 par l'indice approprie";
    tab[index++] = "  char* champDate = strdup(pF->GetStringFieldReadValue(index));";
    tab[index++] = "  char* s_d = strtok(champDate,\"/\");";
    tab[index++] = "  char* s_m = strtok(NULL,\"/\");";
    tab[index++] = "  char* s_y = strtok(NULL,\"/\");";
    tab[index++] = "  int d = atoi(s_d);";
    tab[index++] = "  int m = atoi(s_m);";
    tab[index++] = "  int y = atoi(s_y) + 2000;";
    tab[index++] = "  clockValue = DateToClockValue(d, m, y, 0, 0, 0);";
    tab[index++] = "  /* ";
    tab[index++] = "  // cas de trois champs composant la date, de la forme '24 09 2001'";
    tab[index++] = "  // ";
    tab[index++] = "  int index = 0;// remplacer x par l'indice d'un champ";
    tab[index++] = "  int d = pF->GetIntFieldReadValue(index++)";
    tab[index++] = "  int m = pF->GetIntFieldReadValue(index++)";
    tab[index++] = "  int y = pF->GetIntFieldReadValue(index)";
    tab[index++] = "  clockValue = DateToClockValue(d, m, y, 0, 0, 0);";
    tab[index++] = "  */";
    tab[index++] = "  ";
    tab[index++] = "  return clockValue;";
    tab[index++] = "";
    tab[index++] = "};";

    return tab;
  }

  // --------------------------------------------------------------------------
  // Verif. tout les File
  // --------------------------------------------------------------------------
  public static Vector toutVerifier()
  {
    // Checks every registered declaration and turns each failing keyword into one message naming
    // its declaration; an empty result means all passed.
    if( Pref.debug ) System.out.println("Verif. tout les 'SerialFile' ...");

    Vector res = new Vector();

    if (vFI.size() > 0)
    {
      for (int i = 0; i < vFI.size(); i++)
      {
        Vector err = new Vector();
        SerialFile rec = (SerialFile)vFI.elementAt(i);

        err = rec.ctrlZones();

        if (err.size() > 0)
        {
          for (int j = 0; j < err.size(); j++)
            res.addElement("[ " + s_serialFile + "] - " + s_name + " : '" +
                                rec.name + "' - Zone : '" +  (String)err.elementAt(j) + "'.");
        }
      }
    }

    return res;
  }


  // --------------------------------------------------------------------------
  // Ajout d'une SerialFile
  // --------------------------------------------------------------------------
  public static void ajout(SerialFile objet)
  {
    // Inserts before the first declaration whose name sorts after the new one, keeping vFI in
    // ascending, case-sensitive order; equal names go after existing ones and are not rejected.
    // Adding "b" to [a, c] stops at index 1, giving [a, b, c].
    if( Pref.debug ) System.out.println("Ajout SerialFile : " + objet.name);

    int i = 0;
    String nom = "";

    for(i = 0; i < vFI.size() ; i ++)
      {

	if ( ((SerialFile)vFI.elementAt(i)).name.compareTo(objet.name) > 0)
	    break;
      }
    // Sets the inherited modifiable flag before the object becomes visible in the registry.
    objet.setModifiable(true);
    vFI.insertElementAt(objet, i);
  }

  // --------------------------------------------------------------------------
  // Suppression d'un SequentialDataFile
  // --------------------------------------------------------------------------
  public static void suppr(String classe)
  {
      // Removes declarations whose name matches case-insensitively and deletes their translated
      // method files.
      if( Pref.debug ) System.out.println("Suppr. FILE : " + classe);

    SerialFile unFichier;

    if (vFI.size() > 0)
    {
      for (int i = 0; i < vFI.size(); i++)
      {
	  unFichier = (SerialFile)vFI.elementAt(i);

	  if (unFichier.name.equalsIgnoreCase(classe))
	    {
	      vFI.removeElementAt(i);
	      // traitement des fichiers method au sein du répertoire substitue
	      String repSuff = Generateur.getRepFct() + s_sequFile + Generateur.separateur + classe;
	      // The ReadNextEnrgt translation file is deleted for every kind, and the ScanNextEnrgt
	      // one as well for the buffered kind; both paths are built from the given name, not the
	      // stored one.
	      String file1 = repSuff + s_suffixeReadNextEnreg + ".t1";
	      Utils.fileDelete(file1);

	      if(unFichier.getSerialFileMenuItem().equals(s_buffSequFile))
		{
		  file1 = repSuff + s_suffixeScanNextEnreg + ".t1";
		  Utils.fileDelete(file1);
		}
	    }
      }
    }
  }

    // --------------------------------------------------------------------------
// Renvoi le tableau des SerialFileMenuItem de la classe demandee
// --------------------------------------------------------------------------
public static Vector getAppliCppNames( String nomFichier) {


    // Collects, in registry order, the names of declarations whose kind equals nomFichier exactly.
    Vector retour = new Vector();

    Classes o;

    int size = vFI.size();

    for (int i = 0; i < size; i++)
    {
      // Entries are read as Classes and then cast, so every element of vFI must be a SerialFile.
      o = (Classes)vFI.elementAt(i);

	  if( ((SerialFile)o).sequFileMenuItem.equals( nomFichier ) )
	      retour.addElement(((SerialFile)o).name);
    }

    return retour;
}

  // --------------------------------------------------------------------------
  // Renvoi la liste des noms de tous les File
  // --------------------------------------------------------------------------
  public static Vector rechercheCles()
  {
    // Names in registry order, which ajout keeps sorted.
    Vector res = new Vector();
    int size = vFI.size();

    if (size > 0)
    {
      for (int i = 0; i < size; i++)
      {
        res.addElement(((SerialFile)vFI.elementAt(i)).name);
      }
    }

    return res;
  }

  // --------------------------------------------------------------------------
  // Rech. d'une cle, renvoi son indice ou -1
  // --------------------------------------------------------------------------
  public static int rechercheCle(String nom)
  {
    // Linear, case-insensitive search returning the index of the first match, or -1 when none
    // matches or the registry is empty.
    if (Pref.debug) System.out.println("Rech du nom : " + nom);

    int retour = -1;

    if (vFI.size() > 0)
    {
      for (int i = 0; i < vFI.size() ; i++)
        if ( ((SerialFile)vFI.elementAt(i)).name.equalsIgnoreCase(nom) )
          return i;
    }
    else
    {
      return retour;
    }

    return retour;
  }

    // ----------------------------------------
// toutAfficher
// ----------------------------------------
public static void toutAfficher()
{
  if( Pref.debug ) System.out.println("\nNbre de 'File' : " + vFI.size());

  for (int i = 0; i < vFI.size(); i++)
    ((SerialFile)vFI.elementAt(i)).affiche();
}


  // --------------------------------------------------
  // Lecture/parsing de tout les File
  // --------------------------------------------------
  public static boolean toutLire(String fichier)
  {
    // Returns false only when the file does not exist; otherwise it reads every declaration it can
    // and returns true.
    if( Pref.debug ) System.out.println("Lecture du fichier : " + fichier);

    SerialFile file;
    // FichierEntree supplies the current keyword, its arguments and the line type that drive the
    // loops below.
    FichierEntree src = new FichierEntree(fichier);

    if (! src.exist() ) return false;

    src.ouverture();
    src.lectureIntelligente();// On se positionne sur la premiere ligne interessante

    // Analyse
    while (! src.eof)
    {
        // Each pass builds one declaration from the current line up to its closing line; every
        // line before FIN goes to setAttr, including the opening kind keyword that sets the name.
        file = new SerialFile();

        // Construction du nouveau File (3 : ligne fermante, 9 : etiquette de classe)
        while ( ( src.typeLigneCour != FichierEntree.FIN ) &&
                (src.typeLigneCour != FichierEntree.ERREUR) )
        {
            file.setAttr(src.motCle, src.args);
            src.lectureIntelligente();
        }

        // A normal end registers the declaration and moves past the closing line. On ERREUR the
        // user decides: confirming stops reading without registering the partial declaration.
        // Declining discards it and resets the line type to DEBUT, so the next pass starts a new
        // declaration from the current line.
        if ( src.typeLigneCour != FichierEntree.ERREUR )
        {
            // Validation et Insertion du nouveau File
            ajout(file);

            src.lectureIntelligente();
        }
        else
        {
            // Cas ou lon tombe sur une nouvelle etiquette
            // Avant de lire la nouvelle, il faut demander a sauver l'ancienne
            // on command a ce point si on ecrase le global
            if (FichierEntree.confirmeQuitLecture( fichierCls, file.name) == true)
                // Lecture confirmer. on quitte sans sauver
                break;

            // Lecture pas confirmer. On ecrase le global et on lit la nouvelle etiquette
            src.typeLigneCour = FichierEntree.DEBUT;

        }

    }

    // The input is closed both after a normal end and after a confirmed stop.
    src.fermeture();

    return true;
  }


  // --------------------------------------------------------------------------
  // Ecriture de tout les File
  // --------------------------------------------------------------------------
  public static void toutEcrire(String fichier)
  {
    // Overwrites fichier with a banner and every declaration in registry order; any I/O error
    // prints a message and terminates the program.
    try
    {
      FileWriter fw = new FileWriter(fichier);
      BufferedWriter writer = new BufferedWriter(fw, Generateur.myBufferedWriterSize);

      // Banner width is the label length plus 6: "SerialDataFile" has 14 characters, so the rule
      // line is 20 '#' characters, the same width as "#  SerialDataFile  #".
      int dec       = s_serialFile.length();
      String texte  = "";

      for (int i = 0; i < dec + 6; i++) texte = texte.concat("#");
      ecritLigne(writer, texte);
      ecritLigne(writer, "#  " + s_serialFile + "  #");
      ecritLigne(writer, texte);
      ecritLigne(writer, "");

      for (int i = 0; i < vFI.size(); i++)
	  if( ((SerialFile)vFI.elementAt(i)).getSerialFileMenuItem().equalsIgnoreCase( s_buffSequFile ) )
	      ((SerialFile)vFI.elementAt(i)).ecrire(writer, fichier);
      else
	   ((SerialFile)vFI.elementAt(i)).ecrire(writer, fichier);

      ecritLigne(writer, "");
      writer.close();
    }
    catch (IOException e)
    {
      System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " + e.toString());
      System.exit(0);
    }
  }


  // --------------------------------------------------------------------------
  // Ecriture de tout les File, dans le format C++
  // --------------------------------------------------------------------------
  public static void toutEcrireCPP()
  {
    // Generates prefix + "File.cc" in the C++ directory and prefix + "File.h" in the include
    // directory from every registered declaration, exiting the program on an I/O error.
    String repCpp     = Generateur.getRepCpp();
    String repInclude = Generateur.getRepInclude();

    try
    {
      FileWriter fwCC = new FileWriter(repCpp + Pref.prefixeCpp + s_file + ".cc");
      BufferedWriter writerCC = new BufferedWriter(fwCC, Generateur.myBufferedWriterSize);

      FileWriter fwH  = new FileWriter(repInclude + Pref.prefixeCpp + s_file + ".h");
      BufferedWriter writerH  = new BufferedWriter(fwH, Generateur.myBufferedWriterSize);

      ecritLigne(writerCC, "// ==============================================");
      ecritLigne(writerCC, "// Fichier : " + Pref.prefixeCpp + s_file + ".cc  ");
      ecritLigne(writerCC, "// Type    : source C++");
      ecritLigne(writerCC, "// ");
      ecritLigne(writerCC, "// Description : constructeurs des classes des fichiers sequentiels.");
      ecritLigne(writerCC, "// ==============================================");
      ecritLigne(writerCC, "  ");
      ecritLigne(writerCC, "#include \"" + Pref.prefixeCpp + s_file + ".h\"");
      ecritLigne(writerCC, "  ");

      ecritLigne(writerH, "// ==============================================");
      ecritLigne(writerH, "// Fichier : " + Pref.prefixeCpp + s_file + ".h");
      ecritLigne(writerH, "// Type    : source C++");
      ecritLigne(writerH, "// ");
      ecritLigne(writerH, "// Description : déclaration des classes de fichiers sequentiels.");
      ecritLigne(writerH, "// ==============================================");
      ecritLigne(writerH, "  ");
      // Include guard built from the prefix and "FILE", closed by the #endif written after all
      // declarations.
      ecritLigne(writerH, "#ifndef _" + Pref.prefixeCpp + "_" + s_file.toUpperCase() + "_HH");
      ecritLigne(writerH, "#define _" + Pref.prefixeCpp + "_" + s_file.toUpperCase() + "_HH");
      ecritLigne(writerH, "  ");
      ecritLigne(writerH, "#include \"" + Pref.prefixeCpp + "Types.h\"");
      ecritLigne(writerH, "  ");
      ecritLigne(writerH, "  ");



      // Each declaration writes its constructor and functions to the source, and its class,
      // prototypes and enum to the header, in registry order.
      for (int i = 0; i < vFI.size(); i++)
      {
        ((SerialFile)vFI.elementAt(i)).ecrireCC(writerCC);
        ((SerialFile)vFI.elementAt(i)).ecrireH(writerH);
      }

      ecritLigne(writerH, "#endif  // _" + Pref.prefixeCpp + "_" + s_file.toUpperCase() + "_HH");

      writerH.close();
      writerCC.close();

    }
    catch (IOException e)
    {
      System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " + e.toString());
      System.exit(0);
    }
  }

public String getSerialFileMenuItem() {
    return sequFileMenuItem;
}

public void setSerialFileMenuItem(String item) {
    this.sequFileMenuItem = item;
}

public String getSerialFileClsFile() {
    return serialFileClsFile;
}

public void setSerialFileClsFile(String classFile) {
    this.serialFileClsFile = classFile;
}


  // création du nom de la classe automatiquement
  private String calculNomAutoClassName( String nom ){
      // Builds the camel-case stem for generated function names: the first character is lowered,
      // the first letter after each underscore is raised, other characters keep their case, and
      // underscores are dropped. "Sales_data" gives "salesData", and "a_1b" gives "a1B" because a
      // digit does not use up the pending capital.
      int tailleHumaine = nom.length();
      char[] tabHumain = new char[ tailleHumaine ];
      char[] tabTemp = nom.toCharArray();

      // maj flags that the next letter should be capitalised; it starts set, but the i == 0 rule
      // below lowers the first letter anyway.
      int  maj = 1;
      String suiteChar = "";
      String resultat = "";
      
      for( int i=0; i < tailleHumaine; i++ ){
	  suiteChar = String.valueOf( tabTemp[i] );

	  if( suiteChar.equals("_") )
	      maj = 1;

	  if( Character.isLetter(tabTemp[i]) && (maj == 1) ){
	      suiteChar = suiteChar.toUpperCase();
	      maj = 0;
	  }
	  else
	      if( Character.isLetter(tabTemp[i]))
		  suiteChar = suiteChar.toLowerCase();

	  // Runs after the capitalisation step, so the first character always ends lower case and
	  // original capitals elsewhere are restored.
	  if(i == 0)
	      suiteChar = suiteChar.toLowerCase();
	  else if( Character.isUpperCase(tabTemp[i]) )
	      suiteChar = suiteChar.toUpperCase();

	  if( !suiteChar.equals("_") )
	      resultat += suiteChar;
      }
      
      return resultat;
  }



}
