/*
 * A full-window frame that paints a vertical colour gradient, a title string with an optional drop
 * shadow, and up to three ImageViewer children (image, image2, logo) at absolute positions.
 * Colours, shadow offset, the shadow and gradient switches, logo visibility and the shared
 * WizardLayoutManager.DEFAULT_FONT can be loaded from a Properties object by the (String,
 * Properties) constructor. getProperties writes them back under the same keys. The setters repaint
 * only once addNotify has set initComplete.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.util.Properties;

public class MainFrame extends Frame  implements     Serializable
{

Image m_Image;
Image m_Image2;
Image m_LogoImage;
ImageViewer image;
ImageViewer image2;
ImageViewer logo;

/**
 * This is set in addNotify. Setters check it so repaint is requested only after the frame has a
 * peer.
 */
boolean    initComplete=false;
boolean    logoVisible=true;
String imageFile = "";
String imageFile2 = "";
String titleText = "";
String m_LoadImageName = "";
Color fColor = new Color(0xffff00);
Color sColor = Color.black;
int  offx = 4;
int  offy = 4;
int  posx = 35;
int  posy = 100;
int  posx2 = 50;
int  posy2 = 300;


Font fText = new Font("Serif", Font.BOLD | Font.ITALIC , 36);



/**
 * On systems other than Windows and OS/2 the gradient is turned off and a fixed dark blue is used.
 * These assignments override the bColor and showGradient initializers further down, because field
 * initializers run before the constructor body.
 */
public MainFrame( )
{
  String os = System.getProperty("os.name");
  if (   !os.startsWith("Windows") && !os.startsWith("OS/2")  )
  {
    showGradient = false;
     bColor       = new Color(0,28,148);
  }
  
  
}


public MainFrame( String title )
{
  this();  
  this.setTitle(title);
  this.setTitleText(title);
}

public void setVisible(boolean b)
{
	// Every showing first moves the frame to (1,1).
	setLocation(1,1);
	super.setVisible(b);
}

public void addNotify()
{
  super.addNotify();
  // The null layout keeps the setBounds positions that the showImage, showImage2 and showLogoImage
  // methods compute.
  setLayout(null);
  setBackground( bColor  );
  addWindowListener(new Window(this));  
  initComplete=true;

}


/**
 * Forwards windowClosing for this frame only to MainFrame_WindowClosing, which has an empty body
 * here and can be overridden by a subclass.
 */
static class Window extends WindowAdapter {
	private MainFrame mainFrame;

	public void windowClosing(WindowEvent event) {
		Object object = event.getSource();
		if (object == mainFrame)
			mainFrame.MainFrame_WindowClosing(event);
	}
	Window(MainFrame frame) {
		mainFrame = frame;
	}
}

void MainFrame_WindowClosing(WindowEvent event) {}



public void paint(Graphics g)
{  
   setBackground(bColor);
   

   
   if (showGradient)
   {
     Rectangle r=getBounds();
   
     int red = bColor.getRed();
     int green= bColor.getGreen();
     int blue= bColor.getBlue();
     int i;
   
     // Row i gets each channel scaled by (h-i)/h, so the colour fades from bColor at the top to
     // black at the bottom. For example, with blue 255 and h=400, row 0 gets 255, row 200 gets 127
     // and row 399 gets 0. A zero height skips the loop, so there is no division by zero.
     for (i=0; i < r.height; i++)
     {
       Color c = new Color( red*(r.height-i)/r.height, green*(r.height-i)/r.height,  blue*(r.height-i)/r.height )  ;
       g.setColor(c);
       g.drawLine( 0, i, r.width, i );
     }       
   }
  g.setFont(fText);


  // The shadow is drawn first, shifted by offx/offy, so the foreground text painted next covers
  // it. With the defaults of 4, the shadow lands at (39,49) inside the insets and the text at
  // (35,45).
  if (this.showShadow)
  {
    g.setColor(sColor);
    g.drawString(titleText,  getInsets().left+35 + this.offx,getInsets().top+ 45 + offy);
  }
  g.setColor(fColor);
  g.drawString(titleText,  getInsets().left+35 , getInsets().top+45);
}

public void hideImage()
{
  if (image!=null)
    image.setVisible(false);
}

public void setVisibleLogo(boolean b)
{
  logoVisible=b;
  if (logo!=null)
    logo.setVisible(b);
}


