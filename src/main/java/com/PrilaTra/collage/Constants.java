/*
 * Aliases for AppConfig paths; the text sticker image sits in the temp folder.
 */
package com.PrilaTra.collage;

public class Constants {
    public static final String FOLDER_SAVE = AppConfig.SAVED_PHOTO_FOLDER;
    public static final String FOLDER_CHECK_RATIO = AppConfig.COLLAGE_FOLDER;
    public static final String TEMP_TEXT = AppConfig.COLLAGE_FOLDER + "text_sticker.png";
}
