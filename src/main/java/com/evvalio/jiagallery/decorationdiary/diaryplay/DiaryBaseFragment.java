/*
 * An empty BaseFragment subclass that the diary play fragments, such as DiaryImageFragment,
 * extend.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import com.evvalio.jiagallery.BaseFragment;

public class DiaryBaseFragment extends BaseFragment{
}
