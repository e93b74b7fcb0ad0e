/**
 * A start menu folder a FileSet asks the platform class to create and, at uninstall, to delete.
 */
public class FolderObject {
  String name;

  public FolderObject(String name) {
    this.name = name;
  }
}
