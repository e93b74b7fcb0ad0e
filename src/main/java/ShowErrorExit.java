/*
 * Builds an error page on top of Information: message1 holds the fixed error text and
 * setErrorMessage puts the caller's detail in message2. Cancel is always hidden and disabled and
 * Next reads Finish. Back is hidden and disabled only when canBack is false.
 */
import java.awt.Frame;
import java.awt.Image;

/**
 *
 * Shows the user an error before exiting, with a Finish button.
 * Use setErrorMessage with additional message.
 *
 */
public class ShowErrorExit extends Information {

    public ShowErrorExit(Frame p, Image inImage, boolean modal, boolean canBack) {
        this(p, inImage, TEXT.get("ShowErrorExit.windowTitle"), modal, canBack);
    }

    public ShowErrorExit(Frame p, Image inImage, String title, boolean modal, boolean canBack) {
        super(p, inImage, title, modal);
        buildContentPanel(canBack);
    }

    public ShowErrorExit(Frame p, boolean modal, boolean canBack) {
        this(p, TEXT.get("ShowErrorExit.windowTitle"), modal, canBack);
    }

    public ShowErrorExit(Frame p, String title, boolean modal, boolean canBack) {
        super(p, title, modal);
        buildContentPanel(canBack);
    }

    /**
     * Hides Cancel, and Back unless canBack is set
     */
    private void buildContentPanel(boolean canBack) {
        setMessage1(TEXT.get("ShowErrorExit.message"));
        cancel.setVisible(false);
        cancel.setEnabled(false);
        setNextText(TEXT.get("Finish"));
        // When canBack is true, Back keeps whatever state Information gave it.
        if (canBack == false) {
            back.setVisible(false);
            back.setEnabled(false);
        }
    }

    /**
     * Only the second message line changes; the fixed first line stays.
     */
    public void setErrorMessage(String s) {
        setMessage2(s);
    }
}
