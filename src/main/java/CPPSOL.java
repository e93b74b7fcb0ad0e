import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

//  CPPSOL.java - Solaris CPP
//
// - Drives and free space are read with the 'df' command.
// - Environment variables are read from 'sh -c set' and can not be written.
// - Registry methods are delegated to RegistryDB.
// - Shortcut methods not supported.
// - Program folder methods not supported.
// - Program directory is $HOME for non-root users, /usr/ otherwise.
// - Uninstall directory is the program directory plus bin.
// - Uninstall VM defaults to java.
// - findJDKs() reports only the running VM.
// - Dependency types supported are 'file'
// - Dependency types supported are 'component' (looked up with pkginfo)
public class CPPSOL implements CPP
{
   /**
    * The list is cached for the life of the class. If parsing fails partway, the partial list is
    * kept and never rebuilt.
    */
   public static Vector driveList = null;

   public Vector getDrives()
   {/* Called to retrieve a list of available drives on a system */
      /* Returns Vector of DriveObjects*/
      if (driveList == null)
      {
         driveList = new Vector();

         // The first line of df output is the header and is skipped. Only lines starting with "/"
         // are kept, and each one's last token, the mount point, becomes a drive.
         String output = new RunExec().execGetOutput("df -k");
         StringReader rStr = new StringReader(output);
         try
         {
            BufferedReader bufReader = new BufferedReader(rStr);
            String buf;
            boolean first = true;
            while ((buf = bufReader.readLine()) != null)
            {
               if (first)
               {
                  first = false;
               }
               else
               {
                  if (buf.startsWith("/"))
                  {
                     String drive = "";
                     StringTokenizer st = new StringTokenizer(buf, " ");
                     while (st.hasMoreTokens())
                     {
                        drive = st.nextToken();
                     }
                     DriveObject driveObject = new DriveObject(new String(drive));
                     // Inserting at index 0 reverses the df order.
                     driveList.insertElementAt(driveObject, 0);
                  }
               }
            }
            rStr.close();
         }
         catch (Exception e)
         {
         }

      }
      return driveList;
   }

