/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package com.selsavex.android.data.api.designer;

public interface IBecomeDesignerInteractor {

}
