/*
 * Builds the question database once from an SQL script in the assets, then serves the screens'
 * reads and the score updates. Levels are not stored: each is a WHERE condition on a question's
 * RISULTATO and N_RISPOSTE_FORNITE, so answering a question moves it between levels. A level's
 * count and the ids it opens agree only while both queries use the same condition text.
 */
package it.fenrador.specializzazionemedicina2013;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Database of years, questions and answers. It is built on first use from the SQL file in the
 * assets; every query opens the database again if close() was called in between.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "medicina.db";
	private static final String DB_SQL = "database.sql";

	// Levels in the order that CategorieActivity.onListItemClick expects, with the same conditions
	private static final String[] LIVELLI = {"PESSIMO", "INSUFFICIENTE", "SENZA VOTO", "SUFFICIENTE", "OTTIMO"};
	/**
	 * For example, three wrong answers give RISULTATO -3 (PESSIMO), one wrong gives -1 with one
	 * answer (INSUFFICIENTE), no answers give SENZA VOTO, two right give 2 (SUFFICIENTE) and three
	 * right give 3 (OTTIMO).
	 */
	private static final String[] CONDIZIONI = {
		"d.RISULTATO<-2",
		"(d.RISULTATO <=0 AND d.RISULTATO>=-2 AND d.N_RISPOSTE_FORNITE>0)",
		"d.N_RISPOSTE_FORNITE=0",
		"(d.RISULTATO>0 AND d.RISULTATO <3)",
		"(d.RISULTATO>=3)"};

	private final Context context;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	/**
	 * Runs the SQL file from the assets only when the database does not exist yet, so recorded
	 * answers are kept.
	 */
	public void createDataBase() throws IOException {
		if (context.getDatabasePath(DB_NAME).exists()) return;
		InputStream in = context.getAssets().open(DB_SQL);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
		in.close();
		// Since onCreate does nothing, this only creates an empty database file, and the script
		// below supplies the tables and rows.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// The text is split where a semicolon is followed by optional whitespace and a
			// newline, so each statement must end its line with a semicolon; a piece holding only
			// whitespace is skipped.
			for (String istruzione : out.toString("UTF-8").split(";\\s*\n"))
				if (istruzione.trim().length() > 0) db.execSQL(istruzione);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void openDataBase() {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// the tables come from createDataBase
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Column 1 the year, column 2 the percentage of its questions with RISULTATO > 0, as text.
	 */
	public Cursor getAnni() {
		// Comparisons give 0 or 1, so SUM counts the positive results, and integer division
		// truncates: 2 right of 3 gives 200/3 = 66. A year with no questions keeps its row through
		// the LEFT JOIN, and its division gives NULL, which IFNULL turns into 0.
		return getReadableDatabase().rawQuery("SELECT a._id, a.ANNO, "
				+ "CAST(IFNULL(100 * SUM(d.RISULTATO > 0) / COUNT(d._id), 0) AS TEXT) "
				+ "FROM ANNI a LEFT JOIN DOMANDE d ON d.ID_ANNO = a._id GROUP BY a._id ORDER BY a._id", null);
	}

	/**
	 * One row per level: column 1 the label, column 2 how many questions of the year it holds.
	 */
	public Cursor getCategorie(int idAnno) {
		StringBuilder sql = new StringBuilder();
		String[] args = new String[LIVELLI.length * 2];
		for (int i = 0; i < LIVELLI.length; i++) {
			if (i > 0) sql.append(" UNION ALL ");
			// Each level is one SELECT whose COUNT(*) always yields a row, so there are five rows
			// even for empty levels, and _id i+1 lets ORDER BY keep the LIVELLI order; for i = 0
			// the arguments are PESSIMO and then the year.
			sql.append("SELECT " + (i + 1) + " AS _id, ? AS LIVELLO, COUNT(*) AS NUMERO "
					+ "FROM DOMANDE d WHERE d.ID_ANNO=? AND " + CONDIZIONI[i]);
			args[2 * i] = LIVELLI[i];
			args[2 * i + 1] = String.valueOf(idAnno);
		}
		return getReadableDatabase().rawQuery(sql + " ORDER BY _id", args);
	}

	public Cursor getDomande(int idAnno, String condizione) {
		// The condition is pasted in as SQL text and must name the table d.
		return getReadableDatabase().rawQuery("SELECT d._id, d.ID_DOMANDA FROM DOMANDE d "
				+ "WHERE d.ID_ANNO=? AND " + condizione + " ORDER BY d.ID_DOMANDA",
				new String[] {String.valueOf(idAnno)});
	}

	/**
	 * Column 0 the question's HTML, column 1 the letter of its right answer.
	 */
	public Cursor getDomanda(int idDomanda) {
		return getReadableDatabase().rawQuery("SELECT d.TESTO, r.LETTERA FROM DOMANDE d "
				+ "LEFT JOIN RISPOSTE r ON r._id = d.ID_RISPOSTA_ESATTA WHERE d.ID_DOMANDA=?",
				new String[] {String.valueOf(idDomanda)});
	}

	/**
	 * Columns as RisposteCursorAdapter reads them: letter, answer _id, HTML, ID_DOMANDA,
	 * ID_RISPOSTA_ESATTA.
	 */
	public Cursor getRisposte(int idDomanda) {
		return getReadableDatabase().rawQuery("SELECT r.LETTERA, r._id, r.TESTO, d.ID_DOMANDA, d.ID_RISPOSTA_ESATTA "
				+ "FROM RISPOSTE r JOIN DOMANDE d ON d.ID_DOMANDA = r.ID_DOMANDA "
				+ "WHERE r.ID_DOMANDA=? ORDER BY r.LETTERA",
				new String[] {String.valueOf(idDomanda)});
	}

	public void updateRispostaEsatta(int idDomanda) {
		aggiornaRisultato(idDomanda, 1);
	}

	public void updateRispostaErrata(int idDomanda) {
		aggiornaRisultato(idDomanda, -1);
	}

	private void aggiornaRisultato(int idDomanda, int punti) {
		getWritableDatabase().execSQL("UPDATE DOMANDE SET RISULTATO = RISULTATO + ?, "
				+ "N_RISPOSTE_FORNITE = N_RISPOSTE_FORNITE + 1 WHERE ID_DOMANDA=?",
				new Object[] {punti, idDomanda});
	}
}
