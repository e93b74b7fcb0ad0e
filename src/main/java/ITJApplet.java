/*
 * Provides an Applet-based installer base implementing BaseInstaller. It parses command-line
 * options into script record, play and load settings, then sets the text locale from the install
 * properties. Unless script play is on, it opens a main frame sized to the screen. It keeps a list
 * of visited state names for moving back and exits the process when one state repeats too often.
 * show() keeps one dialog visible at a time. install and uninstall do nothing of substance here
 * and are left for subclasses.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.Vector;

public class ITJApplet extends Applet implements BaseInstaller
 {
   String prevState = "";
   int prevCount;
   Vector stateList = new Vector();

   Progress progress;

   JInstall install = new JInstall();
   MainFrame frame;

   InstallProperties installp = new InstallProperties();
   public String scriptFile = "";
   public String scriptRecordFile = "";
   String volumePath = "";
   String changelocale;

   public boolean scriptRecord = false;
   public boolean scriptPlay = false;
   public boolean scriptLoad = true;
   boolean bMultivol = false;

   public int returnCode;

   String fsc = File.separator;

   Dialog dl;

   public MainFrame getFrame()
   {
       return frame;
   }

   public boolean getScriptPlay()
   {
       return scriptPlay;
   }


   public void install()
   {
   }

   public void notifyCopy(String file, String message, int bar)
   {
      if (progress != null) {
         progress.setProgress(bar);
         progress.setMessage2(file);
      }
   }

   /**
    * An option starts with '-' or '/' and is chosen by its second character only, so "-play" acts
    * like "-p". Options that take a value set a flag so the next argument is read as that value.
    * For example, "-p run.txt" sets scriptPlay, scriptLoad and scriptFile="run.txt". An empty
    * argument or a failing parseArgument stops the loop. An unknown option sets failure but
    * parsing goes on. setLocal runs whatever the outcome.
    */
   protected boolean parse(String args[])
   {
      boolean success = true;
      boolean scriptArg = false;
      boolean scriptRec = false;
      boolean volArg = false;

      for (int i = 0; i < args.length; i++)
      {
         String arg = args[i];
         if (arg.length() == 0) {
            success = false;
            break;
         }

         if ( scriptArg) {
             scriptFile = arg;
             scriptArg = false;
         } else if ( scriptRec ) {
             scriptRecordFile = arg;
             scriptRec = false;
         } else if ( volArg ) {
             volumePath = arg;
             volArg = false;
         }
         else
             {

             char ch;
             if ( ((ch = arg.charAt(0)) == '-' || ch == '/') && arg.length() > 1 ) {

                 switch ( arg.charAt(1) ) {
                     case 'p' :
                     case 'P' :
                         // No break follows, so -p also does everything -l does.
                         scriptPlay = true;
                     case 'l' :
                     case 'L' :
                         scriptArg = true;
                         scriptLoad = true;
                         break;
                     case 'r' :
                     case 'R' :
                         scriptRec = true;
                         scriptRecord = true;

                         break;
                     case 'm' :
                     case 'M' :
                         // Only the exact three-character forms such as "-mv" or "/MV" enable
                         // multi-volume mode; a plain "-m" is accepted and changes nothing.
                         if ( arg.length() == 3 && ( (ch = arg.charAt(2)) == 'v' || ch == 'V' ) )
                         {
                             bMultivol = true;
                             volArg = true;
                         }
                         break;
                     case 'n' :
                     case 'N' :
                         // Only "-nl" in any case turns script loading off; any other "-n" form
                         // fails.
                         if ( arg.length()==3 && ( (ch = arg.charAt(2)) == 'l' || ch == 'L') ) {
                              scriptLoad = false;
                         }
                         else
                         {
                            success=false;
                         }
                         break;
                   default :
                         success = false;
                         break;
                 }

             } else {

                 success = parseArgument( arg );
                 if ( !success ) break;
             }
         }
      }
      setLocal();
      return success;
   }

   /**
    * By default every argument that is not an option is rejected, which makes parse return false.
    */
   protected boolean parseArgument(String arg) {
      return false;
   }


   protected void loadFrame(BaseInstaller base) {
      // In script-play mode no frame is made and install.setApplet is not called, so getFrame
      // keeps returning null.
      if (!scriptPlay) {
          install.setApplet(base);
          frame = new MainFrame();
          Dimension size = install.getScreenSize();
          frame.setSize(size);
          frame.setTitleText(TEXT.get("MainFrame.Name"));
          frame.setTitle(TEXT.get("MainFrame.windowTitle"));
          frame.setVisible(true);
      }


   }

   protected void loadFrame(BaseInstaller base, Color fColor, Color bColor) {
      if (!scriptPlay) {
          install.setApplet(base);
          frame = new MainFrame();
          Dimension size = install.getScreenSize();
          frame.setSize(size);
          frame.setColor(bColor);
          frame.setTextColor(fColor);
          frame.setTitleText(TEXT.get("MainFrame.Name"));
          frame.setTitle(TEXT.get("MainFrame.windowTitle"));
          frame.setVisible(true);
      }
   }

   /**
    * Hides the frame only; it stays allocated and getFrame still returns it.
    */
   protected void destroyFrame() {
       if ( frame != null ){
          frame.setVisible(false);

       }
   }

   protected void setLocal() {

      // A null "locale" property leaves the current text locale in place.
      changelocale = installp.get("locale");

      if (changelocale != null) {
      TEXT.setLocale(changelocale);
      }
   }

   /**
    * The last entry is the current state, so it is removed and the one before it is returned and
    * removed too; the caller is expected to add it back. With a single entry there is no state
    * before it, so that entry itself is returned and removed.
    */
   public String getPreviousState()
   {
      int num = stateList.size();
      String ret = null;

      // With states [A, B, C], C is removed and B is returned and removed, leaving [A].
      if (num > 0) {
          if (num > 1)
              stateList.removeElementAt(num-1);
          ret = (String) stateList.lastElement();
          stateList.removeElementAt(stateList.size()-1);
      }

      return ret;
   }

   public void addState(String state)
   {
      // The state is recorded before the repeat check, so even the state that triggers the exit is
      // in the list.
      stateList.addElement(state);

      // abort when the same state keeps repeating
      if (state.equals(prevState)) {
          prevCount++;
          if (prevCount > 5) {
              System.out.println(TEXT.get("Installer.sameState")
                                + " '" + state + "'.");
              System.exit(8);
          }
      }
      else {
          prevCount = 0;
      }

      prevState = state;
   }

   public void addNotify() {
    super.addNotify();
    // Null layout with width 104 and height 0 gives the applet no visible area; it uses separate
    // frames and dialogs instead.
    setLayout(null);
    setSize(104, 0);
    setFont(new Font("SansSerif", Font.PLAIN, 12));
    setBackground(java.awt.Color.lightGray);

   }

   /**
    * The new dialog is shown before the previous one is hidden so the screen is never blank
    * between pages; a null argument only hides the current dialog, and the current one shown again
    * stays shown.
    */
   public void show(Dialog d) {
     if (d != null) {
         d.pack();
         // If the sleep is interrupted, the exception is swallowed and d is not shown, yet the
         // previous dialog is still hidden and d is still recorded as current.
         try {
             Thread.sleep(10);
             d.setVisible(true);
         } catch (Exception  e) {
         }
     }
     if (dl != null && dl != d) {
         dl.setVisible(false);
     }
     dl = d;
   }

   // default uninstall stub
   public String uninstall() {
     return "OK";
   }
 }
