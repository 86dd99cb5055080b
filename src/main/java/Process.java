/*
 * Keeps the in-memory list of process descriptions for a simulation model, loads and saves them as
 * keyword blocks in a .cls text file, validates their fields, and generates C++ class code from
 * them. toutLire builds one Process per block by feeding each keyword line to setAttr, and ajout
 * inserts it into the shared static vector vPR in name order. ctrlZones and toutVerifier report
 * invalid fields, and toutEcrire writes the vector back through ecrire. toutEcrireCPP emits
 * constructors and declarations through ecrireCC and ecrireH, parents before children, while the
 * texteMini methods return C++ skeleton text for user-written method bodies.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Each instance holds one process description entirely as strings, numbers included, so values
 * read from the .cls file are written back unchanged; checking is done separately in ctrlZones.
 * Helpers inherited from Classes, such as ecritLigne, ecritAttr, concatFichier, signalErreur and
 * the ctrl* checks, are used throughout.
 */
public class Process extends Classes {

  /**
   * Shared registry of every loaded or added description, kept in ascending name order by ajout.
   * All static lookups, checks and writers walk it by index and cast each element to Process, so
   * only Process objects may be stored here; suppr removes from it.
   */
  public static Vector vPR = new Vector() ;
  /**
   * File name shown in the prompt when toutLire meets a malformed block.
   */
  public static final String fichierCls = "Process.cls";

  /**
   * The five accepted process kinds. ctrlZones rejects any typeProcess outside this list, and
   * rechercheCles(String) refuses to search for an unknown kind. The same strings serve as the
   * opening keyword of a block in the .cls file and as the generated C++ base class names.
   */
  public static final String[] listTypeProcess = {
    "ContinuousProcess",
    "DiscreteProcess",
    "ReadSequentialDataFileProcess",
    "InitFactualDataFileReadingProcess",
    "ReadBufferizedDataFileProcess" };

  /**
   * Holds one of the listTypeProcess values, set by setAttr from the block keyword. It selects
   * which fields are validated, saved, printed and emitted as C++.
   */
  private String typeProcess;            // nature: discrete/continu
  /**
   * Used as the C++ class name by ecrireCC and ecrireH, as the sort key of vPR, and as the search
   * key of rechercheCle and suppr.
   */
  private String name;		         // nom C++
  /**
   * Display name, stored without quotes. It is passed as a quoted string literal to the generated
   * base constructor, and it is the key for the className lookups and for the body file names that
   * suppr deletes.
   */
  private String className;	         // clef description graphique (pour affichage et recherche) 
  private String classSymbol;
  /**
   * C++ parent class: either one of the base kinds or the name of another user process.
   * toutEcrireCPP writes a process only after its parent, so a parent that is never written stops
   * generation for that group with an error.
   */
  protected String parentClassId;
  /**
   * Entity class the process works on. It is mandatory in ctrlZones, and setProcessedEntityClassId
   * rewrites O_ENTITY to BD_ENTITY on the way in.
   */
  private String processedEntityClassId;

  //-------------------------
  private String firstEntitySelected; // "true" / "false"
  /**
   * When non-empty, emitted as ProcessedEntitySpec(new X()) in the generated constructor, so it
   * must name a default-constructible C++ class.
   */
  private String processedEntitySpec;   // nom des attributs supp creer par l'utilisateur - liste des 'specificAtt' si attributs en plus

  /**
   * Names of the precondition and postponement-delay C++ functions. When a name is empty, ecrireCC
   * skips both its setter call and the concatenation of its body file.
   */
  private String assignPreconditionMethod;
  private String assignPostponementDelayMethod;
  /**
   * Defaults to "1". ecrireCC omits the PostponementDelay call when the value is "1" or empty.
   */
  private String postPonementDelay; // int ou string   (length > 0)

  /**
   * File-reading settings, used only by the three file-reading kinds in ecrire and ecrireCC. The
   * three name fields start as empty strings, but fileClassId stays null until a FileClassId line
   * is read, which is why ecrireCC tests every one of them for null.
   */
  private String fileClassId;
  private String filePath           = "";
  private String fileSimpleName     = "";
  private String fileFullName       = "";

  /**
   * Required for DiscreteProcess by ctrlZones. Its body file is looked up in the DiscreteProcess
   * function directory whatever the kind.
   */
  private String assignExecMethod;             // method - string - length >0

  /**
   * Step value. It defaults to "1" and is emitted as Step(...) for ContinuousProcess and the two
   * continuous reader kinds.
   */
  private String pas;                              // int ou string

  //-------------------------
  private String postInitialisationEventDate;        // valeur
  /**
   * Date and priority of the post-initialisation event, both defaulting to "0". In the .cls file
   * they share one PostInitialisationEvent line, with the date first.
   */
  private String postInitialisationEventPriority;    // int    - length > 0

  /**
   * Initialize, step-forward and stop method names. ctrlZones requires all three for
   * ContinuousProcess; the reader kinds use initialize and stop but never step-forward.
   */
  private String assignInitializeMethod;          // method - string
  private String assignGoOneStepForwardMethod;    // method - string
  private String assignStopMethod;                // method - string

  /**
   * Method run after a record is read. Its body is taken from the ReadSequentialDataFileProcess
   * function directory for every kind.
   */
  private String assignPostReadMethod;

  //-------------------------
  private String postExecutionEventDate;        // valeur
  /**
   * Saved only for InitFactualDataFileReadingProcess, as one PostExecutionEvent line holding the
   * date and then the priority.
   */
  private String postExecutionEventPriority;    // int    - length > 0

  //-------------------------
  private Vector ownMethods;

  /**
   * Keywords of the .cls format. setAttr matches them ignoring case and ecrire writes them, and
   * many double as the C++ setter names in the generated constructor, for example Step(2) or
   * SetExec(f).
   */
  static final String s_typeProcess           = "TypeProcess";
  static final String s_process               = "Process";
  static final String s_continuousProcess     = "ContinuousProcess";
  static final String s_continuousProcessRSDF = "ReadSequentialDataFileProcess";
  static final String s_continuousProcessRBDF =  "ReadBufferizedDataFileProcess";       
  static final String s_discreteProcess       = "DiscreteProcess";
  static final String s_discreteProcessISDFR  = "InitFactualDataFileReadingProcess";

  static final String s_name                = "Name";
  static final String s_className           = "ClassName";
  static final String s_classSymbol         = "ClassSymbol";
  static final String s_parentClassId       = "ParentClassId";      // nom de la classe parente

  static final String s_processedEntityClassId      = "ProcessedEntityClassId";
  static final String s_firstEntity         = "FirstEntity"; 
  static final String s_processedEntitySpec = "ProcessedEntitySpec"; 
  static final String s_postPonementDelay           = "PostponementDelay";
  static final String s_pas                 = "Step";

  static final String s_fileClassId        = "FileClassId";
  /**
   * The file-setting keywords are also the C++ setter names, so the same string is used when
   * saving and when generating code.
   */
  static final String s_filePath           = "SetFilePath";
  static final String s_fileSimpleName     = "SetFileSimpleName";
  static final String s_fileFullName       = "SetFileFullName";


  static final String s_assignPreconditionMethod  = "SetPrecondition";
  static final String s_assignPostponementDelayMethod = "SetPostponementDelay";

  static final String s_postInitialisationEvent          = "PostInitialisationEvent";
  static final String s_postInitialisationEventDate      = "PostInitialisationEvent_Date";
  static final String s_postInitialisationEventPriority  = "PostInitialisationEvent_Priority";
  
  static final String s_assignInitializeMethod    = "SetInitialize";
  static final String s_assignGoOneStepForwardMethod = "SetGoOneStepForward";
  static final String s_assignStopMethod          = "SetStop";
  static final String s_assignExecMethod          = "SetExec";

  static final String s_postExecutionEvent          = "PostExecutionEvent";
  static final String s_postExecutionEventDate      = "PostExecutionEvent_Date";
  static final String s_postExecutionEventPriority  = "PostExecutionEvent_Priority";
  
  static final String s_assignPostReadMethod  = "SetPostRead";
  
  /**
   * Special FilePath value. setFilePath stores it without passing it through Utils.EndSep2, and
   * ecrireCC turns it into a pCurrentSim->GetInDir() call instead of a quoted path.
   */
  static final String s_getInDir                    = "IN_DIR"; 
  
  /**
   * Name parts of the body files that suppr deletes: function directory + kind + separator +
   * className + suffix + "_Body" + ".t1" or ".cc". For class name Grow of kind ContinuousProcess,
   * the first file is ContinuousProcess<sep>Grow_processPrecondition_Body.t1 under the function
   * directory.
   */
  static final String s_suffixePrecondition       = "_processPrecondition";
  static final String s_suffixePostponementDelay    = "_processPostponementDelay";
  static final String s_suffixeExec               = "_execProcess";
  static final String s_suffixeInitialize         = "_initializeProcess";
  static final String s_suffixeGoOneStepForward   = "_goOneStepForwardProcess";
  static final String s_suffixeStop               = "_stopProcess";
  static final String s_suffixePostRead           = "_postReadProcess";
  static final String s_suffixeBody               = "_Body";
  /**
   * Keyword for extra methods. Each AddMethod line appends its names to ownMethods, ecrire writes
   * one line per method, and ecrireCC emits one AddMethod(pM) call per method.
   */
  static final String s_addMethod                 = "AddMethod";
  
  /**
   * Returns the stored vector itself, so a caller that changes it changes this description.
   */
  public Vector getOwnMethods() { return ownMethods ;}
  public void setOwnMethods(Vector newOwnMethods) { this.ownMethods = newOwnMethods; }

  /**
   * Text fields start empty, and numeric fields start at "1" for delay and step and at "0" for
   * event dates and priorities. Because ecrireCC skips a delay of "1" and an event date of "0", an
   * untouched description emits no PostponementDelay or PostInitialisationEvent call. fileClassId
   * is the one field left null.
   */
  public Process() {
    if (Pref.debug)
      System.out.println("Initialisation de Process");
    typeProcess =  "";
    name        =  "";
    className   =  "";
    classSymbol =  "";
    parentClassId =     "";
    processedEntityClassId = "";
    firstEntitySelected    = "false";
    processedEntitySpec = "";
    assignPreconditionMethod  = "";
    assignPostponementDelayMethod = "";
    assignExecMethod    = "";
    assignInitializeMethod = "";
    assignGoOneStepForwardMethod = "";
    assignStopMethod    = "";
    assignPostReadMethod  = "";
    
    postPonementDelay  = "1";
    pas         = "1";
    postInitialisationEventDate = "0";
    postInitialisationEventPriority = "0";
    postExecutionEventDate  = "0";
    postExecutionEventPriority  = "0";
    ownMethods  = new Vector();
  }
  
