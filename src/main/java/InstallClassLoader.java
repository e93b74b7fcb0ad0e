import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Loads a class from a class file named by its path (such as <logDir>/Uninst.cla); every other
 * class it is asked for comes from the system class loader, so the loaded class sees the kit.
 */
public class InstallClassLoader extends ClassLoader {

  public InstallClassLoader() {
    super(ClassLoader.getSystemClassLoader());
  }

  public Class loadClass(String name) throws ClassNotFoundException {
    File f = new File(name);
    if (!f.isFile())
      return super.loadClass(name);
    try {
      byte[] b = new byte[(int)f.length()];
      DataInputStream in = new DataInputStream(new FileInputStream(f));
      in.readFully(b);
      in.close();
      return defineClass(null, b, 0, b.length);
    } catch (IOException e) {
      throw new ClassNotFoundException(name);
    }
  }
}
