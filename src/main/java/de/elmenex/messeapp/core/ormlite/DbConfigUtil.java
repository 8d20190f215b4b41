/*
 * Writes the ORMLite table configuration file for every entity class listed in SqliteOpenHelper:
 * the tables array and the link tables array are joined into one array and passed to
 * OrmLiteConfigUtil.writeConfigFile.
 */
package de.elmenex.messeapp.core.ormlite;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

public class DbConfigUtil extends OrmLiteConfigUtil {

  /**
   * Writes the ORMLite config file for all tables and link tables.
   */
  public static void main(String[] args) throws SQLException, IOException {
    OrmLiteConfigUtil.writeConfigFile("ormlite_config.txt", 
    concat(SqliteOpenHelper.tables, SqliteOpenHelper.linkTables));
  }
  
  private static Class<?>[] concat(Class<?>[] a, Class<?>[] b)
  {
      int aLen = a.length;
      int bLen = b.length;
      @SuppressWarnings("unchecked")
      Class<?>[] c= new Class[aLen+bLen];
      System.arraycopy(a, 0, c, 0, aLen);
      // The link tables follow the tables in the result. For example, 3 tables and 2 link tables
      // give a 5-element array with the link tables at indexes 3 and 4.
      System.arraycopy(b, 0, c, aLen, bLen);

      return c;
  }
  
}
