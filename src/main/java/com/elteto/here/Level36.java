/*
 * Runs one word-finding puzzle screen. Seventeen letters are shuffled onto numbered text views,
 * and the player drags a finger across the black background to turn h, e, r and e white in any
 * order without touching any other letter. The background listener shows a glow under the finger
 * and forwards move events to whichever letter lies beneath it. Each letter's listener updates the
 * shared done flags and cancel, then schedules Promote on success or a fresh copy of this screen
 * on failure. Hints cycle through three texts behind an ad whose load outcome is kept in load, and
 * the hint counter travels in the launching intent so it survives restarts.
 */
package com.elteto.here;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Random;

public class Level36 extends AppCompatActivity implements RewardedVideoAdListener {
	RelativeLayout bgLayout = null;
	private float xCoOrdinate;
	private float yCoOrdinate;
	/**
	 * The 17 letters dealt onto the board. It holds h, r and two e's, so the target word can
	 * always be formed, and its 13 other letters are the ones that fail the round.
	 */
	String str = "ndyzctokliserameh";
	String prev = "";
	SharedPreferences details;
	SharedPreferences.Editor editor;
	/**
	 * Letters are read from indices 1 to 17 only, so this array must hold 18 entries with the 17
	 * letters from index 1 on; index 0, the leading space, is never shown or shuffled.
	 */
	String[] ary = (" " + str).split("");
	int musictoggle;
	/**
	 * trans is 1 while this screen is handing over to another screen of the app, so onPause leaves
	 * the music playing; onResume sets it back to 0.
	 */
	int trans = 0;
	/**
	 * One flag per target letter, each set to 1 when its letter turns white. donee1 takes the
	 * first e touched and donee2 the second.
	 */
	int doneh = 0;
	int donee1 = 0;
	int doner = 0;
	int donee2 = 0;
	/**
	 * 0 while the round is live, -1 after a wrong letter and 1 after success. Letters react only
	 * while it is 0.
	 */
	int cancel = 0;
	/**
	 * Which of the three hint texts opens next, cycling 1, 2, 3, 1. onCreate overwrites it from
	 * the launching intent.
	 */
	int hint = 1;
	/**
	 * Set to 1 when a rewarded video pays out, so the close callback opens a hint; it is reset to
	 * 0 after every close.
	 */
	int reward = 0;
	/**
	 * Ad readiness: 7 while waiting for a load result, 1 loaded, 0 failed with a network present,
	 * -1 no network. Hint branches on these values.
	 */
	int load = 7;
	/**
	 * These guards drop repeated taps while a button's delayed action is pending.
	 */
	int backPressed = 0;
	int restartPressed = 0;
	int hintPressed = 0;
	int buttonSound = 0;
	int soundtoggle;
	/**
	 * Created in onResume and released in onPause, so the buttons' play calls rely on onResume
	 * having run.
	 */
	SoundPool sp = null;
	private RewardedVideoAd mRewardedVideoAd;
	private InterstitialAd interstitialAd;
	String hint1 = "Move your finger across the screen and search for the required alphabets";
	String hint2 = "Move your finger over the letters 'h' 'e' 'r' 'e' to turn them white. Moving finger over the other " +
			"letters will reset the progress";
	String hint3 = "Make h-e-r-e turn white without touching the other letters. Order of the letters (h, e, r, e) does" +
			" not matter";
	/**
	 * Size of the glow image, measured once after layout. Both stay 0 until that measurement runs.
	 */
	private float h = 0, w = 0;

