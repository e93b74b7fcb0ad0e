/*
 * Checks ModifyFile edits on a file loaded from disk and written back, and on text given through
 * setText and read back through toString.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** ModifyFile: setVariable and insertLine written back to the file, deleteLine and commentLine. */
public class ModifyFileTest {

	@Test
	public void setVariableAndInsertLine() throws Exception {
		Jfile.writeFile("modify.txt", "PATH=/a\nexport PATH  # keep\nPATH=/c");
		ModifyFile mf = new ModifyFile("modify.txt");
		// END appends to every PATH= line; "export PATH" is not an assignment, so it is left as it
		// is.
		mf.setVariable("PATH", "/b", ModifyFile.END);
		mf.writeFile();
		assertEquals("PATH=/a;/b\nexport PATH  # keep\nPATH=/c;/b", Jfile.readFile("modify.txt"));

		mf = new ModifyFile("modify.txt");
		// The new line goes after "PATH=/c". Because it lands at the end, a line feed is added
		// after it.
		mf.insertLine("PATH=/c", "new");
		mf.writeFile();
		assertEquals("PATH=/a;/b\nexport PATH  # keep\nPATH=/c;/b\nnew\n", Jfile.readFile("modify.txt"));
		new java.io.File("modify.txt").delete();

		mf = new ModifyFile();
		mf.setText("MYPATH=/x\nPATHEXT=.x\nPATH=/a");
		// Only the exact name matches: MYPATH, PATHEXT and the commented "#PATH" line stay
		// unchanged.
		mf.setVariable("PATH", "/b", ModifyFile.END);
		assertEquals("MYPATH=/x\nPATHEXT=.x\nPATH=/a;/b", mf.toString());
		mf.setText("#PATH\nPATH=/a");
		mf.setVariable("PATH", "/usr/bin", ModifyFile.END);
		assertEquals("#PATH\nPATH=/a;/usr/bin", mf.toString());
	}

	@Test(timeout = 10000)
	public void deleteAndCommentLine() {
		ModifyFile mf = new ModifyFile();
		mf.setText("a\nb\nc");
		// The match includes the line feed before b, so exactly one line feed is removed along
		// with it.
		mf.deleteLine("\nb");
		assertEquals("a\nc", mf.toString());
		mf.setText("a x x\nb");
		// The commented line is prefixed once, even though x occurs twice in it. The timeout
		// catches an endless search.
		mf.commentLine("x", "#");
		assertEquals("#a x x\nb", mf.toString());
	}
}
