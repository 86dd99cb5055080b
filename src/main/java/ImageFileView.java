/*
 * Gives a JFileChooser its own icon and localized type text for files ending in sim or cls. Every
 * other answer is null, which hands the choice to the look and feel's default view. Extensions
 * come from UtilsFichier.getExtension and are matched with equals against lowercase text. Type
 * texts come from Dico keys.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

// ****************************************************
// Gere l'affichage d'un logo pour les fichiers .sim
// et .cls dans le chooser
// ****************************************************
class ImageFileView extends FileView {
        Toolkit tk = Toolkit.getDefaultToolkit();
        /**
         * The images load once per view from classpath resources next to this class, under Images.
         */
        Image iS = tk.getImage ( getClass().getResource("Images/simIcon.gif"));
        Image iC = tk.getImage ( getClass().getResource("Images/clsIcon.gif"));

        ImageIcon simIcon = new ImageIcon( iS);
        ImageIcon clsIcon = new ImageIcon( iC);

        public String getName(File f) {
                 return null; //let the L&F FileView figure this out
        }

        public String getDescription(File f) {
                 return null; //let the L&F FileView figure this out
        }

        public Boolean isTraversable(File f) {
                 return null; //let the L&F FileView figure this out
        }

        public String getTypeDescription(File f) {
                 String extension = UtilsFichier.getExtension(f);
                 String type = null;

                 // With no extension or any other one, the result stays null and the default
                 // description is used.
                 if (extension != null) {
                          if (extension.equals("sim"))
                                  type = Dico.getText("GS_simulateurSim");
                          else if (extension.equals("cls"))
                                  type = Dico.getText("GS_classeDiese");
                 }
                 // Example: a file ending in sim gets the text for key GS_simulateurSim.
                 return type;
        }

        public Icon getIcon(File f) {
                 String extension = UtilsFichier.getExtension(f);
                 Icon icon = null;

                 // Same extension test as getTypeDescription; unmatched files return null and get
                 // the default icon.
                 if (extension != null) {
                          if (extension.equals("sim"))
                                  icon = simIcon;
                          else if (extension.equals("cls"))
                                  icon = clsIcon;
        }
        return icon;
 }
}
