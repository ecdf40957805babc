/*
 * Shows one image from a URL full-screen in landscape, and lets the user save it to the system
 * album or share it to WeChat, QQ, Qzone or Weibo, or copy a link. onCreate registers the sharing
 * SDKs. initBlock binds the views and calls initData, which starts the image load and builds the
 * share title, text and target URL from intent extras, with string-resource fallbacks. The loader
 * callback stores the decoded bitmap in a field, and WeChat sharing needs that bitmap, so WeChat
 * sharing does nothing until loading finishes. The tap listener and showTitle show the title bar
 * and hide it again after three seconds. share() opens a bottom popup whose buttons each dismiss
 * it and call one sharing or copy method.
 */
package cn.brirevio.artist.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.utils.AccessTokenKeeper;
import cn.brirevio.artist.utils.DisplayOptionsUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.photoview.PhotoView;
import cn.brirevio.artist.widget.photoview.PhotoViewAttacher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ImageActivity extends BaseActivity {
	
	/**
	 * Intent extra keys read in initData. Only IMAGE_URL is needed for display; the other four
	 * fall back to string resources or change how tarUrl is built.
	 */
	public static final String IMAGE_URL="image_url";
	public static final String SHARE_TITLE="share_title";
	public static final String SHARE_CONTENT="share_content";
	public static final String ARTICLE_ID="article_id";
	public static final String BYNAME="byname";
	
	private ImageView ivBack;
	private Button btSave;
	private Button btShare;
	private Button btRotate;

	/**
	 * Set only by the image loader's completion callback, so it stays null until the download and
	 * decode succeed; showToWxByScene checks it before sharing.
	 */
	private Bitmap bitmap;
	private String imgUrl;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	private LinearLayout llImageBtn;
	private FrameLayout flPhotoView;
	private PhotoView photoView;
	private PhotoViewAttacher mAttacher;
	private String shartTitle; //分享标题
	private String shartContent;//分享内容
	/**
	 * Also used as the QQ and Qzone target URL, as the Weibo action URL and appended text, and as
	 * the copied link.
	 */
	private String tarUrl; //微信好友和QQ消息分享目标URL
	private View shareView;
	private PopupWindow shareWindow=null;
	private ImageView mShareImg;		// 分享图标
	private ImageView mBackImg;		// 返回图标
	private TextView mSaveTxt;		//保存
	private RelativeLayout mRlTitle;
	/**
	 * 微信接口
	 */
	private IWXAPI wxAPI;
	/**
	 * 微博的
	 */
	private IWeiboShareAPI mWeiboShareAPI;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws when the
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_image);
		
		wxAPI = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
		wxAPI.registerApp("YOUR_WECHAT_APP_ID"); 
		// mTencent is inherited, and it is created here only when it is still null, so an existing
		// instance is reused.
		if(mTencent==null){ 
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}
		//注册第三方应用到微博客户端中，注册成功后该应用将显示在微博的应用列表中
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(ImageActivity.this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
	}
	
	
	@Override
	public void initBlock() {
		this.imageLoader=ImageLoader.getInstance();
		this.options = DisplayOptionsUtils.getCommonOptions();
		mBackImg=(ImageView) findViewById(R.id.iv_back);
		mSaveTxt=(TextView) findViewById(R.id.tv_save);
		mShareImg=(ImageView) findViewById(R.id.iv_share);
		photoView=(PhotoView) findViewById(R.id.photo_view);
		flPhotoView=(FrameLayout) findViewById(R.id.fl_photo_view);
		mRlTitle=(RelativeLayout) findViewById(R.id.rl_title);
		// The attacher comes from the PhotoView itself; setListener checks it for null before
		// adding tap listeners.
		mAttacher = photoView.getmAttacher(); 
		/*横屏*/
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// initData runs before showTitle, so the image load starts first and the title bar is
		// shown once at startup and then hidden after the delay.
		initData();
		/*显示Title*/
        showTitle();
	}

	@Override
	public void initData() {
		String image_url = getIntent().getStringExtra(IMAGE_URL);
		String conetnt=getIntent().getStringExtra(SHARE_CONTENT);
		String title=getIntent().getStringExtra(SHARE_TITLE);
		String id = getIntent().getStringExtra(ARTICLE_ID);
		String byname = getIntent().getStringExtra(BYNAME);
		this.imgUrl=image_url;
		// Loads asynchronously and fills the PhotoView only from the callback; a failed load
		// leaves bitmap null and the view empty.
		imageLoader.loadImage(imgUrl, options, new SimpleImageLoadingListener(){

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				bitmap=loadedImage;
				photoView.setImageBitmap(loadedImage);
			}
			
		});
		/**分享信息*/
		if(conetnt==null)
			conetnt=getResourcesString(R.string.shartCentent);
		shartContent=conetnt;
		if(title==null)
			title=getResourcesString(R.string.shartTitle);
		shartTitle=title;
		if (id==null) {
			tarUrl=getResourcesString(R.string.tarUrl);
		}else {
			// Example: byname "abc" and id "42" give the resource URL followed by "abc--42.shtml".
			// A null byname with a non-null id is concatenated as the text "null".
			tarUrl=getResourcesString(R.string.tarUrl)+byname+"--"+id+".shtml";
		}
		
	}
	
	private String getResourcesString(int id){
		return getResources().getString(id);
	}


	@Override
	public void setListener() {
		if(mAttacher!=null){
			// Returning true reports every double click as handled by this listener.
			mAttacher.setDoubleClickListener(new PhotoViewAttacher.OnCDoubleListener(){

				@Override
				public boolean onDoubleClick() {
					return true;
				}
			});
			/*单击显示标题*/
			mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {
					// A single tap on the image re-shows the title bar, which holds the save,
					// share and back controls.
					showTitle();
				}
			});
		}
		/*保存*/
		mSaveTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SaveImageToSysAlbum();
			}
		});
		/*分享*/
		mShareImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				share();
			}
		});
		/*返回*/
		mBackImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	/**
	 * Set on each successful save to the save timestamp. The media scan at the end of
	 * SaveImageToSysAlbum reads it, so it is still null if no save has succeeded yet.
	 */
	String fileName;	// 需要保存的文件名
	/*显示title*/
	private void showTitle(){
		// Only acts when the bar is hidden, so taps while it is visible do not queue more hide
		// callbacks. Each show posts one hide on the main looper 3000 ms later.
		if(mRlTitle.getVisibility()!=View.VISIBLE){
			mRlTitle.setVisibility(View.VISIBLE);
			Handler handler=new Handler(ImageActivity.this.getMainLooper());
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mRlTitle.setVisibility(View.GONE);
				}
			}, 3000);
		}
	}
	
	
	public void share() {
		// The PopupWindow object is reused across calls, but its content view is inflated again
		// and its listeners rebound on every call.
		if(shareWindow==null){
				shareWindow=new PopupWindow(this);
		}
		View shareView=LayoutInflater.from(this).inflate(R.layout.custom_board, null);
		shareView.findViewById(R.id.wechat).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each handler dismisses the popup before starting its share, so the popup is gone
				// before the other app's screen or the toast appears.
				shareWindow.dismiss();
				showToWxByScene(SendMessageToWX.Req.WXSceneSession);
			}
		});
		shareView.findViewById(R.id.wechat_circle).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
				showToWxByScene(SendMessageToWX.Req.WXSceneTimeline);
			}
		});
		shareView.findViewById(R.id.qq).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
				doShareToQQ();
			}
		});
		shareView.findViewById(R.id.qzone).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
				doPublishToQzone();
			}
		});
		shareView.findViewById(R.id.xl_wb).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
				doShareToSina();
			}
		});
		shareView.findViewById(R.id.copy_link).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
				copyLink();
			}
		});
		shareWindow.setContentView(shareView);
		shareWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		shareWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		shareWindow.setFocusable(true);
		shareWindow.setAnimationStyle(R.style.AnimBottom);
		shareWindow.setBackgroundDrawable(new BitmapDrawable());
		shareWindow.setTouchable(true);
		// Acts as a toggle: a call while the popup is showing closes it instead of showing it
		// again.
		if (!shareWindow.isShowing()) {
			shareWindow.showAtLocation((View) findViewById(R.id.rl_photo), Gravity.BOTTOM, 0, 0);
		}else {
			shareWindow.dismiss();
		}
	}
	
	/**
	 * <p/>
	 * description:复制链接
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void copyLink() {
		//添加剪切到剪切板中
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
		// tarUrl always comes from a string resource in initData, so this check only skips copying
		// when that resource is empty.
		if (!tarUrl.isEmpty()) {
			cm.setText(tarUrl); // 复制
			showCusToast("链接已复制");
		}
	}
	
	/**
	 * Shared by QQ and Qzone sharing; each outcome only shows a toast and nothing else is updated.
	 */
	IUiListener qqShareListener=new IUiListener() {

		@Override
		public void onCancel() {
			showCusToast("取消分享");
		}

		@Override
		public void onError(UiError e) {
			showCusToast("分享失败");
		}

		@Override
		public void onComplete(Object response) {
			showCusToast("分享成功");
		}
	};
	
	private void doShareToQQ() {
		final Bundle params = new Bundle();
		params.putString(QQShare.SHARE_TO_QQ_TITLE, shartTitle);// 标题
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shartContent);// 摘要
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, tarUrl);// 内容地址
		// Without an image URL the QQ share is sent with just title, summary and target URL.
		if (imgUrl!=null) {
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);// 网络图片地址　　
		}
		// 分享操作要在主线程中完成
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
					if (null != mTencent) {
						mTencent.shareToQQ(ImageActivity.this, params, qqShareListener);
					}
				
			}
		});
	}
	
	private void doPublishToQzone() {
		// QZone分享要在主线程做
		final Bundle params = new Bundle();
		
		params.putString(QzoneShare.SHARE_TO_QQ_TITLE, shartTitle);// 标题
		params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, shartContent);// 摘要
		params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, tarUrl);// 内容地址
		ArrayList<String> imageUrls = new ArrayList<String>();
		// Unlike the QQ path, the URL is added even when null, so the list always holds exactly
		// one entry.
		imageUrls.add(imgUrl);
		params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (null != mTencent) {
					mTencent.shareToQzone(ImageActivity.this, params, qqShareListener);
				}
			}
		});
	}
	
	/**
	 * 分享图片到微信
	 * @param scene 分享场景
	 * 
		 <p />
		description:WXSceneTimeline 微信朋友圈, WXSceneSession 微信朋友, WXSceneFavorite 微信收藏
	 */
	public void showToWxByScene(int scene) {
		// Does nothing until the image loader has delivered a bitmap, so tapping WeChat early
		// gives no feedback.
		if(bitmap!=null){
		  WXImageObject imageObj = new WXImageObject(bitmap);  
		  WXMediaMessage msg = new WXMediaMessage();    
		  msg.mediaObject = imageObj;  
		  // initData always sets both fields, so these fallbacks only apply if this method runs
		  // before initData.
		  msg.title=shartTitle==null?"图标家":shartTitle;
		  // The thumbnail is kept under 32 KB by compressImage, while the full bitmap travels in
		  // the image object.
		  msg.thumbData=compressImage(bitmap);
		  msg.description =shartContent==null?"图标家":shartContent;
		  SendMessageToWX.Req req = new SendMessageToWX.Req(); 
		  req.scene = scene;
		  // The timestamp gives each request a distinct transaction string.
		  req.transaction=String.valueOf(System.currentTimeMillis());
		  req.message=msg;
		  wxAPI.sendReq(req);
		}
	}
	
	
	/**
	 * 压缩图片
	 * @param image 要压缩的图片
	 * @return 压缩后的JPEG数据
	 */
	private byte[] compressImage(Bitmap image) {  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        // Starts at JPEG quality 60 and lowers it by 10 while the output is 32 KB (32768 bytes) or
        // more. Because of integer division, 32767 bytes counts as 31 KB and stops the loop. At
        // most six re-encodes happen: 50, 40, 30, 20, 10, 0. If quality 0 still gives 32 KB or
        // more, that result is returned as it is.
        int options = 60;  
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);   
        // 质量最低为0，不能再继续降低
        while ( baos.toByteArray().length / 1024>=32 && options > 0) {  
            baos.reset();//重置baos即清空baos  
            options -= 10;//每次都减少10  
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中  
        }  
        return baos.toByteArray();
	}

	
	/**
	 * 分享到新浪微博
	 */
    public void doShareToSina() {
    	WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
    	TextObject textObject = new TextObject();

    	// The link is appended directly after the content with no separator, so it appears in the
    	// post text.
    	textObject.text = shartContent+tarUrl;
    	textObject.title=shartTitle;
    	textObject.actionUrl=tarUrl;
    	weiboMessage.textObject = textObject;

    	ImageObject imageObject = new ImageObject();
    	imageObject.imagePath = imgUrl;
    	imageObject.title=shartTitle;

    	SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
    	request.transaction = String.valueOf(System.currentTimeMillis());
    	request.multiMessage = weiboMessage;

    	AuthInfo authInfo = new AuthInfo(ImageActivity.this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
    			"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    	Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(ImageActivity.this);
    	// If no token is stored, an empty token is passed and the SDK receives authInfo alongside
    	// it.
    	String token = "";
    	if (accessToken != null) {
    		token = accessToken.getToken();
    	}

    	mWeiboShareAPI.sendRequest(ImageActivity.this, request, authInfo, token, new WeiboAuthListener() {

    		@Override
    		public void onWeiboException( WeiboException arg0 ) {
    		}

    		@Override
    		public void onComplete( Bundle bundle ) {
    			// The token returned by the authorization flow is saved so that later shares pass
    			// it through readAccessToken.
    			Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
    			AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
    		}

    		@Override
    		public void onCancel() {
    		}
    	});
    }

    
/*-------------------保存图片到SD卡--------------------*/
    
	/**
	 * 保存图片到Sd卡中
	 */
	private void SaveImageToSysAlbum() {
		if(Utils.isExitSdCard()){
			// Saves whatever bitmap the PhotoView currently shows, not the bitmap field. It
			// returns silently if no drawable is set yet.
			BitmapDrawable bmpDrawable = (BitmapDrawable)((ImageView) photoView).getDrawable();  
			if(bmpDrawable==null)
				return ;
			Bitmap bmp = bmpDrawable.getBitmap();  
			if(bmp!=null){
				/*保存图片至系统相册*/
				try {  
					ContentResolver cr = getContentResolver();  
					// A millisecond timestamp is used as the image title in MediaStore.
					fileName=String.valueOf(System.currentTimeMillis());
					// Any exception from the insert is only printed, and the success toast is
					// skipped.
					MediaStore.Images.Media.insertImage(cr, bmp, fileName, "");  
					Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {  
					e.printStackTrace();  
				}  
			}else{
				Toast.makeText(this,"没有获取到图片，保存图片失败", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "没有SDcard，保存图片失败", Toast.LENGTH_SHORT).show();
		}
		/*刷新相册*/
		MediaScannerConnection.scanFile(this , new String[]{Environment.getExternalStoragePublicDirectory(   
                Environment.DIRECTORY_DCIM).getPath()+"/" +fileName}, null, null);   

	} 
	
/*-------------------保存图片到SD卡--------------------*/

}
