import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Lignes de commande qui s'arretent d'elles-memes : -h et -pref,
 * et le second programme entityConstructorTranslator
 */
class LigneDeCommandeTest {

  /** repertoire personnel propre a cette classe : les preferences y sont ecrites */
  static final File HOME;
  static {
    try {
      HOME = Files.createTempDirectory("home").toFile();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    // Set before any test runs, so preferences written in this JVM land under HOME, which the
    // -pref child is then pointed at.
    System.setProperty("user.home", HOME.getPath());
  }

  /** lance Generateur dans une autre JVM et retourne sa sortie */
  static String lance(File home, String... args) throws Exception {
    return lanceClasse("Generateur", home, args);
  }

  /** lance la classe principale donnee dans une autre JVM et retourne sa sortie */
  static String lanceClasse(String classe, File home, String... args) throws Exception {
    // Five fixed slots (java binary, -Duser.home, -cp, class path, main class), then the caller's
    // args copied from index 5 on.
    String[] cmd = new String[args.length + 5];
    cmd[0] = System.getProperty("java.home") + "/bin/java";
    cmd[1] = "-Duser.home=" + home.getPath();
    cmd[2] = "-cp";
    cmd[3] = System.getProperty("java.class.path");
    cmd[4] = classe;
    System.arraycopy(args, 0, cmd, 5, args.length);
    // Merging stderr into stdout puts stack traces into the returned text and the assertion
    // messages.
    java.lang.Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    boolean fini = p.waitFor(60, TimeUnit.SECONDS);
    // A child still running after 60 s is killed, so the read below reaches end of stream instead
    // of hanging.
    if (!fini) p.destroyForcibly();
    String sortie = new String(p.getInputStream().readAllBytes());
    // Asserted only after reading, so a timeout failure still shows what the child printed.
    assertTrue(fini, "pas arrete : " + sortie);
    return sortie;
  }

  @Test
  void aideAfficheLesUsagesEtSArrete() throws Exception {
    // A fresh, empty home: -h must print its usage without any preferences file.
    File home = Files.createTempDirectory("home").toFile();
    String sortie = lance(home, "-h");
    assertTrue(sortie.contains("usages  : java -jar solfege.jar -pref"), sortie);
    assertTrue(sortie.contains("-CD [ <repertoire pere du simulateur> ]"), sortie);
  }

  /** -pref relit ~/Pref_solfege.dat, affiche les valeurs enregistrees et s'arrete sans fenetre */
  @Test
  void prefAfficheLesPreferencesEnregistreesEtSArrete() throws Exception {
    File kbs = Banc.temp("kbs");
    Banc.preferences("CONTROL DIESE", "Anglais", kbs);
    // HOME rather than a fresh directory, because Banc.preferences wrote the file read by -pref
    // there.
    String sortie = lance(HOME, "-pref");
    assertTrue(sortie.contains("Environnement de developpement : CONTROL DIESE"), sortie);
    assertTrue(sortie.contains("Langue        : Anglais"), sortie);
    assertTrue(sortie.contains("Repertoire commun des outils : " + Banc.HOME_TOOLS.getPath()), sortie);
    assertTrue(sortie.contains("Bases CONTROL DIESE dans : " + kbs.getPath()), sortie);
    assertTrue(sortie.contains("Editeur    : " + new File(kbs, "outil.sh").getPath()), sortie);
  }

  /**
   * entityConstructorTranslator : Identify devient SetMetaClass(symbole), les lignes
   * ParentClassId / ParentclassId disparaissent, le reste est garde, dans le repertoire
   * et ses sous-repertoires ; un repertoire qui ne finit pas par Entity n'est pas touche.
   */
  @Test
  void traducteurDesConstructeursDEntite() throws Exception {
    File entity = new File(Banc.temp("base"), "Fct/Entity");
    File sous = new File(entity, "Toboggan");
    assertTrue(sous.mkdirs());
    String ancien = "Toboggan::Toboggan()\n"
      + "{\n"
      + "  Identify(1001, \"Toboggan\", \"glissade\");\n"
      + "  SetParentClassId(1000);\n"
      + "  SetParentclassId(1000);\n"
      + "  SetDescriptorsNumber(2);\n"
      + "}\n";
    String nouveau = "Toboggan::Toboggan()\n"
      + "{\n"
      + "  SetMetaClass(1001);\n"
      + "  SetDescriptorsNumber(2);\n"
      + "}\n";
    File direct = new File(entity, "Toboggan.t1");
    File profond = new File(sous, "Toboggan.t2");
    Files.writeString(direct.toPath(), ancien);
    Files.writeString(profond.toPath(), ancien);

    // repertoire refuse : usage affiche, fichier intact
    String sortie = lanceClasse("entityConstructorTranslator", HOME, sous.getPath());
    assertTrue(sortie.contains("usage : java -jar entityConstructorTranslator.jar"), sortie);
    assertEquals(ancien, Files.readString(profond.toPath()));

    // The accepted directory is handled in this JVM; both the direct file and the one a level
    // deeper must be rewritten.
    entityConstructorTranslator.main(new String[] { entity.getPath() });
    assertEquals(nouveau, Files.readString(direct.toPath()));
    assertEquals(nouveau, Files.readString(profond.toPath()));
    // No "tmp" work file may be left next to the rewritten files.
    assertFalse(new File(entity, "tmp").exists());
    assertFalse(new File(sous, "tmp").exists());
  }
}
