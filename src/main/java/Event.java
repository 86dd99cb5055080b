/*
 * Holds the shared list of event definitions, reads and writes them as keyword lines in a text
 * file, checks their fields, and generates a C++ header and source file from them. toutLire builds
 * each Event by passing every keyword line to setAttr, then ajout inserts it into the static list
 * vEV in name order. toutEcrire, toutEcrireCPP, toutVerifier, suppr and the lookup methods all
 * work on that same list, so an event only exists for them once ajout has stored it. ctrlZones
 * returns the labels of invalid fields. The texteMini methods return skeleton C++ functions for
 * the method-name fields.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class Event extends Classes
{

/**
 * File name passed to FichierEntree.confirmeQuitLecture when toutLire hits a malformed block, so
 * the prompt can name the file being read.
 */
public static final String fichierCls = "Event.cls";
/**
 * Shared list of every loaded Event, kept in ascending name order by ajout; all static lookups,
 * writers and checks walk this one list.
 */
public static java.util.Vector vEV = new java.util.Vector(); 
/**
 * Accepted action types for ProcessAction entries; ctrlZones reports an entry whose action is not
 * found in this array through ctrlTableau.
 */
public static final String[] listDirectives = 
	{"Exec", "Init","Proceed","Stop"};
public static final String[] listSetNextEvent = 
	{"SetGenerateNextEvent", "SetUpdateNextEvent", "SetDefineNextEventClockTime"};

/**
 * C++ class name emitted as ClassName("...") in the constructor; suppr also uses it to build the
 * names of the body files it deletes.
 */
private String    className;
/**
 * Key for rechercheCle and retourneCleCppName, and also the C++ class name written by ecrireH and
 * used for the constructor in ecrireCC.
 */
private String    name; 

/**
 * Numeric settings are kept as the strings read from the file; ctrlZones checks their ranges, and
 * ecrireCC copies them unchanged into C++ calls.
 */
private String    priorityDegree;
private String    occurrenceProbability;
private String    occurrenceClockTime;
private String    minOccurrenceClockTime;
private String    maxOccurrenceClockTime;
/**
 * Date part (D) and hour part (H) of a fixed occurrence; ctrlZones requires both or neither, and
 * the file holds them as one "D - H" value.
 */
private String    occurrenceDateD;
private String    occurrenceDateH;
private String    thisDayOccurrenceDate;
private String    parentClass;
/**
 * Names of C++ functions; ecrireCC copies their translated bodies into the .cc file and passes the
 * names to the matching Set calls.
 */
private String    setPostConsequence;
private String    setIsPoppingToSuspend;

/**
 * Name of another Event, matched exactly by retourneCleCppName when the next-event class is
 * emitted.
 */
private String    nextEventClass;
private String    minDelayNextEvent;
private String    maxDelayNextEvent;
private String    nextEventOccurrenceProbability;

/* methodes de calcul du ou des prochains evts */
private String    setGenerateNextEvent;
/**
 * Only one of the three next-event functions should be set: ctrlZones flags more than one, and
 * ecrireCC uses only the first non-empty one in the order Generate, Update, Define.
 */
private String    setUpdateNextEvent;
private String    setDefineNextEventClockTime;

/**
 * ProcessAction objects (process plus action type); their text form is "[ process / action ]",
 * both in the file and in the vectors from getAddProcessAction and getInsertProcessAction.
 */
private java.util.Vector   addProcessAction;
private java.util.Vector   insertProcessAction;

/**
 * Raw strings from AddMethod lines; each becomes one "pM = new X();" plus AddMethod(pM) pair in
 * the generated constructor.
 */
private java.util.Vector  ownMethods;

private String    processedEntityClassId;
/**
 * Kept as the text "true" or "false" rather than a boolean; ecrire and ecrireCC compare it with
 * those exact strings.
 */
private String    firstEntitySelected;
private String    processedEntitySpec;

/* etiquettes */
static final String s_event                        = "Event";
/**
 * These labels serve two purposes: they are the keywords matched by setAttr and written by ecrire,
 * and they are the error labels that ctrlZones returns.
 */
static final String s_name                         = "Name";
static final String s_className                    = "ClassName";
static final String s_parentClass                  = "ParentClass";

static final String s_priorityDegree               = "SetPriorityDegree";
static final String s_occurrenceProbability        = "SetOccurrenceProbability";
static final String s_occurrenceClockTime          = "SetOccurrenceClockTime";

static final String s_minOccurrenceClockTime       = "SetMinOccurrenceClockTime";
static final String s_maxOccurrenceClockTime       = "SetMaxOccurrenceClockTime";

static final String s_occurrenceDate               = "SetOccurrenceDate";
static final String s_thisDayOccurrenceDate        = "SetThisDayOccurrenceDate";

static final String s_setPostConsequence           = "SetPostConsequence";
static final String s_setIsPoppingToSuspend        = "SetIsPoppingToSuspendMethod";

static final String s_nextEventClass               = "NextEventClass";
static final String s_nextEventClassName           = "SetNextEventClassName";
static final String s_minDelayNextEvent            = "SetMinDelayNextEvent";
static final String s_maxDelayNextEvent            = "SetMaxDelayNextEvent";
static final String s_nextEventOccurrenceProbability= "SetNextEventOccurrenceProbability";

static final String s_setGenerateNextEvent         = "SetGenerateNextEvent";
static final String s_setUpdateNextEvent           = "SetUpdateNextEvent";
static final String s_setDefineNextEventClockTime  = "SetDefineNextEventClockTime";
/**
 * Error label only, added by ctrlZones when more than one next-event function is set.
 */
static final String s_setNextEvent                 = "Set ... NextEvent";
static final String s_addProcessAction             = "AddProcessAction";
static final String s_addMethod                    = "AddMethod";
static final String s_insertProcessAction          = "InsertProcessAction";

/**
 * Suffixes that suppr combines with the class name and s_suffixeBody to find the body files it
 * deletes.
 */
static final String s_suffixePostConsequence       = "_eventPostConsequence";
static final String s_suffixeIsPoppingToSuspend    = "_isPoppingToSuspend";
static final String s_suffixeGenerateNextEvent     = "_generateNextEvent";
static final String s_suffixeUpdateNextEvent       = "_updateNextEvent";
static final String s_suffixeDefineNextEventClockTime = "_defineNextEventClockTime";
static final String s_suffixeBody="_Body";

static final String s_dateParDefaut="";
static final String s_heureParDefaut="";

/*---------------------------------------------------------------------*/

public Event() {
  if (Pref.debug) System.out.println("Initialisation de EVENT");
  name="";
  className="";
  // The defaults 99, 100 and 0 match the values that ecrireCC skips, so a fresh event produces no
  // priority, probability or clock-time calls.
  priorityDegree="99";
  occurrenceProbability="100";
  occurrenceClockTime = "0";
  minOccurrenceClockTime = "0";
  maxOccurrenceClockTime = "0";
  parentClass = "";
  occurrenceDateD = "";
  occurrenceDateH = "";
  thisDayOccurrenceDate = "";

  setPostConsequence = "";
  setIsPoppingToSuspend = "";

  nextEventClass = "";
  minDelayNextEvent = "0";
  maxDelayNextEvent = "0";
  nextEventOccurrenceProbability = "100";

  setGenerateNextEvent = "";
  setUpdateNextEvent = "";
  setDefineNextEventClockTime = "";
  
  // Starts empty and is filled by AddMethod lines in setAttr or by setOwnMethods.
  ownMethods = new java.util.Vector();

  addProcessAction = new java.util.Vector(2,2);
  insertProcessAction = new java.util.Vector(2,2); 
  
  processedEntityClassId = ""; 
  // Default "false"; ecrire writes FirstEntity only when the value is "true", so a reloaded event
  // without that keyword comes back to this default.
  firstEntitySelected = "false";
  processedEntitySpec = "";
  };
  
/**
 * Returns the stored vector itself, so changes to it by the caller change this event.
 */
public java.util.Vector getOwnMethods() {
  	return ownMethods;
  }
  
public void setOwnMethods(java.util.Vector ownMethods ) {
  	this.ownMethods = ownMethods;
  }
      
/*--------------------------------------------------------------------------*/

public java.util.Vector ctrlZones()
{
// The public check passes false, so process and entity names are not looked up in Process or
// Entity.
return ctrlZones(false);
}

