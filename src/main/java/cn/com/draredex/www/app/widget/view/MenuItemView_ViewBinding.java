/*
 * Fills MenuItemView's six views by id. Utils.findRequiredViewAsType checks each against its
 * field's type and throws when a view is missing or of another type; the quoted field name only
 * labels that error. unbind clears all six and drops the target.
 */
package cn.com.draredex.www.app.widget.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.salestaff.www.R;

import butterknife.internal.Utils;

public class MenuItemView_ViewBinding implements Unbinder {
    public MenuItemView target;

    public MenuItemView_ViewBinding(MenuItemView target, View source) {
        this.target = target;

        // ButterKnife.bind reaches this constructor by looking up the class named after the target
        // with a _ViewBinding suffix.
        target.leftIconView = Utils.findRequiredViewAsType(source, R.id.leftIcon_MenuItemView, "field 'leftIconView'", ImageView.class);
        target.rightIconView = Utils.findRequiredViewAsType(source, R.id.rightIcon_MenuItemView, "field 'rightIconView'", ImageView.class);
        target.firstTitleView = Utils.findRequiredViewAsType(source, R.id.firstTitle_MenuItemView, "field 'firstTitleView'", TextView.class);
        target.secondTitleView = Utils.findRequiredViewAsType(source, R.id.secondTitle_MenuItemView, "field 'secondTitleView'", TextView.class);
        target.underDividerView = Utils.findRequiredViewAsType(source, R.id.underDivider_MenuItemView, "field 'underDividerView'", TextView.class);
        target.touchView = Utils.findRequiredViewAsType(source, R.id.touchView_Button_MenuItemView, "field 'touchView'", Button.class);
    }

    @Override
    public void unbind() {
        MenuItemView target = this.target;
        // Unbinding is one-shot: after the first call target is null, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftIconView = null;
        target.rightIconView = null;
        target.firstTitleView = null;
        target.secondTitleView = null;
        target.underDividerView = null;
        target.touchView = null;
    }
}
