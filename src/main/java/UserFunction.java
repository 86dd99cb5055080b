/*
 * Generates the C++ source of a simulation application from the model registries held in static
 * vectors (entities, processes, events, specs, serial files, enumerations, global variables,
 * methods, descriptors, arguments). Three template files (main, InitOpenSimulation,
 * App_ParseMainArguments) are written into the user-function directory as .t1 files only when they
 * are absent, so developer edits survive. The two enumeration-mapping templates are rewritten on
 * every run. toutEcrireCPP then builds the prefixed Function.cc and Function.h by writing
 * generated factory and setup functions and appending every .t1 file except main, while
 * ecrireUserTypes writes Types.h and Types.cc and ecrireMainCPP copies main.t1 to main.cc.
 * GestionSimulateur.niveauMoteur, read as 0, 1 or 2, chooses which D_, C_ or O_ prefixed engine
 * calls appear in the output.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Every member is static, and all data comes from static registries of the model classes, from
 * Pref and from GestionSimulateur. Those must be filled before any generator here runs, because
 * each one reads them at the moment it is called.
 */
public class UserFunction extends Classes
{
 static String s_nonCoreMethod = Dico.getText("m_nonCoreMethod");
 static String s_coreMethod    = Dico.getText("m_coreMethod");

 static String s_globFunction  = Dico.getText("m_userFctGlob");
 /**
  * Its text is used as the name of the subdirectory that holds the .t1 function files, so the
  * directory name depends on what Dico returns for that key.
  */
 static String s_userFunction  = Dico.getText("m_userFunction");

 /**
  * Base names of the template files; each becomes "<name>.t1" in the user-function directory, and
  * listeElements drops the one equal to s_main so main never reaches Function.cc.
  */
 static String s_myParseMainArguments = "App_ParseMainArguments";
 static String s_fctEnumToInt  = "App_EnumToInt";
 static String s_fctEnumToChar = "App_EnumToChar";
 static String s_IOS           = "InitOpenSimulation";
 static String s_main          = "main";
 static String s_userTypes     = Pref.prefixeCpp+"Types";

 /**
  * Prefixes for engine levels 0, 1 and 2; the setup code emits the lower prefixes before the
  * higher ones, so level 2 calls D_, then C_, then O_ versions.
  */
 static String pfx_D = "D_";
 static String pfx_C = "C_";
 static String pfx_O = "O_";

 public static void creatAllFunction(String chemin)
 {
 }
 
 /**
  * Writes an empty void function skeleton called nom into chemin/nom.t1; FileWriter truncates, so
  * an existing file with that name is replaced.
  */
 public static void creatFctDeveloppeur(String chemin, String nom)
{
 // Only eleven of the twenty slots are filled; ecritFichier skips the null ones, so the array may
 // be larger than the text.
 final int nl = 20;
 int i        = 0;
 String tmp[] = new String[nl];
 
 tmp[i++] = "void "+nom+" ()";
 tmp[i++] = "//---------------------------------------------";
 tmp[i++] = "// Description  : ";
 tmp[i++] = "// Precondition : ";
 tmp[i++] = "// Retour       : ";
 tmp[i++] = "//---------------------------------------------";
 tmp[i++] = "{";
 tmp[i++] = "";
 tmp[i++] = "";
 tmp[i++] = "";
 tmp[i++] = "}";

 String nomFichier = nom+".t1";
 if(Pref.debug) System.out.println("\t.dans creatFctDeveloppeur, "+
				   "ecritFichier"+chemin+Generateur.separateur+nomFichier+")"); 
 // This method inserts Generateur.separateur itself, whereas the IfNotExists creators append the
 // file name directly, so chemin is passed here without a trailing separator.
 ecritFichier(tmp, chemin+Generateur.separateur+nomFichier);
 }
    
  /**
   * chemin must already end with a separator, since the file name is appended to it directly; the
   * file is written only when missing, so a developer's edited main.t1 is never overwritten.
   */
  public static void creatFctMainIfNotExists(String chemin)
 {
  String nomFichier = chemin+s_main+".t1";
  boolean exist =  new File(nomFichier).exists();
  if (exist == false)
    {
    final int nl = 150;
    int i        = 0;
    String tmp[] = new String[nl];
    
    tmp[i++] = "#include \""+Pref.prefixeCpp+"Types.h\"";
    tmp[i++] = "//#include <unistd.h>  // pour getpid";
    tmp[i++] = "";
    tmp[i++] = "//---------------------------------------------";
    tmp[i++] = "// Fonction 'main'";
    tmp[i++] = "//---------------------------------------------";
    tmp[i++] = "";
    tmp[i++] = "int main (int argc, char* argv[])";
    tmp[i++] = "{";
    tmp[i++] = "	#ifdef _SWIG_";
    // The engine level decides which xs_init function is assigned in the _SWIG_ block; for a value
    // outside 0..2 nothing is written between the #ifdef and #endif.
    int niveau = GestionSimulateur.niveauMoteur;

    if(niveau == 0) tmp[i++] = "		xs_init = App_xs_init;";
    else if(niveau == 1) 
	tmp[i++] = "		xs_init = C_App_xs_init;";
    else if(niveau == 2) 
	tmp[i++] = "		xs_init = O_App_xs_init;";
    tmp[i++] = "	#endif";
    tmp[i++] = "";
    // The generated main parses the command line first, then the parameter file named by argv[1],
    // before any simulation is built.
    tmp[i++] = "	"+s_myParseMainArguments+"(argc, argv);";
    tmp[i++] = "	ParseParameterFile(argv[1]);";
    tmp[i++] = "";
    tmp[i++] = "	int simNumber = 0;";
    tmp[i++] = "	int nbRepl = 1;";
    tmp[i++] = "	FactorialDesignOfExperiment* pFEDS = GetDesignOfExperiment();";
    tmp[i++] = "	if(pFEDS) {";
    tmp[i++] = "		//pFEDS->Display();";
    tmp[i++] = "	}";
    tmp[i++] = "	Boolean isExpeOver = FALSE;";
    // Each pass asks the design of experiment for a replicate count and runs that many
    // simulations. With no design, nbRepl stays 1, one run happens and the loop ends. With a
    // design returning 3 then -1, the first pass runs three replicates, and the second runs none
    // and ends the loop.
    tmp[i++] = "	while(! isExpeOver) {";
    tmp[i++] = "		nbRepl = 1;  // default value if no FEDS";
    tmp[i++] = "		if(pFEDS)";
    tmp[i++] = "			nbRepl = pFEDS->NextSimulationSettings();";
    tmp[i++] = "";
    tmp[i++] = "		if(! pFEDS || (nbRepl < 0))  //no FEDS or FEDS is over";
    tmp[i++] = "			isExpeOver = TRUE;";
    tmp[i++] = "";
    // Every replicate rebuilds the simulation through InitSimulation and rereads the files at
    // argv[2] to argv[5], so main needs at least six arguments.
    tmp[i++] = "		for(int i=0;i<nbRepl;i++) {";
    tmp[i++] = "			InitSimulation();";
    tmp[i++] = "			ParseSimulationFile(argv[2]);";
    tmp[i++] = "			ParseOutputSpecFile(argv[3]);";
    tmp[i++] = "			ParseStructureFile(argv[4]);";
 
    // Every nonzero level uses the C_ directive parser, so levels 1 and 2 share it.
    if(niveau == 0) tmp[i++] = "			ParseDirectiveFile(argv[5]);";
    else tmp[i++] = "			C_ParseDirectiveFile(argv[5]);";
 
    tmp[i++] = "		}";
    tmp[i++] = "	}";

    // Cleanup runs once after all experiments, not per replicate.
    tmp[i++] = "	DeleteParameters();";
    tmp[i++] = "	DeleteExpeSpecifications();";
    tmp[i++] = "";
    tmp[i++] = "	#ifdef _INTERACTIVE_";
    tmp[i++] = "		printf(\"FIN MAIN\");";
    tmp[i++] = "	#endif";
    tmp[i++] = "	return 0;";
    tmp[i++] = "}";

    ecritFichier(tmp, nomFichier);
    }
  }

  /**
   * Called by toutEcrireCPP only when the engine level is 2; it writes InitOpenSimulation.t1 once
   * and then leaves it to the developer.
   */
  public static void creatFctIOSIfNotExists(String chemin)
  {
   String nomFichier = chemin+s_IOS+".t1";
   boolean exist =  new File(nomFichier).exists();
   if (exist == false)
     {
     final int nl = 150;
     int i        = 0;
     String tmp[] = new String[nl];
     
     tmp[i++] = "// --------------------------------------------";
     tmp[i++] = "// Initialisation de la simulation non autonome";
     tmp[i++] = "// --------------------------------------------";
     tmp[i++] = "void InitOpenSimulation(char* paramFile, char* simFile, char* structFile) {";
     tmp[i++] = "	if(g_BD_TraceActionMode)";
     tmp[i++] = "	  printf(\"\\nDEBUT UserFunction.cc/InitOpenSimulation()\");";
     tmp[i++] = "	//";
     tmp[i++] = "	// Instantiation de la simulation DIESE";
     tmp[i++] = "	//";
     // The generated setup runs in a fixed order: create the simulation, register the enum mapper
     // and the instantiators, install the metaclasses, set the hierarchy, and then define the
     // monitors. The metaclasses are installed before SetHierarchy so the hierarchy sees every
     // class.
     tmp[i++] = "	pCurrentSim = new OpenSimulation();";
     tmp[i++] = "	pCurrentSim->AssignBeforeInAgendaMethod(BeforeByDatePriority);";

     int niveau = GestionSimulateur.niveauMoteur;

     tmp[i++] = "	AssignEnumToInt(App_EnumToInt);";
     tmp[i++] = "	//";
     tmp[i++] = "	// Installation de la hiérarchie des classes";
     tmp[i++] = "	//";

	tmp[i++] = "	App_AssignInstantiators();";
	tmp[i++] = "";
 
     // Level 1 emits the D_ and C_ installs and level 2 the D_, C_ and O_ installs; any other
     // value prints a console notice and emits no engine install, but App_InstallMetaClasses is
     // still written.
     if(niveau == 0) tmp[i++] = "	"+pfx_D+"InstallMetaClasses();";
     else if(niveau == 1) 
	{
	tmp[i++] = "	"+pfx_D+"InstallMetaClasses();";
	tmp[i++] = "	"+pfx_C+"InstallMetaClasses();";
	}
     else if(niveau == 2) 
	{
	tmp[i++] = "	"+pfx_D+"InstallMetaClasses();";
	tmp[i++] = "	"+pfx_C+"InstallMetaClasses();";
	tmp[i++] = "	"+pfx_O+"InstallMetaClasses();";
	}
     else System.out.println("\nUserFunction cas inattendu : niveauMoteur ni 0 ni 1 ni 2\n");
	tmp[i++] = "	App_InstallMetaClasses();";
 	
	tmp[i++] = "	SetHierarchy();";
	tmp[i++] = "	//";
     tmp[i++] = "	// Installation des moniteurs";
     tmp[i++] = "	//";
 
	// The monitor calls follow the same level rule as the metaclass installs just above.
	if(niveau == 0) tmp[i++] = "	"+pfx_D+"DefineMonitors();";
     else if(niveau == 1) 
	{
	tmp[i++] = "	"+pfx_D+"DefineMonitors();";
	tmp[i++] = "	"+pfx_C+"DefineMonitors();";
	}
     else if(niveau == 2) 
	{
	tmp[i++] = "	"+pfx_D+"DefineMonitors();";
	tmp[i++] = "	"+pfx_C+"DefineMonitors();";
	tmp[i++] = "	"+pfx_O+"DefineMonitors();";
	}
     else System.out.println("\nUserFunction cas inattendu : niveauMoteur ni 0 ni 1 ni 2\n");
	tmp[i++] = "	App_DefineMonitors();";
	tmp[i++] = "";

     // The marker comments bound the only region the generated file invites the developer to
     // change; since the template is not regenerated once present, those edits persist.
     tmp[i++] = "	// -----------------------------------------------------------------------";
     tmp[i++] = "	// Début du code modifiable par le développeur. Ne rien modifier ci-dessus";
     tmp[i++] = "	// -----------------------------------------------------------------------";
     tmp[i++] = "	//";
     tmp[i++] = "	// Lecture éventuelle du fichier des paramètres du système";
     tmp[i++] = "	//";
     // In the generated code an empty path string skips the matching parse, so a caller can pass
     // "" for any file it does not need.
     tmp[i++] = "	if(strlen(paramFile) > 0)";
     tmp[i++] = "	  ParseParameterFile(paramFile);";
     tmp[i++] = "	//";
     tmp[i++] = "	// Lecture éventuelle du fichier des paramètres de la simulation";
     tmp[i++] = "	//";
     tmp[i++] = "	if(strlen(simFile) > 0)";
     tmp[i++] = "	  ParseSimulationFile(simFile);";
     tmp[i++] = "	//";
     tmp[i++] = "	// Lecture éventuelle du fichier de la structure du système";
     tmp[i++] = "	// (à compléter éventuellement par la programmation d'événements qui";
     tmp[i++] = "	//  initialisent l'état du système via des processus)";
     tmp[i++] = "	//";
     tmp[i++] = "	if(strlen(structFile) > 0)";
     tmp[i++] = "	  ParseStructureFile(structFile);";
     tmp[i++] = "";
     tmp[i++] = "	// -----------------------------------------------------------------------";
     tmp[i++] = "	// Fin du code modifiable par le développeur. Ne rien modifier ci-dessous";
     tmp[i++] = "	// -----------------------------------------------------------------------";
     tmp[i++] = "";
     tmp[i++] = "	if(g_BD_TraceActionMode)";
     tmp[i++] = "	  printf(\"\\nFIN   UserFunction.cc/InitOpenSimulation()\\n\");";
     tmp[i++] = "}";

     ecritFichier(tmp, nomFichier);
     }
  }
  
