/*
 * Builds a row of equally wide tabs, each an icon drawn as a background plus a title, from a names
 * array and parallel icon arrays for the normal and highlighted state. setData stores the arrays,
 * the tc_n and tc_h color resources and the line color, and rebuilds the tabs through addItems
 * only when the name count differs from the child count. A tab click changes currentSelect,
 * notifies the listener and calls setSelection, which swaps icons and title colors for every tab.
 * icons_n and icons_h are read by tab index, so each needs at least names.length entries.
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

public class CMenuBarView extends LinearLayout {
	private int tc_n;
	private int tc_h;
	public CMenuBarView(Context context) {
		super(context);
	}
	public CMenuBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private LayoutInflater inflater;
	private String[] names;
	private int [] icons_n;
	private int [] icons_h;
	private int currentSelect;
	
	private OnItemClickListener onItemClickListener;
	
	public void setData(String[] names,int[] icons_n,int[] icons_h,int tc_n,int tc_h,int topColor){
		this.names = names;
		this.icons_n = icons_n;
		this.icons_h = icons_h;
		this.tc_n = tc_n;
		this.tc_h = tc_h;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(topColor);
		if(names.length != getChildCount()){
			removeAllViews();
			addItems();
		}
		
	}
	
	private void addItems(){
		inflater = LayoutInflater.from(getContext());
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.weight = 1f;
		params.gravity = Gravity.CENTER;
		for(int i=0;i<names.length;i++){
		    final RelativeLayout item = (RelativeLayout)inflater.inflate(R.layout.tab_indicator, null);
		    TextView img = (TextView) item.findViewById(R.id.img);
		    img.setBackgroundResource(icons_n[i]);
		    img.setTextColor(tc_n);
		    TextView title = (TextView) item.findViewById(R.id.title);
		    title.setText(names[i]);
		    item.setLayoutParams(params);
		    addView(item);
		    final int temp = i;
		    item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(currentSelect != temp ){
						if(onItemClickListener != null){
					        onItemClickListener.onItemClick(temp);
						}
                        currentSelect = temp;
				        // setSelection runs after currentSelect is updated and repaints every tab,
				        // not only the two that changed.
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

	/**
	 * Moves the highlight without notifying the listener.
	 */
	public void setCurrentSelect(int currentSelect) {
		this.currentSelect = currentSelect;
		setSelection(currentSelect);

	}

	/**
	 * The tab at selection gets its icons_h background and tc_h title color, the rest icons_n and
	 * tc_n; a color of zero or less is skipped, since tc_h and tc_n are read as color resource
	 * ids.
	 */
	public void setSelection(int selection) {
		if(currentSelect < getChildCount()){
			for(int i=0;i<getChildCount();i++){
				RelativeLayout item =(RelativeLayout) getChildAt(i);
				if(item != null){
					TextView img = (TextView) item.findViewById(R.id.img);
					if(img != null){
						if(i == selection){
							img.setBackgroundResource(icons_h[i]);
						}else{
							img.setBackgroundResource(icons_n[i]);
						}
					}
					TextView title = (TextView) item.findViewById(R.id.title);
					if(title != null){
						if(i == selection){
							if(tc_h > 0){
								title.setTextColor(getResources().getColor(tc_h));
							}
						}else{
							if(tc_n > 0){
								title.setTextColor(getResources().getColor(tc_n));
							}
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
	
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children so the line at y=1 lies over them.
		canvas.drawLine(0, 1, getRight(), 1, mPaint);
	}
		
	
	public interface OnItemClickListener{
		public void onItemClick(int position);
	}
}
