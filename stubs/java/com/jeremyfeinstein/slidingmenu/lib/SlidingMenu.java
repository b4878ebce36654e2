/* Stand-in for the SlidingMenu library, which no registry serves: a small replacement written from this app's calls. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0, TOUCHMODE_FULLSCREEN = 1, SLIDING_CONTENT = 1;

	private View mMenu, mContent;
	private int mBehindOffset, mTouchMode;
	private float mFadeDegree, mDownX;
	private boolean mShowing;

	public SlidingMenu(Activity activity) {
		super(activity);
	}

	/** The menu is always on the left. */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}

	public void setBehindOffsetRes(int resID) {
		mBehindOffset = getResources().getDimensionPixelSize(resID);
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/**
	 * slideStyle is ignored and the content view is always moved into this layout, whereas the
	 * library moves the whole decor view for SLIDING_WINDOW.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		mContent = root.getChildAt(0);
		root.removeView(mContent);
		addView(mContent);
		root.addView(this);
	}

	public void setMenu(int layoutID) {
		mMenu = LayoutInflater.from(getContext()).inflate(layoutID, this, false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.rightMargin = mBehindOffset;
		mMenu.setVisibility(INVISIBLE);
		addView(mMenu, 0, params);
	}

	public boolean isMenuShowing() {
		return mShowing;
	}

	public void toggle(boolean animate) {
		mShowing = !mShowing;
		mMenu.setVisibility(mShowing ? VISIBLE : INVISIBLE);
		// The fade dims the content here, while the library fades the menu behind it.
		mContent.animate().setDuration(animate ? 250 : 0).translationX(mShowing ? getWidth() - mBehindOffset : 0)
				.alpha(mShowing ? 1 - mFadeDegree : 1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			mDownX = event.getX();
		return mTouchMode == TOUCHMODE_FULLSCREEN && event.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/** A swipe to the right opens the menu, one to the left or a tap on the content closes it. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > mDownX != mShowing)
			toggle(true);
		return true;
	}
}
