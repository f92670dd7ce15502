package com.xm.ark.base.beans.wheel;

import java.io.Serializable;

/**
 * The wheel page's settings, handed on to the sign-in welfare page as they came.
 */
public class WheelConfigBean implements Serializable {
}
