// Part of a small working replacement for the app's utility library com.CustomLib:
// the file helpers (createFolder) under a second name.
package com.CustomLib.utils;

public class FileUtils extends CommonUtils {
}
