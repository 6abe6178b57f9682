package com.welvonix.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialogs whose whole window is a layout. The dialog is returned already shown, so callers look
 * their views up with dialog.getWindow().findViewById(...).
 */
public class DialogUtils {

    /**
     * The layout at its own size, centred.
     */
    public static AlertDialog getDialog(Context context, int layoutRes) {
        return create(context, layoutRes, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The layout as wide as the screen.
     */
    public static AlertDialog getScreenWidthDialog(Context context, int layoutRes) {
        return create(context, layoutRes, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The layout over the whole screen.
     */
    public static AlertDialog getFullScreenDialog(Context context, int layoutRes) {
        return create(context, layoutRes, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * width and height are ViewGroup.LayoutParams constants or pixel sizes, passed to
     * Window.setLayout.
     */
    private static AlertDialog create(Context context, int layoutRes, int width, int height) {
        // No builder title or buttons: the layout set below is the whole window.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // AlertDialog builds its own content in show(), so the layout is set afterwards.
        dialog.show();
        // Not null once the dialog is showing.
        Window window = dialog.getWindow();
        // A transparent background and zero padding let the layout's own shape and edges show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setContentView(layoutRes);
        // With the padding removed, MATCH_PARENT reaches the screen edges.
        window.setLayout(width, height);
        // Lets EditTexts in the layout bring up the keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }
}
