/*
 * Binds one keyboard row: each item is a key from the row's slice of Keyboard.Key objects, drawn
 * as an icon or a text label with mode-specific styling. RowAdapter creates one adapter per row
 * and passes the row index. The d-pad handling uses that index to reach neighbouring rows through
 * the KeyboardView's rowContainer. Enter or d-pad center on a focused key either runs one of
 * KeyboardView's static label-rewriting toggles (shift, symbols, search page) or hands the key to
 * the KeyListener. Mode, colors, backgrounds and listener all come from fields shared on the
 * owning KeyboardView.
 */
package h.g.keyboard;

import android.inputmethodservice.Keyboard;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import java.util.List;

public class KeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owner whose mode, resources, colors and listener drive both binding and key handling.
     */
    public final KeyboardView keyboard;
    /**
     * Index of this row in the row container, as passed by RowAdapter from its bind position.
     */
    public int position;
    /**
     * This row's slice of the keyboard's key list; item positions index into it.
     */
    public List<Keyboard.Key> keys;

    /**
     * Holds one key's views and installs its hardware-key handler. The handler looks up the key at
     * the holder's current adapter position, so it acts on whichever key is bound now.
     */
    public class KeyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public AppCompatImageView icon;
        public TextView label;
        public TextView supportLabel;

        public KeyViewHolder(@NonNull View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.key_layout);
            icon = itemView.findViewById(R.id.keyIcon);
            label = itemView.findViewById(R.id.keyLabel);
            supportLabel = itemView.findViewById(R.id.keySupportLabel);

            // Returns true only when focus was moved to another row; Enter and d-pad center
            // presses still return false after being handled.
            itemView.setOnKeyListener((view, i, keyEvent) -> {

                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {

                    Keyboard.Key key = keys.get(getAdapterPosition());

                    // Down paints the press gradient and acts on the key; any other action, such
                    // as the matching up, restores the normal key background.
                    if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                        view.setBackground(keyboard.getResources().getDrawable(keyboard.pressGradient));

                        // For keys without an icon, the on-screen label is copied back into the Key before dispatch.
                        // toggleCase, toggleSymbols and cycleSearchPage rewrite only TextViews, so
                        // this is how the listener sees the current case or symbol set.
                        if (key.icon == null)
                            key.label = label.getText();
                        // Modifier keys are told apart by their first code and change labels in
                        // place; they never reach the KeyListener.
                        if(key.modifier) {
                            if (key.codes[0] == KeyboardFactory.SHIFT) {
                                KeyboardView.toggleCase(keyboard);
                            } else if (key.codes[0] == KeyboardFactory.SPECIALS) {
                                // The pressed key's own label view is passed so the toggle can
                                // rename the button after the set the next press will show.
                                KeyboardView.toggleSymbols(keyboard, label);
                            } else if (key.codes[0] == KeyboardFactory.SEARCH_NEXTPAGE) {
                                KeyboardView.cycleSearchPage(keyboard, label);
                            }
                        } else {
                            // Plain keys reach the listener only if one was supplied when the
                            // keyboard was built.
                            if(keyboard.keyListener != null)
                                keyboard.keyListener.onKeyPressed(key);
                        }
                    } else {
                        view.setBackground(keyboard.resources.getDrawable(keyboard.keyBackground));
                    }
                }

                // with d-pad navigation, moving past the end of a row jumps to the neighbouring row
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        && KeyboardFactory.dpadEnabled
                        && keyboard.mode != KeyboardFactory.ROWCONTAINER_VERTICAL) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (getAdapterPosition() == (keys.size() - 1)) {
                            // Right on a row's last key moves to the next row, if there is one.
                            // getChildAt indexes laid-out children, so this relies on each child
                            // index matching its row position.
                            if ((position + 1) < keyboard.rowContainer.getAdapter().getItemCount()) {
                                keyboard.rowContainer.getChildAt(position + 1).requestFocus();
                                return true;
                            }
                        }
                    }
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (getAdapterPosition() == 0) {
                            if (position != 0) {
                                // The cast requires each row item view to be the row's
                                // RecyclerView; focus goes to the last key laid out in the
                                // previous row.
                                RecyclerView view1 = (RecyclerView)keyboard.rowContainer.getChildAt(position - 1);
                                if(view1.getChildCount() != 0) {
                                    view1.getChildAt(view1.getChildCount() - 1).requestFocus();
                                    return true;
                                }
                            }
                        }
                    }
                }
                // Events not consumed above fall through to the default focus search.
                return false;
            });

            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if(keyboard.mode == KeyboardFactory.SEARCH_WITHOUT_NUM_KEYS) {
                    if (hasFocus) {
                        ViewCompat.setElevation(itemView, 1f);
                        v.animate()
                                .scaleX(1.1f)
                                .scaleY(1.1f)
                                .setDuration(250)
                                .start();
                    } else {
                        v.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(250)
                                .start();
                        ViewCompat.setElevation(itemView, 0f);
                    }
                }
            });
        }
    }

    /**
     * keys is a raw List and is used as a list of Keyboard.Key; position is the row index.
     */
    public KeyAdapter(KeyboardView keyboard, List keys, int position) {
        super();
        this.keyboard = keyboard;
        this.position = position;
        this.keys = keys;
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        KeyViewHolder keyHolder = (KeyViewHolder)holder;

        // Holders are recycled, so focusability and visibility are reset here before the
        // search-space case may turn them off again.
        keyHolder.itemView.setFocusable(true);
        keyHolder.itemView.setFocusableInTouchMode(true);
        keyHolder.itemView.setVisibility(View.VISIBLE);

        Keyboard.Key key = keys.get(position);

        if ( key.icon != null) {
            // On an icon key, a non-empty label is taken as a drawable resource name and looked up
            // in this package; otherwise the Key's own icon becomes the background.
            if(key.label != null && key.label.length() > 0)
                keyHolder.icon.setImageResource(keyboard.getResources()
                    .getIdentifier(key.label.toString(), "drawable", keyboard.getContext().getPackageName()));
            else
                keyHolder.icon.setBackgroundDrawable(key.icon);
            keyHolder.icon.setVisibility(View.VISIBLE);
        } else {
            // In MONTH mode the text comes from the shared numbers array by position in the row,
            // not from the key's label; with base N the first row shows N, N+1 and N+2.
            if(keyboard.mode == KeyboardFactory.MONTH)
                keyHolder.label.setText(new StringBuilder("").append(keyboard.numbers[position]).toString());
            else
                keyHolder.label.setText(key.label);
            keyHolder.icon.setVisibility(View.GONE);
        }

        // Only the three email-specific keys get the key_label_size dimension, applied in pixels.
        if(keyboard.mode == KeyboardFactory.EMAIL) {
            if(key.codes[0] == KeyboardFactory.AT
                    || key.codes[0] == KeyboardFactory.PERIOD
                    || key.codes[0] == KeyboardFactory.MAIL_DEMARCATION) {
                keyHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyboard.resources.getDimension(R.dimen.key_label_size));
            }
        }

        else if(keyboard.mode == KeyboardFactory.EDIT_PROFILE) {
            // Edit-profile keys show their text string in the support label under the main label.
            keyHolder.supportLabel.setText(key.text);
            keyHolder.supportLabel.setVisibility(View.VISIBLE);
        }

        else if(keyboard.mode == KeyboardFactory.SEARCH
                || keyboard.mode == KeyboardFactory.SEARCH_WITHOUT_NUM_KEYS) {
            // The search space key stays in the layout (INVISIBLE, not GONE), so it still takes up
            // room. It cannot take focus, so d-pad moves skip it.
            if (key.codes[0] == KeyboardFactory.SEARCH_SPACE) {
                keyHolder.itemView.setFocusable(false);
                keyHolder.itemView.setFocusableInTouchMode(false);
                keyHolder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        // Key width and height are the pixel sizes parsed from the keyboard XML; gap becomes a
        // margin on all four sides.
        RelativeLayout.LayoutParams keyParams = new RelativeLayout.LayoutParams(key.width, key.height);
        keyParams.setMargins(key.gap, key.gap, key.gap, key.gap);
        keyHolder.layout.setLayoutParams(keyParams);
        // A resource id of 0 leaves the layout's own background or text colors in place.
        if(keyboard.keyBackground > 0)
            keyHolder.layout.setBackground(keyboard.resources.getDrawable(keyboard.keyBackground));
        if(keyboard.unfocusedColor > 0) {
            keyHolder.label.setTextColor(keyboard.resources.getColor(keyboard.unfocusedColor));
            keyHolder.supportLabel.setTextColor(keyboard.resources.getColor(keyboard.unfocusedColor));
            if(keyHolder.icon.getVisibility() == View.VISIBLE)
                keyHolder.icon.setColorFilter(keyboard.resources.getColor(keyboard.unfocusedColor));
        }
        // Focus changes recolor the key through KeyFocusListener, which also records first/last
        // key position on the keyboard.
        keyHolder.itemView.setOnFocusChangeListener(new KeyFocusListener(this, keyHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_key, parent, false);
        return new KeyViewHolder(view);
    }
}
