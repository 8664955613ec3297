package com.garrilia.products.sp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilia.products.sp.base.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/**
 * The host's part only: starts the stand-in server, lets Robolectric create the Application, starts
 * the launcher activity that the manifest names, runs the main looper so that server answers arrive,
 * starts each activity the app asks for, and saves a PNG and the visible text of each screen under
 * target/screens. It types and clicks nothing. Run: mvn -q -Pstart test (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launcher {

    private static final File OUT = new File("target/screens");
    private int screens;

    @Test
    public void launch() throws Exception {
        StubServer server = new StubServer().start(StubServer.DEFAULT_PORT);
        try {
            OUT.mkdirs();
            Application app = RuntimeEnvironment.getApplication();
            // Retrofit hands answers to the main thread on a device; on the JVM it must be told to.
            Field retrofit = ApiClient.class.getDeclaredField("retrofitInstance");
            retrofit.setAccessible(true);
            Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit.set(null, ApiClient.getRetrofit(app).newBuilder().callbackExecutor(mainThread::post).build());
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            Intent intent = main.setClassName(app, launchers.get(0).activityInfo.name);
            Activity current = null;
            while (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, intent).setup().get();
                System.out.println("Started " + type.getSimpleName());
                intent = runUntilNextActivity(app);
                save(current);
            }
            System.out.println("Ended on " + current.getClass().getSimpleName() + "; screens in " + OUT);
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper (and its clock) until the app starts another activity or all is quiet for 5 s. */
    private Intent runUntilNextActivity(Application app) throws InterruptedException {
        for (int quiet = 0; quiet < 50; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    private void save(Activity activity) throws Exception {
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(OUT, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter text = new PrintWriter(new File(OUT, name + ".txt"), "UTF-8")) {
            collectText(root, text);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                text.println("[dialog]");
                collectText(dialog.getWindow().getDecorView(), text);
            }
        }
    }

    private static void collectText(View view, PrintWriter out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
