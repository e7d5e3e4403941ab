/*
 * Turns a JSON article-list response into NewsRaiders objects.
 */
package cn.lorvaria.daypaoskill.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.lorvaria.daypaoskill.data.NewsRaiders;

public class NetAddress {

	/**
	 * 解析攻略列表: {是否还有下一页, 攻略列表}
	 */
	public static Object[] getNewsRaidersData(JSONObject response) {
		List<NewsRaiders> list = new ArrayList<NewsRaiders>();
		JSONArray data = response.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject item = data.optJSONObject(i);
			list.add(new NewsRaiders(item.optString("title"), item.optString("pubdate")));
		}
		// Element 0 is a Boolean from "next", false when absent. Element 1 is the list, empty when
		// "data" is missing. Absent title or pubdate fields become empty strings.
		return new Object[] { response.optBoolean("next"), list };
	}
}
