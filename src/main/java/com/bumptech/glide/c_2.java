package com.bumptech.glide;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;

import app.analytics.DepthMode;
import analyzer.AppResourceRef;
import analyzer.Measurer;
import analyzer.WidgetGroup;
import animatable.RotationAnimatable;
import animatable.RotationMode;
import androidx.core.math.MathUtils;
import clock.util.ClockUtils;
import app.component.ServiceFactory;
import composition.Options;
import analytics.AnalyticsConfig;
import model.AnimatableValue;
import parser.Cropping;
import parser.Decoder;
import parser.Interpolation;
import parser.Scaling;
import reader.DecodeException;
import reader.SourceFile;
import reader.SourceStream;
import widget.LockWidgetRepository;
import velmeria.SettingData;
import velmeria.SubHomeSettingData;
import util.StringUtils;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;
import widgets.Anchor;
import widgets.AnchorType;
import widgets.Guideline;
import widgets.Helper;
import widgets.HelperWidget;
import widgets.SizeMode;
import widgets.Widget;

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
   public static final ServiceFactory serviceFactory0 = new ServiceFactory(0);
   public static String password;
   public static byte[] salt;
   public static Cipher cipher;
   public static final ServiceFactory serviceFactory5 = new ServiceFactory(5);
   // The name under which the lock-widget component passes this factory as the configuration
   // store's version (an Integer).
   public static final ServiceFactory k = serviceFactory5;
   public static final int[] EMPTY_INT_ARRAY = new int[0];
   public static final long[] EMPTY_LONG_ARRAY = new long[0];
   public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
   public static final AppResourceRef resourceRef = new AppResourceRef();

   public static boolean isDmaVersionBelow(Context context) {
      return 712601000 > ClockUtils.getDmaVersionCode(context);
   }

   public static boolean hasSubClockThemePackage(Context context) {
      SettingData setting = (new SubHomeSettingData(context, 6)).subHomeClockThemePackage;
      setting.reload();
      return !TextUtils.isEmpty((CharSequence)setting.getValue());
   }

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
      Iterator<Map.Entry<String, String>> iterator = entries.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<String, String> entry = iterator.next();
         if (builder.length() > 0) {
            builder.append(mode.getEntrySeparator());
         }

         builder.append((String)entry.getKey());
         builder.append(mode.getKeyValueSeparator());
         builder.append((String)entry.getValue());
      }

      return builder.toString();
   }

   public static Typeface applyFontWeightAdjustment(Configuration configuration, Typeface typeface) {
      if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Integer.MAX_VALUE
            && configuration.fontWeightAdjustment != 0 && typeface != null) {
         int weight = typeface.getWeight();
         return Typeface.create(typeface, MathUtils.clamp(configuration.fontWeightAdjustment + weight, 1, 1000),
               typeface.isItalic());
      }
      return null;
   }

   public static RotationAnimatable loadRotation(SourceStream stream, Options options) throws DecodeException {
      return new RotationAnimatable(Decoder.decode(stream, options, 1.0F, RotationMode.DEFAULT, false), 0);
   }

   public static AnimatableValue loadAnimatableValue(SourceFile source, Options options, boolean scaled) throws DecodeException {
      float scale;
      if (scaled) {
         scale = Utils.dpScale();
      } else {
         scale = 1.0F;
      }

      return new AnimatableValue(Decoder.decode(source, options, scale, Interpolation.LINEAR, false));
   }

   public static RotationAnimatable loadRotationNoScale(SourceStream stream, Options options) throws DecodeException {
      return new RotationAnimatable(Decoder.decode(stream, options, 1.0F, Scaling.CENTER, false), 2);
   }

   public static RotationAnimatable loadRotationScaled(SourceStream stream, Options options) throws DecodeException {
      return new RotationAnimatable(Decoder.decode(stream, options, Utils.dpScale(), Cropping.CROP, true), 3);
   }

   public static void setSubClockThemePackage(Context context, String packageName) {
      SubHomeSettingData settingData = new SubHomeSettingData(context, 6);
      settingData.loadData();
      boolean empty = TextUtils.isEmpty(packageName);
      SettingData setting = settingData.subHomeClockThemePackage;
      if (empty) {
         if (TextUtils.isEmpty((CharSequence)setting.getValue())) {
            return;
         }

         packageName = "";
      } else if (packageName.equals(setting.getValue())) {
         return;
      }

      setting.setValue(packageName).saveToSecurePrefs();
      LockContentProvider.notifySubClockThemePackageChange(context);
   }

   public static void centerHorizontally(Widget widget, Measurer measurer, boolean rtl) {
      float bias = widget.horizontalBias;
      Anchor left = widget.leftAnchor;
      int start = left.target.getPosition();
      Anchor right = widget.rightAnchor;
      int end = right.target.getPosition();
      int startWithMargin = left.getMargin() + start;
      int endWithMargin = end - right.getMargin();
      if (start == end) {
         bias = 0.5F;
      } else {
         start = startWithMargin;
         end = endWithMargin;
      }

      int width = widget.getWidth();
      int position = (int)(bias * (float)(start > end ? start - end - width : end - start - width) + 0.5F) + start;
      widget.setHorizontalBounds(position, start > end ? position - width : position + width);
      solveHorizontal(widget, measurer, rtl);
   }

   public static void layoutHorizontalRelative(Widget widget, Measurer measurer, Widget child, boolean rtl) {
      float bias = child.horizontalBias;
      Anchor left = child.leftAnchor;
      int leftTarget = left.target.getPosition();
      int start = left.getMargin() + leftTarget;
      Anchor right = child.rightAnchor;
      int end = right.target.getPosition() - right.getMargin();
      if (end >= start) {
         int width = child.getWidth();
         if (child.visibility != 8) {
            int matchType = child.horizontalMatchType;
            if (matchType == 2) {
               int parentWidth = (!(widget instanceof Guideline) ? widget.parent : widget).getWidth();
               width = (int)(child.horizontalBias * 0.5F * (float)parentWidth);
            } else if (matchType == 0) {
               width = end - start;
            }

            width = Math.max(child.minWidth, width);
            int maxWidth = child.maxWidth;
            if (maxWidth > 0) {
               width = Math.min(maxWidth, width);
            }
         }

         int position = start + (int)(bias * (float)(end - start - width) + 0.5F);
         child.setHorizontalBounds(position, width + position);
         solveHorizontal(child, measurer, rtl);
      }
   }

   public static void centerVertically(Widget widget, Measurer measurer) {
      float bias = widget.verticalBias;
      Anchor top = widget.topAnchor;
      int start = top.target.getPosition();
      Anchor bottom = widget.bottomAnchor;
      int end = bottom.target.getPosition();
      int startWithMargin = top.getMargin() + start;
      int endWithMargin = end - bottom.getMargin();
      if (start == end) {
         bias = 0.5F;
      } else {
         start = startWithMargin;
         end = endWithMargin;
      }

      int height = widget.getHeight();
      int offset = (int)(bias * (float)(start > end ? start - end - height : end - start - height) + 0.5F);
      int newTop = start + offset;
      int newBottom = newTop + height;
      if (start > end) {
         newTop = start - offset;
         newBottom = newTop - height;
      }

      widget.setVerticalBounds(newTop, newBottom);
      solveVertical(widget, measurer);
   }

   public static void layoutVerticalRelative(Widget widget, Measurer measurer, Widget child) {
      float bias = child.verticalBias;
      Anchor top = child.topAnchor;
      int topTarget = top.target.getPosition();
      int start = top.getMargin() + topTarget;
      Anchor bottom = child.bottomAnchor;
      int end = bottom.target.getPosition() - bottom.getMargin();
      if (end >= start) {
         int height = child.getHeight();
         if (child.visibility != 8) {
            int matchType = child.verticalMatchType;
            if (matchType == 2) {
               height = (int)(bias * 0.5F * (float)(!(widget instanceof Guideline) ? widget.parent : widget).getHeight());
            } else if (matchType == 0) {
               height = end - start;
            }

            height = Math.max(child.minHeight, height);
            int maxHeight = child.maxHeight;
            if (maxHeight > 0) {
               height = Math.min(maxHeight, height);
            }
         }

         int position = start + (int)(bias * (float)(end - start - height) + 0.5F);
         child.setVerticalBounds(position, height + position);
         solveVertical(child, measurer);
      }
   }

   public static void initCipher(String newPassword) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException {
      password = newPassword;
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(password.getBytes("UTF-8"));
      byte[] keyBytes = new byte[16];
      System.arraycopy(digest.digest(), 0, keyBytes, 0, 16);
      cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      new SecretKeySpec(keyBytes, "AES");
   }

   public static boolean suppressLayoutSupported = true;

   public static void setLayoutSuppressed(ViewGroup group, boolean suppress) {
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
      if (!Build.TYPE.equals("user")) {
         throw new IllegalStateException(message);
      } else {
         ResourceUtils.logError(message);
      }
   }

   public static boolean hasFixedOrWrapDimension(SizeMode parentHorizontal, SizeMode parentVertical, SizeMode horizontal, SizeMode vertical) {
      boolean horizontalFixed;
      boolean verticalFixed;
      boolean horizontalResult;
      boolean verticalResult;
      if (horizontal != SizeMode.FIXED && horizontal != SizeMode.WRAP_CONTENT && (horizontal != SizeMode.MATCH_PARENT || parentHorizontal == SizeMode.WRAP_CONTENT)) {
         horizontalFixed = false;
      } else {
         horizontalFixed = true;
      }

      if (vertical != SizeMode.FIXED && vertical != SizeMode.WRAP_CONTENT && (vertical != SizeMode.MATCH_PARENT || parentVertical == SizeMode.WRAP_CONTENT)) {
         verticalFixed = false;
      } else {
         verticalFixed = true;
      }

      if (horizontalFixed) {
         horizontalResult = true;
      } else {
         horizontalResult = false;
      }

      if (verticalFixed) {
         verticalResult = true;
      } else {
         verticalResult = false;
      }

      if (!horizontalResult && !verticalResult) {
         return false;
      } else {
         return true;
      }
   }

   public static void solveVertical(Widget widget, Measurer measurer) {
      if (!(widget instanceof Guideline) && widget.isMeasurable() && canResolveDirectly(widget)) {
         Guideline.measureWidget(widget, measurer, new AppResourceRef());
      }

      Anchor top = widget.getAnchor(AnchorType.TOP);
      Anchor bottom = widget.getAnchor(AnchorType.BOTTOM);
      int topPosition = top.getPosition();
      int bottomPosition = bottom.getPosition();
      HashSet topDependents = top.dependents;
      if (topDependents != null && top.resolved) {
         for (Anchor dependent : (HashSet<Anchor>) topDependents) {
            Widget owner = dependent.owner;
            boolean resolvable = canResolveDirectly(owner);
            if (owner.isMeasurable() && resolvable) {
               Guideline.measureWidget(owner, measurer, new AppResourceRef());
            }

            SizeMode behavior = owner.dimensionBehaviors[1];
            SizeMode matchConstraint = SizeMode.MATCH_CONSTRAINT;
            Anchor ownerTop = owner.topAnchor;
            Anchor ownerBottom = owner.bottomAnchor;
            if (behavior == matchConstraint && !resolvable) {
               if (behavior == matchConstraint && owner.maxHeight >= 0 && owner.minHeight >= 0 && (owner.visibility == 8 || owner.verticalMatchType == 0 && owner.dimensionRatio == 0.0F) && !owner.isVerticalChainBlocked()) {
                  Anchor target;
                  boolean oppositeResolved;
                  if (dependent != ownerTop || (target = ownerBottom.target) == null || !target.resolved) {
                     if (dependent == ownerBottom) {
                        Anchor topTarget = ownerTop.target;
                        oppositeResolved = topTarget != null && topTarget.resolved;
                     } else {
                        oppositeResolved = false;
                     }
                  } else {
                     oppositeResolved = true;
                  }

                  if (oppositeResolved && !owner.isVerticalChainBlocked()) {
                     layoutVerticalRelative(widget, measurer, owner);
                  }
               }
               continue;
            }

            if (owner.isMeasurable()) {
               continue;
            }

            if (dependent == ownerTop && ownerBottom.target == null) {
               int start = ownerTop.getMargin() + topPosition;
               owner.setVerticalBounds(start, owner.getHeight() + start);
            } else {
               if (dependent != ownerBottom || ownerBottom.target != null) {
                  if (dependent == ownerTop) {
                     Anchor target = ownerBottom.target;
                     if (target != null && target.resolved) {
                        centerVertically(owner, measurer);
                     }
                  }
                  continue;
               }

               int end = topPosition - ownerBottom.getMargin();
               owner.setVerticalBounds(end - owner.getHeight(), end);
            }

            solveVertical(owner, measurer);
         }
      }

      if (widget instanceof Helper) {
         return;
      }

      HashSet bottomDependents = bottom.dependents;
      if (bottomDependents != null && bottom.resolved) {
         for (Anchor dependent : (HashSet<Anchor>) bottomDependents) {
            Widget owner = dependent.owner;
            boolean resolvable = canResolveDirectly(owner);
            if (owner.isMeasurable() && resolvable) {
               Guideline.measureWidget(owner, measurer, new AppResourceRef());
            }

            Anchor ownerTop = owner.topAnchor;
            Anchor ownerBottom = owner.bottomAnchor;
            Anchor target;
            boolean oppositeResolved;
            if (dependent != ownerTop || (target = ownerBottom.target) == null || !target.resolved) {
               if (dependent == ownerBottom) {
                  Anchor topTarget = ownerTop.target;
                  oppositeResolved = topTarget != null && topTarget.resolved;
               } else {
                  oppositeResolved = false;
               }
            } else {
               oppositeResolved = true;
            }

            SizeMode behavior = owner.dimensionBehaviors[1];
            SizeMode matchConstraint = SizeMode.MATCH_CONSTRAINT;
            if (behavior == matchConstraint && !resolvable) {
               if (behavior == matchConstraint && owner.maxHeight >= 0 && owner.minHeight >= 0 && (owner.visibility == 8 || owner.verticalMatchType == 0 && owner.dimensionRatio == 0.0F) && !owner.isVerticalChainBlocked() && oppositeResolved && !owner.isVerticalChainBlocked()) {
                  layoutVerticalRelative(widget, measurer, owner);
               }
               continue;
            }

            if (owner.isMeasurable()) {
               continue;
            }

            if (dependent == ownerTop && ownerBottom.target == null) {
               int start = ownerTop.getMargin() + bottomPosition;
               owner.setVerticalBounds(start, owner.getHeight() + start);
            } else {
               if (dependent != ownerBottom || ownerTop.target != null) {
                  if (oppositeResolved && !owner.isVerticalChainBlocked()) {
                     centerVertically(owner, measurer);
                  }
                  continue;
               }

               int end = bottomPosition - ownerBottom.getMargin();
               owner.setVerticalBounds(end - owner.getHeight(), end);
            }

            solveVertical(owner, measurer);
         }
      }

      Anchor baseline = widget.getAnchor(AnchorType.BASELINE);
      if (baseline.dependents != null && baseline.resolved) {
         int baselinePosition = baseline.getPosition();
         for (Anchor dependent : (HashSet<Anchor>) baseline.dependents) {
            Widget owner = dependent.owner;
            boolean resolvable = canResolveDirectly(owner);
            if (owner.isMeasurable() && resolvable) {
               Guideline.measureWidget(owner, measurer, new AppResourceRef());
            }

            if (owner.dimensionBehaviors[1] == SizeMode.MATCH_CONSTRAINT && !resolvable || owner.isMeasurable()) {
               continue;
            }

            Anchor ownerBaseline = owner.baselineAnchor;
            if (dependent == ownerBaseline) {
               if (owner.hasBaseline) {
                  int newTop = baselinePosition - owner.baselineFromTop;
                  int newBottom = owner.baselineHeight + newTop;
                  owner.baselineTop = newTop;
                  owner.topAnchor.setResolvedPosition(newTop);
                  owner.bottomAnchor.setResolvedPosition(newBottom);
                  ownerBaseline.setResolvedPosition(baselinePosition);
                  owner.resolved = true;
               }

               solveVertical(owner, measurer);
            }
         }
      }
   }

   public static float getDefaultLightness() {
      return (float)Math.pow((50.0F + 16.0D) / 116.0D, 3.0D) * 100.0F;
   }

   public static void putAnalyticsValues(Context context, ContentValues values, AnalyticsConfig config) {
      HashMap map = new HashMap();
      map.put("av", ClockUtils.getVersionName(context));
      map.put("uv", config.uniqueId);
      map.put("v", "6.05.066");
      DepthMode mode = DepthMode.ONE_DEPTH;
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
         int mid = low + high >>> 1;
         int midValue = array[mid];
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

   // Returns the index of value, or ~insertionPoint when it is absent.
   public static int binarySearchLong(long[] array, int size, long value) {
      int high = size - 1;
      int low = 0;
      while (low <= high) {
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

   public static boolean canResolveDirectly(Widget widget) {
      SizeMode[] behaviors = widget.dimensionBehaviors;
      boolean result = false;
      SizeMode horizontal = behaviors[0];
      SizeMode vertical = behaviors[1];
      Widget parentWidget = widget.parent;
      Widget container;
      if (parentWidget != null) {
         container = (Guideline)parentWidget;
      } else {
         container = null;
      }

      if (container != null) {
         SizeMode parentHorizontal = container.dimensionBehaviors[0];
         SizeMode fixedMode = SizeMode.FIXED;
      }

      if (container != null) {
         SizeMode parentVertical = container.dimensionBehaviors[1];
         SizeMode fixedMode = SizeMode.FIXED;
      }

      SizeMode fixed = SizeMode.FIXED;
      boolean horizontalResolvable;
      if (horizontal != fixed && horizontal != SizeMode.WRAP_CONTENT
            && (horizontal != SizeMode.MATCH_CONSTRAINT || widget.horizontalMatchType != 0 || widget.dimensionRatio != 0.0F || !widget.isDimensionConstrained(0)) && !widget.isHorizontalFixed()) {
         horizontalResolvable = false;
      } else {
         horizontalResolvable = true;
      }

      boolean verticalResolvable;
      if (vertical != fixed && vertical != SizeMode.WRAP_CONTENT
            && (vertical != SizeMode.MATCH_CONSTRAINT || widget.verticalMatchType != 0 || widget.dimensionRatio != 0.0F || !widget.isDimensionConstrained(1)) && !widget.isVerticalFixed()) {
         verticalResolvable = false;
      } else {
         verticalResolvable = true;
      }

      if (widget.dimensionRatio > 0.0F && (horizontalResolvable || verticalResolvable)) {
         return true;
      }

      return horizontalResolvable && verticalResolvable ? true : result;
   }

   public static void checkElementIndex(int index, int size) {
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
      if (start < 0 || end < start || end > size) {
         throw new IndexOutOfBoundsException(start >= 0 && start <= size
               ? end >= 0 && end <= size
               ? d_2.lenientFormat("end index (%s) must not be less than start index (%s)", new Object[]{end, start})
               : buildIndexMessage(end, size, "end index")
               : buildIndexMessage(start, size, "start index"));
      }
   }

   public static boolean isExpired(int days, Long startMillis) {
      return System.currentTimeMillis() > (long)days * 86400000L + startMillis;
   }

   public static void convertLunarToSolar(PathClassLoader loader, Object converter, int year, int month, int day, boolean isLeapMonth) {
      Class[] parameterTypes = new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE};
      Method method = LockWidgetRepository.findMethod(loader, "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter", "convertLunarToSolar", parameterTypes);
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
         if (!encryptedFile.exists()) {
            ClockLog.debug("Encryption", "decrypt: file is not found.pref_setting_backup_value_encrypt.xml");
            return null;
         }

         if (!decryptedFile.exists()) {
            decryptedFile.createNewFile();
         }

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
      if (input.read(iv) < cipher.getBlockSize()) {
         ClockLog.logWithLevel("Encryption", "Unexpected end (cipherBytes)", LogLevel.IMPORTANT);
      }

      IvParameterSpec ivSpec = new IvParameterSpec(iv);
      SecretKeySpec key;
      if (mode == 1) {
         salt = new byte[16];
         if (input.read(salt) < 16) {
            ClockLog.logWithLevel("Encryption", "Unexpected end (saltBytes)", LogLevel.IMPORTANT);
         }

         key = createPbkdf2Key();
      } else {
         key = createSha256Key();
      }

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
      } finally {
         if (input != null) {
            input.close();
         }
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
      output.write(iv);
      SecretKeySpec key;
      if (mode == 1) {
         SecureRandom random = new SecureRandom();
         byte[] newSalt = new byte[16];
         random.nextBytes(newSalt);
         salt = newSalt;
         output.write(newSalt);
         key = createPbkdf2Key();
      } else {
         key = createSha256Key();
      }

      cipher.init(1, key, ivSpec);
      return new CipherOutputStream(output, cipher);
   }

   public static WidgetGroup assignGroup(Widget widget, int orientation, ArrayList<WidgetGroup> groups, WidgetGroup group) {
      int groupId;
      if (orientation == 0) {
         groupId = widget.horizontalGroup;
      } else {
         groupId = widget.verticalGroup;
      }

      int zero = 0;
      if (groupId != -1 && (group == null || groupId != group.id)) {
         for (int index = 0; index < groups.size(); index++) {
            WidgetGroup candidate = groups.get(index);
            if (candidate.id == groupId) {
               if (group != null) {
                  group.moveTo(orientation, candidate);
                  groups.remove(group);
               }
               group = candidate;
               break;
            }
         }
      } else if (groupId != -1) {
         return group;
      }

      if (group == null) {
         if (widget instanceof HelperWidget) {
            HelperWidget helperWidget = (HelperWidget) widget;
            int index = 0;
            int childGroupId;
            while (true) {
               if (index >= helperWidget.widgetCount) {
                  childGroupId = -1;
                  break;
               }
               Widget child = helperWidget.widgets[index];
               if (orientation == 0) {
                  childGroupId = child.horizontalGroup;
                  if (childGroupId != -1) {
                     break;
                  }
               }
               if (orientation == 1) {
                  childGroupId = child.verticalGroup;
                  if (childGroupId != -1) {
                     break;
                  }
               }
               index++;
            }

            if (childGroupId != -1) {
               for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                  WidgetGroup candidate = groups.get(groupIndex);
                  if (candidate.id == childGroupId) {
                     group = candidate;
                     break;
                  }
               }
            }
         }

         if (group == null) {
            group = new WidgetGroup(orientation);
         }
         groups.add(group);
      }

      ArrayList members = group.widgets;
      boolean added;
      if (members.contains(widget)) {
         added = false;
      } else {
         members.add(widget);
         added = true;
      }

      if (added) {
         if (widget instanceof Helper) {
            Helper helper = (Helper) widget;
            helper.anchor.addToGroup(helper.orientation == 0 ? 1 : zero, group, groups);
         }

         int id = group.id;
         Anchor lastAnchor;
         if (orientation == 0) {
            widget.horizontalGroup = id;
            widget.leftAnchor.addToGroup(orientation, group, groups);
            lastAnchor = widget.rightAnchor;
         } else {
            widget.verticalGroup = id;
            widget.topAnchor.addToGroup(orientation, group, groups);
            widget.baselineAnchor.addToGroup(orientation, group, groups);
            lastAnchor = widget.bottomAnchor;
         }

         lastAnchor.addToGroup(orientation, group, groups);
         widget.centerAnchor.addToGroup(orientation, group, groups);
      }

      return group;
   }

   public static SecretKeySpec createPbkdf2Key() throws NoSuchAlgorithmException, InvalidKeySpecException {
      char[] passwordChars = password.toCharArray();
      byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(passwordChars, salt, 1000, 256)).getEncoded();
      return new SecretKeySpec(keyBytes, "AES");
   }

   public static SecretKeySpec createSha256Key() throws UnsupportedEncodingException, NoSuchAlgorithmException {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(password.getBytes("UTF-8"));
      byte[] keyBytes = new byte[16];
      System.arraycopy(digest.digest(), 0, keyBytes, 0, 16);
      return new SecretKeySpec(keyBytes, "AES");
   }

   public static Activity findActivity(Context context) {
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

      return 19;
   }

   public static Drawable loadDrawable(Context context, int resId) {
      return AppCompatResources.getDrawable(context, resId);
   }

   public static float getHctStrokeWidth(Paint paint) {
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

      return 2019;
   }

   public static void solveHorizontal(Widget widget, Measurer measurer, boolean rtl) {
      if (!(widget instanceof Guideline) && widget.isMeasurable() && canResolveDirectly(widget)) {
         Guideline.measureWidget(widget, measurer, new AppResourceRef());
      }

      Anchor left = widget.getAnchor(AnchorType.LEFT);
      Anchor right = widget.getAnchor(AnchorType.RIGHT);
      int leftPosition = left.getPosition();
      int rightPosition = right.getPosition();
      HashSet leftDependents = left.dependents;
      if (leftDependents != null && left.resolved) {
         for (Anchor dependent : (HashSet<Anchor>) leftDependents) {
            Widget owner = dependent.owner;
            boolean resolvable = canResolveDirectly(owner);
            if (owner.isMeasurable() && resolvable) {
               Guideline.measureWidget(owner, measurer, new AppResourceRef());
            }

            SizeMode behavior = owner.dimensionBehaviors[0];
            SizeMode matchConstraint = SizeMode.MATCH_CONSTRAINT;
            Anchor ownerLeft = owner.leftAnchor;
            Anchor ownerRight = owner.rightAnchor;
            if (behavior == matchConstraint && !resolvable) {
               if (behavior == matchConstraint && owner.maxWidth >= 0 && owner.minWidth >= 0 && (owner.visibility == 8 || owner.horizontalMatchType == 0 && owner.dimensionRatio == 0.0F) && !owner.isHorizontalChainBlocked()) {
                  Anchor target;
                  boolean oppositeResolved;
                  if (dependent != ownerLeft || (target = ownerRight.target) == null || !target.resolved) {
                     if (dependent == ownerRight) {
                        Anchor leftTarget = ownerLeft.target;
                        oppositeResolved = leftTarget != null && leftTarget.resolved;
                     } else {
                        oppositeResolved = false;
                     }
                  } else {
                     oppositeResolved = true;
                  }

                  if (oppositeResolved && !owner.isHorizontalChainBlocked()) {
                     layoutHorizontalRelative(widget, measurer, owner, rtl);
                  }
               }
               continue;
            }

            if (owner.isMeasurable()) {
               continue;
            }

            if (dependent == ownerLeft && ownerRight.target == null) {
               int start = ownerLeft.getMargin() + leftPosition;
               owner.setHorizontalBounds(start, owner.getWidth() + start);
            } else {
               if (dependent != ownerRight || ownerLeft.target != null) {
                  if (dependent == ownerLeft) {
                     Anchor target = ownerRight.target;
                     if (target != null && target.resolved && !owner.isHorizontalChainBlocked()) {
                        centerHorizontally(owner, measurer, rtl);
                     }
                  }
                  continue;
               }

               int end = leftPosition - ownerRight.getMargin();
               owner.setHorizontalBounds(end - owner.getWidth(), end);
            }

            solveHorizontal(owner, measurer, rtl);
         }
      }

      if (widget instanceof Helper) {
         return;
      }

      HashSet rightDependents = right.dependents;
      if (rightDependents != null && right.resolved) {
         for (Anchor dependent : (HashSet<Anchor>) rightDependents) {
            Widget owner = dependent.owner;
            boolean resolvable = canResolveDirectly(owner);
            if (owner.isMeasurable() && resolvable) {
               Guideline.measureWidget(owner, measurer, new AppResourceRef());
            }

            Anchor ownerLeft = owner.leftAnchor;
            Anchor ownerRight = owner.rightAnchor;
            Anchor target;
            boolean oppositeResolved;
            if (dependent != ownerLeft || (target = ownerRight.target) == null || !target.resolved) {
               if (dependent == ownerRight) {
                  Anchor leftTarget = ownerLeft.target;
                  oppositeResolved = leftTarget != null && leftTarget.resolved;
               } else {
                  oppositeResolved = false;
               }
            } else {
               oppositeResolved = true;
            }

            SizeMode behavior = owner.dimensionBehaviors[0];
            SizeMode matchConstraint = SizeMode.MATCH_CONSTRAINT;
            if (behavior == matchConstraint && !resolvable) {
               if (behavior == matchConstraint && owner.maxWidth >= 0 && owner.minWidth >= 0 && (owner.visibility == 8 || owner.horizontalMatchType == 0 && owner.dimensionRatio == 0.0F) && !owner.isHorizontalChainBlocked() && oppositeResolved && !owner.isHorizontalChainBlocked()) {
                  layoutHorizontalRelative(widget, measurer, owner, rtl);
               }
               continue;
            }

            if (owner.isMeasurable()) {
               continue;
            }

            if (dependent == ownerLeft && ownerRight.target == null) {
               int start = ownerLeft.getMargin() + rightPosition;
               owner.setHorizontalBounds(start, owner.getWidth() + start);
            } else {
               if (dependent != ownerRight || ownerLeft.target != null) {
                  if (oppositeResolved && !owner.isHorizontalChainBlocked()) {
                     centerHorizontally(owner, measurer, rtl);
                  }
                  continue;
               }

               int end = rightPosition - ownerRight.getMargin();
               owner.setHorizontalBounds(end - owner.getWidth(), end);
            }

            solveHorizontal(owner, measurer, rtl);
         }
      }
   }

   public static boolean isMediaUri(Uri uri) {
      return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
   }

   public static boolean isDmaVersionAtLeast(Context context) {
      return 710000000 <= ClockUtils.getDmaVersionCode(context);
   }

   // The one-letter names under which the callers reach the helpers above.
   public static boolean A(Context context) { return isDmaVersionBelow(context); }
   public static boolean B(Context context) { return hasSubClockThemePackage(context); }
   public static String D(Map<String, String> entries, DepthMode mode) { return joinMapEntries(entries, mode); }
   public static Typeface E(Configuration configuration, Typeface typeface) { return applyFontWeightAdjustment(configuration, typeface); }
   public static void J(Context context, String packageName) { setSubClockThemePackage(context, packageName); }
   public static void O(String newPassword) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException { initCipher(newPassword); }
   public static void a(Context context, ContentValues values, AnalyticsConfig config) { putAnalyticsValues(context, values, config); }
   public static boolean i(int days, Long startMillis) { return isExpired(days, startMillis); }
   public static File k(int mode, String directory) throws IOException { return decryptBackupFile(mode, directory); }
   public static Drawable t(Context context, int resId) { return loadDrawable(context, resId); }
   public static boolean y(Uri uri) { return isMediaUri(uri); }
   public static boolean z(Context context) { return isDmaVersionAtLeast(context); }
}
