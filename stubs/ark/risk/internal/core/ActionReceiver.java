// Stand-in for ark.risk.internal.core.ActionReceiver (a risk-control SDK, not served): the receiver that the app
// registers, through its own context, for the device broadcasts the SDK watches; it keeps the last one it got.
package ark.risk.internal.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionReceiver extends BroadcastReceiver {
    public final Context context;
    private volatile Intent lastIntent;

    public ActionReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        lastIntent = intent;
    }
}
