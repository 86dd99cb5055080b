/*
 * Shows one EntitySpec read-only in a grid of nine labelled text fields and lets the user step
 * backward and forward through the stored specs. The constructor links the window to the open
 * FenetreChoix whose menu item is "EntitySpec", builds the fields, fills them from the given spec,
 * lays them out and shows the window. valoriseZonesTexte is where a spec is loaded and its name
 * recorded in cleElement. The previous/next handlers read that key to pick the neighbour in
 * EntitySpec.rechercheCles, wrapping at both ends, and estModifiable uses it to look the spec up
 * in EntitySpec.vES.
 */
import java.util.Vector;

public class EntitySpecVisu extends FenetreVisu
{
	/* Donnees */
    private String cleElement;
	SoTextField tfNA;
	SoTextField tfCN;
	SoTextField tfUCID;
	SoTextField tfQID;
	SoTextField tfE;
	SoTextField tfASP;		
	SoTextField tfAEI;
	SoTextField tfAELI;
	SoTextField tfAQE;	

    public EntitySpecVisu(EntitySpec es)
    {
		super();
		if (Pref.debug) System.out.println("Creation interface graphique ...");
		//-- Initialisation FenetreChoix                
		int nombre = FenetreChoix.fenetresChoixOuvertes.size();
		for (int i = 0; i < nombre; i++)
		{
		     FenetreChoix jfc = (FenetreChoix)FenetreChoix.fenetresChoixOuvertes.elementAt(i);
		     if (jfc.getMenuItem().equals("EntitySpec"))
			{
		       		fenetreChoixCorrespondante = jfc;
		       		break;
			}
		}
	
		//-- interface graphique
		int tailleLabel = 4;
		MyJLabel lblNA = new MyJLabel("Name :", tailleLabel);
		MyJLabel lblCN = new MyJLabel("ClassName :", tailleLabel);
		MyJLabel lblUCID = new MyJLabel("UserClassId :", tailleLabel);
		MyJLabel lblQID = new MyJLabel("QuantificatorId :", tailleLabel);
		MyJLabel lblE = new MyJLabel("Effectif :", tailleLabel);
		MyJLabel lblASP = new MyJLabel("AssignSelectorPredicate :", tailleLabel);		
		MyJLabel lblAEI = new MyJLabel("AssignEntityInstantiator :", tailleLabel);
		MyJLabel lblAELI = new MyJLabel("AssignEntityListInstantiator :", tailleLabel);
		MyJLabel lblAQE = new MyJLabel("AssignQuantityEvaluator :", tailleLabel);
		tfNA = new SoTextField("", false);
		tfCN = new SoTextField("", false);
		tfUCID = new SoTextField("", false);
		tfQID = new SoTextField("", false);
		tfE = new SoTextField("", false);
		tfASP = new SoTextField("", false);		
		tfAEI = new SoTextField("", false);
		tfAELI = new SoTextField("", false);
		tfAQE = new SoTextField("", false);
		
		if (Pref.debug) System.out.println("Construction de la grille ...");		
		// Must run after the nine SoTextField objects are created, since it writes into each of
		// them and sets cleElement.
		valoriseZonesTexte(es);
		Utils.definitCtr(ct, cp, gb);		
		
		// ligne is incremented after each label/field pair, so the nine pairs occupy rows 0 to 8
		// and the button panel goes on row 9.
		int sol = 1; //solitaire
		int ligne = 0;
		Utils.constCtr(lblNA, 0, ligne, 1, sol, 30, 10, "NONE", "EAST");
		Utils.constCtr(tfNA, 1, ligne, 1, sol, 70, 0, "HORIZONTAL", "WEST");  		
		ligne++;		
		Utils.constCtr(lblCN, 0, ligne, 1, sol, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfCN, 1, ligne, 1, sol, 0, 10, "HORIZONTAL", "WEST");
		ligne++;
		Utils.constCtr(lblUCID, 0, ligne, 1, sol, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfUCID, 1, ligne, 1, sol, 0, 10, "HORIZONTAL", "WEST");
		ligne++;
		Utils.constCtr(lblQID, 0, ligne, 1, sol, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfQID, 1, ligne, 1, sol, 0, 10, "HORIZONTAL", "WEST");		
		ligne++;
		Utils.constCtr(lblE, 0, ligne, 1, sol, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfE, 1, ligne, 1, sol, 0, 10, "HORIZONTAL", "WEST");
		ligne++;
		Utils.constCtr(lblASP, 0, ligne, 1, sol, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfASP, 1, ligne, 1, sol, 0, 10, "HORIZONTAL", "WEST");					
		ligne++;
		Utils.constCtr(lblAEI, 0, ligne, 1, sol, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfAEI, 1, ligne, 1, sol, 0, 10, "HORIZONTAL", "WEST");					
		ligne++;
		Utils.constCtr(lblAELI, 0, ligne, 1, sol, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfAELI, 1, ligne, 1, sol, 0, 10, "HORIZONTAL", "WEST");					
		ligne++;		
		Utils.constCtr(lblAQE, 0, ligne, 1, sol, 0, 10, "NONE", "EAST");
		Utils.constCtr(tfAQE, 1, ligne, 1, sol, 0, 10, "HORIZONTAL", "WEST");					
		ligne++;
		Utils.constCtr(panelBts, 0, ligne, 2, 2, 0, 10, "HORIZONTAL", "CENTER");    
		//-- affiche la fenetre
		afficheFenetre("EntitySpec");
    }
    
