import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Classe permettant de lire un fichier de type texte,
 * ligne par ligne, et de decouper chaque ligne
 * en un mot cle suivi de ses arguments
 *
 */

public class FichierEntree {

    /* *******************************************************
    /* Attributs de la classe
    /* ******************************************************* */

    public static boolean debug = false;
    /** Le fichier a lire */
    private FileReader fichier;
    /** Le buffer d'entree */
    private BufferedReader buffer;
    /** Le nom du fichier */
    private String nomFichier;
    /** Marqueur de fin de fichier */
    public boolean eof = false;

    /** Le mot cle a stocker */
    public String motCle;
    /** Les arguments a stocker */
    public String[] args;
    /** Le nombre d'arguments */
    public int nbArgs = 0;

    /** Le type de ligne courante */
    public int typeLigneCour;
    /** Le type de ligne precedente */
    private int typeLigneRelatPrec;

    // Les differents types de lignes que l'on peut etre amene a rencontrer
    public static final int DEBUT       = 1;
    public static final int CORPS       = 2;
    public static final int FIN         = 3;
    public static final int COMMENTAIRE = 4;
    public static final int LIGNE_VIDE  = 5;
    /**
     * EOF also serves as the previous-line type right after opening, so a first DEBUT line is
     * accepted.
     */
    public static final int EOF         = 8;
    public static final int ERREUR      = 9;

    /* *******************************************************
    /* Methodes publiques de la classe
    /* ******************************************************* */

    /**
     * Constructeur de la classe
     */
    public FichierEntree(String nomFichier) {

        // Only stores the name; nothing is opened until ouverture() is called, and exist() can be
        // used before that.
        if (debug) System.out.println("Constructeur de FichierEntree");
        this.nomFichier = nomFichier;
    }


    /**
     * Controle ce l'existence du fichier a lire.
     * @return <code>boolean</code>
     */
    public boolean exist() {

        // Shows a warning dialog when the file is missing, so this call needs a display. It checks
        // existence only, not whether the file can be read.
        if (debug) System.out.println("Controle existence du fichier ...");

        // On crée une instance d'un fichier en lecture
        File aTester = new File(nomFichier);
        // On retourne vrai si le fichier existe
        if (aTester.exists()) {
            return true;
        }
        else {
            JOptionPane.showMessageDialog(null,
                Dico.getText("FE_labelFic") + " '" + nomFichier + "' " + Dico.getText("FE_noExists"),
                "Warning", JOptionPane.WARNING_MESSAGE);
            return false;
        }

    }


     /**
     * Ouverture du fichier de type texte
     */
    public void ouverture() {

        // Must run before lectureIntelligente(), since lectureLigne() clears args and reads from
        // buffer. On failure, eof is true, typeLigneCour is ERREUR and buffer stays unset.
        if (debug) System.out.println("Ouverture d'un fichier texte ...");

        // On creer un tableau de chaine de caracteres comprenant
        // autant de "cases" qu'il y a de mots maximums dans une ligne
        args = new String[Pref.nbArgsMaxi];

        // A missing file makes FileReader throw FileNotFoundException, which is an IOException and
        // lands in the catch below.
        try {
            // On cree un fichier en lecture
            fichier = new FileReader(nomFichier);
            // On place un buffer en entree
            buffer = new BufferedReader(fichier);
            // Pas de fin de fichier
            eof = false;
            // On suppose que la ligne precedente etait un EOF ... en ouvrant le fichier,
            // on se replace au debut ...
            typeLigneRelatPrec = EOF;
        }
        catch(IOException e) {
            // En cas de probleme, declarer une erreur et forcer un EOF
            eof = true;
            typeLigneCour = ERREUR;
            if (debug) System.out.println("ERREUR, Erreur lors de l'ouverture du fichier : "+e.toString());
        }
    }

    /**
     * Fermeture du fichier de type texte
     */
    public void fermeture() {

        // Closing errors are only reported when debug is on.
        try {
            fichier.close();
        }
        catch (IOException e){
            if (debug) System.out.println("ERREUR, Erreur lors de la fermeture du fichier. "+e.toString());
        }
    }

