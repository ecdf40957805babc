/*
 * Shows a list of tradable products, each row with two buttons that start opening a position, and
 * gates those buttons on a stored login. A button click reads the user name saved under
 * "weipan_info"; if it is empty a toast asks the user to log in, if SharePrefConfig reports the
 * login has timed out a password dialog opens, and otherwise trade() starts
 * WeiPanBuildPositionActivity. The password dialog is built once and reused. Its login button
 * sends WeiPanLoginRequest, and a successful reply stores the tokens, starts the refresh service
 * and broadcasts "login". The click and dialog paths use the static WeiPanMainActivity.mInstance
 * as their context, so that field must be set before any row is clicked.
 */
package cn.brirevio.artist.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirevio.artist.R;
import cn.brirevio.artist.component.WeiPanLoginRefreshSerivice;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.weipan.Product;
import cn.brirevio.artist.data.weipan.TokenData;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanLoginRequest;
import cn.brirevio.artist.ui.weipan.WeiPanBuildPositionActivity;
import cn.brirevio.artist.ui.weipan.WeiPanMainActivity;
import cn.brirevio.artist.ui.weipan.WeiPanforgetPwdActivity;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.utils.SharePrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 维盘网上交易页面的显示数据
 */
public class WeiPanTradeProductAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Backing list for the rows; the constructor and setItems copy the given elements in, so later
     * changes to the caller's list do not reach the adapter.
     */
    private List<Product> items = new ArrayList<Product>(10);
    private Context context;
    /**
     * Read when a button is clicked, not when the row is drawn, so a price set after the rows are
     * shown still reaches the next trade; it stays null until setLatestPrice is called.
     */
    private String latestPrice;

    /**
     * Created on the first login timeout and kept for later timeouts; the listeners inside its
     * view refer to this field to dismiss it.
     */
    private Dialog putPwdDilog;
    private String access_token;

    public WeiPanTradeProductAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public WeiPanTradeProductAdapter(Context context, List<Product> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);

        if (datas != null) {
            items.addAll(datas);
        }

    }

    /**
     * With isClear true the list is replaced, and with false the new data is appended; a null list
     * with isClear true just empties the adapter. The list view is notified in every case.
     */
    public void setItems(List<Product> datas, boolean isClear) {
        if (isClear) {
            items.clear();
        }

        if (datas != null) {
            items.addAll(datas);
        }

        notifyDataSetChanged();
    }

    public String getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(String latestPrice) {
        this.latestPrice = latestPrice;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Product getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever setItems changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = mInflater.inflate(R.layout.item_weipan_trade, null);

            holder.mProductName = (TextView) view.findViewById(R.id.productName);
            holder.mUnitPrice = (TextView) view.findViewById(R.id.unitPrice);
            holder.mSpecifications = (TextView) view.findViewById(R.id.specifications);
            holder.mTradeUp = (Button) view.findViewById(R.id.trade_up);
            holder.mFloatProfit = (TextView) view.findViewById(R.id.floatProfit);
            holder.mTradeDown = (Button) view.findViewById(R.id.trade_down);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Final so the click listeners below capture this row's product; because the listeners are
        // set again on every bind, a recycled row trades the product it now shows.
        final Product mProduct = getItem(position);

        holder.mProductName.setText(mProduct.getProductName());
        holder.mUnitPrice.setText(mProduct.getUnitPrice());
        holder.mSpecifications.setText(mProduct.getSpecifications());
        holder.mFloatProfit.setText(mProduct.getFloatProfit()); // 浮动盈亏

        holder.mTradeUp.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String phoneNum =
                        SharePrefUtils.getString(WeiPanMainActivity.mInstance, "weipan_info", "user_name");
                if (TextUtils.isEmpty(phoneNum)) {
                    Toast.makeText(context, "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
                } else {
                    if (SharePrefConfig.isWeiPanLoginTimeOut(WeiPanMainActivity.mInstance)) {
                        liquidateDilog(); // 登录超时
                    } else {
                        // Type 1 marks the up button here and type 2 marks the down button below,
                        // and the value goes into the "type" extra.
                        trade(1, mProduct, getLatestPrice());
                    }
                }
            }
        });

        holder.mTradeDown.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String phoneNum =
                        SharePrefUtils.getString(WeiPanMainActivity.mInstance, "weipan_info", "user_name");
                if (TextUtils.isEmpty(phoneNum)) {
                    Toast.makeText(context, "您还没有登录，请登录", Toast.LENGTH_SHORT).show();
                } else {
                    if (SharePrefConfig.isWeiPanLoginTimeOut(WeiPanMainActivity.mInstance)) {
                        liquidateDilog(); // 登录超时
                    } else {
                        trade(2, mProduct, getLatestPrice());
                    }
                }
            }
        });

        return view;
    }

    /**
     * The setup block runs only while the field is null, so the dialog is built, shown and sized
     * once; later calls only show it again if it is hidden.
     */
    public void liquidateDilog() {
        if (putPwdDilog == null) {
            putPwdDilog = new Dialog(WeiPanMainActivity.mInstance, R.style.Cus_dialog);
            putPwdDilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            putPwdDilog.show();
            putPwdDilog.setCancelable(false);
            View view = initDialogView();
            putPwdDilog.getWindow().setContentView(view);
            // The dialog takes eleven twelfths of the window width, for example 990 pixels on a
            // 1080-pixel-wide window, and wraps its content in height.
            putPwdDilog.getWindow().setLayout((DispalyUtils.getWindowWidth(WeiPanMainActivity.mInstance) * 11) / 12,
                    LayoutParams.WRAP_CONTENT);
        }
        if (!putPwdDilog.isShowing()) {
            putPwdDilog.show();
        }

        // Replaced on every call; the back key dismisses the dialog and consumes the event, and
        // any other key returns false so it is handled as usual.
        putPwdDilog.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean flag = false;
                // 返回键关闭对话框
                if (keyCode == 4) {
                    putPwdDilog.dismiss();
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**
     * Inflates the password layout and wires its three actions: the forget-password link opens
     * WeiPanforgetPwdActivity and closes the dialog, the close icon only closes it, and the login
     * button passes the trimmed password to login().
     */
    private View initDialogView() {
        View putPwdView = LayoutInflater.from(WeiPanMainActivity.mInstance).inflate(R.layout.weipan_put_pwd, null);
        final EditText etLoginPwd = (EditText) putPwdView.findViewById(R.id.etLoginPwd); // 登录密码
        TextView tvForgetPwd = (TextView) putPwdView.findViewById(R.id.tvForgetPwd); // 忘记密码
        Button btnLogin = (Button) putPwdView.findViewById(R.id.btnLogin); // 登录
        tvForgetPwd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WeiPanforgetPwdActivity.class));
                putPwdDilog.dismiss();
            }
        });

        ImageView iv_close = (ImageView) putPwdView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                putPwdDilog.dismiss();
            }
        });

        btnLogin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String loginPwd = etLoginPwd.getText().toString().trim();
                // The field is cleared before the request starts, so the reused dialog opens empty
                // next time whatever the outcome.
                etLoginPwd.setText("");
                login(loginPwd);
            }
        });
        return putPwdView;
    }

    private void login(String loginPwd) {
        // The phone number comes from the same "weipan_info" entry that the click handlers check,
        // read here through the adapter's own context.
        String phoneNum =
                SharePrefUtils.getString(context, "weipan_info", "user_name");
        // A password that is empty after trimming only shows a toast and sends no request.
        if (TextUtils.isEmpty(loginPwd)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {

            WeiPanLoginRequest request = new WeiPanLoginRequest(context, phoneNum, loginPwd);
            request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

                @Override
                public void onRequestSuccess(Object response) {
                    /* 解析token，并保存 */
                    TokenData mTokenData = (TokenData) response;
                    // A reply with a non-empty access token saves both tokens, starts
                    // WeiPanLoginRefreshSerivice, closes the dialog and sends the "login"
                    // broadcast. An empty access token only closes the dialog, and a null reply
                    // leaves it open.
                    if (mTokenData != null) {
                        if (!TextUtils.isEmpty(mTokenData.getAccess_token())) {
                            SharePrefConfig.saveWeiPanInfo(context, mTokenData.getAccess_token(),
                                    mTokenData.getRefresh_token());//保存access_token，refresh_token
                            Intent intent = new Intent(context, WeiPanLoginRefreshSerivice.class);
                            context.startService(intent);//开启刷新服务
                            putPwdDilog.dismiss();
                            context.sendBroadcast(new Intent("login"));//登录成功后发送广播
                        } else {
                            putPwdDilog.dismiss();
                        }
                    }
                }

                // Errors are ignored, so the dialog stays open with a cleared password field.
                @Override
                public void onRequestError() {

                }
            });
            request.action();
        }
    }

    /**
     * Packs the direction type, the latest price (possibly null) and the Serializable product into
     * one Bundle for the build-position screen.
     */
    private void trade(int type, Product mProduct, String latestPrice) {
        Intent intent = new Intent(context, WeiPanBuildPositionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("latestPrice", latestPrice);
        bundle.putSerializable("product", mProduct);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    class ViewHolder {
        TextView mProductName; // 产品名称
        TextView mUnitPrice; // 单价
        TextView mSpecifications; // 规格
        TextView mFloatProfit; // 浮动盈亏

        Button mTradeUp;
        Button mTradeDown;
    }
}
