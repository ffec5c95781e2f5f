/*
 * Describes one avatar choice: either a default entry that wraps a given icon, or an entry for a
 * package whose glTF model path is looked up under a per-user overlay directory. The path is kept
 * only when the model file exists.
 */
package app.avatar;

import util.StringUtils;

import app.common.util.CommonUtils;
import app.util.ClockLog;

import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import java.io.File;
import sem.SemUserHandle;

public final class AvatarData {
    public Drawable icon = null;
    public final String packageName;
    /**
     * Built once, when the class loads, from the current user id; for user 0 it reads
     * /data/overlays/sticker/0/TypeD2.
     */
    public static final String OVERLAY_DIR = StringUtils.newBuilder(File.separator + "data" + File.separator + "overlays" + File.separator + "sticker" + File.separator)
            .append(SemUserHandle.semGetMyUserId()).append(File.separator).append("TypeD2").toString();
    public String gltfModelPath = null;

    public AvatarData(Drawable avatarIcon) {
        packageName = "default_package";
        icon = avatarIcon;
    }

    public AvatarData(String pkgName) {
        String avatarName;
        String modelPath;

        packageName = pkgName;
        // Takes the text after the last dot, so "a.b.c" gives "c"; with no dot, lastIndexOf
        // returns -1 and the whole name is used.
        avatarName = pkgName.substring(pkgName.lastIndexOf(".") + 1);
        modelPath = CommonUtils.appendAndBuild(new StringBuilder().append(OVERLAY_DIR).append("/").append(pkgName).append("/assets/avatar_"), avatarName,
                "/3D_avatar_0/model.gltf");
        // A missing file only logs an error and returns, so both gltfModelPath and icon stay null.
        if (!new File(modelPath).exists()) {
            ClockLog.logError("AvatarData", "createAvatarData: Can not load gltf model file");
            return;
        }
        gltfModelPath = modelPath;
    }

    public final Drawable getIcon() {
        return icon;
    }

    @Override
    public final String toString() {
        return CommonUtils.appendAndBuild(new StringBuilder("AvatarData [mPackageName = ").append(packageName).append(", mGltfModelPath = "), gltfModelPath,
                "]");
    }
}
