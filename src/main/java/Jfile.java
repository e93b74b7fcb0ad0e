import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.CRC32;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;


//Jfile provides generic static functions for reading, copying, and deleting files.
//This class is also used to determine the drives, the root of the filesystem,
//whether a drive has long filename support, how much space is available on a drive,
//and it can play audio files.

public class Jfile
{
/////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////// File Copy/Delete Utilities /////////////////////////
/////////////////////////////////////////////////////////////////////////////////////

	static long getCrc(String fromFile)
	{
		CRC32 checksum;
		int length;
		checksum = new CRC32();

		try
		{
			byte[] buf = new byte[1024];

			// Any failure, including a missing file, returns 0, which cannot be told apart from a
			// real checksum of 0.
			RandomAccessFile in = new RandomAccessFile(fromFile, "r");

			do
			{
				length = in.read(buf);

				if (length != -1)
					checksum.update(buf, 0, length);

			} while (length != -1);

			in.close();

			return checksum.getValue();
		}
		catch(Exception e)
		{
			System.out.println(TEXT.get("Jfile.CrcError") + " " + fromFile);

			return 0;
		} 
	}
     
	public static void fileCopy(String fromFile, String toFile)
	{
    		int length = 0;
    
      CPP cpp = getCPP();

			String fromPath = formCorrectFile(fromFile);
			String toPath = formCorrectFile(toFile);

			// remove any existing target before writing it.
			File f = new File(toPath);
			f.delete();

      int index = toPath.lastIndexOf(File.separatorChar);

      //create the to directory if it does not exist.
      if (index >= 0)
      {
        String path = formCorrectDirectory(toPath.substring(0, index+1));

        File dir = new File(path);

        if (dir.isDirectory() == false)
          dir.mkdirs();
      }

      byte[] buf = new byte[1024];
      RandomAccessFile in = null;
      RandomAccessFile out = null;
        
      try
      {
       	out = new RandomAccessFile(toPath, "rw");
        in = new RandomAccessFile(fromPath, "r");
        do
        {
          length = in.read(buf);
           
          if (length != -1)
            out.write(buf, 0, length);
             
        } while (length != -1);
               
        in.close();

        out.close();

        //give the copy the modification time of the source file.
        long lastModified = new File(fromPath).lastModified();
        // The native layer receives forward slashes whatever the platform separator is.
        cpp.setFileTime(toPath.replace('\\', '/'), lastModified);
            
      }
      catch(IOException e)
        {
	  System.out.println(TEXT.get("Jfile.copyError") + " " + fromFile + " " + TEXT.get("to") + " " + toFile);

          try
          {
            // in or out can still be null here when opening failed, so the resulting exceptions
            // are swallowed.
            in.close();
          }
          catch(Exception e_I)
          {
          }
            
          try
          {
            out.close();
          }
          catch(Exception e_II)
          {
          }
        }
			}
           
		public static boolean fileDelete(String file)
		{
			boolean deleted = false;
     
			file = formCorrectFile(file);
             
			File deletefile = new File(file);
             
			if (deletefile.isDirectory())
			{
				logEvent("BC", "This is a directory");
			}
			else if (deletefile.delete())
			{
				deleted = true;
				log(TEXT.get("Uninstall.deletedFile") + " " + file);
			}
     
			//remove the parent directories as long as they can be deleted
     
			String delfile = deletefile.getPath();

      delfile = formCorrectFile(delfile);

      int index = delfile.lastIndexOf(File.separatorChar);

      if (index > -1)
      {
        String delete = delfile.substring(0, index);

        boolean done = false;

        // Walks up, deleting each parent while it is empty, and stops at the first directory that
        // cannot be removed.
        while (done == false)
        {
          done = true;
     
          File dir = new File(delete);

          if (dir.delete())
          {
            done = false;
            // Also reports true when the file itself was not deleted but an empty parent was.
            deleted = true;
            logEvent("BC", "Removed directory " + delete);

            //move up one directory
            int i = delete.lastIndexOf(File.separatorChar);

            if (i == -1)
              done = true;
            else
              delete = delete.substring(0, i);
          }
        }
        return deleted;
      }
      else
        return deleted;
		}

