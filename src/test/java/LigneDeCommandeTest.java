import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Lignes de commande qui s'arretent d'elles-memes : -h et -pref (job 4)
 */
class LigneDeCommandeTest {

  /** lance Generateur dans une autre JVM et retourne sa sortie */
  static String lance(File home, String... args) throws Exception {
    String[] cmd = new String[args.length + 5];
    cmd[0] = System.getProperty("java.home") + "/bin/java";
    cmd[1] = "-Duser.home=" + home.getPath();
    cmd[2] = "-cp";
    cmd[3] = System.getProperty("java.class.path");
    cmd[4] = "Generateur";
    System.arraycopy(args, 0, cmd, 5, args.length);
    java.lang.Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    assertTrue(p.waitFor(60, TimeUnit.SECONDS));
    return new String(p.getInputStream().readAllBytes());
  }

  @Test
  void aideAfficheLesUsagesEtSArrete() throws Exception {
    File home = Files.createTempDirectory("home").toFile();
    String sortie = lance(home, "-h");
    assertTrue(sortie.contains("usages  : java -jar solfege.jar -pref"), sortie);
    assertTrue(sortie.contains("-CD [ <repertoire pere du simulateur> ]"), sortie);
  }
}
