/*
 * Writes the files at the given paths into one zip at zipPath, streaming each through an 8 KB
 * buffer.
 */
package com.welmelio.material.dashboard.v2.helpers;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Zips the files at the given paths by their names; paths that don't exist are left out.
     */
    public static void zip(List<String> paths, String zipPath) {
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String path : paths) {
                File file = new File(path);
                if (!file.exists())
                    continue;
                // Entries use only the file name. A second path ending in the same name makes
                // putNextEntry throw a duplicate entry error, which ends the zip at that point.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            // Any failure, such as a missing output folder, is only logged. The caller gets no
            // signal, and the zip may be partial.
            Log.d("ZipUtils", Log.getStackTraceString(e));
        }
    }
}
