/*
 * Static helpers shared across the app: text and number formatting, ISO date parsing and local
 * display, resource lookup, file and asset copying, cache pruning, bitmap loading, view cloning
 * and launching intents. init must run once with the Application before most other calls, because
 * it fills the shared state: the application context, preferences, version info, device id, the
 * three Berlin-zone date formats, display metrics, the main-thread handler and the topic folder.
 * Resource getters check for a missing context and return placeholders, while most other members
 * use that shared state without a check. updateFilesPath ties filesPath and filesUrl to
 * AppSettings' selected topic, and the pruning methods and loadSponsorBitmap build their paths
 * from it.
 */
package de.elmenex.messeapp.core.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.R;
import de.elmenex.messeapp.core.activities.BaseActivity;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.sponsor.SponsorImage;
import de.elmenex.module.android.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONTokener;

/**
 * Hilfsfunktionen
 */
public class CoreUtils {

    /**
     * Binary units held as doubles, so the formatters divide in floating point. BYTES_PER_MB is
     * 1048576 and BYTES_PER_GB is 1073741824.
     */
    public static final double BYTES_PER_KB = 1024;
    public static final double BYTES_PER_MB = BYTES_PER_KB * BYTES_PER_KB;
    public static final double BYTES_PER_GB = BYTES_PER_MB * BYTES_PER_KB;

    /**
     * Used by readAssetText as the byte buffer size, the char buffer size and the initial builder
     * capacity.
     */
    public static final int BUFFER_SIZE = 4096;

    // Handle fuer Hauptthread
    private static Handler mainHandler;

    // Handle fuer Threads
    private static ExecutorService executor;

    // Globale Preferences
    private static SharedPreferences preferences;

    // static DateFormat for language independent date & time parsing
    private static SimpleDateFormat isoDateFormat;
    /**
     * Like isoDateFormat, these are built in init with Locale.US, lenient parsing and the
     * Europe/Berlin zone, and they stay null until then.
     */
    private static SimpleDateFormat isoDateTimeFormat;
    private static SimpleDateFormat timeFormat;

    /**
     * Used as the log tag everywhere in this class. It holds the placeholder until init replaces
     * it with the application's package name.
     */
    public static String packageName = "CORUS";

    /**
     * Captured once in init; getScreenWidth, getDensityQualifier and loadBitmap read it, so they
     * need init first.
     */
    private static DisplayMetrics displayMetrics;

    /**
     * Built lazily by initNumberFormat on the first MB or GB formatting call.
     */
    private static NumberFormat numberFormat = null;

    /**
     * Medium date format of the device locale, set in init.
     */
    public static java.text.DateFormat dateFormat = null;

    /**
     * After init this is "AN_" plus the ANDROID_ID, or "AN_Emulator" when no id is found or the
     * model is "google_sdk".
     */
    public static String deviceId = "???";

    /**
     * Wird in der init-Methode gesetzt.
     */
    private static boolean isEmulator = false;

    /**
     * Zeilenumbruch des Systems
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public static final String FILE_SEPARATOR = System.getProperty("file.separator");

    /**
     * Globaler Application Context
     */
    private static Context appContext = null;

    /**
     * Guards init so that only the first call does any work; later calls are ignored, even with a
     * different Application.
     */
    private static boolean initialized = false;

    /**
     * These defaults remain when readPackageInfo cannot find the package.
     */
    private static String versionName = "0.0.0.0";
    private static int versionCode = 0;

    /**
     * Global accessible path below the app's files directory
     */
    private static String filesPath = "/data/data/com.company.appname/files/";
    /**
     * Built from the initial filesPath when the class loads; updateFilesPath recomputes both
     * together so the URL always matches the path.
     */
    private static String filesUrl = "file://" + filesPath;

    /**
     * Only static members, so no instance is ever created.
     */
    private CoreUtils() {}

    /**
     * Null until init, and bound to the looper of whichever thread ran init.
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * appContext is only assigned in init, so this reports whether init has run.
     */
    public static boolean hasContext() {
        return (appContext != null);
    }

    /**
     * Cached Execute always return the "old" ThreadPool
     */
    public static ExecutorService getExecutor() {
        // Created on the first call and reused afterwards; a cached pool starts threads on demand
        // and reuses idle ones.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        return executor;
    }

