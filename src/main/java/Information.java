/*
 * Shows a wizard page with a wrapped heading above a read-only text area of 10 rows by 50 columns
 * that holds a longer body of text. When the text area gains focus, it passes focus to the next
 * component, so keyboard focus moves past it.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class Information extends WizardDialog 
implements FocusListener
{
    WrappingLabel message1;
    TextArea textArea1;
    String messageText1 = "";
    String messageText2 = "";
    String result = "CANCEL";

    public Information(Frame parent, Image image, boolean modal)
    {
        this(parent, image, TEXT.get("Information.windowTitle"), modal);
    }

    public Information(Frame parent, Image image, String title, boolean modal)
    {
        super(parent, image, title, modal);
        buildContentPanel();
    }

    public Information(Frame parent, boolean modal)
    {
        this(parent, TEXT.get("Information.windowTitle"), modal);
    }

    public Information(Frame parent, String title, boolean modal)
    {
        super(parent, title, modal);
        buildContentPanel();
    }

    private void buildContentPanel()
    {
        Container compContentPanel = new Panel();
        // Leaves 3 pixels of horizontal and 25 pixels of vertical gap, which separates the heading
        // from the text area.
        compContentPanel.setLayout(new BorderLayout(3, 25));

        message1 = new WrappingLabel();
        compContentPanel.add("North", message1);

        textArea1 = new TextArea(10, 50);
        textArea1.setEditable(false);
        textArea1.addFocusListener(this);
        compContentPanel.add("Center", textArea1);

        add("Content", compContentPanel);
    }

    public void setMessage1(String msg)
    {
        message1.setText(msg);
        message1.invalidate();
        message1.getParent().validate();
    }

    public void setMessage2(String txt)
    {
        // Replaces the whole text; no new layout is needed because the text area's size comes from
        // its row and column counts, not its content.
        textArea1.setText(txt);
    }

    public void focusGained(FocusEvent be)
    {
        // Moves focus to the next component in traversal order, so the text area never keeps
        // keyboard focus.
        textArea1.transferFocus();   /*transfer focus to next component*/
    }

    public void focusLost(FocusEvent be)
    {
    }

}//end of class Information
