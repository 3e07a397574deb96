package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

// قاعدة بيانات المفضلة
public class FavoriteDbHelper extends SQLiteOpenHelper{ //هذا الكلاس لإنشاء قاعدة البيانات

    public String createSql;
    public Context context;

    public FavoriteDbHelper(Context context){
        super(context, "mDatabase.sqlite", null, 1);
        this.context = context;
    }

    /**
     * Stores one favorite with all_item set to name, path and position joined with no separator.
     * Always returns true, and the insert result is not checked.
     */
    public boolean addFavorite(String name, String path, int position) {
        SQLiteDatabase sql = this.getWritableDatabase();
        ContentValues clincontent = new ContentValues();
        clincontent.put("name", name);
        clincontent.put("path", path);
        clincontent.put("position", position);
        // For example, "A", "b/c", 3 gives "Ab/c3". Different triples can join to the same key.
        clincontent.put("all_item", name + path + position);
        sql.insert("motya", null, clincontent);
        sql.close();
        return true;
    }

    /**
     * Deletes every row with this name, path and position and returns the count, so duplicate
     * favorites all go at once.
     */
    public Integer deleteFavorite(String name, String path, int position) {
        SQLiteDatabase sql = this.getWritableDatabase();
        return sql.delete("motya", "name = ? AND path = ? AND position = ?", new String[] { name, path, String.valueOf(position) });
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // position is stored as TEXT, so getFavorites reads it back as a String.
        createSql = "CREATE TABLE motya(name TEXT,position TEXT,path TEXT,all_item TEXT)";
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS motya");
        onCreate(db);
    }

    /**
     * Returns every stored favorite in query order, or an empty list when the table has no rows.
     * It never returns null.
     */
    public ArrayList<FavoriteItem> getFavorites(){
        ArrayList<FavoriteItem> array_list = new ArrayList<>();
        ArrayList<FavoriteItem> array_list2 = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT  * FROM motya", null);
        Boolean odd = true;
        if (res.moveToFirst()) {
            do {
                FavoriteItem favItem = new FavoriteItem(res.getString(res.getColumnIndex("name")),res.getString(res.getColumnIndex("path")),res.getString(res.getColumnIndex("position")));
                array_list.add(favItem);
                odd = false;
            } while (res.moveToNext());
        }
        res.close();
        if (odd) {
            array_list2.clear();
        } else {
            array_list2 = array_list;
        }
        return array_list2;
    }

}
