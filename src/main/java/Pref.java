/*
 * Holds the preferences as static fields shared across the program, loads them from a serialized
 * FichierPreferences object in the user's home directory and passes the knowledge-base directories
 * to Generateur. The constructor always loads first. Depending on its argument it then prints the
 * values, stops, or opens a FenetrePreferences window, applies the engine chosen on the command
 * line and has that window save. If no file can be read, the user is asked for a language and a
 * preferences window opens in creation mode. The moteur field picks which of the three
 * knowledge-base directories getRepHomeKBS and setRepHomeKBS use.
 */
import java.awt.Component;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

import javax.swing.JTabbedPane;

public class Pref {

	static public int clickPoliceCaract = 0;
	static public int clickPoliceTaille = 0;
	static public JTabbedPane myJTabbedPane;
	static public Component panelRep;
	
	// moteur de systeme expert
	static public String  moteur            	= "BASIC DIESE";
		
	/**
	 * When true, the constructor and ProcessChoix print trace lines to standard output. It is
	 * overwritten by the saved value in lecturePreferences, so a saved true turns tracing on at
	 * start-up even though the initial value here is false.
	 */
	static public boolean debug = false;
	
	// la langue  
	static public String  langue = "Francais";

	// la police de caracteres 
	static public String fonts = "TimesNewRoman";
	
	// la taille
	static public int taille = 12; 
	
	// nombre d'arguments maxi, def 20
	static public int nbArgsMaxi = 20;
	
	// repertoires des bases de connaissances
	static public String  repHomeTools      	= "";
	/**
	 * There is one knowledge-base directory per engine: BD for "BASIC DIESE", CD for "CONTROL
	 * DIESE" and OD for "OPEN DIESE", as mapped in getRepHomeKBS and setRepHomeKBS. After a
	 * successful read, an empty value is not passed on to Generateur.
	 */
	static public String  repHomeKBSBDs      	= "";
	static public String  repHomeKBSCDs      	= "";
	static public String  repHomeKBSODs      	= "";
	
	// editeur de texte
	static public String  editeurTexte    	= "";
	
	// navigateur
	static public String  navigateur			 	= "";
	
	// generateur de dependance
	static public String  generateurDepend	= "";
	
	// librairie perl
	static public String  librairiePerl		  = "";

	// symboles minimum
	static public String  bdieseMinClassSymbol = "";
	/**
	 * Each minimum symbol comes in three copies, prefixed b, c and o to match the three engines.
	 * All fifteen are restored from the preferences file and printed by afficheValeurs.
	 */
	static public String  cdieseMinClassSymbol = "";
	static public String  odieseMinClassSymbol = "";
	static public String  bdieseMinDescSymbol  = "";
	static public String  cdieseMinDescSymbol  = "";
	static public String  odieseMinDescSymbol  = "";
	static public String  bdieseMinArgSymbol   = "";
	static public String  cdieseMinArgSymbol   = "";
	static public String  odieseMinArgSymbol   = "";
	static public String  bdieseMinMethSymbol  = "";
	static public String  cdieseMinMethSymbol  = "";
	static public String  odieseMinMethSymbol  = "";
	static public String  bdieseMinProcSymbol  = "";
	static public String  cdieseMinProcSymbol  = "";
	static public String  odieseMinProcSymbol  = "";

	// compilateur C++
	static public String  compilateur  			 = "";
	/**
	 * compilateur, linker and prefixeCpp are all restored from the file and printed together under
	 * the C++ heading of afficheValeurs.
	 */
	static public String  linker              = "";
	static public String  prefixeCpp          = "";
	
	// generateur d'emballage C++ pour perl
	static public String  swiger              = "";
	/**
	 * swiger and swigdocformat are printed by afficheValeurs, while swiglanguage is only restored
	 * from the file.
	 */
	static public String  swiglanguage        = "";
	static public String  swigdocformat       = "";

	// type de OS 
	static public String systeme                = "";

	static public String cygdrivePfx       		= "/cygdrive";

  /**
   * lecturePreferences does not restore these command strings, so they keep these initial values
   * unless other code assigns them.
   */
  static String changeDirCmd                  = "cd";
  static String makeFileCmd                   = "make -f"; 

	// fichier d'enregistrement des preferences
	final static String ficPref = Utils.EndSep(System.getProperty("user.home")) + "Pref_solfege.dat";

