package belrira.banco;

import belrira.constants.ConstantsAtualizador;
import belrira.model.VOQuerySQL;
import belrira.properties.LocalProperties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Client-Server connection Firebird Methods
 */
public class ConectToDatabase {

    /**
     * Opens connection default Path
     *
     * @return Opens connection default Path
     * @throws java.lang.ClassNotFoundException
     * @throws java.sql.SQLException
     */
    public static java.sql.Connection openConectionBD() throws ClassNotFoundException, SQLException {
        System.out.println("checking if class is available");
        // Referencing FBDriver.class makes the JVM load the Firebird driver class, so a missing
        // driver jar fails here rather than inside DriverManager.
        Class temp = org.firebirdsql.jdbc.FBDriver.class;
        String url = URLDatabaseUtil.getURLVersoes();
        LocalProperties local = LocalProperties.getInstance();
        Connection con
                = DriverManager.getConnection(url, local.getUsuarioBanco(), local.getSenhaBanco());
        // Auto-commit is off, so every caller must call commit itself or its changes are not kept.
        con.setAutoCommit(false);
        return con;
    }

    /**
     * Opens connection by url sent
     *
     * @param url Path to find the database
     * @return Connection
     * @throws java.lang.ClassNotFoundException
     * @throws java.sql.SQLException
     */
    public static java.sql.Connection openConectionBD(String url) throws ClassNotFoundException, SQLException {
        System.out.println("checking if class is available");
        // As in the no-argument overload, referencing the class makes the JVM load the driver
        // before DriverManager looks up the url.
        Class temp = org.firebirdsql.jdbc.FBDriver.class;
        LocalProperties local = LocalProperties.getInstance();
        Connection con
                = DriverManager.getConnection(url, local.getUsuarioBanco(), local.getSenhaBanco());
        // Auto-commit is off here too; the caller owns commit, rollback and closing.
        con.setAutoCommit(false);
        return con;
    }

    /**
     * Returns the versions newer than the given one for the given application.
     *
     * @param version id version not to be included in the result
     * @param codigoAplicacao application code
     * @return a list with maps as elements with content Codigo, Description and Data_Atualizacao
     */
    public static List getDadosUltimaVersaoBd(Integer version, Integer codigoAplicacao) throws SQLException, ClassNotFoundException {
        try (Connection con = openConectionBD()) {
            // Rows are filtered by strictly greater codigo, so version 5 returns 6, 7 and so on,
            // never 5 itself; order is ascending.
            String query = "select CODIGO,descricao,data_atualizacao from versoes v where (v.codigo>? ) and v.codigo_sistema = ? order by v.codigo";
            PreparedStatement prep = con.prepareStatement(query);
            // setInt takes an int, so a null version or codigoAplicacao fails with a
            // NullPointerException during unboxing.
            prep.setInt(1, version);
            prep.setInt(2, codigoAplicacao);
            ResultSet rs = prep.executeQuery();
            List<HashMap> versoes = new ArrayList<>();
            HashMap versao;
            while (rs.next()) {
                versao = new HashMap();
                // Map keys are lowercase, and the date key is "data.atualizacao" with a dot, so
                // readers must use exactly these strings.
                versao.put("descricao", rs.getString("DESCRICAO"));
                versao.put("codigo", rs.getInt("CODIGO"));
                versao.put("data.atualizacao", rs.getDate("DATA_ATUALIZACAO"));
                versoes.add(versao);
            }
            // Commit ends the read transaction before try-with-resources closes the connection.
            con.commit();
            return versoes;
        }
    }

    /**
     * Returns the database name reported by the server (MON$DATABASE).
     *
     * @throws java.lang.Exception
     * @return Url database
     */
    public static String getPathFromBD() throws Exception {
        try (Connection conn = openConectionBD()) {
            String path = null;
            Statement statement = conn.createStatement();
            ResultSet rs = statement.executeQuery("SELECT MON$DATABASE_NAME FROM MON$DATABASE");
            // With no row, null is returned.
            if (rs.next()) {
                path = rs.getString(1);
            }
            return path;
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new Exception("Não foi possível conectar ao Banco de Dados.\n" + ex.getMessage());
        }
    }

    /**
     * Execute a list of queries, setting the error status and message on
     * each query that fails
     *
     * @param listOfQueries List of queries to run.
     */
    public static void runManyQueries(List<VOQuerySQL> listOfQueries) throws Exception {
        // Each query runs in its own transaction: a failure rolls back only that query, marks it,
        // and the loop goes on.
        try (Connection conn = openConectionBD()) {
            for (VOQuerySQL q : listOfQueries) {
                try (PreparedStatement prep = conn.prepareStatement(q.getQuery())) {
                    prep.execute();

                } catch (Exception ex) {
                    // Rollback discards only the failing statement's work, since every earlier
                    // iteration already committed.
                    conn.rollback();
                    ex.printStackTrace();
                    q.setQueryErrorMessage(ex.getMessage());
                    q.setStatus(ConstantsAtualizador.QUERY_ERROR);
                }
                // Runs after both success and failure; after a rollback it commits an empty
                // transaction.
                conn.commit();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new Exception("Não foi possível conectar ao Banco de Dados.\n" + ex.getMessage());
        }

    }

    /**
     * Inserts the version, or updates its description if it already exists.
     */
    public static void insertVersion(Integer codigoVersao, String descricao) throws Exception {
        try (Connection conn = openConectionBD()) {
            PreparedStatement prep;
            prep = conn.prepareStatement(
                    "update or INSERT INTO VERSAO (CODIGO, DESCRICAO) VALUES (?, ?) matching (codigo)");
            prep.setInt(1, codigoVersao);
            prep.setString(2, descricao);
            prep.executeUpdate();

            conn.commit();
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new Exception("Não foi possível conectar ao Banco de Dados.\n" + ex.getMessage());
        }
    }

    public static Integer getVersaoAtualBD() throws Exception {
        try (Connection conn = openConectionBD()) {
            PreparedStatement prep;
            prep = conn.prepareStatement(
                    "select max(codigo) from VERSAO ");
            ResultSet rs = prep.executeQuery();
            // MAX over an empty table yields one row holding NULL, and getInt maps SQL NULL to 0,
            // so an empty table returns 0.
            if (rs.next()) {
                return rs.getInt(1);
            }

            conn.commit();
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new Exception("Não foi possível conectar ao Banco de Dados.\n" + ex.getMessage());
        }
        // Reached only when the result has no row.
        return 0;
    }

}
