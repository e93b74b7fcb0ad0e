import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Platform facts for the installer: which operating system runs, the screen size and the
 * environment, the latter through the platform class Jfile.getCPP() picks.
 */
public class JInstall {
  public static boolean WIN32 = System.getProperty("os.name").startsWith("Windows");
  public static boolean OS2 = System.getProperty("os.name").startsWith("OS/2");

  static BaseInstaller applet;

  public JInstall() {
  }

  public void setApplet(BaseInstaller a) {
    applet = a;
  }

  public Dimension getScreenSize() {
    return Toolkit.getDefaultToolkit().getScreenSize();
  }

  public String getEnvironmentVariable(String name) {
    return Jfile.getCPP().getEnvironmentVariable(name);
  }
}
