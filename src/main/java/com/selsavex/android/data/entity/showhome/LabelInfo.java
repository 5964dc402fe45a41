package com.selsavex.android.data.entity.showhome;

import java.io.Serializable;

/**
 * Label information of the show-home index. No caller reads its fields yet.
 */
public class LabelInfo implements Serializable {
}
