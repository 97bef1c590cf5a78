/*
 * Binds MainActivity's logo ImageView from a source view in the constructor and nulls it in
 * unbind. unbind works once only: a second call finds target null and throws
 * IllegalStateException.
 */
package cn.com.draredex.www.app.launch;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.salestaff.www.R;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity target;


    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is absent or of
        // the wrong type.
        target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo_ImageView_MainActivity, "field 'logoImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.logoImageView = null;
    }
}
