/*
 * Edits one Method record in a tabbed Swing dialog with tabs for identity, arguments, three
 * body-assignment tabs and errors. Listeners copy edits into the record as they happen. Typing a
 * name recomputes the derived class symbol and class name and rebuilds the minimal body text of
 * the three SoGestFct helpers. Choosing an object class refills the type combo and leaves only the
 * matching body tab enabled. Validation copies every field back into the record, registers a new
 * method, commits the chosen body file and reloads the short comment from it. The constructor must
 * set mMeth and event before InterfaceGraphique runs, because the form is built from them.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;


/**
 * Each gfAB helper owns the body files for one object-class family: gfAB1 for entity, gfAB2 for
 * process and gfAB3 for event. The CommentListener, the argument checkbox, valideElement and
 * valoriseElement all use the same rule to pick the helper whose tfFctName names the body.
 */
public class MethodModif extends FenetreModif {
	
	/**
	 * Shared by both combo listeners: each stores the selected index of the object-class combo
	 * here before switching on it.
	 */
	int index = 0;
	/**
	 * The record being edited. The listeners write to it while the user types, not only when the
	 * dialog is validated.
	 */
	private Method mMeth;
	private Method newMeth;
    private TheTypeListener theTypeListener;
    private TheObjectClassListener theObjectClassListener;
    /**
     * Last type accepted by TheTypeListener. A later choice that differs from it can raise the
     * type-change warning.
     */
    private String currentType = "";
    
  	
  	SoTextField tfNA;
  	SoTextField tfCS;
	SoTextField tfCN;
    /**
     * When ticked, tfCN is disabled and its text is derived from the name field.
     */
    public SoCheckBox cbCN;
    public SoCheckBox cbCS;
	/**
	 * Stays enabled until an object class is chosen or loaded. TheTypeListener reads an enabled
	 * combo as "no object class chosen yet".
	 */
	SoComboBox cbOC;
	SoComboBox cbTY;
	SoTextField tfTE;
	SoTextField tfCM;

    public SoCheckBox cbAL;
    public MyJList jlType;
	
	/**
	 * Argument table. Its getList() feeds the body text, the record's argument list and the body
	 * argument updates.
	 */
	SoComplexList clArg;
	
    SoGestFct gfAB1;
    SoGestFct gfAB2;
    SoGestFct gfAB3;
    
    CommentListener theCommentListener;

    public Method getMMeth()
    {
        return mMeth;
    }
    		
	/**
	 * When nEvent is 1, initialName is recorded so the duplicate-name check in ClassNameListener
	 * accepts the method's own current name.
	 */
	public MethodModif(Method aMeth, int nEvent)
	{
    	super();
    	
        if(Pref.debug)
        System.out.println("Const. MethodModif (x)");
        
    	mMeth = aMeth;
    	
    	event = nEvent;
    	if(event==1)
			this.initialName = aMeth.getName();
		
        // Provisional value; InterfaceGraphique overwrites currentType with the text the type
        // combo actually shows.
        this.currentType = aMeth.getType();
        
    	InterfaceGraphique();

	}
		
