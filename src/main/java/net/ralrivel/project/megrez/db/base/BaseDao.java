package net.ralrivel.project.megrez.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import net.ralrivel.project.megrez.db.DatabaseHelper;

/**
 * Base of the DAOs: gives each the app's database helper.
 */
public class BaseDao {
    protected SQLiteOpenHelper dbHelper;

    public BaseDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }
}
