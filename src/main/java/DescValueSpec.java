/*
 * Keeps the program's value-specification descriptors in one static list sorted by name, and moves
 * them between three forms: a keyword-based text file, in-memory objects and generated C++ source.
 * toutLire builds one object per block by passing each keyword line to setAttr, then inserts it
 * with ajout. toutEcrire writes the list back through ecrire, in the layout that setAttr reads.
 * toutEcrireCPP writes one .cc and one .h file and emits a class per entry through ecrireCC and
 * ecrireH, grouped by type in listType order. The static lookups serve the choice window, which
 * identifies entries by name.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Each instance is one descriptor; the static members manage the shared list vDVS that the reader,
 * the writers and the choice window all work on.
 */
public class DescValueSpec extends Classes {

    /**
     * Shared list of all descriptors, kept in ascending name order by ajout using case-sensitive
     * compareTo; lookups by name ignore case and take the first match.
     */
    static public Vector vDVS  = new Vector();
    /**
     * Name of the descriptor text file, used to label the prompt shown when toutLire hits a read
     * error.
     */
    static public final String fichierCls       = "DescValueSpec.cls";
    static public final String nomFichierIntUserCC     = Pref.prefixeCpp +  "DescIntValueSpec.cc";
    static public final String nomFichierFloatUserCC   = Pref.prefixeCpp + "DescFloatValueSpec.cc";
    static public final String nomFichierDoubleUserCC  = Pref.prefixeCpp + "DescDoubleValueSpec.cc";
    static public final String nomFichierStringUserCC  = Pref.prefixeCpp + "DescStringValueSpec.cc";
    static public final String nomFichierEntityUserCC  = Pref.prefixeCpp + "DescEntityValueSpec.cc";
    static public final String nomFichierIntUserH      = Pref.prefixeCpp + "DescIntValueSpec.h";
    static public final String nomFichierFloatUserH    = Pref.prefixeCpp + "DescFloatValueSpec.h";
    static public final String nomFichierDoubleUserH   = Pref.prefixeCpp + "DescDoubleValueSpec.h";
    static public final String nomFichierStringUserH   = Pref.prefixeCpp + "DescStringValueSpec.h";
    static public final String nomFichierEntityUserH   = Pref.prefixeCpp + "DescEntityValueSpec.h";
    /**
     * Accepted types, in the order toutEcrireCPP emits them; rechercheCles(String) rejects any
     * type not listed here, ignoring case.
     */
    static public final String listType[] =
                     { "INT", "FLOAT", "DOUBLE", "STRING", "P_ENTITY" };
    static public final String listOP[] =
                     { "IN", "NOT_IN" };

    private String  name;
    private String  className;
    private  String  type;   // INT, FLOAT, DOUBLE, STRING, P_ENTITY
    private String  descriptorSymbol; // Si Criterium
    /**
     * One string per AddSubDomain line; for INT, FLOAT and DOUBLE each entry must have the form '[
     * low ; high ]' that ecrireCC parses, while STRING and P_ENTITY entries are used whole.
     */
    private Vector  valuesDomain;
    private   String  operator;
    /**
     * True for a criterion (any Category other than DOMAIN); it decides whether descriptorSymbol
     * is written to the file and passed to the C++ constructor.
     */
    private   boolean isCriterium = false;
    /**
     * Meaningful only for P_ENTITY: true means the domain lists classes, emitted unquoted in C++;
     * false means instances, emitted as string literals.
     */
    private   boolean isDomainClass = false;
    /**
     * Set when a SubCategory line is read; ecrire does not write it back and derives SubCategory
     * from the type instead.
     */
    private   boolean isEntityType = false;

