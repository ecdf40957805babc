/*
 * Holds the futures trading session in one process-wide instance. It keeps the account number
 * typed at login, the account info returned by login, and the trade codes per exchange. Nothing is
 * persisted. login replaces the account and clears the trade codes, so setTradeCodes must run
 * again for the new account; logout clears all three. The getters return null while no account is
 * held.
 */
package com.ixrelor.trade;

import com.ixrelor.trade.bean.FutuTradeCode;
import com.ixrelor.trade.bean.TradeAccountInfo;

import java.util.List;

/**
 * 期货交易会话：登录的资金账号、令牌与各交易所的交易编码，只在内存中保存，退出或重启即失效。
 * （应用用户是 com.ixrelor.account.AccountManager。）
 */
public class AccountManager {

    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static final AccountManager INSTANCE = new AccountManager();

    private String accountNo;
    private TradeAccountInfo account;
    private List<FutuTradeCode> tradeCodes;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** 登录成功：accountNo 为登录时输入的账号。 */
    public void login(String accountNo, TradeAccountInfo account) {
        this.accountNo = accountNo;
        this.account = account;
        // Codes from a previous account do not belong to the new one, so they are dropped until
        // set again.
        tradeCodes = null;
    }

    public void logout() {
        accountNo = null;
        account = null;
        tradeCodes = null;
    }

    public boolean isTradeLogin() {
        // Counts as logged in only when the account carries a user token; an account without one
        // counts as logged out.
        return account != null && account.getUser_token() != null;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getFundAccount() {
        return account == null ? null : account.getFund_account();
    }

    public String getUserToken() {
        return account == null ? null : account.getUser_token();
    }

    public String getClientId() {
        return account == null ? null : account.getClient_id();
    }

    public List<FutuTradeCode> getTradeCodes() {
        return tradeCodes;
    }

    public void setTradeCodes(List<FutuTradeCode> tradeCodes) {
        this.tradeCodes = tradeCodes;
    }

    /** 该交易所的交易编码，没有时为 null。 */
    public FutuTradeCode getTradeCode(String exchType) {
        // A linear search that returns the first code whose exchange type matches exactly. It
        // returns null when no codes are loaded or exchType is null.
        if (tradeCodes == null || exchType == null) return null;
        for (FutuTradeCode code : tradeCodes) {
            if (exchType.equals(code.getFutu_exch_type())) return code;
        }
        return null;
    }
}
