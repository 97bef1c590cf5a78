/*
 * Links MyMemberCenterActivity to its views. The constructor fills actionBarView and hooks the
 * action bar's back button to a debounced listener that finishes the activity. unbind nulls the
 * field, unhooks the listener and drops the button reference. A repeated unbind throws
 * IllegalStateException.
 */
package cn.com.draredex.www.app.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;

public class MyMemberCenterActivity_ViewBinding implements Unbinder {

    public MyMemberCenterActivity target;

    /**
     * Retained so unbind can clear the listener placed on it.
     */
    public View backView;

    public MyMemberCenterActivity_ViewBinding(MyMemberCenterActivity target, View source) {
        this.target = target;

        target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView_MyMemberCenterActivity, "field 'actionBarView'", ActionBarView.class);

        // The lookup raises an error naming back_Button_onClick when no view with this id exists
        // under source.
        this.backView = Utils.findRequiredView(source, R.id.back_Button_ActionBarView, "method 'back_Button_onClick'");
        // The debouncing listener drops taps that come too close together, so one burst finishes
        // the activity once.
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
        MyMemberCenterActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind fails at the null check.
        this.target = null;

        target.actionBarView = null;

        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