    // Pour lecture/ecriture
    static final String s_descValueSpec        = "DescValueSpec";
    /**
     * Keywords shared by setAttr and ecrire; the descriptor name itself is read from the block's
     * opening keyword s_descValueSpec, while s_name only labels errors and display output.
     */
    static final String s_name            = "Name";
    static final String s_className       = "ClassName";
    static final String s_descriptor      = "DescriptorSymbol";
    static final String s_type            = "Type";
    static final String s_userDescriptorId      = "UserDescriptorId";
    static final String s_operator        = "Operator";
    static final String s_category        = "Category"; // CRITERE, DOMAIN
    static final String s_subCategory    = "SubCategory"; // CLASSES, INSTANCES if PEntity
    static final String s_domain          = "Domain"; // : [ <low bound> ; <hi bound> ]
    static final String s_domainClass     = "Classes";
    static final String s_domainInst      = "Instances";
    static final String s_addSubDomain    = "AddSubDomain";

    // ----------------------------
    //   Constructeur/initialisation
    // ----------------------------
    public DescValueSpec() {
        if (Pref.debug) System.out.println("Initialisation de DescValueSpec");
			// Strings start empty rather than null, so ecrire and ecrireCC can concatenate and
			// compare them on a freshly created object.
			name = "";
			className = "";
			descriptorSymbol = "";
			type = "";
			valuesDomain = new Vector();
			operator = "";
			isCriterium = false;
    };


    // ------------------------
    // Controle toutes les zones
    // ------------------------
    public Vector ctrlZones()  {
        if (Pref.debug) System.out.println("Controle des zones de 'DescValueSpec'");
        // Returns the keywords of the failing fields; only the name is checked, so the vector
        // holds at most one entry.
        Vector erreurs = new Vector(3, 3);
        if (!ctrlTextObligatoire(name)) erreurs.addElement(s_name);
        if (Pref.debug) {
            for (int i=0; i<erreurs.size(); i++) {
                System.out.println("=> Erreur : " + (String) erreurs.elementAt(i));
            }
        }
        return erreurs;
    }

    /**
     * True when ctrlZones reports no error.
     */
    public boolean ctrlZonesOk()  {
        if (ctrlZones().size()>0) return false;
         else return true;
    }


    public boolean getIsCriterium() {return isCriterium;}
    public void setIsCriterium(boolean flag) {this.isCriterium = flag;}

    public boolean getIsDomainClass() {return isDomainClass;}
    public void setIsDomainClass(boolean flag) {this.isDomainClass = flag;}

    public void setIsEntityType(boolean flag) {this.isEntityType = flag;}
    public boolean getIsEntityType() {return isEntityType;}


    public String getName()             {return name; }
    public String getClassName()        {return className; }

    public void setName(String name)            {this.name=name;}
    public void setClassName(String className)  {this.className=className;}

    public Vector getValuesDomain()        { return valuesDomain; }
    public void setValuesDomain(Vector valuesDom) {valuesDomain = valuesDom;}
    public void    addValuesDomain(String value) {
        valuesDomain.addElement(value);
    }

    public String getOperator() { return operator; }
    public void setOperator(String operator){ this.operator=operator; }

    public String getType() { return type; }
    public void setType(String dataType){ this.type=dataType; }

    public String getDescriptorSymbol() { return descriptorSymbol; }
    public void setDescriptorSymbol(String descriptor){ this.descriptorSymbol=descriptor; }


