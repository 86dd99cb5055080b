/*
 * Edits one Process in a tabbed Swing dialog built on FenetreModif, with identity, description,
 * methods and errors tabs whose rows depend on the process type string. The constructor stores the
 * process and type, then InterfaceGraphique builds every widget from the process's current values.
 * activateSoGestFct runs first inside it, because the methods tab places the function-body editors
 * it creates. As the name is typed, a document listener recomputes the automatic class symbol, the
 * class name and each editor's minimal text. On validation, valoriseElement copies every widget
 * back into the process, and valideElement deletes old body files, registers a new process and
 * commits each editor; exit deletes the editors' temporary files instead.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ProcessModif extends FenetreModif {
    /**
     * The process being edited. It holds the same reference the caller passed, so valoriseElement
     * writes user input straight into that object.
     */
    protected Process mPR;
    /**
     * Selects which widgets are built, laid out and saved. It is compared case-insensitively with
     * the process type names below, and each method repeats the same tests so that it only touches
     * widgets that were created.
     */
    protected String typeProcess;
    /**
     * Integer pickers: icPP holds the postponement delay, icStep the step, icPID the
     * post-initialisation event date and icPIP its priority.
     */
    SoIntegerChoice icPP,
    icStep,
    icPID,
    icPIP;
    /**
     * Text fields for name, class symbol and class name. tfPH, tfSN and tfFN (file path, simple
     * name, full name) are created only for the three file-reading types and stay null otherwise.
     */
    SoTextField tfNA,
    tfCS,
    tfCN,
    tfPH,
    tfSN,
    tfFN;
    /**
     * Function-body editors, one per process method. activateSoGestFct creates only those that
     * match the type, so the others stay null, and every later use sits behind the same type
     * tests.
     */
    SoGestFct gfPrecond,
    gfDelay,
    gfExec,
    gfInit,
    gfGOSF,
    gfStop,
    gfInitsdf,
    gfPostRead;
    /**
     * ckbIN replaces the typed file path with the marker "IN_DIR". ckbCN and ckbCS lock the class
     * name and class symbol to values derived from the name.
     */
    SoCheckBox ckbIN,
    ckbCN,
    ckbCS;
    /**
     * cbPC offers the parent class; cbPO offers the processed entity class, with "BD_ENTITY" as
     * its first choice.
     */
    public SoComboBox cbPC,
    cbPO;
    /**
     * Mirrors the process's first-entity flag, which is stored as the string "true" or "false".
     */
    SoCheckBox ckbFE;
    /**
     * cbES offers entity specs, with an empty first entry. cbFC offers file classes and exists
     * only for the file-reading types.
     */
    SoComboBox cbES,
    cbFC;
    /**
     * Editor for the process's own methods. It is built for every type except the sequential and
     * bufferized read types.
     */
    SoComplexList clMeth;


    /**
     * act is kept in event. When it is 1, the current name is stored as initialName so the name
     * listener does not report the process's own name as a duplicate. When it is 0, valideElement
     * adds the process to the registry.
     */
    public ProcessModif(Process val, String typ, int act) {
        mPR = val;
        typeProcess = typ;
        event = act;
        if (act == 1) {
            initialName = val.getName();
        }
        // The type is written into the process only when it is blank. valoriseElement sets it to
        // typeProcess again on every save.
        if (val.getTypeProcess().equals("")) {
            val.setTypeProcess(typ);
        }

        InterfaceGraphique();
    }


    /**
     * Builds the widgets from mPR's values, lays them out on four tabs with the grid helpers, then
     * attaches listeners and shows the window. Widget creation must come before layout, and layout
     * before the listeners, because later steps read fields set by earlier ones.
     */
    private void InterfaceGraphique() {
        if (Pref.debug) {
            System.out.println("InterfaceGraphique ...");
        }

        // taille is passed to every row label built below.
        int taille = 4;

        MyJLabel
                lbNA = new MyJLabel("Name" + " :", taille),
                lbCS = new MyJLabel("ClassSymbol" + " :", taille),
                lbCN = new MyJLabel("ClassName" + " :", taille),
                lbPC = new MyJLabel("ParentClassId" + " :", taille),
                lbPO = new MyJLabel("ProcessedEntityClassId" + " :", taille),
                lbES = new MyJLabel("ProcessedEntitySpec" + " :", taille),
                lbPP = new MyJLabel("SetPrecondition" + " :", taille),
                lbPD = new MyJLabel("SetPostponementDelay" + " :", taille),
                lbDl = new MyJLabel("PostponementDelay" + " :", taille),
                lbEx = new MyJLabel("SetExec" + " :", taille),
                lbSt = new MyJLabel("Step" + " :", taille),
                lbPId = new MyJLabel("PostInitialisationEvent" + " :", taille),
                lbIn = new MyJLabel("SetInitialize" + " :", taille),
                lbGo = new MyJLabel("SetGoOneStepForward" + " :", taille),
                lbSto = new MyJLabel("SetStop" + " :", taille),
                lbPR = new MyJLabel("SetPostRead" + " :", taille),
                lbFC = new MyJLabel("FileClassId" + " :", taille),
                lbFP = new MyJLabel("SetFilePath" + " :", taille),
                lbFN = new MyJLabel("SetFileFullName" + " :", taille),
                lbSN = new MyJLabel("SetFileSimpleName" + " :", taille);

        if (Pref.debug) {
            System.out.println("\t.TextField ...");
        }
        tfNA = new SoTextField(mPR.getName());
        tfCS = new SoTextField(mPR.getClassSymbol());
        tfCN = new SoTextField(mPR.getClassName());

        // File fields exist only for these three types. Layout and valoriseElement use them only
        // under the same test, because otherwise they are null.
        if (typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess") ||
                typeProcess.equalsIgnoreCase("ReadBufferizedDataFileProcess") ||
                typeProcess.equalsIgnoreCase("InitFactualDataFileReadingProcess")
                ) {
            tfPH = new SoTextField(mPR.getFilePath());
            tfSN = new SoTextField(mPR.getFileSimpleName());
            tfFN = new SoTextField(mPR.getFileFullName());
        }

        if (Pref.debug) {
            System.out.println("\t.ComboBox ...");
        }
        // Entity class choices are the class symbols of Entity.vDO in order, with "BD_ENTITY"
        // inserted at index 0. For example, entities with symbols A and B give [BD_ENTITY, A, B].
        Vector vAux = new Vector();
        int n = Entity.vDO.size();

        for (int i = 0; i < n; i++) {
            vAux.add(((Entity) Entity.vDO.elementAt(i)).getClassSymbol());
        }
        vAux.insertElementAt("BD_ENTITY", 0);
        Vector vAux2 = new Vector();
        n = EntitySpec.vES.size();
        for (int i = 0; i < n; i++) {
            vAux2.add(((EntitySpec) EntitySpec.vES.elementAt(i)).getName());
        }
        // The empty first entry lets a process that has no entity spec keep that state.
        vAux2.insertElementAt("", 0);
        cbPO = new SoComboBox(vAux, mPR.getProcessedEntityClassId());
        cbES = new SoComboBox(vAux2, mPR.getProcessedEntitySpec());

        if (typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess") ||
                typeProcess.equalsIgnoreCase("ReadBufferizedDataFileProcess") ||
                typeProcess.equalsIgnoreCase("InitFactualDataFileReadingProcess")
                ) {
            // File class choices follow the same pattern over SerialFile.vFI, again headed by
            // "BD_ENTITY".
            Vector tFC = new Vector();
            n = SerialFile.vFI.size();
            for (int i = 0; i < n; i++) {
                tFC.add(((SerialFile) SerialFile.vFI.elementAt(i)).getClassSymbol());
            }
            tFC.insertElementAt("BD_ENTITY", 0);
            cbFC = new SoComboBox(tFC, mPR.getFileClassId());
        }

        ckbFE = new SoCheckBox(Dico.getText("MGF_first"));

        // Any stored value other than exactly "true" leaves the box unchecked.
        if (mPR.getFirstEntitySelected().equals("true")) {
            ckbFE.setSelected(true);
        } else {
            ckbFE.setSelected(false);
        }
        if (Pref.debug) {
            System.out.println("\t.label 'info' ...");
        }

        MyJLabel info = new MyJLabel("(Date)");
        MyJLabel info02 = new MyJLabel("(Priority)");
        Font police = info.getFont();
        // Italic copy of the default label font, used for the "(Date)" and "(Priority)" hints
        // beside the post-initialisation pickers.
        Font police2 = new Font(police.getName(), Font.ITALIC, police.getSize());
        info.setFont(police2);
        info02.setFont(police2);

        if (Pref.debug) {
            System.out.println("\t.ComboBox de 'ClassSymbol' ...");
        }

        ckbCS = new SoCheckBox(Dico.getText("FM_auto"));
        ckbCN = new SoCheckBox(Dico.getText("MGF_auto"));
        String S_aux1 = mPR.getName();
        String S_aux2 = mPR.getClassName();
        String S_aux3 = mPR.getClassSymbol();

        // An auto box starts checked, with its field disabled, only when the stored value equals
        // the value computed from the current name. A custom symbol or class name therefore stays
        // editable and is not overwritten.
        if ((calculNomAutoClassSymbol(S_aux1)).equals(S_aux3)) {
            ckbCS.setSelected(true);
            tfCS.setEnabled(false);
        }
        if ((calculNomAutoClassName(S_aux1)).equals(S_aux2)) {
            ckbCN.setSelected(true);
            tfCN.setEnabled(false);
        }
        // Parent class choices start with the base type name, followed by the keys
        // Process.rechercheCles returns. Any type not matched below falls to the DiscreteProcess
        // list.
        Vector tPC = new Vector();

        if (typeProcess.equalsIgnoreCase("ContinuousProcess")) {
            tPC.addElement("ContinuousProcess");
            vAux = Process.rechercheCles("ContinuousProcess");
            n = vAux.size();
            for (int i = 0; i < n; i++) {
                tPC.addElement((String) vAux.elementAt(i));
            }
        } else if (typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess")) {
            tPC.addElement("ReadSequentialDataFileProcess");
            vAux = Process.rechercheCles("ReadSequentialDataFileProcess");
            n = vAux.size();
            for (int i = 0; i < n; i++) {
                tPC.addElement((String) vAux.elementAt(i));
            }
        } else if (typeProcess.equalsIgnoreCase("ReadBufferizedDataFileProcess")) {
            tPC.addElement("ReadBufferizedDataFileProcess");
            vAux = Process.rechercheCles("ReadSequentialDataFileProcess");
            n = vAux.size();
            for (int i = 0; i < n; i++) {
                tPC.addElement((String) vAux.elementAt(i));
            }
        } else if (typeProcess.equalsIgnoreCase("InitFactualDataFileReadingProcess")) {
            tPC.addElement("InitFactualDataFileReadingProcess");
            vAux = Process.rechercheCles("InitFactualDataFileReadingProcess");
            n = vAux.size();
            for (int i = 0; i < n; i++) {
                tPC.addElement((String) vAux.elementAt(i));
            }
        } else {

            tPC.addElement("DiscreteProcess");
            vAux = Process.rechercheCles("DiscreteProcess");
            n = vAux.size();
            for (int i = 0; i < n; i++) {
                tPC.addElement((String) vAux.elementAt(i));
            }
            // When GestionSimulateur.niveauMoteur is above zero, three further parent classes are
            // offered for discrete processes.
            if (GestionSimulateur.niveauMoteur > 0) {
                tPC.addElement("UpdateSituationProcess");
                tPC.addElement("ResourceImmobilizationProcess");
                tPC.addElement("ResourceMobilizationProcess");
            }
        }

        cbPC = new SoComboBox(tPC, mPR.getParentClassId());

        ckbIN = new SoCheckBox(Dico.getText("FM_inDir"));

        ckbIN.setSelected(false);
        // The box is checked only when the stored path is exactly the "IN_DIR" marker.
        if (mPR.getFilePath().equals("IN_DIR")) ckbIN.setSelected(true);
        // Must run before the methods tab is laid out and before the name listener is attached,
        // since both read the editors created here.
        activateSoGestFct();

        if (Pref.debug) {
            System.out.println("\t.SoIntegerChoice ...");
        }

        String S_aux4 = mPR.getPostPonementDelay();

        // A stored delay of "0" is shown as 1 because the delay picker's minimum is set to 1
        // below.
        if (S_aux4.equals("0")) {
            S_aux4 = "1";
        }
        icPP = new SoIntegerChoice(S_aux4);
        icStep = new SoIntegerChoice(mPR.getStep());
        icPID = new SoIntegerChoice(mPR.getPostInitialisationEventDate());

        // A date or priority of "0" or empty is treated as unset and initTextField is called.
        // valoriseElement maps "0" back to an empty string when saving.
        if (mPR.getPostInitialisationEventDate().equals("0") ||
                mPR.getPostInitialisationEventDate().equals("")) {
            icPID.initTextField();
        }
        icPIP = new SoIntegerChoice(mPR.getPostInitialisationEventPriority());
        if (mPR.getPostInitialisationEventPriority().equals("0") ||
                mPR.getPostInitialisationEventPriority().equals("")) {
            icPIP.initTextField();
        }
        // Delay and step accept values from 1 up; date and priority accept values from 0 up.
        icPP.valeurMini(1);
        icStep.valeurMini(1);
        icPID.valeurMini(0);
        icPIP.valeurMini(0);

        if (Pref.debug) {
            System.out.println("\t.CheckBox 'EntryByArgument' ...");
        }
        MyJLabel lbAM = new MyJLabel("AddMethod :", taille);
        if (!typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess") &&
                !typeProcess.equalsIgnoreCase("ReadBufferizedDataFileProcess")
                ) {
            Vector vMet = Method.getProcessMethod();
            clMeth = new SoComplexList(this, mPR.getOwnMethods(), vMet, 0, 0, 0);
        }
        if (Pref.debug) {
            System.out.println("Construction de la grille ...");
        }
        // The same Dico texts used as tab titles are used again to fetch each tab's panel, so the
        // titles must stay identical.
        Vector vTi = new Vector();

        vTi.add(Dico.getText("O_Id"));
        vTi.add(Dico.getText("O_Desc"));
        vTi.add(Dico.getText("O_Meth"));
        vTi.add(Dico.getText("O_Err"));
        mesOnglets = new PanelAOnglets(vTi);

        JPanel panNO = mesOnglets.getPanel(Dico.getText("O_Id"));

        panNO.setLayout(gb);
        Utils.definitCtr(ct, panNO, gb);
        // n is the grid row. Column 0 holds the label, column 1 the field, and columns 2 and 3 the
        // extra checkboxes or buttons.
        n = 0;
        Utils.constCtr(lbNA, 0, n, 1, 1, 0, 10, "NONE", "EAST");
        Utils.constCtr(tfNA, 1, n, 2, 1, 10, 10, "HORI", "WEST");
        n++;
        Utils.constCtr(lbCS, 0, n, 1, 1, 0, 10, "NONE", "EAST");
        Utils.constCtr(tfCS, 1, n, 2, 1, 10, 10, "HORI", "WEST");
        Utils.constCtr(ckbCS, 3, n, 1, 1, 0, 0, "NONE", "WEST");
        n++;
        Utils.constCtr(lbCN, 0, n, 1, 1, 0, 10, "NONE", "EAST");
        Utils.constCtr(tfCN, 1, n, 2, 1, 10, 10, "HORI", "WEST");
        Utils.constCtr(ckbCN, 3, n, 1, 1, 0, 0, "NONE", "WEST");
        n++;
        Utils.constCtr(lbPC, 0, n, 1, 1, 0, 10, "HORIZONTAL", "CENTER");
        Utils.constCtr(cbPC, 1, n, 2, 1, 0, 10, "HORIZONTAL", "CENTER");

        JPanel panPO = mesOnglets.getPanel(Dico.getText("O_Desc"));

        panPO.setLayout(gb);
        Utils.definitCtr(ct, panPO, gb);

        // Starting at -1 makes the first n++ give row 0, whichever optional row comes first. For
        // ContinuousProcess, for example, there is no file class row, so the entity class is row
        // 0, spec row 1, delay row 2 and step row 3.
        n = -1;
        if (typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess") ||
                typeProcess.equalsIgnoreCase("ReadBufferizedDataFileProcess") ||
                typeProcess.equalsIgnoreCase("InitFactualDataFileReadingProcess")
                ) {
            n++;
            Utils.constCtr(lbFC, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(cbFC, 1, n, 2, 1, 10, 10, "HORI", "WEST");
        }

        n++;
        Utils.constCtr(lbPO, 0, n, 1, 1, 0, 10, "NONE", "EAST");
        Utils.constCtr(cbPO, 1, n, 1, 1, 10, 10, "HORI", "WEST");
        Utils.constCtr(ckbFE, 2, n, 1, 1, 0, 10, "HORI", "WEST");
        n++;
        Utils.constCtr(lbES, 0, n, 1, 1, 0, 10, "NONE", "EAST");
        Utils.constCtr(cbES, 1, n, 1, 1, 10, 10, "HORI", "WEST");

        // The delay row is left out for the sequential and bufferized read types.
        if (!typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess") &&
                !typeProcess.equalsIgnoreCase("ReadBufferizedDataFileProcess")
                ) {
            n++;
            Utils.constCtr(lbDl, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(icPP.pan, 1, n, 1, 1, 0, 10, "NONE", "WEST");
        }
        // The step row appears only for continuous and the two read types.
        if (typeProcess.equalsIgnoreCase("ContinuousProcess") ||
                typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess")
                || typeProcess.equalsIgnoreCase("ReadBufferizedDataFileProcess")
                ) {
            n++;
            Utils.constCtr(lbSt, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(icStep.pan, 1, n, 1, 1, 0, 10, "NONE", "WEST");
        }

        // File path (with the IN_DIR box), simple name and full name rows use the fields created
        // only for these three types.
        if (typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess") ||
                typeProcess.equalsIgnoreCase("ReadBufferizedDataFileProcess")
                || typeProcess.equalsIgnoreCase("InitFactualDataFileReadingProcess")
                ) {
            n++;
            Utils.constCtr(lbFP, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(tfPH, 1, n, 2, 1, 10, 10, "HORI", "WEST");
            Utils.constCtr(ckbIN, 3, n, 1, 1, 0, 0, "NONE", "WEST");
            n++;
            Utils.constCtr(lbSN, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(tfSN, 1, n, 3, 1, 10, 10, "HORI", "WEST");
            n++;
            Utils.constCtr(lbFN, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(tfFN, 1, n, 3, 1, 10, 10, "HORI", "WEST");
        }

        JPanel panMET = mesOnglets.getPanel(Dico.getText("O_Meth"));

        panMET.setLayout(gb);
        Utils.definitCtr(ct, panMET, gb);

        // Same -1 start so the first methods row is row 0. The own-methods list is left out for
        // all three file types.
        n = -1;
        if (!typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess") &&
                !typeProcess.equalsIgnoreCase("ReadBufferizedDataFileProcess")
                && !typeProcess.equalsIgnoreCase("InitFactualDataFileReadingProcess")
                ) {
            n++;
            Utils.constCtr(lbAM, 0, n, 1, 1, 0, 70, "NONE", "NORTHEAST");
            Utils.constCtr(clMeth.lSP, 1, n, 1, 1, 0, 0, "HORIZONTAL", "NORTH");
            Utils.constCtr(clMeth.bts, 2, n, 1, 1, 0, 0, "NONE", "NORTH");
            Utils.constCtr(clMeth.cbs, 3, n, 1, 1, 1, 0, "HORI", "NORTH");
        }
        n++;
        Utils.constCtr(lbPP, 0, n, 1, 1, 10, 10, "NONE", "EAST");
        Utils.constCtr(gfPrecond.tfFctName, 1, n, 1, 1, 70, 10, "HORI", "WEST");
        Utils.constCtr(gfPrecond.btnPanel, 2, n, 1, 1, 10, 10, "HORI", "WEST");
        Utils.constCtr(gfPrecond.autoNameCbx, 3, n, 1, 1, 10, 10, "NONE", "WEST");
        n++;
        Utils.constCtr(lbPD, 0, n, 1, 1, 10, 10, "NONE", "EAST");
        Utils.constCtr(gfDelay.tfFctName, 1, n, 1, 1, 70, 10, "HORI", "WEST");
        Utils.constCtr(gfDelay.btnPanel, 2, n, 1, 1, 10, 10, "HORI", "WEST");
        Utils.constCtr(gfDelay.autoNameCbx, 3, n, 1, 1, 10, 10, "NONE", "WEST");

        // The exec row appears only for the exact DiscreteProcess type.
        if (typeProcess.equalsIgnoreCase("DiscreteProcess")) {
            n++;
            Utils.constCtr(lbEx, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(gfExec.tfFctName, 1, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfExec.btnPanel, 2, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfExec.autoNameCbx, 3, n, 1, 1, 0, 10, "NONE", "WEST");
        }

        // InitFactualDataFileReadingProcess shows exec and post-read editors, matching the editors
        // activateSoGestFct creates for it.
        if (typeProcess.equalsIgnoreCase("InitFactualDataFileReadingProcess")) {
            n++;
            Utils.constCtr(lbEx, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(gfExec.tfFctName, 1, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfExec.btnPanel, 2, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfExec.autoNameCbx, 3, n, 1, 1, 0, 10, "NONE", "WEST");

            n++;
            Utils.constCtr(lbPR, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(gfPostRead.tfFctName, 1, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfPostRead.btnPanel, 2, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfPostRead.autoNameCbx, 3, n, 1, 1, 0, 10, "NONE", "WEST");
        }

        // Continuous processes show date and priority pickers with italic hints, then initialize,
        // go-one-step-forward and stop editors.
        if (typeProcess.equalsIgnoreCase("ContinuousProcess")) {
            n++;
            Utils.constCtr(lbPId, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(icPID.pan, 1, n, 1, 1, 0, 10, "NONE", "WEST");
            Utils.constCtr(info, 2, n, 1, 1, 0, 10, "NONE", "WEST");
            n++;
            Utils.constCtr(icPIP.pan, 1, n, 1, 1, 0, 10, "NONE", "WEST");
            Utils.constCtr(info02, 2, n, 1, 1, 0, 10, "NONE", "WEST");
            n++;
            Utils.constCtr(lbIn, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(gfInit.tfFctName, 1, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfInit.btnPanel, 2, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfInit.autoNameCbx, 3, n, 1, 1, 0, 10, "NONE", "WEST");

            n++;
            Utils.constCtr(lbGo, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(gfGOSF.tfFctName, 1, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfGOSF.btnPanel, 2, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfGOSF.autoNameCbx, 3, n, 1, 1, 0, 10, "NONE", "WEST");

            n++;
            Utils.constCtr(lbSto, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(gfStop.tfFctName, 1, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfStop.btnPanel, 2, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfStop.autoNameCbx, 3, n, 1, 1, 0, 10, "NONE", "WEST");
        }

        // The two read types show initialize, post-read and stop editors.
        if (typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess") ||
                typeProcess.equalsIgnoreCase("ReadBufferizedDataFileProcess")
                ) {
            n++;
            Utils.constCtr(lbIn, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(gfInit.tfFctName, 1, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfInit.btnPanel, 2, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfInit.autoNameCbx, 3, n, 1, 1, 0, 10, "NONE", "WEST");

            n++;
            Utils.constCtr(lbPR, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(gfPostRead.tfFctName, 1, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfPostRead.btnPanel, 2, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfPostRead.autoNameCbx, 3, n, 1, 1, 0, 10, "NONE", "WEST");

            n++;
            Utils.constCtr(lbSto, 0, n, 1, 1, 0, 10, "NONE", "EAST");
            Utils.constCtr(gfStop.tfFctName, 1, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfStop.btnPanel, 2, n, 1, 1, 0, 10, "HORI", "WEST");
            Utils.constCtr(gfStop.autoNameCbx, 3, n, 1, 1, 0, 10, "NONE", "WEST");
        }

        // The errors tab holds panelErr across four columns.
        JPanel panERR = mesOnglets.getPanel(Dico.getText("O_Err"));

        panERR.setLayout(gb);
        Utils.definitCtr(ct, panERR, gb);
        Utils.constCtr(panelErr, 0, 0, 4, 1, 0, 0, "HORI", "CENTER");

        Container cp = getContentPane();

        // Tabs go north, the button panel in the centre and the comment panel south.
        cp.setLayout(new BorderLayout());
        cp.add(mesOnglets, "North");
        cp.add(panelBts, "Center");
        cp.add(panelComment, "South");

        // Attached only after every editor exists, because actionTextListener updates them.
        tfNA.getDocument().addDocumentListener(new MyTextListener());
        actionCheckBoxCS();
        afficheFenetre(typeProcess);
        String S_titre = getTitle();

        // The title gets ": " plus the name only when the name is non-empty.
        if (!mPR.getName().equals("")) {
            setTitle(S_titre + ": " + mPR.getName());
        }
    }

    /**
     * Recomputes derived names on each insertion or removal in the name field. Attribute changes
     * are ignored.
     */
    class MyTextListener implements DocumentListener {

        public void insertUpdate(DocumentEvent e) {
            actionTextListener()
            ;
        }

        public void removeUpdate(DocumentEvent e) {
            actionTextListener()
            ;
        }

        public void changedUpdate(DocumentEvent e) {

        }

        /**
         * Names containing a space or '-' trigger a warning and nothing is updated. A name unknown
         * to Process.rechercheCle, or equal to initialName, is accepted; any other name shows the
         * duplicate warning.
         */
        public void actionTextListener() {
            if (Pref.debug) {
                System.out.println("[Zone saisie NAME] ... ");
            }

            String S_nom = tfNA.getText();

            if ((S_nom.indexOf(" ") < 0) && (S_nom.indexOf("-") < 0)) {
                String txtPreC, txtDeLay;

                if ((Process.rechercheCle(S_nom) < 0) || (S_nom.equals(initialName))) {
                    if (ckbCS.isSelected())
                        tfCS.setText(calculNomAutoClassSymbol(S_nom));
                    String S_aux2 = calculNomAutoClassName(S_nom);

                    if (ckbCN.isSelected())
                        tfCN.setText(S_aux2);

                    // Each editor first gets the derived class name through setTextAuto. It then
                    // gets a minimal text built from "<...>", or from the class name followed by
                    // the editor's getSuffixe() when its auto-name box is checked. With class name
                    // Foo, for example, the precondition minimal text is texteMiniAP applied to
                    // "Foo" plus that suffix.
                    gfPrecond.setTextAuto(S_aux2);
                    txtPreC = "<...>";
                    if (gfPrecond.autoNameCbx.isSelected()) txtPreC = S_aux2 + gfPrecond.getSuffixe();
                    gfPrecond.setTexteMinimum(mPR.texteMiniAP(txtPreC));

                    gfDelay.setTextAuto(S_aux2);
                    txtDeLay = "<...>";
                    if (gfDelay.autoNameCbx.isSelected()) txtDeLay = S_aux2 + gfDelay.getSuffixe();
                    gfDelay.setTexteMinimum(mPR.texteMiniAD(txtDeLay));

                    // These branches mirror activateSoGestFct: discrete updates exec; InitFactual
                    // updates exec (via texteMiniExecSdfr) and post-read; every other type updates
                    // stop and then its own initialize variant with either go-one-step-forward or
                    // post-read.
                    if (typeProcess.equalsIgnoreCase("DiscreteProcess")) {
                        gfExec.setTextAuto(S_aux2);
                        txtPreC = "<...>";
                        if (gfExec.autoNameCbx.isSelected())
                            txtPreC = S_aux2 + gfExec.getSuffixe();
                        gfExec.setTexteMinimum
                                (mPR.texteMiniAE(txtPreC));
                    } else {
                        if (typeProcess.equalsIgnoreCase("InitFactualDataFileReadingProcess")) {
                            gfExec.setTextAuto(S_aux2);
                            txtPreC = "<...>";
                            if (gfExec.autoNameCbx.isSelected())
                                txtPreC = S_aux2 + gfExec.getSuffixe();
                            gfExec.setTexteMinimum
                                    (mPR.texteMiniExecSdfr(txtPreC));
                            gfPostRead.setTextAuto(S_aux2);
                            txtPreC = "<...>";
                            if (gfPostRead.autoNameCbx.isSelected())
                                txtPreC = S_aux2 + gfPostRead.getSuffixe();
                            gfPostRead.setTexteMinimum
                                    (mPR.texteMiniPR(txtPreC));
                        } else {
                            gfStop.setTextAuto(S_aux2);
                            txtPreC = "<...>";
                            if (gfStop.autoNameCbx.isSelected())
                                txtPreC = S_aux2 + gfStop.getSuffixe();
                            gfStop.setTexteMinimum(mPR.texteMiniAS(txtPreC));

                            if (typeProcess.equalsIgnoreCase("ContinuousProcess")) {
                                gfInit.setTextAuto(S_aux2);
                                txtPreC = "<...>";
                                if (gfInit.autoNameCbx.isSelected())
                                    txtPreC = S_aux2 + gfInit.getSuffixe();
                                gfInit.setTexteMinimum
                                        (mPR.texteMiniAI(txtPreC));
                                gfGOSF.setTextAuto(S_aux2);
                                txtPreC = "<...>";
                                if (gfGOSF.autoNameCbx.isSelected())
                                    txtPreC = S_aux2 + gfGOSF.getSuffixe();
                                gfGOSF.setTexteMinimum
                                        (mPR.texteMiniAG(txtPreC));
                            } else if (typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess")) {
                                gfInit.setTextAuto(S_aux2);
                                txtPreC = "<...>";
                                if (gfInit.autoNameCbx.isSelected())
                                    txtPreC = S_aux2 + gfInit.getSuffixe();
                                gfInit.setTexteMinimum
                                        (mPR.texteMiniAIsdf(txtPreC));
                                gfPostRead.setTextAuto(S_aux2);
                                txtPreC = "<...>";
                                if (gfPostRead.autoNameCbx.isSelected())
                                    txtPreC = S_aux2 + gfPostRead.getSuffixe();
                                gfPostRead.setTexteMinimum
                                        (mPR.texteMiniPR(txtPreC));
                            } else {
                                gfInit.setTextAuto(S_aux2);
                                txtPreC = "<...>";
                                if (gfInit.autoNameCbx.isSelected())
                                    txtPreC = S_aux2 + gfInit.getSuffixe();
                                gfInit.setTexteMinimum(mPR.texteMiniAIbdf(txtPreC));
                                gfPostRead.setTextAuto(S_aux2);
                                txtPreC = "<...>";
                                if (gfPostRead.autoNameCbx.isSelected())
                                    txtPreC = S_aux2 + gfPostRead.getSuffixe();
                                gfPostRead.setTexteMinimum
                                        (mPR.texteMiniPR(txtPreC));
                            }
                        }
                    }
                } else {
                    msgWarningElementExisteDeja();
                }
            } else {
                // The warning dialog is parented to Generateur.theGenerator.
                JOptionPane.showMessageDialog(Generateur.theGenerator, Dico.getText("FM_noSpaceMinus"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Registers the listeners for both auto boxes. Checking a box disables its field and fills it
     * from the current name text. Unchecking it re-enables the field and keeps whatever text is
     * there.
     */
    private void actionCheckBoxCS() {
        ckbCS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (Pref.debug) {
                    System.out.println("\t.CheckBox[CS] ... ");
                }
                if (ckbCS.isSelected()) {
                    tfCS.setEnabled(false);
                    tfCS.setText(calculNomAutoClassSymbol(tfNA.getText()));
                } else {
                    tfCS.setEnabled(true);
                }
            }
        });
        ckbCN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (Pref.debug) {
                    System.out.println("\t.CheckBox[CS] ... ");
                }
                if (ckbCN.isSelected()) {
                    tfCN.setEnabled(false);
                    tfCN.setText(calculNomAutoClassName(tfNA.getText()));
                } else {
                    tfCN.setEnabled(true);
                }
            }
        });
    }

    private void actionCheckBoxPA() {
    }

    private void actionCheckBoxPIP() {

    }

    private void actionCheckBoxPID() {

    }

    /**
     * Reads the field rather than mPR, so it reflects edits that have not been saved yet.
     */
    protected String modifiedObjectClassName() {
        return tfCN.getText();
    }

    /**
     * Rejects an empty name with a dialog and returns false. Otherwise it copies the widgets into
     * mPR; if that reports failure it shows the missing-identity error, and if not it commits the
     * element.
     */
    protected boolean valideElement() {
        if (tfNA.getText().length() == 0) {
            JOptionPane.showMessageDialog(null, Dico.getText("FM_giveName"), Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (!valoriseElement()) {
            msgErrorNoIdentity();
        } else {
            String S_cN = mPR.getClassName();
            String S_rT = mPR.getTypeProcess();
            // Body files are located at the function directory, plus the type, a separator and the
            // class name just saved. For a ContinuousProcess with class name Foo, the stop body
            // path is getRepFct() + "ContinuousProcess" + separateur + "Foo_stopProcess_Body.cc".
            String S_loc = Generateur.getRepFct() + S_rT + Generateur.separateur + S_cN;
            String[] tS = {"_processPrecondition",
                "_processPostponementDelay",
                "_execProcess",
                "_initializeProcess",
                "_goOneStepForwardProcess",
                "_stopProcess"};

            for (int i = 0; i < 6; i++) {
                Utils.fileDelete(S_loc + tS[i] + "_Body" + ".cc");
            }
            // The process is added to the registry only when creating (event 0) and no process
            // with that name is registered yet.
            if ((event == 0) && (Process.rechercheCle(mPR.getName()) < 0)) {
                Process.ajout(mPR);
            }
            // Commits only the editors created for this type, using the same branches as
            // activateSoGestFct.
            gfPrecond.valideNouveauFichier();
            gfDelay.valideNouveauFichier();
            if (typeProcess.equalsIgnoreCase("DiscreteProcess")) {
                gfExec.valideNouveauFichier();
            } else if (typeProcess.equalsIgnoreCase("InitFactualDataFileReadingProcess")) {
                gfExec.valideNouveauFichier();
                gfPostRead.valideNouveauFichier();
            } else {
                gfInit.valideNouveauFichier();
                gfStop.valideNouveauFichier();
                if (typeProcess.equalsIgnoreCase("ContinuousProcess")) {
                    gfGOSF.valideNouveauFichier();
                } else if (typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess") ||
                        typeProcess.equalsIgnoreCase("ReadBufferizedDataFileProcess")
                        )
                    gfPostRead.valideNouveauFichier();
            }
            // After saving, the new name is no longer reported as a duplicate while editing
            // continues.
            initialName = mPR.getName();
        }

        return true;
    }

    /**
     * Writes the widgets into mPR first, so that ctrlZones checks the values currently on screen.
     */
    protected void controleZones() {
        valoriseElement();
        afficheErreur(mPR.ctrlZones());
    }

    /**
     * Copies every widget shown for this type into mPR. I_nbMeth counts the non-empty method
     * texts, and B_retour starts as whether the name is non-empty; the final test below decides
     * the result.
     */
    private boolean valoriseElement() {
        boolean B_retour = false;
        int I_nbMeth = 0;
        String S_aux = "";

        mPR.setModifiable(true);
        mPR.setTypeProcess(typeProcess);
        mPR.setName(tfNA.getText());
        if (mPR.getName().length() > 0) {
            B_retour = true;
        }

        mPR.setClassSymbol(tfCS.getText());
        mPR.setClassName(tfCN.getText());
        mPR.setParentClassId(cbPC.getText());
        mPR.setProcessedEntityClassId(cbPO.getText());
        if (ckbFE.isSelected()) {
            mPR.setFirstEntitySelected("true");
        } else {
            mPR.setFirstEntitySelected("false");
        }
        mPR.setProcessedEntitySpec(cbES.getText());

        S_aux = gfPrecond.getText();
        mPR.setPreconditionMethod(S_aux);
        if (S_aux.length() > 0) {
            I_nbMeth++;
        }

        S_aux = gfDelay.getText();
        mPR.setPostponementDelayMethod(S_aux);
        if (S_aux.length() > 0) {
            I_nbMeth++;
        }
        // An empty picker leaves the stored delay unchanged. The step pickers below follow the
        // same rule.
        if (icPP.getStringValue().length() > 0) {
            mPR.setPostPonementDelay(icPP.getStringValue());
        }
        if (typeProcess.equalsIgnoreCase("DiscreteProcess") ||
                typeProcess.equalsIgnoreCase("InitFactualDataFileReadingProcess")) {
            S_aux = gfExec.getText();
            mPR.setExecMethod(S_aux);
            if (S_aux.length() > 0) {
                I_nbMeth++;
            }
        }
        if (typeProcess.equalsIgnoreCase("ContinuousProcess")) {
            if (icStep.getStringValue().length() > 0) {
                mPR.setStep(icStep.getStringValue());
            }

            S_aux = new String();
            // An empty picker falls back to the stored date, and "0" is saved as an empty string,
            // matching how the constructor treats "0". Priority follows the same steps.
            if (icPID.getStringValue().length() > 0) {
                S_aux = icPID.getStringValue();
            } else {
                S_aux = mPR.getPostInitialisationEventDate();
            }
            if (S_aux.equals("0")) {
                S_aux = "";
            }
            mPR.setPostInitialisationEventDate(S_aux);

            S_aux = new String();
            if (icPIP.getStringValue().length() > 0) {
                S_aux = icPIP.getStringValue();
            } else {
                S_aux = mPR.getPostInitialisationEventPriority();
            }
            if (S_aux.equals("0")) {
                S_aux = "";
            }
            mPR.setPostInitialisationEventPriority(S_aux);

            S_aux = gfInit.getText();
            mPR.setInitializeMethod(S_aux);
            if (S_aux.length() > 0) {
                I_nbMeth++;
            }
            S_aux = gfGOSF.getText();
            mPR.setGoOneStepForwardMethod(S_aux);
            if (S_aux.length() > 0) {
                I_nbMeth++;
            }
            S_aux = gfStop.getText();
            mPR.setStopMethod(S_aux);
            if (S_aux.length() > 0) {
                I_nbMeth++;
            }
        }

        if (typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess") ||
                typeProcess.equalsIgnoreCase("ReadBufferizedDataFileProcess")
                ) {
            if (icStep.getStringValue().length() > 0) {
                mPR.setStep(icStep.getStringValue());
            }
            mPR.setFileClassId(cbFC.getText());
            // The box replaces the typed path with the "IN_DIR" marker that the constructor
            // recognises.
            if (ckbIN.isSelected()) {
                mPR.setFilePath("IN_DIR");
            } else {
                mPR.setFilePath(tfPH.getText());
            }
            mPR.setFileSimpleName(tfSN.getText());
            mPR.setFileFullName(tfFN.getText());

            S_aux = gfInit.getText();
            mPR.setInitializeMethod(S_aux);
            if (S_aux.length() > 0) {
                I_nbMeth++;
            }

            S_aux = gfPostRead.getText();
            mPR.setPostReadMethod(S_aux);
            if (S_aux.length() > 0) {
                I_nbMeth++;
            }

            S_aux = gfStop.getText();
            mPR.setStopMethod(S_aux);
            if (S_aux.length() > 0) {
                I_nbMeth++;
            }
        } else {
            // InitFactualDataFileReadingProcess saves file settings and post-read, but no step,
            // initialize or stop method.
            if (typeProcess.equalsIgnoreCase("InitFactualDataFileReadingProcess")) {
                mPR.setFileClassId(cbFC.getText());
                if (ckbIN.isSelected()) {
                    mPR.setFilePath("IN_DIR");
                } else {
                    mPR.setFilePath(tfPH.getText());
                }
                mPR.setFileSimpleName(tfSN.getText());
                mPR.setFileFullName(tfFN.getText());

                S_aux = gfPostRead.getText();
                mPR.setPostReadMethod(S_aux);
                if (S_aux.length() > 0) {
                    I_nbMeth++;
                }
            } else {
                // Own methods are saved only for types outside the three file-reading ones.
                mPR.setOwnMethods(clMeth.getList());
            }
        }

        // methods given without a name make the element invalid
        if ((I_nbMeth != 0) && (!B_retour)) {
            B_retour = false;
        } else {
            B_retour = true;
        }
        return B_retour;
    }


    /**
     * Continuous processes get the CP help; every other type gets the DP help.
     */
    protected void aideDiese() {

        if (typeProcess.equalsIgnoreCase("ContinuousProcess")) {
            Process.aideDieseCP();
        } else {
            Process.aideDieseDP();
        }
    }

    /**
     * Marks the registered process with the current name as modifiable again, if one exists. It
     * then deletes the temporary files of the editors this type created, using the same branches
     * as activateSoGestFct.
     */
    protected void exit() {
        int i = Process.rechercheCle(mPR.getName());

        if (i > -1) {
            ((Process) Process.vPR.elementAt(i)).setModifiable(true);
        }
        gfPrecond.supprimeFichierTmp();
        gfDelay.supprimeFichierTmp();
        if (typeProcess.equalsIgnoreCase("DiscreteProcess")) {
            gfExec.supprimeFichierTmp();
        } else if (typeProcess.equalsIgnoreCase("InitFactualDataFileReadingProcess")) {
            gfExec.supprimeFichierTmp();
            gfPostRead.supprimeFichierTmp();
        } else {
            gfInit.supprimeFichierTmp();
            gfStop.supprimeFichierTmp();
            if (typeProcess.equalsIgnoreCase("ContinuousProcess")) {
                gfGOSF.supprimeFichierTmp();
            } else {
                gfPostRead.supprimeFichierTmp();
            }
        }
        try {
            finalize();
        } catch (Throwable t) {
        }
    }

    /**
     * Creates the function-body editors that match the type. terminal is "DiscreteProcess" for
     * discrete, "ReadSequentialDataFileProcess" for the three file types and "ContinuousProcess"
     * otherwise. Each editor gets the stored method text, a minimal text built from "<...>" and
     * its suffix.
     */
    private void activateSoGestFct() {
        if (Pref.debug) {
            System.out.println("\t.activateSoGestFct ..." + mPR.getClassName());
        }
        String texteAff = mPR.getPreconditionMethod();
        String suffixe = "_processPrecondition" + "_Body";

        if (Pref.debug) {
            System.out.println("\t.activateSoGestFct typeProcess : " + typeProcess);
        }
        String terminal = "ContinuousProcess";

        if (typeProcess.equalsIgnoreCase("DiscreteProcess")) {
            terminal = "DiscreteProcess";
        }
        if (typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess") ||
                typeProcess.equalsIgnoreCase("ReadBufferizedDataFileProcess") ||
                typeProcess.equalsIgnoreCase("InitFactualDataFileReadingProcess")
                ) {
            terminal = "ReadSequentialDataFileProcess";
        }
        if (Pref.debug) {
            System.out.println("\t.activateSoGestFct terminalDir : " + terminal);
        }
        gfPrecond = new SoGestFct(this, texteAff, terminal, mPR.texteMiniAP("<...>"), suffixe);

        // The auto-name box starts checked when the stored text contains the suffix. For example,
        // "Foo_processPrecondition_Body" contains "_processPrecondition_Body".
        if (texteAff.indexOf(suffixe) > -1) {
            gfPrecond.autoNameCbx.setSelected(true);
        }

        texteAff = mPR.getPostponementDelayMethod();
        suffixe = "_processPostponementDelay" + "_Body";
        gfDelay = new SoGestFct(this, texteAff, terminal, mPR.texteMiniAD("<...>"), suffixe);
        if (texteAff.indexOf(suffixe) > -1) {
            gfDelay.autoNameCbx.setSelected(true);
        }

        if (typeProcess.equalsIgnoreCase("DiscreteProcess")) {
            texteAff = mPR.getExecMethod();
            suffixe = "_execProcess" + "_Body";
            gfExec = new SoGestFct(this, texteAff, terminal, mPR.texteMiniAE("<...>"), suffixe);
            if (texteAff.indexOf(suffixe) > -1) {
                gfExec.autoNameCbx.setSelected(true);
            }
        } else {
            // InitFactual gets exec and post-read editors. Every other non-discrete type gets a
            // stop editor, then either initialize and go-one-step-forward (continuous) or
            // initialize and post-read.
            if (typeProcess.equalsIgnoreCase("InitFactualDataFileReadingProcess")) {
                texteAff = mPR.getExecMethod();
                suffixe = "_execProcess" + "_Body";
                gfExec = new SoGestFct(this, texteAff, terminal, mPR.texteMiniExecSdfr("<...>"), suffixe);
                if (texteAff.indexOf(suffixe) > -1) {
                    gfExec.autoNameCbx.setSelected(true);
                }

                texteAff = mPR.getPostReadMethod();
                suffixe = "_postReadProcess" + "_Body";
                gfPostRead = new SoGestFct(this, texteAff, terminal, mPR.texteMiniPR("<...>"), suffixe);
                if (texteAff.indexOf(suffixe) > -1) {
                    gfPostRead.autoNameCbx.setSelected(true);
                }
            } else {
                texteAff = mPR.getStopMethod();
                suffixe = "_stopProcess" + "_Body";
                gfStop = new SoGestFct(this, texteAff, terminal, mPR.texteMiniAS("<...>"), suffixe);
                if (texteAff.indexOf(suffixe) > -1) {
                    gfStop.autoNameCbx.setSelected(true);
                }

                if (typeProcess.equalsIgnoreCase("ContinuousProcess")) {
                    texteAff = mPR.getInitializeMethod();
                    suffixe = "_initializeProcess" + "_Body";
                    gfInit = new SoGestFct(this, texteAff, terminal, mPR.texteMiniAI("<...>"), suffixe);
                    if (texteAff.indexOf(suffixe) > -1) {
                        gfInit.autoNameCbx.setSelected(true);
                    }

                    texteAff = mPR.getGoOneStepForwardMethod();
                    suffixe = "_goOneStepForwardProcess" + "_Body";
                    gfGOSF = new SoGestFct(this, texteAff, terminal, mPR.texteMiniAG("<...>"), suffixe);
                    if (texteAff.indexOf(suffixe) > -1) {
                        gfGOSF.autoNameCbx.setSelected(true);
                    }
                } else {
                    // The sequential type builds its initialize minimal text with texteMiniAIsdf;
                    // every remaining type uses texteMiniAIbdf.
                    if (typeProcess.equalsIgnoreCase("ReadSequentialDataFileProcess")) {
                        texteAff = mPR.getInitializeMethod();
                        suffixe = "_initializeProcess" + "_Body";
                        gfInit = new SoGestFct(this, texteAff, terminal, mPR.texteMiniAIsdf("<...>"), suffixe);
                        if (texteAff.indexOf(suffixe) > -1) {
                            gfInit.autoNameCbx.setSelected(true);
                        }
                    } else {
                        texteAff = mPR.getInitializeMethod();
                        suffixe = "_initializeProcess" + "_Body";
                        gfInit = new SoGestFct(this, texteAff, terminal, mPR.texteMiniAIbdf("<...>"), suffixe);
                        if (texteAff.indexOf(suffixe) > -1) {
                            gfInit.autoNameCbx.setSelected(true);
                        }
                    }
                    texteAff = mPR.getPostReadMethod();
                    suffixe = "_postReadProcess" + "_Body";
                    gfPostRead = new SoGestFct(this, texteAff, terminal, mPR.texteMiniPR("<...>"), suffixe);
                    if (texteAff.indexOf(suffixe) > -1) {
                        gfPostRead.autoNameCbx.setSelected(true);
                    }
                }
            }
        }
    }

}
