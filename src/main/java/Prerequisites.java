/*
 * Builds a wizard page that lists prerequisites, inside a scroll pane, below an explanatory
 * message. Every constructor path builds the content exactly once. Each addPrerequisite call
 * appends one PrerequisiteItem row and passes the parent frame on as that item's frame.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.ScrollPane;

public class Prerequisites extends WizardDialog {
  WrappingLabel message1;
  Panel prereq;
  Frame parent;
  Panel selectPanel;

  public Prerequisites(Frame parent, Image icon, boolean modal) {
    this(parent, icon, TEXT.get("Prerequisites.windowTitle"), modal);
    this.parent = parent;
  }

  public Prerequisites(Frame parent, Image icon, String title, boolean modal) {
    super(parent, icon, title, modal);
    this.parent = parent;
    buildContentPanel();
  }

  public Prerequisites(Frame parent, boolean modal) {
    this(parent, TEXT.get("Prerequisites.windowTitle"), modal);
  }

  public Prerequisites(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    this.parent = parent;

    buildContentPanel();
  }

  private void buildContentPanel() {
    Panel panel = new Panel();

    panel.setLayout(new BorderLayout(3, 15));

    ScrollPane scrollPane = new ScrollPane();
    // Placing the one-column grid in the North of a BorderLayout panel keeps the rows at their
    // preferred height at the top, instead of stretching them over the scroll area.
    Panel temp = new Panel();
    temp.setLayout(new BorderLayout());
    prereq = new Panel();
    // Zero rows and one column lets the grid grow by one row for each added item.
    prereq.setLayout(new GridLayout(0, 1));
    temp.add("North", prereq);
    scrollPane.add(temp);

    message1 = new WrappingLabel(TEXT.get("Prerequisites.message"));
    panel.add("North", message1);
    panel.add("Center", scrollPane);

    add("Content", panel);
  }

  public void setMessage(String text) {
    message1.setText(text);
    // Invalidating the label and revalidating its parent re-lays out the panel, so the new text
    // can wrap to a different height.
    message1.invalidate();
    message1.getParent().validate();
  }

  public void addPrerequisite(DependencyObject dob) {
    PrerequisiteItem pi = new PrerequisiteItem(parent, dob);
    prereq.add(pi);
  }

  public void addPrerequisite(DependencyObject dob, Image yes, Image no) {
    PrerequisiteItem pi = new PrerequisiteItem(parent, dob, yes, no);
    prereq.add(pi);
  }
}
