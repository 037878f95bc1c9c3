/*
 * Round-trips text through XorFileUtil inside a JUnit temporary folder. The first test expects
 * readFile to give back what writeFile stored, minus its trailing newline, and expects
 * writeGzipFile with true to return the path plus the suffix. The second expects null from
 * readFile for a changed or missing file. It also expects writeGzipFile to hand back the unchanged
 * path when passed false, or when the file is missing or empty.
 */
package com.uc.crashsdk.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.GZIPInputStream;

public class XorFileUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writtenTextReadsBackAndGzips() throws Exception {
        String path = folder.getRoot() + "/crash.log";
        assertTrue(XorFileUtil.writeFile(path, "crash report\n"));
        assertEquals("crash report", XorFileUtil.readFile(path));

        String gzipPath = XorFileUtil.writeGzipFile(path, ".gz", true);
        assertEquals(path + ".gz", gzipPath);
        try (GZIPInputStream input = new GZIPInputStream(new FileInputStream(gzipPath))) {
            // The gzip copy is compared with the raw bytes on disk, not with the text, so it must
            // match the stored form exactly.
            assertArrayEquals(Files.readAllBytes(Paths.get(path)), input.readAllBytes());
        }
    }

    @Test
    public void alteredOrMissingFilesReadAsNullAndGzipKeepsThePathWhenItCannot() throws Exception {
        String path = folder.getRoot() + "/crash.log";
        XorFileUtil.writeFile(path, "crash report");
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            // Changing only the last stored byte is expected to make readFile return null rather
            // than altered text.
            file.seek(file.length() - 1);
            file.write(0x55);
        }
        assertNull(XorFileUtil.readFile(path));
        String missing = folder.getRoot() + "/missing.log";
        assertNull(XorFileUtil.readFile(missing));

        assertEquals(path, XorFileUtil.writeGzipFile(path, ".gz", false));
        assertEquals(missing, XorFileUtil.writeGzipFile(missing, ".gz", true));
        Files.write(Paths.get(missing), "".getBytes(StandardCharsets.UTF_8));
        assertEquals(missing, XorFileUtil.writeGzipFile(missing, ".gz", true));
    }
}
