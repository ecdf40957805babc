/*
 * Builds the order-entry form of a trading screen and forwards every user action to a
 * TradeOperationManager that it creates for itself. The form holds buy price, quantity,
 * take-profit and stop-loss inputs, their step buttons and preset choices, and margin and quantity
 * readouts. Clicks, focus changes and text edits become manager calls such as inputChanged,
 * checkBuyPrice, updateProfitLoss and the preset callbacks, and the manager reports back through
 * the TradeOperationListener methods, which write prices, quantities and margins into the form.
 * The buyPriceSelected flag is shared state: while it is true, live price updates leave the price
 * field alone. Integer codes link the two sides: 9001 to 9008 name a field and step direction,
 * 6001 and 6002 name take-profit and stop-loss, and values from 800 are operation types.
 */
package com.ixrelor.trade.view.tradeView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.util.DoubleParseUtils;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.view.tradeView.listener.TradeOperationClickListener;
import com.ixrelor.trade.view.tradeView.listener.TradeOperationListener;
import com.ixrelor.trade.view.tradeView.manager.TradeOperationManager;

/**
 * Operation页面中的View
 */

public class TradeOperationView extends LinearLayout implements View.OnClickListener, TradeOperationListener {

    /**
     * 操作指令的TradeOperationManager
     */
    private TradeOperationManager tradeManager;
    /**
     * This listener is optional and receives the question-mark click and messages; every use
     * checks it for null, so the view works without one.
     */
    private TradeOperationClickListener clickListener;

    private View rootView;
    private TextView buyPriceQuestion;
    private LinearLayout fallOrUpPriceLayout;
    private EditText buyPriceEdit;
    private Button buyPricePlusBtn, buyPriceReduceBtn;
    private RelativeLayout buyPriceFrame;
    private LinearLayout priceTypeLayout;
    private Button nowPriceBtn, otherPriceBtn, marketPriceBtn;
    private TextView pendingPriceRange;
    private LinearLayout buyNumberMenu;
    private EditText buyNumberEdit;
    private Button buyNumberPlusBtn, buyNumberReduceBtn;
    private Button halfNumberBtn, threeNumberBtn, allNumberBtn;


    //余额,总需多少保证金,所有可开多少手
    private TextView holdingMarginText, enableMarginText, enableUseAmountText;
    //止盈止损
    private RelativeLayout stopLossLayout, targetProfitLayout;
    private EditText targetProfitEdit;
    private Button targetProfitPlusBtn, targetProfitReduceBtn;
    private TextView targetScopeExpect, targetPriceRange;
    private EditText stopLossEdit;
    private Button stopLossPlusBtn, stopLossReduceBtn;
    private TextView lossScopeExpect, stopLossPriceRange;
    private View targetLine, entrustAmountLine,stopLossLine;

    /**
     * buyPriceSelected is true while the user controls the buy price, that is, while the field is
     * focused or after a plus or minus step. priceChanged only writes live prices while it is
     * false.
     */
    private boolean buyNumberSelected, buyPriceSelected;

    /**
     * Each of these four getters trims the field's text and passes 0.0 as the fallback to the
     * parser, so an empty field is read through that fallback instead of failing.
     */
    public double getBuyPrice() {
        return DoubleParseUtils.parseDouble(buyPriceEdit.getText().toString().trim(), 0.0);
    }

    public double getBuyNumber() {
        return DoubleParseUtils.parseDouble(buyNumberEdit.getText().toString().trim(), 0.0);
    }

    public double getTargetPrice() {
        return DoubleParseUtils.parseDouble(targetProfitEdit.getText().toString().trim(), 0.0);
    }

    public double getStopLossPrice() {
        return DoubleParseUtils.parseDouble(stopLossEdit.getText().toString().trim(), 0.0);
    }

    public TradeOperationView(Context context) {
        this(context, null);
    }

