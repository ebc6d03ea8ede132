/*
 * Starts the Adjust attribution SDK when the application object is created, before any activity
 * runs.
 */
package com.fensalio.slotgame;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.fensalio.slotgame.utils.ConfigManager;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        initAdjust();
    }

    private void initAdjust() {
        // The app token comes from ConfigManager, and the environment is always production.
        AdjustConfig config = new AdjustConfig(this, ConfigManager.appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.initSdk(config);
    }
}
