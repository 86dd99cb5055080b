/*
 * Edit window for one EntitySpec. It builds four tabs: identification fields, four function bodies
 * each handled by a SoGestFct, the DescValueSpec list, and errors. On validation or checking it
 * copies the widget values back into mES, and on validation it registers a new element when its
 * name is free. A listener on the name field keeps the class name and the function templates in
 * step with the typed name. Event 0 means creation and 1 means modification, and exit makes the
 * listed element editable again.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

//***************************************************************************
public class EntitySpecModif extends FenetreModif {
   // Declaration des widgets externes à la fenêtre
   private EntitySpec                mES;
   private EntitySpec                newES;  //copie de travail
   //l'objet possèdera in fine le type de cet objet
   protected String                  typeEntitySpec;
   //description de l'entité, composée d'un panneau Name + Class Name
   SoTextField                       tfNA;  // name de la substance
   SoTextField                       tfCN;  // nom de la classe associée
   SoTextField                       tfEffectif;  // effectif si simple
   SoComboBox                        cbUserClassId,  // type de la classe associée
                                     cbQuantificatorId,  // effectif
                                     cbMode;  // mode de stockage
   // méthodes  manipulées par SoGestFct
   SoGestFct                         gfASP, gfAEI, gfAELI, gfAQE;
   // description des valeurs de type
   SoComplexList                     clDVS;  //liste complexe de Description des Valeurs Spécifiques


   /************************************************************************
    * EntitySpecModif()  -> constructeur
    ************************************************************************/
   public EntitySpecModif(EntitySpec mES, int event) {
      super();
      if (Pref.debug)  System.out.println("Const. EntitySpecModif (x)");
      this.mES = mES;
      this.event=event;
      // initialName is only set when an existing element is edited; the name listener compares
      // against it, so retyping the original name is not reported as a duplicate.
      if (event==1) initialName=mES.getName();
      // construction graphique
      InterfaceGraphique();
   }


   /************************************************************************
    * InterfaceGraphique() 
    ************************************************************************/
   private void InterfaceGraphique() {
      if (Pref.debug)   System.out.println("InterfaceGraphique ...");
      // LABELS
      MyJLabel     lbNA=new MyJLabel("Name :",4);
      MyJLabel     lbCN=new MyJLabel("ClassName :",4);
      MyJLabel     lbUP=new MyJLabel("UserClassId :",4);
      MyJLabel     lbQI=new MyJLabel("QuantificatorId :",4);
      MyJLabel     lbMO=new MyJLabel("Mode :",4);
      MyJLabel     lbEF=new MyJLabel("Effectif :",4);
      MyJLabel     lbASP=new MyJLabel("AssignSelectorPredicate"+" :",
         4);
      MyJLabel     lbAEI=new MyJLabel("AssignEntityInstantiator"+" :",
         4);
      MyJLabel     lbAELI=new MyJLabel("AssignEntityListInstantiator"+" :",
         4);
      MyJLabel     lbAQE=new MyJLabel("AssignQuantityEvaluator"+" :",
         4);
      MyJLabel     lbDVS=new MyJLabel("DescValueSpec :",
         4);

      // Labels + champs de saisie
      this.tfNA=new SoTextField(mES.getName());
      this.tfCN=new SoTextField(mES.getClassName());
      this.tfEffectif=new SoTextField(mES.getEffectif());
      // The UserClassId choices are the class symbols of every Entity in Entity.vDO, with
      // BD_ENTITY inserted first; two entities with symbols A and B give BD_ENTITY, A, B.
      Vector vTypeRessource=new Vector();
      int nb=Entity.vDO.size();
      Entity dObject;
      Vector vdObject=Entity.vDO;
      for (int i=0;i<nb;i++) {
         dObject=(Entity)vdObject.elementAt(i);
         vTypeRessource.add(dObject.getClassSymbol());
      }
      vTypeRessource.insertElementAt("BD_ENTITY",0);
      this.cbUserClassId=new SoComboBox(vTypeRessource,mES.getUserClassId());
      this.cbQuantificatorId=new SoComboBox(EntitySpec.listQuantificatorId,
                                  mES.getQuantificatorId());
      this.cbMode=new SoComboBox(EntitySpec.listMode,mES.getMode());     
      // The listener is attached after tfNA already holds the initial name, so filling the field
      // does not trigger the class name recalculation.
      this.tfNA.getDocument().addDocumentListener(new MyTextListener());
      // Must run before the methods tab is laid out, because that tab places the tfFctName,
      // btnPanel and autoNameCbx widgets of the four managers created here.
      activateSoGestFct();
      // complex list
      Vector vDescKeys=DescValueSpec.rechercheClesCritere();
      clDVS=new SoComplexList(this,mES.getDescValueSpec(),vDescKeys,
                  0,0,0,0);
      // construction
      if (Pref.debug)   System.out.println("Construction de la grille ...");
      // The tab titles come from Dico and are later passed to getPanel as keys, so both uses must
      // rely on the same Dico keys.
      Vector vOnglets=new Vector();
      vOnglets.add(Dico.getText("O_Id"));
      vOnglets.add(Dico.getText("O_Meth"));
      vOnglets.add(Dico.getText("O_Dvs"));
      vOnglets.add(Dico.getText("O_Err"));
      mesOnglets=new PanelAOnglets(vOnglets);
      int line=0;
      // panneau identification
      JPanel     panelPO=mesOnglets.getPanel(Dico.getText("O_Id"));
      panelPO.setLayout(gb);
      Utils.definitCtr(ct,panelPO,gb);
      Utils.constCtr(lbNA,0,line,1,1,0,10,"NONE","EAST");
      Utils.constCtr(tfNA,1,line,2,1,0,10,"HORIZONTAL","WEST");
      line++;
      Utils.constCtr(lbCN,0,line,1,1,0,10,"NONE","EAST");
      Utils.constCtr(tfCN,1,line,1,1,0,10,"HORIZONTAL","WEST");
      line++;
      Utils.constCtr(lbUP,0,line,1,1,0,10,"NONE","EAST");
      Utils.constCtr(cbUserClassId,1,line,1,1,0,10,"HORIZONTAL",
         "WEST");
      line++;
      Utils.constCtr(lbMO,0,line,1,1,0,10,"NONE","EAST");
      Utils.constCtr(cbMode,1,line,1,1,0,10,"HORIZONTAL","WEST");
      line++;
      Utils.constCtr(lbQI,0,line,1,1,0,10,"NONE","EAST");
      Utils.constCtr(cbQuantificatorId,1,line,1,1,0,10,"HORIZONTAL",
         "WEST");
      line++;
      Utils.constCtr(lbEF,0,line,1,1,0,10,"NONE","EAST");
      Utils.constCtr(tfEffectif,1,line,1,1,0,10,"HORIZONTAL","WEST");
      // panneau methodes
      panelPO=mesOnglets.getPanel(Dico.getText("O_Meth"));
      panelPO.setLayout(gb);
      Utils.definitCtr(ct,panelPO,gb);
      line=0;
      int cc=0;
      // Each method row places the label, function name field, button panel and auto-name checkbox
      // in columns 0 to 3, with cc++ advancing the column and cc reset to 0 for each new row.
      Utils.constCtr(lbASP,cc++,line,1,1,10,10,"NONE","EAST");   
      Utils.constCtr(gfASP.tfFctName,cc++,line,1,1,70,10,"HORI","WEST");
      Utils.constCtr(gfASP.btnPanel,cc++,line,1,1,10,10,"HORI","WEST");
      Utils.constCtr(gfASP.autoNameCbx,cc++,line,1,1,10,10,"NONE",
         "WEST");
      line++;
      cc=0;
      Utils.constCtr(lbAEI,cc++,line,1,1,10,10,"NONE","EAST");   
      Utils.constCtr(gfAEI.tfFctName,cc++,line,1,1,70,10,"HORI","WEST");
      Utils.constCtr(gfAEI.btnPanel,cc++,line,1,1,10,10,"HORI","WEST");
      Utils.constCtr(gfAEI.autoNameCbx,cc++,line,1,1,10,10,"NONE",
         "WEST");
      line++;
      cc=0;
      Utils.constCtr(lbAELI,cc++,line,1,1,10,10,"NONE","EAST");   
      Utils.constCtr(gfAELI.tfFctName,cc++,line,1,1,70,10,"HORI","WEST");
      Utils.constCtr(gfAELI.btnPanel,cc++,line,1,1,10,10,"HORI","WEST");
      Utils.constCtr(gfAELI.autoNameCbx,cc++,line,1,1,10,10,"NONE",
         "WEST");
      line++;   
      cc=0;
      Utils.constCtr(lbAQE,cc++,line,1,1,10,10,"NONE","EAST");   
      Utils.constCtr(gfAQE.tfFctName,cc++,line,1,1,70,10,"HORI","WEST");
      Utils.constCtr(gfAQE.btnPanel,cc++,line,1,1,10,10,"HORI","WEST");
      Utils.constCtr(gfAQE.autoNameCbx,cc++,line,1,1,10,10,"NONE",
         "WEST");
      
      // panneau valeurs spécifiques
      panelPO=mesOnglets.getPanel(Dico.getText("O_Dvs"));
      panelPO.setLayout(gb);
      Utils.definitCtr(ct,panelPO,gb);
      line=0;
      cc=0;
      // The DescValueSpec tab lays out the list, its buttons and its combo side by side along the
      // top of one row, with the label anchored to the north-east.
      Utils.constCtr(lbDVS,cc++, line,1,1, 0, 70, "NONE",
         "NORTHEAST");
      Utils.constCtr(clDVS.lSP, cc++, line,1,1, 1, 0, "HORI",
         "NORTH");
      Utils.constCtr(clDVS.bts, cc++, line,1,1, 0, 0, "NONE",
         "NORTH");
      Utils.constCtr(clDVS.cbs, cc++, line,1,1, 1, 0, "HORI",
         "NORTH");
      // panneau panelErr déjà défini
      
      // panneau d'erreur
      panelPO=mesOnglets.getPanel(Dico.getText("O_Err"));
      panelPO.setLayout(gb);
      line=0;
      Utils.definitCtr(ct,panelPO,gb);
      // The error panel spans four columns so it can take the full width of the tab.
      Utils.constCtr(panelErr,0,line,4,1,0,0,"HORIZONTAL","CENTER");
      // display
      Container cp=getContentPane();
      cp.setLayout(new BorderLayout());
      cp.add(mesOnglets,BorderLayout.CENTER);
      cp.add(panelBts,BorderLayout.SOUTH);
      // caractéristique de la fenêtre
      afficheFenetre("EntitySpec");
      //decor le titre du nom de l'entit
      String titre=this.getTitle();
      if (!mES.getName().equals("")) {
         titre+=": "+mES.getName();
         this.setTitle(titre);
      }
   }

   /************************************************************************
    * exit -> Fonction redéfinie de fermeture de fenêtre 
    ************************************************************************/
    protected void exit() {
      // The element is found again by the current name of mES, and its modifiable flag, which
      // EntitySpecChoix clears before opening the editor, is set back. If no element has that
      // name, as with a new element that was never validated, the list is left unchanged.
      int ligne=EntitySpec.rechercheCle(mES.getName());
      if (ligne>-1) {
         ((EntitySpec)EntitySpec.vES.elementAt(ligne)).setModifiable(true);
      }
      try {
         finalize();
        }
        catch (Throwable e) {}
    }

   /************************************************************************
    * aideDiese -> Aide concernant les mots clés du language 
    ************************************************************************/
    protected void aideDiese() {
                       EntitySpec.aideDiese();}

   /************************************************************************
    * activateSoGestFct -> Fonction: activation des gestionnaires de popup 
    ************************************************************************/
   private void activateSoGestFct() {
      // Each of the four function bodies gets a SoGestFct seeded with its current text, a minimum
      // template built with the placeholder <...>, and a reference string. The auto-name checkbox
      // starts ticked when the stored text already contains that reference, for example a selector
      // predicate containing _selectorPredicate_Body.
      if (Pref.debug) System.out.println("\t.activateSoGestFct ..."+mES.getClassName());
      // ASP
      String texte=mES.getSelectorPredicate();
      String textRef="_selectorPredicate"+"_Body";
      gfASP=new SoGestFct(
         this,texte,
         "EntitySpec",
         // modèle minimum
         EntitySpec.texteMiniASP("<...>"),
         textRef );
      if (texte.indexOf(textRef)>-1) gfASP.autoNameCbx.setSelected(true);
      // AEI
      texte=mES.getEntityInstantiator();
      textRef="_entityInstantiator"+"_Body";
      gfAEI=new SoGestFct(
         this,texte,
         "EntitySpec",
         // modèle minimum
         EntitySpec.texteMiniAEI("<...>"),
         textRef );
      if (texte.indexOf(textRef)>-1) gfAEI.autoNameCbx.setSelected(true);
      // AELI
      texte=mES.getEntityListInstantiator();
      textRef="_entityListInstantiator"+"_Body";
      gfAELI=new SoGestFct(
         this,texte,
         "EntitySpec",
         // modèle minimum
         EntitySpec.texteMiniAELI("<...>"),
         textRef );
      if (texte.indexOf(textRef)>-1) gfAELI.autoNameCbx.setSelected(true);     
      // AQE
      texte=mES.getQuantityEvaluator();
      textRef="_quantityEvaluator"+"_Body";
      gfAQE=new SoGestFct(
         this,texte,
         "EntitySpec",
         // modèle minimum
         EntitySpec.texteMiniAQE("<...>"),
         textRef );
      if (texte.indexOf(textRef)>-1) gfAQE.autoNameCbx.setSelected(true);     
   }
   
   /************************************************************************
    * modifiedObjectClassName -> accède au nom Java de la classe originelle    
    ***********************************************************************/
   protected String modifiedObjectClassName() {
      // Read live from the field rather than from mES, so unsaved edits to the class name are
      // returned.
      return tfCN.getText();
   }

   /************************************************************************
    * valideElement -> Fonction redéfinie: enregistrement de l'élément 
    ***********************************************************************/
   protected boolean valideElement() {
      // An empty name stops validation with a warning before mES is touched.
      if (tfNA.getText().length()==0) {
         JOptionPane.showMessageDialog(null,Dico.getText("FM_giveName"),
            Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE);
         return false;
      }
      // The widgets are copied into mES first, so the lookup that follows uses the newly typed
      // name. In creation mode the element is added only when no element already has that name, so
      // an existing entry is never overwritten.
      valoriseElement();
      // pas d'écrasement possible
      if ((event==0)&&
            (EntitySpec.rechercheCle(mES.getName())<0))
         EntitySpec.ajout(mES);
      // activation des validations pour les zones constitutives
      gfASP.valideNouveauFichier();
      // These manager validations, together with the gfASP one just before, run whether or not the
      // element was added to the list.
      gfAEI.valideNouveauFichier();
      gfAELI.valideNouveauFichier();
      gfAQE.valideNouveauFichier();
      // le nom de départ et celui des nom d'origine
      initialName=mES.getName();
      return true;
   }

   /************************************************************************
    * controleZones()
    ************************************************************************/
   protected void controleZones() {
      // mES is filled from the widgets so ctrlZones checks what is on screen; in modification mode
      // this writes into the listed element even if the user never validates.
      valoriseElement();
      Vector vErr=mES.ctrlZones();
      afficheErreur(vErr);
      // si panel d'erreur affiché, on repack pour prendre en compte la taille
      if (vErr.size()>0){
         // pack is only called when there are errors, so the window is resized to make room for
         // the error panel.
         pack();
         this.repaint();
      }
   }

   /************************************************************************
    * valoriseElement -> valorise l'objet de reféerence à partir des widgets    
    ***********************************************************************/
   private void valoriseElement() {
      // valorisation
      mES.setModifiable(true);
      // Each field of mES is overwritten from its widget, and mES is flagged modifiable again just
      // before.
      mES.setName(tfNA.getText());
      mES.setClassName(tfCN.getText());  
      mES.setUserClassId(cbUserClassId.getText());
      String quantificatorId=cbQuantificatorId.getText();
      mES.setQuantificatorId(quantificatorId);
      String mode=cbMode.getText();
      mES.setMode(mode);
      String effectif=tfEffectif.getText();
      // si le AQE est renseigné OU si le quantificateur == "ALLENT" -> effectif=-9
      String texteAQE=gfAQE.getText();
      // Effectif is forced to -9 when the quantificator is ALLENT or an AQE body is given. For
      // example, ALLENT with a typed effectif of 5 stores -9, while another quantificator with an
      // empty AQE keeps 5.
      if ( (quantificatorId.equals("ALLENT")) ||
           (texteAQE.length()>0)) effectif="-9";
      mES.setEffectif(effectif);
      mES.setSelectorPredicate(gfASP.getText());
      mES.setEntityInstantiator(gfAEI.getText());
      mES.setEntityListInstantiator(gfAELI.getText());
      mES.setQuantityEvaluator(texteAQE);
      mES.setDescValueSpec(clDVS.getList());
   }

   /************************************************************************
    * MyTextListener -> Description des passages en saisie du nom 
    ************************************************************************/
   class MyTextListener implements DocumentListener {
      /**
       * Insertions and deletions both re-run the check, while attribute changes are ignored, so
       * every keystroke in the name re-evaluates the derived fields.
       */
      public void insertUpdate(DocumentEvent e)  {actionTextListener();}
      public void removeUpdate(DocumentEvent e)  {actionTextListener();}
      public void changedUpdate(DocumentEvent e) {}
      public void actionTextListener() {
         if (Pref.debug)   System.out.println("[Zone saisie NAME] ... ");
         String texte=tfNA.getText();
         // A space or hyphen in the name brings up a warning and returns at once, leaving the
         // class name and all templates as they were.
         if ((texte.indexOf(" ")>-1)||(texte.indexOf("-")>-1)) {
            JOptionPane.showMessageDialog(Generateur.theGenerator,Dico.getText("FM_noSpaceMinus"),
               Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE);
            return;
         }
         // Derived fields are updated only when the name is unused or equals initialName; a name
         // taken by another element triggers the duplicate warning instead.
         if ((EntitySpec.rechercheCle(texte)<0)||
            (texte.equals(initialName))) {
            // The class name field is overwritten on every accepted keystroke, discarding any
            // manual edit of the class name.
            tfCN.setText(calculNomAutoClassName(texte));
            // remplacer le contenu des champs gestfct
            String radical=calculNomAutoClassName(texte);
            String valeurModele;
            //ASP
            gfASP.setTextAuto(radical);
            // With auto-name ticked, the minimum template is built from the radical plus this
            // manager's suffix; otherwise it uses the <...> placeholder, as in activateSoGestFct.
            if (gfASP.autoNameCbx.isSelected())
               valeurModele=radical+gfASP.getSuffixe();
            else
               valeurModele="<...>";
            gfASP.setTexteMinimum(EntitySpec.texteMiniASP(valeurModele));
            //AEI
            gfAEI.setTextAuto(radical);
            // The same auto-name or placeholder choice is repeated for the entity instantiator
            // template.
            if (gfAEI.autoNameCbx.isSelected())
               valeurModele=radical+gfAEI.getSuffixe();
            else
               valeurModele="<...>";
            gfAEI.setTexteMinimum(EntitySpec.texteMiniAEI(valeurModele));
            //AELI
            gfAELI.setTextAuto(radical);
            // The same choice is applied to the entity list instantiator template.
            if (gfAELI.autoNameCbx.isSelected())
               valeurModele=radical+gfAELI.getSuffixe();
            else
               valeurModele="<...>";
            gfAELI.setTexteMinimum(EntitySpec.texteMiniAELI(valeurModele));
            //AQE
            gfAQE.setTextAuto(radical);
            // The same choice is applied to the quantity evaluator template, whose text also
            // decides in valoriseElement whether effectif becomes -9.
            if (gfAQE.autoNameCbx.isSelected())
               valeurModele=radical+gfAQE.getSuffixe();
            else
               valeurModele="<...>";
            gfAQE.setTexteMinimum(EntitySpec.texteMiniAQE(valeurModele));
         }
         else {
            msgWarningElementExisteDeja();
         }
      }
   }   

}  // fin de la classe
