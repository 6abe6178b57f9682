/*
 * Builds an AlertDialog subclass from a fluent Builder: the setters store the title, message and
 * button texts with their listeners, and create() copies them onto a new dialog without showing
 * it, so the caller must call show().
 */
package com.welvonix.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A title, a message and up to two buttons, made through its Builder.
 */
public class ConfirmDialog extends AlertDialog {

    /**
     * Protected, so outside its package and subclasses the dialog can only be made through the
     * Builder.
     */
    protected ConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Title and message are set together; if this is never called, both are passed to the
         * dialog as null.
         */
        public Builder setMessage(String title, String message) {
            this.title = title;
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public ConfirmDialog create() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // A button is added only when its text is set; a null listener still gives a button
            // that simply closes the dialog.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