    public TradeOperationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the form is fully built whether the view is created from
     * code or inflated from XML.
     */
    public TradeOperationView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * init
     */
    private void initView() {
        // The manager must exist before the layout is set up, because initTexts already calls
        // onNowPriceSelected on it through setBuyPriceBtnSelector. Listeners are bound after the
        // initial texts are set, and the root is attached last.
        tradeManager = new TradeOperationManager(this);
        tradeManager.setOperationListener(this);
        inflateLayout();
        initTexts();
        bindListeners();
        this.addView(rootView);
    }

    /**
     * This is the visibility for the plain buy form. The price frame, price presets and quantity
     * menu are shown. The pending-price range, the take-profit and stop-loss blocks and their
     * divider lines are hidden. It runs once during inflation and, being public, can be called
     * again to reset the form.
     */
    public void showDefaultState() {
        pendingPriceRange.setVisibility(View.GONE);
        buyPriceFrame.setVisibility(View.VISIBLE);
        priceTypeLayout.setVisibility(View.VISIBLE);
        buyNumberMenu.setVisibility(View.VISIBLE);
        targetProfitLayout.setVisibility(View.GONE);
        stopLossLayout.setVisibility(View.GONE);
        targetLine.setVisibility(View.GONE);
        stopLossLine.setVisibility(View.GONE);
        entrustAmountLine.setVisibility(View.GONE);
    }

    /**
     * 加载布局
     */
    private void inflateLayout() {
        // The layout is inflated without attaching it, so the match-parent params set next take
        // effect; initView then adds it as the single child.
        rootView = LayoutInflater.from(getContext()).inflate(ResourceIds.layout.view_demotrade_operation, this, false);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        bindViews(rootView);
        showDefaultState();
    }

    /**
     * 绑定View
     *
     * @param rootView rootView
     */
    private void bindViews(View rootView) {
        buyPriceQuestion = (TextView) rootView.findViewById(AppResources.DemoTradeIds.tv_buy_price_question_mark);
        buyPriceFrame = (RelativeLayout) rootView.findViewById(AppResources.DemoTradeIds.rl_entrust_price_frame);
        priceTypeLayout = (LinearLayout) rootView.findViewById(AppResources.DemoTradeIds.ll_price_type);
        fallOrUpPriceLayout = (LinearLayout) rootView.findViewById(AppResources.DemoTradeIds.ll_fall_or_up_price);
        buyPriceEdit = (EditText) rootView.findViewById(AppResources.DemoTradeIds.et_buy_price);
        pendingPriceRange = (TextView) rootView.findViewById(AppResources.DemoTradeIds.tv_pending_price_range);
        buyPricePlusBtn = (Button) rootView.findViewById(AppResources.DemoTradeIds.btn_buy_price_plus);
        buyPriceReduceBtn = (Button) rootView.findViewById(AppResources.DemoTradeIds.btn_buy_price_reduce);
        otherPriceBtn = (Button) rootView.findViewById(AppResources.DemoTradeIds.btn_other_price);
        nowPriceBtn = (Button) rootView.findViewById(AppResources.DemoTradeIds.btn_now_price);
        marketPriceBtn = (Button) rootView.findViewById(AppResources.DemoTradeIds.btn_market_price);
        buyNumberMenu = (LinearLayout) rootView.findViewById(AppResources.DemoTradeIds.ll_buy_number_menu);
        buyNumberEdit = (EditText) rootView.findViewById(AppResources.DemoTradeIds.et_buy_number);
        // Puts the cursor after any text the layout preset in the quantity field.
        buyNumberEdit.setSelection(buyNumberEdit.getText().toString().trim().length());
        buyNumberPlusBtn = (Button) rootView.findViewById(AppResources.DemoTradeIds.btn_buy_number_plus);
        buyNumberReduceBtn = (Button) rootView.findViewById(AppResources.DemoTradeIds.btn_buy_number_reduce);
        halfNumberBtn = (Button) rootView.findViewById(AppResources.DemoTradeIds.btn_buy_number_a_half);
        threeNumberBtn = (Button) rootView.findViewById(AppResources.DemoTradeIds.btn_buy_number_a_three);
        allNumberBtn = (Button) rootView.findViewById(AppResources.DemoTradeIds.btn_buy_number_all);
        holdingMarginText = (TextView) rootView.findViewById(AppResources.DemoTradeIds.tv_holding_margin);
        enableMarginText = (TextView) rootView.findViewById(AppResources.DemoTradeIds.tv_enable_margin);
        enableUseAmountText = (TextView) rootView.findViewById(AppResources.DemoTradeIds.tv_enable_use_amount);
        targetProfitEdit = (EditText) rootView.findViewById(AppResources.DemoTradeIds.et_target_profit_price);
        targetProfitPlusBtn = (Button) rootView.findViewById(AppResources.DemoTradeIds.btn_target_profit_price_plus);
        targetProfitReduceBtn = (Button) rootView.findViewById(AppResources.DemoTradeIds.btn_target_profit_price_reduce);
        targetScopeExpect = (TextView) rootView.findViewById(AppResources.DemoTradeIds.tv_target_scope_expect);
        targetPriceRange = (TextView) rootView.findViewById(AppResources.DemoTradeIds.tv_tp_price_range);
        stopLossEdit = (EditText) rootView.findViewById(AppResources.DemoTradeIds.et_stop_loss_price);
        stopLossPlusBtn = (Button) rootView.findViewById(AppResources.DemoTradeIds.btn_stop_loss_plus);
        stopLossReduceBtn = (Button) rootView.findViewById(AppResources.DemoTradeIds.btn_stop_loss_reduce);
        lossScopeExpect = (TextView) rootView.findViewById(AppResources.DemoTradeIds.tv_loss_scope_expect);
        stopLossPriceRange = (TextView) rootView.findViewById(AppResources.DemoTradeIds.tv_sl_price_range);
        targetProfitLayout = (RelativeLayout) rootView.findViewById(AppResources.DemoTradeIds.rl_target_profit);
        stopLossLayout = (RelativeLayout) rootView.findViewById(AppResources.DemoTradeIds.rl_stop_loss);
        targetLine = rootView.findViewById(AppResources.DemoTradeIds.target_line);
        entrustAmountLine = rootView.findViewById(AppResources.DemoTradeIds.view_entrust_amount);
        stopLossLine = rootView.findViewById(AppResources.DemoTradeIds.stopLoss_line);
    }