    // =======================================
    // Lecture d'un attribut
    // =======================================
    public void setAttr(String attr,  String values[]) {

        // Applies one keyword line from the file; values holds the line's arguments and is changed
        // in place, and this debug print reads values[0] before '---' is converted.
        if (Pref.debug) System.out.println("\t" + attr + "\t: "+values[0]+" ...");

        // Modif. de toutes les valeurs "---" si besoin
        for (int i=0; i<values.length; i++) {
            // '---' marks an absent value and becomes null; a null first value makes the whole
            // line a no-op, so that keyword leaves the field at its default.
            if ("---".equals(values[i])) values[i] = null;
        }
        if (values[0] == null) return;

        // Keywords match ignoring case; ecrire puts the name as the first argument of the line
        // that opens with this keyword.
        if (attr.equalsIgnoreCase(s_descValueSpec)) {
            setName(values[0]);
        } else if (attr.equalsIgnoreCase(s_className)) {
            setClassName(values[0]);
        } else if (attr.equalsIgnoreCase(s_type)) {
            setType(values[0]);
        } else if (attr.equalsIgnoreCase(s_operator)) {
            setOperator(values[0]);
        } else if (attr.equalsIgnoreCase(s_userDescriptorId)) {
            setDescriptorSymbol(values[0]);
        } else if (attr.equalsIgnoreCase(s_category)) {
            // Only the exact value DOMAIN clears the criterion flag; CRITERE or any other text
            // sets it.
            if (values[0].equals("DOMAIN")) {
                setIsCriterium(false);
            } else  { // CRITERE
                setIsCriterium(true);
            }
        } else if (attr.equalsIgnoreCase(s_subCategory)) {
            // CLASSES, INSTANCES
            setIsEntityType(true);
            // Any SubCategory line marks the entity type; only the exact value CLASSES selects a
            // class domain, and anything else means instances.
            if (values[0].equals("CLASSES")) {
                setIsDomainClass(true);
            } else {
                setIsDomainClass(false);
            }

        } else if (attr.equalsIgnoreCase(s_addSubDomain)) {
            // Joins the non-null arguments with single spaces into one domain entry and renames
            // O_ENTITY to BD_ENTITY in each position; for example, the arguments [, 1, ;, 5, ]
            // give '[ 1 ; 5 ]', the form ecrireCC later parses.
            String newValue =  values[0];
            if ((newValue != null) && (newValue.equals("O_ENTITY"))){
                newValue = "BD_ENTITY";
            }
            for (int i=1; i < values.length; i++) {
                String nxtValue = values[i];
                if ((nxtValue != null) && (nxtValue.equals("O_ENTITY"))){
                    nxtValue = "BD_ENTITY";
                }
                if (values[i] != null) newValue = newValue.concat(" "+nxtValue);
            }
            addValuesDomain(newValue);

        } else { // Inconnue ?
            // An unknown keyword is reported against this descriptor's name and otherwise ignored.
            signalErreur(name, Dico.getText("CLA_motCleInconnu") + " '" + attr + "'.");
        }
    }



    // =================
    // Affichage
    // =================
    public void affiche() {
            // Prints to standard output; descriptorSymbol is skipped only when null, so the
            // constructor's empty default is still shown.
            System.out.println("\nDescValueSpec :     \n--------------");
            System.out.println("  ."+s_name+"\t   : \t" + name);
            System.out.println("  ."+s_className+"\t   : \t" + className);
            System.out.println("  ."+s_operator+"     : \t" + operator);
            System.out.println("  ."+s_type+"         : \t" + type);

            if (descriptorSymbol != null)
                System.out.println("  ."+s_userDescriptorId+"   : \t" + descriptorSymbol);


            if (valuesDomain.size() != 0) {
                for (int i=0; i<valuesDomain.size(); i++) {
                    System.out.println((String) valuesDomain.elementAt(i) );
                }
            }
    }

    // ----------------------------
    // ecriture d'une classe
    // ----------------------------
    private void ecrire(BufferedWriter fout, String nomFichier) {
        // Writes one block in the layout setAttr reads back: a header line with the name, then
        // ClassName, Type, Category, optional SubCategory, Operator, DescriptorSymbol and the
        // domain lines, closed by '}' and a separator.
        if (Pref.debug) System.out.println("Ecriture dans le fichier "+nomFichier+"\n\t"+name);
        ecritLigne(fout, s_descValueSpec +" "+ name +" {");
        ecritAttr(fout, s_className, className);
        ecritAttr(fout,  s_type, type);

			// Category is derived from isCriterium, so reading the block back through setAttr
			// restores the flag.
			String category = "";
			String subCategory = "";
        if (isCriterium) {
            category = "CRITERE";
        } else {
            category = "DOMAIN";
        }
        ecritAttr(fout,  s_category, category);

        // SubCategory is written only for P_ENTITY, taking CLASSES or INSTANCES from
        // isDomainClass.
        if (type.equals("P_ENTITY")) {
                if (isDomainClass) {
                    subCategory = "CLASSES";
                } else {
                    subCategory = "INSTANCES";
                }
            ecritAttr(fout,  s_subCategory, subCategory);
        }

        // Operator is skipped only when null; the empty operator from the constructor is still
        // written.
        if (operator != null) ecritAttr(fout, s_operator, operator);

        // The descriptor symbol is written only for criteria.
        if (category.equals("CRITERE"))   // pas fait de test
                    ecritAttr(fout, s_userDescriptorId, descriptorSymbol);


        // Domain entries are written in insertion order, one AddSubDomain line each.
        for (int i=0; i<valuesDomain.size(); i++) {
                ecritAttr(fout, s_addSubDomain, (String) valuesDomain.elementAt(i) );
		  }

        ecritLigne(fout, "}");
        ecritLigne(fout, "#==============================================");
    }

