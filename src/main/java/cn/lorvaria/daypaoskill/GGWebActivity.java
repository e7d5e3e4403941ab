/*
 * Fills the whole screen with a WebView built in code rather than from a layout. The WebView runs
 * JavaScript and loads the page named by the "weburl" extra, under the title from "webtitle".
 */
package cn.lorvaria.daypaoskill;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * @Description:网页游戏页
 */
public class GGWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("webtitle"));
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());				// 链接在本页打开
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("weburl"));
	}
}
