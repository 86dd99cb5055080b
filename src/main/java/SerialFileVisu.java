/*
 * Shows one SerialFile in a form: ten text rows for its properties and a list of its added fields,
 * laid out in a two-column grid above the inherited button panel. The constructor links the window
 * to the open FenetreChoix for the same menu item, builds the components, fills them through
 * valoriseZonesTexte, then lays them out and displays the window. valoriseZonesTexte records the
 * shown element's name in cleElement. The navigation methods use that key to step backwards or
 * forwards, with wrap-around, through SerialFile's keys and the SerialFile.vFI store.
 */
import java.awt.Color;
import java.util.Vector;

public class SerialFileVisu extends FenetreVisu {  
   /**
    * Name of the SerialFile currently shown; valoriseZonesTexte sets it, and the navigation
    * methods and estModifiable use it to find that element again among SerialFile's keys.
    */
   private String cleElement;
   /**
    * Menu entry this window was opened from, used to find the matching open FenetreChoix.
    */
   private String menuItem;

	// Champs de texte
   SoTextField tfNA;
   SoTextField tfCS;
   SoTextField tfTL;
   SoTextField tfPH;
   SoTextField tfSN;
   SoTextField tfFN;
   SoTextField tfKF;
   SoTextField tfDF;
   SoTextField tfGF;
   SoTextField tfHS;
     
	// Listes complexes : voir javadoc JList
   SoComplexList clADF; 
   
