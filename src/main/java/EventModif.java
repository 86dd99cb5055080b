/*
 * Builds and runs the edit window for one Event. The constructor records the event and whether it
 * is new or being modified, then InterfaceGraphique fills six tabs from the event's current
 * values. Listeners on the name field and the combo boxes keep the derived class name and the
 * method-body templates of the three SoGestFct editors in step with what the user types.
 * valideElement and controleZones both copy every field back into the same Event object through
 * valoriseElement. Validation also registers a new event in Event.vEV. exit marks the edited event
 * modifiable again and removes the editors' temporary files.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The form edits mEV in place rather than a copy, so any call to valoriseElement changes the
 * stored event, even when the user later cancels.
 */
public class EventModif extends FenetreModif
{
	/**
	 * mEV is the event shown by the form and written back by valoriseElement; every template built
	 * here is computed from it.
	 */
	private Event mEV,newEV;
	
	SoTextField tfNA,tfCN,
	            tfODD,
	            tfODH,
				tfTD;
	/**
	 * When ticked, the class name is computed from the name and tfCN is greyed out so it cannot
	 * drift from it.
	 */
	public SoCheckBox cbCN;
	public SoComboBox cbPC;
	SoIntegerChoice icPD,  				// PriorityDegree
	                icPB,  				// OccurrenceProbability
	                icOC,  				// OccurenceClockTime
	                icMinOC,  			// MinOccurenceClockTime
	                icMaxOC,  			// MaxOccurenceClockTime
	                icMinD, 			// MinDelayNextEvent
	                icMaxD, 			// MaxDelayNextEvent
	                icNPB; 				//NextEventOccurrenceProbability
	SoComplexList clAP, clIP, clMeth; 	// AddProcessAction  InsertProcessAction
	SoComboBox 	cbNEC; 					// NextEventClass
	/**
	 * gfSN serves all three next-event methods (update, define clock time, generate); cbSN decides
	 * which one its text is saved as.
	 */
	SoGestFct gfSN,  					// SetNextEvent
	          gfSP,  					// SetPostConsequence
	          gfIPS;  					// isPoppingToSuspend
	SoComboBox cbSN,  					// ComboBox pour SetNextEvent
	           cbPO;  					// ComboBox processedObject

	/**
	 * The choice is stored on the event as the string "true" or "false", not as a boolean.
	 */
	SoCheckBox ckbFE;  					// selection du 1er processedObject de la liste

	SoComboBox cbES;  				    // choix de la spec de l'entite traitee

	
	//-------------------------------------------------------------------------
	//                   CONSTRUCTEUR
	//-------------------------------------------------------------------------
	public EventModif(Event e,int action)
	{
		if (Pref.debug) System.out.println("Const. EventModif (e)");
		// The window keeps its own reference; valoriseElement later writes into this same object.
		mEV=e;
		event=action;
		// action 1 means modification; any other value is handled as a new element, and
		// valideElement tests event==0 to register it.
		if (action==1) // cas de la modification
		{
			// initialName lets the duplicate-name check accept the event's own current name while
			// it is being modified.
			initialName=e.getName();
		}
		// The whole UI is built in the constructor, so mEV and event must be assigned before this
		// call.
		InterfaceGraphique();
	}
	
