/*
 * Describes one point task: its title, image, extra text, four memo strings, a button label,
 * integer jump, check and show codes, and a nested jump target. All values pass through getters
 * and setters that store and return them unchanged, so fields never set read as null or 0. The
 * jump target nests JumpinfoBean, which names an iOS class and holds an IosPropertyBean carrying a
 * URL string.
 */
package com.ixrelor.account.bean;

public class PointTaskBean {

    private String activity_evkey;
    /**
     * jump_type, check_status and show_status are raw ints with no named constants or range checks
     * here.
     */
    private int jump_type;
    private int check_status;
    private String memo_sm0;
    private String memo_sm1;
    private String memo_sm2;
    private String memo_sm3;
    /**
     * The button label is a String, while the related show_status further down is an int.
     */
    private String show_btn;
    private String task_title;
    private String task_img;
    private String task_extend;
    /**
     * Stays null unless set, so reading getJumpinfo().getIos_property() needs null checks at both
     * levels.
     */
    private JumpinfoBean jumpinfo;
    private int show_status;

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_img() {
        return task_img;
    }

    public void setTask_img(String task_img) {
        this.task_img = task_img;
    }

    public String getTask_extend() {
        return task_extend;
    }

    public void setTask_extend(String task_extend) {
        this.task_extend = task_extend;
    }

    public String getActivity_evkey() {
        return activity_evkey;
    }

    public void setActivity_evkey(String activity_evkey) {
        this.activity_evkey = activity_evkey;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public String getMemo_sm0() {
        return memo_sm0;
    }

    public void setMemo_sm0(String memo_sm0) {
        this.memo_sm0 = memo_sm0;
    }

    public String getMemo_sm1() {
        return memo_sm1;
    }

    public void setMemo_sm1(String memo_sm1) {
        this.memo_sm1 = memo_sm1;
    }

    public String getMemo_sm2() {
        return memo_sm2;
    }

    public void setMemo_sm2(String memo_sm2) {
        this.memo_sm2 = memo_sm2;
    }

    public String getMemo_sm3() {
        return memo_sm3;
    }

    public void setMemo_sm3(String memo_sm3) {
        this.memo_sm3 = memo_sm3;
    }

    public JumpinfoBean getJumpinfo() {
        return jumpinfo;
    }

    public void setJumpinfo(JumpinfoBean jumpinfo) {
        this.jumpinfo = jumpinfo;
    }

    public int getShow_status() {
        return show_status;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public String getShow_btn() {
        return show_btn;
    }

    public void setShow_btn(String show_btn) {
        this.show_btn = show_btn;
    }

    /**
     * Nested target for a task jump, holding a class name string and a property bean.
     */
    public static class JumpinfoBean {

        private String ios_class;
        private IosPropertyBean ios_property;

        public String getIos_class() {
            return ios_class;
        }

        public void setIos_class(String ios_class) {
            this.ios_class = ios_class;
        }

        public IosPropertyBean getIos_property() {
            return ios_property;
        }

        public void setIos_property(IosPropertyBean ios_property) {
            this.ios_property = ios_property;
        }

        /**
         * Its one field uses camelCase urlString, unlike the snake_case names elsewhere, so any
         * name-based mapping must match that spelling exactly.
         */
        public static class IosPropertyBean {

            private String urlString;

            public String getUrlString() {
                return urlString;
            }

            public void setUrlString(String urlString) {
                this.urlString = urlString;
            }
        }
    }
}
