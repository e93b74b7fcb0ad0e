/*
 * Builds, installs and removes one set of a program's files and objects. Callers add objects with
 * addFiles and addObject and may charge drives through calculateUsedSpace, then call install().
 * That first passes every object to the platform class with doCount set while summing file sizes,
 * then rewrites the set's .ju log, writes its head and info lines, and installs each object in
 * order, logging each one as it lands. The log is tab-separated, and the constructor taking a log
 * path reads the same lines back through readLog, so installed() and readLog must agree field for
 * field. uninstall walks the installed list backwards after restoring backed-up files.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * One set of files and other objects of a Program. Its files come from a zip or a folder; install
 * copies them to their targets through the platform class's stages, logs every object it installs
 * to the set's .ju log in the log folder, and can save the files it replaces in a backup zip. A
 * set rebuilt from its log (FileSet(logFile)) is what the Uninstaller removes.
 */
public class FileSet {
  /**
   * Registry path under which getDependencyList finds the log folders of other installed programs.
   */
  static final String UNINSTALL_KEY = "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall";
  // Values kept in the head of the log, by the name of their public field.
  static final String[] HEAD = {"progName", "progVer", "fileSetName", "fileSetVer", "uninstallName",
    "uninstallDesc", "uninstallCommand", "uninstallDir", "backupZipFile"};

  /**
   * May be null; install and copyFile check it before asking for the frame or reporting progress.
   */
  public BaseInstaller installer;
  public String progName = "";
  public String progVer = "";
  public String fileSetName = "";
  public String fileSetVer = "";
  /**
   * logFile and backupZipFile are built by appending straight to this, so it should end with a
   * separator.
   */
  public String logDir = "";
  public String logFile = "";
  public String uninstallName = "";
  public String uninstallDesc = "";
  public String uninstallCommand = "";
  public String uninstallDir = "";
  public boolean backup;
  public String backupZipFile = "";
  /**
   * Progress range this set reports across, from startPercent when nothing is copied to endPercent
   * when every byte is.
   */
  public int startPercent;
  public int endPercent;
  /**
   * count is the bytes copied so far and total the bytes expected, taken from the sizes known
   * before copying.
   */
  public long count;
  public long total;
  /**
   * True only during install's first pass, while each object is handed to the platform class
   * before anything is copied.
   */
  public boolean doCount;
  /**
   * Written out as "temp" lines after all objects, so a set rebuilt from its log gets the same
   * pairs back.
   */
  public Hashtable temp = new Hashtable();
  public Properties mainframe;

  String source = "";
  Vector driveList;
  Vector objects = new Vector();
  // What this set has installed (or, rebuilt from its log, had installed), in order.
  Vector installed = new Vector();
  /**
   * Bytes this set last added to each drive, keyed by the DriveObject itself, so a later
   * calculateUsedSpace can subtract them before recharging.
   */
  Hashtable charged = new Hashtable();
  /**
   * Log values that have no object type of their own, such as installDate and description, read
   * back through value().
   */
  Properties info = new Properties();
  /**
   * When false, install() returns "OK" without touching anything and calculateUsedSpace charges
   * nothing.
   */
  boolean install = true;
  /**
   * Set by copyFileSetCancel; install only looks at it after finishing the current object.
   */
  boolean cancel;
  // True once the set has a log of its own: read from it, or written by install().
  boolean logged;
  int state;
  ZipOutputStream backupZip;
  /**
   * When set, uninstall shows it the name of each file just before deleting it.
   */
  SelectUninstall frame;

  public FileSet(BaseInstaller installer, String progName, String progVer, String logDir, String fileSetId,
                 String fileSetName, String fileSetVer, String source, boolean backup, Vector driveList) {
    this.installer = installer;
    this.progName = progName;
    this.progVer = progVer;
    this.logDir = logDir;
    this.fileSetName = fileSetName;
    this.fileSetVer = fileSetVer;
    this.source = source;
    this.backup = backup;
    this.driveList = driveList;
    // The id falls back to the set name; with logDir "/opt/x/uninst/", an empty id and name
    // "base", this gives "/opt/x/uninst/base.ju" and "/opt/x/uninst/base.zip".
    String base = logDir + (fileSetId.length() > 0 ? fileSetId : fileSetName);
    logFile = base + ".ju";
    backupZipFile = base + ".zip";
  }

