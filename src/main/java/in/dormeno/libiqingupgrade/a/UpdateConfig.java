/*
 * Single shared settings object. UpgradeManager writes it, and UpdateCheckTask and ApkDownloader
 * read it for the key, the app id, the channel, the context and the service choice. Its fields are
 * plain public fields with no synchronization.
 */
package in.dormeno.libiqingupgrade.a;

import android.content.Context;

import in.dormeno.libiqingupgrade.net.RetrofitClient;
import in.dormeno.libiqingupgrade.net.UpgradeApiService;

public final class UpdateConfig {
    private static final UpdateConfig instance = new UpdateConfig();

    public int appId;
    public String appKey;
    public String channel;
    public boolean useTestServer;
    public boolean showLatestToast;
    public Context context;

    public static UpdateConfig getInstance() {
        return instance;
    }

    private UpdateConfig() {

    }

    /**
     * Chooses the RetrofitClient gate service when useTestServer is set, and the regular API
     * service otherwise. It is read on each call, so a later init changes which service is used.
     */
    final UpgradeApiService getApiService() {
        return useTestServer ? RetrofitClient.getGateService() : RetrofitClient.getApiService();
    }
}
