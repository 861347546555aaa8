/*
 * Cuts the KeyboardView's key list into rows and gives each row its own horizontal list backed by
 * a KeyAdapter. The cut is driven by the KeyboardView's shared rangeStart/rangeEnd window and, in
 * MONTH mode, by numberBase, which each bind reads and then advances. rowWindows keeps a per-row
 * record so a rebound row gets the same keys it was first given. Some modes ignore the moving
 * window for their bottom rows and use fixed bounds from KeyboardFactory.
 */
package h.g.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter for the rows of a KeyboardView. Each bind takes the shared rangeStart..rangeEnd window
 * from the KeyboardView and then advances it. Rows must therefore first be bound in order
 * 0..rowCount-1 after setKeyboard; a row bound again reuses the window it was first bound with.
 */
public class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final KeyboardView keyboard;
    public final Context context;

    // Window (rangeStart, rangeEnd, numberBase) each row was first bound with, for the current keys.
    private final SparseArray<int[]> rowWindows = new SparseArray<>();
    /**
     * The key list the saved windows belong to, compared by reference so that any new list from
     * setKeyboard discards them.
     */
    private Object windowKeys;

    public class RowViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView rowList;

        public RowViewHolder(@NonNull View itemView) {
            super(itemView);
            rowList = itemView.findViewById(R.id.keyboardRow);
            // Each row lays its keys out left to right.
            rowList.setLayoutManager(new LinearLayoutManager(keyboard.context
                    , LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public RowAdapter(KeyboardView keyboard, Context context) {
        super();

        this.keyboard = keyboard;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Row count set by setKeyboard for the current mode.
        return keyboard.rowCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowHolder = (RowViewHolder)holder;
        List<Keyboard.Key> keys = null;
        // A different list object means a new layout, so windows saved for the old list no longer
        // apply.
        if (windowKeys != keyboard.keys) {
            rowWindows.clear();
            windowKeys = keyboard.keys;
        }
        int[] saved = rowWindows.get(position);
        int[] latest = null;
        // On a row's first bind the live window is recorded. On later binds the saved window is
        // swapped in, the row is cut, and the live values kept in latest are put back, so rows not
        // yet bound keep their place.
        if (saved == null) {
            rowWindows.put(position, new int[]{keyboard.rangeStart, keyboard.rangeEnd, keyboard.numberBase});
        } else {
            latest = new int[]{keyboard.rangeStart, keyboard.rangeEnd, keyboard.numberBase};
            keyboard.rangeStart = saved[0];
            keyboard.rangeEnd = saved[1];
            keyboard.numberBase = saved[2];
        }
        // each bound row takes the current key range and then advances it for the next row
        switch (keyboard.mode) {

            case KeyboardFactory.NUMBER: {

                // The last NUMBER row takes every remaining key; after [0,3), [3,6) and [6,9) it
                // gets keys from 9 to the end.
                if(position < keyboard.rowCount - 1)
                    keys = keyboard.keys.subList(keyboard.rangeStart, keyboard.rangeEnd);
                else
                    keys = keyboard.keys.subList(keyboard.rangeStart, keyboard.keys.size());

                keyboard.rangeStart = keyboard.rangeEnd;
                keyboard.rangeEnd += 3;
            }
            break;

            case KeyboardFactory.MONTH: {

                keys = keyboard.keys.subList(keyboard.rangeStart, keyboard.rangeEnd);

                keyboard.rangeStart = keyboard.rangeEnd;
                keyboard.rangeEnd += 3;
                // Fills numbers with three consecutive values and advances the base: base N gives
                // row 0 N, N+1 and N+2, and row 1 N+3 to N+5.
                for(int i = 0; i < keyboard.numbers.length; i++)
                    keyboard.numbers[i] = keyboard.numberBase++;
            }
            break;

            case KeyboardFactory.QWERTY: {

                // Rows 0–2 use the moving window of 10, and rows 3 and 4 use fixed bounds; the
                // window still advances after them.
                if(position < keyboard.rowCount - 2)
                    keys = keyboard.keys.subList(keyboard.rangeStart, keyboard.rangeEnd);
                else if(position == keyboard.rowCount - 2)
                    keys = keyboard.keys.subList(KeyboardFactory.RowCount5_r4_StartIndex, KeyboardFactory.RowCount5_r4_EndIndex);
                else if(position == keyboard.rowCount - 1)
                    keys = keyboard.keys.subList(KeyboardFactory.RowCount5_r5_StartIndex, keyboard.keys.size());

                keyboard.rangeStart = keyboard.rangeEnd;
                keyboard.rangeEnd += 10;
            }
            break;

            case KeyboardFactory.EMAIL: {

                // Same scheme, with three fixed rows at the bottom.
                if (position < keyboard.rowCount - 3)
                    keys = keyboard.keys.subList(keyboard.rangeStart, keyboard.rangeEnd);
                else if (position == keyboard.rowCount - 3)
                    keys = keyboard.keys.subList(KeyboardFactory.RowCount6_r4_StartIndex, KeyboardFactory.RowCount6_r4_EndIndex);
                else if (position == keyboard.rowCount - 2)
                    keys = keyboard.keys.subList(KeyboardFactory.RowCount6_r5_StartIndex, KeyboardFactory.RowCount6_r5_EndIndex);
                else if (position == keyboard.rowCount - 1)
                    keys = keyboard.keys.subList(KeyboardFactory.RowCount6_r6_StartIndex, keyboard.keys.size());

                keyboard.rangeStart = keyboard.rangeEnd;
                keyboard.rangeEnd += 10;
            }
            break;

            case KeyboardFactory.EDIT_PROFILE: {

                keys = keyboard.keys.subList(keyboard.rangeStart, keyboard.rangeEnd);
                keyboard.rangeStart = keyboard.rangeEnd;
                keyboard.rangeEnd += 3;
            }
            break;

            case KeyboardFactory.SEARCH: {

                keys = keyboard.keys.subList(keyboard.rangeStart, keyboard.rangeEnd);
                keyboard.rangeStart = keyboard.rangeEnd;
                keyboard.rangeEnd += 19;
                // After row 1 the window is widened, so row 2 takes every key from 38 to the end.
                if(position == 1) {
                    keyboard.rangeEnd = keyboard.keys.size();
                }
            }
            break;

            case KeyboardFactory.SEARCH_WITHOUT_NUM_KEYS: {

                keys = keyboard.keys.subList(keyboard.rangeStart, keyboard.rangeEnd);
                keyboard.rangeStart = keyboard.rangeEnd;
                // The second row gets everything after the first 26 keys.
                keyboard.rangeEnd = keyboard.keys.size();
            }
            break;

            case KeyboardFactory.ROWCONTAINER_VERTICAL: {

                // The last vertical row takes whatever remains after the 6-key windows.
                if(position == keyboard.rowCount - 1)
                    keys = keyboard.keys.subList(keyboard.rangeStart, keyboard.keys.size());
                else
                    keys = keyboard.keys.subList(keyboard.rangeStart, keyboard.rangeEnd);
                keyboard.rangeStart = keyboard.rangeEnd;
                keyboard.rangeEnd += 6;
            }
            break;
        }
        // Restores the live window held back during a rebind.
        if (latest != null) {
            keyboard.rangeStart = latest[0];
            keyboard.rangeEnd = latest[1];
            keyboard.numberBase = latest[2];
        }
        // Each bind makes a new KeyAdapter holding the row's subList of keys and the row index.
        rowHolder.rowList.setAdapter(new KeyAdapter(keyboard, keys, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_keyboard_row, parent, false);
        // The parent is the KeyboardView this adapter is attached to; it is kept as rowContainer
        // for KeyAdapter's row-to-row focus moves.
        keyboard.rowContainer = (RecyclerView)parent;
        return new RowViewHolder(view);
    }
}
