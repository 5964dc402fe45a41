/*
 * Empty marker type that the presenter contracts here extend.
 */
package com.selsavex.android.domain;

public interface IPresenter {
}
