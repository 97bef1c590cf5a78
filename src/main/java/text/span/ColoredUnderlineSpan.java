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
        // The text and its underline take the span's color.
        ds.setUnderlineText(true);
    }
}
