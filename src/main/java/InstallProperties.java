import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

// This class is meant to be a duplicate of the java.util.Properties class except that it has:
//
//  - '\\' in values is converted to '\' when loading
//  - A value which references a variable (INSTALL_SOMETHING) can
//    be set by setToEnvironment().
//  - {root} and {programDir} can be automatically substituted.
//  - {/} can be put in property values of Jar files. It becomes converted
//    to the platform dependent separator when it is read.


public class InstallProperties extends Properties
{

	static String root        = null;
	static String rootLower   = null;
	static String programDir      = null;
	static String programDirLower = null;
	private boolean sub = true;


	public InstallProperties()
	{
		// The instance starts as a copy of all system properties, so store writes them out along
		// with the installer's own keys.
		Hashtable ht = System.getProperties();
		String key = null;
		for (Enumeration e = ht.keys();  e.hasMoreElements(); )
		{
			key = (String)e.nextElement();
			super.put(key, (String)ht.get(key));
		}
	}


	public void setSubstitution(boolean sub)
	{
		this.sub = sub;
	}


	public void put(String key, String value)
	{
		if (sub)
		{
			String valueLower = value.toLowerCase();
			if (rootLower==null)
			{
				root = Jfile.getRoot();
				rootLower = root.toLowerCase();
			}
			// Both paths are matched in lowercase, so a root or programs folder with capitals is
			// found in any case; get may have set root and programDir without their lowercase forms.
			if (programDirLower==null)
			{
				programDir = Jfile.getCPP().getProgramsDirectory(1);
				programDirLower = programDir.toLowerCase();
			}
			int i = valueLower.indexOf(rootLower);
			if (i>-1)
			{
				value = value.substring(0,i)+ "{root}" + value.substring(i+root.length());
			}
			// The value is lowercased again because the {root} replacement above may have shifted
			// positions; only the first occurrence of each path is replaced.
			i = value.toLowerCase().indexOf(programDirLower);
			if (i>-1)
			{
				value = value.substring(0,i)+ "{programDir}" + value.substring(i+programDir.length());
			}
		}

    super.put(key, value);
	}



	public String get(String key)
	{
		String v = (String)super.get(key);
		// A missing key yields "" rather than null, so callers cannot tell an absent key from an
		// empty value.
		if (v==null) return "";
		if (!sub) return v;
		int i = 0;
		boolean done = false;
		// Each pass replaces one placeholder and restarts from the top, so a substituted text that
		// itself contains braces is expanded again on the next pass.
		while(!done)
		{
			done = true;
			String v_lower = v.toLowerCase();

		  // Substitute {root}
		  i = v_lower.indexOf("{root}");
		  int l=6;
			if (i>-1)
		  {
				String firstbit = v.substring(0,i);
        if (root==null)
        {
          new Jfile();
          root = Jfile.getRoot();
        }
				v = firstbit + root + v.substring(i+l);
				done = false;
				continue;
		  }


			// Substitute {programDir}
		  i = v_lower.indexOf("{programdir}");
		  l=12;
			if (i>-1)
		  {
				String firstbit = v.substring(0,i);
				if (programDir==null)
				{
					programDir = Jfile.getCPP().getProgramsDirectory(1);
				}
				v = firstbit + programDir + v.substring(i+l);
				done = false;
				continue;
		  }


			// Substitute {/}
		  i = v_lower.indexOf("{/}");
		  l=3;
			if (i>-1)
		  {
				String firstbit = v.substring(0,i);
				v = firstbit + File.separator + v.substring(i+l);
				done = false;
				continue;
		  }


			// Substitute {\}
		  i = v_lower.indexOf("{\\}");
		  l=3;
			if (i>-1)
		  {
				String firstbit = v.substring(0,i);
				v = firstbit + File.separator + v.substring(i+l);
				done = false;
				continue;
		  }



			// Substitute environment variables {blah}
		  i = v_lower.indexOf("{");
		  // l is measured to the first '}' after the '{'; a '{' without one is left as it is.
		  l = v_lower.indexOf("}", i) - i;
			if (i>-1 && l>0)
		  {
				JInstall jin = new JInstall();
				String firstbit = v.substring(0,i);
				// The variable name is taken from the lowercased copy, so "{Path}" looks up
				// "path"; the braces themselves are dropped.
				v = firstbit + jin.getEnvironmentVariable(v_lower.substring(i+1,i+l)) + v.substring(i+l+1);
				done = false;
		  }

		}
		return v;
	}



