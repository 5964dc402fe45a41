package com.evvalio.jiagallery.decorationdiary;

import com.evvalio.jiagallery.base.core.IInteractor;
import com.evvalio.jiagallery.utils.FileUtils;

/**
 * Interactor side of the diary screens; concrete screens extend this with their own network calls.
 */
public interface IDiaryInteractor extends IInteractor {
    void downloadImage(String url, FileUtils.DownloadCallBack callBack);
}
