/*
 * Shows a stock's stick chart with 20, 10 and 5-period simple moving averages, plus a cross-line
 * overlay that is only drawn outside portrait orientation. newInstance packs the symbol and cycle
 * into the arguments, and initBlock reads them back, links the overlay to the stick chart and
 * calls startRefresh. When the request succeeds, it feeds resetStickChat and then the host
 * FinanceHSActivity. Overlay gestures set the touch point and the near flag on the cross-line
 * chart. Dragging forwards the chart's current and last entities to the activity, and cancelNotify
 * asks it to hide its top title.
 */
package cn.brirevio.artist.ui.frag;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.data.hq.response.day.DayEntity;
import cn.brirevio.artist.data.hq.response.day.HSDayStockListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.hq.HSStockDayRequest;
import cn.brirevio.artist.ui.FinanceHSActivity;
import cn.brirevio.artist.widget.quote.CLongPressListener;
import cn.brirevio.artist.widget.quote.chart.HSStockStickCrossLineChart;
import cn.brirevio.artist.widget.quote.chart.StickGridChart;
import cn.brirevio.artist.widget.quote.entity.LineEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FragHSStickChat extends FragBase {

    /**
     * Argument keys written by newInstance and read back in initBlock, so both sides must use the
     * same constants.
     */
    public static final String SYMBOL = "symbol";
    public static final String CYCLE = "cycle";

    /**
     * Set in onAttach; every use below checks it for null first.
     */
    private FinanceHSActivity mActivity;

    private HSStockStickCrossLineChart crosslineChart;

    private StickGridChart stickChart;
    private String symbol;
    private String cycle;

    /**
     * Keeps symbol and cycle in the arguments bundle so they come back when the fragment is
     * recreated; initBlock reads them under SYMBOL and CYCLE.
     */
    public static FragHSStickChat newInstance(String symbol, String cycle) {
        FragHSStickChat fragment = new FragHSStickChat();
        Bundle args = new Bundle();
        args.putString(FragHSStickChat.SYMBOL, symbol);
        args.putString(FragHSStickChat.CYCLE, cycle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FinanceHSActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (FinanceHSActivity) activity;
    }

    @Override
    public void initBlock() {
        setContentView(R.layout.frag_finances_hs_stick_chat);
        stickChart = (StickGridChart) findViewById(R.id.stick_chat);
        crosslineChart = (HSStockStickCrossLineChart) findViewById(R.id.cross_line);
        crosslineChart.setStickGridChart(stickChart);
        symbol = getArguments().getString(SYMBOL);
        cycle = getArguments().getString(CYCLE);

        // Loads data as soon as the views exist; symbol and cycle must be read first because the
        // request is built from them.
        startRefresh();
    }

    @Override
    public void showCrossLine() {
        // The cross line is shown only when not in portrait; in portrait this call does nothing.
        if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
            crosslineChart.setNear(true);
            // On first show with no touch yet, the point goes to the chart's centre, e.g. an
            // 800x400 view gets (400, 200) and last x 400. An existing point is kept, so the cross
            // line reappears where it was left.
            if (null == crosslineChart.getTouchPoint()) {
                crosslineChart.setTouchPoint(new PointF(crosslineChart.getWidth() / 2f, crosslineChart.getHeight() / 2f));
                crosslineChart.setLastPositionX(crosslineChart.getWidth() / 2f);
            }
            crosslineChart.invalidate();
        }
    }


    @Override
    public void hideClosssLine() {
        // Clears the flag in any orientation and redraws so the cross line disappears.
        crosslineChart.setNear(false);
        crosslineChart.invalidate();
    }


    @Override
    public void setListener() {
        crosslineChart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In landscape a tap clears the near flag, redrawing only if the flag was already
                // off; in portrait a tap requests landscape orientation instead.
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
                // A long press shows the cross line at the pressed point, but only outside
                // portrait.
                if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
                    crosslineChart.setNear(true);

                    crosslineChart.setTouchPoint(new PointF(e.getX(), e.getY()));
                    crosslineChart.invalidate();
                }
            }
        });
        crosslineChart.setMoveListener(new HSStockStickCrossLineChart.LineMoveListener() {
            @Override
            public void moveNotify(MotionEvent e, DayEntity currentEntity, DayEntity lastEntity) {
                // Dragging moves the point and redraws, then hands the chart's currentEntity and
                // lastEntity to the activity.
                crosslineChart.setTouchPoint(new PointF(e.getX(), e.getY()));
                crosslineChart.invalidate();
                if (null != mActivity) {
                    mActivity.resetHoriContent(currentEntity, lastEntity);
                }
            }

            @Override
            public void cancelNotify() {
                if (null != mActivity) {
                    mActivity.hideHoriTopTitle();
                }
            }
        });
    }

    public void resetStickChat(HSDayStockListResponse data) {
        // When data, its qt or its stock list is null nothing is touched, so the chart keeps what
        // it last showed.
        if (null == data || null == data.getQt() || null == data.getStockDatas()) {
            return;
        }
        // The chart is reset, given SMA lines computed from the same list it receives as stick
        // data, then redrawn.
        stickChart.reset();
        stickChart.setLines(initSmaLines(data.getStockDatas()));
        stickChart.setStickData(data.getStockDatas());
        stickChart.invalidate();
    }

    @Override
    public void startRefresh() {
        // Tells the host a refresh began; both request outcomes call clearRefresh to end it.
        if (null != mActivity) {
            mActivity.startRefresh();
        }
        HSStockDayRequest request = new HSStockDayRequest(getActivity(), 500, cycle, 1, symbol);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object result) {
                // Success may deliver null: resetStickChat then returns early and
                // initFrameByRequest is skipped, but clearRefresh still runs.
                HSDayStockListResponse data = (HSDayStockListResponse) result;
                resetStickChat(data);
                if (null != mActivity) {
                    if (null != data) {
                        mActivity.initFrameByRequest(data.getQt());
                    }
                    mActivity.clearRefresh();
                }
            }

            @Override
            public void onRequestError() {
                if (null != mActivity) {
                    mActivity.clearRefresh();
                }
            }
        });
        request.action();
}



    /**
     * Builds the lines in the order SMA20, SMA10, SMA5, each with its own colour and title; since
     * initSma starts all three at index 19 they come out the same length.
     */
    public List<LineEntity<DayEntity>> initSmaLines(List<DayEntity> stickData) {
        List<LineEntity<DayEntity>> lines = new ArrayList<LineEntity<DayEntity>>();
        LineEntity<DayEntity> line = new LineEntity<DayEntity>();
        line.setLineColor(Color.parseColor("#e9837e"));
        line.setLineData(initSma(stickData, 20));
        line.setTitle("SMA20");
        lines.add(line);
        line = new LineEntity<DayEntity>();
        line.setLineColor(Color.parseColor("#687cd5"));
        line.setLineData(initSma(stickData, 10));
        line.setTitle("SMA10");
        lines.add(line);
        line = new LineEntity<DayEntity>();
        line.setLineColor(Color.parseColor("#f2cfa9"));
        line.setLineData(initSma(stickData, 5));
        line.setTitle("SMA5");
        lines.add(line);
        return lines;
    }

    // Simple moving average of closing prices; shorter periods start at the 20th entry so all lines align.
    public List<DayEntity> initSma(List<DayEntity> mStocks, int cycle) {

        // A cycle below 2 returns null, leaving that line without data; a cycle below 20 still
        // starts at index 19 so every line aligns with SMA20.
        int start = cycle;
        if (cycle < 2) {
            return null;
        }
        if (cycle < 20) {
            start = 20;
        }
        List<DayEntity> smaValue = new ArrayList<DayEntity>();
        double total = 0;
        // Example with cycle 5 over 30 entries: i = 19 sums closes 15..19, i = 20 adds close 20
        // and drops close 15, and the loop yields 11 averages for indices 19..29. A list shorter
        // than start yields an empty list.
        for (int i = start - 1; i < mStocks.size(); i++) {
            if (i == start - 1) {
                for (int j = i - cycle + 1; j <= i; j++) {
                    total += mStocks.get(j).getClose();
                }
            } else {
                total += mStocks.get(i).getClose();
                total -= mStocks.get(i - cycle).getClose();
            }
            // Only the stored value is rounded; total keeps full precision so rounding does not
            // build up as the window slides.
            double t = total / cycle;
            smaValue.add(new DayEntity(doubleDecimal(t)));
        }
        return smaValue;
    }

    private double doubleDecimal(double target) {
        // Scale depends on size: 9.87654 becomes 9.8765, 56.78912 becomes 56.789 and 123.456
        // becomes 123.46; negative values use 4 places.
        int scale = 2;
        if (target < 10) {
            scale = 4;
        } else if (target < 100) {
            scale = 3;
        }
        double f = 0;
        try {
            // BigDecimal(double) rounds the exact binary value half-up; NaN or infinite input
            // throws NumberFormatException, which is caught, so 0 is returned.
            BigDecimal decimal = new BigDecimal(target);
            f = decimal.setScale(scale,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
        }
        return f;
    }

}
