// Stand-in for tarrk.framework.android.format.FormatUtil: the time and text helpers the app calls.
// getMinutesCount(timeStamp) counts from the noon the sleep chart starts at (12:00 gives 0).
package tarrk.framework.android.format;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class FormatUtil {

    public static String capitalizeEveryWord(String text) {
        StringBuilder result = new StringBuilder(text);
        for (int i = 0; i < result.length(); i++) {
            if (i == 0 || Character.isWhitespace(result.charAt(i - 1))) {
                result.setCharAt(i, Character.toUpperCase(result.charAt(i)));
            }
        }
        return result.toString();
    }

    public static Calendar getCalendarForTimeStamp(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return calendar;
    }

    public static int getMinutesCount(long timeStamp) {
        Calendar calendar = getCalendarForTimeStamp(timeStamp);
        return (calendar.get(Calendar.HOUR_OF_DAY) + 12) % 24 * 60 + calendar.get(Calendar.MINUTE);
    }

    public static int getMinutesCount(long startTimeStamp, long endTimeStamp) {
        return millisToMin(endTimeStamp - startTimeStamp);
    }

    public static int millisToMin(long millis) {
        return (int) TimeUnit.MILLISECONDS.toMinutes(millis);
    }

    public static long minToMillis(int minutes) {
        return TimeUnit.MINUTES.toMillis(minutes);
    }
}
