/*
 * An ImageView that draws in one of two ways chosen by mode and style. With mode 2 and style 16 it
 * draws a progress gauge: a base drawable centred in the view, a level drawable picked by the
 * progress percentage that fills upward from the bottom, and the percentage as text. Mode 2 with
 * any other style draws as a plain ImageView. Any other mode draws the normal image, then
 * composites a background, the main bitmap and an optional overlay inside an offscreen layer, each
 * stretched to the view size. The paint and text geometry are set up once, in the constructors.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 支持绘制背景覆盖层的ImageView,用于动态图标的绘制
 */
public class IconImage extends ImageView {

	// 背景图
	private Bitmap background;
	// 绘制背景时使用的画笔
	private Paint backgroundPaint;
	//当前的主图标
	private Bitmap bitmap;
	//当前覆盖层
	private Bitmap overlay;
	//当前覆盖层是否可见
	private boolean overlayVisible;
	//当前图标的缩放比例
	private float scale=1;
	//绘制模式，为2时按样式绘制
	private int mode;
	//样式，为16时绘制进度图标
	private int style;
	//进度（百分比）
	private int progress;
	//进度图标：0为底图，1-3为不同进度对应的图标
	private Drawable[] levelDrawables;
	
	//绘制文本使用的画笔
	private Paint textPaint;
	//文本相对图标顶部的偏移
	private float textTop;
	//文本矩形区域
	private Rect textBounds;
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 * @param attrs
	 *            AttributeSet
	 */
	public IconImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors call this, so textPaint and textBounds exist before the first onDraw.
		initPaints();
	}
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 * @param attrs
	 *            AttributeSet
	 * @param defStyle
	 *            int
	 */
	public IconImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	private void initPaints() {
		this.textPaint = new Paint();
		// Text size is 9 scaled by density, read once at construction, so later changes to
		// DensityUtil.density are not picked up by this view.
		this.textPaint.setTextSize(9 * DensityUtil.density);
		this.textPaint.setColor(Color.argb(255, 240, 251, 255));
		this.textPaint.setTextAlign(Paint.Align.LEFT);
		// Vertical offset of the text from the gauge top: 12 dp, for example 18 px at density 1.5.
		this.textTop=DensityUtil.dpToPx(12);
		this.textBounds=new Rect();
	}
	
	
	/**
	 * 实现了背景的绘制
	 * 
	 * @param canvas Canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (mode == 2) {
			if (style == 16) {
				try {
					Drawable dr = levelDrawables[0];
					// Centres the base image in the view: a 100×120 drawable in a 200×200 view
					// gets left 50 and top 40.
					int left=getWidth()/2-dr.getIntrinsicWidth()/2,top=getHeight()/2-dr.getIntrinsicHeight()/2;
					int width=dr.getIntrinsicWidth(),height=dr.getIntrinsicHeight();
					// A 3 dp inset that keeps the level fill inside the base image; at density 1
					// it is 3 px.
					int padding=DensityUtil.dpToPx(3);
					
					if (dr != null) {
						canvas.save();
						canvas.translate(left, top);
						dr.setBounds(0, 0, width, height);
						dr.draw(canvas);
						canvas.restore();
					}
					Drawable levelDr=null;
					// Progress 0–10 uses index 3, 11–50 uses index 2, and anything above 50 uses
					// index 1; for example, 35 picks index 2.
					if (progress <= 10) {
						levelDr = levelDrawables[3];
					} else if (progress <= 50) {
						levelDr = levelDrawables[2];
					} else {
						levelDr = levelDrawables[1];
					}
					if (levelDr != null) {
						canvas.save();
						// The fill keeps its bottom near the base's bottom edge. With height 120
						// and padding 3, maxHeight is 111. At progress 100 the fill spans top+3 to
						// top+120. At 0 it is a 6 px strip ending at top+120. At 50 it starts at
						// top+58 and is 61 high.
						int levelTop=top+padding+(int)((100-progress)/100f*(height-padding*3));
						int maxHeight=height-padding*3;
						int levelHeight=(int)(padding*3+(progress/100f)*(maxHeight))-padding;
						canvas.translate(left, levelTop);
						levelDr.setBounds(0, 0, width, levelHeight);
						levelDr.draw(canvas);
						canvas.restore();
					}
					if(textPaint!=null){
						
						// Measures the digits so the translate below can centre them horizontally;
						// the same textBounds Rect is reused on every draw.
						textPaint.getTextBounds(progress+"", 0, (progress+"").length(),textBounds );
						canvas.save();
						// The x offset centres the text width in the view. The y offset sets the
						// baseline at textTop below the gauge top plus half the text height,
						// because drawText at 0,0 puts the baseline at the translated origin.
						canvas.translate(getWidth()/2-textBounds.width()/2, top+textTop+textBounds.height()/2);
						canvas.drawText(progress+"",0,0,textPaint);
						canvas.restore();
					}
				} catch (Exception e) {
					// Any failure, such as a null or too-short levelDrawables array, is printed,
					// and the frame keeps whatever was drawn before the exception.
					e.printStackTrace();
				}
			} else {
				super.onDraw(canvas);
			}
		} else {
			try {
				// The ImageView's own drawable is painted first, outside the layer, so the bitmaps
				// below are drawn over it.
				super.onDraw(canvas);
				// 创建全图层
				int count = canvas.saveLayer(0, 0, getWidth(), getHeight(),
						null, Canvas.ALL_SAVE_FLAG);
				// 绘制背景
				if (background != null && backgroundPaint != null && !background.isRecycled()){
					canvas.save();
					// Each bitmap is scaled separately in x and y to fill the view exactly, so
					// aspect ratio is not kept: a 50×100 bitmap in a 100×100 view scales by 2 and
					// 1.
					float scaleX = 1.0f * getWidth() / background.getWidth();
					float scaleY = 1.0f * getHeight() / background.getHeight();
					canvas.scale(scaleX, scaleY);
					// Only the background uses a caller-set paint; the main bitmap and the overlay
					// are drawn with a null paint.
					canvas.drawBitmap(background, 0, 0, backgroundPaint);
					canvas.restore();
				}
					
				// Recycled bitmaps are skipped because drawing one throws.
				if (bitmap != null && !bitmap.isRecycled()) {
					canvas.save();
					float scaleX = 1.0f * getWidth() / bitmap.getWidth();
					float scaleY = 1.0f * getHeight() / bitmap.getHeight();
					canvas.scale(scaleX, scaleY);
					canvas.drawBitmap(bitmap, 0, 0, null);
					canvas.restore();
				}
				// 绘制Overlay
				if (overlayVisible && overlay != null && !overlay.isRecycled()) {
					canvas.save();
					float scaleX = 1.0f * getWidth() / overlay.getWidth();
					float scaleY = 1.0f * getHeight() / overlay.getHeight();
					canvas.scale(scaleX, scaleY);
					canvas.drawBitmap(overlay, 0, 0, null);
					canvas.restore();
				}
	
				// 获取上次保存的画布图层,并合并当前图层到上次图层
				canvas.restoreToCount(count);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
