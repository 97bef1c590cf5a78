/*
 * Fills MySettingsActivity's four view fields, the action bar and three menu rows, by id from a
 * source view in the constructor, and nulls them in unbind. Unlike the other screens' bindings, it
 * registers no click listener; the back button and row clicks are set up in
 * MySettingsActivity.onCreate. A second unbind throws IllegalStateException because target is
 * already null.
 */
package cn.com.draredex.www.app.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;
import cn.com.draredex.www.app.widget.view.MenuItemView;

public class MySettingsActivity_ViewBinding implements Unbinder {

    public MySettingsActivity target;


    public MySettingsActivity_ViewBinding(MySettingsActivity target, View source) {
        this.target = target;

        target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView_MySettingsActivity, "field 'actionBarView'", ActionBarView.class);
        // Each lookup throws if the id is absent or the view is not a MenuItemView, naming the
        // field in the message.
        target.curtLoginMenuItemView = Utils.findRequiredViewAsType(source, R.id.curtLoginAccount_MenuItemView_MySettingsActivity, "field 'curtLoginMenuItemView'", MenuItemView.class);
        target.modifyPwdMenuItemView = Utils.findRequiredViewAsType(source, R.id.modifyPwd_MenuItemView_MySettingsActivity, "field 'modifyPwdMenuItemView'", MenuItemView.class);
        target.clearCacheMenuItemView = Utils.findRequiredViewAsType(source, R.id.clearCache_MenuItemView_MySettingsActivity, "field 'clearCacheMenuItemView'", MenuItemView.class);
    }

    @Override
    public void unbind() {
        MySettingsActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields are cleared, so any later unbind fails fast at the
        // check above.
        this.target = null;

        target.actionBarView = null;
        target.curtLoginMenuItemView = null;
        target.modifyPwdMenuItemView = null;
        target.clearCacheMenuItemView = null;
    }
}
