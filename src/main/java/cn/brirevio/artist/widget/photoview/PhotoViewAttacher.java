/*
 * Zooms and pans an ImageView by setting its image matrix. The shown matrix is baseMatrix, which
 * fits the drawable into the view, followed by suppMatrix, which holds the user's zoom and pan.
 * The detectors edit suppMatrix, and every edit goes through apply(), which corrects suppMatrix to
 * keep the image in place before pushing the combined matrix to the view. update() resets both
 * matrices and must run whenever the drawable or the view size changes.
 */
package cn.brirevio.artist.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom for an ImageView: the image starts fitted and centred; pinch zooms (1x to 3x), a drag
 * pans the zoomed image, a double tap toggles 2x unless the OnCDoubleListener handles it, and a
 * single tap goes to the OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
	/**
	 * Upper limit of the user zoom in suppMatrix, relative to the fitted size.
	 */
	private static final float MAX_SCALE = 3f;

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	public interface OnCDoubleListener {
		/** Returns true when it handled the double tap itself. */
		boolean onDoubleClick();
	}

	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private OnViewTapListener viewTapListener;
	private OnCDoubleListener doubleListener;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		// Takes over the view's touch listener, replacing any listener set before.
		imageView.setOnTouchListener(this);
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (viewTapListener != null) {
					viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
				}
				// Always consumes the tap, whether or not a listener is set.
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (doubleListener != null && doubleListener.onDoubleClick()) {
					return true;
				}
				// A small tolerance so float error after zooming back to 1 doesn't count as
				// zoomed. A zoomed image returns to fitted; a fitted image zooms to 2x around the
				// tap.
				if (getScale() > 1.01f) {
					suppMatrix.reset();
				} else {
					suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
				}
				apply();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// The distances are the finger's last movement reversed, so negating them moves
				// the image with the finger; apply() then stops the image at the edges.
				suppMatrix.postTranslate(-dx, -dy);
				apply();
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = getScale();
						// Clamps each step so that scale times factor stays within 1..MAX_SCALE.
						// For example, at 2.5x a pinch factor of 1.5 is cut to 1.2, reaching
						// exactly 3x, and at 1x any shrink becomes 1.
						float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
						suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						apply();
						return true;
					}
				});
	}

	public void setOnViewTapListener(OnViewTapListener viewTapListener) {
		this.viewTapListener = viewTapListener;
	}

	public void setDoubleClickListener(OnCDoubleListener doubleListener) {
		this.doubleListener = doubleListener;
	}

	/** Fits the current drawable into the view again and drops any zoom. */
	void update() {
		Drawable d = imageView.getDrawable();
		int vw = imageView.getWidth();
		int vh = imageView.getHeight();
		baseMatrix.reset();
		suppMatrix.reset();
		// Without a drawable, a laid-out view or an intrinsic size, baseMatrix stays the identity.
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	private float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		// Reads only the x scale, which equals the zoom because suppMatrix only ever gets uniform
		// scales and translations.
		return values[Matrix.MSCALE_X];
	}

	/** Keeps the image over the view (centred where it is smaller) and shows it. */
	private void apply() {
		Drawable d = imageView.getDrawable();
		if (d != null) {
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			// Shifts suppMatrix by the correction computed from the mapped bounds; drawMatrix is
			// rebuilt below so the shift is included.
			suppMatrix.postTranslate(fix(rect.left, rect.right, imageView.getWidth()),
					fix(rect.top, rect.bottom, imageView.getHeight()));
		}
		// Recomputed after the correction; without a drawable this just shows base and supp as
		// they are.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
	}

	/**
	 * Returns the shift along one axis: centre the image if it fits, otherwise close any gap at
	 * either edge. For example, with size 100, a span of 20..80 gives 0, 10..210 gives -10, and
	 * -150..50 gives 50.
	 */
	private static float fix(float start, float end, int size) {
		float length = end - start;
		if (length <= size) {
			return (size - length) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// When zoomed, stops parents such as a ViewPager from taking over drags, so panning works.
		if (getScale() > 1.01f && v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		scaleDetector.onTouchEvent(ev);
		// Taps and drags are ignored during a pinch, so a pinch doesn't also pan.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(ev);
		}
		// Always consumes the event, so the view's own click handling never runs.
		return true;
	}
}
