/*
 * Test helper that reads a screen for the launcher run. texts walks the decor view tree depth
 * first and collects the text of every visible, non-empty TextView in child order. draw lays the
 * same tree out at a fixed 480 by 800 and renders it into a bitmap, which save writes as a PNG.
 */
package com.fentazo.auctions.launch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's eyes: the texts a screen shows and a PNG of it.
 */
public final class Screens {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;

    private Screens() {
    }

    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree, so texts inside a
     * GONE or INVISIBLE container never appear; buttons are TextViews, so their labels appear too.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor to the fixed size whatever the window reports; layout must
        // follow measure before draw, or the views would have no size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File save(Activity activity, String name) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored; a file of the same name
            // is overwritten.
            draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
