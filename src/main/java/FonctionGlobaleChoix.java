/*
 * Shows, in a window, the function files of one directory and lets the user create, edit, rename
 * and delete them through buttons. Three internal function names are left out of the list. A
 * static vector of directory paths lets the constructor refuse a path that another window already
 * manages, and exit takes this window's entry out again. Once the window is shown, a Swing timer
 * re-reads the directory every UNIT_TIME milliseconds. When the filtered names differ in content
 * or order from vListModel, it stores them there and calls valoriseListe, which rebuilds the list
 * model and enables or disables the buttons that act on the selection. Each file operation builds
 * its path as the directory, Generateur.separateur, the name and ".t1", and each one marks the
 * simulation modified through Generateur.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

//=======================================================
/** Fenetre comportant la liste des fichiers pour une Fonction
    Globale. */
public class FonctionGlobaleChoix extends Fenetre {
    // ~~~~~~~~~~~~~~~~~~~~~~~~ Attributs statiques ~~~~~~~~~~~~~~~~~~
    /** Le pas de controle pour la relecture de la liste des fichiers */
    static final int UNIT_TIME = 5000;
    // ~~~~~~~~~~~~~~~~~~~~~~~ Attributs d'instances ~~~~~~~~~~~~~~~~~
    /** Le timer pour la relecture de la liste des fonctions de gestion globale. */
    protected Timer timer;
    /** Mis a jour SSi le timer a ete active lors de la construction. */
    protected boolean timerLancer = false;   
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
    private MyJButton bAjout, bModif, bRename, bSuppr, bQuit;
    /** Repertoire de la liste des fonctions de gestion globale */
    private File dir;
    /** Repertoire de la liste des fonctions de gestion globale */
    private String repertoire;

    /** Vecteur, les fenetres pour les fonctions de gestion globale
        deja ouvertes. */
    private static Vector vListeFenetreOuverte;

