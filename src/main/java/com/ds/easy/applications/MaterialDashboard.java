/*
 * Sets up, once per process start, the preferences wrapper, the request database and the image
 * loader, which the rest of the app reaches through this class's static fields.
 */
package com.ds.easy.applications;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.material.dashboard.v2.helpers.Database;
import com.welmelio.material.dashboard.v2.helpers.Preferences;
import com.welmelio.material.dashboard.v2.utils.ImageLoaderConfigs;

public class MaterialDashboard extends Application {
    public static Preferences preferences;
    public static Database database;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new Preferences(this);
        database = new Database(this);
        ImageLoader.getInstance().init(ImageLoaderConfigs.createImageLoaderConfig(this));
    }
}