	// proprietes des fichiers de type *.h 
	static public final String[] listHeaderFiles = {"string.h", "math.h"};
	
	static public Vector systemHeaders;
  
	/**
	 * This is the preferences window currently in use. The constructor, dialoguePreferences and
	 * the read-failure branch of lecturePreferences each replace it, so only the latest window is
	 * referenced here.
	 */
	protected FenetrePreferences  p;

	//---------------------------------------------------------------------------------------------
	// Constructeur Pref
	//---------------------------------------------------------------------------------------------
	Pref(String argMoteur) {
		
		// test bidon pour afficher les valeurs de toutes les preferences
		if (argMoteur.equals("afficheValeurs")) {
			// argMoteur must not be null, since equals is called on it. Forcing debug here has no
			// lasting effect when a file exists, because lecturePreferences overwrites it;
			// afficheValeurs still runs because it is called directly.
			Pref.debug = true;
			lecturePreferences();
			afficheValeurs();
			return;
		} 
		
		// recuperation des valeurs sauvegardees des preferences
	 	lecturePreferences();
		// This test uses debug as just loaded from the file, not its initial false.
		if (debug) afficheValeurs();
		
		// An empty argument means load only: no window is created and nothing is saved.
		if (argMoteur.equals("")) return;

		// creation de la fenetre des preferences
   		p = new FenetrePreferences();
   		
    	// recuperation de l'option en ligne de commandes
		if      (argMoteur.equals("-BD") || argMoteur.equals("-BDr")) {
			// The -BDr, -CDr and -ODr variants select the same engine as their short forms. Any
			// other argument leaves moteur as loaded, but the preferences are still saved below.
			if (debug) System.out.println("argMoteur : '-BD'");	     	
			moteur = "BASIC DIESE"; 
			// Both the static field and the window's own copy are set, so the window holds the
			// chosen engine before ecriturePreferences is called.
			p.moteur = "BASIC DIESE";
		} 
		else if (argMoteur.equals("-CD") || argMoteur.equals("-CDr")) {
			if (debug) System.out.println("argMoteur : '-CD'");	     	
			moteur = "CONTROL DIESE"; 
			p.moteur = "CONTROL DIESE";
		} 
		else if (argMoteur.equals("-OD") || argMoteur.equals("-ODr")) {
			if (debug) System.out.println("argMoteur : '-OD'");	     	
			moteur = "OPEN DIESE"; 
			p.moteur = "OPEN DIESE";
		}
				
		// sauvegarde des preferences
   		p.ecriturePreferences();

	} // Pref
   
	//---------------------------------------------------------------------------------------------
	// Fenetre de dialogue des preferences
	//---------------------------------------------------------------------------------------------
	public void dialoguePreferences(boolean creationBases) {
		// Each call builds a new window and drops the reference to the previous one; creationBases
		// is passed straight to the FenetrePreferences constructor.
		p = new FenetrePreferences(creationBases);
	}

