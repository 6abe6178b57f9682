package com.welvonix.zhuan.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.welvonix.common.utils.ScreenUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Renders a view into a JPEG file.
 */
public class PhotoUtils {

    /**
     * Saves a picture of view.findViewById(bodyId) as a JPEG at path. A view not laid out yet is
     * measured and laid out first at the screen's width.
     */
    public static void getImgByView(View view, int bodyId, String path) {
        // A zero size means no layout has run yet. Width is fixed to the screen and height is
        // unbounded, so the whole content gets measured.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int width = ScreenUtils.getScreenWidth(view.getContext());
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        View body = view.findViewById(bodyId);
        // Bitmap.createBitmap throws on a zero width or height, so body must have a size after
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(body.getWidth(), body.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha: transparent parts become white, not black.
        canvas.drawColor(Color.WHITE);
        body.draw(canvas);

        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Recycled in finally, so the bitmap is freed even when the write fails. It must not
            // be used afterwards.
            bitmap.recycle();
        }
    }
}
