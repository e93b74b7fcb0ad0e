/**
 * The Windows platform class. Its Windows-only calls live in the native CPPWIN32 library
 * (CPPWIN32.DLL), which only this class loads. Not run on the machines this kit is built on.
 */
public class CPPWIN32 extends CPPDefault {
  static {
    System.loadLibrary("CPPWIN32");
  }

  /** The 8.3 short form of a long file name (Windows 95). */
  public native String getShortName95(String longName);
}
