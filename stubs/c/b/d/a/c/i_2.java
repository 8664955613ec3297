// Stand-in for ML Kit's MlKitContext: c() the shared context, a(Class) its one component of that class.
package c.b.d.a.c;

import java.util.HashMap;
import java.util.Map;

public class i_2 {

    private static final i_2 INSTANCE = new i_2();

    private final Map<Class<?>, Object> components = new HashMap<>();

    public static i_2 c() {
        return INSTANCE;
    }

    public synchronized <T> T a(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                // Builds any no-argument class on demand; ML Kit gives only registered components.
                component = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            components.put(type, component);
        }
        return type.cast(component);
    }
}
