/*
 * Dialog that asks only for a user ID, built on AskText. buildContentPanel adds one labelled text
 * item under the USERID key and registers the dialog as its own window listener. When the window
 * opens, the caret goes to the start of that field and the field requests focus. setUserID and
 * getUserID write and read the same item.
 */
import java.awt.Frame;
import java.awt.Image;
import java.awt.TextField;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

public class UserIDOnly extends AskText implements WindowListener
{
	static final String userIDKey = "USERID";
	static final String PasswordKey = "PASSWORD";
	static final String PasswordKey2 = "PASSWORD2";

	public UserIDOnly(Frame parent, Image icon, boolean setLoc)
	{
		this(parent,icon,TEXT.get("UserIDPassword.windowTitle"),setLoc);
	}

	public UserIDOnly(Frame parent, Image icon, String title, boolean setLoc)
	{
		super(parent,icon,title,setLoc);
	}

	public UserIDOnly(Frame parent, boolean setLoc)
	{
		this(parent,TEXT.get("UserIDPassword.windowTitle"),setLoc);
	}

	public UserIDOnly(Frame parent, String title, boolean setLoc)
	{
		super(parent,title,setLoc);
	}

	protected void buildContentPanel()
	{
		super.buildContentPanel();
		addItem(userIDKey,TEXT.get("UserIDPassword.UserIDLabel"),"");
		addWindowListener(this);
	}

	public void setUserID(String userID)
	{
		try {
			TextField userName;
			// Each entry in textItems is a Vector whose element at index 1 is cast to the
			// TextField. Any exception here is caught and ignored, so the field is then left
			// unchanged.
			userName = (TextField)((Vector)textItems.get(userIDKey)).elementAt(1);
			userName.setText(userID);
		}
		catch(Exception e){};
	}

	public String getUserID()
	{
		return getItem(userIDKey);
	}

	protected void setCaret()
	{
		TextField caretTF;
		try {
			caretTF = (TextField)((Vector)textItems.get(userIDKey)).elementAt(1);
			if( caretTF == null )
				return;
			caretTF.setCaretPosition(0);
			caretTF.requestFocus();
		}
		catch( IllegalArgumentException iae )
		{
			return;
		}
	}

	// Implement the WindowListener interface
		public void windowClosed(WindowEvent e) { }
		public void windowDeiconified(WindowEvent e) { }
		public void windowIconified(WindowEvent e) { }
		public void windowActivated(WindowEvent e) { }
		public void windowDeactivated(WindowEvent e) { }
		/**
		 * Places the caret once the dialog has opened, after the field is on screen.
		 */
		public void windowOpened(WindowEvent e) { setCaret(); }
		public void windowClosing(WindowEvent e) { }
}
