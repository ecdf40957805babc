/*
 * Hosts a single FragActivity fragment in the frag_container layout and adds no views or listeners
 * of its own.
 */
package cn.brirevio.artist.ui;

import android.os.Bundle;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.ui.frag.FragActivity;

/**
 * 活动界面
 */
public class HDActivty extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
    }

    @Override
    public void initBlock() {
        // replace is used rather than add, so a repeat call swaps in a new fragment instead of
        // stacking one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new FragActivity()).commit();
    }

    @Override
    public void setListener() {

    }
}
