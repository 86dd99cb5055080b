/*
 * Runs the main Swing window of a tool that edits a simulator knowledge base and generates its C++
 * sources, delivery files and build actions. main parses the command line, builds the single frame
 * kept in theGenerator and may open a simulator through GestionSimulateur. A static state (none,
 * new, open, modified) decides which menus creationMenuBar builds, and setEtatSimu rebuilds the
 * bar when that state changes; the engine level 0, 1 or 2 adds the CONTROL and OPEN submenus. Two
 * Swing timers refresh class counts and clear the log line. Every working path joins
 * GestionSimulateur.getRepSimulateur(), nomSimulateur and a fixed subdirectory name.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * One frame is built per run, by main. Most of its state is static, so menu actions, static
 * helpers and other classes all read the same simulator name, state and engine level.
 */
public class Generateur extends JFrame {

  /**
   * Assigned in main right after construction. Several handlers call theGenerator.setLogMessage,
   * so these handlers rely on main having stored the frame before any menu action runs.
   */
  public static Generateur theGenerator;

  /**
   * Stays null while no simulator is open. The window title uses it, and creationMenuBar resets
   * the frame location only when it is set.
   */
  static String nomFichierOuvert;
  /**
   * An empty string means no simulator name. fermerSimulateur and quitterGenerateur check its
   * length before deleting temporary function files, and every getRep* path is built from it.
   */
  static String nomSimulateur = "";
  static Color  lineColor = Color.blue;
  /**
   * Created in the constructor before the menus, because chooser actions register their windows
   * here and creationMenuBar passes it the frame bounds.
   */
  public static DisplayWindows displayWindows;

  /**
   * Holds one of the SIMU_* values below. It is static so that the static setters can mark the
   * simulator modified or open from other classes without a frame reference. Those setters do not
   * rebuild the menus.
   */
  private static int etatSimu = 0 ;
  private static final int SIMU_AUCUN    = 0 ;
  private static final int SIMU_NOUVEAU  = 1 ;
  private static final int SIMU_OUVERT   = 2 ;
  private static final int SIMU_MODIFIE  = 3 ;
  /**
   * Only stored and returned by the static accessors below.
   */
  private static boolean etatSimuRenamed = false;
  
  /**
   * Vector of Fenetre windows. fermerTtesFenetres calls exit() on each one and then empties the
   * vector.
   */
  public static Vector myFrames;
  /**
   * Six characters, two each for year, month and day, filled in by the constructor.
   */
  public static String today_YMD = "";

  private static Pref preferences;
  
  /**
   * Starts as "/" and is replaced by the platform file.separator in the constructor. A static path
   * helper called before the frame exists therefore uses "/".
   */
  static String separateur = "/";
  /**
   * Counts calls to creationMenuBar. Only the first two calls move the frame back to (10, 30) when
   * a simulator file is open.
   */
  int dejaVisite = 0;
  /**
   * Set by the -BDr, -CDr and -ODr options. It drops the toolbar, the code generation, delivery,
   * options and help menus and the two timers, and most file-management items in the bases menu.
   */
  boolean isRestricted = false;
  
  JMenuBar menuBar;
  
  MyJMenu menuBases, menuDev, menuCpp;
  MyJMenu menuDevD, menuDevCD, menuDevOD;
  MyJMenu menuCppD, menuCppCD, menuCppOD;
  MyJMenu menuLIV;
  MyJMenu menuOptions;
  MyJMenu menuAide;

  JPanel panel;
  SoTextField tfLog;
  /**
   * Copies of Pref.langue and Pref.fonts. setStatClasses compares them with Pref on every timer
   * tick to find out whether to rebuild the text.
   */
  String langue, fonts ;
  /**
   * taille mirrors Pref.taille for the same comparison. largeur and hauteur are written only by
   * afficheGenerateur.
   */
  int taille, largeur, hauteur;
  JPanel panelCptD, panelToolBarLog;
  /**
   * Created only for an unrestricted frame and started by main, never by the constructor. In
   * restricted mode both stay null.
   */
  static Timer timer, timerLog;
  /**
   * Timer periods in milliseconds: class counts refresh every 3 s and the log line is cleared
   * every 10 s.
   */
  final static int UNIT_TIME = 3000;
  final static int LOG_UNIT_TIME = 10000;
  
  /**
   * Count labels created by creationPanelStatClasses and updated by setStatClasses. They must
   * exist before the first setStatClasses call that finds the predefined classes loaded.
   */
  MyJLabel l_nbEN, l_nbDE, l_nbDVS, l_nbES, l_nbDVMO, l_nbSMO, l_nbPRC, l_nbPRD, l_nbEV, l_nbFI, l_nbARG, l_nbMETH;

  /**
   * Engine level: 0 for BASIC DIESE, 1 for CONTROL DIESE and 2 for OPEN DIESE. supprLibKBS uses it
   * as an index into {"BD","CD","OD"}, so it must stay between 0 and 2.
   */
  public static int niveauMoteurInit = 0;
  public static String repHomeTools;
  public static String prefixeCpp = "User";
  /**
   * The os.name property. Its value decides between the two sets of example paths in printUsages.
   */
  public static String machine = System.getProperty("os.name");
  public static final int FIRST_APP_CLASS_SYMBOL = 201;
  public static final int FIRST_APP_DESC_SYMBOL  = 201;

  /**
   * Directory names joined with separateur by the getRep* helpers and getRepAideDiese.
   */
  public static final String repBDiese = "bdiese";
  public static final String repCDiese = "cdiese";
  public static final String repODiese = "odiese";
  public static final String repSolfege = "solfege";
  
  public static final String repCls = "Cls";
  public static final String repFct = "Fct";
  public static final String repCpp = "source";
  public static final String repInclude = "include";
  public static final String repExe = "exec";
  public static final String repLiv = "Liv";
  public static final String repVar = "Var";
  public static final String repIn  = "in";
  public static final String repOut = "out";

  public static final String repDoc   = "doc";
  public static final String repDocLib   = "html/release/frontpage.html";
  public static final String repSwig = "swig";
  public static final String repPm   = "pm";
  public static final String repIncl = "incl";
  public static final String repPerl = "perl";

  /**
   * Subdirectory of the simulator that the trash menu lists and clears.
   */
  public static final String repTrash = ".Trash";

  public static final String PFX_D = "D_";
  public static final String PFX_C = "C_";
  public static final String PFX_O = "O_";
  public static final String PFX_APPLI = "appli";
  public static final String PFX_C_APPLI = PFX_C+"appli";
  public static final String PFX_O_APPLI = PFX_O+"appli";

  /**
   * EXT_CC and EXT_FCC are both ".cc", so ecrireFicIHM strips generated body files at the first
   * ".cc".
   */
  public static final String EXT_CLS = ".cls";
  public static final String EXT_SIM = ".sim";
  public static final String EXT_CC  = ".cc";
  public static final String EXT_H   = ".h";
  public static final String EXT_FCC = ".cc";
  public static final String EXT_FCT1 = ".t1";
  public static final String EXT_FCT2 = ".t2";
  public static final String EXT_FCT2_TILD = ".t2~";
  public static final String EXT_BODY = "_Body";

  /**
   * Buffer size for every BufferedWriter in this class. main sets it from the BUFFEREDWRITER_SIZE
   * system property, or the environment variable of the same name, and otherwise keeps 8192.
   */
  static String myBufferedWriterSizeStr;
  static int myBufferedWriterSize = 8192;
  
  /**
   * File names inside the Liv directory. creerNouveauSimulateur creates them empty, the ecrireFic*
   * methods fill them and enregSousSimulateur copies them.
   */
  public static final String nomFicParam = "pattern.par";
  public static final String nomFicInitSim = "pattern.sim";
  public static final String nomFicOutputSpecs = "pattern.osp";
  public static final String nomFicStructure = "pattern.str";
  public static final String nomFicDirectives = "pattern.dir";
  public static final String nomFicFoncExtern = "fExtern.dev";
  public static final String nomFicClasses  = "classes.dev";
  public static final String nomFicHeaders = "HeaderFiles.list";
  /**
   * Built from UserFunction.s_main when the class is first loaded, so it takes that field's value
   * at that moment.
   */
  public static final String nomFicMainCpp = UserFunction.s_main + EXT_CC;

