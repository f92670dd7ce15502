// Stand-in for the GDT (Tencent) ad SDK's data of a loaded ad: its price.
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();
}
