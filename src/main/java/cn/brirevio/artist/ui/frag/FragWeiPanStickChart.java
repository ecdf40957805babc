/*
 * Shows one product's chart data in a grid chart, with a second view stacked on top that only
 * draws a cross line. initBlock reads the type and product number from the arguments, links the
 * cross-line view to the grid chart, and then requests the data. A non-empty response refills the
 * grid chart. The touch callbacks and the showCrossLine/hideClosssLine pair change the overlay's
 * near flag and touch point, and each change that must be seen is followed by invalidate so the
 * overlay redraws.
 */
package cn.brirevio.artist.ui.frag;

import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.data.weipan.WPKLineChart;
import cn.brirevio.artist.data.weipan.response.KLineChartDataReponse;
import cn.brirevio.artist.data.weipan.response.TimeChartDataResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanChartDataRequest;
import cn.brirevio.artist.ui.weipan.WeiPanMainActivity;
import cn.brirevio.artist.widget.quote.CLongPressListener;
import cn.brirevio.artist.widget.quote.chart.WeiPanStickCrossLineChart;
import cn.brirevio.artist.widget.quote.chart.WeipanTopStickGridChart;

public class FragWeiPanStickChart extends FragBase {
	
	/**
	 * Bundle keys shared by newInstance and receiveData; the two must use the same keys or the
	 * fields stay at 0 and null.
	 */
	public static final String TYPE = "type";
	public static final String PRODUCT_NO = "productNo";
	
	private WeipanTopStickGridChart mWPTopAreaLineChat;//趋势成交量图
	private WeiPanStickCrossLineChart mWPTopCroossLinechat;//仅仅是控制十字线的图
	
	
	private String productNo;
	private int type;

	/**
	 * Stores type and product number as fragment arguments, which the framework keeps when it
	 * recreates the fragment, so initBlock can read them again.
	 */
	public static FragWeiPanStickChart newInstance(int type,String product_no) {
		FragWeiPanStickChart frag = new FragWeiPanStickChart();
		Bundle bundle = new Bundle();
		bundle.putInt(TYPE, type);
		bundle.putString(PRODUCT_NO, product_no);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void initBlock() {
		setContentView(R.layout.frag_weipan_stick_chart);
		// receiveData must run before loadData, because loadData is passed the type and productNo
		// fields it fills.
		receiveData(getArguments());
		
		mWPTopAreaLineChat = (WeipanTopStickGridChart) findViewById(R.id. line_chat);
		mWPTopCroossLinechat = (WeiPanStickCrossLineChart) findViewById(R.id.cross_line);
		// The overlay is given the grid chart so it can draw its cross line over that chart.
		mWPTopCroossLinechat.setStickGridChart(mWPTopAreaLineChat);
		loadData(type, productNo);
	}

	@Override
	public void hideClosssLine() {
		mWPTopCroossLinechat.setNear(false);
		mWPTopCroossLinechat.invalidate();
	}

	
	@Override
	public void showCrossLine(){
		// The body runs when the fragment is detached or the orientation is anything but portrait;
		// in portrait with an attached activity, the call does nothing.
		if(getActivity() == null || Configuration.ORIENTATION_PORTRAIT != getActivity().getResources().getConfiguration().orientation){ //执行代码表示是横向屏幕
			mWPTopCroossLinechat.setNear(true);
			// With no earlier touch, the cross line starts at the view centre, e.g. a 720x300 view
			// gives the point (360,150) and last X 360; before layout the size is 0, which gives
			// (0,0).
			if(mWPTopCroossLinechat.getTouchPoint() == null){
				mWPTopCroossLinechat.setTouchPoint(new PointF(mWPTopCroossLinechat.getWidth()/2.0F, mWPTopCroossLinechat.getHeight()/2.0F));
				mWPTopCroossLinechat.setLastPositionX(mWPTopCroossLinechat.getWidth()/2.0F);
			}
			mWPTopCroossLinechat.invalidate();
		}
		
	}

	@Override
	public void setListener() {
		mWPTopCroossLinechat.setLongPressListener(new CLongPressListener() {
			@Override
			public void performLongClicked(View v, MotionEvent event) {
				mWPTopCroossLinechat.setNear(true);
				mWPTopCroossLinechat.setTouchPoint(new PointF(event.getX(),event.getY()));
				mWPTopCroossLinechat.invalidate();
			}
		});
		mWPTopCroossLinechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click triggers a redraw only when the cross line is not shown; in every case
				// near ends false.
				if(!mWPTopCroossLinechat.isNear()){//没有被点击的话
					mWPTopCroossLinechat.invalidate();
				}
				mWPTopCroossLinechat.setNear(false);
			}
		});
		// Only the event coordinates are used while the finger moves; the entity the overlay
		// passes is ignored here.
		mWPTopCroossLinechat.setMoveListener(new WeiPanStickCrossLineChart.LineMoveListener() {
			@Override
			public void moveNotify(MotionEvent event, WPKLineChart entity) {
				mWPTopCroossLinechat.setTouchPoint(new PointF(event.getX(),event.getY()));
				mWPTopCroossLinechat.invalidate();
			}
			
			@Override
			public void cancelNotify() {
				mWPTopCroossLinechat.setNear(false);
				mWPTopCroossLinechat.invalidate();
			}
		});
	}

	@Override
	protected void receiveData(Bundle bundle) {
		this.type = bundle.getInt(TYPE);
		this.productNo = bundle.getString(PRODUCT_NO);
	}
	
	private void loadData(int type,String product_no) {
		WeiPanChartDataRequest request = new WeiPanChartDataRequest(WeiPanMainActivity.mInstance, type, product_no);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			
			@Override
			public void onRequestSuccess(Object result) {
				// A type 1 response is cast to TimeChartDataResponse and leaves the grid chart
				// unchanged. Every other type is treated as K-line data.
				if (type == 1) {
					TimeChartDataResponse tResp = (TimeChartDataResponse) result;
					if (tResp != null) {
						tResp.getData();
					}
					return;
				}
				KLineChartDataReponse kResp = (KLineChartDataReponse) result;
				resetStickChat(kResp);
			}
			
			@Override
			public void onRequestError() {
			}
		});
		
		request.action();
	}
	
	/**
	 * Only a non-null, non-empty list replaces the chart contents; a null response or an empty
	 * list keeps what is already drawn.
	 */
	public void resetStickChat(KLineChartDataReponse kResp){
		if (kResp != null) {
			List<WPKLineChart> kEntity = kResp.getData();
			if (kEntity != null && !kEntity.isEmpty()) {
				mWPTopAreaLineChat.reset();
				mWPTopAreaLineChat.setStickData(kEntity);
				mWPTopAreaLineChat.invalidate();
				mWPTopAreaLineChat.setType(type);
			}
		}
	}

}
