import static org.junit.Assert.*;

import org.junit.Test;

/** ITJApplet: the install switches, and the state stack as Back uses it. */
public class ITJAppletTest {

	@Test
	public void switchesAndStateStack() {
		ITJApplet a = new ITJApplet();
		assertTrue(a.parse(new String[] {"-p", "play.script", "/r", "rec.script"}));
		assertTrue(a.scriptPlay && a.scriptLoad && a.scriptRecord);
		assertEquals("play.script", a.scriptFile);
		assertEquals("rec.script", a.scriptRecordFile);
		ITJApplet b = new ITJApplet();
		assertTrue(b.parse(new String[] {"-l", "load.script", "-nl"}));
		assertFalse(b.scriptPlay || b.scriptLoad);
		assertFalse(b.parse(new String[] {"-x"}));

		a.addState("Welcome");
		a.addState("Dest");
		a.addState("Install");
		assertEquals("Dest", a.getPreviousState());
		a.addState("Dest");
		assertEquals("Welcome", a.getPreviousState());
	}
}
