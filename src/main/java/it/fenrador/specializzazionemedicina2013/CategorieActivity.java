/*
 * Shows the categories of one year and opens the question screen for the chosen one. The year id
 * comes from the starting Intent in onCreate, and each onResume reloads the category cursor
 * through a DatabaseHelper that is opened lazily. A click turns the row position into a RISULTATO
 * filter and collects the matching question ids into listIdDomande. It then passes them to
 * DomandaActivity, or shows a toast when none match. onStop and onDestroy close both cursors and
 * the helper.
 */
package it.fenrador.specializzazionemedicina2013;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class CategorieActivity extends ListActivity {
   
	/**
	 * Year id read from the Intent extras in onCreate and passed to every query.
	 */
	int idAnno = 0;
    /**
     * Reused across clicks: it is cleared before each fill and sent whole as an extra.
     */
    ArrayList<Integer> listIdDomande = new ArrayList<Integer>();
	private DatabaseHelper databaseHelper;
	/**
	 * c backs the category list adapter and cDomande is only read in onListItemClick; each is
	 * closed before being replaced.
	 */
	private Cursor c,cDomande;
	
    public void initListCategorie(int idAnno)    {
	    try {
			if (databaseHelper==null) {
			    databaseHelper = new DatabaseHelper(this);
			    // createDataBase must run before openDataBase; an IOException from either is
			    // printed and the list is left as it was.
			    databaseHelper.createDataBase();
			    databaseHelper.openDataBase();
			}
		    // The previous cursor is closed before replacement, because this runs again on every
		    // resume.
		    if (c!=null) c.close();
		    c = databaseHelper.getCategorie(idAnno); 
		    setListAdapter(new CategorieCursorAdapter(this, c));
		} catch (IOException e) {
			e.printStackTrace();
		}
    }


	@Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_categorie_domande);
        registerForContextMenu(getListView());
        
        // retrieve idAnno
        Bundle extras = getIntent().getExtras();
		// getExtras() returns null when the Intent carries no extras, so this Activity must be
		// started with an int "idAnno" extra.
		idAnno=extras.getInt("idAnno");
		
        
		// ADS
        // Create the adView
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout advertising_layout = (LinearLayout) findViewById(R.id.advertising_layout);
		// Add the adView to it
		advertising_layout.addView(adView);
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);

		LinearLayout play_scaraquick = (LinearLayout) findViewById(R.id.
				playScaraquick);
		play_scaraquick.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tries the store's market: link first; if no Activity handles it, the same page
				// opens through the web URL.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
							"market://details?id=com.example.promoapp")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
							"http://play.google.com/store/apps/" +
							"details?id=com.example.promoapp")));
				}
			}
		});
        
    }

	public void onResume() {
		// Reloading on every resume makes the list reflect changes made while another Activity was
		// in front.
		super.onResume();
		
        // populate the list of categories
    	initListCategorie(idAnno);
		    
	}	
	
	/****************************************************************************/
	// listener 
	/****************************************************************************/
	protected void onListItemClick(ListView l, View v, int position, long id) {
	    super.onListItemClick(l, v, position, id);
	    
	    try {
			if (databaseHelper==null) {
			    databaseHelper = new DatabaseHelper(this);
			    databaseHelper.createDataBase();
			    databaseHelper.openDataBase();
			}
			
			if (cDomande!=null) cDomande.close();
			// The row position, not its text, picks the filter, so rows from getCategorie must
			// come in this order: 0 is RISULTATO below -2, 1 is -2 to 0 with at least one answer,
			// 2 has no answers, 3 is 1 to 2, and any later position is 3 or more.
			if (position==0)
				 cDomande = databaseHelper.getDomande(idAnno,"d.RISULTATO<-2");
			else if (position==1)
				cDomande = databaseHelper.getDomande(idAnno,"(d.RISULTATO <=0 AND d.RISULTATO>=-2 AND d.N_RISPOSTE_FORNITE>0)");
			else if (position==2)
				 cDomande = databaseHelper.getDomande(idAnno,"d.N_RISPOSTE_FORNITE=0");
			else if (position==3)
				 cDomande = databaseHelper.getDomande(idAnno,"(d.RISULTATO>0 AND d.RISULTATO <3)");
			else
				 cDomande = databaseHelper.getDomande(idAnno,"(d.RISULTATO>=3)");
			
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// adds nothing and the toast branch runs.
			cDomande.moveToFirst();
			// create the list of domande
			listIdDomande.clear();
			while (!cDomande.isAfterLast()) {
				listIdDomande.add(cDomande.getInt(1)); // ID_DOMANDA
				cDomande.moveToNext();
			}
			// go to next Activity
			if (listIdDomande.size()>0) {
				Intent i = new Intent(this,DomandaActivity.class);
				// ArrayList<Integer> is Serializable, so the whole id list travels inside the
				// Intent.
				i.putExtra("listIdDomande", listIdDomande);
				startActivity(i);
		    }
		    else {
		    	Toast mex = Toast.makeText(getBaseContext(),"Non esistono Domande per il Livello di Apprendimento selezionato", Toast.LENGTH_SHORT);
				mex.setGravity(Gravity.CENTER, 0, 0);
				mex.show();
		    }

			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
	
	@Override
	protected void onStop() {
		 try {
			 // super runs first, then the cursors are closed before the helper; any exception
			 // while closing is swallowed.
			 super.onStop();
			 if (c!=null) c.close();
			 if (cDomande!=null) cDomande.close();
			 if (databaseHelper!=null) databaseHelper.close();
		 } catch (Exception ex) {}
	}

	@Override
	protected void onDestroy() {
		 try {
			 // Same closing as onStop, in case resources are still open when the Activity is
			 // destroyed.
			 super.onDestroy();
			 if (c!=null) c.close();
			 if (cDomande!=null) cDomande.close();
			 if (databaseHelper!=null) databaseHelper.close();
		 } catch (Exception ex) {}
	}
		  
	
	  
}
