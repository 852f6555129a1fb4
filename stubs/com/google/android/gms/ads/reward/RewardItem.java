// Stand-in for the Mobile Ads SDK, an ad service that is not rebuilt here: the reward of a video.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
