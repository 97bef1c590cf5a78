/*
 * Fills the three view fields of DisplayAdItemDetailActivity by looking up their ids under the
 * given source view; findRequiredViewAsType throws if a view is missing or of the wrong type.
 * unbind nulls those fields and the target reference.
 */
package cn.com.draredex.www.app.home.discover;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.ActionBarView;

public class DisplayAdItemDetailActivity_ViewBinding implements Unbinder {
    public DisplayAdItemDetailActivity target;

    public DisplayAdItemDetailActivity_ViewBinding(DisplayAdItemDetailActivity target, View source) {
        this.target = target;

        target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView_DisplayAdItemDetailActivity, "field 'actionBarView'", ActionBarView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView_DisplayAdItemDetailActivity, "field 'webView'", WebView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_DisplayAdItemDetailActivity, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DisplayAdItemDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBarView = null;
        target.webView = null;
        target.recyclerView = null;
    }
}