   public SerialFileVisu( SerialFile theFile, String leMenuItem ) {
      if (Pref.debug) System.out.println( "Const. SerialFileVisu ..." );
      menuItem = leMenuItem;
      
// 1) composants de l'interface
      if (Pref.debug) System.out.println( "Creation interface graphique ..." ); 
		// Scans the open choice windows and keeps the first whose menu item equals the one passed
		// in; if none matches, fenetreChoixCorrespondante is not assigned here.
		int nbFenetres = FenetreChoix.fenetresChoixOuvertes.size();
       	for ( int iFenetre = 0; iFenetre < nbFenetres; iFenetre++ ) {
			FenetreChoix fenetreChoix = (FenetreChoix)((FenetreChoix)FenetreChoix.fenetresChoixOuvertes.elementAt(iFenetre) );
			if ( fenetreChoix.getMenuItem().equals( menuItem ) ) {
			   // Provient de la fenetre ci-dessus.
			   fenetreChoixCorrespondante = fenetreChoix;
			   break;
			}
       }

	// Labels / boutons
	int nbCarClasseLabel = 4;
	MyJLabel labelNA= new MyJLabel( "Name :",nbCarClasseLabel);
	MyJLabel labelCS= new MyJLabel( "ClassSymbol :", nbCarClasseLabel );
   MyJLabel labelTL= new MyJLabel( "AccessType :", nbCarClasseLabel );
	MyJLabel labelPH= new MyJLabel( "AssignPhysicalPath :", nbCarClasseLabel );
	MyJLabel labelSN= new MyJLabel( "AssignSimpleName :", nbCarClasseLabel );
	MyJLabel labelFN= new MyJLabel( "AssignFullName :", nbCarClasseLabel );
	MyJLabel labelKF= new MyJLabel( "AssignKeyFormat :", nbCarClasseLabel );
	MyJLabel labelDF= new MyJLabel( "AssignDataFormat :", nbCarClasseLabel );
	MyJLabel labelGF= new MyJLabel( "AssignFormat :", nbCarClasseLabel );
	MyJLabel labelHS= new MyJLabel( "SetNbTopCommentLines :", nbCarClasseLabel );
	MyJLabel labelADF= new MyJLabel( "AddField :", nbCarClasseLabel );
	
	// Zones de saisie
	tfNA = new SoTextField( "", false );
	tfCS = new SoTextField( "", false );
	tfTL = new SoTextField( "", false );
	tfPH = new SoTextField( "", false );
	tfSN = new SoTextField( "", false );
	tfFN = new SoTextField( "", false );
	tfKF = new SoTextField( "", false );
	tfDF = new SoTextField( "", false );
	tfGF = new SoTextField( "", false );
	tfHS = new SoTextField( "", false );	            
     
	// Listes complexes : voir javadoc JList
   if (Pref.debug) System.out.println( "Declaration des 'ComplexList' ..." );
   // clADF must exist before valoriseZonesTexte runs below, since that method fills it through
   // setList.
   Vector lclADF = new Vector();    
	clADF=new SoComplexList (lclADF);
	// The list takes the text fields' background colour so it looks like them.
	Color tempColor = tfCS.getBackground();
	clADF.setBackgroundList (tempColor);		         
  	
// 2) construction de la fenetre d'affichage    
   if (Pref.debug) System.out.println( "Construction de la grille ..." ); 
   
   // - push des donnees
   valoriseZonesTexte(theFile); 
   
   // Les champs   
	Utils.definitCtr (ct,cp,gb);
	// Labels go in column 0 and inputs in column 1, one pair per row; ligne counts rows, so the
	// ten field pairs take rows 0 to 9, the AddField list row 10 and the button panel row 11.
	int ligne = 0;
	
	// Liste de champs
	Utils.constCtr( labelNA, 0, ligne, 1, 1, 0, 10, "NONE", "EAST" );
	Utils.constCtr( tfNA, 1, ligne, 1, 1, 0, 10, "HORI", "WEST" );
	ligne += 1;
	Utils.constCtr( labelCS, 0, ligne, 1, 1, 0, 10, "NONE", "EAST" );
	Utils.constCtr( tfCS, 1, ligne, 1, 1, 0, 10, "HORI", "WEST" );  
	ligne += 1;
	Utils.constCtr( labelTL, 0, ligne, 1, 1, 0, 10, "NONE", "EAST" );
	Utils.constCtr( tfTL, 1, ligne, 1, 1, 0, 10, "HORI", "WEST" );
	ligne += 1;
	Utils.constCtr( labelPH, 0, ligne, 1, 1, 0, 10, "NONE", "EAST" );
	Utils.constCtr( tfPH, 1, ligne, 1, 1, 0, 10, "HORI", "WEST" );
	ligne += 1;
	Utils.constCtr( labelSN, 0, ligne, 1, 1, 0, 10, "NONE", "EAST" );
	Utils.constCtr( tfSN, 1, ligne, 1, 1, 0, 10, "HORI", "WEST" );
	ligne += 1;
	Utils.constCtr( labelFN, 0, ligne, 1, 1, 0, 10, "NONE", "EAST" );
	Utils.constCtr( tfFN, 1, ligne, 1, 1, 0, 10, "HORI", "WEST" );	
	ligne += 1;
	Utils.constCtr( labelKF, 0, ligne, 1, 1, 0, 10, "NONE", "EAST" );
	Utils.constCtr( tfKF, 1, ligne, 1, 1, 0, 10, "HORI", "WEST" );
	ligne += 1;
	Utils.constCtr( labelDF, 0, ligne, 1, 1, 0, 10, "NONE", "EAST" );
	Utils.constCtr( tfDF, 1, ligne, 1, 1, 0, 10, "HORI", "WEST" );
	ligne += 1;
	Utils.constCtr( labelGF, 0, ligne, 1, 1, 0, 10, "NONE", "EAST" );
	Utils.constCtr( tfGF, 1, ligne, 1, 1, 0, 10, "HORI", "WEST" );
	ligne += 1;
	Utils.constCtr( labelHS, 0, ligne, 1, 1, 0, 10, "NONE", "EAST" );
	Utils.constCtr( tfHS, 1, ligne, 1, 1, 0, 10, "HORI", "WEST" );
	ligne += 1;
	
	// This row passes 30/70 and 70/70 where the field rows pass 0/10, and anchors to the top so
	// the label sits level with the start of the list.
	Utils.constCtr (labelADF,0, ligne, 1, 1, 30, 70, "NONE", "NORTHEAST");
   Utils.constCtr (clADF.lSP, 1, ligne, 1, 1, 70, 70, "HORI", "NORTH");  
   ligne += 1;
     
	// The button panel spans both columns under the list.
	Utils.constCtr (panelBts,0, ligne, 2, 2, 0, 10, "HORI", "CENTER");   
   	          
 // Affichage
	afficheFenetre("SequentialDataFile");
   }  
  
   /* ********************************************
    * 2. Methodes de manipulation de l'interface *******************************************************************************************************************************
    */
   
