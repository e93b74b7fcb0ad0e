/*
 * Runs EngineDriver and Uninstaller as separate JVMs on this test's classpath, with work as the
 * working folder and a scratch HOME. It then checks the installed files, logs, backup zip, jitk.db
 * entries and exit codes. setUp builds the inputs that every test shares: uninst.zip, pkg.zip and
 * a src tree. The last test calls Program in-process to check its disk-space logic.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Program installs file sets (EngineDriver, in its own JVM) and the Uninstaller removes them. */
public class InstallUninstallTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  File home, work;
  /**
   * Holds the combined output of the last child, used as the failure message in asserts.
   */
  String output;

  @Before
  public void setUp() throws Exception {
    home = tmp.newFolder("home");
    work = tmp.newFolder("work");
    // The install is expected to copy uinstall.jar from this zip into HOME/bin.
    zip(new File(work, "uninst.zip"), "uinstall.jar", "jar");
    zip(new File(work, "pkg.zip"), "lib/z.txt", "from zip");
    new File(work, "src/sub").mkdirs();
    write(new File(work, "src/a.txt"), "new a");
    write(new File(work, "src/sub/b.txt"), "b");
  }

  /**
   * close finishes the single entry and writes the zip's central directory; without it the archive
   * is unreadable.
   */
  static void zip(File file, String entry, String text) throws Exception {
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
    out.putNextEntry(new ZipEntry(entry));
    out.write(text.getBytes());
    out.close();
  }

  static void write(File f, String text) throws Exception {
    Files.write(f.toPath(), text.getBytes());
  }

  static String read(File f) throws Exception {
    return new String(Files.readAllBytes(f.toPath()));
  }

  /**
   * The JVM path, -cp and the classpath fill the first three slots, and the caller's arguments
   * follow them.
   */
  int run(String... args) throws Exception {
    String[] cmd = new String[args.length + 3];
    cmd[0] = System.getProperty("java.home") + "/bin/java";
    cmd[1] = "-cp";
    cmd[2] = System.getProperty("java.class.path");
    System.arraycopy(args, 0, cmd, 3, args.length);
    ProcessBuilder pb = new ProcessBuilder(cmd).directory(work).redirectErrorStream(true);
    pb.environment().put("HOME", home.getPath());
    Process p = pb.start();
    output = new String(p.getInputStream().readAllBytes());
    // POSIX keeps only the low 8 bits of an exit code, so callers mask their expected codes the
    // same way: 0x0804 becomes 0x04, 0x0812 becomes 0x12, and 0x1600 becomes 0.
    return p.waitFor() & 0xff;
  }

  @Test
  public void installThenUninstallLeavesNothing() throws Exception {
    // An existing a.txt is overwritten by the src set. Because "backup" is passed, dir.zip must
    // hold exactly that one replaced file.
    new File(home, "app").mkdir();
    write(new File(home, "app/a.txt"), "old a");
    assertEquals(output, 0, run("EngineDriver", "Sample", "app", "backup"));
    assertEquals("from zip", read(new File(home, "app/z/lib/z.txt")));
    assertEquals("new a", read(new File(home, "app/a.txt")));
    assertEquals("b", read(new File(home, "app/sub/b.txt")));
    // notifyCopy prints the percent first, so "100 " shows the dir set reached its end percent.
    assertTrue(output, output.contains("100 "));
    for (String log : new String[] {"zip.ju", "dir.ju", "ITJInfo.ju"})
      assertTrue(log, new File(home, "Samplelogs/" + log).isFile());
    ZipFile backup = new ZipFile(new File(home, "Samplelogs/dir.zip"));
    assertEquals(1, backup.size());
    backup.close();
    String db = read(new File(home, "bin/jitk.db"));
    for (String key : new String[] {"DisplayName", "UninstallString", "LogDir", "ITJ"})
      assertTrue(key, db.contains("CurrentVersion/Uninstall/Sample 1.0/" + key + "="));
    assertTrue(read(new File(home, "bin/juninst")).contains("Uninstaller"));
    assertTrue(new File(home, "bin/uinstall.jar").isFile());

    // Uninstalling must restore the old a.txt and leave it as the only entry in app. It must also
    // delete the log folder and the program's jitk.db keys.
    assertEquals(output, 0, run("Uninstaller", home + "/Samplelogs", "-s"));
    assertEquals("old a", read(new File(home, "app/a.txt")));
    assertEquals(1, new File(home, "app").list().length);
    assertFalse(new File(home, "Samplelogs").exists());
    assertFalse(read(new File(home, "bin/jitk.db")).contains("Sample 1.0"));
  }

  @Test
  public void setThatCannotWriteRollsBack() throws Exception {
    // A plain file named blocker stands where the target folder must go, so the sets cannot be
    // written. The install must exit 1 and leave neither the zip set's folder nor a logs folder.
    write(new File(home, "blocker"), "a file, not a folder");
    assertEquals(output, 1, run("EngineDriver", "Bad", "blocker", "-"));
    assertFalse(output, output.endsWith("OK\n"));
    assertFalse(new File(home, "blocker/z").exists());
    assertFalse(new File(home, "Badlogs").exists());
  }

  @Test
  public void dependedOnSetIsKeptUnlessForced() throws Exception {
    // User's dir set depends on program Base. Uninstalling Base without -f must fail with low byte
    // 0x04 and keep Base's files; with -f it removes Base and leaves User in place. A program that
    // names itself as the dependency does not block its own uninstall.
    assertEquals(output, 0, run("EngineDriver", "Base", "base", "-"));
    assertEquals(output, 0, run("EngineDriver", "User", "user", "-", "Base"));
    assertEquals(0x0804 & 0xff, run("Uninstaller", home + "/Baselogs", "-s"));
    assertTrue(new File(home, "base/a.txt").exists());
    assertEquals(output, 0, run("Uninstaller", home + "/Baselogs", "-s", "-f"));
    assertFalse(new File(home, "base").exists());
    assertTrue(new File(home, "user/a.txt").exists());
    assertEquals(output, 0, run("EngineDriver", "Self", "self", "-", "Self"));
    assertEquals(output, 0, run("Uninstaller", home + "/Selflogs", "-s"));
    assertFalse(new File(home, "self").exists());
  }

  @Test
  public void missingFolderAndFolderWithoutLogs() throws Exception {
    // A missing folder gives 0x12. A folder with no log files gives 0x1600, whose low byte is 0,
    // so only the message in uninst.log tells the two outcomes apart.
    assertEquals(0x0812 & 0xff, run("Uninstaller", home + "/nothing", "-s"));
    assertEquals(0x1600 & 0xff, run("Uninstaller", home.getPath(), "-s"));
    assertTrue(read(new File(work, "uninst.log")).contains("does not have any log files"));
  }

  @Test
  public void checkDiskSpaceNamesTheDriveThatLacksRoomAndDropsADeselectedSet() throws Exception {
    // With no files yet, the check passes. A file sized Long.MAX_VALUE / 4 cannot fit, and
    // checkDiskSpaceDriveError must then be a prefix of the target path. Deselecting the set drops
    // its need, so the check passes again.
    Program program = new Program(new EngineDriver(), "Big", "1.0", tmp.getRoot().getPath());
    FileSet set = program.addFileSet("big", "Big", "1.0", work.getPath(), false);
    assertTrue(program.checkDiskSpace());
    set.addObject(new FileObject("big", home + "/big", "", "", Long.MAX_VALUE / 4, 0));
    assertFalse(program.checkDiskSpace());
    assertTrue(home.getPath().startsWith(program.checkDiskSpaceDriveError));
    set.setInstall(false);
    assertTrue(program.checkDiskSpace());
  }
}
