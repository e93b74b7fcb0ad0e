import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class ModifyFile {

	public static String END = "E";
	public static String BEGIN = "B";
	public static String REPLACE = "R";
	// characters that may start a variable value
	private static String chars =
		(
			// uppercase
			"ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
			// lowercase
			"abcdefghijklmnopqrstuvwxyz" +
			// tilde
			"~" +
			// basic punctuation
			"." +
			// numbers
			"01234567890" +
			// file separators

			"_\\/" + "-;:");
	// Initialize internal variables
	String varEqualsChar = "=";
	/**
	 * Must match the length of varEqualsChar, so set both through setVariableEqualsChar.
	 */
	int varEqualsCharLength = 1;
	String varSeparatorChar = ";";
	char varCommentChar = '#';
	boolean useCaseSensitiveCompares = true;

	File origFile;
	String origFileName;
	String backFileName;

	StringBuffer workingContents;
	/**
	 * Set when the file exists but cannot be read; writeFile then leaves it as it is.
	 */
	boolean readFailed = false;
	/**
	 * Every line-end test, append and insert uses this sequence, so text read with other line ends
	 * is not split into lines by these methods.
	 */
	String ls = System.getProperty("line.separator");
	/**
	 * Control-Z end-of-file marker; readFile turns each one into a line separator.
	 */
	private String asciiEOF = "\u001a";
	//////////////////////////////////////////////////////////////////////

	public ModifyFile() {
		workingContents = new StringBuffer();
	}

	//////////////////////////////////////////////////////////////////////
	public ModifyFile(String filename) {
		this.readFile(filename);
	}
	//////////////////////////////////////////////////////////////////////
	public void appendLine(String appendString) {
		// If the buffer already ends with a separator the text starts a fresh line; otherwise one
		// is added first. An empty buffer gives a leading separator.
		if (isLS(workingContents.length() - ls.length())) {
			// Append string followed immediately by a newline character
			workingContents.append(appendString).append(ls);
		} else {
			// Append string surrounded by newline characters
			workingContents.append(ls).append(appendString).append(ls);
		}
	}
	//////////////////////////////////////////////////////////////////////
	public void appendText(String appendString) {
		workingContents.append(appendString);
	}
	//////////////////////////////////////////////////////////////////////
	public void backupFile() {
		// Runs only once per object: after the first call backFileName is set and later calls
		// write nothing.
		if (backFileName == null) {
			backFileName = origFileName;
			int dotPos = origFileName.lastIndexOf(".");
			if (dotPos > -1) {
				backFileName = origFileName.substring(0, dotPos);
			}

			char a[] = new char[3];
			// Tries suffixes .000 to .999 in order and takes the first that does not exist, so
			// "app.cfg" becomes "app.000" if that is free. Setting i, j and k to 'a' ends all
			// three loops. If all thousand exist, the name gets no suffix.
			for (char i = '0'; i <= '9'; i++) {
				for (char j = '0'; j <= '9'; j++) {
					for (char k = '0'; k <= '9'; k++) {
						a[0] = i;
						a[1] = j;
						a[2] = k;
						if (!new File(backFileName + "." + (new String(a)))
							.exists()) {
							i = 'a';
							j = 'a';
							k = 'a';
							backFileName = backFileName + "." + new String(a);
						}
					}
				}
			}
			// The backup holds the working buffer, not the file on disk, so call this before
			// changing the text.
			String contents = workingContents.toString();
			Jfile.writeFile(backFileName, contents);
		}
		return;
	}
	//////////////////////////////////////////////////////////////////////
	public void deleteBetween(String startString, String endString) {
		// Deletes from the start string through the end of the line holding the end string,
		// separator included. Nothing is deleted unless both are found and the end string follows
		// the start.
		int startPos = indexOf(startString, 0);
		int endPos = indexOf(endString, startPos);
		int originalEndPos = findEndOfLine(endPos);
		if (isLS(originalEndPos)) {
			originalEndPos += ls.length();
		}
		if ((startPos > -1) && (endPos > startPos)) {
			deleteText(startPos, originalEndPos);
		}
	}
	//////////////////////////////////////////////////////////////////////
	public void deleteText(String searchString) {
		// offset stays 0, so each pass searches from the top again; this ends only because every
		// match is removed.
		int offset = 0;
		int start = indexOf(searchString, offset);
		while (start > -1) {
			deleteText(start, start + searchString.length());
			start = indexOf(searchString, offset);
		}
	}
	//////////////////////////////////////////////////////////////////////
	public void deleteLine(String searchString) {
		int offset = 0;
		int start = indexOf(searchString, offset);
		int end = start;
		// Deletes from the match to the separator of the line where the match ends, leaving that
		// separator and any text before the match.
		end = findEndOfLine(start + searchString.length());
		while (start > -1) {
			deleteText(start, end);
			start = indexOf(searchString, offset);
			end = findEndOfLine(start + searchString.length());
		}
	}
	//////////////////////////////////////////////////////////////////////
	public void commentLine(String searchString, String comment) {
		int length = searchString.length();
		int offset = 0;
		int start = indexOf(searchString, offset);
		int realStartPos = 0;
		Vector lines = new Vector();
		while (start > -1) {
			realStartPos = start;
			// Walks back to the start of the line: the character after the nearest preceding
			// separator, or position 0.
			while ((realStartPos > 0) && !isLS(realStartPos - ls.length())) {
				realStartPos = realStartPos - 1;
			}
			// Lines that already begin with the comment text, or that an earlier match on the same
			// line has taken, are skipped, so no line gets the comment twice.
			if ((indexOf(comment, realStartPos) != realStartPos) && !lines.contains(new Integer(realStartPos))) {
				lines.addElement(new Integer(realStartPos));
			}
			offset = start + length;
			start = indexOf(searchString, offset);
		}
		// Go through the lines backwards so that the inserts don't
		// make the positions invalid.
		for (int i = lines.size() - 1; i >= 0; i--) {
			int pos = ((Integer) lines.elementAt(i)).intValue();
			workingContents.insert(pos, comment);
		}
	}
	//////////////////////////////////////////////////////////////////////
	public int indexOf(String searchString, int startPos) {

		int ret = 0;
		String tmpWorkingContents = workingContents.toString();

		// When case-insensitive, both strings are lowered and searched again, so positions assume
		// lowering keeps the length.
		if (useCaseSensitiveCompares) {
			ret = tmpWorkingContents.indexOf(searchString, startPos);
		} else {
			String tmpSearch = searchString.toLowerCase();
			tmpWorkingContents = tmpWorkingContents.toLowerCase();
			ret = tmpWorkingContents.indexOf(tmpSearch, startPos);
		}
		return ret;
	}
	//////////////////////////////////////////////////////////////////////
	public void insertLine(String searchString, String insertString) {
		int length = searchString.length();
		int offset = 0;
		int start = indexOf(searchString, offset);

		if (start > -1) {
			offset = start + length;
			int lineEnd = findEndOfLine(offset);
			// lineEnd points at a separator when the match is not on the last line; the new line
			// goes right after it.
			if (isLS(lineEnd)) {
				// we are at the end of the line text
				// already, so build a new line
				workingContents.insert(
					lineEnd + ls.length(),
					insertString + ls);
			} else {
				// we are at the end of the file
				workingContents.insert(lineEnd, ls + insertString + ls);
			}
		} else {
			// not found, so append
			appendLine(insertString);
		}
	}
	//////////////////////////////////////////////////////////////////////
	public void readFile(String filename) {
		// Loads only once; after the first name is set, later calls are ignored. A missing file
		// gives an empty buffer; one that exists but cannot be read is reported and gives an empty
		// buffer that writeFile does not write back over it.
		if (origFileName == null) {
			origFileName = filename;
			origFile = new File(origFileName);

			String contents;
			try {
				contents = Jfile.readFile(origFileName);
			} catch (IOException e) {
				contents = "";
				if (origFile.exists()) {
					System.out.println(TEXT.get("Jfile.readError") + " " + origFileName);
					readFailed = true;
				}
			}
			int length = contents.length();
			// Sized at twice the content to leave room for edits.
			workingContents = new StringBuffer(length * 2);
			workingContents.append(contents);
			replaceAllText(asciiEOF, ls);
		}
	}
	//////////////////////////////////////////////////////////////////////
	public void replaceAllText(String searchString, String replaceString) {
		int searchLength = searchString.length();
		int replaceLength = replaceString.length();

		int offset = 0;
		int start = indexOf(searchString, offset);

		while (start > -1) {
			deleteText(start, start + searchLength);
			workingContents.insert(start, replaceString);
			// The search resumes after the inserted text, so a replacement that contains the
			// search string does not loop.
			offset = start + replaceLength;
			start = indexOf(searchString, offset);
		}
	}
	//////////////////////////////////////////////////////////////////////
	public void setCaseSensitive(boolean useCaseSensitiveCompares) {

		this.useCaseSensitiveCompares = useCaseSensitiveCompares;
	}
	//////////////////////////////////////////////////////////////////////
	public void setFileName(String filename) {
		this.origFileName = filename;
	}

	//////////////////////////////////////////////////////////////////////
	public void setText(String inString) {
		workingContents = new StringBuffer(inString);
	}
	//////////////////////////////////////////////////////////////////////
	public void setVariable(String name, String value, String where) {
		boolean replaced = false;
		String lowerValue = value.toLowerCase();

		int newStart = 0;
		int nameLength = name.length();
		int start = indexOf(name, 0); //location of the variable
		while (start > -1) {
			String text = workingContents.toString();

			// Start here. we want to know the real position of the value.

			// look towards the beginning of the line for the
			// first occurance of # in the line (before start)
			// next location of <search> starts AFTER # char

			// first get index of the lastIndexOf \n - NL
			newStart = text.lastIndexOf("\n", start);
			// if there is not a new line

			if (newStart == -1) {
				// set start pos in actual file to beg. of file
				newStart = 0;
			} else {
				// set new start pos to start+nl-len -> bumps
				// to beggining of line
				newStart = newStart + 1;
			}
			// get the end of line (string position) and store for manipulation
			int orig_end = findEndOfLine(start + nameLength);
			// check if it starts with comment char; a line without the equals char, or a match inside
			// a longer name (PATH in MYPATH or PATHEXT), is left as it is
			if ((text.charAt(newStart) != varCommentChar) && (text.substring(start, orig_end).indexOf(varEqualsChar) > -1)
				&& ((start == 0) || !Character.isJavaIdentifierPart(text.charAt(start - 1)))
				&& ((start + nameLength == text.length()) || !Character.isJavaIdentifierPart(text.charAt(start + nameLength)))) {
				// ok regular variable not in a comment
				replaced = true;
				// generate substring that matches chars starting with the name and ending with the newline
				String buf = text.substring(start, orig_end);
				// get the index of the equals char
				int offset = buf.indexOf(varEqualsChar);
				// create a flag for later checks
				boolean nothingToAppend = false;
				// starting with the equals sign look for the next valid
				// character as defined by class variables
				while ((offset < buf.length()) && (
						chars.indexOf(buf.charAt(offset)) == -1)) {
					offset++;
				}

				// if we are doing case-insensitive comparisons, convert to lower case;
				// we'll be comparing the current variable contents with the value string;
				// we don't modify the stored variable value with this operation
				if (useCaseSensitiveCompares) {
					// find the index of the value plus the variable separator
					if (
						(buf.indexOf(varSeparatorChar + value + varSeparatorChar) > -1) ||
						buf.endsWith(varSeparatorChar + value) ||
						(buf.indexOf(value + varSeparatorChar) == offset) ||
						(buf.endsWith(value) && (buf.indexOf(value) == offset))) {
						nothingToAppend = true;
					}
				} else {
					String lowerBuf = buf.toLowerCase();
					if (
						(lowerBuf.indexOf(
							varSeparatorChar + lowerValue +
							varSeparatorChar) > -1) ||
						lowerBuf.endsWith(varSeparatorChar + lowerValue) ||
						(lowerBuf.indexOf(lowerValue + varSeparatorChar) == offset) ||
						(lowerBuf.endsWith(lowerValue) && (lowerBuf.indexOf(lowerValue) == offset))) {
						nothingToAppend = true;
					}
				}

				// Everything from the value's first character to the end of the line is replaced
				// by the new value.
				if (where.indexOf(REPLACE) > -1) {

					// delete the old value and insert the new one
					setText(
						workingContents.toString().substring(
							0,
							offset + start) +
						workingContents.toString().substring(
							orig_end));
					workingContents.insert(offset + start, value);
				} else if (! nothingToAppend) {
					// BEGIN puts the value first with a separator after it; END adds it at the
					// line end, with a separator only if the line does not already end with one or
					// with the equals sign.
					if (where.indexOf(BEGIN) > -1) // they want to put it on the BEGIN
					{
						// This will associate the offset of the current pos
						// in the text.
						workingContents.insert(
							offset + start,
							(value + varSeparatorChar));
					} else if (where.indexOf(END) > -1) // they want to put it on the END
					{
						if (
							(!buf.endsWith(varSeparatorChar)) &&
							(!buf.endsWith(varEqualsChar))) {
							// so if the string does NOT end with any
							// of these characters, then we will assume
							// that a variable separator is needed
							workingContents.insert(
								orig_end,
								varSeparatorChar + value);
						} else {
							workingContents.insert(orig_end, value);
						}
					}
				}
			}
			// The next match is searched from the end of this line as it now stands.
			start = indexOf(name, findEndOfLine(start + nameLength));
		}
		// If no match set the variable (commented out, no equals char, inside a longer name) or none
		// was found, a new name=value line is appended.
		if (replaced == false) {
			appendLine(name + varEqualsChar + value);
		}
	}
	//////////////////////////////////////////////////////////////////////
	public void setVariableEqualsChar(String equalsChar) {
		varEqualsChar = equalsChar;
		varEqualsCharLength = equalsChar.length();
	}
	//////////////////////////////////////////////////////////////////////
	public void setVariableSeparatorChar(String separatorChar) {

		this.varSeparatorChar = separatorChar;
	}

	public void setVariableNewlineChar(String newLineChar) {
		System.out.println("Changing new line character.");
		// Also changes how lines are found and added by every other method.
		this.ls = newLineChar;
	}
	//////////////////////////////////////////////////////////////////////
	public String toString() {
		return workingContents.toString();
	}
	//////////////////////////////////////////////////////////////////////
	public void writeFile() {
		String contents = workingContents.toString();
		if (!readFailed) {
			Jfile.writeFile(origFileName, contents);
		}
	}

	//////////////////////////////////////////////////////////////////////
	private boolean isLS(int pos) {
		boolean ret = false;
		String tmpWorkingString = null;
		// Out-of-range positions, including negatives from an empty buffer, count as no separator.
		if ((pos >= 0) && (pos < workingContents.length())) {

			tmpWorkingString = workingContents.toString();
			if (tmpWorkingString.regionMatches(pos, ls, 0, ls.length())) {
				ret = true;
			}
		}
		return ret;
	}
	//////////////////////////////////////////////////////////////////////
	public void deleteText(int start, int end) {
		String contents = null;
		String tmpString = null;
		int length = 0;

		// Positions out of range, or end before start, leave the buffer as it is.
		if (end >= start) //nothing to delete if end lies before start
		{
			contents = workingContents.toString();
			length = contents.length();
			if ((start >= 0) && (start <= length) && (end >= 0) &&
				(end <= length)) {

				tmpString = contents.substring(0, start)
					+ contents.substring(end, length);
				workingContents = new StringBuffer(tmpString.length() * 2);
				workingContents.append(tmpString);
			}
		}
	}

	//////////////////////////////////////////////////////////////////////
	public int findEndOfLine(int position) {

		int ret = 0;
		String tmpString = null;
		int length = 0;
		if ((position >= 0) && (position < workingContents.length())) {
			tmpString = workingContents.toString();
			length = tmpString.length();
			ret = tmpString.indexOf(ls, position);
			if (ret > -1) {

			} else {
				// With no later separator the line ends at the buffer's end, which is not a
				// separator, so callers treat it as the last line.
				ret = length;
			}
		} else {
			// Out-of-range input, including -1 from a failed search, is returned unchanged.
			ret = position;
		}
		return ret;
	}
}