	private void InterfaceGraphique()
	{
        if(Pref.debug)
        System.out.println("InterfaceGraphique ...");
        
		int nTailleGrpColonne=4;

		MyJLabel jl1 = new MyJLabel("Name :", nTailleGrpColonne);
		MyJLabel jl2 = new MyJLabel("ClassSymbol :", nTailleGrpColonne);
     	MyJLabel jl3 = new MyJLabel("ClassName :", nTailleGrpColonne);
     	MyJLabel jl4 = new MyJLabel("ObjectClass :", nTailleGrpColonne);
     	MyJLabel jl5 = new MyJLabel("Type :", nTailleGrpColonne);
  		MyJLabel jl6 = new MyJLabel("pEntityType :", nTailleGrpColonne);
  		MyJLabel jl7 = new MyJLabel("ClassShortComment :", nTailleGrpColonne);
    	
     	tfNA = new SoTextField(mMeth.getName());
     	tfCS = new SoTextField(mMeth.getClassSymbol());
     	tfCN = new SoTextField(mMeth.getClassName());
     	tfTE = new SoTextField(mMeth.getTypeIfEntity());
     	tfCM = new SoTextField(mMeth.getShortComment());

     	if(Pref.debug)
        System.out.println("Declaration des 'ComboBox' ...");
     	
     	// The combo starts with the entity type list. The text it shows is written back to the
     	// record so that widget and record agree from the start.
     	cbTY = new SoComboBox(Method.listTypeEntity, mMeth.getType());
     	String str=cbTY.getText();
     	mMeth.setType(str);
     	currentType = str;
     	cbTY.setMaximumRowCount(Method.listTypeEntity.length);
     	
     	this.theTypeListener = new TheTypeListener();
    	cbTY.addActionListener(theTypeListener);
    	
     	String objectClass = mMeth.getObjectClass();
     	cbOC = new SoComboBox(Method.listObjectClass, objectClass);
     	
     	// A method that already has an object class cannot have it changed, and type changes are
     	// allowed at once.
     	if(!objectClass.equals("")) cbOC.setEnabled(false);

     	mMeth.setObjectClass(cbOC.getText());
     
     	Vector vTypesFunction = new Vector();
     	vTypesFunction.add("int");
     	vTypesFunction.add("void");
		
		cbCN = new SoCheckBox(Dico.getText("FM_auto"));
		cbCS = new SoCheckBox(Dico.getText("FM_auto"));
     	String nomMeth = mMeth.getName();
        String nomCNMeth = mMeth.getClassName();
        String nomCSMeth = mMeth.getClassSymbol();
        // An auto checkbox starts ticked only when the stored value equals the one derived from
        // the name. A hand-edited class symbol therefore stays editable.
        if (calculNomAutoClassSymbol(nomMeth).equals(nomCSMeth)) {
            cbCS.setSelected(true);
            tfCS.setEnabled(false);
        }
         if (calculNomAutoClassName(nomMeth).equals(nomCNMeth)) {
            cbCN.setSelected(true);
	         tfCN.setEnabled(false);   
	     }

        MyJLabel jl_table = new MyJLabel("AddArgument :", nTailleGrpColonne);
        
        Vector vArgMeth = mMeth.getAddArgument();
        
        Vector vCles = Argument.rechercheCles();
        clArg = new SoComplexList(this, vArgMeth, vCles);
        
        cbAL = new SoCheckBox(Dico.getText("FM_confirmArgList"));
     			
     	if(Pref.debug)
        System.out.println("Construction de la grille ...");
	
		// The insertion order fixes the tab indexes used below: 0 identity, 1 arguments, 2 entity
		// body, 3 process body, 4 event body, 5 errors.
		Vector vOnglets = new Vector();

		vOnglets.add(Dico.getText("O_Id"));
		vOnglets.add(Dico.getText("O_Args"));
		vOnglets.add(Dico.getText("O_EM"));
		vOnglets.add(Dico.getText("O_PM"));
		vOnglets.add(Dico.getText("O_EvM"));
		vOnglets.add(Dico.getText("O_Err"));

 		
 		
        mesOnglets = new PanelAOnglets(vOnglets);
        // Grid row counter. It is incremented after each completed row and reset to 0 for each new
        // tab.
        int l=0;
 		
 		JPanel p1 = mesOnglets.getPanel(Dico.getText("O_Id"));
 		p1.setLayout(gb);

 		Utils.definitCtr(ct, p1, gb);
 		Utils.constCtr(jl1, 0, l, 1, 1, 0, 10, "NONE","EAST");
 		Utils.constCtr(tfNA, 1, l, 2, 1,  0,  0, "HORIZONTAL","WEST");
 		l++;
 		
		Utils.constCtr(jl2, 0, l, 1, 1, 30, 10, "NONE","EAST");
 		Utils.constCtr(tfCS, 1, l, 2, 1, 70, 0, "HORIZONTAL","WEST");
 		Utils.constCtr(cbCS, 3, l, 1, 1, 30, 0, "NONE","WEST");
 		l++;
 		Utils.constCtr(jl3, 0, l, 1, 1, 0, 10, "NONE","EAST");
 		Utils.constCtr(tfCN, 1, l, 2, 1, 70, 0,  "HORIZONTAL","WEST");
 		Utils.constCtr(cbCN, 3, l, 1, 1, 30, 0, "NONE","WEST");
 		l++;		
 		
        Utils.constCtr(jl7, 0, l, 1, 1, 0, 10, "NONE","EAST");
 		Utils.constCtr(tfCM, 1, l, 3, 1,  0, 0, "HORIZONTAL","WEST");
 		l++;
 		
 		Utils.constCtr(jl4, 0, l, 1, 1,  0, 10, "NONE","EAST");
 		Utils.constCtr(cbOC, 1, l, 2, 1, 0, 10, "HORIZONTAL","WEST");
 		l++;
 		
 		Utils.constCtr(jl5, 0, l, 1, 1,  0, 10, "NONE","EAST");
 		// The type combo and the pEntityType field share one row, in columns 1 and 3.
 		Utils.constCtr(cbTY, 1, l, 1, 1, 0, 10, "HORIZONTAL","WEST");
 		
 		Utils.constCtr(jl6, 2, l, 1, 1,  0, 10, "NONE","EAST");  		
 		Utils.constCtr(tfTE, 3, l, 1, 1,  0, 10, "HORIZONTAL","WEST");

 		JPanel p2 = mesOnglets.getPanel("Arguments");
        p2.setLayout(gb);

        Utils.definitCtr(ct, p2, gb);
 		
        l=0;
 		Utils.constCtr(jl_table, 0, l, 1, 1, 0, 70, "NONE","NORTHEAST");
 		Utils.constCtr(clArg.lSP, 1, l, 1, 1, 1, 0,	"HORI","NORTH");
		Utils.constCtr(clArg.bts, 2, l, 1, 1, 0, 0, "NONE","NORTH");
		Utils.constCtr(clArg.cbs, 3, l, 1, 1, 2, 0, "HORI","NORTH");

 		l++;
 		
 		Utils.constCtr(cbAL, 1, l, 3, 1, 30,  0, "NONE","CENTER");
        
        // Must run after clArg and tfCM exist, because the helpers' initial minimal text is built
        // from the argument list and the comment.
        activateSoGestFct();


 		
        JPanel p4 = mesOnglets.getPanel(Dico.getText("O_Err"));

 		p4.setLayout(gb);
 		l=0;
 		Utils.definitCtr(ct, p4, gb);
 		Utils.constCtr(panelErr, 0, l, 4, 1,  0, 0, "HORIZONTAL","CENTER");

        // Leaves only the body tab that matches a loaded object class: entity keeps tab 2, process
        // keeps tab 3 and event keeps tab 4.
        if(mMeth.getObjectClass().equals("BD_ENTITY") || mMeth.getObjectClass().equals("O_ENTITY")) 
 		{    
 		    mesOnglets.getTabbedPane().setEnabledAt(3, false);
 		   	mesOnglets.getTabbedPane().setEnabledAt(4, false);
 		}          
 		else if(mMeth.getObjectClass().equals("BD_PROCESS") || mMeth.getObjectClass().equals("O_PROCESS")) 
 		{    
 		    mesOnglets.getTabbedPane().setEnabledAt(2, false);
 		   	mesOnglets.getTabbedPane().setEnabledAt(4, false);
 		}          
 		else if(mMeth.getObjectClass().equals("BD_EVENT") || mMeth.getObjectClass().equals("O_EVENT")) 
 		{    
 		    mesOnglets.getTabbedPane().setEnabledAt(2, false);
 		   	mesOnglets.getTabbedPane().setEnabledAt(3, false);
 		}          
        
		Container container = getContentPane();
		container.setLayout(new BorderLayout());
        container.add(mesOnglets, BorderLayout.CENTER);
        container.add(this.panelBts, BorderLayout.SOUTH);
        
    	
        // These listeners are attached only after the fields hold their initial values, so filling
        // the form does not fire the name or comment logic.
        this.theObjectClassListener = new TheObjectClassListener();
    	cbOC.addActionListener(theObjectClassListener);
    	
    	this.tfNA.getDocument().addDocumentListener(new ClassNameListener());
        
    	this.theCommentListener = new CommentListener();
        this.tfCM.getDocument().addDocumentListener(theCommentListener);
    
        actionCheckBoxes();
    	
    	afficheFenetre("Method");
   	
   		String titre = getTitle();
   		// For a new method with an empty name, the title keeps its plain text.
   		if(!mMeth.getName().equals(""))
			setTitle(titre+": "+mMeth.getName());
   		
   	    repaint();
	}
	
	
    /**
     * Runs on every insertion or removal in the name field, so it fires once per keystroke or
     * paste.
     */
    class ClassNameListener implements DocumentListener {
            public void insertUpdate(DocumentEvent e) {
                    classNameListener();
            }
            
