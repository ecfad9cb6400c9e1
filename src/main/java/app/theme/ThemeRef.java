package app.theme;

/**
 * Fixed literal style id; it does not follow changes to packaged resources.
 */
public final class ThemeRef {
  // Style resource id.
  public static final int MAIN_THEME = 2131755805;
}