    private void ecrireCC(BufferedWriter fout) {
        // Emits the C++ constructor of one generated class; its body registers the class name and
        // then each domain entry with the base class.
        if (Pref.debug) System.out.println("Ecriture fichier UserDescValueSpec.cc ... type : "+type);

				ecritLigne(fout, "// ==============================================");
				ecritLigne(fout, "// Une classe de DescValueSpec : '" + name + "'    (de type : '" + type + "').");
				ecritLigne(fout, "// ==============================================");
				ecritLigne(fout, "");

        // ecrireH builds the same base class name, so the declaration and the definition derive
        // from the same class.
        String descClass = "Desc"+MajVersMin(type)+"ValueSpec";

			// A criterion passes its descriptor symbol and operator to the base constructor, a
			// domain passes only the operator; both are inserted verbatim as C++ expressions.
			if (isCriterium) {
			   ecritLigne(fout, name + "::" + name + "() : " + descClass + "("+ descriptorSymbol + ", " + operator + ") {");
			} else {
			   ecritLigne(fout, name + "::" + name + "() : " + descClass + "(" + operator + "){");
			}

		ecritLigne(fout, "\tClassName(\"" + className + "\");");

			// STRING entries become strdup'ed string literals; P_ENTITY entries become identifiers
			// when isDomainClass is set and string literals otherwise.
			if ((type.equals("STRING")) || (type.equals("P_ENTITY"))) {
				for (int i=0; i<valuesDomain.size(); i++) {
					String value = (String) valuesDomain.elementAt(i);

					if (type.equals("STRING")) {
					     ecritLigne(fout, "\tAddSubDomain(strdup(\"" + Utils.NoQuotes(value) + "\"));");
					} else {
						if (isDomainClass) {
							ecritLigne(fout, "\tAddSubDomain(" + Utils.NoQuotes(value) + ");");
						} else {
							ecritLigne(fout, "\tAddSubDomain(\"" + Utils.NoQuotes(value) + "\");");
						}
					}
				}
			} else {
				// Valeurs de la forme "[ <low bound> ; <hi bound> ]"
				for (int i=0; i<valuesDomain.size(); i++) {

					String value = (String) valuesDomain.elementAt(i);
					// Each entry must be laid out exactly as '[ low ; high ]'; for example, '[ 1 ;
					// 5 ]' gives lowBound = substring(2, 3) = '1' and highBound = substring(6, 7)
					// = '5', emitting AddSubDomain(1, 5), while an entry lacking these separators
					// makes indexOf return -1 and substring throw.
					String lowBound = value.substring(2, value.indexOf(" ;"));
					String highBound = value.substring(value.indexOf("; ")+2, value.indexOf(" ]"));
				     ecritLigne(fout, "\tAddSubDomain(" + lowBound + ", " + highBound + ");");

				}
				// The sorting and reduction calls are emitted only when at least one interval was
				// added.
				if (valuesDomain.size()>0) {
					ecritLigne(fout, "\tSortOnLowBound();");
					ecritLigne(fout, "\tReduceToDisjunction();");
				}
			}
			ecritLigne(fout, "};");

			ecritLigne(fout, "");
			ecritLigne(fout, "");
    }

