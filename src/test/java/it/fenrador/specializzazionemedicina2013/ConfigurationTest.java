/*
 * Tests the daily free-time limit through the real screens. A question screen kept open past the
 * limit is refused next time unless the unlimited flag is set. The launcher resets the counter
 * only when the stored date is not today. Elapsed time is simulated by writing the preference keys
 * directly.
 */
package it.fenrador.specializzazionemedicina2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void nuovaApplicazione() {
		Configuration.prefs = null;
		Configuration.editor = null;
	}

	private SharedPreferences preferenze() {
		return app.getSharedPreferences(Configuration.TESTMEDICINA_PREFERENCES, Context.MODE_PRIVATE);
	}

	/** Ten minutes and a second in the question screen, then it is opened again. */
	private DomandaActivity consumaIlTempoERiapri() {
		ActivityController<DomandaActivity> controller = DomandaActivityTest.avvia(1);
		// This is written after setup's resume, so it replaces the time onResume stored, and the
		// pause below charges more than the limit.
		preferenze().edit().putLong(Configuration.TESTMEDICINA_ONRESUMEDATE,
				System.currentTimeMillis() - Configuration.TESTMEDICINA_MILLISECONDISCADENZA - 1000).commit();
		controller.pause();
		assertTrue(Configuration.getContatore(app) > Configuration.TESTMEDICINA_MILLISECONDISCADENZA);
		// A second screen, whose onCreate sees the spent counter.
		return DomandaActivityTest.apri(1);
	}

	@Test
	public void oltreIlTempoGratuitoLaDomandaNonSiApre() {
		DomandaActivity attivita = consumaIlTempoERiapri();
		assertEquals("Il tempo gratuito di oggi è finito", ShadowToast.getTextOfLatestToast());
		assertTrue(attivita.isFinishing());
		// onCreate returned before mostraDomanda, so no adapter was ever set.
		assertNull(attivita.getListAdapter());
	}

	@Test
	public void conIlFlagUnlimitedLaDomandaSiApre() {
		Configuration.setUnlimited(app);
		DomandaActivity attivita = consumaIlTempoERiapri();
		assertNotNull(attivita.getListAdapter());
		// Question 1 has five answers, so the full screen was built despite the spent counter.
		assertEquals(5, attivita.getListAdapter().getCount());
	}

	@Test
	public void ilLauncherAzzeraIlContatoreSoloInUnNuovoGiorno() throws Exception {
		// The pattern must match the one Configuration stores, as the last assertion checks.
		String oggi = new SimpleDateFormat("d/MM/yyyy").format(new Date());
		preferenze().edit().putString(Configuration.TESTMEDICINA_DATE, oggi).putLong(Configuration.TESTMEDICINA_CONTATORE, 5000).commit();
		AnniCategorieTest.avvia();
		assertEquals(5000, Configuration.getContatore(app));

		// Any date other than today counts as a new day.
		preferenze().edit().putString(Configuration.TESTMEDICINA_DATE, "15/03/2020").commit();
		AnniCategorieTest.avvia();
		assertEquals(0, Configuration.getContatore(app));
		assertEquals(oggi, preferenze().getString(Configuration.TESTMEDICINA_DATE, ""));
	}
}
