/*
 * Displays one order's detail, fetched by ticket, and keeps it current by polling. initData takes
 * the ticket from a notification click's custom JSON, falling back to the launching intent's
 * "ticket" extra. loadData then shows a progress dialog and sends a DetailLiveOrderDataRequest.
 * Its success callback fills the text views and posts the shared runnable for five minutes later,
 * and that runnable calls loadData again, so each success schedules the next load. The refresh
 * button restarts its spin, cancels the queued run and loads at once, and onDestroy removes the
 * queued run.
 */
package cn.brirevio.artist.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.deal.DetailLiveOrderData;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.deal.DetailLiveOrderDataRequest;
import cn.brirevio.artist.utils.LogoUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.dialog.CustomProgress;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONObject;

public class DealLiveOrderDetailActivity extends BaseActivity{
	
	/**
	 * 5 × 60 × 1000 = 300,000 ms, the five-minute gap between a successful load and the automatic
	 * reload it schedules.
	 */
	public static final long TIME_INTERVAL = 5 * 60 * 1000;
	
	private CustomProgress mCustomProgress;
	private TextView mProductName;
	private TextView mProductPrice;
	private TextView mOpentime;
	private TextView mzhiying;
	private TextView mzhisun;
	private TextView myingkui;
	private TextView mopenprice;
	private TextView mtype;
	private TextView mchicangnum;
	private ImageView mBack;
	private ImageView mRefresh;
	private Animation mAnimation;
	
	private DetailLiveOrderData mDetailOpenData;
	/**
	 * Identifies the order; set by initData and passed to every request, including timed reloads.
	 */
	private String ticket;
	private ImageView mBottonImg;
	
	/**
	 * Bound to the looper of the thread constructing the activity, the main thread for
	 * framework-created activities, so posted reloads run there and may touch views.
	 */
	Handler handler = new Handler();
	
	/**
	 * One shared instance is both posted and removed; removeCallbacks matches by this reference,
	 * so posting a fresh Runnable elsewhere would leave it uncancelled.
	 */
	Runnable runnable  = new Runnable() {  
		   
        @Override  
        public void run() {  
        	loadData();
        }  
          
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Created up front; showProgress rebuilds it only if this is still null.
		mCustomProgress = CustomProgress.createProgressDialog(this, null);
		setContentView(R.layout.activity_deal_live_detail_order);
	}
	
	@Override
    public void onPause() {
        super.onPause();
        // Only the dialog is dismissed; a queued reload stays in the handler and can still run
        // while the screen is paused.
        if (mCustomProgress != null) {
            mCustomProgress.dismiss();
        }
    }
	
    public void showProgress() {
        if (null == mCustomProgress) {
            mCustomProgress = CustomProgress.createProgressDialog(this, null);
        }
        mCustomProgress.show();
    }
	
    /**
     * Called on both request outcomes, so it also stops the refresh-button spin; it needs mRefresh
     * set by initBlock.
     */
    public void hideProgress() {
        if (mCustomProgress != null) {
            mCustomProgress.dismiss();
        }
        mRefresh.clearAnimation();
    }
	
	@Override
	public void initBlock() {
		mBack = (ImageView)findViewById(R.id.iv_back);
		mRefresh = (ImageView)findViewById(R.id.iv_refresh);
		mProductName = (TextView)findViewById(R.id.product_name);
		mProductPrice = (TextView)findViewById(R.id.product_price);
		mOpentime = (TextView)findViewById(R.id.opentime);
		mzhiying = (TextView)findViewById(R.id.zhiying);
		mzhisun = (TextView)findViewById(R.id.zhisun);
		myingkui = (TextView)findViewById(R.id.yingkui);
		mopenprice = (TextView)findViewById(R.id.openprice);
		mtype = (TextView)findViewById(R.id.type);
		mchicangnum = (TextView)findViewById(R.id.chicangnum);
		
		mBottonImg = (ImageView)findViewById(R.id.botton_img);
		// The switch maps 0, 1 and 2 to three backgrounds; any other value falls back to the
		// first.
		int buttonImgID = Utils.getRandomNum(2);
		switch (buttonImgID) {
		case 0:
			mBottonImg.setBackgroundResource(R.drawable.deal_live_detail_botton1);
			break;
		case 1:
			mBottonImg.setBackgroundResource(R.drawable.deal_live_detail_botton2);
			break;
		case 2:
			mBottonImg.setBackgroundResource(R.drawable.deal_live_detail_botton3);
			break;
		default:
			mBottonImg.setBackgroundResource(R.drawable.deal_live_detail_botton1);
			break;
		}
		
		// Loading starts only after every view is looked up, since the success callback writes to
		// them.
		initData();
	}
	
