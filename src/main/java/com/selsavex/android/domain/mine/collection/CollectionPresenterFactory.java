/*
 * Creates the collection presenters and holds the reply shapes they parse. Each create method
 * returns a new presenter typed as IBaseCollectionPresenter, so callers outside the package never
 * touch the concrete classes. Each nested Response class has one public field whose name matches
 * the JSON key that wraps the list. Fastjson fills that field by name when a presenter's parser
 * calls JSON.parseObject, so renaming a field changes which key is read.
 */
package com.selsavex.android.domain.mine.collection;

import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.diary.CollectionDiary;
import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.selsavex.android.data.entity.mine.ListEntity;
import com.selsavex.android.data.entity.new_diary.DiaryListBean;
import com.selsavex.android.data.entity.showhome.OwnerItem;
import com.selsavex.android.data.entity.strategy.Strategy;

/**
 * 收藏列表
 */
public class CollectionPresenterFactory {

    /**
     * Every call returns a fresh presenter, so no view reference or interactor is shared between
     * callers.
     */
    public static IBaseCollectionPresenter<AnliItem> createDesignCaseCollectionPresenterInstance() {
        return new DesignCaseCollectionPresenter();
    }

    public static IBaseCollectionPresenter<InspirationPictureBean> createInspirationCollectionPresenterInstance() {
        return new InspirationCollectionPresenter();
    }

    public static IBaseCollectionPresenter<Product> createProductCollectionPresenterInstance() {
        return new ProductCollectionPresenter();
    }

    public static IBaseCollectionPresenter<DiaryListBean> createColldectDiaryListPresenterInstance() {
        return new CollectDiaryPresenter();
    }

    public static IBaseCollectionPresenter<CollectionDiary> createDiaryCollectionPresenterInstance() {
        return new DiaryCollectionPresenter();
    }

    /**
     * Used by the design case parser; design_case_list_response stays null when the reply lacks
     * that key.
     */
    public static class DesignCaseResponse {

        public ListEntity<AnliItem> design_case_list_response;

    }

    public static class InspirationResponse {

        public ListEntity<InspirationPictureBean> inspiration_list_response;

    }

    public static class ProductResponse {

        public ListEntity<Product> product_list_response;

    }

    public static class DiaryResponse {

        public ListEntity<CollectionDiary> diary_list_response;

    }

    /**
     * Backs CollectDiaryPresenter, which is a different class from the one that uses
     * DiaryResponse.
     */
    public static class CheckInDiaryResponse {

        public ListEntity<DiaryListBean> all_diary_list_response;

    }

    public static IBaseCollectionPresenter<OwnerItem> createShowHomeCollectionPresenterInstance() {
        return new ShowHomeCollectionPresenter();
    }

    public static class ShowHomeResponse {

        public ListEntity<OwnerItem> show_home_list_response;

    }

    public static class StrategyResponse {

        /**
         * Strategy lists arrive under article_list_response, so this field name does not follow
         * the type name.
         */
        public ListEntity<Strategy> article_list_response;

    }

    public static IBaseCollectionPresenter<Strategy> createStrategyCollectionPresenterInstance() {
        return new StrategyCollectionPresenter();
    }
}
