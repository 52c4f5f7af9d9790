/*
 * Checks DateController's month-grid arithmetic, the 8-day brigade cycle anchored at 1 January
 * 2024, and how a cycle place or a day-worker correction selects an image index and its letter or
 * hours.
 */
package com.example.vahta4;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateControllerTest {

    @Test
    public void monthGrid() {
        // April 2024 starts on a Monday, September 2024 on a Sunday.
        assertEquals(0, DateController.NDN(new GregorianCalendar(2024, Calendar.APRIL, 20)));
        assertEquals(6, DateController.NDN(new GregorianCalendar(2024, Calendar.SEPTEMBER, 20)));
        assertEquals(29, DateController.KolDney(new GregorianCalendar(2024, Calendar.FEBRUARY, 1)));
        assertEquals(28, DateController.KolDney(new GregorianCalendar(2023, Calendar.FEBRUARY, 1)));
    }

    @Test
    public void brigadeCycle() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Day d of section 1 (January of this year) that is 1 January 2024.
        int d = 1 - (int) ChronoUnit.DAYS.between(LocalDate.of(2024, 1, 1), LocalDate.of(year, 1, 1));
        assertEquals(0, DateController.Vahta(d, 1, 1));
        assertEquals(1, DateController.Vahta(d + 1, 1, 1));
        // Brigade 2 sits two places behind brigade 1: floorMod(0 - 2, 8) = 6. Brigade 4 gives
        // floorMod(0 - 6, 8) = 2.
        assertEquals(6, DateController.Vahta(d, 1, 2));
        assertEquals(2, DateController.Vahta(d, 1, 4));
        // 31 December 2023.
        assertEquals(7, DateController.Vahta(d - 1, 1, 1));
        // nBr 0 returns 8 before any date is built, so the day and section do not matter.
        assertEquals(8, DateController.Vahta(10, 5, 0));
        // Each day one brigade works the day and one the night.
        for (int day = 1; day <= 8; day++) {
            int dayShifts = 0, nightShifts = 0;
            for (int nBr = 1; nBr <= 4; nBr++) {
                int y = DateController.Vahta(day, 3, nBr);
                // The four brigades hold places of one parity, two apart, so exactly one lands in
                // 0–1 and exactly one in 4–5.
                if (y < 2) dayShifts++;
                if (y == 4 || y == 5) nightShifts++;
            }
            assertEquals(1, dayShifts);
            assertEquals(1, nightShifts);
        }
    }

    @Test
    public void imageAndText() {
        assertEquals(5, DateController.detVahtaImageIndex(5, 3, 6, 2));
        assertEquals(8, DateController.detVahtaImageIndex(8, 0, 4, 0));
        assertEquals(10, DateController.detVahtaImageIndex(8, 0, 5, 0));
        // Correction 4 gives 8 + 4 = 12 even in weekend column 6, because corrections are tested
        // before the column.
        assertEquals(12, DateController.detVahtaImageIndex(8, 0, 6, 4));
        assertEquals(9, DateController.detVahtaImageIndex(8, 0, 2, 1));
        assertEquals("Н", DateController.getVahtaName(4, 1, 0, 0, 0));
        assertEquals("4", DateController.getVahtaName(4, 1, 1, 0, 0));
        assertEquals("С", DateController.getVahtaName(8, 0, 0, 1, 1));
        assertEquals("7", DateController.getVahtaName(8, 0, 1, 1, 1));
        // Column 6 with no correction is index 10, whose hours entry is empty.
        assertEquals("", DateController.getVahtaName(8, 0, 1, 6, 0));
    }
}
