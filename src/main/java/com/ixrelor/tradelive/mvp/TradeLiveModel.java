/*
 * Wraps each master, product, coupon, order and payment request as an Observable built on one
 * private get. object parses the whole reply into a type, list takes the reply's list array, and
 * the pay and status calls read fields from the raw JSON. Nothing is sent when a method is called:
 * the request runs inside fromCallable once the Observable is subscribed, and any IOException or
 * parse failure reaches the subscriber's error callback.
 */
package com.ixrelor.tradelive.mvp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.account.bean.PayTypeInfo;
import com.ixrelor.account.bean.request.UserRequest;
import com.ixrelor.base.net.http.BackendHttp;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.tradelive.bean.MasterCategoryInfo;
import com.ixrelor.tradelive.bean.MasterDetailInfo;
import com.ixrelor.tradelive.bean.MasterListItemInfo;
import com.ixrelor.tradelive.bean.MasterMemberCouponInfo;
import com.ixrelor.tradelive.bean.MasterOrderInfo;
import com.ixrelor.tradelive.bean.MasterProductInfo;
import com.ixrelor.tradelive.bean.MasterTradeHistoryInfo;
import com.ixrelor.tradelive.bean.request.MasterBuyReq;
import com.ixrelor.tradelive.bean.request.MasterDetailRequest;
import com.ixrelor.tradelive.bean.request.MasterListRequest;
import com.ixrelor.tradelive.bean.request.MasterMemberCouponRequest;
import com.ixrelor.tradelive.bean.request.MasterProductReq;
import com.ixrelor.tradelive.bean.request.OrderReq;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 投资大师（跟单）接口：GET BASE_URL + 路径，参数为请求对象的字段；列表回复 {"list":[...]}，
 * 带 error 时以其文字失败。历史成交页码从 1 开始，每页 PAGE_SIZE 条。
 */
public class TradeLiveModel {

    /**
     * Not sent with any request. In the code here it is only compared with reply sizes, where a
     * shorter page means the last one.
     */
    public static final int PAGE_SIZE = 20;

    /** 策略类型、统计周期与交易平台 */
    public Observable<MasterCategoryInfo> getMasterCategory() {
        return object("tradelive/master/category", new UserRequest(), MasterCategoryInfo.class);
    }

    /** 某类型大师在统计周期内的排行（按收益率从高到低） */
    public Observable<List<MasterListItemInfo>> loadMasterList(String type, String dayType) {
        return list("tradelive/master/list", new MasterListRequest(type, dayType), MasterListItemInfo.class);
    }

    public Observable<MasterDetailInfo> getMasterDetail(String masterId) {
        return object("tradelive/master/detail", new MasterDetailRequest(masterId), MasterDetailInfo.class);
    }

    public Observable<List<MasterTradeHistoryInfo>> loadHistory(String masterId, int page) {
        // Reuses the detail request and adds the page. HistoryPresenter passes 1 on refresh and
        // the last page plus one otherwise.
        MasterDetailRequest req = new MasterDetailRequest(masterId);
        req.setPage(page);
        return list("tradelive/master/history", req, MasterTradeHistoryInfo.class);
    }

    /** productType：1 包月订阅，2 单条订阅 */
    public Observable<List<MasterProductInfo>> loadProducts(String masterId, int productType) {
        MasterProductReq req = new MasterProductReq();
        req.setAssign_id(masterId);
        req.setProduct_type(productType);
        return list("tradelive/product/list", req, MasterProductInfo.class);
    }

    /** 当前用户未用的券；对该产品可用的 status 为 1 */
    public Observable<List<MasterMemberCouponInfo>> loadCoupons(String masterId, String productEvkey) {
        MasterMemberCouponRequest req = new MasterMemberCouponRequest();
        req.setAssign_id(masterId);
        req.setProduct_evkey(productEvkey);
        return list("tradelive/coupon/list", req, MasterMemberCouponInfo.class);
    }

    /** 下单（未支付）；couponNo 为空串时不用券 */
    public Observable<MasterOrderInfo> createOrder(String masterId, String productEvkey, String couponNo) {
        MasterBuyReq req = new MasterBuyReq();
        req.setAssign_id(masterId);
        req.setProduct_evkey(productEvkey);
        // An empty string is passed through unchanged. MasterProductContract sends it when no
        // coupon is chosen.
        req.setCoupon_no(couponNo);
        return object("tradelive/order/create", req, MasterOrderInfo.class);
    }

    public Observable<List<PayTypeInfo>> loadPayTypes() {
        return list("tradelive/pay/types", new UserRequest(), PayTypeInfo.class);
    }

    /** 订单在该支付方式下的支付参数（交给支付 SDK） */
    public Observable<String> payOrder(String orderSn, String payEvkey) {
        OrderReq req = new OrderReq();
        req.order_sn = orderSn;
        req.pay_evkey = payEvkey;
        // Returns only the pay_info string of the reply, which PayAct hands to PayTask.
        return RxSchedulers.applySchedulers(Observable.fromCallable(() -> JSON.parseObject(get("tradelive/order/pay", req)).getString("pay_info")));
    }

    /** 订单状态：{status 0 待支付 / 1 已支付, status_cn} */
    public Observable<JSONObject> getOrderStatus(String orderSn) {
        OrderReq req = new OrderReq();
        req.order_sn = orderSn;
        // Returns the whole object, from which PayAct reads status and status_cn.
        return RxSchedulers.applySchedulers(Observable.fromCallable(() -> JSON.parseObject(get("tradelive/order/status", req))));
    }

    private static <T> Observable<T> object(String path, Object request, Class<T> type) {
        // Parses the whole reply into type, with fastjson matching reply keys to property names.
        return RxSchedulers.applySchedulers(Observable.fromCallable(() -> JSON.parseObject(get(path, request), type)));
    }

    private static <T> Observable<List<T>> list(String path, Object request, Class<T> type) {
        return RxSchedulers.applySchedulers(Observable.fromCallable(() -> {
            // Only the list array is read; other keys in the reply are ignored.
            JSONArray list = JSON.parseObject(get(path, request)).getJSONArray("list");
            // A reply without list gives an empty list rather than null, so callers can read its
            // size without a null check.
            return list == null ? new ArrayList<T>() : list.toJavaList(type);
        }));
    }

    private static String get(String path, Object request) throws IOException {
        // The third argument is null in every call here.
        return BackendHttp.request(path, request, null);
    }
}
