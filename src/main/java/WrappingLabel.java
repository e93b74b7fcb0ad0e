import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Label that wraps its text over as many lines as it needs. It asks for a width of about
 * charsPerLine characters and breaks its lines at spaces and at line feeds of the text.
 */
public class WrappingLabel extends Canvas
{
	String text = "";
	int charsPerLine = 50;

	public WrappingLabel()
	{
	}

	public WrappingLabel(String text)
	{
		setText(text);
	}

	public void setText(String text)
	{
		this.text = (text == null) ? "" : text;
		repaint();
	}

	public void setCharsPerLine(int charsPerLine)
	{
		this.charsPerLine = charsPerLine;
	}

	private FontMetrics metrics()
	{
		Font f = getFont();
		if (f == null)
			f = WizardLayoutManager.DEFAULT_FONT;
		return getFontMetrics(f);
	}

	// Breaks the text into lines no wider than width, where the words allow.
	private Vector wrap(FontMetrics fm, int width)
	{
		Vector lines = new Vector();
		StringTokenizer paragraphs = new StringTokenizer(text, "\n", true);
		String last = "\n";
		while (paragraphs.hasMoreTokens())
		{
			String p = paragraphs.nextToken();
			if (p.equals("\n"))
			{
				// Two line feeds in a row make an empty line.
				if (last.equals("\n"))
					lines.addElement("");
				last = p;
				continue;
			}
			last = p;
			String line = "";
			StringTokenizer words = new StringTokenizer(p, " \t\r");
			while (words.hasMoreTokens())
			{
				String word = words.nextToken();
				String longer = line.length() == 0 ? word : line + " " + word;
				if (line.length() > 0 && fm.stringWidth(longer) > width)
				{
					lines.addElement(line);
					line = word;
				}
				else
					line = longer;
			}
			lines.addElement(line);
		}
		return lines;
	}

	public Dimension getPreferredSize()
	{
		FontMetrics fm = metrics();
		int width = charsPerLine * fm.stringWidth("abcdefghijklmnopqrstuvwxyz") / 26;
		Vector lines = wrap(fm, width);
		int w = 0;
		for (int i = 0; i < lines.size(); i++)
			w = Math.max(w, fm.stringWidth((String)lines.elementAt(i)));
		return new Dimension(w, lines.size() * fm.getHeight());
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public void paint(Graphics g)
	{
		FontMetrics fm = metrics();
		g.setFont(fm.getFont());
		g.setColor(getForeground());
		Vector lines = wrap(fm, getSize().width);
		int y = fm.getAscent();
		for (int i = 0; i < lines.size(); i++)
		{
			g.drawString((String)lines.elementAt(i), 0, y);
			y += fm.getHeight();
		}
	}
}
