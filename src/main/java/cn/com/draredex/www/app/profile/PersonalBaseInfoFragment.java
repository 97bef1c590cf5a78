/*
 * Shows eight label and value rows of an ad owner's details from one AdItem. setAdItem must run
 * before the view is created. onViewCreated then gives each row a fixed label from string
 * resources and the matching text from the ad.
 */
package cn.com.draredex.www.app.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.widget.view.TwoTextMenuItemView;
import cn.com.draredex.www.network.ad.SearchAdListTask;

import app.ui.base.BaseFragment;

public class PersonalBaseInfoFragment extends BaseFragment {

    @BindView(R.id.company_TwoTextMenuItemView_PersonalBaseInfoFragment)
    public TwoTextMenuItemView companyTwoTextMenuItemView;
    @BindView(R.id.website_TwoTextMenuItemView_PersonalBaseInfoFragment)
    public TwoTextMenuItemView websiteTwoTextMenuItemView;
    @BindView(R.id.location_TwoTextMenuItemView_PersonalBaseInfoFragment)
    public TwoTextMenuItemView locationTwoTextMenuItemView;
    @BindView(R.id.industry_TwoTextMenuItemView_PersonalBaseInfoFragment)
    public TwoTextMenuItemView industryTwoTextMenuItemView;
    @BindView(R.id.jobPosition_TwoTextMenuItemView_PersonalBaseInfoFragment)
    public TwoTextMenuItemView jobPositionTwoTextMenuItemView;
    @BindView(R.id.callPhone_TwoTextMenuItemView_PersonalBaseInfoFragment)
    public TwoTextMenuItemView callPhoneTwoTextMenuItemView;
    @BindView(R.id.weChatID_TwoTextMenuItemView_PersonalBaseInfoFragment)
    public TwoTextMenuItemView weChatIDTwoTextMenuItemView;
    @BindView(R.id.jobDescription_TwoTextMenuItemView_PersonalBaseInfoFragment)
    public TwoTextMenuItemView jobDescriptionTwoTextMenuItemView;

    /**
     * Read in onViewCreated without a null check, so a null ad there throws NullPointerException
     * when the view is built.
     */
    public SearchAdListTask.Entity.Data.AdItem adItem;

    @Override
    public int getLayoutId() {
        // Layout resource for this fragment, supplied to BaseFragment.
        return R.layout.fragment_personal_info;
    }

    /**
     * Only stores the reference; rows already shown are not updated, so a later call has no
     * visible effect.
     */
    public void setAdItem(SearchAdListTask.Entity.Data.AdItem adItem) {
        Log.d(tag, "setAdItem: " + adItem);
        this.adItem = adItem;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        companyTwoTextMenuItemView.firstTitleView.setText(R.string.company);
        companyTwoTextMenuItemView.secondTitleView.setText(adItem.company);
        websiteTwoTextMenuItemView.firstTitleView.setText(R.string.official_website);
        // The website row shows the companyPortal field.
        websiteTwoTextMenuItemView.secondTitleView.setText(adItem.companyPortal);
        locationTwoTextMenuItemView.firstTitleView.setText(R.string.location);
        locationTwoTextMenuItemView.secondTitleView.setText(adItem.region);
        industryTwoTextMenuItemView.firstTitleView.setText(R.string.industry_label);
        industryTwoTextMenuItemView.secondTitleView.setText(adItem.profession);
        jobPositionTwoTextMenuItemView.firstTitleView.setText(R.string.job_position);
        jobPositionTwoTextMenuItemView.secondTitleView.setText(adItem.jobPosition);
        callPhoneTwoTextMenuItemView.firstTitleView.setText(R.string.call_phone);
        callPhoneTwoTextMenuItemView.secondTitleView.setText(adItem.callPhone);
        weChatIDTwoTextMenuItemView.firstTitleView.setText(R.string.we_chat_id);
        weChatIDTwoTextMenuItemView.secondTitleView.setText(adItem.weChatID);
        // The business introduction row shows the jobDesc field.
        jobDescriptionTwoTextMenuItemView.firstTitleView.setText(R.string.business_introduction);
        jobDescriptionTwoTextMenuItemView.secondTitleView.setText(adItem.jobDesc);
    }
}
