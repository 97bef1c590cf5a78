/*
 * Centered progress dialog whose layout carries its own title text view; both setTitle overloads
 * write into that view and make it visible instead of setting the window title.
 */
package cn.com.draredex.www.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ToastUtils;

import cn.com.salestaff.www.R;

public class ProgressDialog extends Dialog {

    public TextView titleView;

    public ProgressDialog(@NonNull Context context) {
        super(context);

        // Content is set in the constructor, so the dialog is ready to show as soon as it is
        // built.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        titleView = layoutView.findViewById(R.id.title_TextView_ProgressDialog);
        titleView.setVisibility(View.GONE); // hidden until a title is set

        this.setContentView(layoutView);

        ToastUtils.setDialogGravity(this, Gravity.CENTER);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
        // A dialog that is never given a title keeps the view hidden and shows only the progress
        // content.
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }
}
