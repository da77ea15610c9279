/*
 * Runs the splash screen and ends by opening DocumentsActivity through startMainLayout. On the
 * first launch it shows a start button and a privacy and terms line. Tapping the button records
 * consent, handles storage permission, then shows the first-launch interstitial or plays the
 * Lottie animation. On later launches the animation plays at once. When the animation ends or is
 * cancelled, a second interstitial is shown if initAd's manager has loaded one by then; otherwise
 * the main screen opens. When that ad closes, onAdClose opens the main screen, and an
 * AdCloseStartAnimEvent with status "close" arriving on EventBus starts the animation.
 */
package com.ixvoro.filemaster;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import arch.talent.permissions.PermissionCallbacks;
import arch.talent.permissions.PermissionsDog;

import com.airbnb.lottie.LottieAnimationView;
import com.amber.lib.appusage.AppUseInfo;
import com.amber.lib.statistical.privacy.PrivacyManager;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAd;
import com.dorroto.sdk.amberadsdk.interstitial.base.AmberInterstitialAdListener;
import com.dorroto.sdk.amberadsdk.manager.AmberInterstitialManager;
import com.ixvoro.filemaster.common.BaseCommonActivity;
import com.ixvoro.filemaster.misc.EventManager;
import com.ixvoro.filemaster.misc.SystemBarTintManager;
import com.ixvoro.filemaster.misc.Utils;
import com.ixvoro.filemaster.mvp.StartContract;
import com.ixvoro.filemaster.setting.SettingsActivity;
import com.ixvoro.filemaster.utils.AppStatus;
import com.pririvo.CleanApplication;
import com.pririvo.app.ad.AmberAds;
import com.pririvo.app.event.AdCloseStartAnimEvent;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.cleaner.utils.ProcessStatusUtil;
import com.pririvo.constant.TrackEvent;
import com.pririvo.language.AppLanguageUtils;
import com.pririvo.preference.BasePreference;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the view side of the start contract and as the privacy dialog listener. Both listener
 * callbacks are empty. The presenter created in onCreate attaches itself back through
 * attachPresenter.
 */
