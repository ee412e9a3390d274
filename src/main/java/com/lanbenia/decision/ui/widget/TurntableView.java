/*
 * Draws the option sectors turned by one shared rotation angle, plus a fixed pointer at the top,
 * and animates that angle for a spin. start picks a random option and animates rotation to an
 * angle that puts the pointer in the middle of that option. Each frame redraws the wheel. At the
 * end, getPointerIndex reads the option back from the final angle and passes it to the listener.
 */
package com.lanbenia.decision.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lanbenia.decision.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The decision wheel: one sector per option, the first starting under the pointer at the top and
 * the others following clockwise. A spin turns it several rounds with a slowing rotation and stops
 * with the pointer in the middle of an option chosen at random.
 */
public class TurntableView extends View {
    private static final int SPIN_ROUNDS = 5;
    private static final long SPIN_DURATION = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> colors = new ArrayList<>();
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private List<String> items = new ArrayList<>();
    // 顺时针转过的角度
    private float rotation = 0;
    private ValueAnimator animator;

    public TurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] ids = {R.color.circle_1, R.color.circle_2, R.color.circle_3, R.color.circle_4, R.color.circle_5,
                R.color.circle_6, R.color.circle_7, R.color.circle_8, R.color.circle_9, R.color.circle_10};
        for (int id : ids) {
            colors.add(context.getResources().getColor(id));
        }
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    public boolean isSpinning() {
        // False before the first spin, when animator is still null.
        return animator != null && animator.isRunning();
    }

    /**
     * Taps while the wheel turns are ignored. The listener gets the option under the pointer.
     */
    public void start(final OnResultListener listener) {
        if (isSpinning() || items.isEmpty()) {
            return;
        }
        float sweep = 360f / items.size();
        int index = new Random().nextInt(items.size());
        // 指针在顶部：转过 rotation 后，指针落在第 (360 - rotation) / sweep 个扇区
        float target = rotation - rotation % 360 + 360 * SPIN_ROUNDS + 360 - (index + 0.5f) * sweep;
        // target rounds rotation down to a whole turn, then adds 5 turns plus the offset that
        // centres sector index under the pointer. Example: 4 options, rotation 0, index 2 gives 0
        // + 1800 + 360 - 225 = 1935. Since 1935 % 360 = 135, the pointer sits 225° in, the middle
        // of sector 2. Each spin turns forward by more than 4 and fewer than 6 rounds.
        animator = ValueAnimator.ofFloat(rotation, target);
        animator.setDuration(SPIN_DURATION);
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reads the index back from the final angle. Because of how target is built, this
                // equals the index chosen in start.
                listener.onResult(getPointerIndex());
            }
        });
        animator.start();
    }

    public int getPointerIndex() {
        float sweep = 360f / items.size();
        // How far the pointer sits into the wheel, measured clockwise from the start of sector 0,
        // in [0, 360).
        float angle = (360 - rotation % 360) % 360;
        // min keeps the result a valid index if float rounding pushes angle / sweep up to
        // items.size().
        return Math.min((int) (angle / sweep), items.size() - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / items.size();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 8);
        for (int i = 0; i < items.size(); i++) {
            int color = colors.get(i % colors.size());
            // 最后一块与第一块相邻，颜色不能相同
            if (i > 0 && i == items.size() - 1 && i % colors.size() == 0) {
                // With 10 colours, a last sector whose index is a multiple of 10 (for example, 11
                // options with last i = 10) would repeat sector 0's colour. Colour 1 is used by
                // neither neighbour, whose colours are 9 and 0.
                color = colors.get(1);
            }
            // Canvas angles run clockwise from 3 o'clock, so -90 is the top. rotation turns every
            // sector clockwise by the same amount.
            float start = -90 + rotation + i * sweep;
            paint.setColor(color);
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(Color.WHITE);
            // The label is centred at 0.62 of the radius along the sector's middle angle. Shifting
            // by a third of the text size lowers the baseline so the text sits roughly centred.
            canvas.drawText(items.get(i), cx + (float) Math.cos(middle) * radius * 0.62f,
                    cy + (float) Math.sin(middle) * radius * 0.62f + paint.getTextSize() / 3, paint);
        }
        // 顶部指针
        pointer.reset();
        pointer.moveTo(cx, cy - radius + radius / 6);
        pointer.lineTo(cx - radius / 14, cy - radius - radius / 20);
        pointer.lineTo(cx + radius / 14, cy - radius - radius / 20);
        pointer.close();
        paint.setColor(Color.BLACK);
        canvas.drawPath(pointer, paint);
    }

    public interface OnResultListener {
        void onResult(int index);
    }
}
