/*
 * Shows the questions whose ids arrive in the intent, one at a time. Each question's HTML goes
 * into a WebView, and its answers go into a list whose adapter receives the right letter. An index
 * walks the id list, and the button moves it on, finishing after the last id.
 */
package it.fenrador.specializzazionemedicina2013;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The question screen, started by CategorieActivity with the extra "listIdDomande": one question at
 * a time, its answers graded and recorded by RisposteCursorAdapter.
 */
public class DomandaActivity extends ListActivity {

	ArrayList<Integer> listIdDomande;
	int indiceDomanda = 0;
	private DatabaseHelper databaseHelper;
	private Cursor cRisposte;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the free version's daily time is over
		if (Configuration.isScaduto(this) && !Configuration.isUnlimited(this)) {
			Toast mex = Toast.makeText(getBaseContext(), "Il tempo gratuito di oggi è finito", Toast.LENGTH_SHORT);
			mex.setGravity(Gravity.CENTER, 0, 0);
			mex.show();
			finish();
			return;
		}
		setContentView(R.layout.domanda);

		// The list must hold at least one id, because mostraDomanda reads index 0 straight away.
		listIdDomande = getIntent().getIntegerArrayListExtra("listIdDomande");
		try {
			databaseHelper = new DatabaseHelper(this);
			databaseHelper.createDataBase();
			databaseHelper.openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// next question, or back to the categories after the last one
		findViewById(R.id.buttonAvanti).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				indiceDomanda++;
				if (indiceDomanda < listIdDomande.size()) mostraDomanda();
				else finish();
			}
		});
		mostraDomanda();
	}

	public void mostraDomanda() {
		int idDomanda = listIdDomande.get(indiceDomanda);
		Cursor cDomanda = databaseHelper.getDomanda(idDomanda);
		// The id must exist in DOMANDE, and the right letter is read before this cursor is closed.
		cDomanda.moveToFirst();
		WebView mWV = (WebView) findViewById(R.id.webViewDomanda);
		mWV.loadDataWithBaseURL("fake://not/needed", cDomanda.getString(0), "text/html", "utf-8", "");
		String letteraEsatta = cDomanda.getString(1);
		cDomanda.close();

		if (cRisposte != null) cRisposte.close();
		cRisposte = databaseHelper.getRisposte(idDomanda);
		setListAdapter(new RisposteCursorAdapter(this, cRisposte, letteraEsatta));
	}

	/**
	 * The time between onResume and onPause counts towards the daily allowance.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Configuration.setOnResumeDate(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Configuration.setContatore(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both can still be null if onCreate returned early.
		if (cRisposte != null) cRisposte.close();
		if (databaseHelper != null) databaseHelper.close();
	}
}
