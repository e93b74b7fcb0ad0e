import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Horizontal separator: an etched line, dark over light, across the whole width.
 */
public class Line extends Canvas
{
	public Dimension getPreferredSize()
	{
		return new Dimension(10, 2);
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public void paint(Graphics g)
	{
		int w = getSize().width;
		g.setColor(Color.gray);
		g.drawLine(0, 0, w - 1, 0);
		g.setColor(Color.white);
		g.drawLine(0, 1, w - 1, 1);
	}
}
