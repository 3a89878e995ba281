package com.c3733.sdk.core.data;

/**
 * The game's settings that the server gives at init.
 */
public final class GameConfig {
    private static final GameConfig INSTANCE = new GameConfig();
    private String rebateNotice;

    public static GameConfig getInstance() {
        return INSTANCE;
    }

    public String getRebateNotice() {
        return this.rebateNotice;
    }

    public void setRebateNotice(String rebateNotice) {
        this.rebateNotice = rebateNotice;
    }
}
