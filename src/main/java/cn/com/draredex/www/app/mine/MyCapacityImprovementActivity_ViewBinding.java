/*
 * Connects MyCapacityImprovementActivity to its views. The constructor finds the action bar by id
 * and puts a debounced click listener on the action bar's back button that finishes the activity.
 * unbind undoes both: it nulls the action bar field, removes the listener and drops the button
 * reference. A second unbind throws IllegalStateException.
 */
package cn.com.draredex.www.app.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;

public class MyCapacityImprovementActivity_ViewBinding implements Unbinder {

    public MyCapacityImprovementActivity target;

    /**
     * Kept so unbind can detach the listener that the constructor set.
     */
    public View backView;

    public MyCapacityImprovementActivity_ViewBinding(MyCapacityImprovementActivity target, View source) {
        this.target = target;

        target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView_MyCapacityImprovementActivity, "field 'actionBarView'", ActionBarView.class);

        // The back button id belongs to the layout inside ActionBarView and is looked up anywhere
        // under source.
        this.backView = Utils.findRequiredView(source, R.id.back_Button_ActionBarView, "method 'back_Button_onClick'");
        // The debouncing listener suppresses clicks that arrive in quick succession, so a double
        // tap calls finish only once.
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
        MyCapacityImprovementActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields are cleared, so any later unbind fails at the null
        // check.
        this.target = null;

        target.actionBarView = null;

        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
