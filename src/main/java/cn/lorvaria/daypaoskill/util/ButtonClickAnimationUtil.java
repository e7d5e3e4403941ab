/*
 * Shrinks a view to 90% over 100 ms, then restores its size and runs the callback.
 */
package cn.lorvaria.daypaoskill.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 按钮按下的缩放动画, 播完再执行点击
 */
public class ButtonClickAnimationUtil {

	public interface ClickAnimation {
		void onClick(View v);
	}

	public static void animateClickView(final View v, final ClickAnimation callback) {
		v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).setStartDelay(0).setListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// The animator keeps its listener for later animations, so the listener is cleared
				// first; otherwise the restore would end in a second callback.
				v.animate().setListener(null).scaleX(1f).scaleY(1f);
				callback.onClick(v);
			}
		});
	}
}