  //
  //  Contrôle de cohérence des zones de la description du "Process"
  //         
  public Vector ctrlZones() { return ctrlZones(false);}
  /**
   * Builds a list of labels for the fields that fail their check; an empty vector means the
   * description is valid. Common fields are checked for every kind, and then kind-specific fields
   * only for DiscreteProcess and ContinuousProcess, so the three file-reading kinds get just the
   * common checks. bCreation adds a search of the processed entity class among known entities.
   */
  private Vector ctrlZones(boolean bCreation) {
    
    if (Pref.debug) System.out.println("Controle des zones de 'Process'");
    // Starts with capacity 3 and grows by 3 elements at a time.
    Vector errZones = new Vector( 3, 3);
    // unknown ?
    String inconnu    = " " + Dico.getText("CLA_inconnu");    

    // guidage (inutile, car respect structure du fichier et code genere par la boîte)

    if ( ! ctrlTableau(typeProcess, listTypeProcess)) {
      // An unknown kind makes the other checks meaningless, so the method returns at once with the
      // single label Process.
      errZones.addElement(s_process);
      return errZones;
    }
             
    // Contrôle des données renseignées dans le formulaire graphique

    if ( ! ctrlTextObligatoire(processedEntityClassId)) {
      errZones.addElement(s_processedEntityClassId);
    }
    else {
      // On creation, the entity class must be one of the two built-in basic entity names or be
      // found by Entity.rechercheCle. Otherwise the label is reported with the CLA_inconnu text
      // appended after a space.
      if (bCreation)
        if ( (! processedEntityClassId.equals("BD_BASIC_ENTITY")) &&
             (! processedEntityClassId.equals( "O_BASIC_ENTITY")) &&
             (Entity.rechercheCle(processedEntityClassId) < 0 ))
          errZones.addElement(s_processedEntityClassId + inconnu);
    }
    if ( ! ctrlTextObligatoire(name)) {
      errZones.addElement(s_name);
    }
    if ( ! ctrlTextObligatoire(classSymbol)) {
      errZones.addElement(s_classSymbol);
    }
    // The delay goes through ctrlEntier with the argument 1 for every kind, while the event dates
    // and priorities below pass 0.
    if ( ! ctrlEntier(postPonementDelay, 1)) {
      errZones.addElement(s_postPonementDelay);
    }
    
    // For DiscreteProcess the precondition is checked with ctrlText rather than
    // ctrlTextObligatoire, so it may stay empty while the exec method is required.
    if (typeProcess.equalsIgnoreCase(s_discreteProcess)) {
      if ( ! ctrlText(assignPreconditionMethod)) {
        errZones.addElement(s_assignPreconditionMethod);
      }
      if ( ! ctrlTextObligatoire(assignExecMethod)) {
        errZones.addElement(s_assignExecMethod);
      }
    }
    else if (typeProcess.equalsIgnoreCase(s_continuousProcess)) {
      // ContinuousProcess needs an integer step and all three lifecycle methods. Its event labels
      // use a bracketed form instead of the keyword constants.
      if ( ! ctrlEntier(pas, 1)) {
        errZones.addElement(s_pas);
      }

      if ( ! ctrlTextObligatoire(assignInitializeMethod)) {
        errZones.addElement(s_assignInitializeMethod);
      }

      if ( ! ctrlTextObligatoire(assignGoOneStepForwardMethod)) {
        errZones.addElement(s_assignGoOneStepForwardMethod);
      }

      if ( ! ctrlTextObligatoire(assignStopMethod)) {
        errZones.addElement(s_assignStopMethod);
      }

      if ( ! ctrlEntier(postInitialisationEventPriority, 0)) {
        errZones.addElement("PostInitialisationEvent [Priority]");
      }
      if ( ! ctrlEntier(postExecutionEventPriority, 0)) {
        errZones.addElement("PostExecutionEvent [Priority]");
      }
      if ( ! ctrlEntier(postInitialisationEventDate, 0)) {
        errZones.addElement("PostInitialisationEvent [Date]");
      }
      if ( ! ctrlEntier(postExecutionEventDate, 0)) {
        errZones.addElement("PostExecutionEvent [Date]");
      }

    }


    // In debug mode, every collected label is printed before it is returned.
    if (Pref.debug)
      for (int i = 0; i < errZones.size(); i++)
        System.out.println("=> Erreur : " + (String)errZones.elementAt(i));
    return errZones;
  }

  //
  //  sans vecteur de retour
  //
  public boolean ctrlZonesOk() {
    // Runs the full check and discards the labels, returning true only when the list is empty.
    if (ctrlZones().size() > 0)
      return false;
    else
      return true;
  }

  public String getTypeProcess() { return typeProcess; }
  public void setTypeProcess(String newTypeProcess) { typeProcess = newTypeProcess; }

  public String getName() { return name; }
  public void setName(String newName) { name = newName; }

  public String getClassSymbol() { return classSymbol; }
  public void setClassSymbol(String newSymbol) { classSymbol = newSymbol; }

  public String getClassName() { return className; }
  public String getParentClassId() { return parentClassId; }
  public void setClassName(String newClassName) { className = newClassName; }
  public void setParentClassId(String newParentClassId) { parentClassId = newParentClassId; }

  public String getProcessedEntityClassId() { return processedEntityClassId; }

  /**
   * Stores O_ENTITY as BD_ENTITY, so that value is never saved or emitted. Any other value,
   * including an empty string, is kept unchanged.
   */
  public void setProcessedEntityClassId(String newProcessedEntityClassId) {
    if (newProcessedEntityClassId.equals("O_ENTITY"))
      newProcessedEntityClassId = "BD_ENTITY";
    processedEntityClassId = newProcessedEntityClassId;
  }

  /**
   * Expected values are the strings "true" and "false". ecrire tests for "true" and ecrireCC tests
   * for "false", so any other text is not saved, yet it makes the generated constructor use the
   * first-entity lookup.
   */
  public String getFirstEntitySelected() { return firstEntitySelected; }
  public void setFirstEntitySelected(String newFirstEntitySelected) {
    firstEntitySelected = newFirstEntitySelected;
  }
  
  public String getFileClassId(){ return fileClassId; }
  public void setFileClassId(String newFileClassId){ fileClassId = newFileClassId ; }
  
  public String getFilePath(){ return filePath;}
  /**
   * The IN_DIR marker is kept verbatim so that ecrireCC can recognise it; any real path is passed
   * through Utils.EndSep2 before it is stored.
   */
  public void setFilePath(String newFilePath){ 
    if (newFilePath.equals(s_getInDir))
      filePath = newFilePath; 
    else
      filePath = Utils.EndSep2(newFilePath); 
  }
  
  public String getFileSimpleName(){ return fileSimpleName;}
  public String getFileFullName(){ return fileFullName;}
  
  public void setFileSimpleName(String newFileSimpleName){ fileSimpleName = newFileSimpleName; }
  public void setFileFullName(String newFileFullName){ fileFullName = newFileFullName; }

  public String getProcessedEntitySpec() { return processedEntitySpec; }
  public void setProcessedEntitySpec(String newProcessedEntitySpec) {
    processedEntitySpec = newProcessedEntitySpec;
  }

  public String getPreconditionMethod() { return assignPreconditionMethod; }
  public void setPreconditionMethod(String newAssignPreconditionMethod) {
    assignPreconditionMethod = newAssignPreconditionMethod;
  }
  public String getPostponementDelayMethod(){ return assignPostponementDelayMethod; }
  public void setPostponementDelayMethod(String newAssignPostponementDelayMethod){
    assignPostponementDelayMethod = newAssignPostponementDelayMethod; }
  
  public String getPostPonementDelay() { return postPonementDelay; }
  public void setPostPonementDelay(String newPostPonementDelay) {
    postPonementDelay = newPostPonementDelay;
  }

  public String getExecMethod() { return assignExecMethod; }
  public void setExecMethod(String newAssignExecMethod) {
    assignExecMethod = newAssignExecMethod;
  }

  public String getStep() { return pas; }
  public void setStep(String newPas) { pas = newPas; }

  public String getPostInitialisationEventDate() { return postInitialisationEventDate; }
  public void setPostInitialisationEventDate(String newPostInitialisationEventDate) {
    postInitialisationEventDate = newPostInitialisationEventDate;
  }

  public String getPostInitialisationEventPriority() { return postInitialisationEventPriority; }
  public void setPostInitialisationEventPriority(String newPostInitialisationEventPriority) {
    postInitialisationEventPriority = newPostInitialisationEventPriority;
  }

  public String getPostExecutionEventDate() { return postExecutionEventDate; }
  public void setPostExecutionEventDate(String newPostExecutionEventDate) {
    postExecutionEventDate = newPostExecutionEventDate;
  }

  public String getPostExecutionEventPriority() { return postExecutionEventPriority; }
  public void setPostExecutionEventPriority(String newPostExecutionEventPriority) {
    postExecutionEventPriority = newPostExecutionEventPriority;
  }

  public String getInitializeMethod() { return assignInitializeMethod; }
  public void setInitializeMethod(String newAssignInitializeMethod) {
    assignInitializeMethod = newAssignInitializeMethod;
  }

  public String getGoOneStepForwardMethod() { return assignGoOneStepForwardMethod; }
  public void setGoOneStepForwardMethod(String newAssignGoOneStepForwardMethod) {
    assignGoOneStepForwardMethod = newAssignGoOneStepForwardMethod;
  }

  public String getStopMethod() { return assignStopMethod; }
  public void setStopMethod(String newAssignStopMethod) {
    assignStopMethod = newAssignStopMethod;
  }


    public String getPostReadMethod() { return assignPostReadMethod; }
    public void setPostReadMethod(String newAssignPostReadMethod) {
    assignPostReadMethod = newAssignPostReadMethod;
  }

    

  //
  //  Recopie les données lues sur le fichier .cls
  //
  private void setAttr(String motCle, String[] args) {
    // Applies one keyword line of a .cls block to this object and is called by toutLire once per
    // line. Step can also be given under the keyword Pas. The debug print reads args[0], so each
    // call must supply at least one argument.
    if (Pref.debug) System.out.println("\tsetAttr" + motCle + "\t:" + args[0] + " ...");

    // Nettoyage parametres vides
    for (int i = 0 ; i < args.length ; i++) {
      // A --- argument is the placeholder for an empty value and becomes null. The caller's array
      // is changed in place.
      if ("---".equals(args[i]))
        args[i] = null;
    }
    // A line whose first value is empty sets nothing, so the field keeps its constructor default.
    // For an AddMethod line this also drops any later names on the same line.
    if (args[0] == null) return;

    // The opening keyword of a block is its kind, and it sets both the class name and typeProcess.
    // Matching ignores case, but typeProcess receives the constant's own spelling.
    if (motCle.equalsIgnoreCase(s_discreteProcess)) {
      setName(args[0]);
      typeProcess = s_discreteProcess;
    }
    else
    if (motCle.equalsIgnoreCase(s_discreteProcessISDFR)) {
      setName(args[0]);
      typeProcess = s_discreteProcessISDFR;
    }
    else
    if (motCle.equalsIgnoreCase(s_continuousProcess)) {
      setName(args[0]);
      typeProcess = s_continuousProcess;
    }    
    else
    if (motCle.equalsIgnoreCase(s_continuousProcessRSDF)) {
      setName(args[0]);
      typeProcess = s_continuousProcessRSDF;
    }    
    else         
    if (motCle.equalsIgnoreCase(s_continuousProcessRBDF)) {
      setName(args[0]);
      typeProcess = s_continuousProcessRBDF;
    }    
    else         
    if (motCle.equalsIgnoreCase(s_classSymbol)) {
      setClassSymbol(args[0]);
    }else if (motCle.equalsIgnoreCase(s_className)) {
      // The class name and the file settings arrive quoted and are stored without quotes; ecrireCC
      // puts quotes back around them in the generated C++.
      setClassName(Utils.NoQuotes(args[0]));
    }

    else
    if (motCle.equalsIgnoreCase(s_parentClassId)) {
      setParentClassId(args[0]);
    }
    else

    if (motCle.equalsIgnoreCase(s_processedEntityClassId)) {
      setProcessedEntityClassId(args[0]);
    }
    else
    if (motCle.equalsIgnoreCase(s_firstEntity)) setFirstEntitySelected(args[0]);
    else
    if (motCle.equalsIgnoreCase(s_processedEntitySpec)) setProcessedEntitySpec(args[0]);
    else
    if (motCle.equalsIgnoreCase(s_postPonementDelay)) setPostPonementDelay(args[0]);
    else
    if (motCle.equalsIgnoreCase(s_assignExecMethod)) setExecMethod(args[0]);
    else
    if (motCle.equalsIgnoreCase(s_pas) || motCle.equalsIgnoreCase("Pas")) setStep(args[0]);
    else
    if (motCle.equalsIgnoreCase(s_assignPreconditionMethod)) {
      setPreconditionMethod(args[0]);
    }

    else if (motCle.equalsIgnoreCase(s_assignPostponementDelayMethod))
      setPostponementDelayMethod(args[0]);
    else if (motCle.equalsIgnoreCase(s_assignInitializeMethod))
      setInitializeMethod(args[0]);
      
    else    if (motCle.equalsIgnoreCase(s_assignStopMethod))
      setStopMethod(args[0]);
      else
        if (motCle.equalsIgnoreCase(s_assignGoOneStepForwardMethod))
          setGoOneStepForwardMethod(args[0]);

      else
  if (motCle.equalsIgnoreCase(s_postInitialisationEventDate)) setPostInitialisationEventDate(args[0]);
  else
  if (motCle.equalsIgnoreCase(s_postInitialisationEventPriority)) setPostInitialisationEventPriority(args[0]);
  else
  if (motCle.equalsIgnoreCase(s_postInitialisationEvent)) { // cle "vue utilisateur" {date prio} 
    // The combined line carries a date followed by an optional priority, and a missing or
    // placeholder priority resets the priority to "0". For example, PostInitialisationEvent 10 2
    // gives date 10 and priority 2, while PostInitialisationEvent 10 gives priority 0.
    setPostInitialisationEventDate(args[0]);
    if ((args.length > 1) && (args[1] != null) ) setPostInitialisationEventPriority(args[1]);
    else setPostInitialisationEventPriority("0");
  } 
  else

  if (motCle.equalsIgnoreCase(s_postExecutionEventDate)) setPostExecutionEventDate(args[0]);
  else
  if (motCle.equalsIgnoreCase(s_postExecutionEventPriority)) setPostExecutionEventPriority(args[0]);

  else
  if (motCle.equalsIgnoreCase(s_postExecutionEvent)) {    // cle "vue utilisateur" {date prio} 
    // Same layout as the post-initialisation line: a date, then an optional priority that defaults
    // to "0".
    setPostExecutionEventDate(args[0]);
    if ((args.length > 1) && (args[1] != null)) setPostExecutionEventPriority(args[1]);
    else setPostExecutionEventPriority("0");
  } 

  else if (motCle.equalsIgnoreCase(s_addMethod)) {
      // Every non-null value of one AddMethod line is appended, so one line may list several
      // methods. Names already present are added again.
      for (int i = 0 ; i < args.length ; i++) {
        if (args[i] != null)
          ownMethods.add(args[i]);
      }
    }

  else if (motCle.equalsIgnoreCase(s_fileClassId)) setFileClassId(args[0]);
  else if (motCle.equalsIgnoreCase(s_filePath)){
    setFilePath(Utils.NoQuotes(args[0]));
  }
  else if (motCle.equalsIgnoreCase(s_fileSimpleName)) {
    setFileSimpleName(Utils.NoQuotes(args[0]));
  }
  else if (motCle.equalsIgnoreCase(s_fileFullName)){
    setFileFullName(Utils.NoQuotes(args[0]));
  }
  else    if (motCle.equalsIgnoreCase(s_assignPostReadMethod))
          setPostReadMethod(args[0]);
    

  else {
    // Any other keyword is reported through signalErreur under this description's name and is
    // otherwise ignored; toutLire then goes on with the next line.
    signalErreur(name, Dico.getText("CLA_motCleInconnu") + " : '" + motCle + "'.");
    return;
  }
  
  }

