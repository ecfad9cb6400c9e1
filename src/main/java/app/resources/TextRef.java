/*
 * Exposes one compile-time integer constant that other code refers to by name.
 */
package app.resources;

public final class TextRef {
  public static final int TEXT_LABEL = 2131689694;
}
