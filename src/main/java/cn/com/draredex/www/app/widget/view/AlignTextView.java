/*
 * Justifies text by drawing it without TextView's own onDraw. For each layout line, up to the
 * maximum line count, it either spreads the spare width evenly between characters or, for the last
 * line and lines ending in a newline, draws the line unchanged from x 0. Lines step down by a
 * height built from font metrics and the layout's spacing.
 */
package cn.com.draredex.www.app.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// 两端对齐的TextView：非末行逐字绘制并用字间距填满行宽，末行按原文绘制；段首可用两个全角空格缩进

public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Both fields are rewritten on every onDraw call and hold only the last draw's values.
     */
    public int measuredWidth;
    public int baseline;
    @Override
    public void onDraw(Canvas canvas) {
        // 获取布局，为null不绘制
        final Layout layout = getLayout();
        // getLayout returns null before the first layout pass, so nothing is drawn until then.
        if (layout == null) {
            return;
        }
        // 内容的行数（与内容、行宽与字号有关）
        int contentLineCount = getLineCount();
        // 设置的最大行数
        int maxLineCount = getMaxLines();
        // 绘制的行数不超过内容的行数
        int drawLineCount = Math.min(maxLineCount, contentLineCount);
        // 文本颜色
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // 视图的宽度
        measuredWidth = getMeasuredWidth();
        // 文本内容
        String text = getText().toString();
        // 第一行要绘制的文本的Y位置
        baseline = 0;
        // The first baseline is the text size in pixels, counted from the view's top with no
        // padding.
        baseline += getTextSize();

        // 计算行高
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int fontHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        // For example, descent minus ascent of 37.2 gives fontHeight 38; with multiplier 1.2 and
        // add 4 the line height is (int) 49.6 = 49.
        int lineHeight = (int) (fontHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        // 逐行绘制
        for (int i = 0; i < drawLineCount; ++i) {
            int lineStartIndex = layout.getLineStart(i);
            int lineEndIndex = layout.getLineEnd(i);
            // 一行文本的宽度
            float lineWidth = StaticLayout.getDesiredWidth(text, lineStartIndex,
                    lineEndIndex, getPaint());
            // 每行绘制开始的X位置
            float x = 0;
            // A line is justified only when another layout line follows it and it does not end in
            // a newline.
            String lineText = text.substring(lineStartIndex, lineEndIndex);
            // 如果不是最后一行就进行计算拆分
            if (i < layout.getLineCount() - 1 && lineText != null && lineText.length() != 0 && lineText.charAt(lineText.length() - 1) != '\n') {
                // 文本开头为两个空格就先绘制一个空格处理段首空格的问题
                if (lineText.length() > 3 && lineText.charAt(0) == ' ' && lineText.charAt(1) == ' ') {
                    // Two leading ASCII spaces on a line longer than three characters become one
                    // drawn space, shortening the indent.
                    canvas.drawText(" ", x,
                            baseline, getPaint());
                    x += StaticLayout.getDesiredWidth(" ", getPaint());
                    lineText = lineText.substring(2);
                }

                // 每行行尾不足的空间全部由字符间隔进行填充
                float wordSpace = (measuredWidth - lineWidth) / (lineText.length() - 1);

                // wordSpace splits the spare width over the gaps between characters: a 300 px view
                // with a 280 px line of 11 characters gives 20 / 10 = 2 px after each character.
                int charIndex;
                // 段首以两个全角空格缩进时，先整体绘制这两个字符
                if (lineText.length() > 2 && lineText.charAt(0) == '\u3000' && lineText.charAt(1) == '\u3000') {
                    String tmpStr = lineText.substring(0, 2);
                    float tmpStrLen = StaticLayout.getDesiredWidth(tmpStr, getPaint());
                    canvas.drawText(tmpStr, x, baseline, getPaint());
                    x += tmpStrLen;
                    charIndex = 2;
                } else {
                    charIndex = 0;
                }

                // 逐字绘制
                for (; charIndex < lineText.length(); charIndex++) {
                    // 取一个字的值并计算它的长度
                    String tmpStr = String.valueOf(lineText.charAt(charIndex));
                    float tmpStrLen = StaticLayout.getDesiredWidth(tmpStr, getPaint());
                    // 绘制当前字符
                    canvas.drawText(tmpStr, x,
                            baseline, getPaint());

                    // 下一个字符起始位置 = 当前位置+字长+间距
                    x += tmpStrLen + wordSpace;
                }
            } else {
                // 如果是最后一行，按原文输出；(最后一行如果是敲击回车，也按原文输出)
                canvas.drawText(lineText, 0, baseline, paint);
            }

            // 下一行文本的Y位置 = 上一个位置 + 行高
            baseline += lineHeight;
        }
    }
}
