/*
 * Editable combo box that fills itself from a list of strings, selects or appends a given initial
 * text, and sizes its font and width to the longest item. Each constructor sets the width limits
 * and then calls constructionCb, which ends by calling constructionCbFin. getText reads the
 * selection and treats "---" as empty. addActionListenerForEvent ties this box to another one,
 * refilling the other with Exec/Init/Proceed/Stop choices according to the Process named by this
 * box's text.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.util.Vector;

import javax.swing.JComboBox;

public class SoComboBox extends JComboBox
/**
 * La classe SoComboBox est une spécialisation de la JComboBox
 * qui permet de régler la largeur des combobox.
 */
{
   /**
    * Both limits start at 100, so the preferred width is pinned to 100 pixels unless
    * constructionCbFin scales them up; hauteurAjout pixels are added to the preferred height.
    */
   private int largeurMini;
   private int largeurMaxi;
   private int hauteurAjout;
   
   
   /* Longueur du plus long item de la Combobox */
   private int taille;
     
   public SoComboBox ( String[] lVecteurChaine, String lTextComboBox ){
   /**
    * Constructeur de la classe
    * @param String[] lVecteurChaine	Vecteur contenant les items de la combo box
    * @param String 	lTextComboBox	compare avec les items du vecteur (insertion / selection ?)
    */
      largeurMini = 100;
      largeurMaxi = 100;
      hauteurAjout = 3;
     
      if (Pref.debug) System.out.println ("SoComboBox : "+lTextComboBox );

      setEditable(true);
    
      // Copies the array into a new Vector with room for two extra entries, so constructionCb can
      // append the initial text without touching the caller's array.
      Vector lVecteurChaineEnglobant = new Vector( lVecteurChaine.length + 2 );
      for ( int i = 0; i < lVecteurChaine.length; i++ ){
         lVecteurChaineEnglobant.addElement( lVecteurChaine[i] );     
      }

      constructionCb (lVecteurChaineEnglobant, lTextComboBox);  
   }

   public SoComboBox ( Vector lVecteurChaine, String lTextComboBox ){
      largeurMini = 100;
      largeurMaxi = 100;
      hauteurAjout = 3;
     
      if (Pref.debug) System.out.println ("SoComboBox : "+lTextComboBox );

      setEditable(true);
      
      // Here the caller's Vector itself is passed on, so an appended initial text also appears in
      // it.
      constructionCb (lVecteurChaine, lTextComboBox);  

   }
   
   public SoComboBox (FenetreModif lFenetreModif, Vector lVecteurChaine, String lTextComboBox ){
     
      largeurMini = 100;
      largeurMaxi = 100;
      hauteurAjout = 3;
  
      if (Pref.debug) System.out.println ("SoComboBox : "+lTextComboBox );

      setEditable(true);
      
      constructionCb (lVecteurChaine, lTextComboBox);  

   }

	public void constructionCb (Vector lVectAuxVal, String lTextComboBox){
		if (Pref.debug) System.out.println ("constructionCb : "+lTextComboBox);

		int positionSelection = 0;
		boolean valeurTrouve  = false;
      
		// With a null or empty text nothing is searched and the first item is selected.
		if (lTextComboBox != null && lTextComboBox.length () > 0){
			if (Pref.debug)
         	System.out.println ("\tRecherche dans le vecteur de "+lTextComboBox);
         	
			for (int i = 0; i < lVectAuxVal.size (); i++) {
				// The match ignores case, so "exec" selects an "Exec" item; the first match wins.
				if (lTextComboBox.equalsIgnoreCase( (String)(lVectAuxVal.elementAt(i)) )) 
            {
            	positionSelection = i;
            	valeurTrouve = true;
            	break;
	         }
			}
			
			// An unmatched text is appended and becomes the selection: items [A, B] with text C
			// give [A, B, C] with index 2 selected.
			if (valeurTrouve == false) {         
            if (Pref.debug) System.out.println ("\tInsertion dans le vecteur ...");
				lVectAuxVal.addElement (lTextComboBox);
            positionSelection = lVectAuxVal.size()-1;            
			}
		}

	   // taille ends as the length in characters of the longest item, and is passed on to
	   // constructionCbFin.
	   taille = 0;
		if (lVectAuxVal != null){
			for (int i = 0; i < lVectAuxVal.size (); i++){
				String valeurCourante = (String) (lVectAuxVal.elementAt (i));
 				int tailleValeurCourante = valeurCourante.length ();
				if (tailleValeurCourante > taille) taille = tailleValeurCourante;
				addItem (valeurCourante);
			}
			// Skipped on an empty list, where setSelectedIndex(0) would be out of range.
			if (lVectAuxVal.size() > 0) setSelectedIndex (positionSelection);
		}      
   	constructionCbFin (taille);
	}
      
	public void constructionCbFin (int taille){     
      if (Pref.debug) System.out.println ("constructionCbFin : "+taille);

		// Long items get a horizontally narrowed font and wider limits: for taille 40 the glyphs
		// are scaled to 0.8 width and both limits become 100*140/100 = 140; above 50 the scale is
		// 0.7 and the limits become 180.
		Font maFont = new Font (Pref.fonts, Font.PLAIN, Pref.taille);
		if (taille > 50){
			Font newFont = maFont.deriveFont (new AffineTransform (0.7, 0, 0, 1, 0, 0));
			largeurMini = (largeurMini * 180) / 100;
			largeurMaxi = (largeurMaxi * 180) / 100;
			setFont (newFont);
		}
      
		else if (taille > 30){
			Font newFont = maFont.deriveFont (new AffineTransform (0.8, 0, 0, 1, 0, 0));
			largeurMini = (largeurMini * 140) / 100;
			largeurMaxi = (largeurMaxi * 140) / 100;
			setFont (newFont);
		}
		else{
			setFont (maFont);
		}
		// The minimum and maximum are always equal, so the width clamp yields exactly that limit;
		// only the height keeps its computed value, plus hauteurAjout.
		Dimension tempDim = getPreferredSize();
		tempDim.height = tempDim.height + hauteurAjout;
		if (tempDim.width < largeurMini) {
			tempDim.width = largeurMini;
		}
		if (tempDim.width > largeurMaxi){
			tempDim.width = largeurMaxi;
		}
		setPreferredSize (tempDim);
	}
      
	public String getText (){
    
      // Returns an empty string when nothing is selected or when the selection is the "---"
      // placeholder.
      if (getSelectedItem () != null) {
         String out = getSelectedItem ().toString ();
         if (out.equals ("---")) return "";
         else return out;
      } 
      else return "";
	}
   
   
   /* ************************************************
    * Methodes de manipulation des listeners JCombobox
    **************************************************
    */
   public void addActionListenerForEvent(final SoComboBox lAutre) {

      // Each action on this box looks up the Process whose class name equals the current text,
      // then rebuilds lAutre's items and selects the first.
      addActionListener( new ActionListener() {
         public void actionPerformed( ActionEvent e ) {
            
            // si dans la liste des process, et exec
            
            Process lProcess = Process.rechercheCleParClassName( getText() );
            if ( lProcess != null ) {
            
	            // A non-empty exec method leaves only Exec; otherwise any non-empty initialize,
	            // step-forward or stop method gives Init/Proceed/Stop, and none of them gives all
	            // four.
	            if ( lProcess.getExecMethod().length() > 0 ) {                        
	               lAutre.removeAllItems();
             		lAutre.addItem( "Exec" );
    
	               lAutre.setSelectedIndex(0);
	                                   	
	            } else {
            		String aInit = lProcess.getInitializeMethod();
	            	String aProc = lProcess.getGoOneStepForwardMethod();
	            	String aStop = lProcess.getStopMethod();
	            	
	            	if ( aInit.length() > 0 || aProc.length() > 0 || aStop.length() > 0 ) {                        
		               lAutre.removeAllItems();
		            	lAutre.addItem( "Init" );
		            	lAutre.addItem( "Proceed" );
		            	lAutre.addItem( "Stop" );
			            
		               lAutre.setSelectedIndex(0);
	            	
	            	} else {
	               lAutre.removeAllItems();
	            		lAutre.addItem( "Exec" );
			            lAutre.addItem( "Init" );
			            lAutre.addItem( "Proceed" );
			            lAutre.addItem( "Stop" );
			            
		               lAutre.setSelectedIndex(0);
	            	
	           		}
            	
            	}
         	
         	} else {
         		// methodes par defaut    
            		lAutre.removeAllItems();
             	// When no Process matches, all four choices are offered.
             	lAutre.addItem( "Exec" );
  	            lAutre.addItem( "Init" );
		         lAutre.addItem( "Proceed" );
		         lAutre.addItem( "Stop" );
         
              lAutre.setSelectedIndex(0);
     			}
         }
      } );   
  }  
}
