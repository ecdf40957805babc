/*
 * Drives the subscription product screen. It loads the products of one type, then the coupons for
 * a chosen product. It then creates an order from that product and an optional coupon, and sends
 * the view to payment with the order.
 */
package com.ixrelor.tradelive.mvp.presenter;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.tradelive.bean.MasterMemberCouponInfo;
import com.ixrelor.tradelive.mvp.TradeLiveModel;
import com.ixrelor.tradelive.mvp.view.MasterProductView;

/**
 * 订阅产品：产品列表、所选产品可用的优惠券、下单
 */
public class MasterProductContract extends BasePresenter<MasterProductView, TradeLiveModel> {

    public void loadProducts(String masterId, int productType) {
        model.loadProducts(masterId, productType).subscribe(list -> {
            if (view != null) view.showProducts(list);
        }, e -> {
            if (view != null) view.showToast(e.getMessage());
        });
    }

    public void loadProductDetail(String masterId, String productEvkey) {
        model.loadCoupons(masterId, productEvkey).subscribe(list -> {
            if (view != null) view.showCoupons(list);
        }, e -> {
            if (view == null) return;
            // Passing null on failure makes the view fall back to its no-coupon state, so the
            // previous product's coupons are not left on screen. The message is shown after that.
            view.showCoupons(null);
            view.showToast(e.getMessage());
        });
    }

    public void createOrder(String masterId, String productEvkey, MasterMemberCouponInfo coupon) {
        // A missing coupon becomes an empty coupon number, which the model sends unchanged.
        model.createOrder(masterId, productEvkey, coupon == null ? "" : coupon.getCoupon_no()).subscribe(order -> {
            if (view != null) view.navigateToPay(order);
        }, e -> {
            if (view != null) view.showToast(e.getMessage());
        });
    }
}
