/*
 * Base fragment that holds the shared app, resources, tracker and a loading dialog, and reports
 * page visits to the tracker. onResume starts a visit unless tracking is forbidden, and onPause
 * ends it. The isPageBegin flag pairs the two, so each begin gets at most one close and repeated
 * calls do nothing. The ids reported come from getPageId and getObjectId.
 */
package com.evvalio.jiagallery;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.selsavex.android.track.ITrack;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.widget.ProgressDialog;

public abstract class BaseFragment extends Fragment implements ITrack {

    /**
     * Checked only in onResume: forbidding tracking stops new page visits, but pageClose still
     * ends a visit already begun.
     */
    protected boolean forbidTrack;// Default: track allowed
    protected boolean isPageBegin;

    protected Context context;
    private String title;
    protected Resources res;	//android resource
    protected ProgressDialog progress;
    protected Tracker track;
    protected MainApplication app;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = getResources();
        //create loading dialog
        progress = new ProgressDialog(getActivity());
        track = MainApplication.getInstance().getTrack();
        app = MainApplication.getInstance();
        context = getActivity();
    }
    
	/**
	 * Shows the dialog only if it exists; after dismissProgress sets it to null, this does nothing
	 * until showProgress(String) creates a new one.
	 */
	public void showProgress(){
		if(progress!=null && !progress.isShowing()){
    		progress.show();
    	}
	}

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void showProgress(String message) {
        // Recreates the dialog, as cancellable, when dismissProgress has cleared it.
        if (progress == null){
            progress = new ProgressDialog(getActivity());
            progress.setCancelable(true);
        }
        progress.show();
    }

    /**
     * Dismissing also drops the dialog, so the next show has to go through showProgress(String).
     */
    public void dismissProgress(){
    	if(progress!= null && progress.isShowing()){
    		progress.dismiss();
    		progress=null;
    	}
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!forbidTrack) {
            pageBegin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pageClose();
    }

    @Override
    public void pageBegin() {
        if (!isPageBegin && track != null) {
            Attachment attachment = new Attachment();
            // An object id is attached only when getObjectId returns non-empty text; the default
            // empty id sends a bare attachment.
            if (!TextUtils.isEmpty(getObjectId())) {
                attachment.putObjectId(getObjectId());
            }
            track.onPageCreate(getPageId(), null, attachment);
            isPageBegin = true;
        }
    }

    @Override
    public void pageClose() {
        if (isPageBegin && track != null) {
            Attachment attachment = new Attachment();
            if (!TextUtils.isEmpty(getObjectId())) {
                attachment.putObjectId(getObjectId());
            }
            track.onPagePause(getPageId(), attachment);
            isPageBegin = false;
        }
    }


    @Override
    public void allowTrack() {
        forbidTrack = false;
    }

    @Override
    public void forbidTrack() {
        forbidTrack = true;
    }

    /**
     * Default id for pages that do not override it.
     */
    protected String getPageId() {
        return "untracked_page";
    }


    protected String getObjectId() {
        return "";
    }

}