   public double getDiskFreeSpace(String driveName)
   { /* Called to retrieve the disk free space of specified drive */
      /* Returns a double */
      double returnValue = 0;
      String driveLetter = driveName;
      // Remove trailing separator
      if (driveLetter.endsWith(File.separator) && driveLetter.length() > 1)
      {
         driveLetter = driveLetter.substring(0, driveLetter.length() - 1);
      }
      // The trailing separator is stripped before df runs, except for "/" itself.
      // The path is quoted in a script, so spaces stay in it.
      String output = "";
      try
      {
         String tmpName = getTempFileName();
         BufferedWriter cmdWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmpName)));
         cmdWriter.write("df -k " + shellQuote(driveLetter) + "\n");
         cmdWriter.close();
         output = new RunExec().execGetOutput("sh " + tmpName);
         new File(tmpName).delete();
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
      StringReader rStr = new StringReader(output);
      try
      {
         BufferedReader bufReader = new BufferedReader(rStr);
         String buf;
         boolean first = true;
         while ((buf = bufReader.readLine()) != null)
         {
            if (first)
            {
               first = false;
            }
            else
            {
               StringTokenizer st = new StringTokenizer(buf, " ");
               String buffer;
               buffer = st.nextToken();
               buffer = st.nextToken();
               buffer = st.nextToken();
               buffer = st.nextToken();
               // The fourth column of df -k is available space in kilobytes, converted to bytes.
               // For example, 2048 becomes 2097152.0. If df prints several data lines, the last
               // one wins. On any failure the result is 0.
               returnValue = (new Long(buffer)).doubleValue() * 1024d;
            }
         }
         rStr.close();
      }
      catch (Exception e)
      {
      }
      return returnValue;
   }

   public int getDriveType(String drive)
   { /* Called to retrieve the drive type of the specified drive */
      /* Returns an int drive type */
      return 3;
   }

   public String getDriveFormat(String drive)
   { /* Called to retrieve the drive format (NTFS,FAT,etc) for the specified drive */
      /* Returns a string */
      return "";
   }

   public long getBlockSize(String drive)
   { /* Called to determine file block sizes */
      /* Returns a long */
      return 4096;
   }

   public boolean getLongFileNameSupport(String drive)
   { /* Called to determine if the drive supports long file names */
      /* Returns a boolean */
      return true;
   }

   static Properties envVars = null;

   public String getEnvironmentVariable(String envVar)
   { /* Called to retrieve the specified environment variable */
      /* Returns a String */
      if (envVars != null)
      {
         // Keys are stored uppercased, so lookups ignore case. A name that is not set returns
         // null.
         return (String) envVars.get(envVar.toUpperCase());
      }
      else
      { //initialize environment variables from set
         envVars = new Properties();
         String output = new RunExec().execGetOutput("sh -c set");
         StringReader rStr = new StringReader(output);
         try
         {
            BufferedReader bufReader = new BufferedReader(rStr);
            String buf = "";
            String key = "";
            String value = "";
            int i = 0;
            while (buf != null)
            {
               buf = bufReader.readLine();
               if (buf != null)
               {
                  i = buf.indexOf("=");
                  if (i > -1)
                  {
                     key = buf.substring(0, i).toUpperCase();
                     value = buf.substring(i + 1);
                     envVars.put(key, value);
                  }
                  else
                  { //continuation line
                     // A line without "=" continues the previous value, which is a multi-line
                     // value in the set output. Because i is -1 here, the whole line is appended
                     // after a newline.
                     value = value + "\n" + buf.substring(i + 1);
                     envVars.put(key, value);
                  }
               }
            }
            Jfile.logEvent("env", "envVars = " + envVars);
         }
         catch (Exception e)
         {
            Jfile.logError("Error reading env vars");
         }
         // envVars is now non-null, so this recursion ends in the lookup branch. If reading
         // failed, it looks up whatever was parsed before the failure.
         return getEnvironmentVariable(envVar);
      }
   }

   public boolean setEnvironmentVariable(String envVar,
                                         String value)
   { /* Called to set the specified environment variable */
      /* Returns a boolean for success or failure */
      return false;
   }

   public Object getRegKeyValue(RegistryObject regObject)
   { /* Called to retrieve the value of the specified registry key */
      return new RegistryDB().getRegKeyValue(regObject);
   }

   public boolean setRegKeyValue(RegistryObject regObject)
   { /* Called to set the value of the specified registry key */
      /* Returns a boolean for success or failure */
      return new RegistryDB().setRegKeyValue(regObject);
   }

   public boolean deleteRegKey(RegistryObject regObject)
   { /* Called to delete the specified registry key */
      /* Returns a boolean for success or failure */
      return new RegistryDB().deleteRegKey(regObject);
   }

   public Vector getRegKeyEnumerate(RegistryObject regObject)
   { /* Called to return a Vector of names/values for all elements under the specified registry key */
      /* Returns a Vector */
      return new RegistryDB().getRegKeyEnumerate(regObject);
   }

   public boolean setFileTime(String fileName,
                              long someTime)
   { /* Called to set the last modified time on a file */
      return false;
   }

   public boolean createShortcut(ShortcutObject shortcut)
   { /* Called to create a platform specific shortcut */
      /* Return true for success and false for failure */
      return false;
   }

   public boolean deleteShortcut(ShortcutObject shortcut)
   { /* Called to delete a platform specific shortcut */
      /* Return true for success and false for failure */
      return false;
   }

   public String completeBatchFileName(String command)
   { /* Called to complete a command-line execution of an external batch program */
      /* Returns the command unchanged */
      return command;
   }

   public String getRoot()
   {/* Called to retrieve the root directory - "/usr/" here */
      return (File.separator + "usr" + File.separator);
   }

   public String getStartMenuPath(int shellLevel)
   { /* Called to retrieve the start menu directory */
      /* Returns a String */
      return "";
   }

   public boolean createFolder(FolderObject folder)
   { /* Called to create a start menu folder */
      return false;
   }

   public boolean deleteFolder(FolderObject folder)
   {
      return false;
   }

   public Vector getFolderList(int shellLevel)
   {
      return new Vector();
   }

   public Vector getInstalledProducts()
   {
      Vector productList = new Vector();
      String output = new RunExec().execGetOutput("pkginfo -x");
      StringReader rStr = new StringReader(output);
      try
      {
         BufferedReader bufReader = new BufferedReader(rStr);
         String buf;
         int state = 0;
         Hashtable table = null;
         while ((buf = bufReader.readLine()) != null)
         {
            // pkginfo -x prints two lines per package. The first line holds the id in its first 10
            // columns and the name after them. The second holds the architecture, version and
            // revision.
            if (state == 0)
            {
               state = 1;
               String productId = buf.substring(0, 10).trim();
               String name = buf.substring(10).trim();
               table = new Hashtable();
               table.put("Product Id", productId);
               table.put("Product Name", name);
               continue;
            }
            else
            {
               // For example, "(sparc) 1.2,REV=3" gives the architecture "sparc", the version
               // "1.2" and the revision "3". A missing part is left as an empty string.
               state = 0;
               int archStart = buf.indexOf("(");
               int archEnd = buf.indexOf(")");
               int versionEnd = -1;
               if (archEnd > -1)
               {
                  versionEnd = buf.indexOf(",", archEnd);
               }
               int revIdx = buf.indexOf("REV=");
               String arch = "";
               if (archStart > -1 && archEnd > -1)
               {
                  arch = buf.substring(archStart + 1, archEnd);
               }
               String version = "";
               if (archEnd > -1 && versionEnd > -1)
               {
                  version = buf.substring(archEnd + 1, versionEnd).trim();
               }
               else if (archEnd > -1)
               {
                  version = buf.substring(archEnd + 1).trim();
               }
               String revision = "";
               if (revIdx > -1)
               {
                  revision = buf.substring(revIdx + 4).trim();
               }
               table.put("Architecture", arch);
               table.put("Version", version);
               table.put("Revision", revision);
               // A package is added only after its second line is read, so a trailing unpaired
               // line is dropped.
               productList.addElement(table);
            }
         }
         rStr.close();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      return productList;
   }

   public Vector checkDependencies(Vector dependencyList)
   {
      Vector failedList = new Vector();
      Vector productList = getInstalledProducts();
      Jfile.logEvent("dependency", "checkDependencies:  Installed products = " + productList);
      for (int i = 0; i < dependencyList.size(); i++)
      {
         DependencyObject dependencyObject = (DependencyObject) dependencyList.elementAt(i);
         // SKIP entries keep their state and never appear in the returned list.
         if (!dependencyObject.getState().equals(DependencyObject.SKIP))
         {
            boolean found = false;
            String programName = dependencyObject.getProgramName();
            String programVersion = dependencyObject.getProgramVersion();
            String component = dependencyObject.getComponentName();
            String componentVersion = dependencyObject.getComponentVersion();
            if (programVersion.length() > 0)
            {
               // A program version, when set, replaces the component version for matching.
               componentVersion = programVersion;
            }
            if (dependencyObject.getType().equals(DependencyObject.FILE))
            {
               // check for file
               File f = new File(dependencyObject.getFileName());
               if (f.exists())
               {
                  found = true;
               }
            }
            else if (dependencyObject.getType().equals(DependencyObject.REGISTRY))
            {
               // check for registry (not supported)
               found = false;
            }
            else
            { // check for product
               Jfile.logEvent("dependency", "checkDependencies:  Looking for " + programName + " " + component + " " + componentVersion);
               for (int j = 0; j < productList.size(); j++)
               {
                  Hashtable product = (Hashtable) productList.elementAt(j);
                  String productId = (String) product.get("Product Id");
                  String name = (String) product.get("Product Name");
                  String version = (String) product.get("Version");
                  if (productId == null)
                     productId = "";
                  if (name == null)
                     name = "";
                  if (version == null)
                     version = "";
                  // A product matches on its name equal to the component or its id equal to the
                  // program name. When a version is required, it must equal the pkginfo version
                  // exactly.
                  if ((component.length() > 0 && name.equals(component)) ||
                     (programName.length() > 0 && productId.equals(programName)))
                  {
                     if (componentVersion.length() > 0)
                     {
                        if (componentVersion.equals(version))
                        {
                           found = true;
                           Jfile.logEvent("dependency", "Found product " + product);
                        }
                     }
                     else
                     {
                        found = true;
                        Jfile.logEvent("dependency", "Found product " + product);
                     }
                  }
               }
            }
            if (found)
               dependencyObject.setState(DependencyObject.PASSED);
            else
            {
               dependencyObject.setState(DependencyObject.FAILED);
               failedList.addElement(dependencyObject);
            }
         }
      }
      return failedList;
   }

   public Vector findJDKs()
   { /* Called to list the JDKs found on the system */
      /* Returns a Vector of Hashtables with the running VM's Vendor, Version and Home */
      Vector v = new Vector();
      Hashtable h = new Hashtable();
      h.put("Vendor", (System.getProperty("java.vendor")));
      h.put("Version", (System.getProperty("java.version")));
      h.put("Home", (System.getProperty("java.home")));
      v.addElement(h);
      return v;
   }

   private String getOS()
   { /* Returns the operating system name */
      return (System.getProperty("os.name"));
   }

   public String getTemporaryDirectory()
   { /* Called to retrieve the directory that is used for all temporary installation files */
      /* Returns a string */
      return (File.separator + "tmp" + File.separator); // directory for UNIX
   }

   public String getProgramsDirectory(int programsLevel)
   { /* Called to retrieve the programs directory */
      /* $HOME for level 1 or when the user lacks install permissions, /usr/ otherwise */
      /* Returns a String */
      if (!installPermissions() || programsLevel == 1)
      {
         // If HOME is not found, the code falls through to /usr/. The result always ends with a
         // separator.
         String userVarsHome = Jfile.formCorrectDirectory(getEnvironmentVariable("HOME"));
         if (userVarsHome != null)
         {
            if (userVarsHome.endsWith(File.separator))
            {
               return userVarsHome;
            }
            return userVarsHome + File.separator;
         }
      }
      return (File.separator + "usr" + File.separator);
   }

   static String unDir = null;

   public String getUninstallDirectory()
   { /* Called to get the directory used to store the uninstaller program and platform specific uninstaller file */
      /* Returns a string */
      if (unDir == null)
      {
         // Level 0 gives /usr/bin/ for root and $HOME/bin/ for other users. The value is cached in
         // a static until setUninstallDirectory replaces it.
         unDir = getProgramsDirectory(0) + "bin" + File.separator;
      }
      return unDir;
   }

   public void setUninstallDirectory(String dir)
   {
      unDir = dir;
   }

   public String uninstallFileName = "juninst";

   public String createUninstallFile()
   { /* Called to create a platform specific uninstaller file */
      String CR = "\n";
      String PS = File.pathSeparator;
      String uninstallDir = getUninstallDirectory();
      DataOutputStream uFile = null;
      try
      {
         uFile = new DataOutputStream(
            new FileOutputStream(uninstallDir + uninstallFileName));
         String uCP = uninstallDir + "uinstall.jar" + PS + System.getProperty("java.class.path");
         // The uninstall directory ends with a separator, which is stripped for cd. The script
         // forwards up to three arguments to Uninstaller.
         uFile.writeBytes("cd \"" + uninstallDir.substring(0, uninstallDir.length() - 1) + "\"" + CR);
         uFile.writeBytes(uninstallVM + " -classpath \"" + uCP + "\" " +
            "Uninstaller $1 $2 $3" + CR);
         uFile.close();
      }
      catch (IOException e)
      {
         try
         {
            if (uFile != null)
               uFile.close();
         }
         catch (IOException e2)
         {
         }
         Jfile.logError(TEXT.get("FileSet.createUninstallError"));
         return null;
      }
      // The mode is set only after the file is closed, so the script can then be executed
      // directly.
      new RunExec().execGetOutput("chmod -R 755 " + uninstallDir + uninstallFileName);
      return uninstallDir + uninstallFileName;
   }

   public String getUninstallFile()
   { /* Called to get the file name and path location of the platform specific uninstaller file. */
      /* Returns a string. */
      return getUninstallDirectory() + uninstallFileName;
   }

   public String uninstallVM = "java";

   public void setVMProgram(String vmProgram)
   {
      uninstallVM = vmProgram;
   }

   public String arch = "all";

   public void setArchitecture(String architecture)
   {
      arch = architecture;
   }

   public String category = "application";

   public void setCategory(String c)
   {
      category = c;
   }

   public boolean install(String action,
                          Object fsObject,
                          FileSet installFS)
   {

      /* (INIT, COMPLETE, FS INIT, FS COMPLETE, FileObject, PermissionsObject)*/

      /* Called to do installation-time specific actions like setting permissions */
      /* and registering the Solaris package. */
      /* Returns true only if FS INIT can not create its command script */
      if (action.equals("INIT"))
      {
      }
      else if (action.equals("COMPLETE"))
      {
      }
      else if (installFS == null)
      {
      }
      else if (action.equals("FS INIT"))
      { /* Solaris VPD information*/
         if (installPermissions())
         {
            String pkNum = "";
            String itjPrefix = "itj0";
            String output = new RunExec().execGetOutput("pkginfo");
            pkNum = "000000";

            try
            {
               StringReader pkgids = new StringReader(output);
               BufferedReader bufReader = new BufferedReader(pkgids);
               String line = "";
               int prodId = 0;
               int pkgNumber;
               while ((line = bufReader.readLine()) != null)
               {
                  // The prefix test reads columns 12 to 15 and the number reads columns 15 to 20,
                  // so the "0" of "itj0" is the first of six digits. For example, "itj000012"
                  // starting at column 12 gives 12. A line shorter than 16 characters throws,
                  // which ends the scan and leaves pkNum at "000000".
                  if (line.substring(12, 16).equals(itjPrefix))
                  {
                     pkgNumber = (new Integer(line.substring(15, 21))).intValue();
                     Jfile.logEvent("vpd", "Found ITJ: " + line + " value = " + pkgNumber);
                     if (pkgNumber > prodId)
                     {
                        prodId = pkgNumber;
                     }
                  }
               }
               // The new package takes the highest number found plus one, zero-padded to six
               // digits, so 12 becomes "000013". With no itj0 packages it becomes "000001".
               pkgNumber = prodId + 1;
               pkNum = Integer.toString(pkgNumber);
               while (pkNum.length() < 6)
               {
                  pkNum = "0" + pkNum;
               }
               pkgids.close();
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }

            String pkgName2 = "itj" + pkNum;
            Jfile.logEvent("vpd", "ProdName = " + pkgName2);

            // remember the package name for FS COMPLETE and uninstall
            installFS.temp.put("prodName", pkgName2);
         }
         try
         {
            // lppRun is static and shared by every call. FileObject and PermissionsObject append
            // to it, and FS COMPLETE closes it and runs it, so FS INIT must come first for each
            // file set.
            lpprunFileName = getTempFileName();
            lppRun = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(lpprunFileName)));
         }
         catch (IOException e)
         {
            Jfile.logError("Error during FS INIT");
            e.printStackTrace();
            // This is the only path that returns true. Every other action, including failed steps,
            // returns false.
            return true;
         }
      }
      else if (action.equals("FS COMPLETE"))
      {
         if (installPermissions())
         {
            try
            {
               // write inventory file
               String fsName = installFS.fileSetName;
               String pkgName = installFS.progName;
               String itjName = pkgName + " - " + fsName;
               String pkgName2 = (String) (installFS.temp.get("prodName"));
               String ver = installFS.fileSetVer;
               String vrmf[] = new String[4];
               vrmf[0] = new String("0");
               vrmf[1] = new String("0");
               vrmf[2] = new String("0");
               vrmf[3] = new String("0");
               String tempS = "";
               int i = 0;
               StringTokenizer st = new StringTokenizer(ver, ".");
               while (st.hasMoreTokens())
               {
                  tempS = st.nextToken();
                  if (tempS.length() > 0)
                  {
                     // Each dotted part keeps only its digits, and an empty result becomes "0".
                     // For example, "2.1b.x5" gives "2", "1", "5" and the version "2.1.5". A fifth
                     // non-empty part overruns the four-slot array, and the catch below turns that
                     // into the logged error.
                     vrmf[i] = extractNumbers(tempS);
                     if (vrmf[i].length() == 0)
                     {
                        vrmf[i] = "0";
                     }
                     i++;
                  }
               }
               // Only the first three parts go into the package version. The fourth slot is filled
               // but never used.
               ver = vrmf[0] + "." + vrmf[1] + "." + vrmf[2];
               String installFolder = "/var/spool/pkg/" + pkgName2 + "/";
               new File(installFolder + "install").mkdirs();
               // create preremove script
               String CR = "\n";
               String contents = "";
               contents += "/usr/openwin/bin/xhost root@" + CR;
               contents += "cd " + getUninstallDirectory() + CR;
               // The uninstaller is passed the log directory when the file set is marked for
               // uninstall, and the log file otherwise.
               if (installFS.getUninstall())
                  contents += "juninst " + installFS.logDir + " -s" + CR;
               else
                  contents += "juninst " + installFS.logFile + " -s" + CR;
               Jfile.writeFile(installFolder + "install/preremove", contents);
               // This length is captured before contents is reused for pkginfo, because the pkgmap
               // entry for preremove needs it.
               long preremoveSize = contents.length();
               // create pkgInfo file
               contents = "";
               contents += "PKG=\"" + pkgName2 + "\"" + CR;
               contents += "NAME=\"" + itjName + "\"" + CR;
               contents += "ARCH=\"" + arch + "\"" + CR;
               contents += "VERSION=\"" + ver + "\"" + CR;
               contents += "CATEGORY=\"" + category + "\"" + CR;
               contents += "DESC=\"" + itjName + " " + ver + "\"" + CR;
               contents += "BASEDIR=\"" + installFS.logDir + "\"" + CR;
               contents += "CLASSES=\"none\"" + CR;
               Jfile.writeFile(installFolder + "pkginfo", contents);
               // create pkgmap file
               String mapSep = ": 1 10\n";
               long size = contents.length();
               // The checksum is taken from the file already written, so pkginfo must be written
               // before this runs.
               long sump = sum(installFolder + "pkginfo");
               contents = mapSep + "1 i pkginfo " +
                  size + " " + sump + " " + "903966527" + CR;
               size = preremoveSize;
               long sump2 = sum(installFolder + "install/preremove");
               contents = contents + "1 i preremove " +
                  size + " " + sump2 + " " + "903966527" + CR;
               Jfile.writeFile(installFolder + "pkgmap", contents);
               // pkgadd is only queued in the script. It runs below together with the queued chown
               // and chmod lines.
               lppRun.write("pkgadd " + pkgName2);
            }
            catch (Exception e)
            {
               Jfile.logError("Error creating Solaris uninstall scripts.");
            }
         }
         try
         {
            lppRun.close();
         }
         catch (Exception e)
         {
         }
         // The script runs whether or not the package files were built, so the ownership and mode
         // changes still apply without root.
         String output = new RunExec().execGetOutput("sh " + lpprunFileName);
         Jfile.logEvent("vpd", "sh lpprun = " + output);
         File f = new File(lpprunFileName);
         f.delete();
      }
      else if (installFS.doCount)
      {
      }
      else if (action.equals("FileObject"))
      {
         try
         {
            FileObject o = (FileObject) fsObject;
            String permissions = "";
            String owner = "";
            String fullName = o.getName();
            permissions = o.getPermissions();
            owner = o.getOwner();
            fullName = fixFileName(fullName);
            if (owner.length() > 0)
            {
               // Owner, mode and file name are all single-quoted, so spaces or shell characters in
               // them reach chown and chmod literally.
               lppRun.write("chown " + shellQuote(owner) + " " + fullName + "\n");
            }
            if (permissions.length() > 0)
            {
               lppRun.write("chmod " + shellQuote(permissions) + " " + fullName + "\n");
            }
         }
         catch (Exception e)
         {
         }
      }
      else if (action.equals("PermissionsObject"))
      {
         try
         {
            String fullName = "";
            String owner = "";
            PermissionsObject o = (PermissionsObject) fsObject;
            String permissions = "";
            fullName = o.getName();
            permissions = o.getPermissions();
            owner = o.getOwner();
            fullName = fixFileName(fullName);
            if (owner.length() > 0)
            {
               lppRun.write("chown " + shellQuote(owner) + " " + fullName + "\n");
            }
            if (permissions.length() > 0)
            {
               lppRun.write("chmod " + shellQuote(permissions) + " " + fullName + "\n");
            }
         }
         catch (Exception e)
         {
         }
      }
      return false;
   }

   static BufferedWriter lppRun = null;

   private long sum(String fileName)
   {/* compute the checksum on a UNIX file */
      // Only the first field of the sum output, the checksum, is kept. Output that does not parse
      // as a number throws NumberFormatException to the caller.
      String output = new RunExec().execGetOutput("sum " + fileName);
      if (output.indexOf(" ") > 0)
      {
         output = output.substring(0, output.indexOf(" "));
      }
      return Long.valueOf(output).longValue();
   }

   private String extractNumbers(String inS)
   { /* helper method to extract numbers from a string */
      String outS = "";
      for (int i = 0; i < inS.length(); i++)
      {
         if (inS.charAt(i) >= '0' && inS.charAt(i) <= '9')
         {
            outS = outS + inS.charAt(i);
         }
      }
      return outS;
   }

   public boolean uninstall(String action,
                            Object fsObject,
                            FileSet uninstallFS)
   {
      if (action.equals("FS COMPLETE"))
      {
         if (!installPermissions())
         {
            return false;
         }
         String pkgName2 = (String) (uninstallFS.temp.get("prodName"));
         Jfile.logEvent("uninstall", "Uninstall ProdName =" + pkgName2);
         if (pkgName2 == null)
            return false;
         if (pkgName2.length() > 0)
         {
            // This removes the package's record under /var/sadm/pkg directly instead of calling
            // pkgrm. The preremove script is therefore not run from here.
            new RunExec().execPrint("rm -r /var/sadm/pkg/" + pkgName2);
         }
      }
      return false;
   }

   static String lpprunFileName = null;
   static int nextTemp;

   private String getTempFileName() throws IOException
   {
      String fileName = "";
      boolean found = false;
      while (!found)
      {
         // nextTemp is static and starts at 0. It also advances past the name it returns, so later
         // calls in the same run never hand out the same name twice. The file is created here and
         // only when nothing, not even a link, has that name, so the name returned is a new file of
         // this process.
         fileName = "/tmp/itjtmp" + String.valueOf(nextTemp);
         File f = new File(fileName);
         if (f.createNewFile())
         {
            found = true;
         }
         nextTemp++;
      }
      return fileName;
   }

   public void reboot()
   { /* Called to reboot the system */
      // On Solaris, -y skips the confirmation prompt, -g 5 sets a five-second grace period and
      // -i 6 is the reboot run state.
      new RunExec().execGetOutput("shutdown -y -g 5 -i 6");
      return;
   }

   public boolean setPermissions(PermissionsObject poj)
   { /* Called to set the permissions of a file or directory */
      /* Returns a boolean for success or failure */
      try
      {
         String fullName = "";
         String owner = "";
         String permissions = "";
         fullName = poj.getName();
         permissions = poj.getPermissions();
         owner = poj.getOwner();
         fullName = fixFileName(fullName);
         String fileName = getTempFileName();
         // This writer is local and separate from the static lppRun, so it runs at once and does
         // not disturb a file set in progress.
         BufferedWriter lppRun = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName)));
         if (owner.length() > 0)
         {
            lppRun.write("chown " + shellQuote(owner) + " " + fullName + "\n");
         }
         if (permissions.length() > 0)
         {
            lppRun.write("chmod " + shellQuote(permissions) + " " + fullName + "\n");
         }
         lppRun.close();
         new RunExec().execPrint("sh " + fileName);
         File f = new File(fileName);
         f.delete();
         return true;
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      return false;
   }

   public boolean isAdministrator()
   {/* Called to determine if the account running the installer is root */
      /* Returns a boolean */
      String output = new RunExec().execGetOutput("/usr/ucb/whoami");
      Jfile.logEvent("vpd", "whoami=<" + output + ">");
      // Output shorter than four characters counts as not root. Otherwise only the first four
      // characters are compared, ignoring case.
      if (output.length() < 4)
         return false;
      if (output.substring(0, 4).equalsIgnoreCase("root"))
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   public boolean installPermissions()
   { /* Called to determine if the user has permissions to install into an area that requires root access */
      /* Returns a boolean indicating whether the user has admin/root/etc. privileges */
      return isAdministrator();
   }

   public String formEnvironmentVariable(String name,
                                         String value)
   { /* Called to create the command-line execution for setting an environment variable */
      /* Returns a String */
      return name + "=\"" + value + "\"; export " + name;
   }

   private String fixFileName(String fileName)
   { /* Helper method to quote file names for the shell */
      return shellQuote(fileName);
   }

   private String shellQuote(String value)
   { /* Wraps a value in single quotes so the shell takes it literally */
      // A single quote cannot appear inside single quotes, so each one closes the quoting, adds an
      // escaped quote and reopens it. For example, it's becomes 'it'\''s'.
      StringBuffer buf = new StringBuffer("'");
      for (int i = 0; i < value.length(); i++)
      {
         char c = value.charAt(i);
         if (c == '\'')
         {
            buf.append("'\\''");
         }
         else
         {
            buf.append(c);
         }
      }
      buf.append('\'');
      return buf.toString();
   }

}
