/*
 * A view animation moves only the drawing, not the layout. So onAnimationEnd makes the move real
 * with the left margin, and it relies on the from and to values ending at that same place. The
 * animation is its own listener, so no other code is told when it ends.
 */
package com.fenvora.pilotclub.slidermenu;

import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Slides the panel right to open the side menu behind it, then keeps it there by setting its left
 * margin to width. Starts as soon as it is created.
 */
public class ExpandAnimation extends TranslateAnimation implements Animation.AnimationListener {

	private LinearLayout slidingLayout;
	private int panelWidth;

	public ExpandAnimation(LinearLayout layout, int width, int fromXType, float fromXValue, int toXType,
			float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
		slidingLayout = layout;
		panelWidth = width;
		setDuration(400);
		// Fill after is off because the margin set in onAnimationEnd, not the animation, keeps the
		// panel open.
		setFillAfter(false);
		setInterpolator(new AccelerateDecelerateInterpolator());
		setAnimationListener(this);
		slidingLayout.startAnimation(this);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingLayout.getLayoutParams();
		// A width of 300 puts the panel's left edge 300 pixels in, matching the end of an absolute
		// translation of 300.
		params.leftMargin = panelWidth;
		params.gravity = Gravity.LEFT;
		// The animation is cleared before the new params apply, so the panel is not drawn with
		// both the translation and the margin.
		slidingLayout.clearAnimation();
		slidingLayout.setLayoutParams(params);
		slidingLayout.requestLayout();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
