import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Installer class that presents a dialog box with a list of
 * features that can be selected.  Each feature is represented
 * by a radio button.
 * @see WizardDialog
 */

public class Select2 extends WizardDialog {
	Panel selectPanel;
	WrappingLabel message;
	CheckboxGroup cbg;
	Hashtable checkItems = new Hashtable();
	String messageText = TEXT.get("Select2.messageText");

	/**
	 * Create the Select2 dialog box
	 * @param p Parent frame
	 * @param m Model dialog box flag
	 */
	public Select2(Frame p, boolean m) {
		this(p, TEXT.get("Select2.windowTitle"), m);
	}

	/**
	 * Create the Select2 dialog box
	 * @param p Parent frame
	 * @param t Title text
	 * @param m Model dialog box flag
	 */
	public Select2(Frame p, String t, boolean m) {
		super(p, t, m);
		buildContentPanel();
	}

	/**
	 * Create the Select2 dialog box
	 * @param p Parent frame
	 * @param b Icon image
	 * @param m Model dialog box flag
	 */
	public Select2(Frame p, Image b, boolean m) {
		this(p, b, TEXT.get("Select2.windowTitle"), m);
	}

	/**
	 * Create the Select2 dialog box
	 * @param p Parent frame
	 * @param b Icon image
	 * @param t Title text
	 * @param m Model dialog box flag
	 */
	public Select2(Frame p, Image b, String t, boolean m) {
		super(p, b, t, m);
		buildContentPanel();
	}

	/**
	 * Set up the dialog widgets and containers
	 */
	private void buildContentPanel() {
		Container cp = new Panel();
		cp.setLayout(new BorderLayout(3,25));

		// Panel holding the radio buttons, with extra left and right insets
		selectPanel = new Panel() {
			public Insets getInsets() {
				Insets i = super.getInsets();
				return new Insets(i.top, i.left + 6, i.bottom, i.right + 3);
			}
		};
		selectPanel.setLayout(new GridLayout(0, 1, 2, 2));

		Container sp = new Panel();	
		sp.setLayout(new BorderLayout());
		// North placement keeps each radio button at its preferred height instead of stretching to
		// fill the scroll area.
		sp.add("North", selectPanel);

		Container scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		scrollPane.add(sp);

		message = new WrappingLabel(messageText);
		// All items share this one group, which makes them mutually exclusive.
		cbg = new CheckboxGroup();

		// Message on top, scrollable radio button list below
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
		// Validating the parent lays the container out again after the text changes.
		message.getParent().validate();
	}

	/**
	 * Create the feature radio button for a give key.  The key is used to reference the
	 * checkbox later.
	 * @param k Key text
	 * @param t Dialog description text
	 * @param f True if checkbox is to start out selected
	 */
	public void addItem(String k, String t, boolean f) {
		// If several items are added with f true, the last one added ends up selected.
		Checkbox item = new Checkbox(t,f, cbg);
		checkItems.put(k, item);
		selectPanel.add(item);
	}

	/**
	 * Select a particular radio button by its item key
	 * @param s Radio button key text
	 */
	public void setSelectedItem(String s) {
		Checkbox cb = (Checkbox)checkItems.get(s);
		// An unknown key leaves the current selection unchanged.
		if (cb == null) return;
		cbg.setSelectedCheckbox(cb);
	}

	/**
	 * Return the key of the currently selected radio button
	 * @return Radio button key text, or an empty string if none is selected
	 */
	public String getSelectedItem() {
		// This is null when nothing is selected; then no item matches and an empty string is
		// returned.
		Checkbox cb = cbg.getSelectedCheckbox();
		Checkbox check = null;
		for (Enumeration e = checkItems.keys() ; e.hasMoreElements() ;) {
			String key = (String)e.nextElement();
			check = (Checkbox)checkItems.get(key);
			// This is an identity match: a checkbox whose key was reused by a later addItem stays
			// in the group but matches no key, giving an empty string.
			if (cb == check) return key;
		}
		return "";
	}
}