            public void removeUpdate(DocumentEvent e) {
                    classNameListener();
            }
            
            public void changedUpdate(DocumentEvent e) {
            }
            
            public void classNameListener() {
                    if(Pref.debug)
                    System.out.println("[Zone saisie NAME] ... ");
                    
                    String strNa = tfNA.getText();
                    // Names containing a space or a hyphen get a warning only; in that case the
                    // record and the derived fields are not touched.
                    if(strNa.indexOf(" ")<0 && strNa.indexOf("-")<0)
                    {
			            int pos = Method.rechercheCle(strNa);
			            // A name that already exists in the method list is rejected unless it is
			            // the name this dialog started with, so a rename back to the original is
			            // accepted.
			            if(pos>=0 && !strNa.equals(initialName))
			            	msgWarningElementExisteDeja();
			            else
			            {
                            if(cbCS.isSelected())
                                tfCS.setText(calculNomAutoClassSymbol(strNa));
                            
                            // The derived class name goes into the record even when the CN
                            // checkbox is unticked. Only the visible field depends on the
                            // checkbox.
                            String strCN = calculNomAutoClassName(strNa);
                            if(cbCN.isSelected())
                               tfCN.setText(strCN);
                            
                           	mMeth.setName(strNa);
                           	mMeth.setClassName(strCN);
                            
                            gfAB1.setTextAuto(strCN);
                            
                       		// "<...>" is the placeholder function name used when a helper's
                       		// auto-name box is unticked. Otherwise the name is the derived class
                       		// name followed by the helper's suffix.
                       		String strTemp = "<...>";
                       		Vector vOld = clArg.getList();
                       		
                            if(gfAB1.autoNameCbx.isSelected())
                            	strTemp = strCN+gfAB1.getSuffixe();
                        
                            // Each helper's minimal body text is rebuilt from that function name,
                            // the current arguments and the current comment.
                            gfAB1.setTexteMinimum(mMeth.texteMiniAB(strTemp, vOld, tfCM.getText()));
                            
                            gfAB2.setTextAuto(strCN);
                            
                            strTemp = "<...>";
                            if(gfAB2.autoNameCbx.isSelected())
                            	strTemp = strCN+gfAB2.getSuffixe();
                        
                            gfAB2.setTexteMinimum(mMeth.texteMiniAB(strTemp, vOld, tfCM.getText()));                                       
                            
                            gfAB3.setTextAuto(strCN);
                            
                            strTemp = "<...>";
                            if(gfAB3.autoNameCbx.isSelected())
                            	strTemp = strCN+gfAB3.getSuffixe();
                        
                            gfAB3.setTexteMinimum(mMeth.texteMiniAB(strTemp, vOld, tfCM.getText()));                                      
			            }
                    }
                    else      
                    	JOptionPane.showMessageDialog(Generateur.theGenerator,Dico.getText("FM_noSpaceMinus"),Dico.getText("ERREUR_attention"),JOptionPane.WARNING_MESSAGE);
            }
    }	
	
