import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Small dialog asking for the name of a new folder, with OK and Cancel. getResult waits until one
 * is pressed (closing the window counts as Cancel) and returns "OK" or "CANCEL".
 */
public class AskFolderName extends ITJDialog
{
	TextField name;
	Button ok;
	Button cancel;
	String result = "CANCEL";
	boolean resultReady = false;

	class Action implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Enter in the name field counts as OK.
			if (e.getSource() == cancel)
				setResult("CANCEL");
			else
				setResult("OK");
		}
	}

	public AskFolderName(Frame parent, boolean modal)
	{
		super(parent, TEXT.get("DirDialog.buttonNew"), modal);
		setFont(m_Font);
		setBackground(Color.lightGray);
		setLayout(new BorderLayout(0, 6));

		name = new TextField(30);
		ok = new Button(TEXT.get("ok"));
		cancel = new Button(TEXT.get("Cancel"));
		Panel buttons = new Panel();
		buttons.setLayout(new FlowLayout(FlowLayout.RIGHT, 4, 2));
		buttons.add(ok);
		buttons.add(cancel);
		add("Center", name);
		add("South", buttons);

		Action action = new Action();
		name.addActionListener(action);
		ok.addActionListener(action);
		cancel.addActionListener(action);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setResult("CANCEL");
			}
		});
	}

	public Insets getInsets()
	{
		Insets i = super.getInsets();
		return new Insets(i.top + 6, i.left + 6, i.bottom + 6, i.right + 6);
	}

	synchronized void setResult(String result)
	{
		this.result = result;
		setVisible(false);
		resultReady = true;
		notifyAll();
	}

	public synchronized String getResult()
	{
		while (!resultReady)
		{
			try {
				wait();
			}
			catch (InterruptedException e) {}
		}
		return result;
	}

	public String getDirectory()
	{
		return name.getText();
	}
}
