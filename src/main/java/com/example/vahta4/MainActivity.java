/*
 * Hosts twelve month pages in a ViewPager that opens on the current month. It keeps the brigade
 * choice and the letters/hours switch in the private preferences file "mSettings". A menu choice
 * writes one of these values and then re-creates the activity.
 */
package com.example.vahta4;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.vahta4.ui.main.SectionsPagerAdapter;

import java.util.Calendar;

public class MainActivity extends FragmentActivity {

    private SharedPreferences mSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSettings = getSharedPreferences("mSettings", Context.MODE_PRIVATE);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        // Calendar.MONTH is 0 for January, and the page at position p shows section p + 1. In
        // March, for example, the pager opens at position 2, which is section 3.
        viewPager.setCurrentItem(DateController.GetMonthNumber(Calendar.getInstance()));
    }

    /**
     * Item ids 0 to 4 are the values of "br"; item 5 switches "sp" between letters and hours.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 0, 0, "Дн");
        for (int i = 1; i < 5; i++) menu.add(Menu.NONE, i, i, "Бр №" + Integer.toString(i));
        menu.add(Menu.NONE, 5, 5, "Буквы / Часы");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SharedPreferences.Editor editor = mSettings.edit();
        // Ids 0 to 4 are stored as br itself, with 0 being the day worker. Id 5 flips sp: 1 - 0 =
        // 1 and 1 - 1 = 0, and a missing key counts as 0.
        if (item.getItemId() < 5) editor.putInt("br", item.getItemId());
        else editor.putInt("sp", 1 - mSettings.getInt("sp", 0));
        editor.apply();
        // The pages read the settings once, when they are created.
        recreate();
        return true;
    }
}
