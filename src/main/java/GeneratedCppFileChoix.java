/*
 * Shows the sorted names of generated .h, .cc and makefile files from a source directory, and
 * opens a selected one in the editor. The file is looked for first in that directory, then in the
 * execution directory given by Generateur.getRepExe. A static instance count blocks a second
 * window, and each failing check in the constructor calls exit, which undoes the count. In trash
 * mode, when the first listed entry has no dot and six characters, the listing switches to the
 * last-sorted entry and replaces repertoireCpp and fdirCpp, so later timer reads and edits use
 * that location. A Swing timer re-runs listeElements every UNIT_TIME milliseconds and rebuilds the
 * list only when the result differs.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

//=======================================================
/** Fenetre comportant la liste des fichiers generes (.h, .cc, makefiles). */
public class GeneratedCppFileChoix extends Fenetre {
    // ~~~~~~~~~~~~~~~~~~~~~~~~ Attributs statiques ~~~~~~~~~~~~~~~~~~
    /** Le pas de controle pour la relecture de la liste des fichiers ou fonctions */
    static final int UNIT_TIME = 5000;
    // ~~~~~~~~~~~~~~~~~~~~~~~ Attributs d'instances ~~~~~~~~~~~~~~~~~
    /** Le timer pour la relecture de la liste des fichiers ou fonctions. */
    private Timer timer;
    /** Mis a jour SSi le timer a ete active lors de la construction. */
    private boolean timerLancer = false;   
    /** Le contenu extrait de la liste des fichiers du repertoire. */
    private Vector vListModel;
    /** Index selectionne dans la liste des fichiers du repertoire. */
    private int    indexListModel = -1;
    /** Le modele pour la liste des fichiers. */
    private DefaultListModel listModel;
    /** La liste des fichier */
    private MyJList     list;
    /** Le contenu de la liste des fichiers */
    private JScrollPane lsp;
    /** Les boutons. */
    private MyJButton bEdit, bQuit;
    /** Repertoires des fichiers generes et d'execution */
    private File fdirCpp;
    /**
     * Used only in the constructor's check that the execution directory exists.
     */
    private File fdirExe;
    /** Chemins des repertoires des fichiers generes et d'execution */
    private String repertoireCpp;
    /**
     * Prefix for the edit button's fallback lookup. File names are joined to it directly, so it
     * has to end with the separator.
     */
    private String repertoireExe;

    /**
     * Shared count of constructed instances that have not yet exited. A value above 1 right after
     * the increment means another window is already open.
     */
    private static int nbInstances = 0;
    
