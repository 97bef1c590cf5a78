/*
 * Assigns TwoTextMenuItemView's two titles and button by id through Utils.findRequiredViewAsType,
 * which throws if a view is absent or mistyped. This runs inside ButterKnife.bind, before the
 * constructor hides the button.
 */
package cn.com.draredex.www.app.widget.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.salestaff.www.R;

import butterknife.internal.Utils;

public class TwoTextMenuItemView_ViewBinding implements Unbinder {
    public TwoTextMenuItemView target;

    public TwoTextMenuItemView_ViewBinding(TwoTextMenuItemView target, View source) {
        this.target = target;

        target.firstTitleView = Utils.findRequiredViewAsType(source, R.id.firstTitle_TwoTextMenuItemView, "field 'firstTitleView'", TextView.class);
        target.secondTitleView = Utils.findRequiredViewAsType(source, R.id.secondTitle_TwoTextMenuItemView, "field 'secondTitleView'", TextView.class);
        target.touchButton = Utils.findRequiredViewAsType(source, R.id.touchView_Button_TwoTextMenuItemView, "field 'touchButton'", Button.class);
    }

    @Override
    public void unbind() {
        TwoTextMenuItemView target = this.target;
        // A second unbind throws, since the first has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstTitleView = null;
        target.secondTitleView = null;
        target.touchButton = null;
    }
}
