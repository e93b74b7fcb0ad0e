import static org.junit.Assert.*;

import org.junit.Test;

/** RunExec: a command's output, its last line without a line feed, and a failing command's code. */
public class RunExecTest {

	@Test
	public void outputAndFailure() {
		assertEquals("hello\n", new RunExec().execGetOutput("echo hello"));
		assertFalse(new RunExec().execPrint("false"));
		assertFalse(new RunExec().execWait("no-such-command-here"));
		assertEquals("abc", new RunExec().execGetOutput("printf abc"));
		RunExec re = new RunExec();
		assertFalse(re.execWait("false"));
		assertEquals(1, re.getReturnCode());
	}
}