    //returns true if dir no longer exists
		public static boolean dirDelete(String dir)
		{
      dir = formCorrectDirectory(dir);

      File d = new File(dir);

      String[] list = d.list();

      // list() returns null when dir is not a directory or cannot be read; fileDelete also prunes
      // parents that become empty.
      if (list != null)
        for (int i=0;i<list.length;i++)
        {
          File f = new File(dir + list[i]);

          if (f.isDirectory())
            dirDelete(dir + list[i]);
          else
            fileDelete(dir + list[i]);
        }

      d.delete();
      // The result reports whether dir is gone, not whether every entry was removed.
      if (d.exists())
        return false;
      else
        return true;
		}

		/**
   	 * Delete a file upon next boot. Only works on Win32.
   	 */

		public static void deleteLockedFile(String fileName)
		{
			if (JInstall.WIN32)
			{
				String windir = getCPP().getEnvironmentVariable("windir");

				if (windir == null)
				{
					logError("The WINDIR environment variable is not defined.");
					return;
				}
	
				ModifyFile iniFile = new ModifyFile(formCorrectDirectory(windir) + "wininit.ini");
	
				if (iniFile.indexOf("[Rename]", 0) < 0)
				{
					iniFile.appendLine("[Rename]");
				}
	
				//use the short filename format.
				String shortName = ((CPPWIN32)cpp).getShortName95(fileName);
	
				//a "NUL=<file>" entry in the [Rename] section deletes the file at the next boot.
				iniFile.insertLine("[Rename]", "NUL=" + shortName);
				
				iniFile.writeFile();
	
				logEvent("BC", "File " + fileName + " is locked.  It will be deleted after reboot.");

			}
		}
   
		public static String readFile(String inFile) throws IOException
		{
			StringBuffer sb = new StringBuffer();

			FileInputStream fin = new FileInputStream(inFile);	
			InputStreamReader isr = new InputStreamReader(fin);
			BufferedReader in = new BufferedReader(isr);
			int c;

			while ((c=in.read()) > -1) 
				sb.append((char)c);

			fin.close ();
			return sb.toString();
		}
		
		public static String readAsciiFile(String inFile)
		{
			StringBuffer sb = new StringBuffer();
				
			try
			{
				FileInputStream fin = new FileInputStream(inFile);
				InputStreamReader isr = new InputStreamReader(fin, "8859_1"); //parse the chars as latin
				BufferedReader in = new BufferedReader(isr);
				int c;
	      
	    	while ((c=in.read()) > -1) 
	    	  sb.append((char)c);
	
				fin.close ();
			}	
			catch(IOException e)
			{
		  	System.out.println(TEXT.get("Jfile.readError") + " " + inFile);
			}

			return sb.toString();	
		}
	
    public static String readFile1(String inFile)
		{
			String retBuf = "";
     
			byte buf[];

			try
			{
				RandomAccessFile randFile = new RandomAccessFile(inFile, "r");

				// Reads the whole file in one call; a single read() may return fewer bytes, and a
				// file over 2 GB does not fit the int cast.
				buf = new byte[(int)randFile.length()];

				randFile.read(buf);

				// Uses the deprecated high-byte constructor, so each byte becomes one char.
				retBuf = new String(buf, 0);

				randFile.close();
			}
			catch(IOException e)
			{
				System.out.println(TEXT.get("Jfile.readError") + " " + inFile);
			}
 
			return retBuf;
		}
   
		public static boolean writeFile(String outFile, String str)
		{
			boolean isWritten = false;
     
			try
			{
        FileOutputStream fo = new FileOutputStream(outFile);
                 
        // Encodes with the platform default charset.
        fo.write(str.getBytes());
                 
        fo.close();             
        
        isWritten = true;
      }
 
      catch(IOException ioe)
      {
				System.out.println(TEXT.get("Jfile.writeError") + " " + outFile);
      } 
    	
			return isWritten;
		}

		static CPP cpp = null;

