package text.span;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class ColoredUnderlineSpan extends UnderlineSpan {
    public int color;

    public ColoredUnderlineSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(this.color);
        // Turns off the underline UnderlineSpan would draw, so only the color applies.
        ds.setUnderlineText(false);
    }
}
