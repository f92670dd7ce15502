/*
 * Checks each AdVersion type against the code and name fields read from its build-config class by
 * reflection, and records the results on the root of the check tree. performCheck adds one ok
 * entry per type. That entry holds the read version name, or a tagged entry when nothing could be
 * read. It then adds one summary entry with code 100 when nothing was missing, or code -1 with the
 * missing names. shouldBlock stops at the first readable type whose code is below its target,
 * shows a long toast with the message and schedules an ErrorThrowTask ten seconds later.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.ad.loader.AdVersion;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.List;

class AdVersionCheck extends BaseCheck {

    /**
     * Every AdVersion constant in declaration order; both methods walk this list.
     */
    private final List<AdVersion> adTypes = Arrays.asList(AdVersion.values());

    AdVersionCheck(BaseCheck parent) {
        super(parent);
    }

    @Override
    String getLabel() {
        return null;
    }

    @Override
    public void performCheck(Context context) {
        StringBuilder missAdBuilder = new StringBuilder();

        for (AdVersion type : adTypes) {
            // Null means the class or one of its fields could not be read, and the type then
            // counts as missing.
            AdVersionRegistry.VersionInfo info = readVersionInfo(type.getBuildConfigName());
            String name = type.name() + StringDecoder.decode("");
            if (info == null) {
                addTaggedOk(name);
                // Each missing entry ends with a comma, so the builder always ends with one
                // trailing comma, which the else branch below cuts off with substring.
                missAdBuilder.append(StringDecoder.decode("")).append(name).append(',');
                continue;
            }

            addOkResult(name, info.getName());
        }

        // Both summary entries carry a code other than Integer.MIN_VALUE, so
        // CheckChain.reportResults walks them in its third pass, not with the warnings.
        if (TextUtils.isEmpty(missAdBuilder)) {
            addErrorResult(StringDecoder.decode(""), 100, StringDecoder.decode(""));
        } else {
            addErrorResult(StringDecoder.decode(""), -1, missAdBuilder.substring(0, missAdBuilder.length() - 1));
        }
    }

    @Override
    public boolean shouldBlock(Context context) {
        for (AdVersion type : adTypes) {
            AdVersionRegistry.VersionInfo info = readVersionInfo(type.getBuildConfigName());
            if (info != null) {
                // Unreadable types are skipped here; only a readable code below getTargetCode
                // blocks.
                if (info.code < type.getTargetCode()) {
                    String msg = StringDecoder.decode("") + type.name() + StringDecoder.decode("") + type.getTargetName();

                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    // 1000 * 10 is a 10000 ms delay, after which the task throws
                    // VersionAccessError on the UI thread.
                    ThreadUtils.runInUIThreadDelayed(new ErrorThrowTask(msg), 1000 * 10);
                    // Returns at the first outdated type, so later types go unchecked and each
                    // call schedules at most one task.
                    return true;
                }
            }
        }

        return false;
    }

}
