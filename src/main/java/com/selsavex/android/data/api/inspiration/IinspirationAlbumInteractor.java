/*
 * Declares album and picture operations whose results all come back asynchronously through one
 * OnApiListener. Success arrives as an untyped Object, so the listener must distinguish replies by
 * their runtime class or by a tag.
 */
package com.selsavex.android.data.api.inspiration;

public interface IinspirationAlbumInteractor {

    void getRecommendPictures();

    void getAlbumList(String userId);

    void saveAlbum(String postBody);

    void delAlbum(String albumIds, String userId);

    void addPicToAlbum(String body);

    void movePicToAlbum(String body);

    void delPicFromAlbum(String body);

    void searchAlbum(String body);

    void getAlbumDetail(String id);

    void getAlbumPicList(String postBody);

    interface OnApiListener{
        void onApiSuccess(Object result);
        // receives a code identifying the failed operation (-1 for plain loads)
        void onApiFailed(Object code);
    }
}
