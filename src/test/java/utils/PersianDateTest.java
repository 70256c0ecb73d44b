/*
 * Checks PersianDate both from the clock and through setDate, formatted as year/month/day without
 * zero padding.
 */
package utils;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that its System.currentTimeMillis() follows Robolectric's clock.
@Config(instrumentedPackages = "utils")
public class PersianDateTest {

    /** Gregorian days with their known Persian dates, and Persian dates round the year's ends. */
    @Test
    public void convertsKnownDatesBothWays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, 20, 10, 0);
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
        assertEquals("1403/1/1", new PersianDate().format());
        // A year later the date is still 1403, on the thirtieth and last day of its month 12.
        c.set(2025, Calendar.MARCH, 20, 10, 0);
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
        assertEquals("1403/12/30", new PersianDate().format());

        PersianDate date = new PersianDate();
        // Covers the year's end, its next day, and the change from 31-day to 30-day months; this
        // round trip only shows that setDate and format agree, not the Gregorian mapping.
        for (String day : new String[] {"1403/12/30", "1404/1/1", "1403/6/31", "1403/7/1", "1357/11/22"}) {
            String[] p = day.split("/");
            date.setDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            assertEquals(day, date.format());
        }
    }
}
