/*
 * A vertical RecyclerView whose items are keyboard rows, and the holder of all state the row and
 * key adapters share. setKeyboard stores a mode and the parsed key list, picks a row count and a
 * starting key window, and loads extra key sets for modes that swap labels. It then installs a
 * fresh RowAdapter, which cuts the list into rows by advancing rangeStart and rangeEnd. The static
 * toggles rewrite the label TextViews of laid-out rows in place instead of rebinding, so
 * KeyAdapter reads the on-screen text back before dispatch. Each toggle catches and prints any
 * exception.
 */
package h.g.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.List;

public class KeyboardView extends RecyclerView {

    public Context context;
    public LinearLayoutManager layoutManager;
    public Resources resources;

    /**
     * One of the KeyboardFactory mode constants; every adapter branches on it.
     */
    public int mode;
    /**
     * Number of rows that RowAdapter reports.
     */
    public int rowCount;
    public List<Keyboard.Key> keys;
    /**
     * Half-open window [rangeStart, rangeEnd) into keys that RowAdapter takes for the next row and
     * then advances. The toggles also use these fields as scratch.
     */
    public int rangeStart;
    public int rangeEnd;
    /**
     * Drawable and color resource ids. Background and colors are applied only when greater than 0.
     */
    public int keyBackground;
    public int pressGradient;
    public int unfocusedColor;
    public int focusedColor;
    /**
     * The three values shown on the current MONTH row, filled by RowAdapter from numberBase.
     */
    public int[] numbers = new int[3];
    /**
     * Next value to hand out in MONTH mode; set in setKeyboard and advanced by 3 per row.
     */
    public int numberBase;


    /**
     * Parent of the row views, set by RowAdapter when it creates a holder; KeyAdapter uses it to
     * move focus between rows.
     */
    public RecyclerView rowContainer;
    public RowAdapter rowAdapter;
    public KeyboardFactory.KeyListener keyListener;

    /**
     * Toggle state: uppercase for shift, and symbolsShown and secondPage for the symbol and
     * search-page cycles.
     */
    public boolean uppercase = false;
    public boolean symbolsShown = false;
    public boolean secondPage = false;
    /**
     * Set by KeyFocusListener: whether the focused key is the first or the last in its row.
     */
    public boolean firstKey = false;
    public boolean lastKey = false;

    /**
     * Alternate key sets loaded by setKeyboard for the modes whose labels are swapped in place.
     */
    public List<Keyboard.Key> characterKeys, specialKeys, searchKeys, numericKeys;