  /**
   * Debug dump to standard output. The fields printed depend on the kind, following roughly the
   * same branches as ecrire.
   */
  public void affiche() {
    System.out.println(s_process + " ");
    System.out.println("  .identité  : \t" + name + 
      "\t"      + classSymbol + "\t" + className + "\t" + parentClassId ) ;
    System.out.println("  .nature    : \t" + typeProcess);
    System.out.println("  .processedEntityClassId : \t" + processedEntityClassId);
    System.out.println("  .processedEntitySpec : \t" + processedEntitySpec);
    if (assignPreconditionMethod.length() > 0)
      System.out.println("  .assignPreconditionM : \t" + assignPreconditionMethod);
    if (assignPostponementDelayMethod.length() > 0)
      System.out.println("  .assignPostPonDelayM : \t" + assignPostponementDelayMethod);
    if (postPonementDelay.length() > 0)
      System.out.println("  .postPonementDelay   : \t" + postPonementDelay);
    if (typeProcess.equalsIgnoreCase(s_discreteProcess))
      System.out.println("  .assignExecMethod    : \t" + assignExecMethod);
    if (typeProcess.equalsIgnoreCase(s_continuousProcess)) {
      System.out.println("  .pas                 : \t" + pas);
      if (postInitialisationEventDate.length() > 0)
        System.out.println("  .postInitEvent(Date) : \t" + postInitialisationEventDate);
      if (postInitialisationEventPriority.length() > 0)
        System.out.println("  .postInitEvent(Prio) : \t" + postInitialisationEventPriority);
      System.out.println("  .assignInitMethod    : \t" + assignInitializeMethod);
      System.out.println("  .assignGoOneStep     : \t" + assignGoOneStepForwardMethod);
      System.out.println("  .assignStopMethod    : \t" + assignStopMethod);
    }

    if (typeProcess.equalsIgnoreCase(s_continuousProcessRSDF) ||
        typeProcess.equalsIgnoreCase(s_continuousProcessRBDF)) {
      System.out.println("  .assignInitMethod    : \t" + assignInitializeMethod);
      System.out.println("  .assignPostReadMethod     : \t" + assignPostReadMethod);
      System.out.println("  .assignStopMethod    : \t" + assignStopMethod);
    }
    
    if (typeProcess.equalsIgnoreCase(s_discreteProcessISDFR)) {
        System.out.println("  .assignExecMethod    : \t" + assignExecMethod);
        System.out.println("  .assignPostReadMethod     : \t" + assignPostReadMethod);
      }
    if (ownMethods.size() > 0) {
      for (int i = 0 ; i < ownMethods.size() ; i++)
        System.out.println("\tméthode : " + (String)ownMethods.elementAt(i));
    }
  }
  
  /**
   * Writes this description as one .cls block in the format setAttr reads back. The kind and name
   * open the block, the common attributes come next, then the kind's own attributes and finally
   * the AddMethod lines. A closing brace and a # separator line end the block.
   */
  private void ecrire(BufferedWriter sd, String fichier) {
    if (Pref.debug)
      System.out.println("Ecriture dans le fichier " + fichier + "\n\t" + name);

    ecritLigne(sd, typeProcess + " " + name + " {");
    ecritAttr(sd, s_classSymbol    , classSymbol);
    ecritAttr(sd, s_className      , className);
    ecritAttr(sd, s_parentClassId  , parentClassId);
    ecritAttr(sd, s_processedEntityClassId, processedEntityClassId);
    // FirstEntity is written only when it is "true"; on reload, the missing line leaves the
    // constructor default "false".
    if (firstEntitySelected.equals("true"))
      ecritAttr(sd, s_firstEntity   , firstEntitySelected);
    ecritAttr(sd, s_processedEntitySpec, processedEntitySpec);
    ecritAttr(sd, s_assignPreconditionMethod     , assignPreconditionMethod);
    ecritAttr(sd, s_assignPostponementDelayMethod   , assignPostponementDelayMethod);
    ecritAttr(sd, s_postPonementDelay,postPonementDelay);

    if (typeProcess.equalsIgnoreCase(s_discreteProcess)) {
      ecritAttr(sd, s_assignExecMethod, assignExecMethod);
    }
    else
      if (typeProcess.equalsIgnoreCase(s_continuousProcess)) {
        ecritAttr(sd, s_pas, pas); 
        // Date and priority are joined with three spaces into one PostInitialisationEvent line,
        // which setAttr splits back into args[0] and args[1]. The line is skipped only when the
        // date is empty, so the default pair 0 and 0 is still written.
        if (!postInitialisationEventDate.equals(""))
          ecritAttr(sd, s_postInitialisationEvent,
            postInitialisationEventDate + "   " + postInitialisationEventPriority);
        ecritAttr(sd, s_assignInitializeMethod   ,assignInitializeMethod);
        ecritAttr(sd, s_assignGoOneStepForwardMethod      ,assignGoOneStepForwardMethod);
        ecritAttr(sd, s_assignStopMethod         ,assignStopMethod);
      } else
        if (  typeProcess.equalsIgnoreCase(s_continuousProcessRSDF) ||
              typeProcess.equalsIgnoreCase(s_continuousProcessRBDF)  ) {
          ecritAttr(sd, s_pas, pas); 
          if (!postInitialisationEventDate.equals(""))
            ecritAttr(sd, s_postInitialisationEvent,
              postInitialisationEventDate + "   " + postInitialisationEventPriority);
          ecritAttr(sd, s_assignInitializeMethod   ,assignInitializeMethod);
          ecritAttr(sd, s_assignPostReadMethod        ,assignPostReadMethod);
          ecritAttr(sd, s_fileClassId      ,fileClassId);
          ecritAttr(sd, s_filePath         ,filePath);
          ecritAttr(sd, s_fileSimpleName        ,fileSimpleName);
          ecritAttr(sd, s_fileFullName        ,fileFullName);
          ecritAttr(sd, s_assignStopMethod         ,assignStopMethod);
        } else 
          if ( typeProcess.equalsIgnoreCase(s_discreteProcessISDFR) ) {
            ecritAttr(sd, s_assignExecMethod, assignExecMethod);
            if (!postExecutionEventDate.equals(""))
              ecritAttr(sd, s_postExecutionEvent,
                postExecutionEventDate + "   " + postExecutionEventPriority);
            ecritAttr(sd, s_assignPostReadMethod        ,assignPostReadMethod);
            ecritAttr(sd, s_fileClassId      ,fileClassId);
            ecritAttr(sd, s_filePath         ,filePath);
            ecritAttr(sd, s_fileSimpleName        ,fileSimpleName);
            ecritAttr(sd, s_fileFullName        ,fileFullName);            
          }    
    
    // Extra methods are written last, one AddMethod line each, in the order they were added.
    int nb = ownMethods.size();
    for (int i = 0 ; i < nb ; i++)
      ecritAttr(sd, s_addMethod, (String)ownMethods.elementAt(i)); 

    ecritLigne(sd, "}");
    ecritLigne(sd, "#==============================================");
  }
  
  /**
   * Appends the body file repertoire/nomCourtSansSuffixe+suffixe to fic.
   * Utils.TraduitParametresEnVariables is first asked to write a translated copy named tmp in the
   * same directory. If tmp exists it is appended and deleted; otherwise the untranslated file is
   * appended when present. If neither file exists nothing is written, and each appended file is
   * followed by an empty line.
   */
  private void TraduitEtConcatene(BufferedWriter fic, String repertoire, String nomCourtSansSuffixe,
    String suffixe) {
    String nomLong = repertoire + Generateur.separateur + nomCourtSansSuffixe + suffixe;
    Utils.TraduitParametresEnVariables(repertoire, nomCourtSansSuffixe + suffixe,"tmp");

    String nomTemp = repertoire + Generateur.separateur + "tmp";
    
    if (new File(nomTemp).exists()) {
      if (Pref.debug) System.out.println("\tje concatène le fichier "+nomLong+" avec traduction des paramètres");
      concatFichier(fic, nomTemp);
      ecritLigne(fic,"");
      // Deleting tmp matters because the next call tests for tmp first; a left-over copy would be
      // appended in place of the next body.
      GestionSimulateur.supprFichier(repertoire+Generateur.separateur,"tmp");
    }else
    if (new File(nomLong).exists()) {
      if (Pref.debug) System.out.println("\tje concatène le fichier "+nomLong);
      concatFichier(fic, nomLong);
      ecritLigne(fic,"");
    }                  
  }

