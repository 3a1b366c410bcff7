// Stand-in for the album SDK (com.yalantis.album, a PictureSelector fork): the callback the album
// calls when photos are deleted, with the deleted photos and the photo now newest (null if none).
package com.yalantis.album.event;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public interface PhotoDeleteEventCallBack {
    void callBackDeleteInfo(ArrayList<LocalMedia> deleted, LocalMedia current);
}