    /**
     * Lecture intelligente d'une ligne
     * Seules les lignes du type :
     *      mot-cle : argument [val2 val3] ...
     *      -------
     *   ou
     *      objet mon-objet {
     *      ....
     *      }
     *    ou
     *      ----------- (ligne de tirets)
     *   ou
     *      #    (ligne de commentaire)
     * seront acceptees ...
     */
    public void lectureIntelligente() {

        // The previous type is updated only from DEBUT, CORPS or FIN. Blank lines, comments and
        // ERREUR leave it unchanged, and the loop below never changes it, so every check compares
        // against the line returned by the previous call.
        if (debug) System.out.println("Lecture 'intelligente' d'une ligne ...");

        // On initialise le type de la ligne precedente
        if (typeLigneCour==DEBUT) typeLigneRelatPrec = DEBUT;
        if (typeLigneCour==CORPS) typeLigneRelatPrec = CORPS;
        if (typeLigneCour==FIN)   typeLigneRelatPrec = FIN;

        // On lit la ligne suivante
        lectureLigne();

        // ET ON RECOMMENCE TANT QU'ON A PAS LA BONNE LIGNE
        while (eof != true) {

            // Blank and comment lines loop back for another read. Every other type leaves with
            // break, except CORPS lines whose first argument is exactly "---", which are skipped.
            if (debug) System.out.println("   .type de ligne : "+typeLigneCour);

            // An object start is accepted only at file start or right after a FIN, so objects
            // cannot be nested.
            if (typeLigneCour==DEBUT) {
                if (debug) System.out.println("   .Debut d'un objet");
                // Si la ligne precedente n'est pas un EOF ou une fin d'objet
                // ==> erreur
                if ( (typeLigneRelatPrec!=EOF) && (typeLigneRelatPrec!=FIN) ) {
                    typeLigneCour = ERREUR;
                }
                break;
            }

            // A FIN needs a CORPS line just before it, so an object with no body line gives
            // ERREUR.
            if (typeLigneCour==FIN) {
                if (debug) System.out.println("   .Debut d'un objet");
                // Si la ligne precedente n'est pas un corps
                // ==> erreur
                if (typeLigneRelatPrec != CORPS) {
                    typeLigneCour = ERREUR;
                }
                break;
            }

            // A body line is valid only inside an object, right after its DEBUT or another CORPS.
            if (typeLigneCour==CORPS) {
                if (debug) System.out.println("   .Debut d'un objet");
                // Si la ligne precedente n'est ni un debut, ni un corps
                // ==> erreur
                if ( (typeLigneRelatPrec!=DEBUT) && (typeLigneRelatPrec!=CORPS) ) {
                    typeLigneCour = ERREUR;
                }
                // Si, c'est une ligne qui commence par les 3 tirets (fin de table predefinie),
                // on permet d'avancer !!!
                if (args[0].equals("---")==false) {
                    break;
                }
            }

            else if ((typeLigneCour==COMMENTAIRE) || (typeLigneCour==LIGNE_VIDE)) {
                if (debug) System.out.println("   .Ligne VIDE ou COMMENTAIRE");
                // Nothing to do ...
            }

            else {
                // Anything else, including ERREUR from lectureLigne(), stops the loop and is
                // reported as ERREUR.
                if (debug) System.out.println("\n\nERREUR, Type de ligne inconnu !!!");
                typeLigneCour = ERREUR;
                break;
            }

            // A la fin ... lire la ligne suivante ...
            lectureLigne();

        }

        // Si la ligne NE DOIT PAS etre la derniere
        if ( (eof==true) && ( (typeLigneRelatPrec!=EOF) && (typeLigneRelatPrec!=FIN) ) ) {
            // Reaching end of file is valid only at file start or right after a FIN. Ending inside
            // an open object yields ERREUR.
            typeLigneCour = ERREUR;
        }

    }


    /* *******************************************************
    /* Methodes privees de la classe
    /* ******************************************************* */