	public void setToEnvironment()
	{
		JInstall jinstall = new JInstall();
		String key = null;
		String value = null;

		for (Enumeration e = keys(); e.hasMoreElements(); )
		{
			key = (String)e.nextElement();
			value = jinstall.getEnvironmentVariable("INSTALL_"+key);
			// put is applied, so environment overrides also get {root}/{programDir} rewriting;
			// empty variables leave the existing value untouched.
			if (value!=null && value.length()>0) put(key,value);
		}
	}





        /**
         * Reads a property list (key and element pairs) from the input stream.
         * Every property occupies one line of the input stream. Each line
         * must be terminated by either end of line ('\n'), carriage return
         * ('\r') or carriage return followed by line feed. Lines from the
         * input starting with the character '#' or '!' are ignored.
         * <p>
         * Every line other than a blank line, a line starting with '#' or
         * a line containing only the end of line character should contain
         * the key and the element separated by an equal sign '='.
         * Space characters surrounding the key are ignored.
         *
         * @param    in       the input stream.
         * @exception   IOException  if an error occurred when reading from the
         *               input stream.
         */
        public synchronized void load(InputStream in)
                throws IOException {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(in, "8859_1"));
                String line = "";
                while (line != null) {
                   line = reader.readLine();
                   if (line != null) {
                      int seppos = line.indexOf("=");
                      // Lines without '=' are skipped silently, as are comments and empty lines; a
                      // line that has only leading spaces before '#' is still parsed.
                      if (line.length() < 1 || line.charAt(0) == '#' ||
                              line.charAt(0) == '!' || seppos <= -1) {
                         continue;
                      }
                      String key = line.substring(0, seppos).trim();
                      // The value keeps its surrounding spaces, unlike the key, which is trimmed.
                      String element = line.substring(seppos + 1);

                      // Convert '\\' to '\' as the value is loaded.
                      if ( element.indexOf("\\\\")>-1 )
                      {
                        // Scanning right to left and skipping one extra index after a merge turns
                        // each "\\" pair into a single '\'; for example, four backslashes become
                        // two, not one.
                        for (int i=element.length()-2; i>=0; i--)
                        {
                          if ( element.charAt(i+1)=='\\' && element.charAt(i)=='\\' )
                          {
                            element = element.substring(0,i)+element.substring(i+1);
                            i--;
                          }
                        }
                      }

                // super.put is used so that loaded values are stored verbatim, bypassing the
                // {root}/{programDir} rewriting in put.
                super.put(key, element);
                   }
                }
        }





	public synchronized void store(OutputStream out, String header) throws IOException
	{
		Object element;
		BufferedWriter bw = null;
		try
		{
			bw = new BufferedWriter(new OutputStreamWriter(out, "8859_1"));
			String lineSeparator = System.getProperty("line.separator");
			if (header != null)
			{
				bw.write("#");
				bw.write(header+lineSeparator);
			}
			bw.write("#");
			bw.write(new Date()+lineSeparator);
			// Keys appear in hashtable order, which is not the order they were loaded or added in.
			for (Enumeration e = keys(); e.hasMoreElements(); )
			{
				String key = (String)e.nextElement();
				bw.write(key);
				bw.write("=");
				// Values are written through get, so placeholders are expanded in the file;
				// reloading therefore stores concrete paths, not placeholders.
				element = get(key);
				bw.write(element+lineSeparator);
			}
			bw.close();
		}
		catch (UnsupportedEncodingException e)
		{
			System.out.println("Bad encoding??");
			e.printStackTrace();
		}
		catch (IOException e)
		{
			System.out.println("IO Error??");
			e.printStackTrace();
			// The writer is closed and the error passed on, so the caller does not take the
			// properties as saved.
			try { bw.close(); } catch (IOException x) { }
			throw e;
		}
	}




}
