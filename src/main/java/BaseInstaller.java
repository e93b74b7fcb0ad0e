/**
 * What the install engine (Program, FileSet and the platform classes) needs of the installer
 * that drives it; ITJApplet implements it.
 */
public interface BaseInstaller {
  /** Reports the file being copied, a message and the overall percent done. */
  public void notifyCopy(String file, String message, int percent);

  /** The background frame, or null while none is shown; its look is kept in each set's log. */
  public MainFrame getFrame();
}
