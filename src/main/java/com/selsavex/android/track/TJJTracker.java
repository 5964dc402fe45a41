/*
 * Adapts the PhantomTracker calls onto one TJJ instance created in the constructor, dropping any
 * event or page call whose name is empty. Setters pass straight through, and the shorter overloads
 * delegate to the fullest one with null or default arguments. The field currentPage holds the last
 * page accepted by onPageCreate; it serves as the default referrer for the next page and as the
 * context for button and user-action events that name no page. The marker name "untracked_page" is
 * never created, paused or stored.
 */
package com.selsavex.android.track;

import android.content.Context;
import android.text.TextUtils;

import com.selsavex.tjj.Attachment;
import com.selsavex.tjj.TJJ;

class TJJTracker implements PhantomTracker {
    private TJJ tjj;

    /**
     * 当前页面.
     */
    private String currentPage;

    TJJTracker(Context context, String channel, String tjj_key) {
        // The application context is used instead of the given one, so a long-lived tracker does
        // not keep an Activity context alive; the channel set here can later be replaced through
        // setChannel.
        this.tjj = TJJ.create(context.getApplicationContext(), tjj_key, "https://stats.example/");
        this.tjj.setChannel(channel);
    }

    @Override
    public void setZMZXSessionId(String uuid) {
        this.tjj.setZMZXSessionId(uuid);
    }

    @Override
    public void setIsDebug(boolean isDebug) {
        this.tjj.setIsDebug(isDebug);
    }

    @Override
    public void setCityTag(String tag) {
        this.tjj.setCityTag(tag);
    }

    @Override
    public void setUserId(String userId) {
        this.tjj.setUserId(userId);
    }

    @Override
    public void setUserRole(String roleTag) {
        this.tjj.setUserRole(roleTag);
    }

    @Override
    public void trackButton(String button) {
        // Both deprecated overloads pass a null page, which makes the three-argument version fall
        // back to getButtonContext.
        trackButton(button, null, null);
    }

    @Override
    public void trackButton(String button, Attachment attachment) {
        trackButton(button, null, attachment);
    }

    @Override
    public void trackButton(String button, String fromPage, Attachment attachment) {
        if (TextUtils.isEmpty(button)) {
            return;
        }
        // Only a null fromPage falls back to the stored context; an empty string is sent as given.
        // The second argument is always an empty string.
        tjj.trackButton(button, "", fromPage == null ? getButtonContext() : fromPage, attachment);
    }

    @Override
    public void trackUserAction(String button, Attachment attachment) {
        if (!TextUtils.isEmpty(button)) {
            // This overload derives the page from getButtonContext, while the three-argument one
            // forwards fromPage unchanged, even when it is null.
            tjj.trackUserAction(button, getButtonContext(), attachment);
        }
    }

    @Override
    public void trackUserAction(String button, String fromPage, Attachment attachment) {
        if (!TextUtils.isEmpty(button)) {
            tjj.trackUserAction(button, fromPage, attachment);
        }
    }

    @Override
    public void onPageLoaded(String page) {
        if (!TextUtils.isEmpty(page)) {}
    }

    @Override
    public void onPageCreate(String currentPage) {
        // The parent passed here is an empty string, not null, so the stored previous page is not
        // used as the referrer.
        onPageCreate(currentPage, "", new Attachment());
    }

    @Override
    public void onPageCreate(String currentPage, String parentPage, Attachment attachment) {
        // Only a null parent is replaced by the previous page: after onPageCreate("A", "", a), a
        // call onPageCreate("B", null, b) reports "A" as the referrer of "B".
        if (parentPage == null && !TextUtils.isEmpty(this.currentPage)) {
            parentPage = this.currentPage;
        }
        // Empty names and the "untracked_page" marker leave currentPage unchanged and send
        // nothing.
        if (!TextUtils.isEmpty(currentPage) && !"untracked_page".equals(currentPage)) {
            this.currentPage = currentPage;
            this.tjj.onPageCreate(currentPage, parentPage, attachment);
        }
    }

    @Override
    public void onPagePause(String currentPage) {
        onPagePause(currentPage, null);
    }

    @Override
    public void onPagePause(String currentPage, Attachment attachment) {
        // Pausing never clears currentPage, so the paused page stays the context for later events
        // and the default referrer for the next page.
        if (!TextUtils.isEmpty(currentPage) && !"untracked_page".equals(currentPage)) {
            this.tjj.onPagePause(currentPage, attachment);
        }
    }

    @Override
    public void setChannel(String channelId) {
        this.tjj.setChannel(channelId);
    }

    /**
     * 获取按钮触发时的context.
     *
     * @return 若页面名存在，优先返回页面名，否则返回stackTrace中的类名.
     */
    private String getButtonContext() {
        // Without a stored page, the class name of frame 4 of the current stack trace is used;
        // which frame that is depends on how many tracker methods lie between the caller and this
        // one, and a stack of four or fewer frames gives an empty string.
        if (!TextUtils.isEmpty(currentPage)) {
            return currentPage;
        }
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        if (stackTraces.length > 4) {
            return stackTraces[4].getClassName();
        } else {
            return "";
        }
    }
}
