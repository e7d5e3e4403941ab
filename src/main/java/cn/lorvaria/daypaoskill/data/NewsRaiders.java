package cn.lorvaria.daypaoskill.data;

/**
 * 一条攻略
 */
public class NewsRaiders {

	private String title;
	private String pubdate;

	public NewsRaiders(String title, String pubdate) {
		this.title = title;
		this.pubdate = pubdate;
	}

	public String getTitle() {
		return title;
	}

	public String getPubdate() {
		return pubdate;
	}
}
