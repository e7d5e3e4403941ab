/*
 * Builds a home menu of nine image tiles, inflated from first_menu, that open the app's content
 * screens. Each tap first runs a click animation, then logs a MobclickAgent event and starts an
 * activity with the typeid, sid or title extras that screen reads. initView reads the
 * UMENG_CHANNEL meta value once and sets flag, and onClick later reads flag to decide what the
 * fifth tile does. Only one of those choices makes a network call: initShenMa fetches ad JSON
 * through the shared Volley queue and hands the parsed GGData to DownloadServices. onResume and
 * onPause bracket page and session statistics for both analytics libraries.
 */
package cn.lorvaria.daypaoskill.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lorvaria.daypaoskill.GFSPPage;
import cn.lorvaria.daypaoskill.GGWebActivity;
import cn.lorvaria.daypaoskill.LoveActivity;
import cn.lorvaria.daypaoskill.MainApplication;
import cn.lorvaria.daypaoskill.NewGiftPage;
import cn.lorvaria.daypaoskill.NewsListPage;
import cn.lorvaria.daypaoskill.NewsListPage2;
import cn.lorvaria.daypaoskill.PhoneassistCollection;
import cn.lorvaria.daypaoskill.R;
import cn.lorvaria.daypaoskill.SpecicalRaiderPage;
import cn.lorvaria.daypaoskill.data.GGData;
import cn.lorvaria.daypaoskill.util.ButtonClickAnimationUtil;
import cn.lorvaria.daypaoskill.util.DownloadServices;
import cn.lorvaria.daypaoskill.util.StringUtils;
import cn.lorvaria.daypaoskill.util.SwitchAnimationUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:网站首页
 */
public class GudegFragmentone extends Fragment implements View.OnClickListener {

	/**
	 * Root of the inflated layout; initView finds every tile inside it, so it must be assigned
	 * before initView runs.
	 */
	private View firstView;

	private ImageView layoutzxgx, layoutcjjq, layoutgfsp, layoutsjb, layoutdnb;

	private ImageView layoutaxds, layoutszs, layoutkplb, layoutrmbp;

	private int le = 0;

	/**
	 * Volley queue shared through MainApplication; only initShenMa adds requests to it.
	 */
	private RequestQueue queue;
	
	/**
	 * Stays 0 unless initView matches a channel value. 1 opens PhoneassistCollection, 2 opens a
	 * web page, 3 runs initShenMa, and any other value opens the raider page with sid 36990.
	 */
	private int flag;
	
	/**
	 * Holds the ad most recently built by initShenMa so it can be put into the service intent.
	 */
	private GGData addata;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the container passed to onCreateView is not used for
		// layout parameters.
		firstView = View.inflate(getActivity(), R.layout.first_menu, null);
		queue = MainApplication.queue;

