/*
 * Collects up to three search conditions (a city, a second-level industry and a keyword) and opens
 * SearchAdListByConditionsActivity with them as extras. The city and industry come from
 * selector-dialog callbacks that store a name and update the row's second title. The keyword can
 * arrive from OneEditActivity under request code 100, but the search button re-reads the inline
 * EditText when tapped, so the typed text replaces any returned keyword. A search needs at least
 * one non-empty condition.
 */
package cn.com.draredex.www.app.home.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.app.widget.dialog.IndustrySelectorDialog;
import cn.com.draredex.www.app.widget.dialog.OneEditActivity;
import cn.com.draredex.www.app.widget.dialog.ProvinceSelectorDialog;
import cn.com.draredex.www.app.widget.view.ActionBarView;
import cn.com.draredex.www.app.widget.view.MenuItemView;

import app.util.ToastUtils;

import app.ui.base.BaseActivity;

public class EditSearchConditionsActivity extends BaseActivity {
    /**
     * City name picked in the region dialog; it stays null until a choice is made.
     */
    public String location;
    /**
     * Second-level industry name only; the first level is discarded.
     */
    public String industry;
    public String keyWord;

    @BindView(R.id.actionBarView_EditSearchConditionsActivity)
    public ActionBarView actionBarView;
    @BindView(R.id.location_MenuItemView_EditSearchConditionsActivity)
    public MenuItemView locationMenuItemView;
    @BindView(R.id.industry_MenuItemView_EditSearchConditionsActivity)
    public MenuItemView industryMenuItemView;
    @BindView(R.id.keyWord_MenuItemView_EditSearchConditionsActivity)
    public MenuItemView keyWordMenuItemView;
    @BindView(R.id.keyWord_EditText_EditSearchConditionsActivity)
    public EditText keyWordEditText;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(R.layout.activity_edit_search_conditions);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarView.titleView.setText(R.string.search_condition);
        actionBarView.backBtn.setOnClickListener(v -> finish());
        actionBarView.menuBtn.setEnabled(true);
        actionBarView.menuBtn.setText(R.string.search);
        actionBarView.menuBtn.setOnClickListener(v -> {
            // Read fresh and trimmed on each tap, so whitespace-only input counts as empty.
            keyWord = keyWordEditText.getText().toString().trim();
            // Any one non-empty condition is enough; for example, only an industry set still
            // starts the search.
            if (TextUtils.isEmpty(location) &&
                    TextUtils.isEmpty(industry) &&
                    TextUtils.isEmpty(keyWord)) {
                ToastUtils.show(getString(R.string.search_keyword_cannot_be_empty));
            } else {
                // Conditions never chosen are sent as null extras.
                Intent intent = new Intent(App.instance, SearchAdListByConditionsActivity.class);
                intent.putExtra("LOCATION", location);
                intent.putExtra("INDUSTRY", industry);
                intent.putExtra("SEARCH_KEY_WORD", keyWord);
                startActivity(intent);
            }
        });

        locationMenuItemView.firstTitleView.setText(R.string.region);
        locationMenuItemView.leftIconView.setVisibility(View.GONE);
        locationMenuItemView.setMenuItemViewOnClickListener(v -> {
            ProvinceSelectorDialog dialog = new ProvinceSelectorDialog(_context);
            // Returns true only when both province and city are non-empty; only the city is kept.
            dialog.callback = (provinceName, cityName) -> {
                Log.d(TAG, "onLocationSelected() called with: provinceName = [" + provinceName + "], cityName = [" + cityName + "]");
                if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName)) {
                    location = cityName;
                    // Posts the label update to the UI thread.
                    runOnUiThread(() -> locationMenuItemView.secondTitleView.setText(cityName));
                    return true;
                } else {
                    ToastUtils.show(getString(R.string.pls_select_location));
                    return false;
                }
            };
            dialog.show();
        });

        industryMenuItemView.firstTitleView.setText(R.string.industry);
        industryMenuItemView.leftIconView.setVisibility(View.GONE);
        industryMenuItemView.setMenuItemViewOnClickListener(v -> {
            IndustrySelectorDialog dialog = new IndustrySelectorDialog(_context);
            // Same pattern as the region dialog; only industry2Name is stored.
            dialog.callback = (industry1Name, industry2Name) -> {
                Log.d(TAG, "onIndustrySelected() called with: label_0 = [" + industry1Name + "], label_1 = [" + industry2Name + "]");
                if (!TextUtils.isEmpty(industry1Name) && !TextUtils.isEmpty(industry2Name)) {
                    industry = industry2Name;
                    runOnUiThread(() -> industryMenuItemView.secondTitleView.setText(industry2Name));
                    return true;
                } else {
                    ToastUtils.show(getString(R.string.pls_select_industry));
                    return false;
                }
            };
            dialog.show();
        });

        keyWordMenuItemView.firstTitleView.setText(R.string.search_keyword);
        keyWordMenuItemView.leftIconView.setVisibility(View.GONE);
        keyWordMenuItemView.setMenuItemViewOnClickListener(v -> {
            Intent intent = new Intent(App.instance, OneEditActivity.class);
            // The request and result codes are passed along as extras; onActivityResult accepts a
            // reply only when both equal 100.
            intent.putExtra("REQUEST_CODE", 100);
            intent.putExtra("RESULT_CODE", 100);
            intent.putExtra("HINT_TEXT", getString(R.string.pls_input_search_keyword_here));
            startActivityForResult(intent, 100);
        });


    }

    // 编辑搜索关键字的结果返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent yields a null keyword, which shows as an empty label.
        final String keyWord = data == null ? null : data.getStringExtra("INPUT_TEXT");
        if (requestCode == 100 && resultCode == 100) {
            Log.d(TAG, "onActivityResult: 编辑搜索条件的结果：" + keyWord);
            // Qualified because the local keyWord hides the field.
            EditSearchConditionsActivity.this.keyWord = keyWord;
            runOnUiThread(() -> keyWordMenuItemView.secondTitleView.setText(keyWord == null ? "" : keyWord));
        }

        // Passed on to the base class whatever the codes are.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