public class StartActivity extends BaseCommonActivity
        implements  PrivacyManager.IPrivacyDialogListener, StartContract.StartUI {
    /**
     * String form of the unit requested in initAd, sent as ads_id in tracking events. It stays
     * empty until initAd runs.
     */
    private String adUnid = "";
    private StartContract.Presenter mPresenter;
    private  View firstGroup;
    private LottieAnimationView lottieAnimView;
    /**
     * Set only by onAdLoaded of the manager built in initAd. While it is null, the animation's end
     * goes straight to the main screen.
     */
    private AmberInterstitialAd amberInterstitialAd;
    /**
     * Resource id of the first-launch interstitial unit. It is the key looked up in the shared
     * interstitial map after permission handling.
     */
    private int adUnit;
    private boolean isTestFirst;
    /**
     * True only when the start button group was shown on this launch. It picks which show event
     * name the animation listener sends.
     */
    private boolean isFirstOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor already calls attachPresenter, so this assignment stores the
        // same object a second time.
        mPresenter = new StartPresenter(this);
        // Runs before setAliveStatus(true), so the logged alive_status is the value from before
        // this launch.
        mPresenter.judgeAliveFromIcon(getIntent());
        CleanApplication.setAliveStatus(true);
        // If the main screen already exists, skip the splash. The return keeps the layout, ads and
        // EventBus registration below from running.
        if (AppStatus.INSTANCE.isAppMainExits()) {
            startMainLayout();
            finish();
            return;
        }

        // Runs before setContentView, so the language change precedes layout inflation.
        if(AppLanguageUtils.needUpdaateLanguage(this)){
            AppLanguageUtils.changeAppLanguage(this, AppLanguageUtils.getUserLocaleLanguage(this));
        }

        Log.d("User_Group", Preferences.isGroupB(this) ? "GroupB" : "GroupA");

        setUpStatusBar();

        setContentView(R.layout.activity_start);

        AppUseInfo.getInstance().addOpenCount();

        TextView startBtn = findViewById(R.id.startbtn);
        TextView pricary = findViewById(R.id.startpage_pricary);
        lottieAnimView = findViewById(R.id.lottie_anim_view);
        firstGroup= findViewById(R.id.firstGroup);
        // The ClickableSpans built by createRightsText receive taps only once LinkMovementMethod
        // is set on the TextView.
        pricary.setText(createRightsText());
        pricary.setMovementMethod(LinkMovementMethod.getInstance());
        // Records consent and stores false for the start button, so later launches take the
        // animation branch. It then enters the permission flow.
        startBtn.setOnClickListener(v -> {
            setPrivacyPolicy();
            Preferences.setStartBtnVisible(this,false);
            TrackEvent.sendEvent(this, "start_click");
            checkToGetStorgePermission(this);
        });

        initLottie();

        // Set on every launch, but only the permission flow reads it.
        adUnit=R.string.FM_GuidePage_1st_New;
        // First launch: show the button group and preload the first-launch interstitial. The
        // animation waits for the button or the ad. Other launches play it immediately.
        if(Preferences.getStartBtnVisible(this)){
            isFirstOpen=true;
            firstGroup.setVisibility(View.VISIBLE);
            AmberAds.getInstance().initInterstitialAd(this, R.string.FM_GuidePage_1st_New, false);
            EventManager.BaseEvent.logFirstOpen();
        }else{
            startLottie();
            EventManager.BaseEvent.logAppOpen();
        }

        // On the first launch the preference is still true here, because the button has not been
        // tapped yet. initAd therefore requests the second guide unit rather than the start page
        // unit.
        initAd(this);
        TrackEvent.sendNewEvent(this,"splash_pv","first",String.valueOf(Preferences.getStartBtnVisible(this)));
        // Registration happens only on this path, after all setup. The early return above never
        // reaches it.
        EventBus.getDefault().register(this);
        AmberAds.getInstance().initBannerAndNativeAd(DocumentsApplication.getInstance(),R.string.FM_HomePage_New,false,R.layout.ad_layout_finish_native);
    }

    /**
     * Configures a single, non-looping run of the animation from the asset JSON and image folder.
     * Its end and cancel callbacks decide between the loaded interstitial and the main screen.
     */
    private void initLottie(){
        lottieAnimView.setAnimation("start_output.json");
        lottieAnimView.setImageAssetsFolder("start_lottie_imgs/");
        lottieAnimView.setRepeatCount(0);
        lottieAnimView.loop(false);
        lottieAnimView.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Shows the ad only if one was loaded and the app is in the foreground. Otherwise
                // it moves on directly, so the splash is not left on screen with nothing pending.
                if (amberInterstitialAd != null && amberInterstitialAd.isAdLoad()&&ProcessStatusUtil.isForeground(StartActivity.this)) {
                    amberInterstitialAd.showAd();
                    TrackEvent.sendNewEvent(StartActivity.this,"ad_interstitial_show_client","ads_id",adUnid);
                    TrackEvent.sendNewEvent(StartActivity.this,(isFirstOpen ?"first_open_2nd_show_client" : "app_open_interstitial_show_client"));
                } else {
                    startMainLayout();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling follows the same decision as finishing, so the screen moves on either
                // way.
                super.onAnimationCancel(animation);
                if (amberInterstitialAd != null&&amberInterstitialAd.isAdLoad()&&ProcessStatusUtil.isForeground(StartActivity.this)) {
                    amberInterstitialAd.showAd();
                    TrackEvent.sendNewEvent(StartActivity.this,"ad_interstitial_show_client","ads_id",adUnid);
                    TrackEvent.sendNewEvent(StartActivity.this,(isFirstOpen ?"first_open_2nd_show_client" : "app_open_interstitial_show_client"));
                } else {
                    startMainLayout();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Sent once each time the animation starts playing.
                TrackEvent.sendEvent(StartActivity.this,"launch_pv");
            }
        });
    }

    /**
     * Picks the unit from the start button preference, builds an interstitial manager for it,
     * requests an ad, and sends request events. The listener records load, click and impression
     * events, stores a loaded ad, and opens the main screen on close.
     */
    private void initAd(Context context) {
        boolean startBtnVisible = Preferences.getStartBtnVisible(context);
        adUnid = getString(startBtnVisible
                ? R.string.FM_GuidePage_2st_New : R.string.FM_StartPage_New);

        // The same choice as adUnid, kept as the resource id because TrackEvent's name formatters
        // take the id.
        int unitId=startBtnVisible
                ? R.string.FM_GuidePage_2st_New : R.string.FM_StartPage_New;
        // Snapshot of the unit string at request time, used as "case" in the listener's events.
        String finalAdUnid = adUnid;
        AmberInterstitialManager amberInterstitialManager = new AmberInterstitialManager(this, getString(R.string.amber_ad_app_id),
                adUnid, new AmberInterstitialAdListener() {
            // One map shared by onError and onAdLoaded. Each clears it before filling it, so no
            // keys leak from an earlier event.
            HashMap<String, String> hashMap = new HashMap<>(4);

            @Override
            public void onError(String error) {
                hashMap.clear();
                hashMap.put("loaded", String.valueOf(false));
                hashMap.put("case", finalAdUnid);
                TrackEvent.sendEvent(context, "ad_interstitial_loaded",hashMap);
            }

            @Override
            public void onAdLoaded(AmberInterstitialAd amberInterstitialAd) {
                // Kept for the animation listener. If the ad loads after the animation has ended,
                // it is never shown from there.
                StartActivity.this.amberInterstitialAd = amberInterstitialAd;
                String nameId = TrackEvent.getAdNameFormat(unitId);
                String name=TrackEvent.getAdTypeNameFormat(unitId,"_loaded");

                // The named events are sent only when TrackEvent knows a name for this unit. The
                // generic ad_interstitial_loaded event below is sent either way.
                if (!TextUtils.isEmpty(nameId)) {
                    String eventId = nameId + "_loaded";
                    // This local map shadows the listener's shared map. The shared one is used by
                    // the clear and put calls further down.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("ads_id", adUnid);
                    TrackEvent.sendNewEvent(context,eventId, hashMap);
                    TrackEvent.sendNewEvent(context,name,hashMap);
                }
                hashMap.clear();
                hashMap.put("loaded", String.valueOf(true));
                hashMap.put("case", finalAdUnid);
                TrackEvent.sendEvent(context, "ad_interstitial_loaded",hashMap);
            }

            @Override
            public void onAdClicked(AmberInterstitialAd amberInterstitialAd) {
                String nameId = TrackEvent.getAdNameFormat(unitId);
                String name=TrackEvent.getAdTypeNameFormat(unitId,"_click");

                if (!TextUtils.isEmpty(nameId)) {
                    String eventId = nameId + "_click";
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("ads_id", adUnid);
                    TrackEvent.sendNewEvent(context,eventId, hashMap);
                    TrackEvent.sendNewEvent(context,name,hashMap);
                }
                TrackEvent.sendEvent(context, "ad_interstitial_click","case",finalAdUnid);
            }

            @Override
            public void onAdRequest(AmberInterstitialAd amberInterstitialAd) {
            }

            @Override
            public void onLoggingImpression(AmberInterstitialAd amberInterstitialAd) {
                String nameId = TrackEvent.getAdNameFormat(unitId);
                String name=TrackEvent.getAdTypeNameFormat(unitId,"_show");

                if (!TextUtils.isEmpty(nameId)) {
                    String eventId = nameId + "_show";
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("ads_id", adUnid);
                    TrackEvent.sendNewEvent(context,eventId, hashMap);
                    TrackEvent.sendNewEvent(context,name,hashMap);
                }

                TrackEvent.sendEvent(context, "ad_interstitial_show","case",finalAdUnid);
            }

            @Override
            public void onAdClose(AmberInterstitialAd amberInterstitialAd) {
                // The animation path handed control to this ad, so leaving the splash after the ad
                // happens here.
                startMainLayout();
            }
        });

        // The request goes out before the request events are logged. The callbacks above fire
        // later, as the manager reports.
        amberInterstitialManager.requestAd();
        String nameId = TrackEvent.getAdNameFormat(unitId);
        String name=TrackEvent.getAdTypeNameFormat(unitId,"_request");

        if (!TextUtils.isEmpty(nameId)) {
            String eventId = nameId + "_request";
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("ads_id", adUnid);
            TrackEvent.sendNewEvent(context,eventId, hashMap);
            TrackEvent.sendNewEvent(context,name,hashMap);
        }
    }

    /**
     * Swaps the button group for the animation view and plays it. The animation listener then
     * drives the next step.
     */
    private void startLottie() {
        firstGroup.setVisibility(View.GONE);
        lottieAnimView.setVisibility(View.VISIBLE);
        lottieAnimView.playAnimation();
    }

    @Subscribe
    public void onAdCloseStartAnimEvent(AdCloseStartAnimEvent event) {
        // Any other status is ignored, so only a closing ad starts the animation.
        if (event.getAdStatus().equals("close")) {
            startLottie();
        }
    }

    /**
     * From Lollipop on, the window status bar color is set directly. KitKat falls back to a tint
     * overlay. From Marshmallow on, light-status-bar mode is also requested.
     */
    public void setUpStatusBar() {
        int primaryDark = SettingsActivity.getPrimaryColor(this);
        primaryDark = Utils.getStatusBarColor(primaryDark);
        if (Utils.hasLollipop()) {
            getWindow().setStatusBarColor(primaryDark);
        } else if (Utils.hasKitKat()) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setTintColor(primaryDark);
            tintManager.setStatusBarTintEnabled(true);
        }
        if (Utils.hasMarshmallow()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * If startActivity throws, the exception is only printed and finish is skipped, so the splash
     * stays open.
     */
    private void startMainLayout() {
        try {
            startActivity(new Intent(this, DocumentsActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the storage permissions need no request, the first-launch interstitial is handled at
     * once. Otherwise the system request runs, and onFinishPermissionRequest handles the ad
     * whether access was granted or denied.
     */
    private void checkToGetStorgePermission(Context context) {
        if (!PermissionsDog.getDefault().shouldRequestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Log.e("gtf","checkToGetStorgePermission: "+adUnit);
            AmberAds.getInstance().returnAdImmediately(adUnit);
            // Without a shared map, the method returns here, and neither the ad nor the animation
            // is started.
            if(AmberAds.getInstance().amberInterstitialAdMap==null){
                return;
            }
            AmberInterstitialAd interstitialAd = AmberAds.getInstance().amberInterstitialAdMap.get(adUnit);
           // Needs a stored ad for adUnit and a foreground app. Otherwise the animation starts at
           // once.
           if(interstitialAd!=null&&ProcessStatusUtil.isForeground(context)){
               interstitialAd.showAd();
               TrackEvent.sendNewEvent(this,"ad_interstitial_show_client","ads_id",getString(adUnit));
               TrackEvent.sendNewEvent(this,"first_open_1st_interstitial_show_client");
           }else{
               startLottie();
           }
        } else {
            // No retries and no automatic rationale. The two rationale bundles are built from
            // string resources, with the system cancel label.
            PermissionsDog.getDefault().newChain(context)
                    .requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).maxRetryCount(0)
                    .showRationAutomic(false).maxRationCount(0)
                    .rationaleBundle(context.getString(R.string.permission_requested),
                            context.getString(R.string.permission_float_btn),
                            context.getString(android.R.string.cancel),
                            context.getString(R.string.clean_permission_description), 0)
                    .appSettingsBundle(context.getString(R.string.permission_requested),
                            context.getString(R.string.permission_float_btn),
                            context.getString(android.R.string.cancel), context.getString(R.string.clean_permission_disable_description), 0)
                    .addFlags(8).addFlags(16)
                    .callback(new PermissionCallbacks() {
                @Override
                public void onPermissionGranted(int requestCode, List<String> perms, boolean allPermissionsGranted) {
                    // The buyer event is sent only when hasSentPermissionEvent is false and
                    // AppUseInfo reports no update. setPermissioned is then called.
                    if(!BasePreference.hasSentPermissionEvent(StartActivity.this)) {
                        if(!AppUseInfo.getInstance().hasUpdate(StartActivity.this)){
                            TrackEvent.sendNewEvent(StartActivity.this,"buyer_storageP_get");
                            BasePreference.setPermissioned(StartActivity.this);
                        }
                    }
                   // Sent with true here and with false on denial, so each finished request is
                   // logged once with its outcome.
                   TrackEvent.sendEvent(context,"fileaccess_firststart","success",String.valueOf(true));
                }

                @Override
                public void onPermissionDenied(int requestCode, List<String> perms, List<String> permissionPermanentlyDeny) {
                    TrackEvent.sendEvent(context,"fileaccess_firststart","success",String.valueOf(false));
                }

                @Override
                public void onFinishPermissionRequest(int requestCode) {
                        super.onFinishPermissionRequest(requestCode);
                        // Here the map is checked before returnAdImmediately, the reverse of the
                        // already-granted branch.
                        if(AmberAds.getInstance().amberInterstitialAdMap==null){
                            return;
                        }
                        AmberAds.getInstance().returnAdImmediately(adUnit);
                        AmberInterstitialAd interstitialAd = AmberAds.getInstance().amberInterstitialAdMap.get(adUnit);
                        if(interstitialAd!=null&&ProcessStatusUtil.isForeground(StartActivity.this)){
                            interstitialAd.showAd();
                            TrackEvent.sendNewEvent(StartActivity.this,"first_open_1st_interstitial_show_client");
                            TrackEvent.sendNewEvent(StartActivity.this,"ad_interstitial_show_client","ads_id",getString(adUnit));
                        }else{
                            startLottie();
                        }
                    }
            }).build().request();
        }
    }


    // The back key is swallowed on the splash screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setPrivacyPolicy() {
        // At privacy level 2 or higher, consent is recorded only if the user has not refused
        // collection. Below that level it is recorded unconditionally.
        if (PrivacyManager.getInstance().getPrivacyLevel(this) >= 2) {
            if (!PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(this)) {
                PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(this, true);
            }
        } else {
            PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(this, true);
        }
    }

    /**
     * Joins the four strings with single spaces and turns the second and fourth into underlined
     * blue links. For example, if the first string has 10 characters, start2 is 11. indexOf
     * returns the first match, so if an earlier part contains the same text, the span lands there.
     */
    private SpannableStringBuilder createRightsText() {
        String rights1 = getString(R.string.about_rights_1);
        String rights2 = getString(R.string.about_rights_2);
        String rights3 = getString(R.string.about_rights_3);
        String rights4 = getString(R.string.about_rights_4);

        String rights = rights1 + " " + rights2 + " " + rights3 + " " + rights4;
        SpannableStringBuilder rightsBuilder = new SpannableStringBuilder(rights);

        int start2 = rights.indexOf(rights2);
        int start4 = rights.indexOf(rights4);
        Context appContext = this;
        rightsBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                StartActivity.this.onPrivacyClick(v);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Applied on each draw, so the linked words keep the blue color and underline.
                ds.setColor(appContext.getResources().getColor(R.color.about_text_color_blue));
                ds.setUnderlineText(true);
            }
        }, start2, start2 + rights2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rightsBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                StartActivity.this.onTermsClick(v);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(appContext.getResources().getColor(R.color.about_text_color_blue));
                ds.setUnderlineText(true);
            }
        }, start4, start4 + rights4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return rightsBuilder;
    }

    /**
     * Passes this activity as both the context and the dialog listener.
     */
    public void onTermsClick(View v) {
        PrivacyManager.getInstance().showDescOfTermsDialog(this, this);
    }

    public void onPrivacyClick(View v) {
        PrivacyManager.getInstance().showDescOfPrivacyDialog(this, this);
    }

    /**
     * Dialog show and dismiss are not acted on. The splash flow does not wait on these dialogs.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onDismissed(int dialog, int extra) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void attachPresenter(StartContract.Presenter mPresenter) {
        this.mPresenter=mPresenter;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through AppLanguageUtils before the activity uses it.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
    }

    /**
     * Used by StartPresenter to obtain the context it sends tracking events with.
     */
    @Override
    public Activity getContext() {
        return this;
    }
}
