/*
 * Holds an account's point totals plus a list of per-day sign entries, each a nested SignDataBean.
 * Every getter returns its field unchanged and every setter stores its argument without checks, so
 * unset numbers read as 0 and unset strings or the list read as null.
 */
package com.ixrelor.account.bean;

import java.util.List;

public class AccountPointBean {

    private int points_balance;
    private int points_entry;
    private int points_out;
    private int sign_nums;
    /**
     * Kept as a String unlike the other point counts, so a caller needing a number must parse it
     * and handle null.
     */
    private String today_points;
    private int today_sign;
    /**
     * The getter hands back this same list reference, so changes a caller makes to it show up in
     * this bean.
     */
    private List<SignDataBean> sign_data;

    public int getPoints_balance() {
        return points_balance;
    }

    public void setPoints_balance(int points_balance) {
        this.points_balance = points_balance;
    }

    public int getPoints_entry() {
        return points_entry;
    }

    public void setPoints_entry(int points_entry) {
        this.points_entry = points_entry;
    }

    public int getPoints_out() {
        return points_out;
    }

    public void setPoints_out(int points_out) {
        this.points_out = points_out;
    }

    public int getSign_nums() {
        return sign_nums;
    }

    public void setSign_nums(int sign_nums) {
        this.sign_nums = sign_nums;
    }

    public String getToday_points() {
        return today_points;
    }

    public void setToday_points(String today_points) {
        this.today_points = today_points;
    }

    public int getToday_sign() {
        return today_sign;
    }

    public void setToday_sign(int today_sign) {
        this.today_sign = today_sign;
    }

    public List<SignDataBean> getSign_data() {
        return sign_data;
    }

    public void setSign_data(List<SignDataBean> sign_data) {
        this.sign_data = sign_data;
    }

    /**
     * One entry of sign_data; its is_sign and is_today values are ints, while points and points_cn
     * are strings.
     */
    public static class SignDataBean {

        private int is_sign;
        private int is_today;
        /**
         * Both point fields are free text; nothing here ties points_cn to points.
         */
        private String points;
        private String points_cn;
        private String sign_day;

        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public int getIs_today() {
            return is_today;
        }

        public void setIs_today(int is_today) {
            this.is_today = is_today;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getPoints_cn() {
            return points_cn;
        }

        public void setPoints_cn(String points_cn) {
            this.points_cn = points_cn;
        }

        public String getSign_day() {
            return sign_day;
        }

        public void setSign_day(String sign_day) {
            this.sign_day = sign_day;
        }
    }
}
