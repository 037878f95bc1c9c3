/*
 * Static helpers that turn every failure into a log entry under tag crashsdk and a null or false
 * result instead of an exception. readBytes and writeBytes close their stream through closeQuietly
 * on every path.
 */
package com.uc.crashsdk.file;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * File helpers of the crash library: logging, quiet closing, whole-file reads and writes.
 */
public final class FileHelper {
    private static final String TAG = "crashsdk";

    public static void logError(Throwable th) {
        Log.e(TAG, "file error", th);
    }

    public static void closeQuietly(Closeable closeable) {
        // A null closeable is accepted, so the finally blocks still work when opening the stream
        // threw and the variable is still null.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th) {
            logError(th);
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] readBytes(File file) {
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            // Loads the whole file into memory at once.
            return input.readAllBytes();
        } catch (Throwable th) {
            logError(th);
            // Callers must check for null. A missing file, a directory and a read error all end
            // here.
            return null;
        } finally {
            closeQuietly(input);
        }
    }

    /**
     * Replaces the file's content; true when all bytes were written.
     */
    public static boolean writeBytes(File file, byte[] data) {
        FileOutputStream output = null;
        try {
            // Opening truncates an existing file, so a write that fails partway returns false and
            // leaves the file cut short.
            output = new FileOutputStream(file);
            output.write(data);
            return true;
        } catch (Throwable th) {
            logError(th);
            return false;
        } finally {
            closeQuietly(output);
        }
    }
}
