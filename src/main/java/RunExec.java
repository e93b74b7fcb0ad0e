import java.io.BufferedInputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.StringTokenizer;

/**
 * Simple utility class to run a program and output its messages
 */

public class RunExec implements Runnable {

	/**
	 * This is never cleared, so output from successive calls on one instance accumulates.
	 */
	private StringBuffer result = new StringBuffer(1000);
	private boolean noPrint = false;
	private int rvalue;                     // Return code from application
	private volatile int timeout;           // Timeout interval in msec, no timeout if <= 0
	private volatile int countdown;         // No output timeout countdown timer
	private Thread mainOne;                 // Thread that started the command

	public static void main (String args[]) {
		Jfile.enableLog(true);
		Jfile.enableLogToScreen(true);
		Jfile.addLogEvent("exec");
		Jfile.logEvent("exec", "Running program...");
		RunExec re = new RunExec();
		re.execPrint(args[0]);
	}

	public RunExec() {
	}

	/**
	 * Basic exec() of a command string
	 * @param cmd String to be executed
	 * @return true if no error or false if an Exception occured
	 */
	public boolean exec(String cmd) {
		// Without waiting, true only means the process started.
		return (exec(cmd, false, false));
	}

	/**
	 * Basic exec() of a command string with wait for process to end
	 * @param cmd String to be executed
	 * @return true if no error or false if an Exception occured
	 */
	public boolean execWait(String cmd) {
		return (exec(cmd, false, true));
	}

	/**
	 * Exec() of a command string with output printed
	 * @param cmd String to be executed, when done, getOutput() is available
	 * @return true if no error or false if an Exception occured
	 */
	public boolean execPrint(String cmd) {
		noPrint = false;
		return exec(cmd, true, false);
	}

	/**
	 * Exec() of a command string without output printed
	 * @param cmd String to be executed
	 * @return a string containing any program output
	 */
	public String execGetOutput(String cmd) {
		noPrint = true;
		exec(cmd, true, false);
		return result.toString();
	}

	/**
	 * Return the output from a program
	 * @return a string containing the output lines
	 */
	public String getOutput() {
		return result.toString();
	}

	/**
	 * Return the exit code from the program, zero is good
	 */
	public int getReturnCode() {
		return rvalue;
	}

	/**
	 * Basic exec of a command string
	 * @param cmd String to be executed
	 * @param saveit If true, save any output from the program
	 * @param waitit If true, don't continue until process exits
	 * @return true if no error or false if an Exception occured
	 */
	private boolean exec(String cmd, boolean saveit, boolean waitit) {
		Jfile.logEvent("exec", TEXT.get("RunExec.Executing")+" \""+cmd+"\"");
		// The watchdog checks once a second, so the limit rounds up: a timeout of 2500 exits after
		// three silent seconds. Timeout is reset to zero on return, so it must be set again before
		// each call.
		if (timeout > 0) {
			mainOne = Thread.currentThread();
			new Thread(this).start();
			countdown = timeout;       // set time out value
		}

		try {
			// Error output, and standard output when it is not saved, is discarded so that a full
			// pipe cannot stop the program; nothing is written to its input.
			Process p = new ProcessBuilder(Collections.list(new StringTokenizer(cmd)).toArray(new String[0]))
				.redirectOutput(saveit ? ProcessBuilder.Redirect.PIPE : ProcessBuilder.Redirect.DISCARD)
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
			p.getOutputStream().close();

			if (saveit) {
				InputStreamReader isr =
					new InputStreamReader(new BufferedInputStream(p.getInputStream()));
				StringBuffer line = new StringBuffer();
				try {
					int c = 0;
					while (c != -1) {
						c = isr.read();
						if (c != -1) {
							// Only output resets the countdown, so the timeout measures silence.
							// When output is not saved, nothing resets it, and it limits the whole
							// wait.
							countdown = timeout;        // reset countdown time
							// Only LF ends a line, so a CR from CRLF output stays in the saved
							// text.
							if (c == 0x0a) {
								result.append(line.toString()+"\n");
								if (!noPrint) {
									Jfile.logEvent("exec", "  "+line);
								}
								line = new StringBuffer();
							} else {
								line.append((char)c);
							}
						}
					}
					isr.close();
					if (line.length() > 0) {        // a last line without a line feed
						result.append(line);
						if (!noPrint) {
							Jfile.logEvent("exec", "  "+line);
						}
					}
					rvalue = p.waitFor();
					if (rvalue != 0) {
						printError(cmd+" ("+TEXT.get("RunExec.ReturnCode")+" = "+p.exitValue()+")");
						timeout = 0;            // terminate thread
						return false;
					}
				} catch (Exception e) {
					// A read failure is only printed; the method still returns true.
					e.printStackTrace();
				}
			} else {
				if (waitit) {
					try {
						Jfile.logEvent("exec", " ");
						if ((rvalue = p.waitFor()) != 0) {
							printError(cmd);
							timeout = 0;            // terminate thread
							return false;
						}
					} catch (Exception e) {
						printError(cmd, e);
						timeout = 0;            // terminate thread
						return false;
					}
				}
			}
		} catch (Exception e) {
			printError(cmd, e);
			timeout = 0;            // terminate thread
			return false;
		}
		timeout = 0;            // terminate thread
		return true;
	}

	/**
	 * print given exception message
	 * @param cmd Command being execed
	 * @param e Exception message
	 */
	private void printError(String cmd, Exception e) {
		Jfile.logEvent("exec", "  "+TEXT.get("RunExec.ErrorExec")+" \""+cmd+"\" : "+e.getMessage());
	}


	/**
	 * Print error message
	 * @param cmd Command being execed
	 */
	private void printError(String cmd) {
		Jfile.logEvent("exec", "  "+TEXT.get("RunExec.ErrorExec")+" \""+cmd+"\"");
	}

	/**
	 * Set the timeout interval, the program exits if there
	 * is no output within the timeout interval
	 * @param i Interval in msec, no timeout if this is <= 0
	 */
	public void setTimeout(int i) {
		timeout = i;
	}

	/**
	 * count down thread, when the countdown reaches zero the
	 * program exits
	 */
	public void run() {
		while (timeout > 0) {
			try {
				Thread.sleep(1000);
				countdown -= 1000;
				if (countdown <=0 && timeout > 0) {     // not once the command returned
					Jfile.logEvent("exec", TEXT.get("RunExec.Timeout"));
					// This ends the whole JVM, not only the child process.
					System.exit(1);
				}
			} catch (Exception e) {
			}
		}
	}
}
