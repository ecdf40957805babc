/*
 * Shows three grids of selectable entries (authors, plus two tag groups fetched by type 2 for wh
 * and type 1 for gjsp) and returns the tapped entry to the caller as an activity result. initBlock
 * binds the grids, creates one adapter per grid and starts three independent requests. Each
 * request's callback stores the returned list in its own field and pushes it into the matching
 * adapter. onResume attaches the adapters to the grids and, when the launching intent carries a
 * non-empty "chooseTag", hands it to every adapter first. A tapped tag replies with "tid" and its
 * name, a tapped author with "aid" and its name, and the screen then closes.
 */
package cn.brirevio.artist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.AuthorAdapter;
import cn.brirevio.artist.adapter.ChooseTypeAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.tag.Author;
import cn.brirevio.artist.data.tag.StrategyTag;
import cn.brirevio.artist.data.tag.response.AuthorListResponse;
import cn.brirevio.artist.data.tag.response.StrategyTagListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.tag.AuthorListRequest;
import cn.brirevio.artist.http.request.tag.TagListRequest;
import cn.brirevio.artist.widget.CTitleBar;

import java.util.List;

/**
 * 选择标签
 */
public class ChooseTypeActivity extends BaseActivity {
    /**
     * Result extra key holding the display name of the chosen tag or author; all three grids share
     * it, so a caller tells them apart by whether "tid" or "aid" is present.
     */
    public static final String ARTICLE_TAG = "article_tag";

    private CTitleBar cTitleBar;

    private ChooseTypeAdapter whAdapter, gjspAdapter;
    private AuthorAdapter authorAdapter;
    private List<Author> authorDatas;
    /**
     * Assigned from successful load responses and then handed to the adapters through setItems.
     */
    private List<StrategyTag> whDatas, gjspDatas;

    private GridView gvAuthor, gvWH, gvGJSP;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_choose_type);
    }

    @Override
    public void initBlock() {

        cTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
        gvWH = (GridView) findViewById(R.id.gv_wh);
        gvGJSP = (GridView) findViewById(R.id.gv_gjsp);
        gvAuthor = (GridView) findViewById(R.id.gv_author);

        // The adapters exist before any request is sent, so each success callback has an adapter
        // to update whichever response arrives first.
        whAdapter = new ChooseTypeAdapter(this, whDatas);
        gjspAdapter = new ChooseTypeAdapter(this, gjspDatas);
        authorAdapter = new AuthorAdapter(this, authorDatas);

        // The three requests run independently; each callback touches only its own list and
        // adapter, so their completion order does not matter.
        loadDataOfAuthors();

        loadDataByType(2);// 2 对应 wh 列表

        loadDataByType(1);// 1 对应 gjsp 列表

    }

    @Override
    public void onResume() {
        super.onResume();

        String s = getIntent().getStringExtra("chooseTag");

        // The preselected tag goes to each adapter before the grids are bound to them on this
        // resume, so the adapters already hold it when the grids read them.
        if (null != s && !TextUtils.isEmpty(s)) {
            whAdapter.setChooseTag(s);
            gjspAdapter.setChooseTag(s);
            authorAdapter.setChooseTag(s);
        }
        gvWH.setAdapter(whAdapter);
        gvGJSP.setAdapter(gjspAdapter);
        gvAuthor.setAdapter(authorAdapter);

    }

    @Override
    public void setListener() {
        cTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int buttonType) {
                switch (buttonType) {
                    // Button type 2 closes the screen with RESULT_CANCELED, so the caller receives
                    // no extras.
                    case 2:
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                }
            }
        });
        gvGJSP.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                StrategyTag stab = gjspAdapter.getItem(arg2);
                if (null != stab) {
                    Intent data = new Intent();
                    data.putExtra("tid", stab.getType_id());// type
                    data.putExtra(ARTICLE_TAG, stab.getName());
                    setResult(RESULT_OK, data);
                }
                // finish() runs even when getItem returns null; no result is set on that path, so
                // the caller gets Android's default RESULT_CANCELED.
                finish();
            }
        });
        gvWH.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                StrategyTag stab = whAdapter.getItem(arg2);
                if (null != stab) {
                    Intent data = new Intent();
                    data.putExtra("tid", stab.getType_id());// type
                    data.putExtra(ARTICLE_TAG, stab.getName());
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
        gvAuthor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Authors reply with "aid" instead of "tid"; otherwise this handler matches the
                // two tag grids.
                Author aub = authorAdapter.getItem(position);
                if (null != aub) {
                    Intent data = new Intent();
                    data.putExtra("aid", aub.getId());// id
                    data.putExtra(ARTICLE_TAG, aub.getName());
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
    }

    /**
     * 加载作者数据
     */
    public void loadDataOfAuthors() {
        AuthorListRequest request = new AuthorListRequest(this);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                AuthorListResponse resp = (AuthorListResponse) response;
                // A null response is ignored silently, an unsuccessful one shows the server's
                // error message, and a transport failure is reported through onRequestError
                // instead.
                if (null != resp) {
                    if (resp.isSuccess()) {

                        authorDatas = resp.getData();
                        authorAdapter.setItems(authorDatas, true);
                    } else {
                        showCusToast(resp.getError_msg());
                    }
                }

            }

            @Override
            public void onRequestError() {

                showErrMsg("加载失败");
            }
        });
        request.action();

    }

    /**
     * 按类型加载标签数据
     *
     * @param type 1 对应 gjsp 列表、2 对应 wh 列表
     */
    public void loadDataByType(final int type) {
        TagListRequest request = new TagListRequest(this, type);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                StrategyTagListResponse resp = (StrategyTagListResponse) response;
                if (null != resp) {
                    if (resp.isSuccess()) {
                        // The captured type chooses the target list: 2 fills wh, 1 fills gjsp, and
                        // any other value discards the data while still counting as success.
                        if (2 == type) {
                            whDatas = resp.getData();
                            whAdapter.setItems(whDatas, true);
                        } else if (1 == type) {
                            gjspDatas = resp.getData();
                            gjspAdapter.setItems(gjspDatas, true);
                        }
                    } else {
                        showCusToast(resp.getError_msg());
                    }
                }

            }

            @Override
            public void onRequestError() {
                showErrMsg("加载失败");
            }
        });
        request.action();
    }
}
