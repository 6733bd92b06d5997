/*
 * Stores chosen goods and their quantities in a local SQLite table keyed by goods id. PriceHelper
 * creates the table on first open and drops and recreates it on upgrade. Each method opens the
 * database through the helper, and read maps each row to a PriceSQ. insert replaces any row with
 * the same id, so the table holds at most one row per goods. close empties the table before
 * closing the helper, so the saved selection lasts only until close is called.
 */
package com.belvador.weixiu.database.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvador.weixiu.database.bean.PriceSQ;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 价格表操作, 保存已选商品及数量 (每个商品 id 一行)
 */
public class PriceOperation {

    private static final String DB_NAME = "price.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "price";

    private PriceHelper helper;

    public PriceOperation(Context context) {
        // The application context keeps the helper from holding on to an Activity.
        helper = new PriceHelper(context.getApplicationContext());
    }

    /**
     * 按商品 id 查询, 没有则返回 null
     */
    public PriceSQ selectById(String id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The id is passed as a bound argument instead of being joined into the SQL text.
        Cursor cursor = db.query(TABLE, null, "id = ?", new String[]{id}, null, null, null);
        PriceSQ priceSQ = null;
        // id is the primary key, so at most one row can match.
        if (cursor.moveToFirst()) {
            priceSQ = read(cursor);
        }
        cursor.close();
        return priceSQ;
    }

    /**
     * 保存商品, 同一 id 只保留一行, 数量为最新的数量
     */
    public void insert(PriceSQ priceSQ) {
        ContentValues values = new ContentValues();
        values.put("id", priceSQ.getId());
        values.put("icon_url", priceSQ.getIconUrl());
        values.put("name", priceSQ.getName());
        values.put("price", priceSQ.getPrice());
        values.put("number", priceSQ.getNumber());
        // CONFLICT_REPLACE removes the existing row with the same id and inserts this one. For
        // example, saving id A with number 2 and then with 5 leaves a single row with number 5.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 所有已保存的商品
     */
    public List<PriceSQ> getPrices() {
        List<PriceSQ> list = new ArrayList<>();
        // There is no selection and no ordering, so rows come back in whatever order SQLite
        // returns them.
        Cursor cursor = helper.getWritableDatabase().query(TABLE, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(read(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * 清空价格表并关闭数据库
     */
    public void close() {
        helper.getWritableDatabase().delete(TABLE, null, null);
        helper.close();
    }

    private PriceSQ read(Cursor cursor) {
        // Columns are looked up by name, so their order in the CREATE TABLE statement does not
        // matter.
        return new PriceSQ(cursor.getString(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("icon_url")),
                cursor.getString(cursor.getColumnIndex("name")),
                cursor.getDouble(cursor.getColumnIndex("price")),
                cursor.getInt(cursor.getColumnIndex("number")));
    }

    private static class PriceHelper extends SQLiteOpenHelper {

        PriceHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, icon_url TEXT, name TEXT, price REAL, number INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade discards all saved rows instead of migrating them.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