	/**
	 * Chartboost rewarded-video callbacks, writing to the same load and reward fields as the other
	 * ad listeners.
	 */
	private ChartboostDelegate YourDelegateObject = new ChartboostDelegate() {
		@Override
		public void didCacheRewardedVideo(String s) {
			Log.i("chartboost", "cache");
			load = 1;
		}

		@Override
		public void didFailToLoadRewardedVideo(String s, CBError.CBImpressionError e) {
			Log.i("chartboost", "fail " + e);
			// Error names that mean no connection map to -1, so Hint asks the player to check the
			// internet. Any other failure maps to 0.
			if (e.toString().equals("ASSETS_DOWNLOAD_FAILURE") || e.toString().equals("INTERNET_UNAVAILABLE_AT_SHOW") ||
					e.toString().equals("INTERNET_UNAVAILABLE")) {
				load = -1;
			} else {
				load = 0;
			}
		}

		@Override
		public void didDismissRewardedVideo(String s) {
			Log.i("chartboost", "dismiss");
		}

		@Override
		public void didCloseRewardedVideo(String s) {
			Log.i("chartboost", "close");
			// A hint opens only if the video reached completion before closing, and hint advances
			// in the same 1, 2, 3 cycle as Hint.
			if (reward == 1) {
				Intent showHint = new Intent(getApplicationContext(), Hint.class);
				if (hint == 1) {
					showHint.putExtra("hint", hint1);
					hint++;
				} else if (hint == 2) {
					showHint.putExtra("hint", hint2);
					hint++;
				} else if (hint == 3) {
					showHint.putExtra("hint", hint3);
					hint = 1;
				}
				startActivity(showHint);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			reward = 0;
			load = 7;
		}

		@Override
		public void didClickRewardedVideo(String s) {
			Log.i("chartboost", "click");
		}

		@Override
		public void didCompleteRewardedVideo(String s, int i) {
			reward = 1;
			Log.i("chartboost", "rewarded");
		}

		@Override
		public void willDisplayVideo(String s) {
			Log.i("chartboost", "display");
		}

		@Override
		public void didDisplayRewardedVideo(String s) {

		}

		@Override
		public boolean shouldDisplayRewardedVideo(String s) {
			return true;
		}
	};

	private boolean mIsBound = false;
	private MusicService mServ;
	/**
	 * Holds the bound music service so the lifecycle methods can pause, resume and stop its music.
	 * mServ stays null until the connection arrives.
	 */
	private ServiceConnection Scon = new ServiceConnection() {

		public void onServiceConnected(ComponentName name, IBinder
				binder) {
			mServ = ((MusicService.ServiceBinder) binder).getService();
		}

		public void onServiceDisconnected(ComponentName name) {
			mServ = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level36);
		bgLayout = findViewById(R.id.bgLayout);
		bgLayout.setBackgroundColor(Color.rgb(0,0,0));

		details = getSharedPreferences("details", MODE_PRIVATE);
		editor = details.edit();
		// Records this level as the current one each time the screen is created.
		editor.putInt("currentLevel", 36).apply();
		musictoggle = details.getInt("music", 1);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/GeosansLight.ttf");
		TextView levelname = findViewById(R.id.level);
		levelname.setTypeface(font);

		// After 17 seconds the hint button starts blinking. With 21 repeats in reverse mode there
		// are 22 passes of 800 ms, about 17.6 seconds, and the even count ends it fully opaque.
		Handler handler = new Handler(getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Button btn = findViewById(R.id.hintbutton);
				AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
				anim.setDuration(800);
				anim.setInterpolator(new LinearInterpolator());
				anim.setRepeatCount(21);
				anim.setRepeatMode(Animation.REVERSE);
				btn.startAnimation(anim);
			}
		}, 17000);

		doBindService();
		Intent music = new Intent();
		music.setClass(this, MusicService.class);
		if (musictoggle == 1) {
			startService(music);
		}
		soundtoggle = details.getInt("sound", 1);
		// Restarts pass the hint counter in this extra; a fresh launch starts at the first hint.
		hint = getIntent().getIntExtra("hint", 1);

		final ImageView light = findViewById(R.id.plight);
		// Runs after layout so the glow's real size can be read. The glow is then hidden until a
		// finger goes down.
		light.post(new Runnable() {
			@Override
			public void run() {
				h = light.getHeight();
				w = light.getWidth();
				light.setVisibility(View.GONE);
			}
		});

		// Shuffles entries 1 to 17 in place. nextInt(i) + 1 picks from 1 to i, so for i = 17 any
		// of the 17 letters can land last, and index 0 never moves.
		Random rand = new Random();
		for (int i = ary.length-1; i > 0; i--)
		{
			int index = rand.nextInt(i-1 + 1) + 1;
			String a = ary[index];
			ary[index] = ary[i];
			ary[i] = a;
		}
		
