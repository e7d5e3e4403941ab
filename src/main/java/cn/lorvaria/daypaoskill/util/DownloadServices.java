/*
 * Runs on the IntentService worker thread. It takes the GGData "addata" extra and streams that URL
 * into the app's files directory. If any step fails, it deletes the file.
 */
package cn.lorvaria.daypaoskill.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import cn.lorvaria.daypaoskill.data.GGData;

/**
 * 后台下载广告的文件, 存到应用的 files 目录
 */
public class DownloadServices extends IntentService {

	public DownloadServices() {
		super("DownloadServices");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = ((GGData) intent.getSerializableExtra("addata")).getUrl();
		// Names the file after the URL's last path segment: ".../game751.apk" becomes game751.apk.
		File file = new File(getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			Log.e("DownloadServices", "下载失败: " + url, e);
			// Removes the partial file so a failed download leaves nothing behind.
			file.delete();
		}
	}
}
