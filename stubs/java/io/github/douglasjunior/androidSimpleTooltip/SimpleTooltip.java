/*
 * Stand-in for the tooltip widget io.github.douglasjunior.androidSimpleTooltip (a fork of it, with an
 * overlay-alpha resource setting), which the registries here do not serve. Only the members the app
 * calls, written from its callers: a plain android.widget.PopupWindow that shows the content layout,
 * with the text in its text view, on the anchor view. It draws no arrow, overlay or highlight and
 * plays no animation; those settings are accepted and kept.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    /** Told once when the tooltip closes, however it was closed. */
    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    private final Builder builder;
    private final View contentView;
    private final PopupWindow popupWindow;
    private boolean dismissed;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        contentView = LayoutInflater.from(builder.context).inflate(builder.contentLayoutRes, null, false);
        if (builder.textRes != 0) {
            TextView textView = contentView.findViewById(builder.textViewId);
            if (textView != null) {
                textView.setText(builder.textRes);
            }
        }
        if (builder.dismissOnInsideTouch) {
            contentView.setOnClickListener(v -> dismiss());
        }
        int width = builder.width > 0 ? builder.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popupWindow.setAnimationStyle(builder.animated ? -1 : 0);
        popupWindow.setOnDismissListener(() -> {
            dismissed = true;
            if (builder.onDismissListener != null) {
                builder.onDismissListener.onDismiss(SimpleTooltip.this);
            }
        });
    }

    /** Looks the view up in the tooltip's content layout (available before show()). */
    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    /** Shows the tooltip on the anchor once the anchor is laid out in its window. */
    public void show() {
        dismissed = false;
        builder.anchorView.post(() -> {
            if (dismissed || popupWindow.isShowing() || builder.anchorView.getWindowToken() == null) {
                return;
            }
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int popupWidth = builder.width > 0 ? builder.width : contentView.getMeasuredWidth();
            int popupHeight = contentView.getMeasuredHeight();
            int[] location = new int[2];
            builder.anchorView.getLocationOnScreen(location);
            int anchorWidth = builder.anchorView.getWidth();
            int anchorHeight = builder.anchorView.getHeight();
            int x = location[0] + (anchorWidth - popupWidth) / 2;
            int y = location[1] + (anchorHeight - popupHeight) / 2;
            switch (Gravity.getAbsoluteGravity(builder.gravity, builder.anchorView.getLayoutDirection())) {
                case Gravity.LEFT:
                    x = location[0] - popupWidth;
                    break;
                case Gravity.RIGHT:
                    x = location[0] + anchorWidth;
                    break;
                case Gravity.TOP:
                    y = location[1] - popupHeight;
                    break;
                case Gravity.BOTTOM:
                    y = location[1] + anchorHeight;
                    break;
                default:
                    break;
            }
            popupWindow.showAtLocation(builder.anchorView, Gravity.NO_GRAVITY, x, y);
        });
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Closes the tooltip (or cancels a show still waiting for the anchor); the listener is told. */
    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (!dismissed) {
            dismissed = true;
            if (builder.onDismissListener != null) {
                builder.onDismissListener.onDismiss(this);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private int contentLayoutRes;
        private int textViewId;
        private int textRes;
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean modal;
        private boolean transparentOverlay = true;
        private float overlayOffset;
        private int overlayAlphaRes;
        private int width;
        private int highlightShape;
        private boolean focusable;
        private boolean showArrow = true;
        private boolean animated;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }

        /** The layout shown in the tooltip and the id of the text view in it that gets the text. */
        public Builder contentView(int layoutRes, int textViewId) {
            this.contentLayoutRes = layoutRes;
            this.textViewId = textViewId;
            return this;
        }

        public Builder text(int stringRes) {
            this.textRes = stringRes;
            return this;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public Builder overlayOffset(float overlayOffset) {
            this.overlayOffset = overlayOffset;
            return this;
        }

        public Builder onDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /** Width of the tooltip in pixels; 0 or less wraps the content. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder highlightShape(int highlightShape) {
            this.highlightShape = highlightShape;
            return this;
        }

        /** Whether the tooltip window takes focus (and with it the remote's keys) while shown. */
        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /** Integer resource holding the overlay's alpha. */
        public Builder overlayAlphaRes(int overlayAlphaRes) {
            this.overlayAlphaRes = overlayAlphaRes;
            return this;
        }
    }
}
