/*
 * Static helpers for feedback and look: a short toast through the shared context, a dialog
 * window's gravity, and a NumberPicker's text color, divider color and divider height. show needs
 * context to be set first; the picker setters need nothing shared. setTextColor and
 * setSelectionDividerHeight are platform methods added in API 29, while the divider color is set
 * by reflection.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.NumberPicker;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toasts, and the small window and picker settings that the dialogs share. App sets context.
 */
public class ToastUtils {
    public static final String TAG = ToastUtils.class.getSimpleName();

    /**
     * Held statically for show; until it is assigned, show has no context to pass to
     * Toast.makeText.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    public static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void setDialogGravity(Dialog dialog, int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    public static void setPickerTextColor(NumberPicker picker, int color) {
        picker.setTextColor(color);
    }

    public static void setPickerDividerColor(NumberPicker picker, int color) {
        // NumberPicker has no public setter for the divider drawable.
        try {
            // Looks the private drawable field up by name; if it is missing or cannot be set, a
            // warning is logged and the picker keeps its old divider.
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(color));
            // Redraws the picker so the new drawable shows at once.
            picker.invalidate();
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "setPickerDividerColor: ", e);
        }
    }

    public static void setPickerDividerHeight(NumberPicker picker, int height) {
        picker.setSelectionDividerHeight(height);
    }
}
