/*
 * Declares the album presenter's operations on recommended pictures, albums and album pictures,
 * each taking raw strings; every result goes back to the view through the single untyped
 * setResponse method.
 */
package com.selsavex.android.domain.inspiration;

import com.selsavex.android.domain.IPresenter;

public interface IinspirationAlbumPresenter extends IPresenter {
    void getRecommendPictures();
    void getAlbumList(String params);
    void getAlbumDetail(String albumId);
    void getAlbumPics(String albumId);
    void saveAlbum(String data);
    void delAlbum(String albumId, String pictureId);
    void searchAlbum(String keyWord);

    void addPicToAlbum(String data);
    void movePicToAlbum(String data);
    void delPicFromAlbum(String data);
    interface IinspirationAlbumView {
        void setResponse(Object object);
    }
}
