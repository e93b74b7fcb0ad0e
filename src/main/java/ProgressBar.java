import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Bar filled from the left to the percent set, in a sunken box, with the percent written in the
 * middle. Where two colours are set, the first is for the upper left (or the text) and the second
 * for the lower right (or its shadow).
 */
public class ProgressBar extends Canvas
{
	int percent = 0;
	Color barColor = Color.blue;
	Color boxColor1 = Color.gray;
	Color boxColor2 = Color.white;
	Color backColor1 = Color.white;
	Color backColor2 = Color.white;
	Color textColor = Color.black;
	Color shadowColor = Color.white;

	public void setPercent(int percent)
	{
		this.percent = Math.max(0, Math.min(100, percent));
		repaint();
	}

	public void setBarColor(Color c)
	{
		barColor = c;
		repaint();
	}

	public void setBoxColors(Color c1, Color c2)
	{
		boxColor1 = c1;
		boxColor2 = c2;
		repaint();
	}

	public void setBackgroundColors(Color c1, Color c2)
	{
		backColor1 = c1;
		backColor2 = c2;
		repaint();
	}

	public void setTextColors(Color text, Color shadow)
	{
		textColor = text;
		shadowColor = shadow;
		repaint();
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(300, 24);
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	// Paint without clearing first, so the bar does not flicker as it moves.
	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		int w = getSize().width;
		int h = getSize().height;
		int inner = w - 2;
		int bar = inner * percent / 100;

		g.setColor(backColor1);
		g.fillRect(1, 1, inner, (h - 2) / 2);
		g.setColor(backColor2);
		g.fillRect(1, 1 + (h - 2) / 2, inner, h - 2 - (h - 2) / 2);
		g.setColor(barColor);
		g.fillRect(1, 1, bar, h - 2);

		g.setColor(boxColor1);
		g.drawLine(0, 0, w - 1, 0);
		g.drawLine(0, 0, 0, h - 1);
		g.setColor(boxColor2);
		g.drawLine(0, h - 1, w - 1, h - 1);
		g.drawLine(w - 1, 0, w - 1, h - 1);

		String s = percent + "%";
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		int x = (w - fm.stringWidth(s)) / 2;
		int y = (h + fm.getAscent() - fm.getDescent()) / 2;
		g.setColor(shadowColor);
		g.drawString(s, x + 1, y + 1);
		g.setColor(textColor);
		g.drawString(s, x, y);
	}
}