  /**
   * Writes one process's C++ section: the concatenated user bodies of its methods, then a
   * constructor that configures the base object through setter calls. It returns the constructor
   * argument text for ecrireH, which here is always "();".
   */
  private String ecrireCC(BufferedWriter sd) { // retourne les arguments du constructeur
    if (Pref.debug)
      System.out.println("Ecriture des fichiers User[Continuous/Discrete]Process.cc ... className : '" + className + "'");
    ecritLigne(sd, "// ==============================================");
    ecritLigne(sd, "// Une classe de Process : '" + name);
    ecritLigne(sd, "// ==============================================");
    ecritLigne(sd, "");
    
    String inserts;
    // repertoire ou ProcessModif ecrit les corps de precondition et de delai
    String repCorps = Generateur.getRepFct() + (typeProcess.equals(s_continuousProcess) || typeProcess.equals(s_discreteProcess) ? typeProcess : s_continuousProcessRSDF);

    if (assignPreconditionMethod.length() > 0) { 
      TraduitEtConcatene(sd, repCorps ,
          assignPreconditionMethod, ".t1");  
    }
    if (assignPostponementDelayMethod.length() > 0) { 
      TraduitEtConcatene(sd, repCorps ,
          assignPostponementDelayMethod, ".t1");  
    }

    // Exec bodies come from the DiscreteProcess directory for every kind. Initialize and stop
    // bodies come from the ContinuousProcess directory only for that kind, and from the
    // sequential-reader directory otherwise.
    if (assignExecMethod.length() > 0) {
      TraduitEtConcatene(sd, Generateur.getRepFct() + s_discreteProcess ,
          assignExecMethod, ".t1");  
    }
    if (assignInitializeMethod.length() > 0) {
      if (typeProcess.equalsIgnoreCase(s_continuousProcess))
        TraduitEtConcatene(sd, Generateur.getRepFct() + s_continuousProcess ,
          assignInitializeMethod, ".t1");  
      else
        TraduitEtConcatene(sd, Generateur.getRepFct() + s_continuousProcessRSDF ,
          assignInitializeMethod, ".t1");             
    }
    // Step-forward bodies are read only from the ContinuousProcess directory, and post-read bodies
    // only from the ReadSequentialDataFileProcess directory.
    if (assignGoOneStepForwardMethod.length() > 0) {
      TraduitEtConcatene(sd, Generateur.getRepFct() + s_continuousProcess ,
        assignGoOneStepForwardMethod, ".t1");  
    }
    if (assignStopMethod.length() > 0) {
      if (typeProcess.equalsIgnoreCase(s_continuousProcess)) {
        TraduitEtConcatene(sd, Generateur.getRepFct() + s_continuousProcess ,
          assignStopMethod, ".t1");  
      } else {
        TraduitEtConcatene(sd, Generateur.getRepFct() + s_continuousProcessRSDF ,
          assignStopMethod, ".t1");  
      }
    }
    if (assignPostReadMethod.length() > 0) {
      TraduitEtConcatene(sd, Generateur.getRepFct() + s_continuousProcessRSDF ,
          assignPostReadMethod, ".t1");               
    }

    ecritLigne(sd, "");
    ecritLigne(sd, "// ==============================================");
    // Builds the constructor head. For the name Grow it starts as Grow::Grow( and receives the
    // closing parenthesis and the base initializer below.
    String constructor = name + "::" + name + "(";
    String constructorArgs = "(";
    boolean needDFTConstructor = false;
    if (! constructor.endsWith("(")) // pour pouvoir commenter quand le constructeur a des args.
      ecritLigne(sd, "// ==============================================");

    // When the parent is one of three base kinds, compared ignoring case, the base constructor of
    // typeProcess receives the symbol and quoted display name, so the separate ClassSymbol and
    // ClassName calls are left out. Name Grow, kind and parent ContinuousProcess, symbol GROW and
    // class name Growth give Grow::Grow() : ContinuousProcess(GROW, "Growth") {. Any other parent,
    // including the buffered and factual kinds, is called with no arguments and the two setter
    // lines follow instead.
    if (parentClassId.equalsIgnoreCase(s_continuousProcess) ||
      parentClassId.equalsIgnoreCase(s_continuousProcessRSDF) ||
      parentClassId.equalsIgnoreCase(s_discreteProcess)) {
      constructor = constructor.concat(	") : " 
      + typeProcess + "(" + classSymbol + ", \"" + className + "\") {"
      ); 
      needDFTConstructor = true;
    } else
      constructor = constructor.concat(	") : " 
      + parentClassId + "() {" ); 

    // The argument list is built as "(" followed by ");", giving "();".
    constructorArgs = constructorArgs.concat(");");

    ecritLigne(sd, "");
    ecritLigne(sd, constructor);
    if (!needDFTConstructor && classSymbol.length() > 0)
      ecritLigne(sd, "  " + s_classSymbol + "(" + classSymbol + ");");
    if (!needDFTConstructor && className.length() > 0)
      ecritLigne(sd, "  " + s_className + "(\"" + className + "\");");
    // The delay call is left out when it equals the default "1", so only changed values appear in
    // the generated code.
    if ((postPonementDelay.length() > 0) && !postPonementDelay.equals("1"))
      ecritLigne(sd, "  " + s_postPonementDelay + "(" + postPonementDelay + ");");

    if (typeProcess.equalsIgnoreCase(s_continuousProcess)) {
      if (pas.length() > 0) {
          ecritLigne(sd, "  " + s_pas + "(" + pas + ");");
      }
      // Only ContinuousProcess emits the post-initialisation event, and only when the date is
      // neither empty nor "0". A missing priority becomes 0: date 5 with an empty priority gives
      // PostInitialisationEvent(5, 0);, and date 5 with priority 3 gives
      // PostInitialisationEvent(5, 3);.
      if (postInitialisationEventDate.length() > 0) {
          String date = postInitialisationEventDate;
          String prio;
          if (postInitialisationEventPriority.length() > 0)
              prio = ", " + postInitialisationEventPriority;
          else
              prio = "";
          if  ( !date.equals("0")) {
              if (prio.equals("")) prio = ", 0"; // Defaut = 0
              ecritLigne(sd, "  " + s_postInitialisationEvent + "(" + date + prio + ");");
          }
      }
    }

    // When firstEntitySelected is exactly "false", the constructor just records the entity class.
    // Any other value makes it fetch the first entity of that class, end the program with exit(0)
    // when there is none, and bind that object as the processed entity.
    if (processedEntityClassId.length() > 0) {
      if (firstEntitySelected.equals("false")) {
        inserts = "  " + s_processedEntityClassId  + "(" + processedEntityClassId + ");";
        ecritLigne(sd, inserts);
      } else {
        inserts = "  BasicEntity* pObj = GetFirstBasicEntity(" + processedEntityClassId +");";
        ecritLigne(sd, inserts);
        inserts = "  if(! pObj) exit(0);";
        ecritLigne(sd, inserts);
        inserts = "  ProcessedEntity(pObj);";
        ecritLigne(sd, inserts);
      }
    }
    if (processedEntitySpec.length() > 0) {
      inserts = "  " + s_processedEntitySpec + "(new " + processedEntitySpec + "());";
      ecritLigne(sd, inserts);
    }
    // The two continuous reader kinds emit their step here, after the entity setup, instead of in
    // the ContinuousProcess block above.
    if ((typeProcess.equalsIgnoreCase(s_continuousProcessRSDF) ||
       typeProcess.equalsIgnoreCase(s_continuousProcessRBDF) )
       && pas.length() > 0)
       ecritLigne(sd, "  " + s_pas + "(" + pas + ");");
       
    // Each file setting is emitted only when it is set. The simple and full names are quoted, and
    // the IN_DIR path marker becomes a runtime GetInDir() call on pCurrentSim.
    if (typeProcess.equalsIgnoreCase(s_continuousProcessRSDF) ||
       typeProcess.equalsIgnoreCase(s_continuousProcessRBDF) ||
       typeProcess.equalsIgnoreCase(s_discreteProcessISDFR) ) {
       if ((fileClassId != null) && (fileClassId.length() > 0))
            ecritLigne(sd, "  " + s_fileClassId + "(" + fileClassId + ");");
       if ((filePath != null) && (filePath.length() > 0)) {
           if (filePath.equals(s_getInDir))
                ecritLigne(sd, "  " + s_filePath + "(pCurrentSim->GetInDir());");
           else
                ecritLigne(sd, "  " + s_filePath + "(\"" + filePath + "\");");
       }
       if ((fileSimpleName != null) && (fileSimpleName.length() > 0))
            ecritLigne(sd, "  " + s_fileSimpleName + "(\"" + fileSimpleName + "\");");
       if ((fileFullName != null) && (fileFullName.length() > 0))
            ecritLigne(sd, "  " + s_fileFullName + "(\"" + fileFullName + "\");");
    }
    
    // Method setters follow in a fixed order, each one only when its name is non-empty, whatever
    // the kind.
    if (assignPreconditionMethod.length() > 0)
      ecritLigne(sd, "  " + s_assignPreconditionMethod + "(" + assignPreconditionMethod + ");");
    if (assignPostponementDelayMethod.length() > 0)
      ecritLigne(sd, "  " + s_assignPostponementDelayMethod + "(" + assignPostponementDelayMethod + ");");
    if (assignExecMethod.length() > 0)
      ecritLigne(sd, "  " + s_assignExecMethod + "(" + assignExecMethod + ");");
    if (assignInitializeMethod.length() > 0)
      ecritLigne(sd, "  " + s_assignInitializeMethod + "(" + assignInitializeMethod + ");");
    if (assignGoOneStepForwardMethod.length() > 0)
      ecritLigne(sd, "  " + s_assignGoOneStepForwardMethod + "(" + assignGoOneStepForwardMethod + ");");
    if (assignPostReadMethod.length() > 0)
      ecritLigne(sd, "  " + s_assignPostReadMethod + "(" + assignPostReadMethod + ");");
    if (assignStopMethod.length() > 0)
      ecritLigne(sd, "  " + s_assignStopMethod + "(" + assignStopMethod + ");");
    // Each extra method becomes pM = new M(); padded with spaces to
    // Classes.getTailleEspaceAvantAdd() characters and followed by AddMethod(pM);, so the calls
    // line up in one column. A text that is already that long gets no padding.
    if (ownMethods.size() > 0) {
      ecritLigne(sd, "  Method* pM;");
        int nb = ownMethods.size();
        for (int i = 0 ; i < nb ; i++) {
          String str = "pM = new " + (String)ownMethods.elementAt(i) + "();";
          while (str.length() < Classes.getTailleEspaceAvantAdd())
            str = str + " ";
          ecritLigne(sd, "  " + str + s_addMethod + "(pM);"); 
        }
    }

    // The constructor is closed with }; and followed by two empty lines that separate it from the
    // next class.
    ecritLigne(sd, "};");
    ecritLigne(sd, "");
    ecritLigne(sd, "");
    return constructorArgs;
  }
  
  /**
   * Writes the class declaration, which derives publicly from parentClassId and declares a
   * no-argument constructor. A second constructor line is added only when constructorArgs does not
   * start with "()"; with the "();" that ecrireCC returns, only the no-argument constructor is
   * declared.
   */
  private void ecrireH(BufferedWriter sd, String constructorArgs) {
    if (Pref.debug) System.out.println("Ecriture dans le fichier UserProcess.h ...");

    ecritLigne(sd,"// ==============================================");
    ecritLigne(sd, "");
    ecritLigne(sd, "class " + name + " : public " + parentClassId); 
    ecritLigne(sd, "{");
    ecritLigne(sd, "  public :");
    ecritLigne(sd, "    " + name + "();");
    if (!constructorArgs.startsWith("()"))
      ecritLigne(sd, "    " + name + " " + constructorArgs);
    ecritLigne(sd, "};");
    ecritLigne(sd, "");
    ecritLigne(sd, "");
  }
  
  //  --------------------------------------------
  //  Aide
  //  --------------------------------------------
  public static void aideDieseCP() {
    // Each help method passes a fixed page name to Utils.lanceAide, for continuous, discrete or
    // general process help.
    Utils.lanceAide("ContinuousProcess.html");
  }
  public static void aideDieseDP() {
    Utils.lanceAide("DiscreteProcess.html");
  }
  
  public static void aideDiese() {
    Utils.lanceAide("Process.html");
  }

  /**
   * Returns the skeleton of a precondition function named nomObj as an array of lines; slots after
   * the closing }; stay null. The body fetches the described process, cast to the reader class for
   * the reader kinds, and its processed entity into a variable named p followed by the process
   * name.
   */
  public String[] texteMiniAP(String nomObj) {
    String [] texte= new String[50];
    int i = 0;

    texte[i++] = "int " + nomObj + "(ProcessMethod* pM)";
    texte[i++] = "//---------------------------------------------";
    texte[i++] = "// Definition de la fonction de precondition du processus.";
    texte[i++] = "//---------------------------------------------";
    texte[i++] = "{";
    texte[i++] = "";
    // ContinuousProcess and DiscreteProcess use the typed accessors directly, while the reader
    // kinds need a cast from the generic accessor. In the final else, any remaining kind is
    // treated as ReadBufferizedDataFileProcess.
    if (typeProcess.equals(s_continuousProcess)) {
       texte[i++] = "  ContinuousProcess* pCP = pM->DescribedContinuousProcess();";
       texte[i++] = "  BasicEntity* p" + name + " = pCP->ProcessedEntity();";
    } else
       if (typeProcess.equals(s_discreteProcess)) {
          texte[i++] = "  DiscreteProcess* pDP = pM->DescribedDiscreteProcess();";
          texte[i++] = "  BasicEntity* p" + name + " = pDP->ProcessedEntity();";
       } else {
          if (typeProcess.equals(s_continuousProcessRSDF))
             texte[i++] = "  ReadSequentialDataFileProcess* pCP = (ReadSequentialDataFileProcess*)(pM->DescribedContinuousProcess());";
          else
            if (typeProcess.equals(s_discreteProcessISDFR))
                texte[i++] = "  InitFactualDataFileReadingProcess* pDP = (InitFactualDataFileReadingProcess*)(pM->DescribedDiscreteProcess());";
           else
             texte[i++] = "  ReadBufferizedDataFileProcess* pCP = (ReadBufferizedDataFileProcess*)(pM->DescribedContinuousProcess());";             
          // The factual kind reaches its process through pDP and the continuous readers through
          // pCP, matching the variable declared just above.
          texte[i++] = "  BasicEntity* p" + name + " = " + (typeProcess.equals(s_discreteProcessISDFR) ? "pDP" : "pCP") + "->ProcessedEntity();";
       }
    texte[i++] = "";
    texte[i++] = "};";
    
    return(texte);
  }
  
