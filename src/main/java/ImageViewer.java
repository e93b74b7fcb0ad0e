import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

/**
 * Shows one image at its own size in the top left corner. The image is loaded before it is set,
 * so the preferred size is the size of the image (nothing when there is no image or it cannot be
 * read).
 */
public class ImageViewer extends Canvas
{
	Image image;

	public ImageViewer()
	{
	}

	public ImageViewer(Image image)
	{
		setImage(image);
	}

	public ImageViewer(String file)
	{
		setImage(Toolkit.getDefaultToolkit().getImage(file));
	}

	public void setImage(Image image)
	{
		if (image != null)
		{
			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(image, 0);
			try {
				tracker.waitForID(0);
			}
			catch (InterruptedException e) {}
		}
		this.image = image;
		invalidate();
		repaint();
	}

	public Dimension getPreferredSize()
	{
		if (image == null)
			return new Dimension(0, 0);
		return new Dimension(Math.max(image.getWidth(this), 0), Math.max(image.getHeight(this), 0));
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public void paint(Graphics g)
	{
		if (image != null)
			g.drawImage(image, 0, 0, this);
	}
}