	@Override
    public void initData() {
    	try {
    		// A ticket from a notification click takes precedence; the intent extra is read only
    		// when that left ticket null or empty.
    		getPushData();
            if(TextUtils.isEmpty(ticket)){
            	ticket = getIntent().getStringExtra("ticket");
            }
            LogoUtils.info("push", ticket);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	// With no ticket nothing is requested, so no periodic reload is ever scheduled.
    	if(!TextUtils.isEmpty(ticket)){
    		loadData();
    	}
    }
	
	private void getPushData(){
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
    	// A null click or empty custom content leaves ticket untouched.
    	if(click != null){
    		String customContent = click.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                // Malformed JSON or an absent or null "ticket" key leaves ticket as it was; e.g.
                // {"ticket":"A1"} sets it to A1.
                try {
                    JSONObject json = new JSONObject(customContent);
                    if (!json.isNull("ticket")) {
                        ticket = json.getString("ticket");
                    }
                } catch (Exception e) {
                	e.printStackTrace();
                }
            }
    	}
	}
	
	private void loadData(){
		// Shown on every call, including timed reloads, so the dialog appears every five minutes.
		showProgress();
		DetailLiveOrderDataRequest request = new DetailLiveOrderDataRequest(this, ticket);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			
			@Override
			public void onRequestSuccess(Object response) {
				hideProgress();
				// A null response leaves the views showing earlier values, yet the next reload is
				// still scheduled below.
				mDetailOpenData = (DetailLiveOrderData) response;
				if(mDetailOpenData != null){
					mProductName.setText(mDetailOpenData.getProduct_name());
					mProductPrice.setText(mDetailOpenData.getMarket_price());
					mOpentime.setText(mDetailOpenData.getOpentime());
					mzhiying.setText(mDetailOpenData.getZhiying());
					mzhisun.setText(mDetailOpenData.getZhisun());
					mopenprice.setText(mDetailOpenData.getOpenprice());
					mtype.setText(mDetailOpenData.getType());
					mchicangnum.setText(mDetailOpenData.getChicangnum());
				}
				
				// Each success queues exactly one delayed run, which loads again, so polling
				// continues for as long as requests succeed.
				handler.postDelayed(runnable, TIME_INTERVAL);//延迟5分钟执行，然后继续反复  
			}
			
			@Override
			public void onRequestError() {
				// Nothing is posted on error, so automatic reloads stop until the refresh button
				// is tapped.
				hideProgress();
				showCusToast("加载失败");
			}
		});
		request.action();
	}

	@Override
	public void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startRefreshAnim();
				// Dropping the queued run first keeps a single chain; otherwise this load's
				// success would queue a second reload beside the old one.
				handler.removeCallbacks(runnable);
				loadData();
			}
		});
	}
	
	public void startRefreshAnim() {
        // Loaded once and reused on later taps.
        if(mAnimation == null){
        	mAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_progressbar_anim);
        }
        if(mRefresh != null){
        	// Clearing first lets a tap during a running spin restart it from the beginning.
        	mRefresh.clearAnimation();
        	mRefresh.setAnimation(mAnimation);
        	mAnimation.start();
        }
    }

	/**
	 * The pending reload goes with the screen.
	 */
	@Override
	public void onDestroy() {
		// removeCallbacks drops every post of this runnable still queued at this point.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
}
