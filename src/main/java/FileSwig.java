import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * <b>FileSwig</b>
 * <br />  <i>Classe generant le contenu du fichier appli.i</i>
 * <br /><hr />
 *
 */

public class FileSwig
{

    // Vecteur contenant la liste des librairies inclues dans les entetes
    private Vector vLibrary;

    // Le repertoire vers les fichiers .i
    private String repSwigIncl;

    // *** Pour ecriture ***

    /** Nom de base des fichiers applicatifs */
    String [] AppFilesToSwig = new String[] {
       Pref.prefixeCpp+"Function",
       Pref.prefixeCpp+"Types", };

    /** Classes supplementaires à swigger */
    String [][] DieseFilesToInclude =
        new String [][] {
                         new String[] { },
                         new String[] { }
    };

    /**
     * repSwigIncl ends with a separator, so file names are appended to it directly.
     */
    FileSwig()
    {
        // Attribution du chemin d'acces au repertoire swig
        repSwigIncl = GestionSimulateur.getRepSimulateur() + Generateur.separateur
            + GestionSimulateur.getNomSimulateur() + Generateur.separateur
            + "swig" + Generateur.separateur + "incl" + Generateur.separateur;

        vLibrary = new Vector();

        // 1- Prise en compte des classes de base pour Swig
        for (int i=0 ; i<AppFilesToSwig.length ; i++)
        {
            // Each entry is a base name, used as NAME.h in the include directory and NAME.i in
            // repSwigIncl. DieseFilesToInclude is read at the same index, so it needs at least as
            // many rows as vLibrary has entries.
            vLibrary.add(AppFilesToSwig[i]);
        }
    }

    /**
     * Ecrit l'arborescence du fichier appli.i
     */
    public void creatAppli_i()
	{
		try {
		
		if (vLibrary != null)
		{
		
		    FileWriter iFile = null;
		
		    // A niveauMoteur below 1 gives appli.i, module appli and appli.h, and otherwise C_ is
		    // prefixed to all three. The three tests below must agree.
		    if (GestionSimulateur.niveauMoteur<1)
		    {
                iFile = new FileWriter(repSwigIncl+"appli.i");
		    }
		    else
		    {
                iFile = new FileWriter(repSwigIncl+"C_appli.i");
		    }
			
			BufferedWriter bfw = new BufferedWriter(iFile,Generateur.myBufferedWriterSize);
		
			if (GestionSimulateur.niveauMoteur<1)
			{
				Classes.ecritLigne(bfw,"%module appli");
			}
			else
			{
				Classes.ecritLigne(bfw,"%module C_appli");
			}
			// Les include specifiques (apres le préfixe %)
			Classes.ecritLigne (bfw,"%{");
			// le fichier d'en tete
			String fichierEnTete;
		
			if (GestionSimulateur.niveauMoteur<1)
			{
				fichierEnTete = Generateur.getRepInclude() + "appli" + ".h";
			}
			else
			{
				fichierEnTete = Generateur.getRepInclude() + "C_appli" + ".h";
			}
		
			// The header path is getRepInclude() plus the file name with nothing between, so that
			// directory string must end with a separator.
			Classes.ecritLigne(bfw,"\t#include \"" + fichierEnTete +"\"");
			Classes.ecritLigne(bfw,"%}");
			Classes.ecritLigne(bfw,"");
			// One %include line per library, in vector order, after the %{ %} block.
			for (int i=0 ; i<vLibrary.size() ; i++)
			{
				String nomLib = (String)vLibrary.elementAt(i);
				Classes.ecritLigne(bfw,"%include \""
								   + repSwigIncl + nomLib + ".i\"");
			}
		
			bfw.close();
		
		 }
		} 
		catch (IOException e) 
		{
			System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : "+e.toString());
			// Any write failure ends the whole program.
			System.exit(0);
		}
	
		// On lance la creation des differents fichiers d'extension .i de l'arborescence
		creatAllOthersFiles_i();
	}
 
