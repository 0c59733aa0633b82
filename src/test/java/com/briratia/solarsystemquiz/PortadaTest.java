package com.briratia.solarsystemquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * La portada anima sus vistas y su boton abre el Indice.
 */
@RunWith(RobolectricTestRunner.class)
public class PortadaTest {

	@Test
	public void animaYAbreIndice() {
		// Los soles parpadean sin fin: los fotogramas solo avanzan con el reloj, de 10 en 10 ms
		ShadowChoreographer.setPaused(true);
		Portada portada = Robolectric.buildActivity(Portada.class).setup().get();
		Start.espera(900);

		assertTrue(portada.ivSaturn.getAnimation().hasEnded());
		assertTrue(portada.ivStar10.getAnimation().hasEnded());
		// Al acabar el fundido, la vista suelta su animacion
		assertNull(portada.rlBotones.getAnimation());
		assertTrue(portada.ivSun.getAnimation().hasStarted());
		assertFalse(portada.ivSun2.getAnimation().hasEnded());

		portada.findViewById(R.id.btn_start).performClick();

		assertEquals(Indice.class.getName(),
				shadowOf(portada).getNextStartedActivity().getComponent().getClassName());
		assertTrue(portada.isFinishing());
	}
}
