/**
 * Prints the Java version, OS name and OS version, then shows how isSupportedOS answers a fixed
 * set of OS list strings on the running system. isSupportedOS compares its comma-separated list
 * against the os.name and os.version properties, which it reads through getOS and getOSVer.
 */
public class getVersion {
  public static void main(String [] args) {

    char tmp;
    int i;

    for (i=0;i<args.length;i++) {
      tmp=args[i].charAt(0);
    }
    System.out.println("<"+System.getProperty("java.version")+">");
    System.out.println("OS name = "+System.getProperty("os.name"));
    System.out.println("OS ver  = "+System.getProperty("os.version"));
    System.out.println("isSupportedOS(Windows)="+isSupportedOS("Windows"));
    System.out.println("isSupportedOS(Windows 9X)="+isSupportedOS("Windows 9X"));
    System.out.println("isSupportedOS(Windows 95)="+isSupportedOS("Windows 95"));
    System.out.println("isSupportedOS(Windows 98)="+isSupportedOS("Windows 98"));
    System.out.println("isSupportedOS(Windows NT)="+isSupportedOS("Windows NT"));
    System.out.println("isSupportedOS(Windows NT 3.5)="+isSupportedOS("Windows NT 3.5"));
    System.out.println("isSupportedOS(Windows NT 4.0)="+isSupportedOS("Windows NT 4.0"));
    System.out.println("isSupportedOS(Windows NT 5.0)="+isSupportedOS("Windows NT 5.0"));
    System.out.println("isSupportedOS(Windows 2000)="+isSupportedOS("Windows 2000"));
    return;
  }

  public static boolean isSupportedOS(String osList) {
    // An empty list or "ALL" accepts every system, even one not named below.
    if (osList.length()==0) return true;
    if (osList.equals("ALL")) return true;
    // Commas on both ends make each entry match only whole; "Windows 95,Windows NT 4.0" becomes
    // ",Windows 95,Windows NT 4.0,", so ",Windows," cannot match inside ",Windows 95,".
    osList=","+osList+",";
    // The NT branch is tested first; "Windows 2000" and "Windows NT 5.0" both accept an os.version
    // starting with "5.", so on version "5.0" either entry returns true.
    if (getOS().indexOf("Windows NT")>-1) {
      if (osList.indexOf(",Windows NT,")>-1) return true; // OS ver ignored
      if (osList.indexOf(",Windows,")>-1) return true; // OS ver ignored
      if (osList.indexOf(",Windows NT 3.5,")>-1)
        if (getOSVer().startsWith("3.5")) return true;
      if (osList.indexOf(",Windows NT 4.0,")>-1)
        if (getOSVer().startsWith("4.")) return true;
      if (osList.indexOf(",Windows NT 5.0,")>-1)
        if (getOSVer().startsWith("5.")) return true;
      if (osList.indexOf(",Windows 2000,")>-1)
        if (getOSVer().startsWith("5.")) return true;
      return false;
    }
    else
    if (getOS().indexOf("Windows 95")>-1) {
      if (osList.indexOf(",Windows 95,")>-1) return true;      // OS ver ignored
      if (osList.indexOf(",Windows 9X,")>-1) return true;      // OS ver ignored
      if (osList.indexOf(",Windows,")>-1) return true;         // OS ver ignored
      return false;
    }
    else
    if (getOS().indexOf("Windows 98")>-1) {
      if (osList.indexOf(",Windows 98,")>-1) return true;   // OS ver ignored
      if (osList.indexOf(",Windows 9X,")>-1) return true;   // OS ver ignored
      if (osList.indexOf(",Windows,")>-1) return true;      // OS ver ignored
      return false;
    }
    else
    return false;
  }

  public static String getOS() {
    return System.getProperty("os.name");
  }

  public static String getOSVer() {
    return System.getProperty("os.version");
  }

}
