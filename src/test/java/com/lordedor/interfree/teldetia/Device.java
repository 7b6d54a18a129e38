package com.lordedor.interfree.teldetia;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.speech.RecognitionService;

import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.TransFragment;
import com.lordedor.interfree.teldetia.setting.StatusManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

/** What a phone has and Robolectric's host lacks until it is set up: shared storage, free space, an MP3 decoder. */
final class Device {
    private static final String MP3_DATA = "data:audio/mp3;base64,";

    private Device() {
    }

    /**
     * Each start of the app is a new process on a phone, but Robolectric runs every test in one and keeps the app's
     * static fields: every singleton (a static field holding an instance of its own class) that an earlier test bound
     * to its own (gone) application is dropped, as a new process has none, and the other state a process starts with
     * is set back.
     */
    static synchronized void newProcess() {
        try {
            if (singletons == null) {
                singletons = findSingletons();
            }
            Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
            for (Field field : singletons) {
                // A class not initialised yet has no instance to drop (and setting the field would initialise it).
                if (!unsafe.shouldBeInitialized(field.getDeclaringClass())) {
                    field.set(null, null);
                }
            }
            // Other state a process starts with: flags, counters and remembered values.
            String app = "com.lordedor.interfree.teldetia.";
            String[][] fields = {
                    {"ui.android.activity.additional.account.AccountPreferences", "loginID"},
                    {"renewal.ui.android.activity.IntroActivity", "hasStartedApp"},
                    {"renewal.ui.android.drawer.NavigationDrawerFragment", "callTimes", "mPngExist", "mTxtExist"},
                    {"module.bluetooth.BluetoothNetwork", "hasPrevConnection", "prevDeviceName", "prevDeviceAddress"},
                    {"renewal.util.GenieUtils", "mLastClickElapsedRealTime"}};
            for (String[] names : fields) {
                Class<?> type = Class.forName(app + names[0], true, Device.class.getClassLoader());
                for (int i = 1; i < names.length; i++) {
                    Field field = type.getDeclaredField(names[i]);
                    field.setAccessible(true);
                    Class<?> kind = field.getType();
                    field.set(null, kind == boolean.class ? (Object) false : kind == int.class ? (Object) 0 : kind == long.class ? (Object) 0L : null);
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ReflectionHelpers.setStaticField(StatusManager.class, "mAppMode", StatusManager.APP_NETWORK_MODE);
        ReflectionHelpers.setStaticField(TransFragment.class, "isAbleAutoTransMode", true);
    }

    private static List<Field> singletons;

    private static List<Field> findSingletons() throws IOException {
        Path root = Path.of("target/classes");
        List<Field> fields = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve("com/lordedor"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                try {
                    Class<?> type = Class.forName(name, false, Device.class.getClassLoader());
                    for (Field field : type.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                                && field.getType() != Object.class && field.getType().isAssignableFrom(type)) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                } catch (LinkageError | ClassNotFoundException e) {
                    // a class the app never gets to load
                }
            }
        }
        return fields;
    }

    /** Mounted shared storage (where the OBB goes) and a gigabyte free on every volume. */
    static void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir(new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard").getPath());
        ShadowStatFs.registerStats("/", 262144, 262144, 262144);
    }

    /**
     * The phone is online: as Android calls a network callback at once with the network that is up, each callback the
     * app has registered hears onAvailable (Robolectric only keeps them).
     */
    static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
    }

    /** Google's speech recognition service, as phones have it (Robolectric's SpeechRecognizer shadow acts for it). */
    static void speechRecognitionService() throws Exception {
        ComponentName service = new ComponentName("com.google.android.googlequicksearchbox",
                "com.google.android.voicesearch.serviceapi.GoogleRecognitionService");
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    /**
     * MediaPlayer takes "data:audio/mp3;base64," sources holding MP3 frames and plays them for as long as they
     * last; anything else it cannot decode. Gives the durations (ms) of the MP3s handed to it, in order.
     */
    static List<Integer> mp3Player() {
        List<Integer> durations = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String uri = ReflectionHelpers.getField(source, "dataSource");
            int duration = uri.startsWith(MP3_DATA) ? mp3Millis(Base64.getDecoder().decode(uri.substring(MP3_DATA.length()))) : -1;
            if (duration <= 0) {
                return null;
            }
            durations.add(duration);
            return new ShadowMediaPlayer.MediaInfo(duration, 50);
        });
        return durations;
    }

    /** Length of MPEG audio layer III frames end to end, or -1 when the bytes are not that. */
    private static int mp3Millis(byte[] mp3) {
        int[] mpeg1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        int[] mpeg2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        int pos = 0, hertz = 0;
        long samples = 0;
        while (pos + 4 <= mp3.length && (mp3[pos] & 0xFF) == 0xFF && (mp3[pos + 1] & 0xE6) == 0xE2) {
            int version = (mp3[pos + 1] >> 3) & 3, bitrate = (mp3[pos + 2] >> 4) & 15, rate = (mp3[pos + 2] >> 2) & 3;
            if (version == 1 || bitrate == 0 || bitrate == 15 || rate == 3) {
                return -1;
            }
            hertz = new int[]{44100, 48000, 32000}[rate] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            int frame = version == 3 ? 1152 : 576;
            pos += frame / 8 * (version == 3 ? mpeg1 : mpeg2)[bitrate] * 1000 / hertz + ((mp3[pos + 2] >> 1) & 1);
            samples += frame;
        }
        return pos == mp3.length && samples > 0 ? (int) (samples * 1000 / hertz) : -1;
    }
}
