/*
 * Shows the five answer choices of one quiz question as list rows, one Button per row, and records
 * the user's single answer. The cursor rows supply the letter (column 0), the HTML text (column 2)
 * and the question id (column 3). bindView stores each row's button in the field for its letter,
 * and these fields are shared with the click listener. A click sets an outcome code, locks every
 * stored button, writes the result through DatabaseHelper, then turns the code into five colors
 * and paints them. The colors stay in fields, so rebinding a row of the same question repaints it
 * and keeps it locked.
 */
package it.fenrador.specializzazionemedicina2013;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.Toast;

import java.io.IOException;

public class RisposteCursorAdapter extends CursorAdapter {

	private Context context;
	/**
	 * Letter of the correct answer, compared with equals against each button's letter, so it must
	 * be non-null before any click or color calculation.
	 */
	private String mRispEsatta;
	/**
	 * Background of the row's button before any recoloring, restored on rows whose letter has no
	 * stored color.
	 */
	private Drawable draw;
	/**
	 * The most recently bound button for each letter, kept so one click can lock and color all
	 * five rows; null until a row with that letter is bound, hence the null checks.
	 */
	private Button mButtA;
	private Button mButtB;
	private Button mButtC;
	private Button mButtD;
	private Button mButtE;
	/**
	 * 0 means no outcome yet; every Color constant assigned here is nonzero, so bindView can use 0
	 * as the "unanswered" marker.
	 */
	private int colorA = 0;
	private int colorB = 0;
	private int colorC = 0;
	private int colorD = 0;
	private int colorE = 0;
	/**
	 * Question id (cursor column 3) seen at the last bind; a different id means a new question and
	 * triggers the color reset.
	 */
	private int idDomanda=0;
	/**
	 * 0 before any answer; odd values 1, 3, 5, 7, 9 mean A to E was answered correctly, and the
	 * next even value means that letter was answered wrongly.
	 */
	private int checkRispostaFornita=0;

	public RisposteCursorAdapter(Context context, Cursor c, String  letteraRisposta) {
		super(context, c);
		this.context = context;
		this.mRispEsatta = letteraRisposta;
	}

	/**
	 * Opens a fresh helper on each call in the order createDataBase, openDataBase, update, close;
	 * an IOException from create or open is only printed, and then the update is skipped.
	 */
	public void updateRispostaErrata(int idDomanda) {

		// Ottengo il riferimento al database
		DatabaseHelper myDbHelper = new DatabaseHelper(context);

		try {
			// Creo il database
			myDbHelper.createDataBase();

			// Apro il database
			myDbHelper.openDataBase();


			myDbHelper.updateRispostaErrata(idDomanda);

			myDbHelper.close();

		} catch (IOException e) {

			// Errore
			e.printStackTrace();

		}	

	}
	
	/**
	 * Same sequence as updateRispostaErrata, but records a correct answer for the given question.
	 */
	public void updateRispostaEsatta(int idDomanda) {

		// Ottengo il riferimento al database
		DatabaseHelper myDbHelper = new DatabaseHelper(context);

		try {
			// Creo il database
			myDbHelper.createDataBase();

			// Apro il database
			myDbHelper.openDataBase();


			myDbHelper.updateRispostaEsatta(idDomanda);

			myDbHelper.close();

		} catch (IOException e) {

			// Errore
			e.printStackTrace();

		}	

	}
	
	
	public void disabilitaButton()
	{
		if (mButtA != null) mButtA.setClickable(false);
		if (mButtB != null) mButtB.setClickable(false);
		if (mButtC != null) mButtC.setClickable(false);
		if (mButtD != null) mButtD.setClickable(false);
		if (mButtE != null) mButtE.setClickable(false);
	}

	/**
	 * Only pushes the stored colors, so setColorButton must run first or stale or zero colors are
	 * painted.
	 */
	public void coloraButton()
	{
		if (mButtA != null)mButtA.setBackgroundColor(colorA);
		if (mButtB != null)mButtB.setBackgroundColor(colorB);
		if (mButtC != null)mButtC.setBackgroundColor(colorC);
		if (mButtD != null)mButtD.setBackgroundColor(colorD);
		if (mButtE != null)mButtE.setBackgroundColor(colorE);
	}