  static public CPP getCPP()
  {
  	// The instance is created once and cached for every later call; this method has no
  	// synchronization.
  	if (cpp == null)
  	{
  		String os = System.getProperty("os.name");

  		String listFileName = "." + File.separator + "CPP.lst";
  		File listFile = new File(listFileName);
  		InstallProperties properties = new InstallProperties();
  		String className = "";

  		logEvent("cpp", "OS=" + os);

  		// An entry in ./CPP.lst keyed by the exact os.name value overrides the built-in choice of
  		// class; a missing entry or a failed load falls through to the checks below.
  		if (listFile.exists())
  		{
  			try
  			{
  				FileInputStream in = new FileInputStream(listFileName);
  				properties.load(in);
  				in.close();
  			}
  			catch (Exception exp)
  			{
  				logError("Error reading file " + listFileName + ".");
  			}

  			try
  			{
  				className = properties.get(os);
  				if (className != null)
  				{
  					logEvent("cpp", "Returning " + className);
  					cpp = (CPP)(Class.forName(className).newInstance());
  				}
  			}
  			catch (Exception exp)
  			{
  				logError("Error creating class " + className + ".");
  			}

  		}
  	}
  			
  	if (cpp == null)
  	{
  		String os = System.getProperty("os.name");
  		//Check for os support.
  		try
  		{
  			if (os.startsWith("Windows"))
  			{
  				logEvent("cpp", "Returning cppwin32");
  				cpp = new CPPWIN32();
  			}
  			else if (os.startsWith("OS/390"))
  			{
  				logEvent("cpp", "Returning cppos390");
  				cpp = new CPPOS390();
  			}
  			else
  			{
  				//class name is "CPP" followed by the first three letters or digits of the os name
  				String osLetters = "";
  				int index = 0;
  				String genericClass = "";

  				// Takes the first three letters or digits of the os name in upper case, e.g.
  				// "Linux" gives "CPPLIN". A name with fewer than three such characters throws, and
  				// the catch falls back to CPPDefault.
  				while (osLetters.length() < 3)
  				{
  					char thechar = os.charAt(index);
  					index++;

  					if (Character.isLetterOrDigit(thechar))
  					{
  						thechar = Character.toUpperCase(thechar);
  						osLetters = osLetters + thechar;
  					}
  				}

  				genericClass = "CPP" + osLetters;
  				logEvent("cpp", "Returning " + genericClass);
  				cpp = (CPP)(Class.forName(genericClass).newInstance());
  			}
  		}
  		catch (Exception exp)
  		{
  			logEvent("cpp", "Returning CPPDefault");
  			cpp = new CPPDefault();
  		}
  	}

  	return cpp;
  }


/////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////// Path utilities ////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////


    //Ensures that "path" string ends with the file separator
    
		static String formCorrectDirectory(String path)
		{
			//if an empty path is passed in, return an empty string
			if (path.length() == 0) return "";

      path = formCorrectFile(path);

			if (path.charAt(path.length()-1) == File.separatorChar)
				return path;
			else
				return (path + File.separator); 
		}

    //removes the trailing separator if the given path ends with one,
    //otherwise returns the path with a trailing separator.
    
		static String trimDirectory(String path)
		{
			String stripped = formCorrectDirectory(path.trim());
      
      // Looks at the untrimmed argument, so "dir/ " with trailing blanks keeps its separator; an
      // empty argument throws.
      if (path.charAt(path.length()-1) == File.separatorChar)
        return stripped.substring(0,stripped.length()-1);
      else
        return stripped;
		}

    //changes all separators in path to File.separatorChar
		//and removes the drive prefix on systems without drive letters
    
		static String formCorrectFile(String path)
		{
			//first normalize the string (File.separatorChar)
			if (File.separatorChar != '/')
				path = path.replace('/', File.separatorChar);
			if (File.separatorChar != '\\')
				path = path.replace('\\', File.separatorChar);

      //if the root has no drive letter, take the drive name out of the string
      if (getRoot().indexOf(':') == -1)
        {

          int index = path.indexOf(':');

          if (index > -1)
            {
              if (path.length() > index)
                path = path.substring(index+1);
              else
                path = "";
            }
        }

			return path;
		}
		                                                                                                    		

