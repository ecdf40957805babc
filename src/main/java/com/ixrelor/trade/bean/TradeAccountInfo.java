/*
 * Holds account and session values as Strings, each with a getter and setter that only returns or
 * assigns it. Most fields are public, so callers can read and write them directly or through the
 * accessors and reach the same state either way. session_no and user_token are private and
 * reachable only through their accessors. Every field starts null, nothing is validated, and no
 * call order is required.
 */
package com.ixrelor.trade.bean;

/**
 * No constructor is declared, and equals, hashCode and toString are not overridden. Instances
 * therefore compare by identity and print as the class name followed by a hash.
 */
public class TradeAccountInfo {
    
    /**
     * Public field: a direct assignment skips setCompany_name. The two paths have the same effect
     * only while the setter does nothing but assign, and any logic added to a setter here would
     * not run for direct writes.
     */
    public String company_name;
    public String content_type;
    public String account_content;
    public String branch_no;
    /**
     * client_id, fund_account and branch_no are independent Strings, and the class never checks
     * that they belong together.
     */
    public String client_id;
    public String client_name;
    public String corp_client_group;
    public String corp_risk_level;
    public String corp_end_date;
    public String valid_flag;
    /**
     * A count held as text, with no link to fund_account. Reading it as a number needs
     * Integer.parseInt, which gives 2 for "2" and throws on null or on non-numeric text.
     */
    public String fundaccount_count;
    public String fund_account;
    public String client_rights;
    public String last_op_entrust_way;
    public String last_op_station;
    public String sysnode_id;
    public String asset_prop;
    public String message_flag;
    public String product_flag;
    public String tabconfirm_flag;
    public String password_risk_tips;
    /**
     * No format is checked, so any text is kept, and comparisons must first agree on one layout.
     */
    public String last_date;
    public String foreign_flag;
    public String input_content;
    public String terminal_version;
    public String uft_sysnode_id;
    /**
     * Public like most fields, so its value can be read and written directly as well as through
     * getFund_password and setFund_password. The class stores it exactly as given.
     */
    public String fund_password;
    /**
     * Private, unlike the fields above, so code outside the class can change it only through
     * setSession_no.
     */
    private String session_no;
    /**
     * Also private, and reachable only through getUser_token and setUser_token.
     */
    private String user_token;
    /**
     * sys_status and init_date are declared last but are public and behave like the other public
     * fields.
     */
    public String sys_status;
    public String init_date;
    
    public String getInit_date() {
        return init_date;
    }
    
    public void setInit_date(String init_date) {
        this.init_date = init_date;
    }
    
    public String getSys_status() {
        return sys_status;
    }
    
    public void setSys_status(String sys_status) {
        this.sys_status = sys_status;
    }
    
    public String getCompany_name() {
        return company_name;
    }
    
    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
    
    public String getContent_type() {
        return content_type;
    }
    
    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }
    
    public String getAccount_content() {
        return account_content;
    }
    
    public void setAccount_content(String account_content) {
        this.account_content = account_content;
    }
    
    public String getBranch_no() {
        return branch_no;
    }
    
    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }
    
    public String getClient_id() {
        return client_id;
    }
    
    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
    
    public String getClient_name() {
        return client_name;
    }
    
    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }
    
    public String getCorp_client_group() {
        return corp_client_group;
    }
    
    public void setCorp_client_group(String corp_client_group) {
        this.corp_client_group = corp_client_group;
    }
    
    public String getCorp_risk_level() {
        return corp_risk_level;
    }
    
    public void setCorp_risk_level(String corp_risk_level) {
        this.corp_risk_level = corp_risk_level;
    }
    
    public String getCorp_end_date() {
        return corp_end_date;
    }
    
    public void setCorp_end_date(String corp_end_date) {
        this.corp_end_date = corp_end_date;
    }
    
    public String getValid_flag() {
        return valid_flag;
    }
    
    public void setValid_flag(String valid_flag) {
        this.valid_flag = valid_flag;
    }
    
    public String getFundaccount_count() {
        return fundaccount_count;
    }
    
    public void setFundaccount_count(String fundaccount_count) {
        this.fundaccount_count = fundaccount_count;
    }
    
    public String getFund_account() {
        return fund_account;
    }
    
    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }
    
    public String getClient_rights() {
        return client_rights;
    }
    
    public void setClient_rights(String client_rights) {
        this.client_rights = client_rights;
    }
    
    public String getLast_op_entrust_way() {
        return last_op_entrust_way;
    }
    
    public void setLast_op_entrust_way(String last_op_entrust_way) {
        this.last_op_entrust_way = last_op_entrust_way;
    }
    
    public String getLast_op_station() {
        return last_op_station;
    }
    
    public void setLast_op_station(String last_op_station) {
        this.last_op_station = last_op_station;
    }
    
    public String getSysnode_id() {
        return sysnode_id;
    }
    
    public void setSysnode_id(String sysnode_id) {
        this.sysnode_id = sysnode_id;
    }
    
    public String getAsset_prop() {
        return asset_prop;
    }
    
    public void setAsset_prop(String asset_prop) {
        this.asset_prop = asset_prop;
    }
    
    public String getProduct_flag() {
        return product_flag;
    }
    
    public void setProduct_flag(String product_flag) {
        this.product_flag = product_flag;
    }
    
    public String getMessage_flag() {
        return message_flag;
    }
    
    public void setMessage_flag(String message_flag) {
        this.message_flag = message_flag;
    }
    
    public String getTabconfirm_flag() {
        return tabconfirm_flag;
    }
    
    public void setTabconfirm_flag(String tabconfirm_flag) {
        this.tabconfirm_flag = tabconfirm_flag;
    }
    
    public String getLast_date() {
        return last_date;
    }
    
    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }
    
    public String getForeign_flag() {
        return foreign_flag;
    }
    
    public void setForeign_flag(String foreign_flag) {
        this.foreign_flag = foreign_flag;
    }
    
    public String getPassword_risk_tips() {
        return password_risk_tips;
    }
    
    public void setPassword_risk_tips(String password_risk_tips) {
        this.password_risk_tips = password_risk_tips;
    }
    
    public String getInput_content() {
        return input_content;
    }
    
    public void setInput_content(String input_content) {
        this.input_content = input_content;
    }
    
    public String getTerminal_version() {
        return terminal_version;
    }
    
    public void setTerminal_version(String terminal_version) {
        this.terminal_version = terminal_version;
    }
    
    public String getUft_sysnode_id() {
        return uft_sysnode_id;
    }
    
    public void setUft_sysnode_id(String uft_sysnode_id) {
        this.uft_sysnode_id = uft_sysnode_id;
    }
    
    public String getFund_password() {
        return fund_password;
    }
    
    public void setFund_password(String fund_password) {
        this.fund_password = fund_password;
    }
    
    /**
     * Returns null until setSession_no has been called, since no constructor or initializer gives
     * the field a value.
     */
    public String getSession_no() {
        return session_no;
    }
    
    public void setSession_no(String session_no) {
        this.session_no = session_no;
    }
    
    public String getUser_token() {
        return user_token;
    }
    
    /**
     * Passing null clears the stored token; there is no separate reset method.
     */
    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
    
}
