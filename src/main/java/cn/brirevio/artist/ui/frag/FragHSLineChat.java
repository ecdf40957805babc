/*
 * Shows an intraday line chart for one symbol with a cross-line overlay, hosted by a
 * FinanceHSActivity. initBlock reads the symbol from the arguments, links the overlay to the chart
 * and starts a request. The response feeds resetStickChat, which draws a single line from the
 * minute list, and it is also handed to the activity. Tap, long-press and show or hide calls
 * toggle the overlay's near flag and touch point, and outside portrait a tap clears it while in
 * portrait a tap requests landscape.
 */
package cn.brirevio.artist.ui.frag;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.data.hq.MinuteEntity;
import cn.brirevio.artist.data.hq.response.fenshi.FenshiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.hq.HSFenshiDataRequest;
import cn.brirevio.artist.ui.FinanceHSActivity;
import cn.brirevio.artist.widget.quote.CLongPressListener;
import cn.brirevio.artist.widget.quote.chart.HSStockLineCrossLineChart;
import cn.brirevio.artist.widget.quote.chart.TimeLineChart;
import cn.brirevio.artist.widget.quote.entity.LineEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时图
 */
public class FragHSLineChat extends FragBase {
    public static final String SYMBOL = "symbol";
    public static final String CYCLE = "cycle";
    HSStockLineCrossLineChart crosslineChart;
    private String symbol;

    private FinanceHSActivity mActivity;

    private TimeLineChart lineChart;
    private String cycle;

    /**
     * Stores only the symbol; initBlock reads it back from the arguments, which are null on an
     * instance made without this factory.
     */
    public static FragHSLineChat newInstance(String symbol) {
        FragHSLineChat frag = new FragHSLineChat();
        Bundle bundle = new Bundle();
        bundle.putString(SYMBOL, symbol);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the fragment is attached to any other activity
        // type.
        mActivity = (FinanceHSActivity) activity;
    }

    @Override
    public void initBlock() {
        setContentView(R.layout.frag_finances_hs_fs_line_chat);
        lineChart = (TimeLineChart) findViewById(R.id.line_chat);
        crosslineChart = (HSStockLineCrossLineChart) findViewById(R.id.cross_line);
        crosslineChart.setLineChart(lineChart);
        symbol = getArguments().getString(SYMBOL);
        startRefresh();
    }

    @Override
    public void showCrossLine() {
        // Acts only outside portrait. Without an earlier touch point, the cross line starts at the
        // overlay's centre, e.g. (300, 150) for a 600x300 view.
        if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
            crosslineChart.setNear(true);
            if (crosslineChart.getTouchPoint() == null) {
                crosslineChart.setTouchPoint(new PointF(crosslineChart.getWidth() / 2.0F,crosslineChart.getHeight() / 2.0F));
                crosslineChart.setLastPositionX(crosslineChart.getWidth() / 2.0F);
            }
            crosslineChart.invalidate();
        }
    }

    @Override
    public void hideClosssLine() {
        crosslineChart.setNear(false);
        crosslineChart.invalidate();
    }

    @Override
    public void setListener() {

        crosslineChart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In landscape a tap clears near, invalidating first only if it was already false.
                // In any other orientation the tap requests landscape.
                if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                    if (!crosslineChart.isNear()) {
                        crosslineChart.invalidate();
                    }
                    crosslineChart.setNear(false);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        crosslineChart.setLongPressListener(new CLongPressListener() {

            @Override
            public void performLongClicked(View view, MotionEvent e) {
                // Ignored in portrait; otherwise shows the cross line at the pressed point.
                if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
                    crosslineChart.setNear(true);
                    crosslineChart.setTouchPoint(new PointF(e.getX(), e.getY()));
                    crosslineChart.invalidate();
                }
            }
        });
        
        // Moves only reposition the cross line. The entry is not forwarded, and cancel does
        // nothing.
        crosslineChart.setMoveListener(new HSStockLineCrossLineChart.LineMoveListener() {
            @Override
            public void moveNotify(MotionEvent event, MinuteEntity entity) {
                crosslineChart.setTouchPoint(new PointF(event.getX(), event.getY()));
                crosslineChart.invalidate();
            }

            @Override
            public void cancelNotify() {
            }
        });
    }

    public void resetStickChat(FenshiResponse resp) {
        // Draws nothing unless the response, its data, its nested minute list and its qt object
        // are all present. The same minute list then feeds both the line and setButtonDatas.
        if (resp == null || resp.getData() == null || resp.getQt() == null || null == resp.getData().getData())
            return;
        LineEntity<MinuteEntity> line = new LineEntity<MinuteEntity>();
        line.setLineData(resp.getData().getData());
        line.setTitle("分时线");
        List<LineEntity<MinuteEntity>> lines = new ArrayList<LineEntity<MinuteEntity>>();
        lines.add(line);
        
        lineChart.setLines(lines);
        
        lineChart.setButtonDatas(resp.getData().getData());
        lineChart.setFenshiInfo(resp.getQt());
        lineChart.invalidate();
    }

    @Override
    public void startRefresh() {
        // Both callbacks call clearRefresh when the activity is attached, closing the refresh
        // started here.
        if (mActivity != null)
            mActivity.startRefresh();
        HSFenshiDataRequest request = new HSFenshiDataRequest(getActivity(), symbol);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

            @Override
            public void onRequestSuccess(Object response) {
                FenshiResponse resp = (FenshiResponse) response;
                // resetStickChat screens the response itself, while initFrameByRequest runs for
                // any non-null response, even one whose chart data was skipped.
                resetStickChat(resp);

                
                if (mActivity != null) {
                    if (resp != null)
                        mActivity.initFrameByRequest(resp.getQt());//初始化信息
                    mActivity.clearRefresh();
                }
            }

            @Override
            public void onRequestError() {
                if (mActivity != null)
                    mActivity.clearRefresh();
            }
        });
        request.action();
    }


}
