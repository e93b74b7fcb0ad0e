import java.awt.Frame;
import java.awt.Image;

/**
 * Installer class that presents a dialog box with some
 * text.  If a readme file is set, the file is read for text
 * to be displayed.
 * @see Information
 */

public class Readme extends Information {

	/**
	 * Create the Readme dialog box
	 * @param p Parent frame
	 * @param m Model dialog box flag
	 */
	public Readme(Frame p, boolean m) {
		this(p, TEXT.get("Readme.windowTitle"), m);
	}

	/**
	 * Create the Readme dialog box
	 * @param p Parent frame
	 * @param b Icon image
	 * @param m Model dialog box flag
	 */
	public Readme(Frame p, Image b, boolean m) {
		this(p, b, TEXT.get("Readme.windowTitle"), m);
	}

	/**
	 * Create the Readme dialog box
	 * @param p Parent frame
	 * @param t Title text
	 * @param m Model dialog box flag
	 */
	public Readme(Frame p, String t, boolean m) {
		super(p, t, m);
		buildContentPanel();
	}

	/**
	 * Create the Readme dialog box
	 * @param p Parent frame
	 * @param b Icon image
	 * @param t Title text
	 * @param m Model dialog box flag
	 */
	public Readme(Frame p, Image b, String t, boolean m) {
		super(p, b, t, m);
		buildContentPanel();
	}

	/**
	 * Set up the dialog components
	 */
	private void buildContentPanel() {
		setMessage1(TEXT.get("Readme.message1"));
		// Back and Cancel are disabled and Next is relabeled Finish, so this page can only be left
		// forward.
		back.setEnabled(false);
		cancel.setEnabled(false);
		setNextText(TEXT.get("Finish"));
	}

	/**
	 * Set a file containing the Readme text
	 * @param f Fully qualified path to readme file
	 */
	public void setReadmeFile(String f) {
		// This replaces any text set by setReadmeText; whichever setter runs last decides the text
		// shown.
		setMessage2(Jfile.readAsciiFile(f));
	}

	/**
	 * Set the readme text string
	 * @param t Any string of text
	 */
	public void setReadmeText(String t) {
		setMessage2(t);
	}
}
