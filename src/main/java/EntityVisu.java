/*
 * Displays one Entity read-only: five text fields for single values and thirteen lists for its
 * parent, superset, component, monitor, method and descriptor collections, with own and inherited
 * constant and variable descriptors each paired with a list of first values. The constructor
 * records the menu item, links to the open FenetreChoix with that item, fills every widget through
 * valoriseZonesTexte and lays them out on a grid. Previous/next navigation walks the entries of
 * that choice window's JList rather than the stored vector, wraps at both ends and reloads the
 * widgets; estModifiable consults Entity.vDO for the displayed key.
 */
import java.awt.Color;
import java.util.Vector;

import javax.swing.ListModel;

public class EntityVisu extends FenetreVisu
{
	/**
	 * Name of the Entity currently shown, set by valoriseZonesTexte; navigation compares it with
	 * the trimmed JList entries.
	 */
	private String cleElement;	
    /**
     * Menu item this window belongs to; it chooses which open FenetreChoix supplies the list used
     * for navigation.
     */
    private String menuItem;
    //Variables
    private static Color couleurFond = Color.white;
    //Zones frame
	SoTextField tfNA;
	SoTextField tfCS;
	SoTextField tfCN;
	SoTextField tfEC;
	SoTextField tfSM;
	SoComplexList clPC;
	SoComplexList clSS;
	SoComplexList clCC;
	SoComplexList clCDp;
	/**
	 * Each *_values list is filled alongside its descriptor list and placed in the column right
	 * after it on the same row.
	 */
	SoComplexList clCDp_values;	
	SoComplexList clCDh;
	SoComplexList clCDh_values;
	SoComplexList clVDp;
	SoComplexList clVDp_values;	
	SoComplexList clVDh;
	SoComplexList clVDh_values;
	SoComplexList clSMT;	
	SoComplexList clMeth;
	//-----------------------------------------------------------------------
    //Constructeur
    public EntityVisu(Entity e, String menuItem)
    {   
		super();
		if (Pref.debug) System.out.println("Const. EntityVisu("+e.getClassName()+", "+menuItem+")");
		//-- Initialisation FenetreChoix 
		this.menuItem =  menuItem;               
		// Picks the first open choice window whose menu item equals this.menuItem;
		// elementPrecedent and elementSuivant later read its list model, so they rely on a match
		// having been found here.
		int nombre = FenetreChoix.fenetresChoixOuvertes.size();
		for (int i = 0; i < nombre; i++)
		{
		     FenetreChoix jfc = (FenetreChoix)FenetreChoix.fenetresChoixOuvertes.elementAt(i);
		     if (jfc.getMenuItem().equals(this.menuItem))
			{
		       		fenetreChoixCorrespondante = jfc;
		       		break;
			}
		}
		
		//-- interface graphique
		if (Pref.debug) System.out.println("Creation interface graphique ...");	
		int tailleLabel = 4;
		MyJLabel lblNA = new MyJLabel("Name :", tailleLabel);
		MyJLabel lblCS = new MyJLabel("ClassSymbol :", tailleLabel);
		MyJLabel lblCN = new MyJLabel("ClassName :", tailleLabel);
		MyJLabel lblPC = new MyJLabel("SetParentClassId :", tailleLabel);
		MyJLabel lblSS = new MyJLabel("SuperSetClassId :", tailleLabel);
		MyJLabel lblEC = new MyJLabel("ElementClassId :", tailleLabel);
		MyJLabel lblSM = new MyJLabel("SetStructureMonitor :", tailleLabel);
		MyJLabel lblSMT = new MyJLabel("SetMonitorToDescriptor :", tailleLabel);		
		MyJLabel lblCDp = new MyJLabel("AddConstantDescriptor :", tailleLabel);
		MyJLabel lblVDp = new MyJLabel("AddVariableDescriptor :", tailleLabel);
		MyJLabel lblCDh = new MyJLabel("OverloadedConstDesc value :", tailleLabel);
		MyJLabel lblVDh = new MyJLabel("OverloadedVarDesc value :", tailleLabel);		
		MyJLabel lblCC = new MyJLabel("AddComponentClassId :", tailleLabel);
		MyJLabel lblMeth = new MyJLabel("AddMethod :", tailleLabel);
		
       	tfNA = new SoTextField("", false);
		tfCS = new SoTextField("", false);
		tfCN = new SoTextField("", false);
		tfEC = new SoTextField("", false);
		tfSM = new SoTextField("", false);
		// Each list starts from an empty Vector; its content arrives through updateList in
		// valoriseZonesTexte, which therefore must run after all of them exist.
		clPC = new SoComplexList(new Vector());
		clSS = new SoComplexList(new Vector());
		clCC = new SoComplexList(new Vector());
		clSMT = new SoComplexList(new Vector());		
		clMeth = new SoComplexList(new Vector());	
		clCDp = new SoComplexList(new Vector());
		clCDp_values = new SoComplexList(new Vector());		
		clCDh = new SoComplexList(new Vector());
		clCDh_values = new SoComplexList(new Vector());	
		clVDp = new SoComplexList(new Vector());
		clVDp_values = new SoComplexList(new Vector());		
		clVDh = new SoComplexList(new Vector());
		clVDh_values = new SoComplexList(new Vector());				
		if (Pref.debug) System.out.println("Declaration des 'ComplexList' ...");
		valoriseZonesTexte(e);
		if (Pref.debug) System.out.println("Construction de la grille ...");
		Utils.definitCtr(ct, cp, gb);
			
		int sol = 1; //solitaire
		// ligne advances once per content row, going from 0 to 5, so the button panel ends up on
		// row 6 below the method list.
		int ligne = 0;
				
		Utils.constCtr(lblNA, 0, ligne, 1, sol, 20, 10, "NONE", "EAST");
		Utils.constCtr(tfNA, 1, ligne, 1, sol, 80, 10, "HORI", "WEST");			
		Utils.constCtr(tfCS, 2, ligne, 1, sol, 80, 10, "HORI", "WEST");
		Utils.constCtr(tfCN, 3, ligne, 1, sol, 80, 10, "HORI", "WEST");					
		Utils.constCtr(lblPC, 4, ligne, 1, sol, 20, 10, "NONE", "EAST");
		Utils.constCtr(clPC.lSP, 5, ligne, 1, sol, 25, 10, "HORI", "NORTH"); 
		ligne++;
		Utils.constCtr(lblSS, 0, ligne, 1, sol, 20, 10, "NONE", "EAST");
		Utils.constCtr(clSS.lSP, 1, ligne, 1, sol, 25, 10, "HORI", "NORTH"); 
		Utils.constCtr(lblEC, 2, ligne, 1, sol, 20, 10, "NONE", "EAST");
		Utils.constCtr(tfEC, 3, ligne, 1, sol, 80, 10, "HORI", "WEST");
		Utils.constCtr(lblCC, 4, ligne, 1, sol, 0, 10, "NONE", "EAST");
		Utils.constCtr(clCC.lSP, 5, ligne, 1, sol, 0, 0, "HORI", "NORTH"); 		
		ligne++;
		Utils.constCtr(lblSM, 0, ligne, 1, sol, 20, 10, "NONE", "EAST");
		Utils.constCtr(tfSM, 1, ligne, 1, sol, 80, 10, "HORI", "WEST");		
		Utils.constCtr(lblSMT, 2, ligne, 1, sol, 0, 10, "NONE", "EAST");
		Utils.constCtr(clSMT.lSP, 3, ligne, 1, sol, 0, 0, "HORI", "NORTH"); 		
		ligne++;		
		Utils.constCtr(lblCDp, 0, ligne, 1, sol, 0, 10, "NONE", "NORTHEAST");
		Utils.constCtr(clCDp.lSP, 1, ligne, 1, sol, 0, 0, "HORI", "NORTH");
        Utils.constCtr(clCDp_values.lSP, 2, ligne, 1, sol, 0, 0, "HORI", "NORTH");
        Utils.constCtr(lblCDh, 3, ligne, 1, sol, 0, 10, "NONE", "NORTHEAST");
        Utils.constCtr(clCDh.lSP, 4, ligne, 1, sol, 0, 0, "HORI", "NORTH");
		Utils.constCtr(clCDh_values.lSP, 5, ligne, 1, sol, 0, 0, "HORI", "NORTH");                                                                                         
		ligne++;		
		Utils.constCtr(lblVDp, 0, ligne, 1, sol, 0, 10, "NONE", "NORTHEAST");
		Utils.constCtr(clVDp.lSP, 1, ligne, 1, sol, 0, 0, "HORI", "NORTH");
        Utils.constCtr(clVDp_values.lSP, 2, ligne, 1, sol, 0, 0, "HORI", "NORTH");
        Utils.constCtr(lblVDh, 3, ligne, 1, sol, 0, 10, "NONE", "NORTHEAST");
        Utils.constCtr(clVDh.lSP, 4, ligne, 1, sol, 0, 0, "HORI", "NORTH");
		Utils.constCtr(clVDh_values.lSP, 5, ligne, 1, sol, 0, 0, "HORI", "NORTH");     		
		ligne++;
		Utils.constCtr(lblMeth, 0, ligne, 1, sol, 0, 10, "NONE", "EAST"); 		
		Utils.constCtr(clMeth.lSP, 1, ligne, 2, sol, 0, 10, "HORI", "WEST");
		ligne++;
        Utils.constCtr(panelBts, 2, ligne, 2, 1, 10, 0, "HORI", "CENTER");       
		//-- affiche la fenetre
		afficheFenetre("Entity");
    }
    
   
	private void valoriseZonesTexte(Entity mDO)
    {
    	// Records the key first so navigation and estModifiable refer to the Entity now on screen.
    	cleElement = mDO.getName();
    	if (Pref.debug) System.out.println("valoriseZonesTexte... mDO : "+cleElement);
    		
    	//RAZ
    	int nb = 2;
		String[] parents = new String[nb];
    	for (int k = 0; k < nb; k++)
    	{
	    	//Les parents sont VECTOR !!!	
	    	Vector parentClassIds = mDO.getParentClassIds();
	    	if (parentClassIds.size() > k)	
	    		parents[k] = (String)parentClassIds.elementAt(k);
    	}
		String[] superSets = new String[2];
    	for (int k = 0; k < 2; k++)
    	{
    		//SuperSets sont VECTOR !!!
	    	Vector superSetClassIds = mDO.getSuperSetClassIds();
	    	if (superSetClassIds.size() > k)
	    		superSets[k] = (String)superSetClassIds.elementAt(k);
    	}
		
		tfNA.setText(mDO.getName());
		tfCS.setText(mDO.getClassSymbol());
		tfCN.setText(mDO.getClassName());
		tfEC.setText(mDO.getElementClassId());
		tfSM.setText(mDO.getMonitor());
		// Every widget is reloaded from the Entity on each call, which is how navigation changes
		// the display.
		clPC.updateList(mDO.getParentClassIds(), 1);
		clSS.updateList(mDO.getSuperSetClassIds(), 1);
		clCC.updateList(mDO.getComponentClassId(), 1);
		clSMT.updateList(mDO.getMonitorToDescriptor(), 1);
		
		clPC.setBackgroundList(couleurFond);
		clSS.setBackgroundList(couleurFond);
		clCC.setBackgroundList(couleurFond);
		clSMT.setBackgroundList(couleurFond);		
		clMeth.updateList(mDO.getOwnMethods(), 1);
		clMeth.setBackgroundList(couleurFond);
		
		// Own and inherited descriptors each get a names list and a first-values list from
		// separate getters.
		clCDp.updateList(mDO.getOwnConstantDescriptors(), 1);
		clCDp_values.updateList(mDO.getFirstValuesForOwnConstantDescriptors(), 1);				
		clCDh.updateList(mDO.getInheritedConstantDescriptorsFromCls(), 1);
		clCDh_values.updateList(mDO.getFirstValuesForInheritedConstantDescriptorsFromCls(), 1);	
		clVDp.updateList(mDO.getOwnVariableDescriptors(), 1);
		clVDp_values.updateList(mDO.getFirstValuesForOwnVariableDescriptors(), 1);				
		clVDh.updateList(mDO.getInheritedVariableDescriptorsFromCls(), 1);
		clVDh_values.updateList(mDO.getFirstValuesForInheritedVariableDescriptorsFromCls(), 1);				
		clCDp.setBackgroundList(couleurFond);
		clCDp_values.setBackgroundList(couleurFond);				
		clCDh.setBackgroundList(couleurFond);
		clCDh_values.setBackgroundList(couleurFond);
		clVDp.setBackgroundList(couleurFond);
		clVDp_values.setBackgroundList(couleurFond);				
		clVDh.setBackgroundList(couleurFond);
		clVDh_values.setBackgroundList(couleurFond);				
    }

