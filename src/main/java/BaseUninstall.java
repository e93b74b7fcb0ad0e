/**
 * The hook an installer author may ship as Uninstall.class; Program copies it to
 * <logDir>/Uninst.cla and the Uninstaller loads it. A true result from a method takes over
 * from the Uninstaller's own flow at that point.
 */
public interface BaseUninstall {
  public boolean init(Uninstaller uninstaller);
  public boolean start();
  public boolean complete(boolean all);
}
