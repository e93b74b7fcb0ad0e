/*
 * Shows one prerequisite as a row: a status icon and description on the left, an Install or Info
 * button on the right. init enables the button, picks the icon from the dependency's state and
 * builds the layout. Clicking the button either runs the dependency's install script or opens an
 * info dialog, depending on the button's label.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PrerequisiteItem extends Panel {
   /**
    * Extra padding added by getInsets and also used as the BorderLayout gaps.
    */
   static final int HORIZ_PAD = 6;
   static final int VERT_PAD = 2;
   private PrerequisiteItemLeft left;
   private Button installButton;
   private String installexec;

   private boolean allow;
   private DependencyObject dob;
   private Frame frame;
   private Image m_no;
   private Image m_yes;

   public PrerequisiteItem(Frame a_frame, DependencyObject a_dob) {
      frame = a_frame;
      dob = a_dob;
      init();
   }
   public PrerequisiteItem(Frame a_frame, DependencyObject a_dob, Image yes, Image no) {
      frame = a_frame;
      dob = a_dob;
      m_yes = yes;
      m_no = no;
      init();
   }

   protected void init() {
      // The button is enabled only for a failed dependency that has a script or install
      // information to offer.
      allow = false;
      if ((dob.getInstallScript().length() > 0 || dob.getInstallInfo().length() > 0) && dob.getState().equals(DependencyObject.FAILED))
         allow = true;
      Image image = null;
      if (dob.getState().equals(DependencyObject.FAILED)) {
         // If no icon was passed in, a default image is loaded through the toolkit: "no.gif" for a
         // failed dependency and "yes.gif" otherwise.
         if (m_no == null)
            image = getToolkit().getImage("no.gif");
         else
            image = m_no;
      } else  {
        if (m_yes == null)
            image = getToolkit().getImage("yes.gif");
         else
            image = m_yes;
      }
      // The left part must exist before doAWTStuff runs, because that method adds it to the West
      // region.
      left = new PrerequisiteItemLeft(image, dob.getDescription());
      doAWTStuff();
   }
   public void setIcon(Image image) {
      left.setIcon(image);
   }

   public void setAllowInstall(boolean a) {
      // init must have run first, because installButton is created in doAWTStuff. The button is
      // made visible even when the flag disables it.
      allow = a;
      installButton.setVisible(true);
      installButton.setEnabled(allow);
   }
   public boolean isAllowInstall() {
      return allow;
   }
   public String getDescription() {
      return dob.getDescription();
   }
   public DependencyObject getDependency() {
      return dob;
   }

   public Insets getInsets() {
      Insets insets = super.getInsets();
      // With zero parent insets this gives 2 top, 6 left, 2 bottom and 6 right.
      return new Insets(insets.top + VERT_PAD, insets.left + HORIZ_PAD, insets.bottom + VERT_PAD, insets.right + HORIZ_PAD);
   }

   private void doInstall() {
      // The label set in doAWTStuff picks the action: "Install" runs the script through RunExec,
      // and any other label shows the info text in a non-modal dialog.
      if (installButton.getLabel().equals(TEXT.get("Install"))) {
         RunExec re = new RunExec();
         re.execPrint(dob.getInstallScript());
      } else {
         Info info = new Info(frame, "Prerequisite Information", false);
         info.setMessage(dob.getDescription()+":  "+dob.getInstallInfo());
         info.pack();
         info.setVisible(true);
      }
   }

   private void doAWTStuff() {
      // A script takes precedence over install information. With neither, an Info button is still
      // created but is forced disabled.
      if (dob.getInstallScript().length() > 0) {
         installButton = new Button(TEXT.get("Install"));
      }
      else if (dob.getInstallInfo().length() > 0) {
         installButton = new Button(" "+TEXT.get("Info")+"  ");
      }
      else {
         installButton = new Button(" "+TEXT.get("Info")+"  ");
         allow = false;
      }
      installButton.setEnabled(allow);
      setLayout(new BorderLayout(HORIZ_PAD, VERT_PAD));
      add("West", left);
      add("East", installButton);

      installButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doInstall();
         }
      });
   }
}
