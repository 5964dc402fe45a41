/*
 * Contract for listing a user's diary cover images and updating the chosen cover from a body
 * string.
 */
package com.selsavex.android.data.api.diary;

public interface ICoverImagesInteractor {
    void getCoverImageList(String userId);
    
    void updateCoverImageRequest(String body);
}
