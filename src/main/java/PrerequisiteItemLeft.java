import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;

/**
 * Left part of a prerequisite row: the status icon with the description beside it.
 */
public class PrerequisiteItemLeft extends Panel
{
	ImageViewer icon;

	public PrerequisiteItemLeft(Image image, String description)
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 6, 2));
		icon = new ImageViewer(image);
		add(icon);
		add(new Label(description));
	}

	public void setIcon(Image image)
	{
		icon.setImage(image);
		validate();
	}
}
