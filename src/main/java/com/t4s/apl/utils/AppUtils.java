/*
 * Resolves the APL folder in external storage, creating it on demand, and places camera temporary
 * files and compressed bitmaps there; each public call resolves the folder anew.
 */
package com.t4s.apl.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files for pictures: the camera's temporary file and the saved images, both in the APL folder of
 * external storage.
 */
public class AppUtils {

    private static File getAppFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "APL");
        // mkdirs also creates missing parent folders, and because this runs on every call, a
        // folder deleted in the meantime is made again.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Creates an empty file such as APL/picture123.jpg for the camera to write into.
     */
    public static File createTemporaryFile(String prefix, String ext) throws IOException {
        // createTempFile puts random digits between prefix and ext, throws
        // IllegalArgumentException for a prefix shorter than three characters, and uses .tmp when
        // ext is null.
        return File.createTempFile(prefix, ext, getAppFolder());
    }

    /**
     * Writes the bitmap as a JPEG named by the current time and returns the file's absolute path.
     */
    public static String saveImage(Bitmap bitmap) throws IOException {
        File file = new File(getAppFolder(), "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 90 on the 0 to 100 JPEG scale; the finally block closes the stream even if
            // compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
