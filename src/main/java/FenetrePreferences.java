/*
 * Builds the program's preferences window as a Swing tabbed dialog with tabs for engine level,
 * installation directories, tool paths, compiler and symbol settings, language, debug mode, fonts
 * and system header files, each filled from the static fields of Pref. Radio buttons and combo
 * boxes mostly write to pending instance fields, but the engine buttons change Pref and Generateur
 * at once. The OK handler checks the directories through Generateur setters, copies every field
 * back into Pref, serializes a FichierPreferences to Pref.ficPref and saves the header list to a
 * file per simulator and system. Each tab builder reassigns the shared gb and c fields and hands
 * them with its panel to Utils.definitCtr before its Utils.constCtr calls, which take no container
 * argument. A static counter keeps one window open, and exit() decrements it.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

// --------------------------------------------------
//   FenetrePreferences :
//          - Selection  moteur.
//      	  - Selection traduction 'anglais/francais'.
//          - Selection path revelant Unix/Dos.
// --------------------------------------------------	
class FenetrePreferences extends Fenetre
{
 
   private Container cp;

   /**
    * Shared layout state that every make* builder overwrites with a fresh pair before laying out
    * its own panel, so a builder must not rely on values left by an earlier one.
    */
   private GridBagLayout gb;
   private GridBagConstraints c;

   /**
    * The header-tab column labels; label_hpath is also read by the add and delete listeners to
    * build their error text, so it must be assigned before any click on those buttons.
    */
   JLabel label_h, label_hpath, label_l, label_lpath;
   JLabel label2_h, label2_hpath, label2_l, label2_lpath;

   /**
    * Pending engine name; RadioListener updates it together with Pref.moteur, and OK passes it to
    * Generateur.setNiveauMoteurInit.
    */
   protected String moteur;
   /**
    * Pending debug flag, language, font name and font size; they reach Pref only when OK succeeds,
    * so Cancel drops them.
    */
   private boolean debug;
   private String langue, fonts="TimesNewRoman";
   private int taille=12;
   
   /**
    * Created by the tab builders and read back by the OK handler, so OK only works on an instance
    * built by the one-argument constructor; the no-argument constructor leaves them all null.
    */
   private SoTextField tfEditeur, tfNavigateur, tfGenDepend, tfLibPerl;
   private SoTextField tfBDieseMinClassSymbol, tfCDieseMinClassSymbol, tfODieseMinClassSymbol;
   private SoTextField tfBDieseMinDescSymbol, tfCDieseMinDescSymbol, tfODieseMinDescSymbol;
   private SoTextField tfBDieseMinArgSymbol, tfCDieseMinArgSymbol, tfODieseMinArgSymbol;
   private SoTextField tfBDieseMinMethSymbol, tfCDieseMinMethSymbol, tfODieseMinMethSymbol;
   private SoTextField tfBDieseMinProcSymbol, tfCDieseMinProcSymbol, tfODieseMinProcSymbol;
   private SoTextField tfCompilateur, tfLinker, tfPrefixe, tfSwigLang, tfSwiger, tfSwigDoc;
   private SoTextField tfRepSolfege, tfRepKBSDs, tfRepKBSCDs, tfRepKBSODs;

  /**
   * When false, the language and font tabs show only explanatory labels; their buttons and combo
   * boxes are still created and wired.
   */
  private boolean afficheTous=false;

  /** Le nombre de 'FenetrePreferences' ouvertes */
  private static int nbFenetrePref=0;
  
  /**
   * JComboBoxListener tells these two apart by reference, so they must be the same instances that
   * receive the listener.
   */
  private JComboBox policeCaract;
  private JComboBox policeTaille;
  // ----------------
   public FenetrePreferences(boolean afficheTous )
   {
    // The font values are copied from Pref before the single-window check, so they are set even on
    // an instance that closes at once.
    fonts = Pref.fonts;
    taille = Pref.taille;
    
    // The counter is raised before the test, so a second window sees 2, shows the error, and
    // exit() lowers the count back to 1 for the window that is still open.
    nbFenetrePref ++;
    if (nbFenetrePref>1){
      msgErreurDejaOuvert();
      exit();
      return;
    }
    setTitle(Dico.getText("PREF_titre"));

    // Closing from the title bar saves the window bounds and then runs the same exit() as Cancel,
    // so nothing pending is applied.
    addWindowListener
	    (new WindowAdapter() {
       public void windowClosing(WindowEvent e){
              // The current bounds are wrapped in MyPoints and added to Generateur.displayWindows
              // before the window is disposed.
              MyPoints m = new MyPoints(getBounds());
                    Generateur.displayWindows.ajoutElement(m);
           exit(); 
      }
    });
    // ----------------

    this.afficheTous = afficheTous;
    // Pending language, engine and debug start from Pref, so pressing OK without touching a button
    // writes the same values back.
    langue  = Pref.langue;
	  moteur  = Pref.moteur;
    debug   = Pref.debug;
	       
    Container contentPane = getContentPane();
    
    // afficheTous is assigned before this line, which matters because the language and font
    // builders, run inside TabbedPane, read it to choose between controls and info labels.
    contentPane.add(new TabbedPane(), BorderLayout.CENTER);
    contentPane.add(new CtrlBouton(), BorderLayout.SOUTH);
    
    setCoefficient(2, 1.2);
    afficheFenetre(true,true);
    
    // pack() sizes the window from the finished tabs before it is placed at (100, 200) and shown.
    pack();
    setLocation(100, 200);
    setVisible(true);
   } // Constructeur
  
  // -------------------------------
  public FenetrePreferences()
  {
    // Builds no components and leaves the window counter alone; it only copies language, engine
    // and debug from Pref, so the OK handler and the text fields cannot be used on such an
    // instance.
    if(Pref.debug)
      System.out.println("Constructeur 'FenetrePreferences' ()");
	  langue  = Pref.langue;
	  moteur  = Pref.moteur;
    debug   = Pref.debug;
	  return;
  }  // Constructeur

   //  ----------------
  private class TabbedPane extends JPanel {
    
    /**
     * Builds the eight tabs in a fixed order (engine, directories, paths, compiler, language,
     * debug, fonts, headers), all sharing one icon, and fills the panel with the tabbed pane
     * through a 1x1 grid.
     */
    private TabbedPane() {        
      // The icon is looked up as a class-path resource relative to this class's package.
      Image middleButtonImage
      = Toolkit.getDefaultToolkit().getImage(getClass().getResource("Images/middle.gif"));
      ImageIcon middleButtonIcon = new ImageIcon(middleButtonImage);  
      
      // The tabbed pane and the directories panel are published in static Pref fields so
      // RadioListener can find the directories tab later.
      Pref.myJTabbedPane = new JTabbedPane();
      
      Component panel1 = makeChoixMoteur();
      Pref.myJTabbedPane.addTab(Dico.getText("PREF_nomMoteur"), middleButtonIcon, panel1);
      
      Pref.panelRep = makeChoixRep();
      Pref.myJTabbedPane.addTab(Dico.getText("PREF_repTitre"), middleButtonIcon, Pref.panelRep);
      
      Component panel2 = makeChoixPaths();
      Pref.myJTabbedPane.addTab(Dico.getText("PREF_pathTitre"), middleButtonIcon, panel2);
      Component panel3 = makeChoixCompil();
      Pref.myJTabbedPane.addTab(Dico.getText("PREF_compilTitre"), middleButtonIcon, panel3);
      Component panel4 = makeChoixLangage();
      Pref.myJTabbedPane.addTab(Dico.getText("PREF_langTitre"), middleButtonIcon, panel4);

      Component panel5 = makeChoixDebug();
      Pref.myJTabbedPane.addTab(Dico.getText("PREF_modeDebug"), middleButtonIcon, panel5);

      Component panel7 = makeChoixFonts();
      Pref.myJTabbedPane.addTab(Dico.getText("PREF_Fo"), middleButtonIcon, panel7);
      
      Component panel8 = makeChoixHeaderFiles();
      Pref.myJTabbedPane.addTab(Dico.getText("PREF_hChoice"), middleButtonIcon, panel8);
      
      // Index 0 is the engine tab because it is added first.
      Pref.myJTabbedPane.setSelectedIndex(0);
      setLayout(new GridLayout(1, 1));
      add(Pref.myJTabbedPane);
    } // TabbedPane
  } // Classe interne
  // ----------------
  //  Langage :
  // ----------------
   private Component makeChoixLangage() {

      // Language tab: the button texts "Francais" and "English" are the values RadioListener
      // compares to choose the pending language.
      final JRadioButton fButton = new JRadioButton("Francais");
      final JRadioButton aButton = new JRadioButton("English");
      
      // Only "Francais" and "Anglais" select a button; any other Pref.langue leaves both
      // unselected until the user clicks.
      if (Pref.langue.equals("Francais")) fButton.setSelected(true) ;
      if (Pref.langue.equals("Anglais"))  aButton.setSelected(true) ;
      
      
      final ButtonGroup group = new ButtonGroup();
      group.add(fButton);
      group.add(aButton);
      
      //Register a listener for the radio buttons.
      RadioListener myListener = new RadioListener();
      // A single RadioListener serves the language buttons, which it identifies by their text.
      fButton.addActionListener(myListener);
      aButton.addActionListener(myListener);

    /* Contruction des instances */
    JLabel label1 = new JLabel(Dico.getText("PREF_langInfo1"));
    
    JLabel label2 = new JLabel(Dico.getText("PREF_langInfo2"));
	
	/* Mise en page avec le "gb" et "c" des champs de la classe */
	JPanel panel = new JPanel();  
	gb = new GridBagLayout();
	c = new GridBagConstraints();
	panel.setLayout(gb);
	panel.setBorder( BorderFactory.createLineBorder(Color.gray) );
	Insets i;
	Utils.definitCtr(c, panel, gb);

	  // With afficheTous, the two buttons stack at rows 0 and 1; otherwise two info labels take
	  // those rows and the buttons stay off screen.
	  if (afficheTous)
	  {
      i = new Insets(5,30,5,10)  ;  
      Utils.constCtr(fButton, i, 0, 0, 1, 1, 0, 0, "NONE","WEST"  ); 
      Utils.constCtr(aButton, i, 0, 1, 1, 1, 0, 0, "NONE","WEST"  ); 
	  }
	  else
	  {
      // A smaller bottom inset than the button layout keeps the two label lines close together.
      i = new Insets(5,10,0,10)  ;  
      Utils.constCtr(label1, i, 0, 0, 1, 1, 0, 0, "NONE","WEST"  );  
      Utils.constCtr(label2, i, 0, 1, 1, 1, 0, 0, "NONE","WEST"  );  
	  }
    return panel;
  }
  // --------------------
  //  Repertoires d'installation :
  // --------------------
   private Component makeChoixPaths() {

    int i;

    /* Contruction des instances */
    JLabel  labelN = new JLabel(Dico.getText("PREF_navLabel")),
            labelE = new JLabel(Dico.getText("PREF_editLabel")),
            labelG = new JLabel(Dico.getText("PREF_genDependLabel")),
            labelLPerl = new JLabel(Dico.getText("PREF_libPerlLabel")),
            labelLCpp  = new JLabel(Dico.getText("PREF_libCppLabel"));

    /* Contruction des instances */
    tfNavigateur = new SoTextField(Pref.navigateur);
    // Each field is pre-filled from its Pref value, and the OK handler copies its text back
    // without trimming.
    tfNavigateur.setToolTipText(Dico.getText("PREF_navBulle"));

    tfEditeur = new SoTextField(Pref.editeurTexte);
    tfEditeur.setToolTipText(Dico.getText("PREF_editBulle"));

    // tfGenDepend is built so the OK handler can read it into Pref.generateurDepend, but it is not
    // placed in the grid, so OK writes back the value it was given here.
    tfGenDepend = new SoTextField(Pref.generateurDepend);
    tfGenDepend.setToolTipText(Dico.getText("PREF_genDependBulle"));

    tfLibPerl = new SoTextField(Pref.librairiePerl);
    tfLibPerl.setToolTipText(Dico.getText("PREF_lPerlBulle"));

	  /* Mise en page avec le "gb" et "c" des champs de la classe */
	  JPanel panelPaths = new JPanel();  
           gb = new GridBagLayout();
            c = new GridBagConstraints();
           
    panelPaths.setLayout(gb);
    panelPaths.setBorder(BorderFactory.createTitledBorder(Dico.getText("PREF_pathPanel")));
      
    // Starting at -1 lets each ++i put the next component on a new row: the three label and field
    // pairs land on rows 0 to 5, each two columns wide.
    i = -1;
    Insets insets = new Insets(5, 10, 5, 10);
	  Utils.definitCtr(c,panelPaths,gb);

    Utils.constCtr(labelN, insets, 0, ++i, 2, 1, 0, 0, "HORI","CENTER");
    Utils.constCtr(tfNavigateur, insets, 0, ++i, 2, 1, 0, 0, "HORI","CENTER");
    Utils.constCtr(labelE, insets, 0, ++i, 2, 1, 0, 0, "HORI","CENTER");
    Utils.constCtr(tfEditeur, insets, 0, ++i, 2, 1, 0, 0, "HORI","CENTER");
    Utils.constCtr(labelLPerl, insets, 0, ++i, 2, 1, 0, 0, "HORI","CENTER");
    Utils.constCtr(tfLibPerl, insets, 0, ++i, 2, 1, 0, 0, "HORI","CENTER");
    
    return panelPaths;
  }   
  
  // --------------------
   private Component makeChoixCompil() {

    int i;

    /* Contruction des instances */
    JLabel  labelBDiese = new JLabel(Dico.getText("PREF_dvarianteLabel")),
            labelCDiese = new JLabel(Dico.getText("PREF_cdvarianteLabel")),
            labelODiese = new JLabel(Dico.getText("PREF_odvarianteLabel")),
            labelBDieseArg = new JLabel(Dico.getText("PREF_dvarianteLabel")),
            labelCDieseArg = new JLabel(Dico.getText("PREF_cdvarianteLabel")),
            labelODieseArg = new JLabel(Dico.getText("PREF_odvarianteLabel")),
            labelDieseMinClassSymbol = new JLabel(Dico.getText("PREF_minClassSymbol")),
            labelClass= new JLabel(Dico.getText("O_Entity")),
            labelDesc = new JLabel(Dico.getText("O_Desc")),
            labelArg = new JLabel(Dico.getText("O_Arg")),
            labelMeth = new JLabel(Dico.getText("O_Meth")),
            labelProc = new JLabel(Dico.getText("O_Proc")),
            labelC   = new JLabel(Dico.getText("PREF_compilLabel")),
            labelG   = new JLabel(Dico.getText("PREF_gccLabel")),
            labelL   = new JLabel(Dico.getText("PREF_ldLabel")),
            labelP    = new JLabel(Dico.getText("PREF_pfxLabel")),
            labelE = new JLabel(Dico.getText("PREF_externLabel")),
            labelSL = new JLabel(Dico.getText("PREF_swlangLabel")),
            labelSW = new JLabel(Dico.getText("PREF_swigLabel")),
            labelSD = new JLabel(Dico.getText("PREF_swdocLabel"));

    /* Contruction des instances */
    tfBDieseMinClassSymbol = new SoTextField(Pref.bdieseMinClassSymbol);
    // Five columns keep the symbol and tool fields narrow so the eight-column grid below fits in
    // the tab.
    tfBDieseMinClassSymbol.setColumns(5); 
     
    tfCDieseMinClassSymbol = new SoTextField(Pref.cdieseMinClassSymbol);
    tfCDieseMinClassSymbol.setColumns(5); 
     
    tfODieseMinClassSymbol = new SoTextField(Pref.odieseMinClassSymbol);
    tfODieseMinClassSymbol.setColumns(5); 

    tfBDieseMinDescSymbol = new SoTextField(Pref.bdieseMinDescSymbol);
    tfBDieseMinDescSymbol.setColumns(5); 
     
    tfCDieseMinDescSymbol = new SoTextField(Pref.cdieseMinDescSymbol);
    tfCDieseMinDescSymbol.setColumns(5); 
     
    tfODieseMinDescSymbol = new SoTextField(Pref.odieseMinDescSymbol);
    tfODieseMinDescSymbol.setColumns(5); 

    tfBDieseMinArgSymbol = new SoTextField(Pref.bdieseMinArgSymbol);
    tfBDieseMinArgSymbol.setColumns(5); 
     
    tfCDieseMinArgSymbol = new SoTextField(Pref.cdieseMinArgSymbol);
    tfCDieseMinArgSymbol.setColumns(5); 
     
    tfODieseMinArgSymbol = new SoTextField(Pref.odieseMinArgSymbol);
    tfODieseMinArgSymbol.setColumns(5);

    tfBDieseMinMethSymbol = new SoTextField(Pref.bdieseMinMethSymbol);
    tfBDieseMinMethSymbol.setColumns(5); 
     
    tfCDieseMinMethSymbol = new SoTextField(Pref.cdieseMinMethSymbol);
    tfCDieseMinMethSymbol.setColumns(5); 
     
    tfODieseMinMethSymbol = new SoTextField(Pref.odieseMinMethSymbol);
    tfODieseMinMethSymbol.setColumns(5);

    tfBDieseMinProcSymbol = new SoTextField(Pref.bdieseMinProcSymbol);
    tfBDieseMinProcSymbol.setColumns(5); 
     
    tfCDieseMinProcSymbol = new SoTextField(Pref.cdieseMinProcSymbol);
    tfCDieseMinProcSymbol.setColumns(5); 
     
    tfODieseMinProcSymbol = new SoTextField(Pref.odieseMinProcSymbol);
    tfODieseMinProcSymbol.setColumns(5);

    tfCompilateur = new SoTextField(Pref.compilateur);
    tfCompilateur.setColumns(5);
    tfCompilateur.setToolTipText(Dico.getText("PREF_gccBulle"));

    tfLinker = new SoTextField(Pref.linker);
    tfLinker.setColumns(5);
    tfLinker.setToolTipText(Dico.getText("PREF_ldBulle"));

    tfPrefixe = new SoTextField(Pref.prefixeCpp);
    tfPrefixe.setColumns(5);
    tfPrefixe.setToolTipText(Dico.getText("PREF_pfxBulle"));
    
    tfSwigLang = new SoTextField(Pref.swiglanguage);
    tfSwigLang.setColumns(5);
    tfSwigLang.setToolTipText(Dico.getText("PREF_swlangBulle"));

    tfSwiger = new SoTextField(Pref.swiger);
    tfSwiger.setColumns(5);
    tfSwiger.setToolTipText(Dico.getText("PREF_swigBulle"));

    tfSwigDoc = new SoTextField(Pref.swigdocformat);
    tfSwigDoc.setColumns(5);
    tfSwigDoc.setToolTipText(Dico.getText("PREF_swdocBulle"));

	  /* Mise en page avec le "gb" et "c" des champs de la classe */
	  JPanel panelPaths = new JPanel();  
           gb = new GridBagLayout();
            c = new GridBagConstraints();
           
    panelPaths.setLayout(gb);
    panelPaths.setBorder(BorderFactory.createTitledBorder(""));
          
    i = -1;
    Insets insets = new Insets(5, 10, 5, 10);
	  Utils.definitCtr(c, panelPaths, gb);

    // Grid plan: row 0 is a title over six columns; row 1 holds the three variant headers twice,
    // at columns 1 to 3 and 5 to 7; rows 2 to 4 pair an entity label with three fields on the left
    // half and another on the right half.
    Utils.constCtr(labelDieseMinClassSymbol, insets, 0, ++i, 6, 1, 0, 0, "NONE","WEST");
    // The same three header texts are created twice (labelBDiese and labelBDieseArg, and so on)
    // because one Swing component can only sit in one grid cell.
    Utils.constCtr(labelBDiese, insets, 1, ++i, 1, 1, 0, 0, "NONE","CENTER");
    Utils.constCtr(labelCDiese, insets, 2, i, 1, 1, 0, 0, "NONE","CENTER");
    Utils.constCtr(labelODiese, insets, 3, i, 1, 1, 0, 0, "NONE","CENTER");
    Utils.constCtr(labelBDieseArg, insets, 5, i, 1, 1, 0, 0, "NONE","CENTER");
    Utils.constCtr(labelCDieseArg, insets, 6, i, 1, 1, 0, 0, "NONE","CENTER");
    Utils.constCtr(labelODieseArg, insets, 7, i, 1, 1, 0, 0, "NONE","CENTER");
    
    // Row 2 holds class symbols in columns 0 to 3 and argument symbols in columns 4 to 7; row 3
    // does the same for description and method.
    Utils.constCtr(labelClass, insets, 0, ++i, 1, 1, 0, 0, "NONE","EAST");
      Utils.constCtr(tfBDieseMinClassSymbol, insets, 1, i, 1, 1, 0, 0, "NONE","WEST");
      Utils.constCtr(tfCDieseMinClassSymbol, insets, 2, i, 1, 1, 0, 0, "NONE","WEST");
      Utils.constCtr(tfODieseMinClassSymbol, insets, 3, i, 1, 1, 0, 0, "NONE","WEST");
    Utils.constCtr(labelArg, insets, 4, i, 1, 1, 0, 0, "NONE","EAST");
      Utils.constCtr(tfBDieseMinArgSymbol, insets, 5, i, 1, 1, 0, 0, "NONE","WEST");
      Utils.constCtr(tfCDieseMinArgSymbol, insets, 6, i, 1, 1, 0, 0, "NONE","WEST");
      Utils.constCtr(tfODieseMinArgSymbol, insets, 7, i, 1, 1, 0, 0, "NONE","WEST");
    
    Utils.constCtr(labelDesc, insets, 0, ++i, 1, 1, 0, 0, "NONE","EAST");
      Utils.constCtr(tfBDieseMinDescSymbol, insets, 1, i, 1, 1, 0, 0, "NONE","WEST");
      Utils.constCtr(tfCDieseMinDescSymbol, insets, 2, i, 1, 1, 0, 0, "NONE","WEST");
      Utils.constCtr(tfODieseMinDescSymbol, insets, 3, i, 1, 1, 0, 0, "NONE","WEST");
    Utils.constCtr(labelMeth, insets, 4, i, 1, 1, 0, 0, "NONE","EAST");
      Utils.constCtr(tfBDieseMinMethSymbol, insets, 5, i, 1, 1, 0, 0, "NONE","WEST");
      Utils.constCtr(tfCDieseMinMethSymbol, insets, 6, i, 1, 1, 0, 0, "NONE","WEST");
      Utils.constCtr(tfODieseMinMethSymbol, insets, 7, i, 1, 1, 0, 0, "NONE","WEST");

    // Row 4 fills only the left half, so procedure symbols have no right-hand partner.
    Utils.constCtr(labelProc, insets, 0, ++i, 1, 1, 0, 0, "NONE","EAST");
      Utils.constCtr(tfBDieseMinProcSymbol, insets, 1, i, 1, 1, 0, 0, "NONE","WEST");
      Utils.constCtr(tfCDieseMinProcSymbol, insets, 2, i, 1, 1, 0, 0, "NONE","WEST");
      Utils.constCtr(tfODieseMinProcSymbol, insets, 3, i, 1, 1, 0, 0, "NONE","WEST");

    // Tool settings use a title row, then a label row and a field row whose columns 1, 3 and 5
    // line up: compiler, linker and prefix here, and the swig settings below.
    Utils.constCtr(labelC, insets, 0, ++i, 6, 1, 0, 0, "NONE","WEST");
    Utils.constCtr(labelG, insets, 1, ++i, 2, 1, 0, 0, "NONE","WEST");
    Utils.constCtr(labelL, insets, 3, i, 2, 1, 0, 0, "NONE","WEST");
    Utils.constCtr(labelP, insets, 5, i, 3, 1, 0, 0, "NONE","WEST");

    Utils.constCtr(tfCompilateur, insets, 1, ++i, 1, 1, 0, 0, "NONE","WEST");
    Utils.constCtr(tfLinker, insets, 3, i, 1, 1, 0, 0, "NONE","WEST");
    Utils.constCtr(tfPrefixe, insets, 5, i, 1, 1, 0, 0, "NONE","WEST");

    Utils.constCtr(labelE, insets, 0, ++i, 6, 1, 0, 0, "NONE","WEST");
    Utils.constCtr(labelSL, insets, 1, ++i, 2, 1, 0, 0, "NONE","WEST");
    Utils.constCtr(labelSW, insets, 3, i, 2, 1, 0, 0, "NONE","WEST");
    Utils.constCtr(labelSD, insets, 5, i, 3, 1, 0, 0, "NONE","WEST");

    Utils.constCtr(tfSwigLang, insets, 1, ++i, 1, 1, 0, 0, "NONE","WEST");
    Utils.constCtr(tfSwiger, insets, 3, i, 1, 1, 0, 0, "NONE","WEST");
    Utils.constCtr(tfSwigDoc, insets, 5, i, 1, 1, 0, 0, "NONE","WEST");

    return panelPaths;
  }   
  /* --------------------
   * Les repertoires : /home/XXX/DIESE 
   * avec XXX_bdiese, XXX_cdiese et XXX_odiese
   * / --------------------*/
   private Component makeChoixRep() {

    /* Contruction des instances */
    JLabel  labelS = new JLabel(Dico.getText("PREF_repSolfegeLabel")),
            labelKB = new JLabel(Dico.getText("PREF_repKBSDLabel")),
            labelKBC = new JLabel(Dico.getText("PREF_repKBSCDLabel")),
            labelKBO = new JLabel(Dico.getText("PREF_repKBSODLabel"));

    /* Contruction des instances */
    tfRepSolfege = new SoTextField(Pref.repHomeTools);
    
    // These three fields and tfRepSolfege are trimmed by the OK handler and checked through the
    // Generateur setters.
    tfRepKBSDs = new SoTextField(Pref.repHomeKBSBDs);
    
    tfRepKBSCDs = new SoTextField(Pref.repHomeKBSCDs);

    tfRepKBSODs = new SoTextField(Pref.repHomeKBSODs);
    
    // Builds a multi-line help text: the translated heading followed by sample directory
    // spellings, which differ for Windows and other systems.
    String str1 = Dico.getText("PREF_authNamings");
    // Pref.systeme chooses the example set; the Windows samples show drive-letter, drive-less and
    // cygwin forms.
    if (Pref.systeme.startsWith("Windows")){
        String str2 = str1 + "\n" + "c:\\Docs N Sets\\jdoe\\DIESE";
        String str3 = str2 + "\n" + "\\Docs N Sets\\jdoe\\DIESE (dans c:)";
        String str4 = str3 + "\n" + "c:\\cygwin\\home\\jdoe\\DIESE";
        String str5 = str4 + "\n" + "\\cygwin\\home\\jdoe\\DIESE (dans c:)";
        str1 = str5 + "\n" + "z:\\DIESE";
    } else {
        String str2 = str1 + "\n" + "/home/jdoe/DIESE/DIESE.4.2";
        str1 = str2 + "\n" + "..";
    }

    // A second help text with the same heading but sample paths that end in the KBS subdirectory,
    // shown next to the KBS fields.
    String str1a = Dico.getText("PREF_authNamings");
    if (Pref.systeme.startsWith("Windows")){
        String str2 = str1a + "\n" + "c:\\Docs N Sets\\jdoe\\DIESE\\KBS\\bdiese";
        String str3 = str2 + "\n" + "\\Docs N Sets\\jdoe\\DIESE\\KBS\\bdiese (dans c:)";
        String str4 = str3 + "\n" + "c:\\cygwin\\home\\jdoe\\DIESE\\KBS\\bdiese";
        String str5 = str4 + "\n" + "\\cygwin\\home\\jdoe\\DIESE\\KBS\\bdiese (dans c:)";
        str1a = str5 + "\n" + "z:\\DIESE\\KBS\\bdiese";
    } else {
        String str2 = str1a + "\n" + "/home/jdoe/DIESE/KBS/bdiese";
        str1a = str2;
    }

    // JTextArea is used instead of JLabel because the help text has several lines separated by
    // "\n"; it uses the user's Pref font and size.
    JTextArea label_h2 = new JTextArea();
    label_h2.setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
    label_h2.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    label_h2.setText(str1);

    JTextArea label_h2a = new JTextArea();
    label_h2a.setFont(new Font(Pref.fonts, Font.PLAIN, Pref.taille));
    label_h2a.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    label_h2a.setText(str1a);

	  /* Mise en page avec le "gb" et "c" des champs de la classe */
	  JPanel panelPaths = new JPanel();  
           gb = new GridBagLayout();
            c = new GridBagConstraints();
           
    panelPaths.setLayout(gb);
    panelPaths.setBorder(BorderFactory.createTitledBorder(Dico.getText("PREF_repPanel")));
      
    // Rows run from 0 to 7 with a label above each of the four fields; the two help areas sit in
    // column 2 beside them.
    int i = 0;
    Insets insets = new Insets(5, 10, 5, 10);
	  Utils.definitCtr(c,panelPaths,gb);

   /* Items en rapport avec les repertoires d'installation ! */
    Utils.constCtr(labelS, insets, 0, i, 2, 1, 0, 0, "HORI","CENTER");
    // label_h2 spans two rows so it covers both the solfege label (row 0) and its field (row 1).
    Utils.constCtr(label_h2, insets, 2, i, 2, 2, 0, 0, "HORI","NORTH");
    Utils.constCtr(tfRepSolfege, insets, 0, ++i, 2, 1, 0, 0, "HORIZONTAL","NORTH");
    Utils.constCtr(labelKB, insets, 0, ++i, 2, 1, 0, 0, "HORI","CENTER");
    Utils.constCtr(tfRepKBSDs, insets, 0, ++i, 2, 1, 0, 0, "HORIZONTAL","CENTER");
    // label_h2a starts at row 3 and spans three rows, covering tfRepKBSDs, labelKBC and
    // tfRepKBSCDs.
    Utils.constCtr(label_h2a, insets, 2, i, 2, 3, 0, 0, "HORI","NORTH");
    Utils.constCtr(labelKBC, insets, 0, ++i, 2, 1, 0, 0, "HORI","CENTER");
    Utils.constCtr(tfRepKBSCDs, insets, 0, ++i, 2, 1, 0, 0, "HORIZONTAL","CENTER");
    Utils.constCtr(labelKBO, insets, 0, ++i, 2, 1, 0, 0, "HORI","CENTER");
    Utils.constCtr(tfRepKBSODs, insets, 0, ++i, 2, 1, 0, 0, "HORIZONTAL","CENTER");

    return panelPaths;
  }   
  // ----------------
  //  Niveau de moteur :
  // ----------------
   private Component makeChoixMoteur() {

      // Engine tab: the button texts are the exact strings RadioListener matches and stores in
      // Pref.moteur.
      final JRadioButton bdButton = new JRadioButton("BASIC DIESE");
      final JRadioButton cdButton = new JRadioButton("CONTROL DIESE");
      final JRadioButton odButton = new JRadioButton("OPEN DIESE");
      
      bdButton.setToolTipText(Dico.getText("PREF_moteurBD"));
      cdButton.setToolTipText(Dico.getText("PREF_moteurCD"));
      odButton.setToolTipText(Dico.getText("PREF_moteurOD")); 
      
      // Any Pref.moteur other than the BASIC or CONTROL names selects OPEN DIESE, so exactly one
      // button starts selected.
      if (Pref.moteur.equals("BASIC DIESE")) {
        bdButton.setSelected(true);
      }
      else if (Pref.moteur.equals("CONTROL DIESE")) {
        cdButton.setSelected(true);
      }
      else  {
        odButton.setSelected(true);
      }
      
      //Group the radio buttons.
      final ButtonGroup group = new ButtonGroup();
      group.add(bdButton);
      group.add(cdButton);
      group.add(odButton);
      
      //Register a listener for the radio buttons.
      RadioListener myListener = new RadioListener();
      // All three engine buttons share one listener, which changes Pref.moteur as soon as one is
      // clicked, before OK.
      bdButton.addActionListener(myListener);
      cdButton.addActionListener(myListener);
      odButton.addActionListener(myListener);

	/* Mise en page avec le "gb" et "c" des champs de la classe */
	JPanel panel = new JPanel();  
	gb = new GridBagLayout();
	c = new GridBagConstraints();
    panel.setBorder( BorderFactory.createLineBorder(Color.gray) );
	panel.setLayout(gb);
	Utils.definitCtr(c,panel,gb);
    Insets i = new Insets(5,30,5,10);

    // The three buttons stack at rows 0 to 2 of column 0.
    Utils.constCtr(bdButton, i, 0, 0, 1, 1, 0, 0, "NONE","WEST"  ); 
    Utils.constCtr(cdButton, i, 0, 1, 1, 1, 0, 0, "NONE","WEST"  ); 
    Utils.constCtr(odButton, i, 0, 2, 1, 1, 0, 0, "NONE","WEST"  ); 
    return panel;
  } 
  // -------------------------------
  //  Debug :
  // -------------------------------
   private Component makeChoixDebug() {

      // Debug tab: the quoted texts "'On'" and "'Off'" are what RadioListener matches to set the
      // pending debug flag.
      final JRadioButton onButton = new JRadioButton("'On'");
      final JRadioButton offButton = new JRadioButton("'Off'");
      
      onButton.setToolTipText(Dico.getText("PREF_choixDebugOn"));
      
      // One of the two buttons is always selected, following the current Pref.debug.
      if (Pref.debug)  onButton.setSelected(true) ;
      else             offButton.setSelected(true);
      
      //Group the radio buttons.
      final ButtonGroup group = new ButtonGroup();
      group.add(onButton);
      group.add(offButton);
      
      //Register a listener for the radio buttons.
      RadioListener myListener = new RadioListener();
      onButton.addActionListener(myListener);
      offButton.addActionListener(myListener);

	/* Mise en page avec le "gb" et "c" des champs de la classe */
	JPanel panel = new JPanel();  
	gb = new GridBagLayout();
	c = new GridBagConstraints();
    panel.setBorder( BorderFactory.createLineBorder(Color.gray) );
	panel.setLayout(gb);
	Insets i = new Insets(5,30,5,10);

    Utils.definitCtr(c,panel,gb);
    Utils.constCtr(onButton,  i, 0, 0, 1, 1, 0, 0, "NONE",  "WEST"); 
    Utils.constCtr(offButton, i, 0, 1, 1, 1, 0, 0, "NONE",  "WEST"); 

    return panel;
  } 
  // -------------------------------
  //  Polices de caractere :
  // -------------------------------
  private Component makeChoixFonts()
  {

    // Fixed lists offered in the combos; both combos are editable, so other names or sizes can be
    // typed in.
    String fonts[] = {"Arial","Courier","Dialog","DialogInput",
                      "Garamond","Helvetica","Monospaced","SansSerif","Serif",
                      "TimesNewRoman"};
    String taille[] = {"6","8","10","12","14","16","18","20"};
    
    policeCaract = new JComboBox(fonts);
    policeCaract.setEditable(true);
    policeTaille = new JComboBox(taille);
    policeTaille.setEditable(true);
   
      MyJLabel labelCar  = new MyJLabel(Dico.getText("PREF_fontPolice")),
               labelTai  = new MyJLabel(Dico.getText("PREF_fontSize"));
    
      // On an editable JComboBox, setSelectedItem shows the value even when it is not in the list,
      // so a size such as 11 still shows up.
      policeCaract.setSelectedItem(Pref.fonts);
      policeTaille.setSelectedItem(String.valueOf(Pref.taille));
    
      // Listeners are added after the initial selection, so building the tab neither fires
      // JComboBoxListener nor sets the Pref click flags.
      JComboBoxListener j =  new JComboBoxListener();
      policeCaract.addActionListener(j);
      policeTaille.addActionListener(j);
      
	/* Mise en page avec le "gb" et "c" des champs de la classe */
    JPanel fontPanel =  new JPanel();
    JPanel carPanel =  new JPanel();
    JPanel tailleCarPanel =    new JPanel();
    // One GridBagLayout instance is set on all three panels; definitCtr is called again before
    // each group of constCtr calls to switch the target panel.
    gb = new GridBagLayout();
    c  = new GridBagConstraints();
    
    fontPanel.setLayout(gb);
    carPanel.setBorder(BorderFactory.createLineBorder(Color.gray));
    carPanel.setLayout(gb);
    tailleCarPanel.setBorder(BorderFactory.createLineBorder(Color.gray));
    tailleCarPanel.setLayout(gb);
    
    JLabel label1 = new JLabel(Dico.getText("PREF_langInfo1"));
    JLabel label2 = new JLabel(Dico.getText("PREF_fontInfo"));
    int i=0;
    Insets i1;
    /* Mise en page avec le "gb" et "c" des champs de la classe */
    Utils.definitCtr(c,carPanel,gb);
    // Full mode puts label and combo in a bordered sub-panel for the font and another for the
    // size, side by side in fontPanel; it returns before the info-label branch.
    if (afficheTous){
      i1 =  new Insets(10,10,10,10);
      Utils.constCtr(labelCar, i1, 0, i, 1, 1, 0, 0, "CENTER", "NORTH");
      i++;
      Utils.constCtr(policeCaract, i1, 0, i, 1, 1, 0, 0, "HORIZONTAL","CENTER");
      Utils.definitCtr(c,tailleCarPanel,gb);
      i=0;

      Utils.constCtr(labelTai, i1, 0, i, 1, 1, 0, 0, "CENTER", "NORTH");
      i++;
      Utils.constCtr(policeTaille, i1, 0, i, 1, 1, 0, 0, "HORIZONTAL","CENTER");
       /* Les 2 JActionList" */
      Utils.definitCtr(c,fontPanel,gb);
      i=0;

      Utils.constCtr(carPanel, i1, 0, i, 1, 1, 0, 0, "NONE", "WEST");
      Utils.constCtr(tailleCarPanel, i1, 1, i, 1, 1, 0, 0, "NONE", "WEST");
      return fontPanel;
    }
    // Reduced mode reuses carPanel for two info lines only, so the combos exist and keep their
    // listeners but are not shown.
    i1 =  new Insets(5,10,0,10);
    Utils.constCtr(label1, i1, 0, 0, 1, 1, 0, 0, "NONE", "WEST");
    Utils.constCtr(label2, i1, 0, 1, 1, 1, 0, 0, "NONE", "WEST");
    return carPanel;
  }
  //--------------------// Les .h Du systeme :
 //---------------------   
