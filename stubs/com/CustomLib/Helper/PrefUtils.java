// Part of a small working replacement for the app's utility library com.CustomLib:
// the preference store under a second name.
package com.CustomLib.Helper;

public class PrefUtils extends com.CustomLib.utils.PrefUtils {
}
