/*
 * Builds a row of equally wide text tabs from a string array and keeps one of them highlighted.
 * setData stores the names, the tc_n and tc_h color resources, the tabBg flag and the line color,
 * then rebuilds the tabs through addItems only when the name count differs from the child count. A
 * tab click updates currentSelect, notifies the listener and calls setSelection, which restyles
 * every tab from these shared fields, so setData should come before any selection call.
 * dispatchDraw paints a line across the top after the children.
 */
package cn.brirevio.artist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;

public class CMenuBarTextView extends LinearLayout {
	private int tc_n;
	private int tc_h;
	private int tabBg;
	public CMenuBarTextView(Context context) {
		super(context);
	}
	public CMenuBarTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private LayoutInflater inflater;
	private String[] names;
	private int currentSelect;
	
	private OnItemClickListener onItemClickListener;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public void setData(String[] names ,int tc_n,int tc_h,int topColor,int tabBg){
		this.names = names;
		this.tc_n = tc_n;
		this.tc_h = tc_h;
		this.tabBg = tabBg;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(topColor);
		// If names has as many entries as there are tabs, the existing tabs and their titles are
		// kept and only the colors and paint change; a null names throws here.
		if(names.length != getChildCount()){
			removeAllViews();
			addItems();
		}
		
	}
	
	private void addItems(){
		inflater = LayoutInflater.from(getContext());
		// One params object serves every tab; weight 1 with MATCH_PARENT splits the width evenly,
		// so three names give each tab a third.
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.weight = 1f;
		params.gravity = Gravity.CENTER;
		for(int i=0;i<names.length;i++){
		    final RelativeLayout item = (RelativeLayout)inflater.inflate(R.layout.tab_indicator, null);
		    TextView img = (TextView) item.findViewById(R.id.img);
		    img.setVisibility(View.GONE);
		    TextView title = (TextView) item.findViewById(R.id.title);
		    title.setText(names[i]);
		    title.setTextSize(18);
		    item.setLayoutParams(params);
		    addView(item);
		    final int temp = i;
		    item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click on the tab that is already selected does nothing, so the listener
					// hears only real changes.
					if(currentSelect != temp ){
						if(onItemClickListener != null){
					        onItemClickListener.onItemClick(temp);
						}
                        currentSelect = temp;
				        setSelection(temp);
					}
				}
			});
		}
		setSelection(currentSelect);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setCurrentSelect(int currentSelect) {
		this.currentSelect = currentSelect;
		setSelection(currentSelect);

	}

	/**
	 * The tab at selection gets tc_h and, when tabBg is positive, the title_bg_color resource as
	 * its background; the others get tc_n and a cleared background. A tc_h or tc_n of zero or less
	 * leaves text color unchanged, since both are read as color resource ids.
	 */
	public void setSelection(int selection) {
		if(currentSelect < getChildCount()){
			for(int i=0;i<getChildCount();i++){
				RelativeLayout item =(RelativeLayout) getChildAt(i);
				if(item != null){
					TextView title = (TextView) item.findViewById(R.id.title);
					if(title != null){
						if(i == selection){
							if(tc_h > 0){
								title.setTextColor(getResources().getColor(tc_h));
							}
							if(tabBg > 0){
								item.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
							}
						}else{
							if(tc_n > 0){
								title.setTextColor(getResources().getColor(tc_n));
							}
							item.setBackgroundColor(0);
						}
					}
				}
			}
		}
	}
	
	public void showOrHideRedIcon(boolean isShow,int selection){
		if(currentSelect < getChildCount()){
		  RelativeLayout item = (RelativeLayout)getChildAt(selection);
		  ImageView noretice_flag = (ImageView) item.findViewById(R.id.notice_flag);
		  if(isShow){
			  noretice_flag.setVisibility(View.VISIBLE);
		  }else{
			  noretice_flag.setVisibility(View.GONE);
		  }
		}
	}
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The stroke color is the topColor given to setData.
		canvas.drawLine(0, 1, getRight(), 1, mPaint);
	}
		
	
	public interface OnItemClickListener{
		public void onItemClick(int position);
	}
}
