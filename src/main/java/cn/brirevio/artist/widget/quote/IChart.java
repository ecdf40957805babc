/*
 * A single accessor that lets callers read a chart's last touch point without knowing its class.
 */
package cn.brirevio.artist.widget.quote;

import android.graphics.PointF;

/**
 * A chart that remembers where it was last touched.
 */
public interface IChart {
	PointF getTouchPoint();
}
