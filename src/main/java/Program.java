/*
 * Describes one program being installed: an ordered list of file sets, the target drives, and the
 * settings for its uninstaller. Callers add file sets and optional uninstall name, image and
 * progress dialog, then call install. install extracts the bundled uninstaller when needed and
 * builds the uninstall command. It appends a file set of registry entries and installs each set in
 * order between CPP "INIT" and "COMPLETE" calls. On the first failure, uninstall(true) removes
 * every set.
 */
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Program {
  public static String VERSION = "164";
  public static String BUILD   = "02-01-2000 09:00";

  public      String      logDir          = "";
  public      String      progName        = "";
  public      String      progVer         = "";
  public      Vector      fileSet;
  public      String      uninstallFile;
  public      String      uninstallDir;
  public      String      uninstallCommand;
  public      String      uninstallArgs;
  public      BaseInstaller installer;
  public      Vector      driveList;
  public      FileSet     ufs;
  /** Constructor.
   * @param i BaseInstaller
   * @param p String
   * @param v String
   * @param l String
  */
  public Program(BaseInstaller i, String p, String v, String l) throws RuntimeException {
    // Null and empty arguments are both rejected with a RuntimeException before any state is set.
    if (i == null || p == null || v == null || l == null)
      throw new RuntimeException("One or more constructor parameters are null.");
    if (p.length() == 0 || v.length() == 0 || l.length() == 0)
      throw new RuntimeException("One or more constructor parameters are zero length.");
    installer = i;
    fileSet = new Vector();
    progName = p;
    progVer = v;
    logDir = Jfile.formCorrectDirectory(l);
    CPP cpp = Jfile.getCPP();
    // uninstallDir must be set here, before installUninstall runs below, because that method reads
    // the version file from this directory.
    uninstallDir = cpp.getUninstallDirectory();
    String uf = cpp.getUninstallFile();
    int x = uf.lastIndexOf(File.separator);
    if (x>-1)
      uninstallFile = uf.substring(x+1);
    else
      uninstallFile = uf;

    // Spaces become '+' and the last character is dropped. For a logDir of "C:\My App\" this gives
    // "C:\My+App".
    uninstallArgs = logDir.replace(' ', '+');
    uninstallArgs = uninstallArgs.substring(0,logDir.length()-1);
    uninstallCommand = uninstallFile+" "+uninstallArgs;

    driveList = Jfile.getCPP().getDrives();
    // The uninstaller file set is registered only when this build's uninstaller is at least as new
    // as the one already in uninstallDir.
    if (installUninstall()>0) {
      ufs = addFileSet("", "uninstall", VERSION, "uninst.zip", false);
      ufs.addFiles("*.*", uninstallDir, "S", "", "");
      ufs.calculateUsedSpace();
      ufs.addUsedSpace(uninstallDir, 1L);
      ufs.addUsedSpace(uninstallDir, 1L);
    }
  }

  public Vector getDriveList() {
    return driveList;
  }

  public long getDiskSpace() {
    return 0;
  }
  public String checkDiskSpaceDriveError = "";

  /**
   * checkDiskSpace--
   *
   * @return boolean
   */
  public boolean checkDiskSpace() {
    FileSet fs;
    DriveObject di;
    // Space is recalculated for every set; a set not selected charges nothing. The first drive that
    // fails has its name stored and stops the check.
    for (int i=0; i<fileSet.size(); i++) {
      fs = (FileSet)fileSet.elementAt(i);
      fs.calculateUsedSpace();
    }

    // Drives are checked in list order, so the reported drive is the first one short of space.
    for (int i=0; i<driveList.size(); i++) {
      di = (DriveObject)driveList.elementAt(i);
      if (!di.checkDiskSpace()) {
        checkDiskSpaceDriveError = di.getName();
        return false;
      }
    }
    return true;
  }

  private String uninstallName;
  private String uninstallDesc;
  public Progress progress;
  /**
   * setUninstallName--
   *
   * @param name String
   * @param desc String
   */
  public void setUninstallName(String name, String desc) {
    uninstallName = name;
    uninstallDesc = desc;
  }
  /** Used to see if the uninstall program should be embedded.
   * @return the uninstall program version to embed, or 0 if it is not needed.
   */
  public int installUninstall() {
    int version = 0;
    // The version file is a properties file with a "version" key. A missing file, a read error or
    // a non-numeric value all leave version at 0.
    String verFile = uninstallDir+"itjver";
    InstallProperties iProperties = new InstallProperties();
    File vFile = new File(verFile);
    if (vFile.exists()) {
      try (FileInputStream fis = new FileInputStream(verFile)) {
        iProperties.load(fis);
        fis.close();
        version = new Integer(iProperties.get("version")).intValue();
      } catch (Exception e) {
      }
    }
    // Returns this build's VERSION unless the installed one is newer. With VERSION 164, an
    // installed 150 or 164 gives 164, and an installed 170 gives 0.
    int pver = new Integer(VERSION).intValue();
    if (pver < version)
      version = 0;
    else if (pver >= version)
      version = pver;

    return version;
  }

  /**
   * install--
   *
   * @return String
   */
  String uninstallImage;
  public String install()
  {
    String result = "OK";
    CPP cpp = Jfile.getCPP();
    int uninstVersion = installUninstall();
    if (uninstVersion > 0) {
      // Every IOException in this block, including the one isInsideDirectory can throw, skips
      // writing the version file and sets the error result.
      try (ZipFile zipFile = new ZipFile("uninst.zip")) {
        InputStream is = null;
        DataOutputStream out = null;
        byte buf[] = new byte[1024];
        Enumeration en = zipFile.entries();
        while (en.hasMoreElements()) {
          ZipEntry ze = (ZipEntry)en.nextElement();
          if (!ze.isDirectory()) {
            boolean skipFile = false;
            // Skip the native library that does not match this platform
            if (ze.getName().equalsIgnoreCase("CPPWIN32.dll") && JInstall.WIN32==false)
              skipFile = true;
            if (ze.getName().equalsIgnoreCase("CPPOS2.dll") && JInstall.OS2==false)
              skipFile = true;
            if (!skipFile) {
              String unzipFile = Jfile.formCorrectFile(uninstallDir+ze.getName());
              // An entry whose canonical path falls outside uninstallDir, for example one named
              // with "..", is not extracted.
              if (!isInsideDirectory(uninstallDir, unzipFile))
                continue;
              // Either separator style is accepted when finding the entry's parent directory,
              // which is created if it does not exist.
              int slash = unzipFile.lastIndexOf("/");
              if (slash < 0)
                slash = unzipFile.lastIndexOf("\\");
              if (slash >= 0) {
                String path = Jfile.formCorrectFile(unzipFile.substring(0,slash));
                File f = new File(path);
                if (!f.isDirectory())
                  f.mkdirs();
              }
              is = zipFile.getInputStream(ze);
              out = new DataOutputStream(new FileOutputStream(unzipFile));
              int numberRead = 0;
              try {
                while ((numberRead = is.read(buf)) != -1) {
                  out.write(buf, 0, numberRead);
                }
              } catch (EOFException eofe) {
              } finally {
                out.close();
              }
            }
          }
        }
        zipFile.close();

        // The version is recorded only after every entry has been extracted, so a failed
        // extraction leaves the old version in place.
        String verFile = uninstallDir+"itjver";
        InstallProperties iProperties = new InstallProperties();
        FileOutputStream fos = new FileOutputStream(verFile);
        iProperties.put("version", Integer.toString(uninstVersion));
        iProperties.store(fos, "ITJ Version");
        fos.close();
      } catch (IOException e) {
        e.printStackTrace();
        result = "ERROR INSTALLING UNINSTALL PROGRAM";
      }
    }

    String uf = "";
    // When no newer uninstaller was extracted, the existing uninstall file is used. Otherwise CPP
    // creates a new one.
    if (uninstVersion==0)
      uf = cpp.getUninstallFile();
    else
      uf = cpp.createUninstallFile();
    String logDirArg = logDir.replace(' ', '+');
    logDirArg = logDirArg.substring(0,logDir.length()-1);

    if (uf==null)
      result = "ERROR CREATING UNINSTALL PROGRAM";
    else if (uf.indexOf(" ")>-1)
      uf = "\""+uf+"\" "+logDirArg;
    else
      uf = uf+" "+logDirArg;

    // Without setUninstallName, the name defaults to the program name plus its version, and the
    // description defaults to the name.
    if (uninstallName==null) {
      uninstallName = progName;
      if (progVer.length()>0)
        uninstallName = uninstallName + " " + progVer;
    }
    if (uninstallDesc==null) {
        uninstallDesc = uninstallName;
    }

    FileSet set;
    FileSet fs;
    boolean backup = false;
    if (ufs!=null)
      ufs.setInstall(false);
    long endPercentSave = 0;
    // The scan stops after the first set with a backup flag. endPercentSave is the largest
    // endPercent seen so far, ignoring the uninstaller's own set.
    for (int i=0; i<fileSet.size(); i++) {
      set = (FileSet)fileSet.elementAt(i);
      if (set.backup) {
        backup = true;
        i=fileSet.size();  // end
      }
      if (endPercentSave < set.endPercent && (ufs!=set))
        endPercentSave = set.endPercent;
    }
    // The registry set reuses the backup flag as its prevLog argument and is installed last, after
    // all previously added sets.
    fs = addFileSet("ITJInfo", "ITJ Info", "1.0", "."+File.separator, backup);
    // -2147483646 is HKEY_LOCAL_MACHINE
    RegistryObject ro = new RegistryObject();
    ro.setKeyRoot(-2147483646);
    ro.setKeyName("Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"+uninstallName+"\\DisplayName");
    ro.setKeyValue(uninstallDesc);
    fs.addObject(ro);
    ro = new RegistryObject();
    ro.setKeyRoot(-2147483646);
    ro.setKeyName("Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"+uninstallName+"\\UninstallString");
    ro.setKeyValue(uf);
    fs.addObject(ro);
    ro = new RegistryObject();
    ro.setKeyRoot(-2147483646);
    ro.setKeyName("Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"+uninstallName+"\\LogDir");
    ro.setKeyValue(logDir);
    fs.addObject(ro);
    ro = new RegistryObject();
    ro.setKeyRoot(-2147483646);
    ro.setKeyName("Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"+uninstallName+"\\ITJ");
    ro.setKeyValue("T");
    fs.addObject(ro);
    // Start and end percent are equal, so this set adds no range of its own to the progress.
    fs.setStartPercent((int)endPercentSave);
    fs.setEndPercent((int)endPercentSave);

    if (result.equals("OK")) {
      cpp.install("INIT", this, null);
      for (int i=0; i<fileSet.size(); i++) {
        set = (FileSet)fileSet.elementAt(i);
        set.uninstallName = uninstallName;
        set.uninstallDesc = uninstallDesc;
        set.uninstallCommand = uf;
        set.uninstallDir = uninstallDir;
        // Giving the progress dialog the current set lets its Cancel button act on the set being
        // copied.
        if (progress!=null) progress.setFileSet(set);
        result = set.install();
        if (!result.equals("OK")) {
          // The first set that fails triggers removal of every set, and setting i to the size ends
          // the loop.
          uninstall(true);
          i = fileSet.size();
        }
      }
    }
    if (result.equals("OK")) {
      for (int i=0; i<fileSet.size(); i++) {
        set = (FileSet)fileSet.elementAt(i);
        set.setState(4);
      }
      if (new File("Uninstall.class").exists())
        Jfile.fileCopy("Uninstall.class", logDir+"Uninst.cla");
      if (uninstallImage!=null) {
        String extension = "";
        // The image keeps its extension, so "logo.gif" is copied to logDir as "uninst.gif", and a
        // name without a dot becomes just "uninst".
        int dotpos = uninstallImage.lastIndexOf(".");
        if (dotpos>-1)
          extension = uninstallImage.substring(dotpos);
        Jfile.fileCopy(uninstallImage, logDir+"uninst"+extension);
      }
      cpp.install("COMPLETE", this, null);
    }

    return result;
  }

  private static boolean isInsideDirectory(String dir, String file) throws IOException {
    String base = new File(dir.length() == 0 ? "." : dir).getCanonicalPath();
    String target = new File(file).getCanonicalPath();
    if (!base.endsWith(File.separator))
      base = base + File.separator;
    return target.startsWith(base);
  }

  /** Removes all file sets of this program.
  */
  public void uninstall(boolean forceUninstall) {
    CPP cpp = Jfile.getCPP();
    // Sets are uninstalled in the order they were added, between the CPP "INIT" and "COMPLETE"
    // calls.
    cpp.uninstall("INIT", this, null);
    for (int i=0; i<fileSet.size(); i++) {
      FileSet set = (FileSet)fileSet.elementAt(i);
      set.uninstall(forceUninstall);
    }
    cpp.uninstall("COMPLETE", this, null);
  }

  /**
   * addFileSet--
   *
   * @param fileSetId String
   * @param fileSetName String
   * @param fileSetVersion String
   * @param targetDir String
   * @param prevLog boolean
   * @return FileSet
   */
  public FileSet addFileSet(String fileSetId, String fileSetName, String fileSetVersion, String targetDir, boolean prevLog) {
    // Each new set shares this program's installer, name, version, log directory and drive list.
    // Appending it fixes its place in the install order.
    FileSet fs = new FileSet(installer, progName, progVer, logDir, fileSetId, fileSetName, fileSetVersion, targetDir, prevLog, driveList);
    fileSet.addElement(fs);
    return fs;
  }

  public void setProgressBar(Progress p) {
    progress = p;
  }

  public void setUninstallImage(String fileName) {
    uninstallImage = fileName;
  }

  public static void main(String[] args) {
    System.out.println("Program.class");
    System.out.println("  Version "+VERSION);
    System.out.println("  Build   "+BUILD);
  }

}
