/*
 * Base for dialogs that use the full-screen style with a chosen gravity. On first creation it
 * inflates the subclass's layout, lets initViews look up children, sets the layout as content and
 * applies the gravity. Subclasses supply only the layout id and the view setup.
 */
package cn.com.draredex.www.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.util.ToastUtils;

import cn.com.salestaff.www.R;

public abstract class BaseFullScreenDialog extends Dialog {

    public final int gravity;

    public View layoutView;

    public BaseFullScreenDialog(@NonNull Context context, int gravity) {
        super(context, R.style.FullScreenDialog);
        this.gravity = gravity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If layoutView was already set, the whole block is skipped, including setContentView and
        // the gravity call.
        if (layoutView == null) {
            layoutView = LayoutInflater.from(getContext()).inflate(onGetLayoutResID(), null, false);
            initViews(layoutView);
            setContentView(layoutView);
            ToastUtils.setDialogGravity(this, gravity);
        }
    }

    /**
     * using layoutView.findViewById(R.id..)
     *
     * @param layoutView layoutView
     */
    public abstract void initViews(View layoutView);

    @LayoutRes
    public abstract int onGetLayoutResID();
}
