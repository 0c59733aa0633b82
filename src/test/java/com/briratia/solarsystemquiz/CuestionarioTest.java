/*
 * Each of the three quiz activities is played through a full ten-question game under Robolectric,
 * and every question bank is checked in the resources. The small helpers read a view's text or the
 * resource its background came from, find the bank row whose question is on screen, and find the
 * button that shows a given answer. juega chains them per question: it checks the shuffled answers
 * and the image, clicks, then checks sound, vibration, colours, score and locked buttons. It idles
 * the main looper before the next round. bancosCompletos checks the rows without any activity.
 */
package com.briratia.solarsystemquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Los tres tests: bancos de preguntas, correccion de cada respuesta y resultado final.
 */
@RunWith(RobolectricTestRunner.class)
public class CuestionarioTest {

	/**
	 * juega reads and checks exactly these four buttons on every question, in this order.
	 */
	static final int[] BOTONES = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4 };

	static int fondo(Activity test, int id) {
		// Returns the drawable resource id the background was inflated from, so it can be compared
		// with R.drawable constants.
		return shadowOf(test.findViewById(id).getBackground()).getCreatedFromResId();
	}

	static String texto(Activity test, int id) {
		return ((TextView) test.findViewById(id)).getText().toString();
	}

	/** La fila del banco cuya pregunta esta en pantalla. */
	static String[] preguntaEnPantalla(Activity test, String prefijo, int total) {
		Resources res = test.getResources();
		for (int i = 0; i < total; i++) {
			// Rows are read as: index 0 the question, 1 to 4 the answers with 1 the correct one, 5
			// a drawable name; prefix "array_test1_" with i = 7 gives array_test1_7.
			String[] fila = res.getStringArray(res.getIdentifier(prefijo + i, "array", test.getPackageName()));
			if (fila[0].equals(texto(test, R.id.tv_pregunta))) {
				return fila;
			}
		}
		// Fails when no row from 0 to total-1 matches the screen, for example if the total passed
		// is smaller than the bank.
		throw new AssertionError("pregunta fuera del banco: " + texto(test, R.id.tv_pregunta));
	}

	static Button boton(Activity test, String respuesta) {
		for (int id : BOTONES) {
			if (texto(test, id).equals(respuesta)) {
				return test.findViewById(id);
			}
		}
		throw new AssertionError("respuesta no mostrada: " + respuesta);
	}

	/**
	 * Una partida entera: acierta la primera, falla la segunda y acierta una de cada dos despues.
	 */
	static void juega(Activity test, SoundPool sonido, String prefijo, int total) {
		Vibrator vibrador = (Vibrator) test.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals("0 / 0", texto(test, R.id.tv_marcador));
		int aciertos = 0;
		// Odd rounds click the correct answer and even rounds click fila[2], so rounds 1, 3, 5, 7
		// and 9 score, giving the 5 checked at the end.
		for (int n = 1; n <= 10; n++) {
			String[] fila = preguntaEnPantalla(test, prefijo, total);
			String[] mostradas = new String[4];
			for (int b = 0; b < 4; b++) {
				mostradas[b] = texto(test, BOTONES[b]);
				assertTrue(test.findViewById(BOTONES[b]).isEnabled());
				assertEquals(R.drawable.boton_normal, fondo(test, BOTONES[b]));
			}
			// Sorting both sides compares which answers are shown regardless of the order they
			// were shuffled into.
			Arrays.sort(mostradas);
			String[] respuestas = Arrays.copyOfRange(fila, 1, 5);
			Arrays.sort(respuestas);
			assertEquals(Arrays.asList(respuestas), Arrays.asList(mostradas));
			assertEquals(test.getResources().getIdentifier(fila[5], "drawable", test.getPackageName()),
					shadowOf(((ImageView) test.findViewById(R.id.iv_fondo)).getDrawable()).getCreatedFromResId());

			Button correcto = boton(test, fila[1]);
			if (n % 2 == 1) {
				correcto.performClick();
				aciertos++;
				assertTrue(shadowOf(sonido).wasResourcePlayed(R.raw.correct));
				// Cleared so that a later wrong round cannot see this correct sound as if it had
				// just played.
				shadowOf(sonido).clearPlayed();
			} else {
				Button fallado = boton(test, fila[2]);
				fallado.performClick();
				assertEquals(R.drawable.boton_rojo, fondo(test, fallado.getId()));
				// A wrong answer must vibrate for 100 ms and leave its own button red.
				assertEquals(100, shadowOf(vibrador).getMilliseconds());
				assertFalse(shadowOf(sonido).wasResourcePlayed(R.raw.correct));
			}
			// In both branches the correct button ends green, so a miss also reveals the right
			// answer.
			assertEquals(R.drawable.boton_verde, fondo(test, correcto.getId()));
			// After round 2 the score reads "1 / 2": one hit out of two answered.
			assertEquals(aciertos + " / " + n, texto(test, R.id.tv_marcador));
			for (int id : BOTONES) {
				assertFalse(test.findViewById(id).isEnabled());
			}
			// The activity must still be open here; only running the looper's pending work lets it
			// move on or, after round ten, finish.
			assertFalse(test.isFinishing());
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(test.isFinishing());
		// acabada la partida, ninguna respuesta mas puede puntuar
		for (int id : BOTONES) {
			assertFalse(test.findViewById(id).isEnabled());
		}
		assertEquals(Activity.RESULT_OK, shadowOf(test).getResultCode());
		// Five hits from the odd rounds, returned under the "aciertos" extra that Indice reads.
		assertEquals(5, shadowOf(test).getResultIntent().getIntExtra("aciertos", -1));
	}

	@Test
	public void test1() {
		Test1 test = Robolectric.buildActivity(Test1.class).setup().get();
		// Totals here must match the bank sizes in bancosCompletos, or preguntaEnPantalla may miss
		// rows.
		juega(test, test.soundPool, "array_test1_", 31);
	}

	@Test
	public void test2() {
		Test2 test = Robolectric.buildActivity(Test2.class).setup().get();
		juega(test, test.soundPool, "array_test2_", 36);
	}

	@Test
	public void test3() {
		Test3 test = Robolectric.buildActivity(Test3.class).setup().get();
		juega(test, test.soundPool, "array_test3_", 38);
	}

	/** Cada pregunta de los tres bancos: 6 datos, cuatro respuestas distintas y una imagen que existe. */
	@Test
	public void bancosCompletos() {
		Context contexto = RuntimeEnvironment.getApplication();
		Resources res = contexto.getResources();
		HashSet<String> preguntas = new HashSet<String>();
		int[] totales = { 31, 36, 38 };
		for (int t = 1; t <= 3; t++) {
			for (int i = 0; i < totales[t - 1]; i++) {
				String nombre = "array_test" + t + "_" + i;
				int id = res.getIdentifier(nombre, "array", contexto.getPackageName());
				// getIdentifier gives 0 for a missing name, so a gap in the numbering fails with
				// that name.
				assertNotEquals(nombre, 0, id);
				String[] fila = res.getStringArray(id);
				assertEquals(nombre, 6, fila.length);
				// Four distinct answers are required because boton finds a button by its text
				// alone.
				assertEquals(nombre, 4, new HashSet<String>(Arrays.asList(fila).subList(1, 5)).size());
				// add returns false on a repeat across all three banks; preguntaEnPantalla relies
				// on each question text being unique.
				assertTrue(nombre, preguntas.add(fila[0]));
				assertNotEquals(nombre, 0, res.getIdentifier(fila[5], "drawable", contexto.getPackageName()));
			}
		}
	}
}