 /**
	* Ecrit l'ensemble des fichiers .i de l'arborescence ...
	*/
	private void creatAllOthersFiles_i()
	{
		try {
		
			if (vLibrary != null)
			{
				String NomLibRac = null;
				String fichierI = null;
				String fichierH = null;
				String CheminDuFichierI = null;
			 	// On parcours le vecteur
				for (int i=0 ; i<vLibrary.size() ; i++)
				{
                    //----------------------------
					// Nom du fichier .h
					NomLibRac = (String)vLibrary.elementAt(i);
					// Example: base name "xFunction" reads xFunction.h and writes xFunction.i.
					fichierH = NomLibRac + ".h";
					fichierI = NomLibRac + ".i";
					CheminDuFichierI = repSwigIncl + fichierI;
		
                    FileWriter iFile = new FileWriter(CheminDuFichierI);
                    BufferedWriter bfw = new BufferedWriter(iFile,Generateur.myBufferedWriterSize);
		
					Classes.ecritLigne(bfw,"//====================================================" );
					Classes.ecritLigne(bfw,"//FILE: " + fichierI);
					Classes.ecritLigne(bfw,"//" );
					Classes.ecritLigne(bfw,"//TYPE: Interfaces generees par swig");
					Classes.ecritLigne(bfw,"//DESCRIPTION: Interfaces de la classe"
									   + NomLibRac);
					Classes.ecritLigne(bfw,"//====================================================" );
					Classes.ecritLigne(bfw,"" );
		
					// Insertion des librairies supplementaires
					int tailleTableau = 0;
					String [] tableauTemp;
			
					// Row i holds the extra includes for library i. Empty rows add nothing.
					tableauTemp = DieseFilesToInclude[i];
					tailleTableau = tableauTemp.length;
		
					for (int p=0 ; p<tailleTableau ; p++)
					{
						Classes.ecritLigne(bfw,"%include \"" + tableauTemp[p] + "\"");
					}
					Classes.ecritLigne(bfw,"" );
		
					// On ouvre un fichier en lecture
                    try {
							FileReader fichier = new FileReader(Generateur.getRepInclude()
																+ fichierH) ;
                            BufferedReader buffer = new BufferedReader(fichier);
							String ligneTemp;
							boolean ecriture = true;    // Indique le blocage de l'ecriture
					
							// Recopie du fichier .h sans directives ni commentaires
							String str = buffer.readLine();
							while (str != null) // Detection de fin de fichier
							{
								// Only '#' in the first column is dropped, so indented directives
								// are copied.
								if (!str.startsWith("#"))
								{
									// Recherche des doubles slash ...
									if (str.indexOf("//") > -1)
									{
										ligneTemp = suppDoubleSlashComment(str.toCharArray());
										str = ligneTemp;
									}
									/* Recherche des slashstar ... */
									if (str.indexOf("/*") > -1)
									{
										ecriture = false;
										if (str.indexOf("*/") > -1)
										{
											// commentaire sur une ligne
											ecriture = true;
											ligneTemp = suppSlashStarComment(str);
											str = ligneTemp;
										}
									}
									// Controle de l'activation de l'ecriture
									// c'est à dire du non commentaire
        						    if ((ecriture == true) && (str.trim().length() > 0))
									{
										// Blank lines are dropped.
										Classes.ecritLigne(bfw,str);
									}
									// Fin d'un commentaire multi-lignes : on reactive l'ecriture
									if (str.indexOf("*/") > -1)
									{
										ecriture= true;
									}
								}
        						// Ligne suivante ...
								str = buffer.readLine();
							}
							buffer.close();
		
					}
					catch (IOException e) 
					{
						System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : "+e.toString());
						System.exit(0);
					} // Fin du try
					
					
					bfw.close();
				}
			}
		}
		catch (IOException e) 
		{
			System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : "+e.toString());
			System.exit(0);
		}
	
	}

 private String suppDoubleSlashComment(char[] car)
 {
    // Copies characters up to the first "//" and keeps any single '/'. A "//" inside a string
    // literal also cuts the line. Example: "int a; // x" gives "int a; ".
    String ligneTemp = "";
    boolean actif = true;

    // on parcours la chaine jusqu'au premier '//'
    for (int p=0 ; p<car.length && actif==true ; p++)
    {
        if (car[p] != '/' || p+1 >= car.length || car[p+1] != '/')
        {
        Character transfo = new Character(car[p]);
        ligneTemp = ligneTemp + transfo.toString();
        }
        else
        {
            actif = false;
        }
    }

    return ligneTemp;
 }

 private String suppSlashStarComment(String ligne)
 {
    int deb = ligne.indexOf("/*");
    String ligneTemp = "";
    String avant = "";
    String apres = "";
    if (deb > -1)
    {	// Il y a un commentaire
        // avant ...
        avant = ligne.substring(0,deb);
        int fin = ligne.indexOf("*/");
        if (fin > -1)
        {
        // apres ...
        apres = ligne.substring(fin+2, ligne.length());
        ligneTemp = avant + apres;
        // Recherche récursive ...
        if (ligneTemp.indexOf("/*") > -1)
        {
        return suppSlashStarComment(ligneTemp);
        }
        else
        {
        return ligneTemp;
        }
        }
        else
        { // si absence de fin de commentaire
        return ligne;
        }

    }
    else
    { // si aucun slash star ...
    return ligne;
    }
 }


}
