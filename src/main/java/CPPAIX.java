/*
 * Implements the CPP platform interface for AIX by running shell commands through RunExec and
 * parsing their text output: df for drives and free space, sh -c set for environment variables,
 * lslpp for installed filesets and whoami for the root check. install() and uninstall() receive
 * string event types. For root, "FS INIT" opens temporary scripts and an ODM stanza file held in
 * static fields. Per-object events append inventory stanzas and chown/chmod lines to them. "FS
 * COMPLETE" then writes the fileset's lpp, product and history records, runs the scripts and
 * writes a deinstall script. Because that state is static and shared by every instance, each
 * fileset needs FS INIT before its object events and FS COMPLETE last.
 */
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Most methods either return fixed values or build a small sh script in a temporary file, run it,
 * and delete it; values placed in those scripts are passed through shellQuote so each stays one
 * literal word.
 */
public class CPPAIX implements CPP {

  /**
   * Static cache of DriveObjects: the first getDrives call in the JVM fills it, and every later
   * call returns the same Vector, so mounts added afterwards are not seen.
   */
  public static Vector driveList = null;
  public Vector getDrives(){
    if( driveList == null ) {
      driveList = new Vector();
      RunExec r = new RunExec();
      // -P gives one line per filesystem with the mount point as the last column, and -k reports
      // sizes in 1024-byte blocks.
      String output = r.execGetOutput( "df -P -k" );
      StringReader rawoutput = new StringReader( output );
      try {
        BufferedReader br = new BufferedReader( rawoutput );
        String line = null;
        boolean first = true;
        while( (line = br.readLine()) != null ) {
          // The first line of df output is the column header, so it is skipped.
          if( first ) {
            first = false;
            continue;
          }
          // Only lines whose filesystem column starts with the separator, such as device paths,
          // are kept; every other entry is skipped.
          if( !line.startsWith( File.separator ) )
            continue;
          String text = "";
          StringTokenizer st = new StringTokenizer( line, " " );
          // The loop leaves the last space-separated token, the mount point, in text.
          while( st.hasMoreTokens() )
            text = st.nextToken();
          DriveObject d = new DriveObject( new String(text) );
          // Inserting at index 0 reverses df's order, so the last filesystem listed ends up first
          // in the Vector.
          driveList.insertElementAt( d, 0 );
        }
        // Any exception is swallowed, and whatever entries were added so far stay cached as the
        // drive list.
        rawoutput.close();
      }
      catch( Exception e )
      {
      }
    }
    return( driveList );
  }