    /**
     * Emits the declaration of one generated class: a subclass of the type's Desc...ValueSpec base
     * with only a no-argument constructor, matching the definition ecrireCC writes.
     */
    private void ecrireH(BufferedWriter fout) {

        if (Pref.debug) {
            System.out.println("Ecriture fichier UserDescValueSpec.h ...");
        }
			ecritLigne(fout, "// ==============================================");
        ecritLigne(fout, "");

			ecritLigne(fout, "class " + name + " : public Desc"+MajVersMin(type)+"ValueSpec {");
			ecritLigne(fout, "  public :");
			ecritLigne(fout, "    " + name + "();");
			ecritLigne(fout, "};");

			ecritLigne(fout, "");
			ecritLigne(fout, "");
    }

   // ----------------------------
   // Proc. d'aide
   // ----------------------------
    public static void aideDiese() {
        // Opens the help page for this descriptor kind.
        Utils.lanceAide("DescValueSpec.html");
    }

    // =========================================
    //  Verif. des zones mandatory de toutes les
    //  DescValueSpec.
    // =========================================
    public static Vector toutVerifier() {
        // Collects one message per failing field of each descriptor, formatted as "[
        // DescValueSpec] - Name : '<name>' - Zone : '<field>'."; an empty result means every
        // descriptor passed ctrlZones.
        if (Pref.debug) System.out.println("Verif. toutes les 'DescValueSpec' ...");
        Vector err=new Vector();   // contient les erreurs

        DescValueSpec dVS;
        String msg1;
        if (vDVS.size() > 0) {
            for (int i=0; i<vDVS.size(); i++) {    // parcours toutes les Def.

                Vector erreurs=new Vector();
                dVS = (DescValueSpec) vDVS.elementAt(i);

                // Ctrl. les zones obligatoires
                erreurs = dVS.ctrlZones();
                if (erreurs.size() > 0) {
                    for (int e=0; e<erreurs.size(); e++) {
                        msg1 = "[ "+s_descValueSpec +"] - "+s_name+" : '" + dVS.name +  "' - Zone : '" +(String) erreurs.elementAt(e) + "'.";
                        err.addElement(msg1);
                    }
                }

            } // end for
        }
        return err;
    }

    // ----------------------------
    // Ajout d'une DescValueSpec
    // ----------------------------
    public static void ajout(DescValueSpec dVS) {
        // Sorted insertion: the loop skips each entry whose name compares less than or equal to
        // the new one, so equal names land after existing ones; for example, list A, C with new B
        // stops at i = 1, giving A, B, C, and since the comparison is case-sensitive 'b' sorts
        // after 'C'.
        if (Pref.debug) System.out.println("Ajout DescValueSpec : "+ dVS.name);
        int i=0;
        String name = "";
        while (i < vDVS.size() && ( ((DescValueSpec) vDVS.elementAt(i)).name.compareTo(dVS.name)<=0 )) i++;
        // New entries are marked modifiable before they join the shared list.
        dVS.setModifiable(true);
        vDVS.insertElementAt(dVS, i);
    }

    // ------------
    // Suppression d'une 'DescValueSpec'
    // ------------

    public static void suppr(String nom) {
        // Removes entries whose name equals nom ignoring case.
        if (Pref.debug) System.out.println("Suppr. Desc : "+nom);
        if (vDVS.size() > 0) {
            for (int i=0; i<vDVS.size(); i++) {
                if (((DescValueSpec) vDVS.elementAt(i)).name.equalsIgnoreCase(nom))
                      vDVS.removeElementAt(i);
            }
        }
    }

    // --------------------
    // Recherche de Cles
    // --------------------
    public static Vector rechercheCles() {
        // Rech. les cles similaires et retourne un Vector
        Vector listeCle = new Vector();
        // Names in list order, so already sorted; the choice window fills its list from this.
        int size = vDVS.size();
        DescValueSpec dVS;
        for (int i=0; i<size; i++) {
            dVS = ((DescValueSpec) vDVS.elementAt(i));
            listeCle.addElement(dVS.name);
        }
        return listeCle;
    }

