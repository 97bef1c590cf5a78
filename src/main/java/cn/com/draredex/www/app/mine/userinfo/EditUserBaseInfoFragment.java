/*
 * Shows the signed-in user's base profile as a list of rows and lets each row be edited, saving
 * every change to the server and then to local prefs. Text fields open OneEditActivity with a
 * per-field request code, and onActivityResult maps the returned text to a prefs key. Location and
 * industry come from selector dialogs instead. Each edit goes through saveBaseInfo as a one-key
 * map, which fills an UpdateMyBaseInfoTask; on a 200 reply it writes the map into UserPrefs, and
 * refreshInfo then redraws all rows from prefs. The host sets isBackStep, isNextStep and listener
 * before the view is created, because onViewCreated reads them to pick which action-bar button is
 * live.
 */
package cn.com.draredex.www.app.mine.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.app.App;
import cn.com.draredex.www.app.widget.dialog.IndustrySelectorDialog;
import cn.com.draredex.www.app.widget.dialog.OneEditActivity;
import cn.com.draredex.www.app.widget.dialog.ProgressDialog;
import cn.com.draredex.www.app.widget.dialog.ProvinceSelectorDialog;
import cn.com.draredex.www.app.widget.view.ActionBarView;
import cn.com.draredex.www.app.widget.view.MenuItemView;
import cn.com.draredex.www.network.user.UpdateMyBaseInfoTask;

import app.prefs.UserPrefs;
import app.ui.base.BaseFragment;
import app.util.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 编辑基本信息界面
 */
public class EditUserBaseInfoFragment extends BaseFragment {

    /**
     * 标题栏
     */
    @BindView(R.id.actionBarView_EditUserBaseInfoFragment)
    public ActionBarView actionBarView;
    /**
     * ID
     */
    @BindView(R.id.userID_MenuItemView_EditUserBaseInfoFragment)
    public MenuItemView userIDMenuItemView;
    /**
     * 真实名
     */
    @BindView(R.id.realName_MenuItemView_EditUserBaseInfoFragment)
    public MenuItemView realNameMenuItemView;
    /**
     * 公司名称
     */
    @BindView(R.id.companyName_MenuItemView_EditUserBaseInfoFragment)
    public MenuItemView companyNameMenuItemView;
    /**
     * 公司官网
     */
    @BindView(R.id.companyWebsite_MenuItemView_EditUserBaseInfoFragment)
    public MenuItemView companyWebsiteMenuItemView;
    /**
     * 位置
     */
    @BindView(R.id.location_MenuItemView_EditUserBaseInfoFragment)
    public MenuItemView locationMenuItemView;
    /**
     * 行业类型
     */
    @BindView(R.id.industryFlag_MenuItemView_EditUserBaseInfoFragment)
    public MenuItemView industryFlagMenuItemView;
    /**
     * 职位
     */
    @BindView(R.id.jobPosition_MenuItemView_EditUserBaseInfoFragment)
    public MenuItemView jobPositionMenuItemView;
    /**
     * 邮箱
     */
    @BindView(R.id.email_MenuItemView_EditUserBaseInfoFragment)
    public MenuItemView emailMenuItemView;
    /**
     * 微信号
     */
    @BindView(R.id.weChatID_MenuItemView_EditUserBaseInfoFragment)
    public MenuItemView weChatIDMenuItemView;
    /**
     * 联系电话
     */
    @BindView(R.id.callPhone_MenuItemView_EditUserBaseInfoFragment)
    public MenuItemView callPhoneMenuItemView;
    /**
     * 是否为后退模式
     */
    public boolean isBackStep;
    /**
     * 是否为下一步模式
     */
    public boolean isNextStep;
    /**
     * 职位描述
     */
    @BindView(R.id.jobDescription_MenuItemView_EditUserBaseInfoFragment)
    public MenuItemView jobDescriptionMenuItemView;
    /**
     * 公司地址
     */
    @BindView(R.id.companyAddress_MenuItemView_EditUserBaseInfoFragment)
    public MenuItemView companyAddressMenuItemView;

