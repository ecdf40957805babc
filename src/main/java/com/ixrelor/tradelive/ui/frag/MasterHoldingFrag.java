/*
 * A lazily loaded fragment that only inflates frag_master_trade_order; its view, data and listener
 * hooks are empty.
 */
package com.ixrelor.tradelive.ui.frag;

import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.tradelive.TradeliveRes;

public class MasterHoldingFrag extends BaseLazyFrag {

    @Override
    protected int getLayoutId() {
        return TradeliveRes.layout.frag_master_trade_order;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


}
