/*
 * Static helpers that either return normally or throw. Their messages name the parameter,
 * expression or property that failed.
 */
package checks;

import kotlin.UninitializedPropertyAccessException;

/**
 * Null checks that the compiled code calls on parameters, expression values and lateinit fields.
 */
public final class NullChecks {

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Java concatenation writes a null other as "null", so stringPlus("a", null) gives "anull".
     */
    public static String stringPlus(String text, Object other) {
        return text + other;
    }

    /**
     * Always throws and has no normal return.
     */
    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
