package text.util;

import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class StringUtil {

    public static float scaleValue(float raw, float base, float factor, float offset) {
        // The base is subtracted before scaling, e.g. raw 10, base 4, factor 2, offset 1 gives (10
        // - 4) * 2 + 1 = 13.
        return (raw - base) * factor + offset;
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        // The builder keeps the label, and the result includes anything it already held.
        // The same label as RecyclerView's package-private exceptionLabel().
        builder.append(' ').append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager())
                .append(", context:").append(recyclerView.getContext());
        return builder.toString();
    }

    public static String concatInt(String prefix, int value) {
        // A null prefix becomes the text "null".
        return prefix + value;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        // The fragment appears through its toString(); a null fragment becomes "null".
        return prefix + fragment + suffix;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    // Append parser position description and a string then return merged string
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    // Create a StringBuilder initialized with a string
    public static StringBuilder createBuilder(String initial) {
        // A null initial leaves the builder holding "null", not empty.
        return new StringBuilder().append(initial);
    }

    // Create a new StringBuilder from two arguments
    public static StringBuilder createBuilderWith(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    // Append two arguments and delimiter to a StringBuilder
    public static void appendSegments(StringBuilder builder, String first, char delimiter, String second) {
        builder.append(first).append(delimiter).append(second);
    }

    // Append string and log the built string for given tag
    public static void appendAndLog(StringBuilder builder, String text, String tag) {
        builder.append(text);
        // Logs the whole builder, not only the new text; the builder stays modified for the
        // caller.
        Log.d(tag, builder.toString());
    }

    // Concatenate two strings
    public static String joinStrings(String a, String b) {
        return a + b;
    }

    // Append two strings to a StringBuilder and return result
    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }
}
