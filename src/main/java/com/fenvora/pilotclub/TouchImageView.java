/*
 * Shows a drawable through one Matrix that both pinch and drag edit. onSizeChanged sets the base
 * fit once the view has a size, a ScaleGestureDetector scales about the pinch focus, and
 * one-finger moves translate. After every change fixTranslation pushes the matrix to the view, and
 * saveScale tracks zoom relative to the fit, so a new size resets it to 1.
 */
package com.fenvora.pilotclub;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image starts fitted and centred, zooms with a pinch between 1x and the max
 * zoom, and is dragged while zoomed, never leaving a gap on a side it covers.
 */
public class TouchImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final PointF last = new PointF();
	private final ScaleGestureDetector scaleDetector;
	/**
	 * Zoom relative to the fitted size, where 1 means fully fitted; onScale keeps it within
	 * 1..maxScale.
	 */
	private float saveScale = 1f;
	private float maxScale = 3f;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the step so saveScale stays in range: at saveScale 2.5 with maxScale 3, a
				// detector factor of 1.5 becomes min(1.5, 1.2) = 1.2, landing exactly on 3.
				float factor = Math.max(1f / saveScale, Math.min(detector.getScaleFactor(), maxScale / saveScale));
				saveScale *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				fixTranslation();
				return true;
			}
		});
	}

	/**
	 * Only stores the bound; an image already zoomed past it is pulled back on the next pinch,
	 * when the clamp gives a factor below 1.
	 */
	public void setMaxZoom(float maxScale) {
		this.maxScale = maxScale;
	}

	/**
	 * The bitmap is set before the view has a size, so the fit is computed here.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Drawable d = getDrawable();
		if (d == null)
			return;
		// The smaller ratio fits the whole image: a 540x540 image in a 1080x1920 view gets min(2,
		// 3.56) = 2, and fixTranslation then centres the 1080px-tall result 420px down.
		float scale = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
		matrix.setScale(scale, scale);
		saveScale = 1f;
		fixTranslation();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null)
			return false;
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves during a pinch do not pan, but last is still updated below, so dragging
			// resumes without a jump once the pinch ends.
			if (!scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				fixTranslation();
			}
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Dragging goes on with the finger that stays down.
			int i = event.getActionIndex() == 0 ? 1 : 0;
			// getX() reads pointer index 0, so without this reset the next move would measure from
			// the lifted finger and jump.
			last.set(event.getX(i), event.getY(i));
			break;
		}
		return true;
	}

	/**
	 * Centres the image on an axis where it is smaller than the view, otherwise keeps its edges
	 * outside the view; then shows the matrix.
	 */
	private void fixTranslation() {
		RectF r = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		matrix.mapRect(r);
		matrix.postTranslate(fix(r.left, r.right, getWidth()), fix(r.top, r.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	private static float fix(float start, float end, float size) {
		// Centring: with left 100 and right 700 in a 1000px view the shift is (1000 - 700 - 100) /
		// 2 = 100, giving 200..800.
		if (end - start <= size)
			return (size - end - start) / 2;
		// The image is larger than the view here, so a gap at the start is closed by moving the
		// start to 0, and a gap at the end by moving the end to size.
		if (start > 0)
			return -start;
		if (end < size)
			return size - end;
		return 0;
	}
}
