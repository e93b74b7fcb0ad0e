/*
 * Builds an uninstall page with a message, a scrollable column of checkboxes, and a bordered label
 * for the name of the file being removed. The box added with id "0" acts as the master: it alone
 * carries the listener, while every other box starts checked and disabled. Toggling the master
 * makes the shared Item listener copy the master's state to all other boxes. The others are
 * enabled only while the master is clear. The constructor also hides Back, relabels Next and sets
 * the page image, and it creates the listener before any item can be added.
 */
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Uninstall page with a list of checkboxes. Only item "0" is clickable;
 * toggling it, by mouse or keyboard, enables or disables the other items and sets their state.
 */
//-------------------------------------------------------------------------------------------
public class SelectUninstall extends WizardDialog {

    WrappingLabel message;
    Panel selectPanel;
    Label fileName;
    BorderPanel borderPanel1;

    /**
     * Listens only on box "0", so the other boxes follow its state after each change of it.
     */
    static class Item implements ItemListener {
        /**
         * The page whose checkItems map is read on each event.
         */
        private SelectUninstall owner = null;

        public void itemStateChanged(ItemEvent e) {

            // The master is looked up again on every event, so it is the box currently stored
            // under "0".
            Checkbox c0 = (Checkbox) (owner.checkItems.get("0"));
            boolean allSelected = false;
            // When box "0" is set after the change, every other box is disabled and checked;
            // when it is clear, they are enabled and cleared.
            if (c0.getState() == true) allSelected = true;

            Checkbox c = null;
            // Hashtable enumeration order is unspecified, but every box other than the master gets
            // the same treatment whatever the order.
            for (Enumeration e1 = owner.checkItems.elements(); e1.hasMoreElements();) {
                c = (Checkbox) e1.nextElement();
                // A reference comparison, so only the master box itself is skipped.
                if (c0 != c) {
                    if (allSelected) c.setEnabled(false);
                    else c.setEnabled(true);
                    // Checkbox.setState fires no item event, so these updates cannot call this
                    // listener again.
                    c.setState(allSelected);
                }
            }

        }

        Item(SelectUninstall owner) {
            this.owner = owner;
        }

    } // class Item

    Hashtable checkItems = new Hashtable();
    /**
     * Read when the field is initialized, which happens before buildContentPanel gives it to the
     * border label.
     */
    String borderPanel1Text = TEXT.get("Uninstall.removingfile");
    /**
     * A single listener instance, attached only to the box with id "0".
     */
    Item lItem;

    //-------------------------------------------------------------------------------------------
    public SelectUninstall(Frame p, Image inImage, boolean modal) {
        this(p, inImage, TEXT.get("Uninstall.windowTitle"), modal);
    }

    public SelectUninstall(Frame p, Image inImage, String title, boolean modal) {
        super(p, inImage, title, modal);
        buildContentPanel();
    }

    public SelectUninstall(Frame p, boolean modal) {
        this(p, TEXT.get("Uninstall.windowTitle"), modal);
    }

    public SelectUninstall(Frame p, String title, boolean modal) {
        super(p, title, modal);
        buildContentPanel();
    }

    //-------------------------------------------------------------------------------------------
    private void buildContentPanel() {
        Container p = new Panel();

        BorderLayout b1 = new BorderLayout(3, 25);
        p.setLayout(b1);

        selectPanel = new Panel() {
            public Insets getInsets() {
                Insets i = super.getInsets();
                return new Insets(i.top, i.left + 6, i.bottom, i.right + 3);
            }
        };

        GridLayout grid0 = new GridLayout(0, 1, 2, 2);
        selectPanel.setLayout(grid0);

        // Used to allow NORTH positioning:
        Container tempPan = new Panel();
        BorderLayout tempB = new BorderLayout();
        tempPan.setLayout(tempB);
        tempPan.add(BorderLayout.NORTH, selectPanel);

        Container c = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
        c.add(tempPan);

        // ------------------------------------------
        message = new WrappingLabel("");
        message.setCharsPerLine(65);

        borderPanel1 = new BorderPanel();
        borderPanel1.setLabel(borderPanel1Text);
        borderPanel1.setAlignStyle(0);

        // Stays empty until setFileName is called.
        fileName = new Label("", Label.LEFT);

        borderPanel1.setLayout(new BorderLayout(3, 7));
        borderPanel1.add(BorderLayout.CENTER, fileName);

        p.add(BorderLayout.NORTH, message);
        p.add(BorderLayout.CENTER, c);
        p.add(BorderLayout.SOUTH, borderPanel1);

        add("Content", p);

        // Back is hidden, so the page offers no return step.
        back.setVisible(false);

        setNextText(TEXT.get("Uninstall"));

        setImage("uninst.gif");

        // Created last, but still inside the constructor, so it exists before any call to addItem.
        lItem = new Item(this);

    }

    public void setMessage(String s) {
        message.setText(s);
        message.invalidate();
        message.getParent().validate();
    }

    /**
     * Only sets the text; unlike setMessage, it asks for no new layout.
     */
    public void setFileName(String s) {
        fileName.setText(s);
    }

    /**
     * Every box starts checked. Non-master boxes start disabled, which matches a checked master.
     */
    public void addItem(String id, String inText) {
        Checkbox cb = new Checkbox(inText, true);
        checkItems.put(id, cb);
        selectPanel.add(cb);
        if (id.equals("0")) cb.addItemListener(lItem);
        else cb.setEnabled(false);
    }

    /**
     * Calling this on "0" fires no item event, so the other boxes are not brought into line with
     * it.
     */
    public void setItemState(String id, boolean status) {
        Checkbox cb = (Checkbox) checkItems.get(id);
        if (cb == null) return;
        cb.setState(status);
    }

    public boolean getItemState(String id) {
        Checkbox cb = (Checkbox) checkItems.get(id);
        if (cb == null) return false;
        return cb.getState();
    }
}
