/*
 * Runs the example project's build script, a silent install of the built class from a recorded
 * script that names the destination, and then the uninstall shell script. Each runs as a child
 * process whose HOME is a temporary folder. The install must leave hello.txt and uninst/sample.ju
 * under the destination, and the uninstall must remove the destination completely.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The README's example: build.sh, a silent `java install /p`, then juninst removes it. */
public class ExampleTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Stdout and stderr are merged and read fully before waitFor, so the child cannot stall on a
   * full pipe. The output is printed only when the exit code is not zero.
   */
  static int run(File dir, File home, String... cmd) throws Exception {
    ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
    pb.environment().put("HOME", home.getPath());
    Process p = pb.start();
    String out = new String(p.getInputStream().readAllBytes());
    int rc = p.waitFor();
    if (rc != 0)
      System.out.println(out);
    return rc;
  }

  @Test
  public void silentInstallThenUninstall() throws Exception {
    File home = tmp.newFolder("home"), run = tmp.newFolder("run");
    // Without a basedir property, the example folder is looked for beside the current folder.
    File example = new File(System.getProperty("basedir", ".."), "example");
    assertEquals(0, run(example, home, "sh", "build.sh"));
    Files.copy(new File(example, "dist/install.class").toPath(), new File(run, "install.class").toPath());
    File dest = new File(home, "Sample App");
    Files.write(new File(run, "my.script").toPath(), ("destination=" + dest).getBytes());
    String java = System.getProperty("java.home") + "/bin/java";
    assertEquals(0, run(run, home, java, "install", "/p", "my.script"));
    assertTrue(new File(dest, "hello.txt").isFile());
    assertTrue(new File(dest, "uninst/sample.ju").isFile());
    // The installer must not leave Installer.class behind in the folder it ran from.
    assertFalse(new File(run, "Installer.class").exists());

    // The uninstall folder is passed with '+' in place of each space, because the destination
    // "Sample App" contains a space.
    assertEquals(0, run(run, home, "sh", home + "/bin/juninst", (dest + "/uninst").replace(' ', '+'), "-s"));
    assertFalse(dest.exists());
  }
}
