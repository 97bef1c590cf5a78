/*
 * Checks four small reusable pieces under Robolectric, each test on its own: a parcel writer whose
 * fields a second writer finds again by skipping, a justifying text view whose draw calls a
 * recording canvas captures, an underline span's paint settings, and a click listener that lets
 * one click through until a reset on the main looper runs.
 */
package cn.com.draredex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.TextPaint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.parcel.ParcelWriter;
import app.parcel.ParcelWriterBase;
import cn.com.draredex.www.app.widget.view.AlignTextView;
import text.span.ColoredUnderlineSpan;
import ui.debounce.DebouncedClickListener;

/** The parts made for other code. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void parcelWriterWritesFieldsThatAReaderFindsBySkipping() {
        Parcel parcel = Parcel.obtain();
        ParcelWriter writer = new ParcelWriter(parcel);
        // Fields 1, 2 and 3 are started in order, each followed by its payload written straight to
        // the parcel; only field 3 is closed with endField.
        writer.startField(1);
        parcel.writeInt(42);
        writer.startField(2);
        parcel.writeString("第二");
        writer.startField(3);
        ParcelWriterBase nested = writer.copy();
        parcel.writeLong(7L);
        writer.endField();

        parcel.setDataPosition(0);
        // Position 0 holds an int the writer put ahead of the first payload, expected to be 12 and
        // not the 42 written after it.
        assertEquals(12, parcel.readInt());
        parcel.setDataPosition(0);
        // A second writer over the same parcel acts as reader: skipToField leaves the data
        // position at the field's payload, so a plain read then returns it.
        ParcelWriter reader = new ParcelWriter(parcel);
        assertTrue(reader.skipToField(2));
        assertEquals("第二", parcel.readString());
        assertTrue(reader.skipToField(3));
        assertEquals(7L, parcel.readLong());

        parcel.setDataPosition(0);
        // Field 4 was never started, so the search from the start reports false.
        assertFalse(new ParcelWriter(parcel).skipToField(4));
        // The copy taken while field 3 was open has a two-space prefix and shares the writer's
        // writeMethods object itself, compared by reference.
        assertEquals("  ", ((ParcelWriter) nested).prefix);
        assertTrue(nested.writeMethods == writer.writeMethods);
        parcel.recycle();
    }

    /** Records where each piece of text is drawn. */
    static class RecordingCanvas extends Canvas {
        /**
         * One {text, x, y} entry per call; only this drawText overload is overridden, so text
         * drawn through other overloads is not recorded.
         */
        final List<Object[]> draws = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            draws.add(new Object[]{text, x, y});
        }
    }

    @Test
    public void alignTextViewJustifiesEveryLineButTheLast() {
        AlignTextView view = new AlignTextView(RuntimeEnvironment.getApplication(), null);
        view.setText("两端对齐的文字会用字间距填满每一行的宽度，只有最后一行按原文绘制。".repeat(3));
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 300, view.getMeasuredHeight());
        assertTrue(view.getLineCount() > 2);

        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        int lastLineStart = view.getLayout().getLineStart(view.getLineCount() - 1);
        String lastLine = view.getText().toString().substring(lastLineStart);
        // The last draw must be the whole last line as one string at x = 0, drawn without
        // spreading.
        Object[] last = canvas.draws.get(canvas.draws.size() - 1);
        assertEquals(lastLine, last[0]);
        assertEquals(0f, (float) last[1], 0f);

        // Index lineEnd(0) - 1 finds the first line's last character only when that line is drawn
        // one character per call; that character's x plus its measured width must reach the
        // 300-pixel edge within 1 pixel.
        Object[] firstLineEnd = canvas.draws.get(view.getLayout().getLineEnd(0) - 1);
        float width = view.getPaint().measureText((String) firstLineEnd[0]);
        assertEquals(300f, (float) firstLineEnd[1] + width, 1f);

        // A wrapped line that starts with two spaces draws one, then its text from the first character.
        AlignTextView indented = new AlignTextView(RuntimeEnvironment.getApplication(), null);
        indented.setText("  " + view.getText());
        indented.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        indented.layout(0, 0, 300, indented.getMeasuredHeight());
        canvas.draws.clear();
        indented.draw(canvas);
        assertEquals(" ", canvas.draws.get(0)[0]);
        assertEquals("两", canvas.draws.get(1)[0]);
    }

    @Test
    public void coloredUnderlineSpanColorsAndUnderlines() {
        TextPaint paint = new TextPaint();
        new ColoredUnderlineSpan(0xff1e88e5).updateDrawState(paint);
        assertEquals(0xff1e88e5, paint.getColor());
        assertTrue(paint.isUnderlineText());
    }

    @Test
    public void debouncedClicksPassOnceUntilTheResetRuns() {
        int[] clicks = {0};
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Setting it as the activity's content attaches the view to a window before it is clicked,
        // as with a real on-screen view.
        View view = new View(activity);
        activity.setContentView(view);
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
        // Idling runs the pending main-looper work, after which a click counts again.
        ShadowLooper.idleMainLooper();
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
