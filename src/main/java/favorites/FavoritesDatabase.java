package favorites;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.constraintlayout.helper.widget.PostedTaskRunnable;

import app.support.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/** Recent and favourite apps, kept in the SQLite table "favorite" and mirrored in items. */
public class FavoritesDatabase {
    public final SQLiteOpenHelper dbHelper;
    /**
     * Starts empty and is filled by reload, not by the constructor itself.
     */
    public final List<FavoriteItem> items = new ArrayList<>();
    public final List<AppChangeListener> listeners = new ArrayList<>();

    public FavoritesDatabase(Context context) {
        // Version 1 with an empty onUpgrade: raising the version leaves the old table as it is.
        dbHelper = new SQLiteOpenHelper(context, "favorites.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE favorite (_id INTEGER PRIMARY KEY, componentname TEXT, package TEXT,"
                        + " installed INTEGER, count INTEGER, lastAccess INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        reload();
    }

    /** Re-reads the table on a worker and tells the listeners; run after opening and after an app change. */
    public void reload() {
        // Runs through TaskExecutor, so the constructor returns before the table is read.
        TaskExecutor.execute(new PostedTaskRunnable(this, 18));
    }
}