    /** Repertoire dont liste est geree par une fenetre. */
    private String cheminRepertoire;
    //-------------------------------------------------------------------
    // ============================================= Constructeur unique.
    /** Constructeur avec un repertoire en parametre. */
    FonctionGlobaleChoix (String in_cheminRepertoire, boolean in_avecAjout) {

        if ( Pref.debug ) System.out.println ("Const. FonctionGlobaleChoix() avec '"
                                              + in_cheminRepertoire + "'");

        // ------------------ Construction vecteur fenetre deja ouvertes.
        cheminRepertoire = in_cheminRepertoire;
        // The vector is static and is created on the first construction, so every instance checks
        // against and adds to the same list of open directories.
        if ( vListeFenetreOuverte == null ) vListeFenetreOuverte = new Vector();
        for (int id=0; id<vListeFenetreOuverte.size(); ++id) {
            // The comparison uses equals, so two separately built but equal path strings count as
            // the same directory. On a match the constructor returns before it adds the window
            // listener, builds the layout or starts a timer.
            if ( ((String) vListeFenetreOuverte.elementAt (id)).equals (cheminRepertoire) ) {
                msgErreurDejaOuvert();
                return;
            }
        }
        // The path is recorded before the directory is checked. If the directory turns out to be
        // missing, the exit call further down runs the removal loop for this path.
        vListeFenetreOuverte.addElement (cheminRepertoire);
        
        // ------------------ Initialisation fenetre
        addWindowListener (new WindowAdapter () {
                // Closing from the title bar goes through exit, just like the quit button, so the
                // path is unregistered and the timer stopped in the same way.
                public void windowClosing (WindowEvent e) {
                    exit();
                }
            }
        );
        // -------------------------------------- Repertoire
        if ( Pref.debug ) System.out.println ("Controle l'existence du repertoire");
        repertoire = cheminRepertoire;
        dir = new File (repertoire);
        // Layout, list and timer are built only for an existing directory. Otherwise an error is
        // shown and exit disposes the window while timerLancer is still false.
        if ( dir.exists() && dir.isDirectory() ) {
            // -------------------------------------- Layout
            cp = getContentPane();
            gb = new GridBagLayout ();
            ct = new GridBagConstraints ();
            cp.setLayout (gb);
            // -------------------------------------------- Liste
            if ( Pref.debug ) System.out.println ("Declarations de la 'ListBox'");
            listModel = new DefaultListModel ();
            list = new MyJList (listModel);
            // Single selection makes getSelectedValue name exactly one file for the modify, rename
            // and delete buttons.
            list.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
            list.clearSelection();
            list.setVisibleRowCount (5);
            lsp = new JScrollPane (list);
            // -------------------------------------------- Boutons
            if ( Pref.debug ) System.out.println ("Declarations des boutons ...");
            bAjout = new MyJButton (Dico.getText ("b_creer"));
            bModif = new MyJButton (Dico.getText ("b_modifier"));
            bRename= new MyJButton (Dico.getText ("b_renommer"));
            bSuppr = new MyJButton (Dico.getText ("b_supprimer"));
            bQuit  = new MyJButton (Dico.getText ("b_quitter"));
            // -------------------------------------------- Actions boutons
            actionBoutonAjout();
            actionBoutonModif();
            actionBoutonRename();
            actionBoutonSuppr();
            actionBoutonQuit();
            // -------------------------------------------- Panel general
            JPanel panel = new JPanel ();
            panel.setLayout (gb);
            // The border title depends only on whether the managed path ends with
            // UserFunction.s_userFunction.
            if ( cheminRepertoire.endsWith(UserFunction.s_userFunction) ) {
                panel.setBorder (BorderFactory.createTitledBorder
		             (BorderFactory.createLineBorder (Generateur.lineColor), Dico.getText("FF_titrePanelb")));
            }
            else {
                panel.setBorder (BorderFactory.createTitledBorder
		      (BorderFactory.createLineBorder (Generateur.lineColor), Dico.getText("FF_titrePanela")));
            }
            // -------------------------------------- Construction de la grille
            if ( Pref.debug ) System.out.println ("Construction de la grille ...");
            Insets ins52 = new Insets (0, 5, 0, 5);
            Utils.definitCtr (ct, panel, gb);
            Utils.constCtr (lsp, 0, 0, 1, 6, 70, 100, "BOTH", "NONE");
            // Listeners were attached to all five buttons above. This flag only decides which
            // buttons are placed in the panel. When it is false, only modify and quit are added,
            // so creation, renaming and deletion cannot be reached from this window.
            if ( in_avecAjout ) {
                Utils.constCtr (bAjout, 1, 0, 1, 1, 0, 0, "HORIZONTAL", "NONE");
                Utils.constCtr (bModif, 1, 1, 1, 1, 0, 0, "HORIZONTAL", "NONE");
                Utils.constCtr (bRename,1, 2, 1, 1, 0, 0, "HORIZONTAL", "NONE");
                Utils.constCtr (bSuppr, 1, 3, 1, 1, 0, 0, "HORIZONTAL", "NONE");
                Utils.constCtr (bQuit , 1, 4, 1, 1, 0, 0, "HORIZONTAL", "NONE");
            } else {
                Utils.constCtr (bModif, 1, 0, 1, 1, 0, 0, "HORIZONTAL", "NONE");
                Utils.constCtr (bQuit , 1, 1, 1, 1, 0, 0, "HORIZONTAL", "NONE");
            } // FinSi in_avecAjout
            // Panel general sur Cp.
            Utils.definitCtr (ct, cp, gb);
            Utils.constCtr (panel, 0, 0, 1, 1, 1, 1, "BOTH", "NONE");
            // Affichage fenetre.
            if ( Pref.debug ) System.out.println ("Affichage de la fenetre ...");
            // titre pour def.globale == cas particulier.
            String chemin = "<kbs>" + Generateur.separateur + "Fct" + Generateur.separateur + UserFunction.s_userFunction;
            // Both titles are independent of the actual directory: the first one shows the fixed
            // path built in chemin, not cheminRepertoire.
            if ( cheminRepertoire != UserFunction.s_userFunction ) {
                setTitle (Dico.getText("FF_titre1a") + " '" + chemin + "' ");
            } else {
                setTitle (Dico.getText("FF_titre1b"));
            }
            // The window is shown before the first directory read, so it opens with an empty list
            // that valoriseListe fills just below.
            afficheFenetre (true, true, 20, 20);
            // recuperation initiale liste fonctions du dir.:
            Vector v = UserFunction.listeElements (dir);
            // exclusion des fonctions internes:
            String fname;
            // The initial read skips the same three internal names as the timer listener further
            // down. A change to the exclusion has to be made in both loops.
            vListModel = new Vector (5,3);
            for (int i = 0; i < v.size(); ++i) {
                fname = (String) v.elementAt(i);
                 if (    fname.equals(UserFunction.s_myParseMainArguments)
                     ||  fname.equals(UserFunction.s_fctEnumToInt      )
                     ||  fname.equals(UserFunction.s_fctEnumToChar     ) ) continue;
                vListModel.addElement ( fname );
            }
            // vListModel now holds the filtered names in the order UserFunction.listeElements
            // returned them.
            valoriseListe ();
            // -------------------------------------------- Timer
            ActionListener tlsn = new ActionListener () {
                        // A Swing timer runs this on the event dispatch thread. It rebuilds the
                        // filtered list every time but touches the model only when something
                        // differs, so an unchanged directory leaves the user's selection alone.
                        public void actionPerformed (ActionEvent e) {
                            Vector v1 = UserFunction.listeElements (dir);
                            String fname;
                            Vector newList = new Vector (5,3);
                            for (int i = 0; i < v1.size(); ++i) {
                                fname = (String) v1.elementAt(i);
		                if (    fname.equals(UserFunction.s_myParseMainArguments)
		                    ||  fname.equals(UserFunction.s_fctEnumToInt      )
		                    ||  fname.equals(UserFunction.s_fctEnumToChar     ) ) continue;
                                newList.addElement ( fname );
                            }
                            // Example: vListModel [a, b] against a new read [a, b, c] differs in
                            // size, so the list is rebuilt. [b, a] against [a, b] also triggers a
                            // rebuild, because memeVecteur compares position by position.
                            if ( ! memeVecteur (vListModel, newList) ) {
                                vListModel = (Vector) newList.clone();
                                valoriseListe ();
                            }
                        }
                    };
            // timerLancer is set only once the timer exists and runs, so exit calls stop only on a
            // real timer.
            timer = new Timer (UNIT_TIME, tlsn);
            timer.start();
            timerLancer = true;
        }
        else {
            msgErreurRepInexistant (cheminRepertoire);
            exit();
        }
    }
    //--------------------------------------------------------- exit
    // ================================================== Fermeture fenetre
    protected void exit () {
        // --------------- Retrait de la liste des fenetres ouvertes
        for (int id=0; id<vListeFenetreOuverte.size(); ++id) {
            if ( ((String) vListeFenetreOuverte.elementAt (id)) == cheminRepertoire ) {
                vListeFenetreOuverte.removeElementAt (id);
            }
        }
        // nbFenetreOuverte is decremented on every call, including the exit made from the
        // constructor when the directory is missing.
        --nbFenetreOuverte;
        // --------------- Arret Timer
        if ( timerLancer ) timer.stop();
        dispose();
    }
    //-------------------------------------------------------------------
    // ============================================== Test vecteurs egaux.
    private boolean memeVecteur (Vector v1, Vector v2) {
        
        // The comparison depends on order. Different sizes return false at once, two empty vectors
        // return true, and otherwise the first differing position returns false.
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

        // The selected index is read before the model is cleared, because clearing the model loses
        // the selection. The same index is then selected again, so it may point to a different
        // name if entries were added or removed before it.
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
        // An empty list disables modify, rename and delete, which all work on the selected name.
        // Create and quit stay enabled.
        if ( listModel.getSize() < 1 ) {
            bModif.setEnabled (false);
            bRename.setEnabled (false);
            bSuppr.setEnabled (false);
        } else {
            bModif.setEnabled (true);
            bRename.setEnabled (true);
            bSuppr.setEnabled (true);
        }
    }
    //---------------------------------------------------------------
    // ============================================== Bouton[Quit]
    private void actionBoutonQuit () {

        bQuit.addActionListener (
                                 new ActionListener () {
                                     public void actionPerformed (ActionEvent e) {
                                         if ( Pref.debug ) System.out.println ("Bouton[Quit] ... ");
                                         // Quitting shares exit with the window-closing listener.
                                         exit();
                                     }
                                 }
                                 );
    }
    //---------------------------------------------------------------
    // ============================================== Bouton[Ajout]
    private void actionBoutonAjout () {

        bAjout.addActionListener (
                                 new ActionListener () {
                                     public void actionPerformed (ActionEvent e) {
                                         if ( Pref.debug ) System.out.println ("Bouton[Ajout] ... ");
                                         //   nom fichier
                                         String fn = JOptionPane.showInputDialog (null, Dico.getText("FF_demandeNomFic"));
                                         // A null reply means the input dialog was cancelled.
                                         if ( fn == null ) return;
                                         // The name is validated by
                                         // GestionSimulateur.ctrlNomFichier before any path is
                                         // built from it.
                                         if ( ! GestionSimulateur.ctrlNomFichier (fn) ) {
                                             String m = Dico.getText("FF_erreurNomFic1");
                                             m += "\n" + Dico.getText("FF_erreurNomFic2");
                                             JOptionPane.showMessageDialog (null, m+"\n");
                                             return;
                                         }
                                         // Example: directory d and name f give d, the separator,
                                         // then "f.t1". The extension is added here, so the user
                                         // types only the name.
                                         String cheminFichier = repertoire + Generateur.separateur + fn + ".t1";
                                         File f = new File (cheminFichier);
                                         // An existing file is never overwritten. The user is told
                                         // and nothing is created.
                                         if ( f.exists() ) {
                                             JOptionPane.showMessageDialog (null, Dico.getText("FF_erreurFicExist"));
                                             return;
                                         }
                                         // UserFunction.creatFctDeveloppeur creates the file, and
                                         // it is then opened in the editor. The list shows the new
                                         // name only after the timer's next read, since nothing
                                         // here updates vListModel.
                                         UserFunction.creatFctDeveloppeur (repertoire, fn);
                                         Utils.lanceEditeur (cheminFichier);
                                         Generateur.setEtatSimuModifie();
                                     }
                                 }
                                 );
    }
    //---------------------------------------------------------------
    // ============================================== Bouton[Suppr]
    private void actionBoutonSuppr () {

        bSuppr.addActionListener (
                                 new ActionListener () {
                                     public void actionPerformed (ActionEvent e) {
                                         if ( Pref.debug ) System.out.println ("Bouton[Suppr] ... ");
                                         // -------------------- Memorise index selection.
                                         indexListModel = list.getSelectedIndex();
                                         String select = (String) list.getSelectedValue();
                                         // -------------------- Confirmation
                                         int reponse = JOptionPane.showConfirmDialog (null, Dico.getText("FF_message")+" "+select+" ?", "Question", 0);
                                         // Any reply other than yes, including closing the dialog,
                                         // cancels the deletion.
                                         if ( reponse != JOptionPane.YES_OPTION ) return;
                                         // -------------------- Suppression d'un fichier.
                                         Utils.fileDelete (repertoire + Generateur.separateur + select + ".t1");
                                         // valoriseListe rebuilds from vListModel, which still
                                         // holds the deleted name until the timer's next read
                                         // replaces it.
                                         valoriseListe ();
                                         Generateur.setEtatSimuModifie ();
                                     }
                                 }
                                 );
    }
    //---------------------------------------------------------------
    // ============================================== Bouton[Modif]
    private void actionBoutonModif () {

        bModif.addActionListener (
                                 new ActionListener () {
                                     public void actionPerformed (ActionEvent e) {
                                         if ( Pref.debug ) System.out.println ("Bouton[Modif] ... ");
                                         // -------------------- Memorise index selection.
                                         indexListModel = list.getSelectedIndex();
                                         // The path is the selected name plus ".t1" in the managed
                                         // directory. The simulation is marked modified as soon as
                                         // the editor is launched, whether or not the file is then
                                         // changed.
                                         String fname = (String) list.getSelectedValue();
                                         // -------------------- appel de l'editeur.
                                         Utils.lanceEditeur (repertoire + Generateur.separateur + fname + ".t1");
                                         Generateur.setEtatSimuModifie ();
                                     }
                                 }
                                 );
    }
    //---------------------------------------------------------------
    // ============================================== Bouton[Rename]
    private void actionBoutonRename () {

        bRename.addActionListener (
                                 new ActionListener () {
                                     public void actionPerformed (ActionEvent e) {
                                         if ( Pref.debug ) System.out.println ("Bouton[Rename] ... ");
                                         // -------------------- Memorise index selection.
                                         indexListModel = list.getSelectedIndex();
                                         String oldName = (String) list.getSelectedValue();
                                         // Renaming needs a selected name and does nothing without
                                         // one.
                                         if ( oldName == null ) return;
                                         String oldPath = repertoire + Generateur.separateur + oldName + ".t1";
                                         // -------------------- nouveau nom
                                         String newName = JOptionPane.showInputDialog (null, Dico.getText("FF_demandeNewFctName"), oldName, JOptionPane.QUESTION_MESSAGE);
                                         if ( newName == null  ) return;
                                         if ( ! GestionSimulateur.ctrlNomFichier (newName) ) {
                                             JOptionPane.showMessageDialog (null, Dico.getText("FF_erreurNomFic"));
                                             return;
                                         }
                                         String newPath = repertoire + Generateur.separateur + newName + ".t1";
                                         File currentFile = new File (newPath);
                                         // If the target name is already taken, the action stops
                                         // before any file is touched.
                                         if ( currentFile.exists() ) {
                                             JOptionPane.showMessageDialog (null, Dico.getText("FF_erreurFicExist"));
                                             return;
                                         }
                                         // -------------------- remplacement dans fichier courant
                                         File oldFile = new File (oldPath);
                                         // The old name is replaced inside the function's own file
                                         // while that file is still at oldPath. The rename comes
                                         // after, so this replacement must come first.
                                         Utils.interactiveStringReplacement (oldFile, oldName, newName, 3);
                                         //------------------- Renommage du fichier
                                         oldFile.renameTo (new File (newPath));
                                         //------------------- Remplacement nom de la fonction dans les autres fichiers
                                         Vector vFiles = Generateur.listFctFilesInDepth (".t1");
                                         // The same replacement is then run on every ".t1" file
                                         // found by Generateur.listFctFilesInDepth, so text equal
                                         // to the old name in the other function files is
                                         // rewritten to the new name as well.
                                         int nbFiles = vFiles.size();
                                         for (int i = 0; i < nbFiles; i++) {
                                             File currentfi = (File) vFiles.elementAt (i);
                                             String currentPath = currentfi.getPath();
                                             Utils.interactiveStringReplacement (new File (currentPath), oldName, newName, 3);
                                         }
                                         
                                         // The simulation is marked modified once the file has
                                         // been renamed and all the replacements have run.
                                         Generateur.setEtatSimuModifie ();
                                     }
                                 }
                                 );
    }
}
