package com.example.kwabena_danquah.projectbag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as its host does: the stand-in servers up, the launcher activity launched, the
 * splash's four seconds run, and the main screen it opens written to target/main-screen.png.
 */
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        final View screen = startFromLauncher().getWindow().getDecorView();
        waitFor(() -> screen.getWidth() > 0);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/main-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The main screen: " + file.getAbsolutePath());
    }
}
