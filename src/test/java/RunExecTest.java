import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * RunExec: a command's output, its last line without a line feed, a failing command's code, a full
 * error or unsaved output pipe, a timeout's watchdog after the command returned, and its main.
 */
public class RunExecTest {

	@Test(timeout = 20000)
	public void outputAndFailure() throws Exception {
		assertEquals("hello\n", new RunExec().execGetOutput("echo hello"));
		assertFalse(new RunExec().execPrint("false"));
		assertFalse(new RunExec().execWait("no-such-command-here"));
		assertEquals("abc", new RunExec().execGetOutput("printf abc"));
		RunExec re = new RunExec();
		assertFalse(re.execWait("false"));
		assertEquals(1, re.getReturnCode());
		File sh = File.createTempFile("fill", ".sh");
		sh.deleteOnExit();
		Files.write(sh.toPath(), "head -c 200000 /dev/zero >&$1\necho done\n".getBytes());
		assertEquals("done\n", new RunExec().execGetOutput("sh " + sh + " 2"));
		assertTrue(new RunExec().execWait("sh " + sh + " 1"));
		re.setTimeout(1000);
		assertEquals("", re.execGetOutput("sleep 0.5"));
		Thread.sleep(1000);     // the watchdog ticks here and must not end the JVM
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), "RunExec", "false").redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertTrue(out, out.contains("Error while executing \"false (return code = 1)\""));
	}
}
