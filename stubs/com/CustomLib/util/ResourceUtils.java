// Part of a small working replacement for the app's utility library com.CustomLib:
// the resource helpers (getColor) under a second name.
package com.CustomLib.util;

public class ResourceUtils extends com.CustomLib.utils.CommonUtils {
}
