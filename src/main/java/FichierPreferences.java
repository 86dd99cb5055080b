/*
 * Keeps a snapshot of the program settings in instance fields so that the object can be stored
 * with standard Java serialization. writeFile copies each value from the static fields of Pref
 * into the field of the same name. It has to be called before the object is serialized, or the
 * fields keep their defaults of null, false and 0.
 */
import java.io.Serializable;

/**
 * Classe permettant d'ecrire ou de lire un fichier de preferences
 */

class FichierPreferences implements Serializable {

	//-----------------------------------
	// 1- SETTINGS
	String langue;
	String moteur;
	/**
	 * This copy of the debug flag is separate from FichierEntree.debug, and only Pref.debug is
	 * copied into it.
	 */
	boolean debug;
	String editeurTexte;
	String repHomeTools;
	String repHomeKBSBDs;
	String repHomeKBSCDs;
	String repHomeKBSODs;
	String navigateur;
	String generateurDepend;
	String librairiePerl;
  String fonts;
  /**
   * This is the only int setting, so it stays 0 rather than null when writeFile has not run.
   */
  int taille;

	//-----------------------------------
	// 2- KEYWORDS
	// les mot-cles standards ...
	String bdieseMinClassSymbol;
	/**
	 * There are fifteen symbols, grouped by suffix, and each group has the three prefixes b, c and
	 * o.
	 */
	String cdieseMinClassSymbol;
	String odieseMinClassSymbol;
	String bdieseMinDescSymbol;
	String cdieseMinDescSymbol;
	String odieseMinDescSymbol;
	String bdieseMinArgSymbol;
	String cdieseMinArgSymbol;
	String odieseMinArgSymbol;
	String bdieseMinMethSymbol;
	String cdieseMinMethSymbol;
	String odieseMinMethSymbol;
	String bdieseMinProcSymbol;
	String cdieseMinProcSymbol;
	String odieseMinProcSymbol;

	//-----------------------------------
	// 3- GENERATEUR
	String compilateur;
	String linker;
  /**
   * It is copied from Pref.prefixeCpp, the same static value that FileSwig puts in front of its
   * interface file base names.
   */
  String prefixeCpp;

	//-----------------------------------
	// Les injunctions specifiques liees à Swig
	String swiglanguage;
	String swiger;
	String swigdocformat;

  /** Copie les preferences courantes dans les attributs */
  void writeFile() {
  	//-----------------------------------
		// 1- MOTEUR
    langue               = Pref.langue;
    // Each value is read from Pref at the moment of the call, so changes made to Pref later only
    // show up after writeFile is called again.
    moteur               = Pref.moteur;
    debug                = Pref.debug;
    repHomeTools         = Pref.repHomeTools;
    repHomeKBSBDs        = Pref.repHomeKBSBDs;
    repHomeKBSCDs        = Pref.repHomeKBSCDs;
    repHomeKBSODs        = Pref.repHomeKBSODs;
    editeurTexte         = Pref.editeurTexte;
    navigateur           = Pref.navigateur;
    generateurDepend     = Pref.generateurDepend;
    librairiePerl        = Pref.librairiePerl;
    fonts                = Pref.fonts;
    taille               = Pref.taille;

    //-----------------------------------
		// 2- KEYWORDS
    bdieseMinClassSymbol    = Pref.bdieseMinClassSymbol;
    // The symbols are copied in the same groups of three as the fields are declared above.
    cdieseMinClassSymbol    = Pref.cdieseMinClassSymbol;
    odieseMinClassSymbol    = Pref.odieseMinClassSymbol;

    bdieseMinDescSymbol     = Pref.bdieseMinDescSymbol;
    cdieseMinDescSymbol     = Pref.cdieseMinDescSymbol;
    odieseMinDescSymbol     = Pref.odieseMinDescSymbol;

    bdieseMinArgSymbol      = Pref.bdieseMinArgSymbol;
    cdieseMinArgSymbol      = Pref.cdieseMinArgSymbol;
    odieseMinArgSymbol      = Pref.odieseMinArgSymbol;

    bdieseMinMethSymbol     = Pref.bdieseMinMethSymbol;
    cdieseMinMethSymbol     = Pref.cdieseMinMethSymbol;
    odieseMinMethSymbol     = Pref.odieseMinMethSymbol;

    bdieseMinProcSymbol     = Pref.bdieseMinProcSymbol;
    cdieseMinProcSymbol     = Pref.cdieseMinProcSymbol;
    odieseMinProcSymbol     = Pref.odieseMinProcSymbol;

    // 3- GENERATEUR
    compilateur              = Pref.compilateur;
    linker                   = Pref.linker;
    prefixeCpp               = Pref.prefixeCpp;

    // Swig
    swiglanguage             = Pref.swiglanguage;
    swiger                   = Pref.swiger;
    swigdocformat            = Pref.swigdocformat;
  }

}