		// Views name1 to name17 are looked up by resource name, so the layout must define all 17
		// ids. Each view shows the shuffled letter with the same index.
		for (int i = 1; i <= 17; i++) {
			final TextView txt = findViewById(getResources().getIdentifier("name" + i, "id", getPackageName()));
			txt.setText(ary[i]);
			txt.setTypeface(font);
			final int finalI = i;
			txt.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touches count only while a target letter is still missing and the round has
					// neither failed nor been won.
					if ((doneh == 0 || donee1 == 0 || doner == 0 || donee2 == 0) && cancel == 0) {
						// Touching h or r again only repaints it white, since its flag is already
						// set.
						if (ary[finalI].equals("h")) {
							doneh = 1;
							txt.setTextColor(Color.parseColor("#FFFFFF"));
						} else if (ary[finalI].equals("e") && donee1 != 1) {
							donee1 = 1;
							txt.setTextColor(Color.parseColor("#FFFFFF"));
						} else if (ary[finalI].equals("r")) {
							doner = 1;
							txt.setTextColor(Color.parseColor("#FFFFFF"));
						} else if (ary[finalI].equals("e") && txt.getCurrentTextColor() != Color.WHITE) {
							donee2 = 1;
							txt.setTextColor(Color.parseColor("#FFFFFF"));
						} else if (cancel == 0 && !ary[finalI].equals("h") && !ary[finalI].equals("r") && !ary[finalI].equals("e")) {
							Log.i("TouchChild: ", "true");
							cancel = -1;
							txt.setTextColor(Color.parseColor("#F44336"));
							Animation shake = AnimationUtils.loadAnimation(Level36.this, R.anim.shakeshake);
							txt.startAnimation(shake);
							light.setVisibility(View.GONE);
							Handler restart = new Handler(getMainLooper());
							restart.postDelayed(new Runnable() {
								@Override
								public void run() {
									trans = 1;
									Intent recreate = new Intent(Level36.this, Level36.class);
									recreate.putExtra("hint", hint);
									startActivity(recreate);
									overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
								}
							}, 600);
						}
					}
					// This runs once, on the touch that completes the round: cancel then turns 1, so
					// later touches post no second Promote.
					if (doneh == 1 && donee1 == 1 && doner == 1 && donee2 == 1 && cancel == 0) {
						cancel = 1;
						light.setVisibility(View.GONE);
						Handler promote = new Handler(getMainLooper());
						promote.postDelayed(new Runnable() {
							@Override
							public void run() {
								Promote();
							}
						}, 700);
					}
					Log.i("donee1", txt.getCurrentTextColor() + " " + doneh + " " + donee1 + " " + doner + " " + donee2);
					return true;
				}
			});
		}

		// A touch that starts on the background stays with the background. This listener therefore
		// moves the glow itself and hands each move to the letter under the finger.
		bgLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						// Centres the glow horizontally on the finger and a little above centre
						// vertically (h / 1.9), then keeps the glow-to-finger offset for moves.
						light.setVisibility(View.VISIBLE);
						light.setX(motionEvent.getRawX()- w/2);
						light.setY(motionEvent.getRawY()-h/1.9f);
						xCoOrdinate = light.getX() - motionEvent.getRawX();
						yCoOrdinate = light.getY() - motionEvent.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						// Hit-tests every child against the finger. getX and getY are relative to
						// this layout, the same coordinates as the child bounds.
						RelativeLayout l = (RelativeLayout)view;
						final int count = l.getChildCount();
						int[] location = new int[2];
						location[0] = (int)motionEvent.getX();
						location[1] = (int)motionEvent.getY();
						for(int i = 0; i < count; i++)
						{
							View v = l.getChildAt(i);

							Rect r = new Rect(v.getLeft(),
									v.getTop(),
									v.getRight(),
									v.getBottom());

							if(r.contains(location[0], location[1]))
							{
								// The letter receives the same move event, so its own listener
								// applies the round rules.
								v.dispatchTouchEvent(motionEvent);
							}
						}
						light.animate()
								.x(motionEvent.getRawX() + xCoOrdinate)
								.y(motionEvent.getRawY() + yCoOrdinate)
								.setDuration(0)
								.start();
						// After this step the glow sits centred on the finger.
						light.setX(motionEvent.getRawX()-light.getWidth()/2);
						light.setY(motionEvent.getRawY()-light.getHeight()/2);
						break;
					case MotionEvent.ACTION_UP:
						light.setVisibility(View.GONE);
						break;
					// Other actions are reported as not handled, and the glow stays where it was.
					default:
						return false;
				}
				return true;
			}
		});

		// Register a test device with the Audience Network SDK
		AdSettings.addTestDevice("TEST_DEVICE_ID_HASH");
		// Instantiate an InterstitialAd object
		interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fan_placement_id));
		// Load a new advertisement
		interstitialAd.loadAd();
		// Facebook Audience Network interstitial that gates hints. Its callbacks set load, and
		// dismissing it opens the hint.
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial ad displayed callback
				Log.i("FAN", "display " + ad);
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback
				Log.i("FAN", "dismiss " + ad);
				// The next ad starts loading before the hint opens, so a later hint press can show
				// an ad again. load returns to 7 before the load starts, so its report is kept.
				load = 7;
				interstitialAd.loadAd();
				// Opens the hint 150 ms after the dismissal, advancing hint in the same 1, 2, 3
				// cycle as Hint.
				Handler handler = new Handler(getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent showHint = new Intent(getApplicationContext(), Hint.class);
						if (hint == 1) {
							showHint.putExtra("hint", hint1);
							hint++;
						} else if (hint == 2) {
							showHint.putExtra("hint", hint2);
							hint++;
						} else if (hint == 3) {
							showHint.putExtra("hint", hint3);
							hint = 1;
						}
						startActivity(showHint);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
				},150);
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Interstitial ad failed to load
				ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				// The error alone doesn't set the state. With an active or connecting network,
				// load becomes 0 and Hint shows the hint without an ad; otherwise it becomes -1
				// and Hint asks for a connection.
				NetworkInfo netInfo = null;
				if (cm != null) {
					netInfo = cm.getActiveNetworkInfo();
				}
				if (netInfo != null && netInfo.isConnectedOrConnecting()) {
					load = 0;
				} else {
					load = -1;
				}
				Log.i("FAN", "error " + ad + " " + adError + " " + load);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				Log.i("FAN", "loaded " + ad);
				load = 1;
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.i("FAN", "clicked " + ad);
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.i("FAN", "impression " + ad);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Setting trans keeps the music playing across the move to the level list.
		trans = 1;
		Intent back = new Intent(Level36.this, Levels.class);
		startActivity(back);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses only when trans is 0, that is, when no in-app screen change was started.
		if (trans == 0) {
			if (mServ != null && musictoggle == 1) {
				mServ.pauseMusic();
			}
		}
		// The sound pool is released on every pause and rebuilt in onResume.
		if (sp != null) {
			sp.release();
			sp = null;
		}
		Chartboost.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		trans = 0;
		Chartboost.onResume(this);
		Chartboost.cacheInterstitial("GItem Store");
		View decorView = getWindow().getDecorView();
		// The immersive flag needs API 19 (KitKat), so older devices keep the default system bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		if (mServ != null && musictoggle == 1) {
			mServ.resumeMusic();
		}
		if (sp == null) {
			// Allows up to 5 simultaneous streams. buttonSound is the id the buttons pass to play.
			sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
			buttonSound = sp.load(this, R.raw.button, 1);
		}
	}

	/**
	 * mIsBound is set right after the bind request, so doUnbindService unbinds at most once.
	 */
	void doBindService() {
		bindService(new Intent(this, MusicService.class), Scon, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}

	/**
	 * Unbinding also stops the music when the service connection is live.
	 */
	void doUnbindService() {
		if (mIsBound) {
			unbindService(Scon);
			if (mServ != null) {
				mServ.stopMusic();
			}
			mIsBound = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Chartboost.onStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}

	@Override
	protected void onDestroy() {
		// Teardown unbinds, stops the music service and destroys the interstitial before the
		// superclass call.
		doUnbindService();
		Intent music = new Intent();
		music.setClass(this, MusicService.class);
		stopService(music);
		Chartboost.onDestroy(this);
		interstitialAd.destroy();
		super.onDestroy();
	}

	public void Back(View v) {
		// Plays the click, then leaves for the level list after 200 ms. The flag drops taps during
		// that delay.
		if (backPressed == 0) {
			backPressed = 1;
			if (soundtoggle == 1) {
				sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
			}
			Handler handler = new Handler(getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					trans = 1;
					Intent back = new Intent(Level36.this, Levels.class);
					startActivity(back);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					backPressed = 0;
				}
			}, 200);
		}
	}

	public void Restart(View v) {
		// restartPressed is never cleared here, so only the first press on this screen instance
		// takes effect; the new instance starts at 0.
		if (restartPressed == 0) {
			restartPressed = 1;
			if (soundtoggle == 1) {
				sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
			}
			Handler handler = new Handler(getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					trans = 1;
					Intent retry = new Intent(Level36.this, Level36.class);
					retry.putExtra("hint", hint);
					startActivity(retry);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}, 200);
		}
	}

	public void Hint(View v) {
		if (hintPressed == 0) {
			hintPressed = 1;
			if (soundtoggle == 1) {
				sp.play(buttonSound, 0.3f, 0.3f, 0, 0, 1);
			}
			// The ads preference (default 1) selects the ad path. With it off, the hint opens
			// directly.
			if (details.getInt("ads", 1) == 1) {
				// When loaded, the ad shows and the hint opens from onInterstitialDismissed. With
				// no network, a toast appears and a new load starts. When the load failed with a
				// network present, the hint opens at once and a new load starts. Any other value,
				// such as 7 while loading, shows nothing.
				if (load == 1) {
					Toast.makeText(Level36.this, "You will get hint " + hint + " after the ad", Toast.LENGTH_SHORT).show();
					interstitialAd.show();
				} else if (load == -1) {
					Toast.makeText(Level36.this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
					interstitialAd.loadAd();
				} else if (load == 0) {
					Intent showHint = new Intent(Level36.this, Hint.class);
					if (hint == 1) {
						showHint.putExtra("hint", hint1);
						hint++;
					} else if (hint == 2) {
						showHint.putExtra("hint", hint2);
						hint++;
					} else if (hint == 3) {
						showHint.putExtra("hint", hint3);
						hint = 1;
					}
					startActivity(showHint);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					load = 7;
					interstitialAd.loadAd();
				}
			} else {
				Intent showHint = new Intent(Level36.this, Hint.class);
				if (hint == 1) {
					showHint.putExtra("hint", hint1);
					hint++;
				} else if (hint == 2) {
					showHint.putExtra("hint", hint2);
					hint++;
				} else if (hint == 3) {
					showHint.putExtra("hint", hint3);
					hint = 1;
				}
				startActivity(showHint);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			// hintPressed clears 200 ms later, so taps in that window are dropped.
			final Handler unpressed = new Handler(getMainLooper());
			unpressed.postDelayed(new Runnable() {
				@Override
				public void run() {
					hintPressed = 0;
				}
			}, 200);
		}
	}

	public void Promote() {
		trans = 1;
		// unlocked defaults to 1 and is raised to 37 only when it is exactly 36, so replaying this
		// level never lowers a higher unlock.
		if (details.getInt("unlocked", 1) == 36) {
			editor.putInt("unlocked", 37).apply();
		}
		// Buffer receives the next level number as a string extra.
		Intent next = new Intent(Level36.this, Buffer.class).putExtra("level", "37");
		startActivity(next);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		if (mRewardedVideoAd.isLoaded()) {
			load = 1;
		}
	}
	@Override
	public void onRewardedVideoAdOpened() {

	}
	@Override
	public void onRewardedVideoStarted() {

	}
	/**
	 * Uses the same hint cycle as the other ad paths, then requests a new rewarded ad and returns
	 * the state to waiting.
	 */
	@Override
	public void onRewardedVideoAdClosed() {
		if (reward == 1) {
			Intent showHint = new Intent(Level36.this, Hint.class);
			if (hint == 1) {
				showHint.putExtra("hint", hint1);
				hint++;
			}
			else if (hint == 2) {
				showHint.putExtra("hint", hint2);
				hint++;
			}
			else if (hint == 3) {
				showHint.putExtra("hint", hint3);
				hint = 1;
			}
			startActivity(showHint);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		AdRequest adRequest = new AdRequest.Builder().build();
		mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id), adRequest);
		reward = 0;
		load = 7;
	}
	@Override
	public void onRewarded(RewardItem item) {
		reward = 1;
	}
	@Override
	public void onRewardedVideoAdLeftApplication() {

	}
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		// Internal errors and no fill map to 0, which gives a hint without an ad, and network
		// errors map to -1. Any other code, such as an invalid request, leaves load unchanged.
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			case AdRequest.ERROR_CODE_NO_FILL:
				load = 0;
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				load = -1;
				break;
		}
	}
	@Override
	public void onRewardedVideoCompleted() {

	}
}