    /**
     * Host callback for the live action-bar button; each click handler calls it once and then
     * clears it, and onDetach clears it too, so it must be set again before it can fire a second
     * time.
     */
    public EditUserBaseInfoFragmentListener listener;

    /**
     * Layout for this screen; it must contain every view id the view binding looks up, because
     * each of those lookups is required.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_user_base_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBarView.titleView.setText(R.string.base_info);

        // Next-step mode (isNextStep only): the back button is hidden and disabled, and the menu
        // button becomes "next", gated on required profile data. If both flags are equal, neither
        // branch runs and the action bar keeps its own button setup.
        if (!isBackStep && isNextStep) {
            actionBarView.backBtn.setText(R.string.next_step);
            actionBarView.backBtn.setEnabled(false);
            actionBarView.backBtn.setVisibility(View.INVISIBLE);

            actionBarView.menuBtn.setText(R.string.next_step);
            actionBarView.menuBtn.setEnabled(true);
            actionBarView.menuBtn.setOnClickListener(v -> {
                // 必要信息未完善时提示
                if (UserPrefs.isProfileIncomplete()) {
                    ToastUtils.show(getString(R.string.pls_edit_necessary_info));
                    return;
                }

                // Copied to a local and then cleared so the host hears this click only once; a
                // second tap finds null and does nothing.
                EditUserBaseInfoFragmentListener listener = this.listener;
                if (listener != null) {
                    listener.onNextClicked();
                    this.listener = null;
                }
            });
        } else if (isBackStep && !isNextStep) {
            // Back-step mode (isBackStep only): the back button is shown and forwards to the host,
            // while the menu button is hidden and disabled.
            actionBarView.backBtn.setText(R.string.back);
            actionBarView.backBtn.setEnabled(true);
            actionBarView.backBtn.setVisibility(View.VISIBLE);
            actionBarView.backBtn.setOnClickListener(v -> {
                // Same once-only pattern as the next button: read, call, then clear.
                EditUserBaseInfoFragmentListener listener = this.listener;
                if (listener != null) {
                    listener.onBackClicked();
                    this.listener = null;
                }
            });

            actionBarView.menuBtn.setText(R.string.back);
            actionBarView.menuBtn.setEnabled(false);
            actionBarView.menuBtn.setVisibility(View.INVISIBLE);
        }

        // Every row hides its left icon and shows its value at 15sp; the ID row also hides its
        // right icon and gets no click handler, so it is display-only.
        userIDMenuItemView.leftIconView.setVisibility(View.GONE);
        userIDMenuItemView.firstTitleView.setText(R.string.ID);
        userIDMenuItemView.secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        userIDMenuItemView.rightIconView.setVisibility(View.GONE);

        realNameMenuItemView.leftIconView.setVisibility(View.GONE);
        realNameMenuItemView.firstTitleView.setText(R.string.full_name);
        realNameMenuItemView.secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Each editable row routes taps to its own method below, and each of those methods uses a
        // distinct request code or dialog.
        realNameMenuItemView.setMenuItemViewOnClickListener(this::editRealName);

        companyNameMenuItemView.leftIconView.setVisibility(View.GONE);
        companyNameMenuItemView.firstTitleView.setText(R.string.company);
        companyNameMenuItemView.secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        companyNameMenuItemView.setMenuItemViewOnClickListener(this::editCompanyName);

        companyWebsiteMenuItemView.leftIconView.setVisibility(View.GONE);
        companyWebsiteMenuItemView.firstTitleView.setText(R.string.official_website);
        companyWebsiteMenuItemView.secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        companyWebsiteMenuItemView.setMenuItemViewOnClickListener(this::editCompanyWebsite);

        locationMenuItemView.leftIconView.setVisibility(View.GONE);
        locationMenuItemView.firstTitleView.setText(R.string.location);
        locationMenuItemView.secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        locationMenuItemView.setMenuItemViewOnClickListener(this::selectLocation);

        industryFlagMenuItemView.leftIconView.setVisibility(View.GONE);
        industryFlagMenuItemView.firstTitleView.setText(R.string.industry_label);
        industryFlagMenuItemView.secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        industryFlagMenuItemView.setMenuItemViewOnClickListener(this::selectIndustry);

        jobPositionMenuItemView.leftIconView.setVisibility(View.GONE);
        jobPositionMenuItemView.firstTitleView.setText(R.string.job_position);
        jobPositionMenuItemView.secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        jobPositionMenuItemView.setMenuItemViewOnClickListener(this::editJobPosition);

        jobDescriptionMenuItemView.leftIconView.setVisibility(View.GONE);
        jobDescriptionMenuItemView.firstTitleView.setText(R.string.business_introduction);
        jobDescriptionMenuItemView.secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        jobDescriptionMenuItemView.setMenuItemViewOnClickListener(this::editJobDescription);

        companyAddressMenuItemView.leftIconView.setVisibility(View.GONE);
        companyAddressMenuItemView.firstTitleView.setText(R.string.company_address);
        companyAddressMenuItemView.secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        companyAddressMenuItemView.setMenuItemViewOnClickListener(this::editCompanyAddress);

        emailMenuItemView.leftIconView.setVisibility(View.GONE);
        emailMenuItemView.firstTitleView.setText(R.string.email);
        emailMenuItemView.secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        emailMenuItemView.setMenuItemViewOnClickListener(this::editEmail);

        weChatIDMenuItemView.leftIconView.setVisibility(View.GONE);
        weChatIDMenuItemView.firstTitleView.setText(R.string.we_chat_id);
        weChatIDMenuItemView.secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        weChatIDMenuItemView.setMenuItemViewOnClickListener(this::editWeChatId);

        callPhoneMenuItemView.leftIconView.setVisibility(View.GONE);
        callPhoneMenuItemView.firstTitleView.setText(R.string.call_phone);
        callPhoneMenuItemView.secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        callPhoneMenuItemView.setMenuItemViewOnClickListener(this::editCallPhone);

    }

    /**
     * Draws one row's value: an empty value on a required row shows a red "*" as a missing-field
     * marker, and anything else shows the text in dark gray. For example, an empty company shows a
     * red "*", while an empty website shows blank gray text.
     */
    public final void setValueText(TextView rightValueView, String valueText, boolean valueRequired) {
        final int textColor;
        if (TextUtils.isEmpty(valueText) && valueRequired) {
            rightValueView.setText("*");
            textColor = Color.RED;
        } else {
            rightValueView.setText(valueText);
            // Needs an attached activity; requireNonNull throws if the fragment is detached when
            // this runs.
            textColor = Objects.requireNonNull(getActivity()).getColor(R.color.darker_gray);
        }
        rightValueView.setTextColor(textColor);
    }

