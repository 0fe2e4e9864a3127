// The stand-in device: plays the phone. Runs the app under Robolectric and takes a user's commands from standard input.
package standin.device;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.selvobex.dysh.activity.MainActivity;
import com.selvobex.dysh.activity.StubActivity;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as a phone would, and drives it from text commands on standard
 * input, one per line, printing the screen after each. Each command is followed by settle, which
 * idles the main looper until the AsyncTask pool and sync are quiet or 15 seconds pass. sync keeps
 * the list of Entry objects in step with the activities the app starts and finishes, and passes
 * each finished activity's result back to its starter. Intents for other apps go to answer, which
 * gives fixed camera, album and contact results, and Media and Contacts stand in for the phone's
 * providers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF) // Conscrypt in the JVM breaks the JDK's TLS of the stand-in server
public class Device {
    /** Runs the device without JUnit's own report on stdout. */
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Device.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** One started activity: its controller, and who started it for which request code. */
    static class Entry {
        ActivityController<? extends Activity> ctl;
        Entry starter;
        int request = -1;
        boolean stopped;
        Activity act() { return ctl.get(); }
    }

    private final List<Entry> stack = new ArrayList<>();
    private PrintStream out;
    private Application app;
    private int toasts;

    @Test
    public void run() throws Exception {
        out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        System.setOut(System.err); // the app's own prints go to stderr
        boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("quit") || !step(line)) break;
        }
        out.flush();
    }

    /** Starts the servers and the manifest's launcher activity, as the phone does. */
    public Device boot() throws Exception {
        standin.server.StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ContentProviderController.of(new Media()).create(android.provider.MediaStore.AUTHORITY);
        org.robolectric.android.controller.ContentProviderController.of(new Contacts()).create(ContactsContract.AUTHORITY);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch != null ? launch : new Intent(app, MainActivity.class), null, -1);
        settle();
        toasts = ShadowToast.shownToastCount();
        return this;
    }

    /** Runs one command line (as on standard input) and returns what the device prints for it. */
    public String exec(String line) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        out = new PrintStream(buf, true, "UTF-8");
        step(line);
        return buf.toString("UTF-8");
    }

    /** The activity on top, or null once the app has closed. */
    public Activity top() { return stack.isEmpty() ? null : current().act(); }

    /** Runs a command, lets the app settle and prints the screen; false once the app has closed. */
    private boolean step(String line) throws Exception {
        out.println("> " + line);
        boolean print = true;
        try {
            print = command(line);
        } catch (IllegalArgumentException e) {
            out.println("error: " + e.getMessage());
            print = false;
        } catch (Throwable t) {
            crash(t);
        }
        settle();
        if (stack.isEmpty()) { out.println("(the app has closed)"); return false; }
        if (print) show();
        return true;
    }

    /** Runs one command; true when the screen is to be printed afterwards. */
    private boolean command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "show": return true;
            case "tap": tap(arg); return true;
            case "type": {
                String[] a = arg.split(" ", 2);
                View v = find(a[0], false);
                if (!(v instanceof TextView)) throw new IllegalArgumentException("no field " + a[0]);
                v.requestFocus();
                shadowOf(current().act()).setCurrentFocus(v); // Robolectric's Activity.getCurrentFocus() reads only this
                ((TextView) v).setText(a.length > 1 ? a[1] : "");
                return true;
            }
            case "ime": { // the keyboard's action key (search, done, go ...) in the field
                View v = find(arg, false);
                if (!(v instanceof TextView)) throw new IllegalArgumentException("no field " + arg);
                v.requestFocus();
                shadowOf(current().act()).setCurrentFocus(v);
                ((TextView) v).onEditorAction(((TextView) v).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                return true;
            }
            case "item": item(Integer.parseInt(arg)); return true;
            case "back": {
                View root = topWindow();
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return true;
            }
            case "open": {
                String[] a = arg.split("\\s+");
                Intent i = new Intent(app, StubActivity.class).putExtra("fragment", fragmentClass(a[0]));
                for (int k = 1; k < a.length; k++) {
                    int eq = a[k].indexOf('=');
                    i.putExtra(a[k].substring(0, eq), a[k].substring(eq + 1));
                }
                current().act().startActivity(i);
                return true;
            }
            case "push":
                app.sendBroadcast(new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION").putExtra("extras", arg));
                return true;
            case "sms":
                out.println("sms " + arg + ": " + standin.server.StandInServer.lastSms(arg));
                return false;
            case "shot": shot(arg); out.println("saved " + new File(arg).getAbsolutePath()); return false;
            default: out.println("commands: show, tap <id|text|id/n>, type <id> <text>, ime <id>, item <n>, back, open <Fragment> [k=v...], push <json>, sms <mobile>, shot <file.png>, quit");
                return false;
        }
    }

    // ---- activities -------------------------------------------------------------------------

    private Entry current() { return stack.get(stack.size() - 1); }

    private void launch(Intent intent, Entry starter, int request) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) for (Entry e : stack) e.act().finish();
        // Only the intent flags CLEAR_TASK, CLEAR_TOP and SINGLE_TOP are followed, and SINGLE_TOP
        // only together with CLEAR_TOP; unlike Android, a SINGLE_TOP start of the activity already
        // on top, or a manifest launch mode, still builds a new instance here.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int k = stack.size() - 1; k >= 0; k--) {
                if (stack.get(k).act().getClass() != cls) continue;
                for (Entry e : stack.subList(k + 1, stack.size())) e.act().finish();
                sync();
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) { stack.get(k).ctl.newIntent(intent); return; }
                stack.get(k).act().finish();
                sync();
                break;
            }
        }
        Entry top = stack.isEmpty() ? null : current();
        if (top != null && !top.act().isFinishing()) top.ctl.pause();
        Entry e = new Entry();
        e.starter = starter;
        e.request = request;
        e.ctl = Robolectric.buildActivity(cls, intent).setup();
        stack.add(e);
        if (top != null && !top.act().isFinishing()) { top.ctl.stop(); top.stopped = true; }
    }

    /** Follows what the app did: starts the activities it started, removes the ones it finished. */
    private boolean sync() throws Exception {
        boolean changed = false;
        for (int k = stack.size() - 1; k >= 0; k--) {
            Entry e = stack.get(k);
            if (!e.act().isFinishing()) continue;
            boolean wasTop = k == stack.size() - 1;
            if (!e.stopped) e.ctl.pause().stop();
            closeWindows(e.act());
            e.ctl.destroy();
            stack.remove(k);
            changed = true;
            ShadowActivity sa = shadowOf(e.act());
            Entry below = stack.isEmpty() || !wasTop || current().act().isFinishing() ? null : current();
            if (below != null && below.stopped) below.ctl.restart();
            if (e.request >= 0 && e.starter != null && stack.contains(e.starter))
                shadowOf(e.starter.act()).callOnActivityResult(e.request, sa.getResultCode(), sa.getResultIntent());
            if (below != null && below.stopped) { below.ctl.resume().topActivityResumed(true); below.stopped = false; }
        }
        if (stack.isEmpty()) return changed;
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = shadowOf(current().act()).getNextStartedActivityForResult()) != null; ) started.add(0, r);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        for (ShadowActivity.IntentForResult r : started) {
            changed = true;
            Intent i = r.intent;
            if (i.getComponent() == null) {
                ResolveInfo ri = app.getPackageManager().resolveActivity(i, 0);
                if (ri != null && app.getPackageName().equals(ri.activityInfo.packageName))
                    i = new Intent(i).setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
            }
            if (i.getComponent() == null || !app.getPackageName().equals(i.getComponent().getPackageName())) {
                Intent answer = answer(i);
                if (answer == null) out.println("(outside the app: " + i + ")");
                // Unlike Android, no other app is started: the starter at once gets RESULT_OK with
                // answer's intent, or RESULT_CANCELED when answer gives null.
                if (r.requestCode >= 0) shadowOf(current().act()).callOnActivityResult(r.requestCode, answer != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
                continue;
            }
            launch(i, current(), r.requestCode);
        }
        return changed;
    }

    /** The phone's media store, as far as the app meets it: a scanned file keeps its file:// address (Android scans a file:// camera output); the album's photos are content://media/external/images/media/<n>, with their file in _data. */
    public static class Media extends android.content.ContentProvider {
        static final List<File> ALBUM = new ArrayList<>();
        @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle b = new android.os.Bundle();
            if ("scan_file".equals(method)) b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return b;
        }
        private static File file(Uri u) throws java.io.FileNotFoundException {
            try { return ALBUM.get(Integer.parseInt(u.getLastPathSegment())); }
            catch (RuntimeException e) { throw new java.io.FileNotFoundException(u.toString()); }
        }
        @Override public android.os.ParcelFileDescriptor openFile(Uri u, String mode) throws java.io.FileNotFoundException {
            // The mode argument is ignored, so even a write mode opens the file read-only here,
            // unlike the phone's media store.
            return android.os.ParcelFileDescriptor.open(file(u), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public boolean onCreate() { return true; }
        /**
         * Unlike the phone's media store, the projection, selection and sort order are ignored:
         * every query gives the two columns _ID and DATA, with one row when the last path segment
         * indexes ALBUM and no row otherwise.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            try { c.addRow(new Object[] {u.getLastPathSegment(), file(u).getPath()}); } catch (java.io.FileNotFoundException e) { }
            return c;
        }
        /**
         * getType gives null, and insert, delete and update change nothing and give null or 0,
         * where the phone's media store reports a MIME type and adds, removes and changes rows.
         */
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** The phone's contacts, two people each with a number: content://com.android.contacts/contacts[/<id>] and data/phones (by contact_id). */
    public static class Contacts extends Media {
        /**
         * A fixed pair of people stands in for whatever contacts the phone holds; each row is id,
         * display name, number.
         */
        static final String[][] PEOPLE = {{"1", "李师傅", "139 0000 0002"}, {"2", "王阿姨", "138-0000-0003"}};
        /**
         * The projection and sort order are ignored, and for data/phones only the first selection
         * argument is read, as the contact id, whatever the selection says; a null id gives every
         * person. The phone's contacts provider applies the selection and projection as written.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            boolean phones = u.getPath().startsWith("/data/phones");
            String id = phones ? (a != null && a.length > 0 ? a[0] : null) : u.getPathSegments().size() > 1 ? u.getLastPathSegment() : null;
            MatrixCursor c = new MatrixCursor(phones ? new String[] {Phone.CONTACT_ID, Phone.NUMBER}
                    : new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            for (String[] x : PEOPLE) if (id == null || id.equals(x[0])) c.addRow(phones ? new Object[] {x[0], x[2]} : new Object[] {x[0], x[1]});
            return c;
        }
    }

    /** What the phone's own apps answer (OK): the camera writes a photo into a file:// EXTRA_OUTPUT, the album picks a new photo, the contacts app the first person; null (cancelled) for any other app. */
    private Intent answer(Intent i) {
        String type = i.getType() != null ? i.getType() : String.valueOf(i.getData());
        Uri u = MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()) ? i.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
        if (u != null && "file".equals(u.getScheme()) && photo(new File(u.getPath()))) {
            out.println("(camera: a photo taken into " + u + ")");
            return new Intent();
        }
        boolean pick = Intent.ACTION_GET_CONTENT.equals(i.getAction()) || Intent.ACTION_PICK.equals(i.getAction());
        if (pick && type.startsWith("image/")) {
            File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "album" + Media.ALBUM.size() + ".jpg");
            f.getParentFile().mkdirs();
            if (!photo(f)) return null;
            Media.ALBUM.add(f);
            u = Uri.parse("content://media/external/images/media/" + (Media.ALBUM.size() - 1));
            out.println("(album: a photo chosen, " + u + ")");
            return new Intent().setData(u);
        }
        // The contacts pick always returns the first person, where a phone lets the user choose.
        if (pick && type.equals(ContactsContract.Contacts.CONTENT_URI.toString())) {
            out.println("(contacts: " + Contacts.PEOPLE[0][1] + " " + Contacts.PEOPLE[0][2] + " chosen)");
            return new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, Contacts.PEOPLE[0][0]));
        }
        return null;
    }

    /** A plain 640x480 JPEG photo in f. */
    private static boolean photo(File f) {
        Bitmap bm = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(bm).drawColor(Color.rgb(70, 130, 180));
        try (FileOutputStream fo = new FileOutputStream(f)) { return bm.compress(Bitmap.CompressFormat.JPEG, 90, fo); }
        catch (java.io.IOException e) { return false; }
    }

    /** Closes the dialogs and popups a finished activity leaves open, as the phone's window manager does. */
    private static void closeWindows(Activity a) {
        View decor = a.getWindow().getDecorView();
        for (View w : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            android.os.IBinder t = ((WindowManager.LayoutParams) w.getLayoutParams()).token;
            if (w != decor && t != null && (t == a.getActivityToken() || t == decor.getWindowToken())) WindowManagerGlobal.getInstance().removeView(w, true);
        }
    }

    /** Idles the main looper (its clock following real time) until the app and its network calls are quiet. */
    private void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long start = System.nanoTime(), last = start;
        int quiet = 0;
        while (quiet < 5 && System.nanoTime() - start < 15_000_000_000L) {
            long now = System.nanoTime();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            try {
                ShadowLooper.shadowMainLooper().idleFor(Duration.ofNanos(Math.min(now - last, 500_000_000L)));
                busy |= sync();
            } catch (Throwable t) {
                crash(t);
                busy = true;
            }
            last = now;
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(40);
        }
    }

    /** The app threw (on Android it would crash): reported, and the device goes on. */
    private void crash(Throwable t) {
        t.printStackTrace();
        out.println("crash: " + t);
    }

    // ---- windows and views ------------------------------------------------------------------

    /** The visible windows from the top activity's window up: the activity, then its dialogs and popups. */
    private List<View> windows() {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        View decor = current().act().getWindow().getDecorView();
        List<View> res = new ArrayList<>();
        res.add(decor);
        for (int k = all.indexOf(decor) + 1; k > 0 && k < all.size(); k++)
            if (all.get(k).getVisibility() == View.VISIBLE // not the window of an activity that failed to start
                    && ((WindowManager.LayoutParams) all.get(k).getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) res.add(all.get(k));
        return res;
    }

    /** The window that takes input: the topmost dialog or popup, else the activity's. */
    private View topWindow() { List<View> w = windows(); return w.get(w.size() - 1); }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return "-";
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "-"; }
    }

    private static void walk(View v, List<View> acc) {
        if (!v.isShown()) return;
        acc.add(v);
        if (v instanceof ViewGroup && (!(v instanceof AdapterView) || v instanceof android.widget.Spinner)) // a spinner shows its choice
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) walk(((ViewGroup) v).getChildAt(k), acc);
    }

    private static List<View> views(View root) { List<View> acc = new ArrayList<>(); walk(root, acc); return acc; }

    private static String text(View v) {
        if (!(v instanceof TextView)) return "";
        CharSequence t = ((TextView) v).getText();
        if ((t == null || t.length() == 0) && v instanceof EditText && ((EditText) v).getHint() != null)
            return "(" + ((EditText) v).getHint() + ")";
        return t == null ? "" : t.toString().replace('\n', ' ').trim();
    }

    /** The shown view with that id name, else (when byText) a view whose text equals, else contains, the argument, in the topmost window (a dialog or popup takes all input while it shows). */
    private View find(String key, boolean byText) {
        int slash = key.lastIndexOf('/'); // <id>/<n>: child n of the view with that id (views added in code have no id)
        View parent = slash > 0 && key.substring(slash + 1).matches("\\d+") ? find(key.substring(0, slash), false) : null;
        int n = parent == null ? 0 : Integer.parseInt(key.substring(slash + 1));
        if (parent instanceof ViewGroup && n < ((ViewGroup) parent).getChildCount()) return ((ViewGroup) parent).getChildAt(n);
        List<View> vs = views(topWindow());
        for (AbsListView l : lists(vs))
            for (int c = 0; c < l.getChildCount(); c++) walk(l.getChildAt(c), vs);
        for (int pass = 0; pass < (byText ? 3 : 1); pass++)
            for (View v : vs) {
                String t = text(v);
                if (pass == 0 ? key.equals(idName(v)) : pass == 1 ? key.equals(t) : t.contains(key)) return v;
            }
        return null;
    }

    private void tap(String key) {
        View v = find(key, true);
        if (v == null) throw new IllegalArgumentException("nothing shown called " + key);
        if (!v.isEnabled()) { out.println("(not enabled: " + key + ")"); return; } // a phone ignores the tap
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.hasOnClickListeners() || p instanceof CompoundButton) { p.performClick(); return; }
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> l = (AdapterView<?>) p.getParent();
                int pos = l.getPositionForView(p);
                l.performItemClick(p, pos, l.getItemIdAtPosition(pos));
                return;
            }
        }
        v.performClick();
    }

    private static List<AbsListView> lists(List<View> vs) {
        List<AbsListView> ls = new ArrayList<>();
        for (View v : vs) if (v instanceof AbsListView) ls.add((AbsListView) v);
        return ls;
    }

    private void item(int n) throws Exception {
        List<AbsListView> ls = lists(views(topWindow()));
        AbsListView l = ls.isEmpty() ? null : ls.get(0);
        if (l == null || l.getAdapter() == null || n < 0 || n >= l.getAdapter().getCount())
            throw new IllegalArgumentException("no row " + n);
        if (n < l.getFirstVisiblePosition() || n > l.getLastVisiblePosition()) {
            l.setSelection(n);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        View row = l.getChildAt(n - l.getFirstVisiblePosition());
        l.performItemClick(row, n, l.getAdapter().getItemId(n));
    }

    // ---- output -----------------------------------------------------------------------------

    private void show() {
        Activity a = current().act();
        StringBuilder sb = new StringBuilder("== ").append(a.getClass().getSimpleName());
        if (a instanceof FragmentActivity) fragments(((FragmentActivity) a).getSupportFragmentManager(), sb);
        List<View> wins = windows();
        for (View v : views(wins.get(0)))
            if ("titlebar_title".equals(idName(v))) { sb.append("  \"").append(text(v)).append('"'); break; }
        out.println(sb);
        for (int k = 0; k < wins.size(); k++) {
            if (k > 0) out.println("-- " + (wins.get(k).getClass().getSimpleName().contains("Popup") ? "popup" : "dialog"));
            List<View> vs = views(wins.get(k));
            for (View v : vs) {
                boolean click = v.hasOnClickListeners();
                if (!(v instanceof TextView) && !(click && v instanceof ImageView) && !(click && v.getId() != View.NO_ID)) continue;
                String t = text(v);
                if (t.isEmpty() && !click && !(v instanceof EditText)) continue;
                out.println("  " + idName(v) + (v instanceof CheckBox ? (((CheckBox) v).isChecked() ? " [x]" : " [ ]") : "")
                        + (v instanceof EditText ? " [edit]" : click ? " [tap]" : "") + (t.isEmpty() ? "" : ": " + t));
            }
            for (AbsListView l : lists(vs)) {
                int count = l.getAdapter() == null ? 0 : l.getAdapter().getCount();
                out.println("  list " + idName(l) + " (" + count + " rows)");
                for (int c = 0; c < l.getChildCount(); c++) {
                    StringBuilder row = new StringBuilder();
                    for (View v : views(l.getChildAt(c)))
                        if (!text(v).isEmpty()) row.append(row.length() > 0 ? " | " : "").append(text(v));
                    out.println("    " + (l.getFirstVisiblePosition() + c) + ": " + row);
                }
                if (l.getChildCount() < count) out.println("    (" + (count - l.getChildCount()) + " more)");
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void fragments(FragmentManager fm, StringBuilder sb) {
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isVisible()) continue;
            sb.append(" [").append(f.getClass().getSimpleName());
            fragments(f.getChildFragmentManager(), sb);
            sb.append(']');
        }
    }

    /** A PNG of the screen: the top activity's window with its dialogs and popups drawn where the window manager puts them. */
    private void shot(String file) throws Exception {
        List<View> wins = windows();
        View base = wins.get(0);
        Bitmap bm = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Rect screen = new Rect(0, 0, bm.getWidth(), bm.getHeight()), at = new Rect();
        for (View w : wins) {
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) w.getLayoutParams();
            if (w != base && (p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
                c.drawColor(Color.argb((int) (255 * p.dimAmount), 0, 0, 0));
            Gravity.apply(w == base ? Gravity.TOP | Gravity.LEFT : p.gravity, w.getWidth(), w.getHeight(), screen,
                    w == base ? 0 : p.x, w == base ? 0 : p.y, at);
            c.save();
            c.translate(at.left, at.top);
            w.draw(c);
            c.restore();
        }
        try (FileOutputStream fo = new FileOutputStream(file)) { bm.compress(Bitmap.CompressFormat.PNG, 100, fo); }
    }

    /** The full name of a fragment class: as given, or found by its (package-suffixed) short name under com.selvobex.dysh. */
    private static String fragmentClass(String name) throws Exception {
        if (name.startsWith("com.")) return name;
        Path root = Paths.get(Device.class.getClassLoader().getResource("com/selvobex/dysh/MyApp.class").toURI()).getParent();
        String tail = "/" + name.replace('.', '/') + ".class";
        try (Stream<Path> s = Files.walk(root)) {
            Path p = s.filter(x -> x.toString().replace(File.separatorChar, '/').endsWith(tail)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no fragment " + name));
            String rel = root.relativize(p).toString().replace(File.separatorChar, '.');
            return "com.selvobex.dysh." + rel.substring(0, rel.length() - 6);
        }
    }
}
