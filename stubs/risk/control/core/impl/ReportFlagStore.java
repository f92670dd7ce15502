// Stand-in for risk.control.core.impl.ReportFlagStore (a risk-control SDK, not served): the flag that says whether
// a risk report is due, kept in the app's preferences.
package risk.control.core.impl;

import android.content.Context;

public class ReportFlagStore {
    private static final String PREFS = "risk_report_flag";
    private static final String KEY = "flag";

    private final Context context;

    public ReportFlagStore(Context context) {
        this.context = context;
    }

    public void setFlag(boolean flag) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, flag).apply();
    }
}