    ///////////////////点击事件开始///////////////////

    public final void editRealName(View view) {
        // Opens the single-field editor seeded with the stored name. 100 is both the request code
        // and the RESULT_CODE extra, and onActivityResult only accepts a result whose two codes
        // both equal 100.
        Intent intent = new Intent(getContext(), OneEditActivity.class);
        intent.putExtra("REQUEST_CODE", 100);
        intent.putExtra("RESULT_CODE", 100);
        intent.putExtra("HINT_TEXT", getString(R.string.pls_input_real_full_name));
        intent.putExtra("INPUT_TEXT", UserPrefs.getString("USER_NAME"));
        startActivityForResult(intent, 100);
    }

    public final void editCompanyName(View view) {
        // Same pattern with code 200 for the COMPANY key; every editor below differs only in code,
        // hint and key.
        Intent intent = new Intent(getContext(), OneEditActivity.class);
        intent.putExtra("REQUEST_CODE", 200);
        intent.putExtra("RESULT_CODE", 200);
        intent.putExtra("HINT_TEXT", getString(R.string.pls_input_your_company));
        intent.putExtra("INPUT_TEXT", UserPrefs.getString("COMPANY"));
        startActivityForResult(intent, 200);
    }

    public final void editCompanyWebsite(View view) {
        Intent intent = new Intent(getContext(), OneEditActivity.class);
        intent.putExtra("REQUEST_CODE", 300);
        intent.putExtra("RESULT_CODE", 300);
        intent.putExtra("HINT_TEXT", getString(R.string.pls_input_company_website));
        intent.putExtra("INPUT_TEXT", UserPrefs.getString("WEBSITE"));
        startActivityForResult(intent, 300);
    }

