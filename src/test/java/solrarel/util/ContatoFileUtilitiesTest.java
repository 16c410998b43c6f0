/*
 * Checks ContatoFileUtilities against real files in a JUnit temporary directory: a byte-exact
 * copy, then removal, then permission queries on existing and removed paths through both the
 * String and File overloads.
 */
package solrarel.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContatoFileUtilitiesTest {

    @Test
    void copiesRemovesAndChecksPermissions(@TempDir File dir) throws Exception {
        byte[] dados = new byte[5000];
        // A fixed seed keeps the 5000 bytes the same on every run, so a failed copy is compared
        // against repeatable data.
        new java.util.Random(2).nextBytes(dados);
        File origem = new File(dir, "origem.bin");
        Files.write(origem.toPath(), dados);
        File destino = new File(dir, "destino.bin");
        ContatoFileUtilities.copyFile(origem, destino);
        assertArrayEquals(dados, Files.readAllBytes(destino.toPath()));

        ContatoFileUtilities.removeFile(destino.getAbsolutePath());
        assertFalse(destino.exists());

        assertTrue(ContatoFileUtilities.hasReadWritePermission(dir.getAbsolutePath()));
        assertTrue(ContatoFileUtilities.hasReadWritePermission(origem));
        // destino was removed above, so these two checks expect false for a path that no longer
        // exists, and they must stay after the removal.
        assertFalse(ContatoFileUtilities.hasWritePermission(destino.getAbsolutePath()));
        assertFalse(ContatoFileUtilities.hasReadPermission(destino));
    }
}
