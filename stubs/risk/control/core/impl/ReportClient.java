// Stand-in for risk.control.core.impl.ReportClient (a risk-control SDK, not served): its reports go to the SDK's own
// server, which can't be had; it keeps each report it is given, in order, so that a test can read them back.
package risk.control.core.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportClient {
    private static final List<Object[]> reports = Collections.synchronizedList(new ArrayList<>());

    protected final Context context;

    public ReportClient(Context context) {
        this.context = context;
    }

    public void report(boolean ipReport, String deviceState, boolean ipChanged, Boolean gyroscopeMoved,
                       boolean virtualApp, boolean rewardVideoClosed, String extra, String extra2) {
        reports.add(new Object[]{ipReport, deviceState, ipChanged, gyroscopeMoved, virtualApp, rewardVideoClosed,
                extra, extra2});
    }

    /** The reports given so far, each as its arguments in order. */
    public static List<Object[]> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
