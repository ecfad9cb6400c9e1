/*
 * Exposes two compile-time integer constants that other code refers to by name.
 */
package app.resources;

public final class LayoutRefs {
  public static final int LAYOUT_MAIN = 2130903098;

  public static final int LAYOUT_ALT = 2130903630;
}
