/*
 * Binds HomeActivity's frame container and bottom navigation bar by looking up their ids in the
 * source view, failing if either view is missing or has the wrong type. unbind clears both fields
 * and can run only once per binding.
 */
package cn.com.draredex.www.app.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.fmcContainer = Utils.findRequiredViewAsType(source, R.id.fmc_HomeActivity, "field 'fmcContainer'", FrameLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView_HomeActivity, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fmcContainer = null;
    target.bottomNavigationView = null;
  }
}
