/*
 * Lets the user pick a commission range on two number wheels at the bottom of the screen and
 * reports it through Callback. onCreate builds both value lists, keeps the upper wheel following
 * the lower one and wires the buttons. The callback is used once and dropped on cancel, on confirm
 * and when the window detaches.
 */
package cn.com.draredex.www.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import app.util.ToastUtils;

import cn.com.salestaff.www.R;

public class CommissionSelectorDialog extends Dialog {

    public String[] commissionArrayLower;
    public String[] commissionArrayUpper;

    public Callback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View layoutView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_commission_selector, null, false);
        NumberPicker lowerPicker = layoutView.findViewById(R.id.lower_NumberPicker_CommissionSelectorDialog);
        NumberPicker upperPicker = layoutView.findViewById(R.id.upper_NumberPicker_CommissionSelectorDialog);
        Button cancelButton = layoutView.findViewById(R.id.cancel_Button_CommissionSelectorDialog);
        Button sureButton = layoutView.findViewById(R.id.sure_Button_CommissionSelectorDialog);

        ToastUtils.setPickerTextColor(lowerPicker, getContext().getColor(R.color.text_color_black));
        ToastUtils.setPickerTextColor(upperPicker, getContext().getColor(R.color.text_color_black));
        ToastUtils.setPickerDividerColor(lowerPicker, getContext().getColor(R.color.text_color_black));
        ToastUtils.setPickerDividerColor(upperPicker, getContext().getColor(R.color.text_color_black));
        ToastUtils.setPickerDividerHeight(lowerPicker, 1);
        ToastUtils.setPickerDividerHeight(upperPicker, 1);

        // Each list has fifty entries, and indices 0 to 48 hold 200 times (index + 1), so index 0
        // is 200 and index 48 is 9800. The final lower entry is the negotiable label, while the
        // final upper entry is 200 * 50 = 10000.
        commissionArrayLower = new String[50];
        commissionArrayUpper = new String[50];
        for (int i = 0; i < commissionArrayLower.length - 1; ++i) {
            commissionArrayLower[i] = String.valueOf(200 * (i + 1));
            commissionArrayUpper[i] = String.valueOf(200 * (i + 1));
        }
        commissionArrayLower[commissionArrayLower.length - 1] = getContext().getString(R.string.negotiable);
        commissionArrayUpper[commissionArrayUpper.length - 1] = String.valueOf(200 * commissionArrayUpper.length);
        lowerPicker.setDisplayedValues(commissionArrayLower);
        lowerPicker.setMinValue(0);
        lowerPicker.setMaxValue(commissionArrayLower.length - 1);
        upperPicker.setDisplayedValues(commissionArrayUpper);
        upperPicker.setMinValue(0);
        upperPicker.setMaxValue(commissionArrayUpper.length - 1);
        // Moving the lower wheel puts the upper wheel on the same index, e.g. lower 1000 at index
        // 4 sets upper to 1000 too; the user can then raise the upper wheel.
        lowerPicker.setOnValueChangedListener((picker, oldVal, newVal) -> upperPicker.setValue(newVal));
        lowerPicker.setValue(0);
        lowerPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        upperPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Wrapping is off, so neither wheel jumps from its last entry back to 200.
        lowerPicker.setWrapSelectorWheel(false);
        upperPicker.setWrapSelectorWheel(false);

        cancelButton.setOnClickListener(view -> {
            dismiss();
            callback = null;
        });
        sureButton.setOnClickListener(view -> {
            int lowerIndex = lowerPicker.getValue();
            int upperIndex = upperPicker.getValue();
            // The callback is taken and cleared before use, so a repeated tap before dismissal
            // does not report twice.
            Callback cb = callback;
            callback = null;
            // The negotiable check comes first because that lower entry is not numeric and could
            // not be parsed; it reports (true, 0, 0).
            if (lowerIndex == commissionArrayLower.length - 1
                    && cb != null) {
                cb.onCommissionSelected(true, 0, 0);
            } else if (lowerIndex <= upperIndex && cb != null) {
                cb.onCommissionSelected(false,
                        Integer.parseInt(commissionArrayLower[lowerIndex]),
                        Integer.parseInt(commissionArrayUpper[upperIndex]));
            }
            dismiss();
        });

        setContentView(layoutView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ToastUtils.setDialogGravity(this, Gravity.BOTTOM);
    }

    public CommissionSelectorDialog(@NonNull Context context) {
        super(context, R.style.FullScreenDialog);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        callback = null;
    }

    public interface Callback {
        /**
         * @param negotiable whether the negotiable option was selected
         * @param lower lower commission
         * @param upper upper commission
         */
        void onCommissionSelected(boolean negotiable, int lower, int upper);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

}
