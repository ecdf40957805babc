/*
 * Draws the ImageView's drawable clipped to a circle, with a stroked ring on top. onDraw turns the
 * current drawable into a Bitmap through toBitmap. It scales the bitmap to cover the whole view,
 * centres it, and paints it through a BitmapShader as a filled circle. The ring is drawn at the
 * same radius, so its stroke straddles the circle's edge. setBorderColor changes only the ring
 * paint and asks for a redraw.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn as a centre-cropped circle with a border ring.
 */
public class CircleImageView extends ImageView {
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Ring stroke width in pixels, fixed at 2dp; for example 6px on a density-3 screen.
	 */
	private final float borderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderWidth = 2 * getResources().getDisplayMetrics().density;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(Color.WHITE);
	}

	public void setBorderColor(int borderColor) {
		borderPaint.setColor(borderColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = toBitmap(getDrawable());
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Inset by half the stroke so the ring's outer edge touches the view's shorter side; for
		// example a 100x80 view at density 2 gives 40 - 2 = 38.
		float radius = Math.min(cx, cy) - borderWidth / 2;
		if (bitmap != null && radius > 0) {
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// The larger ratio makes the bitmap cover both dimensions (centre-crop); for example a
			// 200x100 bitmap in a 100x100 view scales by max(0.5, 1.0) = 1.0, and the overflowing
			// width is cut off by the circle.
			float scale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			// Moves the scaled bitmap so its centre lands on the view centre; in the example above
			// the x offset is 50 - 200/2 = -50.
			matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
			shader.setLocalMatrix(matrix);
			bitmapPaint.setShader(shader);
			canvas.drawCircle(cx, cy, radius, bitmapPaint);
		}
		// The ring is drawn even when there is no drawable, so an empty view still shows a circle
		// outline.
		if (radius > 0) {
			canvas.drawCircle(cx, cy, radius, borderPaint);
		}
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Other drawables are rasterised at their intrinsic size, clamped to at least 1px because
		// a drawable with no intrinsic size reports -1.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