    /**
     * 设置默认字
     */
    private void initTexts() {
        // Each readout starts with a "--" placeholder. The margin and available-quantity lines are
        // later replaced through setEnableMargin, setHoldingMargin and showCloseNumber.
        enableMarginText.setText(String.format(getContext().getString(AppResources.DemoTradeStrings.str_can_use_pro_price), "--"));
        holdingMarginText.setText(String.format(getContext().getString(AppResources.DemoTradeStrings.str_all_buy_price), "--"));
        targetScopeExpect.setText(String.format(getContext().getString(AppResources.DemoTradeStrings.str_range_and_estimate_up), "--"));
        lossScopeExpect.setText(String.format(getContext().getString(AppResources.DemoTradeStrings.str_range_and_estimate_loss), "--"));
        enableUseAmountText.setText(String.format(getContext().getString(AppResources.DemoTradeStrings.str_can_close_number), "--"));
        setBuyPriceBtnSelector(false, true, false);//初始默认选择“现价”Btn
    }

    @Override
    public void applyInput(String content, int viewType) {
        switch (viewType) {
            case 9001:
            case 9002:
                buyPriceEdit.setText(content);//买入价格；
                // Moves the cursor to the end of the replaced text so further typing appends.
                buyPriceEdit.setSelection(buyPriceEdit.getText().toString().trim().length());
                break;
            case 9003:
            case 9004:
                buyNumberEdit.setText(content);//买入数量；
                buyNumberEdit.setSelection(buyNumberEdit.getText().toString().trim().length());
                break;
            case 9005:
            case 9006:
                targetProfitEdit.setText(content);//止盈价格；
                // After the take-profit text is replaced, the manager is asked to re-evaluate that
                // side with 6001; the stop-loss branch does the same with 6002.
                notifyManager(6001);
                break;
            case 9007:
            case 9008:
                stopLossEdit.setText(content);//止损价格；
                notifyManager(6002);
                break;
            default:
                break;
        }
    }

