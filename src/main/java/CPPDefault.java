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

//  This is the default implementation.
//  It is used when there is no platform-specific implementation available.
//  Unsupported operations report failure or empty results.
class CPPDefault implements CPP {
    /** 
     * Returns the number of bytes available on the disk 
     */
    public double getDiskFreeSpace (String path){
        // Fixed value regardless of path.
        return 999999999.0;
    }
    
    /** 
     * Returns the type of drive: 0 unknown, 1 nonexistent, 
	 * 2 removable, 3 fixed, 4 remote, 5 CD-ROM, 6 Ram disk 
     */
    public  int getDriveType(String s){
        return 0;
    }
     
    /** 
     * Returns the file system that is in use on the drive described by s
     * such as "NTFS" or "FAT32" or "" if the type could not be determined
     */
     public String getDriveFormat(String s){
        return "";
    }     
    
    /**
    * Returns the block size for the specified drive.
    */
    public long getBlockSize(String s) {
		// Fixed block size regardless of drive.
		return 4096L;
	}
    
    /**
    * Returns true if the specified drive supports long filenames.
    */
    public boolean getLongFileNameSupport(String s) {
		return true;
	}
    
     /** 
      * Returns a Vector with the volume names for all drives on the system 
      */
     public Vector getDrives(){
         return new Vector();
     }
    
    
    /** 
     * Returns the value of the specified environment variable 
     */
     
     static Properties envVars = null; // cache for unix
     
     public  String getEnvironmentVariable(String s){
         // For Unix, we have to read environment variables differently
         if(envVars != null){
             // Names are stored upper-cased, so lookup ignores case; a name that is not set gives
             // null.
             return (String)envVars.get(s.toUpperCase());
         }
            
         // The cache is set before parsing, so the call at the end always finds it and returns,
         // even when the shell run or the parse fails.
         envVars = new Properties();
         
         String sh = "sh";
         String param = "-c set";
         // Run the shell's "set" and read its output
         String result = new RunExec().execGetOutput(sh + " " + param);
         // Parse variables
         StringReader sr = new StringReader(result);
         try{
         BufferedReader br = new BufferedReader(sr);
         String inLine = "";
         String varName = "";
         String varValue = "";
         int index;
         
         while(inLine != null){     
            // Read line - build variable
            inLine = br.readLine();    
            if(inLine != null){         
                index = inLine.indexOf("=");
                if(index > -1){
                    varName = inLine.substring(0,index).toUpperCase();
                    varValue = inLine.substring(index + 1).replaceAll("^'|'$", ""); // dash quotes values ('/root')
                    envVars.put(varName,varValue);
                } else { // this is a continuation line
                    // A line without "=" leaves index at -1, so substring(0) takes the whole line
                    // and appends it with a newline to the value of the last variable read.
                    varValue += "\n" + inLine.substring(index + 1).replaceAll("^'|'$", "");
                    envVars.put(varName,varValue);
                }
            }
         } 
         } catch (Exception e) {
            System.out.println("Error reading env vars");
        }
         return getEnvironmentVariable(s);
     }
    
    /** 
     * Sets a temporary environment variable which will be retained by child processes.
     */
    public boolean setEnvironmentVariable(String name, String value){
        return false;
    }
    
         
    /** 
     * Returns a RegKeyValue containing the value and type of the specified key
     */
    public Object getRegKeyValue(RegistryObject ro){
        RegistryDB rdb = new RegistryDB();
        return rdb.getRegKeyValue(ro); 
    }
    
            
    /** 
     * Set a value into the registry.  Type is determined from the data.
     */
    public boolean setRegKeyValue(RegistryObject ro){
        RegistryDB rdb = new RegistryDB();
        return rdb.setRegKeyValue(ro);
    }
    
    /**
     * Deletes a registry key branch or value in one HKEY.
     */
    public boolean deleteRegKey(RegistryObject ro){
        RegistryDB rdb = new RegistryDB();
        return rdb.deleteRegKey(ro);
    }
    
    /**
     * Enumerates the subkeys or values of a registry key
     * Returns values as RegKeyValue objects.
     */
    public Vector getRegKeyEnumerate(RegistryObject ro){
        RegistryDB rdb = new RegistryDB();
        return rdb.getRegKeyEnumerate(ro);
    }
    
    /** 
     * Sets the time of the specified file; not supported here.
     */
    public boolean setFileTime(String filePath, long time){
        return false;
    }
    
    /**
     * Creates a desktop shortcut
     */
    public boolean createShortcut(ShortcutObject so){
        return false;
    }
    
    /**
     * Delete a desktop shortcut
     */
    public boolean deleteShortcut(ShortcutObject so){
        return false;
    }
    
    /**
     * Completes a filename for batch or script files
     */
    public String completeBatchFileName(String str){
        return str;
    }
    
