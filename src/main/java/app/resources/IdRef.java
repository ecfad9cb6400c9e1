/*
 * Exposes one compile-time integer constant that other code refers to by name.
 */
package app.resources;

public final class IdRef {
  public static final int ID_ROOT = 2131034354;
}
