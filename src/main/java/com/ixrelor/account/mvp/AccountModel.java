/*
 * Turns each account endpoint into an RxJava Observable. Every public method picks a path and a
 * request object and hands them to one of three reply shapes (msg, object, list). Each of these
 * wraps a blocking BackendHttp.request call in call. Because the work runs inside fromCallable,
 * nothing is sent until something subscribes, and each subscription sends the request again.
 * Parameters that are not fields of the request object are appended to the path as a query string.
 * upload and submitFeedback instead pass a ready-built form body as the third argument of request.
 */
package com.ixrelor.account.mvp;

import static com.ixrelor.base.net.http.BackendHttp.request;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixrelor.account.bean.AccountPointBean;
import com.ixrelor.account.bean.AreaBean;
import com.ixrelor.account.bean.ConfigBean;
import com.ixrelor.account.bean.MemberCenterBean;
import com.ixrelor.account.bean.UploadBean;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.bean.WalletBean;
import com.ixrelor.account.bean.WalletDetailBean;
import com.ixrelor.account.bean.PayTypeInfo;
import com.ixrelor.account.bean.request.AreaRequest;
import com.ixrelor.account.bean.request.BindZFBReq;
import com.ixrelor.account.bean.request.LastIdReq;
import com.ixrelor.account.bean.request.ResetPasswordReq;
import com.ixrelor.account.bean.request.SmsCodeReq;
import com.ixrelor.account.bean.request.UpdateUserRequest;
import com.ixrelor.account.bean.request.UploadReq;
import com.ixrelor.account.bean.request.UserRequest;
import com.ixrelor.account.bean.request.WithdrawalReq;
import com.ixrelor.base.bean.AlternateDownloadBean;
import com.ixrelor.base.bean.GlobalAdsInfo;
import com.ixrelor.base.rx.RxSchedulers;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 账户模块的接口：验证码、登录注册、密码、绑定、资料、积分签到、钱包提现、反馈等。
 * 每个接口为 BASE_URL + 路径，参数为请求对象的非空字段（上传与反馈以表单 POST）；
 * 回复为对象、{"list":[...]} 或 {"msg":...}，带 error 时以其文字失败。
 */
public class AccountModel {

    /** purpose：login 登录、register 注册、reset 找回密码、bind 绑定手机、validate 验证原手机、zfb 绑定支付宝。 */
    public Observable<String> sendSmsCode(String mobile, String purpose) {
        SmsCodeReq req = new SmsCodeReq();
        req.mobile = mobile;
        // purpose goes into the query string as given, so it is expected to be one of the plain
        // words listed above.
        return msg("account/sms/send?purpose=" + purpose, req);
    }

    public Observable<UserBean> login(Object accountRequest) {
        return object("account/login", accountRequest, UserBean.class);
    }

    /** 第三方账号未绑定手机时，回复的用户 member_uuid 为 0。 */
    public Observable<UserBean> thirdPartyLogin(Object accountRequest) {
        return object("account/third/login", accountRequest, UserBean.class);
    }

    public Observable<UserBean> register(Object accountRequest) {
        return object("account/register", accountRequest, UserBean.class);
    }

    public Observable<String> forgetPassword(Object accountRequest) {
        return msg("account/password/forget", accountRequest);
    }

    public Observable<String> resetPassword(ResetPasswordReq req) {
        return msg("account/password/reset", req);
    }

    /** 核对发到当前手机号的验证码。 */
    public Observable<String> validatePhone(String smsCode) {
        SmsCodeReq req = new SmsCodeReq();
        req.sms_code = smsCode;
        return msg("account/phone/validate", req);
    }

    /** 绑定新手机号；第三方登录时请求带 openid，绑定后即登录。 */
    public Observable<UserBean> bindPhone(Object req) {
        return object("account/phone/bind", req, UserBean.class);
    }

    public Observable<String> sendEmailCode(String email) {
        UpdateUserRequest req = new UpdateUserRequest();
        req.email = email;
        return msg("account/email/code", req);
    }

    public Observable<UserBean> bindEmail(String email, String code) {
        UpdateUserRequest req = new UpdateUserRequest();
        req.email = email;
        // The code is URL-encoded with encode, so a null code is sent as an empty value.
        return object("account/email/bind?sms_code=" + encode(code), req, UserBean.class);
    }

    public Observable<UserBean> bindZfb(BindZFBReq req) {
        return object("account/zfb/bind", req, UserBean.class);
    }

