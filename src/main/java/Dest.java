/*
 * Builds a wizard page that asks for a destination directory: two wrapping messages above a
 * bordered panel holding the chosen path as a label and a Browse button. Browse, by click or by
 * Enter, opens a modal DirDialog seeded with the drive list and the current directory. On OK the
 * new path is stored, flagged as modified, and shown with its middle replaced by "..." when it is
 * too wide to sit beside the button. After such a change, the next time Browse gains focus it
 * passes focus on to next.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

public class Dest extends WizardDialog implements KeyListener, FocusListener
{
	/* Constructors */
	public Dest(Frame frame, Image image, boolean modal)
	{
		// Uses the localized default window title.
		this(frame, image, TEXT.get("Dest.windowTitle"), modal);
	}


	public Dest(Frame frame, Image image, String title, boolean modal)
	{
		super(frame, image, title, modal);

		// Init must run first, because buildContentPanel reads messageText1 and messageText2 to
		// create the message labels.
		Init();
		buildContentPanel();
	}


	public Dest(Frame frame, boolean modal)
	{
		// Same default title, for a dialog built without an image.
		this(frame, TEXT.get("Dest.windowTitle"), modal);
	}


	public Dest(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);

		Init();
		buildContentPanel();
	}


	/** 
	 * @directive This method is used to set up initial values.
	 */
	void Init()
	{
		messageText1 = getMessageText();
		messageText2 = getDirectionsText();
	}


	/**
	 * @directive
	 * This is where all component placement should occur.
	 * Under most circumstances, it should only be called by one of the
	 * constructors.
	 */
	void buildContentPanel()
	{
		Container c = new Panel();
		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		c.setLayout(gbag);

		// Components.
		message1 = new WrappingLabel(messageText1);
		message2 = new WrappingLabel(messageText2);
		borderPanel1 = new BorderPanel();
		borderPanel1.setLabel(borderPanel1Text);
		borderPanel1.setAlignStyle(0);
		DestDir = new Label(defaultDir);
		browse = new Button();
		browse.setLabel(TEXT.get("Browse"));
		browse.addFocusListener(this);
		// The path label sits on the west; the button, wrapped in its own panel so it keeps its
		// preferred size, sits on the east.
		borderPanel1.setLayout(new BorderLayout(3, 7));
		borderPanel1.add("West", DestDir);
		Container p = new Panel();
		p.add(browse);
		borderPanel1.add("East", p);
		
		// Shared constraint values used for all the components.
		gbc.gridx = 0;
		// A RELATIVE row with a REMAINDER width puts each component on its own full-width row, in
		// the order added.
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.insets = new Insets(2,2,2,2);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
	
		gbag.setConstraints(message1, gbc);
		c.add(message1);

		gbag.setConstraints(message2, gbc);
		c.add(message2);
		
		// Only the border panel is pinned to the bottom, fills horizontally only, and takes the
		// remaining rows.
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbag.setConstraints(borderPanel1, gbc);
		c.add(borderPanel1);

		// Add the content panel to the dialog.
		add("Content", c);

		browse.addKeyListener(this);

		browse.addActionListener(new Action());
	}


	/**
	 * Routes Browse presses to browseClicked and ignores other sources.
	 */
	class Action implements ActionListener	
	{
		public void actionPerformed(ActionEvent e) 
		{
			Object obj = e.getSource();
			if (obj == browse)
			{
				browseClicked(e);
			}
		}
	}
	

	/*
	 *	Whether the path was modified.  Set when the user
	 * clicked on ok
	 */
	public boolean isPathModified()
	{
		return m_bPathModified;
	}


	/**
	 * Lets callers set or clear the flag that browseClicked sets on OK.
	 */
	public void setModified(boolean bModified)
	{
    m_bPathModified = bModified;
	}


	public void disableBrowse()
	{
		browse.setEnabled(false);
	}


	public void enableBrowse()
	{
		browse.setEnabled(true);
	}


	/**
	 * Fits defaultDir into the label by cutting its middle. Starting at half the length minus two,
	 * each pass keeps nNewStart+1 leading and nNewStart trailing characters around "..." and
	 * lowers nNewStart until the preferred width fits within the parent's width minus the button's
	 * width minus 40. For a 20-character path, the first try keeps 9 leading and 8 trailing
	 * characters. Paths shorter than 6 characters are never cut.
	 */
	protected void updatePathString()
	{
		DestDir.setText(defaultDir);

		DestDir.invalidate();
		
		int nNewStart;
		String cNewPath;
		String cDots = "...";
		int nPathLength = defaultDir.length();
		int nCharCutoff = (nPathLength / 2) - 2;
		nNewStart = nCharCutoff;

		// Shorten the middle of the path until the label fits beside the button
		Dimension m = DestDir.getPreferredSize();
		while (nNewStart > 0)
		{
			// Measured against the label's parent, so the label must already be inside
			// borderPanel1.
			if (m.width > (DestDir.getParent().getSize().width - browse.getSize().width - 40))
			{
				cNewPath = defaultDir.substring(0, nNewStart + 1);
				cNewPath = cNewPath + cDots;
				cNewPath = cNewPath + defaultDir.substring(nPathLength - nNewStart);

				// -- Reset the label
				nNewStart--;
				DestDir.setText(cNewPath);
			}
			else
			{
				break;
			}

			m = DestDir.getPreferredSize();
		}
	}

	
  /**
   * Runs for both a button press and Enter, which passes null; the event is not read.
   */
  void browseClicked(ActionEvent e)
  {
    setCursor(new Cursor(Frame.WAIT_CURSOR));

		// With no drives supplied, the user's home directory is offered as the only entry. This is
		// the vector given to setDriveList, so the entry stays in it for later calls.
		if(driveList.size()==0) {
			DriveObject drive = new DriveObject();
			drive.setName(System.getProperty("user.home"));
			driveList.addElement(drive);
		}

    DirDialog dirDialog = new DirDialog((Frame)getParent(), true);
    dirDialog.setDriveList(driveList);
    dirDialog.setDirectory(defaultDir);
    
		dirDialog.pack();

    // The dialog is modal, so this returns once OK, Cancel or closing hides it, and getResult then
    // has its answer.
    dirDialog.setVisible(true);
		
    if(dirDialog.getResult().equals("OK"))
    {
			m_bPathModified = true;
      // Arms focusGained so that focus returning to Browse moves on to next.
      m_bAllowFocusChange = true;
			defaultDir = dirDialog.getDirectory();

			updatePathString();
			// setDestDir replaces the label that updatePathString just shortened and applies its
			// own proportional shortening.
			setDestDir(defaultDir);

			borderPanel1.validate();
    }

    setCursor(new Cursor(Frame.DEFAULT_CURSOR));
    dirDialog.dispose();
    this.requestFocus();
  }


	public void keyPressed(KeyEvent e) 
	{
		// Enter on the focused Browse button opens the directory dialog just like a click.
		if (e.getSource() == browse && 
			  e.getKeyCode() == e.VK_ENTER)
		{
			browseClicked(null);
		}
	}


	public void keyTyped(KeyEvent e) 
	{
	}


	public void keyReleased(KeyEvent e) 
	{
	}

	public void focusLost(FocusEvent e) 
	{
	}


	/**
	 * Acts once per accepted browse, because the flag is cleared before focus moves to next.
	 */
	public void focusGained(FocusEvent e) 
	{
		if(e.getComponent() == browse && 
			m_bAllowFocusChange)
		{
			m_bAllowFocusChange = false;
			next.requestFocus();
		}
	}

	
	/**
	 * Revalidating the parent lets the layout adapt to the size of the new text.
	 */
	public void setMessage1(String s)
	{
		message1.setText(s);
		message1.invalidate();
		message1.getParent().validate();
	}
	
	
	public void setMessage2(String s)
	{
		message2.setText(s);
		message2.invalidate();
		message2.getParent().validate();
	}


	public void setBorderPanel1(String s)
	{
		borderPanel1.setLabel(s);
		borderPanel1.invalidate();
		borderPanel1.getParent().validate();
	}


	/**
	 * Shows the given path without marking it modified; only browseClicked sets that flag.
	 */
	public void setDirectory(String path) 
	{ 
		defaultDir = path; 

		updatePathString();
		setDestDir(defaultDir);
	}


	public String getDirectory() { return defaultDir; }

  
	/**
	 * Stores the caller's vector itself, and browseClicked may add to it.
	 */
	public void setDriveList(Vector dList) 
	{ 
		driveList	= dList; 
	}  
  

	public String getDirectionsText()
	{
		return TEXT.get("Dest.messageText2");
	}
	
	
	public String getMessageText()
	{
		return TEXT.get("Dest.messageText1");
	}


	/**
	 * Swaps in a fresh label for s and repacks so the sizes are current, then cuts the middle of s
	 * in proportion to the overflow. With a 300-pixel border panel, a 60-pixel button and a
	 * 250-pixel label, the room is 200 and the excess is 50, so 80 percent is kept: a 40-character
	 * path becomes its first 16 and last 16 characters around "...".
	 */
	private void setDestDir(String s)
	{
		// Does nothing until buildContentPanel has created the label.
		if (DestDir == null)
		{
			return;
		}

		borderPanel1.remove(DestDir);
		DestDir = new Label(s);
		borderPanel1.add("West", DestDir);
		pack();

		int tBorder = borderPanel1.getSize().width;
		int bLabel = browse.getSize().width;
		int dLabel = DestDir.getPreferredSize().width;

		if(dLabel > (tBorder - bLabel - 40))
		{
			int denom = dLabel - (tBorder - bLabel - 40);

			dLabel = 100 - ((denom * 100) / dLabel);
				
			dLabel = s.length() * dLabel / 100;
				
			s = s.substring( 0, dLabel / 2) + 
					"..." + 
					s.substring( s.length() - dLabel / 2);

			DestDir.setText(s);
		}

    DestDir.invalidate();
		borderPanel1.validate();
	}

		
	WrappingLabel				message2;
	WrappingLabel				message1;
	BorderPanel					borderPanel1;
	Label								DestDir;
	Button						  browse;


  /**
   * Drive entries handed to DirDialog; when empty, browseClicked adds the home directory.
   */
  Vector 							driveList = new Vector(); 
	private boolean			m_bPathModified = false;
	/**
	 * Set by an accepted browse and cleared by focusGained.
	 */
	private boolean			m_bAllowFocusChange = false;
	/**
	 * The full chosen path; the label may show it shortened.
	 */
	String							defaultDir = "";
	String							messageText1 = "";
	String							messageText2 = "";
	String							borderPanel1Text = TEXT.get("Dest.borderPanel1");
}
