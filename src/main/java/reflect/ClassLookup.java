/*
 * Each call makes a new ClassRef, so two lookups of one class give different objects.
 */
package reflect;

/**
 * Looks up the class reference of a Java class.
 */
public final class ClassLookup {

    public static ClassRef classFor(Class jClass) {
        return new ClassRef(jClass);
    }
}