	/**
	 * Example: the correct letter is "C" and B is clicked, giving code 4; B turns red, C green,
	 * and A, D and E yellow. Any code outside 1 to 10 leaves the colors unchanged.
	 */
	public void setColorButton(){
		if (checkRispostaFornita==1)
		{
			//Hai risposto esatto 
			colorA = Color.GREEN;
			colorB = Color.YELLOW;
			colorC = Color.YELLOW;
			colorD = Color.YELLOW;
			colorE = Color.YELLOW;
		}
		else if(checkRispostaFornita==2)
		{
			// Hai sbagliato la A
			colorA = Color.RED;
			// Any correct letter other than B, C or D falls into this else branch and marks E
			// green.
			if (mRispEsatta.equals("B")){colorB = Color.GREEN;colorC = Color.YELLOW;colorD = Color.YELLOW;colorE = Color.YELLOW;}
			else if(mRispEsatta.equals("C")){colorB = Color.YELLOW;colorC = Color.GREEN;colorD = Color.YELLOW;colorE = Color.YELLOW;}
			else if(mRispEsatta.equals("D")){colorB = Color.YELLOW;colorC = Color.YELLOW;colorD = Color.GREEN;colorE = Color.YELLOW;}
			else {colorB = Color.YELLOW;colorC = Color.YELLOW;colorD = Color.YELLOW;colorE = Color.GREEN;}
		}

		else if(checkRispostaFornita==3)
		{
			//Hai risposto esatto 
			colorA = Color.YELLOW;
			colorB = Color.GREEN;
			colorC = Color.YELLOW;
			colorD = Color.YELLOW;
			colorE = Color.YELLOW;
		}
		else if(checkRispostaFornita==4)
		{
			// Hai sbagliato la B
			colorB = Color.RED;
			if (mRispEsatta.equals("A")){colorA = Color.GREEN;colorC = Color.YELLOW;colorD = Color.YELLOW;colorE = Color.YELLOW;}
			else if(mRispEsatta.equals("C")){colorA = Color.YELLOW;colorC = Color.GREEN;colorD = Color.YELLOW;colorE = Color.YELLOW;}
			else if(mRispEsatta.equals("D")){colorA = Color.YELLOW;colorC = Color.YELLOW;colorD = Color.GREEN;colorE = Color.YELLOW;}
			else {colorA = Color.YELLOW;colorC = Color.YELLOW;colorD = Color.YELLOW;colorE = Color.GREEN;}
		}


		else if(checkRispostaFornita==5)
		{
			//Hai risposto esatto 
			colorA = Color.YELLOW;
			colorB = Color.YELLOW;
			colorC = Color.GREEN;
			colorD = Color.YELLOW;
			colorE = Color.YELLOW;
		}
		else if(checkRispostaFornita==6)
		{
			// Hai sbagliato la C
			colorC = Color.RED;
			if (mRispEsatta.equals("A")){colorA = Color.GREEN;colorB = Color.YELLOW;colorD = Color.YELLOW;colorE = Color.YELLOW;}
			else if(mRispEsatta.equals("B")){colorA = Color.YELLOW;colorB = Color.GREEN;colorD = Color.YELLOW;colorE = Color.YELLOW;}
			else if(mRispEsatta.equals("D")){colorA = Color.YELLOW;colorB = Color.YELLOW;colorD = Color.GREEN;colorE = Color.YELLOW;}
			else {colorA = Color.YELLOW;colorB = Color.YELLOW;colorD = Color.YELLOW;colorE = Color.GREEN;}
		}


		else if(checkRispostaFornita==7)
		{
			//Hai risposto esatto 
			colorA = Color.YELLOW;
			colorB = Color.YELLOW;
			colorC = Color.YELLOW;
			colorD = Color.GREEN;
			colorE = Color.YELLOW;
		}
		else if(checkRispostaFornita==8)
		{
			// Hai sbagliato la D
			colorD = Color.RED;
			if (mRispEsatta.equals("A")){colorA = Color.GREEN;colorB = Color.YELLOW;colorC = Color.YELLOW;colorE = Color.YELLOW;}
			else if(mRispEsatta.equals("B")){colorA = Color.YELLOW;colorB = Color.GREEN;colorC = Color.YELLOW;colorE = Color.YELLOW;}
			else if(mRispEsatta.equals("C")){colorA = Color.YELLOW;colorB = Color.YELLOW;colorC = Color.GREEN;colorE = Color.YELLOW;}
			else {colorA = Color.YELLOW;colorB = Color.YELLOW;colorC = Color.YELLOW;colorE = Color.GREEN;}
		}


		else if(checkRispostaFornita==9)
		{
			//Hai risposto esatto 
			colorA = Color.YELLOW;
			colorB = Color.YELLOW;
			colorC = Color.YELLOW;
			colorD = Color.YELLOW;
			colorE = Color.GREEN;
		}
		else if(checkRispostaFornita==10)
		{
			// Hai sbagliato la E
			colorE = Color.RED;
			if (mRispEsatta.equals("A")){colorA = Color.GREEN;colorB = Color.YELLOW;colorC = Color.YELLOW;colorD = Color.YELLOW;}
			else if(mRispEsatta.equals("B")){colorA = Color.YELLOW;colorB = Color.GREEN;colorC = Color.YELLOW;colorD = Color.YELLOW;}
			else if(mRispEsatta.equals("C")){colorA = Color.YELLOW;colorB = Color.YELLOW;colorC = Color.GREEN;colorD = Color.YELLOW;}
			else {colorA = Color.YELLOW;colorB = Color.YELLOW;colorC = Color.YELLOW;colorD = Color.GREEN;}
		}


	}
	/**
	 * Restores the unanswered marker so bindView falls back to the default drawable;
	 * checkRispostaFornita is not cleared here.
	 */
	public void resetColorButton(){
		colorA = 0;
		colorB = 0;
		colorC = 0;
		colorD = 0;
		colorE = 0;
	}

