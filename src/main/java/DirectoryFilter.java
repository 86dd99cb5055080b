import java.io.File;
import java.io.FileFilter;

/**
 *  description  : Class DirectoryFilter permet de filtrer pour
 *  le choix dans le gestionnaire des fichiers.
 *
 */
class DirectoryFilter implements FileFilter {

	/**
	 * Exclus les repertoires source, include, exec,
	 * Liv et swig ainsi que les fichiers HeaderFiles.list
	 */
	public boolean accept(File f) {
		// Directories are excluded by exact, case-sensitive name. Every other file passes unless
		// its name begins with "HeaderFiles.list", so longer names with that prefix are excluded
		// too.
		if (f.isDirectory()) {
			String nom = f.getName();
			if (nom.equals("source") || nom.equals("include") || nom.equals("exec") || nom.equals("Liv") 
				|| nom.equals("swig")) {
				return false;
			} else {
				return true;
			}
		} else {
			if (f.getName().startsWith("HeaderFiles.list")) {
				return false;
			} else {
				return true;
			}
		}
	}
    

	/**
	 * donne une description pour le type de fichier.
	 */
	public String getDescription() {
		return "Filtre 'Directory'";
	}
}
