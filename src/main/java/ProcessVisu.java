/*
 * Shows the attributes of one Process in a FenetreVisu window and lets the user step through the
 * other processes of the same type. The constructor counts the instance by type and finds the
 * FenetreChoix whose menu item matches the type. It then fills every text field from the Process
 * and lays out only the rows that this type uses. cleElement holds the name of the process on
 * screen. elementPrecedent and elementSuivant use it to find their position among the keys from
 * Process.rechercheCles, and estModifiable uses it to look the process up in Process.vPR.
 */
import java.awt.Color;
import java.util.Vector;

public class ProcessVisu extends FenetreVisu {
	
	/**
	 * Counts the open windows for continuous processes; the constructor increments it and exit
	 * decrements it.
	 */
	static int nbInstancesCP=0;		// nb instances ouvertes
	/**
	 * Counts the open windows for discrete processes; it follows the same increment and decrement
	 * rules as nbInstancesCP.
	 */
	static int nbInstancesDP=0;		// nb instances ouvertes
	
	/**
	 * Decides which extra rows the layout adds and which set of keys the navigation walks.
	 */
	private String typeProcess; 	// à l'entrée on vérifie que
									// contient bien DiscreteProcess ou ContinuousProcess
	private String cleElement;
	
	SoTextField tfPP, tfPA, tfPO, tfES, tfPID, tfPIP, tfNA, tfCS, tfCN, tfPC,
		tfAP, tfAD, tfAE, tfAI, tfAG, tfAS, tfAR, tfPH, tfSN, tfFN;

	SoComplexList clMeth;
	
