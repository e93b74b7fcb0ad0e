import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Wizard page asking for lines of text: each item is a label with a text field beside it, kept
 * under its key. Subclasses add their items in buildContentPanel.
 */
public class AskText extends WizardDialog
{
	// Key to a Vector holding the item's Label (element 0) and TextField (element 1).
	protected Hashtable textItems = new Hashtable();

	Panel itemPanel;
	GridBagLayout itemLayout;

	public AskText(Frame parent, Image image, String title, boolean modal)
	{
		super(parent, image, title, modal);
		buildContentPanel();
	}

	public AskText(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);
		buildContentPanel();
	}

	protected void buildContentPanel()
	{
		itemLayout = new GridBagLayout();
		itemPanel = new Panel();
		itemPanel.setLayout(itemLayout);

		// North keeps the rows at their own height at the top of the page.
		Panel content = new Panel();
		content.setLayout(new BorderLayout());
		content.add("North", itemPanel);
		add("Content", content);
	}

	public void addItem(String key, String label, String value)
	{
		Label l = new Label(label);
		TextField t = new TextField(value, 25);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(4, 2, 4, 6);
		gbc.anchor = GridBagConstraints.WEST;
		itemLayout.setConstraints(l, gbc);
		itemPanel.add(l);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		itemLayout.setConstraints(t, gbc);
		itemPanel.add(t);

		Vector v = new Vector();
		v.addElement(l);
		v.addElement(t);
		textItems.put(key, v);
	}

	public void addItem(String key, String label, String value, char echo)
	{
		addItem(key, label, value);
		((TextField)((Vector)textItems.get(key)).elementAt(1)).setEchoChar(echo);
	}

	public String getItem(String key)
	{
		return ((TextField)((Vector)textItems.get(key)).elementAt(1)).getText();
	}
}