/*
@desc  Controle des zones d'un objet 'Event'.
*/
private java.util.Vector ctrlZones(boolean contraintes)
{
if (Pref.debug) System.out.println("Controle des zones de 'Event'");
// Gathers the label of each failing field; an empty result means every check passed.
java.util.Vector v=new java.util.Vector(3,3);

// Suffix added to a label when a referenced process or entity key is not found, to tell that case
// apart from a format error.
String  s=" "+Dico.getText("CLA_inconnu");

// Name, priority, occurrence probability and next-event probability are required: empty values are
// reported. The delays and clock times below are checked only when they are not empty.
if(! ctrlTextObligatoire(name)) v.addElement(s_name);
if (priorityDegree.length()>0) {
   // Priority must be an integer from 0 to 99, so the default 99 is the top of the accepted range.
   if (! ctrlEntier(priorityDegree,0,99)) v.addElement(s_priorityDegree); 
	}
else v.addElement(s_priorityDegree);

if (occurrenceProbability.length()>0) {
   if (! ctrlEntier(occurrenceProbability,0,100)) 
	    v.addElement(s_occurrenceProbability);
	}
else v.addElement(s_occurrenceProbability);
	
// An empty delay is accepted; a non-empty one must be an integer of at least 0.
if (minDelayNextEvent.length()>0) {
if (! ctrlEntier(minDelayNextEvent,0)) v.addElement(s_minDelayNextEvent);
}

if (maxDelayNextEvent.length()>0) {
if (! ctrlEntier(maxDelayNextEvent,0)) v.addElement(s_maxDelayNextEvent);
}

if (nextEventOccurrenceProbability.length()>0) {
if (! ctrlEntier(nextEventOccurrenceProbability,0,100)) 
	   v.addElement(s_nextEventOccurrenceProbability);
}
else
    v.addElement(s_nextEventOccurrenceProbability);

if (occurrenceClockTime.length()>0) {
   if (! ctrlEntier(occurrenceClockTime,0)) v.addElement(s_occurrenceClockTime); 
	}
	
if (minOccurrenceClockTime.length()>0) {
   if (! ctrlEntier(minOccurrenceClockTime,0)) v.addElement(s_minOccurrenceClockTime); 
	}
if (maxOccurrenceClockTime.length()>0) {
   if (! ctrlEntier(maxOccurrenceClockTime,0)) v.addElement(s_maxOccurrenceClockTime); 
	}

// Date and hour must be given together. For example, a valid D with an empty H adds
// s_occurrenceDate once from this block, and the H block below is skipped because H is empty.
if (occurrenceDateD.length()>0) {
    if (!ctrlDate(occurrenceDateD)) v.addElement(s_occurrenceDate);
	    else
	    if(occurrenceDateH.length()<1) {v.addElement(s_occurrenceDate);}
    }	
if (occurrenceDateH.length()>0) {
if (!ctrlHeure(occurrenceDateH)) 
    v.addElement(s_occurrenceDate);
    else
    if(occurrenceDateD.length()<1) {v.addElement(s_occurrenceDate);}
    }

if (thisDayOccurrenceDate.length()>0) {if (!ctrlHeure(thisDayOccurrenceDate)) v.addElement(s_thisDayOccurrenceDate);}

// The function-name fields may be empty, so they are checked with ctrlText rather than
// ctrlTextObligatoire.
if (! ctrlText(setPostConsequence)) v.addElement(s_setPostConsequence);
if (! ctrlText(setIsPoppingToSuspend)) v.addElement(s_setIsPoppingToSuspend);

if (! ctrlText(setGenerateNextEvent)) v.addElement(s_setGenerateNextEvent);
if (! ctrlText(setUpdateNextEvent)) v.addElement(s_setUpdateNextEvent);            
if (! ctrlText(setDefineNextEventClockTime)) v.addElement(s_setDefineNextEventClockTime);

// Counts the non-empty next-event functions; with Generate and Update both set, nb is 2 and the
// combined label "Set ... NextEvent" is reported.
int nb = 0;
if (setGenerateNextEvent.length()>0) nb++;
if (setUpdateNextEvent.length()>0) nb++;
if (setDefineNextEventClockTime.length()>0) nb++;

if (nb > 1) {v.addElement(s_setNextEvent);}
             
ProcessAction actionpro = null;

// Messages use 1-based positions, so a bad action type in the third entry gives "AddProcessAction
// [Type] line [3]".
for (int i = 0; i < addProcessAction.size(); i++) {
  actionpro = new ProcessAction();
  actionpro = (ProcessAction) addProcessAction.elementAt(i);
    
  if (! ctrlTableau(actionpro.getAction(),listDirectives))
          v.addElement(s_addProcessAction+" [Type] line ["+(i+1)+"]");
  
  if (! ctrlTextObligatoire(actionpro.getProcess())) {
      v.addElement(s_addProcessAction+" [Process] line ["+(i+1)+"]");
  }
  else
  {
     if (contraintes) {
        // Runs only in the constrained mode; a negative result from Process.rechercheCle means no
        // process has that key.
        if (Process.rechercheCle(actionpro.getProcess()) < 0) {
    	    v.addElement(s_addProcessAction+" [Process] line ["+
                         (i+1)+"]"+ s);
	    }
     }	    
  }

};

for (int i = 0; i < insertProcessAction.size(); i++) {
  actionpro = new ProcessAction();
  actionpro = (ProcessAction) insertProcessAction.elementAt(i);
    
  if (! ctrlTableau(actionpro.getAction(),listDirectives))
          v.addElement(s_insertProcessAction+" [Type] line ["+(i+1)+"]");
  
  if (! ctrlTextObligatoire(actionpro.getProcess())) {
      v.addElement(s_insertProcessAction+" [Process] line ["+(i+1)+"]");
  }
  else
  {
     if (contraintes) {
        if (Process.rechercheCle(actionpro.getProcess()) < 0) {
    	    v.addElement(s_insertProcessAction+" [Process] line ["+
                         (i+1)+"]"+ s);
	    }
     }	    
  }

};

// The entity class id is required. In constrained mode, BD_BASIC_ENTITY and O_BASIC_ENTITY are
// accepted without a lookup, and any other value must be found by Entity.rechercheCle.
if (! ctrlTextObligatoire(this.processedEntityClassId)){
          v.addElement("ProcessedEntityClassId");
     }
else {
    if (contraintes) {
       if  (! (this.processedEntityClassId.equals("BD_BASIC_ENTITY") ||
            this.processedEntityClassId.equals("O_BASIC_ENTITY")))  {
          
         if (Entity.rechercheCle(this.processedEntityClassId) <0) {
          v.addElement("ProcessedEntityClassId"+ s);
        }  
     }	
  }
}

// Controle en mode debug 
if(Pref.debug) {
   // In debug mode each error label is printed as well as returned.
   for(int i=0; i<v.size();i++)
   System.out.println("=> Erreur : "+(String)v.elementAt(i));
   } 
return v;
}

/*--------------------------------------------------------------------------*/
public boolean ctrlZonesOk()
/*
Controle rapide des zones d'un objet 'Event'.
(sans controle de la coherence)
*/
{
// Runs the unconstrained check only, so a missing process or entity reference does not make this
// false.
if (ctrlZones().size()>0) return(false);
return(true);
}

/*--------------------------------------------------------------------------*/
public String getName()
{
return name;
}
/*--------------------------------------------------------------------------*/
public void setName(String n)
{
name=n;
}
/*--------------------------------------------------------------------------*/

public void setClassName(String n)
{
className=n;
}

/*--------------------------------------------------------------------------*/

public String getClassName()
{
return className;
}

/*--------------------------------------------------------------------------*/
public String  getParentClass() 
{
return parentClass;
}
/*--------------------------------------------------------------------------*/
public void  setParentClass(String n) 
{
parentClass=n;
}
/*--------------------------------------------------------------------------*/
public String getPriorityDegree()
{
return priorityDegree;
}
/*--------------------------------------------------------------------------*/
public void setPriorityDegree(String n)
{
priorityDegree=n;
}
/*--------------------------------------------------------------------------*/

public String getOccurrenceProbability()
{
return occurrenceProbability;
}
/*--------------------------------------------------------------------------*/

public void setOccurrenceProbability(String n)
{
occurrenceProbability=n;
}

/*--------------------------------------------------------------------------*/

public String  getNextEventClass() 
{
return this.nextEventClass;
}

/*--------------------------------------------------------------------------*/

public void setNextEventClass(String n) 
{
this.nextEventClass = n;
}

/*--------------------------------------------------------------------------*/
public String getMinDelayNextEvent()
{
return minDelayNextEvent;
}
/*--------------------------------------------------------------------------*/
public void setMinDelayNextEvent(String n)
{
minDelayNextEvent=n;
}

/*--------------------------------------------------------------------------*/
public String getMaxDelayNextEvent()
{
return maxDelayNextEvent;
}
/*--------------------------------------------------------------------------*/
public void setMaxDelayNextEvent(String n)
{
maxDelayNextEvent=n;
}