    /**
     * Permet de lire une ligne du fichier,
     * de la couper en mots cles et arguments et
     * de mettre a jour le modele ...
     */
    private void lectureLigne() {

        // Everything from the previous line is cleared first, so blank, comment and EOF lines come
        // back with motCle null and nbArgs 0.
        if (debug) System.out.println("Lecture d'une ligne ...");

        // On reinitialise le nombre d'arguments
        nbArgs = 0;
        motCle = null;
        for (int i=0 ; i<Pref.nbArgsMaxi ; i++) {
            args[i] = null;
        }

        try {

            // On lit la ligne suivante ... s'il n'y en a plus, eof prendra
            // la valeur true ...
            String ligne = buffer.readLine();

            // readLine() returns null only at end of stream.
            if (ligne==null) {
                if (debug) System.out.println("FIN FICHIER DETECTE");
                typeLigneCour = EOF;
                eof = true;
            }

            else {
                if (debug) System.out.println("   <FichierEntree Ligne courante> : "+ligne);

                Object os = null;
                int egalIndex = 0;

                // Nettoyer les blancs debut/fin de chaine (supprime aussi les "\n")
                String ligneNettoyee = ligne.trim();

                if (debug) System.out.println("   <FichierEntree     apres trim> : "+ligneNettoyee);

                //------------------------------------
                // LIGNE VIDE
                //------------------------------------
                if ( ligneNettoyee.length()==0 ) {
                    if (debug) System.out.println("    LIGNE VIDE");
                    typeLigneCour = LIGNE_VIDE;
                }

                //------------------------------------
                // COMMENTAIRE
                //------------------------------------
                else if ( (ligneNettoyee.startsWith("#"))
                            || (ligneNettoyee.startsWith("/")) ) {
                    if (debug) System.out.println("    Commentaire # ou / ...");
                    typeLigneCour = COMMENTAIRE;
                }

                //------------------------------------
                // DEBUT OBJET
                //------------------------------------
                else if (ligneNettoyee.indexOf("{") > -1) {
                    // Checked before '}' and ':', so any line holding '{' is a DEBUT whatever else
                    // it contains. Example: "objet moteur {" gives motCle "objet", args[0]
                    // "moteur" and nbArgs 1.
                    if (debug) System.out.println("DEBUT DO ...");
                    // On a une ligne de debut d'objet !!!
                    typeLigneCour = DEBUT;
                    String[] argsTemp = new String[2];
                    argsTemp = decoupeObjet(ligneNettoyee);
                    motCle = argsTemp[0];
                    args[0] = argsTemp[1];
                    nbArgs++;
                }

                //------------------------------------
                // FIN D'OBJET
                //------------------------------------
                else if (ligneNettoyee.indexOf("}") > -1) {
                    // Any line with '}' and no '{' ends an object. The rest of that line is
                    // ignored and no arguments are kept.
                    if (debug) System.out.println("FIN   DO ...");
                    // On a une ligne de Fin d'objet !!!
                    typeLigneCour = FIN;
                }

                //------------------------------------
                // LIGNE AVEC ARGS
                //------------------------------------
                else if (ligneNettoyee.indexOf(":")  > -1) {
                    // Example: 'vitesse : 12 "a b" x' gives motCle "vitesse", args "12", '"a b"'
                    // and "x", and nbArgs 3.
                    if (debug) System.out.println("    texte ...");
                    typeLigneCour = CORPS;
                    String[] argsTemp = new String[2];

                    // On s'assure de decouper d'abord le mot cle
                    argsTemp = decoupeMotCle(ligneNettoyee);
                    motCle = argsTemp[0];
                    // A ':' in first position leaves motCle null, which marks the line as ERREUR.
                    if (motCle == null) typeLigneCour = ERREUR;
                    // Puis on decoupe les arguments un par un
                    while (argsTemp[1] != null) {
                        argsTemp = decoupeArguments(argsTemp[1]);
                        // At most Pref.nbArgsMaxi words are kept. The word past the limit sets
                        // ERREUR, and this message prints even when debug is off.
                        if (nbArgs > (Pref.nbArgsMaxi - 1)) {
                            System.out.println("\n!!! La ligne suivante est trop longue :\n"+ligneNettoyee);
                            System.out.println("\n!!! Laisser au maximum "+Pref.nbArgsMaxi+" mots dans la partie droite.\n");
                            typeLigneCour = ERREUR;
                            break;
                        } else {
                            args[nbArgs++] = argsTemp[0];
                        }
                    }

                    if (debug) {
                        for (int i=0 ; i<nbArgs ; i++) {
                            System.out.println("   .args ("+i+") : '"+args[i]+"'");
                        }
                    }
                    // On sort directement de la methode
                    return;
                }

                else {
                    // Text holding none of '{', '}' or ':' is not part of the syntax.
                    if (debug) System.out.println("ERREUR, ligne inconnue ...");
                    typeLigneCour = ERREUR;
                }
            }
        }
        catch(IOException e) {
            // En cas de probleme, declarer une erreur
            typeLigneCour = ERREUR;
            // eof stays false here, so the caller stops on ERREUR rather than on end of file.
            if (debug) System.out.println("ERREUR, Erreur lors de la lecture ... "+e.toString());
        }

    }


