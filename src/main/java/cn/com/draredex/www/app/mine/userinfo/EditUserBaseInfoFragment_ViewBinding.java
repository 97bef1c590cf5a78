/*
 * Butter Knife binding for EditUserBaseInfoFragment. The constructor finds each bound view in the
 * inflated layout and stores it in the fragment's public fields, and unbind clears them again. The
 * binding must be created before onViewCreated touches any row, and each binding can be unbound
 * only once.
 */
package cn.com.draredex.www.app.mine.userinfo;

import android.view.View;

import butterknife.Unbinder;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;
import cn.com.draredex.www.app.widget.view.MenuItemView;

import butterknife.internal.Utils;

public class EditUserBaseInfoFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; it is set to null on unbind, which is how a repeated
     * unbind is detected.
     */
    public EditUserBaseInfoFragment target;

    public EditUserBaseInfoFragment_ViewBinding(EditUserBaseInfoFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another type, fails with an
        // exception naming the field. The layout and the fragment's @BindView ids must therefore
        // agree for all thirteen views.
        target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView_EditUserBaseInfoFragment, "field 'actionBarView'", ActionBarView.class);
        target.userIDMenuItemView = Utils.findRequiredViewAsType(source, R.id.userID_MenuItemView_EditUserBaseInfoFragment, "field 'userIDMenuItemView'", MenuItemView.class);
        target.realNameMenuItemView = Utils.findRequiredViewAsType(source, R.id.realName_MenuItemView_EditUserBaseInfoFragment, "field 'realNameMenuItemView'", MenuItemView.class);
        target.companyNameMenuItemView = Utils.findRequiredViewAsType(source, R.id.companyName_MenuItemView_EditUserBaseInfoFragment, "field 'companyNameMenuItemView'", MenuItemView.class);
        target.companyWebsiteMenuItemView = Utils.findRequiredViewAsType(source, R.id.companyWebsite_MenuItemView_EditUserBaseInfoFragment, "field 'companyWebsiteMenuItemView'", MenuItemView.class);
        target.locationMenuItemView = Utils.findRequiredViewAsType(source, R.id.location_MenuItemView_EditUserBaseInfoFragment, "field 'locationMenuItemView'", MenuItemView.class);
        target.industryFlagMenuItemView = Utils.findRequiredViewAsType(source, R.id.industryFlag_MenuItemView_EditUserBaseInfoFragment, "field 'industryFlagMenuItemView'", MenuItemView.class);
        target.jobPositionMenuItemView = Utils.findRequiredViewAsType(source, R.id.jobPosition_MenuItemView_EditUserBaseInfoFragment, "field 'jobPositionMenuItemView'", MenuItemView.class);
        target.emailMenuItemView = Utils.findRequiredViewAsType(source, R.id.email_MenuItemView_EditUserBaseInfoFragment, "field 'emailMenuItemView'", MenuItemView.class);
        target.weChatIDMenuItemView = Utils.findRequiredViewAsType(source, R.id.weChatID_MenuItemView_EditUserBaseInfoFragment, "field 'weChatIDMenuItemView'", MenuItemView.class);
        target.callPhoneMenuItemView = Utils.findRequiredViewAsType(source, R.id.callPhone_MenuItemView_EditUserBaseInfoFragment, "field 'callPhoneMenuItemView'", MenuItemView.class);
        target.jobDescriptionMenuItemView = Utils.findRequiredViewAsType(source, R.id.jobDescription_MenuItemView_EditUserBaseInfoFragment, "field 'jobDescriptionMenuItemView'", MenuItemView.class);
        target.companyAddressMenuItemView = Utils.findRequiredViewAsType(source, R.id.companyAddress_MenuItemView_EditUserBaseInfoFragment, "field 'companyAddressMenuItemView'", MenuItemView.class);
    }

    @Override
    public void unbind() {
        EditUserBaseInfoFragment target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the mode flags and the listener keep their values.
        target.actionBarView = null;
        target.userIDMenuItemView = null;
        target.realNameMenuItemView = null;
        target.companyNameMenuItemView = null;
        target.companyWebsiteMenuItemView = null;
        target.locationMenuItemView = null;
        target.industryFlagMenuItemView = null;
        target.jobPositionMenuItemView = null;
        target.emailMenuItemView = null;
        target.weChatIDMenuItemView = null;
        target.callPhoneMenuItemView = null;
        target.jobDescriptionMenuItemView = null;
        target.companyAddressMenuItemView = null;
    }
}
