package net.ralrivel.project.megrez.database.base;

import android.content.Context;

/**
 * The DAO base under its second import path; see db.base.BaseDao.
 */
public class BaseDao extends net.ralrivel.project.megrez.db.base.BaseDao {
    public BaseDao(Context context) {
        super(context);
    }
}
