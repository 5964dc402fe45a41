/*
 * Declares an enum type with no constants, so no value of it can exist.
 */
package com.evvalio.jiagallery.mine.designer;

public enum DesignerInfoType {
    ;
}
