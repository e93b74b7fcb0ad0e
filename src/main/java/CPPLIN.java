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

/**
 * This is the Java Install platform dependent class
 * Detects and manages LINUX related features.
 *
 */
public class CPPLIN implements CPP {

  /**
   * This method returns a vector listing all of the available drives on the user's machine.
   */

  public static Vector driveList=null;

  public Vector getDrives() {
    if (driveList==null) {
      driveList = new Vector();

      String runString = "df -k";
      RunExec exec = new RunExec();
      String rString = exec.execGetOutput(runString);

      StringReader driveReader = new StringReader(rString);

      try {
        BufferedReader isReader = new BufferedReader(driveReader);

        String line;
        boolean firstLine = true;
        int mountPos=0;

        while ((line=isReader.readLine())!=null) {
          if (firstLine==true) {
            mountPos=line.indexOf("Mount");
            firstLine=false;
          }
          else if (mountPos>-1 && line.length()>mountPos) {
            String dir = line.substring(mountPos);
            String fs = System.getProperty("file.separator");
            if (dir.endsWith(fs)==false) {
              dir=dir+fs;
            }

            DriveObject d = new DriveObject(new String(dir));
            driveList.insertElementAt(d,0);
          }
        }

        driveReader.close();

      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    return(driveList);

  }

  public double getDiskFreeSpace(String srcPath) {

    double freeSpace=0;

    // Strip the trailing separator from the path
    String path = srcPath.substring(0,srcPath.length()-1);

    if (path.length()==0) {
      path = System.getProperty("file.separator");
    }

    // -P keeps each file system on one line; the path is quoted in a script, so spaces stay in it
    String runString = "df -kP " + shellQuote(path);
    RunExec exec = new RunExec();
    String rString = "";
    try {
      String tmpName = getTempFileName();
      BufferedWriter cmdWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmpName)));
      cmdWriter.write(runString + "\n");
      cmdWriter.close();
      rString = exec.execGetOutput("sh " + tmpName);
      new File(tmpName).delete();
    }
    catch (IOException ie) {
      ie.printStackTrace();
    }
    StringReader driveReader = new StringReader(rString);

    try {
      BufferedReader isReader = new BufferedReader(driveReader);

      String line;
      boolean firstLine = true;

      while ((line=isReader.readLine())!=null) {
        if (firstLine==true) {
          firstLine=false;
        }
        else {
          StringTokenizer stFields = new StringTokenizer(line," ");

          stFields.nextToken();
          stFields.nextToken();
          stFields.nextToken();
          String avail = stFields.nextToken();

          freeSpace = new Long(avail).doubleValue();
          freeSpace = freeSpace * 1024;
        }
      }
      driveReader.close();

    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return(freeSpace);
  }

  /**
   * Return a DriveObject type
   * @see DriveObject
   */
  public int getDriveType(String drive) {
    return(3);
  }

  /**
   * Get the drive format
   */
  public String getDriveFormat(String drive) {
    return("");
  }

  /**
   * Get the Block Size of the specified drive
   */
  public long getBlockSize(String drive) {
    return(4096);
  }

  /**
   * Determine if the drive supports long file names
   */
  public boolean getLongFileNameSupport(String drive) {
    return(true);
  }


