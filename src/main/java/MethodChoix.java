import java.util.Vector;

public
class MethodChoix extends FenetreChoix
{
 // Nombre de fenetres de choix ouvertes
 protected static int nbInstances = 0;

 public MethodChoix ()
 {
  if (Pref.debug) System.out.println ("Constructeur EventChoix()");

  // Counted before the check, so the refused path must go through exit() to bring the count back
  // to 1.
  nbInstances ++;

  if (nbInstances>1)
  {
   // A second window reports the error, is marked not to open, and releases its count.
   msgErreurDejaOuvert();
   toBeOpen = false;
   exit();
  }
  else
  {
   // On ajoute ce qui est specifique a la fenetre
   //-----------------------------
   menuItem = "Method";

   // On construit la fenetre
   //------------------------
   afficheFenetre ();
  }
 }

 // ------------------------------------------------
 //              Methodes...
 // Ajout, visu, renomme, suppr, modif, estModifiable
 // ------------------------------------------------
 protected
 void ajoutElement()
 {
  // Passes 0 here, unlike the 1 passed by modifElement for an existing method.
  new MethodModif (new Method(), 0);
 }


 // Appele pour afficher en lecture seule les donnees de l'element
 protected
 void visuElement (String s)
 {
  if (Pref.debug) System.out.println ("visuElement('"+s+"')");

  // An unknown key opens nothing.
  int got = Method.rechercheCle (s);
  if (got>-1)
  {
   Method meth = (Method) Method.vMeth.elementAt(got);
   new MethodVisu(meth);
  }
 }

 protected
 void renameElement (String s)
 {
  if (Pref.debug) System.out.println ("renameElement('"+s+"')");

  int got = Method.rechercheCle (s);
  if (got>-1)
  {
   Method meth = (Method) Method.vMeth.elementAt(got);
   // The method is marked non-modifiable before the rename window receives it.
   meth.setModifiable(false);
   new MethodRename (meth);
  }
 }

 protected
 void supprElement (String s)
 {
  Method.suppr(s);
 }

 // Appele pour modifier l'element
 protected
 void modifElement (String s)
 {
  int got = Method.rechercheCle (s);
  if (got>-1){
   ((Method) Method.vMeth.elementAt(got)).setModifiable(false);
   new MethodModif ( (Method) Method.vMeth.elementAt(got) , 1);
  }
 }

 /**
  * Every method is reported as modifiable, whatever the key.
  */
 protected boolean estModifiable(String s)
 {
  return true;
 }


 // ------------------------------------------------
 //       Methode pour construire la liste
 // ------------------------------------------------
 protected
 Vector listeElements ()
 {
  // Tableau final
  Vector liste = new Vector<>();

  int nbCand = Method.vMeth.size();

  // On a des methodes candidates
  //------------------------------------
  if (nbCand>0)
  {
   for (int i=0; i< nbCand; i++)
   {
    Method meth = (Method) Method.vMeth.elementAt(i);
    // Entries contained in predefinedClasses are left out of the list.
    if (!Method.predefinedClasses.contains(meth)) {
	String ob = meth.getObjectClass();
	String el = meth.getName();
	// Categorie deduite du nom de la classe de l'objet
	if (ob.equalsIgnoreCase("BD_ENTITY") || ob.equalsIgnoreCase("O_ENTITY") ) {
	    liste.addElement(el+"  (E)");
	}
	 else if (ob.equalsIgnoreCase("BD_PROCESS") || ob.equalsIgnoreCase("O_PROCESS")) {
	     liste.addElement(el+"  (P)");
	}
	else { // Dans les autres cas
		liste.addElement(el+"  (V)");
	}
    }
   }
  }
  return liste;
 }


 // Quand on ferme la fenetre de choix :
 // liberer l'instance.
 // ====================================================================
 @Override
 protected
 void exit()
 {
  // Any Throwable from finalize is swallowed, so the instance count is always decremented.
  try { finalize();} catch (Throwable t) {}
  nbInstances --;
 }
}
