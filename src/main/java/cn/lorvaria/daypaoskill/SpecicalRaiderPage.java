package cn.lorvaria.daypaoskill;

import android.os.Bundle;
import android.view.View;

/**
 * @Description:专题攻略页, 按 sid 取列表, 不带搜索
 */
public class SpecicalRaiderPage extends NewsListPage {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.search_bar).setVisibility(View.GONE);
	}
}
