/*
 * The Indice menu is tested under Robolectric without running the quizzes: termina clicks a test
 * button, takes the intent Indice started for a result, and hands back a result code and an
 * "aciertos" extra. terminaTodos finishes all three this way, then lets six seconds of clock pass
 * so the final screen is in place. A fresh Indice is built before each test by abre, and tests
 * that need several clean runs call abre again. Text and background checks reuse the helpers of
 * CuestionarioTest.
 */
package com.briratia.solarsystemquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.AdView;

/**
 * El menu: resultados de cada test, pantalla final, desafio, compartir, informacion y salida.
 */
@RunWith(RobolectricTestRunner.class)
public class IndiceTest {

	/**
	 * Replaced on every call to abre, so earlier results never carry into the next case.
	 */
	Indice indice;

	@Before
	public void abre() {
		indice = Robolectric.buildActivity(Indice.class).setup().get();
	}

	/** Pulsa el boton del test y devuelve su resultado como lo haria el Test al cerrarse. */
	void termina(int idBoton, int resultado, Intent datos) {
		indice.findViewById(idBoton).performClick();
		// The result is delivered against this same intent, so it reaches the request Indice
		// actually made.
		IntentForResult pedido = shadowOf(indice).getNextStartedActivityForResult();
		shadowOf(indice).receiveResult(pedido.intent, resultado, datos);
	}

	void termina(int idBoton, int aciertos) {
		// Same key and code a finished quiz sends back, as checked in CuestionarioTest.
		termina(idBoton, Activity.RESULT_OK, new Intent().putExtra("aciertos", aciertos));
	}

	/** Los tres tests con esos aciertos, hasta que acaba la salida de la pantalla final. */
	void terminaTodos(int a1, int a2, int a3) {
		termina(R.id.btn_test1, a1);
		termina(R.id.btn_test2, a2);
		termina(R.id.btn_test3, a3);
		// Six seconds covers the move to the final screen; asserting earlier would see the rows
		// still shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
	}

	String texto(int id) {
		return CuestionarioTest.texto(indice, id);
	}

	int visibilidad(int id) {
		return indice.findViewById(id).getVisibility();
	}

	int fondo(int id) {
		return CuestionarioTest.fondo(indice, id);
	}

	Intent compartido(int idBoton) {
		indice.findViewById(idBoton).performClick();
		Intent selector = shadowOf(indice).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT, which is what carries subject
		// and text.
		Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertEquals("text/plain", envio.getType());
		return envio;
	}

	@Test
	public void abreConFilasYAnuncios() {
		assertTrue(indice.findViewById(R.id.ad_view) instanceof AdView);
		// One idle of the main looper is expected to be enough for the entrance animations to end.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(indice.relativeLayout3.getAnimation().hasEnded());
		assertTrue(indice.btnTest1.getAnimation().hasEnded());
		for (int id : new int[] { R.id.tv_puntuacion, R.id.tv_comentario, R.id.btn_desafio,
				R.id.relativeLayout_botones }) {
			assertEquals(View.GONE, visibilidad(id));
		}
	}

	@Test
	public void testTerminadoSumaYSeBloquea() {
		termina(R.id.btn_test1, 7);

		assertFalse(indice.btnTest1.isClickable());
		assertEquals(R.drawable.boton_gris, fondo(R.id.btn_test1));
		assertEquals(indice.getResources().getColor(R.color.gris_claro),
				indice.btnTest1.getCurrentTextColor());
		// Seven of ten gives 70 on the row bar; over all thirty, 7/30 is 23.3, shown as 23 on the
		// total bar.
		assertEquals(70, indice.prgBar1.getProgress());
		assertEquals("70%", texto(R.id.tv_porcentaje1));
		assertEquals("7/30", texto(R.id.tv_totalizador));
		assertEquals(23, indice.prgBar4.getProgress());

		// Volver atras desde Test2 no cambia nada
		termina(R.id.btn_test2, Activity.RESULT_CANCELED, null);
		// A cancelled quiz with no data leaves its button usable and adds nothing.
		assertTrue(indice.btnTest2.isClickable());
		assertEquals(0, indice.prgBar2.getProgress());
		assertEquals("7/30", texto(R.id.tv_totalizador));
		assertEquals(View.GONE, visibilidad(R.id.tv_puntuacion));
	}

