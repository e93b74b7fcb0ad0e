/*
 * Checks getVersion.isSupportedOS against OS lists by faking the os.name and os.version
 * properties. It also checks that Program.main prints Program's VERSION and BUILD to standard
 * output.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/** getVersion.isSupportedOS on its lists; Program prints its version and build. */
public class GetVersionTest {

	/**
	 * Both properties are put back in finally, even if isSupportedOS throws, so later tests see
	 * the real OS.
	 */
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
		// An empty list and "ALL" accept any OS. The next assert relies on the machine running the
		// test not being one of the named Windows systems.
		assertTrue(getVersion.isSupportedOS(""));
		assertTrue(getVersion.isSupportedOS("ALL"));
		assertFalse(getVersion.isSupportedOS("Windows,Windows NT"));
		// The test expects NT 5.0 to match the "Windows 2000" entry, NT 4.0 to match neither
		// entry, and Windows 98 to match "Windows 9X".
		assertTrue(on("Windows NT", "5.0", "Windows 95,Windows 2000"));
		assertFalse(on("Windows NT", "4.0", "Windows 2000,Windows NT 3.5"));
		assertTrue(on("Windows 98", "4.10", "Windows 9X"));
		assertFalse(on("Windows 95", "4.0", "Windows 98,Windows NT"));
	}

	@Test
	public void programPrintsVersionAndBuild() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Program.main writes to System.out, so the output is captured in a buffer, and the real
		// stream is restored in finally.
		System.setOut(new PrintStream(buf));
		try {
			Program.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(buf.toString().contains("Version " + Program.VERSION));
		assertTrue(buf.toString().contains("Build   " + Program.BUILD));
	}
}