  /**
   * Builds the frame for a command-line option ("", "-BD", "-CDr" and so on). Preferences are
   * loaded before any Dico text or menu is built, because the menus read Pref.moteur, Pref.langue
   * and the font settings.
   */
  Generateur (String option) {
    
    super("Generateur");
    // The three "r" options switch to restricted mode before anything reads isRestricted.
    if (option.equals("-BDr")
	|| option.equals("-CDr")
	|| option.equals("-ODr")) isRestricted = true;
    
    displayWindows = new DisplayWindows(this);
    myFrames = new Vector();

    if (!isRestricted) System.out.println(Dico.getText("GEN_runOn") + " " + machine); 
    else System.out.println(Dico.getText("GEN_runOn") + " " + machine + " " +  Dico.getText("GEN_runOn2")); 
    System.out.println("Home directory : " + System.getProperty("user.home"));
    
    // Pref is given the same option, and the engine level below is taken from the Pref.moteur
    // value it produces.
    preferences = new Pref(option);
    Pref.systeme = machine;
    Dico.chtLangue();
    Fenetre.nbFenetreOuverte = 0;
    // Must run before any path is built, since the path helpers join names with separateur.
    separateur = System.getProperty("file.separator");

    // Closing the window goes through quitterGenerateur, which can ask to confirm that unsaved
    // changes will be lost.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {quitterGenerateur();}
    });

    // Any Pref.moteur value other than the two named here gives level 0. This assignment also
    // replaces any level main set before calling the constructor.
    if (Pref.moteur.equals("CONTROL DIESE")) niveauMoteurInit = 1;
    else if (Pref.moteur.equals("OPEN DIESE")) niveauMoteurInit = 2;
    else niveauMoteurInit = 0;

    prefixeCpp  = Pref.prefixeCpp;
    
    langue   = Pref.langue ;
    taille   = Pref.taille ;
    fonts    = Pref.fonts  ;
    // The menu bar is built before the toolbar because both read isRestricted and the state. At
    // this point the state is usually none, so only the bases, options and help menus appear.
    creationMenuBar();
    creationIconBar();

    // Levels 1 and 2 get a 50-pixel wider frame for their extra menus.
    if (niveauMoteurInit == 0) setBounds(10, 30, 450, 200);
    else setBounds(10, 30, 500, 200);
    setVisible(true);

    // Timers are only created here. main starts them after the statistics panel exists, because
    // the stats callback writes to its labels.
    if (!isRestricted) {
      timerLog =
	new Timer (LOG_UNIT_TIME, new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		  setLogMessage("");
		}
	      } );
      timer =
	new Timer (UNIT_TIME, new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		  setStatClasses();
		}
	      } );
    }

    // The date uses the "MET" time zone. The year keeps its last two digits, and month
    // (Calendar.MONTH counts from zero, so 2 becomes "03") and day are zero-padded to two digits.
    Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("MET"));
    String today_Y = Integer.toString(calendar.get(Calendar.YEAR));
    today_Y = today_Y.substring(2, today_Y.length());
    String today_M = Integer.toString(calendar.get(Calendar.MONTH) + 1);
    if (today_M.length() < 2) today_M = "0" + today_M;
    String today_D = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
    if (today_D.length() < 2) today_D = "0" + today_D;
    // Joined in year, month, day order, so the string is always six characters.
    today_YMD = today_Y + today_M + today_D;        
  }

  /**
   * Timer callback. It refreshes the counts of user-defined classes, then reacts to preference
   * changes. Nothing is counted until Entity.predefinedClasses has been set by
   * readPredefinedClasses.
   */
  private void setStatClasses() {
    if (Entity.predefinedClasses != null) {
      int processContinu = 0, processDiscret = 0 ;
      int monitorDV = 0, monitorS = 0 ;
      int nbEntity, nbDescriptor;
      int size;
      // User entities are all entities minus the predefined ones, for example 130 - 120 = 10. A
      // result of zero or less is shown as "0".
      nbEntity = Entity.vDO.size() - Entity.predefinedClasses.size() ;
      if (nbEntity > 0) l_nbEN.setText(String.valueOf(nbEntity));
      else l_nbEN.setText("0");
      size = Process.vPR.size();
      // Any process whose type is not exactly "DiscreteProcess" is counted as continuous,
      // including the file-reading process types.
      for (int k=0 ; k<size; k++) {
	if (((Process) Process.vPR.elementAt(k)).getTypeProcess().equals(
		  "DiscreteProcess")) processDiscret++;
	else processContinu++ ;
      }
      l_nbPRC.setText(String.valueOf(processContinu));
      l_nbPRD.setText(String.valueOf(processDiscret));
      l_nbEV.setText(String.valueOf(Event.vEV.size()));
      // Descriptor and method counts are refreshed only once their predefined lists exist. Until
      // then the labels keep their last text.
      if (Descriptor.predefinedClasses != null) {
	nbDescriptor = Descriptor.vDE.size() - Descriptor.predefinedClasses.size() ;
	if (nbDescriptor > 0) l_nbDE.setText(String.valueOf(nbDescriptor));
	else l_nbDE.setText("0");
      }
      l_nbDVS.setText(String.valueOf(DescValueSpec.vDVS.size()));
      l_nbES.setText(String.valueOf(EntitySpec.vES.size()));
      l_nbFI.setText(String.valueOf(SerialFile.vFI.size()));
      l_nbARG.setText(String.valueOf(Argument.vArg.size()));
      if (Method.predefinedClasses != null) {
	int nbMethod = Method.vMeth.size() - Method.predefinedClasses.size() ;
	if (nbMethod > 0) l_nbMETH.setText(String.valueOf(nbMethod));
	else l_nbMETH.setText("0");
      }
      size = Monitor.vMO.size();
      // Same split as for processes: only "DescValueMonitor" counts as a value monitor, and every
      // other monitor class counts as structural.
      for (int k=0 ; k<size; k++) {
	if (((Monitor) Monitor.vMO.elementAt(k)).getMonitorClass().equals(
		  "DescValueMonitor")) monitorDV++ ;
	else monitorS++ ;
      }
      l_nbDVMO.setText(String.valueOf(monitorDV));
      l_nbSMO.setText(String.valueOf(monitorS));                
    }

    // Compares String references, so a rebuild happens whenever Pref.langue holds a different
    // String object. The old panel is removed before a new one is built so that SOUTH holds only
    // one panel.
    if (langue != Pref.langue) {
      Dico.chtLangue();
      // Calling setEtatSimu with the current state rebuilds the menu bar in the new language only
      // when the state is none or new. In the open and modified states the call changes nothing.
      setEtatSimu(getEtatSimu());
      langue = Pref.langue ;
      getContentPane().remove(panelCptD);
      creationPanelStatClasses();
    }
    // A font or size change rebuilds the menu bar and the stats panel, then packs the frame so
    // that it fits the new font metrics.
    if (fonts != Pref.fonts || taille != Pref.taille ){
      fonts = Pref.fonts ;
      taille = Pref.taille ;
      menuBar.removeAll() ;
      creationMenuBar() ;
      getContentPane().remove(panelCptD);
      creationPanelStatClasses();
      redessine();
    }
  }

  public boolean getIsRestricted() { 
    return isRestricted;
  }
  
  /**
   * pack() resizes the frame to its content, and the location is then reset to (10, 30) each time.
   */
  public void redessine() {
    pack();
    setLocation(10, 30);
    repaint();
  }
  
  /**
   * Clears the bar before rebuilding it, because creationMenuBar only adds menus and does not
   * remove them.
   */
  public void redessineMenuBar() {
    menuBar.removeAll() ;
    creationMenuBar() ;
    redessine();
  }
  
  /**
   * Sizes the frame from the screen. With b true the width is four sixths of the screen width, for
   * example 1920 gives largeur 320 and a width of 1280, and the height is the preferred height.
   * The frame is then placed at x = largeur, y = 50 whatever b is.
   */
  private void afficheGenerateur (boolean b) {
    if (Pref.debug) System.out.println("afficheGenerateur (b) " + b);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    if (nomFichierOuvert == null) setTitle ("Solfege");
    else setTitle ("Solfege - " + "'" + nomFichierOuvert + "'");
    setVisible(true);
    if (b) {
      Dimension taillePref = getPreferredSize();
      largeur = screenSize.width / 6 ;
      hauteur = taillePref.height ;
      if (Pref.debug) System.out.println(".largeur : " + largeur);
      if (Pref.debug) System.out.println(".hauteur : " + hauteur);
      setSize(new Dimension(largeur * 4, hauteur));
      if (getLocation().x == 0 && getLocation().y == 0)
	setLocation(new Point(largeur, 50));
    }
    setLocation(new Point(largeur,50));
    setVisible(true);
  }

  /**
   * Builds the panel of class counts and adds it at SOUTH. The count labels start as "---" until
   * setStatClasses fills them. Callers must remove an earlier panelCptD first.
   */
  private void creationPanelStatClasses () {
    if (Pref.debug) System.out.println("Construction du 'PanelStatClasses' ...");
    panelCptD = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    panelCptD.setLayout(gridbag);
    panelCptD.setBorder(
             BorderFactory.createLineBorder (Color.blue));

    int horizontalAlignment = SwingConstants.LEFT;
    int verticalAlignment   = SwingConstants.TOP;
    String rs = " : ";
    MyJLabel l_nbClassesAppli = new MyJLabel(Dico.getText("m_nbClassesAppli"), horizontalAlignment, verticalAlignment);

    MyJLabel l_EN = new MyJLabel("Entity" +rs, horizontalAlignment, verticalAlignment);
    MyJLabel l_PRC = new MyJLabel("ContinuousProcess" +rs, horizontalAlignment, verticalAlignment);
    MyJLabel l_PRD = new MyJLabel("DiscreteProcess"+rs, horizontalAlignment, verticalAlignment);
    MyJLabel l_EV = new MyJLabel("Event"+ rs, horizontalAlignment, verticalAlignment);
    MyJLabel l_DE = new MyJLabel("Descriptor"+rs, horizontalAlignment, verticalAlignment);
    MyJLabel l_DVS = new MyJLabel("DescValueSpec"+rs, horizontalAlignment, verticalAlignment);
    MyJLabel l_ES = new MyJLabel("EntitySpec"+rs, horizontalAlignment, verticalAlignment);
    MyJLabel l_FI = new MyJLabel("SerialDataFile"+rs, horizontalAlignment, verticalAlignment);
    MyJLabel l_ARG = new MyJLabel("Argument"+rs, horizontalAlignment, verticalAlignment);
    MyJLabel l_METH = new MyJLabel("Method"+rs, horizontalAlignment, verticalAlignment);
    MyJLabel l_DVMO = new MyJLabel("DescValueMonitor"+rs, horizontalAlignment, verticalAlignment);
    MyJLabel l_SMO = new MyJLabel("StructureMonitor"+rs, horizontalAlignment, verticalAlignment);

    l_nbEN = new MyJLabel("---", horizontalAlignment);
    l_nbPRC = new MyJLabel("---", horizontalAlignment);
    l_nbPRD = new MyJLabel("---", horizontalAlignment);
    l_nbEV = new MyJLabel("---", horizontalAlignment);
    l_nbDE = new MyJLabel("---", horizontalAlignment);
    l_nbDVS = new MyJLabel("---", horizontalAlignment);
    l_nbES = new MyJLabel("---", horizontalAlignment);
    l_nbFI = new MyJLabel("---", horizontalAlignment);
    l_nbARG = new MyJLabel("---", horizontalAlignment);
    l_nbMETH = new MyJLabel("---", horizontalAlignment);
    l_nbDVMO = new MyJLabel("---", horizontalAlignment);
    l_nbSMO = new MyJLabel("---", horizontalAlignment);
    
    int yy = 1;
    if (Pref.debug) System.out.println("Construction de la grille ...");
    // Utils.definitCtr has to run before the constCtr calls below, which place components into
    // panelCptD.
    Utils.definitCtr (c, panelCptD, gridbag);

    // The heading sits alone on the first row. The next four rows each hold three name/count pairs
    // at positions 0 to 5.
    Utils.constCtr (l_nbClassesAppli, 0, yy, 3, 1, 0, 10, "NONE", "WEST");
    yy++;

    Utils.constCtr (l_EN,   0, yy, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr (l_nbEN, 1, yy, 1, 1, 0, 10, "NONE", "WEST");
    Utils.constCtr (l_DE,   2, yy, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr (l_nbDE, 3, yy, 1, 1, 0, 10, "NONE", "WEST");
    Utils.constCtr (l_ARG,   4, yy, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr (l_nbARG, 5, yy, 1, 1, 0, 10, "NONE", "WEST");
    yy++;

    Utils.constCtr (l_PRC,   0, yy, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr (l_nbPRC, 1, yy, 1, 1, 0, 10, "NONE", "WEST");
    Utils.constCtr (l_DVS,   2, yy, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr (l_nbDVS, 3, yy, 1, 1, 0, 10, "NONE", "WEST");
    Utils.constCtr (l_METH,   4, yy, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr (l_nbMETH, 5, yy, 1, 1, 0, 10, "NONE", "WEST");
    yy++;

    Utils.constCtr (l_PRD,   0, yy, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr (l_nbPRD, 1, yy, 1, 1, 0, 10, "NONE", "WEST");
    Utils.constCtr (l_ES,    2, yy, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr (l_nbES,  3, yy, 1, 1, 0, 10, "NONE", "WEST");
    Utils.constCtr (l_DVMO,   4, yy, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr (l_nbDVMO, 5, yy, 1, 1, 0, 10, "NONE", "WEST");
    yy++;

    Utils.constCtr (l_EV,   0, yy, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr (l_nbEV, 1, yy, 1, 1, 0, 10, "NONE", "WEST");
    Utils.constCtr (l_FI,   2, yy, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr (l_nbFI, 3, yy, 1, 1, 0, 10, "NONE", "WEST");
    Utils.constCtr (l_SMO,   4, yy, 1, 1, 0, 10, "NONE", "EAST");
    Utils.constCtr (l_nbSMO, 5, yy, 1, 1, 0, 10, "NONE", "WEST");

    panelCptD.setVisible(true);
    panelCptD.validate();

    getContentPane().add(panelCptD, BorderLayout.SOUTH);
  }
        
  /**
   * Builds the top row: an optional toolbar with new, open and save buttons, then the log field.
   * Restricted mode keeps only the log field.
   */
  private void creationIconBar () {
    if (Pref.debug) System.out.println("Construction de la barre des icones ...");
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    panelToolBarLog = new JPanel();
    
    panelToolBarLog.setLayout(gridbag);
    Utils.definitCtr (c, panelToolBarLog, gridbag);    
    // cs is incremented before each placement, so the toolbar is at column 0 and the log field at
    // 1. Without the toolbar, the log field moves to column 0.
    int cs = -1;
    int ss =  1;
    JToolBar toolbar = new JToolBar();
    // tfLog is the single log line that setLogMessage writes to and timerLog clears.
    tfLog = new SoTextField("", false);
    tfLog.setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
    if (!isRestricted) {	
      addTool(
	      new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
		  nouveauSimulateur();
		}
	      }, toolbar, Dico.getText("m_nouveau"), "new.gif");
      addTool(
	      new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
		  ouvrirSimulateur();
		}
	      }, toolbar, Dico.getText("m_ouvrir"), "open.gif");
      addTool(
	      new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
		  setLogMessage(Dico.getText("WAIT_saveSim_en_cours"));
		  // enregistrerSimulateur also sets the same in-progress and finished messages itself.
		  enregistrerSimulateur();
		  setLogMessage(Dico.getText("WAIT_saveSim_fin"));
		}
	      }, toolbar, Dico.getText("m_enregistrer"), "save.gif");

      toolbar.putClientProperty("JToolBar.isRollover", Boolean.FALSE);
      toolbar.setFloatable(false);
      cs++;
      Utils.constCtr (toolbar, cs, ss, 1, 1, 0, 0, "NONE", "WEST");
    }
    cs++;
    Utils.constCtr (tfLog, cs, ss, 1, 1, 10, 0, "HORI", "EAST");

    panelToolBarLog.setVisible(true);
    panelToolBarLog.validate();
    // The minimum size is fixed at the preferred size so that layout does not shrink the row below
    // its content.
    panelToolBarLog.setMinimumSize(panelToolBarLog.getPreferredSize());

    // Added with no constraint, so it goes to the centre of the content pane's BorderLayout, above
    // the SOUTH stats panel.
    getContentPane().add(panelToolBarLog);
  }

  /**
   * Adds one icon button to the toolbar. The icon is loaded from the class path under "Images/"
   * next to this class, and the label is used as icon description, tooltip and accessible name.
   */
  private void addTool(ActionListener fonction,
		       JToolBar toolbar,
		       String intitule,
		       String nomIcone) {
    
    if (Pref.debug) System.out.println("\tajoute un element (ToolBar) ..." + intitule);
    Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("Images/" + nomIcone));
    // JToolBar.add(Component) returns the component it was given, which is why the cast to
    // MyJButton holds.
    MyJButton bouton = (MyJButton) toolbar.add(
				       new MyJButton(new ImageIcon(image, intitule)));
    
    toolbar.addSeparator(new Dimension(3,3));
    bouton.setToolTipText(intitule);
    bouton.setMargin(new Insets(0, 0, 0, 0));
    bouton.getAccessibleContext().setAccessibleName(intitule);
    bouton.addActionListener(fonction);
  }

  /**
   * Rebuilds the whole menu bar from the state, the engine and the restricted flag. Development
   * and generation menus appear only once a simulator is open or modified, not when none is loaded
   * or it is still new.
   */
  private void creationMenuBar (){
    if (Pref.debug) System.out.println("\t.creationMenuBar() ..." +
				       "\t.Pref.moteur : " + Pref.moteur);
    menuBar = new JMenuBar ();
    setJMenuBar(menuBar);
    
    menuGestionBases();
    
    // SIMU_NOUVEAU is excluded, so a simulator that is being created shows only the bases menu
    // until creerNouveauSimulateur sets it open.
    if (getEtatSimu() != SIMU_AUCUN && getEtatSimu() != SIMU_NOUVEAU) {
      
      String menuDevTitle;
      if (!isRestricted) menuDevTitle = new String(Dico.getText("m_menuDev"));
      else menuDevTitle = new String(Dico.getText("m_menuDev_restrict"));
      menuDev = new MyJMenu(menuDevTitle);
      menuBar.add(menuDev);
      
      if (!isRestricted) {
	String menuCppTitle = new String(Dico.getText("m_genCode"));
	menuCpp = new MyJMenu(menuCppTitle);
	menuBar.add(menuCpp);
      }
      
      String menuDTitle = new String(Dico.getText("m_menuDevD"));
      String menuCDTitle = new String(Dico.getText("m_menuDevCD"));
      String menuODTitle = new String(Dico.getText("m_menuDevOD"));
      String menuCppDTitle = new String(Dico.getText("m_genCodeD"));
      String menuCppCDTitle = new String(Dico.getText("m_genCodeCD"));
      String menuCppODTitle = new String(Dico.getText("m_genCodeOD"));
      
      // Submenus follow Pref.moteur, not niveauMoteurInit: BASIC gets only the D submenus, CONTROL
      // adds CD, and any other value gets D, CD and OD.
      if (Pref.moteur.equals("BASIC DIESE")) {
	menuDevD = menuDeveloppementD(menuDTitle);           
	menuDev.add(menuDevD);
	menuDeveloppementCommun(menuDev);

	if (!isRestricted) {
	  menuCppD = menuGenerationD(menuCppDTitle);
	  menuCpp.add(menuCppD);
	  menuGenerationCommun(menuCpp);
	}
      }
      else if (Pref.moteur.equals("CONTROL DIESE")) {
	menuDevD = menuDeveloppementD(menuDTitle);
	menuDev.add(menuDevD);
	menuDev.addSeparator();
	menuDevCD = menuDeveloppementCD(menuCDTitle);
	menuDev.add(menuDevCD);
	menuDev.addSeparator();
	menuDeveloppementCommun(menuDev);
	if (!isRestricted) {
	  menuCppD = menuGenerationD(menuCppDTitle);
	  menuCpp.add(menuCppD);
	  menuCpp.addSeparator();
	  menuCppCD = menuGenerationCD(menuCppCDTitle);
	  menuCpp.add(menuCppCD);
	  menuCpp.addSeparator();
	  menuGenerationCommun(menuCpp);
	}
      }
      else {
	menuDevD = menuDeveloppementD(menuDTitle);
	menuDev.add(menuDevD);
	menuDev.addSeparator();
	menuDevCD = menuDeveloppementCD(menuCDTitle);
	menuDev.add(menuDevCD);
	menuDev.addSeparator();
	menuDevOD = menuDeveloppementOD(menuODTitle);
	menuDev.add(menuDevOD);
	menuDev.addSeparator();
	menuDeveloppementCommun(menuDev);
	if (!isRestricted) {
	  menuCppD = menuGenerationD(menuCppDTitle);
	  menuCpp.add(menuCppD);
	  menuCpp.addSeparator();
	  menuCppCD = menuGenerationCD(menuCppCDTitle);
	  menuCpp.add(menuCppCD);
	  menuCpp.addSeparator();
	  menuCppOD = menuGenerationOD(menuCppODTitle);
	  menuCpp.add(menuCppOD);
	  menuCpp.addSeparator();
	  menuGenerationCommun(menuCpp);
	}
      }

      if (!isRestricted) menuLivraison();

      // Passes the frame bounds to displayWindows each time the development menus are built.
      displayWindows.setDimFrameGen(getBounds());
    }
    // The glue pushes the options and help menus to the right end of the bar.
    menuBar.add(Box.createHorizontalGlue());

    if (!isRestricted) {
      menuOptions();
      menuAide();
    }
    
    if (nomFichierOuvert == null) setTitle ("Solfege");  
    else {    
      setTitle ("Solfege - " + "'" + nomFichierOuvert + "'");
      // The location is reset only on the first two builds, so later rebuilds leave a moved frame
      // where the user put it.
      if (dejaVisite < 2) {
	setLocation(10, 30);
      }
    }
    dejaVisite++;
  }

  /**
   * Builds the bases menu: new, open, save, save as, directory management, trash, close and quit.
   * Restricted mode keeps only quit. Items that need a simulator are disabled while none is open.
   */
  private void menuGestionBases() {
    AbstractAction action1, action2, action3, action4, action5;
    if (!isRestricted) menuBases = new MyJMenu(Dico.getText("m_bdc"));
    else menuBases = new MyJMenu(Dico.getText("m_bdc_restrict"));
    menuBar.add(menuBases);
    
    if (!isRestricted) {
      SoMenuItem menuItem;

      action1 =
	new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {nouveauSimulateur();}};
      menuItem = new SoMenuItem(action1, menuBases,
				Dico.getText("m_nouveau"), new String("ctrl N"));    

      action1 =
	new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {ouvrirSimulateur();}};
      menuItem = new SoMenuItem(action1, menuBases, Dico.getText("m_ouvrir"), new String("ctrl O"));

      action2 =
	new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {enregistrerSimulateur();}};
      SoMenuItem item_enreg = new SoMenuItem(action2, menuBases,
				      Dico.getText("m_enregistrer"), new String("ctrl S"));

      action3 =
	new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {enregSousSimulateur();}};
      SoMenuItem item_enregSous = new SoMenuItem(action3, menuBases,
				      Dico.getText("m_enregSous"));
      menuBases.addSeparator();

      action4 =
	new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
	      FenetreGestRep gestRep =
		new FenetreGestRep(Pref.getRepHomeKBS());}};
      menuItem = new SoMenuItem(action4, menuBases, Dico.getText("m_gestRep"));

      MyJMenu menuTrash = new MyJMenu(Dico.getText("m_trash"));
      action5 =
	new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
	      // The trash path for listing ends with a separator. The one for clearing below does not.
	      // Both join the simulator directory, the simulator name and ".Trash".
	      String pathTrash =
		GestionSimulateur.getRepSimulateur()
		+ separateur
		+ GestionSimulateur.getNomSimulateur()
		+ separateur
		+ repTrash
		+ separateur;
	      
	      GeneratedCppFileChoix choix = new GeneratedCppFileChoix(pathTrash, true); }};
      menuItem = new SoMenuItem(action5, menuTrash, Dico.getText("m_trashList"));
      
      action5 =
	new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
	      String pathTrash =
		GestionSimulateur.getRepSimulateur()
		+ separateur
		+ GestionSimulateur.getNomSimulateur()
		+ separateur
		+ repTrash;
	      clearTrashAfterConfirm(pathTrash);
	    }};
      menuItem = new SoMenuItem(action5, menuTrash, Dico.getText("m_trashClear"));
      
      menuTrash.setEnabled(true);
      // The trash submenu reads the state at build time, so it becomes enabled only when a state
      // change rebuilds the bar.
      if (etatSimu == SIMU_AUCUN) {
	menuTrash.setEnabled(false);
      }
      menuBases.add(menuTrash);
      menuBases.addSeparator();
      
      action1 =
	new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {fermerSimulateur();}
	};
      SoMenuItem item_fermer =
	new SoMenuItem(action1, menuBases, Dico.getText("m_fermer"), new String("ctrl C"));
      
      // Save, save as and close are disabled only in the none state. They stay enabled for a new
      // simulator.
      if (getEtatSimu() == SIMU_AUCUN) {
	item_enreg.setEnabled(false);
	item_enregSous.setEnabled(false);
	item_fermer.setEnabled(false);
      }
    }
    // Quit is added in both modes, so even a restricted frame has a way to exit.
    action1 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {quitterGenerateur();}
      };
    SoMenuItem item_quitter =
      new SoMenuItem(action1, menuBases, Dico.getText("m_quitter"), new String("ctrl Q"));
  }
  
  /**
   * Deletes the trash contents only after an explicit Yes. No, or closing the dialog, returns
   * without touching the directory.
   */
  private void clearTrashAfterConfirm (String pathSrc) {
    String m = Dico.getText("FCP_messageTrash");
    m += "\n" + Dico.getText("FCP_messageTrash2") + " ";
    m += GestionSimulateur.getNomSimulateur();
    int retour = JOptionPane.showConfirmDialog(null, m + " ?",
					       "Question",
					       JOptionPane.YES_NO_OPTION);
    if (retour != JOptionPane.YES_OPTION) return;
    Utils.removeAllDirectory(new File(pathSrc), false, "down");
  }

  /**
   * Builds the BASIC development submenu. Each action opens a chooser window for one class family
   * and registers it with displayWindows only when the chooser's toBeOpen flag is set.
   */
  public MyJMenu menuDeveloppementD (String menuTitle) {
    SoMenuItem menuItem;
    AbstractAction action1, action2, action3, action4, action5,
      action6, action7, action8, action9, action10,
      action11, action12, action13,
      action14, action15, action16 ;

    action1 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new EntityChoix("Entity", "Entity");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    action2 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new EntitySpecChoix();
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    
    action3 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new DescriptorChoix("Constant");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    
    action4 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new DescriptorChoix("Variable");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action5 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    // The filter passed here is the localized "all" text, so DescriptorChoix gets the same
	    // string the menu item shows.
	    FenetreChoix choix =
	      new DescriptorChoix(Dico.getText("FGL_all"));
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    
    action6 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new MonitorChoix("DescValueMonitor");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action7 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new MonitorChoix("StructureMonitor");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action8 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
      	    FenetreChoix choix =
	      new ProcessChoix("ContinuousProcess");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action9 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new ProcessChoix("ReadSequentialDataFileProcess");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action10 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new ProcessChoix("DiscreteProcess");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action11 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new ProcessChoix("InitFactualDataFileReadingProcess");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    action12 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new EventChoix();
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    action13 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new SerialFileChoix("File", "SequentialDataFile");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    action14 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new SerialFileChoix("File", "FactualDataFile");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action15 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new ArgumentChoix();
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    action16 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new DescValueSpecChoix();
	    if (choix.toBeOpen) {displayWindows.insertWindow(choix); }
	  }
      };

    // menuTitle comes from the caller, and items are listed alphabetically, with Descriptor,
    // Monitor, Process and SerialDataFile in submenus.
    MyJMenu menu = new MyJMenu(menuTitle);
          
    menuItem = new SoMenuItem(action15, menu, "Argument");

    MyJMenu menuDesc = new MyJMenu("Descriptor");
    menuItem = new SoMenuItem(action5, menuDesc, Dico.getText("FGL_all"));
    menuItem = new SoMenuItem(action3, menuDesc, "Constant");
    menuItem = new SoMenuItem(action4, menuDesc, "Variable");
    menu.add(menuDesc);
    
    menuItem = new SoMenuItem(action16, menu, "DescValueSpec");
    menuItem = new SoMenuItem(action1, menu, "Entity");
    menuItem = new SoMenuItem(action2, menu, "EntitySpec");
    menuItem = new SoMenuItem(action12, menu, "Event");
    
    MyJMenu menuMonitor = new MyJMenu("Monitor");
    menuItem = new SoMenuItem(action6, menuMonitor, "DescValueMonitor");
    menuItem = new SoMenuItem(action7, menuMonitor, "StructureMonitor");
    menu.add(menuMonitor);

    MyJMenu menuProcess = new MyJMenu("Process");
    menuItem = new SoMenuItem(action8, menuProcess, "ContinuousProcess");
    menuItem = new SoMenuItem(action10, menuProcess, "DiscreteProcess");
    menuItem = new SoMenuItem(action9, menuProcess, "ReadSequentialDataFileProcess");
    menuItem = new SoMenuItem(action11, menuProcess, "InitFactualDataFileReadingProcess");
    menu.add(menuProcess);

    MyJMenu menuFichier = new MyJMenu("SerialDataFile");
    menuItem = new SoMenuItem(action13, menuFichier, "SequentialDataFile");
    menuItem = new SoMenuItem(action14, menuFichier, "FactualDataFile");
    menu.add(menuFichier);

    return(menu);
  }

  /**
   * Adds the items shared by every engine to the given development menu: non-core methods, user
   * functions, global variables and enumerations, plus two debug-only items.
   */
  public void menuDeveloppementCommun (MyJMenu menu) {
    SoMenuItem menuItem;
    AbstractAction action17, action19, action20, action21, action22; 
    AbstractAction action23, action24, action26;
    AbstractAction action16, action18;
    
    action16 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
    	    FenetreChoix choix = new MethodChoix();
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action17 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    Classes.afficheToutSimu();
	  }
      };
    
    action18 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreVerif fenetre = new FenetreVerif();
	  }
      };

    action19 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    // Each user-function action creates its .t1 template when missing, opens it in the
	    // external editor and marks the simulator modified, whether or not the file is then
	    // edited.
	    String nomUserFctDir =
	      getRepFct()+ UserFunction.s_userFunction + separateur;
	    UserFunction.creatFctParseArgumentsIfNotExists(nomUserFctDir);
	    Utils.lanceEditeur(nomUserFctDir+UserFunction.s_myParseMainArguments + EXT_FCT1);
	    setEtatSimuModifie();
	}};

    action20 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String nomUserFctDir =
	      getRepFct()+ UserFunction.s_userFunction + separateur;
	    UserFunction.creatFctIOSIfNotExists(nomUserFctDir);
	    Utils.lanceEditeur(nomUserFctDir+UserFunction.s_IOS + EXT_FCT1);
	    setEtatSimuModifie();
	  }
      };

    action21 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String nomUserFctDir =
	      getRepFct()+ UserFunction.s_userFunction + separateur;
	    UserFunction.creatFctMainIfNotExists(nomUserFctDir);
	    Utils.lanceEditeur(nomUserFctDir+UserFunction.s_main + EXT_FCT1);
	    setEtatSimuModifie();
	  }
      };

    action22 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FonctionGlobaleChoix choix =
	      new FonctionGlobaleChoix(getRepFct()+ UserFunction.s_userFunction, true);
	  }
      };

    action23 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new GlobalVariableChoix();
	  }
      };
    
    action24 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    System.out.println("Generateur::Proc"+(char)233+"dure de declaration de variables locales");
	    System.out.println("Generateur::"+(char)224+" d"+(char)233+"velopper ...");
	  }
      };

    action26 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new EnumerationChoix();
	  }
      };

    MyJMenu menuU ;
    menuItem = new SoMenuItem(action16, menu, Dico.getText("m_nonCoreMethod"));
    
    menuU = new MyJMenu(UserFunction.s_userFunction);
    
    menuItem = new SoMenuItem (action22, menuU, Dico.getText("m_userFctGlob"));
    menuItem = new SoMenuItem (action19, menuU, Dico.getText("m_userFctPMA"));

    menuItem = new SoMenuItem (action21, menuU, Dico.getText("m_userFctMain"));
    // The IOS user function is offered only at engine level 2.
    if (niveauMoteurInit == 2) menuItem = new SoMenuItem (action20, menuU, Dico.getText("m_userFctIOS"));

    menu.add(menuU);
    menuItem =
      new SoMenuItem(action23, menu, Dico.getText("m_userVarGlob"));
    menuItem = new SoMenuItem(action26, menu, Dico.getText("m_userEnum"));
    menu.addSeparator();
    
    // Verification and the full object dump are added only when Pref.debug is set.
    if (Pref.debug) {
      menuItem = new SoMenuItem (action18, menu, Dico.getText("m_verif"));
      menuItem = new SoMenuItem (action17, menu, "Affiche tous les objets");
    }
  }

  public void removeMenuDeveloppementCD() {
    if (Pref.debug) System.out.println("_____________passage par emoveMenuDeveloppementCD()");
    menuBar.remove(menuDevCD);
    redessine();   
  }
  
  /**
   * Builds the CONTROL development submenu of Condition, Resource, Specification, Operation,
   * Activity, Strategy and System choosers. Its title is read from the same Dico key the caller
   * uses.
   */
  public MyJMenu menuDeveloppementCD (String menuTitle) {
    SoMenuItem menuItem;
    AbstractAction action1, action2, action3, action4, action5,
      action6, action7, action8, action9, action10,
      action11, action12, action13, action14, action15,
      action16, action17, action18, action19, action20,
      action21, action22, action23, action24, action25, action26, action27, action28, action29, action30, action31,
      action32;

    action1 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Condition", "OccurrenceDomain");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    
    action2 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Condition", "OccurrenceCrossDomain");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    
    action3 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Condition", "ActivityInconsistencyCondition");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    
    action4 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Condition", "ResourceSharingViolationCondition");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action5 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Condition", "ActivitiesResourcesInconsistentCommitment");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    
    action6 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new EntityChoix("Resource", "SingleResource");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action7 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new EntityChoix("Resource", "AggregatedResource");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action8 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Resource", "AvailabilityConstraint");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action9 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Resource", "AvailabilityTimeSlot");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action10 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Resource", "AvailabilityTimetable");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action11 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Resource", "ResourceCapacity");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action12 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Specification", "OperatedObjectSpec");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action13 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Specification", "PerformerSpec");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action14 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Specification", "OperationResourceSpec");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action15 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Specification", "OperationSpec");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action16 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Operation", "Operation");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action17 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Activity", "PrimitiveActivity");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action18 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Activity", "NonPrimitiveActivity");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action19 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Activity", "TransferInformation");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action20 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Strategy", "ActivitiesResourcesBlock");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action21 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("Strategy", "ActivitiesResourcesBlockSet");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    // ConditionnalAdjustment and ReactiveTrajectory open no chooser and show a fixed message
    // instead.
    action22 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String s =
	      "Classe non d"
	      + (char) 233
	      + "velopp"
	      + (char) 233
	      + "e dans CONTROL DIESE : ";
	    s += " ConditionnalAdjustment !";
	    JOptionPane.showMessageDialog(null, s);
	  }
      };

    action23 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String s =
	      "Classe non d"
	      + (char) 233
	      + "velopp"
	      + (char) 233
	      + "e dans CONTROL DIESE : ";
	    s += " ReactiveTrajectory !";
	    JOptionPane.showMessageDialog(null, s);
	  }
      };

    action24 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new EntityChoix("Strategy", "Goal");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action25 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new EntityChoix("Strategy", "Criterion");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action26 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new EntityChoix("Strategy", "Strategy");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    
    action27 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new EntityChoix("System", "Manager");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action28 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new EntityChoix("System", "ControlledSystem");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    action29 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new EntityChoix("System", "OperatingSystem");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    action30 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new EntityChoix("System", "ProductionSystem");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action31 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix = new SerialFileChoix("File", "BufferizedDataFile");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    action32 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new ProcessChoix("ReadBufferizedDataFileProcess");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };
    
    MyJMenu menuD       = new MyJMenu(Dico.getText("m_menuDevCD"));
    MyJMenu menuActivit = new MyJMenu("Activity");
    menuItem = new SoMenuItem(action17, menuActivit, "... Primitive");
    menuItem = new SoMenuItem(action18, menuActivit, "... NonPrimitive");
    menuItem = new SoMenuItem(action19, menuActivit, "TransferInformation");
    menuD.add(menuActivit);

    MyJMenu menuIncon   = new MyJMenu("InconsistencyCondition");
    menuItem = new SoMenuItem(action1, menuIncon, "OccurenceDomain");
    menuItem = new SoMenuItem(action2, menuIncon, "OccurenceCrossDomain");
    menuItem = new SoMenuItem(action3, menuIncon, "ActivityInconsistencyCondition");
    menuItem = new SoMenuItem(action4, menuIncon, "ResourceSharingViolationCondition");
    menuItem = new SoMenuItem(action5, menuIncon, "ActivitiesResourcesInconsistentCommitment");
    menuD.add(menuIncon);

    menuItem = new SoMenuItem(action16, menuD, "Operation");

    MyJMenu menuRes     = new MyJMenu("Resource");
    menuItem = new SoMenuItem(action6, menuRes, "SingleResource");
    menuItem = new SoMenuItem(action7, menuRes, "AggregatedResource");
    menuItem = new SoMenuItem(action8, menuRes, "AvailabilityConstraint");
    menuItem = new SoMenuItem(action9, menuRes, "AvailabilityTimeSlot");
    menuItem = new SoMenuItem(action10, menuRes, "AvailabilityTimetable");
    menuItem = new SoMenuItem(action11, menuRes, "ResourceCapacity");
    menuD.add(menuRes);

    MyJMenu menuSpec    = new MyJMenu("Specification");
    menuItem = new SoMenuItem(action12, menuSpec, "OperatedObjectSpec");
    menuItem = new SoMenuItem(action13, menuSpec, "PerformerSpec");
    menuItem = new SoMenuItem(action14, menuSpec, "OperationResourceSpec");
    menuItem = new SoMenuItem(action15, menuSpec, "OperationSpec");
    menuD.add(menuSpec);
    
    MyJMenu menuStrateg = new MyJMenu("Strategy");
    menuItem = new SoMenuItem(action20, menuStrateg, "ActivitiesResourcesBlock");
    menuItem = new SoMenuItem(action21, menuStrateg, "ActivitiesResourcesBlockSet");
    menuItem = new SoMenuItem(action22, menuStrateg, "ConditionnalAdjustment");
    menuItem = new SoMenuItem(action23, menuStrateg, "ReactiveTrajectory");
    menuItem = new SoMenuItem(action24, menuStrateg, "Goal");
    menuItem = new SoMenuItem(action25, menuStrateg, "Criterion");
    menuItem = new SoMenuItem(action26, menuStrateg, "Strategy");
    menuD.add(menuStrateg);

    MyJMenu menuSyst    = new MyJMenu("System");
    menuItem = new SoMenuItem(action27, menuSyst, "Manager");
    menuItem = new SoMenuItem(action28, menuSyst, "ControlledSystem");
    menuItem = new SoMenuItem(action29, menuSyst, "OperatingSystem");
    menuItem = new SoMenuItem(action30, menuSyst, "ProductionSystem");
    menuD.add(menuSyst);

    // The buffered data file and its reading process sit below the class submenus, each after a
    // separator.
    menuD.addSeparator();
    menuItem = new SoMenuItem(action31, menuD, "BufferizedDataFile");

    menuD.addSeparator();
    menuItem = new SoMenuItem(action32, menuD, "ReadBufferizedDataFileProcess");

    return(menuD);
  }

  /**
   * Builds the OPEN development submenu, which has one chooser for InterfaceDataItem.
   */
  public MyJMenu menuDeveloppementOD (String menuTitle) {
    SoMenuItem menuItem;
    AbstractAction actionOD;
    
    actionOD =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreChoix choix =
	      new EntityChoix("InterfaceDataItem", "InterfaceDataItem");
	    if (choix.toBeOpen) displayWindows.insertWindow(choix);
	  }
      };

    MyJMenu menuD = new MyJMenu(Dico.getText("m_menuDevOD"));
    menuItem = new SoMenuItem(actionOD, menuD, "InterfaceDataItem");
    
    return(menuD);
  }

  /**
   * Builds the BASIC generation submenu. Each item writes the C++ for one class family and then
   * reports it on the log line.
   */
  private MyJMenu menuGenerationD (String menuTitle) {
    SoMenuItem menuItem;
    AbstractAction actionD1, actionD2, actionD3, actionD4, actionD5,
      actionD6, actionD7, actionD8, actionD9, actionD10, actionD11, actionD12;
  
    actionD1 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    Argument.toutEcrireCPP() ;
	    setLogMessage(Dico.getText("FV_finTraitClass") + " Argument !");
	  }};

    actionD2 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String classNameRoot = "Entity";
	    // The generated root is the C++ prefix plus the family, for example prefix "User" gives
	    // "UserEntity".
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    setLogMessage(Dico.getText("FV_finTraitClass") + " " + classNameRoot + " !");
	  }};

    actionD3 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    EntitySpec.toutEcrireCPP() ;
	    setLogMessage(Dico.getText("FV_finTraitClass") + " EntitySpec !");
	  }};

    actionD4 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    Descriptor.toutEcrireCPP() ;
	    setLogMessage(Dico.getText("FV_finTraitClass") + " Descriptor !");
	  }};

    actionD5 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    DescValueSpec.toutEcrireCPP() ;
	    setLogMessage(Dico.getText("FV_finTraitClass") + " DescValueSpec !");
	  }};

    actionD6 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    Process.toutEcrireCPP() ;
	    setLogMessage(Dico.getText("FV_finTraitClass") + " Process !");
	  }};

    actionD7 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    Event.toutEcrireCPP() ;
	    setLogMessage(Dico.getText("FV_finTraitClass") + " Event !");
	  }};

    actionD8 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    Monitor.toutEcrireCPP() ;
	    setLogMessage(Dico.getText("FV_finTraitClass") + " Monitor !");
	  }};

    actionD9 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    SerialFile.toutEcrireCPP() ;
	    setLogMessage(Dico.getText("FV_finTraitClass") + " SequentialDataFile !");
	  }};

    actionD10 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    Method.entityMethodEcrireCPP() ;
	    setLogMessage(Dico.getText("FV_finTraitClass") + " EntityMethod !");
	  }};
    actionD11 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    Method.processMethodEcrireCPP() ;
	    setLogMessage(Dico.getText("FV_finTraitClass") + " ProcessMethod !");
	  }};
    actionD12 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    Method.eventMethodEcrireCPP() ;
	    setLogMessage(Dico.getText("FV_finTraitClass") + " EventMethod !");
	  }};

    MyJMenu menuD = new MyJMenu(menuTitle);
    menuItem = new SoMenuItem (actionD1, menuD, "Argument");
    menuItem = new SoMenuItem (actionD4, menuD, "Descriptor");
    menuItem = new SoMenuItem (actionD5, menuD, "DescValueSpec");
    menuItem = new SoMenuItem (actionD2, menuD, "Entity");
    menuItem = new SoMenuItem (actionD10, menuD, "EntityMethod");
    menuItem = new SoMenuItem (actionD3, menuD, "EntitySpec");
    menuItem = new SoMenuItem (actionD7, menuD, "Event");
    menuItem = new SoMenuItem (actionD12, menuD, "EventMethod");
    menuItem = new SoMenuItem (actionD8, menuD, "Monitor");
    menuItem = new SoMenuItem (actionD6, menuD, "Process");
    menuItem = new SoMenuItem (actionD11, menuD, "ProcessMethod");
    menuItem = new SoMenuItem (actionD9, menuD, "SerialDataFile");
    
    return(menuD);
  }

  /**
   * Adds the shared generation items: user functions, main, appli header, user types, "generate
   * all", Swig, compilation, makefile, file browsing and deletion. Choices that depend on the
   * engine follow niveauMoteurInit.
   */
  private void menuGenerationCommun (MyJMenu menuD) {
    SoMenuItem menuItem;
    AbstractAction action1, action2, action3, action4, action5, action6, action7, action8,
      action9, action10, action11, action12, action13,
      action15, action16, action17, action18, action19,
      action24, action25 ;
   
    action1 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    UserFunction.toutEcrireCPP();
	    setLogMessage(Dico.getText("FV_finTrait") + " UserFunction !");
	  }};

    action2 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    UserFunction.ecrireMainCPP();
	    setLogMessage(Dico.getText("FV_finTrait") + " main.cc !");
	  }};

    action3 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    boolean isECrit = false ;
	    // Picks the appli writer for the engine level and logs only when it reports that it wrote
	    // the file.
	    if (niveauMoteurInit == 0)
	      isECrit = UserFunction.ecrireAppliCPP() ;
	    else if (niveauMoteurInit == 1)
	      isECrit = UserFunction.ecrireCAppliCPP() ;
	    else isECrit = UserFunction.ecrireOAppliCPP() ;
	    if (isECrit) setLogMessage(Dico.getText("FV_finTrait") + " appli.h !");
	  }};

    action4 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    UserFunction.ecrireUserTypes();
	    setLogMessage(Dico.getText("FV_finTrait") + " UserTypes !");
	  }};

    // Full BASIC generation. The order is arguments, descriptors, value specs, the Entity root,
    // entity specs, methods, monitors, processes, events, files, then user functions, main,
    // appli.h and user types.
    action5 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    setLogMessage(Dico.getText("WAIT_gen_en_cours"));
	    String classNameRoot;
	    Argument.toutEcrireCPP() ;
	    Descriptor.toutEcrireCPP() ;
	    DescValueSpec.toutEcrireCPP() ;
	    classNameRoot = "Entity";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    EntitySpec.toutEcrireCPP() ;
	    Method.entityMethodEcrireCPP();
	    Method.eventMethodEcrireCPP();
	    Method.processMethodEcrireCPP() ;
	    Monitor.toutEcrireCPP() ;
	    Process.toutEcrireCPP() ;
	    Event.toutEcrireCPP() ;
	    SerialFile.toutEcrireCPP() ;
	    UserFunction.toutEcrireCPP() ;
	    UserFunction.ecrireMainCPP();
	    UserFunction.ecrireAppliCPP() ;
	    UserFunction.ecrireUserTypes();
	    setLogMessage(Dico.getText("WAIT_gen_fin"));
	  }};
    
    // Full CONTROL generation: the BASIC order, plus the seven CONTROL entity roots right after
    // Entity, and the C_appli writer.
    action6 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    setLogMessage(Dico.getText("WAIT_gen_en_cours"));
	    String classNameRoot;
	    Argument.toutEcrireCPP() ;
	    Descriptor.toutEcrireCPP() ;
	    DescValueSpec.toutEcrireCPP() ;
	    classNameRoot = "Entity";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "Condition";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "Resource";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "Specification";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "Operation";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "Activity";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "Strategy";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "System";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    EntitySpec.toutEcrireCPP() ;
	    Method.entityMethodEcrireCPP();
	    Method.eventMethodEcrireCPP();
	    Method.processMethodEcrireCPP() ;
	    Monitor.toutEcrireCPP() ;
	    Process.toutEcrireCPP() ;
	    Event.toutEcrireCPP() ;
	    SerialFile.toutEcrireCPP() ;
	    UserFunction.toutEcrireCPP() ;
	    UserFunction.ecrireMainCPP();
	    UserFunction.ecrireCAppliCPP() ;
	    UserFunction.ecrireUserTypes();
	    setLogMessage(Dico.getText("WAIT_gen_fin"));
	  }};

    // Full OPEN generation: the CONTROL sequence plus the InterfaceDataItem root and the O_appli
    // writer.
    action7 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    setLogMessage(Dico.getText("WAIT_gen_en_cours"));
	    String classNameRoot;
	    Argument.toutEcrireCPP() ;
	    Descriptor.toutEcrireCPP() ;
	    DescValueSpec.toutEcrireCPP() ;
	    classNameRoot = "Entity";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "Condition";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "Resource";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "Specification";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "Operation";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "Activity";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "Strategy";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "System";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    classNameRoot = "InterfaceDataItem";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    
	    EntitySpec.toutEcrireCPP() ;
	    Method.entityMethodEcrireCPP();
	    Method.eventMethodEcrireCPP();
	    Method.processMethodEcrireCPP() ;
	    Monitor.toutEcrireCPP() ;
	    Process.toutEcrireCPP() ;
	    Event.toutEcrireCPP() ;
	    SerialFile.toutEcrireCPP() ;
	    UserFunction.toutEcrireCPP() ;
	    UserFunction.ecrireMainCPP();
	    UserFunction.ecrireOAppliCPP() ;
	    UserFunction.ecrireUserTypes();
	    setLogMessage(Dico.getText("WAIT_gen_fin"));
	  }};

    action8 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FileSwig fsw = new FileSwig() ;
	    fsw.creatAppli_i() ;
	    setLogMessage(Dico.getText("FV_finTraitSwig") + " !");
	    }};

    action9 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    // The second argument chooses the build: 1 console, 2 Ihm, 3 Swig, 4 Swig with Ihm,
	    // matching the menu labels below.
	    FenetreCompilation fenetreComp =
	      new FenetreCompilation(niveauMoteurInit, 1);
	  }};

    action10 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreCompilation fenetreComp =
	      new FenetreCompilation(niveauMoteurInit, 2);
	  }};
    action11 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreCompilation fenetreComp =
	      new FenetreCompilation(niveauMoteurInit, 3);
	  }};
    action12 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreCompilation fenetreComp =
	      new FenetreCompilation(niveauMoteurInit, 4);
	  }};

    action13 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    GeneratedCppFileChoix choix = new GeneratedCppFileChoix(getRepCpp(), false);	    
	  }};
    
    action15 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String m = Dico.getText("FCP_messageExec");
	    int retour =
	      JOptionPane.showConfirmDialog(null,
					    m + " ?",
					    "Question",
					    JOptionPane.YES_NO_OPTION);
	    // Only Yes goes on. On Windows the two executables carry ".exe", and elsewhere they have
	    // no extension.
	    if (retour != JOptionPane.YES_OPTION) return;
	    String pathExe = getRepExe();
	    if (Pref.systeme.startsWith("Windows")) {
	      GestionSimulateur.supprFichier(pathExe, UserFunction.s_main+".exe");
	      GestionSimulateur.supprFichier(pathExe, UserFunction.s_main+"Ihm.exe");
	    }
	    else {
	      GestionSimulateur.supprFichier(pathExe, UserFunction.s_main);
	      GestionSimulateur.supprFichier(pathExe, UserFunction.s_main+"Ihm");
	    }
	  }};
    
    action16 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String m = Dico.getText("FCP_messageLib");
	    int retour =
	      JOptionPane.showConfirmDialog(null,
					    m + " ?",
					    "Question",
					    JOptionPane.YES_NO_OPTION);
	    if (retour != JOptionPane.YES_OPTION) return;
	    // getRepLib("") gives the plain library directory. On Windows only .dll files are removed.
	    // Elsewhere .so files are removed and so is the copy under DIESE_KBS/libKBS.
	    String pathLib = getRepLib("");
	    if (Pref.systeme.startsWith("Windows")) {
	      GestionSimulateur.supprFichiers(pathLib, ".dll");
	    }
	    else {
	      GestionSimulateur.supprFichiers(pathLib, ".so");
	      supprLibKBS("lib");
	    }
	}};

    action17 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String m = Dico.getText("FCP_messageLib");
	    int retour =
	      JOptionPane.showConfirmDialog(null,
					    m + " ?",
					    "Question",
					    JOptionPane.YES_NO_OPTION);
	    if (retour != JOptionPane.YES_OPTION) return;
	    String pathLib = getRepLib("Ihm");
	    if (Pref.systeme.startsWith("Windows")) {
	      GestionSimulateur.supprFichiers(pathLib, ".dll");
	    }
	    else {
	      GestionSimulateur.supprFichiers(pathLib, ".so");
	      supprLibKBS("libIhm");
	    }
	  }};

    action24 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String m = Dico.getText("FCP_messageLib");
	    int retour =
	      JOptionPane.showConfirmDialog(null,
					    m + " ?",
					    "Question",
					    JOptionPane.YES_NO_OPTION);
	    if (retour != JOptionPane.YES_OPTION) return;
	    // The Swig library directories are cleared the same way, but supprLibKBS is not called for
	    // them.
	    String pathLib = getRepLib("Swig");
	    if (Pref.systeme.startsWith("Windows")) {
	      GestionSimulateur.supprFichiers(pathLib, ".dll");
	    }
	    else {
	      GestionSimulateur.supprFichiers(pathLib, ".so");
	    }
	  }};

    action25 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String m = Dico.getText("FCP_messageLib");
	    int retour =
	      JOptionPane.showConfirmDialog(null,
					    m + " ?",
					    "Question",
					    JOptionPane.YES_NO_OPTION);
	    if (retour != JOptionPane.YES_OPTION) return;
	    String pathLib = getRepLib("SwigIhm");
	    if (Pref.systeme.startsWith("Windows")) {
	      GestionSimulateur.supprFichiers(pathLib, ".dll");
	    }
	    else {
	      GestionSimulateur.supprFichiers(pathLib, ".so");
	    }
	  }};

    action18 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String m = Dico.getText("FCP_messageSrc");
	    int retour =
	      JOptionPane.showConfirmDialog(null,
					    m + " ?",
					    "Question",
					    JOptionPane.YES_NO_OPTION);
	    // Removes every .cc in the source directory and every .h in the include directory.
	    if (retour != JOptionPane.YES_OPTION) return;
	    String pathCpp = getRepCpp();
	    GestionSimulateur.supprFichiers(pathCpp, EXT_CC);
	    String pathInclude = getRepInclude();
	    GestionSimulateur.supprFichiers(pathInclude, EXT_H);
	  }};

    action19 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreCompilation.creatMakefile(niveauMoteurInit);
	    setLogMessage(Dico.getText("FCP_finRegenMake"));
	  }};

    MyJMenu menuU = new MyJMenu(UserFunction.s_userFunction);
    menuItem = new SoMenuItem (action1, menuU, UserFunction.s_globFunction);
    menuItem = new SoMenuItem (action2, menuU, UserFunction.s_main);
    if (niveauMoteurInit == 0) menuItem = new SoMenuItem (action3, menuU, "appli.h");
    else if (niveauMoteurInit == 1) menuItem = new SoMenuItem (action3, menuU, "C_appli.h");
    else menuItem = new SoMenuItem (action3, menuU, "O_appli.h");
    menuD.add(menuU);

    menuItem =
      new SoMenuItem(action4, menuD, UserFunction.s_userTypes);
    menuD.addSeparator();

    // One "all" item per engine level, each bound to the action with the matching set of roots.
    if (niveauMoteurInit == 0) menuItem = new SoMenuItem(action5, menuD, Dico.getText("m_tous"));
    else if (niveauMoteurInit == 1) menuItem = new SoMenuItem(action6, menuD, Dico.getText("m_tous"));
    else menuItem = new SoMenuItem(action7, menuD, Dico.getText("m_tous"));
    menuD.addSeparator();

    menuItem = new SoMenuItem (action8, menuD, Dico.getText("FCP_Swig"));
    menuD.addSeparator();
    
    MyJMenu menuCompil = new MyJMenu(Dico.getText("m_compilation"));
    menuItem = new SoMenuItem (action9, menuCompil, Dico.getText("FCP_compilCons"));
    menuItem = new SoMenuItem (action10, menuCompil, Dico.getText("FCP_compilIhm"));
    menuItem = new SoMenuItem (action11, menuCompil, Dico.getText("FCP_compilSwig"));
    menuItem = new SoMenuItem (action12, menuCompil, Dico.getText("FCP_compilSwigIhm"));
    menuD.add(menuCompil);

    // the item is moved from the compilation submenu into the generation menu
    menuD.add(new SoMenuItem(action19, menuCompil, Dico.getText("FCP_regenMake")));

    menuD.addSeparator();
    menuItem = new SoMenuItem(action13, menuD, Dico.getText("FCPP_titre"));

    MyJMenu menuSuppr = new MyJMenu(Dico.getText("FCP_suppr"));
    menuItem = new SoMenuItem(action15, menuSuppr, Dico.getText("FCP_supprM"));
    MyJMenu menuSupprL = new MyJMenu(Dico.getText("FCP_supprL"));
    menuItem = new SoMenuItem(action16, menuSupprL, Dico.getText("FCP_supprLstd"));
    menuItem = new SoMenuItem(action17, menuSupprL, Dico.getText("FCP_supprLI"));
    menuItem = new SoMenuItem(action24, menuSupprL, Dico.getText("FCP_supprLSw"));
    menuItem = new SoMenuItem(action25, menuSupprL, Dico.getText("FCP_supprLSwI"));
    menuSuppr.add(menuSupprL);
    menuItem = new SoMenuItem(action18, menuSuppr, Dico.getText("FCP_supprS"));
    menuD.add(menuSuppr);
  }

  /**
   * Builds the CONTROL generation submenu. Each item generates one entity root and logs its name.
   */
  private MyJMenu menuGenerationCD (String menuTitle) {
    SoMenuItem menuItem;
    AbstractAction actionCD1, actionCD2, actionCD3, actionCD4,
      actionCD5, actionCD6, actionCD7;
    
    actionCD1 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String classNameRoot = "Condition";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    setLogMessage(Dico.getText("FV_finTraitClass") + " " + classNameRoot + " !");
	  }};
    
    actionCD2 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String classNameRoot = "Resource";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    setLogMessage(Dico.getText("FV_finTraitClass") + " " + classNameRoot + " !");
	  }};
    
    actionCD3 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String classNameRoot = "Specification";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    setLogMessage(Dico.getText("FV_finTraitClass") + " " + classNameRoot + " !");
	  }};
    
    actionCD4 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String classNameRoot = "Operation";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    setLogMessage(Dico.getText("FV_finTraitClass") + " " + classNameRoot + " !");
	  }};

    actionCD5 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String classNameRoot = "Activity";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    setLogMessage(Dico.getText("FV_finTraitClass") + " " + classNameRoot + " !");
	  }};
    
    actionCD6 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String classNameRoot = "Strategy";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    setLogMessage(Dico.getText("FV_finTraitClass") + " " + classNameRoot + " !");
	  }};

    actionCD7 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String classNameRoot = "System";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    setLogMessage(Dico.getText("FV_finTraitClass") + " " + classNameRoot + " !");
	  }};
    
    MyJMenu menuCD = new MyJMenu(menuTitle);
    menuItem = new SoMenuItem (actionCD5, menuCD, "Activity");
    menuItem = new SoMenuItem (actionCD1, menuCD, "InconsistencyCondition");
    menuItem = new SoMenuItem (actionCD4, menuCD, "Operation");
    menuItem = new SoMenuItem (actionCD2, menuCD, "Resource");
    menuItem = new SoMenuItem (actionCD3, menuCD, "Specification");
    menuItem = new SoMenuItem (actionCD6, menuCD, "Strategy");
    menuItem = new SoMenuItem (actionCD7, menuCD, "System");    
    
    return(menuCD);
  }

  /**
   * Builds the OPEN generation submenu with the single InterfaceDataItem root.
   */
  private MyJMenu menuGenerationOD (String menuTitle) {
    SoMenuItem menuItem;
    AbstractAction actionOD;

    actionOD =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    String classNameRoot = "InterfaceDataItem";
	    Entity.toutEcrireCPP(classNameRoot, Pref.prefixeCpp + classNameRoot);
	    setLogMessage(Dico.getText("FV_finTraitClass") + " " + classNameRoot + " !");
	  }};

    MyJMenu menuOD = new MyJMenu(menuTitle);
    menuItem = new SoMenuItem (actionOD, menuOD, "InterfaceDataItem");
    
    return(menuOD);
  }

  /**
   * Builds the delivery menu: a submenu that writes template files, a submenu that edits them, and
   * an item that writes the classes list for the user interface.
   */
  private void menuLivraison() {
    SoMenuItem menuItem;
    AbstractAction actionG1, actionG2, actionG3, actionG4,
      actionG5, actionG6, actionG7, actionG8, actionG9,
      actionG10, actionG11, actionG12, actionIHM;

    actionG1 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreParam fenetreParam = new FenetreParam() ;
	  }};
    
    actionG2 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    ecrireFicInitSim();
	  }};

    actionG3 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    ecrireFicOutputSpecs();
	  }};
    
    actionG4 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    ecrireFicStructure();
	  }};
    
    actionG5 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    ecrireFicDirectives();
	  }};
    
    actionG6 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    ecrireFicFoncExtern();
	  }};
    
    // "All" opens the parameter window and then writes the five templates. Each writer leaves a
    // non-empty file unchanged and only reports it.
    actionG7 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    FenetreParam fenetreParam = new FenetreParam() ;
	    ecrireFicInitSim();
	    ecrireFicOutputSpecs();
	    ecrireFicStructure();
	    ecrireFicDirectives();
	    ecrireFicFoncExtern();
	  }};
    
    actionG8 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    // Editing the parameters opens the same window as generating them. The other edit items
	    // open the file in the external editor.
	    FenetreParam fenetreParam = new FenetreParam() ;
	  }};
    
    actionG9 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    Utils.lanceEditeur(getRepLiv() + nomFicInitSim);
	  }};
    
    actionG10 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    Utils.lanceEditeur(getRepLiv() + nomFicOutputSpecs);
	  }};
    
    actionG11 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    Utils.lanceEditeur(getRepLiv() + nomFicStructure);
	  }
      };

    actionG12 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    Utils.lanceEditeur(getRepLiv() + nomFicDirectives);
	  }
      };

    actionIHM =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    ecrireFicIHM();
	  }
      };

    AbstractAction actionG13 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    Utils.lanceEditeur(getRepLiv() + nomFicFoncExtern);
	  }};

    menuLIV = new MyJMenu(Dico.getText("m_livraison"));
    menuBar.add(menuLIV);
    
    MyJMenu menuGeneration = new MyJMenu(Dico.getText("FGL_titre"));
    menuLIV.add(menuGeneration);
    
    MyJMenu menuEdition = new MyJMenu(Dico.getText("FEL_titre"));
    menuLIV.add(menuEdition);
    
    menuItem = new SoMenuItem (actionIHM, menuLIV, Dico.getText("FNL_titre"));
    
    menuItem = new SoMenuItem (actionG1, menuGeneration, Dico.getText("FGL_parametre"));
    menuItem = new SoMenuItem (actionG2, menuGeneration, Dico.getText("FGL_initsim"));
    menuItem = new SoMenuItem (actionG3, menuGeneration, Dico.getText("FGL_initosp"));
    menuItem = new SoMenuItem (actionG4, menuGeneration, Dico.getText("FGL_structure"));
    menuItem = new SoMenuItem (actionG5, menuGeneration, Dico.getText("FGL_directive"));
    menuGeneration.addSeparator();
    menuItem = new SoMenuItem(actionG6, menuGeneration, Dico.getText("FGL_fextern"));
    menuGeneration.addSeparator();
    menuItem = new SoMenuItem (actionG7, menuGeneration, Dico.getText("FGL_all"));
    
    menuItem = new SoMenuItem (actionG8, menuEdition, Dico.getText("FGL_parametre"));
    menuItem = new SoMenuItem (actionG9, menuEdition, Dico.getText("FGL_initsim"));
    menuItem = new SoMenuItem (actionG10, menuEdition, Dico.getText("FGL_initosp"));
    menuItem = new SoMenuItem (actionG11, menuEdition, Dico.getText("FGL_structure"));
    menuItem = new SoMenuItem (actionG12, menuEdition, Dico.getText("FGL_directive"));
    menuEdition.addSeparator();
    menuItem = new SoMenuItem (actionG13, menuEdition, Dico.getText("FGL_fextern"));
    
  }

  /**
   * Builds the options menu: preferences and a checkbox, ticked at start, that shows or hides the
   * stats panel.
   */
  private void menuOptions () {
    AbstractAction action1, action2, action3;
    JCheckBoxMenuItem menuItemOst =
      new JCheckBoxMenuItem(Dico.getText("m_statistique"), true);
    
    action1 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    choixPreferences();
	  }
      };
    
    action2 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	    // Hiding the panel and calling pack() through redessine lets the frame shrink by the
	    // panel's height.
	    if (menuItemOst.getState()) panelCptD.setVisible(true);
	    else panelCptD.setVisible(false);
	    panelCptD.validate();
	    redessine();
	    if (Pref.debug) System.out.println("CLICK SUR JCHECKBOXMENUITEM");
	  }
      };
    
    action3 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
	  }
      };
    
    menuOptions = new MyJMenu ( Dico.getText("m_options"));
    menuBar.add(menuOptions);
    SoMenuItem menuItem2 =
      new SoMenuItem(action1, menuOptions, Dico.getText("m_preferences"));

    menuOptions.addSeparator();
    menuItemOst.addActionListener(action2);
    menuItemOst.setFont(new Font (Pref.fonts, Font.PLAIN, Pref.taille));
    menuOptions.add(menuItemOst);
  }

  /**
   * Builds the help menu. Level 0 shows one help item, level 1 two and level 2 three, followed by
   * system info.
   */
  private void menuAide () {
    AbstractAction action1, action2, action3, action4;

    action1 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent event) { aide("bdiese"); }
      };
    action2 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent event) { aide("cdiese");		  }
      };
    action3 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent event) { aide("odiese");		  }
      };
    action4 =
      new AbstractAction() {
	  public void actionPerformed(ActionEvent event) {
	    infoSysteme();
	  }
      };

    menuAide = new MyJMenu (Dico.getText("m_aide"));
    menuBar.add(menuAide);

    SoMenuItem menuItem =
      new SoMenuItem (action1, menuAide, Dico.getText("m_aide") + " BASIC DIESE");
    if (niveauMoteurInit >= 1)
      menuItem =
	new SoMenuItem (action2, menuAide, Dico.getText("m_aide") + " CONTROL DIESE");
    if (niveauMoteurInit >= 2)
      menuItem =
	new SoMenuItem (action3, menuAide, Dico.getText("m_aide") + " OPEN DIESE");

    menuAide.addSeparator();
    menuItem = new SoMenuItem(action4, menuAide, "Info systeme");
  }

  /**
   * Takes a directory name from a menu label. It skips the m_userFct text plus two characters,
   * then keeps everything up to the next quote: with a three-character label, "xxx 'Misc' ..."
   * gives "Misc". Without a quote it does nothing.
   */
  private void listeFonctions(String ligne) {
    if (Pref.debug) System.out.println("listeFonctions (" + ligne + ")") ;
    String filtre  = ligne.substring(Dico.getText("m_userFct").length() + 1 + 1,
				       ligne.length());
    int fin = filtre.indexOf("'");
    if (fin < 0) return;
    String nomDir = filtre.substring(0, fin).trim();
    FonctionGlobaleChoix choix = new FonctionGlobaleChoix(getRepFct()+ nomDir, false);
  }


  /**
   * Starts a new simulator. The current one is closed first; if the user refuses to lose changes
   * the state stays set and this method returns.
   */
  public void nouveauSimulateur() {
    if (Pref.debug) System.out.println("nouveauSimulateur ()");
    fermerSimulateur();
    if (getEtatSimu() != SIMU_AUCUN) return;
    Classes.initToutSimu() ;

    // Without the predefined classes nothing can be built, so a failed read shows the message and
    // ends the JVM.
    if (!readPredefinedClasses(niveauMoteurInit)) {
      String msg = Dico.getText("GS_makePredefCls1");
      msg += "\n";
      msg += Dico.getText("GS_makePredefCls2");
      msg += "\n";
      msg += Dico.getText("GS_makePredefCls3");
      msg += "\n";
      msg += Dico.getText("GS_makePredefCls4");
      msg += "\n\n";
      msg += Dico.getText("GS_makePredefCls5"); 
      JOptionPane.showMessageDialog(null, msg, Dico.getText("ERREUR_attention"),
				    JOptionPane.WARNING_MESSAGE);
      System.exit(0);
    }

    // equip2 runs on every entity, predefined ones included, after the predefined classes are
    // loaded.
    for (int i=0 ; i< Entity.vDO.size(); i++)
      ((Entity) Entity.vDO.elementAt(i)).equip2() ;

    if (getEtatSimu() == SIMU_AUCUN) {
      // The state goes to new, which rebuilds the menus, before the name dialog.
      // creerNouveauSimulateur then sets it open, or back to none on cancel.
      setEtatSimu(SIMU_NOUVEAU);
      creerNouveauSimulateur() ;
    }
  }

  /**
   * Opens a simulator only when none is loaded. Otherwise it warns and returns, so the user has to
   * close first.
   */
  private void ouvrirSimulateur () {
    if (Pref.debug) System.out.println("ouvrirSimulateur ()");
    if (getEtatSimu() != SIMU_AUCUN) {
      String msg = Dico.getText("GEN_NoOpenPossible1")
	+ Dico.getText("GEN_NoOpenPossible3");
      JOptionPane.showMessageDialog(null, msg,
				    Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
      return;
    }

    if (getEtatSimu() == SIMU_MODIFIE && !confirmeQuitSimuCourante()) return;
    
    GestionSimulateur simulateur = new GestionSimulateur (niveauMoteurInit);
    // The returned flag decides whether global variables and system headers are read afterwards.
    boolean isOld = simulateur.ouvreSimulateurBD();
    
    if (GestionSimulateur.getSelectionOk()) {
      if (!GestionSimulateur.getErreurSelection()) {
	// Going through none first makes the next setEtatSimu rebuild the menus even if the state was
	// already open, so the title picks up the new name.
	setEtatSimu(SIMU_AUCUN);
	nomSimulateur = GestionSimulateur.getNomSimulateur();
	nomFichierOuvert = GestionSimulateur.getNomFicSimulateur();
	setEtatSimu(SIMU_OUVERT);
	displayWindows.setDimFrameGen(getBounds());
	theGenerator.setLogMessage(Dico.getText("WAIT_openSim_fin"));
      }
      else fermerSimulateur();
    }
    
    if (isOld) {
      lectureGlobalVar();
    }
    if (isOld) {
      lectureHeadersFile();
    }
  }

  /**
   * Loads global variables from global.var and enumerations from global.enum in the Var directory.
   * Each list is cleared only when its file exists, and an IOException ends the JVM.
   */
  private void lectureGlobalVar () {
    if (Pref.debug) System.out.println("lectureGlobalVar () ...");
    try {
      String nomF ;
      File fic ;
      nomF = getRepVar() + "global.var" ;
      fic = new File(nomF);
      if (fic.exists()) {
	String ligne;
	FileReader reader = new FileReader(nomF); 
	BufferedReader buffer = new BufferedReader(reader);
        String[] elements ;
        GlobalVariable.vGV.removeAllElements() ;
        ligne = buffer.readLine() ;
	while (ligne != null) {
	  GlobalVariable globVar ;
          // Tokens are split on spaces. Token 1 becomes the first argument and token 0 the second;
          // token 3, when present, is the third, and token 2 is skipped. For example "a b c d"
          // gives GlobalVariable("b", "a", "d"). Each line needs at least two tokens.
          elements = Utils.decoupeString(ligne, " ");
          if (elements.length < 4)
            globVar = new GlobalVariable(elements[1], elements[0], "") ;
          else
            globVar = new GlobalVariable(elements[1], elements[0],
                                          elements[3]) ;
          GlobalVariable.vGV.add(globVar);
	  ligne = buffer.readLine() ;
	}
	buffer.close();
      }
      nomF = getRepVar() + "global.enum" ;
      fic = new File(nomF);
      if (fic.exists()) {
	String ligne;
	FileReader reader = new FileReader(nomF); 
	BufferedReader buffer = new BufferedReader(reader);
        String[] elements ;
        Enumeration.vEnum.removeAllElements() ;
        ligne = buffer.readLine() ;
	while (ligne != null) {
	  Enumeration enu ;
          elements = Utils.decoupeString(ligne, " ");
          // Token 1 is the name and token 2 must parse as an int. Every token from index 3 on is
          // added in order, so "e N 3 X Y Z" adds X, Y and Z.
          enu = new Enumeration (elements[1],
                      Integer.parseInt(elements[2])) ;
          int length = elements.length ;
          for (int i=0; i<length-3; i++)
            enu.addToken(elements[3+i]);
          Enumeration.vEnum.add(enu);
	  ligne = buffer.readLine() ;
	}
	buffer.close();
      }
    }
    catch (IOException e) {
      System.out.println("ERREUR, "
			 + "Erreur lors de l'ecriture du"
			 + " fichier : " + e.toString());
      System.exit(0);
    }
  }
  
  /**
   * Reads the header list for this OS from "HeaderFiles.list_" plus Pref.systeme, for example
   * "HeaderFiles.list_Linux", as one serialized Vector. When the file is missing it opens a
   * message window instead.
   */
  private void lectureHeadersFile () {
    if (Pref.debug) System.out.print("lectureHeadersFile () ...");
    String nomFic = GestionSimulateur.getRepSimulateur()
      + separateur
      + nomSimulateur
      + separateur
      + nomFicHeaders
      + "_"
      + Pref.systeme;
    File fic = new File (nomFic);
    if (Pref.debug) System.out.println(" sur " + nomFic);
    if (fic.exists()) {
      FileInputStream fis = null ;
      ObjectInputStream ois = null;
      try {
	fis = new FileInputStream(nomFic);
      }
      catch (FileNotFoundException e) {}
      // Each step swallows its own exception. If any step fails, Pref.systemHeaders keeps its
      // earlier value.
      try {
	ois = new ObjectInputStream(fis);
      }
      catch (IOException e) {}
      try {
	Pref.systemHeaders = (Vector) ois.readObject() ;
      }
      catch (Exception e) {};
    }
    else {
      String msg = Dico.getText("GEN_noHeaders");
      MyWaitFrame diag = new MyWaitFrame(msg, "TextArea", true);
    }
  }
  
  /**
   * Saves only a modified simulator: nothing happens with none loaded, and any other state gets a
   * "no changes" warning. A simulator with no name goes through save as.
   */
  public void enregistrerSimulateur () {
    if (Pref.debug) System.out.println("enregistrerSimulateur ()"
				       + " etatSimu : " + getEtatSimu());
    if (getEtatSimu() == SIMU_AUCUN) return;

    if (getEtatSimu() != SIMU_MODIFIE) {
      JOptionPane.showMessageDialog(this, Dico.getText("GEN_aucuneModif"),
				    Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
    }
    else {
      theGenerator.setLogMessage(Dico.getText("WAIT_saveSim_en_cours"));
      
      if (nomSimulateur.length() > 0) {
	enregSimulateur(nomSimulateur, nomFichierOuvert);
	// Only the save under the current name resets the state to open here. Save as sets it itself.
	setEtatSimu(SIMU_OUVERT);
      }
      else {
	enregSousSimulateur();
      }

      theGenerator.setLogMessage(Dico.getText("WAIT_saveSim_fin"));
    }
  }

  /**
   * The name and file are stored in GestionSimulateur's static fields, which enregistreSimulateur
   * then reads.
   */
  private void enregSimulateur (String nomSimu, String nomFic) {
    if (Pref.debug) System.out.println("\t.enregSimulateur : "
				       + nomSimu + " * " + nomFic + " *.");
    GestionSimulateur.nomSimulateur = nomSimu ;
    GestionSimulateur.nomFicSimulateur = nomFic;
    GestionSimulateur.enregistreSimulateur();
    return ;
  }
  
  /**
   * Saves under a new name, then copies the per-simulator files that the new directory would
   * otherwise lack. It refuses while any Fenetre window is open.
   */
  private void enregSousSimulateur() {
    if (Pref.debug) System.out.println("enregSousSimulateur ()");
    if (getEtatSimu() == SIMU_AUCUN) return;
    if (Pref.debug) System.out.println("Nb Fenetres Ouvertes : " + Fenetre.nbFenetreOuverte);
    if (Fenetre.nbFenetreOuverte > 0) {
      JOptionPane.showMessageDialog(this, Dico.getText("GEN_fenetreOuv"),
				    Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
      return;
    }
    
    // Every source path is built before the dialog, while nomSimulateur still holds the old name;
    // the copies below use paths rebuilt with the new one.
    String nomFic = GestionSimulateur.getRepSimulateur()
      + separateur
      + nomSimulateur
      + separateur
      + nomFicHeaders
      + "_"
      + Pref.systeme;
    String repLiv = getRepLiv();
    String pathClasses = repLiv + nomFicClasses;
    String pathDirectives = repLiv + nomFicDirectives;
    String pathFoncExtern = repLiv + nomFicFoncExtern;
    String pathInitSim = repLiv + nomFicInitSim;
    String pathOutputSpecs = repLiv + nomFicOutputSpecs;
    String pathParam = repLiv + nomFicParam;
    String pathStructure = repLiv + nomFicStructure;

    String repIn = getRepIn();

    GestionSimulateur simulateur = new GestionSimulateur (niveauMoteurInit);
    simulateur.enregistreSimulateurBD();
    if (GestionSimulateur.getSelectionOk() &&
	!GestionSimulateur.getErreurSelection()) {
      setEtatSimu(SIMU_AUCUN);
      nomSimulateur = GestionSimulateur.getNomSimulateur();
      nomFichierOuvert = GestionSimulateur.getNomFicSimulateur();
      setEtatSimu(SIMU_OUVERT);
      // Copies the header list from the old simulator directory to the new one.
      Utils.fileCopy(nomFic,
		     GestionSimulateur.getRepSimulateur()
		     + separateur
		     + nomSimulateur
		     + separateur
		     + nomFicHeaders
		     + "_"
		     + Pref.systeme);

      repLiv = getRepLiv();
      // Copies each delivery file, then the whole input directory, from the old locations to the
      // new ones.
      Utils.fileCopy(pathClasses, repLiv + nomFicClasses, true);
      Utils.fileCopy(pathDirectives, repLiv + nomFicDirectives, true);
      Utils.fileCopy(pathFoncExtern, repLiv + nomFicFoncExtern, true);
      Utils.fileCopy(pathInitSim, repLiv + nomFicInitSim, true);
      Utils.fileCopy(pathOutputSpecs, repLiv + nomFicOutputSpecs, true);
      Utils.fileCopy(pathParam, repLiv + nomFicParam, true);
      Utils.fileCopy(pathStructure, repLiv + nomFicStructure, true);

      Utils.dirCopy(repIn, getRepIn());
    }
  }

  /**
   * Asks for the name of a new simulator and creates its empty header list, its seven delivery
   * files and its input directory. If the dialog is cancelled, everything is cleared back to none.
   */
  private void creerNouveauSimulateur() {
    if (Pref.debug) System.out.println("creerNouveauSimulateur ()");
    if (Pref.debug) System.out.println("Nb Fenetres Ouvertes : " + Fenetre.nbFenetreOuverte);

    if (Fenetre.nbFenetreOuverte > 0) {
      JOptionPane.showMessageDialog(this, Dico.getText("GEN_fenetreOuv"),
				    Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
      return;
    }
    GestionSimulateur simulateur = new GestionSimulateur (niveauMoteurInit);
    simulateur.enregistreSimulateurBD();
    if (GestionSimulateur.getSelectionOk() &&
	!GestionSimulateur.getErreurSelection()) {
      setEtatSimu(SIMU_AUCUN);
      nomSimulateur = GestionSimulateur.getNomSimulateur();
      nomFichierOuvert = GestionSimulateur.getNomFicSimulateur();
      setEtatSimu(SIMU_OUVERT);
      
      String nomFic = GestionSimulateur.getRepSimulateur()
	+ separateur
	+ nomSimulateur
	+ separateur
	+ nomFicHeaders
	+ "_"
	+ Pref.systeme;
      
      File fic = new File(nomFic);
      try {
	// createNewFile leaves an existing file untouched. An IOException prints an error and ends the
	// JVM.
	fic.createNewFile();
      }
      catch (IOException e) {
	System.out.println("ERREUR, "
			   + "Erreur lors de la creation du"
			   + " fichier : " + e.toString());
	System.exit(0);
      }
      
      String repLiv = getRepLiv();
      nomFic = repLiv + nomFicClasses;
      fic = new File(nomFic);
      try {
	fic.createNewFile();
      }
      catch (IOException e) {
	System.out.println("ERREUR, "
			   + "Erreur lors de la creation du"
			   + " fichier : " + e.toString());
	System.exit(0);
      }
      
      nomFic = repLiv + nomFicDirectives;
      fic = new File(nomFic);
      try {
	fic.createNewFile();
      }
      catch (IOException e) {
	System.out.println("ERREUR, "
			   + "Erreur lors de la creation du"
			   + " fichier : " + e.toString());
	System.exit(0);
      }
      
      nomFic = repLiv + nomFicFoncExtern;
      fic = new File(nomFic);
      try {
	fic.createNewFile();
      }
      catch (IOException e) {
	System.out.println("ERREUR, "
			   + "Erreur lors de la creation du"
			   + " fichier : " + e.toString());
	System.exit(0);
      }
      
      nomFic = repLiv + nomFicOutputSpecs;
      fic = new File(nomFic);
      try {
	fic.createNewFile();
      }
      catch (IOException e) {
	System.out.println("ERREUR, "
			   + "Erreur lors de la creation du"
			   + " fichier : " + e.toString());
	System.exit(0);
      }
      
      nomFic = repLiv + nomFicInitSim;
      fic = new File(nomFic);
      try {
	fic.createNewFile();
      }
      catch (IOException e) {
	System.out.println("ERREUR, "
			   + "Erreur lors de la creation du"
			   + " fichier : " + e.toString());
	System.exit(0);
      }
      
      nomFic = repLiv + nomFicParam;
      fic = new File(nomFic);
      try {
	fic.createNewFile();
      }
      catch (IOException e) {
	System.out.println("ERREUR, "
			   + "Erreur lors de la creation du"
			   + " fichier : " + e.toString());
	System.exit(0);
      }
      
      nomFic = repLiv + nomFicStructure;
      fic = new File(nomFic);
      try {
	fic.createNewFile();
      }
      catch (IOException e) {
	System.out.println("ERREUR, "
			   + "Erreur lors de la creation du"
			   + " fichier : " + e.toString());
	System.exit(0);
      }
      
      String repIn = getRepIn();
      fic = new File(repIn);
      // The result of mkdir is not checked, so an input directory that already exists is kept.
      fic.mkdir();
    }
    else {
      nomSimulateur = "";
      nomFichierOuvert = null;
      Classes.supprToutSimu() ;     
      setEtatSimu(SIMU_AUCUN);
    }
    return;
  }

  /**
   * Closes the current simulator. When it is modified the user must confirm first, otherwise
   * nothing changes. Temporary function files are deleted only when there is a simulator name.
   */
  private void fermerSimulateur() {
    if (Pref.debug) System.out.println("fermerSimulateur ()");
    if (getEtatSimu() == SIMU_MODIFIE) {
      if (!confirmeQuitSimuCourante()) return;
    }
    
    theGenerator.setLogMessage(Dico.getText("WAIT_closeSim_en_cours"));
    
    if (nomSimulateur.length() > 0) {
      GestionSimulateur.supprFichiersFctTmp(nomSimulateur, nomFichierOuvert);
    }
    
    nomSimulateur = "";
    nomFichierOuvert = null;
    Classes.supprToutSimu() ;
    fermerTtesFenetres() ;
    // Setting none always rebuilds the menus, since setEtatSimu rebuilds whenever the current
    // state is none or new.
    setEtatSimu(SIMU_AUCUN);
    theGenerator.setLogMessage(Dico.getText("WAIT_closeSim_fin"));
  }
  
  /**
   * Exits the JVM after the same confirmation and temporary-file cleanup as closing.
   */
  private void quitterGenerateur() {
    if (Pref.debug) System.out.println("quitterGenerateur ()");
    
    if (getEtatSimu() == SIMU_MODIFIE) {
      if (!confirmeQuitSimuCourante()) return;
    }
    
    if (nomSimulateur.length() > 0) {
      GestionSimulateur.supprFichiersFctTmp(nomSimulateur, nomFichierOuvert);
    }
    
    dispose();
    System.exit(0);
  }
  
  /**
   * Opens the front page under the doc directory for the given engine, for example "bdiese".
   */
  private void aide (String diese) {
    if (Pref.debug) System.out.println("aide ('" + diese + "')");
    String path = getRepAideDiese(diese);
    Utils.lanceAide(path+repDocLib);
  }
  
  private void infoSysteme() {
    if (Pref.debug) System.out.println("info ()");
    FenetreInfoSyst fenetre = new FenetreInfoSyst() ;
  }
  
  private void choixPreferences() {
    if (Pref.debug) System.out.println("choixPreferences ()");
    // Preferences open with true only when no simulator is loaded.
    if (getEtatSimu() == SIMU_AUCUN) {
      preferences.dialoguePreferences(true);
    }   
    else {
      preferences.dialoguePreferences(false);
    }
  }
  
  public static void setEtatSimuModifie() {
    etatSimu = SIMU_MODIFIE;
  }

  public static void setEtatSimuOuvert() {
    etatSimu = SIMU_OUVERT;
  }

  public void setLogMessage (String msg) {
    tfLog.setText(msg);
  }
  
  /**
   * Stores the new state and rebuilds the menu bar when the state changes, or when the current
   * state is none or new. Open to open, or modified to modified, leaves the bar as it is.
   */
  private void setEtatSimu (int indice) {
    if (Generateur.etatSimu != indice || Generateur.etatSimu == SIMU_AUCUN || Generateur.etatSimu == SIMU_NOUVEAU ) {
      Generateur.etatSimu = indice;
      menuBar.removeAll();
      creationMenuBar();
      validate();
      repaint();
    }
  }

  private int getEtatSimu() {
    return etatSimu ;
  }

  public static void setEtatSimuRenamed (boolean etatS) {
    etatSimuRenamed = etatS ;
  }
  
  public static boolean getEtatSimuRenamed () {
    return etatSimuRenamed ;
  }
  
  /**
   * The default button is the "no" option, and only the first option returns true. Closing the
   * dialog counts as no.
   */
  private boolean confirmeQuitSimuCourante() {
    Object[] options =
      {Dico.getText("GEN_ouiQuit"), Dico.getText("GEN_nonQuit")};
    String s = Dico.getText("GEN_ddeConfQuit");
    
    int resultat = JOptionPane.showOptionDialog(this,
						s,
						Dico.getText("GEN_question"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						options,
						options[1]);
    if (resultat != JOptionPane.YES_OPTION) return(false);
    return(true);
  }

  /**
   * Accepts only an existing directory and returns whether it was stored. null, empty and
   * non-directory paths leave repHomeTools unchanged.
   */
  public static boolean setRepHomeSolfege (String newPathKBS) {
    if (newPathKBS == null) return(false);
    if (newPathKBS.length() < 1) return(false);
    boolean isDir = (new File(newPathKBS)).isDirectory();
    if (!isDir) {
      if (Pref.debug) System.out.println ("setRepHomeSolfege : " + newPathKBS + " est incorrect");
      return(false);
    }
    repHomeTools = newPathKBS;
    return(true);
  }
  
  public static String getRepHomeSolfege () {
    return(repHomeTools);
  }

  /**
   * Any non-empty name other than the two listed gives level 0. The level is also copied to
   * GestionSimulateur.niveauMoteur.
   */
  public static boolean setNiveauMoteurInit(String moteurInit) {
    if (moteurInit == null) return(false);
    if (moteurInit.length() < 1) return(false);
    niveauMoteurInit = 0;
    if (moteurInit.equals("CONTROL DIESE")) niveauMoteurInit = 1;
    else if (moteurInit.equals("OPEN DIESE")) niveauMoteurInit = 2;
    GestionSimulateur.niveauMoteur = niveauMoteurInit;
    return(true);
  }
  
  /**
   * Returns true for any existing directory, but passes it to GestionSimulateur only when the
   * BASIC engine is active. The CD and OD variants below follow the same rule for their engines.
   */
  public static boolean setRepHomeKBSBDs (String newPath) {
    if (newPath == null) return(false);
    if (newPath.length() < 1) return(false);
    boolean isDir = (new File(newPath)).isDirectory();
    if (!isDir) return(false);
    if (Pref.moteur.equals("BASIC DIESE")) GestionSimulateur.setRepHomeKBS(newPath);
    return(true);
  }
  
  public static boolean setRepHomeKBSCDs (String newPath) {
    if (newPath == null) return(false);
    if (newPath.length() < 1) return(false);
    boolean isDir = (new File(newPath)).isDirectory();
    if (!isDir) return(false);
    if (Pref.moteur.equals("CONTROL DIESE")) GestionSimulateur.setRepHomeKBS(newPath);
    return(true);
  }
  
  public static boolean setRepHomeKBSODs (String newPath) {
    if (newPath == null) return(false);
    if (newPath.length() < 1) return(false);
    boolean isDir = (new File(newPath)).isDirectory();
    if (!isDir) return(false);
    if (Pref.moteur.equals("OPEN DIESE")) GestionSimulateur.setRepHomeKBS(newPath);
    return(true);
  }

  /**
   * Goes up one level from repHomeTools, so "/opt/t/solfege" with "bdiese" gives
   * "/opt/t/doc/bdiese/". repHomeTools must contain a separator, or substring gets -1.
   */
  public static String getRepAideDiese (String s) {
    int cursor = repHomeTools.lastIndexOf(separateur);
    String pathHome = repHomeTools.substring(0, cursor);
    return (pathHome + separateur + repDoc + separateur + s + separateur);
  }

  public static String getNameRepSolfege () {
    return (repSolfege);
  }
  public static String getRepSolfege () {
    return (repHomeTools + separateur + repSolfege + separateur);
  }

  /**
   * Every getRep* result ends with a separator, so callers append file names directly.
   */
  public static String getRepFct () {
    return (GestionSimulateur.getRepSimulateur() + separateur + nomSimulateur + separateur + repFct + separateur);
  }

  public static String getRepCpp () {
    return (GestionSimulateur.getRepSimulateur() + separateur + nomSimulateur + separateur + repCpp + separateur);
  }
  
  public static String getRepInclude () {
    return (GestionSimulateur.getRepSimulateur() + separateur + nomSimulateur + separateur + repInclude + separateur);
  }

  public static String getRepVar () {
    return (GestionSimulateur.getRepSimulateur() + separateur + nomSimulateur + separateur + repVar + separateur);
  }

  public static String getRepExe () {
    return (GestionSimulateur.getRepSimulateur() + separateur + nomSimulateur + separateur + repExe + separateur);
  }
  
  /**
   * The library directory joins "lib", the OS name and a suffix. For example, with OS "Linux" and
   * s "Ihm" it ends in "/libLinuxIhm/".
   */
  public static String getRepLib (String s) {
    return (GestionSimulateur.getRepSimulateur()
	    + separateur
	    + nomSimulateur
	    + separateur + "lib"
	    + Pref.systeme
	    + s
	    + separateur);
  }

  /** Suppression de la librairie de la base dans $(DIESE_KBS)/libKBS, nommee comme dans le Makefile */
  private static void supprLibKBS (String prefixe) {
    // The version is the part of the home directory name from its first '.', so a directory named
    // "t.5" with prefix "lib", simulator "P" and level 1 gives "lib_P_CD.so.5". A name without '.'
    // makes substring fail.
    String version = new File(getRepHomeSolfege()).getName();
    GestionSimulateur.supprFichier(System.getenv("DIESE_KBS") + separateur + "libKBS",
				   prefixe + "_" + nomSimulateur + "_" + new String[] {"BD", "CD", "OD"}[niveauMoteurInit]
				   + ".so" + version.substring(version.indexOf('.')));
  }

  public static String getRepIn () {
    return (GestionSimulateur.getRepSimulateur() + separateur + nomSimulateur + separateur + repIn + separateur);
  }
  
  public static String getRepLiv () {
    return (GestionSimulateur.getRepSimulateur() + separateur + nomSimulateur + separateur + repLiv + separateur);
  }
  
  public static String getRepCls () {
    return (GestionSimulateur.getRepSimulateur() + separateur +  nomSimulateur + separateur + repCls + separateur);
  }
  
  public static String getRepSimu () {
    return (GestionSimulateur.getRepSimulateur() + separateur + nomSimulateur + separateur);
  }
   public static String getNomSimu () {
    return (nomSimulateur);
  }
  /**
   * Closes every registered window and then empties the list.
   */
  public static void fermerTtesFenetres() {
    for (int i =0; i< myFrames.size(); i++) ((Fenetre) myFrames.elementAt(i)).exit();
    myFrames.removeAllElements();
  }

  /**
   * Collects the files under the Fct directory whose names end with filtre. It looks in each
   * subdirectory, and one level deeper inside directories found there. The Fct directory must
   * exist, since its listing is used without a null check.
   */
  public static Vector listFctFilesInDepth (String filtre) {
    String repKBS = getRepFct();
    Vector v = new Vector(50, 10);
    File rep = new File(repKBS);
    File[] entries = rep.listFiles();
    for (int i=0; i < entries.length; i++) {
      File entry = entries[i];
      File[] entries2 = entry.listFiles();
      if (entries2 == null) continue;
      for (int j=0; j < entries2.length; j++) {
	File entry2 = entries2[j];
	if (entry2.isDirectory()) {
	  File[] entries3 = entry2.listFiles();
	  int sz = entries3.length;
	  for (int k=0; k < sz; k++) {
	    if (entries3[k].getName().endsWith(filtre)) v.addElement(entries3[k]);
	  }
	}
	else if (entry2.getName().endsWith(filtre)) v.addElement(entry2);
      }
    }
    return (v);
  }

  /**
   * Rewrites classes.dev with one quoted line per entity parent list, own descriptor, event,
   * process and method body, then adds body files found in the function directories. An
   * IOException is printed and the method returns.
   */
  public static void ecrireFicIHM() {
    String pathClasses = getRepLiv() + nomFicClasses;
    if (Pref.debug) System.out.println("\t.ecrireFicIHM : " + pathClasses);
    String tab = " \t";
    String tab2 = " \t\t";
    String tab3 = " \t\t\t";
    int sz = Entity.vDO.size();
    try {
      FileWriter writer = new FileWriter(pathClasses); 
      BufferedWriter buffer = new BufferedWriter(writer, myBufferedWriterSize);
      for (int i=0; i<sz ; i++) {
	Entity entity = (Entity) Entity.vDO.elementAt(i) ;
	if (Pref.debug) System.out.println("\t.entite : " + entity.getName());
	String lstParentClassNames = "";
	Vector sousV = entity.getParentClassIds();
	int sz2 = sousV.size();
	// The parent line is written only for entities with parents. Parents are separated by a space
	// and two tabs, the last one with no trailing separator.
	if (sz2 > 0) {
	  for (int j=0; j<sz2-1 ; j++) {
	    String unParent = "\""
	      + Entity.rechercheClassName((String)sousV.elementAt(j))
	      + "\"";
	    lstParentClassNames = lstParentClassNames + unParent + tab2;
	  }
	  String unParent = "\""
	    + Entity.rechercheClassName((String)sousV.elementAt(sz2-1))
	    + "\"";
	  lstParentClassNames = lstParentClassNames + unParent;
	  Classes.ecritLigne(buffer,
			     "Entity"
			     + tab
			     + "\""
			     + entity.getClassName()
			     + "\""
			     + tab2
			     + "ParentclassNames"
			     + tab
			     + lstParentClassNames);
	}
	sousV = entity.getOwnVariableDescriptors();
	sz2 = sousV.size();
	for (int j=0; j<sz2 ; j++) {
	  int position = Descriptor.rechercheCle((String)sousV.elementAt(j));
	  // Descriptor keys that rechercheCle cannot find (-1) are skipped.
	  if (position>-1) {
	    Descriptor descr = (Descriptor) Descriptor.vDE.elementAt(position);
	    Classes.ecritLigne(buffer,
			       "VariableDescriptor"
			       + tab
			       + "\""
			       + entity.getClassName()
			       + "\""
			       + tab
			       + "\""
			       + descr.getClassName()
			       + "\"");
	  }
	}
	sousV = entity.getOwnConstantDescriptors();
	sz2 = sousV.size();
	for (int j=0; j<sz2 ; j++) {
	  int position = Descriptor.rechercheCle((String)sousV.elementAt(j));
	  if (position>-1) {
	    Descriptor descr = (Descriptor) Descriptor.vDE.elementAt(position);
	    Classes.ecritLigne(buffer,
			       "ConstantDescriptor"
			       + tab
			       + "\""
			       + entity.getClassName()
			       + "\""
			       + tab
			       + "\""
			       + descr.getClassName()
			       + "\"");
	  }
	}
      }
      sz = Event.vEV.size();
      for (int i=0; i<sz ; i++) {
	Event event = (Event) Event.vEV.elementAt(i);
	Classes.ecritLigne(buffer,
			   "Event"
			   + tab3
			   + "\""
			   + event.getClassName()
			   + "\"");
      }
      sz = Process.vPR.size();
      for (int i=0; i<sz ; i++) {
	Process proc = (Process) Process.vPR.elementAt(i);
	// The process type itself is the line keyword, for example "DiscreteProcess".
	Classes.ecritLigne(buffer,
			   proc.getTypeProcess()
			   + tab
			   + "\""
			   + proc.getClassName()
			   + "\"");
      }
      
      sz = Method.vMeth.size();
      for (int i=0; i<sz; i++) {
	Method meth = (Method) Method.vMeth.elementAt(i);
	String cible = meth.getObjectClass();
	// BD_ and O_ owner classes, in any letter case, are mapped to the non-core body keywords. Only
	// methods with a non-empty assigned body are written.
	if (cible.equalsIgnoreCase("BD_ENTITY")
	    ||cible.equalsIgnoreCase("O_ENTITY"))
	  cible = "nonCoreEntityMethodBody";	  
	if (cible.equalsIgnoreCase("BD_PROCESS")
	    ||cible.equalsIgnoreCase("O_PROCESS"))
	  cible = "nonCoreProcessMethodBody";
	if (cible.equalsIgnoreCase("BD_EVENT")
	    ||cible.equalsIgnoreCase("O_EVENT"))
	  cible = "nonCoreEventMethodBody";
	String corps = meth.getAssignedBody();
	if (corps.length() > 0) {
	  Classes.ecritLigne(buffer,
			     cible
			     + tab
			     + "\""
			     + corps
			     + "\"");
	}
      }

      // Only names ending "_Body.cc" are listed, cut at the first ".cc": "foo_Body.cc" gives
      // "foo_Body".
      String ext = "_Body" + EXT_FCC;
      String repFct = getRepFct();

      String[] lstFct ;
      lstFct = new File(repFct + UserFunction.s_userFunction).list();
      if (lstFct != null) {
	sz = lstFct.length;
	String cible = "nonCoreMiscMethodBody";
	for (int i=0; i<sz; i++) {
	  String f = (String) lstFct[i];
	  if (f.endsWith(ext)) {
	    int pos = f.indexOf(EXT_FCC);
	    f = f.substring(0, pos);
	    Classes.ecritLigne(buffer,
			       cible
			       + tab
			       + "\""
			       + f
			       + "\"");
	  }
	}
      }

      // Continuous and sequential-file process bodies share the coreCProcessMethodBody keyword.
      lstFct = new File(repFct + "ContinuousProcess").list();
      if (lstFct != null) {
	sz = lstFct.length;
	String cible = "coreCProcessMethodBody";
	for (int i=0; i<sz; i++) {
	  String f = (String) lstFct[i];
	  if (f.endsWith(ext)) {
	    int pos = f.indexOf(EXT_FCC);
	    f = f.substring(0, pos);
	    Classes.ecritLigne(buffer, cible + tab + "\"" + f + "\"");
	  }
	}
      }

      lstFct = new File(repFct + "ReadSequentialDataFileProcess").list();
      if (lstFct != null) {
	sz = lstFct.length;
	String cible = "coreCProcessMethodBody";
	for (int i=0; i<sz; i++) {
	  String f = (String) lstFct[i];
	  if (f.endsWith(ext)) {
	    int pos = f.indexOf(EXT_FCC);
	    f = f.substring(0, pos);
	    Classes.ecritLigne(buffer, cible + tab + "\"" + f + "\"");
	  }
	}
      }

      lstFct = new File(repFct + "DiscreteProcess").list();
      if (lstFct != null) {
	sz = lstFct.length;
	String cible = "coreDProcessMethodBody";
	for (int i=0; i<sz; i++) {
	  String f = (String) lstFct[i];
	  if (f.endsWith(ext)) {
	    int pos = f.indexOf(EXT_FCC);
	    f = f.substring(0, pos);
	    Classes.ecritLigne(buffer, cible + tab + "\"" + f + "\"");
	  }
	}
      }

      lstFct = new File(repFct + "Event").list();
      if (lstFct != null) {
	sz = lstFct.length;
	String cible = "coreEventMethodBody";
	for (int i=0; i<sz; i++) {
	  String f = (String) lstFct[i];
	  if (f.endsWith(ext)) {
	    int pos = f.indexOf(EXT_FCC);
	    f = f.substring(0, pos);
	    Classes.ecritLigne(buffer,
			       cible
			       + tab
			       + "\""
			       + f
			       + "\"");
	  }
	}
      }
      
      lstFct = new File(repFct + "EntitySpec").list();
      if (lstFct != null) {
	sz = lstFct.length;
	String cible = "coreEntitySpecMethodBody";
	for (int i=0; i<sz; i++) {
	  String f = (String) lstFct[i];
	  if (f.endsWith(ext)) {
	    int pos = f.indexOf(EXT_FCC);
	    f = f.substring(0, pos);
	    Classes.ecritLigne(buffer,
			       cible
			       + tab
			       + "\""
			       + f
			       + "\"");
	  }
	}
      }

    lstFct = new File(repFct + "DescValueMonitor").list();
    if (lstFct != null) {
      sz = lstFct.length;
      String cible = "coreDVMonitorMethodBody";
      for (int i=0; i<sz; i++) {
	String f = (String) lstFct[i];
	if (f.endsWith(ext)) {
	  int pos = f.indexOf(EXT_FCC);
	  f = f.substring(0, pos);
	  Classes.ecritLigne(buffer,
			     cible
			     + tab
			     + "\""
			     + f
			     + "\"");
	}
      }
    }

    lstFct = new File(repFct + "StructureMonitor").list();
    if (lstFct != null) {
      sz = lstFct.length;
      String cible = "coreSMonitorMethodBody";
      for (int i=0; i<sz; i++) {
	String f = (String) lstFct[i];
	if (f.endsWith(ext)) {
	  int pos = f.indexOf(EXT_FCC);
	  f = f.substring(0, pos);
	  Classes.ecritLigne(buffer,
			     cible
			     + tab
			     + "\""
			     + f
			     + "\"");
	}
      }
    }

      buffer.close();
    }
    catch (IOException e) {
      System.out.println("ERREUR, "
			 + "Erreur lors de l'ecriture du fichier des classes"
			 + " pour l'IHM utilisateur ("
			 + pathClasses
			 + ").\n"
			 + e.toString());
    }
  }
  
  /**
   * Writes the output-spec template only when the file is missing or empty. Otherwise it only
   * reports that the file exists. An IOException ends the JVM, and the other template writers
   * below follow the same pattern.
   */
  private void ecrireFicOutputSpecs () {
    String pathLiv = getRepLiv() + nomFicOutputSpecs;
    if (Pref.debug) System.out.println("\t.ecrireFicOutputSpecs : " + pathLiv);
    File fic = new File (pathLiv);
    if (fic.exists() && fic.length() != 0) {
      JOptionPane.showMessageDialog(null, Dico.getText("FGL_leFichier")
				    + Dico.getText("FGL_outputSpecs")
				    + Dico.getText("FGL_alreadyExists2")
				    + "\n"
				    + Dico.getText("FGL_alreadyExists3"));
    }
    else {
      try {
	FileWriter writer = new FileWriter(pathLiv); 
	BufferedWriter buffer = new BufferedWriter(writer, myBufferedWriterSize);
	Classes.ecritLigne(buffer, Dico.getText("FGL_labelOsp1"));
	Classes.ecritLigne(buffer, Dico.getText("FGL_labelOsp2"));
	Classes.ecritLigne(buffer, Dico.getText("FGL_labelOsp3"));

	buffer.close();
      }
      catch (IOException e) {
	System.out.println("ERREUR, "
			   + "Erreur lors de l'ecriture du"
			   + " fichier : " + e.toString());
	System.exit(0);
      }
    }
  }

  /**
   * The directive template is written with most lines commented out, leaving RUN, the DISPLAY and
   * DELETE lines and RAPPORT MEMOIRE active.
   */
  private void ecrireFicDirectives () {
    String pathLiv = getRepLiv() + nomFicDirectives;
    if (Pref.debug) System.out.println("\t.ecrireFicDirectives : " + pathLiv);
    File fic = new File (pathLiv);
    if (fic.exists() && fic.length() != 0) {
      JOptionPane.showMessageDialog(null, Dico.getText("FGL_leFichier")
				    + Dico.getText("FGL_directive")
				    + Dico.getText("FGL_alreadyExists2")
				    + "\n"
				    + Dico.getText("FGL_alreadyExists3"));
    }
    else {
      try {
	FileWriter writer = new FileWriter(pathLiv); 
	BufferedWriter buffer = new BufferedWriter(writer, myBufferedWriterSize);
	Classes.ecritLigne(buffer, Dico.getText("FGL_labelDir1"));
	Classes.ecritLigne(buffer, Dico.getText("FGL_labelDir2"));
	Classes.ecritLigne(buffer, Dico.getText("FGL_labelDir3"));
	Classes.ecritLigne(buffer, "");
	Classes.ecritLigne(buffer, "//TRACE PARSING;");
	Classes.ecritLigne(buffer, "");
	Classes.ecritLigne(buffer, "//INITRAND [<intExpression>];");
	Classes.ecritLigne(buffer, "");
	Classes.ecritLigne(buffer, "//CHRONO INIT;");
	Classes.ecritLigne(buffer, "//CHRONO START;");
	Classes.ecritLigne(buffer, "");
	Classes.ecritLigne(buffer, "RUN;");
	Classes.ecritLigne(buffer, "");
	Classes.ecritLigne(buffer, "DISPLAY OUTPUTSPEC EVENT;");
	Classes.ecritLigne(buffer, "DISPLAY OUTPUTSPEC PROCESS;");
	Classes.ecritLigne(buffer, "DISPLAY OUTPUTSPEC CPROCESS;");
	Classes.ecritLigne(buffer, "DISPLAY OUTPUTSPEC ENTITE basicEntity;");
	Classes.ecritLigne(buffer, "//DISPLAY OUTPUTSPEC ALL;");
	Classes.ecritLigne(buffer, "");
	Classes.ecritLigne(buffer, "DELETE ENTITYSPEC;");
	Classes.ecritLigne(buffer, "DELETE ENTITE INSTANCE;");
	Classes.ecritLigne(buffer, "DELETE MONITOR;");
	Classes.ecritLigne(buffer, "//DELETE PARAMETRE;");
	Classes.ecritLigne(buffer, "DELETE FILE;");
	Classes.ecritLigne(buffer, "DELETE OUTPUTSPEC;");
	Classes.ecritLigne(buffer, "DELETE SIMULATION;");
	Classes.ecritLigne(buffer, "RAPPORT MEMOIRE; // ssi option -MR");
	Classes.ecritLigne(buffer, "DELETE ENTITE CLASSE;");
	Classes.ecritLigne(buffer, "");
	Classes.ecritLigne(buffer, "//DELETE ALL;");
	Classes.ecritLigne(buffer, "");
	Classes.ecritLigne(buffer, "//CHRONO PAUSE;");
	Classes.ecritLigne(buffer, "//CHRONO DISPLAY ENDL \"duree = \"; MESSAGE ENDL;");
	Classes.ecritLigne(buffer, "//CHRONO CLOSE;");

        buffer.close();	
      }
      catch (IOException e) {
	System.out.println("ERREUR, "
			   + "Erreur lors de l'ecriture du"
			   + " fichier : " + e.toString());
	System.exit(0);
      }
    }
  }
  
  private void ecrireFicInitSim () {
    String pathLiv = getRepLiv() + nomFicInitSim;
    if (Pref.debug) System.out.println("\t.ecrireFicInitSim : " + pathLiv);
    File fic = new File (pathLiv);
    if (fic.exists() && fic.length() != 0) {
      JOptionPane.showMessageDialog(null, Dico.getText("FGL_leFichier")
				    + Dico.getText("FGL_initsim")
				    + Dico.getText("FGL_alreadyExists2")
				    + "\n"
				    + Dico.getText("FGL_alreadyExists3"));
    }
    else {
      try {
	FileWriter writer = new FileWriter(pathLiv); 
	BufferedWriter buffer = new BufferedWriter(writer, myBufferedWriterSize);
	Classes.ecritLigne(buffer, "//initialisation de la simulation de " + GestionSimulateur.getNomSimulateur());
	Classes.ecritLigne(buffer, "//TRACE PARSING");
	Classes.ecritLigne(buffer, "");
	Classes.ecritLigne(buffer, "//INITRAND [<intExpression>];");
	Classes.ecritLigne(buffer, "");
	Classes.ecritLigne(buffer, "INITIALISATION SIMULATION");
	Classes.ecritLigne(buffer, "\tUNITE_TPS MINUTE; //DAY HOUR SECOND");
	Classes.ecritLigne(buffer, "\tNB_UNITE_TPS 1;");
	Classes.ecritLigne(buffer, "\tDATE_DEBUT <dd> JAN <yy> [<hh> <mm> <ss>];");
	Classes.ecritLigne(buffer, "\tDATE_FIN <dd> JAN <yy> [<hh> <mm> <ss>];");
	Classes.ecritLigne(buffer, "\t//IN_DIR \" <path> \";");
	Classes.ecritLigne(buffer, "\t//OUT_DIR \" <path>\";");
	Classes.ecritLigne(buffer, ";");
	Classes.ecritLigne(buffer, "//OUVERTURE FICHIER_SERIEL <symbole>");
	Classes.ecritLigne(buffer, "//OUVERTURE FICHIER_SEQUENTIEL <symbole>");
	Classes.ecritLigne(buffer, "\t//NOM_PHYSIQUE <path>;");
	Classes.ecritLigne(buffer, "\t//FORMAT_CLES <format>;");
	Classes.ecritLigne(buffer, "\t//FORMAT_CHAMPS <format>;");
	Classes.ecritLigne(buffer, "\t//FORMAT_DONNEES <format>;");
	Classes.ecritLigne(buffer, "\t//LIGNES_ENTETE <int>;");
	Classes.ecritLigne(buffer, "\t//SKIP_ENTETE;");
	Classes.ecritLigne(buffer, "//;");

	buffer.close();
      }
      catch (IOException e) {
	System.out.println("ERREUR, "
			   + "Erreur lors de l'ecriture du"
			   + " fichier : " + e.toString());
	System.exit(0);
      }
    }
  }

  private void ecrireFicStructure () {
    String pathLiv = getRepLiv() + nomFicStructure;
    if (Pref.debug) System.out.println("\t.ecrireFicStructure : " + pathLiv);
    File fic = new File (pathLiv);
    if (fic.exists() && fic.length() != 0) {
      JOptionPane.showMessageDialog(null, Dico.getText("FGL_leFichier")
				    + Dico.getText("FGL_structure")
				    + Dico.getText("FGL_alreadyExists2")
				    + "\n"
				    + Dico.getText("FGL_alreadyExists3"));
    }
    else {
      try {
	FileWriter writer = new FileWriter(pathLiv); 
	BufferedWriter buffer = new BufferedWriter(writer, myBufferedWriterSize);
	Classes.ecritLigne(buffer, "//structure du systeme " + GestionSimulateur.getNomSimulateur());
	Classes.ecritLigne(buffer, "");
	Classes.ecritLigne(buffer, Dico.getText("FGL_labelStr1"));
	Classes.ecritLigne(buffer, Dico.getText("FGL_labelDir2"));
	Classes.ecritLigne(buffer, Dico.getText("FGL_labelDir3"));
	Classes.ecritLigne(buffer, "");
	Classes.ecritLigne(buffer, "//TRACE PARSING;");

	buffer.close();
      }
      catch (IOException e) {
	System.out.println("ERREUR, "
			   + "Erreur lors de l'\u00e9criture du"
			   + " fichier : " + e.toString());
	System.exit(0);
      }
    }
  }

  private void ecrireFicFoncExtern () {
    String pathLiv = getRepLiv() + nomFicFoncExtern;
    if (Pref.debug) System.out.println("\t.ecrireFicFoncExtern : " + pathLiv);
    File fic = new File (pathLiv);
    if (fic.exists() && fic.length() != 0) {
      JOptionPane.showMessageDialog(null, Dico.getText("FGL_leFichier")
				    + Dico.getText("FGL_fextern")
				    + Dico.getText("FGL_alreadyExists2")
				    + "\n"
				    + Dico.getText("FGL_alreadyExists3"));
    }
    else {
      try {
	FileWriter writer = new FileWriter(pathLiv); 
	BufferedWriter buffer = new BufferedWriter(writer, myBufferedWriterSize);
	Classes.ecritLigne(buffer, "#fonctions externalisees " + GestionSimulateur.getNomSimulateur());
	Classes.ecritLigne(buffer, "");
	Classes.ecritLigne(buffer, "#Ce fichier peut livre vide.");
	Classes.ecritLigne(buffer, "#Il contient le code des fonctions externalisees, interpretees");
	Classes.ecritLigne(buffer, "#en cours de simulation en lieu et place des equivalentes compilees");
	Classes.ecritLigne(buffer, "#si le fichier des specifications de la simulation contient une ligne :");
	Classes.ecritLigne(buffer, "#      PERL_FIC \"<pathFile>\";");
	Classes.ecritLigne(buffer, "#La presente version de BDIESE ne supporte que des fonctions codees en 'perl'. "); 
	Classes.ecritLigne(buffer, "#Pour details et procedure, consulter la documentation de BASIC DIESE.");
	Classes.ecritLigne(buffer, "");
	Classes.ecritLigne(buffer, "use bdiese;");
	Classes.ecritLigne(buffer, "use appli;");
	Classes.ecritLigne(buffer, "");
	buffer.close();
      }
      catch (IOException e) {
	System.out.println("ERREUR, "
			   + "Erreur lors de l'ecriture du"
			   + " fichier : " + e.toString());
	System.exit(0);
      }
    }
  }

  
  /**
   * Resets and loads the predefined entity, descriptor and method classes for mode 0, 1 or 2,
   * stopping at the first loader that fails. Any other mode loads nothing and returns true.
   */
  public static boolean readPredefinedClasses(int mode) {
    Entity.predefinedClasses = new Vector(100,1);
    if (Pref.debug) System.out.println("readPredefinedClasses niveauMoteur = " + mode);
    boolean isRead = true;
    if (mode == 0) isRead = Data.D_installEntityPredefinedClasses();
    else if (mode == 1) isRead = Data.CD_installEntityPredefinedClasses();
    else if (mode == 2) isRead = Data.OD_installEntityPredefinedClasses();
    if (!isRead) return(isRead);
    
    Descriptor.predefinedClasses = new Vector(100,1);
    if (mode == 0) isRead = Data.D_installDescriptorPredefinedClasses();
    else if (mode == 1) isRead = Data.CD_installDescriptorPredefinedClasses();
    else if (mode == 2) isRead = Data.OD_installDescriptorPredefinedClasses();
    if (!isRead) return(isRead);
    
    Method.predefinedClasses = new Vector(100,1);
    if (mode == 0) isRead = Data.D_installMethodPredefinedClasses();
    else if (mode == 1) isRead = Data.CD_installMethodPredefinedClasses();
    else if (mode == 2) isRead = Data.OD_installMethodPredefinedClasses();
    
    return (isRead);
  }
  
  /**
   * Starts the program from the command-line arguments. The forms accepted are none, one option,
   * one simulator name, a parent directory and name, or an engine option followed by a simulator.
   */
  public static void main (String[] args) {
    // "-pref" prints the preferences and exits. "-h" prints the usage, and printUsages exits as
    // well.
    if (args.length > 0 && args[0].equals("-pref")) {
      Pref preferences = new Pref("afficheValeurs");
      System.exit(0);
    }
    if (args.length > 0 && args[0].equals("-h")) printUsages();

    myBufferedWriterSizeStr = null;
    String s1 = System.getProperty("BUFFEREDWRITER_SIZE");
    String s2 = System.getenv("BUFFEREDWRITER_SIZE");
    // The system property is read last, so it wins over the environment variable. A non-numeric
    // value makes Integer.valueOf throw.
    if (s2 != null) myBufferedWriterSizeStr = s2;
    if (s1 != null) myBufferedWriterSizeStr = s1;
    if (myBufferedWriterSizeStr != null)
      myBufferedWriterSize = Integer.valueOf(myBufferedWriterSizeStr);
  
    GestionSimulateur simulateur = null;
    boolean isLoaded = false;
    // With no arguments the frame opens with no simulator, and both timers start after the stats
    // panel exists.
    if (args.length == 0) {
      theGenerator = new Generateur("");
      niveauMoteurInit = 0;
      if (Pref.moteur.equals("CONTROL DIESE")) niveauMoteurInit = 1;
      else if (Pref.moteur.equals("OPEN DIESE")) niveauMoteurInit = 2;
      GestionSimulateur monSimulateur = new GestionSimulateur (niveauMoteurInit);
      System.out.println("-----------------------");
      System.out.println(Dico.getText("GEN_msgChargerKBS"));
      System.out.println(Dico.getText("GEN_msgCreerKBS"));
      System.out.println("-----------------------");
      theGenerator.setLogMessage(Dico.getText("GEN_msgNoKBSloaded"));  
      timerLog.start();
      theGenerator.creationPanelStatClasses();
      theGenerator.setStatClasses();
      theGenerator.redessine();
      timer.start();
    }
    else {
      if (args.length == 1) {
	// The option picks a level, but the constructor then recomputes niveauMoteurInit from the
	// Pref.moteur built for that option.
	if (args[0].startsWith("-")) {
	  if (args[0].equals("-BD")) niveauMoteurInit = 0;
	  else if (args[0].equals("-CD")) niveauMoteurInit = 1;
	  else if (args[0].equals("-OD")) niveauMoteurInit = 2;
	  theGenerator = new Generateur(args[0]);
	  simulateur = new GestionSimulateur(niveauMoteurInit);
	  System.out.println("------------------------------");
	  System.out.println(Dico.getText("GEN_msgChargerKBS"));
	  System.out.println(Dico.getText("GEN_msgCreerKBS"));
	  System.out.println("------------------------------\n");
	}
	else {
	  // A single plain argument is taken as the simulator name and opened under the KBS home from
	  // the preferences.
	  theGenerator = new Generateur("");
	  niveauMoteurInit = 0;
	  if (Pref.moteur.equals("CONTROL DIESE")) niveauMoteurInit = 1;
	  else if (Pref.moteur.equals("OPEN DIESE")) niveauMoteurInit = 2;
	  simulateur = new GestionSimulateur (niveauMoteurInit);
	  isLoaded = GestionSimulateur.ouvreSimulateur(Pref.getRepHomeKBS(),
						Utils.completePath(args[0]));
	}
      } 
      else {
	if (!args[0].startsWith("-")) {
	  theGenerator = new Generateur("");
	  niveauMoteurInit = 0;
	  if (Pref.moteur.equals("CONTROL DIESE")) niveauMoteurInit = 1;
	  else if (Pref.moteur.equals("OPEN DIESE")) niveauMoteurInit = 2;
	  simulateur = new GestionSimulateur (niveauMoteurInit);
	  if (args.length == 1) {
	    isLoaded = GestionSimulateur.ouvreSimulateur(Pref.getRepHomeKBS(),
						  args[1]);
	  }
	  else {
	    isLoaded = GestionSimulateur.ouvreSimulateur(Utils.completePath(args[0]),
						  args[1]);
	  }
	}
	else if (args[0].startsWith("-BD")) {
	  niveauMoteurInit = 0;
	  simulateur = new GestionSimulateur (niveauMoteurInit);
	  if (args[0].equals("-BD")) {
	    theGenerator = new Generateur("-BD");
	    if (args.length == 2) {
	      isLoaded = GestionSimulateur.ouvreSimulateur(Pref.getRepHomeKBS(),
						    args[1]);
	    }
	    else {
	      isLoaded = GestionSimulateur.ouvreSimulateur(Utils.completePath(args[1]),
						    args[2]);
	    }
	  }
	  else {
	    theGenerator = new Generateur("-BDr");
	    isLoaded = GestionSimulateur.ouvreSimulateur(Pref.getRepHomeKBS(),
						  args[1]);
	  }
	}
	else if (args[0].startsWith("-CD")) {
	  niveauMoteurInit = 1;
	  simulateur = new GestionSimulateur (niveauMoteurInit);
	  if (args[0].equals("-CD")) {
	    theGenerator = new Generateur("-CD");
	    if (args.length == 2) {
	      isLoaded = GestionSimulateur.ouvreSimulateur(Pref.getRepHomeKBS(),
						    args[1]);
	    }
	    else {
	      isLoaded = GestionSimulateur.ouvreSimulateur(Utils.completePath(args[1]),
						    args[2]);
	    }
	  }
	  else {
	    theGenerator = new Generateur("-CDr");
	    isLoaded = GestionSimulateur.ouvreSimulateur(Pref.getRepHomeKBS(),
						  args[1]);
	  }
	}
	else if (args[0].startsWith("-OD")) {
	  niveauMoteurInit = 2;
	  simulateur = new GestionSimulateur (niveauMoteurInit);
	  if (args[0].equals("-OD")) {
	    theGenerator = new Generateur("-OD");
	    if (args.length == 2) {
	      isLoaded = GestionSimulateur.ouvreSimulateur(Pref.getRepHomeKBS(),
						    args[1]);
	    }
	    else {
	      isLoaded = GestionSimulateur.ouvreSimulateur(Utils.completePath(args[1]),
						    args[2]);
	    }
	  }
	  else {
	    theGenerator = new Generateur("-ODr");
	    isLoaded = GestionSimulateur.ouvreSimulateur(Pref.getRepHomeKBS(),
						  args[1]);
	  }
	}
	else {
	  printUsages();
	}
      }
      // Warns when the C++ prefix does not start with one of the accepted stems for the level:
      // "User" or "App" always, plus "C_" at level 1 and "O_" at level 2.
      if (!theGenerator.getIsRestricted()) {
	if (niveauMoteurInit == 0
	    && !Pref.prefixeCpp.startsWith("User")
	    && !Pref.prefixeCpp.startsWith("App")) {
	  JOptionPane.showMessageDialog(null, "ATTENTION : "
					+ Dico.getText("GER_warningPfx1")
					+ " \""
					+ Pref.prefixeCpp
					+ "\"\n"
					+ Dico.getText("GER_warningPfx2"),
					"Warning", JOptionPane.WARNING_MESSAGE);
	}
	else if (niveauMoteurInit == 1
		 && !Pref.prefixeCpp.startsWith("C_")
		 && !Pref.prefixeCpp.startsWith("User")
		 && !Pref.prefixeCpp.startsWith("App")) {
	  JOptionPane.showMessageDialog(null, "ATTENTION : "
					+ Dico.getText("GER_warningPfx1")
					+ " \""
					+ Pref.prefixeCpp
					+ "\"\n"
					+ Dico.getText("GER_warningPfx2"),
					"Warning", JOptionPane.WARNING_MESSAGE);
	}
	else if (niveauMoteurInit == 2
		 && !Pref.prefixeCpp.startsWith("O_")
		 && !Pref.prefixeCpp.startsWith("User")
		 && !Pref.prefixeCpp.startsWith("App")) {
	  JOptionPane.showMessageDialog(null, "ATTENTION : "
					+ Dico.getText("GER_warningPfx1")
					+ " \""
					+ Pref.prefixeCpp
					+ "\"\n"
					+ Dico.getText("GER_warningPfx2"),
					"Warning", JOptionPane.WARNING_MESSAGE);
	}
      }
      Rectangle bounds = theGenerator.getBounds();
      displayWindows.setDimFrameGen(bounds);
      theGenerator.setLogMessage(Dico.getText("GER_kbsLoaded"));
      theGenerator.creationPanelStatClasses();
      theGenerator.setStatClasses();
      // Only a successful load sets the open state and reads global variables and headers.
      if (isLoaded) {
	nomSimulateur = GestionSimulateur.getNomSimulateur();
	nomFichierOuvert = GestionSimulateur.getNomFicSimulateur();
	theGenerator.setEtatSimu(SIMU_OUVERT);
	theGenerator.lectureGlobalVar();
	theGenerator.lectureHeadersFile();
      }  
      // Timers exist only for an unrestricted frame, so they are started only in that case.
      if (!theGenerator.getIsRestricted()){
	timer.start();
	timerLog.start();
      }
    }    
  }
  
  /**
   * Prints the usage with example paths in Windows or Unix style and always ends the JVM.
   */
  private static void printUsages() {
    if (machine.startsWith("Windows")) {
      System.out.println("\nusages  : java -jar solfege.jar -pref &");
      System.out.println   ("       -> affichage des preferences en vigueur");
      System.out.println("\n----------------------------------------");
      System.out.println("\nou      : java -jar solfege.jar [ <repertoire pere du simulateur> ]");
      System.out.println(  "                                  <nom simulateur> &");
      System.out.println(  "          -> developpement dans l'environnement specifie dans les preferences");
      System.out.println("");
      System.out.println("    java -jar solfege.jar 'c:\\home\\exampleuser\\APPLIS_DIESE\\KBS\\cdiese' ProdSys &");
      System.out.println("    java -jar solfege.jar 2008 ProdSys &     <- <dir KBS preferences>\\2008");
      System.out.println("    java -jar solfege.jar '' ProdSys &       <- <dir KBS preferences>");
      System.out.println("\n----------------------------------------");
      System.out.println("\nou      : java -jar solfege.jar -BD &");
      System.out.println("        : java -jar solfege.jar -BD [ <repertoire pere du simulateur> ]");
      System.out.println(  "                                      <nom simulateur> &");
      System.out.println(  "          -> developpement d'une base sous BASIC DIESE");
      System.out.println("\n----------------------------------------");
      System.out.println("\nou      : java -jar solfege.jar -CD &");
      System.out.println("        : java -jar solfege.jar -CD [ <repertoire pere du simulateur> ]");
      System.out.println(  "                                      <nom simulateur> &");
      System.out.println(  "          -> developpement d'une base sous CONTROL DIESE");
      System.out.println("\n----------------------------------------");
      System.out.println("");
      System.exit(0);
    }
    else {
      System.out.println("\nusages  : java -jar solfege.jar -pref &");
      System.out.println   ("       -> affichage des preferences en vigueur");
      System.out.println("\n----------------------------------------");
      System.out.println("\nou      : java -jar solfege.jar [ <repertoire pere du simulateur> ]");
      System.out.println(  "                                  <nom simulateur> &");
      System.out.println(  "          -> developpement dans l'environnement specifie dans les preferences");
      System.out.println("");
      System.out.println("    java -jar solfege.jar /home/exampleuser/APPLIS_DIESE/KBS/cdiese ProdSys &");
      System.out.println("    java -jar solfege.jar ~/APPLIS_DIESE/KBS/cdiese ProdSys &");
      System.out.println("    java -jar solfege.jar ../../../APPLIS_DIESE/KBS/cdiese ProdSys &");
      System.out.println("    java -jar solfege.jar ../../../APPLIS_DIESE/KBS/cdiese/2008 ProdSys &");
      System.out.println("    java -jar solfege.jar 2008 ProdSys &      <- <dir KBS preferences>/2008 &");
      System.out.println("    java -jar solfege.jar '' ProdSys &        <- <dir KBS preferences> &");
      System.out.println("\n----------------------------------------");
      System.out.println("\nou      : java -jar solfege.jar -BD &");
      System.out.println("        : java -jar solfege.jar -BD [ <repertoire pere du simulateur> ]");
      System.out.println(  "                                      <nom simulateur> &");
      System.out.println(  "          -> developpement d'une base sous BASIC DIESE");
      System.out.println("\n----------------------------------------");
      System.out.println("\nou      : java -jar solfege.jar -CD &");
      System.out.println("        : java -jar solfege.jar -CD [ <repertoire pere du simulateur> ]");
      System.out.println(  "                                      <nom simulateur> &");
      System.out.println(  "          -> developpement d'une base sous CONTROL DIESE");
      System.out.println("\n----------------------------------------");
      System.out.println("");
      System.exit(0);
    }
  }

}
