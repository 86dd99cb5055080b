import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 *
 * Fenetre qui affiche le déroulement de la compilation
 * du simulateur (Makefile)
 * @see Generateur
 *
 */
public class FenetreCompilation extends Fenetre {
    /** Texte de la zone d'entrée */
    private final JTextArea textAreaIn = new JTextArea(5,20);
    /** Texte de la zone d'erreur */
    private final JTextArea textAreaErr = new JTextArea(5,20);
    /** Bouton de fermeture de la fenetre */
    private MyJButton bQuit;
    /** Bouton permettant d'interrompre la compilation */
    private MyJButton bAbort;
    /** Bouton permettant de relancer la compilation */
    private MyJButton bRestart;
    /** Nombre de fichiers servant au calcul de l'avancement de la compilation */
    static final int NB_FIC = 10;
    /** Barre de progression de l'avancement de la compilation */
    private JProgressBar progressBar;
    /** Valeur courante de la barre de progression */
    private int valeur;
    /**
     * Holds the characters of the current stdout line and is reset at each newline and after a
     * match. ecritZoneInput stops adding to it once it holds 21 characters, which is still longer
     * than the 14-character marker it looks for.
     */
    private String ligneIn;
    /** Reference sur le processus de compilation */
    private java.lang.Process mon_process;
    /** Processus leger qui lance la compilation et lit ses sorties */
    private Thread compilation;
    /** Nombre d'instances ouverte de cette fenetre */
    public static int nbInstances = 0;
    /** Nom du Makefile utilisé */
    private static String makeFileName = "Makefile";
    /** Numero de la compilation (1 : std, 2 : Ihm, 3 : SwigStd, 4 : SwigIhm) */
    private int numCompil;

    /** Liste des fichiers source d'un simulateur DIESE */
    private static String [] SourceDFilesToCompile =
    {Pref.prefixeCpp+"Function",Pref.prefixeCpp+"Argument", Pref.prefixeCpp+"ConstantDescriptor",
     Pref.prefixeCpp+"ContinuousProcess", Pref.prefixeCpp+"DescValueSpec", Pref.prefixeCpp+"DiscreteProcess",
     Pref.prefixeCpp+"Entity", Pref.prefixeCpp+"EntityMethod", Pref.prefixeCpp+"EntitySpec",
     Pref.prefixeCpp+"Event",Pref.prefixeCpp+"EventMethod", Pref.prefixeCpp+"File", Pref.prefixeCpp+"Monitor",
     Pref.prefixeCpp+"ProcessMethod", Pref.prefixeCpp+"VariableDescriptor"};
    /** Liste des fichiers source d'un simulateur CONTROL DIESE */
    private static String [] SourceCDFilesToCompile =
    {Pref.prefixeCpp+"Condition",Pref.prefixeCpp+"Resource", Pref.prefixeCpp+"Specification",
     Pref.prefixeCpp+"Operation", Pref.prefixeCpp+"Activity", Pref.prefixeCpp+"Strategy",
     Pref.prefixeCpp+"System"};

