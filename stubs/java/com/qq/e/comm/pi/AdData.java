// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: ads never load; the listener hears onNoAD.
package com.qq.e.comm.pi;
public interface AdData {
    String getTitle();

    String getDesc();

    int getAdPatternType();
}