/*--------------------------------------------------------------------------*/
public String getNextEventOccurrenceProbability()
{
return nextEventOccurrenceProbability;
}
/*--------------------------------------------------------------------------*/
public void setNextEventOccurrenceProbability(String n) 
{
nextEventOccurrenceProbability=n;
}
/*--------------------------------------------------------------------------*/
public String getOccurrenceClockTime()
{
return occurrenceClockTime;
}
/*--------------------------------------------------------------------------*/
public String getMinOccurrenceClockTime()
{
return minOccurrenceClockTime;
}
/*--------------------------------------------------------------------------*/
public String getMaxOccurrenceClockTime()
{
return maxOccurrenceClockTime;
}
/*--------------------------------------------------------------------------*/
public void setOccurrenceClockTime(String n)
{
occurrenceClockTime=n;
}
/*--------------------------------------------------------------------------*/
public void setMinOccurrenceClockTime(String n)
{
minOccurrenceClockTime=n;
}
/*--------------------------------------------------------------------------*/
public void setMaxOccurrenceClockTime(String n)
{
maxOccurrenceClockTime=n;
}
/*--------------------------------------------------------------------------*/
public String getOccurrenceDateD()
{
return occurrenceDateD;
}
/*--------------------------------------------------------------------------*/
public void setOccurrenceDateD(String n)
{
occurrenceDateD=n;
}
/*--------------------------------------------------------------------------*/

public String getOccurrenceDateH()
{
return occurrenceDateH;
}
/*--------------------------------------------------------------------------*/
public void setOccurrenceDateH(String n)
{
occurrenceDateH=n;
}
/*--------------------------------------------------------------------------*/
public String getThisDayOccurrenceDate()
{
return thisDayOccurrenceDate;
}
/*--------------------------------------------------------------------------*/
public void setThisDayOccurrenceDate(String n)
{
thisDayOccurrenceDate=n;
}

/*--------------------------------------------------------------------------*/

public String  getPostConsequenceMethod() 
{
return this.setPostConsequence;
}
/*--------------------------------------------------------------------------*/

public String  getIsPoppingToSuspendMethod() 
{
return this.setIsPoppingToSuspend;
}

/*--------------------------------------------------------------------------*/

public void  setPostConsequenceMethod(String n) 
{
this.setPostConsequence = n;
}
/*--------------------------------------------------------------------------*/

public void setIsPoppingToSuspendMethod(String n) 
{
this.setIsPoppingToSuspend = n;
}

/*--------------------------------------------------------------------------*/

public String getGenerateNextEventMethod() { 
return this.setGenerateNextEvent;
}

/*--------------------------------------------------------------------------*/

public void setGenerateNextEventMethod(String n) {
this.setGenerateNextEvent = n;
}

/*--------------------------------------------------------------------------*/

public String getUpdateNextEventMethod() { 
return this.setUpdateNextEvent;
}

/*--------------------------------------------------------------------------*/

public void setUpdateNextEventMethod(String n) {
this.setUpdateNextEvent = n;
}

/*--------------------------------------------------------------------------*/

public String getDefineNextEventClockTimeMethod() { 
return this.setDefineNextEventClockTime;
}

/*--------------------------------------------------------------------------*/

public void setDefineNextEventClockTimeMethod(String n) {
this.setDefineNextEventClockTime = n;
}

/*--------------------------------------------------------------------------*/
public java.util.Vector getAddProcessAction()
{
// Builds a new vector of "[ process / action ]" strings, the same form that setAddProcessAction
// parses, so editing the result does not change this event.
if (Pref.debug) System.out.println("recuperation des AddProcessAction");
java.util.Vector v = new java.util.Vector();
ProcessAction actionDeProcess = null;
for (int i = 0; i < addProcessAction.size(); i++) {
   actionDeProcess = new ProcessAction();
   actionDeProcess = (ProcessAction) addProcessAction.elementAt(i);
   v.addElement("[ "+actionDeProcess.getProcess()+" / "+
                         actionDeProcess.getAction()+" ]");
   }
return v;
}
/*--------------------------------------------------------------------------*/

public void setAddProcessAction(java.util.Vector nl) {
if (Pref.debug) System.out.println("setAddProcessAction (v) size = "+nl.size());
// The list is emptied first. If an entry is malformed, the method reports it and stops, so only
// the entries before that one remain.
addProcessAction.removeAllElements();
for (int i = 0; i < nl.size(); i++) {
    // The text is split on "/", "[" and "]"; exactly two pieces must remain, the first taken as
    // the process and the second as the action type.
    String[] esl = Utils.decoupeString(Utils.decoupeString(Utils.decoupeString((String)nl.elementAt(i),"/"),
                                       "["),"]");
    if (esl.length != 2) {
            this.signalErreur(name,s_addProcessAction);
            return;
            }
    ProcessAction actionDeProcess = new ProcessAction();
    actionDeProcess.setProcess(esl[0]);    
    actionDeProcess.setAction(esl[1]);
    addProcessAction.addElement(actionDeProcess);
        }
}
/*--------------------------------------------------------------------------*/

public void addAddProcessAction(String nl) {
if (Pref.debug) System.out.println("addAddProcessAction (s) : "+nl);
// Returns without change for null or empty input, so blank lines add no entry.
if (nl == null || nl.length() <=0 || nl == "---") return;
String[] esl = Utils.decoupeString(Utils.decoupeString(Utils.decoupeString(nl,"/"),"["),"]");
    if (esl.length != 2) {
            this.signalErreur(name,s_addProcessAction);
            return;
            }
    ProcessAction actionDeProcess = new ProcessAction();
    actionDeProcess.setProcess(esl[0]);    
    actionDeProcess.setAction(esl[1]);
    addProcessAction.addElement(actionDeProcess);
}

/*--------------------------------------------------------------------------*/
public java.util.Vector getInsertProcessAction()
{
// Same conversion as getAddProcessAction, applied to the insert list.
if (Pref.debug) System.out.println("recuperation des AddProcessAction");
java.util.Vector v = new java.util.Vector();
ProcessAction actionDeProcess = null;
for (int i = 0; i < insertProcessAction.size(); i++) {
   actionDeProcess = new ProcessAction();
   actionDeProcess = (ProcessAction) insertProcessAction.elementAt(i);
   v.addElement("[ "+actionDeProcess.getProcess()+" / "+
                         actionDeProcess.getAction()+" ]");
   }
return v;
}
/*--------------------------------------------------------------------------*/

public void setInsertProcessAction(java.util.Vector nl) {
if (Pref.debug) System.out.println("setInsertProcessAction (v) size = "+nl.size());
// Same rules as setAddProcessAction: clear first, then stop at the first entry that does not split
// into exactly two pieces.
insertProcessAction.removeAllElements();
for (int i = 0; i < nl.size(); i++) {
    String[] esl = Utils.decoupeString(Utils.decoupeString(Utils.decoupeString((String)nl.elementAt(i),"/"),
                                       "["),"]");
    if (esl.length != 2) {
            this.signalErreur(name,s_insertProcessAction);
            return;
            }
    ProcessAction actionDeProcess = new ProcessAction();
    actionDeProcess.setProcess(esl[0]);    
    actionDeProcess.setAction(esl[1]);
    insertProcessAction.addElement(actionDeProcess);
        }
}
/*--------------------------------------------------------------------------*/

public void addInsertProcessAction(String nl) {
if (Pref.debug) System.out.println("insertProcessAction (s) : "+nl);
// Same parsing as addAddProcessAction, but the entry is appended to the insert list.
if (nl == null || nl.length() <=0 || nl == "---") return;
String[] esl = Utils.decoupeString(Utils.decoupeString(Utils.decoupeString(nl,"/"),"["),"]");
    if (esl.length != 2) {
            this.signalErreur(name,s_insertProcessAction);
            return;
            }
    ProcessAction actionDeProcess = new ProcessAction();
    actionDeProcess.setProcess(esl[0]);    
    actionDeProcess.setAction(esl[1]);
    insertProcessAction.addElement(actionDeProcess);
}


/*--------------------------------------------------------------------------*/
public String getProcessedEntityClassId() {
  				return processedEntityClassId;
 				}
public void setProcessedEntityClassId(String s) {
  // O_ENTITY is stored as BD_ENTITY. The argument must not be null, because equals is called on
  // it.
  if (s.equals("O_ENTITY")) s="BD_ENTITY";
  processedEntityClassId =    s; 
  }
public String getFirstEntitySelected() {
  return firstEntitySelected;
  }
public void setFirstEntitySelected(String s) {
  firstEntitySelected =    s; 
  }
public String getProcessedEntitySpec() {
  return processedEntitySpec;
  }