    public final void editJobPosition(View view) {
        Intent intent = new Intent(getContext(), OneEditActivity.class);
        intent.putExtra("REQUEST_CODE", 400);
        intent.putExtra("RESULT_CODE", 400);
        intent.putExtra("HINT_TEXT", getString(R.string.pls_input_job_position));
        // The prefs key is spelled JOS_POSITION here, in onActivityResult, in saveBaseInfo and in
        // refreshInfo; all four must match, or the edit is saved under a key that is never read
        // back.
        intent.putExtra("INPUT_TEXT", UserPrefs.getString("JOS_POSITION"));
        startActivityForResult(intent, 400);
    }

    public final void editJobDescription(View view) {
        Intent intent = new Intent(getContext(), OneEditActivity.class);
        // 410 is its own code, checked separately in onActivityResult, so job position (400) and
        // job description never overwrite each other.
        intent.putExtra("REQUEST_CODE", 410);
        intent.putExtra("RESULT_CODE", 410);
        intent.putExtra("HINT_TEXT", getString(R.string.pls_input_job_description));
        intent.putExtra("INPUT_TEXT", UserPrefs.getString("JOS_DESCRIPTION"));
        startActivityForResult(intent, 410);
    }

    public final void editCompanyAddress(View view) {
        Intent intent = new Intent(getContext(), OneEditActivity.class);
        intent.putExtra("REQUEST_CODE", 500);
        intent.putExtra("RESULT_CODE", 500);
        intent.putExtra("HINT_TEXT", getString(R.string.pls_input_company_address));
        intent.putExtra("INPUT_TEXT", UserPrefs.getString("COMPANY_ADDRESS"));
        startActivityForResult(intent, 500);
    }

    public final void editEmail(View view) {
        Intent intent = new Intent(getContext(), OneEditActivity.class);
        intent.putExtra("REQUEST_CODE", 600);
        intent.putExtra("RESULT_CODE", 600);
        intent.putExtra("HINT_TEXT", getString(R.string.pls_input_email));
        intent.putExtra("INPUT_TEXT", UserPrefs.getString("EMAIL"));
        startActivityForResult(intent, 600);
    }

    public final void editWeChatId(View view) {
        Intent intent = new Intent(getContext(), OneEditActivity.class);
        intent.putExtra("REQUEST_CODE", 700);
        intent.putExtra("RESULT_CODE", 700);
        intent.putExtra("HINT_TEXT", getString(R.string.pls_input_we_chat_id));
        intent.putExtra("INPUT_TEXT", UserPrefs.getString("WE_CHAT_ID"));
        startActivityForResult(intent, 700);
    }

    public final void editCallPhone(View view) {
        Intent intent = new Intent(getContext(), OneEditActivity.class);
        intent.putExtra("REQUEST_CODE", 800);
        intent.putExtra("RESULT_CODE", 800);
        intent.putExtra("HINT_TEXT", getString(R.string.pls_input_call_phone));
        intent.putExtra("INPUT_TEXT", UserPrefs.getString("CALL_PHONE"));
        startActivityForResult(intent, 800);
    }

    public final void selectLocation(View view) {
        // The dialog reports a province and a city; both must be non-empty, but only the city is
        // stored, under LOCATION.
        ProvinceSelectorDialog provinceSelectorDialog = new ProvinceSelectorDialog(view.getContext());
        provinceSelectorDialog.callback = (provinceName, cityName) -> {
            Log.d(tag, "onLocationSelected() called with: provinceName = [" + provinceName + "], cityName = [" + cityName + "]");
            if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName)) {
                ToastUtils.show(getString(R.string.pls_select_location));
                // Returns false after the toast when either part is missing; otherwise it starts
                // the save and returns true. Unlike text edits, no progress dialog is shown for
                // this save.
                return false;
            }

