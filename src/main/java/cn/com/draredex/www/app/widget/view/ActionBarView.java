/*
 * A title bar with a back button, a title and a menu button, used by setting text and listeners on
 * the public fields directly. Every constructor ends in the three-argument one, which inflates
 * view_action_bar into this layout and then has ButterKnife assign the three fields from it.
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

public class ActionBarView extends LinearLayout {

    public ActionBarView(Context context){
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_action_bar, this);
        ButterKnife.bind(this, this);
    }

    @BindView(R.id.back_Button_ActionBarView)
    public Button backBtn;

    @BindView(R.id.title_TextView_ActionBarView)
    public TextView titleView;

    @BindView(R.id.menu_Button_ActionBarView)
    public Button menuBtn;
}