    /**
     * showPriceToast();显示Toast
     * <p>
     * priceChanged(String nowPrice);价格变化时更新买入价格；
     */
    @Override
    public void showPriceToast() {//显示价格计算提示
        // The message text comes from a string resource, and nothing is shown when no click
        // listener is set.
        if (clickListener != null) {
            clickListener.onShowMessage(getResources().getString(ResourceIds.string.str_input_entrust_price));
        }
    }

    @Override
    public void priceChanged(String nowPrice) {
        // A live price replaces the field only while the user has not taken control of it. The
        // setText also fires the price watcher, which re-checks price and quantity before the
        // refresh below.
        if (!buyPriceSelected) {
            buyPriceEdit.setText(nowPrice);
            buyPriceEdit.setSelection(buyPriceEdit.getText().toString().trim().length());
        }
        if (tradeManager != null) {
            tradeManager.refreshDisplay();
        }
    }

    @Override
    public void showBuyNumber(String nowPrice) {
        // An empty value becomes "1"; otherwise the number is truncated toward zero, so "3.7"
        // becomes "3" and "-0.5" becomes "0". A non-numeric string makes Double.parseDouble throw
        // NumberFormatException.
        buyNumberEdit.setText(TextUtils.isEmpty(nowPrice) ? "1" : "" + (int) Double.parseDouble(nowPrice));
        buyNumberEdit.setSelection(buyNumberEdit.getText().toString().trim().length());
        if (tradeManager != null) {
            tradeManager.refreshDisplay();
        }
    }

    @Override
    public void onDataRefresh(String netPrice, String totalRate, String interestRate) {

    }

    @Override
    public void setHoldingMargin(double holding) {
        // NumberFormatUtils formats the amount to two decimals, and a yen sign is appended before
        // the result fills the string resource's placeholder.
        holdingMarginText.setText(getResources().getString(AppResources.DemoTradeStrings.str_all_buy_price, NumberFormatUtils.formatDecimal(holding, 2) + "\u00a5"));
    }

    @Override
    public void showCloseNumber(double f) {
        // The update is skipped for operation types 802 and 803 and when there is no manager. The
        // count is concatenated as a double, so 5 displays as "5.0".
        if (tradeManager != null && tradeManager.getOperationType() != 802 && tradeManager.getOperationType() != 803) {
            enableUseAmountText.setText(getResources().getString(ResourceIds.string.str_can_close_number, "" + f));
        }
    }

    @Override
    public void refreshBtnSelectors() {
        // Re-applies the current selection of both preset groups, which repeats the manager
        // callback for whichever button is selected; with nothing selected, no callback runs.
        setBuyPriceBtnSelector(otherPriceBtn.isSelected(), nowPriceBtn.isSelected(), marketPriceBtn.isSelected());
        setBuyNumberBtnSelector(halfNumberBtn.isSelected(), threeNumberBtn.isSelected(), allNumberBtn.isSelected());
    }

    @Override
    public void setEnableMargin(double enable) {
        enableMarginText.setText(getResources().getString(AppResources.DemoTradeStrings.str_can_use_pro_price, NumberFormatUtils.formatDecimal(enable, 2) + "\u00a5"));
    }

    @Override
    public void onDataUpdate(String nowPriceStr, String totalRate, String interestRate) {

    }

