/*
 * Labels which designer profile field each updateDesigner call changes.
 */
package com.evvalio.jiagallery.mine.designer;

public enum DesignerType{
    AVATAR /*= 0*/, NICKNAME /*= 1*/,
    CITY /*= 2*/, SERVECITY /*= 3*/,
    FEE /*= 4*/, REMOTEFEE /*= 5*/,
    DESCRIPTION /*= 6*/, ADDRESS /*= 7*/,
    IDEA /*= 8*/, STYLES /*= 9*/,
    MOBILE /*= 10*/;
}
