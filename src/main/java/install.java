/*
 * A self-extracting installer that unpacks files embedded in its own class file, runs an installer
 * class, then deletes what it unpacked. extract() scans install.class for marked chunks, indexes
 * them by number, and replays them in order into output files. Each path it writes goes into the
 * shared fileList, which main's cleanup later passes to fileDelete. Between the two steps main
 * loads a class named Installer by reflection, maps the command-line switches onto its public
 * fields and calls its install method; if that class cannot be loaded it runs Installer in a
 * separate java or jre process instead.
 */
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

 public class install {

 /**
  * Paths written by extract and unzip, deleted by the cleanup at the end of main; names containing
  * "readme" are left out so those files stay on disk.
  */
 static Vector fileList = new Vector( );

 public static void main(String args[] ) {
    // Exit status used when the Java version is refused, when extraction fails, or when Installer
    // fails before returnCode is read.
    int ret=8;

    System.out.println("Java Installer V1.53");
    System.out.println("Copyright (C) Example Software 1997-1999");
    System.out.println();
    String version = System.getProperty("java.version");
    // Only versions that begin 1.0., 1.1.0, 1.1.1 or 1.1.2 are refused, so 11.0 or 21.0 pass.
    if ( version.startsWith("1.0.")   ||
         version.startsWith("1.1.0")  ||
         version.startsWith("1.1.1")  ||
         version.startsWith("1.1.2") )
      {
       System.out.println("");
       System.out.println("You are using Java version " + version + ".  ");
       System.out.println("You must be running Java version 1.1.3 or greater to install this program.");
       System.out.println("");
       System.exit(ret);
      }
    // When extraction fails the installer is not run: ret stays 8 and cleanup removes what was unpacked.
    boolean extracted = extract();
    System.out.println("");
    boolean  installed = false;
    // installed turns true only after newInstance succeeds, so the catch below can tell a class
    // that could not be loaded (fall back to a child process) from a failure during argument
    // handling or install (stack trace only).
    if (extracted) try {
        Object installer = Class.forName("Installer").newInstance();
        installed = true;
        Class  c = installer.getClass();

        int i = 0;
        String sFile="";
        String msg = "usage:\n";
        msg += "    To record a script:     Installer /r install.script\n";
        msg += "    To play a script:       Installer /p install.script\n";
        msg += "    To play default script: Installer /p\n";
        msg += "    To load a script:       Installer /l install.script\n";
        msg += "    To not load a script:   Installer /nl\n";
        try {
            // /r needs a following name, and without one args[i+1] throws and the usage text is
            // shown. /p and /l take an optional name; for example, args {"/p"} leaves sFile as "",
            // sets scriptFile to "" and sets scriptPlay. Any other argument prints usage and exits
            // with 8.
            while (i < args.length){
                if (args[i].equalsIgnoreCase("/r"))  {
                    sFile = args[i+1];
                    i+=2;
                    // Fields are looked up by name through getField, so Installer must declare
                    // them public; a missing field throws and also leads to the usage exit.
                    c.getField("scriptRecordFile").set(installer, sFile);
                    c.getField("scriptRecord").setBoolean(installer,true);
                   }
                else if (args[i].equalsIgnoreCase("/nl")) 
                    { i++; c.getField("scriptLoad").setBoolean(installer, false); }
                else if (args[i].equalsIgnoreCase("/p") || args[i].equalsIgnoreCase("/l")) {
                    String filetype = args[i];
                    if (i+1 < args.length) { sFile = args[i+1]; i+=2; }
                    else i++;
                    c.getField("scriptFile").set(installer, sFile);
                    if (filetype.equalsIgnoreCase("/p"))   c.getField("scriptPlay").setBoolean(installer,true);
                   }
                else { i = args.length ; System.out.println(msg);  System.exit(8);}  
              }
        } catch (Exception e) {   System.out.println(msg);  System.exit(8);  }

       // An empty parameter-type array selects the no-argument install method.
       Class paramTypes[] = new Class[0];
       Method install = c.getMethod("install", paramTypes);
       Object params[] = new Object[0];
       install.invoke(installer,params);
       // Only reached when install returns normally, so any exception leaves ret at 8.
       ret = c.getField("returnCode").getInt(installer);
    } catch(Exception e) 
    { 
       if (!installed)
          try
          {
              // Looks for java.exe first, then jre.exe, under java.home/bin; if neither exists the
              // command stays "java". The bare name is started, not the full path, so the system
              // path resolves it.
              String command = "java";
              String sPath = System.getProperty("java.home") + File.separator + "bin"+File.separator ;
              File file = new File(sPath + "java.exe");
              if (file.exists())      command = "java";
              else
                {              
                  file = new File(sPath + "jre.exe");
                  if (file.exists())   command = "jre"; 
                }

              String fullargs = "";
              for (int i = 0; i< args.length; i++)  fullargs += args[i] + " ";

              System.out.println("Running "+ command + " Installer " + fullargs);
              // The child gets the same arguments after the class name: args {"/p","a.script"}
              // becomes {"java","Installer","/p","a.script"}.
              String cmd[] = new String[args.length + 2];
              cmd[0] = command;
              cmd[1] = "Installer";
              System.arraycopy(args, 0, cmd, 2, args.length);
              // The child's error stream goes straight to ours, so a full stderr pipe cannot stall it.
              Process pd = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
          try {
                  System.out.println(".");
                  BufferedReader br;
                  br = new BufferedReader(
                           new InputStreamReader(pd.getInputStream()));
                  String line = null;

                  // Copies the child's output line by line until the stream closes; read errors
                  // are ignored so waitFor below still runs.
                  while ((line = br.readLine()) != null) {
                      System.out.println(line);
                  }
              } catch (Exception ex) {  }
          // Waits for the child to end and takes its exit code.
          ret = pd.waitFor();
          }
        catch (Exception z) { z.printStackTrace(); }
        else
        {
            e.printStackTrace();
        }
    }
    /********************CLEANUP*********************/
    System.out.println("Cleaning up files used during install...");

        // Runs whether or not the install succeeded, deleting each recorded path in the order it
        // was added.
        for (int i=0;i<fileList.size();i++){

        String file = (String)fileList.elementAt(i);

        fileDelete(file);

        }

    // This library is removed through the command shell from the current directory, separately
    // from fileList.
    File winFile = new File("CPPWIN32.DLL");
        if (winFile.exists())  runExec("cmd /c del .\\CPPWIN32.DLL");
    
    System.exit(ret);
   }

/**
 * Runs a command line through Runtime.exec and echoes its standard output until that stream ends;
 * it does not read the exit code, and every exception is swallowed.
 */
static void runExec(String cmdString) {
   Process pd = null;
        try {
        pd = Runtime.getRuntime().exec(cmdString);
        try {
            System.out.println(".");
            BufferedReader br;
            br = new BufferedReader(
                     new InputStreamReader(pd.getInputStream()));
            String line = null;

            while ((line = br.readLine()) != null) {
                System.out.println(line);
            }
        } catch (Exception ex) {  }
        } catch (Exception e) { }
   }






  /**
   * With a non-empty file, only entries whose name equals it (ignoring case) are written;
   * otherwise every entry is. A non-empty dir is prefixed to each name, and entries that would
   * resolve outside it are skipped.
   */
  static void unzip(ZipInputStream  zis,  String file,  String dir)  {
    String path = "";
    if (dir != null && dir.length() > 0)  path = dir+File.separator;
    boolean all = true;
    if (file != null && file.length() > 0)  all = false;
        try  {
          ZipEntry ze = null;
          boolean valid  = true;
          byte[] buf = new byte[1024];
          int b;
          ze = zis.getNextEntry();
                    while (ze != null)  {
                if (all == false)  {
                  if (ze.getName().equalsIgnoreCase(file))
                    valid = true;
                  else
                    valid = false;
                }
                if (valid == true && isWithinDir(dir, path + ze.getName())) {
                    System.out.print(".");
                    String fileName = path + ze.getName();
                    // Takes the last '/' if there is one, else the last backslash, and creates the
                    // parent directories of the entry.
                    int i = fileName.lastIndexOf("/");
                    if (i < 0)  i = fileName.lastIndexOf("\\");
                    if (i >= 0) {
                      String dirName  = formCorrectFile(fileName.substring(0,i));
                      File dirTest = new File(dirName);
                      if (!dirTest.isDirectory()) dirTest.mkdirs();
                    }
                    try
                    {
                        if ((fileName.toLowerCase().indexOf("readme") == -1) || (fileName.equals("install.class"))) fileList.addElement(fileName);
                        // The old file is removed first because mode "rw" would otherwise keep its
                        // bytes past the new end; a failed delete is ignored.
                        if (!new File(formCorrectFile(fileName)).delete()){}
                        RandomAccessFile out = new RandomAccessFile(formCorrectFile(fileName), "rw");
                        b = 0;
                        try {
                            do {
                                // zis.read returns bytes of the current entry only and -1 at that
                                // entry's end.
                                b = zis.read(buf);
                                if (b != -1) out.write(buf, 0, b);
                            } while (b != -1);
                        } catch (java.io.EOFException x) { }
                        finally { out.close(); }
                     }
                    catch (Exception e) { e.printStackTrace(); }
                }
              ze = zis.getNextEntry();
         }
         } catch (IOException e) { e.printStackTrace(); } 
   }

  /**
   * Compares canonical paths, so ".." segments are resolved before the check. The trailing
   * separator stops a sibling such as "out2" from matching base "out": "/x/out/a" passes, while
   * "/x/out/../b" becomes "/x/b" and fails.
   */
  private static boolean isWithinDir(String dir, String fileName) throws IOException {
    String base = new File((dir != null && dir.length() > 0) ? formCorrectFile(dir) : ".").getCanonicalPath();
    if (!base.endsWith(File.separator)) base = base + File.separator;
    String target = new File(formCorrectFile(fileName)).getCanonicalPath();
    return target.startsWith(base);
  }


    /**
     * Right-pads with spaces to width l, e.g. pad("ab",5) gives "ab   "; a string already at least
     * l long comes back unchanged, and a gap longer than blanks throws.
     */
    public static String pad(String o, int l) {
        String blanks = "                                          ";
        int i = l - o.length();
        if (i > 0) return o + blanks.substring(0,i);
        return o;
    }

    /**
     * Left-pads instead, e.g. padR("7",3) gives "  7".
     */
    public static String padR(String o, int l) {
        String blanks = "                                          ";
        int i = l - o.length();
        if (i > 0) return blanks.substring(0,i) + o;
        return o;
    }




/**
 * Turns both separator kinds into the platform one and ensures a trailing separator; on Unix
 * "a\\b" becomes "a/b/", and "" stays "".
 */
static String formCorrectDirectory(String s){
     if (s.length()==0) return "";
     String s1=s.replace('\\',File.separatorChar);
     s1=s1.replace('/',File.separatorChar);
     if (s1.charAt(s1.length()-1)==File.separatorChar)
     return s1;
     else
     return (s1+File.separator);
}


/**
 * Deletes the file unless it is a directory, then walks up its parents deleting each one.
 * File.delete fails on a non-empty directory, so the walk stops at the first parent that still
 * holds files. For example, "x/y/z.txt" removes z.txt, then x/y, then x if both are empty.
 */
static void fileDelete (String s){

if (File.separatorChar!='/') {s=s.replace('/',File.separatorChar);}
if (File.separatorChar!='\\') {s=s.replace('\\',File.separatorChar);}

File file=new File(s);

if (!file.isDirectory())
{
    file.delete();
    }

String fileName=file.getPath();

if (File.separatorChar!='/') {fileName=fileName.replace('/',File.separatorChar);}
if (File.separatorChar!='\\') {fileName=fileName.replace('\\',File.separatorChar);}

int index=fileName.lastIndexOf(File.separatorChar);
if (index>-1)
{
boolean done=false;
String sDel=fileName.substring(0,index);

// remove parent directories upward as long as they are empty
while (!done)
   {
        done=true;
        File dFile=new File(sDel);
        if (dFile.delete()){
         done=false;
         index=sDel.lastIndexOf(File.separatorChar);
         if (index==-1)
           done=true;
         else
         sDel=sDel.substring(0,index);
        }
   }
  }
}

/**
 * On Unix every backslash becomes '/', and on Windows every '/' becomes a backslash, so names
 * cannot keep a literal backslash.
 */
static String formCorrectFile(String s){
     if (File.separatorChar!='/') {s=s.replace('/',File.separatorChar);}
     if (File.separatorChar!='\\') {s=s.replace('\\',File.separatorChar);}
     return s;
}



// Unpacks the chunks embedded in install.class, each one marked by the bytes "ITJ"
static boolean extract() {
   long chunkNum;
   int chunkLen,chunkType,chunkNum1,b;
   RandomAccessFile raInput = null;
   RandomAccessFile raOutput = null;
   String outFileName = "";
   String digitTable = "0123456789";
   boolean done = false;
   long maxChunkNum = 0;
   long posn;
   Long posn2;
   Long chunkNum2;
   int last = 0;
   int prev1 = 0, prev2;
   byte[] target;
   String ascii = " !\"#$%&'()*+,-./0123456789 ;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";
   Hashtable chunkTable = new Hashtable();
   try {
        raInput = new RandomAccessFile("install.class", "r");
                // First pass: keeps the last three bytes read and on the marker reads seven ASCII
                // digits as the chunk number. It then records the position of the two-byte length
                // and skips the chunk body, so marker bytes inside the data are never matched.
                while (!done)  {
            prev2 = prev1;
            prev1 = last;
            last  = raInput.read();
            if (last == -1) { done = true; continue; }
            if (prev2 == 'I' && prev1 == 'T' && last == 'J')  {
                String chunkNumText = "";
                // Each byte minus '0' indexes digitTable, so a byte outside '0'..'9' throws and
                // extract returns false.
                for (int i=0; i<7; i++)  {
                  int digit = raInput.read();
                  digit -= '0';
                  char x = digitTable.charAt(digit);
                  chunkNumText = chunkNumText+x;
                }
                chunkNum2 = new Long(chunkNumText);
                chunkNum = chunkNum2.longValue();
                if (maxChunkNum < chunkNum)  maxChunkNum = chunkNum;
                posn = raInput.getFilePointer();
                posn2 = new Long(posn);
                // Big-endian 16-bit length: bytes 0x01 0x2C give 256+44 = 300, and the largest is
                // 65535.
                chunkLen  = (raInput.read() << 8) + raInput.read();
                chunkType = raInput.read();
                // Keyed by chunk number, so a later chunk with the same number replaces the
                // earlier position.
                chunkTable.put(chunkNum2, posn2);
                // Clearing the history stops bytes before this chunk from combining with bytes
                // after it into a false marker.
                last  = 0;
                prev1 = 0;
                prev2 = 0;
                raInput.skipBytes(chunkLen);
              }
         }
        // Second pass replays chunks 1 to the highest number in numeric order, whatever their
        // order in the file; every number in that range must be present, or the null lookup
        // throws.
        for (chunkNum1=1; chunkNum1<=maxChunkNum; chunkNum1++)  {
            Long key = new Long(chunkNum1);
            Long fp = (Long)chunkTable.get(key);
            raInput.seek(fp.longValue());
            chunkLen  = (raInput.read() << 8) + raInput.read();
            chunkType = raInput.read();
            target = new byte[chunkLen];
            // One read must return the whole chunk; a short read counts as an error.
            b = raInput.read(target);
            if (b != chunkLen) {
                 System.out.println("ERROR: b = " + b + " not equal to size " + chunkLen);
                 throw new EOFException();
                } else {
               // Type 0 appends data to the file opened by the last header chunk; any other type
               // is a name chunk that closes the current file and opens a new one.
               if (chunkType == 0)  {
                 raOutput.write(target);
               }
               else {
                 if (raOutput != null)  raOutput.close();
                 outFileName = "";
                 for (int i=0; i < target.length; i++)  {
                   // Each name byte is shifted down by 32 to index the printable table, so a byte
                   // below 32 throws; bytes above 127 are kept as they are and decoded as UTF-8 below.
                   char x = target[i] < 0 ? (char)(target[i] & 0xff) : ascii.charAt(target[i]-32);
                   outFileName = outFileName + x;
                  }
                 // Each char holds one byte value from 0 to 255, so ISO-8859-1 gives those bytes
                 // back unchanged, and they are then read as UTF-8 so multibyte names come out
                 // whole.
                 outFileName = new String(outFileName.getBytes("ISO-8859-1"), "UTF-8");
                 System.out.print(".");
                 String dirs = new File(outFileName).getParent();
                 if (dirs != null)  (new File(dirs)).mkdirs();
                 raOutput = new RandomAccessFile(outFileName, "rw");
                 // "rw" keeps an older copy's bytes past the new end, so the file is cut to nothing first.
                 raOutput.setLength(0);
                 // Names containing "readme" are not recorded unless they end in .class, so readme
                 // files survive cleanup.
                 if (outFileName.toLowerCase().indexOf("readme") == -1 || outFileName.endsWith(".class"))  {
                   fileList.addElement(outFileName);
                 }
                }
               }
        }
        raInput.close();
        // The last file has no later name chunk to close it, so it is closed here.
        if (raOutput != null)  raOutput.close();
        System.out.println();
        return true;
   } catch (Exception e) { e.printStackTrace(); }
   // On any failure both files are closed and false is returned; main then skips the installer but
   // still deletes the paths recorded so far.
   try {
        if (raInput != null)  raInput.close();
        if (raOutput != null)  raOutput.close();
   } catch (IOException e) { }
   return false;
 }



}
