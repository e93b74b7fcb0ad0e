/*
 * A welcome-step dialog with absolutely positioned parts: a side image, three wrapped text labels,
 * a separator line and Back, Next and Cancel buttons. The setters only store text and the image in
 * fields, and addNotify pushes them into newly built components. A click, or Enter on a focused
 * button, records "BACK", "NEXT" or "CANCEL" in result, disables the buttons and raises the cont
 * flag. Another thread waits in getResult until that flag is set. Closing the window raises the
 * flag without touching result, so before any button press it reports the default "CANCEL".
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WebWelcome extends Dialog
{

  /**
   * Completion flag polled by getResult(). It is written on the event thread, so it is volatile
   * for the polling thread to see the change.
   */
  volatile boolean cont = false;
  Button next;
  Button cancel;
  Button back;
  WrappingLabel message3;
  WrappingLabel message2;
  WrappingLabel message1;
  Line line;
  ImageViewer imageViewer;
  /**
   * A modal dialog is hidden by the click handlers instead, so only a modeless one shows the wait
   * cursor. Disabling all three buttons keeps a second click from overwriting result.
   */
  void disableButtons() 
  {
    if (!isModal())
      setCursor (new Cursor(Cursor.WAIT_CURSOR));
    back.setEnabled(false);
    next.setEnabled(false);
    cancel.setEnabled(false);
  }
  void back_Clicked(ActionEvent event) 
  {
    // result is written before cont because getResult returns as soon as it sees cont true and
    // reads result then. Hiding a modal dialog lets the call that showed it return.
    result = "BACK";
    disableButtons();
    if (isModal())
      setVisible(false);
    cont = true;
  }
  void cancel_Clicked(ActionEvent event) 
  {
    result = "CANCEL";
    disableButtons();
    if (isModal())
      setVisible(false);
    cont = true;
  }
  void next_Clicked(ActionEvent event) 
  {
    result = "NEXT";
    disableButtons();
    if (isModal())
      setVisible(false);
    cont = true;
  }
  void Dialog1_WindowClosing(WindowEvent event) 
  {
    // result is left as it was, which is "CANCEL" unless a button was pressed earlier.
    setVisible(false);
    cont = true;
  }

  public WebWelcome(Frame parent, boolean modal) 
  {
    super(parent, modal);
  }
  public void addNotify( ) 
  {
    super.addNotify();

    // Adjust components according to the insets
    setLayout(null);
    setVisible( false );
    // The client area is 480 by 335. Adding the insets keeps that size whatever the border
    // thickness, and each setBounds below is offset by the left and top insets for the same
    // reason.
    setSize( getInsets().left + getInsets().right + 480, 
               getInsets().top + getInsets().bottom + 335 );
    
    setFont(new Font("Helvetica", Font.PLAIN, 11));
    setBackground(Color.lightGray);
    line = new Line();
    line.setBounds(getInsets().left + 16, getInsets().top + 286, 445, 2 );
    add(line);
    next = new Button();
    next.setLabel("Next >");
    next.setBounds(getInsets().left + 300, getInsets().top + 300, 75, 25 );
    next.setFont(new Font("Dialog", Font.PLAIN, 11));
    add(next);
    cancel = new Button();
    cancel.setLabel("Cancel");
    cancel.setBounds(getInsets().left + 385, getInsets().top + 300, 75, 25 );
    cancel.setFont(new Font("Dialog", Font.PLAIN, 11));
    add(cancel);
    back = new Button();
    back.setLabel("< Back");
    back.setBounds(getInsets().left + 225, getInsets().top + 300, 75, 25 );
    back.setFont(new Font("Dialog", Font.PLAIN, 11));
    add(back);
    back.setEnabled(false);
    // The image field is read only here, so setImage has an effect only if it is called before the
    // dialog is first displayed.
    imageViewer = new ImageViewer( image);
    imageViewer.setBounds(getInsets().left + 16, getInsets().top + 15, 120, 260 );
    
    add(imageViewer);
    message3 = new WrappingLabel();
    message3.setBounds(getInsets().left + 155, getInsets().top + 195, 303, 180 );
    message3.setFont(new Font("Helvetica", Font.PLAIN, 11));
    add(message3);
    message2 = new WrappingLabel();
    message2.setBounds(getInsets().left + 155, getInsets().top + 100, 303, 140 );
    message2.setFont(new Font("Helvetica", Font.PLAIN, 11));
    add(message2);
    message1 = new WrappingLabel();
    message1.setBounds(getInsets().left + 155, getInsets().top + 15, 303, 175 );
    message1.setFont(new Font("Dialog", Font.PLAIN, 11));
    add(message1);
    
    addWindowListener(new Window(this));

    // Register the Action Listeners
    Action lAction = new Action();
    next.addActionListener(lAction);
    cancel.addActionListener(lAction);
    back.addActionListener(lAction);

    Key lKey = new Key();
    next.addKeyListener(lKey);
    cancel.addKeyListener(lKey);
    back.addKeyListener(lKey);


    next.setLabel (TEXT.get("Next"));
    back.setLabel(TEXT.get("Back"));
    cancel.setLabel(TEXT.get("Cancel"));
    next.requestFocus();
    
    // Only text set through the setters before this point appears. Later setMessage calls change
    // just the fields, while setTitle also updates the window.
    message1.setText(messageText1);
    message2.setText(messageText2);
    message3.setText(messageText3);
    setTitle(windowTitle);
    
    // Sets the location of the window in relation to the parent's component.

    int width = getParent().getSize().width;
    int height = getParent().getSize().height;

    // Centred on the parent's screen bounds, as show() does; on the first show the size is set only
    // here.
    setLocation(getParent().getLocation().x + (width -getSize().width)/2, getParent().getLocation().y + (height - getSize().height)/2);
  }

  public WebWelcome(Frame parent, String title, boolean modal) 
  {
    this(parent, modal);
    setTitle(title);

  }

  public void show( )
  {
    
    Rectangle bounds = getParent().getBounds();

    Rectangle abounds = getBounds();

    // Example: a parent at x 100 with width 800 and a dialog width of 490 give x = 100 + (800 -
    // 490) / 2 = 255. A dialog wider than its parent gets a negative offset and sits to the left
    // of it.
    setLocation( bounds.x + (bounds.width - abounds.width)/ 2,
                 bounds.y + (bounds.height - abounds.height)/2);

    super.show();

  }

    /**
   * Adapter to handle Window events for Dialog1.
   */
  static class Window extends WindowAdapter
  {
    private WebWelcome owner;

    public void windowClosing(WindowEvent event)
    {
      if (event.getSource() == owner) 
        owner.Dialog1_WindowClosing(event);
    }

    Window(WebWelcome owner)
    {
      this.owner = owner;
    }
  } 
  
  /**
   * Handle Action events.
   */
  class Action implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      Object object = event.getSource();
      if (object == next)
        next_Clicked(event);
      else if (object == cancel)
        cancel_Clicked(event);
      else if (object == back)
        back_Clicked(event);
    }
  }

  class Key implements KeyListener
  {
    public void keyPressed(KeyEvent event) 
    {
    }
    public void keyReleased(KeyEvent event) 
    {
      // Releasing Enter while a button has focus acts like clicking it. The handlers ignore their
      // event argument, so null is passed.
      if (event.getKeyCode() == KeyEvent.VK_ENTER)
      {
        Object object = event.getSource();
        if (object == next)
          next_Clicked(null);
        else if (object == cancel)
          cancel_Clicked(null);
        else if (object == back)
          back_Clicked(null);
      }
    }
    public void keyTyped(KeyEvent event) 
    {
    }
  }
  
  String messageText1=TEXT.get("Welcome.messageText1");
  
  String messageText2=TEXT.get("Welcome.messageText2");
  
  String messageText3=TEXT.get("Welcome.messageText3");
  
  String windowTitle=TEXT.get("Welcome.windowTitle");
  
  /**
   * This default is what getResult returns when the window is closed before any button is pressed.
   */
  String result = "CANCEL";
  
  Image image;
  
  public void setMessage1 (String s)
  { messageText1 = s; }
  
  public void setMessage2 (String s)
  { messageText2 = s; }
  
  public void setMessage3 (String s)
  { messageText3 = s; }
  
  /**
   * windowTitle keeps the title so addNotify can apply it again. The titled constructor calls this
   * after the field initializers have run, so its title replaces the default from TEXT.
   */
  public void setTitle (String s)
  { windowTitle = s;
    super.setTitle(s);}      

  public String getResult()
  { 
    // Checks every 100 ms. An interrupt is swallowed and the loop keeps waiting, so it returns
    // only after a button handler or window closing sets cont.
    while (!cont)
    { try
      { Thread.sleep(100);
      }
      catch (Exception e)
      { 
      }
    }
    return result; 
  }
  public void setImage(Image i)
  { image = i; }
}
