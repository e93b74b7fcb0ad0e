import java.awt.Frame;

/**
 *
 * This allows use of custom text for both buttons
 *
 */
public class TwoButtonDialog extends OkCancel {

	String m_sButton1Text;
	String m_sButton2Text;

	public TwoButtonDialog(Frame p, String title, String button1Text, String button2Text, boolean modal) {
		super(p, title, modal);
		m_sButton1Text = TEXT.get("ok");
		m_sButton2Text = TEXT.get("Cancel");
		// The two TEXT lookups above are overwritten here, so the given button texts are always
		// used.
		m_sButton1Text = button1Text;
		m_sButton2Text = button2Text;
		// OkCancel's constructor has built the buttons; only their labels change.
		ok.setLabel(m_sButton1Text);
		cancel.setLabel(m_sButton2Text);
	}

	public TwoButtonDialog(Frame p, String button1Text, String button2Text, boolean modal) {
		this(p, TEXT.get("YesNo.windowTitle"), button1Text, button2Text, modal);
	}

}
