package com.briratia.solarsystemquiz;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Quiz screen: plays preguntasTotales questions drawn at random from a bank of totalBanco rows,
 * then returns the number of correct answers to the caller as the "aciertos" extra.
 */
public class Test3 extends Activity
{
	int aciertos,ordenPreguntaActual,idCorrect,idComputer_error,preguntasTotales,totalBanco;
	String solucion;
	TextView tvPregunta,tvMarcador;
	Button btn1,btn2,btn3,btn4;
	Vibrator vibrator;
	SoundPool soundPool;
	String[] datosPregunta;
	String nombreArray;
	/**
	 * One row per bank question: column 0 is the question, 1 the correct answer, 2 to 4 the wrong
	 * answers, 5 the drawable name of the background. The row count must equal totalBanco.
	 */
	String[][] set = new String [38][6]; //Banco de preguntas
	ImageView ivImagen;
	AlphaAnimation alphaImage;
	ArrayList<Integer> indiceBancoBarajado;
	

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		
		// sonido de acierto
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// The pool plays at most 5 streams at once; the returned sample id is what play needs
		// later.
		idCorrect = soundPool.load(getBaseContext(), R.raw.correct, 0);
		
		//variables de inicio, establecen valores de partida
		totalBanco = 38; //total de preguntas del banco
		// Each round takes the first preguntasTotales entries of the shuffled index list, so no
		// question repeats within a round and this value must not exceed totalBanco.
		preguntasTotales = 10; // total de preguntas por partida - tiene que ser inferior o igual al banco anterior
		ordenPreguntaActual = 0;
		aciertos = 0;
		
		// declaración de variables con R.id
        tvMarcador = findViewById(R.id.tv_marcador);
        tvPregunta = findViewById(R.id.tv_pregunta);         
    	ivImagen = findViewById(R.id.iv_fondo);
  
    	btn1 = findViewById(R.id.btn1);
    	btn2 = findViewById(R.id.btn2);
    	btn3 = findViewById(R.id.btn3);
    	btn4 = findViewById(R.id.btn4);
    
    	// declaramos el servicio de vibración
    	vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
         	
    	// desactivamos el sonido por defecto al pulsar los botones
    	btn1.setSoundEffectsEnabled(false);
    	btn2.setSoundEffectsEnabled(false);
    	btn3.setSoundEffectsEnabled(false);
    	btn4.setSoundEffectsEnabled(false);
    	
				
		/*cargamos los elementos de los arrays en el objeto MultiDimensional set. Int i representa cada array contenido en elbanco
	recordamos q debe haber el mismo número de arrays en el banco que el declarado con int totalBanco*/
    		
    	for (int i=0; i<totalBanco; i++) 
    	{
    		// Resource names run from array_test3_0 to array_test3_37.
    		nombreArray = "array_test3_" + String.valueOf(i);
			int idArray = getResources().getIdentifier(nombreArray, "array", getPackageName()); // Obtiene el ID del recurso Array 
			// When the name is not found, getIdentifier returns 0, and loading id 0 throws
			// Resources.NotFoundException.
			datosPregunta = getResources().getStringArray(idArray); // carga el array de cadenas de texto
			for (int j=0; j<datosPregunta.length; j++) // carga cada cadena en su sitio del MultiArray
			{
				// An array with more than 6 items overflows the row; one with fewer leaves the
				// trailing columns null.
				set[i][j]=datosPregunta[j];
			}
    	}
		
		// array de indices no barajado, de cara a barajar las preguntas
		 
		// lista de indices para barajado
		indiceBancoBarajado = new ArrayList<Integer>();
				
		// Shuffling indices instead of rows leaves set in resource order.
		for (int i=0; i<totalBanco; i++)
		{	
			indiceBancoBarajado.add(i);
		}	
		
		// barajamos el array según Collections.shuffle
		Collections.shuffle(indiceBancoBarajado);
				
		// Logs the drawn order under the tag "prueba".
		for (int i=0; i<totalBanco; i++)
		{	
			Log.d("prueba", Integer.toString(indiceBancoBarajado.get(i)));
		}	
		
		// The score reads correct / answered, starting at "0 / 0".
		tvMarcador.setText(aciertos + " / " + ordenPreguntaActual);
		