	class CommentListener implements DocumentListener {
            public void insertUpdate(DocumentEvent e) {
                    commentListener();
            }
            
            public void removeUpdate(DocumentEvent e) {
                    commentListener();
            }
            
            public void changedUpdate(DocumentEvent e) {
            }
            
        /**
         * Pushes the new comment into the body named by the helper that matches the record's
         * object class. If the helpers do not exist yet or no class matches, the function name
         * passed is "".
         */
        public void commentListener() {
            if(Pref.debug)
            System.out.println("[Zone saisie COMMENT] ... ");

            String strCM = tfCM.getText();
            String strFuncName="";
            
            // The three object-class tests cannot overlap, so at most one helper supplies the
            // function name.
            if(gfAB1!=null){
	            if(mMeth.getObjectClass().equals("BD_ENTITY") || mMeth.getObjectClass().equals("O_ENTITY")) {
					strFuncName = gfAB1.tfFctName.getText();
			    }
	            if(mMeth.getObjectClass().equals("BD_PROCESS") || mMeth.getObjectClass().equals("O_PROCESS")) {
					strFuncName = gfAB2.tfFctName.getText();
			    }
	            if(mMeth.getObjectClass().equals("BD_EVENT") || mMeth.getObjectClass().equals("O_EVENT")) {
					strFuncName = gfAB3.tfFctName.getText();
			    }
	        }
                            
            Method.modifShortCommentInBody(mMeth, strFuncName, strCM);
            
        }
            
    }	

    class ArgListConfirmListener implements DocumentListener {
            public void insertUpdate(DocumentEvent e) {
            	argListConfirmListener();
            }
            
            public void removeUpdate(DocumentEvent e) {
            	argListConfirmListener();
            }
            
            public void changedUpdate(DocumentEvent e) {
            }
            
        /**
         * Same helper selection as the comment listener, but it writes the current argument list
         * into the body.
         */
        public void argListConfirmListener() {
            if(Pref.debug)
            System.out.println("[Zone saisie ARG LIST] ... ");
            
            Vector vArgMeth = clArg.getList();
            String strFuncName="";
            
            if(gfAB1!=null){
	        	if(mMeth.getObjectClass().equals("BD_ENTITY") || mMeth.getObjectClass().equals("O_ENTITY")) {
					strFuncName = gfAB1.tfFctName.getText();
				}
	        	if(mMeth.getObjectClass().equals("BD_PROCESS") || mMeth.getObjectClass().equals("O_PROCESS")) {
					strFuncName = gfAB2.tfFctName.getText();
				}
	        	if(mMeth.getObjectClass().equals("BD_EVENT") || mMeth.getObjectClass().equals("O_EVENT")) {
					strFuncName = gfAB3.tfFctName.getText();
				}
			}
                        
			Method.modifArgValuationInBody(mMeth, strFuncName, vArgMeth);
        }
            
    }

	private void actionCheckBoxes()
	{	
        // Ticking locks the field and recomputes its value from the current name. Unticking only
        // unlocks it and keeps the text as it is.
        cbCS.addActionListener(
			new ActionListener()
		  	{
		     	public void actionPerformed(ActionEvent e)
		     	{
					if(Pref.debug)
                    System.out.println("\t.CheckBox[CS] ... ");
		     		
		     		if(cbCS.isSelected())
		     		{
		     			tfCS.setEnabled(false);
		     			tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
		     		}
		     		else
						tfCS.setEnabled(true);
		     	}
		    });
	    
		cbCN.addActionListener(
			new ActionListener()
		   	{
		     	public void actionPerformed(ActionEvent e)
		     	{
				     	if(Pref.debug)
                        System.out.println("\t.CheckBox[CN] ... ");
		     		
			     		if(cbCN.isSelected())
			     		{
			     			tfCN.setEnabled(false);
			     			tfCN.setText(calculNomAutoClassName(tfNA.getText()));
			     		}
			     		else
							tfCN.setEnabled(true);
				 }
		    });
		
			// Only ticking the box writes the argument list into the body; unticking does nothing.
			cbAL.addActionListener(
				new ActionListener()
			   	{
			     	public void actionPerformed(ActionEvent evt)
			      	{
				         if(Pref.debug)
                         System.out.println("\t.CheckBox[ArgList] ... ");
				         
				         if(cbAL.isSelected())
				         {
							Vector vListArgMeth = clArg.getList();
							String strFuncName="";
				            
				            if(gfAB1!=null){
				         		if(mMeth.getObjectClass().equals("BD_ENTITY") || mMeth.getObjectClass().equals("O_ENTITY")) {
									strFuncName = gfAB1.tfFctName.getText();
								}
				         		if(mMeth.getObjectClass().equals("BD_PROCESS") || mMeth.getObjectClass().equals("O_PROCESS")) {
									strFuncName = gfAB2.tfFctName.getText();
								}
				         		if(mMeth.getObjectClass().equals("BD_EVENT") || mMeth.getObjectClass().equals("O_EVENT")) {
									strFuncName = gfAB3.tfFctName.getText();
								}
				            }
							Method.modifArgValuationInBody(mMeth, strFuncName, vListArgMeth);
				         }         
				       }
			    });
	}
    