	//---------------------------------------------------------------------------------------------
	// Lecture des preferences
	//---------------------------------------------------------------------------------------------
    private void lecturePreferences() {
	     // This stays null unless readObject succeeds, and every field assignment below runs only
	     // after a successful read.
	     FichierPreferences preferences = null;
	     
	     try {
	       	// A missing or unreadable file raises an IOException and sends control to the default
	       	// branch below.
	       	FileInputStream   fileIn = new FileInputStream(ficPref);
	       	ObjectInputStream objectIn = new ObjectInputStream(fileIn);
	       	// The cast requires the first object in the file to be a FichierPreferences.
	       	preferences = (FichierPreferences) objectIn.readObject();
	       
			// Only the fields listed here are replaced. Others, such as nbArgsMaxi, systeme and
			// the command strings, keep their initial values.
			moteur                   = preferences.moteur;
			debug                    = preferences.debug;
			Pref.langue              = preferences.langue;
			
			repHomeTools             = preferences.repHomeTools;
			repHomeKBSBDs            = preferences.repHomeKBSBDs;
			repHomeKBSCDs            = preferences.repHomeKBSCDs;
			repHomeKBSODs            = preferences.repHomeKBSODs;
			
			editeurTexte             = preferences.editeurTexte;
			navigateur               = preferences.navigateur;
			generateurDepend         = preferences.generateurDepend;
			librairiePerl            = preferences.librairiePerl;
			
			fonts                    = preferences.fonts;
			taille                   = preferences.taille;
			
			bdieseMinClassSymbol     = preferences.bdieseMinClassSymbol;
			cdieseMinClassSymbol     = preferences.cdieseMinClassSymbol;
			odieseMinClassSymbol     = preferences.odieseMinClassSymbol;
			
			bdieseMinDescSymbol      = preferences.bdieseMinDescSymbol;
			cdieseMinDescSymbol      = preferences.cdieseMinDescSymbol;
			odieseMinDescSymbol      = preferences.odieseMinDescSymbol;
			
			bdieseMinArgSymbol       = preferences.bdieseMinArgSymbol;
			cdieseMinArgSymbol       = preferences.cdieseMinArgSymbol;
			odieseMinArgSymbol       = preferences.odieseMinArgSymbol;

			bdieseMinMethSymbol      = preferences.bdieseMinMethSymbol;
			cdieseMinMethSymbol      = preferences.cdieseMinMethSymbol;
			odieseMinMethSymbol      = preferences.odieseMinMethSymbol;

			bdieseMinProcSymbol      = preferences.bdieseMinProcSymbol;
			cdieseMinProcSymbol      = preferences.cdieseMinProcSymbol;
			odieseMinProcSymbol      = preferences.odieseMinProcSymbol;

			compilateur              = preferences.compilateur;
			linker                   = preferences.linker;
			prefixeCpp               = preferences.prefixeCpp;

			swiglanguage             = preferences.swiglanguage;
			swiger                   = preferences.swiger;
			swigdocformat            = preferences.swigdocformat;
			
			// The stream is closed once all fields have been copied and before the directories are
			// pushed to Generateur.
			objectIn.close();
			
			// Only non-null, non-empty directories are passed on. For example, a file holding an
			// empty repHomeKBSCDs skips the call to setRepHomeKBSCDs.
			if (repHomeTools       != null && repHomeTools.length() > 0)
			  Generateur.setRepHomeSolfege(repHomeTools);
			
			if (repHomeKBSBDs      != null && repHomeKBSBDs.length() > 0)
			   Generateur.setRepHomeKBSBDs(repHomeKBSBDs);
			
			if (repHomeKBSCDs      != null && repHomeKBSCDs.length() > 0)
				Generateur.setRepHomeKBSCDs(repHomeKBSCDs);
			
			 if (repHomeKBSODs      != null && repHomeKBSODs.length() > 0)
			      Generateur.setRepHomeKBSODs(repHomeKBSODs);
		}
       	catch(IOException e) {

       		// demande de la langue a l'utilisateur
       		new DemandeLangue();

			// affectation valeurs par defaut des preferences
    		Generateur.setRepHomeSolfege(repHomeTools);
    		// Unlike the success path, all four directories are passed without the emptiness
    		// check. This happens after DemandeLangue has been created and before the window opens
    		// in creation mode.
    		Generateur.setRepHomeKBSBDs(repHomeKBSBDs);
    		Generateur.setRepHomeKBSCDs(repHomeKBSCDs);
    		Generateur.setRepHomeKBSODs(repHomeKBSODs);

			// definition des preferences 
			p = new FenetrePreferences(true);
			
			}
    	catch(ClassNotFoundException e) {
    		// A stored class that cannot be loaded only prints this line: the fields keep their
    		// initial values, Generateur is not updated and no window opens.
    		System.out.println("  Plantage classe inconnue ...");
		}
		
	}

	//---------------------------------------------------------------------------------------------

	static public String getRepHomeKBS() { 
		
		// The result starts as the BASIC DIESE directory, so any moteur value other than the two
		// checked below falls back to it. For example, moteur = "OPEN DIESE" returns
		// repHomeKBSODs, while an unknown name returns repHomeKBSBDs.
		String repHomeKBS = repHomeKBSBDs;
		
		if (moteur.equals("CONTROL DIESE")) {
			repHomeKBS = repHomeKBSCDs;
			}
		else if (moteur.equals("OPEN DIESE")) {
			repHomeKBS = repHomeKBSODs;
			}
		
		return repHomeKBS;
		}
	
	//---------------------------------------------------------------------------------------------