	/**
	 * Builds the labels and fields and fills them from pr before the grid is laid out, so the
	 * layout only places components that already hold their values.
	 */
	public ProcessVisu(Process pr, String tp) {
		
		if (Pref.debug) System.out.println("Const. ProcessVisu (s)");

		typeProcess=tp;
		if (tp != "DiscreteProcess" && tp !="ContinuousProcess") exit();
		if (tp.equals("DiscreteProcess")) nbInstancesDP++;
		if (tp.equals("ContinuousProcess")) nbInstancesCP++;

		// retrouve la fenetre de choix correspondante
		int size=FenetreChoix.fenetresChoixOuvertes.size();
		// Keeps the first open choice window whose menu item equals tp; if none matches,
		// fenetreChoixCorrespondante is not assigned here.
		for (int i=0;i<size;i++) {
			FenetreChoix fc=((FenetreChoix)FenetreChoix.fenetresChoixOuvertes.elementAt(i));
			if (fc.getMenuItem().equals(tp)) {
				fenetreChoixCorrespondante=fc;
				break;
			}
		}

		if (Pref.debug) System.out.println("Creation interface graphique ...");

		// Composition de l'interface graphique 
		int largeurLabel=4; // longueur label
		MyJLabel lblName = new MyJLabel("Name :",largeurLabel);
		MyJLabel lblClassSymbol = new MyJLabel("ClassSymbol :",largeurLabel);
		MyJLabel lblProcessedEntityClassId = new MyJLabel("ProcessedEntityClassId :",largeurLabel);
		MyJLabel lblProcessedEntitySpec = new MyJLabel("ProcessedEntitySpec :",largeurLabel);
		MyJLabel lblClassName = new MyJLabel("ClassName :",largeurLabel);
		MyJLabel lblParentClassId = new MyJLabel("ParentClassId :",largeurLabel);
		MyJLabel lblSetPrecondition  = new MyJLabel("SetPrecondition :",largeurLabel);
		MyJLabel lblSetPostponementDelay = new MyJLabel("SetPostponementDelay :",largeurLabel);
		MyJLabel lblPostponementDelay = new MyJLabel("PostponementDelay :",largeurLabel);
		MyJLabel lblSetExec = new MyJLabel("SetExec :",largeurLabel);
		MyJLabel lblStep = new MyJLabel("Step :",largeurLabel);
		MyJLabel lblPostInitialisationEvent = new MyJLabel("PostInitialisationEvent :",largeurLabel);
		MyJLabel lblSetInitialize = new MyJLabel("SetInitialize :",largeurLabel);
		MyJLabel lblSetGoOneStepForward = new MyJLabel("SetGoOneStepForward :",largeurLabel);
		MyJLabel lblSetStop = new MyJLabel("SetStop :",largeurLabel);
		MyJLabel lblSetPostRead = new MyJLabel("SetPostRead :",largeurLabel);
		MyJLabel lblSetFilePath = new MyJLabel("SetFilePath :",largeurLabel);
		MyJLabel lblSetFileSimpleName = new MyJLabel("SetFileSimpleName :",largeurLabel);
		MyJLabel lblSetFileFullName = new MyJLabel("SetFileFullName :",largeurLabel);
		MyJLabel lblAddMethod = new MyJLabel("AddMethod :",largeurLabel);
		tfNA = new SoTextField("",false);
		tfCS = new SoTextField("",false); 
		tfCN = new SoTextField("",false); 
		tfPC = new SoTextField("",false); 
		tfPO = new SoTextField("",false); 
		tfES = new SoTextField("",false); 
		tfAP = new SoTextField("",false); 
		tfAD = new SoTextField("",false);
		tfPP = new SoTextField("",false); 
		tfAE = new SoTextField("",false);
		tfPA = new SoTextField("",false);
		tfPID = new SoTextField("",false);
		tfPIP = new SoTextField("",false);
		tfAI = new SoTextField("",false);
		tfAG = new SoTextField("",false);
		tfAS = new SoTextField("",false);
		tfAR = new SoTextField("",false);
		tfPH = new SoTextField("",false);
		tfSN = new SoTextField("",false);
		tfFN = new SoTextField("",false);

		clMeth = new SoComplexList(new Vector());

		// Gives the method list the same background as the text fields so it blends in with them.
		Color fond = tfCS.getBackground();
		clMeth.setBackgroundList(fond);

		if (Pref.debug) System.out.println("Construction de la grille ...");
		
		// valorisation des zones à partir du current element
		valoriseZonesTexte(pr);
		
		// placement composants dans grille
		int ligne=0;
		// Sets up the grid context that all the following constCtr calls place components into.
		Utils.definitCtr(ct,cp,gb);
		// Each row puts the label in column 0, aligned EAST, and its field from column 1 across
		// two columns; ligne moves down one row per pair.
		Utils.constCtr(lblName,0,ligne,1,1,0,10,"NONE","EAST");		
		Utils.constCtr(tfNA,1,ligne,2,1,0,10,"HORI","WEST");
		ligne++;
		Utils.constCtr(lblClassSymbol,0,ligne,1,1,0,10,"NONE","EAST");		
		Utils.constCtr(tfCS,1,ligne,2,1,0,10,"HORI","WEST");

		ligne++;
		Utils.constCtr(lblClassName,0,ligne,1,1,0,10,"NONE","EAST");		
		Utils.constCtr(tfCN,1,ligne,2,1,0,10,"HORI","WEST");

		ligne++;
		Utils.constCtr(lblParentClassId,0,ligne,1,1,0,10,"NONE","EAST");		
		Utils.constCtr(tfPC,1,ligne,2,1,0,10,"HORIZONTAL","WEST");
		
		ligne++;
		Utils.constCtr(lblProcessedEntityClassId,0,ligne,1,1,0,10,"NONE","EAST");		
		Utils.constCtr(tfPO,1,ligne,2,1,0,10,"HORI","WEST");

		ligne++;
		Utils.constCtr(lblProcessedEntitySpec,0,ligne,1,1,0,10,"NONE","EAST");		
		Utils.constCtr(tfES,1,ligne,2,1,0,10,"HORI","WEST");

		ligne++;
		Utils.constCtr(lblSetPrecondition,0,ligne,1,1,0,10,"NONE","EAST");		
		Utils.constCtr(tfAP,1,ligne,2,1,0,10,"HORI","WEST");

		ligne++;
		Utils.constCtr(lblPostponementDelay,0,ligne,1,1,0,10,"NONE","EAST");		
		// The postponement delay field spans one column only, unlike most fields.
		Utils.constCtr(tfPP,1,ligne,1,1,40,10,"HORI","WEST");

		// A discrete process gets one extra row here. Rows 0 to 7 are shared, SetExec goes at 8,
		// AddMethod at 9 and the buttons at 10.
		if (typeProcess.equalsIgnoreCase("DiscreteProcess")){
			ligne++;
			Utils.constCtr(lblSetExec,0,ligne,1,1,20,10,"NONE","EAST");		
			Utils.constCtr(tfAE,1,ligne,2,1,80,10,"HORI","WEST");
		}
		// A continuous process gets Step at 8, the initialisation event at 9, SetInitialize at 10,
		// then two more rows, which pushes AddMethod to 13 and the buttons to 14.
		if (typeProcess.equalsIgnoreCase("ContinuousProcess")
			|| typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess")) {
			ligne++;
			Utils.constCtr(lblStep,0,ligne,1,1,0,10,"NONE","EAST");		
			Utils.constCtr(tfPA,1,ligne,1,1,0,10,"HORI","WEST");

			ligne++;
			Utils.constCtr(lblPostInitialisationEvent,0,ligne,1,1,20,10,"NONE","EAST");		
			Utils.constCtr(tfPID,1,ligne,1,1,40,10,"HORI","WEST");
			// The event date and the event priority share one row, in columns 1 and 2.
			Utils.constCtr(tfPIP,2,ligne,1,1,40,10,"HORI","WEST");

			ligne++;
			Utils.constCtr(lblSetInitialize,0,ligne,1,1,0,10,"NONE","EAST");		
			Utils.constCtr(tfAI,1,ligne,2,1,0,10,"HORI","WEST");
			
			
			if (typeProcess.equalsIgnoreCase("ContinuousProcess")) {

				ligne++;
				Utils.constCtr(lblSetGoOneStepForward,0,ligne,1,1,0,10,"NONE","EAST");		
				Utils.constCtr(tfAG,1,ligne,2,1,0,10,"HORI","WEST");

				ligne++;
				Utils.constCtr(lblSetStop,0,ligne,1,1,0,10,"NONE","EAST");		
				Utils.constCtr(tfAS,1,ligne,2,1,0,10,"HORI","WEST");
			}
			if (typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess")) {
				ligne++;
				Utils.constCtr(lblSetPostRead,0,ligne,1,1,0,10,"NONE","EAST");		
				Utils.constCtr(tfAR,1,ligne,2,1,0,10,"HORI","WEST");

				ligne++;
				// The SetStop label and field are also placed in the continuous branch, but the
				// two branches exclude each other, so each is added at most once.
				Utils.constCtr(lblSetStop,0,ligne,1,1,0,10,"NONE","EAST");		
				Utils.constCtr(tfAS,1,ligne,2,1,0,10,"HORI","WEST");

				ligne++;
				Utils.constCtr(lblSetFilePath,0,ligne,1,1,0,10,"NONE","EAST");		
				Utils.constCtr(tfPH,1,ligne,1,1,40,10,"HORI","WEST");

				ligne++;
				Utils.constCtr(lblSetFileSimpleName,0,ligne,1,1,0,10,"NONE","EAST");		
				Utils.constCtr(tfSN,1,ligne,1,1,40,10,"HORI","WEST");

				ligne++;
				Utils.constCtr(lblSetFileFullName,0,ligne,1,1,0,10,"NONE","EAST");		
				Utils.constCtr(tfFN,1,ligne,1,1,40,10,"HORI","WEST");
			}
		}

		// The method list and then the button panel always come last; the buttons span all three
		// columns.
		ligne++;
		Utils.constCtr(lblAddMethod,0,ligne,1,1,0,10,"NONE","EAST");		
		Utils.constCtr(clMeth.lSP,1,ligne,2,1,0,10,"HORI","WEST");

		ligne++;
		Utils.constCtr(panelBts,0,ligne,3,1,0,10,"HORI","CENTER");
		
		afficheFenetre(typeProcess);
	}
	
