/*
 * Looks up interface texts in the "Textes" resource bundle, using the locale chosen from
 * Pref.langue. chtLangue sets currentLocale to French by default, or to English for "Anglais", and
 * counts its calls in nbInstance. getText calls chtLangue first if it has never run, so a locale
 * is always set before the lookup. A missing key is printed and returned as " ???? ".
 */
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *  description  : Class Dico contient les mots de l'application
 */
    public class Dico {

        /**
         * Set only by chtLangue and read by getText for every bundle lookup.
         */
        public static Locale currentLocale;
        private static int nbInstance = 0;

        /**
         * Constructeur
         */
        public Dico() {
            chtLangue();
        }

        /**
         * recupere les textes
         */
        static String getText(String mot) {
            String entree = "";
            // Ensures currentLocale is set when getText runs before any Dico is built or chtLangue
            // is called.
            if (nbInstance < 1) {
                chtLangue();
            }
            
            try {
                entree = (ResourceBundle.getBundle("Textes", currentLocale)).getString(mot);
            } catch (MissingResourceException e) {
                System.out.println("key = " + mot + " value = '" + entree + "'" + " dans lexique " + currentLocale.toString());
                entree = " ???? ";
            }
            entree.trim();
            return entree;
        }
        
        /**
         * Charge les mots en fonction de la langue choisie dans
         * Préférence
         */
        public static void chtLangue() {

            nbInstance++;
            currentLocale = Locale.FRENCH;
            int i = 0;
            if (Pref.debug) {
                System.out.println("Langue : '" + Pref.langue + "'");
            }
            // "Francais" or an empty value selects French and "Anglais" selects English; any other
            // value leaves i at 0, so the French default set above remains.
            if (Pref.langue.equals("")) i = 1;
            if (Pref.langue.equals(null)) i = 1;
            if (Pref.langue.equals("Francais")) i = 1;
            if (Pref.langue.equals("Anglais")) i = 2;
            switch (i) {
                case 1 :
                    if (Pref.debug) {
                        System.out.println("Charge les mots 'Francais'");
                    }
                    currentLocale = Locale.FRENCH;
                    
                    break;
                case 2 :
                    if (Pref.debug) {
                        System.out.println("Charge les mots 'Anglais'");
                    }
                    currentLocale = Locale.ENGLISH;
                    break;
				default:	
            }    
        }      
    }
