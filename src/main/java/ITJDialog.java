/*
 * Serves as the base AWT dialog for the installer. It turns off resizing for one exact os.name and
 * os.version pair and picks a dialog font size from a short OS code returned by getOSName.
 */
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.util.Locale;

public class ITJDialog extends Dialog
{
    protected Font m_Font;

    public ITJDialog(java.awt.Frame parent, String title, boolean modal)
    {
        super(parent, title, modal);
        // Both values must match exactly: os.name "Windows NT" and os.version "5.0".
        if(  (System.getProperty("os.name").equals("Windows NT")) && (System.getProperty("os.version").equals("5.0")) )
        {
            this.setResizable(false);
        }
        BuildDialogFont();
    }

    public ITJDialog(java.awt.Frame parent, boolean modal)
    {
        this(parent, TEXT.get("OkCancel.windowTitle"), modal);
    }

    protected void BuildDialogFont()
    {
        String os = getOSName();
        // equalsIgnoreCase also accepts the mixed-case codes from the Turkish branch; "SOL" gets
        // 14 point and every other code, "BadOS" included, gets 12 point.
        if(os.equalsIgnoreCase("WIN") || os.equalsIgnoreCase("AIX"))
            this.m_Font = new Font("Dialog", Font.PLAIN, 12);
        else if(os.equalsIgnoreCase("SOL"))
            this.m_Font = new Font("Dialog", Font.PLAIN, 14);
        else
            this.m_Font = new Font("Dialog", Font.PLAIN, 12);
    }

    public String getOSName()
  {
    String trWin = "Win";
    String trAix = "Aix";
    String trSol = "Sol";

    // returns the name of the current Operating System
    String lang = Locale.getDefault().getLanguage(); // checks to see if the locale is Turkish
    String OsName;

    if(lang.equals("tr")) { // if the installer is run under Turkish locale
       if(System.getProperty("os.name").indexOf("Windows") != -1) {
            OsName = trWin;
       }else if(System.getProperty("os.name").indexOf("AIX") != -1){
            OsName = trAix;
       }else if(System.getProperty("os.name").indexOf("Solaris") != -1){
            OsName = trSol;
       }else {
          OsName = "BadOS";
       }
       return OsName; // passing locale dependent values
    }

      // Takes the first three letters or digits of os.name in upper case and skips spaces and
      // punctuation, so "Windows NT" gives "WIN" and "Mac OS X" gives "MAC". A name with fewer
      // such characters gives a shorter code.
      OsName = System.getProperty("os.name");
      char[] ArrayChars = new char[3];
      int CharNum = 0;

      for (int i=0; i<OsName.length() && CharNum<3; i++)
      {
         char currentChar = OsName.charAt(i);
         if (Character.isLetterOrDigit(currentChar))
         {
            ArrayChars[CharNum++] = Character.toUpperCase(currentChar);
         }
      }
      return new String(ArrayChars, 0, CharNum);
  }
}//end of class ITJDialog