	//-------------------------- Bouton PRECEDENT (-) ---------------------
    protected void elementPrecedent()
    {	
    	if (Pref.debug) System.out.println("\t.Entity. elementPrecedent de cleElement : "+cleElement);
    	
    	//Quelle est la position du precedent ? On parcourt la liste de la JList de FenetreChoix
    	ListModel mod = fenetreChoixCorrespondante.list.getModel();
    	int pos = -1;
    	String cle = "";
    	int taille = mod.getSize();
    	int j = 0;
    	while (j < taille)
    	{
    	   	// Skips entries until one equals cleElement after trimming; on a match the neighbour
    	   	// is chosen with wrap-around, e.g. with entries A, B, C and current A the key becomes
    	   	// C.
    	   	if (!((String)mod.getElementAt(j)).trim().equals(this.cleElement))
    	   	{
    	   		j++;
    	   		continue;
    	   	}
    	   	if (j > 0)
    	   	{
    	   		cle = ((String)mod.getElementAt(j-1)).trim();
    	   		pos = Entity.rechercheCle(cle);	   		
    	   	}
    	   	else
    	   	{
    	   		cle = ((String)mod.getElementAt(taille-1)).trim();
    	   		pos = Entity.rechercheCle(cle);
    	   	}
    	   	break;
    	}
    	if (taille > 0)
    	{ 	
    		Entity mDO;
         	// pos < 0 covers both a current key absent from the list and a neighbour unknown to
         	// Entity.rechercheCle; in either case the first list entry is loaded. An empty list
         	// loads a fresh Entity instead.
         	if (pos < 0)
         	{
         		mDO = Entity.retourneCleAvecNomCpp(((String)mod.getElementAt(0)).trim());		
         	}
         	else
         	{
         		// The Entity is fetched by the list text through retourneCleAvecNomCpp; pos only
         		// decides between the neighbour and the first entry.
         		mDO = Entity.retourneCleAvecNomCpp(cle);
         	} 
			valoriseZonesTexte(mDO);
    	}
      	else
     	{
     		valoriseZonesTexte( new Entity() );
     	}
    }

