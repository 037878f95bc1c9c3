/*
 * Thin static wrappers over String searches, with defaults for arguments that were not given.
 */
package text;

/**
 * String searches that the compiled code calls.
 */
public final class StringHelpers {

    /**
     * Index of the char from startIndex, or -1. Bit 2 of defaultMask means startIndex was not
     * given and the search starts at 0.
     */
    public static int indexOf(String text, char c, int startIndex, int defaultMask) {
        // Only the bit with value 2 is read. indexOf("a/b", '/', 5, 2) searches from 0 and returns
        // 1; with mask 0 it searches from 5 and returns -1.
        return text.indexOf(c, (defaultMask & 2) != 0 ? 0 : startIndex);
    }

    /**
     * The part after the first delimiter, or the whole text when there is none.
     */
    public static String substringAfter(String text, String delimiter) {
        int index = text.indexOf(delimiter);
        // For "key=val" and "=", index is 3, which gives "val". An empty delimiter matches at 0
        // and returns the whole text.
        return index == -1 ? text : text.substring(index + delimiter.length());
    }
}
