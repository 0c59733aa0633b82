package com.briratia.solarsystemquiz;

import android.app.Activity;
import android.os.Bundle;

/**
 * Information screen opened from Indice.VisualizaInfo. It only shows the app's information text.
 */
public class Info extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
	}// fin onCreate

}// fin de clase