    public static Vector rechercheCles(String type) {
        if (Pref.debug) System.out.println("Rech des noms pour le type : "+type);
        Vector listeCle = new Vector();

        boolean ok = false;
        // The type must be one of listType, ignoring case; otherwise an internal error is
        // signalled and the empty vector is returned.
        for (int i=0; i<listType.length; i++) {
            if (type.equalsIgnoreCase(listType[i])) {
                ok = true;
                break;
            }
        }
        if (!ok) {
            signalErreur( Dico.getText("CLA_errInterne"), Dico.getText("CLA_typeDe")+s_descValueSpec+Dico.getText("CLA_inconnu")+" : '" + type + "'.\n" + Dico.getText("CLA_pbInterne") );
        } else {

            int size = vDVS.size();
            DescValueSpec dVS_c;

            for (int i=0; i<size; i++) {
                dVS_c = ((DescValueSpec) vDVS.elementAt(i));

                // Null entries are skipped, and the type comparison ignores case, unlike getList.
                if ((dVS_c != null) && (dVS_c.type.equalsIgnoreCase(type))) {
                    listeCle.addElement(dVS_c.name);
                }
            }
        }
        return listeCle;
    }

    public static Vector rechercheClesCritere() {
        if (Pref.debug) System.out.println("Rech des noms pour les criteres");
        Vector listeCle = new Vector();

        int size = vDVS.size();
        DescValueSpec dVS_c;
        for (int i=0; i<size; i++) {
            dVS_c = ((DescValueSpec) vDVS.elementAt(i));
            // Only criteria are listed, in list order.
            if ((dVS_c != null) && (dVS_c.isCriterium)) {
                listeCle.addElement(dVS_c.name);
            }
        }
        return listeCle;
    }

    // ---------------------------
    // Recherche d'une 'DescValueSpec' d'un nom donne
    // En sortie, on a la 'DescValueSpec' demandee
    // et sa position sert dans l'ecouteur de la FenBase, pour
    // afficher/supprimer/modifier la def. choisie.
    // ---------------------------
    public static int rechercheCle(String nom) {
        if (Pref.debug) System.out.println("Rech le desc. de nom : " + nom);
        // Retourne la position -1 ou 1 eme dans le Vector
        int posi = -1;
        if (vDVS.size() > 0) {
            for (int i=0; i<vDVS.size(); i++) {
                if (((DescValueSpec) vDVS.elementAt(i)).name.equalsIgnoreCase(nom)) {
                    posi = i; // retourne le 1 er
                    break;
                }
            }
        }
        if (Pref.debug) System.out.println("\t.posi " + posi);
        return posi;
    }

    // ----------------------------
    //  Affiche toutes les classes de 'DescValueSpec'
    // ----------------------------
    public static void toutAfficher() {
        // Prints each descriptor in list order through affiche.
        if (Pref.debug) System.out.println("\nNbre de 'Descriptor' : "+vDVS.size());
        DescValueSpec dVS = new DescValueSpec();
        for (int i=0; i<vDVS.size(); i++) {
            ((DescValueSpec) vDVS.elementAt(i)).affiche();
        }
    }

