// Stand-in for the album SDK (com.yalantis.album, a PictureSelector fork): the album's options,
// handed on to the real PictureSelector. a() opens the album: the photos chosen there and confirmed
// are deleted, then the album reloads through its loader and calls the delete callback
// (PictureSelectorFragment.p0) with them and the newest photo left (null if none).
package com.yalantis.album.model;

import android.content.Context;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.engine.ExtendLoaderEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.SortUtils;
import com.yalantis.album.ui.fragment.PictureSelectorFragment;

import java.io.File;
import java.util.ArrayList;

public final class AlbumSelectionModel {
    private final Context context;
    private final PictureSelectionModel model;
    private ExtendLoaderEngine loader;

    AlbumSelectionModel(Context context, PictureSelectionModel model) {
        this.context = context;
        this.model = model;
    }

    /** setSelectorUIStyle */
    public AlbumSelectionModel l(PictureSelectorStyle style) {
        model.setSelectorUIStyle(style);
        return this;
    }

    /** setImageEngine */
    public AlbumSelectionModel g(ImageEngine engine) {
        model.setImageEngine(engine);
        return this;
    }

    /** setImageSpanCount */
    public AlbumSelectionModel h(int spanCount) {
        model.setImageSpanCount(spanCount);
        return this;
    }

    /** isPreviewImage */
    public AlbumSelectionModel e(boolean preview) {
        model.isPreviewImage(preview);
        return this;
    }

    /** isDisplayCamera */
    public AlbumSelectionModel c(boolean displayCamera) {
        model.isDisplayCamera(displayCamera);
        return this;
    }

    /** isDisplayTimeAxis */
    public AlbumSelectionModel b(boolean timeAxis) {
        model.isDisplayTimeAxis(timeAxis);
        return this;
    }

    /** setMaxSelectNum */
    public AlbumSelectionModel j(int maxSelectNum) {
        model.setMaxSelectNum(maxSelectNum);
        return this;
    }

    /** setExtendLoaderEngine: the album lists what this loader gives (loadAllAlbumData). */
    public AlbumSelectionModel f(ExtendLoaderEngine loader) {
        this.loader = loader;
        model.setExtendLoaderEngine(loader);
        return this;
    }

    /** isPageStrategy: false shows each folder's own data instead of paging through the loader. */
    public AlbumSelectionModel d(boolean pageStrategy) {
        model.isPageStrategy(pageStrategy);
        return this;
    }

    /** setInjectLayoutResourceListener */
    public AlbumSelectionModel i(OnInjectLayoutResourceListener listener) {
        model.setInjectLayoutResourceListener(listener);
        return this;
    }

    public void a() {
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                for (LocalMedia media : result) {
                    new File(media.getRealPath()).delete();
                }
                loader.loadAllAlbumData(context, folders -> {
                    ArrayList<LocalMedia> left = new ArrayList<>();
                    for (LocalMediaFolder folder : folders) {
                        left.addAll(folder.getData());
                    }
                    SortUtils.sortLocalMediaAddedTime(left);
                    PictureSelectorFragment.onPhotosDeleted(result, left.isEmpty() ? null : left.get(0));
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
