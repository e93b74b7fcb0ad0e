/*
 * Copies a class file and packs extra files into it as attributes, then writes the result under a
 * new name. main first reads the source class with ClassFile.read, then builds the array sa. Slots
 * 0 and 1 of sa hold the input and output class paths, and the rest hold the files to add, taken
 * from a list file (-l), a "*.*" directory pattern or the command line itself. Each added file
 * becomes one name attribute followed by data-chunk attributes, each tied to its own new constant
 * pool entry, and ClassFile.write saves everything after the loop.
 */
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public class addclass {
  public static void main(String [] args) {
    int i,j,k,l;

    FileInputStream fis=null;
    DataOutputStream dos;

    RandomAccessFile raf;
    // prefix is the directory of the last "*.*" pattern expanded and stays empty otherwise; it is
    // stripped from the stored file names later.
    String s1,s2,line,dir,prefix=""; byte[] ba,ba2; int ptr;

    // Shared counter for the constant pool names of every attribute, name and data alike, so each
    // one gets a distinct number starting at 1.
    int id_count=1;

    if (args.length<3) {
      System.out.println("addclass class_file new_class_file files_to_add...|-lfile_list");
      System.exit(1);
    }
    try {
      fis  = new FileInputStream (args[0]);
      System.out.println("Creating class file "+args[1]);
      ClassFile cf = new ClassFile();
      if (!cf.read(fis)) {
        System.out.println("Unable to read "+args[0]+" class file.");
        System.exit(1);
      }
      fis.close();
      String [] sa=null;
      String [] g_list;

      // The list file is read twice, once to count matches so sa can be sized and again to fill
      // it, so both passes must apply the same matching rules in the same order.
      if (args[2].startsWith("-l")) {
        s1=args[2].substring(2);
        k=2; // First two entries are the class files
        try {
          raf=new RandomAccessFile(s1,"r");
          // First pass counts the files; it ends when readLine returns null
          try {
            while (true) {
              line=raf.readLine();
              // At end of file readLine gives null and trim throws, which moves control into the
              // catch below where the second pass starts.
              line=line.trim();
              if ((new File(line)).exists()) k++;
              else
              if (line.endsWith("*.*")) {
                l=line.length()-3; // Remove the *.*
                dir="."+System.getProperty("file.separator");
                if (l>0) dir=line.substring(0,l);
                try {
                  g_list=(new File(dir)).list();
                  prefix=dir;
                  for (l=0;l<g_list.length;l++)
                    if ((new File(dir+g_list[l])).isFile()) k++;
                }
                catch (Exception e) { }
              }
              else
              if (line.endsWith("*")) {
                // The split point is the last separator of either kind; for "img/ab*" it is 3,
                // giving dir "img/" and stem "ab", while a line with no separator keeps dir "./"
                // and uses the whole line minus the star as the stem.
                i=Math.max(line.lastIndexOf("\\"),line.lastIndexOf("/"));
                dir="."+System.getProperty("file.separator"); // Default for patterns without a directory
                line.substring(0,line.length()-1);
                if (i>0) dir=line.substring(0,i+1);
                s2=line.substring(i+1,line.length()-1);
                try {
                  g_list=(new File(dir)).list();
                  for (l=0;l<g_list.length;l++)
                    if ((new File(dir+g_list[l])).isFile()) if (g_list[l].startsWith(s2)) k++;
                }
                catch (Exception e) { }
              }
            }
          }
          catch (Exception exception) {
            raf.close();
            sa=new String[k];
            sa[0]=args[0];
            sa[1]=args[1];
            raf=new RandomAccessFile(s1,"r");
            k=2; // First two entries are the class files
            // Second pass fills in the file names
            try {
              while (true) {
                line=raf.readLine();
                line=line.trim();
                if ((new File(line)).exists()) sa[k++]=line;
                else
                if (line.endsWith("*.*")) {
                  l=line.length()-3;
                  dir="."+System.getProperty("file.separator");
                  if (l>0) dir=line.substring(0,l);
                  try {
                    g_list=(new File(dir)).list();
                    prefix=dir;
                    for (l=0;l<g_list.length;l++)
                      if ((new File(dir+g_list[l])).isFile()) sa[k++]=dir+g_list[l];
                  }
                  catch (Exception e) {
                    System.out.println("ERROR");
                    e.printStackTrace();
                  }
                }
                else
                if (line.endsWith("*")) {
                  i=Math.max(line.lastIndexOf("\\"),line.lastIndexOf("/"));
                  dir="."+System.getProperty("file.separator"); // Default for patterns without a directory
                  line.substring(0,line.length()-1);
                  if (i>0) dir=line.substring(0,i+1);
                  s2=line.substring(i+1,line.length()-1);
                  try {
                    g_list=(new File(dir)).list();
                    for (l=0;l<g_list.length;l++)
                      if ((new File(dir+g_list[l])).isFile()) if (g_list[l].startsWith(s2)) sa[k++]=dir+g_list[l];
                  }
                  catch (Exception e) {
                    System.out.println("ERROR");
                    e.printStackTrace();
                  }
                }
                else System.out.println("File "+line+" does not exist");
              }
            }
            catch (Exception exe) {
              raf.close();
            }
          }
        }
        catch (Exception e) {
          System.out.println("ERROR");
          e.printStackTrace();
        }
      }
      else
      if (args[2].endsWith("*.*")) {
        l=args[2].length()-3; // Remove the *.*
        s1="."+System.getProperty("file.separator");
        if (l>0) s1=args[2].substring(0,l);
        k=2;
        try {
          File f=new File(s1);
          System.out.println("Looking at dir="+s1+".");
          g_list=f.list();
          prefix=s1;
          for (l=0;l<g_list.length;l++)
          if ((new File(s1+g_list[l])).isFile()) k++;
          sa=new String[k];
          sa[0]=args[0];
          sa[1]=args[1];
          k=2; // First two entries are the class files
          for (l=0;l<g_list.length;l++)
            if ((new File(s1+g_list[l])).isFile()) sa[k++]=s1+g_list[l];
        }
        catch (Exception ell) { System.out.println("ERROR");
          ell.printStackTrace();
        }
      }
      else sa=args;

      int dataArea = 64000;

      // The stored name drops everything up to the last "../" or "..\" and then the prefix; for
      // "..\lib\a.gif" this leaves "lib\a.gif".
      String nm = sa[0];
      int fn = nm.lastIndexOf("..\\");
      int bn = nm.lastIndexOf("../");
      if (bn>fn) fn=bn;
      if (fn>-1) nm = nm.substring(fn+3);
      if (nm.startsWith(prefix)) nm=nm.substring(prefix.length());
      // The source class gets the same treatment so it can be recognised and skipped if a pattern
      // also matched it.
      String classNm = nm;

      for (ptr=2;ptr<sa.length;ptr++) {
        File f = new File(sa[ptr]);
        nm = sa[ptr];
        fn = nm.lastIndexOf("..\\");
        bn = nm.lastIndexOf("../");
        if (bn>fn) fn=bn;
        if (fn>-1) nm=nm.substring(fn+3);
        if (nm.startsWith(prefix)) nm=nm.substring(prefix.length());
        if (f.isFile() && !nm.equals(classNm) ) { // Skip the source class file
          RandomAccessFile rf = new RandomAccessFile(sa[ptr], "r");
          // The constant pool entry holds the plain number while the header carries it zero-padded
          // to seven digits after "ITJ", so id 12 becomes "ITJ0000012", exactly the 10 bytes
          // copied below.
          s1=Integer.toString(id_count);
          id_count++;
          ConstantPoolItem attrCpItem = new ConstantPoolItem(s1);
          cf.addConstantPoolItem(attrCpItem);
          while (s1.length()<7) s1="0"+s1;
          s1="ITJ"+s1;
          k=nm.getBytes("UTF-8").length; // Length in bytes, so a non-ASCII name is stored whole
          ba=new byte[13+k]; // 13-byte header: 10-byte id, 2-byte length, 1-byte flag
          ba2=s1.getBytes();
          for (l=0;l<10;l++) ba[l]=ba2[l];
          // The length is split high byte first; a 300-byte name gives 1 and 44.
          ba[10]=(byte)(k/256);
          ba[11]=(byte)(k%256);
          ba[12]=(byte)(1); // 1 = file name entry
          ba2=nm.getBytes("UTF-8");
          for (l=0;l<k;l++) ba[l+13]=ba2[l];
          AttributeItem ai = new AttributeItem(attrCpItem, ba);
          cf.addAttribute(ai);
          System.out.print("Adding "+nm);
          // Each pass reads up to dataArea bytes into the buffer just past the header; when read
          // returns -1 the continue jumps to the loop test, which ends the loop without adding an
          // attribute.
          do {
            ba = new byte[dataArea+13]; // Data follows the 13-byte header
            k = rf.read(ba, 13, dataArea);
            int bytesRead = k;
            if (k == -1) continue;
            System.out.print(".");
            s1=Integer.toString(id_count);
            id_count++;
            attrCpItem = new ConstantPoolItem(s1);
            cf.addConstantPoolItem(attrCpItem);
            while (s1.length()<7) s1="0"+s1;
            s1="ITJ"+s1;
            ba2=s1.getBytes();
            for (l=0;l<10;l++) ba[l]=ba2[l];
            ba[10]=(byte)(bytesRead/256);
            ba[11]=(byte)(bytesRead%256);
            ba[12]=(byte)(0); // 0 = data chunk
            // A short final chunk is copied into an array of exact size; for a 70000-byte file the
            // second attribute holds 6000 data bytes plus the 13 header bytes.
            if (k != dataArea) {
              byte [] exact = new byte[k + 13];
              for (j = 0; j < k + 13; j++) exact[j] = ba[j];
              ai = new AttributeItem(attrCpItem, exact);
            }
            else ai = new AttributeItem(attrCpItem, ba);
            cf.addAttribute(ai);
          } while (k!=-1);
          rf.close();
          System.out.println();
        }
      }
      // The output is written only after all files were added; any exception in the outer try
      // prints the trace and exits with status 1 before reaching this point.
      dos = new DataOutputStream(new FileOutputStream(sa[1]));
      cf.write(dos);
      dos.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      System.exit(1);
    }
  }
}
