package com.bumptech.glide.load;

import java.security.MessageDigest;

/**
 * A type safe map from {@link Option}s to their values, usable as a disk cache {@link Key}.
 */
public final class Options implements Key {

  private final b.e.a<Option<?>, Object> values = new c.a.a.s.b_2<>();

  private static <T> void update(Option<T> option, Object value,
      MessageDigest messageDigest) {
    // Unchecked but sound while values enter only through set, which ties each value to its
    // Option's type.
    T castValue = (T) value;
    option.update(castValue, messageDigest);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Only options actually stored contribute to the digest, including ones set to their default
    // value. Options never set add nothing.
    for (int i = 0; i < values.size(); i++) {
      update(values.i(i), values.m(i), messageDigest);
    }
  }

  /**
   * Returns the value set for the given option, or the option's default value if none was set.
   */
  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    // Uses containsKey rather than a null check, so an option explicitly set to null returns null,
    // not its default.
    return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
  }

  /**
   * Adds all options contained in the given options object.
   */
  public void putAll(Options other) {
    values.j(other.values);
  }

  public <T> Options set(Option<T> option, T t) {
    values.put(option, t);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{"
        + "values=" + values
        + '}';
  }
}
