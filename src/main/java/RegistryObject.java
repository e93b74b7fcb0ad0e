/**
 * A registry key under a root key (such as HKEY_LOCAL_MACHINE, -2147483646) and its value; set,
 * read and deleted through the platform class, which on Unix keeps them in RegistryDB.
 */
public class RegistryObject {
  public static final int REGISTRY_STRING = 1;

  int keyRoot;
  String keyName = "";
  String keyValue = "";

  public void setKeyRoot(int root) {
    keyRoot = root;
  }

  public void setKeyName(String name) {
    keyName = name;
  }

  public void setKeyValue(String value) {
    keyValue = value;
  }

  public String getKeyName(String os) {
    return keyName;
  }

  public Object getKeyValue(String os) {
    return keyValue;
  }

  public int getType() {
    return REGISTRY_STRING;
  }

  public boolean delete() {
    return Jfile.getCPP().deleteRegKey(this);
  }
}
