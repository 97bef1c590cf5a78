/*
 * Activity that sets its content to the activity_launch_pages layout in onCreate and adds no other
 * behaviour.
 */
package cn.com.draredex.www.app.launch;

import android.os.Bundle;

import cn.com.salestaff.www.R;

import androidx.appcompat.app.AppCompatActivity;

public class LaunchPagesActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch_pages);
    }
}
