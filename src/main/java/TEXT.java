import java.awt.Frame;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * TEXT class looks up resource bundles
 *
 * Strings are looked up in the project bundle first, then in the default bundle.
 *
 * The locale can also be set using setLocale("language_country")
 * For example, German and Swiss would use "de_CH"
 * This creates a new Locale and replaces the default OS Locale
 *
 */
public class TEXT {
	static String defaultBundle = "TextBundle";
	static String projectBundle;
	static Locale myLocale = null;

	static {

		// The starting locale comes from the AWT default locale of a new Frame.
		myLocale = new Frame().getLocale();
		String lang = myLocale.toString();
		// Pad a language-only locale so setLocale accepts it
		if( lang.length() == 2 ) lang += "_zz";
		setLocale(lang);
		Jfile.log("locale = " + myLocale);

	}
	
  /**
   * Looks up a string in the project bundle, then in the default bundle.
   * Returns an empty string if neither has it.
   */
	public static String get(String id) {
		ResourceBundle rb;
		try {
			// A null or missing project bundle, or a missing key, throws and falls through to the
			// default bundle.
			rb = ResourceBundle.getBundle(projectBundle, myLocale);
			return rb.getString(id);
		}
		catch(Exception e) {
			try {
				rb = ResourceBundle.getBundle(defaultBundle, myLocale);
				return rb.getString(id);
			}
			catch(Exception ee) {
				Jfile.log("Can't find text string = " + id + " in " + projectBundle + " or " + defaultBundle + ".");
			}
		}
		// An empty string means neither bundle had the key, and the miss is logged.
		return "";
	}

  /**
   * Looks up a string in the given bundle.
   * Returns an empty string if it is not found.
   */
	public static String get(String bundle, String id) {
		ResourceBundle rb;
		try {
			rb = ResourceBundle.getBundle(bundle, myLocale);
			return rb.getString(id);
		}
		catch(Exception e) {
			Jfile.log("Can't find text string = " + id + " in file " + bundle + ".properties");
		}
		return "";
	}

	public static void setDefaultBundle(String n) {
		defaultBundle = n;
	}

	public static String getDefaultBundle() {
		return defaultBundle;
	}

	public static void setProjectBundle(String n) {
		projectBundle = n;
	}

	public static String getProjectBundle() {
		return projectBundle;
	}

	public static String getLocale() {
		return myLocale.toString();
	}
	
	public static String getCountry() {
		return myLocale.getCountry();
	}

	public static String getLanguage() {
		return myLocale.getLanguage();
	}

	/**
	 * Set locale from a "language_country" string; shorter strings are ignored
	 */
	public static void setLocale(String newLoc) {
		if( newLoc.length() < 5 ) return;
		// The language is the part before the first '_' and the country the part after it, so
		// "de_CH" gives de and CH, "fil_PH" fil and PH; a script or variant after them is dropped.
		String part[] = newLoc.split("_");
		myLocale = new Locale(part[0], part.length > 1 ? part[1] : "");
		Jfile.log("locale = " + myLocale);
	}
}
