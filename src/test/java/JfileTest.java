/*
 * Checks each Jfile.modifyString mode on CRLF text, and how getCPP picks a CPP class through a
 * CPP.lst in the working folder or the default CPPLIN. Also covers CPPLIN's environment, admin
 * check, temp-file cleanup and free space, plus fileCopy over a longer file and dirDelete of a
 * nested tree.
 */
import static org.junit.Assert.*;

import java.io.File;
import org.junit.Test;

/** Jfile: modifyString's modes and edge lines, getCPP's choice, fileCopy and dirDelete. */
public class JfileTest {

	@Test
	public void modifyStringModes() {
		String s = "export PATH\r\nPATH=/a\r\nX=1\r\n";
		// BEGIN and END join the value with ';' on the PATH= line. END with a value already
		// present leaves the text unchanged. REPLACE renames every occurrence, including inside
		// "export PATH". REMOVE prefixes the line with '#', ADD inserts a line after the match,
		// and DELETE cuts from the key to the marker. END with an absent key appends KEY=value
		// plus CRLF.
		assertEquals("export PATH\r\nPATH=/n;/a\r\nX=1\r\n", Jfile.modifyString(s, "PATH", "/n", Jfile.BEGIN));
		assertEquals("export PATH\r\nPATH=/a;/n\r\nX=1\r\n", Jfile.modifyString(s, "PATH", "/n", Jfile.END));
		assertEquals("export PATH\r\nPATH=/a\r\nX=1\r\n", Jfile.modifyString(s, "PATH", "/a", Jfile.END));
		assertEquals("export P\r\nP=/a\r\nX=1\r\n", Jfile.modifyString(s, "PATH", "P", Jfile.REPLACE));
		assertEquals("export PATH\r\nPATH=/a\r\n#X=1\r\n", Jfile.modifyString(s, "X=", "#", Jfile.REMOVE));
		assertEquals("export PATH\r\nPATH=/a\r\nX=1\r\nY=2\r\n", Jfile.modifyString(s, "X=", "Y=2", Jfile.ADD));
		assertEquals("export PATH\r\nX=1\r\n", Jfile.modifyString(s, "PATH=", "/a\r\n", Jfile.DELETE));
		assertEquals(s + "Z=9\r\n", Jfile.modifyString(s, "Z", "9", Jfile.END));
	}

	@Test(timeout = 10000)
	public void modifyStringEmptyValueAndEndMarkerBeforeKey() {
		// An empty value gets no leading ';'. The timeout catches an endless search.
		assertEquals("CLASSPATH=/opt/x\r\nPATH=/usr/bin\r\n",
			Jfile.modifyString("CLASSPATH=\r\nPATH=/usr/bin\r\n", "CLASSPATH", "/opt/x", Jfile.END));
		// The "# END" that comes before "# BEGIN app" must be skipped, so only the block from
		// BEGIN to the next END is removed.
		assertEquals("# END\r\nA=1\r\nC=3\r\n", Jfile.modifyString(
			"# END\r\nA=1\r\n# BEGIN app\r\nB=2\r\n# END\r\nC=3\r\n", "# BEGIN app", "# END", Jfile.DELETE));
	}

	@Test
	public void getCPPPicksByOsAndByCPPlst() throws Exception {
		File lst = new File("CPP.lst");
		try {
			Jfile.writeFile("CPP.lst", System.getProperty("os.name") + "=CPPDefault\n");
			// getCPP keeps its result in Jfile.cpp, so the field is cleared to make it read
			// CPP.lst again.
			Jfile.cpp = null;
			CPP cpp = Jfile.getCPP();
			assertEquals("CPPDefault", cpp.getClass().getName());
			assertEquals(System.getenv("HOME"), cpp.getEnvironmentVariable("HOME"));
			cpp.setUninstallDirectory("/opt/un/");
			assertEquals("/opt/un/juninst", cpp.getUninstallFile());
			cpp.setUninstallDirectory(null);
			// The returned text, when run by the shell, must export X so that a child shell sees
			// "a b" with its space.
			assertEquals("a b\n", sh(cpp.formEnvironmentVariable("X", "a b") + "; sh -c 'echo $X'"));
		} finally {
			lst.delete();
			Jfile.cpp = null;
		}
		// With CPP.lst gone and the cache cleared, this machine gets CPPLIN.
		assertTrue(Jfile.getCPP() instanceof CPPLIN);
	}

	@Test
	public void cppLinOnThisMachine() throws Exception {
		CPP cpp = Jfile.getCPP();
		assertEquals("a b\n", sh(cpp.formEnvironmentVariable("X", "a b") + "; sh -c 'echo $X'"));
		assertEquals("root".equals(System.getProperty("user.name")), cpp.isAdministrator());
		File r = new File("/tmp/r");
		// A file already at /tmp/r must not break the variable lookup, and must still be there
		// afterwards for delete to succeed. envVars is cleared so the lookup runs again.
		Jfile.writeFile("/tmp/r", "set\n");
		CPPLIN.envVars = null;
		assertEquals(System.getenv("HOME"), cpp.getEnvironmentVariable("HOME"));
		assertTrue(r.delete());
		cpp.install("INIT", null, null);
		// nextTemp - 1 names the last temp file; the INIT install must not leave it behind.
		assertFalse(new File("/tmp/itjtmp" + (CPPLIN.nextTemp - 1)).exists());
		// The folder name contains a space, and the path is passed with a trailing separator.
		File dir = new File("jfile test");
		dir.mkdir();
		try {
			assertTrue(cpp.getDiskFreeSpace(dir.getAbsolutePath() + "/") > 0);
		} finally {
			dir.delete();
		}
	}

	private static String sh(String script) throws Exception {
		Process p = new ProcessBuilder("sh", "-c", script).start();
		return new String(p.getInputStream().readAllBytes());
	}

	@Test
	public void fileCopyAndDirDelete() throws Exception {
		File dir = new File("jfiletest");
		new File(dir, "empty/sub").mkdirs();
		Jfile.writeFile("jfiletest/big.txt", "0123456789");
		Jfile.writeFile("jfiletest/small.txt", "abc");
		// Copying a 3-byte file over a 10-byte one must truncate it. The destination is written
		// with a backslash as the separator.
		Jfile.fileCopy("jfiletest/small.txt", "jfiletest\\big.txt");
		assertEquals("abc", Jfile.readFile("jfiletest/big.txt"));
		// The tree holds nested empty folders and files; dirDelete must remove all of it and
		// return true.
		assertTrue(Jfile.dirDelete("jfiletest"));
		assertFalse(dir.exists());
	}
}
