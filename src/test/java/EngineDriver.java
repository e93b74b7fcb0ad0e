import java.io.File;

/**
 * Run in its own JVM by InstallUninstallTest, with HOME and the working folder in a scratch
 * folder: installs a program with a set from pkg.zip and a set from the folder src/.
 * Arguments: program name, target folder, "backup" or "-", and optionally a program it needs.
 */
public class EngineDriver implements BaseInstaller {
  public void notifyCopy(String file, String message, int percent) {
    System.out.println(percent + " " + file);
  }

  public MainFrame getFrame() {
    return null;
  }

  public static void main(String[] args) {
    String home = System.getenv("HOME") + File.separator;
    Program program = new Program(new EngineDriver(), args[0], "1.0", home + args[0] + "logs");
    FileSet zip = program.addFileSet("zip", "Zip set", "1.0", "pkg.zip", false);
    zip.addFiles("*.*", home + args[1] + "/z", "S", "", "");
    zip.setEndPercent(50);
    FileSet dir = program.addFileSet("dir", "Dir set", "1.0", "src" + File.separator, args[2].equals("backup"));
    dir.addFiles("*.*", home + args[1], "S", "", "");
    dir.setStartPercent(50);
    dir.setEndPercent(100);
    if (args.length > 3)
      dir.addObject(new DependencyObject("PROGRAM", args[3], "", "", "", "", args[3], "", ""));
    String result = program.install();
    System.out.println(result);
    System.exit(result.equals("OK") ? 0 : 1);
  }
}
