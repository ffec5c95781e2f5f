/*
 * Static helpers for the app: index and range checks with readable messages, binary searches over
 * sorted primitive arrays, color constants and sRGB linearization, reflection wrappers with fixed
 * fallbacks, Android version and Context helpers, and AES encryption of a settings backup file.
 * The crypto methods share the static password, salt and cipher fields, so initCipher must run
 * before any encrypt or decrypt call. Each stream factory then writes or reads the IV (and, for
 * mode 1, a salt), derives a key from the stored password and reinitializes that one shared
 * Cipher. The index checks take their failure text from buildIndexMessage.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.analytics.DepthMode;
import androidx.core.math.MathUtils;
import clock.util.ClockUtils;
import app.component.ServiceFactory;
import analytics.AnalyticsConfig;
import widget.LockWidgetRepository;
import velmeria.SettingData;
import velmeria.SubHomeSettingData;
import util.StringUtils;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;

import com.samsung.android.app.clockpack.provider.LockContentProvider;

import com.airbnb.lottie.utils.Utils;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class c_2 {
   public static final ServiceFactory serviceFactory18 = new ServiceFactory(18);
   public static final float[][] rgbToLmsMatrix = new float[][]{{0.401288F, 0.650173F, -0.051461F}, {-0.250268F, 1.204414F, 0.045854F}, {-0.002079F, 0.048952F, 0.953127F}};
   public static final float[][] lmsToRgbMatrix = new float[][]{{1.8620678F, -1.0112547F, 0.14918678F}, {0.38752654F, 0.62144744F, -0.00897398F}, {-0.0158415F, -0.03412294F, 1.0499644F}};
   public static final float[] whitePoint = new float[]{95.047F, 100.0F, 108.883F};
   public static final float[][] srgbToXyzMatrix = new float[][]{{0.41233894F, 0.35762063F, 0.18051042F}, {0.2126F, 0.7152F, 0.0722F}, {0.01932141F, 0.11916382F, 0.9503448F}};
   public static final ServiceFactory mainLooperFactory = new ServiceFactory(0);
   public static String password;
   public static byte[] salt;
   public static Cipher cipher;
   public static final ServiceFactory serviceFactory5 = new ServiceFactory(5);
   /**
    * Shared zero-length arrays; being empty, they can be handed out to any caller without being
    * changed.
    */
   public static final int[] EMPTY_INT_ARRAY = new int[0];
   public static final long[] EMPTY_LONG_ARRAY = new long[0];
   public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
   public static boolean isDmaVersionBelow(Context context) {
      // True only when the reported version code is strictly below the threshold;
      // isDmaVersionAtLeast uses its own, separate threshold.
      return 712601000 > ClockUtils.getDmaVersionCode(context);
   }

   public static boolean hasSubClockThemePackage(Context context) {
      SettingData setting = (new SubHomeSettingData(context, 6)).subHomeClockThemePackage;
      // Reloads before reading so the check sees the stored value rather than a cached one.
      setting.reload();
      return !TextUtils.isEmpty((CharSequence)setting.getValue());
   }

   /**
    * Applies the standard sRGB decoding curve and scales the result to 0..100. For example, 255
    * gives 1.0, so (1.055/1.055)^2.4 = 1 and the result is 100; 0 gives 0 through the linear
    * branch.
    */
   public static float channelToLinear(int channel) {
      float normalized = (float)channel / 255.0F;
      float linear;
      if (normalized <= 0.04045F) {
         linear = normalized / 12.92F;
      } else {
         linear = (float)Math.pow((normalized + 0.055F) / 1.055F, 2.4000000953674316D);
      }

      return linear * 100.0F;
   }

   public static String joinMapEntries(Map<String, String> entries, DepthMode mode) {
      StringBuilder builder = new StringBuilder();
      // Entries come out in the map's own iteration order, so a HashMap gives no fixed order.
      Iterator<Map.Entry<String, String>> iterator = entries.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<String, String> entry = iterator.next();
         // The entry separator goes only before the second and later entries, so {a=1,b=2} becomes
         // a, kv, 1, es, b, kv, 2 with the mode's separators, and an empty map gives "".
         if (builder.length() > 0) {
            builder.append(mode.getEntrySeparator());
         }

         builder.append((String)entry.getKey());
         builder.append(mode.getKeyValueSeparator());
         builder.append((String)entry.getValue());
      }

      return builder.toString();
   }

   /**
    * Returns null whenever no adjustment applies, so callers must keep their original typeface in
    * that case.
    */
   public static Typeface applyFontWeightAdjustment(Configuration configuration, Typeface typeface) {
      // Integer.MAX_VALUE is the platform's marker for an undefined adjustment; zero means no
      // change is needed.
      if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Integer.MAX_VALUE
            && configuration.fontWeightAdjustment != 0 && typeface != null) {
         int weight = typeface.getWeight();
         // The weight is clamped to 1..1000. For example, weight 400 with adjustment +300 gives
         // 700, and 900 with +300 is capped at 1000.
         return Typeface.create(typeface, MathUtils.clamp(configuration.fontWeightAdjustment + weight, 1, 1000),
               typeface.isItalic());
      }
      return null;
   }

   public static void setSubClockThemePackage(Context context, String packageName) {
      SubHomeSettingData settingData = new SubHomeSettingData(context, 6);
      settingData.loadData();
      // A null or empty name means clearing the setting.
      boolean empty = TextUtils.isEmpty(packageName);
      SettingData setting = settingData.subHomeClockThemePackage;
      if (empty) {
         // Nothing is written or broadcast when the value is already empty or equal to the new
         // name, so listeners are only notified on a real change.
         if (TextUtils.isEmpty((CharSequence)setting.getValue())) {
            return;
         }

         packageName = "";
      } else if (packageName.equals(setting.getValue())) {
         return;
      }

      // The value is saved first so that the provider notification reports the new package.
      setting.setValue(packageName).saveToSecurePrefs();
      LockContentProvider.notifySubClockThemePackageChange(context);
   }

   public static void initCipher(String newPassword) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException {
      // Sets the shared password that both key-derivation methods read later.
      password = newPassword;
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(password.getBytes("UTF-8"));
      byte[] keyBytes = new byte[16];
      System.arraycopy(digest.digest(), 0, keyBytes, 0, 16);
      // The shared cipher must exist before createEncryptStream or createDecryptStream use its
      // block size and init.
      cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      new SecretKeySpec(keyBytes, "AES");
   }

   /**
    * Cleared after the first NoSuchMethodError so that later calls on older platforms skip the
    * attempt.
    */
   public static boolean suppressLayoutSupported = true;

   public static void setLayoutSuppressed(ViewGroup group, boolean suppress) {
      // From API 29 the method is public and called directly; on older versions the call is
      // attempted once and then remembered as unavailable.
      if (Build.VERSION.SDK_INT >= 29) {
         group.suppressLayout(suppress);
      } else if (suppressLayoutSupported) {
         try {
            group.suppressLayout(suppress);
         } catch (NoSuchMethodError e) {
            suppressLayoutSupported = false;
         }
      }

   }

   public static void failIfNotUserBuild(String message) {
      // Any build type other than "user" fails loudly; user builds only log the message.
      if (!Build.TYPE.equals("user")) {
         throw new IllegalStateException(message);
      } else {
         ResourceUtils.logError(message);
      }
   }

   public static float getDefaultLightness() {
      // Converts CIE lightness 50 to relative luminance: (66/116)^3 = 0.1842, times 100 gives
      // about 18.42.
      return (float)Math.pow((50.0F + 16.0D) / 116.0D, 3.0D) * 100.0F;
   }

   public static void putAnalyticsValues(Context context, ContentValues values, AnalyticsConfig config) {
      HashMap map = new HashMap();
      map.put("av", ClockUtils.getVersionName(context));
      map.put("uv", config.uniqueId);
      map.put("v", "6.05.066");
      DepthMode mode = DepthMode.ONE_DEPTH;
      // The version fields are packed into one string using the ONE_DEPTH separators.
      values.put("appCommon_data", joinMapEntries(map, mode));
      if (!TextUtils.isEmpty((String)null)) {
         HashMap didMap = new HashMap();
         didMap.put("auid", null);
         didMap.put("at", String.valueOf(config.timestamp));
         values.put("appCommon_did", joinMapEntries(didMap, mode));
      }

   }

   public static String buildIndexMessage(int index, int size, String description) {
      if (index < 0) {
         // A negative index is reported even when size is also negative; the size check comes
         // second.
         return d_2.lenientFormat("%s (%s) must not be negative", new Object[]{description, index});
      } else if (size < 0) {
         throw new IllegalArgumentException(app.common.util.CommonUtils.concatInt("negative size: ", size));
      } else {
         return d_2.lenientFormat("%s (%s) must not be greater than size (%s)", new Object[]{description, index, size});
      }
   }

   // Returns the index of value, or ~insertionPoint when it is absent.
   public static int binarySearchInt(int size, int value, int[] array) {
      int high = size - 1;
      int low = 0;
      while (low <= high) {
         // The addition happens before the unsigned shift, so (low+high)>>>1 stays correct even if
         // the sum overflows int.
         int mid = low + high >>> 1;
         int midValue = array[mid];
         if (midValue < value) {
            low = mid + 1;
            continue;
         }
         // Reached only when midValue >= value, so this means equal.
         if (midValue <= value) {
            return mid;
         }
         high = mid - 1;
      }

      // Example: searching 4 in [1,3,5] moves low to 2, then high to 1, and returns ~2 = -3;
      // callers recover the insertion point as ~result.
      return ~low;
   }

   // Returns the index of value, or ~insertionPoint when it is absent.
   public static int binarySearchLong(long[] array, int size, long value) {
      int high = size - 1;
      int low = 0;
      while (low <= high) {
         // The addition happens before the unsigned shift, so the midpoint stays correct even if
         // the sum overflows int.
         int mid = low + high >>> 1;
         long midValue = array[mid];
         if (midValue < value) {
            low = mid + 1;
            continue;
         }
         if (midValue <= value) {
            return mid;
         }
         high = mid - 1;
      }

      return ~low;
   }

   public static void checkElementIndex(int index, int size) {
      // Valid element indexes are 0..size-1; a position index in checkPositionIndex may also equal
      // size.
      if (index >= 0 && index < size) {
         return;
      }

      String message;
      if (index >= 0) {
         if (size < 0) {
            throw new IllegalArgumentException(app.common.util.CommonUtils.concatInt("negative size: ", size));
         }

         message = d_2.lenientFormat("%s (%s) must be less than size (%s)", new Object[]{"index", index, size});
      } else {
         message = d_2.lenientFormat("%s (%s) must not be negative", new Object[]{"index", index});
      }

      throw new IndexOutOfBoundsException(message);
   }

   public static void checkPositionIndex(int index, int size) {
      if (index < 0 || index > size) {
         throw new IndexOutOfBoundsException(buildIndexMessage(index, size, "index"));
      }
   }

   public static void checkRangeBounds(int start, int end, int size) {
      // The message names the first bad bound. Example: start 5, end 3, size 10 passes both bound
      // checks and reports that end 3 is less than start 5.
      if (start < 0 || end < start || end > size) {
         throw new IndexOutOfBoundsException(start >= 0 && start <= size
               ? end >= 0 && end <= size
               ? d_2.lenientFormat("end index (%s) must not be less than start index (%s)", new Object[]{end, start})
               : buildIndexMessage(end, size, "end index")
               : buildIndexMessage(start, size, "start index"));
      }
   }

   public static boolean isExpired(int days, Long startMillis) {
      // days is widened to long before multiplying by the milliseconds per day, so large counts
      // don't overflow int; a null startMillis throws NullPointerException on unboxing.
      return System.currentTimeMillis() > (long)days * 86400000L + startMillis;
   }

   public static void convertLunarToSolar(PathClassLoader loader, Object converter, int year, int month, int day, boolean isLeapMonth) {
      Class[] parameterTypes = new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE};
      Method method = LockWidgetRepository.findMethod(loader, "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter", "convertLunarToSolar", parameterTypes);
      // If the method cannot be found, the call is skipped silently.
      if (method != null) {
         app.talrivio.CommonUtils.invokeMethod(converter, method, new Object[]{year, month, day, isLeapMonth});
      }

   }

   public static File decryptBackupFile(int mode, String directory) throws IOException {
      File decryptedFile = new File(StringUtils.concat(directory, "/pref_setting_backup_value_decrypt.xml"));
      File encryptedFile = new File(StringUtils.concat(directory, "/pref_setting_backup_value_encrypt.xml"));
      InputStream decryptedInput = null;
      OutputStream output = null;
      FileInputStream input = null;
      try {
         // Returns null when there is no encrypted file; the decrypted file is created only after
         // that check.
         if (!encryptedFile.exists()) {
            ClockLog.logDebug("Encryption", "decrypt: file is not found.pref_setting_backup_value_encrypt.xml");
            return null;
         }

         if (!decryptedFile.exists()) {
            decryptedFile.createNewFile();
         }

         // An empty encrypted file leaves the decrypted file as found, and that file is still
         // returned.
         if (encryptedFile.length() > 0L) {
            input = new FileInputStream(encryptedFile);
            decryptedInput = createDecryptStream(input, mode);
            output = new FileOutputStream(decryptedFile);
            byte[] buffer = new byte[1024];
            while (true) {
               int read = decryptedInput.read(buffer, 0, 1024);
               if (read == -1) {
                  break;
               }
               output.write(buffer, 0, read);
            }
         }

         return decryptedFile;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      } finally {
         // The decrypting stream is closed first, then the output, then the raw input, and only
         // those that were opened.
         if (decryptedInput != null) {
            decryptedInput.close();
         }
         if (output != null) {
            output.close();
         }
         if (input != null) {
            input.close();
         }
      }
   }

   // The file starts with the IV, followed by the salt when a password-derived key is used.
   public static CipherInputStream createDecryptStream(FileInputStream input, int mode) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
      byte[] iv = new byte[cipher.getBlockSize()];
      // A short read is only logged; decryption goes on with the partly filled IV.
      if (input.read(iv) < cipher.getBlockSize()) {
         ClockLog.logWithLevel("Encryption", "Unexpected end (cipherBytes)", LogLevel.IMPORTANT);
      }

      IvParameterSpec ivSpec = new IvParameterSpec(iv);
      SecretKeySpec key;
      // Mode 1 expects a 16-byte salt right after the IV and stores it in the shared salt field
      // before PBKDF2 reads it.
      if (mode == 1) {
         salt = new byte[16];
         if (input.read(salt) < 16) {
            ClockLog.logWithLevel("Encryption", "Unexpected end (saltBytes)", LogLevel.IMPORTANT);
         }

         key = createPbkdf2Key();
      } else {
         key = createSha256Key();
      }

      // 2 is Cipher.DECRYPT_MODE; this reconfigures the shared cipher, so a stream made earlier
      // must be finished first.
      cipher.init(2, key, ivSpec);
      return new CipherInputStream(input, cipher);
   }

   public static void encryptBackupFile(File source, String targetPath, int mode) throws IOException {
      File target = new File(targetPath);
      CipherOutputStream encryptedOutput = null;
      FileInputStream input = null;
      FileOutputStream output = null;
      try {
         if (!target.exists()) {
            target.createNewFile();
         }

         // An empty source leaves the target created but not opened, so any existing content
         // stays.
         if (source.length() <= 0L) {
            return;
         }

         input = new FileInputStream(source);
         output = new FileOutputStream(target);
         encryptedOutput = createEncryptStream(output, mode);
         byte[] buffer = new byte[1024];
         while (true) {
            int read = input.read(buffer, 0, 1024);
            if (read == -1) {
               break;
            }
            encryptedOutput.write(buffer, 0, read);
         }
      } catch (Exception e) {
         e.printStackTrace();
         target.delete();
         throw new IOException(e);
      } finally {
         if (input != null) {
            input.close();
         }
         // The cipher stream is closed before the raw output so that it can flush the final padded
         // block.
         if (encryptedOutput != null) {
            encryptedOutput.close();
         }
         if (output != null) {
            output.close();
         }
      }
   }

   // Writes a random IV, and for mode 1 a random salt, ahead of the encrypted data.
   public static CipherOutputStream createEncryptStream(FileOutputStream output, int mode) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
      byte[] iv = new byte[cipher.getBlockSize()];
      (new SecureRandom()).nextBytes(iv);
      IvParameterSpec ivSpec = new IvParameterSpec(iv);
      // The IV is written unencrypted first, which is the layout createDecryptStream expects to
      // read back.
      output.write(iv);
      SecretKeySpec key;
      if (mode == 1) {
         SecureRandom random = new SecureRandom();
         byte[] newSalt = new byte[16];
         random.nextBytes(newSalt);
         // The salt must be stored in the shared field before createPbkdf2Key runs, because that
         // method reads it from there.
         salt = newSalt;
         output.write(newSalt);
         key = createPbkdf2Key();
      } else {
         key = createSha256Key();
      }

      // 1 is Cipher.ENCRYPT_MODE on the shared cipher.
      cipher.init(1, key, ivSpec);
      return new CipherOutputStream(output, cipher);
   }

   public static SecretKeySpec createPbkdf2Key() throws NoSuchAlgorithmException, InvalidKeySpecException {
      char[] passwordChars = password.toCharArray();
      // 1000 iterations with the current salt give a 256-bit AES key; the same password and salt
      // always give the same key.
      byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(passwordChars, salt, 1000, 256)).getEncoded();
      return new SecretKeySpec(keyBytes, "AES");
   }

   public static SecretKeySpec createSha256Key() throws UnsupportedEncodingException, NoSuchAlgorithmException {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(password.getBytes("UTF-8"));
      byte[] keyBytes = new byte[16];
      // Keeps the first 16 of the 32 digest bytes, giving an AES-128 key from the password alone
      // without a salt.
      System.arraycopy(digest.digest(), 0, keyBytes, 0, 16);
      return new SecretKeySpec(keyBytes, "AES");
   }

   public static Activity findActivity(Context context) {
      // Follows the chain of base contexts until it finds an Activity; it returns null once it
      // reaches a context that is not a wrapper.
      while(context instanceof ContextWrapper) {
         if (context instanceof Activity) {
            return (Activity)context;
         }

         context = ((ContextWrapper)context).getBaseContext();
      }

      return null;
   }

   public static int getLunarDay(PathClassLoader loader, Object converter) {
      Method method = LockWidgetRepository.findMethod(loader, "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter", "getDay");
      if (method != null) {
         Object result = app.talrivio.CommonUtils.invokeMethod(converter, method, new Object[0]);
         if (result instanceof Integer) {
            return (Integer)result;
         }
      }

      // A fixed fallback is returned when the method is missing or the result is not an Integer.
      return 19;
   }

   public static float getHctStrokeWidth(Paint paint) {
      // Looked up by name at run time, so platforms without this Paint method fall back to 0.
      Method method = app.talrivio.CommonUtils.getPublicMethod(Paint.class, "getHCTStrokeWidth");
      if (method != null) {
         Object result = app.talrivio.CommonUtils.invokeMethod(paint, method, new Object[0]);
         if (result instanceof Float) {
            return (Float)result;
         }
      }

      return 0.0F;
   }

   public static int getLunarMonth(PathClassLoader loader, Object converter) {
      Method method = LockWidgetRepository.findMethod(loader, "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter", "getMonth");
      if (method != null) {
         Object result = app.talrivio.CommonUtils.invokeMethod(converter, method, new Object[0]);
         if (result instanceof Integer) {
            return (Integer)result;
         }
      }

      // A fixed fallback is returned when the method is missing or the result is not an Integer.
      return 10;
   }

   public static int getLunarYear(PathClassLoader loader, Object converter) {
      Method method = LockWidgetRepository.findMethod(loader, "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter", "getYear");
      if (method != null) {
         Object result = app.talrivio.CommonUtils.invokeMethod(converter, method, new Object[0]);
         if (result instanceof Integer) {
            return (Integer)result;
         }
      }

      // A fixed fallback is returned when the method is missing or the result is not an Integer.
      return 2019;
   }

   public static boolean isMediaUri(Uri uri) {
      return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
   }

   public static boolean isDmaVersionAtLeast(Context context) {
      return 710000000 <= ClockUtils.getDmaVersionCode(context);
   }
}