private Component makeChoixHeaderFiles()
 { 
   
  if (Pref.debug) System.out.println("entree Pref::makeChoixHeaderFiles");
  // The header list is rebuilt from scratch each time the tab is built; in the no-simulation
  // branch it stays empty.
  Pref.systemHeaders = new Vector(); 

  JPanel panelMain = new JPanel(); 
  
   Insets i = new Insets(10,10,10,10);
   gb = new GridBagLayout();
   c = new GridBagConstraints();
   panelMain.setLayout(gb);               
                        
   // Without a simulation name there is no directory to load the list from or save it to, so only
   // an info label is shown.
   if (Generateur.getNomSimu().length()==0){
      JLabel labelInfo = new JLabel(Dico.getText("PREF_libCInfo"));

     /* Mise en page avec le "gb" et "c" des champs de la classe */
     Utils.definitCtr(c,panelMain,gb);
     Utils.constCtr(labelInfo, i, 0, 0, 1, 1, 0, 0, "NONE","WEST"  ); 
     return  panelMain;
  }
  
   /*----------------//  Les headers "regles" (panelMain) :  //----------------*/

     boolean reLoad = false;
    // The file path is the simulator directory, then the simulator name, then "HeaderFiles.list_"
    // plus Pref.systeme, so each system keeps its own list; the OK handler writes to the same
    // path.
    try{ 
       String fullPath =
               GestionSimulateur.getRepSimulateur()
       + Generateur.separateur + GestionSimulateur.getNomSimulateur()
           + Generateur.separateur + "HeaderFiles.list" + "_"+Pref.systeme;
        File f = new File (fullPath);
            if ( f.exists() ){
                FileInputStream fi= new FileInputStream(fullPath);
                ObjectInputStream into= new ObjectInputStream(fi);
                // The file holds a serialized Vector of EtatJRadioButton; reLoad becomes true only
                // after readObject returns without error.
                Pref.systemHeaders = (Vector) into.readObject();
                reLoad= true;
            }
             
     }catch(Exception e){
       // Any read or cast failure is only printed; Pref.systemHeaders then keeps the empty Vector
       // and the defaults below are used.
       System.out.println(e);
     }  
  
   // Defaults: one entry for each name in Pref.listHeaderFiles, unselected (state 0) and with
   // empty include, lib and lib-path options.
   if (!reLoad){ 
     // Initialisation des entre sorties du SI et a zero !!!
     for (int j=0; j<Pref.listHeaderFiles.length; j++){
       EtatJRadioButton eTous2 = new EtatJRadioButton
                                   (new JRadioButton(Pref.listHeaderFiles[j]),0,"","","");
      Pref.systemHeaders.add(eTous2);
     }
  } 
                        
    /*-----------------//  Les panels:  //-----------------*/
    JPanel panel1Heads= new JPanel(); 
    JPanel panel2Paths= new JPanel(); 
    JPanel panel3Lib= new JPanel(); 
    JPanel panel4LibPaths= new JPanel(); 
     
    // Each entry becomes one row in four parallel columns (header, -I path, -l library, -L path);
    // an entry's index in the Vector equals its component index in every column, which the delete
    // handler depends on.
    int listSize=Pref.systemHeaders.size();
    
    // Rows are fixed at listSize+1 with one column; GridLayout computes the columns from the rows,
    // so for 3 loaded entries one addition fits in the 4 rows, while a second makes 5 cells over 4
    // rows and thus 2 columns.
    panel1Heads.setLayout(new GridLayout(listSize+1,1));
    panel2Paths.setLayout(new GridLayout(listSize+1,1));
    panel3Lib.setLayout(new GridLayout(listSize+1,1));
    panel4LibPaths.setLayout(new GridLayout(listSize+1,1));
    
    for (int j=0; j<listSize; j++){
       EtatJRadioButton einfo= (EtatJRadioButton)Pref.systemHeaders.elementAt(j);
       JRadioButton info=einfo.getJRB();
       // Only state 1 selects the header button; the other three columns are disabled radio
       // buttons used as read-only text.
       if (einfo.getEtat()==1)  info.setSelected(true); 
       panel1Heads.add(info);
        
        String infotxt1= einfo.getIncPathOption();
        JRadioButton info2= new JRadioButton(infotxt1);
        info2.setEnabled (false);                                 
        panel2Paths.add(info2);   

        String infotxt2= einfo.getLibOption();
        // The library column always shows "-lm" for math.h, but only on screen: the stored lib
        // option is not changed and is what OK saves.
        if (info.getText().equals("math.h")) infotxt2="-lm"; //On traite le cas special ("math.h")
        info2= new JRadioButton(infotxt2);
        info2.setEnabled (false);                                 
        panel3Lib.add(info2);   


       String infotxt3= einfo.getLibPathOption();
       info2= new JRadioButton(infotxt3);
       info2.setEnabled (false);                                 
       panel4LibPaths.add(info2);   
    }
    
    
     /*-----------------// la JScrollPane (panel1): //-----------------*/
    JScrollPane scroll1=  new JScrollPane(panel1Heads,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);      
    // Each column scrolls on its own, so long lists can scroll the four columns out of line.
    JScrollPane scroll2=  new JScrollPane(panel2Paths,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);      
    JScrollPane scroll3=  new JScrollPane(panel3Lib,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);      
    JScrollPane scroll4=  new JScrollPane(panel4LibPaths,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);      
    
    JPanel panelAddRemove= new JPanel(); 
   
        
        
    panelAddRemove.setLayout(gb);     
    // Input fields for header, -I path, library and -L path; both add and delete read them, and
    // they are cleared after a successful change.
    final JTextField addTxt =  new JTextField(6);    
    final JTextField addTxt2 =  new JTextField(16);    
    final JTextField addTxt3 =  new JTextField(6);    
    final JTextField addTxt4 =  new JTextField(16);    
    JButton delTxt =  new JButton(Dico.getText("b_supprimer"));   
    
    /*-----------------//  events //-----------------*/
    JButton addButton = new JButton(Dico.getText("b_ajouter"));        
    // Add: validates the input, then appends one entry to Pref.systemHeaders and one cell to each
    // of the four columns so the indexes stay aligned.
    addButton.addActionListener( new ActionListener(){
        public void actionPerformed(ActionEvent event){ 
                
            String newheader = addTxt.getText();    //H
            String newpathOpt= addTxt2.getText();   //-I
            String newlibName= addTxt3.getText();   //-l 
           String newlibPath= addTxt4.getText();   // -L
                
           boolean  b = true;
           // Empty fields pass every check; a non-empty header must contain ".h" somewhere, so
           // "foo.hpp" is accepted and "foo" is rejected with an error dialog.
           if( newheader.length()>0 && !newheader.contains(".h")){ //Utilise .h (etc !!!!)
               JOptionPane.showMessageDialog(null,
               Dico.getText("ERREUR_badLibOpt3")
               +" "+Dico.getText("ERREUR_badLibOpt5"),
               Dico.getText("ERREUR_attention"),
               JOptionPane.ERROR_MESSAGE);
               b = false;
           }             
                
           // A non-empty include option must start with "-I", so "-I/usr/include" passes and
           // "/usr/include" is rejected; the message quotes the label_hpath text.
           if( newpathOpt.length()>0 && !newpathOpt.startsWith("-I")){ //Utilise -I(etc !!!!)
              JOptionPane.showMessageDialog(null,
              Dico.getText("ERREUR_badLibOpt1")
              +" '"+label_hpath.getText()+"' "
              +Dico.getText("ERREUR_badLibOpt2")
              + " '-I'.",
              Dico.getText("ERREUR_attention"),
              JOptionPane.ERROR_MESSAGE);
              b = false;
           }  
            
            if (b){
               // The entry is stored with state 1, but its button is not selected; on OK the state
               // is recomputed from isSelected(), so it is saved as 0 unless the user ticks it.
               EtatJRadioButton einfo_test= new EtatJRadioButton(new JRadioButton(newheader),
                                                          1,newpathOpt,newlibName,newlibPath); 
               Pref.systemHeaders.add(einfo_test);

               JRadioButton info_test_= einfo_test.getJRB();
               panel1Heads.add(info_test_);

               JRadioButton info2= new JRadioButton(newpathOpt);
               info2.setEnabled ( false);                                 
               panel2Paths.add(info2);   
               JRadioButton info3= new JRadioButton(newlibName);

               info3.setEnabled ( false);                                 
               panel3Lib.add(info3);    
               info3= new JRadioButton(newlibPath);

               info3.setEnabled ( false);                                 
               panel4LibPaths.add(info3); 

               addTxt.setText("");
               addTxt2.setText("");
               addTxt3.setText("");
               addTxt4.setText("");

               // pack() here is the enclosing window's, resizing the whole dialog to fit the grown
               // columns.
               pack();
           } // b
        }  // event
     }   ); // action
    
    /*-----------------//  events //-----------------*/
    delTxt.addActionListener( new ActionListener(){
        // Delete: reads the same four fields and applies the same ".h" and "-I" checks as add
        // before searching.
        public void actionPerformed(ActionEvent event){ 
           String delheader = addTxt.getText();
           String delpathOpt = addTxt2.getText();
           String dellibName = addTxt3.getText();
           String dellibPath = addTxt4.getText();
           
           boolean  b = true;
           if( delheader.length()>0 && !delheader.contains(".h")){ //Pas utilise .h (etc !!!!)
               JOptionPane.showMessageDialog(null,
               Dico.getText("ERREUR_badLibOpt3")
               +" "+Dico.getText("ERREUR_badLibOpt5"),
               Dico.getText("ERREUR_attention"),
               JOptionPane.ERROR_MESSAGE);
               b = false;
           }             
           
           if( delpathOpt.length()>0 && !delpathOpt.startsWith("-I")) { //Utilise -I(etc !!!!)
                  JOptionPane.showMessageDialog(null,
                        Dico.getText("ERREUR_badLibOpt1")+" '"
                        +label_hpath.getText()+"' "+
                        Dico.getText("ERREUR_badLibOpt2")
                        + " '-I'.",
                        Dico.getText("ERREUR_attention"),
                        JOptionPane.ERROR_MESSAGE);
                  b = false;
           }  
            
           if (b){
               int indexdel=-1;
               Boolean flagFound=false;
               // Only the first non-empty field is searched, in the order header, -I path,
               // library, -L path; for example, a header "stdio.h" with a library "m" searches the
               // header column only.
               if ( delheader.length() > 0){
                  int delete =  panel1Heads.getComponentCount() ;
                  for (int n=0; indexdel<0 && n<delete;n++){
                      String str_s= ((JRadioButton)( panel1Heads.getComponent(n))).getText();
                      if ( str_s.equals( delheader ) ){
                         indexdel=n;
                         flagFound = true;
                         break;
                      }
                  }      
                } // delheader
                else if ( delpathOpt.length() > 0){
                     int delete =  panel2Paths.getComponentCount() ;
                     for (int n=0; indexdel<0 && n<delete;n++){
                        String str_s= ((JRadioButton)( panel2Paths.getComponent(n))).getText();
                        if ( str_s.equals( delpathOpt ) ) {
                              indexdel=n;
                              flagFound = true;
                              break;
                        }
                     }      
                } // delpathOpt
                else if ( dellibName.length() > 0){
                     // Searching the library column matches the shown text, so "-lm" finds the
                     // math.h row even when its stored lib option is different.
                     int delete =  panel3Lib.getComponentCount() ;
                     for (int n=0; n<delete;n++){
                        String str_s= ((JRadioButton)(panel3Lib.getComponent(n))).getText();
                        if ( str_s.equals( dellibName ) ){
                              indexdel=n;
                              flagFound = true;
                              break;
                        }
                     }      
                } // dellibName
                else if ( dellibPath.length() > 0) {
                     int delete =  panel4LibPaths.getComponentCount();
                     for (int n=0; n<delete;n++){
                        String str_s= ((JRadioButton)( panel4LibPaths.getComponent(n))).getText();
                        if ( str_s.equals( dellibPath ) ){
                              indexdel=n;
                              flagFound = true;
                              break;
                        }
                     }      
               } // dellibPath               
                // The first exact match is removed at the same index from the Vector and from all
                // four columns, which keeps the parallel rows aligned.
                if (flagFound){
                     Pref.systemHeaders.remove(indexdel);
                     panel1Heads.remove(indexdel);
                     panel2Paths.remove(indexdel);
                     panel3Lib.remove(indexdel);
                     panel4LibPaths.remove(indexdel);
                     addTxt.setText("");
                     addTxt2.setText("");
                     addTxt3.setText("");
                     addTxt4.setText("");
                     pack();
               }
          } // b    
        }  // event
     }   ); // action
                             
   // Each column heading uses an italic Courier font at the size the label was created with.
   label_h = new JLabel(Dico.getText("PREF_hHeader"));
   Font f = label_h.getFont();
   label_h.setFont(new Font ("Courier",Font.ITALIC, f.getSize()));
                      
   label_hpath = new JLabel(Dico.getText("PREF_hHPath"));
   f = label_hpath.getFont();
   label_hpath.setFont(new Font ("Courier",Font.ITALIC, f.getSize()));
                   
   label_l = new JLabel(Dico.getText("PREF_hLib"));
   f = label_l.getFont();
   label_l.setFont(new Font ("Courier",Font.ITALIC, f.getSize()));
            
   label_lpath = new JLabel(Dico.getText("PREF_hLPath"));
   f = label_lpath.getFont();
   label_lpath.setFont(new Font ("Courier",Font.ITALIC, f.getSize()));
                            
   label2_h = new JLabel(Dico.getText("PREF_hHeader2"));
   f = label2_h.getFont();
   label2_h.setFont(new Font ("Courier",Font.ITALIC, f.getSize()));
                      
   label2_hpath = new JLabel(Dico.getText("PREF_hHPath2"));
   f = label2_hpath.getFont();
   label2_hpath.setFont(new Font ("Courier",Font.ITALIC, f.getSize()));
                   
   label2_l = new JLabel(Dico.getText("PREF_hLib2"));
   f = label2_l.getFont();
   label2_l.setFont(new Font ("Courier",Font.ITALIC, f.getSize()));
            
   label2_lpath = new JLabel(Dico.getText("PREF_hLPath2"));
   f = label2_lpath.getFont();
   label2_lpath.setFont(new Font ("Courier",Font.ITALIC, f.getSize()));
                            
   // j reaches 2 before the first row, so the add/remove grid uses rows 2 and 3 and leaves rows 0
   // and 1 empty.
   int j= 0;
   j++;
  // Mise en page avec le "gb" et "c" des champs de la classe   
   Utils.definitCtr(c,panelAddRemove,gb);
   j++;
   Utils.constCtr(label_h, i, 0, j, 1, 1, 0, 0, "CENTER", "NORTH");
   Utils.constCtr(addTxt, i, 1, j, 1, 1, 0, 0, "CENTER", "NORTH");
   Utils.constCtr(label_hpath, i, 2, j, 1, 1, 0, 0, "CENTER", "NORTH");
   Utils.constCtr(addTxt2, i, 3, j, 1, 1, 0, 0, "CENTER", "NORTH");
   // The add and delete buttons span both input rows, at columns 4 and 5.
   Utils.constCtr(addButton, i, 4, j, 1, 2, 0, 0, "CENTER","CENTER");
   Utils.constCtr(delTxt, i, 5, j, 1, 2, 0, 0, "CENTER","CENTER");

   j++;
   Utils.constCtr(label_l, i, 0, j, 1, 1, 0, 0, "CENTER", "NORTH");
   Utils.constCtr(addTxt3, i, 1, j, 1, 1, 0, 0, "CENTER", "NORTH");
   Utils.constCtr(label_lpath, i, 2, j, 1, 1, 0, 0, "CENTER", "NORTH");
   Utils.constCtr(addTxt4, i, 3, j, 1, 1, 0, 0, "CENTER", "NORTH");

     // La main la grille !!!
   int k=0;
   Utils.definitCtr(c,panelMain,gb); 
   String outFile="";
   // The generated file named in the hint follows Generateur.niveauMoteurInit at build time (0
   // gives "appli.h", anything else "C_appli.h"), and it is not updated if the engine changes
   // while the window is open.
   if ( Generateur.niveauMoteurInit==0 )  outFile="appli.h";   
   else                  outFile="C_appli.h";   
   
   String chLab0=   Dico.getText("PREF_hChLab0"); 
   JLabel label = new JLabel(chLab0);
   
   String chLab1= Dico.getText("PREF_hChLab1")+" "+outFile
   +" (item '"+Dico.getText("m_userFunction")+"', menu '"
   +Dico.getText("m_genCode")+"')";
   
   // Heading and explanation go into one bordered multi-line text area at the top of the tab.
   JTextArea label2 = new JTextArea(chLab0+"\n\n"+chLab1);
   label2.setBorder(BorderFactory.createLineBorder(Color.blue) );

   // Main grid rows: 0 the text area over five columns, 1 the four column headings, 2 the four
   // scroll panes, 3 the add/remove panel over five columns.
   Utils.constCtr(label2, i, 0, k, 5, 1, 0, 0, "CENTER", "NORTH");
   
   k++;
   Utils.constCtr(label2_h, i, 0, k, 1, 1, 0, 0, "CENTER", "NORTH");
   Utils.constCtr(label2_hpath, i, 1, k, 1, 1, 0, 0, "CENTER", "NORTH");
   Utils.constCtr(label2_l, i, 2, k, 1, 1, 0, 0, "CENTER", "NORTH");
   Utils.constCtr(label2_lpath, i, 3, k, 1, 1, 0, 0, "CENTER", "NORTH");

   k++;
   Utils.constCtr(scroll1, i, 0, k, 1, 1, 0, 0, "CENTER", "CENTER");
   Utils.constCtr(scroll2, i, 1, k, 1, 1, 0, 0, "CENTER", "CENTER");
   Utils.constCtr(scroll3, i, 2, k, 1, 1, 0, 0, "CENTER", "CENTER");
   Utils.constCtr(scroll4, i, 3, k, 1, 1, 0, 0, "CENTER", "CENTER");
            

   k++;
   Utils.constCtr(panelAddRemove, i, 0, k, 5, 1, 0, 0, "CENTER", "CENTER");
            
  return panelMain; 
}   
 
  //  ----------------
   private Component makeTextPanel(String text) {
    // Wraps one centered label in a panel without double buffering, using a 1x1 grid so the label
    // fills it.
    JPanel panel = new JPanel(false);
    JLabel filler = new JLabel(text);
    filler.setHorizontalAlignment(JLabel.CENTER);
    panel.setLayout(new GridLayout(1, 1));
    panel.add(filler);
    return panel;
  }

  //  ----------------
  private class CtrlBouton extends JPanel {
    
    /**
     * OK and Cancel share one MyButtonListener, which tells them apart by comparing the button
     * text with the translated "b_ok" string.
     */
    private CtrlBouton() {
       MyJButton okButton = new MyJButton(Dico.getText("b_ok"));
       MyJButton cancelButton = new MyJButton(Dico.getText("b_annuler"));
		
       MyButtonListener buttonListener = new MyButtonListener();
       okButton.addActionListener(buttonListener);
       cancelButton.addActionListener(buttonListener);
       
       final JPanel panel = new JPanel();
       panel.setLayout(new GridLayout(1,2,15,15));
       panel.add(okButton);
       panel.add(cancelButton);
	     add(panel);
    } // CtrlBouton_Constructeur
 
  } // Classe interne piégeant les événements internes pour CtrlBouton

  //  ----------------
  class RadioListener  implements ActionListener{
    /**
     * Engine buttons take effect right away on Pref.moteur, Generateur.niveauMoteurInit and the
     * menu bar; language and debug buttons only set pending fields that OK applies.
     */
    public final void actionPerformed(ActionEvent e) {
      JRadioButton bouton = (JRadioButton) e.getSource();
      
      if (Pref.debug){
        final String strMessage =
          "Action event detected. "+"\n    RadioListener Event : "+bouton.getText()+".";
        System.out.println(strMessage);
      }
      
      // Each engine branch acts only when Pref.moteur holds one of the other two names, so
      // clicking the engine already in force changes nothing and does not redraw the menu bar.
      if (bouton.getText().equals("BASIC DIESE")){
        if (Pref.moteur.equals("CONTROL DIESE") || Pref.moteur.equals("OPEN DIESE")){
          Pref.moteur = "BASIC DIESE";
          moteur = "BASIC DIESE";
          // Levels 0, 1 and 2 stand for BASIC, CONTROL and OPEN; they are set here before OK, and
          // Cancel does not restore the previous value.
          Generateur.niveauMoteurInit = 0;
          Generateur.theGenerator.redessineMenuBar();
          Component c = Pref.panelRep;
          c =  Pref.myJTabbedPane.getComponent(Pref.myJTabbedPane.indexOfComponent(c));
        }        
      }
      else if(bouton.getText().equals("CONTROL DIESE")){
         if (Pref.moteur.equals("BASIC DIESE") || Pref.moteur.equals("OPEN DIESE")){
           Pref.moteur = "CONTROL DIESE";
           moteur = "CONTROL DIESE";
           Generateur.niveauMoteurInit = 1;
           Generateur.theGenerator.redessineMenuBar();
         }
      }
      else if(bouton.getText().equals("OPEN DIESE")){
         if (Pref.moteur.equals("BASIC DIESE") || Pref.moteur.equals("CONTROL DIESE")){
           Pref.moteur = "OPEN DIESE";
           moteur = "OPEN DIESE";
           Generateur.niveauMoteurInit = 2;
           Generateur.theGenerator.redessineMenuBar();
         }
      }
      else if (bouton.getText()=="Francais") {
        if (Pref.debug) System.out.println("RadioButton 'Français'");
        // Pending only; Pref.langue and the Dico language switch are updated in the OK handler.
        langue = "Francais";
      }
     else if (bouton.getText()=="English") {
        if (Pref.debug) System.out.println("RadioButton 'Anglais'");
        langue = "Anglais";
      }
      else if (bouton.getText()=="'On'") {
        if (Pref.debug) System.out.println("RadioButton "+Dico.getText("PREF_modeDebug")+" 'On'");
        // Pending only; OK copies it into Pref.debug.
        debug = true;
      }
      else if (bouton.getText()=="'Off'") {
        if (Pref.debug) System.out.println("RadioButton "+Dico.getText("PREF_modeDebug")+" 'Off'");
        debug = false;
      }
      else if (bouton.getText().equals("TimesNewRoman")) {
        // Each matching branch sets the pending font to the button's own text.
        fonts = bouton.getText();
      }
      else if (bouton.getText().equals("Courier")) {
        fonts = bouton.getText();
      }
      else if (bouton.getText().equals("Helvetica")) {
        fonts = bouton.getText();
      }
      else if (bouton.getText().equals("Dialog")) {
        fonts = bouton.getText();
      }
      else if (bouton.getText().equals("DialogInput")) {
        fonts = bouton.getText();
      }
      else if (bouton.getText().equals("Serif")) {
        fonts = bouton.getText();
      }
      else if (bouton.getText().equals("SansSerif")) {
        fonts = bouton.getText();
      }
      else if (bouton.getText().equals("Monospaced")) {
        fonts = bouton.getText();
      }
    } //actionPerformed

  } // Classe interne piégeant les événements internes pour les JRadioButtons

