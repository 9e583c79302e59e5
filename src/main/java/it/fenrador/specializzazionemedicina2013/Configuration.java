/*
 * Keeps app settings in a private SharedPreferences file through static helpers, and tracks a
 * usage counter in milliseconds. setFirstDate records today's date and zeroes the counter whenever
 * the saved date is missing or belongs to another day. setOnResumeDate stamps a start time, and
 * setContatore adds the time since that stamp to the counter and restamps. isScaduto reports
 * whether the counter has passed ten minutes, and a separate "Y"/"N" string flag marks the
 * unlimited state. The prefs and editor are cached in static fields shared by every caller.
 */
package it.fenrador.specializzazionemedicina2013;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Configuration {
	
	// static attributes
	public static SharedPreferences prefs = null;
	/**
	 * Cached once and reused by every setter, each of which commits right after its put.
	 */
	public static Editor editor = null;
	public static final String TESTMEDICINA_PREFERENCES = "TESTMEDICINA_PREFERENCES";
	public static final String TESTMEDICINA_DATE = "medicinadate";
	public static final String TESTMEDICINA_ONRESUMEDATE = "medicinaonresumedate";
	public static final String TESTMEDICINA_CONTATORE = "medicinacontatore";
	/**
	 * 1000 ms × 60 × 10 = 600000 ms, i.e. ten minutes; the cast on the first factor makes the
	 * whole product long arithmetic.
	 */
	public static final long TESTMEDICINA_MILLISECONDISCADENZA = (long)1000*60*10; // 600000
	
	// valore "Y" indica che l'app è unlimited
	public static final String TESTMEDICINA_UNLIMITED = "medicinaunlimited"; 
	
	// utility & data manager pattern classes do not instantiate 
	public Configuration () throws Exception {
		// Throwing here stops instances from being made; every member is static.
		throw new Exception("This class must be used only for static method");
	}
	
	/** General Utility Methods to Manage Configuration Data */
	// getSharedPreferences
	private static SharedPreferences getSharedPreferences(Context c) {
		// The first Context passed opens the file; later calls reuse the cached object whatever
		// Context they pass.
		if (prefs == null) {
			prefs = c.getSharedPreferences(TESTMEDICINA_PREFERENCES, Context.MODE_PRIVATE);
		}
		return prefs;
	}

	// getEditor
	private static Editor getEditor (Context c) {
		if (editor == null) {
			SharedPreferences p = getSharedPreferences(c);
			editor = p.edit();
		}
		return editor;
	}

	private static String getString (Context c, String data, String default_value) {
		SharedPreferences p = getSharedPreferences(c);
		return p.getString(data, default_value);
	}

	private static void setString (Context c, String data, String value) {
		Editor e = getEditor(c);
		e.putString(data, value);
		e.commit();
	}

	/********************************************************************************
	 * boolean are managed as "Y" and "N" values STORED as STRING
	 * 
	 ********************************************************************************/

	private static Boolean getBoolean (Context c, String data, Boolean default_value) {
		// Reads with an empty default, so a missing key, or any value other than exactly "Y" or
		// "N", returns the caller's default.
		String string_value =
				getSharedPreferences(c).getString(data, "");
		if (string_value.equals("Y"))
			default_value = true;
		else if (string_value.equals("N"))
			default_value = false;
		return default_value;
	}
	
	private static Boolean getBooleanFromDefaultPreference (Context c, String data, Boolean default_value) {
		// These two helpers store real booleans in the default preferences file, not in
		// TESTMEDICINA_PREFERENCES, so they don't see values written by setBoolean.
		SharedPreferences  p = PreferenceManager.getDefaultSharedPreferences(c);
		Boolean value = p.getBoolean(data, default_value);
		return value;
	}
	
	private static void setBooleanFromDefaultPreference (Context c, String data, Boolean value) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(c);
		Editor e = p.edit();
		e.putBoolean(data, value);
		e.commit();
	}
	
	private static void setBoolean (Context c, String data, Boolean value) {
		Editor e = getEditor(c);
		String string_value = "N";
		if(value.booleanValue())
			string_value="Y";
		e.putString(data, string_value);
		e.commit();
	}

	private static int getInt (Context c, String data, int default_value) {
		SharedPreferences p = getSharedPreferences(c);
		return p.getInt(data, default_value);
	}

	private static void setInt (Context c, String data, int value) {
		Editor e = getEditor(c);
		e.putInt(data, value);
		e.commit();
	}
	
	private static long getLong (Context c, String data, long default_value) {
		SharedPreferences p = getSharedPreferences(c);
		return p.getLong(data, default_value);
	}

	private static void setLong (Context c, String data, long value) {
		Editor e = getEditor(c);
		e.putLong(data, value);
		e.commit();
	}
	
	
	/** Custom Configuration Definitions **/
	
	// set First Date
	public static void setFirstDate (Context c) {
	    Log.i("medicina", "START-setFirstDate");

		// Date formatter 
		DateFormat formatter ; 
		Date date = null; 
		String savedStringDate="";
		String toSaveStringDate="";
	    savedStringDate = getString(c,TESTMEDICINA_DATE,"");
	    Log.i("medicina", "savedStringDate="+savedStringDate);
	    
	   
		
	    // Date corrente
	    Calendar now = Calendar.getInstance(); 
	    int year = now.get(Calendar.YEAR);
	    int month = now.get(Calendar.MONTH);
	    int day = now.get(Calendar.DAY_OF_MONTH);
	    // Calendar.MONTH is zero-based, hence the +1; only the month is zero-padded, so 5 March
	    // 2013 is stored as "5/03/2013".
	    if(month+1<10)
	    	toSaveStringDate=day+"/0"+(month+1)+"/"+year;
	    else
	    	toSaveStringDate=day+"/"+(month+1)+"/"+year;

	    Log.i("medicina", "toSaveStringDate="+toSaveStringDate);
	    
	    // compare
	    if (savedStringDate.equals("")) {
	    	Log.i("medicina", "setFirstDate");
	    	Log.i("medicina", "savedStringDate.equals()");
	    	Log.i("medicina", toSaveStringDate);
	    	// set current date once
	    	setString(c,TESTMEDICINA_DATE,toSaveStringDate);
			setLong(c,TESTMEDICINA_CONTATORE,0);
		}
	    else {
			// Date formatter 
			formatter = new SimpleDateFormat("dd/MM/yyyy");
	    	
			// parse first Date
				try {
					// SimpleDateFormat also accepts a one-digit day for "dd", so the stored form
					// reads back.
					date = (Date)formatter.parse(savedStringDate);
				} catch (ParseException ex) {
					ex.printStackTrace();
				}; 
			Calendar  savedDate = Calendar.getInstance();
			savedDate.setTime(date);
		    int savedYear = savedDate.get(Calendar.YEAR);
		    int savedMonth = savedDate.get(Calendar.MONTH);
		    int savedDay = savedDate.get(Calendar.DAY_OF_MONTH);
		    
		    // compare
		    if ((savedDay!=day) || (savedMonth!=month) || (savedYear!=year)) {
		    	// log
		    	Log.i("medicina", "savedDay != day");
		    	Log.i("medicina", toSaveStringDate);
		    	// set current date once
		    	setString(c,TESTMEDICINA_DATE,toSaveStringDate);
				setLong(c,TESTMEDICINA_CONTATORE,0);
		    }
	    }
		
		
	}
	
    // check is scaduto
	public static boolean isScaduto(Context c) {
		boolean toReturn;	
		// The comparison is strict, so a counter of exactly 600000 ms is not yet expired.
		if (Configuration.getContatore(c) > TESTMEDICINA_MILLISECONDISCADENZA) {
			toReturn = true;
		}
		else {
			toReturn = false;
		}
		return toReturn;
	}
	
	// set Unlimited 
	public static void setUnlimited(Context c) {
		setBoolean(c, TESTMEDICINA_UNLIMITED, true);
	}
		
	public static boolean isUnlimited(Context c) {
		return getBoolean(c, TESTMEDICINA_UNLIMITED, false);
	}
	
	// set On Resume Date 
	public static void setOnResumeDate(Context c) {
		Date newDate = new Date();
		long time = newDate.getTime();
		setLong(c,TESTMEDICINA_ONRESUMEDATE,time);
	}

	public static long getOnResumeDate (Context c) {
		return getLong(c,TESTMEDICINA_ONRESUMEDATE,0);	
	}

	/**
	 * Run setOnResumeDate first: with no stamp stored, the default 0 makes the elapsed time equal
	 * the full epoch time.
	 */
	public static void setContatore(Context c) {
		Date newDate = new Date();
		long newCurrentTime = newDate.getTime();
		long  contatore = getContatore(c);
		long onResumeTime = getOnResumeDate(c);
		// Elapsed time since the last stamp is added, e.g. 200000 + (t − stamp 60000 ms earlier)
		// gives 260000. The restamp that follows means a second call counts only the time since
		// the first.
		contatore = contatore + (newCurrentTime - onResumeTime);
		// update
		setLong(c,TESTMEDICINA_CONTATORE,contatore);
		// reset onResume Time
		setOnResumeDate(c);
	}
	
	public static long getContatore (Context c) {
		Long returnValue = Long.valueOf(0);
		// Returns 0 until setFirstDate or setContatore has stored a value.
		return getLong(c,TESTMEDICINA_CONTATORE,0);
	}
	
}
