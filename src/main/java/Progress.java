/*
 * A dialog showing install progress: two message lines, a progress bar and a Cancel button.
 * Program.install passes each file set to setFileSet before installing it. Pressing Cancel then
 * calls copyFileSetCancel on that set, records "CANCEL" as the result and closes the dialog. The
 * result stays "OK" until Cancel is pressed.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Progress extends ITJDialog {
  Label message;
  Label message2;
  Button cancel;
  ProgressBar progressBar1;

  /**
   * Routes button events by source, and only the Cancel button triggers an action.
   */
  class Action implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object object = e.getSource();
      if (object == cancel)
        cancel_Clicked(e);
    }
  }

  String messageText = TEXT.get("Progress.messageText");
  String result = "OK";
  FileSet fileSet;
  public Progress(Frame parent, boolean modal) {
    this(parent, TEXT.get("Progress.windowTitle"), modal);
  }

  public Progress(Frame parent, String title, boolean modal) {
    super(parent, title, modal);

    awtStuff();
  }

  void cancel_Clicked(ActionEvent e) {
    result = "CANCEL";
    // setFileSet must have been called first, because this call dereferences fileSet.
    fileSet.copyFileSetCancel();
    dispose();
  }

  public void setProgress(int percent) {
    progressBar1.setPercent(percent);
  }

  private void awtStuff() {
    this.setFont(WizardLayoutManager.DEFAULT_FONT);
    this.setBackground(Color.lightGray);
    Panel panel;
    this.setLayout(new BorderLayout(0, 8));
    message = new Label(messageText);
    message2 = new Label();
    // The Cancel button's preferred width is 20 pixels wider than its label needs.
    cancel = new Button(TEXT.get("Cancel")) {
      public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        return new Dimension(d.width+20, d.height);
      }
    };
    progressBar1 = new ProgressBar();

    progressBar1.setBoxColors(Color.black, Color.black);
    progressBar1.setBackgroundColors(new Color(64, 64, 64), new Color(64, 64, 64));
    progressBar1.setBarColor(new Color(0, 128, 255));
    progressBar1.setTextColors(Color.yellow, Color.black);

    Action action = new Action();
    cancel.addActionListener(action);

    // North
    panel = new Panel();
    // Two rows with a one-pixel vertical gap stack the main message above the secondary one.
    panel.setLayout(new GridLayout(2, 1, 0, 1));
    panel.add(message);
    panel.add(message2);
    this.add("North", panel);

    // Center
    this.add("Center", progressBar1);

    // South
    panel = new Panel();
    panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    panel.add(cancel);
    this.add("South", panel);
  }

  public Insets getInsets() {
    Insets insets = super.getInsets();
    // Adds a 6-pixel margin on every side of the dialog's own insets.
    return new Insets(insets.top+6, insets.left+6, insets.bottom+6, insets.right+6);
  }

  public void setMessage(String text) {
    message.setText(text);
  }
  public void setMessage2(String text) {
    message2.setText(text);
  }
  public String getResult() {
    return result;
  }

  public void setFileSet(FileSet fs) {
    fileSet = fs;
  }

  public void show() {
    Rectangle parentR = getParent().getBounds();
    Rectangle thisR = getBounds();
    // Places the dialog 50 pixels in from the parent's bottom-right corner. For a parent at x 100
    // with width 800 and a dialog 300 wide, x is 100 + 500 - 50 = 550.
    setLocation(parentR.x+(parentR.width-thisR.width)-50, parentR.y+(parentR.height-thisR.height)-50);
    super.show();
  }
}
