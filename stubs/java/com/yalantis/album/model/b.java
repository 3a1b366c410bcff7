// Stand-in for the album SDK (com.yalantis.album, a PictureSelector fork): its entry point,
// a(context) then b(mimeType), handing on to the real PictureSelector's create and openGallery.
package com.yalantis.album.model;

import android.content.Context;

import com.luck.picture.lib.basic.PictureSelector;

public final class b {
    private final Context context;

    private b(Context context) {
        this.context = context;
    }

    public static b a(Context context) {
        return new b(context);
    }

    public AlbumSelectionModel b(int chooseMode) {
        return new AlbumSelectionModel(context, PictureSelector.create(context).openGallery(chooseMode));
    }
}
