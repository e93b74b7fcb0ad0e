/*
 * Runs a two-page wizard, then installs every file of the sample source into the chosen
 * destination and sets the process return code. A script file can be loaded first to supply the
 * destination. In play mode the wizard and all dialogs are skipped. In record mode the final
 * destination is saved back to a script before any file is copied.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The example installer: Welcome, then Dest for the destination folder, then the sample files
 * are installed with a Progress dialog, ending on SetupComplete. With a played script (-p) it
 * shows no screen and takes the destination from the script; a recorded one (-r) keeps it.
 */
public class Installer extends ITJApplet {
  /**
   * Default destination, replaced by a non-empty script value or by whatever the Dest page
   * returns.
   */
  String dest = System.getProperty("user.home") + File.separator + "Sample";

  public static void main(String[] args) {
    Installer installer = new Installer();
    if (!installer.parse(args)) {
      System.out.println("usage: java Installer [-p script] [-l script] [-r script] [-nl]");
      // Bad arguments exit with 8, the same code install sets on an I/O failure.
      System.exit(8);
    }
    installer.install();
    System.exit(installer.returnCode);
  }

  public void install() {
    try {
      if (scriptFile.length() > 0 && scriptLoad) {
        FileInputStream in = new FileInputStream(scriptFile);
        installp.load(in);
        in.close();
        if (installp.get("destination").length() > 0)
          dest = installp.get("destination");
      }
      loadFrame(this);
      String state = "Welcome";
      // The states run "Welcome" to "Dest" to "Install", and reaching "Install" ends the loop, so
      // in play mode no page is ever shown.
      while (!scriptPlay && !state.equals("Install")) {
        addState(state);
        // A fresh dialog is built on each pass, so the Dest page is seeded from dest every time it
        // is shown.
        WizardDialog d = state.equals("Welcome") ? (WizardDialog)new Welcome(frame, false) : new Dest(frame, false);
        if (d instanceof Dest)
          ((Dest)d).setDirectory(dest);
        show(d);
        String result = d.getResult();
        // The directory is read back whatever button was pressed, so an edit survives going Back
        // and returning.
        if (d instanceof Dest)
          dest = ((Dest)d).getDirectory();
        // Cancel closes every window and returns code 1 before any script is recorded or any file
        // is copied.
        if (result.equals(WizardDialog.CANCEL)) {
          show(null);
          destroyFrame();
          returnCode = 1;
          return;
        }
        state = result.equals(WizardDialog.BACK) ? getPreviousState() : state.equals("Welcome") ? "Dest" : "Install";
      }
      if (scriptRecord) {
        installp.put("destination", dest);
        FileOutputStream out = new FileOutputStream(scriptRecordFile);
        installp.store(out, "Sample install script");
        out.close();
      }

      dest = Jfile.formCorrectDirectory(dest);
      Program program = new Program(this, "Sample", "1.0", dest + "uninst");
      FileSet files = program.addFileSet("sample", "Sample files", "1.0", "sample" + File.separator, false);
      files.addFiles("*.*", dest, "S", "", "");
      // startPercent is left at its default, so this single set drives the progress from the start
      // to 100.
      files.setEndPercent(100);
      if (!scriptPlay) {
        progress = new Progress(frame, false);
        program.setProgressBar(progress);
        show(progress);
      }
      String result = program.install();
      System.out.println("Install: " + result);
      // Only an "OK" result gives 0; "CANCEL" or an error message gives 1.
      returnCode = result.equals("OK") ? 0 : 1;
      if (!scriptPlay) {
        SetupComplete complete = new SetupComplete(frame, false);
        show(complete);
        complete.getResult();
        show(null);
        destroyFrame();
      }
    } catch (IOException e) {
      System.out.println(e);
      returnCode = 8;
    }
  }
}
