// Part of a small working replacement for the app's utility library com.CustomLib:
// the task handed out by runAsync and runInBackground.
package com.CustomLib.callback;

public class BackgroundTask extends BaseTask {
}
