/*
 * Shows a province-then-city picker and reports the chosen names to a Callback. onCreate wires the
 * cancel and confirm buttons and hands LoadProvinceResource to a single-thread executor, which
 * parses json/province.json with Gson into provincesResource and posts initPickers back through
 * handler. Tapping a province row checks it, clears the city and builds a new city list; tapping a
 * city row checks that city. Confirm passes both names, either possibly null, to the Callback,
 * whose return value decides whether the dialog closes.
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

public class ProvinceSelectorDialog extends Dialog {

    public final String TAG = ProvinceSelectorDialog.class.getSimpleName();

    public ExecutorService executorService;
    /**
     * Bound to the looper of the thread that constructs the dialog. The loader and every row click
     * post their work through it, so the selection fields and adapters change only on that thread.
     */
    public Handler handler = new Handler();
    public Province.City selectedCity;
    public Province selectedProvince;
    /**
     * Stays null until the background load succeeds. ProvinceAdapter reads its length when
     * constructed, so that adapter can only be created after the load.
     */
    public Province[] provincesResource;

    public RecyclerView provinceRecyclerView;
    public ProvinceAdapter provinceAdapter;

    public RecyclerView cityRecyclerView;
    public CityAdapter cityAdapter;

    /**
     * Must be assigned before confirm is pressed, because executeCallback calls it directly;
     * onDetachedFromWindow sets it back to null.
     */
    public Callback callback;

    public ProvinceSelectorDialog(Context context) {
        super(context, R.style.FullScreenDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_province_selector, null, false);
        // init view
        provinceRecyclerView = view.findViewById(R.id.province_RecyclerView_ProvinceSelectorDialog);
        cityRecyclerView = view.findViewById(R.id.city_RecyclerView_ProvinceSelectorDialog);
        view.findViewById(R.id.cancel_Button_ProvinceSelectorDialog).setOnClickListener((v) -> {
            // Both buttons post their action with a 10 ms delay, so it runs after the click has
            // been dispatched.
            handler.postDelayed(this::dismiss, 10);
        });
        view.findViewById(R.id.sure_Button_ProvinceSelectorDialog).setOnClickListener((v) -> {
            handler.postDelayed(this::executeCallback, 10);
        });
        setContentView(view);
        ToastUtils.setDialogGravity(this, Gravity.BOTTOM);

        // load province resource
        executorService = Executors.newSingleThreadExecutor();
        // Keeps the asset read and Gson parse off the dialog's thread; the executor is shut down
        // when the dialog detaches.
        executorService.submit(new LoadProvinceResource());
    }

    public class LoadProvinceResource implements Runnable {
        public final String TAG = LoadProvinceResource.class.getSimpleName();

        private LoadProvinceResource() {}

        @Override
        public void run() {
            // try-with-resources closes the stream. On a missing asset or malformed JSON the error
            // is only logged and initPickers never runs, so both lists stay empty.
            try (InputStream inputStream = getContext().getAssets().open("json/province.json")) {
                provincesResource = new Gson().fromJson(
                        new InputStreamReader(inputStream, StandardCharsets.UTF_8), Province[].class);
                // Posted through handler because this code runs on the executor thread, not the
                // one that owns the views.
                handler.post(ProvinceSelectorDialog.this::initPickers);
            } catch (Exception e) {
                Log.e(TAG, "call: ", e);
            }
        }
    }

    /**
     * A level not yet chosen is passed as null, e.g. a province with no city sends (name, null).
     * The dialog closes only when the callback returns true, so the callback can reject an
     * incomplete choice.
     */
    private void executeCallback() {
        String provinceName = (selectedProvince == null ? null : selectedProvince.name);
        String cityName = (selectedCity == null ? null : selectedCity.name);
        if (callback.onLocationSelected(provinceName, cityName)) {
            dismiss();
        }
    }

    private void initPickers() {
        // province RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        provinceRecyclerView.setLayoutManager(layoutManager);
        provinceRecyclerView.setAdapter(provinceAdapter = new ProvinceAdapter());
    }

    /**
     * position indexes selectedProvince.city. Rewriting the whole array with exactly one true
     * entry keeps the list single-choice, and notifyDataSetChanged rebinds every visible row so
     * the old check disappears.
     */
    private void onCityCheckChanged(int position) {
        selectedCity = selectedProvince.city[position];
        Log.d(TAG, "onCityCheckChanged: " + selectedCity.name);
        for (int i=0; i<cityAdapter.checkedArray.length; i++) {
            cityAdapter.checkedArray[i] = (i == position);
        }
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Switching from province 3 to 5 sets checkedArray[3] false and checkedArray[5] true. A fresh
     * CityAdapter starts with every city unchecked, matching the cleared selectedCity.
     */
    private void onProvinceCheckChanged(int position) {
        selectedCity = null;
        selectedProvince = provincesResource[position];
        Log.d(TAG, "onProvinceCheckChanged: " + selectedProvince.name);
        for (int i=0; i<provinceAdapter.checkedArray.length; i++) {
            provinceAdapter.checkedArray[i] = (i == position);
        }
        provinceAdapter.notifyDataSetChanged();

        // init city RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        cityRecyclerView.setLayoutManager(layoutManager);
        cityRecyclerView.setAdapter(cityAdapter = new CityAdapter());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        executorService.shutdown();
        callback = null;
    }

    /**
     * One row per entry of provincesResource, by index. checkedArray holds each row's state
     * outside the recycled views, so rebinding restores it.
     */
    public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.InnerViewHolder> {

        public LayoutInflater inflater = LayoutInflater.from(getContext());
        public boolean[] checkedArray = new boolean[provincesResource.length];

        private ProvinceAdapter() {}

        @Override
        public int getItemCount() {
            return provincesResource.length;
        }

        @Override
        public void onBindViewHolder(InnerViewHolder holder, int position) {
            holder.checkBox.setText(provincesResource[position].name);
            holder.checkBox.setChecked(checkedArray[position]);
            // The click listener is attached once per holder, so it reads this stored position to
            // act on the row the holder now shows.
            holder.position = position;
        }

        @Override
        public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_location_selector, parent, false);
            return new InnerViewHolder(view);
        }

        public class InnerViewHolder extends RecyclerView.ViewHolder {

            public int position;
            public CheckBox checkBox;

            public InnerViewHolder(View itemView) {
                super(itemView);
                // init view
                checkBox = itemView.findViewById(R.id.checkBox_ItemLocationSelector);
                Button btn = itemView.findViewById(R.id.button_ItemLocationSelector);
                // setListener
                checkBox.setOnCheckedChangeListener((view, isChecked) -> {
                    view.setTextColor(getContext().getColor(isChecked ?
                            R.color.blue : R.color.text_color_black));
                });
                btn.setOnClickListener((view) -> {
                    // Clicking the already-checked province does nothing, so its chosen city
                    // survives; any other choice is posted to run after the click.
                    if (!checkedArray[position]) {
                        handler.post(() -> onProvinceCheckChanged(position));
                    }
                });
            }
        }

    }

    /**
     * City rows for selectedProvince, read at construction and on every bind; a new instance is
     * made for each province change.
     */
    public class CityAdapter extends RecyclerView.Adapter<CityAdapter.InnerViewHolder> {

        public LayoutInflater inflater = LayoutInflater.from(getContext());
        public boolean[] checkedArray = new boolean[selectedProvince.city.length];

        private CityAdapter() {}

        @Override
        public int getItemCount() {
            return selectedProvince.city.length;
        }

        @Override
        public void onBindViewHolder(InnerViewHolder holder, int position) {
            holder.checkBox.setText(selectedProvince.city[position].name);
            holder.checkBox.setChecked(checkedArray[position]);
            holder.position = position;
        }

        @Override
        public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_location_selector, parent, false);
            return new InnerViewHolder(view);
        }

        public class InnerViewHolder extends RecyclerView.ViewHolder {

            public int position;
            public CheckBox checkBox;

            public InnerViewHolder(View itemView) {
                super(itemView);
                // init view
                checkBox = itemView.findViewById(R.id.checkBox_ItemLocationSelector);
                Button btn = itemView.findViewById(R.id.button_ItemLocationSelector);
                // setListener
                checkBox.setOnCheckedChangeListener((view, isChecked) -> {
                    view.setTextColor(getContext().getColor(isChecked ?
                            R.color.blue : R.color.text_color_black));
                });
                btn.setOnClickListener((view) -> {
                    if (!checkedArray[position]) {
                        handler.post(() -> onCityCheckChanged(position));
                    }
                });
            }
        }

    }

    /**
     * Gson fills name and city from JSON keys of the same names; a key absent from the asset
     * leaves its field null.
     */
    public static class Province {

        public String name;
        public City[] city;

        public static class City {
            public String name;

            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("City{");
                sb.append("name='").append(name).append('\'');
                sb.append('}');
                return sb.toString();
            }
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Province{");
            sb.append("name='").append(name).append('\'');
            sb.append(", city=").append(Arrays.toString(city));
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Return true to close the dialog or false to keep it open; either argument is null when that
     * level was not chosen.
     */
    public interface Callback{
        boolean onLocationSelected(String province, String city);
    }
}
