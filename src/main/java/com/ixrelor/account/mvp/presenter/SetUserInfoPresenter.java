/*
 * Builds the profile rows from the user cached in AccountManager and saves edits to nickname,
 * gender, area and avatar. Every save ends in onUpdated, which replaces the cached user with the
 * one returned, so a later loadMenu shows the new values. Area choices come from loadAreas, and
 * uploadAvatar chains the upload into the profile update.
 */
package com.ixrelor.account.mvp.presenter;

import android.text.TextUtils;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.bean.config.MenuConfig;
import com.ixrelor.account.bean.request.UpdateUserRequest;
import com.ixrelor.account.mvp.view.SetUserInfoView;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料：头像、昵称、性别、地区。各行的 desc 为名称、name 为当前值；
 * 改动保存后存入 AccountManager 并发出 3000 通知其他页面。
 */
public class SetUserInfoPresenter extends BaseAccountPresenter<SetUserInfoView> {

    public void loadMenu() {
        UserBean user = AccountManager.getInstance().getUser();
        // With no cached user, showMenu is not called and the page keeps whatever rows it had.
        if (user == null) return;
        List<MenuBean> rows = new ArrayList<>();
        // The avatar row uses itemType 0 and type 0 and carries its image in url rather than as a
        // text value.
        MenuBean avatar = row(0, 0, "头像", "");
        avatar.url = user.getHead_img();
        rows.add(avatar);
        rows.add(row(1, MenuConfig.TYPE_USER_NICK, "昵称", user.getNick_name()));
        // Sex code 1 shows 男 and 2 shows 女; any other code shows 未设置.
        rows.add(row(1, MenuConfig.TYPE_USER_SEX, "性别", user.getSex() == 1 ? "男" : user.getSex() == 2 ? "女" : "未设置"));
        // For example, "广东" and "广州" give "广东 广州". An empty province with a null city gives "",
        // shown as 未设置. A province with a null city keeps its trailing space.
        String area = (TextUtils.isEmpty(user.getProvince_title()) ? "" : user.getProvince_title() + " ")
                + (user.getCity_title() == null ? "" : user.getCity_title());
        rows.add(row(1, MenuConfig.TYPE_USER_LOCAL, "地区", TextUtils.isEmpty(area) ? "未设置" : area));
        view.showMenu(rows);
    }

    /**
     * Passes the value as menu's second argument and sets the label afterwards in desc; the caller
     * chooses itemType.
     */
    private static MenuBean row(int itemType, int type, String label, String value) {
        MenuBean m = menu(type, value, null);
        m.itemType = itemType;
        m.desc = label;
        return m;
    }

    public void loadAreas() {
        // On failure the page gets null instead of a list, so onAreasLoaded must accept null.
        load(model.loadAreas(), view::onAreasLoaded, e -> view.onAreasLoaded(null));
    }

    public void updateNickname(String nickname) {
        if (TextUtils.isEmpty(nickname) || nickname.trim().isEmpty()) {
            view.showToast("昵称不能为空");
            return;
        }
        UpdateUserRequest req = new UpdateUserRequest();
        req.nick_name = nickname.trim();
        call(model.updateUser(req), this::onUpdated);
    }

    /** gender：“男”或“女”。 */
    public void updateGender(String gender) {
        // Any gender other than exactly "男", including null, sends 2.
        call(model.updateSex("男".equals(gender) ? 1 : 2), this::onUpdated);
    }

    public void updateArea(Integer provinceId, Integer cityId) {
        // Both ids are required. If either is null, nothing is sent and no message is shown.
        if (provinceId == null || cityId == null) return;
        UpdateUserRequest req = new UpdateUserRequest();
        req.province_id = String.valueOf(provinceId);
        req.city_id = String.valueOf(cityId);
        call(model.updateUser(req), this::onUpdated);
    }

    /** 上传头像图片，再把它设为头像。 */
    public void uploadAvatar(String path) {
        // The update request is built only from the upload's result, so the avatar is changed
        // using the image id the upload returned.
        call(model.upload(new File(path), "avatar").flatMap(up -> {
            UpdateUserRequest req = new UpdateUserRequest();
            req.img_requestid = up.getImg_requestid();
            return model.updateUser(req);
        }), this::onUpdated);
    }

    private void onUpdated(UserBean user) {
        // The user is stored before event 3000 is posted, so a subscriber reading AccountManager
        // gets the new user.
        AccountManager.getInstance().setUserBean(user);
        EventBus.getDefault().post(new EventMessage<>(3000));
        view.showToast("修改成功");
    }
}
