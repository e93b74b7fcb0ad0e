/*
 * Declares every operating-system call the install engine makes, so FileSet, DriveObject and the
 * rest never touch the platform directly. One implementation serves the whole run through
 * Jfile.getCPP(). FileSet drives it in stages, named either by an object's class name or by "FS
 * INIT" and "FS COMPLETE". The boolean results of install and uninstall steer FileSet's own
 * handling of each stage.
 */
import java.util.Vector;

/**
 * The platform layer: one class per operating system (CPPLIN, CPPAIX, CPPSOL, CPPWIN32,
 * CPPOS390, CPPDefault) implements it, and Jfile.getCPP() picks the one for this machine.
 */
public interface CPP {
  public Vector checkDependencies(Vector depList);
  public String completeBatchFileName(String baseName);
  public boolean createFolder(FolderObject folder);
  public boolean createShortcut(ShortcutObject shortcut);
  public String createUninstallFile();
  public boolean deleteFolder(FolderObject folder);
  public boolean deleteRegKey(RegistryObject regObj);
  public boolean deleteShortcut(ShortcutObject shortcut);
  public Vector findJDKs();
  public String formEnvironmentVariable(String name, String value);
  /**
   * FileSet.calculateUsedSpace rounds each file up to this size, so the value must be positive.
   */
  public long getBlockSize(String drive);
  public double getDiskFreeSpace(String path);
  public String getDriveFormat(String drive);
  public int getDriveType(String drive);
  public Vector getDrives();
  public String getEnvironmentVariable(String name);
  public Vector getFolderList(int type);
  public boolean getLongFileNameSupport(String drive);
  public String getProgramsDirectory(int type);
  /**
   * getDependencyList uses this to list the subkeys under the uninstall key, then reads each one's
   * value with getRegKeyValue.
   */
  public Vector getRegKeyEnumerate(RegistryObject regObj);
  public Object getRegKeyValue(RegistryObject regObj);
  public String getRoot();
  public String getStartMenuPath(int type);
  public String getTemporaryDirectory();
  public String getUninstallDirectory();
  public String getUninstallFile();
  /**
   * In FileSet.install, a true result from "FS INIT" makes the install fail, and a true result for
   * a LibraryFileObject means the platform installed it and FileSet skips its own copy.
   */
  public boolean install(String stage, Object obj, FileSet fileSet);
  public boolean installPermissions();
  public boolean isAdministrator();
  public void reboot();
  public boolean setEnvironmentVariable(String name, String value);
  public boolean setFileTime(String fileName, long time);
  public boolean setPermissions(PermissionsObject po);
  public boolean setRegKeyValue(RegistryObject regObj);
  public void setUninstallDirectory(String dir);
  public void setVMProgram(String vm);
  /**
   * A true result means the platform removed the object itself, and FileSet then skips its own
   * deletion of it.
   */
  public boolean uninstall(String stage, Object obj, FileSet fileSet);
}
