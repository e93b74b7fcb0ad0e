/*
 * Builds an installer wizard page offering up to three mutually exclusive install types, each a
 * checkbox with a wrapped description, and reports the choice as "TYPICAL", "COMPACT", "CUSTOM" or
 * "". The constructors only pass title and image on; the checkboxes, their group and the message
 * label are created only when setInstallOptions calls buildContentPanel, so setMessage,
 * setSelectedItem and getSelectedItem rely on that call coming first. An option whose flag is
 * false gets no checkbox or description.
 */
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;

public class Options extends WizardDialog {

	Checkbox typical;
	Checkbox compact;
	Checkbox custom;
	WrappingLabel message;
	WrappingLabel wrappingLabel1;
	WrappingLabel wrappingLabel2;
	WrappingLabel wrappingLabel3;
	CheckboxGroup Group1;

	String messageText = TEXT.get("Options.messageText");
	String typicalText = TEXT.get("Options.typicalText");
	String compactText = TEXT.get("Options.compactText");
	String customText = TEXT.get("Options.customText");


	public Options(Frame parent, boolean modal) {
		this(parent, TEXT.get("Options.windowTitle"), modal);
	}

	public Options(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
	}

	public Options(Frame parent, Image image, boolean modal) {
		this(parent, image, TEXT.get("Options.windowTitle"), modal);
	}

	public Options(Frame parent, Image image, String title, boolean modal) {
		super(parent, image, title, modal);
	}

	public void setInstallOptions(boolean typical, boolean compact, boolean custom){
		this.buildContentPanel(typical, compact, custom);
	}

	protected void buildContentPanel(boolean bTypical, boolean bCompact, boolean bCustom){
		Container container = new Panel();
		GridBagLayout gridbag = new GridBagLayout();
		container.setLayout(gridbag);
		GridBagConstraints gcMessage = new GridBagConstraints();
		GridBagConstraints gc = new GridBagConstraints();
		GridBagConstraints gcDescriptionText = new GridBagConstraints();

		message = new WrappingLabel(messageText);
		// The message sits in row 0 across both columns, with three times an option row's vertical
		// weight, so most spare height goes to it.
		gcMessage.gridx = 0;
		gcMessage.gridy = 0;
		gcMessage.gridwidth = 2;
		gcMessage.weightx = 1.0;
		gcMessage.weighty = 3.0;
		gcMessage.insets = new Insets(4, 4, 4, 4);
		gcMessage.anchor = GridBagConstraints.NORTHWEST;
		gcMessage.ipady = 10;
		gcMessage.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(message, gcMessage);
		container.add(message);

		gc.gridx = 0;
		gc.gridy = GridBagConstraints.RELATIVE;
		// RELATIVE width makes each checkbox the next-to-last cell in column 0, and the
		// description's REMAINDER closes the row, so each option takes a new row.
		gc.gridwidth = GridBagConstraints.RELATIVE;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(7, 9, 7, 3);
		gc.anchor = GridBagConstraints.CENTER;
		gc.ipadx = 0;
		gc.ipady = 0;
		gc.weightx = 1.0;
		gc.weighty = 1.0;

		gcDescriptionText.gridx = 1;
		gcDescriptionText.gridy = GridBagConstraints.RELATIVE;
		gcDescriptionText.gridwidth = GridBagConstraints.REMAINDER;
		gcDescriptionText.fill = GridBagConstraints.HORIZONTAL;
		gcDescriptionText.insets = new Insets(7, 3, 7, 9);
		gcDescriptionText.anchor = GridBagConstraints.WEST;
		gcDescriptionText.ipadx = 0;
		gcDescriptionText.ipady = 0;
		// Weight 3.0 against the checkbox's 1.0 gives the description three quarters of the spare
		// width.
		gcDescriptionText.weightx = 3.0;
		gcDescriptionText.weighty = 1.0;

		Group1 = new CheckboxGroup();
		// Only the first option actually shown starts selected; with typical off and compact on,
		// compact starts checked.
		boolean first = true;

		if (bTypical){
			typical = new Checkbox(TEXT.get("Options.typical"), Group1, first);
			gridbag.setConstraints(typical, gc);
			container.add(typical);
			first = false;
			wrappingLabel1 = new WrappingLabel(typicalText);
			// Descriptions wrap at 40 characters per line.
			wrappingLabel1.setCharsPerLine(40);
			Container descriptionPanel = new Panel();
			descriptionPanel.setLayout(new BorderLayout());
			descriptionPanel.add("North", wrappingLabel1);
			gridbag.setConstraints(descriptionPanel, gcDescriptionText);
			container.add(descriptionPanel);
		}
		if (bCompact){
			compact = new Checkbox(TEXT.get("Options.compact"), Group1, first);
			gridbag.setConstraints(compact, gc);
			container.add(compact);
			first = false;
			wrappingLabel2 = new WrappingLabel(compactText);
			wrappingLabel2.setCharsPerLine(40);
			Container descriptionPanel = new Panel();
			descriptionPanel.setLayout(new BorderLayout());
			descriptionPanel.add("North", wrappingLabel2);
			gridbag.setConstraints(descriptionPanel, gcDescriptionText);
			container.add(descriptionPanel);
		}
		if (bCustom){
			custom = new Checkbox(TEXT.get("Options.custom"), Group1, first);
			gridbag.setConstraints(custom, gc);
			container.add(custom);
			first = false;
			wrappingLabel3 = new WrappingLabel(customText);
			wrappingLabel3.setCharsPerLine(40);
			Container descriptionPanel = new Panel();
			descriptionPanel.setLayout(new BorderLayout());
			descriptionPanel.add("North", wrappingLabel3);
			gridbag.setConstraints(descriptionPanel, gcDescriptionText);
			container.add(descriptionPanel);
		}

		// Placing the grid at the north of a BorderLayout panel keeps it at its preferred height
		// at the top instead of stretching it.
		Container panel = new Panel();
		panel.setLayout(new BorderLayout());
		panel.add("North", container);
		add("Content", panel);

	}

	public void setMessage(String s){
		message.setText(s);

		message.invalidate();
		message.getParent().validate();
	}

	public void setSelectedItem(boolean bTypical, boolean bCompact, boolean bCustom){
		// The first true flag wins, in the order typical, compact, custom; with all three false
		// the selection is left as it is.
		if (bTypical){
			Group1.setSelectedCheckbox(typical);
		}
		else if (bCompact){
			Group1.setSelectedCheckbox(compact);
		}
		else if (bCustom){
			Group1.setSelectedCheckbox(custom);
		}
	}

	public String getSelectedItem(){
		Checkbox currentButton = Group1.getSelectedCheckbox();
		// Returns "" when nothing is selected or the selected box is none of the three fields.
		if (currentButton == null){
			return "";
		}
		else if (typical == currentButton){
			return "TYPICAL";
		}
		else if (compact == currentButton){
			return "COMPACT";
		}
		else if (custom == currentButton){
			return "CUSTOM";
		}
		else{
			return "";
		}
	}
}