  static Properties envVars=null;
  /**
   * Return the value for the supplied environment variable name.
   */
  public String getEnvironmentVariable(String Name) {

    if (envVars !=null) {
      return((String) envVars.get(Name.toUpperCase()));
    }

    envVars = new Properties();

    RunExec exec = new RunExec();

    // Write "set" into a new temp script and run it through sh to list the variables
    String rString = "";
    try {
      String tmpName = getTempFileName();
      DataOutputStream cmdWriter = new DataOutputStream(new FileOutputStream(tmpName));
      cmdWriter.writeBytes("set\n");
      cmdWriter.close();
      rString = exec.execGetOutput("sh " + tmpName);
      new File(tmpName).delete();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    StringReader outputReader = new StringReader(rString);

    try {
      BufferedReader isReader = new BufferedReader(outputReader);
      String line="";
      String varName="";
      String varValue="";

      while (line!=null) {
        line=isReader.readLine();
        if (line!=null) {
          int eqNum = line.indexOf("=");
          if (eqNum>-1) {
            varName=line.substring(0,eqNum).toUpperCase();
            varValue=line.substring(eqNum+1).replaceAll("^'|'$", ""); // dash quotes values ('/root')
            envVars.put(varName,varValue);
          }
          else {
            varValue=varValue+"\n"+line.substring(eqNum+1).replaceAll("^'|'$", "");
            envVars.put(varName,varValue);
          }
        }
      }
    }
    catch (Exception e) {
      System.out.println("Error reading env vars");
    }

    return(getEnvironmentVariable(Name));
  }

  /**
   * Setting environment variables is not supported; always returns false.
   */
  public boolean setEnvironmentVariable(String Name, String Value) {
    return(false);
  }

  /**
   * Get the value of a key in the registry.
   * @see RegistryObject
   * @see RegistryDB
   */
  public Object getRegKeyValue(RegistryObject regObj) {
    RegistryDB regDB = new RegistryDB();
    return ( regDB.getRegKeyValue(regObj) );
  }

  /**
   * Set the value of a registry key.
   * @see RegistryObject
   * @see RegistryDB
   */
  public boolean setRegKeyValue(RegistryObject regObj) {
    RegistryDB regDB = new RegistryDB();
    return ( regDB.setRegKeyValue(regObj) );
  }

  /**
   * Delete a registry key
   * @see RegistryObject
   * @see RegistryDB
   */
  public boolean deleteRegKey(RegistryObject regObj) {
    RegistryDB regDB = new RegistryDB();
    return ( regDB.deleteRegKey(regObj) );
  }

  /**
   * Get a list of all keys in a registry object
   * @see RegistryObject
   * @see RegistryDB
   */
  public Vector getRegKeyEnumerate(RegistryObject regObj) {
    RegistryDB regDB = new RegistryDB();
    return ( regDB.getRegKeyEnumerate(regObj) );
  }

  /**
   * Setting the date/time stamp of a file is not supported; always returns false.
   */
  public boolean setFileTime(String fromName, long time) {
    return(false);
  }

  /**
   * Not used in LINUX
   * @see ShortcutObject
   */
  public boolean createShortcut(ShortcutObject shortcut) {
    return (false);
  }

  /**
   * Delete a shortcut. Does nothing in Linux.
   * @see ShortcutObject
   */
  public boolean deleteShortcut(ShortcutObject shortcut) {
    return (false);
  }

  /**
   * Returns the batch file name unchanged.
   */
  public String completeBatchFileName(String baseName) {
    return(baseName);
  }

  /**
   * Returns the root directory
   */
  public String getRoot() {
    return(File.separator);
  }

  public String getStartMenuPath(int forUser) {
    return("");
  }

  /**
   * Not used in Linux
   * @see FolderObject
   */
  public boolean createFolder(FolderObject folder) {
    return (false);
  }

  /**
   * Not used in Linux
   * @see FolderObject
   */
  public boolean deleteFolder(FolderObject folder) {
    return (false);
  }

  public Vector getFolderList(int type) {
    return(new Vector());
  }

  public Vector getInstalledProducts() {
    Vector localProducts = new Vector();

    RunExec exec = new RunExec();
    String runString = "rpm -a -q";
    String rString = exec.execGetOutput(runString);

    StringReader outputReader = new StringReader(rString);

    try {
      BufferedReader isReader = new BufferedReader(outputReader);
      String line=null;
      while ((line = isReader.readLine())!=null) {
        String productId="";
        String revision="";
        String version="";
        // rpm names have the form name-version-release
        int cLoc=line.lastIndexOf("-");
        int dLoc=line.substring(0,cLoc).lastIndexOf("-");
        productId=line.substring(0,dLoc).trim();
        version=line.substring(dLoc+1,cLoc).trim();
        revision=line.substring(cLoc+1).trim();

        Hashtable pHash = new Hashtable();
        pHash.put("Product Id", productId);
        pHash.put("Product Name", productId); // rpm names the package once: by it a component is found
        pHash.put("Version",version);
        pHash.put("Revision", revision);
        localProducts.addElement(pHash);
      }
      outputReader.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    Jfile.logEvent("dependency","installed products = " + localProducts);

    return(localProducts);
  }

  public Vector checkDependencies(Vector depList) {

    Vector failed = new Vector();
    Vector localProducts = getInstalledProducts();

    Jfile.logEvent("dependency","checkDependencies:  Installed products = " + localProducts);

    for (int i=0; i<depList.size(); i++) {
      DependencyObject dd = (DependencyObject) depList.elementAt(i);

      // Skip this dependency if set to be ignored
      if (dd.getState().equals(DependencyObject.SKIP)) continue;

      boolean found =false;
      String programName=dd.getProgramName();
      String programVersion=dd.getProgramVersion();
      String componentName=dd.getComponentName();
      String componentVersion=dd.getComponentVersion();

      // A program version takes precedence over the component version
      if (programVersion.length()>0) componentVersion=programVersion;

      // Look for a given file
      if (dd.getType().equals(DependencyObject.FILE)) {
        File fTmp = new File(dd.getFileName());
        found = fTmp.exists();
      }

      // Look for a registry key
      else if (dd.getType().equals(DependencyObject.REGISTRY)) {
        found = false;
      }

      // Look for individual programs
      else {
        Jfile.logEvent("dependency","checkDependencies:  Looking for " + programName + " " + componentName + " " + componentVersion);
        for (int lp=0; lp<localProducts.size();lp++) {
          Hashtable pHash = (Hashtable) localProducts.elementAt(lp);
          String productId = (String) pHash.get("Product Id");
          String productName = (String) pHash.get("Product Name");
          String lPversion = (String) pHash.get("Version");

          if (productId==null) productId="";
          if (productName==null) productName="";
          if (lPversion==null) lPversion="";

          if ((componentName.length()>0) && (productName.equals(componentName) ) ||
              (programName.length()>0) && (productId.equals(programName))) {
            if (componentVersion.length()>0) {
              if (componentVersion.equals(lPversion)) {
                found=true;
                Jfile.logEvent("dependency","Found product " + pHash);
              }
            }
            else {
              found=true;
              Jfile.logEvent("dependency","Found product " + pHash);
            }
          }
        }
      }

      if (found) dd.setState(DependencyObject.PASSED);
      else {
        dd.setState(DependencyObject.FAILED);
        failed.addElement(dd);
      }

    }

    return(failed);
  }

  public Vector findJDKs() {

    Vector jdkList = new Vector();

    Hashtable jdkHash = new Hashtable();
    jdkHash.put("Vendor",System.getProperty("java.vendor"));
    jdkHash.put("Version",System.getProperty("java.version"));
    jdkHash.put("Home",System.getProperty("java.home"));
    jdkList.addElement(jdkHash);

    return(jdkList);
  }

  private String getOS() {
    return(System.getProperty("os.name"));
  }

  /*
   Returns the temporary directory, /tmp/
   */
  public String getTemporaryDirectory() {

    return(File.separator + "tmp" + File.separator);
  }

  /*
   returns the directory where our programs will be placed: /usr/local/bin,
   or ~/bin for a non-root user when inAutoRun is non-zero.
   */
  public String getProgramsDirectory(int inAutoRun) {

    if (inAutoRun == 0)
      return (File.separator+"usr"+File.separator+"local"+File.separator+"bin"+File.separator);

    String home = Jfile.formCorrectDirectory(getEnvironmentVariable("HOME"));
    if (home == null) //If HOME isnt set, return safe default.
	  return (File.separator+"usr"+File.separator+"local"+File.separator+"bin"+File.separator);

    if (home.toLowerCase().indexOf("root") > -1) //If user is root, then return default.
      return (File.separator+"usr"+File.separator+"local"+File.separator+"bin"+File.separator);

    else //Return user directory, ~/bin.
      return (home+"bin"+File.separator);
	
  }


  /*
  returns the directory where we want our JUNINST to go
  e.g. /usr/local/bin or $HOME/bin in Unix
  The result is cached in a static field.
  */

  static String unDir=null;
  public String getUninstallDirectory() 
  {
    if (unDir==null) 
    {
	if (Jfile.formCorrectDirectory(getEnvironmentVariable("HOME"))==null)
		unDir = File.separator+"usr"+File.separator+"local"+File.separator+"bin"+File.separator;
  	else
		unDir = Jfile.formCorrectDirectory(getEnvironmentVariable("HOME"))+"bin"+File.separator;
    }
    
    return(unDir);
  }
  public void setUninstallDirectory(String unDir) {CPPLIN.unDir = unDir;}

  /*
   Creates the uninstall script in the uninstall directory.
   */
  public String uninstallFileName = "juninst";

  public String createUninstallFile() {
    String separator = File.pathSeparator;
    String unDir = getUninstallDirectory();

    // write a shell script that runs the Uninstaller class; the file is closed on a write error too
    try (DataOutputStream cmdWriter = new DataOutputStream(new FileOutputStream(unDir+uninstallFileName))) {
      String classPath = unDir+"uinstall.jar"+separator + System.getProperty("java.class.path");
      cmdWriter.writeBytes("cd \""+unDir.substring(0,unDir.length()-1)+"\"\n");
      cmdWriter.writeBytes(uninstallVM+" -classpath \""+classPath+"\" Uninstaller $1 $2 $3\n");
      cmdWriter.close();
    }
    catch (IOException ie) {
      Jfile.logError(TEXT.get("FileSet.createUninstallError"));
      return(null);
    }

    RunExec exec = new RunExec();
    exec.execGetOutput("chmod -R 755 " + unDir+uninstallFileName);

    return(unDir+uninstallFileName);
  }

  public String getUninstallFile() {
    return(getUninstallDirectory() + uninstallFileName);
  }

  public String uninstallVM  = "java";

  /**
    Stores the name of the JVM to use in the uninstall script. On most machines, simply
    "java" is ok; however, on some, a full directory instance of a particular java is
    needed.
  */
  public void setVMProgram(String vm) {
    uninstallVM = vm;
  }
  
  public boolean install(String stage, Object obj, FileSet fileSet) {

    if (stage.equals("INIT")) {
      try {
	String fn = getTempFileName();
	lppRun = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fn)));
	lppRun.write("umask 0\n");
	lppRun.close();
	RunExec exec = new RunExec();
	exec.execPrint("sh " + fn);
	new File(fn).delete();
      }
      catch (IOException ie) {
	Jfile.logError("Error during INIT");
	ie.printStackTrace();
      }
    }

