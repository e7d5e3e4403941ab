/*
 * Looks up a string meta-data value declared on the application in the manifest.
 */
package cn.lorvaria.daypaoskill.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class StringUtils {

	/**
	 * 读取清单中 application 的 meta-data, 没有时返回 null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// An app with no meta-data at all has a null bundle, so the caller still gets null.
			return metaData == null ? null : metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
