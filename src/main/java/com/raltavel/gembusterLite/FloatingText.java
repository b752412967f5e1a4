/*
 * Text that rises and fades out. The constructor centers it on x; advance lifts it with decaying
 * speed and counts down its lifetime; draw paints a black outline pass and then a coloured fill at
 * an alpha taken from the remaining life.
 */
package com.raltavel.gembusterLite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltavel.RSL.Interpolator;

public class FloatingText {

    protected Paint paint = new Paint();
    protected Rect bounds = new Rect();
    protected int holdFrames = 10, textX, textY, speed = INITIAL_SPEED, lifeFrames = INITIAL_LIFE, color;
    protected String text;

    protected static final int INITIAL_LIFE  = 15,
                               INITIAL_SPEED = 14;

    public FloatingText(int x, int y, String s, int textStyle) {
        textX = x;
        textY = y;
        text = s;
        paint.setTextSize(24);
        paint.getTextBounds(text, 0, text.length(), bounds);
        textX -= bounds.width() / 2;
        paint.setTypeface(GameAssets.gameFont);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        color = textStyle;
        speed = INITIAL_SPEED;
    }

    public boolean advance() {
        textY -= speed;
        // Integer decay runs 14, 9, 6, 4, 2, 1, 0, after which the text stops rising.
        speed = speed * 2 / 3;
        // Returns true for ten hold calls, then while lifeFrames drops from 15 to 1; the 25th call
        // returns false.
        return holdFrames > 0 ? --holdFrames >= 0 : --lifeFrames > 0;
    }

    public void draw(Canvas canvas) {
        // Alpha stays at 255 while holding because lifeFrames is still 15, then fades linearly to
        // 0.
        int alpha = Interpolator.interpolate(lifeFrames, 0, INITIAL_LIFE, 0, 255);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(0xFF000000);
        paint.setAlpha(alpha);
        canvas.drawText(text, textX, textY, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawText(text, textX, textY, paint);
    }

    /**
     * Centering used the width measured at size 24, so a later size change keeps that offset.
     */
    public void setTextSize(int textSize) {
        paint.setTextSize(textSize);
    }

}
