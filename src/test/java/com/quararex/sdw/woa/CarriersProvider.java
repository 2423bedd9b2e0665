/*
 * Keeps APN rows in a list and the preferred row's id in a field. query, insert and update read or
 * change only these two, and tests also reach the fields directly to seed rows or check which row
 * is preferred.
 */
package com.quararex.sdw.woa;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's APN table (content://telephony/carriers and its preferapn row), kept in memory for
 * the tests: the host's part, which the SDK reads and changes.
 */
public class CarriersProvider extends ContentProvider {

	/**
	 * Gives the column order of every cursor row; columns a row lacks come back as null.
	 */
	static final String[] COLUMNS = {"_id", "name", "numeric", "mcc", "mnc", "apn", "user", "server",
			"password", "proxy", "port", "mmsproxy", "mmsport", "mmsc", "authtype", "type", "current"};

	final List<ContentValues> rows = new ArrayList<ContentValues>();
	String preferredId;

	@Override
	public boolean onCreate() {
		return true;
	}

	/** Adds a row and returns its id. */
	String add(ContentValues values) {
		ContentValues row = new ContentValues(values);
		// Ids are 1-based list positions as strings; this class never removes a row, so they stay
		// unique.
		row.put("_id", String.valueOf(rows.size() + 1));
		rows.add(row);
		return row.getAsString("_id");
	}

	ContentValues preferred() {
		for (ContentValues row : rows) {
			// A null preferredId matches no row, so preferred returns null until one is set.
			if (row.getAsString("_id").equals(preferredId)) {
				return row;
			}
		}
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		String last = uri.getLastPathSegment();
		String column = null;
		String value = null;
		if (selection != null) {
			// Only the first name = value pair of the selection is used; a ? value is taken from
			// the first argument.
			Matcher m = Pattern.compile("(\\w+)\\s*=\\s*(\\S+)").matcher(selection);
			m.find();
			column = m.group(1);
			value = "?".equals(m.group(2)) ? args[0] : m.group(2);
		}
		for (ContentValues row : rows) {
			// preferapn selects the preferred row. carriers selects every row, or only those whose
			// column equals the value. Any other last segment is read as a row id.
			boolean match = "preferapn".equals(last) ? row.getAsString("_id").equals(preferredId)
					: "carriers".equals(last) ? column == null || value.equals(row.getAsString(column))
					: row.getAsString("_id").equals(last);
			if (match) {
				Object[] values = new Object[COLUMNS.length];
				for (int i = 0; i < COLUMNS.length; i++) {
					values[i] = row.getAsString(COLUMNS[i]);
				}
				cursor.addRow(values);
			}
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, add(values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		// The selection is ignored: the apn_id value simply becomes the preferred id, and one row
		// is always reported as changed.
		preferredId = values.getAsString("apn_id");
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
