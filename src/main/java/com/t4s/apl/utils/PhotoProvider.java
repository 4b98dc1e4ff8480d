package com.t4s.apl.utils;

import android.net.Uri;

import java.io.File;

/**
 * The Uri handed to the camera app. It is a plain file:// Uri; the callers turn off the file-Uri
 * check on Android N and later before passing it on.
 */
public class PhotoProvider {

    /**
     * Null when there is no file (creating it failed).
     */
    public static Uri getPhotoUri(File file) {
        if (file == null) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
