// The program's start (README): under Robolectric, Android's stand-in here, it creates the application
// named in the manifest (its onCreate runs), launches the manifest's launcher activity as Android's
// launcher would, lets the main looper run, and writes what the screen shows to app/target/start/:
// screen.txt (the view tree with its texts) and screen.png (drawn in Robolectric's native graphics mode).
// Before the application is created the REST stand-in starts on this machine (its URL in stub.backend.url,
// which the app's Retrofit reads), and the signed-in user is kept in app/target/start/auth.properties
// unless stub.auth.file names another file.
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static final File OUT = new File("target/start");

    @BeforeClass
    public static void startBackend() {
        backend.BackendServer.start();
        OUT.mkdirs();
        if (System.getProperty("stub.auth.file") == null) {
            System.setProperty("stub.auth.file", new File(OUT, "auth.properties").getAbsolutePath());
        }
    }

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder screen = new StringBuilder("application: " + app.getClass().getName() + "\n");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        if (launch == null) {
            screen.append("no launcher activity in the manifest yet\n");
        } else {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(cls, launch).setup().get();
            ShadowLooper.idleMainLooper(Long.getLong("start.seconds", 5), java.util.concurrent.TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            // System screens (the permission dialog) come first; the app's own next screen is the one followed.
            while (next != null && (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName()))) {
                screen.append("started: ").append(next).append('\n');
                next = Shadows.shadowOf(app).getNextStartedActivity();
            }
            screen.append("activity: ").append(cls.getName()).append(shown.isFinishing() ? " (finishing)" : "").append('\n');
            if (next != null) screen.append("started: ").append(next).append('\n');
            // The launcher routes (sign-in, questionnaire): the screen it hands on to is the one shown.
            if (next != null && shown.isFinishing() && next.getComponent() != null) {
                Class<? extends Activity> routed = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(routed, next).setup().get();
                ShadowLooper.idleMainLooper(Long.getLong("start.seconds", 5), java.util.concurrent.TimeUnit.SECONDS);
                screen.append("activity: ").append(routed.getName()).append('\n');
            }
            dump(shown.getWindow().getDecorView(), "", screen);
        }
        try (PrintWriter w = new PrintWriter(new File(OUT, "screen.txt"), "UTF-8")) { w.print(screen); }
        System.out.println(screen);
        if (shown != null) png(shown.getWindow().getDecorView());
        System.out.println("Screen written to app/target/start/screen.txt and screen.png");
    }

    static void dump(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { out.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (RuntimeException ignored) { }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" \"").append(((TextView) v).getText()).append('"');
        if (v.getContentDescription() != null) out.append(" [").append(v.getContentDescription()).append(']');
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", out);
        }
    }

    static void png(View root) throws Exception {
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream f = new FileOutputStream(new File(OUT, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
    }
}
