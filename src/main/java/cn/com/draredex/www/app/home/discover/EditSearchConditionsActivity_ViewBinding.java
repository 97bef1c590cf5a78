/*
 * Fills the five view fields of EditSearchConditionsActivity (the action bar, three menu rows and
 * the keyword EditText) by id lookup under the source view. findRequiredViewAsType throws when an
 * id is missing or its view has the wrong type, so a layout lacking any of them fails during
 * binding and not later on use. unbind nulls every field and drops the target, and it may run only
 * once.
 */
package cn.com.draredex.www.app.home.discover;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;
import cn.com.draredex.www.app.widget.view.MenuItemView;

public class EditSearchConditionsActivity_ViewBinding implements Unbinder {
    public EditSearchConditionsActivity target;

    public EditSearchConditionsActivity_ViewBinding(EditSearchConditionsActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the exception message when this lookup fails.
        target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView_EditSearchConditionsActivity, "field 'actionBarView'", ActionBarView.class);
        target.locationMenuItemView = Utils.findRequiredViewAsType(source, R.id.location_MenuItemView_EditSearchConditionsActivity, "field 'locationMenuItemView'", MenuItemView.class);
        target.industryMenuItemView = Utils.findRequiredViewAsType(source, R.id.industry_MenuItemView_EditSearchConditionsActivity, "field 'industryMenuItemView'", MenuItemView.class);
        target.keyWordMenuItemView = Utils.findRequiredViewAsType(source, R.id.keyWord_MenuItemView_EditSearchConditionsActivity, "field 'keyWordMenuItemView'", MenuItemView.class);
        target.keyWordEditText = Utils.findRequiredViewAsType(source, R.id.keyWord_EditText_EditSearchConditionsActivity, "field 'keyWordEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        EditSearchConditionsActivity target = this.target;
        // Guards against a second unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so any later call to unbind throws.
        this.target = null;

        target.actionBarView = null;
        target.locationMenuItemView = null;
        target.industryMenuItemView = null;
        target.keyWordMenuItemView = null;
        target.keyWordEditText = null;
    }
}
