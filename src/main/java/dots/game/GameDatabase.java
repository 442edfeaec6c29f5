/*
 * Keeps integer rows in SQLite: a ten-column group table and a 36-column array table, each keyed
 * by the qn primary key. The constructor builds the CREATE and INSERT OR REPLACE statements from
 * the column name arrays, opens a writable database and creates both tables. It must run before
 * any save or load, since those use the static database it sets. A save writes its id into both
 * _id and qn, so saving the same id again replaces that row. A load copies the row into the
 * caller's array, or leaves -1 in the first element when no row exists.
 */
package dots.game;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import game.AppContext;

public class GameDatabase {
	public static GameDatabase instance;
	public static SQLiteDatabase database;
	/**
	 * Sizes 10 and 36 match the counts of groupColumns and arrayColumns.
	 */
	public static int[] groupValues=new int[10], arrayValues=new int[36];
	/**
	 * onCreate and onUpgrade do nothing; the constructor creates the tables with "if not exists",
	 * so reopening keeps stored rows.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(AppContext context){
			super(context, "qn_db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase database) {}

		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}
	}

	public String createGroupTableSql=null, createArrayTableSql=null;
	public String[] groupColumns={"int0", "int1", "int2", "int3", "int4", "int5", "int6", "int7", "int8", "int9"};
	public String insertGroupSql=null;
	public String[] arrayColumns={"int0", "int1", "int2", "int3", "int4", "int5", "int6", "int7", "int8", "int9",
			"int10", "int11", "int12", "int13", "int14", "int15", "int16", "int17", "int18", "int19",
			"int20", "int21", "int22", "int23", "int24", "int25", "int26", "int27", "int28", "int29",
			"int30", "int31", "int32", "int33", "int34", "int35"};
	public String insertArraySql=null;
	
	public GameDatabase() {
		// Ends as "... int8 integer, int9 integer)".
		createGroupTableSql="create table if not exists group_table (_id integer, qn integer primary key, ";
		for(int i=0; i<groupColumns.length; i++) {
			createGroupTableSql+=groupColumns[i]+" integer";
            if(i!=groupColumns.length-1)
                createGroupTableSql+=", ";
            else
                createGroupTableSql+=")";
        }
		if(createArrayTableSql==null) {
			createArrayTableSql="create table if not exists array_table (_id integer, qn integer primary key, ";
			for(int i=0; i<arrayColumns.length; i++) {
				createArrayTableSql+=arrayColumns[i]+" integer";
				if(i!=arrayColumns.length-1)
					createArrayTableSql+=", ";
				else
					createArrayTableSql+=")";
			}
		}
		if(insertGroupSql==null) {
			// The statement is left open at "VALUES (", and the save methods append the values and
			// the closing parenthesis.
			insertGroupSql="INSERT OR REPLACE INTO group_table(_id, qn, ";
			for(int i=0; i<groupColumns.length; i++) {
				insertGroupSql+=groupColumns[i];
                if(i!=groupColumns.length-1)
                    insertGroupSql+=", ";
                else
                    insertGroupSql+=") VALUES (";
            }
        }
        if(insertArraySql==null) {
            insertArraySql="INSERT OR REPLACE INTO array_table(_id, qn, ";
            for(int i=0; i<arrayColumns.length; i++) {
                insertArraySql+=arrayColumns[i];
                if(i!=arrayColumns.length-1)
                    insertArraySql+=", ";
                else
                    insertArraySql+=") VALUES (";
            }
        }
        // Needs AppContext.instance to be set before construction.
        GameDatabase.database=(new DatabaseHelper(AppContext.instance)).getWritableDatabase();
        GameDatabase.database.execSQL(createGroupTableSql);
        GameDatabase.database.execSQL(createArrayTableSql);
    }

    /**
     * data needs at least 36 entries; saveArray(5, d) runs "... VALUES (5, 5, d[0], ..., d[35])".
     */
    public void saveArray(int playId, int[] data) {
        String insertSql=insertArraySql;
        insertSql+=playId+", "+playId;
        for(int i=0; i<arrayColumns.length; i++)
            insertSql+=", "+data[i];
        insertSql+=")";
        GameDatabase.database.execSQL(insertSql);
    }

	/**
	 * Same pattern as saveArray, with ten values, so groups needs at least ten entries.
	 */
	public final void saveGroup(int groupId, int[] groups) {
		String insertSql = insertGroupSql;

		insertSql+=groupId + ", " + groupId;
		for(int i=0; i<groupColumns.length; i++)
			insertSql+=", " + groups[i];
 		insertSql+=")";


		GameDatabase.database.execSQL(insertSql);

    }

	/**
	 * data[0] is set to -1 first and stays -1 only when no row matches, since a found row
	 * overwrites it with int0. Cursor columns follow arrayColumns, so index i maps to data[i].
	 */
	public void loadArray(int playId, int[] data) {
        String queryLimit=null;
        Cursor cursor=GameDatabase.database.query(true, "array_table", arrayColumns, "qn = "+playId, null, null, null, null, queryLimit);
        data[0]=-1;
        if(cursor!=null) {
            if(cursor.getCount()!=0) {
                cursor.moveToFirst();
                for(int i=0; i<arrayColumns.length; i++) {
                    data[i]=cursor.getInt(i);
                }
            }
            cursor.close();
        }
    }

	/**
	 * Same as loadArray over the ten group columns; a -1 in groups[0] means no row was found.
	 */
	public final void loadGroup(int playId, int[] groups) {
		String queryLimit=null;
		Cursor cursor=GameDatabase.database.query(true, "group_table", groupColumns, "qn = "+playId, null, null, null, null, queryLimit);
		groups[0]=-1;
		if(cursor!=null) {
			if(cursor.getCount()!=0) {
				cursor.moveToFirst();
				for(int i=0; i<groupColumns.length; i++) {
					groups[i]=cursor.getInt(i);
				}
			}
			cursor.close();
		}
	}
}