public void setProcessedEntitySpec(String s) {
  processedEntitySpec =    s; 
  }
/*--------------------------------------------------------------------------*/
private void setAttr(String motCle, String[] args)
/*
Fixe les attributs de l'objet courant avec une chaine venant d'un fichier.
*/
{
// Enlever "---" et remplacer par null
for(int i=0;i<args.length;i++) if(args[i]=="---") args[i]=null;

// When the first argument is null the whole line is dropped without a report, so even an unknown
// keyword then goes unreported.
if (args[0]==null) return; // pour eviter un 'crash', mais ca fausse l'erreur.
// Keywords are matched ignoring case; the "Event" line that opens a block supplies the name.
if (motCle.equalsIgnoreCase(s_event)) setName(args[0]);
else
if (motCle.equalsIgnoreCase(s_className)) 
   this.setClassName(Utils.NoQuotes(args[0]));
else
if (motCle.equalsIgnoreCase(s_parentClass)
    || motCle.equalsIgnoreCase("ParentClassId")
    ) setParentClass(args[0]);  
else
if (motCle.equalsIgnoreCase(s_priorityDegree)) setPriorityDegree(args[0]);
else
if (motCle.equalsIgnoreCase(s_occurrenceProbability)) setOccurrenceProbability(args[0]);
else
if (motCle.equalsIgnoreCase(s_nextEventClass)) this.setNextEventClass(args[0]);
else
if (motCle.equalsIgnoreCase(s_minDelayNextEvent)) this.setMinDelayNextEvent(args[0]);
else
if (motCle.equalsIgnoreCase(s_maxDelayNextEvent)) this.setMaxDelayNextEvent(args[0]);
else
if (motCle.equalsIgnoreCase(s_nextEventOccurrenceProbability)) this.setNextEventOccurrenceProbability(args[0]);
else
if (motCle.equalsIgnoreCase(s_occurrenceClockTime)) setOccurrenceClockTime(args[0]);
else
if (motCle.equalsIgnoreCase(s_minOccurrenceClockTime)) this.setMinOccurrenceClockTime(args[0]);
else
if (motCle.equalsIgnoreCase(s_maxOccurrenceClockTime)) this.setMaxOccurrenceClockTime(args[0]);
else
if (motCle.equalsIgnoreCase(s_setPostConsequence)) {
    setPostConsequenceMethod(args[0]);
    }
else
if (motCle.equalsIgnoreCase(s_setIsPoppingToSuspend)) {
    setIsPoppingToSuspendMethod(args[0]);
    }
else
if (motCle.equalsIgnoreCase(s_setGenerateNextEvent)) {
    setGenerateNextEventMethod(args[0]);
    }
else
if (motCle.equalsIgnoreCase(s_setUpdateNextEvent)) {
    setUpdateNextEventMethod(args[0]);
    }
else
if (motCle.equalsIgnoreCase(s_setDefineNextEventClockTime)) {
    setDefineNextEventClockTimeMethod(args[0]);
    }
else
if (motCle.equalsIgnoreCase(s_thisDayOccurrenceDate)) {
    this.setThisDayOccurrenceDate(args[0]);
    }
else
if (motCle.equalsIgnoreCase(s_occurrenceDate)) {
	// Expects the three arguments "D", "-", "H", for example "d1/d2/d3", "-", "h1/h2/h3". Any
	// other shape is ignored without a report.
	if(args[0]!=null && args[1].equals("-") && args[2]!=null) {
    this.setOccurrenceDateD(args[0]);
	this.setOccurrenceDateH(args[2]);
	}
	}
else
if (motCle.equalsIgnoreCase(s_addProcessAction)) {
        // Rejoins every non-null argument with single spaces to rebuild the full "[ process /
        // action ]" text, then parses it as one entry.
        String ac = args[0];
        for (int i=1; i<args.length;i++) 
        if (args[i] != null) ac = ac.concat(" " + args[i]);
        this.addAddProcessAction(ac);
        }
else
if (motCle.equalsIgnoreCase(s_insertProcessAction)) {
        String ac = args[0];
        for (int i=1; i<args.length;i++) 
        if (args[i] != null) ac = ac.concat(" " + args[i]);
        this.addInsertProcessAction(ac);
        }
else
if (motCle.equalsIgnoreCase(s_addMethod)) {
           // Each non-null argument of an AddMethod line becomes its own entry in ownMethods, so
           // one line can add several methods.
           for (int i=0; i<args.length; i++) {
           if (args[i] != null) ownMethods.add(args[i]);
       }
    } 
else
if (motCle.equalsIgnoreCase("ProcessedEntityClassId")) {
          this.setProcessedEntityClassId(args[0]);
} 
else
if (motCle.equalsIgnoreCase("FirstEntity")) {
          this.setFirstEntitySelected(args[0]);
} 
else
if (motCle.equalsIgnoreCase("ProcessedEntitySpec")) {
          this.setProcessedEntitySpec(args[0]);
} 
else	
signalErreur(name,Dico.getText("CLA_motCleInconnu")+" '"+motCle+"'.");
}

/*--------------------------------------------------------------------------*/

public void affiche()
{
// Debug dump of every field, printing each process action together with its getArgs value.
System.out.println("Event :");
System.out.println("  .identité  : \t"+
      this.name+"\t"+
      this.className+"\t"+
      this.parentClass);
System.out.println("  .priorityDegree         : \t"+ this.priorityDegree);
System.out.println("  .occurrenceProbability  : \t"+ this.occurrenceProbability);
System.out.println("  .occurrenceClockTime    : \t"+ this.occurrenceClockTime);
System.out.println("  .minOccurrenceClockTime : \t"+ this.minOccurrenceClockTime);
System.out.println("  .maxOccurrenceClockTime : \t"+ this.maxOccurrenceClockTime);
System.out.println("  .occurrenceDate         : \t"+ this.occurrenceDateD+ " - "+this.occurrenceDateH);
System.out.println("  .thisDayOccurrenceDate  : \t"+ this.thisDayOccurrenceDate);
System.out.println("  .setPostConsequence     : \t"+ this.setPostConsequence);
System.out.println("  .setIsPoppingToSuspend  : \t"+ this.setIsPoppingToSuspend);
System.out.println("  .nextEventClass         : \t"+ this.nextEventClass);
System.out.println("  .minDelayNextEvent      : \t"+ this.minDelayNextEvent);
System.out.println("  .maxDelayNextEvent      : \t"+ this.maxDelayNextEvent);
System.out.println("  .nextEventOccurrenceProbability  : \t"+ this.nextEventOccurrenceProbability);
System.out.println("  .setGenerateNextEvent   : \t"+ this.setGenerateNextEvent);
System.out.println("  .setUpdateNextEvent     : \t"+ this.setUpdateNextEvent);
System.out.println("  .setDefineNextEventClockTime : \t"+ this.setDefineNextEventClockTime);
ProcessAction actionDeProcess = null;
for (int i = 0; i < addProcessAction.size(); i++) {
    actionDeProcess = new ProcessAction();
    actionDeProcess = (ProcessAction) addProcessAction.elementAt(i);
    System.out.println("  .addProcessAction       : \t"+ 
		                  actionDeProcess.getProcess()+" \t"
							            +"/ "+ actionDeProcess.getAction()
							            +" \t"+ "/ "+ actionDeProcess.getArgs()
							);
}
for (int i = 0; i < insertProcessAction.size(); i++) {
    actionDeProcess = new ProcessAction();
    actionDeProcess = (ProcessAction) insertProcessAction.elementAt(i);
    System.out.println("  .insertProcessAction    : \t"+ 
		                  actionDeProcess.getProcess()+" \t"
							            +"/ "+ actionDeProcess.getAction()
							            +" \t"+ "/ "+ actionDeProcess.getArgs()
							);
}

if (ownMethods.size() > 0) {
   System.out.println("Affichage des methodes"); 
   for (int i=0; i<ownMethods.size(); i++) {
       System.out.println((String)ownMethods.elementAt(i));
       }
   }
 	 
System.out.println("  .processedEntityClassId : \t"+ this.processedEntityClassId);
System.out.println("  .processedEntitySpec : \t"+ this.processedEntitySpec);
} 


/*---------------------------------------------------------------------*/