    //////////////////////getRoot/////////////////////////
    //Root - what is the root of the drive?
    //////////////////////////////////////////////////////

    static String root = null;
		                                                                       
		public static String getRoot()
    {
    	if (root == null)
    	{
    		root = getCPP().getRoot();
    	}

    	return root;
    }


		//returns false as soon as one drive does not have enough space
		public static boolean checkDiskSpace()
		{
			Vector drives = getCPP().getDrives();
			
			for (int x = 0; x < drives.size(); x++)
			{
				DriveObject d = (DriveObject)drives.elementAt(x);
				// Unlike the other lookups this fetches a fresh drive list instead of the cached
				// one.
				if (d.checkDiskSpace() == false)
					return false;
			}
			
			return true;
		}
		
		public static String getFreeDiskSpaceString(String lineItem)
		{
			Vector drives = getDrives();

			for (int x = 0; x < drives.size(); x++)
			{
				DriveObject d = (DriveObject)drives.elementAt(x);
				if (lineItem.toLowerCase().startsWith(d.getName().toLowerCase()))
				{
					return d.getFreeSpaceAsString();
				}
			}

			return "";
		}
    
		public static String formatFileLength(double freeSpace)
		{
			String retval = "";
			String s = "";
			int i = 0;
      
			if (freeSpace < 1024)
			{
				s = String.valueOf((int)(freeSpace));
				retval = s + " Bytes";
			}
      
			else if (freeSpace < 1024*1024)
			{
				// Keeps two decimals by truncation: 1536 bytes gives 150 hundredths, shown as "1.5
				// KB".
				i = (int)(freeSpace/10.24);
				s = String.valueOf(((double)i)/100.0);
				retval = s + " KB";
			}
      
			else if (freeSpace < 1024*1024*1024)
			{
				i = (int)(freeSpace/(10.24 * 1024));
				s = String.valueOf(((double)i)/100.0);
				retval = s + " MB";
			}
      
			else
			{
				// Gigabytes are truncated to a whole number, e.g. 2.7 GB shows as "2 GB".
				i = (int)(((long)(freeSpace/(10.24 * 1024 * 1024)))/100.0);
				s = String.valueOf(i);
				retval = s + " GB";
			}
      
			return retval;                                                 
		}

		//getFreeDiskSpace
		//Searches the drive list and returns the amount (in bytes) of
		//free disk space on the specified path (pass in a full path).

		public static double getFreeDiskSpace(String lineItem)
		{
			Vector drives = getDrives();
			DriveObject d;

			// If no drive matches the requested path, return 0.
			for (int x = 0; x < drives.size(); x++)
			{
				d = (DriveObject)drives.elementAt(x);
				// Matches by case-insensitive prefix, so the first drive in list order whose name
				// starts the path wins.
				if (lineItem.toLowerCase().startsWith(d.getName().toLowerCase()))
				{
					return d.getFreeSpace();
				}
			}

			return 0;
		}

    //getDrives: returns a Vector of DriveObjects, one for each drive.

		static Vector driveList = null;
     
		public static Vector getDrives()
		{
			if (driveList == null)
				driveList = getCPP().getDrives();

			return driveList;
		}


		public static Enumeration enumRootFiles(String filePath)
    //not recursive
		{
      String dir = formCorrectDirectory(filePath);
			Vector quickVector = new Vector();
      
			enumFiles(quickVector, dir, "", false);
      
			return quickVector.elements();
		}

		public static Enumeration enumFiles(String filePath)
    //recursive === all directories below
		{
      String dir = formCorrectDirectory(filePath);
      Vector quickVector = new Vector();
      
      enumFiles(quickVector, dir, "", true);
      
			return quickVector.elements();
		}

		//adds the files below filePath + fileName to fileNames, relative to filePath.

