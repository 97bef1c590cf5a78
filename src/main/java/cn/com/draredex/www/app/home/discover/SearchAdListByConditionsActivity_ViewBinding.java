/*
 * Fills the activity's action bar, refresh layout and RecyclerView fields from the inflated view
 * by id, using ButterKnife's helper, which fails if a view is missing or of the wrong type. unbind
 * clears those fields and drops the activity reference.
 */
package cn.com.draredex.www.app.home.discover;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class SearchAdListByConditionsActivity_ViewBinding implements Unbinder {
  public SearchAdListByConditionsActivity target;

  public SearchAdListByConditionsActivity_ViewBinding(SearchAdListByConditionsActivity target,
      View source) {
    this.target = target;

    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView_SearchAdListByConditionsActivity, "field 'actionBarView'", ActionBarView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_SearchAdListByConditionsActivity, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_SearchAdListByConditionsActivity, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchAdListByConditionsActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarView = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
