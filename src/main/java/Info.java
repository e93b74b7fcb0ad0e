/*
 * Shows a message box with an image, wrapped text and one OK button, centered on its parent.
 * Clicking OK, or releasing Enter while OK has focus, hides the dialog, sets cont and wakes
 * waiters. getResult blocks its caller in wait() until that happens and then returns "OK". It must
 * not be called on the thread that delivers OK's events, because that thread has to set cont. cont
 * is never cleared, so after the first OK, getResult returns at once.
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

public class Info extends ITJDialog {

  class Action implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      if (event.getSource() == ok)
        ok_Clicked(event);
    }
  }

  class Key implements KeyListener {
    /**
     * Only the release of Enter on the OK button counts, and ok_Clicked is passed null because it
     * does not read the event.
     */
    public void keyPressed(KeyEvent event) {

    }
    public void keyReleased(KeyEvent event) {
       if ((event.getKeyCode() == KeyEvent.VK_ENTER) && (event.getSource() == ok))
         ok_Clicked(null);
    }
    public void keyTyped(KeyEvent event) {

    }
  }

  boolean cont = false;

  ImageViewer imageViewer1;
  WrappingLabel wrappingLabel1;
  Button ok;
  String image = "info.gif";

  public Info(Frame parent, boolean modal)
  {
    this(parent, TEXT.get("Info.windowTitle"), modal);
  }

  public Info(Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);
    awtStuff();
  }

  /**
   * The wait cursor is set only for a modeless dialog.
   */
  void disableButtons() {
    if (!isModal()) {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
    ok.setEnabled(false);
  }

  /**
   * Synchronized because notifyAll needs the monitor that getResult waits on.
   */
  synchronized void ok_Clicked(ActionEvent event) {
    disableButtons();
    setVisible(false);
    cont = true;
    notifyAll();
  }

  private void awtStuff() {
    setFont(WizardLayoutManager.DEFAULT_FONT);
    setBackground(Color.lightGray);
    imageViewer1 = new ImageViewer(image);
    ok = new Button(TEXT.get("ok")) {
      // Widens the button's preferred size by 20 pixels beyond what its label needs.
      public Dimension getPreferredSize() {
        Dimension sz = super.getPreferredSize();
        sz.width += 20;
        return sz;
      }
    };
    ok.requestFocus();
    wrappingLabel1 = new WrappingLabel();
    setLayout(new BorderLayout(12, 6));
    Container dpnlcontent = new Panel();
    dpnlcontent.setLayout(new FlowLayout(FlowLayout.LEFT, 12, 0));
    dpnlcontent.add(imageViewer1);
    dpnlcontent.add(wrappingLabel1);
    Container dpnlOkCancel = new Panel();
    dpnlOkCancel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 2));
    dpnlOkCancel.add(ok);

    add("North", dpnlcontent);
    add("South", dpnlOkCancel);

    Action aActionListener = new Action();
    ok.addActionListener(aActionListener);
    Key aKeyListener = new Key();
    ok.addKeyListener(aKeyListener);
  }

  public Insets getInsets() {
    Insets insets = super.getInsets();
    // Adds a 6-pixel margin on every side inside the frame insets.
    return new Insets(insets.top + 6, insets.left + 6, insets.bottom + 6, insets.right + 6);
  }

  public void setMessage(String msg) {
    wrappingLabel1.setText(msg);
    wrappingLabel1.invalidate();
    wrappingLabel1.getParent().validate();
  }

  /**
   * Centers on the parent using the current sizes. With a parent of 800x600 at (100,50) and a
   * dialog of 300x200, the dialog goes to (350,250). The dialog's size must already be set, or its
   * top-left corner lands at the center.
   */
  protected void center() {
    setLocation((getParent().getSize().width - getSize().width) / 2 + getParent().getLocation().x,
        (getParent().getSize().height - getSize().height) / 2 + getParent().getLocation().y);
  }

  public void setVisible(boolean show) {
    if (show) {
      center();
      super.setVisible(true);
    } else {
      super.setVisible(false);
    }
  }

  public void setImage(String filename) {
    // Loads the image through the default Toolkit from a file path, not from a URL or a class
    // resource.
    imageViewer1.setImage(Toolkit.getDefaultToolkit().getImage(filename));
    imageViewer1.invalidate();
    imageViewer1.getParent().validate();
  }

  public synchronized String getResult() {
    // The loop checks cont again after every wake-up, and wait exceptions are swallowed, so only
    // ok_Clicked ends the wait.
    while (!cont) {
      try {
        wait();
      } catch (Exception e) {
      }
    }
    return "OK";
  }

}
