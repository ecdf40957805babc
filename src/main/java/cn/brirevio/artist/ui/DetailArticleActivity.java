/*
 * Shows one article fetched by the id in the launching intent. The detail request fills the header
 * views, the subscription labels, the collection icon and a WebView. The WebView's HTML is
 * rewritten so images fit the width and open full-screen through a JavaScript bridge. A second
 * request fills up to five related-article links, each of which reopens this same screen with
 * another id. The loaded detail also sets the share title, plain-text summary and target link held
 * in fields. The share popup and share icons hand these to WeChat, QQ, Qzone, Weibo or the
 * clipboard.
 */
package cn.brirevio.artist.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.article.ArticleDetail;
import cn.brirevio.artist.data.article.RelevantArticle;
import cn.brirevio.artist.data.article.response.ArticleDetailResponse;
import cn.brirevio.artist.data.article.response.RelevantArticleListResponse;
import cn.brirevio.artist.data.article.rss.Rss;
import cn.brirevio.artist.data.article.rss.response.RssListResponse;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.article.ArticleAddCollectionRequest;
import cn.brirevio.artist.http.request.article.ArticleDeleteCollectionRequest;
import cn.brirevio.artist.http.request.article.ArticleDetailRequest;
import cn.brirevio.artist.http.request.article.RelevantArticleListRequest;
import cn.brirevio.artist.http.request.article.rss.RssArticleReadRequest;
import cn.brirevio.artist.http.request.article.rss.RssListRequest;
import cn.brirevio.artist.utils.AccessTokenKeeper;
import cn.brirevio.artist.utils.DisplayOptionsUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.dialog.CustomProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements IWeiboHandler.Response so that Weibo share results, routed through onNewIntent, come
 * back to onResponse and are shown as toasts.
 */
