/*
 * A message dialog with an info icon, a wrapping message label and a single OK button. doModal
 * resets the state, packs and shows the dialog centred on its parent, then returns getResult.
 * getResult waits on the dialog's monitor until ok_Clicked, reached through a click or Enter
 * released on OK, sets cont and calls notifyAll.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class MessageBox extends ITJDialog {
	/**
	 * Its preferred and minimum sizes both come from the owner's commonButtonSize, so every
	 * CommonButton takes the OK button's own minimum size.
	 */
	static class CommonButton extends Button {
		private MessageBox messageBox;

		public CommonButton(MessageBox owner, String s) {
			super(s);
			messageBox = owner;
		}
		public Dimension getPreferredSize() {
			return messageBox.commonButtonSize();
		}
		public Dimension getMinimumSize() {
			return messageBox.commonButtonSize();
		}
		/**
		 * Returns the plain Button minimum size, bypassing the override above to avoid asking
		 * commonButtonSize again.
		 */
		public Dimension oldPreferredSize() {
			return super.getMinimumSize();
		}
	}

	boolean cont = false;
	ImageViewer imageViewer1;
	WrappingLabel message;
	CommonButton ok;
	String result = "OK";
	public MessageBox(Frame oParentFrame, String sTitle, boolean bModal) {
		super(oParentFrame, sTitle, bModal);
		awtStuff();
	}
	public MessageBox(Frame oParentFrame, boolean bModal) {
		this(
			oParentFrame,
			TEXT.get("MessageBox.windowTitle"),
			bModal);
	}
	class Action implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == MessageBox.this.ok)
				ok_Clicked(event);
		}
	}
	class Key implements KeyListener {
		public void keyPressed(KeyEvent event) {
		}
		public void keyReleased(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				if (event.getSource() == ok)
					ok_Clicked(null);
			}
		}
		public void keyTyped(KeyEvent event) {
		}
	}

	void disableButtons() {
		// A wait cursor is set only for non-modal dialogs.
		if (!isModal())
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		ok.setEnabled(false);
	}
	synchronized void ok_Clicked(ActionEvent event) {
		disableButtons();
		result = "OK";
		cont = true;
		setVisible(false);
		notifyAll();
	}

	Dimension commonButtonSize() {
		return ok.oldPreferredSize();
	}
	/**
	 * Builds everything but leaves ok unplaced. awtStuff then puts it in a centred panel at the
	 * South position.
	 */
	void awtStuffNoButtonLayout() {
		setFont(m_Font);
		setBackground(Color.lightGray);
		imageViewer1 = new ImageViewer("info.gif");
		message = new WrappingLabel();
		setLayout(new BorderLayout(12, 6));
		Container panel1 = new Panel();
		panel1.setLayout(new FlowLayout(FlowLayout.LEFT, 12, 0));
		panel1.add(imageViewer1);
		panel1.add(message);
		add("North", panel1);
		ok = new CommonButton(this, TEXT.get("ok"));
		Action action = new Action();
		ok.addActionListener(action);
		Key key = new Key();
		ok.addKeyListener(key);
		ok.requestFocus();
	}
	void awtStuff() {
		awtStuffNoButtonLayout();
		Container panel1 = new Panel();
		panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 2));
		panel1.add(ok);
		add("South", panel1);
	}
	public Insets getInsets() {
		Insets insets = super.getInsets();
		return new Insets(
			insets.top + 6,
			insets.left + 6,
			insets.bottom + 6,
			insets.right + 6);
	}
	/**
	 * Centres the dialog over the parent. For example, a parent 800 wide at x=100 with a dialog
	 * 300 wide gives x = (800-300)/2 + 100 = 350.
	 */
	protected void center() {
		Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(
			(getParent().getSize().width - getSize().width) / 2 + getParent().getLocation().x,
			(getParent().getSize().height - getSize().height) / 2 + getParent().getLocation().y);

	}
	public String doModal() {
		cont = false;
		// OK is enabled again because ok_Clicked disabled it on the previous showing.
		ok.setEnabled(true);
		this.pack();
		setVisible(true);
		return getResult();
	}
	public void setVisible(boolean b) {
		if (b) {
			center();
			super.setVisible(true);
		} else {
			super.setVisible(false);
		}
	}
	public void setMessage(String message) {
		this.message.setText(message);
		this.message.invalidate();
		this.message.getParent().validate();
	}
	/**
	 * Blocks the caller until OK sets cont; interrupts are ignored and waiting resumes. doModal
	 * clears cont and enables OK again, so each showing waits for its own OK.
	 */
	public synchronized String getResult() {
		while (!cont)
			try {
				wait();
			} catch (InterruptedException e) {
			}
		return result;
	}
}