public void showImage(String f)
{
  // The new viewer is added before the old one is removed. posx/posy are read now, so
  // setImageLocation only affects later calls and does not move an image already shown.
  ImageViewer oldImage = image;
  imageFile = f;

  image = new ImageViewer();
  m_Image = getToolkit().getImage(f);
  image.setImage(m_Image);
  Dimension d = image.getPreferredSize();
  image.setBounds(getInsets().left+ posx ,  getInsets().top+posy, d.width, d.height);
  image.setVisible(true);
  add(image);
  if (oldImage!=null)
  {
    remove(oldImage);
  }
}

/**
 * imageFile is not changed here, so getImage still returns the last path passed to
 * showImage(String).
 */
public void showImage(Image i)
{
  ImageViewer oldImage = image;
  m_Image = i;

  image = new ImageViewer();
  image.setImage(m_Image);
  Dimension d = image.getPreferredSize();
  image.setBounds( getInsets().left+posx , getInsets().top+posy, d.width, d.height);
  image.setVisible(true);
  add(image);
  if (oldImage!=null)
  {
    remove(oldImage);
  }
}

public void showLogoImage(Image logoImage)
{
  
    ImageViewer oldImage = logo;
    this.m_LogoImage = logoImage;

    logo = new ImageViewer();
    logo.setImage(this.m_LogoImage);
    Dimension d = logo.getPreferredSize();
    // The logo sits 50 pixels from the left, with its bottom 100 pixels above the frame's current
    // height. The size is read at call time and is not recomputed when the frame is resized.
    logo.setBounds( getInsets().left+50 , getInsets().top + getSize().height - d.height-100, d.width, d.height);
    // The logo follows logoVisible, so a setVisibleLogo(false) made earlier also hides logos added
    // later.
    logo.setVisible(logoVisible);
    add(logo);
    if (oldImage!=null)
    {
      remove(oldImage);
    }
  
}

public void showLogoImage(String f)
{
  ImageViewer oldImage = logo;
  

  logo = new ImageViewer();
  m_LogoImage = getToolkit().getImage(f);
  logo.setImage(m_LogoImage);
  Dimension d = logo.getPreferredSize();
  logo.setBounds( getInsets().left+50 , getInsets().top + getSize().height - d.height-100, d.width, d.height);
  logo.setVisible(logoVisible);
  add(logo);
  if (oldImage!=null)
  {
    remove(oldImage);
  }
}



public String getImage()
{
return imageFile;
}

/**
 * Unlike showImage2(Image), this sets imageFile2 but leaves m_Image2 unchanged.
 */
public void showImage2(String f)
{
  ImageViewer oldImage = image2;
  imageFile2 = f;

  image2 = new ImageViewer();
  Image i = getToolkit().getImage(f);
  image2.setImage(i);
  Dimension d = image2.getPreferredSize();
  image2.setBounds( getInsets().left+ posx2, getInsets().top+ posy2, d.width, d.height);
  image2.setVisible(true);
  add(image2);
  if (oldImage!=null)
  {
    remove(oldImage);
  }
}

public void showImage2(Image i)
{
  ImageViewer oldImage = image2;
  m_Image2 = i;

  image2 = new ImageViewer();
  image2.setImage(m_Image2);
  Dimension d = image2.getPreferredSize();
  image2.setBounds( getInsets().left+ posx2, getInsets().top+ posy2 , d.width, d.height);
  image2.setVisible(true);
  add(image2);
  if (oldImage!=null)
  {
    remove(oldImage);
  }
}

public String getImage2()
{
return imageFile2;
}

public void hideImage2()
{
  if (image2!=null)
    image2.setVisible(false);
}




public void setTitleText(String title)
{
  titleText=title;
  if (initComplete)
    repaint();
}
 
Color bColor = Color.blue;
public void setColor(Color c1)
{
  bColor = c1;
  if (initComplete)
    repaint();
}

public void setTextColor(Color c)
{
  fColor = c;
  if (initComplete)
    repaint();
}

public void setTextShadowColor(Color c)
{
  sColor = c;
  if (initComplete)
    repaint();
}
  
public void setTextFont(Font f )
{
  fText   = f;
  if (initComplete)
    repaint();
}
  
boolean showShadow   = true;
public void showShadow(boolean b)
{
  showShadow = b;
  if (initComplete)
    repaint();
}

boolean showGradient   = true;
public void showGradient(boolean b)
{
  showGradient = b;
  if (initComplete)
    repaint();
}

public void setShadowOffset(int x, int y)
{
  offx = x;
  offy = y;
  if(initComplete)
    repaint();
}