    /**
     * Kept so that the timer's calls to listeElements use the same trash mode as the initial read.
     */
    private boolean gIsTrash = false;
    //-------------------------------------------------------------------
    // ============================================= Constructeur unique.
    /** Constructeurs avec un repertoire en parametre. */
    GeneratedCppFileChoix (String in_repertoireCpp, boolean in_isTrash) {

        if ( Pref.debug ) System.out.println ("Const. GeneratedCppFileChoix('"+ in_repertoireCpp + "')");

        // ------------------ Controle unicite instance.
        ++nbInstances;
        // The counter is raised before the check and exit lowers it again, so a refused second
        // window leaves the count at 1 for the window that stays open.
        if ( nbInstances > 1 ) {
            msgErreurDejaOuvert();
            exit();
            return;
        }
        
        // ------------------ Initialisation fenetre
        gIsTrash = in_isTrash;
        repertoireCpp = in_repertoireCpp;
        // -------------------------------------- Repertoire .cpp
        fdirCpp = new File (repertoireCpp);
        // Each failed check calls exit and returns. timerLancer is still false at that point, so
        // exit does not touch the timer that was never created.
        if ( ! (fdirCpp.exists() && fdirCpp.isDirectory()) ) {
            msgErreurRepInexistant (repertoireCpp);
            exit();
            return;
        }
        // -------------------------------------- Repertoire execution
        repertoireExe = Generateur.getRepExe();
        fdirExe = new File (repertoireExe);
        if ( ! (fdirExe.exists() && fdirExe.isDirectory()) ) {
            msgErreurRepInexistant (repertoireExe);
            exit();
            return;
        }        
        // -------------------------------------- WindowListener
        addWindowListener (new WindowAdapter () {
                public void windowClosing (WindowEvent e) {
                    exit();
                }
            }
         );
        // -------------------------------------- Layout
        cp = getContentPane();
        gb = new GridBagLayout ();
        ct = new GridBagConstraints ();
        cp.setLayout (gb);
        // -------------------------------------------- Liste
        if ( Pref.debug ) System.out.println ("Declarations de la 'ListBox'");
        listModel = new DefaultListModel ();
        list = new MyJList (listModel);
        list.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        // Fifteen visible rows, against five in the function-file window, since the generated
        // files can be numerous.
        list.clearSelection ();
        list.setVisibleRowCount (15);
        lsp = new JScrollPane (list);
        // -------------------------------------------- label attention
        Image im=Toolkit.getDefaultToolkit().getImage (getClass().getResource("Images/attention.gif"));
        ImageIcon img=new ImageIcon (im);
        MyJLabel labAtt = null;
        MyJLabel lab1 = null, lab2 = null, lab3 = null;
        // The warning icon and its three labels are built only outside trash mode. In trash mode
        // they stay null, and they are never placed, because the grid placement tests in_isTrash
        // too.
        if ( ! in_isTrash ) {
            labAtt  = new MyJLabel (img);
            lab1    = new MyJLabel (Dico.getText("FCPP_labelAtt1"));
            lab2    = new MyJLabel (Dico.getText("FCPP_labelAtt2"));
            lab3    = new MyJLabel (Dico.getText("FCPP_labelAtt3"));
            // Style font rouge.
            Font f = lab1.getFont();
            // Keeps the label's default font family and size but switches it to italic. All three
            // labels share this font and the red colour.
            Font f1 = new Font (f.getName(), Font.ITALIC, f.getSize());
            lab1.setFont(f1); lab2.setFont(f1); lab3.setFont(f1);
            lab1.setForeground (Color.red); lab2.setForeground (Color.red); lab3.setForeground (Color.red);
        }
        // -------------------------------------------- Boutons
        if ( Pref.debug ) System.out.println ("Declarations des boutons ...");
        bEdit = new MyJButton (Dico.getText ("b_editer"));
        bQuit  = new MyJButton (Dico.getText ("b_quitter"));
        // -------------------------------------------- Actions boutons
        actionBoutonEdit();
        actionBoutonQuit();
        // -------------------------------------------- Panel general
        JPanel panel = new JPanel ();
        panel.setLayout (gb);
        panel.setBorder (BorderFactory.createTitledBorder
                                 (BorderFactory.createLineBorder (Color.blue), Dico.getText("FCPP_titrePanel")));
        // -------------------------------------- Construction de la grille
        if ( Pref.debug ) System.out.println ("Construction de la grille ...");
        Insets ins52 = new Insets (0, 5, 0, 5);
        Utils.definitCtr (ct, panel, gb);
        Utils.constCtr (lsp, 0, 0, 2, 4, 70, 100, "BOTH", "NONE");
        Utils.constCtr (bEdit, 2, 0, 1, 1, 0, 0, "HORI", "NONE");
        Utils.constCtr (bQuit,  2, 1, 1, 1, 0, 0, "HORI", "NONE");
        if ( ! in_isTrash ) {
            Utils.constCtr (labAtt, new Insets (0,5,0,5), 0, 5, 1, 3, 0, 0, "HORI", "NONE");
            Insets insLab = new Insets (2,5,2,5);
            Utils.constCtr (lab1  , insLab, 1, 5, 2, 1, 0, 0, "HORI", "CENTER");
            Utils.constCtr (lab2  , insLab, 1, 6, 2, 1, 0, 0, "HORI", "CENTER");
            Utils.constCtr (lab3  , insLab, 1, 7, 2, 1, 0, 0, "HORI", "CENTER");
        }
        // Panel general sur Cp.
        Utils.definitCtr (ct, cp, gb);
        Utils.constCtr (panel, 0, 0, 1, 1, 1, 1, "BOTH", "NONE");
        // Affichage fenetre.
        if ( Pref.debug ) System.out.println ("Affichage de la fenetre ...");
        // The title depends on trash mode, matching the warning labels, which also appear only
        // outside it.
        if ( ! in_isTrash ) {
            setTitle (Dico.getText("FCPP_titre"));
        }
        else {
            setTitle (Dico.getText("FCPP_titre2"));            
        }
        // The window is shown before the first read, so the list starts empty.
        afficheFenetre (true, true, 20, 20);
           // recuperation initiale liste fichiers:
        vListModel = listeElements (fdirCpp, gIsTrash);
        // In trash mode this first read may already have replaced repertoireCpp and fdirCpp with
        // the selected entry.
        valoriseListe ();
        // -------------------------------------------- Timer
        ActionListener tlsn = new ActionListener () {
                    public void actionPerformed (ActionEvent e) {
                        // The listener reads the current fdirCpp, which listeElements may have
                        // replaced, so later reads stay in that location. There the six-character
                        // test runs again on its own first entry.
                        Vector newList = listeElements (fdirCpp, gIsTrash);
                        if ( ! memeVecteur (vListModel, newList) ) {
                            // The stored list is replaced and the model rebuilt only on a
                            // difference, so the selection survives ticks where nothing has
                            // changed.
                            vListModel = (Vector) newList.clone();
                            valoriseListe ();
                        }
                    }
                };
        timer = new Timer (UNIT_TIME, tlsn);
        timer.start();
        timerLancer = true;
    }
    //--------------------------------------------------------- exit
    // ================================================== Fermeture fenetre
    protected void exit () {
        //------------------------------- Administration
        --nbFenetreOuverte;
        // Lowered on every exit, including refused or failed constructions, so a later window can
        // open.
        --nbInstances;
        //------------------------------- Arret Timer
        if ( timerLancer ) timer.stop();
        dispose();
    }
    //-------------------------------------------------------------------
    // ============================================= Test vecteurs egaux.
    private boolean memeVecteur (Vector v1, Vector v2) {
        
        // The comparison depends on order. The empty string that listeElements appends is compared
        // like any other entry.
        if ( v1.size() != v2.size() ) return false;
        for (int i=0; i<v1.size(); i++) {
            if ( ! ((String) v1.elementAt(i)).equals ((String) v2.elementAt(i)) )
                return false;
        }
        return true;
    }
    //---------------------------------------------------------------------
    // ============================================== Valorise les listes
    private void valoriseListe () {

        // As in the function-file window, the index is read before the model is cleared, and the
        // same index is selected again after the model is rebuilt.
        if ( Pref.debug ) System.out.println ("\t.valoriseListe(v) ...");
        // -------------------------- Memorise selection
        indexListModel = list.getSelectedIndex();
        // -------------------------- Vide la liste
        listModel.removeAllElements();
        for (int i=0; i<vListModel.size(); ++i) {
            listModel.addElement ( (String) vListModel.elementAt(i));
        }
        // -------------------------- Reactive selection
        list.setSelectedIndex (indexListModel);
        // listeElements always appends one empty entry, so when vListModel comes from it the model
        // holds at least one element and bEdit stays enabled.
        if ( listModel.getSize() < 1 ) {
            bEdit.setEnabled (false);
        } else {
            bEdit.setEnabled (true);
        }
    }
    //---------------------------------------------------------------
    // ============================================== Bouton[Quit]
    private void actionBoutonQuit () {

        bQuit.addActionListener (
                                 new ActionListener () {
                                     public void actionPerformed (ActionEvent e) {
                                         if ( Pref.debug ) System.out.println ("Bouton[Quit] ... ");
                                         exit();
                                     }
                                 }
                                 );
    }
    //---------------------------------------------------------------
    // ============================================== Bouton[Edit]
    private void actionBoutonEdit () {

        bEdit.addActionListener (
                                 new ActionListener () {
                                     public void actionPerformed (ActionEvent e) {
                                         if ( Pref.debug ) System.out.println ("Bouton[Modif] ... ");
                                         // -------------------- Memorise index selection.
                                         indexListModel = list.getSelectedIndex();
                                         String fname = (String) list.getSelectedValue();
                                         // -------------------- appel de l'editeur.
                                         String cheminFichier = repertoireCpp + fname;
                                         File fic= new File(cheminFichier);
                                         // A name missing from the source directory is looked up
                                         // in the execution directory instead, with no further
                                         // existence check.
                                         if ( ! fic.exists() ) {
                                             cheminFichier = repertoireExe + fname;
                                         }
                                         Utils.lanceEditeur (cheminFichier);
                                     }
                                 }
                                 );
    }
    //---------------------------------------------------------------
    // ============================================== Lecture infos
    private Vector listeElements (File dir, boolean isTrash) {
     
        // dir has to be a listable directory. The constructor checks this for fdirCpp. File.list
        // gives names in no guaranteed order, which is why they are sorted below.
        String farray[] = dir.list ();
        int nb = farray.length;
        if ( Pref.debug ) System.out.println ("\t.Nb fichiers : " + nb);
        
            // si on demande la poubelle : si le premier element n'a pas
            // de point et fait six caracteres, c'est un repertoire
            // a traverser pour arriver au contenu souhaite (fichiers);
            // on prend le dernier dans l'ordre de tri.
        if ( isTrash
                && 0 < nb
                && ! farray[0].contains(".")
                && farray[0].length() == 6 ) {
            //------------------ Tri a bulles
            String  s;
            // The six-character, no-dot test above was made on farray[0] in raw list order. Only
            // now are the names sorted, by the same bubble sort used below, so that the last one
            // can be picked.
            for (int j = nb; --j >= 0; ) {
                boolean flipped = false;
                for (int i = 0; i < j; i++) {
                    if (farray[i].compareTo(farray[i+1]) > 0) {
                        s = farray[i];
                        farray[i  ] = farray[i+1];
                        farray[i+1] = s;
                        flipped = true;
                    }
                }
                if (!flipped) {
                    break;
                }
            }
            // Example: entries "000001" and "000002" sort so that farray[nb-1] is "000002", and
            // repertoireCpp becomes the old path, then "000002", then the separator. This also
            // changes the source location used by the edit button and the timer.
            repertoireCpp = repertoireCpp + farray[nb-1] + Generateur.separateur;
            fdirCpp  = new File (repertoireCpp);
            farray = fdirCpp.list ();
            // From here on the listing and its count are those of the chosen entry, not of dir.
            nb = farray.length;
        }
        
            //------------------ Tri a bulles
        String  s;
        // Bubble sort by String.compareTo. Pass j moves the greatest remaining name to index j,
        // and a pass without any swap ends the sort early. compareTo orders by character code, so
        // "Makefile" sorts before "a.h".
        for (int j = nb; --j >= 0; ) {
            boolean flipped = false;
            for (int i = 0; i < j; i++) {
                if (farray[i].compareTo(farray[i+1]) > 0) {
                    s = farray[i];
                    farray[i  ] = farray[i+1];
                    farray[i+1] = s;
                    flipped = true;
                }
            }
            if (!flipped) {
                break;
            }
        }
        
            //------------------ Construction Vector avec les .h, .cc et makefiles
        String fname;
        Vector v = new Vector (5,3);
        for (int i = 0; i < nb; ++i) {
            fname = farray[i];
            // "akefile" matches both the Makefile and makefile spellings. Any name matching none
            // of the three tests is left out.
            if (    fname.endsWith(".h")
                ||  fname.endsWith(".cc")
                ||  fname.contains("akefile") ) v.addElement ( fname);
        }
        // One empty string is appended after the filtered names, so the result always has at least
        // one element, even for an empty directory.
        v.add ("");
        return v;
    }
}