    @Override
    public void onPriceUpdate(double enable) {

    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // The question mark, plus, minus and preset buttons share onClick. The price and quantity
        // fields get lambdas for focus and click plus their own watcher. The take-profit and
        // stop-loss fields get a watcher and the shared onClick.
        buyPriceQuestion.setOnClickListener(this);
        fallOrUpPriceLayout.setOnClickListener(this);
        buyPriceEdit.addTextChangedListener(new TradeOperationTextWatcher(buyPriceEdit, TradeOperationTextWatcher.BUY_PRICE));
        buyPriceEdit.setOnFocusChangeListener((view, hasFouce) -> onBuyPriceFocusChange(view, hasFouce));
        buyPriceEdit.setOnClickListener(view -> onBuyPriceClick(view));
        buyPricePlusBtn.setOnClickListener(this);
        buyPriceReduceBtn.setOnClickListener(this);
        otherPriceBtn.setOnClickListener(this);
        nowPriceBtn.setOnClickListener(this);
        marketPriceBtn.setOnClickListener(this);
        buyNumberEdit.addTextChangedListener(new TradeOperationTextWatcher(buyNumberEdit, TradeOperationTextWatcher.BUY_NUMBER));
        buyNumberEdit.setOnFocusChangeListener((view, hasFouce) -> onBuyNumberFocusChange(view, hasFouce));
        buyNumberEdit.setOnClickListener(view -> onBuyNumberClick(view));
        buyNumberPlusBtn.setOnClickListener(this);
        buyNumberReduceBtn.setOnClickListener(this);
        halfNumberBtn.setOnClickListener(this);
        threeNumberBtn.setOnClickListener(this);
        allNumberBtn.setOnClickListener(this);
        targetProfitEdit.addTextChangedListener(new TradeOperationTextWatcher(targetProfitEdit, TradeOperationTextWatcher.TARGET_PROFIT));
        targetProfitEdit.setOnClickListener(this);
        targetProfitPlusBtn.setOnClickListener(this);
        targetProfitReduceBtn.setOnClickListener(this);
        stopLossEdit.addTextChangedListener(new TradeOperationTextWatcher(stopLossEdit, TradeOperationTextWatcher.STOP_LOSS));
        stopLossEdit.setOnClickListener(this);
        stopLossPlusBtn.setOnClickListener(this);
        stopLossReduceBtn.setOnClickListener(this);
    }

    private void onBuyPriceFocusChange(View v, boolean foucs) {
        // Gaining focus hands the price to the user: the presets are cleared and live updates stop
        // until focus leaves.
        if (foucs) {
            buyPriceSelected = true;
            setBuyPriceBtnSelector(false, false, false);
        } else {
            buyPriceSelected = false;
        }
    }

    private void onBuyPriceClick(View view) {
        // A tap on a field that already has focus fires no focus change, so the click handler
        // clears the presets itself.
        buyPriceEdit.setFocusable(true);
        setBuyPriceBtnSelector(false, false, false);
    }

    private void onBuyNumberFocusChange(View v, boolean foucs) {
        // Follows the same pattern as the price field for the quantity presets; buyNumberSelected
        // is tracked the same way.
        if (foucs) {
            buyNumberSelected = true;
            setBuyNumberBtnSelector(false, false, false);
        } else {
            buyNumberSelected = false;
        }
    }

    private void onBuyNumberClick(View view) {
        buyNumberEdit.setFocusable(true);
        setBuyNumberBtnSelector(false, false, false);
    }

