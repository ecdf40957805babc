/*
 * Loads the optional page's data through independent requests, and each result reaches the view
 * only if it is still attached. requestGroups fetches the user's groups, stores them through
 * ClassOptionalDao and shows them. It also fetches search hints, which are cached for
 * getSearchHints. Ads and tips come from their own calls. A failed group request shows null, while
 * failures of the other requests are ignored.
 */
package com.cn.norrilor.mvp.presenter;

import com.cn.norrilor.mvp.SplashModel;
import com.cn.norrilor.mvp.view.OptionalView;
import com.ixrelor.account.bean.request.UserRequest;
import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.bean.TipsBean;
import com.ixrelor.hq.dao.ClassOptionalDao;
import com.ixrelor.hq.ui.frag.ClassOptionalFrag;

import java.util.List;

/** 自选页：分组（每组一页）、入口广告、提示条与搜索框轮播提示。 */
public class OptionalPresenter extends BasePresenter<OptionalView, Object> {

    private final SplashModel api = new SplashModel();
    /**
     * Null until the hints request succeeds.
     */
    private List<String> searchHints;

    public void requestGroups() {
        // Groups are saved before they are shown, so storage is updated even when the view has
        // gone.
        SplashModel.list("hq/optional/groups", new UserRequest(), GroupBean.class).subscribe(groups -> {
            ClassOptionalDao.saveGroups(groups);
            if (view != null) view.showGroups(groups);
        }, e -> {
            if (view != null) view.showGroups(null);
        });
        // Hints are requested again on every group reload, refreshOptional included.
        SplashModel.list("app/optional/hints", null, String.class).subscribe(hints -> {
            searchHints = hints;
            if (view != null) view.showSearchHints(hints);
        }, e -> {
        });
    }

    public void requestAds() {
        api.loadAds("optional").subscribe(ads -> {
            if (view != null) view.showAds(ads);
        }, e -> {
        });
    }

    public void requestTips() {
        SplashModel.list("app/optional/tips", null, TipsBean.class).subscribe(tips -> {
            if (view != null) view.onTipsLoaded(tips);
        }, e -> {
        });
    }

    public List<String> getSearchHints() {
        return searchHints;
    }

    /** 自选变动后重新加载分组，各组页随之重建并重新取行情列表。 */
    public void refreshOptional() {
        requestGroups();
    }

    public BaseFrag createGroupFragment(GroupBean group) {
        return ClassOptionalFrag.newInstance(group);
    }
}
