// Stand-in for the Easemob help-desk ChatActivity: the chat screen, never opened here.
package com.easemob.helpdeskdemo.activity;

import android.app.Activity;

public class ChatActivity extends Activity {
    public static ChatActivity activityInstance;
}