@SuppressLint("ResourceAsColor")
public class DetailArticleActivity extends BaseActivity implements View.OnClickListener ,
	IWeiboHandler.Response{

	/**
	 * Intent extra holding the article id as an int; this screen reads it with a default of -1,
	 * and the related links reuse it to open another article. ImageActivity receives the same key
	 * but with the id as a string.
	 */
	public static final String ARTICLE_ID = "article_id";
	public static final String ARTICLE_SUMMARY = "article_summary";

	private DisplayImageOptions circleOptions;
	private DisplayImageOptions AdOptions;
	private ImageLoader imageLoader;
	private WebView webView;
	private TextView tvTitle;
	private ImageView articleImg;
	private ImageView analystImg;
	private ImageView icPointOfView;
	private TextView tvName ;
	private TextView tvTime;
	private TextView tvType;
	private CTitleBar cTitleBar;
	private TextView tvTimeTag;
	private TextView btnOritation;
	private CustomDialog logoutDialog;
	private LinearLayout llRss;
	private List<Rss> rssList;
	private TextView tvRecommendFirst;
	private TextView tvRecommendSecond;
	private TextView tvRecommendThird;
	private TextView tvRecommendFour;
	private TextView tvRecommendFive;
	private ImageView ivAuthorRss;
	private ImageView ivTypeRss;
	private TextView tvAuthorRssName;
	private TextView tvAuthorIsRss;
	private TextView tvTypeRssName;
	private TextView tvTypeIsRss;
	/**
	 * Related articles from the last successful request, or null until one succeeds; onClick uses
	 * it to map each of the five links to an article id.
	 */
	private List<RelevantArticle> listInfo = null;
	private final Handler handler = null;
	private DisplayImageOptions commonOptions;
	/**
	 * Mirrors the server's favourite state for this article: set from the detail's collection
	 * field, then flipped after each successful add or delete. It decides whether the title-bar
	 * button sends an add or a delete request.
	 */
	private boolean isCollection = false;
	private CustomProgress mCustomProgress;

	/**
	 * Id read from the intent; stays -1 when the extra is missing, and getDetailArticle then sends
	 * no request.
	 */
	private int article_id;
	private PopupWindow shareWindow = null;
	private ImageView icWx;
	private ImageView icSina;
	/**
	 * Name under which this activity is exposed to page JavaScript; the injected intentTo function
	 * calls window.jsObj.fullImage, so the two must match.
	 */
	public static final String JS_NAME= "jsObj" ;
	/**
	 * Boolean intent extra; when true, the back button opens NewMainActivity before finishing
	 * instead of just returning.
	 */
	public static final String PUSH_FLAG = "push_flag";
	private View shareView;
	private IWXAPI wxAPI;
	private ImageView icWxCircle;
	private ImageView icKJ;
	private int member_id;
	/**
	 * Last article detail returned by the server, or null before it loads; the image click, QQ,
	 * Qzone and Weibo sharing and collection delete read it.
	 */
	private ArticleDetail detailADetail;
	/**
	 * Set only when the header image finishes loading; WeChat sharing adds a thumbnail only when
	 * this is non-null.
	 */
	private Bitmap articleBitmap;
	/**
	 * Share summary, title and link, all set in initFrameByDetail; they stay null until the detail
	 * loads, so sharing earlier sends null values.
	 */
	private String shartContent;
	private String shartTitle;
	private String tarUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The progress dialog is created up front here; showProgress recreates it lazily if it is
		// ever null.
		mCustomProgress = CustomProgress.createProgressDialog(this, null);
		setContentView(R.layout.activity_detail_article);
		wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxAPI.registerApp("YOUR_WX_APP_ID");
		// Only creates the QQ instance when none exists yet, so an existing mTencent is kept
		// rather than replaced.
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}
		// The Weibo API must be registered here before doShareToSina sends, and before onNewIntent
		// hands responses back to it.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp(); 
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses the spinner when the screen pauses, so a request still in flight does not
		// leave it showing over another activity.
		if(mCustomProgress != null){
			mCustomProgress.dismiss();
		}
	}
	
	public void showProgress(){
		if(mCustomProgress == null){
			mCustomProgress = CustomProgress.createProgressDialog(this, null);
		}
		mCustomProgress.show();
	}
	
	public void hideProgress(){
		if(mCustomProgress != null){
			mCustomProgress.dismiss();
		}
	}
	
	@Override
	public void initBlock() {
		// Image options must exist before any detail response calls displayImage with them, so
		// they are set up before the request is started below.
		initOptions();
		
		cTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
		icWx = (ImageView) findViewById(R.id.iv_wx);
		icSina = (ImageView) findViewById(R.id.iv_sina);
		icWxCircle = (ImageView) findViewById(R.id.iv_wx_circle);
		icKJ = (ImageView) findViewById(R.id.iv_kj);
		tvRecommendFirst = (TextView) findViewById(R.id.tv_recommend_first);
		tvRecommendSecond = (TextView) findViewById(R.id.tv_recommend_second);
		tvRecommendThird = (TextView) findViewById(R.id.tv_recommend_third);
		tvRecommendFour = (TextView)findViewById(R.id.tv_recommend_four);
		tvRecommendFive = (TextView) findViewById(R.id.tv_recommend_five);
		ivAuthorRss = (ImageView)findViewById(R.id.iv_author_rss_icon);
		ivTypeRss = (ImageView)findViewById(R.id.iv_type_rss_icon);
		tvAuthorRssName = (TextView)findViewById(R.id.tv_author_rss_name);
		tvAuthorIsRss = (TextView)findViewById(R.id.tv_author_is_rss);
		tvTypeIsRss = (TextView)findViewById(R.id.tv_type_is_rss);
		tvTypeRssName = (TextView)findViewById(R.id.tv_type_rss_name);
		llRss = (LinearLayout) findViewById(R.id.ll_rss);
		webView = (WebView)findViewById(R.id.webview);
		// JavaScript must be enabled and this object registered under JS_NAME before content
		// loads, because the article HTML calls window.jsObj.fullImage when an image is tapped.
		WebSettings settings = webView.getSettings();
		webView.setDrawingCacheEnabled(true);
		// A background colour of 0 is fully transparent, so the layout's background shows through
		// behind the article HTML.
		webView.setBackgroundColor(0);
		settings.setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, JS_NAME);
		
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvTimeTag = (TextView) findViewById(R.id.tv_time_tag);
		tvType =(TextView) findViewById(R.id.tv_type);
		articleImg = (ImageView) findViewById(R.id.iv_article_img);
		analystImg = (ImageView) findViewById(R.id.iv_icon);
		icPointOfView = (ImageView) findViewById(R.id.iv_point_of_view);
		
		article_id = getIntent().getIntExtra(ARTICLE_ID, -1);
		// member_id goes with the detail request, and the detail returned carries per-user
		// collection and subscription flags.
		member_id = SharePrefUtils.getInt(this, "user_info", "member_id");
		// Both requests start together and complete independently; neither depends on the other's
		// result.
		getDetailArticle(article_id);
		loadRecommendArticle();
	}
	
	/**
	 * Fetches articles related to article_id and writes their titles into the five fixed text
	 * views in list order. With fewer than five results, the remaining views keep their layout
	 * text; with more, the extras are ignored. Errors are silently dropped.
	 */
	public void loadRecommendArticle(){
		RelevantArticleListRequest request = new RelevantArticleListRequest(this, article_id);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			
			@Override
			public void onRequestSuccess(Object response) {
				RelevantArticleListResponse resp = (RelevantArticleListResponse) response;
				if(resp != null && resp.isSuccess()){
					listInfo = ((RelevantArticleListResponse)response).getData();
					if(listInfo!=null && !listInfo.isEmpty()){
						tvRecommendFirst.setText(listInfo.get(0).getArticle_title());
						if(listInfo.size() > 1) tvRecommendSecond.setText(listInfo.get(1).getArticle_title());
						if(listInfo.size() > 2) tvRecommendThird.setText(listInfo.get(2).getArticle_title());
						if(listInfo.size() > 3) tvRecommendFour.setText(listInfo.get(3).getArticle_title());
						if(listInfo.size() > 4) tvRecommendFive.setText(listInfo.get(4).getArticle_title());
					}
				}
			}
			
			@Override
			public void onRequestError() {
			}
		});
		request.action();
	}
	/**
	 * Reports the given article as read for the logged-in member, as a one-shot request with no
	 * listener; ids of zero or less send nothing.
	 */
	public  void setRssRead(int article_id){
		if(article_id>0){
			int member_id = SharePrefUtils.getInt(this, "user_info", "member_id");
			RssArticleReadRequest request = new RssArticleReadRequest(this , member_id, article_id);
			request.action();
		}
	}
	
	public void initOptions() {
		imageLoader = ImageLoader.getInstance();
		commonOptions = DisplayOptionsUtils.getCommonOptions();
		circleOptions = DisplayOptionsUtils.getCircleCommonOptions();
		AdOptions = DisplayOptionsUtils.getAdThreeCommonOptions();
	}
	
	private String getResourcesString(int id){
		return getResources().getString(id);
	}

	
	/**
	 * Rewrites article HTML so images fill the WebView width and call intentTo when tapped. For
	 * each img tag with a quoted style, the captured style value is replaced with a full-width
	 * style, and "/>" gets an onclick inserted. For example, <img style="width:300px"
	 * src="a.jpg"/> becomes <img style="width:100%;height:auto;max-width:100%;" src="a.jpg"
	 * onclick="javascript:intentTo(this.src) ;"  />. Both replacements are plain text replaces
	 * over the whole content, not just the matched tag. Images without a quoted style attribute
	 * are left unchanged.
	 */
	public String matchImgStyle(String content){
		Pattern imgPattern = Pattern.compile("<img[^>]+style\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");  
		Matcher matcher = imgPattern.matcher(content);
		String matchContent = content;
		while(matcher.find()){
			String find = matcher.group();
			if(find.indexOf("style") > 0){
				String style = matcher.group(1);
				matchContent = matchContent.replace(style, "width:100%;height:auto;max-width:100%;").replace("/>", " onclick=\"javascript:intentTo(this.src) ;\"  />");
			}else{
				break;
			}
		}
		
		return matchContent;
	}
	
	/**
	 * Strips every tag to get a plain-text summary for sharing, so "<p>Hi <b>there</b></p>"
	 * becomes "Hi there"; entities such as &nbsp; are kept as written.
	 */
	private String switchContent2Summary(String content){
		String regEx_html = "<[^>]+>";
		Pattern pattern = Pattern.compile(regEx_html);
		return pattern.matcher(content).replaceAll("");
	}
	
	/**
	 * 初始化数据
	 */
	public void initFrameByDetail(ArticleDetail detail){
		// A null detail changes nothing, leaving every view and share field as it was.
		if(detail != null){
			shartContent = detail == null ? getResourcesString(R.string.shartCentent) : switchContent2Summary(detail.getArticle_content());
			shartTitle = detail == null ? getResourcesString(R.string.shartTitle) : detail.getArticle_title();
			// Target link is the tarUrl resource followed by byname, "--", the article id and
			// ".shtml"; with byname "news" and id 42 it ends in "news--42.shtml". copyLink,
			// WeChat, QQ, Qzone and Weibo all use this value.
			tarUrl = detail == null ? getResourcesString(R.string.tarUrl) : getResourcesString(R.string.tarUrl)+detail.getByname()+"--"+detail.getArticle_id()+".shtml";
			imageLoader.displayImage(detail.getImage_url(), articleImg, AdOptions, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					// Keeps the decoded bitmap so WeChat sharing can make a thumbnail from it; if
					// loading fails or is cancelled, it stays null and no thumbnail is sent.
					articleBitmap = loadedImage;
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			imageLoader.displayImage(detail.getAnalyst_image(), analystImg, commonOptions);
			tvType.setText(detail.getType_name());
			tvTimeTag.setText(detail.getT_name());
			tvName.setText(detail.getAnalyst_name());
			tvTitle.setText(detail.getArticle_title());
			// The subscription rows are only filled for a logged-in user; otherwise they keep
			// their layout text. A flag of 1 shows the subscribed label in red, and any other
			// value shows the unsubscribed label.
			if(SharePrefConfig.isLogined(this)){
				tvAuthorRssName.setText(detail.getAnalyst_name());
				tvTypeRssName.setText(detail.getType_name());
				imageLoader.displayImage(detail.getAnalyst_image(), ivAuthorRss);
				if(detail.getAnalyst_rss() == 1){
					tvAuthorIsRss.setText("已订阅");
					tvAuthorIsRss.setTextColor(getResources().getColor(R.color.red));
				}else{
					tvAuthorIsRss.setText("未订阅");
					tvAuthorIsRss.setTextColor(getResources().getColor(R.color.article_color));
				}
				if(detail.getType_rss() == 1){
					tvTypeIsRss.setText("已订阅");
					tvTypeIsRss.setTextColor(getResources().getColor(R.color.red));
				}else{
					tvTypeIsRss.setText("未订阅");
					tvTypeIsRss.setTextColor(getResources().getColor(R.color.article_color));
				}
			}
			// Only the string "0" counts as not collected; any other value marks the article as
			// collected. Icon slot 3 matches the title-bar button that onTitleButtonClicked
			// handles as case 3.
			if(detail.getCollection().equals("0")){
				cTitleBar.setIcon(3, R.drawable.icon_shoucang_n);
				isCollection = false;
			}else{
				cTitleBar.setIcon(3, R.drawable.icon_shoucang_h);
				isCollection = true;
			}
			// The intentTo script is prepended so that the onclick handlers added by matchImgStyle
			// can reach the Java bridge. A null base URL means the HTML loads with no page origin.
			String content = "<script type='text/javascript'>function intentTo(imageUrl) {window.jsObj.fullImage(imageUrl) ;}</script>"+matchImgStyle(detail.getArticle_content());  
			webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null); 
			tvTime.setText(detail.getArticle_date());
			setPointOfView(icPointOfView, detail.getO_name());
		}
	}
	
	/**
	 * Loads the member's subscription list into rssList. A failed, unsuccessful or empty response
	 * leaves an empty list rather than null, while a transport error leaves rssList untouched.
	 */
	public void loadRssData() {
		RssListRequest rssRequest = new RssListRequest(this, member_id);
		rssRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			
			@Override
			public void onRequestError() {
				
			}
			
			@Override
			public void onRequestSuccess(Object response) {
				RssListResponse resp = (RssListResponse) response;
				if(resp != null && resp.isSuccess() && !resp.getData().isEmpty()){
					rssList = resp.getData();
				} else {
					rssList = new ArrayList<Rss>();
				}
			}
		});
		rssRequest.action();
	}
	
	@Override
	public void setListener() {
		// Title-bar button codes: 2 is back, 3 toggles the favourite and 4 opens the share popup;
		// other codes are ignored.
		cTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			
			@Override
			public void onTitleButtonClicked(int buttonType) {
				switch (buttonType) {
				case 2:
					// When launched from a push with the flag set, the main screen is started
					// first so that leaving this article does not exit the app.
					if(getIntent().getBooleanExtra(PUSH_FLAG, false)){
						startActivity(new Intent(DetailArticleActivity.this, NewMainActivity.class));
						finish();
						break;
					}
					setResult(0);
					finish();
					break;
					
				case 3:
					// Guests get the login prompt instead of a request. For logged-in users,
					// isCollection picks delete or add, so the two requests must keep that flag in
					// step with the server.
					if(SharePrefConfig.isLogined(DetailArticleActivity.this)){
						if(isCollection){
							articleDeleteCollection();
						}else{
							articleCollection();
						}
					}else{
						toLogin();
					}
					break;
					
				case 4:
					share();
					break;

				default:
					break;
				}
			}
		});
		icKJ.setOnClickListener(this);
		icSina.setOnClickListener(this);
		icWxCircle.setOnClickListener(this);
		icWx.setOnClickListener(this);
		articleImg.setOnClickListener(this);
		tvRecommendFirst.setOnClickListener(this);
		tvRecommendSecond.setOnClickListener(this);
		tvRecommendThird.setOnClickListener(this);
		tvRecommendFour.setOnClickListener(this);
		tvRecommendFive.setOnClickListener(this);
		tvAuthorIsRss.setOnClickListener(this);
		tvTypeIsRss.setOnClickListener(this);
	}
	
	/**
	 * Removes the favourite, using the id from the loaded detail. This path is only reached when
	 * isCollection is true, which is set only after a detail has loaded. On success the icon
	 * returns to the empty state and the flag flips; a server refusal only shows its message.
	 */
	private void articleDeleteCollection(){
		// The member id is re-read from preferences because the user may have logged in after this
		// screen opened.
		member_id = SharePrefUtils.getInt(this, "user_info", "member_id");
		ArticleDeleteCollectionRequest request = new ArticleDeleteCollectionRequest(this, member_id, String.valueOf(detailADetail.getArticle_id()));
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			
			@Override
			public void onRequestSuccess(Object response) {
				BaseApiResponse resp = (BaseApiResponse) response;
				if(resp != null){
					if(resp.isSuccess()){
						cTitleBar.setIcon(3, R.drawable.icon_shoucang_n);
						isCollection = !isCollection;
						showCusToast(resp.getSuccess_msg());
					}else{
						showCusToast(resp.getError_msg());
					}
				}
			}
			
			@Override
			public void onRequestError() {
				showErrMsg("取消失败");
			}
		});
		request.action();
	}
	
	public void toLogin(){
		// The dialog is built once and reused; the isShowing check keeps repeated taps from
		// stacking it.
		if(logoutDialog == null ){
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle("提示信息");
			builder.setMessage("您还未登录是否立即去登录？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(DetailArticleActivity.this, LoginActivity.class));
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			logoutDialog = builder.create();
		}
		if(!logoutDialog.isShowing())
			logoutDialog.show();
	}
	
	
	/**
	 * 文章收藏
	 */
	private void articleCollection(){
		// Adds the favourite for article_id behind the progress spinner. The spinner is hidden on
		// both success and error, and the flag and icon change only when the server reports
		// success.
		showProgress();
		member_id = SharePrefUtils.getInt(this, "user_info", "member_id");
		ArticleAddCollectionRequest request = new ArticleAddCollectionRequest(this, member_id, article_id);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			
			@Override
			public void onRequestSuccess(Object response) {
				hideProgress();
				BaseApiResponse resp = (BaseApiResponse)response;
				if(resp != null){
					if(resp.isSuccess()){
						cTitleBar.setIcon(3, R.drawable.icon_shoucang_h);
						isCollection = !isCollection;
						showCusToast(resp.getSuccess_msg());
					} else {
						showCusToast(resp.getError_msg());
					}
				} 
			}
			
			@Override
			public void onRequestError() {
				showCusToast("加载失败");
				hideProgress();
			}
		});
		request.action();
	}

	/**
	 * The popup is created once, but its content view is re-inflated and its listeners re-bound on
	 * every call. Each option dismisses the popup before sharing. Calling this while the popup is
	 * showing closes it instead.
	 */
	public void share(){
		if(shareWindow == null){
			shareWindow = new PopupWindow(this);
		}
		View shareView = LayoutInflater.from(this).inflate(R.layout.custom_board, null);
		shareView.findViewById(R.id.wechat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
				showToWxByScene(SendMessageToWX.Req.WXSceneSession);
			}
		});
		shareView.findViewById(R.id.wechat_circle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
				showToWxByScene(SendMessageToWX.Req.WXSceneTimeline);
			}
		});
		shareView.findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
				doShareToQQ();
			}
		});
		shareView.findViewById(R.id.qzone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
				doPublishToQzone();
			}
		});
		shareView.findViewById(R.id.xl_wb).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
				doShareToSina();
			}
		});
		shareView.findViewById(R.id.copy_link).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWindow.dismiss();
				copyLink();
			}
		});
		shareWindow.setContentView(shareView);
		shareWindow.setWidth(LayoutParams.MATCH_PARENT);
		shareWindow.setHeight(LayoutParams.WRAP_CONTENT);
		shareWindow.setFocusable(true);
		shareWindow.setAnimationStyle(R.style.AnimBottom);
		// A non-null background drawable together with setFocusable lets a touch outside the
		// popup, or the back key, dismiss it.
		shareWindow.setBackgroundDrawable(new BitmapDrawable());
		shareWindow.setTouchable(true);
		if(!shareWindow.isShowing()){
			shareWindow.showAtLocation((View) findViewById(R.id.main_detail_article), Gravity.BOTTOM, 0, 0);
		}else{
			shareWindow.dismiss();
		}
	}
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void copyLink() {
		// Copies tarUrl only when the detail has loaded and set it; before that, nothing is copied
		// and no toast appears.
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
		if(tarUrl != null && !tarUrl.isEmpty()){
			cm.setText(tarUrl);
			showCusToast("链接已复制");
		}
	}

	/**
	 * 获取文章详情
	 */
	public void getDetailArticle(int contentId) {
		// Ids of zero or less, such as the -1 default for a missing extra, send no request and
		// leave the screen empty. On success the detail is stored before initFrameByDetail so that
		// later clicks and shares can read it. The spinner is hidden on every outcome.
		if(contentId > 0){
			showProgress();
			ArticleDetailRequest request = new ArticleDetailRequest(this, contentId, member_id);
			request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
				
				@Override
				public void onRequestSuccess(Object response) {
					ArticleDetailResponse resp = (ArticleDetailResponse) response;
					if(resp != null){
						if(resp.isSuccess()){	
							detailADetail = resp.getData();
							initFrameByDetail(detailADetail);
						} else {
							showCusToast(resp.getError_msg());
						}
					} 
					hideProgress();
				}
				
				@Override
				public void onRequestError() {
					showErrMsg("加载失败");
					hideProgress();
				}
			});
			request.action();
		}
	}

	@Override
	public void onClick(View v) {
		// Article image opens ImageActivity with the share data once the detail exists. The side
		// icons share directly without the popup. Each related link opens a new instance of this
		// activity only when listInfo has an item at that position.
		switch(v.getId()){
			case R.id.iv_article_img:
				if(detailADetail != null){
					Intent intent = new Intent(this, ImageActivity.class);
					// The id is passed as a string here, unlike the int that this activity itself
					// reads under the same key.
					intent.putExtra(ARTICLE_ID, ""+detailADetail.getArticle_id());
					intent.putExtra("image_url", detailADetail.getImage_url());
					intent.putExtra("share_content", switchContent2Summary(detailADetail.getArticle_content()));
					intent.putExtra("share_title", detailADetail.getArticle_title());
					intent.putExtra("byname", detailADetail.getByname());
					startActivity(intent);
				}
				break;
			case R.id.iv_sina:
				doShareToSina();
				break;
			case R.id.iv_kj:
				doPublishToQzone();
				break;
			case R.id.iv_wx:
				showToWxByScene(SendMessageToWX.Req.WXSceneSession);
				break;
			case R.id.iv_wx_circle:
				showToWxByScene(SendMessageToWX.Req.WXSceneTimeline);
				break;
			case R.id.tv_recommend_first :
				if(listInfo == null || listInfo.size() < 1) break;
				Intent intent = new Intent(this, DetailArticleActivity.class);
				intent.putExtra(ARTICLE_ID, listInfo.get(0).getArticle_id());
				startActivity(intent);
				break;
			case R.id.tv_recommend_second :
				if(listInfo == null || listInfo.size() < 2) break;
				Intent intent2 = new Intent(this, DetailArticleActivity.class);
				intent2.putExtra(ARTICLE_ID, listInfo.get(1).getArticle_id());
				startActivity(intent2);
				break;
			case R.id.tv_recommend_third :
				if(listInfo == null || listInfo.size() < 3) break;
				Intent intent3 = new Intent(this, DetailArticleActivity.class);
				intent3.putExtra(ARTICLE_ID, listInfo.get(2).getArticle_id());
				startActivity(intent3);
				break;
			case R.id.tv_recommend_four :
				if(listInfo == null || listInfo.size() < 4) break;
				Intent intent4 = new Intent(this, DetailArticleActivity.class);
				intent4.putExtra(ARTICLE_ID, listInfo.get(3).getArticle_id());
				startActivity(intent4);
				break;
			case R.id.tv_recommend_five :
				if(listInfo == null || listInfo.size() < 5) break;
				Intent intent5 = new Intent(this, DetailArticleActivity.class);
				intent5.putExtra(ARTICLE_ID, listInfo.get(4).getArticle_id());
				startActivity(intent5);
				break;	
			default:
				break;
		}
	}
	
	/**
	 * 全屏图片
	 * @param imageUrl
	 */
	@JavascriptInterface
	public void fullImage(final String imageUrl){
		// Called from page JavaScript through the jsObj bridge; only non-empty URLs starting with
		// "http" open the full-screen viewer, so other schemes are ignored.
		if(imageUrl != null && !TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")){
			Intent intent= new Intent(this, ImageActivity.class);
			intent.putExtra("image_url", imageUrl);
			startActivity(intent);
		}
	}

	/**
	 * 分享文章到微信
	 */
	public void showToWxByScene(int scene){
		// Sends the article as a web-page card; scene picks a chat (WXSceneSession) or the
		// timeline (WXSceneTimeline). The current time in milliseconds serves as the request's
		// transaction id.
		WXWebpageObject pageObj = new WXWebpageObject();
		pageObj.webpageUrl = tarUrl;
		WXMediaMessage msg = new WXMediaMessage(pageObj);
		msg.title = shartTitle ;
		if(articleBitmap != null){
			msg.setThumbImage(createBitmapThumbnail(articleBitmap));
		}
		msg.description = shartContent;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.scene = scene;
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		wxAPI.sendReq(req);
	}
	
	/**
	 * Scales the bitmap to exactly 99x99 without keeping its aspect ratio. For example, a 400x200
	 * image gets scale factors of 99/400 = 0.2475 and 99/200 = 0.495, giving 99x99. The final true
	 * enables filtering for smoother scaling.
	 */
	public Bitmap createBitmapThumbnail(Bitmap bitMap) {
		int width = bitMap.getWidth();
		int height = bitMap.getHeight();
		// 设置想要的大小
		int newWidth = 99;
		int newHeight = 99;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
		return newBitMap;
	}
	
	/**
	 * Builds the QQ share bundle from the share fields; the image URL is added only once the
	 * detail has loaded. The share call is posted to the UI thread and is skipped when mTencent is
	 * null.
	 */
	private void doShareToQQ(){
		final Bundle params = new Bundle();
		params.putString("title", shartTitle);
		params.putString("summary", shartContent);
		params.putString("targetUrl", tarUrl );
		if(detailADetail != null){
			params.putString("imageUrl", detailADetail.getImage_url());
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mTencent != null) {
					mTencent.shareToQQ(DetailArticleActivity.this, params, qqShareListener);
				}
			}
		});
	}

	/**
	 * Same as the QQ share, but Qzone takes the image as a list of URLs; zoneBundle is a field
	 * that each call replaces before the posted runnable reads it.
	 */
	private void doPublishToQzone() {
		zoneBundle = new Bundle();
		zoneBundle.putString("title", shartTitle);// 标题
		zoneBundle.putString("summary", shartContent);// 摘要
		zoneBundle.putString("targetUrl", tarUrl);// 内容地址
		ArrayList<String> list = null;
		if(detailADetail != null){
			list = new ArrayList<String>();
			list.add(detailADetail.getImage_url());
			zoneBundle.putStringArrayList("imageUrl", list);
		}
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mTencent != null) {
					mTencent.shareToQzone(DetailArticleActivity.this, zoneBundle, qqShareListener);
				}
			}
		});
	}
	
	/**
	 * Shared result listener for both QQ and Qzone shares, turning cancel, completion and error
	 * into toasts.
	 */
	IUiListener qqShareListener = new IUiListener() {  
	    @Override
	    public void onCancel() {  
	    	showCusToast("取消分享");
	    }  
	    @Override
	    public void onComplete(Object response) {
	        showCusToast("分享成功");
	    }  
	    @Override
	    public void onError(UiError e) {  
	        showCusToast("分享失败");
	    }  
	};  
	
	private IWeiboShareAPI mWeiboShareAPI = null;  
	private Bundle zoneBundle = null;

	/**
	 * 分享到新浪微博
	 */
	public void doShareToSina(){
		// 通过WeiboMultiMessage来封装需要分享的内容
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();  
		TextObject textObject = new TextObject();  
		textObject.text = shartContent + tarUrl;  
		textObject.title = shartTitle;
		textObject.actionUrl = tarUrl;
		weiboMessage.textObject = textObject;  
		ImageObject imageObject = new ImageObject();  
		if(detailADetail != null){
			imageObject.imagePath = detailADetail.getImage_url();
		}
		imageObject.title = shartTitle;
		
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();  
		request.transaction = String.valueOf(System.currentTimeMillis());  
		request.multiMessage = weiboMessage;
		// 带授权信息发送，授权完成后保存新的accessToken
		AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
				"email,direct_messages_read,direct_messages_write,"+
				"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"+
				"follow_app_official_microblog,"+ "invitation_write");
		// Sends the stored access token when one exists, otherwise an empty string; a successful
		// authorization in onComplete saves the new token for later shares.
		Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this);
		String token = ""; 
		if (null != accessToken) {
			token = accessToken.getToken();
		}
		
		mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {	
				@Override
				public void onWeiboException( WeiboException arg0 ) {
				}
				@Override
				public void onComplete( Bundle bundle ) {
					Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
					AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
				}
				@Override
				public void onCancel() {
				}
			});
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

	@Override
	public void onResponse(BaseResponse baseResponse) {
		// 0: 成功, 1: 取消, 2: 失败
		switch (baseResponse.errCode) {
		case 0:
			showCusToast("分享成功");
			break;
		case 1:
			showCusToast("取消分享");
			break;
		case 2:
			showCusToast("分享失败");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Picks the trend icon by comparing the detail's viewpoint text with three string resources,
	 * mapping them to the down, up and unchanged icons. Any other value, including null, leaves
	 * the current background as it is.
	 */
	private void setPointOfView(View icPointOfView, String pointOfView) {
		if(getResourcesString(R.string.strategy_point_of_view_kt).equals(pointOfView)){
			icPointOfView.setBackgroundResource(R.drawable.strategy_pointofview_down);
		}else if(getResourcesString(R.string.strategy_point_of_view_dt).equals(pointOfView)){
			icPointOfView.setBackgroundResource(R.drawable.strategy_pointofview_up);
		}else if(getResourcesString(R.string.strategy_point_of_view_zx).equals(pointOfView)){
			icPointOfView.setBackgroundResource(R.drawable.strategy_pointofview_unchange);
		}
	}
	
}