		// The flip animation runs only on API 14 and above; older devices show the menu without
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			SwitchAnimationUtil util = new SwitchAnimationUtil();
			util.startAnimation(firstView, SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}

		
		initView();// 初始化控件
		return firstView;
	}

	/**
	 * @Description:初始化控件
	 */
	private void initView() {
		layoutzxgx = firstView.findViewById(R.id.layout_01);
		layoutcjjq = firstView.findViewById(R.id.layout_02);
		layoutgfsp = firstView.findViewById(R.id.layout_03);
		layoutsjb = firstView.findViewById(R.id.layout_04);
		layoutdnb = firstView.findViewById(R.id.layout_05);
		layoutaxds = firstView.findViewById(R.id.layout_06);
		layoutszs = firstView.findViewById(R.id.layout_07);
		layoutkplb = firstView.findViewById(R.id.layout_09);
		layoutrmbp = firstView.findViewById(R.id.layout_08);
		// The null check runs before each equals call, so a missing meta value skips every channel
		// branch. INVISIBLE hides this tile but keeps its space, and its click listener is still
		// set below.
		if(StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null
				&&(StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("oppo")
						||StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("anzhi"))){
			layoutkplb.setVisibility(View.INVISIBLE);
		}
		// Each channel value matches at most one of these branches, so flag gets a single value.
		// The fifth tile's image changes to match its new action.
		if(StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null
				&&(StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("lenovo"))){
			layoutdnb.setImageResource(R.drawable.img_yxtj);
			flag = 1;
		}
		if(StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null
				&&(StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("jifeng"))){
			layoutdnb.setImageResource(R.drawable.img_yxtj);
			flag = 2;
		}
		if(StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null
				&&(StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("sm"))){
			layoutdnb.setImageResource(R.drawable.img_smss);
			flag = 3;
		}
		layoutzxgx.setOnClickListener(this);
		layoutcjjq.setOnClickListener(this);
		layoutgfsp.setOnClickListener(this);
		layoutsjb.setOnClickListener(this);
		layoutdnb.setOnClickListener(this);
		layoutaxds.setOnClickListener(this);
		layoutszs.setOnClickListener(this);
		layoutkplb.setOnClickListener(this);
		layoutrmbp.setOnClickListener(this);
		

	}

	@Override
	public void onClick(View v) {

		// Navigation runs in the animation callback, whose v parameter shadows the outer one.
		// Tiles are matched by reference, so a view that is not one of the fields does nothing.
		ButtonClickAnimationUtil.animateClickView(v, new ButtonClickAnimationUtil.ClickAnimation() {

			@Override
			public void onClick(View v) {

				if (v == layoutzxgx) {

					MobclickAgent.onEvent(MainApplication.gApp,
							"daypaoskill_v7");

					Intent intent = new Intent(getActivity(),
							NewsListPage2.class);

					intent.putExtra("typeid", 2931);
					intent.putExtra("title", "最新更新");
					startActivity(intent);

				} else if (v == layoutcjjq) {

					MobclickAgent.onEvent(MainApplication.gApp,
							"daypaoskill_v1");

					Intent intent = new Intent(getActivity(),
							NewsListPage.class);

					intent.putExtra("typeid", 4029);
					intent.putExtra("title", "抽奖技巧");
					startActivity(intent);

				} else if (v == layoutgfsp) {

					MobclickAgent.onEvent(MainApplication.gApp,
							"daypaoskill_v2");

					Intent intent = new Intent(getActivity(), GFSPPage.class);

					intent.putExtra("title", "高分视频");
					startActivity(intent);

				} else if (v == layoutsjb) {

					MobclickAgent.onEvent(MainApplication.gApp,
							"daypaoskill_v3");


					Intent intent = new Intent(getActivity(),
							SpecicalRaiderPage.class);

					intent.putExtra("sid", 3601);
					intent.putExtra("title", "刷金币");
					startActivity(intent);
				} else if (v == layoutdnb) {
					// This tile logs its analytics event only in the default branch; the channel
					// branches start their target directly.
					if(flag==1){
						
						startActivity(new Intent(getActivity(), PhoneassistCollection.class));
						
					}else if(flag==2){
						Intent intent = new Intent(getActivity(),GGWebActivity.class);
						intent.putExtra("webtitle", "游戏推荐");
						intent.putExtra("weburl", "http://h5game.gfan.com/html.php?gid=7");
						startActivity(intent);
					}else if(flag==3){
						initShenMa();
					}else{
					MobclickAgent.onEvent(MainApplication.gApp,
							"daypaoskill_v4");
					Intent intent = new Intent(getActivity(),
							SpecicalRaiderPage.class);

					intent.putExtra("sid", 36990);
					intent.putExtra("title", "高分搭配");
					startActivity(intent);
				 }
				} else if (v == layoutaxds) {

					MobclickAgent.onEvent(MainApplication.gApp,
							"daypaoskill_v6");

					startActivity(new Intent(getActivity(), LoveActivity.class));
				} else if (v == layoutszs) {

					MobclickAgent.onEvent(MainApplication.gApp,
							"daypaoskill_v8");

					Intent intent = new Intent(getActivity(),
							NewsListPage.class);

					intent.putExtra("typeid", 4027);
					intent.putExtra("title", "刷砖石");
					startActivity(intent);
				} else if (v == layoutrmbp) {

					MobclickAgent.onEvent(MainApplication.gApp,
							"daypaoskill_v14");


					Intent intent = new Intent(getActivity(), GFSPPage.class);

					intent.putExtra("title", "热门比拼");
					startActivity(intent);
				} else if (v == layoutkplb) {

					MobclickAgent.onEvent(MainApplication.gApp,
							"daypaoskill_v5");

					startActivity(new Intent(getActivity(), NewGiftPage.class));
				}
			}
		});

	}
	
	/**
	 * Fetches an ad description and starts the download service only when the response's status is
	 * 3. Any other status is ignored, a JSONException is only printed, and a network error does
	 * nothing.
	 */
	private void initShenMa() {
		String path = "http://api.appsite.example/index.php?m=ad&a=view&id=751&umengchannel=sm";
		JsonObjectRequest request = new JsonObjectRequest(path, null,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject rs) {
				try {
					if (rs.getInt("status") == 3) {
						JSONObject data = rs.getJSONObject("data");
						// The aid field arrives as a string and is parsed to an int before it is
						// stored in GGData.
						int aid = Integer.parseInt(data.getString("aid"));
						String url = data.getString("url");
						String name = data.getString("name");
						String litPic = data.getString("litpic");
						String token = data.getString("token");
						addata = new GGData();
						addata.setAid(aid);
						addata.setUrl(url);
						addata.setLitpic(litPic);
						addata.setName(name);
						addata.setToken(token);
						// The whole GGData object travels as the "addata" extra, so
						// DownloadServices receives every field set above.
						Intent regIntent = new Intent(getActivity(),DownloadServices.class);
						regIntent.putExtra("addata", addata);
						getActivity().startService(regIntent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
		// The request runs asynchronously, and its listeners are called back after initShenMa has
		// returned.
		queue.add(request);
	}
	
	/**
	 * Ends the page record before pausing the session, the reverse of the order used in onResume.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GudegFragmentone");
		MobclickAgent.onPause(getActivity());
		StatService.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GudegFragmentone");
		MobclickAgent.onResume(getActivity());
		StatService.onResume(this);
	}

}
