/*
 * Shows a wizard page that asks for a folder name, with a text field holding the current name
 * above a list of existing folders. The field starts with a looked-up default text. Callers fill
 * the list with addFolder or addFolderList, which write straight to the List widget. An action
 * event from the list, which AWT fires on double-click or Enter, copies the selected entry into
 * the field. getFolder returns whatever the field holds, whether the user typed it or it was
 * picked from the list.
 */
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

public class Folder extends WizardDialog
{
    class Action implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            if (event.getSource() == list1)
                list1_DblClicked(event);
        }
    }

    WrappingLabel label1;
    TextField textField1;
    WrappingLabel label2;
    WrappingLabel message;
    List list1;
    String messageText = TEXT.get("Folder.messageText");
    String folder = TEXT.get("Folder.folder");
    /**
     * Read only while buildContentPanel runs; addFolder and addFolderList add to list1 and leave
     * this vector unchanged.
     */
    Vector folders = new Vector();

    public Folder(Frame parent, Image image, boolean modal)
    {
        this(parent, image, TEXT.get("Folder.windowTitle"), modal);
    }

    public Folder(Frame parent, Image image, String title, boolean modal)
    {
        super(parent, image, title, modal);
        buildContentPanel();
    }

    public Folder(Frame parent, boolean modal)
    {
        this(parent, TEXT.get("Folder.windowTitle"), modal);
    }

    public Folder(Frame parent, String title, boolean modal)
    {
        super(parent, title, modal);
        buildContentPanel();
    }

    private void buildContentPanel()
    {
        Container compContentPanel = new Panel();
        GridBagLayout lay = new GridBagLayout();
        compContentPanel.setLayout(lay);

        label1 = new WrappingLabel(TEXT.get("Folder.label1"));
        textField1 = new TextField(folder);
        label2 = new WrappingLabel(TEXT.get("Folder.label2"));
        message = new WrappingLabel(messageText);
        list1 = new List(0,false);

        for(Enumeration e = folders.elements(); e.hasMoreElements();)
            list1.add((String)e.nextElement());

        GridBagConstraints cons = new GridBagConstraints();
        cons.gridx = 0;
        cons.gridy = GridBagConstraints.RELATIVE;
        cons.weightx = 1.0D;
        cons.weighty = 1.0D;
        cons.insets = new Insets(2,2,2,2);
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.gridwidth = GridBagConstraints.REMAINDER;

        // Cloning keeps the overrides gridy=0 and anchor NORTH on the message alone; the later
        // components keep gridy RELATIVE and stack below it in insertion order.
        GridBagConstraints consSpecial = (GridBagConstraints)cons.clone();
        consSpecial.gridy = 0;
        consSpecial.anchor = GridBagConstraints.NORTH;
        lay.setConstraints(message, consSpecial);
        compContentPanel.add(message);

        lay.setConstraints(label1, cons);
        compContentPanel.add(label1);

        lay.setConstraints(textField1, cons);
        compContentPanel.add(textField1);

        lay.setConstraints(label2, cons);
        compContentPanel.add(label2);

        // The list takes the last row and fills both ways. With weighty 4 against 1 for each of
        // the four rows above, it gets 4 of 8 weight units, half the extra height.
        cons.gridheight = GridBagConstraints.REMAINDER;
        cons.fill = GridBagConstraints.BOTH;
        cons.weighty = 4;
        lay.setConstraints(list1, cons);
        compContentPanel.add(list1);

        add("Content", compContentPanel);

        Action aActionListener = new Action();
        list1.addActionListener(aActionListener);
    }

    /**
     * getSelectedItem returns null when nothing is selected, so the field would then be set from
     * null.
     */
    void list1_DblClicked(ActionEvent event)
    {
        textField1.setText(list1.getSelectedItem());
    }

    public void setMessage(String msg)
    {
        message.setText(msg);
        message.invalidate();
        message.getParent().validate();
    }

    public void addFolder(String path)
    {
        list1.add(path);
    }

    /**
     * Every element must be a String, or the cast throws ClassCastException after the earlier
     * elements were already added.
     */
    public void addFolderList(Vector filelist)
    {
        for(int i=0; i < filelist.size(); i++)
            list1.add((String)filelist.elementAt(i));
    }

    public void setFolder(String path)
    {
        textField1.setText(path);
    }

    public String getFolder()
    {
        return textField1.getText();
    }
}//end of class Folder
