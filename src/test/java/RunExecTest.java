import static org.junit.Assert.*;

import org.junit.Test;

/** RunExec: a command's output, and false for a failing command. */
public class RunExecTest {

	@Test
	public void outputAndFailure() {
		assertEquals("hello\n", new RunExec().execGetOutput("echo hello"));
		assertFalse(new RunExec().execPrint("false"));
		assertFalse(new RunExec().execWait("no-such-command-here"));
	}
}
