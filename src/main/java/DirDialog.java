/*
 * Modal directory picker with a drive selector, a sorted list of the current directory's
 * subfolders with a ".." entry above the root, a path field, and Up, New, OK and Cancel buttons.
 * Choosing a drive, double-clicking or pressing Enter in the list, pressing Enter in the field, Up
 * and New each rewrite defaultPath and call listDirectories, which normalises the path and refills
 * the list. OK, Cancel or closing the window sets result and resultReady under the dialog's lock
 * and wakes getResult, which blocks until then. Callers read the chosen path from the text field
 * through getDirectory.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class DirDialog extends ITJDialog implements KeyListener
{
  public DirDialog(Frame parent, boolean modal)
  {
    super(parent, TEXT.get("DirDialog.windowTitle"), modal);

		this.awtStuff();
  }
  
  public DirDialog(Frame parent, String title, boolean modal)
  {
    this(parent, modal);
    // The given title replaces the localized default set by the other constructor.
    setTitle(title);
  }
  
  
	/**
	 * Lays out two columns. The left holds label2, the list spanning four rows, label3 and the
	 * path field; the right, starting at row 1, stacks the four buttons, label1 and the drive
	 * choice. Only the list and the buttons take extra height.
	 */
	private void awtStuff()
	{
		setBackground(Color.lightGray);

		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gbag);

		upButton = new Button( TEXT.get("DirDialog.buttonUp") );
		newButton = new Button( TEXT.get("DirDialog.buttonNew") );
		okButton = new Button( TEXT.get("ok") );
		cancelButton = new Button( TEXT.get("Cancel") );
		choice1 = new Choice();
		add(choice1);
		label1 = new Label( TEXT.get("DirDialog.label1") );
		label2 = new Label( TEXT.get("DirDialog.label2") );
		label3 = new Label( TEXT.get("DirDialog.label3") );

		list1 = new List(0, false);
		// defaultPath is still empty at this point, so the field starts blank.
		textField1 = new TextField( defaultPath, 35);
		
		// Listeners for the events that I want to handle myself.
		Action  a = new Action();
		Mouse   m = new Mouse(this);
		Item    i = new Item();

   	okButton.addActionListener(a);
		cancelButton.addActionListener(a);
		newButton.addActionListener(a);
		upButton.addActionListener(a);
		textField1.addActionListener(a);
		list1.addActionListener(a);
    

		choice1.addMouseListener(m);
		list1.addMouseListener(m);
		// Enter in the list, the field and each button is also routed through keyPressed.
		list1.addKeyListener(this);
		
		choice1.addItemListener(i);

		addWindowListener( new Window(this) ); 

		// Assign the constraints, and place the objects
		// in the LayoutManager.  Then remember to add the
		// object to the dialog.
		gbc.gridx = 0;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		// The wide right inset spaces the left column away from the buttons.
		gbc.insets = new Insets(2,2,2,20);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 3;
		gbc.weighty = 0;
		
		gbag.setConstraints(label2, gbc);
		add(label2);

		gbc.gridheight = 4;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1;
		
		gbag.setConstraints(list1, gbc);
		add(list1);

		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weighty = 0;
		gbag.setConstraints(label3, gbc);
		add(label3);

		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbag.setConstraints(textField1, gbc);
		add(textField1);
		textField1.addKeyListener(this);

		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.ipadx = 5;
		gbc.ipady = 2;
		gbc. insets = new Insets(6,3,6,3);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 0;
		gbc.weighty = 1;

		gbag.setConstraints(upButton, gbc);
		add(upButton);
		upButton.addKeyListener(this);

		gbc.gridy = GridBagConstraints.RELATIVE;
		gbag.setConstraints(newButton, gbc);
		add(newButton);
		newButton.addKeyListener(this);
		
		gbag.setConstraints(okButton, gbc);
		add(okButton);
		okButton.addKeyListener(this);

		gbag.setConstraints(cancelButton, gbc);
		add(cancelButton);
		cancelButton.addKeyListener(this);

		gbc.weighty = 0;

		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridheight = GridBagConstraints.RELATIVE;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc. insets = new Insets(2,2,2,2);
		gbag.setConstraints(label1, gbc);
		add(label1);

		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbag.setConstraints(choice1, gbc);
		add(choice1);

		pack();
	}


	/**
	 * Enter on a control runs the same handler as its action; null is passed because the handlers
	 * do not read the event.
	 */
	public void keyPressed(KeyEvent e) 
	{
		if (e.getKeyCode() == e.VK_ENTER)
		{
			if(e.getSource() == okButton)
			{
				ok_Clicked(null);
			}
			else if(e.getSource() == cancelButton)
			{
				cancel_Clicked(null);
			}
			else if(e.getSource() == newButton)
			{
				buttonNew_Clicked(null);	
			}
			else if(e.getSource() == upButton)
			{
				buttonUp_Clicked(null);
			}
			else if(e.getSource() == list1)
			{	
				list1_DblClicked(null);
			}
			else if(e.getSource() == textField1)
			{
				textField1_EnterHit(null);
			}
		}
	}


	public void keyTyped(KeyEvent e) 
	{
	}


	public void keyReleased(KeyEvent e) 
	{
	}




	/**
	 * Places the dialog a quarter of the way into the spare parent space instead of centring it.
	 * With a parent 800 pixels wide at x 0 and a dialog 400 wide, x is 100; the parent's position
	 * is added.
	 */
	protected void quarter()
	{
		int x = (getParent().getSize().width - getSize().width) / 4 + getParent().getLocation().x;
		int y = (getParent().getSize().height - getSize().height) / 4 + getParent().getLocation().y;	
		
		this.setLocation(x, y);
	}

  
  /**
   * Positions the dialog with quarter just before showing it, so it uses the current parent and
   * dialog sizes.
   */
  public void setVisible(boolean state) 
  {
    if (state) 
    {
			quarter();
      super.setVisible(true);
    }
    else 
    {
      super.setVisible(false);
    }
  }


  /**
   * Adds a 10-pixel margin inside the window frame on every side.
   */
  public Insets getInsets()
  {
		Insets i = super.getInsets();
    return new Insets(i.top + 10, i.left + 10, i.bottom + 10, i.right + 10);
	}


	void choice1_ItemStateChanged(ItemEvent e)
	{
     // Combo Box Handler
    String selectedString = choice1.getSelectedItem();
		new JInstall();

    // When the root contains a colon, the path becomes the selected item's first character, a
    // colon and the separator, so an item "D" gives "D:" plus the separator. Otherwise the item
    // itself is taken as the path.
    if(Jfile.getRoot().indexOf(":")>-1) {
      defaultPath = selectedString.charAt(0) + ":" + (fsc);
    }
		else {
			defaultPath = selectedString;
    }

    textField1.setText(defaultPath);

		listDirectories();
	}


	/**
	 * A single click previews the entry by putting defaultPath plus its name in the field, leaving
	 * defaultPath and the listing unchanged; getDirectory would return that preview.
	 */
	void list1_MouseClick(MouseEvent e)
	{	  
	  String selectedString = list1.getSelectedItem();
    if (selectedString != null && !selectedString.equals("..") )
		{
			textField1.setText(defaultPath + selectedString);
		}
	}


	/**
	 * Runs on a double-click or on Enter in the list. ".." goes up one level; any other entry is
	 * appended to defaultPath and becomes the listed directory.
	 */
	void list1_DblClicked(ActionEvent e)
	{
	  String selectedString = list1.getSelectedItem();
    if (selectedString != null)
    {
			if (selectedString.equals(".."))
			{
				folderUp();
				return;
			}

      defaultPath = defaultPath + selectedString;
			textField1.setText(defaultPath);
			listDirectories();
    }
	}


	void textField1_EnterHit(ActionEvent e)
	{	  
	  // Whatever is typed becomes the current path, and listDirectories then normalises it.
	  defaultPath = textField1.getText(); 	  
    listDirectories();
	}


	void buttonUp_Clicked(ActionEvent e)
	{
		folderUp();
	}


  void buttonNew_Clicked(ActionEvent e)
	{
		newFolder();
	}


	/**
	 * Under the dialog's lock, records OK, hides the dialog and wakes any thread waiting in
	 * getResult.
	 */
	synchronized void ok_Clicked(ActionEvent e)
  { 
    result = "OK";
    setVisible(false);  
	  resultReady = true;
    notifyAll();	
	}


	/**
	 * Same as ok_Clicked but records CANCEL; closing the window also comes here.
	 */
	synchronized void cancel_Clicked(ActionEvent e)
  { 
    result = "CANCEL";
    setVisible(false);
	  resultReady = true;    
	  notifyAll();	
	}


  /**
   * Asks for a folder name, creates defaultPath, separator, name, separator, and lists it:
   * "/home/u" and "docs" give "/home/u/docs/". The result of mkdir is not checked, so an existing
   * folder of that name is simply entered. The Frame created as the name dialog's owner is
   * disposed together with it.
   */
  private void newFolder()
  {
    AskFolderName askDialog = new AskFolderName(new Frame(), true);

		askDialog.pack();
		askDialog.setVisible(true);

		String sTemp = defaultPath;
		// Adds a separator only when the path lacks a trailing one.
		if(!sTemp.endsWith(fsc))
		{
			sTemp = new StringBuffer(sTemp).append(fsc).toString();
		}

    if(askDialog.getResult().equals("OK"))
    {
      // Create the directory if it doesn't exist
			String sDir = new StringBuffer(sTemp).append(askDialog.getDirectory()).append(fsc).toString();
      File testFile = new File( sDir );
      testFile.mkdir();
      defaultPath = sDir;
      textField1.setText(defaultPath);
      listDirectories(); 
    }
    askDialog.dispose();
    askDialog.getOwner().dispose();
  }


	/**
	 * Goes up a level only while the path is longer than the root. "/home/u/docs/" loses its
	 * trailing separator and is then cut after the last remaining one, giving "/home/u/". At the
	 * root the path stays as it is and is only relisted.
	 */
	private void folderUp()
	{
		// Strip one dir off 
		int iLength = defaultPath.length();
		
		if (iLength > Jfile.getRoot().length())
		{
			if(defaultPath.endsWith(fsc)) 
			{		  
			  defaultPath = defaultPath.substring(0, iLength- 1);
			}

			// find the last separator.  If there is one, keep the path up to and including it.
			iLength = defaultPath.lastIndexOf(fsc);
			if(iLength > -1)
			{
			  defaultPath = defaultPath.substring(0, iLength +1);
			}
		}
				  
		// Listing first normalises defaultPath, so the field then shows the corrected form.
		listDirectories();
		textField1.setText(defaultPath);
	}


	/**
	 * Normalises defaultPath, clears the list, adds ".." when above the root, and lists only the
	 * subdirectories of defaultPath in sorted order. If the path is not a directory or cannot be
	 * read, at most ".." remains.
	 */
	private void listDirectories()
	{
    // First form a correct directory name
    defaultPath = Jfile.formCorrectDirectory(defaultPath);
    
    // Clear the select List
	  list1.removeAll();		
		if (defaultPath.length() > Jfile.getRoot().length())
		{
			list1.add("..");		
		}
    // Calculate correct directory
    String dpath = defaultPath;

    if(System.getProperty("os.name").indexOf("95")>-1) // On Windows 95, append a separator and "." to the path.
    {
      dpath = new StringBuffer(dpath).append(File.separator).append(".").toString();
    }

		File dirObj = new File(dpath);      
    if(dirObj.isDirectory()) 
    {   
      String fileList[] = dirObj.list();
      int i = 0;
      if(fileList!= null) 
      {
				int dirCount = 0;        
        // Both arrays are sized for every entry, but only the first dirCount slots are filled, and
        // iarray starts in identity order 0, 1, 2 and so on.
        String [] strfiles = new String[fileList.length];
        
        int [] iarray = new int[fileList.length];
				for(i=0;i<fileList.length;i++)
				{
					  // Each entry is tested against defaultPath rather than dpath, joined with no
					  // separator added.
					  File testFile = new File(defaultPath + fileList[i]);
					  if(testFile.isDirectory())
					  {            
							strfiles[dirCount] = fileList[i];
							iarray[dirCount] = dirCount;
							dirCount++;
					  } 
				} 
				
				// --- Sort the results ---
				QSortString sorter = new QSortString();
				try
				{
					// Sorts only the first dirCount filled slots; iarray holds the sorted order of
					// indexes into strfiles. If sorting fails, the unsorted listing order is kept.
					sorter.sort(iarray, strfiles, 0, dirCount);
				}
				catch(Exception e)
				{
					System.out.println("Error with sort");
				}
        
				for(i=0;i<dirCount;i++)
				{
					list1.add(strfiles[iarray[i]]);
				}
      }
    } 
	}


  /**
   * Blocks until ok_Clicked or cancel_Clicked has run, then returns OK or CANCEL. Interrupts are
   * ignored and the wait resumes. Once a modal dialog has been hidden by either button, this
   * returns at once.
   */
  public synchronized String getResult()
  { 
	  while(!resultReady)
	  {
      try
      {
        wait();
      }
      catch(InterruptedException e){}      
	  }
    return result; 
  }

	 
  /**
   * Sets the path, tries to select the drive entry named by its first character, falls back to C
   * and then "/", and lists the path. Only entries already loaded through setDriveList can be
   * matched.
   */
  public void setDirectory(String path) 
  { 
	  defaultPath = path; 
    textField1.setText(defaultPath);
    if(defaultPath.length()>0) 
    {		
      choice1.select(defaultPath.substring(0, 1));
    }
    if(choice1.getSelectedIndex()==-1)
    {
      choice1.select("C");
    }
    if(choice1.getSelectedIndex()==-1)
    {
      choice1.select("/");
    }    	
    listDirectories(); 
  }
  
  
  /**
   * Returns the field rather than defaultPath, so a single-clicked preview or typed text not yet
   * entered is what callers receive.
   */
  public String getDirectory() 
  { 
    return textField1.getText(); 
  }

  
  /**
   * Replaces the drive choice with each DriveObject's name, in vector order, then applies the same
   * selection fallbacks as setDirectory.
   */
  public void setDriveList(Vector dList) 
	{     
    choice1.removeAll();
    Enumeration e = dList.elements();
    while(e.hasMoreElements())
    {
			// Every element must be a DriveObject, or the cast throws.
			DriveObject d = (DriveObject)e.nextElement();
			choice1.add(d.getName());
    }
    if(defaultPath.length()>0) 
    {
      choice1.select(defaultPath.substring(0, 1));
    }
    if(choice1.getSelectedIndex()==-1)
    {
      choice1.select("C");
    }
    if(choice1.getSelectedIndex()==-1)
    {
      choice1.select("/");
    }    
  }  
  
  
	/**
	 * Closing the window counts as Cancel, which releases any thread waiting in getResult.
	 */
	static class Window extends WindowAdapter
	{
		private DirDialog owner;
    
		Window(DirDialog owner)
		{
			this.owner = owner;
		}

		public void windowClosing(WindowEvent e)
		{
			ActionEvent ae = new ActionEvent(e.getWindow(),
																			 e.getID(),
																			 "Cancel");
			owner.cancel_Clicked(ae);
		}
	}


	static class Mouse extends MouseAdapter
	{                   
		private DirDialog owner;

		Mouse(DirDialog owner)
		{
			this.owner = owner;
		}

		/**
		 * A release over the list is passed to list1_MouseClick; releases on the drive choice are
		 * ignored.
		 */
		public void mouseReleased(MouseEvent e) 
		{             
			Object obj = e.getSource();

			if (obj == owner.list1)
			{
				owner.list1_MouseClick(e);
			}
		}
	}


	/**
	 * Forwards changes of the drive choice to choice1_ItemStateChanged.
	 */
	class Item implements ItemListener
	{
		public void itemStateChanged(ItemEvent e) 
		{
			Object obj = e.getSource();
			if (obj == choice1)
			{
				choice1_ItemStateChanged(e);
			}
		}
	}

	
	/**
	 * Routes each action source to its handler; for the list, the action is a double-click.
	 */
	class Action implements ActionListener	
	{
		public void actionPerformed(ActionEvent e) 
		{
			Object obj = e.getSource();
			if (obj == cancelButton)
			{
				cancel_Clicked(e);
			}
			else if (obj == okButton)
			{
				ok_Clicked(e);
			}
			else if (obj == newButton)
			{
				buttonNew_Clicked(e);
			}
			else if (obj == upButton)
			{
				buttonUp_Clicked(e);
			}
			else if (obj == textField1)
			{
				textField1_EnterHit(e);
			}
			else if (obj == list1)
			{
				list1_DblClicked(e);
			}
		}
	}


	// -- Vars
	Label     label1;
	Label     label2;
	Label     label3;

	Choice    choice1;
	TextField textField1;
	List      list1;
	Button    okButton;
	Button    cancelButton;
	Button    newButton;
	Button    upButton;

	/**
	 * Set by ok_Clicked or cancel_Clicked, and getResult waits on it. It is never reset, so a
	 * dialog gives only one answer.
	 */
	boolean   resultReady = false;  
	String    result = "CANCEL";
	/**
	 * The current directory that listing, navigation and folder creation build on.
	 */
	String    defaultPath = "";
  String    fsc = java.io.File.separator;

  Vector    driveList;
}
