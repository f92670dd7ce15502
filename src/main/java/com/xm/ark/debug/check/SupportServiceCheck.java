/*
 * Checks which ISupportService implementation ModuleService returns. An EmptyService gives a
 * tagged ok entry and ends the check. Otherwise the check reads version fields from a named class,
 * records the name as ok when they can be read, and adds a warning from getDefaultMessage. getTag
 * is not overridden, so that warning has no tag suffix.
 */
package com.xm.ark.debug.check;

import android.content.Context;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

final class SupportServiceCheck extends BaseCheck {

    SupportServiceCheck(BaseCheck parent) {
        super(parent);
    }

    @Override
    String getLabel() {
        return StringDecoder.decode("");
    }

    @Override
    public void performCheck(Context context) {
        ISupportService service = ModuleService.getService(ISupportService.class);
        if (service instanceof ISupportService.EmptyService) {
            addTaggedOk(getLabel());
            return;
        }

        AdVersionRegistry.VersionInfo info = readVersionInfo(StringDecoder.decode(""));
        // Null info adds no ok entry, but the warning below is still added.
        if (info != null) {
            addOkResult(getLabel(), info.name);
        }

        addTaggedWarn(getDefaultMessage());
    }

    String getDefaultMessage() {
        return StringDecoder.decode("");
    }
}
