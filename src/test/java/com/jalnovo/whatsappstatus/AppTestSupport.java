package com.jalnovo.whatsappstatus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnovo.whatsappstatus.activity.BaseAdActivity;
import com.jalnovo.whatsappstatus.activity.MainActivity;
import com.jalnovo.whatsappstatus.utils.Constants;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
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
        // On a device the public Pictures folder lies in external storage, as FileProvider expects.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // FileProvider keeps its roots across tests, each of which has storage of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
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
     * the app's ads setting; a bare key leaves that key out.
     */
    protected void startBackend(String... settings) throws Exception {
        stopBackend();
        Path data = Paths.get(System.getProperty("backend.data"));
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startsWith("ads\t")) {
                for (String setting : settings) {
                    String key = setting.split("=")[0];
                    lines.set(i, lines.get(i).replaceAll("\t" + key + "=[^\t]*", setting.contains("=") ? "\t" + setting : ""));
                }
            }
        }
        Path copy = Files.createTempDirectory("backend").resolve("data.txt");
        Files.write(copy, lines, StandardCharsets.UTF_8);
        for (String served : new String[]{"images", "privacy.html"}) {
            Files.createSymbolicLink(copy.resolveSibling(served), data.resolveSibling(served).toAbsolutePath());
        }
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

    /**
     * Waits for the next activity that the app starts, passing over permission requests: Robolectric
     * keeps one list of started intents for the whole app, so an earlier screen's request may be on it.
     */
    protected static Intent nextStarted(Activity from) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        return next[0];
    }

    /** Waits until the activity starts another one, and starts that one. */
    protected static Activity follow(Activity from) throws Exception {
        return start(nextStarted(from));
    }

    /** Starts the app and follows the splash to the main screen. */
    protected static MainActivity openMain() throws Exception {
        return (MainActivity) follow(launchApp());
    }

    /** Shows the tab and returns its list once it holds the given number of items. */
    protected static RecyclerView tab(MainActivity main, int tab, int listId, int items) throws Exception {
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return list(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView(), listId, items);
    }

    /** The list in the view once it holds the given number of items. */
    protected static RecyclerView list(View root, int listId, int items) throws InterruptedException {
        RecyclerView list = root.findViewById(listId);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == items);
        return list;
    }

    /** The title of an AlertDialog. */
    protected static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** The row at the position, once the list shows it. */
    protected static View row(RecyclerView list, int position) throws InterruptedException {
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at the position, once the list shows it. */
    protected static void tap(RecyclerView list, int position) throws InterruptedException {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
