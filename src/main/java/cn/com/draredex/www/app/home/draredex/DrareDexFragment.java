/*
 * Builds the fragment's view once and then reuses it. The first onCreateView inflates
 * fragment_sale_star, points the zoomable image view at img/img_sale_star_introduction.jpg in the
 * app assets, and caches the root in the view field. Later calls return that same cached view
 * instead of inflating again.
 */
package cn.com.draredex.www.app.home.draredex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.salestaff.www.R;

import app.ui.base.BaseFragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class DrareDexFragment extends BaseFragment {

    /**
     * Cached root view. It is null until the first onCreateView and is returned unchanged after
     * that.
     */
    public View view;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_sale_star;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check means inflating and loading the asset image happen only once per fragment
        // instance.
        if(this.view == null) {
            // attachToRoot is false, so the inflated view is not added to container here.
            View parent = inflater.inflate(R.layout.fragment_sale_star, container, false);
            SubsamplingScaleImageView imageView = parent.findViewById(R.id.subSamplingScaleImageView_DrareDexFragment);
            imageView.setImage(ImageSource.asset("img/img_sale_star_introduction.jpg"));

            this.view = parent;
        }

        return this.view;
    }
}
