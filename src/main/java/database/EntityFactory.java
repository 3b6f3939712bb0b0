/*
 * Open-helper factory that hands each configuration to a new FrameworkSQLiteOpenHelperFactory, so
 * the helpers it returns are the stock framework ones.
 */
package database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public final class EntityFactory implements SupportSQLiteOpenHelper.Factory {
        @Override
        public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration data) {
            return new FrameworkSQLiteOpenHelperFactory().create(data);
        }
}
