/*
 * Unpacks a zip file on disk into a folder beside it; callers use it as
 * PrefUtils.Companion.unzipFile.
 */
package com.lib.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class PrefUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Extracts every entry into the sibling folder named like the zip without ".zip". */
        public void unzipFile(File zip) throws IOException {
            String name = zip.getName();
            // "maps.zip" in /data/x unpacks into /data/x/maps; the suffix check is case-sensitive.
            File dir = new File(zip.getParentFile(), name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name);
            try (ZipFile zf = new ZipFile(zip)) {
                for (ZipEntry e : java.util.Collections.list(zf.entries())) {
                    // Any entry name containing ".." stops extraction with an IOException, and
                    // entries already written stay on disk.
                    if (e.getName().contains("..")) throw new IOException("Bad zip entry " + e.getName());
                    File out = new File(dir, e.getName());
                    if (e.isDirectory()) { out.mkdirs(); continue; }
                    // Parent folders are made for each file, since a zip need not list directory
                    // entries before their files.
                    out.getParentFile().mkdirs();
                    // Both streams close after each entry, and an existing file of the same name
                    // is overwritten.
                    try (InputStream in = zf.getInputStream(e); OutputStream os = new FileOutputStream(out)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) os.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
