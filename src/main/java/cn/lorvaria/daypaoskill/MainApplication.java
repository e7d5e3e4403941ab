/*
 * Keeps the application instance and one Volley request queue in static fields, set once when the
 * process starts, for app-wide use.
 */
package cn.lorvaria.daypaoskill;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MainApplication extends Application {

	public static MainApplication gApp;

	public static RequestQueue queue;									// 全局请求队列

	@Override
	public void onCreate() {
		super.onCreate();
		gApp = this;
		queue = Volley.newRequestQueue(this);
	}
}
