/*
 * Draws a TextView's text turned a quarter turn, reading top to bottom, or bottom to top when
 * bottom vertical gravity is set. Measuring and layout swap width and height, and draw rotates the
 * canvas to match.
 */
package de.elmenex.messeapp.core.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class VerticalTextView extends TextView {
    private final boolean rotateClockwise;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Breite und Höhe vertauscht, da der Text um 90 Grad gedreht gezeichnet wird
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    public VerticalTextView(Context context, AttributeSet atts) {
        super(context, atts);
        int gravity = getGravity();

        // Bottom gravity selects counterclockwise drawing and is replaced by top, keeping the
        // horizontal bits.
        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);

            rotateClockwise = false;
        } else {
            rotateClockwise = true;
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Example: a layout frame of 0,0,40,100 becomes 100 wide and 40 tall internally, which is
        // the unrotated text size.
        return super.setFrame(l, t, l + (b - t), t + (r - l));
    }

    @Override
    public void draw(Canvas canvas) {
        if (rotateClockwise) {
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }

        canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);

        super.draw(canvas);
    }
}
