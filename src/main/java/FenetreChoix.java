/*
 * An abstract Swing window that lists named elements supplied by a subclass and offers buttons to
 * create, edit, view, rename and delete them, or to close the window. The constructor registers
 * the window in the shared static vector and builds the list and buttons. Once the subclass has
 * set menuItem, afficheFenetre lays out the panel, fills the list and starts a 10-second timer. On
 * each tick the timer either rebuilds the entity tree or global-variable view currently shown, or
 * reloads the list when the subclass's elements changed. Each button handler reads the selected
 * row and checks estModifiable before calling the matching abstract hook.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

public abstract class FenetreChoix extends Fenetre
{
  /**Les fenetres de ce type toujours ouvertes
   */
  public static Vector fenetresChoixOuvertes = new Vector(10, 1);
  public boolean toBeOpen = true;

  // nom du menuItem associe, repris dans le titre de la fenetre
  protected String menuItem;
  /**
   * Period of the refresh timer started in afficheFenetre, so the list is compared with
   * listeElements() every 10 seconds.
   */
  static final int UNIT_TIME = 10000;          // in milliseconds

  protected Timer timer;
  /**
   * Set only after the timer is started, so finalize does not stop a timer that afficheFenetre
   * never created.
   */
  protected boolean timerLancer = false;

  //les elements de cette liste sont les elements qui doivent apparaitre
  //dans la liste deroulante
  protected Vector vListModel;
  protected DefaultListModel listModel;
  protected MyJList list;
  /**
   * Selected row saved by valoriseListe before it empties the model, then restored by position
   * rather than by value.
   */
  private int indexListModel = -1;

  private JScrollPane lsp;
  private MyJButton bAjout;
  private MyJButton bModif;
  private MyJButton bVisu;
  protected MyJButton bRename;
  // false pour les sortes sans fenetre de renommage : Renommer y reste inactif
  protected boolean renommable = true;
  private MyJButton bSuppr;
  // Pour les descriptors : bEntityArbreOuListe est le bouton "Arbre"
  // et Global Var permet de choisir ou pas les parametres optionnels pour Global Var
  protected MyJButton bEntityArbreOuListe;
  protected MyJButton bGlobalVarAvecSansParam;
  private MyJButton bQuit;

  protected JPanel panel;


  /**
   * Only builds components; nothing is laid out, shown or filled until afficheFenetre runs.
   */
  FenetreChoix()
  {
    if (Pref.debug) System.out.println("Const. FenetreChoix() " + this);

    // Initial bounds only; pack() in afficheFenetre later resizes the window to its components'
    // preferred sizes.
    setBounds(500, 100, 200, 400);

    // On enregistre cette fenetre parmi les fenetres de choix ouvertes
    fenetresChoixOuvertes.addElement(this);

    // Closing the window stores its bounds in Generateur.displayWindows and unregisters it, the
    // same way Quit unregisters it.
    addWindowListener( new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // On memorise la position de la fenetre
        MyPoints point = new MyPoints(getBounds());
        Generateur.displayWindows.ajoutElement(point);
        fenetresChoixOuvertes.removeElement(FenetreChoix.this);
        exit();
      }
    });

    cp = getContentPane();
    gb = new GridBagLayout();
    ct = new GridBagConstraints();
    cp.setLayout(gb);
    listModel = new DefaultListModel();
    list = new MyJList(listModel);
    // Single selection, because every handler acts on the one value returned by getSelectedValue.
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.clearSelection();
    list.setVisibleRowCount(5);
    lsp = new JScrollPane(list);
    //les elements de cette liste sont les elements qui doivent apparaitre
    //dans la liste deroulante
    vListModel = new Vector();

    bAjout = new MyJButton(Dico.getText("b_creer"));
    // In restricted mode the same edit button gets the "editer" label instead of "modifier".
    if (!Generateur.theGenerator.getIsRestricted())
      bModif = new MyJButton(Dico.getText("b_modifier"));
    else
      bModif = new MyJButton(Dico.getText("b_editer"));
    bVisu = new MyJButton(Dico.getText("b_visualiser"));
    bRename = new MyJButton(Dico.getText("b_renommer"));
    bSuppr = new MyJButton(Dico.getText("b_supprimer"));
    // Cree le bouton arbre / liste des entity
    bEntityArbreOuListe = new MyJButton(Dico.getText("b_arbre"));
    // Hidden and disabled by default; a subclass must enable it. The timer tests isEnabled() to
    // decide whether to rebuild the tree or list view instead of reloading the plain list.
    bEntityArbreOuListe.setVisible(false);
    bEntityArbreOuListe.setEnabled(false);
    //creation du bouton Global Var avec ou sans parametre
    bGlobalVarAvecSansParam = new MyJButton(Dico.getText("b_Param"));
    bGlobalVarAvecSansParam.setVisible(false);
    bGlobalVarAvecSansParam.setEnabled(false);
    bQuit = new MyJButton(Dico.getText("b_quitter"));
  }


  /**
   * Decrements the inherited open-window counter and stops the refresh timer if it was started.
   */
  protected void finalize() throws Throwable
  {
    if (Pref.debug) System.out.println("   finalize = Destructeur. FenetreChoix()");
    nbFenetreOuverte--;
    if (timerLancer) timer.stop();
    dispose();
    System.gc();
  }


  /**
   * Precondition: menuItem must already be set, since it is read by indexOf below. Listeners are
   * added here, so each call adds another set of listeners and another timer.
   */
  protected void afficheFenetre()
  {
    // this.menuItem a  etre initialise avant, (destin, modele, ...)

    actionBoutonAjout();
    actionBoutonModif();
    actionBoutonSuppr();
    actionBoutonVisu();
    actionBoutonRename();
    actionBoutonQuit(this);

    panel = new JPanel();
    panel.setLayout(gb);

    String titreBDBorderPanel = Dico.getText("FC_titreBorderPanel");
    // Global-variable and enum windows get an empty border title and, further down, a window title
    // made of the menu item alone.
    if (menuItem.indexOf(Dico.getText("m_userVarGlob")) >= 0 ||
        menuItem.indexOf(Dico.getText("m_userEnum")) >= 0)
      titreBDBorderPanel = "";

    panel.setBorder(BorderFactory.createTitledBorder(
                    BorderFactory.createLineBorder(Generateur.lineColor),
                    titreBDBorderPanel));

    Insets insets = new Insets(0, 5, 0, 5);

    Utils.definitCtr(ct, panel, gb);
    // Restricted mode never adds the create, rename and delete buttons to the panel. Their
    // listeners are still registered, and valoriseListe still enables or disables them.
    if(!Generateur.theGenerator.getIsRestricted())
    {
    	Utils.constCtr(lsp, 0, 0, 1, 8, 70, 100, "BOTH", "NONE");
    	Utils.constCtr(bAjout, 1, 0, 1, 1, 0, 0, "HORIZONTAL", "NONE");
    	Utils.constCtr(bModif, 1, 1, 1, 1, 0, 0, "HORIZONTAL", "NONE");

    	Utils.constCtr(bVisu, 1, 2, 1, 1, 0, 0, "HORIZONTAL", "NONE");
    	Utils.constCtr(bRename, 1, 3, 1, 1, 0, 0, "HORIZONTAL", "NONE");
    	Utils.constCtr(bSuppr, 1, 4, 1, 1, 0, 0, "HORIZONTAL", "NONE");
      Utils.constCtr(bEntityArbreOuListe, 1, 5, 1, 1, 0, 0, "HORIZONTAL", "NONE");
    Utils.constCtr(bGlobalVarAvecSansParam, 1, 6, 1, 1, 0, 0, "HORIZONTAL", "NONE");
    Utils.constCtr(bQuit, 1, 7, 1, 1, 0, 0, "HORIZONTAL", "NONE");
   }
   else //mode restreint
   {
  		Utils.constCtr(lsp, 0, 0, 1, 8, 70, 100, "BOTH", "NONE");
        Utils.constCtr(bModif, 1, 1, 1, 1, 0, 0, "HORIZONTAL", "NONE");//il reste le bounton editer
        Utils.constCtr(bVisu, 1, 2, 1, 1, 0, 0, "HORIZONTAL", "NONE");//et le bouton visualiser
        Utils.constCtr(bEntityArbreOuListe, 1, 3, 1, 1, 0, 0, "HORIZONTAL", "NONE");
        Utils.constCtr(bGlobalVarAvecSansParam, 1, 4, 1, 1, 0, 0, "HORIZONTAL", "NONE");
        Utils.constCtr(bQuit, 1, 5, 1, 1, 0, 0, "HORIZONTAL", "NONE");
   }


    // Met le panel dans la fenetre
    Utils.definitCtr(ct, cp, gb);
    Utils.constCtr(panel, 0, 0, 1, 1, 1, 1, "BOTH", "NONE");

    String stringComp = Dico.getText("FC_titreBD");
    // The title suffix depends on the engine level: 1 and 2 select their own texts, and any other
    // value keeps the default text.
    if (GestionSimulateur.niveauMoteur == 1) stringComp = Dico.getText("FC_titreCD");
    else if (GestionSimulateur.niveauMoteur == 2) stringComp = Dico.getText("FC_titreOD");

    if (menuItem.indexOf(Dico.getText("m_userVarGlob")) >= 0 ||
        menuItem.indexOf(Dico.getText("m_userEnum")) >= 0)
      setTitle(menuItem);
    else
      setTitle(Dico.getText("FC_titre1") + " '" +menuItem+ "' " + stringComp);

    afficheFenetre(false, false, 20, 300);

    pack();  //Assigns all added components their preferredSize.
    setVisible(true);  //Causes the Window to be sized.

    // The list is filled only after the window has been packed and shown.
    vListModel = listeElements();
    valoriseListe();

    timer = new Timer(UNIT_TIME, new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        System.out.println("JPRJPR timer : "+UNIT_TIME+" ms");
        // The entity tree or list view takes priority over the global-variable view. The plain
        // reload runs only when neither button is enabled.
        boolean bEntityIsEnabledAndAsked = bEntityArbreOuListe.isEnabled();
        boolean bGlobalVarIsEnabledAndAsked = bGlobalVarAvecSansParam.isEnabled();
          if (bEntityIsEnabledAndAsked)
            makeEntityArbreOuListeByTimer();
          else
          if (bGlobalVarIsEnabledAndAsked)
            makeGlobalVarAvecSansParamByTimer();
          else
          {
            Vector vNouvelleListe = listeElements();
            // The list is reloaded only when the content differs, so an unchanged list keeps its
            // selection between ticks.
            if (!memeVecteur(vListModel, vNouvelleListe))
            {
              // The clone keeps vListModel apart from the vector returned by listeElements. The
              // tree view empties vListModel in place with removeAllElements.
              vListModel = (Vector) vNouvelleListe.clone();
              valoriseListe();
            }
          }
      }
    });
    timer.start();
    timerLancer = true;
  }


  /**
   * The button label names the view it will switch to. "liste" means the tree is on screen, so
   * this shows the flat list. Clearing the selection first makes valoriseListe select row 0
   * afterwards.
   */
  protected void makeEntityArbreOuListeByButton()
  {
    list.clearSelection();
    list.setSelectedIndex(-1);

   if(bEntityArbreOuListe.getText().equals(Dico.getText("b_liste")))
      makeEntityListeByButton();
    else // "Arbre"
      makeEntityArbreByButton();
  }




  /**
   * Unlike the button version, this rebuilds the view already on screen: a "liste" label means the
   * tree is shown, so the tree is rebuilt.
   */
  private void makeEntityArbreOuListeByTimer()
  {
   if(bEntityArbreOuListe.getText().equals(Dico.getText("b_liste")))
      makeEntityArbreByButton();
    else // "Arbre"
      makeEntityListeByButton();
  }



  protected void makeEntityListeByButton()
  {
    vListModel = listeElements();
    valoriseListe();
    bEntityArbreOuListe.setText(Dico.getText("b_arbre"));
  }




  /**
   * The roots are the entities of this menu item that are not predefined and whose parents are all
   * predefined, or that have no parents. Each root is expanded depth-first by insertInTree, and
   * the label then becomes "liste".
   */
  protected void makeEntityArbreByButton()
  {
    vListModel.removeAllElements();
    int nbEntity = Entity.vDO.size();
    Vector vParentClassIds;
    int nbParentClassIds;

    for (int i = 0; i < nbEntity; i++)
    {
      Entity theEntity = (Entity) Entity.vDO.elementAt(i);

      // On saute les entity predefini par le modele :
      if (Entity.predefinedClasses.contains(theEntity)) continue;

      if ((theEntity.getEntityMenuItem()).equals(menuItem))
      {
        vParentClassIds = theEntity.getParentClassIds();
        nbParentClassIds = vParentClassIds.size();

        // On ne garde comme racines que les entity dont tous les parents sont predefinis
        boolean hasNoParent = true;
        for (int k = 0; k < nbParentClassIds; k++)
        {
          Entity theParentEntity = Entity.retourneCle((String)vParentClassIds.elementAt(k));
          if (Entity.predefinedClasses.contains(theParentEntity)) continue;
          else
          {
            hasNoParent = false;
            break;
          }
        }
        if (hasNoParent == true) insertInTree(theEntity, 0);
      }
    }
    valoriseListe();
    bEntityArbreOuListe.setText(Dico.getText("b_liste"));
  }



   /**
    * Adds the entity's name indented by position spaces, then recurses into its children with 5
    * more spaces. For example, root A gives "A", its child B gives "     B" and a grandchild gets
    * 10 spaces. Children are not filtered by menu item or predefined status.
    */
   private void insertInTree(Entity theEntity, int position)
  {
    String entityName = theEntity.getName();
    String s = "";
    for (int i = 0; i < position; i++) s += " ";

    s += entityName;

    vListModel.addElement(s);

    // setChildClassIds is called before getChildClassIds, in the same order as in the delete
    // handler.
    theEntity.setChildClassIds();
    Vector childClassIds = theEntity.getChildClassIds();
    // Si je n'ai pas d'entity dans ce noeud alors je ne fait rien
    int nbChildClassIds = childClassIds.size();
    String idEntity;
    for (int j = 0; j < nbChildClassIds; j++)
    {
      idEntity = (String)childClassIds.elementAt(j);
      Entity entity = Entity.retourneCle(idEntity);
      insertInTree(entity, position + 5);
    }
  }


  /**
   * Same toggle rule: a "b_Param" label means the parameterless list is shown, so this switches to
   * all variables, parameters included.
   */
  protected void makeGlobalVarAvecSansParamByButton()
  {

    list.clearSelection();
    list.setSelectedIndex(-1);
    if(bGlobalVarAvecSansParam.getText().equals(Dico.getText("b_Param")))
    {
      makeGlobalVarAvecParamByButton();
    }
    else
     makeGlobalVarSansParamByButton();

  }




  /**
   * Timer variant: it keeps the current view, so a "b_Param" label rebuilds the parameterless
   * list.
   */
  private void makeGlobalVarAvecSansParamByTimer()
  {

    if(bGlobalVarAvecSansParam.getText().equals(Dico.getText("b_Param")))
    {
      makeGlobalVarSansParamByButton();
    }
    else
     makeGlobalVarAvecParamByButton();

  }


  /* permet d'afficher la liste des variables sans les parametres
   */
  protected void makeGlobalVarSansParamByButton()
  {
    vListModel = listeElements();
    valoriseListe();
    bGlobalVarAvecSansParam.setText(Dico.getText("b_Param"));
    // The parameterless view always re-enables Rename, overriding the renommable value set by
    // valoriseListe.
    bRename.setEnabled(true);
  }


  /* permet d'afficher toutes les variables globales, parametres compris
   */
  protected void makeGlobalVarAvecParamByButton()
  {
    // Lists the name of every GlobalVariable.vGV entry without filtering and sets the label to
    // "b_noParam".
    vListModel.removeAllElements();
    GlobalVariable theGV;
    int nbGV = GlobalVariable.vGV.size();
    for (int i = 0; i < nbGV; i++)
    {
      theGV = (GlobalVariable) GlobalVariable.vGV.elementAt(i);
      String name = theGV.getName();
      vListModel.addElement(name);
    }

    valoriseListe();
    bGlobalVarAvecSansParam.setText(Dico.getText("b_noParam"));
      // Runs after valoriseListe, which selects row 0 after a button click. Rename is disabled
      // when "Param_" first appears at index 4 to 7 of the trimmed name. For example,
      // "Var_Param_x" (index 4) disables it, while "Param_x" (index 0) keeps it enabled.
      String selectedValue = (String) list.getSelectedValue();
      if (selectedValue != null)
      {
          selectedValue = selectedValue.trim(); // On enleve les espaces pour
          // enlever les " " des Descriptor
          if ((selectedValue.indexOf("Param_") > 3) && (selectedValue.indexOf("Param_") < 8))
          {
              bRename.setEnabled(false);
          }
          else
          {
              bRename.setEnabled(true);
          }
      }

  }



  /**Fonction qui compare un vecteurListe et listeElements()
    *@return : true si les vecteurs sont les memes
    */
  private boolean memeVecteur(Vector vecteurListe, Vector listeElements)
  {
    // The check is order-sensitive and compares elements as Strings. ["a","b"] against ["b","a"]
    // returns false and triggers a reload.
    if (vecteurListe.size() != listeElements.size()) return false;

    for (int i = 0; i < vecteurListe.size(); i++)
      if (!((String) vecteurListe.elementAt(i)).equals((String) listeElements.elementAt(i)))
        return false;

    return true;
  }


  /**Methode qui vient remplir la liste deroulante en pointant
   * a la meme place qu'avant entre chaque appel
   */
  protected void valoriseListe()
  {
    // The selection is kept by row number. If the old index is past the new end, JList's
    // setSelectedIndex ignores it. With an old index of 3 and 2 new rows, nothing is selected,
    // because 3 is not below 1.
    indexListModel = list.getSelectedIndex();
    listModel.removeAllElements();
    String theElem;
    if (vListModel != null)
    for (int i = 0; i < vListModel.size(); i++)
    {
      theElem = (String) vListModel.elementAt(i);
      listModel.addElement(theElem);
    }

    list.setSelectedIndex(indexListModel);
    // An empty list disables every button that needs a selection. Create and Quit are never
    // disabled here.
    if (listModel.getSize() < 1)
    {
      bSuppr.setEnabled(false);
      bModif.setEnabled(false);
      bVisu.setEnabled(false);
      bRename.setEnabled(false);
    }
    else
    {
      bSuppr.setEnabled(true);
      bModif.setEnabled(true);
      bVisu.setEnabled(true);
      bRename.setEnabled(renommable);
      // With no previous selection (-1) or row 0, the first row is selected so the buttons have a
      // target.
      if (indexListModel < 1) list.setSelectedIndex(0);
    }
  }


  /**
   * The window is passed in because inside the anonymous listener, this refers to the listener.
   */
  private void actionBoutonQuit(FenetreChoix self) // recoit la fenetre elle-meme en parametre
  {
    bQuit.addActionListener( new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (Pref.debug) System.out.println("Bouton[Quit] ... ");
      	  fenetresChoixOuvertes.removeElement(self);
        exit();
      }
    });
  }


  private void actionBoutonAjout()
  {
    bAjout.addActionListener( new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (Pref.debug) System.out.println("Bouton[Ajout] ... ");
        ajoutElement();
      }
    });
  }




  private void actionBoutonModif()
  {
    bModif.addActionListener( new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (Pref.debug) System.out.println("Bouton[Modif] ... ");
        int index = list.getSelectedIndex();
        if (index < 0) return;
        // Tree indentation is trimmed. For Descriptor and Method rows the text is cut at the first
        // space, so "foo (int)" yields "foo".
        String elem =((String)list.getSelectedValue()).trim();
        if (menuItem.equalsIgnoreCase("Descriptor") ||
        	menuItem.equalsIgnoreCase("Method"))
          elem = elem.substring(0, elem.indexOf(" "));
        if (index > -1)
        {
          // If the subclass reports the element as not modifiable, an error message is shown
          // instead of opening the editor.
          if (estModifiable(elem)) modifElement(elem);
          else
        	msgErreurEnCoursModif();
        }
      }
    });
  }




  private void actionBoutonVisu()
  {
    bVisu.addActionListener( new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (Pref.debug) System.out.println("Bouton[Visu] ... ");
        int index = list.getSelectedIndex();
        if (index < 0) return;
        String elem =((String)list.getSelectedValue()).trim();
        if (menuItem.equalsIgnoreCase("Descriptor") ||
        	menuItem.equalsIgnoreCase("Method"))
          elem = elem.substring(0, elem.indexOf(" "));
        if (index > -1)
        {
          // Viewing goes through the same estModifiable check as editing.
          if (estModifiable(elem)) visuElement(elem);
          else
            msgErreurEnCoursModif();
        }
      }
    });
  }


  private void actionBoutonRename()
  {
    bRename.addActionListener( new ActionListener()
    {
     public void actionPerformed(ActionEvent e)
     {
       if (Pref.debug) System.out.println("Bouton[Rename] ... ");
       int index = list.getSelectedIndex();
       if (index < 0) return;
       String elem =((String)list.getSelectedValue()).trim();
       if (menuItem.equalsIgnoreCase("Descriptor") ||
      	   menuItem.equalsIgnoreCase("Method"))
         elem = elem.substring(0, elem.indexOf(" "));

       if (index > -1)
       {
         // Renaming is refused with the same error message when estModifiable returns false.
         if (estModifiable(elem)) renameElement(elem);
         else msgErreurEnCoursModif();
       }
     }
    });
  }




  private void actionBoutonSuppr()
  {
    bSuppr.addActionListener( new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (Pref.debug) System.out.println("Bouton[Suppr] ... ");
        int index = list.getSelectedIndex();
        if (index < 0) return;
        String elem =((String)list.getSelectedValue()).trim();
        // Only Descriptor rows are cut at the first space here. Method rows keep their full
        // trimmed text.
        if (menuItem.equalsIgnoreCase("Descriptor"))
          elem = elem.substring(0, elem.indexOf(" "));

        // An entity that still has child classes cannot be deleted. A warning is shown and nothing
        // is removed.
        if (Entity.isAnEntityMenuItem(menuItem))
        {
          Entity theEntity = Entity.retourneCleAvecNomCpp(elem);
          if (theEntity != null)
          {
            theEntity.setChildClassIds();
            int nbChildren = theEntity.getChildClassIds().size();
            if (nbChildren > 0) // Warning que l'on ne peut detruire cette entity
            {
              String message = Dico.getText("DO_supprWarn1") + " " + elem + " ";
              message += Dico.getText("DO_supprWarn2");
              message += "\n" + Dico.getText("DO_supprWarn3");
              message += "\n" + Dico.getText("DO_supprWarn4");
              message += "\n" + Dico.getText("DO_supprWarn5");
              JOptionPane.showMessageDialog(null, message,
                            Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
              return;
            }
          }
        }
        String message = "";
        // The confirmation wording depends on GlobalVariableChoix.nbInstances being exactly 1.
        if (GlobalVariableChoix.nbInstances == 1) message = Dico.getText("GV_message");
        else message = Dico.getText("FC_message");
        int defaultOption = JOptionPane.YES_NO_OPTION;
        int selectedOption = JOptionPane.showConfirmDialog(null,
                            message + " " + elem + " ?", "Question", defaultOption);
        // OK_OPTION has the same value as YES_OPTION, so answering Yes confirms.
        if (selectedOption == JOptionPane.OK_OPTION && index > -1)
        {
          if (estModifiable(elem))
          {
            supprElement(elem);
            Generateur.setEtatSimuModifie();
            // The row is removed directly rather than reloaded through listeElements. If the last
            // row was deleted, the selection moves back one: with 3 rows and row 2 deleted, 2
            // remain and row 1 is selected.
            listModel.remove(index);
            if (listModel.getSize() < 1)
            {
              bSuppr.setEnabled(false);
              bModif.setEnabled(false);
              bVisu.setEnabled(false);
              bRename.setEnabled(false);
            }
            else
            {
              if (index == listModel.getSize()) index--;
              list.setSelectedIndex(index);
            }
          } //On modifie que s'il n'ya pas deja un modif en cours
          else msgErreurEnCoursModif();
        }
      }
    });
  }




  // A definir dans les sous-classes
  protected abstract void ajoutElement();
  /**
   * Each hook receives the trimmed, possibly cut, element text taken from the selected row.
   */
  protected abstract void modifElement(String elem);
  protected abstract void supprElement(String elem);
  protected abstract void visuElement(String elem);
  protected abstract void renameElement(String elem);
  protected abstract boolean estModifiable(String elem);
  /**
   * Must return a Vector of Strings, since memeVecteur and valoriseListe cast each element to
   * String.
   */
  protected abstract Vector listeElements();


  public String getMenuItem() { return menuItem; }



}
