/*
 * A menu row with left and right icons, two titles, a divider and a button, inflated from
 * view_menu_item and assigned to public fields by ButterKnife.bind in the three-argument
 * constructor the others delegate to. Clicks are taken by that button rather than by this layout,
 * so callers register them through setMenuItemViewOnClickListener.
 */
package cn.com.draredex.www.app.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.salestaff.www.R;

public class MenuItemView extends LinearLayout {

    public MenuItemView(Context context){
        this(context, null);
    }

    public MenuItemView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_menu_item, this);
        ButterKnife.bind(this, this);
    }

    @BindView(R.id.leftIcon_MenuItemView)
    public ImageView leftIconView;

    @BindView(R.id.rightIcon_MenuItemView)
    public ImageView rightIconView;

    @BindView(R.id.firstTitle_MenuItemView)
    public TextView firstTitleView;

    @BindView(R.id.secondTitle_MenuItemView)
    public TextView secondTitleView;

    @BindView(R.id.underDivider_MenuItemView)
    public TextView underDividerView;

    @BindView(R.id.touchView_Button_MenuItemView)
    public Button touchView;

    /**
     * touchView is set during construction, so this may be called any time afterwards.
     */
    public void setMenuItemViewOnClickListener(OnClickListener l) {
        touchView.setOnClickListener(l);
    }
}