private void ecrire(BufferedWriter f, String nomFichier) {
if (Pref.debug) System.out.println("Ecriture dans le fichier "+nomFichier+"\n\t"+this.name);

// Writes one block using the same keywords that setAttr accepts, so toutLire can read the block
// back into an equal event.
ecritLigne(f,"Event "+this.name+" {");
ecritAttr(f,s_className,this.className);                      
ecritAttr(f,s_parentClass,this.parentClass);
ecritAttr(f,s_priorityDegree,this.priorityDegree);
ecritAttr(f,s_occurrenceProbability,this.occurrenceProbability); 
ecritAttr(f,s_occurrenceClockTime,this.occurrenceClockTime);
ecritAttr(f,s_minOccurrenceClockTime,this.minOccurrenceClockTime);
ecritAttr(f,s_maxOccurrenceClockTime,this.maxOccurrenceClockTime);

// The date is written only when D or H is longer than one character. An empty H is replaced by
// "0/0/0" before writing, which also changes the stored field.
if (occurrenceDateD.length()>1 || occurrenceDateH.length()>1)
    {
    if(occurrenceDateH.length()==0)
   	occurrenceDateH="0/0/0";
	       ecritAttr(f,s_occurrenceDate,occurrenceDateD+" - "+occurrenceDateH);
		  }

// A one-character value is not written, so it is lost on reload.
if (this.thisDayOccurrenceDate.length()>1)
    {
	       ecritAttr(f,s_thisDayOccurrenceDate,thisDayOccurrenceDate);
		  }

ecritAttr(f,s_setPostConsequence,this.setPostConsequence);
ecritAttr(f,s_setIsPoppingToSuspend,this.setIsPoppingToSuspend);
                      
ecritAttr(f,s_nextEventClass,this.nextEventClass);
ecritAttr(f,s_minDelayNextEvent,this.minDelayNextEvent);
ecritAttr(f,s_maxDelayNextEvent,this.maxDelayNextEvent);
ecritAttr(f,s_nextEventOccurrenceProbability,this.nextEventOccurrenceProbability);
ecritAttr(f,s_setGenerateNextEvent,this.setGenerateNextEvent);
ecritAttr(f,s_setUpdateNextEvent,this.setUpdateNextEvent);
ecritAttr(f,s_setDefineNextEventClockTime,this.setDefineNextEventClockTime);

ProcessAction actionDeProcess = null;
for (int i = 0; i < addProcessAction.size(); i++) {
    actionDeProcess = (ProcessAction) addProcessAction.elementAt(i);
    ecritAttr(f,s_addProcessAction
	  		               , "[ "+ actionDeProcess.getProcess()+" \t"
							            +"/ "+ actionDeProcess.getAction()
							            +" ]");
    }

for (int i = 0; i < insertProcessAction.size(); i++) {
    actionDeProcess = (ProcessAction) insertProcessAction.elementAt(i);
    ecritAttr(f,s_insertProcessAction
	  		               , "[ "+ actionDeProcess.getProcess()+" \t"
							            +"/ "+ actionDeProcess.getAction()
							            +" ]");
    }

// boucle sur le vecteur des methodes
for (int i = 0; i < ownMethods.size(); i++) {
        ecritAttr(f,s_addMethod,(String)ownMethods.elementAt(i));
        }
        
ecritAttr(f,"ProcessedEntityClassId",this.processedEntityClassId);
// FirstEntity is written only when the value is "true"; when the line is absent, a reload falls
// back to the constructor default "false".
if (this.firstEntitySelected.equals("true")) ecritAttr(f,"FirstEntity",this.firstEntitySelected);
ecritAttr(f,"ProcessedEntitySpec",this.processedEntitySpec);

ecritLigne(f,"}");
// A row of '=' after the closing brace separates this event from the next block in the file.
ecritLigne(f,"#==============================================");
}		
					
/*---------------------------------------------------------------------*/

