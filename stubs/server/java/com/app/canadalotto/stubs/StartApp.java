// The README's start command: plays the device under Robolectric. It launches the app from its
// splash, follows it to the main screen, waits for the National page's data from the replacement
// server, prints the texts the screen shows and saves it as target/screenshots/main-screen.png.
// Not part of the default test run: mvn -B test -Dtest=StartApp
package com.app.canadalotto.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.canadalotto.AppDriver;
import com.app.canadalotto.MainActivityCanada;
import com.app.canadalotto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivityCanada main = AppDriver.startApp();
        View page = AppDriver.page(main, "National");
        AppDriver.waitUntil("the National page's data", () -> !AppDriver.text(page, R.id.txt_daily_tirage_du).isEmpty());

        View screen = main.getWindow().getDecorView();
        System.out.println("== " + main.getTitle());
        print(screen);

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/main-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
