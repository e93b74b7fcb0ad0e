/*
 * Runs the packer and the self-unpacking installer as separate Java processes and checks their
 * exit codes, output and files. The first test packs a source folder with addclass, compiles a
 * stub Installer that returns 7 only when a.txt reads "hello" and scriptRecordFile is
 * "rec.script", then runs install. The second test checks the child-process path, and the third
 * checks that ClassFile.read rejects bad input. run keeps each process's output in the shared
 * field out, so any check on out must come right after the run it concerns.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import javax.tools.ToolProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** addclass packs files into install.class; install unpacks them, runs the Installer, cleans up. */
public class AddclassInstallTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static String out;

  /**
   * Merges stderr into stdout and reads all output before waitFor, so a child that writes a lot
   * cannot block on a full pipe. Returns the exit code.
   */
  static int run(File dir, String... cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
    out = new String(p.getInputStream().readAllBytes());
    return p.waitFor();
  }

  /**
   * getResourceAsStream looks the file up at the root of the test classpath.
   */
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
    // 150000 bytes make two full 64000-byte chunks plus a last chunk of 22000, so the unpacker
    // must handle a partial final chunk.
    byte[] big = new byte[150000]; // several 64000-byte chunks
    new Random(1).nextBytes(big);
    new File(src, "sub").mkdir();
    Files.write(new File(src, "sub/readme.bin").toPath(), big);
    Files.write(new File(src, "readme-\u00e9.txt").toPath(), "\u00e9".getBytes("UTF-8"));
    String java = System.getProperty("java.home") + "/bin/java", cp = System.getProperty("java.class.path");
    assertEquals(0, run(src, java, "-cp", cp, "addclass",
        "install.class", new File(dest, "install.class").getPath(), "a.txt", "sub/readme.bin", "readme-\u00e9.txt"));
    // A bare *.* takes the files of the current folder; a missing prefix folder is reported.
    assertEquals(0, run(src, java, "-cp", cp, "addclass", "install.class", "all.class", "*.*"));
    // More than 5 bytes beyond the bare install.class shows that *.* really added files.
    assertTrue(new File(src, "all.class").length() > installClass().length + 5);
    Files.write(new File(src, "list").toPath(), "missing/a*\n".getBytes());
    // The list names a prefix folder that does not exist: addclass still exits 0 and only reports
    // ERROR in its output.
    assertEquals(0, run(src, java, "-cp", cp, "addclass", "install.class", "none.class", "-llist"));
    assertTrue(out.contains("ERROR"));
    assertEquals(1, run(src, java, "-cp", cp, "addclass", "missing.class", "none.class", "a.txt"));

    // The Installer checks a.txt while it is unpacked and the record file that /r names.
    File code = new File(tmp.getRoot(), "Installer.java");
    Files.write(code.toPath(), ("public class Installer { public String scriptRecordFile;"
        + " public boolean scriptRecord; public int returnCode; public void install() throws Exception {"
        + " returnCode = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(\"a.txt\")))"
        + ".equals(\"hello\") && \"rec.script\".equals(scriptRecordFile) ? 7 : 1; } }").getBytes());
    File java21 = new File(tmp.getRoot(), "Java21.java"); // runs install as if on Java 21.0.1
    Files.write(java21.toPath(), ("public class Java21 { public static void main(String[] a) {"
        + " System.setProperty(\"java.version\", \"21.0.1\"); install.main(a); } }").getBytes());
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dest.getPath(),
        "-cp", dest.getPath(), code.getPath(), java21.getPath()));

    // The older copy is longer than "hello". The Installer returns 7 only if a.txt reads exactly
    // "hello", so unpacking must replace the whole file, not overwrite it in place.
    Files.write(new File(dest, "a.txt").toPath(), "hello from an older and longer copy".getBytes());
    assertEquals(7, run(dest, java, "-cp", ".", "install", "/r", "rec.script"));
    assertArrayEquals(big, Files.readAllBytes(new File(dest, "sub/readme.bin").toPath()));
    assertEquals("\u00e9", new String(Files.readAllBytes(new File(dest, "readme-\u00e9.txt").toPath()), "UTF-8"));
    // a.txt was packed and unpacked, so its removal shows the unpacked files are cleaned up after
    // the Installer runs.
    assertFalse(new File(dest, "a.txt").exists());
    assertEquals(7, run(dest, java, "-cp", ".", "Java21", "/r", "rec.script"));

    // When install.class is cut short, its last chunk is not whole, and the Installer is not run.
    File bare = tmp.newFolder("bare");
    byte[] packed = Files.readAllBytes(new File(dest, "install.class").toPath());
    Files.write(new File(bare, "install.class").toPath(), Arrays.copyOf(packed, packed.length - 1));
    Files.write(new File(bare, "a.txt").toPath(), "hello".getBytes());
    // The folder's own a.txt reads "hello", so a run of the Installer would give 7. Exit 8 shows
    // the short last chunk stopped install before it ran the Installer.
    assertEquals(8, run(bare, java, "-cp", dest.getPath(), "install", "/r", "rec.script"));
  }

  @Test(timeout = 60000)
  public void installerThatCannotBeLoadedRunsAsChild() throws Exception {
    File dir = tmp.newFolder("child"), code = new File(dir, "Installer.java");
    Files.write(new File(dir, "install.class").toPath(), installClass());
    // No public constructor, so install runs "java Installer", which fills its error stream.
    Files.write(code.toPath(), ("public class Installer { Installer(int i) { } public static void main(String[] a) {"
        + " System.err.print(new String(new char[200000])); System.exit(a.length == 2 && a[1].equals(\"my script\") ? 5 : 1); } }").getBytes());
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, code.getPath()));
    // Exit 5 needs exactly two arguments with "my script" second, so /p and the script reach the
    // child as separate words. The 60000 ms timeout fails the test if the child blocks on its
    // 200000-character error stream.
    assertEquals(5, run(dir, System.getProperty("java.home") + "/bin/java", "-cp", ".", "install", "/p", "my script"));
  }

  @Test
  public void readRefusesWhatIsNoClassFile() throws Exception {
    assertFalse(new ClassFile().read(new ByteArrayInputStream("not a class file".getBytes())));
    // The first 200 bytes of a real class file start like a valid class but end early, so read
    // must still return false.
    byte[] cut = new byte[200];
    System.arraycopy(installClass(), 0, cut, 0, cut.length);
    assertFalse(new ClassFile().read(new ByteArrayInputStream(cut)));
  }
}
