/*
 * Persists MembersModel records in the MembersModelList table through BaseDao. It supplies the
 * table name, MembersTable's column list and a positional cursor mapping. insert and update copy
 * the whole model, while each set method writes one column of the row whose Id matches, such as
 * is3g, ispush, issp, timer and the Logofirst, Mainfirst and Playfirst values. Writes after insert
 * all locate the row by the Id that insert stored from the model.
 */
package com.android.tutuerge.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.tutuerge.model.MembersModel;

import java.io.Serializable;
import java.util.ArrayList;

public class MembersDao extends BaseDao {

	public MembersDao(Context context) {
		super(context);
	}

	/**
	 * Deletes the row whose Id equals id; "ID" reaches the Id column because SQLite matches column
	 * names without regard to case.
	 */
	public long deleteById(int id) {
		return super.deleteBy("ID", String.valueOf(id));
	}

	@Override
	public SQLiteDatabase openDatabase() {
		return new DatabaseHelper(context).getDatabase();
	}

	/**
	 * Writes all 24 columns, Id included. The key "playfirst" lands in the Playfirst column
	 * because SQLite column names are case-insensitive.
	 */
	public long insert(MembersModel entity) {
		ContentValues values = new ContentValues();
		values.put("Id", entity.id);
		values.put("nickname", entity.nickname);
		values.put("memid", entity.memid);
		values.put("loginname", entity.loginName);
		values.put("loginpassword", entity.loginPassword);
		values.put("portrait", entity.portrait);
		values.put("rank", entity.rank);
		values.put("PayType", entity.payType);
		values.put("Firstlogindate", entity.firstLoginDate);
		values.put("Registerdate", entity.registerDate);
		values.put("Lastdate", entity.lastDate);
		values.put("Registertype", entity.registerType);
		values.put("Thirdpartyname", entity.thirdPartyName);
		values.put("mobileno", entity.mobileNo);
		values.put("Sex", entity.sex);
		values.put("email", entity.email);
		values.put("memname", entity.memName);
		values.put("is3g", entity.is3g);
		values.put("issp", entity.isSp);
		values.put("ispush", entity.isPush);
		values.put("timer", entity.timer);
		values.put("Logofirst", entity.logoFirst);
		values.put("Mainfirst", entity.mainFirst);
		values.put("playfirst", entity.playFirst);
		return super.insert(values);
	}

	/**
	 * Covers the 23 non-Id columns. entity.id only selects the row, so it must already exist for
	 * anything to change.
	 */
	public long update(MembersModel entity) {
		ContentValues values = new ContentValues();
		values.put("nickname", entity.nickname);
		values.put("memid", entity.memid);
		values.put("loginname", entity.loginName);
		values.put("loginpassword", entity.loginPassword);
		values.put("portrait", entity.portrait);
		values.put("rank", entity.rank);
		values.put("PayType", entity.payType);
		values.put("Firstlogindate", entity.firstLoginDate);
		values.put("Registerdate", entity.registerDate);
		values.put("Lastdate", entity.lastDate);
		values.put("Registertype", entity.registerType);
		values.put("Thirdpartyname", entity.thirdPartyName);
		values.put("mobileno", entity.mobileNo);
		values.put("Sex", entity.sex);
		values.put("email", entity.email);
		values.put("memname", entity.memName);
		values.put("is3g", entity.is3g);
		values.put("issp", entity.isSp);
		values.put("ispush", entity.isPush);
		values.put("timer", entity.timer);
		values.put("Logofirst", entity.logoFirst);
		values.put("Mainfirst", entity.mainFirst);
		values.put("Playfirst", entity.playFirst);
		return super.update(values, "ID=?", new String[] { String.valueOf(entity.id) });
	}

	/**
	 * Positions follow MembersTable.columnNames: 0 is Id, 6 is rank, 17 is is3g and 23 is
	 * Playfirst. Each getInt or getString call matches the INTEGER or text type declared at that
	 * index. select * yields this order because createTable defines the columns in array order.
	 */
	public MembersModel readFromCursor(Cursor cursor) {
		MembersModel entity = new MembersModel();
		entity.id = cursor.getInt(0);
		entity.nickname = cursor.getString(1);
		entity.memid = cursor.getString(2);
		entity.loginName = cursor.getString(3);
		entity.loginPassword = cursor.getString(4);
		entity.portrait = cursor.getString(5);
		entity.rank = cursor.getInt(6);
		entity.payType = cursor.getString(7);
		entity.firstLoginDate = cursor.getString(8);
		entity.registerDate = cursor.getString(9);
		entity.lastDate = cursor.getString(10);
		entity.registerType = cursor.getInt(11);
		entity.thirdPartyName = cursor.getString(12);
		entity.mobileNo = cursor.getString(13);
		entity.sex = cursor.getInt(14);
		entity.email = cursor.getString(15);
		entity.memName = cursor.getString(16);
		entity.is3g = cursor.getInt(17);
		entity.isSp = cursor.getInt(18);
		entity.isPush = cursor.getInt(19);
		entity.timer = cursor.getInt(20);
		entity.logoFirst = cursor.getInt(21);
		entity.mainFirst = cursor.getInt(22);
		entity.playFirst = cursor.getInt(23);
		return entity;
	}

	/**
	 * BaseDao gets its column list from here, so it and readFromCursor both rest on the same
	 * MembersTable array.
	 */
	@Override
	public String[] getColumns() {
		return MembersTable.columnNames;
	}

	@Override
	public String getTableName() {
		return "MembersModelList";
	}

	@Override
	public Serializable toEntity(Cursor cursor) {
		return readFromCursor(cursor);
	}

	/**
	 * This and the setters below write the given int unchanged, with no range check, and leave the
	 * rest of the row as it is. A missing id updates nothing.
	 */
	public long setIs3g(int id, int is3g) {
		ContentValues values = new ContentValues();
		values.put("is3g", is3g);
		return super.update(values, "ID=?", new String[] { String.valueOf(id) });
	}

	public long setIsPush(int id, int ispush) {
		ContentValues values = new ContentValues();
		values.put("ispush", ispush);
		return super.update(values, "ID=?", new String[] { String.valueOf(id) });
	}

	public long setIsSp(int id, int issp) {
		ContentValues values = new ContentValues();
		values.put("issp", issp);
		return super.update(values, "ID=?", new String[] { String.valueOf(id) });
	}

	/**
	 * timer is stored as a plain integer column, with no unit applied here.
	 */
	public long setTimer(int id, int timer) {
		ContentValues values = new ContentValues();
		values.put("timer", timer);
		return super.update(values, "ID=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Logofirst, Mainfirst and Playfirst each have their own setter so one can change without
	 * rewriting the others.
	 */
	public long setLogoFirst(int id, int value) {
		ContentValues values = new ContentValues();
		values.put("Logofirst", value);
		return super.update(values, "ID=?", new String[] { String.valueOf(id) });
	}

	public long setMainFirst(int id, int value) {
		ContentValues values = new ContentValues();
		values.put("Mainfirst", value);
		return super.update(values, "ID=?", new String[] { String.valueOf(id) });
	}

	public long setPlayFirst(int id, int value) {
		ContentValues values = new ContentValues();
		values.put("Playfirst", value);
		return super.update(values, "ID=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Passes two empty strings and "ID" straight to BaseDao.queryList, and that method decides
	 * which rows come back and in what order.
	 */
	public ArrayList<MembersModel> queryAll2() {
		return super.queryList("", "", "ID");
	}
}
