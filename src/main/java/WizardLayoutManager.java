import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout of the wizard dialogs. Places the parts WizardDialog adds by name: the banner across the
 * top, the side image on the left with the content beside it, the separator line under them and
 * the Home, Back, Next and Cancel buttons at the bottom right. Hidden buttons take no room.
 */
public class WizardLayoutManager implements LayoutManager
{
	// Font of the wizard dialogs; MainFrame may replace it.
	static Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

	static final int MARGIN = 10;
	static final int GAP = 8;

	Component image;
	Component banner;
	Component content;
	Component separator;
	Component home;
	Component back;
	Component next;
	Component cancel;

	// When true every button gets the width of the widest one.
	boolean commonButtonSize;

	public WizardLayoutManager(boolean commonButtonSize)
	{
		this.commonButtonSize = commonButtonSize;
	}

	public void addLayoutComponent(String name, Component comp)
	{
		if (name.equals("Image"))
			image = comp;
		else if (name.equals("Banner"))
			banner = comp;
		else if (name.equals("Content"))
			content = comp;
		else if (name.equals("Separator"))
			separator = comp;
		else if (name.equals("Home"))
			home = comp;
		else if (name.equals("Back"))
			back = comp;
		else if (name.equals("Next"))
			next = comp;
		else if (name.equals("Cancel"))
			cancel = comp;
	}

	public void removeLayoutComponent(Component comp)
	{
		if (comp == image) image = null;
		if (comp == banner) banner = null;
		if (comp == content) content = null;
		if (comp == separator) separator = null;
		if (comp == home) home = null;
		if (comp == back) back = null;
		if (comp == next) next = null;
		if (comp == cancel) cancel = null;
	}

	// Preferred size of a part, or nothing when it is missing or hidden.
	private Dimension size(Component c)
	{
		if (c == null || !c.isVisible())
			return new Dimension(0, 0);
		return c.getPreferredSize();
	}

	// The buttons in the order they stand, left to right.
	private Component[] buttons()
	{
		Component[] b = { home, back, next, cancel };
		return b;
	}

	private Dimension buttonSize()
	{
		Dimension d = new Dimension(0, 0);
		Component[] b = buttons();
		for (int i = 0; i < b.length; i++)
		{
			Dimension s = size(b[i]);
			d.width = Math.max(d.width, s.width);
			d.height = Math.max(d.height, s.height);
		}
		return d;
	}

	private int buttonWidth(Component c, Dimension common)
	{
		return commonButtonSize ? common.width : size(c).width;
	}

	// Width of the button row: Back and Next touch, the others stand a gap apart.
	private int buttonRowWidth(Dimension common)
	{
		int w = 0;
		Component[] b = buttons();
		for (int i = 0; i < b.length; i++)
		{
			if (b[i] == null || !b[i].isVisible())
				continue;
			if (w > 0 && b[i] != next)
				w += GAP;
			w += buttonWidth(b[i], common);
		}
		return w;
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		Insets in = parent.getInsets();
		Dimension ban = size(banner);
		Dimension img = size(image);
		Dimension con = size(content);
		Dimension sep = size(separator);
		Dimension btn = buttonSize();

		int middle = img.width + (img.width > 0 ? MARGIN : 0) + con.width;
		int width = Math.max(Math.max(middle, ban.width), buttonRowWidth(btn));
		int height = ban.height + (ban.height > 0 ? MARGIN : 0)
			+ Math.max(img.height, con.height) + GAP + sep.height + GAP + btn.height;

		return new Dimension(in.left + in.right + 2 * MARGIN + width,
							 in.top + in.bottom + 2 * MARGIN + height);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent)
	{
		Insets in = parent.getInsets();
		Dimension d = parent.getSize();
		int left = in.left + MARGIN;
		int right = d.width - in.right - MARGIN;
		int top = in.top + MARGIN;
		int bottom = d.height - in.bottom - MARGIN;

		Dimension btn = buttonSize();
		Dimension sep = size(separator);

		// Buttons along the bottom, flush right.
		int x = right - buttonRowWidth(btn);
		Component[] b = buttons();
		boolean first = true;
		for (int i = 0; i < b.length; i++)
		{
			if (b[i] == null || !b[i].isVisible())
				continue;
			if (!first && b[i] != next)
				x += GAP;
			first = false;
			int w = buttonWidth(b[i], btn);
			b[i].setBounds(x, bottom - btn.height, w, btn.height);
			x += w;
		}
		bottom -= btn.height + GAP;

		if (separator != null)
			separator.setBounds(left, bottom - sep.height, right - left, sep.height);
		bottom -= sep.height + GAP;

		if (banner != null)
		{
			Dimension ban = size(banner);
			banner.setBounds(left, top, right - left, ban.height);
			if (ban.height > 0)
				top += ban.height + MARGIN;
		}

		if (image != null)
		{
			Dimension img = size(image);
			image.setBounds(left, top, img.width, img.height);
			if (img.width > 0)
				left += img.width + MARGIN;
		}

		if (content != null)
			content.setBounds(left, top, right - left, bottom - top);
	}
}