		private static void enumFiles(Vector fileNames, String filePath, String fileName, boolean recursive)
		{
      File f = new File(filePath + fileName);
      
      File ftest = null;
      
      String files[] = f.list();
      
      if (files == null)
      {
      	return; //its not a directory
      }
      
      int count = 0;
      
      while(count < files.length)
      {	
      	ftest = new File(filePath + fileName + files[count]);

      	if (ftest.isDirectory())
      	{
      		if (recursive)
      		{
      			enumFiles(fileNames, filePath, fileName + files[count] + File.separator, true);
      		}
      	}
      	else
      	{
      		fileNames.addElement(fileName + files[count]);
      	}
      	count++;
      }
		}

		public static String findNextLongFileDrive(String lineItem)
		{
			// Returns the name of the first drive after the drive of lineItem
			// that supports long filenames.

      String prevDrive = lineItem;

      int index = lineItem.indexOf(":");

      if (index > -1)
        prevDrive = lineItem.substring(0,index);

			Vector drives = getDrives();
			DriveObject d;
			int x = 0; 
			boolean found = false;

			if (lineItem.length() > 0)
			{
				// With an empty lineItem the search starts at the first drive; if the drive is
				// never found, x reaches the end and null is returned.
				while (x < drives.size() && !found)
				{
					d = (DriveObject)drives.elementAt(x);
					//we need to check the drive id, not full string.
					if (d.getName().equalsIgnoreCase(prevDrive))
						found = true;
					x++;
				}
			}
			
			while (x < drives.size())
			{
				d = (DriveObject)drives.elementAt(x);
				if (d.getLongFileNameSupport())
					return d.getName();
				x++;
			}

			return null;
		}
 
		public static boolean playSound(String audiofile)
		{
			try
			{
				Clip clip = AudioSystem.getClip();
				clip.open(AudioSystem.getAudioInputStream(new File(audiofile)));
				// Playback runs asynchronously; the clip holds the whole sound once opened.
				clip.start();
			}
			catch(Exception e)
			{
				return false;
			}	
			return true;
		}

	/*
	*	Flags for modifyFile and modifyString:
	*	BACKUP: make a numbered backup copy of the file before modifying it.
	*	BEGIN: insert the insert string at the start of the value of a matching line.
	*	END: append the insert string to the value of a matching line.
	*	REPLACE: replace every occurrence of the key with the insert string.
	*	REMOVE: prefix lines containing the key with the insert string.
	*	ADD: add the insert string after lines containing the key.
	*	DELETE: cut everything from the key up to and including the insert string.
	*	If the key is not found, "key=insert" is appended at the end.
	*/
	public static String BACKUP = "B";
	public static String END = "E";
	public static String BEGIN = "S";
	public static String APPEND = "A";
	public static String REPLACE = "R";
	public static String REMOVE = "D";
	public static String DELETE = "Z";
	public static String ADD = "I";
	
	public static void modifyFile(String theFilename, String keyString, String insertString, String modValue)
	{
	  String loadFile = theFilename;
	  		                                                
	  String fileStuff = "";
	  
	  //read file
	  try
	  {
			// A file that cannot be read is treated as empty, so modification then writes only the
			// appended "key=insert" line.
			fileStuff = readFile(loadFile);
		}
		catch(IOException e)
		{
			fileStuff = "";
		}
		
		String backupFile = theFilename;
		
		int dotPos = theFilename.lastIndexOf(".");
		
		if (dotPos > -1)
			backupFile = theFilename.substring(0, dotPos);
		
		char[] buf = new char[3];
		
		// The mode string can hold several flags, e.g. "BE" makes a backup and then appends to the
		// value.
		if (modValue.indexOf(BACKUP) > -1)
		{
			//find the first unused extension .000 to .999
			boolean found = false;
			
			// Tries name.000 through name.999 in order and takes the first that does not exist;
			// setting the counters to 'a' together with the flag ends all three loops. If all 1000
			// exist, the backup overwrites the bare base name without an extension.
			for (char x = '0'; x <= '9' && !found; x++)
				for (char y = '0'; y <= '9' && !found; y++)
					for (char z = '0'; z <= '9' && !found; z++)
					{
						buf[0] = x;
						buf[1] = y;
						buf[2] = z;
						
						File testfile = new File (backupFile + "." + new String(buf));
						
						if (testfile.exists() == false)
						{
							found = true;
							x = 'a';
							y = 'a';
							z = 'a';
							backupFile = backupFile + "." + new String(buf);
						}
					}
					
		  writeFile(backupFile, fileStuff);
		}
		
		//gets the new and adjusted string, these changes will then be written to the file.
		String tempString = modifyString(fileStuff, keyString, insertString, modValue);

	  //write file
		writeFile(loadFile, tempString);
	}
	
