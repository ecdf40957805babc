/*
 * Draws a price chart with candlesticks and moving-average lines in the top area and volume bars
 * in the bottom area, over a window of entries that can be scrolled and zoomed. Two shared fields
 * set the window: stickWidth is the pixel width of one slot, and drawOffset is how many of the
 * newest entries are scrolled off to the right; floor(klineWidth / stickWidth) slots fit. Frame
 * setup has to run before drawing, because calcTopRange fills maxValue and minValue and
 * callVolumRang fills buttomMaxValue, and the drawing and label code reads those fields. Touch
 * helpers turn an X position back into an entry or an MA value by counting slots from the newest
 * drawn slot.
 */
package cn.brirevio.artist.widget.quote.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import cn.brirevio.artist.data.hq.response.day.DayEntity;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.quote.entity.LineEntity;
import cn.brirevio.artist.widget.quote.entity.TitleValueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * k线图
 * 
 */

public class StickGridChart extends GridChart {
	
	/**
	 * Default value of indexType; the code here only stores and returns indexType.
	 */
	public  static final String INDEX_VOLUM="volum";
	
	/**
	 * Entries in index order, with index size - 1 treated as the newest; drawOffset and every slot
	 * count measure back from that end.
	 */
	protected List<DayEntity> stickData;
	/**
	 * Price range of the top area, filled by calcTopRange and shared by every Y mapping of
	 * candles, MA lines and Y labels.
	 */
	protected double maxValue;

	protected double minValue;
	
	/**
	 * Largest volume in the visible window, set by callVolumRang and used as the full-height value
	 * for volume bars.
	 */
	protected long buttomMaxValue;
	
	/**
	 * Reset to 0 by callVolumRang, so volume bars are scaled from zero rather than from the
	 * smallest volume.
	 */
	protected long buttomMinValue;
	
	/**
	 * When true, calcTopRange keeps the current maxValue and minValue as starting bounds and only
	 * widens them instead of reseeding from the newest visible candle.
	 */
	protected boolean isSetTopMaxMinValue=false;

	/**
	 * Fraction of the slot left empty on each side of a body or volume bar; at 12 px that is 1.44
	 * px per side, so the bar is 9.12 px wide.
	 */
	public final float SPACE_RATE = 0.12f;

	/**
	 * Number of newest entries scrolled out of view; 0 shows the newest entry in the last slot.
	 */
	private int drawOffset = 0;
	
	/**
	 * Slot width in pixels; zoom changes it in steps of 2 and reset restores 12.
	 */
	private float stickWidth=12;
	
	/**
	 * Colour of the high-to-low line drawn for candles whose open equals their close.
	 */
	private int crossStarColor = 0xFFCCCCCC;
	
	/**
	 * Used for rising candles, flat candle bodies and volume bars where open is at most close; the
	 * negative colour below is used for falling ones.
	 */
	private int positiveStickFillColor=Color.parseColor("#D75442");
	
	private int negativeStickFillColor=Color.parseColor("#6BA583");
	
	private String indexType=INDEX_VOLUM;
	
	/**
	 * Moving-average lines drawn over the candles; getIntersectionSmaEntity expects exactly three,
	 * in the order MA20, MA10, MA5.
	 */
	private List<LineEntity<DayEntity>> lines=null;
	
	//k线图绘制指标字体大小
	private float defaultSmaTextSize=DispalyUtils.dip2px(getContext(), 10.0f);

	/**
	 * Field initializers, including the text size that calls getContext(), run after the GridChart
	 * constructor returns, so the context is already set when they run.
	 */
	public StickGridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickGridChart(Context context) {
		super(context);
	}

	/**
	 * Candles are drawn first so that the MA lines paint over them.
	 */
	@Override
	public void drawTopContent(Canvas canvas) {
		this.drawTopSticks(canvas);
		drawLine(canvas);
	}
	
	@Override
	public void drawButtonContent(Canvas canvas) {
		this.drawVolumnSticks(canvas);
	}

	/**
	 * calcTopRange must come before initTopAxisY, because the Y labels are built from the maxValue
	 * and minValue it sets.
	 */
	@Override
	public void initTopFrameData() {	
		this.calcTopRange();
		this.initTopAxisY();
		this.initTopAxisX();
	}

	@Override
	public void initButtomFrameData() {
		this.initButtomAxisY();
	}

