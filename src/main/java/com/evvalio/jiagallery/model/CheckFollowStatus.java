/*
 * Response that adds a single has_mapped flag to the common status and message.
 */
package com.evvalio.jiagallery.model;

public class CheckFollowStatus extends BaseResult {

    public boolean has_mapped;
}
