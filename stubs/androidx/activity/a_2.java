// Stand-in for the AndroidX Activity helper that joins two strings, which no registry here serves.
package androidx.activity;

public final class a_2 {

    public static String c(String first, String second) {
        return first + second;
    }
}
