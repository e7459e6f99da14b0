/*
 * Reads each public static field of R's nested classes, and of R itself, as a path that must name
 * a file under assets, and requires the nested classes to hold more than 250 such paths.
 */
package com.velrotra.smilemaker;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

public class AssetsTest {

    @Test
    public void everyPathThatRNamesIsUnderAssets() throws Exception {
        int paths = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                String path = (String) field.get(null);
                assertTrue(path, new File("assets", path).isFile());
                paths++;
            }
        }
        for (Field field : R.class.getFields()) {
            assertTrue(new File("assets", (String) field.get(null)).isFile());
        }
        assertTrue(paths > 250);
    }
}