class JComboBoxListener  implements ActionListener{
     /**
      * Font and size choices go to the pending fields, and the matching Pref click flag is set to
      * 1 to record that the user changed it.
      */
     public final void actionPerformed(ActionEvent e) {
      JComboBox bouton = (JComboBox) e.getSource();
      
      if (bouton == policeCaract) {
        fonts = ((String)bouton.getSelectedItem());
        Pref.clickPoliceCaract = 1;
      } 
      if (bouton == policeTaille) {
        // The size text is parsed as an integer, so a typed value such as "12pt" throws
        // NumberFormatException from the listener and leaves taille and the flag unchanged.
        Integer i = new Integer((String)bouton.getSelectedItem());
        taille = i; 
        Pref.clickPoliceTaille = 1;
      } 
      } 
  }
  //--------------------------
  private void applyFont(){
    // Copies each flagged change into Pref and clears its flag; after the font branch the pending
    // size is reloaded from Pref.taille, and after the size branch the pending font is reloaded
    // from Pref.fonts.
    if (Pref.clickPoliceCaract == 1) {
      Pref.fonts = fonts;
      taille = Pref.taille;
      Pref.clickPoliceCaract = 0;
    }
    if (Pref.clickPoliceTaille == 1) {
      Pref.taille = taille;
      fonts = Pref.fonts;
      Pref.clickPoliceTaille = 0;
    }
  }
  
  // ----------------
  class MyButtonListener implements ActionListener {

  /**
   * OK validates and applies everything, closing only when the directories are valid; any other
   * button, meaning Cancel, just calls exit().
   */
  public final void actionPerformed(ActionEvent e) {
   MyJButton bouton = (MyJButton) e.getSource();

   if (Pref.debug){
     final String strMessage =
	    "Action event detected. "+"\n    MyButtonListener Event : "+bouton.getText()+".";
	 System.out.println(strMessage);
   }

   boolean b = true;
   // b tracks whether all directories were accepted and decides at the end whether the window
   // closes.
   if (bouton.getText().compareTo(Dico.getText("b_ok")) == 0) {

    String  whichRep="";
    // Each directory is trimmed, stored in Pref and passed to its Generateur setter even after an
    // earlier one failed, so all four are updated either way.
    Pref.repHomeTools=  tfRepSolfege.getText().trim();
 	  b = Generateur.setRepHomeSolfege(Pref.repHomeTools);
    if (!b) whichRep = Pref.repHomeTools;

    Pref.repHomeKBSBDs = tfRepKBSDs.getText().trim();
 	  boolean  b2 = Generateur.setRepHomeKBSBDs(Pref.repHomeKBSBDs);
    // A KBS directory counts as a failure only when it is non-empty and no earlier failure was
    // found, so whichRep names the first bad one; for example, an empty tfRepKBSDs is skipped even
    // if its setter returns false.
    if (b && (Pref.repHomeKBSBDs.length()>0) && !b2){
	    b = false;
	    whichRep = Pref.repHomeKBSBDs;
	  }

    Pref.repHomeKBSCDs = tfRepKBSCDs.getText().trim();
 	  b2 = Generateur.setRepHomeKBSCDs(Pref.repHomeKBSCDs);
    if (b && (Pref.repHomeKBSCDs.length()>0) && !b2){
	    b = false;
	    whichRep = Pref.repHomeKBSCDs;
	  }

    Pref.repHomeKBSODs = tfRepKBSODs.getText().trim();
 	  b2 = Generateur.setRepHomeKBSODs(Pref.repHomeKBSODs);
	  if (b && (Pref.repHomeKBSODs.length()>0) && !b2){
	    b = false;
	    whichRep = Pref.repHomeKBSODs;
	  }

	  // On failure an error dialog names the directory, and no other setting is applied or written
	  // to disk; the window stays open.
	  if (!b){
      String strMessage=Dico.getText("ERREUR_repInexistant")+"\n'"
	    +whichRep+"'";
      
      // On Windows (from the os.name property), a hint about the cygdrive prefix is added when any
      // of the four directories contains Pref.cygdrivePfx.
      if (System.getProperty("os.name").startsWith("Windows") &&
	       (  (Pref.repHomeTools.contains(Pref.cygdrivePfx)) ||
		        (Pref.repHomeKBSBDs.contains(Pref.cygdrivePfx)) ||
  		      (Pref.repHomeKBSCDs.contains(Pref.cygdrivePfx)) ||
  		      (Pref.repHomeKBSODs.contains(Pref.cygdrivePfx))) ){
	      strMessage = strMessage+"\n"+Dico.getText("ERREUR_cygdrive");
	    }
      JOptionPane.showMessageDialog(null, strMessage,
           Dico.getText("ERREUR_attention"),
           JOptionPane.ERROR_MESSAGE);
	  }
	  else {
	    // The Dico language switch is called before Pref.langue is overwritten with the pending
	    // language.
	    if (Pref.langue!=langue) Dico.chtLangue();
	    Pref.langue = langue;
	    Pref.moteur = moteur;
	    Generateur.setNiveauMoteurInit(moteur);

	    Pref.debug  = debug;

      // Field texts are copied untrimmed; only the directory fields above are trimmed.
      Pref.bdieseMinClassSymbol  =  tfBDieseMinClassSymbol.getText();
      Pref.cdieseMinClassSymbol  =  tfCDieseMinClassSymbol.getText();
      Pref.odieseMinClassSymbol  =  tfODieseMinClassSymbol.getText();
      Pref.bdieseMinDescSymbol  =  tfBDieseMinDescSymbol.getText();
      Pref.cdieseMinDescSymbol  =  tfCDieseMinDescSymbol.getText();
      Pref.odieseMinDescSymbol  =  tfODieseMinDescSymbol.getText();
      Pref.bdieseMinArgSymbol  =  tfBDieseMinArgSymbol.getText();
      Pref.cdieseMinArgSymbol  =  tfCDieseMinArgSymbol.getText();
      Pref.odieseMinArgSymbol  =  tfODieseMinArgSymbol.getText();
      
      Pref.bdieseMinMethSymbol  =  tfBDieseMinMethSymbol.getText();
      Pref.cdieseMinMethSymbol  =  tfCDieseMinMethSymbol.getText();
      Pref.odieseMinMethSymbol  =  tfODieseMinMethSymbol.getText();
      Pref.bdieseMinProcSymbol  =  tfBDieseMinProcSymbol.getText();
      Pref.cdieseMinProcSymbol  =  tfCDieseMinProcSymbol.getText();
      Pref.odieseMinProcSymbol  =  tfODieseMinProcSymbol.getText();
      
      Pref.editeurTexte  =  tfEditeur.getText();
	    Pref.navigateur    =     tfNavigateur.getText();
	    Pref.generateurDepend  =  tfGenDepend.getText();
	    Pref.librairiePerl     =  tfLibPerl.getText();

	    Pref.compilateur   =  tfCompilateur.getText();
	    Pref.linker        =  tfLinker.getText();
	    
      Pref.prefixeCpp   =  tfPrefixe.getText();
	    Pref.swiger        =     tfSwiger.getText();
	    Pref.swiglanguage  =     tfSwigLang.getText();
      Pref.swigdocformat  =     tfSwigDoc.getText();

	    Pref.fonts         =     fonts;
	    Pref.taille        =     taille;

      // The preferences file is rewritten on every successful OK.
      ecriturePreferences();// Appel de cette méthode à chaque validation !!!!!
	  }

   // The header list is saved whenever a simulation is open, including after a directory error,
   // because this block sits outside the success branch.
   if (Generateur.getNomSimu().length()>0){

            // Each entry is rebuilt with state 1 or 0 taken from its header button's isSelected(),
            // so the user's ticks are what gets saved.
            Vector systemHeaderNew= new Vector();
           int listSz=Pref.systemHeaders.size();
           for (int j=0; j<listSz; j++){
              EtatJRadioButton einfo= 
                                   (EtatJRadioButton)Pref.systemHeaders.elementAt(j);
             JRadioButton info = einfo.getJRB();
             String s2 = einfo.getIncPathOption();
             String s3 = einfo.getLibOption();
             String s4 = einfo.getLibPathOption();
             int state=0;
             if (info.isSelected()) state=1;
             EtatJRadioButton  wtata= new EtatJRadioButton( info, state, s2,s3,s4);
             systemHeaderNew.add( wtata );
           }
           Pref.systemHeaders = systemHeaderNew;
           
       // Writes to the same per-system path that makeChoixHeaderFiles reads; any failure is only
       // printed.
       try{ 
           FileOutputStream fo= new FileOutputStream(
                   GestionSimulateur.getRepSimulateur()
                    + Generateur.separateur + GestionSimulateur.getNomSimulateur()
                    + Generateur.separateur + "HeaderFiles.list" + "_"+Pref.systeme);
           ObjectOutputStream into =new ObjectOutputStream(fo);
           into.writeObject(Pref.systemHeaders);
           into.close();
       }
       catch(Exception ee){
         System.out.println(ee);
       }  
    }

	    // The window closes only when every directory check passed.
	    if (b) exit();
    }
    else exit();  // bouton Cancel

  } // actionPerformed

 } // inner class

  // ----------------
  @Override
  protected void exit(){
    // Disposes the window and lowers both open-window counters; it applies nothing, so Cancel and
    // window close discard pending values.
    dispose();
    nbFenetrePref --;
    nbFenetreOuverte--;
  }
   protected void ecriturePreferences(){
        // Serializes a FichierPreferences object, not Pref itself, to Pref.ficPref after calling
        // its writeFile().
        try{ 
            if (Pref.debug) System.out.println("ecriturePreferences sur '"+Pref.ficPref+"'");
            // Opening the stream truncates any earlier preferences file before the new object is
            // written.
            FileOutputStream fp = new FileOutputStream(Pref.ficPref); 
            ObjectOutputStream p = new ObjectOutputStream(fp); 
            
            // Initialisation la classe 'FichierPreferences' (et non de Pref !!!) //
            FichierPreferences  fPref = new FichierPreferences();
            
            fPref.writeFile();
            
            p.writeObject(fPref);
            p.close();
        }
            catch(IOException e)
            {
              // Only IOException is caught, and it is reported with a console message alone, so
              // the caller is not told the save failed.
              System.out.println("  Plantage lors de l'ecriture des 'Parametres'...");
            }
                
    }
}
