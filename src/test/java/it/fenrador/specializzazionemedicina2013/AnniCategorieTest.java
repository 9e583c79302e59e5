/*
 * Robolectric tests of the two list screens, run on the database built from the script. They cover
 * the launcher's year rows and percentages, a year's five level rows with counts and icons, the
 * ids each level passes to the question screen, and the ad and market link. Scores are written
 * through a separate DatabaseHelper, closed before the screens read, so each case starts from
 * known answers.
 */
package it.fenrador.specializzazionemedicina2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnniCategorieTest {

	@Before
	public void nuovaApplicazione() {
		// Configuration keeps these as static fields, which outlive a test's application, so they
		// are cleared to keep anything cached in an earlier test from carrying over.
		Configuration.prefs = null;
		Configuration.editor = null;
	}

	/** Starts the activity that the manifest marks MAIN/LAUNCHER, as Android would. */
	static ActivityController<? extends Activity> avvia() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> classe = Class.forName(ri.activityInfo.name).asSubclass(Activity.class);
		// setup runs the lifecycle through resume, so the launcher's list is already filled when
		// this returns.
		return Robolectric.buildActivity(classe, main).setup();
	}

	static String testo(View riga, int id) {
		return ((TextView) riga.findViewById(id)).getText().toString();
	}

	static View riga(ListView lista, int posizione) {
		// A null convertView makes the adapter build a fresh row, so no layout pass is needed.
		return lista.getAdapter().getView(posizione, null, lista);
	}

	static DatabaseHelper database() throws Exception {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.createDataBase();
		return db;
	}

	private static ActivityController<CategorieActivity> categorie(int idAnno) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CategorieActivity.class).putExtra("idAnno", idAnno);
		return Robolectric.buildActivity(CategorieActivity.class, i).setup();
	}

	private static Intent tocca(ListActivity attivita, int posizione) {
		shadowOf(attivita.getListView()).performItemClick(posizione);
		// This gives null when the click started nothing, as for an empty level.
		return shadowOf(attivita).getNextStartedActivity();
	}

	@Test
	public void ilLauncherElencaGliAnniEApreLeCategorie() throws Exception {
		DatabaseHelper db = database();
		// Questions 1 and 2 belong to year 1, which has three questions, so 2 right of 3 gives 66
		// per cent.
		db.updateRispostaEsatta(1);
		db.updateRispostaEsatta(2);
		db.close();

		ListActivity anni = (ListActivity) avvia().get();
		ListView lista = anni.getListView();
		assertEquals(2, lista.getAdapter().getCount());
		View riga = riga(lista, 0);
		assertEquals("2011", testo(riga, R.id.bottomtext));
		assertEquals(" 66 %", testo(riga, R.id.textView1));
		assertEquals(Color.CYAN, ((TextView) riga.findViewById(R.id.textView1)).getCurrentTextColor());
		riga = riga(lista, 1);
		assertEquals("2012", testo(riga, R.id.bottomtext));
		// Year 2 has no positive result yet, so its row shows 0 in red.
		assertEquals("  0  %", testo(riga, R.id.textView1));
		assertEquals(Color.RED, ((TextView) riga.findViewById(R.id.textView1)).getCurrentTextColor());

		// Row 1 has _id 2, which travels as idAnno.
		Intent avviato = tocca(anni, 1);
		assertEquals(CategorieActivity.class.getName(), avviato.getComponent().getClassName());
		assertEquals(2, avviato.getIntExtra("idAnno", 0));
	}

	@Test
	public void leCategorieMostranoLivelliEApronoLeDomande() {
		CategorieActivity attivita = categorie(1).get();
		ListView lista = attivita.getListView();
		String[] livelli = {"PESSIMO", "INSUFFICIENTE", "SENZA VOTO", "SUFFICIENTE", "OTTIMO"};
		int[] icone = {R.drawable.pessimo, R.drawable.insufficiente, R.drawable.senzavoto, R.drawable.sufficiente, R.drawable.ottimo};
		assertEquals(5, lista.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			View riga = riga(lista, i);
			assertEquals(livelli[i], testo(riga, R.id.bottomtext));
			// Nothing in year 1 is answered, so all three of its questions sit in SENZA VOTO,
			// position 2.
			assertEquals(i == 2 ? "3" : "0", testo(riga, R.id.tvNumeroDomande));
			assertEquals(icone[i], shadowOf(((ImageView) riga.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		}

		Intent avviato = tocca(attivita, 2);
		assertEquals(DomandaActivity.class.getName(), avviato.getComponent().getClassName());
		assertEquals(Arrays.asList(1, 2, 3), avviato.getSerializableExtra("listIdDomande"));

		// An empty level starts nothing and shows a toast instead.
		assertEquals(null, tocca(attivita, 0));
		assertEquals("Non esistono Domande per il Livello di Apprendimento selezionato", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void laPubblicitaEIlLinkAlMarket() {
		CategorieActivity attivita = categorie(1).get();
		LinearLayout pubblicita = (LinearLayout) attivita.findViewById(R.id.advertising_layout);
		assertTrue(pubblicita.getChildAt(0) instanceof AdView);

		attivita.findViewById(R.id.playScaraquick).performClick();
		Intent avviato = shadowOf(attivita).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, avviato.getAction());
		assertEquals("market://details?id=com.example.promoapp", avviato.getDataString());
	}

	@Test
	public void tornandoAlleCategorieLeRiletteDalloStessoHelper() throws Exception {
		ActivityController<CategorieActivity> controller = categorie(1);
		// While the screen is stopped, question 3 gets one wrong answer through another helper. On
		// the way back, SENZA VOTO must drop from 3 to 2 and INSUFFICIENTE rise from 0 to 1, so
		// the screen has to query again.
		controller.pause().stop();
		DatabaseHelper db = database();
		db.updateRispostaErrata(3);
		db.close();
		controller.restart().start().resume();

		ListView lista = controller.get().getListView();
		assertEquals("1", testo(riga(lista, 1), R.id.tvNumeroDomande));
		assertEquals("2", testo(riga(lista, 2), R.id.tvNumeroDomande));
	}

	@Test
	public void ogniDomandaCadeNelLivelloDelSuoRisultato() throws Exception {
		DatabaseHelper db = database();
		// Pairs of ID_DOMANDA and +1 for a right or -1 for a wrong answer: question 1 ends at -3
		// (PESSIMO), 2 at -1 and 3 unanswered; 4 at +2 (SUFFICIENTE), 5 at +3 (OTTIMO), and 6 at
		// -2, still INSUFFICIENTE since -2 is included.
		int[][] risposte = {{1, -1}, {1, -1}, {1, -1}, {2, -1}, {4, 1}, {4, 1}, {5, 1}, {5, 1}, {5, 1}, {6, -1}, {6, -1}};
		for (int[] r : risposte) {
			if (r[1] > 0) db.updateRispostaEsatta(r[0]);
			else db.updateRispostaErrata(r[0]);
		}
		db.close();

		// per anno, i conteggi dei cinque livelli e gli id che ogni livello apre
		int[][] conteggi = {{1, 1, 1, 0, 0}, {0, 1, 0, 1, 1}};
		Integer[][][] id = {{{1}, {2}, {3}, {}, {}}, {{}, {6}, {}, {4}, {5}}};
		for (int anno = 1; anno <= 2; anno++) {
			CategorieActivity attivita = categorie(anno).get();
			for (int i = 0; i < 5; i++) {
				assertEquals("" + conteggi[anno - 1][i], testo(riga(attivita.getListView(), i), R.id.tvNumeroDomande));
				Intent avviato = tocca(attivita, i);
				// A level that starts nothing is compared as an empty id list.
				assertEquals(Arrays.asList(id[anno - 1][i]), avviato == null ? Arrays.asList() : avviato.getSerializableExtra("listIdDomande"));
			}
		}
	}
}
