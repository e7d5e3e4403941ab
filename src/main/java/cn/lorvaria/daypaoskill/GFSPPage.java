/*
 * Shows an empty screen titled by the intent's "title" extra, keeping the default title when that
 * extra is absent.
 */
package cn.lorvaria.daypaoskill;

import android.app.Activity;
import android.os.Bundle;

/**
 * @Description:只显示标题的页面
 */
public class GFSPPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
	}
}
