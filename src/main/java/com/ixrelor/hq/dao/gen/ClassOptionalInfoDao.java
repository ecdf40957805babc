/*
 * Maps ClassOptionalInfo objects to rows of the CLASS_OPTIONAL_INFO SQLite table for greenDAO's
 * AbstractDao, keyed by the long id stored in the _id column. Properties, the CREATE TABLE
 * statement, both bindValues methods and both readEntity methods list the same 22 columns in one
 * fixed order: a property's ordinal is its cursor column counted from offset, and that ordinal
 * plus one is its statement bind index. Writes go through bindValues and reads through readEntity,
 * and after an insert updateKeyAfterInsert copies the new row id back into the entity. Adding or
 * moving a field means changing every one of these lists together.
 */
package com.ixrelor.hq.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixrelor.hq.bean.ClassOptionalInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CLASS_OPTIONAL_INFO".
*/
public class ClassOptionalInfoDao extends AbstractDao<ClassOptionalInfo, Long> {

    /**
     * Table name used by greenDAO; createTable and dropTable spell the same name out literally, so
     * a rename must touch all three.
     */
    public static final String TABLENAME = "CLASS_OPTIONAL_INFO";

    /**
     * Properties of entity ClassOptionalInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged as the primary key and stored in column _id; because the Java field
         * is a primitive long it can never be null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property MemberId = new Property(1, int.class, "member_id", false, "MEMBER_ID");
        public final static Property OptionalGroupingId = new Property(2, int.class, "optional_grouping_id", false, "OPTIONAL_GROUPING_ID");
        public final static Property Symbol = new Property(3, String.class, "symbol", false, "SYMBOL");
        public final static Property SymbolType = new Property(4, String.class, "symbol_type", false, "SYMBOL_TYPE");
        public final static Property SymbolFutuType = new Property(5, String.class, "symbol_futu_type", false, "SYMBOL_FUTU_TYPE");
        public final static Property SymbolMain = new Property(6, String.class, "symbol_main", false, "SYMBOL_MAIN");
        public final static Property CountryType = new Property(7, int.class, "country_type", false, "COUNTRY_TYPE");
        public final static Property Sort = new Property(8, int.class, "sort", false, "SORT");
        public final static Property CreatedAt = new Property(9, String.class, "created_at", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(10, String.class, "updated_at", false, "UPDATED_AT");
        public final static Property SymbolCn = new Property(11, String.class, "symbol_cn", false, "SYMBOL_CN");
        public final static Property ShowSymbol = new Property(12, String.class, "show_symbol", false, "SHOW_SYMBOL");
        public final static Property Digits = new Property(13, int.class, "digits", false, "DIGITS");
        public final static Property ExchageType = new Property(14, String.class, "exchage_type", false, "EXCHAGE_TYPE");
        public final static Property PricePerPoint = new Property(15, String.class, "price_per_point", false, "PRICE_PER_POINT");
        /**
         * Tm, the two prices, both flags and priceStatus are plain public fields of the entity,
         * but they are persisted like the rest, at ordinals 16 to 21.
         */
        public final static Property Tm = new Property(16, long.class, "tm", false, "TM");
        public final static Property LastPrice = new Property(17, double.class, "lastPrice", false, "LAST_PRICE");
        public final static Property YestodayPrice = new Property(18, double.class, "yestodayPrice", false, "YESTODAY_PRICE");
        /**
         * Booleans have no SQLite type, so IsChecked and IsClose are written as 1 or 0 and read
         * back with any nonzero value meaning true.
         */
        public final static Property IsChecked = new Property(19, boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property IsClose = new Property(20, boolean.class, "isClose", false, "IS_CLOSE");
        public final static Property PriceStatus = new Property(21, int.class, "priceStatus", false, "PRICE_STATUS");
    }


