/*
 * Abstract base for editing windows: the constructor builds a button bar, a read-only comment row
 * and a hidden error-list panel. It does not place them in the content pane, and it leaves the
 * content pane with a fresh GridBagLayout and fresh constraints in gb and ct for the subclass to
 * fill. Subclasses supply validation, zone checking and help through the abstract methods, and the
 * button listeners call them. Validate and Apply both mark the simulation modified, and on a true
 * result from valideElement they add cbUpdatedWith to the static cbToUpdate combo box if one is
 * set; Validate also closes the window.
 */
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class FenetreModif extends Fenetre {
  /**
   * Static, so shared by every editing window: whichever window validates next adds cbUpdatedWith
   * to this box, as long as it is non-null.
   */
  public static SoComboBox cbToUpdate = null;
  public static String cbUpdatedWith = "";
  protected JPanel panelBts;
  /**
   * All five listeners are attached in the constructor, even when restricted mode leaves only
   * bGiveUp on the bar.
   */
  protected MyJButton bValid, bApply, bCtrlZ, bAideD, bGiveUp;
  protected JPanel panelErr;

  private MyJList list;
  private DefaultListModel listModel;
  private JScrollPane listScroll;
  private MyJButton closeButton;
  /**
   * Number of rows the error list shows before it scrolls.
   */
  private int listRowCount = 2;

  protected int event;
  protected String initialName = "";

  /**
   * Must be non-null when bCtrlZ is pressed, because its last tab is enabled and selected there.
   */
  PanelAOnglets mesOnglets;

  protected JPanel panelComment;
  SoTextField tfCM;
  MyJLabel labelCM;

  public FenetreModif() {
    if (Pref.debug) {
      System.out.println("Const. FenetreModif()");
    }

    if (Pref.debug) {
      System.out.println("Declaration des 'boutons' ...");
    }

    bValid = new MyJButton(Dico.getText("b_valider"));
    bApply = new MyJButton(Dico.getText("b_appliquer"));
    bCtrlZ = new MyJButton(Dico.getText("b_ctrlZones"));
    bAideD = new MyJButton(Dico.getText("b_aideDiese"));
    bGiveUp = new MyJButton(Dico.getText("b_giveUp"));

    actionBoutonValid();
    actionBoutonApply();
    actionBoutonCtrlZ();
    actionBoutonAideD();
    actionBoutonQuit();

    tfCM = new SoTextField("");
    tfCM.setEditable(false);
    tfCM.setBackground(Color.white);

    labelCM = new MyJLabel(Dico.getText("FM_comment") + " : ", MyJLabel.RIGHT);

    gb = new GridBagLayout();
    ct = new GridBagConstraints();
    panelBts = new JPanel();
    // panelBts and panelComment share this GridBagLayout; panelErr and the content pane each get a
    // new one.
    panelBts.setLayout(gb);
    panelBts.setBorder(BorderFactory.createEtchedBorder());
    Insets insets = new Insets(5, 0, 5, 0);
    Utils.definitCtr(ct, panelBts, gb);

    // In restricted mode only the give-up button is placed, at column 1.
    if (!Generateur.theGenerator.getIsRestricted()) {
      Utils.constCtr(bValid, insets, 1, 0, 1, 1, 5, 0, "NONE", "CENTER");
      Utils.constCtr(bApply, insets, 2, 0, 1, 1, 5, 0, "NONE", "CENTER");
      Utils.constCtr(bCtrlZ, insets, 3, 0, 1, 1, 5, 0, "NONE", "CENTER");
      Utils.constCtr(bAideD, insets, 4, 0, 1, 1, 2, 0, "NONE", "CENTER");
      Utils.constCtr(bGiveUp, insets, 5, 0, 1, 1, 2, 0, "NONE", "CENTER");
    }
    else {
      Utils.constCtr(bGiveUp, insets, 1, 0, 1, 1, 2, 0, "NONE", "CENTER");
    }

    panelComment = new JPanel();
    panelComment.setLayout(gb);
    panelComment.setBorder(BorderFactory.createEtchedBorder());
    Insets insets2 = new Insets(5, 0, 5, 0);

    Utils.definitCtr(ct, panelComment, gb);
    Utils.constCtr(labelCM, insets2, 0, 0, 1, 1, 1, 0, "NONE", "EAST");
    Utils.constCtr(tfCM, insets2, 1, 0, 7, 1, 7, 0, "HORIZONTAL", "WEST");
    listModel = new DefaultListModel();
    list = new MyJList(listModel);
    list.clearSelection();
    list.setVisibleRowCount(listRowCount);

    listScroll = new JScrollPane(list);

    panelErr = new JPanel();
    gb = new GridBagLayout();
    ct = new GridBagConstraints();
    panelErr.setLayout(gb);
    panelErr.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Generateur.lineColor), Dico.getText("FM_listeErreurs")));
    // Hidden until afficheErreur runs; closeButton hides it again.
    panelErr.setVisible(false);

    closeButton = new MyJButton(Dico.getText("b_fermer"));
    closeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (Pref.debug) {
          System.out.println("Bouton[exit] ... ");
        }
        panelErr.setVisible(false);
        afficheFenetre(false, true);
      }
    });

    Insets insets3 = new Insets(5, 10, 5, 10);
    Utils.definitCtr(ct, panelErr, gb);
    Utils.constCtr(listScroll, insets3, 0, 0, 1, 1, 9, 0, "HORIZONTAL", "CENTER");
    Utils.constCtr(closeButton, insets3, 1, 0, 1, 1, 1, 0, "NONE", "CENTER");

    this.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit();
      }
    });

    // gb and ct are replaced last, so subclasses lay out the content pane with constraints
    // separate from those of the three panels above.
    ct = new GridBagConstraints();
    cp = getContentPane();
    gb = new GridBagLayout();
    cp.setLayout(gb);
  }

  /**
   * Runs only when the garbage collector finalizes the object; it lowers the inherited open-window
   * counter and disposes.
   */
  protected void finalize() throws Throwable {
    if (Pref.debug) {
      System.out.println("  Destructeur. FenetreModif()");
    }
    nbFenetreOuverte--;
    dispose();
    System.gc();
  }

  protected void afficheFenetre(String nomFen) {
    // Names containing "GlobalVariable" are used as the title unchanged; any other name is quoted
    // after the FM_titre1 text.
    if (nomFen.indexOf("GlobalVariable") >= 0) {
      setTitle(nomFen);
    }
    else {
      setTitle(Dico.getText("FM_titre1") + " '" + nomFen + "'");
    }

    afficheFenetre();
  }

  protected void msgWarningElementExisteDeja() {
    JOptionPane.showMessageDialog(null, Dico.getText("FM_existeDeja"), Dico.getText("ERREUR_attention"), JOptionPane.ERROR_MESSAGE);
  }

  protected void msgErrorNoIdentity() {
    JOptionPane.showMessageDialog(null, Dico.getText("FM_noIdent"), Dico.getText("ERREUR_attention"), JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Each element of v must be a String zone name, or the cast fails.
   */
  protected void afficheErreur(Vector v) {
    if (Pref.debug) {
      System.out.println("\t.afficheErreur(v)");
    }
    // Entries from an earlier call are cleared first, so the list shows only the latest check.
    listModel.removeAllElements();

    String aux;
    if (v.size() > 0) {
      for (int i = 0; i < v.size(); i++) {
        aux = (String) v.elementAt(i);
        if (Pref.debug) {
          System.out.println("\t\tnomZone : " + aux);
        }
        // One line per invalid zone, with the name framed by the FM_zonesIncor1 and FM_zonesIncor2
        // texts; an empty vector gives the single FM_zonesCorrectes line instead.
        listModel.addElement(Dico.getText("FM_zonesIncor1") + aux + Dico.getText("FM_zonesIncor2"));
      }
    }
    else {
      listModel.addElement(Dico.getText("FM_zonesCorrectes"));
    }

    panelErr.setVisible(true);
    afficheFenetre(false, true);

  }

  // ***************************  Traitement des boutons

  private void actionBoutonCtrlZ() {
    bCtrlZ.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (Pref.debug) {
          System.out.println("Bouton[Ctrl Zones] ... ");
        }
        // The last tab, at index getTaille() - 1, is enabled and brought to the front before
        // controleZones runs.
        mesOnglets.getTabbedPane().setEnabledAt(mesOnglets.getTaille() - 1, true);
        mesOnglets.getTabbedPane().setSelectedIndex(mesOnglets.getTaille() - 1);
        mesOnglets.getTabbedPane().repaint();

        controleZones();
      }
    });
  }

  private void actionBoutonValid() {
    bValid.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (Pref.debug) {
          System.out.println("Bouton[Valid] ... ");
        }

        // The simulation is flagged as modified before validation, so it stays flagged even when
        // valideElement returns false.
        Generateur.setEtatSimuModifie();

        if (valideElement()) {
          if (cbToUpdate != null) {
            cbToUpdate.addItem(cbUpdatedWith);
          }
          // Closes only on success; on failure the window stays open for correction.
          exit();
        }
      }
    });
  }

  private void actionBoutonApply() {
    bApply.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (Pref.debug) {
          System.out.println("Bouton[Apply] ... ");
        }

        Generateur.setEtatSimuModifie();

        // Same as validate, but the window stays open after success.
        if (valideElement()) {
          if (cbToUpdate != null) {
            cbToUpdate.addItem(cbUpdatedWith);
          }
        }
      }
    });
  }

  private void actionBoutonQuit() {
    bGiveUp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (Pref.debug) {
          System.out.println("Bouton[GiveUp] ... ");
        }
        exit();
      }
    });
  }

  private void actionBoutonAideD() {
    bAideD.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (Pref.debug) {
          System.out.println("Bouton[Aide Diese] ... ");
        }

        aideDiese();
      }
    });
  }

  /**
   * Uppercases every letter and puts "_" before each letter that was already uppercase in s,
   * except at index 0 or right after an existing "_"; other characters are copied. Example:
   * "maClasse" gives "MA", then "_" before C, ending as "MA_CLASSE"; "my_Name" gives "MY_NAME"
   * with no doubled underscore. Empty input gives "".
   */
  protected String calculNomAutoClassSymbol(String s) {
    int i, len;
    len = s.length();
    char car[] = new char[len];
    char original[] = s.toCharArray();
    String res = "";
    String majus;
    for (i = 0; i < len; i++) {
      majus = String.valueOf(original[i]);
      if (java.lang.Character.isLetter(original[i])) {
        majus = majus.toUpperCase();
        // une majuscule d'origine (hors premier caractere) commence un nouveau mot
        if (i != 0 && majus.equals(String.valueOf(original[i])) && !res.endsWith("_")) {
          res += "_";
        }
      }
      res += majus;
    }
    return res;
  }

  /**
   * Drops each "_" and starts a new word after it; the first letter of a word is uppercased and
   * its other letters lowercased, then the character at index 0 is lowercased and any letter that
   * was uppercase in s stays uppercase. Example: "ma_classe" gives m, a, then C for the word after
   * "_", ending as "maClasse".
   */
  protected String calculNomAutoClassName(String s) {
    int i, len;
    len = s.length();
    char car[] = new char[len];
    char original[] = s.toCharArray();
    String res = "";
    boolean flagDebMot = true;
    String itemCstr;
    for (i = 0; i < len; i++) {
      itemCstr = String.valueOf(original[i]);
      if (itemCstr.equals("_")) {
        // un nouveau mot commence ; le _ n'est pas recopie
        flagDebMot = true;
      }
      if (java.lang.Character.isLetter(original[i]) && flagDebMot == true) {
        itemCstr = itemCstr.toUpperCase();
        flagDebMot = false;
      }
      else if (java.lang.Character.isLetter(original[i])) {
        itemCstr = itemCstr.toLowerCase();
      }

      if (i == 0) {
        itemCstr = itemCstr.toLowerCase();
      }
      else if (Character.isUpperCase(original[i])) {
        itemCstr = itemCstr.toUpperCase();
      }

      if (!itemCstr.equals("_")) {
        res += itemCstr;
      }
    }
    return res;
  }

  protected abstract String modifiedObjectClassName();

  protected abstract void controleZones();

  /**
   * A true result lets the validate and apply buttons update cbToUpdate, and lets validate close
   * the window.
   */
  protected abstract boolean valideElement();

  protected abstract void aideDiese();

  /**
   * Returns the read-only, white-background comment field built in the constructor.
   */
  SoTextField getTextFieldComment() {
    return tfCM;
  }
}
