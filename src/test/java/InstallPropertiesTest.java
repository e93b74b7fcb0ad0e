import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import org.junit.Test;

/** InstallProperties: load, and {root}, {/} and {ENV} substitution. */
public class InstallPropertiesTest {

	@Test
	public void loadAndSubstitute() throws Exception {
		InstallProperties p = new InstallProperties();
		p.load(new ByteArrayInputStream("a={root}opt{/}x\nb={HOME}/y\nc=C:\\\\dir\n".getBytes()));
		assertEquals(Jfile.getRoot() + "opt/x", p.get("a"));
		assertEquals(System.getenv("HOME") + "/y", p.get("b"));
		assertEquals("C:\\dir", p.get("c"));
	}
}
