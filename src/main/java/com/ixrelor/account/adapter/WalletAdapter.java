package com.ixrelor.account.adapter;

/**
 * 钱包的提现方式各行。
 */
public class WalletAdapter extends MenuAdapter {
}
