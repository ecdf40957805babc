/*
 * Shows a single text view that, when clicked, opens the optional-edit route with page_index 1.
 * There is no setup in initView and nothing is read from the arguments.
 */
package com.ixrelor.hq.ui.frag;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.hq.R;

/**
 * 自定义分组
 */
public class GroupDefFrag extends BaseFrag {

    @BindView(R.id.group_def)
    TextView groupDef;

    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_ixrelor_group_def;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        groupDef.setOnClickListener(view -> onGroupDefClick(view));
    }

    @Override
    protected void readArguments() {

    }


    private void onGroupDefClick(View view){
        // Compares by reference, so only a click on groupDef itself navigates.
        if (view == groupDef){
            buildRoute("/hq/optional/edit").withInt("page_index", 1).navigation(getActivity(), navigationCallback);
        }
    }
}
