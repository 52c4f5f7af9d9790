package com.example.vahta4;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

public class DateController {

    private static final String monthName[] = { "Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
            "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь" };

    // Letters and hours for each index of the fragment's imageVahta. Night shifts run from 20:00
    // to 08:00, so a calendar day holds 4 hours of the first night and 12 of the second.
    private static final String vahtaLetter[] = { "Д", "Д", "В", "В", "Н", "Н", "О", "В", "Р", "С", "В", "В", "Р" };
    private static final String vahtaHours[] = { "12", "12", "", "", "4", "12", "8", "", "8", "7", "", "", "8" };

    /**
     * Section index 1 to 12 is January to December of the current year: day 1 of that month.
     */
    public static Calendar GetMonthYear(int index) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        c.set(Calendar.MONTH, index - 1);
        return c;
    }

    public static int GetMonthInt(int index) {
        return index - 1;
    }

    public static int GetMonthNumber(Calendar c) {
        return c.get(Calendar.MONTH);
    }

    public static String getMonthName(int month) {
        return monthName[month];
    }

    /**
     * Blank cells before day 1 of c's month in a week that starts on Monday.
     */
    public static int NDN(Calendar c) {
        Calendar c1 = (Calendar) c.clone();
        c1.set(Calendar.DATE, 1);
        return (c1.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    public static int KolDney(Calendar c) {
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Place 0 to 7 of day d of section index in the 8-day cycle: day, day, off, off, first night,
     * second night, after-night, off. 1 January 2024 is place 0 of brigade 1, and each next
     * brigade stands two places behind. The day worker (nBr 0) has no cycle: 8.
     */
    public static int Vahta(int d, int index, int nBr) {
        if (nBr == 0) return 8;
        LocalDate date = LocalDate.of(Calendar.getInstance().get(Calendar.YEAR), index, 1).plusDays(d - 1);
        long days = ChronoUnit.DAYS.between(LocalDate.of(2024, 1, 1), date);
        return (int) Math.floorMod(days - 2 * (nBr - 1), 8L);
    }

    /**
     * Index into imageVahta: the brigade's place y, or for the day worker the correction type
     * 1 to 4 (9 to 12), else a weekday (8) or a weekend day (10) by the Monday-first column l.
     */
    public static int detVahtaImageIndex(int y, int nBr, int l, int corr) {
        if (nBr != 0) return y;
        if (corr >= 1 && corr <= 4) return 8 + corr;
        if (l < 5) return 8;
        return 10;
    }

    /**
     * The text under a day: a letter (sp1 0) or the hours worked on that day (sp1 1).
     */
    public static String getVahtaName(int y, int nBr, int sp1, int l, int corr) {
        int i = detVahtaImageIndex(y, nBr, l, corr);
        if (sp1 == 1) return vahtaHours[i];
        return vahtaLetter[i];
    }
}
