/*
 * Inflates a title bar layout into this FrameLayout with a title text and three slots (left, right
 * 1, right 2), each a TextView that shows either a drawable background or short text. init reads
 * the CTitleBar styled attributes for the icons and title, then gives all three slots one click
 * listener that maps view ids to the BUTTON_* values and passes them to the listener set by
 * setOnClickListener. A static CLICK_TIME shared by every instance drops clicks that come within
 * CLICK_DURATION milliseconds of the last one. Afterwards callers can change icons by resource or
 * Drawable, swap them for text, set the title, or replace the right-hand area with their own view.
 */
package cn.brirevio.artist.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.utils.DispalyUtils;

@SuppressLint("NewApi")
public class CTitleBar extends FrameLayout {
	private static final String TAG = "CTitleBar";
	private static final long CLICK_DURATION = 200;
    /**
     * Static, so a click on any title bar restarts the window for all of them; it starts at class
     * load, so a click within 200 ms of that is dropped too.
     */
    private static long CLICK_TIME=System.currentTimeMillis();
	/**
	 * The BUTTON_* values are what the listener receives and what setIcon and setText accept;
	 * other values are ignored there and make getView return null.
	 */
	public static final int BUTTON_LEFT_ICON = 2;
	public static final int BUTTON_RIGHT_ICON1 = 3;
	public static final int BUTTON_RIGHT_ICON2 = 4;
    public static final int NET_ERR_NO_NETWORK=0;
    public static final int NET_ERR_BAD_NETWORK=1;
	
	@TargetApi(11)
	public CTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public CTitleBar(Context context) {
		super(context);
		init(null);
	}

    public CTitleBar(Context context, AttributeSet attrs){
    	super(context, attrs);
    	init(attrs);
    }

	private void init(AttributeSet attrs) {
		Context cntx = getContext();
		LayoutInflater inflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_title_bar, this);

