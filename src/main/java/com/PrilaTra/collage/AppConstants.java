/*
 * Shared constants: a text sticker image path and a colour palette.
 */
package com.PrilaTra.collage;

public class AppConstants {
    public static final String TEXT_IMAGE_PATH = Constants.TEMP_TEXT;
    /**
     * Six hex digits each, without a leading '#'.
     */
    public static final String[] COLOR_CODES = {"FFFFFF", "000000", "9E9E9E", "F44336", "E91E63", "9C27B0", "3F51B5",
            "2196F3", "00BCD4", "009688", "4CAF50", "CDDC39", "FFEB3B", "FF9800", "FF5722", "795548"};
}
