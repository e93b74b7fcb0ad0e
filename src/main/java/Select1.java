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
 * Installer class that presents a dialog box with a list of
 * features that can be enabled.  Each feature is represented
 * by a checkbox.
 * @see WizardDialog
 */

public class Select1 extends WizardDialog {
	WrappingLabel message;
	Panel selectPanel;
	String messageText = TEXT.get("Select1.messageText");
	Hashtable checkItems = new Hashtable();

	/**
	 * Create the Select1 dialog box
	 * @param p Parent frame
	 * @param m Model dialog box flag
	 */
	public Select1(Frame p, boolean m) {
		this(p, TEXT.get("Select1.windowTitle"), m);
	}

	/**
	 * Create the Select1 dialog box
	 * @param p Parent frame
	 * @param b Icon image
	 * @param m Model dialog box flag
	 */
	public Select1(Frame p, Image b, boolean m) {
		this(p, b, TEXT.get("Select1.windowTitle"), m);
	}

	/**
	 * Create the Select1 dialog box
	 * @param p Parent frame
	 * @param t Title text
	 * @param m Model dialog box flag
	 */
	public Select1(Frame p, String t, boolean m) {
		super(p, t, m);
		buildContentPanel();
	}

	/**
	 * Create the Select1 dialog box
	 * @param p Parent frame
	 * @param b Icon image
	 * @param t Title text
	 * @param m Model dialog box flag
	 */
	public Select1(Frame p, Image b, String t, boolean m) {
		super(p, b, t, m);
		buildContentPanel();
	}

	/**
	 * Set up the panel widgets and containers
	 */
	protected void buildContentPanel () {
		Container cp = new Panel();
		// A 25 pixel vertical gap separates the message from the list.
		cp.setLayout(new BorderLayout(3,25));

		// Panel holding the checkboxes, with extra left and right insets
		selectPanel = new Panel() {
			public Insets getInsets() {
				Insets i = super.getInsets();
				return new Insets(i.top, i.left + 6, i.bottom, i.right + 3);
			}
		};
		// One column; each added item becomes a new row, with 2 pixel gaps.
		selectPanel.setLayout(new GridLayout(0, 1, 2, 2));

		Container sp = new Panel();	
		sp.setLayout(new BorderLayout());
		// Placing the grid at North of a BorderLayout keeps each checkbox at its preferred height
		// instead of stretching to fill the scroll area.
		sp.add("North", selectPanel);

		Container scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		scrollPane.add(sp);

		message = new WrappingLabel(messageText);

		// Message on top, scrollable checkbox list below
		cp.add("North", message);
		cp.add("Center", scrollPane);
		add("Content", cp);
	}

	/**
	 * Set the panel's message text
	 * @param t Message text
	 */
	public void setMessage(String t) {
		message.setText(t);
		message.invalidate();
		// Validating the parent lays the container out again so the changed text takes effect.
		message.getParent().validate();
	}

	/**
	 * Create the feature check item for a give key.  The key is used to reference the
	 * checkbox later.
	 * @param k Key text
	 * @param t Dialog description text
	 * @param f True if checkbox is to start out selected
	 */
	public void addItem(String k, String t, boolean f) {
		Checkbox item = new Checkbox(t,f);
		// A repeated key replaces the map entry, but the earlier checkbox stays on the panel and
		// can no longer be reached by key.
		checkItems.put(k, item);
		selectPanel.add(item);
	}

	/**
	 * Set the state of the checkbox associated with the given key
	 * @param k Key text
	 * @param f True sets checkbox selected in dialog
	 */
	public void setItemState(String k, boolean f) {
		Checkbox cb = (Checkbox)checkItems.get(k);
		if (cb == null) return;
		cb.setState(f);
	}

	/**
	 * Return the state of the checkbox associated with the given key
	 * @param k Key text
	 * @return True if checkbox is selected
	 */
	public boolean getItemState(String k) {
		Checkbox cb = (Checkbox)checkItems.get(k);
		// An unknown key reads as unchecked.
		if (cb == null) return false;
		return cb.getState();
	}
}
