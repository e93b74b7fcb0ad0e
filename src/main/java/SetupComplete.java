/*
 * Builds the last wizard page: Next is relabeled Finish, Cancel and Back are disabled, and a
 * message sits above a scrollable column of checkboxes. Callers add boxes with addItem, keyed by
 * their own ids, and read the user's choices back with getItemState once the page closes. Every
 * constructor ends in buildContentPanel, after the field initializers have loaded messageText.
 */
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.util.Hashtable;

/**
 * Final wizard page showing a message and a list of option checkboxes,
 * with a Finish button and Back/Cancel disabled.
 */
public class SetupComplete extends WizardDialog {
    WrappingLabel message;
    String messageText = TEXT.get("SetupComplete.messageText");

    Panel selectPanel;

    /**
     * Maps each id to its Checkbox. A repeated id replaces the entry while the older box stays on
     * screen.
     */
    Hashtable checkItems = new Hashtable();

    public SetupComplete(Frame p, Image inImage, boolean modal) {
        this(p, inImage, TEXT.get("SetupComplete.windowTitle"), modal);
    }

    public SetupComplete(Frame p, Image inImage, String title, boolean modal) {
        super(p, inImage, title, modal);
        buildContentPanel();
    }

    public SetupComplete(Frame p, boolean modal) {
        this(p, TEXT.get("SetupComplete.windowTitle"), modal);
    }

    public SetupComplete(Frame p, String title, boolean modal) {
        super(p, title, modal);
        buildContentPanel();
    }

    private void buildContentPanel() {

        // The inherited buttons are adjusted before the content is built; Next is relabeled rather
        // than hidden.
        next.setLabel(TEXT.get("Finish"));
        cancel.setEnabled(false);
        back.setEnabled(false);

        Container p = new Panel();

        BorderLayout b1 = new BorderLayout(0, 15);
        p.setLayout(b1);

        message = new WrappingLabel(messageText);

        // Adds 6 pixels of padding on the left and 3 on the right around the checkbox column.
        selectPanel = new Panel() {
            public Insets getInsets() {
                Insets i = super.getInsets();
                return new Insets(i.top, i.left + 6, i.bottom, i.right + 3);
            }
        };

        // Zero rows and one column stack each new checkbox as its own row.
        GridLayout grid0 = new GridLayout(0, 1, 2, 2);
        selectPanel.setLayout(grid0);

        // Used to allow NORTH positioning:
        Container tempPan = new Panel();
        BorderLayout tempB = new BorderLayout(0, 0);
        tempPan.setLayout(tempB);
        // The NORTH slot keeps the boxes at their preferred height instead of spreading them over
        // the scroll area.
        tempPan.add(BorderLayout.NORTH, selectPanel);

        p.add(BorderLayout.NORTH, message);

        Container scrollPane1 = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
        scrollPane1.add(tempPan);
        p.add(BorderLayout.CENTER, scrollPane1);

        this.add("Content", p);
    }

    /**
     * The parent is validated again so the wrapped text is laid out anew.
     */
    public void setMessage(String s) {
        message.setText(s);
        message.invalidate();
        message.getParent().validate();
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
