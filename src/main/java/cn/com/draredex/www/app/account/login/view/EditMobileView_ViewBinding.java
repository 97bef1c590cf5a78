/*
 * Wires an EditMobileView to its children. The constructor looks up the required text field and
 * clear icon inside source and assigns them to the target's fields. It then attaches a TextWatcher
 * that shows the clear icon only while the field holds text, and a debounced click on the icon
 * that empties the field. unbind reverses this once: it nulls the target's view fields and
 * detaches both listeners, and a second call throws.
 */
package cn.com.draredex.www.app.account.login.view;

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

public class EditMobileView_ViewBinding implements Unbinder {
  public EditMobileView target;

  public View mobileEditView;

  public TextWatcher mobileTextWatcher;

  public View deleteAllClickView;

  public EditMobileView_ViewBinding(final EditMobileView target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method tied to this id; findRequiredView uses it
    // in the error it raises when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.mobile_EditMobileView, "field 'mobileEditText' and method 'onTextChanged'");
    target.mobileEditText = Utils.findRequiredViewAsType(view, R.id.mobile_EditMobileView, "field 'mobileEditText'", EditText.class);
    // The raw view is kept so that unbind can remove this exact watcher instance from it.
    mobileEditView = view;
    mobileTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing "1" gives length 1 and shows the icon. Deleting back to "" hides it with GONE, so
        // it also stops taking space in the row.
        target.deleteAllView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mobileTextWatcher);
    view = Utils.findRequiredView(source, R.id.deleteAll_ImageView_EditMobileView, "field 'deleteAllView' and method 'onDeleteAll_View_OnClick'");
    target.deleteAllView = Utils.findRequiredViewAsType(view, R.id.deleteAll_ImageView_EditMobileView, "field 'deleteAllView'", ImageView.class);
    deleteAllClickView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        // Setting empty text fires the watcher above, which then hides this icon.
        target.mobileEditText.setText("");
      }
    });
  }

  @Override
  public void unbind() {
    EditMobileView target = this.target;
    // target is nulled right after this check, so a second unbind finds null and throws instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileEditText = null;
    target.deleteAllView = null;

    ((TextView) mobileEditView).removeTextChangedListener(mobileTextWatcher);
    mobileTextWatcher = null;
    mobileEditView = null;
    deleteAllClickView.setOnClickListener(null);
    deleteAllClickView = null;
  }
}
