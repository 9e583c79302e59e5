/*
 * Tests the question screen on questions 1 and 4. It covers the answer buttons A to E, the colours
 * and toast after a right or wrong answer, the score written to DOMANDE, and moving to the next
 * question and closing after the last.
 */
package it.fenrador.specializzazionemedicina2013;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DomandaActivityTest {

	@Before
	public void nuovaApplicazione() {
		Configuration.prefs = null;
		Configuration.editor = null;
	}

	/**
	 * The ids are wrapped in an ArrayList because the screen reads the extra with
	 * getIntegerArrayListExtra; setup runs through resume, so the first question is already shown.
	 */
	static ActivityController<DomandaActivity> avvia(Integer... id) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DomandaActivity.class)
				.putExtra("listIdDomande", new ArrayList<Integer>(Arrays.asList(id)));
		return Robolectric.buildActivity(DomandaActivity.class, i).setup();
	}

	static DomandaActivity apri(Integer... id) {
		return avvia(id).get();
	}

	private static String testoDomanda(DomandaActivity attivita) {
		// The shadow keeps the HTML last passed to loadDataWithBaseURL.
		return shadowOf((WebView) attivita.findViewById(R.id.webViewDomanda)).getLastLoadDataWithBaseURL().data;
	}

	private static Button bottone(DomandaActivity attivita, int posizione) {
		ListView lista = attivita.getListView();
		// getChildAt reads the rows already laid out, so position 0 is answer A.
		return (Button) lista.getChildAt(posizione).findViewById(R.id.button1);
	}

	private static int colore(Button b) {
		return ((ColorDrawable) b.getBackground()).getColor();
	}

	/** RISULTATO and N_RISPOSTE_FORNITE of a question. */
	private static int[] risultato(int idDomanda) {
		// A separate helper reads the stored score directly, after the screen wrote it.
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		Cursor c = db.getReadableDatabase().rawQuery("SELECT RISULTATO, N_RISPOSTE_FORNITE FROM DOMANDE WHERE ID_DOMANDA=?",
				new String[] {String.valueOf(idDomanda)});
		c.moveToFirst();
		int[] valori = {c.getInt(0), c.getInt(1)};
		c.close();
		db.close();
		return valori;
	}

	@Test
	public void mostraLaPrimaDomandaConLeRisposteDaAaE() {
		DomandaActivity attivita = apri(1, 4);
		assertTrue(testoDomanda(attivita).contains("giunzione neuromuscolare"));
		assertEquals(5, attivita.getListView().getChildCount());
		for (int i = 0; i < 5; i++)
			assertEquals("ABCDE".substring(i, i + 1), bottone(attivita, i).getText().toString());
	}

	@Test
	public void unaRispostaEsattaColoraERegistra() {
		DomandaActivity attivita = apri(1, 4);
		// B is question 1's right answer, which is why it turns green.
		bottone(attivita, 1).performClick();
		assertEquals("Riposta Esatta", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 5; i++) {
			// After any answer every button is disabled, with the right one green and the others
			// yellow.
			assertEquals(i == 1 ? Color.GREEN : Color.YELLOW, colore(bottone(attivita, i)));
			assertFalse(bottone(attivita, i).isClickable());
		}
		// From 0 and 0, one right answer adds 1 to the score and 1 to the count.
		assertArrayEquals(new int[] {1, 1}, risultato(1));
	}

	@Test
	public void unaRispostaErrataColoraERegistra() {
		DomandaActivity attivita = apri(1, 4);
		bottone(attivita, 0).performClick();
		assertEquals("Riposta Errata", ShadowToast.getTextOfLatestToast());
		assertEquals(Color.RED, colore(bottone(attivita, 0)));
		assertEquals(Color.GREEN, colore(bottone(attivita, 1)));
		// A wrong answer takes 1 from RISULTATO but still adds 1 to the count.
		assertArrayEquals(new int[] {-1, 1}, risultato(1));
	}

	@Test
	public void ilBottonePassaAllaDomandaSeguenteEPoiChiude() {
		DomandaActivity attivita = apri(1, 4);
		attivita.findViewById(R.id.buttonAvanti).performClick();
		assertTrue(testoDomanda(attivita).contains("ventricolo sinistro"));
		// getItemId gives the row's _id, the answer's id, so 20 shows that the list now holds
		// question 4's answers.
		assertEquals(20, attivita.getListAdapter().getItemId(4));
		assertFalse(attivita.isFinishing());
		attivita.findViewById(R.id.buttonAvanti).performClick();
		// The second click passes the last of the two ids, so the screen finishes.
		assertTrue(attivita.isFinishing());
	}
}
