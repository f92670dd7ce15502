// Stand-in for ark.risk.internal.core.ReportClient (the same risk-control SDK under its other package, not served):
// the same client as risk.control.core.impl.ReportClient.
package ark.risk.internal.core;

import android.content.Context;

public class ReportClient extends risk.control.core.impl.ReportClient {
    public ReportClient(Context context) {
        super(context);
    }
}
