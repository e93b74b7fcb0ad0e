/**
 * A file of a FileSet: where it comes from in the set's source, the name it is installed under,
 * its permissions and owner, and the size and CRC of what was written.
 */
public class FileObject extends PermissionsObject {
  String source;
  long size;
  long crc;

  public FileObject(String source, String name, String permissions, String owner, long size, long crc) {
    super(name, permissions, owner);
    this.source = source;
    this.size = size;
    this.crc = crc;
  }

  public long getSize() {
    return size;
  }

  public long getCrc() {
    return crc;
  }
}