	/**
	 * checkRisposta is the odd "correct" code for this letter, for example 3 for B, and a wrong
	 * click stores checkRisposta+1.
	 */
	public void setButtonListner(Button b, final String letteraButton, final int checkRisposta){
		b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both sides of this branch lock all stored buttons at once, so only one answer
				// per question is accepted.
				if (mRispEsatta.equals(letteraButton))
				{
					checkRispostaFornita = checkRisposta;
					Toast t = Toast.makeText(v.getContext(),"Riposta Esatta", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
					disabilitaButton();
					updateRispostaEsatta(idDomanda);

				}
				else
				{
					checkRispostaFornita = checkRisposta+1;
					Toast t = Toast.makeText(v.getContext(),"Riposta Errata", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
					disabilitaButton();
					updateRispostaErrata(idDomanda);
				}
				// Colors are computed from the new code before they are painted, so these two
				// calls must keep this order.
				setColorButton();
				coloraButton();
			}
		});
	}


	@Override
	public void bindView(View view, final Context context, Cursor cursor) {



		// The comparison must happen before idDomanda is overwritten, otherwise the question
		// change is never seen.
		if (idDomanda != cursor.getInt(3)) resetColorButton();
		idDomanda = cursor.getInt(3);


		//WebView
		WebView mWV = (WebView) view.findViewById(R.id.webView1);
		// Renders the HTML answer text in column 2; the base URL is only a placeholder string.
		mWV.loadDataWithBaseURL("fake://not/needed", cursor.getString(2),"text/html", "utf-8", "");

		// Buttons
		draw = ((Button)view.findViewById(R.id.button1)).getBackground();

		// Column 0 decides which letter field takes this row's single button1, so a recycled row
		// view is reassigned to whichever letter it now shows.
		if (cursor.getString(0).equals("A")){
			mButtA = ((Button)view.findViewById(R.id.button1));
			setButtonListner(mButtA, "A", 1);
			mButtA.setText("A");
			// A nonzero stored color means this question was already answered, so the color is
			// reapplied and every button and the row itself are made unclickable again.
			if (colorA!=0) {mButtA.setBackgroundColor(colorA);mButtA.setClickable(false);
			disabilitaButton();view.setClickable(false);}
			else mButtA.setBackgroundDrawable(draw);
		}
		else if (cursor.getString(0).equals("B")){
			mButtB = ((Button)view.findViewById(R.id.button1));
			setButtonListner(mButtB, "B", 3);
			mButtB.setText("B");
			if (colorB!=0) {mButtB.setBackgroundColor(colorB);mButtB.setClickable(false);
			disabilitaButton();view.setClickable(false);}
			else mButtB.setBackgroundDrawable(draw);
		}
		else if (cursor.getString(0).equals("C")){
			mButtC = ((Button)view.findViewById(R.id.button1));
			setButtonListner(mButtC, "C", 5);
			mButtC.setText("C");
			if (colorC!=0) {mButtC.setBackgroundColor(colorC);mButtC.setClickable(false);
			disabilitaButton();view.setClickable(false);}
			else mButtC.setBackgroundDrawable(draw);
		}

		else if (cursor.getString(0).equals("D")){
			// When the integers in columns 1 and 4 are equal, the correct letter is replaced with
			// "D"; this is checked only in the D branch.
			if (cursor.getInt(1)==cursor.getInt(4))  mRispEsatta = cursor.getString(0);
			mButtD = ((Button)view.findViewById(R.id.button1));
			setButtonListner(mButtD, "D", 7);
			mButtD.setText("D");
			if (colorD!=0) {mButtD.setBackgroundColor(colorD);mButtD.setClickable(false);
			disabilitaButton();view.setClickable(false);}
			else mButtD.setBackgroundDrawable(draw);
		}
		else if (cursor.getString(0).equals("E")){
			mButtE = ((Button)view.findViewById(R.id.button1));
			setButtonListner(mButtE, "E", 9);
			mButtE.setText("E");
			if (colorE!=0) {mButtE.setBackgroundColor(colorE);mButtE.setClickable(false);
			disabilitaButton();view.setClickable(false);}
			else mButtE.setBackgroundDrawable(draw);
		}

	}


	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		// Each row is inflated from risposta_item with no parent; all row content is filled later
		// in bindView.
		return (LayoutInflater.from(context).inflate(R.layout.risposta_item, null));


	}

}