	/**
	*	Modifies a string given the parameters.
	*	@param fullString The string to be modified.
	*	@param keyToSearch The key string to modify.
	*	@param insertString The String to insert or used in modifying fullString.
	*	@param modValue Used to describe how fullString is to be treated.
	*/
	public static String modifyString(String fullString, String keyToSearch,
																	 String insertString, String modValue)
	{
		String tempString = "";
		String leadup = "";
		String line = "";
		String lowerline = "";
		int startIndex = 0;
		int sizeOfKey = keyToSearch.length();
	
		String orgKeyToSearch = keyToSearch;
		String orgInsertString = insertString;
		
		// Line matching is case-insensitive; the original strings are kept so inserted text keeps
		// the caller's case.
		keyToSearch = keyToSearch.toLowerCase();
		insertString = insertString.toLowerCase();
							 
	  if (modValue.indexOf(DELETE) > -1)
	  {
	  	tempString = fullString;
	  	
	  	boolean done = false;
			
			while (done == false)
			{
				// DELETE matches case-sensitively with the original strings, unlike the line-based
				// modes. Each pass cuts from the first key to the end of the first insert string
				// after it.
				int index = tempString.indexOf(orgKeyToSearch);
				int endIndex = tempString.indexOf(orgInsertString, index + orgKeyToSearch.length());
				
				if ((index > -1) && (endIndex > -1))
				{
					// Moves past the end marker and one following "\r\n" so the removed block
					// leaves no blank line.
					endIndex = endIndex + orgInsertString.length();
					
					//cut the \r\n also.
					if (endIndex < tempString.length() && tempString.charAt(endIndex) == '\r')
						endIndex++;
					if (endIndex < tempString.length() && tempString.charAt(endIndex) == '\n')
						endIndex++;
					
					tempString = tempString.substring(0,index) + tempString.substring(endIndex);
				}
				else
					done = true;
			}
			
			return tempString;
		}
		
		//first, check for key.
		boolean keyFound = false;
		
		StringReader reader = new StringReader(fullString);
		
		try
		{
			BufferedReader in = new BufferedReader(reader);
    	
      while ((line = in.readLine()) != null)
      {
      	lowerline = line.toLowerCase();
      	
      	startIndex = lowerline.indexOf(keyToSearch);
      	
        // if no key, add the line, operate on the line if has key
      	if (startIndex == -1) //no key.
      	{
       		// Every line is rewritten with "\r\n", so a file with plain "\n" line ends comes back
       		// with CRLF ends.
       		tempString = tempString + line + "\r\n";
      	}
      	else //we have a key
      	{	
      		String leftover = line;
      		String lowerleftover = lowerline;

      		if (modValue.indexOf(REPLACE) > -1) 
      		{
      			keyFound = true;
      			//replace every occurrence of the key in the line.
      			startIndex = lowerleftover.indexOf(keyToSearch);
      			
      			while (startIndex > -1)
      			{
      				leadup = leftover.substring(0, startIndex);
      				tempString = tempString + leadup + orgInsertString;
      				leadup = "";
     					// Advances by the key's original length; this relies on lowering not
     					// changing the string length.
     					leftover = leftover.substring(startIndex + sizeOfKey);
     					lowerleftover = lowerleftover.substring(startIndex + sizeOfKey);
						
     					//check for another.
     					startIndex = lowerleftover.indexOf(keyToSearch);
      			}
      			
      			//do the last, no key leftover.
      			tempString = tempString + leftover + "\r\n";
      			lowerleftover = "";
      			leftover = "";
      		}
      		else if (modValue.indexOf(REMOVE) > -1)
      		{
      			keyFound = true;
      			//prefix the line with the insertString, IE: comment a line out,
      			//unless it already starts with it.
      			if (line.startsWith(orgInsertString) == false)
      				tempString = tempString + orgInsertString + line + "\r\n";
      			else
      				tempString = tempString + line + "\r\n";
      		}
					else if (modValue.indexOf(ADD) > -1)
					{
	      		keyFound = true;
						tempString = tempString + line + "\r\n" + orgInsertString;
	      		// ADD adds a line break after the inserted text unless it already ends with one.
	      		if (orgInsertString.endsWith("\n") == false)
	      			tempString = tempString + "\r\n";
					}
      		else if (line.indexOf("=") == -1) //the key without '=', e.g. "export PATH": keep the line
      			tempString = tempString + line + "\r\n";
      		else //CONFIG.SYS, PATH, DLIM, ETC
      		{
      			keyFound = true;
      			//find the start of the value: the first allowable char from the '='
      			int i = line.indexOf("=");
     				final String allowable = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~.01234567890_\\/-;:"; 

     				// Skips from the '=' to the first character in the allowable set, so for "SET
     				// PATH = C:\DOS" i lands on 'C'; on an empty value it stops at the line's end.
     				while (i < line.length() && (allowable.indexOf(line.charAt(i))) == -1)
     					i++;
     				boolean empty = i == line.length();
      			
      			// if the value is already in the line, keep the line unchanged
     					
      			if (	(lowerline.indexOf(";" + insertString + ";") > -1) || 
      					 	(lowerline.endsWith(";" + insertString)) ||
      					 	(lowerline.indexOf(insertString + ";") == i) ||
      					 	((lowerline.endsWith(insertString)) && (lowerline.indexOf(insertString) == i))
      					)
      			{
      				tempString = tempString + line + "\r\n";
      			}
      			else if (modValue.indexOf(BEGIN) > -1)
      			{
      				// BEGIN puts the insert string and a semicolon right before the first value,
      				// e.g. "PATH=C:\DOS" becomes "PATH=C:\NEW;C:\DOS".
      				tempString = tempString + line.substring(0, i) + orgInsertString + (empty ? "" : ";") + line.substring(i) + "\r\n";
      			}
      			else if (modValue.indexOf(END) > -1)
      			{
      				// END adds a semicolon only when the line lacks one, so "PATH=A;" plus "B"
      				// gives "PATH=A;B", not "PATH=A;;B".
      				tempString = tempString + line;
      				if (line.endsWith(";") == false && !empty)
      					tempString = tempString + ";";
      				tempString = tempString + orgInsertString + "\r\n";
      			}
      		}
      		
      	}
      }
      
      reader.close();
		}
    		                                                                                               
		catch(Exception e)
		{
		}

    //if this key wasn't found, add it to the end of the string.
    if (false == keyFound)
    {
    	if (tempString.endsWith("\r\n") == false) //if doesn't end with newline
    	{
    		tempString = tempString + "\r\n";
    	}
     	// Reached when no line held the key in any case, and always in DELETE mode's absence only;
     	// the entry keeps the caller's original case, e.g. key "PATH" and insert "C:\DOS" append
     	// "PATH=C:\DOS".
     	tempString = tempString + orgKeyToSearch + "=" + orgInsertString + "\r\n";
    }

		return tempString;
	}




////////////////////////////////////////////////////////////////////////////////////
//////////////// Important functions for multi-platform file location locator //////
////////////////////////////////////////////////////////////////////////////////////

