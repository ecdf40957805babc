/*
 * Maps GroupBean objects to and from rows of the GROUP_BEAN SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues writes an entity's seven
 * fields into statement parameters 1 to 7, and readEntity reads them back from cursor columns
 * offset+0 to offset+6, so both must follow the column order fixed by the Properties ordinals. The
 * table has no primary key: the key type is Void, readKey and getKey return null and hasKey
 * returns false, so rows cannot be looked up by key. The boolean field is stored as an INTEGER 0
 * or 1.
 */
package com.ixrelor.hq.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixrelor.hq.bean.GroupBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GroupBeanDao extends AbstractDao<GroupBean, Void> {

    public static final String TABLENAME = "GROUP_BEAN";

    /**
     * Properties of entity GroupBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 match the column order in createTable and the cursor offsets in
         * readEntity; the false argument marks that no column is the primary key.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property MemberId = new Property(1, int.class, "member_id", false, "MEMBER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
        public final static Property CreatedAt = new Property(4, String.class, "created_at", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(5, String.class, "updated_at", false, "UPDATED_AT");
        public final static Property IsChecked = new Property(6, boolean.class, "isChecked", false, "IS_CHECKED");
    }


    public GroupBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GroupBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "GROUP_BEAN" (...),
        // so running it against an existing table leaves that table untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only NAME, CREATED_AT and UPDATED_AT may hold NULL; the int and boolean columns are NOT
        // NULL because their Java fields are primitives and always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_BEAN\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 1: member_id
                "\"NAME\" TEXT," + // 2: name
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"CREATED_AT\" TEXT," + // 4: created_at
                "\"UPDATED_AT\" TEXT," + // 5: updated_at
                "\"IS_CHECKED\" INTEGER NOT NULL );"); // 6: isChecked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupBean entity) {
        // Clearing first means a string parameter skipped below for a null value is bound as SQL
        // NULL rather than keeping a value left from an earlier bind.
        stmt.clearBindings();

        // Statement parameter indexes are 1-based, one above the matching Properties ordinal: id
        // is ordinal 0 and parameter 1.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMember_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSort());
 
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(5, created_at);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(6, updated_at);
        }
        // true is written as 1 and false as 0; readEntity treats any nonzero value as true.
        stmt.bindLong(7, entity.getIsChecked() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupBean entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMember_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSort());
 
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(5, created_at);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(6, updated_at);
        }
        stmt.bindLong(7, entity.getIsChecked() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Void getKey(GroupBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public GroupBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, which lets a query put
        // them after other columns; with offset 3, NAME is read from column 5. Nullable text
        // columns are checked with isNull so a SQL NULL becomes a Java null.
        GroupBean bean = new GroupBean( //
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // member_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // created_at
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updated_at
            cursor.getShort(offset + 6) != 0 // isChecked
        );
        return bean;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupBean bean, int offset) {
        // Refills an existing bean in place, using the same offsets as the constructing overload
        // above.
        bean.setId(cursor.getInt(offset + 0));
        bean.setMember_id(cursor.getInt(offset + 1));
        bean.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        bean.setSort(cursor.getInt(offset + 3));
        bean.setCreated_at(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        bean.setUpdated_at(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads back as true.
        bean.setIsChecked(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(GroupBean bean, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(GroupBean entity) {
        // With no key column, every entity is reported as having no key.
        return false;
    }
    
}
