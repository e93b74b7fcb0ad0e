/*
 * Shows a wizard page where the user picks a destination drive from a choice box, with the
 * destination shown as the drive string joined directly to a directory string. Callers store
 * defaults with setDefaultDirectory and setDefaultDriveLetter and fill the choice with
 * setDriveList. setVisible(true) then copies the stored values into the widgets. A selection
 * change updates m_Drive and the shown path through the Item listener. getDisplayString and
 * getSelectedDrive read the result back. Init must run before buildContentPanel, because the panel
 * builds its labels from the message texts that Init loads.
 */
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

public class DriveDest extends WizardDialog
{
    /**
     * Forwards item events to onDriveChanged only when they come from the drive choice, so the
     * listener could be shared with other components without reacting to them.
     */
    class Item implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            if (e.getSource() == m_DriveChoice)
                onDriveChanged(e);
        }
    }

    /**
     * Holds the Vector last passed to setDriveList, whose elements are cast to DriveObject there.
     */
    Vector m_driveList = new Vector();
    WrappingLabel m_message2;
    WrappingLabel m_message1;
    BorderPanel m_borderPanel1;
    Label m_DestDir;
    Choice m_DriveChoice = new Choice();
    /**
     * m_Drive and m_Dir are joined with no separator, so drive "C:" and directory "\Apps" display
     * as "C:\Apps"; the directory must carry its own leading separator.
     */
    String m_Dir = "";
    String m_Drive = "";
    String m_messageText1 = "";
    String m_messageText2 = "";
    String m_borderPanel1Text = TEXT.get("DriveDest.borderPanel1");

    public DriveDest(Frame parent, Image image, boolean modal)
    {
        this(parent, image, TEXT.get("DriveDest.windowTitle"), modal);
    }

    /**
     * Init fills the message texts through the overridable getMessageText and getDirectionsText
     * before buildContentPanel reads them, so a subclass's text appears in the labels.
     */
    public DriveDest(Frame parent, Image image, String title, boolean modal)
    {
        super(parent, image, title, modal);
        Init();
        buildContentPanel();
    }

    public DriveDest(Frame parent, boolean modal)
    {
        this(parent, TEXT.get("DriveDest.windowTitle"), modal);
    }

    public DriveDest(Frame parent, String title, boolean modal)
    {
        super(parent, title, modal);
        Init();
        buildContentPanel();
    }

    /**
     * The setters only store strings, so the label and the choice are brought up to date here each
     * time the page is shown. The loop selects the first item equal to m_Drive ignoring case, so
     * "c:" matches "C:". With no match, the choice keeps its current selection while the label
     * still shows m_Drive.
     */
    public void setVisible(boolean visible)
    {
        if(visible)
        {
            setDirectoryString(m_Drive+m_Dir);

            int lNum = m_DriveChoice.getItemCount();
            String lCur = "";
            for(int i = 0; i < lNum; i++)
            {
                lCur = m_DriveChoice.getItem(i);
                if (m_Drive.equalsIgnoreCase(lCur))
                {
                    m_DriveChoice.select(i);
                    break;
                }
            }
        }
        super.setVisible(visible);
    }

    void Init()
    {
        m_messageText1 = getMessageText();
        m_messageText2 = getDirectionsText();
    }

    void buildContentPanel()
    {
        Container compContentPanel = new Panel();
        GridBagLayout lay = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        compContentPanel.setLayout(lay);

        m_message1 = new WrappingLabel(m_messageText1);
        m_message2 = new WrappingLabel(m_messageText2);
        m_message1.setFont(WizardLayoutManager.DEFAULT_FONT);
        m_message2.setFont(WizardLayoutManager.DEFAULT_FONT);

        m_borderPanel1 = new BorderPanel();
        m_borderPanel1.setLabel(m_borderPanel1Text);
        m_borderPanel1.setAlignStyle(0);
        m_borderPanel1.setFont(WizardLayoutManager.DEFAULT_FONT);
        // At this point m_Dir is still its initial "", so the label starts empty and gets its text
        // on the first setVisible(true).
        m_DestDir  = new Label(m_Dir);
        m_borderPanel1.setLayout(new BorderLayout(3, 7));
        m_borderPanel1.add("West", m_DestDir);
        Container lp = new Panel();
        lp.add(m_DriveChoice);
        m_borderPanel1.add("East", lp);

        cons.gridx = 0;
        cons.gridy = GridBagConstraints.RELATIVE;
        cons.weightx = 1.0D;
        cons.weighty = 1.0D;
        cons.insets = new Insets(2, 2, 2, 2);
        cons.fill = GridBagConstraints.BOTH;
        // REMAINDER makes each component take a whole row, so the three stack vertically.
        cons.gridwidth = GridBagConstraints.REMAINDER;

        lay.setConstraints(m_message1, cons);
        compContentPanel.add(m_message1);
        lay.setConstraints(m_message2, cons);
        compContentPanel.add(m_message2);

        cons.anchor = GridBagConstraints.SOUTH;
        // REMAINDER makes the border panel the last row; HORIZONTAL keeps it from
        // stretching vertically while the messages take the extra height.
        cons.gridheight = GridBagConstraints.REMAINDER;
        cons.fill = GridBagConstraints.HORIZONTAL;
        lay.setConstraints(m_borderPanel1, cons);
        compContentPanel.add(m_borderPanel1);

        add("Content", compContentPanel);

        // The listener is attached only once the choice is built, so filling the choice in
        // setDriveList later goes through the same component.
        Item item1 = new Item();
        m_DriveChoice.addItemListener(item1);
    }

    /**
     * getSelectedItem returns null when the choice has no items; in that case m_Drive and the
     * shown path stay as they were.
     */
    void onDriveChanged(ItemEvent event)
    {
        String lNewDrive = m_DriveChoice.getSelectedItem();
        if(lNewDrive != null)
        {
            m_Drive = lNewDrive;
            setDirectoryString(m_Drive + m_Dir);
        }
    }

    /**
     * The text is replaced and the parent laid out again, because wrapped text of a different
     * length can need a different height.
     */
    public void setMessage1(String msg)
    {
        m_message1.setText(msg);
        m_message1.invalidate();
        m_message1.getParent().validate();
    }

    public void setMessage2(String msg)
    {
        m_message2.setText(msg);
        m_message2.invalidate();
        m_message2.getParent().validate();
    }

    /**
     * Only stores the value; the visible label changes on the next setVisible(true) or drive
     * change.
     */
    public void setDefaultDirectory(String defaultDir)
    {
        m_Dir = defaultDir;
    }

    public void setDefaultDriveLetter(String driveLetter)
    {
        m_Drive = driveLetter;
    }

    public String getDisplayString()
    {
        return m_Drive+m_Dir;
    }

    public void setBorderPanel1(String text)
    {
        m_borderPanel1.setLabel(text);
        m_borderPanel1.invalidate();
        m_borderPanel1.getParent().validate();
    }//end of setBorderPanel1

    private void setDirectoryString(String text)
    {
        m_DestDir.setText(text);
        m_DestDir.invalidate();
        m_DestDir.getParent().validate();
    }

    /**
     * Both branches return m_Drive, so the result is null only if null was stored through
     * setDefaultDriveLetter.
     */
    public String getSelectedDrive()
    {
        if(m_Drive != null)
            return m_Drive;
        else
            return null;
    }

    /**
     * Names that are null are skipped. When os.name contains "windows" in any case, only the first
     * two characters of each name are kept, so "C:\" becomes "C:"; each name must then have at
     * least two characters. Other systems use the full name, such as "/home".
     */
    public void setDriveList(Vector driveList)
    {
        m_driveList = driveList;
        m_DriveChoice.removeAll();
        String os = System.getProperty("os.name");
        for(Enumeration e = driveList.elements(); e.hasMoreElements();)
        {
            String name = ((DriveObject)e.nextElement()).getName();
            if(name != null)
            {
                if(os.toLowerCase().indexOf("windows") != -1)
                    m_DriveChoice.add(name.substring(0,2));
                else
                    m_DriveChoice.add(name);
            }
        }
        // Fallback order: the stored drive, then "C:", then "/"; select on a missing item leaves
        // the selection as it was. The drive selected is then the stored drive.
        if(m_Drive.length()>0)
        {
            m_DriveChoice.select(m_Drive);
        }
        if (m_DriveChoice.getSelectedIndex() == -1)
        {
            m_DriveChoice.select("C:");
        }
        if (m_DriveChoice.getSelectedIndex() == -1)
        {
            m_DriveChoice.select("/");
        }
        // With an empty choice the index stays -1 and m_Drive keeps its earlier value.
        if (m_DriveChoice.getSelectedIndex() != -1)
            m_Drive = m_DriveChoice.getSelectedItem();
    }

    /**
     * Overridable hooks for the two message texts; Init calls them during construction.
     */
    protected String getDirectionsText()
    {
        return TEXT.get("DriveDest.messageText2");
    }

    protected String getMessageText()
    {
        return TEXT.get("DriveDest.messageText1");
    }
}//end of class DriveDest