	/**
    *Returns the directory in the path list held by the environment variable
    *envVar that contains file, or null if there is none.
    */
   
	public static String findPath(String file, String envVar)
	{
		String pathValue = getCPP().getEnvironmentVariable(envVar);

		String delimtoken = File.pathSeparator;
     
		// A variable that is not defined is not checked for here before being tokenised.
		StringTokenizer pathTokens = new StringTokenizer(pathValue, delimtoken);
     
		String returnPath = null;
     
		String subpath = "";
     
		while (pathTokens.hasMoreTokens())
		{
			subpath = pathTokens.nextToken();

			subpath = formCorrectDirectory(subpath);

			File pathfile = new File(subpath + file);
         
			if (pathfile.exists())
			{
				return subpath;
			}
		}

		return returnPath;
	}

	//////////////////// logging functions ///////////////
	static boolean logOn = false;
	static boolean logToScreen = false;

	public static void enableLog(boolean enabled)
	{
		logOn = enabled;
	}
	
	public static void enableLogToScreen(boolean enabled)
	{
		logToScreen = enabled;
	}
	
	//sets timestamping
	static String logFormat = "%D %T %E: %L";
	
	/**
	* set a format for the log
	* %D = date
	* %T = time
	* %E = event
	* %L = Log string 
	*/
	
