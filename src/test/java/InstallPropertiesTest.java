/*
 * Checks that InstallProperties.load replaces the {root}, {/} and environment-variable tokens, and
 * that store passes on a failed write as an IOException.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;

/** InstallProperties: load, {root}, {/} and {ENV} substitution, and store's write errors. */
public class InstallPropertiesTest {

	@Test
	public void loadAndSubstitute() throws Exception {
		InstallProperties p = new InstallProperties();
		// The lines cover, in order: root and separator tokens, a HOME variable, a backslash
		// escaped the Properties way, an unclosed brace kept literally, and a stray '}' before a
		// token.
		p.load(new ByteArrayInputStream("a={root}opt{/}x\nb={HOME}/y\nc=C:\\\\dir\nd={HOME\ne=a}b{HOME}\n".getBytes()));
		assertEquals(Jfile.getRoot() + "opt/x", p.get("a"));
		assertEquals(System.getenv("HOME") + "/y", p.get("b"));
		assertEquals("C:\\dir", p.get("c"));
		assertEquals("{HOME", p.get("d"));
		assertEquals("a}b" + System.getenv("HOME"), p.get("e"));
	}

	@Test(expected = IOException.class)
	public void storeOnFullDisk() throws Exception {
		// On Linux, every write to /dev/full fails with "no space left".
		new InstallProperties().store(new FileOutputStream("/dev/full"), "full");
	}
}
