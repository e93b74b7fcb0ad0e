import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class implements a registry whose keys and values are
 * stored in a properties file in the uninstall directory.
 */

public class RegistryDB {

	static InstallProperties p;
	static String fileName;
	static boolean unread;  // the file could not be read, so saving it would lose its entries

	static {

		p = null;         // Installer properties (used for registry)
		fileName = "";

		// This runs once per class load, and all instances share this table. If reading fails, the
		// registry starts empty and is not saved, so the file keeps its entries.
		fileName = getDBFile();
		Jfile.logEvent("registry", "Using registry "+fileName);
		p = new InstallProperties();
		p.setSubstitution(false);
		if (new File(fileName).exists()) {
			try (FileInputStream pf = new FileInputStream(fileName)) {
				p.load(pf);
				pf.close();
			} catch (Exception e) {
				Jfile.logError("Error reading registry database file "+fileName+".");
				unread = true;
			}
		}
	}

	public RegistryDB() {
	}

	/**
	 * Get the value for a registry key
	 */
	public Object getRegKeyValue(RegistryObject ro) {
		// Backslashes become slashes so either separator names the same entry; enumeration splits
		// on '/' only.
		String rname = ro.getKeyName(System.getProperty("os.name")).replace('\\', '/');
		String value = p.getProperty(rname);
		if (ro.getType() == RegistryObject.REGISTRY_STRING) {
			return value;
		}
		if (value == null || value.length() == 0) {
			return null;
		} else {
			// Non-string types must hold a decimal integer; other stored text throws
			// NumberFormatException.
			return new Integer(value);
		}
	}

	/**
	 * Set a registry key
	 */
	public boolean setRegKeyValue(RegistryObject ro) {
		boolean b = false;
		Object value = ro.getKeyValue(System.getProperty("os.name"));
		String result = null;
		if (value instanceof String) {
			result = (String)value;
		} else if (value instanceof Integer) {
			result = ((Integer)value).toString();
		}
		if (result != null) {
			String rname = ro.getKeyName(System.getProperty("os.name")).replace('\\', '/');
			p.put(rname, result);
			// Each change rewrites the whole file; on a failed write the entry stays changed in
			// memory.
			b = saveDB();
		}
		return b;
	}

	/**
	 * Delete a registry key
	 */
	public boolean deleteRegKey(RegistryObject ro) {
		String rname = ro.getKeyName(System.getProperty("os.name")).replace('\\', '/');
		if (p.getProperty(rname) == null) return false;
		p.remove(rname);
		return saveDB();
	}

	/**
	 * Get all owned names and values in a given key
	 */
	public Vector getRegKeyEnumerate(RegistryObject ro) {
		Vector v = new Vector();
		String str = ro.getKeyName(System.getProperty("os.name")).replace('\\', '/');
		if (str.endsWith("/")) str = str.substring(0, str.length()-1);
		String value = null;

		Enumeration e = p.keys();
		while (e.hasMoreElements()) {
			String rname = (String)e.nextElement();
			if (rname.equals(str)) {
				value = p.get(rname);
				if (value != null) v.addElement(value);
			} else if (rname.startsWith(str+"/")) {
				// Descendants at any depth yield their remaining path: key "app" and entry
				// "app/x/y" give "x/y".
				value = rname.substring(str.length() + 1);
				if (value.length() > 0) v.addElement(value);
			}
		}
		return v;
	}

	public static String getDBFile() {
		return Jfile.getCPP().getUninstallDirectory() + "jitk.db";
	}

	/**
	 * Update the changed registry
	 */
	private synchronized boolean saveDB(){
		if (unread) return false;
		try (DataOutputStream fos = new DataOutputStream(new FileOutputStream(fileName))) {
			p.store(fos, "Java Install Registry Database");
			fos.close();
		} catch (Exception e) {
			Jfile.logError(TEXT.get("Installer.ScriptError")+" "+fileName+".");
			return false;
		}
		return true;
	}
}
