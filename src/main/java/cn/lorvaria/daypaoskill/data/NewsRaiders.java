/*
 * Holds an article's title and date; toString returns the title, so ArrayAdapter rows display it.
 */
package cn.lorvaria.daypaoskill.data;

/**
 * 一条攻略, 列表里显示标题
 */
public class NewsRaiders {

	private String title;
	private String pubdate;

	public NewsRaiders(String title, String pubdate) {
		this.title = title;
		this.pubdate = pubdate;
	}

	public String getPubdate() {
		return pubdate;
	}

	@Override
	public String toString() {
		return title;
	}
}
