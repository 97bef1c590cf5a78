/*
 * Shows a two-level industry picker: a background thread reads an asset JSON file into an Industry
 * array, then on the handler's thread the first list is filled with each label_0. Tapping a row
 * there marks it alone, clears any earlier choice and rebuilds the second list from that
 * industry's label_1_set; tapping a second-list row marks it alone. The sure button hands both
 * chosen labels to Callback, whose return value decides whether the dialog closes. The adapters
 * read industrySet and selectedIndustry when they are created, so they are made only after the
 * load and after a first-level pick.
 */
package cn.com.draredex.www.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ToastUtils;

import cn.com.salestaff.www.R;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IndustrySelectorDialog extends Dialog {

    public RecyclerView label0RecyclerView;
    public RecyclerView label1RecyclerView;

    /**
     * label_0 adapter, also with check state
     */
    public Label0Adapter label0Adapter;
    /**
     * label_1 adapter, also with check state
     */
    public Label1Adapter label1Adapter;

    /**
     * Set by a first-level pick; Label1Adapter reads its label_1_set, so it must be non-null
     * before that adapter is built.
     */
    public Industry selectedIndustry;
    public String selectedLabel0;
    /**
     * Both labels may still be null when sure is tapped, e.g. this one stays null if only a
     * first-level row was picked.
     */
    public String selectedLabel1;

    public Callback callback;

    public final String TAG = IndustrySelectorDialog.class.getSimpleName();
    /**
     * Created with the constructing thread's looper; list setup, row taps and button actions are
     * posted here so they run on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Stays null until LoadIndustryResource finishes parsing.
     */
    public Industry[] industrySet;

    public ExecutorService executorService;

    /**
     * Passes the selection to the callback and dismisses the dialog if it returns true.
     */
    private void executeCallback() {
        // callback has to be set before sure is tapped; a false return leaves the dialog open for
        // another pick.
        if (callback.onIndustrySelected(selectedLabel0, selectedLabel1)) {
            dismiss();
        }
    }

    /**
     * Runs after the load, when industrySet is filled, since Label0Adapter sizes its check array
     * from it; the second list is left without an adapter until a first-level pick.
     */
    private void initPickers() {
        LinearLayoutManager linearLayoutManager;

        // label0_RecyclerView
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        label0RecyclerView.setLayoutManager(linearLayoutManager);
        label0RecyclerView.setAdapter(label0Adapter = new Label0Adapter());
    }

    private void onLabel0CheckChanged(int label0Position) {
        selectedLabel1 = null; // clear selected label_1
        selectedLabel0 = null; // clear selected label_0

        // For example, tapping row 2 stores industrySet[2] and its label_0, and row 2 becomes the
        // only checked entry in the first list.
        selectedIndustry = industrySet[label0Position];
        selectedLabel0 = selectedIndustry.label_0;
        Log.d(TAG, "onLabel0CheckChanged: " + selectedLabel0);

        // switch checked state, one-select mode
        for (int i = 0; i < label0Adapter.checkedArray.length; i++) {
            label0Adapter.checkedArray[i] = (i == label0Position);
        }
        label0Adapter.notifyDataSetChanged();

        // label_0 selection changed, init the label_1 picker again
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        label1RecyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter gives a fresh all-false check array sized to the new label_1_set, so no
        // second-level row stays marked from the previous industry.
        label1RecyclerView.setAdapter(label1Adapter = new Label1Adapter());
    }

    private void onLabel1CheckChanged(int label1Position) {
        // Only reachable after a first-level pick, because the second list has no adapter before
        // one, so selectedIndustry is set here.
        selectedLabel1 = selectedIndustry.label_1_set[label1Position];
        Log.d(TAG, "onLabel1CheckChanged: " + selectedLabel1);

        // switch checked state, one-select mode
        for (int i = 0; i < label1Adapter.checkedArray.length; i++) {
            label1Adapter.checkedArray[i] = (i == label1Position);
        }
        label1Adapter.notifyDataSetChanged();
    }

    public IndustrySelectorDialog(@NonNull Context context) {
        super(context, R.style.FullScreenDialog);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // use LayoutInflater || findViewById to get view...
        View layoutView =
                LayoutInflater.from(getContext()).inflate(R.layout.dialog_province_selector, null, false);
        label0RecyclerView = layoutView.findViewById(R.id.province_RecyclerView_ProvinceSelectorDialog);
        label1RecyclerView = layoutView.findViewById(R.id.city_RecyclerView_ProvinceSelectorDialog);
        View cancelButton = layoutView.findViewById(R.id.cancel_Button_ProvinceSelectorDialog);
        View sureButton = layoutView.findViewById(R.id.sure_Button_ProvinceSelectorDialog);

        // init views
        cancelButton.setOnClickListener(v -> handler.postDelayed(this::dismiss, 10)); // async dismiss
        sureButton.setOnClickListener(v -> handler.postDelayed(this::executeCallback, 10)); // async true/false

        setContentView(layoutView);
        ToastUtils.setDialogGravity(this, Gravity.BOTTOM);

        // load industry data in background
        executorService = Executors.newSingleThreadExecutor();
        // One worker thread loads the data so that parsing does not block the dialog's thread; the
        // result comes back through handler.
        executorService.submit(new LoadIndustryResource());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // shutdown stops new tasks but lets a load that is already running finish.
        executorService.shutdown();
        callback = null;
    }

    public interface Callback {
        /**
         * @param label_0 your selected label_0
         * @param label_1 your selected label_1
         * @return true to dismiss the dialog
         */
        boolean onIndustrySelected(String label_0, String label_1);
    }

    public static class Industry {

        /**
         * Gson fills these from JSON keys of the same names; keys that are missing leave them
         * null.
         */
        public String label_0 = null;
        public String[] label_1_set = null;

        @NonNull
        @Override
        public String toString() {
            return "Industry{" +
                    "label_0='" + label_0 + '\'' +
                    ", label_1_set=" + Arrays.toString(label_1_set) +
                    '}';
        }
    }

    public class LoadIndustryResource implements Runnable {

        public final String TAG = IndustrySelectorDialog.LoadIndustryResource.class.getSimpleName();

        private LoadIndustryResource() {}

        @Override
        public void run() {
            // Reads the file as UTF-8 and parses it as a JSON array of Industry; the stream closes
            // on leaving the try.
            try (InputStream inputStream = getContext().getAssets().open("json/industry_division.json")) {
                industrySet = new Gson()
                        .fromJson(new InputStreamReader(inputStream, StandardCharsets.UTF_8), Industry[].class);
                handler.post(IndustrySelectorDialog.this::initPickers);
            } catch (Exception e) {
                Log.e(TAG, "call: ", e);
            }
        }
    }

    public class Label0Adapter extends RecyclerView.Adapter<Label0Adapter.InnerViewHolder> {

        public LayoutInflater inflater = LayoutInflater.from(getContext());

        /**
         * check-state
         */
        public boolean[] checkedArray = new boolean[industrySet.length];

        private Label0Adapter() {}

        @Override
        public int getItemCount() {
            return industrySet.length;
        }

        @Override
        public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
            holder.checkBox.setText(industrySet[position].label_0);
            holder.checkBox.setChecked(checkedArray[position]);

            // Stored so the click listener, set once per holder, acts on whichever row the holder
            // currently shows after recycling.
            holder.position = position;
        }

        @NonNull
        @Override
        public InnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.item_location_selector, parent, false);
            return new InnerViewHolder(itemView);
        }

        public class InnerViewHolder extends RecyclerView.ViewHolder {

            public CheckBox checkBox;

            public int position; // bound adapter position

            public InnerViewHolder(@NonNull View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.checkBox_ItemLocationSelector);
                Button checkWrapperButton = itemView.findViewById(R.id.button_ItemLocationSelector);

                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Only recolours the text, blue when checked and black otherwise; the
                    // selection itself lives in checkedArray, not in the CheckBox.
                    buttonView.setTextColor(getContext().getColor(isChecked ? R.color.blue : R.color.text_color_black));
                });
                checkWrapperButton.setOnClickListener(v -> {
                    // Tapping the already checked row does nothing, so the second list and its
                    // selection are kept.
                    if (checkedArray[position]) { return; }
                    handler.post(() -> onLabel0CheckChanged(position));
                });
            }
        }
    }

    public class Label1Adapter extends RecyclerView.Adapter<Label1Adapter.InnerViewHolder> {

        public LayoutInflater inflater = LayoutInflater.from(getContext());

        /**
         * check-state
         */
        public boolean[] checkedArray = new boolean[selectedIndustry.label_1_set.length];

        private Label1Adapter() {}

        @Override
        public int getItemCount() {
            return selectedIndustry.label_1_set.length;
        }

        @Override
        public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
            holder.checkBox.setText(selectedIndustry.label_1_set[position]);
            holder.checkBox.setChecked(checkedArray[position]);

            holder.position = position;
        }

        @NonNull
        @Override
        public InnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.item_location_selector, parent, false);
            return new InnerViewHolder(itemView);
        }

        public class InnerViewHolder extends RecyclerView.ViewHolder {

            public CheckBox checkBox;

            public int position; // bound adapter position

            public InnerViewHolder(@NonNull View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.checkBox_ItemLocationSelector);
                Button checkWrapperButton = itemView.findViewById(R.id.button_ItemLocationSelector);

                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    buttonView.setTextColor(getContext().getColor(isChecked ? R.color.blue : R.color.text_color_black));
                });
                checkWrapperButton.setOnClickListener(v -> {
                    // Tapping the already checked second-level row again is ignored.
                    if (checkedArray[position]) { return; }
                    handler.post(() -> onLabel1CheckChanged(position));
                });
            }
        }
    }
}
