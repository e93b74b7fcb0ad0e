/*
 * Dialog that collects a user ID and a password typed twice, built on AskText with three text
 * items under the USERID, PASSWORD and PASSWORD2 keys. The two password fields echo '*'. The
 * dialog listens to its own window and to each of the three fields. Opening the window puts the
 * caret in the user ID field, and a double click or a loss of focus adjusts a field's selection.
 * Releasing Enter in any field calls nextClicked. confirmEntry and confirmPassword check the typed
 * values.
 */
import java.awt.Frame;
import java.awt.Image;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

public class UserIDPassword extends AskText implements WindowListener, MouseListener, FocusListener, KeyListener
{
	static final String userIDKey = "USERID";
	static final String PasswordKey = "PASSWORD";
	static final String PasswordKey2 = "PASSWORD2";

	public UserIDPassword(Frame parent, Image icon, boolean setLoc)
	{
		this(parent,icon,TEXT.get("UserIDPassword.windowTitle"),setLoc);
	}

	public UserIDPassword(Frame parent, Image icon, String title, boolean setLoc)
	{
		super(parent,icon,title,setLoc);
	}

	public UserIDPassword(Frame parent, boolean setLoc)
	{
		this(parent,TEXT.get("UserIDPassword.windowTitle"),setLoc);
	}

	public UserIDPassword(Frame parent, String title, boolean setLoc)
	{
		super(parent,title,setLoc);
	}

	protected void buildContentPanel()
	{
		super.buildContentPanel();
		addItem(userIDKey,TEXT.get("UserIDPassword.UserIDLabel"),"");
		addItem(PasswordKey,TEXT.get("UserIDPassword.PasswordLabel"),"",'*');
		addItem(PasswordKey2,TEXT.get("UserIDPassword.PasswordLabel2"),"",'*');
		addWindowListener(this);
		// Listeners are attached only after the three addItem calls, because addItemListeners
		// looks up the fields those calls created.
		addItemListeners();
	}

	protected void addItemListeners()
	{
		TextField caretTF = null;
		Vector v = null;

		// Each field is wired in its own try block. A missing item, or one of another type, skips
		// only that field and not the ones after it.
		try{
			v = (Vector) textItems.get(userIDKey);
			caretTF = (TextField)v.elementAt(1);
			caretTF.addMouseListener( this );
			caretTF.addFocusListener( this );
			caretTF.addKeyListener( this );
		} catch (Exception e) {}

		try{
			v = (Vector) textItems.get(PasswordKey);
			caretTF = (TextField)v.elementAt(1);
			caretTF.addMouseListener( this );
			caretTF.addFocusListener( this );
			caretTF.addKeyListener( this );
		} catch (Exception e) {}

		try{
			v = (Vector) textItems.get(PasswordKey2);
			caretTF = (TextField)v.elementAt(1);
			caretTF.addMouseListener( this );
			caretTF.addFocusListener( this );
			caretTF.addKeyListener( this );
		} catch (Exception e) {}
	}

	public void setUserID(String userID)
	{
		try {
			TextField userName;
			userName = (TextField)((Vector)textItems.get(userIDKey)).elementAt(1);
			userName.setText(userID);
		}
		catch(Exception e){};
	}

	public void setPasswordFields(String password)
	{
		try {
			// Writes the same text to both fields. If the first lookup throws, the second field is
			// skipped as well.
			TextField pf = (TextField)((Vector)textItems.get(PasswordKey)).elementAt(1);
			pf.setText(password);
			TextField pf2 = (TextField)((Vector)textItems.get(PasswordKey2)).elementAt(1);
			pf2.setText(password);
		}
		catch(Exception e){};
	}

	public String getUserID()
	{
		return getItem(userIDKey);
	}

	public String getPassword()
	{
		return getItem(PasswordKey);
	}

	public boolean confirmPassword()
	{
		String pw1 = getItem(PasswordKey);
		String pw2 = getItem(PasswordKey2);
		// An empty field fails the check even when both are empty, so two blank entries never
		// count as a match.
		if((pw1.equals(""))||(pw2.equals("")))
			return false;
		if(pw1.equals(pw2))
			return true;
		else
			return false;
	}

	/**
	 * Checks only that all three fields are non-empty. Unlike confirmPassword, it does not compare
	 * the two passwords.
	 */
	public boolean confirmEntry()
	{
		String id = getItem(userIDKey);
		String pw1 = getItem(PasswordKey);
		String pw2 = getItem(PasswordKey2);
		if((pw1.equals(""))||(pw2.equals("")))
			return false;
		if(id.equals(""))
			return false;
		return true;
	}

	public void resetPasswordFields()
	{
		try {
			TextField pf = (TextField)((Vector)textItems.get(PasswordKey)).elementAt(1);
			pf.setText("");
			TextField pf2 = (TextField)((Vector)textItems.get(PasswordKey2)).elementAt(1);
			pf2.setText("");
		}
		catch(Exception e){};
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
		public void windowDeactivated(WindowEvent e) { }
		public void windowClosing(WindowEvent e) { }
		public void windowDeiconified(WindowEvent e) { }
		public void windowIconified(WindowEvent e) { }
		public void windowActivated(WindowEvent e) { }

		public void windowOpened(WindowEvent e) { setCaret(); }

	// Implement MouseListener interface
		public void mousePressed(MouseEvent e) { }

		public void mouseReleased(MouseEvent e) { }

		public void mouseEntered(MouseEvent e) { }

		public void mouseExited(MouseEvent e) { }

		public void mouseClicked(MouseEvent e)
		{
			// On a second or later click, the selection start moves to 0 and the selection end is
			// kept.
			if ( e.getClickCount() >= 2 ) {
				TextComponent t;

				t = (TextField) e.getSource();
				if ( t != null )
					t.setSelectionStart(0);
			}
		}

	// Implement FocusListener interface

		public void focusGained(FocusEvent e) { }

		public void focusLost(FocusEvent e)
		{
			TextField t = null;
			String s;

			t = (TextField) e.getSource();
			if ( t != null ) {
				s = t.getText();
				// Setting the start to the text length also pushes the end there, which collapses
				// any selection to the end of the text. For example, "abc" gives a start and end
				// of 3.
				if ( s != null )
					t.setSelectionStart(s.length());
			}
		}

	// Implement KeyListener interface
		public void keyPressed(KeyEvent e) { }

		public void keyReleased(KeyEvent e)
		{
			// Acts on the release of Enter, not on the press, so nextClicked runs once per release
			// with a null argument.
			if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
				nextClicked(null);
			}
		}

		public void keyTyped(KeyEvent e) { }
}
