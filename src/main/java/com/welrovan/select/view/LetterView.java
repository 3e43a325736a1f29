/*
 * Draws section letters spread evenly across its width at one fixed height, with the letter at
 * index selected in bold; -1 means none is bold.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** The scrubber's row of section letters; the selected one is drawn bold. */
public class LetterView extends View {
    public int letterColor = 0xFF757575;
    public String[] letters;
    public int selected = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp, so the size follows the user's font scale setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full width offered and a height of 1.6 text sizes, for example 19.2 px for 12
        // px text.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (paint.getTextSize() * 1.6f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters == null || letters.length == 0) {
            return;
        }
        // Each letter is centered in an equal slot: 26 letters over 260 px give 10 px slots, with
        // the first letter at x = 5.
        float step = (float) getWidth() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(letterColor);
            paint.setFakeBoldText(i == selected);
            canvas.drawText(letters[i], step * (i + 0.5f), paint.getTextSize() * 1.2f, paint);
        }
    }
}
