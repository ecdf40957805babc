/*
 * Renders the course guide HTML from the "CourseDetail" argument in a WebView and reports a height
 * to the host through getFragHeight. The height stays 0 until the page-finished callback stores
 * the WebView's content height, or page script calls getContentWidth on the object exposed as
 * HTMLOUT with a numeric string. Whichever of the two runs last sets the value.
 */
package cn.brirevio.artist.ui.frag.course;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.data.course.CourseDetail;

public class FragCourseGuide extends FragBase {
	private int height;
	private boolean isInit;
	private WebView mCourseGuideWeb;

	public static FragCourseGuide newInstance(Bundle bundle) {
		FragCourseGuide frag = new FragCourseGuide();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void initBlock() {
		setContentView(R.layout.frag_course_guide);
		
		mCourseGuideWeb = (WebView) findViewById(R.id.web_course_guide);
	}

	@Override
	protected void initData() {
		// Without a CourseDetail argument, nothing is loaded, no script bridge is added and the
		// height stays 0.
		CourseDetail mCourseDetail = (CourseDetail) getArguments().getSerializable("CourseDetail");
		if (mCourseDetail != null) {
			mCourseGuideWeb.getSettings().setJavaScriptEnabled(true);
			mCourseGuideWeb.setSaveEnabled(true);
			mCourseGuideWeb.addJavascriptInterface(new JavaScriptInterface(), "HTMLOUT");
			mCourseGuideWeb.setWebViewClient(new WebViewClient() {  
	            @Override
	            public void onPageFinished(WebView view, String url) {    
	                super.onPageFinished(view, url);
	                // The WebView is measured with an unspecified height before its content height
	                // is read into the height field.
	                mCourseGuideWeb.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  
	                mCourseGuideWeb.getMeasuredHeight();
                	height = mCourseGuideWeb.getContentHeight();
	            }
	        });
			mCourseGuideWeb.loadDataWithBaseURL(null, mCourseDetail.getCourse_guide(), "text/html", "utf-8",null);   
		}

	}

	@Override
	public void setListener() {
	}

	@Override
	public int getFragHeight() {
		return height;
	}
	
	class JavaScriptInterface {
        @JavascriptInterface
        public void getContentWidth(String value) {
            // A null value is ignored. Surrounding spaces are trimmed, so " 640 " gives 640. A
            // non-numeric string leaves the height unchanged.
            if (value != null) {
                try {
                    height = Integer.parseInt(value.trim());
                } catch (NumberFormatException e) {
                    return;
                }
            }
        }
    }
}