    public KeyboardView(@NonNull Context context, KeyboardFactory.KeyListener keyListener) {
        super(context, null);

        this.context = context;
        this.resources = this.getResources();
        this.keyBackground = R.drawable.tv_key_board_key_background;
        this.pressGradient = R.drawable.key_press_gradient;
        // Rows are stacked top to bottom; the adapter is installed later by setKeyboard.
        this.layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        try {
            this.keyListener = keyListener;
        }
        catch(Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
        this.setLayoutManager(layoutManager);
    }

    /**
     * Cycles row 0 of the SEARCH_WITHOUT_NUM_KEYS layout through three label sets: letters (both
     * flags false) to numericKeys, then specialKeys, then back to searchKeys. The button passed in
     * is renamed after the set the next press shows: "!#$" while numbers are up, "abc" while
     * symbols are up, "123" while letters are up. In other modes, or before setKeyboard has loaded
     * numericKeys, it does nothing.
     */
    public static void cycleSearchPage(KeyboardView keyboard, TextView view) {
        try {
            if(keyboard.rowAdapter != null) {
                if(keyboard.numericKeys != null) {
                    if(keyboard.mode == KeyboardFactory.SEARCH_WITHOUT_NUM_KEYS) {
                        // Row 0 holds 26 keys, so each set needs at least 26 entries. RowAdapter
                        // replays the window a row was first bound with, so overwriting the shared
                        // range here does not shift rows that are already bound.
                        keyboard.rangeStart = 0;
                        keyboard.rangeEnd = 26;

                        if(keyboard.symbolsShown) {
                            view.setText("abc");
                            RecyclerView rowView = (RecyclerView)keyboard.layoutManager.getChildAt(0);
                            LinearLayoutManager keyLayoutManager = (LinearLayoutManager) rowView.getLayoutManager();
                            List<Keyboard.Key> tempKeys = keyboard.specialKeys.subList(keyboard.rangeStart
                                    , keyboard.rangeEnd);
                            // getChildAt indexes laid-out children while the loop bound is the
                            // item count, so every key in the row must be laid out. A missing
                            // child throws; the catch below then leaves the labels partly
                            // rewritten and the flags unchanged.
                            for (int i = 0; i < keyLayoutManager.getItemCount(); i++) {
                                View key_view = keyLayoutManager.getChildAt(i);
                                TextView keyLabel = key_view.findViewById(R.id.keyLabel);
                                keyLabel.setText(tempKeys.get(i).label);
                                // Makes keys that the numeric page hid visible and focusable
                                // again.
                                key_view.setFocusable(true);
                                key_view.setFocusableInTouchMode(true);
                                key_view.setVisibility(View.VISIBLE);
                            }
                            keyboard.symbolsShown = false;
                            keyboard.secondPage = true;
                        }

                        else if(keyboard.secondPage){
                            view.setText("123");
                            RecyclerView rowView = (RecyclerView)keyboard.layoutManager.getChildAt(0);
                            LinearLayoutManager keyLayoutManager = (LinearLayoutManager) rowView.getLayoutManager();
                            List<Keyboard.Key> tempKeys = keyboard.searchKeys.subList(keyboard.rangeStart
                                    , keyboard.rangeEnd);
                            for (int i = 0; i < keyLayoutManager.getItemCount(); i++) {
                                View key_view = keyLayoutManager.getChildAt(i);
                                TextView keyLabel = key_view.findViewById(R.id.keyLabel);
                                keyLabel.setText(tempKeys.get(i).label);
                                key_view.setFocusable(true);
                                key_view.setFocusableInTouchMode(true);
                                key_view.setVisibility(View.VISIBLE);
                            }
                            keyboard.secondPage = false;
                        }

                        else {
                            view.setText("!#$");
                            RecyclerView rowView = (RecyclerView)keyboard.layoutManager.getChildAt(0);
                            LinearLayoutManager keyLayoutManager = (LinearLayoutManager) rowView.getLayoutManager();
                            List<Keyboard.Key> tempKeys = keyboard.numericKeys.subList(keyboard.rangeStart
                                    , keyboard.rangeEnd );
                            for (int i = 0; i < keyLayoutManager.getItemCount(); i++) {
                                View key_view = keyLayoutManager.getChildAt(i);
                                TextView keyLabel = key_view.findViewById(R.id.keyLabel);
                                keyLabel.setText(tempKeys.get(i).label);
                                // Numeric entries whose code is SEARCH_SPACE are hidden and
                                // removed from focus, just as KeyAdapter does at bind time.
                                if(tempKeys.get(i).codes[0] == KeyboardFactory.SEARCH_SPACE) {
                                    key_view.setFocusable(false);
                                    key_view.setFocusableInTouchMode(false);
                                    key_view.setVisibility(View.INVISIBLE);
                                }
                            }
                            keyboard.symbolsShown = true;
                        }
                    }
                }
            }
        } catch (Exception err) { err.printStackTrace(); }
    }

    /**
     * Flips the case of every label in rows 1 to 3 only; for example "q" becomes "Q" and back
     * again, and row 0 is left alone. The flag flips only after all three rows are rewritten. If a
     * row is not laid out, the exception is caught and uppercase keeps its old value.
     */
    public static void toggleCase(KeyboardView keyboard) {
        try {
            if(keyboard.rowAdapter != null) {
                for (int r = 1; r < 4; r++) {
                    RecyclerView rowView = (RecyclerView)keyboard.layoutManager.getChildAt(r);
                    LinearLayoutManager keyLayoutManager = (LinearLayoutManager) rowView.getLayoutManager();
                    for (int j = 0; j < keyLayoutManager.getItemCount(); j++) {
                        View key_view = keyLayoutManager.getChildAt(j);
                        TextView keyLabel = key_view.findViewById(R.id.keyLabel);
                        if(!keyboard.uppercase)
                            keyLabel.setText(keyLabel.getText().toString().toUpperCase());
                        else
                            keyLabel.setText(keyLabel.getText().toString().toLowerCase());
                    }
                }
                keyboard.uppercase = !keyboard.uppercase;
            }
        } catch (Exception err) { err.printStackTrace(); }
    }

    /**
     * Swaps the labels of rows 0 to 3 between characterKeys and specialKeys in QWERTY and EMAIL
     * modes. The windows are [0,10), [10,20), [20,30) and then [30, specialKeys.size()) for row 3,
     * the same for either set. characterKeys must therefore hold at least as many keys as
     * specialKeys, and each window must cover every key laid out in its row. The button reads
     * "abc" while symbols are shown and "!#$" while characters are.
     */
    public static void toggleSymbols(KeyboardView keyboard, TextView view) {
        try {
            if (keyboard.rowAdapter != null) {
                if (keyboard.specialKeys != null
                        && (keyboard.mode == KeyboardFactory.EMAIL
                        || keyboard.mode == KeyboardFactory.QWERTY)) {

                    keyboard.rangeStart = 0;
                    keyboard.rangeEnd = 10;

                    if (keyboard.symbolsShown) {
                        view.setText("!#$");
                        for (int r = 0; r < 4; r++) {
                            RecyclerView rowView = (RecyclerView) keyboard.layoutManager.getChildAt(r);
                            LinearLayoutManager keyLayoutManager = (LinearLayoutManager) rowView.getLayoutManager();
                            List<Keyboard.Key> tempKeys = keyboard.characterKeys.subList(keyboard.rangeStart
                                    , keyboard.rangeEnd);
                            for (int j = 0; j < keyLayoutManager.getItemCount(); j++) {
                                View key_view = keyLayoutManager.getChildAt(j);
                                TextView keyLabel = key_view.findViewById(R.id.keyLabel);
                                keyLabel.setText(tempKeys.get(j).label);
                            }

                            // After row 2 the last window runs to the end of specialKeys instead
                            // of taking ten more keys.
                            keyboard.rangeStart = keyboard.rangeEnd;
                            if (r == 2)
                                keyboard.rangeEnd = keyboard.specialKeys.size();
                            else
                                keyboard.rangeEnd += 10;
                        }
                        keyboard.symbolsShown = false;
                    } else if (!keyboard.symbolsShown) {
                        view.setText("abc");
                        for (int r = 0; r < 4; r++) {
                            RecyclerView rowView = (RecyclerView) keyboard.layoutManager.getChildAt(r);
                            LinearLayoutManager keyLayoutManager = (LinearLayoutManager) rowView.getLayoutManager();
                            List<Keyboard.Key> tempKeys = keyboard.specialKeys.subList(keyboard.rangeStart
                                    , keyboard.rangeEnd);
                            for (int j = 0; j < keyLayoutManager.getItemCount(); j++) {
                                View key_view = keyLayoutManager.getChildAt(j);
                                TextView keyLabel = key_view.findViewById(R.id.keyLabel);
                                if (!keyboard.symbolsShown)
                                    keyLabel.setText(tempKeys.get(j).label);
                                else
                                    keyLabel.setText(keyLabel.getText().toString().toLowerCase());
                            }

                            keyboard.rangeStart = keyboard.rangeEnd;
                            if (r == 2)
                                keyboard.rangeEnd = keyboard.specialKeys.size();
                            else
                                keyboard.rangeEnd += 10;
                        }
                        keyboard.symbolsShown = true;
                    }
                }
            }
        } catch (Exception err) { err.printStackTrace(); }
    }

    /**
     * Resets the mode, key list, row count and starting window, then installs a new RowAdapter so
     * every row binds again from the first window. The toggle flags and any alternate key sets
     * loaded earlier are not cleared here. Returns this for chaining.
     */
    public KeyboardView setKeyboard(int mode, Keyboard keyboard) {
        this.mode = mode;
        this.keys = keyboard.getKeys();

        // MONTH numbering starts from the current calendar year, and RowAdapter hands out
        // consecutive values from it.
        if(this.mode == KeyboardFactory.MONTH) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            this.numberBase = cal.get(Calendar.YEAR);
        }

        switch(this.mode) {

            // Four rows with a first window of [0,3); RowAdapter gives the last row whatever keys
            // remain.
            case KeyboardFactory.NUMBER: {
                this.rangeStart = KeyboardFactory.RowCount3_r1_StartIndex;
                this.rangeEnd = KeyboardFactory.RowCount3_r1_EndIndex;
                this.rowCount = 4;
            }
            break;

            // Five rows whose first window is keys 0..9; the two alternate sets are used by
            // toggleSymbols.
            case KeyboardFactory.QWERTY: {
                this.rangeStart = KeyboardFactory.RowCount5_r1_StartIndex;
                this.rangeEnd = KeyboardFactory.RowCount5_r1_EndIndex;
                this.rowCount = KeyboardFactory.RowCount5_ColumnCount;
                Keyboard specialKeyboard = new Keyboard(context, R.xml.special_character_keys);
                specialKeys = specialKeyboard.getKeys();
                Keyboard characterKeyboard = new Keyboard(context, R.xml.character_keys);
                characterKeys = characterKeyboard.getKeys();
            }
            break;

            // Six rows with the same first window as QWERTY.
            case KeyboardFactory.EMAIL: {
                this.rangeStart = KeyboardFactory.RowCount6_r1_StartIndex;
                this.rangeEnd = KeyboardFactory.RowCount6_r1_EndIndex;
                this.rowCount = KeyboardFactory.RowCount6_ColumnCount;
                Keyboard specialKeyboard = new Keyboard(context, R.xml.special_character_keys);
                specialKeys = specialKeyboard.getKeys();
                Keyboard characterKeyboard = new Keyboard(context, R.xml.character_keys);
                characterKeys = characterKeyboard.getKeys();
            }
            break;

            // Four rows of exactly three keys, [0,3), [3,6), [6,9) and [9,12), so the layout needs
            // at least 12 keys.
            case KeyboardFactory.EDIT_PROFILE: {
                this.rangeStart = KeyboardFactory.RowCount3_r1_StartIndex;
                this.rangeEnd = KeyboardFactory.RowCount3_r1_EndIndex;
                this.rowCount = 4;
                break;
            }

            // Same four three-key rows as EDIT_PROFILE; the labels come from numbers instead.
            case KeyboardFactory.MONTH: {
                this.rangeStart = KeyboardFactory.RowCount3_r1_StartIndex;
                this.rangeEnd = KeyboardFactory.RowCount3_r1_EndIndex;
                this.rowCount = 4;
            }
            break;

            // Three rows, [0,19) and [19,38); RowAdapter then stretches the last row to the end of
            // the list.
            case KeyboardFactory.SEARCH: {
                this.rangeStart = 0;
                this.rangeEnd = 19;
                this.rowCount = 3;
            }
            break;

            // Two rows: keys 0..25, then the rest. The three label sets are loaded for
            // cycleSearchPage.
            case KeyboardFactory.SEARCH_WITHOUT_NUM_KEYS: {
                this.rangeStart = KeyboardFactory.RowCount2_r1_StartIndex;
                this.rangeEnd = KeyboardFactory.RowCount2_r1_EndIndex;
                this.rowCount = KeyboardFactory.RowCount2_ColumnCount;
                Keyboard searchKeyboard = new Keyboard(context, R.xml.search_character_keys);
                searchKeys = searchKeyboard.getKeys();
                Keyboard numericKeyboard = new Keyboard(context, R.xml.numeric_character_keys);
                numericKeys = numericKeyboard.getKeys();
                Keyboard specialKeyboard = new Keyboard(context, R.xml.special_character_singlerow_keys);
                specialKeys = specialKeyboard.getKeys();
            }
            break;

            // Seven rows of six: rows 0–5 take [0,6) through [30,36), and row 6 takes everything
            // from 36.
            case KeyboardFactory.ROWCONTAINER_VERTICAL: {
                this.rangeStart = 0;
                this.rangeEnd = 6;
                this.rowCount = 7;
            }
            break;
        }
        // A new RowAdapter starts with no saved row windows.
        this.rowAdapter = new RowAdapter(this, context);
        this.setAdapter(this.rowAdapter);
        return this;
    }
}
