/*
 * Holds the text and icon for one sort dialog row and is built once through Builder. Builder
 * resolves string and drawable resources with its context. The item cannot change after build, and
 * toString gives the text, or an empty string when none was set.
 */
package by.si.soundsleeper.free.views;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * One row of the sort dialog: its text and icon.
 */
public class SortDialogItem {

    private final CharSequence content;
    private final Drawable icon;

    private SortDialogItem(Builder builder) {
        content = builder.content;
        icon = builder.icon;
    }

    public CharSequence getContent() {
        return content;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIconPadding() {
        // Always 0: no per-item padding is offered.
        return 0;
    }

    @Override
    public String toString() {
        return content != null ? content.toString() : "";
    }

    public static class Builder {

        private final Context context;
        private CharSequence content;
        private Drawable icon;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(@StringRes int contentRes) {
            // Resources are resolved at once with the builder's context. Calling content or icon
            // again overwrites the earlier value.
            content = context.getString(contentRes);
            return this;
        }

        public Builder icon(@DrawableRes int iconRes) {
            icon = ContextCompat.getDrawable(context, iconRes);
            return this;
        }

        /**
         * The rows keep the dialog's own background.
         */
        public Builder backgroundColor(int color) {
            // Accepts and discards the color, returning the builder so call chains keep working.
            return this;
        }

        public SortDialogItem build() {
            return new SortDialogItem(this);
        }
    }
}
