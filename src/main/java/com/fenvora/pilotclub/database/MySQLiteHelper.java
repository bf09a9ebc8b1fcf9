/*
 * Opens the local SQLite file and, on first open, creates every table from the SQL strings in
 * EPCDataBaseConstants. onConfigure turns on write-ahead logging before any creation or upgrade.
 * An upgrade keeps no data: it drops every table named in TABLES and rebuilds the schema through
 * onCreate.
 */
package com.fenvora.pilotclub.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "pilotclub.db";
	/**
	 * Raising this runs onUpgrade on the next open, which wipes every cached table, member details
	 * included.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * A table created in onCreate needs its name here, or an upgrade leaves it and its old rows in
	 * place.
	 */
	private static final String[] TABLES = { EPCDataBaseConstants.TABLE_DEALS_AREA_INDEALS,
			EPCDataBaseConstants.TABLE_DEALS_HERE_INCLUBS, EPCDataBaseConstants.TABLE_DEALS_DETAILS_SUB_CAT,
			EPCDataBaseConstants.TABLE_EMIRATES, EPCDataBaseConstants.TABLE_DTYPES,
			EPCDataBaseConstants.TABLE_CTYPES, EPCDataBaseConstants.TABLE_OUT_STATION_DEST,
			EPCDataBaseConstants.TABLE_DEAL_DETAILS, EPCDataBaseConstants.TABLE_CLUB_DETAILS,
			EPCDataBaseConstants.TABLE_AREA, EPCDataBaseConstants.TABLE_MEMBER_DETAILS,
			EPCDataBaseConstants.TABLE_NEWS_DETAILS, EPCDataBaseConstants.TABLE_EPC_COUNTRIES,
			EPCDataBaseConstants.TABLE_EMIRATES_AREAS };

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onConfigure(SQLiteDatabase db) {
		// Write-ahead logging lets readers go on while a write is in progress.
		db.enableWriteAheadLogging();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs this only when the database file does not exist yet; later opens
		// skip it.
		db.execSQL(EPCDataBaseConstants.CREATE_TABLE_DTYPES);
		db.execSQL(EPCDataBaseConstants.CREATE_TABLE_CTYPES);
		db.execSQL(EPCDataBaseConstants.CREATE_TABLE_EPC_COUNTRIES);
		db.execSQL(EPCDataBaseConstants.CREATE_TABLE_MEMBER_DETAILS);
		db.execSQL(EPCDataBaseConstants.CREATE_TABLE_DEAL_DETAILS);
		db.execSQL(EPCDataBaseConstants.CREATE_TABLE_CLUB_DETAILS);
		db.execSQL(EPCDataBaseConstants.CREATE_TABLE_DEALS_HERE);
		db.execSQL(EPCDataBaseConstants.CREATE_TABLE_AREA);
		db.execSQL(EPCDataBaseConstants.CREATE_TABLE_NEWS_DETAILS);
		db.execSQL(EPCDataBaseConstants.CREATE_TABLE_OUT_STATION_DEST);
		db.execSQL(EPCDataBaseConstants.CREATE_TABLE_EMIRATES);
		db.execSQL(EPCDataBaseConstants.CREATE_TABLE_EMIRATES_AREA);
		db.execSQL(EPCDataBaseConstants.CREATE_TABLE_DEALS_DETAILS_SUB_CAT);
	}

	/** Drops every table and creates them again. */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS lets names that are absent from the file pass without error, and oldVersion
		// and newVersion are ignored, so every upgrade takes this same path.
		for (String table : TABLES)
			db.execSQL("DROP TABLE IF EXISTS " + table);
		onCreate(db);
	}
}
