/*
 * Walks a view tree depth-first and flips each leaf view in from edge-on, staggering their starts.
 */
package cn.lorvaria.daypaoskill.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 页面控件依次翻转进入的动画
 */
public class SwitchAnimationUtil {

	public enum AnimationType {
		FLIP_HORIZON
	}

	private long delay = 0;

	public void startAnimation(View root, AnimationType type) {
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				startAnimation(group.getChildAt(i), type);
			}
			return;
		}
		// 水平翻转: 从侧立转到正面
		root.setRotationY(90);
		// The delay grows by 60 ms per leaf and is never reset, so leaves start at 60, 120, 180
		// ms; a reused instance keeps counting.
		root.animate().rotationY(0).setDuration(300).setStartDelay(delay += 60);
	}
}
