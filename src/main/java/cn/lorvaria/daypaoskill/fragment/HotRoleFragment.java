/*
 * Shows a paged list of articles with pull-to-refresh, for the typeid passed in the fragment
 * arguments, and can narrow it to a search keyword supplied through setParams. GetDataTask builds
 * a URL from typeid, pageNo and the encoded keyword, then adds a Volley request to the shared
 * queue. Its response goes to setData, which parses the result with NetAddress.getNewsRaidersData.
 * setData then posts a HandlerMission to a main-looper MessageHandler, which updates newsList, the
 * adapter, pageNo and the list footer on the UI thread. A pull-down refresh resets pageNo to 1 and
 * replaces the list, while a tap on the bottom footer appends the next page.
 */
package cn.lorvaria.daypaoskill.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.lorvaria.daypaoskill.MainApplication;
import cn.lorvaria.daypaoskill.R;
import cn.lorvaria.daypaoskill.adapter.NewsRaidersAdapter;
import cn.lorvaria.daypaoskill.data.NewsRaiders;
import cn.lorvaria.daypaoskill.util.MessageHandler;
import cn.lorvaria.daypaoskill.util.NetAddress;
import cn.lorvaria.daypaoskill.util.ToastUtils;
import cn.lorvaria.daypaoskill.view.DropDownListView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class HotRoleFragment extends Fragment {
	
	/**
	 * Read from the arguments in onCreateView, defaulting to 0 when the key is absent.
	 */
	private int typeid=0;										// 请求网络所需参数	
	/**
	 * The next page to request. It resets to 1 on refresh or search and rises only when the server
	 * reports a further page. For example, page 1 arriving with next true sets it to 2, so the
	 * next bottom tap requests page=2.
	 */
	public int pageNo=1;
	private  View raidersView;
	private RequestQueue mQueue;											// 请求队列
	/**
	 * Bound to the main looper so that each HandlerMission touches views on the UI thread, even
	 * though responses are delivered from elsewhere.
	 */
	private Handler messageHandler;
	
	private DropDownListView listView;									// 下拉刷新的攻略列表
	private List<NewsRaiders> newsList;									// 保存攻略的列表
	private NewsRaidersAdapter newsRaidersAdapter;						// 攻略列表的适配器
		
	private ProgressBar pbLoading;										// 加载进度条
	/**
	 * Whether the server reports another page; it is set from the first element of each parsed
	 * result.
	 */
	private boolean next=false;
	
	/**
	 * Set only by setParams. From then on, every pull-down refresh repeats the stored searchKey
	 * instead of the plain list.
	 */
	private boolean isFromSearch=false;
	
	private  String searchKey="";
	
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("HotRoleFragment");
		StatService.onPause(this);
	}
	
	public void onResume(){
		super.onResume();
		MobclickAgent.onPageStart("HotRoleFragment");
		StatService.onResume(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		raidersView = inflater.inflate(R.layout.shiyong_list, container, false);
		messageHandler=new MessageHandler(Looper.getMainLooper());
		
		mQueue = MainApplication.queue;
		
		
		
		newsList = new ArrayList<NewsRaiders>();
		
		// getArguments() must not be null here, so the fragment has to be created with an
		// arguments bundle.
		typeid=getArguments().getInt("typeid", 0);
		
		initView();
		initClick();
		// The first load runs as a refresh with no search and an empty keyword.
		new GetDataTask(true,false,"").execute();
		return raidersView;
	}

	private void initView() {
		listView=raidersView.findViewById(R.id.listview_raiders);
		pbLoading = raidersView.findViewById(R.id.progress_list_raiders);
	}
	
	private void initClick(){
		listView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {			// 下拉刷新监听

			@Override
			public void onDropDown() {
				// Reset before the task starts, because the task reads pageNo when it builds the
				// URL.
				pageNo = 1;
				if(isFromSearch){
					new GetDataTask(true,true,searchKey).execute();
				}else{
					new GetDataTask(true,false,"").execute();
				}
				
			}
		});
		
	}
	
	/**
	 * 刷新攻略列表数据
	 */
	private void setData(final boolean isDropDown,final boolean isSearch,JSONObject response,final String keyWord){
 		// The casts below expect element 0 to be a Boolean and element 1 to be a List of
 		// NewsRaiders or null.
 		final Object[] object=NetAddress.getNewsRaidersData(response);
 		next=(Boolean)object[0];
 		Message messagea=Message.obtain();
 		messagea.obj=new MessageHandler.HandlerMission() {
			
			@SuppressLint("SimpleDateFormat")
			@Override
			public void exec() {
				// A null or empty list takes the no-results branch below.
				if(object[1]!=null && ((List<NewsRaiders>)object[1]).size()>0){
					pbLoading.setVisibility(View.GONE);
					listView.setOnBottomStyle(true);
					
					// 根据是否还有下一页更新分页状态
					if(next){
						pageNo++;
					}else{
						listView.setHasMore(false);
					}
					
					// A refresh replaces the contents and builds a new adapter. Appending reuses
					// the adapter created by an earlier refresh.
					if(isDropDown){
						
						listView.setDropDownStyle(true);
						newsList.clear();
						newsList.addAll((List<NewsRaiders>)object[1]);
						
						// Fewer than 10 items, the page size in the URL, means the page is short,
						// so pull-to-refresh styling is switched off.
						if(((List<NewsRaiders>)object[1]).size()<10){
							listView.setDropDownStyle(false);
						}
						
						// Registered again on each refresh and capturing that refresh's isSearch
						// and keyWord, so "load more" continues the same query.
						listView.setOnBottomListener(new View.OnClickListener() {			// 下方刷新出更多监听
							
							@Override
							public void onClick(View v) {
								if(isSearch){
									new GetDataTask(false,true,keyWord).execute();
								}else{
									new GetDataTask(false,false,"").execute();
								}
							}
						});
						newsRaidersAdapter=new NewsRaidersAdapter(getActivity(), newsList, listView, 0);
						listView.setAdapter(newsRaidersAdapter);							// 为攻略列表设置数据适配器
						SimpleDateFormat format=new SimpleDateFormat("MM-dd HH:mm:ss");
						listView.onDropDownComplete("更新于"+format.format(new Date()));
						if(!next){
							listView.setHasMore(false);
							listView.onBottomComplete();
						}
					}else{
						newsList.addAll((List<NewsRaiders>)object[1]);
						newsRaidersAdapter.notifyDataSetChanged();
						listView.onBottomComplete();
					}
				}else{
					// With no results, only a refresh clears the old items. In both cases paging
					// ends and a toast is shown.
					if(isDropDown){	// 无结果, 清掉旧列表
						newsList.clear();
						if(newsRaidersAdapter!=null){
							newsRaidersAdapter.notifyDataSetChanged();
						}
						pbLoading.setVisibility(View.GONE);
						listView.onDropDownComplete("没有攻略");
					}
					listView.setHasMore(false);
					listView.onBottomComplete();
					ToastUtils.show(getActivity(), "没有攻略");
				}
				
			}
		};
		messageHandler.sendMessage(messagea);
	}
	
	/**
	 * Public entry point for searching: it stores the key, marks search mode and reloads from page
	 * 1.
	 */
	public void setParams(String searchKey){
		pageNo = 1;
		this.searchKey = searchKey;
		isFromSearch = true;
		new GetDataTask(true,true,searchKey).execute();
		
	}
	
	/**
	 * 网络访问获取数据的类
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		
		private boolean isDropDown;
		private boolean isSearch=false;
		private String keyWord;
		public GetDataTask(boolean isDropDown,boolean isSearch,String keyWord){
			this.isDropDown=isDropDown;
			this.isSearch=isSearch;
			this.keyWord=keyWord;
		}
		
		/**
		 * Only builds and enqueues the request; the network work and callbacks run through Volley.
		 * It always returns null.
		 */
		@Override
		protected String[]  doInBackground(Void... params) {
			// 关键字需编码后再拼入查询串
			String encodedKey;
			try {
				// String.valueOf turns a null keyword into the text "null". Encoding makes the
				// keyword safe in the query string, so "a b" becomes "a+b".
				encodedKey = URLEncoder.encode(String.valueOf(keyWord), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				encodedKey = String.valueOf(keyWord);
			}
			// pageNo is read at this moment, so the URL carries whatever value the field holds
			// when the task runs.
			String raidersURL = "http://api.appsite.example/index.php?m=Article&a=lists&typeid=" + typeid+"&pageSize=10&page="+pageNo+"&keyword="+encodedKey;
			JsonObjectRequest jrequest = new JsonObjectRequest(Request.Method.GET, raidersURL, null, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					setData(isDropDown,isSearch,response,keyWord);
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Message messagea=Message.obtain();
					messagea.obj=new MessageHandler.HandlerMission() {
						
						@Override
						public void exec() {
							// Only a refresh has the progress bar showing, so only that case hides
							// it. Both cases stop the footer's loading state.
							if(isDropDown){
								pbLoading.setVisibility(View.GONE);
								listView.onDropDownComplete("加载失败");
							}
							listView.onBottomComplete();
							ToastUtils.show(getActivity(), "没有攻略");
						}
					};
					messageHandler.sendMessage(messagea);
				}
			}) {
				@Override
				public RetryPolicy getRetryPolicy() {
					// Sets a 5000 ms timeout, keeping Volley's default retry count and backoff
					// multiplier.
					return new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
				}
			};
			
			// Lets Volley keep the response in its cache.
			jrequest.setShouldCache(true);
			mQueue.add(jrequest);
			
			return null;
		}

	}
	

}