  /**
   * Same structure and kind selection as texteMiniAP, but the header names the re-examination
   * delay function; both functions return int.
   */
  public String[] texteMiniAD(String nomObj) {
    String [] texte= new String[50];
    int i = 0;

    texte[i++] = "int " + nomObj + "(ProcessMethod* pM)";
    texte[i++] = "//---------------------------------------------";
    texte[i++] = "// Definition de la fonction de delai de reexamen du processus.";
    texte[i++] = "//---------------------------------------------";
    texte[i++] = "{";
    texte[i++] = "";
    if (typeProcess.equals(s_continuousProcess)) {
       texte[i++] = "  ContinuousProcess* pCP = pM->DescribedContinuousProcess();";
       texte[i++] = "  BasicEntity* p" + name + " = pCP->ProcessedEntity();";
    } else
       if (typeProcess.equals(s_discreteProcess)) {
          texte[i++] = "  DiscreteProcess* pDP = pM->DescribedDiscreteProcess();";
          texte[i++] = "  BasicEntity* p" + name + " = pDP->ProcessedEntity();";
       } else {
          if (typeProcess.equals(s_continuousProcessRSDF))
             texte[i++] = "  ReadSequentialDataFileProcess* pCP = (ReadSequentialDataFileProcess*)(pM->DescribedContinuousProcess());";
          else
            if (typeProcess.equals(s_discreteProcessISDFR))
                texte[i++] = "  InitFactualDataFileReadingProcess* pDP = (InitFactualDataFileReadingProcess*)(pM->DescribedDiscreteProcess());";
            else
                texte[i++] = "  ReadBufferizedDataFileProcess* pCP = (ReadBufferizedDataFileProcess*)(pM->DescribedContinuousProcess());";
          texte[i++] = "  BasicEntity* p" + name + " = " + (typeProcess.equals(s_discreteProcessISDFR) ? "pDP" : "pCP") + "->ProcessedEntity();";
       }
    texte[i++] = "";
    texte[i++] = "};";
    
    return(texte);
  }
  
  /**
   * Skeleton of the exec function. For ContinuousProcess, DiscreteProcess and
   * InitFactualDataFileReadingProcess it declares the process and entity pointers; for the two
   * continuous reader kinds the body holds only blank lines between the braces.
   */
  public String[] texteMiniAE(String nomObj) {
    String [] texte= new String[50];
    int i = 0;

    texte[i++] = "void " + nomObj + "(ProcessMethod* pM)";
    texte[i++] = "//---------------------------------------------";
    texte[i++] = "// Definition de la fonction qui code l'execution du processus ponctuel.";
    texte[i++] = "//---------------------------------------------";
    texte[i++] = "{";
    texte[i++] = "";
    
    if (typeProcess.equals(s_continuousProcess)) {
       texte[i++] = "  ContinuousProcess* pCP = pM->DescribedContinuousProcess();";
       texte[i++] = "  BasicEntity* p" + name + " = pCP->ProcessedEntity();";
    } else
       if (typeProcess.equals(s_discreteProcess)) {
          texte[i++] = "  DiscreteProcess* pDP = pM->DescribedDiscreteProcess();";
          texte[i++] = "  BasicEntity* p" + name + " = pDP->ProcessedEntity();";
       } else {
       	  if (typeProcess.equals(s_discreteProcessISDFR)) {
              texte[i++] = "  InitFactualDataFileReadingProcess* pDP = (InitFactualDataFileReadingProcess*)(pM->DescribedDiscreteProcess());";
              texte[i++] = "  BasicEntity* p" + name + " = pDP->ProcessedEntity();";
          	}
       }          
    texte[i++] = "";
    texte[i++] = "};";

    return(texte); 
  }


  /**
   * Initialize skeleton for ContinuousProcess only. For any other kind it prints a message and
   * ends the whole program with System.exit(0), so the reader kinds need texteMiniAIsdf or
   * texteMiniAIbdf instead.
   */
  public String[] texteMiniAI(String nomObj) {
    String [] texte= new String[50];
    int i = 0;

    texte[i++] = "void " + nomObj + "(ProcessMethod* pM)";
    texte[i++] = "//---------------------------------------------";
    texte[i++] = "// Definition de la fonction qui code l'initialisation du processus continu.";
    texte[i++] = "//---------------------------------------------";
    if (typeProcess.equals(s_continuousProcess)) {
       texte[i++] = "{";
       texte[i++] = "  ContinuousProcess* pCP = pM->DescribedContinuousProcess();";
       texte[i++] = "  BasicEntity* pEntity = pCP->ProcessedBasicEntity();";
       texte[i++] = "  //Entity* pEntity = pCP->ProcessedEntity();";
       texte[i++] = "";
       texte[i++] = "};";
    }
    else {
       System.out.println("!!! cas inattendu : appel texteMiniAI pour un processus discret.\n");
       System.exit(0);
    }
    return(texte);
  }
  
  /**
   * Initialize skeleton for ReadSequentialDataFileProcess. The generated code creates the file
   * object from the process's file class id, attaches it, copies the names, builds the full path,
   * opens the file and skips its top comment lines, in that order, since the full path depends on
   * the names set just before. Any other kind ends the program.
   */
  public String[] texteMiniAIsdf(String nomObj) {
    String [] texte= new String[50];
    int i = 0;

    texte[i++] = "void " + nomObj + "(ProcessMethod* pM)";
    texte[i++] = "//---------------------------------------------";
    texte[i++] = "// Definition de la fonction qui code l'initialisation ";
    texte[i++] = "// du processus continu de lecture d'un fichier sequentiel.";
    texte[i++] = "//---------------------------------------------";
    if (typeProcess.equals(s_continuousProcessRSDF)) {
       texte[i++] = "{";
       texte[i++] = "  ReadSequentialDataFileProcess* pCP = (ReadSequentialDataFileProcess*)(pM->DescribedContinuousProcess());";
       texte[i++] = "";
       texte[i++] = "  UserFileId fileClassId = pCP->FileClassId();";
       texte[i++] = "  SequentialDataFile* pF =";
       texte[i++] = "    (SequentialDataFile*)App_NewSerialDataFileFromId(fileClassId);";
       texte[i++] = "  if(! pF)";
       texte[i++] = "    UnknownFileClassSymbol(\"SequentialDataFile\", fileClassId);";       
       texte[i++] = "  pCP->SetFile(pF);";
       texte[i++] = "";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  // recuperation des specifications du fichier";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  pCP->SetNamesFromFile(pF);";
       texte[i++] = "  //pCP->DisplayNames();";
       texte[i++] = "";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  // etablissement du chemin complet du fichier";
       texte[i++] = "  // a partir des specifications du fichier et du processus";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  pCP->AssignFullNameToFile(pF);";
       texte[i++] = "";
       texte[i++] = "  //---------------------";
       texte[i++] = "  // ouverture du fichier";
       texte[i++] = "  //---------------------";
       texte[i++] = "  pF->Open();";
       texte[i++] = "";
       texte[i++] = "  //---------------------";
       texte[i++] = "  // saut eventuel des premieres lignes";
       texte[i++] = "  //---------------------";
       texte[i++] = "  pF->Skip(pF->GetNbTopCommentLines());";
       texte[i++] = "};";       
    }
    else {
       System.out.println("!!! cas inattendu : appel texteMiniAIsdf pour un processus qui n'est pas un processus de lecture de SequentialDataFile.\n");
       System.exit(0);
    }
    return(texte);
  }
  
  /**
   * Exec skeleton for InitFactualDataFileReadingProcess; the array has 70 slots because the body
   * is longer. After opening the file like the sequential reader does, the generated code creates
   * a record-reading process, gives it the post-read body and the file, and schedules it as a
   * DiscreteExecution at the current clock with priority 0, so the first record is read at once.
   * Any other kind ends the program.
   */
  public String[] texteMiniExecSdfr(String nomObj) {
    String [] texte= new String[70];
    int i = 0;

    texte[i++] = "void " + nomObj + "(ProcessMethod* pM)";
    texte[i++] = "//---------------------------------------------";
    texte[i++] = "// Definition de la fonction qui code l'initialisation du ";
    texte[i++] = "// processus de lecture d'un enregistrement d'un fichier sequentiel.";
    texte[i++] = "//---------------------------------------------";
    if (typeProcess.equals(s_discreteProcessISDFR)) {
       texte[i++] = "{";
       texte[i++] = "  InitFactualDataFileReadingProcess* pDP = (InitFactualDataFileReadingProcess*)(pM->DescribedDiscreteProcess());";
       texte[i++] = "";
       texte[i++] = "  UserFileId fileClassId = pDP->FileClassId();";
       texte[i++] = "  FactualDataFile* pF =";
       texte[i++] = "    (FactualDataFile*)App_NewSerialDataFileFromId(fileClassId);";
       texte[i++] = "  if(! pF)";
       texte[i++] = "    UnknownFileClassSymbol(\"SequentialDataFile\", fileClassId);";       
       texte[i++] = "  pDP->SetFile(pF);";
       texte[i++] = "";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  // recuperation des specifications du fichier";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  pDP->SetNamesFromFile(pF);";
       texte[i++] = "";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  // etablissement du chemin complet du fichier";
       texte[i++] = "  // a partir des specifications du fichier et du processus";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  pDP->AssignFullNameToFile(pF);";
       texte[i++] = "";
       texte[i++] = "  //---------------------";
       texte[i++] = "  // ouverture du fichier";
       texte[i++] = "  //---------------------";
       texte[i++] = "  pF->Open();";
       texte[i++] = "";
       texte[i++] = "  //---------------------";
       texte[i++] = "  // saut eventuel des premieres lignes";
       texte[i++] = "  //---------------------";
       texte[i++] = "  pF->Skip(pF->GetNbTopCommentLines());";
       texte[i++] = "";
       texte[i++] = "  //---------------------";
       texte[i++] = "  // lancement immediat de la première lecture d'enregistrement du fichier";
       texte[i++] = "  //---------------------";
       texte[i++] = "  ReadSequentialDataRecordProcess* pP = new ReadSequentialDataRecordProcess();";
       texte[i++] = "  pF->SetReaderProcess(pP);";
       texte[i++] = "";
       texte[i++] = "  Method* pMeth = pDP->GetMethod(POST_READ);";
       texte[i++] = "  pP->SetPostRead(((VoidProcessMethod*)pMeth)->Body);";
       texte[i++] = "  pP->HasPostRead(pDP->HasPostRead());";
       texte[i++] = "  ";
       texte[i++] = "  pMeth = pDP->GetMethod(GET_RECORD_CLOCK_VALUE);";
       texte[i++] = "  // pMeth usage if needed";
       texte[i++] = "  ";
       texte[i++] = "  pP->SetFile(pF);";
       texte[i++] = "  pP->SetNamesFromFile(pF);";
       texte[i++] = "  pP->AssignFullNameToFile(pF);";
       texte[i++] = "  Event* pEv = new DiscreteExecution(pCurrentSim->Clock(), pP);";
       texte[i++] = "  pEv->SetOccurrenceClockTime(pCurrentSim->Clock());";
       texte[i++] = "  pEv->SetPriorityDegree(0);";
       texte[i++] = "  pCurrentSim->InsertInAgendaEvents(pEv);";
       texte[i++] = "};";       
    }
    else {
       System.out.println("!!! cas inattendu : appel texteMiniExecSdfr pour un processus\n qui n'est pas un processus de lecture d'enregistrement de SequentialDataFile.\n");
       System.exit(0);
    }
    return(texte);
  }
  
