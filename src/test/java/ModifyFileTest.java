import static org.junit.Assert.*;

import org.junit.Test;

/** ModifyFile: setVariable and insertLine written back to the file. */
public class ModifyFileTest {

	@Test
	public void setVariableAndInsertLine() throws Exception {
		Jfile.writeFile("modify.txt", "PATH=/a\nexport PATH  # keep\nPATH=/c");
		ModifyFile mf = new ModifyFile("modify.txt");
		mf.setVariable("PATH", "/b", ModifyFile.END);
		mf.writeFile();
		assertEquals("PATH=/a;/b\nexport PATH  # keep\nPATH=/c;/b", Jfile.readFile("modify.txt"));

		mf = new ModifyFile("modify.txt");
		mf.insertLine("PATH=/c", "new");
		mf.writeFile();
		assertEquals("PATH=/a;/b\nexport PATH  # keep\nPATH=/c;/b\nnew\n", Jfile.readFile("modify.txt"));
		new java.io.File("modify.txt").delete();
	}
}
