/*
 * Stores small text files in masked form with a checksum trailer, and writes gzip copies of files
 * next to the originals. writeFile encodes a string with keyA through encodeXor after deleting any
 * existing file. readFile reads the whole file, checks and unmasks it with decodeXor, and drops
 * one trailing newline. writeGzipFile compresses files of up to 3 MiB into path plus suffix, and
 * returns the path it wrote or the input path whenever it skips or fails. FileHelper supplies
 * logging, quiet closing and raw byte I/O.
 */
package com.uc.crashsdk.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Reads and writes files whose content is XOR-masked with an 8-byte key and
 * followed by a two-byte checksum, and gzips files in place.
 */
public final class XorFileUtil {
    /**
     * Each key must have exactly 8 entries, or encodeXor and decodeXor return null; every entry is
     * cast to a byte, so only its low 8 bits are used.
     */
    private static final int[] keyB = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    private static final int[] keyC = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    private static final int[] keyA = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    // The last two bytes hold the XOR of all plain bytes, masked with the first two key bytes.
    private static byte[] encodeXor(byte[] data, int[] key) {
        if (data != null && key != null && key.length == 8) {
            try {
                int length = data.length;
                // The output is two bytes longer than the input, and byte i is masked with key[i %
                // 8], so the key repeats every 8 bytes.
                byte[] encoded = new byte[length + 2];
                byte checksum = 0;
                for (int index = 0; index < length; index++) {
                    byte value = data[index];
                    byte masked = (byte) (((byte) key[index % 8]) ^ value);
                    // The checksum is taken over the plain bytes; for example, the plain bytes
                    // 0x01 and 0x03 give 0x02.
                    checksum = (byte) (checksum ^ value);
                    encoded[index] = masked;
                }
                // Each trailer byte is the checksum XORed with a key byte; decodeXor recomputes
                // both bytes and compares them.
                encoded[length] = (byte) (checksum ^ ((byte) key[0]));
                encoded[length + 1] = (byte) (checksum ^ ((byte) key[1]));
                return encoded;
            } catch (Exception e) {
                FileHelper.logError(e);
            }
        }
        return null;
    }

