/*
 * Resets the global preferences to defaults and then asks the user for the message language in a
 * modal dialog. The constructor writes every default into Pref first, picks the browser and editor
 * from the operating system, then builds a picture and two language buttons. Each button sets
 * Pref.langue, reloads the texts through Dico.chtLangue and disposes the dialog. Because the
 * dialog is modal, the constructor does not return until the dialog is closed.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Pour demander a l'utilisateur de choisir une langue pour les messages
 * Fenetre "modal" : oblige a repondre pour continuer : le focus reste sur la fenetre
 */
class DemandeLangue {
  
  /**
   * Kept as a field so the button listeners can dispose it.
   */
  private JDialog customDialog;
  
  public DemandeLangue() {
    if (Pref.debug) System.out.println("Const. DemandeLangue()");
    
    // on initialise les preferences par defaut ---------------
    Pref.moteur = "BASIC DIESE";
    // Debug output is switched off here, so only the trace printed just before depends on any
    // earlier setting.
    Pref.debug = false;
    
    Pref.librairiePerl = "/usr/perl5/5.6.1/lib/sun4-solaris-64int/CORE";
    
    // Minimum symbol defaults for the three variants, stored as strings.
    Pref.bdieseMinClassSymbol = "201";
    Pref.cdieseMinClassSymbol = "301";
    Pref.odieseMinClassSymbol = "401";
    
    Pref.bdieseMinDescSymbol = "201";
    Pref.cdieseMinDescSymbol = "301";
    Pref.odieseMinDescSymbol = "401";
    
    Pref.bdieseMinArgSymbol = "51";
    Pref.cdieseMinArgSymbol = "101";
    Pref.odieseMinArgSymbol = "151";
    
    Pref.bdieseMinMethSymbol = "101";
    Pref.cdieseMinMethSymbol = "201";
    Pref.odieseMinMethSymbol = "301";
    
    Pref.bdieseMinProcSymbol = "11";
    Pref.cdieseMinProcSymbol = "21";
    Pref.odieseMinProcSymbol = "31";
    
    Pref.compilateur = "g++";
    Pref.linker = "ld";
    Pref.prefixeCpp = "User";
    Pref.swiglanguage = "perl5";
    Pref.swiger = "swig";
    Pref.swigdocformat = "html";
    
    // French stays the language if the dialog is closed without pressing a button, and in that
    // case Dico.chtLangue is not called.
    Pref.langue = "Francais";
    
    // police standard : niveau 0
    Pref.fonts = "Helvetica";
    Pref.taille = 10;

    // determination systeme exploitation
    Pref.systeme = System.getProperty("os.name");
    if (Pref.debug) System.out.println("systeme d'exploitation trouve : " + Pref.systeme);
    
    // The detection relies only on the "os.name" prefix; any other system gets the non-Windows
    // defaults.
    if (Pref.systeme.startsWith("Windows")) {
      // navigateur de defaut
      Pref.navigateur = "c:" + Generateur.separateur + "Program Files" 
                         + Generateur.separateur + "Internet Explorer" 
                         + Generateur.separateur + "Iexplore";
      
      // editeur de texte de defaut
      Pref.editeurTexte = "notepad";
      
      // generateur de depend
      Pref.generateurDepend = "makedepend";
    }
    else { // Unix ou Solaris
      // navigateur de defaut
      Pref.navigateur = "netscape";
      
      // editeur de texte de defaut
      Pref.editeurTexte = "emacs";
      
      // generateur de depend
      Pref.generateurDepend = "makedepend";
    }


    Toolkit theKit = Toolkit.getDefaultToolkit();
    // Images are loaded as resources relative to this class's location.
    Image imgPartition = theKit.getImage(this.getClass().getResource("Images/partition.gif"));
    ImageIcon iconPartition = new ImageIcon(imgPartition);
    JLabel jlPartition = new JLabel(iconPartition);
    
    // Layout et Contraintes
    GridBagLayout gblPanel = new GridBagLayout();
    GridBagConstraints ctPanel = new GridBagConstraints();
    
    Image theImgAnglais = theKit.getImage(this.getClass().getResource("Images/anglais.gif"));
    Image theImgFrancais = theKit.getImage(this.getClass().getResource("Images/francais.gif"));
    ImageIcon theIconAnglais = new ImageIcon(theImgAnglais);
    ImageIcon theIconFrancais = new ImageIcon(theImgFrancais);
    MyJButton jbAnglais = new MyJButton("English", theIconAnglais);
    MyJButton jbFrancais = new MyJButton("Francais", theIconFrancais);
    
    // SLOTS -------------------------------------------------------------
    jbAnglais.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) { 
        if (Pref.debug) System.out.println("Bouton[Anglais] ... ");
        Pref.langue = "Anglais";
        Dico.chtLangue();
        customDialog.dispose();
      }
    });
    
    jbFrancais.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) { 
        if (Pref.debug) System.out.println("Bouton[Francais] ... ");
        Pref.langue = "Francais";
        Dico.chtLangue();
        customDialog.dispose();
      }
    });
          
    if (Pref.debug) System.out.println("Construction de la grille ...");
    JPanel pxPanel = new JPanel();
    pxPanel.setLayout(gblPanel);
    Utils.definitCtr(ctPanel, pxPanel, gblPanel);
    // The picture spans both columns of row 0, and the two buttons share row 1.
    Utils.constCtr(jlPartition, 0,0, 2, 1, 10,10, "NONE", "CENTER");
    Utils.constCtr(jbAnglais, 0,1, 1, 1, 10,10, "NONE", "CENTER");
    Utils.constCtr(jbFrancais, 1,1, 1, 1, 10,10, "NONE", "CENTER");
    
    // custom dialog
    customDialog = new JDialog(new JFrame(), "Solfege", true);
    customDialog.getContentPane().add(pxPanel, BorderLayout.CENTER);
    
    customDialog.pack();
    // After pack, the size is set explicitly to the preferred size.
    customDialog.setSize(customDialog.getPreferredSize().width, 
                         customDialog.getPreferredSize().height);
    
    Dimension preferredSize = customDialog.getPreferredSize();
    int widthD = preferredSize.width;
    int heightD = preferredSize.height;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the dialog: for a 1280x1024 screen and a 300x200 dialog, the location is (640-150,
    // 512-100) = (490, 412).
    Dimension targetSize = new Dimension(screenSize.width / 2, screenSize.height / 2);
    customDialog.setLocation(targetSize.width - widthD / 2,
                             targetSize.height - heightD / 2);
    
    // Blocks here until a button disposes the dialog, because it was created modal.
    customDialog.setVisible(true);
  }
}
