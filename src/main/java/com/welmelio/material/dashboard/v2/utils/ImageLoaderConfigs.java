package com.welmelio.material.dashboard.v2.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.e.a.b.a.e;
import com.e.a.b.a.h;
import com.e.a.b.d_2;
import com.e.a.b.f_2;
import com.e.a.b.j;
import com.e.a.b.l;

public class ImageLoaderConfigs {
    public static j createImageLoaderConfig(Context context) {
        return new l(context).b(3).a(4).a(h.FIFO).a();
    }

    public static d_2 createDisplayOptions(Bitmap.Config config) {
        return new f_2().a(10).a(true).a(config).a(e.EXACTLY).b(true).a();
    }
}
