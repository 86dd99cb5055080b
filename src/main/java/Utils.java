/*
 * Static helpers for a Swing tool: GridBag placement through a constraints object, container and
 * layout stored by definitCtr and reused by every constCtr call, launching a browser or editor
 * with Runtime.exec, and path-string fixes built on Generateur.separateur. The file helpers copy
 * text files line by line, delete files with a trash copy for .cc files, and copy or remove
 * directories with confirmation dialogs. A rename engine reads a file into a Vector of lines and
 * replaces names right to left, judged by their neighbouring characters and the user's answers. It
 * then writes a temporary file and copies it back over the original. A last pass rewrites
 * Get/Set...ParameterValue calls into global variables registered in GlobalVariable.vGV.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

class Utils {

    /**
     * Margin in pixels that the short constCtr overload places on all four sides of each
     * component.
     */
    static private int espace = 5;
    static private int espace2 = 10;

    /**
     * Layout target shared by every constCtr call: definitCtr stores the constraints object,
     * container and GridBagLayout here, and they stay in force until the next definitCtr, so all
     * components of one panel are placed before switching to another.
     */
    static GridBagLayout gridBag;
    static Container container;
    static GridBagConstraints constraints;

    /**
     * Must run before any constCtr call, which dereferences all three fields; calling it again
     * sends later placements to a different container.
     */
    static void definitCtr(GridBagConstraints c, Container f, GridBagLayout gb) {
        constraints = c;
        container = f;
        gridBag = gb;
    }

    /**
     * Short form: the insets are espace on every side whatever y is, so constCtr(c, 0, 2, 1, 1, 1,
     * 0, "both", "west") gets Insets(5,5,5,5) and passes everything else unchanged to the full
     * overload.
     */
    static void constCtr (Component component, int x, int y, int w,
			  int h, int wx, int wy, String f, String a) {

	Insets insets;
	if (y>0) {
	    insets = new Insets(espace, espace, espace, espace);
	}
	else {
	    insets = new Insets(espace, espace, espace, espace);
	}
	constCtr (component, insets, x, y, w, h, wx, wy, f, a);

    }

    /**
     * Writes each grid value into the single shared constraints object, registers it for the
     * component and adds the component, so every call overwrites what the previous call set. Fill
     * and anchor are words matched without regard to case; a null f or a makes toUpperCase throw.
     * Example: x=1, y=0, w=2, h=1, wx=1, wy=0, "Horizontal", "north" gives gridx 1, gridwidth 2,
     * weightx 1.0, fill HORIZONTAL, anchor NORTH.
     */
    static void constCtr (Component component, Insets insets,
			  int x, int y, int w, int h,
			  int wx, int wy, String f, String a) {

	constraints.insets = insets;
	constraints.gridx = x;
	constraints.gridy = y;
	constraints.gridwidth = w;
	constraints.gridheight = h;
	constraints.weightx = wx;
	constraints.weighty = wy;
	String sf = f.toUpperCase();
	String sa = a.toUpperCase();
    
	// Fill: NONE and BOTH must match exactly, while HORI and VERT are prefixes, so "horiz" and
	// "VERTICAL" both work; REMAINDER and any unknown word fall back to NONE.
	if (sf.equals("NONE")) {
	    constraints.fill = GridBagConstraints.NONE;
	} else if (sf.equals("BOTH")) {
	    constraints.fill = GridBagConstraints.BOTH;
	} else if (sf.indexOf("HORI") == 0) {
	    constraints.fill = GridBagConstraints.HORIZONTAL;
	} else if (sf.indexOf("VERT") == 0) {
	    constraints.fill = GridBagConstraints.VERTICAL;
	} else if (sf.equals("RELATIVE")) {
	    constraints.fill = GridBagConstraints.RELATIVE;
	} else if (sf.equals("REMAINDER")) {
	    constraints.fill = GridBagConstraints.NONE;
	} else {
	    constraints.fill = GridBagConstraints.NONE;
	}

	// Anchor accepts only the exact compass names plus RELATIVE and REMAINDER; an unknown word, or
	// a spelling such as "NORTH_EAST", gives CENTER.
	if (sa.equals("EAST")) {
	    constraints.anchor = GridBagConstraints.EAST;
	} else if (sa.equals("WEST")) {
	    constraints.anchor = GridBagConstraints.WEST;
	} else if (sa.equals("NORTH")) {
	    constraints.anchor = GridBagConstraints.NORTH;
	} else if (sa.equals("SOUTH")) {
	    constraints.anchor = GridBagConstraints.SOUTH;
	} else if (sa.equals("CENTER")) {
	    constraints.anchor = GridBagConstraints.CENTER;
	} else if (sa.equals("RELATIVE")) {
	    constraints.anchor = GridBagConstraints.RELATIVE;
	} else if (sa.equals("REMAINDER")) {
	    constraints.anchor = GridBagConstraints.REMAINDER;
	} else if (sa.equals("NORTHEAST")) {
	    constraints.anchor = GridBagConstraints.NORTHEAST;
	} else if (sa.equals("NORTHWEST")) {
	    constraints.anchor = GridBagConstraints.NORTHWEST;
	} else if (sa.equals("SOUTHEAST")) {
	    constraints.anchor = GridBagConstraints.SOUTHEAST;
	} else if (sa.equals("SOUTHWEST")) {
	    constraints.anchor = GridBagConstraints.SOUTHWEST;
	} else {
	    constraints.anchor = GridBagConstraints.CENTER;
	}

	// Constraints are registered before add, so the layout already knows the cell when the
	// component joins the container; GridBagLayout.setConstraints stores its own copy, which is
	// why the next call can reuse the same object.
	gridBag.setConstraints(component, constraints);
	container.add(component);
    }


    // -------------------------------------------------------------------------------
    // lanceAide : lance le navigateur sur l'url donnee

    public static void lanceAide (String url) {
	// Starts the program named by Pref.navigateur with the url as its last argument and returns at
	// once without waiting for it; a launch failure is printed only when Pref.debug is set,
	// otherwise it passes silently.
	String [] cmd;

	if (Pref.debug)
	    System.out.println("   -> LanceAide  : "+url);

	if (Pref.debug)
	    System.out.println("   -> Navigateur : "+Pref.navigateur);
	cmd = creationCmd(Pref.navigateur, url);

	try {
	    Runtime.getRuntime().exec(cmd);

        } catch (java.io.IOException ex) {
	    if (Pref.debug)
		System.out.println("   -> IOException : "+ex);
	}
    }


    // --> lowerCaseVolumeWindowPath <-------------------------------------
    static public String lowerCaseVolumeWindowPath (String chemin) {
	// Acts only when Pref.systeme starts with "Windows" and the path has a backslash after its
	// first character. The first character is taken as the volume letter, and replaceAll lowers
	// every occurrence of that letter in the whole path, not only the drive. Example: "D:\Data\x"
	// becomes "d:\data\x". Other systems, and paths whose first character is the backslash, are
	// returned unchanged.
	String cheminFormate = chemin;
	if ((Pref.systeme).startsWith("Windows")) {
	    int posBackslash = cheminFormate.indexOf("\\");
	    if (posBackslash > 0) {
		String volume = 
		    (cheminFormate.substring(0,posBackslash)).substring(0,1);
		
		cheminFormate = cheminFormate.replaceAll(volume, 
							 volume.toLowerCase());
	    }
	}
	return  cheminFormate;
    }

    // -------------------------------------------------------------------------------
    // lanceEditeur : lance l'editeur de texte sur le fichier donne

    public static void lanceEditeur (String fichier) {
	// Same launch pattern as lanceAide, with Pref.editeurTexte as the program and the file path as
	// the last argument; errors are printed only in debug mode.
	String [] cmd;

	if (Pref.debug)
	    System.out.println("   -> LanceEditeur, \n\t\t"
			       + "Editeur    : "+Pref.editeurTexte+"\n\t\t"
			       + "Fichier    : "+fichier);
	cmd = creationCmd(Pref.editeurTexte, fichier);

	try {
	    Runtime.getRuntime().exec(cmd);
        } catch (java.io.IOException ex) {
	    if (Pref.debug) 
		System.out.println("   -> IOException : "+ex);
	}
    }

    // -------------------------------------------------------------------------------
    private static String [] creationCmd (String Prog, String path) {
	// Builds the argument array for Runtime.exec(String[]). The preference string is cut on single
	// spaces, each field is trimmed and empty fields are dropped, then the path is appended as one
	// argument, so a path with spaces is not split. Example: "firefox  -new-window" with "/tmp/a
	// b.html" gives firefox, -new-window, /tmp/a b.html; the empty field from the double space is
	// skipped.
	Vector v = new Vector(4,3);
	String [] commande;
	int i, j;
	String S = " ";

	// On extrait les champs de la preference 'Prog'
	// separes par des espaces.
	// Par exemple, 'java -jar AntD.jar'
	// donne 3 chaines : java -jar AntD.jar
	while (Prog.indexOf(S) > -1) {
	    j = Prog.indexOf(S);
	    String s1 = Prog.substring(0, j).trim();
	    if (s1.length() > 0) v.addElement(s1);
	    Prog = Prog.substring(j+1, Prog.length());
	}
	// The text after the last space is added without the emptiness check, so a preference ending
	// in a space contributes an empty argument before the path.
	v.addElement(Prog);

	// puis on ajoute le fichier initial.
	commande = new String [v.size()+1];
	// Copies the program fields into the front of the array; the extra slot reserved at the end
	// receives the path.
	for (i=0; i<v.size(); i++) {
	    commande[i] = (String) v.elementAt(i);
	}
	commande[commande.length-1] = path;

	if (Pref.debug) {
	    for (i=0; i<commande.length; i++) {
		System.out.println("   -> cmd "+(i)+" : "+commande[i]);
	    }
	}
	return commande;
    }

    // -----------------------------------------------------------
    // -----   Rajoute des " Pas les Accolades       -------------
    // -----------------------------------------------------------
    
    static String Quote (String path) {
	// Wraps a path in double quotes unless its first character already is one. Only the start is
	// checked, so a string that opens with a quote is returned as it stands. An empty path becomes
	// a pair of quotes.
	if (path.length() == 0) {
	    return "\"\"";
	} else if (path.charAt(0) == '\"') {
	    return path;
	} else {
	    return "\"" + path + "\"";
	}
    }
    
    // -----------------------------------------------------------
    // -----   Eliminates Quotes from a String       -------------
    // -----------------------------------------------------------
    
    static String NoQuotes (String path) {
        
	// Whenever the first character is a double quote, both the first and the last characters are
	// dropped without checking the last one, so the quoted text "a b" gives a b. Empty or unquoted
	// input is returned unchanged.
	int l = path.length();
	if (l==0) {
	    return path;
	} else if (path.charAt(0) == '\"') {
	    return path.substring(1, l-1);
	} else {
	    return path;
	}
    }


    // -----------------------------------------------------------
    // -----   Rajoute un séparateur de fichiers   -------------
    // -----   si necessaire à la fin du String    -------------
    // -----------------------------------------------------------
    
    static String EndSep (String path) {
	// Ensures a trailing file separator, comparing only the first character of
	// Generateur.separateur. An empty path becomes the separator alone, while EndSep2 keeps it
	// empty.
	int l = path.length();
	if (l == 0) return Generateur.separateur;
	char sep = Generateur.separateur.charAt(0);
	if (path.charAt(l-1) != sep) {
	    return path + Generateur.separateur;
	} else {
	    return path;
	}
    }
    
    // -----------------------------------------------------------
    // -----   Rajoute un séparateur de fichiers   -------------
    // -----   si necessaire à la fin du String    -------------
    // -----------------------------------------------------------
    
    static String EndSep2 (String path) {
	// Same as EndSep except that an empty path stays empty, so appending the result to a prefix
	// adds nothing for an empty fragment.
	int l = path.length();
	if (l==0) {
	    return path;
	} else {
	    char sep = Generateur.separateur.charAt(0);
	    if (path.charAt(l-1) != sep) {
		return path + Generateur.separateur;
	    } else {
		return path;
	    }
	}
    }
    
    // -----------------------------------------------------------
    // -----   Enleve un séparateur de fichier a la fin.-----------
    // -----------------------------------------------------------
    
    static String NoEndSep (String path) {
	// Removes at most one trailing separator: "a//" with "/" becomes "a/"; empty input is returned
	// as is.
	int l = path.length();
	if (l==0) {
	    return path;
	} else {
	    char sep = Generateur.separateur.charAt(0);
	    if (path.charAt(l-1) == sep) {
		return path.substring(0, l-1);
	    } else {
		return path;
	    }
	}
    }
    
    // -----------------------------------------------------------
    // ----- Copie un fichier                      -------------
    // -----------------------------------------------------------
    
    public static void fileCopy (String descr, String destr) {
	// Copies a text file line by line, writing each line followed by the platform line ending from
	// newLine, so line endings are converted and a last line without a terminator gains one. Any
	// IOException is printed and shown in a warning dialog, and the destination may then be left
	// partly written.
	if (Pref.debug) System.out.print("\t.copie   de "+descr);
	if (Pref.debug) System.out.println("\n\t       vers "+destr);
	
	try {
	    FileReader fichier1 = new FileReader(descr);
	    BufferedReader entree = new BufferedReader(fichier1);
	    FileWriter fichier2 = new FileWriter(destr);
	    BufferedWriter sortie 
		= new BufferedWriter(fichier2, Generateur.myBufferedWriterSize);

	    String lecon = entree.readLine();
	    while (lecon != null) {
		sortie.write(lecon, 0, lecon.length());
		sortie.newLine();
		lecon = entree.readLine();
	    }
	    entree.close();
	    sortie.close();
	} catch (java.io.IOException ex) {
	    System.out.println("ERREUR lors de la copie du fichier\n"
			    +descr+"\nvers\n"+destr+"\n"+ex.toString());
	    msgErreurPbCopieFichier(descr, destr, ex.toString());

	}
    }

    /**
     * Same copy as above; onlyWarning=true turns a failure into a console warning with no dialog.
     */
    public static void fileCopy (String descr, String destr,
				 boolean onlyWarning) {
	if (Pref.debug) System.out.print("\t.copie   de "+descr);
	if (Pref.debug) System.out.println("\n\t       vers "+destr);
	
	try {
	    FileReader fichier1 = new FileReader(descr);
	    BufferedReader entree = new BufferedReader(fichier1);
	    FileWriter fichier2 = new FileWriter(destr);
	    BufferedWriter sortie 
		= new BufferedWriter(fichier2, Generateur.myBufferedWriterSize);

	    String lecon = entree.readLine();
	    while (lecon != null) {
		sortie.write(lecon, 0, lecon.length());
		sortie.newLine();
		lecon = entree.readLine();
	    }
	    entree.close();
	    sortie.close();
	} catch (java.io.IOException ex) {
	    if (!onlyWarning) {
		System.out.println("ERREUR lors de la copie du fichier\n"
				   +descr+"\nvers\n"+destr+"\n"+ex.toString());
		msgErreurPbCopieFichier(descr, destr, ex.toString());
	    } else {
		System.out.println("AVERTISSEMENT lors de la copie de \n"+descr+
				   "\nvers\n"+destr+"\n"+ex.toString()+"\n");
	    }
	}
    }
    
    /**
     * File-based variant of the same copy; its error messages name only the file names from
     * getName, not the full paths.
     */
    public static void fileCopy (File descr, File destr) {
	if (Pref.debug) System.out.print("\t.copie   de "+descr.getPath());
	if (Pref.debug) System.out.println("\n\t       vers "+destr.getPath());
	
	try {
	    FileReader fichier1 = new FileReader(descr);
	    BufferedReader entree = new BufferedReader(fichier1);
	    FileWriter fichier2 = new FileWriter(destr);
	    BufferedWriter sortie 
		= new BufferedWriter(fichier2, Generateur.myBufferedWriterSize);

	    String lecon = entree.readLine();
	    while (lecon != null) {
		sortie.write(lecon, 0, lecon.length());
		sortie.newLine();
		lecon = entree.readLine();
	    }
	    entree.close();
	    sortie.close();
	} catch (java.io.IOException ex) {
	    System.out.println("ERREUR lors de la copie du fichier\n"
			    +descr.getName()+"\nvers\n"+destr.getName()+"\n"+ex.toString());
	    msgErreurPbCopieFichier(descr.getName(), destr.getName(), ex.toString());

	}
    }

    private static void 
	msgErreurPbCopieFichier (String sfn, String dfn, String ex) {
	// Assembles the localized warning: the header, a blank line, the source and destination names
	// after their labels, then the exception text. The modal dialog blocks the caller until it is
	// dismissed.
	String remFct 
	    = Dico.getText("GS_erreurCopieFichier");
	
	remFct = remFct + "\n";
	remFct = remFct + "\n" + Dico.getText("GS_nomDuFichierSrce") + sfn;
	remFct = remFct + "\n" + Dico.getText("GS_nomDuFichierDest") + dfn;
	remFct = remFct + "\n\n";
	remFct = remFct + "IOException (Java) : " + ex;
	
	JOptionPane.showMessageDialog(null, remFct, 
				      Dico.getText("ERREUR_attention"), 
				      JOptionPane.WARNING_MESSAGE);
    }    
    
    // -----------------------------------------------------------
    // ----- Supprime un fichier                    -------------
    // -----------------------------------------------------------
    
    public static void fileDelete (String rep, String nomf) {
	// Joins directory and name with Generateur.separateur, so a rep that already ends with one
	// yields a doubled separator.
	String cp = rep+Generateur.separateur+nomf;
	fileDelete(cp);
    }

    public static void fileDelete(String cp) {

	if (Pref.debug) System.out.println("\t.supprFichier : '"+cp+"'");

	File f = new File(cp);

	if (f.exists() && f.isFile()) {
	    if ( cp.endsWith(".cc") ) {
		// Takes the name after the last separator; with no separator lastIndexOf gives -1 and the
		// whole string is used.
		String nomfic = cp.substring(cp.lastIndexOf(Generateur.separateur )+1,cp.length());
		File rep = null;
		String st = GestionSimulateur.getRepSimulateur()+Generateur.separateur+GestionSimulateur.getNomSimulateur()+Generateur.separateur+".Trash" + Generateur.separateur + Generateur.today_YMD;
		rep = new File(st);
		if ( ! rep.exists() ) { rep.mkdirs(); }
		st = st+Generateur.separateur+nomfic;
		File fdest = new File(st);
		if ( fdest.exists() && fdest.isFile() ) actualFileDelete(fdest);
		// fileCopy reports its own failures and does not rethrow, so the original below is deleted
		// even when this backup failed.
		fileCopy(f,fdest);
	    }
	    f.delete();
	}
    }

    
    /**
     * Deletes without the existence check or the .cc backup done by fileDelete; the boolean from
     * delete is ignored.
     */
    public static void actualFileDelete (File f) {
	if (Pref.debug) System.out.println("\t.supprFichier : "+f.getName());
	f.delete();
    }
    
    // -----------------------------------------------------------
    // ----- Supprime tout un arborescence de fichiers    --------
    // -----------------------------------------------------------
    
    static public void 
	removeAllDirectory (File rep, boolean delfinalrep, String ord) {
	
	// Empties rep, ordering its entries by name first: ascending when ord is "up", descending for
	// any other value. Plain files are deleted at once. Each subdirectory asks twice: first
	// whether to process it at all, then whether to remove the directory itself after emptying it.
	// Answering no to the first question leaves that subdirectory untouched. rep itself is removed
	// only when delfinalrep is true, and File.delete leaves a non-empty directory in place.
	boolean inver;
	boolean qu;
	String msg;
	int i, n, j;

	File [] l = rep.listFiles();
	String [] fic = rep.list();
	File tff;
	String s;
    
	n = l.length;
	// tri a bulles des noms, croissant si ord vaut "up", decroissant sinon
	for (i = n; --i >= 0; ) {
	    qu = false;
	    for (j = 0; j < i; j++) {
		inver = false;
		if (ord.equals("up")) {
		    if (fic[j].compareTo(fic[j + 1]) > 0) {
			inver = true;
		    }
		} else {
		    if (fic[j].compareTo(fic[j + 1]) < 0) {
			inver = true;
		    }
		}
		if (inver) {
		    s = fic[j];
		    fic[j] = fic [j + 1];
		    fic[j + 1] = s;
		    tff = l[j];
		    l[j] = l[j + 1];
		    l[j + 1] = tff;
		    qu = true;
		}
	    }
	    if (!qu) {
		break;
	    }
	}
    
	for (i = 0; i < n; i++) {
	    if (l[i].isFile()) {
		l[i].delete();
	    } else if (l[i].isDirectory()) {
		msg = Dico.getText("FCP_messageRemDir") + " ";
		msg += fic[i];
		// The answer to the second question is passed down as delfinalrep, and the same ord is
		// used at every depth.
		if (JOptionPane.showConfirmDialog(null, msg + " ?", "Question",
						  JOptionPane.YES_NO_OPTION)
		    == JOptionPane.YES_OPTION) {
		    msg = Dico.getText("FCP_messageRemDir2") + " ";
		    if (JOptionPane.showConfirmDialog(null, msg + " ?", "Question",
						      JOptionPane.YES_NO_OPTION)
			== JOptionPane.YES_OPTION) {
			removeAllDirectory(l[i], true, ord);
		    } else {
			removeAllDirectory(l[i], false, ord);
		    }
		}
	    }
	}
	if (delfinalrep) {
	    rep.delete();
	} 
    }
    
    
    // -----------------------------------------------------------
    // ----- Copie de tous les fichiers d'un repertoire    ---------
    // -----------------------------------------------------------
    
    static public void dirCopy (String rep1, String rep2) {
	// Copies the immediate entries of rep1 into rep2 through fileCopy, without recursion. Both
	// arguments are concatenated directly with entry names, so they must end with a separator. A
	// missing source returns silently. A missing destination brings up a prompt, and only the
	// first option creates it, with mkdir, which makes a single level.
	if (Pref.debug) System.out.println("\t.copie fichiers "+rep1+"*"+"\n"
					   +"             -> "+rep2+"*");
	int i;
	Object [] options = new Object[2];
	options[0] = Dico.getText("GS_confCreatDirO");
	options[1] = Dico.getText("GS_confCreatDirN");
	int n = 0;

	File frep1 = new File(rep1);
	if (!frep1.exists()) {
	    return;
	}
	File frep2 = new File(rep2);
	if (!frep2.exists()) {
	    n = JOptionPane.showOptionDialog(null, 
					     Dico.getText("GS_manqueRepFct")+
					     "'"+rep2+"'", 
					     Dico.getText("ERREUR_erreur"), 
					     JOptionPane.YES_NO_OPTION, 
					     JOptionPane.ERROR_MESSAGE,
					     null, options, options[0]);
	    // Index 0 is the localized yes option; the other button, or closing the dialog, gives a
	    // non-zero value and abandons the copy.
	    if (n!=0) { // N
		return;
	    }
	    frep2.mkdir();
	}

	String [] l1 = frep1.list();
	
	for (i=0; i<l1.length; i++) {
	    String s2 = l1[i];	    
	    fileCopy(rep1 + l1[i], rep2 + s2);
	}
    }

    /**
     * Recursive copy without any prompt: a missing destination is created with mkdir,
     * subdirectories are recreated and walked with a separator appended, and files go through
     * fileCopy. Example: rep1 "/a/", rep2 "/b/" and a directory entry "sub" create "/b/sub" and
     * recurse on "/a/sub/" and "/b/sub/". As in dirCopy, both paths must end with a separator.
     */
    static public void dirDepthCopy (String rep1, String rep2) {
	if (Pref.debug) 
	    System.out.println("\t.copie profonde "+rep1+"*"+"\n"
			       +"             -> "+rep2+"*");
	int i;

	File frep1 = new File(rep1);
	if (!frep1.exists()) 
	    return;

	File frep2 = new File(rep2);
	if (!frep2.exists()) 
	    frep2.mkdir();

	String [] l1 = frep1.list();

	String s1, s2;	    
	for (i=0; i<l1.length; i++) {
	    s2 = l1[i];
	    s1 = rep1 + s2;
	    s2 = rep2 + s2;
	    File file = new File(s1);
	    if (file.isDirectory()) {
		frep2 = new File(s2);
		frep2.mkdir();
		dirDepthCopy(s1 + Generateur.separateur, s2 + Generateur.separateur);
		
	    } else {
		fileCopy(s1, s2);
	    }
	}
    }

    // -----------------------------------------------------------
    // ---------   DECOUPAGE de chaines de caracteres    ---------
    // -----------------------------------------------------------
    public static String[] decoupeString(String originalString) {
	// Wraps the string in a one-element array and splits it on Generateur.separateur through the
	// array overload.
	if (Pref.debug) System.out.println("decoupeString (s)");
	String[] tempfontabstring = new String[1];
	tempfontabstring[0] = originalString;
	return decoupeString(tempfontabstring);
    }	

    /**
     * Splits one string on the given delimiter through the array overload.
     */
    public static String[] decoupeString(String originalString, String decoupage) {
	if (Pref.debug) System.out.println("decoupeString (s, s) : "+decoupage);
	String[] tempfontabstring = new String[1];
	tempfontabstring[0] = originalString;
	return decoupeString(tempfontabstring,decoupage);
    }	

    /**
     * Splits an array on Generateur.separateur.
     */
    static public String[] decoupeString(String[] originalString) {
	if (Pref.debug) System.out.println("decoupeString (String[])");
	return decoupeString (originalString, Generateur.separateur);
    }

    /**
     * Splits every non-null string on the whole delimiter text, which may be several characters
     * long, trims each field and drops empty ones, collecting the fields of all strings in order.
     * Example: " a//b ", null, "c" with "/" give a, b, c; the empty field between the slashes and
     * the null entry are skipped. An array holding only null or blank strings gives an empty
     * array.
     */
    static public String[] decoupeString(String[] originalString, String decoupage) {
	if (Pref.debug) System.out.println("decoupeString (String[], s) : "+decoupage);
	Vector v = new Vector(4,3);
	// On decoupe chaque chaine selon 'decoupage',
	// en ignorant les champs vides.
	for (int m=0; m<originalString.length; m++) {
	    if (originalString[m] != null) {
		String s3 = originalString[m];
		while (s3.indexOf(decoupage) > -1) {
		    int j = s3.indexOf(decoupage);
		    String s1 = s3.substring(0, j).trim();
		    if (s1.length() > 0) {
			v.addElement(s1);
		    }
		    // Skips past the delimiter by its full length, so a multi-character delimiter such as
		    // "::" is consumed whole.
		    s3 = s3.substring(j+decoupage.length(), s3.length());
		}
		s3 = s3.trim();
		if (s3.length() > 0) v.addElement(s3);
	    }
	}

	String[] datas = new String [v.size()];
	for (int i=0; i<v.size(); i++) {
	    datas[i] = (String) v.elementAt(i);
	    if (Pref.debug) System.out.println("\t.sortie : "+datas[i]);
	}
	return datas;
    }

    // -----------------------------------------------------------
    // ---------------------   SUBLIST      ---------------
    // -----------------------------------------------------------
    public static Vector mySubList (Vector v, int pos1, int pos2) {
	// Returns a new Vector holding the elements from index pos1 up to pos2 excluded, sharing the
	// element objects with v. pos2 <= pos1 gives an empty Vector, and an index past the size of v
	// makes elementAt throw. Example: v = [a, b, c, d], pos1 1, pos2 3 gives [b, c].
	Vector newv = new Vector(2, 1);
	for (int k=pos1; k<pos2; k++) {
	    newv.addElement(v.elementAt(k));
	}
	return newv;
    }

    // -----------------------------------------------------------
    // ---------------------   COMPLETE PATH      ---------------
    // -----------------------------------------------------------
    public static String completePath (String chemin) {
	// A path starting with the separator, or with a colon as its second character, is kept as is.
	// A leading ".." is replaced by the parent of user.dir, a leading "~" by user.home, and
	// anything else is placed under Pref.getRepHomeKBS(). Example: user.dir "/home/u/proj" and
	// "../data" give "/home/u/data"; only the first ".." is resolved, so "../../x" gives
	// "/home/u/../x".
	String chemincomplet;
	if (chemin.startsWith(Generateur.separateur)) {
	    chemincomplet = chemin;
	} else if (chemin.length()>1 && chemin.substring(1,2).equals(":")) {
	    chemincomplet = chemin;
	} else if (chemin.startsWith("..")) {
	    String cdir = System.getProperty("user.dir");
	    String pdir = cdir.substring(0,cdir.lastIndexOf(Generateur.separateur));
	    String cdirfin = chemin.substring(2,chemin.length());
	    chemincomplet = pdir + cdirfin;
	} else if (chemin.startsWith("~")) {
	    String hdir = System.getProperty("user.home");
	    String cdirfin = chemin.substring(1,chemin.length());
	    chemincomplet = hdir + cdirfin;
	} else {
	    chemincomplet = 
		Pref.getRepHomeKBS() + Generateur.separateur + chemin;
	}
	return chemincomplet;
    }
    
    // -----------------------------------------------------------
    // ---------------------   REPLACE FIRST OCCURRENCE FOUND      ---------------
    // -----------------------------------------------------------
    public static String replaceFirst (String str, String find, String replace) {
	// Replaces the first literal occurrence of find, unlike String.replaceFirst, which takes a
	// regular expression: replaceFirst("a.b.c", ".", "-") gives "a-b.c". If find is absent the
	// same string is returned; an empty find matches at index 0 and puts replace in front.
	String Chn = "";
	int l = find.length();
	int p = str.indexOf(find);
	if (p < 0) return str;
	l = find.length();
	Chn += str.substring(0, p);
	Chn += replace;
	return Chn + str.substring(p + l);
    }

    // -----------------------------------------------------------
    // ---- BEGINNING OF CODE SPECIFIC TO STRING REPLACEMENT -----
    // -----------------------------------------------------------

    //------ Variables spécifiques -----   
    public static Vector stringsToNoLongerSubstitute;
    
    public static final String ind1 = "\t";

    //--------- Fin variables spécfiques -------------
    
  private static boolean isCharMiscForObjects(Character c) {
      // Returns true for an ordinary character and false for the listed punctuation, space and
      // tab; callers treat a true neighbour as proof that the match is part of a longer word.
      // Characters such as '.', '_', '[' and digits count as ordinary here.
      boolean charOk = true;
      if (c.equals('(') || c.equals(')') || c.equals(' ') || c.equals('\"') ||
	  c.equals(';') || c.equals(',') || c.equals('*') || c.equals('/') ||
	  c.equals('+') || c.equals('-') || c.equals('=') || c.equals('\t') ||
	  c.equals(':')) charOk = false;
	return charOk;
    }

  private static boolean isCharMiscForFctName(Character c) {
      // Same convention as isCharMiscForObjects with a larger delimiter set that also holds ? % >
      // < ! | and &, so a name after '!' or before '<' counts as standing alone.
      boolean charOk = true;
      if (c.equals('(') || c.equals(')') || c.equals(' ') || c.equals('\"') ||
	  c.equals(';') || c.equals(',') || c.equals('*') || c.equals('/') ||
	  c.equals('+') || c.equals('-') || c.equals('=') || c.equals(':') ||
	  c.equals('?') || c.equals('%') || c.equals('>') || c.equals('<') ||
	  c.equals('!') || c.equals('|') || c.equals('\t') || c.equals('&')) charOk = false;
      return charOk;

  }    

  private static boolean isCharMiscForVariable (Character c) {
      // Same delimiter set as isCharMiscForFctName, used by the variable rules.
      boolean charOk = true;
      if (c.equals('(') || c.equals(')') || c.equals(' ') || c.equals('\"') ||
	  c.equals(';') || c.equals(',') || c.equals('*') || c.equals('/') ||
	  c.equals('+') || c.equals('-') || c.equals('=') || c.equals(':') ||
	  c.equals('?') || c.equals('%') || c.equals('>') || c.equals('<') ||
	  c.equals('!') || c.equals('|') || c.equals('\t') || c.equals('&')) charOk = false;
      return charOk;

  }      

  // -----------------------------------------------------------
  // Gestion des cas particulaires locale à chaque objet (classe/fct/variable)
  private static boolean isCppNameSubstitutionForbidden(Character cprecedent, Character csuivant) {
      // Generic rule: renaming is forbidden whenever either neighbour is an ordinary character, so
      // "Foo" inside "myFoo" or "Foo2" is never offered. A missing neighbour at either end of the
      // line arrives as a space and therefore never forbids.
      boolean resultat = false;
      boolean miscPrec = isCharMiscForObjects(cprecedent);
      boolean miscSuiv = isCharMiscForObjects(csuivant);      

      if (miscPrec || miscSuiv) resultat = true;
      return resultat;
  }

  private static boolean isClassSymbolSubstitutionForbidden(Character cprecedent, Character csuivant) {
      // Class symbols share the generic standalone test.
      boolean resultat = isCppNameSubstitutionForbidden(cprecedent, csuivant);
      return resultat;
  }
  

  private static boolean isClassNameSubstitutionForbidden(Character cprecedent, Character csuivant) {
      // Stricter than the generic rule: a space on either side also forbids. Because
      // singleLineInteractiveSubstitution passes a space for a missing neighbour, a class name at
      // the very start or end of a line is never renamed, and "new Foo(" is refused because of the
      // space before it.
      boolean resultat = false;
      boolean prec1 = false, suiv1 = false;
      if (cprecedent.equals(' ')) prec1 = true;
      if (csuivant.equals(' ')) suiv1 = true;
      boolean miscPrec = isCharMiscForObjects(cprecedent);
      boolean miscSuiv = isCharMiscForObjects(csuivant);

      if (miscPrec || miscSuiv || prec1 == true || suiv1 == true) resultat = true;
      return resultat;
  }

  private static boolean isFctNameSubstitutionForbidden(Character cprecedent, Character csuivant) {
      // Allowed only when followed by '(' or a space and preceded by a delimiter from the function
      // set other than a double quote. Example: in "x = foo(1)" the match has ' ' before and '('
      // after, so it is allowed; after a double quote, or inside "afoo(", it is forbidden.
      boolean resultat = true;
      boolean miscPrec = isCharMiscForFctName(cprecedent);
      if ((csuivant.equals('(') || csuivant.equals(' ')) && !miscPrec && !cprecedent.equals('\"')) resultat = false;
      return resultat;
  }


  private static boolean isVariableSubstitutionForbidden(Character cprecedent, Character csuivant) {
      // Forbidden when embedded in a longer word. Otherwise it is still forbidden when '(' or a
      // double quote follows, when a double quote precedes, and for the neighbour pairs ( ;  ) ,
      // ; ,  , ;  and : ,. Example: "(v;" is refused even though both neighbours are delimiters.
      boolean resultat = false;
      boolean miscPrec = isCharMiscForVariable(cprecedent);
      boolean miscSuiv = isCharMiscForVariable(csuivant); 
      if (miscPrec || miscSuiv) {
	  resultat = true;
      } else {//pour être certain que ce soit une variable
      
	  if (csuivant.equals('(') || csuivant.equals('\"')) resultat = true;
     
	  if (cprecedent.equals('\"')) resultat = true;
	  else if (cprecedent.equals('(') && csuivant.equals(';')) resultat = true;
	  else if (cprecedent.equals(')') && csuivant.equals(',')) resultat = true;
	  else if (cprecedent.equals(';') && csuivant.equals(',')) resultat = true;      
	  else if (cprecedent.equals(',') && csuivant.equals(';')) resultat = true; 
	  else if (cprecedent.equals(':') && csuivant.equals(',')) resultat = true;
      }  
      return resultat;
  }


  /**
   * Cases renamed without asking for the generic type; a preceding double quote never forces.
   * Example: " Foo*" and ":Foo(" are forced, while "(Foo)" is allowed but needs confirmation.
   */
  private static boolean isCppNameSubstitutionForced(Character cprecedent, Character csuivant) {
      boolean resultat = false;
      if (cprecedent.equals('(')) {
	  if (csuivant.equals(' ') || csuivant.equals('*')) resultat = true;
      } else if (cprecedent.equals(' ')) {
	  if (csuivant.equals('(') || csuivant.equals(' ') || csuivant.equals('*') ||
	      csuivant.equals(':')) resultat = true;
      } else if (cprecedent.equals('\"')) {
      } else if (cprecedent.equals(';')) {
	  if (csuivant.equals(' ') || csuivant.equals('*')) resultat = true;
      } else if (cprecedent.equals(',')) {
	  if (csuivant.equals(' ') || csuivant.equals('*')) resultat = true;
      } else if (cprecedent.equals(':')) {
	  if (csuivant.equals('(') || csuivant.equals(' ')) resultat = true;
      }
      return resultat;
  }

  private static boolean isClassSymbolSubstitutionForced(Character cprecedent, Character csuivant) {
      // Forced pairs for class symbols are mainly operator or argument boundaries, plus a symbol
      // alone between double quotes. Example: "(X," and "=X;" are forced; ";X;" is allowed but
      // brings up a prompt, because ';' as predecessor has no forced case.
      boolean resultat = false;
      if (cprecedent.equals('(')) {
	  if (csuivant.equals(')') || csuivant.equals(' ') || csuivant.equals(',') || csuivant.equals('*')
	      || csuivant.equals('/') || csuivant.equals('+') || csuivant.equals('-') || csuivant.equals('='))
	      resultat = true;
      } else if (cprecedent.equals(' ')) {
	  if (csuivant.equals(')') || csuivant.equals(' ') || csuivant.equals(';') || csuivant.equals(',') 
	      || csuivant.equals('*') || csuivant.equals('/') || csuivant.equals('+') || csuivant.equals('-')
	      || csuivant.equals('=')) resultat = true; 
      } else if (cprecedent.equals('\"')) {
	  if (csuivant.equals('\"')) resultat = true; 
      } else if (cprecedent.equals(',')) {
	  if (csuivant.equals(')') || csuivant.equals(' ') || csuivant.equals(',') || csuivant.equals('*')
	      || csuivant.equals('/') || csuivant.equals('+') || csuivant.equals('-') || csuivant.equals('='))
	      resultat = true;  
      } else if (cprecedent.equals('*') || cprecedent.equals('/') || cprecedent.equals('+') ||
		 cprecedent.equals('-')) {
	  if (csuivant.equals(')') || csuivant.equals(' ') || csuivant.equals(';') || csuivant.equals(',') || 
	      csuivant.equals('*') || csuivant.equals('/') || csuivant.equals('+') || csuivant.equals('-') ||
	      csuivant.equals('=')) resultat = true;        
      } else if (cprecedent.equals('=')) {
	  if (csuivant.equals(')') || csuivant.equals(' ') || csuivant.equals(';') || csuivant.equals('*') ||
	      csuivant.equals('/') || csuivant.equals('+') || csuivant.equals('-') || csuivant.equals('='))
	      resultat = true; 
      } 
      return resultat;
  }

  private static boolean isClassNameSubstitutionForced(Character cprecedent, Character csuivant) {
      // Only a name wrapped in double quotes on both sides is forced; every other allowed case
      // goes to the user.
      boolean resultat = false;
      if (cprecedent.equals('\"') && csuivant.equals('\"')) resultat = true;
      return resultat;
  }

  private static boolean isFctNameSubstitutionForced(Character cprecedent, Character csuivant) {
      // Forced when followed by '(' or a space and preceded by one of the listed delimiters; other
      // allowed predecessors such as '!', '|' or '&' fall through to a prompt. Example: "=foo(" is
      // forced, "!foo(" is asked.
      boolean resultat = false;      

      if (csuivant.equals('(') || csuivant.equals(' ')) {
	  if (cprecedent.equals('(') || cprecedent.equals(')') || cprecedent.equals(' ') ||
	      cprecedent.equals(';') || cprecedent.equals(',') || cprecedent.equals('*') ||
	      cprecedent.equals('/') || cprecedent.equals('+') || cprecedent.equals('-') ||
	      cprecedent.equals('=') || cprecedent.equals(':')) resultat = true;      
      }
      return resultat;
  }


  private static boolean isVariableSubstitutionForced(Character cprecedent, Character csuivant) {
      // Each block below can only turn the result to true, so any matching rule forces; miscPrec
      // and miscSuiv are true when the neighbour is an ordinary character. Examples: "=v;" is
      // forced by the first rule, "(v:" by the ':' rule and " v)" by the ')' rule, while "!v;" is
      // left to the user.
      boolean resultat = false, miscPrec, miscSuiv;
      miscPrec = isCharMiscForVariable(cprecedent);
      miscSuiv = isCharMiscForVariable(csuivant);
      if ((cprecedent.equals('*') || cprecedent.equals('/') || cprecedent.equals('+') || 
	   cprecedent.equals('-') || cprecedent.equals('=')) && !miscSuiv && !csuivant.equals(')') 
	  && !csuivant.equals('\"') && !csuivant.equals('?')) resultat = true;

      if (csuivant.equals('*') || csuivant.equals('/') || csuivant.equals('+') || csuivant.equals('-') ||
	  csuivant.equals('=')) {
	  if (!miscPrec && !cprecedent.equals('\"')) resultat = true;      
      } else if (csuivant.equals(':')) {
	  if (cprecedent.equals('(')) resultat = true;
      } else if (csuivant.equals('?') || csuivant.equals('%') || csuivant.equals('>') || csuivant.equals('<')) {
	  if (cprecedent.equals('(') || cprecedent.equals(')') || cprecedent.equals(' ')) resultat = true;
      } else if (csuivant.equals(')')) {
	  if (!cprecedent.equals(')') && !cprecedent.equals(';') && !cprecedent.equals('?') && 
	      !cprecedent.equals('!') && !cprecedent.equals('|') && !cprecedent.equals('&'))
	      resultat = true;
      } else if (csuivant.equals(' ')) {
	  if (!cprecedent.equals('\"') && !cprecedent.equals('!') && !cprecedent.equals('|') &&
	      !cprecedent.equals('&')) resultat = true;
      } else if (csuivant.equals(';')) {
	  if (!cprecedent.equals('(') && !cprecedent.equals('\"') && !cprecedent.equals(';') &&
	      !cprecedent.equals(',') && !cprecedent.equals('?') && !cprecedent.equals('!') && 
	      !cprecedent.equals('|') && !cprecedent.equals('&')) resultat = true;
      } else if (csuivant.equals(',')) {
	  if (!cprecedent.equals(')') && !cprecedent.equals('\"') && !cprecedent.equals(';') && 
	      !cprecedent.equals(',') && !cprecedent.equals(':') && !cprecedent.equals('?') &&
	      !cprecedent.equals('>') && !cprecedent.equals('<') && !cprecedent.equals('!') && 
	      !cprecedent.equals('|') && !cprecedent.equals('&')) resultat = true;
      }  
      return resultat;
  }

  private static boolean isSubstitutionConfirmed(int numlig, String lig, String fctName, String oldName, 
						 String newName, Character cprecedent, Character csuivant) {

      // The key joins the two neighbours with the old name, so answering never for " foo("
      // silences only that exact context, for as long as the key stays in
      // stringsToNoLongerSubstitute. That field must already hold a Vector when a prompt is
      // reached.
      String nomAConfirmer = String.valueOf(cprecedent) + oldName + String.valueOf(csuivant);

      if (stringsToNoLongerSubstitute.contains(nomAConfirmer)) {//cette substitution a déjà été refusée
	  return false;
      } else {
	  // The message shows the file header, then the full line (received as fctName), then numlig
	  // spaces and a '|'; numlig is the match index minus the tabs before it.
	  String esp = "";
	  for (int j = 0; j < numlig; j++) esp = esp + " ";
	  esp = esp + "|";
	  lig += ("\n" + fctName  + "\n" + esp + "\n");

	  String s = Dico.getText("FC_rename_quest1") + oldName + 
	      Dico.getText("FC_rename_quest2") + newName + 
	      Dico.getText("FC_rename_quest3");
		 
	  // Police a chasse fixe pour que le '|' soit sous l'occurrence
	  JOptionPane panneau = new JOptionPane();
	  // The font is swapped through UIManager and updateUI before the dialog and set back
	  // afterwards to Pref.fonts, so later option panes get the normal font again.
	  UIManager.put("OptionPane.messageFont", 
			new Font("Courier", Font.PLAIN, Pref.taille));
	  panneau.updateUI();
	    
	  Object[] options = {Dico.getText("FC_oui"), 
			      Dico.getText("FC_non"), 
			      Dico.getText("FC_jamais")};
	  
	  int reponse = JOptionPane.showOptionDialog(null, lig+s,
						     "Substitution",
						     JOptionPane.DEFAULT_OPTION,
						     JOptionPane.WARNING_MESSAGE, 
						     null, options, options[0]);

	  //Back to default font
	  UIManager.put("OptionPane.messageFont", 
			new Font(Pref.fonts, Font.PLAIN, Pref.taille));

	  // Choice 0 accepts and choice 1 refuses this occurrence only. The third button and closing
	  // the dialog (-1) both land in the last branch and record the key, so later identical
	  // contexts are skipped without a prompt.
	  if (reponse == 0) {
	      return true;
	  } else if (reponse == 1) {
	      return false;
	  } else {
	      stringsToNoLongerSubstitute.addElement(nomAConfirmer);
	      return false;
	  }
      }
  }

  //-----------------------------------------------------
  // Common algorithms
  //-----------------------------------------------------

  // Returns the nb of occurence of char c in string str
  public static int countCharInString(String str, Character c) {
      // Counts occurrences by cutting the string at the last match and searching again. Example:
      // "a<tab>b<tab>c" with a tab finds index 3, then index 1 in "a<tab>b", then nothing in "a",
      // giving 2. An empty string gives 0.
      int occur=0, lastPos=1, limitPos=str.length();
      while (lastPos != 0) {      
	  str = str.substring(0,limitPos);
	  int p = str.lastIndexOf(c);
	  if (p>=0) occur++;
	  else lastPos = 0;
	  limitPos = p;        
      }
      return occur;
  }


  // ----------------------------------------------------
  //Common algorithm for all the string substitution cases 

  //Reads the old code, line by line, into a Vector
  private static Vector getOldCodeForStringReplacement(String nomfOld) {
      // Reads the whole file into memory as one String per line, without line terminators; an
      // empty file yields an empty Vector. Errors are printed to the console rather than thrown.
      boolean ok = true;
      String line = null;
      Vector content_old = new Vector(50, 10);
      BufferedReader in = null;
      try {
	  FileReader fichin1 = new FileReader(nomfOld);
	  in = new BufferedReader(fichin1);	
      }
      catch(IOException ex) {
	  System.out.println("ERREUR, Erreur lors de l'ouverture pour Lecture "+
			     "du fichier : "+ex.toString());
      }//endCatch
      while (ok == true) {
	  try {
	      line = in.readLine();
	      if (line == null) {//on a atteint la fin du fichier à traiter
		  ok = false;
	      } else {
		  content_old.addElement(line);
	      }
	  }
	  catch(IOException e) {   
	      if (Pref.debug) System.out.println("ERREUR, Erreur lors de la lecture ... "+e.toString());
	  }//endCatch
      }//endWhile
      
      try {
	  in.close();
      }
      catch(IOException d) {System.out.println("ERREUR, Erreur lors de la fermeture du fichier. "+
					       d.toString());}
      return content_old;
  }
  
  
  //------------------------------------------------------
  // Ecrit le nouveau contenu dans un fichier temporaire et rend son nom (null en cas d'erreur)
  private static String writeTmpFileAfterStringReplacement(Vector new_content) {
      // The temporary file always has the same name, tmpReplace, in the directory from
      // Generateur.getRepFct(), so each call overwrites the previous one. On failure, null tells
      // the caller to leave the original file untouched.
      String nomfNew = Generateur.getRepFct()+"tmpReplace";
      BufferedWriter out = null;      
      try {
	  FileWriter fichout = new FileWriter(nomfNew);
	  out = new BufferedWriter(fichout, Generateur.myBufferedWriterSize);
	  int taille = new_content.size();
	  for (int i = 0; i < taille; i++) {
	      String ligne = (String) ((String) new_content.elementAt(i));
	      out.write(ligne, 0, ligne.length());
	      out.newLine();
	  }
	  out.close();	
      }
      catch(IOException ex) {
	  System.out.println("ERREUR, Erreur lors d'une opération sur le fichier : "+
			     ex.toString());
	  return null;
      }//endCatch
      return nomfNew;
  }
  //------------------------------------------------------

  private static String singleLineInteractiveSubstitution(String line, String lignes,
							  String oldName, String newName, int typObject) {
      // Scans the line from right to left, limiting each search to the text before the previous
      // match (fin), so replacing a match with a name of another length never shifts positions
      // still to be examined. Each match's neighbours come from the current line, with a space at
      // either end. The type's rules then decide: forbidden skips, forced replaces, anything else
      // asks the user. typObject 0 is generic, 1 class symbol, 2 class name, 3 function name and 4
      // variable; any other value replaces every match.
      int tab = 0;
      Character cprecedent, csuivant;
      boolean keepSubstitution; 
      int p, debut = 0, l, lp;
      //La recherche d'occurence se fait de la fin de la chaine vers le début
      int fin = line.length();
      int lo = oldName.length();

      while (debut == 0) {//tant que l'on a pas parcouru tout la ligne
	  l = line.length();
	  String ch = line.substring(0, fin);
	  p = ch.lastIndexOf(oldName);		
	  tab = 0;
	  if (p >= 0) {//on a trouvé qqch
	      // Tabs before the match are counted so that the '|' column in the confirmation message
	      // can be reduced by that number.
	      tab = countCharInString(ch.substring(0,p),'\t');
	  }
	  int nblig = p - tab;
  
	  if (p < 0) {
	      // No match left before fin, so the loop ends.
	      debut = 1;
	  } else {      
	      lp = oldName.length();
	      csuivant = ' ';
	      cprecedent = ' ';
	      if (p+lp < l) {
		  csuivant = line.charAt(p+lp);
	      }
	      if (p!=0) {
		  cprecedent = line.charAt(p-1);
	      }

	      switch (typObject) {
                  //c++ generic object
	      case 0: {
		  keepSubstitution = true;
		  if (isCppNameSubstitutionForbidden(cprecedent, csuivant)) {
		      keepSubstitution = false;
		  } else {
		      if (!isCppNameSubstitutionForced(cprecedent, csuivant) && !isSubstitutionConfirmed(nblig, lignes,
													 line,
													 oldName, newName,
													 cprecedent, csuivant)) {
			  keepSubstitution = false;
		      }
		  }
		  break;
	      }
	      //symbole de classe
	      case 1: {
		  keepSubstitution = true;
		  if (isClassSymbolSubstitutionForbidden(cprecedent, csuivant)) {
		      keepSubstitution = false;
		  } else {
		      if (!isClassSymbolSubstitutionForced(cprecedent, csuivant) && !isSubstitutionConfirmed(nblig, lignes,
													     line,
													     oldName, newName,
													     cprecedent, csuivant)) {
			  
			  keepSubstitution = false;
		      }
		  }
		  break; 
	      }		  		  
        	      
	      //nom de classe
	      case 2: {
		  keepSubstitution = true;  
		  if (isClassNameSubstitutionForbidden(cprecedent, csuivant)) {//ce n'est pas un nom de classe
		      keepSubstitution = false;
		  } else if (!isClassNameSubstitutionForced(cprecedent, csuivant) && !isSubstitutionConfirmed(nblig, lignes,
													      line,
													      oldName, newName,
													      cprecedent, csuivant)) {
		      keepSubstitution = false;
		  }
		  break;
	      }
	      
	      //nom de méthode
	      case 3: {
		  keepSubstitution = true;
		  if (isFctNameSubstitutionForbidden(cprecedent, csuivant)) {//ce n'est pas un nom de fonction
		      keepSubstitution = false;
		  } else if (!isFctNameSubstitutionForced(cprecedent, csuivant) && !isSubstitutionConfirmed(nblig, lignes,
													    line,
													    oldName, newName,
													    cprecedent, csuivant)) {
		      keepSubstitution = false;
		  }
		  break;
	      }
	      
	      //nom de variable
	      case 4: {
		  keepSubstitution = true;  
		  if (isVariableSubstitutionForbidden(cprecedent, csuivant)) {//ce n'est pas un nom de variable
		      keepSubstitution = false;
		  } else if (!isVariableSubstitutionForced(cprecedent, csuivant) && !isSubstitutionConfirmed(nblig, lignes,
													      line,
													      oldName, newName,
													      cprecedent, csuivant)) {
		      keepSubstitution = false;
		  }
		  break; 
	      }
	      
	      default: {
		  keepSubstitution = true;
	      }
	      } //endSwitch

	      if (keepSubstitution) {//oui, on doit modifier cette occurence
		  // Example with typObject 3, oldName foo and newName bar on "x = foo(foo);": the match at
		  // index 8 has '(' before and ')' after and is forbidden. The search then covers "x =
		  // foo(", where the match at 4, with ' ' before and '(' after, is forced, giving "x =
		  // bar(foo);".
		  line = line.substring(0, p).concat(newName.concat(line.substring(p+lo, l)));
	      }
	  }//endElse	    
	  // The next search stops before this match whether or not it was replaced; a replacement
	  // leaves the text to the left of p unchanged.
	  fin = p;
      }//endWhile
      return line;      
  }

  //Cas général de substitution
  private static Vector interactiveSubstitution(Vector content_old, String nomFile, String oldName, String newName, int typMeth) {
      // Runs the single-line pass on each line that contains oldName and keeps every other line as
      // is, so the result has as many lines as the input. lignes is the header naming the file,
      // shown at the top of each prompt.
      int i, taille;
      Vector content_tmp = new Vector(50, 10);

      String lignes = Dico.getText("FC_rename_in")+nomFile+"\n";
    
      taille = content_old.size();//pour parcourir toute les lignes du fichier
      for (i = 0; i < taille; i++) {
	  String line = (String) ((String) content_old.elementAt(i));
	  //Dans chaque ligne, on doit vérifier si oldName existe et, le 
	  //cas échéant, si la substitution est souhaitée
	  
	  if (line.indexOf(oldName) >= 0) {
	      line = singleLineInteractiveSubstitution(line, lignes, oldName, newName, typMeth);
	  }	  
	  //we put the new line in newCodeContent
	  content_tmp.addElement(line);	  
      }
      return content_tmp;
  }
 
  //Particular case: the three substitutions are done in one pass
  private static Vector interactiveSubstitution(Vector content_old, String nomFile, 
						String varName, String varNewName,
						String className, String classNewName,
						String methName, String methNewName) {
      // Renames three names in one pass over the file, each line going through three successive
      // single-line passes: varName with rule set 0, className with rule set 4 and methName with
      // rule set 2. A later pass sees the line already changed by the earlier ones, so a new
      // variable name that contains className can be offered again.
      Vector content_tmp = new Vector(50, 10); 
      String lignes = Dico.getText("FC_rename_in")+nomFile+"\n";
      int taille = content_old.size();

      for (int i = 0; i < taille; i++) {
	  String line = (String) ((String) content_old.elementAt(i));
          // we substitute for var, then for class then for method 
	  // and then we put the new line in newCodeContent
	  if (line.indexOf(varName) >= 0) {
	      line = singleLineInteractiveSubstitution(line, lignes, varName, varNewName, 0);
	  }
	  if (line.indexOf(className) >= 0) {
	      line = singleLineInteractiveSubstitution(line, lignes, className, classNewName, 4);
	  }
	  if (line.indexOf(methName) >= 0) {
	      line = singleLineInteractiveSubstitution(line, lignes, methName, methNewName, 2);
	  }
	  content_tmp.addElement(line);
      }  
      return content_tmp;
  }

  private static Vector interactiveSubstitutionInSpecificCode(Vector content_old, String nomFile, 
							      String varName, String varNewName,
							      String className, String classNewName,
							      String methName, String methNewName) {
      // Applies the same three passes as the one-pass variant, but only to lines after the first
      // line containing the marker text Dico.getText("DO_codeSpec2"). Everything before it, and
      // every line containing the marker, is copied unchanged. Once the marker is seen the flag
      // never resets.
      Vector content_tmp = new Vector(50, 10); 

      String lignes = Dico.getText("FC_rename_in")+nomFile+"\n";  
      int taille = content_old.size();
      boolean codeMetier = false;

      for (int i = 0; i < taille; i++) {
	  String line = (String) ((String) content_old.elementAt(i));
	  if (line.contains(Dico.getText("DO_codeSpec2"))) {
	      codeMetier = true;
	  } else if (codeMetier == true) {
      
	  // We substitute for var, then for class then for method 
	  
	  if (line.indexOf(varName) >= 0) {
	      line = singleLineInteractiveSubstitution(line, lignes, varName, varNewName, 0);
	  }
	  if (line.indexOf(className) >= 0) {
	      line = singleLineInteractiveSubstitution(line, lignes, className, classNewName, 4);
	  }
	  if (line.indexOf(methName) >= 0) {
	      line = singleLineInteractiveSubstitution(line, lignes, methName, methNewName, 2);
	  }
	  }
	  //we put the new line in newCodeContent
	  content_tmp.addElement(line);	  
      }
      return content_tmp;
  }  


  private static Vector interactiveSubstitutionOutOfSignature(Vector content_old, String nomFile, 
							      String varName, String varNewName,
							      String className, String classNewName,
							      String methName, String methNewName) {
      // Applies the same three passes everywhere except around signatures: a line containing both
      // "_Body" and "Method*" and the line right after it are copied unchanged. The flag is
      // cleared on that following line, so the line after a signature is always skipped, whatever
      // it holds.
      Vector content_tmp = new Vector(50, 10); 

      String lignes = Dico.getText("FC_rename_in")+nomFile+"\n";  
      int taille = content_old.size();
      boolean signatureZone = false;

      for (int i = 0; i < taille; i++) {
	  String line = (String) ((String) content_old.elementAt(i));
	  if (!signatureZone) {
	      if (line.contains("_Body") && line.contains("Method*")) {
		  signatureZone = true;
	      } else  {
		  if (line.indexOf(varName) >= 0) {
		      line = singleLineInteractiveSubstitution(line, lignes, varName, varNewName, 0);
		  }
		  if (line.indexOf(className) >= 0) {
		      line = singleLineInteractiveSubstitution(line, lignes, className, classNewName, 4);
		  }
		  if (line.indexOf(methName) >= 0) {
		      line = singleLineInteractiveSubstitution(line, lignes, methName, methNewName, 2);
		  }
	      }
	  } else {
	      signatureZone = false;	      
	  }
	  content_tmp.addElement(line);	  
      }
      return content_tmp;
  }  


  // Remplace ruleName dans la premiere ligne de signature trouvee
  private static Vector nonInteractiveSubstitutionInSignature (Vector content_old, 
							       String ruleName, String ruleNewName) {
      // Makes no prompt and no neighbour check: only the first signature line (containing "_Body"
      // and "Method*") is changed, and String.replace substitutes every literal occurrence on it.
      // Example: ruleName R1 in "void R1_Body(Method* m) // R1" changes both occurrences.
      Vector content_tmp = new Vector(50, 10); 
      int taille = content_old.size();
      boolean signatureFound = false;
      String line;
 
      for (int i = 0; i < taille; i++) {
	  line = (String) ((String) content_old.elementAt(i));
	  if (!signatureFound && line.contains("_Body") && line.contains("Method*")) {
	      signatureFound = true;
	      if (line.indexOf(ruleName) >= 0) {
		  line = line.replace(ruleName, ruleNewName);
	      }
	  }
	  content_tmp.addElement(line);	  
      }
      return content_tmp;
  }


  private static Vector nonInteractiveSubstitutionBeforeSpecificCode (Vector content_old, String nomFile,
								      String oldRuleName, String ruleNewName) {
      // Replaces every literal occurrence on each line before the first line containing the
      // DO_codeSpec2 marker text; the marker line and all lines after it are left as they are.
      Vector content_tmp = new Vector(50, 10); 
      int taille = content_old.size();
      String line;
      boolean codeMetier = false;
 
      for (int i = 0; i < taille; i++) {
	  line = (String) ((String) content_old.elementAt(i));
	  if (line.contains(Dico.getText("DO_codeSpec2"))) codeMetier = true;
	  else {
	      if (!codeMetier && (line.indexOf(oldRuleName) >= 0)) {
		  line = line.replace(oldRuleName, ruleNewName);
	      }
	  }
	  content_tmp.addElement(line);	  
      }
      return content_tmp;
    }  
  

  public static void interactiveStringReplacement (File fold, 
						   String oldName, 
						   String newName, 
						   int typObject) {
      Vector content_old;
      String nomfOld, nomFile, nomfNew;

      // Full rename pipeline: read the file into lines, substitute interactively, write the
      // temporary file, copy it back over the original through fileCopy, then delete the temporary
      // file. Its name does not end in .cc, so fileDelete keeps no trash copy. If the temporary
      // write fails, the original is not touched.
      nomfOld = fold.getPath();
      content_old = getOldCodeForStringReplacement(nomfOld);//init the 1st vector

      nomFile = fold.getName();
      // The file name must contain ".t1": everything from its last occurrence on is removed for
      // display, e.g. "Motor.t1" shows as "Motor"; a name without it makes substring(0, -1) throw.
      nomFile = nomFile.substring(0, nomFile.lastIndexOf(".t1"));//to remove .t1 for the user ;-)
      
      Vector new_content = interactiveSubstitution(content_old, nomFile, oldName, newName, typObject);

      nomfNew = writeTmpFileAfterStringReplacement(new_content);
      if (nomfNew == null) return;

      Utils.fileCopy(nomfNew, nomfOld);
      Utils.fileDelete(nomfNew);      
  }

  /**
   * Three-name variant of the same read, substitute, write and copy-back pipeline; the same ".t1"
   * requirement on the file name applies.
   */
  public static void interactiveStringReplacement (File fold, 
						   String varName, String varNewName,
						   String className, String classNewName,
						   String methName, String methNewName) {
      Vector content_old;
      Vector new_content;
      String nomfOld, nomfNew, nomFile;

      nomfOld = fold.getPath();
      content_old = getOldCodeForStringReplacement(nomfOld);//init the 1st vector

      nomFile = fold.getName();
      nomFile = nomFile.substring(0, nomFile.lastIndexOf(".t1"));//to remove .t1 for the user ;-)          

      new_content = interactiveSubstitution(content_old, nomFile, 
					    varName, varNewName,
					    className, classNewName,
					    methName, methNewName);

      nomfNew = writeTmpFileAfterStringReplacement(new_content);
      if (nomfNew == null) return;
      Utils.fileCopy(nomfNew, nomfOld);
      Utils.fileDelete(nomfNew);      
  }

  /**
   * Same pipeline, restricted to the lines after the DO_codeSpec2 marker.
   */
  public static void interactiveStringReplacementInSpecificCode (File fold, 
								 String varName, String varNewName,
								 String className, String classNewName,
								 String methName, String methNewName) {
      Vector content_old;
      Vector new_content;
      String nomfOld, nomfNew, nomFile;

      nomfOld = fold.getPath();
      content_old = getOldCodeForStringReplacement(nomfOld);//init the 1st vector

      nomFile = fold.getName();
      nomFile = nomFile.substring(0, nomFile.lastIndexOf(".t1"));//to remove .t1 for the user ;-)          

      new_content = interactiveSubstitutionInSpecificCode(content_old, nomFile, 
							  varName, varNewName,
							  className, classNewName,
							  methName, methNewName);

      nomfNew = writeTmpFileAfterStringReplacement(new_content);
      if (nomfNew == null) return;
      Utils.fileCopy(nomfNew, nomfOld);
      Utils.fileDelete(nomfNew);      
  }  

  /**
   * Same pipeline, skipping each signature line and the line after it.
   */
  public static void interactiveStringReplacementOutOfSignature (File fold, 
								 String varName, String varNewName,
								 String className, String classNewName,
								 String methName, String methNewName) {
      Vector content_old;
      Vector new_content;
      String nomfOld, nomfNew, nomFile;

      nomfOld = fold.getPath();
      content_old = getOldCodeForStringReplacement(nomfOld);//init the 1st vector

      nomFile = fold.getName();
      nomFile = nomFile.substring(0, nomFile.lastIndexOf(".t1"));//to remove .t1 for the user ;-)          

      new_content = interactiveSubstitutionOutOfSignature(content_old, nomFile, 
							  varName, varNewName,
							  className, classNewName,
							  methName, methNewName);

      nomfNew = writeTmpFileAfterStringReplacement(new_content);
      if (nomfNew == null) return;
      Utils.fileCopy(nomfNew, nomfOld);
      Utils.fileDelete(nomfNew);      
  }  


  /**
   * Pipeline without prompts and without the ".t1" requirement, since no file name is displayed;
   * only the first signature line is rewritten.
   */
  public static void nonInteractiveStringReplacementInSignature (File fold, 
						   String ruleName, String ruleNewName) {
      Vector content_old, new_content;
      String nomfOld, nomfNew;

      nomfOld = fold.getPath();
      content_old = getOldCodeForStringReplacement(nomfOld);//init the 1st vector

      new_content = nonInteractiveSubstitutionInSignature(content_old, ruleName, ruleNewName);

      nomfNew = writeTmpFileAfterStringReplacement(new_content);
      if (nomfNew == null) return;
      Utils.fileCopy(nomfNew, nomfOld);
      Utils.fileDelete(nomfNew);      
  }

  /**
   * Pipeline without prompts that replaces the old rule name on all lines before the DO_codeSpec2
   * marker; the file name must still contain ".t1".
   */
  public static void nonInteractiveStringReplacementBeforeSpecificCode (File fold, 
									String oldRuleName, String ruleNewName) {
      Vector content_old, new_content;
      String nomfOld, nomfNew, nomFile;

      nomfOld = fold.getPath();
      content_old = getOldCodeForStringReplacement(nomfOld);//init the 1st vector
      nomFile = fold.getName();
      nomFile = nomFile.substring(0, nomFile.lastIndexOf(".t1"));//to remove .t1 for the user ;-)          

      new_content = nonInteractiveSubstitutionBeforeSpecificCode(content_old, nomFile, oldRuleName, ruleNewName);

      nomfNew = writeTmpFileAfterStringReplacement(new_content);
      if (nomfNew == null) return;
      Utils.fileCopy(nomfNew, nomfOld);
      Utils.fileDelete(nomfNew);      
  }


  //---------------------------------------------------------------------------------
  //Fin des substitutions -----------------------------------------------------------
  //---------------------------------------------------------------------------------

    /*
	Les appels GetXxxParameterValue et SetXxxParameterValue
	(Xxx = Int, Real ou String) portant sur deux identifiants
	entre guillemets sont remplaces par une variable globale
	nommee g<Xxx>Param_<id1>_<id2>_, creee si elle n'existe pas.
     */
    
    public static void TraduitParametresEnVariables 
	(String rep, String old, String nnew) {
	// Writes a translated copy rep/nnew of rep/old and leaves the original as it was. The source
	// must exist and its path must end with "t1" or "cc", with no dot checked; otherwise the
	// method returns without creating the output.
	if (Pref.debug) System.out.println("TraduitParametresEnVariables ...");
	if (Pref.debug) System.out.println("de   '"+rep+old+"'");
	if (Pref.debug) System.out.println("vers '"+rep+nnew+"'");
	String nomf, nomfc;
	nomf = rep+Generateur.separateur+old;
	nomfc = rep+Generateur.separateur+nnew;
	BufferedReader FB1=null;
	BufferedWriter FB3=null;
	FileReader FR1;
	FileWriter FW1;
	File F;

	// On lit le fichier .t1 ou .cc
	// -----------------------------------------------------------------
	F = new File(nomf);
	if (F.exists()) {
	    if (!nomf.endsWith("t1") && !nomf.endsWith("cc")) {
		return;
	    }
	} else {
	    return;
	}

	try {
	    FR1 = new FileReader(nomf);
	    FB1 = new BufferedReader(FR1);
	}
	catch(IOException ex) {
	    System.out.println("ERREUR, Erreur lors de l'ouverture Pour Lecture du fichier : "+ex.toString());
	}//endCatch

	try {
	    FW1 = new FileWriter(nomfc);
	    FB3 = new BufferedWriter(FW1, Generateur.myBufferedWriterSize);
	}
	catch(IOException ex) {
	    System.out.println("ERREUR, Erreur lors de l'ouverture Pour Ecriture du fichier : "+ex.toString());
	}//endCatch

	// All the work happens here; the writer is closed afterwards so its buffer is flushed to nnew.
	rechercheDansProgCppForGV(FB1,FB3);
	try {
	    FB3.close();
	} catch(IOException d) {System.out.println("ERREUR, Erreur lors de la fermeture du fichier. "+d.toString());}
	try {
	    FB1.close();
	} catch(IOException d) {System.out.println("ERREUR, Erreur lors de la fermeture du fichier. "+d.toString());}
    } 

	
    private static 
	void rechercheDansProgCppForGV (BufferedReader FB1, 
					BufferedWriter FB3) {

	int i;
	String l0 = null, l1;
	Vector v;

	boolean arret = false;

	while (!arret) {
	    try {
		l0 = FB1.readLine();
		if (l0 == null) {
		    if (Pref.debug) System.out.println("FIN FICHIER DETECTE");
		    arret = true;
		} else {
		    /*
		      on recupere la ligne 
		      et on regarde si on a un commentaire
		      sur plusieurs lignes
		    */
		    if ((l0.indexOf("//") < 0) && (l0.indexOf("/*") > -1) &&
			(l0.indexOf("*/") < 0)) {// cas particulier commentaire complexe
			FB3.write(l0);
			FB3.newLine();
			boolean CommentaireDouble = false;
			while (!CommentaireDouble) {
			    // recopie jusqu'a la ligne fermant le commentaire
			    try {
				l0 = FB1.readLine();
				if (l0 == null) {
				    if (Pref.debug) System.out.println("FIN FICHIER DETECTE");
				    arret = true;
				    CommentaireDouble = true;
				} else {
				    if (l0.indexOf("*/") > -1) {
					CommentaireDouble = true;
				    } else {
					FB3.write(l0);
					FB3.newLine();
				    }
				}
			    } catch(IOException ex) {       	  
				if (Pref.debug) System.out.println("ERREUR, Erreur lors de la lecture ... "+ex.toString());
			    }
			}
			if (l0 == null) {
			    // commentaire non ferme en fin de fichier
			    continue;
			}
		    }
		    // Writes each piece of the translation on its own line: the rewritten line first, then
		    // any assignments produced for Set calls. Empty pieces write nothing, and the final
		    // newLine keeps a blank input line blank, since traitementForGV returns it as one
		    // empty piece.
		    l1 = l0;
		    v = traitementForGV(l1);
		    for (i = 0; i < v.size(); i++) {
			l1 = (String) v.elementAt(i);
			if (l1.length() > 0) {
			    FB3.write(l1, 0, l1.length());
			    if (i < (v.size()-1)) {
				FB3.newLine();
			    }
			}
		    }
		    FB3.newLine();
		}
	    } catch(IOException ex) {
		if (Pref.debug) System.out.println("ERREUR, Erreur lors de la lecture ... "+ex.toString());
	    }
	    // fin analyse lignes
	}//while
    }      


    // ------------------------------------- 
    // Traitement unitaire des lignes
    // ------------------------------------- 
    public static Vector traitementForGV (String ligne) {
	// Rewrites one line and returns its pieces. Element 0 is the line with each
	// Get...ParameterValue("id1","id2") call replaced by a global variable name, followed by one
	// assignment line per Set call; the Set call itself stays in element 0. Each new name is
	// registered in GlobalVariable.vGV the first time it is seen, with a type and default taken
	// from Int, Real or String.
	int j, d2, d3, d4, d5, d6, posDebut, posFin, tra, l;
	int posParenthese = 0, posVirgule = 0, posPointVirgule = 0;
	String aux1, aux2, aux3, aux4, aux5, aux7;
	String aux6 = "";
	Vector resultligne, v2;
	GlobalVariable maGV;

	boolean arret = false;
    
	resultligne = new Vector();
	v2 = new Vector();

	// ParameterValue present mais est-il en commentaire ?
	j = ligne.indexOf("ParameterValue");
	// Nothing to do when the line has no ParameterValue or its trimmed text begins with a comment
	// opener; the line is then returned as the single piece.
	if (j < 0 || ligne.trim().indexOf("//") == 0 || ligne.trim().indexOf("/*") == 0) {
	    arret = true;
	}

	while (!arret) {
	    // Recherche d'un Int, Real ou String devant ParameterValue
	    String debutLigne = ligne.substring(0, j + 15);
	    posDebut = debutLigne.indexOf("IntParameterValue");
	    if (posDebut < 0) {
		posDebut = debutLigne.indexOf("RealParameterValue");
		if (posDebut < 0) {
		    posDebut = debutLigne.indexOf("StringParameterValue");
		}
	    }
	    if (posDebut < 0) {
		// Rien a faire
		arret = true;
		continue;
	    }

	    // aux1 : Int, Real ou String ; aux2 : Get ou Set
	    aux1 = ligne.substring(posDebut, j).trim();
	    // The three characters before the type word; anything other than "Get" takes the Set path
	    // below.
	    aux2 = ligne.substring(posDebut - 3, posDebut);
	    // aux3 et aux4 : les deux identifiants entre guillemets
	    d6 = ligne.indexOf("\"");
	    if (d6 < 0) {
		arret = true;
		break;
	    } else {
		d6++;
	    }
	    d5 = ligne.substring(d6, ligne.length()).indexOf("\"");
	    if (d5 < 0) {
		arret = true;
		break;
	    } else {
		d5 = d5 + d6;
	    }
	    d5++;
	    aux3 = ligne.substring(d6, d5 - 1).trim();
	    d4 = ligne.substring(d5, ligne.length()).indexOf("\"");
	    if (d4 < 0) {
		arret = true;
		break;
	    } else {
		d4 = d4 + d5;
	    }
	    if (d4 < 0) {
		arret = true;
		break;
	    } else {
		d4++;
	    }
	    d3 = ligne.substring(d4, ligne.length()).indexOf("\"");
	    if (d3 < 0) {
		arret = true;
		break;
	    } else {
		d3 = d3 + d4;
	    }
	    if (d3 < 0) {
		arret = true;
		break;
	    } else {
		d3++;
	    }
	    aux4 = ligne.substring(d4, d3 - 1).trim();

	    // An underscore or hyphen in either identifier, as in "my_motor", brings up a warning
	    // naming both and returns the current remaining line as the single piece, with this call
	    // not rewritten.
	    if ((aux3.indexOf("_") > -1) || (aux4.indexOf("_") > -1)
		|| (aux3.indexOf("-") > -1) || (aux4.indexOf("-") > -1)) {
		String remFct = Dico.getText("FGL_underscoreInId")+
		    "\n"+aux3+" "+aux4;
		JOptionPane.showMessageDialog(Generateur.theGenerator, 
					      remFct, 
					      Dico.getText("ERREUR_attention"), 
					      JOptionPane.WARNING_MESSAGE);
		resultligne.add(ligne);
		return resultligne;
	    }
	    // For Get, the call ends at the first ')' after the identifiers, so posFin is just past
	    // it: 41 in the example.
	    if (aux2.equals("Get")) {
		// on a un GET : fin a la parenthese fermante
		tra = ligne.substring(d3, ligne.length()).indexOf(")");
		if (tra < 0) {
		    arret = true;
		    break;
		}
		posParenthese = tra + d3;
		if (posParenthese < 0) {
		    arret = true;
		    break;
		}
		posFin = posParenthese + 1;
	    } else {
		// c'est un SET : valeur entre la virgule et le point-virgule
		posVirgule = d3 + ligne.substring(d3, ligne.length()).indexOf(",");
		tra = posVirgule + 1;
		l = ligne.substring(tra, ligne.length()).indexOf(";");
		if (l < 0) {
		    arret = true;
		    break;
		}
		posPointVirgule = l + tra;
		if (posPointVirgule < 0) {
		    arret = true;
		    break;
		}
		posFin = posPointVirgule;
	    }

	    // Identifiers without spaces become a global named g + type + Param_ + id1 + _ + id2 + _,
	    // e.g. gIntParam_motor_speed_; d2 is the position where Get or Set starts.
	    if ((aux3.indexOf(" ") <= -1) && (aux4.indexOf(" ") <= -1)) {
		aux5 = "g"+aux1+"Param_"+aux3+"_"+aux4+"_"; 
		d2 = j - aux1.length() - 3;
		if (aux2.equals("Set")) {
		    // The Set call is kept whole up to its ';', and an assignment with the line's leading
		    // spaces is queued. Example: SetRealParameterValue("m","k", 2.5); indented by two
		    // spaces queues "  gRealParam_m_k_ = 2.5;". aux7 drops the character just before ';',
		    // which in this form is the closing parenthesis.
		    aux6 += ligne.substring(0, posFin + 1);
		    // Reprend l'indentation de la ligne
		    int m = 0;
		    while (aux6.charAt(m) == ' ') {
			m++;
		    }
		    String tabul = aux6.substring(0, m);
		    // aux7 donne la valeur a donner au composant
		    aux7 = ligne.substring(posVirgule + 1, posPointVirgule - 1).trim();
		    v2.add(tabul+aux5+" = "+aux7+";");
		    ligne = ligne.substring(posFin + 1, ligne.length());
		    boolean existe = false;

		    // Linear search of the shared list by name. Only on the first occurrence is the
		    // variable created (Int as int 0, Real as float 0., String as char* "") and the
		    // simulation marked modified, so repeated calls on one identifier pair add a single
		    // entry.
		    for (Iterator It = GlobalVariable.vGV.iterator(); (It.hasNext() && !existe);) {
			if (((GlobalVariable)(GlobalVariable) It.next()).
			    getName().equals(aux5)) {
			    existe = true;
			}
		    }//endFor
		    if (!existe) {
			maGV = new GlobalVariable();
			maGV.setName(aux5);
			String maGVType = "";
			String maGVValue = "";
			if (aux1.equals("Int")) {
			    maGVType = "int";
			    maGVValue = "0";
			} else if (aux1.equals("Real")) {
			    maGVType = "float";
			    maGVValue = "0.";
			} else if (aux1.equals("String")) {
			    maGVType = "char*";
			    maGVValue = "\"\"";
			}
			maGV.setType(maGVType);
			maGV.setValue(maGVValue);
			GlobalVariable.vGV.addElement(maGV);
			Generateur.setEtatSimuModifie();
		    }
		} else {
		    // For Get, the text before the call plus the variable name replaces the call, and
		    // scanning resumes after its ')'. x = GetIntParameterValue("motor","speed"); becomes x
		    // = gIntParam_motor_speed_; with the ';' left in ligne.
		    aux6 = aux6+ligne.substring(0, d2)+aux5;
		    ligne = ligne.substring(posParenthese + 1, ligne.length());
		    boolean existe = false;
		    for (Iterator It = GlobalVariable.vGV.iterator(); (It.hasNext() && !existe);) {
			if (((GlobalVariable)(GlobalVariable) It.next()).
			    getName().equals(aux5)) {
			    existe = true;
			}
		    }//endFor
		    if (!existe) {
			maGV = new GlobalVariable();
			maGV.setName(aux5);
			String maGVType = "";
			String maGVValue = "";
			if (aux1.equals("Int")) {
			    maGVType = "int";
			    maGVValue = "0";
			} else if (aux1.equals("Real")) {
			    maGVType = "float";
			    maGVValue = "0.";
			} else if (aux1.equals("String")) {
			    maGVType = "char*";
			    maGVValue = "\"\"";
			}
			maGV.setType(maGVType);
			maGV.setValue(maGVValue);
			GlobalVariable.vGV.addElement(maGV);
			Generateur.setEtatSimuModifie();
		    }
		}
	    } else {
		// identifiant avec espace : on laisse l'appel tel quel
		aux6 = aux6 + ligne.substring(0, posFin);
		ligne = ligne.substring(posFin, ligne.length());
	    }

	    // Looks for another call in what remains, while aux6 keeps accumulating the rewritten
	    // text.
	    j = ligne.substring(0,ligne.length()).indexOf("ParameterV");
	    if (j < 0) {
		arret = true;
	    }
	}
	// --------------------------------
	// ajout de la fin de la ligne
	resultligne.add(aux6+ligne);
	// Queued Set assignments follow the rewritten line, in the order their calls appeared.
	for (int i = 0; i < v2.size(); i++) {
	    resultligne.add(v2.elementAt(i));
	}
	return resultligne;
    }
}
