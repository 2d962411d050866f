/*
 * Reads column metadata for a table or a custom query over JDBC and appends one BoColAttr per
 * result column to the caller's list. In ddl mode it selects from the table with a condition that
 * matches no rows, so only the result set's metadata is used; otherwise it runs the given SQL.
 * Each column label becomes a camel-case attribute name, and its JDBC type maps to NUMBER,
 * VARCHAR2 or DATE, with any other type aborting the run.
 */
package org.pelnovia;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.pelnovia.bo.BoColAttr;

public class TableViewMeta {
	/**
	 * colAttrList is filled in place and must be non-null. A non-null connection is closed in the
	 * finally block, so the caller cannot reuse it afterwards.
	 */
	@SuppressWarnings("unchecked")
	public static void getMetaData(Connection dbConnect,String mapType,String tableName,String sql, List  colAttrList) throws Exception {

		PreparedStatement prepareObject = null;
		ResultSet resultSet = null;
		ResultSet pkRSet = null;
		StringBuilder pks=null;
		try {
			// Stored on every attribute: 0 when the columns come from the table itself, 1 when
			// they come from custom SQL.
			String ddlFlg="0";
			if ( "ddl".equals(mapType)) {
				// The condition 1=2 returns no rows, yet the ResultSet still carries full column
				// metadata.
				prepareObject = dbConnect.prepareStatement("select * from "+tableName+" where 1=2 ");
			} else {
				prepareObject = dbConnect.prepareStatement(sql);
				ddlFlg="1";
			}
			resultSet = prepareObject.executeQuery();
			DatabaseMetaData dbMeta=dbConnect.getMetaData();
			pkRSet = dbMeta.getPrimaryKeys(null, null, tableName);
			pks=new StringBuilder();
			while (pkRSet.next()){
				// Lowercases and camel-cases the key name, so ORDER_ID becomes orderId.
				// StringUtils.split drops empty tokens, so ORDER__ID gives the same result.
				String[] words = StringUtils.split(pkRSet.getString("COLUMN_NAME").toLowerCase(), "_");
				StringBuilder arrBuf=new StringBuilder();
				for (int k= 0 ; k < words.length ; k++) {
					if ( k == 0) {
						arrBuf.append(words[k]) ;
					} else {
						arrBuf.append(words[k].substring(0,1).toUpperCase()).append(words[k].substring(1,words[k].length()));
					}
				}
				pks.append(arrBuf).append(",");
			}
			ResultSetMetaData rsmd = resultSet.getMetaData();
			int col_num = rsmd.getColumnCount();
			for (int i=1 ; i<=col_num; i++) {
				// The label is used rather than the raw column name, so a SQL alias decides the
				// attribute name.
				String col = rsmd.getColumnLabel(i);
				String type = null;
				String javaType=null;

				int itype = rsmd.getColumnType(i);

				switch (itype) {
					case Types.BIT:
						type = "NUMBER";
						javaType="java.math.BigDecimal";
						break;
					case Types.TINYINT:
						type = "NUMBER";
						javaType="java.math.BigDecimal";
						break;
					case Types.SMALLINT:
						type = "NUMBER";
						javaType="java.math.BigDecimal";
						break;
					case Types.INTEGER:
						type = "NUMBER";
						javaType="java.math.BigDecimal";
						break;
					case Types.BIGINT:
						type = "NUMBER";
						javaType="java.math.BigDecimal";
						break;
					case Types.FLOAT:
						type ="NUMBER";
						javaType="java.math.BigDecimal";
						break;
					case Types.REAL:
						type = "NUMBER";
						javaType="java.math.BigDecimal";
						break;
					case Types.DOUBLE:
						type = "NUMBER";
						javaType="java.math.BigDecimal";
						break;
					case Types.NUMERIC:
						type = "NUMBER";
						javaType="java.math.BigDecimal";
						break;
					case Types.DECIMAL:
						type = "NUMBER";
						javaType="java.math.BigDecimal";
						break;
					// Putting default before the remaining cases does not change matching: it runs
					// only for a type that no case lists, such as BLOB.
					default:
						throw new Exception("目前框架不支持数据库类型为"+itype+"的字段");
						case Types.CHAR:
							type = "VARCHAR2";
							javaType="String";
							break;
						case Types.VARCHAR:
							type = "VARCHAR2";
							javaType="String";
							break;
						case Types.LONGVARCHAR:
							type = "VARCHAR2";
							javaType="String";
							break;
						case Types.CLOB:
							type = "VARCHAR2";
							javaType="String";
							break;
						case Types.DATE:
							type = "DATE";
							javaType="java.util.Date";
							break;
						case Types.TIME:
							type = "DATE";
							javaType="java.util.Date";
							break;
						case Types.TIMESTAMP:
							type = "DATE";
							javaType="java.util.Date";
							break;
					}

					String[] words = StringUtils.split(col.toLowerCase(), "_");
					StringBuilder arrName=new StringBuilder();
					for (int k= 0 ; k < words.length ; k++) {
						if ( k == 0) {
							arrName.append(words[k]) ;
						} else {
							arrName.append(words[k].substring(0,1).toUpperCase());
							arrName.append(words[k].substring(1,words[k].length()));
						}
					}
					BoColAttr attr=new BoColAttr();
					attr.setAttrName(arrName.toString());
					attr.setColName(col);
					attr.setColType(type);
					attr.setDdlFlg(ddlFlg);
					attr.setColLen(new BigDecimal(rsmd.getColumnDisplaySize(i)));
					colAttrList.add(attr);
			}
			} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (pkRSet != null) {
				pkRSet.close();
			}
			if (resultSet != null) {
				resultSet.close();
			}
			if (prepareObject != null) {
				prepareObject.close();
			}
			if (dbConnect != null) {
				dbConnect.close();
			}
		}
	}

}
