/*
 * Activity for the route /tradelive/pay/result that shows the act_pay_result layout with an image
 * view and a text view for the payment outcome. onCreate binds both views after the base class's
 * onCreate has run. The init hooks have empty bodies, so nothing here sets the image or the text.
 */
package com.ixrelor.tradelive.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.tradelive.TradeliveRes;
import com.ixrelor.tradelive.mvp.TradeLiveModel;
import com.ixrelor.tradelive.mvp.presenter.PayResultPresenter;
import com.ixrelor.tradelive.mvp.view.PayResultView;

@Route(path = "/tradelive/pay/result")
public class PayResultAct extends BaseAct<PayResultPresenter, TradeLiveModel> implements PayResultView {

    @BindView(R.layout.layout_buy_succ)
    ImageView ivPayResult;

    @BindView(2131493555)
    TextView tvPayResult;

    @Override
    protected int getLayoutId() {
        return TradeliveRes.layout.act_pay_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills ivPayResult and tvPayResult from the window's view tree; until it runs both fields
        // are null.
        ButterKnife.bind(this);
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