	//-------------------------- Bouton SUIVANT (+) ---------------------			
	protected void elementSuivant()
	{
	   	if (Pref.debug) System.out.println("\t.Entity. elementSuivant de cleElement : "+cleElement);
    	//On utilise la meme liste que dans la JList de FenetreChoix
    	ListModel mod = fenetreChoixCorrespondante.list.getModel();
    	int pos = -1; 
    	String cle = "";
    	int taille = mod.getSize();
    	int j = 0; 
    	while (j < taille)
    	{
    	   	if (!((String)mod.getElementAt(j)).trim().equals(this.cleElement))
    	   	{
    	   		j++;
    	   		continue;
    	   	}
    	   	// The last entry wraps to the first: entries A, B, C with current C give A.
    	   	if (j < (taille-1))
    	   	{
    	   		cle = ((String)mod.getElementAt(j+1)).trim();
    	   		pos = Entity.rechercheCle(cle);
    	   	}
    	   	else
    	   	{
    	   		cle = ((String)mod.getElementAt(0)).trim();
    	   		pos = Entity.rechercheCle(cle);
    	   	}
    	   	break;
    	}
    	if (taille > 0)
    	{ 
    		Entity mDO;
         	if (pos < 0)
         	{
         		mDO = Entity.retourneCleAvecNomCpp(((String)mod.getElementAt(0)).trim());		
         	}
         	else
         	{
         		mDO = Entity.retourneCleAvecNomCpp(cle);
         	}                     	
			valoriseZonesTexte(mDO);
    	}
      	else
     	{
     		valoriseZonesTexte( new Entity() );
     	}  
	}

	protected boolean estModifiable()
	{
		// Answers from the stored Entity in Entity.vDO, not from the widgets; an unknown name
		// yields false.
		int pos = Entity.rechercheCle(cleElement);
		if (pos > -1)
		{
			return ((Entity)Entity.vDO.elementAt(pos)).isModifiable();
		}
		else
		{
			return false;
		}
	}
}