    private void valoriseZonesTexte(EntitySpec es)
    {
       	cleElement = es.getName();	
		tfNA.setText(es.getName());
		tfCN.setText(es.getClassName());
		tfUCID.setText(es.getUserClassId());
		tfQID.setText(es.getQuantificatorId());
		tfE.setText(es.getEffectif()); 
		tfASP.setText(es.getSelectorPredicate());		
		tfAEI.setText(es.getEntityInstantiator());
		tfAELI.setText(es.getEntityListInstantiator());
		tfAQE.setText(es.getQuantityEvaluator());
		
    	//On lance le repaint
    	this.repaint();
    }

	//-------------------------- Bouton PRECEDENT (-) ---------------------
    protected void elementPrecedent()
    {
    	if (Pref.debug) System.out.println("\t.EntitySpec. elementPrecedent");
    	//Quelle est la position du precedent ?
    	Vector cles = EntitySpec.rechercheCles();
    	int pos = -1;
    	int j = 0; 
    	while (j < cles.size())
    	{
    	   	// On a match the neighbour is taken with wrap-around: at index 0 the last key is
    	   	// chosen, e.g. with keys A, B, C and current A, C is shown.
    	   	if (((String)cles.elementAt(j)) == cleElement)
    	   	{
    	   		if (j > 0)
    	   		{
    	   			pos = EntitySpec.rechercheCle(((String)cles.elementAt(j-1)));
    	   		}
    	   		else
    	   		{
    	   			pos = EntitySpec.rechercheCle(((String)cles.elementAt(cles.size()-1)));
    	   		}
    	   		break;
    	   	}
    	   	j++;
    	}
    	// pos stays -1 when cleElement is not matched among the keys or the neighbour key is not
    	// found; then the first key's spec is shown instead. With no keys at all a fresh empty
    	// EntitySpec is displayed.
    	if (cles.size() > 0)
    	{ 
         	if (pos > -1)
         	{
				valoriseZonesTexte( (EntitySpec)EntitySpec.vES.elementAt(pos) );
         	}
         	else
         	{
         		int inv = EntitySpec.rechercheCle(((String)cles.elementAt(0)));
         		valoriseZonesTexte( (EntitySpec)EntitySpec.vES.elementAt(inv) );
         	} 
    	}
      	else
     	{
     		valoriseZonesTexte( new EntitySpec() );
     	}
    }

	//-------------------------- Bouton SUIVANT (+) ---------------------			
	protected void elementSuivant()
	{
		if (Pref.debug) System.out.println("\t.EntitySpec. elementSuivant");
    	Vector cles = EntitySpec.rechercheCles();
    	int pos = -1;
    	int j = 0; 
    	while (j < cles.size())
    	{
    	   	// Mirror of elementPrecedent: the last key wraps to the first, e.g. keys A, B, C with
    	   	// current C gives A.
    	   	if (((String)cles.elementAt(j)) == cleElement)
    	   	{
    	   		if (j < (cles.size()-1))
    	   		{
    	   			pos = EntitySpec.rechercheCle(((String)cles.elementAt(j+1)));
    	   		}
    	   		else
    	   		{
    	   			pos = EntitySpec.rechercheCle(((String)cles.elementAt(0)));   		
    	   		}
    	   		break;
    	   	}
    	   	j++;
    	}
    	if (cles.size() > 0)
    	{ 
         	if (pos > -1)
         	{
				valoriseZonesTexte( (EntitySpec)EntitySpec.vES.elementAt(pos) );
         	}
         	else
         	{
         		int inv = EntitySpec.rechercheCle(((String)cles.elementAt(0)));
         		valoriseZonesTexte( (EntitySpec)EntitySpec.vES.elementAt(inv) );
         	} 
    	}
      	else
     	{
     		valoriseZonesTexte( new EntitySpec() );
     	}    
	}

	/**
	 * Answers from the stored spec with the displayed name, not from the text fields; a name not
	 * found in EntitySpec.vES gives false.
	 */
	protected boolean estModifiable()
	{
		int pos = EntitySpec.rechercheCle(cleElement);
		if (pos > -1)
		{
			return ((EntitySpec)EntitySpec.vES.elementAt(pos)).isModifiable();
		}
		else
		{
			return false;
		}
	}				
}
