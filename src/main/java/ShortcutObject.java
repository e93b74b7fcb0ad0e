/**
 * A desktop shortcut a FileSet asks the platform class to create and, at uninstall, to delete.
 */
public class ShortcutObject {
  String name;

  public ShortcutObject(String name) {
    this.name = name;
  }
}
