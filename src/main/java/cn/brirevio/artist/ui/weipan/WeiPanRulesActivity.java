/*
 * Shows a fixed page of trading, settlement, deposit and withdrawal rules. onCreate inflates the
 * layout, initBlock finds the title bar and text view and fills them, and setListener makes one
 * title button close the screen. setListener dereferences mTitleBar, so it depends on initBlock
 * having run first.
 */
package cn.brirevio.artist.ui.weipan;

import android.os.Bundle;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.widget.CTitleBar;

public class WeiPanRulesActivity extends BaseActivity {

    private CTitleBar mTitleBar;
    private TextView mContentTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weipan_rules);
    }

    @Override
    public void initBlock() {
        mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
        mContentTxt = (TextView) findViewById(R.id.tv_content);
        // The rules are one hard-coded literal rather than a string resource, so changing them
        // means editing this text. Each numbered item and sub-line ends with CRLF so it starts on
        // its own line in the TextView.
        mContentTxt.setText("1、交割滞纳金；\r\n"
                + "因不持仓过夜，故不产生交割滞纳金费用。如持仓单在结算点前未平仓，系统会以当天的收盘价对订单进行结算。\r\n"
                + "2、止损、止盈的设置；止损价、止盈价可选择为浮动盈亏额达到保证金的10%、20%、30%、40%、50%，或不选择。\r\n"
                + "3、交易时间：\r\n"
                + "粤银&粤油：每周一8:00am至周六04:00am（东、夏令时）\r\n"
                + "粤铜：夏令时：每周一早上08:00至周六凌晨02:00、冬令时:每周一早上09:00至周六凌晨03:00\r\n"
                + "4、结算时间：\r\n"
                + "粤银&粤油：夏令时：每天的04:00am—06:00am、冬令时：每天的04:00am-07:00am\r\n"
                + "粤铜：夏令时：凌晨02:00—早上08:00、冬令时：凌晨03:00—早上09:00\r\n"
                + "5、申请充值及提现的时间：\r\n"
                + "周一到周五08:00am到22:30pm（节假日除外）\r\n"
                + "6、充值与提现规则：\r\n"
                + "A、充值限额：单笔5000元，单日2万元；\r\n"
                + "B、￥<100元—需支付提现手续费2元/次、￥≥100元—无需支付提现手续费；\r\n"
                + "C、提现到账时间：提现申请成功后需要三个工作日内到账（周六日及节假日除外）。\r\n");
        mTitleBar.setTitle(getResources().getString(R.string.weipan_rules_title));
    }

    @Override
    public void setListener() {
        mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int buttonType) {
                // Only button type 2 is handled, and it finishes the activity; any other type
                // falls through with no effect.
                switch (buttonType) {
                    case 2:
                        finish();
                        break;
                }
            }
        });
    }
}
