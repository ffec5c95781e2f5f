/*
 * Runs the app under Robolectric from a plain-text request and prints what each step did. run()
 * reads target/run/request.txt, prepares a device (other apps, providers, battery, settings and
 * shortcuts), splits the words into steps at each "--" and hands each step to runStep. runStep
 * finds the named manifest component and lets hostDevice take the device pairs. It then picks a
 * host by kind (provider, receiver, plug-in service or activity), which prints its results and
 * draws windows to PNG files under target/run. All steps share one process and the static battery,
 * store and ends state, so a later step sees what an earlier one left; the runnables in ends run
 * after the last step.
 */
package run;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.avatar.AvatarData;
import app.avatar.AvatarDataManager;
import app.clock.ext.VeltaZoStateListener;
import app.util.ClockPackUtils;
import app.veltazo.VeltaZoState;

import com.samsung.android.aod.AODManager;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.ClockManager;
import com.samsung.android.clockpack.plugins.clock.ClockProvider;
import com.samsung.android.clockpack.plugins.clock.IPaletteController;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.frame.FrameInfo;
import com.samsung.android.clockpack.plugins.clock.frame.FrameType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.samsung.android.stickercenter.provider.StickerCenterProvider;

import store.StoreUpdateServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part behind ./run: Robolectric creates the app's Application from the manifest, then
 * this runs each step that target/run/request.txt names (steps are parted by "--") and shows what it did.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi",
        shadows = {PackageProperties.class, MediaSessions.Session.class, MediaSessions.Controller.class, AppWidgetIds.class})
public class RunComponent {

    // One test method, so the whole request runs in a single Robolectric start: device preparation
    // first, then the steps in file order, then the teardowns.
    @Test
    public void run() throws Exception {
        // Each line is one word of the request; for example, the lines MainActivity, click=OK, --,
        // SomeProvider, op=query make two steps.
        List<String> request = Files.readAllLines(new File("target/run/request.txt").toPath());
        Application app = RuntimeEnvironment.getApplication();
        // AsyncTasks and Lottie's composition loads run where they are started, so a screen's loaded state is there
        // when it is drawn.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both executors are process-wide and stay replaced for every step; runActivity changes
        // the AsyncTask executor only around an activity's first layout and then puts
        // Runnable::run back.
        com.airbnb.lottie.LottieTask.EXECUTOR = Runnable::run;
        System.out.println("Application: " + app.getClass().getName());
        // The clock-face app and the wallpaper resources are installed once, before the first
        // step, so every step's components can find them.
        ClockFaceApp.install(app);
        WallpaperResources.install(app);
        // As a phone does for a preinstalled app: its declared permissions granted, a battery state (full, unplugged)
        // and the platform's default lock-screen shortcuts, as the app writes them for the default dialer.
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Sent from the static battery fields' starting values, so the first report is 100% and
        // unplugged.
        sendBattery(app);
        android.provider.Settings.System.putString(app.getContentResolver(), "lock_application_shortcut",
                ClockPackUtils.buildLockShortcutValue(app));
        // The dialer and camera are installed after the shortcut setting is written; the setting's
        // value comes from the app's own ClockPackUtils.
        phoneApps(app);
        hostClockStyle(app);
        // With a null city this only installs the world-clock package and its picker; a pick= pair
        // on an activity step calls it again with a city.
        worldClockApp(app, null);
        // Words collect until a "--" ends the step. A request without any "--" is one step, run
        // after the loop. A step is never checked for emptiness, so a leading, doubled or trailing
        // "--" hands runStep an empty list, whose get(0) throws.
        List<String> step = new ArrayList<>();
        for (String word : request) {
            if (word.equals("--")) {
                runStep(app, step);
                step = new ArrayList<>();
            } else {
                step.add(word);
            }
        }
        runStep(app, step);
        // Every hosted plug-in's teardown runs here in registration order, only after the last
        // step, so plug-ins from different steps are alive together until then.
        for (Runnable end : ends) {
            end.run();
        }
    }

    /** As the system UI keeps them side by side, each plug-in that a step created lives until the start ends. */
    private static final List<Runnable> ends = new ArrayList<>();