 /**
  * Writes App_ParseMainArguments.t1 once; at any level above 0 the generated code calls the C_
  * argument parser, otherwise the plain one.
  */
 public static void creatFctParseArgumentsIfNotExists(String chemin)
{
 String nomFichier = chemin+s_myParseMainArguments+".t1";
 boolean exist =  new File(nomFichier).exists();
 if (exist == false) 
    {
    final int nl = 50;
    int i        = 0;
    String tmp[] = new String[nl];

    int niveau = GestionSimulateur.niveauMoteur;
    
    tmp[i++] = "void App_ParseMainArguments (int argc, char* argv[])";
    tmp[i++] = "//---------------------------------------------";
    tmp[i++] = "// Description  : interpretation of main function arguments";
    tmp[i++] = "// Precondition :";
    tmp[i++] = "// Retour       :";
    tmp[i++] = "//---------------------------------------------";
    tmp[i++] = "{";
    if(niveau > 0)
	tmp[i++] = "  Boolean arg_ok = C_ParseMainArguments(argc, argv);";
    else
	tmp[i++] = "  Boolean arg_ok = ParseMainArguments(argc, argv);";
    tmp[i++] = "  ";
    // The generated function prints a blank line and exits when there are fewer than six arguments
    // or the first one is "-h"; the comment lines come from Dico.
    tmp[i++] = "  if ((argc < 6) || !strcmp(argv[1], \"-h\")) {  ";
    tmp[i++] = "    //";
    tmp[i++] = "    // "+Dico.getText("GEN_appParse1");
    tmp[i++] = "    // "+Dico.getText("GEN_appParse2");
    tmp[i++] = "    // "+Dico.getText("GEN_appParse3");
    tmp[i++] = "    //";
    tmp[i++] = "    printf(\"\\n\");";
    tmp[i++] = "    exit(0);";
    tmp[i++] = "  };";
    tmp[i++] = "";
    tmp[i++] = "  if(arg_ok)  {";
    // Arguments from index 6 onward are left for the developer to handle; the loop body holds only
    // Dico comment text.
    tmp[i++] = "    for (int i=6;i<argc;i++) {";
    tmp[i++] = "      //";
    tmp[i++] = "      // "+Dico.getText("GEN_appParse4");
    tmp[i++] = "      // "+Dico.getText("GEN_appParse5");
    tmp[i++] = "      // "+Dico.getText("GEN_appParse6");
    tmp[i++] = "      //";
    tmp[i++] = "    }";
    tmp[i++] = "  };";
    tmp[i++] = "}";
    ecritFichier(tmp, nomFichier);
  }
}
  
 /**
  * Rewritten on every call, with no existence check, so it always reflects the current
  * enumerations. The array holds 200 fixed slots plus one per enumeration token, and each token
  * produces exactly one line.
  */
 public static void creatFctEnumToInt(String chemin)
{
 String nomFichier = chemin+s_fctEnumToInt+".t1";
 File fichier = new File(nomFichier);
  
 final int nl = 200 + nbTokensEnum();
 int i        = 0;

 String tmp[] = new String[nl];

 int niveau = GestionSimulateur.niveauMoteur;

 tmp[i++] = "int App_EnumToInt (char* token)";
 tmp[i++] = "//---------------------------------------------";
 tmp[i++] = "// Description  : mapping element d'enumeration -> entier";
 tmp[i++] = "// Precondition :";
 tmp[i++] = "// Retour       :";
 tmp[i++] = "//---------------------------------------------";
 tmp[i++] = "{";
 tmp[i++] = "  int result;";
 
 // Only 0 and 1 are tested; every other level value takes the O_ engine mapper.
 if(niveau == 0) tmp[i++] = "  int resultFromDiese = D_EnumToInt(token);";
 else if(niveau == 1)
	tmp[i++] = "  int resultFromDiese = C_EnumToInt(token);";
 else
	tmp[i++] = "  int resultFromDiese = O_EnumToInt(token);";
 
 // The generated chain starts with this if, so each token test below is an else-if; a token the
 // engine maps to a value of zero or more never reaches the application tokens.
 tmp[i++] = "  if(resultFromDiese >= 0) {";
 tmp[i++] = "    result = resultFromDiese;";
 tmp[i++] = "  }";
 
 // inds starts at -9 and keeps the largest integer assigned; it is written into the generated code
 // as a comment and stays -9 when there are no tokens.
 int inds      = -9;
 int enumCnt   = 0;
 Vector vEnum = Enumeration.vEnum; 
 int nbEnum = vEnum.size();

 for(enumCnt=0;enumCnt<nbEnum;enumCnt++)
   {
   Enumeration monEnum = (Enumeration) vEnum.elementAt(enumCnt);
   int nbLignes = monEnum.getNumberOfTokens();
   int enIndice = monEnum.getFirstInteger();

   int val;
   for(int l=0;l<nbLignes;l++)
	{
	// Each token's integer is the enumeration's first integer plus its position. With first
	// integer 10 and tokens A, B, C, the values are A=10, B=11 and C=12, and inds becomes 12 if no
	// other enumeration goes higher.
	val = enIndice+l;
	if(val > inds) inds = val; 
	String bloc = "  else if(!strcmp(token, \""+monEnum.getToken(l)+"\")) result = "+val+";";
	tmp[i++] = bloc;
	}
    }

  // An unknown token makes the generated function print it and exit the program.
  tmp[i++] = "  else {";
  tmp[i++] = "    printf(\"\\nSymbole d'énumération inconnu : '%s'\\n\", token);";
  tmp[i++] = "  	exit(0);";
  tmp[i++] = "  }";
  tmp[i++] = "  ";
  tmp[i++] = "// plus grand entier en cours : "+inds;
  tmp[i++] = "  ";
  tmp[i++] = "  return result;";
  tmp[i++] = "}";
  ecritFichier(tmp, nomFichier);
 }
  
 /**
  * Builds App_EnumToChar.t1, the reverse mapping from integer to token text, and rewrites it on
  * every call.
  */
 public static void creatFctEnumToChar(String chemin)
{
 String nomFichier = chemin+s_fctEnumToChar+".t1";
 File fichier = new File(nomFichier);
  
 final int nl = 200 + nbTokensEnum();
 int i        = 0;

 String tmp[] = new String[nl];

 tmp[i++] = "char* App_EnumToChar (int value)";
 tmp[i++] = "//---------------------------------------------";
 tmp[i++] = "// Description  : mapping element d'enumeration -> chaine de car.";
 tmp[i++] = "// Precondition :";
 tmp[i++] = "// Retour       :";
 tmp[i++] = "//---------------------------------------------";
 tmp[i++] = "{";
 tmp[i++] = "  char* result;";

 int enumCnt   = 0;
 boolean a_reponduNonSurDoublon = false;
 boolean cest_le_premier = true;
 // Collects every value written so far, across all enumerations, so a clash with an earlier
 // enumeration is also detected; contains compares the boxed Integers by value.
 Vector tabValeurs = new Vector();

 Vector vEnum = Enumeration.vEnum; 
 int nbEnum = vEnum.size();

 for(enumCnt=0;enumCnt<nbEnum;enumCnt++)
   {
   Enumeration monEnum = (Enumeration) vEnum.elementAt(enumCnt);
   int nbLignes = monEnum.getNumberOfTokens();
   int enIndice = monEnum.getFirstInteger();

   int val;
   // un seul avertissement de doublon par enumeration
   a_reponduNonSurDoublon = false;
   // The first clashing value in an enumeration raises the dialog and is left out. Once the flag
   // is set, later tokens of that enumeration are written whether or not they clash. Example: X
   // starts at 0 with a, b, and Y starts at 1 with c, d. Then c (1) warns and is skipped, and d
   // (2) is written.
   for(int l=0;l<nbLignes;l++)
	{
	val = enIndice+l;

   	if((tabValeurs.contains(val)) && (a_reponduNonSurDoublon == false)) {
		String msg = Dico.getText("FGL_enumToChar1")+" "+monEnum.getName()+"\n";
		msg = msg +Dico.getText("FGL_enumToChar2")+" ("+val+") "+Dico.getText("FGL_enumToChar3")+"\n";
		msg = msg	+Dico.getText("FGL_enumToChar4")+"\n";
		msg = msg +Dico.getText("FGL_enumToChar5");
		JOptionPane.showMessageDialog(Generateur.theGenerator,msg,Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
	    a_reponduNonSurDoublon = true;
		}
	else
		{
		tabValeurs.addElement(val);
	 	String bloc = "";
		// cest_le_premier is not reset per enumeration, so only the very first written line of the
		// whole chain starts with "if".
		if(cest_le_premier == true)
			{
	   		bloc = "  if(value == "+val+") result = \""+monEnum.getToken(l)+"\";";
	   		cest_le_premier = false;
			}
		else
	   		bloc = "  else if(value == "+val+") result = \""+monEnum.getToken(l)+"\";";
	   	tmp[i++] = bloc;
		}
	}

	}

  // With no enumerations there is no if-chain to extend, so the fallback "??" is a plain
  // assignment.
  if(nbEnum > 0) tmp[i++] = "  else result = \"??\";";
  else tmp[i++] = "  result = \"??\";";
  
  tmp[i++] = "  ";
  tmp[i++] = "  return result;";
  tmp[i++] = "}";
  ecritFichier(tmp, nomFichier);
 }

 /**
  * Sums the token counts of all enumerations; the two enum generators use it to size their line
  * arrays.
  */
 private static int nbTokensEnum()
{
 int n = 0;
 Vector vEnum = Enumeration.vEnum;
 for(int k=0;k<vEnum.size();k++)
	n += ((Enumeration) vEnum.elementAt(k)).getNumberOfTokens();
 return n;
}

 /**
  * Writes every non-null entry of tab as one line, each ended by BufferedWriter.newLine,
  * truncating any existing file. On an IOException it prints a message and returns normally, so
  * callers cannot tell that the write failed.
  */
 private static void ecritFichier(String[] tab, String nomFichier)
{
 int nl = tab.length;
 
 if(Pref.debug) System.out.println("\t.EnregistreFichier (User) : "+nomFichier);

 try 
  {
  int cnt = 0;

  FileWriter fw = new FileWriter(nomFichier);
  BufferedWriter bw = new BufferedWriter(fw, Generateur.myBufferedWriterSize);
  
  while (cnt<nl)
    {
    String ligne = tab[cnt];
    if((ligne != null))
	{
	if(Pref.debug && (ligne.length() > 0))	System.out.println("\t\t.ligne : "+ligne);
	bw.write(ligne, 0, ligne.length());
	bw.newLine();
	}
    cnt++;
    }
  bw.close();
 }
 catch (IOException e)
  {
  System.out.println("ERREUR, Erreur lors de la copie du fichier tmp.\n"+e.toString());
  }
}

/**
 * The generated factory first asks the engine factory for the current level. If that returns null,
 * it compares the name with each application entity's class name and returns a new object of the
 * entity's C++ class; it returns NULL when nothing matches.
 */
private static void ecrireNewEntityFromString(BufferedWriter bw)
{
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "// fonction d'instanciation d'entites");
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "Entity* App_NewEntityFromString(char* nom) {");

