// Stand-in for the rewarded-video ad service's callback: the same type as
// com.video.RewardedVideo.RewardCallback under the name the sticker tab uses.
package com.ads.video;

public interface RewardCallback extends com.video.RewardedVideo.RewardCallback {
}