	/**
	 * Undoes the constructor's counting: it decrements the counter for this type and the shared
	 * FenetreVisu count.
	 */
	protected void exit() {
		// appel de finalize sur cet objet
		try {
			this.finalize();
		} catch (Throwable throwable) {};

		// decremente le nombre d'instances ouvertes
		if (typeProcess.equals("DiscreteProcess"))
			nbInstancesDP--;		
		if (typeProcess.equals("ContinuousProcess"))
			nbInstancesCP--;		
		FenetreVisu.nbInstances--;
	}
	
	/**
	 * Copies every attribute of pr into its field and records pr's name as the current key.
	 */
	private void valoriseZonesTexte(Process pr) {
		cleElement = pr.getName();
		tfNA.setText(pr.getName());
	    tfCS.setText(pr.getClassSymbol());
	    tfCN.setText(pr.getClassName());
	    tfPC.setText(pr.getParentClassId());
	    tfPO.setText(pr.getProcessedEntityClassId());
	    tfES.setText(pr.getProcessedEntitySpec());
	    tfAP.setText(pr.getPreconditionMethod());
	    tfAD.setText(pr.getPostponementDelayMethod());
	    tfPP.setText(pr.getPostPonementDelay());
	    tfAE.setText(pr.getExecMethod());
	    tfPA.setText(pr.getStep());
	    tfAI.setText(pr.getInitializeMethod());
	    tfAS.setText(pr.getStopMethod());
	    tfPH.setText(pr.getFilePath());
	    tfSN.setText(pr.getFileSimpleName());
	    tfFN.setText(pr.getFileFullName());
	    tfPID.setText(pr.getPostInitialisationEventDate());
	    tfPIP.setText(pr.getPostInitialisationEventPriority());
	    tfAG.setText(pr.getGoOneStepForwardMethod());
	    
		// For a process with no name, such as the empty Process shown when no key exists, these
		// four fields are blanked, overriding whatever the getters returned.
		if (cleElement==null || cleElement.length()<1) {
			// cas particulier d'un element sans nom
			tfPP.setText("");
			tfPA.setText("");
			tfPID.setText("");
			tfPIP.setText("");
			
		}
		// Replaces the method list with pr's own methods, so stepping to another process leaves
		// none of the previous entries.
		clMeth.setList(pr.getOwnMethods());
	}
	
