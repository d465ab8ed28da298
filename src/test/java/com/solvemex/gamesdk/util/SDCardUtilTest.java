/*
 * With external storage mounted, SDCardUtil saves accounts to a file on it. A second save under
 * the same name replaces the first entry. Names come back once each, in the order they were first
 * saved. An unknown name gives null. The raw file bytes do not contain the plain name.
 */
package com.solvemex.gamesdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SDCardUtilTest {

    @Test
    public void savedAccountsComeBackFromTheEncryptedFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        new SDCardUtil().saveDataBySDCard(new JSONObject().put("username", "ann").put("sign", "s1"), "ann");
        new SDCardUtil().saveDataBySDCard(new JSONObject().put("username", "bob").put("sign", "s2"), "bob");
        new SDCardUtil().saveDataBySDCard(new JSONObject().put("username", "ann").put("sign", "s3"), "ann");

        SDCardUtil saved = new SDCardUtil();
        // The saves go ann, bob, ann, yet the list is [ann, bob], and ann's entry holds the later
        // sign s3.
        assertEquals(Arrays.asList("ann", "bob"), saved.getAllName(app));
        assertEquals("s3", new JSONObject(saved.getJsonByName("ann")).getString("sign"));
        assertNull(saved.getJsonByName("cat"));
        // The file's raw bytes are read as UTF-8 text; "ann" must not appear in them, so the
        // stored data is not plain text.
        assertFalse(new String(Files.readAllBytes(saved.file.toPath()), "UTF-8").contains("ann"));
    }
}