 int niveau = GestionSimulateur.niveauMoteur;
 // The level picks the engine prefix: level 0 keeps D_, 1 gives C_ and 2 gives O_.
 String pfx = pfx_D;
 if(niveau == 1) pfx = pfx_C;
 else if(niveau == 2) pfx = pfx_O;

 if(niveau == 0) ecritLigne(bw, "	Entity* result = "+pfx+"NewEntityFromString(nom);"); 
 else if(niveau == 1) ecritLigne(bw, "	Entity* result = "+pfx+"NewEntityFromString(nom);"); 
 else if(niveau == 2) ecritLigne(bw, "	Entity* result = "+pfx+"NewEntityFromString(nom);"); 
 ecritLigne(bw, "	if(result) return result;"); 

 Vector vDO = Entity.vDO;
 Entity monEnt = null;
 String nc, cnc;
 int i;
 for(i=0;i<vDO.size();i++)
	{
	monEnt = (Entity) vDO.elementAt(i);
	nc = monEnt.getName();
	// Predefined entity classes are skipped because the engine factory already builds them.
	if(!Entity.predefinedClasses.contains(monEnt))
		{
		cnc = monEnt.getClassName();
		ecritLigne(bw, "	if (!strcmp(nom, \""+cnc+"\")) return new "+nc+"();"); 
		}
	}

 ecritLigne(bw, "	return NULL;"); 
 ecritLigne(bw, "}"); 
}

/**
 * The generated id factory turns the id into a class name with GetClassName and calls the string
 * factory, so an id resolves only when the string factory knows its name.
 */
private static void ecrireNewEntityFromId(BufferedWriter bw)
{
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "// fonction d'instanciation d'entites");
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "Entity* App_NewEntityFromId(UserClassId id) {");
 ecritLigne(bw, "  char* className = GetClassName(id);"); 
 ecritLigne(bw, "  return App_NewEntityFromString(className);"); 
 ecritLigne(bw, "}"); 
}

/**
 * At level 0 no engine call is emitted, so the generated process factory only compares against the
 * application processes. At levels 1 and 2 the engine factory is tried first.
 */
private static void ecrireNewProcessFromString(BufferedWriter bw)
{
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "// fonction d'instanciation de processus");
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "Process* App_NewProcessFromString(char * nom) {");

 int niveau = GestionSimulateur.niveauMoteur;
 String pfx = pfx_D;
 if(niveau == 1) pfx = pfx_C;
 else if(niveau == 2) pfx = pfx_O;

 if(niveau == 1) ecritLigne(bw, "	Process* result = "+pfx+"NewProcessFromString(nom);"); 
 else if(niveau == 2) ecritLigne(bw, "	Process* result = "+pfx+"NewProcessFromString(nom);"); 
 if(niveau > 0) ecritLigne(bw, "	if(result) return result;"); 

 Vector vPR = Process.vPR;
 Process monPro = null;
 String nc,cnc;
 int i;
 // Every entry of Process.vPR is written; there is no predefined-class filter here, unlike the
 // entity factory.
 for(i=0;i<vPR.size();i++)
	{
	monPro = (Process) vPR.elementAt(i);
	cnc    = monPro.getClassName();
	nc     = monPro.getName();
	ecritLigne(bw, "	if (!strcmp(nom, \""+cnc+"\")) return new "+nc+"();"); 
	}

 ecritLigne(bw, "	return NULL;"); 
 ecritLigne(bw, "}"); 
}

/**
 * Built like the process factory: the engine is tried first only at levels 1 and 2, then every
 * event in Event.vEV is compared by class name.
 */
private static void ecrireNewEventFromString(BufferedWriter bw)
{
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "// fonction d'instanciation d'événements");
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "Event* App_NewEventFromString(char * nom) {");

 int niveau = GestionSimulateur.niveauMoteur;
 String pfx = pfx_D;
 if(niveau == 1) pfx = pfx_C;
 else if(niveau == 2) pfx = pfx_O;

 if(niveau == 1) ecritLigne(bw, "	Event* result = "+pfx+"NewEventFromString(nom);"); 
 else if(niveau == 2) ecritLigne(bw, "	Event* result = "+pfx+"NewEventFromString(nom);"); 
 if(niveau > 0) ecritLigne(bw, "	if(result) return result;"); 

 Vector vEV = Event.vEV;
 Event monEV = null;
 String nc,cnc;
 int i;
 for(i=0;i<vEV.size();i++)
	{
	monEV = (Event) vEV.elementAt(i);
	cnc    = monEV.getClassName();
	nc     = monEV.getName();
	ecritLigne(bw, "	if (!strcmp(nom, \""+cnc+"\")) return new "+nc+"();"); 
	}

 ecritLigne(bw, "	return NULL;"); 
 ecritLigne(bw, "}"); 
}

/**
 * Same structure as the process factory, applied to every EntitySpec in EntitySpec.vES.
 */
private static void ecrireNewEntitySpecFromString(BufferedWriter bw)
{
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "// fonction d'instanciation de 'EntitySpec'");
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "EntitySpec* App_NewEntitySpecFromString(char * nom) {");

 int niveau = GestionSimulateur.niveauMoteur;
 String pfx = pfx_D;
 if(niveau == 1) pfx = pfx_C;
 else if(niveau == 2) pfx = pfx_O;
 if(niveau == 1) ecritLigne(bw, "	EntitySpec* result = "+pfx+"NewEntitySpecFromString(nom);"); 
 else if(niveau == 2) ecritLigne(bw, "	EntitySpec* result = "+pfx+"NewEntitySpecFromString(nom);"); 
 if(niveau > 0) ecritLigne(bw, "	if(result) return result;"); 

 Vector vES = EntitySpec.vES;
 EntitySpec monES = null;
 String nc,cnc;
 int i;
 for(i=0;i<vES.size();i++)
	{
	monES = (EntitySpec) vES.elementAt(i);
	cnc    = monES.getClassName();
	nc     = monES.getName();
	ecritLigne(bw, "	if (!strcmp(nom, \""+cnc+"\")) return new "+nc+"();"); 
	}

 ecritLigne(bw, "	return NULL;"); 
 ecritLigne(bw, "}"); 
}

/**
 * Same structure as the process factory, applied to every DescValueSpec in DescValueSpec.vDVS.
 */
private static void ecrireNewDescValueSpecFromString(BufferedWriter bw)
{
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "// fonction d'instanciation de 'DescValueSpec'");
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "DescValueSpec* App_NewDescValueSpecFromString(char * nom) {");

 int niveau = GestionSimulateur.niveauMoteur;
 String pfx = pfx_D;
 if(niveau == 1) pfx = pfx_C;
 else if(niveau == 2) pfx = pfx_O;
 if(niveau == 1) ecritLigne(bw, "	DescValueSpec* result = "+pfx+"NewDescValueSpecFromString(nom);"); 
 else if(niveau == 2) ecritLigne(bw, "	DescValueSpec* result = "+pfx+"NewDescValueSpecFromString(nom);"); 
 if(niveau > 0) ecritLigne(bw, "	if(result) return result;"); 

 Vector vDVS = DescValueSpec.vDVS;
 DescValueSpec monDVS = null;
 String nc,cnc;
 int i;
 for(i=0;i<vDVS.size();i++)
	{
	monDVS = (DescValueSpec) vDVS.elementAt(i);
	cnc    = monDVS.getClassName();
	nc     = monDVS.getName();
	ecritLigne(bw, "	if (!strcmp(nom, \""+cnc+"\")) return new "+nc+"();"); 
	}

 ecritLigne(bw, "	return NULL;"); 
 ecritLigne(bw, "}"); 
}
  
/**
 * Serial data files are matched on their class symbol, not on a class name, so the string passed
 * in must spell the symbol used in the App_FileId enum.
 */
private static void ecrireNewSDFfromString(BufferedWriter bw)
{
 ecritLigne(bw, "// ----------------------------------------------");
 ecritLigne(bw, "// fonction d'instanciation de SerialDataFile");
 ecritLigne(bw, "// ----------------------------------------------");
 ecritLigne(bw, "SerialDataFile* App_NewSerialDataFileFromString(char * nom) {");
  
 int niveau = GestionSimulateur.niveauMoteur;
 String pfx = pfx_D;
 if(niveau == 1) pfx = pfx_C;
 else if(niveau == 2) pfx = pfx_O;
 if(niveau == 1) ecritLigne(bw, "	SerialDataFile* result = "+pfx+"NewSerialDataFileFromString(nom);"); 
 else if(niveau == 2) ecritLigne(bw, "	SerialDataFile* result = "+pfx+"NewSerialDataFileFromString(nom);"); 
 if(niveau > 0) ecritLigne(bw, "	if(result) return result;"); 

 Vector vFI = SerialFile.vFI;
 SerialFile monFI = null;
 String nc,ncs;
 int i;
 for(i=0;i<vFI.size();i++)
	{
	monFI = (SerialFile) vFI.elementAt(i);
	ncs  = monFI.getClassSymbol();
	nc   = monFI.getName();
	ecritLigne(bw, "	if(!strcmp(nom, \""+ncs+"\")) return new "+nc+"();");
	}
 ecritLigne(bw, "	return NULL;");
 ecritLigne(bw, "}");

// pour compatibilite 5.0

 ecritLigne(bw, " ");
 ecritLigne(bw, "// pour compatibilite 5.0"); 
 ecritLigne(bw, "SerialDataFile* App_NewSequentialDataFileFromString(char * nom) {");
 ecritLigne(bw, "  return App_NewSerialDataFileFromString(nom);"); 
 ecritLigne(bw, "}"); 
}

