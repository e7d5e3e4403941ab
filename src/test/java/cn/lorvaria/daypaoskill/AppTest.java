/*
 * Drives the app under Robolectric against a local ApiServer. It checks that home tiles open the
 * right page, title and category, and that article lists page, refresh and search. It also checks
 * that failures raise toasts and that distribution channels change tile five. All tests share one
 * server.
 */
package cn.lorvaria.daypaoskill;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import appsite.ApiServer;
import cn.lorvaria.daypaoskill.util.DownloadServices;
import cn.lorvaria.daypaoskill.view.DropDownListView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Integer.getInteger gives null when http.proxyPort is unset, so the run needs that
		// property; the app's HTTP requests reach this server through it.
		server = ApiServer.start(Integer.getInteger("http.proxyPort"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/** 推进主线程, 让动画和网络回调跑完, 直到条件成立 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Runs at most 100 rounds. Each sleeps 20 ms of real time for background threads and
		// advances the main looper clock 100 ms, about 2 s in all before the final assert.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.call());
	}

	private static Activity home(String channel) {
		// Sets the installed package's UMENG_CHANNEL meta-data before the home screen is built;
		// the manifest must already declare meta-data, or this bundle is null.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
				"cn.lorvaria.daypaoskill").applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
		return Robolectric.setupActivity(MainActivity.class);
	}

	private static Intent tap(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		// getNext removes the recorded start, so the next tap waits for a fresh one.
		return shadowOf(a).getNextStartedActivity();
	}

	private static DropDownListView openList(int typeid) throws Exception {
		DropDownListView list = Robolectric.buildActivity(NewsListPage.class, new Intent().putExtra("typeid", typeid))
				.setup().get().findViewById(R.id.listview_raiders);
		waitFor(() -> rows(list) == 10);
		return list;
	}

	private static int rows(DropDownListView list) {
		// Subtracts the DropDownListView header and footer, which the adapter also counts.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	private static String text(DropDownListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		Activity a = home("official");
		// Each row holds the tile id, the expected activity class, the expected title and the
		// expected category id (0 where the intent carries none).
		Object[][] tiles = { { R.id.layout_01, NewsListPage2.class, "最新更新", 2931 },
				{ R.id.layout_02, NewsListPage.class, "抽奖技巧", 4029 }, { R.id.layout_03, GFSPPage.class, "高分视频", 0 },
				{ R.id.layout_04, SpecicalRaiderPage.class, "刷金币", 3601 },
				{ R.id.layout_05, SpecicalRaiderPage.class, "高分搭配", 36990 }, { R.id.layout_06, LoveActivity.class, "最爱", 0 },
				{ R.id.layout_07, NewsListPage.class, "刷砖石", 4027 }, { R.id.layout_08, GFSPPage.class, "热门比拼", 0 },
				{ R.id.layout_09, NewGiftPage.class, "礼包", 0 } };
		for (Object[] t : tiles) {
			View tile = a.findViewById((Integer) t[0]);
			// Waits for the flip-in animation to finish before clicking.
			waitFor(() -> tile.isShown() && tile.getRotationY() == 0);
			Intent intent = tap(a, (Integer) t[0]);
			assertEquals(((Class<?>) t[1]).getName(), intent.getComponent().getClassName());
			assertEquals(t[3], intent.getIntExtra("typeid", intent.getIntExtra("sid", 0)));
			assertEquals(t[2], Robolectric.buildActivity((Class<? extends Activity>) t[1], intent).setup().get().getTitle());
		}
	}

	@Test
	public void articleList() throws Exception {
		DropDownListView list = openList(4029);
		// Position 1 is the first article, since the header holds position 0.
		assertEquals("整点抽奖", text(list, 1, android.R.id.text1));
		assertEquals("2026-01-01", text(list, 1, android.R.id.text2));
		assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getText().toString().startsWith("更新于"));
		// 底部按钮加载第二页
		TextView more = (TextView) list.getAdapter().getView(11, null, list);
		more.performClick();
		waitFor(() -> rows(list) == 12);
		// The second page added two rows and ended the list.
		assertEquals("没有更多了", more.getText().toString());
		// 从顶部下拉, 重新加载第一页
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A 590 px drag from the top exceeds the header height and refreshes; onDropDownComplete
		// resets hasMore, which re-enables the button.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 600, 0));
		waitFor(() -> rows(list) == 10 && more.isEnabled());
	}

	@Test
	public void search() throws Exception {
		DropDownListView list = openList(4029);
		Activity a = (Activity) list.getContext();
		TextView key = a.findViewById(R.id.search_key);
		// The stub server matches the whole key as one substring, which "金币 抽奖" contains.
		key.setText("币 抽");
		a.findViewById(R.id.search_go).performClick();
		waitFor(() -> rows(list) == 1);
		assertEquals("金币 抽奖", text(list, 1, android.R.id.text1));
		key.setText("无");
		a.findViewById(R.id.search_go).performClick();
		waitFor(() -> rows(list) == 0);
	}

	@Test
	public void noArticles() throws Exception {
		Robolectric.buildActivity(NewsListPage.class, new Intent().putExtra("typeid", 1)).setup();
		waitFor(() -> "没有攻略".equals(ShadowToast.getTextOfLatestToast()));
		// 服务器不应答, 按钮可再点
		DropDownListView list = openList(4029);
		TextView more = (TextView) list.getAdapter().getView(11, null, list);
		// Points the proxy at port 1, where nothing answers, so the next-page request fails.
		System.setProperty("http.proxyPort", "1");
		try {
			more.performClick();
			// A second toast plus a re-enabled button show the failure was reported and a retry is
			// possible.
			waitFor(() -> ShadowToast.shownToastCount() == 2 && more.isEnabled());
		} finally {
			// Restores the server's real port so later tests reach it again.
			System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		}
	}

	@Test
	public void channels() throws Exception {
		assertEquals(View.INVISIBLE, home("oppo").findViewById(R.id.layout_09).getVisibility());
		Activity a = home("lenovo");
		assertEquals(R.drawable.img_yxtj, shadowOf(((ImageView) a.findViewById(R.id.layout_05)).getDrawable()).getCreatedFromResId());
		assertEquals(PhoneassistCollection.class.getName(), tap(a, R.id.layout_05).getComponent().getClassName());

		Intent web = tap(home("jifeng"), R.id.layout_05);
		Activity page = Robolectric.buildActivity(GGWebActivity.class, web).setup().get();
		assertEquals("游戏推荐", page.getTitle());
		// setContentView made the WebView the only child of the content frame.
		assertEquals(web.getStringExtra("weburl"),
				shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());

		Activity sm = home("sm");
		assertEquals(R.drawable.img_smss, shadowOf(((ImageView) sm.findViewById(R.id.layout_05)).getDrawable()).getCreatedFromResId());
		sm.findViewById(R.id.layout_05).performClick();
		waitFor(() -> shadowOf(sm.getApplication()).peekNextStartedService() != null);
		// Robolectric records started services without running them, so the test builds the
		// service from that intent and starts it by hand.
		Robolectric.buildService(DownloadServices.class, shadowOf(sm.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		File file = new File(sm.getFilesDir(), "game751.apk");
		byte[] served = Files.readAllBytes(new File("stubs/game751.apk").toPath());
		// The file takes the ad URL's last segment as its name, and its bytes must equal those the
		// stub server served.
		waitFor(() -> file.exists() && Arrays.equals(served, Files.readAllBytes(file.toPath())));
	}
}