	@Test
	public void pantallaFinal() {
		// 7 + 8 + 7 = 22, and 22/30 is 73.3, shown as "73 %" with a space, unlike the row
		// percentages.
		terminaTodos(7, 8, 7);

		for (int id : new int[] { R.id.btn_test1, R.id.btn_test2, R.id.btn_test3, R.id.progressBar1,
				R.id.progressBar2, R.id.progressBar3, R.id.tv_porcentaje1, R.id.tv_porcentaje2,
				R.id.tv_porcentaje3 }) {
			assertEquals(View.GONE, visibilidad(id));
		}
		assertEquals("22/30", texto(R.id.tv_totalizador));
		assertEquals("73 %", texto(R.id.tv_puntuacion));
		assertEquals(indice.getString(R.string.resultado_excelente), texto(R.id.tv_comentario));
		assertEquals(R.drawable.tv_puntuacion_verde, fondo(R.id.tv_puntuacion));
		for (int id : new int[] { R.id.tv_puntuacion, R.id.tv_comentario, R.id.btn_desafio,
				R.id.relativeLayout_botones }) {
			assertEquals(View.VISIBLE, visibilidad(id));
		}
	}

	@Test
	public void comentarioYColorSegunPuntos() {
		// Each case is three scores, the expected comment and the expected background: totals 9
		// and 10 give red, 15 gives green, with different comments for 9 and 10.
		int[][] casos = {
				{ 3, 3, 3, R.string.resultado_muy_malo, R.drawable.tv_puntuacion_rojo },
				{ 4, 3, 3, R.string.resultado_malo, R.drawable.tv_puntuacion_rojo },
				{ 5, 5, 5, R.string.resultado_bueno, R.drawable.tv_puntuacion_verde } };
		for (int[] caso : casos) {
			// Finished tests stay locked, so each case needs a new Indice.
			abre();
			terminaTodos(caso[0], caso[1], caso[2]);
			assertEquals(indice.getString(caso[3]), texto(R.id.tv_comentario));
			assertEquals(caso[4], fondo(R.id.tv_puntuacion));
		}
	}

	@Test
	public void desafiar() {
		terminaTodos(7, 8, 7);
		Intent envio = compartido(R.id.btn_desafio);
		assertEquals(indice.getString(R.string.desafioSubject), envio.getStringExtra(Intent.EXTRA_SUBJECT));
		// The challenge text embeds the same "22/30" total shown on screen, followed by the store
		// link on its own line.
		assertEquals(indice.getString(R.string.desafio1) + " 22/30 pts. " + indice.getString(R.string.desafio2)
				+ "\n" + indice.getString(R.string.enlace_play_store), envio.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void compartir() {
		Intent envio = compartido(R.id.ibtn_share);
		assertEquals(indice.getString(R.string.recomendar), envio.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(indice.getString(R.string.enlace_play_store), envio.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void visualizaInfo() {
		indice.findViewById(R.id.btn_info).performClick();
		Intent intent = shadowOf(indice).getNextStartedActivity();
		assertEquals(Info.class.getName(), intent.getComponent().getClassName());

		Info info = Robolectric.buildActivity(Info.class, intent).setup().get();
		ViewGroup contenido = info.findViewById(android.R.id.content);
		// Info's layout is expected to have a TextView holding texto_info as its first content
		// child.
		assertEquals(info.getString(R.string.texto_info), ((TextView) contenido.getChildAt(0)).getText().toString());
	}

	@Test
	public void atrasDosVecesParaSalir() {
		String aviso = indice.getString(R.string.press_to_exit);
		indice.onBackPressed();
		assertEquals(aviso, ShadowToast.getTextOfLatestToast());
		assertFalse(indice.isFinishing());
		// A second press soon after the warning closes the menu.
		indice.onBackPressed();
		assertTrue(indice.isFinishing());

		// Pasados 3 s una sola pulsacion solo avisa otra vez
		abre();
		indice.onBackPressed();
		// Three seconds is enough for the first press to stop counting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Reset so the assertion below sees a new warning, not the first press's toast.
		ShadowToast.reset();
		indice.onBackPressed();
		assertEquals(aviso, ShadowToast.getTextOfLatestToast());
		assertFalse(indice.isFinishing());
	}
}
