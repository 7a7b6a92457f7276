/*
 * The game-script player: stands in for the Cocos game's script (and the person holding the
 * phone). It launches the program as a phone would (PlayApplication, then GleeActivity from an
 * ACTION_MAIN intent) and runs one script line at a time:
 *   call ACTION DATA CALLBACKID   get ACTION DATA   bridge METHOD ARGS...   set KEY VALUE
 *   tap ID   type ID TEXT   button positive|negative   back   wait MS   screen   shot FILE.png
 *   alarm   broadcast ACTION   lifecycle pause|resume   server KEY VALUE
 * Arguments are split at spaces; 'single quotes' group words (JSON keeps its double quotes).
 */
package play;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravitia.androidlibs.activity.ActivityInstrumentation;
import com.dravitia.cocos.bridge.CocosBridgeAPI;
import com.dravitia.cocos.bridge.GleeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Player {
    public ActivityController<GleeActivity> controller;
    public GleeActivity activity;
    /** Whether the program's activity hack had swapped the host's Instrumentation at start. */
    public boolean activityHacked;
    private int toasts;
    private int notifications;

    /** Launches the program: the application is already created by Robolectric from the manifest. */
    public Player start() {
        ShadowCocosBridgeAPI.calls.clear();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), GleeActivity.class.getName());
        controller = Robolectric.buildActivity(GleeActivity.class, main).setup();
        activity = controller.get();
        idle();
        activityHacked = undoActivityHack(ActivityThread.currentActivityThread(), ActivityThread.class)
                | undoActivityHack(activity, Activity.class);
        try {
            System.out.print(settle());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /**
     * The program's activity hack (SDKInit -> DynamicActivityHacker) puts an Instrumentation with
     * no thread, which never hands on to the one it replaced, on the ActivityThread and on the
     * activity. Under Robolectric the host needs its own back: its teardown calls finish() on it,
     * and it records the activities the program starts.
     */
    private static boolean undoActivityHack(Object target, Class<?> declaring) {
        try {
            Field field = declaring.getDeclaredField("mInstrumentation");
            Field original = ActivityInstrumentation.class.getDeclaredField("original");
            field.setAccessible(true);
            original.setAccessible(true);
            boolean hacked = false;
            while (field.get(target) instanceof ActivityInstrumentation) {
                field.set(target, original.get(field.get(target)));
                hacked = true;
            }
            return hacked;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public StandInServer server() {
        return PlayApplication.server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs one script line and returns what it printed, natives included. */
    public String run(String line) throws Exception {
        int before = ShadowCocosBridgeAPI.calls.size();
        StringBuilder out = new StringBuilder();
        List<String> a = split(line.trim());
        if (a.isEmpty() || a.get(0).startsWith("#")) return "";
        System.out.println("> " + line.trim());
        String cmd = a.get(0);
        switch (cmd) {
            case "call":
                CocosBridgeAPI.callAction(a.get(1), a.size() > 3 ? a.get(2) : "", a.get(a.size() - 1));
                break;
            case "get":
                out.append("= ").append(CocosBridgeAPI.getAction(a.get(1), a.size() > 2 ? a.get(2) : "")).append('\n');
                break;
            case "bridge":
                out.append("= ").append(bridge(a.get(1), a.subList(2, a.size()))).append('\n');
                break;
            case "set":
                setAppInfo(a.get(1), a.get(2));
                break;
            case "tap":
                view(a.get(1)).performClick();
                break;
            case "type":
                // "*" names the first text field of the front window (the prompt's has no id)
                EditText field = (EditText) ("*".equals(a.get(1)) ? first(frontView(), EditText.class) : view(a.get(1)));
                field.setText(a.size() > 2 ? a.get(2) : "");
                break;
            case "button":
                alert().getButton("positive".equals(a.get(1)) ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                break;
            case "back":
                Dialog dialog = frontDialog();
                if (dialog != null) dialog.onBackPressed();
                else activity.onBackPressed();
                break;
            case "wait":
                waitFor(Long.parseLong(a.get(1)));
                break;
            case "screen":
                tree(frontView(), "", out);
                break;
            case "shot":
                shot(a.get(1));
                out.append("shot ").append(a.get(1)).append('\n');
                break;
            case "alarm":
                out.append(alarm());
                break;
            case "broadcast":
                app().sendBroadcast(new Intent(a.get(1)));
                break;
            case "lifecycle":
                if ("pause".equals(a.get(1))) controller.pause();
                else controller.resume();
                break;
            case "server":
                server().set(a.get(1), a.get(2));
                break;
            default:
                throw new IllegalArgumentException("unknown script line: " + line);
        }
        idle();
        out.append(settle());
        System.out.print(out);
        synchronized (ShadowCocosBridgeAPI.calls) {
            for (String call : ShadowCocosBridgeAPI.calls.subList(before, ShadowCocosBridgeAPI.calls.size())) {
                out.append("<- ").append(call).append('\n');
            }
        }
        return out.toString();
    }

    /**
     * What the phone does after each step: runs the services the program started, lets the
     * person allow the permissions the program asks for, and reports started activities,
     * notifications and toasts.
     */
    private String settle() throws Exception {
        StringBuilder out = new StringBuilder();
        out.append(services());
        Intent started;
        while ((started = shadowOf(app()).getNextStartedActivity()) != null) {
            out.append("-> startActivity ").append(started).append(" data=").append(started.getData()).append('\n');
        }
        List<Notification> posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (Notification n : posted.subList(Math.min(notifications, posted.size()), posted.size())) {
            out.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" / ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        notifications = posted.size();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        ShadowActivity.IntentForResult asked;
        while ((asked = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) continue;
            String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(app()).grantPermissions(names);
            out.append("permission allowed: ").append(String.join(",", names)).append('\n');
            activity.onRequestPermissionsResult(asked.requestCode, names, new int[names.length]);
            idle();
        }
        return out.toString();
    }

    /** Runs the main looper's due tasks, as the phone's main thread would. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time pass (network answers) while the main looper's clock follows. */
    public static void waitFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        idle();
    }

    static List<String> split(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = null;
        for (String w : line.split(" ", -1)) {
            if (cur != null) {
                cur.append(' ').append(w);
                if (w.endsWith("'")) {
                    out.add(cur.substring(1, cur.length() - 1));
                    cur = null;
                }
            } else if (w.startsWith("'") && !(w.length() > 1 && w.endsWith("'"))) {
                cur = new StringBuilder(w);
            } else if (w.length() > 1 && w.startsWith("'") && w.endsWith("'")) {
                out.add(w.substring(1, w.length() - 1));
            } else if (!w.isEmpty()) {
                out.add("\"\"".equals(w) ? "" : w);
            }
        }
        return out;
    }

    private static void setAppInfo(String key, String value) {
        if (value.equals("true") || value.equals("false")) CocosBridgeAPI.setAppInfo(key, Boolean.parseBoolean(value));
        else if (value.matches("-?\\d+")) CocosBridgeAPI.setAppInfo(key, Integer.parseInt(value));
        else if (value.matches("-?\\d*\\.\\d+")) CocosBridgeAPI.setAppInfo(key, Float.parseFloat(value));
        else CocosBridgeAPI.setAppInfo(key, value);
    }

    /** Any public static method of CocosBridgeAPI or GleeActivity, found by name and arity. */
    private static Object bridge(String name, List<String> args) throws Exception {
        for (Class<?> c : new Class<?>[]{CocosBridgeAPI.class, GleeActivity.class}) {
            for (Method m : c.getMethods()) {
                if (!m.getName().equals(name) || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != args.size()) continue;
                Class<?>[] types = m.getParameterTypes();
                Object[] values = new Object[types.length];
                try {
                    for (int i = 0; i < types.length; i++) values[i] = convert(types[i], args.get(i));
                } catch (IllegalArgumentException e) {
                    continue;
                }
                return m.invoke(null, values);
            }
        }
        throw new IllegalArgumentException("no public static method " + name + " with " + args.size() + " arguments");
    }

    private static Object convert(Class<?> type, String value) {
        if (type == String.class) return value;
        if (type == int.class) return Integer.parseInt(value);
        if (type == long.class) return Long.parseLong(value);
        if (type == float.class) return Float.parseFloat(value);
        if (type == double.class) return Double.parseDouble(value);
        if (type == boolean.class) {
            if (!value.equals("true") && !value.equals("false")) throw new IllegalArgumentException(value);
            return Boolean.parseBoolean(value);
        }
        throw new IllegalArgumentException(type.getName());
    }

    /** The dialog in front, if one is showing. */
    public static Dialog frontDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private static AlertDialog alert() {
        Dialog dialog = frontDialog();
        if (!(dialog instanceof AlertDialog)) throw new IllegalStateException("no alert dialog in front");
        return (AlertDialog) dialog;
    }

    /** The front window's root view: the top dialog, or else the activity. */
    public View frontView() {
        Dialog dialog = frontDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The view with this id name in the front window. */
    public View view(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        View v = id == 0 ? null : frontView().findViewById(id);
        if (v == null) throw new IllegalStateException("no view '" + idName + "' in the front window");
        return v;
    }

    private static View first(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tree(View v, String indent, StringBuilder out) {
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception e) {
                out.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView) out.append(" \"").append(((TextView) v).getText()).append('"');
        if (v.getVisibility() != View.VISIBLE) out.append(v.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) tree(g.getChildAt(i), indent + "  ", out);
        }
    }

    private void shot(String file) throws Exception {
        View root = frontView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /** Fires the next scheduled alarm as the system would: its PendingIntent is sent. */
    private static String alarm() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        if (next == null) return "no alarm scheduled\n";
        Intent intent = shadowOf(next.operation).getSavedIntent();
        if (shadowOf(next.operation).isServiceIntent() && intent.getComponent() == null) {
            // the system resolves a service PendingIntent's implicit intent in the app's package
            ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
            if (info == null) return "alarm fired: no service for " + intent + "\n";
            app().startService(new Intent(intent).setClassName(app(), info.serviceInfo.name));
        } else {
            next.operation.send();
        }
        return "alarm fired: " + intent + "\n";
    }

    /** Runs the services the program started, as the host would (create, then onStartCommand). */
    @SuppressWarnings("unchecked")
    private static String services() throws Exception {
        StringBuilder out = new StringBuilder();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && !app().getPackageName().equals(intent.getComponent().getPackageName())) {
                out.append("service of another app: ").append(intent.getComponent()).append('\n');
                continue;
            }
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
            if (name == null) {
                ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
                if (info == null) {
                    out.append("no service for ").append(intent).append('\n');
                    continue;
                }
                name = info.serviceInfo.name;
            }
            out.append("service started: ").append(name).append('\n');
            // Each start builds a new service instance, runs its onCreate, and gives start id 1.
            // On Android, a service that is already running gets only onStartCommand, on the same
            // instance, with the next start id.
            Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().startCommand(0, 1);
            idle();
        }
        return out.toString();
    }
}
