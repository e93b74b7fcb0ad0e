/*
 * A wizard dialog page that asks the user to accept a license. It shows a wrapping label on top, a
 * read-only text area in the middle and a second label below, and it relabels the inherited next
 * and cancel buttons as Yes and No. Each constructor hands off to WizardDialog and then calls
 * buildContentPanel. Afterwards, setLicenseFile or setLicenseText fills the text area, and
 * setMessage1 and setMessage2 replace the label texts.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextArea;

public class License extends WizardDialog
{
  WrappingLabel message2; 
  WrappingLabel message1; 
  TextArea textArea1;
  String messageText1 = TEXT.get("License.messageText1");
  String messageText2 = TEXT.get("License.messageText2");
  String messageText3 = "";
  

  public License(Frame oParentFrame, Image im, boolean bModal)
  {
    this(  oParentFrame,im, TEXT.get("License.windowTitle"),bModal);
  }

  public License(Frame oParentFrame,Image im, String sTitle
    ,boolean bModal)
  {
    super(oParentFrame,im,  sTitle, bModal);
    // This runs after super returns, so the messageText1 and messageText2 field initializers have
    // already run and the labels get their texts.
    buildContentPanel();
  }

  public License(Frame oParentFrame, boolean bModal)
  {
    this(  oParentFrame, TEXT.get("License.windowTitle"),bModal);
  }

  public License(Frame oParentFrame, String sTitle
    ,boolean bModal)
  {
    super(oParentFrame, sTitle, bModal);
        buildContentPanel();
    }

protected void buildContentPanel()
  {
      Container panel1;

      panel1 = new Panel();
      panel1.setLayout(new BorderLayout(4, 10));
                next.setLabel(TEXT.get("Yes"));
                cancel.setLabel(TEXT.get("No"));
      message1 = new WrappingLabel();
      message1.setText(messageText1);
      textArea1 = new TextArea(10,50);
      textArea1.setEditable(false);
      message2 = new WrappingLabel();
      message2.setText(messageText2);
      panel1.add("North",message1);
      panel1.add("Center",textArea1);
      panel1.add("South",message2);
  
      add("Content", panel1);     

    }
  

public void setMessage1(String message1)
  {
    this.message1.setText(message1);    
    this.message1.invalidate();
    // The label is invalidated and its parent revalidated so the layout is redone for the new text
    // length.
    this.message1.getParent().validate();

  }
public void setMessage2(String message2)
  {
    this.message2.setText(message2);
    this. message2.invalidate();
    this. message2.getParent().validate(); 
  }
public void setLicenseFile(String f)
{
  String license = Jfile.readAsciiFile(f);
  // The text is appended, not replaced, so a second call adds after what is already shown.
  textArea1.append(license);
}

public void setLicenseText(String text)
{
  textArea1.append(text);
}

 


} //End of the class
