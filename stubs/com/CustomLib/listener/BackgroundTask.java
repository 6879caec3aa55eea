// Part of a small working replacement for the app's utility library com.CustomLib:
// the task handed out by UiHelper.runTask.
package com.CustomLib.listener;

import com.CustomLib.callback.BaseTask;

public class BackgroundTask extends BaseTask {
}
