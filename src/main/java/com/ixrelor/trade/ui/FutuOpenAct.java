/*
 * Adds a repeating JavaScript injection to the inherited screen, using its callJSFunc to run
 * script in the page. Each refreshMainView call schedules, 500 ms later, a script that defines
 * injectText(). From 5 seconds after onCreate, handler message 100 calls injectText() and re-posts
 * itself every 3 seconds. The loop stops when onDestroy clears the queue. Because the call
 * repeats, the first element named val3 is filled and disabled again whenever it exists, including
 * after the page reloads.
 */
package com.ixrelor.trade.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cfmmc.app.sjkh.MainActivity;

public class FutuOpenAct extends MainActivity {
    // 每隔 3 秒重新调用页面中注入的 injectText()
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 100 drives the loop, and each run re-posts the same message, so exactly
            // one copy stays queued until it is removed.
            if (msg.what == 100) {
                callJSFunc("injectText();");
                sendEmptyMessageDelayed(100, 3000);
            }
        }
    };
    private boolean injected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.postDelayed(() -> doNothing(), 5);
        // The first call waits 5000 ms, which gives refreshMainView time to define injectText() in
        // the page before it is first called.
        handler.sendEmptyMessageDelayed(100, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, ending the 3-second loop so
        // nothing calls into the page after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void refreshMainView() {
        super.refreshMainView();
        if(!injected) {
            // The 500 ms delay runs the definition script after the inherited refresh has finished
            // its own work.
            handler.postDelayed(()->injectScript(), 500);
        }
    }

    private void injectScript() {
        callJSFunc(getInjectScript());
    }

    private static void doNothing() {
    }

    /**
     * 定义 injectText()：填写名为 val3 的输入框并禁止修改
     */
    public String getInjectScript(){
        // The script only defines the function. It is called later by the handler loop, and it
        // does nothing when no element named val3 is present.
        return "function injectText() {" +
                "var ele = document.getElementsByName('val3') ;" +
                "if(ele.length > 0 ){" +
                "ele[0].value='示例单位';" +
                "ele[0].disabled=true;" +
                "}" +
                "} ;";
    }

}
