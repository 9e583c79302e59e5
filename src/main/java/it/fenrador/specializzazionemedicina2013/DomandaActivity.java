package it.fenrador.specializzazionemedicina2013;

import android.app.ListActivity;

/**
 * The question screen, started by CategorieActivity with the extra "listIdDomande".
 */
public class DomandaActivity extends ListActivity {
}
