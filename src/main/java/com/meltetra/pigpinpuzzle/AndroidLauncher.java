/*
 * Hosts the libGDX game in a full-screen Android activity and answers the game's PlatformServices
 * calls for ads, analytics, sharing, rating and daily notifications. onCreate puts the game view
 * and a bottom banner into one FrameLayout, then initializes Mobile Ads; its completion callback
 * preloads one interstitial and one rewarded ad and resets the pacing timer. Loaded full-screen
 * ads are kept in fields, cleared when dismissed or failing, and reloaded after a dismissal.
 * pendingAction ties the show methods to onResume so timer cycles follow a return from a
 * full-screen ad. View and activity work runs on the UI thread; reward results go back to the
 * render thread.
 */
package com.meltetra.pigpinpuzzle;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import helpers.AdTimer;
import helpers.NotificationHelper;
import helpers.VersionHelper;
import helpers.WindowHelper;

import platform.PlatformServices;

import screens.AbstractScreen;

import core.AnalyticsParam;
import core.GameContext;

public class AndroidLauncher extends AndroidApplication implements PlatformServices
{
	// Registro de eventos de analytics
    private FirebaseAnalytics analytics;
    
    // Controle de exibicao de anuncios
    private static AdTimer adTimer;
    /**
     * Created and sized once in onCreate; it stays empty and hidden until showBanner requests an
     * ad and makes it visible.
     */
    private AdView bannerAd;
    /**
     * Same FrameLayout that holds the game view, so the banner added to it is drawn over the game
     * at the bottom edge.
     */
    private FrameLayout adContainer;
    /**
     * Null whenever no interstitial is ready; set by the load callback and cleared on dismissal,
     * failure to show or failure to load.
     */
    private InterstitialAd interstitialAd;
    /**
     * Follows the same null-means-not-ready rule as interstitialAd, and each successful load also
     * sets GameContext.rewardAvailable to true.
     */
    private RewardedAd rewardedAd;
    
    // Identificadores de acao pendente
    public int pendingAction = 0;
    
    public boolean firstLaunch = true;
    
    // Identificador Ad Unit da aplicacao
    private final String pacerAdUnitId = "YOUR_PACER_AD_UNIT_ID"; 
    /**
     * The banner id is set on bannerAd once in onCreate, while the interstitial and rewarded ids
     * are passed again on every reload.
     */
    private final String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID"; 
    private final String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"; 
    private final String rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    
    // Controle de eventos
    public boolean rewardedFailed = false;
    /**
     * Returned as is by getStage; this class only gives it its start value of 1.
     */
    public int stage = 1;
    
    // Controle de notificacoes
    private NotificationManager notificationManager;
    /**
     * Id of the channel registered by createNotificationChannel on Android 8.0 and later.
     */
    public static String notificationChannelId = "NotificationApp";
    /**
     * notifyEnabled, repeatEnabled and uniqueIdEnabled are copied into the extras of each
     * scheduled notification intent, and uniqueIdEnabled also decides whether the notification id
     * comes from the clock or is 0.
     */
    private boolean notifyEnabled = true, repeatEnabled = true, uniqueIdEnabled = true, rewardPending = false;
    private boolean bannerVisible = false;
    
