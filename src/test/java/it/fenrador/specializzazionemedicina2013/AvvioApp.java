/*
 * Prints each launcher row, percentage first and year second, using the helpers of
 * AnniCategorieTest; it asserts nothing, so it fails only if the launcher cannot start.
 */
package it.fenrador.specializzazionemedicina2013;

import android.app.ListActivity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints the rows of its first screen: mvn test -Dtest=AvvioApp
 */
@RunWith(RobolectricTestRunner.class)
public class AvvioApp {

	@Test
	public void avvia() throws Exception {
		ListActivity anni = (ListActivity) AnniCategorieTest.avvia().get();
		ListView lista = anni.getListView();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			View riga = AnniCategorieTest.riga(lista, i);
			System.out.println(AnniCategorieTest.testo(riga, R.id.textView1) + "  " + AnniCategorieTest.testo(riga, R.id.bottomtext));
		}
	}
}