    /**
     * Initialisiert die statischen Hilfsdaten einmalig mit dem Application Context.
     *
     * @param application
     */
    public static void init(Application application) {
        if (!initialized) {
            // The application context, not an activity, is kept, because this static reference
            // lives as long as the process.
            appContext = application.getApplicationContext();

            preferences = PreferenceManager.getDefaultSharedPreferences(appContext);

            // Fills versionCode and versionName; on a failed lookup the defaults stay.
            readPackageInfo(appContext);

            deviceId = Settings.Secure.getString(appContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // A null ANDROID_ID and the emulator model are both mapped to "Emulator" before the
            // prefix is added, so the id is never "AN_null".
            if (deviceId == null || Build.MODEL.equals("google_sdk")) {
                deviceId = "Emulator";
            }

            deviceId = "AN_" + deviceId;

            // Uses contains, a looser test than the equals check above, so any model name holding
            // either word marks an emulator.
            if (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")) {
                isEmulator = true;
            }

            dateFormat = DateFormat.getMediumDateFormat(appContext);

            packageName = application.getPackageName();

            // Must run after appContext is set, because updateFilesPath calls getFilesDir on it.
            updateFilesPath();

            // Lenient parsing lets out-of-range fields roll over, for example month 13 becomes
            // January of the following year. The fixed zone makes parsed instants independent of
            // the device zone.
            isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            isoDateFormat.setLenient(true);
            isoDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));

            isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            isoDateTimeFormat.setLenient(true);
            isoDateTimeFormat.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));

            timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
            timeFormat.setLenient(true);
            timeFormat.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));

            // Snapshot taken once; later changes to the display are only seen if the same metrics
            // object is updated by the system.
            displayMetrics = application.getResources().getDisplayMetrics();

            // new Handler() binds to the calling thread's looper, so init has to run on the main
            // thread for this to be a main-thread handler.
            mainHandler = new Handler();

            initialized = true;
        }
    }

    public static void updateFilesPath() {

        // Each topic from AppSettings gets its own folder below the files directory. mkdir creates
        // only this last level, which works because getFilesDir already exists. Call this again
        // after the topic changes so that getFilesPath, getFilesUrl and the pruning methods point
        // at the new folder.
        File root = new File(appContext.getFilesDir(), AppSettings.getInstance().selectedTopic);

        if (!root.exists()) {
            root.mkdir();
        }

        // The trailing slash lets callers append file names directly, as pruneSponsorFolder and
        // loadSponsorBitmap do.
        filesPath = root.getAbsolutePath() + "/";
        filesUrl = "file://" + filesPath;

    }

    /**
     * isBlank und isBlankOrNull kann an vielen Stellen verwendet werden, wo String.isEmpty nicht
     * funktioniert, weil der eventuell null ist.
     *
     * @param s
     * @return
     */
    public static boolean isBlank(String s) {
        // Whitespace-only text counts as blank because it is trimmed before the comparison.
        return (s == null) || (s.trim().equals(""));
    }

    /**
     * Wie isBlank, zusaetzlich gilt der Text "null" als leer.
     * @param s
     * @return
     */
    public static boolean isBlankOrNull(String s) {
        // isBlank runs first, so equalsIgnoreCase never sees null. "NULL" and "Null" also count as
        // blank, but " null" with a space does not, because the second test uses the untrimmed
        // text.
        return isBlank(s) || s.equalsIgnoreCase("null");
    }

    /**
     * Aus ein Array von Objekten wird ein String, wie folgt: Fuer jedes Element
     * wird toString() aufgerufen. Am Ende jedes Elements wird ein Newline
     * angehaengt.
     *
     * @param stringArray
     * @return
     */
    public static String joinLines(Object[] stringArray) {
        // Every element, the last one included, is followed by '\n'; an empty array gives "" and a
        // null element throws NullPointerException.
        String result = "";
        for (int i = 0; i < stringArray.length; i++) {
            result += stringArray[i].toString() + '\n';
        }

        return result;
    }

    /**
     * Prueft, ob der String als int geparst werden kann.
     *
     * @return
     */
    public static boolean isInteger(String s) {
        boolean isInt = true;
        try {
            // Integer.parseInt throws NumberFormatException for null, surrounding spaces and
            // values beyond int range, so all of these give false.
            Integer.parseInt(s);
        } catch (NumberFormatException e) {
            isInt = false;
        }

        return isInt;
    }

    public static boolean isArrayAllNull(Object[] ol) {
        // Arrays.asList wraps the array as a list view; an empty array counts as all null.
        List<Object> o = Arrays.asList(ol);

        return isAllNull(o);
    }

    public static boolean isAllNull(Collection<?> o) {
        // An empty collection yields true; the loop stops at the first non-null element.
        boolean allNull = true;
        Iterator<?> it = o.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj != null) {
                allNull = false;
                break;
            }
        }

        return allNull;
    }

    public static int parseIntOrZero(String number) {
        // Null, non-numeric and out-of-range input all give 0, so a real "0" cannot be told apart
        // from a failure.
        int result = 0;
        try {
            if (number != null) {
                result = Integer.parseInt(number);
            }
        } catch (NumberFormatException nfe) {
        }

        return result;
    }

    /**
     * Mit der Methode erhaelt man einen String der Laenge maxLength, Dabei wird der String beginnend ab
     * dem hinteren Ende geschrieben.
     *
     * @param maxLength
     * @param s         der String, fuer den ein padding erzeugt werden soll
     * @param fullCh zu verwende Zeichen
     * @return der String mit mindestens maxLength, mit fullCh an den vorderen
     * Stellen aufgefuellt
     */
    public static String padLeft(int maxLength, String s, char fullCh) {
        // s must not be null. Longer strings are returned unchanged rather than cut. Example:
        // padLeft(5, "42", '0') adds 5 - 2 = 3 fill characters and gives "00042".
        int sLength = s.length();
        String localString;

        if (sLength >= maxLength) {
            localString = s;
        } else {
            StringBuffer padBuff = new StringBuffer(maxLength);

            for (int x = 0; x < (maxLength - sLength); x++) {
                padBuff.append(fullCh);
            }

            padBuff.append(s);

            localString = padBuff.toString();
        }

        return localString;
    }

    /**
     * Mit der Methode erhaelt man einen String der Laenge maxLength, Dabei wird der String beginnend ab
     * dem hinteren Ende geschrieben.
     *
     * @param maxLength
     * @param s         der String, fuer den ein padding erzeugt werden soll
     *                  auch ein leerer String wird mit Leerzeichen gefuellt
     * @return der String mit mindestens maxLength, mit Spaces an den vorderen
     * Stellen aufgefuellt
     */
    public static String padLeftWithSpaces(int maxLength, String s) {
        return padLeft(maxLength, s, ' ');
    }

    /**
     * Mit der Methode erhaelt man einen String der Laenge maxLength, Dabei wird der String beginnend ab
     * dem hinteren Ende geschrieben.
     *
     * @param maxLength gesamte Laenge
     * @param l         der Long-Wert, fuer den ein padding erzeugt werden soll
     * @return der String mit mindestens maxLength, mit Spaces an den vorderen Stellen aufgefuellt
     */
    public static String padLongWithSpaces(int maxLength, long l) {
        // Example: padLongWithSpaces(4, 7) gives "   7", with three leading spaces.
        return padLeft(maxLength, l + "", ' ');
    }

    /**
     * Mit der Methode erhaelt man einen String der Laenge maxLength, Dabei
     * wird der String beginnend ab dem hinteren Ende geschrieben.
     *
     * @param maxLength gesamte Laenge
     * @param l         der Long-Wert, fuer den ein padding erzeugt werden soll
     * @return der String mit mindestens maxLength, mit Nullen an den vorderen
     * Stellen aufgefuellt
     */
    public static String padLongWithZeros(int maxLength, long l) {
        // Example: padLongWithZeros(3, 7) gives "007".
        return padLeft(maxLength, l + "", '0');
    }

    public static String padHexWithZeros(int maxLength, long l) {
        // Long.toHexString gives lowercase digits without leading zeros, so padHexWithZeros(4,
        // 255) turns "ff" into "00ff".
        return padLeft(maxLength, Long.toHexString(l), '0');
    }

    public static boolean fileExists(String name) {
        return new File(name).exists();
    }

    public static String getFileExtension(String fileName) {
        String extension = "";

        // The extension keeps its dot and only the last dot counts: "a.tar.gz" gives ".gz", a name
        // without a dot gives "" and ".profile" gives the whole name.
        int index = fileName.lastIndexOf(".");
        if (index >= 0) {
            extension = fileName.substring(index);
        }

        return extension;
    }

    public static String getFileExtension(File file) {
        return getFileExtension(file.getName());
    }

    /**
     * Teilt den String anhand eines Kommas auf
     *
     * @param pList
     * @return
     */
    public static Vector<String> splitCommaList(String pList) {
        // Blank input returns null, not an empty vector, so callers must check for null.
        Vector<String> result = null;
        if (isBlank(pList)) {

        } else {
            result = new Vector<String>();

            // StringTokenizer skips empty fields and does not trim: "a,,b" gives [a, b] and "a, b"
            // gives ["a", " b"].
            StringTokenizer tokens = new StringTokenizer(pList, ",");
            for (; tokens.hasMoreTokens(); ) {
                result.addElement(tokens.nextToken());
            }
        }

        return result;
    }

    /**
     * Initialisiert bei Bedarf das NumberFormat mit drei Nachkommastellen. Nur fuer intern.
     */
    private static void initNumberFormat() {
        if (numberFormat == null) {
            // getInstance uses the default locale, so the decimal and grouping separators follow
            // the device language; min and max of 3 force exactly three decimals.
            numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(3);
            numberFormat.setMinimumFractionDigits(3);
        }
    }

    /**
     * Converts a byte array to a hex representation
     *
     * @param buf the array to be converter
     * @return String the converted byte array
     */
    public static String toHex(byte[] buf) {
        // Each byte becomes two lowercase hex characters, high nibble first.
        char[] hexDigit = "0123456789abcdef".toCharArray();
        char[] out = new char[buf.length * 2];

        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF before the shift stops sign extension, so byte -1 maps to index 15
            // for "ff" and not to a negative index; byte 0x0A gives "0a".
            out[i * 2] = hexDigit[(buf[i] & 0xFF) >>> 4];
            out[i * 2 + 1] = hexDigit[(buf[i] & 0xF)];
        }

        String result = new String(out);
        return result;
    }

    /**
     * formatBytes macht aus einer Zahl einen String, der ganze Bytes darstellt.
     *
     * @param bytes
     * @return
     */
    public static String formatBytes(double bytes) {
        // The cast truncates toward zero, so 1023.9 gives "1023".
        String result = Long.toString((long) bytes);
        return result;
    }

    /**
     * formatKilobytes macht aus einer Zahl einen String, der ganze Kilobytes darstellt, d.h. bytes /
     * 1024.00 gerundet.
     *
     * @param bytes
     * @return
     */
    public static String formatKilobytes(double bytes) {
        // Adding 512 before dividing rounds half up: 1536 bytes gives 2048 / 1024 = 2, while 1535
        // gives 1.999 and truncates to 1.
        String result = Long.toString((long) ((bytes + 512) / 1024.00));
        return result;
    }

    /**
     * formatMegabytes macht aus einer Zahl einen String, der Megabytes mit drei Nachkommastellen
     * darstellt.
     *
     * @param bytes
     * @return
     */
    public static String formatMegabytes(double bytes) {
        initNumberFormat();
        // Example: 1572864 bytes / 1048576 = 1.5, shown as "1.500" or "1,500" depending on locale.
        String result = numberFormat.format(bytes / BYTES_PER_MB);
        return result;
    }

    public static String formatGigabytes(double bytes) {
        initNumberFormat();
        String result = numberFormat.format(bytes / BYTES_PER_GB);
        return result;
    }

    /**
     * Bei einer Dateigroesse, die als double vorliegt, de facto aber eine Laenge in Bytes ist, wird die
     * Groesse abhaengig von der Anzahl der Bytes zurueckgegeben.
     *
     * @param bytes
     * @return
     */
    public static String formatFileSize(double bytes) {
        String result;

        // Unit chosen by binary threshold. 1048575 bytes stays in the KB branch and rounds to
        // (1048575 + 512) / 1024 = 1024.5, which truncates to "1024 KB".
        if (bytes < BYTES_PER_KB) {
            result = formatBytes(bytes) + " Bytes";
        } else if (bytes < BYTES_PER_MB) {
            result = formatKilobytes(bytes) + " KB";
        } else if (bytes < BYTES_PER_GB) {
            result = formatMegabytes(bytes) + " MB";
        } else {
            result = formatGigabytes(bytes) + " GB";
        }

        return result;
    }

    /**
     * entfernt den Package-Namen von einem String, der Klassenname liefert.
     *
     * @param c
     * @return
     */
    public static String getSimpleClassName(Class c) {
        String className = c.getName();

        // Adding 1 turns the -1 of a name without a package into 0, which keeps the whole name;
        // nested classes keep their "$" part, e.g. "p.Outer$Inner" gives "Outer$Inner".
        int ind = className.lastIndexOf('.') + 1;
        String result = className;
        if (ind > 0) {
            result = className.substring(ind);
        }

        return result;
    }

    /**
     * liefert den vollstaendigen Klassennamen einschliesslich Package-Namen.
     *
     * @param c
     * @return
     */
    public static String getClassName(Class c) {
        return c.getName();
    }

    /**
     * entfernt den Klassennamen von einem String, der Package-Name liefert.
     *
     * @param c
     * @return
     */
    public static String getPackageOfClass(Class c) {
        String className = c.getName();

        String result;
        // A class without a package gives "".
        int ind = className.lastIndexOf('.');
        if (ind == -1) {
            result = "";
        } else {
            result = className.substring(0, ind);
        }

        return result;
    }

    public static void logCodePoint(String text, int index) {
        // index must lie inside text; for a surrogate pair at index the full code point is logged.
        Log.i(packageName, "String[" + Long.toString(index) + "] = " + Long.toString(text.codePointAt(index)));
    }

    public static void showShortToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showShortToastRes(int id) {
        CoreUtils.showShortToast(getResString(id));
    }

    public static void showToastRes(int id, int duration) {
        showToast(getResString(id), duration);
    }

    public static void showToast(String message, int duration) {
        // Uses the application context, so no activity is needed, but appContext must be set by
        // init; Toast needs a looper thread such as the main thread.
        Toast.makeText(appContext, message, duration).show();
    }

    public static boolean isEmulator() {
        return isEmulator;
    }

    /**
     * Einlesen der Package Info, insbesondere versionCode und versionName
     *
     * @param curContext
     */
    private static void readPackageInfo(Context curContext) {
        PackageManager pm = curContext.getPackageManager();
        String packName = curContext.getPackageName();

        try {
            // Flags 0 request only the basic package data, which carries versionCode and
            // versionName.
            PackageInfo pi = pm.getPackageInfo(packName, 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException ne) {

        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static android.content.pm.PackageManager getPackageManager() {
        // Goes through the current MainActivity instance, not appContext, so it relies on that
        // activity existing.
        return MainActivity.getInstance().getPackageManager();
    }

    public static FragmentManager getSupportFragmentManager() {
        return MainActivity.getInstance().getSupportFragmentManager();
    }

    public static boolean canResolveIntent(Intent intent) {
        // MATCH_DEFAULT_ONLY limits the match to activities that accept CATEGORY_DEFAULT, which is
        // what startActivity would consider.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,
                android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);

        return (list.size() > 0);
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static String[] getResStringArray(int resId) {
        String[] result;

        // Before init this logs and returns an empty array instead of throwing.
        if (appContext != null) {
            result = appContext.getResources().getStringArray(resId);
        } else {
            Log.e(packageName, "resString(" + resId + ") failed.");
            result = new String[0];
        }

        return result;
    }

    public static String getResString(int resId) {
        String result;

        // Before init the placeholder "???" is returned and the failure is logged.
        if (appContext != null) {
            result = appContext.getString(resId);
        } else {
            Log.e(packageName, "resString(" + resId + ") failed.");
            result = "???";
        }

        return result;
    }

    public static String getResString(int resId, Object... formatArgs) {
        // Without a context the fallback returns "???" and the format arguments are dropped.
        return appContext != null ? appContext.getString(resId, formatArgs) : getResString(resId);
    }

    public static int getResColor(int resId) {
        // Opaque black is returned before init.
        int result = 0xFF000000;

        if (appContext != null) {
            Resources resources = appContext.getResources();
            result = resources.getColor(resId);
        }

        return result;
    }

    public static Drawable getDrawableByName(String name) {
        Resources res = appContext.getResources();
        // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        int drawableId = res.getIdentifier(name, "drawable", appContext.getPackageName());
        return res.getDrawable(drawableId);
    }

    /**
     * liefert einen String-Ressourcenwert anhand seines Namens.
     *
     * @param name
     * @return
     */
    public static String getStringByName(String name) {
        Resources res = appContext.getResources();
        // An unknown name yields id 0, and getString(0) then throws Resources.NotFoundException,
        // since the null-context fallback does not apply here.
        int stringId = res.getIdentifier(name, "string", appContext.getPackageName());
        return CoreUtils.getResString(stringId);
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getFilesPath() {
        return filesPath;
    }

    public static String getFilesUrl() {
        return filesUrl;
    }

    /**
     * These getters return the shared instances created in init, or null before it.
     */
    public static SimpleDateFormat getIsoDateFormat() {
        return isoDateFormat;
    }

    public static SimpleDateFormat getIsoDateTimeFormat() {
        return isoDateTimeFormat;
    }

    public static SimpleDateFormat getTimeFormat() {
        return timeFormat;
    }

    public static String isoToShortLocalDate(String dateString) {
        String answer = dateString;
        try {
            // parse(String) reads from the start and ignores trailing text, so a date-time string
            // is also accepted with its time dropped. On any failure the input is returned
            // unchanged.
            Date d = isoDateFormat.parse(dateString);
            java.text.DateFormat format = DateFormat.getDateFormat(CoreUtils.getAppContext());
            answer = format.format(d);
        } catch (Exception e) {
            Log.e(packageName, "ISOtoShortLocalDateString");
        }

        return answer;
    }

    public static String formatTime(Date date) {
        String result = "";
        if (date == null) {
            return result;
        } else {
            // The context-based format follows the device's 12 or 24 hour setting.
            java.text.DateFormat timeFormat = DateFormat.getTimeFormat(CoreUtils.getAppContext());

            try {
                result = timeFormat.format(date);
            } catch (Exception e) {
                Log.e(packageName, "timeStringToIso" + e);
            }
        }

        return result;
    }

    public static String isoToTimeString(String dateString) {
        String answer = "";
        // Only null, "" and the literal "null" count as no time; a whitespace-only string goes on
        // to parsing.
        if (dateString == null || "".equals(dateString) || "null".equals(dateString)) {
            return answer;
        } else {
            Date d;

            try {
                // The date-time pattern is tried first, then the date pattern, and "HH:mm" only
                // when both fail. The value is parsed in the Berlin zone and printed in the device
                // zone.
                try {
                    d = isoDateTimeFormat.parse(dateString);
                } catch (ParseException e0) {
                    // A date-only value fails the date-time pattern because the time part is
                    // missing, so it lands here and is shown as midnight.
                    d = isoDateFormat.parse(dateString);
                }
            } catch (Exception e) {
                try {
                    d = timeFormat.parse(dateString);
                } catch (Exception e1) {
                    Log.e(packageName, "isoToTimeString" + e + ", " + e1);
                    // When all three patterns fail, the input is returned as given instead of "".
                    return dateString;
                }
            }

            java.text.DateFormat format = DateFormat.getTimeFormat(CoreUtils.getAppContext());
            answer = format.format(d);
        }

        return answer;
    }

    public static String isoToLongLocalDate(String dateString) {
        String s = dateString;
        try {
            // The date is parsed in the Berlin zone and formatted by formatLongDate in the device
            // zone; failures return the input.
            Date date = isoDateFormat.parse(dateString);
            s = formatLongDate(date);
        } catch (Exception e) {
            Log.e(packageName, "ISOtoLongLocalDateString" + e.getLocalizedMessage());
        }

        return s;
    }

    /**
     * formats a date
     *
     * @param date
     * @return a good readable long date format with weekday, day, month and year
     */
    public static String formatLongDate(Date date) {
        String s = "";
        try {
            // @todo add string resource
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd. MMM yyyy", Locale.getDefault());
            s = sdf.format(date);
        } catch (Exception e) {
            Log.e(packageName, "ISOtoLongLocalDateString" + e.getLocalizedMessage());
        }

        return s;
    }

    public static String isoToMediumLocalDate(String dateString) {
        String answer = dateString;
        try {
            // Same flow as isoToShortLocalDate, with the medium length date format of the device
            // locale.
            Date d = isoDateFormat.parse(dateString);
            java.text.DateFormat format = DateFormat.getMediumDateFormat(CoreUtils.getAppContext());
            answer = format.format(d);
        } catch (Exception e) {
            Log.e(packageName, "ISOtoMediumLocalDateString" + e.getLocalizedMessage());
        }

        return answer;
    }

    public static String isoToShortLocalDateTime(String dateTimeString) {
        String answer = dateTimeString;
        try {
            Date d = isoDateTimeFormat.parse(dateTimeString);
            // Unlike the other converters, this uses the JVM default locale format and not the
            // context-based Android one.
            java.text.DateFormat format = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT,
                    java.text.DateFormat.SHORT);

            answer = format.format(d);
        } catch (Exception e) {
            Log.e(packageName, "ISOtoShortLocalDateTimeString");
        }

        return answer;
    }

    public static long parseIsoDateTimeMillis(String isoDateTimeString, long defaultValue) {
        try {
            // Returns epoch milliseconds; only ParseException gives defaultValue, so null input or
            // a call before init throws.
            return getIsoDateTimeFormat().parse(isoDateTimeString).getTime();
        } catch (ParseException e) {
            return defaultValue;
        }
    }

    public static long parseIsoDateMillis(String isoDateTimeString, long defaultValue) {
        try {
            // Despite the parameter name this uses the date-only pattern; any time part is
            // ignored, so the result is midnight in Berlin.
            return getIsoDateFormat().parse(isoDateTimeString).getTime();
        } catch (ParseException e) {
            return defaultValue;
        }
    }

    public static String getLanguage() {
        // Only the language code of the default locale, without country, e.g. "de".
        return Locale.getDefault().getLanguage();
    }

    public static String readAssetText(String filename) throws IOException {
        StringBuilder sb = new StringBuilder(BUFFER_SIZE);
        InputStream is = null;
        BufferedInputStream bis = null;
        Reader in = null;

        is = appContext.getAssets().open(filename);
        try {
            bis = new BufferedInputStream(is, BUFFER_SIZE);
            in = new InputStreamReader(bis, "utf-8");

            char[] buffer = new char[BUFFER_SIZE];
            int charsRead;

            while ((charsRead = in.read(buffer)) != -1) {
                sb.append(buffer, 0, charsRead);
            }
        } finally {
            // Closing the reader closes the wrapped streams; if the reader was never built, the
            // raw asset stream is closed directly.
            if (in != null) {
                in.close();
            } else {
                is.close();
            }
        }

        return sb.toString();
    }

    /**
     * Configures a WebView for wide viewport, JavaScript and file access.
     *
     * @param webView
     * @param encoding default text encoding, or null to keep the default
     */
    public static void configureWebView(WebView webView, String encoding) {
        // A null view is ignored. JavaScript and file access are turned on, and the encoding is
        // set only when one is given.
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setUseWideViewPort(true);
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);

            if (encoding != null) {
                settings.setDefaultTextEncodingName(encoding);
            }

            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

            webView.setBackgroundColor(Color.WHITE);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        }
    }

    public static void openUrl(Activity activity, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The intent is handed to startIntentOnUiThread, which uses the activity from the app
        // component and not the activity passed in here.
        CoreUtils.startIntentOnUiThread(i);
    }

    public static void startIntentOnUiThread(Intent intent) {
        // The activity comes from CoreApplication's app component; runOnUiThread lets this be
        // called from any thread.
        BaseActivity activity = CoreApplication.getAppComponent().activity();
        activity.runOnUiThread(new ExternalContentDialogRunnable(activity, intent));
    }

    /**
     * Loescht rekursiv alle Dateien und leeren Ordner, die aelter als "days" Tage sind.
     *
     * @return Anzahl der geloeschten Eintraege
     */
    private static int deleteOldFiles(File cachePath, int days) {
        int deletedFilesCount = 0;

        // Null or non-directory input deletes nothing and returns 0.
        if (cachePath == null || !cachePath.isDirectory()) {
            return deletedFilesCount;
        }// if

        try {
            File[] children = cachePath.listFiles();
            // listFiles can return null for an unreadable folder; the resulting exception is
            // caught below and the count so far is returned.
            for (File child : children) {
                if (child.isDirectory()) {
                    // Children are handled first, so a folder can be emptied before its own
                    // deletion is tried; File.delete fails on a folder that still has entries, and
                    // failures are not counted.
                    deletedFilesCount += deleteOldFiles(child, days);
                }// if

                long timestamp = child.lastModified();
                // 24L forces long arithmetic: 30 days is 2592000000 ms, beyond int range. With
                // days 0 the cutoff is now, so every entry modified earlier is deleted.
                long expiration = new Date().getTime() - days * 24L * 60 * 60 * 1000;

                if (timestamp < expiration) {
                    boolean success = child.delete();
                    if (success) {
                        deletedFilesCount++;
                    }
                }// if
            }// for
        } catch (Exception e) {
            String message = String.format("Failed to clean the cache, error %s", e.getMessage());
            Log.e(packageName, message);
        }// try

        return deletedFilesCount;
    }// deleteOldFiles

    public static void pruneCache(int numDays) {
        Log.i(packageName, String.format("Starting cache prune, deleting files older than %d days",
                numDays));
        // Only the app's cache directory is pruned.
        File cacheDir = CoreUtils.getAppContext().getCacheDir();
        int numDeleted = deleteOldFiles(cacheDir, numDays);
        Log.i(packageName, String.format("Cache pruning completed, %d files deleted", numDeleted));
    }// pruneCache

    public static void pruneFileFolder() {

        Log.i(packageName, String.format("Starting file folder prune"));
        File filesDir = new File(CoreUtils.getFilesPath());
        // days 0 empties the topic folder, subfolders included, while the folder itself remains
        // because only its children are deleted.
        int numDeleted = deleteOldFiles(filesDir, 0);
        Log.i(packageName, String.format("File folder pruning completed, %d files deleted",
                numDeleted));
    }// pruneFileFolder

    public static void pruneSponsorFolder() {

        Log.i(packageName, String.format("Starting sponsor folder prune"));
        // The sponsor subfolder inside the topic folder, named by a string resource; with days 0
        // all its entries are removed.
        File filesDir = new File(CoreUtils.getFilesPath() + getResString(R.string.sponsor_foldername) + "/");
        int numDeleted = deleteOldFiles(filesDir, 0);
        Log.i(packageName, String.format("Sponsor folder pruning completed, %d files deleted",
                numDeleted));
    }// pruneSponsorFolder

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null with no active network; a connection still being set
        // up also counts as available.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }// isNetworkAvailable

    public static boolean copyAssetFolder(Context context, String sourceFolder, String targetFolder) {
        boolean result = true;

        final AssetManager assetManager = context.getAssets();
        // mkdir creates only the last level, so the parent of targetFolder has to exist already.
        final File targetFolderFile = new File(targetFolder);

        if (!targetFolderFile.exists()) {
            targetFolderFile.mkdir();
        }// if

        String[] files = null;
        try {
            // list returns names of files and subfolders alike; subfolders are not descended into,
            // so copying one as a file fails and is logged below.
            files = assetManager.list(sourceFolder);
        } catch (IOException ie) {
            Log.e(packageName, "copyAssetFolder: Cannot open asset folder: " + sourceFolder);
            result = false;
            // false is returned only when the folder cannot be listed; failed single files are
            // logged and skipped, and the result stays true.
            return result;
        }// try

        // One buffer is reused for every file of this call.
        byte[] buffer = new byte[1024];

        for (String filename : files) {
            String sourceFilePath = sourceFolder + "/" + filename;
            String targetFilePath = targetFolder + "/" + filename;

            try {
                copyAssetFile(sourceFilePath, targetFilePath, assetManager, buffer);
            } catch (IOException ie) {
                Log.e(packageName, "copyAssetFile: failed to copy: " + sourceFilePath
                        + " to file folder " + targetFilePath + ". " + ie.getLocalizedMessage());
            }// try
        }// for

        return result;
    }// copyAssetFolder

    public static void copyAssetFile(String sourceFilePath, String targetFilePath,
                                     AssetManager assetManager, byte[] buffer)
            throws IOException {

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = assetManager.open(sourceFilePath);
            // FileOutputStream creates the target or truncates an existing one.
            outputStream = new FileOutputStream(targetFilePath);

            int bytesRead;

            // The loop ends on a read of 0 or less, so a zero-length buffer copies nothing.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }// while

            inputStream.close();
            outputStream.close();
            Log.d(packageName, "copyAssetFile " + sourceFilePath + " copied to " + targetFilePath);

        } finally {
            // The finally block closes the streams even when opening or copying throws.
            if (inputStream != null) {
                inputStream.close();
            }// if

            if (outputStream != null) {
                outputStream.close();
            }// if
        }// finally
    }// copyAssetFile

    @Deprecated
    public static void copyFileWithBuffer(String sourceFileName, String targetFileName, byte[] buffer)
            throws IOException {
        InputStream inputStream = null;
        // path inside the app files folder; the stream below opens sourceFileName as given
        String absoluteSourcePath = getAppContext().getFilesDir().getAbsolutePath() + File.separator + sourceFileName;
        OutputStream outputStream = null;

        try {
            // A zero-length buffer ends the loop below at once and leaves an empty target file.
            inputStream = new FileInputStream(sourceFileName);
            outputStream = new FileOutputStream(targetFileName);

            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }// while

            inputStream.close();
            outputStream.close();
            Log.d(packageName, "copyAssetFile " + sourceFileName + " copied to " + targetFileName);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }// if

            if (outputStream != null) {
                outputStream.close();
            }// if
        }// finally
    }// copyFileWithBuffer

    /**
     * Copies file from source to target, replacing an existing target.
     *
     * @param source
     * @param target
     * @throws IOException
     */
    public static void copyFileChannel(File source, File target) throws IOException {
        // Delegates the copy to FileUtils.copyFile.
        FileUtils.copyFile(source, target);
    }// copyFileChannel

    public static String sanitizeFileName(String fileName) {
        String newFileName = fileName;
        int fileNameLen = fileName.length();
        int slashPos = fileName.lastIndexOf('/');

        // Empty input and names ending in '/' have nothing after the last slash and become "x".
        if (slashPos >= (fileNameLen - 1)) {
            newFileName = "x";
        } else {
            if (slashPos >= 0) {
                newFileName = newFileName.substring(slashPos + 1, fileNameLen);
            }// if

            // Only a leading run is replaced: a first character that is a dot or reserved sign,
            // plus any reserved signs after it, becomes one "x". "a/.hidden" gives "xhidden",
            // "::name" gives "xname", and "a:b" stays as is.
            newFileName = newFileName.replaceAll("^[.\\\\/:*?\"<>|][\\\\/:*?\"<>|]*", "x");
        }// if

        return newFileName;
    }// sanitizeFileName

    public static String getPathBeforeQuery(String filePath) {
        String newFilePath = filePath;
        int filePathLen = filePath.length();
        int quePos = filePath.indexOf("?");

        // Empty input, and a path that ends in its first '?', become "x"; otherwise everything
        // from the first '?' is cut, e.g. "a.png?v=2" gives "a.png".
        if (quePos >= (filePathLen - 1)) {
            newFilePath = "x";
        } else {
            if (quePos >= 0) {
                newFilePath = newFilePath.substring(0, quePos);
            }// if
        }// if

        return newFilePath;
    }// getPathBeforeQuery

    public static String quoteJoin(String[] arr) {

        String csValues = "";
        int length = arr.length;

        for (int idx = 0; idx < length; idx++) {
            // Values are inserted as given: {"a", "b"} gives "'a','b'" after the trailing comma is
            // cut. An empty array makes substring(0, -1) throw StringIndexOutOfBoundsException.
            csValues += "'" + arr[idx] + "',";
        }// for

        return csValues.substring(0, csValues.length() - 1);
    }// quoteJoin

    public static String joinCommas(String[] arr) {

        String csValues = "";
        int length = arr.length;

        for (int idx = 0; idx < length; idx++) {
            // {"a", "b"} gives "a,b"; an empty array throws at the substring below.
            csValues += arr[idx] + ",";
        }// for

        return csValues.substring(0, csValues.length() - 1);
    }// joinCommas

    /**
     * Oeffnet den Telefon-Dialer mit der angegebenen Nummer.
     */

    public static void dialPhone(Activity activity, String rawPhone) {
        if (rawPhone != null) {
            String phone = rawPhone.trim();

            // The "telprompt:" prefix is 10 characters; "telprompt:123" becomes "123" and then
            // "tel:123". ACTION_DIAL opens the dialer with the number filled in, without placing
            // the call.
            if (phone.startsWith("telprompt:")) {
                phone = phone.substring(10);
            }

            if (!phone.startsWith("tel:")) {
                phone = "tel:" + phone;
            }

            // launch dialer activity
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
            activity.startActivity(intent);
        }
    }

    /**
     * wrap the input stream in a decoding stream if the format is not plain
     *
     * @param is
     * @return
     * @throws IOException
     */
    public static InputStream wrapDecodingStream(InputStream is) throws IOException {
        DecodingInputStream result = new DecodingInputStream(is);
        // The wrapper is returned in either case; decode is called only when detectFormat reports
        // a format other than PLAIN.
        if (result.detectFormat() != StreamFormat.PLAIN) {
            result.decode();
        }

        return result;
    }

    public static int dpToPx(float dp) {
        Resources r = appContext.getResources();
        // 160 dpi is the baseline density: at 480 dpi, 10 dp gives 480 / 160 * 10 = 30 px,
        // truncated toward zero.
        int px = (int) (r.getDisplayMetrics().densityDpi / 160f * dp);

        return px;
    }

    public static int pxToDp(float px) {
        Resources r = appContext.getResources();
        // The inverse of dpToPx: at 480 dpi, 30 px gives 10 dp.
        int dp = (int) (px / (r.getDisplayMetrics().densityDpi / 160f));

        return dp;
    }

    public static void sendEmail(String subject, String body, String recipient, Activity activity) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);

        // Without a recipient no EXTRA_EMAIL is set.
        if (recipient != null) {
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{recipient});
        }

        // Sent through startIntentOnUiThread, so the activity argument is not used to launch it.
        CoreUtils.startIntentOnUiThread(emailIntent);
    }

    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public static String getScreenSizeName() {
        // The mask keeps only the size bits of screenLayout; undefined and unlisted sizes fall
        // back to "AndroidNormal".
        int screenSize = getAppContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "AndroidXlarge";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "AndroidLarge";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "AndroidNormal";
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "AndroidSmall";
            default:
                return "AndroidNormal";
        }
    }

    public static boolean containsInt(int[] values, int v) {
        boolean result = false;
        // Linear scan that stops at the first match; an empty array gives false.
        for (int i : values) {
            if (i == v) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static String getDensityQualifier() {
        String dpi = "mdpi";

        // Only exact bucket densities match; a value such as 420 dpi logs a warning and yields
        // "mdpi".
        if (displayMetrics.densityDpi == 120) {
            dpi = "ldpi";
        } else if (displayMetrics.densityDpi == 160) {
            dpi = "mdpi";
        } else if (displayMetrics.densityDpi == 240) {
            dpi = "hdpi";
        } else if (displayMetrics.densityDpi == 320) {
            dpi = "xhdpi";
        } else if (displayMetrics.densityDpi == 480) {
            dpi = "xxhdpi";
        } else if (displayMetrics.densityDpi == 640) {
            dpi = "xxxhdpi";
        } else {
            Log.w("utils", "unrecognized display densitiy, defaulting to mdpi");
        }

        return dpi;
    }

    public static LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(CoreUtils.getAppContext());
    }

    public static <V extends View> V cloneAndAddViewAfter(V sourceView, View prevView, ViewGroup parentView) {
        // If prevView is not a child, indexOfChild gives -1 and the clone is inserted at position
        // 0.
        return cloneAndAddViewAt(sourceView, parentView, parentView.indexOfChild(prevView) + 1);
    }

    public static <V extends View> void addViewAfter(V clonedView, View prevView, ViewGroup parentView) {
        addViewAt(clonedView, parentView, parentView.indexOfChild(prevView) + 1);
    }

    public static <V extends View> V cloneAndAddView(V view, ViewGroup parent) {
        // Inserting at getChildCount appends the clone as the last child.
        return cloneAndAddViewAt(view, parent, parent.getChildCount());
    }

    public static <V extends View> Set<V> findViewsByTag(ViewGroup parent, String tag, Class<V> viewClass) {
        try {
            Set<V> result = new HashSet<V>();

            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                // Depth-first: a child's descendants are collected before the child itself is
                // checked; the Set keeps no order.
                if (child instanceof ViewGroup) {
                    result.addAll(findViewsByTag((ViewGroup) child, tag, viewClass));
                }

                Object childTag = child.getTag();
                // equals against a String, so in practice only String tags with the same text
                // match.
                if (childTag != null && childTag.equals(tag)) {
                    V typedChild = viewClass.cast(child);
                    result.add(typedChild);
                }
            }

            return result;
        } catch (ClassCastException cce) {
            // One view of the wrong class makes the whole search return null instead of a partial
            // set.
            Log.e(packageName, "failed to get views with tag: " + tag, cce);
            return null;
        }
    }

    private static <V extends View> V cloneAndAddViewAt(V view, ViewGroup parent, int pos) {
        V clone = null;
        try {
            // If cloneView returns null, addView throws and the catch below turns the result into
            // null.
            clone = cloneView(view, parent);
            addViewAt(clone, parent, pos);
        } catch (Exception e) {
            e.printStackTrace();
            clone = null;
        }

        return clone;
    }

    private static <V extends View> void addViewAt(V clone, ViewGroup parent, int pos) {
        parent.addView(clone, pos);
    }

    private static <V extends View> V cloneView(V view, ViewGroup parent) {
        V clone = null;
        try {
            // Requires a public constructor taking a Context; attributes, content and children are
            // not copied.
            clone = (V) view.getClass()
                    .getConstructor(android.content.Context.class)
                    .newInstance(parent.getContext());

            // The clone gets the same LayoutParams object as the source view.
            clone.setLayoutParams(view.getLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
            clone = null;
        }

        return clone;
    }

    public static String joinWithSeparator(Collection<?> list, String separator) {
        StringBuilder sb = new StringBuilder();
        Iterator<?> iter = list.iterator();
        while (iter.hasNext()) {
            sb.append(iter.next());
            // The separator goes only between elements: [1, 2, 3] with ", " gives "1, 2, 3", and
            // an empty collection gives "".
            if (!iter.hasNext()) {
                break;
            }
            sb.append(separator);
        }

        return sb.toString();
    }

    public static int letterIndex(char c) {
        boolean isUpper = (c >= 'A' & c <= 'Z');
        boolean isLower = (c >= 'a' & c <= 'z');

        if (isUpper) {
            // 'A' is 65, so 'A' maps to 1 and 'Z' to 26; anything outside the two ASCII letter
            // ranges gives -1.
            return c - 64; // 'A' = 1
        } else if (isLower) {
            return c - 96; // 'a' = 1
        } else {
            return -1;
        }
    }

    /**
     * Strips the query part of a URL, starting with and including the question mark.
     *
     * @param part the URL relative path part which may contain query parameters
     * @return
     */
    public static String stripQuery(String part) {
        String result;
        int questionIndex = part.indexOf("?");
        // Cuts at the first '?': "a?b?c" gives "a". Unlike getPathBeforeQuery, an empty result is
        // kept rather than replaced by "x".
        if (questionIndex != -1) {
            result = part.substring(0, questionIndex);
        } else {
            result = part;
        }

        return result;
    }


    /**
     * Formats a date in ISO_8601 format with a colon in the timezone, as the extended format requires.
     * Returns an empty string if no timezone offset is found.
     *
     * @param dateTimeNow a date time instance
     */
    public static String formatIso8601WithColon(Date dateTimeNow) {
        String date =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).format(dateTimeNow);

        // Pattern "Z" writes the offset as "+0100"; the two captured pairs are joined with a colon
        // to give "+01:00". Without a match the result is "".
        Pattern p = Pattern.compile("([+-]\\d{2})(\\d{2})$");
        Matcher m = p.matcher(date);
        if (m.find()) {
            date = date.replaceFirst("[+-]\\d{4}$", m.group(1) + ":" + m.group(2));
        } else {
            date = "";
        }

        return date;
    }

    /**
     * show alert functionality
     */
    public static void showAlert(Activity activity, String title, String message, int iconId) {
        // Same as showAlertWithListener with no click listener.
        showAlertWithListener(activity, title, message, iconId, null);
    }// showAlert

    /**
     * show alert functionality
     */
    public static void showAlertWithListener(
            Activity activity, String title, String message, int iconId, DialogInterface.OnClickListener listener) {

        // Posted on the activity's UI thread, so this may be called from a background thread.
        activity.runOnUiThread(new AlertDialogRunnable(activity, title, message, listener, iconId));
    }// showAlertWithListener

    /**
     * Example: "it's" gives " = 'it''s' ". Null gives " IS NULL ", because comparing with NULL by
     * "=" never matches in SQL.
     */
    public static String toSqlEquals(String value) {
        // single quotes are doubled so the value stays inside the SQL string literal
        return (value != null) ? " = '" + value.replace("'", "''") + "' " : " IS NULL ";
    }

    public static String describeRange(String start, String end) {
        String result;

        // Literal "null" texts also count as missing. Example: "9" and "17" give "9 - 17", only
        // "9" gives the from label plus "9", and equal values give one value.
        if (isBlankOrNull(start) && isBlankOrNull(end)) {
            result = "";
        } else if (isBlankOrNull(end)) {
            result = String.format("%s %s", getResString(R.string.from), start);
        } else if (isBlankOrNull(start)) {
            result = String.format("%s %s", getResString(R.string.to), end);
        } else {
            if (start != null && start.equals(end)) {
                result = start;
            } else {
                result = start + " - " + end;
            }
        }

        return result;
    }

    /**
     * Generates a random string of requested length
     *
     * @param length
     * @return
     */
    public static String randomHex(int length) {

        Random random = new Random();
        StringBuffer sb = new StringBuffer();

        // toHexString drops leading zeros, so each step adds 1 to 8 characters; the loop runs
        // until there are enough and the extra is cut off. Length 0 gives "".
        while (sb.length() < length) {
            sb.append(Integer.toHexString(random.nextInt()));
        }

        return sb.toString().substring(0, length);
    }// randomHex

    /**
     * Encodes a string with SHA-256
     *
     * @param origString
     * @return String encoded with SHA-256 and represented in hex
     */
    public static String sha256Hex(String origString) {

        String resultSeed = "";

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // The UTF-8 bytes are hashed and turned into 64 lowercase hex characters; any failure
            // leaves "".
            byte[] tempResult = md.digest(origString.getBytes("UTF-8"));
            resultSeed = CoreUtils.toHex(tempResult);
        } catch (Exception e) {
        }

        return resultSeed;
    }// sha256Hex

    /**
     * Checks whether the string is a valid e-mail address
     */
    public static boolean isValidEmail(String target) {
        // TextUtils.isEmpty covers null and "", so neither reaches the pattern.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isValidUrl(String test) {
        try {
            // The URL constructor checks for a known protocol and basic syntax only, so
            // "host/path" without a scheme gives false.
            new URL(test);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Returns current time in ISO format including date
     *
     * @return
     */
    public static String getNowTimestamp() {
        // Locale.US keeps ASCII digits; the time is local to the device zone in 24-hour form, as
        // "yyyy-MM-dd HH:mm:ss".
        return String.format(
                Locale.US,
                "%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS",
                new Date());
    }// getNowTimestamp

    /**
     * Returns today's date in ISO format
     *
     * @return
     */
    public static String getTodayDate() {
        // Same approach as getNowTimestamp, date part only.
        return String.format(
                Locale.US,
                "%1$tY-%1$tm-%1$td",
                new Date());
    }// getTodayDate

    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE sets no limit on the list size; the full class names are compared.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    public static Bitmap loadBitmap(String url, boolean tryRotate) {
        Bitmap bitmap;
        int scale = 1;

        try {
            Uri uri = Uri.parse(url);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass decodes only the bounds to read the image size without allocating pixels;
            // the stream is then reopened because that pass consumed it.
            options.inJustDecodeBounds = true;

            InputStream inputStream = appContext.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            int maxWidth = getScreenWidth() * 2;
            // The width may be at most twice the screen width. Example: 4000 px wide on a 1080 px
            // screen gives max 2160; scale 1 fails and 2000 <= 2160 stops at 2. The decoder may
            // round non-power-of-two values down to a power of two.
            while (options.outWidth / scale > maxWidth) {
                scale++;
            }
            Log.d("utils", "load scaled bitmap " + url + ". scale = " + scale);

            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;

            inputStream = appContext.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);

            if (tryRotate) {
                bitmap = rotateBitmap(bitmap, uri);
            }
            inputStream.close();
        } catch (FileNotFoundException e) {
            bitmap = null;
        } catch (IOException e) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Downscales an image to maxpixels total
     *
     * @param url
     * @param maxPixels
     * @return
     */
    public static Bitmap loadBitmapWithMaxPixels(String url, int maxPixels, boolean tryRotate) {
        Bitmap bitmap;
        int scale = 1;

        try {
            Uri uri = Uri.parse(url);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            InputStream inputStream = appContext.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            // Sample size s divides the pixel count by s squared. Example: 4000 x 3000 = 12000000
            // with maxPixels 3000000: scale 1 is too big, scale 2 gives 3000000, no longer
            // greater, so 2 is used.
            while (options.outWidth * options.outHeight * (1 / Math.pow(scale, 2)) > maxPixels) {
                scale++;
            }

            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;

            inputStream = appContext.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);

            if (tryRotate) {
                bitmap = rotateBitmap(bitmap, uri);
            }
            inputStream.close();
        } catch (FileNotFoundException e) {
            bitmap = null;
        } catch (IOException e) {
            bitmap = null;
        }

        return bitmap;
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, Uri bitmapFileUri) {
        int rotate = getExifOrientation(bitmapFileUri);

        // -1 means the orientation is unknown
        if (rotate > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Returns the EXIF orientation information for an image identified by its Uri. If the orientation
     * cannot be determined for some reason, returns -1.
     *
     * @param uri a Uri referencing a local file that is an image
     * @return the EXIF information about the specified file
     */
    private static int getExifOrientation(Uri uri) {
        int orientation = -1;
        if (uri != null) {
            String[] orientationColumn = {
                    MediaStore.Images.Media.ORIENTATION
            };

            // Reads the MediaStore orientation column; a URI the resolver cannot answer for this
            // column gives no row, and -1 results.
            Cursor cursor =
                    appContext
                            .getContentResolver()
                            .query(
                                    uri,
                                    orientationColumn,
                                    null,
                                    null,
                                    null
                            );

            // The cursor is closed on both paths.
            if (cursor != null && cursor.moveToFirst()) {
                orientation = cursor.getInt(0);
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                orientation = -1;
            }
        }
        return orientation;
    }

    public static Fragment getTopFragment(FragmentManager fragmentManager) {
        Fragment fragment = null;
        // indexTopFragment is one less than getBackStackEntryCount(). When that returns 0, nothing
        // is looked up and null is returned.
        int indexTopFragment = fragmentManager.getBackStackEntryCount() - 1;

        if (indexTopFragment != -1) {
            FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(indexTopFragment);
            if (backEntry != null) {
                String tag = backEntry.getName();
                // The back-stack entry name is used as the fragment tag, so a fragment is only
                // found if it was added with the same tag as its back-stack name.
                fragment = fragmentManager.findFragmentByTag(tag);
            }
        }

        return fragment;
    }

    public static JSONTokener readJsonStream(InputStream is) throws UnsupportedEncodingException, IOException {
        // The stream is decoded as UTF-8.
        return readAllLines(new BufferedReader(new InputStreamReader(is, "UTF-8")));
    }

    public static JSONTokener readJsonFile(String filePath) throws UnsupportedEncodingException, IOException {
        // FileReader decodes with the platform default charset.
        return readAllLines(new BufferedReader(new FileReader(filePath)));
    }

    private static JSONTokener readAllLines(BufferedReader reader) throws UnsupportedEncodingException, IOException {
        String line;
        StringBuilder json = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            // Line breaks are normalised to "\n" and a newline follows the last line too, which
            // does not change the JSON content.
            json.append(line).append("\n");
        }

        return new JSONTokener(json.toString());
    }

    public static int getAppcoreVersion() {
        // Read from the integer resource appcore_version.
        return getAppContext().getResources().getInteger(R.integer.appcore_version);
    }

    public static String getAppcoreVersionString() {
        String apiLevel = String.valueOf(CoreUtils.getAppcoreVersion());
        int shortFirstVersion = apiLevel.length() == 5 ? 1 : 2;
        // 10007 is split into
        // 1 . 00 . 07, shown as 1.0.7
        // 100007 =>
        // 10 . 00 . 07, shown as 10.0.7

        String firstVersion = apiLevel.substring(0, shortFirstVersion);
        String secondVersion = apiLevel.substring(shortFirstVersion, shortFirstVersion + 2);
        String thirdVersion = apiLevel.substring(shortFirstVersion + 2, shortFirstVersion + 4);

        // Only one leading zero is removed: "00" gives "0", "07" gives "7", and "10" stays "10".
        secondVersion = secondVersion.startsWith("0") ? secondVersion.substring(1) : secondVersion;
        thirdVersion = thirdVersion.startsWith("0") ? thirdVersion.substring(1) : thirdVersion;

        return String.format(Locale.US, "%s.%s.%s", firstVersion, secondVersion, thirdVersion);
    }


    public static Bitmap loadSponsorBitmap(SponsorImage sponsorImage) {

        // A null image gives null.
        if (null == sponsorImage) {
            return null;
        }

        // The path is the topic folder URL, the sponsor folder name, a slash and the file name;
        // loaded without rotation and capped at twice the screen width.
        return CoreUtils.loadBitmap(
                CoreUtils.getFilesUrl() + getResString(R.string.sponsor_foldername) + "/" + sponsorImage.getFileName(),
                false);
    }

    public static int[] toIntArray(Collection<Integer> collection) {
        int[] result = new int[collection.size()];
        int i = 0;
        for (Iterator<Integer> iterator = collection.iterator(); iterator.hasNext(); i++) {
            // Fills in iteration order; a null element fails while unboxing with
            // NullPointerException.
            result[i] = iterator.next();
        }

        return result;
    }


    public static String addAppPrefix(String name) {
        // The prefix is the selected topic plus "##", and a name that already starts with it is
        // returned unchanged, so calling this twice adds the prefix once: topic "t" and name "x"
        // give "t##x".
        final String appPrefix = AppSettings.getInstance().selectedTopic +"##";
        if(!name.startsWith(appPrefix)) {
            return appPrefix + name;
        } else {
            return name;
        }
    }
}// class CoreUtils