  /**
   * Initialize skeleton for ReadBufferizedDataFileProcess, in a 100-slot array. The generated code
   * builds a memory table of M empty strings and a prediction table of P empty strings, both with
   * current index -1, then opens the file and reads its first P lines into the prediction table.
   * The index ends on the last line loaded: with P = 3 it goes -1, 0, 1, 2 and stays at 2. Any
   * other kind ends the program.
   */
  public String[] texteMiniAIbdf(String nomObj) {
    String [] texte= new String[100];
    int i = 0;

    texte[i++] = "void " + nomObj + "(ProcessMethod* pM)";
    texte[i++] = "//---------------------------------------------";
    texte[i++] = "// Definition de la fonction qui code l'initialisation ";
    texte[i++] = "// du processus continu de lecture d'un fichier sequentiel.";
    texte[i++] = "//---------------------------------------------";
    if (typeProcess.equals(s_continuousProcessRBDF)) {
       texte[i++] = "{";
       texte[i++] = "  ReadBufferizedDataFileProcess* pCP = (ReadBufferizedDataFileProcess*)(pM->DescribedContinuousProcess());";
       texte[i++] = "";
       texte[i++] = "  UserFileId fileClassId = pCP->FileClassId();";
       texte[i++] = "  BufferizedDataFile* pF =";
       texte[i++] = "    (BufferizedDataFile*)App_NewSerialDataFileFromId(fileClassId);";
       texte[i++] = "  if(! pF)";
       texte[i++] = "    UnknownFileClassSymbol(\"BufferizedDataFile\", fileClassId);";       
       texte[i++] = "  pCP->SetFile(pF);";
       texte[i++] = "";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  // installation tableau Memoire";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  int M = pF->BFSetMemoryScope(fileClassId);";
       texte[i++] = "  pF->SetMemoryTab(new Tableau<char*>());";
       texte[i++] = "  for(int k=0;k<M;k++) {";
       texte[i++] = "    pF->AddMemoryTabItem(strdup(\"\"));";
       texte[i++] = "  }";
       texte[i++] = "  pF->SetMemoryCurrentRecordIndex(-1);";
       texte[i++] = "";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  // installation tableau Prediction";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  int P = pF->BFSetPredictionScope(fileClassId);";
       texte[i++] = "  pF->SetPredictionTab(new Tableau<char*>());";
       texte[i++] = "  for(int k=0;k<P;k++) {";
       texte[i++] = "    pF->AddPredictionTabItem(strdup(\"\"));";
       texte[i++] = "  }";
       texte[i++] = "  pF->SetPredictionCurrentRecordIndex(-1);";
       texte[i++] = "";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  // recuperation des specifications du fichier";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  pCP->SetNamesFromFile(pF);";
       texte[i++] = "  //pCP->DisplayNames();";
       texte[i++] = "";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  // etablissement du chemin complet du fichier";
       texte[i++] = "  // a partir des specifications du fichier et du processus";
       texte[i++] = "  //-------------------------------------------";
       texte[i++] = "  pCP->AssignFullNameToFile(pF);";
       texte[i++] = "";
       texte[i++] = "  //---------------------";
       texte[i++] = "  // ouverture du fichier";
       texte[i++] = "  //---------------------";
       texte[i++] = "  pF->Open();";
       texte[i++] = "";
       texte[i++] = "  //---------------------";
       texte[i++] = "  // saut eventuel des premieres lignes";
       texte[i++] = "  //---------------------";
       texte[i++] = "  pF->Skip(pF->GetNbTopCommentLines());";
       texte[i++] = "";
       texte[i++] = "  //---------------------";
       texte[i++] = "  // Lecture des P premiers enregistrements simulant la prediction initiale";
       texte[i++] = "  //---------------------";
       texte[i++] = "  int predictionCurrentIndex = pF->GetPredictionCurrentRecordIndex();";
       texte[i++] = "  for(int k=0;k<P;k++) {";
       texte[i++] = "    //";
       texte[i++] = "    // lecture physique enregistrement sur fichier externe";
       texte[i++] = "    //";
       // Each generated read collects characters with fgetc into a 101-character buffer, drops
       // carriage returns (13), stops at a line feed (10) and then terminates the string.
       texte[i++] = "    char str[101] = \"\\0\";";
       texte[i++] = "    int c, i=-1, onContinue = 1;"; 
       texte[i++] = "    while(onContinue) {";
       texte[i++] = "      c = fgetc(pF->GetPhysicalFile());";
       texte[i++] = "      if(c != 13) {                 // CR";
       texte[i++] = "\tif(c == 10) onContinue = 0; // LF";
       texte[i++] = "\telse str[++i] = (char)c;";
       texte[i++] = "      }";
       texte[i++] = "    }";
       texte[i++] = "    str[++i] = '\\0';";
       texte[i++] = "    //";
       texte[i++] = "    // ... et ajout a la premiere place libre dans le tableau des predictions";
       texte[i++] = "    //";
       texte[i++] = "    int indexToLoad = ++predictionCurrentIndex;";
       texte[i++] = "    pF->SetPredictionTabItem(indexToLoad, strdup(str));";
       texte[i++] = "  }";
       texte[i++] = "";
       texte[i++] = "  //---------------------";
       texte[i++] = "  // dans les predictions, on pointe toujours sur la plus lointaine";
       texte[i++] = "  //---------------------";
       texte[i++] = "  pF->SetPredictionCurrentRecordIndex(predictionCurrentIndex);";
       texte[i++] = "//pF->DisplayMemoryTab();";
       texte[i++] = "//pF->DisplayPredictionTab();";
       texte[i++] = "};";       
    }
    else {
       System.out.println("!!! cas inattendu : appel texteMiniAIbdf pour un processus qui n'est pas un processus de lecture de BufferizedDataFile.\n");
       System.exit(0);
    }
    return(texte);
  }

  /**
   * Step-forward skeleton. ContinuousProcess gets the continuous accessor and every other kind
   * falls through to the discrete accessor; the opening brace is written before the branch for
   * both.
   */
  public String[] texteMiniAG(String nomObj) {
    String [] texte= new String[50];
    int i = 0;

    texte[i++] = "void " + nomObj + "(ProcessMethod* pM)";
    texte[i++] = "//---------------------------------------------";
    texte[i++] = "// Definition de la fonction qui code l'avancee du processus continu.";
    texte[i++] = "//---------------------------------------------";
    texte[i++] = "{";    
    if (typeProcess.equals(s_continuousProcess)) {
       texte[i++] = "  ContinuousProcess* pCP = pM->DescribedContinuousProcess();";
       texte[i++] = "  BasicEntity* pEntity = pCP->ProcessedBasicEntity();";
       texte[i++] = "  //Entity* pEntity = pCP->ProcessedEntity();";
    }
    else {
       texte[i++] = "  DiscreteProcess* pDP = pM->DescribedDiscreteProcess();";
       texte[i++] = "  BasicEntity* pEntity = pDP->ProcessedBasicEntity();";
       texte[i++] = "  //Entity* pEntity = pDP->ProcessedEntity();";
    }
    texte[i++] = "};";
    return(texte);
  }

  /**
   * Stop skeleton. ContinuousProcess only flags itself with ToBeStopped(TRUE). Any other kind is
   * treated as a file reader that closes its file before stopping, cast to the sequential reader
   * for ReadSequentialDataFileProcess and to the buffered reader otherwise.
   */
  public String[] texteMiniAS(String nomObj) {
    String [] texte= new String[50];
    int i = 0;

    texte[i++] = "void " + nomObj + "(ProcessMethod* pM)";
    if (typeProcess.equalsIgnoreCase(s_continuousProcess)) {
       texte[i++] = "//---------------------------------------------";
       texte[i++] = "// Definition de la fonction qui code l'arret du processus.";
       texte[i++] = "//---------------------------------------------";
       texte[i++] = "{";
       texte[i++] = "  ContinuousProcess* pCP = pM->DescribedContinuousProcess();";
       texte[i++] = "  BasicEntity* pEntity = pCP->ProcessedBasicEntity();";
       texte[i++] = "  //Entity* pEntity = pCP->ProcessedEntity();";
       texte[i++] = "  pCP->ToBeStopped(TRUE);";
    }
    else {
       texte[i++] = "//---------------------------------------------";
       texte[i++] = "// Definition de la fonction qui code l'arret du processus de lecture.";
       texte[i++] = "// (invoquee a la rencontre de la marque de fin de fichier)";
       texte[i++] = "//---------------------------------------------";
       texte[i++] = "{";
       if (typeProcess.equals(s_continuousProcessRSDF))
             texte[i++] = "  ReadSequentialDataFileProcess* pCP = (ReadSequentialDataFileProcess*)(pM->DescribedContinuousProcess());";
       else
             texte[i++] = "  ReadBufferizedDataFileProcess* pCP = (ReadBufferizedDataFileProcess*)(pM->DescribedContinuousProcess());";
       texte[i++] = "  SequentialDataFile* pF = pCP->GetFile();";
       texte[i++] = "  // ...";
       texte[i++] = "  pF->Close();";
       texte[i++] = "  pCP->ToBeStopped(TRUE);";
    }
    texte[i++] = "};";
    return(texte);
  }

  /**
   * Post-read skeleton showing how to copy field values from the record just read into the entity;
   * the typed lines stay commented out in the generated code for the user to complete. The kind
   * selects the process and file classes, and ReadBufferizedDataFileProcess is the fallback.
   */
  public String[] texteMiniPR(String nomObj) {
    String [] texte= new String[50];
    int i = 0;

    texte[i++] = "void " + nomObj + "(ProcessMethod* pM)";
    texte[i++] = "//---------------------------------------------";
    texte[i++] = "// Definition de la fonction qui code l'exploitation des valeurs";
    texte[i++] = "// lues sur un enregistrement.";
    texte[i++] = "//---------------------------------------------";
    texte[i++] = "{";
    if (typeProcess.equalsIgnoreCase(s_continuousProcessRSDF)) {
      texte[i++] = "  ReadSequentialDataFileProcess* pCP";
      texte[i++] = "    = (ReadSequentialDataFileProcess*)(pM->DescribedContinuousProcess());";
      texte[i++] = "  Entity* pEntity = pCP->ProcessedEntity();";
      texte[i++] = "  SequentialDataFile* pF = pCP->GetFile();";
      texte[i++] = "  //<type> x = pF->Get<Type>FieldValue(<field_symbol>);";
      texte[i++] = "  //pEntity->Set<Type>Value(<desc_symbol>, x);";
      texte[i++] = "  //...";
    }        
    else if (typeProcess.equalsIgnoreCase(s_discreteProcessISDFR)) {
        texte[i++] = "  ReadFactualDataRecordProcess* pDP";
        texte[i++] = "    = (ReadFactualDataRecordProcess*)(pM->DescribedDiscreteProcess());";
        texte[i++] = "  Entity* pEntity = pDP->ProcessedEntity();";
        texte[i++] = "  FactualDataFile* pF = pDP->GetFile();";
        texte[i++] = "  //<type> x = pF->Get<Type>FieldValue(<field_symbol>);";
        texte[i++] = "  //pEntity->Set<Type>Value(<desc_symbol>, x);";
        texte[i++] = "  //...";
      }        
    else {
        texte[i++] = "  ReadBufferizedDataFileProcess* pCP";
        texte[i++] = "    = (ReadBufferizedDataFileProcess*)(pM->DescribedContinuousProcess());";
        texte[i++] = "  Entity* pEntity = pCP->ProcessedEntity();";
        texte[i++] = "  BufferizedDataFile* pF = (BufferizedDataFile*)pCP->GetFile();";
        texte[i++] = "  //<type> x = pF->Get<Type>FieldValue(<field_symbol>);";
        texte[i++] = "  //pEntity->Set<Type>Value(<desc_symbol>, x);";
        texte[i++] = "  //...";
    }
    texte[i++] = "";
    texte[i++] = "};";
    return(texte);
  }

  //  -----------------------------------------------------------
  //   Vérifie les données du vecteur des Process
  //  -----------------------------------------------------------


  public static Vector toutVerifier() {
    // Checks every description in vPR and turns each failing zone into one line naming the process
    // and the zone, such as [ Process] - Name : 'Grow' - Zone : 'Step'. An empty result means that
    // all descriptions are valid.
    if (Pref.debug) System.out.println("Verif. tout les 'Process' ...");
    Vector errorVector = new Vector();
    Process PR;
    Vector errorZones;

    int nb = vPR.size();
    if (nb > 0) {
      for (int i = 0; i < nb; i++) {
        errorZones = new Vector();
        PR = (Process)vPR.elementAt(i);
        errorZones = PR.ctrlZones();
        if (errorZones.size() > 0) {
          for (int j=0; j<errorZones.size(); j++)
            errorVector.addElement("[ Process] - Name : '" + PR.name + "' - Zone : '" 
              + (String)errorZones.elementAt(j) + "'.");
        }
      }
    }
    return(errorVector);
  }

  //  ---------------------------------------
  //  Ajout de la description d'un Process
  //  ---------------------------------------
  public static void ajout( Process PR) {
    // Inserts PR before the first stored description whose name sorts after it by
    // String.compareTo, which is case-sensitive. Equal names go after the existing ones, so
    // duplicates are kept. With stored names Alpha and Gamma, adding Beta stops at index 1 and is
    // inserted there. The description is marked modifiable before insertion.
    if (Pref.debug) System.out.println("Ajout Process : " + PR.name);

    int i;
    boolean trouve = false;
    String chemin = "";

    int nb = vPR.size();
    for (i = 0; (i < nb); i++) {
      Process PRcourant = (Process)vPR.elementAt(i);
      if (PRcourant.name.compareTo(PR.name) > 0)
        break;
    }
    PR.setModifiable(true);
    vPR.insertElementAt(PR, i);
  }

