/**
 * Permissions and owner that a FileSet gives to a file or folder already in place.
 */
public class PermissionsObject {
  String name;
  String permissions;
  String owner;

  public PermissionsObject(String name, String permissions, String owner) {
    this.name = name;
    this.permissions = permissions;
    this.owner = owner;
  }

  public String getName() {
    return name;
  }

  public String getPermissions() {
    return permissions;
  }

  public String getOwner() {
    return owner;
  }
}
