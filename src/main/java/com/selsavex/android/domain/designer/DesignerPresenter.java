/*
 * Loads a designer's profile and design cases and toggles following, reading request values from
 * the view and giving each call its own OnApiListener. Every callback first checks that a view is
 * still set, so clearing it with setView(null) silences pending replies. The request methods read
 * the view directly, so setView must come first.
 */
package com.selsavex.android.domain.designer;

import android.text.TextUtils;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.designer.DesignerInteractor;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.designcase.detail.HomePageCaseResult;

public class DesignerPresenter implements IDesignerPresenter {
    private IDesignerView view;
    /**
     * Created along with the presenter, so the request methods need no setup call beforehand.
     */
    private DesignerInteractor interactor = new DesignerInteractor();

    @Override
    public void setView(IDesignerView view) {
        this.view = view;
    }

    @Override
    public void getDesigner() {
        // An empty user id is sent as 0; otherwise it is parsed, so "" gives 0 and "42" gives 42.
        // A non-numeric id throws NumberFormatException before any request is made.
        interactor.getDesigner(TextUtils.isEmpty(view.getUserId_2()) ? 0 :
                Integer.parseInt(view.getUserId_2()), view.getDesignerId(), view.getAppVersion(), new OnApiListener<Designer>() {

            @Override
            public void onApiSuccess(String url, Designer result) {
                if (view == null) {
                    return;
                }
                view.setDesigner(result);
            }

            @Override
            public void onApiFailure(String url, int code, Exception exception) {
                if (view == null) {
                    return;
                }
                view.getDesignerFailure();
            }
        });
    }

    @Override
    public void getDesignCaseOfDesigner() {
        interactor.getDesignCaseOfDesigner(view.getDesignerId(),
                view.getPageIndex(), view.getPageSize(), new OnApiListener<HomePageCaseResult>() {

                    @Override
                    public void onApiSuccess(String url, HomePageCaseResult result) {
                        if (view == null) {
                            return;
                        }
                        view.setDesignCases(result);
                    }

                    @Override
                    public void onApiFailure(String url, int code, Exception exception) {
                        if (view == null) {
                            return;
                        }
                        view.getDesignCasesFailure();
                    }
                });
    }

    /**
     * Takes the designer id as an argument instead of reading it from the view. It reports to the
     * same setDesignCases and getDesignCasesFailure as getDesignCaseOfDesigner, so the view cannot
     * tell which request answered.
     */
    public void getInfoDesignCaseList(String designer_id){
        interactor.getInfoDesignCaseList(designer_id, new OnApiListener<HomePageCaseResult>() {
            @Override
            public void onApiSuccess(String url, HomePageCaseResult homePageCaseResult) {
                if (view == null) {
                    return;
                }
                view.setDesignCases(homePageCaseResult);
            }

            @Override
            public void onApiFailure(String url, int code, Exception ex) {
                if (view == null) {
                    return;
                }
                view.getDesignCasesFailure();
            }
        });
    }

    @Override
    public void attention() {
        // Uses the same user-id rule as getDesigner and sends the view's current isAttention flag
        // with the designer id.
        interactor.attention(TextUtils.isEmpty(view.getUserId_2()) ? 0 :
                Integer.parseInt(view.getUserId_2()), view.getDesignerId(), view.isAttention(), new OnApiListener<FollowResult>() {

            @Override
            public void onApiSuccess(String url, FollowResult result) {
                if (view == null) {
                    return;
                }
                // A null result is dropped, so setFollow only ever receives a non-null
                // FollowResult.
                if (result != null) {
                    view.setFollow(result);
                }
            }

            @Override
            public void onApiFailure(String url, int code, Exception exception) {
            }
        });
    }
}
