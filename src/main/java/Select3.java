/*
 * Builds a wizard page with a message at the top, a scrollable column of checkboxes keyed by
 * caller-chosen ids, and a bordered row that shows a destination directory beside a Browse button.
 * Callers fill it with addItem and may preset setDirectory and setDriveList, then read the answers
 * back through getDirectory and getItemState. Pressing Browse opens a DirDialog seeded with the
 * current directory and drive list. If that dialog ends with "OK", the chosen path replaces
 * defaultDir and the label is shortened until it fits. Every constructor ends in
 * buildContentPanel, which runs after the field initializers, so messageText is already loaded.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Wizard page with a directory browse field and a list of option checkboxes.
 */
public class Select3 extends WizardDialog {

    WrappingLabel message;
    BorderPanel borderPanel1;
    Label DestDir;
    Button browse;
    Panel selectPanel;

    //---------------------------------------------------------------------------------------
    class Action implements ActionListener {
        /**
         * Only events from the Browse button are handled; any other source is ignored.
         */
        public void actionPerformed(ActionEvent ev) {
            if (ev.getSource() == browse) {
                browseClicked(ev);
            }
        }
    }

    /**
     * Starts empty, so the directory label is blank until setDirectory or a successful browse sets
     * it.
     */
    String defaultDir = "";
    String messageText = TEXT.get("Select3.messageText");
    /**
     * An empty list makes browseClicked add a single home-directory entry. That entry stays in the
     * list, so later clicks reuse it.
     */
    Vector driveList = new Vector();

    /**
     * Maps each id to its Checkbox. Adding an id twice replaces the map entry, but the earlier box
     * stays on screen and can no longer be reached by id.
     */
    Hashtable checkItems = new Hashtable();

    public Select3(Frame p, Image inImage, boolean modal) {
        this(p, inImage, TEXT.get("Select3.windowTitle"), modal);
    }

    public Select3(Frame p, Image inImage, String title, boolean modal) {
        super(p, inImage, title, modal);
        buildContentPanel();
    }

    public Select3(Frame p, boolean modal) {
        this(p, TEXT.get("Select3.windowTitle"), modal);
    }

    public Select3(Frame p, String title, boolean modal) {
        super(p, title, modal);
        buildContentPanel();
    }

    //---------------------------------------------------------------------------------------

    void browseClicked(ActionEvent evt) {
        // The wait cursor stays up for as long as the directory dialog is open and is reset after
        // it returns.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        if (driveList.size() == 0) { // Default, if list not set by caller.
            DriveObject dOb = new DriveObject();
            dOb.setName(System.getProperty("user.home"));
            driveList.addElement(dOb);
        }

        DirDialog dd = new DirDialog((Frame) this.getParent(), true);
        dd.setDriveList(driveList);

        dd.setDirectory(defaultDir);
        dd.pack();
        dd.setVisible(true);

        // Any result other than "OK" leaves both defaultDir and the label as they were.
        if (dd.getResult().equals("OK")) {
            defaultDir = dd.getDirectory();

            // The full path is set first, so the shortening loop runs only when the full text is
            // too wide.
            DestDir.setText(defaultDir);
            DestDir.invalidate();
            // Shorten the displayed path with an ellipsis until it fits beside the browse button
            int len = (defaultDir.length() / 2) - 2;
            // The width allowed is the parent's width minus the button's width minus 40 pixels.
            // For a 30-character path, len starts at 13, so the first candidate is the first 14
            // characters plus "..." plus the last 13. That is 30 characters, no shorter than the
            // original; each later pass removes one character from the tail part. The loop stops
            // once the text fits or len reaches 0.
            while (len > 0 && DestDir.getPreferredSize().width > DestDir.getParent().getSize().width - browse.getSize().width - 40) {
                String temp = defaultDir.substring(0, len + 1) + "..." + defaultDir.substring(defaultDir.length() - len);
                len--;
                DestDir.setText(temp);
            }

            // Lays the bordered row out again so the new label width takes effect.
            borderPanel1.validate();
        }

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // The dialog is disposed only after its result and directory have been read.
        dd.dispose();
        this.requestFocus();

    }


    private void buildContentPanel() {

        Container p = new Panel();

        BorderLayout b1 = new BorderLayout(3, 7);
        p.setLayout(b1);

        message = new WrappingLabel(messageText);

        borderPanel1 = new BorderPanel();
        borderPanel1.setLabel(TEXT.get("Dest.borderPanel1"));
        borderPanel1.setAlignStyle(0);

        DestDir = new Label(defaultDir);

        browse = new Button(TEXT.get("Browse"));

        // Adds 6 pixels of padding on the left and 3 on the right around the checkbox column.
        selectPanel = new Panel() {
            public Insets getInsets() {
                Insets i = super.getInsets();
                return new Insets(i.top, i.left + 6, i.bottom, i.right + 3);
            }
        };

        // Zero rows and one column make each added checkbox a new row of equal height.
        GridLayout grid0 = new GridLayout(0, 1, 2, 2);
        selectPanel.setLayout(grid0);

        // Used to allow NORTH positioning:
        Container tempPan = new Panel();
        BorderLayout tempB = new BorderLayout();
        tempPan.setLayout(tempB);
        // Placing the grid in NORTH keeps the boxes at their preferred height at the top, instead
        // of stretching them over the whole scroll area.
        tempPan.add(BorderLayout.NORTH, selectPanel);

        // ------------------------------------------

        Container scrollPane1 = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
        scrollPane1.add(tempPan);

        p.add(BorderLayout.NORTH, message);

        borderPanel1.setLayout(new BorderLayout(3, 7));
        borderPanel1.add(BorderLayout.WEST, DestDir);
        Panel grid2 = new Panel();
        grid2.add(browse);
        borderPanel1.add(BorderLayout.EAST, grid2);

        p.add(BorderLayout.SOUTH, borderPanel1);
        p.add(BorderLayout.CENTER, scrollPane1);

        add("Content", p);

        browse.addActionListener(new Action());

    }

    /**
     * Invalidating the label and validating its parent makes the new text lay out again.
     */
    public void setMessage(String s) {
        message.setText(s);
        message.invalidate();
        message.getParent().validate();
    }

    /**
     * Used to populate the directory drop-down lists
     */
    public void setDriveList(Vector list) {
        // Keeps the caller's Vector itself rather than a copy. If that Vector is empty,
        // browseClicked adds the home entry to it.
        driveList = list;
    }

    /**
     * Unlike a browse, this shows the full path with no shortening.
     */
    public void setDirectory(String txt) {
        defaultDir = txt;
        DestDir.setText(defaultDir);
        DestDir.invalidate();
        DestDir.getParent().validate();
    }

    public String getDirectory() {
        return defaultDir;
    }

    public void addItem(String id, String inText, boolean status) {
        Checkbox cb = new Checkbox(inText, status);
        checkItems.put(id, cb);
        selectPanel.add(cb);
    }

    /**
     * An unknown id is ignored.
     */
    public void setItemState(String id, boolean status) {
        Checkbox cb = (Checkbox) checkItems.get(id);
        if (cb == null)
            return;
        cb.setState(status);
    }

    /**
     * An unknown id reads as false.
     */
    public boolean getItemState(String id) {
        Checkbox cb = (Checkbox) checkItems.get(id);
        if (cb == null)
            return false;
        return cb.getState();
    }
}
