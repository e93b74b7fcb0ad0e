import java.applet.Applet;
import java.awt.Color;
import java.io.File;
import java.util.Date;
import java.util.Vector;

/**
 * Runs either as an applet or from main. It reads every .ju log in one directory as a FileSet and
 * removes the marked ones, silently with -s or through a selection dialog.
 */
public class Uninstaller extends Applet {
	String programName = "software";
	boolean runScript = false;
	SelectUninstall frame;
	String log = "uninst.log";
	/*
		The Frame instance of class BaseUninstall interacts with the Uninstall.class if
		one exists in the Uninstall directory.
	 */
	BaseUninstall ui;

	// used to force uninstall even if other programs depend on it
	boolean forceUninstall = false;

	// Name of the directory containing the log files for this product
	public static String logDir = null;

//		List of FileSets for uninstalled
	public Vector fileSets = new Vector();

//		Overall return code
	public int rc;

	// ============================================================================
	// Main entry point
	//		Instantiates a new Uninstaller object and passes it command line parms

	public static void main(String[] args) {

		// check # of args
		if( args.length>4 )
		{
			help();
			System.exit( 0x1600 );
		}

		// Create the Uninstaller instance
		Uninstaller parent = new Uninstaller();

		String arg;
		for( int i = 0; i < args.length; i++ ) {
			arg = args[i];
			if( arg.startsWith("\"") && arg.endsWith("\"") )
				arg = arg.substring( 1, arg.length()-1 );

			// Each flag just sets a field, so the later of -s and -n wins; "-s -n" gives the GUI
			// run.
			if( arg.equals("-s") || arg.equals("/s") )
				parent.runScript = true;
			else
			if( arg.equals("-n") || arg.equals("/n") )
				parent.runScript = false;
			else
			if( arg.equals("-v") || arg.equals("/v") )
			{
				System.out.print("\n  Install Toolkit for Java Uninstaller");
				System.out.println("   (c)1998 IBM Corporation");
				System.out.println("  Version " + Program.VERSION);
				System.out.println("  Build   " + Program.BUILD);

				// Exit the program.
				System.exit(0);
			}
			else
			if( arg.startsWith("-l") || arg.startsWith("/l") )
			{
				// A bare "-l" keeps the default name uninst.log, while "-lrun.txt" logs to
				// run.txt. Logging to file and screen is switched on either way.
				String temp = arg.substring(2);
				if (temp.length() > 0)
					parent.log = temp;
				Jfile.enableLog( true );
				Jfile.enableLogToScreen( true );
			}
			else
			if( arg.equals("-f") || arg.equals("/f") )
				parent.forceUninstall = true;
			else
			if( arg.length() != 0 )
			{
				// The first non-flag argument is the log directory, with '+' standing for a space,
				// so "C:\My+App" becomes "C:\My App". A second such argument prints help and
				// exits.
				if( logDir == null )
					logDir = Jfile.trimDirectory( arg.replace( '+',' ' ) );
				else
				{
					help();
					System.exit( 0x1600 );
				}
			}
		}
		if( logDir == null )
		{
			help();
			System.exit( 0x0812 );
		}
		parent.init();
		try { Thread.sleep( 1000 ); }
		catch( Exception e ) { }

		System.exit(parent.rc);
	}

	// ============================================================================
	// Applet initialization

