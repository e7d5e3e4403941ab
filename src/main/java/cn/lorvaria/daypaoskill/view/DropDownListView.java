/*
 * Wraps a ListView with a text header and a load-more button footer. A drag that starts with the
 * top row visible and travels further than the header's height calls the drop-down listener. A
 * footer click disables the button and calls the bottom listener. Callers report results through
 * onDropDownComplete or onBottomComplete.
 */
package cn.lorvaria.daypaoskill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、底部点击加载更多的列表
 */
public class DropDownListView extends ListView {

	public interface OnDropDownListener {
		void onDropDown();
	}

	private TextView headerText;										// 顶部: 更新时间
	private Button footerButton;										// 底部: 加载更多
	private OnDropDownListener onDropDownListener;
	private OnClickListener onBottomListener;
	private boolean isDropDownStyle = true;
	private boolean hasMore = true;
	/**
	 * -1 marks a press that did not start with the first row visible, so its release cannot
	 * refresh.
	 */
	private float downY = -1;

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerText = new TextView(context);
		// As a non-selectable header it takes adapter position 0, shifting item positions by one.
		addHeaderView(headerText, null, false);
		footerButton = new Button(context);
		footerButton.setVisibility(GONE);
		footerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				footerButton.setText("加载中…");
				// The button stays disabled until onBottomComplete, so repeated clicks cannot
				// start overlapping loads; onBottomListener must be set before any click.
				footerButton.setEnabled(false);
				onBottomListener.onClick(v);
			}
		});
		addFooterView(footerButton, null, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 在顶部按下, 下拉超过头部高度后松开即刷新
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP && isDropDownStyle && downY >= 0
				&& ev.getY() - downY > headerText.getHeight() && onDropDownListener != null) {
			headerText.setText("加载中…");
			onDropDownListener.onDropDown();
		}
		return super.onTouchEvent(ev);
	}

	public void setOnDropDownListener(OnDropDownListener listener) {
		onDropDownListener = listener;
	}

	public void setOnBottomListener(OnClickListener listener) {
		onBottomListener = listener;
	}

	public void setDropDownStyle(boolean isDropDownStyle) {
		this.isDropDownStyle = isDropDownStyle;
	}

	public void setOnBottomStyle(boolean isOnBottomStyle) {
		footerButton.setVisibility(isOnBottomStyle ? VISIBLE : GONE);
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void onDropDownComplete(CharSequence label) {
		headerText.setText(label);
		hasMore = true;												// 重新从第一页加载
		onBottomComplete();
	}

	public void onBottomComplete() {
		// Call setHasMore before this so the label and the enabled state match the last page.
		footerButton.setText(hasMore ? "加载更多" : "没有更多了");
		footerButton.setEnabled(hasMore);
	}
}
