/*
 * Shows a candlestick chart for one symbol and cycle, with three moving-average lines over it and
 * a cross-line overlay on top. initBlock reads the arguments set by newInstance, links the overlay
 * to the chart and starts a request. On success, the result list goes to resetStickChat, which
 * builds the averages through initSmaLines and initSma and redraws the chart. The overlay's
 * long-press and cross-line display act only outside portrait, and moves pass the reported entry
 * to the host activity, which must be a FinanceChatActivity.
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
import cn.brirevio.artist.data.hq.ChatInfo;
import cn.brirevio.artist.data.hq.response.ChatInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.hq.ChatListRequest;
import cn.brirevio.artist.ui.FinanceChatActivity;
import cn.brirevio.artist.widget.quote.CLongPressListener;
import cn.brirevio.artist.widget.quote.chart.StickCrossLineChart;
import cn.brirevio.artist.widget.quote.chart.TopStickGridChart;
import cn.brirevio.artist.widget.quote.entity.LineEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * K型图
 */
public class FragFinancesStickChat extends FragBase {
    public static final String SYMBOL = "symbol";
    public static final String CYCLE = "cycle";
    private TopStickGridChart mStickGridChar;
    private StickCrossLineChart stickCrossLine;
    private String cycle;
    private String symbol;

    /**
     * Null until onAttach runs; every use below checks for null first.
     */
    private FinanceChatActivity mActivity;

    /**
     * Use this factory: initBlock reads both values back from the arguments Bundle, and
     * getArguments() is null on an instance built any other way, which would throw there.
     */
    public static FragFinancesStickChat newInstance(String symbol, String cycle) {
        FragFinancesStickChat frag = new FragFinancesStickChat();
        Bundle bundle = new Bundle();
        bundle.putString(SYMBOL, symbol);
        bundle.putString(CYCLE, cycle);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        mActivity = (FinanceChatActivity) activity;
    }

    @Override
    public void initBlock() {
        setContentView(R.layout.frag_finances_stick_chat);
        mStickGridChar = (TopStickGridChart) findViewById(R.id.stick_chat);
        stickCrossLine = (StickCrossLineChart) findViewById(R.id.cross_line);
        stickCrossLine.setStickGridChart(mStickGridChar);
        symbol = getArguments().getString(SYMBOL);
        cycle = getArguments().getString(CYCLE);
        // The cycle is given to the chart before startRefresh, so it is set before the first data
        // arrives.
        mStickGridChar.setCycle(cycle);
        startRefresh();
    }

    @Override
    public void hideClosssLine() {
        stickCrossLine.setNear(false);
        stickCrossLine.invalidate();
    }

    public void resetStickChat(List<ChatInfo> stickData) {
        // Null or empty results leave the current chart as it was. After reset, the lines are set
        // before the stick data, and a single invalidate redraws both.
        if (stickData != null && !stickData.isEmpty()) {
            mStickGridChar.reset();
            mStickGridChar.setLines(initSmaLines(stickData));
            mStickGridChar.setStickData(stickData);
            mStickGridChar.invalidate();
        }
    }

