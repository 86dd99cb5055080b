/*
 * Opens the choice window for one kind of serial file and allows only one window per kind at a
 * time. A per-kind counter is raised before the check, so a second window sees 2, shows an error
 * and calls exit, which lowers the counter again. A window that passes is added to instanceList.
 * The add, view, modify, delete and modifiable actions look up entries by key in SerialFile.vFI
 * and hand them to SerialFileModif or SerialFileVisu.
 */
import java.util.Vector;

public class SerialFileChoix extends FenetreChoix {

	protected static int nbInstancesBDF=0;  // nb instances ouvertes
	protected static int nbInstancesSDF=0;  // nb instances ouvertes
	protected static int nbInstancesFDF=0;  // nb instances ouvertes

	/**
	 * Holds only the windows that passed the single-window check; exit removes them.
	 */
	protected static Vector instanceList = new Vector();

	/**
	 * Stamped onto each new SerialFile that ajoutElement creates.
	 */
	protected String prefixeCls;
	String typeFile;
	
	/**
	 * A menu item other than the three known kinds skips the counting and the check entirely.
	 */
	public SerialFileChoix(String pf, String mi) {
		if (Pref.debug) System.out.println("Const. SerialFileChoix ()");
		// verif si deja ouvert, auquel cas message erreur et sortie
		if (mi.equals("SequentialDataFile")) {
			typeFile="SequentialDataFile";
			nbInstancesSDF++;
			if (nbInstancesSDF>1) {
				msgErreurDejaOuvert();
				toBeOpen=false;
				exit();
				return;
			}
		} else if (mi.equals("FactualDataFile")) {
			typeFile="FactualDataFile";
			nbInstancesFDF++;
			if (nbInstancesFDF>1) {
				msgErreurDejaOuvert();
				toBeOpen=false;
				exit();
				return;
			}
		} else if (mi.equals("BufferizedDataFile")) {
			typeFile="BufferizedDataFile";
			nbInstancesBDF++;
			if (nbInstancesBDF>1) {
				msgErreurDejaOuvert();
				toBeOpen=false;
				exit();
				return;
			}
		}

		// arrivé là, ajout à la liste des instances
		instanceList.add(this);
		menuItem=mi;
		prefixeCls=pf;
		afficheFenetre();
		// Renaming is disabled for this kind of choice window.
		bRename.setEnabled(false);
		renommable = false;
	}
	
	protected void ajoutElement() {
		SerialFile si = new SerialFile();
		si.setSerialFileMenuItem(menuItem);
		si.setSerialFileClsFile(prefixeCls);
		// SerialFileModif is opened here with 0, and with 1 for an existing entry in modifElement.
		new SerialFileModif(si,0);
	}
	
	protected void visuElement(String key) {
		int indexCle=SerialFile.rechercheCle(key);
		if (indexCle>-1) {
			SerialFileVisu fi = new SerialFileVisu(((SerialFile)SerialFile.vFI.elementAt(indexCle)),menuItem);
			Generateur.displayWindows.insertWindow(fi);
		}
	}
	
	protected void renameElement(String key) {
		int indexCle=SerialFile.rechercheCle(key);
		if (indexCle>-1) {
			((SerialFile)SerialFile.vFI.elementAt(indexCle)).setModifiable(false);
		}
	}
	
	protected void supprElement(String key) {
		SerialFile.suppr(key);
	}
	
	protected void modifElement(String key) {
		int indexCle=SerialFile.rechercheCle(key);
		if (indexCle>-1) {
			((SerialFile)SerialFile.vFI.elementAt(indexCle)).setModifiable(false);
			new SerialFileModif(((SerialFile)SerialFile.vFI.elementAt(indexCle)),1);
		}
	}
	
	protected boolean estModifiable(String key) {
		int indexCle=SerialFile.rechercheCle(key);
		if (indexCle>-1) {
			return ((SerialFile)SerialFile.vFI.elementAt(indexCle)).isModifiable();
		} else {
			return false;
		}
	}
	
	/**
	 * Returns the names from SerialFile that belong to this window's menu item.
	 */
	protected Vector listeElements() {
		return (SerialFile.getAppliCppNames(menuItem));
	}
	
	/**
	 * Lowers the counter for this window's kind and drops it from instanceList, so a new window of
	 * that kind can open.
	 */
	protected void exit() {
		try {this.finalize();} catch (Throwable throwable) {};
		if (typeFile.equals("SequentialDataFile")) {
			nbInstancesSDF--;
			instanceList.remove(this);
		} else if (typeFile.equals("FactualDataFile")) {
			nbInstancesFDF--;
			instanceList.remove(this);
		} else if (typeFile.equals("BufferizedDataFile")) {
			nbInstancesBDF--;
			instanceList.remove(this);
		}
	}

}
