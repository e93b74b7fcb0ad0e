/*
 * Checks how ITJApplet parses its install switches, how its state stack gives the page Back
 * returns to, and that showing the same dialog twice leaves it shown.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** ITJApplet: the install switches, the state stack as Back uses it, and show. */
public class ITJAppletTest {

	@Test
	public void switchesAndStateStack() {
		ITJApplet a = new ITJApplet();
		// Switches may start with '-' or '/'. "-p" is expected to set loading as well as playing.
		assertTrue(a.parse(new String[] {"-p", "play.script", "/r", "rec.script"}));
		assertTrue(a.scriptPlay && a.scriptLoad && a.scriptRecord);
		assertEquals("play.script", a.scriptFile);
		assertEquals("rec.script", a.scriptRecordFile);
		ITJApplet b = new ITJApplet();
		// A later "-nl" clears the loading that "-l" set. An unknown switch makes parse return
		// false.
		assertTrue(b.parse(new String[] {"-l", "load.script", "-nl"}));
		assertFalse(b.scriptPlay || b.scriptLoad);
		assertFalse(b.parse(new String[] {"-x"}));

		a.addState("Welcome");
		a.addState("Dest");
		a.addState("Install");
		assertEquals("Dest", a.getPreviousState());
		// Adding a state that is already on the stack is expected to cut the stack back to it, so
		// the previous state becomes Welcome.
		a.addState("Dest");
		assertEquals("Welcome", a.getPreviousState());
		// Back with only the first state stays on it.
		ITJApplet c = new ITJApplet();
		c.addState("Welcome");
		assertEquals("Welcome", c.getPreviousState());
	}

	@Test
	public void showingTheCurrentDialogAgainKeepsItShown() {
		ITJApplet a = new ITJApplet();
		// The AWT frame needs a display.
		java.awt.Frame f = new java.awt.Frame();
		Welcome w = new Welcome(f, false);
		a.show(w);
		a.show(w);
		assertTrue(w.isShowing());
		w.dispose();
		f.dispose();
	}
}