	public void init() {
		super.init();

		Jfile.log( log, "=========================================================" );
		Jfile.log( ">>> New uninstall at " + new Date() );

		int i;

		// Process the log directory parm
		String selectedLogFileName = Jfile.formCorrectFile( logDir.substring( 0,logDir.length()-1 ) );
		// The last character of logDir is dropped before testing for a file. If what remains names
		// a file, logDir becomes its parent and only that log is preselected for a silent run.
		if( new File( selectedLogFileName ).isFile() )
		{
			// User gave a specific file
			logDir = selectedLogFileName.substring( 0,selectedLogFileName.lastIndexOf ( File.separator) );
		}
		else selectedLogFileName = "";
		// File names are later appended straight to logDir (logs, Uninst.cla, uninst.gif), so its
		// directory form is relied on from here on.
		logDir = Jfile.formCorrectDirectory( logDir );

		// Get a list of all the log files in this log directory
		File f = new File( logDir );
		String fileList[] = f.list();
		// list() gives null when the path is not a readable directory. An empty directory gives an
		// empty array and is reported below as having no log files.
		if( fileList==null )
		{
			Jfile.logError( new StringBuffer("Directory ").append(logDir).append(" not found").toString() );
			System.exit( 0x0812 );
		}
		FileSet fileSet;

		// loop through each uninstall log file
		boolean uninstallDependent = false;
		for( i = 0; i < fileList.length; i++ ) {
			if( fileList[i].endsWith(".ju") ) {
				// Create FileSet object
				fileSet = new FileSet( logDir + fileList[i] );
				fileSets.addElement(fileSet);

				// programName and the uninstall directory end up taken from the last .ju in list
				// order, and list() promises no order.
				programName = fileSet.progName;
				Jfile.getCPP().setUninstallDirectory( fileSet.uninstallDir );

//							List of FileSets that it depends on
				Vector d = fileSet.getDependencyList();
				// A fileset other programs depend on is left unmarked unless -f was given. A silent
				// run then stops unless -f was given.
				if( d.size()>0 ) {
					System.out.println( fileSet.progName + TEXT.get("Uninstall.noremove") + d );
					Jfile.log( fileSet.progName + TEXT.get("Uninstall.noremove") + d );
					fileSet.setInstall( forceUninstall );
					uninstallDependent = true;
				}

				Jfile.log( "" );
				Jfile.log( "Program Name:   "+programName );
				Jfile.log( "Description:    "+fileSet.getDescription() );
				Jfile.log( "Vendor Name:    "+fileSet.getVendorName() );
				Jfile.log( "Vendor Phone:   "+fileSet.getVendorPhone() );
				Jfile.log( "Vendor Fax:     "+fileSet.getVendorFax() );
				Jfile.log( "Vendor Address: "+fileSet.getVendorAddr() );
				Jfile.log( "Vendor Email:   "+fileSet.getVendorEmail() );
				Jfile.log( "Vendor URL:     "+fileSet.getVendorURL() );
				Jfile.log( "Update URL:     "+fileSet.getUpdateURL() );
				Jfile.log( "Install Date:   "+fileSet.getInstallDate() );
				Jfile.log( "Update Date:    "+fileSet.getUpdateDate() );
				Jfile.log( "Vendor Info:    "+fileSet.getInfo() );
				Jfile.log( "Installer Temp Info:"+fileSet.temp );
			} // End if log file is a .ju
		} // End of for each file in the log directory
		Jfile.log( "" );

		// Check to see if any log files were found
		if( fileSets.size()==0 ) {
			Jfile.logError( new StringBuffer("The log directory specified (").append(logDir).append(") does not have any log files in it.").toString() );
			rc = 0x1600;
			return;
		}

		// If there is an Uninstall.Class file, then execute it
		InstallClassLoader cl = new InstallClassLoader();
		// Any failure to load or instantiate Uninst.cla, including a class of the wrong type, just
		// leaves ui null.
		try {
			ui = (BaseUninstall) cl.loadClass( new StringBuffer(logDir).append("Uninst.cla").toString() ).newInstance();
		}
		catch(Exception e) {
			Jfile.log("There is no Uninstall.class found.");
		}
		if( ui!=null ) {
			try {
				// A true return means the hook has taken over and the built-in flow is skipped. An
				// exception falls back to that flow.
				if( ui.init(this) )
					return;
			}
			catch(Exception e) {
				Jfile.logError("There was an exception in the Uninstall.init() method.");
				e.printStackTrace();
			}
		}

		if( runScript ) {
			// The preselection is dropped when the named log's fileset reports getUninstall()
			// true, and every fileset then keeps its current mark.
			if( selectedLogFileName.length()>0 ) {
				FileSet fs;
				for( i=0; i<fileSets.size(); i++ ) {
					fs = (FileSet)fileSets.elementAt(i);
					if( fs.logFile.equalsIgnoreCase(selectedLogFileName) && !fs.getUninstall() )
						selectedLogFileName = "";
				}
			}
			// Only the named log's fileset is marked, even one marked off above for dependencies,
			// but uninstallDependent stays set.
			if( selectedLogFileName.length()>0 ) {
				FileSet fs;
				for( i=0; i<fileSets.size(); i++ ) {
					fs = (FileSet)fileSets.elementAt(i);
					if( fs.logFile.equalsIgnoreCase(selectedLogFileName) )
						fs.setInstall(true);
					else
						fs.setInstall(false);
				}
			}
			// rc keeps this value and nothing is removed. With -f the run goes on after logging
			// the warning.
			if( uninstallDependent && !forceUninstall ) {
				rc = 0x0804;
				return;
			}
			if( uninstallDependent )
				Jfile.logError( "You have chosen to uninstall a program that other programs depend upon" );
			uninstall();
			return;
		}

		MainFrame mf = null;
		for( i=0; i<fileSets.size(); i++ ) {
			fileSet = (FileSet)fileSets.elementAt(i);
			if( fileSet.mainframe != null ) {
				mf = new MainFrame( "", fileSet.mainframe );
				Jfile.log( "Using MAINFRAME" );
				// Setting i to the size ends the loop, so the first fileset with a mainframe wins.
				i = fileSets.size();
			}
		}
		if( mf==null )
			mf = new MainFrame();

		mf.setSize( getToolkit().getScreenSize() );
		mf.setTitleText( TEXT.get("Uninstall.windowTitle") );
		mf.show();

		// Loop through filesets building list of selective uninstall filesets
		Vector selectedList = new Vector();
		Vector uninstallList = new Vector();
		for( i=0; i<fileSets.size(); i++ ) {
			fileSet = (FileSet)fileSets.elementAt(i);
			// Every fileset starts unmarked, and only choices made in the dialog mark them.
			fileSet.setInstall( false );
			if( fileSet.getUninstall() )
				selectedList.addElement(fileSet);
			else
				uninstallList.addElement(fileSet);
		}

		frame = new SelectUninstall( mf, false );

		String message = TEXT.get("Uninstall.messageA") + programName + TEXT.get("Uninstall.messageB");

		boolean hasBackup = false;
		for( int pv = 0; pv < fileSets.size(); pv++ ) {
			FileSet fs = (FileSet)fileSets.elementAt(pv);
			File bzf = new File( fs.backupZipFile );
			// One existing backup zip is enough to add the previous-version note.
			if( bzf.exists() )
				hasBackup = true;
		}
		if( hasBackup )
			message += "  " + TEXT.get("Uninstall.prevVer");
		if( uninstallDependent )
			message += "  " + TEXT.get("Uninstall.noremove1");
		frame.setMessage( message );

		File p = new File( new StringBuffer(logDir).append("uninst.gif").toString() );
		if( p.exists() ) {
			frame.setImage( new StringBuffer(logDir).append("uninst.gif").toString() );
			Jfile.log("Setting image");
		}
		else
			frame.setImage( "uninst.gif" );

		String allMark = "";
		// "*" flags entries that other programs depend on, both the overall entry and single
		// filesets.
		if( uninstallDependent )
			allMark = "*";
		// Display dialog asking if you want to remove all or specify selective
		if( selectedList.size()>0 ) {
			Jfile.log( "You have the option to selective uninstall" );
			Jfile.log( "  ALL" );
			// Item "0" means all. Selective items are keyed "1".."n", one above their selectedList
			// index, which the read-back after the dialog relies on.
			frame.addItem( "0", TEXT.get("Uninstall.ra")+allMark );

			for( i=0; i<selectedList.size(); i++ ) {
				Jfile.log( "  "+((FileSet)selectedList.elementAt(i)).fileSetName );
				String mark = "";
				if( ((FileSet)selectedList.elementAt(i)).getDependencyList().size()>0 )
					mark = "*";
				frame.addItem( Integer.toString(i+1), ((FileSet)selectedList.elementAt(i)).fileSetName+mark );
			}
		}
		else {
			Jfile.log( "The entire program will be uninstalled" );
			frame.addItem( "0", TEXT.get("Uninstall.rp")+allMark );
		}
		frame.pack();
		frame.setVisible( true );

		String reply = frame.getResult();
		// Any reply other than "NEXT" leaves every fileset unmarked and removes nothing.
		if( reply.equals("NEXT") ) {
			if( selectedList.size()>0 ) {
				// Mark each selected fileset for uninstall
				for( i=0; i<selectedList.size(); i++ ) {
					if( frame.getItemState( Integer.toString(i+1) ) ) {
						fileSet = (FileSet)selectedList.elementAt(i);
						Jfile.log( "  Selected="+fileSet.fileSetName );
						fileSet.setInstall( true );
					}
				}
			}
			// "All" overrides single choices and also marks filesets that were not offered
			// individually.
			if( frame.getItemState( "0" ) ) {
				Jfile.log( "Uninstalling ALL" );
				for( i=0; i<fileSets.size(); i++ )
					((FileSet)fileSets.elementAt(i)).setInstall( true );
			}
			uninstall();
		}
	}