  public double getDiskFreeSpace( String name ){
    // A trailing separator is stripped except when the name is the root itself, so "/home/"
    // becomes "/home" while "/" stays "/".
    if( name.length() > 1 && name.endsWith( File.separator ) )
      name = name.substring( 0, name.length() - 1 );
    RunExec r = new RunExec();
    // the path is quoted in a script, so spaces stay in it
    String output = "";
    try {
      // getTempFileName creates a fresh file under /tmp, and the script is deleted once sh has run
      // it.
      String tmpName = getTempFileName();
      BufferedWriter cmdWriter = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( tmpName ) ) );
      cmdWriter.write( "df -P -k "+shellQuote( name )+"\n" );
      cmdWriter.close();
      output = r.execGetOutput( "sh "+tmpName );
      new File( tmpName ).delete();
    }
    catch( IOException e ) {
      // On an IOException, output stays empty, the parse loop below finds no lines, and the method
      // returns 0.
      e.printStackTrace();
    }
    double value = 0;
    StringReader rawoutput = new StringReader( output );
    try {
      BufferedReader br = new BufferedReader( rawoutput );
      String line = null;
      boolean first = true;
      // Each data line after the header is split on spaces, and its fourth token is the Available
      // column in kilobytes. If df prints several lines, the last one wins.
      while( (line = br.readLine()) != null ) {
        if( first ) {
          first = false;
          continue;
        }
        String text = "";
        StringTokenizer st = new StringTokenizer( line, " " );
        text = st.nextToken();
        text = st.nextToken();
        text = st.nextToken();
        text = st.nextToken();
        // Kilobytes are converted to bytes, e.g. an Available value of 2048 gives 2048 * 1024 =
        // 2,097,152.
        value = (new Long(text)).doubleValue() * 1024;
      }
      rawoutput.close();
      return( value );
    }
    catch( Exception e )
    {
    }
    return( value );
  }


  /** returns the drive type; every drive is reported as type 3
  */
  public int getDriveType( String drive ) {
    return( 3 );
  }

  public String getDriveFormat( String drive ) {
    return( "" );
  }
  public long getBlockSize(String dir){
    // The same block size is returned whatever directory is passed.
    return( 0x1000 );
  }

  /**  returns true is long file names are supported */
  public boolean getLongFileNameSupport( String drive ) {
    return( true );
  }


  /**
   * Static cache of every variable from the shell, keyed in upper case, so lookups are
   * case-insensitive. "path" and "PATH" read the same entry, and names differing only in case
   * overwrite one another.
   */
  static Properties envVars = null;


  /** returns an enviroment variable */
  public String getEnvironmentVariable( String envStr ) {
    if( envVars != null )
      return( (String)envVars.get(envStr.toUpperCase()) );
    
    envVars = new Properties();
    RunExec r = new RunExec();
    // The child shell's set output lists its variables one per line as NAME=value, with multi-line
    // values spilling onto following lines.
    String output = r.execGetOutput( "sh -c set" );
    StringReader rawoutput = new StringReader( output );

    // read all variables once; lines without '=' continue the previous value
    try {
      BufferedReader br = new BufferedReader( rawoutput );
      String line = "";
      
      String key = "";
      String value = "";
      while( line != null ) {
        line = br.readLine();
        if( line != null ) {
          int ndx = line.indexOf("=");
          // indexOf finds the first '=', so a value that itself contains '=' keeps everything
          // after it, e.g. "A=b=c" stores key "A" with value "b=c".
          if( ndx > -1 ) {
            key = line.substring(0,ndx).toUpperCase();
            value = line.substring(ndx+1);
            envVars.put( key, value );
          }
          else {
            // Here ndx is -1, so substring(ndx+1) is the whole line, which is appended to the
            // previous value after a newline.
            value = value + "\n" + line.substring(ndx+1);
            envVars.put( key, value );
          }
        }
      }
    }
    catch( Exception e ) {
      System.out.println( "Error reading env vars" );
    }
    // envVars is already non-null here, even after a read error, so this call takes the cached
    // branch and the recursion goes only one level deep.
    return( getEnvironmentVariable(envStr) );
  }
  
  /** setting environment variables is not supported */
  public boolean setEnvironmentVariable( String key, String value){
    // Always false, so callers cannot change the environment through this class.
    return( false );
  }


  /** returns the value of a registry key */
  public Object getRegKeyValue( RegistryObject r ) {
    // Each registry call creates a new RegistryDB and returns its result unchanged; this class
    // keeps no registry state.
    return( (new RegistryDB()).getRegKeyValue( r ) );
  }
  /** sets the value of a registry key */
  public boolean setRegKeyValue( RegistryObject r) {
    return( (new RegistryDB()).setRegKeyValue( r ) );
  }
  /** deletes the value of a registry key */
  public boolean deleteRegKey( RegistryObject r ) {
    return( (new RegistryDB()).deleteRegKey( r ) );
  }
  /** returns a Vector of key and type in each Vector element */
  public Vector getRegKeyEnumerate( RegistryObject r ) {
    return( (new RegistryDB()).getRegKeyEnumerate( r ) );
  }


  /** set the last modified time on a file (in milliseconds) */
  public boolean setFileTime( String fileName, long time ) {
    return( false );
  }



  /** create a shortcut */
  public boolean createShortcut( ShortcutObject shortcut ) {
    return( false );
  }
  /** delete a shortcut */
  public boolean deleteShortcut( ShortcutObject shortcut ) {
    return( false );
  }
  

  public String completeBatchFileName( String fileName ) {
    return( fileName );
  }
  

  public String getRoot() {
    // Always "/usr/" built with the separator, which on this platform is "/".
    return( File.separator+"usr"+File.separator );
  }

  /** return true if able to create a folder */
  public boolean createFolder( FolderObject folder ) {
    return( false );
  }
  
  /** return true if able to delete a folder */
  public boolean deleteFolder( FolderObject folder ) {
    return( false );
  }
  
  /** return a list of FolderObjects describing the existing folders for a location in startMenu */
  public Vector getFolderList( int location ) {
    return( new Vector() );
  }

  /** form a path to a folder for a given startMenuStat mode */
  public String getStartMenuPath( int startMenuStat ) {
    return( "" );
  }

  /** return a list of products (file sets) installed on this machine */
  public Vector getInstalledProducts() {
    Vector prodList = new Vector();
    RunExec r = new RunExec();
    // -c prints colon-separated fields and -q omits the heading, so every line is a data record.
    String output = r.execGetOutput( "lslpp -q -c -L" );
    StringReader rawoutput = new StringReader( output );
    try {
      BufferedReader br = new BufferedReader( rawoutput );
      String line = null;
      while( (line = br.readLine()) != null ) {
        
        // Every field of every line is appended to one flat Vector, so line boundaries are lost.
        // Adjacent colons yield no token, so empty fields vanish instead of leaving gaps.
        StringTokenizer st = new StringTokenizer( line, ":" );
        while( st.hasMoreTokens() ) {
          prodList.addElement( st.nextToken() );
        }
      }
      rawoutput.close();
      return( prodList );
    }
    catch( Exception e ) {
    }
    return( prodList );
  }


  /**
   * Returns the DependencyObjects that failed, and sets every non-skipped object's state to PASSED
   * or FAILED as a side effect. An empty input gives an empty result.
   */
  public Vector checkDependencies( Vector depend ) {
    Vector failures = new Vector();
    
    // lslpp runs once per call, and the same flat field list serves every dependency checked.
    Vector prodList = getInstalledProducts();
    
    Jfile.logEvent( "dependency", "checkDependencies:  Installed products = "+prodList );
    
    // search installed products
    for( int i=0; i<depend.size(); i++ ) {
      DependencyObject d = (DependencyObject)depend.elementAt(i);
      
      if( d.getState().equals(DependencyObject.SKIP) )
        continue;
      
      boolean found = false;
      
      String componentName = d.getComponentName();
      String componentVersion = d.getComponentVersion();
      if( d.getType().equals(DependencyObject.FILE) ) {
        // A FILE dependency passes only if the path exists; its contents are not examined.
        File f = new File( d.getFileName() );
        if( f.exists() )
          found = true;
      }
      else if( d.getType().equals(DependencyObject.REGISTRY) ) {
        found = false;
        // not supported on AIX
      }
      else {
        Jfile.logEvent( "dependency", "checkDependencies:  Looking for "+componentName+" "+componentVersion );
        
        // the version follows the fileset name in the product list
        int ndx = prodList.indexOf( componentName );
        // a package named like its fileset lists the name twice, the level follows the second
        if( ndx > -1 && ndx+1 < prodList.size() && componentName.equals( prodList.elementAt(ndx+1) ) )
          ndx++;
        if( ndx > -1 ) {
          Jfile.logEvent( "dependency", "Fileset found = "+componentName );
          
          if( componentVersion.length() > 0 ) {
            Jfile.logEvent( "dependency", "Looking for version" );
            // found a version to match now make sure version matches
            if( prodList.elementAt(ndx+1).equals( componentVersion ) ) {
              found = true;
              Jfile.logEvent( "dependency", "version found" );
            }
          }
          else {
            // no specific version specified
            found = true;
          }
        }
        else {
          // product not found
          found = false;
        }
      }
      // Both outcomes write the state back into the caller's object, so running the check again
      // overwrites the earlier result.
      if( found ) {
        d.setState( DependencyObject.PASSED );
      }
      else {
        d.setState( DependencyObject.FAILED );
        failures.addElement( d );
      }
    }
    return( failures );
  }


  /** Returns an array of Hashtable's one for each JDK found on this system. The Hashtable has the following keys:

      "Vendor"    - JDK vendor
      "Version"   - JDK version string
      "Home"      - JDK home directory
  */
  public Vector findJDKs() {
    // Only the JVM running this code is reported, so the Vector always holds exactly one Hashtable
    // built from its system properties.
    Vector v = new Vector();
    Hashtable h = new Hashtable();
    h.put( "Vendor", System.getProperty("java.vendor") );
    h.put( "Version", System.getProperty("java.version") );
    h.put( "Home", System.getProperty("java.home") );
    v.addElement( h );
    return( v );
  }


  private String getOS()
  {
    return( System.getProperty("os.name") );
  }


  public String getTemporaryDirectory()
  {
    // Fixed value with a trailing slash, so callers can append a file name directly.
    return( "/tmp/" );
  }


  /** Root installs go to /usr/ (or /usr/bin/ for type 1);
      other users install into $HOME when it is set, otherwise /usr/.
  */
  public String getProgramsDirectory( int type )
  {
    // Trace: root with type 1 returns "/usr/bin/"; root with any other type skips this block and
    // returns "/usr/"; a non-root user gets HOME through formCorrectDirectory, or "/usr/" when
    // HOME is unset.
    if( !installPermissions() || type == 1 )
    {
      if( installPermissions() )
        return( "/usr/bin/" );

      // install into $HOME
      String home = getEnvironmentVariable("HOME");
      if( home != null )
        return( Jfile.formCorrectDirectory(home) );
    }
    return( File.separator+"usr"+File.separator );
  }

  /**
   * Static, so one uninstall directory is shared by every instance once it has been computed or
   * set.
   */
  static String unDir = null;

  /** returns the directory for the uninstaller file: "bin" below the programs directory,
      unless it has been set explicitly
  */
  public String getUninstallDirectory(){
    if( unDir == null ) {
      // Computed only once, e.g. for root getProgramsDirectory(0) is "/usr/", giving "/usr/bin/".
      unDir = getProgramsDirectory(0)+"bin"+File.separator;
    }
    return( unDir );
  }
  
  public void setUninstallDirectory(String d){
    // Overrides the computed value even after it has been cached; passing null makes the next
    // getUninstallDirectory recompute it.
    unDir=d;
  }

  
  /**
   * Name of the generated uninstall script inside the uninstall directory.
   */
  public String uninstallFileName = "juninst";

  /** Create the uninstall file (contains the uninstall command)
  */
  public String createUninstallFile()
  {
    String pathSep = File.pathSeparator;
    
    // The directory is expected to end in a separator, because file names are appended directly
    // and the cd line below drops its last character.
    String uninstallDir = getUninstallDirectory();

    // write a file that contains the uninstall command
    DataOutputStream dos = null;
    try {
      dos = new DataOutputStream(new FileOutputStream(uninstallDir+uninstallFileName));
      // DataOutputStream.writeBytes keeps only the low eight bits of each char, so the text
      // written here must be single-byte. "." is put ahead of the current PATH.
      dos.writeBytes( "export PATH="+"."+pathSep+getEnvironmentVariable("PATH")+"\n" );
      String classPath = uninstallDir+"uinstall.jar"+pathSep+System.getProperty("java.class.path");
      // Example: an uninstall directory of "/usr/bin/" becomes cd "/usr/bin".
      dos.writeBytes( "cd \""+uninstallDir.substring(0,uninstallDir.length()-1)+"\"\n" );
      // Runs the Uninstaller class with uinstall.jar from the uninstall directory followed by this
      // JVM's own class path, passing on up to three script arguments.
      dos.writeBytes( uninstallVM+" -classpath \""+classPath+"\" Uninstaller $1 $2 $3\n" );
      dos.close();
    }
    catch( IOException e )
    {
      // The stream is closed on failure so the file handle is released before the error is logged
      // and null is returned.
      try {
        if( dos != null )
          dos.close();
      }
      catch( IOException e2 ) {
      }
      Jfile.logError( TEXT.get("FileSet.createUninstallError") );
      return( null );
    }

    // make this file executable
    RunExec r = new RunExec();
    // chmod runs only after the stream is closed, and its output is ignored, so a chmod failure
    // still returns the path.
    r.execGetOutput( "chmod -R 755 "+uninstallDir+uninstallFileName );
    
    return( uninstallDir+uninstallFileName );
  }


  // return the name of the file that contains the uninstall command
  public String getUninstallFile(){
    return( getUninstallDirectory()+uninstallFileName );
  }

  /**
   * Read only when createUninstallFile writes the script, so setVMProgram must be called before
   * that to take effect.
   */
  public String uninstallVM = "java";
  
  /** set the program to be run by the uninstaller program
  */
  public void setVMProgram( String name )
  {
    uninstallVM = name;
  }

  
  /**
   * Returns false on almost every path. It returns true only when a library member has been
   * handled, or when FS INIT fails to open its files. When set.doCount is true, every object event
   * returns false at once and does no work.
   */
  public boolean install( String type, Object obj, FileSet set ) {
    
    if( type.equals("FileObject") ) {
      if( set.doCount )
        return( false );
      if( !installPermissions() )
        return( false );
      
      // lppId is non-null only after a root FS INIT obtained an id, so file inventory stanzas are
      // written only in that case.
      if( lppId != null ) {
        try {
          FileObject f = (FileObject)obj;
          String fname = f.getName();
          String permissions = f.getPermissions();
          String owner = f.getOwner();
          String size = Long.toString( f.getSize() );
          String crc32 = Long.toString( f.getCrc() );
          try {
            lppFile.write( "\n" );
            lppFile.write( "inventory:\n" );
            lppFile.write( "  lpp_id = "+lppId+"\n" );
            lppFile.write( "  private = 0\n" );
            lppFile.write( "  file_type = 1\n" );
            lppFile.write( "  format = 1\n" );
            // The file's own name becomes the inventory location, and its size and CRC become the
            // size and checksum fields of the stanza.
            lppFile.write( "  loc0 = \""+fname+"\"\n" );
            lppFile.write( "  loc1 = \"\"\n" );
            lppFile.write( "  loc2 = \"\"\n" );
            lppFile.write( "  size = "+size+"\n" );
            lppFile.write( "  checksum = "+crc32+"\n" );
            
            String fixedFileName = fixFileName(fname);
            // An empty owner writes no chown line, and an empty permissions string falls back to
            // mode 755.
            if( owner.length() > 0 ) {
              lppRun.write( "chown "+shellQuote(owner)+" "+fixedFileName+"\n" );
            }
            if( permissions.length() > 0 ) {
              lppRun.write( "chmod "+shellQuote(permissions)+" "+fixedFileName+"\n" );
            }
            else {
              lppRun.write( "chmod 755 "+fixedFileName+"\n" );
            }
          }
          catch( Exception ex ) {
            ex.printStackTrace();
          }
        }
        catch( Exception e ) {
        }
      }
    }
    else if( type.equals("DirObject") ) {
      if( set.doCount )
        return( false );
      // No permissions check here: for non-root users lppRun was opened by FS INIT and is run by
      // FS COMPLETE. If lppRun is null, the write throws and the catch below swallows it, so the
      // call returns false.
      try {
        DirObject f = (DirObject)obj;
        String fname = f.getName();
        String permissions = f.getPermissions();
        String owner = f.getOwner();
        String fixedFileName = fixFileName(fname);
        if( owner.length() > 0 ) {
          lppRun.write( "chown "+shellQuote(owner)+" "+fixedFileName+"\n" );
        }
        if( permissions.length() > 0 ) {
          lppRun.write( "chmod "+shellQuote(permissions)+" "+fixedFileName+"\n" );
        }
        else {
          lppRun.write( "chmod 755 "+fixedFileName+"\n" );
        }
      }
      catch( Exception e ) {
      }
    }
    else if( type.equals("LibraryFileObject") ) {
      if( set.doCount )
        return( false );
      
      if( !installPermissions() )
        return( false );

      // add files to an AR library
      
      try {
        LibraryFileObject f = (LibraryFileObject)obj;
        String fname = f.getName();
        String permissions = f.getPermissions();
        String libName = f.getSharedLibrary();
        String libTmpName = libName + ".tmp";

        Jfile.log( "Installing shared file "+fname+" into library "+libName );
        
        // extract the member file to a temp file
        fname = fname.substring(fname.lastIndexOf('/')+1);
        String tmpFileName = "/tmp/"+fname;
        
        // create script to extract shared file from AR library
        (new File(tmpFileName)).delete();
        try {
          String cmdName = getTempFileName();
          BufferedWriter lpprun = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( cmdName ) ) );
          
          // ar -p prints the member to standard output. If the member is absent, the redirect
          // still creates an empty file, so a zero length below means the member is new.
          lpprun.write( "ar -p "+shellQuote(libName)+" "+shellQuote(fname)+" > "+shellQuote(tmpFileName)+"\n" );
          lpprun.close();
          lpprun = null;
          RunExec r = new RunExec();
          r.execPrint( "sh "+cmdName );

          File f2 = new File(cmdName);
          f2.delete();
        }
        catch( Exception e )
        {
          e.printStackTrace();
        }
        RunExec r = new RunExec();
        
        // if file exists in library then check if it should be replaced      
        File f2 = new File( tmpFileName );

        // A non-empty extract means the library already holds this member, so its CRC decides
        // whether replacing it is needed.
        if( f2.length() > 0 ) {
          Jfile.logEvent( "library", "  file already exists in library" );
          long crc = Jfile.getCrc( tmpFileName );
          
          Jfile.logEvent( "library", "CRCs: "+crc+" ? "+f.getCrc() );
          if( crc == f.getCrc() ) {
            
            Jfile.logEvent( "library", "  file is the same, DONE" );
            // no extracting needed
            f2.delete();
            return( true );
          }

          Jfile.logEvent( "library", "  saving file to backup" );
          // The temporary copy is deleted just below, so addBackupFile has to take what it needs
          // from that file during this call.
          set.addBackupFile( tmpFileName );
        }
        f2.delete();
        
        Jfile.logEvent( "library", "  extracting shared file from zip" );
        InputStream i = f.getInputStream();
        BufferedOutputStream o = null;
        // write the file out
        byte b[] = new byte[4096];
        int l = 0;
        try {
          // done starts at minus the file size, so set.count+done tracks the position within this
          // file. Example: startPercent 10, endPercent 90, total 2000, count 1000, size 400; after
          // 100 bytes done is -300 and pos = 10 + (700*80)/2000 = 38, and after all 400 bytes pos
          // = 50.
          long done = -f.getSize();
          o = new BufferedOutputStream(new FileOutputStream(tmpFileName));
          do {
            l = i.read(b);
            if( l != -1 ) {
              done += l;
              o.write(b,0,l);
              
              // notify about progress being made
              long pos = set.startPercent + ((set.count+done) * (set.endPercent-set.startPercent))/set.total;
              set.installer.notifyCopy( fname, libName, (int)pos );
            }
          } while( l != -1 );
        }
        catch( EOFException e1 )
        {
          e1.printStackTrace();
        }
        catch( IOException e2 )
        {
          e2.printStackTrace();
        }
        o.close();

        if( permissions.length() > 0 ) {	
          // The mode is set on the temporary file before ar adds it, so the archive member carries
          // these permissions.
          r.execGetOutput( "chmod "+permissions+" "+tmpFileName );
        }

        // now update the AR library with the member
        
        Jfile.logEvent( "library", "  adding shared file to library" );
        // create script to update AR library with a new member
        try {
          lprunFileName = getTempFileName();
          BufferedWriter lprun = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( lprunFileName ) ) );
          // The library is copied, the copy is updated, and the copy is moved back, so the live
          // library is replaced only after ar has finished.
          lprun.write( "cp "+shellQuote(libName)+" "+shellQuote(libTmpName)+"\n" );
          lprun.write( "ar -r -o "+shellQuote(libTmpName)+" "+shellQuote(tmpFileName)+"\n" );
          lprun.write( "mv "+shellQuote(libTmpName)+" "+shellQuote(libName)+"\n" );
          lprun.close();
          lprun = null;
          RunExec r2 = new RunExec();
          r2.execPrint( "sh "+lprunFileName );

          f2 = new File(lprunFileName);
          f2.delete();
        }
        catch( Exception e )
        {
          e.printStackTrace();
        }

        // The extracted member has been added by now, so its temporary copy is removed.
        f2 = new File(tmpFileName);
        f2.delete();
        
        f.writeToLog();
        
        return( true );
      }
			
      catch( Exception e ) {
        e.printStackTrace();
      }
    } 
    else if( type.equals("PermissionsObject") ) {
      if( set.doCount )
        return( false );
      try {
        PermissionsObject f = (PermissionsObject)obj;
        String fname = f.getName();
        String permissions = f.getPermissions();
        String owner = f.getOwner();
        // Unlike the DirObject branch, an empty permissions string writes no chmod line at all.
        String fixedFileName = fixFileName(fname);
        if( owner.length() > 0 )
          lppRun.write( "chown "+shellQuote(owner)+" "+fixedFileName+"\n" );
        if( permissions.length() > 0 )
          lppRun.write( "chmod "+shellQuote(permissions)+" "+fixedFileName+"\n" );
      }
      catch( Exception e ) {
      }
    }
    else if( type.equals("DependencyObject") ) {
      // store the dependency fileset names as a prerequisite
      // for the fileset information file
      if( set.doCount )
        return( false );

      if( !installPermissions() )
        return( false );

      try {
        DependencyObject d = (DependencyObject)obj;
        if( !d.getState().equals(DependencyObject.SKIP) ) {
          // Each named, non-skipped dependency adds one "*prereq name" line. FS INIT resets
          // prereq, and FS COMPLETE writes the collected lines into the product stanza.
          if( d.getComponentName().length() > 0 )
            prereq += "*prereq "+d.getComponentName()+"\n";
        }
      }
      catch( Exception e ) {
      }
    } 
		else if( type.equals("INIT") ) {
		}
		else if( type.equals("FS INIT") ) {
      // each fileset records only its own prerequisites
      prereq = "";
      // Non-root users get only the permissions script, with no ODM records. The return is false
      // on success and true when the script file cannot be created.
      if( !installPermissions() )
      {
        try {
          lpprunFileName = getTempFileName();
          lppRun = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( lpprunFileName ) ) );
        }
        catch( Exception e ) {
          Jfile.logError( "Error during FS INIT" );
          return( true );
        }
        return( false );
      }

      // Trace: with a control record at lpp_id 120 and no id held yet, this gives 120 for the
      // fileset's records. FS COMPLETE then takes 121 for the new control record, and a later
      // fileset in the same run starts from 122.
      lppId = getLppId();
      if( lppId == null ) {
        Jfile.logError( ">>> DID NOT GET LPPID <<<" );
      }
      else {
        Jfile.logEvent( "vpd", "Install ID="+lppId );
        try {
          // The id is saved on the FileSet so uninstall's FS COMPLETE can delete exactly these
          // records later.
          set.temp.put( "lppId", lppId );
          
          // write command to remove the "__SWVPD_CTL__" lpp entry
          lppdelFileName = getTempFileName();
          lppDel = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( lppdelFileName ) ) );
          lppDel.write( "export ODMDIR=/usr/lib/objrepos\n" );
          lppDel.write( "odmdelete -o lpp -q name=\"__SWVPD_CTL__\"\n" );

          // open up a new file for installing the information into the VPD
          lpptempFileName = getTempFileName();
          // This file collects odmadd stanzas: one inventory stanza per file during the object
          // events, then the fileset records at FS COMPLETE.
          lppFile = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( lpptempFileName ) ) );
          
          // open up a new file for doing the inserts into the VPD
          lpprunFileName = getTempFileName();
          lppRun = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( lpprunFileName ) ) );
          lppRun.write( "export ODMDIR=/usr/lib/objrepos\n" );
          // odmadd comes first in the run script, so the records are added before the chown/chmod
          // lines appended by the object events run.
          lppRun.write( "odmadd "+lpptempFileName+"\n" );
        }
        catch( Exception e ) {
          Jfile.logError( "Error during FS INIT" );
          return( true );
        }
      }
    }
    else if( type.equals("FS COMPLETE") ) {
      if( !installPermissions() )
      {
        // close up the run file and execute it
        try {
          // Closing flushes the buffered commands so sh reads the complete script; any error here
          // is ignored and the script is run anyway.
          lppRun.close();
          lppRun = null;
        }
        catch( Exception e ) {
        }
        
        // now execute the script
        RunExec r = new RunExec();
        String output = r.execGetOutput( "sh "+lpprunFileName );
        
        Jfile.logEvent( "vpd", "sh lpprun = "+output );

        File f = new File(lpprunFileName);
        f.delete();
        return( false );
      }
      
      try {
        
        // enter information about the fileset into the VPD database
        
        String logFile = set.logFile;
        Jfile.logEvent( "vpd", "logFile = "+logFile );
        String filesetName = set.fileSetName;
        String programName = set.progName;
        String description = programName+" - "+filesetName;
        // Spaces become dots, e.g. program "My App" and fileset "core" give "My.App.core".
        String lppName = new StringBuffer(programName+" "+filesetName).toString().replace(' ','.');
        String version = set.fileSetVer;
        
        // strip all non-numeric values out and reform version into V R M F
        String vrmf[] = new String[4];
        vrmf[0] = new String("0");
        vrmf[1] = new String("0");
        vrmf[2] = new String("0");
        vrmf[3] = new String("0");
        
        String tmp = "";
        int count = 0;
        // Each dot-separated piece is reduced to its digits, e.g. "2.1b.x.3" gives ver 2, rel 1,
        // mod 0 (x has no digits) and fix 3, and "3.2" gives 3.2.0.0. The version may have at most
        // four pieces; a fifth indexes past vrmf and ends FS COMPLETE through the outer catch.
        StringTokenizer st = new StringTokenizer( version, "." );
        while( st.hasMoreTokens() )
        {
          tmp = st.nextToken();
          if( tmp.length() > 0 ) {
            vrmf[count] = extractNumbers( tmp );
            
            // if value is empty then it was a text string
            if( vrmf[count].length() == 0 )
              vrmf[count] = "0";
            count++;
          }
        }

        try {
          lppFile.write( "lpp:\n" );
          lppFile.write( "  name = \""+lppName+"\"\n" );
          lppFile.write( "  size = 0\n" );
          lppFile.write( "  state = 5\n" );
          lppFile.write( "  cp_flag = 273\n" );
          lppFile.write( "  group = \"\"\n" );
          lppFile.write( "  magic_letter = \"I\"\n" );
          lppFile.write( "  ver = "+vrmf[0]+"\n" );
          lppFile.write( "  rel = "+vrmf[1]+"\n" );
          lppFile.write( "  mod = "+vrmf[2]+"\n" );
          lppFile.write( "  fix = "+vrmf[3]+"\n" );
          lppFile.write( "  description = \""+description+"\"\n" );
          lppFile.write( "  lpp_id = "+lppId+"\n" );
          lppFile.write( "\n" );
          
          lppFile.write( "product:\n" );
          lppFile.write( "  lpp_name = \""+lppName+"\"\n" );
          lppFile.write( "  comp_id = \"\"\n" );
          lppFile.write( "  update = 0\n" );
          lppFile.write( "  cp_flag = 273\n" );
          lppFile.write( "  fesn = \"\"\n" );
          lppFile.write( "  name = \""+lppName+"\"\n" );
          lppFile.write( "  state = 5\n" );
          lppFile.write( "  ver = "+vrmf[0]+"\n" );
          lppFile.write( "  rel = "+vrmf[1]+"\n" );
          lppFile.write( "  mod = "+vrmf[2]+"\n" );
          lppFile.write( "  fix = "+vrmf[3]+"\n" );
          lppFile.write( "  ptf = \"\"\n" );
          lppFile.write( "  media = 3\n" );
          lppFile.write( "  sceded_by = \"\"\n" );
          lppFile.write( "  fixinfo = \"\"\n" );
          Jfile.logEvent( "vpd", "Prereq = "+prereq );
          lppFile.write( "  prereq = \""+prereq+"\"\n" );
          lppFile.write( "  description = \""+description+"\"\n" );
          lppFile.write( "  supersedes = \"\"\n" );
          lppFile.write( "\n" );
          
          lppFile.write( "history:\n" );
          lppFile.write( "  lpp_id = "+lppId+"\n" );
          lppFile.write( "  event = 1\n" );
          lppFile.write( "  ver = "+vrmf[0]+"\n" );
          lppFile.write( "  rel = "+vrmf[1]+"\n" );
          lppFile.write( "  mod = "+vrmf[2]+"\n" );
          lppFile.write( "  fix = "+vrmf[3]+"\n" );
          lppFile.write( "  ptf = \"\"\n" );
          lppFile.write( "  corr_svn = \"\"\n" );
          lppFile.write( "  cp_mod = \"\"\n" );
          lppFile.write( "  cp_fix = \"\"\n" );
          lppFile.write( "  login_name = \"root\"\n" );
          lppFile.write( "  state = 1\n" );
          Date d = new Date();
          // Date.getTime is in milliseconds, so dividing by 1000 stores seconds since the epoch.
          lppFile.write( "  time = "+(d.getTime()/1000)+"\n" );
          lppFile.write( "  comment = \"\"\n" );
          lppFile.write( "\n" );
          
          lppFile.write( "inventory:\n" );
          lppFile.write( "  lpp_id = "+lppId+"\n" );
          lppFile.write( "  private = 0\n" );
          lppFile.write( "  file_type = 1\n" );
          lppFile.write( "  format = 1\n" );
          // write the logfile filename to the vpd
          lppFile.write( "  loc0 = \""+logFile+"\"\n" );
          lppFile.write( "  loc1 = \"\"\n" );
          lppFile.write( "  loc2 = \"\"\n" );
          lppFile.write( "  size = 0\n" );
          lppFile.write( "  checksum = 0\n" );
          lppFile.write( "\n" );
          
          // lppId is already set, so getLppId skips both queries and returns the current id plus
          // one; that becomes the id of the new control record.
          lppId = getLppId();
          
          lppFile.write( "lpp:\n" );
          lppFile.write( "  name = \"__SWVPD_CTL__\"\n" );
          lppFile.write( "  size = 0\n" );
          lppFile.write( "  state = 0\n" );
          lppFile.write( "  cp_flag = 0\n" );
          lppFile.write( "  group = \"\"\n" );
          lppFile.write( "  magic_letter = \"\"\n" );
          lppFile.write( "  ver = 0\n" );
          lppFile.write( "  rel = 0\n" );
          lppFile.write( "  mod = 0\n" );
          lppFile.write( "  fix = 0\n" );
          lppFile.write( "  description = \"\"\n" );
          lppFile.write( "  lpp_id = "+lppId+"\n" );
        }
        catch( Exception e ) {
        }
        
        // close these
        lppFile.close();
        lppFile = null;
        lppRun.close();
        lppRun = null;
        lppDel.close();
        lppDel = null;
        
        // now execute scripts
        RunExec r = new RunExec();
        // The delete script runs first, so the old control record is gone before odmadd inserts
        // the new one with the next id.
        String output = r.execGetOutput( "sh "+lppdelFileName );
        
        Jfile.logEvent( "vpd", "sh lppdel = "+output );
        
        output = r.execGetOutput( "sh "+lpprunFileName );
        
        Jfile.logEvent( "vpd", "sh lpprun = "+output );

        // Run output is only logged, and the three temporary files are removed whatever the
        // scripts printed.
        File f = new File(lpprunFileName);
        f.delete();
        f = new File(lpptempFileName);
        f.delete();
        f = new File(lppdelFileName);
        f.delete();
        
        // now create the deinstall script
        try {
          // The directory and file name are derived from lppName, and uninstall's FS COMPLETE
          // derives the same path to delete the script.
          String deinstallDir = "/usr/lpp/"+lppName+"/deinstl/";
          
          File f2 = new File( deinstallDir );
          f2.mkdirs();
          String deinstallFile = lppName+".pre_d";
          
          // This local writer shadows the static lppFile, which is already closed and null at this
          // point.
          BufferedWriter lppFile = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( deinstallDir+deinstallFile ) ) );
          lppFile.write( "#!/usr/bin/ksh\n" );
          // The deinstall script exports inpred so uninstall can tell it is running from this
          // script. It then exits 1 if the install log still exists after the uninstall command,
          // and 0 otherwise.
          lppFile.write( "export inpred="+shellQuote(lppName)+"\n" );
          lppFile.write( set.uninstallCommand+"\n" );
          lppFile.write( "if test -a "+shellQuote(set.logFile)+"\n" );
          lppFile.write( "  then\n" );
          lppFile.write( "  exit 1\n" );
          lppFile.write( "fi\n" );
          lppFile.write( "exit 0\n" );
          lppFile.close();
          
          // make this file executable
          r.execPrint( "chmod +x "+deinstallDir+deinstallFile );
        }
        catch( Exception e )
        {
          Jfile.logError( "ERROR creating deinstall script" );
        }
      }
      catch( Exception e ) {
      }
    }
    return( false );
  }


  /**
   * Shared install state: the id used for ODM records, the stanza file, the run script, the delete
   * script and the collected prereq lines. It is set up by FS INIT, filled by object events and
   * consumed by FS COMPLETE.
   */
  static String lppId = null;
  static BufferedWriter lppFile = null;
  static BufferedWriter lppRun = null;
  static BufferedWriter lppDel = null;
  static String prereq = "";


  /** return a string containing only numeric characters from a string
  */
  private String extractNumbers( String s ) {
    // Keeps only the characters '0' through '9', in order, e.g. "1b2" gives "12" and "beta" gives
    // "".
    String out = "";
    for( int i=0; i<s.length(); i++ ) {
      if( s.charAt(i) >= '0' && s.charAt(i) <= '9' )
        out += s.charAt(i);
    }
    return( out );
  }




  /**
   * Returns false on every path except a handled library member, for which it returns true.
   */
  public boolean uninstall(  String type, Object obj, FileSet set ) {
    if( type.equals("LibraryFileObject") ) {
      if( !installPermissions() )
        return( false );
      
      try {
        LibraryFileObject f = (LibraryFileObject)obj;
        String fname = f.getName();
        String libName = f.getSharedLibrary();
        String libTmpName = libName + ".tmp";

        Jfile.logEvent( "uninstall", "Uninstalling shared file "+fname+" from library "+libName );
        
        // restore the member file to the library
        fname = fname.substring(fname.lastIndexOf('/')+1);
        
        // create script to update the AR library
        try {
          // The script rebuilds the library in a copy and moves it back, as install does, so the
          // live library changes only at the final mv.
          lprunFileName = getTempFileName();
          BufferedWriter lprun = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( lprunFileName ) ) );
          lprun.write( "cp "+shellQuote(libName)+" "+shellQuote(libTmpName)+"\n" );
          lprun.write( "ar -r -o "+shellQuote(libTmpName)+" "+shellQuote("/tmp/"+fname)+"\n" );
          File f2 = new File( "/tmp/"+fname );
          // A copy of the member left in /tmp is put back into the library and then removed.
          // Without one, the member is deleted from the library.
          if( f2.exists() ) {
            Jfile.logEvent( "uninstall", "  file exists in backup" );
            // if it is from backup directory then add it and delete it
            lprun.write( "ar -r -o "+shellQuote(libTmpName)+" "+shellQuote("/tmp/"+fname)+"\n" );
            lprun.write( "rm "+shellQuote("/tmp/"+fname)+"\n" );
          }
          else {
            // otherwise remove it from the library
            lprun.write( "ar -d -o "+shellQuote(libTmpName)+" "+shellQuote(fname)+"\n" );
          }
          lprun.write( "mv "+shellQuote(libTmpName)+" "+shellQuote(libName)+"\n" );
          lprun.close();
          RunExec r = new RunExec();
          r.execPrint( "sh "+lprunFileName );

          File junk = new File(lprunFileName);
          junk.delete();
        }
        catch( Exception e )
        {
          e.printStackTrace();
        }
        
        return( true );
      }  
      catch( Exception e ) {
      }
    } 
    else 
    if( type.equals("FS COMPLETE") ) {
      // Non-root installs wrote no ODM records, so there is nothing to remove.
      if( !installPermissions() )
        return( false );

      // remove files from vpd
      String filesetName = set.fileSetName;
      String programName = set.progName;
      String lppName = new StringBuffer(programName+" "+filesetName).toString().replace(' ','.');
      
      // The id comes from the FileSet record saved during install; this local shadows the static
      // lppId.
      String lppId = (String)set.temp.get("lppId");
      Jfile.logEvent( "uninstall", "Uninstall ID="+lppId );
      
      // create the command line for deleting files from the vpd
      try {
        lprunFileName = getTempFileName();
        BufferedWriter lppRun = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( lprunFileName ) ) );
        lppRun.write( "export set ODMDIR=/usr/lib/objrepos\n" );
        // Inventory records are always removed, and the quoting keeps the query as one argument.
        lppRun.write( "odmdelete -o inventory -q "+shellQuote("lpp_id="+lppId)+"\n" );
        // keep the lpp, product and history entries when run from this fileset's deinstall script
        if( !lppName.equals( getEnvironmentVariable("inpred") ) ) {
          lppRun.write( "odmdelete -o lpp -q "+shellQuote("lpp_id="+lppId)+"\n" );
          lppRun.write( "odmdelete -o product -q "+shellQuote("lpp_name="+lppName)+"\n" );
          lppRun.write( "odmdelete -o history -q "+shellQuote("lpp_id="+lppId)+"\n" );
        }
        lppRun.close();
        lppRun = null;
        RunExec r = new RunExec();
        r.exec( "sh "+lprunFileName );
        
        File junk = new File(lprunFileName);
        junk.delete();
      }
      catch( Exception e ) 
      {
      }

      // remove deinstall script
      String deinstallDir = "/usr/lpp/"+lppName+"/deinstl/";
      String deinstallFile = lppName+".pre_d";
      
      Jfile.logEvent( "uninstall", "Trying to delete "+deinstallDir+deinstallFile );
      // Only the script file is deleted; the deinstl directory created by install is left in
      // place.
      Jfile.fileDelete( deinstallDir+deinstallFile );
    }
    return( false );
  }

  
  
  /**
   * Returns the id to use for new ODM records, or null if none can be found. The first pass reads
   * the control record's id and returns it unchanged. If that fails, the second pass scans every
   * lpp record and returns the highest id plus one. If an id is already held, neither pass runs
   * and it returns that id plus one.
   */
  private String getLppId() {
    String output = null;
    int nextId = 0;
    int idIncrement = 1;
    
    if( lppId == null ) {
      try {
        // get information about current entries in vpd
        getlppIDFileName = getTempFileName();
        BufferedWriter lppRun = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( getlppIDFileName ) ) );
        lppRun.write( "export ODMDIR=/usr/lib/objrepos\n" );
        lppRun.write( "odmget -q name=\"__SWVPD_CTL__\" lpp\n" );
        lppRun.close();
        lppRun = null;

        RunExec run = new RunExec();        
        output = run.execGetOutput( "sh "+getlppIDFileName );

        File f2 = new File(getlppIDFileName);
        f2.delete();

        // Each "lpp_id" marker is followed by skipping to the first digit, reading the run of
        // digits, and keeping the highest value. Example: "lpp_id = 57" gives 57.
        int ndx = output.indexOf( "lpp_id" );
        while( ndx < output.length() && ndx > -1 ) {
          
          // find start of number
          while( (output.charAt(ndx) < '0' || output.charAt(ndx) > '9') && ndx < output.length() )
            ndx++;
          if( ndx >= output.length() )
            return(null);
          
          int end = ndx+1;
          while( output.charAt(end) >= '0' && output.charAt(end) <= '9' && end < output.length() )
            end++;
          if( end >= output.length() )
            return(null);
          String id = output.substring( ndx, end );
          Jfile.logEvent( "vpd", "lpp_id = "+id );
          // convert to a number and save the highest id
          int num = (new Integer(id)).intValue();
          if( num > nextId ) {
            nextId = num;
            lppId = id;
            // Zero increment means the control record's own id is reused, since the delete script
            // removes that record before new ones are added.
            idIncrement = 0;
          }
          ndx = output.indexOf( "lpp_id", end );
        }
      }
      catch( Exception e ) {
        Jfile.logError( TEXT.get("Error.LPPID") );
      }
    }
    
    // we failed to find a vpd entry that matches the search
    if( lppId == null ) {
      Jfile.logError( TEXT.get("Error.fixLPPID") );
      try {
        // get information about all lpp entries in vpd
        getlppIDFileName = getTempFileName();
        BufferedWriter lppRun = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( getlppIDFileName ) ) );
        lppRun.write( "export ODMDIR=/usr/lib/objrepos\n" );
        lppRun.write( "odmget lpp\n" );
        lppRun.close();
        lppRun = null;

        RunExec run = new RunExec();        
        output = run.execGetOutput( "sh "+getlppIDFileName );

        File f2 = new File(getlppIDFileName);
        f2.delete();

        int ndx = output.indexOf( "lpp_id" );
        while( ndx < output.length() && ndx > -1 ) {
          
          // find start of number
          while( (output.charAt(ndx) < '0' || output.charAt(ndx) > '9') && ndx < output.length() )
            ndx++;
          if( ndx >= output.length() )
            return(null);
          
          int end = ndx+1;
          while( output.charAt(end) >= '0' && output.charAt(end) <= '9' && end < output.length() )
            end++;
          if( end >= output.length() )
            return(null);
          String id = output.substring( ndx, end );
          Jfile.logEvent( "vpd", "lpp_id = "+id );
          // convert to a number and save the highest id
          int num = (new Integer(id)).intValue();
          if( num > nextId ) {
            nextId = num;
            lppId = id;
            // the highest id is in use, the next one is free
            idIncrement = 1;
          }
          ndx = output.indexOf( "lpp_id", end );
        }
      }
      catch( Exception e ) {
        Jfile.logError( TEXT.get("Error.LPPID") );
      }
    }
    // idIncrement starts at 1, so an id held from an earlier call is always advanced by one.
    if( lppId != null )
      lppId = Integer.toString((new Integer(lppId)).intValue()+idIncrement);
    Jfile.logEvent( "vpd", "NEXT LPPID = "+lppId );
    return( lppId );
  }


  /**
   * Static script paths shared between FS INIT, FS COMPLETE and the library and uninstall helpers.
   */
  static String lpprunFileName = null;
  static String lprunFileName = null;
  static String lppdelFileName = null;
  static String lpptempFileName = null;
  static String getlppIDFileName = null;

  // return the name of an unused file in the temporary directory
  static int nextTemp = 0;
  private String getTempFileName() {
    try {
      // createTempFile creates a new, empty, uniquely named file in /tmp, with suffix ".tmp"
      // because the suffix is null.
      return( File.createTempFile( "itjtmp", null, new File("/tmp") ).getPath() );
    }
    catch( IOException e ) {
      // The checked IOException becomes an unchecked exception; most callers catch Exception and
      // absorb it.
      throw new IllegalStateException( e.getMessage() );
    }
  }


  public void reboot(){
    // run shutdown on AIX machines as root; -r restarts the system after the shutdown
    RunExec r = new RunExec();
    // The command's output is ignored, and the method returns without checking whether the
    // shutdown started.
    r.execGetOutput( "shutdown -Fr" );
  }

  /**
   * Unlike the install events, which batch commands into lppRun, this writes and runs a script
   * right away. It returns false if any step throws, including temporary file creation.
   */
  public boolean setPermissions(PermissionsObject p){
    try {
      String fname = p.getName();
      String permissions = p.getPermissions();
      String owner = p.getOwner();
      String fixedFileName = fixFileName(fname);
      // create a script to set the permissions
      String lprunFileName = getTempFileName();
      BufferedWriter lppRun = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( lprunFileName ) ) );
      if( owner.length() > 0 )
        lppRun.write( "chown "+shellQuote(owner)+" "+fixedFileName+"\n" );
      if( permissions.length() > 0 )
        lppRun.write( "chmod "+shellQuote(permissions)+" "+fixedFileName+"\n" );
      lppRun.close();
      lppRun = null;
      
      RunExec r = new RunExec();
      r.execPrint( "sh "+lprunFileName );
      
      File f = new File(lprunFileName);
      f.delete();

    }
    catch( Exception e )
    {
      e.printStackTrace();
      return( false );
    }
    return( true );
  }

  /**
   * Cached per instance as "T" or "F", so whoami runs at most once per object.
   */
  private String isAdmin = null;
  
  public boolean isAdministrator()
  {
    if( isAdmin == null )
    {
      isAdmin = "F";
      RunExec r = new RunExec();
      String output = r.execGetOutput( "whoami" );
      if( output != null ) {
        // The first four characters are compared with "root", ignoring case; null output leaves
        // the cached value "F".
        if( output.regionMatches( true, 0, "root", 0, 4 ) )
          isAdmin = "T";
      }
    }
    if( isAdmin.equals("T") )
      return( true );
    return( false );
  }

  /** checks to see if user is an adminsitrator on the Machine
  */
  public boolean installPermissions() {
    return( isAdministrator() );
  }

  /** formats a string to set an environment variable for SH shell
      @param var environment variable name
      @param val environment variable value
  */
  public String formEnvironmentVariable( String var, String val ) {
    // Example: ("PATH", "/usr/bin") gives export PATH="/usr/bin".
    return( "export "+var+"=\""+val+"\"" );
  }


  /** given a name of a file, quote it for the sh shell on AIX OS
     ie.  /usr/java/api/$common$40$html.bin --> '/usr/java/api/$common$40$html.bin'
  */
  private String fixFileName( String name ) {
    return( shellQuote( name ) );
  }

  /** wrap a value in single quotes so the sh shell passes it as one literal word */
  private String shellQuote( String s ) {
    StringBuffer nbuf = new StringBuffer("'");
    for( int i=0; i<s.length(); i++ ) {
      // Each embedded single quote becomes '\'' (close the quote, add an escaped quote, reopen),
      // e.g. it's becomes 'it'\''s'.
      char c = s.charAt(i);
      if( c == '\'' )
        nbuf.append( "'\\''" );
      else
        nbuf.append( c );
    }
    nbuf.append( '\'' );
    return( nbuf.toString() );
  }


}
