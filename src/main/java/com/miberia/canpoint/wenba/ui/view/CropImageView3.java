/*
 * Image crop view. onSizeChanged fits the bitmap centered in the view and places a crop box of the
 * requested ratio at 80% of the fitted image, dragging moves the box within the image, and
 * getCropImage maps the box back to bitmap pixels. setDrawable must come before the view is sized,
 * since both rectangles are computed only on a size change.
 */
package com.miberia.canpoint.wenba.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 显示图片和一个可拖动的裁剪框, getCropImage() 返回框内的图片
 */
public class CropImageView3 extends View {

	private Bitmap bitmap;
	private int cropWidth;
	private int cropHeight;
	private Rect imageRect = new Rect();
	private RectF cropRect = new RectF();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX;
	private float lastY;

	public CropImageView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.WHITE);
	}

	/** 裁剪框宽高比为 cropWidth:cropHeight */
	public void setDrawable(BitmapDrawable drawable, int cropWidth, int cropHeight) {
		bitmap = drawable.getBitmap();
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (bitmap == null) {
			return;
		}
		// For example, a 1000x800 view with a 2000x1000 bitmap gives scale 0.5 and a 1000x500
		// image at (0,150)-(1000,650).
		float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
		int iw = (int) (bitmap.getWidth() * scale);
		int ih = (int) (bitmap.getHeight() * scale);
		imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
		// With a 1:1 box, cropScale is min(800,400)=400, giving a 400x400 box at
		// (300,200)-(700,600).
		float cropScale = Math.min(iw * 0.8f / cropWidth, ih * 0.8f / cropHeight);
		float cw = cropWidth * cropScale;
		float ch = cropHeight * cropScale;
		cropRect.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		canvas.drawBitmap(bitmap, null, imageRect, null);
		canvas.drawRect(cropRect, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// The delta is clamped so no edge leaves the image: with the box left at 300 and the
			// image left at 0, a move of -350 becomes -300.
			float dx = Math.max(imageRect.left - cropRect.left, Math.min(event.getX() - lastX, imageRect.right - cropRect.right));
			float dy = Math.max(imageRect.top - cropRect.top, Math.min(event.getY() - lastY, imageRect.bottom - cropRect.bottom));
			cropRect.offset(dx, dy);
			invalidate();
		}
		// Updated on every event, including the first touch, so each move is measured from the
		// previous position.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	public Bitmap getCropImage() {
		// Bitmap pixels per view pixel; in the example this is 2000/1000 = 2, so x=600, y=100 and
		// the size is 800x800.
		float scale = bitmap.getWidth() / (float) imageRect.width();
		int x = (int) ((cropRect.left - imageRect.left) * scale);
		int y = (int) ((cropRect.top - imageRect.top) * scale);
		// Width and height are cut to fit the bitmap after rounding, and at least 1 is kept
		// because createBitmap rejects zero sizes.
		int width = Math.min((int) (cropRect.width() * scale), bitmap.getWidth() - x);
		int height = Math.min((int) (cropRect.height() * scale), bitmap.getHeight() - y);
		return Bitmap.createBitmap(bitmap, x, y, Math.max(width, 1), Math.max(height, 1));
	}
}