    	CargaPregunta();

	}

	/**
	 * Shows the question at position ordenPreguntaActual of the shuffled order and re-enables the
	 * buttons. Once preguntasTotales answers are in, it ends the round instead.
	 */
	public void CargaPregunta()
	{

		// si hemos alcanzado el total de preguntas, ponemos el conteo a cero
		if (ordenPreguntaActual == preguntasTotales)
		{
			ordenPreguntaActual = 0;

			// devolvemos el resultado y cerramos la actividad
			Fin();
			return;
		
		}
		

		// Clears the green and red marks left by the previous answer.
		btn1.setBackgroundResource(R.drawable.boton_normal);
		btn2.setBackgroundResource(R.drawable.boton_normal);
		btn3.setBackgroundResource(R.drawable.boton_normal);
		btn4.setBackgroundResource(R.drawable.boton_normal);
		
		// tenemos que decirle qué valores de pregunta (índice de matriz) va a tomar 
		
		// cargar solución
		solucion = set[indiceBancoBarajado.get(ordenPreguntaActual)][1];

		//recogemos el nombre de la imagen de fondo de nuestra pregunta actual
		String nombreImagenFondo = set[indiceBancoBarajado.get(ordenPreguntaActual)][5];
		// obtenemos el id de la imagen
		int idImage = getResources().getIdentifier(nombreImagenFondo, "drawable", getPackageName());

		// cargamos la imagen al imageView
		ivImagen.setImageResource(idImage);
		
		// creación del efecto
		alphaImage = new AlphaAnimation(0.0f, 1.0f);
		alphaImage.setDuration(1200);
		// Keeps the image fully opaque after the 1200 ms fade-in.
		alphaImage.setFillAfter(true);
		ivImagen.startAnimation(alphaImage);
		
		// creamos el array list de los nombres que luego barajamos
		List<String> nombres = Arrays.asList(set[indiceBancoBarajado.get(ordenPreguntaActual)][1]
											  ,set[indiceBancoBarajado.get(ordenPreguntaActual)][2]
											  ,set[indiceBancoBarajado.get(ordenPreguntaActual)][3]
											  ,set[indiceBancoBarajado.get(ordenPreguntaActual)][4]);
			
		// The correct answer is always one of the four. Shuffling a copy puts it on a random
		// button, while solucion keeps its text.
		List<String> nombresBarajados = new ArrayList<String>(nombres);
		Collections.shuffle(nombresBarajados);
		
		// cargar la pregunta
		tvPregunta.setText(set[indiceBancoBarajado.get(ordenPreguntaActual)][0]);
		// cargar respuestas
		btn1.setText(nombresBarajados.get(0));
		btn2.setText(nombresBarajados.get(1));
		btn3.setText(nombresBarajados.get(2));
		btn4.setText(nombresBarajados.get(3));

		// Corregir disabled all buttons; they come back only once the next question is shown.
		HabilitarBotones();
	}



	/**
	 * Click handler for the answer buttons; view must be a Button. The counter rises before
	 * scoring, so the score already counts this answer.
	 */
	public void Corregir(View view) 
	{
		
		// aumentar el número de preguntas
		ordenPreguntaActual = ordenPreguntaActual + 1;

		// creación del efecto
		TranslateAnimation translateAnim = new TranslateAnimation(100, 0, 0, 0);
		// Slides the pressed button from 100 px to the right back into place with a bounce over
		// 2000 ms. The next question loads only when the slide ends.
		translateAnim.setDuration(2000);
		translateAnim.setFillAfter(true);
		translateAnim.setInterpolator(new BounceInterpolator());

		// Both branches disable the buttons at once, so a tap during the animation cannot be
		// scored twice.
		Button botonClicado = (Button) view;
		String botonPulsado = botonClicado.getText().toString();

		// Answers are matched by text, so a wrong answer spelled the same as the solution counts
		// as correct.
		if (botonPulsado.equals(solucion)) 
		{ // éxito
			// deshabilitar botones
			InhabilitarBotones();

			// pintar de verde el botón
			botonClicado.setBackgroundResource(R.drawable.boton_verde);

			// aumentar el número de aciertos
			aciertos = aciertos + 1;
			// For example, a third correct answer out of five gives "3 / 5".
			tvMarcador.setText(aciertos + " / " + ordenPreguntaActual);

			// lanzar la animación en el botón pulsado
			botonClicado.startAnimation(translateAnim);

			//método para limpiar el botón y cargar nueva pregunta
			translateAnim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation) 
				{
				}

				@Override
				public void onAnimationRepeat(Animation animation) 
				{
				}

				// Loading the next question here keeps the result on screen for the whole
				// animation.
				@Override
				public void onAnimationEnd(Animation animation) 
				{
					// llamada al método de cargar pregunta
					CargaPregunta();
				}
			});

			// click satisfactorio
			soundPool.play(idCorrect, 1, 1, 1, 0, 1f);
								

		} 
		else 
		{ 
			// fracaso

			// deshabilitar botones
			InhabilitarBotones();

			// rojear el botón
			botonClicado.setBackgroundResource(R.drawable.boton_rojo);

			// cargar el número de preguntas - el acierto sigue igual
			tvMarcador.setText(aciertos + " / " + ordenPreguntaActual);

			// lanzar la animación en el botón pulsado
			botonClicado.startAnimation(translateAnim);

			// pintar de verde el botón con la solución
			if (btn1.getText().equals(solucion)) 
			{
				btn1.setBackgroundResource(R.drawable.boton_verde);
			}
			if (btn2.getText().equals(solucion))
			{
				btn2.setBackgroundResource(R.drawable.boton_verde);
			}
			if (btn3.getText().equals(solucion)) 
			{
				btn3.setBackgroundResource(R.drawable.boton_verde);
			}
			if (btn4.getText().equals(solucion))
			{
				btn4.setBackgroundResource(R.drawable.boton_verde);
			}

			// método para limpiar el botón y cargar una nueva pregunta
			translateAnim.setAnimationListener(new Animation.AnimationListener() 
			{
				@Override
				public void onAnimationStart(Animation animation) 
				{
				}

				@Override
				public void onAnimationRepeat(Animation animation) 
				{
				}

				@Override
				public void onAnimationEnd(Animation animation) 
				{
					// llamada al método de cargar pregunta
					CargaPregunta();
				}
			});

			// Vibración del móvil
			vibrator.vibrate(100);

		}
	}
	

	public void HabilitarBotones()
	{
		btn1.setEnabled(true);
		btn2.setEnabled(true);
		btn3.setEnabled(true);
		btn4.setEnabled(true);
	}
	
	public void InhabilitarBotones()
	{
		btn1.setEnabled(false);
		btn2.setEnabled(false);
		btn3.setEnabled(false);
		btn4.setEnabled(false);
	}
	
	/**
	 * Hands the score back with RESULT_OK and closes the screen.
	 */
	public void Fin()
	{
		Intent i = new Intent();
		
	     // add the data to our intent
	     i.putExtra("aciertos", aciertos);
		
	     // set our result and finish
	     setResult(RESULT_OK, i);
	     finish();
	}

	// liberamos el sonido al cerrar la actividad
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		soundPool.release();
	}

}
