/*
 * Robolectric tests of the whole activity. They swipe the pager to a section, read the header and
 * the text under a day cell, and pick options-menu items. PlaceholderFragmentTest also uses the
 * static helpers.
 */
package com.example.vahta4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String[] MONTHS = { "Январь", "Февраль", "Март", "Апрель", "Май", "Июнь", "Июль",
            "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь" };
    /**
     * Pages are built for the current year, so expected labels and cycle places are computed from
     * it.
     */
    public static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** Swipes the pager to section index (1 to 12) and returns that page's view. */
    public static View page(MainActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(index - 1);
        // The fragment is found by the tag FragmentPagerAdapter gives the page at position index -
        // 1, which exists once the swipe has made that page current.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + (index - 1)).getView();
    }

    public static String label(View page) {
        return ((TextView) page.findViewById(R.id.section_label)).getText().toString();
    }

    /** The text under a day: the cell holds the row of day and markers, this text and the shift image. */
    public static String shiftText(View cell) {
        return ((TextView) ((ViewGroup) cell).getChildAt(1)).getText().toString();
    }

    /** The drawable resource an ImageView shows, 0 for none. */
    public static int image(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Picks an item of the activity's options menu; returns the re-created activity. */
    public static MainActivity choose(ActivityController<MainActivity> controller, int itemId) {
        // Sends the item through the window's options panel as a tap would, so
        // onOptionsItemSelected stores the value and calls recreate().
        controller.get().getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, itemId, 0);
        // Idling the main looper lets the re-creation finish, so controller.get() then returns the
        // new activity.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void opensOnCurrentMonth() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals(month, pager.getCurrentItem());
        // With no "br" stored, the header starts with "Дн", the day worker's menu title, followed
        // by three spaces.
        assertEquals("Дн   " + MONTHS[month] + " " + YEAR + "г.", label(page(activity, month + 1)));
    }

    @Test
    public void swipeShowsEachMonth() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int index = 1; index <= 12; index++) {
            assertEquals("Дн   " + MONTHS[index - 1] + " " + YEAR + "г.", label(page(activity, index)));
        }
    }

    @Test
    public void brigadeChoiceRecreatesPages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = choose(controller, 3);
        View page = page(activity, 1);
        assertEquals("Бр №3   Январь " + YEAR + "г.", label(page));
        // This is the place of 1 January for brigade 3, as Vahta computes it: days from the anchor
        // minus 2 * (3 - 1), mod 8. If 1 January is 366 days after the anchor, floorMod(362, 8) =
        // 2, and the letters for places 0 to 7 give "В".
        int y = (int) Math.floorMod(ChronoUnit.DAYS.between(LocalDate.of(2024, 1, 1), LocalDate.of(YEAR, 1, 1)) - 4, 8L);
        assertEquals(String.valueOf("ДДВВННОВ".charAt(y)), shiftText(page.findViewWithTag("1-1")));
    }

    @Test
    public void lettersOrHours() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Tag of the first Monday of January, a weekday for the day worker, so the cell shows the
        // letter "Р" or 8 hours.
        String monday = "1-" + LocalDate.of(YEAR, 1, 1).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY)).getDayOfMonth();
        assertEquals("Р", shiftText(page(controller.get(), 1).findViewWithTag(monday)));
        // Each choice of item 5 flips sp and re-creates the activity, so the second flip brings
        // the letter back.
        assertEquals("8", shiftText(page(choose(controller, 5), 1).findViewWithTag(monday)));
        assertEquals("Р", shiftText(page(choose(controller, 5), 1).findViewWithTag(monday)));
    }
}
