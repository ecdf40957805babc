/*
 * Draws a price line chart for one symbol and cycle, with a cross-line overlay that follows the
 * user's finger in landscape. initBlock reads both values from the arguments, links the overlay to
 * the chart and calls startRefresh, which loads the points and hands them to resetStickChat.
 * Touches on the overlay report the data point under the finger to the host FinanceChatActivity.
 * onAttach requires that host by cast, and the host also shows and clears a refresh indicator
 * around each load.
 */
package cn.brirevio.artist.ui.frag;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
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
import cn.brirevio.artist.widget.quote.chart.LineCrossLineChart;
import cn.brirevio.artist.widget.quote.chart.TopAreaLineChat;
import cn.brirevio.artist.widget.quote.entity.LineEntity;

import java.util.ArrayList;
import java.util.List;

public class FragFinancesLineChat extends FragBase {
    private TopAreaLineChat mAreaLineChat;
    public static final String SYMBOL = "symbol";
    public static final String CYCLE = "cycle";
    private String symbol;
    private String cycle;
    private LineCrossLineChart stickCrossLine;
    private FinanceChatActivity mActivity;

    public static FragFinancesLineChat newInstance(String symbol, String cycle) {
        FragFinancesLineChat frag = new FragFinancesLineChat();
        Bundle b = new Bundle();
        b.putString(SYMBOL, symbol);
        b.putString(CYCLE, cycle);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity = (FinanceChatActivity) activity;
    }

    @Override
    public void initBlock() {
        setContentView(R.layout.frag_finances_fs_line_chat);
        mAreaLineChat = (TopAreaLineChat) findViewById(R.id.line_chat);
        stickCrossLine = (LineCrossLineChart) findViewById(R.id.cross_line);
        stickCrossLine.setAreaLineChat(mAreaLineChat);
        symbol = getArguments().getString(SYMBOL);
        cycle = getArguments().getString(CYCLE);
        mAreaLineChat.setCycle(cycle);
        startRefresh();
    }

    @Override
    public void hideClosssLine() {
        // Clearing near hides the cross line, and invalidate forces the redraw that removes it.
        stickCrossLine.setNear(false);
        stickCrossLine.invalidate();
    }

    @Override
    public void showCrossLine() {
        // The cross line appears only when not in portrait. With no touch point yet, it is placed
        // at the overlay's centre: an 800 by 400 overlay gives (400, 200), with a last x of 400.
        if (Configuration.ORIENTATION_PORTRAIT != mActivity.getResources().getConfiguration().orientation) {
            stickCrossLine.setNear(true);
            if (stickCrossLine.getTouchPoint() == null) {
                stickCrossLine.setTouchPoint(new PointF(stickCrossLine.getWidth() / 2.0f, stickCrossLine.getHeight() / 2.0f));
                stickCrossLine.setLastPositionX(stickCrossLine.getWidth() / 2.0f);
            }
            stickCrossLine.invalidate();
        }
    }

    @Override
    public void setListener() {
        stickCrossLine.setLongPressListener(new CLongPressListener() {
            @Override
            public void performLongClicked(View view, MotionEvent e) {
                Log.e("setLongPressListener", "setLongPressListener");
                // A long press does nothing in portrait; in landscape it shows the cross line at
                // the press position.
                if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                    // 竖屏的时候 长安不处理
                } else {
                    stickCrossLine.setNear(true);
                    stickCrossLine.setTouchPoint(new PointF(e.getX(), e.getY()));
                    stickCrossLine.invalidate();
                }
            }
        });
        stickCrossLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("setOnClickListener", "setOnClickListener");
                // In landscape a tap hides the cross line; in portrait it turns the screen to
                // landscape, where the cross line can be used.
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
        stickCrossLine.setMoveListener(new LineCrossLineChart.LineMoveListener() {
            @Override
            public void moveNotify(MotionEvent event, ChatInfo entity) {
                // Each move redraws the cross line at the finger and sends the ChatInfo the
                // overlay reports to the host for its landscape header.
                stickCrossLine.setTouchPoint(new PointF(event.getX(), event.getY()));
                stickCrossLine.invalidate();
                if (mActivity != null) {
                    mActivity.resetHoriContent(entity);
                }
            }

            @Override
            public void cancelNotify() {
                // When the move ends, the host hides that header.
                if (mActivity != null)
                    mActivity.hideHoriTopTitle();
            }
        });
    }

    public void resetStickChat(List<ChatInfo> stickData) {
        // Null or empty results leave the previous chart on screen.
        if(stickData==null||stickData.isEmpty())
            return;
        // The points become a single line entity, and the chart gets a list holding only that
        // line.
        LineEntity<ChatInfo> line = new LineEntity<ChatInfo>();
        line.setLineData(stickData);
        line.setTitle("分时线");
        List<LineEntity<ChatInfo>> lines = new ArrayList<LineEntity<ChatInfo>>();
        lines.add(line);
        mAreaLineChat.reset();
        mAreaLineChat.setLines(lines);
        mAreaLineChat.invalidate();
    }

    @Override
    public void startRefresh() {
        // mActivity is null until onAttach, so the host indicator is skipped if this runs earlier.
        if(mActivity!=null)
            mActivity.startRefresh();
        // Makes one request per refresh for this symbol and cycle; the host indicator is cleared
        // on success and on error alike.
        final ChatListRequest request = new ChatListRequest(getActivity(), symbol, cycle, 360);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object result) {
                ChatInfoResponse resp = (ChatInfoResponse) result;
                if (resp != null) {
                    resetStickChat(resp.getResults());
                }
                // Cleared even when the response is null, so the indicator never outlasts the
                // request.
                if(mActivity!=null)
                    mActivity.clearRefresh();
            }

            @Override
            public void onRequestError() {
                if(mActivity!=null)
                    mActivity.clearRefresh();
            }
        });
        request.action();
    }
}