            Map<String, String> map = new LinkedHashMap<>();
            map.put("LOCATION", cityName);
            saveBaseInfo(map);
            return true;
        };
        provinceSelectorDialog.show();
    }

    public final void selectIndustry(View view) {
        // Both labels from the dialog must be non-empty, but only the second is saved, under
        // LABEL.
        IndustrySelectorDialog industrySelectorDialog = new IndustrySelectorDialog(view.getContext());
        industrySelectorDialog.callback = (industryDesc_0, industryDesc_1) -> {
            Log.d(tag, "onIndustrySelected() called with: label_0 = [" + industryDesc_0 + "], label_1 = [" + industryDesc_1 + "]");
            if (TextUtils.isEmpty(industryDesc_0) || TextUtils.isEmpty(industryDesc_1)) {
                ToastUtils.show(getString(R.string.pls_select_industry));
                return false;
            }

            Map<String, String> map = new LinkedHashMap<>();
            map.put("LABEL", industryDesc_1);
            saveBaseInfo(map);
            return true;
        };
        industrySelectorDialog.show();
    }

    ///////////////////点击事件结束///////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled editor may return no Intent; inputText then stays null, and the block below
        // neither shows a dialog nor saves.
        final String inputText;
        if (data == null) {
            inputText = null;
        } else {
            inputText = data.getStringExtra("INPUT_TEXT");
        }

        Map<String, String> map = new LinkedHashMap<>();

        if (requestCode == 100 && resultCode == 100) {
            Log.d(tag, "onActivityResult: 编辑真实姓名的结果：" + inputText);
            map.put("USER_NAME", inputText);
        }

        if (requestCode == 200 && resultCode == 200) {
            Log.d(tag, "onActivityResult: 编辑公司名称的结果：" + inputText);
            map.put("COMPANY", inputText);
        }

        if (requestCode == 300 && resultCode == 300) {
            Log.d(tag, "onActivityResult: 编辑公司官网的结果：" + inputText);
            map.put("WEBSITE", inputText);
        }

        if (requestCode == 400 && resultCode == 400) {
            Log.d(tag, "onActivityResult: 编辑职位的结果：" + inputText);
            map.put("JOS_POSITION", inputText);
        }

        if (requestCode == 410 && resultCode == 410) {
            Log.d(tag, "onActivityResult: 编辑职位描述的结果：" + inputText);
            map.put("JOS_DESCRIPTION", inputText);
        }

        if (requestCode == 500 && resultCode == 500) {
            Log.d(tag, "onActivityResult: 编辑公司地址的结果：" + inputText);
            map.put("COMPANY_ADDRESS", inputText);
        }

        if (requestCode == 600 && resultCode == 600) {
            Log.d(tag, "onActivityResult: 编辑邮箱的结果：" + inputText);
            map.put("EMAIL", inputText);
        }

        if (requestCode == 700 && resultCode == 700) {
            Log.d(tag, "onActivityResult: 编辑微信号的结果：" + inputText);
            map.put("WE_CHAT_ID", inputText);
        }

        if (requestCode == 800 && resultCode == 800) {
            Log.d(tag, "onActivityResult: 编辑联系电话的结果：" + inputText);
            map.put("CALL_PHONE", inputText);
        }

        // Saves whenever text came back, showing a non-cancelable progress dialog first. The
        // dialog is posted through the inherited handler and is created only if none exists; the
        // callback in saveBaseInfo dismisses it.
        if (inputText != null) {
            // 显示不可取消的进度对话框
            handler.post(() -> {
                Log.d(tag, "showProgressDialog() called with: cancelable = [false]");
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(Objects.requireNonNull(getActivity()));
                    progressDialog.setCancelable(false);
                    progressDialog.setOnDismissListener(this::onProgressDialogDismiss);
                    progressDialog.show();
                }
            });
            saveBaseInfo(map);
        }

        // The base class gets the result after this handling, whether or not a field matched.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void saveBaseInfo(Map<String, String> map) {
        UpdateMyBaseInfoTask task = new UpdateMyBaseInfoTask();
        task.token = UserPrefs.getString("TOKEN");
        task.userID = UserPrefs.getString("USER_ID");

        task.userName = map.get("USER_NAME");
        task.company = map.get("COMPANY");
        task.website = map.get("WEBSITE");
        task.location = map.get("LOCATION");
        task.label = map.get("LABEL");
        task.jobPosition = map.get("JOS_POSITION");
        task.jobDesc = map.get("JOS_DESCRIPTION");
        task.companyAddress = map.get("COMPANY_ADDRESS");
        task.email = map.get("EMAIL");
        task.weChatID = map.get("WE_CHAT_ID");
        task.callPhone = map.get("CALL_PHONE");

        task.callback = (task1, entity) -> {
            // Releases the task as soon as the reply arrives; the rest of the callback uses only
            // entity and map.
            task1.free();

            Log.v(tag, "saveMyBaseUserInfo: " + entity);
            // Success needs a non-null reply whose code is 200; anything else counts as failure.
            boolean success = entity != null && entity.code == 200;
            // Only on success is the map copied into UserPrefs, which is what refreshInfo reads,
            // so after a failed save the row still shows the old value.
            if (success) {
                // 保存到本地
                UserPrefs.putAll(map);
            }

            Log.v(tag, "saveMyBaseUserInfo: notice UI");
            // The string comes from App.instance, so this line works even if the fragment is
            // detached by now.
            String tip = App.instance.getString(success ? R.string.save_success : R.string.save_failed);
            Log.v(tag, "saveMyBaseUserInfo: " + tip);
            // UI work is posted through the inherited handler: the progress dialog closes, the
            // toast shows, and the rows redraw from prefs.
            handler.post(() -> {
                dismissProgressDialog();
                ToastUtils.show(tip);
                // A save that ends after the screen was left has no rows to redraw; onResume
                // redraws them when the fragment shows again.
                if (getView() != null) refreshInfo();
                Log.v(tag, "saveMyBaseUserInfo: end");
            });
        };
        // Runs on the app's shared thread pool; the callback above is the only place the reply is
        // handled.
        task.start(App.instance.threadPool);
    }

    /**
     * Redraws all twelve rows from prefs. The required rows are name, company, location and WeChat
     * ID, and each shows a red "*" when empty.
     */
    public final void refreshInfo() {
        setValueText(userIDMenuItemView.secondTitleView, UserPrefs.getString("USER_ID"), false);

        setValueText(realNameMenuItemView.secondTitleView, UserPrefs.getString("USER_NAME"), true);

        setValueText(companyNameMenuItemView.secondTitleView, UserPrefs.getString("COMPANY"), true);

        setValueText(companyWebsiteMenuItemView.secondTitleView, UserPrefs.getString("WEBSITE"), false);

        setValueText(locationMenuItemView.secondTitleView, UserPrefs.getString("LOCATION"), true);

        setValueText(industryFlagMenuItemView.secondTitleView, UserPrefs.getString("LABEL"), false);

        setValueText(jobPositionMenuItemView.secondTitleView, UserPrefs.getString("JOS_POSITION"), false);

        setValueText(jobDescriptionMenuItemView.secondTitleView, UserPrefs.getString("JOS_DESCRIPTION"), false);

        setValueText(companyAddressMenuItemView.secondTitleView, UserPrefs.getString("COMPANY_ADDRESS"), false);

        setValueText(emailMenuItemView.secondTitleView, UserPrefs.getString("EMAIL"), false);

        setValueText(weChatIDMenuItemView.secondTitleView, UserPrefs.getString("WE_CHAT_ID"), true);

        setValueText(callPhoneMenuItemView.secondTitleView, UserPrefs.getString("CALL_PHONE"), false);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the host callback so a detached fragment cannot call into its host.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws on every resume, which covers the first show and any save that finished while
        // the screen was away.
        refreshInfo();
    }

    /**
     * Implemented by the host to move its flow on: onNextClicked fires only in next-step mode
     * after the required-info check passes, and onBackClicked fires only in back-step mode.
     */
    public interface EditUserBaseInfoFragmentListener {
        void onNextClicked();

        void onBackClicked();
    }

}
