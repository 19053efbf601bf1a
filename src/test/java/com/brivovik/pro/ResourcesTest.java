/*
 * Reads resources through generated R ids: each id must map back to its type and field name,
 * chosen values must match, and bundled fonts and an image must be real files.
 */
package com.brivovik.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Resources res = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void everyIdOfRNamesItsResource() throws Exception {
    int count = 0;
    // Each nested class of R is one resource type, and its simple name must equal the type name
    // resources report.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // Fields are static, so the instance argument is null.
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        assertEquals(field.getName(), res.getResourceEntryName(id));
        count++;
      }
    }
    // A fixed total: adding or removing any resource changes it.
    assertEquals(63, count);
  }

  @Test
  public void settingsReadThroughR() {
    assertEquals("Brivovik Pro", res.getString(R.string.app_name));
    assertEquals("true", res.getString(R.string.ExpoLocalization_supportsRTL));
    assertEquals("false", res.getString(R.string.ExpoLocalization_forcesRTL));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void bundledFilesAreTheRealOnes() throws Exception {
    for (int font : new int[] {
        R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign,
        R.raw.node_modules_expogooglefonts_vazirmatn_400regular_vazirmatn_400regular}) {
      try (InputStream in = res.openRawResource(font)) {
        byte[] head = new byte[4];
        // read may return fewer bytes, so requiring 4 proves the file holds a full header before
        // it is compared with a fixed signature.
        assertEquals(4, in.read(head));
        assertArrayEquals(new byte[] {0, 1, 0, 0}, head);
      }
    }
    // decodeResource returns null for undecodable data, so the size checks would then throw.
    Bitmap image = BitmapFactory.decodeResource(res, R.drawable.node_modules_exporouter_assets_unmatched);
    assertEquals(436, image.getWidth());
    assertEquals(266, image.getHeight());
  }
}
