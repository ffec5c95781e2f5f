/*
 * Handles backup and restore request broadcasts for the clock settings and starts the work on a
 * background thread. The request's extras and this receiver are passed to a BackupTask or a
 * RestoreTask. Both requests first check two storage permissions; if either is missing, a response
 * with result 1 and error code 4 is sent at once through sendResultBroadcast. onReceive stores the
 * context in a field that sendResultBroadcast uses, so it must run before any result is sent.
 */
package com.samsung.android.app.clockpack.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.fragment.app.BackupTask;

import app.util.ClockLog;
import app.util.LogLevel;

import app.backup.RestoreTask;


import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ClockPackBackupRestoreReceiver extends BroadcastReceiver {
    public static final String[] REQUIRED_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private static final String TAG = "ClockPackBackupRestoreReceiver";

    /**
     * Set by each onReceive call that has an action and a context, and used by
     * sendResultBroadcast; null until then.
     */
    public Context context;

    /**
     * Kept so that a backup request is ignored while a backup runs and a cancel request can
     * interrupt it.
     */
    public Thread backupThread;
    /**
     * Kept so that a restore request is ignored while an earlier restore thread is alive; no
     * request interrupts it.
     */
    public Thread restoreThread;

    public int status;

    /**
     * Name-to-value strings from the last loadSettingsFromXml call, cleared at the start of that
     * call.
     */
    public final HashMap settingsMap;

    public ClockPackBackupRestoreReceiver() {
        status = 1;
        settingsMap = new HashMap();
    }

    /**
     * A null file returns before clearing, so earlier entries remain. Only direct children of the
     * root are read. A "string" element gives its text content, and any other element gives its
     * value attribute, which the DOM returns as an empty string when absent. Empty names are
     * skipped and a repeated name keeps its last value. Parsing completes before the loop, so an
     * unparsable file leaves the map empty.
     */
    public final void loadSettingsFromXml(File file) {
        if (file == null) {
            ClockLog.log(TAG, "backup file is null", LogLevel.IMPORTANT);
            return;
        }

        HashMap map = settingsMap;
        if (map != null) {
            if (!map.isEmpty()) {
                map.clear();
            }
        }

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity references in the backup file are not expanded
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Element root = builder.parse(file).getDocumentElement();

            for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;
                    String nodeName = element.getNodeName();
                    String name = element.getAttribute("name");
                    String value;

                    if (TextUtils.equals("string", nodeName)) {
                        value = element.getTextContent();
                    } else {
                        value = element.getAttribute("value");
                    }

                    if (!TextUtils.isEmpty(name)) {
                        if (map != null) {
                            map.put(name, value);
                        }
                        ClockLog.log(TAG, "name : " + name + " / value : " + value, LogLevel.IMPORTANT);
                    }
                }
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
    }

    public final void sendResultBroadcast(String action, String savePath, int result, int errorCode, String source, String exportSessionTime) {
        // REQ_SIZE is the length of the saved file under savePath, cast to int. File.length
        // reports 0 when that file does not exist.
        int reqSize = (int) new File(savePath + "/pref_setting_backup_value_encrypt.xml").length();

        Intent intent = new Intent(action);
        intent.putExtra("RESULT", result);
        intent.putExtra("ERR_CODE", errorCode);
        intent.putExtra("REQ_SIZE", reqSize);
        intent.putExtra("SOURCE", source);
        intent.putExtra("EXPORT_SESSION_TIME", exportSessionTime);

        // Only receivers holding the given permission receive the response.
        context.sendBroadcast(intent, "com.wssnps.permission.COM_WSSNPS");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || context == null) {
            return;
        } else {
            this.context = context;
        }

        // Get extras from intent
        String savePath = intent.getStringExtra("SAVE_PATH");
        String requester = intent.getStringExtra("SOURCE");
        String sessionKey = intent.getStringExtra("SESSION_KEY");
        String exportSessionTime = intent.getStringExtra("EXPORT_SESSION_TIME");
        int securityLevel = intent.getIntExtra("SECURITY_LEVEL", -1);
        // On a backup request, 2 means cancel; the value is -1 when the extra is missing.
        int actionType = intent.getIntExtra("ACTION", -1);

        ClockLog.log(TAG, "onReceive = " + actionType, LogLevel.IMPORTANT);

        if (action.equals("com.samsung.android.intent.action.REQUEST_BACKUP_EDGESCREEN_AOD_SETTING")) {
            ClockLog.log(TAG, "REQUEST_BACKUP_CLOCK_PACK_SETTING", LogLevel.IMPORTANT);

            // A cancel interrupts a running backup and never starts one, even when none is
            // running.
            if (actionType == 2) {
                if (backupThread != null && backupThread.isAlive()) {
                    backupThread.interrupt();
                }
                return;
            }

            boolean hasPermission = true;
            String[] storagePermissions = REQUIRED_PERMISSIONS;
            // The bound of 2 is the length of REQUIRED_PERMISSIONS, and both permissions must be
            // granted.
            for (int i = 0; i < 2; i++) {
                if (context.checkSelfPermission(storagePermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }

            if (!hasPermission) {
                ClockLog.log(TAG, "Permission fail", LogLevel.IMPORTANT);
                sendResultBroadcast(
                        "com.samsung.android.intent.action.RESPONSE_BACKUP_EDGESCREEN_AOD_SETTING",
                        savePath, 1, 4, requester, exportSessionTime
                );
                return;
            }

            // A request that arrives while a backup thread is alive is dropped without a response.
            if (backupThread != null && backupThread.isAlive()) {
                return;
            }

            backupThread = new Thread(new BackupTask(
                    ClockPackBackupRestoreReceiver.this,
                    savePath, requester, sessionKey, exportSessionTime, securityLevel
            ));

            backupThread.start();

        } else if (action.equals("com.samsung.android.intent.action.REQUEST_RESTORE_EDGESCREEN_AOD_SETTING")) {

            ClockLog.log(TAG, "REQUEST_RESTORE_CLOCK_PACK_SETTING", LogLevel.IMPORTANT);

            boolean hasPermission = true;
            for (String permission : REQUIRED_PERMISSIONS) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }

            if (!hasPermission) {
                ClockLog.log(TAG, "Permission fail", LogLevel.IMPORTANT);
                sendResultBroadcast(
                        "com.samsung.android.intent.action.RESPONSE_RESTORE_EDGESCREEN_AOD_SETTING",
                        savePath, 1, 4, requester, ""
                );
                return;
            }

            if (restoreThread != null && restoreThread.isAlive()) {
                return;
            }

            restoreThread = new Thread(new RestoreTask(
                    ClockPackBackupRestoreReceiver.this,
                    savePath, requester, sessionKey, securityLevel
            ));
            restoreThread.start();
        }
    }
}
