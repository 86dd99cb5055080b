import java.util.Vector;

// ***************************************
// Affichage d'une variable globale
// ***************************************
public
class GlobalVariableVisu extends FenetreVisu
{
 private String cleElement;

 // Visuels
 SoTextField tfNA, tfTY, tfVal;

 /**
  * Builds the read-only view of one global variable, then attaches to the first open choice window
  * whose menu item is the global-variable label. Navigation later reads that window's parameter
  * toggle.
  */
 public GlobalVariableVisu (GlobalVariable gv)
 {
  if (Pref.debug) System.out.println ("Const. GlobalVariableVisu ...");

  if (Pref.debug) System.out.println ("Creation interface graphique ...");

  // Positionnement sur la fenetre de choix dans la foulee
  for (int i=0, n=FenetreChoix.fenetresChoixOuvertes.size(); i< n; i++)
  {
   FenetreChoix fromage = (FenetreChoix) FenetreChoix.fenetresChoixOuvertes.elementAt(i);
   if (fromage.getMenuItem().equals(GlobalVariable.s_globalVariable_l))
   {
    fenetreChoixCorrespondante = fromage;
    break;
   }
  }

  // Construction de
  // - la grille proprement dite
  // - les boutons

  int t_textLabel = 4;

  // Les libelles
  MyJLabel laNA = new MyJLabel (GlobalVariable.s_name+" :", t_textLabel);
  MyJLabel laTY = new MyJLabel (GlobalVariable.s_type+" :", t_textLabel);
  MyJLabel laVa = new MyJLabel (GlobalVariable.s_value+" :", t_textLabel);

  tfNA = new SoTextField ("", false);
  tfTY = new SoTextField ("", false);
  tfVal= new SoTextField ("", false);

  // Tableau des contraintes et positionnement des composants
  if (Pref.debug) System.out.println ("Construction de la grille ...");

  // Initialisation des zones de texte
  valoriseZonesTexte (gv);

  // Constituants
  int x, y = 0;

  Utils.definitCtr(ct, cp, gb);
  x=0;      Utils.constCtr (laNA, x,  y,        1,1,        30,10, "NONE",       "EAST");
  x=1;      Utils.constCtr (tfNA, x,  y,        1,1,        70,0, "HORIZONTAL", "WEST");
  y++;
  x=0;      Utils.constCtr (laTY, x,  y,        1,1,        0,10, "NONE",       "EAST");
  x=1;      Utils.constCtr (tfTY, x,  y,        1,1,        0,10, "HORIZONTAL", "WEST");
  y++;
  x=0;      Utils.constCtr (laVa, x,  y,        1,1,        0,10, "NONE",       "EAST");
  x=1;      Utils.constCtr (tfVal,x,  y,        1,1,        0,10, "HORIZONTAL", "WEST");
  y++;
  x=0;      Utils.constCtr (panelBts,  x, y,    2,2,        0,10, "HORIZONTAL", "CENTER");

  // Affichage de la fenetre
  //---------------------------------
  afficheFenetre (GlobalVariable.s_globalVariable_i);
 }

 // ----------------------------------------------------------
 //              Methodes...
 // ----------------------------------------------------------

 protected
 void elementSuivant()
 {
  if (Pref.debug) System.out.println("\t.GlobalVariable. elementSuivant");

  // Gestion en fonction du choix de la fenetre de liste (avec ou sans parametre)
  Vector users;
  // The toggle's text picks which key list is walked. When it reads the "b_noParam" text,
  // rechercheCles(true) is used, otherwise false, so stepping follows the same filter as the list
  // window.
  if (fenetreChoixCorrespondante.bGlobalVarAvecSansParam.getText().equals(Dico.getText("b_noParam")))
   users= GlobalVariable.rechercheCles(true);
  else
   users= GlobalVariable.rechercheCles(false);

  // On recherche l'element d'index superieur
  // Si c'etait le dernier, prendre le premier
  int got=-1;
  // Wraps around: with keys [A, B, C] and current C, the next element is A.
  for (int i = 0, n = users.size(); i<n; i++)
   if ( ((String)users.elementAt(i)) == cleElement)
   {
    if (i<users.size()-1)
     got = GlobalVariable.rechercheCle ( (String)users.elementAt(i+1) );
    else{
     got = GlobalVariable.rechercheCle ( (String)users.elementAt(0) );
    }
    break;
   }

  // Placer la valeur dans les champs
  if (users.size() > 0){
   // If the current key was not found in the list, got stays -1 and the first key is shown
   // instead.
   if (got>-1)
    valoriseZonesTexte ( (GlobalVariable) GlobalVariable.vGV.elementAt(got));
   else{
    int indexGot = GlobalVariable.rechercheCle ( (String)users.elementAt(0) );
    valoriseZonesTexte ( (GlobalVariable) GlobalVariable.vGV.elementAt(indexGot));
   }
  }
  else valoriseZonesTexte( new GlobalVariable());
 }

 // -------------
 // Precedent
 // -------------
 protected
 void elementPrecedent()
 {
  if (Pref.debug) System.out.println("\t.GlobalVariable. elementPrecedent");

  // Gestion en fonction du choix de la fenetre de liste (avec ou sans parametre)
  Vector users;
  if (fenetreChoixCorrespondante.bGlobalVarAvecSansParam.getText().equals(Dico.getText("b_noParam")))
   users= GlobalVariable.rechercheCles(true);
  else
   users= GlobalVariable.rechercheCles(false);

  // On recherche l'element d'index inferieur
  // Si c'était le premier, prendre le dernier
  int got=-1;
  for (int i = 0, n = users.size(); i<n; i++)
   if ( ((String)users.elementAt(i)) == cleElement)
   {
    // Wraps the other way: with keys [A, B, C] and current A, the previous element is C.
    if (i>0)
     got = GlobalVariable.rechercheCle ( (String)users.elementAt(i-1) );
    else
     got = GlobalVariable.rechercheCle ( (String)users.elementAt(users.size()-1) );
    break;
   }

  // Placer la valeur dans les champs
  if (users.size()>0){
   if (got>-1)
    valoriseZonesTexte ( (GlobalVariable) GlobalVariable.vGV.elementAt(got) );
   else{
    int indexGot = GlobalVariable.rechercheCle ( (String)users.elementAt(0) );
    valoriseZonesTexte ( (GlobalVariable) GlobalVariable.vGV.elementAt(indexGot));
   }
  }
  else valoriseZonesTexte( new GlobalVariable());
 }

 // ----------------------------------------------------------
 //                        Specifiques
 // ----------------------------------------------------------
 // Indique si l'element courant est modifiable
 protected
 boolean estModifiable()
 {
         // A key missing from vGV, such as that of a blank variable, is never modifiable.
         int indGV=GlobalVariable.rechercheCle(cleElement);
         if (indGV >-1)
                 return ( ( (GlobalVariable) GlobalVariable.vGV.elementAt(indGV) ).isModifiable());
         else
                 return false;
 }


 // Valorisation des zones de texte
 private
 void valoriseZonesTexte (GlobalVariable gv)
 {
  // cleElement drives navigation and estModifiable, so it is updated together with the displayed
  // fields.
  cleElement = gv.getName();

  tfNA.setText (gv.getName() );
  tfTY.setText (gv.getType() );
  tfVal.setText(gv.getValue() );
 }
}
