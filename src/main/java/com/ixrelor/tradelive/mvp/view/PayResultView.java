package com.ixrelor.tradelive.mvp.view;

/**
 * 支付结果页
 */
public interface PayResultView {
}
