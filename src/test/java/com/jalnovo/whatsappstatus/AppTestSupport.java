package com.jalnovo.whatsappstatus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnovo.whatsappstatus.activity.BaseAdActivity;
import com.jalnovo.whatsappstatus.utils.Constants;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/server) on the port that
 * native-lib was built for, starting it the way a user does and following the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    private HttpServer server;

    @Before
    public void resetApp() throws Exception {
        Constants.adsModel = null;
        Constants.nativeAd = null;
        Constants.facebookAd = null;
        BaseAdActivity.adCounter = 0;
        startBackend();
    }

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * (Re)starts the stand-in on its data file, with the given key=value pairs replacing those of
     * the app's ads setting.
     */
    protected void startBackend(String... settings) throws Exception {
        stopBackend();
        Path data = Paths.get(System.getProperty("backend.data"));
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startsWith("ads\t")) {
                for (String setting : settings) {
                    String key = setting.substring(0, setting.indexOf('=') + 1);
                    lines.set(i, lines.get(i).replaceAll("\t" + key + "[^\t]*", "\t" + setting));
                }
            }
        }
        Path copy = Files.createTempDirectory("backend").resolve("data.txt");
        Files.write(copy, lines, StandardCharsets.UTF_8);
        for (String dir : new String[]{"images"}) {
            Files.createSymbolicLink(copy.resolveSibling(dir), data.resolveSibling(dir).toAbsolutePath());
        }
        Files.createSymbolicLink(copy.resolveSibling("privacy.html"), data.resolveSibling("privacy.html").toAbsolutePath());
        server = BackendServer.start(copy, Integer.getInteger("backend.port"));
    }

    /** Idles the main looper until the condition holds, as the app's callbacks come in. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Starts the launcher activity from the manifest's launcher intent. */
    protected static Activity launchApp() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalnovo.whatsappstatus");
        return start(intent);
    }

    /** Starts the activity that an intent names. */
    protected static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity starts another one, and starts that one. */
    protected static Activity follow(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    /** Taps the row at the position, once the list shows it. */
    protected static void tap(RecyclerView list, int position) throws InterruptedException {
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
