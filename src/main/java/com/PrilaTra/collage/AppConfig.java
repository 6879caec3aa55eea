/*
 * Fixed storage paths and names. The folders are built from the external storage root when the
 * class is first loaded.
 */
package com.PrilaTra.collage;

import android.os.Environment;

public class AppConfig {
    public static final String SAVED_PHOTO_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoCollage/";
    public static final String COLLAGE_FOLDER = SAVED_PHOTO_FOLDER + "temp/";
    /**
     * A .nomedia file makes media scanners skip the temp folder.
     */
    public static final String COLLAGE_FILE = COLLAGE_FOLDER + ".nomedia";
    public static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png"};
    public static final String MENU_APP = "com.PrilaTra.frame";
    public static String FILE_PROVIDER_AUTHORITY = "com.PrilaTra.collage.fileprovider";
}
