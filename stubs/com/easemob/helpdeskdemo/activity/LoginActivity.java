// Stand-in for the Easemob help-desk LoginActivity: there is no chat service, so it says so and closes.
package com.easemob.helpdeskdemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
        finish();
    }
}
