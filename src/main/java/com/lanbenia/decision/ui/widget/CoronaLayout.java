/*
 * Lets players each place a finger on the screen. Every new touch outside existing circles and the
 * central start button adds a numbered, coloured Circle, up to 20, and fingers still held can drag
 * their circle around. Lifting a finger from the start button with at least two circles disables
 * further input and hands the circle list to the OnStartLintener; reset clears everything for
 * another round. onDraw rebuilds the start circle at the view centre on each draw, and
 * onTouchEvent tests touches against the start circle from the latest draw. circlePointMap links
 * held pointer ids to circle ids.
 */
package com.lanbenia.decision.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanbenia.decision.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoronaLayout extends View {
    private Paint circlePaint;
    private float centerX, centerY;
    private OnStartLintener mStart;

    private final int startBtnRadius = 80;
    private final int circleRadius = 150;
    private String desc1 = "请每位玩家（2~20人）将手指放在屏幕上";
    private String desc2 = "然后点击下方按钮开始";

    /**
     * Pointer id currently pressing the start button, or -1 when none.
     */
    private int startPoint = -1;
    private Circle startCircle;

    private List<Integer> circleColors = new ArrayList<>();
    /**
     * circles and mCircles receive the same Circle objects and are cleared together;
     * pointInOverlap scans mCircles while the other lookups scan circles.
     */
    private List<Circle> circles = new ArrayList<>();
    private List<Circle> mCircles = new ArrayList<>();
    /**
     * Next circle id; it only grows until reset, so ids within a round are unique, and they also
     * set the numbering and the colour.
     */
    private int circleId = 0;
    /**
     * Maps a held pointer id to its circle id; an entry goes when its finger lifts, which freezes
     * that circle in place.
     */
    private Map<Integer, Integer> circlePointMap = new HashMap<>();

    // 圆心重叠
    private int overlap = 250;
    /**
     * Extra margin that pointInCircle adds to a circle's radius, making the hit box larger than
     * the disc.
     */
    private int mOverlap = 50;
    /**
     * Set to false after a successful start; onTouchEvent then ignores every touch until reset.
     */
    private boolean enableStart = true;
    private int[] location = new int[2];

    public CoronaLayout(Context context) {
        super(context);
        circlePaint = new Paint();
        initColors(context);
    }

    public CoronaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint = new Paint();
        initColors(context);
    }

    public CoronaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint = new Paint();
        initColors(context);
    }

    private void initColors(Context context) {
        circleColors.clear();
        circleColors.add(context.getResources().getColor(R.color.circle_1));
        circleColors.add(context.getResources().getColor(R.color.circle_2));
        circleColors.add(context.getResources().getColor(R.color.circle_3));
        circleColors.add(context.getResources().getColor(R.color.circle_4));
        circleColors.add(context.getResources().getColor(R.color.circle_5));
        circleColors.add(context.getResources().getColor(R.color.circle_6));
        circleColors.add(context.getResources().getColor(R.color.circle_7));
        circleColors.add(context.getResources().getColor(R.color.circle_8));
        circleColors.add(context.getResources().getColor(R.color.circle_9));
        circleColors.add(context.getResources().getColor(R.color.circle_10));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Circle circle : circles) {
            circle.drawSelf(canvas, circlePaint);
        }
        calculateCenterXY();
        // Rebuilt on each draw so the start button follows the current view size; its id of -1
        // makes Circle draw it as a ring.
        startCircle = new Circle(centerX, centerY, startBtnRadius, -1, -1, getContext().getResources().getColor(R.color.color_858383));
        startCircle.drawSelf(canvas, circlePaint);
        // The instructions appear only while no circles exist.
        if (circles.size() == 0) {
            myDrawText(canvas, desc1, centerX, centerY - ConvertUtils.dp2px(150));
            myDrawText(canvas, desc2, centerX, centerY - ConvertUtils.dp2px(120));
        }
        // Stores the on-screen position. The move check works in view coordinates, whose top is 0.
        getLocationOnScreen(location);
    }

    private void myDrawText(Canvas canvas, String text, float centerX, float centerY) {
        Paint paint = new Paint();
        paint.setTextSize(ConvertUtils.dp2px(15));
        paint.setColor(getContext().getResources().getColor(R.color.color_626262));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, centerX, centerY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        final int actionCode = action & MotionEvent.ACTION_MASK;
        final int index = action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final float x = event.getX(index);
        final float y = event.getY(index);
        final int pointerId = event.getPointerId(index);
        // Subtracting ACTION_POINTER_DOWN maps a later finger's press and lift onto ACTION_DOWN
        // and ACTION_UP, so every finger is handled alike; for example action 0x0105 gives
        // actionCode 5, index 1 and baseAction 0.
        int baseAction = actionCode >= MotionEvent.ACTION_POINTER_DOWN ?
                actionCode - MotionEvent.ACTION_POINTER_DOWN : actionCode;

        if (!enableStart) return true;

        switch (baseAction) {
            case MotionEvent.ACTION_DOWN:
                // A press on the start button only records the pointer; the round starts when that
                // same pointer lifts.
                if (pointInCircle(x, y, startCircle)) {
                    startPoint = pointerId;
                } else if (!pointInCircle(x, y) && circles.size() < 20) {
                    // The colour index is circleId modulo 9, so circle id 10 takes colour index 1.
                    Circle circle = new Circle(x, y, circleRadius, circleId, pointerId, circleColors.get(circleId%9));
                    circles.add(circle);
                    mCircles.add(circle);
                    circlePointMap.put(pointerId, circleId);
                    circleId++;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Any lift of the start pointer clears startPoint, whether or not the start
                // succeeded.
                if (pointerId == startPoint) {
                    // 开始
                    if (circles.size() < 2) {
                        ToastUtils.showShort("最少需要两个玩家");
                    } else {
                        enableStart = false;
                        // The live circles list is passed, not a copy, so a later reset clears
                        // what the listener received.
                        mStart.onStart(circles);
                    }
                    startPoint = -1;
                } else {
                    // The circle stays on screen; only the link between the pointer and the circle
                    // is removed.
                    circlePointMap.remove(pointerId);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // ACTION_MOVE carries every active pointer, so each one is checked, not only the
                // pointer at index.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int pId = event.getPointerId(i);
                    float xx = event.getX(i);
                    float yy = event.getY(i);
                    if(pId != startPoint && circlePointMap.containsKey(pId)){
                        // A move is dropped whole if it lands within overlap of another circle's
                        // center, on the start button, or at or above the view's top. The circle
                        // then keeps its last position.
                        if(!pointInOverlap(circlePointMap.get(pId), xx, yy)
                                && (!pointInCircle(xx, yy, startCircle))
                                && yy > 0){
                            getCircle(circlePointMap.get(pId)).setX(xx);
                            getCircle(circlePointMap.get(pId)).setY(yy);
                        }
                    }

                }
                break;
        }
        invalidate();
        return true;
    }

    private void calculateCenterXY() {
        int width = getWidth();
        int height = getHeight();
        centerY = height / 2;
        centerX = width / 2;
    }

    /**
     * Linear search by id; returns null when no circle has that id.
     */
    private Circle getCircle(int circleId) {
        for (Circle c : circles) {
            if (c.getCircleId() == circleId) {
                return c;
            }
        }
        return null;
    }

    private boolean pointInCircle(float x, float y) {
        for (Circle c : circles) {
            if (pointInCircle(x, y, c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否在圆范围内
     */
    private boolean pointInCircle(float x, float y, Circle c) {
        float c_x = c.getX();
        float c_y = c.getY();
        float r = c.getR();
        // This is a square test, not a true circle: with a player radius of 150 and the margin of
        // 50, a point up to 200 away on both axes counts, including the square's corners beyond
        // the disc.
        if (x <= c_x + r + mOverlap
                && x >= c_x - r - mOverlap
                && y <= c_y + r + mOverlap
                && y >= c_y - r - mOverlap) {
            return true;
        }
        return false;
    }

    /**
     * 是否在重叠部分范围
     */
    private boolean pointInOverlap(int circleId, float x, float y) {
        // The moving circle's own id is skipped so it never blocks itself; every other circle
        // blocks a square reaching 250 from its centre on each axis.
        for (Circle c : mCircles) {
            if (c.getCircleId() != circleId) {
                if (x <= (c.getX() + overlap)
                        && x >= (c.getX() - overlap)
                        && y <= (c.getY() + overlap)
                        && y >= (c.getY() - overlap)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 重置
    public void reset() {
        // Re-enables input and drops the circles, ids and pointer links; startPoint is left as it
        // is.
        enableStart = true;
        circles.clear();
        mCircles.clear();
        circleId = 0;
        circlePointMap.clear();
        invalidate();
    }

    public void setOnStartLintener(OnStartLintener onStartLintener) {
        mStart = onStartLintener;
    }

    public interface OnStartLintener {
        void onStart(List<Circle> circles);
    }

}
