import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * A class file read into its constant pool and class attributes, with the part between them
 * (access flags, this and super class, interfaces, fields, methods) kept as read. Entries and
 * class attributes can be added and the class written back.
 */
public class ClassFile {
  // Bytes after the tag of each constant pool tag; 0 for tags that do not exist, -1 for UTF8
  static final int[] SIZES={0,-1,0,4,4,8,8,2,2,4,4,4,4,0,0,3,2,4,4,2,2};

  int version;
  Vector cp=new Vector();         // Index 0 and the second slot of Long and Double hold null
  Vector attributes=new Vector();
  ByteArrayOutputStream body=new ByteArrayOutputStream();

  DataInputStream in;
  DataOutputStream out=new DataOutputStream(body);

  /** Reads a whole class file; false when it is not one. */
  public boolean read(InputStream is) {
    try {
      in=new DataInputStream(is);
      if (in.readInt()!=0xCAFEBABE) return false;
      version=in.readInt();
      int n=in.readUnsignedShort();
      cp.addElement(null);
      for (int i=1;i<n;i++) {
        int tag=in.readUnsignedByte();
        if (tag>=SIZES.length || SIZES[tag]==0) return false;
        byte[] b;
        if (tag==1) {                   // UTF8 keeps its two length bytes in front
          int len=in.readUnsignedShort();
          b=new byte[len+2];
          b[0]=(byte)(len>>8);
          b[1]=(byte)len;
          in.readFully(b,2,len);
        }
        else {
          b=new byte[SIZES[tag]];
          in.readFully(b);
        }
        ConstantPoolItem item=new ConstantPoolItem(tag,b);
        item.index=i;
        cp.addElement(item);
        if (tag==5 || tag==6) { cp.addElement(null); i++; }
      }
      copy(6);                          // Access flags, this and super class
      copy(2*u2());                     // Interfaces
      for (int m=0;m<2;m++)             // Fields, then methods
        for (int i=u2();i>0;i--) {
          copy(6);                      // Access flags, name, descriptor
          for (int j=u2();j>0;j--) {
            copy(2);
            int len=in.readInt();
            out.writeInt(len);
            copy(len);
          }
        }
      for (int i=in.readUnsignedShort();i>0;i--) {
        ConstantPoolItem name=(ConstantPoolItem)cp.elementAt(in.readUnsignedShort());
        byte[] b=new byte[in.readInt()];
        in.readFully(b);
        addAttribute(new AttributeItem(name,b));
      }
      return in.read()==-1;
    }
    catch (Exception e) { return false; }
  }

  int u2() throws IOException {
    int v=in.readUnsignedShort();
    out.writeShort(v);
    return v;
  }

  void copy(int n) throws IOException {
    byte[] b=new byte[n];
    in.readFully(b);
    out.write(b);
  }

  /** Appends an entry to the constant pool and gives it the next index. */
  public void addConstantPoolItem(ConstantPoolItem item) {
    item.index=cp.size();
    cp.addElement(item);
  }

  /** Appends a class attribute. */
  public void addAttribute(AttributeItem item) {
    attributes.addElement(item);
  }

  /** Writes the class file. */
  public void write(DataOutputStream dos) throws IOException {
    dos.writeInt(0xCAFEBABE);
    dos.writeInt(version);
    dos.writeShort(cp.size());
    for (int i=1;i<cp.size();i++) {
      ConstantPoolItem item=(ConstantPoolItem)cp.elementAt(i);
      if (item!=null) {
        dos.writeByte(item.tag);
        dos.write(item.data);
      }
    }
    body.writeTo(dos);
    dos.writeShort(attributes.size());
    for (int i=0;i<attributes.size();i++) {
      AttributeItem a=(AttributeItem)attributes.elementAt(i);
      dos.writeShort(a.name.index);
      dos.writeInt(a.info.length);
      dos.write(a.info);
    }
    dos.flush();
  }
}
