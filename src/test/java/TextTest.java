import static org.junit.Assert.*;

import java.util.ListResourceBundle;
import org.junit.Test;

/** TEXT.get: the default bundle, and a project bundle's key first. */
public class TextTest {

	/** A project bundle that replaces one key. */
	public static class Proj extends ListResourceBundle {
		protected Object[][] getContents() {
			return new Object[][] { { "Next", "Onward" } };
		}
	}

	@Test
	public void defaultAndProjectBundle() {
		assertEquals("Cancel", TEXT.get("Cancel"));
		assertEquals("This will remove Foo from your computer.",
			(TEXT.get("Uninstall.messageA") + "Foo" + TEXT.get("Uninstall.messageB")).substring(0, 40));
		assertEquals("", TEXT.get("No.such.key"));
		try {
			TEXT.setProjectBundle("TextTest$Proj");
			assertEquals("Onward", TEXT.get("Next"));
			assertEquals("Cancel", TEXT.get("Cancel"));
		} finally {
			TEXT.setProjectBundle(null);
		}
		// A three-letter language, and a script with no country, are read from the string's parts.
		java.util.Locale was = TEXT.myLocale;
		try {
			TEXT.setLocale("fil_PH");
			assertEquals("fil", TEXT.getLanguage());
			assertEquals("PH", TEXT.getCountry());
			TEXT.setLocale("zh__#Hans");
			assertEquals("zh", TEXT.getLanguage());
			assertEquals("", TEXT.getCountry());
			TEXT.setLocale("de_CH");
			assertEquals("de_CH", TEXT.getLocale());
		} finally {
			TEXT.myLocale = was;
		}
	}
}