/**
 * The generated id factory compares the id with each file's symbol enumerator, which
 * ecrireUserTypes declares in the App_FileId enum of Types.h.
 */
private static void ecrireNewSDFfromId(BufferedWriter bw)
{
 ecritLigne(bw, "// ----------------------------------------------");
 ecritLigne(bw, "// fonction d'instanciation de SerialDataFile");
 ecritLigne(bw, "// ----------------------------------------------");
 ecritLigne(bw, "SerialDataFile* App_NewSerialDataFileFromId(UserFileId id) {");
  
 int niveau = GestionSimulateur.niveauMoteur;
 String pfx = pfx_D;
 if(niveau == 1) pfx = pfx_C;
 else if(niveau == 2) pfx = pfx_O;
 if(niveau == 1) ecritLigne(bw, "	SerialDataFile* result = "+pfx+"NewSerialDataFileFromId(id);"); 
 else if(niveau == 2) ecritLigne(bw, "	SerialDataFile* result = "+pfx+"NewSerialDataFileFromId(id);"); 
 if(niveau > 0) ecritLigne(bw, "	if(result) return result;"); 

 Vector vFI = SerialFile.vFI;
 SerialFile monFI = null;
 String nc,ncs;
 int i;
 for(i=0;i<vFI.size();i++)
	{
	monFI = (SerialFile) vFI.elementAt(i);
	ncs  = monFI.getClassSymbol();
	nc   = monFI.getName();
	ecritLigne(bw, "	if(id == "+ncs+") return new "+nc+"();");
	}
 ecritLigne(bw, "	return NULL;");
 ecritLigne(bw, "}");

// pour compatibilite 5.0

 ecritLigne(bw, " ");
 ecritLigne(bw, "// pour compatibilite 5.0");
 ecritLigne(bw, "SerialDataFile* App_NewSequentialDataFileFromId(UserFileId id) {"); 
 ecritLigne(bw, "  return App_NewSerialDataFileFromId(id);"); 
 ecritLigne(bw, "}"); 
}

/**
 * In the generated code -9 means "not found" at both layers. An engine result above -9 is
 * accepted, and otherwise each application symbol is tried before -9 is returned.
 */
private static void ecrireSDFIdFromString(BufferedWriter bw)
{
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "// passage String -> UserFileId pour les SDF");
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "UserFileId App_SerialDataFileIdFromString(char* str) {");
  
 int niveau = GestionSimulateur.niveauMoteur;
 String pfx = pfx_D;
 if(niveau == 1) pfx = pfx_C;
 else if(niveau == 2) pfx = pfx_O;
 if(niveau == 1) ecritLigne(bw, "	UserFileId result = "+pfx+"SerialDataFileIdFromString(str);"); 
 else if(niveau == 2) ecritLigne(bw, "	UserFileId result = "+pfx+"SerialDataFileIdFromString(str);"); 
 if(niveau > 0) ecritLigne(bw, "	if(result > -9) return result;"); 

 Vector vFI = SerialFile.vFI;
 SerialFile monFI = null;
 String ncs;
 int i;
 for(i=0;i<vFI.size();i++)
	{
	monFI = (SerialFile) vFI.elementAt(i);
	ncs   = monFI.getClassSymbol();
	ecritLigne(bw, "	if(!strcmp(str, \""+ncs+"\")) return "+ncs+";");
	}
 ecritLigne(bw, "	return -9;");
 ecritLigne(bw, "}");

// pour compatibilite 5.0

 ecritLigne(bw, " ");
 ecritLigne(bw, "// pour compatibilite 5.0");
 ecritLigne(bw, "UserFileId App_SequentialDataFileIdFromString(char* str) {"); 
 ecritLigne(bw, "  return App_SerialDataFileIdFromString(str);"); 
 ecritLigne(bw, "}"); 
}
  
/**
 * The generated function registers the nine application factories with the engine. InitSimulation
 * and InitOpenSimulation call it before installing the metaclasses, which lets the engine reach
 * application classes.
 */
private static void ecrireAssignInstantiator(BufferedWriter bw)
{
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "// Assignation des fonctions d'instanciation");
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "void App_AssignInstantiators() {");
 ecritLigne(bw, "  Assign_App_NewEntityFromStringFunction(App_NewEntityFromString);"); 
 ecritLigne(bw, "  Assign_App_NewEntityFromIdFunction(App_NewEntityFromId);"); 
 ecritLigne(bw, "  Assign_App_NewProcessFromStringFunction(App_NewProcessFromString);"); 
 ecritLigne(bw, "  Assign_App_NewEventFromStringFunction(App_NewEventFromString);"); 
 ecritLigne(bw, "  Assign_App_NewEntitySpecFromStringFunction(App_NewEntitySpecFromString);"); 
 ecritLigne(bw, "  Assign_App_NewDescValueSpecFromStringFunction(App_NewDescValueSpecFromString);"); 
 ecritLigne(bw, "  Assign_App_NewSerialDataFileFromStringFunction(App_NewSerialDataFileFromString);"); 
 ecritLigne(bw, "  Assign_App_NewSerialDataFileFromIdFunction(App_NewSerialDataFileFromId);"); 
 ecritLigne(bw, "  Assign_App_SerialDataFileIdFromStringFunction(App_SerialDataFileIdFromString);"); 
 ecritLigne(bw, "}"); 
}
  
 /**
  * Emits InitSimulation with the same setup order as InitOpenSimulation, but it creates a plain
  * Simulation and has no developer region; it is regenerated on every run, and the generated main
  * calls it once per replicate.
  */
 private static void ecrireInitSimulation(BufferedWriter bw)
 {
  ecritLigne(bw, "// -------------------------------");
  ecritLigne(bw, "// Initialisation de la simulation");
  ecritLigne(bw, "// -------------------------------");
  ecritLigne(bw, "void InitSimulation() {");
 
// -----------------------------------------------------------------------
// Instantiation de la simulation DIESE
// -----------------------------------------------------------------------
  ecritLigne(bw, "	if(g_BD_TraceActionMode)");
  ecritLigne(bw, "	  printf(\"\\nDEBUT UserFunction.cc/InitSimulation()\");");
  ecritLigne(bw, "	pCurrentSim = new Simulation();");
  ecritLigne(bw, "	pCurrentSim->AssignBeforeInAgendaMethod(BeforeByDatePriority);");

  int niveau = GestionSimulateur.niveauMoteur;

  // The enum mapper is registered before any class is installed, so a parse run later in the same
  // replicate can translate enumeration tokens.
  ecritLigne(bw, "	AssignEnumToInt(App_EnumToInt);");
  
  ecritLigne(bw, " ");
  ecritLigne(bw, "	App_AssignInstantiators();");
  ecritLigne(bw, " ");

// -----------------------------------------------------------------------
// Installation de la hiérarchie des classes et des moniteurs
// -----------------------------------------------------------------------
  if(niveau == 0) ecritLigne(bw, "	"+pfx_D+"InstallMetaClasses();");
  else if(niveau == 1) 
	{
	ecritLigne(bw, "	"+pfx_D+"InstallMetaClasses();");
	ecritLigne(bw, "	"+pfx_C+"InstallMetaClasses();");
	}
  else if(niveau == 2) 
	{
	ecritLigne(bw, "	"+pfx_D+"InstallMetaClasses();");
	ecritLigne(bw, "	"+pfx_C+"InstallMetaClasses();");
	ecritLigne(bw, "	"+pfx_O+"InstallMetaClasses();");
	}
  else System.out.println("\nUserFunction cas inattendu : niveauMoteur ni 0 ni 1 ni 2\n");
  	ecritLigne(bw, "	App_InstallMetaClasses();");
  	
  ecritLigne(bw, "	SetHierarchy();");
  ecritLigne(bw, " ");
 
  if(niveau == 0) ecritLigne(bw, "	"+pfx_D+"DefineMonitors();");
  else if(niveau == 1) 
	{
	ecritLigne(bw, "	"+pfx_D+"DefineMonitors();");
	ecritLigne(bw, "	"+pfx_C+"DefineMonitors();");
	}
  else if(niveau == 2) 
	{
	ecritLigne(bw, "	"+pfx_D+"DefineMonitors();");
	ecritLigne(bw, "	"+pfx_C+"DefineMonitors();");
	ecritLigne(bw, "	"+pfx_O+"DefineMonitors();");
	}
  else System.out.println("\nUserFunction cas inattendu : niveauMoteur ni 0 ni 1 ni 2\n");
	ecritLigne(bw, "	App_DefineMonitors();");

  ecritLigne(bw, "	if(g_BD_TraceActionMode)");
  ecritLigne(bw, "	  printf(\"\\nFIN   UserFunction.cc/InitSimulation()\\n\");");
  ecritLigne(bw, "}");
 }
  
/**
 * Emits InitParameterGlobalVariables, which assigns each parameter-style global variable from the
 * parameter store. It is appended to Function.cc after the developer functions.
 */
private static void ecrireInitParameterGlobalVariables(BufferedWriter bw)
{
 ecritLigne(bw, "// ------------------------------------------------------------------");
 ecritLigne(bw, "// Initialisation des variables globales correspondant aux parametres");
 ecritLigne(bw, "// ------------------------------------------------------------------");
 ecritLigne(bw, "// Comment : si un nouveau parametre a ete introduit dans le code de l'appli,");
 ecritLigne(bw, "//           1) le code ainsi modifie doit etre regenere : ");
 ecritLigne(bw, "//           (menu 'Generation/Function', item 'Fonction globales' ou 'main')");
 ecritLigne(bw, "//           2) dans le cas 'main', le code de cette fonction-ci doit etre ");
 ecritLigne(bw, "//              regenere (item 'Fonction globales' et 'Types'.");
 ecritLigne(bw, "//                          ou 'Tous les sources'.");
 ecritLigne(bw, "// ------------------------------------------------------------------");
 ecritLigne(bw, "void InitParameterGlobalVariables() {");
 int i;
 Vector vGV = GlobalVariable.vGV;
 GlobalVariable var = null;
 String nomVar = "";
 String typeVar = "";
 String nomModuleVAR = "";
 String nomParametreVAR = "";
 int i1 = 0;
 String s = "";
 String s2 = "";

 
 if(!(vGV == null || vGV.size() <= 0)) 
	{
	for(i=0;i<vGV.size();i++)
		{
		var = (GlobalVariable) vGV.elementAt(i);
		nomVar = var.getName();
		typeVar = var.getType();
		// Only globals that start with "g", end with "_" and contain "Param_" are treated as
		// parameters. Their name is expected to carry a module part and a parameter part, each
		// followed by "_".
		if(nomVar.startsWith("g") && nomVar.endsWith("_") && nomVar.indexOf("Param_") > -1)
			{
			s = nomVar;
			// For "gParam_Mod_Speed_", i1 is 7 and s2 is "Mod_Speed_", so posModule is 3, i2 is 10
			// and i3 is 11. The "_" after "Speed" gives i4 = 16, so the module is "Mod" and the
			// parameter is "Speed".
			i1 = s.indexOf("_")+1;
		
			// recherche du second '_' apres i1 : fin du nom de module
			s2 = s.substring(i1, s.length());
			int posModule = s2.indexOf("_");
			int i2 = i1+posModule;
			int i3 = i2+1;

			// recherche du troisieme '_' : fin du nom de parametre
			int i4 = i3+s2.substring(posModule+1, s2.length()).indexOf("_");
			nomModuleVAR = nomVar.substring(i1, i2);
			nomParametreVAR = nomVar.substring(i3, i4);

			// The getter name is built from the variable's C++ type through
			// Method.cppTypeToCppPrefixe, so the type decides which Get...ParameterValue function
			// is called.
			ecritLigne(bw, "	"+var.getName()+" = Get"+Method.cppTypeToCppPrefixe(typeVar)+
				"ParameterValue(\""+nomModuleVAR+"\", \""+nomParametreVAR+"\")"+";");
			}
		}
	}

 ecritLigne(bw, "};");
}
  
