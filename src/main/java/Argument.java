/*
 * Keeps a registry of argument definitions in the static vector vArg and moves it between a
 * keyword-based text file and generated C++ sources. toutLire parses records through
 * FichierEntree, fills a fresh Argument with setAttr for each keyword line, and inserts it with
 * ajout, which keeps the vector ordered by className. toutEcrire writes the same "Argument name {
 * ... }" record form back out. toutEcrireCPP emits one .cc file of constructors and one .h file of
 * class declarations, walking vArg in its stored order. suppr removes an argument by name and also
 * strips that name from the argument list of every entry in Method.vMeth.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Each instance holds five string attributes. Writing, checking and error reporting go through
 * helpers from the superclass chain, such as ecritLigne, ecritAttr, signalErreur and MajVersMin.
 */
public class Argument extends Classes
  {
  private String name;
  private String classSymbol;
  private String className;
  /**
   * Kept as text. It reaches the C++ output only when it parses as a double, and affiche and
   * ecrire skip it when null.
   */
  private String setDefaultValue;
  private String type;
  protected boolean nomAutom = true;
  
	/**
	 * Type keywords. The type field is stored as read, and MajVersMin of it followed by "Argument"
	 * becomes the C++ base class name.
	 */
	public static final String[] listType = {"INT",
			                                     "FLOAT",
			                                     "DOUBLE",
			                                     "P_ENTITY",
                                           "ENTITY_TAB",
			                                     "STRING",
			                                     "EVENT",
			                                     "INT_TAB",
                                           "FLOAT_TAB",
                                           "DOUBLE_TAB"};

  // Les mots cles
  //
  static final String s_argument = "Argument";
  /**
   * setAttr matches these keywords case-insensitively when reading, and ecrire writes them as
   * attribute names. The s_argument keyword opens each record and carries the name.
   */
  static final String s_name     = "Name";
  static final String s_classSymbol    = "ClassSymbol";
  static final String s_setDefaultValue     = "SetDefaultValue";
  static final String s_className    = "ClassName";
  static final String s_type = "Type";

  /**
   * Shared by all static methods. ajout keeps it in className order, while rechercheCle and suppr
   * search it linearly by name, ignoring case.
   */
  public static Vector<Argument> vArg = new Vector<Argument>();

  /**
   * Passed to confirmeQuitLecture when a record fails to parse, so the prompt names this file.
   */
  public static final String fichierCls = "Argument.cls";



  //===========================
  // Constructeur d'Argument  |
  //===========================

  public Argument()
    {
    if (Pref.debug)
      System.out.println ("Initialisation d' argument");

    // Starting every field as an empty string rather than null lets ecrireCC call length() on each
    // one even when a record never set it.
    classSymbol = "";
    className = "";
    name = "";
    type = "";
    setDefaultValue = "";
    }



  //==================================
  // Controle et validation des zones |
  //==================================

  public Vector ctrlZones()
    {
    
    if (Pref.debug)
      System.out.println ("Controle des zones de 'Argument'");

    // Collects the keywords of fields that fail their check; an empty result means the object is
    // valid. Only classSymbol is mandatory here.
    Vector vector = new Vector (3, 3);

    // Controle des zones obligatoires
    //
	  if (!ctrlTextObligatoire(classSymbol))
      vector.addElement(s_classSymbol);
    
    if (Pref.debug) {
      for (int i=0; i<vector.size(); i++)
        System.out.println ("=> Erreur : " +(String)vector.elementAt(i));
    }

    return vector;
    }



  //=========================================
  // Ajout Argument a la base existante     |
  //=========================================

  public static void ajout(Argument argument1)
    {
    int i =  0;
    if (Pref.debug)
      System.out.println ("Ajout Argument : " +argument1.className);

    // Recherche alphabetique de l'insertion
    //
    String s = "";
    // Stops at the first entry whose className sorts after the new one, so the insert keeps the
    // order. With "A","C" and a new "B", i stops at 1 and the result is A,B,C. An equal name gives
    // compareTo 0, so the new entry goes after existing ones. If none is greater, i equals size()
    // and the entry is appended. The comparison is case-sensitive.
    for(i = 0; i < vArg.size(); i++)
    {
    	if ((vArg.elementAt(i)).className.compareTo(argument1.className) > 0) break;
    }
    
    // modifiable par les autres fenetres
    argument1.setModifiable(true);

    // Insertion alphabetique
    //
    vArg.insertElementAt(argument1, i);
    }



  //=========================================
  // Suppression Argument de la base         |
  //=========================================

  public static void suppr(String nom)
    {
    if (Pref.debug)
      System.out.println ("Suppr. Arg : " +nom);

    // Recherche des donnees
    //
    int max = vArg.size();
    if (max > 0)
    {
    	// Removes only the first argument whose name matches, ignoring case.
    	for (int i=0; i<max; i++)
        if (vArg.elementAt(i).name.equalsIgnoreCase(nom))
        {
          vArg.removeElementAt(i);
          break;
        }
    	
       
    	// suppression dans les methodes
    	max = Method.vMeth.size();
        // Runs only when vArg was non-empty, and it runs whether or not a match was found above.
        for (int i=0; i<max; i++)
        {
        	boolean suup = false;
            Method mmethod = (Method)Method.vMeth.elementAt(i);
            Vector ArgList = mmethod.getAddArgument();
            int maxArg = ArgList.size();
            for (int u = 0; u < maxArg; u++)
            {
            	// Unlike the lookup above, this match is exact and case-sensitive.
            	if (((String)ArgList.elementAt(u)).equals(nom))
            	{
            		suup = true;
            		ArgList.removeElementAt(u);
            		// Removal shifts later elements down, so stepping u and maxArg back rechecks
            		// the same slot. With ["x","x","y"] and nom "x", both "x" entries go and "y"
            		// remains.
            		u--;
            		maxArg--;
            	}
            }
            // Stores the pruned list back on the method.
            mmethod.setAddArgument(ArgList);
          
       }
       
   }
  }



  //================================================
  // Methode de listing de tous les Argument        |
  // stockes dans la base.                          |
  //================================================

  public static void toutAfficher()
    {
    if (Pref.debug)
      System.out.println ("\nNbre d'arguments : " +vArg.size());
    Argument argument1 = new Argument();
    for (int i=0; i<vArg.size(); i++)
      {
      argument1 = (Argument)vArg.elementAt(i);
      argument1.affiche();
      }
    }



  //========================================
  // Methode d'affichage d'un Argument      |
  //========================================
  
  public void affiche()
    {
    System.out.println ("\nArgument :     \n--------------");
    System.out.println ("  .Name         : \t" +name);
    System.out.println ("  .ClassSymbol       : \t" +classSymbol);
    System.out.println ("  .ClassName         : \t" +className);
    System.out.println ("  .ClassType         : \t" +type);
	    
    // Null is possible only through the public setter, because setAttr never passes null.
    if(setDefaultValue != null)
    {
	    System.out.println ("  .SetDefaultValue   : \t" +setDefaultValue);	  
    }
    
    }

  public static void aideDiese()
    {

    }
  

  public String getDefaultValue() {return setDefaultValue; }
  
  
  public void setDefaultValue(String defValue) {setDefaultValue = defValue;}
  

  //================================================
  // Methode de recherche de tous les Argument      |
  // entres.                                   |
  //================================================

  public static Vector rechercheCles()
    {
    // Returns names in vArg order, or an empty vector when the registry is empty.
    final Vector vector = new Vector();

    if (vArg.size() > 0)
    	for (int i=0; i<vArg.size(); i++)
	      vector.addElement(vArg.elementAt(i).name);

    return vector;
    }



  /**
   * Returns the index of the first name equal to cle ignoring case, or -1 when there is none.
   */
  public static int rechercheCle(String cle)
  //=========================================
    {
    int posi = -1;

    int max = vArg.size();
    if (max > 0)
    	for (int i=0; i<max; i++)
        if (vArg.elementAt(i).name.equalsIgnoreCase(cle))
        {
          posi = i;
          break;
        }

    if(Pref.debug)
      System.out.println ("\t.posi " +posi);

    return posi;
  }


  // Accesseurs
  //

  public String getClassSymbol() {return classSymbol; }
  public void setClassSymbol(String classSymbol) {this.classSymbol = classSymbol; }

  public String getName() {return name; }
  public void setName(String name) {this.name = name; }

  public String getClassName() {return className; }
  public void setClassName(String className) {this.className = className; }

  public String getType() {return type; }
  public void setType(String type) {this.type = type; }


  //===================================================
  // Ecriture de tous les 'Argument' dans fichier     |
  //===================================================

  public static void toutEcrire(String fichier)
  {
	  try
      {
		  FileWriter   fw = new FileWriter(fichier);
		  BufferedWriter bw = new BufferedWriter(fw,Generateur.myBufferedWriterSize );
      
      // Ecriture de l'en-tete de page
      //
      int l = s_argument.length();
      // The border is the keyword length plus 6: 8 + 6 = 14 characters. That matches "#  Argument
      // #", which is 1 + 2 + 8 + 2 + 1 = 14.
      String s = "";
      for (int i=0; i<l+6; i++)
        s = s.concat("#");

      Argument.ecritLigne(bw, s);
      Argument.ecritLigne(bw, "#  " + s_argument + "  #");
      Argument.ecritLigne(bw, s);
      Argument.ecritLigne(bw, "");
      

      // Ecriture des donnees
      //
      Argument argument1 = new Argument();
      // Writes the records in registry order, so a later toutLire rebuilds the same className
      // ordering.
      for (int i=0; i<vArg.size(); i++)
        {
        argument1 = (Argument)vArg.elementAt(i);
        argument1.ecrire(bw, fichier);
        }

      // Ecriture "fin de page"
      //
      Argument.ecritLigne(bw,"");
      // Closing flushes the buffered writer; without it the tail of the file could be lost.
      bw.close();
      }
    catch (IOException e)
      {
      System.out.println ("ERREUR, Erreur lors de l'ecriture du fichier : "+e.toString());
      // Any write failure ends the whole process, and the exit status is 0.
      System.exit(0);
      }
  }


  //================================
  // Ecriture d' 1 'Argument'.     |
  //================================

  private void ecrire(BufferedWriter bw, String fichier)
    { 
	  if (Pref.debug)
      System.out.println ("Ecriture dans le fichier" +fichier + "\n\t" + name);

    // The record form is "Argument <name> {", then one attribute line per field, then "}" and a
    // separator. This is the form toutLire parses back, with the opening line setting the name
    // through setAttr.
    Argument.ecritLigne(bw, s_argument+" "+name+" "+"{");
    Argument.ecritAttr (bw, s_className, className);
    Argument.ecritAttr (bw, s_classSymbol, classSymbol);

    Argument.ecritAttr  (bw, s_type, type);
    
    if(setDefaultValue != null)
      Argument.ecritAttr (bw, s_setDefaultValue, setDefaultValue);
     
    
    Argument.ecritLigne(bw, "}");
    Argument.ecritLigne(bw, "#==============================================");
    }



  //===============================================
  // Lecture de tous les 'Argument' dans fichier  |
  //===============================================

  public static boolean toutLire(String fichierEntree)
  {
    if (Pref.debug)
      System.out.println ("Lecture du fichier : "+fichierEntree);
    
  	  // Returns false only when the file does not exist. Otherwise it returns true, even if
  	  // reading stopped early at the user's request.
  	  FichierEntree fi = new FichierEntree(fichierEntree);
      if (!fi.exist()) return false;
      
      fi.ouverture();

      // Read-ahead: each lectureIntelligente call updates motCle, args, typeLigneCour and eof, so
      // this first call primes the current line.
      fi.lectureIntelligente();
      while (!fi.eof)
        {
    	  Argument argument1 = new Argument();
    	
          // Lecture des attributs jusqu'a la fin de l'objet ou une erreur (9)
          //
          while (fi.typeLigneCour != FichierEntree.FIN &&
                 fi.typeLigneCour != FichierEntree.ERREUR)
            {
            // Each line's keyword and values are applied to the object being built until the
            // record's closing line (FIN) or an error.
            argument1.setAttr (fi.motCle, fi.args);
            fi.lectureIntelligente();
            }
          
          // A complete record is inserted, and the line after its closing line is read before the
          // next record starts.
          if (fi.typeLigneCour != FichierEntree.ERREUR)
            {
            Argument.ajout(argument1);
            fi.lectureIntelligente();
            }
          else
            {
            // abandonner la lecture ? NON => lire le suivant
            //
          	if (FichierEntree.confirmeQuitLecture(Argument.fichierCls, argument1.className))
                break;
            // Resetting the line type keeps the inner loop from stopping at once, so reading goes
            // on into a fresh Argument.
            fi.typeLigneCour = FichierEntree.DEBUT;
            }
        }

      
      fi.fermeture();

      return true;
    }




  //=============================================
  // Definition des attributs d'1 "Argument".   |
  //=============================================

  public void setAttr(String mot, String[] args)
    {
    if (Pref.debug)
      System.out.println ("\t"+mot+"\t: "+args[0]+" ...");
    
    // Any value written as "---" becomes null. The args array is changed in place, so the caller
    // sees the nulls too.
    int max = args.length;
    for (int i=0; i<max; i++)
      if ("---".equals(args[i]))
        args[i] = null;

    // With no first value the keyword is ignored, and the field keeps its previous value.
    if (args[0]==null) return;

    // className goes through Utils.NoQuotes. An unknown keyword is reported through signalErreur
    // with classSymbol as context, and parsing continues.
    if      (mot.equalsIgnoreCase(s_argument))    setName        (args[0]);
    else if (mot.equalsIgnoreCase(s_classSymbol))  setClassSymbol (args[0]);
    else if (mot.equalsIgnoreCase(s_type))  setType (args[0]);
    else if (mot.equalsIgnoreCase(s_className))   setClassName(Utils.NoQuotes(args[0]));
    else if (mot.equalsIgnoreCase(s_setDefaultValue))   setDefaultValue(args[0]);
    else 
      signalErreur (classSymbol, Dico.getText("CLA_motCleInconnu")+" '"+mot+"'.");
   
  	}


  // Ecriture de tous les 'Argument' dans les fichiers C++ |
  //========================================================
 
  public static void toutEcrireCPP() 
  {       	  
      // The output names are the directory, Pref.prefixeCpp and "Argument", plus ".cc" or ".h".
      String nomCpp = Generateur.getRepCpp();
      String nomIncl = Generateur.getRepInclude();
      
	  if (Pref.debug)
	  {
	     System.out.println ("Argument. toutEcrireCPP : "+nomCpp);
	  }
      try  
      {  
    	  FileWriter   fw  = new FileWriter(nomCpp+Pref.prefixeCpp+"Argument"+".cc");
    	  BufferedWriter bwCC = new BufferedWriter(fw,Generateur.myBufferedWriterSize );
      
    	  FileWriter fwH  = new FileWriter(nomIncl+Pref.prefixeCpp+"Argument"+".h");
    	  BufferedWriter bwH = new BufferedWriter(fwH,Generateur.myBufferedWriterSize );
      
          // Ecriture du debut de fichier CC
          //  
          Argument.ecritLigne(bwCC, "// ==============================================");
          Argument.ecritLigne(bwCC, "// Fichier : " +Pref.prefixeCpp+"Argument.cc  ");
          Argument.ecritLigne(bwCC, "// Type    : source C++");
          Argument.ecritLigne(bwCC, "// ");
          Argument.ecritLigne(bwCC, "// Description : constructeurs des classes des 'Argument'.");
          Argument.ecritLigne(bwCC, "// ==============================================");
          Argument.ecritLigne(bwCC, "  ");
          Argument.ecritLigne(bwCC, "#include \""+Pref.prefixeCpp+"Argument.h"+"\"");
          Argument.ecritLigne(bwCC, "  ");

          // Ecriture du debut de fichier H
          //  
          Argument.ecritLigne(bwH, "// ==============================================");
          Argument.ecritLigne(bwH, "// Fichier : " +Pref.prefixeCpp+"Argument.h");
          Argument.ecritLigne(bwH, "// Type    : source C++");
          Argument.ecritLigne(bwH, "// ");
          Argument.ecritLigne(bwH, "// Description : Déclarations des classes des 'Argument'.");
          Argument.ecritLigne(bwH, "// ==============================================");
          Argument.ecritLigne(bwH, "  ");
          // This guard is closed by the "#endif" line written after all classes.
          Argument.ecritLigne(bwH, "#ifndef _"+Pref.prefixeCpp+"_ARGUMENT_HH");
          Argument.ecritLigne(bwH, "#define _"+Pref.prefixeCpp+"_ARGUMENT_HH");
          Argument.ecritLigne(bwH, "  ");
          Argument.ecritLigne(bwH, "#include \""+Pref.prefixeCpp+"Types.h"+"\"");
          Argument.ecritLigne(bwH, "  ");
    
          // Ecriture des donnees
          //
          Argument argument1 = new Argument();
          // Each argument contributes its constructor to the .cc and its class declaration to the
          // .h, in the same order.
          for (int i=0; i<vArg.size(); i++)
          {
        	  argument1 = (Argument)vArg.elementAt(i);
              argument1.ecrireCC(bwCC);
              argument1.ecrireH(bwH);
          }

          // Ecriture "fin de page"
          //
          Argument.ecritLigne(bwH,"#endif  // _" +Pref.prefixeCpp+"_ARGUMENT_HH");      
          bwH.close();
          bwCC.close();
      }
      catch (
          IOException e) 
      { 
          System.out.println(
               "ERREUR, Erreur lors de l'ecriture du fichier : "+e.toString()
          );
          System.exit(0);
      }
  }



  //=======================================
  // Ecriture d' 1 'Argument'. |
  //=======================================

  private void ecrireCC(BufferedWriter bw)
    { 
	  if (Pref.debug)
      	System.out.println ("Ecriture fichier UserArgument.cc ...");
	  
	  
      Argument.ecritLigne(bw, "");
      Argument.ecritLigne(bw, "// ==============================================");
      Argument.ecritLigne(bw, "// Une classe de Argument : '"+this.name+"'    (de type : '"+this.type+"').");
      Argument.ecritLigne(bw, "// ==============================================");
      Argument.ecritLigne(bw, "");
      
      // The constructor header is written only when className, classSymbol and name are all
      // non-empty, but the default-value line and the closing "};" are always written. With name
      // "Speed", classSymbol "SPD" and className "speed", the line is "Speed::Speed() :" followed
      // by MajVersMin of the type, then "Argument(SPD, "speed") {".
      if (className.length() > 0 && classSymbol.length() > 0 && name.length() > 0)
      {
      String sEcr = "";
		sEcr = name+"::"+name+"()"+ " :"
				+ " " + MajVersMin(this.type) + "Argument(" + this.classSymbol + ", "
				+ "\"" + this.className + "\"" + ")" + " {";
      
      Argument.ecritLigne(bw, sEcr);
      }
      
      if(setDefaultValue.length() > 0)
	  {
    	  try {
    	  // A value of "3" parses to 3.0 and is written as "SetDefaultValue (3.0);". A non-numeric
    	  // value is reported and no line is written.
    	  double value = new Double(setDefaultValue).doubleValue();
    	  
    	  Argument.ecritLigne(bw, "  "+"SetDefaultValue ("+value+");");
    	  }
    	  catch (NumberFormatException e) {
    	    // valeur non numerique : signalee, la generation continue sans elle
    	    signalErreur(name, Dico.getText("FM_zonesIncor1")+s_setDefaultValue+Dico.getText("FM_zonesIncor2"));
    	  }
	  }
      
      Argument.ecritLigne(bw, "};");
      Argument.ecritLigne(bw, "");
    }

  private void ecrireH(BufferedWriter bw)
  { 
	  if (Pref.debug)
      	System.out.println ("Ecriture fichier UserArgument.h ...");
	  

    Argument.ecritLigne(bw, "");
    Argument.ecritLigne(bw, "// ==============================================");
    Argument.ecritLigne(bw, "");
    // Each argument becomes a class deriving from MajVersMin of its type followed by "Argument",
    // with only a public no-argument constructor. It is declared even when ecrireCC skipped the
    // constructor header.
    Argument.ecritLigne(bw, "class "+ this.name+ " :" + " public "+MajVersMin(this.type) + "Argument" + " {");
    Argument.ecritLigne(bw, "  public :");
    Argument.ecritLigne(bw, "    "+ this.name+"();");
    Argument.ecritLigne(bw, "};");
    Argument.ecritLigne(bw, "");
    
  }
  
  


};

// ================== Fin de la classe Argument ==================
