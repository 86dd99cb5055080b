/*
 * Holds entity specifications in the shared static list vES, kept in className order, and moves
 * them between a keyword-based text file and generated C++ source. toutLire reads the file through
 * FichierEntree, hands each keyword line to setAttr and adds each finished object with ajout;
 * toutEcrire writes the list back block by block through ecrire. toutEcrireCPP builds one .cc and
 * one .h file from every entry through ecrireCC and ecrireH, then appends the user function bodies
 * found in the EntitySpec function directory. The texteMini methods return skeleton C++ functions,
 * and the static lookup methods search vES by name or className.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

// =======================================================================
// Classe          : EntitySpec.java
// =======================================================================



// ---------------------------------------------------
public class EntitySpec extends Classes {
// ---------------------------------------------------

  // ------------------------------
  // Attributs de la classe
  // ------------------------------
  private String name;             
  /**
   * Sort key for vES and a required field in ctrlZones; ecrireCC emits it as a quoted C++ string
   * literal.
   */
  private String className;             
  /**
   * Passed as the base-class constructor argument in the generated C++; setUserClassId rewrites
   * O_ENTITY to BD_ENTITY before storing.
   */
  private String userClassId; 
  /**
   * Stored without any check against listQuantificatorId; ecrireCC emits the raw text as the
   * SetQuantificatorId argument.
   */
  private String quantificatorId;       
  /**
   * Stored without any check against listMode; ecrireCC emits the raw text as the SetMode
   * argument.
   */
  private String mode;          
  /**
   * Required by ctrlZones and emitted unchanged as the IntQuantity argument, so it must be valid
   * C++ expression text.
   */
  private String effectif;           
  /**
   * This and the next three fields name C++ functions; an empty string means ecrireCC generates no
   * call for that function.
   */
  private String assignSelectorPredicate; 
  private String assignEntityInstantiator; 
  private String assignEntityListInstantiator; 
  private String assignQuantityEvaluator;
  /**
   * Class names of DescValueSpec objects that the generated constructor creates and attaches in
   * order; entries are strings.
   */
  private Vector addDescValueSpec; 

  /**
   * Public value lists for quantificatorId and mode; nothing in this class reads them.
   */
  public static final String[] listQuantificatorId = { "ALLENT", "NFIRST" };
  public static final String[] listMode = { "RETURN_INSTANCES", "INSTANTIATE" };

  // ------------------------------
  // Mots cles
  // ------------------------------
  static final String s_entitySpec       = "EntitySpec";
  /**
   * Only a label in affiche and ctrlZones; in the data file the name follows the s_entitySpec
   * keyword instead.
   */
  static final String s_name       = "Name";
  /**
   * Doubles as the data-file keyword and as the C++ method called with the quoted class name in
   * ecrireCC.
   */
  static final String s_className	= "ClassName";
  static final String s_quantificatorId	= "QuantificatorId";
  static final String s_mode	= "Mode";
  static final String s_effectif	= "Effectif";  
  static final String s_userClassId	= "UserClassId";  
  /**
   * The four Assign keywords, like s_addDescValueSpec below, are both file keywords and the C++
   * member calls written by ecrireCC.
   */
  static final String s_assignSelectorPredicate	= "AssignSelectorPredicate";  
  static final String s_assignEntityInstantiator	= "AssignEntityInstantiator";  
  static final String s_assignEntityListInstantiator	= "AssignEntityListInstantiator";  
  static final String s_assignQuantityEvaluator	= "AssignQuantityEvaluator";  
  static final String s_addDescValueSpec	= "AddDescValueSpec";  

  /**
   * Suffixes for per-entity function files; with className Car the selector body is <fct
   * dir>EntitySpec<separator>Car_selectorPredicate_Body plus .t1 or .cc.
   */
  static final String s_suffixeSelectorPredicate       = "_selectorPredicate";
  static final String s_suffixeEntityInstantiator       = "_entityInstantiator";
  static final String s_suffixeEntityListInstantiator       = "_entityListInstantiator";
  static final String s_suffixeQuantityEvaluator       = "_quantityEvaluator";
  static final String s_suffixeBody    = "_Body";
  
  /**
   * Registry read and changed by every static method here; ajout keeps it in ascending className
   * order.
   */
  public static Vector vES        = new Vector();
  
  /**
   * File name given to confirmeQuitLecture when a read error occurs in toutLire.
   */
  public static final String fichierCls  ="EntitySpec.cls";

  // --------------------------------------------------------------------
  public EntitySpec () {
    // --------------------------------------------------------------------
    // Description : constructeur
    // --------------------------------------------------------------------
    
    super();

    // Every text field starts as "" rather than null, because later code calls equals and length
    // on them directly.
    if (Pref.debug) System.out.println("Initialisation d'EntitySpec");

    // Valeurs par defaut des variables
    this.className 	= "";
    this.name 		= "";   
    this.effectif  = ""; 
    this.quantificatorId = "";
    this.mode = "";
    this.userClassId = "";
    this.assignSelectorPredicate = "";
    this.assignEntityInstantiator = "";
    this.assignEntityListInstantiator = "";
    this.assignQuantityEvaluator = "";
    // Initial capacity 2, growing by 2 as value specs are added.
    this.addDescValueSpec = new Vector(2,2);

  } // fin du constructeur



  // --------------------------------------------------------------------
  public Vector ctrlZones () {
    // --------------------------------------------------------------------
    // Description : controle des zones d'EntitySpec
    // --------------------------------------------------------------------


    if (Pref.debug) System.out.println ("Controle des zones d' 'EntitySpec'");
    int i;
    // Collects the keyword of each required field that fails ctrlTextObligatoire, in the order
    // className, effectif, name; an empty result means every check passed.
    Vector v = new Vector(3,3);

    // Only className, effectif and name are mandatory; the function assignments and value specs
    // may stay empty.
    if (!ctrlTextObligatoire(className))
		v.addElement(s_className);

    if (!ctrlTextObligatoire(effectif))
		v.addElement(s_effectif);

    if (!ctrlTextObligatoire(name))
		v.addElement(s_name);

    if (Pref.debug)
    for (i=0; i<v.size(); i++)
      System.out.println ("=> Erreur : "+(String)v.elementAt(i));

    return v;
   } // fin du ctrlZones


  // --------------------------------------------------------------------
  public static void ajout(EntitySpec p) {
    // ---------------------------------------------------------------------
    // Description : ajout dans le tableau 'vES'
    // ---------------------------------------------------------------------

    if (Pref.debug) System.out.println("Ajout EntitySpec : "+p.className);
    int i = 0;
	  String s="";

    // Linear scan for the first entry whose className sorts strictly after p's; with existing A,
    // C, C, inserting C stops at index 3 and inserting B at index 1, so equal keys keep arrival
    // order.
    for( i=0;  i<vES.size() &&
               ( ((EntitySpec)vES.elementAt(i)).className.compareTo(p.className) <= 0); i++);
    // The object is flagged modifiable before it enters the shared list.
    p.setModifiable(true);
    vES.insertElementAt( p, i );
  } // fin du ajout



  // --------------------------------------------------------------------
  public static void suppr(String className) {
    // ---------------------------------------------------------------------
    // Description : suppression des 'EntitySpec' ayant le nom 'className'
    // ---------------------------------------------------------------------

    if (Pref.debug) System.out.println ("Suppr. EntitySpec : "+className);
    int  i;
      
    // Entries are matched on name, ignoring case, even though the parameter is called className;
    // the files to delete are named from the matched entry's className.
    if (vES.size() > 0)
      for (i = 0; i < vES.size(); i++) {
        EntitySpec p = (EntitySpec)vES.elementAt(i);
        // The class name is read before removal because it is needed to build the four file names
        // below.
        String c = p.getClassName();
        if (p.name.equalsIgnoreCase(className)) {
          vES.removeElementAt(i);
          // Suppression des fonctions associees
          String repEntitySpec = Generateur.getRepFct()+s_entitySpec+Generateur.separateur;
          String f = repEntitySpec+c+s_suffixeSelectorPredicate+s_suffixeBody;
          // Each function kind has a .t1 file and a .cc file; both are deleted for the selector,
          // the two instantiators and the quantity evaluator.
          Utils.fileDelete( f + ".t1");
          Utils.fileDelete( f + ".cc");
          f = repEntitySpec+c+s_suffixeEntityInstantiator+s_suffixeBody;
          Utils.fileDelete( f + ".t1");
          Utils.fileDelete( f + ".cc");
          f = repEntitySpec+c+s_suffixeEntityListInstantiator+s_suffixeBody;
          Utils.fileDelete( f + ".t1");
          Utils.fileDelete( f + ".cc");
          f = repEntitySpec+c+s_suffixeQuantityEvaluator+s_suffixeBody;
          Utils.fileDelete( f + ".t1");
          Utils.fileDelete( f + ".cc");
        }
      }
  } // fin du suppr



  // --------------------------------------------------------------------
  public static void toutAfficher() {
    // --------------------------------------------------------------------
    // Description : affiche tous les objets de type 'EntitySpec' en memoire
    // --------------------------------------------------------------------

    if (Pref.debug) System.out.println ("\nNbre d'EntitySpec : "+vES.size());

    EntitySpec p = new EntitySpec();
    // Prints entries in vES order, which is className order.
    for( int i=0; i<vES.size(); i++ ) {
      p = (EntitySpec) vES.elementAt(i);
      p.affiche ( );
    }
  } // fin du toutAfficher



  // --------------------------------------------------------------------
  public void affiche () {
    // --------------------------------------------------------------------
    // Description : affichage d'un objet de type 'EntitySpec'
    // --------------------------------------------------------------------
      
    System.out.println ("\nEntitySpec       : \n--------------");

    // Only name, className, quantificatorId, mode and effectif are shown; userClassId, the
    // function assignments and the value specs are not printed.
    System.out.println ("  ."+s_name+"            : "+name);
    System.out.println ("  ."+s_className+"       : "+className);
    System.out.println ("  ."+s_quantificatorId+" : "+ quantificatorId );
    System.out.println ("  .mode            : "+mode);
    System.out.println ("  ."+s_effectif+"        : "+effectif);

  } // fin du affiche


  // --------------------------------------------------------------------
  public static void aideDiese() {
    // --------------------------------------------------------------------
    // Description : aide pour le parametre specifier.  
    // --------------------------------------------------------------------

      // Pas d'aide locale prevue

   } // fin du aideDiese



  // --------------------------------------------------------------------
  public static Vector rechercheCles() {
    // --------------------------------------------------------------------
    // Description : liste des noms de tous les 'EntitySpec'
    // --------------------------------------------------------------------

    Vector v    = new Vector();

	int i;
    EntitySpec p;
    // Names are returned in vES order, which is sorted by className rather than by name; an empty
    // registry gives an empty vector.
    if (vES.size() > 0)
      for (i=0; i < vES.size(); i++) {
        p = (EntitySpec)vES.elementAt(i);
        v.addElement ( p.name );
      }

    return v;
  } // fin du rechercheCles

	

  // --------------------------------------------------------------------
  public static int rechercheCle( String cle ) {
    // --------------------------------------------------------------------
    // Description : recherche de l'entitySpec de nom 'cle' (-1 si absent)
    // --------------------------------------------------------------------

    if (Pref.debug) System.out.println ("Rech le desc. de nom : "+cle);

    // Case-sensitive exact match on name, so it can miss an entry that suppr would match ignoring
    // case; returns the first hit or -1.
    int i, posi = -1;
    EntitySpec p;
    if (vES.size() > 0)
      for (i=0; i < vES.size(); i++) {
        p = (EntitySpec)vES.elementAt(i);
        if ( p.name.equals( cle ) ) {
          posi = i;
          break;
        }
      }
    if (Pref.debug) System.out.println ("\t.posi "+posi);

    return posi;
  } // fin du rechercheCle

	
  // --------------------------------------------------------------------
  public static int rechercheCle2( String cle ) {
    // --------------------------------------------------------------------
    // Description : recherche de l' entitySpec de nom 'className' cle
    // --------------------------------------------------------------------

    if (Pref.debug) System.out.println ("Rech le desc. de nom : "+cle);

    // Matches className exactly; because vES is sorted by className, the first hit is the earliest
    // inserted entry with that class.
    int i, posi = -1;
    EntitySpec p;
    if (vES.size() > 0)
      for (i=0; i < vES.size(); i++) {
        p = (EntitySpec)vES.elementAt(i);
        if ( p.className.equals( cle ) ) {
          posi = i;
          break;
        }
      }
    if (Pref.debug) System.out.println ("\t.posi "+posi);

    return posi;
  } // fin du rechercheCle2





  // ---------------------------------------------------
  public String getName() {  return name; }
  public void setName(String s) { name = s; }

  public String getClassName() {  return className; }
  public void setClassName(String s) { className = s; }
  
  public String getEffectif() {  return effectif; }
  public void setEffectif(String s) { effectif = s; }

  public String getQuantificatorId() {  return quantificatorId; }
  public void  setQuantificatorId(String s) { quantificatorId = s; }
 
  public String getMode() {  return mode; }
  public void setMode(String s) { mode = s; }
   
  public String getUserClassId() { return userClassId; }
  /**
   * s must not be null because equals is called on it; setAttr never passes null here because it
   * returns early on a missing argument.
   */
  public void setUserClassId(String s) { 
    if (s.equals("O_ENTITY"))  s="BD_ENTITY";
    userClassId = s; 
  }


  // --------------------------------------------------------------------
  public static void toutEcrire( String fichier ) {
    // ---------------------------------------------------------------------
    // Description : ecriture dans un fichier de tous les objets
    // 	'EntitySpec' references par 'vES'
    // ---------------------------------------------------------------------

    try {
      // FileWriter creates or truncates the target file, so any previous content is replaced.
      FileWriter fw = new FileWriter( fichier );
      BufferedWriter   f = new BufferedWriter( fw, Generateur.myBufferedWriterSize );

      int i,l;
      String s;
      
      // The banner width is the keyword length plus 6: 10 + 6 = 16 hashes, the same width as the
      // middle line "#  EntitySpec  #" (1 + 2 + 10 + 2 + 1).
      l = s_entitySpec.length();
      s = "";
      for (i=0; i<l+6 ; i++) s += "#";
      ecritLigne(f,s);
      ecritLigne(f,"#  "+s_entitySpec+"  #");
      ecritLigne(f,s);
      ecritLigne(f,"");

      EntitySpec p = new EntitySpec();
      // One block per entry in vES order, so rewriting after toutLire keeps className order.
      for( i=0; i<vES.size(); i++ ) {
        p = (EntitySpec) vES.elementAt(i);
        p.ecrire( f, fichier );
      }
      ecritLigne(f,"");
      
      // Closing flushes the buffered writer; without it the end of the file could be lost.
      f.close();

    } catch  (IOException e) {
      // Any write failure ends the whole JVM with exit status 0 after printing the exception.
      System.out.println( "ERREUR, Erreur lors de l'ecriture du fichier : " + e.toString() );
      System.exit(0);
    }
  }


   
  /**
   * Returns the internal vector itself, so changes made by callers change this object.
   */
  public Vector getDescValueSpec() {  return addDescValueSpec; }

  /**
   * Replaces the vector reference; later addDescValueSpec calls then add to the vector the caller
   * supplied.
   */
  public void setDescValueSpec(Vector  v) { addDescValueSpec = v; }

  public void addDescValueSpec(String v) { 
    // Null, empty and the "---" placeholder are ignored, so absent file arguments never become
    // class names.
    if (v != null && v.length() > 0 && !v.equals("---")) {
      addDescValueSpec.addElement(v); 
    }
  }




  // --------------------------------------------------------------------
  private void ecrire( BufferedWriter f, String fichier ) {
    // ---------------------------------------------------------------------
    // Description : ecriture dans un fichier d'un objet de type 
    // 	'EntitySpec' 
    // ---------------------------------------------------------------------

    if (Pref.debug)
      System.out.println ("Ecriture dans le fichier "+fichier+"\n\t"+name);

    // Block layout: "EntitySpec <name> {", one attribute per line, "}", then a separator line,
    // which is the shape toutLire and setAttr expect.
    ecritLigne(f,s_entitySpec+" "+name+" {");

    ecritAttr(f, s_className,		className);
    ecritAttr(f, s_userClassId,          userClassId);
    ecritAttr(f, s_quantificatorId,      quantificatorId);
    ecritAttr(f, s_mode,      		 mode);	    
    ecritAttr(f, s_effectif,       		 effectif);	    
    ecritAttr(f, s_assignSelectorPredicate,         assignSelectorPredicate);
    ecritAttr(f, s_assignEntityInstantiator,        assignEntityInstantiator);
    ecritAttr(f, s_assignEntityListInstantiator,    assignEntityListInstantiator);
    ecritAttr(f, s_assignQuantityEvaluator,         assignQuantityEvaluator);

    // The value-spec line, followed by a blank line, is written only when at least one spec
    // exists.
    if( addDescValueSpec.size() > 0 )  {
      ecritAttr(f, s_addDescValueSpec, addDescValueSpec);
      ecritLigne(f,"");
    }
      
    ecritLigne(f,"}");
	
    ecritLigne(f,"#==============================================");

  } // fin du ecrire

  

  // --------------------------------------------------------------------
  public static boolean toutLire( String fichier ) {
    // ---------------------------------------------------------------------
    // Description : lecture dans un fichier des objets de type
    // 		'EntitySpec' 
    // ---------------------------------------------------------------------

    EntitySpec p=null;
    
    if (Pref.debug) System.out.println ("Lecture du fichier : "+fichier);

    // Returns false only when the file is missing; entries that fail to parse do not change the
    // true result.
    FichierEntree f = new FichierEntree ( fichier );
    if (!f.exist()) return false;

    f.ouverture();
    // Each call advances the reader and refreshes motCle, args and typeLigneCour, which the loops
    // below read.
    f.lectureIntelligente();

    // Each pass of the outer loop builds one entity.
    while (f.eof==false) {
			
      // A fresh object per block keeps attributes from one entity out of the next.
      p = new EntitySpec(); // Nouvelle entite
        
      // Every keyword line up to the block end (FIN) or an error is applied to the current object.
      while (f.typeLigneCour!=FichierEntree.FIN &&
                     f.typeLigneCour!=FichierEntree.ERREUR) {
        p.setAttr(f.motCle,f.args);
        f.lectureIntelligente();
      }
      // arrive ici en fin d'entite (3)
      //           ou en fin de fichier (9)

      if (f.typeLigneCour!=FichierEntree.ERREUR) {
        // Only blocks that end without error are added; the extra read moves past the closing
        // line. After an error the partial object is dropped, and unless confirmeQuitLecture asks
        // to stop, typeLigneCour is reset to DEBUT and a new entity begins.
        ajout ( p );
        f.lectureIntelligente();
      }
      else
        if (FichierEntree.confirmeQuitLecture (fichierCls,p.className)==true) 
          break;
        else
          f.typeLigneCour=FichierEntree.DEBUT;
    }
    // Reached both at end of file and after a stop confirmed by the user, so the file is closed in
    // both cases.
    f.fermeture();

    return true;
  } // fin du toutLire


  

  // --------------------------------------------------------------------
  public void setAttr ( String motCle, String args[] ) {
    // ---------------------------------------------------------------------
    // Description : sauvergarde la valeur d'un attribut reccueilli dans un
    // 	fichier de lecture (appelee par 'toutLire ()'). Le controle de
    // 	coherence de valeur n'est pas effectue ici.
    // ---------------------------------------------------------------------

	int i;

    // args must have at least one element, because args[0] is read here and again below.
    if (Pref.debug) System.out.println ("\t"+motCle+"\t: "+args[0]+" ...");


    // Each "---" placeholder is turned into null in the caller's own array.
    for (i=0; i<args.length; i++) if("---".equals(args[i])) args[i]=null;
  
    // A keyword whose first argument is missing or "---" is ignored, including an AddDescValueSpec
    // line with later arguments.
    if (args[0]==null) return;

    // Keywords are compared ignoring case; the name comes from the block-opening keyword,
    // className goes through Utils.NoQuotes, and each AddDescValueSpec argument is added in turn,
    // with nulls skipped by addDescValueSpec.
    if (motCle.equalsIgnoreCase(s_entitySpec))
      setName( new String(args[0]) );
	else
    if (motCle.equalsIgnoreCase(s_className))
      setClassName( new String(Utils.NoQuotes(args[0])) );
    else
    if (motCle.equalsIgnoreCase(s_userClassId))
	  setUserClassId(args[0]);
    else
    if (motCle.equalsIgnoreCase(s_quantificatorId))
      setQuantificatorId( new String(args[0]) );
    else
    if (motCle.equalsIgnoreCase(s_mode))
      setMode( new String(args[0]) );
    else
    if (motCle.equalsIgnoreCase(s_effectif))
      setEffectif( new String(args[0]) );
    else
    if (motCle.equalsIgnoreCase(s_assignSelectorPredicate))
      setSelectorPredicate( new String(args[0]) );
    else
    if (motCle.equalsIgnoreCase(s_assignEntityInstantiator))
      setEntityInstantiator( new String(args[0]) );
	else
    if (motCle.equalsIgnoreCase(s_assignEntityListInstantiator))
      setEntityListInstantiator( new String(args[0]) );
    else
    if (motCle.equalsIgnoreCase(s_assignQuantityEvaluator))
      setQuantityEvaluator( new String(args[0]) );
    else
    if (motCle.equalsIgnoreCase(s_addDescValueSpec))
	  for (i=0; i<args.length; i++)
        addDescValueSpec(args[i]);
	else {
        // An unknown keyword is reported under the current className, which is still "" if no
        // ClassName line came before it, and reading goes on.
        signalErreur( className,
			Dico.getText("CLA_motCleInconnu")+" '"+motCle+"'." );
	}
  } // fin du setAttr



  // --------------------------------------------------------------------
  public static void toutEcrireCPP() {
    // ---------------------------------------------------------------------
    // Description : ecriture en C++ des 'EntitySpec'
    // 	dans les fichiers '<prefixe>EntitySpec.h/cc'
    // ---------------------------------------------------------------------
      
    String fichier=null;
    // The header goes to the include directory and the source file to the C++ directory.
    String fichierH=null;
    String repCpp=Generateur.getRepCpp();
    String repInclude=Generateur.getRepInclude();
      
    if (Pref.debug) System.out.println ("EntitySpec. toutEcrireCPP : "+repCpp);

    try {
      // With prefix P the outputs are PEntitySpec.cc in repCpp and PEntitySpec.h in repInclude;
      // both are recreated on each run.
      fichier = new String (repCpp+Pref.prefixeCpp+s_entitySpec+".cc");
      FileWriter fw = new FileWriter( fichier );
      BufferedWriter f = new BufferedWriter( fw, Generateur.myBufferedWriterSize );
      fichierH = new String (repInclude+Pref.prefixeCpp+s_entitySpec+".h");
      FileWriter fwH = new FileWriter( fichierH );
      BufferedWriter fH = new BufferedWriter( fwH, Generateur.myBufferedWriterSize );

      String s, s2;

      ecritLigne(f,"// ==============================================");
      ecritLigne(f,"// Fichier : "+Pref.prefixeCpp+ "EntitySpec"+".cc  ");
      ecritLigne(f,"// Type    : source C++");
      ecritLigne(f,"// ");
      ecritLigne(f,"// Description : constructeurs des classes des '"+s_entitySpec+"'.");
      ecritLigne(f,"// ==============================================");
      ecritLigne(f,"  ");
      // The .cc file includes the generated header, so the class declarations from ecrireH are
      // visible to the constructors from ecrireCC.
      s = "#include \"" + Pref.prefixeCpp + "EntitySpec" + ".h\"" ;
      ecritLigne(f,s );
      ecritLigne(f,"  ");
      ecritLigne(fH,"// ==============================================");
      ecritLigne(fH,"// Fichier : "+Pref.prefixeCpp+ "EntitySpec"+".h");
      ecritLigne(fH,"// Type    : source C++");
      ecritLigne(fH,"// ");
      ecritLigne(fH,"// Description : déclaration des classes des '"+s_entitySpec+"'.");
      ecritLigne(fH,"// ==============================================");
      ecritLigne(fH,"  ");
      ecritLigne(fH,"// ------------------------------");
      ecritLigne(fH,"// Includes");
      ecritLigne(fH,"// ------------------------------");
      // The Types include is written before the guard opens, so it sits outside the guarded part.
      ecritLigne(fH,"#include \"" + Pref.prefixeCpp + "Types" + ".h\"");
      ecritLigne(fH,"  ");
      ecritLigne(fH,"  ");
      // The guard name is built from the prefix; with prefix P it is _P_ENTITYSPEC_HH, closed at
      // the end of the header.
      ecritLigne(fH,"#ifndef _"+Pref.prefixeCpp+"_ENTITYSPEC_HH");
      ecritLigne(fH,"#define _"+Pref.prefixeCpp+"_ENTITYSPEC_HH"); 
      ecritLigne(fH,"  ");
      ecritLigne(fH,"  ");
                                                                               

      int i, j;
      if (Pref.debug) System.out.println ("EntitySpec. toutEcrireCPP avant new EntitySpec\n");
      EntitySpec p = new EntitySpec();
      if (Pref.debug) System.out.println ("EntitySpec. toutEcrireCPP vES en "+vES+"\n");
      if (Pref.debug) System.out.println ("EntitySpec. toutEcrireCPP vES.size() = "+vES.size()+"\n");
      // Each entry writes its constructor to .cc and its class to .h in the same vES order.
      for( i=0; i<vES.size(); i++ ) {
        p = (EntitySpec) vES.elementAt(i);
        p.ecrireCC( f );  
        p.ecrireH( fH );  
      }

      ///////////////////////////////////////////
      // Fichier EntitySpec.cc
      ///////////////////////////////////////////
      ecritLigne(f,"// ==============================================");
      ecritLigne(f,"// Corps des méthodes prédéfinies");
      ecritLigne(f,"// ==============================================");
      ecritLigne(f,"");

      ecritLigne(fH,"// ==============================================");
      ecritLigne(fH,"// Methodes predefinies");
      ecritLigne(fH,"// ==============================================");
      ecritLigne(fH,"");

      // Selection dans toutes les fonctions
      Vector vs;
      // Each listed element is used as a base name; .t1 is appended to locate its body file.
      vs = UserFunction.listeElements ( new File(Generateur.getRepFct()+s_entitySpec) );

      for( j = 0; j < vs.size(); j++) {
        s = (String) vs.elementAt(j);
        s2 = Generateur.getRepFct() + s_entitySpec + Generateur.separateur + s + ".t1";
        // The whole .t1 body is copied into the .cc after all generated constructors.
        concatFichier(f,s2);
        ecritLigne(f,"  ");
        // Recherche des declarations pour fichier .h
        Vector vs2 = rechFctFichier(s2); 
        for( i = 0; i < vs2.size(); i++) {
          // A semicolon turns each returned declaration into a prototype in the header.
          ecritLigne(fH, (String) vs2.elementAt(i) + ";"); 
          ecritLigne(fH, "  ");
        }
      }                                                          
    
      // The guard closes only after every prototype, so all declarations stay inside it.
      ecritLigne(fH,"#endif  // _"+Pref.prefixeCpp+"_ENTITYSPEC_HH"); 

      //////////////////////////////////////////
      // Fermeture des fichiers source C++
      //////////////////////////////////////////
      fH.close();
      // Both writers are closed here to flush them; a write failure instead prints the error and
      // exits with status 0.
      f.close();
	  
    } catch  (IOException e) {
      System.out.println( "ERREUR, Erreur lors de l'ecriture du fichier : " + e.toString() );
      System.exit(0);
    }
  } // fin du toutEcrireCPP




  // --------------------------------------------------------------------
  private void ecrireCC( BufferedWriter f ) {
    // ---------------------------------------------------------------------
    // Description : ecriture en C++ dans EntitySpec.cc pour un EntitySpec
    // ---------------------------------------------------------------------
    int i; 
    String s,s2;
    if (Pref.debug) System.out.println ("Ecriture fichier "+Pref.prefixeCpp+"EntitySpec"+".cc ...");

    ecritLigne(f,"// ==============================================");
    ecritLigne(f,"// Une classe d'EntitySpec : '" + name + "'.");
    ecritLigne(f,"// ==============================================");
    ecritLigne(f,"");

    // The constructor header is written only when both className and name are set, but the body
    // lines below are always written.
    if (className.length()>0 && name.length()>0) {
      // With name Car and userClassId BD_ENTITY this gives "Car::Car() : EntitySpec(BD_ENTITY) {".
      s = "" + name + "::" + name + "() : ";
      s = s + s_entitySpec + "(" + userClassId + ") {" ;
      ecritLigne(f,s);
    }

    // Only className is quoted; the quantificator, mode and effectif values are written as raw C++
    // expressions.
    s = "\t" + s_className + "(\"" + className + "\");" ;
    ecritLigne(f,s);
    s = "\t" + "SetQuantificatorId" + "(" + quantificatorId + ");" ;
    ecritLigne(f,s);
    s = "\t" + "SetMode" + "(" + mode + ");" ;
    ecritLigne(f,s);
    s = "\t" + "IntQuantity" + "(" + effectif + ");" ;
    ecritLigne(f,s);
    // Each function assignment produces a call only when a function name was set.
    if (!assignSelectorPredicate.equals("")){
      s = "\t" + s_assignSelectorPredicate + "(" + assignSelectorPredicate + ");" ;
      ecritLigne(f,s);
    }
    if (!assignEntityInstantiator.equals("")){
      s = "\t" + s_assignEntityInstantiator + "(" + assignEntityInstantiator + ");" ;
      ecritLigne(f,s);
    }
    if (!assignEntityListInstantiator.equals("")){
      s = "\t" + s_assignEntityListInstantiator + "(" + assignEntityListInstantiator + ");" ;
      ecritLigne(f,s);
    }
    if (!assignQuantityEvaluator.equals("")){
      s = "\t" + s_assignQuantityEvaluator + "(" + assignQuantityEvaluator + ");" ;
      ecritLigne(f,s);
    }

    // The pDVS pointer is declared once, and only if at least one value spec will be created.
    if( addDescValueSpec.size() > 0 ) 
      ecritLigne(f,"  DescValueSpec* pDVS;");

    // Each spec becomes "pDVS = new Wheel();" padded with spaces up to
    // Classes.getTailleEspaceAvantAdd() columns, followed by the AddDescValueSpec call.
    for( i = 0; i<addDescValueSpec.size(); i++) {
	  s2 = (String ) addDescValueSpec.elementAt(i);
      s2 = "pDVS = new " + s2 + "();" ;
      while ( s2.length() < Classes.getTailleEspaceAvantAdd() ) s2 = s2 + " ";
      s = "  " + s2 + s_addDescValueSpec + " (pDVS);" ;
      ecritLigne(f,s);
    }                                                                           

    // Closes the constructor body opened above.
    ecritLigne(f,"};");

    ecritLigne(f,"");
    ecritLigne(f,"");

  } // fin du ecrireCC 



  // --------------------------------------------------------------------
  private void ecrireH( BufferedWriter f ) {
    // ---------------------------------------------------------------------
    // Description : ecriture en C++ dans EntitySpec.h pour un EntitySpec
    // ---------------------------------------------------------------------
    String s;
    if (Pref.debug) System.out.println ("Ecriture fichier "+Pref.prefixeCpp+"EntitySpec"+".h ...");

    ecritLigne(f,"// ==============================================");
    ecritLigne(f,"");
                                    
    // Declares a class named after the entity that derives from EntitySpec and has only a public
    // default constructor, matching the constructor written by ecrireCC.
    s = "class " + name + " : public " + s_entitySpec + " {";
    ecritLigne(f,s);

    ecritLigne(f,"  public :");
    s = "    " + name + "();" ;
    ecritLigne(f,s);

    ecritLigne(f,"};");

    ecritLigne(f,"");
    ecritLigne(f,"");

  } // fin du ecrireH 



  // --------------------------------------------------------------------
  public String getSelectorPredicate() {
    // --------------------------------------------------------------------
    // Description : nom de la fonction SelectorPredicate associee
	// --------------------------------------------------------------------
    return assignSelectorPredicate;
  } // fin du getSelectorPredicate



  // --------------------------------------------------------------------
  public static String[] texteMiniASP(String nomFonction) {
    // --------------------------------------------------------------------
    // Description : texte minimal d'une fonction SelectorPredicate.
    // --------------------------------------------------------------------

    String addTexte[] = new String[50];
	// Only the first 12 of the 50 slots are filled; the rest stay null.
	int i=0;

    // The generated predicate reads the candidate and reference entities from the method
    // arguments; the two blank lines are left for user code.
    addTexte[i++]="bool "+nomFonction+"(EntitySpecMethod* pM)";
    addTexte[i++]="//---------------------------------------------";
    addTexte[i++]="// Determine si l'entite pE correspond a la specification.";
    addTexte[i++]="//---------------------------------------------";
    addTexte[i++]="{";
    addTexte[i++]="  bool result = false;";
    addTexte[i++]="  Entity* pE = pM->GetEntityArgValue(CANDIDATEENTITY_ARGUMENT);";
    addTexte[i++]="  Entity* pEref = pM->GetEntityArgValue(REFERENCEENTITY_ARGUMENT);";
    addTexte[i++]="";
    addTexte[i++]="";
    addTexte[i++]="  return result;";
     addTexte[i++]="};";
    return addTexte;
  } // fin du texteMiniASP



  // --------------------------------------------------------------------
  public static String[] texteMiniAEI(String nomFonction) {
    // --------------------------------------------------------------------
    // Description : texte minimal d'une fonction EntityInstantiator .
    // --------------------------------------------------------------------

    String addTexte[] = new String[50];
	// Fills 12 of the 50 slots; the rest stay null.
	int i=0;

    // The generated instantiator reads the reference entity and the class id from the method
    // arguments and returns result uninitialised until the user fills it in.
    addTexte[i++]="BasicEntity* "+nomFonction+"(EntitySpecMethod* pM)";
    addTexte[i++]="//---------------------------------------------";
    addTexte[i++]="// Construit une entite correspondant a la specification.";
    addTexte[i++]="//---------------------------------------------";
    addTexte[i++]="{";
    addTexte[i++]="  BasicEntity* result;";
    addTexte[i++]="  Entity* pEref = pM->GetEntityArgValue(REFERENCEENTITY_ARGUMENT);";
    addTexte[i++]="  UserClassId classId = pM->GetIntArgValue(CLASSID_ARGUMENT);";
    addTexte[i++]="";
    addTexte[i++]="";
    addTexte[i++]="  return result;";
     addTexte[i++]="};";
    return addTexte;
  } // fin du texteMiniAEI




  // --------------------------------------------------------------------
  public static String[] texteMiniAELI(String nomFonction) {
    // --------------------------------------------------------------------
    // Description : texte minimal d'une fonction EntityListInstantiator .
    // --------------------------------------------------------------------

    String addTexte[] = new String[50];
	// This template fills 16 of the 50 slots; the rest stay null.
	int i=0;

    addTexte[i++]="pEntityTab* "+nomFonction+"(EntitySpecMethod* pM)";
    addTexte[i++]="//---------------------------------------------";
    addTexte[i++]="// Construit une liste d'entites correspondant a la specification.";
    addTexte[i++]="// C'est la liste renvoyée par GetExpansion qui est reconstruite.";
    addTexte[i++]="//---------------------------------------------";
    addTexte[i++]="{";
    addTexte[i++]="  EntitySpec* pES = pM->DescribedEntitySpec();";
    // The returned list is the spec's own expansion list, emptied with erase before it is rebuilt,
    // rather than a new list.
    addTexte[i++]="  pEntityTab* result = pES->GetExpansion();";
    addTexte[i++]="  result->erase();";
    addTexte[i++]="  Entity* pEref = pM->GetEntityArgValue(REFERENCEENTITY_ARGUMENT);";
    addTexte[i++]="  UserClassId classId = pM->GetIntArgValue(CLASSID_ARGUMENT);";
    addTexte[i++]="  int size = pM->GetIntArgValue(LISTSIZE_ARGUMENT);";
    addTexte[i++]="";
    addTexte[i++]="";
    addTexte[i++]="  return result;";
     addTexte[i++]="};";
    return addTexte;
  } // fin du texteMiniAELI




  // --------------------------------------------------------------------
  public static String[] texteMiniAQE(String nomFonction) {
    // --------------------------------------------------------------------
    // Description : texte minimal d'une fonction QuantityEvaluator .
    // --------------------------------------------------------------------

    String addTexte[] = new String[50];
	// Fills 11 of the 50 slots; the rest stay null.
	int i=0;

    // The generated evaluator returns an int computed from the reference entity.
    addTexte[i++]="int "+nomFonction+"(EntitySpecMethod* pM)";
    addTexte[i++]="//---------------------------------------------";
    addTexte[i++]="// Determine la taille de la liste d'entites a retourner .";
    addTexte[i++]="//---------------------------------------------";
    addTexte[i++]="{";
    addTexte[i++]="  int result;";
    addTexte[i++]="  Entity* pEref = pM->GetEntityArgValue(REFERENCEENTITY_ARGUMENT);";
    addTexte[i++]="";
    addTexte[i++]="";
    addTexte[i++]="  return result;";
     addTexte[i++]="};";
    return addTexte;
  } // fin du texteMiniAQE





  // =================================================
  // Association de fonctions membres 
  // =================================================

  // --------------------------------------------------------------------
  public void setSelectorPredicate(String f) { assignSelectorPredicate=f; }

  /**
   * Stores the function name without validation; ecrireCC emits it as an argument only when it is
   * not empty.
   */
  public void setEntityInstantiator(String f) { assignEntityInstantiator=f; }
  public String getEntityInstantiator() { return assignEntityInstantiator; }

  /**
   * Same rule: any text is accepted and written unchanged into the generated constructor.
   */
  public void setEntityListInstantiator(String f) { assignEntityListInstantiator=f; }
  public String getEntityListInstantiator() { return assignEntityListInstantiator; }

  /**
   * Same rule as the other assignment setters.
   */
  public void setQuantityEvaluator(String f) { assignQuantityEvaluator=f; }
  public String getQuantityEvaluator() { return assignQuantityEvaluator; }

} // fin du EntitySpec.java