	/**
	 * With a null layout, components need explicit bounds; the applet size is fixed at 430x237.
	 */
	public void addNotify()
	{
		super.addNotify();
		setLayout(null);
		setSize(430,237);
		setBackground(Color.lightGray);
	}

	// ============================================================================
	void uninstall() {
		// Uninstall each uninstall log file

		String name = "";
		// allthere stays true only if every fileset is marked. Only then are the registry entries
		// and the shared files removed.
		boolean allthere = true;
		boolean removeInfo = true;

		if( ui!=null ) {
			try {
				// A true return skips all built-in removal, registry cleanup included.
				if( ui.start() )
					return;
			}
			catch(Exception e) {
				Jfile.logError("There was an exception in the Uninstall.start() method.");
				e.printStackTrace();
			}
		}

		FileSet fileSet;
		for( int i=0; i<fileSets.size(); i++ ) {
			fileSet = (FileSet)fileSets.elementAt(i);
			if( fileSet.fileSetName.equals("ITJ Info") )
				removeInfo = false; // Keep registry info when the ITJ Info fileset is present

			if( fileSet.getInstall() ) {
				Jfile.log( "Uninstalling fileset "+fileSet.fileSetName );
				// The registry keys below use the uninstallName of the last marked fileset.
				name = fileSet.uninstallName;
				fileSet.setFrame(frame);
				fileSet.uninstall(true);
			}
			else
				allthere = false;
		}

		if( ui!=null ) {
			try {
				if( ui.complete(allthere) )
					return;
			}
			catch(Exception e) {
				Jfile.logError("There was an exception in the Uninstall.complete() method.");
				e.printStackTrace();
			}
		}
		// Cleared so that a later call runs without the hooks.
		ui = null;

		if( allthere ) {
			if( removeInfo ) {
				// Remove the information in the registry (HKEY_LOCAL_MACHINE)
				RegistryObject r = new RegistryObject();
				r.setKeyRoot( -2147483646 );
				r.setKeyName( "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"+name+"\\DisplayName" );
				r.delete();

				RegistryObject r2 = new RegistryObject();
				r2.setKeyRoot( -2147483646 );
				r2.setKeyName( "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"+name+"\\UninstallString" );
				r2.delete();

				r2.setKeyRoot( -2147483646 );
				r2.setKeyName( "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"+name+"\\ITJ" );
				r2.delete();

				r2.setKeyRoot( -2147483646 );
				r2.setKeyName( "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"+name+"\\LogDir" );
				r2.delete();

				RegistryObject r5 = new RegistryObject();
				r5.setKeyRoot( -2147483646 );
				r5.setKeyName( "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"+name );
				r5.delete();
			}

			// Check the log directory for any other '.ju' files
			//   IF there are none then this was complete uninstall
			//   and we should remove the Uninstall class and image file
			String fileList[] = (new File(logDir)).list();
			// A null listing, for example when the directory is gone, skips this cleanup.
			if( fileList != null )
			{
				boolean found = false;
				for( int i=0; i<fileList.length; i++ )
				{
					if( fileList[i].endsWith(".ju") ) {
						found = true;
						// Setting i to the length stops at the first .ju found.
						i = fileList.length;
					}
				}
				// Uninst.cla and uninst.gif serve every log in the directory, so they go only when
				// no .ju is left.
				if( !found ) {
					Jfile.fileDelete(new StringBuffer(logDir).append("Uninst.cla").toString());
					Jfile.fileDelete(new StringBuffer(logDir).append("uninst.gif").toString());
				}
			}
		}
	}

	private static void help()
	{
		System.out.println("\n  Install Toolkit for Java Uninstaller\n");
		System.out.println("  Usage: java Uninstaller log_file_dir -s -n -llogFile -f -v\n");
		System.out.println("    log_file_dir = the directory of the log files for program to uninstall");
		System.out.println("    -s = silent uninstall");
		System.out.println("    -n = GUI uninstall");
		System.out.println("    -l = log uninstall information to logFile");
		System.out.println("    -f = force uninstall even if other programs depend upon this one");
		System.out.println("    -v = display version information");
	}
}
