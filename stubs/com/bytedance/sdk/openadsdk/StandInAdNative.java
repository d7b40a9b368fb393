// Stand-in for the Pangle ad SDK (not available here): the ad loader behind TTAdManager. Every
// request reports the no-fill error (20001, "no ad") on the main looper. When a test has called
// TTAdSdk.setFillForTest(true), requests load plain ads instead: a splash shows and runs out, a
// video shows, completes (a rewarded one grants one "reward") and closes, an express ad renders an
// empty view and shows.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;

final class StandInAdNative implements TTAdNative {
    static final int NO_AD = 20001;
    static final String NO_AD_MESSAGE = "no ad";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        main.post(() -> {
            if (!TTAdSdk.isFillForTest()) {
                listener.onError(NO_AD, NO_AD_MESSAGE);
                return;
            }
            View view = new FrameLayout(context);
            listener.onSplashAdLoad(new TTSplashAd() {
                @Override
                public View getSplashView() {
                    return view;
                }

                @Override
                public void setSplashInteractionListener(AdInteractionListener l) {
                    main.post(() -> {
                        l.onAdShow(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
                        l.onAdTimeOver();
                    });
                }
            });
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        main.post(() -> {
            if (!TTAdSdk.isFillForTest()) {
                listener.onError(NO_AD, NO_AD_MESSAGE);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd() {
                private RewardAdInteractionListener l;

                @Override
                public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                    l = listener;
                }

                @Override
                public void showRewardVideoAd(Activity activity) {
                    main.post(() -> {
                        if (l != null) {
                            l.onAdShow();
                            l.onVideoComplete();
                            l.onRewardVerify(true, 1, "reward", 0, "");
                            l.onAdClose();
                        }
                    });
                }
            };
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        main.post(() -> {
            if (!TTAdSdk.isFillForTest()) {
                listener.onError(NO_AD, NO_AD_MESSAGE);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd() {
                private FullScreenVideoAdInteractionListener l;

                @Override
                public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
                    l = listener;
                }

                @Override
                public void showFullScreenVideoAd(Activity activity) {
                    main.post(() -> {
                        if (l != null) {
                            l.onAdShow();
                            l.onVideoComplete();
                            l.onAdClose();
                        }
                    });
                }
            };
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(listener);
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(listener);
    }

    private void loadExpress(NativeExpressAdListener listener) {
        main.post(() -> {
            if (!TTAdSdk.isFillForTest()) {
                listener.onError(NO_AD, NO_AD_MESSAGE);
                return;
            }
            listener.onNativeExpressAdLoad(Collections.singletonList(new ExpressAd(new FrameLayout(context))));
        });
    }

    private final class ExpressAd implements TTNativeExpressAd {
        private final View view;
        private ExpressAdInteractionListener l;

        ExpressAd(View view) {
            this.view = view;
        }

        @Override
        public void render() {
            main.post(() -> {
                if (l != null) {
                    l.onRenderSuccess(view, 0, 0);
                    l.onAdShow(view, TTAdConstant.INTERACTION_TYPE_BROWSER);
                }
            });
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            l = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }

        @Override
        public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        }

        @Override
        public DislikeInfo getDislikeInfo() {
            return null;
        }

        @Override
        public int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_BROWSER;
        }

        @Override
        public void setSlideIntervalTime(int intervalTime) {
        }

        @Override
        public void destroy() {
        }
    }
}
