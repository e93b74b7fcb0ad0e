import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Random;
import javax.tools.ToolProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** addclass packs files into install.class; install unpacks them, runs the Installer, cleans up. */
public class AddclassInstallTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static int run(File dir, String... cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
    p.getInputStream().readAllBytes();
    return p.waitFor();
  }

  static byte[] installClass() throws Exception {
    try (InputStream in = AddclassInstallTest.class.getResourceAsStream("/install.class")) {
      return in.readAllBytes();
    }
  }

  @Test
  public void packedFilesAreUnpackedAndCleanedUp() throws Exception {
    File src = tmp.newFolder("src"), dest = tmp.newFolder("dest");
    Files.write(new File(src, "install.class").toPath(), installClass());
    Files.write(new File(src, "a.txt").toPath(), "hello".getBytes());
    byte[] big = new byte[150000]; // several 64000-byte chunks
    new Random(1).nextBytes(big);
    new File(src, "sub").mkdir();
    Files.write(new File(src, "sub/readme.bin").toPath(), big);
    String java = System.getProperty("java.home") + "/bin/java";
    assertEquals(0, run(src, java, "-cp", System.getProperty("java.class.path"), "addclass",
        "install.class", new File(dest, "install.class").getPath(), "a.txt", "sub/readme.bin"));

    // The Installer checks a.txt while it is unpacked and the record file that /r names.
    File code = new File(tmp.getRoot(), "Installer.java");
    Files.write(code.toPath(), ("public class Installer { public String scriptRecordFile;"
        + " public boolean scriptRecord; public int returnCode; public void install() throws Exception {"
        + " returnCode = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(\"a.txt\")))"
        + ".equals(\"hello\") && \"rec.script\".equals(scriptRecordFile) ? 7 : 1; } }").getBytes());
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dest.getPath(), code.getPath()));

    assertEquals(7, run(dest, java, "-cp", ".", "install", "/r", "rec.script"));
    assertArrayEquals(big, Files.readAllBytes(new File(dest, "sub/readme.bin").toPath()));
    assertFalse(new File(dest, "a.txt").exists());
  }

  @Test
  public void readRefusesWhatIsNoClassFile() throws Exception {
    assertFalse(new ClassFile().read(new ByteArrayInputStream("not a class file".getBytes())));
    byte[] cut = new byte[200];
    System.arraycopy(installClass(), 0, cut, 0, cut.length);
    assertFalse(new ClassFile().read(new ByteArrayInputStream(cut)));
  }
}