    @Override
    public void showCrossLine() {
        // Acts only outside portrait. When no touch point exists yet, the cross line starts at the
        // overlay's centre: a 1000x400 view gives the point (500, 200) and a last X of 500.
        if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
            stickCrossLine.setNear(true);
            if (stickCrossLine.getTouchPoint() == null) {
                stickCrossLine.setTouchPoint(new PointF(stickCrossLine.getWidth() / 2.0F, stickCrossLine.getHeight() / 2.0F));
                stickCrossLine.setLastPositionX(stickCrossLine.getWidth() / 2.0F);
            }
            stickCrossLine.invalidate();
        }
    }

    @Override
    public void setListener() {

        stickCrossLine.setLongPressListener(new CLongPressListener() {

            @Override
            public void performLongClicked(View view, MotionEvent e) {
                // Ignored in portrait; otherwise shows the cross line at the pressed point.
                if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
                    stickCrossLine.setNear(true);
                    stickCrossLine.setTouchPoint(new PointF(e.getX(), e.getY()));
                    stickCrossLine.invalidate();
                }
            }
        });

        stickCrossLine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In landscape a tap hides the cross line, invalidating only when near was already
                // false, then clearing near. In any other orientation the tap asks the activity to
                // switch to landscape instead.
                if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                    if (!stickCrossLine.isNear()) {
                        stickCrossLine.invalidate();
                    }
                    stickCrossLine.setNear(false);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        stickCrossLine.setMoveListener(new StickCrossLineChart.LineMoveListener() {

            @Override
            public void moveNotify(MotionEvent event,  ChatInfo entity) {
                // Follows the finger and hands the entry reported by the overlay to the host
                // activity.
                stickCrossLine.setTouchPoint(new PointF(event.getX(), event.getY()));
                stickCrossLine.invalidate();
                if (mActivity != null)
                    mActivity.resetHoriContent(entity);
            }

            @Override
            public void cancelNotify() {
                if (mActivity != null)
                    mActivity.hideHoriTopTitle();
            }

        });

    }

    @Override
    public void startRefresh() {
        // Both the success and error callbacks call clearRefresh, so the started refresh state is
        // closed either way.
        if (mActivity != null)
            mActivity.startRefresh();
        ChatListRequest request = new ChatListRequest(getActivity(), symbol, cycle, 500);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

            @Override
            public void onRequestSuccess(Object response) {
                ChatInfoResponse resp = (ChatInfoResponse) response;
                // A null response skips the redraw but still clears the refresh state.
                if (resp != null)
                    resetStickChat(resp.getResults());
                if (mActivity != null)
                    mActivity.clearRefresh();
            }

            @Override
            public void onRequestError() {
                if (mActivity != null)
                    mActivity.clearRefresh();
            }
        });
        request.action();
    }

    /**
     * Builds three lines in fixed order, SMA20, SMA10 and SMA5, each with its own colour, from the
     * same candles. A null result from initSma is stored in the line as it is.
     */
    public List<LineEntity<ChatInfo>> initSmaLines(List<ChatInfo> stickData) {
        List<LineEntity<ChatInfo>> lines = new ArrayList<LineEntity<ChatInfo>>();

        LineEntity<ChatInfo> line = new LineEntity<ChatInfo>();
        line.setLineColor(Color.parseColor("#e9837e"));
        line.setLineData(initSma(stickData, 20));
        line.setTitle("SMA20");
        lines.add(line);

        line = new LineEntity<ChatInfo>();
        line.setLineColor(Color.parseColor("#687cd5"));
        line.setLineData(initSma(stickData, 10));
        line.setTitle("SMA10");
        lines.add(line);

        line = new LineEntity<ChatInfo>();
        line.setLineColor(Color.parseColor("#f2cfa9"));
        line.setLineData(initSma(stickData, 5));
        line.setTitle("SMA5");
        lines.add(line);

        return lines;
    }

    /**
     * 代表一段时间内的平均收盘价
     */
    public List<ChatInfo> initSma(List<ChatInfo> list, int pastDay) {
        // Returns null when the input is null or empty or pastDay is below 2. Otherwise it returns
        // a new list of averaged closes, each wrapped in a ChatInfo built from the value.
        List<ChatInfo> ma5Values = null;
        int startDay;
        int currDate;
        if (list == null || list.isEmpty())
            return ma5Values;
        // Works on a reversed copy, so the output runs in the opposite order to the input list.
        List<ChatInfo> tempList = new ArrayList<ChatInfo>();
        for (int i = 0; i < list.size(); i++) {
            tempList.add(list.get(list.size() - 1 - i));
        }
        if (pastDay < 2)
            return ma5Values;
        // all lines start at the same index so they line up on the chart
        startDay = pastDay < 20 ? 20 : pastDay;

        double currItem = 0.0;
        ma5Values = new ArrayList<ChatInfo>();
        // Every period below 20 still starts at index 19, so with 30 candles the 5, 10 and 20
        // lines each get 11 points. A period above 20 starts later. Fewer candles than startDay
        // give an empty list.
        for (int i = startDay - 1; i < tempList.size(); i++) {
            currDate = i;
            if (currDate == (startDay - 1)) {
                // The first window sums the pastDay closes ending at startDay-1; for pastDay 5
                // that is indexes 15 to 19.
                for (int j = currDate - pastDay + 1; j <= currDate; j++) {
                    currItem += tempList.get(j).getClose();
                }
            } else {
                // Later points slide the window by adding the new close and dropping the one
                // pastDay back. At index 20 with pastDay 5, the sum gains close 20 and loses close
                // 15.
                currItem = tempList.get(currDate).getClose() + currItem - tempList.get(currDate - pastDay).getClose();
            }
            ChatInfo ma5 = new ChatInfo(doubleDecimal(currItem / pastDay));
            ma5Values.add(ma5);
        }
        return ma5Values;
    }

    /**
     * Rounds half-up with a precision set by size: under 10 keeps 4 decimals, under 100 keeps 3,
     * anything else 2. So 7.123456 becomes 7.1235 and 1234.5678 becomes 1234.57. Negative values
     * also fall under 10.
     */
    private double doubleDecimal(double targer) {
        int bit = 2;

        if (targer < 10)
            bit = 4;
        else if (targer < 100)
            bit = 3;
        try {
            return new BigDecimal(targer).setScale(bit, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            // new BigDecimal(double) throws NumberFormatException for NaN or infinity, which ends
            // up as 0 here.
            return 0;
        }
    }
}
