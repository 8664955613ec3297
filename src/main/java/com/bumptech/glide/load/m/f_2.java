package com.bumptech.glide.load.m;

import com.bumptech.glide.load.m.DataRewinder.Factory;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps registered {@link Factory factories} by their data class and uses them to build a
 * {@link DataRewinder} for some data.
 */
public class f_2 {
  /**
   * Fallback only. It is never registered, so build never calls its getDataClass, which throws.
   */
  private static final Factory<?> DEFAULT_FACTORY = new Factory<Object>() {
    @Override
    public Class<Object> getDataClass() {
      throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public DataRewinder<Object> build(Object data) {
      return new DefaultRewinder(data);
    }
  };

  private final Map<Class<?>, Factory<?>> factories = new HashMap<>();

  /**
   * Builds a {@link DataRewinder} for the given data.
   *
   * <p>A factory registered for the exact class of the data is used first, otherwise the first
   * registered factory whose data class is assignable from the data's class. If none matches, a
   * rewinder that simply returns the data is used.
   *
   * @param data the data to be rewound
   * @param <T>  the type of the data which will be rewound
   * @return A new {@link DataRewinder}
   */
  public synchronized <T> DataRewinder<T> build(T data) {
    // data must be non-null; data.getClass() below relies on it.
    c.a.a.s.j_2.d(data);
    @SuppressWarnings("unchecked")
    // ok because factories map guarantees that Factory<T> has data of type T
    Factory<T> result = (Factory<T>) factories.get(data.getClass());
    if (result == null) {
      // HashMap iteration order is unspecified. When several registered classes are supertypes of
      // the data's class, which factory wins is not fixed.
      for (Factory<?> registeredFactory : factories.values()) {
        if (registeredFactory.getDataClass().isAssignableFrom(data.getClass())) {
          result = (Factory<T>) registeredFactory;
          break;
        }
      }
    }

    if (result == null) {
      result = (Factory<T>) DEFAULT_FACTORY;
    }
    return result.build(data);
  }

  /**
   * Adds the given factory, keyed by its data class, for later use in
   * {@link #build(Object)}.
   *
   * @param factory A factory to add.
   */
  public synchronized void register(Factory<?> factory) {
    // A later factory for the same data class replaces the earlier one.
    factories.put(factory.getDataClass(), factory);
  }

  private static final class DefaultRewinder implements DataRewinder<Object> {
    private final Object data;

    DefaultRewinder(Object data) {
      this.data = data;
    }

    @Override
    public Object rewind() {
      return data;
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }
  }
}
