/*
 * Bottom-aligned, full-width single text field for editing one value and returning it to the
 * caller. onCreate reads the codes and the optional hint and starting text from the Intent. The
 * sure handler sends the trimmed text back under INPUT_TEXT with resultCode, and cancel closes
 * without setting a result.
 */
package cn.com.draredex.www.app.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;

import cn.com.salestaff.www.R;

import app.ui.base.BaseActivity;

/**
 * Usage:
 * <pre>
 * {@code
 * startActivityForResult(
 *     new Intent(view.getContext(), OneEditActivity.class)
 *         .putExtra(OneEditActivity.REQUEST_CODE, REQUEST_CODE)
 *         .putExtra(OneEditActivity.RESULT_CODE, RESULT_CODE_),
 *     REQUEST_CODE
 * );
 * }
 * </pre>
 */
public class OneEditActivity extends BaseActivity {

    public int requestCode = 0;
    public int resultCode = 0;

    @BindView(R.id.editText_OneEditActivity)
    public EditText editText;

    public static final String REQUEST_CODE = "REQUEST_CODE";
    public static final String RESULT_CODE = "RESULT_CODE";
    public static final String HINT_TEXT = "HINT_TEXT";
    public static final String INPUT_TEXT = "INPUT_TEXT";

    @Override
    public void setContentView(int layoutResID) {
        // always uses this activity's own layout
        super.setContentView(R.layout.activity_one_edit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(attributes);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Missing codes default to 0, which later stops a result from being sent.
            requestCode = intent.getIntExtra(REQUEST_CODE, 0);
            resultCode = intent.getIntExtra(RESULT_CODE, 0);

            CharSequence hint = intent.getStringExtra(HINT_TEXT);
            CharSequence inputText = intent.getStringExtra(INPUT_TEXT);

            // Absent extras become empty strings, so the field starts blank with no hint.
            hint = hint == null? "" : hint;
            inputText = inputText == null? "" : inputText;

            // editText must already be bound by the time super.onCreate returns, since it is used
            // right away.
            editText.setHint(hint);
            editText.setText(inputText);
        }
    }

    public void cancel_Button_onClick_OneEditActivity(View view) {
        finish();
    }

    public void sure_Button_onClick_OneEditActivity(View view) {
        // a result is only set when both codes are non-zero
        if (requestCode != 0 && resultCode != 0) {
            Intent returnData = new Intent();

            // Surrounding spaces are dropped, e.g. "  abc " comes back as "abc"; requestCode
            // itself is not returned.
            returnData.putExtra(INPUT_TEXT, editText.getText().toString().trim());

            setResult(resultCode, returnData); // the data will send to (protected void onActivityResult())
        }
        // Without setResult the caller receives RESULT_CANCELED with no data.
        finish();
    }
}
