/*
 * Static helpers for recordings, call records and contact lists, built on the application Context
 * from AppContextHolder: unit conversion, system-state checks (network, usage access, keyguard,
 * screen), contact and call-log lookups, and list sorting and filtering. Contact lookups go
 * through the ContactsContract PhoneLookup URI. getMissedCalls calls getContactByNumber for each
 * row and uses getTodayStartMillis as its lower bound. The sort helpers share one key rule: take
 * the name, or the number when the name is empty, map a leading CJK character through
 * PinyinHelper, and keep the first character only if it is a letter A to Z. Methods that touch the
 * system read the context statically, so AppContextHolder must be ready before they run.
 */
package app.model;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.bean.BlackNumberBean;
import com.eltaria.recorder.pro.bean.CallLogBean;
import com.eltaria.recorder.pro.bean.ContactBean;
import com.eltaria.recorder.pro.bean.RecordBean;
import com.eltaria.recorder.pro.bean.RecordListBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CallUtils {
    public static int dpToPx(float f) {
        // Multiplies by display density and adds 0.5 before truncating, so positive input rounds
        // to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, returned as 5.
        return (int) ((AppContextHolder.getAppContext().getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    public static int spToPx(float f) {
        // Scales through the display metrics with TypedValue.applyDimension and truncates the
        // float result toward zero.
        return (int) TypedValue.applyDimension(2, f, AppContextHolder.getAppContext().getResources().getDisplayMetrics());
    }

    public static String removeSpaces(String str) {
        // Null or empty input gives an empty string; only the plain space character is removed, so
        // tabs and non-breaking spaces stay.
        return TextUtils.isEmpty(str) ? "" : str.replace(" ", "");
    }

    public static boolean isPackageInstalled(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Success depends only on the package manager knowing the name; NameNotFoundException
        // becomes false instead of propagating.
        try {
            AppContextHolder.getAppContext().getPackageManager().getApplicationInfo(str, 8192);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) AppContextHolder.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the NetworkInfo is null, which counts as disconnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap createBitmap;
        // A BitmapDrawable returns the bitmap it holds; any other drawable is rendered into a new
        // ARGB_8888 bitmap at its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Callers must pass a drawable with a positive intrinsic width and height, since
        // Bitmap.createBitmap rejects zero or negative sizes.
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Bounds are set to the full bitmap before drawing; otherwise the drawable would draw
        // within whatever bounds it already had.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return createBitmap;
    }

    @SuppressLint({"NewApi"})
    public static boolean hasUsageStatsAccess() {
        try {
            // The window runs from time 0 to now, so any recorded usage counts. A missing service
            // or older platform ends in false.
            long currentTimeMillis = System.currentTimeMillis();
            // An empty result means usage access has not been granted
            List<UsageStats> queryUsageStats = ((UsageStatsManager) AppContextHolder.getAppContext().getSystemService(Context.USAGE_STATS_SERVICE)).queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, currentTimeMillis);
            // A null list is handled the same way as an empty one.
            return queryUsageStats != null && !queryUsageStats.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint({"NewApi"})
    public static boolean isUsageAccessSettingsAvailable() {
        boolean z = false;
        try {
            // True when at least one activity resolves the usage-access settings intent, so a
            // caller can tell whether that screen can be opened; any exception from the package
            // manager gives false.
            if (AppContextHolder.getAppContext().getPackageManager().queryIntentActivities(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 65536).size() > 0) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns a bean on every path: the name is "Unknown" for empty input; name, id and photo URI
     * are filled from the first PhoneLookup match; when nothing matches, the fields keep the
     * bean's defaults.
     */
    public static ContactBean getContactByNumber(String str) {
        Cursor query;
        // Uri.encode escapes characters such as '+' and '#' in the number so they are not read as
        // URI syntax.
        Uri withAppendedPath = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(str));
        ContactBean contactBean = new ContactBean();
        if (TextUtils.isEmpty(str)) {
            contactBean.contactName = "Unknown";
        } else {
            String value;
            query = AppContextHolder.getAppContext().getContentResolver().query(withAppendedPath, new String[]{"_id", "display_name"}, null, null, null);
            if (query != null) {
                try {
                    if (query.getCount() > 0) {
                        // Moving from before the first row lands on the first match; when several
                        // contacts share the number, only that first one is used.
                        query.moveToNext();
                        value = query.getString(query.getColumnIndex("display_name"));
                        contactBean.contactName = value;
                        value = query.getString(query.getColumnIndex("_id"));
                        contactBean.contactId = value;
                        // The photo check is a second query, made while the lookup cursor is still
                        // open.
                        Uri photoUri = getContactPhotoUri(contactBean.contactId);
                        if (photoUri != null) {
                            contactBean.contactDrawableUri = photoUri.toString();
                        }
                    }
                } catch (Throwable th) {
                    // Closes the cursor and rethrows when a read fails; on the normal path the
                    // cursor is closed below instead.
                    if (query != null) {
                        query.close();
                    }
                    throw th;
                }
            }
            if (query != null) {
                query.close();
            }
        }
        return contactBean;
    }

    /**
     * Returns the photo URI only when a photo data row exists for this contact id, otherwise null;
     * query errors are printed and give null.
     */
    private static Uri getContactPhotoUri(String str) {
        boolean hasPhoto;
        try {
            Cursor query = AppContextHolder.getAppContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "contact_id=? AND mimetype='vnd.android.cursor.item/photo'", new String[]{str}, null);
            if (query == null) {
                return null;
            }
            hasPhoto = query.moveToFirst();
            query.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (!hasPhoto) {
            return null;
        }
        // The result is the contact's content URI with its numeric id and the "photo" path
        // appended, for example .../contacts/42/photo.
        return Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(str)), "photo");
    }

    public static boolean isKeyguardLocked() {
        return ((KeyguardManager) AppContextHolder.getAppContext().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }

    public static boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) AppContextHolder.getAppContext().getSystemService(Context.POWER_SERVICE);
        // From KITKAT_WATCH on, isInteractive decides; older platforms fall back to isScreenOn.
        // The next condition returns false both for a newer device that is not interactive and for
        // an older device whose screen is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && powerManager.isInteractive()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH || !powerManager.isScreenOn()) {
            return false;
        }
        return true;
    }

    /**
     * Name-only form of getContactByNumber: returns an empty string when there is no match or the
     * cursor is null, with no "Unknown" default and no photo query.
     */
    public static String getContactNameByNumber(String str) {
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(str));
        if (lookupUri == null) {
            lookupUri = new Uri.Builder().build();
        }
        Cursor cursor = AppContextHolder.getAppContext().getContentResolver().query(lookupUri, new String[]{"_id", "display_name"}, null, null, null);
        String name = "";
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToNext();
                    name = cursor.getString(cursor.getColumnIndex("display_name"));
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return name;
    }

    /**
     * Collects today's missed calls that are newer than the stored "last_missed_call_show_time"
     * preference, one bean per number, holding the latest call time and the call count. Exceptions
     * are printed and the list is still returned; because beans are copied out only after the
     * loop, an exception inside the loop yields an empty list. The result is never null.
     */
    public static List<CallLogBean> getMissedCalls() {
        DebugLog.log("getMissedCalls");
        List<CallLogBean> arrayList = new ArrayList();
        try {
            ContentResolver contentResolver = AppContextHolder.getAppContext().getContentResolver();
            if (contentResolver != null) {
                // The selection places today's start into the query text, so only rows dated after
                // it are read.
                Cursor query = contentResolver.query(CallLog.Calls.CONTENT_URI, new String[]{"date", "number", "type", "name", "duration"}, "date > " + String.valueOf(getTodayStartMillis()) + " AND " + "type" + " = 3", null, null);
                if (query != null) {
                    // Missed calls grouped by number, keeping the latest call time and a count
                    Map hashMap = new HashMap();
                    if (query.moveToFirst()) {
                        do {
                            DebugLog.log("getMissedCalls data");
                            // Skips rows at or before the stored time; with no stored value, the
                            // default 0 admits every row of the day.
                            if (Long.parseLong(query.getString(query.getColumnIndexOrThrow("date"))) > Prefs.getLong("last_missed_call_show_time", 0)) {
                                CallLogBean callLogBean = new CallLogBean();
                                String string = query.getString(query.getColumnIndex("number"));
                                // Each row makes its own contacts query, so the cost grows with
                                // the number of missed calls.
                                callLogBean.contactName = getContactByNumber(string).contactName;
                                callLogBean.number = string;
                                callLogBean.count = 1;
                                callLogBean.calltime = Long.parseLong(query.getString(query.getColumnIndexOrThrow("date")));
                                // Example: missed calls from one number at 9:00, 11:00 and 10:00
                                // produce one bean with count 3 and calltime 11:00, because only a
                                // later time replaces the stored one.
                                CallLogBean existingBean = (CallLogBean) hashMap.get(callLogBean.number);
                                if (existingBean == null) {
                                    existingBean = callLogBean;
                                } else {
                                    if (existingBean.calltime < callLogBean.calltime) {
                                        existingBean.calltime = callLogBean.calltime;
                                    }
                                    existingBean.count++;
                                }
                                // The map is keyed by number, so for a number already seen this
                                // stores the same merged bean again.
                                hashMap.put(callLogBean.number, existingBean);
                            }
                        } while (query.moveToNext());
                    }
                    query.close();
                    // Entries are removed while they are copied. HashMap iteration order is
                    // unspecified, so the returned list has no defined order.
                    Iterator it = hashMap.entrySet().iterator();
                    while (it.hasNext()) {
                        arrayList.add((CallLogBean) ((Map.Entry) it.next()).getValue());
                        it.remove();
                    }
                    DebugLog.log("missed size" + arrayList.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    // Midnight of the current day
    public static long getTodayStartMillis() {
        // One Calendar is read for today's date and a second one is written; getMissedCalls uses
        // the result as the exclusive lower bound "date > start".
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        Calendar dayStart = Calendar.getInstance();
        dayStart.set(1, instance.get(1));
        dayStart.set(2, instance.get(2));
        dayStart.set(5, instance.get(5));
        dayStart.set(11, 0);
        dayStart.set(12, 0);
        dayStart.set(13, 0);
        return dayStart.getTimeInMillis();
    }

    /**
     * Reads every phone row from the contacts provider into beans with spaces stripped from the
     * number. Empty and repeated numbers are dropped through containsNumber, then sort letters are
     * assigned and the list is sorted. On an exception, the rows gathered so far are still sorted
     * and returned.
     */
    public static List<BlackNumberBean> getBlackNumberContacts() {
        List<BlackNumberBean> arrayList = new ArrayList();
        try {
            BlackNumberBean blackNumberBean;
            DebugLog.logWithTag("contacts", "lists:" + arrayList.size());
            Cursor query = AppContextHolder.getAppContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            while (query.moveToNext()) {
                String string = query.getString(query.getColumnIndex("display_name"));
                DebugLog.logWithTag("contacts", "name:" + string);
                String removeSpaces = removeSpaces(query.getString(query.getColumnIndex("data1")));
                blackNumberBean = new BlackNumberBean();
                blackNumberBean.name = string;
                blackNumberBean.number = removeSpaces;
                blackNumberBean.isGone = false;
                blackNumberBean.isSelect = false;
                // The duplicate check scans the list linearly, so building the list is quadratic
                // in the number of phone rows; the first name seen for a number is kept.
                if (!containsNumber(arrayList, removeSpaces)) {
                    arrayList.add(blackNumberBean);
                }
            }
            query.close();
            DebugLog.logWithTag("contacts", "lists:" + arrayList.size());
        } catch (Exception e) {
            DebugLog.logWithTag("contacts", "e:" + e);
            e.printStackTrace();
        }
        sortBlackNumbers(arrayList);
        return arrayList;
    }

    // Empty numbers count as already present so they are never added
    private static boolean containsNumber(List<BlackNumberBean> list, String str) {
        if (!TextUtils.isEmpty(str)) {
            for (BlackNumberBean blackNumberBean : list) {
                // Exact string equality on numbers that were already space-stripped.
                if (blackNumberBean.number.equals(str)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Gives each bean a one-character sort key and sorts by it. A leading CJK character is mapped
     * through PinyinHelper.toPinyin and the first letter taken; otherwise the name's own first
     * character is used. Anything that is not A to Z after upper-casing becomes "#".
     */
    private static void sortBlackNumbers(List<BlackNumberBean> list) {
        PinyinHelper instance = PinyinHelper.getInstance();
        if (list.size() > 0) {
            for (BlackNumberBean blackNumberBean : list) {
                String upperCase;
                // The CJK test uses the name with spaces removed, but the letter comes from the
                // name with only non-breaking spaces removed. So " Bob" passes the test as 'B',
                // yields " ", and sorts under "#".
                if (isCjkChar(blackNumberBean.name.replace(" ", "").charAt(0))) {
                    upperCase = instance.toPinyin(blackNumberBean.name.replace("\u00a0", "")).substring(0, 1).toUpperCase();
                } else {
                    upperCase = blackNumberBean.name.replace("\u00a0", "").substring(0, 1).toUpperCase();
                }
                if (upperCase.matches("[A-Z]")) {
                    blackNumberBean.sort = upperCase.toUpperCase();
                } else {
                    blackNumberBean.sort = "#";
                }
            }
        }
        if (list.size() > 0) {
            // Collections.sort is stable, so items sharing a letter keep the provider's order; "#"
            // sorts before "A" because its character code is lower.
            Collections.sort(list, new Comparator<BlackNumberBean>() {
                @Override
                public int compare(BlackNumberBean first, BlackNumberBean second) {
                    return first.sort.toUpperCase().compareTo(second.sort.toUpperCase());
                }
            });
        }
    }

    // CJK ideographs and CJK / full-width punctuation
    public static boolean isCjkChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // GENERAL_PUNCTUATION also covers characters such as the en dash and curly quotes, so
        // names that begin with them go through the pinyin path.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == Character.UnicodeBlock.GENERAL_PUNCTUATION || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Applies the same key rule as sortBlackNumbers to one record, using the contact name or, when
     * that is empty, the phone number; a number such as "+1555" gives "#".
     */
    public static String getSortLetter(RecordBean recordBean) {
        String phoneNumber;
        String upperCase;
        PinyinHelper instance = PinyinHelper.getInstance();
        if (TextUtils.isEmpty(recordBean.contactName)) {
            phoneNumber = recordBean.phoneNumber;
        } else {
            phoneNumber = recordBean.contactName;
        }
        if (isCjkChar(phoneNumber.replace(" ", "").charAt(0))) {
            upperCase = instance.toPinyin(phoneNumber.replace("\u00a0", "")).substring(0, 1).toUpperCase();
        } else {
            upperCase = phoneNumber.replace("\u00a0", "").substring(0, 1).toUpperCase();
        }
        return upperCase.matches("[A-Z]") ? upperCase.toUpperCase() : "#";
    }

    public static void sortRecordListByTitle(List<RecordListBean> list) {
        // Compares upper-cased titles with String.compareTo, so the order follows UTF-16 code
        // units, not locale collation.
        Collections.sort(list, new Comparator<RecordListBean>() {
            @Override
            public int compare(RecordListBean first, RecordListBean second) {
                return first.title.toUpperCase().compareTo(second.title.toUpperCase());
            }
        });
    }

    /**
     * Sets each record's sort field with the getSortLetter rule, written inline, then sorts stably
     * by it; records under one letter keep their incoming order.
     */
    public static void sortRecordsByLetter(List<RecordBean> list) {
        PinyinHelper instance = PinyinHelper.getInstance();
        if (list.size() > 0) {
            for (RecordBean recordBean : list) {
                String phoneNumber;
                String upperCase;
                if (TextUtils.isEmpty(recordBean.contactName)) {
                    phoneNumber = recordBean.phoneNumber;
                } else {
                    phoneNumber = recordBean.contactName;
                }
                if (isCjkChar(phoneNumber.replace(" ", "").charAt(0))) {
                    upperCase = instance.toPinyin(phoneNumber.replace("\u00a0", "")).substring(0, 1).toUpperCase();
                } else {
                    upperCase = phoneNumber.replace("\u00a0", "").substring(0, 1).toUpperCase();
                }
                if (upperCase.matches("[A-Z]")) {
                    recordBean.sort = upperCase.toUpperCase();
                } else {
                    recordBean.sort = "#";
                }
            }
        }
        if (list.size() > 0) {
            Collections.sort(list, new Comparator<RecordBean>() {
                @Override
                public int compare(RecordBean first, RecordBean second) {
                    return first.sort.toUpperCase().compareTo(second.sort.toUpperCase());
                }
            });
        }
    }

    /**
     * Returns a new list holding the same bean objects whose number contains the trimmed query,
     * ignoring case; an empty or all-space query matches every record.
     */
    public static ArrayList<RecordBean> filterRecordsByNumber(String str, List<RecordBean> list) {
        DebugLog.logWithTag("RecordBean", "name:" + str);
        ArrayList<RecordBean> arrayList = new ArrayList();
        arrayList.clear();
        DebugLog.logWithTag("RecordBean", "list:" + list.size());
        for (RecordBean recordBean : list) {
            if (recordBean.phoneNumber.toLowerCase().contains(str.trim().toLowerCase())) {
                arrayList.add(recordBean);
            }
        }
        return arrayList;
    }

    public static ArrayList<RecordBean> filterRecordsByName(String str, List<RecordBean> list) {
        DebugLog.logWithTag("RecordBean", "name:" + str);
        ArrayList<RecordBean> arrayList = new ArrayList();
        arrayList.clear();
        DebugLog.logWithTag("RecordBean", "list:" + list.size());
        for (RecordBean recordBean : list) {
            // Unlike the number filter, this match is case-sensitive, and contactName must be
            // non-null.
            if (recordBean.contactName.contains(str.trim())) {
                arrayList.add(recordBean);
            }
        }
        return arrayList;
    }

    /**
     * Formats milliseconds as "m:ss", or "h:m:ss" from an hour on, without zero-padding minutes:
     * 3,725,000 ms gives "1:2:05" and 65,000 ms gives "1:05". formatRecordInterval pads them
     * instead.
     */
    public static String formatDuration(long j) {
        String str = "";
        int hours = (int) (j / 3600000);
        int minutes = ((int) (j % 3600000)) / 60000;
        int seconds = (int) (((j % 3600000) % 60000) / 1000);
        if (hours > 0) {
            str = new StringBuilder().append(hours).append(":").toString();
        }
        return (str + minutes + ":") + (seconds >= 10 ? new StringBuilder().append("").append(seconds).toString() : "0" + seconds);
    }

    /**
     * A recording's length for the lists and the call-finish screen: "mm:ss", or "h:mm:ss" from an
     * hour on, so 3,725,000 ms shows as "1:02:05".
     */
    public static String formatRecordInterval(long intervalMillis) {
        // Integer division drops sub-second remainders, so 59,999 ms shows "00:59".
        long totalSeconds = intervalMillis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.ENGLISH keeps ASCII digits whatever the device locale is.
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    /**
     * Both values are truncated to whole seconds before dividing, so 90,500 of 181,000 ms gives 90
     * / 181 = 49.7, returned as 49. With a total under one second the double division yields
     * Infinity or NaN, which intValue turns into Integer.MAX_VALUE or 0.
     */
    public static int calcPercent(long current, long total) {
        Double d = Double.valueOf(0.0d);
        return Double.valueOf((((double) ((int) (current / 1000))) / ((double) ((int) (total / 1000)))) * 100.0d).intValue();
    }

    // Position in whole seconds (as milliseconds) at the given percent of the duration
    public static int calcProgressSize(int percent, int duration) {
        // duration / 1000 is integer division, and the scaled value is truncated before
        // multiplying back: 50 percent of 125,000 ms gives 125 × 0.5 = 62.5, truncated to 62,
        // returned as 62,000.
        return (int) ((duration / 1000) * (((double) percent) / 100.0d)) * 1000;
    }

    // Prefers .mp3, then .amr, .cr, .3gp and .m4a
    public static File findRecordFile(String str) {
        File amrFile = new File(str + ".amr");
        File crFile = new File(str + ".cr");
        File mp3File = new File(str + ".mp3");
        File threeGpFile = new File(str + ".3gp");
        File m4aFile = new File(str + ".m4a");
        // Only existence is checked. str is a path without an extension, and the result is null
        // when none of the five files exist.
        File result = mp3File;
        if (!result.exists()) {
            if (amrFile.exists()) {
                result = amrFile;
            } else if (crFile.exists()) {
                result = crFile;
            } else if (threeGpFile.exists()) {
                result = threeGpFile;
            } else {
                result = m4aFile.exists() ? m4aFile : null;
            }
        }
        return result;
    }

    // The session id a record file belongs to: its name without the extension
    public static String getSessionId(File file) {
        // The pattern removes only the last dot and what follows it, so "a.b.mp3" gives "a.b"; a
        // name with no dot is returned whole.
        return file.getName().replaceFirst("\\.[^.]*$", "");
    }

    public static void showToast(String str) {
        // Shows the message in a custom inflated view. The second setGravity call replaces the
        // first, so only the later placement applies. Like any Toast, it needs a thread with a
        // Looper, normally the main thread.
        View inflate = View.inflate(AppContextHolder.getAppContext(), R.layout.bd, null);
        ((TextView) inflate.findViewById(R.id.mj)).setText(str);
        Toast toast = new Toast(AppContextHolder.getAppContext());
        toast.setDuration(0);
        toast.setGravity(16, 0, 0);
        toast.setView(inflate);
        toast.setGravity(81, 0, 100);
        toast.show();
    }

    public static void insertContact(String str) {
        // Each setType replaces the previous one, so the intent carries only the last MIME type.
        Intent intent = new Intent("android.intent.action.INSERT");
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");
        // The number is passed twice: as the "phone" extra and as a phone data row in the "data"
        // list.
        intent.putExtra("phone_type", 17);
        intent.putExtra("phone", str);
        ArrayList arrayList = new ArrayList();
        ContentValues contentValues = new ContentValues();
        contentValues.put("mimetype", "vnd.android.cursor.item/phone_v2");
        contentValues.put("data1", str);
        contentValues.put("data2", Integer.valueOf(17));
        arrayList.add(contentValues);
        intent.putParcelableArrayListExtra("data", arrayList);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getAppContext().startActivity(intent);
    }

    public static String getCurrentDate() {
        // Formats in the default time zone and locale as year-month-day.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static void openAppMarket() {
        try {
            String packageName = AppContextHolder.getAppContext().getPackageName();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getAppContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Matches like filterRecordsByNumber, but also sets isGone to false on each matched bean,
     * which changes the caller's objects.
     */
    public static ArrayList<BlackNumberBean> filterBlackByNumber(String str, List<BlackNumberBean> list) {
        DebugLog.logWithTag("RecordBean", "name:" + str);
        ArrayList<BlackNumberBean> arrayList = new ArrayList();
        arrayList.clear();
        DebugLog.logWithTag("RecordBean", "list:" + list.size());
        for (BlackNumberBean blackNumberBean : list) {
            if (blackNumberBean.number.toLowerCase().contains(str.trim().toLowerCase())) {
                blackNumberBean.isGone = false;
                arrayList.add(blackNumberBean);
            }
        }
        return arrayList;
    }

    public static ArrayList<BlackNumberBean> filterBlackByName(String str, List<BlackNumberBean> list) {
        DebugLog.logWithTag("RecordBean", "name:" + str);
        ArrayList<BlackNumberBean> arrayList = new ArrayList();
        arrayList.clear();
        DebugLog.logWithTag("RecordBean", "list:" + list.size());
        for (BlackNumberBean blackNumberBean : list) {
            // Beans with a null or empty name are skipped, and matching is case-sensitive.
            if (!TextUtils.isEmpty(blackNumberBean.name) && blackNumberBean.name.contains(str.trim())) {
                DebugLog.logWithTag("RecordBean", "name:" + str);
                blackNumberBean.isGone = false;
                DebugLog.logWithTag("RecordBean", "bean.name:" + blackNumberBean.name);
                arrayList.add(blackNumberBean);
            }
        }
        return arrayList;
    }

    /**
     * Expects a LinearLayoutManager. A target at or above the first visible item, or below the
     * last, goes through scrollToPosition; a target inside the visible range is scrolled by its
     * child's top offset so it reaches the top edge.
     */
    public static void scrollRecyclerTo(RecyclerView recyclerView, int i) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (i <= findFirstVisibleItemPosition) {
            recyclerView.scrollToPosition(i);
        } else if (i <= findLastVisibleItemPosition) {
            // getChildAt takes an index among attached children, so the first visible position is
            // subtracted from the adapter position: with first visible 10 and i = 13, the fourth
            // child is used.
            recyclerView.scrollBy(0, recyclerView.getChildAt(i - findFirstVisibleItemPosition).getTop());
        } else {
            recyclerView.scrollToPosition(i);
        }
    }

    /**
     * Works like sortRecordsByLetter, except that a key which is not a letter A to Z is replaced
     * by the whole number instead of "#". Such entries then order by their digits, and digit or
     * "+" keys sort before letters.
     */
    public static void sortRecordListByNumber(List<RecordListBean> list) {
        PinyinHelper instance = PinyinHelper.getInstance();
        if (list.size() > 0) {
            for (RecordListBean recordListBean : list) {
                String upperCase;
                String sortKey;
                if (TextUtils.isEmpty(recordListBean.name)) {
                    upperCase = recordListBean.number;
                } else {
                    upperCase = recordListBean.name;
                }
                if (isCjkChar(upperCase.replace(" ", "").charAt(0))) {
                    upperCase = instance.toPinyin(upperCase.replace("\u00a0", "")).substring(0, 1).toUpperCase();
                } else {
                    upperCase = upperCase.replace("\u00a0", "").substring(0, 1).toUpperCase();
                }
                if (upperCase.matches("[A-Z]")) {
                    upperCase = upperCase.toUpperCase();
                    sortKey = upperCase;
                } else {
                    sortKey = recordListBean.number;
                }
                recordListBean.sort = sortKey;
            }
        }
        if (list.size() > 0) {
            Collections.sort(list, new Comparator<RecordListBean>() {
                @Override
                public int compare(RecordListBean first, RecordListBean second) {
                    return first.sort.toUpperCase().compareTo(second.sort.toUpperCase());
                }
            });
        }
    }
}
