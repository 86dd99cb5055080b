import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

//***********************************************************************
// Permet de simplifier l'alimentation d'un champ de saisie
// Le datatype pour le domaine peut être entier, float, double, string
// ou entité
// Le choix se fait lors de la création de l'objet, les autres n'ont pas
// d'importance
//***********************************************************************
public class SoComplexTextFields{

  //gestion du remplissage du Panel
  static final int panelInt=0;
  static final int panelFloat=1;
  static final int panelDouble=2;
  static final int panelString=3;
  static final int panelEntityClass=4;
  static final int panelEntityInst=5;
  private int panelType=panelInt;
  
  //parametres
  private MyJList list;
  private Vector vInt,vFloat,vDouble,vString,vEntity ;
  private DefaultListModel listModel;
  private JTextField borneInf,borneSup;
  private JLabel intervalle;
  private MyJButton JAjout,JSuppr;
  private DescValueSpec mDVS;
  private Descriptor mDE;
  public JTextField tfString;
  public SoComboBox cbEntity;
  private int nbLignesMax=3;
  public JPanel lSP,bts;
  private JViewport vp;
  private JScrollPane sp;
  public JPanel cbs;
  private JPanel cbsNumber,cbsString,cbsEntity;
  private int nbComboBox=0;

  //handle
  private DescValueSpecModif parentDVS;
  private DescriptorModif parentDE;

  /**
   * Constructeur de l'objet
   * @param pJL est l'objet principal sur lequel se place ce panel
   * @param vectDomainValues est un vecteur qui contient les valeurs du domaine de
   *        la precondition (arrive via le descripteur donc susceptible a priori de
   *        etre une simple valeur ou non)
   * @param descValue nous permet de connaitre le type de la valeur (STRING,
   *        P_ENTITY, DOUBLE, FLOAT, sinon entier)
   * @param nbRep pour P_ENTITY : 1 donne un domaine de classes, sinon d'instances
   */ 
   public SoComplexTextFields(DescValueSpecModif pJL,Vector vectDomainValues,DescValueSpec descValue, int nbRep){    
    if (Pref.debug){
       System.out.println("SoComplexTextFields (v) ... ligne = "
    		                           +nbRep+" type = "+descValue.getType());
    }
    this.parentDVS=pJL;
    this.parentDE=null;
    this.nbComboBox=0;
    this.mDVS = descValue;
    // ajout de ca pour gerer les listes des differents types de valeur
    vInt=new Vector();
    vFloat=new Vector();
    vDouble=new Vector();
    vString=new Vector();
    vEntity=new Vector();
    if (mDVS.getType().equals("STRING")){
       creatPanelStringDomain();
       panelType=panelString;
    }else if (mDVS.getType().equals("P_ENTITY")){
    	// nbRep equal to 1 selects a class domain filled from the known entity classes. Any other
    	// value gives a free-text instance domain.
    	if(nbRep==1)
    	{
    		creatPanelEntityClassDomain();
    		// The longest class symbol length is passed on to size the combo box. For example,
    		// symbols "A" and "Abc" give 3, and an empty entity list gives 0.
    		int longMax=remplirCbEntity();
    		cbEntity.constructionCbFin(longMax);

	        panelType=panelEntityClass;
    	}
    	else
    	{
    		creatPanelEntityInstDomain();
	        panelType=panelEntityInst;
    	}
    }else{
       creatPanelNumberDomain();
       if (mDVS.getType().equals("DOUBLE")) panelType=panelDouble;
          else if (mDVS.getType().equals("FLOAT")) panelType=panelFloat;
                  else panelType=panelInt;
    }
    // creatList picks its backing vector from panelType, so this call must come after panelType is
    // set above. Otherwise the initial values go into vInt.
    creatList(vectDomainValues);
    creatBoutons(vectDomainValues);
    // The listeners are attached to JAjout and JSuppr, which only exist once creatBoutons has run,
    // so these two calls must stay after it.
    actionBoutonAjout();
    actionBoutonSuppr();
  }    

