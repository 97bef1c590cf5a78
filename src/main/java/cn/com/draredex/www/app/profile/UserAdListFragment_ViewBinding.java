/*
 * Connects UserAdListFragment to its layout: the constructor finds the required view by id under
 * source and stores it in userAdListView, and unbind clears that field and the stored target.
 */
package cn.com.draredex.www.app.profile;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.mine.ads.UserAdListView;

import butterknife.internal.Utils;

public class UserAdListFragment_ViewBinding implements Unbinder {

    public UserAdListFragment target;

    @UiThread
    public UserAdListFragment_ViewBinding(UserAdListFragment target, View source) {
        this.target = target;

        target.userAdListView = Utils.findRequiredViewAsType(source, R.id.userAdListView_UserAdListFragment,
                "field 'userAdListView'", UserAdListView.class);
    }

    @Override
    public void unbind() {
        UserAdListFragment target = this.target;
        // A second unbind throws, because the first call already nulled the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userAdListView = null;
    }
}
