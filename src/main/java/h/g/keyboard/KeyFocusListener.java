/*
 * Recolors a key's label, support label and visible icon when the key gains or loses focus, using
 * the focused and unfocused color resources of the owning KeyboardView. In the vertical, number,
 * QWERTY and email modes, gaining focus also records on the KeyboardView whether the focused key
 * is the first or the last in its row.
 */
package h.g.keyboard;

import android.view.View;

public class KeyFocusListener implements View.OnFocusChangeListener {

    public final KeyAdapter adapter;
    public final KeyAdapter.KeyViewHolder holder;

    public KeyFocusListener(KeyAdapter adapter, KeyAdapter.KeyViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean onFocus) {
        if (onFocus) {
            if(adapter.keyboard.focusedColor > 0) {
                holder.label.setTextColor(adapter.keyboard.resources.getColor(adapter.keyboard.focusedColor));
                holder.supportLabel.setTextColor(adapter.keyboard.resources.getColor(adapter.keyboard.focusedColor));
                if(holder.icon.getVisibility() == View.VISIBLE)
                    holder.icon.setColorFilter(adapter.keyboard.resources.getColor(adapter.keyboard.focusedColor));
            }
            // In a row of 10 keys, focusing position 0 sets firstKey, and position 9 gives 9+1 ==
            // 10, which sets lastKey; any other position clears both.
            if(adapter.keyboard.mode == KeyboardFactory.ROWCONTAINER_VERTICAL
                    || adapter.keyboard.mode == KeyboardFactory.NUMBER
                    || adapter.keyboard.mode == KeyboardFactory.QWERTY
                    || adapter.keyboard.mode == KeyboardFactory.EMAIL)
                adapter.keyboard.firstKey = holder.getAdapterPosition() == 0;
            if(adapter.keyboard.mode == KeyboardFactory.ROWCONTAINER_VERTICAL
                    || adapter.keyboard.mode == KeyboardFactory.NUMBER
                    || adapter.keyboard.mode == KeyboardFactory.QWERTY
                    || adapter.keyboard.mode == KeyboardFactory.EMAIL)
                adapter.keyboard.lastKey = holder.getAdapterPosition()+1 == adapter.keys.size();
        } else {
            // A color resource id of 0 leaves the current colors unchanged.
            if(adapter.keyboard.unfocusedColor > 0) {
                holder.label.setTextColor(adapter.keyboard.resources.getColor(adapter.keyboard.unfocusedColor));
                holder.supportLabel.setTextColor(adapter.keyboard.resources.getColor(adapter.keyboard.unfocusedColor));
                if(holder.icon.getVisibility() == View.VISIBLE)
                    holder.icon.setColorFilter(adapter.keyboard.resources.getColor(adapter.keyboard.unfocusedColor));
            }
        }
    }
}
