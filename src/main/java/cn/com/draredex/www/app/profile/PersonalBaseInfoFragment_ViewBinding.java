/*
 * Butter Knife binding for PersonalBaseInfoFragment. The constructor finds the eight
 * TwoTextMenuItemView rows in the inflated view by id and assigns them to the fragment. unbind
 * sets all eight to null and clears target, so the bindings can be released only once.
 */
package cn.com.draredex.www.app.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.TwoTextMenuItemView;

public class PersonalBaseInfoFragment_ViewBinding implements Unbinder {
  public PersonalBaseInfoFragment target;

  /**
   * Every lookup is required: an id that is missing from source, or a view of another type, makes
   * the lookup fail.
   */
  public PersonalBaseInfoFragment_ViewBinding(PersonalBaseInfoFragment target, View source) {
    this.target = target;

    // The quoted field description is used only to name the failing binding in the error message.
    target.companyTwoTextMenuItemView = Utils.findRequiredViewAsType(source, R.id.company_TwoTextMenuItemView_PersonalBaseInfoFragment, "field 'companyTwoTextMenuItemView'", TwoTextMenuItemView.class);
    target.websiteTwoTextMenuItemView = Utils.findRequiredViewAsType(source, R.id.website_TwoTextMenuItemView_PersonalBaseInfoFragment, "field 'websiteTwoTextMenuItemView'", TwoTextMenuItemView.class);
    target.locationTwoTextMenuItemView = Utils.findRequiredViewAsType(source, R.id.location_TwoTextMenuItemView_PersonalBaseInfoFragment, "field 'locationTwoTextMenuItemView'", TwoTextMenuItemView.class);
    target.industryTwoTextMenuItemView = Utils.findRequiredViewAsType(source, R.id.industry_TwoTextMenuItemView_PersonalBaseInfoFragment, "field 'industryTwoTextMenuItemView'", TwoTextMenuItemView.class);
    target.jobPositionTwoTextMenuItemView = Utils.findRequiredViewAsType(source, R.id.jobPosition_TwoTextMenuItemView_PersonalBaseInfoFragment, "field 'jobPositionTwoTextMenuItemView'", TwoTextMenuItemView.class);
    target.callPhoneTwoTextMenuItemView = Utils.findRequiredViewAsType(source, R.id.callPhone_TwoTextMenuItemView_PersonalBaseInfoFragment, "field 'callPhoneTwoTextMenuItemView'", TwoTextMenuItemView.class);
    target.weChatIDTwoTextMenuItemView = Utils.findRequiredViewAsType(source, R.id.weChatID_TwoTextMenuItemView_PersonalBaseInfoFragment, "field 'weChatIDTwoTextMenuItemView'", TwoTextMenuItemView.class);
    target.jobDescriptionTwoTextMenuItemView = Utils.findRequiredViewAsType(source, R.id.jobDescription_TwoTextMenuItemView_PersonalBaseInfoFragment, "field 'jobDescriptionTwoTextMenuItemView'", TwoTextMenuItemView.class);
  }

  @Override
  public void unbind() {
    PersonalBaseInfoFragment target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are released, so the guard above trips on any later
    // call.
    this.target = null;

    // Releases each row view so the fragment no longer holds views from a destroyed layout.
    target.companyTwoTextMenuItemView = null;
    target.websiteTwoTextMenuItemView = null;
    target.locationTwoTextMenuItemView = null;
    target.industryTwoTextMenuItemView = null;
    target.jobPositionTwoTextMenuItemView = null;
    target.callPhoneTwoTextMenuItemView = null;
    target.weChatIDTwoTextMenuItemView = null;
    target.jobDescriptionTwoTextMenuItemView = null;
  }
}
