/*
 * Command-line tool that rewrites, in place, every file of a directory whose path ends with
 * "Entity" and of its direct subdirectories. Each file is read line by line into a temporary file
 * named "tmp" in the same directory. A line containing both "Identify" and a comma is cut at the
 * first comma, closed with ");" and renamed to SetMetaClass. A line mentioning ParentClassId or
 * ParentclassId is dropped, and every other line is copied. The temporary file is then copied back
 * over the source and deleted.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class entityConstructorTranslator
{

    /**
     * Deletes only an existing regular file, so a missing name or a directory is ignored.
     */
    public static void fileDelete (String _fileName)
    { File f = new File(_fileName);
      if ( f.exists() && f.isFile() ) f.delete();
    }
    
    /**
     * Copies text line by line, so every line, including the last, ends with the platform line
     * separator; on IOException a message is printed and the destination may be left partly
     * written.
     */
    public static void fileCopy (String _fileNameSrc, String _fileNameDest)
    {
        try
        {   FileReader fileSrc = new FileReader (_fileNameSrc);
            BufferedReader in = new BufferedReader (fileSrc);
            FileWriter fileDest = new FileWriter (_fileNameDest);
            int bufSize = 8192;	// choix arbitraire -> csq perfs ?
            BufferedWriter out = new BufferedWriter (fileDest, bufSize);

            String fileLine = in.readLine ();
            while (fileLine != null)
            {
                out.write (fileLine, 0, fileLine.length());
                out.newLine ();
                fileLine = in.readLine ();
            }
            in.close ();
            out.close ();
        }
        catch (IOException e)
        { System.out.println ("ERREUR lors de la copie du fichier\n" + _fileNameSrc + "\nvers\n" + _fileNameDest + "\n" + e.toString()); }
    }
    
    /**
     * If translation fails, the temporary file is removed and the return skips the copy back,
     * leaving the source untouched.
     */
    public static void translate (String _rep, String _fileName)
    {
        String s = File.separator;
        String fileNameSrc, fileNameDest ;
        
        fileNameSrc = _rep + s + _fileName ;
        System.out.println ("translate('" + fileNameSrc + "')") ;
        fileNameDest = _rep + s + "tmp" ;

        try
        {   FileReader fileSrc = new FileReader (fileNameSrc);
            BufferedReader in = new BufferedReader (fileSrc);
            FileWriter fileDest = new FileWriter (fileNameDest);
            int bufSize = 8192;	// choix arbitraire -> csq perfs ?
            BufferedWriter out = new BufferedWriter (fileDest, bufSize);

            String fileLine = in.readLine ();
            while (fileLine != null)
            {
                String s1 ;
                // Example: "  Identify(Foo, 3);" keeps "  Identify(Foo", gets ");" appended and
                // becomes "  SetMetaClass(Foo);"; a line with "Identify" but no comma falls
                // through to the next tests.
                if (fileLine.contains ("Identify") && fileLine.contains (","))
                {
                    s1 = fileLine.substring (0, fileLine.indexOf (","));
                    s1 = s1 + ");" ;
                    s1 = s1.replace ("Identify", "SetMetaClass");
                    out.write (s1, 0, s1.length());
                    out.newLine ();
                } else if ((fileLine.contains ("ParentClassId")) || (fileLine.contains ("ParentclassId")))
                    ; // pas de ligne de construction -> on ecrit rien
                else
                {
                    out.write (fileLine, 0, fileLine.length());
                    out.newLine ();
                }
                fileLine = in.readLine ();
            }
            in.close ();
            out.close ();
        }
        catch (IOException e)
        { System.out.println ("ERREUR lors de la traduction du fichier\n" + fileNameSrc + "\nvers\n" + fileNameDest + "\n" + e.toString());
          fileDelete (fileNameDest);
          return; }

        // Only reached after both streams are closed, so the temporary file is complete when it is
        // copied back.
        fileCopy (fileNameDest, fileNameSrc);
        fileDelete (fileNameDest);
    }
    
	/**
	* Command line
	*
	* @param args  the command-line argument: the Entity directory
	*/
	static public void main (String [] args)
	{
            int i ;
            // Paths are joined here with "/", while translate uses File.separator.
            String s = "/";
            
            if (args.length == 0)
            {   System.out.println ("usage : java -jar entityConstructorTranslator.jar <entityFctRep>");
                System.out.println ("<entityFctRep> : /home/usager/DIESE/KBS/bdiese/Toboggan/Fct/Entity");
                System.out.println ("               : ../KBS/bdiese/Toboggan/Fct/Entity");
                System.out.println (" (Cygwin)      : C:\\\\cygwin\\\\home\\\\usager\\\\DIESE\\\\KBS\\\\bdiese\\\\Toboggan\\\\Fct\\\\Entity");
                System.out.println ("               : C:/cygwin/home/usager/DIESE/KBS/bdiese/Toboggan/Fct/Entity");
                System.exit (0);
            }
                                   
            String sPath = args[0];
            // The check is on the literal suffix, so a path with a trailing separator is rejected.
            if (!sPath.endsWith ("Entity"))
            {   System.out.println ("usage : java -jar entityConstructorTranslator.jar <entityFctRep>");
                System.out.println ("<entityFctRep> : /home/usager/DIESE/KBS/bdiese/Toboggan/Fct/Entity");
                System.out.println ("               : ../KBS/bdiese/Toboggan/Fct/Entity");
                System.exit (0);
            }
            
            File f = new File (sPath);
            // The File array and the name array come from two separate listings and are read with
            // the same index, so fl[i] is taken as the name of ff[i]; both listings are taken
            // before any tmp file is created.
            File [] ff = f.listFiles ();
            String [] fl = f.list ();
            int nbEntities = ff.length ;
            for (i=0 ; i<nbEntities ; i++)
                if (ff[i].isDirectory())
                {
                    String rep = fl[i] ;
                    // Only one level of subdirectories is walked; an entry inside one that is
                    // itself a directory cannot be opened as a FileReader, so translate prints its
                    // error for it.
                    String [] fll = ff[i].list ();
                    int nbFic = fll.length ;
                    for (int j=0 ; j<nbFic ; j++)
                        translate (sPath + s + rep, fll[j]) ;
                }
                else
                {
                    String fil = fl[i] ;
                    translate(sPath, fil) ;
                }
	}
}
