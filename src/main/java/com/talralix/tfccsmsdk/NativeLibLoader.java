package com.talralix.tfccsmsdk;

/**
 * Loads native libraries through a LibraryLoader, which is set to one backed by
 * System.loadLibrary.
 */
public class NativeLibLoader {
  public interface LibraryLoader {
    void load(String link);
  }

  private static class DefaultLibraryLoader implements LibraryLoader {

    @Override
    public void load(String link) {
      try {
        System.loadLibrary(link);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  static {
    loader = new DefaultLibraryLoader();
  }

  /**
   * The static block above assigns this field, and since it has no initializer of its own, that
   * loader stays in place.
   */
  private static LibraryLoader loader;

  static void loadLibrary(String libLink) {
    loader.load(libLink);
  }
}
