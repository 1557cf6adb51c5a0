// Stand-in for the Yumi ad SDK (com.yumi.android.sdk.ads), which no registry serves: ads never load; listeners hear the failure.
package com.yumi.android.sdk.ads.publish.enumbean;
public enum LayerErrorCode {
    ERROR_NO_FILL, ERROR_INTERNAL, ERROR_INVALID, ERROR_NETWORK_ERROR
}