	/**
	 * Builds longitudeNum + 1 date labels, the first from the newest visible entry and each later
	 * one average slots older.
	 */
	public void initTopAxisX() {
		
		if(stickData==null||stickData.isEmpty()){
			return;
		}
		List<TitleValueEntity> titleX = new ArrayList<TitleValueEntity>();
		
		// Float division with no flooring, so the slots per interval can be fractional.
		float drawStickNumber=this.getKlineWidth()/this.getStickWidth();
		
		double average = drawStickNumber / (this.getLongitudeNum() * 1.f);
		for (int i = 0; i <= this.getLongitudeNum(); i++) {
			// With klineWidth 600, stickWidth 12 and longitudeNum 5, average is 10; with 100
			// entries and drawOffset 0 this picks indices 99, 89, 79, 69, 59 and 49, and any
			// negative index clamps to the oldest entry.
			int position=stickData.size() - this.getDrawOffset() - (int)Math.floor((i * average)) - 1;
			if(position<0){
				position=0;
			}
			
			titleX.add(new TitleValueEntity(stickData.get(position).getDate(), getDefaultXTitlePaint()));
		}
		this.setxTopTitles(titleX);
		
	}

	/*
	 *  init  Y  value
	 */
	protected void initTopAxisY() {
	
		
		List<TitleValueEntity> titleY = new ArrayList<TitleValueEntity>();
		
		// With min 10, max 20 and latitudeNum 4 the step is 2.5, giving labels for 10, 12.5, 15,
		// 17.5 and 20 from bottom to top.
		double average = (this.getMaxValue() - this.getMinValue()) / (this.getLatitudeNum() * 1.0);
		
		for (int i = 0; i <= this.getLatitudeNum(); i++) {
			
			double title = this.minValue + i * average;
			
			TitleValueEntity entity = this.switchYTitle(title);
			
			titleY.add(entity);
		}
		this.setyTopTitles(titleY);
		
	}

	/*
	 *  get  Max  Value and  Min Value
	 */
	
	public void calcTopRange() {
		
		if(stickData==null||stickData.isEmpty()){
			return ;
		}
		
		// Truncation gives the same slot count as the Math.floor used when drawing, because both
		// operands are positive.
		int drawStickNumber=(int)(this.getKlineWidth()/stickWidth);
		
		
		// The upper bound is inclusive, so the scan covers drawStickNumber + 1 entries counting
		// back from the newest visible one, and stops early at the oldest entry.
		for(int i=drawOffset;i<=drawOffset+drawStickNumber;i++){
			
			int position=stickData.size()-i-1;
			
			if(position<0){
				break;
			}
			// Only the first scanned entry seeds the range, and only when no preset range is in
			// use; every later entry just widens it.
			if((!isSetTopMaxMinValue)&&i==drawOffset){
				maxValue= stickData.get(position).getHigh();
				minValue=stickData.get(position).getLow();
			}else{
				if(maxValue<stickData.get(position).getHigh()){
					maxValue=stickData.get(position).getHigh();
				}
				
				if(minValue>stickData.get(position).getLow()){
					minValue=stickData.get(position).getLow();
				}
			}
			
			
		}
		
		// MA values in the same window also widen the range, so the lines drawn with this range
		// stay inside the top area.
		if(lines!=null&&(!lines.isEmpty())){
			for(int i=0;i<lines.size();i++){
				
				LineEntity<DayEntity> line=lines.get(i);
				
				if(line==null||line.getLineData()==null||line.getLineData().isEmpty()){
					continue;
				}
				
				// Each line is indexed from its own end, so its last point lines up with the
				// newest entry.
				for(int j=drawOffset;j<=drawOffset+drawStickNumber;j++){
					
					int posi=line.getLineData().size()-1-j;
					
					if(posi<0){
						break;
					}
					
					if(maxValue<line.getLineData().get(posi).getMaValue()){
						maxValue=line.getLineData().get(posi).getMaValue();
					}
					
					if(minValue>line.getLineData().get(posi).getMaValue()){
						minValue=line.getLineData().get(posi).getMaValue();
					}
				
					
				}
				
			}
		}
		
	}
	
	public void initButtomAxisY() {
		List<TitleValueEntity> buttomYtitles = this.callVolumRang();
		this.setyButtomTitles(buttomYtitles);
	}

