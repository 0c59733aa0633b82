/*
 * Works as the animated cover screen. onCreate builds and starts all animations at once: two sun
 * images scale up while cross-fading in opposite phase, Saturn grows and drifts left, ten stars
 * slide right, and the button panel fades in. The start button plays a sound, opens the hub
 * activity and finishes this one, and onDestroy releases the SoundPool.
 */
package com.briratia.solarsystemquiz;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Portada extends Activity {
	
	
	/** Varibles globales **/
	
	AnimationSet animSetSun, animSetSun2, animStars;
	ScaleAnimation scaleSun;
	AlphaAnimation alphaSun, alphaSun2, alphaRlBotones;
	
	ImageView ivSun, ivSun2, ivSaturn;
	Button btnIniciar;
	
	SoundPool sp;
	RelativeLayout rlBotones;
	
	int idAtari;
	
	ScaleAnimation scaleSaturn;
	TranslateAnimation translateSaturn;
	AnimationSet animSetSaturn;
	
	TranslateAnimation translateStars;
	ImageView ivStar;
	ImageView ivStar2;
	ImageView ivStar3;
	ImageView ivStar4;
	ImageView ivStar5;
	ImageView ivStar6;
	ImageView ivStar7;
	ImageView ivStar8;
	ImageView ivStar9;
	ImageView ivStar10;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portada);
		
		ivStar = findViewById(R.id.iv_star);
		ivStar2 = findViewById(R.id.iv_star2);
		ivStar3 = findViewById(R.id.iv_star3);
		ivStar4 = findViewById(R.id.iv_star4);
		ivStar5 = findViewById(R.id.iv_star5);
		ivStar6 = findViewById(R.id.iv_star6);
		ivStar7 = findViewById(R.id.iv_star7);
		ivStar8 = findViewById(R.id.iv_star8);
		ivStar9 = findViewById(R.id.iv_star9);
		ivStar10 = findViewById(R.id.iv_star10);
		
		
		ivSun = findViewById(R.id.iv_sun);
		ivSun2 = findViewById(R.id.iv_sun2);
		ivSaturn = findViewById(R.id.iv_saturn);
		rlBotones = findViewById(R.id.relative_layout_botones);
		btnIniciar = findViewById(R.id.btn_start);

		// Same sound setup as the hub: five streams, and the returned ID is used by play.
		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		idAtari = sp.load(getBaseContext(), R.raw.atari, 0);
		
		// Disables the system click so only the custom sound plays.
		btnIniciar.setSoundEffectsEnabled(false);
		
		
		// Grows from nothing to 80% size around the image centre over 6 s. This single instance is
		// added to both sun sets, so both suns scale in step.
		scaleSun = new ScaleAnimation(0f, 0.8f, 0f, 0.8f,
				ScaleAnimation.RELATIVE_TO_SELF, .5f,
				ScaleAnimation.RELATIVE_TO_SELF, .5f);

	
		scaleSun.setDuration(6000);
		scaleSun.setInterpolator(new AccelerateDecelerateInterpolator());


		// Fades from opaque to transparent and back every 1.5 s, forever, because REVERSE flips
		// the direction on each repeat.
		alphaSun = new AlphaAnimation(1.0f, 0.0f);
		alphaSun.setDuration(1500);
		alphaSun.setRepeatCount(AlphaAnimation.INFINITE);
		alphaSun.setRepeatMode(AlphaAnimation.REVERSE);

		
		// false lets each child keep its own interpolator rather than sharing the set's.
		animSetSun = new AnimationSet(false);

		animSetSun.addAnimation(scaleSun);
		animSetSun.addAnimation(alphaSun);
		
		animSetSun.setFillAfter(true);
		animSetSun.setStartTime(4000);

		// The inverse fade of alphaSun with the same timing, so when one sun image is bright the
		// other is dark.
		alphaSun2 = new AlphaAnimation(0.0f, 1.0f);
		alphaSun2.setDuration(1500);
		alphaSun2.setRepeatCount(AlphaAnimation.INFINITE);
		alphaSun2.setRepeatMode(AlphaAnimation.REVERSE);
		

		animSetSun2 = new AnimationSet(false);

		animSetSun2.addAnimation(scaleSun);
		animSetSun2.addAnimation(alphaSun2);
		animSetSun2.setFillAfter(true);
		animSetSun2.setStartTime(4000);

		
		// Saturn grows from half to three times its size around its centre over 5 s, accelerating.
		scaleSaturn = new ScaleAnimation (0.5f, 3.0f, 0.5f, 3.0f, 
				ScaleAnimation.RELATIVE_TO_SELF, .5f,
				ScaleAnimation.RELATIVE_TO_SELF, .5f);
			scaleSaturn.setInterpolator(new AccelerateInterpolator());
			scaleSaturn.setDuration(5000);
			
		// Moves left by twice Saturn's own width. It starts 1500 ms into the set and lasts 4 s, so
		// the image ends off its starting spot.
		translateSaturn = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -2f
				, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 
				0f);
			translateSaturn.setInterpolator(new AccelerateInterpolator(.8f));
			translateSaturn.setDuration(4000);
			translateSaturn.setStartOffset(1500);
			
			animSetSaturn = new AnimationSet(false);
			
			animSetSaturn.addAnimation(scaleSaturn);
			animSetSaturn.addAnimation(translateSaturn);
			// The whole Saturn set waits 500 ms, so the move actually begins at 2000 ms.
			animSetSaturn.setStartOffset(500);
			animSetSaturn.setFillAfter(true);
			
			// Absolute units: every star shifts 150 px right and stays there. One instance is
			// started on all ten stars.
			translateStars = new TranslateAnimation(0f, 150f, 0f, 0f);
			translateStars.setDuration(4000);
			translateStars.setStartOffset(1500);
			translateStars.setInterpolator(new AccelerateDecelerateInterpolator());
			translateStars.setFillAfter(true);
			
			// The button panel fades in after 2 s, and fillAfter is not set.
			alphaRlBotones = new AlphaAnimation(0.0f,1.0f);
			alphaRlBotones.setStartOffset(2000);
			alphaRlBotones.setDuration(2000);
	
		
			ivSaturn.startAnimation(animSetSaturn);
			ivStar.startAnimation(translateStars);
			ivStar2.startAnimation(translateStars);
			ivStar3.startAnimation(translateStars);
			ivStar4.startAnimation(translateStars);
			ivStar5.startAnimation(translateStars);
			ivStar6.startAnimation(translateStars);
			ivStar7.startAnimation(translateStars);
			ivStar8.startAnimation(translateStars);
			ivStar9.startAnimation(translateStars);
			ivStar10.startAnimation(translateStars);
			ivSun.startAnimation(animSetSun);
			ivSun2.startAnimation(animSetSun2);
			rlBotones.startAnimation(alphaRlBotones);
		
	
	}// fin onCreate

/**
 * Metodos Listener y CallBack
 */
	public void Indice(View view) {

			// Plays the shared click sound before leaving the screen.
			sp.play(idAtari, 1, 1, 1, 0, 1.0f);
		
		Intent intent = new Intent(this, Indice.class);
		startActivity(intent);
		// Finishing removes the cover from the back stack, so back from the hub does not return
		// here.
		finish();

	}

	// liberamos el sonido al cerrar la actividad
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the SoundPool after the superclass cleanup.
		sp.release();
	}

}// fin de clase
