/*
 * Holds one history record with all-String fields, reached through plain getters and setters, and
 * gives it a natural order for sorting. compareTo parses init_date as an integer and, when two
 * records' init_date strings are equal, parses business_time instead. It orders from the larger
 * value to the smaller, so a sorted list puts the highest init_date first. Null or unparseable
 * values make the comparison report equality instead of failing.
 */
package com.ixrelor.trade.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * Implements Serializable with no explicit serialVersionUID, so the JVM derives one from the class
 * shape. Adding, removing or retyping a field changes that value and can stop older serialized
 * instances from being read.
 */
public class TradeHisTransferInfo implements Serializable,Comparable<TradeHisTransferInfo> {
    private String init_date;
    private String business_time;
    private String curr_date;
    private String entrust_time;
    private String fund_account;
    private String money_type;
    private String remark;
    private String bank_no;
    private String error_no;
    private String entrust_no;
    private String branch_no;
    private String bktrans_status;
    private String business_type;
    private String bank_name;
    private String entrust_status;
    private String entrust_occasion;
    private String bank_error_info;
    private String trans_type;
    private String occur_balance;
    private String bank_account;

    public String getInit_date() {
        return init_date;
    }

    public void setInit_date(String init_date) {
        this.init_date = init_date;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
    }

    public String getCurr_date() {
        return curr_date;
    }

    public void setCurr_date(String curr_date) {
        this.curr_date = curr_date;
    }

    public String getEntrust_time() {
        return entrust_time;
    }

    public void setEntrust_time(String entrust_time) {
        this.entrust_time = entrust_time;
    }

    public String getFund_account() {
        return fund_account;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    public String getEntrust_no() {
        return entrust_no;
    }

    public void setEntrust_no(String entrust_no) {
        this.entrust_no = entrust_no;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    public String getBktrans_status() {
        return bktrans_status;
    }

    public void setBktrans_status(String bktrans_status) {
        this.bktrans_status = bktrans_status;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getEntrust_status() {
        return entrust_status;
    }

    public void setEntrust_status(String entrust_status) {
        this.entrust_status = entrust_status;
    }

    public String getEntrust_occasion() {
        return entrust_occasion;
    }

    public void setEntrust_occasion(String entrust_occasion) {
        this.entrust_occasion = entrust_occasion;
    }

    public String getBank_error_info() {
        return bank_error_info;
    }

    public void setBank_error_info(String bank_error_info) {
        this.bank_error_info = bank_error_info;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    public String getOccur_balance() {
        return occur_balance;
    }

    public void setOccur_balance(String occur_balance) {
        this.occur_balance = occur_balance;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    @Override
    public int compareTo(@NonNull TradeHisTransferInfo o) {
        try {
            // The check calls equals on this record's date, so a null init_date here throws
            // NullPointerException, which the catch turns into 0.
            if(getInit_date().equals(o.getInit_date())){
                // Subtracting this from o gives descending order. With business_time "10" on this
                // and "20" on o, the result is 20 - 10 = 10, positive, so this sorts after o and
                // the larger time comes first.
                return Integer.valueOf(o.getBusiness_time())-Integer.valueOf(this.getBusiness_time());
            }
            // Reached only when the date strings differ, including when o's init_date is null;
            // then Integer.valueOf(null) throws NumberFormatException. With init_date "3" on this
            // and "5" on o, the result is 5 - 3 = 2, so o sorts first. The subtraction wraps if
            // the two parsed values lie far apart near the int limits.
            return Integer.valueOf(o.getInit_date())-Integer.valueOf(this.getInit_date());
        } catch (Exception e) {
            // Any null or parse failure is swallowed after the trace is printed, and the method
            // falls through to 0. A malformed record therefore compares equal to whatever it
            // meets, and its place after sorting depends on how the sort treats ties.
            e.printStackTrace();
        }
        return 0;
    }
}