    public Observable<UserBean> updateUser(UpdateUserRequest req) {
        return object("account/user/update", req, UserBean.class);
    }

    /** sex：1 男，2 女。 */
    public Observable<UserBean> updateSex(int sex) {
        // sex travels in the query string; the request object adds no profile fields here.
        return object("account/user/update?sex=" + sex, new UserRequest(), UserBean.class);
    }

    /** 上传图片（module：avatar 头像、feedback 反馈），回复图片编号。 */
    public Observable<UploadBean> upload(File file, String module) {
        // Reads the whole file into memory and Base64-encodes it on one line (NO_WRAP). That text
        // is then URL-encoded, since +, / and = would otherwise be misread in a form body. A read
        // failure inside the callable reaches the subscriber as an error.
        return call(() -> JSON.parseObject(request("account/upload", new UploadReq(module),
                "img=" + encode(Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP))), UploadBean.class));
    }

    /** 各省及其城市。 */
    public Observable<List<AreaBean>> loadAreas() {
        return list("account/areas", new AreaRequest(0), AreaBean.class);
    }

    public Observable<ConfigBean> loadConfig() {
        // A null request object is passed, so only the path is sent.
        return object("account/config", null, ConfigBean.class);
    }

    public Observable<AccountPointBean> loadAccountPoint() {
        return object("account/point", new UserRequest(), AccountPointBean.class);
    }

    public Observable<String> signIn() {
        return msg("account/sign", new UserRequest());
    }

    public Observable<MemberCenterBean> loadMemberCenter() {
        return object("account/member/center", new UserRequest(), MemberCenterBean.class);
    }

    public Observable<WalletBean> loadWallet() {
        return object("account/wallet", new UserRequest(), WalletBean.class);
    }

    public Observable<List<PayTypeInfo>> loadPayTypes() {
        return list("account/pay/types", new UserRequest(), PayTypeInfo.class);
    }

    public Observable<String> withdraw(WithdrawalReq req) {
        return msg("account/withdraw", req);
    }

    public Observable<List<WalletDetailBean>> loadWalletDetails(LastIdReq req) {
        return list("account/wallet/detail", req, WalletDetailBean.class);
    }

    /** imgRequestId：已上传的图片，可为 null。 */
    public Observable<String> submitFeedback(String content, String type, String contact, String imgRequestId) {
        // Builds the form by hand: content and contact are always sent, empty when null. type and
        // img_requestid are left out entirely when null.
        String form = "content=" + encode(content) + "&contact=" + encode(contact)
                + (type == null ? "" : "&type=" + encode(type))
                + (imgRequestId == null ? "" : "&img_requestid=" + encode(imgRequestId));
        return call(() -> JSON.parseObject(request("account/feedback", new UserRequest(), form)).getString("msg"));
    }

    public Observable<List<AlternateDownloadBean>> loadDownloads() {
        return list("account/downloads", null, AlternateDownloadBean.class);
    }

    /** position：find 发现页。 */
    public Observable<List<GlobalAdsInfo>> loadAds(String position) {
        return list("app/ads?position=" + position, null, GlobalAdsInfo.class);
    }

    /**
     * Takes the msg field of the reply. If the reply lacks it, getString gives null, and RxJava
     * 2's fromCallable signals a NullPointerException to the subscriber instead of emitting.
     */
    private static Observable<String> msg(String path, Object req) {
        return call(() -> JSON.parseObject(request(path, req, null)).getString("msg"));
    }

    private static <T> Observable<T> object(String path, Object req, Class<T> type) {
        return call(() -> JSON.parseObject(request(path, req, null), type));
    }

    private static <T> Observable<List<T>> list(String path, Object req, Class<T> type) {
        return call(() -> {
            JSONArray list = JSON.parseObject(request(path, req, null)).getJSONArray("list");
            // A reply without list yields a new empty list, so subscribers never get null, e.g.
            // for a user with no wallet records.
            return list == null ? new ArrayList<T>() : list.toJavaList(type);
        });
    }

    private static <T> Observable<T> call(Callable<T> callable) {
        // fromCallable defers the call until subscription; the threads it runs and reports on are
        // whatever applySchedulers sets.
        return RxSchedulers.applySchedulers(Observable.fromCallable(callable));
    }

    private static String encode(String s) {
        try {
            // null is sent as an empty value rather than as the text null.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so this wrap only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
