/*
 * Butter Knife binding for UploadUserAvatarActivity. The constructor finds the action bar and the
 * avatar image in the inflated view and assigns them to the activity's fields. unbind sets both
 * fields to null and clears target, so a second unbind throws.
 */
package cn.com.draredex.www.app.mine.userinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UploadUserAvatarActivity_ViewBinding implements Unbinder {
  public UploadUserAvatarActivity target;

  public UploadUserAvatarActivity_ViewBinding(UploadUserAvatarActivity target, View source) {
    this.target = target;

    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView_UploadUserAvatarActivity, "field 'actionBarView'", ActionBarView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView_UploadUserAvatarActivity, "field 'circleImageView'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    UploadUserAvatarActivity target = this.target;
    // The target is nulled on the first call, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarView = null;
    target.circleImageView = null;
  }
}
