/**
 * Something a FileSet needs on the machine: a file (FILE), a registry key (REGISTRY) or any other
 * type, an installed program or component. checkDependencies sets its state to PASSED or FAILED;
 * SKIP leaves it unchecked. Installed with a FileSet, it marks the set it names as needed.
 */
public class DependencyObject {
  public static final String FILE = "FILE";
  public static final String REGISTRY = "REGISTRY";
  public static final String SKIP = "SKIP";
  public static final String PASSED = "PASSED";
  public static final String FAILED = "FAILED";

  String type;
  String state = "";
  String programName;
  String programVersion;
  String componentName;
  String componentVersion;
  String fileName;
  String description;
  String installScript;
  String installInfo;

  public DependencyObject(String type, String programName, String programVersion, String componentName,
                          String componentVersion, String fileName, String description,
                          String installScript, String installInfo) {
    this.type = type;
    this.programName = programName;
    this.programVersion = programVersion;
    this.componentName = componentName;
    this.componentVersion = componentVersion;
    this.fileName = fileName;
    this.description = description;
    this.installScript = installScript;
    this.installInfo = installInfo;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getType() {
    return type;
  }

  public String getProgramName() {
    return programName;
  }

  public String getProgramVersion() {
    return programVersion;
  }

  public String getComponentName() {
    return componentName;
  }

  public String getComponentVersion() {
    return componentVersion;
  }

  public String getFileName() {
    return fileName;
  }

  public String getDescription() {
    return description;
  }

  public String getInstallScript() {
    return installScript;
  }

  public String getInstallInfo() {
    return installInfo;
  }
}
