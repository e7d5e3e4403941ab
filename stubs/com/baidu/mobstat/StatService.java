/*
 * Only writes each fragment's resume or pause to the debug log, whereas Baidu's library records
 * these page visits as statistics.
 */
package com.baidu.mobstat;

import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * 百度统计 SDK 的替身 (该 SDK 无处可取): 只把页面的暂停与恢复记到日志
 */
public class StatService {

	public static void onResume(Fragment fragment) {
		Log.d("StatService", "onResume " + fragment.getClass().getSimpleName());
	}

	public static void onPause(Fragment fragment) {
		Log.d("StatService", "onPause " + fragment.getClass().getSimpleName());
	}
}