    // Returns null when the trailing checksum does not match the decoded bytes.
    private static byte[] decodeXor(byte[] data, int[] key) {
        // Input shorter than the two-byte trailer gives null, and input of exactly two bytes
        // decodes to an empty array with a checksum of 0. data must not be null, because this
        // check comes before the try.
        if (data.length >= 2) {
            if (key != null && key.length == 8) {
                int length = data.length - 2;
                try {
                    byte[] decoded = new byte[length];
                    byte checksum = 0;
                    int index = 0;
                    while (true) {
                        if (index >= length) {
                            break;
                        }
                        byte value = (byte) (data[index] ^ ((byte) key[index % 8]));
                        checksum = (byte) (value ^ checksum);
                        decoded[index] = value;
                        index++;
                    }
                    // Any mismatch in either trailer byte rejects the whole file with null rather
                    // than returning partly wrong text.
                    if (data[length] != ((byte) (checksum ^ ((byte) key[0]))) || data[length + 1] != ((byte) (checksum ^ ((byte) key[1])))) {
                        return null;
                    }
                    return decoded;
                } catch (Exception e) {
                    FileHelper.logError(e);
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    public static String readFile(String path) {
        File file = new File(path);
        FileInputStream input = null;
        // A missing file gives null without opening a stream.
        if (!file.exists()) {
            return null;
        }
        try {
            input = new FileInputStream(file);
            // The buffer is sized from file.length() and filled by a single read call.
            byte[] data = new byte[(int) file.length()];
            input.read(data);
            FileHelper.closeQuietly(input);
            byte[] decoded = decodeXor(data, keyA);
            // Empty or rejected content gives null. One trailing byte 10 ('\n') is dropped, so
            // "abc\n" reads back as "abc" and "abc\n\n" as "abc\n".
            String text = (decoded == null || decoded.length <= 0) ? null : decoded[decoded.length - 1] == 10 ? new String(decoded, 0, decoded.length - 1) : new String(decoded);
            return text;
        } catch (Exception e) {
            FileHelper.logError(e);
            FileHelper.closeQuietly(input);
            return null;
        } catch (Throwable th) {
            FileHelper.closeQuietly(input);
            throw th;
        }
    }

    public static boolean writeFile(String path, String content) {
        FileOutputStream output;
        try {
            File file = new File(path);
            if (file.exists()) {
                // Any existing file is deleted first, so the new content replaces it completely.
                file.delete();
            }
            output = new FileOutputStream(file);
        } catch (Throwable th) {
            FileHelper.logError(th);
            output = null;
        }
        if (output == null) {
            return false;
        }
        // getBytes uses the platform default charset, which is the same one readFile's new String
        // decodes with.
        byte[] encoded = encodeXor(content.getBytes(), keyA);
        if (encoded == null) {
            FileHelper.closeQuietly(output);
            return false;
        }
        boolean written = false;
        try {
            output.write(encoded);
            written = true;
        } catch (Throwable th) {
            FileHelper.logError(th);
        }
        FileHelper.closeQuietly(output);
        // Returns true only when write completed; problems on close are left to closeQuietly.
        return written;
    }

    public static String writeGzipFile(String path, String suffix, boolean compress) {
        // With compress false or an empty path, nothing is read and the input path is returned as
        // is.
        if (!compress) {
            return path;
        }
        if (FileHelper.isEmpty(path)) {
            return path;
        }
        File file = new File(path);
        // 3145728 is 3 × 1024 × 1024, so missing files and files over 3 MiB keep their original
        // path.
        if (file.exists() && file.length() <= 3145728) {
            byte[] content = FileHelper.readBytes(file);
            if (content != null && content.length > 0) {
                String targetPath;
                boolean compressed;
                if (compress) {
                    ByteArrayOutputStream byteStream = null;
                    OutputStream gzipStream = null;
                    try {
                        byteStream = new ByteArrayOutputStream();
                        gzipStream = new GZIPOutputStream(byteStream);
                        gzipStream.write(content);
                        byteStream.flush();
                    } catch (Throwable th) {
                        try {
                            FileHelper.logError(th);
                        } catch (Throwable th2) {
                            FileHelper.closeQuietly(byteStream);
                            FileHelper.closeQuietly(gzipStream);
                            throw th2;
                        }
                    }
                    // toByteArray runs only after both streams are passed to closeQuietly;
                    // GZIPOutputStream writes its final block and trailer only when it is finished
                    // or closed.
                    FileHelper.closeQuietly(byteStream);
                    FileHelper.closeQuietly(gzipStream);
                    boolean converted;
                    try {
                        content = byteStream.toByteArray();
                        converted = true;
                    } catch (Throwable th) {
                        FileHelper.logError(th);
                        converted = false;
                    }
                    // A failed or empty compression result keeps the original path.
                    if (!converted || content == null || content.length <= 0) {
                        return path;
                    }
                    // For example, the path "/x/log" with the suffix ".gz" targets "/x/log.gz".
                    targetPath = path + suffix;
                    compressed = true;
                } else {
                    compressed = false;
                    targetPath = path;
                }
                if (compressed) {
                    String writePath;
                    boolean replaceOriginal;
                    // When the target equals the file's name, the data goes to a ".tmp" file,
                    // which then replaces the original through delete and rename.
                    if (targetPath.equals(file.getName())) {
                        writePath = targetPath + ".tmp";
                        replaceOriginal = true;
                    } else {
                        replaceOriginal = false;
                        writePath = targetPath;
                    }
                    File writeFile = new File(writePath);
                    boolean written = true;
                    if (!FileHelper.writeBytes(writeFile, content)) {
                        written = false;
                    } else if (replaceOriginal) {
                        file.delete();
                        writeFile.renameTo(file);
                    }
                    // The new path is returned only when writeBytes succeeded; otherwise control
                    // falls through to return the input path.
                    if (written) {
                        return targetPath;
                    }
                }
            }
        }
        return path;
    }
}
