/*
 * Shows a modal or modeless dialog with an image, a wrapping message and OK and Cancel buttons,
 * and lets a caller block in getResult until the user answers. A click, Enter on a focused button,
 * or closing the window all end in ok_Clicked or cancel_Clicked, which disable the buttons, record
 * the answer in result, set cont, hide the dialog and wake waiters. result starts as "CANCEL", so
 * closing the window counts as a cancel. Every constructor builds the components through awtStuff,
 * which creates both buttons that commonButtonSize reads.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class OkCancel extends ITJDialog {

	class Action implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object o = e.getSource();
			if (o == ok) {
				ok_Clicked(e);
			} else if (o == cancel) {
				cancel_Clicked(e);
			}
		}
	}
	/**
	 * Turns closing the window into a cancel by building an ActionEvent with the command "Cancel",
	 * so the close path shares cancel_Clicked's state changes.
	 */
	static class Window extends WindowAdapter {
		private OkCancel dialog;
		public void windowClosing(WindowEvent e) {
			// fake a cancel event and pass it on to cancel
			ActionEvent ae =
				new ActionEvent(e.getWindow(), e.getID(), "Cancel");
			dialog.cancel_Clicked(ae);
		}
		Window(OkCancel ad) {
			dialog = ad;
		}
	}
	//////////////////////////////////////////////////////////////////////
	class Key implements KeyListener {
		public void keyPressed(KeyEvent e) {
		}
		/**
		 * Only the release of Enter acts, and the event passed on is null, which neither handler
		 * reads.
		 */
		public void keyReleased(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				Object o = e.getSource();
				if (o == ok) {
					ok_Clicked(null);
				} else if (o == cancel) {
					cancel_Clicked(null);
				}
			}
		}
		public void keyTyped(KeyEvent e) {
		}
	}
	//////////////////////////////////////////////////////////////////////
	static class CommonButton extends Button {
		private OkCancel dialog;
		public CommonButton(OkCancel ad, String label) {
			super(label);
			dialog = ad;
		}
		/**
		 * Both buttons report the same preferred and minimum size, so OK and Cancel are laid out
		 * equally wide.
		 */
		public Dimension getPreferredSize() {
			return dialog.commonButtonSize();
		}
		public Dimension getMinimumSize() {
			return dialog.commonButtonSize();
		}
		/**
		 * Reads the inherited minimum size rather than the overridden getters, which would call
		 * commonButtonSize and come back here.
		 */
		public Dimension oldPreferredSize() {
			return super.getMinimumSize();
		}
	}
	//////////////////////////////////////////////////////////////////////
	boolean cont = false;

	Image m_Image;

	ImageViewer imageViewer1;
	WrappingLabel message;
	CommonButton ok;
	CommonButton cancel;
	String result;

	//////////////////////////////////////////////////////////////////////
	public OkCancel(Frame frame, boolean modal) {
		this(frame, TEXT.get("OkCancel.windowTitle"), modal);
	}
	//////////////////////////////////////////////////////////////////////
	public OkCancel(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		result = "CANCEL";
		awtStuff();
	}
	//////////////////////////////////////////////////////////////////////
	public OkCancel(Frame frame, String title, boolean modal, Image image) {
		super(frame, title, modal);
		result = "CANCEL";
		m_Image = image;
		awtStuff();
	}

	//////////////////////////////////////////////////////////////////////
	public OkCancel(Frame frame, boolean modal, Image image) {

		this(frame, TEXT.get("OkCancel.windowTitle"), modal, image);
	}
	//////////////////////////////////////////////////////////////////////
	void disableButtons() {
		// The wait cursor is shown only for a modeless dialog.
		if (!isModal()) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}
		ok.setEnabled(false);
		cancel.setEnabled(false);
	}
	//////////////////////////////////////////////////////////////////////
	synchronized void cancel_Clicked(ActionEvent event) {
		// Synchronized so that result, cont and notifyAll change under the monitor that getResult
		// waits on.
		disableButtons();
		result = "CANCEL";
		cont = true;
		setVisible(false);
		notifyAll();
	}

	//////////////////////////////////////////////////////////////////////
	synchronized void ok_Clicked(ActionEvent event) {
		disableButtons();
		result = "OK";
		cont = true;
		setVisible(false);
		notifyAll();
	}
	//////////////////////////////////////////////////////////////////////
	Dimension commonButtonSize() {
		// Width is the wider natural width plus 20 pixels, height the taller one; OK at 40x23 and
		// Cancel at 60x23 give 80x23.
		int BUFFER = 20;
		Dimension oks = ok.oldPreferredSize();
		Dimension cancels = cancel.oldPreferredSize();
		return new Dimension(Math.max(oks.width, cancels.width) +
							 BUFFER, Math.max(oks.height, cancels.height));

	}
	//////////////////////////////////////////////////////////////////////
	void awtStuffNoButtonLayout() {
		setFont(WizardLayoutManager.DEFAULT_FONT);
		this.setBackground(Color.lightGray);
		imageViewer1 = new ImageViewer();
		// With no image passed in, "info.gif" is loaded through the toolkit.
		if (m_Image == null) {
			m_Image = getToolkit().getImage("info.gif");
		}
		imageViewer1.setImage(m_Image);

		message = new WrappingLabel();

		this.setLayout(new BorderLayout(12, 6));
		Container panel6 = new Panel();
		panel6.setLayout(new FlowLayout(FlowLayout.LEFT, 12, 0));
		panel6.add(imageViewer1);
		panel6.add(message);
		this.add("North", panel6);

		// The buttons are created and wired here but not placed; awtStuff adds them to the south
		// panel.
		ok = new CommonButton(this, TEXT.get("ok"));
		cancel = new CommonButton(this, TEXT.get("Cancel"));
		// lets attach our listeners
		Action action = new Action();
		ok.addActionListener(action);
		cancel.addActionListener(action);
		Key key = new Key();
		ok.addKeyListener(key);
		cancel.addKeyListener(key);

		ok.requestFocus();
	}
	//////////////////////////////////////////////////////////////////////
	void awtStuff() {

		awtStuffNoButtonLayout();
		Container panel5 = new Panel();
		panel5.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 4, 2));
		panel5.add(ok);
		panel5.add(cancel);
		this.add("South", panel5);

		this.addWindowListener(new Window(this));
	}

	//////////////////////////////////////////////////////////////////////
	public Insets getInsets() {
		Insets i = super.getInsets();
		// Adds 6 pixels of margin on every side inside the window's own insets.
		return new Insets(i.top + 6, i.left + 6, i.bottom + 6,
						  i.right + 6);
	}
	//////////////////////////////////////////////////////////////////////
	protected void center() {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers over the parent, not the screen: a parent 800 wide at x 100 with a dialog 300
		// wide gives x = (800 - 300) / 2 + 100 = 350.
		setLocation((getParent().getSize().width - getSize().width) / 2 +
					getParent().getLocation().x,
					(getParent().getSize().height - getSize().height) / 2 +
					getParent().getLocation().y);
	}
	//////////////////////////////////////////////////////////////////////
	public void setVisible(boolean tf) {
		if (tf) {
			center();
			super.setVisible(true);
		} else {
			super.setVisible(false);
		}
	}

	//////////////////////////////////////////////////////////////////////
	public void setMessage(String s) {
		message.setText(s);
		// Invalidating the label and revalidating its parent lets the layout resize for the new
		// text.
		message.invalidate();
		message.getParent().validate();
	}
	//////////////////////////////////////////////////////////////////////
	public synchronized String getResult() {
		// Blocks the calling thread until an answer is given; interrupts are swallowed and the
		// wait resumes, so only an answer ends the loop.
		while (!cont) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		return result;
	}
}