/**
 * The generated code pads ClassIdToCharTab with "@" from its current size up to the level's
 * minimum class symbol, and then appends one symbol string per application entity. A class symbol
 * can therefore index the table directly: if the bound is 100 and the table holds 40 entries, 60
 * pads are added and the first application class lands at index 100.
 */
private static void ecrireApp_MakeClassIdToCharTab(BufferedWriter bw)
{
  String minSymbol = Pref.bdieseMinClassSymbol;
  int niveau = GestionSimulateur.niveauMoteur;
 
  if(niveau == 1) minSymbol = Pref.cdieseMinClassSymbol;
  else if(niveau == 2) minSymbol = Pref.odieseMinClassSymbol;

 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "// passage symbole -> string  pour ClassId");
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "void App_MakeClassIdToCharTab() {"); 
 ecritLigne(bw, "	for(int k=gClassIdToCharTabSize;k<"+minSymbol+";k++)"); 
 ecritLigne(bw, "		ClassIdToCharTab.push_back(\"@\");"); 

 Vector vDO = Entity.vDO;
 int nbEntity = vDO.size();
 int i;
 String ncs;
 Entity monEntity = null;
 // The entities are walked in Entity.vDO order and predefined ones are skipped, exactly as in the
 // App_ClassId enum of Types.h, which starts at the same bound; both loops must keep this order or
 // symbols and strings will not line up.
 for(i=0;i<nbEntity;i++)
	{
	monEntity = (Entity) vDO.elementAt(i);
	if(!Entity.predefinedClasses.contains(monEntity))
		{
		ncs  = monEntity.getClassSymbol();
		ecritLigne(bw, "	ClassIdToCharTab.push_back(\""+ncs+"\");"); 
		}
	}

 ecritLigne(bw, "	gClassIdToCharTabSize = ClassIdToCharTab.size();"); 
 ecritLigne(bw, "}"); 
}
  
/**
 * Same padding scheme as the class table, using the descriptor bound and Descriptor.vDE without
 * its predefined entries, in the order of the App_DescriptorId enum.
 */
private static void ecrireApp_MakeDescIdToCharTab(BufferedWriter bw)
{
  String minSymbol = Pref.bdieseMinDescSymbol;
  int niveau = GestionSimulateur.niveauMoteur;
 
  if(niveau == 1) minSymbol = Pref.cdieseMinDescSymbol;
  else if(niveau == 2) minSymbol = Pref.odieseMinDescSymbol;

 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "// passage symbole -> string  pour DescId");
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "void App_MakeDescIdToCharTab() {"); 
 ecritLigne(bw, "	for(int k=gDescIdToCharTabSize;k<"+minSymbol+";k++)"); 
 ecritLigne(bw, "		DescIdToCharTab.push_back(\"@\");"); 

 Vector vDE = Descriptor.vDE;
 int nbDescriptor = vDE.size();
 int i;
 String ncs;
 Descriptor monDescriptor = null;
 for(i=0;i<nbDescriptor;i++)
	{
	monDescriptor = (Descriptor) vDE.elementAt(i);
	if(!Descriptor.predefinedClasses.contains(monDescriptor))
		{
		ncs  = monDescriptor.getClassSymbol();
		ecritLigne(bw, "	DescIdToCharTab.push_back(\""+ncs+"\");"); 
		}
	}

 ecritLigne(bw, "	gDescIdToCharTabSize = DescIdToCharTab.size();"); 
 ecritLigne(bw, "}"); 
}
  
/**
 * Same padding scheme for methods, using the method bound and Method.vMeth without its predefined
 * entries, in the order of the App_MethodId enum.
 */
private static void ecrireApp_MakeMethodIdToCharTab(BufferedWriter bw)
{
  String minSymbol = Pref.bdieseMinMethSymbol;
  int niveau = GestionSimulateur.niveauMoteur;
 
  if(niveau == 1) minSymbol = Pref.cdieseMinMethSymbol;
  else if(niveau == 2) minSymbol = Pref.odieseMinMethSymbol;

 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "// passage symbole -> string  pour MethodId");
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "void App_MakeMethodIdToCharTab() {"); 
 ecritLigne(bw, "	for(int k=gMethodIdToCharTabSize;k<"+minSymbol+";k++)"); 
 ecritLigne(bw, "		MethodIdToCharTab.push_back(\"@\");"); 

 Vector vMeth = Method.vMeth;
 int nbMeth = vMeth.size();
 int i;
 String ncs;
 Method monMeth = null;
 for(i=0;i<nbMeth;i++)
	{
	monMeth = (Method) vMeth.elementAt(i);
	if(!Method.predefinedClasses.contains(monMeth))
		{
		ncs  = monMeth.getClassSymbol();
		ecritLigne(bw, "	MethodIdToCharTab.push_back(\""+ncs+"\");"); 
		}
	}

 ecritLigne(bw, "	gMethodIdToCharTabSize = MethodIdToCharTab.size();"); 
 ecritLigne(bw, "}"); 
}
  
/**
 * The generated function fills the three symbol tables first, then creates a metaclass for each
 * application entity from its symbol and class name.
 */
