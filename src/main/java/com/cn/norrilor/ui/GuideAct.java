/*
 * First-launch guide. A ViewPager builds one centered TextView for each entry in PAGES. The start
 * button appears only on the last page and opens MainActivity, then finishes this activity so Back
 * does not return here. initListener relies on the pager and button that initView looks up.
 */
package com.cn.norrilor.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.ui.act.BaseAct;

/** 首次启动的引导页：左右滑动浏览，最后一页“立即体验”进入主页。 */
@Route(path = "/base/guide")
public class GuideAct extends BaseAct<Object, Object> {

    /**
     * Each entry is one page, the newline splits heading from subtitle, and the page count comes
     * from this array's length.
     */
    private static final String[] PAGES = {"自选行情\n实时推送，一目了然", "专业图表\nK线分析，画线工具", "策略资讯\n交易机会，随时掌握"};

    private ViewPager pager;
    private TextView start;

    @Override
    protected int getLayoutId() {
        return R.layout.act_guide;
    }

    @Override
    protected void initView() {
        pager = findViewById(R.id.guide_pager);
        start = findViewById(R.id.guide_start);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The pages are the views themselves, so instantiateItem returns the TextView it
                // added and the identity check matches it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A view is created fresh on each instantiation and removed in destroyItem, so
                // nothing is recycled.
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                // The size is in sp.
                page.setTextSize(22);
                // No extra spacing, and lines are 1.5 times their normal height.
                page.setLineSpacing(0, 1.5f);
                page.setTextColor(getResources().getColor(R.color.text_import));
                page.setText(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void initListener() {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The button shows only at the last index (2 with three pages) and is INVISIBLE
                // elsewhere, so it still takes up space. onPageSelected does not fire for the
                // initial page, so the layout sets the button's first visibility.
                start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        start.setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            // finish takes the guide off the back stack, so pressing Back on the main screen does
            // not show it again.
            finish();
        });
    }
}