   // Valorisation des zones de texte / composants 
   private void valoriseZonesTexte( SerialFile liSeFi ) {
      // The key is recorded first so that navigation and estModifiable act on the element now
      // displayed.
      cleElement = liSeFi.getName(); 
      
      tfNA.setText( liSeFi.getName() );     	
      tfCS.setText( liSeFi.getClassSymbol() );
      tfTL.setText( liSeFi.getAccessType() );
      tfPH.setText( liSeFi.getPhysicalPath() );
      tfSN.setText( liSeFi.getSimpleName() );
      tfFN.setText( liSeFi.getFullName() );
      tfKF.setText( liSeFi.getKeyFormat() );
      tfDF.setText( liSeFi.getDataFormat() );
      tfGF.setText( liSeFi.getGlobalFormat() );
      tfHS.setText( liSeFi.getHeadSize() );
           
      // Replaces the AddField list content with this element's fields.
      clADF.setList( liSeFi.getField() );
     }
	  
  /*   
   * ****************************************************
   * 4. Methodes de la classe FenetreVisu
   *****************************************************
   */

	// Element precedent	
   protected void elementPrecedent() {
      // Shows the element before the current one in SerialFile's key order, wrapping from the
      // first key to the last.
      if (Pref.debug) System.out.println( "\t.File. elementPrecedent" );     
      
      // Recherche en memoire de l'element 
      Vector lcles = SerialFile.rechercheCles();
      // rechercheCle turns a key into an index into SerialFile.vFI; -1 here means the current key
      // was not found among the keys.
      int indexCle = -1;
      for ( int i=0; i < lcles.size(); i++ ) {       
         if ( (String)lcles.elementAt(i) == this.cleElement ) {
            // Example with keys [a, b, c]: current b gives a, and current a wraps to c.
            if ( i > 0 ) { 
               indexCle = SerialFile.rechercheCle( (String)lcles.elementAt( i-1 ) );
    		     } else {
               indexCle = SerialFile.rechercheCle( (String)lcles.elementAt( lcles.size() -1 ) );
    		     }
    		   break;		        
	       }
	    }	
    	// If the current key was not found, it falls back to the first key; with no keys at all an
    	// empty SerialFile is shown, and cleElement is taken from that object's name.
    	if ( lcles.size()>0 ) {
		  if ( indexCle > -1 ) {			  
		     this.valoriseZonesTexte( (SerialFile)SerialFile.vFI.elementAt(indexCle));
		  } else {
		     indexCle = SerialFile.rechercheCle( (String)lcles.elementAt( 0 ) );
		     this.valoriseZonesTexte( (SerialFile)SerialFile.vFI.elementAt(indexCle));
		  }
	   } 
	   else {
         this.valoriseZonesTexte( new SerialFile() );
      }
    }


	// Element suivant
    protected void elementSuivant() {
      // Mirror of elementPrecedent moving forward: with keys [a, b, c], current b gives c and
      // current c wraps to a.
      if (Pref.debug) System.out.println( "\t.File. elementSuivant" );

      // Recherche en memoire de l'element 
      Vector lcles = SerialFile.rechercheCles();
      int indexCle = -1;
      for( int i=0; i < lcles.size(); i++ ) {
         if( (String)lcles.elementAt(i) == this.cleElement ) {                  
            if( i < lcles.size() - 1 ) {
               indexCle = SerialFile.rechercheCle( (String)lcles.elementAt( i+1 ) );
            } else {
			   indexCle =SerialFile.rechercheCle( (String)lcles.elementAt( 0 ) );
            }
            break;
         }
      }	
	  
      // Same fallbacks as elementPrecedent: the first key when the current one is not found, and
      // an empty SerialFile when there are no keys.
      if( lcles.size() > 0 ) {
         if(indexCle > -1 ) {
            this.valoriseZonesTexte( (SerialFile)SerialFile.vFI.elementAt(indexCle) );  
         } else {
            indexCle = SerialFile.rechercheCle( (String)lcles.elementAt( 0 ) );
            this.valoriseZonesTexte( (SerialFile)SerialFile.vFI.elementAt(indexCle) );  
         }
      } 
      else {
         this.valoriseZonesTexte( new SerialFile() ) ;
      }
    }

    protected boolean estModifiable() {
    	boolean retour = false;
      // Returns false when the displayed element is no longer found; otherwise it defers to that
      // element's isModifiable.
      int indexCle = SerialFile.rechercheCle( this.cleElement );
        if ( indexCle > -1 ) {
          retour = ((SerialFile)SerialFile.vFI.elementAt(indexCle)).isModifiable();
        }
        return retour;          
     }	
  

}
