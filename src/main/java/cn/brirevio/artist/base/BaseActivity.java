/*
 * Base activity that keeps a static registry of live instances, reports resume and pause to
 * StatService, and offers toast and slide-animation helpers. Each instance joins sAllActivitys in
 * onCreate and leaves it in onDestroy, which lets finishAll close every registered screen at once.
 * Layout setup comes from IssActivity, so subclasses still supply initBlock and setListener.
 */
package cn.brirevio.artist.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.brirevio.artist.R;
import cn.brirevio.artist.utils.NetworkUtils;

import com.baidu.mobstat.StatService;
import com.tencent.tauth.Tencent;

import java.util.LinkedList;

public abstract  class BaseActivity extends IssActivity{

	/**
	 * Shared across all subclasses; an entry lives from onCreate until onDestroy.
	 */
	public static LinkedList<Activity> sAllActivitys = new LinkedList<Activity>();

    public static Tencent mTencent = null;

	public static final String LOAD_ERROR = "加载失败";
	public static final String NO_MORE_DATA = "没有更多数据";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		sAllActivitys.add(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	public void onDestroy() {
		sAllActivitys.remove(this);
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void initData(){
		
	}
	
	public void finishAll(){
		// finish schedules destruction rather than running onDestroy inline, so the list is not
		// changed during this loop; clear then empties it right away.
		for (Activity activity : sAllActivitys) {
			activity.finish();
		}
		sAllActivitys.clear();
	}
	public void showErrMsg(String text) {
		boolean isNetAvailable = NetworkUtils.isNetworkAvailable(this);
		// With no network available, a fixed network message replaces the caller's text.
		if (!isNetAvailable) {
			showCusToast("网络不给力,请检查你的网络");
		}else{
			showCusToast(text);
		}
	}
	
	public void showCusToast(String text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	public void cusStrartActivity(Intent intent){
		startActivity(intent);
		// overridePendingTransition has to come right after startActivity to apply to that
		// transition, and the same holds after onBackPressed in onCusBackPressed.
		slideInRightAnim();
	}
	

	public void slideInRightAnim(){
		overridePendingTransition(R.anim.open_next, R.anim.close_cur);
	}
	
	public void backAnim(){
		overridePendingTransition(R.anim.open_last, R.anim.close_next);
	}

	
	public void onCusBackPressed(){
		onBackPressed();
		backAnim();
	}

}