private String ecrireCC(BufferedWriter fichier) {
// Appends the translated function bodies and the constructor of this event to the shared .cc file.
// The returned string is the declaration tail that ecrireH needs.
if (Pref.debug) System.out.println("Ecriture du fichier "+Pref.prefixeCpp+"Event.cc ...");

ecritLigne(fichier,"// ==============================================");
ecritLigne(fichier,"// Une classe de Event : '"+this.name+"'");
ecritLigne(fichier,"// ==============================================");
ecritLigne(fichier,"");

// Folder holding the body files of event functions; concatFichierTraduit copies the translated
// body for each function name from there.
String nomF =Generateur.getRepFct()+ "Event"+Generateur.separateur;

// SetPostConsequence
if (setPostConsequence.length()>0) {
    concatFichierTraduit(fichier,nomF,setPostConsequence);
    ecritLigne(fichier,"");
    }

// SetIsPoppingToSuspend
if (setIsPoppingToSuspend.length()>0) {
    concatFichierTraduit(fichier,nomF,setIsPoppingToSuspend);
    ecritLigne(fichier,"");
    }

// SetGenerateNextEvent
if (setGenerateNextEvent.length()>0) {
    // Because of the else-if chain, only the first non-empty of Generate, Update and Define has
    // its body copied, the same choice made for the Set calls further down.
    concatFichierTraduit(fichier,nomF,setGenerateNextEvent);
    ecritLigne(fichier,"");
    }
// SetUpdateNextEvent
else
if (setUpdateNextEvent.length()>0) {
    concatFichierTraduit(fichier,nomF,setUpdateNextEvent);
    ecritLigne(fichier,"");
    }
// SetDefineNextEventClockTime
else
if (setDefineNextEventClockTime.length()>0) {
    concatFichierTraduit(fichier,nomF,setDefineNextEventClockTime);
    }

ecritLigne(fichier,"");
ecritLigne(fichier,"");
ecritLigne(fichier,"// ==============================================");
// s collects the constructor header and t the matching declaration tail; whatever is placed
// between the parentheses has to go into both.
String s = this.name+"::"+this.name+"(";
String t = "(";

// Parcours methodes "AddProcessAction"

boolean conti=true; int j=1;
while(conti==true) {
 conti=false;
for (int i = 0; i < addProcessAction.size(); i++)
    {
	    }
}

// Parcours methodes "InsertProcessAction"

conti=true; j=1;
while(conti==true) {
 conti=false;
for (int i = 0; i < insertProcessAction.size(); i++)
    {
	    }

}
// The separator line is written only if something was added after the opening parenthesis.
if(!s.endsWith("(")) ecritLigne(fichier,"// ==============================================");
// With nothing added, s becomes "Name::Name() {" and t becomes "();".
s += (")"+" {");
t += (")"+";");
ecritLigne(fichier,"");
ecritLigne(fichier,s);

if (this.className.length()>0)                    ecritLigne(fichier,"  ClassName(\""+
                                                                     this.className+
                                                                               "\");");
// Values equal to the constructor defaults are left out, so the generated class only sets what
// differs from them.
if (this.priorityDegree.length()>0 && !this.priorityDegree.equals("99")) 
 ecritLigne(fichier,"  SetPriorityDegree("+this.priorityDegree+");");

if (this.occurrenceProbability.length()>0 
&& !this.occurrenceProbability.equals("100"))  
 ecritLigne(fichier,"  SetOccurrenceProbability("+this.occurrenceProbability+");");
	    
// A clock time of "0" or "-9" is left out, along with an empty one.
if (this.occurrenceClockTime.length()>0 
    && !this.occurrenceClockTime.equals("0")
	&& !this.occurrenceClockTime.equals("-9")
	) ecritLigne(fichier,"  SetOccurrenceClockTime("+this.occurrenceClockTime+");");
	
// Min and max are written as a pair, and only when both are present and max is not "0"; a min
// given alone is never written.
if (this.minOccurrenceClockTime.length()>0 
     && this.maxOccurrenceClockTime.length()>0
	&& !this.maxOccurrenceClockTime.equals("0")
	) {
	ecritLigne(fichier,"  SetMinOccurrenceClockTime("+this.minOccurrenceClockTime+");");
	ecritLigne(fichier,"  SetMaxOccurrenceClockTime("+this.maxOccurrenceClockTime+");");
	}


String[] d;String[] h;

if (occurrenceDateD.length()>0)
{
  // The date is split on "/". With D "d1/d2/d3" and H "h1/h2/h3" the output is
  // SetOccurrenceDate(d1,d2,d3,h1,h2,h3); if H yields two pieces or fewer, the hour is written as
  // "0, 0, 0".
  d=Utils.decoupeString(occurrenceDateD,"/");
  h=Utils.decoupeString(occurrenceDateH,"/");
 if (h.length>2) 
  ecritLigne(fichier,"  SetOccurrenceDate("
                                  +d[0]+","+d[1]+","+d[2]+","
                                  +h[0]+","+h[1]+","+h[2]+");");

 else 
  ecritLigne(fichier,"  SetOccurrenceDate("
                                  +d[0]+","+d[1]+","+d[2]+","
                                        +"0, 0, 0"+");");

}

if(this.thisDayOccurrenceDate.length()>0) {
// The value is split on spaces and needs at least five tokens; tokens 0, 2 and 4 are used and
// tokens 1 and 3 are skipped as separators.
String[] st = Utils.decoupeString(thisDayOccurrenceDate," ");
if(st.length>4)
ecritLigne(fichier,"  SetThisDayOccurrenceDate("+st[0]+","+st[2]+","+st[4]+");");
}

int sz = addProcessAction.size();
if (sz > 0) {
 // The add list replaces the parent's list, so ClearListProcessAction is written first. The insert
 // list below is not preceded by a clear.
 ecritLigne(fichier,"  ClearListProcessAction();");
 }

ProcessAction actionDeProcess = null; 
  
// Names of the Process variables already declared; it is shared by both loops so each pNAME is
// declared only once per constructor. For example, two actions on the same process give one
// declaration and two calls.
java.util.Vector processVector = new java.util.Vector();
String nomVar="";

for (int i = 0; i < sz; i++) {
    actionDeProcess = new ProcessAction();
		    
    actionDeProcess = (ProcessAction) addProcessAction.elementAt(i);
    	        	       
    // The process found for the stored string supplies the C++ class name. The action is
    // upper-cased, so "Exec" becomes EXEC.
    nomVar = Process.rechercheCleParClassName(actionDeProcess.getProcess()).getName();

    if (! processVector.contains(nomVar)) {
        ecritLigne (fichier,"  Process* p"+nomVar+" = new "+nomVar+"();");
        processVector.addElement(nomVar);
        }
		        
    ecritLigne(fichier,"  AddProcessAction("
                                    +"p" + nomVar
                                    + ", "+ actionDeProcess.getAction().toUpperCase()+");");

    }
     

for (int i = 0; i < insertProcessAction.size(); i++) {
    actionDeProcess = new ProcessAction();
		    
    actionDeProcess = (ProcessAction) insertProcessAction.elementAt(i);
    	        	       
    nomVar = Process.rechercheCleParClassName(actionDeProcess.getProcess()).getName();

    if (! processVector.contains(nomVar)) {
        ecritLigne (fichier,"  Process* p"+nomVar+" = new "+nomVar+"();");
        processVector.addElement(nomVar);
        }
		        
    ecritLigne(fichier,"  InsertProcessAction("
                                    +"p" + nomVar
                                    + ", "+ actionDeProcess.getAction().toUpperCase()+");");

    }
      
if (setPostConsequence.length()>0)     {
 // HasPostConsequence(TRUE) is written just before the function is set, and only when a
 // post-consequence function is named.
 ecritLigne(fichier,"  HasPostConsequence(TRUE);");
 ecritLigne(fichier,"  SetPostConsequence("+setPostConsequence+");");
 }
      
if (setIsPoppingToSuspend.length()>0)     {
 ecritLigne(fichier,"  SetIsPoppingToSuspendMethod("+setIsPoppingToSuspend+");");
 }
      
if (minDelayNextEvent.length()>0 && ! minDelayNextEvent.equals("0"))
 ecritLigne(fichier,"  SetMinDelayNextEvent("+minDelayNextEvent+");");

// Written only when the next class differs from parentClass and an Event with exactly that name
// exists; the C++ text uses that event's className, not its name.
if (nextEventClass.length()>0 && ! nextEventClass.equals(this.parentClass))     {
 Event evt = retourneCleCppName(this.nextEventClass);
 if (evt != null) {
   String s2 = evt.getClassName();
 ecritLigne(fichier,"  SetNextEventClassName(\""+s2+"\");");
 }
}

if (maxDelayNextEvent.length()>0 && ! maxDelayNextEvent.equals("0"))
 ecritLigne(fichier,"  SetMaxDelayNextEvent("+maxDelayNextEvent+");");

// Left out only for "0", so the default "100" is always written.
if (nextEventOccurrenceProbability.length()>0 
&& ! nextEventOccurrenceProbability.equals("0"))
 ecritLigne(fichier,"  SetNextEventOccurrenceProbability("+nextEventOccurrenceProbability+");");

// Each branch switches on IsAutoGenerate(TRUE) before setting its function; the else-if order
// gives the same priority used for the bodies above.
if (setGenerateNextEvent.length()>0) {
    ecritLigne(fichier,"  IsAutoGenerate(TRUE);");
	ecritLigne(fichier,"  SetGenerateNextEvent("+setGenerateNextEvent+");");
	}
else
if (setUpdateNextEvent.length()>0) {
    ecritLigne(fichier,"  IsAutoGenerate(TRUE);");
	ecritLigne(fichier,"  SetUpdateNextEvent("+setUpdateNextEvent+");");
	}
else
if (setDefineNextEventClockTime.length()>0) {
    ecritLigne(fichier,"  IsAutoGenerate(TRUE);");
	ecritLigne(fichier,"  SetDefineNextEventClockTime("+setDefineNextEventClockTime+");");

	}

if (ownMethods.size() > 0) {

       // declaration methode        
       ecritLigne(fichier,"  Method* pM;");
       for (int i=0; i<ownMethods.size(); i++) {
            // Pads the statement with spaces up to Classes.getTailleEspaceAvantAdd() so the
            // AddMethod calls line up. For example, with a width of 20, the 14-character "pM = new
            // Ab();" gets 6 spaces.
            String abc = "pM = new "+(String)ownMethods.elementAt(i)+"();";
         while (abc.length() < Classes.getTailleEspaceAvantAdd()) {
            abc = abc + " ";
         }
       
        ecritLigne(fichier,"  "+abc+s_addMethod+"(pM);");
        }    
    }
    
if (this.processedEntityClassId.length()>0) { 
// With "false", only the entity class id is given to the first process. Otherwise, the generated
// code fetches the first basic entity of that class, exits if there is none, and gives it to the
// process.
if (this.firstEntitySelected.equals("false"))
  {
     
     ecritLigne(fichier,"  Process* pP = FirstProcess();");
     ecritLigne(fichier,"  if(pP) pP->ProcessedEntityClassId("+this.processedEntityClassId+");");
  }
  else
  {
     ecritLigne(fichier,"  Process* pP = FirstProcess();");
     ecritLigne(fichier,"  BasicEntity* pObj = GetFirstBasicEntity("+this.processedEntityClassId+");");
     ecritLigne(fichier,"  if(! pObj) exit(0);");
     ecritLigne(fichier,"  if(pP) pP->ProcessedEntity(pObj);");
  }
}
if (this.processedEntitySpec.length()>0) {
     // pP is declared here only when the block above has not declared it, so the generated
     // constructor never declares the same local variable twice.
     if (this.processedEntityClassId.length()==0) ecritLigne(fichier,"  Process* pP = FirstProcess();");
     ecritLigne(fichier,"  if(pP) pP->ProcessedEntitySpec(new "+this.processedEntitySpec+"());");
} 
ecritLigne(fichier,"};");
ecritLigne(fichier,"");

// Returns the declaration tail that toutEcrireCPP passes straight to ecrireH.
return t;
}

/*---------------------------------------------------------------------*/

private void ecrireH(BufferedWriter f,String s) {
if (Pref.debug) System.out.println("Ecriture dans le fichier "+Pref.prefixeCpp+"Event.h ...");

ecritLigne(f,"");
ecritLigne(f,"// ==============================================");   
ecritLigne(f,"");
// Declares the class with name as its C++ name, deriving from parentClass, with a no-argument
// constructor.
ecritLigne(f,"class "+this.name+" : public "+this.parentClass);
ecritLigne(f,"{");
ecritLigne(f,"  public :");
ecritLigne(f,"    "+this.name+"();");
// A second constructor declaration is added only when the tail from ecrireCC has parameters; the
// plain "();" starts with "()" and is skipped.
if (!s.startsWith("()")) ecritLigne(f,"    "+this.name+" "+s);
ecritLigne(f,"};");
ecritLigne(f,"");
ecritLigne(f,"");
}
                                                    
/*-------------------------------------------------------------------------
  aideDiese
  ========= 
  Ouvre l'aide correspondant a la classe.
-------------------------------------------------------------------------*/
public static void aideDiese()
{
Utils.lanceAide("Event.html");
}              

