// Stand-in for the album SDK (com.yalantis.album, a PictureSelector fork): the album screen's
// delete hook. p0 registers the callback (the last one registered is called) that the album calls
// when photos are deleted.
package com.yalantis.album.ui.fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.album.event.PhotoDeleteEventCallBack;

import java.util.ArrayList;

public class PictureSelectorFragment {
    private static PhotoDeleteEventCallBack deleteCallBack;

    public static void p0(PhotoDeleteEventCallBack callBack) {
        deleteCallBack = callBack;
    }

    public static void onPhotosDeleted(ArrayList<LocalMedia> deleted, LocalMedia current) {
        if (deleteCallBack != null) {
            deleteCallBack.callBackDeleteInfo(deleted, current);
        }
    }
}
