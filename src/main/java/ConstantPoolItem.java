import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One constant pool entry of a class file: its tag, the bytes that follow the tag, and its index
 * in the pool, known once the entry is read or added.
 */
public class ConstantPoolItem {
  int tag;
  byte[] data;
  int index;

  ConstantPoolItem(int tag, byte[] data) {
    this.tag=tag;
    this.data=data;
  }

  /** A UTF8 entry holding s. */
  public ConstantPoolItem(String s) throws IOException {
    ByteArrayOutputStream b=new ByteArrayOutputStream();
    new DataOutputStream(b).writeUTF(s);
    tag=1;
    data=b.toByteArray();
  }
}
