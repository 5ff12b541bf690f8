/*
 * Serves the app configuration from a public cached field, handing out built-in defaults until
 * that field is assigned.
 */
package api;

import net.zenratix.vax.provider.dto.AppConfigDTO;
import net.zenratix.vax.util.ExecutorUtils;

import app.callbacks.ActionTask;

public class AppConfigCache extends ApiClient {

    public AppConfigDTO config;
    public long lastFetchTime;

    public static final AppConfigCache instance = new AppConfigCache();

    public AppConfigDTO getConfig() {
        // While config is null, each call builds a fresh default object and starts no fetch.
        if (config == null) {
            AppConfigDTO mockConfig = new AppConfigDTO();
            mockConfig.setNoticeTip("");
            mockConfig.setFreeMinutes(5);
            mockConfig.setFreeLimitCount(3);
            mockConfig.setMaxAudioMinutes(300);
            mockConfig.setVersionCode(0);
            mockConfig.setVersionUrl("");
            mockConfig.setBuildTime(0);
            return mockConfig;
        }
        // Refresh in the background at most every ten minutes
        if (lastFetchTime + 10 * 60 * 1000 < System.currentTimeMillis()) {
            // This is stamped before the task is submitted, so calls within the next 600,000 ms
            // queue no further task; because it starts at 0, the first call that finds a config
            // refreshes at once.
            lastFetchTime = System.currentTimeMillis();
            ExecutorUtils.execute(new ActionTask(this, null));
        }
        return this.config;
    }
}