    /**
     * Constructeur de la fenetre de compilation
     * @param niveauMoteur niveauMoteur du simulateur
     * @param numCompil numero de la compilation
     * @see Generateur
     */
    FenetreCompilation(int niveauMoteur,int numCompil)
    {
	super();
	if (Pref.debug) System.out.println("FenetreCompilation(" +niveauMoteur +", " +numCompil +")");
	subClass = "FenetreCompilation";

	this.numCompil = numCompil;
	ligneIn = "";
	mon_process = null;
	// Starts at -10 so that the first "Compilation de" line, which adds 100/NB_FIC = 10, brings
	// the bar to 0, the second to 10, and so on.
	valeur = -10;
	// The counter is raised before the check. A refused second window still decrements it through
	// exit, which leaves the count at 1 for the window already open, and it returns before any
	// process is started.
	nbInstances++;
	if (nbInstances > 1) {
	    msgErreurDejaOuvert();
	    exit();
	    return;
	}
	// A la fermeture de la fenetre
	this.addWindowListener(new WindowAdapter() {
	    // Closing from the title bar goes through the same exit as Quit, so the instance counters
	    // stay balanced whichever way the window is closed.
	    public void windowClosing(WindowEvent e){exit();
	    }});
	// mise en place des composants
	int alignement = JLabel.RIGHT;
	// Labels are right-aligned so they sit against the areas placed to their right in the grid,
	// and their texts come from Dico by key.
	MyJLabel myJ1= new MyJLabel(Dico.getText("FCP_command"),alignement);
	MyJLabel myJ2= new MyJLabel(Dico.getText("FCP_message"),alignement);
	MyJLabel myJ3= new MyJLabel(Dico.getText("FCP_progressBar"),alignement);
	textAreaIn.setEditable(false);
	textAreaIn.setLineWrap(true);
	JScrollPane scrollPaneIn = new JScrollPane(textAreaIn,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						   JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	// Each area starts with a single space. The ecritZone methods append another space after every
	// newline, so every output line is shown indented by one character.
	textAreaIn.append(" ");
	textAreaErr.setEditable(false);
	textAreaErr.setLineWrap(true);
	JScrollPane scrollPaneErr = new JScrollPane(textAreaErr,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	textAreaErr.append(" ");
	// The bar runs from 0 to 100. While make runs, ecritZoneInput keeps it at 99 or below, and
	// finCompilation is what sets it to 100.
	progressBar = new JProgressBar(0,100);
	progressBar.setValue(0);
	progressBar.setStringPainted(true);
	bQuit = new MyJButton(Dico.getText("b_quitter"));

	// Detection d'un clic sur Quitter
	bQuit.addActionListener(
	    new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    if (Pref.debug) System.out.println("Bouton[Quit] ... ");
		    exit();
		}
	    }
	    );

	// Detection d'un clic sur Arret
	bAbort = new MyJButton(Dico.getText("FCP_arretCompil"));
    bAbort.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		if (Pref.debug) System.out.println("Bouton[Abort] ... ");
		    // Destroying the process ends its output streams, so the reader thread leaves its
		    // loops. finCompilation then reports either the nonzero exit code or, through the
		    // IOException path, -1.
		    mon_process.destroy();
	    }});

	// Detection d'un clic sur Recompiler
	bRestart = new MyJButton(Dico.getText("b_recompiler"));
    bRestart.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		if (Pref.debug) System.out.println("Bouton[Quit] ... ");
		// The old process is destroyed first so that its reader thread reaches the end of its
		// streams and the join below can return.
		mon_process.destroy();
		// la compilation arretee finit d'ecrire avant que les zones soient videes
		try {
		    // The join runs on the Swing event thread, so the window does not repaint or react
		    // until the old compilation thread has ended.
		    compilation.join();
		} catch(InterruptedException e) {
		}
		textAreaIn.setText("");
		textAreaErr.setText("");
		progressBar.setValue(0);
		compilation = new lanceProcess();
	    }});

	// Placement des composants
	JPanel bouttonPanel = new JPanel();
	// The button panel uses the inherited gb and ct fields. Both are replaced further down for the
	// content pane, so this panel must be completely filled before that happens.
	gb = new GridBagLayout();;
	ct = new GridBagConstraints();
	bouttonPanel.setLayout(gb);
	bouttonPanel.setBorder(BorderFactory.createEtchedBorder());
	int marge = 5;
	Insets box = new Insets(marge,marge,marge,marge);
	// The constCtr calls that follow name no container, so they rely on the panel and layout bound
	// here by definitCtr.
	Utils.definitCtr(ct,bouttonPanel,gb);
	/*---- controles ----*/
	// 1er bouton
	int colonne = 0;
	int ligne   = 0;
	int nbColonne = 1;
	int nbLigne   = 1;
	// Row 0 holds seven cells: empty labels with horizontal weight 1 alternate with the three
	// buttons at weight 2. Extra width is split 1:2 (total 10), so each button gets 2/10 of it and
	// the buttons stay spread across the panel.
	int poids_x = 1;
	int poids_y = 0;
	String fill   = "HORI";
	String anchor = "CENTER";
	// An empty MyJLabel serves only as a spacer cell.
	Utils.constCtr(new MyJLabel(),box,colonne++,ligne,nbColonne,nbLigne,
		poids_x,poids_y,fill,anchor);
	poids_x = 2;
	// 2eme bouton
	Utils.constCtr(bAbort,box,colonne++,ligne,nbColonne,nbLigne,
		poids_x,poids_y,fill,anchor);
	// 3eme bouton : espace libre
	poids_x = 1;
	Utils.constCtr(new MyJLabel(),box,colonne++,ligne,nbColonne,nbLigne,
		poids_x,poids_y,fill,anchor);
	// 4eme bouton
	poids_x = 2;
	Utils.constCtr(bRestart,box,colonne++,ligne,nbColonne,nbLigne,
		poids_x,poids_y,fill,anchor);
	// 5eme bouton : espace libre
	poids_x = 1;
	Utils.constCtr(new MyJLabel(),box,colonne++,ligne,nbColonne,nbLigne,
		poids_x,poids_y,fill,anchor);
	// 6eme bouton
	poids_x = 2;
	Utils.constCtr(bQuit,box,colonne++,ligne,nbColonne,nbLigne,
		poids_x,poids_y,fill,anchor);
	// 7eme bouton : espace libre
	poids_x = 1;
	Utils.constCtr(new MyJLabel(),box,colonne++,ligne,nbColonne,nbLigne,
		poids_x,poids_y,fill,anchor);
	// panel general
	cp = getContentPane();
	gb = new GridBagLayout();
	ct = new GridBagConstraints();
	// From here the constCtr calls place components into the content pane, because gb and ct were
	// just replaced and rebound.
	cp.setLayout(gb);
	if (Pref.debug) System.out.println("Construction de la grille ...");
	Utils.definitCtr(ct,cp,gb);
	int x;
	int y;
	int dx = 1;
	int dy = 1;
	poids_x = 1;
	// Both text rows carry vertical weight 40 against 10 for the progress and button rows, so
	// resizing mostly grows the text areas. Their horizontal weight of 99 against 1 for the labels
	// gives them nearly all extra width.
	poids_y = 40;
	fill    = "NONE";
	anchor  = "NORTHEAST";
	x=0;
	y=0;
	Utils.constCtr(myJ1,x++,y,dx,dy,poids_x,poids_y,fill,anchor);
	Utils.constCtr(scrollPaneIn,x++,y++,dx,dy,99,poids_y,"BOTH","WEST");
	x=0;
	Utils.constCtr(myJ2,x++,y,dx,dy,poids_x,poids_y,fill,anchor);
	Utils.constCtr(scrollPaneErr,x++,y++,dx,dy,99,poids_y,"BOTH","WEST");
	x=0;
	poids_y = 10;
	// The label goes at (0,2) and y moves on to 3. The --y on the next call puts the progress bar
	// back on row 2, column 1, and the following y++ moves the button panel to row 3.
	Utils.constCtr(myJ3,x++,y++,dx,dy,poids_x,poids_y,fill,"HEAST");
	x=1;
	fill    = "HORI";
	anchor  = "CENTER";
	poids_x = 1;
	poids_y = 10;
	Utils.constCtr(progressBar,x++,--y,1,1,0,poids_y,fill,anchor);
	x=0;
	y++;
	dx=2;
	// A width of dx = 2 lets the button panel span both the label and the text columns.
	Utils.constCtr(bouttonPanel,x++,y,dx,dy,0,poids_y,fill,anchor);

	/*---- Creation du Makefile ----*/
	String s = Generateur.getRepExe()+"Makefile";
	if(Pref.debug)System.out.println("FenetreCompilation::Constructeur::s = "+s);
	File f = new File(s);
	// The Makefile is only generated when absent, so an existing one is kept as is. creatMakefile
	// may also return without writing when no system headers are set, and the constructor still
	// goes on to start make.
	if (!f.exists()) creatMakefile(niveauMoteur);

	/*---- Affichage de la fenetre ----*/
	setTitle(Dico.getText("FCP_titre")+" "+makeFileName);
	setCoefficient(2.0, 1.4);
	afficheFenetre();

	/*---- Lancement de la compilation ----*/
	compilation = new lanceProcess();
    }

    /**
     * Lancement de la compilation (via make) dans
     * processus léger
     */
    class lanceProcess extends Thread
    {
	/**
	 * Starts the thread right away, so creating the object is enough to launch a compilation.
	 * Callers keep the reference in compilation so they can join it.
	 */
	lanceProcess()
	{
	    if(Pref.debug)System.out.println("lanceProcess()");
	    setPriority(NORM_PRIORITY);
	    start();
	}

	/**
	 * Runs one compilation: exec, two concurrent readers, a wait, then the report. finCompilation
	 * receives -1 after an IOException, or otherwise the process exit code.
	 */
	public void run() {
	    if(Pref.debug)System.out.println("lanceProcess.run()");
	    String machine_name="";
	    try {
		// machine_name is only used in the debug trace.
		machine_name = System.getProperty("os.name");
		if(Pref.debug)System.out.println("machine trouve : "+machine_name);
		// exec with a String array runs the program directly without a shell, so each array
		// element is passed as one argument.
		mon_process = Runtime.getRuntime().exec(commandeCompilation());
		// DataInputStream.readByte throws EOFException when the stream ends, and that is how the
		// read loops below terminate.
		DataInputStream mon_flux = new DataInputStream(mon_process.getInputStream());
		// attention : lecture de la sortie d'erreur !!!
		// (dans son propre processus leger : une sortie d'erreur pleine ne bloque pas make)
		DataInputStream mon_flux_error = new DataInputStream(mon_process.getErrorStream());
		Thread lectureErreur = new Thread() {
		    public void run() {
			try {
			    // This loop ends only through the exception: EOFException at the end of stderr, or
			    // another IOException if the stream is closed underneath it.
			    for(;;)
				ecritZoneError(mon_flux_error.readByte());
			} catch(java.io.IOException E2) {
			}
		    }};
		lectureErreur.start();
		try {
		    if(Pref.debug)System.out.println("\tentree dans le bloc try error/input apres exec(commandeCompilation)");
		    // Stdout is read on this thread one byte at a time, and the EOFException catch below
		    // is the normal way out.
		    for(;;) {
			ecritZoneInput(mon_flux.readByte());
		    }
		} catch(EOFException E) {
		    mon_flux.close();
		    try {
			if(Pref.debug)System.out.println("\tentree dans le bloc try error dans la catch");
			// Waiting for the stderr reader means all error text is already in the area when
			// finCompilation appends its banner after it.
			lectureErreur.join();
		    } catch(InterruptedException E2) {
		    }
		    mon_flux_error.close();
		}
	    }
	    catch(java.io.IOException e) {
		// make introuvable ou compilation arretee : l'echec est affiche, Solfege continue
		System.out.println("   -> IOException : "+e);
		// The exception text goes into the error area, and -1 is passed so that the failure
		// message is shown.
		textAreaErr.append("\n "+e);
		finCompilation(-1);
		return;
	    }
	    try {
		// waitFor makes sure the process has ended before exitValue, which throws
		// IllegalThreadStateException while the process is still running.
		mon_process.waitFor();
	    }
	    catch(java.lang.InterruptedException e) {
	    }
	    finCompilation(mon_process.exitValue());
	}
    }

    /**
     * Ecriture caractere par caractere dans la zone d'affichage
     * des erreurs de compilation
     * @param b caractere a afficher
     */
    private void ecritZoneError(byte b) {
	// Each byte is cast to char on its own. select(l,l) puts the caret at the end so the scroll
	// pane follows new output.
	if(Pref.debug)System.out.print(" ("+((char)b)+")");
	int l;
	textAreaErr.append(String.valueOf((char)b));
	l = (textAreaErr.getText()).length();
	textAreaErr.select(l,l);
	// A space after each newline keeps the one-character indent set up in the constructor.
	if ((char)b=='\n') textAreaErr.append(" ");
    }

    /**
     * Ecriture caractere par caractere dans la zone d'affichage
     * des messages lors de la compilation. Lorsqu'une fichier est
     * termine, la valeur de la progressBar est incrementee
     * @param b caractere a ecrire
     */
    private void ecritZoneInput(byte b) {
	if(Pref.debug)System.out.print(" ["+((char)b)+"]");
	int l;
	textAreaIn.append(String.valueOf((char)b));
	l = (textAreaIn.getText()).length();
	textAreaIn.select(l,l);
	// A newline ends the line being matched, so ligneIn is cleared and this byte is not tested
	// against the marker.
	if ((char)b=='\n') {
	    textAreaIn.append(" ");
	    ligneIn = "";
	    return;
	}
	// pour ne pas trop allonger la chaine
	if (ligneIn.length()>20) return;
	// Only the start of a line can match: once 21 characters are collected, the rest of the line
	// is ignored until the next newline.
	ligneIn = ligneIn.concat(String.valueOf((char)b));
	// startsWith is tested after every byte, so the marker counts as soon as its last character
	// arrives. Clearing ligneIn stops the same line from counting twice.
	if (ligneIn.startsWith("Compilation de")) {
	    ligneIn = "";
	    // 100/NB_FIC is integer division and gives 10 here, so valeur goes -10, 0, 10 and so on.
	    // The cap at 99 leaves 100 for finCompilation: from the eleventh marker on, the bar stays
	    // at 99.
	    valeur += 100/NB_FIC;
	    if (valeur>99)valeur = 99;
	    progressBar.setValue(valeur);
	}
    }

    /**
     * Lorsque la compilation est terminee, affichage du message
     * indiquant la réussite ou non de cette compilation
     * @param i valeur retournee par la compilation (0 si reussite)
     */
    private void finCompilation(int i)
	{
	    // Set to 100 whatever the result, including after an abort.
	    progressBar.setValue(100);
	    // i is the make exit code, or -1 from the thread's IOException path. Only 0 counts as
	    // success.
	    if (i == 0) {
		textAreaErr.append("\n ---------------------------------------");
		textAreaErr.append("\n "+Dico.getText("FCP_compilFinie"));
		textAreaErr.append("\n "+Dico.getText("FCP_compilOK"));
		textAreaErr.append("\n ---------------------------------------");
	    } else {
		textAreaErr.append("\n ---------------------------------------");
		textAreaErr.append("\n "+Dico.getText("FCP_compilFinie"));
		textAreaErr.append("\n "+Dico.getText("FCP_compilKO"));
		// The extra rename message is shown once, because the flag in Generateur is cleared right
		// after it is used.
		if (Generateur.getEtatSimuRenamed()) {
		    textAreaErr.append("\n");
		    textAreaErr.append("\n"+Dico.getText("FCP_compilKO_rename"));
		    Generateur.setEtatSimuRenamed(false);
		}
	        textAreaErr.append("\n ---------------------------------------");
	    }
	    // Moves the caret to the end so the banner is scrolled into view.
	    int l = (textAreaErr.getText()).length();
	    textAreaErr.select(l,l);
	}

    /**
     * Commande (Makefile) qui va être utilisée pour la compilation
     * @see Generateur
     */
    private String [] commandeCompilation() {
	// Builds the argument array for exec. It splits on spaces the make command from Pref, followed
	// by the Makefile path in the executable directory and the goal chosen from numCompil.
	Vector v = new Vector(4,3);
	String s_in = "";
	String makeFile;
	// numCompil 1 to 3 selects std, Ihm and SwigStd, and every other value, 4 included, selects
	// SwigIhm. The goal follows the file name after a space, so it becomes its own argument.
	if (numCompil==1) makeFile = "Makefile std";
	else if (numCompil==2) makeFile = "Makefile Ihm";
	else if (numCompil==3) makeFile = "Makefile SwigStd";
	else makeFile = "Makefile SwigIhm";
	String s = Pref.makeFileCmd+" "+Generateur.getRepExe()+makeFile;
	String sep = " ";
	// Each pass cuts the text before the first space into an element and keeps the rest, and empty
	// pieces from consecutive spaces are dropped. For example, "make -f /tmp/sim/Makefile std"
	// gives {make, -f, /tmp/sim/Makefile}, with std still in s.
	if (s.indexOf(sep)>-1) {
	    int i;
	    while (s.indexOf(sep)>-1) {
		i = s.indexOf(sep);
		s_in = s.substring(0,i).trim();
		if (s_in.length()>0) v.addElement(s_in);
		s = s.substring(i+1,s.length());
	    }
	}
	// The piece after the last space, or the whole string when it has no space, is added here.
	v.addElement(s);
	// The Vector is raw, so each element is cast back to String.
	String [] tableau = new String[v.size()];
	for (int i=0;i<v.size();i++) {
	    tableau [i] = (String)v.elementAt(i);
	    if (Pref.debug) {
		if (i==0) System.out.print("compilation : ");
		System.out.print(tableau[i]+" ");
	    }
	}
	if (Pref.debug) System.out.println("");
	return tableau;
    }

    /**
     * Création du Makefile
     * @param niveauMoteur niveauMoteur du simulateur
     * @see Generateur
     */
    public static void creatMakefile(int niveauMoteur){
	// Writes the Makefile line by line through Classes.ecritLigne into a buffered writer. Its
	// content depends on niveauMoteur, where levels 0, 1 and 2 add the BD, CD and OD libraries in
	// turn, and on Pref.systeme.
	if(Pref.debug)System.out.println("\tcreatMakefile("+niveauMoteur+")");
	// Without a list of system headers nothing is written. The three option helpers called further
	// down also read this list, so they are only reached once it is known to be non-null.
	if (Pref.systemHeaders == null) {
	    JOptionPane.showMessageDialog(null,
	      Dico.getText("GEN_noHeaders"),Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
	    return;
	}
	// FileWriter replaces any existing file at this path.
	String nomFichier = Generateur.getRepExe()+makeFileName;
	if(Pref.debug)System.out.println("\t.nomFichier : "+nomFichier);
	String s;
	try{
	    FileWriter nomFichierSortie = new FileWriter(nomFichier);
	    BufferedWriter surSortie = new BufferedWriter(nomFichierSortie,Generateur.myBufferedWriterSize);

	    /*
	      ___________________________________________________
	      Variables a définir en fonction de l'architecture
	      ___________________________________________________
	     */
	    String sigle = "";
	    // Nom de l'application pour swig
	    String nomAppli = "";
	    String separateur = Generateur.separateur;
	    // On Windows the paths written into the Makefile use '/' for the Cygwin tools, whatever
	    // Generateur.separateur holds.
	    if (Pref.systeme.startsWith("Windows")) separateur = "/";
	    // The version comes from the last component of the Solfege home directory. The part after
	    // its first dot up to the next dot is the major number, and the rest is the minor. For
	    // example, a component solfege.3.2 gives 3 and 2. With fewer than two dots,
	    // substring(0,-1) throws StringIndexOutOfBoundsException out of this method.
	    int indice = Generateur.getRepHomeSolfege().lastIndexOf(separateur);
	    s = Generateur.getRepHomeSolfege().substring(indice+1);
	    indice = s.indexOf('.');
	    s = s.substring(indice+1);
	    indice = s.indexOf('.');
	    String versionPrincipale = s.substring(0,indice);
	    String versionSecondaire = s.substring(indice+1,s.length());
	    String VBDIESE = Generateur.getRepHomeSolfege()+separateur+"bdiese";
	    String VCDIESE = Generateur.getRepHomeSolfege()+separateur+"cdiese";
	    String VODIESE = Generateur.getRepHomeSolfege()+separateur+"odiese";
	    if (Pref.systeme.startsWith("Windows")) {
		// passage cygwin
		indice = VBDIESE.indexOf("\\");
		// The text before the first backslash is taken as the drive, and its first character is
		// kept. replaceAll swaps the drive for cygdrivePfx, the separator and that character, and
		// then every backslash becomes '/'. With cygdrivePfx "/cygdrive", C:\sol\bdiese becomes
		// /cygdrive/C/sol/bdiese. The test indice > 0 skips paths with no backslash or a leading
		// one.
		if (indice > 0) {
		    // En principe c'est la lettre du lecteur
		    String disque = VBDIESE.substring(0,indice);
		    String disqueMinuscule = disque.substring(0,1);
		    VBDIESE = VBDIESE.replaceAll(disque,Pref.cygdrivePfx+separateur+disqueMinuscule);
		    // remplace caractere antislash par caractere slash unix
		    VBDIESE = VBDIESE.replace("\\",separateur);
		}
		// passage cygwin
		indice = VCDIESE.indexOf("\\");
		// The same drive conversion is applied to the CONTROL DIESE path.
		if (indice > 0) {
		    // En principe c'est la lettre du lecteur
		    String disque = VCDIESE.substring(0,indice);
		    String disqueMinuscule = disque.substring(0,1);
		    VCDIESE = VCDIESE.replaceAll(disque,Pref.cygdrivePfx+separateur+disqueMinuscule);
		    // remplace caractere antislash par caractere slash unix
		    VCDIESE = VCDIESE.replace("\\",separateur);
		}
		// passage cygwin
		indice = VODIESE.indexOf("\\");
		// The same drive conversion is applied to the OPEN DIESE path.
		if (indice > 0) {
		    // En principe c'est la lettre du lecteur
		    String disque = VODIESE.substring(0,indice);
		    String disqueMinuscule = disque.substring(0,1);
		    VODIESE = VODIESE.replaceAll(disque,Pref.cygdrivePfx+separateur+disqueMinuscule);
		    // remplace caractere antislash par caractere slash unix
		    VODIESE = VODIESE.replace("\\",separateur);
		}
	    }
	    // These strings are filled per engine level below and spliced into the Makefile text. They
	    // stay empty when niveauMoteur is outside 0 to 2.
	    String APPLI = "";
	    String _CFLAGS = "";
	    String _SWIG_LINK = "";
	    String _LINK = "";
	    String _ISWIG_APP = "";
	    // Dependances de l'executable swig
	    String _EXE_SWIG = "";

	    String nomSimulateur = GestionSimulateur.getNomSimulateur();
	    // A level above 2 only prints a warning. The Makefile is still written, using the empty
	    // strings.
	    if (niveauMoteur>2) System.out.println("\nFenetreCompilation cas inattendu : niveauMoteur ni 0 ni 1 ni 2\n");
	    // Level 0 (sigle BD) uses only the DIESE library. Each higher level adds the next
	    // library's include, wrapper and link entries on top of those of the previous level.
	    if (niveauMoteur == 0){
		sigle                          = "BD";
		String LIB_APP_BD_ = "lib_BD_APP";
		_SWIG_LINK    = "-I$(SW_INC_BD) -I$(SW_INC_APP)";
		APPLI         = GestionSimulateur.getRepSimulateur()+separateur+nomSimulateur;
		// incPathOptions and libPathOptions append the include and -L options of the checked
		// system headers.
		_CFLAGS    = "-I. -I$(INC_APP) -I$(INC_BD) "+incPathOptions()+libPathOptions();
		_ISWIG_APP = "$(SRC_APP)"+separateur+"%.cc $(INC_APP)"+separateur+"%.h $(INC_APP)"+separateur+Pref.prefixeCpp+"Types.h"+" $(INC_BD_FILES)";
		nomAppli = "appli";
		// On Windows the link lists DLL files. On Unix it lists the shared objects named by the
		// REALNAME variables written further down.
		if (Pref.systeme.startsWith("Windows")) {
		    _LINK = "$(BIN_APP)"+separateur+"main.o $(CC_OBJ) $(APP_LIB_DIR)/$(REALNAME_APP_DLL) $(LIB_DIR)/$(REALNAME_BD_DLL)";
		    _EXE_SWIG = "$(BIN_APP)"+separateur+"main.o $(CC_OBJ) $(LIB_BD) $(BIN_BD)"+separateur+"$(LIB_BD_WRP) $(BIN_APP)"+separateur+"$(WRAP_OBJ)";
		    if (Pref.systeme.startsWith("Windows")) {
			// passage cygwin
			indice = APPLI.indexOf("\\");
			// APPLI gets the same drive conversion as the library paths, so the simulator
			// directory is a Cygwin path too.
			if (indice > 0) {
			    // En principe c'est la lettre du lecteur
			    String disque = APPLI.substring(0,indice);
			    String disqueMinuscule = disque.substring(0,1);
			    APPLI = APPLI.replaceAll(disque,Pref.cygdrivePfx+separateur+disqueMinuscule);
			    // remplace caractere antislash par caractere slash unix
			    APPLI = APPLI.replace("\\",separateur);
			}
		    }
		} else {
		    // Unix
		    _LINK = "$(BIN_APP)"+separateur+"main.o $(APP_LIB_DIR)"+separateur+"$(REALNAME_APP_CC) $(LIB_DIR)"+separateur+"$(REALNAME_BD_CC) $(LIB_DIR)"+separateur+"$(REALNAME_BD_TMPL) $(LIB_DIR)"+separateur+"$(REALNAME_BD_Y)";
		    _EXE_SWIG = "$(BIN_APP)"+separateur+"main.o $(BIN_APP)"+separateur+"$(LIB_APP) $(BIN_BD)"+separateur+"$(LIB_BD_CC) $(BIN_BD)"+separateur+"$(LIB_BD_TMPL) $(BIN_BD)"+separateur+"$(LIB_BD_Y) $(BIN_BD)"+separateur+"$(LIB_BD_WRP) $(BIN_APP)"+separateur+"$(WRAP_OBJ)";
		}
	    } else if (niveauMoteur == 1){
		// Level 1 (sigle CD) adds CONTROL DIESE includes, swig includes and libraries to the DIESE
		// ones.
		sigle         = "CD";
		String LIB_APP_CD_ = "lib_CD_APP";
		_SWIG_LINK = "-I$(SW_INC_BD) -I$(SW_INC_CD) -I$(SW_INC_APP)";
		APPLI      = GestionSimulateur.getRepSimulateur()+separateur+nomSimulateur;
		_ISWIG_APP = "$(SRC_APP)"+separateur+"%.cc $(INC_APP)"+separateur+"%.h $(INC_APP)"+separateur+Pref.prefixeCpp+"Types.h"+" $(INC_BD_FILES) $(INC_CD_FILES)";
		nomAppli = "C_appli";
		_CFLAGS = "-I. -I$(INC_APP) -I$(INC_BD) -I$(INC_CD) "+incPathOptions()+libPathOptions();
		if (Pref.systeme.startsWith("Windows")) {
		    _LINK = "$(BIN_APP)"+separateur+"main.o $(APP_LIB_DIR)/$(REALNAME_APP_DLL) $(LIB_DIR)/$(REALNAME_BD_DLL) $(LIB_DIR)/$(REALNAME_CD_DLL)";
		    _EXE_SWIG = "$(BIN_APP)"+separateur+"main.o $(CC_OBJ) $(LIB_BD) $(LIB_CD) $(BIN_BD)"+separateur+"$(LIB_BD_WRP) $(BIN_CD)"+separateur+"$(LIB_CD_WRP) $(BIN_APP)"+separateur+"$(WRAP_OBJ)";
		    if (Pref.systeme.startsWith("Windows")) {
			// passage cygwin
			indice = APPLI.indexOf("\\");
			// The same drive conversion is applied to APPLI at level 1.
			if (indice > 0) {
			    // En principe c'est la lettre du lecteur
			    String disque = APPLI.substring(0,indice);
			    String disqueMinuscule = disque.substring(0,1);
			    APPLI = APPLI.replaceAll(disque,Pref.cygdrivePfx+separateur+disqueMinuscule);
			    // remplace caractere antislash par caractere slash unix
			    APPLI = APPLI.replace("\\",separateur);
			}
		    }
		} else {
		    // Unix
		    _LINK = "$(BIN_APP)"+separateur+"main.o $(APP_LIB_DIR)"+separateur+"$(REALNAME_APP_CC) $(LIB_DIR)"+separateur+"$(REALNAME_BD_CC) $(LIB_DIR)"+separateur+"$(REALNAME_BD_TMPL) $(LIB_DIR)"+separateur+"$(REALNAME_BD_Y) $(LIB_DIR)"+separateur+"$(REALNAME_CD_CC) $(LIB_DIR)"+separateur+"$(REALNAME_CD_TMPL) $(LIB_DIR)"+separateur+"$(REALNAME_CD_Y)";
		    _EXE_SWIG = "$(BIN_APP)"+separateur+"main.o $(BIN_APP)"+separateur+"$(LIB_APP) $(BIN_BD)"+separateur+"$(LIB_BD_CC) $(BIN_BD)"+separateur+"$(LIB_BD_TMPL) $(BIN_BD)"+separateur+"$(LIB_BD_Y) $(BIN_CD)"+separateur+"$(LIB_CD_CC) $(BIN_CD)"+separateur+"$(LIB_CD_TMPL) $(BIN_CD)"+separateur+"$(LIB_CD_Y) $(BIN_BD)"+separateur+"$(LIB_BD_WRP) $(BIN_CD)"+separateur+"$(LIB_CD_WRP) $(BIN_APP)"+separateur+"$(WRAP_OBJ)";
		}
	    } else if (niveauMoteur == 2){
		// Level 2 (sigle OD) adds OPEN DIESE on top of DIESE and CONTROL DIESE.
		sigle         = "OD";
		String LIB_APP_OD_ = "lib_OD_APP";
		_SWIG_LINK = "-I$(SW_INC_BD) -I$(SW_INC_CD) -I$(SW_INC_OD) -I$(SW_INC_APP)";
		APPLI      = GestionSimulateur.getRepSimulateur()+separateur+nomSimulateur;
		_ISWIG_APP = "$(SRC_APP)"+separateur+"%.cc $(INC_APP)"+separateur+"%.h $(INC_APP)"+separateur+Pref.prefixeCpp+"Types.h"+" $(INC_BD_FILES) $(INC_CD_FILES) $(INC_OD_FILES)";
		nomAppli = "O_appli";
		_CFLAGS = "-I. -I$(INC_APP) -I$(INC_BD) -I$(INC_CD) -I$(INC_OD) "+incPathOptions()+libPathOptions();
		if (Pref.systeme.startsWith("Windows")) {
		    _LINK = "$(BIN_APP)"+separateur+"main.o $(APP_LIB_DIR)/$(REALNAME_APP_DLL) $(LIB_DIR)/$(REALNAME_BD_DLL) $(LIB_DIR)/$(REALNAME_CD_DLL) $(LIB_DIR)/$(REALNAME_OD_DLL)";
		    _EXE_SWIG = "$(BIN_APP)"+separateur+"main.o $(CC_OBJ) $(LIB_BD) $(LIB_CD) $(LIB_OD) $(BIN_BD)"+separateur+"$(LIB_BD_WRP) $(BIN_CD)"+separateur+"$(LIB_CD_WRP) $(BIN_OD)"+separateur+"$(LIB_OD_WRP) $(BIN_APP)"+separateur+"$(WRAP_OBJ)";
		    if (Pref.systeme.startsWith("Windows")) {
			// passage cygwin
			indice = APPLI.indexOf("\\");
			// The same drive conversion is applied to APPLI at level 2.
			if (indice > 0) {
			    // En principe c'est la lettre du lecteur
			    String disque = APPLI.substring(0,indice);
			    String disqueMinuscule = disque.substring(0,1);
			    APPLI = APPLI.replaceAll(disque,Pref.cygdrivePfx+separateur+disqueMinuscule);
			    // remplace caractere antislash par caractere slash unix
			    APPLI = APPLI.replace("\\",separateur);
			}
		    }
		} else {
		    // Unix
		    _LINK = "$(BIN_APP)"+separateur+"main.o $(APP_LIB_DIR)"+separateur+"$(REALNAME_APP_CC) $(LIB_DIR)"+separateur+"$(REALNAME_BD_CC) $(LIB_DIR)"+separateur+"$(REALNAME_BD_TMPL) $(LIB_DIR)"+separateur+"$(REALNAME_BD_Y) $(LIB_DIR)"+separateur+"$(REALNAME_CD_CC) $(LIB_DIR)"+separateur+"$(REALNAME_CD_TMPL) $(LIB_DIR)"+separateur+"$(REALNAME_CD_Y) $(LIB_DIR)"+separateur+"$(REALNAME_OD_CC)";
		    _EXE_SWIG = "$(BIN_APP)"+separateur+"main.o $(BIN_APP)"+separateur+"$(LIB_APP) $(BIN_BD)"+separateur+"$(LIB_BD_CC) $(BIN_BD)"+separateur+"$(LIB_BD_TMPL) $(BIN_BD)"+separateur+"$(LIB_BD_Y) $(BIN_CD)"+separateur+"$(LIB_CD_CC) $(BIN_CD)"+separateur+"$(LIB_CD_TMPL) $(BIN_BD)"+separateur+"$(LIB_CD_Y)  $(BIN_OD)"+separateur+"$(LIB_OD_CC) $(BIN_BD)"+separateur+"$(LIB_BD_WRP) $(BIN_CD)"+separateur+"$(LIB_CD_WRP) $(BIN_OD)"+separateur+"$(LIB_OD_WRP) $(BIN_APP)"+separateur+"$(WRAP_OBJ)";
		}
	    }
	    // Fichier d'interface swig de l'application
	    String nomFichier_swig = nomAppli+".i";
	    String _CFLAGS_PFX;
	    String _APP_CC_LINK;
	    String _SWFLAGS;
	    String _WRAP_C;
	    String _WRAP_OBJ;
	    // Compile, link and swig settings depend on the OS. SunOS and Linux build
	    // position-independent code, and Linux sets the library soname. Any other system value,
	    // Windows included, gets the Cygwin define and the DLL soname.
	    if (Pref.systeme.equals("SunOS")) {
		_CFLAGS_PFX        = "-fPIC "+_CFLAGS;
		_APP_CC_LINK       = "$(LD) -shared";
		_SWFLAGS           = "-D_BD_SUNOS_";
		// SunOS is the one case whose wrapper source ends in .c rather than .cxx.
		_WRAP_C            = nomAppli+"_wrap.c";
		_WRAP_OBJ          = nomAppli+"_wrap.o";
	    } else if (Pref.systeme.equals("Linux")) {
		_CFLAGS_PFX        = "-fPIC -w "+_CFLAGS;
		_APP_CC_LINK       = "$(CC) -shared  -Wl,-soname,$(REALNAME_APP_CC)";
		_SWFLAGS           = "-D_BD_LINUX_";
		_WRAP_C            = nomAppli+"_wrap.cxx";
		_WRAP_OBJ          = nomAppli+"_wrap.o";
	    } else {
		_CFLAGS_PFX        = "-D_BD_CYGWIN_ -w "+_CFLAGS;
		_APP_CC_LINK       = "$(CC) -shared  -Wl,-soname,$(REALNAME_APP_DLL)";
		_SWFLAGS           = "-D_BD_CYGWIN_";
		_WRAP_C            = nomAppli+"_wrap.cxx";
		_WRAP_OBJ          = nomAppli+"_wrap.o";
	    }
	    // Ecriture du Makefile
	    Classes.ecritLigne(surSortie,"#=========================================");
	    Classes.ecritLigne(surSortie,"#TYPE : Fichier Makefile");
	    Classes.ecritLigne(surSortie,"#FONCTION : Generer l'executable de l'application");
	    Classes.ecritLigne(surSortie,"#=========================================");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#=========================================");
	    Classes.ecritLigne(surSortie,"# VARIABLES GENERALES");
	    Classes.ecritLigne(surSortie,"#=========================================");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Type d'OS");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    // OD here is the make variable for the binary sub-directory lib$(OSNAME). OSNAME is not
	    // set in this file, so make takes it from its environment or command line.
	    Classes.ecritLigne(surSortie,"OD = lib$(OSNAME)");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# COMPILATEURS utilises");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"LD = "+Pref.linker);
	    Classes.ecritLigne(surSortie,"CC = "+Pref.compilateur);
	    Classes.ecritLigne(surSortie,"SWIG = "+Pref.swiger);
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Librairies dynamiques");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    // DIESE_TOOLS and DIESE_KBS are likewise not defined in the generated file and must come
	    // from make's environment.
	    Classes.ecritLigne(surSortie,"LIB_DIR = $(DIESE_TOOLS)/libDIESE");
	    Classes.ecritLigne(surSortie,"APP_LIB_DIR = $(DIESE_KBS)/libKBS");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Librairie DIESE");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"VBDIESE = "+VBDIESE);
	    Classes.ecritLigne(surSortie,"INC_BD = $(VBDIESE)"+separateur+"include");
	    Classes.ecritLigne(surSortie,"INC_BD_FILES=$(wildcard $(INC_BD)"+separateur+"*.h)");
	    Classes.ecritLigne(surSortie,"BIN_BD_PFX = $(VBDIESE)"+separateur+"$(OD)");
	    Classes.ecritLigne(surSortie,"BIN_BD = $(BIN_BD_PFX)");
	    // Library file names embed the version parsed above. With version 3.2 and the std goal,
	    // where setvar sets LIBNAME_BD_PFX to lib_BD, this gives lib_BD.3.2.dll on Windows and
	    // lib_BD.so.3.2 on Unix.
	    if (Pref.systeme.startsWith("Windows")) {
		Classes.ecritLigne(surSortie,"REALNAME_BD_DLL = $(LIBNAME_BD_PFX)."+versionPrincipale+"."+versionSecondaire+".dll");
	    } else {
		Classes.ecritLigne(surSortie,"REALNAME_BD_CC = $(LIBNAME_BD_PFX).so."+versionPrincipale+"."+versionSecondaire);
		Classes.ecritLigne(surSortie,"REALNAME_BD_TMPL = $(LIBNAME_BD_PFX)_Templates.so."+versionPrincipale+"."+versionSecondaire);
		Classes.ecritLigne(surSortie,"REALNAME_BD_Y = $(LIBNAME_BD_PFX)_Parsers.so."+versionPrincipale+"."+versionSecondaire);
	    }
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"LIB_BD_WRP = wrap_BD.o");
	    Classes.ecritLigne(surSortie,"SW_INC_BD = $(VBDIESE)"+separateur+"swig"+separateur+"incl");
	    Classes.ecritLigne(surSortie,"");
	    // The CONTROL DIESE block is written for levels 1 and 2, and the OPEN DIESE block for
	    // level 2 only.
	    if (niveauMoteur>0) {
		Classes.ecritLigne(surSortie,"#-----------------------------------------");
		Classes.ecritLigne(surSortie,"# Librairie CONTROL DIESE");
		Classes.ecritLigne(surSortie,"#-----------------------------------------");
		Classes.ecritLigne(surSortie,"VCDIESE = "+VCDIESE);
		Classes.ecritLigne(surSortie,"INC_CD = $(VCDIESE)"+separateur+"include");
		Classes.ecritLigne(surSortie,"INC_CD_FILES=$(wildcard $(INC_CD)"+separateur+"*.h)");
		Classes.ecritLigne(surSortie,"BIN_CD_PFX = $(VCDIESE)"+separateur+"$(OD)");
		Classes.ecritLigne(surSortie,"BIN_CD = $(BIN_CD_PFX)");
		if (Pref.systeme.startsWith("Windows")) {
		    Classes.ecritLigne(surSortie,"REALNAME_CD_DLL = $(LIBNAME_CD_PFX)."+versionPrincipale+"."+versionSecondaire+".dll");
		} else {
		    Classes.ecritLigne(surSortie,"REALNAME_CD_CC = $(LIBNAME_CD_PFX).so."+versionPrincipale+"."+versionSecondaire);
		    Classes.ecritLigne(surSortie,"REALNAME_CD_TMPL = $(LIBNAME_CD_PFX)_Templates.so."+versionPrincipale+"."+versionSecondaire);
		    Classes.ecritLigne(surSortie,"REALNAME_CD_Y = $(LIBNAME_CD_PFX)_Parsers.so."+versionPrincipale+"."+versionSecondaire);
		}
		Classes.ecritLigne(surSortie,"");
		Classes.ecritLigne(surSortie,"LIB_CD_WRP = wrap_CD.o");
		Classes.ecritLigne(surSortie,"SW_INC_CD = $(VCDIESE)"+separateur+"swig"+separateur+"incl");
		Classes.ecritLigne(surSortie,"");
	    }
	    if (niveauMoteur==2) {
		Classes.ecritLigne(surSortie,"#-----------------------------------------");
		Classes.ecritLigne(surSortie,"# Librairie OPEN DIESE");
		Classes.ecritLigne(surSortie,"#-----------------------------------------");
		Classes.ecritLigne(surSortie,"VODIESE = "+VODIESE);
		Classes.ecritLigne(surSortie,"INC_OD = $(VODIESE)"+separateur+"include");
		Classes.ecritLigne(surSortie,"INC_OD_FILES=$(wildcard $(INC_OD)"+separateur+"*.h)");
		Classes.ecritLigne(surSortie,"BIN_OD_PFX = $(VODIESE)"+separateur+"$(OD)");
		Classes.ecritLigne(surSortie,"BIN_OD = $(BIN_OD_PFX)");
		if (Pref.systeme.startsWith("Windows")) {
		    Classes.ecritLigne(surSortie,"REALNAME_OD_DLL = $(LIBNAME_OD_PFX)."+versionPrincipale+"."+versionSecondaire+".dll");
		} else {
		    Classes.ecritLigne(surSortie,"REALNAME_OD_CC = $(LIBNAME_OD_PFX).so."+versionPrincipale+"."+versionSecondaire);
		}
		Classes.ecritLigne(surSortie,"");
		Classes.ecritLigne(surSortie,"LIB_OD_WRP = wrap_OD.o");
		Classes.ecritLigne(surSortie,"SW_INC_OD = $(VODIESE)"+separateur+"swig"+separateur+"incl");
		Classes.ecritLigne(surSortie,"");
	    }
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Librairie Application");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"APPLI = "+APPLI);
	    Classes.ecritLigne(surSortie,"BIN_APP_PFX = $(APPLI)"+separateur+"$(OD)");
	    Classes.ecritLigne(surSortie,"BIN_APP = $(BIN_APP_PFX)");
	    Classes.ecritLigne(surSortie,"");
	    if (Pref.systeme.startsWith("Windows")) {
		// The application library name joins the goal prefix, the simulator name, the level code
		// and the version. A level-1 std build of Sim on Unix with version 3.2 gives
		// lib_Sim_CD.so.3.2.
		Classes.ecritLigne(surSortie,"REALNAME_APP_DLL = $(LIBNAME_PFX)_"+nomSimulateur+"_"+sigle+"."+versionPrincipale+"."+versionSecondaire+".dll");
	    } else {
		Classes.ecritLigne(surSortie,"REALNAME_APP_CC = $(LIBNAME_PFX)_"+nomSimulateur+"_"+sigle+".so."+versionPrincipale+"."+versionSecondaire);
	    }
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"EXE_APP = $(APPLI)"+separateur+"exec");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# R\u00e9pertoires des *.h");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"INC_APP = $(APPLI)"+separateur+"include");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Repertoires des *.cc");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"SRC_APP = $(APPLI)"+separateur+"source");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Options de compilations");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"CFLAGS_PFX = "+_CFLAGS_PFX);
	    Classes.ecritLigne(surSortie,"CFLAGS = $(CFLAGS_PFX)");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Commandes et options d'edition des liens");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"LINK = "+_APP_CC_LINK);
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Liste des fichiers a compiler");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    // CC_OBJ maps every .cc in the source directory to an object in BIN_APP and removes
	    // main.o, which has its own rule and is linked separately.
	    Classes.ecritLigne(surSortie,"CC_SRC=$(wildcard $(SRC_APP)"+separateur+"*.cc)");
	    Classes.ecritLigne(surSortie,"CC_OBJ_TMP:=  $(patsubst $(SRC_APP)"+separateur+"%.cc, $(BIN_APP)"+separateur+"%.o, $(CC_SRC))");
	    Classes.ecritLigne(surSortie,"CC_OBJ:=      $(patsubst $(BIN_APP)"+separateur+"main.o, ,             $(CC_OBJ_TMP))");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"MAIN_PFX = main");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"ISWIG_APP = $(SW_INC_APP)"+separateur+nomFichier_swig+" $(SW_INC_APP)"+separateur+Pref.prefixeCpp+"Types.i");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Repertoires swig");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"SW_DOC_APP = $(APPLI)"+separateur+"swig"+separateur+"doc");
	    Classes.ecritLigne(surSortie,"SW_INC_APP = $(APPLI)"+separateur+"swig"+separateur+"incl");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Options swig");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"OPTCP      = c++");
	    Classes.ecritLigne(surSortie,"OPTLANG    = "+Pref.swiglanguage);
	    Classes.ecritLigne(surSortie,"OPTDOC     = "+Pref.swigdocformat);
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"SWFLAGS = "+_SWFLAGS);
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"WRAP_C = "+_WRAP_C);
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"WRAP_OBJ = "+_WRAP_OBJ);
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Librairie perl");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"LIB_PERL = "+Pref.librairiePerl);
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#=========================================");
	    Classes.ecritLigne(surSortie,"# Objectifs du Makefile");
	    Classes.ecritLigne(surSortie,"#=========================================");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Cibles top level");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"");
	    // make std or Ihm builds the plain executable, and SwigStd or SwigIhm builds the
	    // Perl-wrapped one. Ihm and SwigIhm just depend on std and SwigStd; what sets them apart
	    // comes from the MAKECMDGOALS tests below.
	    Classes.ecritLigne(surSortie,"std: setvar binapp executable");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"Ihm: std");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"SwigStd: setvar binapp executableSwig");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"SwigIhm: SwigStd");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Valeurs selon la cible top level");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    // These ifeq directives are evaluated when make reads the file, not when setvar runs. They
	    // therefore set the variables for the whole run according to the goal given on the command
	    // line, and a goal matching none of them keeps the defaults written earlier.
	    Classes.ecritLigne(surSortie,"setvar:");
	    Classes.ecritLigne(surSortie,"ifeq ($(MAKECMDGOALS), std)");
	    Classes.ecritLigne(surSortie,"MAKECMDGOALS =");
	    Classes.ecritLigne(surSortie,"BIN_BD=$(BIN_BD_PFX)");
	    if (niveauMoteur>0) Classes.ecritLigne(surSortie,"BIN_CD=$(BIN_CD_PFX)");
	    if (niveauMoteur==2) Classes.ecritLigne(surSortie,"BIN_OD=$(BIN_OD_PFX)");
	    Classes.ecritLigne(surSortie,"BIN_APP=$(BIN_APP_PFX)");
	    Classes.ecritLigne(surSortie,"LIBNAME_BD_PFX= lib_BD");
	    if (niveauMoteur>0) Classes.ecritLigne(surSortie,"LIBNAME_CD_PFX= lib_CD");
	    if (niveauMoteur==2) Classes.ecritLigne(surSortie,"LIBNAME_OD_PFX= lib_OD");
	    Classes.ecritLigne(surSortie,"LIBNAME_PFX= lib");
	    Classes.ecritLigne(surSortie,"CFLAGS= $(CFLAGS_PFX)");
	    Classes.ecritLigne(surSortie,"MAIN = $(MAIN_PFX)");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"else");
	    Classes.ecritLigne(surSortie,"ifeq ($(MAKECMDGOALS), Ihm)");
	    // For Ihm and SwigIhm the goal name itself is appended, so BIN_APP becomes
	    // $(BIN_APP_PFX)Ihm, for example, and _INTERACTIVE_ is defined.
	    Classes.ecritLigne(surSortie,"BIN_BD=$(BIN_BD_PFX)$(MAKECMDGOALS)");
	    if (niveauMoteur>0) Classes.ecritLigne(surSortie,"BIN_CD=$(BIN_CD_PFX)$(MAKECMDGOALS)");
	    if (niveauMoteur==2) Classes.ecritLigne(surSortie,"BIN_OD=$(BIN_OD_PFX)$(MAKECMDGOALS)");
	    Classes.ecritLigne(surSortie,"BIN_APP=$(BIN_APP_PFX)$(MAKECMDGOALS)");
	    Classes.ecritLigne(surSortie,"LIBNAME_BD_PFX= lib$(MAKECMDGOALS)_BD");
	    if (niveauMoteur>0) Classes.ecritLigne(surSortie,"LIBNAME_CD_PFX= lib$(MAKECMDGOALS)_CD");
	    if (niveauMoteur==2) Classes.ecritLigne(surSortie,"LIBNAME_OD_PFX= lib$(MAKECMDGOALS)_OD");
	    Classes.ecritLigne(surSortie,"LIBNAME_PFX= lib$(MAKECMDGOALS)");
	    Classes.ecritLigne(surSortie,"CFLAGS= $(CFLAGS_PFX) -D_INTERACTIVE_");
	    Classes.ecritLigne(surSortie,"MAIN = $(MAIN_PFX)$(MAKECMDGOALS)");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"else");
	    Classes.ecritLigne(surSortie,"ifeq ($(MAKECMDGOALS), SwigStd)");
	    // SwigStd uses a fixed Swig suffix and adds _SWIG_ and the Perl include directory to
	    // CFLAGS.
	    Classes.ecritLigne(surSortie,"BIN_BD=$(BIN_BD_PFX)Swig");
	    if (niveauMoteur>0) Classes.ecritLigne(surSortie,"BIN_CD=$(BIN_CD_PFX)Swig");
	    if (niveauMoteur==2) Classes.ecritLigne(surSortie,"BIN_OD=$(BIN_OD_PFX)Swig");
	    Classes.ecritLigne(surSortie,"BIN_APP=$(BIN_APP_PFX)Swig");
	    Classes.ecritLigne(surSortie,"LIBNAME_BD_PFX= libSwig_BD");
	    if (niveauMoteur>0) Classes.ecritLigne(surSortie,"LIBNAME_CD_PFX= libSwig_CD");
	    if (niveauMoteur==2) Classes.ecritLigne(surSortie,"LIBNAME_OD_PFX= libSwig_OD");
	    Classes.ecritLigne(surSortie,"LIBNAME_PFX= libSwig");
	    Classes.ecritLigne(surSortie,"CFLAGS= $(CFLAGS_PFX) -D_SWIG_ -I$(LIB_PERL)");
	    Classes.ecritLigne(surSortie,"MAIN = $(MAIN_PFX)Swig");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"else");
	    Classes.ecritLigne(surSortie,"ifeq ($(MAKECMDGOALS), SwigIhm)");
	    Classes.ecritLigne(surSortie,"BIN_BD=$(BIN_BD_PFX)$(MAKECMDGOALS)");
	    if (niveauMoteur>0) Classes.ecritLigne(surSortie,"BIN_CD=$(BIN_CD_PFX)$(MAKECMDGOALS)");
	    if (niveauMoteur==2) Classes.ecritLigne(surSortie,"BIN_OD=$(BIN_OD_PFX)$(MAKECMDGOALS)");
	    Classes.ecritLigne(surSortie,"BIN_APP=$(BIN_APP_PFX)$(MAKECMDGOALS)");
	    Classes.ecritLigne(surSortie,"LIBNAME_BD_PFX= lib$(MAKECMDGOALS)_BD");
	    if (niveauMoteur>0) Classes.ecritLigne(surSortie,"LIBNAME_CD_PFX= lib$(MAKECMDGOALS)_CD");
	    if (niveauMoteur==2) Classes.ecritLigne(surSortie,"LIBNAME_OD_PFX= lib$(MAKECMDGOALS)_OD");
	    Classes.ecritLigne(surSortie,"LIBNAME_PFX= lib$(MAKECMDGOALS)");
	    Classes.ecritLigne(surSortie,"CFLAGS= $(CFLAGS_PFX) -D_SWIG_ -D_INTERACTIVE_ -I$(LIB_PERL)");
	    Classes.ecritLigne(surSortie,"MAIN = $(MAIN_PFX)$(MAKECMDGOALS)");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"endif");
	    Classes.ecritLigne(surSortie,"endif");
	    Classes.ecritLigne(surSortie,"endif");
	    Classes.ecritLigne(surSortie,"endif");
	    Classes.ecritLigne(surSortie,"");
	    // This is recomputed after the conditionals because := expands immediately. The first
	    // CC_OBJ used the default BIN_APP, and this one uses the directory chosen for the goal.
	    Classes.ecritLigne(surSortie,"CC_OBJ_TMP:=  $(patsubst $(SRC_APP)"+separateur+"%.cc, $(BIN_APP)"+separateur+"%.o, $(CC_SRC))");
	    Classes.ecritLigne(surSortie,"CC_OBJ:=      $(patsubst $(BIN_APP)"+separateur+"main.o, ,             $(CC_OBJ_TMP))");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Cr\u00e9ation du r\u00e9pertoire des binaires");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"binapp:");
	    // mkdir runs only when wildcard finds no BIN_APP directory.
	    Classes.ecritLigne(surSortie,"ifeq ($(wildcard $(BIN_APP)),)");
	    Classes.ecritLigne(surSortie,"\tmkdir $(BIN_APP)");
	    Classes.ecritLigne(surSortie,"endif");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#=========================================");
	    Classes.ecritLigne(surSortie,"# COMPILATION "+separateur+" EDITION DES LIENS");
	    Classes.ecritLigne(surSortie,"#=========================================");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Compilation des fichiers *.cc");
	    Classes.ecritLigne(surSortie,"# ==> cr\u00e9ation de *.o dans le r\u00e9pertoire $(BIN_APP)");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    // main.o depends on main.cc alone. The pattern rule below also makes every other object
	    // depend on its header, the Types header and the library headers of the engine level.
	    Classes.ecritLigne(surSortie,"$(BIN_APP)"+separateur+"main.o: $(SRC_APP)"+separateur+"main.cc");
	    Classes.ecritLigne(surSortie,"\t@echo \"\\ncompilation de \" $@");
	    Classes.ecritLigne(surSortie,"\t$(CC) -o $@ -c $< $(CFLAGS)");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"$(BIN_APP)"+separateur+"%.o: "+_ISWIG_APP);
	    Classes.ecritLigne(surSortie,"\t@echo \"\\ncompilation de \" $@");
	    Classes.ecritLigne(surSortie,"\t$(CC) -o $@ -c $< $(CFLAGS)");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    Classes.ecritLigne(surSortie,"# Edition des liens entre les *.o issus des *.cc");
	    Classes.ecritLigne(surSortie,"# ==> cr\u00e9ation librairie dynamique dans $(BIN_APP)");
	    Classes.ecritLigne(surSortie,"#-----------------------------------------");
	    // On Windows the application DLL depends on its objects and on the library DLLs of the
	    // engine level. On Unix it depends on the objects alone.
	    if (Pref.systeme.startsWith("Windows")) {
		if (niveauMoteur==0) {
		    Classes.ecritLigne(surSortie,"$(APP_LIB_DIR)/$(REALNAME_APP_DLL): $(CC_OBJ) $(LIB_DIR)/$(REALNAME_BD_DLL)");
		}
		if (niveauMoteur==1) {
		    Classes.ecritLigne(surSortie,"$(APP_LIB_DIR)/$(REALNAME_APP_DLL): $(CC_OBJ) $(LIB_DIR)/$(REALNAME_BD_DLL) $(LIB_DIR)/$(REALNAME_CD_DLL)");
		}
		if (niveauMoteur==2) {
		    Classes.ecritLigne(surSortie,"$(APP_LIB_DIR)/$(REALNAME_APP_DLL): $(CC_OBJ) $(LIB_DIR)/$(REALNAME_BD_DLL) $(LIB_DIR)/$(REALNAME_CD_DLL) $(LIB_DIR)/$(REALNAME_OD_DLL)");
		}
	    } else {
		Classes.ecritLigne(surSortie,"$(APP_LIB_DIR)/$(REALNAME_APP_CC): $(CC_OBJ)");
	    }
	    Classes.ecritLigne(surSortie,"\t@echo \"\\nassemblage de \" $@");
	    // $^ passes all prerequisites to the link command, which on Windows includes the library
	    // DLLs.
	    Classes.ecritLigne(surSortie,"\t$(LINK) -o $@ $^");
	    Classes.ecritLigne(surSortie,"");
	    // The wrapper object is rebuilt from the swig interface files. swig generates WRAP_C, the
	    // compiler builds it with Perl compatibility defines, and the .pm modules of each library
	    // level and of the application are copied.
	    Classes.ecritLigne(surSortie,"$(BIN_APP)"+separateur+"$(WRAP_OBJ) : $(ISWIG_APP)");
	    Classes.ecritLigne(surSortie,"\t@echo \"\\nswiggisation de l'application\"");
	    Classes.ecritLigne(surSortie,"\t$(SWIG) $(SWFLAGS) -$(OPTLANG) -$(OPTCP) -d$(OPTDOC) "+_SWIG_LINK+" $(SW_INC_APP)"+separateur+nomFichier_swig);
	    Classes.ecritLigne(surSortie,"#\tmv $(SW_INC_APP)"+separateur+"appli_wrap.$(OPTDOC) $(SW_DOC_APP)"+separateur+"appli_wrap.$(OPTDOC)");
	    Classes.ecritLigne(surSortie,"\t$(CC) $(CFLAGS) -Dsv_undef=PL_sv_undef -Dna=PL_na -Dsv_yes=PL_sv_yes -o $(BIN_APP)"+separateur+"$(WRAP_OBJ) -c $(SW_INC_APP)"+separateur+"$(WRAP_C)");
	    Classes.ecritLigne(surSortie,"\tcp $(INC_BD)"+separateur+"bdiese.pm $(EXE_APP)"+separateur+"bdiese.pm");
	    if (niveauMoteur>0) Classes.ecritLigne(surSortie,"\tcp $(INC_CD)"+separateur+"cdiese.pm $(EXE_APP)"+separateur+"cdiese.pm");
	    if (niveauMoteur==2) Classes.ecritLigne(surSortie,"\tcp $(INC_OD)"+separateur+"odiese.pm $(EXE_APP)"+separateur+"odiese.pm");
	    Classes.ecritLigne(surSortie,"\tcp "+nomAppli+".pm $(INC_APP)"+separateur+nomAppli+".pm");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"#=========================================");
	    Classes.ecritLigne(surSortie,"# Cr\u00e9ation de l'ex\u00e9cutable");
	    Classes.ecritLigne(surSortie,"#=========================================");
	    // _LINK appears both as the prerequisites and on the command line, followed by the link
	    // options of the checked headers from libOptions.
	    Classes.ecritLigne(surSortie,"executable: "+_LINK);
	    Classes.ecritLigne(surSortie,"\t@echo \"\\nEdition de liens pour \" $@");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"\t$(CC) $(CFLAGS) "+_LINK+" "+libOptions()+" -o $(EXE_APP)"+separateur+"$(MAIN)");
	    Classes.ecritLigne(surSortie,"");
	    Classes.ecritLigne(surSortie,"executableSwig: "+_EXE_SWIG);
	    Classes.ecritLigne(surSortie,"\t@echo \"\\nEdition de liens pour \" $@");
	    Classes.ecritLigne(surSortie,"");
	    // The shell runs the backquoted perl ExtUtils::Embed call at build time, which adds Perl's
	    // compile and link options.
	    Classes.ecritLigne(surSortie,"\t$(CC) $(CFLAGS) "+_EXE_SWIG+" `perl -MExtUtils::Embed -e ccopts -e ldopts` "+libOptions()+" -o $(EXE_APP)"+separateur+"$(MAIN)");
	    Classes.ecritLigne(surSortie,"");
	    // close flushes the buffered writer; without it the end of the Makefile would not reach
	    // the file.
	    surSortie.close();
	} catch (IOException E) {
	    // Any write failure prints the error and ends the whole application through
	    // System.exit(0).
	    System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " +E.toString());
	    System.exit(0);
	}
    }

    /** Retourne l'option d'inclusion des librairies */
    private static String incPathOptions() {
	// Concatenates the include option of every system header entry whose state is 1, each followed
	// by a space, and skips empty options. Two checked entries with -I/usr/inc and -I/opt/x give
	// "-I/usr/inc -I/opt/x ".
	String resultat = "";
	int i = 0;
	int taille = Pref.systemHeaders.size();
	while (i<taille) {
	    EtatJRadioButton b = (EtatJRadioButton)Pref.systemHeaders.elementAt(i);
	    if (b.getEtat()==1) {
		String incPathOption = b.getIncPathOption();
		if (incPathOption.length()>0) resultat = resultat+incPathOption+" ";
	    }
	    i++;
	}
	return resultat;
    }

    /** retourne l'option d'édition des liens */
    private static String libOptions() {
	// For checked entries, an option starting with -l is copied as is. Any other value is taken as
	// a file name and prefixed with the entry's library path and Generateur.separateur. For
	// example, /opt/lib and libfoo.a with separator '/' give /opt/lib/libfoo.a.
	String resultat = "";
	int i = 0;
	int taille = Pref.systemHeaders.size();
	while (i<taille) {
	    EtatJRadioButton b = (EtatJRadioButton)Pref.systemHeaders.elementAt(i);
	    if (b.getEtat()==1) {
		String libOption = b.getLibOption();
		if (libOption.length()>0) {
		    if (libOption.startsWith("-l")) resultat = resultat+libOption+" ";
		    else {
			String lib = b.getLibPathOption()+Generateur.separateur+libOption;
			resultat = resultat+lib+" ";
		    }
		}
	    }
	    i++;
	}
	return resultat;
    }

    /** Retourne l'option de recherche des librairies */
    private static String libPathOptions() {
	// Keeps only the checked entries whose library path starts with -L. A plain directory stored
	// there is used by libOptions as a file prefix but left out of this list.
	String resultat = "";
	int i = 0;
	int taille = Pref.systemHeaders.size();
	while (i<taille) {
	    EtatJRadioButton b = (EtatJRadioButton)Pref.systemHeaders.elementAt(i);
	    if (b.getEtat()==1) {
		String libPathOption = b.getLibPathOption();
		if (libPathOption.length()>0) {
		    if (libPathOption.startsWith("-L")) resultat = resultat+libPathOption+" ";
		}
	    }
	    i++;
	}
	return resultat;
    }

    /**
     * Fermeture de la fenetre
     */
    protected void exit() {
	// nbFenetreOuverte is kept by Fenetre and nbInstances by this class. Both drop by one on every
	// close, and dispose then releases the window.
	nbFenetreOuverte--;
	nbInstances--;
	dispose();
    }

}
