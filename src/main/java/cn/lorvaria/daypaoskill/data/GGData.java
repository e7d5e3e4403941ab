/*
 * Holds one ad entry. It is Serializable so it can travel in an intent extra, and DownloadServices
 * reads it back from the "addata" extra.
 */
package cn.lorvaria.daypaoskill.data;

import java.io.Serializable;

/**
 * 广告数据
 */
public class GGData implements Serializable {

	private int aid;
	private String url;
	private String name;
	private String litpic;
	private String token;

	public void setAid(int aid) {
		this.aid = aid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