    else if (stage.equals("COMPLETE")) {
      return(false);
    }

    if (fileSet==null) return(false);

    if (stage.equals("FS INIT")) {
      String fsName = fileSet.fileSetName;
      String pName  = fileSet.progName;

      String prodName=pName + " " + fsName;
      Jfile.logEvent("vpd","ProdName = " + prodName);

      fileSet.temp.put("prodName",prodName);
      try {
	lpprunFileName = getTempFileName(); 
	lppRun = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(lpprunFileName)));

      }
      catch (IOException ie) {
	Jfile.logError("Error during FS INIT");
	ie.printStackTrace();
	return(true);
      }
    }

    else if (stage.equals("FS COMPLETE")) {
      try {
	lppRun.close();
      }
      catch (Exception ie) {
	Jfile.logError("Error writing " + lpprunFileName + ": " + ie);
      }
      RunExec exec = new RunExec();
      String tStr = exec.execGetOutput("sh "+lpprunFileName);
      Jfile.logEvent("vpd","sh lpprun = " + tStr);
      new File(lpprunFileName).delete();
    }

    if (fileSet.doCount==false) {
      if (stage.equals("FileObject")) {
	try {
	  FileObject fo = (FileObject) obj;
	  String fromName = fo.getName();
	  String perm     = fo.getPermissions();
	  String owner    = fo.getOwner();

	  fromName = fixFileName(fromName);

	  if (owner.length()>0)
	    lppRun.write("chown "+shellQuote(owner)+" "+fromName+"\n");
	  if (perm.length()>0)
	    lppRun.write("chmod "+shellQuote(perm)+" "+fromName+"\n");
	  else lppRun.write("chmod 755 "+fromName+"\n");
	}
	catch (Exception e) {
	  Jfile.logError("Error writing " + lpprunFileName + ": " + e);
	}
      }
      else if (stage.equals("PermissionsObject")) {
	try {
	  PermissionsObject po = (PermissionsObject) obj;
	  String fromName = po.getName();
	  String perm     = po.getPermissions();
	  String owner    = po.getOwner();

	  fromName = fixFileName(fromName);

	  if (owner.length()>0)
	    lppRun.write("chown "+shellQuote(owner)+" "+fromName+"\n");
	  if (perm.length()>0)
	    lppRun.write("chmod "+shellQuote(perm)+" "+fromName+"\n");
	}
	catch (Exception e) {
	  Jfile.logError("Error writing " + lpprunFileName + ": " + e);
	}
      }

      else if (stage.equals("DirObject")) {
	try {
	  DirObject dir = (DirObject) obj;
	  String fromName = dir.getName();
	  String perm     = dir.getPermissions();
	  String owner    = dir.getOwner();

	  fromName = fixFileName(fromName);

	  if (owner.length()>0)
	    lppRun.write("chown "+shellQuote(owner)+" "+fromName+"\n");
	  if (perm.length()>0)
	    lppRun.write("chmod "+shellQuote(perm)+" "+fromName+"\n");
	  else lppRun.write("chmod 755 "+fromName+"\n");
	}
	catch (Exception e) {
	  Jfile.logError("Error writing " + lpprunFileName + ": " + e);
	}
      }


    }

    return(false);
  }

  static BufferedWriter lppRun = null;
  static String lpprunFileName=null;

  static int nextTemp=0;
  // Creates a new temp file (never an existing file or link) and returns its name
  private String getTempFileName() throws IOException {
    boolean exists = true;
    String tempName = "";

    while (exists) {
      tempName = "/tmp/itjtmp" + String.valueOf(nextTemp);
      File t = new File(tempName);
      if (t.createNewFile()) exists=false;
      nextTemp++;
    }

    return(tempName);
  }

  private String extractNumbers(String inString) {
    String outString="";
    for (int i=0; i<inString.length(); i++) {
      if ((inString.charAt(i)>='0') && (inString.charAt(i)<='9')) {
	outString = outString + inString.charAt(i);
      }
    }
    return(outString);
  }

  /**
   * quote the file name so that the shell takes it literally
   *
   */
  private String fixFileName(String fromName) {
    return shellQuote(fromName);
  }

  private String shellQuote(String value) {
    StringBuffer sb = new StringBuffer("'");
    for (int i=0; i<value.length(); i++) {
      char c = value.charAt(i);
      if (c=='\'') sb.append("'\\''");
      else sb.append(c);
    }
    sb.append('\'');
    return sb.toString();
  }


  public boolean uninstall(String stage, Object obj, FileSet fileSet) {
  
    if (stage.equals("FS COMPLETE")) {
      String prodName=(String) fileSet.temp.get("prodName");
      Jfile.logEvent("uninstall","Uninstall ProdName =" + prodName);
    }

    return(false);
  }

  public void reboot() {
    RunExec exec = new RunExec();
    exec.execGetOutput("shutdown -r -f now");
  }

  public boolean setPermissions(PermissionsObject po) {
    try {
      String fromName = po.getName();
      String perm     = po.getPermissions();
      String owner    = po.getOwner();

      fromName = fixFileName(fromName);

      String tmpname = getTempFileName();
      BufferedWriter permWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmpname)));

      if (owner.length()>0)
	permWriter.write("chown "+shellQuote(owner)+" "+fromName+"\n");
      if (perm.length()>0)
	permWriter.write("chmod "+shellQuote(perm)+" "+fromName+"\n");

      permWriter.close();

      RunExec exec = new RunExec();
      exec.execPrint("sh "+tmpname);
      new File(tmpname).delete();

      return(true);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return(false);
  }

  /**
   * Returns true if user is super user.
   */
  public boolean isAdministrator () {
    String uid = new RunExec().execGetOutput("id -u").trim(); // UID is set by bash alone, not by every sh
    Jfile.logEvent("vpd","User ID = " + uid );
    if (uid == null) return false;
    if (uid.equalsIgnoreCase("0")) return true; //superuser have id zero.
    return false;
  }

   /**
    No need to implement permissions in Linux.
    @return always true
   */
  public boolean installPermissions() {
    return true;
  }

  public String formEnvironmentVariable(String name, String value) {
    return("export " + name + "=\"" + value + "\"");
  }

}
