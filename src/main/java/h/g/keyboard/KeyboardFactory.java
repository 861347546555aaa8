/*
 * Builds a single KeyboardView at construction and, on each createKeyboard call, fills it with the
 * key layout for a mode. The same view instance is returned every time, so a later call replaces
 * the mode, keys and row adapter of the view handed out earlier. Also holds the shared constants:
 * mode ids, key codes matched against a key's first code, and index bounds RowAdapter uses to cut
 * the key list into rows.
 */
package h.g.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import androidx.recyclerview.widget.RecyclerView;

public class KeyboardFactory {

    public Context context;
    public KeyboardView keyboardView;

    /**
     * Global switch read by KeyAdapter: when true, d-pad left or right at the end of a row moves
     * focus to the adjacent row.
     */
    public static boolean dpadEnabled = false;

    public KeyboardFactory(Context context, KeyListener keyListener) {
        this.context = context;

        keyboardView = new KeyboardView(context, keyListener);
        // Tells the RecyclerView that adapter changes do not change its own size.
        keyboardView.setHasFixedSize(true);

    }

    /**
     * EDIT_PROFILE and MONTH load the same XML and differ only in how the adapters treat them; any
     * unknown mode falls back to QWERTY.
     */
    public RecyclerView createKeyboard(int mode) {
        switch (mode) {
            case NUMBER:
                keyboardView.setKeyboard(NUMBER, new Keyboard(context, R.xml.keyboard_numeric));
                break;
            case QWERTY:
                keyboardView.setKeyboard(QWERTY, new Keyboard(context, R.xml.keyboard_qwerty));
                break;
            case EMAIL:
                keyboardView.setKeyboard(EMAIL, new Keyboard(context, R.xml.keyboard_email));
                break;
            case SEARCH:
                keyboardView.setKeyboard(SEARCH, new Keyboard(context, R.xml.keyboard_search));
                break;
            case ROWCONTAINER_VERTICAL:
                keyboardView.setKeyboard(ROWCONTAINER_VERTICAL, new Keyboard(context, R.xml.keyboard_search_vertical));
                break;
            case SEARCH_WITHOUT_NUM_KEYS:
                keyboardView.setKeyboard(SEARCH_WITHOUT_NUM_KEYS, new Keyboard(context, R.xml.keyboard_search_without_num_keys));
                break;
            case EDIT_PROFILE:
                keyboardView.setKeyboard(EDIT_PROFILE, new Keyboard(context, R.xml.keyboard_month));
                break;
            case MONTH:
                keyboardView.setKeyboard(MONTH, new Keyboard(context, R.xml.keyboard_month));
                break;
            default:
                keyboardView.setKeyboard(QWERTY, new Keyboard(context, R.xml.keyboard_qwerty));
        }
        return keyboardView;
    }

    public interface KeyListener {
        void onKeyPressed(Keyboard.Key key);
    }

    public final static int QWERTY = 2;
    public final static int EMAIL = 3;
    public final static int NUMBER = 1;
    public final static int MONTH = 5;
    public final static int EDIT_PROFILE = 4;
    public final static int SEARCH = 6;
    public final static int SEARCH_WITHOUT_NUM_KEYS = 7;
    public final static int ROWCONTAINER_VERTICAL = 8;


    /**
     * Compared against codes[0] of a key. SHIFT, SPECIALS and SEARCH_NEXTPAGE mark modifier keys
     * that are handled inside the keyboard.
     */
    public final static int SHIFT = -1;
    public final static int PERIOD = 54319;
    public final static int AT = 54320;
    public final static int SPECIALS = 123123;
    public final static int MAIL_DEMARCATION = 54321;
    public final static int SEARCH_NEXTPAGE = 123125;
    public final static int SEARCH_SPACE = 540;

    /**
     * QWERTY bounds, end exclusive: rows 0–2 take moving windows of 10 from 0, row 3 is keys
     * 30..38 and row 4 runs from 39 to the end.
     */
    public final static int RowCount5_r1_StartIndex = 0, RowCount5_r1_EndIndex = 10;
    public final static int RowCount5_r4_StartIndex = 30, RowCount5_r4_EndIndex = 39;
    public final static int RowCount5_r5_StartIndex = 39;
    public final static int RowCount5_ColumnCount = 5;

    /**
     * EMAIL bounds: as for QWERTY, then keys 39..41 form one row and keys from 42 to the end form
     * the last row.
     */
    public final static int RowCount6_r1_StartIndex = 0, RowCount6_r1_EndIndex = 10;
    public final static int RowCount6_r4_StartIndex = 30, RowCount6_r4_EndIndex = 39;
    public final static int RowCount6_r5_StartIndex = 39, RowCount6_r5_EndIndex = 42;
    public final static int RowCount6_r6_StartIndex = 42;
    public final static int RowCount6_ColumnCount = 6;

    /**
     * Bounds for the search layout without number keys: the first row is keys 0..25 and the second
     * row is the rest.
     */
    public final static int RowCount2_r1_StartIndex = 0, RowCount2_r1_EndIndex = 26;
    public final static int RowCount2_ColumnCount = 2;

    /**
     * Initial three-key window for NUMBER, MONTH and EDIT_PROFILE rows.
     */
    public final static int RowCount3_r1_StartIndex = 0, RowCount3_r1_EndIndex = 3;
}
