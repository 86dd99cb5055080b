import java.io.Serializable;
import java.util.Vector;

/**
 * Pairs an entity name with a line number. All instances share one static list that holds at most
 * one entry per name when filled through addElement.
 */
public class CodeSpecificManager implements Serializable {

  private String entityName;

  private int numLine;

  /**
   * Being static, the list is not part of the serialized object, so it has to be saved and
   * restored through getVector and setVector.
   */
  private static Vector myVector;

  CodeSpecificManager(String n, int l){
    entityName = n;
    numLine = l;
    if (myVector == null){
      myVector = new Vector();
    }
    
  }

  public void setEntityName(String s){
    this.entityName = s;
  }

  public String getEntityName(){
    return entityName;
  }

  public void setNumLine(int l){
    this.numLine = l;
  }

  public int getNumLine(){
    return numLine;
  }

  /**
   * recherche si un objet CodeSpecificManager existant correspond au
   * nom donne en parametre
   * @param s le nom d'entite recherche dans vector
   * @return l'objet ou null si non trouve
   */
  public static CodeSpecificManager getCSM(String s){
    CodeSpecificManager temp= null;
    if (myVector != null){
      int size = myVector.size();
      for (int i = 0; i < size ; i++){      
	temp = (CodeSpecificManager) myVector.elementAt(i);
	// The first entry with an exactly equal name is returned.
	if (temp.entityName.equals(s)){
	  return temp;
	}
      }
    }
    return null;
  }

  /**
   * met a jour le numero de ligne de l'element de ce nom,
   * ou l'ajoute s'il n'existe pas encore
   */
  public static void addElement(String n, int l ){
    // setVector may have left the list null, so it is recreated here before use.
    if (myVector == null){
      myVector = new Vector();
    }
    CodeSpecificManager temp = getCSM(n);
    // An existing entry only has its line number updated, so no duplicate is added.
    if (temp != null){
      temp.numLine = l;
    }
    else {
      temp = new CodeSpecificManager(n,l);
      myVector.add(temp);
    }
    if (Pref.debug){
      afficheVector();
    }
  }

  public static void afficheVector(){
    CodeSpecificManager temp;
    for (int i = 0; i < myVector.size(); i++){
      temp = (CodeSpecificManager) myVector.elementAt(i);
      System.out.println("CodeSpecificManager(" + 
			 temp.entityName + ", " + 
			 temp.numLine + ")");
    }
  }

  public static Vector getVector(){
    return myVector;
  }

  public static void setVector(Vector v) {
    myVector = v;
  }

  /**
   * supprime tous les elements de myVector ayant comme nom
   * celui donne en parametre
   */
  public static void removeElement(String s) {
    CodeSpecificManager temp;
    if (myVector != null) {
      for(int i = 0; i < myVector.size(); i++) {
	temp = (CodeSpecificManager) myVector.elementAt(i);
	if (temp.entityName.equals(s)) {
	  myVector.remove(temp);
	}
      }
      if (Pref.debug) {
	afficheVector();
      }
    }
  }
}
