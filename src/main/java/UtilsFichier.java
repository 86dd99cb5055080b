import java.io.File;

// ****************************************************
// Pour le FileChooser : extension d'un fichier
// ****************************************************
class UtilsFichier {

        // extension en minuscules, sans le point ; null si pas d'extension
        public static String getExtension(File f) {
                String ext = null;
                String s = f.getName();
                int i = s.lastIndexOf('.');

                // i > 0 rejects names starting with a dot, and the upper bound rejects a trailing
                // dot. For example "Photo.JPG" gives "jpg", while ".profile" and "a." give null.
                if (i > 0 && i < s.length() - 1) {
                        ext = s.substring(i + 1).toLowerCase();
                }
                return ext;
        }
}
