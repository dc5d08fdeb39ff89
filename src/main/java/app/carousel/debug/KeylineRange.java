/*
 * Mutable start and end float pair; both fields stay 0.0f until assigned.
 */
package app.carousel.debug;

public final class KeylineRange {
  public float start;
  public float end;

  public KeylineRange() {}

  public KeylineRange(int i) {}
}
