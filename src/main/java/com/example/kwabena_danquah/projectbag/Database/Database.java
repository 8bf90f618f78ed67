/*
 * Stores favorite ideas in a SQLite file named MyFav.db, opened through SQLiteAssetHelper, which
 * provides the database from the app's packaged assets. getFavorite reads every row of FavTable
 * into Favorite objects, addToFav inserts one row, and clearFav deletes them all. FavoriteFragment
 * removes a single entry by clearing the table and then reinserting the entries it keeps.
 */
package com.example.kwabena_danquah.projectbag.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public  class Database extends SQLiteAssetHelper{

    private static final String DB_NAME = "MyFav.db";
    private  static final  int DB_VER = 1;

    public Database(Context context){
        super(context,DB_NAME,null,DB_VER);
    }

    public List<Favorite> getFavorite(){
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"Fav_title","Fav_level","Fav_description"};
        String sqlTable = "FavTable";

        qb.setTables(sqlTable);
        // No selection, grouping or ordering is given, so every row comes back in whatever order
        // SQLite returns it.
        Cursor c = qb.query(db,sqlSelect,null,null,null,null,null);

        final List<Favorite> result = new ArrayList<>();
        // moveToFirst returns false on an empty table, so the method then returns an empty list,
        // never null.
        if (c.moveToFirst()){
            do {
                // The Favorite constructor takes title, level and description in that order, which
                // matches the column order read here.
                result.add(new Favorite(c.getString(c.getColumnIndex("Fav_title")),
                        c.getString(c.getColumnIndex("Fav_level")),
                        c.getString(c.getColumnIndex("Fav_description")))
                );
            }
            while (c.moveToNext());
        }
        // The cursor is closed before returning; the Favorite objects already hold their strings,
        // so the list stays usable afterwards.
        c.close();
        return result;
    }

    public void addToFav(Favorite favorite){
        SQLiteDatabase db = getReadableDatabase();
        // The three ? placeholders are bound by execSQL from the array, so quotes inside a title
        // or description do not end the statement.
        String query = "INSERT INTO FavTable(Fav_title,Fav_level,Fav_description) VALUES (?,?,?);";
        db.execSQL(query, new Object[]{
                favorite.getFav_Title(),
                favorite.getFav_Level(),
                favorite.getFav_Description()});
    }

    /**
     * Removes every row. deleteFav depends on this before it reinserts the rows it keeps.
     */
    public void clearFav(){
        SQLiteDatabase db = getReadableDatabase();
        String query = String.format("DELETE FROM FavTable");
        db.execSQL(query);
    }
}
