/*
 * Holds the wrapped class as given. The shared simpleNames map is filled once when the class
 * loads, and it stays public and mutable.
 */
package reflect;

import java.util.HashMap;
import java.util.Map;

/**
 * A reference to a Java class, with the simple names that primitive and basic classes go by.
 */
public final class ClassRef {
    public static final Map<String, String> simpleNames = new HashMap<>();

    static {
        // Lists only the eight primitives; void is not included.
        for (Class<?> primitive : new Class<?>[]{boolean.class, char.class, byte.class, short.class, int.class, float.class, long.class, double.class}) {
            String name = primitive.getName();
            // Capitalises the Java name, so int becomes Int and boolean becomes Boolean.
            simpleNames.put(name, Character.toUpperCase(name.charAt(0)) + name.substring(1));
        }
        simpleNames.put(Object.class.getName(), "Any");
        simpleNames.put(String.class.getName(), "String");
    }

    public final Class jClass;

    public ClassRef(Class jClass) {
        this.jClass = jClass;
    }
}
