/*
 * Checks a month page by seeding the preference files it reads (corrections, user markers,
 * settings, statistics), starting MainActivity, swiping to a section and inspecting the day cells
 * found by tag "index-day". Each cell is walked by position: a row of day number, user marker and
 * correction marker, then the shift text, then the shift image. A tap on a cell shows a dialog
 * with its correction and marker. A long press opens an editor whose Save and Delete buttons
 * rewrite the marker preferences and the shown cell at once.
 */
package com.example.vahta4.ui.main;

import static com.example.vahta4.MainActivityTest.YEAR;
import static com.example.vahta4.MainActivityTest.choose;
import static com.example.vahta4.MainActivityTest.image;
import static com.example.vahta4.MainActivityTest.page;
import static com.example.vahta4.MainActivityTest.shiftText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.vahta4.MainActivity;
import com.example.vahta4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;

/**
 * The month page's jobs, with the preference files seeded that the larger program writes.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderFragmentTest {

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A correction (type and text) and a user marker (colour and text) on day key "index-day". */
    private static void seed(String key, int type, String correction, int colour, String marker) {
        // commit() writes at once, so the values are stored before the activity starts and its
        // pages read them. All four files use the same "index-day" key.
        prefs("dateCorekcia").edit().putInt(key, type).commit();
        prefs("dateStringCorekcia").edit().putString(key, correction).commit();
        prefs("dateMainCorekcia").edit().putInt(key, colour).commit();
        prefs("dateMainString").edit().putString(key, marker).commit();
    }

    private static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static View cell(View page, int index, int day) {
        return page.findViewWithTag(index + "-" + day);
    }

    /** The cell's row of views: the day number, the user marker and the correction marker. */
    private static ImageView marker(View cell, int i) {
        return (ImageView) ((ViewGroup) ((ViewGroup) cell).getChildAt(0)).getChildAt(i);
    }

    private static int shiftImage(View cell) {
        return image((ImageView) ((ViewGroup) cell).getChildAt(2));
    }

    private static int background(View view) {
        // getCreatedFromResId gives the drawable resource the background came from, so it can be
        // compared with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static int firstDay(DayOfWeek dayOfWeek) {
        // nextOrSame keeps 1 January when it already is that weekday, so the result is a day from
        // 1 to 7.
        return LocalDate.of(YEAR, 1, 1).with(TemporalAdjusters.nextOrSame(dayOfWeek)).getDayOfMonth();
    }

    @Test
    public void dayWorkerGrid() {
        int monday = firstDay(DayOfWeek.MONDAY), saturday = firstDay(DayOfWeek.SATURDAY);
        // Correction 2 gives image index 10, letter "В", and correction 4 gives 12, letter "Р". So
        // the first Monday becomes a day off and the first Saturday a working day.
        seed("1-" + monday, 2, "Праздник", 0, "");
        seed("1-" + saturday, 4, "Перенос", 0, "");
        View page = page(start().get(), 1);
        ViewGroup grid = page.findViewById(R.id.base_layout);
        // getValue is 1 for Monday, so this is the count of blank cells before day 1 in a
        // Monday-first week, as NDN gives.
        int blank = LocalDate.of(YEAR, 1, 1).getDayOfWeek().getValue() - 1;
        for (int d = 1; d <= 31; d++) {
            // Day d sits at grid position m, in row m / 7 and column m % 7. With 2 blanks, day 10
            // is m = 11, row 1, column 4.
            int m = blank + d - 1;
            View cell = ((ViewGroup) grid.getChildAt(m / 7)).getChildAt(m % 7);
            assertSame(cell(page, 1, d), cell);
            assertEquals(String.valueOf(d), ((TextView) ((ViewGroup) ((ViewGroup) cell).getChildAt(0)).getChildAt(0)).getText());
            // Columns 0 to 4 are Monday to Friday, and 5 and 6 the weekend. The two seeded
            // corrections override the column.
            boolean working = d == saturday || (d != monday && m % 7 < 5);
            assertEquals(working ? "Р" : "В", shiftText(cell));
            assertEquals(working ? R.drawable.idr : R.drawable.iv, shiftImage(cell));
        }
    }

    @Test
    public void brigadeGridFollowsCycleInHours() {
        // Brigade 2 with sp 1, so cells show hours instead of letters.
        prefs("mSettings").edit().putInt("br", 2).putInt("sp", 1).commit();
        View page = page(start().get(), 1);
        int[] images = { R.drawable.iy, R.drawable.iy, R.drawable.iv, R.drawable.iv, R.drawable.i1n,
                R.drawable.i2n, R.drawable.io, R.drawable.iv };
        String[] hours = { "12", "12", "", "", "4", "12", "8", "" };
        long first = ChronoUnit.DAYS.between(LocalDate.of(2024, 1, 1), LocalDate.of(YEAR, 1, 1));
        for (int d = 1; d <= 31; d++) {
            // Brigade 2 stands two places behind brigade 1, hence the - 2. A day at place 4 shows
            // "4" and the i1n image.
            int y = (int) Math.floorMod(first + d - 1 - 2, 8L);
            assertEquals(hours[y], shiftText(cell(page, 1, d)));
            assertEquals(images[y], shiftImage(cell(page, 1, d)));
        }
    }

    @Test
    public void todayOnlyInCurrentMonthAndArrowTowardIt() {
        Calendar today = Calendar.getInstance();
        int current = today.get(Calendar.MONTH) + 1, day = today.get(Calendar.DAY_OF_MONTH);
        MainActivity activity = start().get();
        for (int index = 1; index <= 12; index++) {
            View page = page(activity, index);
            // Earlier sections show R.drawable.right, later ones R.drawable.left, and the current
            // one R.drawable.b.
            int arrow = index < current ? R.drawable.right : index > current ? R.drawable.left : R.drawable.b;
            assertEquals(arrow, image(page.findViewById(R.id.nap)));
            View cell = cell(page, index, day);
            // A month shorter than today's day number has no such cell, for example no 31 in
            // April, so that page is skipped.
            if (cell == null) continue;
            TextView number = (TextView) ((ViewGroup) ((ViewGroup) cell).getChildAt(0)).getChildAt(0);
            assertEquals(index == current ? R.drawable.y : R.drawable.bg, background(cell));
            assertEquals(index == current ? Color.BLACK : Color.WHITE, number.getCurrentTextColor());
        }
        // Another day of the current month keeps the plain background: day 1, or day 2 when today
        // is the 1st.
        assertEquals(R.drawable.bg, background(cell(page(activity, current), current, day == 1 ? 2 : 1)));
    }

    @Test
    public void markersInCell() {
        // Type 1 with colour 2 shows immr as the user marker and imy as the correction marker.
        seed("1-3", 1, "Сокращенный", 2, "Смена");
        // Day 4 has a non-zero type and colour but texts of a single space, and both of its marker
        // images stay empty.
        seed("1-4", 3, " ", 1, " ");
        View page = page(start().get(), 1);
        assertEquals(R.drawable.immr, image(marker(cell(page, 1, 3), 1)));
        assertEquals(R.drawable.imy, image(marker(cell(page, 1, 3), 2)));
        assertEquals(0, image(marker(cell(page, 1, 4), 1)));
        assertEquals(0, image(marker(cell(page, 1, 4), 2)));
    }

    @Test
    public void tapShowsCorrectionAndMarker() {
        seed("1-3", 2, "Праздник", 1, "Смена");
        View page = page(start().get(), 1);
        cell(page, 1, 3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog writes the date as day/month/year, so day 3 of section 1 reads "3/1/"
        // followed by the year.
        assertEquals("3/1/" + YEAR, ((TextView) dialog.findViewById(R.id.tDate)).getText().toString());
        assertEquals(R.drawable.imr, image(dialog.findViewById(R.id.i1)));
        assertEquals("Праздник", ((TextView) dialog.findViewById(R.id.z1)).getText().toString());
        // z1 shows the stored correction text, and t1 the description for type 2.
        assertEquals("Праздничный день", ((TextView) dialog.findViewById(R.id.t1)).getText().toString());
        // Colour 1 shows immy here, while colour 2 shows immr in the other tests.
        assertEquals(R.drawable.immy, image(dialog.findViewById(R.id.i2)));
        assertEquals("Смена", ((TextView) dialog.findViewById(R.id.t2)).getText().toString());
        dialog.findViewById(R.id.bOk).performClick();
        assertFalse(dialog.isShowing());
        cell(page, 1, 4).performClick();
        // Day 4 has nothing seeded, and tapping it shows no new dialog, so the latest one is still
        // the first.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** Presses the cell with a finger until the long-press fires, then lifts it. */
    private static Dialog longPress(View cell) {
        long t = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Waiting past the long-press timeout lets the long click run while the finger is down. An
        // ACTION_UP before it would count as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        t = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void longPressEditsMarker() {
        View page = page(start().get(), 1);
        View cell = cell(page, 1, 5);
        Dialog dialog = longPress(cell);
        assertEquals("5/1/" + YEAR, ((TextView) dialog.findViewById(R.id.tDate2)).getText().toString());
        // ivm2 picks the colour stored as 2, the one drawn as immr.
        dialog.findViewById(R.id.ivm2).performClick();
        assertEquals(R.drawable.immr, image(dialog.findViewById(R.id.i2)));
        ((EditText) dialog.findViewById(R.id.t2edit)).setText(" Смена ");
        dialog.findViewById(R.id.bSave).performClick();
        assertFalse(dialog.isShowing());
        // The saved text is trimmed of its surrounding spaces.
        assertEquals("Смена", prefs("dateMainString").getString("1-5", ""));
        assertEquals(2, prefs("dateMainCorekcia").getInt("1-5", 0));
        assertEquals(R.drawable.immr, image(marker(cell, 1)));

        dialog = longPress(cell);
        // Reopening the editor fills it with the stored text.
        assertEquals("Смена", ((EditText) dialog.findViewById(R.id.t2edit)).getText().toString());
        ((EditText) dialog.findViewById(R.id.t2edit)).setText("  ");
        // Saving blank text removes both keys rather than storing an empty marker, and the cell's
        // marker image clears.
        dialog.findViewById(R.id.bSave).performClick();
        assertFalse(prefs("dateMainString").contains("1-5"));
        assertFalse(prefs("dateMainCorekcia").contains("1-5"));
        assertEquals(0, image(marker(cell, 1)));

        // Only the text key is seeded here. Delete removes it and closes the dialog.
        prefs("dateMainString").edit().putString("1-5", "Смена").commit();
        dialog = longPress(cell);
        dialog.findViewById(R.id.bDelete).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs("dateMainString").contains("1-5"));
        assertEquals(0, image(marker(cell, 1)));
    }

    private static String statistics(View page) {
        // The statistics text is the third child of the grid's sixth row.
        ViewGroup lastRow = (ViewGroup) ((ViewGroup) page.findViewById(R.id.base_layout)).getChildAt(5);
        return ((TextView) lastRow.getChildAt(2)).getText().toString();
    }

    @Test
    public void statisticsLine() {
        // "1D" alone feeds the day worker's January line. With brigade 2 chosen, the same page
        // combines it with the "1…1" keys.
        prefs("dateStatistika").edit().putFloat("1D", 168).putFloat("1F1", 180).putFloat("1N1", 48)
                .putFloat("1P1", 12).putFloat("1R1", 12).putFloat("2D", 160).commit();
        ActivityController<MainActivity> controller = start();
        assertEquals("Часов  -  168.0", statistics(page(controller.get(), 1)));
        MainActivity activity = choose(controller, 2);
        assertEquals("Кален. / Факт.  -  168.0 / 180.0\nНоч. / Праз.  -  48.0 / 12.0\nПереработка  -  12.0",
                statistics(page(activity, 1)));
        // February has only "2D" seeded, and its brigade page shows an empty line.
        assertEquals("", statistics(page(activity, 2)));
    }
}
