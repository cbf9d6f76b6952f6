package com.example.letras;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The app's start on Robolectric, kept out of the plain test run: mvn -q test -Dtest=Launcher. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AppTest.ApiRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        AppTest.waitTasks();
        MainActivity main = AppTest.launchMain(AppTest.allow(AppTest.startSplash()));
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recViewSearch);
        for (int i = 0; i < grid.getChildCount(); i++) {
            AppTest.waitForImage((ImageView) grid.getChildAt(i).findViewById(R.id.onlineImg));
        }
        System.out.println("Home grid: " + AppTest.titles(grid));

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
