/*
 * Binds category rows to list_item_categoria views: column 1 is the category name, column 2 its
 * question count, and the name picks the icon.
 */
package it.fenrador.specializzazionemedicina2013;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CategorieCursorAdapter extends CursorAdapter {

    public CategorieCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    /**
     * Names are matched exactly and case-sensitively; any name other than PESSIMO, INSUFFICIENTE,
     * SENZA VOTO and SUFFICIENTE gets the ottimo icon.
     */
    public void bindView(View view, Context context, Cursor cursor) {
        // testo
        String categoria=cursor.getString(1);
        int numeroDomande=cursor.getInt(2);
        // The count is shown as its decimal text, so 12 becomes "12".
        String sNumeroDomande=""+numeroDomande;
        TextView tv = (TextView) view.findViewById(R.id.bottomtext);
        tv.setText(categoria);    
        tv = (TextView) view.findViewById(R.id.tvNumeroDomande);
        tv.setText(sNumeroDomande);
        // icon
        if (categoria.equals("PESSIMO"))
        	((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.pessimo);
        else if (categoria.equals("INSUFFICIENTE"))
        	((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.insufficiente);
        else if (categoria.equals("SENZA VOTO"))
        	((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.senzavoto);
        else if (categoria.equals("SUFFICIENTE"))
        	((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.sufficiente);
        else
        	((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.ottimo);
    }

    /**
     * Inflated without a parent; bindView fills in the text and icon afterwards.
     */
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.list_item_categoria, null);
    }
}
