// Stand-in for com.sdk.engine.UUIDType (a device-id risk SDK, not served): the kind of uuid an answer carries.
package com.sdk.engine;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({UUIDType.NONE})
@Retention(RetentionPolicy.SOURCE)
public @interface UUIDType {
    /** No uuid could be had. */
    int NONE = 0;
}