	public static void setLogFormat(String format)
	{
		logFormat = format;
	}
	
	public static String getLogFormat()
	{
		return logFormat;
	}
	
	static String logFileName = "";
	
	public static void log(String fileName, String strToLog)
	{
		log(fileName, strToLog, "");
	}
	
	public static void log(String fileName, String strToLog, String event)
	{
		logFileName = fileName;
		
		if (logOn == true)
		{
			Date now = new Date();
			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
			DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
			String dateString = dateFormat.format(now);
			String timeString = timeFormat.format(now);
			StringBuffer logBuffer = new StringBuffer();
			char c;
			
			for (int x = 0; x < logFormat.length(); x++)
			{
				c = logFormat.charAt(x);
				// A '%' as the last character of the format throws; an unknown code is written as
				// the letter alone.
				if (c == '%')
				{
					c = logFormat.charAt(++x);
					if (c == 'D')
						logBuffer.append(dateString);
					else if (c == 'T')
						logBuffer.append(timeString);
					else if (c == 'L')
						logBuffer.append(strToLog);
					else if (c == 'E')
						logBuffer.append(event);
					else
						logBuffer.append(c);
				}
				else
					logBuffer.append(c);
			}
			
			if (logFileName.length() > 0) 
			{
				try
				{
					// Opens the file and seeks to its end so each entry is appended.
					RandomAccessFile rafLogOut = new RandomAccessFile(fileName, "rw");
					rafLogOut.seek(rafLogOut.length());
					rafLogOut.writeBytes(logBuffer + System.getProperty("line.separator"));
					rafLogOut.close();
				}
				catch(IOException e) { }
			}
						
			// With no log file set the entry always goes to the console.
			if (logToScreen || logFileName.length() == 0)
			{
				System.out.println(logBuffer);
			}
		}
	}
	
	public static void log(String strToLog)
	{
		log(logFileName, strToLog, "");
	}
	
	// To log something no matter what.
	public static void logError(String strToLog)
	{
		// Forces logging on for this one call and then restores the previous setting.
		boolean savelog = logOn;
		logOn = true;
		log(logFileName, strToLog, "");
		logOn = savelog;
	}

	public static void logEvent(String event, String message)
	{
		if (logOn == true)
		{
			// Events are written only when logging is on and the event name was registered; "base"
			// is registered from the start.
			if (logEvents.indexOf(event) > -1)
				log(logFileName, message, event);
		}
	}
	
	static Vector logEvents = new Vector();
	
	static 
	{
		logEvents.addElement("base");
	}
	
	/**
	* Log an event to be processed by log(String):
	* event = eventName to catch
	*/
	
	public static void addLogEvent(String event)
	{
		logEvents.addElement(event);
	}
	
	
	public static Vector getLogEvents()
	{
		return logEvents;
	}

	/**
	* remove log event so its ignored by log:
	* event = eventName to ignore.
	*/
	
	public static void removeLogEvent(String event)
	{
		logEvents.removeElement(event);
	}
	
	static int nextTemp = 0;

	/**
	* @return a filename in the temporary directory that is not in use.
	*/
	public static String getTempFileName()
	{
		String retval = "";
		boolean found = false;
		
		// The counter is static and only grows, so later calls in the same run skip numbers
		// already tried.
		while (found == false)
		{
			retval = getCPP().getTemporaryDirectory() + String.valueOf(nextTemp);
			
			File f = new File(retval);
			
			if (f.exists() == false)
				found = true;
				
			nextTemp++;
		}
		
		return retval;
	}

}
