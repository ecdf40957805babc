/*
 * Receives the results of MasterProductContract: the products, the coupons for the chosen product,
 * the created order and any error messages.
 */
package com.ixrelor.tradelive.mvp.view;

import com.ixrelor.tradelive.bean.MasterMemberCouponInfo;
import com.ixrelor.tradelive.bean.MasterOrderInfo;
import com.ixrelor.tradelive.bean.MasterProductInfo;

import java.util.List;

/**
 * 订阅产品页
 */
public interface MasterProductView {

    void showProducts(List<MasterProductInfo> datas);

    /** datas 为 null 或空时显示“暂无优惠券” */
    void showCoupons(List<MasterMemberCouponInfo> datas);

    void navigateToPay(MasterOrderInfo orderInfo);

    void showToast(String msg);
}
