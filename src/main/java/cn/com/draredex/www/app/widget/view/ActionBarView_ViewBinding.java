/*
 * Assigns ActionBarView's three views from the inflated layout when ButterKnife.bind locates this
 * class through the target's class name. Utils.findRequiredViewAsType throws when an id is missing
 * or of another type, so the layout must contain all three.
 */
package cn.com.draredex.www.app.widget.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.salestaff.www.R;

import butterknife.internal.Utils;

public class ActionBarView_ViewBinding implements Unbinder {
    public ActionBarView target;

    public ActionBarView_ViewBinding(ActionBarView target, View source) {
        this.target = target;

        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_Button_ActionBarView, "field 'backBtn'", Button.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_TextView_ActionBarView, "field 'titleView'", TextView.class);
        target.menuBtn = Utils.findRequiredViewAsType(source, R.id.menu_Button_ActionBarView, "field 'menuBtn'", Button.class);
    }

    @Override
    public void unbind() {
        ActionBarView target = this.target;
        // Unbinding works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.titleView = null;
        target.menuBtn = null;
    }
}
