/*
 * Gets the current time from the HTTP Date header of a web page through two AsyncTasks: one
 * returns a formatted string, the other epoch milliseconds, and both fall back to the device clock
 * on error. Both tasks store their connection in one static field and disconnect it in finally.
 * The rest works out sign status codes (1 open, 2 not yet open, 3 closed) by comparing
 * minute-precision time strings with a fixed window around the class time or with an explicit sign
 * window. Results are delivered on the main thread through the callback interfaces.
 */
package com.telberel.rhythmschoolstudent.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * One field shared by both fetch tasks; each assigns it and disconnects it when done.
     */
    private static HttpURLConnection connection;

    public interface TimeCallback {
        void onTimeReceived(Long aLong);
    }

    public interface FormattedTimeCallback {
        void onFormattedTimeReceived(String time);
    }

    @SuppressLint("StaticFieldLeak")
    public static void fetchFormattedTime(FormattedTimeCallback callback) {

        // The time comes from the HTTP Date header of this page (the setting "rhythmschool.server"
        // when given, the course server's replacement).
        new FormattedTimeTask(callback).execute(System.getProperty("rhythmschool.server", "http://m.baidu.com"));
    }

    private static class FormattedTimeTask extends AsyncTask<String, Void, String> {

        private FormattedTimeCallback callback;

        public FormattedTimeTask(FormattedTimeCallback callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            return formatNetworkTime(params);
        }

        /**
         * Always returns a "yyyy-MM-dd HH:mm:ss" string: the header time, or the device time when
         * the header is missing (getDate returns 0) or anything throws.
         */
        protected String formatNetworkTime(String... params) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

            long networkTime;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                networkTime = connection.getDate();
                if (networkTime == 0) {
                    networkTime = System.currentTimeMillis();
                }
                return format.format(new Date(networkTime));
            } catch (Exception e) {
                e.printStackTrace();
                return format.format(new Date(System.currentTimeMillis()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String formatTime) {
            deliverResult(formatTime);
        }

        /**
         * Called from onPostExecute, so the callback runs on the main thread; a null callback
         * drops the result.
         */
        protected void deliverResult(String formatTime) {
            if (callback != null) {
                callback.onFormattedTimeReceived(formatTime);
            }
        }
    }

    /**
     * Status 1 is the default, kept when the server time falls in the inclusive window from 10
     * minutes before to 30 minutes after the class time. For a class at 08:00, 07:50 and 08:30
     * give 1, 07:49 gives 2 and 08:31 gives 3.
     */
    public static int getSignStatus(String serverTime, String classTime) {
        int status = 1;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date serverDate = simpleDateFormat.parse(serverTime);
            // The class time may hold date and time separated by a newline and two tabs; it
            // becomes a single space so that the "yyyy-MM-dd HH:mm" pattern can parse it.
            classTime = classTime.replace("\n\t\t", " ");
            Date classDate = simpleDateFormat.parse(classTime);
            if (isSameDay(serverDate, classDate)) {
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(classDate);
                endCal.add(Calendar.MINUTE, 30);
                Calendar startCal = Calendar.getInstance();
                startCal.setTime(classDate);
                startCal.add(Calendar.MINUTE, -10);
                // Formatting and parsing again keeps both bounds at minute precision, the same as
                // the parsed server time.
                Date endDate = simpleDateFormat.parse(simpleDateFormat.format(endCal.getTime()));
                Date startDate = simpleDateFormat.parse(simpleDateFormat.format(startCal.getTime()));
                // outside the window from 10 minutes before to 30 minutes after class time
                if ((!serverDate.after(startDate) || !serverDate.before(endDate))
                        && !serverDate.equals(startDate) && !serverDate.equals(endDate)) {
                    status = serverDate.before(startDate) ? 2 : 3;
                }
            } else {
                // On a different day the result is 2 whether the class day is earlier or later.
                status = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, or a null argument, counts as closed.
            status = 3;
        }
        return status;
    }

    /**
     * Compares year, month and day of month in the default time zone, ignoring the time of day.
     */
    private static boolean isSameDay(Date now, Date old) {
        return now.getYear() == old.getYear()
                && now.getMonth() == old.getMonth()
                && now.getDate() == old.getDate();
    }

    /**
     * Sign status of a meeting or course from its sign window: 1 from signStartTime to
     * signEndTime, 2 before it, 3 after it or when a time cannot be read. Without a sign window
     * the window around the start time applies (getSignStatus).
     */
    public static int compareDate(String dateTime, String actStartTime, String signStartTime, String signEndTime) {
        // If either sign bound is missing, the fixed window around actStartTime decides instead.
        if (signStartTime == null || signEndTime == null) {
            return getSignStatus(dateTime, actStartTime);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date now = format.parse(dateTime);
            if (now.before(format.parse(signStartTime))) {
                return 2;
            }
            // Both bounds are inclusive: a time equal to signStartTime or to signEndTime gives 1.
            return now.after(format.parse(signEndTime)) ? 3 : 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 3;
        }
    }

    /**
     * The time sign-in opens ("HH:mm", on another day "yyyy-MM-dd HH:mm") while it has not opened
     * yet; null otherwise.
     */
    public static String getCompareDateTime(String dateTime, String actStartTime, String signStartTime, String signEndTime) {
        // The null check is needed because, without a sign window, compareDate can return 2 from
        // the class-time rule, and there is then no start time to show.
        if (compareDate(dateTime, actStartTime, signStartTime, signEndTime) != 2 || signStartTime == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date now = format.parse(dateTime);
            Date signStart = format.parse(signStartTime);
            // With a start at 14:00, the result is "14:00" when it is on the same day as dateTime,
            // and the full date plus "14:00" otherwise.
            return new SimpleDateFormat(isSameDay(now, signStart) ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.CHINA).format(signStart);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 使用AsyncTask回调服务器时间
     *
     * @param callback 回调
     */
    @SuppressLint("StaticFieldLeak")
    public static void fetchServerTime(final TimeCallback callback) {

        new AsyncTask<String, Void, Long>() {
            @Override
            protected Long doInBackground(String... params) {
                return fetchTime(params);
            }

            @Override
            protected void onPostExecute(Long aLong) {
                deliverTime(aLong);
            }

            // Returns the Date header in epoch milliseconds, or the device time if opening the
            // connection or reading the header throws.
            protected Long fetchTime(String... params) {
                long currentTime;
                try {
                    URL url = new URL(params[0]);
                    connection = (HttpURLConnection) url.openConnection();
                    currentTime = connection.getDate();
                } catch (Exception e) {
                    currentTime = System.currentTimeMillis();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return currentTime;
            }

            // Runs from onPostExecute on the main thread; a null callback drops the value.
            protected void deliverTime(Long aLong) {
                super.onPostExecute(aLong);
                if (callback != null) {
                    callback.onTimeReceived(aLong);
                }
            }
        }.execute(System.getProperty("rhythmschool.server", "http://m.baidu.com"));
    }
}