  /** Rebuilds a set from its log, as the Uninstaller does. */
  public FileSet(String logFile) {
    this.logFile = logFile;
    logged = true;
    // The log folder is recovered from the log's own location, so a set rebuilt from its log can
    // still find its backup zip and other logs.
    logDir = Jfile.formCorrectDirectory(new File(logFile).getAbsoluteFile().getParent());
    try {
      BufferedReader in = new BufferedReader(new FileReader(logFile));
      String line;
      while ((line = in.readLine()) != null)
        readLog(line);
      in.close();
    } catch (IOException e) {
      // A read error keeps whatever lines were read before it.
      Jfile.logError(TEXT.get("Jfile.readError") + " " + logFile);
    }
  }

  void readLog(String line) {
    // The -1 limit keeps trailing empty fields, so an empty owner or library name still leaves
    // every index in place.
    String[] f = line.split("\t", -1);
    String tag = f[0];
    Object o = null;
    if (tag.equals("FileObject"))
      o = new FileObject(f[1], f[2], f[3], f[4], Long.parseLong(f[5]), Long.parseLong(f[6]));
    else if (tag.equals("LibraryFileObject")) {
      // Fields follow installed(): f[5] and f[6] are size and CRC, set after construction, and
      // f[7] is the shared library name.
      LibraryFileObject l = new LibraryFileObject(null, f[1], f[2], f[7], f[3], f[4]);
      l.size = Long.parseLong(f[5]);
      l.crc = Long.parseLong(f[6]);
      o = l;
    }
    else if (tag.equals("DirObject"))
      o = new DirObject(f[1], f[2], f[3]);
    else if (tag.equals("PermissionsObject"))
      o = new PermissionsObject(f[1], f[2], f[3]);
    else if (tag.equals("DependencyObject")) {
      DependencyObject d = new DependencyObject(f[1], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10]);
      d.setState(f[2]);
      o = d;
    }
    else if (tag.equals("RegistryObject")) {
      RegistryObject r = new RegistryObject();
      r.setKeyRoot(Integer.parseInt(f[1]));
      r.setKeyName(f[2]);
      r.setKeyValue(f[3]);
      o = r;
    }
    else if (tag.equals("ShortcutObject"))
      o = new ShortcutObject(f[1]);
    else if (tag.equals("FolderObject"))
      o = new FolderObject(f[1]);
    else if (tag.equals("temp"))
      temp.put(f[1], f[2]);
    else if (tag.equals("mainframe")) {
      if (mainframe == null)
        mainframe = new Properties();
      mainframe.put(f[1], f[2]);
    }
    else {
      // Any other tag is a head or info value; it also goes into the public field of that name
      // when one exists. When none does, as for installDate or a "state" line, the value lives
      // only in info.
      info.put(tag, f[1]);
      try {
        getClass().getField(tag).set(this, f[1]);
      } catch (Exception e) {
      }
    }
    // Rebuilt objects go into both lists, so uninstall can undo them and getDependencyList can
    // scan them.
    if (o != null) {
      objects.addElement(o);
      installed.addElement(o);
    }
  }

  /** Appends a line to the log, its fields separated by tabs. */
  void writeLog(String[] f) {
    // Fields are joined without escaping, so a value holding a tab or newline would not read back
    // as one field.
    StringBuffer sb = new StringBuffer(f[0]);
    for (int i = 1; i < f.length; i++)
      sb.append('\t').append(f[i]);
    try {
      // Opened in append mode for each line; install deletes the old log first, so lines from an
      // earlier install do not pile up.
      FileWriter w = new FileWriter(logFile, true);
      w.write(sb.append('\n').toString());
      w.close();
    } catch (IOException e) {
      Jfile.logError(TEXT.get("Jfile.writeError") + " " + logFile);
    }
  }

  /** Records an object as installed, in memory and in the log. */
  void installed(Object o) {
    installed.addElement(o);
    // The class name is the tag readLog switches on to rebuild the object.
    String c = o.getClass().getName();
    if (o instanceof FileObject) {
      FileObject f = (FileObject)o;
      // Plain files log an empty library field, so every file line has the same eight fields.
      String lib = o instanceof LibraryFileObject ? ((LibraryFileObject)o).sharedLibrary : "";
      writeLog(new String[] {c, f.source, f.name, f.permissions, f.owner, Long.toString(f.size), Long.toString(f.crc), lib});
    }
    else if (o instanceof PermissionsObject) {
      PermissionsObject p = (PermissionsObject)o;
      writeLog(new String[] {c, p.name, p.permissions, p.owner});
    }
    else if (o instanceof DependencyObject) {
      DependencyObject d = (DependencyObject)o;
      writeLog(new String[] {c, d.type, d.state, d.programName, d.programVersion, d.componentName,
        d.componentVersion, d.fileName, d.description, d.installScript, d.installInfo});
    }
    else if (o instanceof RegistryObject) {
      RegistryObject r = (RegistryObject)o;
      writeLog(new String[] {c, Integer.toString(r.keyRoot), r.keyName, r.keyValue});
    }
    else if (o instanceof ShortcutObject)
      writeLog(new String[] {c, ((ShortcutObject)o).name});
    else if (o instanceof FolderObject)
      writeLog(new String[] {c, ((FolderObject)o).name});
  }

  boolean zipSource() {
    // Anything that is not a folder, including a missing path, is treated as a zip.
    return !new File(source).isDirectory();
  }

  /** The names of the files in the source, relative to it. */
  Vector sourceFiles() {
    Vector v = new Vector();
    if (zipSource()) {
      try {
        // Zip entries are listed under their zip names, and folder entries are skipped.
        ZipFile z = new ZipFile(source);
        for (Enumeration e = z.entries(); e.hasMoreElements();) {
          ZipEntry ze = (ZipEntry)e.nextElement();
          if (!ze.isDirectory())
            v.addElement(ze.getName());
        }
        z.close();
      } catch (IOException e) {
        Jfile.logError(TEXT.get("Jfile.readError") + " " + source);
      }
    }
    else
      for (Enumeration e = Jfile.enumFiles(source); e.hasMoreElements();)
        v.addElement(e.nextElement());
    return v;
  }

  long sourceSize(String name) {
    if (!zipSource())
      return new File(Jfile.formCorrectDirectory(source) + name).length();
    try {
      ZipFile z = new ZipFile(source);
      long size = z.getEntry(name).getSize();
      z.close();
      return size;
    } catch (Exception e) {
      // A missing entry or unreadable zip gives a size of 0.
      return 0;
    }
  }

  InputStream openSource(String name) throws IOException {
    if (!zipSource())
      return new FileInputStream(Jfile.formCorrectDirectory(source) + name);
    // Each call opens the zip anew; closing the returned stream closes that ZipFile.
    final ZipFile z = new ZipFile(source);
    ZipEntry ze = z.getEntry(name);
    if (ze == null)
      throw new IOException(name);
    return new java.io.FilterInputStream(z.getInputStream(ze)) {
      public void close() throws IOException {
        z.close();
      }
    };
  }

  /**
   * Adds the source files matching pattern ("*.*" is every file; '*' and '?' are wildcards on the
   * file name) to be installed under targetDir. A mode holding "S" takes the files of subfolders
   * too, keeping the subfolders.
   */
  public void addFiles(String pattern, String targetDir, String mode, String permissions, String owner) {
    targetDir = Jfile.formCorrectDirectory(targetDir);
    Vector v = sourceFiles();
    for (int i = 0; i < v.size(); i++) {
      String name = (String)v.elementAt(i);
      String file = Jfile.formCorrectFile(name);
      // Without "S" in mode, any file below a subfolder is skipped; the pattern is tested on the
      // file name part only.
      int slash = file.lastIndexOf(File.separatorChar);
      if (slash > -1 && mode.indexOf("S") == -1)
        continue;
      // The size comes from the source now for the progress total; the CRC stays 0 until the file
      // is copied.
      if (pattern.equals("*.*") || matches(pattern, file.substring(slash + 1), 0, 0))
        objects.addElement(new FileObject(name, targetDir + file, permissions, owner, sourceSize(name), 0));
    }
  }

  /**
   * Recursive glob match with i in the pattern and j in the name. A '*' either matches nothing or
   * consumes one character and stays put. For "*.txt" against "a.txt", the empty try fails on 'a'
   * against '.', then '*' takes 'a' and the rest matches exactly. Matching is case-sensitive.
   */
  static boolean matches(String p, String s, int i, int j) {
    if (i == p.length())
      return j == s.length();
    if (p.charAt(i) == '*')
      return matches(p, s, i + 1, j) || (j < s.length() && matches(p, s, i, j + 1));
    return j < s.length() && (p.charAt(i) == '?' || p.charAt(i) == s.charAt(j)) && matches(p, s, i + 1, j + 1);
  }

  /** Adds a FileObject, DirObject, LibraryFileObject, PermissionsObject, DependencyObject,
   * RegistryObject, ShortcutObject or FolderObject to be installed in turn. */
  public void addObject(Object o) {
    objects.addElement(o);
  }

  DriveObject driveOf(String path) {
    DriveObject found = null;
    path = new File(path).getAbsolutePath();
    for (int i = 0; driveList != null && i < driveList.size(); i++) {
      DriveObject d = (DriveObject)driveList.elementAt(i);
      String n = d.getName();
      // A path equal to a drive name without its trailing separator also counts. The longest
      // matching drive wins, so "/home/u/a" goes to "/home/" rather than "/".
      if (path.toLowerCase().startsWith(n.toLowerCase())
          || (path + File.separator).equalsIgnoreCase(n))
        if (found == null || n.length() > found.getName().length())
          found = d;
    }
    return found;
  }

  /** Charges the drives with the space this selected set's files will take, in whole blocks. */
  public void calculateUsedSpace() {
    // Earlier charges are taken back first, so calling this again after a selection change never
    // counts a file twice.
    for (Enumeration e = charged.keys(); e.hasMoreElements();) {
      DriveObject d = (DriveObject)e.nextElement();
      d.usedSpace -= ((Long)charged.get(d)).longValue();
    }
    charged.clear();
    for (int i = 0; install && i < objects.size(); i++)
      if (objects.elementAt(i) instanceof FileObject) {
        FileObject f = (FileObject)objects.elementAt(i);
        DriveObject d = driveOf(f.name);
        if (d == null)
          continue;
        long block = Jfile.getCPP().getBlockSize(d.getName());
        // Rounds up to whole blocks: 5000 bytes on 4096-byte blocks gives (5000+4095)/4096*4096 =
        // 8192.
        long bytes = (f.size + block - 1) / block * block;
        d.usedSpace += bytes;
        Long c = (Long)charged.get(d);
        charged.put(d, new Long(bytes + (c == null ? 0 : c.longValue())));
      }
  }

  /**
   * Space added here is not recorded in charged, so calculateUsedSpace never takes it back.
   */
  public void addUsedSpace(String dir, long bytes) {
    DriveObject d = driveOf(dir);
    if (d != null)
      d.usedSpace += bytes;
  }

  public void setStartPercent(int p) {
    startPercent = p;
  }

  public void setEndPercent(int p) {
    endPercent = p;
  }

  public void setInstall(boolean b) {
    install = b;
  }

  public boolean getInstall() {
    return install;
  }

  /** True when the set may be removed on its own; the ITJ Info set goes only with the rest. */
  public boolean getUninstall() {
    return !fileSetName.equals("ITJ Info");
  }

  public void setState(int s) {
    state = s;
    // Before the set has a log, a state change stays in memory only.
    if (logged)
      writeLog(new String[] {"state", Integer.toString(s)});
  }

  public void copyFileSetCancel() {
    cancel = true;
  }

  public void setFrame(SelectUninstall f) {
    frame = f;
  }

  /** Saves a file into the backup zip, under its full name, before it is replaced. */
  public void addBackupFile(String file) {
    try {
      // The zip is created on the first backup. Each entry is named by the file's absolute path,
      // which uninstall uses to write it back.
      if (backupZip == null)
        backupZip = new ZipOutputStream(new FileOutputStream(backupZipFile));
      backupZip.putNextEntry(new ZipEntry(new File(file).getAbsolutePath()));
      InputStream in = new FileInputStream(file);
      copy(in, backupZip);
      in.close();
      backupZip.closeEntry();
    } catch (IOException e) {
      Jfile.logError(TEXT.get("Jfile.copyError") + " " + file + " " + TEXT.get("to") + " " + backupZipFile);
    }
  }

  /**
   * Returns the CRC32 of every byte copied and closes neither stream.
   */
  static long copy(InputStream in, OutputStream out) throws IOException {
    CRC32 crc = new CRC32();
    byte[] buf = new byte[8192];
    int n;
    while ((n = in.read(buf)) != -1) {
      out.write(buf, 0, n);
      crc.update(buf, 0, n);
    }
    return crc.getValue();
  }

  /** Installs the set; returns "OK", "CANCEL" or the error. */
  public String install() {
    if (!install)
      return "OK";
    CPP cpp = Jfile.getCPP();
    doCount = true;
    count = 0;
    total = 0;
    // Counting pass: each object goes to the platform with doCount set, and file sizes are summed
    // for the progress total.
    for (int i = 0; i < objects.size(); i++) {
      Object o = objects.elementAt(i);
      cpp.install(o.getClass().getName(), o, this);
      if (o instanceof FileObject)
        total += ((FileObject)o).size;
    }
    doCount = false;

    new File(logDir).mkdirs();
    // A fresh install starts a new log and backup zip, discarding the ones left by an earlier
    // install of this set.
    new File(logFile).delete();
    new File(backupZipFile).delete();
    logged = true;
    info.put("installDate", new Date().toString());
    info.put("description", uninstallDesc);
    // Head values are read by reflection from the public fields named in HEAD, in that order.
    for (int i = 0; i < HEAD.length; i++)
      try {
        writeLog(new String[] {HEAD[i], (String)getClass().getField(HEAD[i]).get(this)});
      } catch (Exception e) {
      }
    for (Enumeration e = info.keys(); e.hasMoreElements();) {
      String key = (String)e.nextElement();
      writeLog(new String[] {key, info.getProperty(key)});
    }
    if (installer != null && installer.getFrame() != null)
      mainframe = installer.getFrame().getProperties();

    String result = "OK";
    // A true result from "FS INIT" is a failure, and the object loop below then never runs.
    if (cpp.install("FS INIT", null, this))
      result = TEXT.get("Jfile.writeError") + " " + cpp.getTemporaryDirectory();
    for (int i = 0; i < objects.size() && result.equals("OK"); i++) {
      Object o = objects.elementAt(i);
      String stage = o.getClass().getName();
      // The platform may take over a library file entirely; it is then neither copied nor logged
      // here.
      if (o instanceof LibraryFileObject && cpp.install(stage, o, this))
        continue;
      if (o instanceof FileObject)
        result = copyFile((FileObject)o);
      else if (o instanceof DirObject)
        makeDirs(((DirObject)o).name, (DirObject)o);
      else if (o instanceof RegistryObject)
        cpp.setRegKeyValue((RegistryObject)o);
      else if (o instanceof ShortcutObject)
        cpp.createShortcut((ShortcutObject)o);
      else if (o instanceof FolderObject)
        cpp.createFolder((FolderObject)o);
      // Files and folders are handed to the platform and logged inside copyFile and makeDirs.
      // Every other object, including DependencyObject and PermissionsObject, is handed over and
      // logged here.
      if (!(o instanceof FileObject || o instanceof DirObject)) {
        cpp.install(stage, o, this);
        installed(o);
      }
      // The loop stops after the object in hand, leaving everything already installed in the log.
      if (cancel)
        result = "CANCEL";
    }
    // Runs even after a failure or cancel, and the temp and mainframe lines below are still
    // written.
    cpp.install("FS COMPLETE", null, this);
    for (Enumeration e = temp.keys(); e.hasMoreElements();) {
      Object key = e.nextElement();
      writeLog(new String[] {"temp", key.toString(), temp.get(key).toString()});
    }
    if (mainframe != null)
      for (Enumeration e = mainframe.keys(); e.hasMoreElements();) {
        Object key = e.nextElement();
        writeLog(new String[] {"mainframe", key.toString(), mainframe.get(key).toString()});
      }
    try {
      if (backupZip != null)
        backupZip.close();
    } catch (IOException e) {
    }
    backupZip = null;
    return result;
  }

  /** Creates a folder and the missing ones above it, each logged as a DirObject. */
  void makeDirs(String dir, DirObject d) {
    // Parents are created and logged before their children. uninstall walks the log backwards, so
    // it removes the deepest folders first. Folders that already existed are never logged.
    File f = new File(dir);
    if (f.isDirectory())
      return;
    if (f.getParent() != null)
      makeDirs(f.getParent(), null);
    if (d == null)
      d = new DirObject(dir, "", "");
    if (f.mkdir()) {
      Jfile.getCPP().install("DirObject", d, this);
      installed(d);
    }
  }

  String copyFile(FileObject f) {
    File target = new File(f.name);
    if (target.getParent() != null)
      makeDirs(target.getParent(), null);
    // Only a file already at the target is backed up, so uninstall restores it instead of deleting
    // it.
    if (backup && target.isFile())
      addBackupFile(f.name);
    try {
      InputStream in = openSource(f.source);
      OutputStream out = new FileOutputStream(target);
      try {
        f.crc = copy(in, out);
      } finally {
        in.close();
        out.close();
      }
    } catch (IOException e) {
      return TEXT.get("Jfile.copyError") + " " + f.source + " " + TEXT.get("to") + " " + f.name;
    }
    f.size = target.length();
    Jfile.getCPP().install(f.getClass().getName(), f, this);
    installed(f);
    count += f.size;
    // With start 0, end 100, total 2000 and count 500, percent is 25; with nothing to copy, it
    // jumps straight to endPercent.
    int percent = endPercent;
    if (total > 0)
      percent = (int)(startPercent + count * (endPercent - startPercent) / total);
    if (installer != null)
      installer.notifyCopy(f.name, fileSetName, percent);
    return "OK";
  }

  /**
   * Removes what the set installed: files it replaced come back from the backup zip, the other
   * files, folders left empty, registry keys, shortcuts and folders go, then the log. A set that
   * never wrote a log has nothing to remove; unless forced, a set that another installed set
   * depends on stays.
   */
  public void uninstall(boolean force) {
    // Unless forced, any other installed set depending on this one keeps it installed.
    if (!logged || (!force && getDependencyList().size() > 0))
      return;
    CPP cpp = Jfile.getCPP();
    cpp.uninstall("FS INIT", null, this);
    Hashtable restored = new Hashtable();
    if (new File(backupZipFile).exists()) {
      try {
        ZipFile z = new ZipFile(backupZipFile);
        for (Enumeration e = z.entries(); e.hasMoreElements();) {
          ZipEntry ze = (ZipEntry)e.nextElement();
          InputStream in = z.getInputStream(ze);
          // Each backed-up file is written back to the absolute path stored as its entry name.
          OutputStream out = new FileOutputStream(ze.getName());
          copy(in, out);
          in.close();
          out.close();
          restored.put(ze.getName(), ze);
        }
        z.close();
      } catch (IOException e) {
        Jfile.logError(TEXT.get("Jfile.readError") + " " + backupZipFile);
      }
      Jfile.fileDelete(backupZipFile);
    }
    // Reverse order removes files before the folders logged ahead of them.
    for (int i = installed.size() - 1; i >= 0; i--) {
      Object o = installed.elementAt(i);
      // A true result means the platform removed the object itself.
      if (cpp.uninstall(o.getClass().getName(), o, this))
        continue;
      if (o instanceof FileObject) {
        String name = ((FileObject)o).name;
        // A file restored from the backup is left in place.
        if (restored.get(new File(name).getAbsolutePath()) != null)
          continue;
        if (frame != null)
          frame.setFileName(name);
        Jfile.fileDelete(name);
      }
      else if (o instanceof DirObject)
        new File(((DirObject)o).name).delete();
      else if (o instanceof RegistryObject)
        ((RegistryObject)o).delete();
      else if (o instanceof ShortcutObject)
        cpp.deleteShortcut((ShortcutObject)o);
      else if (o instanceof FolderObject)
        cpp.deleteFolder((FolderObject)o);
    }
    installed.removeAllElements();
    cpp.uninstall("FS COMPLETE", null, this);
    // The log goes last, after the platform's "FS COMPLETE" stage.
    Jfile.fileDelete(logFile);
  }

  /**
   * The sets of other programs installed on this machine (found through the uninstall entries in
   * the registry and their log folders) that hold a DependencyObject naming this set or its program.
   */
  public Vector getDependencyList() {
    Vector list = new Vector();
    CPP cpp = Jfile.getCPP();
    RegistryObject ro = new RegistryObject();
    ro.setKeyRoot(-2147483646);
    ro.setKeyName(UNINSTALL_KEY);
    Vector keys = cpp.getRegKeyEnumerate(ro);
    String self = new File(logFile).getAbsolutePath();
    for (int i = 0; i < keys.size(); i++) {
      String key = (String)keys.elementAt(i);
      // Only subkeys ending in "/LogDir" are used, and each one's value is a log folder to scan.
      if (!key.endsWith("/LogDir"))
        continue;
      ro.setKeyName(UNINSTALL_KEY + "\\" + key);
      Object dir = cpp.getRegKeyValue(ro);
      String[] logs = dir == null ? null : new File((String)dir).list();
      for (int j = 0; logs != null && j < logs.length; j++) {
        String log = Jfile.formCorrectDirectory((String)dir) + logs[j];
        // The set's own log is skipped, and so is any file that is not a .ju log.
        if (!log.endsWith(".ju") || new File(log).getAbsolutePath().equals(self))
          continue;
        FileSet other = new FileSet(log);
        for (int k = 0; k < other.objects.size(); k++)
          if (other.objects.elementAt(k) instanceof DependencyObject) {
            DependencyObject d = (DependencyObject)other.objects.elementAt(k);
            String p = d.getProgramName();
            String c = d.getComponentName();
            // A dependency names at least a program or a component. Any name it gives must match
            // this set's program or set name. Dependencies within the same program and repeated
            // entries are ignored; each hit is listed as "program set".
            if ((p.length() > 0 || c.length() > 0) && (p.length() == 0 || p.equals(progName))
                && (c.length() == 0 || c.equals(fileSetName)) && !other.progName.equals(progName)
                && !list.contains(other.progName + " " + other.fileSetName))
              list.addElement(other.progName + " " + other.fileSetName);
          }
      }
    }
    return list;
  }

  /**
   * Values absent from the log read as an empty string.
   */
  String value(String key) {
    return info.getProperty(key, "");
  }

  public String getDescription() {
    return value("description");
  }

  public String getVendorName() {
    return value("vendorName");
  }

  public String getVendorPhone() {
    return value("vendorPhone");
  }

  public String getVendorFax() {
    return value("vendorFax");
  }

  public String getVendorAddr() {
    return value("vendorAddr");
  }

  public String getVendorEmail() {
    return value("vendorEmail");
  }

  public String getVendorURL() {
    return value("vendorURL");
  }

  public String getUpdateURL() {
    return value("updateURL");
  }

  public String getInstallDate() {
    return value("installDate");
  }

  public String getUpdateDate() {
    return value("updateDate");
  }

  public String getInfo() {
    return value("info");
  }
}
