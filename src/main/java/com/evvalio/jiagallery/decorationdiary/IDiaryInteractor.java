/*
 * Combines the base interactor with the data-layer diary interactor and adds image downloading
 * with a callback.
 */
package com.evvalio.jiagallery.decorationdiary;

import com.evvalio.jiagallery.base.core.IInteractor;
import com.evvalio.jiagallery.utils.FileUtils;

public interface IDiaryInteractor extends IInteractor, com.selsavex.android.data.api.diary.IDiaryInteractor {
    void downloadImage(String url, FileUtils.DownloadCallBack callBack);
}
