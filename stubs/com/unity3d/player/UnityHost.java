package com.unity3d.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaFormat;
import android.net.TrafficStats;
import android.opengl.GLSurfaceView;
import android.os.Debug;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowProcess;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, standing in for the Unity host: it runs the program under Robolectric, launches the
 * manifest's launcher activity and then makes the game's C# calls, read one a line from the file
 * named as the argument (or standard input):
 * {@code Class.method(args)}, {@code name = new Class(args)}, {@code name = Class.method(args)},
 * {@code name.method(args)}, {@code name.field = value}, {@code idle MS} (waits, then runs the main
 * looper). Arguments are "strings", numbers, true/false, null, [arrays], a bound name, and
 * {@code activity}; an integer is an int if it fits. Each result is printed after "= ", and each
 * UnitySendMessage as it is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UnityHost.Traffic.class, UnityHost.GlThread.class, UnityHost.Memory.class, UnityHost.Cpu.class})
public class UnityHost {
    private static final Object VOID = new Object();
    private final Map<String, Object> names = new HashMap<>();

    public static void main(String[] args) {
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("unity.calls", args[0]);
        }
        Result result = new JUnitCore().run(UnityHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        names.put("activity", Robolectric.buildActivity(launcher, launch).setup().get());
        String file = System.getProperty("unity.calls");
        try (BufferedReader in = new BufferedReader(file == null ? new InputStreamReader(System.in) : new FileReader(file))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    Object result = statement(line);
                    if (result != VOID) {
                        System.out.println("= " + show(result));
                    }
                } catch (InvocationTargetException e) {
                    System.out.println("! " + e.getCause());
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
            }
        }
    }

    private Object statement(String line) throws Exception {
        if (line.startsWith("idle ")) {
            long ms = Long.parseLong(line.substring(5).trim());
            Thread.sleep(ms);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            return VOID;
        }
        Matcher assign = Pattern.compile("^([\\w.$]+)\\s*=\\s*(.+)$").matcher(line);
        if (!assign.matches()) {
            return parse(line);
        }
        String left = assign.group(1);
        int dot = left.lastIndexOf('.');
        Object value = parse(assign.group(2));
        if (dot < 0) {
            names.put(left, value);
            return value;
        }
        Object target = parse(left.substring(0, dot));
        Field field = (target instanceof Class ? (Class<?>) target : target.getClass()).getField(left.substring(dot + 1));
        field.set(target instanceof Class ? null : target, convert(value, field.getType()));
        return VOID;
    }

    private String text;
    private int at;

    private Object parse(String line) throws Exception {
        text = line;
        at = 0;
        Object value = expression();
        if (skip() < text.length()) {
            throw new IllegalArgumentException("unexpected " + text.substring(at));
        }
        return value;
    }

    /** A literal, a bound name, a class or {@code new Class(args)}, then any .field or .method(args). */
    private Object expression() throws Exception {
        char c = text.charAt(skip());
        Object value = null;
        Class<?> type = null;
        if (c == '"') {
            StringBuilder string = new StringBuilder();
            for (at++; text.charAt(at) != '"'; at++) {
                char next = text.charAt(at) == '\\' ? text.charAt(++at) : text.charAt(at);
                string.append(next == 'n' && text.charAt(at - 1) == '\\' ? '\n' : next);
            }
            at++;
            value = string.toString();
        } else if (c == '[') {
            at++;
            value = arguments(']');
        } else if (c == '-' || Character.isDigit(c)) {
            Matcher number = Pattern.compile("-?\\d*(\\.\\d+)?").matcher(text).region(at, text.length());
            number.lookingAt();
            at = number.end();
            // An integer literal is an int if it fits (as in Java), else a long.
            Long integer = number.group(1) == null ? Long.valueOf(number.group()) : null;
            value = integer == null ? (Object) Double.valueOf(number.group())
                    : integer == integer.intValue() ? (Object) integer.intValue() : integer;
        } else {
            String word = identifier();
            if (word.equals("new")) {
                type = type(identifier());
                while (peek('.')) {
                    type = nested(type, identifier());
                }
                if (!peek('(')) {
                    throw new IllegalArgumentException("'(' expected at " + text.substring(at));
                }
                List<Object> args = arguments(')');
                Constructor<?> constructor = (Constructor<?>) pick(type.getConstructors(), args);
                value = constructor.newInstance(convert(constructor, args));
                type = null;
            } else if (word.equals("true") || word.equals("false")) {
                value = Boolean.valueOf(word);
            } else if (names.containsKey(word)) {
                value = names.get(word);
            } else if (!word.equals("null")) {
                type = type(word);
            }
        }
        while (peek('.')) {
            String member = identifier();
            if (skip() < text.length() && text.charAt(at) == '(') {
                at++;
                value = invoke(type, value, member, arguments(')'));
                type = null;
            } else if (type != null && nested(type, member) != null) {
                type = nested(type, member);
            } else {
                value = (type != null ? type : value.getClass()).getField(member).get(value);
                type = null;
            }
        }
        return type != null ? type : value;
    }

    private boolean peek(char c) {
        if (skip() < text.length() && text.charAt(at) == c) {
            at++;
            return true;
        }
        return false;
    }

    private int skip() {
        while (at < text.length() && text.charAt(at) == ' ') {
            at++;
        }
        return at;
    }

    private String identifier() {
        int start = skip();
        while (at < text.length() && (Character.isJavaIdentifierPart(text.charAt(at)))) {
            at++;
        }
        if (start == at) {
            throw new IllegalArgumentException("a name expected at " + text.substring(at));
        }
        return text.substring(start, at);
    }

    /** The comma-separated expressions up to the closing character. */
    private List<Object> arguments(char close) throws Exception {
        List<Object> args = new ArrayList<>();
        if (peek(close)) {
            return args;
        }
        do {
            args.add(expression());
        } while (peek(','));
        if (!peek(close)) {
            throw new IllegalArgumentException("'" + close + "' expected at " + text.substring(at));
        }
        return args;
    }

    private Object invoke(Class<?> type, Object target, String name, List<Object> args) throws Exception {
        List<Method> methods = new ArrayList<>();
        for (Method m : (type != null ? type : target.getClass()).getMethods()) {
            if (m.getName().equals(name) && (type == null || Modifier.isStatic(m.getModifiers()))) {
                methods.add(m);
            }
        }
        Method method = (Method) pick(methods.toArray(new Method[0]), args);
        Method open = Modifier.isPublic(method.getDeclaringClass().getModifiers()) ? null : declared(method.getDeclaringClass(), method);
        method = open != null ? open : method;
        method.setAccessible(true);
        Object result = method.invoke(target, convert(method, args));
        return method.getReturnType() == void.class ? VOID : result;
    }

    /**
     * The method as the first public class or interface from type up that declares it, or null: a
     * non-public class's method (a Collections.synchronizedList's size) is called through that type.
     */
    private static Method declared(Class<?> type, Method method) {
        if (type == null) {
            return null;
        }
        if (Modifier.isPublic(type.getModifiers())) {
            try {
                return type.getDeclaredMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                // declared further up
            }
        }
        for (Class<?> up : type.getInterfaces()) {
            Method found = declared(up, method);
            if (found != null) {
                return found;
            }
        }
        return declared(type.getSuperclass(), method);
    }

    private static Class<?> nested(Class<?> type, String name) {
        for (Class<?> inner : type.getClasses()) {
            if (inner.getSimpleName().equals(name)) {
                return inner;
            }
        }
        return null;
    }

    /** The most specific of the members the arguments fit. */
    private Executable pick(Executable[] candidates, List<Object> args) {
        Executable best = null;
        for (Executable candidate : candidates) {
            try {
                convert(candidate, args);
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (best == null || moreSpecific(candidate, best, args)) {
                best = candidate;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("no member fits " + args);
        }
        return best;
    }

    /** More arguments of the very primitive type taken (1 is an int, 1.5 a double), else narrower types. */
    private static boolean moreSpecific(Executable a, Executable b, List<Object> args) {
        if (a.getParameterCount() != b.getParameterCount()) {
            return !a.isVarArgs();
        }
        int exactA = exact(a, args), exactB = exact(b, args);
        if (exactA != exactB) {
            return exactA > exactB;
        }
        for (int i = 0; i < a.getParameterCount(); i++) {
            if (!b.getParameterTypes()[i].isAssignableFrom(a.getParameterTypes()[i])) {
                return false;
            }
        }
        return true;
    }

    private static int exact(Executable member, List<Object> args) {
        int count = 0;
        for (int i = 0; i < Math.min(args.size(), member.getParameterCount()); i++) {
            Class<?> type = member.getParameterTypes()[i];
            count += type.isPrimitive() && args.get(i) != null && boxed(type) == args.get(i).getClass() ? 1 : 0;
        }
        return count;
    }

    private static Class<?> boxed(Class<?> type) {
        return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
    }

    private Object[] convert(Executable member, List<Object> args) {
        Class<?>[] types = member.getParameterTypes();
        List<Object> given = args;
        if (member.isVarArgs() && !(args.size() == types.length && convertible(args.get(types.length - 1), types[types.length - 1]))) {
            if (args.size() < types.length - 1) {
                throw new IllegalArgumentException("too few arguments");
            }
            given = new ArrayList<>(args.subList(0, types.length - 1));
            given.add(new ArrayList<>(args.subList(types.length - 1, args.size())));
        }
        if (given.size() != types.length) {
            throw new IllegalArgumentException("argument count");
        }
        Object[] out = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            out[i] = convert(given.get(i), types[i]);
        }
        return out;
    }

    private boolean convertible(Object value, Class<?> type) {
        try {
            convert(value, type);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private Object convert(Object value, Class<?> type) {
        Class<?> boxed = boxed(type);
        if (value == null && !type.isPrimitive()) {
            return null;
        }
        if (value instanceof List && type.isArray()) {
            List<?> items = (List<?>) value;
            Object array = Array.newInstance(type.getComponentType(), items.size());
            for (int i = 0; i < items.size(); i++) {
                Array.set(array, i, convert(items.get(i), type.getComponentType()));
            }
            return array;
        }
        if (value instanceof Number && Number.class.isAssignableFrom(boxed) && boxed != Number.class) {
            Number n = (Number) value;
            switch (boxed.getSimpleName()) {
                case "Integer": return n.intValue();
                case "Long": return n.longValue();
                case "Double": return n.doubleValue();
                case "Float": return n.floatValue();
                case "Short": return n.shortValue();
                case "Byte": return n.byteValue();
                default: break;
            }
        }
        if (boxed.isInstance(value)) {
            return value;
        }
        throw new IllegalArgumentException(value + " is no " + type.getName());
    }

    /** The class whose dotted name starts with the given word and goes on in the line. */
    private Class<?> type(String name) throws ClassNotFoundException {
        while (true) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                if (!peek('.')) {
                    throw e;
                }
                name += "." + identifier();
            }
        }
    }

    private static String show(Object value) {
        if (value == null || !value.getClass().isArray()) {
            return String.valueOf(value);
        }
        StringJoiner joined = new StringJoiner(", ", "[", "]");
        for (int i = 0; i < Array.getLength(value); i++) {
            joined.add(show(Array.get(value, i)));
        }
        return joined.toString();
    }

    /**
     * The system's permission dialog answers the activity's last request, every permission granted
     * or every one denied, and Android hands the result back to the activity.
     */
    public static void answerPermissions(Activity activity, boolean granted) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode,
                Activity.RESULT_OK, answer);
    }

    /**
     * The device's AAC and H.264 encoders, which a line installs: {@code UnityHost.encoders(size)}
     * gives each buffers of size bytes; they pass their input through (Robolectric encodes nothing).
     */
    public static void encoders(int size) {
        for (String type : new String[]{MediaFormat.MIMETYPE_AUDIO_AAC, MediaFormat.MIMETYPE_VIDEO_AVC}) {
            ShadowMediaCodec.addEncoder(type, new ShadowMediaCodec.CodecConfig(size, size, (in, out) -> out.put(in)));
        }
    }

    /** The device's traffic counters, which a line sets: {@code UnityHost.Traffic.set(uid, rx, tx)}. */
    @Implements(TrafficStats.class)
    public static class Traffic {
        private static final Map<Integer, long[]> counters = new ConcurrentHashMap<>();

        public static void set(int uid, long rx, long tx) {
            counters.put(uid, new long[]{rx, tx});
        }

        /**
         * Android counts each uid's actual bytes; both getters here return only the pair that set
         * stored (received first, sent second), and UNSUPPORTED for a uid never set, even the
         * app's own.
         */
        @Implementation
        protected static long getUidRxBytes(int uid) {
            long[] counted = counters.get(uid);
            return counted == null ? TrafficStats.UNSUPPORTED : counted[0];
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            long[] counted = counters.get(uid);
            return counted == null ? TrafficStats.UNSUPPORTED : counted[1];
        }
    }

    /**
     * The GL thread of each GLSurfaceView, which Robolectric does not run (and GL draws nothing
     * there): a line runs it, {@code UnityHost.GlThread.frames(n)}. Each view with a renderer gets
     * its surface once (the view's size), then n frames, each after the events queued to it.
     */
    @Implements(GLSurfaceView.class)
    public static class GlThread extends ShadowGLSurfaceView {
        private static final List<GlThread> views = new CopyOnWriteArrayList<>();
        @RealObject private GLSurfaceView view;
        private GLSurfaceView.Renderer renderer;
        private final List<Runnable> events = new CopyOnWriteArrayList<>();
        private boolean created;

        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer renderer) {
            this.renderer = renderer;
            views.add(this);
        }

        @Implementation
        protected void queueEvent(Runnable event) {
            // Android runs a queued event on the GL thread soon after it is queued; here it waits
            // for the next frames call, then runs on that caller's thread ahead of the frame.
            events.add(event);
        }

        public static void frames(int count) {
            for (GlThread gl : views) {
                if (gl.view.getContext().getApplicationContext() != RuntimeEnvironment.getApplication()) {
                    views.remove(gl); // a view of an earlier test's application
                    continue;
                }
                if (!gl.created) {
                    gl.created = true;
                    // Android passes a live GL10 and EGLConfig and calls onSurfaceChanged again on
                    // each resize; here both arguments are null, and the size is the view's width
                    // and height at the first frames call only.
                    gl.renderer.onSurfaceCreated(null, null);
                    gl.renderer.onSurfaceChanged(null, gl.view.getWidth(), gl.view.getHeight());
                }
                for (int i = 0; i < count; i++) {
                    for (Runnable event : gl.events) {
                        gl.events.remove(event);
                        event.run();
                    }
                    gl.renderer.onDrawFrame(null);
                }
            }
        }
    }

    /** The process's memory as the device reports it, which a line sets: {@code UnityHost.Memory.set(info)}. */
    @Implements(ActivityManager.class)
    public static class Memory extends ShadowActivityManager {
        private static volatile Debug.MemoryInfo given;

        public static void set(Debug.MemoryInfo info) {
            given = info;
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // Android returns a separate record filled in for each pid; this shadow puts the one
            // set record in every slot, and returns null instead of an array until set is called.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            Arrays.fill(infos, given);
            return given == null ? null : infos;
        }
    }

    /**
     * The process's CPU time as the device reports it, which a line sets as the share of one core
     * the process keeps busy: {@code UnityHost.Cpu.setLoad(0.5)}.
     */
    @Implements(Process.class)
    public static class Cpu extends ShadowProcess {
        private static volatile double load;

        public static void setLoad(double share) {
            load = share;
        }

        @Implementation
        protected static long getElapsedCpuTime() {
            // Android reports the CPU time the process has used since it started; this shadow
            // instead scales the uptime since boot from Robolectric's clock: load 0.5 at
            // elapsedRealtime 10,000 ms gives 5,000, and a load never set gives 0.
            return (long) (load * SystemClock.elapsedRealtime());
        }
    }
}