    /**
     * Metodo inicializador do app
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
    	// Mapeia e configura a tela
    	FrameLayout layout = new FrameLayout(this);
        // The root layout fills the window in both directions.
        FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Window features must be requested before setContentView, which comes further down;
        // requesting one afterwards makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // On Android 9 and later the layout may extend past screen limits and into a display
        // cutout on the short edges, so the game covers notched screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
	    {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
	    		WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	    	
			WindowHelper.setCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
	    }
	    
	    // FLAG_FORCE_NOT_FULLSCREEN would override the FLAG_FULLSCREEN set above, so it is cleared
	    // explicitly.
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
	    // Define configuracoes da aplicacao
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Immersive mode hides the navigation bar as well as the status bar; the accelerometer and
        // compass sensors are left disabled.
        config.useImmersiveMode = true;
        config.useAccelerometer = false;
        config.useCompass = false;
        // The libGDX view runs a GameContext built with this activity, and it is added first so
        // that later children of the layout draw above it.
        layout.addView(initializeForView(new GameContext(this), config));
        // The root layout doubles as the ad container, which is what puts the banner in the same
        // FrameLayout as the game.
        adContainer = layout;
        setContentView(layout, params); 
                
        // Obtem o tamanho do banner e o adiciona ao objeto de anuncio
    	bannerAd = new AdView(this); 
    	// The banner spans the full width, wraps its height and is pinned to bottom center.
    	FrameLayout.LayoutParams adParams =
    	        new FrameLayout.LayoutParams(
    	        		FrameLayout.LayoutParams.MATCH_PARENT, 
    	        		FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    	adContainer.addView(bannerAd, adParams);
    	bannerAd.setAdUnitId(bannerAdUnitId);
    	// Unit id and adaptive size are both set here, before showBanner first calls loadAd, which
    	// needs them in place.
    	AdSize adSize = getAdSize();
    	bannerAd.setAdSize(adSize);
    	
    	// Inicia analytics
        analytics = FirebaseAnalytics.getInstance(this);
        
        // Controle do timer de anuncios
        adTimer = new AdTimer(this, pacerAdUnitId);
        // adTimer is created before this call, so it already exists when the completion callback
        // resets it after starting the two preloads.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            	loadInterstitial();
            	loadRewardedAd();
	            initAdTimer();
            }
        });
    }
    
    /**
     * Evento de encerramento da aplicacao
     */
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    }
    
    /**
     * Evento de pausa do aplicativo
     */
    @Override
    public void onPause() 
    {
        super.onPause();
        // IronSource is told of each pause here and of each resume in onResume; these lifecycle
        // calls are the only IronSource use in this class.
        IronSource.onPause(this);
    }

    /**
     * Evento de retorno do aplicativo a execucao
     */
    @Override
    protected void onResume() 
    {
        super.onResume();
        
        // Atualizacao do ticker do timer de anuncios 
        // pendingAction 2 is set just before a full-screen ad shows. The resume that follows
        // closing the ad only downgrades it to 1; the next resume after that runs a timer cycle.
        if (pendingAction == 1)
        	 runAdTimerCycle ();
        else if (pendingAction == 2)
            setPendingAction(1);     
        
        IronSource.onResume(this);
    }
    
    // Info: Auxiliares
    // Info: Veriquica se atualizacao do timer devera ser realizada
    public void runAdTimerCycle ()
    {
    	// Posted to the UI thread; when isDue(0.01f) reports the timer due, it ticks and records a
    	// shown ad, and any exception from the timer is caught so a resume cannot crash on it.
    	AndroidLauncher.this.runOnUiThread(new Runnable() 
    	{ 
	        @Override 
	        public void run() 
	        {
	        	try
	        	{
	        		if (adTimer.isDue(0.01f))
	        		{
	        			adTimer.onTick();
	        			adTimer.onAdShown();
	        		}
	        	}
	        	catch (Exception ex)
	        	{
	        	}
	        }
    	});
    }
    
    // Evento: Atualiza o identificador da acao pendente
    @Override
    public void setPendingAction(int id) 
    {
        // Read by onResume: 2 marks a full-screen ad about to show, 1 makes each following resume
        // run a timer cycle, and 0 (the start value) does neither.
        pendingAction = id;
    }
    
    // Info: Inicializa controle de eventos do timer
    private void initAdTimer ()
    {
    	// Called once, from the Mobile Ads initialization callback, after both preloads have been
    	// started.
    	adTimer.reset();
    }
    
    // Info: Carrega interstitial
    private void loadInterstitial()
    {
    	// Each call starts a fresh load with an empty request; nothing prevents two loads from
    	// running at once, and whichever succeeds last fills interstitialAd.
    	InterstitialAd.load(this, interstitialAdUnitId, new AdRequest.Builder().build()
    		, new InterstitialAdLoadCallback() 
    		{
    	        @Override
    	        public void onAdLoaded(InterstitialAd ad) 
    	        {
    	            // The full-screen callback is attached before the ad is stored, so every
    	            // interstitial that can be shown already clears the field when it ends.
    	            ad.setFullScreenContentCallback(new FullScreenContentCallback() 
    	            {
    	                @Override
    	                public void onAdDismissedFullScreenContent() 
    	                {
    	                	// Destroi objeto e recria
    	                    interstitialAd = null;
    	                    // Reloading right after dismissal keeps one interstitial ready for the
    	                    // next showInterstitial call.
    	                    loadInterstitial();
    	                }

    	                @Override
    	                public void onAdFailedToShowFullScreenContent(AdError adError) 
    	                {
    	                    // A failed show clears the ad without reloading; the next
    	                    // showInterstitial that finds null while the timer is due starts the
    	                    // load.
    	                    interstitialAd = null;
    	                }

    	                @Override
    	                public void onAdShowedFullScreenContent() 
    	                {
    	                }
    	            });

    	            interstitialAd = ad;
    	        }

    	        @Override
    	        public void onAdFailedToLoad(LoadAdError loadAdError) 
    	        {
    	            // On load failure the field stays null and no retry is scheduled here;
    	            // showInterstitial retries when it next finds null.
    	            interstitialAd = null;
    	        }
    	    });
    }
    
    // Evento: De abertura do website do desenvolvedor
    @Override
    public void openWebsite()
    {  
       // A missing browser raises ActivityNotFoundException, which is caught, so the call then
       // does nothing.
       AndroidLauncher.this.runOnUiThread(new Runnable() 
       { 
           @Override 
           public void run() 
           {
               try
               {
            	   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/index.html"))); 
               } 
               catch (ActivityNotFoundException anfe)
               {
               }
           }
       });
    }
    
    // Evento: Exibe/Oculta banner  
    @Override
    public void showBanner(boolean visible)
    {
    	// GameContext's "isremovedads" value must be 0 for ads to run; any other value makes the
    	// whole call a no-op, including the hide branch.
    	if(GameContext.getInstance().getInt("isremovedads") == 0)
    	{
    		if (visible)
    		{
    			AndroidLauncher.this.runOnUiThread(new Runnable() 
    			{ 
	                @Override 
	                public void run() 
	                {
			        	// Every call with visible true issues a new banner request on the same
			        	// AdView and shows it; the listener's handlers do nothing.
			        	AdRequest adRequest = new AdRequest.Builder().build();
			        	bannerAd.loadAd(adRequest); 
			        	bannerAd.setVisibility(View.VISIBLE);
			        	bannerAd.setAdListener(new AdListener() 
			        	{
			        	    @Override
			        		public void onAdLoaded() 
			        	    {
			        	        // Code to be executed when an ad finishes loading.
			        	    }

			        	    @Override
			        	    public void onAdFailedToLoad(LoadAdError adError) 
			        	    {
			        	        // Code to be executed when an ad request fails.
			        	    }

			        	    @Override
			        	    public void onAdOpened() 
			        	    {
			        	        // Code to be executed when an ad opens an overlay that
			        	        // covers the screen.
			        	    }

			        	    @Override
			        	    public void onAdImpression() 
			        	    {
			        	        // Code to be executed when an impression is recorded
			        	        // for an ad.
			        	    }

			        	    @Override
			        	    public void onAdClicked() 
			        	    {
			        	        // Code to be executed when a click is recorded.
			        	    }

			        	    @Override
			        	    public void onAdClosed() 
			        	    {
			        	        // Code to be executed when the user exits the ad.
			        	    }
			        	});
	                }
	        	}); 
        	}
    		else
    		{
        		// Hiding only sets the view to GONE, so the banner keeps its loaded ad until the
        		// next show requests another.
        		hideBanner();
    		}
    	}
    }
    
    // Info: Oculta banner
    private void hideBanner()
    {
    	AndroidLauncher.this.runOnUiThread(new Runnable() 
        { 
            @Override 
            public void run() 
            {
        		// Guards against being called before onCreate has created the banner.
        		if (bannerAd != null)
        		{
        			bannerAd.setVisibility(View.GONE); 
        		}
            }
        });
    }
    
    // Info: Obtem o tamanha do banner
    private AdSize getAdSize()
    {
        // Width in dp is width in pixels divided by density, truncated: 1080 px at density 2.75
        // gives 392.7, cast to 392, and that width yields an anchored adaptive size for the
        // current orientation.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // Evento: Realiza log de eventos registrados
    @Override
    public void logEvent(String name, ArrayList params) 
    {
        // Any exception, such as an element that is not an AnalyticsParam or a null value string,
        // is caught and the whole event is dropped.
        try
        {
	        Bundle bundle = new Bundle();
	        Iterator itr = params.iterator(); 
	        while (itr.hasNext()) { 
	        	AnalyticsParam param = (AnalyticsParam) itr.next(); 
	        	// An empty value string means no text, and a negative number means no integer:
	        	// value "easy" with number -1 adds only the string, value "" with number 5 adds
	        	// only the int.
	        	if (!param.value.isEmpty())
	        	{
	        		bundle.putString(param.key, param.value);
	        	}
	        	
	        	// When both are present, putInt runs second on the same key and replaces the
	        	// string in the Bundle.
	        	if (param.number >= 0)
	        	{
	        		bundle.putInt(param.key, param.number);
	        	}
	        }
	        
	        analytics.logEvent(name, bundle);
        }
        catch (Exception ex)
        {
        }
    }
    
    // Evento: Exibe interstitial
    @Override
    public void showInterstitial() 
    {
    	if(GameContext.getInstance().getInt("isremovedads") == 0)
    	{
    		AndroidLauncher.this.runOnUiThread(new Runnable()
    		{
    			@Override
    			public void run() 
    			{
	    			try
	    			{
		    	        // The interstitial shows only when the timer is due; if due but none is
		    	        // loaded, a load starts and nothing is shown this time, and if not due,
		    	        // nothing happens.
		    	        if (adTimer.isDue(0.01f))
		    	        {
		    		        if (interstitialAd != null) 
		    		        {
		    		            // Set before show, so the resume that follows the ad only
		    		            // downgrades it to 1 instead of running a timer cycle right away.
		    		            setPendingAction(2);
		    		            interstitialAd.show(AndroidLauncher.this);
		    		            // The timer records the ad as soon as show is called, not when the
		    		            // ad actually appears.
		    		            adTimer.onAdShown();
		    		        } 
		    		        else 
		    		        {
		    		            loadInterstitial();
		    		        }
		    	        }
	    			}
	    			catch (Exception ex)
	    			{
	    			}
    			}
    		});
    	}
    }
    
    // Evento: Abre menu de compartilhamento
    @Override
    public void shareGame() 
    {
        // Builds a plain-text ACTION_SEND intent with a store link made from this app's package
        // name and opens it through the system chooser.
        AndroidLauncher.this.runOnUiThread(new Runnable() 
        { 
            @Override 
            public void run() 
            {
                String packageName = getPackageName();

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,"I love this game: https://play.google.com/store/apps/details?id="+ packageName);
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
	    }); 
    }
    
    // Evento: Ativa alarme de notificacao
    @Override
    public void scheduleNotifications()
    {
		try
		{
			// The channel has to exist before notifications can be posted on Android 8.0 and
			// later, so it is created before the alarm is set; any failure in either step is
			// caught.
			createNotificationChannel();
			// One day, for both the first delay and the repeat.
			scheduleNotification(this, AlarmManager.INTERVAL_DAY, "Pigs need your help!!!", "Can you help them with your skills");
		}
		catch (Exception ex)
		{
		}
    }
    
    // Info: Cria canal de notificacao caso necessário (Somente para dispositivos >= 8.0)
    private void createNotificationChannel()
    {
    	// Registering an existing channel id again does not create a second channel, so calling
    	// this on each scheduling is harmless.
    	notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
        	VersionHelper.check();
            CharSequence name = "channel_studio_pigpuzzle";
            String description = "channel_description_studio_pigpuzzle";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = NotificationHelper.createChannel(notificationChannelId, name, importance);
            channel.setDescription(description);

            notificationManager.createNotificationChannel(channel);
        }
    }
    
    // Info: Programa notificacao
    public void scheduleNotification(Context ctx, long delay, String title, String message) {
		try
		{
	    	// With uniqueIdEnabled, the id is seconds since the epoch mod Integer.MAX_VALUE:
	    	// 2,500,000,000 s minus 2,147,483,647 gives 352,516,353; otherwise it is 0.
	    	int notificationId = uniqueIdEnabled ? (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE) : 0;
	        // initialize a pending intent to raised on notification is shown  
			Intent intent = new Intent(ctx, EtyNotificationPublisher.class);
			intent.putExtra(EtyNotificationPublisher.NOTIFICATION_ID, notificationId);
			intent.putExtra(EtyNotificationPublisher.REPEAT, repeatEnabled);
			intent.putExtra(EtyNotificationPublisher.UNIQUE_ID, uniqueIdEnabled);
			intent.putExtra(EtyNotificationPublisher.NOTIFY, notifyEnabled);
			intent.putExtra(EtyNotificationPublisher.MESSAGE, message);
			intent.putExtra(EtyNotificationPublisher.TITLE, title);
			// The id doubles as the request code, so with FLAG_CANCEL_CURRENT a later schedule
			// with the same id (always, when it is 0) replaces the earlier pending intent;
			// FLAG_IMMUTABLE is required when targeting Android 12 and later.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
	
			// elapsedRealtime counts from boot including sleep, matching ELAPSED_REALTIME_WAKEUP;
			// delay moves only the first alarm, while the repeat is fixed at INTERVAL_DAY.
			long futureInMillis = SystemClock.elapsedRealtime() + delay;
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, AlarmManager.INTERVAL_DAY, pendingIntent); 
		}
		catch (Exception ex)
		{
			
		}
    }
    
    // Evento: Exibe anuncio premiado
    @Override
    public void showRewardedAd()
    {
    	// Unlike showInterstitial, this path checks neither the removed-ads flag nor the timer;
    	// only whether a rewarded ad is loaded.
    	try
    	{
	    	if (rewardedAd != null) 
	        {
	            // Same role as in showInterstitial: the resume after the ad closes downgrades 2 to
	            // 1 instead of running a timer cycle.
	            setPendingAction(2);
	            AndroidLauncher.this.runOnUiThread(new Runnable() 
        		{
        			@Override
        			public void run() 
        			{
	        			try
		    			{
		            		rewardedAd.show(AndroidLauncher.this, new OnUserEarnedRewardListener() 
		            		{
		            		    @Override
		            		    public void onUserEarnedReward(RewardItem rewardItem) 
		            		    {
		            		    	// Cleared when the reward is earned; the next successful load
		            		    	// in loadRewardedAd sets it back to true.
		            		    	GameContext.getInstance().rewardAvailable = false;
		            		    	// The screens live on the render thread: the reward reaches them there.
		            		    	AndroidLauncher.this.postRunnable(new Runnable() 
		            		    	{
			            		    	@Override
			            		    	public void run() 
			            		    	{
				            		    	try
				            		    	{
				            		    		// For screen ids 1, 2 or 3 with a pending reward,
				            		    		// the current screen is disposed and shown again to
				            		    		// rebuild it; other ids are left as they are.
				            		    		if (GameContext.getInstance().currentScreen.screenId == 3 && GameContext.getInstance().pendingReward)
						            			{
				            		    			final AbstractScreen currentScreen = GameContext.getInstance().currentScreen;
				            		    			currentScreen.dispose();
				            		    			currentScreen.show();
						            			}
				            		    		else if (GameContext.getInstance().currentScreen.screenId == 1 && GameContext.getInstance().pendingReward)
				            		    		{
				            		    			final AbstractScreen currentScreen = GameContext.getInstance().currentScreen;
				            		    			currentScreen.dispose();
				            		    			currentScreen.show();
				            		    		}
				            		    		else if (GameContext.getInstance().currentScreen.screenId == 2 && GameContext.getInstance().pendingReward)
				            		    		{
				            		    			final AbstractScreen currentScreen = GameContext.getInstance().currentScreen;
				            		    			currentScreen.dispose();
				            		    			currentScreen.show();
				            		    		}
		            		    		
					            				// pendingReward is cleared whether or not a screen
					            				// was rebuilt, unless an exception, such as a null
					            				// current screen, is thrown first.
					            				GameContext.getInstance().pendingReward = false;
				            		    	}
				            		    	catch (Exception ex)
				            		    	{
		            		    		
				            		    	}
			            		    	}
		            		    	});
		            		    }
		            		});
		    			}
		    			catch (Exception ex)
		    			{
		    			}
        			}
    			});
	            
	            // Runs on the calling thread right after the show is posted, so the timer records
	            // the ad before the UI thread has displayed it.
	            adTimer.onAdShown();
	        } 
	        else 
	        {
	            // With no ad loaded the player sees nothing on this call; only a new load is
	            // started.
	            loadRewardedAd();
	        }
    	}
    	catch (Exception ex)
    	{
    	}
    }
    
    // Evento: Solicita avaliacao do jogo
    @Override
    public void rateGame() 
    {
        AndroidLauncher.this.runOnUiThread(new Runnable() 
        { 
            @Override 
            public void run() 
            {
                String packageName = getPackageName();
                try
                {
                	// The market scheme opens the store app; if no app handles it, the catch below
                	// opens the same listing through an https web link.
                	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                }
                catch (ActivityNotFoundException anfe)
                {
                	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
    }
    
    // Evento: Retorna o estagio atual do jogo
    @Override
    public int getStage() 
    {
        return stage;
    }
    
    // Info: Carrega anuncio premiado
    public void loadRewardedAd() 
    {	
		// Each call starts a new load with an empty request; success stores the ad, marks a reward
		// available and attaches the full-screen callback.
		AdRequest adRequest = new AdRequest.Builder().build();

		RewardedAd.load(this, rewardedAdUnitId, adRequest, new RewardedAdLoadCallback() 
		{
			@Override
			public void onAdLoaded(RewardedAd ad) 
			{
		        rewardedAd = ad;
		        GameContext.getInstance().rewardAvailable = true;
		        
		        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() 
		        {
		            @Override
		            public void onAdClicked() 
		            {
		                // Called when a click is recorded for an ad.
		            }

		            @Override
		            public void onAdDismissedFullScreenContent() 
		            {
		                // Called when ad is dismissed.
		                // Set the ad reference to null so you don't show the ad a second time.
		                rewardedAd = null;
		                // Reloading after dismissal keeps a rewarded ad ready and sets
		                // rewardAvailable again once the load succeeds.
		                loadRewardedAd();

		            }

		            @Override
		            public void onAdFailedToShowFullScreenContent(AdError adError) 
		            {
		                // Called when ad fails to show.
		                rewardedAd = null;
		                // A failed show clears the ad and sets rewardedFailed without reloading;
		                // showRewardedAd reloads when it next finds null.
		                rewardedFailed = true;
		            }

		            @Override
		            public void onAdImpression() 
		            {
		                // Called when an impression is recorded for an ad.
		            }

		            @Override
		            public void onAdShowedFullScreenContent() 
		            {
		            	// A successful show clears any earlier failure flag.
		            	rewardedFailed = false;
		            }
		        });
			}
			
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) 
			{				
				 rewardedAd = null;
				 // Load failure is reported to the game through GameContext.adFailed; no retry is
				 // scheduled here.
				 GameContext.getInstance().adFailed = true;
			}
		});
    }
}
