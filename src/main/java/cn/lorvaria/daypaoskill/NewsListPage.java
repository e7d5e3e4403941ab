/*
 * Shows an article list fragment under a search box. The intent's title names the page, and its
 * category id reaches HotRoleFragment as the "typeid" argument. The search button hands the typed
 * text to that same fragment.
 */
package cn.lorvaria.daypaoskill;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import cn.lorvaria.daypaoskill.fragment.HotRoleFragment;

/**
 * @Description:攻略列表页, 带搜索框
 */
public class NewsListPage extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list);
		setTitle(getIntent().getStringExtra("title"));
		Bundle args = new Bundle();
		// Reads "typeid", falling back to "sid", then 0: an intent carrying only sid=3601 yields
		// typeid 3601.
		args.putInt("typeid", getIntent().getIntExtra("typeid", getIntent().getIntExtra("sid", 0)));
		final HotRoleFragment fragment = new HotRoleFragment();
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.news_content, fragment).commit();

		final EditText searchKey = findViewById(R.id.search_key);
		findViewById(R.id.search_go).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragment.setParams(searchKey.getText().toString());
			}
		});
	}
}
