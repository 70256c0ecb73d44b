/*
 * The date is held in a Gregorian Calendar and converted only on the way in and out. setDate turns
 * the Persian date into a day count, then splits it into 400-year, 100-year and 4-year Gregorian
 * blocks to find the year and the day of year. format goes the other way: it splits a day count
 * into 33-year and 4-year Persian blocks, then into months of 31 days for the first six and 30
 * days after. setDate clears the time of day to midnight.
 */
package utils;

import java.util.Calendar;

/**
 * A day in the Persian (solar hijri) calendar; a new one is today. format() prints the date only,
 * as "y/m/d".
 */
public class PersianDate {
    /**
     * Indexed by Calendar.MONTH, where January is 0.
     */
    private static final int[] MONTH_DAYS = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private final Calendar calendar = Calendar.getInstance();

    public PersianDate() {
        calendar.setTimeInMillis(System.currentTimeMillis());
    }

    /** Sets the Persian year, month (1-12) and day. */
    public void setDate(int year, int month, int day) {
        int jy = year + 1595;
        int days = -355668 + 365 * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + day
                + (month < 7 ? (month - 1) * 31 : (month - 7) * 30 + 186);
        int gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            days--;
            gy += 100 * (days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        calendar.clear();
        calendar.set(gy, Calendar.JANUARY, 1);
        // days counts from zero, so 0 leaves the date on 1 January.
        calendar.add(Calendar.DAY_OF_YEAR, days);
    }

    public String format() {
        int gy = calendar.get(Calendar.YEAR);
        int gm = calendar.get(Calendar.MONTH);
        // From March on, the current Gregorian year's leap day has passed, so the leap-day terms
        // count through the next year.
        int gy2 = gm > Calendar.FEBRUARY ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + calendar.get(Calendar.DAY_OF_MONTH) + MONTH_DAYS[gm];
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // days is 0-based within the Persian year. For example, days 31 gives 2/1, and days 200
        // gives month 7 + 14/30 = 7 and day 1 + 14 = 15.
        int jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        int jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        // Parts are not zero-padded, for example "1402/7/15".
        return jy + "/" + jm + "/" + jd;
    }
}