    // ----------------------------
    // Lecture d'un fichier de 'DescValueSpec'
    // ----------------------------
    public static boolean toutLire(String nomFichier) {
        if (Pref.debug) System.out.println("Lecture du fichier : " +nomFichier);
        DescValueSpec dVS;

        // Returns false only when the file does not exist; otherwise it reads block by block and
        // returns true, even if some blocks were dropped.
        FichierEntree fe = new FichierEntree(nomFichier);
        if (!fe.exist()) return false;

        fe.ouverture();
        // Reads the first line; each pass of the outer loop then starts a new descriptor.
        fe.lectureIntelligente();
        while(fe.eof==false) {
            dVS = new DescValueSpec();

            // 3 : fin de bloc, 9 : erreur de lecture
            while ((fe.typeLigneCour != FichierEntree.FIN) && (fe.typeLigneCour != FichierEntree.ERREUR)) {
                dVS.setAttr(fe.motCle, fe.args);
                fe.lectureIntelligente();
            }

            // A complete block is inserted in sorted order and the line after its end is read; on
            // error the partial descriptor is dropped and the user decides whether to stop
            // reading.
            if (fe.typeLigneCour != FichierEntree.ERREUR) {
                ajout(dVS);
                fe.lectureIntelligente();
            } else {
                // Erreur, confirme si execution se termine ...
                if (FichierEntree.confirmeQuitLecture(fichierCls, dVS.getName())) break;
                // Resetting the line type lets the inner loop run again, so reading resumes with a
                // fresh descriptor.
                fe.typeLigneCour = FichierEntree.DEBUT;
            }

        }
        fe.fermeture();
        return true;
    }



    // ----------------------------
    // Ecriture des  DescValueSpec
    // ----------------------------
    public static void toutEcrire(String nomFichier) {
        // Writes a banner and then each descriptor in list order; the separator width is the
        // keyword length plus 6, so 13 + 6 = 19 '#', the same width as '#  DescValueSpec  #'; any
        // IOException prints a message and ends the process.
        try {
            FileWriter descriptorFile = new FileWriter(nomFichier);
            BufferedWriter fout = new BufferedWriter(descriptorFile, Generateur.myBufferedWriterSize);
            String separateur = "";
            int size = s_descValueSpec.length();
            for (int i=0 ; i<size+6; i++) separateur = separateur.concat("#");
            ecritLigne(fout, separateur);
            ecritLigne(fout, "#  " +  s_descValueSpec + "  #");
            ecritLigne(fout, separateur);
            ecritLigne(fout, "");

            DescValueSpec dVS = new DescValueSpec();
            for (int i=0; i<vDVS.size(); i++) {
                ((DescValueSpec) vDVS.elementAt(i)).ecrire(fout, nomFichier);
            }
            ecritLigne(fout, "");
            // Closing flushes the buffered output; without it the file could be left incomplete.
            fout.close();
        } catch (IOException e) {
            System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " + e.toString());
            System.exit(0);
        } // catch
    }

