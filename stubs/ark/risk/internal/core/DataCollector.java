// Stand-in for ark.risk.internal.core.DataCollector (a risk-control SDK, not served): made for a device report;
// the SDK's collection of device data is not rebuilt.
package ark.risk.internal.core;

import android.content.Context;

public class DataCollector {
    private final Context context;

    public DataCollector(Context context) {
        this.context = context;
    }
}