  public SoComplexTextFields(DescriptorModif pJL,Vector vectDomainValues,Descriptor desc) {
	    if (Pref.debug){
	       System.out.println("SoComplexTextFields (v) ... pour desc type = "+desc.getType());
	    }
	    this.parentDVS=null;
	    this.parentDE=pJL;
	    this.nbComboBox=0;
	    this.mDE = desc;
	    // ajout de ca pour gerer les listes des differents types de valeur
	    vInt=new Vector();
	    vFloat=new Vector();
	    vDouble=new Vector();
	    vString=new Vector();
	    vEntity=new Vector();
	    if (mDE.getType().equals("STRING")){
	       creatPanelStringDomain();
	       panelType=panelString;
	    }else if (mDE.getType().equals("P_ENTITY") 
	    		|| mDE.getType().equals("ENTITY_TAB"))
	    {
   		creatPanelEntityClassDomain();
   		int longMax=remplirCbEntity();
   		cbEntity.constructionCbFin(longMax);

        panelType=panelEntityClass;
	    }
        else{
	       creatPanelNumberDomain();
	       if (mDE.getType().equals("DOUBLE")) panelType=panelDouble;
	          else if (mDE.getType().equals("FLOAT")) panelType=panelFloat;
	                  else panelType=panelInt;
	    }
	    creatList(vectDomainValues);
	    creatBoutons(vectDomainValues);
	    actionBoutonAjout();
	    actionBoutonSuppr();
	  }


