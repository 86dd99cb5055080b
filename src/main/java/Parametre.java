/*
 * Collects parameters into seven parallel vectors indexed alike: group, two identifiers, type,
 * value, comment and a confirmation flag. lectureParametres clears them and parses pattern.par
 * from the directory given by Generateur.getRepLiv(), marking each stored row "F".
 * rechercheParametres then scans C++ sources for parameter-reader calls and global parameter
 * variables, marking known pairs "V" and appending new ones. Both readers share nomFichierIn,
 * bufferIn and eof, so each file must be opened through ouverturePourLecture, read, and closed
 * before the next one is opened.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

class Parametre {
	private FileReader fichierIn;
	private BufferedReader bufferIn;
	private String nomFichierIn = "";


	/**
	 * Kept at equal length: every add appends to all seven, so one index addresses one parameter
	 * across them.
	 */
	private Vector paramGroupe;
	private Vector paramIdent1;
	private Vector paramIdent2;
	private Vector paramType;
	private Vector paramValeur;
	private Vector paramComment;
	/**
	 * "F" for rows read from the file and "V" for rows seen in the sources; a file row that is
	 * found in the sources is switched to "V".
	 */
	private Vector paramConfirm;

	/**
	 * Set true at end of input or at the source scan's stop line; ouverturePourLecture resets it
	 * for the next file.
	 */
	public boolean eof = false;

	public Parametre() {
		if (Pref.debug)
			System.out.println("Parametre ...");
		paramGroupe = new Vector(5, 5);
		paramIdent1 = new Vector(5, 5);
		paramIdent2 = new Vector(5, 5);
		paramType = new Vector(5, 5);
		paramValeur = new Vector(5, 5);
		paramComment = new Vector(5, 5);
		paramConfirm = new Vector(5, 5);
	}

	public void lectureParametres() {
		if (Pref.debug)
			System.out.println("lectureParametres (s) ...");

		if (!paramGroupe.isEmpty())
			paramGroupe.removeAllElements();
		if (!paramIdent1.isEmpty())
			paramIdent1.removeAllElements();
		if (!paramIdent2.isEmpty())
			paramIdent2.removeAllElements();
		if (!paramType.isEmpty())
			paramType.removeAllElements();
		if (!paramValeur.isEmpty())
			paramValeur.removeAllElements();
		if (!paramComment.isEmpty())
			paramComment.removeAllElements();
		if (!paramConfirm.isEmpty())
			paramConfirm.removeAllElements();

		nomFichierIn = Generateur.getRepLiv() + "pattern.par";

		if (exist(nomFichierIn)) {
			ouverturePourLecture();
			litFichierParam();
			fermetureApresLecture();
		}
	}

	/**
	 * Returns true only if at least one file ending in "cc" was scanned and the last one scanned
	 * passed; a rejected identifier stops the scan at that file, and with no such files the result
	 * stays false.
	 */
	public boolean rechercheParametres() {
		if (Pref.debug)
			System.out.println("rechercheParametres ...");

		boolean retour = false;

		String repCpp = Generateur.getRepCpp();

		File ref = new File(repCpp);
		String[] listeFiles = ref.list();
		for (int i = 0, j = listeFiles.length; i < j; i++) {
			nomFichierIn = repCpp + listeFiles[i];

			if (exist(nomFichierIn) && listeFiles[i].endsWith("cc")) {
				ouverturePourLecture();
				retour = rechercheDansProgCpp(listeFiles[i]);
				fermetureApresLecture();
				if (!retour)
					break;
			}
		}
		return retour;
	}

	private boolean exist(String nomFichier) {
		if (Pref.debug)
			System.out.println("Controle existance du fichier ...");

		File fichierTmp = new File(nomFichier);

		if (!fichierTmp.exists()) {
			return false;
		} else {
			return true;
		}
	}

	private void ouverturePourLecture() {
		if (Pref.debug)
			System.out.println("OuverturePourLecture d'un fichier texte ...");
		try {
			fichierIn = new FileReader(nomFichierIn);
			bufferIn = new BufferedReader(fichierIn);
			eof = false;
		}

		catch (IOException e) {
			System.out.println("ERREUR, Erreur lors de l'ouverturePourLecture du fichier"
					+ " : " + e.toString());
		}
	}

	private void fermetureApresLecture() {
		try {
			fichierIn.close();
		} catch (IOException e) {
			System.out.println("ERREUR, Erreur lors de la fermeture du fichier. " + e.toString());
		}
	}

	/**
	 * Expects each line as group, first identifier, second identifier, FenetreParam.affectSymb,
	 * value, comment, FenetreParam.endSymb, where identifiers, value and comment may be
	 * double-quoted. A known group keyword is cut off by its length, and any other group ends at
	 * the first space. An unquoted value runs up to the next double quote, and an unquoted comment
	 * runs up to endSymb.
	 */
	private void litFichierParam() {
		String ligne = "";
		String groupe, type, ident1, ident2, comment, valeur;
		while (!eof) {
			groupe = "";
			type = "";
			ident1 = "";
			ident2 = "";
			comment = "";
			valeur = "";
			boolean isComment = false;

			try {
				ligne = bufferIn.readLine();
				if (ligne == null) {
					if (Pref.debug)
						System.out.println("FIN FICHIER DETECTE");
					eof = true;
				} else {
					ligne = ligne.trim();

					// The comment text is kept whole as the group and the line is emptied; the
					// parsing below then throws IndexOutOfBoundsException on the empty line, which
					// is caught, so the row is stored with only the group filled.
					if (ligne.startsWith("//")) {
						groupe = ligne;
						ligne = "";
						isComment = true;
					}

					if (ligne.startsWith("SIMU")) {
						groupe = "SIMU";
						ligne = ligne.substring(4, ligne.length());
					} else if (ligne.startsWith("ENTITY")) {
						groupe = "ENTITY";
						ligne = ligne.substring(6, ligne.length());
					} else if (ligne.startsWith("EVENT")) {
						groupe = "EVENT";
						ligne = ligne.substring(5, ligne.length());
					} else if (ligne.startsWith("FILE")) {
						groupe = "FILE";
						ligne = ligne.substring(4, ligne.length());
					} else if (ligne.startsWith("PROCESS")) {
						groupe = "PROCESS";
						ligne = ligne.substring(7, ligne.length());
					} else {
						int espace1 = ligne.indexOf(" ");
						groupe = ligne.substring(0, espace1);
						ligne = ligne.substring(espace1, ligne.length());
					}

					ligne = ligne.trim();

					if (ligne.startsWith("\"")) {
						ligne = ligne.substring(1, ligne.length());
						int guillemet1 = ligne.indexOf("\"");
						ident1 = ligne.substring(0, guillemet1);
						ligne = ligne.substring(guillemet1 + 1, ligne.length());
					} else {
						int espace1 = ligne.indexOf(" ");
						ident1 = ligne.substring(0, espace1);
						ligne = ligne.substring(espace1, ligne.length());
					}

					ligne = ligne.trim();

					if (ligne.startsWith("\"")) {
						ligne = ligne.substring(1, ligne.length());
						int guillemet1 = ligne.indexOf("\"");
						ident2 = ligne.substring(0, guillemet1);
						ligne = ligne.substring(guillemet1 + 1, ligne.length());
					} else {
						int espace1 = ligne.indexOf(" ");
						ident2 = ligne.substring(0, espace1);
						ligne = ligne.substring(espace1, ligne.length());
					}

					ligne = ligne.trim();

					ligne = ligne.substring(FenetreParam.affectSymb.length(),
							ligne.length());

					ligne = ligne.trim();

					if (ligne.startsWith("\"")) {
						ligne = ligne.substring(1, ligne.length());
						int guillemet1 = ligne.indexOf("\"");
						valeur = ligne.substring(0, guillemet1);
						// Skips the closing quote and one more character: for 12" "speed" the cut
						// at 2 + 2 leaves "speed".
						ligne = ligne.substring(valeur.length() + 2,
								ligne.length());
					} else {
						int espace1 = ligne.indexOf("\"");
						valeur = ligne.substring(0, espace1);
						ligne = ligne.substring(valeur.length(), ligne.length());
					}

					ligne = ligne.trim();

					if (ligne.startsWith("\"")) {
						ligne = ligne.substring(1, ligne.length());
						int guillemet1 = ligne.indexOf("\"");
						comment = ligne.substring(0, guillemet1);
						ligne = ligne.substring(comment.length() + 2,
								ligne.length());
					} else {
						int espace1 = ligne.indexOf(FenetreParam.endSymb);
						comment = ligne.substring(0, espace1);
						ligne = ligne
								.substring(comment.length(), ligne.length());
					}


					// A non-empty value that compares below FenetreParam.lowestValueString is
					// taken as a number: Real when a dot appears after its first character,
					// otherwise Integer. Anything else, including an empty value, is a String.
					if (valeur.length() != 0
							&& valeur.compareTo(FenetreParam.lowestValueString) < 0) {
						if (valeur.indexOf('.') > 0)
							type = "Real";
						else
							type = "Integer";
					} else
						type = "String";
				}
			}

			catch (IOException e) {
				if (Pref.debug)
					System.out.println("ERREUR, Erreur lors de la lecture ... "
							+ e.toString());
			} catch (IndexOutOfBoundsException eJr) {
				if (Pref.debug)
					System.out.println("ERREUR, Erreur lors de la lecture ... "
							+ eJr.toString());
			}

			groupe = groupe.trim();
			ident1 = ident1.trim();
			ident2 = ident2.trim();
			type = type.trim();
			valeur = valeur.trim();
			comment = comment.trim();

			// Blank lines and the final end-of-file pass leave the first identifier empty, so they
			// are dropped; comment lines are kept.
			if (ident1.length() > 0 || isComment) {
				paramGroupe.addElement(groupe);
				paramIdent1.addElement(ident1);
				paramIdent2.addElement(ident2);
				paramType.addElement(type);
				paramValeur.addElement(valeur);
				paramComment.addElement(comment);
				paramConfirm.addElement("F");
			}

			if (Pref.debug) {
				System.out.println("\tLit Param - groupe  : '" + groupe + "'");
				System.out.println("\tLit Param - ident1  : '" + ident1 + "'");
				System.out.println("\tLit Param - ident2  : '" + ident2 + "'");
				System.out.println("\tLit Param - type    : '" + type + "'");
				System.out.println("\tLit Param - valeur  : '" + valeur + "'");
				System.out.println("\tLit Param - comment : '" + comment + "'");
				System.out.println("\t----------------------");
			}
		}
	}

	/**
	 * UserTypes.cc is not read and counts as passing. Lines are read until end of file or a line
	 * holding both "InitParameterGlobalVariables" and "void". A line is checked for reader calls
	 * first, and for g*Param_ globals only if it has none. A false result stops the loop after the
	 * current line.
	 */
	private boolean rechercheDansProgCpp(String ficProg) {
		boolean retour = true;
		if (ficProg.equals("UserTypes.cc")) {

			return true;
		}
		boolean detect = false;

		if (ficProg.equals("UserFunction.cc"))
			detect = true;

		String ligne = "";

		while (!eof && retour) {
			try {
				ligne = bufferIn.readLine();
				// reading stops at the InitParameterGlobalVariables definition
				if (ligne == null
						|| (ligne.indexOf("InitParameterGlobalVariables") > -1
						&& ligne.indexOf("void") > -1)) {
					if (Pref.debug)
						System.out.println("FIN FICHIER DETECTE");
					eof = true;
				}

				else if (ligne.indexOf("ParameterValue") > -1
						) {
					if (Pref.debug)
						System.out.println("ParameterValue Ok : " + ligne);
					int index = -1;
					do {
						index = ligne.indexOf("GetRealParameterValue");
						if (index > -1) {
							retour = traitement("Real", ligne);
							// Cuts past the matched name, which is 21, 20 or 23 characters long,
							// so the loop finds the next call on the same line.
							ligne = ligne.substring(index + 21);
						}
						else {
							index = ligne.indexOf("GetIntParameterValue");
							if (index > -1) {
								retour = traitement("Integer", ligne);
								ligne = ligne.substring(index + 20);
							}
							else {
								index = ligne
										.indexOf("GetStringParameterValue");
								if (index > -1) {
									retour = traitement("String", ligne);
									ligne = ligne.substring(index + 23);
								}

							}
						}
					} while (index > -1);
				} else if (ligne.indexOf("Param_") > -1
						 ) {
					if (Pref.debug)
						System.out.println("gXxParam_id1_id2_ Ok : " + ligne);
					int index = -1;
					do {
						index = ligne.indexOf("gRealParam_");
						if (index > -1) {
							retour = traitementGV("Real", ligne);
							// 11, 10 and 13 are the lengths of gRealParam_, gIntParam_ and
							// gStringParam_.
							ligne = ligne.substring(index + 11);
						}
						else {
							index = ligne.indexOf("gIntParam_");
							if (index > -1) {
								retour = traitementGV("Integer", ligne);
								ligne = ligne.substring(index + 10);
							}
							else {
								index = ligne.indexOf("gStringParam_");
								if (index > -1) {
									retour = traitementGV("String", ligne);
									ligne = ligne.substring(index + 13);
								}

							}
						}
					} while (index > -1);
				}
			}

			catch (IOException e) {
				if (Pref.debug)
					System.out.println("ERREUR, Erreur lors de la lecture ... "
							+ e.toString());
			}
		}
		return retour;
	}

	/**
	 * Takes the two quoted arguments after the first "ParameterValue" in the line: for
	 * GetIntParameterValue("speed", "max"), mot1 is speed and mot2 is max. If any quote is
	 * missing, the line is ignored and true is returned. An identifier containing an underscore or
	 * a hyphen raises a warning dialog and returns false.
	 */
	private boolean traitement(String type, String ligne) {
		boolean dejaPresent = false;

		boolean retour = true;

		ligne = ligne.substring(ligne.indexOf("ParameterValue"), ligne.length());

		int parentheseOuvrante = ligne.indexOf("(\"");
		if (parentheseOuvrante < 0)
			return retour;
		ligne = ligne.substring(parentheseOuvrante + 2, ligne.length());
		int guillemetFermant = ligne.indexOf("\"");
		if (guillemetFermant < 0)
			return retour;
		String mot1 = ligne.substring(0, guillemetFermant);
		ligne = ligne.substring(guillemetFermant + 2, ligne.length());

		guillemetFermant = ligne.indexOf("\"");
		if (guillemetFermant < 0)
			return retour;
		ligne = ligne.substring(guillemetFermant + 1, ligne.length());
		guillemetFermant = ligne.indexOf("\"");
		if (guillemetFermant < 0)
			return retour;
		String mot2 = ligne.substring(0, guillemetFermant);

		mot1 = mot1.trim();
		mot2 = mot2.trim();
		type = type.trim();

		if ((mot1.indexOf("_") > -1) || (mot2.indexOf("_") > -1)
				|| (mot1.indexOf("-") > -1) || (mot2.indexOf("-") > -1)) {
			JOptionPane.showMessageDialog(Generateur.theGenerator, Dico.getText("FGL_underscoreInId") + "\n"
					+ mot1 + " " + mot2 , Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
			retour = false;
		} else {
			if (Pref.debug) {
				System.out.println("\tParametreValue -TYPE : " + type);
				System.out.println("\tParametreValue -MOT1 : " + mot1);
				System.out.println("\tParametreValue -MOT2 : " + mot2);
			}

			// Matches on the two identifiers only; an existing row keeps its type and group, and
			// only its flag becomes "V".
			for (int i = 0, j = paramType.size(); i < j; i++) {
				if (((String) paramIdent1.elementAt(i)).equals(mot1)
						&& ((String) paramIdent2.elementAt(i)).equals(mot2)) {
					dejaPresent = true;
					paramConfirm.setElementAt("V", i);
					break;
				}
			}

			// New pairs join group ENTITY with a default value of "0" for Integer, "0.0" for Real
			// and empty for String.
			if (!dejaPresent) {
				paramGroupe.addElement("ENTITY");
				paramType.addElement(type);
				paramIdent1.addElement(mot1);
				paramIdent2.addElement(mot2);

				String prov = "";
				if (type.equals("Integer"))
					prov = "0";
				if (type.equals("Real"))
					prov = "0.0";
				paramValeur.addElement(prov);
				paramComment.addElement("");
				paramConfirm.addElement("V");
			}
		}
		return retour;
	}

	/**
	 * Reads a name shaped like gRealParam_speed_max_: mot1 lies between the first and second
	 * underscores after "Param", and mot2 runs up to the next underscore, so without that trailing
	 * underscore the name is ignored. Underscores can't occur inside these identifiers, so only
	 * hyphens are rejected.
	 */
	private boolean traitementGV(String type, String ligne) {
		boolean dejaPresent = false;
		boolean retour = true;

		ligne = ligne.substring(ligne.indexOf("Param_"), ligne.length());
		int undersore = ligne.indexOf("_");
		if (undersore < 0)
			return retour;
		ligne = ligne.substring(undersore + 1, ligne.length());
		undersore = ligne.indexOf("_");
		if (undersore < 0)
			return retour;
		String mot1 = ligne.substring(0, undersore);
		ligne = ligne.substring(undersore + 1, ligne.length());

		undersore = ligne.indexOf("_");
		if (undersore < 0)
			return retour;
		String mot2 = ligne.substring(0, undersore);

		mot1 = mot1.trim();
		mot2 = mot2.trim();
		type = type.trim();

		if ((mot1.indexOf("-") > -1) || (mot2.indexOf("-") > -1)) {
			JOptionPane.showMessageDialog(Generateur.theGenerator, Dico.getText("FGL_underscoreInId") + "\n"
					+ mot1 + " " + mot2, Dico.getText("ERREUR_attention"), JOptionPane.WARNING_MESSAGE);
			retour = false;
		} else {
			if (Pref.debug) {
				System.out.println("\tParametreValue -TYPE : " + type);
				System.out.println("\tParametreValue -MOT1 : " + mot1);
				System.out.println("\tParametreValue -MOT2 : " + mot2);
			}

			for (int i = 0, j = paramType.size(); i < j; i++) {
				if (((String) paramIdent1.elementAt(i)).equals(mot1)
						&& ((String) paramIdent2.elementAt(i)).equals(mot2)) {
					dejaPresent = true;
					paramConfirm.setElementAt("V", i);
					break;
				}
			}

			if (!dejaPresent) {
				paramGroupe.addElement("ENTITY");
				paramType.addElement(type);
				paramIdent1.addElement(mot1);
				paramIdent2.addElement(mot2);

				String prov = "";
				if (type.equals("Integer"))
					prov = "0";
				if (type.equals("Real"))
					prov = "0.0";
				paramValeur.addElement(prov);
				paramComment.addElement("");
				paramConfirm.addElement("V");
			}
		}
		return retour;
	}


	/**
	 * Each accessor throws ArrayIndexOutOfBoundsException for an index outside
	 * 0..getNombreParam()-1.
	 */
	public String getParametreType(int index) {
		return (String) paramType.elementAt(index);
	}

	public String getParametreIdent1(int index) {
		return (String) paramIdent1.elementAt(index);
	}

	public String getParametreIdent2(int index) {
		return (String) paramIdent2.elementAt(index);
	}

	public String getParametreGroupe(int index) {
		return (String) paramGroupe.elementAt(index);
	}

	public String getParametreValeur(int index) {
		return (String) paramValeur.elementAt(index);
	}

	public String getParametreComment(int index) {
		return (String) paramComment.elementAt(index);
	}

	public String getParametreConfirm(int index) {
		return (String) paramConfirm.elementAt(index);
	}


	/**
	 * Any of the seven vectors would give the same count.
	 */
	public int getNombreParam() {
		return paramType.size();
	}
}