    /**
     * Permet de decouper op1 op2 op3 op4 et de le transformer
     * en une op1 suivie de op2
     *
     * @param phrase
     * @return <code>String[] - mot1,mot2</code>
     */
    public static String[] decoupeObjet(String phrase) {

        // Splits at the first space and keeps only the next word, so a trailing "{" is dropped.
        // With no space both entries stay null, and "a{" gives a null keyword.
        if (debug) System.out.println("decoupeObjet : \n"+"\t.phrase : "+phrase);

        String[] mots = new String[2];

        // On trouve le premier espace entre les caractères
        int index = phrase.indexOf(" ");

        if (index > 0) {
            // On extrait la première valeur entre les caractères
            mots[0] = phrase.substring(0,index);
            mots[0] = mots[0].trim();

            // On extrait la phrase restante
            mots[1] = phrase.substring(index+1, phrase.length());
            mots[1] = mots[1].trim();

            // Dans cette phrase restante on suppose qu'il n'y a qu'un seul mot
            // On supprime l'autre partie si elle existe
            if (mots[1].indexOf(" ")>0) {
                int indexE = mots[1].indexOf(" ");
                mots[1] = mots[1].substring(0,indexE);
                mots[0] = mots[0].trim();
                mots[1] = mots[1].trim();
            }

        }

        // On retourne les deux objets
        return mots;

    }

    /**
     * Permet de decouper op1 : op2 op3 op4 et de le transformer
     * en une op1 suivie de op2 op3 op4
     *
     * @param phrase
     * @return <code>String[] - mot1,mot2 op3 op4 ...</code>
     */
    public static String[] decoupeMotCle(String phrase) {

        // Splits at the first ':' only, so later colons stay in the value part. Example: "fichier
        // : c:/x" gives "fichier" and "c:/x". A colon at index 0 leaves both entries null.
        if (debug) System.out.println("decoupeMotCle : \n"+"\t.phrase : "+phrase);

        String[] mots = new String[2];

        // On trouve le premier deux-points
        int index = phrase.indexOf(":");

        if (index > 0) {
            mots[0] = phrase.substring(0,index);
            mots[1] = phrase.substring(index+1, phrase.length());
            mots[0] = mots[0].trim();
            mots[1] = mots[1].trim();
        }

        if (debug) System.out.println("decoupeMotCle returns ['"+mots[0]+"' '"+mots[1]+"']");
        // On retourne les deux objets
        return mots;

    }



