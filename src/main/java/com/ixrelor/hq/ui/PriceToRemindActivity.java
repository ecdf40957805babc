/*
 * Shows one symbol's bid with its change and percent change against yesterday's close, lists that
 * symbol's price reminders, and offers a bottom popup for adding or editing a reminder. initData
 * asks the presenter for the last price. updateLastPrice then requests the reminder list and
 * redraws the header, and tick events with code 2002 write new prices into the stored quote. The
 * popup has four options, each an icon with a text box. Clicking or typing into an option writes
 * the shared fields type, direction and value. onConfirmClick sends those fields as an add or an
 * update, chosen by editMode.
 */
package com.ixrelor.hq.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixrelor.quote.bean.LastPriceInfo;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.dialog.ConfirmDialog;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.base.utils.ToastUtil;
import com.ixrelor.base.utils.filter.DecimalInputFilter;
import com.ixrelor.hq.adapter.PriceRemindAdapter;
import com.ixrelor.hq.bean.PriceRemindInfo;
import com.ixrelor.hq.mvp.presenter.PriceRemindPresenter;
import com.ixrelor.hq.mvp.view.PriceRemindView;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.R2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Route(path = "/hq/price/to/remind",extras = 100)
public class PriceToRemindActivity extends BaseAct<PriceRemindPresenter, AddOptionalPresenter> implements PriceRemindView {

