import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;

/**
 * Welcome page built on WizardDialog, with three stacked text labels.
 */
public class Welcome extends WizardDialog{
  
  WrappingLabel message1;
  
  WrappingLabel message2;
  
  WrappingLabel message3;
  
  String messageText1=TEXT.get("Welcome.messageText1");
  
  String messageText2=TEXT.get("Welcome.messageText2");
  
  String messageText3=TEXT.get("Welcome.messageText3");
  
/**
 * Constructor.
 * @param parent The parent.
 * @param image The image.
 * @param modal true for modal, false for non-modal.
 */
public Welcome(Frame parent, Image image, boolean modal) {
  // Both title-less constructors fall back to the translated default window title.
  this(parent, image, TEXT.get("Welcome.windowTitle"), modal);
  }
  
/**
 * Constructor.
 * @param parent The parent.
 * @param image The image.
 * @param title The window title.
 * @param modal true for modal, false for non-modal.
 */
public Welcome(Frame parent, Image image, String title, boolean modal)
{ super(parent, image, title, modal);
  buildContentPanel();
}

/**
 * Constructor.
 * @param parent The parent.
 * @param modal true for modal, false for non-modal.
 */
public Welcome(Frame parent, boolean modal) {
  this(parent, TEXT.get("Welcome.windowTitle"), modal);
  }
  
/**
 * Constructor.
 * @param parent The parent.
 * @param title The window title.
 * @param modal true for modal, false for non-modal.
 */
public Welcome(Frame parent, String title, boolean modal)
{ super(parent, title, modal);
  buildContentPanel();
}

/**
 * Build the panel that the text and any other data goes on and add it to
 * the content panel of the super class.
 */
private void buildContentPanel(){
  Container content = new Panel();
  content.setLayout(new BorderLayout(3,25));
  
  // The first page has no previous step, so Back is both disabled and hidden.
  back.setEnabled(false);
            
  message1 = new WrappingLabel(messageText1);
  // All three labels wrap at 60 characters.
  message1.setCharsPerLine(60);
  
  message2 = new WrappingLabel(messageText2);
  message2.setCharsPerLine(60);
  
  message3 = new WrappingLabel(messageText3);
  message3.setCharsPerLine(60);
  
  
  //layout the components
  
  content.add("North",message1);
  
  content.add("Center",message2);
  
  content.add("South",message3);
  
  // "Content" is a constraint name interpreted by the wizard layout manager.
  add("Content",content);
  // showButton expects the uppercase result names such as BACK, not the lowercase action commands.
  showButton("BACK",false);
}

/**
 * Invalidating and then validating the parent makes the layout recompute the label's height for
 * new text. The label must already be added, or getParent() is null.
 */
public void setMessage1 (String s)
{
  message1.setText(s);
  message1.invalidate();
  message1.getParent().validate();
}

public void setMessage2 (String s)
{
  message2.setText(s);
  message2.invalidate();
  message2.getParent().validate();
}

public void setMessage3 (String s)
{
  message3.setText(s);
  message3.invalidate();
  message3.getParent().validate();
}

}
