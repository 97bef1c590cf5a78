/*
 * Butter Knife binding for AdOwnerProfileActivity. The constructor assigns the activity's view
 * fields from the inflated layout. It also routes check changes on both radio tabs to
 * onTabHostCheckedChanged. It keeps the two radio views so that unbind can remove those listeners
 * after it nulls the fields. target is cleared on the first unbind, so a second call throws
 * IllegalStateException.
 */
package cn.com.draredex.www.app.profile;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdOwnerProfileActivity_ViewBinding implements Unbinder {
  public AdOwnerProfileActivity target;

  /**
   * Kept only so unbind can detach the check listeners; hisAdListRadioView is the only reference
   * to that button, as the activity has no field for it.
   */
  public View personalInfoRadioView;
  public View hisAdListRadioView;

  public AdOwnerProfileActivity_ViewBinding(final AdOwnerProfileActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_AdOwnerProfileActivity, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredViewAsType(source, R.id.nestedScrollView_AdOwnerProfileActivity, "field 'nestedScrollView'", NestedScrollView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView_AdOwnerProfileActivity, "field 'actionBarView'", ActionBarView.class);
    target.contentPanel = Utils.findRequiredViewAsType(source, R.id.contentPanel_LinearLayout_AdOwnerProfileActivity, "field 'contentPanel'", LinearLayout.class);
    target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.userAvatar_CircleImageView_AdOwnerProfileActivity, "field 'userAvatarView'", CircleImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.userName_TextView_AdOwnerProfileActivity, "field 'userNameView'", TextView.class);
    target.companyNameView = Utils.findRequiredViewAsType(source, R.id.companyName_TextView_AdOwnerProfileActivity, "field 'companyNameView'", TextView.class);
    target.locationIndustryView = Utils.findRequiredViewAsType(source, R.id.locationIndustry_TextView_AdOwnerProfileActivity, "field 'locationIndustryView'", TextView.class);
    // Found untyped first because the same view gets both the field and the listener; the
    // description names both for the error message.
    view = Utils.findRequiredView(source, R.id.personalInfo_RadioButton_AdOwnerProfileActivity, "field 'personalInfoRadio' and method 'onTabHostCheckedChanged'");
    target.personalInfoRadio = Utils.castView(view, R.id.personalInfo_RadioButton_AdOwnerProfileActivity, "field 'personalInfoRadio'", RadioButton.class);
    personalInfoRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards both directions of a change, with p1 false when the tab loses its check.
        target.onTabHostCheckedChanged(p0, p1);
      }
    });
    // This button is bound only for its listener, so it is not cast or stored on the activity.
    hisAdListRadioView = view = Utils.findRequiredView(source, R.id.hisAdList_RadioButton_AdOwnerProfileActivity, "method 'onTabHostCheckedChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTabHostCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    AdOwnerProfileActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.actionBarView = null;
    target.contentPanel = null;
    target.userAvatarView = null;
    target.userNameView = null;
    target.companyNameView = null;
    target.locationIndustryView = null;
    target.personalInfoRadio = null;

    ((CompoundButton) this.personalInfoRadioView).setOnCheckedChangeListener(null);
    // After the listeners are removed, toggling either tab no longer calls into the activity whose
    // fields were cleared.
    this.personalInfoRadioView = null;
    ((CompoundButton) this.hisAdListRadioView).setOnCheckedChangeListener(null);
    this.hisAdListRadioView = null;
  }
}