    /**
     * 默认控制图标 “问号”点击之后的事情；
     *
     * @param view Button点击的View
     */
    @Override
    public void onClick(View view) {
        // Step buttons send the field's current text with their code to the manager. Preset
        // buttons only change the selection, and setBuyPriceBtnSelector or setBuyNumberBtnSelector
        // forwards the choice.
        if (view == buyPriceQuestion) {
            if (clickListener != null) {
                clickListener.onQuestionMarkClick();
            }
        } else if (view == buyPricePlusBtn) {
            // Focus is cleared before the flag is set because losing focus runs
            // onBuyPriceFocusChange, which sets it to false. In the reverse order, the step would
            // end with live updates re-enabled.
            buyPriceEdit.clearFocus();
            buyPriceEdit.invalidate();
            buyPriceSelected = true;
            setBuyPriceBtnSelector(false, false, false);
            dispatchInput(buyPriceEdit.getText().toString(), 9001);
        } else if (view == buyPriceReduceBtn) {
            buyPriceEdit.clearFocus();
            buyPriceEdit.invalidate();
            buyPriceSelected = true;
            setBuyPriceBtnSelector(false, false, false);
            dispatchInput(buyPriceEdit.getText().toString(), 9002);
        } else if (view == otherPriceBtn) {
            buyPriceEdit.clearFocus();
            buyPriceEdit.invalidate();
            // Choosing a preset price gives control back to live updates, so priceChanged may
            // overwrite the field again.
            buyPriceSelected = false;
            setBuyPriceBtnSelector(true, false, false);
        } else if (view == nowPriceBtn) {
            buyPriceEdit.clearFocus();
            buyPriceEdit.invalidate();
            buyPriceSelected = false;
            setBuyPriceBtnSelector(false, true, false);
        } else if (view == marketPriceBtn) {
            buyPriceEdit.clearFocus();
            buyPriceEdit.invalidate();
            buyPriceSelected = false;
            setBuyPriceBtnSelector(false, false, true);
        } else if (view == buyNumberPlusBtn) {
            // Quantity steps touch no selection flag; they only clear the quantity presets and
            // forward the text.
            buyNumberEdit.clearFocus();
            buyNumberEdit.invalidate();
            setBuyNumberBtnSelector(false, false, false);
            dispatchInput(buyNumberEdit.getText().toString(), 9003);
        } else if (view == buyNumberReduceBtn) {
            buyNumberEdit.clearFocus();
            buyNumberEdit.invalidate();
            setBuyNumberBtnSelector(false, false, false);
            dispatchInput(buyNumberEdit.getText().toString(), 9004);
        } else if (view == halfNumberBtn) {
            buyNumberEdit.clearFocus();
            buyNumberEdit.invalidate();
            setBuyNumberBtnSelector(true, false, false);
        } else if (view == threeNumberBtn) {
            buyNumberEdit.clearFocus();
            buyNumberEdit.invalidate();
            setBuyNumberBtnSelector(false, true, false);
        } else if (view == allNumberBtn) {
            buyNumberEdit.clearFocus();
            buyNumberEdit.invalidate();
            setBuyNumberBtnSelector(false, false, true);
        } else if (view == targetProfitEdit) {

        } else if (view == targetProfitPlusBtn) {
            // Take-profit and stop-loss steps are forwarded without clearing focus or any presets.
            dispatchInput(targetProfitEdit.getText().toString(), 9005);
        } else if (view == targetProfitReduceBtn) {
            dispatchInput(targetProfitEdit.getText().toString(), 9006);
        } else if (view == stopLossEdit) {

        } else if (view == stopLossPlusBtn) {
            dispatchInput(stopLossEdit.getText().toString(), 9007);
        } else if (view == stopLossReduceBtn) {
            dispatchInput(stopLossEdit.getText().toString(), 9008);
        }
    }

    /**
     * 调用TradeOperationManager的inputChanged方法
     *
     * @param editStr  输入Str
     * @param viewType 输入类型
     */
    public void dispatchInput(String editStr, int viewType) {
        // Input is dropped when there is no manager; initView creates one in every constructor,
        // and nothing in this class sets it back to null.
        if (tradeManager != null) {
            tradeManager.inputChanged(editStr, viewType);
        }
    }

