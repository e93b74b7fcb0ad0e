import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * <p>Title: WizardDialog</p>
 * <p>Description: Base class for our dialogs.</p>
 */	

public class WizardDialog extends Dialog 
{

	// Return values
	public static final String HOME 	= "HOME";
	/**
	 * Values returned by getResult().
	 */
	public static final String BACK 	= "BACK";
	public static final String NEXT 	= "NEXT";
	public static final String CANCEL = "CANCEL";

	// Action commands
	protected static final String HOME_ACTION 	= "home";
	/**
	 * Action commands dispatch clicks independently of the localized button labels.
	 */
	protected static final String BACK_ACTION 	= "back";
	protected static final String NEXT_ACTION 	= "next";
	protected static final String CANCEL_ACTION = "cancel";

	// Controls
	protected Button home;
	protected Button back;
	protected Button next;
	protected Button cancel;
	protected Line line;
	protected ImageViewer image;

	// Handle action events for the buttons
	class Action implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String action = e.getActionCommand();

			if (action.equals(HOME_ACTION))
				homeClicked(e);
			else if (action.equals(BACK_ACTION))
				backClicked(e);
			else if (action.equals(NEXT_ACTION))
				nextClicked(e);
			else if (action.equals(CANCEL_ACTION))
				cancelClicked(e);
		}
	}

	// Handle window closing event
	static class Window extends WindowAdapter
	{
		/**
		 * The window-close event is passed to cancelClicked, which also ends getResult().
		 */
		private WizardDialog owner;
		
		public void windowClosing(WindowEvent event)
		{
			owner.cancelClicked(event);
		}

		Window(WizardDialog owner)
		{
			this.owner = owner;
		}
	}	
	
	// Handles key events
	class Key implements KeyListener
	{
		public void keyPressed(KeyEvent event) {}
		/**
		 * Enter on a focused button triggers that button's handler with a null event.
		 */
		public void keyReleased(KeyEvent event) 
		{
			if (event.getKeyCode() == KeyEvent.VK_ENTER)
			{
				Object object = event.getSource();
				if (object == next)
					nextClicked(null);
				else if (object == cancel)
					cancelClicked(null);
				else if (object == back)
					backClicked(null);
				else if (object == home)
					homeClicked(null);
			}
		}
		public void keyTyped(KeyEvent event) {}
	}

	// Selected (trigger) button value
	private String result = "";

	// Constructs wizard dialog with given parent, images, window title and modality.
	public WizardDialog(Frame parent, Image image, Image banner, String title, boolean modal)
	{
		super(parent, title, modal);
		createComponents(image, banner);
	}

	// Constructs wizard dialog with given parent, image, window title and modality.
	public WizardDialog(Frame parent, Image image, String title, boolean modal) 
	{
		// Only this constructor applies the Windows NT 5.0 non-resizable rule. The banner
		// constructor does not.
		super(parent, title, modal);

		// Not resizable on Windows NT 5.0
		if (	System.getProperty("os.name").equals("Windows NT") &&
					System.getProperty("os.version").equals("5.0") )
			this.setResizable(false);

		createComponents(image, null);
	}

	// Constructs non-modal wizard dialog with given parent, image, and window title.
	public WizardDialog(Frame parent, Image image, String title)
	{
		this(parent, image, title, false);
	}

	// Constructs wizard dialog with given parent, image, and modality.
	public WizardDialog(Frame parent, Image image, boolean modal)
	{
		this(parent, image, "", modal);
	}

	// Constructs modeless wizard dialog with given parent and image.
	public WizardDialog(Frame parent, Image image)
	{
		this(parent, image, "", false);
	}

	// Constructs wizard dialog with given parent, window title and modality.
	public WizardDialog(Frame parent, String title, boolean modal)
	{
		// The default image is loaded lazily by the toolkit from the relative file name
		// "default.gif".
		this(parent, Toolkit.getDefaultToolkit().getImage("default.gif"), title, modal);
	}

	// Constructs modeless wizard dialog with given parent and window title.
	public WizardDialog(Frame parent, String title)
	{
		this(parent, title, false);
	}

	// Constructs wizard dialog with given parent and modality.
	public WizardDialog(Frame parent, boolean modal)
	{
		this(parent, "", modal);
	}

	// Constructor with default logo.
	public WizardDialog(Frame parent)
	{
		this(parent, "", false);
	}

	// Create and add components.
	private void createComponents(Image image, Image banner)
	{
		// Children are added with named constraints that this layout manager places.
		setLayout(new WizardLayoutManager(true));
		setFont(WizardLayoutManager.DEFAULT_FONT);
		setBackground(Color.lightGray);

		// Create buttons
		next = new Button(TEXT.get("Next"));
		back = new Button(TEXT.get("Back"));
		cancel = new Button(TEXT.get("Cancel"));

		home = new Button(TEXT.get("Home"));
		line = new Line();
		this.image = new ImageViewer(image);
		this.banner = new ImageViewer(banner);

		// Set action commands
		home.setActionCommand(HOME_ACTION);
		back.setActionCommand(BACK_ACTION);
		next.setActionCommand(NEXT_ACTION);
		cancel.setActionCommand(CANCEL_ACTION);

		// Add to the wizard layout manager
		add("Next", next);
		add("Back", back);
		add("Cancel", cancel);
		add("Separator", line);
		add("Image", this.image);

		add("Home", home);
		add("Banner", this.banner);

		// Handle events
		Action action = new Action();
		home.addActionListener(action);
		back.addActionListener(action);
		next.addActionListener(action);
		cancel.addActionListener(action);
		this.addWindowListener(new Window(this));
		Key key = new Key();

		home.addKeyListener(key);
		back.addKeyListener(key);
		next.addKeyListener(key);
		cancel.addKeyListener(key);		
		
		// Set the initial GUI state
		home.setVisible(false);
		next.requestFocus();
	}

	public void addNotify()
	{
		super.addNotify();
		// Focus is requested again after the peer exists, because the earlier request in
		// createComponents can be ignored.
		next.requestFocus(); // Ensure that an enabled component has focus
	}

  // Set the side image.
	public void setImage(String imageFileName)
	{
		image.setImage(	Toolkit.getDefaultToolkit().getImage(imageFileName));
	}

  // Set the banner image.
	public void setBanner(String imageFileName)
	{
		banner.setImage(	Toolkit.getDefaultToolkit().getImage(imageFileName));
	}
	
	// Center the form on top of the parent window.
	protected void center()
	{
		// Centres using both the parent's size and its on-screen position. Negative offsets are
		// possible when the dialog is larger than the parent.
		this.setLocation(	(getParent().getSize().width - getSize().width) / 2 + getParent().getLocation().x,
											(getParent().getSize().height - getSize().height) / 2 + getParent().getLocation().y);
	}

	// Make dialog visible and center it
	public void setVisible(boolean visible)
	{
		// Centring is done every time the dialog is shown, so a position the user chose is not
		// kept.
		if (visible)
		{
			// Center and show window
			center();
			super.setVisible(true);
		}
		else
			super.setVisible(false);
	}

	// Disables all the navigation buttons
	void disableButtons() 
	{
		if (!isModal())
			setCursor (new Cursor(Cursor.WAIT_CURSOR));

		back.setEnabled(false);
		next.setEnabled(false);
		cancel.setEnabled(false);
		home.setEnabled(false);
	}

	// Action command handlers. Override as necessary.
	protected void homeClicked(AWTEvent event) 
	{
		setResult(HOME);
	}

	protected void backClicked(AWTEvent event) 
	{
		setResult(BACK);
	}

	protected void nextClicked(AWTEvent event) 
	{
		setResult(NEXT);
	}

	protected void cancelClicked(AWTEvent event)
	{
		setResult(CANCEL);
	}

	// Wait variable and flag
	private boolean resultReady = false;
	protected ImageViewer banner;

	// Sets the result of the form and notifies getResult() to continue. A modal dialog is hidden,
	// so the call that shows it returns.
	protected synchronized void setResult(String result)
	{
		disableButtons();
		if (isModal())
			setVisible(false);

		this.result = result;
		resultReady = true;

		this.notifyAll();
	}

	// Waits until a button is clicked and then returns its corresponding value.
	public synchronized String getResult()
	{
		while (!resultReady)
		{
			try { 
				this.wait();
			}
			catch (InterruptedException ex) {}
		}
		
		return result;
	}

	// Sets the next button text.
	public void setNextText(String nextText)
	{
		next.setLabel(nextText);
		next.invalidate();
		next.getParent().validate();
	}

	// Sets the back button text.
	public void setBackText(String backText)
	{
		back.setLabel(backText);
		back.invalidate();
		back.getParent().validate();
	}

	// Sets the cancel button text.
	public void setCancelText(String cancelText)
	{
		cancel.setLabel(cancelText);
		cancel.invalidate();
		cancel.getParent().validate();
	}

	// Sets the home button text.
	public void setHomeText(String homeText)
	{
		home.setLabel(homeText);
		home.invalidate();
		home.getParent().validate();		
	}

	// Set the visible property of the specified button.
	void showButton(String button, boolean show) 
	{
		if (button.equals(HOME))
			home.setVisible(show);
		else if (button.equals(BACK))
			back.setVisible(show);
		else if (button.equals(NEXT))
			next.setVisible(show);
		else if (button.equals(CANCEL))
			cancel.setVisible(show);
	}
}
