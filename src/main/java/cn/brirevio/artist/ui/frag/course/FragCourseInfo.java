/*
 * Renders the course content HTML from the "CourseDetail" argument in a WebView and lets page
 * script report its height through the HTMLOUT bridge. Each numeric report updates the height that
 * getFragHeight returns. Only the first valid report is also passed on to
 * DetailCourseActivity.mInstance, with index 0.
 */
package cn.brirevio.artist.ui.frag.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.data.course.CourseDetail;
import cn.brirevio.artist.ui.DetailCourseActivity;

@SuppressLint("JavascriptInterface") public class FragCourseInfo extends FragBase {
	private WebView mCourseGuideWeb;
	public static FragCourseInfo newInstance(Bundle bundle) {
		FragCourseInfo frag = new FragCourseInfo();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void initBlock() {
		setContentView(R.layout.frag_course_guide);
		
		mCourseGuideWeb = (WebView) findViewById(R.id.web_course_guide);
		CourseDetail mCourseDetail = (CourseDetail) getArguments().getSerializable("CourseDetail");
		
		// Without a CourseDetail argument the WebView stays empty and getFragHeight returns 0.
		if (mCourseDetail != null) {
			mCourseGuideWeb.getSettings().setJavaScriptEnabled(true);
			mCourseGuideWeb.setSaveEnabled(true);
			mCourseGuideWeb.addJavascriptInterface(new JavaScriptInterface(), "HTMLOUT");
			mCourseGuideWeb.setWebViewClient(new WebViewClient(){  
	            @Override
	            public void onPageFinished(WebView view, String url) {    
	                super.onPageFinished(view, url);
	            }
	        });
			// With a null base URL, the HTML is loaded from the string with no site of its own.
			mCourseGuideWeb.loadDataWithBaseURL(null, mCourseDetail.getContent(), "text/html", "utf-8",null);   
		}
	}

	@Override
	public void setListener() {
	}

	@Override
	public int getFragHeight() {
		return height;
	}
	
	private int height;
	private boolean isInit;
	class JavaScriptInterface {
        @JavascriptInterface
        public void getContentWidth(String value) {
            if (value != null) {
                try {
                    // A value that does not parse returns before isInit is set, so a later valid
                    // report can still trigger the one host update.
                    height = Integer.parseInt(value.trim());
                } catch (NumberFormatException e) {
                    return;
                }
                // isInit makes the host update happen once. For example, reports of "500" then
                // "620" tell the host 500, while getFragHeight afterwards returns 620.
                if(!isInit){
                	isInit = true;
                	DetailCourseActivity.mInstance.updateNewsHeight(getFragHeight(),0);
                }
            }
        }
    }
}
