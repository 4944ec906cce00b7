/*
 * Opens MainActivity on a 360×640 dp xhdpi screen with native graphics and waits until the home
 * lesson list has its adapter. It then draws the window into target/screenshot.png and prints the
 * text of every visible TextView.
 */
package com.lannetor.wnhz.lannetor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetor.wnhz.lannetor.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The program's start (README): the API server stand-in runs, MainActivity opens in the Robolectric host,
 * its screen is saved to target/screenshot.png and the texts on it are printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView home = (RecyclerView) activity.findViewById(R.id.rv_home_lesson);
        // The adapter is set only after a successful lessons answer, so its presence means the
        // list was filled.
        waitFor(() -> home.getAdapter() != null);
        View decor = activity.getWindow().getDecorView();
        // The qualifiers make the screen 720×1280 pixels, at 2 pixels per dp, and the bitmap takes
        // the decor view's size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        printTexts(decor);
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, since children of a view that is not visible
        // are not shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