  /**
   * Fonction qui gere l'action du bouton suppr
   */ 
  private void actionBoutonSuppr(){
    JSuppr.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (Pref.debug) System.out.println("Bouton[Suppr] ... panelType : "+panelType);
        // Instance domains share vString with string domains. Any new panel type needs its own
        // case here, in creatList and in setPanelType.
        Vector v=vInt;
        switch(panelType){
          case panelFloat: v=vFloat;break;
          case panelDouble:v=vDouble;break;
          case panelString: v=vString;break;
          case panelEntityClass: v=vEntity;break;
          case panelEntityInst: v=vString;break;
        }
        int index=list.getSelectedIndex();
        if (index > -1){
          listModel.remove(index);
          v.remove(index);
          // When the list becomes empty, Suppr is disabled and the interval label goes back to its
          // empty form.
          if (listModel.getSize() < 1){
            JSuppr.setEnabled(false);
            intervalle.setText("[ ; ]");
          }else{
            //Select an index.
            if (index == listModel.getSize()) {
              //removed item in last position
              index--;
            }
            list.setSelectedIndex(index);
          }
        }
      }
    });
  }

  /**
   * Fonction qui gere l'action du bouton ajout
   */ 
  private void actionBoutonAjout(){
    JAjout.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        if (Pref.debug) System.out.println("Bouton[Ajout] ... ");
        // mDVS is null only when the descriptor constructor was used. In that case, adding a value
        // empties and disables the descriptor's value-spec combo and unticks its checkbox.
        if(mDVS == null)
        	{
         parentDE.getLabelDVS().setEnabled(false);
         parentDE.getCbDVS().removeAllItems();
         parentDE.getCbDVS().setEditable(false);
         parentDE.getCkbChoixDVS().setSelected(false);
        	}
        // les deux bornes de l'intervalle doivent etre renseignees
        if ((panelType == panelInt) || (panelType == panelFloat) || (panelType == panelDouble)){
          String s=intervalle.getText();
          // The label keeps the form built by MyTextListener. With an empty lower bound, as in "[
          // ; 5 ]", the last ';' is at index 2. With an empty upper bound, as in "[ 3 ; ]", the
          // tail from that ';' is "; ]". Either case refuses the add, so both bounds must be
          // filled in.
          int j=s.lastIndexOf(";");
          String s2 = s.substring(j,s.length());
          if ((j == 2) || s2.equals("; ]")) {
            JOptionPane.showMessageDialog(null,Dico.getText("MCL_badBounds"),
                	Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE );
                	return;
                }
        }
        switch(panelType){
          case panelInt: {
            String s=intervalle.getText();
            // In numeric panels the label always holds at least "[ ; ]", so this test never blocks
            // the add there. The bounds check above has already run.
            if (!s.equals("")) ajoutElementListInt(s);
            borneInf.setText("");
            borneSup.setText("");
            intervalle.setText("[ ; ]");
            break;
          }
          case panelFloat:{ 
            String s=intervalle.getText();
            if (!s.equals("")) ajoutElementListFloat(s);
            borneInf.setText("");
            borneSup.setText("");
            intervalle.setText("[ ; ]");
            break;
          }
          case panelDouble:{
            String s=intervalle.getText();
            if (!s.equals("")) ajoutElementListDouble(s);
            borneInf.setText("");
            borneSup.setText("");
            intervalle.setText("[ ; ]");
            break;
          }
          case panelString:{
            String s=tfString.getText();
            if (!s.equals("")) ajoutElementListString(s);
            tfString.setText("");
            break;
          }
          case panelEntityClass:{
            String s=cbEntity.getText();
            // setIsDomainClass(true) is also called when the symbol is refused as a duplicate,
            // because the add method only warns and returns. The combo text is not cleared after
            // an add.
            if (!s.equals("")){
            	ajoutElementListEntity(s);
            	if(mDVS != null)
            	  mDVS.setIsDomainClass(true);
            	else
            	  mDE.setIsDomainClass(true);
            	
            }
            break;
          }
          case panelEntityInst:{
            String s=tfString.getText();
            // An instance domain marks the value spec or descriptor as not a class domain. This
            // happens each time a non-empty value is entered.
            if (!s.equals("")){ajoutElementListString(s);
            if(mDVS != null)
          	  mDVS.setIsDomainClass(false);
          	else
          	  mDE.setIsDomainClass(false);
            }
            tfString.setText("");
            break;
          }
        }
      }
    });
  }


  /**
   * Fonction annexe de ajouter
   * @param s est la chaine a ajouter dans la liste
   */ 
  private  void ajoutElementListInt(String s){
	  //erreur si element deja present
	  int listSize = listModel.getSize();
	  int index = list.getSelectedIndex(); //get selected index
	  if(listSize > 0)
	  {
	  for(int i=0;i<listSize;i++)
	    {
		  // The duplicate check ignores case, so "Abc" is refused when "abc" is already listed.
		  // The caller still clears the input fields after a refused value.
		  if( s.equalsIgnoreCase( (String)listModel.elementAt(i)))
		  {
			  JOptionPane.showMessageDialog(null,Dico.getText("MCL_elemDejaSel"),
			           	Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE );
			  return;
		  }
	    }
	  }
	  // With no selection, or with the last row selected, the value is appended and the new last
	  // row is selected. Otherwise it is inserted just after the selected row. The backing vector
	  // is always appended to, whichever branch runs.
	  if (index < 0 || (index+1)==listSize) { //no selection || end of list
		  vInt.add(s);
		  listModel.addElement(s);
		  list.setSelectedIndex(listSize); //select last item
	      } 
	 else { //add after selection
		   vInt.add(s);
		   listModel.insertElementAt(s, index+1);
		   list.setSelectedIndex(index+1); //select item after insertion
		  }

	  	  if(! JSuppr.isEnabled()) JSuppr.setEnabled(true);
  }

  private void ajoutElementListFloat(String s){
	  int listSize = listModel.getSize();
	  int index = list.getSelectedIndex(); //get selected index
	  if(listSize > 0)
		  {
		  for(int i=0;i<listSize;i++)
		    {
			  if( s.equalsIgnoreCase( (String)listModel.elementAt(i)))
			  {
				  JOptionPane.showMessageDialog(null,Dico.getText("MCL_elemDejaSel"),
				           	Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE );
				  return;
			  }
		    }
		  }
	  if (index < 0 || (index+1)==listSize) { //no selection || end of list
		  vFloat.add(s);
		  listModel.addElement(s);
		  list.setSelectedIndex(listSize); //select last item
	      } 
	      else { //add after selection
			   vFloat.add(s);
			   listModel.insertElementAt(s, index+1);
			   list.setSelectedIndex(index+1); //select item after insertion
			  }
	  if(! JSuppr.isEnabled()) JSuppr.setEnabled(true);
  }


  private void ajoutElementListDouble(String s){
	  int listSize = listModel.getSize();
	  int index = list.getSelectedIndex(); //get selected index
	  if(listSize > 0)
	  {
	  for(int i=0;i<listSize;i++)
	    {
		  if( s.equalsIgnoreCase( (String)listModel.elementAt(i)))
		  {
			  JOptionPane.showMessageDialog(null,Dico.getText("MCL_elemDejaSel"),
			           	Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE );
			  return;
		  }
	    }
	  }
  if (index < 0 || (index+1)==listSize) { //no selection || end of list
	  vDouble.add(s);
	  listModel.addElement(s);
	  list.setSelectedIndex(listSize); //select last item
      } 
      else { //add after selection
		   vDouble.add(s);
		   listModel.insertElementAt(s, index+1);
		   list.setSelectedIndex(index+1); //select item after insertion
		  }
  if(! JSuppr.isEnabled()) JSuppr.setEnabled(true);
  }


  private void ajoutElementListString(String s){
	  int listSize = listModel.getSize();
	  int index = list.getSelectedIndex(); //get selected index
	  if(listSize > 0)
	  {
	  for(int i=0;i<listSize;i++)
	    {
		  if( s.equalsIgnoreCase( (String)listModel.elementAt(i)))
		  {
			  JOptionPane.showMessageDialog(null,Dico.getText("MCL_elemDejaSel"),
			           	Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE );
			  return;
		  }
	    }
	  }  
    if (index < 0 || (index+1)==listSize) { //no selection || end of list
      vString.add(s);
      listModel.addElement(s);
      list.setSelectedIndex(listSize); //select last item
        } 
        else { //add after selection
  		   vString.add(s);
  		   listModel.insertElementAt(s, index+1);
  		   list.setSelectedIndex(index+1); //select item after insertion
  		  }
    if(! JSuppr.isEnabled()) JSuppr.setEnabled(true);
  }

  private void ajoutElementListEntity(String s){
	  int listSize = listModel.getSize();
	  int index = list.getSelectedIndex(); //get selected index
	  if(listSize > 0)
	  {
	  for(int i=0;i<listSize;i++)
	    {
		  if( s.equalsIgnoreCase( (String)listModel.elementAt(i)))
		  {
			  JOptionPane.showMessageDialog(null,Dico.getText("MCL_elemDejaSel"),
			           	Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE );
			  return;
		  }
	    }
	  }
if (index < 0 || (index+1)==listSize) { //no selection || end of list
  vEntity.add(s);
  listModel.addElement(s);
  list.setSelectedIndex(listSize); //select last item
    } 
    else { //add after selection
		   vEntity.add(s);
		   listModel.insertElementAt(s, index+1);
		   list.setSelectedIndex(index+1); //select item after insertion
		  }
if(! JSuppr.isEnabled()) JSuppr.setEnabled(true);
}
  /**
   * Fonction qui permet de créer les bouton controlant la JList
   */ 
  private void creatBoutons(Vector d){
    //boutons de controle de la liste 
    Toolkit tk=Toolkit.getDefaultToolkit();
    Image img1,img2;
    img1=tk.getImage(getClass().getResource("Images/gauche.gif"));        
    img2=tk.getImage(getClass().getResource("Images/droit.gif"));        
    ImageIcon icone1 = new ImageIcon(img1);
    ImageIcon icone2 = new ImageIcon(img2);
    JSuppr=new MyJButton("Suppr",icone2);
    JSuppr.setHorizontalTextPosition(AbstractButton.LEFT);
    // Suppr starts disabled when the initial domain is empty, since there is nothing to remove.
    if (d.size() < 1) JSuppr.setEnabled(false);
    JAjout=new MyJButton("Ajout",icone1);
    //composition en nord/sud puis mise en panel
    BorderLayout bl=new BorderLayout();
    bts=new JPanel();
    bts.setLayout(bl);
    bts.add(BorderLayout.NORTH,JAjout);
    bts.add(BorderLayout.SOUTH,JSuppr);
  }
  
  
  /**
   * Fonction qui permet de créer la liste et de l'initialiser
   */ 
  private void creatList(Vector d){
	  Vector v=vInt;
	  switch(panelType){
	    case panelFloat: v=vFloat;break;
	    case panelDouble:v=vDouble;break;
	    case panelString: v=vString;break;
	    case panelEntityClass: v=vEntity;break;
	    case panelEntityInst: v=vString;break;
	  }

	  listModel = new DefaultListModel();
	  for (int i=0;i<d.size();i++){
	    String s=(String)d.elementAt(i);
	    listModel.addElement(s);
	    v.add(s);
	  }
    list = new MyJList(listModel);
    // The prototype fixes the cell width from this text, so an empty list keeps a usable width.
    // Rows are not measured one by one.
    list.setPrototypeCellValue("la longueur si vide");
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	  list.clearSelection();
	  // The list shows nbLignesMax rows (3) and scrolls beyond that.
	  list.setVisibleRowCount(nbLignesMax);
	  BorderLayout b=new BorderLayout(1,1);
    sp=new JScrollPane(list);
    vp=new JViewport();
    sp.setColumnHeader(vp);
    this.lSP=new JPanel();
    this.lSP.setLayout(b);
    this.lSP.add(BorderLayout.NORTH,sp);
  }