	//=========================================================================
	//					MISE EN PLACE DE L'INTERFACE GRAPHIQUE
	//=========================================================================
	private void InterfaceGraphique()
	{
		if (Pref.debug) System.out.println("InterfaceGraphique ...");
		//------------------------------------
		// Les labels
		//------------------------------------
		final int alignement=JLabel.LEFT;
		
		MyJLabel a1=new MyJLabel("Name :",alignement),
				a2=new MyJLabel("ClassName :",alignement),
				a3=new MyJLabel("ParentClass :",alignement),
				a4=new MyJLabel("SetPriorityDegree :",alignement),
				a5=new MyJLabel("SetOccurrenceProbability :",alignement),
				a6=new MyJLabel("NextEventClass :",alignement),
				a7=new MyJLabel("SetMinDelayNextEvent :",alignement),
				a8=new MyJLabel("SetMaxDelayNextEvent :",alignement),
				a9=new MyJLabel("SetNextEventOccurrenceProbability :",alignement),
				a10=new MyJLabel("SetOccurrenceClockTime :",alignement),
				a11=new MyJLabel("SetMinOccurrenceClockTime :",alignement),
				a12=new MyJLabel("SetMaxOccurrenceClockTime :",alignement),
				a13=new MyJLabel("SetOccurrenceDate :",alignement),
				a14=new MyJLabel(Dico.getText("FM_labelDateHeure"),alignement),
				a15=new MyJLabel(Dico.getText("FM_labelHeure"),alignement),
				a16=new MyJLabel("SetThisDayOccurrenceDate :",alignement),
				a17=new MyJLabel("SetPostConsequence :",alignement),
				a19=new MyJLabel("Set ... NextEvent :",alignement),
				s20=new MyJLabel("SetGenerateNextEvent :",alignement),
				s21=new MyJLabel("AddProcessAction :",alignement),
				s22=new MyJLabel("InsertProcessAction :",alignement),
				s23=new MyJLabel("ProcessedEntityClassId :",alignement),
				s230=new MyJLabel("ProcessedEntitySpec :",alignement),
				s24=new MyJLabel("SetIsPoppingToSuspendMethod :",alignement);

		//------------------------------------
		// Les zones de TextField
		//------------------------------------
		tfNA=new SoTextField(mEV.getName());  //Zone NA
		tfCN=new SoTextField(mEV.getClassName());  //Zone CN
		
		tfODD=new SoTextField(mEV.getOccurrenceDateD());  		//OccurrenceDate (days)
		tfODH=new SoTextField(mEV.getOccurrenceDateH());  		//H Hour mn s
		tfTD=new SoTextField(mEV.getThisDayOccurrenceDate());  	//ThisDayOccurrenceDate

		//---------------------------------------------------------------------
		//                 Les Objets SoGestFct (internMethod)
		//---------------------------------------------------------------------
		activateSoGestFct();
		
		// Picks which next-event method kind the form opens on, by precedence: a non-empty update
		// method wins, then a non-empty define-clock-time method, and otherwise generate, even
		// when that is empty too.
		String nomFct=mEV.getUpdateNextEventMethod();  //Methode SetUpdateNextEvent
		String ft2="";
		// Example: an empty update method and a define method "Foo_defineNextEventClockTime_Body"
		// select SetDefineNextEventClockTime, and because the name contains the suffix the
		// auto-name box is ticked.
		if (nomFct.length()>0)
		{
			ft2="_updateNextEvent";
			cbSN=new SoComboBox(Event.listSetNextEvent,"SetUpdateNextEvent");
			gfSN.setText(nomFct);
			gfSN.setSuffixe(ft2+"_Body");
			gfSN.setTexteMinimum(mEV.texteMiniSU("<...>"));
			// A stored name that contains the generated suffix is taken as auto-named, so the
			// checkbox is restored to ticked.
			if (nomFct.indexOf(gfSN.getSuffixe())>-1) // cad text auto
				gfSN.autoNameCbx.setSelected(true);

		}
		else  // sinon on regarde les 2 autres methodes possibles
		{
			nomFct=mEV.getDefineNextEventClockTimeMethod();  //Methode Sete Occurence Clock Time
			if (nomFct.length()>0)
			{
				ft2="_defineNextEventClockTime";
				cbSN=new SoComboBox(Event.listSetNextEvent,"SetDefineNextEventClockTime");
				gfSN.setText(nomFct);
				gfSN.setSuffixe(ft2+"_Body");
				gfSN.setTexteMinimum(mEV.texteMiniSD("<...>"));
				if (nomFct.indexOf(gfSN.getSuffixe())>-1)
					gfSN.autoNameCbx.setSelected(true);
			}
			else
			{
				// No suffix or template is set here because activateSoGestFct already built gfSN
				// with the generate suffix and template.
				nomFct=mEV.getGenerateNextEventMethod();
				ft2="_generateNextEvent";
				cbSN=new SoComboBox(Event.listSetNextEvent,"SetGenerateNextEvent");
				gfSN.setText(nomFct);
				if (nomFct.indexOf(gfSN.getSuffixe())>-1)
					gfSN.autoNameCbx.setSelected(true);
			}
		}
		//---------------------------------------
		//      Les CheckBox
		//---------------------------------------
		cbCN=new SoCheckBox(Dico.getText("FM_auto"));
		// The stored class name is compared with what the auto rule would produce from the stored
		// name; only an exact match turns auto mode back on.
		String classNameAuto,n=mEV.getName(),cn=mEV.getClassName();
		//------Tests pour activer ou non le champ de saisie du ClassName
		classNameAuto=calculNomAutoClassName(n);
		if (classNameAuto.equals(cn))
		{
			cbCN.setSelected(true);
			tfCN.setEnabled(false);
		}
		//---------------------------------------
		//      Les COMBOBOX
		//---------------------------------------
		//choix de la classe parent
		Vector v=new Vector();
		v.addElement("Event");
		if (GestionSimulateur.niveauMoteur>0) 
		{
			v.addElement("UpdateSituationEvent");
			v.addElement("ResourceMobilizationEvent");
			v.addElement("ResourceImmobilizationEvent");
		}
		int n1=Event.vEV.size();
		for (int i=0;i<n1;i++)
		{
			v.addElement(((Event)Event.vEV.elementAt(i)).getName());
		}
		// The event's stored parent class is passed so it is the entry shown first.
		cbPC=new SoComboBox(v,mEV.getParentClass());
		
		//---------------------------------------
		// Les IntegerChoice
		//---------------------------------------
		icOC=new SoIntegerChoice(mEV.getOccurrenceClockTime());
		icMinOC=new SoIntegerChoice(mEV.getMinOccurrenceClockTime());
		icMaxOC=new SoIntegerChoice(mEV.getMaxOccurrenceClockTime());
		icPD=new SoIntegerChoice(mEV.getPriorityDegree());
		icPB=new SoIntegerChoice(mEV.getOccurrenceProbability());
		// Clock times may not go below 0, priority is kept within 0 to 99, and probabilities
		// within 0 to 100.
		icOC.valeurMini(0);
		icMinOC.valeurMini(0);
		icMaxOC.valeurMini(0);
		icPD.valeurMinMax(0,99);
		icPB.valeurMinMax(0,100);

		icMinD=new SoIntegerChoice(mEV.getMinDelayNextEvent());
		icMaxD=new SoIntegerChoice(mEV.getMaxDelayNextEvent());
		icNPB=new SoIntegerChoice(mEV.getNextEventOccurrenceProbability());
		icMinD.valeurMini(0);
		icMaxD.valeurMini(0);
		icNPB.valeurMinMax(0,100);
		//choix de la classe next evenements
		Vector v2=new Vector();
		v2.addElement("Event");
		if (GestionSimulateur.niveauMoteur>0)
		{
			v2.addElement("UpdateSituationEvent");
			v2.addElement("ResourceMobilizationEvent");
			v2.addElement("ResourceImmobilizationEvent");
		}
		int n2=Event.vEV.size();
		for (int i=0;i<n2;i++)
		{
			v2.addElement(((Event)Event.vEV.elementAt(i)).getName());
		}
		String cnext=mEV.getNextEventClass();
		cbNEC=new SoComboBox(v2,cnext);
		//---------------------------------------------------
		//       LES SOComplexList
		//---------------------------------------------------
		if (Pref.debug) System.out.println("Declaration des 'ComplexList' ...");
		//------Declaration des 'ComplexList' clAP, clIP									
		int n4=Event.listDirectives.length;
		// The 4 is only the initial capacity; the loop adds every entry of Event.listDirectives,
		// however many there are.
		Vector listDirectives=new Vector(4); //Liste des directives
		for(int i=0;i<n4;i++)
		{
			listDirectives.addElement(Event.listDirectives[i]);
		}
		Vector dirSeules=new Vector(5,3); //ListeS de directives/classNames deja utilisees
		Vector listClassNames=Process.rechercheClesClassName(); //Liste des classes Process
		// Both action lists offer the same Process class names and directives, and each starts
		// with the event's stored entries.
		clAP=new SoComplexList(this,mEV.getAddProcessAction(),listClassNames,listDirectives);
		clIP=new SoComplexList(this,mEV.getInsertProcessAction(),listClassNames,listDirectives);
		
		// Each list is capped at 4 rows, and setEditableCb2(false) is applied to both.
		clAP.setEditableCb2(false);
		clIP.setEditableCb2(false);
		clAP.setNbLignesMax(4);
		clIP.setNbLignesMax(4);
		// Les methodes
		final MyJLabel soC=new MyJLabel("AddMethod :",alignement);

		Vector listOfMethod=Method.getEventMethod();
		// Own methods are chosen only from the methods that Method.getEventMethod returns for
		// events.
		clMeth=new SoComplexList(this,mEV.getOwnMethods(),listOfMethod,0, 0, 0);
		if (Pref.debug) System.out.println("	.ComboBox ...");
		//---------------------------------------
		//      Les COMBOBOX
		//---------------------------------------
		Vector v001=new Vector();
		// The processed-entity choices are the class symbols of all entities in Entity.vDO.
		int nb1=Entity.vDO.size();
		Vector vB1=Entity.vDO;
		for (int i=0;i<nb1;i++)
		{
			v001.add(((Entity)vB1.elementAt(i)).getClassSymbol());
		}
		// "BD_ENTITY" is put at index 0 so it always heads the list, ahead of the entity symbols.
		v001.insertElementAt("BD_ENTITY",0);
		Vector v004=new Vector();
		int nb2=EntitySpec.vES.size();
		Vector vB2=EntitySpec.vES;
		for (int i=0;i<nb2;i++)
		{
			v004.add(((EntitySpec)vB2.elementAt(i)).getName());
		}
		// A leading empty string lets the form show and save "no spec" when the event has none.
		v004.insertElementAt("",0);
		cbPO=new SoComboBox(v001,mEV.getProcessedEntityClassId());
		cbES=new SoComboBox(v004,mEV.getProcessedEntitySpec());
		//------------------ SoCheckBox
		ckbFE=new SoCheckBox(Dico.getText("MGF_first"));
		// Any stored value other than exactly "true" leaves the box unticked.
		if (mEV.getFirstEntitySelected().equals("true"))
			ckbFE.setSelected(true);
		else
			ckbFE.setSelected(false);
		//---------------------------------------
		//       LES ONGLETS
		//---------------------------------------
		if (Pref.debug) System.out.println("Construction de la grille ...");
		// The tab titles are the Dico texts; each panel below is fetched with the same Dico key,
		// so title and lookup have to stay identical.
		Vector vOnglet=new Vector();
		vOnglet.add(Dico.getText("O_Id"));
		vOnglet.add(Dico.getText("O_Prog"));
		vOnglet.add(Dico.getText("O_Proc"));
		vOnglet.add(Dico.getText("O_PostEv"));
		vOnglet.add(Dico.getText("O_Meth"));
		vOnglet.add(Dico.getText("O_Err"));
		mesOnglets=new PanelAOnglets(vOnglet);
		//---------------------------------------
		//  DEFINITION DE LA 1ere grille
		//---------------------------------------
		int height=0,width=4;
		JPanel test=mesOnglets.getPanel(Dico.getText("O_Id"));
		test.setLayout(gb);
		Utils.definitCtr(ct,test,gb);
		Utils.constCtr(a1,0,height,1,1,0,10,"HORIZONTAL","CENTER");
		Utils.constCtr(tfNA,1,height,2,1,0,10,"HORIZONTAL","CENTER");
		height++;
		Utils.constCtr(a2,0,height,1,1,0,10,"HORIZONTAL","CENTER");
		Utils.constCtr(tfCN,1,height,2,1,0,10,"HORIZONTAL","CENTER");
		Utils.constCtr(cbCN,3,height,1,1,0,10,"HORIZONTAL","WEST");
		height++;
		Utils.constCtr(a3,0,height,1,1,0,10,"HORIZONTAL","CENTER");
		Utils.constCtr(cbPC,1,height,width-1,1,0,10,"HORIZONTAL","CENTER");
		//-----------------------
		// 2eme grille
		//-----------------------
		JPanel test2=mesOnglets.getPanel(Dico.getText("O_Prog"));
		test2.setLayout(gb);
		int height2=0;
		Utils.definitCtr(ct,test2,gb);
		Utils.constCtr(a4,0,height2,1,1,0,10,"NONE","WEST");
		Utils.constCtr(icPD.pan,1,height2,1,1,0,10,"NONE","WEST");
		Utils.constCtr(a5,2,height2,1,1,0,10,"NONE","WEST");
		Utils.constCtr(icPB.pan,3,height2,1,1,0,10,"NONE","WEST");
		height2++;
		Utils.constCtr(a10,0,height2,1,1,0,10,"NONE","WEST");
		Utils.constCtr(icOC.pan,1,height2,1,1,0,10,"NONE","WEST");
		height2++;
		Utils.constCtr(a11,0,height2,1,1,0,10,"NONE","WEST");
		Utils.constCtr(icMinOC.pan,1,height2,1,1,0,10,"NONE","WEST");
		Utils.constCtr(a12,2,height2,1,1,0,10,"NONE","WEST");
		Utils.constCtr(icMaxOC.pan,3,height2,1,1,0,10,"NONE","WEST");
		height2++;
		Utils.constCtr(a13,0,height2,1,1,0,10,"NONE","WEST");
		Utils.constCtr(a14,1,height2,1,1,0,10,"NONE","EAST");
		Utils.constCtr(tfODD,2,height2,1,1,0,10,"NONE","WEST");
		Utils.constCtr(tfODH,3,height2,1,1,0,10,"NONE","WEST");
		
		//-----------------------
		// 3eme grille
		//-----------------------
		JPanel encore=mesOnglets.getPanel(Dico.getText("O_Proc"));
		encore.setLayout(gb);
		int height3=0;
		Utils.definitCtr(ct,encore,gb);
		Utils.constCtr(s21,0,height3,1,1,80,10,"NONE","NORTHEAST");
		Utils.constCtr(clAP.lSP,1,height3,1,1,120,10,"BOTH","NORTH");
		Utils.constCtr(clAP.bts,2,height3,1,1,80,10,"NONE","NORTH");
		Utils.constCtr(clAP.cbs,3,height3,1,1,80,10,"HORI","NORTH");
		height3++;
		Utils.constCtr(s22,0,height3,1,1,0,10,"NONE","NORTHEAST");
		Utils.constCtr(clIP.lSP,1,height3,1,1,0,10,"BOTH","NORTH");
		Utils.constCtr(clIP.bts,2,height3,1,1,0,10,"NONE","NORTH");
		Utils.constCtr(clIP.cbs,3,height3,1,1,0,10,"HORI","NORTH");
		height3++;
		Utils.constCtr(s23,0,height3,1,1,0,10,"NONE","EAST");
		Utils.constCtr(cbPO,1,height3,1,1,10,10,"HORI","WEST");
		Utils.constCtr(ckbFE,2,height3,1,1,0,10,"HORI","WEST");
		height3++;
		Utils.constCtr(s230,0,height3,1,1,0,10,"NONE","EAST");
		Utils.constCtr(cbES,1,height3,1,1,10,10,"HORI","WEST");
		
		//-----------------------
		// 4eme grille
		//-----------------------
		JPanel quatreI=mesOnglets.getPanel(Dico.getText("O_PostEv"));
		quatreI.setLayout(gb);
		int height4=0;
		Utils.definitCtr(ct,quatreI,gb);
		Utils.constCtr(a7,0,height4,1,1,0,10,"NONE","EAST");
		Utils.constCtr(icMinD.pan,1,height4,1,1,0,10,"NONE","WEST");
		Utils.constCtr(a9,2,height4,1,1,0,10,"NONE","WEST");
		Utils.constCtr(icNPB.pan,3,height4,1,1,0,10,"NONE","WEST");
		height4++;
		Utils.constCtr(a8,0,height4,1,1,0,10,"NONE","EAST");
		Utils.constCtr(icMaxD.pan,1,height4,1,1,0,10,"NONE","WEST");
		
		height4++;
		// A blank label with vertical fill pushes the following rows down; height4 then jumps by
		// 10 so the next row starts below the rows given to it.
		Utils.constCtr(new JLabel(""),0,height4,1,10,0,10,"VERTICAL","EAST");
		height4+=10;
		Utils.constCtr(a6,0,height4,1,1,0,10,"NONE","EAST");
		Utils.constCtr(cbNEC,1,height4,1,1,0,10,"HORI","CENTER");
		// cbSN sits on the same row as the next-event class, and its choice decides what gfSN's
		// text below it is saved as.
		Utils.constCtr(cbSN,3,height4,2,1,0,10,"HORI","WEST");
		height4++;
		Utils.constCtr(a19,0,height4,1,1,0,10,"NONE","EAST");
		Utils.constCtr(gfSN.tfFctName,1,height4,2,1,0,10,"HORI","WEST");
		Utils.constCtr(gfSN.btnPanel,3,height4,1,1,0,10,"NONE","WEST");
		Utils.constCtr(gfSN.autoNameCbx,4,height4,1,1,0,10,"NONE","WEST");
		height4++;
		Utils.constCtr(a17,0,height4,1,1,0,10,"NONE","EAST");
		Utils.constCtr(gfSP.tfFctName,1,height4,2,1,0,10,"HORI","WEST");
		Utils.constCtr(gfSP.btnPanel,3,height4,1,1,0,10,"NONE","WEST");
		Utils.constCtr(gfSP.autoNameCbx,4,height4,1,1,0,10,"NONE","WEST");
		
		//-----------------------
		// 5eme grille
		//-----------------------
		JPanel quatreV=mesOnglets.getPanel(Dico.getText("O_Meth"));
		quatreV.setLayout(gb);
		Utils.definitCtr(ct,quatreV,gb);
		int height5=0;
		Utils.constCtr(soC,0,height5,1,1,0,70,"NONE","NORTHEAST");
		Utils.constCtr(clMeth.lSP,1,height5,1,1,1,0,"HORI","NORTH");
		Utils.constCtr(clMeth.bts,2,height5,1,1,0,0,"NONE","NORTH");
		Utils.constCtr(clMeth.cbs,3,height5,1,1,1,0,"HORI","NORTH");
		// The isPoppingToSuspend editor is placed only when niveauMoteur is above 1, yet gfIPS is
		// always created and its text is always saved by valoriseElement.
		if (GestionSimulateur.niveauMoteur>1)
		{
			height5++;
			Utils.constCtr(s24,0,height5,1,1,0,10,"NONE","EAST");
			Utils.constCtr(gfIPS.tfFctName,1,height5,1,1,0,10,"HORI","WEST");
			Utils.constCtr(gfIPS.btnPanel,2,height5,1,1,0,10,"HORI","WEST");
			Utils.constCtr(gfIPS.autoNameCbx,3,height5,1,1,0,10,"NONE","WEST");
		}
		//------------------------------------------
		// GRILLE ERREUR
		//------------------------------------------
		JPanel cinq=mesOnglets.getPanel(Dico.getText("O_Err"));
		cinq.setLayout(gb);
		int height6=0;
		Utils.definitCtr(ct,cinq,gb);
		// The error tab holds only panelErr, which afficheErreur fills when controleZones runs.
		Utils.constCtr(panelErr,0,height6,5,1,0,0,"HORIZONTAL","CENTER");
		//------------------------------------------
		// AFFICHE TOUT
		//------------------------------------------
		Container pan=(Container)getContentPane();
		pan.setLayout(new BorderLayout());
		pan.add(mesOnglets,BorderLayout.NORTH);
		pan.add(panelBts,BorderLayout.CENTER);
		pan.add(panelComment,BorderLayout.SOUTH);
		//------------- Finitions
		afficheFenetre("Event"); // Affiche la fenêtre
		String title=getTitle();
		if (!mEV.getName().equals("")) setTitle(title+": "+mEV.getName());
		//------------------------------------
		// GESTION DES EVENEMENTS LIES au BOUTONS 
		//------------------------------------
		actionComboBoxSN();
		tfNA.getDocument().addDocumentListener(new MyTextListener());
		actionCheckBoxes();
	}
	
