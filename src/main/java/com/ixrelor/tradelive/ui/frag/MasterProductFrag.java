/*
 * Lets the user pick a master product and an optional coupon, shows the amount payable and submits
 * an order. The arguments give the product type and its name, and both go with presenter calls.
 * Products load in initData, and the first one is preselected. Each product change recomputes the
 * amount and requests that product's detail. Coupons are filtered to status 1 before display, and
 * a created order leads to the pay route, started for a result.
 */
package com.ixrelor.tradelive.ui.frag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.tradelive.R2;
import com.ixrelor.tradelive.TradeliveRes;
import com.ixrelor.tradelive.adapter.MasterCouponAdapter;
import com.ixrelor.tradelive.adapter.MasterProductAdapter;
import com.ixrelor.tradelive.bean.MasterMemberCouponInfo;
import com.ixrelor.tradelive.bean.MasterOrderInfo;
import com.ixrelor.tradelive.bean.MasterProductInfo;
import com.ixrelor.tradelive.mvp.TradeLiveModel;
import com.ixrelor.tradelive.mvp.presenter.MasterProductContract;
import com.ixrelor.tradelive.mvp.view.MasterProductView;

import io.reactivex.Observable;

import java.util.Iterator;
import java.util.List;

public class MasterProductFrag extends BaseFrag<MasterProductContract, TradeLiveModel> implements MasterProductView {

    public static final String ARG_PRODUCT_TYPE="product_type";
    public static final String ARG_PRODUCT_TYPE_NAME="product_type_name";
    /**
     * initView fills these from the arguments; until then they hold 0 and "".
     */
    public int productType=0;
    public String productTypeName="";

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tv_amount_payable)
    TextView tvAmountPayable;
    @BindView(R2.id.tv_master_product_desc)
    TextView tvMasterProductDesc;

    @BindView(R2.id.coupons)
    TextView coupons;

    @BindView(R2.id.couponsRecyclerView)
    RecyclerView couponsRecyclerView;
    @BindView(R2.id.btnSubmit)
    Button btnSubmit;

    private MasterProductAdapter productAdapter;
    /**
     * Null until products arrive or one is tapped; updateAmount and requestProductDetail do
     * nothing while it is null.
     */
    private MasterProductInfo selectedProduct;

    private MasterCouponAdapter couponAdapter;
    /**
     * Null means no coupon, and createOrder receives it as is.
     */
    private MasterMemberCouponInfo selectedCoupon;

    public static MasterProductFrag newInstance(int productType,String productTypeName) {
        MasterProductFrag instance = new MasterProductFrag();
        Bundle arg = new Bundle();
        arg.putInt(ARG_PRODUCT_TYPE,productType);
        arg.putString(ARG_PRODUCT_TYPE_NAME,productTypeName);

        instance.setArguments(arg);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return TradeliveRes.layout.frag_master_product_desc;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Products scroll sideways and coupons scroll vertically.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        couponsRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        productType = getArguments().getInt(ARG_PRODUCT_TYPE);
        productTypeName = getArguments().getString(ARG_PRODUCT_TYPE_NAME);
    }

    @Override
    protected void initData() {
        productAdapter = new MasterProductAdapter();
        recyclerView.setAdapter(productAdapter);

        couponAdapter=new MasterCouponAdapter();
        couponsRecyclerView.setAdapter(couponAdapter);

        // The adapters must exist before this call, and before initListener registers clicks on
        // them.
        presenter.loadProducts(productTypeName,productType);
    }

    @Override
    protected void initListener() {
        // The casts fix which listener interface each lambda implements.
        productAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter,view,position)->onProductSelected(adapter,view,position));
        couponAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener)(adapter,view,position)->onCouponSelected(adapter,view,position));

        btnSubmit.setOnClickListener(view -> onSubmitClick(view));
    }

    private void onProductSelected(BaseRecyclerAdapter adapter,View view, int position) {
        productAdapter.setSelectedPosition(position);
        // Reads the product from the clicked adapter's data at the tapped position.
        selectedProduct = (MasterProductInfo) adapter.getData().get(position);
        updateAmount();
        requestProductDetail();
    }

    private void onCouponSelected(BaseRecyclerAdapter adapter,View view,int position) {
        couponAdapter.setSelectedPosition(position);

        selectedCoupon= (MasterMemberCouponInfo) (adapter.getData().get(position));

        updateAmount();
    }

    /**
     * 更新支付金额
     */
    private void updateAmount(){
        if (selectedProduct == null){
            return;
        }
        // Coupon type 2 scales the price by coupon_val / 10, so price 100 with value 8 gives 80.
        // Type 1 subtracts, so 100 minus 20 gives 80. Any other type leaves the amount at 0.
        double amount = 0;
        if (selectedCoupon != null){
            if (selectedCoupon.getCoupon_type() == 2){
                amount=selectedProduct.getCurrent_price()*(selectedCoupon.getCoupon_val()/10.0);
            }else if (selectedCoupon.getCoupon_type() == 1){
                amount=selectedProduct.getCurrent_price()-selectedCoupon.getCoupon_val();
            }
        }else{
            amount=selectedProduct.getCurrent_price();
        }
        tvAmountPayable.setText(NumberFormatUtils.formatAmount(amount));
    }
    private void onSubmitClick(View view) {
        // The coupon is optional; without a selected product, no order is sent.
        if (view == btnSubmit && selectedProduct != null) {
            presenter.createOrder(productTypeName,selectedProduct.getProduct_evkey(),selectedCoupon);
        }
    }

    @Override
    public void showProducts(List<MasterProductInfo> datas) {
        // With an empty list, selectedProduct keeps its earlier value.
        if (!datas.isEmpty()) {
            // Marks the first product as selected in its data, so the adapter draws it as chosen.
            datas.get(0).isSelected = true;
            selectedProduct = datas.get(0);
        }
        productAdapter.setNewData(datas);
        updateAmount();
        requestProductDetail();
    }

    @Override
    public void showCoupons(List<MasterMemberCouponInfo> datas) {

        if ((datas==null)||datas.isEmpty()){
            // With no coupons, shows the empty text and hides the list.
            coupons.setText(getResources().getString(TradeliveRes.string.str_no_coupons));
            couponsRecyclerView.setVisibility(View.GONE);

            return;
        }

        //过滤掉不可用的券
        RxSchedulers.applySchedulers(Observable.just(datas).flatMap(couponInfos -> {
            // Walks the list with its iterator and removes, in place, each coupon whose status is
            // not 1.
            for(Iterator<MasterMemberCouponInfo> iterator=couponInfos.iterator();iterator.hasNext();){
                MasterMemberCouponInfo couponInfo=iterator.next();
                if (couponInfo.getStatus()!=1){
                    iterator.remove();
                }
            }
            return Observable.just(couponInfos);
        })).subscribe((couponInfos)->{
            // Passes the adapter datas, which is the same list object the filter just changed.
            couponAdapter.setNewData(datas);
            couponsRecyclerView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void navigateToPay(MasterOrderInfo orderInfo) {
        // Opens the pay screen with the order under "MasterOrderInfo" and expects a result for
        // requestCode.
        buildRoute("/tradelive/pay")
                .withParcelable("MasterOrderInfo", orderInfo)
                .navigation(activity, requestCode);
    }

    public void requestProductDetail() {
        if (selectedProduct == null) {
            return;
        }
        presenter.loadProductDetail(productTypeName,selectedProduct.getProduct_evkey());
    }

    /**
     * Null until a product is loaded or chosen.
     */
    public MasterProductInfo getSelectedProduct() {
        return selectedProduct;
    }

}