    /**
     * Returns the root directory.
     */
    public String getRoot(){
        // With the Unix separator this is "/usr/".
        return File.separator + "usr" + File.separator;
    }
    
     /**
     * Returns the starting path to the Programs start menu folder
     * @param type 0 current user, 1 all users
     * @return path if found, else empty string
     */
    public String getStartMenuPath(int type){
        return "";
    }
    
    /**
     * creates a folder on the Start Menu
     * @param fo the folder object containing the path, etc
     * @return true if the folder was created, false otherwise
     */
    public boolean createFolder(FolderObject fo){
        return false;
    }
    
   
    /**
     * Deletes a folder on the Start Menu
     * @param fo the folderObject containing the path, etc
     * @return true if the folder was deleted, false otherwise
     */
    public boolean deleteFolder(FolderObject fo){
        return false;
    }
    
    
    /**
     * Return a list of current folders on start menu
     * @return vector of Strings that represent paths to folders on the start menu
     */
    public Vector getFolderList(int type){
        return new Vector();
    }
    
    /**
     * Check for dependency errors, such as missing DLLs
     * @param dependencies a Vector of DependencyObjects listing the files to check for
     * @return a Vector of Strings listing files that are missing.
     */
    public Vector checkDependencies(Vector dependencies){
        // return a new vector to indicate no errors
        return new Vector();
    }
    
    /**
     * Attemps to find installed JDKs
     * @return a vector of Hashtables containing the values Vendor, Home, and Version, or an empty Vector
     */
    public Vector findJDKs(){
        Vector v = new Vector();
        Hashtable h = new Hashtable();
        
        h.put("Vendor",System.getProperty("java.vendor"));
        h.put("Version",System.getProperty("java.version"));
        h.put("Home",System.getProperty("java.home"));
        
        // Always exactly one entry, describing the VM that is running this code.
        v.addElement(h);
        
        return v;
    }
    
    /**
     * Returns the temporary directory for installer creation.
     * This directory must exist.
     */
     public String getTemporaryDirectory(){
         return File.separator + "tmp" + File.separator;
     }
     
     /**
      * Returns the programs directory, (startmenuPath).
      *	@param type 0 current user, 1 all users
      */
     public String getProgramsDirectory(int type){
         // Used both as the programs directory and as the default uninstall directory.
         return File.separator + "usr" + File.separator + "bin" + File.separator ;
     }
     
     /**
      * Returns the uninstall directory.
      */
      static String unDir = null;
     public String getUninstallDirectory(){
         // The default is filled in on first use. The field is static, so a value set here is
         // shared by every instance.
         if(unDir == null){
            unDir = getProgramsDirectory(1); 
         }
         return unDir;
     }
     
     /**
      * Sets a new uninstall directory
      */
     public void setUninstallDirectory(String s){
         unDir = s;
     }
     
     /** Creates the uninstall program
      	* @return the name of the uninstall file that is created
      */
      public String uninstallFileName = "juninst";
     public String createUninstallFile(){
        String pathSep = File.pathSeparator;
        // This local shadows the static field and picks up any directory set by
        // setUninstallDirectory.
        String unDir = getUninstallDirectory();
   
     	// The file is closed on a write error too.
     	try (DataOutputStream out = new DataOutputStream(new FileOutputStream(unDir + uninstallFileName))) {
     
     		// Joins the uninstall jar and the current class path with the platform path separator,
     		// for example /usr/bin/uinstall.jar:<class path>.
     		String unJar = unDir + "uinstall.jar" + pathSep + System.getProperty("java.class.path");
     		// Assumes unDir ends with one separator and drops it for cd. For example, /usr/bin/
     		// gives cd "/usr/bin".
     		out.writeBytes("cd \"" + unDir.substring(0,unDir.length() - 1) + "\"\n");
     		// Forwards at most three arguments to the uninstaller.
     		out.writeBytes(uninstallVM + " -classpath \"" + unJar + "\" Uninstaller $1 $2 $3\n");
     		out.close();
     		
        } catch (IOException ioe){
     		System.out.println(TEXT.get("FileSet.createUninstallError"));
     		// Null signals failure, and no chmod is attempted.
     		return null;
     	}
        RunExec runner = new RunExec();
        // Runs only after the script is closed, to make the written file executable.
        runner.execGetOutput("chmod -R 755 " + unDir + uninstallFileName);
     	
     	return  unDir + uninstallFileName;
     }
     
     /**
     * Returns the full path to the uninstall file
     * Required for Uninstaller program to find file
     */
    public String getUninstallFile(){
        return getUninstallDirectory() + uninstallFileName; 
    }
    
    /** The VM that will be used to run the uninstaller */
    public String uninstallVM = "java";
    /**
     * Sets the VM that will be used to run the uninstaller
     */
    public void setVMProgram(String s){
        uninstallVM = s;
    }
     
