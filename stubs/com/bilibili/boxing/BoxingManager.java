// Stand-in for Boxing (not served on Maven Central): keeps the config of the pick in progress for the picker activity.
package com.bilibili.boxing;

import com.bilibili.boxing.model.config.BoxingConfig;

public class BoxingManager {

    private static final BoxingManager INSTANCE = new BoxingManager();

    private BoxingConfig boxingConfig;

    private BoxingManager() {
    }

    public static BoxingManager getInstance() {
        return INSTANCE;
    }

    public BoxingConfig getBoxingConfig() {
        return boxingConfig;
    }

    public void setBoxingConfig(BoxingConfig config) {
        this.boxingConfig = config;
    }
}