  //  ---------------------------------------
  //  Suppression de la description d'un Process
  //  ---------------------------------------
  public static void suppr(String nomName) {
    // Removes the first description whose name matches nomName ignoring case, deletes its .t1 and
    // .cc body files, and strips every event action that refers to its class name. It returns
    // after the first match and changes nothing when no name matches.
    if (Pref.debug) System.out.println("Suppr. PROCESS : " + nomName + "nbProcess avant = " + vPR.size());
    String type;

    int nb = vPR.size();
    if (nb > 0) {
      for (int i = 0; i < nb; i++) {
        Process PR = (Process)vPR.elementAt(i);
        String nomClassName = PR.getClassName();
        String typeProcess = PR.getTypeProcess();
        // The class name and kind were read above for each candidate; once the match is found they
        // build the file paths and action prefixes below.
        if (PR.name.equalsIgnoreCase(nomName)) { // ---- trouvé !

          // Suppression de l'élément dans le vecteur vPR
          vPR.removeElementAt(i);

          // Supprimer les fichiers .t1 et .cc
          String suffixe = s_suffixeBody;
          String suffixe1 = ".t1";
          String suffixe2 = ".cc";
          // Each path is function directory + kind + separator + className + suffix + _Body, and
          // the .t1 and .cc variants are deleted in turn for six of the suffixes.
          String fichier = Generateur.getRepFct() + typeProcess + Generateur.separateur + nomClassName +
             s_suffixePrecondition + suffixe;
          Utils.fileDelete(fichier + suffixe1);
          Utils.fileDelete(fichier + suffixe2);
          fichier = Generateur.getRepFct() + typeProcess + Generateur.separateur + nomClassName +
             s_suffixePostponementDelay + suffixe;
          Utils.fileDelete(fichier + suffixe1);
          Utils.fileDelete(fichier + suffixe2);
          fichier = Generateur.getRepFct() + typeProcess + Generateur.separateur + nomClassName +
             s_suffixeExec + suffixe;
          Utils.fileDelete(fichier + suffixe1);
          Utils.fileDelete(fichier + suffixe2);
          fichier = Generateur.getRepFct() + typeProcess + Generateur.separateur + nomClassName +
             s_suffixeInitialize + suffixe;
          Utils.fileDelete(fichier + suffixe1);
          Utils.fileDelete(fichier + suffixe2);
          fichier = Generateur.getRepFct() + typeProcess + Generateur.separateur + nomClassName +
             s_suffixeGoOneStepForward + suffixe;
          Utils.fileDelete(fichier + suffixe1);
          Utils.fileDelete(fichier + suffixe2);
          fichier = Generateur.getRepFct() + typeProcess + Generateur.separateur + nomClassName +
             s_suffixeStop + suffixe;
          Utils.fileDelete(fichier + suffixe1);
          Utils.fileDelete(fichier + suffixe2);
          
          
          // Suppression dans les actions des evenements
          Vector vectEvent = Event.vEV;
          int nbEv = vectEvent.size();
          for (int k = 0; k < nbEv; k++) {
            Event event = (Event)vectEvent.elementAt(k);
            Vector vectAddPr = event.getAddProcessAction();
            int nbAPr = vectAddPr.size();
            Vector nouv = new Vector();
            for (int j = 0; j < nbAPr; j++) {
              type  = (String)vectAddPr.elementAt(j);
              if (!type.startsWith("[ " + nomClassName + " / "))
                nouv.addElement(type);
            }
            event.setAddProcessAction(nouv);
            nouv.removeAllElements();
            vectAddPr = event.getInsertProcessAction();
            nbAPr = vectAddPr.size();
            for (int j = 0; j < nbAPr; j++) {
              type  = (String)vectAddPr.elementAt(j);
              if (!type.startsWith("[ " + nomClassName + " / "))
                nouv.addElement(type);
            }
            event.setInsertProcessAction(nouv);
          }
          return;
        }
      }  // FinPour
  } // FinSi
  }  // fin supprimer

  // noms de tous les Process
  public static Vector rechercheCles() {
    // Returns the names of all descriptions in vPR order, which is name order because of ajout.
    if (Pref.debug) System.out.println("Rech des noms");
    Vector errorVector = new Vector();

    int nb = vPR.size();
    if (nb > 0) {
      for (int i = 0; i < nb; i++) {
        Process PR = (Process)vPR.elementAt(i);
        errorVector.addElement(PR.name);
      }
    }
    return(errorVector);
  }
  
    // noms de classe de tous les Process
    public static Vector rechercheClesClassName() {
      // Returns the class names in vPR order, which follows the C++ names rather than the class
      // names.
      if (Pref.debug) System.out.println("Rech des noms de classe");
      Vector errorVector = new Vector();

      int nb = vPR.size();
      if (nb > 0) {
        for (int i = 0; i < nb; i++) {
          Process PR = (Process)vPR.elementAt(i);
          errorVector.addElement(PR.className);
        }
      }
      return(errorVector);
    }

  // noms des Process d'un type donne
  public static Vector rechercheCles(String typeProcess) {
    // The requested kind must appear in listTypeProcess, compared ignoring case; otherwise an
    // internal-error message is shown and an empty vector returned. Matching names are collected
    // in vPR order, skipping null slots.
    Vector errorVector = new Vector();

    boolean trouve = false;
    for (int j = 0; j < listTypeProcess.length; j++)
      if (typeProcess.equalsIgnoreCase(listTypeProcess[j])) {
        trouve = true;
        break;
      }

    if (! trouve) {
      signalErreur(Dico.getText("CLA_errInterne"), 
      Dico.getText("CLA_typeDe") + " " + s_process + " " 
      +  Dico.getText("CLA_inconnu") + " :" + " '" + typeProcess
      + "'.\n" + Dico.getText("CLA_pbInterne"));
      return (errorVector);
    }

    Process PR;
    int nb = vPR.size();
    if (nb > 0) {
      for (int i = 0; i < nb; i++) {
        PR = (Process)vPR.elementAt(i);
        if ((PR != null) && PR.typeProcess.equalsIgnoreCase(typeProcess)) { // ---- trouvé !
          errorVector.addElement(PR.name);
        }
      }
    }
    return(errorVector);
  }

  // index du Process de nom C++ donne, -1 sinon
  public static int rechercheCle(String className) {
    // Compares the argument with each description's name field, ignoring case, and returns the
    // first matching index, or -1 when nothing matches.
    if (Pref.debug) System.out.println("Rech du nom C++ : " + className);
    int refProcess = -1;
 
    int nb = vPR.size();
    if (nb > 0) {
      for (int i = 0; i < nb; i++) {
        Process PR = (Process)vPR.elementAt(i);
        if (PR.name.equalsIgnoreCase(className)) return (i); // ---- trouvé !
      }
    }
    return(refProcess);
  }

  // index du Process de nom de classe donne, -1 sinon
  public static int rechercheCleIndexParClassName(String className) {
      // Compares the argument with each className ignoring case and returns the first matching
      // index, or -1 when nothing matches.
      if (Pref.debug) System.out.println("Rech index du nom de classe: " + className);
      int refProcess = -1;
   
      int nb = vPR.size();
      if (nb > 0) {
        for (int i = 0; i < nb; i++) {
          Process PR = (Process)vPR.elementAt(i);
          if (PR.className.equalsIgnoreCase(className)) return (i); // ---- trouvé !
        }
      }
      return(refProcess);
    }
    
    // Process de nom de classe donne, null sinon
    public static Process rechercheCleParClassName(String className) {
        // Same search on className, but it returns the description itself, or null when nothing
        // matches.
        if (Pref.debug) System.out.println("Rech d'un process de  nom de classe donné");
        Process refProcess = null;
     
        int nb = vPR.size();
        if (nb > 0) {
          for (int i = 0; i < nb; i++) {
            Process PR = (Process)vPR.elementAt(i);
            if (PR.className.equalsIgnoreCase(className)) return (PR); // ---- trouvé !
          }
        }
        return(refProcess);
      }

  /**
   * Prints every description through affiche, in vPR order.
   */
  public static void toutAfficher() {
    if (Pref.debug) System.out.println("\nNbre de 'Process' : " + vPR.size());
    Process P = new Process ();

    int nb = vPR.size();
    for (int i = 0; i < nb; i++) {
      P = (Process)vPR.elementAt(i);
      P.affiche();
    }
  }

  //---------------------------------------------------------------------
  //  lecture des Objets du fichier Process.cls 
  //---------------------------------------------------------------------
  public static boolean toutLire(String fichierGraphe) {
    // Loads a .cls file into vPR and returns false only when the file does not exist. Each block
    // becomes a new Process, filled line by line through setAttr until the reader reports the
    // block end (FIN) or an error (ERREUR), and completed blocks are inserted with ajout. After an
    // error the user is asked whether to stop; stopping keeps the blocks already added and still
    // returns true.
    if (Pref.debug) System.out.println("Lecture du fichier : " + fichierGraphe);

    boolean quit = true;
    FichierEntree in = new FichierEntree(fichierGraphe);
    if (!in.exist()) return (false);
    in.ouverture();
    in.lectureIntelligente();

    while (! in.eof) {
      Process PR = new Process();
      //  lecture ligne structure cohérente de l'objet
      while ( ( in.typeLigneCour != FichierEntree.FIN ) &&
              ( in.typeLigneCour != FichierEntree.ERREUR ) ) {
        PR.setAttr(in.motCle, in.args);
        in.lectureIntelligente();
      }
      // suite à lecture ligne structure
      if (in.typeLigneCour == FichierEntree.ERREUR) {
        // A partly filled object is never added after an error. If the user goes on, the line type
        // is forced to DEBUT, so the inner loop of the next pass runs instead of stopping at once
        // on the stale ERREUR state.
        quit = FichierEntree.confirmeQuitLecture(fichierCls, PR.name);
        if (quit) {
          break;
        } else {
          // on se met artificiellement en ligne de commentaire
          in.typeLigneCour = FichierEntree.DEBUT;
        }
      } else {
        ajout(PR);
        // Reading the next line after FIN moves past the closing brace before the next block
        // begins.
        in.lectureIntelligente();
      }
      if (Pref.debug) {
        PR.affiche();
      }
    }   // FinTQ
    in.fermeture();
    return(true);
  }

  /**
   * Overwrites fichierGraphe with a banner and then every description in vPR order. The banner
   * frame is the keyword length plus 6 hash signs: Process has 7 letters, so 13 signs, the same
   * width as the middle line "#  Process  #". An IOException prints a message and ends the
   * program.
   */
  public static void toutEcrire(String fichierGraphe) {
    try {
      FileWriter nfgc = new FileWriter(fichierGraphe);
      BufferedWriter sd = new BufferedWriter( nfgc , Generateur.myBufferedWriterSize);

      String nomEnt = s_process;
      int largeur = nomEnt.length();
      String trait = "";
      for (int i = 0; i < largeur + 6; i++) trait = trait.concat("#");

      ecritLigne(sd, trait);
      ecritLigne(sd, "#  " + nomEnt + "  #");
      ecritLigne(sd, trait);
      ecritLigne(sd, "");

      Process PR = new Process ();
      int nb = vPR.size();
      for (int i = 0; i < nb; i++) {
        PR = (Process)vPR.elementAt(i);
        PR.ecrire(sd, fichierGraphe);
      } //  FinPour
      ecritLigne(sd, "");
      sd.close();
    }  //  FinTry

    catch (IOException e) {
      System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " + e.toString());
      System.exit(0);
    }
  }
  