    /**
     * Installs the file specified by the fs
     * @param stage String naming the install stage
     * @param obj The object to install at that stage
     * @param fs The FileSet containing the files for the component
     * @return true if successful
     */
    public boolean install(String stage, Object obj, FileSet fs){
        return false;
    }
    
    /** 
     * Uninstalls the files specified by the fs
     * @param stage String naming the uninstall stage
     * @param obj The object to uninstall at that stage
     * @param fs The FileSet containing the files for the component
     * @return true if successful
     */
    public boolean uninstall(String stage, Object obj, FileSet fs){
        return false;
    }
    
    static int nextTemp = 0;
    private String getTempFileName() throws IOException {
    	// creates a new temp file (never an existing file or link) and returns its name
    	String fname = "";
    	boolean ok = false;
    	while(!ok){
    		fname = "/tmp/itjtmp" + String.valueOf(nextTemp);
    		if(!new File(fname).createNewFile()){
    			ok = false;
    		} else {
    			ok = true;
    		}
    		// The counter moves past the returned number too. If itjtmp0 exists, itjtmp1 is
    		// returned and the next call starts at 2. The counter is static, so all instances
    		// share it.
    		nextTemp++;
    	}
    	return fname;
    }
    
    // Reboots the computer using Unix shutdown
     public void reboot(){
        RunExec re = new RunExec(); 
        re.execGetOutput("shutdown -r now");
    }
    
    /**
     * Sets the permissions, ownership, etc. for the specified file or directory
     */
    public boolean setPermissions(PermissionsObject po){
    	try{
    		String fname = po.getName();
    		String modes = po.getPermissions();
			String owner = po.getOwner();
			fname = fixFileName(fname); // quote special Unix characters

    		// write to tmp script
    		String tmpFile = getTempFileName();
    		// write out tmp script
    		BufferedWriter out =  new BufferedWriter(new OutputStreamWriter( new FileOutputStream(tmpFile)));

    		// An empty owner or mode skips that command. With both empty the script is empty but
    		// still runs.
    		if(owner.length() > 0){
    			out.write("chown " + quoteArguments(owner) + " " + fname + "\n");
            }
            // chmod comes after chown, because changing the owner can clear set-user-ID and
            // set-group-ID bits.
            if(modes.length() > 0){
    			out.write("chmod " + quoteArguments(modes) + " " + fname + "\n");
            }
    		out.close();
    		RunExec re = new RunExec();
    		re.execPrint("sh " + tmpFile);
    		(new File(tmpFile)).delete();
    	}catch (Exception e){
    		e.printStackTrace();
    		return false;
    	}
    	return true;
    }

    /** 
     * Returns true if the user is an administrator i.e. root, 
     * for Unix will always return true
     */
    public boolean isAdministrator(){
        // Fixed answer. installPermissions therefore always reports true here.
        return true;
    }

    /** 
     * Returns true if permissions can be installed, i.e. if the user
     * is an administrator
     */
    public boolean installPermissions(){
        return isAdministrator();
    }
    
    /**
     * Returns a correctly formatted command to set an environment variable
     */
    public String formEnvironmentVariable(String name, String value){
    	// For name PATH and value /x, this gives PATH="/x"; export PATH
    	return name + "=\"" + value + "\"; export " + name;
    }
    
    /**
    * Quotes filenames for Unix scripting.
    * @param in the filename
    * @return the properly quoted filename
    */
    private String fixFileName(String in){
    	// Unix treats everything inside single quotes literally
    	return quoteArgument(in);
    }

    /**
    * Wraps a single shell word in single quotes.
    */
    private String quoteArgument(String in){
    	StringBuffer buf = new StringBuffer("'");
    	for(int i = 0; i < in.length(); i++){
    		char c = in.charAt(i);
    		if(c == '\''){
    			// A single quote cannot appear inside single quotes, so it closes the quote, adds
    			// an escaped quote and reopens: it's becomes 'it'\''s'. Empty input gives ''.
    			buf.append("'\\''");
    		} else {
    			buf.append(c);
    		}
    	}
    	buf.append('\'');
    	return buf.toString();
    }

    /**
    * Quotes each whitespace separated word of a shell argument list.
    */
    private String quoteArguments(String in){
    	StringBuffer buf = new StringBuffer();
    	// Splits on whitespace and quotes each word alone, so "u+x g-w" becomes 'u+x' 'g-w'. Empty
    	// or blank input gives an empty string.
    	StringTokenizer st = new StringTokenizer(in);
    	while(st.hasMoreTokens()){
    		if(buf.length() > 0){
    			buf.append(' ');
    		}
    		buf.append(quoteArgument(st.nextToken()));
    	}
    	return buf.toString();
    }
}
