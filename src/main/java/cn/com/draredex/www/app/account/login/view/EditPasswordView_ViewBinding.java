/*
 * Connects an EditPasswordView to its children and behaviour. The constructor binds the password
 * field and clear icon into the target and adds a watcher that shows the icon only while the field
 * has text. It also adds a debounced click that empties the field, and a check-change listener on
 * a visibility checkbox that switches the field between masked and plain display. The checkbox is
 * not stored on the target; only this binding holds it, so unbind can drop its listener along with
 * the watcher and click listener.
 */
package cn.com.draredex.www.app.account.login.view;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.salestaff.www.R;

import ui.debounce.DebouncedClickListener;
import butterknife.internal.Utils;

public class EditPasswordView_ViewBinding implements Unbinder {
  public EditPasswordView target;

  public View pwdEditView;

  public TextWatcher pwdTextWatcher;

  public View deleteAllClickView;

  /**
   * Held only here because the target has no checkbox field; unbind needs it to detach the
   * check-change listener.
   */
  public View pwdVisibilityCheckBox;

  public EditPasswordView_ViewBinding(final EditPasswordView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pwd_EditText_EditPasswordView, "field 'pwdEditText' and method 'onTextChanged'");
    target.pwdEditText = Utils.findRequiredViewAsType(view, R.id.pwd_EditText_EditPasswordView, "field 'pwdEditText'", EditText.class);
    pwdEditView = view;
    // Same rule as the other edit rows: length 0 gives GONE and any length above 0 gives VISIBLE.
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.deleteAllView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.deleteAll_ImageView_EditPasswordView, "field 'deleteAllView' and method 'onDeleteAll_ImageView_OnClick'");
    target.deleteAllView = Utils.findRequiredViewAsType(view, R.id.deleteAll_ImageView_EditPasswordView, "field 'deleteAllView'", ImageView.class);
    deleteAllClickView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        // Emptying the field fires the watcher, which hides the clear icon again.
        target.pwdEditText.setText("");
      }
    });
    // Only the view's existence is required here. It is then cast to CompoundButton, so the id
    // must name a checkable view.
    view = Utils.findRequiredView(source, R.id.pwdVisibility_CheckBox_EditPasswordView, "method 'onPwdVisibility_CheckBox_OnCheckChanged'");
    pwdVisibilityCheckBox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch happens only from the expected current method. Checking turns masking off
        // only if masking is on, and unchecking turns it back on only if the text is plain. Any
        // other transformation set on the field is left unchanged.
        TransformationMethod method = target.pwdEditText.getTransformationMethod();
        if (isChecked) {
          if (method == PasswordTransformationMethod.getInstance()) {
            target.pwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          }
        } else if (method == HideReturnsTransformationMethod.getInstance()) {
          target.pwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Keep the cursor at the end after switching visibility
        Spannable text = target.pwdEditText.getText();
        // Skipped for null or empty text. With 8 characters, for example, the selection is set to
        // index 8, just after the last character.
        if (text != null && text.length() > 0) {
          target.pwdEditText.setSelection(text.length());
        }
      }
    });
  }

  @Override
  public void unbind() {
    EditPasswordView target = this.target;
    // target is cleared next, so calling unbind twice throws here rather than dereferencing views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEditText = null;
    target.deleteAllView = null;

    ((TextView) pwdEditView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdEditView = null;
    deleteAllClickView.setOnClickListener(null);
    deleteAllClickView = null;
    ((CompoundButton) pwdVisibilityCheckBox).setOnCheckedChangeListener(null);
    // With the watcher, the click listener and the check-change listener all detached, no callback
    // can reach a target whose view fields are now null.
    pwdVisibilityCheckBox = null;
  }
}
