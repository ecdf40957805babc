/*
 * Carries the page addresses returned by the config request, one string per page. The fields use
 * snake_case so that fastjson's parsing maps each reply key onto its setter. Renaming a setter
 * breaks that mapping without any error and leaves the field null. No field is checked, and any
 * key missing from the reply stays null, so readers must handle null before opening a page.
 */
package com.ixrelor.account.bean;

/**
 * 应用配置：各协议、消息通知、客服、分享与积分规则页面的地址。
 */
public class ConfigBean {
    private String user_agreement;
    private String disclaimer;
    private String privacy_protocol;
    private String system_notification;
    private String contact_customer_service;
    private String share_immediately;
    private String integral_protocol;
    private String risk_disclosure;
    private String compliance_commitment_letter;

    public String getUser_agreement() {
        return user_agreement;
    }

    public void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getPrivacy_protocol() {
        return privacy_protocol;
    }

    public void setPrivacy_protocol(String privacy_protocol) {
        this.privacy_protocol = privacy_protocol;
    }

    public String getSystem_notification() {
        return system_notification;
    }

    public void setSystem_notification(String system_notification) {
        this.system_notification = system_notification;
    }

    public String getContact_customer_service() {
        return contact_customer_service;
    }

    public void setContact_customer_service(String contact_customer_service) {
        this.contact_customer_service = contact_customer_service;
    }

    public String getShare_immediately() {
        return share_immediately;
    }

    public void setShare_immediately(String share_immediately) {
        this.share_immediately = share_immediately;
    }

    public String getIntegral_protocol() {
        return integral_protocol;
    }

    public void setIntegral_protocol(String integral_protocol) {
        this.integral_protocol = integral_protocol;
    }

    public String getRisk_disclosure() {
        return risk_disclosure;
    }

    public void setRisk_disclosure(String risk_disclosure) {
        this.risk_disclosure = risk_disclosure;
    }

    public String getCompliance_commitment_letter() {
        return compliance_commitment_letter;
    }

    public void setCompliance_commitment_letter(String compliance_commitment_letter) {
        this.compliance_commitment_letter = compliance_commitment_letter;
    }
}