    /**
     * Builds the DAO from its config alone, with no DaoSession attached.
     */
    public ClassOptionalInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO bound to the given DaoSession as well as to its config.
     */
    public ClassOptionalInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "CLASS_OPTIONAL_INFO" (...), so calling it when the table already exists does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields become NOT NULL columns (int, long and boolean as INTEGER, double as
        // REAL), while String fields become nullable TEXT; the trailing ordinal notes must stay in
        // step with Properties and the cursor offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_OPTIONAL_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 1: member_id
                "\"OPTIONAL_GROUPING_ID\" INTEGER NOT NULL ," + // 2: optional_grouping_id
                "\"SYMBOL\" TEXT," + // 3: symbol
                "\"SYMBOL_TYPE\" TEXT," + // 4: symbol_type
                "\"SYMBOL_FUTU_TYPE\" TEXT," + // 5: symbol_futu_type
                "\"SYMBOL_MAIN\" TEXT," + // 6: symbol_main
                "\"COUNTRY_TYPE\" INTEGER NOT NULL ," + // 7: country_type
                "\"SORT\" INTEGER NOT NULL ," + // 8: sort
                "\"CREATED_AT\" TEXT," + // 9: created_at
                "\"UPDATED_AT\" TEXT," + // 10: updated_at
                "\"SYMBOL_CN\" TEXT," + // 11: symbol_cn
                "\"SHOW_SYMBOL\" TEXT," + // 12: show_symbol
                "\"DIGITS\" INTEGER NOT NULL ," + // 13: digits
                "\"EXCHAGE_TYPE\" TEXT," + // 14: exchage_type
                "\"PRICE_PER_POINT\" TEXT," + // 15: price_per_point
                "\"TM\" INTEGER NOT NULL ," + // 16: tm
                "\"LAST_PRICE\" REAL NOT NULL ," + // 17: lastPrice
                "\"YESTODAY_PRICE\" REAL NOT NULL ," + // 18: yestodayPrice
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 19: isChecked
                "\"IS_CLOSE\" INTEGER NOT NULL ," + // 20: isClose
                "\"PRICE_STATUS\" INTEGER NOT NULL );"); // 21: priceStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "CLASS_OPTIONAL_INFO", which does
        // nothing when the table is missing; with false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_OPTIONAL_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassOptionalInfo entity) {
        // The statement can be reused across entities, and null strings below are skipped rather
        // than bound, so clearing first is what turns a skipped parameter into SQL NULL instead of
        // the previous entity's value.
        stmt.clearBindings();
        // Bind indexes are 1-based and one above each property's ordinal: id at ordinal 0 goes to
        // parameter 1, and price_per_point at ordinal 15 goes to parameter 16.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMember_id());
        stmt.bindLong(3, entity.getOptional_grouping_id());
 
        String symbol = entity.getSymbol();
        // A null symbol leaves parameter 4 unbound, so the column is stored as NULL; the same
        // pattern covers every String column.
        if (symbol != null) {
            stmt.bindString(4, symbol);
        }
 
        String symbol_type = entity.getSymbol_type();
        if (symbol_type != null) {
            stmt.bindString(5, symbol_type);
        }
 
        String symbol_futu_type = entity.getSymbol_futu_type();
        if (symbol_futu_type != null) {
            stmt.bindString(6, symbol_futu_type);
        }
 
