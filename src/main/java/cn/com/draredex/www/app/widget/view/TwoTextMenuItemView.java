/*
 * A two-title menu row inflated from view_two_text_menu_item, whose views ButterKnife assigns to
 * public fields in the constructor the others delegate to.
 */
package cn.com.draredex.www.app.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.salestaff.www.R;

public class TwoTextMenuItemView extends LinearLayout {

    public TwoTextMenuItemView(Context context){
        this(context, null);
    }

    public TwoTextMenuItemView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public TwoTextMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_two_text_menu_item, this);
        ButterKnife.bind(this, this);
        // The button is hidden right after binding, so by default the row has no touch target;
        // GONE also removes it from layout, and a caller can show it again through touchButton.
        touchButton.setVisibility(GONE);
    }

    @BindView(R.id.firstTitle_TwoTextMenuItemView)
    public TextView firstTitleView;

    @BindView(R.id.secondTitle_TwoTextMenuItemView)
    public TextView secondTitleView;

    @BindView(R.id.touchView_Button_TwoTextMenuItemView)
    public Button touchButton;
}