/**
 * Only stored, with no repaint, because the position is used by the next showImage call.
 */
public void setImageLocation(int x, int y)
{
  posx=x;
  posy=y;
}

public void setImage2Location(int x, int y)
{
  posx2=x;
  posy2=y;
}


/**
 * The colour, offset, shadow and gradient keys must all be present. A missing one reaches new
 * Integer(null) or v.equals and throws. logoVis and the three font keys are optional.
 */
public MainFrame(String title, Properties p)
{
  this(title);

  String bR = (String) p.get("bColorRed");
  String bG = (String) p.get("bColorGreen");
  String bB = (String) p.get("bColorBlue");
  int r = new Integer(bR).intValue();
  int g = new Integer(bG).intValue();
  int b = new Integer(bB).intValue();
  this.setColor(new Color(r,g,b));

  String fR = ( String ) p.get("fColorRed");
  String fG = ( String ) p.get("fColorGreen");
  String fB = ( String ) p.get("fColorBlue");
  
  r = new Integer(fR).intValue();
  g = new Integer(fG).intValue();
  b = new Integer(fB).intValue();
  this.setTextColor(new Color(r,g,b));

  String sR = ( String ) p.get("sColorRed");
  String sG = (String) p.get("sColorGreen");
  String sB = ( String ) p.get("sColorBlue");
  r = new Integer(sR).intValue();
  g = new Integer(sG).intValue();
  b = new Integer(sB).intValue();
  this.setTextShadowColor(new Color(r,g,b));

  String  x1 =  ( String ) p.get("sOffx");
  String  x2 =  ( String ) p.get("sOffy");
  offx  =  new   Integer(x1).intValue();
  offy  =  new   Integer(x2).intValue();
  this.setShadowOffset(offx,offy);


  String v = (String)p.get("shadow");
  // Any value other than exactly "true", including different capitalisation, turns the shadow off.
  if (v.equals("true"))
    this.showShadow(true);
  else this.showShadow(false);

  v = (String)p.get("gradient");
  if (v.equals("true"))
    this.showGradient(true);
  else this.showGradient(false);

  String logoVis = (String)p.get("logoVis");
  if (logoVis!=null)
  {
  if (logoVis.equals("true"))
    setVisibleLogo(true);
  else setVisibleLogo(false);
  }
  String fontName = (String)p.get("fontName");
  String fontSize = (String)p.get("fontSize");
  String fontStyle = (String)p.get("fontStyle");
  // The font is applied only when all three keys exist. It replaces the static DEFAULT_FONT that
  // every WizardLayoutManager user shares. The style is the AWT bit mask, so 3 means bold plus
  // italic.
  if (fontSize!=null && fontName!=null && fontStyle != null)
  {
    int size = (new Integer(fontSize)).intValue();
    int style = (new Integer(fontStyle)).intValue();
    WizardLayoutManager.DEFAULT_FONT = new Font(fontName,style,size); 
  }
  
}


/**
 * Writes every key the Properties constructor reads, so its output can be passed straight back to
 * that constructor. The font comes from the shared DEFAULT_FONT, not from fText.
 */
public Properties getProperties()
{
  Properties p = new Properties();

  p.put("bColorRed",  Integer.toString(bColor.getRed()));
  p.put("bColorGreen",  Integer.toString(bColor.getGreen()));
  p.put("bColorBlue",  Integer.toString(bColor.getBlue()));
  p.put("fColorRed",  Integer.toString(fColor.getRed()));
  p.put("fColorGreen",  Integer.toString(fColor.getGreen()));
  p.put("fColorBlue",  Integer.toString(fColor.getBlue()));
  p.put("sColorRed",  Integer.toString(sColor.getRed()));
  p.put("sColorGreen",  Integer.toString(sColor.getGreen()));
  p.put("sColorBlue",  Integer.toString(sColor.getBlue()));
  p.put("sOffx", Integer.toString(offx));
  p.put("sOffy", Integer.toString(offy));
  if (showShadow)
    p.put("shadow", "true");
  else p.put("shadow", "false");
  
    if (showGradient)
    p.put("gradient", "true");
  else p.put("gradient", "false");

    if (logoVisible)
    p.put("logoVis", "true");
  else p.put("logoVis", "false");

  Font  f = WizardLayoutManager.DEFAULT_FONT;
  
    p.put("fontName", f.getName());
    p.put("fontSize",  Integer.toString(f.getSize()));
    p.put("fontStyle",  Integer.toString(f.getStyle()));
    
    return p;
}

}; //End of the class