class MyTextListener implements DocumentListener{
  
  public void insertUpdate(DocumentEvent e) {
    actionTextListener();
  }
  
  public void removeUpdate(DocumentEvent e) {
    actionTextListener();
  }

  /**
   * changedUpdate only reports attribute changes, which do not alter the bound text, so nothing
   * needs rebuilding here.
   */
  public void changedUpdate(DocumentEvent e) {

  }
  
  /**
   * This rebuilds the interval label from both bound fields. For example, "1" and "5" give "[ 1 ;
   * 5 ]", and "1" with an empty upper bound gives "[ 1 ; ]". String and instance panels skip this,
   * since they have no bound fields.
   */
  public void actionTextListener() {
    if ((panelType != panelString) && (panelType != panelEntityInst)){
      String s1 = borneInf.getText();
      String s2 = borneSup.getText();
      if (s1.length()>0){
        if (s2.length() > 0) intervalle.setText("[ " +s1+ " ; " + s2 + " ]");
        else intervalle.setText("[ " + s1 + " ; ]");
      }else{
        if (s2.length() > 0) intervalle.setText("[ ; " + s2 + " ]");
        else intervalle.setText("[ ; ]");
      }    
      // Exactly one parent is set, depending on which constructor was used.
      if(parentDVS!= null)
      parentDVS.repaint();
      else
      parentDE.repaint();
    } 
  }
}


  /**
   * Fonction qui gere le panel contenant le tableau pour les domains
   * qui sont des numeriques
   */ 
  private void creatPanelNumberDomain(){
    borneInf=new JTextField(6);
    borneInf.getDocument().addDocumentListener(new MyTextListener());
    borneSup=new JTextField(6);
    borneSup.getDocument().addDocumentListener(new MyTextListener());
    intervalle= new JLabel("[ ; ]",JLabel.CENTER);
    intervalle.setForeground(Generateur.lineColor);
    cbs=new JPanel();
    cbsNumber=new JPanel();
    cbsNumber.setLayout(new GridLayout(1,3));
    cbsNumber.add(borneInf);cbsNumber.add(borneSup);cbsNumber.add(intervalle);
    cbs.add(cbsNumber);
  }
  
  /**
   * Fonction qui gere le panel contenant le tableau pour les domains
   * qui sont des chaines de caracteres
   */ 
  private void creatPanelStringDomain(){
    cbs=new JPanel();
    tfString=new JTextField(10);
    tfString.getDocument().addDocumentListener(new MyTextListener());  
    cbsString=new JPanel();
    cbsString.add(tfString);
    cbs.add(cbsString);
  }
  
  
  /**
   * Fonction qui gere le panel contenant le tableau pour les domains
   * qui sont des classes
   */ 
  private void creatPanelEntityClassDomain(){
	    cbs=new JPanel();
	  // The combo is editable, so a symbol not taken from the entity list can also be typed in and
	  // added.
	  cbEntity=new SoComboBox(new Vector(), "");
	  cbEntity.setEditable(true);
	  cbsEntity=new JPanel();
	  cbsEntity.add(cbEntity);
	  cbs.add(cbsEntity);
	  // The entity panels create an empty label, so the Suppr handler has a label to reset when
	  // the list empties.
	  intervalle=new JLabel("",JLabel.CENTER);
  }
  
  /**
   * Fonction qui gere le panel contenant le tableau pour les domains
   * qui sont des instances (pour compatobjet)
   */ 
  private void creatPanelEntityInstDomain(){
    cbs=new JPanel();
    tfString=new JTextField(10);
      tfString.getDocument().addDocumentListener(new MyTextListener());  
    cbsString=new JPanel();
    cbsString.add(tfString);
    cbs.add(cbsString);
    intervalle=new JLabel("",JLabel.CENTER);
  }

   
  /**
   * Fonction qui fournit le nombre de ligne dautorisee dans le block de liste
   */
  public int getNbLignesMax(){
    return this.nbLignesMax;
  }


  /**
   * Fonction qui permet d'initialiser le contenu de la liste
   */ 
  public void setList(Vector d){
	  if (Pref.debug) System.out.println("\t.setList (v) ..."+d);
	  // The list is always emptied first. A null vector leaves it empty. The per-type backing
	  // vectors are not changed here.
	  listModel.removeAllElements();
	  if (d == null) return;
	  for (int i=0;i<d.size();i++) listModel.addElement((String)d.elementAt(i));
  }

  
  /**
   * Fonction qui permet de récupérer la liste des elements du JList
   */ 
  public Vector getList(){
    int size=this.listModel.getSize();
    Vector v=new Vector();
    // This returns a new vector built from the list model, in display order.
    for (int i=0;i<size;i++) v.addElement((String)listModel.elementAt(i));
    return v;
  }
  
  /**
   * Fonction qui permet de recuperer un element de la liste
   */
  public String getList(int lig){
    // Indexes past the end give null. A negative index is passed on to the list model as it
    // stands.
    if(lig >= listModel.getSize()) return null;
    return(String)listModel.elementAt(lig);
  }
  

  /**
   * Fonction qui récupere le nombre d'elements de la liste
   */ 
  public int getSize(){
    return this.listModel.getSize();
  }

  private void afficheVectors(){
    for (int i=0;i<vInt.size();i++){
      if (i==0) System.out.println("SoComplexTextFields::afficheVectors"+
            "::Affichage du vecteur des nombres : taille = "+vInt.size() );
      String s=(String)vInt.elementAt(i);
      System.out.println("SoComplexTextFields::afficheVectors::["+i+"]- "+s);
    }

    for (int i=0;i<vString.size();i++){
      if (i==0) System.out.println("SoComplexTextFields::afficheVectors"+
            "::Affichage du vecteur des string : taille = "+vString.size() );
      String s=(String)vString.elementAt(i);
      System.out.println("SoComplexTextFields::afficheVectors::["+i+"]- "+s);
    }

  }
  
  /**
   * Switching type reloads the visible list from that type's backing vector. The entry fields
   * shown in cbs stay as they were built by the constructor.
   */
  public void setPanelType(int pt){
    this.panelType =pt;
    switch(panelType){
      case panelInt:        setList(vInt);break;
      case panelFloat:      setList(vFloat);break;
      case panelDouble:     setList(vDouble);break;
      case panelString:     setList(vString);break;
      case panelEntityClass:setList(vEntity);break;
      case panelEntityInst: setList(vString);break;
    }

  }

  /*
   * ajoute les symboles de classe des entités à la combo box
   * et renvoie la longueur du plus long symbole
   */
  private int remplirCbEntity(){
      // Entity.vDO is read directly. Its order sets the order of the combo items.
      Vector list = Entity.vDO;
      int long_max=0;
      for (int i=0;i<list.size();i++){
          Entity aux=(Entity)list.elementAt(i);
          String aux2=aux.getClassSymbol();
          // Only a strictly longer symbol replaces the maximum, so ties keep the earlier length.
          if(aux2.length()>long_max) long_max=aux2.length();
          cbEntity.addItem(aux.getClassSymbol());
      }
      return long_max;
  }
}
