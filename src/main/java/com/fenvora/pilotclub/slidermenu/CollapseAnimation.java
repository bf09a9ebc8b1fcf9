/*
 * The width argument is not used, and the translation values go to the superclass as given. The
 * margin reset applies on the next layout pass, while the animation already runs.
 */
package com.fenvora.pilotclub.slidermenu;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Slides the opened panel back over the side menu. The margin set by ExpandAnimation is cleared
 * first, so the translation starts where the panel is and ends at its closed place. Starts as soon
 * as it is created.
 */
public class CollapseAnimation extends TranslateAnimation {

	public CollapseAnimation(LinearLayout layout, int width, int fromXType, float fromXValue, int toXType,
			float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
		// The margins are cleared before startAnimation, so the from offsets must describe where
		// the panel was drawn, measured from its closed place.
		params.leftMargin = 0;
		params.rightMargin = 0;
		layout.setLayoutParams(params);
		setDuration(400);
		// Without fill after, the panel ends at its laid-out place, where the zeroed margins put
		// it.
		setFillAfter(false);
		setInterpolator(new AccelerateDecelerateInterpolator());
		layout.startAnimation(this);
	}
}