    protected String modifiedObjectClassName(){
        return tfCN.getText();
    }
    
	
	/**
	 * The checks run in order and the first failure stops validation: a name is required, a
	 * comment is required, and pEntityType is accepted only with type P_ENTITY.
	 */
	protected boolean valideElement()
	{
		if(tfNA.getText().length()==0) {
			JOptionPane.showMessageDialog(null, Dico.getText("FM_giveName"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
        if(tfCM.getText().length()==0)	{
            JOptionPane.showMessageDialog(null, Dico.getText("FM_giveCommentFirst"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if(tfTE.getText().length()>0){
            if(!cbTY.getSelectedItem().toString().equals("P_ENTITY"))
			{
				JOptionPane.showMessageDialog(null, Dico.getText("FM_uncompatibleTypes"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
				return false;
			}
        }
		// The record is filled from the widgets before it is looked up or added, so the lookup
		// uses the name now typed.
		valoriseElement();
        
		// A new method (event 0) is added to the global list only if no method with that name is
		// there yet.
		if(event==0)
		{	
			int pos = Method.rechercheCle(mMeth.getName());
			if(pos<0)
				Method.ajout(mMeth);
		}

        // Commits the pending body file of the matching helper. initialName then becomes the saved
        // name, so later checks accept it as the method's own.
        if(gfAB1!=null){
	 		if(mMeth.getObjectClass().equals("BD_ENTITY") || mMeth.getObjectClass().equals("O_ENTITY")) {
 				gfAB1.valideNouveauFichier();
			}
	 		if(mMeth.getObjectClass().equals("BD_PROCESS") || mMeth.getObjectClass().equals("O_PROCESS")) {
                gfAB2.valideNouveauFichier();
			}
	 		if(mMeth.getObjectClass().equals("BD_EVENT") || mMeth.getObjectClass().equals("O_EVENT")) {
 				gfAB3.valideNouveauFichier();
			}
            
            initialName = mMeth.getName();
            FenetreModif.cbUpdatedWith = initialName;
	    } 
    	return true;
	}
    
 	protected void controleZones()
 	{
		// The record is refreshed first so that ctrlZones checks what is on screen. The errors it
		// returns are shown in the error tab.
		valoriseElement();
 		Vector r =mMeth.ctrlZones();
 		afficheErreur(r);
 	}
	
 	/**
 	 * Copies every widget into the record, then reloads the short comment from the assigned body
 	 * file.
 	 */
 	private void valoriseElement()
 	{				
 		mMeth.setModifiable(true);
 		mMeth.setName(tfNA.getText());
 		mMeth.setClassSymbol(tfCS.getText());
 		mMeth.setClassName(tfCN.getText());
		mMeth.setObjectClass(cbOC.getText());
 		mMeth.setType(cbTY.getText());
 		mMeth.setTypeIfEntity(tfTE.getText());

        String strFuncName ="";

        if(gfAB1!=null){
         	if(mMeth.getObjectClass().equals("BD_ENTITY") || mMeth.getObjectClass().equals("O_ENTITY")) {
				strFuncName = gfAB1.tfFctName.getText();
			}
         	if(mMeth.getObjectClass().equals("BD_PROCESS") || mMeth.getObjectClass().equals("O_PROCESS")) {
				strFuncName = gfAB2.tfFctName.getText();
			}
         	if(mMeth.getObjectClass().equals("BD_EVENT") || mMeth.getObjectClass().equals("O_EVENT")) {
				strFuncName = gfAB3.tfFctName.getText();
			}
         	// The assigned body becomes the matching helper's function name, or "" when the object
         	// class matches none of the three families.
         	mMeth.setAssignedBody(strFuncName);
        }
		mMeth.setAddArgument(clArg.getList());

        // Body path = function directory + "Method" + separator + class-specific subdirectory +
        // separator + assigned body name. The comment file is that path plus ".t2".
        String strRepFct = Generateur.getRepFct()+"Method"+Generateur.separateur+mMeth.repBodiesAccordingToClass()+Generateur.separateur;
    	String strFname = mMeth.getAssignedBody();
    	strFname = strRepFct+strFname;

        // The short comment is taken back from the third line of the body file
        String str = strFname+".t2";
        File fichier = new File(str);
        if(fichier.exists() && fichier.isFile())
        {
            BufferedReader in = null;
                    
            try
            {
                FileReader fr = new FileReader(str);
                in = new BufferedReader(fr);
            }
            catch (IOException e)
            {
                System.out.println("ERREUR, Erreur lors de l'ouverture Pour Lecture du fichier : "+e.toString());
            }
         	
            String sLigne="";
            try {
            	// Reads three lines so that sLigne ends up holding the third. A file with fewer
            	// lines leaves null, and the field is then left unchanged.
            	for(int i=0;i<3;i++) 
                	sLigne = in.readLine();
            }						
         	catch (IOException e) {
         		if(Pref.debug)
               	System.out.println("ERREUR, Erreur lors de la lecture ... "+e.toString());
         	}
         	 

            if(sLigne!=null)
            {
            // Keeps the text after "//", trimmed. For example, "  // Compute total " becomes
            // "Compute total".
            int debut = sLigne.indexOf("//");
            int fin = sLigne.length();
            	
            sLigne = sLigne.substring(debut+2, fin);
            sLigne = sLigne.trim();
             	
            // The comment listener is detached while the text is restored, so reloading the
            // comment does not write it back into the body.
            tfCM.getDocument().removeDocumentListener(theCommentListener);
            tfCM.setText(sLigne);
            tfCM.getDocument().addDocumentListener(theCommentListener);
            }
            
            try
            {
                in.close();
            }
            catch (IOException e)
            {
                System.out.println("ERREUR, Erreur lors de la fermeture du fichier. "+e.toString());
            }
        }

        // Uses the field text, which may have just been replaced by the comment read from the body
        // file.
        mMeth.setShortComment(tfCM.getText());	
	}
 
 	protected void aideDiese()
 	{     
    	
    }
 	
 	/**
 	 * Makes the method in the global list modifiable again, then removes the temporary files of
 	 * all three helpers.
 	 */
 	protected void exit()
 	{
 		int numMeth = Method.rechercheCle(mMeth.getName());
 		if(numMeth>-1)
 			((Method)Method.vMeth.elementAt(numMeth)).setModifiable(true);
        			
        if(gfAB1!=null){
	        gfAB1.supprimeFichierTmp();
	        gfAB2.supprimeFichierTmp();
	        gfAB3.supprimeFichierTmp();
        }
 		try
        {
        	finalize();
        }
		catch (Throwable e)
		{}
	}

    	
    /**
     * Builds one SoGestFct per family, each pointed at the method's body directory, with the
     * "<...>" placeholder text and the "_Body" argument. Auto-naming is switched on and the name
     * field is locked.
     */
    private void activateSoGestFct(){
    	
        if(Pref.debug)
		System.out.println("MethodModif::activateSoGestFct... ");

        Vector VworkArg;
        String strRepFct;
        
        VworkArg=clArg.getList();
        strRepFct = mMeth.getBody();
		
        gfAB1=new SoGestFct(this, strRepFct,"Method"+Generateur.separateur+"Entity", mMeth.texteMiniAB("<...>",VworkArg,tfCM.getText()), "_Body");
        gfAB1.autoNameCbx.setSelected(true);
        gfAB1.tfFctName.setEnabled(false);
        
        strRepFct = mMeth.getBody();
        gfAB2=new SoGestFct(this, strRepFct,"Method"+Generateur.separateur+"Process", mMeth.texteMiniAB("<...>",VworkArg,tfCM.getText()), "_Body");
        gfAB2.autoNameCbx.setSelected(true);
        gfAB2.tfFctName.setEnabled(false);

        strRepFct = mMeth.getBody();
        gfAB3=new SoGestFct(this, strRepFct,"Method"+Generateur.separateur+"Event", mMeth.texteMiniAB("<...>",VworkArg,tfCM.getText()), "_Body");
        gfAB3.autoNameCbx.setSelected(true);
        gfAB3.tfFctName.setEnabled(false);

        JPanel p3 = mesOnglets.getPanel(Dico.getText("O_EM"));
        // Existing components are cleared first, so rebuilding a body tab does not add a second
        // set.
        if(p3.getComponents().length>0)
            p3.removeAll();
        p3.setLayout(gb);

        Utils.definitCtr(ct, p3, gb);
        int nTailleGrpColonne = 4;
		MyJLabel mJLA_EM = new MyJLabel("AssignBody"+" :", nTailleGrpColonne);
        MyJLabel mJLB_PM = new MyJLabel("AssignBody"+" :", nTailleGrpColonne);
        MyJLabel mJLC_EvM = new MyJLabel("AssignBody"+" :", nTailleGrpColonne);

        int j=0;
        Utils.constCtr(mJLA_EM, 0, j, 1, 1, 10, 10, "NONE", "EAST");
        
        Utils.constCtr(gfAB1.tfFctName, 1, j, 1, 1, 70, 10, "HORI","WEST");
        Utils.constCtr(gfAB1.btnPanel, 2, j, 1, 1, 10, 10, "HORI","WEST");
        Utils.constCtr(gfAB1.autoNameCbx, 3, j, 1, 1, 10,10, "NONE","WEST");

        JPanel p4 = mesOnglets.getPanel(Dico.getText("O_PM"));
        if(p4.getComponents().length>0)
            p4.removeAll();
        p4.setLayout(gb);

        Utils.definitCtr(ct, p4, gb);

        j=0;
        Utils.constCtr(mJLB_PM, 0, j, 1, 1, 10, 10, "NONE", "EAST");
        
        Utils.constCtr(gfAB2.tfFctName, 1, j, 1, 1, 70, 10, "HORI","WEST");
        Utils.constCtr(gfAB2.btnPanel, 2, j, 1, 1, 10, 10, "HORI","WEST");
        Utils.constCtr(gfAB2.autoNameCbx, 3, j, 1, 1, 10, 10, "NONE","WEST");

        JPanel p5 = mesOnglets.getPanel(Dico.getText("O_EvM"));
        if(p5.getComponents().length>0)
            p5.removeAll();
        p5.setLayout(gb);

        Utils.definitCtr(ct, p5, gb);

        j=0;
        Utils.constCtr(mJLC_EvM, 0, j, 1, 1, 10, 10, "NONE", "EAST");
        
        Utils.constCtr(gfAB3.tfFctName, 1, j, 1, 1, 70,10, "HORI","WEST");
        Utils.constCtr(gfAB3.btnPanel, 2, j, 1, 1, 10, 10, "HORI","WEST");
        Utils.constCtr(gfAB3.autoNameCbx, 3, j, 1, 1, 10, 10, "NONE","WEST");

    }
	
    /**
     * A comment is required before an object class can be chosen. Without one, the combo stays
     * enabled and the choice has no effect on the types.
     */
    class TheObjectClassListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {

            if(tfCM.getText().length()==0)
            {
            	JOptionPane.showMessageDialog(null, Dico.getText("FM_giveCommentFirst"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
                cbOC.setEnabled(true);
            } 
            else
            {
                // The type listener is detached while the type combo is emptied and refilled, so
                // the refill does not run the type checks on partial lists.
                cbTY.removeActionListener(theTypeListener);

                cbOC.setEnabled(false);
                tfTE.setEnabled(false);
                SoComboBox temp = (SoComboBox)e.getSource();
                // Index 0 loads the event types and enables only tab 4. Index 1 loads the entity
                // types, enables pEntityType and enables only tab 2. Index 2 loads the process
                // types and enables only tab 3.
                index = temp.getSelectedIndex();

                cbTY.removeAllItems();
                tfTE.setText("");
                String[] vListTypes;
                switch (index)
				{   
                        
				    case (0) :
				    {          	
                		vListTypes = mMeth.listTypeEvent;
  	    				int nbEnrgs = vListTypes.length;
  	    				for (int i=0;i<nbEnrgs;i++)
				     		cbTY.addItem(vListTypes[i]);
                    
                    mesOnglets.getTabbedPane().setEnabledAt(2, false);
                    mesOnglets.getTabbedPane().setEnabledAt(3, false);
                    mesOnglets.getTabbedPane().setEnabledAt(4, true);
                    break;
				    }
                    
				    case (1) :
				    {	
                        tfTE.setEnabled(true);
                		vListTypes = mMeth.listTypeEntity;         	
				     	int nbEnrgs = vListTypes.length;
				     	for (int i=0;i<nbEnrgs;i++)
				     		cbTY.addItem(vListTypes[i]);

                    mesOnglets.getTabbedPane().setEnabledAt(2, true);
                    mesOnglets.getTabbedPane().setEnabledAt(3, false);
                    mesOnglets.getTabbedPane().setEnabledAt(4, false);
                    break;
				     }	

    			    case (2) :
				     {	
                		vListTypes = mMeth.listTypeProcess;
				     	int nbEnrgs = vListTypes.length;
				     	for (int i=0;i<nbEnrgs;i++)
				     		cbTY.addItem(vListTypes[i]);
                    
                        mesOnglets.getTabbedPane().setEnabledAt(2, false);
					    mesOnglets.getTabbedPane().setEnabledAt(3, true);
					    mesOnglets.getTabbedPane().setEnabledAt(4, false);
                    break;
				     }
				    
                    default :
                        break;
				}
				String str=cbOC.getText();
		     	mMeth.setObjectClass(str);
                // The first type of the new list is selected while the listener is still detached.
                // The listener is then reattached for the user's own choices.
                cbTY.setSelectedIndex(0);
                cbTY.addActionListener(theTypeListener);
            }
            
            // Runs whether or not the object class was accepted, rebuilding all three helpers'
            // minimal texts from the current name, arguments and comment.
            String nomMeth = tfNA.getText();
            String strCN = calculNomAutoClassName(nomMeth);
       		String strTemp = "<...>";
       		Vector vOld = clArg.getList();
	  	    
	  	    if(gfAB1.autoNameCbx.isSelected())
            	strTemp = strCN+gfAB1.getSuffixe();
	  	    
	  	    gfAB1.setTextAuto(strCN);
            gfAB1.setTexteMinimum(mMeth.texteMiniAB(strTemp, vOld, tfCM.getText()));
            
            if(gfAB2.autoNameCbx.isSelected())
            	strTemp = strCN+gfAB2.getSuffixe();
            gfAB2.setTextAuto(strCN);
            gfAB2.setTexteMinimum(mMeth.texteMiniAB(strTemp, vOld, tfCM.getText()));
            
            if(gfAB3.autoNameCbx.isSelected())
            	strTemp = strCN+gfAB3.getSuffixe();
            gfAB3.setTextAuto(strCN);
            gfAB3.setTexteMinimum(mMeth.texteMiniAB(strTemp, vOld, tfCM.getText()));
        }
    }

    class TheTypeListener implements ActionListener {  
        public void actionPerformed(ActionEvent e){ 
            // A type change is refused while no object class has been fixed, shown by cbOC still
            // being enabled.
            if(cbOC.isEnabled())
            {
				JOptionPane.showMessageDialog(null, Dico.getText("FM_giveObjectClassFirst"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
                return;
            }
            
            if(tfCM.getText().length()==0)
            {
				JOptionPane.showMessageDialog(null, Dico.getText("FM_giveCommentFirst"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
                return;
            }
            
            String str="";
            
            str = cbTY.getText();
            tfTE.setEnabled(true);
            index = cbOC.getSelectedIndex();
                    
            // An empty type falls back to the first type of the chosen family. For entity, the
            // fallback applies only once pEntityType has text; otherwise a warning is shown and
            // the type stays empty.
            if(str.length()==0)
            {
                switch (index)
                {            
                    case (0):
                    {
                        str = mMeth.listTypeEvent[0];
                        tfTE.setEnabled(false);
                        break;
                    }
                    case (1):
                	{
                		if(tfTE.getText().length()==0)
						{

                			JOptionPane.showMessageDialog(null, Dico.getText("FM_preciseTypeIfNeeded"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
					    }
                		else
                		{
				     		str = mMeth.listTypeEntity[0];
							mMeth.setTypeIfEntity(tfTE.getText());
                		}
				     	break;
                	}

			     	case (2):
			     	{
						str = mMeth.listTypeProcess[0];
                        tfTE.setEnabled(false);
					    break;
				    }
                    default :
    			     	break;
			     	}
		     	}
			    mMeth.setType(str);
			    
                if(gfAB1!=null){
                    boolean bModifFromElement = false;
                    index = cbOC.getSelectedIndex();
                    
                    switch (index)
                    {            
                        case (0):
                        {
                            // The matching helper's edit button showing the "b_modifier" text
                            // marks a body that is being changed. A type change in that state
                            // shows a warning with the C++ form of the new type.
                            if(gfAB3.getEditBtn().getText().equals(Dico.getText("b_modifier")))
                                bModifFromElement = true;
                            tfTE.setEnabled(false);
                            break;
                        }
                        case (1):
                        {
                            if(tfTE.getText().length()==0)
                            {
                                // An empty pEntityType only produces a warning when the type is
                                // P_ENTITY; for any other entity type the field is locked.
                                if(str.equals("P_ENTITY"))
                                    JOptionPane.showMessageDialog(null, Dico.getText("FM_preciseTypeIfNeeded"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
                                else
                                    tfTE.setEnabled(false);
                            }
                            else
                                mMeth.setTypeIfEntity(tfTE.getText());
                            
                            if(gfAB1.getEditBtn().getText().equals(Dico.getText("b_modifier")))
                                bModifFromElement = true;
                            
                            break;
                        }
                        case (2):
                        {
                            if(gfAB2.getEditBtn().getText().equals(Dico.getText("b_modifier")))
                                bModifFromElement = true;
                            tfTE.setEnabled(false);
                            break;
                        }
                        default :
                            break;
                    }
                    
                    if(bModifFromElement && !str.equals(currentType))
                        JOptionPane.showMessageDialog(null, Dico.getText("FM_changeType")+" "+Method.typeToCpp(str), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
                    
                    currentType = str;
                    // str is reused here: from this point it holds the method name, which is the
                    // source of the derived class name.
                    str = tfNA.getText();
                
                    String strCN = calculNomAutoClassName(str);
           			String strTemp = "<...>";
           			Vector vOld = clArg.getList();
                
                    if(gfAB1.autoNameCbx.isSelected())
                        strTemp = strCN+gfAB1.getSuffixe();
                    
                    gfAB1.setTextAuto(strCN);
                    gfAB1.setTexteMinimum(mMeth.texteMiniAB(strTemp, vOld, tfCM.getText()));
                    
                    if(gfAB2.autoNameCbx.isSelected())
                        strTemp = strCN+gfAB2.getSuffixe();
                    gfAB2.setTextAuto(strCN);
                    gfAB2.setTexteMinimum(mMeth.texteMiniAB(strTemp, vOld, tfCM.getText()));
                    
                    if(gfAB3.autoNameCbx.isSelected())
                        strTemp = strCN+gfAB3.getSuffixe();
                    gfAB3.setTextAuto(strCN);
                    gfAB3.setTexteMinimum(mMeth.texteMiniAB(strTemp, vOld, tfCM.getText()));
                }
			}
    }
    
    /**
     * Returns the minimal body text for the current name, arguments and comment without changing
     * any helper.
     */
    public String[] generateStandardMethodBody(){

		if(Pref.debug)
			System.out.println("generateStandardMethod() "+mMeth.getClassName());

		Vector vOld;
		String sMiniBody[];
		String strFuncName="<...>";

		String strCN = calculNomAutoClassName(tfNA.getText());

		// The suffix comes from the first helper, checked in the order gfAB1, gfAB2, gfAB3, whose
		// auto-name box is ticked. If none is ticked, the "<...>" placeholder is used.
		if(gfAB1.autoNameCbx.isSelected())
		    strFuncName = strCN+gfAB1.getSuffixe();
        else
            if(gfAB2.autoNameCbx.isSelected())
                strFuncName = strCN+gfAB2.getSuffixe();
            else
                if(gfAB3.autoNameCbx.isSelected())
                    strFuncName = strCN+gfAB3.getSuffixe();
		
	    
	    vOld = clArg.getList();
		sMiniBody=mMeth.texteMiniAB(strFuncName, vOld, tfCM.getText());
		
		return sMiniBody;
    }
}
