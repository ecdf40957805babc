/*
 * Uses the MATRIX scale type so that the attacher's image matrix positions the picture. It refits
 * the image through update() whenever the drawable or the view size changes.
 */
package cn.brirevio.artist.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed and panned through its PhotoViewAttacher.
 */
public class PhotoView extends ImageView {
	private PhotoViewAttacher mAttacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mAttacher = new PhotoViewAttacher(this);
	}

	public PhotoViewAttacher getmAttacher() {
		return mAttacher;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView's constructor can call setImageDrawable before mAttacher is assigned, hence
		// the null check.
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Fitting needs the view size, which is 0 until the first layout, so the fit is redone
		// once the size is known.
		mAttacher.update();
	}
}
