/*
 * Lists each year with the share of its questions whose RISULTATO is positive, and opens
 * CategorieActivity for the tapped year. The helper is made and opened once, on the first resume.
 * Every later resume swaps in a fresh cursor. onStop closes both but keeps the helper object, so
 * the next query reopens its database.
 */
package it.fenrador.specializzazionemedicina2013;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;

/**
 * The launcher: the list of years with their learning percentage.
 */
public class AnniActivity extends ListActivity {

	private DatabaseHelper databaseHelper;
	private Cursor c;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a new day starts with a counter of 0
		Configuration.setFirstDate(this);
	}

	/**
	 * The list is queried again on every resume, so the percentages follow the answers given.
	 */
	public void onResume() {
		super.onResume();
		try {
			if (databaseHelper==null) {
				databaseHelper = new DatabaseHelper(this);
				databaseHelper.createDataBase();
				databaseHelper.openDataBase();
			}
			if (c!=null) c.close();
			c = databaseHelper.getAnni();
			setListAdapter(new AnniCursorAdapter(this, c));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// id is the year's _id
		Intent i = new Intent(this,CategorieActivity.class);
		// The id is stored as an int, so it must be read with getIntExtra.
		i.putExtra("idAnno", (int) id);
		startActivity(i);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (c!=null) c.close();
		if (databaseHelper!=null) databaseHelper.close();
	}
}
