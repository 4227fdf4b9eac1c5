/*
 * Helpers that set up the device the services tests run on. mountStorage, called from the
 * application's start, points external storage at one temporary folder kept for the whole run and
 * empties it. device then checks that the app's storage paths lie in that folder, sets the free
 * space and connects Wi-Fi. mainHandler captures what WebFragment sends to its main handler, and
 * signIn registers a user with the stub and signs them in.
 */
package com.huawei.support.mobile.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;

import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.module.login.LoginStart;
import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.module.web.ui.WebFragment;
import com.huawei.support.mobile.enterprise.module.web.ui.WebFragmentHandler2;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.LoginStub;
import stubserver.StubServer;

/**
 * The host the services tests play: the device (storage, free space, network), the main handler
 * WebFragment holds (it records what it is sent), and the user signing in.
 */
public final class ServicesHost {
    private ServicesHost() {
    }

    /**
     * Static, so it outlives each test's application; it is null only until the first
     * mountStorage.
     */
    private static Path sdcard;

    /**
     * External storage mounted and empty, in one folder for the whole run (StoragePaths keeps the
     * first it sees), with the cache folder name HWSupportApplication.onCreate sets.
     */
    static void mountStorage(Application app) {
        FileUtils.setCacheDirName(app.getPackageName());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            if (sdcard == null) {
                sdcard = Files.createTempDirectory("services-sdcard");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        // StoragePaths was set up by an earlier start: the storage it names
        String suffix = "/Android/data/" + app.getPackageName();
        // For example, a root of <tmp>/services-sdcard1/Android/data/<package> gives back
        // <tmp>/services-sdcard1, so storage is mounted where StoragePaths already points.
        String root = StoragePaths.storageRoot;
        if (root.endsWith(suffix)) {
            sdcard = Paths.get(root.substring(0, root.length() - suffix.length()));
            ShadowEnvironment.setExternalStorageDirectory(sdcard);
        }
        // Only the folder's contents are removed, so each test gets empty storage at the same
        // path.
        for (File file : sdcard.toFile().listFiles()) {
            delete(file);
        }
    }

    /** The device (storage mounted as the app started) with the given free bytes; Wi-Fi connected. */
    public static void device(Application app, long freeBytes) throws IOException {
        StubServer.get();
        // Needs mountStorage to have run first. A storage root outside the mounted folder means
        // the app started without that storage, and the test stops here.
        if (!StoragePaths.storageRoot.startsWith(sdcard.toString())) {
            throw new IllegalStateException("StoragePaths was set up without external storage: " + StoragePaths.storageRoot);
        }
        freeSpace(freeBytes);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /**
     * Depth first: children are removed before their parent, because a directory can only be
     * deleted once it is empty.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void freeSpace(long bytes) {
        // Bytes are counted in whole 4096-byte blocks, rounding down, so 10 MB is 2560 blocks and
        // 5000 bytes is 1. Total, free and available are all set to that count, so the storage
        // looks entirely free.
        int blocks = (int) (bytes / 4096);
        ShadowStatFs.registerStats(new File(FileUtils.getExternalStorageDirectory()), blocks, blocks, blocks);
    }

    /** The main handler WebFragment hands its messages to; returns the bundles it gets. */
    public static List<Bundle> mainHandler() {
        // A copy-on-write list, so iterating it never meets a concurrent change while bundles are
        // being added.
        final List<Bundle> got = new CopyOnWriteArrayList<Bundle>();
        WebFragment.setMainHandle(new WebFragmentHandler2(null, Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The bundle is copied because the looper recycles a message once it has been
                // handled.
                got.add(new Bundle(msg.getData()));
            }
        });
        return got;
    }

    /** A user of the sign-in service, signed in on this test's application. */
    public static void signIn(Application app, String uid) throws Exception {
        // The password is derived from the id, so uid u1 signs in with pw-u1.
        LoginStub.addUser(uid, "pw-" + uid);
        LoginStart.signIn(app, uid, "pw-" + uid);
    }
}
