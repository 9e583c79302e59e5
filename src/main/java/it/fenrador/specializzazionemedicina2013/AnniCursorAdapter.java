/*
 * Binds each cursor row to a list_item view: column 1 goes to bottomtext, and column 2 is shown in
 * textView1 as a padded percentage coloured by band.
 */
package it.fenrador.specializzazionemedicina2013;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

public class AnniCursorAdapter extends CursorAdapter {

    public AnniCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.list_item, null);
    }

    public void bindView(View view, Context context, Cursor cursor) {

        TextView tv = (TextView) view.findViewById(R.id.bottomtext);
        tv.setText(cursor.getString(1));    


        String percentuale=cursor.getString(2);
        int intPer=0;
        // A null or empty column 2 counts as 0, so it shows "  0  %" in red.
        if ((percentuale!=null) && (!percentuale.equals("")))
        	intPer=Integer.parseInt(percentuale);
        // Padding keeps widths aligned: 7 becomes "  7  %", 45 becomes " 45 %" and 100 stays "100
        // %".
        if (intPer<10)
        	percentuale="  "+intPer+"  %";
        else if (intPer<100)
        	percentuale=" "+intPer+" %";
        else
        	percentuale=intPer +" %";
        tv = (TextView) view.findViewById(R.id.textView1);
        tv.setText(percentuale);
        // The colour bands are 20 wide: below 20 red, then magenta, yellow and cyan, and 80 or
        // more green, so 45 is yellow.
        if (intPer<20)
        	tv.setTextColor(Color.RED);
        else if (intPer<40)
        	tv.setTextColor(Color.MAGENTA);
        else if (intPer<60)
        	tv.setTextColor(Color.YELLOW);
        else if (intPer<80)
        	tv.setTextColor(Color.CYAN);
        else
        	tv.setTextColor(Color.GREEN);

    }
}
