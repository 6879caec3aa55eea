// Part of a small working replacement for the app's utility library com.CustomLib:
// the logger under a second name.
package com.CustomLib.Helper;

public class LogUtils extends com.CustomLib.utils.LogUtils {
}
