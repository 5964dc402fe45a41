// Stand-in for the Segment analytics library (the app's fork): the fields of a button click.
package com.segment.analytics;

/**
 * Map of a clicked button's fields (button id and parameter).
 */
public class ButtonInfo extends ValueMap {

    public ButtonInfo() {
    }
}