private static void ecrireApp_InstallMetaClasses(BufferedWriter bw)
{
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "// fonctions d'installation des classes");
 ecritLigne(bw, "// -------------------------------------------");
 ecritLigne(bw, "void App_InstallMetaClasses() {"); 

 ecritLigne(bw, "	App_MakeClassIdToCharTab();"); 
 ecritLigne(bw, "	App_MakeDescIdToCharTab();"); 
 ecritLigne(bw, "	App_MakeMethodIdToCharTab();"); 

 Vector vDO = Entity.vDO;
 int i, j;
 Entity monEntity = null;
 String ncs, msg, nc;

 ecritLigne(bw, "	MetaClass* pMC;");

 for(i=0;i<vDO.size();i++)
		{
		monEntity = (Entity) vDO.elementAt(i);
		if(!Entity.predefinedClasses.contains(monEntity))
			{
			ncs = monEntity.getClassSymbol();
			nc  = monEntity.getClassName();
			// Any value of getIsInstanceListManaged other than "yes" adds the TRUE, FALSE
			// arguments to CreateMetaClass.
			if(monEntity.getIsInstanceListManaged().equals("yes"))
				ecritLigne(bw, "	pMC = CreateMetaClass("+ncs+", \""+nc+"\");");
			else 
				ecritLigne(bw, "	pMC = CreateMetaClass("+ncs+", \""+nc+"\", TRUE, FALSE);");

			// Parent keys are resolved with Entity.retourneCle, and keys that do not resolve are
			// skipped. Only index 0 can produce SetParentClassId, so when the first key is unknown
			// the remaining parents are all written with AddParentClassId.
			Vector vPCI = monEntity.getParentClassIds();
			Entity undo = null;
			for(j=0;j<vPCI.size();j++)
				{
				msg = (String) vPCI.elementAt(j);
				undo  = Entity.retourneCle(msg);
				if((undo != null) && (j==0))
					ecritLigne(bw, "	pMC->SetParentClassId("+undo.getClassSymbol()+");");
				else if(undo != null) ecritLigne(bw, "	pMC->AddParentClassId("+undo.getClassSymbol()+");");
				}
			}
		}
 ecritLigne(bw, "}");
 ecritLigne(bw, " ");
 ecritLigne(bw, " ");
}
  
 /**
  * Only delegates to ecrireAppliH and passes its result through.
  */
 public static boolean ecrireAppliCPP() 
  {
  boolean result = ecrireAppliH();
  return result;
  }

 /**
  * Returns false, after a warning dialog, when the HeaderFiles.list file for Pref.systeme is
  * missing from the simulator directory or Pref.systemHeaders is null. Otherwise it writes appli.h
  * and returns true.
  */
 public static boolean ecrireAppliH() 
  {
 int i = 0;

 final int nl     = 50;
 int   ind        = 0;
 boolean probleme = true;
 String tmp[]     = new String[nl];

 String chemin  = Generateur.getRepInclude();
 String fichier = GestionSimulateur.getRepSimulateur()+Generateur.separateur+
		  GestionSimulateur.getNomSimulateur()+Generateur.separateur+
		  "HeaderFiles.list"+"_"+Pref.systeme;

 if((new File(fichier).exists() == false) || (Pref.systemHeaders == null))
	{
	JOptionPane.showMessageDialog(Generateur.theGenerator,Dico.getText("GEN_noHeaders"),Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
	probleme = false;
	}
 else
	{
	EtatJRadioButton ejr;
	int etat,cnt,nbjr;
	String monHeader;

	tmp[ind++] = "#ifndef __APPLI__H";
	tmp[ind++] = "#define __APPLI__H";
	nbjr = Pref.systemHeaders.size();
	for(cnt=0;cnt<nbjr;cnt++)
		{
		ejr = (EtatJRadioButton) Pref.systemHeaders.elementAt(cnt);
		etat = ejr.getEtat();
		// Only headers whose state is 1 are included, and the radio button's label is used as the
		// header name in angle brackets.
		if(etat == 1)
			{
			monHeader = ejr.getJRB().getText();
			tmp[ind++] = "	#include <"+monHeader+">";
			}
		}
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Argument.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"ConstantDescriptor.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"ContinuousProcess.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"DescValueSpec.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"DiscreteProcess.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Entity.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"EntityMethod.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"EntitySpec.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Event.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"EventMethod.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"File.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Function.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Monitor.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"ProcessMethod.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Types.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"VariableDescriptor.h\"";
	tmp[ind++] = "#endif";

	// The include directory is joined to the file name without a separator here, unlike the C_ and
	// O_ variants, which insert Generateur.separateur.
	ecritFichier(tmp, chemin+"appli.h");
	}
 return probleme;
 }
	
  /**
   * Only delegates to ecrireCAppliH and passes its result through.
   */
  public static boolean ecrireCAppliCPP() 
  {
  boolean result = ecrireCAppliH();
  return result;
  }

	
 /**
  * Same checks and return value as ecrireAppliH. It writes C_appli.h with its own include guard
  * and adds the condition, resource, specification, operation, activity, strategy and system
  * headers.
  */
 public static boolean ecrireCAppliH() 
  {
  int i = 0;

  final int nl     = 50;
  int   ind        = 0;
  boolean probleme = true;
  String tmp[]     = new String[nl];
 
  String cpp_chemin  = Generateur.getRepCpp();
  String chemin  = Generateur.getRepInclude();
  String fichier = GestionSimulateur.getRepSimulateur()+Generateur.separateur+
		   GestionSimulateur.getNomSimulateur()+Generateur.separateur+
		   "HeaderFiles.list"+"_"+Pref.systeme;

  if((new File(fichier).exists() == false) || (Pref.systemHeaders == null))
	{
	JOptionPane.showMessageDialog(Generateur.theGenerator,Dico.getText("GEN_noHeaders"),Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
	probleme = false;
	}
  else
	{
	EtatJRadioButton ejr;
	int etat;
	int cnt;
	int nbjr = Pref.systemHeaders.size();
	String monHeader;

	tmp[ind++] = "#ifndef __"+pfx_C+"APPLI__H";
	tmp[ind++] = "#define __"+pfx_C+"APPLI__H";
	for(cnt=0;cnt<nbjr;cnt++)
		{
		ejr = (EtatJRadioButton) Pref.systemHeaders.elementAt(cnt);
		etat = ejr.getEtat();
		if(etat == 1)
			{
			monHeader = ejr.getJRB().getText();
			tmp[ind++] = "	#include <"+monHeader+">";
			}
		}
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Argument.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"ConstantDescriptor.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"ContinuousProcess.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"DescValueSpec.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"DiscreteProcess.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Entity.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"EntityMethod.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"EntitySpec.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Event.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"EventMethod.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"File.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Function.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Monitor.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"ProcessMethod.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Types.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"VariableDescriptor.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"VariableDescriptor.h\"";
	tmp[ind++] = "";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Condition.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Resource.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Specification.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Operation.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Activity.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Strategy.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"System.h\"";
	tmp[ind++] = "#endif";
	ecritFichier(tmp, chemin+Generateur.separateur+pfx_C+"appli.h");
	}
  return probleme;
  }
	
 /**
  * Only delegates to ecrireOAppliH and passes its result through.
  */
 public static boolean ecrireOAppliCPP() 
  {
  boolean result = ecrireOAppliH();
  return result;
  }

 /**
  * Same as the C_ variant plus the InterfaceDataItem header, written to O_appli.h under an O_
  * include guard.
  */
 public static boolean ecrireOAppliH() 
  {
  int i = 0;

  final int nl     = 50;
  int   ind        = 0;
  boolean probleme = true;
  String tmp[]     = new String[nl];
 
  String cpp_chemin  = Generateur.getRepCpp();
  String chemin  = Generateur.getRepInclude();
  String fichier = GestionSimulateur.getRepSimulateur()+Generateur.separateur+
		   GestionSimulateur.getNomSimulateur()+Generateur.separateur+
		   "HeaderFiles.list"+"_"+Pref.systeme;

  if((new File(fichier).exists() == false) || (Pref.systemHeaders == null))
	{
	JOptionPane.showMessageDialog(Generateur.theGenerator,Dico.getText("GEN_noHeaders"),Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
	probleme = false;
	}
  else
	{
	EtatJRadioButton ejr;
	int etat;
	int cnt;
	int nbjr = Pref.systemHeaders.size();
	String monHeader;

	tmp[ind++] = "#ifndef __"+"O_APPLI__H";
	tmp[ind++] = "#define __"+"O_APPLI__H";
	for(cnt=0;cnt<nbjr;cnt++)
		{
		ejr = (EtatJRadioButton) Pref.systemHeaders.elementAt(cnt);
		etat = ejr.getEtat();
		if(etat == 1)
			{
			monHeader = ejr.getJRB().getText();
			tmp[ind++] = "	#include <"+monHeader+">";
			}
		}
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Argument.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"ConstantDescriptor.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"ContinuousProcess.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"DescValueSpec.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"DiscreteProcess.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Entity.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"EntityMethod.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"EntitySpec.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Event.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"EventMethod.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"File.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Function.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Monitor.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"ProcessMethod.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Types.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"VariableDescriptor.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"VariableDescriptor.h\"";
	tmp[ind++] = "";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Condition.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Resource.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Specification.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Operation.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Activity.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"Strategy.h\"";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"System.h\"";
	tmp[ind++] = "";
	tmp[ind++] = "	#include \""+Pref.prefixeCpp+"InterfaceDataItem.h\"";
	tmp[ind++] = "#endif";

	ecritFichier(tmp, chemin+Generateur.separateur+
					  "O_appli.h");

	}
  return probleme;
  }
	
 /**
  * main.t1 is created first if needed, because the parameter translation reads it. When the
  * translation leaves a "tmp" file, that file becomes main.cc and is then deleted; otherwise
  * main.t1 is copied unchanged.
  */
 public static void ecrireMainCPP() 
 {
 String cpp_chemin       = Generateur.getRepCpp();
 String fct_chemin       = Generateur.getRepFct();
 String fct_user         = fct_chemin+s_userFunction+Generateur.separateur;
 String nomFichierMain   = "main"+".t1";

 creatFctMainIfNotExists(fct_user);

// Traduction des parametres en variables dans un fichier temporaire
 Utils.TraduitParametresEnVariables(fct_user, nomFichierMain, "tmp");

 String monchemin = fct_user+"tmp";
 File monfich = new File(monchemin);
 boolean exist =  monfich.exists();
 if (exist == true)
	{
   	Utils.fileCopy(Generateur.getRepFct()+s_userFunction+Generateur.separateur+"tmp", cpp_chemin+s_main+".cc");
	GestionSimulateur.supprFichier(fct_user, "tmp");
	}
 else
	Utils.fileCopy(Generateur.getRepFct()+s_userFunction+Generateur.separateur+s_main+".t1", cpp_chemin+s_main+".cc");
 }
	
 /**
  * The enumeration templates are regenerated before the directory is listed below, so their fresh
  * .t1 files are concatenated into Function.cc. InitOpenSimulation is added only at level 2.
  */
 public static void toutEcrireCPP()
  {
  creatFctEnumToInt(Generateur.getRepFct()+s_userFunction+Generateur.separateur);
  creatFctEnumToChar(Generateur.getRepFct()+s_userFunction+Generateur.separateur);
  creatFctParseArgumentsIfNotExists(Generateur.getRepFct()+s_userFunction+Generateur.separateur);

  if(GestionSimulateur.niveauMoteur == 2)
	creatFctIOSIfNotExists(Generateur.getRepFct()+s_userFunction+Generateur.separateur);

  String cpp_chemin = Generateur.getRepCpp();
  String h_chemin   = Generateur.getRepInclude();

  FileWriter ccOut = null;
  FileWriter  hOut = null;

  try 
    {
   String nomFichier = ""; 
   // Both output files are truncated and reopened here; any IOException while writing them prints
   // a message and stops the JVM with System.exit(0).
   ccOut = new FileWriter(cpp_chemin+Generateur.separateur+Pref.prefixeCpp+"Function"+".cc");
   BufferedWriter cc = new BufferedWriter(ccOut, Generateur.myBufferedWriterSize);
   hOut = new FileWriter(h_chemin+Generateur.separateur+Pref.prefixeCpp+"Function"+".h");
   BufferedWriter h = new BufferedWriter(hOut, Generateur.myBufferedWriterSize);

   ecritLigne(cc, "// ==============================================");
   ecritLigne(cc, "// Fichier : "+Pref.prefixeCpp+"Function.cc  ");
   ecritLigne(cc, "// Type    : source C++");
   ecritLigne(cc, "// ");
   ecritLigne(cc, "// Description : Fonctions 'developpeur'.");
   ecritLigne(cc, "// ==============================================");
   ecritLigne(cc, "");
   ecritLigne(cc, "#include \""+Pref.prefixeCpp+"Function.h\"");
   ecritLigne(cc, "");

   // The generated functions go first, in a fixed order. The developer .t1 files follow, and
   // InitParameterGlobalVariables is written last.
   ecrireInitSimulation(cc);
   ecritLigne(cc, "");ecritLigne(cc, "");
   ecrireApp_MakeClassIdToCharTab(cc);
   ecritLigne(cc, "");ecritLigne(cc, "");
   ecrireApp_MakeDescIdToCharTab(cc);
   ecritLigne(cc, "");ecritLigne(cc, "");
   ecrireApp_MakeMethodIdToCharTab(cc);
   ecritLigne(cc, "");ecritLigne(cc, "");
   ecrireApp_InstallMetaClasses(cc);

   ecrireAssignInstantiator(cc);
   ecritLigne(cc, "");ecritLigne(cc, "");
   ecrireNewEntityFromString(cc);
   ecritLigne(cc, "");ecritLigne(cc, "");
   ecrireNewEntityFromId(cc);
   ecritLigne(cc, "");ecritLigne(cc, "");
   ecrireNewProcessFromString(cc);
   ecritLigne(cc, "");ecritLigne(cc, "");
   ecrireNewEventFromString(cc);
   ecritLigne(cc, "");ecritLigne(cc, "");
   ecrireNewEntitySpecFromString(cc);
   ecritLigne(cc, "");ecritLigne(cc, "");
   ecrireNewDescValueSpecFromString(cc);
   ecritLigne(cc, "");ecritLigne(cc, "");
   ecrireNewSDFfromString(cc);
   ecritLigne(cc, "");ecritLigne(cc, "");
   ecrireNewSDFfromId(cc);
   ecritLigne(cc, "");ecritLigne(cc, "");
   ecrireSDFIdFromString(cc);
   ecritLigne(cc, "");ecritLigne(cc, "");

   ecritLigne(h, "// ==============================================");
   ecritLigne(h, "// Fichier : "+Pref.prefixeCpp+"Function.h");
   ecritLigne(h, "// Type    : source C++");
   ecritLigne(h, "// ");
   ecritLigne(h, "// Description : Fonctions 'développeur'.");
   ecritLigne(h, "// ==============================================");
   ecritLigne(h, "");
   ecritLigne(h, "#ifndef _"+Pref.prefixeCpp+"_FUNCTION_HH");
   ecritLigne(h, "#define _"+Pref.prefixeCpp+"_FUNCTION_HH");

   ecritLigne(h, "");
   ecritLigne(h, "#include <string.h>");
   ecritLigne(h, "#include <stdlib.h>");
   ecritLigne(h, "#include \""+Pref.prefixeCpp+"Types.h\"");
   ecritLigne(h, "");
   ecritLigne(h, "// ------------------------------");
   ecritLigne(h, "// Fonctions 'developpeur'");
   ecritLigne(h, "// ------------------------------");
   ecritLigne(h, "");
  

// lecture et concaténation des fichiers contenant les fonctions
   Vector vObj = listeElements(new File(Generateur.getRepFct()+s_userFunction));
   int i;
   String msg,monchemin;
   int n = vObj.size();

   for(i=0;i<n;i++)
        {
        msg = (String) vObj.elementAt(i);
	if(Pref.debug) System.out.println(Pref.prefixeCpp+"Function : "+msg);
        monchemin = Generateur.getRepFct()+s_userFunction+Generateur.separateur;
        nomFichier = monchemin+msg+".t1";

	// passage variables/parametres
	Utils.TraduitParametresEnVariables(monchemin, 
					   msg+".t1", 
					   "tmp");

	// When the parameter translation produced "tmp", that file is concatenated and then deleted.
	// The deletion matters, since a leftover tmp would make the next file's existence check copy
	// stale content.
	String monchemin2 = monchemin+"tmp";
	boolean exist =  new File(monchemin2).exists();
	if (exist == true)
		{
		if(Pref.debug) System.out.println("\tje concatène le fichier "+nomFichier+" avec traduction des paramètres");
    		concatFichier(cc, monchemin2);
		ecritLigne(cc, "");
		GestionSimulateur.supprFichier(monchemin, "tmp");
		}
	else
		{
	    	// Without a translated copy, the .t1 file is appended unchanged if it exists.
	    	exist =  new File(nomFichier).exists();
		if (exist == true)
		  { 
		  if(Pref.debug) System.out.println("\tje concatène le fichier "+nomFichier);
    		  concatFichier(cc, nomFichier);
		  ecritLigne(cc, "");
		  }
		}

// recherche dans nomFichier la liste des fonctions qu'il contient
 	Vector vHeader = rechFctFichier(nomFichier);
	int z;
	for(z=0;z<vHeader.size();z++)
		ecritLigne(h, (String) vHeader.elementAt(z)+";");
	ecritLigne(h, "");
	}

	ecrireInitParameterGlobalVariables(cc);
	ecritLigne(cc, " "); ecritLigne(cc, " ");
	// Fixed declarations for the generated functions, written after the prototypes of the
	// developer functions.
	ecritLigne(h, "void InitSimulation();");
	ecritLigne(h, " ");
	ecritLigne(h, "int App_EnumToInt(char*);");
	ecritLigne(h, " ");
	ecritLigne(h, "void App_InstallMetaClasses();");
	ecritLigne(h, "void App_AssignInstantiators();");
	ecritLigne(h, "void App_DefineMonitors();");
	ecritLigne(h, " ");
	ecritLigne(h, "void App_MakeClassIdToCharTab();");
	ecritLigne(h, "void App_MakeDescIdToCharTab();");
	ecritLigne(h, " ");
	ecritLigne(h, "Entity* App_NewEntityFromString(char*);");
	ecritLigne(h, "Entity* App_NewEntityFromId(UserClassId);");
	ecritLigne(h, "Process* App_NewProcessFromString(char*);");
	ecritLigne(h, "Event* App_NewEventFromString(char*);");
	ecritLigne(h, "EntitySpec* App_NewEntitySpecFromString(char*);");
	ecritLigne(h, "DescValueSpec* App_NewDescValueSpecFromString(char*);");
	ecritLigne(h, "SerialDataFile* App_NewSerialDataFileFromString(char*);");
	ecritLigne(h, "SerialDataFile* App_NewSerialDataFileFromId(UserFileId);");
	ecritLigne(h, "UserFileId App_SerialDataFileIdFromString(char*);");
	ecritLigne(h, " ");
	ecritLigne(h, "// pour compatibilite 5.0");
	ecritLigne(h, "SerialDataFile* App_NewSequentialDataFileFromString(char*);");
	ecritLigne(h, "SerialDataFile* App_NewSequentialDataFileFromId(UserFileId);");
	ecritLigne(h, "UserFileId App_SequentialDataFileIdFromString(char*);");
	ecritLigne(h, " ");
	ecritLigne(h, " ");
	// The header is closed before the source; both are flushed by their close calls.
	ecritLigne(h, "#endif  // _"+Pref.prefixeCpp+"_FUNCTION_HH");
	ecritLigne(h,"");

   h.close();
   cc.close();
   }
     catch (IOException e)
       {
       System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : "+e.toString());
       System.exit(0);
       }
  }

 /**
  * Sorts the directory's entry names with an early-exit bubble sort using String.compareTo, so
  * uppercase names come before lowercase ones. Each pass moves the largest remaining name to the
  * end, and a pass with no swap sets cnt to -1 to stop. For b, a, c, one pass gives a, b, c, and
  * the next pass finds no swap.
  */
 public static Vector listeElements(File chemin)
  {
  String[] nomsElements = chemin.list();

  int tailleTableau = nomsElements.length;
  int cnt = tailleTableau;
  boolean tripote;
  
  String temp;

  // tri a bulles des noms de fichiers
  while(--cnt >= 0) 
    {
    tripote = false;
    for(int i=0; i<cnt; i++) 
      {
      if(nomsElements[i].compareTo(nomsElements[i+1]) > 0) 
        {
        temp = nomsElements[i];
        nomsElements[i] = nomsElements[i+1];
        nomsElements[i+1] = temp;
        tripote = true;
        }
      }

    if(!tripote) cnt = -1;
    }


  Vector vListeFichiers = new Vector(5,3);
  String fichierSrc;
  String monFichier;
  for(int i=0;i<nomsElements.length;i++)
    {
    // Only entries ending in ".t1" are kept, cut at the first ".t1", so "x.t1.t1" gives "x"; the
    // one named main is dropped.
    if(nomsElements[i].endsWith(".t1") == true)
      {
      fichierSrc = nomsElements[i];
      monFichier = fichierSrc.substring(0,fichierSrc.indexOf(".t1"));
      if(!monFichier.equals(s_main)) vListeFichiers.addElement(monFichier);
      }
    }
  return vListeFichiers;
  }

 /**
  * Writes the prefixed Types.h and Types.cc. The level chooses the enum-name prefix (empty for
  * level 0, C_ or O_ otherwise) and the starting value of each symbol enum from the matching Pref
  * bounds.
  */
 public static void ecrireUserTypes()
  {
  String cpp_chemin       = Generateur.getRepCpp();
  String h_chemin       = Generateur.getRepInclude();
  FileWriter h = null;
  int niveau = GestionSimulateur.niveauMoteur;
 
  String pfx = "";
  String mac, mlc, mcc, mmc, mpc;
  mac  = Pref.bdieseMinClassSymbol;
  mpc  = Pref.bdieseMinDescSymbol;
  mmc  = Pref.bdieseMinArgSymbol;
  mcc  = Pref.bdieseMinMethSymbol;
  mlc  = Pref.bdieseMinProcSymbol;

  if(niveau == 1)
    {
    pfx = pfx_C;
    mac  = Pref.cdieseMinClassSymbol;
    mpc  = Pref.cdieseMinDescSymbol;
    mmc  = Pref.cdieseMinArgSymbol;
    mcc  = Pref.cdieseMinMethSymbol;
    mlc  = Pref.cdieseMinProcSymbol;
    }
  else if(niveau == 2)
    {
    pfx = pfx_O;
    mac  = Pref.odieseMinClassSymbol;
    mpc  = Pref.odieseMinDescSymbol;
    mmc  = Pref.odieseMinArgSymbol;
    mcc  = Pref.odieseMinMethSymbol;
    mlc  = Pref.odieseMinProcSymbol;
    }

 try 
  {
 // GESTION *.h
 String nomFichier = ""; 

  h = new FileWriter(h_chemin+Generateur.separateur+Pref.prefixeCpp+"Types"+".h");
  BufferedWriter LE_h = new BufferedWriter(h, Generateur.myBufferedWriterSize);


  ecritLigne(LE_h,"// ==============================================");
  ecritLigne(LE_h,"// Fichier : "+Pref.prefixeCpp+"Types.h");
  ecritLigne(LE_h,"// Type    : source C++");
  ecritLigne(LE_h,"// ");
  ecritLigne(LE_h,"// Description : définitions des types 'Utilisateur'.");
  ecritLigne(LE_h,"// ==============================================");
  ecritLigne(LE_h,"");

  Entity monEntity = null;
  int i, tail;
  String nommeth, nom;

  tail = Entity.vDO.size();

  ecritLigne(LE_h,"// ------------------------------");
  ecritLigne(LE_h,"// Declaration des classes des 'Entity'.");
  ecritLigne(LE_h,"// ------------------------------");
  ecritLigne(LE_h,"");
  // The forward class declarations are written before the include guard, so they appear again on
  // each inclusion, which C++ allows.
  for(i=0;i<tail;i++)
	{
	monEntity = (Entity) Entity.vDO.elementAt(i);
	
	if(!Entity.predefinedClasses.contains(monEntity))
		{
		nommeth = monEntity.getName();
		ecritLigne(LE_h,"class "+nommeth+";");
		}
	}
  ecritLigne(LE_h,"");

  ecritLigne(LE_h,"#ifndef _"+Pref.prefixeCpp+"_TYPES_HH");
  ecritLigne(LE_h,"#define _"+Pref.prefixeCpp+"_TYPES_HH");
  ecritLigne(LE_h,"");

  // Level 0 includes B_diese.h and appli.h; levels 1 and 2 include the prefixed engine header and
  // the prefixed appli header that ecrireCAppliH or ecrireOAppliH produce.
  if(niveau == 0)
	{
  	ecritLigne(LE_h, "#include \"B_diese.h\"");
  	ecritLigne(LE_h, "#include \"appli.h\"");
  	}
  else if((niveau == 1) || (niveau == 2))
  	{
  	ecritLigne(LE_h, "#include \""+pfx+"diese.h\"");
  	ecritLigne(LE_h, "#include \""+pfx+"appli.h\"");
	}
  else System.out.println("\nUserFunction cas inattendu : niveauMoteur ni 0 ni 1\ni 2n");

  ecritLigne(LE_h,"");
  ecritLigne(LE_h,"#ifdef _SWIG_"); 

  // The prototype matches the xs_init function assigned in the generated main and defined in
  // Types.cc for the same level.
  if(niveau == 0) ecritLigne(LE_h,"void App_xs_init();"); 
  else if(niveau == 1) ecritLigne(LE_h,"void C_App_xs_init();"); 
  else if(niveau == 2) ecritLigne(LE_h,"void O_App_xs_init();"); 

  ecritLigne(LE_h,"#endif"); 
  ecritLigne(LE_h,""); 
  ecritLigne(LE_h,""); 

  Vector vGV  = GlobalVariable.vGV;
  GlobalVariable monGV = null;

  if(!((vGV == null) || (vGV.size() <= 0)))
	{
	ecritLigne(LE_h,"// ------------------------------");
	ecritLigne(LE_h,"// Declaration des variables globales.");
	ecritLigne(LE_h,"// ------------------------------");
	ecritLigne(LE_h,"");

   	for(i=0;i<vGV.size();i++)
		{
		monGV = (GlobalVariable) vGV.elementAt(i);
		// Only extern declarations go in the header; the definitions with their initial values are
		// written into Types.cc below.
		ecritLigne(LE_h,"extern "+monGV.getType()+" "+monGV.getName()+";");
		}
	ecritLigne(LE_h,"");
	}

  ecritLigne(LE_h,"");ecritLigne(LE_h,"");
  Vector vEnum  = Enumeration.vEnum;
  Enumeration monEnum;

  if(!((vEnum == null) || (vEnum.size() <= 0)))
	{
	ecritLigne(LE_h,"// ------------------------------");
	ecritLigne(LE_h,"// Declaration des énumérations locales.");
	ecritLigne(LE_h,"// ------------------------------");
	ecritLigne(LE_h,"");

   	for(i=0;i<vEnum.size();i++)
	{
	monEnum = (Enumeration) vEnum.elementAt(i);

        String bloc = "enum "+monEnum.getName()+" {";
	ecritLigne(LE_h,bloc);
        int nbChamps  = monEnum.getNumberOfTokens();
        int enIndice  = monEnum.getFirstInteger();

	int y;
	int virgule = nbChamps;
	// Each enumerator gets its first integer plus its position, with a comma after every entry but
	// the last. First integer 5 with tokens X, Y gives "X = 5," and "Y = 6".
	for(y=0;y<nbChamps;y++)
		{
    		bloc = "    "+monEnum.getToken(y)+" = "+String.valueOf(enIndice+y);
		if(y<virgule-1) bloc = bloc+",";			
		ecritLigne(LE_h, bloc);
		}
    	bloc = "};";
	ecritLigne(LE_h,bloc);
	}
    ecritLigne(LE_h,"");
    }

  ecritLigne(LE_h,"");
  ecritLigne(LE_h,"// ------------------------------");
  ecritLigne(LE_h,"// Symboles de classe des 'Entity'.");
  ecritLigne(LE_h,"// ------------------------------");
  ecritLigne(LE_h,"");

  // Only the first application entity gets an explicit value, the class bound, and the rest follow
  // consecutively; this matches the padding in App_MakeClassIdToCharTab. The comma is decided by
  // position in the whole Entity.vDO, not among the application entities only.
  ecritLigne(LE_h, "enum "+pfx+"App_ClassId {");
  boolean ok = false;
  for(i=0;i<tail;i++)
	{
	monEntity = (Entity) Entity.vDO.elementAt(i);

	if(!Entity.predefinedClasses.contains(monEntity))
		{
		nom  = "    "+monEntity.getClassSymbol();
		if(ok == false) 
			{
			nom = nom.concat(" = "+mac);
			ok = true;
			}	
		if(i<Entity.vDO.size()-1) nom = nom.concat(",");
		ecritLigne(LE_h, nom);
		}
	}
  ecritLigne(LE_h,"};");

  ecritLigne(LE_h,"");
  ecritLigne(LE_h,"");
  ecritLigne(LE_h,"// ------------------------------");
  ecritLigne(LE_h,"// Symboles de classe des 'Descriptor'.");
  ecritLigne(LE_h,"// ------------------------------");
  ecritLigne(LE_h,"");

  ecritLigne(LE_h, "enum "+pfx+"App_DescriptorId {");
  ok = false;

  for(i=0;i<Descriptor.vDE.size();i++)
	{
	Descriptor monDescriptor = (Descriptor) Descriptor.vDE.elementAt(i);

	if(!Descriptor.predefinedClasses.contains(monDescriptor))
		{
		nom  = "    "+monDescriptor.getClassSymbol();
		if(ok == false) 
			{
			nom = nom.concat(" = "+mpc);
			ok = true;
			}	
		if(i<Descriptor.vDE.size()-1) nom = nom.concat(",");
		ecritLigne(LE_h, nom);
		}
	}
  ecritLigne(LE_h,"};");


  ecritLigne(LE_h,"");
  ecritLigne(LE_h,"");
  ecritLigne(LE_h,"// ------------------------------");
  ecritLigne(LE_h,"// Symboles de classe des 'Arguments'.");
  ecritLigne(LE_h,"// ------------------------------");
  ecritLigne(LE_h,"");

  ecritLigne(LE_h, "enum "+pfx+"App_ArgumentId {");
  ok = false;

  // Every argument in Argument.vArg is listed, with no predefined filter, starting at the argument
  // bound.
  for(i=0;i<Argument.vArg.size();i++)
	{
	Argument monA = (Argument) Argument.vArg.elementAt(i);

	nom  = "    "+monA.getClassSymbol();
	if(ok == false) 
		{
		nom = nom.concat(" = "+mmc);
		ok = true;
		}
	if(i<Argument.vArg.size()-1) nom = nom.concat(",");
	ecritLigne(LE_h, nom);
	}
  ecritLigne(LE_h,"};");
  ecritLigne(LE_h,"");

  ecritLigne(LE_h,"// ------------------------------");
  ecritLigne(LE_h,"// Symboles de classe des 'Method'.");
  ecritLigne(LE_h,"// ------------------------------");
  ecritLigne(LE_h,"");

  ecritLigne(LE_h, "enum "+pfx+"App_MethodId {");
  ok = false;

  for(i=0;i<Method.vMeth.size();i++)
	{
	Method monMethod = (Method) Method.vMeth.elementAt(i);

	if(!Method.predefinedClasses.contains(monMethod))
		{
		nom  = "    "+monMethod.getClassSymbol();
		if(ok == false) 
			{
			nom = nom.concat(" = "+mcc);
			ok = true;
			}
		if(i<Method.vMeth.size()-1) nom = nom.concat(",");
		ecritLigne(LE_h, nom);
		}
	}
  ecritLigne(LE_h,"};");
  ecritLigne(LE_h,"");

  ecritLigne(LE_h,"// ------------------------------");
  ecritLigne(LE_h,"// Symboles de classe des 'Process'.");
  ecritLigne(LE_h,"// ------------------------------");
  ecritLigne(LE_h,"");

  ecritLigne(LE_h, "enum "+pfx+"App_ProcessId {");
  ok = false;

  // Every process in Process.vPR is listed, starting at the process bound.
  for(i=0;i<Process.vPR.size();i++)
	{
	Process monP = (Process) Process.vPR.elementAt(i);

	nom  = "    "+monP.getClassSymbol();
	if(ok == false) 
		{
		nom = nom.concat(" = "+mlc);
		ok = true;
		}	
	if(i<Process.vPR.size()-1) nom = nom.concat(",");
	ecritLigne(LE_h, nom);
	}
  ecritLigne(LE_h,"};");

  ecritLigne(LE_h,"");
  ecritLigne(LE_h,"");
  ecritLigne(LE_h,"// ------------------------------");
  ecritLigne(LE_h,"// Symboles de classe des 'SerialDataFile'.");
  ecritLigne(LE_h,"// ------------------------------");
  ecritLigne(LE_h,"");

  ecritLigne(LE_h, "enum "+pfx+"App_FileId {");
  ok = false;
  for(i=0;i<SerialFile.vFI.size();i++)
	{
	SerialFile monFI = (SerialFile) SerialFile.vFI.elementAt(i);

	nom  = "    "+monFI.getClassSymbol();
	if(ok == false) 
		{
		// The file enum always starts at 11, whatever the engine level.
		nom = nom.concat(" = 11");
		ok = true;
		}
	if(i<SerialFile.vFI.size()-1) nom = nom.concat(",");
	ecritLigne(LE_h, nom);
	}
  ecritLigne(LE_h,"};");

  ecritLigne(LE_h,"");
  ecritLigne(LE_h,"");
  ecritLigne(LE_h,"#endif // _"+Pref.prefixeCpp+"_TYPES_HH");
  ecritLigne(LE_h,"");

  LE_h.close();

  // GESTION *.cc

  nomFichier = Pref.prefixeCpp+"Types";
  h = new FileWriter(cpp_chemin+Generateur.separateur+nomFichier+".cc");
  LE_h = new BufferedWriter(h, Generateur.myBufferedWriterSize);

  ecritLigne(LE_h,"// ==============================================");
  ecritLigne(LE_h,"// FILE : "+nomFichier+".cc");
  ecritLigne(LE_h,"// TYPE: C++ TYPEDEF");
  ecritLigne(LE_h,"// DESCRIPTION: definition des types \"utilisateur\"");
  ecritLigne(LE_h,"// ");
  ecritLigne(LE_h,"// ==============================================");
  ecritLigne(LE_h,"");
  ecritLigne(LE_h,"// PROJECT INCLUDES");
  ecritLigne(LE_h,"//");
  ecritLigne(LE_h,"#include \""+Pref.prefixeCpp+"Types.h\"");
  ecritLigne(LE_h,"");

  if(!((vGV == null) || (vGV.size() <= 0)))
	{
	ecritLigne(LE_h,"// EXTERNAL REFERENCES");
	ecritLigne(LE_h,"");
   	for(i=0;i<vGV.size();i++)
		{
		monGV = (GlobalVariable) vGV.elementAt(i);
		String ok_value = "";
		// A char* value is wrapped in double quotes unless it already starts with one: hello
		// becomes "hello", while a value already starting with a quote is kept as is. Values of
		// other types are written raw.
		if(monGV.getType().equals("char*"))
			{
			String temp = monGV.getValue();
			if(temp.startsWith("\"")) ok_value = monGV.getName()+" = "+temp+";";
			else ok_value = monGV.getName()+" = \""+temp+"\";";
			}
		else ok_value = monGV.getName()+" = "+monGV.getValue()+";";
		ecritLigne(LE_h, monGV.getType()+" "+ok_value);
		}
	ecritLigne(LE_h,"");
	}
		
  // The _SWIG_ block uses the Perl embedding API: each boot function is declared as EXTERN_C and
  // then registered with newXS under "<package>::bootstrap". Each level adds its own engine
  // package and application package to those of the lower levels.
  ecritLigne(LE_h,"#ifdef _SWIG_"); 
  ecritLigne(LE_h,"#include <EXTERN.h>");
  ecritLigne(LE_h,"#include <perl.h>");
  ecritLigne(LE_h,"");

  if(niveau == 0) 
	{
  	ecritLigne(LE_h,"EXTERN_C void boot_bdiese _((CV* cv));"); 
  	ecritLigne(LE_h,"EXTERN_C void boot_appli _((CV* cv));"); 
  	}
  else if(niveau == 1) 
	{
  	ecritLigne(LE_h,"EXTERN_C void boot_bdiese _((CV* cv));"); 
  	ecritLigne(LE_h,"EXTERN_C void boot_cdiese _((CV* cv));"); 
  	ecritLigne(LE_h,"EXTERN_C void boot_C_appli _((CV* cv));"); 
	}
  else if(niveau == 2) 
	{
  	ecritLigne(LE_h,"EXTERN_C void boot_bdiese _((CV* cv));"); 
  	ecritLigne(LE_h,"EXTERN_C void boot_cdiese _((CV* cv));"); 
  	ecritLigne(LE_h,"EXTERN_C void boot_odiese _((CV* cv));"); 
  	ecritLigne(LE_h,"EXTERN_C void boot_C_appli _((CV* cv));"); 
  	ecritLigne(LE_h,"EXTERN_C void boot_O_appli _((CV* cv));"); 
	}
  else System.out.println("\nUserFunction cas inattendu : niveauMoteur ni 0 ni 1 ni 2\n");


  ecritLigne(LE_h,"");
  if(niveau == 0) ecritLigne(LE_h,"void App_xs_init() {"); 
  else if(niveau == 1) ecritLigne(LE_h,"void C_App_xs_init() {"); 
  else if(niveau == 2) ecritLigne(LE_h,"void O_App_xs_init() {"); 

  ecritLigne(LE_h,"printf(\"\\n*****entree dans xs_init appli*****\");"); 
  // The generated xs_init passes __FILE__ to every newXS registration and prints it on entry.
  ecritLigne(LE_h,"char * file = __FILE__;"); 
  ecritLigne(LE_h,"printf(\" file: %s *****\\n\", file);"); 

  if(niveau == 0) 
	{
   	ecritLigne(LE_h,"newXS(\"bdiese::bootstrap\", boot_bdiese, file);");
 	ecritLigne(LE_h,"newXS(\"appli::bootstrap\", boot_appli, file);"); 
	}
  else if(niveau == 1) 
	{
   	ecritLigne(LE_h,"newXS(\"bdiese::bootstrap\", boot_bdiese, file);");
   	ecritLigne(LE_h,"newXS(\"cdiese::bootstrap\", boot_cdiese, file);");
 	ecritLigne(LE_h,"newXS(\"C_appli::bootstrap\", boot_C_appli, file);"); 
	}
  else if(niveau == 2) 
	{
   	ecritLigne(LE_h,"newXS(\"bdiese::bootstrap\", boot_bdiese, file);");
   	ecritLigne(LE_h,"newXS(\"cdiese::bootstrap\", boot_cdiese, file);");
   	ecritLigne(LE_h,"newXS(\"odiese::bootstrap\", boot_odiese, file);");
 	ecritLigne(LE_h,"newXS(\"C_appli::bootstrap\", boot_C_appli, file);"); 
 	ecritLigne(LE_h,"newXS(\"O_appli::bootstrap\", boot_O_appli, file);"); 
	}
  else System.out.println("\nUserFunction cas inattendu : niveauMoteur ni 0 ni 1 ni 2\n");

  ecritLigne(LE_h,"}"); 
  ecritLigne(LE_h,"");
  ecritLigne(LE_h,"#endif"); 
  LE_h.close();
 }
   catch (IOException e)
	{
	// Any IOException while writing either Types file prints a message and terminates the JVM with
	// status 0.
	System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : "+e.toString());
	System.exit(0);
	}	
 }
}
