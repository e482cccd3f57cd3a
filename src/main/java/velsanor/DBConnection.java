/*
 * Opens a new MariaDB connection to the local velsanor database on each call.
 */
package velsanor;

import java.sql.Connection;
import java.sql.DriverManager;

public class DBConnection {

    public static Connection getConnection() throws Exception {
        return DriverManager.getConnection("jdbc:mariadb://localhost:3306/velsanor", "velsanor", "velsanor");
    }
}
