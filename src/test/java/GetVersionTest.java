import static org.junit.Assert.*;

import org.junit.Test;

/** getVersion.isSupportedOS on its lists. */
public class GetVersionTest {

	static boolean on(String os, String ver, String list) {
		String o = System.getProperty("os.name"), v = System.getProperty("os.version");
		try {
			System.setProperty("os.name", os);
			System.setProperty("os.version", ver);
			return getVersion.isSupportedOS(list);
		} finally {
			System.setProperty("os.name", o);
			System.setProperty("os.version", v);
		}
	}

	@Test
	public void supportedOS() {
		assertTrue(getVersion.isSupportedOS(""));
		assertTrue(getVersion.isSupportedOS("ALL"));
		assertFalse(getVersion.isSupportedOS("Windows,Windows NT"));
		assertTrue(on("Windows NT", "5.0", "Windows 95,Windows 2000"));
		assertFalse(on("Windows NT", "4.0", "Windows 2000,Windows NT 3.5"));
		assertTrue(on("Windows 98", "4.10", "Windows 9X"));
		assertFalse(on("Windows 95", "4.0", "Windows 98,Windows NT"));
	}
}
