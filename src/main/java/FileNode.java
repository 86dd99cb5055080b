import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Wraps one File. Tree nodes hold it inside an IconData.
 */
class FileNode {

    /*************************************
    /* Atributs
    /*************************************/

    /** L'icone du repertoire ferme */
    private static final String ICON_CLOSEDFOLDER  = "Images/folderClose.gif";
    /** L'icone du repertoire ouvert */
    private static final String ICON_EXPANDEDFOLDER = "Images/folderOpen.gif";
    /** L'icone de fichier */
    private static final String ICON_FILE  = "Images/droit.gif";
    /** Attribut le fichier */
    protected File m_file;


    /*************************************
    /* Methodes
    /*************************************/

    /**
     *  Constructeur
     */
    public FileNode(File file) {

        m_file = file;
    }

    /**
     * Retourne le fichier
     * @return <code>File</code> Le fichier
     */
    public File getFile() {

        return m_file;
    }

    /**
     * Renomme le fichier courant
     * @param nouveauNom Le nouveau nom du fichier
     */
    public void renameFile(String nouveauNom) {

        String parent = m_file.getParent();
        // The new name must be a bare name, because it is joined to the current parent directory
        // with Generateur.separateur.
        File nouv = new File(parent+Generateur.separateur+nouveauNom);
        m_file.renameTo(nouv);

    }

    /**
     * Retourne le nom du noeud
     * @return <code>String</code> Le nom du noeud
     */
    public String toString() {
        // A filesystem root such as "/" has an empty name, so its path is shown instead.
        return m_file.getName().length() > 0 ? m_file.getName() : m_file.getPath();
    }

    /**
     * Retourne le nom du fichier
     * @return <code>String</code> Le nom du fichier
     */
    public String getName() {
        return m_file.getName();
    }

    /**
     * Retourne le chemin du fichier
     * @return <code>String</code> Le chemin du fichier
     */
    public String getPath(){
        return m_file.getPath();
    }

    /**
     * Remplace les fils du noeud par les entrees triees du repertoire,
     * chacune munie d'un fils factice pour pouvoir etre developpee ensuite
     * @param parent Le noeud a developper
     * @return <code>boolean</code> false si le noeud n'a pas de fils factice
     */
    public boolean expand(DefaultMutableTreeNode parent) {

        // Every node created below gets one placeholder child so the tree shows it as expandable.
        // Expanding replaces that placeholder with the real entries.
        DefaultMutableTreeNode flag = (DefaultMutableTreeNode)parent.getFirstChild();

        if (flag==null) {   // No flag
            return false;
        }

        parent.removeAllChildren();

        File[] files = listFiles();

        // Not a directory, or the listing failed: the node is left with no children but still
        // counts as expanded.
        if (files==null) {
            return true;
        }

        Vector v = new Vector();

        for (int k=0; k<files.length; k++) {

            File f = files[k];

            // When the first display choice is selected, only directories are listed.
            if (FenetreGestRep.getDisplayChoice().equals(FenetreGestRep.choiceList[0]) && !f.isDirectory()){
                continue;
            }

            FileNode newNode = new FileNode(f);

            // Insertion triee par nom
            boolean isIns = false;
            // This is an insertion sort by case-insensitive name. An equal name goes after the
            // existing ones, so listing order is kept among equals.
            for (int i=0; i<v.size(); i++) {
                FileNode nd = (FileNode)v.elementAt(i);
                if (newNode.compareTo(nd)<0) {
                    v.insertElementAt(newNode, i);
                    isIns = true;
                    break;
                }
            }
            if (!isIns)
                v.addElement(newNode);
        }

        for (int k=0; k<v.size(); k++) {

            FileNode nd = (FileNode)v.elementAt(k);
            IconData idata;

            if (nd.getFile().isDirectory()) {
                idata = new IconData(getIconFolder(), getIconExpandedFolder(), null, nd);
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(idata);
                parent.add(node);
                node.add( new DefaultMutableTreeNode(new Boolean(true)) );
            }
            else {
                idata = new IconData(null, null, getIconFile(), nd);
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(idata);
                parent.add(node);
                // Files also get a placeholder child. Expanding a file finds it is not a directory
                // and leaves it empty.
                node.add( new DefaultMutableTreeNode(new Boolean(true)) );
            }
        }

        return true;
    }

    /**
     * Controle que le repertoire contient au moins un sous repertoire
     * @return <code>boolean</code> Le resultat du controle
     */
    public boolean hasSubDirs() {

        File[] files = listFiles();

        if (files == null) {
            return false;
        }

        for (int k=0; k<files.length; k++) {
            if (files[k].isDirectory()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compare les noms de fichiers sans tenir compte de la casse
     */
    public int compareTo(FileNode nd) {

        // Case is ignored, so "Readme" and "readme" compare equal.
        return m_file.getName().compareToIgnoreCase(nd.m_file.getName());
    }

    /**
     * Liste le contenu filtre du repertoire, ou null si ce n'est pas un repertoire
     */
    protected File[] listFiles() {

        FenetreGestRep.getDisplayChoice();

        if (!m_file.isDirectory())
            return null;

        try {
            // File.listFiles itself returns null when the directory cannot be read. A thrown
            // exception shows a warning and also yields null.
            return m_file.listFiles(new DirectoryFilter());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null,
                "Error reading directory "+m_file.getAbsolutePath(),
                "Warning", JOptionPane.WARNING_MESSAGE);
            return null;
        }
    }

    private ImageIcon getIconFolder() {

        // Looked up with getResource relative to this class, so the Images folder must be on the
        // classpath beside it. A new ImageIcon is built on every call.
        Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource(ICON_CLOSEDFOLDER));
        return new ImageIcon(image);
    }

    private ImageIcon getIconExpandedFolder() {

    	Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource(ICON_EXPANDEDFOLDER));
    	return new ImageIcon(image);
    }

    private ImageIcon getIconFile() {

        Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource(ICON_FILE));
        return new ImageIcon(image);
    }

}
