/*
 * Relays each album request unchanged to an InspirationAlbumInteractor and passes each successful
 * response, whatever its type, to the view's setResponse. Because all operations share that one
 * callback, the view has to tell responses apart itself, for example with instanceof checks on the
 * object it receives.
 */
package com.selsavex.android.domain.inspiration;

import com.selsavex.android.data.api.inspiration.IinspirationAlbumInteractor;
import com.selsavex.android.data.api.inspiration.InspirationAlbumInteractor;

public class InspirationAlbumPresenter implements IinspirationAlbumPresenter, IinspirationAlbumInteractor.OnApiListener {
    private IinspirationAlbumPresenter.IinspirationAlbumView view;
    private IinspirationAlbumInteractor interactor;

    public InspirationAlbumPresenter(IinspirationAlbumPresenter.IinspirationAlbumView view) {
        interactor = new InspirationAlbumInteractor();
        ((InspirationAlbumInteractor) interactor).setOnApiListener(this);
        this.view = view;
    }

    @Override
    public void getRecommendPictures() {
        interactor.getRecommendPictures();
    }

    @Override
    public void getAlbumList(String params) {
        interactor.getAlbumList(params);
    }

    @Override
    public void getAlbumDetail(String albumId) {
        interactor.getAlbumDetail(albumId);
    }

    @Override
    public void getAlbumPics(String albumId) {
        interactor.getAlbumPicList(albumId);
    }

    @Override
    public void saveAlbum(String params) {
        interactor.saveAlbum(params);
    }

    @Override
    public void delAlbum(String albumId, String pictureId) {
        // Both ids are forwarded as given; the presenter does not check either one.
        interactor.delAlbum(albumId, pictureId);
    }

    @Override
    public void searchAlbum(String keyWord) {
        interactor.searchAlbum(keyWord);
    }
    @Override
    public void addPicToAlbum(String data) {
        interactor.addPicToAlbum(data);
    }

    @Override
    public void movePicToAlbum(String data) {
        interactor.movePicToAlbum(data);
    }

    @Override
    public void delPicFromAlbum(String data) {
        interactor.delPicFromAlbum(data);
    }

    @Override
    public void onApiSuccess(Object info) {
        // The raw object goes to the view with no null or type check.
        view.setResponse(info);
    }

    @Override
    public void onApiFailed(Object info) {

    }
}