	//-------------------------------------------------------------------------
	// LISTENER SUR ZONE Name
	//-------------------------------------------------------------------------
	class MyTextListener implements DocumentListener
	{
		/**
		 * Both insertions and removals re-check the name, so each keystroke updates the derived
		 * fields.
		 */
		public void insertUpdate(DocumentEvent e)
		{
			actionTextListener();
		}
		public void removeUpdate(DocumentEvent e)
		{
			actionTextListener();
		}
		/**
		 * Attribute changes do not alter the text, so they are ignored.
		 */
		public void changedUpdate(DocumentEvent e)
		{
		}
		//---------------------------------------------------------------------
		public void actionTextListener()
		{
			if (Pref.debug) System.out.println("[Zone saisie NAME] ... ");
			String n;
			String av=tfNA.getText();
			//----------Test si caractères invalides
			if (av.indexOf(" ")>=0 || av.indexOf("-")>=0)
				JOptionPane.showMessageDialog(Generateur.theGenerator,Dico.getText("FM_noSpaceMinus"),
				     								Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE);
			else if (Event.rechercheCle(av)>=0 && !av.equals(initialName))
			{
				msgWarningElementExisteDeja();
			}
			else
			{
				n=calculNomAutoClassName(av);
				// The class name follows the name only while auto mode is ticked; otherwise the
				// user's own class name stays.
				if (cbCN.isSelected()) tfCN.setText(n);
				// For a JComboBox, re-selecting the current item still fires an action event, so
				// this reruns the cbSN listener, which rebuilds gfSN's template from the new class
				// name.
				cbSN.setSelectedItem(cbSN.getSelectedItem());
				gfSP.setTextAuto(n);
				// Example: if the auto class name comes out as "X" and auto naming is ticked, the
				// post-consequence template receives "X_eventPostConsequence_Body", the suffix set
				// in activateSoGestFct; otherwise it receives "<...>".
				if (gfSP.autoNameCbx.isSelected())
					n=n+gfSP.getSuffixe();
				else
					n="<...>";
				gfSP.setTexteMinimum(mEV.texteMiniSP(n));
				
				// n was overwritten by the suffixed name just above, so it is recomputed before
				// building the isPoppingToSuspend template.
				n=calculNomAutoClassName(av);
				gfIPS.setTextAuto(n);
				if (gfIPS.autoNameCbx.isSelected())
					n=n+gfIPS.getSuffixe();
				else
					n="<...>";
				gfIPS.setTexteMinimum(mEV.texteMiniIPS(n));
			}
		}
	}
	
	
	//-------------------------------------------------------------------------
	// La liste deroulante SetNextEvent
	//-------------------------------------------------------------------------
	private void actionComboBoxSN() 
	{
		// Switching the next-event kind changes gfSN's suffix and rebuilds its template with the
		// matching texteMini method of mEV.
		cbSN.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (Pref.debug) System.out.println("	.ComboBox[SetNext] ... ");
				//Les objets
				String av=cbSN.getText();
				if (Pref.debug) System.out.println("		.Texte : "+av);
					// The templates need a class name, so with tfCN empty nothing changes and the
					// user is only asked for a name.
					if (tfCN.getText().length()>0) //cas ou le textField classname contient qqchose ...
						if (av.equals("SetUpdateNextEvent"))
						{
							//-----------------TEXTE AUTOMATIQUE
							gfSN.setSuffixe("_updateNextEvent"+"_Body");
							// Example: class name "C" with auto naming ticked gives
							// "C_updateNextEvent_Body"; unticked gives "<...>".
							if (gfSN.autoNameCbx.isSelected())
								av=tfCN.getText()+gfSN.getSuffixe();
							else
								av="<...>";
							gfSN.setTexteMinimum(mEV.texteMiniSU(av));
						}
						else if (av.equals("SetDefineNextEventClockTime"))
						{
							gfSN.setSuffixe("_defineNextEventClockTime"+"_Body");
							if (gfSN.autoNameCbx.isSelected())
								av=tfCN.getText()+gfSN.getSuffixe();
							else
								av="<...>";
							gfSN.setTexteMinimum(mEV.texteMiniSD(av));
						}
						else  //cas sinon : GenerateNextEvent ...
						{
							gfSN.setSuffixe("_generateNextEvent"+"_Body");
							if (gfSN.autoNameCbx.isSelected())
								av=tfCN.getText()+gfSN.getSuffixe();
							else
								av="<...>";
							gfSN.setTexteMinimum(mEV.texteMiniSG(av,mEV));
						}
					else  // pas de name
						JOptionPane.showMessageDialog(null,Dico.getText("FM_giveName"),Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE);
			}
		});

		// Changing the next-event class rebuilds gfSN's template through texteMiniSG; gfSN's
		// current suffix is used whichever next-event kind is selected.
		cbNEC.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (Pref.debug) System.out.println("	.ComboBox[NextEventClass] ... ");
				//Les objets
				String av="<...>";
				if (gfSN.autoNameCbx.isSelected())
					av=tfCN.getText()+gfSN.getSuffixe();
				// A temporary Event carries the form's current name, next class and parent class,
				// so the template reflects unsaved edits without writing them into mEV.
				Event evTmp=new Event();
				evTmp.setName(tfNA.getText());
				evTmp.setNextEventClass(cbNEC.getText());
				evTmp.setParentClass(cbPC.getText());
				gfSN.setTexteMinimum(mEV.texteMiniSG(av,evTmp));
			}
		});
	}
	
	//=========================================================================
	// Methodes abstraites
	//=========================================================================

	//-------------------------------------------------------------------------
	// retourne chaine saisie dans tfCN
	//-------------------------------------------------------------------------
	protected String modifiedObjectClassName()
	{
		// The class name is taken as typed, whether auto mode filled it or the user did.
		return tfCN.getText();
	}

	//-------------------------------------------------------------------------
	// verifie get options
	//-------------------------------------------------------------------------
	protected boolean valideElement()
	{
		//---------------------------------------------------------------------
		if (tfNA.getText().length()==0)
		{
			JOptionPane.showMessageDialog(null,Dico.getText("FM_giveName"),Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE);
			return(false);
		}
		// les bonnes valeur sont dans Event
		valoriseElement(); 

		// A new event is added to the list only if no event there already has its name; a modified
		// event is already in the list.
		if (event==0 && Event.rechercheCle(mEV.getName())<0)  // cad new element & name does not exists yet
			Event.ajout(mEV); // insere le nouvel element dans la liste
		//------------- VALIDE LES METHODES DE LA FEN
		gfSP.valideNouveauFichier();
		gfSN.valideNouveauFichier();
		gfIPS.valideNouveauFichier();
		// After validation the saved name becomes the one the duplicate-name check accepts as the
		// event's own.
		initialName=mEV.getName();
		return true;
	}

	//-------------------------------------------------------------------------
	// demande d'assemblage : controle la validite des zones
	//-------------------------------------------------------------------------
	protected void controleZones()
	{
		// Checking also writes the form into mEV, so the stored event changes even if the user
		// never validates.
		valoriseElement(); // valorise l'eventObject avec les textFields, ...
		// ctrlZones checks the freshly copied values; the errors it returns are shown through
		// afficheErreur.
		Vector err=mEV.ctrlZones();
		afficheErreur(err);
	}

	//-------------------------------------------------------------------------
	// valorise mEV avec les chaines entrees dans le textField de la fenetre
	//-------------------------------------------------------------------------
	private void valoriseElement()
	{
		// Marks the event editable again before its fields are overwritten from the form.
		mEV.setModifiable(true);
		
		mEV.setName(tfNA.getText());
		mEV.setClassName(tfCN.getText());
		mEV.setParentClass(cbPC.getText());
		mEV.setPriorityDegree(icPD.getStringValue());
		mEV.setOccurrenceClockTime(icOC.getStringValue());
		mEV.setMinOccurrenceClockTime(icMinOC.getStringValue());
		mEV.setMaxOccurrenceClockTime(icMaxOC.getStringValue());
		mEV.setOccurrenceProbability(icPB.getStringValue());
		mEV.setNextEventClass(cbNEC.getText());
		mEV.setMinDelayNextEvent(icMinD.getStringValue());
		mEV.setMaxDelayNextEvent(icMaxD.getStringValue());
		mEV.setNextEventOccurrenceProbability(icNPB.getStringValue());
		mEV.setThisDayOccurrenceDate(tfTD.getText());
		//------------ PostConsequence
		mEV.setPostConsequenceMethod(gfSP.getText());
		//------------ isPoppingToSuspend
		mEV.setIsPoppingToSuspendMethod(gfIPS.getText());
		//-------------------------------------------------------------------------------------
		//       le SetNextEvent ou le SetUpdateNextEvent ou le Set... a un resultat ...
		//-------------------------------------------------------------------------------------
		String tex=cbSN.getText();
		// Only one next-event method is kept: the one matching cbSN receives gfSN's text and the
		// other two are set to "".
		if (tex.equals("SetUpdateNextEvent"))
		{
			mEV.setUpdateNextEventMethod(gfSN.getText());
			mEV.setDefineNextEventClockTimeMethod("");
			mEV.setGenerateNextEventMethod("");
		}
		else if (tex.equals("SetDefineNextEventClockTime"))
		{
			mEV.setUpdateNextEventMethod("");
			mEV.setDefineNextEventClockTimeMethod(gfSN.getText());
			mEV.setGenerateNextEventMethod("");
		}
		else if (tex.equals("SetGenerateNextEvent"))
		{
			mEV.setUpdateNextEventMethod("");
			mEV.setDefineNextEventClockTimeMethod("");
			mEV.setGenerateNextEventMethod(gfSN.getText());
		}
		else if (tex.equals("SetPostConsequence"))
			mEV.setPostConsequenceMethod(gfSN.getText());
		//---------AddProcessAction
		mEV.setAddProcessAction(clAP.getList());
		//---------InsertProcessAction
		mEV.setInsertProcessAction(clIP.getList());
		String[] S=new String[2];
		//---------OccurrenceDate
		mEV.setOccurrenceDateD(tfODD.getText());
		mEV.setOccurrenceDateH(tfODH.getText());
		//--------AddMethod
		mEV.setOwnMethods(clMeth.getList());
		//---------ProcessedObject
		mEV.setProcessedEntityClassId(cbPO.getText());
		// The first-entity choice is saved as the string "true" or "false", the form the
		// constructor reads back.
		if (ckbFE.isSelected())
			mEV.setFirstEntitySelected("true");
		else
			mEV.setFirstEntitySelected("false");
		mEV.setProcessedEntitySpec(cbES.getText());
	}
	
	//=========================================================================
	// 	des descendants doivent redefinir : aideDiese()
	//					exit()
	//=========================================================================
	//-------------------------------------------------------------------------
	// affiche aide sur les #
	//-------------------------------------------------------------------------
	protected void aideDiese()
	{
		// Help on the # markers comes from Event itself.
		Event.aideDiese();
	}
	
	//-------------------------------------------------------------------------
	// ferme la fenetre (detruit l'instance)
	//-------------------------------------------------------------------------
	protected void exit()
	{
		if (Pref.debug) System.out.println("\nExit de 'Event' ");
		//------------------------------------------------------
		// Si un element porte ce nom dans la liste des Event,
		// il redevient modifiable.
		//------------------------------------------------------
		int ref=Event.rechercheCle(mEV.getName());
		if (ref>-1)
		{
			Event tmp=(Event)Event.vEV.elementAt(ref);
			tmp.setModifiable(true);
		}
		// Each of the three method editors removes its own temporary file when the window closes.
		gfSN.supprimeFichierTmp();
		gfSP.supprimeFichierTmp();
		gfIPS.supprimeFichierTmp();
		// Any Throwable from finalize is caught and dropped, so exit always returns normally.
		try{finalize();}catch(Throwable u){}
	}
	
	// ************************************************************************
	//                  LISTENERS SUR LES CHECKBOXES 
	// ************************************************************************
	private void actionCheckBoxes()
	{
		//---------------------------------------------------------------------
		//                Si Auto sur ClassName
		//---------------------------------------------------------------------
		cbCN.addActionListener(new ActionListener()
		{
			 public void actionPerformed(ActionEvent e)
			 {
 				 if (Pref.debug) System.out.println("	.CheckBox[CN] ... ");
				 if (cbCN.isSelected())
				 {
					tfCN.setEnabled(false); //le champ CN n'est plus editable
					String n=tfNA.getText(); // recupere la Cle de la fenetre Name
					tfCN.setText(calculNomAutoClassName(n)); // calcul du nom automatique
				 }
				 else
					tfCN.setEnabled(true);
			 }
		});
		//---------------------------------------------------------------------
		//   Si le ParentClass change, alors la liste des classes a deployer 
		//   dans NextEventClass change !
		//---------------------------------------------------------------------
		cbPC.addActionListener(new ActionListener()
		{
			 public void actionPerformed(ActionEvent e)
			 {
				 if (Pref.debug) System.out.println("	.CheckBox[PC] ... ");
				                 //cas d'un updateSituationEvent ou d'un UpdateResourceEvent ...
				 String env=cbPC.getText(),encours="";
				 // Mobilization and immobilization map to each other; example: parent
				 // ResourceMobilizationEvent preselects ResourceImmobilizationEvent, while any
				 // other parent preselects its own name.
				 if (env.equals("ResourceMobilizationEvent"))
					 encours="ResourceImmobilizationEvent";
				 else if (env.equals("ResourceImmobilizationEvent"))
					 encours="ResourceMobilizationEvent";
				 else  // Dans les autres cas la valeur est identique
					 encours=env;
				 //----On vide et on reconstruit la liste des NextEventClass
				 cbNEC.removeAllItems();
				 Vector v=new Vector();
				 v.addElement("Event");
				 //Si niveau moteur
				 if (GestionSimulateur.niveauMoteur>0)
				 {
					 v.addElement("UpdateSituationEvent");
					 v.addElement("ResourceMobilizationEvent");
					 v.addElement("ResourceImmobilizationEvent");
				 }
				 int n=Event.vEV.size();
				 for (int i=0;i<n;i++)
				 {
					 v.addElement(((Event)Event.vEV.elementAt(i)).getName());
				 }
				 // constructionCb receives the rebuilt list and the entry to preselect, the same
				 // pair the constructor gets.
				 cbNEC.constructionCb(v,encours);
			 }
		});
	}

	//-------------------------------------------------------------------------
	//  Mise en place des SoGestFct
	//-------------------------------------------------------------------------
	private void activateSoGestFct()
	{
		// Must run before the next-event choice in InterfaceGraphique, which reads gfSN and its
		// suffix.
		if (Pref.debug)
			System.out.println("	.activateSoGestFct ..."+mEV.getClassName());

		//---------------------------------------------------------------------------
		// SetNextEvent 
		//---------------------------------------------------------------------------
		String nomX=mEV.getGenerateNextEventMethod();
		String ft="_generateNextEvent";
		ft=ft+"_Body";
		gfSN=new SoGestFct(this,nomX,"Event",mEV.texteMiniSG("<...>",mEV),ft);
		// Example: a stored generate method "Foo_generateNextEvent_Body" contains the suffix, so
		// auto naming starts ticked.
		if (nomX.indexOf(ft)>-1)
			gfSN.autoNameCbx.setSelected(true);
		//---------------------------------------------------------------------------
		// PostConsequence
		//---------------------------------------------------------------------------
		nomX=mEV.getPostConsequenceMethod();
		ft="_eventPostConsequence";
		ft=ft+"_Body";
		// The post-consequence template starts with "<...>" in place of a name, and the name
		// listener replaces it later.
		gfSP=new SoGestFct(this,nomX,"Event",mEV.texteMiniSP("<...>"),ft);
		if (nomX.indexOf(ft)>-1)
			gfSP.autoNameCbx.setSelected(true);
		//---------------------------------------------------------------------------
		// IsPoppingToSuspend
		//---------------------------------------------------------------------------
		nomX=mEV.getIsPoppingToSuspendMethod();
		ft="_isPoppingToSuspend";
		ft=ft+"_Body";
		// The isPoppingToSuspend editor is built whatever the engine level, even when its row is
		// not shown.
		gfIPS=new SoGestFct(this,nomX,"Event",mEV.texteMiniIPS("<...>"),ft);
		if (nomX.indexOf(ft)>-1)
    		gfIPS.autoNameCbx.setSelected(true);
	}
}
