import java.io.IOException;
import java.io.InputStream;

/**
 * A file that goes into a shared library (an AR archive on AIX) instead of standing alone. The
 * platform class installs it from getInputStream() and logs it with writeToLog(); where no
 * platform class takes it, the FileSet installs it as a plain file.
 */
public class LibraryFileObject extends FileObject {
  String sharedLibrary;
  FileSet fileSet;

  public LibraryFileObject(FileSet fileSet, String source, String name, String sharedLibrary, String permissions, String owner) {
    super(source, name, permissions, owner, fileSet == null ? 0 : fileSet.sourceSize(source), 0);
    this.fileSet = fileSet;
    this.sharedLibrary = sharedLibrary;
  }

  public String getSharedLibrary() {
    return sharedLibrary;
  }

  public InputStream getInputStream() throws IOException {
    return fileSet.openSource(source);
  }

  public void writeToLog() {
    fileSet.installed(this);
  }
}
