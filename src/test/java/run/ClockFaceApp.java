package run;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.app.clockface.provider.ClockFaceProvider;
import com.samsung.android.app.clockface.service.ClockFaceService;
import com.samsung.android.app.clockpack.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The phone's part for the separate clock-face app: installs its stand-in package in Robolectric's package
 * manager (the meta-data that lists its faces, its service with the permission the app checks) and the
 * watch-face packages some of its faces show, registers its provider and answers binds to its service with the
 * stand-in service's binder.
 */
public final class ClockFaceApp {
    public static final String PACKAGE = "com.samsung.android.app.clockface";

    private ClockFaceApp() {
    }

    public static void install(Application app) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = PACKAGE;
        info.metaData = new Bundle();
        info.metaData.putInt("com.samsung.android.clockface.digital", R.xml.clockface_app_digital);
        ServiceInfo service = new ServiceInfo();
        service.packageName = PACKAGE;
        service.name = ClockFaceService.class.getName();
        service.permission = "com.samsung.android.permission.BIND_CLOCK_FACE";
        service.applicationInfo = info;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = PACKAGE;
        pkg.versionCode = 1;
        pkg.applicationInfo = info;
        pkg.services = new ServiceInfo[]{service};
        Shadows.shadowOf(app.getPackageManager()).installPackage(pkg);
        // The stand-ins' resources and assets (stubs/res, stubs/assets) are built into this app's resource table.
        ShadowPackageManager.resources.put(PACKAGE, app.getResources());
        // The watch-face packages its faces 41001-41999 show: a studio face and a downloadable one, whose manifest
        // gives the watch-face format version (read by getProperty where the host is PackageProperties).
        for (String name : new String[]{ClockFaceService.WATCH_FACE, ClockFaceService.WATCH_FACE_FORMAT}) {
            PackageInfo face = new PackageInfo();
            face.packageName = name;
            face.applicationInfo = new ApplicationInfo();
            face.applicationInfo.packageName = name;
            face.applicationInfo.metaData = new Bundle();
            if (name.equals(ClockFaceService.WATCH_FACE)) {
                face.applicationInfo.metaData.putString("com.samsung.watchfacestudio.version", "1.0");
            }
            Shadows.shadowOf(app.getPackageManager()).installPackage(face);
            ShadowPackageManager.resources.put(name, app.getResources());
        }
        PackageProperties.put(ClockFaceService.WATCH_FACE_FORMAT, "com.google.wear.watchface.format.version", 1);
        Robolectric.setupContentProvider(ClockFaceProvider.class, ClockFaceProvider.AUTHORITY);
        ComponentName component = ComponentName.unflattenFromString(app.getString(R.string.config_clock_face_component));
        IBinder binder = Robolectric.buildService(ClockFaceService.class).create().get().onBind(null);
        // Another process's binder: calls reach the service through IClockFace's proxy and stub, in parcels.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, data, reply, flags);
            }
        };
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(component),
                component, remote);
    }

    /** Prints the faces the clock-face app lists, with the votes each has had. */
    public static void print(Application app) {
        System.out.println("Clock-face app: " + ClockFaceProvider.AUTHORITY + "/clock_face/clock_face_list");
        try (Cursor c = app.getContentResolver().query(
                android.net.Uri.parse("content://" + ClockFaceProvider.AUTHORITY + "/clock_face/clock_face_list"), null, null, null, null)) {
            while (c != null && c.moveToNext()) {
                System.out.println("type " + c.getInt(0) + " votes " + c.getInt(1));
            }
        }
    }
}
