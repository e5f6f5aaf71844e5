/*
 * Static helpers shared across the app: SharedPreferences wrappers addressed by a file name and a
 * key, a playlist list kept as one divider-joined string on top of those wrappers, size, time and
 * date formatting, icon choice by file extension, file checksums, opening and sharing files
 * through intents, and an append-only log file. Mutable static fields hold process-wide state that
 * callers set and read between screens with no locking: the files chosen for a paste, the copy,
 * cut and paste flags, and the current music type. Checksums, embedded album art and APK icons are
 * computed on new threads. Their results come back by posting to the target view, and the methods
 * also touch that view directly, so they must be called from the main thread. Preference reads
 * fall back to "", false or -1 when a key was never written.
 */
package com.weldevex.nilesh.multiedge.Utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.weldevex.nilesh.multiedge.FileBrowser.Model.FileCustom;
import com.weldevex.nilesh.multiedge.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Preference {

    public static final String YES = "yes";
    public static final String NO = "no";

    public static final int MUSIC_TYPE_ALL = 0;
    public static final int MUSIC_TYPE_ALBUM = 1;
    public static final int MUSIC_TYPE_ARTIST = 2;
    public static final int MUSIC_TYPE_GENRES = 4;
    public static final int MUSIC_TYPE_PLAYLIST = 5;

    public static final int OTHER_TYPE_APK = 0;
    public static final int OTHER_TYPE_DOCUMENT = 1;
    public static final int OTHER_TYPE_COMPRESSED = 2;
    public static final int OTHER_TYPE_FAVOURITE = 3;
    public static final int OTHER_TYPE_ALL = 4;

    /**
     * Holds which MUSIC_TYPE_* view is current, shared by every caller in the process; it is 0
     * (MUSIC_TYPE_ALL) until setMusicType runs.
     */
    private static int MUSIC_TYPE;
    /**
     * Files picked for a pending paste, filled by setFileForPast; null until the first call, and
     * public, so callers may also read or replace it directly.
     */
    public static ArrayList<File> mFileForPast;


    public static final String LOCAL_HIDDEN_KEY = "local_hidden";
    public static final String FAVOURITE_PREFERENCE_FILE = "favourite_preference";
    public static final String IMAGE_PREFERENCE_FILE = "image_preference";

    public static final String IMAGE_VIEW_TYPE_KEY = "image_view_type";
    public static final String IMAGE_SORT_TYPE_KEY = "image_sort_type";

    public static final String IS_USER_LEARN_NAVIGATION_DRAWER = "is_user_learn_navigation_drawer";
    public static final String IS_PLAYING_KEY = "is_playing";


    public static final String SETTING_PREFERENCE = "setting_preference";
    public static final String LOCAL_VIEW_TYPE_KEY = "local_view_type";
    public static final String LOCAL_SORT_TYPE_KEY = "local_sort_type";

    public static final String IS_STORAGE_VISIBLE = "IS_STORAGE_VISIBLE";

    public static final String OTHER_PREFERENCE_FILE = "other_preference";

    public static final String OTHER_VIEW_TYPE_KEY = "other_view_type";
    public static final String OTHER_SORT_TYPE_KEY = "other_sort_type";

    public static final String VIDEO_PREFERENCE_FILE = "video_preference";

    public static final String VIDEO_VIEW_TYPE_KEY = "video_view_type";
    public static final String VIDEO_SORT_TYPE_KEY = "video_sort_type";

    public static final String IS_ALREADY_LOADED_VIDEO_LIST = "is_video_list_loaded";
    public static final String IS_ALREADY_LOADED_MUSIC_LIST = "is_music_list_loaded";
    public static final String IS_ALREADY_LOADED_IMAGE_LIST = "is_image_list_loaded";
    public static final String NEW_FILE_FLOATING_BUTTON_KEY = "new_file_floating_button";

    public static final String MUSIC_PREFERENCE_FILE = "music_preference";

    public static final String MUSIC_VIEW_TYPE_KEY = "music_view_type";
    public static final String MUSIC_SORT_TYPE_KEY = "music_sort_type";

    /**
     * Under this key all playlist names are stored as one string joined by PLAYLIST_DIVIDER, e.g.
     * "Rock-Chill"; getPLAYLIST, addPlayList and deletePlaylist all go through it.
     */
    public static final String LIST_OF_PLAYLIST_NAMES_KEY = "list_of_playlist";

    public static final String PLAYLIST_DIVIDER = "-";

    /**
     * Built once when the class loads, from the external storage root, so both paths point into
     * the same hidden app folder.
     */
    public static final String MUSIC_ALBUM_ART_PATH = Environment.getExternalStorageDirectory() + "/.multiedge/.album_art/";

    public static final String LOG_FILE_PATH = Environment.getExternalStorageDirectory() + "/.multiedge/.log/";
    public static final String LOG_FILE = "LOG";

    public static final String IS_FROM_ME="is_from_me";

    /**
     * Returns the shared list itself, so changes a caller makes to it are seen by every other
     * reader.
     */
    public static ArrayList<File> getFileForPast() {
        return mFileForPast;
    }

    /**
     * Replaces the shared paste list with a fresh list holding the File inside each FileCustom, in
     * the same order; an empty input gives an empty, non-null list.
     */
    public static void setFileForPast(ArrayList<FileCustom> mFileForPastCustom) {

        mFileForPast = new ArrayList<>();
        for (int i = 0; i < mFileForPastCustom.size(); i++) {
            File FILE = mFileForPastCustom.get(i).getFILE();
            mFileForPast.add(FILE);
        }
    }

    public static final String SHA_1 = "SHA-1";
    public static final String MD5 = "MD5";
    /**
     * Clipboard flags read and written through the accessors below; each is independent, so
     * setting one does not clear the others.
     */
    public static boolean LOCAL_PASTE = false;
    public static boolean LOCAL_COPY = false;
    public static boolean LOCAL_CUT = false;

    public static boolean isLocalPaste() {
        return LOCAL_PASTE;
    }

    public static void setLocalPaste(boolean LOCAL_PASTE) {
        Preference.LOCAL_PASTE = LOCAL_PASTE;
    }

    public static boolean isLocalCopy() {
        return LOCAL_COPY;
    }

    public static void setLocalCopy(boolean LOCAL_COPY) {
        Preference.LOCAL_COPY = LOCAL_COPY;
    }

    public static boolean isLocalCut() {
        return LOCAL_CUT;
    }

    public static void setLocalCut(boolean LOCAL_CUT) {
        Preference.LOCAL_CUT = LOCAL_CUT;
    }

    /**
     * Splits the stored string on the divider and drops blank pieces, so an unset key ("" by
     * default) yields an empty list, and "Rock--Chill" yields [Rock, Chill]; kept entries are not
     * trimmed.
     */
    public static ArrayList<String> getPLAYLIST(Context mContext) {

        ArrayList<String> mPlaylist = new ArrayList<>();
        String playlist = selectValue(mContext, MUSIC_PREFERENCE_FILE, Preference.LIST_OF_PLAYLIST_NAMES_KEY);
        String playlist_array[] = playlist.split(PLAYLIST_DIVIDER);

        for (String entry : playlist_array) {
            if (!entry.trim().equals("")) {
                mPlaylist.add(entry);
            }
        }
        return mPlaylist;
    }

    /**
     * Appends the name after a divider, or stores it alone when the stored value is blank; e.g.
     * "Rock" plus "Chill" saves "Rock-Chill". Existing names are not checked, so adding one twice
     * stores it twice.
     */
    public static void addPlayList(Context mContext, String name) {

        String old_playlist = selectValue(mContext, MUSIC_PREFERENCE_FILE, Preference.LIST_OF_PLAYLIST_NAMES_KEY);

        String name_to_be_saved = null;

        if (old_playlist.trim().equals("")) {
            name_to_be_saved = name;
        } else {
            name_to_be_saved = old_playlist + PLAYLIST_DIVIDER + name;
        }
        saveValue(mContext, MUSIC_PREFERENCE_FILE, Preference.LIST_OF_PLAYLIST_NAMES_KEY, name_to_be_saved);
    }

    /**
     * Stores a per-song boolean under the caller's key in the same music preferences file as the
     * playlist string; isSongFromPlaylist reads it back as false when it was never set.
     */
    public static void setSongToPlaylist(Context mContext, String key, boolean is) {
        setBoolean(mContext, MUSIC_PREFERENCE_FILE, key, is);
    }

    public static boolean isSongFromPlaylist(Context mContext, String key) {
        return getBoolean(mContext, MUSIC_PREFERENCE_FILE, key);
    }

    public static void deletePlaylist(Context mContext, String name) {
        // Only the entry equal to the name is removed and the rest are joined again, so removing
        // "Mix" from "Mix-Mix2" leaves "Mix2".
        ArrayList<String> names = getPLAYLIST(mContext);
        // ArrayList.remove(Object) drops only the first equal entry, so a name stored twice
        // survives once.
        names.remove(name);
        String temp = TextUtils.join(PLAYLIST_DIVIDER, names);

        saveValue(mContext, MUSIC_PREFERENCE_FILE, Preference.LIST_OF_PLAYLIST_NAMES_KEY, temp);
    }

    public static int getMusicType() {
        return MUSIC_TYPE;
    }

    public static void setMusicType(int mMusicType) {
        Preference.MUSIC_TYPE = mMusicType;
    }

    /**
     * Divides by 1024 until the value is at most 1024 and tags it with B, K, M, G or T, e.g. 1536
     * gives 1.5 and "1.50K", while exactly 1024 stays "1024.00B". Sizes beyond 1024 T return "".
     * String.format uses the default locale, so the decimal separator may be a comma.
     */
    public static String Convert(long size) {
        long divider = 1024;
        double number = size;
        if (number <= divider) {
            return String.format("%.2f" + "B", number);
        }
        number /= divider;
        if (number <= divider) {
            return String.format("%.2f" + "K", number);
        }
        number /= divider;
        if (number <= divider) {
            return String.format("%.2f" + "M", number);
        }
        number /= divider;
        if (number <= divider) {
            return String.format("%.2f" + "G", number);
        }
        number /= divider;
        if (number <= divider) {
            return String.format("%.2f" + "T", number);
        }
        return "";
    }

    /**
     * Takes whole hours, then the minutes and seconds left over, e.g. 3,725,000 ms gives 1 h, 62 -
     * 60 = 2 min and 3725 - 3720 = 5 s, so "01:02:05". Under an hour the hours field is dropped:
     * 125,000 ms gives "02:05".
     */
    public static String ConvertTime(long millis) {

        long hour = TimeUnit.MILLISECONDS.toHours(millis);
        long min = TimeUnit.MILLISECONDS.toMinutes(millis) - (TimeUnit.HOURS.toMinutes(hour));
        long sec = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));


        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour,min,sec);
        } else {
            return String.format("%02d:%02d", min, sec);
        }


    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero, e.g. 16 dp at
     * density 2.0 gives 32 px, and 5 dp at 1.5 gives 7 (from 7.5).
     */
    public static int getDP(int size, Context mContext) {

        Resources r = mContext.getResources();
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size,
                r.getDisplayMetrics()
        );
        return px;
    }

    /**
     * The timestamp is milliseconds since the epoch, formatted with an
     * android.text.format.DateFormat pattern in the device time zone.
     */
    public static String getDate(String format, long ts) {
        return android.text.format.DateFormat.format(format, new Date(ts)).toString();
    }

    /**
     * Same as the two-argument form with the fixed pattern "dd-MM-yyyy".
     */
    public static String getDate(long ts) {

        return android.text.format.DateFormat.format("dd-MM-yyyy", new Date(ts)).toString();
    }


    /**
     * Hashes the file with MD5 or SHA-1 on a new thread and posts the lowercase hex digest, or the
     * open-failure message, to the TextView.
     */
    public static void getFileChecksum(final String CHECK_TYPE, final File file, final TextView mTextView) {


        final Thread checksum = new Thread(new Runnable() {
            @Override
            public void run() {

                final StringBuilder sb = new StringBuilder();

                MessageDigest digest = null;

                if (CHECK_TYPE.equals(MD5)) {
                    try {
                        digest = MessageDigest.getInstance(CHECK_TYPE);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                } else if (CHECK_TYPE.equals(SHA_1)) {
                    try {
                        digest = MessageDigest.getInstance(CHECK_TYPE);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }

                FileInputStream fis = null;
                try {

                    fis = new FileInputStream(file);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The reason, e.g. "/path (No such file or directory)", is shown instead of a
                    // checksum.
                    final String reason = e.getMessage();
                    mTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            mTextView.setText(reason);
                        }
                    });
                    return;
                }

                byte[] byteArray = new byte[1024];
                int bytesCount = 0;
                while (true) {
                    try {
                        if ((bytesCount = fis.read(byteArray)) == -1) break;
                        digest.update(byteArray, 0, bytesCount);
                        // Each read of up to 1024 bytes is followed by a 200 ms pause, so about 5
                        // KB is hashed per second. An I/O error or interrupt ends the loop, and
                        // the digest of the bytes read so far is then shown.
                        Thread.sleep(200);
                    } catch (IOException | InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }

                }

                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                byte[] bytes = digest.digest();

                for (int i = 0; i < bytes.length; i++) {
                    // Adding 0x100 forces three hex digits, and dropping the first keeps two with
                    // a leading zero, e.g. byte 0x0a gives 266, then "10a", then "0a".
                    sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
                }

                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        mTextView.setText(sb.toString());
                    }
                });

            }
        });
        checksum.start();
        // When called on the main thread this runs before either posted Runnable can, so "wait..."
        // never overwrites the result.
        mTextView.setText("wait...");
    }

    public static void setFavourite(Context mContext, String fileLocation, String filePath, boolean is) {

        // apply() writes to disk asynchronously, but a read right
        // afterwards already sees the new value in memory.
        SharedPreferences sp = mContext.getSharedPreferences(fileLocation, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(filePath, is);
        spe.apply();

    }

    /**
     * Writes the same way as setFavourite; getBoolean and isFavourite read the value back with
     * false as the default.
     */
    public static void setBoolean(Context mContext, String fileLocation, String filePath, boolean is) {

        SharedPreferences sp = mContext.getSharedPreferences(fileLocation, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(filePath, is);
        spe.apply();

    }

    /**
     * The "" default matters because getPLAYLIST and addPlayList call split and trim on the result
     * without a null check.
     */
    public static String selectValue(Context mContext, String fileLocation, String filePath) {

        SharedPreferences sp = mContext.getSharedPreferences(fileLocation, Context.MODE_PRIVATE);

        // Default values always needed
        return sp.getString(filePath, "");

    }

    /**
     * Like the boolean writers, this commits with apply(), so a read right afterwards in this
     * process already sees the new string.
     */
    public static void saveValue(Context mContext, String file_name, String file_path, String value) {

        SharedPreferences sp = mContext.getSharedPreferences(file_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();

        spe.putString(file_path, value);

        spe.apply();

    }

    public static boolean isFavourite(Context mContext, String fileLocation, String filePath) {

        SharedPreferences sp = mContext.getSharedPreferences(fileLocation, Context.MODE_PRIVATE);

        return sp.getBoolean(filePath, false);

    }


    public static boolean getBoolean(Context mContext, String fileLocation, String filePath) {

        SharedPreferences sp = mContext.getSharedPreferences(fileLocation, Context.MODE_PRIVATE);

        return sp.getBoolean(filePath, false);

    }

    public static void setSortType(Context mContext, String fileLocation, String filePath, int sortType) {

        SharedPreferences sp = mContext.getSharedPreferences(fileLocation, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt(filePath, sortType);
        spe.apply();

    }

    /**
     * @param fileLocation file name
     * @param filePath     key
     * @return value of sort
     */
    public static int getSortType(Context mContext, String fileLocation, String filePath) {

        // Returns -1 when nothing was saved under this key.
        SharedPreferences sp = mContext.getSharedPreferences(fileLocation, Context.MODE_PRIVATE);

        return sp.getInt(filePath, -1);

    }

    public static void setViewType(Context mContext, String fileLocation, String filePath, int viewType) {

        SharedPreferences sp = mContext.getSharedPreferences(fileLocation, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt(filePath, viewType);
        spe.apply();

    }

    public static int getViewType(Context mContext, String fileLocation, String filePath) {

        SharedPreferences sp = mContext.getSharedPreferences(fileLocation, Context.MODE_PRIVATE);

        // Returns -1 when nothing was saved under this key, as getSortType does for sort types.
        return sp.getInt(filePath, -1);

    }

    /**
     * Sums lengths breadth-first over a queue of directories. A plain file returns its own length,
     * and null returns 0. Missing, empty and unlistable directories (listFiles returning null) add
     * nothing.
     */
    public static long getFileSize(File dir) {
        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return dir.length();
        }
        long result = 0;
        List<File> dirlist = new LinkedList<File>();
        dirlist.add(dir);
        while (!dirlist.isEmpty()) {
            // Removing from the head of the LinkedList makes this a FIFO queue, so each directory
            // is listed exactly once as it is reached.
            File dirCurrent = dirlist.remove(0);
            if (!dirCurrent.exists())
                continue;
            File[] listFiles = dirCurrent.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                continue;
            }
            for (File child : listFiles) {
                // Adds the reported length of every entry, directories included, before queuing
                // subdirectories for their own contents.
                result += child.length();
                if (child.isDirectory())
                    dirlist.add(child);
            }
        }
        return result;
    }

    /**
     * Tints a wrapped copy of the drawable resource with the given color resource.
     */
    public static void setIconColor(Context mContext, int drawable, int color) {
        Drawable unwrappedDrawable = ContextCompat.getDrawable(mContext, drawable);
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(mContext, color));
    }

    /**
     * Takes a bare extension and compares it case-insensitively against the lists in order; the
     * first list that contains it picks the icon. "pdf" and "apk" are checked last, and anything
     * else, including "", gives local_none.
     */
    public static int getIconOfExtension(String name) {

        String EX_AUDIO[] = {"aif", "iff", "m3u", "m4a", "mid", "mp3", "mpa", "wav", "wma"};
        String EX_VIDEO[] = {"3g2", "3gp", "asf", "avi", "flv", "m4v", "mov", "mp4",
                "mpg", "rm", "swf", "vob",
                "wmv", "mkv", "webm"
        };

        String EX_IMAGE[] = {"bmp", "dds", "gif", "jpg",
                "png", "tga",
                "tif", "tiff", "yuv"
        };

        String EX_TEXT[] = {"doc", "docx", "log", "msg", "odt", "pages", "rtf", "tex", "txt", "wpd", "wps"};

        String EX_COMPRESS[] = {"7z", "cbr", "deb", "gz", "pkg", "rar", "rpm", "sitx", "zip", "zipx"};

        String EX_WEB[] = {"asp", "aspx", "cer", "cfm", "csr",
                "css", "htm", "html", "js", "jsp",
                "php", "rss", "xhtml"
        };

        String EX_DATA[] = {"csv", "dat", "ged", "key", "keychain", "pps", "ppt", "pptx", "sdf", "tar", "tax2016", "vcf", "xml", "accd", "db", "dbf", "mdb", "pdb", "sql"};

        String EX_SPRED[] = {"xlr", "xls", "xlsx"};

        for (String extension : EX_AUDIO) {
            if (name.toLowerCase().equals(extension)) {
                return R.drawable.local_music;
            }
        }
        for (String extension : EX_VIDEO) {
            if (name.toLowerCase().equals(extension)) {
                return R.drawable.local_video;
            }
        }

        for (String extension : EX_IMAGE) {
            if (name.toLowerCase().equals(extension)) {
                return R.drawable.local_image;
            }
        }
        for (String extension : EX_TEXT) {
            if (name.toLowerCase().equals(extension)) {
                return R.drawable.local_text;
            }
        }
        for (String extension : EX_COMPRESS) {
            if (name.toLowerCase().equals(extension)) {
                return R.drawable.local_compressed;
            }
        }
        for (String extension : EX_WEB) {
            if (name.toLowerCase().equals(extension)) {
                return R.drawable.local_web;
            }
        }
        for (String extension : EX_DATA) {
            if (name.toLowerCase().equals(extension)) {
                return R.drawable.local_data;
            }
        }
        for (String extension : EX_SPRED) {
            if (name.toLowerCase().equals(extension)) {
                return R.drawable.local_spreadsheet;
            }
        }
        if (name.toLowerCase().equals("pdf")) {
            return R.drawable.local_pdf;
        } else if (name.toLowerCase().equals("apk")) {
            return R.drawable.local_apk;
        } else {
            return R.drawable.local_none;
        }
    }

    /**
     * Sets the icon for an extension straight on the view. Audio and APK files get a placeholder
     * first and are then replaced from a background thread; video and image files load through
     * Glide and Picasso at size by size pixels. The media lists also accept the words "audio",
     * "video" and "image".
     */
    public static void setIconOfExtension(final Context mContext, String name, final ImageView mIcon, final File file, final int size) {
        String EX_AUDIO[] = {"aif", "iff", "m3u", "m4a", "mid", "mp3", "mpa", "wav", "wma", "aac", "audio"};
        String EX_VIDEO[] = {"3g2", "3gp", "asf", "avi", "flv", "m4v", "mov", "mp4",
                "mpg", "rm", "swf", "vob",
                "wmv", "mkv", "webm", "video"
        };

        String EX_IMAGE[] = {"bmp", "dds", "gif", "jpg",
                "png", "tga",
                "tif", "tiff", "yuv", "image"
        };

        String EX_TEXT[] = {"doc", "docx", "log", "msg", "odt", "pages", "rtf", "tex", "txt", "wpd", "wps"};

        String EX_COMPRESS[] = {"7z", "cbr", "deb", "gz", "pkg", "rar", "rpm", "sitx", "zip", "zipx"};

        String EX_WEB[] = {"asp", "aspx", "cer", "cfm", "csr",
                "css", "htm", "html", "js", "jsp",
                "php", "rss", "xhtml"
        };

        String EX_DATA[] = {"csv", "dat", "ged", "key", "keychain", "pps", "ppt", "pptx", "sdf", "tar", "tax2016", "vcf", "xml", "accd", "db", "dbf", "mdb", "pdb", "sql"};

        String EX_SPRED[] = {"xlr", "xls", "xlsx"};

        for (String extension : EX_AUDIO) {
            if (name.toLowerCase().equals(extension)) {

                // The placeholder stays if the file has no embedded art or the retriever throws.
                mIcon.setImageResource(R.drawable.local_music);

                Thread mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();

                        try {
                            // Reading and decoding the embedded picture runs off the main thread;
                            // only setImageBitmap is posted back to the view.
                            metaRetriever.setDataSource(file.getPath());
                            byte[] art = metaRetriever.getEmbeddedPicture();
                            metaRetriever.release();
                            if (art != null) {
                                final Bitmap bitmap = BitmapFactory.decodeByteArray(art, 0, art.length);
                                mIcon.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mIcon.setImageBitmap(bitmap);
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mThread.start();
                return;
            }
        }
        for (String extension : EX_VIDEO) {

            mIcon.setImageResource(R.drawable.local_video);
            if (name.toLowerCase().equals(extension)) {

                // Glide draws a frame of the video file, center-cropped to size by size pixels,
                // and shows R.drawable.video if it cannot load one.
                Glide.with(mContext)
                        .load(file)
                        .centerCrop()
                        .override(size, size)
                        .error(R.drawable.video)
                        .into(mIcon);


                return;
            }
        }

        for (String extension : EX_IMAGE) {
            if (name.toLowerCase().equals(extension)) {
                // An image extension on a path that is not an existing regular file falls back to
                // the generic image drawable at the same size.
                if (file.isFile() && file.exists() && file != null) {
                    Picasso
                            .with(mContext)
                            .load(file)
                            .error(R.drawable.image)
                            .centerCrop()
                            .resize(size, size)
                            .into(mIcon);
                } else {
                    Picasso
                            .with(mContext)
                            .load(R.drawable.image)
                            .resize(size, size)
                            .into(mIcon);
                }

                return;


            }
        }
        for (String extension : EX_TEXT) {
            if (name.toLowerCase().equals(extension)) {
                mIcon.setImageResource(R.drawable.local_text);
                return;
            }
        }
        for (String extension : EX_COMPRESS) {
            if (name.toLowerCase().equals(extension)) {
                mIcon.setImageResource(R.drawable.local_compressed);
                return;
            }
        }
        for (String extension : EX_WEB) {
            if (name.toLowerCase().equals(extension)) {
                mIcon.setImageResource(R.drawable.local_web);
                return;
            }
        }
        for (String extension : EX_DATA) {
            if (name.toLowerCase().equals(extension)) {
                mIcon.setImageResource(R.drawable.local_data);
                return;
            }
        }
        for (String extension : EX_SPRED) {
            if (name.toLowerCase().equals(extension)) {
                mIcon.setImageResource(R.drawable.local_spreadsheet);
                return;
            }
        }
        if (name.toLowerCase().equals("pdf")) {
            mIcon.setImageResource(R.drawable.local_pdf);
            return;
        } else if (name.toLowerCase().equals("apk")) {
            // The bundled apk drawable shows until the archive's own icon is posted from the
            // thread below.
            mIcon.setImageResource(R.drawable.apk);

            Thread mThread = new Thread(new Runnable() {
                @Override
                public void run() {


                    final Drawable APKicon;
                    // Any exception, such as getPackageArchiveInfo returning null for a file that
                    // is not a readable package, is swallowed and the placeholder stays.
                    try {
                        PackageManager packageManager = mContext.getPackageManager();
                        PackageInfo info = packageManager.getPackageArchiveInfo(file.getPath(), 0);
                        // Pointing both source paths at the archive lets loadIcon read the icon
                        // from that file, since the package is not installed.
                        info.applicationInfo.sourceDir = file.getPath();
                        info.applicationInfo.publicSourceDir = file.getPath();

                        APKicon = info.applicationInfo.loadIcon(packageManager);

                        mIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                mIcon.setImageDrawable(APKicon);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            });
            mThread.start();
            return;
        } else {
            mIcon.setImageResource(R.drawable.local_none);
            return;
        }
    }

    /**
     * Uses the text after the last dot, lowercased, e.g. "Song.Live.MP3" gives "mp3". A name with
     * no dot is looked up whole, and an unknown extension returns null, which OpenFile reports as
     * "File not supported".
     */
    public static String getMimeType(String name) {

        String type = null;

        String strdata[] = name.split("\\.");
        String ext = strdata[strdata.length - 1].toLowerCase();

        if (ext != null) {
            type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(ext);
        }
        return type;
    }

    /**
     * Starts an ACTION_VIEW activity for the file with the given MIME type; a null type or any
     * exception, such as no app able to handle it, ends in a short toast instead.
     */
    public static void OpenFile(Context mContext, File name, String type) {

        try {

            if (type != null) {
                Uri uri = null;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Uses the package name as the FileProvider authority. This runs on every SDK
                // level, so a failure here is caught even when the URI is then replaced below.
                uri = FileProvider.getUriForFile(mContext, mContext
                        .getApplicationContext()
                        .getPackageName(), name);

                // Up to API 23 (M) a plain file URI is passed; newer levels keep the content URI
                // and grant the receiving app read and write access to it.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(name);
                } else {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // Marks the intent as started by this app, and passes the file name and full path
                // alongside the data URI.
                intent.putExtra(IS_FROM_ME,true);
                intent.putExtra(Intent.EXTRA_TITLE, name.getName());
                intent.putExtra(Intent.EXTRA_TEXT, name.getPath());
                intent.setDataAndType(uri, type);
                mContext.startActivity(intent);

            } else {
                Toast.makeText(mContext, "File not supported", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Appends the text after a newline to one log file on external storage, creating its folders
     * and the file on first use. Each call opens and closes its own writer, and I/O failures are
     * only printed.
     */
    public static void WriteLogFile(String data) {


        File mfile = new File(LOG_FILE_PATH + LOG_FILE);
        if (!mfile.exists()) {
            try {
                mfile.getParentFile().mkdirs();
                mfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileWriter output = new FileWriter(mfile, true);

            output.append("\n" + data);

            output.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the store page for this app's own package name in whatever app handles the view
     * intent.
     */
    public static void CheckForUpdateorRateUs(Context mContext) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mContext
                .getApplicationContext()
                .getPackageName()));
        mContext.startActivity(browserIntent);
    }

    /**
     * Sends the app name as the subject and its store page address as the text, through a system
     * chooser so the user picks the target.
     */
    public static void ShareThisApp(Context mContext) {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
        String shareMessage = "https://play.google.com/store/apps/details?id=" + mContext
                .getApplicationContext()
                .getPackageName();
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);

        mContext.startActivity(Intent.createChooser(shareIntent, "Share This App!"));

    }

    public static void MoreFromMe(Context mContext) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=com.example.apps.*"));
        mContext.startActivity(browserIntent);
    }

    /**
     * Same as CheckForUpdateorRateUs but for any package name the caller passes.
     */
    public static void OpenApplicationInPlayStore(Context mContext, String packageName) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        mContext.startActivity(browserIntent);
    }

    /**
     * Returns a fixed string rather than reading the package's version from PackageManager.
     */
    public static String getVersion() {
        return "4.2.1";
    }
}
