/*
 * Receives how a reward video ended, as reported by GxBridge.showH5Video.
 */
package com.mivadex.helper;

public interface RewardAdCallback {
    void onRewardSuccess();
    void onRewardFailed();
    void onRewardCancel();
}
