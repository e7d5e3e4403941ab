/*
 * Fills two-line list rows from NewsRaiders items.
 */
package cn.lorvaria.daypaoskill.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.lorvaria.daypaoskill.data.NewsRaiders;
import cn.lorvaria.daypaoskill.view.DropDownListView;

/**
 * 攻略列表适配器: 每行标题 (text1) 和日期 (text2)
 */
public class NewsRaidersAdapter extends ArrayAdapter<NewsRaiders> {

	public NewsRaidersAdapter(Context context, List<NewsRaiders> list, DropDownListView listView, int type) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base ArrayAdapter fills text1 with the item's toString, which is its title, so only
		// text2 is set here; it is set on every call because rows are recycled.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getPubdate());
		return view;
	}
}
