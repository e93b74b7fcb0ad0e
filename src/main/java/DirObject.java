/**
 * A folder a FileSet creates, with the permissions and owner it gets.
 */
public class DirObject extends PermissionsObject {
  public DirObject(String name, String permissions, String owner) {
    super(name, permissions, owner);
  }
}
