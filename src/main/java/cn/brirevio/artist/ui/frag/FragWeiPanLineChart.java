/*
 * Draws a product's price chart on two layered views: an area line chart and a cross-line chart
 * placed over it. initBlock reads the chart type and product number, links the cross line to the
 * area chart, and requests the data. For type 1 the response points become a single line that
 * replaces what the area chart showed. Touch handlers and the show and hide hooks move or hide the
 * cross line by setting its near flag and touch point, then redrawing.
 */
package cn.brirevio.artist.ui.frag;

import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.data.weipan.WPTimeChart;
import cn.brirevio.artist.data.weipan.response.KLineChartDataReponse;
import cn.brirevio.artist.data.weipan.response.TimeChartDataResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanChartDataRequest;
import cn.brirevio.artist.ui.weipan.WeiPanMainActivity;
import cn.brirevio.artist.widget.quote.CLongPressListener;
import cn.brirevio.artist.widget.quote.chart.WPLineCrossLineChart;
import cn.brirevio.artist.widget.quote.chart.WPTopAreaLineChat;
import cn.brirevio.artist.widget.quote.entity.LineEntity;

import java.util.ArrayList;
import java.util.List;

public class FragWeiPanLineChart extends FragBase {

    public static final String TYPE = "type";
    public static final String PRODUCT_NO = "productNo";
    private WPTopAreaLineChat mWPTopAreaLineChat;
    private WPLineCrossLineChart mWPTopCroossLinechat;

    private int type;
    private String productNo;

    public static FragWeiPanLineChart newInstance(int type, String productNo) {
        FragWeiPanLineChart frag = new FragWeiPanLineChart();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(PRODUCT_NO, productNo);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void initBlock() {
        setContentView(R.layout.frag_weipan_line_chart);
        // Must come before loadData, which uses the type and product number read here.
        receiveData(getArguments());
        mWPTopAreaLineChat = (WPTopAreaLineChat) findViewById(R.id.line_chat);

        mWPTopCroossLinechat = (WPLineCrossLineChart) findViewById(R.id.cross_line);
        // Links the overlay to the area chart before data arrives.
        mWPTopCroossLinechat.setAreaLineChat(mWPTopAreaLineChat);
        loadData(type, productNo);
    }

    @Override
    public void hideClosssLine() {
        mWPTopCroossLinechat.setNear(false);
        mWPTopCroossLinechat.invalidate();
    }

    @Override
    public void showCrossLine() {
        // The cross line is not shown in portrait orientation
        if (getActivity() == null || Configuration.ORIENTATION_PORTRAIT != getActivity().getResources().getConfiguration().orientation) {
            mWPTopCroossLinechat.setNear(true);
            if (mWPTopCroossLinechat.getTouchPoint() == null) {
                // With no earlier touch, the cross line starts at the view's center, e.g. a 400 by
                // 300 view gives the point (200, 150) and a last x of 200.
                mWPTopCroossLinechat.setTouchPoint(new PointF(mWPTopCroossLinechat.getWidth() / 2f, mWPTopCroossLinechat.getHeight() / 2f));
                mWPTopCroossLinechat.setLastPositionX(mWPTopCroossLinechat.getWidth() / 2f);
            }
            mWPTopCroossLinechat.invalidate();
        }
    }

    @Override
    public void setListener() {
        mWPTopCroossLinechat.setLongPressListener(new CLongPressListener() {
            @Override
            public void performLongClicked(View view, MotionEvent e) {
                // A long press shows the cross line at the finger position.
                mWPTopCroossLinechat.setNear(true);
                mWPTopCroossLinechat.setTouchPoint(new PointF(e.getX(), e.getY()));
                mWPTopCroossLinechat.invalidate();
            }
        });

        mWPTopCroossLinechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A redraw happens only when the line was already hidden; in either case the near
                // flag ends false.
                if (!mWPTopCroossLinechat.isNear()) {
                    mWPTopCroossLinechat.invalidate();
                }
                mWPTopCroossLinechat.setNear(false);
            }
        });

        mWPTopCroossLinechat.setMoveListener(new WPLineCrossLineChart.LineMoveListener() {
            @Override
            public void moveNotify(MotionEvent event, WPTimeChart entity) {
                // Dragging moves the cross line's point to follow the finger.
                mWPTopCroossLinechat.setTouchPoint(new PointF(event.getX(), event.getY()));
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
        // Expects the arguments set by newInstance; a null bundle throws here, and missing keys
        // give type 0 and a null product number.
        type = bundle.getInt(TYPE);
        productNo = bundle.getString(PRODUCT_NO);
    }

    /**
     * type is final so the callback can read it and choose which response class to cast to.
     */
    private void loadData(final int type, String productNo) {
        WeiPanChartDataRequest request = new WeiPanChartDataRequest(WeiPanMainActivity.mInstance, type, productNo);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                // Type 1 is the time-sharing chart
                if (type == 1) {
                    TimeChartDataResponse tResp = (TimeChartDataResponse) response;
                    List<WPTimeChart> tList = null;
                    if (tResp != null) {
                        tList = tResp.getData();
                        resetLineChart(tList);
                    }

                } else {
                    KLineChartDataReponse kResp = (KLineChartDataReponse) response;
                    if (kResp != null) {
                        kResp.getData();
                    }
                }
            }

            @Override
            public void onRequestError() {

            }
        });
        request.action();
    }

    private void resetLineChart(List<WPTimeChart> tList) {
        // Empty or null data leaves the chart as it was.
        if (tList == null || tList.isEmpty()) return;
        LineEntity<WPTimeChart> line = new LineEntity<WPTimeChart>();
        line.setLineData(tList);
        line.setTitle("分时线");
        List<LineEntity<WPTimeChart>> lines = new ArrayList<LineEntity<WPTimeChart>>();
        lines.add(line);
        // Clears the chart before the new line is set, so the old data is not drawn together with
        // the new line.
        mWPTopAreaLineChat.reset();
        mWPTopAreaLineChat.setLines(lines);
        mWPTopAreaLineChat.invalidate();
    }
}
