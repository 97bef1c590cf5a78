/*
 * Shows a centered, content-sized dialog with an ad owner's phone and WeChat ID, plus a cancel
 * button that dismisses it. Callers set phone and wechatId before show(). show() writes them into
 * the text views and adds long-press copying to the clipboard, followed by a result toast.
 */
package app.discover;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.ToastUtils;

import cn.com.salestaff.www.R;
import cn.com.draredex.www.app.app.App;

import java.util.Locale;

public class AdOwnerContactsDialog extends Dialog {

    public TextView phoneView;
    public TextView wechatView;

    /**
     * Read only in show(), so set them before calling it; changes made after show() are not
     * displayed.
     */
    public String phone;
    public String wechatId;
    
    public AdOwnerContactsDialog(Context context) {
        super(context);
        // Inflated without a parent; the window is sized to wrap its content below.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_show_ad_owner_contacts, null);
        phoneView = v.findViewById(R.id.callPhone_TextView_ShowAdOwnerContactsDialog);
        wechatView = v.findViewById(R.id.weChatID_TextView_ShowAdOwnerContactsDialog);
        v.findViewById(R.id.cancel_TextView_ShowAdOwnerContactsDialog).setOnClickListener(view -> dismiss());
        setContentView(v);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * itemName is both the clip label and the value filled into the toast text. When the clipboard
     * service is unavailable, nothing is copied and the failure toast is shown instead.
     */
    public final void copyToClipboard(String itemName, String itemValue) {
        ClipboardManager cm = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        String toastMsg;
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(itemName, itemValue));
            toastMsg = String.format(Locale.getDefault(), App.instance.getString(R.string.copy_x_success), itemName);
        } else {
            toastMsg = String.format(Locale.getDefault(), App.instance.getString(R.string.copy_x_failed), itemName);
        }
        ToastUtils.show(toastMsg);
    }

    @Override
    public void show() {
        // The dialog is shown first and then filled. A null or empty value leaves that view with
        // its layout text and no long-press copy.
        super.show();
        if (!TextUtils.isEmpty(phone)) {
            String fmt = getContext().getString(R.string.fmt_call_phone_x);
            phoneView.setText(String.format(Locale.getDefault(), fmt, phone));
            phoneView.setOnLongClickListener(view -> {
                copyToClipboard(getContext().getString(R.string.call_phone), phone);
                // Returning false leaves the long click unconsumed.
                return false;
            });
        }
        if (!TextUtils.isEmpty(wechatId)) {
            String fmt = getContext().getString(R.string.fmt_we_chat_id_x);
            wechatView.setText(String.format(Locale.getDefault(), fmt, wechatId));
            wechatView.setOnLongClickListener(view -> {
                copyToClipboard(getContext().getString(R.string.we_chat_id), wechatId);
                return false;
            });
        }
    }

}