    @BindView(R2.id.c_titlebar)
    TitleView cTitlebar;
    @BindView(R2.id.tv_symbol)
    TextView tvSymbol;
    @BindView(R2.id.tv_symbolcn)
    TextView tvSymbolcn;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_zf)
    TextView tvZf;
    @BindView(R2.id.tv_zd_percent)
    TextView tvZdPercent;
    @BindView(R2.id.tv_empty_tittle)
    TextView tvEmptyTittle;
    @BindView(R2.id.lv_remind_list)
    RecyclerView lv_remind_list;
    @BindView(R2.id.rl_add_price_remind)
    RelativeLayout rlAddPriceRemind;
    /**
     * Filled from the "symbol" extra, both by the injector and again in initView. It keys every
     * presenter request and the quote subscription.
     */
    @Autowired
    String symbol;
    /**
     * Read from the lowercase "symbolcn" extra and shown next to the symbol.
     */
    @Autowired
    String symbolCn;
    PriceRemindAdapter adapter;

    /**
     * The same two span instances are reused on every price redraw, each time attached to a fresh
     * SpannableStringBuilder.
     */
    private  ForegroundColorSpan redSpan = null;
    private  ForegroundColorSpan greenSpan = null;
    /**
     * value, type and direction describe the popup option picked last. type 1 goes with the
     * price-up and price-down boxes and type 2 with the daily-increase and day-fall boxes.
     * direction 0 means up or increase, and 1 means down or fall. value holds that box's raw text.
     */
    private String value;
    /**
     * Decimal places of the quote, set in updateLastPrice and used by the price boxes' input
     * filters. It stays 0 until a quote arrives.
     */
    private int digits;
    private int type = 1;
    private int direction;
    /**
     * Id of the reminder being edited, taken from the clicked row or from the id returned after a
     * save, and sent with updates.
     */
    private String remindId;
    // 1: adding a new reminder, 2: editing an existing one
    private int editMode;
    /**
     * editMode takes MODE_PRICE when the panel opens from the add button and MODE_PERCENT when it
     * opens from a row's edit icon.
     */
    private final int MODE_PRICE = 1;
    private final int MODE_PERCENT = 2;
    /**
     * Latest quote, which tick events update in place. It is null until updateLastPrice receives a
     * non-null value.
     */
    private LastPriceInfo lastPrice;

    private PopupWindow popWindow;
    private View popView;

    private Button btnCancel;
    private Button btnConfirm;
    private ImageView ivPriceUp;
    private ImageView ivPriceDown;
    private ImageView ivDailyIncrease;
    private ImageView ivDayFall;
    private EditText etPriceUp;
    private EditText etPriceDown;
    private EditText etDailyIncrease;
    private EditText etDayFall;


    @Override
    protected int getLayoutId() {
        return HqResources.layout.activity_price_to_remind;
    }

    @Override
    protected void initView() {
        // Reads the extras directly as well, and calls finish when either one is empty.
        symbol = getIntent().getStringExtra("symbol");
        symbolCn = getIntent().getStringExtra("symbolcn");
        if (TextUtils.isEmpty(symbol)||TextUtils.isEmpty(symbolCn)){
            finish();
        }
        redSpan = new ForegroundColorSpan(getResources().getColor(HqResources.color.red_tag_color));
        greenSpan = new ForegroundColorSpan(getResources().getColor(HqResources.color.green_tag_color));
        lv_remind_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PriceRemindAdapter();
        lv_remind_list.setAdapter(adapter);
        // Creates the popup and its views. Every popup handler below reads the fields set here.
        initPopup();
    }

    @Override
    protected void initData() {
        tvSymbol.setText(symbol);
        tvSymbolcn.setText(symbolCn);
        // The answer arrives in updateLastPrice, which also triggers the reminder-list request.
        presenter.requestLastPrice(symbol);

    }

    @Override
    protected void initListener() {

        // Only index 0 of the title bar does anything, and it closes the screen.
        cTitlebar.setOnTitleViewOnClickListener(index -> handleTitleClick(index));

        adapter.setOnItemChildClickListener((adapter, view, position) -> handleItemClick(adapter, view, position));

        rlAddPriceRemind.setOnClickListener(this::showAddPanel);

    }

    private void handleTitleClick(int index) {
        if (index == 0) {
            finish();
        }
    }

    /**
     * Delete asks for confirmation, then sends the row's id with the symbol. Edit fills the
     * matching popup box from the row and opens the panel in edit mode.
     */
    private void handleItemClick(BaseRecyclerAdapter adapter, final View view, final int position) {
        int id = view.getId();
        if (id == HqResources.id.iv_del) {
            new ConfirmDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("你确定要删除该条提醒")
                    .setListener(new ConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            // The row is fetched by position again at confirm time, through the
                            // activity's adapter field rather than the lambda parameter.
                            presenter.deleteRemind(((PriceRemindInfo) (PriceToRemindActivity.this.adapter.getData().get(position))).getId(), symbol);
                        }
                    })
                    .build()
                    .show();
        } else if (id == HqResources.id.iv_edit) {
            clearInputs();

            PriceRemindInfo info = (PriceRemindInfo) this.adapter.getData().get(position);
            remindId = info.getId();
            direction = info.getDirection();
            type = info.getType();
            // String concatenation turns the stored number into text, so 10.5 becomes "10.5".
            value = info.getValue() + "";

            // For type 1 or 2 with direction 0 or 1, exactly one of the four checks matches; any
            // other pair fills no box. setText fires that box's watcher, which re-runs its select
            // method and sets type, direction and value again from the text.
            if (info.getType() == 1 && info.getDirection() == 0) {
                etPriceUp.setText(value);
                focusAndSelectEnd(etPriceUp);
                highlightSelected(ivPriceUp);
            }

            if (info.getType() == 1 && info.getDirection() == 1) {
                etPriceDown.setText(value);
                focusAndSelectEnd(etPriceDown);
                highlightSelected(ivPriceDown);
            }
            if (info.getType() == 2 && info.getDirection() == 0) {
                etDailyIncrease.setText(value);
                focusAndSelectEnd(etDailyIncrease);
                highlightSelected(ivDailyIncrease);
            }
            if (info.getType() == 2 && info.getDirection() == 1) {
                etDayFall.setText(value);
                focusAndSelectEnd(etDayFall);
                highlightSelected(ivDayFall);
            }

            // Edit mode is set only when the panel is not already open. If it is open, the earlier
            // mode stays.
            if (!popWindow.isShowing()) {
                editMode = MODE_PERCENT;
                popWindow.showAtLocation((View) findViewById(HqResources.id.ll_baseinfo), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Puts the cursor after the last character, so for "10.5" the selection moves to position 4.
     */
    void focusAndSelectEnd(EditText textBox) {
        textBox.requestFocus();
        textBox.setSelection(textBox.getText().toString().length());
    }

    /**
     * Opens the emptied panel in add mode with price-up highlighted. A click while the panel is
     * showing does nothing.
     */
    private void showAddPanel(View v) {
        if (!popWindow.isShowing()) {
            editMode = MODE_PRICE;
            clearInputs();
            highlightSelected(ivPriceUp);
            popWindow.showAtLocation((View) findViewById(HqResources.id.ll_baseinfo), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void updateLastPrice(LastPriceInfo lastPriceInfo) {
        if (presenter != null) {
            presenter.requestRemindList(symbol);
        }
        if (lastPriceInfo == null) {
            return;
        }
        lastPrice = lastPriceInfo;
        try {
            // The price shown is the bid, and the change is bid minus yesterday's close. Take bid
            // 10.50, close 10.00 and 2 digits: the change shows as 0.50, the percent is 0.50 * 100
            // / 10.00 = 5 before formatting, and both turn red.
            double newPrice = lastPriceInfo.getBid();

            digits = lastPriceInfo.getDigits();

            updatePriceText(newPrice,lastPrice.getDigits());

            if (newPrice != 0 && lastPriceInfo.getBid() != 0) {
                double dou = newPrice - lastPriceInfo.getYesterdayClose();

                tvZf.setText("" + NumberFormatUtils.formatDecimal(dou,lastPrice.getDigits()));

                tvZdPercent.setText(NumberFormatUtils.format(dou * 100 / lastPriceInfo.getYesterdayClose()) + "%");

                if (dou > 0) {
                    tvZf.setTextColor(getResources().getColor(HqResources.color.red_tag_color));
                    tvZdPercent.setTextColor(getResources().getColor(HqResources.color.red_tag_color));
                } else if (dou < 0) {
                    tvZf.setTextColor(getResources().getColor(HqResources.color.green_tag_color));
                    tvZdPercent.setTextColor(getResources().getColor(HqResources.color.green_tag_color));
                } else {
                    tvZf.setTextColor(getResources().getColor(HqResources.color.text_non_import));
                    tvZdPercent.setTextColor(getResources().getColor(HqResources.color.text_non_import));
                }



            } else {
                // A zero bid shows placeholders in both change fields.
                tvZf.setText("-.-");
                tvZdPercent.setText("-.-");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(EventMessage message) {
        super.onEvent(message);
        // Events with code 2002 carry a List<TickInfo>. Other codes are handled only by the base
        // class.
        switch (message.getCode()) {
            case 2002:
                if (message.getData() == null) {
                    return;
                }
                if (lastPrice != null) {
                    List<TickInfo> infos = (List<TickInfo>) message.getData();
                    // 看订阅列表是否有该商品数据

                    for (TickInfo tickInfo : infos) {
                        // Only ticks for the stored symbol change lastPrice, and a tick with a
                        // null close keeps the previous close. The redraw below runs once for each
                        // tick in the batch.
                        if (tickInfo.getSymbol().equals(lastPrice.getSymbol())) {
                            lastPrice.setLastPrice(tickInfo.getLastPrice());
                        }
                        if (tickInfo.getSymbol().equals(lastPrice.getSymbol()) && tickInfo.getYesterdayClose()!=null){
                            lastPrice.setYesterdayClose(tickInfo.getYesterdayClose());
                        }
                        updateLastPrice(lastPrice);
                    }
                }
                break;
        }
    }

    /**
     * A non-positive price shows a placeholder. Otherwise only the last character of the formatted
     * price is colored: red above yesterday's close and green below it. For "10.50" over a close
     * of 10.00, only the final "0" is red.
     */
    private void updatePriceText(double newPrice,int digits) {
        if (newPrice<=0) {
            tvPrice.setText("-.-");
        }else if (newPrice == 0 || newPrice == 0) {
            tvPrice.setText("-.-");
        } else {
            String priceText = NumberFormatUtils.formatDecimal(newPrice,digits);
            tvPrice.setText(priceText);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(priceText);
            // Without a stored quote the change stays 0, and the text keeps its default color.
            double dou = 0;
            if (lastPrice!=null){
               dou = newPrice - lastPrice.getYesterdayClose();
            }

            if (dou > 0) {
                stringBuilder.setSpan(redSpan, priceText.length() - 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (dou < 0) {
                stringBuilder.setSpan(greenSpan, priceText.length() - 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvPrice.setText(stringBuilder);
        }
    }

    @Override
    public void onRemindSaved(String id) {
        this.remindId = id;
        showMessage("设置提醒成功");
        presenter.refreshRemindState();

        if (popWindow.isShowing()) {
            popWindow.dismiss();
        }

        clearInputs();
        presenter.requestRemindList(symbol);
    }

    @Override
    public void showRemindList(List<PriceRemindInfo> list) {
        adapter.setNewData(list);
    }

    @Override
    public void onRemindUpdated() {
        if (popWindow.isShowing()) {
            popWindow.dismiss();
        }
        presenter.requestRemindList(symbol);
    }

    @Override
    public void onPriceRefresh() {
        presenter.requestRemindList(symbol);
    }

    /**
     * Setting each box's text fires its watcher, so the select methods run in this order. The last
     * one, day fall, leaves type 2, direction 1 and an empty value.
     */
    void clearInputs() {
        etPriceUp.setText("");
        etPriceDown.setText("");
        etDailyIncrease.setText("");
        etDayFall.setText("");
    }

    /**
     * Builds the panel once: a full-width popup that takes focus and closes on an outside tap,
     * with one watcher and one click handler per option.
     */
    @SuppressLint("WrongConstant")
    private void initPopup() {
        popView = LayoutInflater.from(context).inflate(HqResources.layout.pop_add_price_remind, null);
        popWindow = new PopupWindow(popView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // PopupWindow keeps only the soft input mode set last, so the popup resizes for the
        // keyboard.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A non-null background lets outside touches dismiss the popup.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setAnimationStyle(HqResources.style.x_dialog);

        btnCancel = (Button) popView.findViewById(HqResources.id.btn_cancel);
        btnConfirm = (Button) popView.findViewById(HqResources.id.btn_true);

        ivPriceUp = (ImageView) popView.findViewById(HqResources.id.iv_price_up);
        ivPriceDown = (ImageView) popView.findViewById(HqResources.id.iv_price_down);
        ivDailyIncrease = (ImageView) popView.findViewById(HqResources.id.iv_daily_increases);
        ivDayFall = (ImageView) popView.findViewById(HqResources.id.iv_day_fall);

        ivPriceUp.setOnClickListener(this::onPriceUpClick);
        ivPriceDown.setOnClickListener(this::onPriceDownClick);
        ivDailyIncrease.setOnClickListener(this::onDailyIncreaseClick);
        ivDayFall.setOnClickListener(this::onDayFallClick);

        etDailyIncrease = (EditText) popView.findViewById(HqResources.id.et_daily_increases);
        etDayFall = (EditText) popView.findViewById(HqResources.id.et_day_fall);
        etPriceUp = (EditText) popView.findViewById(HqResources.id.et_price_up);
        etPriceDown = (EditText) popView.findViewById(HqResources.id.et_price_down);

        etPriceUp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes a maximum of 100000000 and the quote's current digits to a new filter
                // after every change. Typing also selects this option.
                setInputFilter(etPriceUp, 100000000, digits);

                selectPriceUp();

            }
        });

        etPriceDown.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setInputFilter(etPriceDown, 100000000, digits);
                selectPriceDown();

            }
        });

        etDailyIncrease.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The percent boxes use a fixed maximum of 1000 and 2 decimals, whatever the quote
                // is.
                setInputFilter(etDailyIncrease, 1000, 2);
                selectDailyIncrease();


            }
        });

        etDayFall.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setInputFilter(etDayFall, 1000, 2);
                selectDayFall();
            }
        });

        btnCancel.setOnClickListener(this::onCancelClick);
        btnConfirm.setOnClickListener(this::onConfirmClick);
    }


    private void onPriceUpClick(View v) {
        selectPriceUp();
    }

    private void onPriceDownClick(View v) {
        selectPriceDown();
    }

    private void onDailyIncreaseClick(View v) {

        selectDailyIncrease();


    }

    private void onDayFallClick(View v) {
        selectDayFall();

    }

    private void onCancelClick(View v) {
        popWindow.dismiss();
    }

    /**
     * Acts on the option selected last. Empty text is refused, add mode sends a new reminder, and
     * edit mode refuses zero and sends an update with remindId. For example, "0.00" in edit mode
     * parses to 0 and is rejected. The panel stays open here; only the saved callbacks close it.
     */
    private void onConfirmClick(View v) {
        if (TextUtils.isEmpty(value)) {
            ToastUtil.show("设置提醒相数值不能为空");
            return;
        }
        if (type == 1) {
            NumberFormatUtils.formatText(value, digits);
        }
        if (editMode == MODE_PRICE) {
            presenter.addRemind(symbol, type, direction, value);
        }

        if (editMode == MODE_PERCENT) {
            double percent = Double.parseDouble(value);
            if (percent == 0) {
                ToastUtil.show("涨跌幅不能设置为0");
                return;
            }
            presenter.updateRemind(symbol, type, direction, remindId, value);
        }
    }

    /**
     * Each select method highlights its own icon and writes the shared type, direction and value
     * from its own box.
     */
    void selectDayFall() {
        highlightSelected(ivDayFall);
        type = 2;
        direction = 1;
        value = etDayFall.getText().toString();
    }

    void selectPriceDown() {
        highlightSelected(ivPriceDown);
        type = 1;
        direction = 1;
        value = etPriceDown.getText().toString();
    }

    void selectPriceUp() {
        highlightSelected(ivPriceUp);
        type = 1;
        direction = 0;
        value = etPriceUp.getText().toString();
    }

    void selectDailyIncrease() {
        highlightSelected(ivDailyIncrease);
        type = 2;
        direction = 0;
        value = etDailyIncrease.getText().toString();
    }

    /**
     * Resets all four icons to unselected and then marks the given one, so at most one looks
     * selected.
     */
    void highlightSelected(ImageView iv) {
        ivPriceUp.setImageResource(HqResources.mipmap.ic_account_unselected);
        ivPriceDown.setImageResource(HqResources.mipmap.ic_account_unselected);
        ivDailyIncrease.setImageResource(HqResources.mipmap.ic_account_unselected);
        ivDayFall.setImageResource(HqResources.mipmap.ic_account_unselected);

        iv.setImageResource(HqResources.mipmap.ic_account_be_selected);
    }

    /**
     * Collects subscribed symbols. The HashSet stops repeated calls from adding the same symbol
     * twice.
     */
    private Set<String> symbolSet = new HashSet<>();

    /**
     * setFilters replaces every filter on the box, including any length limit set in the layout.
     */
    void setInputFilter(EditText editText, double lessThen, int digits) {
        DecimalInputFilter filter = new DecimalInputFilter();
        filter.setDigits(digits);
        filter.setMaxValue(lessThen);
        InputFilter[] filters = {filter};
        editText.setFilters(filters);
    }

    @Override
    public void subscribeQuote() {
        if (presenter == null) {
            return;
        }
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        symbolSet.add(symbol);
        if (symbolSet.isEmpty()) return;
        RequestManager.getInstance().send(2, JSON.toJSONString(symbolSet));
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
