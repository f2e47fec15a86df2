/*
 * Reports the start of each tap on the banner's container to a listener, without taking the touch
 * away from the ad inside.
 */
package me.lanvedor.pueer.heart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The banner's frame. A touch going down on it (the user tapping the ad) calls the listener's
 * onExit and still reaches the ad.
 */
public class AdBannerFrameLayout extends FrameLayout {

	public interface OnAdClickListener {
		void onExit();
	}

	private OnAdClickListener listener;

	public AdBannerFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnAdClickListener(OnAdClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN counts, so one tap calls onExit once and not again for its move and up
		// events; with no listener set, the touch passes through unchanged.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && listener != null)
			listener.onExit();
		return super.onInterceptTouchEvent(ev);
	}
}
