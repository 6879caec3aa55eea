// Part of a small working replacement for the app's utility library com.CustomLib:
// the preference store under a second name.
package com.CustomLib.util;

import com.CustomLib.utils.PrefUtils;

public class PreferenceUtils extends PrefUtils {
}
