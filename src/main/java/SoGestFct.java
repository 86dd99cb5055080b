import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Le SoGestFct gere une fonction ecrite par l'utilisateur (corps C++) d'une
 * fenetre de modification : son nom, la creation / modification de son
 * fichier dans l'editeur de texte et sa suppression.
 * Affichage : la fenetre place elle-meme les trois elements publics
 *          tfFctName | btnPanel (Creer-Modifier, Supprimer) | autoNameCbx
 * Fichiers (repertoire Generateur.getRepFct() + repertoire terminal) :
 *          nom.t1   corps valide, lu par la generation C++
 *          nom.t2   copie de travail ouverte dans l'editeur
 *          nom.t2~  sauvegarde laissee par l'editeur
 */
public class SoGestFct
{
  public SoTextField  tfFctName;           // nom de la fonction
  public JPanel       btnPanel;            // boutons Creer/Modifier et Supprimer
  public SoCheckBox   autoNameCbx;         // nom automatique
  private MyJButton   bEdit;
  private MyJButton   bSuppr;
  private FenetreModif owner;
  private String   repTerminal;            // sous-repertoire de Generateur.getRepFct()
  private String[] texteMinimum;           // corps par defaut
  private String   suffixe;                // nom automatique = radical + suffixe
  private String   radical = null;         // dernier radical donne par setTextAuto
  private String   nomInitial;             // fonction validee (celle du .t1)
  private String   nomSupprime = "";       // .t1 a supprimer a la validation
  private boolean  isEntityConstructor = false;
  private Vector<String> fichiersTmp = new Vector<String>(); // noms dont le .t2 a ete ouvert
  // ------------------------------------------------------------ constructeur(s)
  public SoGestFct(FenetreModif _owner, String _nomFct, String _repTerminal,
                   String[] _texteMin, String _suffixe)
  { if (Pref.debug) System.out.println("SoGestFct ('" + _nomFct + "', " + _repTerminal + ", " + _suffixe + ")");
    owner = _owner;
    texteMinimum = _texteMin;
    suffixe = _suffixe;
    // --- Les corps d'une Entity sont ranges selon sa famille
    repTerminal = _repTerminal;
    // Entity bodies go in the directory Entity.getTerminalFctDir gives for the modified object;
    // any other owner or terminal keeps the name it was given.
    if (repTerminal.equals("Entity") && owner instanceof EntityModif)
      repTerminal = Entity.getTerminalFctDir(((EntityModif)owner).getMDO());
    // **************************************************************** COMPOSANTS
    tfFctName = new SoTextField(_nomFct);
    autoNameCbx = new SoCheckBox(Dico.getText("FM_auto"));
    creatBoutons();
    // Must come after tfFctName is built, since getText reads it. The name shown at construction
    // counts as the validated one, the one whose .t1 is deleted if the user removes the function.
    nomInitial = getText();
    // Needs both buttons from creatBoutons. nomSupprime is still "" here, so an existing .t1 alone
    // makes the label Modifier.
    majBoutons();
    // **************************************************************** ACTIONS
    actionBoutonEdit();
    actionBoutonSuppr();
    actionCheckBoxAuto();
  }
  /* ************************************************************************* *
   *                             ACTION LISTENERS                              *
   * ************************************************************************* */
  private void actionBoutonEdit()
  { this.bEdit.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent evt)
      { if (Pref.debug) System.out.println("Bouton[Creer/Modifier] ... ");
        // --- Nom : celui du champ, sinon automatique, sinon demande
        String nom = getText();
        // Empty also covers the "---" placeholder, because getText maps it to "".
        if (nom.length() == 0)
        { if (autoNameCbx.isSelected() || isEntityConstructor)
          { String rad = getRadical();
            // With radical "Tank" and suffixe "_init" the name is "Tank_init"; an empty radical
            // leaves the name empty and leads to the warning below.
            if (rad.length() > 0) nom = rad + suffixe;
          }
          else
          { String saisie = JOptionPane.showInputDialog(null, Dico.getText("FF_demandeNomFic"));
            // Cancelling the input dialog gives null and leaves the field and files unchanged.
            if (saisie == null) return;
            nom = saisie.trim();
          }
        }
        if (nom.length() == 0)
        { JOptionPane.showMessageDialog(null, Dico.getText("FM_giveName"),
                                      Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
          return;
        }
        // The field is set before any file work because writeConstructorT2File takes the name from
        // getText, not from this local.
        tfFctName.setText(nom);
        // --- Copie de travail .t2
        new File(getRepertoire()).mkdirs();
        String t2 = getChemin(nom, Generateur.EXT_FCT2);
        // An existing .t2 is reopened as it is, so edits not yet validated survive a second click.
        if (!new File(t2).exists())
        { if (isEntityConstructor) writeConstructorT2File();
          else
          { String t1 = getChemin(nom, Generateur.EXT_FCT1);
            // A .t1 whose name is pending deletion is not copied; the body then restarts from
            // texteMinimum.
            if (new File(t1).exists() && !nom.equals(nomSupprime)) Utils.fileCopy(t1, t2);
            else ecritFichier(t2, texteMinimum, nom);
          }
        }
        // Recorded so that supprimeFichierTmp removes this copy even if the field is renamed
        // afterwards.
        ajoutFichierTmp(nom);
        // --- Edition (non bloquante)
        Utils.lanceEditeur(t2);
        // The .t2 now exists, so the label becomes Modifier.
        majBoutons();
      }
    });
  }
  // ......................................................................................... actionBoutonSuppr
  private void actionBoutonSuppr()
  { this.bSuppr.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent evt)
      { if (Pref.debug) System.out.println("Bouton[Suppr] ... ");
        int reponse = JOptionPane.showConfirmDialog(null, Dico.getText("FF_message") + " " + getText() + " ?",
                                                    Dico.getText("ERREUR_attention"), JOptionPane.YES_NO_OPTION);
        if (reponse != JOptionPane.YES_OPTION) return;
        // The confirmation lives only here; traitActionBoutonSuppr itself never asks.
        traitActionBoutonSuppr();
      }
    });
  }
  // ......................................................................................... actionCheckBoxAuto
  private void actionCheckBoxAuto()
  { this.autoNameCbx.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent evt)
      { if (Pref.debug) System.out.println("CheckBox[Auto] ... ");
        if (autoNameCbx.isSelected())
        { tfFctName.setEnabled(false);
          tfFctName.setText(getRadical() + suffixe);
        }
        else tfFctName.setEnabled(true);
        majBoutons();
      }
    });
  }
  /**
   * Method traitActionBoutonSuppr() retire la fonction, sans confirmation :
   * la copie de travail est effacee, le .t1 valide ne l'est qu'a la validation
   * (Abandonner annule donc la suppression).
   */
  public void traitActionBoutonSuppr()
  { if (Pref.debug) System.out.println("\t.SoGestFct.traitActionBoutonSuppr : '" + getText() + "'");
    String nom = getText();
    // Only the working copy goes now; the validated .t1 stays until valideNouveauFichier.
    if (nom.length() > 0) supprimeT2(nom);
    // Keeps the last validated name. An empty nomInitial leaves any earlier pending deletion as it
    // was.
    if (nomInitial.length() > 0) nomSupprime = nomInitial;
    // An empty field disables Supprimer on the next majBoutons.
    tfFctName.setText("");
    majBoutons();
  }
  /* ************************************************************************* *
   *                                 CREATION                                  *
   * ************************************************************************* */
  private void creatBoutons()
  { if (Pref.debug) System.out.println("\t.creatBoutons ...");
    bEdit = new MyJButton(Dico.getText("b_creer"));
    bSuppr = new MyJButton(Dico.getText("b_supprimer"));
    btnPanel = new JPanel();
    btnPanel.setLayout(new BorderLayout());
    // add(String, Component) passes the position as the BorderLayout constraint.
    btnPanel.add("West", bEdit);
    btnPanel.add("East", bSuppr);
  }
  // ........................................................................................ majBoutons
  /**
   * Libelle Modifier si le corps existe (.t1 ou .t2), sinon Creer ;
   * Supprimer si une fonction est affectee (jamais pour le constructeur d'une Entity).
   */
  private void majBoutons()
  { String nom = getText();
    boolean existe = false;
    if (nom.length() > 0)
      existe = (new File(getChemin(nom, Generateur.EXT_FCT1)).exists() && !nom.equals(nomSupprime))
               || new File(getChemin(nom, Generateur.EXT_FCT2)).exists();
    if (existe) bEdit.setText(Dico.getText("b_modifier"));
    else bEdit.setText(Dico.getText("b_creer"));
    // Always disabled for an Entity constructor, whatever the name.
    bSuppr.setEnabled(nom.length() > 0 && !isEntityConstructor);
  }
  /* ************************************************************************* *
   *                                 FICHIERS                                  *
   * ************************************************************************* */
  private String getRepertoire() { return Generateur.getRepFct() + repTerminal; }
  private String getChemin(String _nom, String _ext)
  { return getRepertoire() + Generateur.separateur + _nom + _ext; }
  // ........................................................................................ supprimeT2
  private void supprimeT2(String _nom)
  { Utils.fileDelete(getChemin(_nom, Generateur.EXT_FCT2));
    // The editor's backup is removed too, so no stale copy outlives the working file.
    Utils.fileDelete(getChemin(_nom, Generateur.EXT_FCT2_TILD));
  }
  private void ajoutFichierTmp(String _nom)
  { if (!fichiersTmp.contains(_nom)) fichiersTmp.addElement(_nom); }
  // ........................................................................................ ecritFichier
  /**
   * Ecrit le texte (lignes null sautees), "<...>" etant remplace par le nom s'il est donne.
   */
  private void ecritFichier(String _fichier, String[] _texte, String _nom)
  { if (Pref.debug) System.out.println("\t.SoGestFct.ecritFichier : " + _fichier);
    try
    { BufferedWriter sortie = new BufferedWriter(new FileWriter(_fichier), Generateur.myBufferedWriterSize);
      // Null entries are skipped rather than written as empty lines. A null _nom leaves "<...>" as
      // literal text.
      for (int i = 0; i < _texte.length; i++)
      { if (_texte[i] == null) continue;
        String ligne = _texte[i];
        // replace changes every occurrence on the line, not just the first.
        if (_nom != null) ligne = ligne.replace("<...>", _nom);
        sortie.write(ligne, 0, ligne.length());
        sortie.newLine();
      }
      // An IOException is only printed; the caller gets no signal and sees no exception.
      sortie.close();
    }
    catch (IOException ex)
    { System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " + _fichier + "\n" + ex.toString()); }
  }
  // ........................................................................................ aTexteMinimum
  private boolean aTexteMinimum()
  { for (int i = 0; i < texteMinimum.length; i++) if (texteMinimum[i] != null) return true;
    return false;
  }
  /**
   * Method writeConstructorT2File() regenere la partie standard du constructeur
   * de l'Entity et garde le code de l'utilisateur (ce qui suit la ligne DO_codeSpec2
   * du .t2, sinon du .t1) ; le resultat est ecrit dans nom.t2.
   */
  public void writeConstructorT2File()
  { String nom = getText();
    if (Pref.debug) System.out.println("\t.SoGestFct.writeConstructorT2File : '" + nom + "'");
    String[] standard = ((EntityModif)owner).generateStandardConstructor();
    // When user code is found, only the first constructorSize generated lines are kept, and the
    // user part supplies the end. For example, constructorSize 12 plus 5 user lines gives 17
    // lines. standard must hold at least that many lines.
    int tailleStandard = EntityModif.constructorSize;       // lignes avant le "};" final
    // If this text stops matching the generated line, no user code is found, and the file is
    // rewritten from the standard part alone.
    String marque = "*** " + Dico.getText("DO_codeSpec2") + " ***";  // ligne ecrite par generateStandardConstructor
    // --- Lecture du code utilisateur
    File source = new File(getChemin(nom, Generateur.EXT_FCT2));
    // The .t2 is preferred because it holds edits not yet validated.
    if (!source.exists()) source = new File(getChemin(nom, Generateur.EXT_FCT1));
    Vector<String> codeUtilisateur = null;
    if (source.exists())
    { try
      { BufferedReader entree = new BufferedReader(new FileReader(source));
        String ligne = entree.readLine();
        while (ligne != null)
        { if (codeUtilisateur != null) codeUtilisateur.addElement(ligne);
          else if (ligne.contains(marque)) codeUtilisateur = new Vector<String>();
          ligne = entree.readLine();
        }
        entree.close();
      }
      catch (IOException ex)
      { System.out.println("ERREUR, Erreur lors de la lecture du fichier : " + source.getPath() + "\n" + ex.toString());
        // On a read error nothing is written, so the existing .t2 is left untouched.
        return;
      }
    }
    // --- Partie standard + code utilisateur
    String[] lignes = standard;
    // Without a source file or without the marker, the standard text is written whole.
    if (codeUtilisateur != null)
    { lignes = new String[tailleStandard + codeUtilisateur.size()];
      for (int i = 0; i < tailleStandard; i++) lignes[i] = standard[i];
      for (int i = 0; i < codeUtilisateur.size(); i++) lignes[tailleStandard + i] = codeUtilisateur.elementAt(i);
    }
    new File(getRepertoire()).mkdirs();
    // A null name is passed, so "<...>" in the generated text is written as it is.
    ecritFichier(getChemin(nom, Generateur.EXT_FCT2), lignes, null);
    ajoutFichierTmp(nom);
  }
  /**
   * Method valideNouveauFichier() (Valider / Appliquer de la fenetre) :
   * supprime le .t1 d'une fonction retiree, copie le .t2 sur le .t1
   * (ou cree le .t1 par defaut s'il manque), puis efface les fichiers temporaires.
   */
  public void valideNouveauFichier()
  { String nom = getText();
    if (Pref.debug) System.out.println("\t.SoGestFct.valideNouveauFichier : '" + nom + "'");
    // The removed .t1 is deleted before the copy below. If the same name was recreated, its new
    // .t1 is therefore not lost.
    if (nomSupprime.length() > 0)
    { Utils.fileDelete(getChemin(nomSupprime, Generateur.EXT_FCT1));
      nomSupprime = "";
    }
    if (nom.length() > 0)
    { String t1 = getChemin(nom, Generateur.EXT_FCT1);
      String t2 = getChemin(nom, Generateur.EXT_FCT2);
      // A working copy always wins over the existing .t1.
      if (new File(t2).exists())
      { Utils.fileCopy(t2, t1);
        Utils.fileDelete(t2);
      }
      else if (!new File(t1).exists() && aTexteMinimum())
      { new File(getRepertoire()).mkdirs();
        ecritFichier(t1, texteMinimum, nom);
      }
    }
    // This also clears copies of names that were opened and then abandoned.
    supprimeFichierTmp();
    // The validated name becomes the one a later removal will delete.
    nomInitial = nom;
    majBoutons();
  }
  /**
   * Method supprimeFichierTmp() (fermeture de la fenetre) : efface les .t2 et .t2~
   * ouverts pendant la modification et ceux du nom courant.
   */
  public void supprimeFichierTmp()
  { if (Pref.debug) System.out.println("\t.SoGestFct.supprimeFichierTmp ...");
    for (int i = 0; i < fichiersTmp.size(); i++) supprimeT2(fichiersTmp.elementAt(i));
    fichiersTmp.removeAllElements();
    String nom = getText();
    // The current name is cleared even when its .t2 was not opened through this object.
    if (nom.length() > 0) supprimeT2(nom);
  }
  /* ************************************************************************* *
   *                               ACCESSEURS                                  *
   * ************************************************************************* */
  /**
   * Method getText() retourne le nom de la fonction, "" si aucune ("---" compris).
   */
  public String getText()
  { String nom = tfFctName.getText().trim();
    // "---" is shown when no function is set; callers always receive "" instead.
    if (nom.equals("---")) nom = "";
    return nom;
  }
  /**
   * Method setText() affecte la fonction (consideree comme celle deja validee).
   */
  public void setText(String _nom)
  { if (Pref.debug) System.out.println("\t.SoGestFct.setText : " + _nom);
    tfFctName.setText(_nom);
    // nomInitial is reset, but a pending nomSupprime is kept.
    nomInitial = getText();
    majBoutons();
  }
  /**
   * Method setTextAuto() memorise le radical du nom automatique ; le nom suit ce
   * radical pour le constructeur d'une Entity, ou si le nom est automatique et
   * qu'une fonction est deja affectee.
   */
  public void setTextAuto(String _radical)
  { if (Pref.debug) System.out.println("\t.SoGestFct.setTextAuto : " + _radical);
    radical = _radical;
    // When the auto box is checked but no function is set, the radical is only stored and the
    // field stays empty.
    if (isEntityConstructor || (autoNameCbx.isSelected() && getText().length() > 0))
      tfFctName.setText(radical + suffixe);
    majBoutons();
  }
  private String getRadical()
  { if (radical == null) return owner.modifiedObjectClassName();
    return radical;
  }
  public void setTexteMinimum(String[] _texte) { texteMinimum = _texte; }
  public void setSuffixe(String _suffixe) { suffixe = _suffixe; }
  public String getSuffixe() { return suffixe; }
  public void setIsEntityConstructor(boolean _b)
  { isEntityConstructor = _b;
    // Supprimer depends on this flag, so the buttons are refreshed.
    majBoutons();
  }
  public MyJButton getEditBtn() { return bEdit; }
}