  /**
   * Generates two pairs of C++ source and header files named Pref.prefixeCpp plus a kind. One pair
   * is for DiscreteProcess and also holds the InitFactualDataFileReadingProcess classes; the other
   * is for ContinuousProcess and also holds both continuous reader kinds. Within each group a
   * class is written only after its parent, so each class follows its parent's declaration.
   */
  public static void toutEcrireCPP() {

    String repCpp = Generateur.getRepCpp();
    String repInclude = Generateur.getRepInclude();

    try {
      FileWriter nfg = new FileWriter(repCpp + Pref.prefixeCpp + s_discreteProcess + ".cc");
      BufferedWriter sd = new BufferedWriter( nfg , Generateur.myBufferedWriterSize);

      FileWriter nfg1 = new FileWriter(repInclude + Pref.prefixeCpp + s_discreteProcess + ".h");
      BufferedWriter sd1 = new BufferedWriter( nfg1 , Generateur.myBufferedWriterSize);

      ecritLigne(sd, "// ==============================================");
      ecritLigne(sd, "// Fichier : " + Pref.prefixeCpp + s_discreteProcess + ".cc  ");
      ecritLigne(sd, "// Type    : source C++");
      ecritLigne(sd, "// ");
      ecritLigne(sd, "// Description : constructeurs des classes des '" + s_discreteProcess + "'."); 
      ecritLigne(sd, "// ==============================================");
      ecritLigne(sd, "  ");
      ecritLigne(sd, "#include \"" + Pref.prefixeCpp + s_discreteProcess + ".h\"");
      ecritLigne(sd, "  ");

      ecritLigne(sd1, "// ==============================================");
      ecritLigne(sd1, "// Fichier : " + Pref.prefixeCpp + s_discreteProcess + ".h");
      ecritLigne(sd1, "// Type    : source C++");
      ecritLigne(sd1, "// ");
      ecritLigne(sd1, "// Description : declaration des classes des '" + s_discreteProcess + "'.");
      ecritLigne(sd1, "// ==============================================");
      ecritLigne(sd1, "");
      ecritLigne(sd1, "#ifndef _" + Pref.prefixeCpp + "_DISCRETEPROCESS_HH");
      ecritLigne(sd1, "#define _" + Pref.prefixeCpp + "_DISCRETEPROCESS_HH");
      ecritLigne(sd1, "");
      ecritLigne(sd1, "#include \"" + Pref.prefixeCpp + "Types.h\"");
      ecritLigne(sd1, "");

      Process PR;
      // osClass holds the names already available as parents: the group's base kinds plus every
      // class written so far. remainElements holds the group's descriptions still waiting to be
      // written.
      Vector remainElements = new Vector(vPR.size() + 1, 1);
      Vector osClass = new Vector(vPR.size() + 1, 1);

      int nb = vPR.size();
      boolean alreadyManaged;

      //     s_discreteProcess
      osClass.removeAllElements();
      osClass.addElement(s_discreteProcess); 
      // With an engine level above 0, three more base classes are accepted as parents of discrete
      // processes.
      if (GestionSimulateur.niveauMoteur > 0) {  // typeSim Acteur
         osClass.addElement("UpdateSituationProcess");
         osClass.addElement("ResourceImmobilizationProcess");
         osClass.addElement("ResourceMobilizationProcess");
      }	
      
      remainElements.removeAllElements();
      // Filling remainElements from the end of vPR and then scanning it from its own end restores
      // vPR's name order, and scanning backwards keeps the remaining indices valid after
      // removeElementAt.
      for (int i = nb - 1; i >= 0; i--) { // ordre inverse
        PR        = (Process)vPR.elementAt(i);
        if (PR.typeProcess.equalsIgnoreCase(s_discreteProcess)) {
          if (Pref.debug) System.out.println("dans toutEcrireCpp, je traiterai '" + PR.name + "' groupe : discrete");
          remainElements.addElement(PR);
        }
      }
      
      int oldNb = 0; 
      // Repeated passes write each description whose parent is already in osClass. If a whole pass
      // writes nothing, the rest have parents that are never written, as with a cycle or a missing
      // class, so an error names the first class left and the group stops. With vPR order A then B
      // and B's parent A, a single pass writes A and then B; if A's parent were B and B's parent
      // A, the first pass would write nothing.
      while (remainElements.size() > 0) {  // écrit les process dans le bon ordre (descendance)
        if (oldNb == remainElements.size()) {
          signalErreur(((Process)remainElements.elementAt(0)).className, 
          "ParentClassId" + "\n\n" + Dico.getText("PR_erreurRefCroisee" ));
          break;
        }
        else
          oldNb = remainElements.size();
          for (int i = remainElements.size() - 1; i >= 0; i--) {
            PR        = (Process)remainElements.elementAt(i);
            String parentClassName = PR.parentClassId;
            if (Pref.debug) System.out.println("\tje traite '" + PR.name + "' parentId = " + parentClassName);
            alreadyManaged = true;
            // Vector.indexOf uses equals, so parent names must match exactly, case included,
            // although kinds are compared ignoring case elsewhere.
            if (osClass.indexOf(parentClassName) < 0) alreadyManaged = false;
            if (Pref.debug) System.out.println("\tje traite '" + PR.name + "' parentTrouve = " + alreadyManaged);
            if (alreadyManaged) { // parent deja ecrit
              if (Pref.debug) System.out.println("\t\tje vais traiter '" + PR.name + "' ecrireCC ok = " + alreadyManaged);
              // ecrireCC writes the constructor to the .cc stream and returns the argument text
              // that ecrireH needs for the header, hence this nesting of the two calls.
              PR.ecrireH(sd1, PR.ecrireCC(sd));
              remainElements.removeElementAt(i);
              osClass.addElement(PR.name);
            }
          } // for
      } // while

      //     s_discreteProcessISDFR
      osClass.removeAllElements();
      // The factual kind starts its own dependency chain, rooted only at
      // InitFactualDataFileReadingProcess, and is written into the same discrete files.
      osClass.addElement(s_discreteProcessISDFR); 
      remainElements.removeAllElements();
      for (int i = nb - 1; i >= 0; i--) { // ordre inverse
        PR        = (Process)vPR.elementAt(i);
        if (PR.typeProcess.equalsIgnoreCase(s_discreteProcessISDFR)) {
          remainElements.addElement(PR);
        }
      }
      oldNb = 0;
      while (remainElements.size() > 0) {  // écrit les process dans le bon ordre (descendance)
        if (oldNb == remainElements.size()) {
          signalErreur(((Process)remainElements.elementAt(0)).className, 
          "ParentClassId" + "\n\n" + Dico.getText("PR_erreurRefCroisee" ));
          break;
        }
        else
          oldNb = remainElements.size();
          for (int i = remainElements.size() - 1; i >= 0; i--) {
            PR        = (Process)remainElements.elementAt(i);
            String parentClassName = PR.parentClassId;
            alreadyManaged = true;
            if (osClass.indexOf(parentClassName) < 0) alreadyManaged = false;
            if (Pref.debug) System.out.println("\tje traite '" + PR.name + "' parentTrouve = " + alreadyManaged);
            if (alreadyManaged) { // parent deja ecrit
              if (Pref.debug) System.out.println("\t\tje vais traiter '" + PR.name + "' ecrireCC ok = " + alreadyManaged);
              PR.ecrireH(sd1, PR.ecrireCC(sd));
              remainElements.removeElementAt(i);
              osClass.addElement(PR.name);
            }
          } // for
      } // while
      
      // The include guard and both discrete streams are closed only after both discrete groups
      // have been written.
      ecritLigne(sd1, "#endif  // _" + Pref.prefixeCpp + "_DISCRETEPROCESS_HH");
      sd1.close();
      sd.close();

      FileWriter nfg2 = new FileWriter(repCpp + Pref.prefixeCpp + s_continuousProcess + ".cc");
      BufferedWriter sd2 = new BufferedWriter( nfg2 , Generateur.myBufferedWriterSize);

      FileWriter nfg3 = new FileWriter(repInclude + Pref.prefixeCpp + s_continuousProcess + ".h");
      BufferedWriter sd3 = new BufferedWriter( nfg3 , Generateur.myBufferedWriterSize);

      ecritLigne(sd2, "// ==============================================");
      ecritLigne(sd2, "// Fichier : " + Pref.prefixeCpp + s_continuousProcess + ".cc  ");
      ecritLigne(sd2, "// Type    : source C++");
      ecritLigne(sd2, "// ");
      ecritLigne(sd2, "// Description : constructeurs des classes des '" + s_continuousProcess + "'."); 
      ecritLigne(sd2, "// ==============================================");
      ecritLigne(sd2, "");
      ecritLigne(sd2, "#include \"" + Pref.prefixeCpp + s_continuousProcess + ".h\"");
      ecritLigne(sd2, "");

      ecritLigne(sd3, "// ==============================================");
      ecritLigne(sd3, "// Fichier : " + Pref.prefixeCpp + s_continuousProcess + ".h");
      ecritLigne(sd3, "// Type    : source C++");                    
      ecritLigne(sd3, "// ");                                                       
      ecritLigne(sd3, "// Description : declaration des classes des '" + s_continuousProcess + "'."); 
      ecritLigne(sd3, "// ==============================================");
      ecritLigne(sd3, "#ifndef _" + Pref.prefixeCpp + "_CONTINUOUSPROCESS_HH");
      ecritLigne(sd3, "#define _" + Pref.prefixeCpp + "_CONTINUOUSPROCESS_HH");
      ecritLigne(sd3, "");
      ecritLigne(sd3, "#include \"" + Pref.prefixeCpp + "Types.h\"");
      ecritLigne(sd3, "");
      
      remainElements.removeAllElements();
      osClass.removeAllElements();
      // The ContinuousProcess group is rooted only at its base kind; user classes written here
      // become valid parents for later passes of the same group.
      osClass.addElement(s_continuousProcess); 

      //     s_continuousProcess
      for (int i = nb - 1; i >= 0; i--) { // ordre inverse
        PR        = (Process)vPR.elementAt(i);
        if (PR.typeProcess.equalsIgnoreCase(s_continuousProcess)) {
          remainElements.addElement(PR);
        }
      }

      oldNb = 0;
      while (remainElements.size() > 0) {  // écrit les process dans le bon ordre (descendance)
        if (oldNb == remainElements.size()) {
          signalErreur(((Process)remainElements.elementAt(0)).className, 
          "ParentClassId" + "\n\n" + Dico.getText("PR_erreurRefCroisee" ));
          break;
        }
        else
          oldNb = remainElements.size();
          for (int i = remainElements.size() - 1; i >= 0; i--) {
            PR        = (Process)remainElements.elementAt(i);
            String parentClassName = PR.parentClassId;
            alreadyManaged = true;
            if (osClass.indexOf(parentClassName) < 0) alreadyManaged = false;
            if (Pref.debug) System.out.println("\tje traite '" + PR.name + "' parentTrouve = " + alreadyManaged);
            if (alreadyManaged) { // parent deja ecrit
              if (Pref.debug) System.out.println("\t\tje vais traiter '" + PR.name + "' ecrireCC ok = " + alreadyManaged);
              PR.ecrireH(sd3, PR.ecrireCC(sd2));
              remainElements.removeElementAt(i);
              osClass.addElement(PR.name);
            }
          } // for
      } // while

      osClass.removeAllElements();
      // Both reader kinds share one chain, so a reader class may derive from a written user class
      // of the other reader kind.
      osClass.addElement(s_continuousProcessRSDF);
      osClass.addElement(s_continuousProcessRBDF);
      
      
      remainElements.removeAllElements();
      for (int i = nb - 1; i >= 0; i--) { // ordre inverse
        PR = (Process)vPR.elementAt(i);
        if ((PR.typeProcess.equalsIgnoreCase(s_continuousProcessRSDF)) ||
            (PR.typeProcess.equalsIgnoreCase(s_continuousProcessRBDF))) {
          remainElements.addElement(PR);
        }
      }

      oldNb = 0;
      while (remainElements.size() > 0) {  // écrit les process dans le bon ordre (descendance)
        if (oldNb == remainElements.size()) {
          signalErreur(((Process)remainElements.elementAt(0)).className, 
          "ParentClassId" + "\n\n" + Dico.getText("PR_erreurRefCroisee" ));
          break;
        }
        else
          oldNb = remainElements.size();
          for (int i = remainElements.size() - 1; i >= 0; i--) {
            PR        = (Process)remainElements.elementAt(i);
            String parentClassName = PR.parentClassId;
            alreadyManaged = true;
            if (osClass.indexOf(parentClassName) < 0) alreadyManaged = false;
            if (Pref.debug) System.out.println("\tje traite '" + PR.name + "' parentTrouve = " + alreadyManaged);
            if (alreadyManaged) { // parent deja ecrit
              if (Pref.debug) System.out.println("\t\tje vais traiter '" + PR.name + "' ecrireCC ok = " + alreadyManaged);
              PR.ecrireH(sd3, PR.ecrireCC(sd2));
              remainElements.removeElementAt(i);
              osClass.addElement(PR.name);
            }
          } // for
      } // while

      // The continuous header guard is closed after the reader group, and then both continuous
      // streams are closed.
      ecritLigne(sd3, "#endif  // _" + Pref.prefixeCpp + "_CONTINUOUSPROCESS_HH");
      sd3.close();
      sd2.close();
    }  //  FinTry
    
    catch(IOException e) {
      // An IOException on any of the four files prints a message and ends the program.
      System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " + e.toString());
      System.exit(0);
    }
  }
}
