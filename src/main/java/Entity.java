import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Entity extends Classes {

    public EntityModif entityModif = null;

    // Vecteur contenant les descriptions d'objet metiers
    static public Vector vDO = new Vector();

    // Vecteur contenant les classes pr&eacute;d&eacute;finies
    static public Vector predefinedClasses;

    protected String entityMenuItem, entityClsFile;
    protected Vector entityUpperAncestorIds;

    // Attributs Pilcom_DescriptionObjetMetier :
    protected String name, classSymbol, className;
    private Vector parentClassIds;
    private Vector ancestorClassIds, childClassIds;
    private Vector superSetClassIds;
    private String elementClassId;
    private String setStructureMonitor;
    private Vector setMonitorToDescriptor;        // MONITOR on AppliDescriptor
    private Vector addedComponentClassIds;        // Finalisation des attributs de DescriptionObjetMetier

    /**
     * "()" is the default. Any other value makes ecrireCC generate, and ecrireH declare, an extra
     * no-argument constructor.
     */
    protected String signatureConstructeur = "()";
    /**
     * Replaced whole by setTexteConstructeurNoArg and written line by line in ecrireCC.
     */
    protected String[] texteConstructeurNoArg = new String[50];
    // gestion de la liste des instances : oui par defaut
    protected String isInstanceListManaged = "yes";

    // Vecteurs contenant les constantes et valeurs
    private Vector ownConstantDescriptorsAndValues;                            // "AddConstantDescriptor"
    private Vector ownVariableDescriptorsAndValues;                            // "AddVariableDescriptor"
    private Vector ownMethods;                                                // "AddMethod"
    private Vector inheritedConstantDescriptorsAndValues;                // "recuperees des classes parentes"
    private Vector constDescAndValuesFromCls;                                // Attributs descriptionClasse
    private Vector inheritedVariableDescriptorsAndValues;                // "recuperees des classes parentes"
    private Vector varDescAndValuesFromCls;                                    // Attributs descriptionClasse
    private Vector inheritedMethods;                                        // "recuperees des classes parentes"
    /**
     * Parallel to inheritedMethods; "---" means no body. Only entries other than "---" are saved
     * or concatenated.
     */
    private Vector bodiesForInheritedMethods;                                        // "recuperees des classes parentes"
    /**
     * Parallel to bodiesFromCls: entry i here is the method that body i overrides.
     */
    private Vector inheritedMethodFromCls;                                // "Overloaded AddMethod"
    private Vector bodiesFromCls;                                                        // "Overloaded Body"

    // Constantes de la classe
    // "BD_ENTITY" => cle representant la classe la plus haute hierarchiquement
    public static final String s_entityId = "BD_ENTITY", s_entityId_57 = "O_ENTITY";
    /**
     * These strings are the file keywords written by ecrire. setAttr compares them ignoring case,
     * except for the menu-item test.
     */
    static final String s_entity = "Entity", s_name = "Name", s_classSymbol = "ClassSymbol";
    static final String s_className = "ClassName";
    static final String s_commentaire = Dico.getText("FM_comment");
    static final String s_parentClassId = "SetParentClassId", s_parentClassIds = "SetParentClassIds";
    static final String s_parentClassNames = "ParentclassNames";
    static final String s_superSetClassId = "SuperSetClassId", s_superSetClassIds = "SuperSetClassIds";
    static final String s_elementClassId = "ElementClassId";
    static final String s_setStructureMonitor = "SetStructureMonitor";
    static final String s_setMonitorToDescriptor = "SetMonitorToDescriptor";
    static final String s_addComponentClassId = "AddComponentClassId";
    static final String s_signature = "signatureConstructeur", s_instanceList = "instanceList";
    static final String s_addConstantDescriptor = "AddConstantDescriptor";
    static final String s_overloadedConstDesc = "OverloadedConstDesc value";
    static final String s_inheritedConstDesc = "InheritedConstDesc value";
    static final String s_addVariableDescriptor = "AddVariableDescriptor";
    static final String s_inheritedVarDesc = "InheritedVarDesc value";
    static final String s_overloadedVarDesc = "OverloadedVarDesc value";
    static final String s_addMethod = "AddMethod";
    static final String s_methodBody = "OverloadedMethod body";
    static final String s_constructeur = "Constructor", s_suffixeConstructeur = "_Constructor";
    public static final int NB_MAXI_PARENTCLASSID = 2, NB_MAXI_SUPERSETCLASSID = 2;

    /**
     * A descriptor/monitor pair. Every text form puts the descriptor first and the monitor second.
     */
    class classMonitorToDescriptor {        // MONITOR on AppliDescriptor
        String monitor, descriptor;
    }

    /**
     * Constructeur
     */
    public Entity() {
        if (Pref.debug) System.out.println("entree constructeur de Entity");

        entityMenuItem = s_entity;
        entityClsFile = s_entity;
        entityUpperAncestorIds = new Vector();            // ".h" : "class cTransferInformation : public <...>, public <...>, ..."

        // Pour les classes des DO
        parentClassIds = new Vector();
        childClassIds = new Vector();
        ancestorClassIds = new Vector();
        superSetClassIds = new Vector();
        setMonitorToDescriptor = new Vector();            // MONITOR on AppliDescriptor
        addedComponentClassIds = new Vector();        // Fin de la classe des DO

        ownConstantDescriptorsAndValues = new Vector(2, 1);
        ownVariableDescriptorsAndValues = new Vector(2, 1);
        ownMethods = new Vector(2, 1);
        inheritedConstantDescriptorsAndValues = new Vector(2, 1);
        constDescAndValuesFromCls = new Vector(2, 1);            // Issu de descriptionClasses : overloading equip
        inheritedVariableDescriptorsAndValues = new Vector(2, 1);
        varDescAndValuesFromCls = new Vector(2, 1);                    // Issu de descriptionClasses : overloading equip
        inheritedMethods = new Vector(2, 1);
        bodiesForInheritedMethods = new Vector(2, 1);
        inheritedMethodFromCls = new Vector(2, 1);            // Issu de descriptionClasses : overloading equip
        bodiesFromCls = new Vector(2, 1);                            // Issu de descriptionClasses : overloading equip

        name = "";
        classSymbol = "";
        className = "";
        elementClassId = "";
        setStructureMonitor = "";
    }

    /**
     * Controle zones selon les regles
     * @return Un vecteur de code erreur sur l'Entity
    */
    public Vector ctrlZones() {
        // The public form skips the cross-reference checks. Only toutVerifier runs the full check.
        return ctrlZones(false);
    }

    /**
     * When b is true, references are also checked against the loaded model (retourneCle, Monitor,
     * Descriptor); when false, only the fields themselves are checked. Messages use 1-based
     * positions, e.g. "SetParentClassId [2]".
     */
    private Vector ctrlZones(boolean b) {
        if (Pref.debug) System.out.println("Controle des zones du 'DO'");

        Vector v = new Vector(3, 3);
        // This suffix is appended to the message for a reference that does not resolve.
        String s = " " + Dico.getText("CLA_inconnu");

        if (!ctrlTextObligatoire(name)) v.addElement(s_name);
        if (!ctrlTextObligatoire(classSymbol)) v.addElement(s_classSymbol);

        // At least one parent is required, and an empty list yields a single error.
        if (parentClassIds.size() < 1) {
            v.addElement(s_parentClassId);
        } else {
            for (int i = 0; i < parentClassIds.size(); i++)
                if (!ctrlText((String) parentClassIds.elementAt(i)))
                    v.addElement(s_parentClassId + " [" + (i + 1) + "]");
                else {
                    // BD_ENTITY, O_ENTITY and "---" are accepted without lookup.
                    if (b && !((String) parentClassIds.elementAt(i)).equals(s_entityId) && !((String) parentClassIds.elementAt(i)).equals(s_entityId_57)
                            && !((String) parentClassIds.elementAt(i)).equals("---"))
                        if (retourneCle((String) parentClassIds.elementAt(i)) == null)
                            v.addElement(s_parentClassId + " [" + (i + 1) + "]" + s);
                }
        }

        for (int i = 0; i < superSetClassIds.size(); i++) {
            if (Pref.debug) System.out.println("Zone superSetClassIds numero" + i + " texte : " + (String) superSetClassIds.elementAt(i));

            if (!ctrlText((String) superSetClassIds.elementAt(i)))
                v.addElement(s_superSetClassId + " [" + (i + 1) + "]");
            else {
                if (b && !((String) superSetClassIds.elementAt(i)).equals(s_entityId) && !((String) superSetClassIds.elementAt(i)).equals(s_entityId_57)
                        && !((String) superSetClassIds.elementAt(i)).equals("---"))
                    if (retourneCle((String) superSetClassIds.elementAt(i)) == null)
                        v.addElement(s_superSetClassId + " [" + (i + 1) + "]" + s);
            }
        }

        if (!ctrlText(elementClassId))
            v.addElement(s_elementClassId);
        else {
            // Element ids of one character or less are not looked up.
            if (b && !elementClassId.equals(s_entityId) && !elementClassId.equals(s_entityId_57)
                    && !elementClassId.equals("---") && (elementClassId.length() > 1))
                if (retourneCle(elementClassId) == null)
                    v.addElement(s_elementClassId + s);
        }

        if (!ctrlText(setStructureMonitor))
            v.addElement(s_setStructureMonitor);
        else {
            // Monitor names of one character or less are not looked up.
            if (b && !setStructureMonitor.equals("---") && (setStructureMonitor.length() > 1))
                if (Monitor.rechercheCle(setStructureMonitor) < 0)
                    v.addElement(s_setStructureMonitor + s);
        }

        for (int i = 0; i < setMonitorToDescriptor.size(); i++) {            // MONITOR on AppliDescriptor
            classMonitorToDescriptor k = new classMonitorToDescriptor();
            k = (classMonitorToDescriptor) setMonitorToDescriptor.elementAt(i);
            // Descriptor and monitor are checked separately, so one pair can yield two messages
            // with the same label.
            if (!ctrlTextObligatoire(k.descriptor))
                v.addElement(s_setMonitorToDescriptor + " [" + (i + 1) + "]");
            else
            if (b)
                if (Descriptor.rechercheCle(k.descriptor) < 0)
                    v.addElement(s_setMonitorToDescriptor + " [" + (i + 1) + "]" + s);

            if (!ctrlTextObligatoire(k.monitor))
                v.addElement(s_setMonitorToDescriptor + " [" + (i + 1) + "]");
            else
            if (b)
                if (Monitor.rechercheCle(k.monitor) < 0)
                    v.addElement(s_setMonitorToDescriptor + " [" + (i + 1) + "]" + s);
        }

        for (int i = 0; i < addedComponentClassIds.size(); i++) {
            if (!ctrlText((String) addedComponentClassIds.elementAt(i)))
                v.addElement(s_addComponentClassId + " [" + (i + 1) + "]");
            else {
                // Only the two entity ids skip the lookup here. "---" is already filtered out by
                // addComponentClassId.
                if (b && !((String) addedComponentClassIds.elementAt(i)).equals(s_entityId)
                        && !((String) addedComponentClassIds.elementAt(i)).equals(s_entityId_57))
                    if (retourneCle((String) addedComponentClassIds.elementAt(i)) == null)
                        v.addElement(s_addComponentClassId + " [" + (i + 1) + "]" + s);
            }
        }

        // Inherited and own descriptors share the AddConstantDescriptor label, and both number
        // from 1, so the message does not say which list failed. Only element 0, the descriptor,
        // is checked.
        for (int i = 0; i < inheritedConstantDescriptorsAndValues.size(); i++) {
            Vector k = (Vector) inheritedConstantDescriptorsAndValues.elementAt(i);

            if (!ctrlText((String) k.elementAt(0)))
                v.addElement(s_addConstantDescriptor + " [" + (i + 1) + "]");
            else
            if (b)
                if (Descriptor.rechercheCle((String) k.elementAt(0)) < 0)
                    v.addElement(s_addConstantDescriptor + " [" + (i + 1) + "]" + s);
        }

        // Inherited and own variables also share one label and both number from 1.
        for (int i = 0; i < inheritedVariableDescriptorsAndValues.size(); i++) {
            Vector k = (Vector) inheritedVariableDescriptorsAndValues.elementAt(i);

            if (!ctrlText((String) k.elementAt(0)))
                v.addElement(s_addVariableDescriptor + " [" + (i + 1) + "]");
            else
            if (b)
                if (Descriptor.rechercheCle((String) k.elementAt(0)) < 0)
                    v.addElement(s_addVariableDescriptor + " [" + (i + 1) + "]" + s);
        }

        for (int i = 0; i < ownConstantDescriptorsAndValues.size(); i++) {
            Vector k = (Vector) ownConstantDescriptorsAndValues.elementAt(i);

            if (!ctrlText((String) k.elementAt(0)))
                v.addElement(s_addConstantDescriptor + " [" + (i + 1) + "]");
            else
            if (b)
                if (Descriptor.rechercheCle((String) k.elementAt(0)) < 0)
                    v.addElement(s_addConstantDescriptor + " [" + (i + 1) + "]" + s);
        }

        for (int i = 0; i < ownVariableDescriptorsAndValues.size(); i++) {
            Vector k = (Vector) ownVariableDescriptorsAndValues.elementAt(i);

            if (!ctrlText((String) k.elementAt(0)))
                v.addElement(s_addVariableDescriptor + " [" + (i + 1) + "]");
            else
            if (b)
                if (Descriptor.rechercheCle((String) k.elementAt(0)) < 0)
                    v.addElement(s_addVariableDescriptor + " [" + (i + 1) + "]" + s);
        }

        if (Pref.debug) {
            for (int i = 0; i < v.size(); i++) System.out.println("=> Erreur : " + (String) v.elementAt(i));
        }

        return v;
    }

    /**
     * Test si aucune erreur
     * @return true aucune erreur, false si au moins une
    */
    public boolean ctrlZonesOk() {
        // On test si aucun probleme
        if (ctrlZones().size() > 0) return false;
        return true;
    }

    /**
     * @return String entityMenuItem
    */
    public String getEntityMenuItem() {
        return entityMenuItem;
    }

    /**
     * @param s String entityMenuItem
    */
    public void setEntityMenuItem(String s) {
        entityMenuItem = s;
    }

    /**
     * @return String entityClsFile
    */
    public String getEntityClsFile() {
        return entityClsFile;
    }

    /**
     * @param s String entityClsFile
    */
    public void setEntityClsFile(String s) {
        entityClsFile = s;
    }

    /**
     * @return Vector entityUpperAncestorIds
    */
    public Vector getEntityUpperAncestorIds() {
        return entityUpperAncestorIds;
    }

    /**
     * @return String name
    */
    public String getName() {
        return name;
    }

    /**
     * @param s String name
    */
    public void setName(String s) {
        name = s;
    }

    /**
     * @return ClassSymbol
    */
    public String getClassSymbol() {
        return classSymbol;
    }

    /**
     * @param s String ClassSymbol
    */
    public void setClassSymbol(String s) {
        classSymbol = s;
    }

    /**
     * @return String className
    */
    public String getClassName() {
        return className;
    }

    /**
     * @param s String className
    */
    public void setClassName(String s) {
        className = s;
    }

    /**
     * @return Vector parentClassIds
    */
    public Vector getParentClassIds() {
        return parentClassIds;
    }

    /**
     * @param v Vector parentClassIds
    */
    public void setParentClassIds(Vector v) {
        parentClassIds = v;
    }

    /**
     * Efface les parentClassIds
    */
    public void clearParentClassIds() {
        parentClassIds.removeAllElements();
    }

    /**
     * Ajoute une parentClassId
     * @param s String parentClassId
    */
    public void addParentClassId(String s) {
        // Null, empty and "---" are ignored, and O_ENTITY is stored as BD_ENTITY so that the child
        // scan and lookups compare one form. setParentClassIds stores its vector without this
        // mapping.
        if (s!=null)
            if (s.length()>0 && !s.equals("---"))
                if (s.equals("O_ENTITY")) parentClassIds.addElement("BD_ENTITY");
                else parentClassIds.addElement(s);
    }

    /**
     * @return Vector childClassIds
    */
    public Vector getChildClassIds() {
        return childClassIds;
    }

    /**
     * Alimente les childClassIds par scan
    */
    public void setChildClassIds() {
        // The list is rebuilt from scratch. Only direct children among the non-predefined entities
        // are found, by comparing their stored parent ids with this class symbol.
        clearChildClassIds();
        int l = vDO.size();
        for (int i = 0; i < l; i++) {
            Entity entity = (Entity) vDO.elementAt(i);
            if (!predefinedClasses.contains(entity)) {
                String k = entity.getClassSymbol();
                if (((entity.getParentClassIds()).contains(this.getClassSymbol())))
                    addChildClassId(k);
            }
        }
    }

    /**
     * Efface les childClassIds
    */
    public void clearChildClassIds() {
        childClassIds.removeAllElements();
    }

    /**
     * Ajoute une childClassId
     * @param s String childClassId
    */
    public void addChildClassId(String s) {
        childClassIds.addElement(s);
    }

    /**
     * @return Vector ancestorClassIds
    */
    public Vector getAncestorClassIds() {
        return ancestorClassIds;
    }

    /**
     * Alimente les ancestorClassIds
     * @param v Vector ancestorClassIds
    */
    public void setAncestorClassIds(Vector v) {
        ancestorClassIds = v;
    }


    /**
     * Efface les superSetClassIds
    */
    public void clearSuperSetClassIds() {
        superSetClassIds.removeAllElements();
    }

    /**
     * Ajoute une superSetClassId
     * @param s String superSetClassId
    */
    public void addSuperSetClassId(String s) {
        // Null, empty and "---" are ignored.
        if (s!=null)
            if (s.length()>0 && !s.equals("---"))
                superSetClassIds.addElement(s);
    }

    /**
     * @return Vector superSetClassIds
    */
    public Vector getSuperSetClassIds() {
        return superSetClassIds;
    }

    /**
     * @param v Vector superSetClassIds
    */
    public void setSuperSetClassIds(Vector v) {
        superSetClassIds = v;
    }

    /**
     * @return String elementClassId
    */
    public String getElementClassId() {
        return elementClassId;
    }

    /**
     * @param s String elementClassId
    */
    public void setElementClassId(String s) {
        // "---" is stored as an empty string.
        if (s.equals("---")) elementClassId = "";
        else elementClassId = s;
    }

    /**
     * @return String setStructureMonitor
    */
    public String getMonitor() {
        return setStructureMonitor;
    }

    /**
     * @param s String setStructureMonitor
    */
    public void setMonitor(String s) {
        // "---" is stored as an empty string.
        if (s.equals("---")) setStructureMonitor = "";
        else setStructureMonitor = s;
    }

    // MONITOR on AppliDescriptor
    /**
     * @return Vector setMonitorToDescriptor
    */
    public Vector getMonitorToDescriptor() {
        if (Pref.debug) System.out.println("getMonitorToDescriptor ()");
        // Returns new strings "descriptor / monitor", the form setMonitorToDescriptor(Vector,
        // boolean) accepts back.
        Vector v = new Vector();
        for (int i = 0; i < setMonitorToDescriptor.size(); i++) {
            classMonitorToDescriptor k = new classMonitorToDescriptor();
            k = (classMonitorToDescriptor) setMonitorToDescriptor.elementAt(i);
            v.addElement(k.descriptor + " / " + k.monitor);
        }

        return v;
    }

    /**
     * Alimentation du vecteur des "SetMonitorToDescriptor::"d'un "SetAppliDescriptor". On pr&eacute;cise si
     * il s'agit d'une nouvelle liste ou non
     * @param v   Vecteur
     * @param b   true ou false
    */
    public void setMonitorToDescriptor(Vector v, boolean b) {
        if (Pref.debug) System.out.println("setMonitorToDescriptor (v) ");
        // When b is true the pairs are replaced; when false they are appended.
        if (b) setMonitorToDescriptor.removeAllElements();
        for (int i = 0; i < v.size(); i++) {
            // Parts 0 and 1 are read without checking how many parts there are, unlike
            // addMonitorToDescriptor.
            String[] s2 = Utils.decoupeString((String) v.elementAt(i), "/");
            classMonitorToDescriptor k = new classMonitorToDescriptor();
            k.descriptor = s2[0];
            k.monitor = s2[1];
            setMonitorToDescriptor.addElement(k);
        }
    }

    /**
     * Ajout d'un "SetMonitorToDescriptor ::"dans le vecteur
     * @param s  Chaine
    */
    public void addMonitorToDescriptor(String s) {
        if (Pref.debug) System.out.println("addMonitorToDescriptor (" + s + ")");

        if (s!=null)
            if (s.length()>0 && !s.equals("---")) {
                String[] s2 = Utils.decoupeString(s, "/");
                // Exactly two parts are required. Otherwise the error is reported and nothing is
                // added.
                if (s2.length != 2) {
                    signalErreur(name, s_setMonitorToDescriptor);
                    return;
                }
                classMonitorToDescriptor k = new classMonitorToDescriptor();
                k.descriptor = s2[0];
                k.monitor = s2[1];
                setMonitorToDescriptor.addElement(k);
            }
    }

    /**
     * Alimentation du susdit constructeur
     * @param s Chaine
    */
    public void setSignatureConstructeur(String s) {
        signatureConstructeur = s;
    }

    /**
     * @return Chaine correspondant &agrave; la signatureConstructeur.
    */
    public String getSignatureConstructeur() {
        return signatureConstructeur;
    }

    /**
     * Alimentation du susdit constructeur sans arguments
     * @param s Vecteur de chaines
    */
    public void setTexteConstructeurNoArg(String[] s) {
        texteConstructeurNoArg = s;
    }

    /**
     * Alimentation de la liste des instances
     * @param s Chaine "yes" ou non
    */
    public void setIsInstanceListManaged(String s) {
        isInstanceListManaged = s;
    }

    /**
     * @return Chaine "yes" (par d&eacute;faut) ou non
    */
    public String getIsInstanceListManaged() {
        return isInstanceListManaged;
    }

    /**
     * @return Vecteur de index de composants
    */
    public Vector getComponentClassId() {
        return addedComponentClassIds;
    }

    /**
     * @param v Vecteur
    */
    public void setComponentClassId(Vector v) {
        addedComponentClassIds = v;
    }

    /**
     * Affichage du Vector "addedComponentClassIds"
    */
    public void afficheComponentClassId() {
        System.out.println("Affichage du vecteur de componentClassId");
        for (int i = 0; i < addedComponentClassIds.size(); i++)
            System.out.println((String) addedComponentClassIds.elementAt(i));
        System.out.println("Fin de l'affichage du vecteur de componentClassId");
    }

    /**
     * Ajout d'un "AddComponentClassId"
     * @param s Chaine
    */
    public void addComponentClassId(String s) {
        if (s!=null)
            if (s.length()>0 && !s.equals("---"))
                addedComponentClassIds.addElement(s);
    }

    /**
     * Alimentation des "AddMethod" propres &agrave; la classe courante.
     * @param v Vecteur de m&eacute;thodes (std)
    */
    public void setOwnMethods(Vector v) {
        ownMethods = v;
    }

    /**
     * Alimentation des "AddMethod" h&eacute;rit&eacute;es de l'arbre de classes
     * @param v Vecteur de m&eacute;thodes (std)
    */
    public void setInheritedMethods(Vector v) {
        inheritedMethods = v;
    }

    /**
     * @return Vecteur des "AddMethod" propres &agrave; la classe
    */
    public Vector getOwnMethods() {
        return ownMethods;
    }

    /**
     * @return Vecteur des "AddMethod" h&eacute;rit&eacute;es de l'arbre de classes
    */
    public Vector getInheritedMethods() {
        return inheritedMethods;
    }

    /**
     * Alimentation des "AddConstantDescriptor" propres &agrave; la classe courante.
     * @param v  Le vecteur de constantes : [&eacute;l&eacute;m&eacute;nt num&eacute;ro 0] = le descrpteur,
     *                                      [&eacute;l&eacute;m&eacute;ts num&eacute;ro 1;2;...;n] = les valeurs
    */
    public void setOwnConstantDescriptorsAndValues(Vector v) {
        ownConstantDescriptorsAndValues = v;
    }

    /**
     * Alimentation des "AddConstantDescriptor" h&eacute;rit&eacute;es de l'arbre de classes
     * @param v  Le vecteur de vecteurs de constantes : [&eacute;l&eacute;m&eacute;nt num&eacute;ro 0] = les vecteurs de descrpteurs,
     *                                      [&eacute;l&eacute;m&eacute;ts num&eacute;ro 1;2;...;n] = les valeurs de chaque descrpteur
    */
    public void setInheritedConstantDescriptorsAndValues(Vector v) {
        inheritedConstantDescriptorsAndValues = v;
    }

    /**
     * Alimentation des "AddConstantDescriptor" issus des descriptionClasses des classes de l'arbre de classes
     * @param v  Le vecteur de vecteurs de constantes : [&eacute;l&eacute;m&eacute;nt num&eacute;ro 0] = les vecteurs de descrpteurs,
     *                                      [&eacute;l&eacute;m&eacute;ts num&eacute;ro 1;2;...;n] = les valeurs de chaque descrpteur
    */
    public void setConstDescAndValuesFromCls(Vector v) {
        constDescAndValuesFromCls = v;
    }

    /**
     * @return Le vecteur de constantes, propres &agrave; la classe :
     *              [&eacute;l&eacute;m&eacute;nt num&eacute;ro 0] = le descrpteur,
     *              [&eacute;l&eacute;m&eacute;ts num&eacute;ro 1;2;...;n] = les valeurs
    */
    public Vector getOwnConstantDescriptorsAndValues() {
        return ownConstantDescriptorsAndValues;
    }

    /**
     * @return Le vecteur de constantes, h&eacute;rit&eacute;es de l'arbre de classes
     *              [&eacute;l&eacute;m&eacute;nt num&eacute;ro 0] = le descrpteur,
     *              [&eacute;l&eacute;m&eacute;ts num&eacute;ro 1;2;...;n] = les valeurs
    */
    public Vector getInheritedConstantDescriptorsAndValues() {
        return inheritedConstantDescriptorsAndValues;
    }

    /**
     * @return Le vecteur des constantes (issues des descriptionClasses des classes parentes),
     *                                      surchargeant les valeurs du DO
    */
    public Vector getConstDescAndValuesFromCls() {
        return constDescAndValuesFromCls;
    }

    /**
     * @return Les descripteurs de constantes, propres &agrave; l'objet
    */
    public Vector getOwnConstantDescriptors() {
        Vector v = new Vector(2, 1);
        Vector k = ownConstantDescriptorsAndValues;
        int l = k.size();
        for (int i = 0; i < l; i++)
            v.addElement((String) ((Vector) k.elementAt(i)).elementAt(0));
        return v;
    }

    /**
     * @return Les valeurs issues des descripteurs de constantes, propres &agrave; l'objet
    */
    public Vector getValuesForOwnConstantDescriptors() {
        Vector v = new Vector(2, 1);
        Vector k = ownConstantDescriptorsAndValues;
        int l = k.size();
        for (int i = 0; i < l; i++) {
            Vector k2 = (Vector) k.elementAt(i);
            // Element 0 is the descriptor; the sublist keeps only the values.
            v.addElement(Utils.mySubList(k2, 1, k2.size()));
        }
        return v;
    }

    /**
     * @return La premi&egrave;re valeur issue des descripteurs de constantes, propres &agrave; l'objet,
     *              pour les constantes surcharg&eacute;es
    */
    public Vector getFirstValuesForOwnConstantDescriptors() {
        Vector v = new Vector(2, 1);
        Vector k = ownConstantDescriptorsAndValues;
        int l = k.size();
        for (int i = 0; i < l; i++) {
            Vector k2 = (Vector) k.elementAt(i);
            // Takes the first value after the descriptor, so each entry is expected to hold at
            // least one value.
            v.addElement(Utils.mySubList(k2, 1, k2.size()).elementAt(0));
        }
        return v;
    }

    /**
     * @return Les descripteurs de constantes, h&eacute;rit&eacute;es de l'arbre de classes
    */
    public Vector getInheritedConstantDescriptors() {
        Vector v = new Vector(2, 1);
        Vector k = inheritedConstantDescriptorsAndValues;
        int l = k.size();
        for (int i = 0; i < l; i++)
            v.addElement((String) ((Vector) k.elementAt(i)).elementAt(0));
        return v;
    }

    /**
     * @return Les valeurs issues des descripteurs de constantes, h&eacute;rit&eacute;es de l'arbre de classes
    */
    public Vector getValuesForInheritedConstantDescriptors() {
        Vector v = new Vector(2, 1);
        Vector k = inheritedConstantDescriptorsAndValues;
        int l = k.size();
        for (int i = 0; i < l; i++) {
            Vector k2 = (Vector) k.elementAt(i);
            v.addElement(Utils.mySubList(k2, 1, k2.size()));
        }
        return v;
    }

    /**
     * @return Les descripteurs de constantes, d&eacute;finis dans les descriptionClasse
     * des classes de l'arbre de classes
    */
    public Vector getInheritedConstantDescriptorsFromCls() {
        Vector v = new Vector(2, 1);
        Vector k = constDescAndValuesFromCls;
        int l = k.size();
        for (int i = 0; i < l; i++)
            v.addElement((String) ((Vector) k.elementAt(i)).elementAt(0));
        return v;
    }

    /**
     * @return Les 1ers valeurs issues des descripteurs de constantes, h&eacute;rit&eacute;es de
     * l'arbre de classes
    */
    public Vector getFirstValuesForInheritedConstantDescriptorsFromCls() {
        Vector v = new Vector(2, 1);
        Vector k = constDescAndValuesFromCls;
        int l = k.size();
        for (int i = 0; i < l; i++) {
            Vector k2 = (Vector) k.elementAt(i);
            // Each overloaded constant is expected to hold at least one value.
            v.addElement(Utils.mySubList(k2, 1, k2.size()).elementAt(0));
        }
        return v;
    }

    /**
     * @return Les descripteurs de variables, d&eacute;finis dans les descriptionClasse
     * des classes de l'arbre de classes
    */
    public Vector getInheritedVariableDescriptorsFromCls() {
        Vector v = new Vector(2, 1);
        Vector k = varDescAndValuesFromCls;
        int l = k.size();
        for (int i = 0; i < l; i++)
            v.addElement((String) ((Vector) k.elementAt(i)).elementAt(0));
        return v;
    }

    /**
     * @return Les 1ers valeurs issues des descripteurs de variables, h&eacute;rit&eacute;es de
     * l'arbre de classes
    */
    public Vector getFirstValuesForInheritedVariableDescriptorsFromCls() {
        Vector v = new Vector(2, 1);
        Vector k = varDescAndValuesFromCls;
        int l = k.size();
        for (int i = 0; i < l; i++) {
            Vector k2 = (Vector) k.elementAt(i);
            // Each overloaded variable is expected to hold at least one value.
            v.addElement((Utils.mySubList(k2, 1, k2.size())).elementAt(0));
        }
        return v;
    }

    /**
     * Alimentation des "OverloadedMethod body"
     * @param v Le vecteur de bodies de m&eacute;thodes
    */
    public void setBodiesForInheritedMethods(Vector v) {
        bodiesForInheritedMethods = v;
    }

    /**
     * RaZ de aux bodies de m&eacute;thodes
    */
    public void clearBodiesForInheritedMethods() {
        bodiesForInheritedMethods.removeAllElements();
    }

    /**
     * Ajout d'un"OverloadedMethod body" (sans pr&eacute;cision de m&eacute;thode
     * associ&eacute;e)
     * @param v Le body de m&eacute;thode
    */
    public void addBodyForInheritedMethod(String v) {
        // The body is appended with no method attached, so it lines up only if bodies are added in
        // inheritedMethods order. equip replaces this vector.
        if (v!=null)
            if (v.length() > 0) bodiesForInheritedMethods.addElement(v);
    }

    /**
     * Ajout d'un"OverloadedMethod", avec sa m&eacute;thode associ&eacute;e :
     * si la m&eacute;thode est d&eacute;j&agrave; d&eacute;clar&eacute;e elle est simplement surcharg&eacute;e
     * @param v1 La m&eacute;thode associ&eacute;e
     * @param v2 Le body de m&eacute;thode
    */
    public void overloadBodyForInheritedMethod(String v1, String v2) {
        if (v1!=null)
            if (v1.length() > 0) {
                // Only a method already inherited can be overloaded. Its position in
                // inheritedMethods is also its body slot, since the two vectors are parallel.
                int index = inheritedMethods.indexOf(v1);
                if (index > -1) bodiesForInheritedMethods.setElementAt(v2, index);
            }
    }

    /**
     * @return Les bodies de m&eacute;thodes
    */
    public Vector getBodiesForInheritedMethods() {
        return bodiesForInheritedMethods;
    }

    /**
     * @return Les m&eacute;thodes surcharg&eacute;es
    */
    public Vector getInheritedMethodFromCls() {
        return inheritedMethodFromCls;
    }

    /**
     * @return Les bodies de m&eacute;thodes surcharg&eacute;es
    */
    public Vector getBodiesFromCls() {
        return bodiesFromCls;
    }

    /**
     * Alimentation des "AddVariableDescriptor" propres &agrave; la classe courante.
     * @param v  Le vecteur de variables : [&eacute;l&eacute;m&eacute;nt num&eacute;ro 0] = le descrpteur,
     *                                      [&eacute;l&eacute;m&eacute;ts num&eacute;ro 1;2;...;n] = les valeurs
    */
    public void setOwnVariableDescriptorsAndValues(Vector v) {
        ownVariableDescriptorsAndValues = v;
    }

    /**
     * Alimentation des "AddVariableDescriptor" h&eacute;rit&eacute;es de l'arbre de classes
     * @param v  Le vecteur de vecteurs de variables : [&eacute;l&eacute;m&eacute;nt num&eacute;ro 0] = les vecteurs de descrpteurs,
     *                                      [&eacute;l&eacute;m&eacute;ts num&eacute;ro 1;2;...;n] = les valeurs de chaque descrpteur
    */
    public void setInheritedVariableDescriptorsAndValues(Vector v) {
        inheritedVariableDescriptorsAndValues = v;
    }

    /**
     * @param v  Le vecteur des variables issues des descriptionClasses
    */
    public void setVarDescAndValuesFromCls(Vector v) {
        varDescAndValuesFromCls = v;
    }

    /**
     * @return Le vecteur de variables : [&eacute;l&eacute;sment num&eacute;ro 0] = le descrpteur,
     *                                      [&eacute;l&eacute;sments num&eacute;ro 1;2;...;n] = les valeurs
    */
    public Vector getOwnVariableDescriptorsAndValues() {
        return ownVariableDescriptorsAndValues;
    }

    /**
     * @return Le vecteur de variables h&eacute;rit&eacute;es de l'arbre de classes
     *       [&eacute;l&eacute;ment num&eacute;ro 0] = les vecteurs de descrpteurs,
     *       [&eacute;l&eacute;sments num&eacute;ro 1;2;...;n] = les valeurs de chaque descrpteur
    */
    public Vector getInheritedVariableDescriptorsAndValues() {
        return inheritedVariableDescriptorsAndValues;
    }

    /**
     * @return Les variables (isues des classes parentes) surchargeants celles du DO ?
    */
    public Vector getVarDescAndValuesFromCls() {
        return varDescAndValuesFromCls;
    }

    /**
     * @return Les descripteurs de variables, propres &agrave; l'objet
    */
    public Vector getOwnVariableDescriptors() {
        Vector v = new Vector(2, 1);
        Vector k = ownVariableDescriptorsAndValues;
        int l = k.size();
        for (int i = 0; i < l; i++)
            v.addElement((String) ((Vector) k.elementAt(i)).elementAt(0));
        return v;
    }

    /**
     * @return Les valeurs issues des descripteurs de variables, propres &agrave; l'objet
    */
    public Vector getValuesForOwnVariableDescriptors() {
        Vector v = new Vector(2, 1);
        Vector k = ownVariableDescriptorsAndValues;
        int l = k.size();
        for (int i = 0; i < l; i++) {
            Vector k2 = (Vector) k.elementAt(i);
            v.addElement(Utils.mySubList(k2, 1, k2.size()));
        }
        return v;
    }

    /**
     * @return La premi&egrave;re valeur issue des descripteurs de variables, propres &agrave; l'objet
    */
    public Vector getFirstValuesForOwnVariableDescriptors() {
        Vector v = new Vector(2, 1);
        Vector k = ownVariableDescriptorsAndValues;
        int l = k.size();
        for (int i = 0; i < l; i++) {
            Vector k2 = (Vector) k.elementAt(i);
            // Each own variable is expected to hold at least one value.
            v.addElement(Utils.mySubList(k2, 1, k2.size()).elementAt(0));
        }
        return v;
    }

    /**
     * @return Les descripteurs de variables, h&eacute;rit&eacute;es de l'arbre de classes
    */
    public Vector getInheritedVariableDescriptors() {
        Vector v = new Vector(2, 1);
        Vector k = inheritedVariableDescriptorsAndValues;
        int l = k.size();
        for (int i = 0; i < l; i++)
            v.addElement((String) ((Vector) k.elementAt(i)).elementAt(0));
        return v;
    }

    /**
     * @return Les valeurs issues des descripteurs de variables, h&eacute;rit&eacute;es de l'arbre de classes
    */
    public Vector getValuesForInheritedVariableDescriptors() {
        Vector v = new Vector(2, 1);
        Vector k = inheritedVariableDescriptorsAndValues;
        int l = k.size();
        for (int i = 0; i < l; i++) {
            Vector k2 = (Vector) k.elementAt(i);
            v.addElement(Utils.mySubList(k2, 1, k2.size()));
        }
        return v;
    }

    /**
     * Ajout d'un "AddConstantDescriptor ::" (propre &agrave; la classe)
     * @param s  Chaine
    */
    public void addOwnConstantDescriptor(String s) {
        if (s!=null)
            if (s.length() > 0) {
                Vector v = new Vector(2, 1);
                v.addElement(s);
                ownConstantDescriptorsAndValues.addElement(v);
            }
    }

    /**
     * Ajout d'une valeur pour un descripteur de "AddConstantDescriptor "(propre &agrave; la classe)
     * @param i  Index
     * @param s  Chaine
    */
    public void addValueForOwnConstantDescriptor(int i, String s) {
        if (s!=null)
            if ((s.length() > 0) && (i < ownConstantDescriptorsAndValues.size())) {
                Vector v = (Vector) ownConstantDescriptorsAndValues.elementAt(i);
                v.addElement(s);
            }
    }

    /**
     * Ajout d'un "AddVariableDescriptor :: " (propre &agrave; la classe)
     * @param s  Chaine
    */
    public void addOwnVariableDescriptor(String s) {
        if (s!=null)
        if (s.length() > 0) {
            Vector v = new Vector(2, 1);
            v.addElement(s);
            ownVariableDescriptorsAndValues.addElement(v);
        }
    }

    /**
     * Ajout d'une valeur pour un descripteur de "AddVariableDescriptor "(propre &agrave; la classe)
     * @param i  Index
     * @param s  Chaine
    */
    public void addValueForOwnVariableDescriptor(int i, String s) {
        if (s!=null)
            if ((s.length() > 0) && (i < ownVariableDescriptorsAndValues.size())) {
                Vector v = (Vector) ownVariableDescriptorsAndValues.elementAt(i);
                v.addElement(s);
            }
    }

    /**
     * Ajout d'un descriptionClasse de "AddConstantDescriptor "
     * @param s  Chaine
    */
    public void addInheritedConstantDescriptorFromCls(String s) {
        if (s!=null)
            if (s.length() > 0) {
                Vector v = new Vector(2, 1);
                v.addElement(s);
                constDescAndValuesFromCls.addElement(v);
            }
    }

    /**
     * Ajout d'une valeur / au descriptionClasse de "AddConstantDescriptor "
     * @param i  Index
     * @param s  Chaine
    */
    public void addValueForInheritedConstantDescriptorFromCls(int i, String s) {
        if (s!=null)
            if ((s.length() > 0) && (i < constDescAndValuesFromCls.size())) {
                Vector v = (Vector) constDescAndValuesFromCls.elementAt(i);
                v.addElement(s);
            }
    }

    /**
     * Ajout d'un descriptionClasse de "AddVariableDescriptor "
     * @param s  Chaine
    */
    public void addInheritedVariableDescriptorFromCls(String s) {
        if (s!=null)
            if (s.length() > 0) {
                Vector v = new Vector(2, 1);
                v.addElement(s);
                varDescAndValuesFromCls.addElement(v);
            }
    }

    /**
     * Ajout d'une valeur / au descriptionClasse de "AddVariableDescriptor "
     * @param i  Index
     * @param s  Chaine
    */
    public void addValueForInheritedVariableDescriptorFromCls(int i, String s) {
        if (s!=null)
            if ((s.length() > 0) && (i < varDescAndValuesFromCls.size())) {
                Vector v = (Vector) varDescAndValuesFromCls.elementAt(i);
                v.addElement(s);
            }
    }

    /**
     * Ajout d'un "addMethod :: "
     * @param s   Chaine
    */
    public void addOwnMethod(String s) {
        if (s!=null)
            if (s.length() > 0) ownMethods.addElement(s);
    }

    /**
     * This relies on substring tests: any keyword containing "System", "Block", "React",
     * "Resource" and so on counts. "Spec" counts unless the keyword starts with "Entity" or
     * "DescValue". Only "Entity" is compared ignoring case, and s must not be null.
     */
    public static boolean isAnEntityMenuItem(String s) {
        if (s.equalsIgnoreCase(s_entity) || s.equals("Operation") ||
                (s.indexOf("Activity") > -1) || (s.indexOf("Resource") > -1) ||
                ((s.indexOf("Spec") > -1) && (!s.startsWith(s_entity)) && (!s.startsWith("DescValue"))) ||
                s.equals("TransferInformation") || (s.indexOf("InconsistencyCondition") > -1) ||
                (s.indexOf("ViolationCondition") > -1) || (s.indexOf("Commitment") > -1) ||
                (s.indexOf("Occurrence") > -1) || (s.indexOf("Availability") > -1) || (s.indexOf("Block") > -1) ||
                (s.indexOf("Adjust") > -1) || (s.indexOf("React") > -1) || s.equals("Goal") ||
                s.equals("Criterion") || s.equals("Strategy") || s.equals("Manager") ||
                s.equals("Manager") || (s.indexOf("System") > -1) || s.equals("InterfaceDataItem"))
            return true;
        else
            return false;
    }

    /**
     * Execution d'un "setAttr" (utilis&eacute; dans les FichierEntree) pour une classe Entity .
     * Conversion chaine en objet
     * @param s  Chaine
     * @param s2 Vecteur de chaines
    */
    public void setAttr(String s, String[] s2) {
        if (Pref.debug) {
            System.out.print("\t" + s + "\t: " + s2[0] + " s2.length = " + s2.length);
            if ((s2.length > 1) && (s2[1] != null))
                System.out.println("\t" + s2[1]);
            else
                System.out.println("");
        }

        // This null test runs before the "---" replacement, so a first argument of "---" still
        // reaches the branches below, as null.
        if (s2[0] == null) return;

        // "---" marks an empty slot and becomes null here. The four descriptor keywords keep "---"
        // as a stored value, and ecrire later drops such values from the overloaded lines.
        if (!s.equals(s_addConstantDescriptor) && !s.equals(s_addVariableDescriptor) && !s.equals(s_overloadedConstDesc) && !s.equals(s_overloadedVarDesc))
            for (int i = 0; i < s2.length; i++) {
                if (Pref.debug) System.out.print("\ndans setAttr s2[" + i + "] : '" + s2[i] + "'");
                if ((s2[i] != null) && s2[i].equals("---"))
                    s2[i] = null;
            }

        // Menu-item keywords are tested first, with substring rules. A new attribute keyword must
        // avoid those substrings, or it will be taken as a class header. For a header line the
        // first argument becomes the C++ name.
        if (isAnEntityMenuItem(s)) {
            setName(s2[0]);
            setEntityMenuItem(s);
            setEntityUpperAncestorIds(s);
        } else if (s.equalsIgnoreCase(s_classSymbol)) {
            setClassSymbol(s2[0]);
        } else if (s.equalsIgnoreCase(s_className)) {
            setClassName(Utils.NoQuotes(s2[0]));
        } else if (s.equalsIgnoreCase(s_signature)) {
            setSignatureConstructeur(Utils.NoQuotes(s2[0]));
        } else if (s.equalsIgnoreCase(s_instanceList)) {
            setIsInstanceListManaged(Utils.NoQuotes(s2[0]));
        } else if (s.equalsIgnoreCase(s_elementClassId)) {
            setElementClassId(s2[0]);
        } else if (s.equalsIgnoreCase(s_setStructureMonitor)) {
            setMonitor(s2[0]);
        } else if (s.equalsIgnoreCase(s_parentClassId)) {
            for (int i = 0; i < s2.length; i++) addParentClassId(s2[i]);
        } else if (s.equalsIgnoreCase(s_superSetClassId)) {
            for (int i = 0; i < s2.length; i++) addSuperSetClassId(s2[i]);
        } else if (s.equalsIgnoreCase(s_addComponentClassId)) {
            for (int i = 0; i < s2.length; i++) addComponentClassId(s2[i]);
        } else if (s.equalsIgnoreCase(s_addConstantDescriptor)) {
            String desc = s2[0];
            int l = s2.length;
            boolean found = false;
            int mem1 = 0;

            // Est-ce un descripteur propre à la classe
            int l2 = ownConstantDescriptorsAndValues.size();
            // When nothing matches, the loop leaves mem1 equal to the old size. That is exactly
            // the index addOwnConstantDescriptor gives the new entry, so the values below reach
            // the right descriptor either way. Example: with two descriptors stored and "D" new,
            // mem1 is 2 and "D" is added at index 2.
            for (mem1 = 0; mem1 < l2; mem1++)
                if (((String) ((Vector) ownConstantDescriptorsAndValues.elementAt(mem1)).elementAt(0)).equals(desc)) {
                    found = true;
                    break;
                }

            // An empty descriptor is not added. Its values are then dropped by the index check in
            // addValueForOwnConstantDescriptor.
            if (!found) addOwnConstantDescriptor(desc);

            // A second line for the same descriptor appends its values instead of replacing them,
            // and null slots are skipped.
            for (int k = 1; k < l; k++) if (s2[k]!=null) addValueForOwnConstantDescriptor(mem1, s2[k]);
        } else if (s.equalsIgnoreCase(s_addVariableDescriptor)) {
            String desc = s2[0];
            int l = s2.length;
            boolean found = false;
            int mem1 = 0;

            // Est-ce un descripteur propre à la classe
            int l2 = ownVariableDescriptorsAndValues.size();
            // Same index rule as for constants: with no match, mem1 ends on the index the new
            // variable entry receives.
            for (mem1 = 0; mem1 < l2; mem1++)
                if (((String) ((Vector) ownVariableDescriptorsAndValues.elementAt(mem1)).elementAt(0)).equals(desc)) {
                    found = true;
                    break;
                }

            if (!found) addOwnVariableDescriptor(desc);

            for (int k = 1; k < l; k++) if (s2[k]!=null) addValueForOwnVariableDescriptor(mem1, s2[k]);
        } else if (s.equalsIgnoreCase(s_overloadedConstDesc)) {
            String desc = s2[0];
            int l = s2.length;
            boolean found = false;
            int mem1 = 0;

            // Est-ce un descripteur issu d'une classe parente ?
            int l2 = constDescAndValuesFromCls.size();
            // Same index rule, applied to constDescAndValuesFromCls, which holds the overloaded
            // constants.
            for (mem1 = 0; mem1 < l2; mem1++)
                if (((String) ((Vector) constDescAndValuesFromCls.elementAt(mem1)).elementAt(0)).equals(desc)) {
                    found = true;
                    break;
                }

            if (!found) addInheritedConstantDescriptorFromCls(desc);

            for (int k = 1; k < l; k++) if (s2[k]!=null) addValueForInheritedConstantDescriptorFromCls(mem1, s2[k]);
        } else if (s.equalsIgnoreCase(s_overloadedVarDesc)) {
            String desc = s2[0];
            int l = s2.length;
            boolean found = false;
            int mem1 = 0;

            // Est-ce un descripteur issu d'une classe parente ?
            int l2 = varDescAndValuesFromCls.size();
            // Same index rule, applied to varDescAndValuesFromCls, which holds the overloaded
            // variables.
            for (mem1 = 0; mem1 < l2; mem1++)
                if (((String) ((Vector) varDescAndValuesFromCls.elementAt(mem1)).elementAt(0)).equals(desc)) {
                    found = true;
                    break;
                }

            if (!found) addInheritedVariableDescriptorFromCls(desc);

            for (int k = 1; k < l; k++) if (s2[k]!=null) addValueForInheritedVariableDescriptorFromCls(mem1, s2[k]);
        } else if (s.equalsIgnoreCase(s_setMonitorToDescriptor))
            // MONITOR on AppliDescriptor
            addMonitorToDescriptor(s2[0] + " / " + s2[1]);
        else if (s.equalsIgnoreCase(s_addMethod))
            addOwnMethod(s2[0]);
        else if (s.equalsIgnoreCase(s_methodBody)) {
            // These two vectors are kept parallel by index, and equip pairs them to replace
            // inherited method bodies. Needs at least two arguments.
            inheritedMethodFromCls.addElement(s2[0]);
            bodiesFromCls.addElement(s2[1]);
        } else signalErreur(name, Dico.getText("CLA_motCleInconnu") + " '" + s + "'.");
    }

    /**
     * Positionnement des anc&ecirc;tres principaux de la classe. Peut servir pour
     * classer les classes par cat&eacute;gories.
     * @param s Chaine
    */
    public void setEntityUpperAncestorIds(String s) {
        // The list is cleared first, so a later header line replaces the ids instead of adding to
        // them.
        entityUpperAncestorIds.removeAllElements();

        // Tests run in order and stop at the first hit, so a fragment must come before any shorter
        // fragment it contains: "NonPrimitive" before "Primitive", "BlockSet" before "Block".
        // "Adjust" and "Reactive" store an empty id, and a menu item that matches nothing leaves
        // the list empty.
        if (s.equalsIgnoreCase(s_entity)) entityUpperAncestorIds.addElement(s_entityId);
        else if (s.indexOf("InconsistencyCondition") > -1)
            entityUpperAncestorIds.addElement("ACTIVITY_INCONSISTENCY_CONDITION");
        else if (s.indexOf("ViolationCondition") > -1)
            entityUpperAncestorIds.addElement("RESOURCE_SHARING_VIOLATION_CONDITION");
        else if (s.indexOf("Commitment") > -1)
            entityUpperAncestorIds.addElement("ACTIVITIES_RESOURCES_INCONSISTENT_COMMITMENT");
        else if (s.indexOf("ceDomain") > -1)
            entityUpperAncestorIds.addElement("OCCURRENCE_DOMAIN");
        else if (s.indexOf("ceCross") > -1)
            entityUpperAncestorIds.addElement("OCCURRENCE_CROSS_DOMAIN");
        else if (s.indexOf("Single") > -1)
            entityUpperAncestorIds.addElement("SINGLE_RESOURCE");
        else if (s.indexOf("Aggregated") > -1) {
            // Aggregated items get two ancestor ids, so descendants of either one are offered as
            // parents.
            entityUpperAncestorIds.addElement("HOMOGENEOUS_AGGREGATED_RESOURCE");
            entityUpperAncestorIds.addElement("HETEROGENEOUS_AGGREGATED_RESOURCE");
        } else if (s.indexOf("Constraint") > -1)
            entityUpperAncestorIds.addElement("AVAILABILITY_CONSTRAINT");
        else if (s.indexOf("TimeSlot") > -1)
            entityUpperAncestorIds.addElement("AVAILABILITY_TIME_SLOT");
        else if (s.indexOf("Timetable") > -1)
            entityUpperAncestorIds.addElement("RECURRENT_AVAILABILITY_TIMETABLE");
        else if (s.indexOf("Capacity") > -1) {
            // Capacity items also get two ancestor ids.
            entityUpperAncestorIds.addElement("RESOURCE_CAPACITY");
            entityUpperAncestorIds.addElement("MULTIPLE_RESOURCE_CAPACITY");
        } else if (s.indexOf("ObjectSpec") > -1)
            entityUpperAncestorIds.addElement("OPERATED_OBJECT_SPECIFICATION");
        else if (s.indexOf("PerformerSpec") > -1)
            entityUpperAncestorIds.addElement("PERFORMER_SPECIFICATION");
        else if (s.indexOf("ResourceSpec") > -1)
            entityUpperAncestorIds.addElement("OPERATION_RESOURCE_SPECIFICATION");
        else if (s.indexOf("OperationSpec") > -1)
            entityUpperAncestorIds.addElement("OPERATION_SPECIFICATION");
        else if (s.equals("Operation"))
            entityUpperAncestorIds.addElement("OPERATION");
        else if (s.indexOf("NonPrimitive") > -1)
            entityUpperAncestorIds.addElement("NON_PRIMITIVE_ACTIVITY");
        else if (s.indexOf("Primitive") > -1)
            entityUpperAncestorIds.addElement("PRIMITIVE_ACTIVITY");
        else if (s.equals("TransferInformation"))
            entityUpperAncestorIds.addElement("TRANSFER_INFORMATION");
        else if (s.indexOf("BlockSet") > -1)
            entityUpperAncestorIds.addElement("ACTIVITIES_RESOURCES_BLOCK_SET");
        else if (s.indexOf("Block") > -1)
            entityUpperAncestorIds.addElement("ACTIVITIES_RESOURCES_BLOCK");
        else if (s.indexOf("Adjust") > -1)
            entityUpperAncestorIds.addElement("");
        else if (s.indexOf("Reactive") > -1)
            entityUpperAncestorIds.addElement("");
        else if (s.equals("Goal"))
            entityUpperAncestorIds.addElement("GOAL");
        else if (s.equals("Criterion"))
            entityUpperAncestorIds.addElement("CRITERION");
        else if (s.equals("Strategy"))
            entityUpperAncestorIds.addElement("STRATEGY");
        else if (s.equals("Manager"))
            entityUpperAncestorIds.addElement("MANAGER");
        else if (s.indexOf("ControlledS") > -1)
            entityUpperAncestorIds.addElement("CONTROLLED_SYSTEM");
        else if (s.indexOf("OperatingS") > -1)
            entityUpperAncestorIds.addElement("OPERATING_SYSTEM");
        else if (s.indexOf("ProductionS") > -1)
            entityUpperAncestorIds.addElement("PRODUCTION_SYSTEM");
        else if (s.equals("InterfaceDataItem"))
            entityUpperAncestorIds.addElement("INTERFACE_DATA_ITEM");
    }

    /**
     * Affichage console
    */
    public void affiche() {
        System.out.println("Entity :");
        System.out.println("  .identit\u00e9  : \t" + name + "\t" + classSymbol + "\t" + className);

        for (int i = 0; i < parentClassIds.size(); i++)
            System.out.println("  .ParentClassId     : \t" + parentClassIds.elementAt(i));
        for (int i = 0; i < superSetClassIds.size(); i++)
            System.out.println("  .SuperSetClassId     : \t" + superSetClassIds.elementAt(i));

        if (elementClassId.length() > 0)
            System.out.println("  .ElementClassId    : \t" + elementClassId);
        if (setStructureMonitor.length() > 0)
            System.out.println("  .SetStructureMonitor: \t" + setStructureMonitor);

        for (int i = 0; i < setMonitorToDescriptor.size(); i++) {        // MONITOR on AppliDescriptor
            classMonitorToDescriptor k = new classMonitorToDescriptor();
            k = (classMonitorToDescriptor) setMonitorToDescriptor.elementAt(i);
            System.out.println("  .SetMonitorToDesc. : \t" + k.descriptor + " \t/ " + k.monitor);
        }

        for (int i = 0; i < addedComponentClassIds.size(); i++)
            System.out.println("  .ComponentClassId  : \t" + addedComponentClassIds.elementAt(i));

        int l = ownConstantDescriptorsAndValues.size();
        for (int i = 0; i < l; i++) {
            Vector v = (Vector) ownConstantDescriptorsAndValues.elementAt(i);
            String s = "";
            int l2 = v.size() - 1;
            for (int k = 0; k < l2; k++) s = s + v.elementAt(k + 1) + " ";
            System.out.println("  .ConstantDesc.     : \t" + v.elementAt(0) + "\t" + s);
        }

        l = ownVariableDescriptorsAndValues.size();
        for (int i = 0; i < l; i++) {
            Vector v = (Vector) ownVariableDescriptorsAndValues.elementAt(i);
            String s = "";
            int l2 = v.size() - 1;
            for (int k = 0; k < l2; k++) s = s + v.elementAt(k + 1) + " ";
            System.out.println("  .VariableDesc.     : \t" + v.elementAt(0) + "\t" + s);
        }

        for (int i = 0; i < ownMethods.size(); i++)
            System.out.println("  .ownMethod.     : \t" + ownMethods.elementAt(i));

        if (ownMethods.size() > 0)
            for (int i = 0; i < ownMethods.size(); i++)
                System.out.println("\tm\u00e9thode : " + (String) ownMethods.elementAt(i));
    }

    /**
     * Ecriture (sauvegarde) de la classe dans un fichier (fichier "bootFileName")
     * @param f Le flux d'&eacute;criture
     * @param s Le nom du fichier
    */
    private void ecrire(BufferedWriter f, String s) {
        if (Pref.debug) System.out.println("Ecriture dans le fichier " + s + "\n\t" + name);

        // L'entete
        ecritLigne(f, entityMenuItem + " " + name + " {");

        // Repartition des lignes
        ecritAttr(f, s_classSymbol, classSymbol);
        // ClassName, signature and instanceList are written quoted, and setAttr strips the quotes
        // with Utils.NoQuotes when reading.
        ecritAttr(f, s_className, "\"" + className + "\"");
        ecritAttr(f, s_signature, "\"" + signatureConstructeur + "\"");
        ecritAttr(f, s_instanceList, "\"" + isInstanceListManaged + "\"");
        ecritAttr(f, s_parentClassId, parentClassIds);
        ecritAttr(f, s_superSetClassId, superSetClassIds);
        ecritAttr(f, s_elementClassId, elementClassId);
        ecritAttr(f, s_setStructureMonitor, setStructureMonitor);

        // MONITOR on AppliDescriptor
        for (int i = 0, l = setMonitorToDescriptor.size(); i < l; i++) {
            classMonitorToDescriptor k = new classMonitorToDescriptor();
            k = (classMonitorToDescriptor) setMonitorToDescriptor.elementAt(i);
            // Each pair is written as two arguments separated by a tab, and setAttr joins them
            // again as "descriptor / monitor".
            ecritAttr(f, s_setMonitorToDescriptor, k.descriptor + " \t" + k.monitor);
        }

        ecritAttr(f, s_addComponentClassId, addedComponentClassIds);

        // Constantes
        ecritLigne(f, "");
        // Own descriptors are written with every value, each followed by a space. A descriptor
        // with no values still gets its line.
        for (int i = 0, l = ownConstantDescriptorsAndValues.size(); i < l; i++) {
            Vector k = (Vector) ownConstantDescriptorsAndValues.elementAt(i);
            String s2 = (String) k.elementAt(0);
            String s3 = "";
            int l2 = k.size() - 1;
            for (int mem2 = 0; mem2 < l2; mem2++) s3 = s3 + k.elementAt(mem2 + 1) + " ";
            ecritAttr(f, s_addConstantDescriptor, s2, s3);
        }
        for (int i = 0, l = ownVariableDescriptorsAndValues.size(); i < l; i++) {
            Vector k = (Vector) ownVariableDescriptorsAndValues.elementAt(i);
            String s2 = (String) k.elementAt(0);
            String s3 = "";
            int l2 = k.size() - 1;
            for (int mem2 = 0; mem2 < l2; mem2++) s3 = s3 + k.elementAt(mem2 + 1) + " ";
            ecritAttr(f, s_addVariableDescriptor, s2, s3);
        }
        for (int i = 0, l = constDescAndValuesFromCls.size(); i < l; i++) {
            Vector k = (Vector) constDescAndValuesFromCls.elementAt(i);
            String s2 = (String) k.elementAt(0);
            String s3 = "";
            int l2 = k.size() - 1;
            boolean ecrireligne = false;
            for (int k2 = 0; k2 < l2; k2++) {
                String s5 = (String) k.elementAt(k2 + 1);
                // "---" values are dropped, and the line is written only if at least one value
                // remains. Example: values "---" and "5" give "5 "; a lone "---" gives no line.
                if (!s5.equals("---")) {
                    s3 = s3 + s5 + " ";
                    ecrireligne = true;
                }
            }
            if (ecrireligne)
                ecritAttr(f, s_overloadedConstDesc, s2, s3);
        }
        for (int i = 0, l = varDescAndValuesFromCls.size(); i < l; i++) {
            Vector k = (Vector) varDescAndValuesFromCls.elementAt(i);
            String s2 = (String) k.elementAt(0);
            String s3 = "";
            int l2 = k.size() - 1;
            boolean ecrireligne = false;
            for (int k2 = 0; k2 < l2; k2++) {
                String s5 = (String) k.elementAt(k2 + 1);
                if (!s5.equals("---")) {
                    s3 = s3 + s5 + " ";
                    ecrireligne = true;
                }
            }
            // Same filtering for overloaded variables.
            if (ecrireligne) ecritAttr(f, s_overloadedVarDesc, s2, s3);
        }

        // Methodes
        for (int i = 0, l = ownMethods.size(); i < l; i++)
            ecritAttr(f, s_addMethod, (String) ownMethods.elementAt(i));

        int l = inheritedMethods.size();
        int l2 = bodiesForInheritedMethods.size();
        for (int i = 0; i < l; i++) {
            String s2 = (String) inheritedMethods.elementAt(i);
            String s3 = (String) bodiesForInheritedMethods.elementAt(i);
            // Only overridden bodies are saved, each paired with its method. setAttr reads them
            // back into inheritedMethodFromCls and bodiesFromCls, and equip applies them again.
            // The bodies vector is read at the methods' index, so it must be at least as long.
            if (!s3.equals("---")) ecritAttr(f, s_methodBody, s2, s3);
        }

        ecritLigne(f, "}");
        ecritLigne(f, "#==============================================");
    }

    /**
     * Ecriture d'une classe "Nom.cc" dans un fichier
     * @param f Le flux d'&eacute;criture
     * @return false si l'&eacute;criture &eacute;choue
    */
    private boolean ecrireCC(BufferedWriter f) {
        if (Pref.debug) System.out.println("\nEcriture dans le fichier " + Pref.prefixeCpp + entityClsFile + ".cc ...");
        // Method files sit under getRepFct in "Entity/" for group Entity and in "Entity/<group>/"
        // otherwise. Example: group "Activity" with separator "/" gives "Entity/Activity/". This
        // path comes from entityClsFile, while suppr builds its path from the menu item through
        // getTerminalFctDir.
        String path = entityClsFile + Generateur.separateur;
        if (!entityClsFile.equals("Entity")) path = "Entity" + Generateur.separateur + entityClsFile + Generateur.separateur;

        int l = inheritedMethods.size();
        if (Pref.debug) System.out.println("Ecriture dans le fichier " + Pref.prefixeCpp + entityClsFile + ".cc nbInheritedMethods = " + l);
        // Bodies are written first, in inherited-method order. Each body other than "---" names a
        // file in that directory whose content is appended to the .cc.
        for (int k = 0; k < l; k++) {
            String s = (String) inheritedMethods.elementAt(k);
            String s2 = (String) bodiesForInheritedMethods.elementAt(k);
            if (!s2.equals("---")) concatFichierTraduit(f, Generateur.getRepFct() + path, s2);
        }

        // A signature other than "()" also gets a generated no-argument constructor, and ecrireH
        // declares the matching name() so the .cc and the .h agree. The generated text replaces
        // texteConstructeurNoArg.
        if (!signatureConstructeur.equals("()")) {
            if (Pref.debug) System.out.println("\tAjout du constructeur sans argument");
            entityModif = new EntityModif(this);
            setTexteConstructeurNoArg(entityModif.generateStandardConstructor());
            int l2 = texteConstructeurNoArg.length;
            for (int k = 0; k < l2; k++) ecritLigne(f, texteConstructeurNoArg[k]);
            ecritLigne(f, "");
        }

        // Ajout de "xxx_Constructor.t1" en copie directe ou avec traduction des param
        String s = Generateur.getRepFct() + path + className + s_suffixeConstructeur + ".t1";
        // The file <ClassName>_Constructor.t1 is required. When it is absent, a warning dialog is
        // shown and false is returned, although the bodies and any no-argument constructor are
        // already in f.
        if (new File(s).exists()) {
            // If this step leaves a file named tmp, that file is copied and then deleted;
            // otherwise the .t1 is copied as is. A tmp file already present in the directory would
            // be taken instead.
            Utils.TraduitParametresEnVariables(Generateur.getRepFct() + path, className + s_suffixeConstructeur + ".t1", "tmp");
            String ss = Generateur.getRepFct() + path + "tmp";
            if (new File(ss).exists()) {                            // "tmp" existe
                if (Pref.debug) System.out.println("\tje concatène le fichier " + s + " avec traduction des paramètres");
                concatFichier(f, ss);
                ecritLigne(f, "");
                GestionSimulateur.supprFichier(Generateur.getRepFct() + path, "tmp");        // Efface fichier temporaire "tmp"
            } else {                                                    // "tmp" n'existe pas
                if (Pref.debug) System.out.println("\tje concatène le fichier " + s);
                concatFichier(f, s);
                ecritLigne(f, "");
            }
        } else {
            String s2 = Dico.getText("DO_ecrireCC1") + " '" + s + "'\n";
            JOptionPane.showMessageDialog(null, s2 + Dico.getText("DO_ecrireCC2") + "\n", Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * Ecriture d'une classe "Nom.h" dans un fichier
     * @param f Le flux d'&eacute;criture
    */
    private void ecrireH(BufferedWriter f) {
        if (Pref.debug) System.out.println("Ecriture dans le fichier " + Pref.prefixeCpp + entityClsFile + ".h ...");

        ecritLigne(f, "// ==============================================");
        ecritLigne(f, "");

        // Example: class X with parents named A and B gives "class X : public A, B", because only
        // the first base is written with "public". BD_ENTITY and O_ENTITY are written as Entity,
        // and a symbol rechercheName cannot find is written as an empty name.
        String s = "class " + name + " : public ";
        for (int i = 0; i < parentClassIds.size(); i++) {
            if (i > 0) s = s.concat(", ");
            String id = (String) parentClassIds.elementAt(i);
            if (!id.equals(s_entityId) && !id.equals(s_entityId_57))
                s = s.concat(rechercheName(id));
            else
                s = s.concat(s_entity);
        }

        if (Pref.debug) System.out.println("\tj'écris '" + s + "'");
        ecritLigne(f, s);

        ecritLigne(f, "{");
        // This mirrors ecrireCC: the extra no-argument declaration appears only when the signature
        // is not "()".
        if (!signatureConstructeur.equals("()")) {
            ecritLigne(f, "  public :");
            ecritLigne(f, "    " + name + "();");
        }

        ecritLigne(f, "  public :");
        // With the default "()" signature this is the only constructor declared.
        ecritLigne(f, "    " + name + signatureConstructeur + ";");
        ecritLigne(f, "};");
        ecritLigne(f, "");
    }

    /**
     * Lancement du navigateur
     * @param s chaine
    */
    public static void aideDiese(String s) {
        Utils.lanceAide(s);
    }

    /**
     * Methode publique  : Metodo espezifico de Entity
     * r&eacute;cup&eacute;ration du texte 'standard' pour la m&eacute;thode
     * @param m                une m&eacute;thode
     * @param nomM
     * @param nomClasse
     * @return texte "minimum" par d&eacute;faut
    */
    public static String[] texteMiniAnyInheritedMethodBody(Method m, String nomM, String nomClasse) {
        if (Pref.debug) System.out.println("texteMiniAnyInheritedMethodBody(" + nomM + ", " + m.getShortComment() + ", " + nomClasse + ")");
        // The 50 slots hold the header, two separator lines, the comment parts, the setup lines
        // and the return lines. Unused trailing slots stay null.
        String[] s = new String[50];
        int i = 0;
        String s2 = "//";

        // type
        String typeM = Classes.getType(m.getType());

        // correspondance du comment
        String s4 = m.getShortComment();

        String[] s3 = new String[10];

        // The comment is split on "//" before s2 is lengthened below. Moving the dash loop above
        // this line would change the delimiter.
        s3 = Utils.decoupeString(s4, s2);

        s[i++] = typeM + " " + nomM + "(EntityMethod* pM) {";
        int l = s[i - 1].length();
        // The separator matches the header width up to 77 characters: "//" plus l-2 dashes.
        // Example: a 30-character header gives "//" followed by 28 dashes.
        if (l > 77) l = 77;
        for (int k = 0; k < l - 2; k++)
            s2 = s2 + "-";
        s[i++] = s2;
        l = s3.length;
        int k;
        // An empty split result gets one default comment line.
        if (l == 0) s[i++] = "// " + Dico.getText("DO_comment");
        else
            for (k = 0; k < l; k++)
                s[i++] = "// " + s3[k];

        s[i++] = s2;

        // pOt = pM->DescribedEntity()
        if (nomClasse.equals("Operation")) {
            s[i++] = "  Operation* pOt = (Operation*)(pM->DescribedEntity());";
            // indexOf > 0 requires at least one character before the fragment, so a method name
            // that starts with it does not match. The same rule applies to every name test in this
            // method.
            if (nomM.indexOf("stateTransitionProcedure") > 0)
                s[i++] = "  Entity* pE = pM->GetEntityArgValue(OPERATION_TARGET);";
            if (nomM.indexOf("feasibilityCondition") > 0)
                s[i++] = "  Entity* pInst = pOt->GetEntityVarValue(INSTRUCTION_CONTAINER);";
        } else if ((nomClasse.indexOf("Activity") > 0) && (nomM.indexOf("updateReactivatedSon") > 0)) {
            s[i++] = "  Entity* pAct = pM->DescribedEntity();";
            s[i++] = "  Entity* pSon = pAct->GetElement();";
        } else if (nomClasse.equals("TransferInformation") &&
                (nomM.indexOf("setUserTransfered") > 0)) {
            s[i++] = "  Entity* pTransferInfo = pM->DescribedEntity();";
            s[i++] = "  UserDescriptorId transferQuantityId = ";
            s[i++] = "                   pTransferInfo->GetIntConstValue(TRANSFER_QUANTITY_ID);";
            s[i++] = "  int transferQuantityOption = ";
            s[i++] = "                   pTransferInfo->GetIntConstValue(TRANSFER_QUANTITY_OPTION);";
        } else if (nomClasse.equals("AvailabilityConstraint")) {
            s[i++] = "  AvailabilityConstraint* pCte = (AvailabilityConstraint*)(pM->DescribedEntity());";
            if (nomM.indexOf("stateRelatedPredicate") > 0) {
                s[i++] = "  Entity* pCtr = pM->DescribedEntity();";
                s[i++] = "  Entity* pRsc = pCtr->GetEntityConstValue(DESCRIBED_RESOURCE);";
            }
        } else if (nomClasse.equals("AvailabilityTimeSlot")) {
            s[i++] = "  AvailabilityTimeSlot* pTimeSlot = (AvailabilityTimeSlot*)(pM->DescribedEntity());";
        } else if (nomClasse.equals("Manager")) {
            s[i++] = "  Entity* pManager = pM->DescribedEntity();";
            s[i++] = "  Entity* pARB = pM->GetEntityArgValue(ACTIVITIES_RESOURCES_BLOCK_ARGUMENT);";
            if (nomM.indexOf("bestActivitySetSelector") > 0)
                s[i++] = "  Entity* pSetDisj = pM->GetEntityArgValue(ACTIVITY_SETS_ARGUMENT);";
            else if (nomM.indexOf("candidateActivitySetSortMethod") > 0)
                s[i++] = "  Entity* pSetToSort = pM->GetEntityArgValue(ACTIVITY_SET_ARGUMENT);";
        } else if (nomClasse.equals("ActivitiesResourcesBlock")) {
            s[i++] = "  Entity* pARB = pM->DescribedEntity();";
            if (nomM.indexOf("localBestActivitySetSelector") > 0)
                s[i++] = "  Entity* pSetDisj = pM->GetEntityArgValue(ACTIVITY_SETS_ARGUMENT);";
            else if (nomM.indexOf("localCandidateActivitySetSortMethod") > 0)
                s[i++] = "  Entity* pSetToSort = pM->GetEntityArgValue(ACTIVITY_SET_ARGUMENT);";
        } else if (nomClasse.equals("ActivityInconsistencyCondition")) {
            s[i++] = "  Entity* pCtr = pM->DescribedEntity();";
            s[i++] = "  PrimitiveActivity* pInst = ";
            s[i++] = "      (PrimitiveActivity*)pM->GetEntityArgValue(REFERENCEENTITY_ARGUMENT);";
            s[i++] = "  pEntityTab* pRscTab = ";
            s[i++] = "      pM->GetEntityTabArgValue(CANDIDATEENTITYTABVALUE_ARGUMENT);";
            s[i++] = "  InstructionAllocation* pV_alloc = ";
            s[i++] = "      (InstructionAllocation*)pM->GetEntityArgValue(CANDIDATEENTITYVALUE_ARGUMENT);";
        } else if (nomClasse.equals("ResourceSharingViolationCondition")) {
            s[i++] = "  Entity* pCtr = pM->DescribedEntity();";
            s[i++] = "  PrimitiveActivity* pInst = ";
            s[i++] = "      (PrimitiveActivity*)pM->GetEntityArgValue(REFERENCEENTITY_ARGUMENT);";
            s[i++] = "  InstructionSetAllocation* pU_alloc = ";
            s[i++] = "      (InstructionSetAllocation*)pM->GetEntityArgValue(CANDIDATEENTITYVALUE_ARGUMENT);";
        } else if (nomClasse.equals("ActivitiesResourcesInconsistentCommitment")) {
            s[i++] = "  Entity* pCtr = pM->DescribedEntity();";
            s[i++] = "  PrimitiveActivity* pInst = ";
            s[i++] = "      (PrimitiveActivity*)pM->GetEntityArgValue(REFERENCEENTITY_ARGUMENT);";
        } else
            s[i++] = "  Entity* pE = pM->DescribedEntity();";

        // Non-void methods get a result variable. "stateTransitionProcedure" methods start it at
        // TRUE; all others get the literal text <default_value> for the user to edit.
        if (!typeM.equals("void")) {
            if (nomM.indexOf("stateTransitionProcedure") > 0)
                s[i++] = "  " + typeM + " result = TRUE;";
            else
                s[i++] = "  " + typeM + " result = <default_value>;";
            s[i++] = "  " + Dico.getText("DO_coreCode1");
            s[i++] = "  return result;";
        } else
            s[i++] = "  " + Dico.getText("DO_coreCode2");

        s[i++] = "};";

        return s;
    }


    /**
     * Methode publique  : M&eacute;thode des classes "Operation"
     * r&eacute;cup&eacute;ration du texte 'standard' pour la m&eacute;thode de renvoi d'une vitesse d'utilisateur
     * @param m                une m&eacute;thode
     * @param nomM
     * @param nomClasse
     * @return texte "minimum" par d&eacute;faut
    */
    public static String[] texteMiniUserSpeedInheritedMethodBody(Method m, String nomM, String nomClasse) {
        // The Operation branch produces nine fixed lines plus the comment parts, so at most six
        // comment parts fit in the 15 slots.
        String[] s = new String[15];
        int i = 0;

        // type         : int
        String typeM = Classes.getType(m.getType());

        // correspondance du comment   :
        // "Default user speed on this : operation (in time unit / performed quantity unit)"
        String s4 = m.getShortComment();

        String[] s3 = new String[5];

        s3 = Utils.decoupeString(s4, "//");

        s[i++] = typeM + " " + nomM + "(EntityMethod* pM) {";
        s[i++] = "//";
        for (int k = 0, l = s3.length; k < l; k++)
            s[i++] = "// " + s3[k];
        s[i++] = "//";

        // pOt = pM->DescribedEntity()
        if (nomClasse.equals("Operation")) {
            s[i++] = "  Operation* pOt = (Operation*)(pM->DescribedEntity());";
            // An int type reads UNIT_SPEED or INT_QUANTITY_SPEED, chosen by "Unit" in the name.
            // Any other type is declared float and reads TIME_SPEED or FLOAT_QUANTITY_SPEED,
            // chosen by "Time".
            if (typeM.equals("int")) {
                s[i++] = "  int result;";
                s[i++] = "  // remplacer la ligne ci-dessous, qui renvoie la valeur par d\u00e9faut : 1";
                if (nomM.indexOf("Unit") > -1)
                    s[i++] = "  result = pOt->GetIntConstValue(UNIT_SPEED);";
                else
                    s[i++] = "  result = pOt->GetIntConstValue(INT_QUANTITY_SPEED);";
            } else {
                s[i++] = "  float result;";
                s[i++] = "  // remplacer la ligne ci-dessous, qui renvoie la valeur par d\u00e9faut : 1.0";
                if (nomM.indexOf("Time") > -1)
                    s[i++] = "  result = pOt->GetFloatConstValue(TIME_SPEED);";
                else
                    s[i++] = "  result = pOt->GetFloatConstValue(FLOAT_QUANTITY_SPEED);";
            }
        } else
            System.out.println("!!! Appel inattendu de texteMiniUserSpeedInheritedMethodBody\n    sur une entité qui n'est pas une Operation. !!!");

        // For a class other than Operation only the console warning is given. The text returned
        // still holds this return line, with no result declared.
        s[i++] = "  return result;";

        s[i++] = "};";

        return s;
    }


    /**
     * Ajout d'un DO a la liste
     * @param r Une classe
    */
    public static void ajout(Entity r) {
        if (Pref.debug) System.out.println("Ajout Entity : " + r.name);
        int l, j = 0;
        String s = "";

        l = vDO.size();
        // The loop stops at the first entry whose name sorts after r's, using String.compareTo,
        // which is case-sensitive. vDO thus stays in ascending name order, and an equal name goes
        // after the existing one. Example: with names A and C, inserting B stops at j = 1.
        // Duplicates are not rejected.
        for (j = 0; j < l; j++) {
            Entity k = (Entity) vDO.elementAt(j);
            if (k.name.compareTo(r.name) > 0) break;
        }

        // The class is flagged as modified before it is inserted.
        r.setModifiable(true);            // Indique que la classe a ete modifiee
        vDO.insertElementAt(r, j);
    }

    /**
     * V&eacute;rification de tous les 'Entity'.
     * @return Un vecteur contenant toutes les erreurs d&eacute;tect&eacute;es.
    */
    public static Vector toutVerifier() {
        if (Pref.debug) System.out.println("Verif. tout les 'Entity' ...");
        Vector v2 = new Vector();
        int l = vDO.size();
        if (l > 0) {
            for (int i = 0; i < l; i++) {                        // Verif. complete de chaque classe
                Vector v = new Vector();
                Entity k = (Entity) vDO.elementAt(i);
                v = k.ctrlZones(true);                        // Test des zones
                if (v.size() > 0) {
                    for (int j = 0; j < v.size(); j++)
                        v2.addElement("[ Entity] - Name : '" + k.name + "' - Zone : '" + (String) v.elementAt(j) + "'.");
                }
            }
        }

        return v2;
    }

    /**
     * Effacement d'un 'Entity'
     * @param s Le nom de la donnee a chercher
    */
    public static void suppr(String s) {

        if (Pref.debug) System.out.println("Suppr. DO : " + s);
        int l = vDO.size();
        if (l > 0) {
            for (int i = 0; i < l; i++) {
                Entity k = (Entity) vDO.elementAt(i);
                // The first name match, ignoring case, is removed before its files are deleted.
                // The method returns right after, so the loop never runs past the removal.
                if (k.name.equalsIgnoreCase(s)) {
                    vDO.removeElementAt(i);        // Suppr. de la classe
                    // Supprimer les m&eacute;thodes :
                    //        operation_Constructor_H
                    //        operationMethodName_operation_Body_CC
                    String s2 = s_entity;
                    s2 = k.entityMenuItem;
                    String rep = getTerminalFctDir(k);

                    // Suppr. Fichier "xxx_Constructor.t1" (si il existe)
                    String f = Generateur.getRepFct() + rep + Generateur.separateur + k.getClassName() + s_suffixeConstructeur + ".t1";
                    Utils.fileDelete(f);

                    // Supprimer les bodies des m&eacute;thodes connues dans le fichier :
                    //        Mon_Body.t1
                    Vector v = k.getInheritedMethods();
                    int l2 = v.size();
                    for (int nb = 0; nb < l2; nb++) {
                        // Methods that Method.retourneCle cannot find are skipped, and their body
                        // files are left in place.
                        Method km = Method.retourneCle((String) v.elementAt(nb));
                        if (km != null) {
                            String methodClassName = km.getClassName();
                            // Suppression du corps de la m&eacute;thode
                            f = k.getClassName() + "_" + methodClassName + "_Body";
                            f = Generateur.getRepFct() + rep + Generateur.separateur + f;
                            Utils.fileDelete(f + ".t1");
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Recherche le nom C++ d'une classe.
     * @param s Le symbole de la classe.
     * @return Le nom C++ de la classe
    */
    public static String rechercheName(String s) {
        if (Pref.debug) System.out.println("Rech un nom C++ : " + s);
        int l = vDO.size();
        if (l > 0) {
            for (int i = 0; i < l; i++) {
                Entity k = (Entity) vDO.elementAt(i);
                // Returns an empty string when no symbol matches, and ecrireH then writes an empty
                // base name.
                if (k.classSymbol.equals(s)) return k.name;
            }
        }

        return "";
    }

    /**
     * Recherche le CLASSNAME d'une classe, &agrave; partir de son symbole.
     * @param s Le symbole de la classe.
     * @return Son CLASSNAME
    */
    public static String rechercheClassName(String s) {
        if (Pref.debug) System.out.println("Rech un ClassName : " + s);
        // The two entity ids have no CLASSNAME, so an empty string is returned, as it is for an
        // unknown symbol.
        if (s.equals(s_entityId) || s.equals(s_entityId_57))
            return "";
        else {
            int l = vDO.size();
            for (int i = 0; i < l; i++) {
                Entity k = (Entity) vDO.elementAt(i);
                if (k.classSymbol.equals(s)) return k.className;
            }
            return "";
        }
    }

    /**
     * Recherche de tous les (identifiants de) symboles des entit&eacute;s.
     * @return Un vecteur de cha&icirc;nes
    */
    public static Vector rechercheClassSymbol() {
        Vector v = new Vector();
        int l = vDO.size();
        for (int i = 0; i < l; i++) {
            Entity k = (Entity) vDO.elementAt(i);
            v.addElement(k.classSymbol);
        }
        return v;
    }

    /**
     * Recherche de toutes les classes possibles pour un parent, selon l'anc&ecirc;tre
     * de la classe courante en question.
     * @return Un vecteur de cha&icirc;nes
    */
    public Vector searchPossibleParentClassIds() {
        if (Pref.debug) System.out.println("=============searchPossibleParentClassIds()");
        Vector v = new Vector();

        Vector vAncestors = getEntityUpperAncestorIds();
        int l1 = vAncestors.size();
        int l = vDO.size();
        for (int i = 0; i < l; i++) {
            Entity k = (Entity) vDO.elementAt(i);
            // An entity is added once for each upper ancestor id it descends from. With two ids
            // (Aggregated, Capacity) the same symbol can appear twice. ancestorClassIds must have
            // been filled by equip2.
            for (int j = 0; j < l1; j++) {
                String idAncestor = (String) vAncestors.elementAt(j);
                if ((k.getAncestorClassIds()).contains(idAncestor))
                    v.addElement(k.classSymbol);
            }

        }
        // The upper ancestor ids themselves are offered last.
        for (int j = 0; j < l1; j++) {
            String idAncestor = (String) vAncestors.elementAt(j);
            v.addElement(idAncestor);
        }
        return v;
    }

    /**
     * Recherche de tous les Nom C++ des classes selon le (sous-)menu
     * @param s menuItem de la classe (s_Activity, ...)
     * @return Vecteur des classes du type
    */
    public static Vector getCppNames(String s) {
        Vector v = new Vector();

        int l = vDO.size();
        for (int i = 0; i < l; i++) {
            Entity k = (Entity) vDO.elementAt(i);
            // The menu item is matched case-sensitively.
            if (k.entityMenuItem.equals(s)) v.addElement(k.name);
        }
        return v;
    }

    /**
     * Recherche de tous les Nom C++ des classes DE L'APPLICATION selon le (sous-)menu
     * @param s menuItem de la classe (s_Activity, ...)
     * @return Vecteur des classes du type
    */
    public static Vector getAppliCppNames(String s) {
        Vector v = new Vector();

        int l = vDO.size();
        for (int i = 0; i < l; i++) {
            Entity k = (Entity) vDO.elementAt(i);
            // Predefined classes are excluded, so only the application's own classes are returned.
            if (!predefinedClasses.contains(k))
                if (k.entityMenuItem.equals(s)) v.addElement(k.name);
        }
        return v;
    }

    /**
     * Recherche l'index d'un Entity
     * @param s La cl&eacute;
     * @return un Integer
    */
    public static int rechercheCle(String s) {
        int index = -1, l = vDO.size();
        int i = 0;

        for (i = 0; i < l; i++) {
            // Matches the C++ name ignoring case, while retourneCle matches classSymbol exactly.
            if (((Entity) vDO.elementAt(i)).name.equalsIgnoreCase(s)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Recherche d'un index.
     * @param s La cl&eacute;
     * @return Un 'Entity'
    */
    public static Entity retourneCle(String s) {
        // Si 'O_ENTITY', on remplace par 'BD_ENTITY'
        if (s.equals(s_entityId_57)) s = s_entityId;

        if (Pref.debug) System.out.println("retourneCle : " + s);
        Entity r = null;

        int l = vDO.size();
        for (int i = 0; i < l; i++) {
            Entity k = (Entity) vDO.elementAt(i);
            // The first exact match is returned, or null when none matches.
            if (k.classSymbol.equals(s)) {
                r = k;
                break;
            }
        }

        return r;
    }

    /**
     * Recherche d'une classe avec le nom C++ en param&egrave;tre
     * @param s Le nom C++
     * @return Une 'Entity'
    */
    public static Entity retourneCleAvecNomCpp(String s) {
        Entity r = null;

        int l = vDO.size();
        for (int i = 0; i < l; i++) {
            Entity k = (Entity) vDO.elementAt(i);
            // The C++ name is matched case-sensitively.
            if (k.name.equals(s)) {
                r = k;
                break;
            }
        }

        return r;
    }

    /**
     * Recherche d'une classe avec le CLASSNAME en param&egrave;tre
     * @param s Le CLASSNAME
     * @return Une 'Entity'
    */
    public static Entity retourneCleAvecClassName(String s) {
        Entity r = null;

        int l = vDO.size();
        for (int i = 0; i < l; i++) {
            Entity k = (Entity) vDO.elementAt(i);
            if (k.className.equals(s)) {
                r = k;
                break;
            }
        }

        return r;
    }

    /**
     * Recherche toutes les "AddConstantDescriptor" h&eacute;rit&eacute;es
     * @return Un vecteur de vecteurs : Le descripteur et les valeurs de constantes
    */
    public Vector searchInheritedConstantDescriptorsAndValues() {
        // Le vecteur de r&eacute;sulat (un vecteur de vecteurs)
        // Pour chaque vecteur contenu dans le r&eacute;sultat :
        //     [&eacute;lem 0] = chaine de descripteur
        //     [&eacute;lem 1; 2; ...] = les valeurs des constantes
        Vector res = new Vector(2, 1);

        Vector parentIds = getParentClassIds();
        int nbPar = parentIds.size();
        Entity reference;
        Vector v, v2, v3 = null, v4 = null;
        String desc;
        int l, l2, l3, l4, l5;
        boolean found = false;

        if (nbPar > 0) {
            for (int i = 0; i < nbPar; i++) {
                // Unknown parent symbols are skipped silently. O_ENTITY resolves as BD_ENTITY
                // inside retourneCle.
                reference = retourneCle((String) parentIds.elementAt(i));
                if (reference != null) {

                    // (1) Rechereche des ConstantDescriptor de cette classe - TOP
                    v = reference.getOwnConstantDescriptorsAndValues();

                    // When a descriptor is met more than once, its values are appended, not
                    // merged. Example: parent P has D=[1] and P's parent G has D=[2], so the
                    // result holds D,1,2. If two parents both inherit from G, G's values appear
                    // twice.
                    for (l = 0, l2 = v.size(); l < l2; l++) {
                        v2 = (Vector) v.elementAt(l);
                        desc = (String) v2.elementAt(0);
                        found = false;

                        // On recherche dans le r&eacute;sultat si pr&eacute;sent
                        for (l3 = 0, l4 = res.size(); l3 < l4; l3++) {
                            v3 = (Vector) res.elementAt(l3);
                            if (((String) v3.elementAt(0)).equals(desc)) {
                                found = true;
                                break;
                            }
                        }

                        // Si pas pr&eacute;sent, ajout
                        l5 = v2.size();
                        if (!found) {
                            v3 = new Vector(2, 1);
                            v3.addElement(desc);
                            res.addElement(v3);
                            for (l3 = 1; l3 < l5; l3++) v3.addElement((String) v2.elementAt(l3));
                        } else        // Valeur deja presentes, ajout ?
                            for (l3 = 1; l3 < l5; l3++) v3.addElement((String) v2.elementAt(l3));
                    }

                    // (2)        R&eacute;cursivit&eacute; sur les v&eacute;hicules parents
                    v2 = reference.searchInheritedConstantDescriptorsAndValues();
                    // Same merge as above for everything inherited through this parent. The
                    // recursion requires an acyclic parent graph.
                    for (l = 0, l2 = v2.size(); l < l2; l++) {
                        v3 = (Vector) v2.elementAt(l);
                        desc = (String) v3.elementAt(0);
                        found = false;

                        // On recherche dans le r&eacute;sultat si pr&eacute;sent
                        for (l3 = 0, l4 = res.size(); l3 < l4; l3++) {
                            v4 = (Vector) res.elementAt(l3);
                            if (((String) v4.elementAt(0)).equals(desc)) {
                                found = true;
                                break;
                            }
                        }

                        // Si pas pr&eacute;sent, ajout
                        l5 = v3.size();
                        if (!found) {
                            v4 = new Vector(2, 1);
                            v4.addElement(desc);
                            res.addElement(v4);
                            for (l3 = 1; l3 < l5; l3++) v4.addElement((String) v3.elementAt(l3));
                        } else        // Valeur deja presentes, ajout ?
                            for (l3 = 1; l3 < l5; l3++) v4.addElement((String) v3.elementAt(l3));
                    }
                }
            }
        }

        return res;
    }

    /**
     * Recherche toutes les "AddVariableDescriptor" h&eacute;rit&eacute;es
     * @return Un vecteur de vecteurs : Le descripteur et les valeurs de variables
    */
    public Vector searchInheritedVariableDescriptorsAndValues() {
        // Le vecteur de r&eacute;sulat (un vecteur de vecteurs)
        // Pour chaque vecteur contenu dans le r&eacute;sultat :
        //     [&eacute;lem 0] = chaine de descripteur
        //     [&eacute;lem 1; 2; ...] = les valeurs des variables
        Vector res = new Vector(2, 1);

        Vector parentIds = getParentClassIds();
        int nbPar = parentIds.size();
        Entity reference;
        Vector v, v2, v3 = null, v4 = null;
        String desc;
        int l, l2, l3, l4, l5;
        boolean found = false;

        if (nbPar > 0) {
            for (int i = 0; i < nbPar; i++) {
                reference = retourneCle((String) parentIds.elementAt(i));
                if (reference != null) {

                    // (1) Rechereche des VariableDescriptor de cette classe - TOP
                    v = reference.getOwnVariableDescriptorsAndValues();

                    // Variables follow the same merge rule as constants: values of a repeated
                    // descriptor are appended in parent order, own values before deeper ones.
                    for (l = 0, l2 = v.size(); l < l2; l++) {
                        v2 = (Vector) v.elementAt(l);
                        desc = (String) v2.elementAt(0);
                        found = false;

                        // On recherche dans le r&eacute;sultat si pr&eacute;sent
                        for (l3 = 0, l4 = res.size(); l3 < l4; l3++) {
                            v3 = (Vector) res.elementAt(l3);
                            if (((String) v3.elementAt(0)).equals(desc)) {
                                found = true;
                                break;
                            }
                        }

                        // Si pas pr&eacute;sent, ajout
                        l5 = v2.size();
                        if (!found) {
                            v3 = new Vector(2, 1);
                            v3.addElement(desc);
                            res.addElement(v3);
                            for (l3 = 1; l3 < l5; l3++) v3.addElement((String) v2.elementAt(l3));
                        } else        // Valeur deja presentes, ajout ?
                            for (l3 = 1; l3 < l5; l3++) v3.addElement((String) v2.elementAt(l3));
                    }

                    // (2)        R&eacute;cursivit&eacute; sur les v&eacute;hicules parents
                    v2 = reference.searchInheritedVariableDescriptorsAndValues();
                    // Recursive step for variables; the parent graph must be acyclic.
                    for (l = 0, l2 = v2.size(); l < l2; l++) {
                        v3 = (Vector) v2.elementAt(l);
                        desc = (String) v3.elementAt(0);
                        found = false;

                        // On recherche dans le r&eacute;sultat si pr&eacute;sent
                        for (l3 = 0, l4 = res.size(); l3 < l4; l3++) {
                            v4 = (Vector) res.elementAt(l3);
                            if (((String) v4.elementAt(0)).equals(desc)) {
                                found = true;
                                break;
                            }
                        }

                        // Si pas pr&eacute;sent, ajout
                        l5 = v3.size();
                        if (!found) {
                            v4 = new Vector(2, 1);
                            v4.addElement(desc);
                            res.addElement(v4);
                            for (l3 = 1; l3 < l5; l3++) v4.addElement((String) v3.elementAt(l3));
                        } else        // Valeur deja presentes, ajout ?
                            for (l3 = 1; l3 < l5; l3++) v4.addElement((String) v3.elementAt(l3));
                    }
                }
            }
        }

        return res;
    }

    /**
     * Recherche toutes les "AddMethod"
     * @return Un vecteur de vecteurs : Les m&eacute;thodes et les bodies associ&eacute;s
    */
    public Vector[] searchInheritedMethodsAndBodies() {
        // Le vecteur de r&eacute;sulat (un vecteur de vecteurs)
        // Pour chaque vecteur contenu dans le r&eacute;sultat :
        //     [&eacute;lem 0] = chaine CLASSSYMBOL plus ou moins le nom de la m&eacute;thode
        //     [&eacute;lem 1] = body correspondant
        Vector[] res = new Vector[9];
        // Only slots 0 (method names) and 1 (bodies) are filled; the other seven array entries
        // stay null.
        res[0] = new Vector(2, 2);
        res[1] = new Vector(2, 2);

        Entity reference;
        Vector v;
        Vector[] resParent;
        String mName, mBody = "";

        Vector parentIds = getParentClassIds();
        int nbPar = parentIds.size();
        if (nbPar > 0) {
            for (int i = 0; i < nbPar; i++) {
                reference = retourneCle((String) parentIds.elementAt(i));
                if (reference != null) {

                    // (1) Rechereche des m&eacute;thodes de cette classe - TOP
                    v = reference.getOwnMethods();
                    for (int l = 0, l2 = v.size(); l < l2; l++) {
                        mName = (String) v.elementAt(l);
                        // The first occurrence of a method name wins. A parent's own methods come
                        // before those found deeper, and earlier parents come before later ones.
                        if (!res[0].contains(mName)) {
                            res[0].addElement(mName);
                            // Own methods enter with the body "---". The recursion only adds
                            // entries built the same way, so every body in the result is "---".
                            res[1].addElement("---");
                        }
                    }

                    // (2)        R&eacute;cursivit&eacute; sur les v&eacute;hicules parents
                    resParent = reference.searchInheritedMethodsAndBodies();
                    for (int l = 0, l2 = resParent[0].size(); l < l2; l++) {
                        mName = (String) resParent[0].elementAt(l);
                        mBody = (String) resParent[1].elementAt(l);
                        if (!res[0].contains(mName)) {
                            res[0].addElement(mName);
                            res[1].addElement(mBody);
                        }
                    }
                }
            }
        }

        return res;
    }

    /**
     * Recherche des classes anc&ecirc;tres
     * @return Un vecteur
    */
    public Vector searchAncestorClassIds() {
        Vector res = new Vector();
        Vector tmp;

        Entity reference;
        Vector parentIds = getParentClassIds();
        int nbPar = parentIds.size();
        if (nbPar > 0) {
            for (int i = 0; i < nbPar; i++) {
                reference = retourneCle((String) parentIds.elementAt(i));
                if (reference != null) {
                    // Each parent's ancestors come before the parent itself. Example: X has parent
                    // P and P has parent G, giving [G, P]. An ancestor shared by two parents
                    // appears once per path, and the graph must be acyclic.
                    tmp = reference.searchAncestorClassIds();
                    for (int l = 0, l2 = tmp.size(); l < l2; l++) res.addElement(tmp.elementAt(l));
                    res.addElement(reference.classSymbol);

                }
            }
        }
        return res;
    }

    /**
     * Affiche touts les 'Entity'.
    */
    public static void toutAfficher() {
        int i, l;
        if (Pref.debug) System.out.println("\nNbre de 'Entity' : " + vDO.size());

        for (i = 0, l = vDO.size(); i < l; i++)
            ((Entity) vDO.elementAt(i)).affiche();
    }

    /**
     * Post chargement du mod&egrave;le
    */
    public void equip() {

        // Must run only after every entity is in vDO, because the searches find parents through
        // retourneCle. It replaces the inherited constants, variables, methods and bodies
        // wholesale. Bodies added before this call are lost; only the overloads read by setAttr
        // are applied again at the end.
        if (Pref.debug) System.out.println("===>" + this.name + "::equip");
        if (Pref.debug)
            System.out.println("=======d\u00e9but equip bodiesForInheritedMethods : " + this.getBodiesForInheritedMethods().toString());

        // CONSTANTES
        Vector v = searchInheritedConstantDescriptorsAndValues();

        // Copie du vecteur des descripteurs de constantes
        Vector tmp = new Vector(2, 1);
        // Each inherited entry is copied into a new vector, keeping the order: descriptor first,
        // then its values in search order.
        for (int i = 0, l = v.size(); i < l; i++) {
            Vector k = (Vector) v.elementAt(i);
            Vector v2 = new Vector(2, 1);
            v2.addElement((String) k.elementAt(0));

            for (int j = 1, l2 = k.size(); j < l2; j++)                // les valeurs
                v2.addElement((String) k.elementAt(j));

            tmp.addElement(v2);
        }
        this.setInheritedConstantDescriptorsAndValues(tmp);

        // VARIABLES
        Vector v3 = searchInheritedVariableDescriptorsAndValues();
        Vector tmp2 = new Vector(2, 1);
        for (int i = 0, l = v3.size(); i < l; i++) {
            Vector k = (Vector) v3.elementAt(i);
            Vector v2 = new Vector(2, 1);
            v2.addElement((String) k.elementAt(0));

            for (int j = 1, l2 = k.size(); j < l2; j++)                // les valeurs
                v2.addElement((String) k.elementAt(j));

            tmp2.addElement(v2);
        }
        this.setInheritedVariableDescriptorsAndValues(tmp2);

        // METHODES
        Vector[] v4 = new Vector[9];
        // Every body in this result is "---" (see searchInheritedMethodsAndBodies). Real bodies
        // therefore come only from the overload pass below.
        v4 = searchInheritedMethodsAndBodies();
        setInheritedMethods(v4[0]);
        setBodiesForInheritedMethods(v4[1]);

        Vector vm = this.getInheritedMethodFromCls();                // Surcharge
        Vector vb = this.getBodiesFromCls();
        // The loop runs over the bodies and reads the method at the same index, so both vectors
        // must have the same length. Overloads naming a method that is not inherited are ignored.
        for (int i = 0, l = vb.size(); i < l; i++)
            this.overloadBodyForInheritedMethod((String) vm.elementAt(i), (String) vb.elementAt(i));
    }

    /**
     * Post chargement du mod&egrave;le : classes anc&ecirc;tres
    */
    public void equip2() {

        if (Pref.debug) {
        }

        //Recherche des classes anc&ecirc;tres
        Vector v2 = searchAncestorClassIds();
        // The stored list feeds searchPossibleParentClassIds, so this must run before that search
        // is used.
        this.setAncestorClassIds(v2);
        if (Pref.debug) {

        }
    }

    /**
     * Lecture d'un fichier traduit (fichier "bootFilePathName")
     * @param cle Le groupe de classes du fichier
     * @param fileName Le nom du fichier
     * @param predefinedFile true si le fichier contient des classes pr&eacute;d&eacute;finies
     * @return Un bool&eacute;en pour lecture ok
    */
    public static boolean toutLire(String cle, String fileName, boolean predefinedFile) {
        if (Pref.debug) System.out.println("Lecture du fichier : " + fileName);

        FichierEntree fe = new FichierEntree(fileName);
        if (!fe.exist()) return false;

        fe.ouverture();
        // FichierEntree reads ahead: typeLigneCour, motCle and args always describe the line just
        // read.
        fe.lectureIntelligente();        // 1ere ligne du fichier

        while (!fe.eof) {                                // Tant qu'il y a quelquechose dans le fichier
            // Declarations
            Entity obj = new Entity();
            obj.setEntityClsFile(cle);

            // Attributs
            while ((fe.typeLigneCour != FichierEntree.FIN) && (fe.typeLigneCour != FichierEntree.ERREUR)) { // Tant que l'on est dans le bloc
                obj.setAttr(fe.motCle, fe.args);
                fe.lectureIntelligente();    // Lecture du mot cle suivant
            }

            //  Fichier present mais vide
            if (fe.typeLigneCour == FichierEntree.ERREUR) {
                // On ERREUR the user chooses. Quitting ends the read, and the file is still closed
                // below; continuing resets to DEBUT. In both cases obj is not added to vDO.
                if (FichierEntree.confirmeQuitLecture(fileName, obj.name)) break;
                else
                    fe.typeLigneCour = FichierEntree.DEBUT;
            } else {
                // Ajout dans la liste
                ajout(obj);

                // On avance d'une ligne
                fe.lectureIntelligente();
            }

            // Affichage de l'objet ?
            if (Pref.debug) obj.affiche();

            // This runs for every block, including one that stopped on ERREUR and was not added to
            // vDO. predefinedClasses must already be assigned, since its declaration has no
            // initializer.
            if (predefinedFile)                // classes predefinies
                // Ajout dans le vecteur "predefinedClasses"
                predefinedClasses.addElement(obj);

            if (Pref.debug) System.out.println("");
        }

        if (Pref.debug) System.out.println("fin Lecture du fichier : " + fileName);
        fe.fermeture();

        // Returns true whenever the file exists, even when the user stopped the read early.
        return true;
    }

    /**
     * Ecriture de tous les 'Entity'.
     * @param keyword le groupe de classes
     * @param s le nom du fichier
    */
    public static void toutEcrire(String keyword, String s) {

        FileWriter f2 = null;
        BufferedWriter f = null;

        try {
            f2 = new FileWriter(s);
            f = new BufferedWriter(f2, Generateur.myBufferedWriterSize);
            int k, l, l2 = keyword.length();
            String s2 = "";
            // The frame width is the keyword length plus 6, matching "#  " + keyword + "  #".
            // Example: "Entity" gives 12 '#'.
            for (int i = 0; i < l2 + 6; i++)
                s2 = s2.concat("#");

            ecritLigne(f, s2);
            ecritLigne(f, "#  " + keyword + "  #");
            ecritLigne(f, s2);
            ecritLigne(f, "");

            l = vDO.size();
            for (k = 0; k < l; k++) {            // Ecriture de chaque classe
                // Only user classes of this group are saved; predefined classes are never written
                // back.
                Entity r = (Entity) vDO.elementAt(k);
                // Ne pas ecrire la classe si elle fait partie des predefinies
                if (!predefinedClasses.contains(r))
                    if (r.entityClsFile.equals(keyword))        // tous les "Entity" correspondant a
                        // l'objet-fichier "keyword"
                        r.ecrire(f, s);
            }

            ecritLigne(f, "");
            f.close();
        } catch (IOException e) {
            System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " + e.toString());
            // Any I/O failure ends the program with status 0.
            System.exit(0);
        }
    }

    /**
     * Ecriture de tous les 'Entity' dans un fichier CPP
     * @param entityCls Le fichier CLASS
     * @param s Le nom du fichier
    */
    public static void toutEcrireCPP(String entityCls, String s) {

        String cppPath = Generateur.getRepCpp(), fileCC, fileH;
        String rep_include = Generateur.getRepInclude();

        if (Pref.debug) System.out.println(entityCls + ". toutEcrireCPP : " + cppPath);

        try {
            // Creation des fichiers "xxx.cc" et "xxx.h"
            fileCC = s + ".cc";
            fileH = s + ".h";

            FileWriter fCC2 = new FileWriter(cppPath + fileCC);
            BufferedWriter fCC = new BufferedWriter(fCC2, Generateur.myBufferedWriterSize);
            FileWriter fH2 = new FileWriter(rep_include + fileH);
            BufferedWriter fH = new BufferedWriter(fH2, Generateur.myBufferedWriterSize);

            // D&eacute;but du fichier ".cc"
            //   Entete et include relatifs aux fichiers ".h"
            ecritLigne(fCC, "// ==============================================");
            ecritLigne(fCC, "// Fichier : " + fileCC);
            ecritLigne(fCC, "// Type    : source C++");
            ecritLigne(fCC, "// ");
            ecritLigne(fCC, "// Description : constructeurs des classes des '" + entityCls + "'.");
            ecritLigne(fCC, "// ==============================================");
            ecritLigne(fCC, "  ");
            ecritLigne(fCC, "#include \"" + Pref.prefixeCpp + entityCls + ".h\"");
            ecritLigne(fCC, "  ");

            //Debut du fichier ".h"
            //   Entete et include relatifs aux fichiers
            ecritLigne(fH, "// ==============================================");
            ecritLigne(fH, "// Fichier : " + fileH);
            ecritLigne(fH, "// Type    : source C++");
            ecritLigne(fH, "// ");
            ecritLigne(fH, "// Description : d\u00e9claration des classes des '" + entityCls + "'.");
            ecritLigne(fH, "// ==============================================");
            ecritLigne(fH, "  ");
            // The guard macro is built from the prefix and the upper-cased group. Example: group
            // "Activity" with prefix P gives _P_ACTIVITY_HH.
            ecritLigne(fH, "#ifndef _" + Pref.prefixeCpp + "_" + entityCls.toUpperCase() + "_HH");
            ecritLigne(fH, "#define _" + Pref.prefixeCpp + "_" + entityCls.toUpperCase() + "_HH");
            ecritLigne(fH, "  ");
            ecritLigne(fH, "#include \"" + Pref.prefixeCpp + "Types.h\"");
            ecritLigne(fH, "  ");

            // Remplissage du vecteur de classes &agrave; &eacute;crire
            Vector vCls = new Vector(vDO.size() + 1, 1);                            // DO a ecrire
            Vector vTmp = new Vector(vDO.size() + 1, 1);                        // symboles des classes deja ecrites

            // Ajout des classes "predefinies" deja ecrites
            for (int i = 0; i < predefinedClasses.size(); i++) {
                Entity r2 = (Entity) predefinedClasses.elementAt(i);
                vTmp.addElement(r2.getClassSymbol());
            }

            // Ajout des classes non encore &eacute;crites
            for (int i = vDO.size() - 1; i >= 0; i--) {
                Entity r2 = (Entity) vDO.elementAt(i);
                if (!predefinedClasses.contains(r2))
                    if (r2.entityClsFile.equals(entityCls)) {
                        vCls.addElement(r2);
                        if (Pref.debug)
                            System.out.println("dans toutEcrireCpp, je traiterai '" + r2.name + "' groupe : " + entityCls);
                    }
            }

            // Tri des classes au sens d'UML
            //  Recherche de tous les parents d'une classe : ils doivent &ecirc;tre ecrit avant elle
            int nbCls;
            boolean reussite = true;
            // Each sweep writes every class whose parent symbols are all in vTmp, so a parent
            // always lands in the .cc and the .h before its children. The loop stops when vCls is
            // empty, when a write fails, or when a sweep writes nothing.
            for (nbCls = 0; reussite && (vCls.size() > 0);) {
                // Aucune classe ecrite au dernier passage : reference croisee
                if (nbCls == vCls.size()) {
                    Entity r2 = (Entity) vCls.elementAt(0);
                    signalErreur(r2.className, s_parentClassId + "\n\n" + Dico.getText("DO_erreurRefCroisee"));
                    break;
                }

                nbCls = vCls.size();
                // The loop walks downward so that removeElementAt(i) does not shift the elements
                // it has yet to visit.
                for (int i = vCls.size() - 1; i >= 0; i--) {
                    Entity r2 = (Entity) vCls.elementAt(i);
                    Vector v2 = r2.parentClassIds;
                    int l2 = v2.size();
                    boolean tousParentsTrouves = true;
                    for (int j = 0; j < l2; j++) {
                        String idParent = (String) v2.elementAt(j);
                        // The parent id is matched exactly as stored. BD_ENTITY passes only when
                        // some predefined or already written class carries that symbol.
                        int i2 = vTmp.indexOf(idParent);
                        if (i2 < 0) {
                            tousParentsTrouves = false;                                // Au moins un parent non trouve
                            break;
                        }
                    }
                    if (Pref.debug)
                        System.out.println("\tje traite '" + r2.name + "' tousParentsTrouves = " + tousParentsTrouves);
                    if (tousParentsTrouves) {                                        // Tous les parents deja ecrits
                        if (Pref.debug)
                            System.out.println("\t\tje vais traiter '" + r2.name + "' ecrireCC ok = " + tousParentsTrouves);
                        // If the write fails, reussite stops any further sweep, but the current
                        // sweep goes on with the other classes. The failing class stays in vCls
                        // and gets no header.
                        if (r2.ecrireCC(fCC)) {                // Si ecriture ok, ecriture xxx.h
                            r2.ecrireH(fH);
                            vCls.removeElementAt(i);
                            // The symbol is recorded only after a successful write. Children
                            // visited later in this same sweep can then be written at once.
                            vTmp.addElement(r2.classSymbol);
                        } else
                            reussite = false;
                    }
                }
            }

            // Fin du fichier "xxx.h"
            ecritLigne(fH, "#endif  // _" + Pref.prefixeCpp + "_" + entityCls.toUpperCase() + "_HH");

            // Fermeture des fichiers
            fH.close();
            fCC.close();
        } catch (IOException e) {
            // Any I/O failure ends the program with status 0, and the .cc and .h may be left
            // partly written.
            System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " + e.toString());
            System.exit(0);
        }
        if (Pref.debug) System.out.println(entityCls + ". FIN toutEcrireCPP : " + cppPath);
    } // fin toutEcrireCPP

    /**
     * Comme son nom l'indique, on r&eacute;cup&egrave;re le r&eacute;pertoire terminal de ce contexte
     * @param r                    Un contexte
     * @return                un r&eacute;pertoire
    */
    public static String getTerminalFctDir(Entity r) {
        if (Pref.debug) System.out.println("getTerminalFctDir(" + r.className + ")");
        String s = "Entity";                // V&eacute;hicule des m&eacute;thodes dans def.CppMethods
        String rep = s;

        // The subdirectory under "Entity" is picked from the menu item, and the first match wins.
        // "Spec" comes before "Resource", so a ResourceSpec item goes to Specification.
        // "ActivitiesResources" comes before "Resource" and "Activity", so it goes to Strategy.
        // With separator "/", "PrimitiveActivity" gives "Entity/Activity"; "Entity" and unmatched
        // items stay "Entity".
        String comment = r.entityMenuItem;

        // On balaie les sous-menus
        if (!comment.equals(s_entity)) {
            // Condition
            if (comment.indexOf("InconsistencyCondition") > -1) rep = s + Generateur.separateur + "Condition";
            else
            if (comment.indexOf("ViolationCondition") > -1) rep = s + Generateur.separateur + "Condition";
            else if (comment.indexOf("Commitment") > -1) rep = s + Generateur.separateur + "Condition";
            else
            if (comment.indexOf("Occurrence") > -1) rep = s + Generateur.separateur + "Condition";

                // Specification
            else if (comment.indexOf("Spec") > -1) rep = s + Generateur.separateur + "Specification";

                // Strategy
            else if (comment.indexOf("ActivitiesResources") > -1) rep = s + Generateur.separateur + "Strategy";

                // Resource
            else if (comment.indexOf("Resource") > -1) rep = s + Generateur.separateur + "Resource";
            else
            if (comment.indexOf("Availability") > -1) rep = s + Generateur.separateur + "Resource";

                // Operation
            else if (comment.equals("Operation"))
                rep = s + Generateur.separateur + "Operation";

                // Activity
            else if (comment.indexOf("Activity") > -1) rep = s + Generateur.separateur + "Activity";

            else if (comment.equals("TransferInformation"))
                rep = s + Generateur.separateur + "Activity";

                // Strategy
            else if (comment.indexOf("Block") > -1) rep = s + Generateur.separateur + "Strategy";
            else
            if (comment.indexOf("Adjust") > -1) rep = s + Generateur.separateur + "Strategy";
            else
            if (comment.indexOf("React") > -1) rep = s + Generateur.separateur + "Strategy";
            else if (comment.equals("Goal")) rep = s + Generateur.separateur + "Strategy";
            else if (comment.equals("Criterion")) rep = s + Generateur.separateur + "Strategy";
            else if (comment.equals("Strategy")) rep = s + Generateur.separateur + "Strategy";

                // System
            else
            if (comment.equals("Manager")) rep = s + Generateur.separateur + "System";
            else
            if (comment.indexOf("System") > -1) rep = s + Generateur.separateur + "System";

                // InterfaceDataItem
            else
            if (comment.indexOf("InterfaceDataItem") > -1) rep = s + Generateur.separateur + "InterfaceDataItem";
        }
        return rep;
    }
}