/*-------------------------------------------------------------------------
  texteMiniSG
  =========== 
  Propose une ebauche des fonctions 'GenerateNextEvent'.
-------------------------------------------------------------------------*/
public static String[] texteMiniSG(String nom, Event evt)
{
if (Pref.debug) System.out.println("texteMiniSG("+nom+")");	
// Fixed array of 20 lines; entries after the last line written stay null, so readers must stop at
// the first null.
String s[]=new String[20];int i=0;

            
s[i++]="bool "+nom+"(EventMethod* pM)"; 
s[i++]="//---------------------------------------------";
s[i++]="// Fonction de generation d'un nouvel evenement.";
s[i++]="// par 'GenerateNextEvent'"; 

s[i++]="//---------------------------------------------";
s[i++]="{";
s[i++]="  Event* pCurrentEvent = pM->DescribedEvent();"; 
s[i++]="  // ...";
String classe = evt.getNextEventClass();
// When the next class equals the parent class, the skeleton copies the current event. Otherwise,
// it creates the event by the className of the Event whose name is the next class, falling back to
// "Event" when no such event exists.
if (classe.equals(evt.getParentClass())) {
s[i++]="  Event* pNewEvent = pCurrentEvent->RawCopy();";
s[i++]="  //  Attention :";
s[i++]="  //  les methodes de pNewEvent sont celles de pCurrentEvent (mêmes pointeurs)";
s[i++]="  //  les methodes des processus discrets sont celles des processus discrets de pCurrentEvent";
s[i++]="  ";
}
else
{
  Event evtr = retourneCleCppName(classe);
  String classNameEvent="Event";
if (evtr != null)  
  classNameEvent = evtr.getClassName();
  s[i++]="  Event* pNewEvent = D_NewEventFromString(\""+classNameEvent+"\");";
}  

s[i++]="  // ...";
s[i++]="  pCurrentEvent->SetNextEvent(pNewEvent);";
s[i++]="  return true;";
s[i++]="};";


return s;
}

/*-------------------------------------------------------------------------
  texteMiniSU
  =========== 
Propose une ebauche des fonctions 'UpdateNextEvent'.
-------------------------------------------------------------------------*/
public static String[] texteMiniSU(String nom)
{

// Skeleton for an Update function: the new event already exists and is reached through
// DescribedEvent, and the previous event comes from an argument; the body is left as a
// placeholder.
String s[]=new String[20];int i=0;

s[i++]="void "+nom+"(EventMethod* pM)";
s[i++]="//---------------------------------------------"; 
s[i++]="// Fonction de generation d'un nouvel evenement.";
s[i++]="// par 'SetUpdateNextEvent'"; 
s[i++]="// . pNextEvent a ete instancie par la methode standard"; 
s[i++]="// . sa date candidate tient deja compte de la specification";
s[i++]="//   des delais min et max a ajouter a la precedente occurrence.";
s[i++]="//---------------------------------------------";
s[i++]="{";
s[i++]="  Event* pNextEvent = pM->DescribedEvent();";
s[i++]="  Event* pPreviousEvent = pM->GetEventArgValue(PREVIOUS_EVENT_ARGUMENT); ";
s[i++]="  // ...";
s[i++]="};";
return s;
}
           
/*-------------------------------------------------------------------------
  texteMiniSD
  =========== 
Propose une ebauche de fonction pour 'SetDefineNextEventClockTime',
 
-------------------------------------------------------------------------*/
public static String[] texteMiniSD(String nom)
{

// Skeleton for a Define function, which returns an int clock time computed from the candidate time
// or from the previous event's time.
String s[]=new String[20];int i=0;

s[i++]="int "+nom+"(EventMethod* pM)";
s[i++]="//---------------------------------------------"; 
s[i++]="// Fonction de generation d'un nouvel evenement.";
s[i++]="// Methode : 'SetDefineNextEventClockTime'"; 
s[i++]="// . pNextEvent a ete instancie par la methode standard"; 
s[i++]="// . sa date candidate tient deja compte de la specification";
s[i++]="//   des delais min et max a ajouter a la precedente occurrence.";
s[i++]="//---------------------------------------------";
s[i++]="{";
s[i++]="  int nextEventClockTime;";
s[i++]="  Event* pNextEvent = pM->DescribedEvent();";
s[i++]="  int candidateNextEventClockTime = pNextEvent->OccurrenceClockTime();";
s[i++]="";
s[i++]="  Event* pPreviousEvent = pM->GetEventArgValue(PREVIOUS_EVENT_ARGUMENT); ";
s[i++]="  int previousEventClockTime = pPreviousEvent->OccurrenceClockTime();";
s[i++]="";
s[i++]="  // nextEventClockTime = candidateNextEventClockTime [+ ...];";
s[i++]="  // nextEventClockTime = previousEventClockTime + ...;";
s[i++]="  return nextEventClockTime;";
s[i++]="};";
return s;
}
           
/*-------------------------------------------------------------------------

  texteMiniSP
  ===========
  Propose une ebauche des fonctions 'EventPostConsequence'.
-------------------------------------------------------------------------*/
public static String[] texteMiniSP(String nom)
{
// Fifteen-slot skeleton for a post-consequence function; unused trailing entries stay null.
String s[]=new String[15];int i=0;

s[i++]="void "+nom+"(EventMethod* pM)"; 
s[i++]="//---------------------------------------------";
s[i++]="// Definition de la fonction 'PostConsequence' d'un evenement";
s[i++]="//---------------------------------------------";
s[i++]="{";
s[i++]="  Event* pCurrentEvent = pM->DescribedEvent();";
s[i++]="  //Process* pP = pCurrentEvent->FirstProcess();";
s[i++]="};";
return s;
}

/*-------------------------------------------------------------------------
	
  texteMiniIPS
  ===========
  Propose une ebauche des fonctions 'IsPoppingToSuspend'.
-------------------------------------------------------------------------*/
public static String[] texteMiniIPS(String nom)
{
// Skeleton for the IsPoppingToSuspend predicate, declared to return bool.
String s[]=new String[15];int i=0;

s[i++]="bool "+nom+"(EventMethod* pM)"; 
s[i++]="//---------------------------------------------";
s[i++]="// Definition du predicat 'IsPoppingToSuspend' d'un evenement";
s[i++]="//---------------------------------------------";
s[i++]="{";
s[i++]="  Event* pCurrentEvent = pM->DescribedEvent();";
s[i++]="  //Process* pP = pCurrentEvent->FirstProcess();";
s[i++]="};";
return s;
}

/*--------------------------------------------------------------------------*/

public static java.util.Vector toutVerifier() {
// Runs the unconstrained check on each stored event and turns each label into a line such as "[
// Event] - Name : 'E1' - Zone : 'SetPriorityDegree'.".
if (Pref.debug) System.out.println("Verif. tout les 'Event' ...");
java.util.Vector liste = new java.util.Vector();
java.util.Vector v=new java.util.Vector();
if (vEV.size() > 0) {
for (int i=0;i<vEV.size();i++) {
  v=new java.util.Vector();
  Event evt = (Event)vEV.elementAt(i);
 
  v=evt.ctrlZones();
  if(v.size()>0) 
  for (int j=0;j<v.size();j++)
  liste.addElement("[ Event] - "+s_name+" : '"+
                             evt.getName()+"' - "+
                          "Zone : '"+ (String)v.elementAt(j)+"'.");
  }
  }

return liste;
}

/*--------------------------------------------------------------------------*/

public static void ajout(Event evnt) {
if (Pref.debug) System.out.println("Ajout Event : "+evnt.getName());
// Finds the first position whose name is greater than the new one, using case-sensitive compareTo.
// With names A, C, C, adding B goes to index 1 and adding another C goes to index 3, after the
// equal names.
int i = 0;
String s = "";
for(i=0; i<vEV.size(); i++) {
  Event evnt1 = (Event)vEV.elementAt(i);
  if (evnt1.getName().compareTo(evnt.getName()) <= 0) continue;
  break;
  }
// The event is marked modifiable before it is inserted, whether it comes from toutLire or from
// elsewhere.
evnt.setModifiable(true);
vEV.insertElementAt(evnt,i);
}

/*--------------------------------------------------------------------------*/

/*
@desc    Suppression d'une ligne de la liste.
*/
public static void suppr(String s)
{
// Removes a stored event whose name matches ignoring case, then deletes the body files derived
// from its class name.
String actionClass=null;
if (Pref.debug) System.out.println("Suppr. EV : "+s);
   
if(vEV.size()>0) {
  for (int i=0;i<vEV.size();i++) {
    Event evnt=(Event)vEV.elementAt(i);
	// The class name is read for every scanned event, so at the match it holds the removed event's
	// class name.
	actionClass=evnt.getClassName();
    if(evnt.getName().equalsIgnoreCase(s)) { 
        vEV.removeElementAt(i);
		
		String repc = Generateur.getRepFct() + "Event" + Generateur.separateur;
        String fi = actionClass;
        String fi2;
 		// For class "Foo" this removes repc+"Foo_generateNextEvent_Body" with ".t1" and ".cc";
 		// five suffixes give ten file deletions.
 		fi2=repc + fi+s_suffixeGenerateNextEvent+s_suffixeBody;
		Utils.fileDelete( fi2 + ".t1");
        Utils.fileDelete( fi2 + ".cc");
		fi2=repc + fi+s_suffixeUpdateNextEvent+s_suffixeBody;
        Utils.fileDelete( fi2 + ".t1");
        Utils.fileDelete( fi2 + ".cc");
		fi2=repc + fi+s_suffixeDefineNextEventClockTime+s_suffixeBody;
        Utils.fileDelete( fi2 + ".t1");
        Utils.fileDelete( fi2 + ".cc");
        fi2=repc + fi+s_suffixePostConsequence+s_suffixeBody;
        Utils.fileDelete( fi2 + ".t1");
        Utils.fileDelete( fi2 + ".cc");
        fi2=repc + fi+s_suffixeIsPoppingToSuspend+s_suffixeBody;
        Utils.fileDelete( fi2 + ".t1");
        Utils.fileDelete( fi2 + ".cc");
		
		}
	}
  }
}

