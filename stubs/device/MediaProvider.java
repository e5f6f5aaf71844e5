/*
 * STAND-IN, not part of the app: the device's media provider (authority "media") and its media
 * scanner, which Robolectric lacks. Compiled for the tests and the start only. install() scans the
 * emulated external storage into SQLite, registers this provider and announces each audio file to
 * Robolectric's MediaPlayer with its duration. Every row is computed from a file: audio tags and
 * durations by jaudiotagger, video durations and sizes by metadata-extractor, image sizes by ImageIO.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.mp4.Mp4Directory;
import com.drew.metadata.mp4.media.Mp4VideoDirectory;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class MediaProvider extends ContentProvider {
    private static final int NONE = 0, IMAGE = 1, AUDIO = 2, VIDEO = 3;
    // Held here, as the logging system keeps only weak references to its loggers.
    private static final Logger TAGS_LOG = Logger.getLogger("org.jaudiotagger");
    private SQLiteDatabase db;
    private long nextId = 1;
    // Albums, artists and genres get their ids from the same counter as the files.
    private final Map<String, Long> groupIds = new HashMap<>();

    /** Scans the external storage, registers the provider and announces the audio files. */
    public static MediaProvider install() {
        MediaProvider provider = Robolectric.setupContentProvider(MediaProvider.class, "media");
        provider.scan(Environment.getExternalStorageDirectory());
        return provider;
    }

    static {
        TAGS_LOG.setLevel(Level.OFF);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " _size INTEGER, mime_type TEXT, media_type INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " datetaken INTEGER, width INTEGER, height INTEGER, orientation INTEGER, duration INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT, artist TEXT, artist_id INTEGER, album TEXT,"
                + " album_id INTEGER, year INTEGER, genre TEXT, genre_id INTEGER)");
        db.execSQL("CREATE VIEW images AS SELECT * FROM files WHERE media_type = " + IMAGE);
        db.execSQL("CREATE VIEW audio AS SELECT * FROM files WHERE media_type = " + AUDIO);
        db.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type = " + VIDEO);
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, album AS album_key, MIN(year) AS minyear,"
                + " MAX(year) AS maxyear, NULL AS album_art, COUNT(*) AS numsongs FROM audio GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist AS artist_key,"
                + " COUNT(*) AS number_of_tracks, COUNT(DISTINCT album_id) AS number_of_albums"
                + " FROM audio GROUP BY artist_id");
        db.execSQL("CREATE VIEW genres AS SELECT genre_id AS _id, genre AS name FROM audio"
                + " WHERE genre_id IS NOT NULL GROUP BY genre_id");
        return true;
    }

    public void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file);
            } else {
                db.insert("files", null, read(file));
            }
        }
    }

    private ContentValues read(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        int type = mime == null ? NONE : mime.startsWith("image/") ? IMAGE
                : mime.startsWith("audio/") ? AUDIO : mime.startsWith("video/") ? VIDEO : NONE;
        ContentValues values = new ContentValues();
        values.put("_id", nextId++);
        values.put("_data", file.getPath());
        values.put("_display_name", name);
        values.put("title", dot < 0 ? name : name.substring(0, dot));
        values.put("_size", file.length());
        values.put("mime_type", mime);
        values.put("media_type", type);
        values.put("date_added", System.currentTimeMillis() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("datetaken", file.lastModified());
        values.put("bucket_id", file.getParent().toLowerCase(Locale.ROOT).hashCode());
        values.put("bucket_display_name", file.getParentFile().getName());
        try {
            if (type == AUDIO) {
                readAudio(file, values);
            } else if (type == VIDEO) {
                Metadata metadata = ImageMetadataReader.readMetadata(file);
                Mp4Directory movie = metadata.getFirstDirectoryOfType(Mp4Directory.class);
                Mp4VideoDirectory track = metadata.getFirstDirectoryOfType(Mp4VideoDirectory.class);
                values.put("duration", movie.getLong(Mp4Directory.TAG_DURATION) * 1000
                        / movie.getLong(Mp4Directory.TAG_TIME_SCALE));
                values.put("width", track.getInt(Mp4VideoDirectory.TAG_WIDTH));
                values.put("height", track.getInt(Mp4VideoDirectory.TAG_HEIGHT));
            } else if (type == IMAGE) {
                try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
                    Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                    if (readers.hasNext()) {
                        ImageReader reader = readers.next();
                        reader.setInput(in);
                        values.put("width", reader.getWidth(0));
                        values.put("height", reader.getHeight(0));
                    }
                }
            }
        } catch (Exception e) {
            // An unreadable header leaves the media columns empty, as a device's scanner does.
        }
        return values;
    }

    private void readAudio(File file, ContentValues values) throws Exception {
        AudioFile audio = AudioFileIO.read(file);
        long duration = Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000);
        values.put("duration", duration);
        Tag tag = audio.getTag();
        String title = tag == null ? "" : tag.getFirst(FieldKey.TITLE);
        String artist = tag == null ? "" : tag.getFirst(FieldKey.ARTIST);
        String album = tag == null ? "" : tag.getFirst(FieldKey.ALBUM);
        String genre = tag == null ? "" : tag.getFirst(FieldKey.GENRE);
        String year = tag == null ? "" : tag.getFirst(FieldKey.YEAR);
        if (!title.isEmpty()) {
            values.put("title", title);
        }
        artist = artist.isEmpty() ? "<unknown>" : artist;
        album = album.isEmpty() ? file.getParentFile().getName() : album;
        values.put("artist", artist);
        values.put("artist_id", groupId("artist:" + artist));
        values.put("album", album);
        values.put("album_id", groupId("album:" + album));
        if (!genre.isEmpty()) {
            values.put("genre", genre);
            values.put("genre_id", groupId("genre:" + genre));
        }
        if (year.matches("\\d{4}.*")) {
            values.put("year", Integer.parseInt(year.substring(0, 4)));
        }
        // The song's path, its file Uri and its content Uri, as another app sends it.
        for (String source : new String[]{file.getPath(), Uri.fromFile(file).toString(),
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values.getAsLong("_id")).toString()}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo((int) duration, 0));
        }
    }

    private long groupId(String key) {
        Long id = groupIds.get(key);
        if (id == null) {
            id = nextId++;
            groupIds.put(key, id);
        }
        return id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String id = id(uri);
        if (id != null) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{id});
        }
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Ignores the selection and deletes only when the Uri ends in a row id, removing just that
     * database row; the device's provider also applies a selection to a whole table.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String id = id(uri);
        return id == null ? 0 : db.delete("files", "_id = ?", new String[]{id});
    }

    /** external/file, external/{images,video,audio}/media, external/audio/{albums,artists,genres}, .../genres/N/members */
    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        switch (path.get(1)) {
            case "file":
                return "files";
            case "images":
            case "video":
                return path.get(1);
            default:
                return path.get(2).equals("media") || path.size() > 4 ? "audio" : path.get(2);
        }
    }

    /** The row id that ends the URI, or null for a whole table. */
    private static String id(Uri uri) {
        List<String> path = uri.getPathSegments();
        int tableLength = path.get(1).equals("file") ? 2 : 3;
        return path.size() == tableLength + 1 ? path.get(tableLength) : null;
    }

    /**
     * Gives null for every Uri in this stub, where the device's media provider answers with the
     * MIME type of the table or row.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Adds nothing and gives null in this stub; the device's provider inserts the row and returns
     * its Uri.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Changes nothing and reports 0 rows in this stub, unlike the device's provider, which updates
     * the matching rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
