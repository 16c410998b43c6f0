/*
 * Opens Firebird connections with the user and password from local settings, and lists the
 * versions newer than a given code and subcode. Connections come back with auto-commit off, so
 * callers must end their transaction, as getDadosUltimaVersaoBd does with a commit after reading.
 */
package belrira.oldversion;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import belrira.properties.LocalProperties;

import org.firebirdsql.jdbc.FirebirdDriver;

public class ConectDatabase {
    Connection con;
    
    
    public static Connection openConectionBD() throws ClassNotFoundException, SQLException {
        // Loading the driver class by name registers it with DriverManager before the connection
        // is requested.
        Class.forName(FirebirdDriver.class.getCanonicalName());
        String url = URLDatabaseUtil.getURL();
        LocalProperties local = LocalProperties.getInstance();
        Connection con = DriverManager.getConnection(url, local.getUsuarioBanco(), local.getSenhaBanco());
        con.setAutoCommit(false);
        return con;
    }

    /**
     * Same as openConectionBD() but with a URL given by the caller instead of the main database
     * URL.
     */
    public static Connection openConectionBD(String url) throws ClassNotFoundException, SQLException {
        Class.forName(FirebirdDriver.class.getCanonicalName());
        LocalProperties local = LocalProperties.getInstance();
        Connection con = DriverManager.getConnection(url, local.getUsuarioBanco(), local.getSenhaBanco());
        con.setAutoCommit(false);
        return con;
    }

    public static List getDadosUltimaVersaoBd(Integer versao, Integer subCodigo) throws SQLException, ClassNotFoundException {
        try (Connection con = openConectionBD()) {
            // A row is newer when its code is higher, or the code is equal and its subcode is
            // higher. For installed 3-2, rows 3-3 and 4-0 are returned but 3-2 and 2-9 are not,
            // sorted by code then subcode.
            String statement="select CODIGO,sub_codigo,BETA,descricao,data_atualizacao from versao v "
                    + "where (v.codigo>?  and v.sub_codigo is not null) or (v.codigo=? and v.sub_codigo>?) "
                    + "order by v.codigo,v.sub_codigo";
            PreparedStatement p = con.prepareStatement(statement);
            p.setInt(1, versao);
            p.setInt(2, versao);
            p.setInt(3, subCodigo);
            ResultSet r = p.executeQuery();
            List v = new ArrayList();
            HashMap h;
            while (r.next()) {
                h = new HashMap();
                h.put("descricao", r.getString("DESCRICAO"));
                // getInt yields 0 for a null column, so each map always holds Integer codes under
                // the keys codigo and sub.codigo.
                h.put("codigo",r.getInt("CODIGO"));
                h.put("data.atualizacao",r.getDate("DATA_ATUALIZACAO"));
                h.put("beta",r.getInt("BETA"));
                h.put("sub.codigo", r.getInt("sub_codigo"));
                v.add(h);
            }
            con.commit();
            return v;
        }
    }
}
