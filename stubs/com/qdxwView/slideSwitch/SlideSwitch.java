/* Stand-in for the maker's widget library (com.qdxwView): a small working replacement written for this project. */
package com.qdxwView.slideSwitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch: a rounded track (green when on, grey when off) with a white knob. A tap
 * toggles it and tells the SlideListener; setState changes it without a callback.
 */
public class SlideSwitch extends View {

	public interface SlideListener {
		void open();

		void close();
	}

	private static final int COLOR_ON = 0xFF4EBB7F;
	private static final int COLOR_OFF = 0xFFCCCCCC;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private boolean mOpen;
	private SlideListener mListener;

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/** Sets the state without calling the listener. */
	public void setState(boolean open) {
		mOpen = open;
		invalidate();
	}

	public void setSlideListener(SlideListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}

	/** A tap: toggles the state and calls open() or close(). */
	@Override
	public boolean performClick() {
		mOpen = !mOpen;
		invalidate();
		if (mListener != null) {
			if (mOpen) {
				mListener.open();
			} else {
				mListener.close();
			}
		}
		super.performClick();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (w <= 0 || h <= 0) {
			return;
		}
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float radius = h / 2;
		mRect.set(left, top, left + w, top + h);
		mPaint.setColor(mOpen ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(mRect, radius, radius, mPaint);
		float inset = Math.max(2f, h / 12);
		float knobRadius = radius - inset;
		float cx = mOpen ? left + w - radius : left + radius;
		mPaint.setColor(0xFFFFFFFF);
		canvas.drawCircle(cx, top + radius, knobRadius, mPaint);
	}
}
