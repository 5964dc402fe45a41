/*
 * Reports an upload outcome as an int status, FAILED (0) or SUCCESS (1), fixed by the only
 * constructor. The Status annotation marks parameters and returns holding these values.
 */
package com.evvalio.jiagallery.diary.events;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UploadImageEvent {

    public static final int FAILED = 0;
    public static final int SUCCESS = 1;

    @Retention(RetentionPolicy.CLASS)
    public @interface Status {

    }

    @Status
    private int status = FAILED;

    public UploadImageEvent(@Status int status) {
        this.status = status;
    }

    @Status
    public int getStatus() {
        return status;
    }
}
