/*
 * State is shared through ViewUtils. The constructor stores the panel and its target bounds there,
 * and onAnimationEnd reads them back, so a later SliderAnimation replaces what a running one will
 * lay out. menuOut is static, so every screen shares one open or closed flag, and it flips only at
 * the end of each slide.
 */
package com.fenvora.pilotclub.slidermenu;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * Slides the content panel app out by the width of menu, or back in when the menu is out. At the
 * end it lays app out at its new place and, after a menu tap (ViewUtils.notOnClick), starts
 * ViewUtils.intents.
 */
public class SliderAnimation {

	public static boolean menuOut = false;

	/** Where the content panel is laid out when the animation ends. */
	public static class AnimParams {
		int left, top, right, bottom;

		void init(int left, int top, int right, int bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}

	public SliderAnimation(final Context context, LinearLayout app, final LinearLayout menu) {
		int menuWidth = menu.getMeasuredWidth();
		// With a 240-wide menu that is closed, the panel ends at left 240; when the menu is open,
		// it returns to 0.
		int left = menuOut ? 0 : menuWidth;
		ViewUtils.app = app;
		// Measured sizes are used, so both views must already have been measured; before that they
		// read 0 and the panel does not move.
		ViewUtils.animParams.init(left, 0, left + app.getMeasuredWidth(), app.getMeasuredHeight());
		// The menu becomes visible before the slide, so it shows behind the moving panel.
		menu.setVisibility(View.VISIBLE);
		Animation anim = new TranslateAnimation(0, menuOut ? -menuWidth : menuWidth, 0, 0);
		anim.setDuration(400);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The flag flips only here, so a second slide started within the 400 ms computes
				// from the old state.
				menuOut = !menuOut;
				if (!menuOut)
					menu.setVisibility(View.INVISIBLE);
				AnimParams p = ViewUtils.animParams;
				ViewUtils.app.layout(p.left, p.top, p.right, p.bottom);
				if (ViewUtils.notOnClick) {
					// The flag is cleared before startActivity, so one tap starts the intent at
					// most once.
					ViewUtils.notOnClick = false;
					context.startActivity(ViewUtils.intents);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		app.startAnimation(anim);
	}
}
