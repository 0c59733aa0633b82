/*
 * Acts as the quiz hub. It launches three test activities for a result, adds each returned hit
 * count into a running score out of 30, and shows it on per-test and total progress bars. Once all
 * three tests have reported, PantallaFinal slides the test rows off screen and fades in the final
 * percentage, a rating message and the share and challenge buttons. onCreate also loads a banner
 * and an interstitial ad and a click sound that onDestroy releases. The back key only exits when
 * pressed twice within three seconds.
 */
package com.briratia.solarsystemquiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Indice extends Activity {

	/** variables globales **/
	int idAtari, aciertos, marcador;
	/**
	 * Holds the click sound loaded in onCreate; released in onDestroy, so it must not be used
	 * after the activity is destroyed.
	 */
	SoundPool sp;

	/**
	 * Each flag is set only when its test returns RESULT_OK; all three must be true before
	 * PantallaFinal runs.
	 */
	boolean test1done, test2done, test3done;

	/**
	 * Rating text chosen from the final score band inside PantallaFinal's animation listener.
	 */
	String mensaje;

	RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3;
	RelativeLayout relativeLayoutBotones;
	LinearLayout linearLayout1;

	Button btnTest1, btnTest2, btnTest3, btnDesafio;
	ImageButton imageBtnShare;

	/**
	 * prgBar1 to prgBar3 show each test's score and prgBar4 shows the running total.
	 */
	ProgressBar prgBar1, prgBar2, prgBar3, prgBar4;
	TextView tvPorcentaje1, tvPorcentaje2, tvPorcentaje3, tvTotalizador;
	TextView tvPuntuacion, tvComentario;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_indice);

		// LLAMADA AL BANNER PUBLICITARIO
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		// The banner gets a fresh request each time the activity is created.
		AdView adView = findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// LLAMADA AL AD FULL SCREEN
		mInterstitialAd = new InterstitialAd(this);
		// The interstitial is built and loaded here, before its listener is attached.
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Request for Ads
		AdRequest adRequest2 = new AdRequest.Builder().build();
		// Load ads into Interstitial Ads
		mInterstitialAd.loadAd(adRequest2);

		// After an interstitial is closed, a new request is loaded so another ad is ready for the
		// next display.
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				AdRequest adReq = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adReq);
			}
		});

		// All flags start false, so the final screen cannot appear until every test has returned a
		// result.
		test1done = test2done = test3done = false;

		// Allows up to five simultaneous streams on the music stream; quality argument 0.
		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// load returns the sound ID that every later play call uses; loading is asynchronous, so a
		// tap right after start may play nothing.
		idAtari = sp.load(getBaseContext(), R.raw.atari, 0);

		linearLayout1 = findViewById(R.id.relative_layout_botones);
		relativeLayout1 = findViewById(R.id.relativeLayout1);
		relativeLayout2 = findViewById(R.id.relativeLayout2);
		relativeLayout3 = findViewById(R.id.relativeLayout3);
		relativeLayoutBotones = findViewById(R.id.relativeLayout_botones);

		btnTest1 = findViewById(R.id.btn_test1);
		btnTest2 = findViewById(R.id.btn_test2);
		btnTest3 = findViewById(R.id.btn_test3);
		btnDesafio = findViewById(R.id.btn_desafio);
		imageBtnShare = findViewById(R.id.ibtn_share);

		prgBar1 = findViewById(R.id.progressBar1);
		prgBar2 = findViewById(R.id.progressBar2);
		prgBar3 = findViewById(R.id.progressBar3);
		prgBar4 = findViewById(R.id.progressBar4);

		tvPorcentaje1 = findViewById(R.id.tv_porcentaje1);
		tvPorcentaje2 = findViewById(R.id.tv_porcentaje2);
		tvPorcentaje3 = findViewById(R.id.tv_porcentaje3);
		tvTotalizador = findViewById(R.id.tv_totalizador);
		tvPuntuacion = findViewById(R.id.tv_puntuacion);
		tvComentario = findViewById(R.id.tv_comentario);

		// The system click sound is turned off so only the SoundPool sound is heard on these
		// buttons.
		btnTest1.setSoundEffectsEnabled(false);
		btnTest2.setSoundEffectsEnabled(false);
		btnTest3.setSoundEffectsEnabled(false);

		// Starts the staggered slide-in of the test titles and buttons.
		MovimientoInicial();

	}// fin onCreate

	// ***METODOS LISTENERS Y CALLBACKS***

	/**
	 * Los tres metodos son equivalentes: reproducen el sonido y lanzan su
	 * clase Test con startActivityForResult. Solo se diferencian en el codigo
	 * de peticion, que identifica el test al volver.
	 **/
	public void Test1(View view) {
		// Full left and right volume, priority 1, no loop, normal playback rate.
		sp.play(idAtari, 1, 1, 1, 0, 1.0f);
		Intent intent = new Intent(this, Test1.class);
		// Request code 1 tells onActivityResult which test's row to update.
		startActivityForResult(intent, 1);
	}

	public void Test2(View view) {
		sp.play(idAtari, 1, 1, 1, 0, 1.0f);
		Intent intent = new Intent(this, Test2.class);
		startActivityForResult(intent, 2);
	}

	public void Test3(View view) {
		sp.play(idAtari, 1, 1, 1, 0, 1.0f);
		Intent intent = new Intent(this, Test3.class);
		startActivityForResult(intent, 3);
	}

	/**
	 * Metodo donde se diferencia cada uno de las clases que estan realizando la
	 * llamada. IF1: Test1. IF2: Test2. IF3: Test3. Se desabilitan los botones
	 * del test realizado, se lee el extra <aciertos>, se cambia el
	 * progressBar y el porcentaje de cada uno de los test. Se suman
	 * los aciertos a <marcador>. Al acabar todos los test se activa
	 * <PantallaFinal>.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 1ª INTERACCION - TEST 1
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

			// Making the button unclickable and grey stops the same test being taken twice, which
			// would add its hits into marcador a second time.
			btnTest1.setClickable(false);
			btnTest1.setBackgroundResource(R.drawable.boton_gris);
			btnTest1.setTextColor(getResources().getColor(R.color.gris_claro));

			test1done = true;

			// Reads the number of correct answers the test sent back.
			aciertos = data.getIntExtra("aciertos", resultCode);

			// Scales hits to the bar, for example 7 hits gives progress 70.
			prgBar1.setProgress(aciertos * 10);

			// Assumes ten questions per test: 7 hits gives 700 / 10 = "70%".
			tvPorcentaje1.setText(((aciertos * 100) / 10) + "%");

			// Accumulates into the total shown below; marcador is never reset while the activity
			// lives.
			marcador = marcador + aciertos;

		}

		// 2ª INTERACCION - TEST 2
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

			// Same handling as test 1, for the second row.
			btnTest2.setClickable(false);
			btnTest2.setBackgroundResource(R.drawable.boton_gris);
			btnTest2.setTextColor(getResources().getColor(R.color.gris_claro));

			test2done = true;

			aciertos = data.getIntExtra("aciertos", resultCode);

			prgBar2.setProgress(aciertos * 10);

			tvPorcentaje2.setText(((aciertos * 100) / 10) + "%");

			marcador = marcador + aciertos;

		}

		// 3ª INTERACCION - TEST 3
		if (requestCode == 3 && resultCode == Activity.RESULT_OK) {

			// Same handling as test 1, for the third row.
			btnTest3.setClickable(false);
			btnTest3.setBackgroundResource(R.drawable.boton_gris);
			btnTest3.setTextColor(getResources().getColor(R.color.gris_claro));

			test3done = true;

			aciertos = data.getIntExtra("aciertos", resultCode);

			prgBar3.setProgress(aciertos * 10);

			tvPorcentaje3.setText(((aciertos * 100) / 10) + "%");

			marcador = marcador + aciertos;

		}

		/** Calculo Total **/
		tvTotalizador.setText(marcador + "/30");

		// The total runs on every return, including cancelled ones, where it only redraws. Integer
		// math maps 0–30 onto 0–100, for example 25 gives 250 / 3 = 83.
		prgBar4.setProgress((marcador * 10) / 3);

		// Only after all three tests have returned OK does the result screen start.
		if (test1done && test2done && test3done) {

			PantallaFinal();
		}

	}// fin onActivityResult

	/*
	 * Efectos de movimiento. Entrada al iniciar la activity
	 */
	void MovimientoInicial() {

		// Each view slides in from one full width to the left to its place. Start offsets are
		// staggered (button 1 at 0 ms, title 1 at 100, button 2 at 300, title 2 at 400, button 3
		// at 600, title 3 at 700), so row 1 arrives first. The bounce interpolator overshoots at
		// the end, and fillAfter keeps the final position.
		TranslateAnimation animTit3 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		animTit3.setStartOffset(700);
		animTit3.setDuration(1200);
		animTit3.setFillEnabled(true);
		animTit3.setFillAfter(true);
		animTit3.setInterpolator(new BounceInterpolator());
		relativeLayout3.startAnimation(animTit3);

		TranslateAnimation animBtn3 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		animBtn3.setStartOffset(600);
		animBtn3.setDuration(1200);
		animBtn3.setFillEnabled(true);
		animBtn3.setFillAfter(true);
		animBtn3.setInterpolator(new BounceInterpolator());
		btnTest3.startAnimation(animBtn3);

		TranslateAnimation animTit2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		animTit2.setStartOffset(400);
		animTit2.setDuration(1200);
		animTit2.setFillEnabled(true);
		animTit2.setFillAfter(true);
		animTit2.setInterpolator(new BounceInterpolator());
		relativeLayout2.startAnimation(animTit2);

		TranslateAnimation animBtn2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		animBtn2.setStartOffset(300);
		animBtn2.setDuration(1200);
		animBtn2.setFillEnabled(true);
		animBtn2.setFillAfter(true);
		animBtn2.setInterpolator(new BounceInterpolator());
		btnTest2.startAnimation(animBtn2);

		TranslateAnimation animTit1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		animTit1.setStartOffset(100);
		animTit1.setDuration(1200);
		animTit1.setFillEnabled(true);
		animTit1.setFillAfter(true);
		animTit1.setInterpolator(new BounceInterpolator());
		relativeLayout1.startAnimation(animTit1);

		TranslateAnimation animBtn1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		// No delay, so the first button starts moving immediately.
		animBtn1.setStartOffset(0);
		animBtn1.setDuration(1200);
		animBtn1.setFillEnabled(true);
		animBtn1.setFillAfter(true);
		animBtn1.setInterpolator(new BounceInterpolator());
		btnTest1.startAnimation(animBtn1);

	}

	/*
	 * Efectos de movimiento. Salida Asignación de valores Salida botones
	 */
	void PantallaFinal() {

		// Exit animations move each view down by its own height over 2.5 s, with offsets from 2000
		// to 2700 ms. Row 3 leaves first and button 1 leaves last.
		TranslateAnimation animTit3 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		animTit3.setStartOffset(2000);
		animTit3.setDuration(2500);
		animTit3.setFillEnabled(true);
		animTit3.setFillAfter(true);
		relativeLayout3.startAnimation(animTit3);

		TranslateAnimation animBtn3 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		animBtn3.setStartOffset(2100);
		animBtn3.setDuration(2500);
		animBtn3.setFillEnabled(true);
		animBtn3.setFillAfter(true);
		btnTest3.startAnimation(animBtn3);

		TranslateAnimation animTit2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		animTit2.setStartOffset(2300);
		animTit2.setDuration(2500);
		animTit2.setFillEnabled(true);
		animTit2.setFillAfter(true);
		relativeLayout2.startAnimation(animTit2);

		TranslateAnimation animBtn2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		animBtn2.setStartOffset(2400);
		animBtn2.setDuration(2500);
		animBtn2.setFillEnabled(true);
		animBtn2.setFillAfter(true);
		btnTest2.startAnimation(animBtn2);

		TranslateAnimation animTit1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		animTit1.setStartOffset(2600);
		animTit1.setDuration(2500);
		animTit1.setFillEnabled(true);
		animTit1.setFillAfter(true);
		relativeLayout1.startAnimation(animTit1);

		TranslateAnimation animBtn1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		animBtn1.setStartOffset(2700);
		animBtn1.setDuration(2500);
		animBtn1.setFillEnabled(true);
		animBtn1.setFillAfter(true);
		btnTest1.startAnimation(animBtn1);

		// The listener is on animBtn1 because it has the largest offset (2700 + 2500 = 5200 ms),
		// so its end marks the point when every row has finished moving.
		animBtn1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Ocultamos botones, barras y porcentajes de los test
				btnTest1.setVisibility(View.GONE);
				btnTest2.setVisibility(View.GONE);
				btnTest3.setVisibility(View.GONE);

				prgBar1.setVisibility(View.GONE);
				prgBar2.setVisibility(View.GONE);
				prgBar3.setVisibility(View.GONE);
				tvPorcentaje1.setVisibility(View.GONE);
				tvPorcentaje2.setVisibility(View.GONE);
				tvPorcentaje3.setVisibility(View.GONE);

				// Score bands are 0–9 very bad, 10–14 bad, 15–20 good and 21 or more excellent.
				// For example, 17 selects resultado_bueno.
				if (marcador >= 0 && marcador < 10) {
					mensaje = getString(R.string.resultado_muy_malo);
				}
				if (10 <= marcador && marcador < 15) {
					mensaje = getString(R.string.resultado_malo);
				}
				if (15 <= marcador && marcador < 21) {
					mensaje = getString(R.string.resultado_bueno);
				}
				if (21 <= marcador) {
					mensaje = getString(R.string.resultado_excelente);
				}

				// The percentage is taken over 30 with integer division, for example 25 gives 2500
				// / 30 = "83 %".
				tvPuntuacion.setText(((marcador * 100) / 30) + " %");

				// A score of 15 or more, half of the maximum, gets a green background with black
				// text. Lower scores get red and keep the existing text color.
				if (15 <= marcador) {

					tvPuntuacion
							.setBackgroundResource(R.drawable.tv_puntuacion_verde);
					tvPuntuacion.setTextColor(Color.BLACK);

				} else {
					tvPuntuacion
							.setBackgroundResource(R.drawable.tv_puntuacion_rojo);

				}
				tvComentario.setText(mensaje);

				// One fade-in instance drives the comment, the button panel and the challenge
				// button, so all three appear together over 600 ms.
				AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
				alpha.setFillEnabled(true);
				alpha.setFillAfter(true);
				alpha.setDuration(600);

				// Views must be VISIBLE before the fade starts, or the animation would not be
				// drawn.
				tvPuntuacion.setVisibility(View.VISIBLE);
				tvComentario.setVisibility(View.VISIBLE);

				relativeLayoutBotones.setVisibility(View.VISIBLE);

				tvComentario.startAnimation(alpha);
				relativeLayoutBotones.startAnimation(alpha);
				btnDesafio.setVisibility(View.VISIBLE);
				btnDesafio.startAnimation(alpha);

			}
		});

	}// fin Pantalla Final

	public void Desafiar(View view) {

		// Builds the text as desafio1, the score such as "25/30 pts.", desafio2, then the link
		// string on a new line. It is sent through a chooser with ACTION_SEND as plain text.
		String sub = getResources().getString(R.string.desafioSubject);
		String msg1 = getResources().getString(R.string.desafio1);
		String msg2 = getResources().getString(R.string.desafio2);
		String msg = msg1 + " " + marcador + "/30 pts. "
				+ msg2 + "\n"+ getResources().getString(R.string.enlace_play_store);

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sub);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
		startActivity(Intent.createChooser(emailIntent, "Share using:"));
	}

	public void VisualizaInfo(View view) {

		// Opens the info screen without finishing this one, so back returns here with scores
		// intact.
		Intent intent = new Intent(this, Info.class);
		startActivity(intent);

	}
	
	public void Compartir(View view) {
		
		// The recommendation text goes in the subject and the link in the body.
		String enlace = getResources().getString(R.string.enlace_play_store);
		String rec = getResources().getString(R.string.recomendar);
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, rec);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, enlace);
		startActivity(Intent.createChooser(emailIntent, "Share using:"));
		
	}

	@Override
	public void onBackPressed() {

		// The first press shows a toast and arms exit. A second press within 3000 ms finishes the
		// activity; otherwise the posted Runnable disarms it.
		if (exit) {
			finish();
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.press_to_exit),
					Toast.LENGTH_SHORT).show();
			exit = true;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					exit = false;
				}
			}, 3 * 1000);

		}
	}// Fin onBackPressed
	/**
	 * Shared between onBackPressed and the delayed Runnable, both of which run on the main thread.
	 */
	Boolean exit = false;
	private InterstitialAd mInterstitialAd;

	// liberamos el sonido al cerrar la actividad
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the SoundPool's native resources once the activity goes away.
		sp.release();
	}
} // fin de clase
