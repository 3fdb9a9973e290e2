/*
 * Lazily created singleton around the ad SDK's TTAdNative loader. Callers first call setActivity
 * and then a show method. Loads are asynchronous, and SDK listeners either attach the rendered
 * view to the given parent or show a video over the stored activity. Outcomes go out over
 * EventBus: AdDialogCloseEvent for the start dialog and AdCloseEvent for the full-screen video,
 * which AdActivity and AdFragment consume. The activity field is overwritten by each setActivity
 * call, so a late callback uses whichever activity was set last.
 */
package orange.light.wallpaper.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import orange.light.wallpaper.App;

/**
 * 广告管理类
 */
public class AdManager {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static AdManager instance;
    /**
     * Each show and load method returns early while this is null.
     */
    private TTAdNative adNative;
    /**
     * Used to show videos, size ads, log analytics events and build dislike dialogs.
     */
    private Activity activity;

    /**
     * A video preloaded by loadFullScreenAd(false) and consumed by showFullScreenVideo.
     */
    private TTFullScreenVideoAd fullScreenAd;

    /**
     * Built with the application context from App, not with an activity.
     */
    private AdManager() {
        adNative = AdSdkInitializer.getAdManager().createAdNative(App.getInstance());
    }

    private void postAdCloseEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogCloseEvent() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        // Tries creating adNative again on later calls, so a null result at construction is not
        // permanent.
        if (instance.adNative == null) {
            instance.adNative = AdSdkInitializer.getAdManager().createAdNative(App.getInstance());
        }
        return instance;
    }


    /**
     * Shows the cached video when one exists; otherwise it loads one and shows it as soon as it
     * arrives.
     */
    private void showFullScreenVideo() {
        if (fullScreenAd == null) {
            loadFullScreenAd(true);
        } else {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // Cleared before reloading so the used ad is not shown again; the reload with
                    // false caches the next one here.
                    fullScreenAd = null;
                    postAdCloseEvent();
                    loadFullScreenAd(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }

            });
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * Loads the interstitial slot as a full-screen video and shows it as soon as it loads. If the
     * SDK or ads are off, the load fails or the ad closes, it posts AdDialogCloseEvent so the
     * caller's adShowing flag is reset.
     */
    public void showStartDialog() {

        if (adNative == null || !AdConfig.adEnabled || AdConfig.adSuppressed) {
            postAdDialogCloseEvent();
            return;
        }
        // The interstitial slot ID is loaded as a full-screen video with a 500×500 accepted
        // express size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialSlotId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        // Load, error and finish events are each logged with the slot ID to the analytics agent.
        MobclickAgent.onEvent(activity,"start_dialog_load", "插屏广告" + AdConfig.getInterstitialSlotId());
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                MobclickAgent.onEvent(activity,"start_dialog_error", AdConfig.getInterstitialSlotId() + "-" + code + message);
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);
                // Reporting the failure as a close resets the caller's adShowing flag.
                postAdDialogCloseEvent();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                MobclickAgent.onEvent(activity,"start_dialog_finish", AdConfig.getInterstitialSlotId() + "-" + ad.getInteractionType());
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        postAdDialogCloseEvent();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                });
                // Shown as soon as it loads; this ad is never stored in fullScreenAd.
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * Clears the parent before the request, so an earlier ad disappears even if this load fails.
     * Width comes from AdSizeUtils for the stored activity.
     */
    public void showNativeAd(ViewGroup parent) {
        if (adNative == null || !AdConfig.adEnabled || AdConfig.adSuppressed) return;
        if (parent == null) {
            return;
        }
        parent.removeAllViews();
        float width = AdSizeUtils.getAdWidth(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getNativeSlotId())
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 0)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "loadExpressAd code==" + code + ", message = " + message);
                // On error the parent is left empty.
                parent.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only one ad is requested, and only the first is used.
                final TTNativeExpressAd nativeExpressAd = ads.get(0);
                nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The view is added only after a successful render, replacing whatever the
                        // parent holds.
                        parent.removeAllViews();
                        parent.addView(view);
                    }
                });
                //dislike设置
                DislikeInfo info = nativeExpressAd.getDislikeInfo();
                // A dislike dialog is attached only when the ad offers filter words; choosing one
                // removes the ad from the parent.
                if (info != null) {
                    List<FilterWord> words = info.getFilterWords();
                    if (words != null && !words.isEmpty()) {
                        DislikeDialog dislikeDialog = new DislikeDialog(activity, info);
                        dislikeDialog.setDislikeListener(new DislikeDialog.DislikeListener() {
                            @Override
                            public void onFilterWordSelected(FilterWord filterWord) {
                                // 用户选择不喜欢原因后，移除广告展示
                                parent.removeAllViews();
                            }
                        });
                        dislikeDialog.setPersonalizationListener(new DislikeDialog.PersonalizationListener() {
                        });

                        nativeExpressAd.setDislikeDialog(dislikeDialog);
                    }
                }
                // Rendering reports back through onRenderSuccess or onRenderFail above.
                nativeExpressAd.render();
            }
        });
    }


    /**
     * With immediate true, the loaded video is shown at once, and an error or close posts
     * AdCloseEvent. With false, the video is only cached in fullScreenAd and errors are just
     * logged.
     */
    public void loadFullScreenAd(boolean immediate) {
        if (adNative == null) return;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenSlotId())
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                if (immediate) {
                    postAdCloseEvent();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (!immediate) {
                    fullScreenAd = ad;
                } else {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            postAdCloseEvent();
                            // After a shown video closes, the next one is preloaded into
                            // fullScreenAd.
                            loadFullScreenAd(false);
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }

                    });
                    ad.showFullScreenVideoAd(activity);
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * Returns this so calls chain as getInstance().setActivity(a).showBannerAd(v).
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void showBannerAd(ViewGroup parent) {
        if (adNative == null || ! AdConfig.adEnabled || AdConfig.adSuppressed) return;
        // The accepted size is width × 15% of width; e.g. a width of 360 gives a height of 54.
        float width = AdSizeUtils.getAdWidth(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerSlotId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(width, (float) (width * 0.15))
                .build();
        MobclickAgent.onEvent(activity,"start_banner_load", "banner广告" + AdConfig.getBannerSlotId());
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MobclickAgent.onEvent(activity,"start_banner_error", AdConfig.getBannerSlotId() + "-" + code + message);
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Three ads are requested, but only the first non-null one is rendered.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    return;
                }
                MobclickAgent.onEvent(activity,"start_banner_request", AdConfig.getBannerSlotId() + "请求条数：" + ads.size());
                TTNativeExpressAd ad = ads.get(0);
                // Slide interval of 3000 ms.
                ad.setSlideIntervalTime(3000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        MobclickAgent.onEvent(activity,"start_banner_fail", AdConfig.getBannerSlotId() + "-" + msg + "-" + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        MobclickAgent.onEvent(activity,"start_banner_success", AdConfig.getBannerSlotId() + "-" + width + ":" + height);
                        // Render success still replaces the parent's children, unless no parent
                        // was given.
                        if (parent != null) {
                            parent.removeAllViews();
                            parent.addView(view);
                        }
                    }
                });

                //dislike设置
                DislikeInfo info = ad.getDislikeInfo();
                if (info != null) {
                    List<FilterWord> words = info.getFilterWords();
                    if (words != null && !words.isEmpty()) {
                        DislikeDialog dislikeDialog = new DislikeDialog(activity, info);
                        dislikeDialog.setDislikeListener(new DislikeDialog.DislikeListener() {
                            @Override
                            public void onFilterWordSelected(FilterWord filterWord) {
                                // 用户选择不喜欢原因后，移除广告展示
                                parent.removeAllViews();
                            }
                        });
                        dislikeDialog.setPersonalizationListener(new DislikeDialog.PersonalizationListener() {
                        });
                        ad.setDislikeDialog(dislikeDialog);
                    }
                }
                ad.render();
            }
        });
    }

    /**
     * Shows at most one full-screen video while AdActivity.showVideoOnce stays false after its
     * first use. Disabled, suppressed and repeat calls post AdCloseEvent at once, so the waiting
     * screen still gets onAdClosed.
     */
    public void showVideoOnce() {
        if (adNative == null || !AdConfig.adEnabled || AdConfig.adSuppressed) {
            postAdCloseEvent();
            return;
        }
        Log.d("89757", "showVideoAdOnce: 0");
        if (AdActivity.showVideoOnce) {
            AdActivity.showVideoOnce = false;
            showFullScreenVideo();
        } else {
            postAdCloseEvent();
        }
    }
}
