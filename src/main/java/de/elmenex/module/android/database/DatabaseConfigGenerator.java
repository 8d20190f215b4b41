/*
 * Standalone entry point that runs ORMLite's config utility to write ormlite_config.txt from the
 * annotated entity classes.
 */
package de.elmenex.module.android.database;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

public class DatabaseConfigGenerator extends OrmLiteConfigUtil {
    public static void main(String[] args) throws SQLException, IOException {
        writeConfigFile("ormlite_config.txt");
    }
}
