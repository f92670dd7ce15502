// Stand-in for ark.risk.internal.core.ReportFlagStore (the same risk-control SDK under its other package, not
// served): the same flag as risk.control.core.impl.ReportFlagStore.
package ark.risk.internal.core;

import android.content.Context;

public class ReportFlagStore extends risk.control.core.impl.ReportFlagStore {
    public ReportFlagStore(Context context) {
        super(context);
    }
}
