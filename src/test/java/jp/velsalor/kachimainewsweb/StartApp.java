package jp.velsalor.kachimainewsweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.StandInServer;

/**
 * The start command (see README): runs the app the way its host does, under Robolectric, against the
 * stand-in server (left off with -Dstandin=off), prints the screen it lands on with what it shows, and
 * writes a PNG of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        if (!"off".equals(System.getProperty("standin"))) StandInServer.start();
        Host host = new Host();
        Activity landed = host.launch();
        View root = landed.getWindow().getDecorView();
        System.out.println("== landed on " + landed.getClass().getName());
        List<String> texts = Host.texts(root);
        System.out.println("== it shows: " + texts.subList(0, Math.min(60, texts.size())));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2220, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2220);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2220, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png.getAbsolutePath());
    }
}
