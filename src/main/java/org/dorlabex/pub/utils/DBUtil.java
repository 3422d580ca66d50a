/*
 * Runs ad-hoc SQL strings over one JDBC connection whose driver, URL and credentials come from
 * properties read when the object is built. getConnection opens that connection lazily and reuses
 * it. insert, insertKey and update each run in a manual transaction that commits on success and
 * rolls back on SQLException, while query hands back an open result set. The connection and
 * statements sit in shared fields, and close releases them.
 */
package org.dorlabex.pub.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * 依赖properties文件，此文件用于配置数据库驱动、url、用户名和密码
 *
 *
 */
public class DBUtil {
	protected Logger LOG = LoggerFactory.getLogger(DBUtil.class);

	/**
	 * Field initializers run before the constructor body, so driver is already set when
	 * Class.forName loads it.
	 */
	private String driver =  PropertiesUtil.getValue("safari.driver");
	private String username = PropertiesUtil.getValue("safari.username");
	private String password =  PropertiesUtil.getValue("safari.password");
	private String url =  PropertiesUtil.getValue("safari.url");
	private Connection conn = null;
	private Statement st = null;
	private PreparedStatement ps = null;
	private ResultSet rs = null;

	public DBUtil() {
		try {
			Class.forName(driver);
		} catch (ClassNotFoundException e) {
			LOG.error("加载驱动错误");
			e.printStackTrace();
		}
	}

	/** 打开连接，已打开时沿用 **/
	public Connection getConnection() {

		try {
			// Reopens only when no connection exists or it has been closed, e.g. after close(). If
			// opening fails, the old null or closed value is returned.
			if (null == conn || conn.isClosed())
				conn = DriverManager.getConnection(url, username, password);
		} catch (SQLException e) {
			LOG.error("DBUtil", e);
			e.printStackTrace();
		}

		return conn;
	}

	/** 插入记录 **/
	public int insert(String sql) {

		int result = 0;
		conn = this.getConnection();
		try {
			// Auto-commit is off, so the change becomes permanent only at commit() after
			// executeUpdate succeeds. On SQLException it is rolled back and 0 is returned.
			conn.setAutoCommit(false);
			st = conn.createStatement();
			LOG.info("插入记录sql>>> " + sql);
			result = st.executeUpdate(sql);
			conn.commit();
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException e1) {
				LOG.error("DBUtil", e1);
				e1.printStackTrace();
			}
			LOG.error("DBUtil", e);
			e.printStackTrace();
		}
		return result;
	}

	/** 插入记录返回自增长主键 **/
	public Long insertKey(String sql) {

		Long id = 0L;
		conn = this.getConnection();
		try {
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sql,Statement.RETURN_GENERATED_KEYS);
			LOG.info("插入记录sql>>> " + sql);
			ps.executeUpdate();
			// The first generated key column becomes the id. With no generated row, or on failure,
			// 0 is returned.
			ResultSet rs = ps.getGeneratedKeys();
			if(rs.next()){
				id = rs.getLong(1);
			}
			conn.commit();
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException e1) {
				LOG.error("DBUtil", e1);
				e1.printStackTrace();
			}
			LOG.error("DBUtil", e);
			e.printStackTrace();
		}
		return id;
	}

	/** 修改记录 **/
	public int update(String sql) {

		int result = 0;
		conn = this.getConnection();
		try {
			conn.setAutoCommit(false);
			st = conn.createStatement();
			LOG.info("修改记录sql>>> " + sql);
			result = st.executeUpdate(sql);
			conn.commit();
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException e1) {
				LOG.error("DBUtil", e1);
				e1.printStackTrace();
			}
			LOG.error("DBUtil", e);
			e.printStackTrace();
		}
		return result;
	}

	/** 查询记录 **/
	public ResultSet query(String sql) {

		ResultSet rs = null;
		conn = this.getConnection();
		try {
			st = conn.createStatement();
			LOG.info("查询记录sql>>> " + sql);
			// The result set depends on the shared statement and connection, so it stays readable
			// only until close(). Null is returned on failure.
			rs = st.executeQuery(sql);
		} catch (SQLException e) {
			LOG.error("DBUtil", e);
			e.printStackTrace();
		}
		return rs;
	}

	/** 关闭连接 **/
	public void close() {

		try {
			// Closes in the reverse order of opening. One failure ends the try block, so the
			// resources after it stay open.
			if (null != rs)
				rs.close();
			if (null != ps)
				ps.close();
			if (null != st)
				st.close();
			if (null != conn)
				conn.close();
		} catch (Exception e) {
			LOG.error("DBUtil", e);
			e.printStackTrace();
		}
	}
}
