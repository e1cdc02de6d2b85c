package com.ixnetra;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main screen and start of the app: a button for each of the three packs, the difficulty menu,
 * share, premium and the ad banner. Its statics are shared with the game screen and the tasks.
 */
public class MainActivity extends Activity {
    public static MainActivity instance;
    public static int screenWidth;
    public static int screenHeight;
    public static float textScale;
    public static Typeface comicFont;
    public static Typeface mainFont;
    public static ExecutorService executor;
    public static String filesPath;
    public static RelativeLayout rootLayout;
    public static RelativeLayout popupLayout;
    public static boolean popupShowing;
    public static RelativeLayout overlayLayout;
    public static boolean overlayShowing;
    public static AttemptingRow currentRow;
    public static boolean adPending;
    public static GameSettings difficultyHelper;
    public static GameSettings storageHelper;
    public static AutoSizeButton easyButton;
    public static AutoSizeButton mediumButton;
    public static AutoSizeButton hardButton;
    AdView bannerAd;
    InterstitialAd interstitialAd;
    r0.BillingClient billingClient;
    r0.u_2 billingListener;

    /**
     * A new row for the pack becomes the current one; its own click listener asks for its
     * picture, which brings up the user picker.
     */
    static void startAttempt(boolean revenge, MainActivity activity, int index) {
        currentRow = new AttemptingRow(activity, screenWidth, index);
        currentRow.setIsRevenge(revenge);
        currentRow.performClick();
    }

    /**
     * Easy, medium and hard over a dimmed layer, the stored difficulty shown pressed. A tap
     * outside the buttons goes back, which closes the menu.
     */
    static void showDifficultyMenu(MainActivity activity) {
        popupShowing = true;
        popupLayout = new RelativeLayout(activity);
        popupLayout.setClickable(true);
        popupLayout.setOnClickListener(new ButtonClickListener(activity, 0));
        popupLayout.setBackgroundColor(Color.argb(200, 0, 0, 0));
        rootLayout.addView(popupLayout, new RelativeLayout.LayoutParams(screenWidth, screenHeight));

        easyButton = addMenuButton(activity, R.string.easy, 0, new EasyOptionTouchListener());
        mediumButton = addMenuButton(activity, R.string.medium, 1, new MediumOptionTouchListener());
        hardButton = addMenuButton(activity, R.string.hard, 2, new HardOptionTouchListener());
        int difficulty = difficultyHelper.getDifficulty();
        easyButton.setPressed(difficulty == 0);
        mediumButton.setPressed(difficulty == 1);
        hardButton.setPressed(difficulty == 2);
    }

    /**
     * One of three rows, a third of the screen wide and centred.
     */
    private static AutoSizeButton addMenuButton(MainActivity activity, int text, int row, View.OnTouchListener listener) {
        AutoSizeButton button = new AutoSizeButton(activity);
        button.setText(text);
        button.setTypeface(comicFont);
        button.setBackgroundResource(R.drawable.button_selector_click);
        button.setOnTouchListener(listener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 3, screenHeight / 6);
        params.leftMargin = screenWidth / 3;
        params.topMargin = screenHeight / 5 + row * screenHeight / 5;
        popupLayout.addView(button, params);
        return button;
    }

    static void hidePopup() {
        popupShowing = false;
        rootLayout.removeView(popupLayout);
    }

    /**
     * No sound file ships with the app, so a system tone is played.
     */
    static void playSolemnSound() {
        new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_ACK, 400);
    }

    /**
     * A completed purchase is one in the purchased state.
     */
    static boolean handlePurchases(MainActivity activity, r0.w_2 purchase) {
        return purchase.b() == r0.w_2.PURCHASED;
    }

    static void queryPurchases(MainActivity activity) {
        activity.billingClient.queryPurchaseHistory(new PurchaseHistoryListener(activity));
    }

    static void queryProductDetails(MainActivity activity) {
        activity.billingClient.queryProductDetails(new SkuDetailsListener(activity));
    }

    final void showAlert(String message) {
        new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
    }

    final AdRequest buildAdRequest() {
        return new AdRequest();
    }

    final void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        interstitialAd.loadAd(buildAdRequest());
    }

    @Override
    public void onBackPressed() {
        // A showing popup is closed first; only then does Back leave the app.
        if (popupShowing) {
            hidePopup();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        textScale = 1.0f;
        comicFont = Typeface.SANS_SERIF;
        mainFont = Typeface.DEFAULT;
        executor = Executors.newCachedThreadPool();
        filesPath = getFilesDir().getAbsolutePath();
        difficultyHelper = new GameSettings(this);
        storageHelper = difficultyHelper;
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        popupShowing = false;

        findViewById(R.id.pack1Button).setOnClickListener(new MainClickListener(this, 0));
        findViewById(R.id.pack2Button).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.pack3Button).setOnClickListener(new ShareClickListener(this, 0));
        findViewById(R.id.difficultyButton).setOnClickListener(new MainClickListener(this, 1));
        findViewById(R.id.shareButton).setOnClickListener(new ShareClickListener(this, 1));
        findViewById(R.id.premiumButton).setOnClickListener(new ActionClickListener(this, 1));

        bannerAd = (AdView) findViewById(R.id.bannerAd);
        bannerAd.setAdListener(new AdLoadListener(this));
        bannerAd.loadAd(buildAdRequest());
        loadInterstitial();

        billingClient = new r0.BillingClient(this, new PurchaseUpdateListener(this));
        billingClient.startConnection(new SetupFinishedListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A revenge game flagged an interstitial; it shows once the main screen is back.
        if (adPending) {
            adPending = false;
            interstitialAd.show();
        }
    }
}