	static public void setRepHomeKBS(String repHomeKBS) { 
		
		// Unlike getRepHomeKBS there is no fallback: a moteur value matching none of the three
		// names changes nothing.
		if (moteur.equals("BASIC DIESE")) {
			repHomeKBSBDs =repHomeKBS;
			}
		else if (moteur.equals("CONTROL DIESE")) {
			repHomeKBSCDs =repHomeKBS;
			}
		else if (moteur.equals("OPEN DIESE")) {
			repHomeKBSODs =repHomeKBS;
			}
		}

	//---------------------------------------------------------------------------------------------

	static public void setRepHomeKBSBD(String repHomeKBS) { 
		// These three setters each write one directory regardless of moteur, and none of them
		// calls Generateur.
		repHomeKBSBDs =repHomeKBS;
		}
	
	//---------------------------------------------------------------------------------------------

	static public void setRepHomeKBSCD(String repHomeKBS) { 
		repHomeKBSCDs =repHomeKBS;
		}
	
	//---------------------------------------------------------------------------------------------

	static public void setRepHomeKBSOD(String repHomeKBS) { 
		repHomeKBSODs =repHomeKBS;
		}
	
	//---------------------------------------------------------------------------------------------
	public void afficheValeurs() {
		
		// Output goes to standard output. The system name and home directory come from live system
		// properties rather than saved preferences; everything else is read from the static
		// fields.
		System.out.println("");
		System.out.println("Environnement de developpement : " + moteur);

		System.out.println("");
		System.out.println("Systeme       : " + System.getProperty("os.name"));
		System.out.println("HomeDir       : " + System.getProperty("user.home"));
		System.out.println("Langue        : " + langue);

		System.out.println("Fonte         : " + fonts + " " + taille);

		System.out.println("Mode trace    : " + debug);

		System.out.println("");
		System.out.println("Repertoire commun des outils : " + repHomeTools);

		System.out.println("");
		System.out.println("Bases DIESE dans         : " + repHomeKBSBDs);
		System.out.println("    - symbole minimum pour une classe d'entites       : " + bdieseMinClassSymbol);
		System.out.println("    - symbole minimum pour une classe de descripteurs : " + bdieseMinDescSymbol);
		System.out.println("    - symbole minimum pour une classe d'arguments     : " + bdieseMinArgSymbol);
		System.out.println("    - symbole minimum pour une classe de methodes     : " + bdieseMinMethSymbol);
		System.out.println("    - symbole minimum pour une classe de processus    : " + bdieseMinProcSymbol);

		System.out.println("");
		System.out.println("Bases CONTROL DIESE dans : " + repHomeKBSCDs);
		System.out.println("    - symbole minimum pour une classe d'entites       : " + cdieseMinClassSymbol);
		System.out.println("    - symbole minimum pour une classe de descripteurs : " + cdieseMinDescSymbol);
		System.out.println("    - symbole minimum pour une classe d'arguments     : " + cdieseMinArgSymbol);
		System.out.println("    - symbole minimum pour une classe de methodes     : " + cdieseMinMethSymbol);
		System.out.println("    - symbole minimum pour une classe de processus    : " + cdieseMinProcSymbol);

		System.out.println("");
		System.out.println("Bases OPEN DIESE dans : " + repHomeKBSODs);
		System.out.println("    - symbole minimum pour une classe d'entites       : " + odieseMinClassSymbol);
		System.out.println("    - symbole minimum pour une classe de descripteurs : " + odieseMinDescSymbol);
		System.out.println("    - symbole minimum pour une classe d'arguments     : " + odieseMinArgSymbol);
		System.out.println("    - symbole minimum pour une classe de methodes     : " + odieseMinMethSymbol);
		System.out.println("    - symbole minimum pour une classe de processus    : " + odieseMinProcSymbol);

		System.out.println("");
		System.out.println("Editeur    : " + editeurTexte);
		System.out.println("Navigateur : " + navigateur);
		
		System.out.println("");
		System.out.println("Compilateur C++                : " + compilateur);
		System.out.println("    - prefixe des fichiers C++ : " + prefixeCpp);
		System.out.println("Editeur de liens               : " + linker);
		
		System.out.println("");
		System.out.println("Generateur d'emballage C++ pour perl     : " + swiger);
		System.out.println("    - librairie perl : " + librairiePerl);
		System.out.println("    - format de la documentation g\u00e9neree : " + swigdocformat);
		System.out.println("");
	}

	//---------------------------------------------------------------------------------------------

} // Class Pref