    public static void toutEcrireCPP() {

        // The .cc file goes to the C++ directory and the .h file to the include directory, both
        // named with Pref.prefixeCpp; the .cc includes the header by file name only.
        String repCpp 	 =  Generateur.getRepCpp();
        String repInclude =  Generateur.getRepInclude();

        try {
            DescValueSpec dVS = new DescValueSpec();

            // ----------------------------
            // 2 fichiers en C++ (classe et .h)
            // ----------------------------
            FileWriter fichierUserCC =
                    new FileWriter(repCpp +Pref.prefixeCpp + s_descValueSpec + ".cc");
            BufferedWriter foutCC =
                    new BufferedWriter(fichierUserCC, Generateur.myBufferedWriterSize);

            FileWriter fichierUserH =
                    new FileWriter(repInclude +Pref.prefixeCpp + s_descValueSpec + ".h");
            BufferedWriter    foutH =
                    new BufferedWriter(fichierUserH, Generateur.myBufferedWriterSize);

				ecritLigne(foutCC, "#include \"" + Pref.prefixeCpp + "DescValueSpec.h\"");
    	   ecritLigne(foutCC, "  ");
				ecritLigne(foutCC, "  ");
				ecritLigne(foutCC, "// ==============================================");
				ecritLigne(foutCC, "// Fichier : " + Pref.prefixeCpp + "DescValueSpec.cc  ");
				ecritLigne(foutCC, "// Type    : source C++");
				ecritLigne(foutCC, "// ");
				ecritLigne(foutCC, "// Description : constructeurs des classes des 'DescValueSpec'.");
				ecritLigne(foutCC, "// ==============================================");
				ecritLigne(foutCC, "  ");
				ecritLigne(foutCC, "  ");
				ecritLigne(foutCC, "  ");
	        ecritLigne(foutCC,"  ");


				ecritLigne(foutH, "// ==============================================");
				ecritLigne(foutH, "// Fichier : " + Pref.prefixeCpp + "DescValueSpec.h");
				ecritLigne(foutH, "// Type    : source C++");
				ecritLigne(foutH, "// ");
				ecritLigne(foutH, "// Description : Definitions des classes des 'DescValueSpec'.");
				ecritLigne(foutH, "// ==============================================");
				ecritLigne(foutH, "  ");
				ecritLigne(foutH, "// ------------------------------");
				ecritLigne(foutH, "// Includes");
				ecritLigne(foutH, "// ------------------------------");
				ecritLigne(foutH, "#include \"" + Pref.prefixeCpp + "Types.h\"");
				ecritLigne(foutH, "  ");
				ecritLigne(foutH, "  ");
				// Include guard around all generated class declarations, closed after the loops.
				ecritLigne(foutH, "#ifndef _" + Pref.prefixeCpp + "_DESCVALUESPEC_HH");
				ecritLigne(foutH, "#define _" + Pref.prefixeCpp + "_DESCVALUESPEC_HH");
				ecritLigne(foutH, "  ");
				ecritLigne(foutH, "  ");

            // Five passes, one per listType entry, group the output as INT, FLOAT, DOUBLE, STRING,
            // P_ENTITY, in name order within each group; the match is case-sensitive, so a type in
            // other case or outside the list produces no class.
            for (int i=0; i<vDVS.size(); i++) {
					dVS = ((DescValueSpec) vDVS.elementAt(i));
					if (dVS.type.equals(listType[0])) {
					   dVS.ecrireCC(foutCC);
					   dVS.ecrireH(foutH);
					}
				}

            for (int i=0; i<vDVS.size(); i++) {
					dVS = ((DescValueSpec) vDVS.elementAt(i));
					if (dVS.type.equals(listType[1])) {

								   dVS.ecrireCC(foutCC);
								   dVS.ecrireH(foutH);
					}			} // end for

            for (int i=0; i<vDVS.size(); i++) {
					dVS = ((DescValueSpec) vDVS.elementAt(i));
					if (dVS.type.equals(listType[2])) {

								   dVS.ecrireCC(foutCC);
								   dVS.ecrireH(foutH);
					}			} // end for

            for (int i=0; i<vDVS.size(); i++) {
					dVS = ((DescValueSpec) vDVS.elementAt(i));
					if (dVS.type.equals(listType[3])) {

								   dVS.ecrireCC(foutCC);
								   dVS.ecrireH(foutH);
					}			} // end for

            for (int i=0; i<vDVS.size(); i++) {
					dVS = ((DescValueSpec) vDVS.elementAt(i));
					if (dVS.type.equals(listType[4])) {

								   dVS.ecrireCC(foutCC);
								   dVS.ecrireH(foutH);
					}			} // end for


				// Closes the guard opened before the loops; closing both writers flushes them.
				ecritLigne(foutH, "#endif  // _" + Pref.prefixeCpp + "_DESCVALUESPEC_HH");
				foutH.close();
				foutCC.close();
        } catch (IOException e) {
            System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " + e.toString());
            System.exit(0);
        } // catch
    }


	/* Renvoie la liste des classes de DescValueSpec de type type */
	public static Vector getList(String type) {
		// Names of the descriptors whose type equals the argument exactly, in list order; unlike
		// rechercheCles(String), the type is neither validated nor matched ignoring case.
		Vector valuesSpec = new Vector();
		for (int i=0; i<vDVS.size(); i++) {

			DescValueSpec curValueSpec = (DescValueSpec) vDVS.elementAt(i);
			if (curValueSpec.type.equals(type)) {
						valuesSpec.add(curValueSpec.getName());
			}

       }
		 return valuesSpec;
       }

} // end class
