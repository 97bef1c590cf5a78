/*
 * Binds OneEditActivity's editText to its layout view and releases it on unbind; the lookup fails
 * if the required view is absent.
 */
package cn.com.draredex.www.app.widget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.salestaff.www.R;

import butterknife.internal.Utils;

public class OneEditActivity_ViewBinding implements Unbinder {

    public OneEditActivity target;

    @UiThread
    public OneEditActivity_ViewBinding(OneEditActivity target) {
        // Without an explicit root, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OneEditActivity_ViewBinding(OneEditActivity target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.editText_OneEditActivity,
                "field 'editText'", EditText.class);
    }

    @Override
    public void unbind() {
        OneEditActivity target = this.target;
        // Calling unbind a second time throws, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
    }
}
