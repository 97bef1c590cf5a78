/*
 * Binds an EditVerificationCodeView. The constructor finds the code field, clear icon and get-code
 * label and assigns them to the target. It attaches a watcher that shows the clear icon only when
 * text is present, a debounced clear click, and a debounced get-code click that forwards to the
 * target's Callback. Last, it loads the countdown format string from the source view's resources.
 * unbind nulls the three view fields, detaches every listener it added, and throws if called a
 * second time.
 */
package cn.com.draredex.www.app.account.login.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.salestaff.www.R;

import ui.debounce.DebouncedClickListener;
import butterknife.internal.Utils;

public class EditVerificationCodeView_ViewBinding implements Unbinder {
  public EditVerificationCodeView target;

  public View vcEditView;

  public TextWatcher vcTextWatcher;

  public View deleteAllClickView;

  public View getVcClickView;

  public EditVerificationCodeView_ViewBinding(final EditVerificationCodeView target,
      View source) {
    this.target = target;

    View view;
    // Each lookup requires the id in the inflated layout. The cast variant used next also checks
    // that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.vc_EditText_EditVerificationCodeView, "field 'vcEdit' and method 'onTextChanged'");
    target.vcEdit = Utils.findRequiredViewAsType(view, R.id.vc_EditText_EditVerificationCodeView, "field 'vcEdit'", EditText.class);
    vcEditView = view;
    vcTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text, for example "4", gives VISIBLE. Once the field is empty again the
        // icon is hidden with GONE.
        target.deleteAllView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(vcTextWatcher);
    view = Utils.findRequiredView(source, R.id.deleteAll_ImageView_EditVerificationCodeView, "field 'deleteAllView' and method 'onDeleteAll_View_OnClick'");
    target.deleteAllView = Utils.findRequiredViewAsType(view, R.id.deleteAll_ImageView_EditVerificationCodeView, "field 'deleteAllView'", ImageView.class);
    deleteAllClickView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        // Emptying the field fires the watcher, which hides this icon.
        target.vcEdit.setText("");
      }
    });
    view = Utils.findRequiredView(source, R.id.getVc_TextView_EditVerificationCodeView, "field 'getVcView' and method 'onGetVc_View_OnClick'");
    target.getVcView = Utils.findRequiredViewAsType(view, R.id.getVc_TextView_EditVerificationCodeView, "field 'getVcView'", TextView.class);
    getVcClickView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        // The callback is read at click time, so setCallback may run before or after binding. With
        // no callback set, the click does nothing.
        EditVerificationCodeView.Callback callback = target.callback;
        if (callback != null) {
          callback.onRequestVerificationCode();
        }
      }
    });
    // The format string is read from the resources of the source view's context and stored on the
    // target for startCountDown's String.format calls.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fmtCountDown = res.getString(R.string.fmt_after_x_seconds_get_vc);
  }

  @Override
  public void unbind() {
    EditVerificationCodeView target = this.target;
    // target is nulled just after this check, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vcEdit = null;
    target.deleteAllView = null;
    target.getVcView = null;

    ((TextView) vcEditView).removeTextChangedListener(vcTextWatcher);
    vcTextWatcher = null;
    vcEditView = null;
    deleteAllClickView.setOnClickListener(null);
    deleteAllClickView = null;
    // Removing the click listeners releases the anonymous listeners that capture the target.
    getVcClickView.setOnClickListener(null);
    getVcClickView = null;
  }
}