    /**
     * The other apps that the clock-style editors read: the system UI's keyguard image (the lock-screen
     * wallpaper, here the platform's default one, also for type=all, the lock screen as a whole) and the stand-ins
     * of the always-on service's settings and of the sticker centre.
     */
    private static void hostClockStyle(Application app) {
        // The two providers are registered in this process under their authorities, so calls
        // through the app's content resolver reach them directly.
        Robolectric.setupContentProvider(com.samsung.android.app.aodservice.provider.AodServiceProvider.class,
                com.samsung.android.app.aodservice.provider.AodServiceProvider.AUTHORITY);
        Robolectric.setupContentProvider(com.samsung.android.stickercenter.provider.StickerCenterProvider.class,
                com.samsung.android.stickercenter.provider.StickerCenterProvider.AUTHORITY);
        for (String orientation : new String[]{"portrait", "landscape"}) {
            for (String type : new String[]{"wallpaper", "all"}) {
                Shadows.shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                        Uri.parse("content://com.android.systemui.keyguard.image/" + orientation + "?type=" + type),
                        () -> android.app.WallpaperManager.openDefaultWallpaper(app, android.app.WallpaperManager.FLAG_SYSTEM));
            }
        }
    }

    /** One step of the request: a component and its key=value pairs, run within the same start of the program. */
    private static void runStep(Application app, List<String> step) throws Exception {
        // ClockFaceApp isn't a manifest component of this app: the step only prints the clock-face
        // app's face list, and its other words are ignored.
        if (step.get(0).equals("ClockFaceApp")) {
            ClockFaceApp.print(app);
            return;
        }
        // find throws, listing the manifest's components, when the first word matches none.
        ComponentInfo info = find(app, step.get(0));
        // Device pairs are applied and removed first, so only the remaining pairs reach the
        // component's host.
        List<String> args = hostDevice(app, step.subList(1, step.size()));
        // The kinds are tried in this order: providers first, then receivers, then service
        // classes, which are hosted as plug-ins; anything else is hosted as an activity.
        if (info instanceof ProviderInfo) {
            runProvider(app, (ProviderInfo) info, args);
        } else if (isReceiver(app, info)) {
            runReceiver(app, info, args);
        } else if (android.app.Service.class.isAssignableFrom(Class.forName(info.name))) {
            runPlugin(app, info, args);
        } else {
            runActivity(app, info, args);
        }
    }

    // Looks the name up among the app's own activities, receivers, providers and services, in that
    // order. A name matches in full or as the part after a dot: "MainActivity" matches
    // "app.MainActivity" but not "app.OtherMainActivity". When a short name fits several
    // components, the first in that order wins.
    private static ComponentInfo find(Context context, String name) throws Exception {
        PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS
                        | PackageManager.GET_SERVICES);
        List<ComponentInfo> all = new ArrayList<>();
        // getPackageInfo leaves a component array null when the manifest declares none of that
        // kind, hence the check.
        for (ComponentInfo[] group : new ComponentInfo[][]{pkg.activities, pkg.receivers, pkg.providers, pkg.services}) {
            if (group != null) {
                for (ComponentInfo c : group) {
                    all.add(c);
                }
            }
        }
        for (ComponentInfo c : all) {
            if (c.name.equals(name) || c.name.endsWith("." + name)) {
                return c;
            }
        }
        // Every component's full name is listed so a name that doesn't match can be corrected from
        // the output.
        StringBuilder names = new StringBuilder("no component " + name + "; the manifest has:");
        for (ComponentInfo c : all) {
            names.append("\n  ").append(c.name);
        }
        throw new IllegalArgumentException(names.toString());
    }

    // Compares full class names with the manifest's receivers; the name was already resolved by
    // find, so an exact match is enough.
    private static boolean isReceiver(Context context, ComponentInfo info) throws Exception {
        PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
        if (pkg.receivers != null) {
            for (ComponentInfo c : pkg.receivers) {
                if (c.name.equals(info.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Turns key=value words into a Bundle, leaving out the keys in skip. A value of an optional
    // minus sign and one to nine digits becomes an int, so "count=42" gives 42 and "007" gives 7.
    // A ten-digit value such as 1234567890 stays a string, and nine digits always fit an int.
    // "true" and "false" become booleans, and everything else is a string. Every word must contain
    // '=': without one indexOf gives -1 and substring throws.
    private static Bundle extras(List<String> args, String... skip) {
        Bundle bundle = new Bundle();
        // The label lets a skipped key continue the loop over words rather than the inner loop
        // over skip.
        outer:
        for (String arg : args) {
            int eq = arg.indexOf('=');
            String key = arg.substring(0, eq);
            for (String s : skip) {
                if (s.equals(key)) {
                    continue outer;
                }
            }
            String value = arg.substring(eq + 1);
            if (value.matches("-?\\d{1,9}")) {
                bundle.putInt(key, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                bundle.putBoolean(key, Boolean.parseBoolean(value));
            } else {
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    // The value of the first word that starts with key and "=", or null when there is none; for
    // the words a=1 and a=2, arg(args, "a") is "1". The "=" in the prefix keeps "toast" from
    // matching "toast_ms=500".
    private static String arg(List<String> args, String key) {
        for (String arg : args) {
            if (arg.startsWith(key + "=")) {
                return arg.substring(key.length() + 1);
            }
        }
        return null;
    }

    // Starts the activity with an explicit intent: action= sets its action, and the other pairs
    // except click and back become extras. After the first show, each click=, back=true and pick=
    // word acts in request order. Each action is followed by the same settling of looper, store
    // and background work. The window is shown again only if something acted, and the content URIs
    // notified during the whole step are printed last.
    @SuppressWarnings("unchecked")
    private static void runActivity(Application app, ComponentInfo info, List<String> args) throws Exception {
        // The count of URIs notified so far, so only this step's notifications are printed at the
        // end.
        int seen = notified(app).size();
        Intent intent = new Intent().setComponent(new ComponentName(app, info.name));
        String action = arg(args, "action");
        if (action != null) {
            intent.setAction(action);
        }
        intent.putExtras(extras(args, "action", "click", "back"));
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
        // As on a phone, the background work that the screen starts ends after its window's first layout (the
        // shortcut preview is cut to its laid-out size): the AsyncTasks started until then run once it is laid out.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(cls, intent).create();
        // As Android does, an activity that finishes in onCreate is neither started nor resumed.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        Activity activity = controller.get();
        // Idling runs the layout and whatever was posted while the activity came up, so the window
        // has its laid-out size before the held tasks run.
        ShadowLooper.idleMainLooper();
        // Immediate execution comes back before the held tasks run, so a task that they start runs
        // at once instead of joining a list that forEach has already passed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        background.forEach(Runnable::run);
        // A second idle runs what the held tasks posted back to the main thread.
        ShadowLooper.idleMainLooper();
        // The store server answers from another thread and some views are made off the main
        // thread; both waits come before anything is printed or drawn.
        awaitStore();
        awaitBackground();
        showActivity(app, activity, info.name);
        boolean acted = false;
        for (String arg : args) {
            if (arg.startsWith("click=")) {
                String target = arg.substring("click=".length());
                System.out.println("Click: " + target);
                View view = findTarget(activity, target);
                // The matched view may be a label inside a clickable row. The click goes to its
                // nearest clickable ancestor, or to the topmost view when none is clickable.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                acted = true;
            } else if (arg.equals("back=true")) {
                System.out.println("Back");
                // onBackPressed is called on the activity directly, not sent as a key event.
                activity.onBackPressed();
                acted = true;
            } else if (arg.startsWith("pick=")) {
                // Looks for the world-clock picker among the activities started so far and taps
                // the city in it.
                worldClockApp(app, arg.substring("pick=".length()));
                acted = true;
            } else {
                // Other words, such as extras and action=, don't act and don't cause settling.
                continue;
            }
            ShadowLooper.idleMainLooper();
            awaitStore();
            awaitBackground();
        }
        if (acted) {
            showActivity(app, activity, info.name);
        }
        // The tail from seen holds the URIs notified during this step, the clicks' included.
        for (Uri changed : notified(app).subList(seen, notified(app).size())) {
            System.out.println("Notified: " + changed);
        }
    }

    /** Prints the activities started since the last look and the result set, draws the window and prints its texts. */
    private static void showActivity(Application app, Activity activity, String name) throws Exception {
        System.out.println("Activity: " + name + (activity.isFinishing() ? " (finished)" : ""));
        // getNextStartedActivity hands out each started intent once, so every show prints only the
        // activities started since the previous look.
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        while (next != null) {
            System.out.println("Started: " + next + " extras=" + next.getExtras());
            next = Shadows.shadowOf(app).getNextStartedActivity();
        }
        // A result is printed when an intent or a non-zero code was set; RESULT_CANCELED is 0, so
        // setResult(RESULT_CANCELED) without data shows nothing.
        if (Shadows.shadowOf(activity).getResultIntent() != null || Shadows.shadowOf(activity).getResultCode() != 0) {
            Intent data = Shadows.shadowOf(activity).getResultIntent();
            System.out.println("Result: " + Shadows.shadowOf(activity).getResultCode()
                    + (data == null ? "" : " " + data + " extras=" + data.getExtras()));
        }
        // The decor view is the window's root, so the picture and the texts cover the whole
        // window, not only the content view.
        View root = activity.getWindow().getDecorView();
        draw(root, activity.getClass().getSimpleName());
        printTexts(root, "");
    }

    /** The view a click names: a view id name (the app's or android's), else a shown view with that text or description. */
    private static View findTarget(Activity activity, String target) {
        // getIdentifier returns 0 when a package has no id of that name. The app's ids are tried
        // before android's, and a view with a matching id that isn't shown doesn't count.
        View root = activity.getWindow().getDecorView();
        for (String pkg : new String[]{activity.getPackageName(), "android"}) {
            int id = activity.getResources().getIdentifier(target, "id", pkg);
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        // Text is searched only when no id fits, so a word that is both an id name and a shown
        // text clicks the id's view.
        View view = findText(root, target);
        // An item further down a list: the user swipes the list on until it shows.
        for (View list = scrollable(root); view == null && list != null; list = scrollable(root)) {
            // Each pass scrolls by half the list's height, so a list 1000 px high moves 500 px,
            // and then lets it lay out new rows. scrollable is asked again each time, and the loop
            // ends when the text shows or no shown view can scroll further down.
            list.scrollBy(0, list.getHeight() / 2);
            ShadowLooper.idleMainLooper();
            view = findText(root, target);
        }
        if (view == null) {
            throw new IllegalArgumentException("the screen shows no view with id or text \"" + target + "\"");
        }
        return view;
    }

    /** The first shown view that can still scroll down: a list, or a scroll view around one. */
    private static View scrollable(View view) {
        // A hidden view hides its whole subtree, so the search doesn't look below it.
        if (!view.isShown()) {
            return null;
        }
        // A view of height 0 isn't laid out yet and is passed over; canScrollVertically(1) asks
        // whether it can move down. The search is depth first, so an outer scroll view that can
        // still move is returned before a list inside it.
        if (view.getHeight() > 0 && view.canScrollVertically(1)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrollable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // A depth-first search of shown views for an exact match. It returns a TextView whose text
    // equals the target, or any view whose content description does, so an icon button is found by
    // its description. "OK" matches neither "OK " nor "ok".
    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // && binds tighter than ||, so the text test and the description test are two separate
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The system UI's part for a plug-in: creates the plug-in service, hands it the host's and its own
     * context through onCreate(Context, Context), then draws each view it offers through a getter.
     */
    @SuppressWarnings("unchecked")
    private static void runPlugin(Application app, ComponentInfo info, List<String> args) throws Exception {
        Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(info.name);
        // Keyguard status views and clock providers create their own instances, so they are handed
        // off before the generic creation below and skip it.
        if (com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView.class.isAssignableFrom(cls)) {
            hostKeyguardStatusView(app, cls, args);
            return;
        }
        if (ClockProvider.class.isAssignableFrom(cls)) {
            hostClockProvider(app, args);
            return;
        }
        // create() runs the service's plain onCreate(); the plug-in's onCreate(Context, Context)
        // is a different overload, looked up by reflection below.
        android.app.Service plugin = Robolectric.buildService(cls).create().get();
        // WelnetixAppService goes to hostAssistant before the two-context onCreate, which it never
        // gets here.
        if (cls.getSimpleName().equals("WelnetixAppService")) {
            hostAssistant(app, plugin, args);
            return;
        }
        // getMethod throws NoSuchMethodException when the class has no public onCreate(Context,
        // Context); here both contexts are the application.
        plugin.getClass().getMethod("onCreate", Context.class, Context.class).invoke(plugin, app, app);
        ShadowLooper.idleMainLooper();
        System.out.println("Plug-in: " + info.name + " created");
        // The host is chosen by simple name, so a class of that name in any package is hosted the
        // same way.
        if (cls.getSimpleName().equals("PluginClockPackImpl")) {
            hostClockPack(app, (com.android.systemui.plugins.clockpack.PluginClockPack) plugin, args);
        }
        if (cls.getSimpleName().equals("PluginViewCoverImpl")) {
            hostCover(app, (com.android.systemui.plugins.cover.PluginViewCover) plugin, args);
        }
        // Every public no-argument method whose name starts with get and whose return type is a
        // View is called. Each non-null view is drawn to <Class>-<method>.png and its texts
        // printed. getMethods promises no order, so neither does the output.
        for (java.lang.reflect.Method m : cls.getMethods()) {
            if (m.getParameterCount() == 0 && m.getName().startsWith("get") && View.class.isAssignableFrom(m.getReturnType())) {
                View view = (View) m.invoke(plugin);
                System.out.println(m.getName() + ": " + view);
                if (view != null) {
                    draw(view, cls.getSimpleName() + "-" + m.getName());
                    printTexts(view, "");
                }
            }
        }
    }

    /**
     * The system UI's always-on screen around PluginClockPackImpl: its callbacks print what the plug-in asks, the
     * vendor AOD service ("aod") hands on toasts, and a phone past its setup starts dreaming (screen off) in a window
     * whose root holds the overlay container; setBottomArea puts the plug-in's view at its bottom. Then, in order:
     * charging=true|false (plugged in or not at 60%, then onChargingAnimStarted), toast=text (an AOD toast of
     * toast_ms, default 2000), tap=x,y (a touch down and up on the overlay), wait=ms (time passes), stop=true
     * (dreaming stops). After each the windows' texts are printed and, while dreaming, the screen is drawn.
     */
    private static void hostClockPack(Application host, com.android.systemui.plugins.clockpack.PluginClockPack plugin,
            List<String> args) throws Exception {
        // One process here: the plug-in's settings would go through the host's provider, which reads its database
        // through the same shared adapter, so the host's own adapter is put back.
        app.database.tables.SharedHolder.sharedManager.initDbAdapter(host, true);
        // One manager instance is registered as the "aod" service of the host, so toast events
        // below go through the object that getSystemService("aod") on the host returns.
        com.samsung.android.aod.AODManager aod = new com.samsung.android.aod.AODManager();
        Shadows.shadowOf(host).setSystemService("aod", aod);
        // The provisioned setting and the non-interactive screen are set before onDreamingStarted,
        // so the plug-in starts in that state.
        android.provider.Settings.Global.putInt(host.getContentResolver(), "device_provisioned", 1);
        android.os.PowerManager power = host.getSystemService(android.os.PowerManager.class);
        Shadows.shadowOf(power).setIsInteractive(false);
        android.view.WindowManager windows = host.getSystemService(android.view.WindowManager.class);
        // root is the dream window's root view, and overlay, tagged as the container, is its first
        // child. Taps are dispatched to overlay, not to root.
        android.widget.FrameLayout root = new android.widget.FrameLayout(host);
        android.widget.FrameLayout overlay = new android.widget.FrameLayout(host);
        overlay.setTag("aod_overlay_container");
        root.addView(overlay);
        // Added to the window manager, so the window listing after each event includes it,
        // recognised by identity as the AOD screen.
        windows.addView(root, new android.view.WindowManager.LayoutParams());
        plugin.setAODPluginCallback(new com.android.systemui.plugins.aod.PluginAOD.Callback() {
            public void onRequestState(int state) { System.out.println("Host: onRequestState(" + state + ")"); }
            public void onRequestMOD(int reason) { System.out.println("Host: onRequestMOD(" + reason + ")"); }
            public void onFinishMOD(int reason) { System.out.println("Host: onFinishMOD(" + reason + ")"); }
            public void onUpdateDozeBrightness(int reason, int value) {
                System.out.println("Host: onUpdateDozeBrightness(" + reason + ", " + value + ")");
            }
        });
        // The bottom area is added to root at full width (-1) and its own height (-2), pinned to
        // the bottom.
        plugin.setAODUICallback(view -> {
            System.out.println("Host: setBottomArea(" + view.getClass().getSimpleName() + ")");
            root.addView(view, new android.widget.FrameLayout.LayoutParams(-1, -2, android.view.Gravity.BOTTOM));
        });
        // The second argument answers each setting the plug-in asks for with the default it
        // passes, so no stored value is used.
        plugin.onDreamingStarted(root, (key, defaultValue) -> defaultValue);
        ShadowLooper.idleMainLooper();
        // Pairs are events handled in request order; toast_ms only sets the toast duration and
        // isn't an event, wherever it stands.
        for (String arg : args) {
            String key = arg.substring(0, arg.indexOf('='));
            String value = arg.substring(arg.indexOf('=') + 1);
            if (key.equals("toast_ms")) {
                continue;
            }
            System.out.println("Event: " + arg);
            if (key.equals("charging")) {
                // Plugged in, the broadcast carries EXTRA_PLUGGED 1 and status 2, otherwise 0 and
                // 3: the platform's AC, charging and discharging values, always at 60 of 100. It
                // replaces the sticky battery intent without touching batteryLevel or
                // batteryPlugged, so a later battery= or plugged= pair reports from those fields
                // again.
                boolean plugged = Boolean.parseBoolean(value);
                host.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra(android.os.BatteryManager.EXTRA_PLUGGED, plugged ? 1 : 0)
                        .putExtra(android.os.BatteryManager.EXTRA_STATUS, plugged ? 2 : 3)
                        .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 60)
                        .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
                plugin.onChargingAnimStarted(plugged);
            } else if (key.equals("toast")) {
                // toast_ms=500 anywhere in the step gives a 500 ms toast; without it the toast
                // lasts 2000 ms. The value is parsed as a long, so it must be digits.
                String ms = arg(args, "toast_ms");
                aod.requestAODToast(new com.samsung.android.aod.AODToast.Builder(value)
                        .setDurationInMillis(ms == null ? 2000 : Long.parseLong(ms)).build());
            } else if (key.equals("tap")) {
                // tap=200,400 sends ACTION_DOWN and then ACTION_UP at x 200, y 400, both stamped
                // with the same uptime, so the touch has no duration. The value needs the comma,
                // or xy[1] throws.
                String[] xy = value.split(",");
                long now = android.os.SystemClock.uptimeMillis();
                for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                    overlay.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action,
                            Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
                }
            } else if (key.equals("wait")) {
                // Advances the main looper's clock by that many milliseconds and runs whatever
                // falls due; wait=3000 outlasts a default 2000 ms toast.
                ShadowLooper.idleMainLooper(Long.parseLong(value), java.util.concurrent.TimeUnit.MILLISECONDS);
            } else if (key.equals("stop")) {
                plugin.onDreamingStopped();
            }
            // Windows are listed after the event settles. root is labelled as the AOD screen and
            // every other window, such as a toast's, as a toast window.
            ShadowLooper.idleMainLooper();
            for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl)
                    org.robolectric.shadow.api.Shadow.extract(windows)).getViews()) {
                System.out.println(window == root ? "AOD screen:" : "Toast window:");
                printTexts(window, "");
            }
            // The power state is read again here because events may change it, alongside whether
            // the plug-in still needs the always-on doze.
            System.out.println("Screen " + (power.isInteractive() ? "on" : "off")
                    + ", needDozeAlwaysOn " + plugin.needDozeAlwaysOn());
            // After stop nothing is drawn, since dreaming has ended. Every other event draws to
            // the same file, so the PNG keeps only the last state.
            if (!key.equals("stop")) {
                draw(root, "PluginClockPackImpl");
            }
        }
    }

    /**
     * The assistant app's part for the agent service: binds to it and, as the package caller=... (the assistant,
     * com.samsung.android.bixby.agent, unless given), sends in order callback=true (setCallback with its callback
     * binder) and command=<app state JSON> (sendCommand); prints the service's log.
     */
    private static void hostAssistant(Application app, android.app.Service service, List<String> args) throws Exception {
        // Binds in-process: the service's binder is driven through transact with parcels built as
        // a caller in another app would build them, each starting with the interface token.
        android.os.IBinder binder = service.onBind(new Intent());
        String descriptor = binder.getInterfaceDescriptor();
        System.out.println("Bound: " + descriptor);
        String caller = arg(args, "caller") == null ? "com.samsung.android.bixby.agent" : arg(args, "caller");
        // Uid 10123 is registered as the caller package's and set as the calling uid, so a service
        // that maps getCallingUid to a package sees that caller.
        Shadows.shadowOf(app.getPackageManager()).setPackagesForUid(10123, caller);
        org.robolectric.shadows.ShadowBinder.setCallingUid(10123);
        for (String arg : args) {
            android.os.Parcel data = android.os.Parcel.obtain();
            android.os.Parcel reply = android.os.Parcel.obtain();
            data.writeInterfaceToken(descriptor);
            int code;
            // callback= sends a new Binder as the callback under code 2, and command= sends the
            // text after "=" as a string under code 1. Other words send nothing.
            if (arg.startsWith("callback=")) {
                data.writeStrongBinder(new android.os.Binder());
                code = 2;
            } else if (arg.startsWith("command=")) {
                data.writeString(arg.substring("command=".length()));
                code = 1;
            } else {
                continue;
            }
            System.out.println("Transact " + code + " from " + caller);
            binder.transact(code, data, reply, 0);
            // readException rethrows an exception that the service wrote into the reply, so a
            // failing call stops the run there.
            reply.setDataPosition(0);
            reply.readException();
            ShadowLooper.idleMainLooper();
        }
        // Everything logged under that tag during the step's transactions is printed once, after
        // the last one.
        for (org.robolectric.shadows.ShadowLog.LogItem item
                : org.robolectric.shadows.ShadowLog.getLogsForTag("WelnetixAppService_0.2.7")) {
            System.out.println("Log: " + item.msg);
        }
    }

    /**
     * The world-clock app (com.sec.android.app.clockpackage), which the world clock needs: with no city, installs it
     * with its city picker (the stand-in in stubs/); with one (pick=<city> on an Activity step), the picker that the
     * screen started opens and that city is tapped in it.
     */
    private static void worldClockApp(Application app, String city) {
        String worldClock = "com.sec.android.app.clockpackage";
        // The first call, from run(), installs the package with a single activity, the picker
        // class, so the package manager knows both.
        if (city == null) {
            PackageInfo pkg = new PackageInfo();
            pkg.packageName = worldClock;
            pkg.applicationInfo = new android.content.pm.ApplicationInfo();
            pkg.applicationInfo.packageName = worldClock;
            android.content.pm.ActivityInfo picker = new android.content.pm.ActivityInfo();
            picker.packageName = worldClock;
            picker.name = com.sec.android.app.clockpackage.worldclock.viewmodel.WorldclockGlobeMain.class.getName();
            picker.applicationInfo = pkg.applicationInfo;
            pkg.activities = new android.content.pm.ActivityInfo[]{picker};
            Shadows.shadowOf(app.getPackageManager()).installPackage(pkg);
            return;
        }
        // Started intents before the world-clock one are printed and dropped: those with no
        // component or another package are passed over until the first intent for the world-clock
        // package.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        while (started != null && (started.getComponent() == null || !worldClock.equals(started.getComponent().getPackageName()))) {
            System.out.println("Started: " + started + " extras=" + started.getExtras());
            started = Shadows.shadowOf(app).getNextStartedActivity();
        }
        // The screen must have started the world-clock app before pick=, or the step fails here.
        if (started == null) {
            throw new IllegalStateException("the screen started no world-clock app to pick " + city + " in");
        }
        System.out.println("Started: " + started + " extras=" + started.getExtras());
        // setup() creates, starts and resumes the picker with the very intent the screen started,
        // so the picker gets its action and extras.
        Activity picker = Robolectric.buildActivity(com.sec.android.app.clockpackage.worldclock.viewmodel.WorldclockGlobeMain.class,
                started).setup().get();
        // The list is the first child of the content view. Items are compared with equals against
        // the city name, so only an item equal to the given string, such as "Paris", matches.
        android.widget.ListView list = (android.widget.ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (city.equals(list.getItemAtPosition(i))) {
                // No view is passed and the position doubles as the id, so the third city is
                // clicked at position 2 with id 2.
                list.performItemClick(null, i, i);
                System.out.println("World clock app: " + city + " picked" + (picker.isFinishing() ? ", closed" : ""));
                return;
            }
        }
        throw new IllegalArgumentException("the world-clock app lists no city " + city);
    }

    // Created by the first store= pair and kept for the rest of the run; storeAnswers is the
    // answer count already waited for, so awaitStore waits for the next one.
    private static StoreUpdateServer store;
    private static int storeAnswers;

    // The battery state lives between steps. After battery=20 in one step and plugged=true in the
    // next, the report is 20% charging.
    private static int batteryLevel = 100;
    private static boolean batteryPlugged;

    /** The system's battery report, sticky as on a phone: batteryLevel %, plugged in (AC, charging) or not. */
    private static void sendBattery(Application app) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_LEVEL, batteryLevel)
                .putExtra(BatteryManager.EXTRA_PLUGGED, batteryPlugged ? BatteryManager.BATTERY_PLUGGED_AC : 0)
                .putExtra(BatteryManager.EXTRA_STATUS, batteryPlugged ? BatteryManager.BATTERY_STATUS_CHARGING
                        : BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Idling delivers the sticky broadcast to receivers already registered; receivers
        // registered later get it on registration, as sticky broadcasts work.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The device's state that a step names: settings.system|secure|global.<key>=<value> writes that setting;
     * battery=<%> and plugged=true|false change the battery state (full and unplugged at the start);
     * store=<package>:<versionCode> installs the store app and starts its update server on this machine
     * (stubs/store), offering that version, and "stub_server_url" points the app's update checks at it;
     * sticker=<package>:<title> gives the sticker centre app (its provider's stand-in in stubs/) that package;
     * avatar=<package> installs the AR emoji app and gives the sticker centre that avatar package (type D2) with
     * one sticker and its preview. Returns the other pairs.
     */
    private static List<String> hostDevice(Application app, List<String> args) throws Exception {
        List<String> rest = new ArrayList<>();
        // Set when either battery pair appears, so one report goes out after the loop with both
        // changes; battery=15 plugged=true gives a single 15% charging broadcast.
        boolean battery = false;
        for (String arg : args) {
            int eq = arg.indexOf('=');
            String key = arg.substring(0, eq);
            String value = arg.substring(eq + 1);
            if (key.startsWith("settings.")) {
                // For settings.secure.lock_x, the section is the text between "settings." and the
                // next dot, secure, and the name is the rest, lock_x; a name may hold further
                // dots. Any section other than system or secure, not only global, writes a global
                // setting.
                String name = key.substring(key.indexOf('.', "settings.".length()) + 1);
                switch (key.substring("settings.".length(), key.indexOf('.', "settings.".length()))) {
                    case "system":
                        android.provider.Settings.System.putString(app.getContentResolver(), name, value);
                        // A phone's settings provider answers reads for the current user (USER_CURRENT, as the
                        // app's setting cache reads) from the same row; Robolectric keeps them apart.
                        android.provider.Settings.System.putStringForUser(app.getContentResolver(), name, value, android.os.UserHandle.USER_CURRENT);
                        break;
                    case "secure":
                        android.provider.Settings.Secure.putString(app.getContentResolver(), name, value);
                        // Secure settings are written for both user rows, for the same reason as
                        // system ones.
                        android.provider.Settings.Secure.putStringForUser(app.getContentResolver(), name, value, android.os.UserHandle.USER_CURRENT);
                        break;
                    default:
                        android.provider.Settings.Global.putString(app.getContentResolver(), name, value);
                }
            } else if (key.equals("store")) {
                // Only the first store= pair starts the server, points the app at it and installs
                // the store package; later pairs only add versions to the same server.
                if (store == null) {
                    store = new StoreUpdateServer();
                    android.provider.Settings.Global.putString(app.getContentResolver(), "stub_server_url", store.url());
                    PackageInfo storeApp = new PackageInfo();
                    storeApp.packageName = "com.sec.android.app.samsungapps";
                    storeApp.applicationInfo = new android.content.pm.ApplicationInfo();
                    storeApp.applicationInfo.packageName = storeApp.packageName;
                    Shadows.shadowOf(app.getPackageManager()).installPackage(storeApp);
                }
                // store=app.pkg:42 offers version 42 for app.pkg, split at the first colon.
                store.putVersion(value.substring(0, value.indexOf(':')), value.substring(value.indexOf(':') + 1));
            } else if (key.equals("sticker")) {
                // sticker=pkg:Title adds one TypeB row at version 1, split at the first colon like
                // store=.
                ContentValues sticker = new ContentValues();
                sticker.put("PKG_NAME", value.substring(0, value.indexOf(':')));
                sticker.put("CONTENT_NAME", value.substring(value.indexOf(':') + 1));
                sticker.put("TYPE", "TypeB");
                sticker.put("VERSION_CODE", "1");
                app.getContentResolver().insert(Uri.parse("content://" + StickerCenterProvider.AUTHORITY + "/sticker/TypeB"), sticker);
            } else if (key.equals("avatar")) {
                // Rows go in this order: the avatar's package row first, then its sticker under a
                // URI ending with that package, such as .../sticker/TypeD2/com.example.avatar.
                PackageInfo arEmoji = new PackageInfo();
                arEmoji.packageName = "com.samsung.android.aremoji";
                arEmoji.applicationInfo = new android.content.pm.ApplicationInfo();
                arEmoji.applicationInfo.packageName = arEmoji.packageName;
                arEmoji.applicationInfo.enabled = true;
                Shadows.shadowOf(app.getPackageManager()).installPackage(arEmoji);
                ContentValues avatar = new ContentValues();
                avatar.put("PKG_NAME", value);
                app.getContentResolver().insert(Uri.parse("content://" + StickerCenterProvider.AUTHORITY + "/sticker/TypeD2"), avatar);
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                face.eraseColor(0xFFFFB300);
                face.compress(Bitmap.CompressFormat.PNG, 100, png);
                ContentValues sticker = new ContentValues();
                sticker.put("FILE_NAME", "face.png");
                sticker.put("PREVIEW_IMAGE", png.toByteArray());
                app.getContentResolver().insert(Uri.parse("content://" + StickerCenterProvider.AUTHORITY + "/sticker/TypeD2/" + value), sticker);
            } else if (key.equals("battery") || key.equals("plugged")) {
                // Each pair changes only its own field and keeps the other, so the two may come in
                // either order.
                batteryLevel = key.equals("battery") ? Integer.parseInt(value) : batteryLevel;
                batteryPlugged = key.equals("plugged") ? Boolean.parseBoolean(value) : batteryPlugged;
                battery = true;
            } else {
                // Unknown pairs pass on in their original order to the component's host.
                rest.add(arg);
            }
        }
        if (battery) {
            sendBattery(app);
        }
        return rest;
    }

    /**
     * The app makes some views off the main thread and hands them back to it (the clock-style editors' clock
     * thumbnails): waits until nothing has been handed back for half a second, ten seconds at most.
     */
    private static void awaitBackground() throws InterruptedException {
        // Polls every 50 ms. An idle looper adds one to quiet, and pending work resets quiet to 0
        // and runs. Ten idle checks in a row, 500 ms with nothing handed back, end the wait, as
        // does the 10 s limit. Work found on the sixth check restarts the count, so ten more
        // checks follow: 16 in all, about 800 ms.
        int quiet = 0;
        for (long end = System.currentTimeMillis() + 10000; quiet < 10 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            if (Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
                ShadowLooper.idleMainLooper();
            }
        }
    }

    /** Waits (up to 3 s) for the store server's next answer to reach the main looper. */
    private static void awaitStore() throws InterruptedException {
        // There is nothing to wait for until a store= pair has started the server.
        if (store == null) {
            return;
        }
        // Waits in 20 ms steps until answered moves past the count seen last time, or 3000 ms
        // pass. A step whose screen asks the server nothing therefore still costs the full 3 s.
        for (long end = System.currentTimeMillis() + 3000; store.answered.get() == storeAnswers && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // Taking the new count means the next call waits for a later answer, not this one again.
        storeAnswers = store.answered.get();
        // Ten rounds of 20 ms sleep and idle, 200 ms in all, let the answer reach the main looper
        // and whatever it posts in turn run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The keyguard's part for the lock-screen status view: creates the plug-in with the host's and its own context,
     * hands it the host's callback, attaches its frame to the lock screen's clock area, lays the clock out, draws the
     * frame and prints the plug-in's answers, and destroys it when the start ends. landscape=true turns the screen;
     * notifications=<n> puts n notifications on the lock screen; lockstar=true turns the lock-screen editor on;
     * screen_off=true turns the screen off; lock_clock_type=<t> stores another lock clock through the settings
     * provider while the frame shows.
     */
    private static void hostKeyguardStatusView(Application app, Class<? extends android.app.Service> cls,
            List<String> args) throws Exception {
        // The qualifier changes before any view is made, so the plug-in gets landscape resources
        // from the start; the leading "+" adds to the configured qualifiers instead of replacing
        // them.
        if ("true".equals(arg(args, "landscape"))) {
            RuntimeEnvironment.setQualifiers("+land");
        }
        // Page apps and, with tiles=, the tile apps are installed before the plug-in is created;
        // with a null host hostComplicationTiles only installs.
        installPageApps(app);
        hostComplicationTiles(app, null, args);
        com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView plugin =
                (com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView) Robolectric.buildService(cls).create().get();
        // The plug-in's context carries its package's theme.
        plugin.onCreate(app, new android.view.ContextThemeWrapper(app, app.getApplicationInfo().theme));
        // From here the plug-in exists, but its settings and permission are prepared before it is
        // given a callback or a container.
        System.out.println("Plug-in: " + cls.getName() + " created");
        // The system UI holds the clock provider's permission, which the plug-in's clocks are read with.
        Shadows.shadowOf(app).grantPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
        // On a phone the plug-in reads the settings through the provider in this app's process; here both share one
        // process and its storage switch, so the provider's package reads as version 0 and the plug-in reads the
        // settings database directly, as it does where no provider is installed.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(0);
        com.android.systemui.keyguard.KeyguardStatusViewHost host = new com.android.systemui.keyguard.KeyguardStatusViewHost(app);
        // The host is both the plug-in's callback and the clock-change listener, so the clock
        // changes and events it records are printed at the end.
        plugin.setPluginWelvaVikCallback(host);
        com.android.systemui.plugins.keyguardstatusview.PluginClockProvider clocks = plugin.getClockProvider();
        clocks.registerClockChangedCallback(host);
        // The lock screen's clock area, in the keyguard's window, over a dark wallpaper.
        ViewGroup frame = new android.widget.FrameLayout(app);
        frame.setBackgroundColor(0xFF202830);
        app.getSystemService(android.view.WindowManager.class).addView(frame, new android.view.WindowManager.LayoutParams());
        // frame is already in a window, so the views the plug-in attaches are laid out on the next
        // idle.
        plugin.attachWelvaVikContainer(frame, null);
        ShadowLooper.idleMainLooper();
        // The lock screen's notifications, one icon each in the host's notification list.
        int count = arg(args, "notifications") == null ? 0 : Integer.parseInt(arg(args, "notifications"));
        ArrayList<android.widget.ImageView> icons = new ArrayList<>();
        // Each notification gets an email icon. The icons are what updateNotification receives,
        // while host.notifications holds matching StatusBarNotifications with ids and post times 0
        // to n-1.
        for (int i = 0; i < count; i++) {
            host.notifications.add(new android.service.notification.StatusBarNotification(app.getPackageName(), app.getPackageName(),
                    i, null, android.os.Process.myUid(), 0, new android.app.Notification(), android.os.Process.myUserHandle(), null, i));
            android.widget.ImageView icon = new android.widget.ImageView(app);
            icon.setImageResource(android.R.drawable.ic_dialog_email);
            icons.add(icon);
        }
        plugin.getNotificationController().getNotificationManager().updateNotification(icons);
        ShadowLooper.idleMainLooper();
        ViewGroup iconsOnly = (ViewGroup) plugin.getNotificationController().getIconContainer();
        // Only ImageView children of the icon container are counted.
        int shown = 0;
        for (int i = 0; i < iconsOnly.getChildCount(); i++) {
            shown += iconsOnly.getChildAt(i) instanceof android.widget.ImageView ? 1 : 0;
        }
        System.out.println("Notification icons shown: " + shown);
        if ("true".equals(arg(args, "lockstar"))) {
            // The listener count is printed before the switch is turned on, showing how many
            // lock-star listeners the plug-in registered at the host.
            System.out.println("Lock-star listeners at the host: " + host.lockStarCallbacks.size());
            host.setLockStarEnabled(true);
        }
        if ("true".equals(arg(args, "screen_off"))) {
            Shadows.shadowOf(app.getSystemService(android.os.PowerManager.class)).turnScreenOn(false);
        }
        if ("true".equals(arg(args, "context_state"))) {
            // The context engine's state changes; the always-on service (its provider's stand-in) adds its fence again.
            com.samsung.android.app.aodservice.provider.RunestoneProvider aodService = Robolectric.setupContentProvider(
                    com.samsung.android.app.aodservice.provider.RunestoneProvider.class,
                    com.samsung.android.app.aodservice.provider.RunestoneProvider.AUTHORITY);
            // Receivers registered for the action are counted first, showing whether anything
            // listens; then the broadcast is sent and the provider's fencesAdded shows its
            // reaction.
            Intent state = new Intent("com.samsung.android.rubin.STATE_CHANGED");
            long listeners = Shadows.shadowOf(app).getRegisteredReceivers().stream()
                    .filter(r -> r.intentFilter.hasAction(state.getAction())).count();
            System.out.println("Context-engine state listeners: " + listeners);
            app.sendBroadcast(state);
            ShadowLooper.idleMainLooper();
            System.out.println("Context fences the AOD service was asked to add: " + aodService.fencesAdded);
        }
        if ("true".equals(arg(args, "roaming"))) {
            // Marks the telephony network as roaming before the host refreshes its carrier info.
            Shadows.shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setIsNetworkRoaming(true);
            host.refreshCarrierInfo();
        }
        if (arg(args, "lock_clock_type") != null) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("lock_clock_type", arg(args, "lock_clock_type"));
            // The update goes through the app's clock provider URI while the frame already shows
            // the old clock.
            app.getContentResolver().update(Uri.parse(
                    "content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_type"), values, null, null);
        }
        ShadowLooper.idleMainLooper();
        // These three run after the frame shows, in this order: face-widget events, the tiles'
        // second phase (host given), then weather events. Each handles only the pairs it knows.
        hostFaceWidgetPages(app, plugin, host, frame, args);
        hostComplicationTiles(app, host, args);
        hostWeather(app, frame, args);
        // The keyguard lays out its clock area and its notification stack below it.
        com.android.systemui.plugins.keyguardstatusview.PluginSecKeyguardClockPositionAlgorithm position = plugin.getPositionAlgorithm();
        // The first contents container is the one whose height goes into setup.
        View container = plugin.getContentsContainers().get(0);
        position.loadDimens();
        position.setup(80, 0, 0, 0f, app.getResources().getDisplayMetrics().heightPixels, container.getHeight(), 0, false,
                count > 0, 0f, 0f, false, container.getHeight(), 0, plugin.getCurrentClockType(), () -> 1f);
        ArrayList<Object> layout = new ArrayList<>();
        // run fills layout with the computed values, printed in the order the label lists.
        position.run(layout);
        System.out.println("Clock position (x, y, alpha, stack padding, centred, icon y, points): " + layout);
        System.out.println("Minimum stack scroller padding: " + position.getMinStackScrollerPadding());
        com.android.systemui.plugins.keyguardstatusview.PluginKeyguardSidePadding padding = plugin.getSecKeyguardSidePadding();
        System.out.println("Clock side padding: " + padding.getClockSidePadding() + " (portrait " + padding.getClockSidePadding(false)
                + ", landscape " + padding.getClockSidePadding(true) + ")");
        System.out.println("Lock clock: type " + clocks.getLockClockType() + ", scale " + clocks.getClockScale() + ", font "
                + clocks.getClockFontType() + ", date colour #" + Integer.toHexString(clocks.getClockDateColor()));
        System.out.println("Clock the keyguard considers: " + clocks.getConsideredClockType());
        // The lock clock is the first child of keyguard_clock_holder; its x and width are printed
        // next to the frame's width.
        View lockClock = ((ViewGroup) frame.findViewById(com.samsung.android.app.clockpack.R.id.keyguard_clock_holder)).getChildAt(0);
        System.out.println("Lock clock placed at x " + lockClock.getX() + ", width " + lockClock.getWidth() + " of " + frame.getWidth());
        System.out.println("AOD needs screen off: " + plugin.getAODStateProvider().getNeedScreenOff());
        draw(frame, "PluginKeyguardStatusViewImpl");
        printTexts(frame, "");
        System.out.println("Current clock type: " + plugin.getCurrentClockType());
        System.out.println("Clock changes told: " + host.clockChanges);
        System.out.println("Events logged: " + host.events);
        // Queued on ends rather than run now, so later steps see this plug-in alive; it is
        // destroyed once every step is done.
        ends.add(() -> {
            plugin.onDestroy();
            ShadowLooper.idleMainLooper();
            System.out.println("Destroyed: clock type " + plugin.getCurrentClockType() + ", frame children " + frame.getChildCount());
        });
    }

    /**
     * The lock screen's face-widget pages beside the plug-in's clock, each pair in turn:
     * face_widget_order=<page;page> (the setting, while the frame shows), alarm=HH:mm (the next alarm clock set in
     * AlarmManager, its show intent the clock app's), dashboard=true (a tap on the clock: the full-screen dashboard,
     * drawn to target/run/PluginKeyguardStatusViewImpl-dashboard.png), click=<text> (a view of the dashboard),
     * dismiss=true (dismissWelvaVikDashBoard). The phone has the calendar and clock apps the pages need.
     */
    private static void hostFaceWidgetPages(Application app, com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView plugin,
            com.android.systemui.keyguard.KeyguardStatusViewHost host, ViewGroup frame, List<String> args) throws Exception {
        // session and song persist across this step's events: the first media pair creates the
        // session, and later media_state pairs reuse it with the last title.
        android.media.session.MediaSession session = null;
        String song = null;
        // Read once from the registry's component, for printing the page order after each event.
        com.samsung.android.app.welvavik.WelvaVikController controller =
                ((app.welvavik.injection.WelvaVikComponent) locator.ComponentRegistry.INSTANCE.component).controllerProvider.get();
        // The lock screen's wallpaper is loaded: its listeners hear of its colours (adaptive colour, flag 2).
        for (com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWidgetCallback callback : new ArrayList<>(host.wallpaperCallbacks)) {
            // The loop walks a copy, so a callback that changes host.wallpaperCallbacks while
            // handling updateStyle can't disturb it.
            callback.updateStyle(2, null);
        }
        // Only these keys are events here; pairs meant for the other keyguard hosts are passed
        // over without printing. Events run in request order, so face_widget_order before media
        // shows the new order before the player appears.
        List<String> keys = java.util.Arrays.asList("face_widget_order", "alarm", "event", "media", "media_state",
                "media_removed", "wait", "note", "dashboard", "click", "dismiss");
        for (String arg : args) {
            String key = arg.substring(0, arg.indexOf('='));
            String value = arg.substring(arg.indexOf('=') + 1);
            if (!keys.contains(key)) {
                continue;
            }
            System.out.println("Event: " + arg);
            if (key.equals("face_widget_order")) {
                // The settings app writes for the current user (-2), which Robolectric keeps apart from user 0.
                android.provider.Settings.System.putString(app.getContentResolver(), key, value);
                android.provider.Settings.System.putStringForUser(app.getContentResolver(), key, value, -2);
            } else if (key.equals("alarm")) {
                setNextAlarm(app, value);
            } else if (key.equals("event")) {
                // The calendar app saves an event today: HH:mm-HH:mm title.
                android.content.ContentValues event = new android.content.ContentValues();
                // event=09:00-10:30 Standup takes the start from characters 0-4, the end from 6-10
                // and the title, Standup, from after the first space; times must have two-digit
                // hours.
                event.put(android.provider.CalendarContract.Events.TITLE, value.substring(value.indexOf(' ') + 1));
                event.put(android.provider.CalendarContract.Events.DTSTART, today(value.substring(0, 5)));
                event.put(android.provider.CalendarContract.Events.DTEND, today(value.substring(6, 11)));
                app.getContentResolver().insert(android.provider.CalendarContract.Events.CONTENT_URI, event);
            } else if (key.equals("note")) {
                notesApp.setNote(app, value);
            } else if (key.equals("dashboard")) {
                // The first AbsClockView in the frame, searched depth first, is tapped.
                View clock = find(frame, com.samsung.android.uniform.widget.clock.AbsClockView.class);
                System.out.println("Tap on the clock: " + clock);
                clock.performClick();
            } else if (key.equals("media") || key.equals("media_state")) {
                if (session == null) {
                    session = new android.media.session.MediaSession(app, "player");
                }
                // media=<title> sets the title and plays; media_state=playing plays and any other
                // value pauses, keeping the last title.
                if (key.equals("media")) {
                    song = value;
                    session.setMetadata(new android.media.MediaMetadata.Builder()
                            .putString(android.media.MediaMetadata.METADATA_KEY_TITLE, value).build());
                }
                session.setPlaybackState(new android.media.session.PlaybackState.Builder().setState(key.equals("media")
                        || value.equals("playing") ? android.media.session.PlaybackState.STATE_PLAYING
                        : android.media.session.PlaybackState.STATE_PAUSED, 0, 1f).build());
                // A media= pair passes no old key and a media_state= pair passes "player" as it,
                // both for the key "player". The data carries the session's token and the title
                // kept in song.
                plugin.getNotificationController().onMediaDataLoaded("player", key.equals("media") ? null : "player",
                        new com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData(0, true, 0, 0, "Player",
                                null, "Artist", song, null, new ArrayList<>(), new ArrayList<>(), "com.example.player",
                                session.getSessionToken(), null, null, true, null, false, "player", false));
            } else if (key.equals("media_removed")) {
                plugin.getNotificationController().onMediaDataRemoved("player");
            } else if (key.equals("wait")) {
                ShadowLooper.idleMainLooper(Long.parseLong(value), java.util.concurrent.TimeUnit.MILLISECONDS);
            } else if (key.equals("click")) {
                View target = null;
                for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) Shadow.extract(
                        app.getSystemService(android.view.WindowManager.class))).getViews()) {
                    // Every window is searched, but only the first match, in window order, is
                    // kept.
                    target = target == null ? findText(window, value) : target;
                }
                if (target == null) {
                    throw new IllegalArgumentException("the lock screen shows no view with text \"" + value + "\"");
                }
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                // The host's started list is counted first, so only activities started by this
                // click are printed; a PendingIntent is shown by the intent it wraps.
                int started = host.startedActivities.size();
                target.performClick();
                for (Object intent : host.startedActivities.subList(started, host.startedActivities.size())) {
                    System.out.println("Started: " + (intent instanceof android.app.PendingIntent
                            ? Shadows.shadowOf((android.app.PendingIntent) intent).getSavedIntent() : intent));
                }
            } else if (key.equals("dismiss")) {
                plugin.dismissWelvaVikDashBoard();
            }
            // A second passes (the pages gather their updates), with time for their loads in the background.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            // Then 40 rounds of 50 ms sleep and idle, 2 s of real time, let loads on other threads
            // post back.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // Container 1 holds the music panel; isShown is true only if it and all its ancestors
            // are visible.
            View music = plugin.getContentsContainers().get(1);
            System.out.println("Music panel: " + (music.isShown() ? "shown" : "hidden") + ", host told shown " + host.musicShown);
            printTexts(music, "");
            System.out.println("Page order: " + controller.getOrder());
            System.out.println("Dashboard showing: " + plugin.isWelvaVikFullScreenShowing());
            for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) Shadow.extract(
                    app.getSystemService(android.view.WindowManager.class))).getViews()) {
                // Only a dashboard window, opened by dashboard= or a click, is printed and drawn.
                // Its pages print as none while the adapter is unset.
                if (window instanceof com.samsung.android.app.welvavik.dash.WelvaVikDashBoardView) {
                    com.samsung.android.app.welvavik.dash.PageAdapter pages =
                            ((com.samsung.android.app.welvavik.dash.WelvaVikDashBoardView) window).dashBoardObserver.pageAdapter;
                    System.out.println("Dashboard pages: " + (pages == null ? "none" : pages.pageIds));
                    // The dashboard's window lies over the keyguard's, which in full-screen mode shows its wallpaper alone.
                    draw(window, "PluginKeyguardStatusViewImpl-dashboard", frame.getBackground().getConstantState().newDrawable());
                    printTexts(window, "");
                }
            }
        }
    }

    /**
     * The lock clock's weather, each in turn: show_weather=0|1 (the lock-screen editor's switch, saved and told as the
     * clock provider does), weather=<degrees C> (the weather app, a stand-in provider, saves a reading for its
     * favourite location and sends its date-sync broadcast). Prints what the weather manager holds and the clock's
     * weather text.
     */
    private static void hostWeather(Application app, ViewGroup frame, List<String> args) throws Exception {
        // Registered each time a keyguard step runs, and rows go straight to the provider object
        // rather than through the resolver.
        com.sec.android.daemonapp.WeatherProvider weatherApp = Robolectric.setupContentProvider(
                com.sec.android.daemonapp.WeatherProvider.class, com.sec.android.daemonapp.WeatherProvider.AUTHORITY);
        com.samsung.android.app.welvavik.manager.KeyguardWeatherManager weather =
                ((app.welvavik.injection.WelvaVikComponent) locator.ComponentRegistry.INSTANCE.component).weatherManagerProvider.get();
        for (String arg : args) {
            String key = arg.substring(0, arg.indexOf('='));
            String value = arg.substring(arg.indexOf('=') + 1);
            // show_weather=1 stores the switch through the setting data object, then notifies as
            // the lock provider does, so listeners read it again.
            if (key.equals("show_weather")) {
                velmeria.LockScreenSettingData lock = new velmeria.LockScreenSettingData(app);
                lock.clockShowWeatherInfo.setValue(Integer.parseInt(value));
                lock.saveData();
                com.samsung.android.app.clockpack.provider.LockContentProvider.notifyLockClockShowWeatherInfoChange(app);
            } else if (key.equals("weather")) {
                android.content.ContentValues setting = new android.content.ContentValues();
                // Each weather= pair writes the settings row, temperature scale 1, and a reading
                // under the same location key, so the reading is the selected location's. For
                // example, weather=21.5 stores 21.5 as the current temperature.
                setting.put("COL_SETTING_LAST_SEL_LOCATION", "226081");
                setting.put("COL_SETTING_TEMP_SCALE", 1);
                weatherApp.insert(Uri.parse("content://" + com.sec.android.daemonapp.WeatherProvider.AUTHORITY + "/settings"), setting);
                android.content.ContentValues reading = new android.content.ContentValues();
                reading.put("COL_WEATHER_KEY", "226081");
                reading.put("COL_WEATHER_CURRENT_TEMP", Float.parseFloat(value));
                weatherApp.insert(Uri.parse("content://" + com.sec.android.daemonapp.WeatherProvider.AUTHORITY + "/weatherinfo"), reading);
            } else {
                continue;
            }
            // Printed after the change is written, unlike the face-widget events; pairs of other
            // keys print nothing.
            System.out.println("Event: " + arg);
            // The weather manager reads the provider in the background and tells its listeners on the main thread.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // The first AbsClockView in the frame is read for the weather it shows.
            com.samsung.android.uniform.widget.clock.AbsClockView clock = (com.samsung.android.uniform.widget.clock.AbsClockView)
                    find(frame, com.samsung.android.uniform.widget.clock.AbsClockView.class);
            System.out.println("Weather: " + weather.weatherInfoLiveData.getValue() + "; lock clock: show weather " + clock.showWeatherInfo + ", its weather " + clock.weatherInfo.getTemperature() + ", weather views shown "
                    + (clock != null && clock.isWeatherShown()));
            printTexts(clock, "");
        }
    }

    /** Today at HH:mm, in milliseconds. */
    private static long today(String time) {
        // Today's date in the default time zone with the clock set to the given time. For "07:05",
        // hours come from characters 0-1 and minutes from 3-4, so "7:05" fails to parse.
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        at.set(java.util.Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        at.set(java.util.Calendar.SECOND, 0);
        at.set(java.util.Calendar.MILLISECOND, 0);
        return at.getTimeInMillis();
    }

    /**
     * The lock screen's complication tiles: tiles=<package/Class;...> installs an app with one app-widget provider each
     * before the plug-in starts (host null); once the frame shows, prints the cells and their tiles, and
     * tile_removed=<package> uninstalls that app, tells the plug-in (the keyguard's onPackageRemoved) and prints them again.
     */
    private static void hostComplicationTiles(Application app, com.android.systemui.keyguard.KeyguardStatusViewHost host,
            List<String> args) throws Exception {
        // Without tiles= neither phase does anything, so tile_removed= alone is ignored.
        if (arg(args, "tiles") == null) {
            return;
        }
        // A null host marks the first call, made before the plug-in exists.
        if (host == null) {
            // The system UI may bind app widgets (it holds BIND_APPWIDGET).
            Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
            // tiles=com.a/.Tile;com.b/.Clock installs two enabled apps, each with one provider 2
            // cells wide and 1 high, labelled with its short class name.
            for (String tile : arg(args, "tiles").split(";")) {
                ComponentName component = ComponentName.unflattenFromString(tile);
                PackageInfo info = new PackageInfo();
                info.packageName = component.getPackageName();
                info.applicationInfo = new android.content.pm.ApplicationInfo();
                info.applicationInfo.packageName = info.packageName;
                info.applicationInfo.enabled = true;
                Shadows.shadowOf(app.getPackageManager()).installPackage(info);
                android.appwidget.AppWidgetProviderInfo widget = new android.appwidget.AppWidgetProviderInfo();
                widget.provider = component;
                widget.providerInfo = new android.content.pm.ActivityInfo();
                widget.providerInfo.packageName = info.packageName;
                widget.providerInfo.name = component.getClassName();
                widget.providerInfo.applicationInfo = info.applicationInfo;
                widget.providerInfo.nonLocalizedLabel = component.getShortClassName();
                widget.targetCellWidth = 2;
                widget.targetCellHeight = 1;
                Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).addInstalledProvider(widget);
            }
            return;
        }
        com.samsung.android.app.welvavik.complication.ComplicationWidgetPluginController tiles =
                ((app.welvavik.injection.WelvaVikComponent) locator.ComponentRegistry.INSTANCE.component).complicationPluginControllerProvider.get();
        // A one-element array, since the lambda can only change a field of an effectively final
        // local; it counts data-change calls from registration on.
        int[] told = {0};
        tiles.tileFacade.registerDataChangedCallback(() -> told[0]++);
        String removed = arg(args, "tile_removed");
        // One pass prints the cells. With tile_removed= a second pass removes the package first,
        // so the output shows before and after.
        for (int step = 0; step < (removed == null ? 1 : 2); step++) {
            if (step == 1) {
                Shadows.shadowOf(app.getPackageManager()).deletePackage(removed);
                // A copy is walked, so removing providers can't disturb the iteration.
                for (android.appwidget.AppWidgetProviderInfo widget : new ArrayList<>(
                        android.appwidget.AppWidgetManager.getInstance(app).getInstalledProviders())) {
                    if (widget.provider.getPackageName().equals(removed)) {
                        Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).removeInstalledProvider(widget);
                    }
                }
                for (com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitorCallback callback
                        : new ArrayList<>(host.updateMonitorCallbacks)) {
                    callback.onPackageRemoved(removed, false);
                }
                // A second of looper time, the background wait and a final idle let the plug-in
                // rebuild its cells before they are printed.
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                awaitBackground();
                ShadowLooper.idleMainLooper();
                System.out.println("Tile package removed: " + removed + " (data changes told: " + told[0] + ")");
            }
            ArrayList<String> shown = new ArrayList<>();
            for (Object content : tiles.tileFacade.getVisibleTileContents()) {
                shown.add(((com.samsung.android.clockpack.plugins.tile.ITileContent) content).getComponentName());
            }
            // A null container prints 0 cells.
            System.out.println("Complication cells: " + (tiles.container == null ? 0 : tiles.container.getChildCount()) + " " + shown);
        }
    }

    // The same instance is registered as a receiver in installPageApps and given notes by note=
    // pairs.
    private static final com.example.notes.NotesPageReceiver notesApp = new com.example.notes.NotesPageReceiver();

    /**
     * The phone's dialer and camera, the apps of its default lock-screen shortcuts, each in the launcher, and its
     * search app, which labels the launcher's apps.
     */
    private static void phoneApps(Application app) {
        Robolectric.setupContentProvider(com.samsung.android.scs.ai.search.AppSearchProvider.class,
                com.samsung.android.scs.ai.search.AppSearchProvider.AUTHORITY);
        // Each entry is a flattened component and its label, e.g. the dialer's "Phone"; the
        // package is installed enabled with that one activity.
        for (String[] component : new String[][]{{"com.samsung.android.dialer/.DialtactsActivity", "Phone"},
                {"com.sec.android.app.camera/.Camera", "Camera"}}) {
            ComponentName name = ComponentName.unflattenFromString(component[0]);
            PackageInfo info = new PackageInfo();
            info.packageName = name.getPackageName();
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.enabled = true;
            android.content.pm.ActivityInfo activity = new android.content.pm.ActivityInfo();
            activity.packageName = info.packageName;
            activity.name = name.getClassName();
            activity.nonLocalizedLabel = component[1];
            activity.applicationInfo = info.applicationInfo;
            info.activities = new android.content.pm.ActivityInfo[]{activity};
            Shadows.shadowOf(app.getPackageManager()).installPackage(info);
            // Each shows in the launcher.
            android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
            launcher.activityInfo = activity;
            // Both apps add a ResolveInfo to the same launcher intent, so a launcher query returns
            // both.
            Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        }
    }

    /** The phone's calendar and clock apps, and a notes app, whose pages the lock screen shows. */
    private static void installPageApps(Application app) {
        // Installed enabled but without any component.
        for (String name : new String[]{"com.samsung.android.calendar", "com.sec.android.app.clockpackage"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        }
        // A third-party app with a page of its own: its page declaration in its meta-data, the permission it holds.
        PackageInfo notes = new PackageInfo();
        notes.packageName = com.example.notes.NotesPageReceiver.PACKAGE;
        notes.applicationInfo = new android.content.pm.ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.enabled = true;
        notes.applicationInfo.metaData = new Bundle();
        // The meta-data points at a raw resource of this app, which the notes package's resources
        // can read once the mapping below is registered.
        notes.applicationInfo.metaData.putInt(com.example.notes.NotesPageReceiver.META_DATA, com.samsung.android.app.clockpack.R.raw.notes_app_pages);
        notes.requestedPermissions = new String[]{"com.samsung.systemui.permission.FACE_WIDGET"};
        notes.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        Shadows.shadowOf(app.getPackageManager()).installPackage(notes);
        // This app's resources answer for the notes package, so reading that resource id through
        // the notes package resolves it.
        org.robolectric.shadows.ShadowPackageManager.resources.put(notes.packageName, app.getResources());
        // Exported, so broadcasts for the request action reach notesApp.
        app.registerReceiver(notesApp, new android.content.IntentFilter(com.example.notes.NotesPageReceiver.REQUEST), Context.RECEIVER_EXPORTED);
        Shadows.shadowOf(app).grantPermissions("com.samsung.android.app.aodservice.permission.SERVICEBOX_REMOTEVIEWS");
        // The calendar provider and READ_CALENDAR let the pages query events that event= pairs
        // insert.
        Robolectric.setupContentProvider(com.android.providers.calendar.CalendarProvider.class,
                com.android.providers.calendar.CalendarProvider.AUTHORITY);
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_CALENDAR);
    }

    // A depth-first, pre-order search for the first view of the given class or a subclass, the
    // root included; null when there is none.
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The clock loader's part (ClockManager.kt's calls, with the app's own class loader): finds the service of the
     * clock action, creates it, calls onCreate(hostContext, pluginContext), then draws getClockView(t, category) in a
     * window for clockType=t or each type of the category's list. Also: liveclock=true (the AOD service takes the
     * analog clock's own hands), managers=true (palettes, frames, world clock: timezone=, cities=<json;json>).
     */
    private static void hostClockProvider(Application app, List<String> args) throws Exception {
        // get(0) takes the first service answering the clock action in this package, disabled ones
        // included; if there is none it throws.
        android.content.pm.ServiceInfo service = app.getPackageManager().queryIntentServices(new Intent(ClockProvider.ACTION)
                .setPackage(app.getPackageName()), PackageManager.MATCH_DISABLED_COMPONENTS).get(0).serviceInfo;
        Shadows.shadowOf(app).grantPermissions(service.permission); // the system UI holds it
        // Created by reflection with its public no-argument constructor, outside Robolectric's
        // service lifecycle.
        ClockProvider provider = (ClockProvider) Class.forName(service.name).newInstance();
        Context pluginContext = app.createPackageContext(service.packageName, 0);
        // theme= is applied before onCreate and before any clock view is made.
        if (arg(args, "theme") != null) {
            SystemUiTheme.apply(app, arg(args, "theme"));
        }
        if ("true".equals(arg(args, "liveclock"))) {
            // This manager prints each live-clock command with its result. It is set as the "aod"
            // service on both the host's base context and the plug-in context before onCreate, so
            // a lookup through either context returns it.
            AODManager aod = new AODManager() {
                @Override
                public int setVeltaZoCommand(int origin, int clockId, int layoutId, int[] values) {
                    int result = super.setVeltaZoCommand(origin, clockId, layoutId, values);
                    System.out.println("AOD service: command " + clockId + " " + java.util.Arrays.toString(values) + " -> " + result);
                    return result;
                }
            };
            for (Context context : new Context[]{app.getBaseContext(), pluginContext}) {
                ((ShadowContextImpl) Shadow.extract(context)).setSystemService("aod", aod);
            }
        }
        // The plug-in context is wrapped with the app's class loader, so classes the plug-in loads
        // resolve in this process.
        provider.onCreate(app, new ClockManager.PluginContextWrapper(pluginContext, app.getClassLoader()));
        System.out.println("Plug-in: " + service.name + " created");
        if ("true".equals(arg(args, "managers"))) {
            // Each palette code prints its size and default colour, or none when the controller
            // has no palette for it.
            for (PaletteCode code : PaletteCode.values()) {
                IPaletteController palettes = provider.getPaletteController();
                System.out.println("Palette " + code + ": " + (palettes.getPalette(code) == null ? "none" : palettes.getPalette(code).getSize()
                        + " colours, default " + String.format("#%08X", palettes.getDefaultPaletteItem(code).getColor())));
            }
            StringBuilder frames = new StringBuilder("Frames:");
            for (FrameInfo frame : provider.getFrameManager().getFrameInfoList(Category.SUB_LAUNCHER, FrameType.GRAPHICAL)) {
                frames.append(' ').append(frame.getId());
            }
            System.out.println(frames);
            // The default time zone changes before the home city is read, and stays changed for
            // later steps.
            if (arg(args, "timezone") != null) {
                java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(arg(args, "timezone")));
            }
            System.out.println("Home city: " + provider.getWorldClockManager().getHomeCity());
            // cities=<json;json> is passed unchanged; without it an empty string is.
            String cities = arg(args, "cities") == null ? "" : arg(args, "cities");
            System.out.println("Cities: " + new com.google.gson.Gson().toJson(provider.getWorldClockManager().getCityArray(cities)));
        }
        // category defaults to 2. A category the provider doesn't know makes getDefaultClockType
        // throw IllegalArgumentException, which ends the step after it is printed, before any
        // window is made.
        int category = arg(args, "category") == null ? 2 : Integer.parseInt(arg(args, "category"));
        try {
            System.out.println("Default clock type: " + provider.getDefaultClockType(category));
        } catch (IllegalArgumentException e) {
            System.out.println("Error: " + e);
            return;
        }
        List<Integer> types = new ArrayList<>();
        // Every clock in the category's list is printed with its layout's resource entry name, and
        // its type is kept for drawing.
        for (ClockInfo clock : provider.getClockInfoList(Category.getCategory(category))) {
            System.out.println("Clock list: " + clock.getClockType() + " " + app.getResources().getResourceEntryName(clock.getLayoutId()));
            types.add(clock.getClockType());
        }
        // clockType= limits drawing to that one type, listed or not; otherwise every listed type
        // is drawn in list order.
        for (int type : arg(args, "clockType") != null ? List.of(Integer.parseInt(arg(args, "clockType"))) : types) {
            View view = (View) provider.getClockView(type, category);
            System.out.println("Clock " + type + " (group " + provider.getClockGroup(type, category) + "): " + view);
            // A type with no view is printed as null and not drawn.
            if (view == null) {
                continue;
            }
            // The system UI shows the clock in a window of its own, over the (here black) wallpaper.
            android.widget.FrameLayout window = new android.widget.FrameLayout(app);
            window.setBackgroundColor(android.graphics.Color.BLACK);
            window.addView(view);
            android.view.WindowManager windowManager = app.getSystemService(android.view.WindowManager.class);
            // Each clock gets its own opaque application-overlay window, removed after drawing, so
            // each picture holds one clock.
            windowManager.addView(window, new android.view.WindowManager.LayoutParams(
                    android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, android.graphics.PixelFormat.OPAQUE));
            try {
                // A display frame every 16 ms: a view that asks for a layout in each frame gets a few frames.
                ShadowChoreographer.setPaused(true);
                // 100 ms of looper time at 16 ms a frame gives six frames before the clock is
                // drawn.
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                // With liveclock=true a view that listens for the state is switched to the
                // activated live clock, and another second passes before drawing.
                if ("true".equals(arg(args, "liveclock")) && view instanceof VeltaZoStateListener) {
                    ((VeltaZoStateListener) view).setVeltaZoState(VeltaZoState.LIVE_CLOCK_HW_ACTIVATED);
                    Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                }
                draw(window, "UfClockProvider-" + type);
                printTexts(view, "");
            } catch (RuntimeException e) {
                System.out.println("Error: clock " + type + " failed in the host's window: " + e);
            }
            windowManager.removeView(window);
        }
        // The display's frames follow the main looper again, for the steps after, once the frame due runs.
        ShadowChoreographer.setPaused(false);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /**
     * The system UI's part for the cover plug-in, on a phone with a cover and its screen on: puts the other pairs in
     * the system and secure settings, attaches a closed cover of coverType (8 clear, 15 stripe, 16 wallet) to a frame
     * in the cover window, tells its state, wakes, tells the same state again, then hands the optional events and
     * draws the frame: notifications=N (N posted notifications), key=KEYCODE_... (a key press), page=n (a swipe to
     * that page), alarm=HH:mm (the clock app's next alarm); after it emergency=reason (the
     * emergency-state broadcast), timeout=true (the auto-off alarm fires), toast=action (a page's intent) or
     * tap=notification (a tap on the first notification icon), then the cover opens. It detaches the cover when the
     * start ends.
     */
    private static void hostCover(Application host, com.android.systemui.plugins.cover.PluginViewCover cover,
            List<String> args) throws Exception {
        // The skipped keys are coverType and the events; every other pair becomes a setting in
        // both the system and the secure table as text. Values pass through extras first, so 007
        // is stored as "7".
        Bundle input = extras(args, "coverType", "notifications", "key", "emergency", "timeout", "toast", "tap", "page",
                "alarm");
        for (String key : input.keySet()) {
            android.provider.Settings.System.putString(host.getContentResolver(), key, String.valueOf(input.get(key)));
            android.provider.Settings.Secure.putString(host.getContentResolver(), key, String.valueOf(input.get(key)));
        }
        // The app, started before on a phone without a cover, reads the feature and its cover clock lists again.
        Shadows.shadowOf(host.getPackageManager()).setSystemFeature("com.sec.feature.cover", true);
        app.util.ClockPackUtils.coverFeatureState = -1;
        app.clock.widget.ClockInfoManager.instance = null;
        Shadows.shadowOf(host.getSystemService(android.os.PowerManager.class)).turnScreenOn(true);
        android.widget.FrameLayout frame = new android.widget.FrameLayout(host);
        frame.setBackgroundColor(android.graphics.Color.BLACK);
        // The frame is a 1080×2340 application overlay, the size the cover states also carry.
        host.getSystemService(android.view.WindowManager.class).addView(frame, new android.view.WindowManager.LayoutParams(
                1080, 2340, android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, 0));
        ShadowLooper.idleMainLooper();
        // The frame's window gets focus, so the key event dispatched to it later can reach the
        // cover view.
        frame.getViewRootImpl().windowFocusChanged(true);
        // Without coverType= the type is 8.
        int type = Integer.parseInt(arg(args, "coverType") == null ? "8" : arg(args, "coverType"));
        com.samsung.android.cover.CoverState closed =
                new com.samsung.android.cover.CoverState(false, type, 0, 1080, 2340, true, 0);
        // The same closed state is told twice, before and after onStartedWakingUp; the last
        // CoverEx log line shows how the plug-in took the repeat. logs.get throws when nothing was
        // logged under that tag.
        cover.onCoverAttached(frame, closed);
        cover.onCoverStateUpdated(closed);
        cover.onStartedWakingUp();
        // The wake-up time against which the alarm is printed: a trigger 10000 ms of elapsed time
        // later prints "10000 ms after the wake-up".
        long shown = android.os.SystemClock.elapsedRealtime();
        cover.onCoverStateUpdated(new com.samsung.android.cover.CoverState(false, type, 0, 1080, 2340, true, 0));
        ShadowLooper.idleMainLooper();
        List<org.robolectric.shadows.ShadowLog.LogItem> logs =
                org.robolectric.shadows.ShadowLog.getLogsForTag("CoverEx");
        System.out.println("Cover " + type + ": " + frame.getChildAt(0) + "; the same state again: "
                + logs.get(logs.size() - 1).msg + "; cover receivers " + coverReceivers(host));
        // The alarm is only peeked at, so it stays scheduled; timeout=true later fires its
        // operation.
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(
                host.getSystemService(android.app.AlarmManager.class)).peekNextScheduledAlarm();
        System.out.println("Alarm: " + (alarm == null ? "none"
                : Shadows.shadowOf(alarm.operation).getSavedIntent().getAction() + " "
                        + (alarm.triggerAtTime - shown) + " ms after the wake-up"));
        if (arg(args, "notifications") != null) {
            // The host's notification list, which the plug-in asks for and takes its icons from.
            List<android.service.notification.StatusBarNotification> posted = new ArrayList<>();
            for (int i = 0; i < Integer.parseInt(arg(args, "notifications")); i++) {
                android.app.Notification n = new android.app.Notification.Builder(host, "cover")
                        .setSmallIcon(android.R.drawable.ic_dialog_email)
                        .setContentIntent(android.app.PendingIntent.getActivity(host, i, new Intent(Intent.ACTION_VIEW,
                                Uri.parse("mail://message/" + i)), android.app.PendingIntent.FLAG_MUTABLE)).build();
                posted.add(new android.service.notification.StatusBarNotification(host.getPackageName(), null, i, null,
                        1000, 0, n, android.os.Process.myUserHandle(), null, System.currentTimeMillis()));
            }
            com.android.systemui.plugins.aod.PluginAODNotificationManager notices = cover.getNotificationManager();
            // The callback answers the plug-in's requests from the posted list and looks icons up
            // by key; a key not in the list gives null.
            notices.setCallback(new com.android.systemui.plugins.aod.PluginAODNotificationManager.Callback() {
                public void animateExpandLockedShadePanel(android.service.notification.StatusBarNotification sbn) { }
                public void clickNotification(String key) { }
                public android.graphics.drawable.Icon getNotificationIcon(String key) {
                    for (android.service.notification.StatusBarNotification sbn : posted) {
                        if (sbn.getKey().equals(key)) {
                            return sbn.getNotification().getSmallIcon();
                        }
                    }
                    return null;
                }
                public void requestVisibleNotifications() {
                    notices.updateVisibleNotifications(posted, posted.size());
                }
                public void requestActiveNotifications() {
                    notices.updateActiveNotifications(posted);
                }
                public void showSubScreenNotification(String key) { }
            });
            // The list is also pushed once, then 500 ms pass for the plug-in to show the icons.
            notices.updateVisibleNotifications(posted, posted.size());
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        if (arg(args, "key") != null) {
            // key=KEYCODE_BACK sends only an ACTION_DOWN of that code to the focused frame; an
            // unknown name gives KEYCODE_UNKNOWN.
            int code = android.view.KeyEvent.keyCodeFromString(arg(args, "key"));
            frame.requestFocusFromTouch();
            boolean handled = frame.dispatchKeyEvent(
                    new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
            System.out.println("Key " + arg(args, "key") + ": " + (handled ? "kept by the cover" : "passed on"));
        }
        // Both managers' dumps go into one writer and are printed on a single line.
        java.io.StringWriter dump = new java.io.StringWriter();
        cover.getNotificationManager().dump(new java.io.PrintWriter(dump, true));
        cover.getWelvaVikManager().dump(new java.io.PrintWriter(dump, true));
        System.out.println("Managers handed to the host: " + cover.getNotificationManager().getClass().getSimpleName()
                + ", " + cover.getWelvaVikManager().getClass().getSimpleName() + "; "
                + dump.toString().trim().replace('\n', ' '));
        if (arg(args, "page") != null) {
            // The user swipes the cover's pages to the page of that index.
            androidx.viewpager.widget.ViewPager pager =
                    (androidx.viewpager.widget.ViewPager) find(frame, androidx.viewpager.widget.ViewPager.class);
            // Jumps without smooth scrolling; the page actually shown and the adapter's count are
            // printed after.
            pager.setCurrentItem(Integer.parseInt(arg(args, "page")), false);
            ShadowLooper.idleMainLooper();
            System.out.println("Page shown: " + pager.getCurrentItem() + " of " + pager.getAdapter().getCount());
        }
        if (arg(args, "alarm") != null) {
            // The alarm is set after the page switch and before drawing, so the drawn cover can
            // show it.
            setNextAlarm(host, arg(args, "alarm"));
        }
        draw(frame, "PluginViewCoverImpl-cover" + type);
        printTexts(frame, "");
        // emergency=<reason> sends the state broadcast with the reason as an int extra, then
        // prints whether the cover's root is still visible.
        if (arg(args, "emergency") != null) {
            host.sendBroadcast(new Intent("com.samsung.intent.action.EMERGENCY_STATE_CHANGED")
                    .putExtra("reason", Integer.parseInt(arg(args, "emergency"))));
            ShadowLooper.idleMainLooper();
            System.out.println("Emergency " + arg(args, "emergency") + ": cover root "
                    + (frame.getChildAt(0).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        }
        // timeout=true needs the alarm seen after the wake-up; without one it does nothing.
        if (alarm != null && "true".equals(arg(args, "timeout"))) {
            // The power service: a request to sleep turns the screen off.
            android.os.PowerManager power = host.getSystemService(android.os.PowerManager.class);
            // The PowerManager's service field is swapped for a proxy that passes every call on.
            // For goToSleep it first turns the screen off, so isInteractive reflects the sleep
            // request.
            Object service = org.robolectric.util.ReflectionHelpers.getField(power, "mService");
            org.robolectric.util.ReflectionHelpers.setField(power, "mService", java.lang.reflect.Proxy.newProxyInstance(
                    service.getClass().getClassLoader(), new Class<?>[]{android.os.IPowerManager.class}, (proxy, m, a) -> {
                        if (m.getName().equals("goToSleep")) {
                            Shadows.shadowOf(power).turnScreenOn(false);
                        }
                        return m.invoke(service, a);
                    }));
            // 30 s pass first, then the alarm's operation is sent by hand.
            ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
            alarm.operation.send();
            ShadowLooper.idleMainLooper();
            System.out.println("Timeout: screen " + (host.getSystemService(android.os.PowerManager.class).isInteractive()
                    ? "on" : "off"));
        }
        if (arg(args, "toast") != null) {
            // toast= wraps an intent with that action in a PendingIntent for showCoverToast.
            cover.showCoverToast(android.app.PendingIntent.getActivity(host, 0, new Intent(arg(args, "toast")),
                    android.app.PendingIntent.FLAG_MUTABLE), true);
        }
        if ("notification".equals(arg(args, "tap"))) {
            // tap=notification clicks the first child of the notification item container. Any
            // other tap value clicks nothing but still opens the cover below.
            ViewGroup items = frame.findViewById(host.getResources().getIdentifier(
                    "common_notification_item_container", "id", host.getPackageName()));
            items.getChildAt(0).performClick();
        }
        // After toast= or tap=, the latest toast is printed, the cover is told it is open, and the
        // next started activity not yet printed is shown.
        if (arg(args, "toast") != null || arg(args, "tap") != null) {
            ShadowLooper.idleMainLooper();
            System.out.println("Toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            cover.onCoverStateUpdated(new com.samsung.android.cover.CoverState(true, type, 0, 1080, 2340, true, 0));
            ShadowLooper.idleMainLooper();
            Intent started = Shadows.shadowOf(host).getNextStartedActivity();
            System.out.println("Cover opened: " + (started == null ? "nothing started"
                    : "started " + started + " " + started.getExtras()));
        }
        // Queued on ends, so the cover stays attached for later steps; the receiver count after
        // detaching is printed next to the one from attaching.
        ends.add(() -> {
            cover.onCoverDetached();
            ShadowLooper.idleMainLooper();
            System.out.println("Cover detached: frame children " + frame.getChildCount() + ", cover receivers "
                    + coverReceivers(host));
        });
    }

    /** The clock app sets its next alarm at HH:mm (today, or tomorrow once past) and the system tells it. */
    private static void setNextAlarm(Context app, String value) {
        // alarm=07:30 at 22:00 gives 07:30 tomorrow, and at 06:00 it gives 07:30 today; a time not
        // after now moves to the next day.
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(value.split(":")[0]));
        at.set(java.util.Calendar.MINUTE, Integer.parseInt(value.split(":")[1]));
        at.set(java.util.Calendar.SECOND, 0);
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(java.util.Calendar.DATE, 1);
        }
        // The show intent asks the clock package for its alarm view; the same PendingIntent is
        // also the operation setAlarmClock gets.
        android.app.PendingIntent show = android.app.PendingIntent.getActivity(app, 0,
                new Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_VIEWALARM").setPackage("com.sec.android.app.clockpackage"),
                android.app.PendingIntent.FLAG_IMMUTABLE);
        app.getSystemService(android.app.AlarmManager.class).setAlarmClock(
                new android.app.AlarmManager.AlarmClockInfo(at.getTimeInMillis(), show), show);
        // The change broadcast is sent by hand and idled, so listeners read the next alarm clock
        // again.
        app.sendBroadcast(new Intent(android.app.AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED));
        ShadowLooper.idleMainLooper();
    }

    // Counts registered receivers that are CoverReceiver instances; printed before and after
    // detaching, so the two counts show what the detach unregistered.
    private static int coverReceivers(Application host) {
        int n = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : Shadows.shadowOf(host).getRegisteredReceivers()) {
            n += w.broadcastReceiver instanceof cover.CoverReceiver ? 1 : 0;
        }
        return n;
    }

    // Draws with nothing below the window.
    private static void draw(View root, String name) throws Exception {
        draw(root, name, null);
    }

    /** Draws root over what the screen shows below its window (null: nothing), with the dim that the window asks for. */
    private static void draw(View root, String name, android.graphics.drawable.Drawable below) throws Exception {
        // The display's size: 1080x2340 px, turned in landscape.
        int width = root.getResources().getDisplayMetrics().widthPixels;
        // From the qualifiers w360dp-h780dp at xxhdpi, three pixels per dp: 360×3 and 780×3.
        int height = root.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (below != null) {
            below.setBounds(0, 0, width, height);
            below.draw(canvas);
        }
        // Only a root added with window layout params can ask for a dim. FLAG_DIM_BEHIND with
        // dimAmount 0.6 lays black at 60% alpha over what is below, before the window itself is
        // drawn.
        if (root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) {
            android.view.WindowManager.LayoutParams window = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
            if ((window.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(android.graphics.Color.argb(window.dimAmount, 0, 0, 0));
            }
        }
        // Measured and laid out at the full display size again before drawing, whatever size its
        // window gave it.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        root.draw(canvas);
        // Named after the caller's name, so drawing the same name again overwrites the picture;
        // target/run must already exist.
        File png = new File("target/run/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn: " + png.getPath());
    }

    // Prints, depth first, every non-empty text of visible views; an INVISIBLE or GONE view hides
    // its whole subtree. Texts over 300 characters are cut to 300 plus "...", and a content
    // description is added only when it differs from the text. Any CompoundButton's checked state
    // is printed, and so is a WebView's last loaded data, URL-decoded and cut at 600 characters.
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            CharSequence text = ((TextView) view).getText();
            CharSequence said = view.getContentDescription();
            System.out.println("Text: " + (text.length() > 300 ? text.subSequence(0, 300) + "..." : text)
                    + (said == null || said.toString().equals(text.toString()) ? "" : " (said: " + said + ")"));
        }
        if (view instanceof CompoundButton) {
            System.out.println("Switch: " + (((CompoundButton) view).isChecked() ? "on" : "off"));
        }
        if (view instanceof WebView && Shadows.shadowOf((WebView) view).getLastLoadData() != null) {
            String html = Uri.decode(Shadows.shadowOf((WebView) view).getLastLoadData().data);
            System.out.println("WebView: " + (html.length() > 600 ? html.substring(0, 600) + "..." : html));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void runProvider(Application app, ProviderInfo info, List<String> args) throws Exception {
        String op = arg(args, "op") == null ? "query" : arg(args, "op");
        String uriArg = arg(args, "uri");
        Uri uri = Uri.parse(uriArg == null ? "content://" + info.authority : uriArg);
        ContentResolver resolver = app.getContentResolver();
        Bundle values = extras(args, "op", "uri", "method", "arg");
        ContentValues cv = new ContentValues();
        for (String key : values.keySet()) {
            cv.put(key, String.valueOf(values.get(key)));
        }
        System.out.println("Provider: " + info.name + " " + op + " " + uri);
        int seen = notified(app).size();
        // An unknown op throws after the provider line has been printed.
        switch (op) {
            case "query":
                try (Cursor c = resolver.query(uri, null, null, null, null)) {
                    printCursor(c);
                }
                break;
            case "insert":
                System.out.println("Inserted: " + resolver.insert(uri, cv));
                break;
            case "update":
                System.out.println("Updated rows: " + resolver.update(uri, cv, null, null));
                break;
            case "delete":
                System.out.println("Deleted rows: " + resolver.delete(uri, null, null));
                break;
            case "call":
                System.out.println("Result: " + resolver.call(uri, arg(args, "method"), arg(args, "arg"), values));
                break;
            default:
                throw new IllegalArgumentException("op is one of query|insert|update|delete|call");
        }
        // Idling lets change notifications posted to the main thread be recorded before the tail
        // is printed.
        ShadowLooper.idleMainLooper();
        for (Uri changed : notified(app).subList(seen, notified(app).size())) {
            System.out.println("Notified: " + changed);
        }
    }

    // A fresh list of every URI notified so far in the process; callers note its size before
    // acting and print the tail afterwards.
    private static List<Uri> notified(Application app) {
        List<Uri> out = new ArrayList<>();
        for (org.robolectric.shadows.ShadowContentResolver.NotifiedUri n
                : Shadows.shadowOf(app.getContentResolver()).getNotifiedUris()) {
            out.add(n.uri);
        }
        return out;
    }

    // A null cursor prints as such. Blob columns show as <blob>, and other values go through
    // getString, so a null cell prints null.
    private static void printCursor(Cursor c) {
        if (c == null) {
            System.out.println("(no cursor)");
            return;
        }
        System.out.println(String.join(" | ", c.getColumnNames()));
        while (c.moveToNext()) {
            List<String> row = new ArrayList<>();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.add(c.getType(i) == Cursor.FIELD_TYPE_BLOB ? "<blob>" : c.getString(i));
            }
            System.out.println(String.join(" | ", row));
        }
    }

    private static void runReceiver(Application app, ComponentInfo info, List<String> args) throws Exception {
        // action= sets the action, which stays null without it, and the other pairs become extras.
        // The intent is explicit, so only this receiver gets it.
        Intent intent = new Intent(arg(args, "action")).setComponent(new ComponentName(app, info.name));
        intent.putExtras(extras(args, "action"));
        // The broadcast list already holds before intents, and the one sent here comes next, so
        // the later print starts one past it.
        int before = Shadows.shadowOf(app).getBroadcastIntents().size();
        int seen = notified(app).size();
        System.out.println("Receiver: " + info.name + " <- " + intent.getAction());
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        for (android.content.BroadcastReceiver receiver : Shadows.shadowOf(app).getReceiversForIntent(intent)) {
            // The backup and restore requests run on a thread of the receiver's, which sends the response.
            if (receiver instanceof com.samsung.android.app.clockpack.backup.ClockPackBackupRestoreReceiver) {
                com.samsung.android.app.clockpack.backup.ClockPackBackupRestoreReceiver backup =
                        (com.samsung.android.app.clockpack.backup.ClockPackBackupRestoreReceiver) receiver;
                // Backup and restore threads, when started, are joined for up to 10 s each before
                // the main looper runs their responses.
                for (Thread task : new Thread[]{backup.backupThread, backup.restoreThread}) {
                    if (task != null) {
                        task.join(10000);
                    }
                }
                ShadowLooper.idleMainLooper();
            }
        }
        // When the avatar manager exists, made by this step or an earlier one, its package list
        // and the sub-screen AR clock settings are printed.
        if (AvatarDataManager.instance != null) {
            List<String> avatars = new ArrayList<>();
            for (Object avatar : AvatarDataManager.instance.avatarDataList) {
                avatars.add(((AvatarData) avatar).packageName);
            }
            velmeria.SubHomeSettingData subScreen = new velmeria.SubHomeSettingData(app, 6);
            System.out.println("Avatar clocks: " + avatars + "; sub-screen AR clock package "
                    + subScreen.subScreenArCustomClockPackage.getValue() + ", custom index " + subScreen.subClockCustomInfo.getValue());
        }
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        for (Intent i : sent.subList(before + 1, sent.size())) {
            System.out.println("Sent: " + i + " extras=" + i.getExtras());
        }
        for (Uri changed : notified(app).subList(seen, notified(app).size())) {
            System.out.println("Notified: " + changed);
        }
    }
}
