/*
 * These tests exercise DBUtil against a shoe table that each test creates only if it is absent, so
 * rows can persist from test to test and the checks rely only on ids and names each test controls.
 * The count helper uses its own DBUtil, so counts taken after db.close() show what the earlier
 * instance left in the table.
 */
package org.dorlabex.pub.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class DBUtilTest {

	/**
	 * The where text is appended to the SQL as it is, and the method returns the single count
	 * value.
	 */
	private static int count(String where) throws Exception {
		DBUtil db = new DBUtil();
		ResultSet rs = db.query("select count(*) from shoe where " + where);
		// count(*) always yields exactly one row, so one next() is enough to reach it before
		// getInt.
		rs.next();
		int n = rs.getInt(1);
		db.close();
		return n;
	}

	@Test
	void insertsUpdatesAndQueriesRows() throws Exception {
		DBUtil db = new DBUtil();
		db.update("create table if not exists shoe(id bigint auto_increment primary key, name varchar(20))");
		Long id = db.insertKey("insert into shoe(name) values('first')");
		assertTrue(id > 0);
		assertEquals(1, db.insert("insert into shoe(name) values('second')"));
		assertEquals(1, db.update("update shoe set name='renamed' where id=" + id));
		db.close();
		assertEquals(1, count("name='renamed'"));
		assertEquals(1, count("name='second'"));
	}

	@Test
	void rollsBackAFailingInsert() throws Exception {
		DBUtil db = new DBUtil();
		db.update("create table if not exists shoe(id bigint auto_increment primary key, name varchar(20))");
		db.insert("insert into shoe(id, name) values(100, 'kept')");
		// Id 100 was inserted just above, so this two-row insert fails on the duplicate key;
		// insert is expected to report 0 and row 101 must not remain afterwards.
		assertEquals(0, db.insert("insert into shoe(id, name) values(101, 'lost'), (100, 'duplicate')"));
		db.close();
		assertEquals(0, count("id=101"));
	}

	@Test
	void closeReleasesTheConnectionOfEveryCall() throws Exception {
		// The probe's own session is counted in both readings, so equal counts mean db.close()
		// released every connection db opened for its calls.
		String sessions = "select count(*) from information_schema.sessions";
		DBUtil probe = new DBUtil();
		ResultSet rs = probe.query(sessions);
		rs.next();
		int open = rs.getInt(1);
		DBUtil db = new DBUtil();
		db.update("create table if not exists shoe(id bigint auto_increment primary key, name varchar(20))");
		db.insert("insert into shoe(name) values('third')");
		db.close();
		rs = probe.query(sessions);
		rs.next();
		assertEquals(open, rs.getInt(1));
		probe.close();
	}
}