	/**
	 * Shows the process before the current one, wrapping around. With keys [A,B,C], A found at j=0
	 * leads to C, and C leads to B.
	 */
	protected void elementPrecedent() {
		
		if (Pref.debug) System.out.println("\t.Process. elementPrecedent");

		Vector vCles = Process.rechercheCles(typeProcess);
		int indexCle=-1;
		int j=0;
		while (j<vCles.size()){
			// j stops at the first key that matches cleElement; if none matches, indexCle stays
			// -1.
			if ((String)vCles.elementAt(j) != cleElement) {
				j++;
			} else {
				if (j>0) {
					indexCle = Process.rechercheCle((String)vCles.elementAt(j-1));
				} else {
					indexCle = Process.rechercheCle((String)vCles.elementAt(vCles.size()-1));
				}
				break;
			}
		}
		if (vCles.size()>0) {
			// If the current key was not found, the first key's process is shown instead.
			if (indexCle>-1) { 
				valoriseZonesTexte((Process)Process.vPR.elementAt(indexCle));
			} else {
				int k=Process.rechercheCle((String)vCles.elementAt(0));
				valoriseZonesTexte((Process)Process.vPR.elementAt(k));
			}
		} else {
			// With no process of this type, the fields are filled from an empty Process.
			valoriseZonesTexte(new Process());
		}
	}
	
	/**
	 * Mirrors elementPrecedent in the other direction. With keys [A,B,C], C, which is last, wraps
	 * to A, and A leads to B.
	 */
	protected void elementSuivant() {
		
		if (Pref.debug) System.out.println("\t.Process. elementSuivant");

		Vector vCles = Process.rechercheCles(typeProcess);
		int indexCle=-1;
		if (Pref.debug) System.out.println("\t.nb Elements : "+vCles.size());
		int j=0;
		while (j<vCles.size()){
			if ((String)vCles.elementAt(j) != cleElement) {
				j++;
			} else {
				if (j<vCles.size()-1) {
					indexCle = Process.rechercheCle((String)vCles.elementAt(j+1));
				} else {
					indexCle = Process.rechercheCle((String)vCles.elementAt(0));
				}
				break;
			}
		}
		if (vCles.size()>0) {
			if (indexCle>-1) { 
				valoriseZonesTexte((Process)Process.vPR.elementAt(indexCle));
			} else {
				int k=Process.rechercheCle((String)vCles.elementAt(0));
				valoriseZonesTexte((Process)Process.vPR.elementAt(k));
			}
		} else {
			valoriseZonesTexte(new Process());
		}
	}

	/**
	 * Looks up the process on screen by name; if it is absent from Process.vPR, returns false.
	 */
	protected boolean estModifiable() {
		int i = Process.rechercheCle(cleElement);
		if (i>-1) {
			return ((Process)Process.vPR.elementAt(i)).isModifiable();
		} else {
			return false;
		}
	}
	

}