    /**
     * Permet de decouper op1 op2 op3 op4 et de le transformer
     * en un premier argument "op1" (ou une chaine entre guillemets)
     * suivi du reste "op2 op3 op4"
     *
     * @param phrase
     * @return <code>String[] - [0] = premier argument, [1] = reste (ou null)</code>
     */
    public static String[] decoupeArguments(String phrase) {

        // Entry [1] is null when nothing follows, which ends the caller's loop. A quoted argument
        // keeps its quotes and inner spaces, so '"a b" x' gives '"a b"' and "x".
        if (debug) System.out.println("decoupeArguments : \n"+"\t.phrase : "+phrase);

        String[] args = new String[2];

        // Si on demarre sur une chaine de car guillemets : "
        // alors:
        // 1- args[0] = la chaine entre guillemets
        // 2- args[1] = la suite de la phrase (ou null)
        if (phrase.startsWith("\"")) {
            // On coupe le premier caractere
            String phraseTemp = phrase.substring(1,phrase.length());
            // On trouve le guillemet fermant : "
            int index = phraseTemp.indexOf("\"");
            // On reconstitue la chaine en ajoutant le premier carractere (")
            // et en conservant le guillemet fermant
            args[0] = "\""+phraseTemp.substring(0,index+1);
            args[0] = args[0].trim();
            if ((index + 1) < phraseTemp.length()) {
                // On extrait la phrase restante
                args[1] = phraseTemp.substring(index+1, phraseTemp.length());
                args[1] = args[1].trim();
            }
            else {
                args[1] = null;
            }
        }
        else {
            // On trouve le premier espace entre les caractères
            int index = phrase.indexOf(" ");

            // Only spaces separate words, so "1\t2" stays one argument. Runs of spaces are
            // absorbed by trimming the rest.
            if (index > 0) {
                // On extrait la premiere valeur entre les caracteres
                args[0] = phrase.substring(0,index);
                //
                // On extrait la suite de la phrase
                args[1] = phrase.substring(index+1, phrase.length());
                //
                args[0] = args[0].trim();
                args[1] = args[1].trim();
            }

            else {
                // S'il n'y a pas d'espace, C'est QUE c'est la fin de la ligne !!!!
                // on met tout le phrase dans args[0] et "null" dans args[1]
                args[0] = phrase;
                args[0] = args[0].trim();
                args[1] = null;
            }

        }

        // On retourne les deux objets
        return args;
    }



    /* *******************************************************
    /* Methodes de classe publiques
    /* ******************************************************* */

    /**
     * Demande confirmation sur le fait de quitter le processus
     * de lecture du fichier en cours de lecture ...
     * @return <code>boolean</code>
     */
    public static boolean confirmeQuitLecture(String nomDuFichier, String nomObjet) {

        // Returns true only for the second option, which is also the default button. The first
        // option, or closing the dialog (CLOSED_OPTION, -1), gives false.
        Object[] os = new Object [2];
        os[0] = Dico.getText("FE_confQuitLOp1");
        os[1] = Dico.getText("FE_confQuitLOp2");

        int reponse =
            JOptionPane.showOptionDialog(null,
                                         Dico.getText("FE_problemeLecture") + Dico.getText("FE_surFichier") + "'"+nomDuFichier+"'"
                                         + Dico.getText("FE_pourObjet") + "'"+nomObjet+"'" + Dico.getText("FE_confQuitLect"),
                                         Dico.getText("FE_problemeLecture"),
                                         JOptionPane.YES_NO_OPTION,
                                         JOptionPane.ERROR_MESSAGE,
                                         null,
                                         os,
                                         os[1]);

        if (reponse==1) {
            return true;
        }
        else {
            return false;
        }

    }


    /**
     * Methode permetant de demander à l'utilisateur de confirmer
     * l'ajout d'un element de natureAttribut a la fin d'une liste ...
     *
     * @param nomDuFichier
     * @param nomObjet
     * @param nomAttribut
     * @return <code>boolean</code>
     */
    public static boolean confirmeAjoutElement(String nomDuFichier, String nomObjet, String nomAttribut) {

        // This is the reverse of confirmeQuitLecture: the second (default) option gives false,
        // while the first option or closing the dialog gives true.
        Object[] os = new Object [2];
        os[0] = Dico.getText("FE_confAjouEOp1");
        os[1] = Dico.getText("FE_confAjouEOp2");

        int reponse =
            JOptionPane.showOptionDialog(null,
                                         Dico.getText("FE_confAjouElem") + Dico.getText("FE_surFichier") + "'"+nomDuFichier+"'"
                                         + Dico.getText("FE_pourObjet") + "'"+nomObjet+"'" + Dico.getText("FE_pourAttribut") + "'"+nomAttribut+"'\n",
                                         Dico.getText("FE_problemeLecture"),
                                         JOptionPane.YES_NO_OPTION,
                                         JOptionPane.ERROR_MESSAGE,
                                         null,
                                         os,
                                         os[1]);

        if (reponse==1) {
            return false;
        }
        else {
            return true;
        }

    }


}
