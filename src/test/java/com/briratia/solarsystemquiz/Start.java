package com.briratia.solarsystemquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * Arranque de la app bajo Robolectric: lanza la actividad LAUNCHER del manifiesto y escribe lo que
 * muestra su pantalla. Con -Dpulsar=btn_start,btn_test1,... pulsa esas vistas por su id, una tras
 * otra ("atras" es la tecla de volver), y sigue a las actividades que se abren y se cierran.
 * Fuera de la tanda de tests: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Una actividad abierta, con el intent y el codigo de peticion con que se abrio. */
	record Pantalla(Activity actividad, Intent intent, int peticion) {
	}

	final List<Pantalla> pila = new ArrayList<Pantalla>();

	@Test
	public void arranca() throws Exception {
		// La portada anima sin fin: los fotogramas solo avanzan con el reloj
		ShadowChoreographer.setPaused(true);
		Application app = RuntimeEnvironment.getApplication();
		abre(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
		muestra();
		for (String nombre : System.getProperty("pulsar", "").split(",")) {
			if (nombre.isBlank()) {
				continue;
			}
			Activity actual = pila.get(pila.size() - 1).actividad();
			System.out.println("\n> " + nombre);
			if (nombre.equals("atras")) {
				actual.onBackPressed();
			} else {
				actual.findViewById(actual.getResources().getIdentifier(nombre, "id", app.getPackageName()))
						.performClick();
			}
			// Tras "atras" solo 1 s, para que dos pulsaciones seguidas cierren el menu
			espera(nombre.equals("atras") ? 100 : 600);
			String aviso = ShadowToast.getTextOfLatestToast();
			if (aviso != null) {
				System.out.println("[toast] " + aviso);
				ShadowToast.reset();
			}
			IntentForResult abierta = shadowOf(actual).getNextStartedActivityForResult();
			if (actual.isFinishing()) {
				cierra();
			}
			if (abierta != null && abierta.intent.getComponent() == null) {
				// El selector de Compartir y Desafiar: lo que se enviaria
				Intent envio = abierta.intent.getParcelableExtra(Intent.EXTRA_INTENT);
				System.out.println("[share] " + envio.getStringExtra(Intent.EXTRA_SUBJECT) + " | "
						+ envio.getStringExtra(Intent.EXTRA_TEXT));
			} else if (abierta != null) {
				abre(abierta.intent, abierta.requestCode);
			}
			muestra();
		}
	}

	void abre(Intent intent, int peticion) throws Exception {
		Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		pila.add(new Pantalla(Robolectric.buildActivity(clase, intent).setup().get(), intent, peticion));
		espera(600);
	}

	/** Quita la actividad que acaba y, si se abrio para un resultado, se lo da a la de debajo. */
	void cierra() {
		Pantalla cerrada = pila.remove(pila.size() - 1);
		if (cerrada.peticion() >= 0 && !pila.isEmpty()) {
			shadowOf(pila.get(pila.size() - 1).actividad()).receiveResult(cerrada.intent(),
					shadowOf(cerrada.actividad()).getResultCode(), shadowOf(cerrada.actividad()).getResultIntent());
			espera(600);
		}
	}

	/** Deja pasar el reloj en pasos de 10 ms, de fotograma en fotograma. */
	static void espera(int pasos) {
		for (int i = 0; i < pasos; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	void muestra() {
		if (pila.isEmpty()) {
			System.out.println("(the app is closed)");
			return;
		}
		Activity actual = pila.get(pila.size() - 1).actividad();
		System.out.println("== " + actual.getClass().getSimpleName());
		ViewGroup contenido = actual.findViewById(android.R.id.content);
		muestra(contenido.getChildAt(0));
	}

	static void muestra(View vista) {
		String linea = "(" + vista.getClass().getSimpleName() + ")";
		if (vista.getId() != View.NO_ID) {
			linea = vista.getResources().getResourceEntryName(vista.getId()) + " " + linea;
		}
		if (vista instanceof TextView) {
			linea += ": " + ((TextView) vista).getText();
		} else if (vista instanceof ProgressBar) {
			linea += ": " + ((ProgressBar) vista).getProgress();
		}
		if (vista.getId() != View.NO_ID || vista instanceof TextView) {
			System.out.println(vista.isShown() ? linea : linea + " [hidden]");
		}
		if (vista instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
				muestra(((ViewGroup) vista).getChildAt(i));
			}
		}
	}
}