/*--------------------------------------------------------------------------*/
   
public static java.util.Vector rechercheCles() {
// Names come out in list order, which is ascending name order because ajout keeps vEV sorted.
java.util.Vector v=new java.util.Vector();
int num=vEV.size();

if(num>0) {
  for (int i=0;i<num;i++) {
    Event evt=(Event)vEV.elementAt(i);
	v.addElement(evt.getName());
	}
  }
return v;
}

/*--------------------------------------------------------------------------*/
   
public static int rechercheCle(String cle) {
// Returns the index of the first event whose name matches ignoring case, or -1 when none matches
// or the list is empty.
if (Pref.debug) System.out.println("Rech des ClassName : "+cle);
int num=vEV.size();

if(num>0) {
  for (int i=0;i<num;i++) {
    Event evt=(Event)vEV.elementAt(i);
    if (evt.getName().equalsIgnoreCase(cle)) return i;
	}
return -1;
  }
return -1;
}

/*--------------------------------------------------------------------------*/
   
public static Event retourneCleCppName(String cle) {
// Unlike rechercheCle, the name must match exactly, including case; the result is null when
// nothing matches.
if (Pref.debug) System.out.println("Rech d'un event de nom C++ donné");
Event evt=null;
int num=vEV.size();

if(num>0) {
  for (int i=0;i<num;i++) {
    Event evtCour=(Event)vEV.elementAt(i);
    if (evtCour.getName().equals(cle)) return evtCour;
	}
return evt;
  }
return evt;
}

/*--------------------------------------------------------------------------*/

public static void toutAfficher() {

if (Pref.debug) System.out.println("\nNbre de 'Event' : "+vEV.size());
Event evnt=new Event();

// Prints each stored event with affiche, in list order.
for (int i=0;i<vEV.size();i++) {
	evnt=(Event)vEV.elementAt(i);
	evnt.affiche();
	}
}

/*--------------------------------------------------------------------------*/

public static boolean toutLire(String nomFichier) {

if (Pref.debug) System.out.println("Lecture du fichier : "+nomFichier);

// Returns false only when the file does not exist; a malformed block is handled inside the loop
// instead.
FichierEntree fichier = new FichierEntree(nomFichier);
if(fichier.exist()==false) return false;
fichier.ouverture();
fichier.lectureIntelligente();

while(fichier.eof==false) {
   Event event = new Event();
   // Every line up to the block end (FIN) or an error is passed to setAttr on the same new Event.
   while (fichier.typeLigneCour != FichierEntree.FIN
        && fichier.typeLigneCour != FichierEntree.ERREUR) {
		event.setAttr(fichier.motCle,fichier.args);
		fichier.lectureIntelligente();
      }
   // On an error the user can stop reading. Otherwise, the state is reset to DEBUT, the partly
   // built event is dropped, and the next loop starts a new one.
   if (fichier.typeLigneCour == FichierEntree.ERREUR) {
        if(FichierEntree.confirmeQuitLecture(fichierCls,event.getName())) break;
        fichier.typeLigneCour = FichierEntree.DEBUT;
        }
     else
        { Event.ajout(event);
        // After a complete block, the event is stored in sorted position and the next line is read
        // to begin the next block.
        fichier.lectureIntelligente(); }  
	if (Pref.debug) event.affiche();
   }
fichier.fermeture();

return true;
}

/*--------------------------------------------------------------------------*/

public static void toutEcrire(String nomFichier)
{
try {
	FileWriter f = new FileWriter(nomFichier);
	BufferedWriter fichier = new BufferedWriter(f,
                             Generateur.myBufferedWriterSize);
	// The banner is s_event's length plus 6, so 5 + 6 = 11 '#' characters, the same width as the
	// middle line "#  Event  #".
	int long_s = s_event.length();String s = "";
	for (int i=0; i<long_s+6; i++) s = s.concat("#");
	ecritLigne(fichier,s);
	ecritLigne(fichier, "#  " + s_event + "  #");
	ecritLigne(fichier,s);
	ecritLigne(fichier,"");
	Event evnt = new Event();
	for(int i=0; i<vEV.size(); i++) {
	    evnt= (Event)vEV.elementAt(i);
        evnt.ecrire(fichier,nomFichier);
		}
	ecritLigne(fichier,"");
	fichier.close();
	} catch(IOException e) {
         // Any write failure ends the whole program after printing the exception.
         System.out.println ("ERREUR, Erreur lors de l'ecriture du fichier : "+e.toString());
         System.exit(0);
         };
}

/*--------------------------------------------------------------------------*/

public static void toutEcrireCPP()
{
// The .cc file goes to the C++ source folder and the .h file to the include folder, both named
// with Pref.prefixeCpp.
String nomF1=Generateur.getRepCpp();  // repertoire des .cc  
String nomF2=Generateur.getRepInclude(); // repertoire des .h

try {
	FileWriter f_cc = new FileWriter(nomF1 + Pref.prefixeCpp + "Event" + ".cc");
	BufferedWriter fichier_cc = new BufferedWriter(f_cc,Generateur.myBufferedWriterSize);
	FileWriter f_h = new FileWriter(nomF2 + Pref.prefixeCpp + "Event" + ".h");
	BufferedWriter fichier_h = new BufferedWriter(f_h,Generateur.myBufferedWriterSize);
	
	/* Le fichier .cc des Event */
	
	ecritLigne(fichier_cc,"// ==============================================");
	ecritLigne(fichier_cc,"// Fichier : "+Pref.prefixeCpp+"Event.cc  ");
	ecritLigne(fichier_cc,"// Type    : source C++");
	ecritLigne(fichier_cc,"// ");
	ecritLigne(fichier_cc,"// Description : constructeurs des classes des 'Event'.");
	ecritLigne(fichier_cc,"// ==============================================");
	ecritLigne(fichier_cc,"  ");
	ecritLigne(fichier_cc,"#include \""+Pref.prefixeCpp+"Event.h\"");
	ecritLigne(fichier_cc," ");
	
	/* Le fichier .h des Event */

	ecritLigne(fichier_h,"// ==============================================");
	ecritLigne(fichier_h,"// Fichier : "+Pref.prefixeCpp+"Event.h");
	ecritLigne(fichier_h,"// Type    : source C++");
	ecritLigne(fichier_h,"// ");
	ecritLigne(fichier_h,"// Description : declaration des classes des 'Event'.");
	ecritLigne(fichier_h,"// ==============================================");
	ecritLigne(fichier_h,"  ");
	// Include guard built from Pref.prefixeCpp, closed by the #endif written after the loop.
	ecritLigne(fichier_h,"#ifndef _"+Pref.prefixeCpp+"_EVENT_HH");
	ecritLigne(fichier_h,"#define _"+Pref.prefixeCpp+"_EVENT_HH");
	ecritLigne(fichier_h,"  ");
	ecritLigne(fichier_h,"#include \""+Pref.prefixeCpp+"Types.h\"");
	ecritLigne(fichier_h,"  ");
	
	
	/* Ecriture */
	
	Event evnt = new Event();
	for(int i=0; i<vEV.size(); i++) {
	    evnt=(Event)vEV.elementAt(i);
        // ecrireCC must run first, because its returned declaration tail is the argument of
        // ecrireH; both files list the classes in vEV order.
        evnt.ecrireH(fichier_h,evnt.ecrireCC(fichier_cc));
		}

	ecritLigne(fichier_h,"#endif  // "+Pref.prefixeCpp+"_EVENT_HH");
	
	// Both files are closed only after every event has been written; a failure before this point
	// is handled by the catch, which exits.
	fichier_h.close();
	fichier_cc.close();
	} catch(IOException e) {
         System.out.println ("ERREUR, Erreur lors de l'ecriture du fichier : "+e.toString());
         System.exit(0);
         };
}

}  // fin de CLASS Event