		if (attrs != null) {
			TypedArray attrArray = cntx.obtainStyledAttributes(attrs, R.styleable.CTitleBar);

			// Attributes are read by index: 0, 3 and 4 for the left, first right and second right
			// icons, 1 for the title; an absent icon yields -1, which hides its slot.
			int icn = -1;
			icn = attrArray.getResourceId(0, -1);
			setIconButton(icn, R.id.widget_title_bar_icn_l);
			icn = attrArray.getResourceId(3, -1);
			setIconButton(icn, R.id.widget_title_bar_icn_r1);
			icn = attrArray.getResourceId(4, -1);
			setIconButton(icn, R.id.widget_title_bar_icn_r2);

			TextView textView = (TextView) findViewById(R.id.widget_title_bar_title_txt);
			textView.setText(attrArray.getString(1));

			// Must come after the last read from attrArray.
			attrArray.recycle();
		}

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					// 避免重复点击
					long currentTime = System.currentTimeMillis();
					// Each click, forwarded or not, moves CLICK_TIME, so with the last click at
					// 1000 a click at 1150 is dropped and one at 1400 is forwarded. Clicks while
					// mListener is null leave CLICK_TIME unchanged.
					if (currentTime - CLICK_TIME <= CLICK_DURATION) {
						CLICK_TIME = currentTime;
					} else {
						CLICK_TIME = currentTime;
						switch (view.getId()) {
							case R.id.widget_title_bar_icn_l:
								mListener.onTitleButtonClicked(BUTTON_LEFT_ICON);
								break;
							case R.id.widget_title_bar_icn_r1:
								mListener.onTitleButtonClicked(BUTTON_RIGHT_ICON1);
								break;
							case R.id.widget_title_bar_icn_r2:
								mListener.onTitleButtonClicked(BUTTON_RIGHT_ICON2);
								break;
						}
					}

				}
			}
		};

		int[] ids = {R.id.widget_title_bar_icn_l, R.id.widget_title_bar_icn_r1, R.id.widget_title_bar_icn_r2};
		for (int id : ids) {
			View v = findViewById(id);
			v.setOnClickListener(listener);
		}

		// Lets the bar take touches outside its buttons so they do not reach views behind it.
		setClickable(true);
	}

	/**
	 * Sizes the slot to 36 dp square, clears any text from setTextButton and shows the resource as
	 * background only when its type name is drawable; -1, a missing id or another type such as a
	 * color hides the slot.
	 */
	private void setIconButton(int drawable, int image) {
		TextView imageView = (TextView) findViewById(image);
		FrameLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
		params.width = DispalyUtils.dip2px(getContext(), 36);
		params.height = DispalyUtils.dip2px(getContext(), 36);
		imageView.setLayoutParams(params);
		if (imageView != null) {
			imageView.setText("");
			if (drawable == -1) {
				imageView.setVisibility(View.GONE);
			} else {
				try {
					Resources res = getResources();
					String resType = res.getResourceTypeName(drawable);
					if ("drawable".equals(resType)) {
						imageView.setBackgroundResource(drawable);
						imageView.setVisibility(View.VISIBLE);
						return;
					}
				} catch (Resources.NotFoundException ex) {
					ex.printStackTrace();
				} catch (UnsupportedOperationException ex) {
					ex.printStackTrace();
				}

				imageView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Text mode: the slot wraps its text with 10 px padding and loses its background; a null or
	 * empty title hides it. setIconButton later restores the 36 dp size and clears the text but
	 * keeps this padding.
	 */
	private void setTextButton(String title, int image) {
		TextView imageView = (TextView) findViewById(image);
		FrameLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
		params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
		params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		imageView.setLayoutParams(params);
		imageView.setPadding(10, 10, 10, 10);
		if (imageView != null) {
			imageView.setBackground(null);
			if (title == null || TextUtils.isEmpty(title)) {
				imageView.setVisibility(View.GONE);
			} else {
				try {
					imageView.setText(title);
					imageView.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					imageView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.gravity = Gravity.CENTER_VERTICAL;
		return p;
	}

	public void setTitle(CharSequence title) {
		TextView textView = (TextView) findViewById(R.id.widget_title_bar_title_txt);
		if (textView != null) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(title);
		}
	}

    public void setIcon(int buttonType, int drawable) {
        int id = -1;
        switch (buttonType) {
            case BUTTON_LEFT_ICON:
                id = R.id.widget_title_bar_icn_l;
                setIconButton(drawable, id);
                break;
            case BUTTON_RIGHT_ICON1:
                id = R.id.widget_title_bar_icn_r1;
                setIconButton(drawable, id);
                break;
            case BUTTON_RIGHT_ICON2:
                id = R.id.widget_title_bar_icn_r2;
                setIconButton(drawable, id);
                break;
        }

    }

    public View getView(int buttonType){
    	View view=null;
    	switch (buttonType) {
		case BUTTON_LEFT_ICON:
			view=findViewById(R.id.widget_title_bar_icn_l);
         break;
        case BUTTON_RIGHT_ICON1:
        	view=findViewById(R.id.widget_title_bar_icn_r1);
            break;
        case BUTTON_RIGHT_ICON2:
        	view=findViewById(R.id.widget_title_bar_icn_r2);
            break;
    	}
         return view;
    }
    
    /**
     * 文字代替图标，只作用于一般功能
     * @param buttonType
     * @param title
     */
    public void setText(int buttonType,String title){
    	switch (buttonType) {
		case BUTTON_LEFT_ICON:
			setTextButton(title, R.id.widget_title_bar_icn_l);
			break;
		case BUTTON_RIGHT_ICON1:
			setTextButton(title, R.id.widget_title_bar_icn_r1);
			break;
		case BUTTON_RIGHT_ICON2:
			setTextButton(title, R.id.widget_title_bar_icn_r2);
			break;
    	}

    }
    
    /**
     * A null Drawable clears the background and hides the slot. This overload does not resize the
     * slot or clear text left by setText.
     */
    public void setIcon(int buttonType, Drawable drawable) {
        int id = -1;
        switch (buttonType) {
            case BUTTON_LEFT_ICON:
                id = R.id.widget_title_bar_icn_l;
                break;
            case BUTTON_RIGHT_ICON1:
                id = R.id.widget_title_bar_icn_r1;
                break;
            case BUTTON_RIGHT_ICON2:
                id = R.id.widget_title_bar_icn_r2;
                break;
        }

        if (id != -1) {
            TextView imageView = (TextView) findViewById(id);
            if (drawable != null) {
                imageView.setBackground(drawable);
                imageView.setVisibility(View.VISIBLE);
            } else {
              	imageView.setBackground(null);
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The two arrays are paired by position, so leftIcn, rightIcn1 and rightIcn2 go to the left,
     * first right and second right slots as resource ids.
     */
    public void setIcons(int leftIcn, int leftIcn2, int titleIcn, int rightIcn1, int rightIcn2){


        final int [] btns = {BUTTON_LEFT_ICON, BUTTON_RIGHT_ICON1, BUTTON_RIGHT_ICON2};
        final int [] icons = {leftIcn, rightIcn1, rightIcn2};
        for(int i=0; i<btns.length; i++) {
            int id = btns[i];
            int param=icons[i];
            setIcon(id, param);
        }
    }

    /**
     * Overloads View.setOnClickListener by parameter type; this listener gets only the BUTTON_*
     * value of slot clicks, separate from any listener on the bar itself.
     */
    public void setOnClickListener(OnTitleButtonClickListener listener) {
        mListener = listener;
    }

	public interface OnTitleButtonClickListener {
		public void onTitleButtonClicked(int buttonId);
	}

	public void showNetErrorNotification(int status, View.OnClickListener onClickListener) {}
	public void hideNetErrorNofitification() {}

	private OnTitleButtonClickListener mListener = null;

	@Override
	public boolean isInEditMode() {
		return true;
	}
    
    /**
     * 用户其它功能区域
     */
    public void customizeRightArea(View view){
    	LinearLayout area=(LinearLayout)findViewById(R.id.widget_title_bar_right_area);
    	area.removeAllViews();
    	area.addView(view);
    }
}
