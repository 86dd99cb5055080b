/*
 * File chooser filter that shows directories and files whose extension equals cls, and hides
 * everything else. Its label is the localized text for key GS_classeDiese.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

// ****************************************************
// Pour le FileChooser
// ****************************************************
class ImageFilterCls extends FileFilter {
        // Accept all directories and all cls files.
        @Override
        public boolean accept(File f) {
                 // Directories always pass so the user can browse into them.
                 if (f.isDirectory()) {
                         return true;
                 }

                 String extension = UtilsFichier.getExtension(f);
                 if (extension != null) {
                         if (extension.equals("cls"))
                                  return true;
                 else {
                                  return false;
                         }
                 }

                 // Reached when the file has no extension, which is rejected.
                 return false;
        }

        // The description of this filter
        @Override
        public String getDescription() {
                 return Dico.getText("GS_classeDiese");
        }
}