        String symbol_main = entity.getSymbol_main();
        if (symbol_main != null) {
            stmt.bindString(7, symbol_main);
        }
        // Numeric fields are always bound because primitives cannot be null, which matches their
        // NOT NULL columns.
        stmt.bindLong(8, entity.getCountry_type());
        stmt.bindLong(9, entity.getSort());
 
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(10, created_at);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(11, updated_at);
        }
 
        String symbol_cn = entity.getSymbol_cn();
        if (symbol_cn != null) {
            stmt.bindString(12, symbol_cn);
        }
 
        String show_symbol = entity.getShow_symbol();
        if (show_symbol != null) {
            stmt.bindString(13, show_symbol);
        }
        stmt.bindLong(14, entity.getDigits());
 
        String exchage_type = entity.getExchage_type();
        if (exchage_type != null) {
            stmt.bindString(15, exchage_type);
        }
 
        String price_per_point = entity.getPrice_per_point();
        if (price_per_point != null) {
            stmt.bindString(16, price_per_point);
        }
        stmt.bindLong(17, entity.getTm());
        stmt.bindDouble(18, entity.getLastPrice());
        stmt.bindDouble(19, entity.getYestodayPrice());
        // Booleans go in as 1L or 0L; for example, isChecked true binds 1 to parameter 20.
        stmt.bindLong(20, entity.getIsChecked() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsClose() ? 1L: 0L);
        stmt.bindLong(22, entity.getPriceStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassOptionalInfo entity) {
        // Performs the same binding as the DatabaseStatement overload above, but for a raw Android
        // SQLiteStatement; the two must be changed together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMember_id());
        stmt.bindLong(3, entity.getOptional_grouping_id());
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(4, symbol);
        }
 
        String symbol_type = entity.getSymbol_type();
        if (symbol_type != null) {
            stmt.bindString(5, symbol_type);
        }
 
        String symbol_futu_type = entity.getSymbol_futu_type();
        if (symbol_futu_type != null) {
            stmt.bindString(6, symbol_futu_type);
        }
 
        String symbol_main = entity.getSymbol_main();
        if (symbol_main != null) {
            stmt.bindString(7, symbol_main);
        }
        stmt.bindLong(8, entity.getCountry_type());
        stmt.bindLong(9, entity.getSort());
 
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(10, created_at);
        }
 
        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(11, updated_at);
        }
 
        String symbol_cn = entity.getSymbol_cn();
        if (symbol_cn != null) {
            stmt.bindString(12, symbol_cn);
        }
 
        String show_symbol = entity.getShow_symbol();
        if (show_symbol != null) {
            stmt.bindString(13, show_symbol);
        }
        stmt.bindLong(14, entity.getDigits());
 
        String exchage_type = entity.getExchage_type();
        if (exchage_type != null) {
            stmt.bindString(15, exchage_type);
        }
 
        String price_per_point = entity.getPrice_per_point();
        if (price_per_point != null) {
            stmt.bindString(16, price_per_point);
        }
        stmt.bindLong(17, entity.getTm());
        stmt.bindDouble(18, entity.getLastPrice());
        stmt.bindDouble(19, entity.getYestodayPrice());
        stmt.bindLong(20, entity.getIsChecked() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsClose() ? 1L: 0L);
        stmt.bindLong(22, entity.getPriceStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, read as a long; offset is where that
        // block starts in the cursor row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ClassOptionalInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the 22-argument constructor, so the argument order must
        // match both that constructor and the column order; with offset 0, symbol comes from
        // column 3, and with offset 10, from column 13. NOT NULL numeric columns are read
        // directly, String columns are checked with isNull so that a NULL becomes a Java null, and
        // the two booleans come back through getShort with a nonzero test.
        ClassOptionalInfo entity = new ClassOptionalInfo( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // member_id
            cursor.getInt(offset + 2), // optional_grouping_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // symbol
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // symbol_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // symbol_futu_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // symbol_main
            cursor.getInt(offset + 7), // country_type
            cursor.getInt(offset + 8), // sort
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // created_at
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // updated_at
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // symbol_cn
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // show_symbol
            cursor.getInt(offset + 13), // digits
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // exchage_type
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // price_per_point
            cursor.getLong(offset + 16), // tm
            cursor.getDouble(offset + 17), // lastPrice
            cursor.getDouble(offset + 18), // yestodayPrice
            cursor.getShort(offset + 19) != 0, // isChecked
            cursor.getShort(offset + 20) != 0, // isClose
            cursor.getInt(offset + 21) // priceStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassOptionalInfo entity, int offset) {
        // Overwrites every field of an existing entity in place, including id and the price and
        // flag fields, using the same offsets as the constructor-based readEntity above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setMember_id(cursor.getInt(offset + 1));
        entity.setOptional_grouping_id(cursor.getInt(offset + 2));
        entity.setSymbol(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSymbol_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSymbol_futu_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSymbol_main(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountry_type(cursor.getInt(offset + 7));
        entity.setSort(cursor.getInt(offset + 8));
        entity.setCreated_at(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdated_at(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSymbol_cn(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShow_symbol(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDigits(cursor.getInt(offset + 13));
        entity.setExchage_type(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPrice_per_point(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTm(cursor.getLong(offset + 16));
        entity.setLastPrice(cursor.getDouble(offset + 17));
        entity.setYestodayPrice(cursor.getDouble(offset + 18));
        // Uses the same nonzero test as above: a stored 1 sets isChecked true, and 0 sets it
        // false.
        entity.setIsChecked(cursor.getShort(offset + 19) != 0);
        entity.setIsClose(cursor.getShort(offset + 20) != 0);
        entity.setPriceStatus(cursor.getInt(offset + 21));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClassOptionalInfo entity, long rowId) {
        // When a table's key is an INTEGER PRIMARY KEY, SQLite's row id is that key, so the id
        // assigned on insert is copied into the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassOptionalInfo entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed, so an entity whose
        // id was never set reports 0 rather than null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassOptionalInfo entity) {
        // Always throws, so any caller that asks whether an entity has a key gets an
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated.
        return true;
    }
    
}
