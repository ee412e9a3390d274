/*
 * Holds one circle's position, radius, ids and colour, and draws it on a canvas with a paint the
 * caller supplies. A non-negative circleId marks a numbered player circle, drawn as a filled disc
 * showing its one-based number. A negative id marks the start button, drawn as a ring. Setting
 * active gives a player circle the same outer ring.
 */
package com.lanbenia.decision.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Circle {
    private float x;
    private float y;
    private int r;
    private int circleId;
    private int pointId;
    private int color;
    private boolean active = false; // 中奖颜色

    public Circle(float x, float y, int r, int id, int pointId, int color) {
        this.x = x;
        this.y = y;
        this.r = r;
        this.circleId = id;
        this.pointId = pointId;
        this.color = color;
    }

    public void drawSelf(Canvas canvas, Paint paint) {
        // Every draw recolours the caller's paint, so afterwards that paint holds this circle's
        // colour.
        if (circleId >= 0) {
            drawCircleIdText(canvas, paint);
        } else {
            drawStratCircle(canvas, paint);
        }
    }

    private void drawCircleIdText(Canvas canvas, Paint paint) {
        if(active){
            paint.setColor(color);
            // The outer disc at r+40, a white disc at r+20 and the coloured core at r leave two
            // bands; with r 150, white covers radii 150 to 170 and colour covers 170 to 190.
            canvas.drawCircle(x, y, r + 40, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, r + 20, paint);
        }
        paint.setColor(color);
        canvas.drawCircle(x, y, r, paint);
        // 绘制编号
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(100);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // fm.top is negative and fm.bottom positive, so subtracting their half-sum moves the
        // baseline until the glyph box is centred on y.
        float y1 = y - fm.top / 2 - fm.bottom / 2;
        canvas.drawText("" + (circleId + 1), x, y1, textPaint);
    }

    /**
     * The same three discs as the active ring, drawn unconditionally; with the radius of 80 that
     * CoronaLayout uses, they reach out to 120.
     */
    private void drawStratCircle(Canvas canvas, Paint paint) {
        paint.setColor(color);
        canvas.drawCircle(x, y, r + 40, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, r + 20, paint);
        paint.setColor(color);
        canvas.drawCircle(x, y, r, paint);
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getPointId() {
        return pointId;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
