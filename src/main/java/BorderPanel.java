import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Panel framed by an etched border with a title set into its top edge. The align style places the
 * title: 0 left, 1 centre, 2 right.
 */
public class BorderPanel extends Panel
{
	static final int PAD = 8;

	String label = "";
	int alignStyle = 0;

	public void setLabel(String label)
	{
		this.label = (label == null) ? "" : label;
		repaint();
	}

	public void setAlignStyle(int alignStyle)
	{
		this.alignStyle = alignStyle;
		repaint();
	}

	// Room for the border, with the title's height on top.
	public Insets getInsets()
	{
		int h = getFont() == null ? 12 : getFontMetrics(getFont()).getHeight();
		return new Insets(h + PAD / 2, PAD, PAD, PAD);
	}

	public void paint(Graphics g)
	{
		FontMetrics fm = getFontMetrics(getFont());
		int w = getSize().width;
		int h = getSize().height;
		int top = fm.getHeight() / 2;

		g.setColor(Color.gray);
		g.drawRect(0, top, w - 2, h - top - 2);
		g.setColor(Color.white);
		g.drawRect(1, top + 1, w - 2, h - top - 2);

		if (label.length() > 0)
		{
			int tw = fm.stringWidth(label) + 6;
			int x = PAD;
			if (alignStyle == 1)
				x = (w - tw) / 2;
			else if (alignStyle == 2)
				x = w - tw - PAD;
			g.setColor(getBackground());
			g.fillRect(x, 0, tw, fm.getHeight());
			g.setColor(getForeground());
			g.drawString(label, x + 3, fm.getAscent());
		}
		super.paint(g);
	}
}
