/*
 * Records named timing spans in static parallel lists and shows them in an activity as a scrolling
 * list. logBegin appends a start timestamp with its title, and logEnd finds the latest entry with
 * that title and overwrites the timestamp with the elapsed milliseconds. onCreate then renders one
 * text line per entry.
 */
package com.quararex.sdw.woa.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class LogCostTime extends Activity {
    protected LinearLayout mViewContainer;

    /**
     * When false, the lists are never created and both logging methods do nothing.
     */
    static boolean logIsOpen = true;

    static Vector<String> logTitles;

    /**
     * Same index as logTitles; holds a start time until logEnd replaces it with a duration.
     */
    static Vector<Long> times;

    static {
        if (logIsOpen) {
            logTitles = new Vector<String>();
            times = new Vector<Long>();
        }
    }

    public synchronized static void logBegin(String logTitle) {
        if (logIsOpen) {
            times.add(new Date().getTime());
            logTitles.add(logTitle);
        }
    }

    public synchronized static void logEnd(String logTitle) {
        if (logIsOpen && logTitles.contains(logTitle)) {
            // Duplicate titles resolve to the most recent entry; for example, a begin at 1000 ms
            // and an end at 1250 ms store 250.
            int index = logTitles.lastIndexOf(logTitle);
            times.set(index, System.currentTimeMillis() - times.get(index));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mViewContainer = new LinearLayout(this);
        mViewContainer.setOrientation(LinearLayout.VERTICAL);

        mViewContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        ScrollView scrollView = new ScrollView(this);

        mViewContainer.setPadding(20, 10, 20, 10);
        scrollView.setScrollBarStyle(ScrollView.SCROLLBARS_OUTSIDE_OVERLAY);

        Calendar c = Calendar.getInstance();

        if (logTitles != null && times != null) {
            int titlesLen = logTitles.size();
            int timesLen = times.size();
            // Rows are drawn only when both lists have the same length.
            if (titlesLen == timesLen) {
                for (int i = 0; i < titlesLen; i++) {
                    TextView tv = new TextView(this);
                    tv.setTextColor(Color.BLUE);
                    tv.setBackgroundColor(Color.WHITE);
                    Long l = times.get(i);
                    c.setTimeInMillis(l);
                    // Seconds field of the stored value read as epoch milliseconds; for 250 it
                    // gives 0, and an entry that was never ended still shows its raw start time.
                    int s = c.get(Calendar.SECOND);
                    tv.setText(new StringBuilder().append(i + 1).append(".")
                            .append(logTitles.get(i)).append(":[").append(s)
                            .append("==").append(times.get(i)).append("]ms")

                            .toString());
                    mViewContainer.addView(tv);
                }
            }
        }

        scrollView.addView(mViewContainer);
        setContentView(scrollView);
    }
}
