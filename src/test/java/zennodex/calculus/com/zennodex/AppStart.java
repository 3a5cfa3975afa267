package zennodex.calculus.com.zennodex;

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

import zennodex.calculus.com.zennodex.core.AppType;

/**
 * Starts the app on Robolectric, its host here: -Dapp=admin (the default) or -Dapp=tablet. Prints
 * the visible texts of the screen it reaches and writes target/&lt;app&gt;-screen.png. Not a test:
 * it asserts nothing, and `mvn test` does not run it (README: "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String app = System.getProperty("app", "admin");
        AppRunner.startServer();
        Activity screen = AppRunner.launch(app.equals("tablet") ? AppType.DIGY_FOODY : AppType.DIGY_FOODY_ADMIN);
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(AppRunner.texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", app + "-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + png.getAbsolutePath());
    }
}
