/**
 * A drive or mount point (its name ends with the separator), its free space, and the space the
 * selected file sets will use on it.
 */
public class DriveObject {
  String name = "";
  long usedSpace;

  public DriveObject() {
  }

  public DriveObject(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public double getFreeSpace() {
    return Jfile.getCPP().getDiskFreeSpace(name);
  }

  public String getFreeSpaceAsString() {
    return Jfile.formatFileLength(getFreeSpace());
  }

  public boolean getLongFileNameSupport() {
    return Jfile.getCPP().getLongFileNameSupport(name);
  }

  public boolean checkDiskSpace() {
    return usedSpace <= getFreeSpace();
  }
}