    /**
     * 按操作类型切换可用数量与保证金的显示
     *
     * @param operationType 操作类型
     */
    public void setBuyNumberState(int operationType) {
        // Types 800, 801 and 803 show only the available-quantity line, and any other type shows
        // the two margin lines instead.
        switch (operationType) {
            case 800:
            case 801:
            case 803:
                enableUseAmountText.setVisibility(View.VISIBLE);
                holdingMarginText.setVisibility(View.GONE);
                enableMarginText.setVisibility(View.GONE);
                break;
            default:
                enableUseAmountText.setVisibility(View.GONE);
                holdingMarginText.setVisibility(View.VISIBLE);
                enableMarginText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置输入状态
     *
     * @param type 6001:止盈 6002：止损
     */
    public void notifyManager(int type) {
        // Called from applyInput and from the two profit/loss text watchers; it does nothing
        // without a manager.
        if (tradeManager != null) {
            tradeManager.updateProfitLoss(type);
        }
    }

    /**
     * 设置买入价格下面的几个数值(iscorrect)Btn选中和否
     *
     * @param isSelected0 是否被选中
     * @param isSelected1 是否被选中
     * @param isSelected2 是否被选中
     */
    public void setBuyPriceBtnSelector(boolean isSelected0, boolean isSelected1, boolean isSelected2) {
        // All three buttons get their state first, then one manager callback runs per true flag in
        // the order other, now, market. Passing all false just clears the group without notifying
        // the manager.
        otherPriceBtn.setSelected(isSelected0);
        nowPriceBtn.setSelected(isSelected1);
        marketPriceBtn.setSelected(isSelected2);
        if (tradeManager == null) {
            return;
        }
        if (isSelected0) {
            tradeManager.onOtherPriceSelected();
        }
        if (isSelected1) {
            tradeManager.onNowPriceSelected();
        }
        if (isSelected2) {
            tradeManager.onMarketPriceSelected();
        }
    }

    /**
     * 设置买入数量下面的几个数值Button选中和否
     *
     * @param isSelected0 是否被选中
     * @param isSelected1 是否被选中
     * @param isSelected2 是否被选中
     */
    public void setBuyNumberBtnSelector(boolean isSelected0, boolean isSelected1, boolean isSelected2) {
        // Same contract as setBuyPriceBtnSelector, with the callbacks running in the order half,
        // third, all.
        halfNumberBtn.setSelected(isSelected0);
        threeNumberBtn.setSelected(isSelected1);
        allNumberBtn.setSelected(isSelected2);
        if (tradeManager == null) {
            return;
        }
        if (isSelected0) {
            tradeManager.onHalfNumberSelected();
        }
        if (isSelected1) {
            tradeManager.onThirdNumberSelected();
        }
        if (isSelected2) {
            tradeManager.onAllNumberSelected();
        }
    }

    /**
     * 设置ClickListener
     *
     * @param clickListener click
     */
    public void setOnTradeOperationClick(TradeOperationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public TradeOperationManager getTradeOperationManager() {
        return tradeManager;
    }


    public boolean getBuyPriceSelected() {
        return buyPriceSelected;
    }

    /**
     * Passing false lets the next priceChanged overwrite the price field again.
     */
    public void setBuyPriceSelected(boolean buyPriceSelected) {
        this.buyPriceSelected = buyPriceSelected;
    }

    /**
     * One watcher is attached per input field, and watchType selects which manager checks run once
     * its text has changed.
     */
    class TradeOperationTextWatcher implements TextWatcher {
        public static final int BUY_PRICE = 1;
        public static final int BUY_NUMBER = 2;
        public static final int STOP_LOSS = 3;
        public static final int TARGET_PROFIT = 4;

        private int watchType;
        private EditText editText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (watchType) {
                case BUY_PRICE:
                case BUY_NUMBER:
                    break;
                case STOP_LOSS:
                    break;
                case TARGET_PROFIT:
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A price edit runs both the price and the quantity checks before refreshing, while a
            // quantity edit skips the price check.
            if (watchType == BUY_PRICE) {
                if (tradeManager != null) {
                    tradeManager.checkBuyPrice();
                    tradeManager.checkBuyNumber();
                    tradeManager.refreshDisplay();
                }
            } else if (watchType == BUY_NUMBER) {
                if (tradeManager != null) {
                    tradeManager.checkBuyNumber();
                    tradeManager.refreshDisplay();
                }
            } else if (watchType == STOP_LOSS) {
                // Stop-loss and take-profit edits go through notifyManager with 6002 and 6001,
                // which ignores them when there is no manager.
                notifyManager(6002);
            } else if (watchType == TARGET_PROFIT) {
                notifyManager(6001);
            }
        }

        public TradeOperationTextWatcher(EditText editText, int watchType) {
            this.watchType = watchType;
            this.editText = editText;
        }
    }

    public void setEnableState(int state) {
        // Only 800 and 801 show the available-quantity line here; unlike in setBuyNumberState,
        // type 803 falls to the margin lines.
        if (800 == state || 801 == state) {
            enableUseAmountText.setVisibility(VISIBLE);
            holdingMarginText.setVisibility(GONE);
            enableMarginText.setVisibility(GONE);
        } else {
            enableUseAmountText.setVisibility(GONE);
            holdingMarginText.setVisibility(VISIBLE);
            enableMarginText.setVisibility(VISIBLE);
        }
    }

}