	/*
	 *  get  Max  Volumne  Value and  Min  Volumne Value
	 */
	public List<TitleValueEntity> callVolumRang() {
		
		
		// Always returns two labels, a bottom label and a top label for the volume axis.
		List<TitleValueEntity> titles=new ArrayList<TitleValueEntity>();
		
		if(stickData==null||stickData.isEmpty()){
			titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
			titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
			
			return titles;
		}
		
		 // Fixing the minimum at zero makes a bar's height proportional to its volume.
		 buttomMinValue = 0;

		int drawStickNumber=(int)(this.getKlineWidth()/stickWidth);
		
		// Scans the same inclusive window as calcTopRange, seeding the maximum from the newest
		// visible entry.
		for(int i=drawOffset;i<=drawOffset+drawStickNumber;i++){			
			int position=stickData.size()-i-1;
			
			if(position<0){
				break;
			}
			
			DayEntity info=stickData.get(position);
			
			if(i==drawOffset){
				
				 buttomMaxValue = info.getVolumn();
			}else{
				
				if(info.getVolumn()>buttomMaxValue){
					
					 buttomMaxValue = info.getVolumn();
				}
			}
			
			
		}
		
		if(buttomMaxValue>0){
			// Below 100000 the top label is the raw maximum; otherwise the bottom label becomes
			// the unit 万手 and the top label is built from the maximum divided by 10000, so 250000
			// passes 25.0 and 2 to Utils.doubleDecimal.
			if (buttomMaxValue < 100000) {
				
				titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
				titles.add(new TitleValueEntity(
						"" + buttomMaxValue, getDefaultYTitlePaint()));
				return titles;
			} else {
				titles.add(new TitleValueEntity("万手", getDefaultYTitlePaint()));
				titles.add(new TitleValueEntity(
						""
								+ Utils.doubleDecimal(buttomMaxValue / 10000.0,
										2), getDefaultYTitlePaint()));
				return titles;
			}
		}else{
			// A window with no positive volume gets the same two zero labels as an empty data set.
			titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
			titles.add(new TitleValueEntity("0", getDefaultYTitlePaint()));
			
			return titles;
		}
		
		
		
	}

	public float getStickWidth() {
		return stickWidth;
	}

	public void setStickWidth(float stickWidth) {
		this.stickWidth = stickWidth;
	}

	public int getDrawOffset() {
		return drawOffset;
	}

	public void setDrawOffset(int drawOffset) {
		this.drawOffset = drawOffset;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public double getMinValue() {
		return minValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public List<DayEntity> getStickData() {
		return stickData;
	}

	public void setStickData(List<DayEntity> stickData) {
		this.stickData = stickData;
	}
	
	/**
     * 绘制k线
     * 
     * @param canvas
     */
    protected void drawTopSticks(Canvas canvas) {
        // Paints are created on each call from the current colours, so colour setters take effect
        // on the next draw.
        if (stickData != null && stickData.size() > 0) {

            Paint mPaintPositiveStroke = new Paint();
            mPaintPositiveStroke.setColor(positiveStickFillColor);
            mPaintPositiveStroke.setStyle(Paint.Style.FILL);
            mPaintPositiveStroke.setStrokeWidth(this.getStickWidth());

            Paint mPaintNegative = new Paint();
            mPaintNegative.setColor(negativeStickFillColor);
            mPaintNegative.setStyle(Paint.Style.FILL);
            mPaintNegative.setStrokeWidth(this.getStickWidth());
            
            Paint mLinePaintNegative = new Paint();
            mLinePaintNegative.setColor(negativeStickFillColor);
            mLinePaintNegative.setStyle(Paint.Style.FILL);
            mLinePaintNegative.setStrokeWidth(this.getBorderWidth());
            
            
            Paint mLinePaintPositiveStroke = new Paint();
            mLinePaintPositiveStroke.setColor(positiveStickFillColor);
            mLinePaintPositiveStroke.setStyle(Paint.Style.FILL);
            mLinePaintPositiveStroke.setStrokeWidth(this.getBorderWidth());

            Paint mPaintCross = new Paint();
            mPaintCross.setColor(crossStarColor);

            // Slots are filled from the left edge, one stickWidth apart.
            float stickX = this.getKLineStartX();
            
            int drawStickNumber=(int)Math.floor(this.getKlineWidth()/stickWidth);
            
            // When every entry fits, all of them are drawn from index 0 and drawOffset is ignored;
            // otherwise only the window ending drawOffset entries before the newest is drawn.
            if(drawStickNumber>=stickData.size()){
            	
            	 for (int i = 0; i < stickData.size(); i++) {
                     DayEntity ohlc = stickData.get(i);
                     
                     
                 	// Candles with zero volume and equal open and close are not drawn, but stickX
                 	// still advances for them, so the candles after them keep their slots.
                 	if(ohlc.getVolumn()==0&&ohlc.getClose()==ohlc.getOpen()){
                 		stickX += stickWidth;
                		continue;
                	}

                     float realHeight = this.getTopKlineHeight();
                     // Price maps to Y as (1 - (v - min) / (max - min)) * height + startY; with
                     // min 10, max 20, height 200 and startY 0, a price of 15 gives 100, 20 gives
                     // 0 and 10 gives 200, so higher prices sit higher.
                     float openY = (float) ((1 - (ohlc.getOpen() - this
                             .getMinValue())
                             / (this.getMaxValue() - this
                                     .getMinValue())) * realHeight) + this
                             .getTopKlineStartY();
                     
                     float closeY = (float) ((1 - (ohlc.getClose() - this
                             .getMinValue())
                             / (this.getMaxValue() - this
                                     .getMinValue())) * realHeight) + this
                             .getTopKlineStartY();
                     
                     float highY = (float) ((1 - (ohlc.getHigh() - this
                             .getMinValue())
                             / (this.getMaxValue() - this
                                     .getMinValue())) * realHeight) + this
                             .getTopKlineStartY();
                     
                     float lowY = (float) ((1 - (ohlc.getLow() - this
                             .getMinValue())
                             / (this.getMaxValue() - this
                                     .getMinValue())) * realHeight) + this
                             .getTopKlineStartY();
                     // Rising candle: the body runs from closeY at the top to openY, with separate
                     // wicks above the close and below the open drawn in border width.
                     if (ohlc.getOpen() < ohlc.getClose()) {
                         // Slots narrower than 2 px get no body, only wicks.
                         if(stickWidth>=2){
                         	canvas.drawRect(stickX + (SPACE_RATE * stickWidth), closeY,
                                    stickWidth + stickX - (SPACE_RATE * stickWidth), openY, mPaintPositiveStroke);
                         }
                         
                         if(highY<closeY){
                         	canvas.drawLine(stickX + stickWidth/2, highY, stickX + stickWidth/2, closeY,mLinePaintPositiveStroke);
                         }
                         
                         if(openY<lowY){
                         	canvas.drawLine(stickX + stickWidth/2, openY, stickX + stickWidth/2, lowY,mLinePaintPositiveStroke);
                         }
                         
                     } else {
                         // Falling candle: the body runs from openY down to closeY, and one
                         // high-to-low wick is drawn over it in the same colour.
                         if (ohlc.getOpen() > ohlc.getClose()) {
                        	 if(stickWidth>=2){
                        		 canvas.drawRect(stickX + (SPACE_RATE * stickWidth),openY,
                                         stickWidth + stickX - (SPACE_RATE * stickWidth), closeY, mPaintNegative);
                        	 }
                        	 canvas.drawLine(stickX + (stickWidth/2), highY, stickX + stickWidth/2, lowY,mLinePaintNegative);
                         } else {
                             // Open equals close: a 2 px tall bar one pixel either side of the
                             // price is drawn at any slot width, then a high-to-low line in the
                             // cross colour; that paint keeps the default stroke width of 0, which
                             // Android draws as a hairline.
                             canvas.drawRect(stickX + (SPACE_RATE * stickWidth),closeY-1,
                                     stickWidth + stickX - (SPACE_RATE * stickWidth), openY+1,
                                     mPaintPositiveStroke);
                             canvas.drawLine(stickX + stickWidth/2, highY, stickX+stickWidth/2, lowY,
                                     mPaintCross);
                         }
                     }
                     stickX += stickWidth;
                     
                 }
            	
            }else{
            	 // Covers indices size - drawStickNumber - drawOffset up to size - drawOffset - 1;
            	 // with 100 entries, 50 slots and drawOffset 10 that is indices 40 to 89.
            	 for(int i=stickData.size()-drawStickNumber-drawOffset;i<stickData.size()-drawOffset;i++){
            		// A negative index is skipped without advancing stickX, so the drawn candles
            		// then start at the left edge.
            		if(i<0){
            			continue;
            		}
                
            		DayEntity ohlc = stickData.get(i);
            		

            		if(ohlc.getVolumn()==0&&ohlc.getClose()==ohlc.getOpen()){
            			stickX += stickWidth;
            			continue;
            		}
                
                    float realHeight = this.getTopKlineHeight();
                    
                    float openY = (float) ((1 - (ohlc.getOpen() - this
   						.getMinValue())
   						/ (this.getMaxValue() - this
   								.getMinValue())) * realHeight) + this
   						.getTopKlineStartY();
   				
   		           float closeY = (float) ((1 - (ohlc.getClose() - this
   	   						.getMinValue())
   	   						/ (this.getMaxValue() - this
   	   								.getMinValue())) * realHeight) + this
   	   						.getTopKlineStartY();
   				
	   	   		   float highY = (float) ((1 - (ohlc.getHigh() - this
						.getMinValue())
						/ (this.getMaxValue() - this
								.getMinValue())) * realHeight) + this
						.getTopKlineStartY();
				
	   	           float lowY = (float) ((1 - (ohlc.getLow() - this
					.getMinValue())
					/ (this.getMaxValue() - this
							.getMinValue())) * realHeight) + this
					.getTopKlineStartY();
	   	           
                    if (ohlc.getOpen() < ohlc.getClose()) {
                        if(stickWidth>=2){
                        	canvas.drawRect(stickX + (SPACE_RATE * stickWidth), closeY,
                                   stickWidth + stickX - (SPACE_RATE * stickWidth), openY, mPaintPositiveStroke);
                        }
                        
                        if(highY<closeY){
                        	canvas.drawLine(stickX +stickWidth/2, highY, stickX +stickWidth/2, closeY,mLinePaintPositiveStroke);
                        }
                        
                        if(openY<lowY){
                        	canvas.drawLine(stickX + stickWidth/2, openY, stickX + stickWidth/2, lowY,mLinePaintPositiveStroke);
                        }
                        
                    } else {
                        if (ohlc.getOpen() > ohlc.getClose()) {
                       	 if(stickWidth>=2){
                    		 canvas.drawRect(stickX + (SPACE_RATE * stickWidth),openY,
                                     stickWidth + stickX - (SPACE_RATE * stickWidth), closeY, mPaintNegative);
                    	 }
                       	 canvas.drawLine(stickX +stickWidth/2, highY, stickX + stickWidth/2, lowY,mLinePaintNegative);
                        } else {
                            canvas.drawRect(stickX + (SPACE_RATE * stickWidth),closeY-1,
                                    stickWidth + stickX - (SPACE_RATE * stickWidth), openY+1,
                                    mPaintPositiveStroke);
                            canvas.drawLine(stickX +stickWidth/2, highY, stickX+ stickWidth/2, lowY,
                                    mPaintCross);
                        }
                    }
                    stickX += stickWidth;
                }
            }
            
           
            
        }
        
        

    }
    
    /**
     * 绘制成交量柱
     * 
     * @param canvas
     */
    protected void drawVolumnSticks(Canvas canvas) {
        if (stickData != null && stickData.size() > 0) {

            Paint mPaintPositiveStroke = new Paint();

            mPaintPositiveStroke.setColor(positiveStickFillColor);

            mPaintPositiveStroke.setStyle(Paint.Style.FILL);

            mPaintPositiveStroke.setStrokeWidth(this.getStickWidth());


            Paint mPaintNegative = new Paint();

            mPaintNegative.setColor(negativeStickFillColor);

            mPaintNegative.setStyle(Paint.Style.FILL);

            mPaintNegative.setStrokeWidth(this.getStickWidth());

            float stickX = this.getKLineStartX();
            
            int drawStickNumber=(int)Math.floor(this.getKlineWidth()/stickWidth);
            
            // Uses the same two cases and the same window as drawTopSticks so that each bar sits
            // under its candle; unlike the top area, entries with zero volume are not skipped.
            if(drawStickNumber>=stickData.size()){
            	
            	 for (int i = 0; i < stickData.size(); i++) {
                     DayEntity ohlc = stickData.get(i);


                     float realHeight = this.getButtomKlineHeight();

                     // With buttomMaxValue 1000, volume 250, height 100 and startY 300, the bar
                     // top is 0.75 * 100 + 300 = 375, and the bar is filled down to
                     // getButtomKlineEndY.
                     float volumeY = (float) ((1 - ohlc.getVolumn()* 1.0f/ (buttomMaxValue - buttomMinValue))* realHeight) + this.getButtomKlineStartY();
                    
                     
                     // A flat entry (open equals close) takes the positive colour here.
                     if (ohlc.getOpen() <= ohlc.getClose()) {
                    

                         canvas.drawRect(stickX + (SPACE_RATE * stickWidth), volumeY,
                                 stickWidth + stickX - (SPACE_RATE * stickWidth),this.getButtomKlineEndY(), mPaintPositiveStroke);
                         
                     } else {
                     
                         canvas.drawRect(stickX + (SPACE_RATE * stickWidth), volumeY,
                             stickWidth + stickX - (SPACE_RATE * stickWidth),this.getButtomKlineEndY(),
                             mPaintNegative);
                     }
                     stickX += stickWidth;
                 }
            	
            }else{
            	

        		
            	 for(int i=stickData.size()-drawStickNumber-drawOffset;i<stickData.size()-drawOffset;i++){
            		
                     if(i<0){
            			continue;
            		 }
                     DayEntity ohlc = stickData.get(i);


                     float realHeight = this.getButtomKlineHeight();

                     float volumeY = (float) ((1 - ohlc.getVolumn()* 1.0f/ (buttomMaxValue - buttomMinValue))* realHeight) + this.getButtomKlineStartY();
                    
                     
                     if (ohlc.getOpen() <= ohlc.getClose()) {
                    

                         canvas.drawRect(stickX + (SPACE_RATE * stickWidth), volumeY,
                                 stickWidth + stickX - (SPACE_RATE * stickWidth),this.getButtomKlineEndY(), mPaintPositiveStroke);
                         
                     } else {
                     
                         canvas.drawRect(stickX + (SPACE_RATE * stickWidth), volumeY,
                             stickWidth + stickX - (SPACE_RATE * stickWidth),this.getButtomKlineEndY(),
                             mPaintNegative);
                     }
                     stickX += stickWidth;
                }
            	
            }
        }

    }

	public int getPositiveStickFillColor() {
		return positiveStickFillColor;
	}

	public void setPositiveStickFillColor(int positiveStickFillColor) {
		this.positiveStickFillColor = positiveStickFillColor;
	}

	public int getNegativeStickFillColor() {
		return negativeStickFillColor;
	}

	public void setNegativeStickFillColor(int negativeStickFillColor) {
		this.negativeStickFillColor = negativeStickFillColor;
	}

	/**
	 * Scrolls toward older entries by raising drawOffset by whole slots. It refuses when there is
	 * no data, when all entries fit the width, or when drawOffset is already beyond its cap, and
	 * otherwise returns true even if the move is under one slot.
	 */
	@Override
	public boolean moveLeft(float offent) {
		if(stickData==null||stickData.size()<=0){
			return false;
		}
		
		// If all entries already fit inside the chart width there is nothing to scroll.
		if(stickData.size()*this.getStickWidth()<this.getKlineWidth()){
			return false;
		}
		
		int slideNumber=(int)(offent/stickWidth);
		
		int drawStickNumber=(int)(this.getKlineWidth()/stickWidth);
		
		if(drawStickNumber>=stickData.size()-1){
			return false;
		}
		
		if(drawOffset>stickData.size()-1-drawStickNumber){
			return false;
		}
		
		// Caps drawOffset at size - 1 - drawStickNumber; with 100 entries and 50 slots the cap is
		// 49, so offset 45 moved by 90 px (7 slots) ends at 49.
		drawOffset=Math.min(drawOffset+slideNumber, stickData.size()-1-drawStickNumber);
		
		return true;
	}

	/**
	 * Scrolls toward newer entries by lowering drawOffset by whole slots. It returns false once
	 * the offset reaches 0, clamping any negative result, so a move that lands exactly on 0 also
	 * returns false.
	 */
	@Override
	public boolean moveRight(float offent) {
		if(stickData==null||stickData.size()<0){
			return false;
		}

		int slideNumber=(int)(offent/stickWidth);
		
		// With drawOffset 5, a 36 px move and 12 px slots the offset becomes 2 and the call
		// returns true; from 2 it would go to -1, clamp to 0 and return false.
		drawOffset=drawOffset-slideNumber;
		if(drawOffset<=0){
			drawOffset=0;
			return false;
		}
		
		return true;
	}

	/**
	 * Widens slots by 2 while they are under 60 px, so from the default 12 it stops at 60;
	 * drawOffset is left unchanged.
	 */
	@Override
	public boolean zoomIn() {
		
		if(stickWidth<60){
			stickWidth+=2;
			return true;
		}
		return false;
	}

	/**
	 * Narrows slots by 2 only while more than 2 px wide, and only when the entries do not all fit
	 * and drawOffset is below size - drawStickNumber - 1 for the current width.
	 */
	@Override
	public boolean zoomOut() {
		if(stickData==null||stickData.isEmpty()){
			return false;
		}
		
		// With klineWidth 600 and 12 px slots, 50 slots fit, so a set of 40 entries cannot be
		// zoomed out.
		int drawStickNumber=(int)(this.getKlineWidth()/stickWidth);
		
		if(drawStickNumber>=stickData.size()){
			return false;
		}
		
		if(drawOffset>=stickData.size()-drawStickNumber-1){
			return false;
		}
		
		if(stickWidth>2){
			stickWidth-=2;
			return true;
		}
		
		return false;
	}

	public String getIndexType() {
		return indexType;
	}

	public void setIndexType(String indexType) {
		this.indexType = indexType;
	}

	/**
	 * Right edge of the newest drawn slot. Candles are drawn from the left edge, so this is the
	 * start X plus the drawn slots, not the chart's end X.
	 */
	private float getNewestSlotEndX() {
		int drawStickNumber = (int) Math.floor(this.getKlineWidth() / stickWidth);
		return this.getKLineStartX() + Math.min(drawStickNumber, stickData.size()) * stickWidth;
	}

	/**
	 * Returns the entry whose slot contains positionX, or null when there is no data or positionX
	 * is 0 or less.
	 */
	protected DayEntity getIntersectionEntity(float positionX) {

		DayEntity entity = null;

		if (stickData == null || stickData.isEmpty() || positionX <= 0) {
			return entity;
		}

		float mXisaWidth = getNewestSlotEndX() - positionX;

		// Counts whole slots back from the right edge of the newest drawn slot. With that edge at
		// 600, x 570 and a 12 px width, 2.5 floors to 2, giving index size - 3 - drawOffset.
		// Indices below 0 clamp to the oldest candle, and null is returned when the result passes
		// the newest candle.
		int currentPosition = stickData.size() - 1
				- ((int) Math.floor(mXisaWidth / stickWidth) + drawOffset);

		if (currentPosition < stickData.size()) {
			if (currentPosition <= 0) {
				currentPosition = 0;
			}

			entity = stickData.get(currentPosition);
		}

		return entity;
	}
	
	
	/**
	 * Same slot counting as getIntersectionEntity but one entry older: with the same numbers it
	 * gives index size - 4 - drawOffset, and at the oldest entry the clamp returns that entry
	 * itself.
	 */
	public DayEntity getLastIntersectionEntity(float positionX) {

		DayEntity entity = null;

		if (stickData == null || stickData.isEmpty() || positionX <= 0) {
			return entity;
		}

		float mXisaWidth = getNewestSlotEndX() - positionX;

		int currentPosition = stickData.size() - 1
				- ((int) Math.floor(mXisaWidth / stickWidth) + drawOffset)-1;

		if (currentPosition < stickData.size()) {
			if (currentPosition <= 0) {
				currentPosition = 0;
			}

			entity = stickData.get(currentPosition);
		}

		return entity;
	}
	
	
	/**
	 * Draws each displayed MA line as straight segments between consecutive points, using the same
	 * price-to-Y mapping as the candles, so it depends on calcTopRange having included the MA
	 * values.
	 */
	public void drawLine(Canvas canvas) {
		if (lines==null||lines.isEmpty()) {
			return ;
		}
		
		for(int i=0;i<lines.size();i++){
			
			LineEntity<DayEntity> line=lines.get(i);
			
			// Hidden lines and lines without data are skipped, and each line gets its own paint in
			// its own colour.
			if(line==null||!line.isDisplay()){
				continue;
			}
			
			List<DayEntity> lineData=line.getLineData();
			
			if(lineData==null||lineData.isEmpty()){
				continue;
			}
			
			Paint mPaint = new Paint();
			
			mPaint.setColor(line.getLineColor());

			mPaint.setAntiAlias(true);

			mPaint.setStrokeWidth(2);
			
			PointF ptFirst = null;

			// Points sit at the right edge of the newest drawn slot minus whole stick widths, at slot edges rather than
			// candle centres, and are joined from right to left.
			float startX = this.getKLineEndX();
			
			int drawStickNumber = (int) Math.floor(this.getKlineWidth()
					/ stickWidth);

			// When all entries fit, the first point moves from the chart's end X to the right edge
			// of the last drawn slot.
			if (stickData != null && drawStickNumber >= stickData.size()) {
				startX = this.getKLineStartX() + stickData.size() * stickWidth;
			}

			// 从右向左逐点连线
			for (int j = drawOffset; j < drawOffset + drawStickNumber; j++) {
				// Points are taken from the end of the line's own data, skipping drawOffset points
				// to match the scrolled candles, and the walk stops at the line's oldest point.
				int position=lineData.size()-j-1;
				
				if(position<0){
					break;
				}

				// The MA value is cast to float before mapping; with min 10, max 20 and height
				// 200, an MA of 12 lands 160 px below the top.
				float stickMALeftY = (float) ((1 - ((float) lineData.get(position).getMaValue() - minValue)
						/ (maxValue - minValue)) * this
						.getTopKlineHeight())
						+ this.getTopKlineStartY();

				// The first point has no predecessor, so a segment is drawn only from the second
				// point on; from 600 with 12 px slots the points fall at 600, 588, 576 and so on.
				if (j > drawOffset) {
					canvas.drawLine(ptFirst.x, ptFirst.y, startX, stickMALeftY,
							mPaint);

				}

				ptFirst = new PointF(startX, stickMALeftY);

				startX -= stickWidth;

			}

		}
	}

	public List<LineEntity<DayEntity>> getLines() {
		return lines;
	}

	public void setLines(List<LineEntity<DayEntity>> lines) {
		this.lines = lines;
	}
	
	/**
	 * 获取MA10,MA20,MA5画笔对应的显示值
	 * 
	 * @param positionX
	 * @param type 20、10 或 5
	 * @return
	 */
	public TitleValueEntity getIntersectionSmaEntity(float positionX,int type) {
		
		// Builds a coloured label such as MA20:value for the chosen line at positionX; it returns
		// null unless lines holds exactly three entries, type is 20, 10 or 5, the chosen line has
		// data, and positionX is above 0.
		TitleValueEntity entity = null;
		
		if(lines==null||lines.isEmpty()||lines.size()!=3){
			return entity;
		}
		
		Paint paint = new Paint();
		
		paint.setAntiAlias(true);
		
		paint.setTextSize(this.defaultSmaTextSize);
		
		if (stickData == null || stickData.isEmpty()) {
			return entity;
		}

		if (positionX <= 0) {
			return entity;
		}

		float mXisaWidth = getNewestSlotEndX() - positionX;

		// Slot offset from the newest candle, as in getIntersectionEntity, before conversion to
		// each line's own index.
		int currentPosition = (int) Math.floor(1.f * mXisaWidth / this.getStickWidth()) + this.getDrawOffset();
			
		if (type==20) {
			
			LineEntity<DayEntity> line20=lines.get(0);
			
			if(line20==null||line20.getLineData()==null||line20.getLineData().isEmpty()){
				return entity;
				
			}else {
				// Turns the slot offset into an index into this line's data; an index past either
				// end ends at 0 through the two checks below, so it reads the line's first point.
				currentPosition = line20.getLineData().size() - 1 - currentPosition;

				if (currentPosition >= line20.getLineData().size()) {
					currentPosition = -1;
				}
	
				if (currentPosition < 0) {
					currentPosition = 0;
				}
			}
			
			paint.setColor(line20.getLineColor());
			
			// The text is the raw value concatenated as Java formats it, drawn with the line's
			// colour and defaultSmaTextSize.
			entity = new TitleValueEntity(
					"MA20:"
							+ line20.getLineData().get(
									currentPosition).getMaValue(), paint);
		} else if (type==10) {
			LineEntity<DayEntity> line10=lines.get(1);
			
			if(line10==null||line10.getLineData()==null||line10.getLineData().isEmpty()){
				return entity;
				
			}else {
				
				currentPosition = line10.getLineData().size() - 1 - currentPosition;

				if (currentPosition >= line10.getLineData().size()) {
					currentPosition = -1;
				}
	
				if (currentPosition < 0) {
					currentPosition = 0;
				}
			}
			paint.setColor(line10.getLineColor());
			entity = new TitleValueEntity(
					"MA10:"
							+ line10.getLineData().get(
									currentPosition).getMaValue(), paint);
		} else if (type==5) {
			LineEntity<DayEntity> line5=lines.get(2);
			
			if(line5==null||line5.getLineData()==null||line5.getLineData().isEmpty()){
				return entity;
				
			}else {
				currentPosition = line5.getLineData().size() - 1 - currentPosition;

				if (currentPosition >= line5.getLineData().size()) {
					currentPosition = -1;
				}
	
				if (currentPosition < 0) {
					currentPosition = 0;
				}
			}
			
			paint.setColor(line5.getLineColor());
			entity = new TitleValueEntity(
					"MA5:"
							+ line5.getLineData().get(
									currentPosition).getMaValue(), paint);
		}
		return entity;
	}

	public float getDefaultSmaTextSize() {
		return defaultSmaTextSize;
	}

	public void setDefaultSmaTextSize(float defaultSmaTextSize) {
		this.defaultSmaTextSize = defaultSmaTextSize;
	}
	
	
	/**
	 * Returns to the newest entries at the default slot width; the price and volume ranges stay as
	 * they are until the frame data is built again.
	 */
	public void reset(){
		drawOffset = 0;
		
		stickWidth=12;
	}
	


}
